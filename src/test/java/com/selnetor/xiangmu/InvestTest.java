/*
 * Runs the invest flow end to end against the backend. A test opens the invest screen from a
 * project, picks an amount, submits, and reads the completion or failure screen, then queries
 * again to see that the change was kept. openInvest and awaitStarted are also used by
 * InvestRulesTest. Amounts travel as plain strings in extras and are shown in 万 units of ten
 * thousand.
 */
package com.selnetor.xiangmu;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.selnetor.R;
import com.selnetor.model.xiangmu.InvestActivity;
import com.selnetor.model.xiangmu.InvestCompleteFail;
import com.selnetor.model.xiangmu.InvestmentCompleteActivity;
import com.selnetor.model.xiangmu.ProjectActivity;
import com.selnetor.web.WebActivity;

import org.junit.Test;

/** Jobs 6 and 7: investing from the project screen, and cancelling an own record. */
public class InvestTest extends XiangmuTestSupport {

	static InvestActivity openInvest(String prjCode) {
		InvestActivity invest = launch(InvestActivity.class, intent(InvestActivity.class, prjCode));
		// The project name is filled from the investQry reply, so a non-empty name means the reply
		// has been bound.
		waitUntil("investQry", () -> invest.prjNameText.getText().length() > 0);
		return invest;
	}

	static Intent awaitStarted(InvestActivity invest) {
		// A one-element array lets the lambda store the Intent it found, since a lambda cannot
		// assign to a local variable.
		Intent[] next = new Intent[1];
		waitUntil("next screen", () -> (next[0] = nextStarted(invest)) != null);
		return next[0];
	}

	@Test
	public void investShowsLimitsThenCompletionAndTheNextQuerySeesIt() {
		startAndLogin();
		ProjectActivity p = openProject("P008");
		p.investBtn.performClick();
		InvestActivity invest = launch(InvestActivity.class, started(p, InvestActivity.class));
		waitUntil("investQry", () -> invest.investListLayout.getChildCount() == 1);
		assertEquals("新能源汽车零部件项目", invest.prjNameText.getText().toString());
		assertEquals("100万元", invest.leadUpAmtText.getText().toString());
		assertEquals("4万元", invest.reqInvestAmtText.getText().toString());
		// The remaining amount is the 100万 cap less the 4万 already subscribed: 96万.
		assertEquals("96万元", invest.remainAmtText.getText().toString());
		assertEquals("认筹：4万", text(invest.investListLayout.getChildAt(0), R.id.investLayout));

		invest.findViewById(R.id.tv_invest_amount).performClick();
		clickInDialog("2万元");
		// Picking the 2万元 entry stores the amount as the string 20000.
		assertEquals("20000", invest.investAmt);
		invest.findViewById(R.id.bt_invest_submit).performClick();
		Intent done = awaitStarted(invest);
		assertEquals(InvestmentCompleteActivity.class.getName(), done.getComponent().getClassName());
		assertEquals("20000", done.getStringExtra("amt"));
		// sum is the user's total after this investment: the 40000 held plus 20000 gives 60000.
		assertEquals("60000", done.getStringExtra("sum"));
		assertEquals("0", done.getStringExtra("flag"));

		InvestmentCompleteActivity complete = launch(InvestmentCompleteActivity.class, done);
		assertEquals("2万元", text(complete, R.id.tv_investComplete_amt));
		assertEquals("6万元", text(complete, R.id.tv_investComplete_sum));
		complete.findViewById(R.id.bt_investComplete_pay).performClick();
		// The pay button opens the pay confirmation page for this user and project in WebActivity.
		assertEquals(true, started(complete, WebActivity.class).getStringExtra("site").contains("PtlPay!prjPayCfm.action?uid=U1001&prjCode=P008"));

		InvestActivity next = openInvest("P008");
		// A fresh query lists two records and a 6万 total, which shows the investment was saved.
		waitUntil("new record", () -> next.investListLayout.getChildCount() == 2);
		assertEquals("6万元", next.reqInvestAmtText.getText().toString());
	}

	@Test
	public void investOverWhatTheProjectHasLeftOpensTheFailureAndRecordsNothing() {
		startAndLogin();
		// P002 has raised all of its 100万
		ProjectActivity p = openProject("P002");
		assertEquals("100万元", p.moneyText.getText().toString());
		p.investBtn.performClick();
		InvestActivity invest = launch(InvestActivity.class, started(p, InvestActivity.class));
		waitUntil("investQry", () -> invest.investListLayout.getChildCount() == 1);
		invest.findViewById(R.id.tv_invest_amount).performClick();
		clickInDialog("1万元");
		invest.findViewById(R.id.bt_invest_submit).performClick();
		assertEquals(InvestCompleteFail.class.getName(), awaitStarted(invest).getComponent().getClassName());
		// A fresh open still shows 100万 raised, so the refused investment changed nothing.
		assertEquals("100万元", openProject("P002").moneyText.getText().toString());
	}

	@Test
	public void cancelRemovesTheRecordAndQueriesAgain() {
		startAndLogin();
		InvestActivity invest = openInvest("P008");
		waitUntil("record", () -> invest.investListLayout.getChildCount() == 1);
		invest.investListLayout.getChildAt(0).findViewById(R.id.removeLayout).performClick();
		clickInDialog("确定");
		waitUntil("cancelled", () -> invest.noInvestLayout.getVisibility() == View.VISIBLE);
		// After the cancel and the new query, the screen shows no records, 0元, and hasInvested
		// false.
		assertEquals(0, invest.investListLayout.getChildCount());
		assertEquals("0元", invest.reqInvestAmtText.getText().toString());
		assertEquals(false, invest.hasInvested);
	}
}
