/*
 * Text watcher on UpdatePhoneActivity's SMS code box. It ties whether the code has text to the
 * clear icon and to whether the next button can be pressed.
 */
package com.selnetor.model.shezhi;

import com.selnetor.R;
import com.selnetor.view.widget.BaseTextWather;

class CodeInputTextWatcher extends BaseTextWather {
    final UpdatePhoneActivity activity;

    CodeInputTextWatcher(UpdatePhoneActivity a) {
        activity = a;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keeps the base watcher's behaviour. Any text shows the clear icon and enables next with
        // the orange selector; empty text disables it.
        super.onTextChanged(s, start, before, count);
        // Example: typing "1" shows the icon and enables next. Deleting back to "" hides the icon,
        // disables next and swaps in the shape drawable. Only the length is checked, so spaces
        // count as text.
        if (s.length() > 0) {
            activity.codeClearIcon.setVisibility(android.view.View.VISIBLE);
            activity.nextButton.setEnabled(true);
            activity.nextButton.setBackgroundResource(R.drawable.selector_common_button_orange);
        } else {
            activity.codeClearIcon.setVisibility(android.view.View.GONE);
            activity.nextButton.setEnabled(false);
            activity.nextButton.setBackgroundResource(R.drawable.shape_button_common_orange);
        }
    }
}
