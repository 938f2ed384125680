/*
 * Tests the dashboard for the demo user. It waits for the five sections to fill, then checks
 * totals and shares worked out from the seeded investments. Last, it clicks rows and "more" links
 * and checks which screen or page each one starts.
 */
package com.selnetor.caifu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.selnetor.R;
import com.selnetor.model.caifu.InvestDeedsActivity;
import com.selnetor.model.caifu.InvestDetailActivity;
import com.selnetor.model.caifu.InvestListActivity;
import com.selnetor.model.caifu.RaiseListActivity;
import com.selnetor.model.caifu.TreasureActivity;
import com.selnetor.model.huodong.MyActivityListActivity;
import com.selnetor.model.xiangmu.ProjectActivity;

import org.junit.Test;

/** Job 1: the treasure dashboard, opened from my info (no extras). */
public class TreasureActivityTest extends CaifuTestBase {

	/**
	 * Only direct children of the section are searched, and each must contain the view with the
	 * id, or text throws.
	 */
	static View rowWith(ViewGroup list, int id, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (text(list.getChildAt(i), id).equals(text)) return list.getChildAt(i);
		}
		throw new AssertionError("no row " + text);
	}

	@Test
	public void dashboardShowsTheUsersInvestmentsAndLeadsToEachList() {
		loggedIn();
		TreasureActivity activity = launch(TreasureActivity.class, new Intent());
		ViewGroup report = activity.findViewById(R.id.ll_treasure_report_list);
		ViewGroup projects = activity.findViewById(R.id.ll_treasure_projects);
		ViewGroup deeds = activity.findViewById(R.id.ll_treasure_deeds);
		ViewGroup acts = activity.findViewById(R.id.ll_treasure_activities);
		ViewGroup applies = activity.findViewById(R.id.ll_treasure_applies);
		// demo user: 6 records on 5 projects, 4 of them paid in; 4 activity orders
		waitUntil("all five sections", () -> report.getChildCount() == 4 && projects.getChildCount() == 4
				&& deeds.getChildCount() == 6 && acts.getChildCount() == 4 && applies.getChildCount() == 5);

		// paid 30000 + 50000 + 200000 + 100000; gains 8% of 50000, 12% of 200000, 5% of 100000
		assertEquals("41.3万", text(activity, R.id.tv_treasure_total));
		assertEquals("38万元", text(activity, R.id.tv_treasure_principal));
		assertEquals("3.3万元", text(activity, R.id.tv_treasure_gains));
		assertEquals("新能源汽车零部件项目", text(activity, R.id.tv_treasure_latest_name));
		assertEquals("4万元", text(activity, R.id.tv_treasure_latest_amt));
		// "4个" matches the four projects that were paid into.
		assertEquals("4个", text(activity, R.id.tv_treasure_count));
		assertEquals("新禾农业", text(activity, R.id.tv_treasure_first_prj));
		// The first report row's share is 200000 / 380000 = 52.63%.
		assertEquals("占比52.63%", text(report.getChildAt(0), R.id.tv_investreport_proportion));
		assertTrue(text(activity, R.id.tv_treasure_advice).contains("过于集中"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_treasure_latest).getVisibility());

		View paid = rowWith(applies, R.id.titleV, "智慧医疗云平台项目");
		assertEquals("已支付", text(paid, R.id.tv_treasure_comment));
		View open = rowWith(applies, R.id.titleV, "新能源汽车零部件项目");
		open.findViewById(R.id.tv_treasure_comment_btn).performClick();
		// The open project's pay button opens the payment page for P008.
		openedPage(activity, "PtlPay!prjPayCfm.action", "prjCode=P008");

		rowWith(projects, R.id.titleV, "新禾现代农业示范园项目").findViewById(R.id.tv_treasure_invest_detail).performClick();
		// started consumes each intent, so every click is checked right after it.
		Intent detail = started(activity, InvestDetailActivity.class);
		assertEquals("P003", detail.getStringExtra("prjCode"));
		assertEquals("新禾现代农业示范园项目", detail.getStringExtra("name"));
		// Tapping the row itself, not its detail link, opens ProjectActivity.
		rowWith(projects, R.id.titleV, "新禾现代农业示范园项目").performClick();
		assertEquals("P003", started(activity, ProjectActivity.class).getStringExtra("prjCode"));

		rowWith(acts, R.id.tv_activity_title, "绿能储能项目路演支持").findViewById(R.id.bt_activity_commit).performClick();
		openedPage(activity, "PtlPay!confirmOrder.action", "orderNo=O001");

		// Each "more" link starts its list screen; no extras are checked.
		activity.findViewById(R.id.tv_treasure_projects_more).performClick();
		started(activity, InvestListActivity.class);
		activity.findViewById(R.id.tv_treasure_deeds_more).performClick();
		started(activity, InvestDeedsActivity.class);
		activity.findViewById(R.id.tv_treasure_activities_more).performClick();
		started(activity, MyActivityListActivity.class);
		activity.findViewById(R.id.tv_treasure_applies_more).performClick();
		started(activity, RaiseListActivity.class);
	}
}
