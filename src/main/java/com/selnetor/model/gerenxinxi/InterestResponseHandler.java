package com.selnetor.model.gerenxinxi;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.model.user.UserSession;

import org.json.JSONObject;

/**
 * Reply to the interest update. For code 9 it shows the message and keeps the screen open. For any
 * other code it stores the returned token in the session, shows the message and closes.
 */
class InterestResponseHandler extends RequestTasks.RequestCallback {

    final InterestUpdateActivity activity;

    InterestResponseHandler(InterestUpdateActivity interestUpdateActivity) {
        activity = interestUpdateActivity;
    }

    @Override
    public void onResponse(JSONObject response, int responseCode, String responseComment, int addPoint) {
        if (responseCode != 9) {
            activity.key.equals("name");
        }
        if (responseCode == 9) {
            activity.helper.showToast(responseComment);
        } else {
            UserSession.token = response.optString("token");
            activity.helper.showToast(responseComment);
            activity.finish();
        }
    }
}
