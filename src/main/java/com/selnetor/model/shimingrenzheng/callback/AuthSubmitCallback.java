/*
 * Handles the reply to a real-name submission. The server message is always shown and code 9 stops
 * there. Any other code marks UserSession.authStatus as "2", returns RESULT_OK to the caller and
 * closes the screen.
 */
package com.selnetor.model.shimingrenzheng.callback;

import android.app.Activity;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.shimingrenzheng.RealNameActivity;
import com.selnetor.model.user.UserSession;

import org.json.JSONObject;

/**
 * 实名认证提交的回调。成功后认证状态为审核中,以RESULT_OK关闭提交页。
 */
public class AuthSubmitCallback {

    final RealNameActivity activity;
    final ActivityHelper helper;
    public RequestTasks.RequestCallback callback = new AuthSubmitHandler();

    public AuthSubmitCallback(RealNameActivity activity, ActivityHelper helper) {
        this.activity = activity;
        this.helper = helper;
    }

    class AuthSubmitHandler extends RequestTasks.RequestCallback {

        @Override
        public void onResponse(JSONObject data, int responseCode, String responseComment, int addPoint) {
            // The toast comes before the code check, so failures and successes both report the
            // server text.
            helper.showToast(responseComment);
            if (responseCode == 9) {
                return;
            }
            // 审核中
            UserSession.authStatus = "2";
            // setResult has to come before finish for the caller's onActivityResult to receive
            // RESULT_OK.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            helper.showToast(errorMessage);
        }
    }
}
