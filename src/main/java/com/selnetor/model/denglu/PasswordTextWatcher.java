/*
 * Reacts to edits in the password field by toggling its clear button and by enabling login when
 * the password and either the code or the phone field hold text.
 */
package com.selnetor.model.denglu;

import android.view.View;

import com.selnetor.R;
import com.selnetor.view.widget.BaseTextWather;

class PasswordTextWatcher extends BaseTextWather {

    final LoginActivity activity;

    PasswordTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        super.onTextChanged(s, start, before, count);
        if (s.length() > 0) {
            activity.clearPasswordButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearPasswordButton.setVisibility(View.GONE);
        }

        // For example, password "abc" with phone "138" gives true, so the button gets the
        // pressable background and is enabled.
        if (s.length() > 0 && (activity.codeInput.getText().toString().length() > 0 || activity.phoneInput.getText().toString().length() > 0)) {
            activity.loginButton.setBackgroundResource(R.drawable.selector_common_button_orange);
            activity.loginButton.setEnabled(true);

        } else {
            activity.loginButton.setBackgroundResource(R.drawable.shape_button_common_orange);
            activity.loginButton.setEnabled(false);

        }
    }
}
