/*
 * Shows the RegisterActivity's image-code clear button whenever the field holds any text, and
 * hides it once the field is empty, checking on every text change.
 */
package com.selnetor.model.zhuce;

import android.view.View;

import com.selnetor.view.widget.BaseTextWather;

class ImageCodeTextWatcher extends BaseTextWather {
	final RegisterActivity activity;

	ImageCodeTextWatcher(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		super.onTextChanged(s, start, before, count);
		if (s.length() > 0) {
			// 显示图形验证码删除按钮
			activity.clearImageCodeButton.setVisibility(View.VISIBLE);
		} else {
			activity.clearImageCodeButton.setVisibility(View.GONE);
		}
	}
}
