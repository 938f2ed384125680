/*
 * Click listener that exits the app through the helper of the UpdateChecker that built it; it
 * keeps no state of its own.
 */
package com.selnetor.model.gengxin;

import android.view.View;

class ExitAppListener implements View.OnClickListener {
	final UpdateChecker owner;

	ExitAppListener(UpdateChecker updateChecker) {
		owner = updateChecker;
	}

	@Override
	public void onClick(View v) {
		owner.helper.exitApp();

	}
}
