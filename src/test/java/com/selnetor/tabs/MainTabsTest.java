/*
 * Drives each main tab of MainActivity the way a user would. It checks what each tab shows against
 * answers fetched with post from the same backend, so no expected value is hard-coded. Every test
 * starts with openMain, which fills the shared main field that tab, nextStarted and loginAsDemo
 * then use. Lists load asynchronously, so each test waits with waitUntil until the fragment's
 * dataList matches the backend before it reads any rows. Each tap is checked by the Intent the
 * activity started next: its target class and the extras the next screen needs.
 */
package com.selnetor.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.selnetor.R;
import com.selnetor.controller.utils.AppConfig;
import com.selnetor.controller.utils.NumberFormatter;
import com.selnetor.controller.utils.UiLabels;
import com.selnetor.fragment.ActivtiyFragment;
import com.selnetor.fragment.BigBossFragment;
import com.selnetor.fragment.MyInfoFragment;
import com.selnetor.fragment.ProjectFragment;
import com.selnetor.fragment.InformationFragment;
import com.selnetor.model.caifu.TreasureActivity;
import com.selnetor.model.chakanfuwu.ServicesNumberActivity;
import com.selnetor.model.gerenxinxi.DetailActivity;
import com.selnetor.model.gerenxinxi.ImportantInfoActivity;
import com.selnetor.model.gerenxinxi.MyRwdActivity;
import com.selnetor.model.gerenxinxi.UserInfoPerfectActivity;
import com.selnetor.model.huiyuan.MembersActivity;
import com.selnetor.model.huiyuan.MembersFansListActivity;
import com.selnetor.model.huodong.MyActivityListActivity;
import com.selnetor.model.shimingrenzheng.RealName2Activity;
import com.selnetor.model.user.UserSession;
import com.selnetor.model.xiangmu.MyProjectListActivity;
import com.selnetor.model.xiangmu.ProjectActivity;
import com.selnetor.model.xiangmu.ProjectListActivity;
import com.selnetor.web.WebActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Each main tab, from the main screen, with the data the replacement backend computes. */
public class MainTabsTest extends TabScreens {

