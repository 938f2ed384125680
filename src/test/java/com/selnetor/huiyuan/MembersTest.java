/*
 * Drives the member screens against the server's fixed data: a member's detail page with its fans,
 * follows and project sections, following and unfollowing, the fans and follows list screen, and
 * the all-members list. Each test launches an activity and waits for its asynchronous load to fill
 * public view fields. It then asserts the shown text and the Intent that a tap starts.
 * followStateTogglesBothWays and emptyFansAndEmptyFollowsShowTheirOwnStates change follow
 * relations on the server, and later assertions in the same test rely on those changes.
 */
package com.selnetor.huiyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.selnetor.R;
import com.selnetor.model.huiyuan.MembersActivity;
import com.selnetor.model.huiyuan.MembersFansListActivity;
import com.selnetor.model.huiyuan.MembersListActivity;
import com.selnetor.model.xiangmu.ProjectActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** Member page, follow, a member's fans / follows, all members. */
public class MembersTest extends HuiyuanTestSupport {

	/**
	 * Treats a non-null extraText as the sign that the member detail reply has arrived; every
	 * caller reads the page only after this wait.
	 */
	private static MembersActivity openMember(String memberUid) {
		MembersActivity page = launch(MembersActivity.class, memberIntent(memberUid));
		waitUntil("member detail", () -> page.extraText != null);
		return page;
	}

	/**
	 * Collects the title of every row in a project section into a set, so assertions check
	 * membership and ignore row order; two rows with the same title would count once.
	 */
	private static Set<String> projectTitles(android.widget.LinearLayout rows) {
		Set<String> titles = new HashSet<String>();
		for (int i = 0; i < rows.getChildCount(); i++) titles.add(text(rows.getChildAt(i), R.id.titleV));
		return titles;
	}

	@Test
	public void memberPageShowsDetailProjectsFansAndFollows() {
		MembersActivity page = openMember("U1003");
		// Waits for all four sections together because they fill asynchronously. Asserting after
		// the header alone would race the later replies. The expected counts are four fans, one
		// follow and two rows in each project section.
		waitUntil("fans, follows and both project sections", () -> page.fansListLayout.getChildCount() == 4
				&& page.focusListLayout.getChildCount() == 1 && page.investPrjLayout.getChildCount() == 2
				&& page.focusPrjLayout.getChildCount() == 2);
		assertEquals("王芳", text(page, R.id.headerTitleV));
		assertEquals("王芳", text(page, R.id.iv_vip_name));
		assertEquals("芳华医疗器械有限公司", text(page, R.id.iv_vip_comp));
		assertEquals("高级管理人员", text(page, R.id.iv_vip_sin));
		assertEquals("芳华医疗器械有限公司", text(page, R.id.tv_vip_detail_company));
		assertEquals("医疗行业从业十五年", text(page, R.id.tv_vip_detail_info));
		assertTrue(shown(page.vipFlag));
		assertEquals(page.getString(R.string.add_focus), text(page, R.id.tv_vip_detail_attention));
		// exactly four fans: all four shown, "more" on; newest follower first
		assertTrue(shown(page.fansMoreText) && page.fansLayout.isEnabled());
		assertEquals("周婷", text(page.fansListLayout.getChildAt(0), R.id.layout_friends_fans_name));
		assertEquals("张明", text(page.focusListLayout.getChildAt(0), R.id.layout_friends_fans_name));
		// invested: P002, P003; followed: P001, P002
		assertEquals(Set.of("智慧医疗云平台项目", "新禾现代农业示范园项目"), projectTitles(page.investPrjLayout));
		assertEquals(Set.of("绿能储能电站项目", "智慧医疗云平台项目"), projectTitles(page.focusPrjLayout));

		// The first fan row opens that fan's member page with the fan's uid in the memberUid
		// extra, and the first followed-project row opens ProjectActivity with its prjCode.
		page.fansListLayout.getChildAt(0).performClick();
		Intent fan = nextStarted(page);
		assertEquals(MembersActivity.class.getName(), fan.getComponent().getClassName());
		assertEquals("U1007", fan.getStringExtra("memberUid"));
		page.focusPrjLayout.getChildAt(0).performClick();
		Intent project = nextStarted(page);
		assertEquals(ProjectActivity.class.getName(), project.getComponent().getClassName());
		assertEquals("P001", project.getStringExtra("prjCode"));
	}

