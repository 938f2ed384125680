/*
 * Handles the rewards summary response. On code 9 it shows the message as a toast. Otherwise it
 * stores the rule and share fields on the activity, fills the three amount views, and puts the
 * rule URL into the activity's intent extras.
 */
package com.selnetor.model.gerenxinxi.adapter;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.ActivityHelper;

import org.json.JSONObject;

class RwdInfoCallback extends RequestTasks.RequestCallback{
    final RwdPanel panel;
    RwdInfoCallback(RwdPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onResponse(JSONObject data, int responseCode,
            String responseComment, int addPoint) {
        super.onResponse(data, responseCode, responseComment, addPoint);
        if(9==responseCode){
            //失败提示
            panel.utils.showToast(responseComment);
            return;
        }
        // 调用接口成功
        String rwdRuleUrl=data.optString("rwdRuleUrl");
        String notOpenBonus=data.optString("notOpenBonus");
        String cashAmt=data.optString("cashAmt");
        String onAmt=data.optString("onAmt");
        panel.activity.ruleUrl=rwdRuleUrl;
        panel.activity.shareTitle=data.optString("summary");
        panel.activity.shareContent=data.optString("title");
        panel.activity.shareUrl=data.optString("objlogoUrl");
        // optString returns an empty string for a missing key, so each amount view shows "0" when
        // its field is absent or empty.
        if(!onAmt.equals("")){
            panel.activity.notPutSumView.setText(onAmt);
        }else{
            panel.activity.notPutSumView.setText("0");
        }
        if(!cashAmt.equals("")){
            panel.activity.totalSumView.setText(cashAmt);
        }else{
            panel.activity.totalSumView.setText("0");
        }
        if(!notOpenBonus.equals("")){
            panel.activity.notOpenSumView.setText(notOpenBonus);
        }else{
            panel.activity.notOpenSumView.setText("0");
        }
        ActivityHelper.putStringExtra(panel.activity.getIntent(), "rwdRuleUrl", rwdRuleUrl);
    }

    @Override
    public void onError(int responseCode, String responseComment) {
        super.onError(responseCode, responseComment);
    }

}
