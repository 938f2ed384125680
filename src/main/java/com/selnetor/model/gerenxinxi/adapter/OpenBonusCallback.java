/*
 * Handles the open-bonus response. On success it closes the bonus dialog stored in the panel and
 * starts BonusDetailsActivity with the returned rwdTotAmt and the rwdNo saved when the open button
 * was tapped.
 */
package com.selnetor.model.gerenxinxi.adapter;

import android.content.Intent;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.gerenxinxi.BonusDetailsActivity;

import org.json.JSONObject;

class OpenBonusCallback extends RequestTasks.RequestCallback{

    final RwdPanel panel;

    OpenBonusCallback(RwdPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onResponse(JSONObject data, int responseCode,
            String responseComment, int addPoint) {
        super.onResponse(data, responseCode, responseComment, addPoint);
        // Code 9 returns before the dismiss, so the dialog stays open after a failed request.
        if(9==responseCode){
            return;
        }
        //关闭对话框
        if (panel.dialog != null && panel.dialog.isShowing()) {
            panel.dialog.dismiss();
          }
        String rwdTotAmt=data.optString("rwdTotAmt");
        Intent i=new Intent(panel.activity, BonusDetailsActivity.class);
        ActivityHelper.putStringExtra(i, "rwdTotAmt", rwdTotAmt);
        // OpenBonusClickListener sets selectedRwdNo before it sends the request; a later tap
        // overwrites it.
        ActivityHelper.putStringExtra(i, "rwdNo", panel.selectedRwdNo);
        panel.activity.startActivity(i);
    }
}
