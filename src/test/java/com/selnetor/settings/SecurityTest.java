/*
 * Exercises the account-security screens reached from the side menu: changing the password and
 * changing the phone number. Each change takes two steps, and the first proves ownership with an
 * image captcha and an SMS code. Each change is confirmed three ways: the session, the encoded
 * values in main_preferences, and which credentials loginWorks accepts afterwards. The old
 * password or the old phone must stop working.
 */
package com.selnetor.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;

import com.selnetor.MainActivity;
import com.selnetor.R;
import com.selnetor.controller.utils.AppConfig;
import com.selnetor.model.shezhi.SafetySettingActivity;
import com.selnetor.model.shezhi.UpdatePhoneActivity;
import com.selnetor.model.shezhi.UpdatePhoneEndActivity;
import com.selnetor.model.shezhi.UpdatePwdActivity;
import com.selnetor.model.shezhi.UpdatePwdEndActivity;
import com.selnetor.model.user.UserSession;

import org.junit.Test;

/** Security settings from the side menu: password change and phone change. */
public class SecurityTest extends SettingsTestSupport {
	static final String NEW_PHONE = "13912345678";

	/**
	 * Opens the same private preferences file that login writes.
	 */
	static SharedPreferences prefs(android.app.Activity a) {
		return a.getSharedPreferences(AppConfig.packageName + ".main_preferences", 0);
	}

	@Test
	public void theMenuEntryLeadsToThePasswordAndPhoneChange() {
		loggedIn();
		MainActivity main = launch(MainActivity.class, new Intent());
		click(main, R.id.rl_menu_security_account);
		// The safety screen is launched from the intent the menu tap started, so both entries are
		// tapped on one instance.
		SafetySettingActivity safety = launch(SafetySettingActivity.class, waitStarted(main, SafetySettingActivity.class));
		click(safety, R.id.rl_safety_pwd);
		waitStarted(safety, UpdatePwdActivity.class);
		click(safety, R.id.rl_safety_phone);
		waitStarted(safety, UpdatePhoneActivity.class);
	}

	@Test
	public void aChangedPasswordIsWhatTheNextLoginTakes() throws Exception {
		loggedIn();
		UpdatePwdActivity pwd = launch(UpdatePwdActivity.class, new Intent());
		// The phone comes from the session and is not typed by the user.
		assertEquals(DEMO_PHONE, text(pwd.getWindow().getDecorView(), R.id.tv_update_pwd_phone));
		type(pwd, R.id.et_update_pwd_code_img, captcha(pwd, "randomValue"));
		String code = smsCode(DEMO_PHONE, () -> click(pwd, R.id.bt_update_pwd_get_code));
		waitUntil("resend countdown", () -> !pwd.findViewById(R.id.bt_update_pwd_get_code).isEnabled());
		type(pwd, R.id.et_update_pwd_code, code);
		click(pwd, R.id.bt_update_pwd_next);
		Intent next = waitStarted(pwd, UpdatePwdEndActivity.class);
		// The verified SMS code is handed on to the second step in the code extra.
		assertEquals(code, next.getStringExtra("code"));

		UpdatePwdEndActivity end = launch(UpdatePwdEndActivity.class, next);
		// Five characters are refused with a toast and the screen stays open; six characters, as
		// in 654321, pass.
		type(end, R.id.et_update_pwd_new, "12345");
		click(end, R.id.bt_update_pwd_submit);
		waitToast("新密码不能少于6位");
		assertFalse(end.isFinishing());

		type(end, R.id.et_update_pwd_new, "654321");
		click(end, R.id.bt_update_pwd_submit);
		// Success returns to MainActivity and closes the screen.
		waitStarted(end, MainActivity.class);
		assertTrue(end.isFinishing());
		// The stored password is replaced, the new one logs in and the old one is refused.
		assertEquals(enc("654321"), prefs(end).getString("pwdEncode", ""));
		assertTrue(loginWorks(DEMO_PHONE, "654321"));
		assertFalse(loginWorks(DEMO_PHONE, DEMO_PASSWORD));
	}

	@Test
	public void aChangedPhoneIsWhatTheNextLoginTakes() throws Exception {
		loggedIn();
		UpdatePhoneActivity phone = launch(UpdatePhoneActivity.class, new Intent());
		assertEquals(DEMO_PHONE, text(phone.getWindow().getDecorView(), R.id.et_update_phone_old));
		type(phone, R.id.et_update_phone_code_img, captcha(phone, "randomValue"));
		String oldCode = smsCode(DEMO_PHONE, () -> click(phone, R.id.bt_update_phone_get_code));
		// Next stays disabled until the code for the old phone is typed.
		assertFalse(phone.findViewById(R.id.bt_update_phone_next).isEnabled());
		type(phone, R.id.et_update_phone_code, oldCode);
		assertTrue(phone.findViewById(R.id.bt_update_phone_next).isEnabled());
		click(phone, R.id.bt_update_phone_next);
		Intent next = waitStarted(phone, UpdatePhoneEndActivity.class);

		UpdatePhoneEndActivity end = launch(UpdatePhoneEndActivity.class, next);
		// A number that already has an account is refused before any code is sent to it.
		type(end, R.id.et_update_phone_new, "13900139001");
		click(end, R.id.bt_update_phone_end_get_code);
		waitToast("该手机号已注册");
		type(end, R.id.et_update_phone_new, NEW_PHONE);
		String newCode = smsCode(NEW_PHONE, () -> click(end, R.id.bt_update_phone_end_get_code));
		// Submit stays disabled until the code sent to the new phone is typed.
		assertFalse(end.findViewById(R.id.bt_update_phone_submit).isEnabled());
		type(end, R.id.et_update_phone_new_code, newCode);
		click(end, R.id.bt_update_phone_submit);
		// The change shows first in the session, then in both stored copies of the phone, and
		// finally only the new phone logs in with the unchanged password.
		waitUntil("phone changed", () -> UserSession.phoneNumber.equals(NEW_PHONE));
		assertEquals(enc(NEW_PHONE), prefs(end).getString("telEncode", ""));
		assertEquals(NEW_PHONE, prefs(end).getString("phoneN", ""));
		assertTrue(loginWorks(NEW_PHONE, DEMO_PASSWORD));
		assertFalse(loginWorks(DEMO_PHONE, DEMO_PASSWORD));
	}
}
