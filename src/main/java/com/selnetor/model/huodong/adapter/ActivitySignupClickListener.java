/*
 * Opens the sign-up page for one activity through the loader's helper, passing the session uid and
 * the activity number given at construction as query parameters.
 */
package com.selnetor.model.huodong.adapter;

import android.view.View;

import com.selnetor.model.user.UserSession;

class ActivitySignupClickListener implements View.OnClickListener {
	final ActivityItemRenderer owner;
	ActivitySignupClickListener(ActivityItemRenderer owner, String actno) {
		this.owner = owner;
		this.activityNo = actno;
	}
	
	private final String    activityNo;

    @Override
    public void onClick(View v) {
    	owner.owner.helper.openUrl("PtlSignup!actRegInit.action?uid=" + UserSession.uid
                      + "&activityNo=" + activityNo);
    }
}
