/*
 * Shows the name clear button on focus only if the name field already has text, and hides it
 * whenever the name field loses focus.
 */
package com.selnetor.model.zhuce;

import android.view.View;

class NameFocusListener implements View.OnFocusChangeListener {
	final RegisterEndActivity activity;

	NameFocusListener(RegisterEndActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (!activity.nameInput.getText().toString().equals("")) {
				// 显示用户名删除按钮
				activity.clearNameButton.setVisibility(View.VISIBLE);
			}
		} else {
			// 隐藏用户名删除按钮
			activity.clearNameButton.setVisibility(View.GONE);
		}
	}
}
