/*
 * Opens the member page for one fan: a click starts MembersActivity from the activity held by the
 * owning callback's controller, passing this fan's uid as the "memberUid" extra.
 */
package com.selnetor.model.huiyuan.members;

import android.content.Intent;
import android.view.View;

import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.huiyuan.MembersActivity;

class FanClickListener implements View.OnClickListener {
	private final String id;
        FanClickListener(MemberInfoCallback callback, String id) {
        super();
        owner = callback;
        this.id = id;
    }

        final MemberInfoCallback owner;
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.controller.membersActivity, MembersActivity.class);
		ActivityHelper.putStringExtra(intent, "memberUid", id);
		owner.controller.membersActivity.startActivity(intent);
	}
		
}