	@Test
	public void projectListShowsCardsAndOpensTheProjectWhenLoggedIn() throws Exception {
		openMain();
		// The project list is the tab shown at launch, so it is looked up by its label rather than
		// opened with tab().
		ProjectFragment projects = (ProjectFragment) main.getFragmentManager().findFragmentByTag(UiLabels.projectListLabel);
		JSONArray expected = post("prjList").getJSONArray("prjList");
		// The expected array is read once here, and the wait compares only sizes, so it ends as
		// soon as the fragment has bound the same number of projects.
		waitUntil("project cards", () -> projects.dataList.size() == expected.length());

		JSONObject first = expected.getJSONObject(0);
		View card = row(projects.listView, 0);
		assertEquals(first.getString("prjName"), text(card, R.id.tv_project_list_title));
		assertEquals(first.getString("invesetNum") + str(R.string.invest_p), text(card, R.id.tv_project_list_inveset_num));
		assertEquals(first.getString("finPercent") + "%", text(card, R.id.tv_project_list_progress));
		assertEquals(first.getString("finStsStr"), text(card, R.id.tv_project_list_state));
		assertEquals(first.getString("returnValue"), text(card, R.id.tv_project_list_return_values));

		// Logging in only now matters: a logged-out tap shows a hint instead, while a logged-in
		// tap opens the project and passes its prjCode.
		loginAsDemo(main);
		clickRow(projects.listView, 0);
		Intent next = nextStarted(main);
		assertEquals(ProjectActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(first.getString("prjCode"), next.getStringExtra("prjCode"));
	}

	@Test
	public void bigBossListsMembersFiltersBySearchAndOpensTheMember() throws Exception {
		openMain();
		BigBossFragment bosses = tab(R.id.btn_tab_big_boss, UiLabels.bigBossLabel);
		JSONArray all = post("memberList", "pageNo", "1").getJSONArray("memberList");
		waitUntil("member rows", () -> bosses.dataList.size() == all.length());
		View first = row(bosses.listView, 0);
		assertEquals(all.getJSONObject(0).getString("name"), text(first, R.id.tv_boss_list_name));
		assertEquals(all.getJSONObject(0).getString("fansNum") + str(R.string.fans_p), text(first, R.id.tv_boss_list_fans));

		// The keyword is the first character of the second member's name, so the search has at
		// least one hit while still narrowing the list, as the assertion below requires.
		String keyword = all.getJSONObject(1).getString("name").substring(0, 1);
		JSONArray hits = post("memberList", "pageNo", "1", "search", keyword).getJSONArray("memberList");
		// The search box lives in the adapter's row at position 1, so a fresh view of that row is
		// built to reach it; setting its text is what triggers the filtered reload.
		EditText search = (EditText) bosses.listView.getAdapter().getView(1, null, bosses.listView).findViewById(R.id.et_search_content);
		search.setText(keyword);
		// Size alone could match the old list by chance, so the wait also requires the first row's
		// uid to equal the backend's first hit.
		waitUntil("search result", () -> bosses.dataList.size() == hits.length()
				&& bosses.dataList.get(0).get("uid").equals(hits.optJSONObject(0).optString("uid")));
		assertTrue(hits.length() < all.length());
		for (int i = 0; i < bosses.dataList.size(); i++) {
			assertTrue(bosses.dataList.get(i).get("name").contains(keyword));
		}

		// Row 0 after the search is the first filtered member, so the memberUid extra is compared
		// with hits, not with all.
		clickRow(bosses.listView, 0);
		Intent next = nextStarted(main);
		assertEquals(MembersActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(hits.getJSONObject(0).getString("uid"), next.getStringExtra("memberUid"));
	}

	@Test
	public void informationShowsBannersOverArticlesAndOpensThem() throws Exception {
		openMain();
		InformationFragment info = tab(R.id.btn_tab_information, UiLabels.settingLabel);
		// An empty uid asks for the logged-out view of the information tab, which is what this
		// test sees, since it never logs in.
		JSONObject expected = post("informationQuery", "uid", "");
		JSONArray articles = expected.getJSONArray("titleLists");
		JSONArray banners = expected.getJSONArray("rollLists");
		// Articles and banners arrive as two lists in one reply; both must be bound before the
		// first row and the gallery can be tapped.
		waitUntil("articles and banners", () -> info.dataList.size() == articles.length()
				&& info.gallery.getImageUrls().size() == banners.length());
		assertEquals(articles.getJSONObject(0).getString("title"), text(row(info.listView, 0), R.id.tv_information_title));

		clickRow(info.listView, 0);
		Intent article = nextStarted(main);
		assertEquals(WebActivity.class.getName(), article.getComponent().getClassName());
		// Article links are relative: the site extra is AppConfig.imgUrl followed by the row's
		// webUrl.
		assertEquals(AppConfig.imgUrl + articles.getJSONObject(0).getString("webUrl"), article.getStringExtra("site"));

		// performItemClick with a null view and position 0 stands for a tap on the first banner,
		// whose webUrl is joined to the same base.
		info.gallery.performItemClick(null, 0, 0);
		Intent banner = nextStarted(main);
		assertEquals(WebActivity.class.getName(), banner.getComponent().getClassName());
		assertEquals(AppConfig.imgUrl + banners.getJSONObject(0).getString("webUrl"), banner.getStringExtra("site"));
	}

	@Test
	public void activitiesPageOpensLinksWithTheUidAndBackStepsBack() throws Exception {
		openMain();
		// Login comes before the tab is opened because the links it opens carry UserSession.uid.
		loginAsDemo(main);
		ActivtiyFragment activities = tab(R.id.btn_tab_activity, UiLabels.activityLabel);
		WebView web = (WebView) activities.getView().findViewById(R.id.webView);
		String listPage = AppConfig.imgUrl + "PtlMobile!activityList.action";
		assertEquals(listPage, shadowOf(web).getLastLoadedUrl());

		String html;
		// The list page is read over the network to take a real link from it, so the test does not
		// depend on which links the page holds.
		try (InputStream in = new URL(listPage).openStream()) {
			html = new String(in.readAllBytes(), "UTF-8");
		}
		Matcher href = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
		assertTrue(href.find());
		// The href may be relative, so it is resolved against the list page URL before being
		// offered to the WebView client.
		String link = new URL(new URL(listPage), href.group(1)).toString();
		// Returning true means the tab handles the link itself: it starts WebActivity instead of
		// loading the link inline, and adds the uid twice, once as uid and once as userId.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		Intent next = nextStarted(main);
		assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(link + "&uid=" + UserSession.uid + "&userId=" + UserSession.uid, next.getStringExtra("site"));
		// A tel: link becomes a dial Intent rather than a web page.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4000000000");
		assertEquals(Intent.ACTION_DIAL, nextStarted(main).getAction());

		// the key listener the tab sets on its WebView (a device's WebView hands keys to it; Robolectric's does not)
		View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
		shadowOf(web).pushEntryToHistory(listPage); // the list page, then a page reached inside the WebView
		shadowOf(web).pushEntryToHistory(link);
		// With two history entries, back goes one page back and reports the key as handled.
		assertTrue(keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(listPage, web.getUrl());
		// Once only the list page is left, the listener returns false and leaves the back key to
		// the activity.
		assertEquals(false, keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
	}

	@Test
	public void myInfoShowsTheUserAndEachRowOpensItsScreen() throws Exception {
		openMain();
		loginAsDemo(main);
		MyInfoFragment my = tab(R.id.btn_tab_my, UiLabels.myLabel);
		View page = my.getView();
		JSONObject info = post("myInfo", "uid", UserSession.uid);
		// The expected follow count is the length of the myPrj list of type 1, the figure the tab
		// shows in tv_myinfo_prj.
		int followed = post("myPrj", "uid", UserSession.uid, "prjType", "1").getJSONArray("prjList").length();
		String notice = post("myNotify", "uid", UserSession.uid).getJSONArray("lists").getJSONObject(0).getString("content");
		// The three values come from separate requests, so the wait holds until all of them are on
		// the page.
		waitUntil("my counts", () -> text(page, R.id.tv_myinfo_prj).equals(followed + "")
				&& text(page, R.id.tv_myinfo_integral).equals(info.optString("point"))
				&& text(page, R.id.tv_myinfo_message).length() > 0);
		assertEquals(UserSession.userName, text(page, R.id.tv_myinfo_name));
		assertEquals(str(R.string.level_detail) + UserSession.level, text(page, R.id.tv_myinfo_vip_level));
		assertEquals(info.getString("focusNum"), text(page, R.id.tv_myinfo_foucs));
		assertEquals(info.getString("fansNum"), text(page, R.id.tv_myinfo_fans));
		assertEquals(NumberFormatter.formatWan(info.getString("rInvestAmt")) + "元", text(page, R.id.tv_myinfo_principal));
		assertEquals(info.getString("actNum"), text(page, R.id.tv_info_my_activity));
		// The notice preview keeps at most 10 characters: a 14-character notice shows its first
		// 10, and a 6-character one shows whole.
		assertEquals(notice.length() > 10 ? notice.substring(0, 10) : notice, text(page, R.id.tv_myinfo_message));
		assertEquals(View.VISIBLE, page.findViewById(R.id.serviceNum).getVisibility());

		// Each pair is a view on the page and the activity a tap on it must start; focus and fans
		// share a target screen.
		Object[][] rows = {
				{ R.id.iv_myinfo_poto, UserInfoPerfectActivity.class },
				{ R.id.tv_myinfo_attestation, RealName2Activity.class },
				{ R.id.rl_info_my_focus, MembersFansListActivity.class },
				{ R.id.rl_info_my_fans, MembersFansListActivity.class },
				{ R.id.rl_info_my_focus_prj, ProjectListActivity.class },
				{ R.id.tv_myinfo_detail, DetailActivity.class },
				{ R.id.layout2, TreasureActivity.class },
				{ R.id.layout3, MyRwdActivity.class },
				{ R.id.layout4, ServicesNumberActivity.class },
				{ R.id.layout5, ImportantInfoActivity.class },
				{ R.id.layout6, MyProjectListActivity.class },
				{ R.id.layout7, MyActivityListActivity.class } };
		for (Object[] r : rows) {
			page.findViewById((Integer) r[0]).performClick();
			Intent next = nextStarted(main);
			assertEquals(((Class<?>) r[1]).getName(), next.getComponent().getClassName());
			// Both list screens receive the user's own uid as memberUid.
			if (r[1] == MembersFansListActivity.class) assertEquals(UserSession.uid, next.getStringExtra("memberUid"));
		}
	}
}
