/*
 * Reacts to edits in the verification-code field by toggling its clear button. It enables the next
 * button with the orange selector only while both this field and the phone field are non-empty;
 * otherwise it disables the button and uses the plain shape background.
 */
package com.selnetor.model.zhuce;

import android.view.View;

import com.selnetor.R;
import com.selnetor.view.widget.BaseTextWather;

class CodeTextWatcher extends BaseTextWather {
	final RegisterActivity activity;

	CodeTextWatcher(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		super.onTextChanged(s, start, before, count);
		if (s.length() > 0) {
			// 显示验证码删除按钮
			activity.clearCodeButton.setVisibility(View.VISIBLE);
		} else {
			activity.clearCodeButton.setVisibility(View.GONE);
		}
		// PhoneTextWatcher applies the same two-field test from the phone side, so clearing either
		// field disables the next step.
		if ((s.length() > 0)
				&& (activity.phoneInput.getText().toString().length() > 0)) {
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
