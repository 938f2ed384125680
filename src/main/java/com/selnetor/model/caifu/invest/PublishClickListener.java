/*
 * Opens the publish protocol page for one project. The address is AppConfig.imgUrl followed by the
 * protocol path, with the row's prjCode as finCode.
 */
package com.selnetor.model.caifu.invest;

import android.view.View;

import com.selnetor.controller.utils.AppConfig;

class PublishClickListener implements View.OnClickListener {

	final ProjectListHandler parent;

	private final String prjCode;

	PublishClickListener(ProjectListHandler parent, String prjCode) {
		this.parent = parent;
		this.prjCode = prjCode;
	}

	@Override
	public void onClick(View v) {
		parent.holder.utils.openUrl(new StringBuilder(String.valueOf(AppConfig.imgUrl)).append("PtlPublish!protocol.action?finCode=").append(prjCode).toString());
		
	}

}
