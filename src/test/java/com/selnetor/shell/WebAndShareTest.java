/*
 * Checks the in-app web page and the share flow from a bare host activity. ActivityHelper builds
 * the WebActivity intent with its URL in the "site" extra. The test launches WebActivity with that
 * same intent and checks what the WebView loads and what the header shows. ShareHelper is checked
 * through the chooser intent it starts, whose wrapped ACTION_SEND carries the title and the URL.
 */
package com.selnetor.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.selnetor.AppTestSupport;
import com.selnetor.R;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.AppConfig;
import com.selnetor.controller.utils.ShareHelper;
import com.selnetor.model.user.UserSession;
import com.selnetor.web.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Issue 4 jobs 9-10: in-app web page, share. */
public class WebAndShareTest extends AppTestSupport {

	@Test
	public void webPageLoadsTheSiteUnderItsTitle() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// Logging in first matters because openWebSite appends the session uid, as userId, to the
		// relative page path.
		loginAsDemo(host);
		new ActivityHelper(host).openWebSite("PtlPage!about.action", "关于我们");
		Intent intent = nextStarted(host);
		assertEquals(AppConfig.imgUrl + "PtlPage!about.action?userId=" + UserSession.uid,
				intent.getStringExtra("site"));

		WebActivity web = launch(WebActivity.class, intent);
		assertEquals("关于我们", text(web.getWindow().getDecorView(), R.id.headerTitleV));
		WebView webView = (WebView) web.findViewById(R.id.wv_web);
		assertEquals(intent.getStringExtra("site"), shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		// The header's back button finishes the web screen.
		web.findViewById(R.id.backBtnV).performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void webPageWithoutTitleShowsThePageTitle() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// openUrl takes a full URL and no title, so the header waits for the page title that the
		// WebChromeClient reports.
		new ActivityHelper(host).openUrl(AppConfig.imgUrl + "PtlPage!x.action");
		WebActivity web = launch(WebActivity.class, nextStarted(host));
		WebView webView = (WebView) web.findViewById(R.id.wv_web);
		assertEquals(AppConfig.imgUrl + "PtlPage!x.action", shadowOf(webView).getLastLoadedUrl());
		// The title callback is fired by hand, because Robolectric's WebView does not load the
		// page.
		shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "页面标题");
		assertEquals("页面标题", text(web.getWindow().getDecorView(), R.id.headerTitleV));
	}

	@Test
	public void shareOffersTheSiteToSendApps() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ShareHelper share = new ShareHelper(host);
		share.setShareTitle("项目A");
		share.setShareSiteUrl(AppConfig.imgUrl + "PtlShare!prj.action?prjCode=P001");
		// With these arguments, show starts a chooser directly.
		share.show(false, null, false);
		Intent chooser = nextStarted(host);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The text only has to contain the URL, so other words around it are allowed.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("PtlShare!prj.action?prjCode=P001"));
		assertEquals("项目A", send.getStringExtra(Intent.EXTRA_SUBJECT));
	}
}
