/*
 * Drives the project screen of ProjectActivity: the header and tabs filled from prjDtl, the
 * investor rows and banner links, the back-to-top button, following with its share prompt, and the
 * share, help and banner links. The web pages of the tabs are checked by the last URL loaded into
 * detailsWebView. Every screen the activity opens is read from the Intent it started.
 */
package com.selnetor.xiangmu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.selnetor.R;
import com.selnetor.model.xiangmu.ProjectActivity;
import com.selnetor.web.WebActivity;

import java.time.Duration;

import org.junit.Test;

/** Jobs 1-3 of the project screen: detail, follow, share and its links. */
public class ProjectDetailTest extends XiangmuTestSupport {

	@Test
	public void detailFillsHeaderTabsInvestorsBannersAndBackToTop() {
		startAndLogin();
		ProjectActivity p = openProject("P001");
		assertEquals("绿能储能电站项目", p.titleText.getText().toString());
		assertEquals("Q10086", p.otcCodeText.getText().toString());
		assertEquals("李华", p.nameText.getText().toString());
		assertEquals("500万元", p.finAmountText.getText().toString());
		assertEquals("66万元", p.moneyText.getText().toString());
		// The 13% shown fits 66万 raised out of 500万, which is 13.2%.
		assertEquals("13%", p.percentView.getText().toString());
		assertEquals("认筹中", p.stateView.getText().toString());
		assertEquals("已有4人认筹，点击查看", p.personText.getText().toString());
		assertEquals("已关注", p.attentionLabelText.getText().toString());
		// The header must be the first child of titleLayout when the screen opens.
		assertEquals(p.detailsHeaderLayout, p.titleLayout.getChildAt(0));
		assertTrue(shadowOf(p.detailsWebView).getLastLoadedUrl().endsWith("prjDtl?uid=U1001&prjCode=P001"));
		// one count row, the lead investor, then three followers
		waitUntil("investors", () -> p.investorsLayout.getChildCount() == 5);
		assertEquals("4", text(p.investorsLayout.getChildAt(0), R.id.number));
		assertEquals("李华", text(p.investorsLayout.getChildAt(1), R.id.tv_prjInvest_name));
		// Both banners start hidden and show once their data arrives, so the test waits for both.
		waitUntil("banners", () -> p.notifyText.getVisibility() == View.VISIBLE && p.investText.getVisibility() == View.VISIBLE);

		// the financing tab, shown at start, tapped again: its agreement footer stays single
		int footers = p.listView.getFooterViewsCount();
		p.findViewById(R.id.sign_tv1).performClick();
		assertEquals(footers, p.listView.getFooterViewsCount());
		p.findViewById(R.id.sign_tv2).performClick();
		// The company tab loads comDtl with the compCode and hides the investor rows.
		assertTrue(shadowOf(p.detailsWebView).getLastLoadedUrl().endsWith("comDtl?uid=U1001&compCode=C11"));
		assertEquals(View.GONE, p.investorsLayout.getVisibility());
		p.findViewById(R.id.sign_tv3).performClick();
		assertTrue(shadowOf(p.detailsWebView).getLastLoadedUrl().endsWith("chkDtl?uid=U1001&prjCode=P001"));

		View backTop = p.findViewById(R.id.tv_project_backtop);
		// A tall minimum height gives the scroll view room to scroll, and the short idle lets the
		// layout pass apply it.
		p.detailsWebView.setMinimumHeight(5000);
		idleFor(100);
		p.findViewById(R.id.sv_projectDtl_scroll).scrollTo(0, 5000);
		// The move event makes the screen check its scroll position, which shows the back-to-top
		// button.
		p.findViewById(R.id.sv_projectDtl_scroll).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10, 0));
		assertEquals(View.VISIBLE, backTop.getVisibility());
		backTop.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// the smooth scroll advances as the screen is drawn
		View root = p.getWindow().getDecorView();
		// Drawing the whole window into a bitmap of its size runs a draw pass.
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
		assertEquals(0, p.findViewById(R.id.sv_projectDtl_scroll).getScrollY());
		assertEquals(View.GONE, backTop.getVisibility());
	}

	/** A follow flips the label, opens the share dialog and is seen by the next prjDtl; a second tap undoes it. */
	@Test
	public void followOpensShareAndUnfollowFlipsBack() {
		startAndLogin();
		ProjectActivity p = openProject("P008");
		assertEquals("关注", p.attentionLabelText.getText().toString());
		p.attentionButton.performClick();
		waitUntil("followed", () -> p.attentionLabelText.getText().toString().equals("已关注"));
		// A successful follow opens a share chooser that wraps a send Intent with the project name
		// in its subject.
		Intent share = nextStarted(p);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).contains("新能源汽车零部件项目"));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("电驱动系统产线扩建 "));

		ProjectActivity again = openProject("P008");
		assertEquals("已关注", again.attentionLabelText.getText().toString());
		again.attentionButton.performClick();
		waitUntil("unfollowed", () -> again.attentionLabelText.getText().toString().equals("关注"));
		// Unfollowing starts nothing, so no share prompt appears.
		assertNull(nextStarted(again));
		// A fresh open confirms that the unfollow was stored.
		assertEquals("关注", openProject("P008").attentionLabelText.getText().toString());
	}

	@Test
	public void shareHelpAndBannerLinks() {
		startAndLogin();
		ProjectActivity p = openProject("P001");
		p.findViewById(R.id.rightImgBtnV).performClick();
		Intent share = nextStarted(p);
		Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("我发现了一个好项目：绿能储能电站项目，一起来看看吧", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The share text ends with the share link for this project and user, and it does not
		// include the phrase checked next.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("PtlShare!prj.action?prjCode=P001&uid=U1001"));
		assertFalse(send.getStringExtra(Intent.EXTRA_TEXT).contains("工商业储能电站建设融资"));

		p.helpText.performClick();
		// Help opens the help page in WebActivity.
		assertTrue(started(p, WebActivity.class).getStringExtra("site").contains("PtlPage!prjHelp.action"));
		waitUntil("banners", () -> p.notifyText.getVisibility() == View.VISIBLE && p.investText.getVisibility() == View.VISIBLE);
		p.notifyText.performClick();
		assertTrue(started(p, WebActivity.class).getStringExtra("site").contains("PtlPage!roadshow.action"));
		p.investText.performClick();
		// The pay banner's link carries the uid and prjCode of this user and project.
		assertTrue(started(p, WebActivity.class).getStringExtra("site").contains("PtlPay!prjPayCfm.action?uid=U1001&prjCode=P001"));
		// full https links from the server open as given
		p.notifyUrl = "https://news.example.com/roadshow";
		p.notifyText.performClick();
		assertTrue(started(p, WebActivity.class).getStringExtra("site").startsWith("https://news.example.com/roadshow"));
		p.investUrl = "https://pay.example.com/confirm";
		p.investText.performClick();
		assertTrue(started(p, WebActivity.class).getStringExtra("site").startsWith("https://pay.example.com/confirm"));
	}
}
