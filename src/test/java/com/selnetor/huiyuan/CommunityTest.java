/*
 * Exercises the project community: the list screen with its all and mine tabs, the theme screen
 * with its comments and replies, and the new-theme page. Tabs are fragments found by tag on the
 * list screen, and tab waits until the fragment exists with its list view before any row is read.
 * Lists fill after loads that finish later, so most checks build rows through the list adapters
 * and wait for row counts. Pulls come from HuiyuanTestSupport; clicks, row counts and footers come
 * from the shared helpers.
 */
package com.selnetor.huiyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.selnetor.R;
import com.selnetor.controller.parent.BaseFragment;
import com.selnetor.controller.utils.UiLabels;
import com.selnetor.model.shequ.CommunityActivity;
import com.selnetor.model.shequ.CommunityListActivity;
import com.selnetor.model.shequ.NewThemeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Project community: theme lists, a theme with its comments, a new theme. */
public class CommunityTest extends HuiyuanTestSupport {

	/** Opened from project P001's detail, logged in as the demo user; the "all" tab holds 3 themes. */
	private static CommunityListActivity openCommunity() {
		CommunityListActivity screen = launch(CommunityListActivity.class, intent(CommunityListActivity.class).putExtra("prjCode", "P001"));
		// Login happens on the already open screen, before the tab is awaited.
		loginAsDemo(screen);
		BaseFragment all = tab(screen, UiLabels.allThemeLabel);
		waitUntil("all themes", () -> rowCount(all.listView) == 3);
		return screen;
	}

	private static BaseFragment tab(CommunityListActivity screen, String tag) {
		// The fragment may not be added, or may lack its list, right after start, so both are
		// polled; the lookup is repeated after the wait because the lambda only yields a boolean.
		waitUntil(tag, () -> {
			BaseFragment f = (BaseFragment) screen.getFragmentManager().findFragmentByTag(tag);
			return f != null && f.listView != null;
		});
		return (BaseFragment) screen.getFragmentManager().findFragmentByTag(tag);
	}

	/** Theme F001 (3 replies), opened from the "all" tab. */
	private static CommunityActivity openFirstTheme(CommunityListActivity screen) {
		clickRow(tab(screen, UiLabels.allThemeLabel).listView, 2);
		// The click records a start, and the theme is launched from that intent so it gets the
		// curNo and prjCode extras.
		CommunityActivity theme = launch(CommunityActivity.class, nextStarted(screen));
		waitUntil("comments", () -> rowCount(theme.listView) > 0);
		return theme;
	}

	private static View themeHeader(CommunityActivity theme) {
		// Position 1 of the adapter is the theme itself, shown as a header above its comments.
		return theme.listView.getAdapter().getView(1, null, theme.listView);
	}

	private static void reply(CommunityActivity theme, String text) {
		// The first button opens the send bar; the text then enables the real send button, which
		// is clicked.
		theme.findViewById(R.id.bt_community_send).performClick();
		theme.contentEdit.setText(text);
		theme.findViewById(R.id.bt_community_detail_send).performClick();
	}

	@Test
	public void allAndMyThemesAreListedAndARowOpensTheTheme() {
		CommunityListActivity screen = openCommunity();
		assertEquals(screen.getString(R.string.community), text(screen, R.id.headerTitleV));
		BaseFragment all = tab(screen, UiLabels.allThemeLabel);
		assertEquals("王芳", text(row(all.listView, 0), R.id.tv_comment_item_name));
		// A theme with no replies shows only the label, while one with replies appends the count.
		assertEquals("评论", text(row(all.listView, 0), R.id.tv_comment_item_rpl_num));
		assertEquals("评论3", text(row(all.listView, 2), R.id.tv_comment_item_rpl_num));

		screen.findViewById(R.id.rl_community_my).performClick();
		BaseFragment mine = tab(screen, UiLabels.myThemeLabel);
		waitUntil("my themes", () -> rowCount(mine.listView) == 1);
		// Switching tabs detaches the other fragment rather than removing it, so the same fragment
		// object returns when switching back.
		assertTrue(all.isDetached());
		assertEquals("张明", text(row(mine.listView, 0), R.id.tv_comment_item_name));
		clickRow(mine.listView, 0);
		Intent theme = nextStarted(screen);
		assertEquals(CommunityActivity.class.getName(), theme.getComponent().getClassName());
		assertEquals("F002", theme.getStringExtra("curNo"));
		assertEquals("P001", theme.getStringExtra("prjCode"));

		screen.findViewById(R.id.rl_community_all).performClick();
		// Attaching and detaching may settle after the click, hence the wait.
		waitUntil("all tab back", () -> !all.isDetached() && mine.isDetached());
	}

	/** A second community screen shows its own tab, and closing it leaves the first one's tab switch whole. */
	@Test
	public void eachCommunityScreenKeepsItsOwnTab() {
		CommunityListActivity first = openCommunity();
		BaseFragment all = tab(first, UiLabels.allThemeLabel);
		ActivityController<CommunityListActivity> second = Robolectric.buildActivity(CommunityListActivity.class,
				intent(CommunityListActivity.class).putExtra("prjCode", "P001")).setup();
		BaseFragment secondAll = tab(second.get(), UiLabels.allThemeLabel);
		waitUntil("second screen's themes", () -> rowCount(secondAll.listView) == 3);
		// The second screen is fully destroyed before the first is touched, and its teardown must
		// not break the first screen's tab switch.
		second.pause().stop().destroy();

		first.findViewById(R.id.rl_community_my).performClick();
		tab(first, UiLabels.myThemeLabel);
		assertTrue(all.isDetached());
	}

