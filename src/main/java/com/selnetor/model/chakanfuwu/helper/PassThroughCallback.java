package com.selnetor.model.chakanfuwu.helper;

import com.selnetor.controller.network.RequestTasks;

import org.json.JSONObject;

/**
 *  Leaves the response to the default handling of the base callback.
 */
class PassThroughCallback extends RequestTasks.RequestCallback {

    final ServicesListHolder owner;

    PassThroughCallback(ServicesListHolder owner) {
        this.owner = owner;
    }

    /**
     * Delegates straight to the base handler, so status and info are handled exactly as
     * RequestCallback does.
     */
    @Override
    public void onResponse(JSONObject json, int status, String info, int addPoint) {
        super.onResponse(json, status, info, addPoint);
    }
}
