/*
 * Click listener that only dismisses the dialog it was built for; ActivityHelper.showConfirmDialog
 * uses it as the default cancel action.
 */
package com.selnetor.controller.utils;

import android.view.View;

import com.selnetor.view.widget.dialog.AlertDialog;

class DialogDismissListener implements View.OnClickListener {
	final ActivityHelper helper;
	private final AlertDialog dialog;

	DialogDismissListener(ActivityHelper activityHelper, AlertDialog dialog) {
		helper = activityHelper;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
