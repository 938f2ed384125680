/*
 * Handles the reply to the automatic login sent by MyInfoFragment. After the base handling, error
 * code 9 ends it with nothing saved. Any other code stores the reply under "login" and redraws the
 * fragment from the session.
 */
package com.selnetor.fragment;

import com.selnetor.controller.network.RequestTasks;

import org.json.JSONObject;

class MyInfoLoginCallback extends RequestTasks.RequestCallback {

    final MyInfoFragment fragment;

    MyInfoLoginCallback(MyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject jsonObject, int errorCode,String errorMessage, int addPoint) {
        super.onResponse(jsonObject, errorCode, errorMessage, addPoint);
        if (9 == errorCode) {
            return;
        }
        this.fragment.preferences.saveUserInfo("login", jsonObject);
        this.fragment.updateUi();
    }
}
