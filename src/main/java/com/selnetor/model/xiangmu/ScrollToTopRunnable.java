/*
 * Scrolls the shared detailsScrollView of the given ProjectActivity back to its top each time it
 * runs.
 */
package com.selnetor.model.xiangmu;

import android.widget.ScrollView;

/**详情滚动到顶部*/
class ScrollToTopRunnable implements Runnable {

	final ProjectActivity activity;

	ScrollToTopRunnable(ProjectActivity projectActivity) {
		activity = projectActivity;
	}

	@Override
	public void run() {
		activity.detailsScrollView.fullScroll(ScrollView.FOCUS_UP);
	}
}
