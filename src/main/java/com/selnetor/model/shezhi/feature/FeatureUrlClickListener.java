/*
 * Opens the URL captured when the row was bound, through the adapter's ActivityHelper, each time
 * the link view is tapped.
 */
package com.selnetor.model.shezhi.feature;

import android.view.View;

class FeatureUrlClickListener implements View.OnClickListener {
    final FeatureAdapter adapter;
	private final String url;

	FeatureUrlClickListener(FeatureAdapter adapter, String url) {
        this.adapter = adapter;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
        adapter.actionHelper.openUrl(url);
    }
}
