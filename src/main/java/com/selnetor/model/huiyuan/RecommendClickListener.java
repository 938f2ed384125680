/*
 * Sends the recommendation when the right header button is tapped. With no fan ticked, it shows a
 * toast and sends nothing. Otherwise it posts the viewer's uid, the activity's type and code, and
 * the ticked uids to innerRecomm, and RecommendCallback handles the reply.
 */
package com.selnetor.model.huiyuan;

import android.view.View;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.model.user.UserSession;

import java.util.Properties;

class RecommendClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // checkedUids is keyed by uid, so its key set is the set of chosen fans, and an empty set
        // stops here.
        if (activity.recommModel.checkedUids.keySet().size()==0) {
            activity.dataHelper.showToast("请至少选择一个粉丝");
            return;
        }
        Properties params = new Properties();
        params.put("uid", UserSession.uid);
        params.put("type", activity.recommType);
        params.put("code", activity.memberCode);
        // memberUid holds an Object array of the keys rather than a String; for example, two
        // ticked fans give a two-element array.
        params.put("memberUid", activity.recommModel.checkedUids.keySet().toArray());
        RequestTasks.requestWithLoader("method=innerRecomm", params, activity.dataHelper, new RecommendCallback(this));
    }

    final InnerRecomm2FansActivity activity;

    RecommendClickListener(InnerRecomm2FansActivity instance) {
        this.activity = instance;
    }
}
