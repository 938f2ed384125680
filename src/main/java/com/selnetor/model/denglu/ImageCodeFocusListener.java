/*
 * Shows the image captcha field's clear button on focus only when the field holds text, and hides
 * it when focus leaves.
 */
package com.selnetor.model.denglu;

import android.view.View;

class ImageCodeFocusListener implements View.OnFocusChangeListener {

    final LoginActivity activity;

    ImageCodeFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (!activity.imageCodeInput.getText().toString().equals("")) {
                activity.clearImageCodeButton.setVisibility(View.VISIBLE);
            }
        } else {
            activity.clearImageCodeButton.setVisibility(View.GONE);
        }
    }
}
