/*
 * Starts ProjectActivity for one project from the apply list, putting the row's prjCode into the
 * intent as the prjCode extra; the Android activity is reached through the ApplyListHandler's
 * TreasureController holder.
 */
package com.selnetor.model.caifu.invest;

import android.content.Intent;
import android.view.View;

import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.xiangmu.ProjectActivity;

class ApplyItemClickListener implements View.OnClickListener {

	final ApplyListHandler parent;

	private final String prjCode;

	ApplyItemClickListener(ApplyListHandler parent, String prjCode) {
		this.parent = parent;
		this.prjCode = prjCode;
	}

	/**
	 * item的点击事件
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(parent.holder.activity, ProjectActivity.class);
		ActivityHelper.putStringExtra(intent, "prjCode", this.prjCode);
		parent.holder.activity.startActivity(intent);
	}

}
