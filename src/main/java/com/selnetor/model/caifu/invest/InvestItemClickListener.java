/*
 * Starts ProjectActivity with the prjCode extra when a row of the investment report is tapped.
 * InvestReportHandler creates one per row, so each instance carries that row's project code.
 */
package com.selnetor.model.caifu.invest;

import android.content.Intent;
import android.view.View;

import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.xiangmu.ProjectActivity;

class InvestItemClickListener implements View.OnClickListener {

	final InvestReportHandler parent;

	private final String prjCode;

	InvestItemClickListener(InvestReportHandler parent, String prjCode) {
		this.parent = parent;
		this.prjCode = prjCode;
	}

	/**
	 * 跳转到项目详情界面
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(parent.holder.activity, ProjectActivity.class);
		ActivityHelper.putStringExtra(intent, "prjCode", prjCode);
		parent.holder.activity.startActivity(intent);
	}

}
