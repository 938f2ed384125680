/*
 * Handles the login request that RegisterResultCallback sends right after a successful
 * registration, using only the RegisterEndActivity-side fields of RegisterRequests. A response
 * code of 9 only shows the server message. Any other code saves the returned user info under
 * "login" and opens UserInfoPerfectActivity.
 */
package com.selnetor.model.zhuce;

import android.content.Intent;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.model.gerenxinxi.UserInfoPerfectActivity;

import org.json.JSONObject;

/**
 * 注册后登录回调
 *
 */
class LoginAfterRegisterCallback extends RequestTasks.RequestCallback {
    final RegisterRequests requests;

    LoginAfterRegisterCallback(RegisterRequests requests) {
        super();
        this.requests = requests;
    }

    @Override
    public void onResponse(JSONObject infos, int responseCode, String errorMsg, int addPoint) {
        super.onResponse(infos, responseCode, errorMsg, addPoint);
        if (9 == responseCode) {
            requests.endHelper.showToast(errorMsg);
        } else {
            requests.endHelper.saveUserInfo("login", infos);
            Intent intent=new Intent(requests.endActivity,UserInfoPerfectActivity.class);
            requests.endActivity.startActivity(intent);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        super.onError(errorCode, errorMsg);
        // A request error only shows the message, so the user stays on the final registration
        // page.
        requests.endHelper.showToast(errorMsg);
    }
}
