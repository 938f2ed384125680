/*
 * Upgrade button of the forced-update dialog; it opens the progress dialog, which starts the
 * download.
 */
package com.selnetor.model.gengxin;

import android.view.View;

class ForceUpdateListener implements View.OnClickListener {
	final UpdateChecker owner;

	ForceUpdateListener(UpdateChecker updateChecker) {
		owner = updateChecker;
	}

	@Override
	public void onClick(View v) {
		owner.showProgressDialog();

	}
}
