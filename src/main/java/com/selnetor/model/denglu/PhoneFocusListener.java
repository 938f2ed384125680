/*
 * Shows the phone field's clear button on focus only when the field holds text, and hides it when
 * focus leaves.
 */
package com.selnetor.model.denglu;

import android.view.View;

class PhoneFocusListener implements View.OnFocusChangeListener {

    final LoginActivity activity;

    PhoneFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (!activity.phoneInput.getText().toString().equals("")) {
                activity.clearPhoneButton.setVisibility(View.VISIBLE);
            }

        } else {
            activity.clearPhoneButton.setVisibility(View.GONE);
        }
    }
}
