/*
 * Checks MainActivity's shell: the bottom tabs, the side menu, logout and the back key, both
 * logged out and logged in as the demo user. Each test launches the activity and idles the main
 * looper so fragment transactions run. It then clicks views and reads MainActivity.currentFragTag,
 * the selected tab buttons, the header title and the intents the activity starts. Login happens
 * before launch, through loginAsDemo on a throwaway activity, so the session is already set when
 * MainActivity builds its layout. Menu items are checked by the class of the next started intent
 * and by its extras.
 */
package com.selnetor.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.selnetor.AppTestSupport;
import com.selnetor.MainActivity;
import com.selnetor.R;
import com.selnetor.controller.utils.UiLabels;
import com.selnetor.fragment.ProjectFragment;
import com.selnetor.model.denglu.LoginActivity;
import com.selnetor.model.gerenxinxi.UserInfoPerfectActivity;
import com.selnetor.model.shezhi.AboutUsActivity;
import com.selnetor.model.shezhi.FeedbackActivity;
import com.selnetor.model.shezhi.ManagementCompanyActivity;
import com.selnetor.model.shezhi.RiskActivity;
import com.selnetor.model.shezhi.SafetySettingActivity;
import com.selnetor.model.shimingrenzheng.RealName2Activity;
import com.selnetor.model.shimingrenzheng.RealName3Activity;
import com.selnetor.model.shimingrenzheng.RealNameActivity;
import com.selnetor.model.user.UserSession;
import com.selnetor.model.zhuce.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Issue 4 jobs 4-7: main screen tabs, side menu, logout, back. */
public class MainScreenTest extends AppTestSupport {

	/**
	 * Idling after launch runs the pending fragment transactions and posted work, so the start tab
	 * is attached before any assertion.
	 */
	private static MainActivity launchMain() {
		MainActivity main = launch(MainActivity.class, new Intent());
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	private static void loginFirst() {
		// A bare Activity is enough as the context for logging in; nothing else is done with it.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		loginAsDemo(host);
	}

	/**
	 * Taps the view and returns the class of the next started intent, or null if the tap started
	 * nothing; each call consumes one started intent.
	 */
	private static Class<?> opened(Activity activity, int id) {
		activity.findViewById(id).performClick();
		Intent next = nextStarted(activity);
		return next == null ? null : classOf(next);
	}

	/**
	 * Resolves the intent's component name to a class so tests can compare classes; an unknown
	 * name fails the test.
	 */
	private static Class<?> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * After the tap, idling lets the fragment switch finish; the tab must then be current, added
	 * and not detached, with its button selected and the header showing the title.
	 */
	private static void assertTab(MainActivity main, int buttonId, String tag, String title) {
		main.findViewById(buttonId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(tag, MainActivity.currentFragTag);
		Fragment fragment = main.getFragmentManager().findFragmentByTag(tag);
		assertTrue(tag, fragment != null && fragment.isAdded() && !fragment.isDetached());
		assertTrue(main.findViewById(buttonId).isSelected());
		assertEquals(title, text(main.getWindow().getDecorView(), R.id.headerTitleV));
	}

	@Test
	public void loggedOutShowsLoginBarProjectListAndSwitchesTabs() {
		MainActivity main = launchMain();
		// Logged out, the login and register bar is visible and the project list is the start tab.
		assertEquals(View.VISIBLE, main.findViewById(R.id.layout_login_regist).getVisibility());
		assertEquals(UiLabels.projectListLabel, MainActivity.currentFragTag);
		assertTrue(main.findViewById(R.id.btn_tab_project).isSelected());
		assertNotNull(main.findViewById(R.id.headerTitleV).getBackground());

		assertTab(main, R.id.btn_tab_big_boss, UiLabels.bigBossLabel, "大咖");
		assertTab(main, R.id.btn_tab_information, UiLabels.settingLabel, "资讯");
		assertTab(main, R.id.btn_tab_activity, UiLabels.activityLabel, "活动");
		assertTab(main, R.id.btn_tab_my, UiLabels.myLabel, "我的");
		// The project tab's header text is empty; the earlier check wants a background on the
		// header instead.
		assertTab(main, R.id.btn_tab_project, UiLabels.projectListLabel, "");
		// Switching away from My must leave its fragment either removed or detached, not live
		// behind the project list.
		assertFalse(main.getFragmentManager().findFragmentByTag(UiLabels.myLabel).isAdded()
				&& !main.getFragmentManager().findFragmentByTag(UiLabels.myLabel).isDetached());

		// the menu stays locked while logged out
		main.findViewById(R.id.backBtnV).performClick();
		assertFalse(main.slidingMenu.isOpen);
		assertEquals(LoginActivity.class, opened(main, R.id.bt_login));
		assertEquals(RegisterActivity.class, opened(main, R.id.bt_register));
		// Browsing without a login shows a dialog whose view tree must contain the no_login_hint
		// string.
		main.findViewById(R.id.bt_no_login).performClick();
		assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				main.getString(R.string.no_login_hint)));
	}

