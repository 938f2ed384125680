/*
 * Covers the user's applied, invested and followed project lists, each test launching a screen
 * after logging in and waiting for its list to fill. Every test depends on the test data's fixed
 * projects and counts: P008 unpaid, P003 paid, P001 invested, P005 first among four followed, with
 * 5 applied and 4 invested rows. Rows are found by prjCode through indexOf, so a test does not
 * rely on their order on screen. Taps are checked by the intent each one starts.
 */
package com.selnetor.xiangmu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.selnetor.R;
import com.selnetor.model.caifu.InvestDetailActivity;
import com.selnetor.model.user.UserSession;
import com.selnetor.model.xiangmu.MyProjectListActivity;
import com.selnetor.model.xiangmu.ProjectActivity;
import com.selnetor.model.xiangmu.ProjectListActivity;
import com.selnetor.web.WebActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 8 and 9: my applied and invested projects, and a followed-project list. */
public class ProjectListsTest extends XiangmuTestSupport {

	/**
	 * Scans the rows in order and gives the first index whose prjCode matches; a missing code
	 * throws AssertionError naming it, so the test fails there and not on a later view look-up.
	 */
	static int indexOf(List<Map<String, String>> rows, String prjCode) {
		for (int i = 0; i < rows.size(); i++) if (rows.get(i).get("prjCode").equals(prjCode)) return i;
		throw new AssertionError(prjCode + " not listed");
	}

	@Test
	public void myProjectsAppliedAndInvestedTabsWithTheirLinks() {
		startAndLogin();
		MyProjectListActivity my = launch(MyProjectListActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyProjectListActivity.class));
		// Both tabs' requests must have answered before any row is read: the list view shows the
		// applied tab's 5 rows, and investList already holds the 4 invested rows for the later tab
		// switch.
		waitUntil("both tabs", () -> rowCount(my.listView) == 5 && my.investList.size() == 4);

		// A pay-pending row shows its pay button and hides the bottom block; the button must open
		// the pay page for this user and project.
		View unpaid = row(my.listView, indexOf(my.dataList, "P008"));
		assertEquals(View.VISIBLE, unpaid.findViewById(R.id.tv_treasure_comment_btn).getVisibility());
		assertEquals(View.GONE, unpaid.findViewById(R.id.ll_treasure_bottom).getVisibility());
		unpaid.findViewById(R.id.tv_treasure_comment_btn).performClick();
		assertTrue(started(my, WebActivity.class).getStringExtra("site").contains("PtlPay!prjPayCfm.action?uid=U1001&prjCode=P008"));
		// a paid row bound into that recycled pay-pending view shows its paid label
		View recycled = my.listView.getAdapter().getView(my.listView.getHeaderViewsCount() + indexOf(my.dataList, "P003"), unpaid, my.listView);
		assertTrue(shown(recycled.findViewById(R.id.tv_treasure_comment)));
		View paid = row(my.listView, indexOf(my.dataList, "P003"));
		assertEquals("已支付", text(paid, R.id.tv_treasure_comment));
		assertEquals("200000元", text(paid, R.id.rGrowAmtV));
		// A tap anywhere on the applied row opens the project screen for that row's code.
		paid.findViewById(R.id.fl_myProject_applay_all).performClick();
		assertEquals("P003", started(my, ProjectActivity.class).getStringExtra("prjCode"));

		// After the switch the test looks rows up in dataList again, so it expects dataList to
		// hold the invested rows from here on.
		my.findViewById(R.id.sign_tv2).performClick();
		assertEquals(4, rowCount(my.listView));
		View invested = row(my.listView, indexOf(my.dataList, "P001"));
		assertEquals(View.VISIBLE, invested.findViewById(R.id.fl_myProject_invest_all).getVisibility());
		assertEquals("5万元", text(invested, R.id.tv_myProject_invest_amt));
		assertEquals("星河资产管理有限公司", text(invested, R.id.tv_myProject_invest_growAmt));
		// The fund-use link opens a web page with its own fixed title, unlike the pay link above.
		invested.findViewById(R.id.usePUriV).performClick();
		Intent use = started(my, WebActivity.class);
		assertTrue(use.getStringExtra("site").contains("PtlPage!fundUse.action"));
		assertEquals("资金使用情况", use.getStringExtra("title"));
		invested.findViewById(R.id.tv_treasure_invest_detail).performClick();
		assertEquals("P001", started(my, InvestDetailActivity.class).getStringExtra("prjCode"));
		invested.findViewById(R.id.fl_myProject_invest_all).performClick();
		assertEquals("P001", started(my, ProjectActivity.class).getStringExtra("prjCode"));

		// the invested tab chosen while its rows are on their way: the empty view goes when they arrive
		my.onRefresh();
		// The tab is picked right after the refresh starts, before its rows arrive, so at first
		// only the empty layout can show.
		my.findViewById(R.id.sign_tv2).performClick();
		assertEquals(View.VISIBLE, my.emptyLayout.getVisibility());
		waitUntil("invested rows again", () -> rowCount(my.listView) == 4);
		assertEquals(View.GONE, my.emptyLayout.getVisibility());
	}

	@Test
	public void followedProjectsListOpensTheTappedProject() {
		startAndLogin();
		// The title extra is echoed in the header, and type "1" selects the followed list.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectListActivity.class)
				.putExtra("uid", UserSession.uid).putExtra("title", "我关注的项目").putExtra("type", "1");
		ProjectListActivity list = launch(ProjectListActivity.class, intent);
		waitUntil("followed projects", () -> rowCount(list.listView) == 4);
		assertEquals("我关注的项目", text(list, R.id.headerTitleV));
		assertEquals(View.GONE, list.emptyView.getVisibility());
		View first = row(list.listView, 0);
		assertEquals("山水文旅小镇项目", text(first, R.id.titleV));
		// The " +" in the pattern means one or more spaces, so any run of spaces between the label
		// and 10% passes.
		assertTrue(text(first, R.id.returnNameV).matches("预期年化收益 +10%"));
		// Data row 0 is clicked as adapter position 1, which counts one header view ahead of it.
		list.listView.performItemClick(first, 1, 0);
		assertEquals("P005", started(list, ProjectActivity.class).getStringExtra("prjCode"));
	}

	/** A refresh that finds nothing left takes the shown rows off the list view too. */
	@Test
	public void refreshAfterUnfollowingAllEmptiesTheList() throws Exception {
		startAndLogin();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectListActivity.class)
				.putExtra("uid", UserSession.uid).putExtra("title", "我关注的项目").putExtra("type", "1");
		ProjectListActivity list = launch(ProjectListActivity.class, intent);
		waitUntil("followed projects", () -> rowCount(list.listView) == 4);
		// prjFocus toggles a follow, so one post per listed project removes all four follows
		// before the refresh.
		for (Map<String, String> row : list.dataList) post("prjFocus", "uid", UserSession.uid, "prjCode", row.get("prjCode"), "type", "1");
		list.onRefresh();
		waitUntil("empty view", () -> list.emptyView.getVisibility() == View.VISIBLE);
		// getCount includes header and footer views, so this equality means no data rows are left.
		assertEquals(list.listView.getHeaderViewsCount() + list.listView.getFooterViewsCount(), list.listView.getCount());
	}
}
