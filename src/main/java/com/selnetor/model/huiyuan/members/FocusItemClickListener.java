/*
 * Created once for each inflated fans row in FocusListCallback, so every instance holds its own
 * row's uid. The intent is built and started from the controller's membersActivity.
 */
package com.selnetor.model.huiyuan.members;

import android.content.Intent;
import android.view.View;

import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.huiyuan.MembersActivity;

/**
 * Opens the member page of the tapped entry, passing its uid as the "memberUid" extra.
 */
class FocusItemClickListener implements View.OnClickListener {
	/**
	 * Fixed at construction; an empty uid read by optString is passed on unchanged.
	 */
	private final String uid;
	FocusItemClickListener(FocusListCallback callback, String uid) {
		super();
		owner = callback;
		this.uid = uid;
	}

	final FocusListCallback owner;
	@Override
	public void onClick(View v) {
		// The activity is reached through the callback's controller.
		Intent intent = new Intent(owner.controller.membersActivity, MembersActivity.class);
		ActivityHelper.putStringExtra(intent, "memberUid", uid);
		owner.controller.membersActivity.startActivity(intent);
	}
		
}
