/*
 * Focus listener for the new-phone box of UpdatePhoneEndActivity. It shows or hides that
 * activity's phoneClearIcon.
 */
package com.selnetor.model.shezhi;

import android.view.View;

class PhoneFieldFocusListener implements View.OnFocusChangeListener {
    final UpdatePhoneEndActivity activity;

    PhoneFieldFocusListener(UpdatePhoneEndActivity a) {
        activity = a;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The phone clear icon shows only when focused with non-empty text. Losing focus always
        // hides it.
        if (hasFocus) {
            String phone = activity.phoneInput.getText().toString();

            // An empty box on focus gain leaves the icon as it was. The text is read from the
            // activity's field, not from the view argument.
            if (!phone.equals("")) {
                activity.phoneClearIcon.setVisibility(android.view.View.VISIBLE);
            }
        } else {
            activity.phoneClearIcon.setVisibility(android.view.View.GONE);
        }
    }
}
