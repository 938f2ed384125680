package com.selnetor.model.gerenxinxi;

import org.json.JSONObject;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.model.user.UserSession;

class UpdateUserInfoCallback extends RequestTasks.RequestCallback {
    final UpdateUserInfoActivity activity;

    UpdateUserInfoCallback(UpdateUserInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * A responseCode of 9 only shows the message. Any other value stores the returned token and
     * closes the screen. When the edited key is "name", it also caches the trimmed input as the
     * user name.
     */
    @Override
    public void onResponse(JSONObject data, int responseCode, String responseComment, int addPoint) {
        if (responseCode != 9 && this.activity.key.equals("name")) {
            UserSession.userName = this.activity.inputView.getText().toString().trim();
        }
        if (responseCode == 9) {
            this.activity.helper.showToast(responseComment);
            return;
        }
        UserSession.token = data.optString("token");
        this.activity.helper.showToast(responseComment);
        this.activity.finish();
    }
}
