package com.selnetor.model.shequ.theme;

import com.selnetor.controller.network.RequestTasks;

import org.json.JSONObject;

class ForumResponseHandler extends RequestTasks.RequestCallback {
    final NewThemeController host;
    ForumResponseHandler(NewThemeController host) {
        this.host = host;
    }

    @Override
    public void onResponse(JSONObject response, int itemCount, String message, int status) {
        super.onResponse(response, itemCount, message, status);

        host.utils.showToast(message);
        // An itemCount of 9 keeps this screen open after the toast; any other value closes it.
        if (9 != itemCount) {
            host.activity.finish();
        }
    }
}
