/*
 * Opens the registration screen; SendCodeCallback uses it as the confirm action of its "already
 * registered" dialog.
 */
package com.selnetor.model.denglu;

import android.content.Intent;
import android.view.View;

import com.selnetor.model.zhuce.RegisterActivity;

class RegisterNavigateListener implements View.OnClickListener {

    final SendCodeCallback callback;

    RegisterNavigateListener(SendCodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Reaches the activity through the callback's controller, because the listener holds no
        // reference to the activity itself.
        Intent intent = new Intent(callback.controller.activity, RegisterActivity.class);
        callback.controller.activity.startActivity(intent);
    }
}
