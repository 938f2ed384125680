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
    public void onResponse(JSONObject contentJson, int type, String msg, int retCode) {
        super.onResponse(contentJson, type, msg, retCode);
        // Set before the type check, so skipping works for every response.
        owner.splashActivity.actionButton.setOnClickListener(new LoginClickListener(this));
        // Every type starts the countdown. Only non-9 types store the phone number from "phoneN"
        // and save the user info.
        if (9 != type) {
            owner.countdownThread.start();
            UserSession.phoneNumber = owner.helper.getString("phoneN", "");
            owner.helper.saveUserInfo("login", contentJson);

        } else {
            owner.countdownThread.start();
        }
    }
}
