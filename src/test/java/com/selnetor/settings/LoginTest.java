/*
 * Drives LoginActivity through its two modes, SMS code and password. For a successful login it
 * checks what is left behind: a non-empty UserSession token, the phone number, and the encoded
 * phone and secret in the main_preferences file. It also covers the checks made before any code is
 * sent, the server's message for a wrong password, and the registration offer for an unknown
 * phone.
 */
package com.selnetor.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.selnetor.MainActivity;
import com.selnetor.R;
import com.selnetor.controller.utils.AppConfig;
import com.selnetor.model.denglu.LoginActivity;
import com.selnetor.model.user.UserSession;
import com.selnetor.model.zhuce.RegisterActivity;

import org.junit.Test;

/** Login (LoginActivity): by SMS code or by password, against the replacement backend. */
public class LoginTest extends SettingsTestSupport {

	@Test
	public void smsCodeLoginStoresTheSessionAndOpensTheMainScreenLoggedIn() throws Exception {
		LoginActivity login = launch(LoginActivity.class, new Intent());
		type(login, R.id.et_login_phone, DEMO_PHONE);
		// captcha returns the image code the screen expects; each screen passes its own name for
		// it.
		type(login, R.id.et_login_code_img, captcha(login, "captchaSeed"));
		// smsCode runs the click that requests a code and returns the code issued for that phone.
		String code = smsCode(DEMO_PHONE, () -> click(login, R.id.bt_login_get_code));
		waitUntil("resend countdown", () -> !login.findViewById(R.id.bt_login_get_code).isEnabled());
		// Login stays disabled until a code is typed.
		assertFalse(login.findViewById(R.id.bt_login).isEnabled());
		type(login, R.id.et_login_code, code);
		assertTrue(login.findViewById(R.id.bt_login).isEnabled());

		click(login, R.id.bt_login);
		Intent main = waitStarted(login, MainActivity.class);
		assertFalse(UserSession.token.isEmpty());
		assertEquals(DEMO_PHONE, UserSession.phoneNumber);
		// Mode 0 is Context.MODE_PRIVATE; every settings test reads this same file name.
		SharedPreferences prefs = login.getSharedPreferences(AppConfig.packageName + ".main_preferences", 0);
		assertEquals(enc(DEMO_PHONE), prefs.getString("telEncode", ""));
		// In code mode the stored secret is the SMS code, kept only in its enc form.
		assertEquals(enc(code), prefs.getString("pwdEncode", ""));
		// The main screen hides its login and register area once a session exists.
		assertEquals(View.GONE, launch(MainActivity.class, main).findViewById(R.id.layout_login_regist).getVisibility());
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndTheRightOneLogsIn() {
		LoginActivity login = launch(LoginActivity.class, new Intent());
		// Switching to password mode shows the password row and hides the image captcha.
		click(login, R.id.ll_login_password);
		assertTrue(shown(login.findViewById(R.id.rl_login_pwd_login)));
		assertFalse(shown(login.findViewById(R.id.rl_login_code_img)));
		type(login, R.id.et_login_phone, DEMO_PHONE);
		type(login, R.id.et_login_pwd, "000000");
		click(login, R.id.bt_login);
		waitToast("手机号或密码错误");
		// A refused login starts nothing and leaves the token empty.
		assertNull(nextStarted(login));
		assertTrue(UserSession.token.isEmpty());

		type(login, R.id.et_login_pwd, DEMO_PASSWORD);
		click(login, R.id.bt_login);
		waitStarted(login, MainActivity.class);
		assertFalse(UserSession.token.isEmpty());
		SharedPreferences prefs = login.getSharedPreferences(AppConfig.packageName + ".main_preferences", 0);
		// No preference value may equal the plain password; only its enc form is kept.
		assertFalse("plain password saved", prefs.getAll().containsValue(DEMO_PASSWORD));
		assertEquals(enc(DEMO_PASSWORD), prefs.getString("pwdEncode", ""));
	}

	@Test
	public void anUnknownPhoneIsOfferedTheRegistration() throws Exception {
		LoginActivity login = launch(LoginActivity.class, new Intent());
		type(login, R.id.et_login_phone, "13912345678");
		type(login, R.id.et_login_code_img, captcha(login, "captchaSeed"));
		click(login, R.id.bt_login_get_code);
		// An unregistered phone gets a dialog offering registration instead of a code.
		waitUntil("register offer", () -> dialogText().contains(login.getString(R.string.has_been_registered)));
		dialogButton(login.getString(R.string.to_register));
		waitStarted(login, RegisterActivity.class);
	}

	@Test
	public void phoneLengthAndCaptchaAreCheckedBeforeACodeIsSent() throws Exception {
		LoginActivity login = launch(LoginActivity.class, new Intent());
		type(login, R.id.et_login_phone, DEMO_PHONE);
		click(login, R.id.bt_login_get_code);
		// Without an image code the request is stopped on the device.
		assertEquals("请输入图形验证码！", toast());

		type(login, R.id.et_login_code_img, "x");
		// A 10-digit phone fails the length check; the captcha field is not empty, so this check
		// is reached.
		type(login, R.id.et_login_phone, "1380013800");
		click(login, R.id.bt_login_get_code);
		assertEquals(login.getString(R.string.phone_error), toast());

		String right = captcha(login, "captchaSeed");
		type(login, R.id.et_login_phone, DEMO_PHONE);
		// Picks a value sure to differ from the right captcha: "1111" if the right one is "0000",
		// otherwise "0000".
		type(login, R.id.et_login_code_img, right.equals("0000") ? "1111" : "0000");
		click(login, R.id.bt_login_get_code);
		waitToast("图形验证码错误");
		// No SMS was issued and the button skipped its countdown, so a retry is possible.
		assertNull(backend.lastSmsCode(DEMO_PHONE));
		assertTrue(login.findViewById(R.id.bt_login_get_code).isEnabled());
	}
}
