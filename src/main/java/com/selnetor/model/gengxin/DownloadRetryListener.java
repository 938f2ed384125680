/*
 * Upgrade button of the repeat prompt; it opens the progress dialog and starts the download.
 */
package com.selnetor.model.gengxin;

import android.view.View;

class DownloadRetryListener implements View.OnClickListener {
	final UpdateChecker owner;

	DownloadRetryListener(UpdateChecker updateChecker) {
		owner = updateChecker;
	}

	@Override
	public void onClick(View v) {
		owner.showProgressDialog();

	}
}
