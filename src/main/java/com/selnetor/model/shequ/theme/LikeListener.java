/*
 * Reacts to a like response for the topic-detail screen. Unless rc is 9, it plays the add_one
 * animation on addOneText, schedules LikeAnimationHider to hide that view a second later, shows
 * the raised count and disables the like button.
 */
package com.selnetor.model.shequ.theme;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks.RequestCallback;

import org.json.JSONObject;

/**
 * 点赞请求处理监听器
 * 
 */
class LikeListener extends RequestCallback {
	final CommunityController owner;

	LikeListener(CommunityController owner) {
		this.owner = owner;
	}

	/**
	 * For any rc but 9, shows likeCount + 1 and disables the like button. "" counts as 0, so 1
	 * is shown; "12" shows 13. Any other non-number makes parseInt throw.
	 */
	@Override
	public void onResponse(JSONObject result, int rc, String msg, int addPoint) {
		super.onResponse(result, rc, msg, addPoint);
		// 无更多数据时不处理
		if (9 == rc) {
			return;
		}
		int likeNum;
		if (owner.activity.likeCount.equals("")) {
			likeNum = 0;
		} else {
			likeNum = Integer.parseInt(owner.activity.likeCount);
		}

		Animation anim = AnimationUtils.loadAnimation(owner.activity,
				R.anim.add_one);
		owner.activity.addOneText.setVisibility(View.VISIBLE);
		owner.activity.addOneText.startAnimation(anim);
		// new Handler() binds to the calling thread's Looper, so the hide task runs on that thread
		// after 1000 ms.
		Handler handler = new Handler();
		handler.postDelayed(new LikeAnimationHider(this), 1000);
		likeNum = likeNum + 1;
		// Only the shown text changes; activity.likeCount keeps its old value.
		owner.activity.likeCountText.setText(likeNum + "");
		owner.activity.likeButton.setBackgroundResource(R.drawable.zan_big2);
		owner.activity.likeButton.setEnabled(false);
	}
}
