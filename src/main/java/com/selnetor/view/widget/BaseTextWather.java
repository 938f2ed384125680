/*
 * Implements all three TextWatcher callbacks as empty methods, so subclasses override only the
 * ones they need, and calling super does nothing.
 */
package com.selnetor.view.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入监听基类：子类只覆盖用到的方法
 */
public class BaseTextWather implements TextWatcher {

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
