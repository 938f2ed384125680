/*
 * Runnable posted by ActivityHelper.dismissProgress to close the helper's progress dialog on the
 * handler's thread.
 */
package com.selnetor.controller.utils;

import android.util.Log;

class DismissProgressTask implements Runnable {
	final ActivityHelper helper;

	DismissProgressTask(ActivityHelper activityHelper) {
		helper = activityHelper;
	}

	@Override
	public void run() {
		// Only a showing dialog is dismissed and the field cleared; a dialog that exists but is
		// not showing stays referenced. A failed dismiss is logged and the reference is still
		// cleared.
		if (helper.progressDialog != null && helper.progressDialog.isShowing()) {
			try {
				helper.progressDialog.dismiss();
			} catch (Exception e) {
				Log.e("progress", " progress error");
			}
			helper.progressDialog = null;
		}
	}
}
