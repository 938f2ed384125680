package com.selnetor.model.shequ.theme;

import android.view.View;

/**
 * 点赞动画隐藏任务
 */
class LikeAnimationHider implements Runnable {
	final LikeListener owner;

	LikeAnimationHider(LikeListener owner) {
		this.owner = owner;
	}

	/**
	 * Hides addOneText again after the +1 animation started by LikeListener.
	 */
	@Override
	public void run() {
		owner.owner.activity.addOneText.setVisibility(View.GONE);
	}
}
