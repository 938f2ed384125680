/*
 * Opens the same sign-up page as the first-tab listener, attached to the second-tab container,
 * with the session uid and this row's activity number as query parameters.
 */
package com.selnetor.model.huodong.adapter;

import android.view.View;

import com.selnetor.model.user.UserSession;

class OtherActivitySignupClickListener implements
		View.OnClickListener {
	final ActivityItemRenderer owner;
	OtherActivitySignupClickListener(ActivityItemRenderer owner, String actno) {
		this.owner = owner;
		this.activityNo = actno;
	}
	
	 private final String    activityNo;

	    @Override
	    public void onClick(View v) {
	    	owner.owner.helper.openUrl("PtlSignup!actRegInit.action?uid="+UserSession.uid+"&activityNo="+activityNo);
	    }
	}
