/*
 * Handles the server's reply to the login request. A code of 9 shows the server's message; any
 * other code counts as success: the reply and the phone and encrypted credentials are written to
 * preferences, a global login flag is set, and MainActivity is opened. Any request error shows the
 * generic timeout message.
 */
package com.selnetor.model.denglu;

import android.content.Intent;

import com.selnetor.MainActivity;
import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks.RequestCallback;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.user.UserSession;

import org.json.JSONObject;

class LoginCallback extends RequestCallback {

    final LoginController controller;

    LoginCallback(LoginController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(JSONObject json, int code, String message,
                           int addPoint) {
        super.onResponse(json, code, message, addPoint);
        // Only code 9 counts as a failure here; every other code falls through to the success
        // path.
        if (0x09 == code) {
            controller.helper.showToast(message);
        } else {


            controller.helper.saveUserInfo("login", json);//保存登录信息
            // The phone is trimmed before it is stored, so surrounding spaces never reach the
            // session or preferences.
            UserSession.phoneNumber = controller.activity.phoneInput.getText().toString().trim();
            controller.helper.putString("phoneN", controller.activity.phoneInput.getText().toString().trim());
            controller.helper.putString("telEncode", controller.activity.encodedPhone);
            controller.helper.putString("pwdEncode", controller.activity.encodedPassword);
            controller.helper.putString("tel", controller.activity.phoneInput.getText().toString().trim());
            controller.helper.putString("pwd", "");//不保存明文密码或验证码，自动登录用pwdEncode
            // Committed after all the puts, so the values are saved together before the main
            // screen starts.
            controller.helper.commitPrefs();
            // A static flag that other screens can read to learn that the login state has just
            // changed.
            ActivityHelper.loginStateChanged = true;

            controller.activity.startActivity(new Intent(
                    controller.activity, MainActivity.class));//跳转至主界面
        }
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        // The code and message are not used; every error shows the same timeout text.
        controller.helper.showToast(controller.activity.getResources().getString(R.string.time_out));
    }
}