	@Test
	public void loggedInOpensMyAndMenuItemsOpenTheirScreens() {
		loginFirst();
		MainActivity main = launchMain();
		// Logged in, the bar is hidden and the start tab is My rather than the project list.
		assertEquals(View.GONE, main.findViewById(R.id.layout_login_regist).getVisibility());
		assertEquals(UiLabels.myLabel, MainActivity.currentFragTag);
		assertTrue(main.findViewById(R.id.btn_tab_my).isSelected());
		assertEquals("我的", text(main.getWindow().getDecorView(), R.id.headerTitleV));
		// The menu header shows the demo phone and the session's user name.
		assertEquals(DEMO_PHONE, text(main.getWindow().getDecorView(), R.id.tv_menu_phone));
		assertEquals(UserSession.userName, text(main.getWindow().getDecorView(), R.id.tv_menu_name));

		// backBtnV toggles the menu; once the menu is open, the cover view v_open_siliding is
		// visible over the content.
		main.findViewById(R.id.backBtnV).performClick();
		assertTrue(main.slidingMenu.isOpen);
		assertEquals(View.VISIBLE, main.findViewById(R.id.v_open_siliding).getVisibility());
		main.findViewById(R.id.rl_menu_info).performClick();
		Intent info = nextStarted(main);
		assertEquals(UserInfoPerfectActivity.class, classOf(info));
		// The info screen is opened with flag true, and below it the company screen is opened with
		// type set to the literal "type".
		assertTrue(info.getBooleanExtra("flag", false));
		assertEquals(RiskActivity.class, opened(main, R.id.rl_menu_risk));
		main.findViewById(R.id.rl_menu_management_company).performClick();
		Intent company = nextStarted(main);
		assertEquals(ManagementCompanyActivity.class, classOf(company));
		assertEquals("type", company.getStringExtra("type"));
		assertEquals(FeedbackActivity.class, opened(main, R.id.rl_menu_feedback));
		assertEquals(AboutUsActivity.class, opened(main, R.id.rl_menu_about_us));
		assertEquals(SafetySettingActivity.class, opened(main, R.id.rl_menu_security_account));
		// the demo user is verified
		main.findViewById(R.id.rl_menu_real_name).performClick();
		// A verified user gets RealName2Activity with type "1", while status "2" in
		// realNameItemFollowsAuthState gets the same screen without a type.
		Intent realName = nextStarted(main);
		assertEquals(RealName2Activity.class, classOf(realName));
		assertEquals("1", realName.getStringExtra("type"));

		// the cover over the content closes the menu
		main.findViewById(R.id.v_open_siliding).performClick();
		assertFalse(main.slidingMenu.isOpen);
		assertEquals(View.GONE, main.findViewById(R.id.v_open_siliding).getVisibility());
	}

