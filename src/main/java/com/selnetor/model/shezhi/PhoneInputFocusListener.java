/*
 * Shows the old-phone clear icon on UpdatePhoneActivity when the field gains focus with text in
 * it, and hides it whenever focus leaves. Gaining focus on an empty field leaves the icon as it
 * was.
 */
package com.selnetor.model.shezhi;

import android.view.View;

class PhoneInputFocusListener implements View.OnFocusChangeListener {
    final UpdatePhoneActivity activity;

    PhoneInputFocusListener(UpdatePhoneActivity a) {
        activity = a;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            String phone = activity.oldPhoneInput.getText().toString();

            if (!phone.equals("")) {
                activity.oldPhoneClearIcon.setVisibility(android.view.View.VISIBLE);
            }
        } else {
            activity.oldPhoneClearIcon.setVisibility(android.view.View.GONE);
        }
    }

}
