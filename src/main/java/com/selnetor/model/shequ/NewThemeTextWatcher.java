/*
 * Toggles NewThemeActivity's publish button on each text change. Any character enables it with the
 * btn_left color, and an empty field disables it with the same grey that initData sets.
 */
package com.selnetor.model.shequ;

import android.graphics.Color;

import com.selnetor.R;
import com.selnetor.view.widget.BaseTextWather;

class NewThemeTextWatcher extends BaseTextWather {
    NewThemeActivity activity;

    NewThemeTextWatcher(NewThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // Spaces count toward the length here, though submitTopic trims them.
        if (s.length() > 0) {
            activity.rightButton.setEnabled(true);
            activity.rightButton.setTextColor(activity.getResources().getColor(R.color.btn_left));
        } else {
            activity.rightButton.setEnabled(false);
            activity.rightButton.setTextColor(Color.parseColor("#ffcccccc"));
        }
    }
}
