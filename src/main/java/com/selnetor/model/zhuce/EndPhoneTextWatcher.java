/*
 * Keeps the final page's phone clear button visible exactly while the phone field holds text;
 * unlike the name field, this field never affects the submit button.
 */
package com.selnetor.model.zhuce;

import android.view.View;

import com.selnetor.view.widget.BaseTextWather;

class EndPhoneTextWatcher extends BaseTextWather {
	final RegisterEndActivity activity;

	EndPhoneTextWatcher(RegisterEndActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		super.onTextChanged(s, start, before, count);
		if (s.length() > 0) {
			activity.clearPhoneButton.setVisibility(View.VISIBLE);
		} else {
			activity.clearPhoneButton.setVisibility(View.GONE);
		}
	}
}
