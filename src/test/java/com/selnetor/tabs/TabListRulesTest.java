/*
 * Checks the rules behind the tab lists rather than their content: the login gate on a project
 * tap, the footer's page text and what a tap on it loads, the reset to page one on refresh, and
 * what back does on the main screen. Like MainTabsTest, it builds on TabScreens and waits for each
 * list to match a post reply. Footer texts are built from string resources with the page numbers
 * inserted between them.
 */
package com.selnetor.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.selnetor.R;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.controller.utils.UiLabels;
import com.selnetor.fragment.BigBossFragment;
import com.selnetor.fragment.MyInfoFragment;
import com.selnetor.fragment.ProjectFragment;
import com.selnetor.fragment.InformationFragment;
import com.selnetor.model.user.UserSession;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the tab lists rest on: login check, paging and footer states, refresh, back. */
public class TabListRulesTest extends TabScreens {

	@Test
	public void loggedOutProjectTapOnlyShowsTheLoginHint() throws Exception {
		openMain();
		ProjectFragment projects = (ProjectFragment) main.getFragmentManager().findFragmentByTag(UiLabels.projectListLabel);
		int total = post("prjList").getJSONArray("prjList").length();
		waitUntil("project cards", () -> projects.dataList.size() == total);
		// the whole list comes as one page, so the footer says it is all there and "more" fetches nothing
		assertEquals(str(R.string.page_end) + "1" + str(R.string.all_page) + "1" + str(R.string.page), footer(projects.listView).getText().toString());
		// Tapping the footer once every page is loaded fetches nothing and only switches the
		// footer to UiLabels.noDataLabel.
		footer(projects.listView).performClick();
		idleFor(0);
		assertEquals(UiLabels.noDataLabel, footer(projects.listView).getText().toString());

		clickRow(projects.listView, 0);
		// A logged-out tap starts no activity; its only effect is the dialog checked below.
		assertNull(nextStarted(main));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(str(R.string.no_login_hint), text(dialog.getWindow().getDecorView(), R.id.tv_alert_msg));
	}

	@Test
	public void informationPagesAfterRefreshAndKeepsItsRowsWhenReopened() throws Exception {
		openMain();
		InformationFragment info = tab(R.id.btn_tab_information, UiLabels.settingLabel);
		// page1 is what a refresh fetches, while the request without pageNo gives the full list
		// the tab shows on first open; the footer below reports two pages.
		JSONArray page1 = post("informationQuery", "pageNo", "1").getJSONArray("titleLists");
		int total = post("informationQuery").getJSONArray("titleLists").length();
		waitUntil("all articles", () -> info.dataList.size() == total);

		refresh(info);
		// the banners are emptied until the reload: a banner tap in between opens nothing
		info.gallery.performItemClick(null, 3, 0);
		assertNull(nextStarted(main));
		afterRefreshDelay();
		// The wait needs both the first page and at least one banner, so the footer is read only
		// after the reload has finished.
		waitUntil("first page", () -> info.dataList.size() == page1.length() && info.gallery.getImageUrls().size() > 0);
		assertEquals(str(R.string.show_more) + "1" + str(R.string.all_page) + "2" + str(R.string.page), footer(info.listView).getText().toString());

		footer(info.listView).performClick();
		waitUntil("second page", () -> info.dataList.size() == total);
		// Loading page 2 appends to the list: the first row is still the first title of page 1.
		assertEquals(page1.getJSONObject(0).getString("title"), info.dataList.get(0).get("title"));
		assertEquals(str(R.string.page_end) + "2" + str(R.string.all_page) + "2" + str(R.string.page), footer(info.listView).getText().toString());

		tab(R.id.btn_tab_project, UiLabels.projectListLabel);
		// Switching to another tab and back must keep the loaded rows; only the banners are
		// awaited, since the row count is checked directly.
		InformationFragment again = tab(R.id.btn_tab_information, UiLabels.settingLabel);
		waitUntil("reloaded", () -> again.gallery.getImageUrls().size() > 0);
		assertEquals(total, again.dataList.size());
	}

	@Test
	public void bigBossStartsOnPageOneAndRefreshKeepsTheSearch() throws Exception {
		// A stored pageNo of 2 is put in the app config before launch, so the test shows that the
		// tab still requests page 1.
		BaseApplication.getConfig().setProperty("pageNo", "2");
		openMain();
		BigBossFragment bosses = tab(R.id.btn_tab_big_boss, UiLabels.bigBossLabel);
		JSONArray all = post("memberList", "pageNo", "1").getJSONArray("memberList");
		waitUntil("first member page", () -> bosses.dataList.size() == all.length());

		// Taking the first character of the first member's name guarantees at least one hit.
		String keyword = all.getJSONObject(0).getString("name").substring(0, 1);
		int hits = post("memberList", "pageNo", "1", "search", keyword).getJSONArray("memberList").length();
		assertTrue(hits < all.length());
		((EditText) bosses.listView.getAdapter().getView(1, null, bosses.listView).findViewById(R.id.et_search_content)).setText(keyword);
		waitUntil("search result", () -> bosses.dataList.size() == hits);

		refresh(bosses);
		afterRefreshDelay();
		// The extra 500 ms gives the reload's reply time to arrive; had the refresh dropped the
		// search, the list would grow back to all members.
		idleFor(500);
		assertEquals(hits, bosses.dataList.size());
		for (int i = 0; i < hits; i++) assertTrue(bosses.dataList.get(i).get("name").contains(keyword));
	}

	@Test
	public void myTabCountsZeroFollowedProjects() throws Exception {
		openMain();
		loginAsDemo(main);
		JSONArray followed = post("myPrj", "uid", UserSession.uid, "prjType", "1").getJSONArray("prjList");
		// Each prjFocus call with type 1 is expected to drop one followed project, so after the
		// loop the tab must show 0.
		for (int i = 0; i < followed.length(); i++) {
			post("prjFocus", "uid", UserSession.uid, "prjCode", followed.getJSONObject(i).getString("prjCode"), "type", "1");
		}
		MyInfoFragment my = tab(R.id.btn_tab_my, UiLabels.myLabel);
		waitUntil("followed-project count", () -> text(my.getView(), R.id.tv_myinfo_prj).equals("0"));
	}

	@Test
	public void backOnTheMyTabAsksToExitAfterVisitingAnotherTab() {
		openMain();
		loginAsDemo(main);
		tab(R.id.btn_tab_my, UiLabels.myLabel);
		// Toasts shown earlier are cleared, so the check below sees only the one from back.
		ShadowToast.reset();
		main.onBackPressed();
		// The exit prompt is a custom toast, so its go_out text is looked for in the toastText
		// view.
		assertTrue(ShadowToast.showedCustomToast(str(R.string.go_out), R.id.toastText));
	}
}
