/*
 * Each project row that InvestProjectsCallback builds gets one of these listeners. A tap starts
 * ProjectActivity from the controller's membersActivity and carries that row's project code.
 */
package com.selnetor.model.huiyuan.members;

import android.content.Intent;
import android.view.View;

import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.xiangmu.ProjectActivity;

/**
 * Opens ProjectActivity for the tapped row of the invested-project list, passing its code as the
 * "prjCode" extra.
 */
class InvestProjectClickListener implements View.OnClickListener {
	private final String prjCode;

	InvestProjectClickListener(InvestProjectsCallback callback, String prjCode) {
		super();
		owner = callback;
		this.prjCode = prjCode;
	}

	/**
	 * Points back to the callback that built the row. onClick reads controller.membersActivity
	 * through it when the tap happens, so the controller must still be set then.
	 */
	final InvestProjectsCallback owner;
	@Override
	public void onClick(View v) {
		// The activity is reached through the callback's controller.
		Intent intent = new Intent(owner.controller.membersActivity, ProjectActivity.class);
		ActivityHelper.putStringExtra(intent, "prjCode", prjCode);
		owner.controller.membersActivity.startActivity(intent);
	}

}
