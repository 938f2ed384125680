/*
 * Reacts to edits in the SMS code field by toggling its clear button and by enabling the login
 * button only when this field and the phone or password field hold text.
 */
package com.selnetor.model.denglu;

import android.view.View;

import com.selnetor.R;
import com.selnetor.view.widget.BaseTextWather;

class CodeTextWatcher extends BaseTextWather {

    final LoginActivity activity;

    CodeTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        super.onTextChanged(s, start, before, count);

        // Typing keeps the clear button in step with the text, so deleting the last character
        // hides it even while the field has focus.
        if (s.length() > 0) {
            activity.clearCodeButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearCodeButton.setVisibility(View.GONE);
        }
        // Reads the other fields as they are now; for example, code "1234" with phone and password
        // both empty gives false, so login stays disabled with the plain background.
        if (s.length() > 0 && (activity.phoneInput.getText().toString().length() > 0 || activity.passwordInput.getText().toString().length() > 0)) {
            activity.loginButton.setBackgroundResource(R.drawable.selector_common_button_orange);
            activity.loginButton.setEnabled(true);

        } else {
            activity.loginButton.setBackgroundResource(R.drawable.shape_button_common_orange);
            activity.loginButton.setEnabled(false);

        }
    }
}
