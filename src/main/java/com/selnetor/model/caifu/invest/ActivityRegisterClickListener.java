/*
 * Opens the sign-up page for one activity when its row is tapped, passing the current
 * UserSession.uid and the activityNo captured for that row to holder.utils.openUrl.
 */
package com.selnetor.model.caifu.invest;

import android.view.View;

import com.selnetor.model.user.UserSession;

class ActivityRegisterClickListener implements View.OnClickListener {

	final ActivityListHandler parent;

	private final String activityNo;

	ActivityRegisterClickListener(ActivityListHandler parent, String activityNo) {
		this.parent = parent;
		this.activityNo = activityNo;
	}
	/**
	 * 报名活动的点击事件
	 */
	@Override
	public void onClick(View v) {		
		parent.holder.utils.openUrl("PtlSignup!actRegInit.action?uid=" + UserSession.uid + "&activityNo=" + activityNo);
	}

}
