/*
 * Handles a tap on a feature description: moreType "1" opens the description text as a URL, "2"
 * dials it as a phone number, and any other value does nothing.
 */
package com.selnetor.model.shezhi.feature;

import android.view.View;

class FeatureMoreClickListener implements View.OnClickListener {
    final FeatureAdapter adapter;
	private final String moreType;
	private final String desc;

	FeatureMoreClickListener(FeatureAdapter adapter, String moreType, String desc) {
        this.adapter = adapter;
		this.moreType = moreType;
		this.desc = desc;
	}

	@Override
	public void onClick(View v) {
		if (moreType.equals("1")) {
			adapter.actionHelper.openUrl(desc);
		} else if (this.moreType.equals("2")) {
            adapter.actionHelper.dialPhone(null, desc);
		}
	}
}
