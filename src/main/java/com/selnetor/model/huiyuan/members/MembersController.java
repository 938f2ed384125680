/*
 * Holds the MembersActivity and ActivityHelper used by the member-page callbacks, and creates one
 * callback per request type, each given this controller. membersActivity stays null if the
 * activity passed is not a MembersActivity.
 */
package com.selnetor.model.huiyuan.members;

import android.app.Activity;

import com.selnetor.controller.network.RequestTasks.RequestCallback;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.huiyuan.MembersActivity;

public class MembersController {
	MembersActivity membersActivity;
	ActivityHelper helper;

	public MembersController(Activity act, ActivityHelper helper) {
		this.helper = helper;
		if (act instanceof MembersActivity) {
			this.membersActivity = (MembersActivity) act;
		}
	}

	/**
	 * Field initializers run before the constructor body, so these callbacks exist before
	 * membersActivity and helper are assigned. They read those fields only when a response
	 * arrives.
	 */
	public RequestCallback memberInfoListener = new MemberInfoCallback(this);
	public RequestCallback focusProjectsListener = new FocusProjectsCallback(this);
	public RequestCallback investProjectsListener = new InvestProjectsCallback(this);
	public RequestCallback focusListListener = new FocusListCallback(this);
	public RequestCallback focusListener = new FocusToggleCallback(this);

}
