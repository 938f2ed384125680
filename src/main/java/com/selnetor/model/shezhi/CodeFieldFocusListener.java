/*
 * Focus listener for the SMS code box of the new-phone step. It shows or hides
 * UpdatePhoneEndActivity's codeClearIcon, reading the activity's field at each focus change.
 */
package com.selnetor.model.shezhi;

import android.view.View;

class CodeFieldFocusListener implements View.OnFocusChangeListener {
    final UpdatePhoneEndActivity activity;

    CodeFieldFocusListener(UpdatePhoneEndActivity a) {
        activity = a;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The code clear icon shows only when focused with non-empty text. Losing focus always
        // hides it.
        if (hasFocus) {
            String code = activity.codeInput.getText().toString();

            // Gaining focus with empty text changes nothing, so the icon keeps whatever visibility
            // it had.
            if (!code.equals("")) {
                activity.codeClearIcon.setVisibility(android.view.View.VISIBLE);
            }
        } else {
            activity.codeClearIcon.setVisibility(android.view.View.GONE);
        }
    }

}
