/*
 * Handles the reply to the SMS code request. Code 9 shows the server's message, code 0 starts the
 * sixty-second countdown and confirms the code was sent, and code 1 offers to go to registration;
 * any other code does nothing.
 */
package com.selnetor.model.denglu;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks.RequestCallback;

import org.json.JSONObject;

class SendCodeCallback extends RequestCallback {

    final LoginController controller;

    SendCodeCallback(LoginController controller) {
        this.controller = controller;
    }

    @Override
    public void onError(int code, String msg) {

        super.onError(code, msg);
    }

    @Override
    public void onResponse(JSONObject json, int code, String message,
                           int addPoint) {
        super.onResponse(json, code, message, addPoint);
        // Any exception from the dialogs or the timer is caught and printed, so it does not reach
        // the request framework.
        try {
            if (code == 0x09) {
                controller.helper.showToast(message);
            } else if (code == 0x00) {
                // Starting the timer disables the "get code" button at its first tick, so a second
                // request cannot be sent at once.
                controller.countDownTimer.start();
                controller.helper.showMessageDialog(controller.activity.getResources().getString(R.string.prompt), controller.activity.getResources().getString(R.string.send_code));
            } else if (code == 0x01) {
                // The confirm button opens registration through RegisterNavigateListener; the
                // cancel button has no listener and only closes the dialog.
                controller.helper.showConfirmDialog(controller.activity.getResources().getString(R.string.prompt), controller.activity
                        .getResources().getString(R.string.has_been_registered), controller.activity.getResources().getString(R.string.to_register), controller.activity.getResources().getString(R.string.canle), new RegisterNavigateListener
                        (this), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
