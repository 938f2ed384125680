/*
 * Keeps the comment screen's submit button in step with the input. Any text enables it with the
 * orange selector background, and empty text disables it with the plain orange shape.
 */
package com.selnetor.model.chakanfuwu;

import com.selnetor.R;
import com.selnetor.view.widget.BaseTextWather;

class ReportCommentWatcher extends BaseTextWather {
	final ReportCommentActivity activity;

	ReportCommentWatcher(ReportCommentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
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
