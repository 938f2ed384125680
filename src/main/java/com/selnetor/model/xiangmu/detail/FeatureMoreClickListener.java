/*
 * Acts on a click on a feature description by moreType: "1" opens the stored text as a link, "2"
 * dials it as a phone number, and any other value does nothing.
 */
package com.selnetor.model.xiangmu.detail;

import android.view.View;

/**项目更多链接监听*/
class FeatureMoreClickListener implements View.OnClickListener{
	
	final ProjectTabAdapter owner;
	
	private final String moreType;
	private final String desc;
	
	FeatureMoreClickListener(ProjectTabAdapter projectTabAdapter, String more,
			String urldesc) {
		owner = projectTabAdapter;
		moreType = more;
		desc = urldesc;
	}
	
	@Override
	public void onClick(View view) {
		if(moreType.equals("1")){
			owner.owner.utils.openUrl(desc);
		}else if (moreType.equals("2")) {
			owner.owner.utils.dialPhone((View) null, desc);
		}
	}
	
}
