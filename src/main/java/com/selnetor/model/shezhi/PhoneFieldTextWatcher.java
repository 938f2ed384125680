/*
 * Watches the phone field of UpdatePhoneEndActivity. Its clear icon shows whenever the field holds
 * text. The submit button is enabled, with its active background, only when this field and the
 * code field are both non-empty. CodeFieldTextWatcher applies the same rule from the code field,
 * so an edit to either field keeps the button in step.
 */
package com.selnetor.model.shezhi;

import com.selnetor.R;
import com.selnetor.view.widget.BaseTextWather;

class PhoneFieldTextWatcher extends BaseTextWather {
    final UpdatePhoneEndActivity activity;

    PhoneFieldTextWatcher(UpdatePhoneEndActivity a) {
        activity = a;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        if (s.length() > 0) {
            activity.phoneClearIcon.setVisibility(android.view.View.VISIBLE);
        } else {
            activity.phoneClearIcon.setVisibility(android.view.View.GONE);
        }
        if (s.length() > 0 && activity.codeInput.getText().toString().length() > 0) {
            activity.submitButton.setEnabled(true);
            activity.submitButton.setBackgroundResource(R.drawable.selector_common_button_orange);
        } else {
            activity.submitButton.setEnabled(false);
            activity.submitButton.setBackgroundResource(R.drawable.shape_button_common_orange);
        }
    }
}
