/*
 * Reacts to edits in the phone field by toggling its clear button and by enabling login when the
 * phone and the code or password field hold text.
 */
package com.selnetor.model.denglu;

import android.view.View;

import com.selnetor.R;
import com.selnetor.view.widget.BaseTextWather;

class PhoneTextWatcher extends BaseTextWather {

    final LoginActivity activity;

    PhoneTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        if (s.length() > 0) {
            activity.clearPhoneButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearPhoneButton.setVisibility(View.GONE);

        }

        // Only checks that the phone is not empty; the 11-character check happens later, in
        // submitLogin.
        if (s.length() > 0 && (activity.codeInput.getText().toString().length() > 0 || activity.passwordInput.getText().toString().length() > 0)) {
            activity.loginButton.setBackgroundResource(R.drawable.selector_common_button_orange);
            activity.loginButton.setEnabled(true);

        } else {
            activity.loginButton.setBackgroundResource(R.drawable.shape_button_common_orange);
            activity.loginButton.setEnabled(false);

        }
    }

}
