package com.selnetor.model.shezhi;

import android.view.View;

class ClearIconFocusListener implements View.OnFocusChangeListener {
    final UpdatePhoneActivity activity;

    ClearIconFocusListener(UpdatePhoneActivity a) {
        activity = a;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The new-phone clear icon shows only when focused with non-empty text. Losing focus
        // always hides it.
        if (hasFocus) {
            String phone = activity.newPhoneInput.getText().toString();

            if (!phone.equals("")) {
                activity.newPhoneClearIcon.setVisibility(android.view.View.VISIBLE);
            }
        } else {
            activity.newPhoneClearIcon.setVisibility(android.view.View.GONE);
        }
    }

}
