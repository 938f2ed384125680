/*
 * Watches FeedbackActivity's advice text and keeps its submit button in step with it. The super
 * call keeps the BaseTextWather behaviour as well.
 */
package com.selnetor.model.shezhi;

import com.selnetor.view.widget.BaseTextWather;

class FeedbackTextWatcher extends BaseTextWather {
    final FeedbackActivity activity;

    FeedbackTextWatcher(FeedbackActivity a) {
        activity = a;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // Submit is enabled only while the advice text is non-empty.
        activity.submitButton.setEnabled(s.length() > 0);
    }
}
