/*
 * Callback for a request whose reply only needs reporting; the ReportCommentCallbacks owner
 * supplies the utils used for the toast and the activity that is closed.
 */
package com.selnetor.model.chakanfuwu.helper;

import com.selnetor.controller.network.RequestTasks;

import org.json.JSONObject;

class ReportCommentSubmitCallback extends RequestTasks.RequestCallback {
    final ReportCommentCallbacks owner;

    ReportCommentSubmitCallback(ReportCommentCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response, int status, String info, int addPoint) {
        owner.utils.showToast(info);
        // Every status shows the info toast; any status other than 9 also closes the screen.
        if (9 != status) {
            owner.activity.finish();
        }
    }
}
