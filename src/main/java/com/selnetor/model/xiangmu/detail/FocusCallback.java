/*
 * Handles the server's reply to a follow or unfollow request on the project detail screen. Unless
 * the response code is 9, it loads the project_details_focus animation and then shows either the
 * followed or the not-followed label. It plays that animation on the attention button and swaps
 * the button's background to match. The followed branch also calls the activity's share(true). All
 * of this works on views of the owning ProjectDetailController's activity, so that field must hold
 * a ProjectActivity.
 */
package com.selnetor.model.xiangmu.detail;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks.RequestCallback;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.controller.utils.GlobalFlags;

import org.json.JSONObject;

class FocusCallback extends RequestCallback {
	final ProjectDetailController owner;

	FocusCallback(ProjectDetailController owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onResponse(JSONObject data, int responseCode, String message,
			int addPoint) {
		super.onResponse(data, responseCode, message, addPoint);
		// Code 9 returns right after the base handling, so the label and the button keep their
		// current look.
		if (responseCode == 9)
			return;
		/*
		 * 关注状态：1 是已关注，其它是未关注
		 */
		Animation rotate = AnimationUtils.loadAnimation(this.owner.activity,
				R.anim.project_details_focus);
		// The state is read from GlobalFlags.focusState rather than from data, so that flag must
		// already hold the new state when this response arrives.
		if (GlobalFlags.focusState == 1) {
			this.owner.activity.attentionLabelText
					.setText(BaseApplication
							.getInstance()
							.getResources()
							.getString(R.string.focused));
			this.owner.activity.attentionButton
					.startAnimation(rotate);
			this.owner.activity.attentionButton
					.setBackgroundResource(R.drawable.project_details_about_yellow);
			this.owner.activity.share(true);
		} else {
			this.owner.activity.attentionLabelText
					.setText(BaseApplication
							.getInstance()
							.getResources()
							.getString(R.string.focus));
			this.owner.activity.attentionButton
					.startAnimation(rotate);
			this.owner.activity.attentionButton
					.setBackgroundResource(R.drawable.project_details_about_gray);
		}
	}

	@Override
	public void onError(int code, String des) {
		super.onError(code, des);
	}
}
