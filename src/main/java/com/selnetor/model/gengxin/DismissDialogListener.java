package com.selnetor.model.gengxin;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final UpdateChecker owner;

	DismissDialogListener(UpdateChecker updateChecker) {
		owner = updateChecker;
	}

	@Override
	public void onClick(View v) {
		owner.helper.exitApp();

	}
}
