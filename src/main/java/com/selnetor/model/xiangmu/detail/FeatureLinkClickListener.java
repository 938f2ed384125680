/*
 * Opens the stored link through the detail controller's helper when a feature row's link view is
 * clicked; ProjectTabAdapter creates one per bound row.
 */
package com.selnetor.model.xiangmu.detail;

import android.view.View;

/**项目链接监听*/
class FeatureLinkClickListener implements View.OnClickListener{

	final ProjectTabAdapter owner;
	
	private final String url;
	
	FeatureLinkClickListener(ProjectTabAdapter projectTabAdapter, String urlStr) {
		owner = projectTabAdapter;
		url = urlStr;
	}
	
	@Override
	public void onClick(View v) {
		owner.owner.utils.openUrl(url);
	}
	
}
