/*
 * Starts ProjectActivity with the row's prjCode extra when a project row in the invest list is
 * tapped. ProjectListHandler attaches one to each whole row, apart from the detail and protocol
 * listeners on its inner views.
 */
package com.selnetor.model.caifu.invest;

import android.content.Intent;
import android.view.View;

import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.xiangmu.ProjectActivity;

class ProjectItemClickListener implements View.OnClickListener {

	final ProjectListHandler parent;

	private final String prjCode;

	ProjectItemClickListener(ProjectListHandler parent, String prjCode) {
		this.parent = parent;
		this.prjCode = prjCode;
	}

	/**
	 * 跳转到项目详情界面
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(parent.holder.activity, ProjectActivity.class);
		ActivityHelper.putStringExtra(intent, "prjCode", this.prjCode);
		parent.holder.activity.startActivity(intent);
	}

}
