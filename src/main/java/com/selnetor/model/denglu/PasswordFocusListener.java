/*
 * Shows the password field's clear button on focus only when the field holds text, and hides it
 * when focus leaves.
 */
package com.selnetor.model.denglu;

import android.view.View;

class PasswordFocusListener implements View.OnFocusChangeListener {

    final LoginActivity activity;

    PasswordFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (!activity.passwordInput.getText().toString().equals("")) {
                activity.clearPasswordButton.setVisibility(View.VISIBLE);
            }


        } else {
            activity.clearPasswordButton.setVisibility(View.GONE);
        }
    }
}
