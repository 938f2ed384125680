/*
 * Enables CommunityActivity's send button with the blue-grey background while the reply field
 * holds any character. When the field is empty, the button is disabled and gets the gray shape.
 */
package com.selnetor.model.shequ;

import com.selnetor.R;
import com.selnetor.view.widget.BaseTextWather;

class CommunityTextWatcher extends BaseTextWather {

    CommunityActivity activity;

    CommunityTextWatcher(CommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // Length is untrimmed, so spaces alone enable the button even though submitComment sends
        // the trimmed text.
        if (s.length() > 0) {
            activity.sendButton.setEnabled(true);
            activity.sendButton.setBackgroundResource(R.drawable.select_button_blue_grey);
        } else {
            activity.sendButton.setEnabled(false);
            activity.sendButton.setBackgroundResource(R.drawable.shape_custom_button_gray);
        }
    }
}
