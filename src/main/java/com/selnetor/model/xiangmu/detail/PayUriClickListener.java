/*
 * Opens the row's usePUri through the owning controller's helper.openWebSite, passing usePName
 * along with it. A null or empty uri makes the tap do nothing.
 */
package com.selnetor.model.xiangmu.detail;

import android.view.View;

class PayUriClickListener implements View.OnClickListener {
	final MyProjectViewProvider owner;
	private final String uri;
	private final String payName;

	PayUriClickListener(MyProjectViewProvider owner, String uri, String payName) {
		this.owner = owner;
		this.uri = uri;
		this.payName = payName;
	}

	@Override
	public void onClick(View v) {
		if (uri != null && !uri.equals(""))
			owner.owner.helper.openWebSite(uri, payName);
	}
}
