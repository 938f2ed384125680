package com.selnetor.model.shequ.theme;

import com.selnetor.controller.network.RequestTasks;

import org.json.JSONObject;

class ForumResponseHandler extends RequestTasks.RequestCallback {
    final NewThemeController host;
    ForumResponseHandler(NewThemeController host) {
        this.host = host;
    }

    @Override
    public void onResponse(JSONObject response, int responseCode, String message, int addPoint) {
        super.onResponse(response, responseCode, message, addPoint);

        host.utils.showToast(message);
        // A responseCode of 9 keeps this screen open after the toast; any other value closes it.
        if (9 != responseCode) {
            host.activity.finish();
        }
    }
}
