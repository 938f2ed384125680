package com.selnetor.model.gerenxinxi;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.model.user.UserSession;

import org.json.JSONObject;

/**
 * Reply to the interest update. For id 9 it shows the message and keeps the screen open. For any
 * other id it stores the returned token in the session, shows the message and closes.
 */
class InterestResponseHandler extends RequestTasks.RequestCallback {

    final InterestUpdateActivity activity;

    InterestResponseHandler(InterestUpdateActivity interestUpdateActivity) {
        activity = interestUpdateActivity;
    }

    @Override
    public void onResponse(JSONObject response, int id, String errorMessage, int status) {
        if (id != 9) {
            activity.key.equals("name");
        }
        if (id == 9) {
            activity.helper.showToast(errorMessage);
        } else {
            UserSession.token = response.optString("token");
            activity.helper.showToast(errorMessage);
            activity.finish();
        }
    }
}
