/*
 * Checks the rewards, points and notices screens against the server's own replies, rather than
 * fixed numbers, wherever a value comes from a query. Each screen is launched after login, and the
 * test waits until its list holds as many items as the matching server query returns. Rows are
 * then built through the adapter and compared field by field. Taps are followed by the intent the
 * screen starts, and that intent is launched to check the next screen.
 */
package com.selnetor.gerenxinxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.selnetor.R;
import com.selnetor.SplashActivity;
import com.selnetor.controller.utils.AppConfig;
import com.selnetor.model.gerenxinxi.BonusDetailsActivity;
import com.selnetor.model.gerenxinxi.BonusRulesActivity;
import com.selnetor.model.gerenxinxi.DetailActivity;
import com.selnetor.model.gerenxinxi.ImportantInfoActivity;
import com.selnetor.model.gerenxinxi.MyRwdActivity;
import com.selnetor.model.user.UserSession;
import com.selnetor.web.WebActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The "my" tab's rewards, points and notices screens. */
public class RewardsPointsNoticesTest extends GerenTestSupport {

	/** A header the screen added to its list (after the pull-down header). */
	private static View listHeader(com.selnetor.controller.parent.PullDownActivity screen) {
		// Asks the adapter for position 1 with no recycled view; for a header this returns the
		// view the screen itself populated.
		return screen.listView.getAdapter().getView(1, null, screen.listView);
	}

	private MyRwdActivity openRewards() throws Exception {
		loggedIn();
		MyRwdActivity rwd = launch(MyRwdActivity.class, new Intent());
		// Both the four bonuses and the rule url load after start, and the rules button needs the
		// url, so both are awaited.
		waitUntil("bonus list", () -> rwd.dataList.size() == 4 && rwd.ruleUrl != null);
		return rwd;
	}

	@Test
	public void rewardsShowTheSumsAndAnOpenedBonusShowsItsDetail() throws Exception {
		MyRwdActivity rwd = openRewards();
		JSONObject sums = post("memberBonusInfoQuery", "uid", UserSession.uid);
		assertEquals(sums.getString("cashAmt"), rwd.totalSumView.getText().toString());
		// The unopened count is checked as a literal, unlike the two sums, which are read from the
		// server reply.
		assertEquals("1", rwd.notOpenSumView.getText().toString());
		assertEquals(sums.getString("onAmt"), rwd.notPutSumView.getText().toString());
		assertEquals("15元未领取", text(row(rwd.listView, 0), R.id.tv_rwd_item_state));
		View unopened = row(rwd.listView, 1);
		assertEquals("推荐1人注册红包", text(unopened, R.id.tv_rwd_item_title));
		// The row's own button, not a row click, shows the packet dialog; its button then opens
		// the details with this bonus's number and amount.
		unopened.findViewById(R.id.bt_rwd_item_bouns).performClick();
		Dialog packet = ShadowDialog.getLatestDialog();
		packet.findViewById(R.id.tv_bonus_button).performClick();
		Intent opened = waitStarted(rwd, BonusDetailsActivity.class);
		assertEquals("B001", opened.getStringExtra("rwdNo"));
		assertEquals("8.8", opened.getStringExtra("rwdTotAmt"));
		BonusDetailsActivity details = launch(BonusDetailsActivity.class, opened);
		assertEquals("8.8", text(listHeader(details), R.id.tv_bonus_head_amt));
		waitUntil("recommended users", () -> details.dataList.size() == 1);
		assertEquals("8.8元", text(row(details.listView, 0), R.id.tv_bonus_item_amt));
		// Opening the packet changes the server record: the second bonus's rwdCashSts reads 2
		// afterwards.
		assertEquals("2", post("memberBonusQuery", "uid", UserSession.uid).getJSONArray("bonusLists").getJSONObject(1).getString("rwdCashSts"));
	}