	@Test
	public void realNameItemFollowsAuthState() {
		MainActivity main = launchMain();
		// No login is done here; authStatus is changed on UserSession between taps, and each tap
		// routes by the status at that moment: "2", then "9", then empty.
		UserSession.authStatus = "2";
		main.findViewById(R.id.rl_menu_real_name).performClick();
		Intent inReview = nextStarted(main);
		assertEquals(RealName2Activity.class, classOf(inReview));
		assertNull(inReview.getStringExtra("type"));
		UserSession.authStatus = "9";
		assertEquals(RealName3Activity.class, opened(main, R.id.rl_menu_real_name));
		UserSession.authStatus = "";
		assertEquals(RealNameActivity.class, opened(main, R.id.rl_menu_real_name));
	}

	@Test
	public void logoutAsksFirstThenShowsLoggedOutLayout() {
		loginFirst();
		// A stored telEncode lets the test see logout clear it from the main prefs.
		ShellSupport.mainPrefs().edit().putString("telEncode", "abc").commit();
		MainActivity main = launchMain();
		main.findViewById(R.id.backBtnV).performClick();

		main.findViewById(R.id.rl_menu_log_out).performClick();
		// Cancelling must leave the session token in place.
		clickInDialog(main.getString(R.string.canle));
		assertFalse(UserSession.token.equals(""));

		main.findViewById(R.id.rl_menu_log_out).performClick();
		assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				main.getString(R.string.exit_login)));
		// Confirming clears the token and uid, blanks telEncode, closes the menu and returns to
		// the logged-out layout on the project tab.
		clickInDialog(main.getString(R.string.ok));
		assertEquals("", UserSession.token);
		assertEquals("", UserSession.uid);
		assertEquals("", ShellSupport.mainPrefs().getString("telEncode", null));
		assertFalse(main.slidingMenu.isOpen);
		assertEquals(View.VISIBLE, main.findViewById(R.id.layout_login_regist).getVisibility());
		assertEquals(UiLabels.projectListLabel, MainActivity.currentFragTag);
		assertTrue(main.findViewById(R.id.btn_tab_project).isSelected());
		// Once logged out, the menu button no longer opens the menu.
		main.findViewById(R.id.backBtnV).performClick();
		assertFalse(main.slidingMenu.isOpen);
	}

	@Test
	public void backClosesMenuThenReturnsToMyThenAsksForSecondPress() {
		loginFirst();
		MainActivity main = launchMain();
		main.findViewById(R.id.backBtnV).performClick();
		// With the menu open, the first back closes it and shows no toast.
		main.onBackPressed();
		assertFalse(main.slidingMenu.isOpen);
		assertNull(toast());

		main.findViewById(R.id.btn_tab_big_boss).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// From another tab, back returns to My instead of leaving.
		main.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(UiLabels.myLabel, MainActivity.currentFragTag);
		assertTrue(main.findViewById(R.id.btn_tab_my).isSelected());
		assertNull(toast());

		// On My, back only shows the go_out toast and the activity keeps running.
		main.onBackPressed();
		assertEquals(main.getString(R.string.go_out), toast());
		assertFalse(main.isFinishing());
	}

	/** The pull-down list puts exactly one row of its own before the data: row 1 is project 0. */
	@Test
	public void projectListRowsLineUpWithTheirProjects() {
		loginFirst();
		MainActivity main = launchMain();
		main.findViewById(R.id.btn_tab_project).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ProjectFragment fragment = (ProjectFragment) main.getFragmentManager()
				.findFragmentByTag(UiLabels.projectListLabel);
		// Waits for at least two data rows so that index 1 exists.
		waitUntil("project rows", () -> fragment.dataList.size() > 1);
		ListView list = fragment.pullDownView.getListView();
		assertEquals(1, list.getHeaderViewsCount());
		// With one header row, list position 2 maps to data index 1 (position minus header count).
		list.performItemClick(null, 2, 0);
		assertEquals(fragment.dataList.get(1).get("prjCode"), nextStarted(main).getStringExtra("prjCode"));
	}
}
