package com.selnetor.model.gerenxinxi;

import org.json.JSONObject;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.model.user.UserSession;

class DictSubmitCallback extends RequestTasks.RequestCallback {
    final UserInfoRaidoListActivity activity;

    DictSubmitCallback(UserInfoRaidoListActivity activity) {
        this.activity = activity;
    }

    /**
     * A responseCode of 9 only shows the message. Otherwise the session token is replaced, the
     * message is shown and the screen closes.
     */
    @Override
    public void onResponse(JSONObject data, int responseCode, String responseComment, int addPoint) {
        if (responseCode != 9 && this.activity.queryKey.equals("name")) {
        }
        if (responseCode == 9) {
            this.activity.activityUtils.showToast(responseComment);
            return;
        }
        UserSession.token = data.optString("token");
        this.activity.activityUtils.showToast(responseComment);
        this.activity.finish();
    }
}
