/*
 * Shows the phone clear button on the first registration page when the phone field gains focus
 * with text in it, and hides it when focus leaves.
 */
package com.selnetor.model.zhuce;

import android.view.View;

class PhoneFocusListener implements View.OnFocusChangeListener {
	final RegisterActivity activity;

	PhoneFocusListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (!activity.phoneInput.getText().toString().equals("")) {
				// 显示手机号删除按钮
				activity.clearPhoneButton.setVisibility(View.VISIBLE);
			}
		} else {
			// 隐藏手机号删除按钮
			activity.clearPhoneButton.setVisibility(View.GONE);
		}
	}
}
