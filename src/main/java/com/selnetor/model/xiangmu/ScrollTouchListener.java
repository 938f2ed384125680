/*
 * On every touch event on the detail scroll view, asks the activity to recompute whether its
 * back-to-top button shows, and never consumes the event.
 */
package com.selnetor.model.xiangmu;

import android.view.MotionEvent;
import android.view.View;

/**详情滚动视图触摸监听，更新返回顶部按钮的状态*/
class ScrollTouchListener implements View.OnTouchListener {

	final ProjectActivity activity;

	ScrollTouchListener(ProjectActivity projectActivity) {
		activity = projectActivity;
	}

	/**
	 * Returns false so the ScrollView still scrolls with the touch.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.updateBackTopVisibility();
		return false;
	}
}
