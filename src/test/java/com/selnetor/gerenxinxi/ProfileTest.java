/*
 * Drives the profile screen and the editors it opens, then checks both what the screen shows and
 * what the server's myInfo record holds. An editor is started from a profile row, launched from
 * the recorded intent, and finishes on a successful save. backToProfile then pauses and resumes
 * the same controller, so the profile shows the saved value without building a new screen. The
 * interest and photo tests also check the adapter's per-position tick state and the avatar's round
 * trip through the image server.
 */
package com.selnetor.gerenxinxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.selnetor.MainActivity;
import com.selnetor.R;
import com.selnetor.model.gerenxinxi.InterestUpdateActivity;
import com.selnetor.model.gerenxinxi.UpdateUserInfoActivity;
import com.selnetor.model.gerenxinxi.UserInfoPerfectActivity;
import com.selnetor.model.gerenxinxi.UserInfoRaidoListActivity;
import com.selnetor.model.user.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/** The profile (menu "my info") and the editors it opens; every saved field shows in the next myInfo. */
public class ProfileTest extends GerenTestSupport {
	/**
	 * Kept so backToProfile can pause and resume the very screen openProfile built; only tests
	 * that call openProfile set it.
	 */
	private ActivityController<UserInfoPerfectActivity> profileScreen;
	private UserInfoPerfectActivity profile;

	/** Logged in, the side menu's info row opens the profile with flag=true. */
	private void openProfile() {
		loggedIn();
		// setup takes the screen through create, start and resume, so it is already running when
		// waitUntil starts polling for the loaded name.
		profileScreen = Robolectric.buildActivity(UserInfoPerfectActivity.class, new Intent().putExtra("flag", true)).setup();
		profile = profileScreen.get();
		waitUntil("profile", () -> text(profile, R.id.tv_info_name).equals("张明"));
	}

	/** The user comes back from an editor: the profile resumes and reloads myInfo. */
	private void backToProfile(String what, int id, String expected) {
		profileScreen.pause().resume();
		// The wait fails the test if the resumed screen never shows the expected text, for example
		// after a save the server did not keep.
		waitUntil(what, () -> text(profile, id).equals(expected));
	}

	private <T extends Activity> T openFromRow(int row, Class<T> type) {
		// Clicks the row, waits for the profile to start the editor, and launches that editor from
		// the recorded intent so the extras the profile put in reach it.
		click(profile, row);
		return launch(type, waitStarted(profile, type));
	}

	@Test
	public void profileShowsTheFieldsAndSavesTheSexPickedInTheSheet() throws Exception {
		openProfile();
		assertEquals("信息设置", text(profile, R.id.headerTitleV));
		// With flag=true the save button is hidden; the next test launches without the flag and
		// uses it.
		assertFalse(shown(profile.findViewById(R.id.bt_info_save)));
		assertEquals("明哥", text(profile, R.id.tv_info_nick));
		assertEquals("高级管理人员", text(profile, R.id.tv_info_position));
		assertEquals("男", text(profile, R.id.tv_info_sex));
		click(profile, R.id.rl_info_sex);
		clickInDialog("女");
		waitUntil("sex saved", () -> text(profile, R.id.tv_info_sex).equals("女"));
		// The picked label is stored as a code: afterwards the server's gender field reads 1.
		assertEquals("1", post("myInfo", "uid", UserSession.uid).getString("gender"));
	}

	@Test
	public void afterRegisteringOnlySaveLeadsOnToTheMainScreen() {
		loggedIn();
		// Without the flag extra the screen acts as the step after registration, with its own
		// header and no back button.
		UserInfoPerfectActivity first = launch(UserInfoPerfectActivity.class, new Intent());
		assertEquals("注册成功", text(first, R.id.headerTitleV));
		assertFalse(shown(first.findViewById(R.id.backBtnV)));
		// Back is swallowed here: the screen must not finish, so save is the only way on.
		first.onBackPressed();
		assertFalse(first.isFinishing());
		click(first, R.id.bt_info_save);
		waitStarted(first, MainActivity.class);
	}

	@Test
	public void editedMailIsCheckedSavedAndShownOnReturn() throws Exception {
		openProfile();
		UpdateUserInfoActivity editor = openFromRow(R.id.rl_info_email, UpdateUserInfoActivity.class);
		assertEquals("邮箱", text(editor, R.id.headerTitleV));
		assertEquals("zhangming@example.com", text(editor, R.id.et_update_user_info));
		// An address lacking a domain suffix is refused with a toast, and the editor stays open.
		type(editor, R.id.et_update_user_info, "zhangming@example");
		click(editor, R.id.rightBtnV);
		assertEquals("请输入正确的邮箱！", toast());
		assertFalse(editor.isFinishing());
		type(editor, R.id.et_update_user_info, "ming.zhang@example.cn");
		click(editor, R.id.rightBtnV);
		waitUntil("mail saved", editor::isFinishing);
		assertEquals("修改成功", toast());
		backToProfile("mail shown", R.id.tv_info_email, "ming.zhang@example.cn");
	}

