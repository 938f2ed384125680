/*
 * Reloads the image code into codeImage on tap by requesting genVerifyCode.do with the activity's
 * timestamp, the same value that sendVerifyCode prefixes to the typed image code.
 */
package com.selnetor.model.zhuce;

import android.view.View;

import com.selnetor.controller.utils.ActivityHelper;

class RefreshCodeClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	RefreshCodeClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityHelper.loadImageInto("genVerifyCode.do?random="+activity.timestamp, activity.codeImage, activity, false, 2, false ,false, 0);
	}
}
