/*
 * Handles the server reply to a company comment submit. The keyboard is hidden in every case.
 * errCode 9 shows the server's message as a toast, and any other code clears the comment box.
 */
package com.selnetor.model.shezhi;

import org.json.JSONObject;

import com.selnetor.controller.network.RequestTasks;

class CommentSubmitCallback extends RequestTasks.RequestCallback {
    final CommentSubmitClickListener submitListener;

    CommentSubmitCallback(CommentSubmitClickListener l) {
        submitListener = l;
    }

    @Override
    public void onResponse(JSONObject json, int errCode, String errMessage, int addPoint) {
        submitListener.activity.helper.hideKeyboard();
        if (errCode == 9) {
            submitListener.activity.helper.showToast(errMessage);
        } else {
            submitListener.activity.criticismEdit.setText("");
        }
    }
}
