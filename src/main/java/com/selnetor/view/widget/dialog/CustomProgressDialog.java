/*
 * Builds the app's untitled loading dialog. createDialog asks for no title before it sets the
 * content layout, and turns off closing by a touch outside, so code or the back key must dismiss
 * it.
 */
package com.selnetor.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.selnetor.R;

/**
 * 加载中的小转圈对话框
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context) {
		super(context);
	}

	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.view_custom_progress_dialog);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
