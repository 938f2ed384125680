/*
 * Tests, as the demo user, the list screens the dashboard leads to and one project's detail.
 * Invested projects open a detail screen, and applied projects show either a paid state or a pay
 * button. Investment records come in pages of ten with new investments first. The detail screen
 * lists one project's records.
 */
package com.selnetor.caifu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.selnetor.R;
import com.selnetor.model.caifu.InvestDeedsActivity;
import com.selnetor.model.caifu.InvestDetailActivity;
import com.selnetor.model.caifu.InvestListActivity;
import com.selnetor.model.caifu.RaiseListActivity;

import org.junit.Test;

/** Jobs 2-5: the lists the treasure sections lead to (no extras), and one project's detail. */
public class TreasureListsTest extends CaifuTestBase {

	@Test
	public void investedProjectsListOpensTheInvestmentDetail() {
		loggedIn();
		InvestListActivity activity = launch(InvestListActivity.class, new Intent());
		waitUntil("invested projects", () -> activity.dataList.size() == 4);
		View row = row(activity, "prjCode", "P003");
		assertEquals("20万", text(row, R.id.rReqInvestAmtV));
		// 24000元 is 12% of the 200000 invested in P003.
		assertEquals("24000元", text(row, R.id.tv_treasure_invest_gains));
		row.findViewById(R.id.tv_treasure_invest_detail).performClick();
		Intent detail = started(activity, InvestDetailActivity.class);
		assertEquals("P003", detail.getStringExtra("prjCode"));
		assertEquals("新禾现代农业示范园项目", detail.getStringExtra("name"));
	}

	@Test
	public void appliedProjectsShowPayStateAndPay() {
		loggedIn();
		RaiseListActivity activity = launch(RaiseListActivity.class, new Intent());
		waitUntil("applied projects", () -> activity.dataList.size() == 5);
		View paid = row(activity, "prjCode", "P002");
		assertEquals(View.VISIBLE, paid.findViewById(R.id.tv_treasure_comment).getVisibility());
		assertEquals("已支付", text(paid, R.id.tv_treasure_comment));
		assertEquals(View.GONE, paid.findViewById(R.id.tv_treasure_comment_btn).getVisibility());
		// part paid on an open project: the pay button
		View open = row(activity, "prjCode", "P001");
		assertEquals(View.GONE, open.findViewById(R.id.tv_treasure_comment).getVisibility());
		assertEquals("30000元", text(open, R.id.rGrowAmtV));
		open.findViewById(R.id.tv_treasure_comment_btn).performClick();
		openedPage(activity, "PtlPay!prjPayCfm.action", "prjCode=P001");
	}

	@Test
	public void investmentRecordsPageAndShowNewInvestments() {
		loggedIn();
		// Five new unpaid records of 10000 join the demo user's six, 11 in all, so the first page
		// holds 10 and onMore brings the 11th.
		for (int i = 0; i < 5; i++) invest("P008", "10000");
		InvestDeedsActivity activity = launch(InvestDeedsActivity.class, new Intent());
		waitUntil("first page", () -> activity.dataList.size() == 10);
		// The new records come first, so the top entry is the P008 project, shown as 1万元 and 待支付.
		assertEquals("新能源汽车零部件项目", activity.dataList.get(0).get("prjName"));
		View row = activity.adapter.getView(0, null, activity.listView);
		assertEquals("1万元", text(row, R.id.tv_investDeedsItem_amt));
		assertEquals("待支付", text(row, R.id.tv_investDeedsItem_state));
		activity.onMore();
		waitUntil("second page", () -> activity.dataList.size() == 11);
		// The last and oldest entry belongs to another project, and loading false shows the second
		// page has finished.
		assertEquals("新禾现代农业示范园项目", activity.dataList.get(10).get("prjName"));
		assertFalse(activity.loading);
	}

	@Test
	public void investmentDetailListsOneProjectsRecords() {
		loggedIn();
		Intent intent = new Intent();
		intent.putExtra("prjCode", "P001");
		intent.putExtra("name", "绿能储能电站项目");
		InvestDetailActivity activity = launch(InvestDetailActivity.class, intent);
		// The detail screen adds one child view per record to container instead of using a list,
		// so the child count is the record count.
		waitUntil("records of P001", () -> activity.container.getChildCount() == 2);
		// The header title comes from the "name" extra.
		assertEquals("绿能储能电站项目", text(activity, R.id.headerTitleV));
		assertEquals("待支付", text(activity.container.getChildAt(0), R.id.investListence));
		assertEquals("2万元", text(activity.container.getChildAt(0), R.id.investAmt));
		assertEquals("已支付", text(activity.container.getChildAt(1), R.id.investListence));
	}
}
