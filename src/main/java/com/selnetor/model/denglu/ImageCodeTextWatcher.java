/*
 * Shows the image-code clear button on the login screen while the field has text and hides it once
 * the text is empty. The activity's clearImageCodeButton must be set before the first text change.
 */
package com.selnetor.model.denglu;

import android.view.View;

import com.selnetor.view.widget.BaseTextWather;

class ImageCodeTextWatcher extends BaseTextWather {

    final LoginActivity activity;

    ImageCodeTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        super.onTextChanged(s, start, before, count);

        if (s.length() > 0) {
            activity.clearImageCodeButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearImageCodeButton.setVisibility(View.GONE);
        }
    }
}
