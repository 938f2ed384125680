/*
 * Opens projects in three states (not started, open and full, ended) and checks the state label,
 * the percent views, the time line and what the invest button shows over time. Each test runs only
 * the app start, without logging in, then waits for the project detail to load.
 */
package com.selnetor.xiangmu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.selnetor.model.xiangmu.ProjectActivity;

import org.junit.Test;

/** The state label, percent views, time line and invest-button countdown by finsts and dates. */
public class ProjectStateRulesTest extends XiangmuTestSupport {

	@Test
	public void notStartedShowsStartTimeWithoutPercent() {
		startApp();
		ProjectActivity p = openProject("P004");
		assertEquals("即将开始", p.stateView.getText().toString());
		assertEquals(View.GONE, p.percentView.getVisibility());
		assertEquals(View.GONE, p.percentTitleView.getVisibility());
		String start = p.timeView.getText().toString();
		// The start time must carry a full date and clock time, while the ended case below shows
		// only the date.
		assertTrue(start, start.matches("开始时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		// the count-down to the start keeps the start time on the button and hides the ring
		waitUntil("start count-down", () -> p.investBtn.getText().toString().equals(start));
		assertEquals(View.GONE, p.stateLayout.getVisibility());
	}

	@Test
	public void openProjectCountsDownToTheEnd() {
		startApp();
		ProjectActivity full = openProject("P002");
		assertEquals("认筹已满", full.stateView.getText().toString());
		assertEquals("100%", full.percentView.getText().toString());
		assertEquals(View.VISIBLE, full.percentTitleView.getVisibility());
		// The button text holds the time left in days, hours, minutes and seconds, so the wait
		// passes only once the count-down has ticked.
		waitUntil("end count-down", () -> full.investBtn.getText().toString().matches("立即投资\\(剩余\\d+天\\d+时\\d+分\\d+秒\\)"));
		assertEquals(View.VISIBLE, full.stateLayout.getVisibility());
	}

	@Test
	public void endedProjectShowsEndDateAndNoCountdown() {
		startApp();
		ProjectActivity p = openProject("P003");
		assertEquals("融资结束", p.stateView.getText().toString());
		assertEquals(View.VISIBLE, p.percentView.getVisibility());
		assertEquals(View.GONE, p.percentTitleView.getVisibility());
		assertTrue(p.timeView.getText().toString().matches("结束时间：\\d{4}-\\d\\d-\\d\\d"));
		// Idling past a second gives a running count-down time to rewrite the button, so the plain
		// label proves none was started.
		idleFor(1500);
		assertEquals("立即投资", p.investBtn.getText().toString());
	}
}