	@Test
	public void rowOpensItsDetailRightButtonTheRulesAndShareTheInviteLink() throws Exception {
		MyRwdActivity rwd = openRewards();
		// A row click goes straight to the details, with no dialog in between.
		rwd.listView.performItemClick(null, 2, 0);
		Intent detail = waitStarted(rwd, BonusDetailsActivity.class);
		assertEquals("B003", detail.getStringExtra("rwdNo"));
		assertEquals("15", detail.getStringExtra("rwdTotAmt"));
		click(rwd, R.id.rightBtnV);
		Intent rules = waitStarted(rwd, BonusRulesActivity.class);
		assertEquals(post("memberBonusInfoQuery", "uid", UserSession.uid).getString("rwdRuleUrl"), rules.getStringExtra("rwdRuleUrl"));
		assertEquals("红包规则", text(launch(BonusRulesActivity.class, rules), R.id.headerTitleV));
		click(rwd, R.id.bt_rwd_button);
		Intent chooser = nextStarted(rwd);
		// The share goes through a chooser, so the share intent is read from the chooser's
		// EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(AppConfig.imgUrl + "PtlWeixin!shareReg.action?rcUserId=" + UserSession.uid));
	}

	@Test
	public void pointsLogListsTheLedgerUnderTheTotalAndOpensTheRules() throws Exception {
		launch(SplashActivity.class, new Intent());
		// Splash startup fills UserSession.endpoints, and the rules button builds its address from
		// entry 6, so the test waits for that entry before logging in.
		waitUntil("startup", () -> UserSession.endpoints.containsKey("6"));
		loggedIn();
		DetailActivity points = launch(DetailActivity.class, new Intent());
		JSONArray ledger = post("pointDtl", "uid", UserSession.uid).getJSONArray("lists");
		waitUntil("points", () -> points.dataList.size() == ledger.length());
		assertEquals(String.valueOf(post("myInfo", "uid", UserSession.uid).getInt("point")), text(listHeader(points), R.id.tv_treasure_head_point));
		View first = row(points.listView, 0);
		// Values show with a leading plus, and times are cut to their first 11 characters.
		assertEquals("+" + ledger.getJSONObject(0).getString("val"), text(first, R.id.tv_detail_item_val));
		assertEquals(ledger.getJSONObject(0).getString("desc"), text(first, R.id.tv_detail_item_desc));
		assertEquals(ledger.getJSONObject(0).getString("time").substring(0, 11), text(first, R.id.tv_detail_item_time));
		click(points, R.id.rightBtnV);
		String site = waitStarted(points, WebActivity.class).getStringExtra("site");
		assertTrue(site.startsWith(AppConfig.imgUrl + UserSession.endpoints.get("6").get("uri")));
	}

	@Test
	public void noticesAreListedMarkedReadAndATapOpensItsPage() throws Exception {
		loggedIn();
		ImportantInfoActivity notices = launch(ImportantInfoActivity.class, new Intent());
		// Just opening the screen sets msgIsRead in the main preferences file.
		assertTrue(notices.getSharedPreferences(AppConfig.packageName + ".main_preferences", 0).getBoolean("msgIsRead", false));
		JSONArray lists = post("myNotify", "uid", UserSession.uid).getJSONArray("lists");
		waitUntil("notices", () -> notices.dataList.size() == lists.length());
		int roadshow = 0;
		while (!lists.getJSONObject(roadshow).getString("msgType").equals("1")) roadshow++;
		View row = row(notices.listView, roadshow);
		assertEquals("路演", text(row, R.id.tv_impt_img));
		assertEquals(lists.getJSONObject(roadshow).getString("content"), text(row, R.id.tv_impt_content));
		// Item positions count the header at 0, so the notice's list index is shifted by one.
		notices.listView.performItemClick(null, roadshow + 1, 0);
		// The page address is imgUrl, then the notice's uri, then the user id as a query
		// parameter.
		assertEquals(AppConfig.imgUrl + lists.getJSONObject(roadshow).getString("uri") + "?userId=" + UserSession.uid,
				waitStarted(notices, WebActivity.class).getStringExtra("site"));
	}
}
