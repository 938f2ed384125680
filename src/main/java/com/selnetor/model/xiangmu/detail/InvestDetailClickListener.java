/*
 * Opens InvestDetailActivity for one row of the list, passing that row's prjCode as extra
 * "prjCode" and its prjName as extra "name".
 */
package com.selnetor.model.xiangmu.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selnetor.model.caifu.InvestDetailActivity;

import java.util.List;
import java.util.Map;

class InvestDetailClickListener implements View.OnClickListener {
	final MyProjectViewProvider owner;
	private final Activity ap;
	private final List list;
	private final int position;

	InvestDetailClickListener(MyProjectViewProvider owner, Activity ap,
			List list, int position) {
		this.owner = owner;
		this.ap = ap;
		this.list = list;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(ap, InvestDetailActivity.class);
		// The row is looked up when the click happens, not when the listener is built, so the tap
		// uses whatever Map sits at position in the list at that moment.
		intent.putExtra("prjCode",
				(String) ((Map) this.list.get(this.position)).get("prjCode"));
		intent.putExtra("name",
				(String) ((Map) this.list.get(this.position)).get("prjName"));
		ap.startActivity(intent);
	}
}
