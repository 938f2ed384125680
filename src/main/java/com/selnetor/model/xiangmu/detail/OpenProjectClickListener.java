/*
 * Opens ProjectActivity with the captured project code as extra "prjCode", set through
 * ActivityHelper.putStringExtra. MyProjectViewProvider attaches it to the right frame of
 * invested-project rows, so a tap opens that project.
 */
package com.selnetor.model.xiangmu.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.xiangmu.ProjectActivity;

class OpenProjectClickListener implements View.OnClickListener {
	final MyProjectViewProvider owner;
	private final Activity ap;
	private final String code;

	OpenProjectClickListener(MyProjectViewProvider owner, Activity ap,
			String code) {
		this.owner = owner;
		this.ap = ap;
		this.code = code;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(ap, ProjectActivity.class);
		ActivityHelper.putStringExtra(intent, "prjCode", code);
		ap.startActivity(intent);
	}
}
