package com.selnetor.model.gerenxinxi;

import org.json.JSONObject;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.model.user.UserSession;

class UserInfoSaveCallback extends RequestTasks.RequestCallback {
    final UserInfoPerfectActivity activity;

    UserInfoSaveCallback(UserInfoPerfectActivity activity) {
        this.activity = activity;
    }

    /**
     * A responseCode of 9 only shows the message. Otherwise the returned token replaces the session
     * token before the profile is reloaded.
     */
    @Override
    public void onResponse(JSONObject data, int responseCode, String responseComment, int addPoint) {
        if (responseCode == 9) {
            this.activity.dialogHelper.showToast(responseComment);
            return;
        }
        UserSession.token = data.optString("token");
        this.activity.dialogHelper.showToast(responseComment);
        // Reload the profile after a successful update.
        this.activity.loadUserInfo();
    }
}
