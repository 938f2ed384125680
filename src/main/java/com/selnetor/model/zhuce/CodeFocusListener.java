/*
 * Shows the verification-code clear button on focus only when the code field already holds text,
 * and always hides it when focus leaves.
 */
package com.selnetor.model.zhuce;

import android.view.View;

class CodeFocusListener implements View.OnFocusChangeListener {
	final RegisterActivity activity;

	CodeFocusListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (!activity.codeInput.getText().toString().equals("")) {
				// 显示验证码删除按钮
				activity.clearCodeButton.setVisibility(View.VISIBLE);
			}
		} else {
			// 隐藏验证码删除按钮
			activity.clearCodeButton.setVisibility(View.GONE);
		}
	}
}
