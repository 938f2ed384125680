/*
 * Covers sign-up from the first screen (phone, image captcha, SMS code) through the second (name,
 * agreement) to the profile screen with a live session. The second test checks two refusals on the
 * first screen: a wrong SMS code and a phone that already has an account.
 */
package com.selnetor.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selnetor.R;
import com.selnetor.controller.utils.AppConfig;
import com.selnetor.model.denglu.LoginActivity;
import com.selnetor.model.gerenxinxi.UserInfoPerfectActivity;
import com.selnetor.model.user.UserSession;
import com.selnetor.model.zhuce.RegisterActivity;
import com.selnetor.model.zhuce.RegisterEndActivity;
import com.selnetor.web.WebActivity;

import org.junit.Test;

/** Registration (RegisterActivity, RegisterEndActivity), ending logged in on the profile screen. */
public class RegisterTest extends SettingsTestSupport {
	static final String NEW_PHONE = "13912345678";

	@Test
	public void aNewPhoneRegistersLogsInAndEndsOnTheProfile() throws Exception {
		// startApp runs first because the contract step below reads its link from
		// UserSession.endpoints.
		startApp();
		RegisterActivity register = launch(RegisterActivity.class, new Intent());
		type(register, R.id.et_register_phone, NEW_PHONE);
		type(register, R.id.et_login_code_img, captcha(register, "timestamp"));
		String code = smsCode(NEW_PHONE, () -> click(register, R.id.bt_register_get_code));
		waitUntil("resend countdown", () -> !register.findViewById(R.id.bt_register_get_code).isEnabled());
		type(register, R.id.et_register_code, code);
		click(register, R.id.bt_register_next);
		Intent next = waitStarted(register, RegisterEndActivity.class);
		// The verified phone travels to the second screen in the tel extra.
		assertEquals(NEW_PHONE, next.getStringExtra("tel"));

		RegisterEndActivity end = launch(RegisterEndActivity.class, next);
		assertFalse(end.findViewById(R.id.bt_register_end_submit).isEnabled());
		type(end, R.id.et_register_end_name, "新用户");
		type(end, R.id.et_register_end_phone, DEMO_PHONE);
		// Submitting with the name and phone filled but the agreement unticked is refused with the
		// read_2 toast.
		click(end, R.id.bt_register_end_submit);
		assertEquals(end.getString(R.string.read_2), toast());
		click(end, R.id.tv_register_end_contract);
		// The contract opens in WebActivity at the uri held in the session's endpoint table under
		// key "9".
		assertTrue(site(waitStarted(end, WebActivity.class)).contains(UserSession.endpoints.get("9").get("uri")));

		// Ticking the agreement lets the same submit go through.
		click(end, R.id.tv_register_end_check);
		click(end, R.id.bt_register_end_submit);
		waitStarted(end, UserInfoPerfectActivity.class);
		assertFalse(UserSession.token.isEmpty());
		assertEquals("新用户", UserSession.userName);
		// The derived password is the last six digits of NEW_PHONE, here "345678".
		assertTrue("the next login takes the last 6 digits", loginWorks(NEW_PHONE, "345678"));
		// The plain derived password must never appear among the stored values.
		assertFalse("plain password saved", end.getSharedPreferences(AppConfig.packageName + ".main_preferences", 0).getAll().containsValue("345678"));
	}

	@Test
	public void aWrongCodeIsRefusedAndARegisteredPhoneIsSentToLogin() throws Exception {
		RegisterActivity register = launch(RegisterActivity.class, new Intent());
		type(register, R.id.et_register_phone, NEW_PHONE);
		type(register, R.id.et_login_code_img, captcha(register, "timestamp"));
		String code = smsCode(NEW_PHONE, () -> click(register, R.id.bt_register_get_code));
		// Chooses a code sure to be wrong: "111111" if the real one is "000000", otherwise
		// "000000".
		type(register, R.id.et_register_code, code.equals("000000") ? "111111" : "000000");
		click(register, R.id.bt_register_next);
		waitUntil("verify failed", () -> dialogText().contains(register.getString(R.string.verify_fail)));
		// A failed verification keeps the user on the first screen.
		assertEquals(null, nextStarted(register));

		RegisterActivity again = launch(RegisterActivity.class, new Intent());
		type(again, R.id.et_register_phone, DEMO_PHONE);
		type(again, R.id.et_login_code_img, captcha(again, "timestamp"));
		click(again, R.id.bt_register_get_code);
		// DEMO_PHONE already has an account, so the code request is answered with a dialog whose
		// button leads to login.
		waitUntil("already registered", () -> dialogText().contains("您已经注册"));
		dialogButton("前往登录");
		waitStarted(again, LoginActivity.class);
	}
}
