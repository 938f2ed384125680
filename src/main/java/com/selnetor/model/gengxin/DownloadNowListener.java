/*
 * Upgrade button of the ordinary update dialog; opening the progress dialog also starts the
 * download.
 */
package com.selnetor.model.gengxin;

import android.view.View;

class DownloadNowListener implements View.OnClickListener {
	final UpdateChecker owner;

	DownloadNowListener(UpdateChecker updateChecker) {
		owner = updateChecker;
	}

	@Override
	public void onClick(View v) {
		owner.showProgressDialog();
	}
}
