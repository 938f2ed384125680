/*
 * Shows the SMS code field's clear button on focus only when the field already holds text, and
 * hides it whenever focus leaves the field.
 */
package com.selnetor.model.denglu;

import android.view.View;

class CodeFocusListener implements View.OnFocusChangeListener {

    final LoginActivity activity;

    CodeFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (!activity.codeInput.getText().toString().equals("")) {
                activity.clearCodeButton.setVisibility(View.VISIBLE);
            }

        } else {
            activity.clearCodeButton.setVisibility(View.GONE);
        }

    }
}
