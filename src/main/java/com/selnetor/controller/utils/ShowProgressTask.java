/*
 * Runnable posted by ActivityHelper.showProgress that creates a progress dialog for the helper's
 * activity and shows it on the handler's thread.
 */
package com.selnetor.controller.utils;

import android.util.Log;

import com.selnetor.view.widget.dialog.CustomProgressDialog;

class ShowProgressTask implements Runnable {
	final ActivityHelper helper;

	ShowProgressTask(ActivityHelper activityHelper) {
		helper = activityHelper;
	}

	@Override
	public void run() {
		// A new dialog is created on every run and replaces the field, so DismissProgressTask only
		// sees the most recent one. A failed show is logged, not thrown.
		helper.progressDialog = CustomProgressDialog.createDialog(helper.activity);
		if (helper.progressDialog != null && !helper.progressDialog.isShowing()) {
			try {
				helper.progressDialog.show();
			} catch (Exception e) {
				Log.e("progress", " progress error");
			}
		}
	}
}
