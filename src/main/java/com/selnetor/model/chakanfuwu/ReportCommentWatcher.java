package com.selnetor.model.chakanfuwu;

import com.selnetor.R;
import com.selnetor.view.widget.BaseTextWather;

class ReportCommentWatcher extends BaseTextWather {
	final ReportCommentActivity activity;

	ReportCommentWatcher(ReportCommentActivity reportcommentactivity) {
		super();
		activity = reportcommentactivity;
	}

	/**
	 * Submit is enabled only while the input has at least one character; clearing the text
	 * disables it again.
	 */
	@Override
	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		if (charsequence.length() > 0) {
			activity.submitButton
					.setBackgroundResource(R.drawable.selector_common_button_orange);
			activity.submitButton.setEnabled(true);
			return;
		} else {
			activity.submitButton
					.setBackgroundResource(R.drawable.shape_button_common_orange);
			activity.submitButton.setEnabled(false);
			return;
		}
	}
}
