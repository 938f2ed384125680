package com.selnetor.model.gerenxinxi;

import org.json.JSONObject;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.model.user.UserSession;

class ProfileUpdateCallback extends RequestTasks.RequestCallback {
    final UserInfoPerfectActivity activity;

    ProfileUpdateCallback(UserInfoPerfectActivity activity) {
        this.activity = activity;
    }

    /**
     * The message is shown on every result. The session logo and token change only when
     * responseCode is not 9.
     */
    @Override
    public void onResponse(JSONObject data, int responseCode, String responseComment, int addPoint) {
        if (responseCode != 9) {
            UserSession.avatarUrl = data.optString("logo");
            UserSession.token = data.optString("token");
        }
        this.activity.dialogHelper.showToast(responseComment);
    }

    @Override
    public void onMessage(String msg) {
        this.activity.dialogHelper.showToast(msg);
    }
}
