/*
 * Checks the screen listing post-investment reports and services for the logged-in user. A report
 * tap marks the report read on the device and on the server, downloads its PDF to external storage
 * and offers to open it. The services tab opens a service's page, and a report comment is sent and
 * shown again when the screen is reopened. Expected rows come from the myRpt reply fetched through
 * post.
 */
package com.selnetor.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.model.chakanfuwu.ReportCommentActivity;
import com.selnetor.model.chakanfuwu.ServicesNumberActivity;
import com.selnetor.model.user.UserSession;
import com.selnetor.web.WebActivity;

import java.io.File;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

/** Services and post-investment reports (ServicesNumberActivity), and a report's comment. */
public class ServicesTest extends SettingsTestSupport {

	/**
	 * Waits until the screen shows as many reports as the server holds and at least one exists;
	 * the scans in the tests rely on that.
	 */
	ServicesNumberActivity openServices() throws Exception {
		loggedIn();
		JSONArray reports = post("myRpt", "uid", UserSession.uid).getJSONArray("rptList");
		ServicesNumberActivity services = launch(ServicesNumberActivity.class, new Intent());
		waitUntil("reports", () -> services.dataList.size() == reports.length() && reports.length() > 0);
		return services;
	}

	/**
	 * Returns the server's readFlg for one report, or null when the report is absent. Any
	 * exception becomes an AssertionError, so the method needs no throws clause and can be called
	 * inside waitUntil lambdas.
	 */
	static String readFlag(String rptNo) {
		try {
			JSONArray rows = post("myRpt", "uid", UserSession.uid).getJSONArray("rptList");
			for (int i = 0; i < rows.length(); i++) {
				if (rows.getJSONObject(i).getString("rptNo").equals(rptNo)) return rows.getJSONObject(i).getString("readFlg");
			}
			return null;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void aReportTapMarksItReadDownloadsAndOpensItsPdfAndAServiceOpensItsPage() throws Exception {
		// Marks external storage as mounted so the report download has somewhere to write.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ServicesNumberActivity services = openServices();
		// Finds the first report whose readFlg is not "1"; this assumes one exists, since
		// otherwise get throws IndexOutOfBoundsException.
		int unread = 0;
		while (services.dataList.get(unread).get("readFlg").equals("1")) unread++;
		String rptNo = services.dataList.get(unread).get("rptNo");
		// The list position here is the dataList index plus two.
		services.listView.performItemClick(null, unread + 2, 0);
		// The read flag changes on the local row at once, before the server confirms it.
		assertEquals("1", services.dataList.get(unread).get("readFlg"));
		waitUntil("read on the server", () -> "1".equals(readFlag(rptNo)));
		waitUntil("report downloaded", () -> dialogText().contains("阅读后请记得评论"));
		// The PDF is saved as rptNo.pdf in external storage and must not be empty.
		assertTrue(new File(Environment.getExternalStorageDirectory(), rptNo + ".pdf").length() > 0);
		dialogButton("知道了");
		Intent pdf = nextStarted(services);
		assertEquals("application/pdf", pdf.getType());

		// sign_tv2 switches the list to services, so dataList now mirrors publishList and its rows
		// carry the flag services.
		click(services, R.id.sign_tv2);
		assertEquals(services.publishList.size(), services.dataList.size());
		Map<String, String> service = services.dataList.get(0);
		assertEquals("services", service.get("flag"));
		services.listView.performItemClick(null, 2, 0);
		assertTrue(site(waitStarted(services, WebActivity.class)).contains(service.get("uri")));
	}

	@Test
	public void aReportCommentIsSentAndShownWhenTheReportIsOpenedAgain() throws Exception {
		ServicesNumberActivity services = openServices();
		int uncommented = 0;
		while (services.dataList.get(uncommented).get("readFlg").equals("1")) uncommented++;
		// getView renders the row so its comment button can be tapped directly; the row picked is
		// the first whose readFlg is not "1".
		View row = services.adapter.getView(uncommented, null, services.listView);
		row.findViewById(R.id.tv_report_comment_btn).performClick();
		Intent intent = waitStarted(services, ReportCommentActivity.class);
		assertEquals(services.dataList.get(uncommented).get("rptTitle"), intent.getStringExtra("rptTitle"));

		ReportCommentActivity comment = launch(ReportCommentActivity.class, intent);
		idleFor(1000);
		// Submit starts disabled.
		assertTrue(!comment.findViewById(R.id.bt_submit).isEnabled());
		// textBtn2 is chosen before the text is typed.
		click(comment, R.id.textBtn2);
		type(comment, R.id.et_content, "数据清楚");
		click(comment, R.id.bt_submit);
		waitUntil("comment sent", comment::isFinishing);

		ReportCommentActivity again = launch(ReportCommentActivity.class, intent);
		waitUntil("comment shown", () -> text(again.getWindow().getDecorView(), R.id.et_content).equals("数据清楚"));
		// On reopening, the chosen textBtn2 shows white text and textBtn1 shows #666666.
		assertEquals(Color.WHITE, ((TextView) again.findViewById(R.id.textBtn2)).getCurrentTextColor());
		assertEquals(Color.parseColor("#666666"), ((TextView) again.findViewById(R.id.textBtn1)).getCurrentTextColor());
	}
}
