/*
 * Starts InvestDetailActivity for one project in the invest project list, passing the row's
 * prjCode and prjName as the prjCode and name extras. Both values are fixed when
 * ProjectListHandler creates the listener for that row.
 */
package com.selnetor.model.caifu.invest;

import android.content.Intent;
import android.view.View;

import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.caifu.InvestDetailActivity;

class InvestDetailClickListener implements View.OnClickListener {

	final ProjectListHandler parent;

	private final String prjCode;
	private final String prjName;

	InvestDetailClickListener(ProjectListHandler parent, String prjCode, String prjName) {
		this.parent = parent;
		this.prjCode = prjCode;
		this.prjName = prjName;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(parent.holder.activity, InvestDetailActivity.class);
		ActivityHelper.putStringExtra(intent, "prjCode", this.prjCode);
		ActivityHelper.putStringExtra(intent, "name", this.prjName);
		parent.holder.activity.startActivity(intent);
	}

}