	/** Each tap sends the opposite of the state shown, and the label follows the server. */
	@Test
	public void followStateTogglesBothWays() {
		// loginAsDemo needs an activity, so a first page is opened only for it. The page is then
		// opened again so its detail load runs with the demo session and reports the demo user's
		// follow state.
		loginAsDemo(openMember("U1002"));
		MembersActivity page = openMember("U1002");
		String follow = page.getString(R.string.add_focus), unfollow = page.getString(R.string.cancel_focus);
		// the demo user follows U1002 already
		assertEquals(unfollow, text(page, R.id.tv_vip_detail_attention));
		// focusType holds the request the next tap will send: "1" while the label reads unfollow,
		// "0" once it reads follow.
		assertEquals("1", page.focusType);

		page.findViewById(R.id.ll_vip_detail_gz).performClick();
		waitUntil("unfollowed", () -> text(page, R.id.tv_vip_detail_attention).equals(follow));
		assertEquals("已取消关注", toast());
		assertEquals("0", page.focusType);
		// A freshly opened page reloads from the server, so this proves the unfollow was stored
		// and not only applied to the label.
		assertEquals(follow, text(openMember("U1002"), R.id.tv_vip_detail_attention));

		page.findViewById(R.id.ll_vip_detail_gz).performClick();
		waitUntil("followed again", () -> text(page, R.id.tv_vip_detail_attention).equals(unfollow));
		assertEquals("关注成功", toast());
		// the next tap must ask to unfollow
		assertEquals("1", page.focusType);
		assertEquals(unfollow, text(openMember("U1002"), R.id.tv_vip_detail_attention));
	}

	@Test
	public void fansOfAMemberAreListedAndOpenTheirPage() {
		MembersActivity page = openMember("U1003");
		// Waiting for fansLayout to be enabled ensures the fans reply has arrived before the tap.
		waitUntil("fans", () -> page.fansLayout.isEnabled());
		page.fansLayout.performClick();
		Intent intent = nextStarted(page);
		// The list screen learns what to show from the type extra: "2" for a member's fans, "1"
		// for the members that member follows, as the empty-state test also uses.
		assertEquals("2", intent.getStringExtra("type"));

		MembersFansListActivity list = launch(MembersFansListActivity.class, intent);
		waitUntil("four fans", () -> rowCount(list.listView) == 4);
		assertEquals(page.getString(R.string.he_fans), text(list, R.id.headerTitleV));
		assertEquals("周婷", text(row(list.listView, 0), R.id.tv_boss_list_name));
		// With rows present, neither empty state is shown.
		assertFalse(shown(list.emptyLayout) || shown(list.idoEmptyLayout));

		clickRow(list.listView, 0);
		Intent member = nextStarted(list);
		assertEquals(MembersActivity.class.getName(), member.getComponent().getClassName());
		assertEquals("U1007", member.getStringExtra("memberUid"));
	}

	@Test
	public void emptyFansAndEmptyFollowsShowTheirOwnStates() throws Exception {
		// The list screen is launched directly for a member with no fans; only the fans empty
		// layout appears, not the follows one.
		Intent fans = intent(MembersFansListActivity.class).putExtra("memberUid", "U1004").putExtra("type", "2");
		MembersFansListActivity noFans = launch(MembersFansListActivity.class, fans);
		waitUntil("no fans", () -> shown(noFans.emptyLayout));
		assertFalse(shown(noFans.idoEmptyLayout));

		// U1007 follows only U1003; after unfollowing, the follows list is empty
		post("memberFocus", "uid", "U1007", "memberUid", "U1003", "type", "1");
		Intent follows = intent(MembersFansListActivity.class).putExtra("memberUid", "U1007").putExtra("type", "1");
		MembersFansListActivity noFollows = launch(MembersFansListActivity.class, follows);
		waitUntil("no follows", () -> shown(noFollows.idoEmptyLayout));
		assertFalse(shown(noFollows.emptyLayout));
		// The empty follows state offers a button that leads to the all-members list.
		noFollows.findViewById(R.id.idoNoneButton).performClick();
		assertEquals(MembersListActivity.class.getName(), nextStarted(noFollows).getComponent().getClassName());
	}

	@Test
	public void allMembersListRefreshesAndOpensAMember() {
		MembersListActivity list = launch(MembersListActivity.class, intent(MembersListActivity.class));
		// All eight members arrive on the first page.
		waitUntil("all members", () -> rowCount(list.listView) == 8);
		assertEquals(list.getString(R.string.big_boss), text(list, R.id.headerTitleV));
		// most points first
		String first = text(row(list.listView, 0), R.id.tv_boss_list_name);

		// A pull-to-refresh must replace page one rather than append to it, so the count stays
		// eight and the top row is unchanged; loadMode is expected to read 2 afterwards.
		pullToRefresh(list.pullDownView);
		waitUntil("page 1 again, not appended", () -> rowCount(list.listView) == 8);
		assertEquals(2, list.loadMode);
		assertEquals(first, text(row(list.listView, 0), R.id.tv_boss_list_name));
		// Tapping the footer asks for the next page; with no more members the footer text becomes
		// no_data and the row count stays eight.
		footer(list.listView).performClick();
		waitUntil("no further page", () -> footer(list.listView).getText().toString().equals(list.getString(R.string.no_data)));
		assertEquals(8, rowCount(list.listView));

		clickRow(list.listView, 2);
		Intent member = nextStarted(list);
		assertEquals(MembersActivity.class.getName(), member.getComponent().getClassName());
		// clickRow index 2 matches dataList index 2, so the started intent carries that row's uid.
		assertEquals(list.dataList.get(2).get("uid"), member.getStringExtra("memberUid"));
		assertTrue(list.findViewById(R.id.noneLayout).getVisibility() != View.VISIBLE);
	}
}