	@Test
	public void themeShowsItsCommentsAndAReplyIsListed() {
		CommunityActivity theme = openFirstTheme(openCommunity());
		assertEquals(3, rowCount(theme.listView));
		View header = themeHeader(theme);
		assertEquals("李华", text(header, R.id.tv_comment_item_name));
		assertTrue(text(header, R.id.tv_comment_item_content).startsWith("储能行业前景讨论"));
		assertEquals("评论3", text(header, R.id.tv_comment_item_rpl_num));
		assertEquals("同意，回收期大约五到六年。", text(row(theme.listView, 0), R.id.tv_comment_item_content));

		View sendLayout = theme.findViewById(R.id.rl_community_send_layout);
		View send = theme.findViewById(R.id.bt_community_detail_send);
		assertFalse(shown(sendLayout));
		theme.findViewById(R.id.bt_community_send).performClick();
		assertTrue(shown(sendLayout));
		assertFalse(send.isEnabled());
		reply(theme, "储能补贴明年会退坡吗？");
		// The reply shows as the last of four rows and the input is cleared; the header fetched
		// before the reply now shows the count 4.
		waitUntil("reply listed", () -> rowCount(theme.listView) == 4);
		assertEquals("评论成功", toast());
		assertEquals("", theme.contentEdit.getText().toString());
		assertEquals("储能补贴明年会退坡吗？", text(row(theme.listView, 3), R.id.tv_comment_item_content));
		assertEquals("张明", text(row(theme.listView, 3), R.id.tv_comment_item_name));
		assertEquals("评论4", text(header, R.id.tv_comment_item_rpl_num));
	}

	/** After a pull the comments come a page at a time; a reply then reloads them all, once each. */
	@Test
	public void commentsArePagedAfterARefreshAndAReplyReloadsWithoutDuplicates() throws Exception {
		// Ten more comments from another user make 13 on theme F001 before the screen opens.
		for (int i = 1; i <= 10; i++) post("prjForum", "uid", "U1002", "prjCode", "P001", "curNo", "F001", "desc", "补充" + i);
		CommunityActivity theme = openFirstTheme(openCommunity());
		waitUntil("all 13 comments", () -> rowCount(theme.listView) == 13);

		pullToRefresh(theme.pullDownView);
		// The first load lists all 13; only after a pull does the screen page them, 10 at first,
		// with the footer appending the last 3.
		waitUntil("page 1", () -> rowCount(theme.listView) == 10);
		footer(theme.listView).performClick();
		waitUntil("page 2 appended", () -> rowCount(theme.listView) == 13);

		reply(theme, "看好");
		// A reply reloads from the start: 13 plus the reply makes 14, with no page appended twice.
		waitUntil("reloaded with the reply", () -> theme.contentEdit.length() == 0 && rowCount(theme.listView) == 14);
		// Extra idle time lets any late load land, and the count must still be 14.
		idleFor(300);
		assertEquals(14, rowCount(theme.listView));
	}

	@Test
	public void newThemeIsPublishedOnlyWithTextAndShowsInTheLists() {
		CommunityListActivity screen = openCommunity();
		screen.findViewById(R.id.bt_community_submit).performClick();
		NewThemeActivity page = launch(NewThemeActivity.class, nextStarted(screen));
		View publish = page.findViewById(R.id.rightBtnV);
		EditText box = (EditText) page.findViewById(R.id.et_topic_content);
		assertEquals(page.getString(R.string.published), text(page, R.id.rightBtnV));
		// Publish stays disabled while the box is empty and is enabled as soon as it has text.
		assertFalse(publish.isEnabled());
		box.setText("请问项目的并网时间？");
		assertTrue(publish.isEnabled());
		box.setText("");
		assertFalse(publish.isEnabled());
		// Surrounding spaces are trimmed, so the lists show the text without them.
		box.setText(" 请问项目的并网时间？ ");
		publish.performClick();
		waitUntil("published", page::isFinishing);
		assertEquals("发表成功", toast());

		BaseFragment all = tab(screen, UiLabels.allThemeLabel);
		pullToRefresh(all.pullDownView);
		// The new theme only appears after a pull, at the top of four rows; the mine tab then
		// holds two.
		waitUntil("new theme on top", () -> rowCount(all.listView) == 4);
		assertEquals("请问项目的并网时间？", text(row(all.listView, 0), R.id.tv_comment_item_content));
		screen.findViewById(R.id.rl_community_my).performClick();
		BaseFragment mine = tab(screen, UiLabels.myThemeLabel);
		waitUntil("mine too", () -> rowCount(mine.listView) == 2);
		assertEquals("请问项目的并网时间？", text(row(mine.listView, 0), R.id.tv_comment_item_content));
	}
}
