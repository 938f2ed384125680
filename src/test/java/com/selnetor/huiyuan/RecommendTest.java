/*
 * Checks the screen that recommends a member to the logged-in user's fans: reaching it from the
 * member page, the ticks on its rows, and what the send button does with them. Results are read
 * back by logging in as each fan and taking the rMemberNum count from the login reply.
 */
package com.selnetor.huiyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.selnetor.R;
import com.selnetor.model.huiyuan.InnerRecomm2FansActivity;
import com.selnetor.model.huiyuan.MembersActivity;

import org.junit.Test;

/** Recommending a member to my fans. */
public class RecommendTest extends HuiyuanTestSupport {

	/** From the member page, logged in as the demo user; the list holds the demo user's six fans. */
	private static InnerRecomm2FansActivity openRecommend(String memberUid) {
		// The member page opens before login and the recommend button is tapped after it; the
		// started intent carries the member uid in the code extra.
		MembersActivity page = launch(MembersActivity.class, memberIntent(memberUid));
		loginAsDemo(page);
		page.findViewById(R.id.ll_vip_detail_tj).performClick();
		Intent intent = nextStarted(page);
		assertEquals(memberUid, intent.getStringExtra("code"));
		InnerRecomm2FansActivity screen = launch(InnerRecomm2FansActivity.class, intent);
		waitUntil("my fans", () -> rowCount(screen.listView) == 6);
		return screen;
	}

	private static boolean ticked(View row) {
		return ((CheckBox) row.findViewById(R.id.memberCB)).isChecked();
	}

	/**
	 * Logs in as the given fan and returns, as a string, how many members have been recommended to
	 * them.
	 */
	private static String membersRecommendedTo(String tel, String pwd) throws Exception {
		return loginReply(tel, pwd).getString("rMemberNum");
	}

	@Test
	public void memberIsRecommendedToTheTickedFans() throws Exception {
		InnerRecomm2FansActivity screen = openRecommend("U1007");
		assertEquals("推荐给粉丝", text(screen, R.id.headerTitleV));
		View send = screen.findViewById(R.id.rightBtnV);
		// With nothing ticked, send only shows a toast and the screen stays open.
		send.performClick();
		assertEquals("请至少选择一个粉丝", toast());
		assertFalse(screen.isFinishing());

		View zhao = row(screen.listView, 3);
		assertEquals("赵强", text(zhao, R.id.nameV));
		assertFalse(ticked(zhao));
		// Tapping anywhere on a row toggles its checkbox.
		zhao.performClick();
		assertTrue(ticked(zhao));
		send.performClick();
		waitUntil("sent", screen::isFinishing);
		assertEquals("推荐成功", toast());
		assertEquals("1", membersRecommendedTo("13600136003", "136003"));
	}

	/** Only the rows ticked now are sent; a refresh brings the rows back unticked and drops the old ticks. */
	@Test
	public void onlyTheFansTickedNowGetTheRecommendation() throws Exception {
		InnerRecomm2FansActivity screen = openRecommend("U1007");
		View send = screen.findViewById(R.id.rightBtnV);
		row(screen.listView, 0).performClick();
		// The refresh reloads the six rows with every checkbox cleared, so the tick placed before
		// it is lost and send refuses again.
		pullToRefresh(screen.pullDownView);
		waitUntil("reloaded", () -> screen.loadMode == 2 && rowCount(screen.listView) == 6);
		assertFalse(ticked(row(screen.listView, 0)));
		send.performClick();
		assertEquals("请至少选择一个粉丝", toast());

		View sun = row(screen.listView, 0), liu = row(screen.listView, 1);
		assertEquals("孙磊", text(sun, R.id.nameV));
		assertEquals("刘洋", text(liu, R.id.nameV));
		sun.performClick();
		liu.performClick();
		// Tapping the checkbox itself after the row toggles it back off, leaving only the first
		// row ticked. So the first row's fan counts one recommendation and the second row's fan
		// counts none.
		liu.findViewById(R.id.memberCB).performClick();
		assertFalse(ticked(liu));
		send.performClick();
		waitUntil("sent", screen::isFinishing);
		assertEquals("1", membersRecommendedTo("15800158007", "158007"));
		assertEquals("0", membersRecommendedTo("13300133005", "133005"));
	}
}
