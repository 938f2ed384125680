/*
 * Tests the rules of the invest screen: which amounts the picker offers for a given holding, the
 * agreement check before a first investment, how the pay reply picks the next screen, and the
 * client-side refusal of a cancel that would leave too little. Some tests drive the screen itself.
 * Others build an InvestController on the activity and feed its callbacks JSON directly, so that a
 * single branch can be checked without the backend.
 */
package com.selnetor.xiangmu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.selnetor.R;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.xiangmu.InvestActivity;
import com.selnetor.model.xiangmu.InvestCompleteFail;
import com.selnetor.model.xiangmu.InvestmentCompleteActivity;
import com.selnetor.model.xiangmu.detail.InvestController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Investment limits, the agreement of a first investment, the reply branches and the cancel rule. */
public class InvestRulesTest extends XiangmuTestSupport {

	/**
	 * Reads the offered amounts from the expressNames string list extra of the activity's Intent.
	 */
	static List<String> amounts(InvestActivity invest) {
		return ActivityHelper.getStringListExtra(invest.getIntent(), "expressNames");
	}

	/**
	 * Cancelling takes two steps: the row's remove control, then the confirm button of the dialog
	 * it opens.
	 */
	static void cancelRow(InvestActivity invest, int row) {
		invest.investListLayout.getChildAt(row).findViewById(R.id.removeLayout).performClick();
		clickInDialog("确定");
	}

	@Test
	public void quickPicksFollowTheLimitsAndAFirstInvestmentNeedsTheAgreement() {
		startAndLogin();
		// 50000 held: the follow step first, lead amounts net of the holding, up to the cap
		InvestActivity held = InvestTest.openInvest("P001");
		// In this list, follow amounts run from 10000 to 100000 in steps of 10000; from 250000 on,
		// each lead amount sits 50000 below a whole 100000, so 300000 less the 50000 held gives
		// 250000, up to 950000.
		assertEquals(Arrays.asList("10000", "20000", "30000", "40000", "50000", "60000", "70000", "80000", "90000", "100000",
				"200000", "250000", "350000", "450000", "550000", "650000", "750000", "850000", "950000"), amounts(held));

		// nothing held: from the follow minimum, lead amounts up to the cap
		InvestActivity first = InvestTest.openInvest("P008");
		waitUntil("record", () -> first.investListLayout.getChildCount() == 1);
		// P008 starts with one record of the logged-in user; cancelling it first means the user
		// holds nothing.
		cancelRow(first, 0);
		waitUntil("cancelled", () -> first.noInvestLayout.getVisibility() == View.VISIBLE);
		List<String> expected = new ArrayList<String>();
		// The expected list is 10 follow amounts, then 9 lead amounts from 200000 to 1000000 in
		// steps of 100000: 19 entries in all.
		for (int a = 10000; a <= 100000; a += 10000) expected.add("" + a);
		for (int a = 200000; a <= 1000000; a += 100000) expected.add("" + a);
		assertEquals(expected, amounts(first));

		first.findViewById(R.id.tv_invest_amount).performClick();
		clickInDialog("1万元");
		first.findViewById(R.id.bt_invest_submit).performClick();
		// Without the agreement ticked, submit only shows a toast and starts nothing; after
		// tv_invest_check is tapped, the same submit goes through.
		assertEquals("请先阅读并同意认购协议", toast());
		assertNull(nextStarted(first));
		first.findViewById(R.id.tv_invest_check).performClick();
		first.findViewById(R.id.bt_invest_submit).performClick();
		Intent done = InvestTest.awaitStarted(first);
		assertEquals(InvestmentCompleteActivity.class.getName(), done.getComponent().getClassName());
		// With nothing held before, the sum equals the single 10000 just invested.
		assertEquals("10000", done.getStringExtra("sum"));
	}

	@Test
	public void replyPicksCompletionFailureOrMessage() throws Exception {
		startAndLogin();
		// an ended project refuses: the message is shown and no screen opens
		InvestActivity ended = InvestTest.openInvest("P003");
		ended.findViewById(R.id.tv_invest_amount).performClick();
		clickInDialog("10万元");
		ended.findViewById(R.id.bt_invest_submit).performClick();
		waitUntil("refusal", () -> "该项目当前不在认筹期".equals(toast()));
		assertNull(nextStarted(ended));

		// A controller built on the ended screen is used only so the test can call its callbacks
		// directly.
		InvestController controller = new InvestController(ended, new ActivityHelper(ended, null));
		// payFlg 2 leads to the failure screen.
		controller.payCallback.onResponse(new JSONObject("{\"payFlg\":\"2\"}"), 0, "", 0);
		started(ended, InvestCompleteFail.class);
		// payFlg 1 opens the completion screen, which shows 210000 as 21万元 and hides its pay
		// button.
		controller.payCallback.onResponse(new JSONObject("{\"payFlg\":\"1\",\"payAmt\":\"210000\"}"), 0, "", 0);
		InvestmentCompleteActivity allPaid = launch(InvestmentCompleteActivity.class, started(ended, InvestmentCompleteActivity.class));
		assertEquals("21万元", text(allPaid, R.id.tv_investComplete_payAmt));
		assertEquals(View.GONE, allPaid.findViewById(R.id.bt_investComplete_pay).getVisibility());
	}

	@Test
	public void cancelMayNotLeaveLessThanTheFollowMinimum() throws Exception {
		startAndLogin();
		InvestActivity invest = InvestTest.openInvest("P001");
		waitUntil("records", () -> invest.investListLayout.getChildCount() == 2);
		// the client refuses before asking when 0 < what is left < followStartAmt
		InvestController controller = new InvestController(invest, new ActivityHelper(invest, null));
		// This reply says 30000 is held in two records, A of 20000 and B of 10000, with a follow
		// minimum of 20000.
		controller.investCallback.onResponse(new JSONObject("{\"followStartAmt\":\"20000\",\"followIncreaseAmt\":\"10000\","
				+ "\"leadStartAmt\":\"200000\",\"leadIncreaseAmt\":\"100000\",\"leadUpAmt\":\"1000000\",\"rReqInvestAmt\":\"30000\","
				+ "\"vList\":[{\"id\":\"A\",\"amt\":\"20000\",\"time\":\"2030-01-02 10:00:00\"},{\"id\":\"B\",\"amt\":\"10000\",\"time\":\"2030-01-01 10:00:00\"}]}"), 0, "成功", 0);
		Dialog shown = ShadowDialog.getLatestDialog();
		// Row 0 is record A: 30000 less 20000 leaves 10000, which is above 0 but below 20000, so
		// only a toast appears and the latest dialog stays the same.
		invest.investListLayout.getChildAt(0).findViewById(R.id.removeLayout).performClick();
		assertEquals("撤销后剩余认筹金额不能低于跟投起点", toast());
		assertSame(shown, ShadowDialog.getLatestDialog());
		// Row 1 is record B: cancelling it leaves 20000, which is not below the minimum, so a new
		// confirm dialog opens.
		invest.investListLayout.getChildAt(1).findViewById(R.id.removeLayout).performClick();
		assertNotSame(shown, ShadowDialog.getLatestDialog());
	}
}