	@Test
	public void pickedIndustryIsSavedAsItsCodeAndShownOnReturn() throws Exception {
		openProfile();
		UserInfoRaidoListActivity picker = openFromRow(R.id.rl_info_industry, UserInfoRaidoListActivity.class);
		GridView grid = (GridView) picker.findViewById(R.id.gv_raido_list);
		// Options load after the picker starts, so the test waits until all six are in the adapter
		// before touching them.
		waitUntil("options", () -> grid.getAdapter().getCount() == 6);
		// Confirming with nothing picked is refused, and the picker stays open.
		click(picker, R.id.rightBtnV);
		assertEquals("您还没有任何选择!!", toast());
		// A row is built for position 3 through the adapter; clicking it with id 3 selects the
		// fourth option, which the server then stores as code 04.
		View option = grid.getAdapter().getView(3, null, grid);
		assertEquals("医疗健康", text(option, R.id.tv_raido_item_name));
		grid.performItemClick(option, 3, 3);
		click(picker, R.id.rightBtnV);
		waitUntil("industry saved", picker::isFinishing);
		assertEquals("04", post("myInfo", "uid", UserSession.uid).getString("industry"));
		backToProfile("industry shown", R.id.tv_info_industry, "医疗健康");
	}

	@Test
	public void interestsAreSavedJoinedBySpacesAndShownOnReturn() {
		openProfile();
		InterestUpdateActivity interests = openFromRow(R.id.rl_info_attention, InterestUpdateActivity.class);
		tick(interests, 6);
		tick(interests, 10);
		click(interests, R.id.rightBtnV);
		waitUntil("interests saved", interests::isFinishing);
		// Positions 6 and 10 are shown as their labels in list order, joined by single spaces with
		// a trailing space.
		backToProfile("interests shown", R.id.tv_info_attention, "制药.医疗 其他 ");
	}

	static CheckBox tick(InterestUpdateActivity interests, int position) {
		// Builds a new row with no recycled view and clicks its check box; the returned box lets a
		// caller reach its row for reuse.
		View row = interests.adapter.getView(position, null, interests.listView);
		CheckBox box = (CheckBox) row.findViewById(R.id.cb);
		box.performClick();
		return box;
	}

	@Test
	public void albumPhotoIsCroppedUploadedAndShown() throws Exception {
		openProfile();
		click(profile, R.id.rl_info_head_photo);
		// Item 0 of the photo sheet is the album, started for request code 2; the crop that
		// follows uses code 3.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		IntentForResult album = startedForResult(profile, Intent.ACTION_GET_CONTENT, 2);
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(profile).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
		IntentForResult crop = startedForResult(profile, "com.android.camera.action.CROP", 3);
		assertEquals(picked, crop.intent.getData());
		Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(Color.GREEN);
		// The crop result carries the bitmap under data, and the screen shows it at once, before
		// the upload finishes.
		shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		ImageView head = (ImageView) profile.findViewById(R.id.iv_info_head_photo);
		assertEquals(150, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());
		waitUntil("avatar uploaded", () -> UserSession.avatarUrl.startsWith("upload/avatar/"));
		assertEquals(UserSession.avatarUrl, post("myInfo", "uid", UserSession.uid).getString("logo"));
		byte[] stored = get(UserSession.avatarUrl);
		// Decoding the stored file and finding width 150 shows that the cropped bitmap itself was
		// uploaded, not the 400-wide album original.
		assertEquals(150, BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth());
	}

	@Test
	public void moreThanFourInterestsAreRefusedAndARecycledRowShowsItsOwnTick() throws Exception {
		loggedIn();
		// The key extra userRang names the myInfo field that the save writes, as checked below.
		InterestUpdateActivity interests = launch(InterestUpdateActivity.class, new Intent().putExtra("key", "userRang"));
		CheckBox first = tick(interests, 0);
		// The tick's row is reused for position 1 and then for 0: the box clears and then comes
		// back, so the adapter binds the tick to the position, not to the view.
		View row = (View) first.getParent();
		interests.adapter.getView(1, row, interests.listView);
		assertFalse(first.isChecked());
		interests.adapter.getView(0, row, interests.listView);
		assertTrue(first.isChecked());
		// Positions 1 to 4 plus 0 make five ticks, one over the limit.
		for (int i = 1; i <= 4; i++) tick(interests, i);
		click(interests, R.id.rightBtnV);
		assertEquals("最多只可选择4项", dialogText());
		// Time passes so that a delayed close would show; the screen must still be open, and the
		// server value must be unchanged.
		idleFor(700);
		assertFalse(interests.isFinishing());
		assertEquals("金融 新能源 ", post("myInfo", "uid", UserSession.uid).getString("userRang"));
		// Position 4 is clicked again and unticked, leaving 0 to 3; those four labels are saved,
		// joined by spaces with a trailing one.
		tick(interests, 4);
		click(interests, R.id.rightBtnV);
		waitUntil("four saved", interests::isFinishing);
		assertEquals("互联网.游戏.软件 电子.通信.硬件 金融 消费品 ", post("myInfo", "uid", UserSession.uid).getString("userRang"));
	}
}
