/*
 * Confirm action for the already-registered dialog shown by VerifyCodeCallback: opens
 * LoginActivity from the RegisterActivity held by that callback's RegisterRequests, without
 * finishing the registration screen.
 */
package com.selnetor.model.zhuce;

import android.content.Intent;
import android.view.View;

import com.selnetor.model.denglu.LoginActivity;

 class GoLoginClickListener implements View.OnClickListener{
	final VerifyCodeCallback callback;

    GoLoginClickListener(VerifyCodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(callback.requests.activity, LoginActivity.class);
        callback.requests.activity.startActivity(intent);
    }
}
