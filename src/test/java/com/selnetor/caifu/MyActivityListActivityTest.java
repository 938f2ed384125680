/*
 * Tests the screen that lists the user's activity orders in two tabs. Rows show a pay button by
 * order state and open payment or sign-up pages in WebActivity. Switching tabs swaps dataList, and
 * onRefresh reloads the current tab. The second test replays a return to the screen followed by an
 * upward drag, and checks that the rows come back.
 */
package com.selnetor.caifu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.selnetor.R;
import com.selnetor.model.huodong.MyActivityListActivity;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job 6: my activities, opened from my info (no extras). */
public class MyActivityListActivityTest extends CaifuTestBase {

	@Test
	public void twoTabsPayAndSignUpOpenTheirPagesAndRefreshReloads() {
		loggedIn();
		MyActivityListActivity activity = launch(MyActivityListActivity.class, new Intent());
		// both tab replies arrive before the first handler message on this host
		waitUntil("both tabs loaded", () -> activity.dataList.size() == 4 && activity.otherActivities.size() == 2);

		View unpaid = row(activity, "orderNo", "O001");
		assertEquals("立即付款", text(unpaid, R.id.bt_activity_commit));
		assertEquals("我支持了：100元", text(unpaid, R.id.tv_activity_item1));
		unpaid.findViewById(R.id.bt_activity_commit).performClick();
		openedPage(activity, "PtlPay!confirmOrder.action", "orderNo=O001");
		assertEquals("重新付款", text(row(activity, "orderNo", "O003"), R.id.bt_activity_commit));
		// sign-up ended unpaid: no pay button
		assertEquals(View.GONE, row(activity, "orderNo", "O004").findViewById(R.id.bt_activity_commit).getVisibility());
		row(activity, "orderNo", "O002").findViewById(R.id.ll_activity_item).performClick();
		openedPage(activity, "PtlSignup!actRegInit.action", "activityNo=A005");

		// the tab row is the list header after the pull-down one
		activity.listView.getAdapter().getView(1, null, activity.listView).findViewById(R.id.sign_tv2).performClick();
		// Right after the tap, with no wait, dataList holds the second tab's two entries.
		assertEquals(2, activity.dataList.size());
		View online = row(activity, "actNo", "A004");
		assertEquals(View.GONE, online.findViewById(R.id.ll_myActivity_adress).getVisibility());
		online.findViewById(R.id.ll_myActivity_item_else).performClick();
		openedPage(activity, "PtlSignup!actRegInit.action", "activityNo=A004");

		// The first entry is kept by reference. The wait passes only when a different map object
		// sits there, which shows the rows were reloaded and not just kept.
		Map<String, String> before = activity.dataList.get(0);
		activity.onRefresh();
		// Advancing the looper clock one second lets work posted with a delay run before waiting
		// for the reply.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitUntil("tab 1 reloaded", () -> activity.dataList.size() == 2 && activity.dataList.get(0) != before);
		// Refreshing leaves the second tab selected.
		assertEquals(1, activity.currentTab);
	}

	/** Back on the screen with rows shown, the user scrolls the list before the replies refill it. */
	@Test
	public void scrollingRightAfterReturningToTheScreenKeepsTheList() {
		loggedIn();
		ActivityController<MyActivityListActivity> screen = Robolectric.buildActivity(MyActivityListActivity.class, new Intent()).setup();
		MyActivityListActivity activity = screen.get();
		ListView list = activity.listView;
		waitUntil("rows", () -> rowCount(list) == 4);
		// This controller is built here instead of through launch, so the test destroys it itself
		// at the end. Going from pause through resume replays leaving the screen and coming back.
		screen.pause().stop().restart().start().resume();
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		// Moves go from y 380 to 20 in 20 px steps, each stamped 20 ms after the previous one, and
		// the UP comes at t+500. The list reads this as an upward drag.
		for (int y = 380; y > 0; y -= 20) list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 0, 0));
		waitUntil("rows again", () -> rowCount(list) == 4);
		screen.pause().stop().destroy();
	}
}
