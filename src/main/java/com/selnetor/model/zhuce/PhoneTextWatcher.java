/*
 * Mirrors CodeTextWatcher for the phone field: it toggles the phone clear button and enables the
 * next button only while both the phone and verification-code fields hold text.
 */
package com.selnetor.model.zhuce;

import android.view.View;

import com.selnetor.R;
import com.selnetor.view.widget.BaseTextWather;

class PhoneTextWatcher extends BaseTextWather {
	final RegisterActivity activity;

	PhoneTextWatcher(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			// 显示取消按钮
			activity.clearPhoneButton.setVisibility(View.VISIBLE);
		} else {
			activity.clearPhoneButton.setVisibility(View.GONE);
		}
		// Only emptiness is tested here; the 11-character check exists only in sendVerifyCode, so
		// next can be enabled for a shorter number.
		if ((s.length() > 0)
				&& (activity.codeInput.getText().toString().length() > 0)) {
			activity.nextButton
					.setBackgroundResource(R.drawable.selector_common_button_orange);
			activity.nextButton.setEnabled(true);
		} else {
			activity.nextButton
					.setBackgroundResource(R.drawable.shape_button_common_orange);
			activity.nextButton.setEnabled(false);
		}
	}
}
