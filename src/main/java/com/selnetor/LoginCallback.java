package com.selnetor;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.model.user.UserSession;

import org.json.JSONObject;

class LoginCallback extends RequestTasks.RequestCallback {
    final SplashStartup owner;

    LoginCallback(SplashStartup splashStartup) {
        owner = splashStartup;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        super.onError(errCode, errMsg);
        owner.helper.showToast(BaseApplication.getInstance().getResources().getString(R.string.time_out));
        owner.splashActivity.actionButton.setOnClickListener(new TimeoutClickListener(this));
        owner.countdownThread.start();
    }
    @Override
    public void onResponse(JSONObject contentJson, int responseCode, String responseComment, int addPoint) {
        super.onResponse(contentJson, responseCode, responseComment, addPoint);
        // Set before the response code check, so skipping works for every response.
        owner.splashActivity.actionButton.setOnClickListener(new LoginClickListener(this));
        // Every response code starts the countdown. Only codes other than 9 store the phone number
        // from "phoneN" and save the user info.
        if (9 != responseCode) {
            owner.countdownThread.start();
            UserSession.phoneNumber = owner.helper.getString("phoneN", "");
            owner.helper.saveUserInfo("login", contentJson);

        } else {
            owner.countdownThread.start();
        }
    }
}
