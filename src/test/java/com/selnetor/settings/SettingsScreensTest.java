/*
 * Checks three side-menu screens: About Us with its version, service phone and about page;
 * feedback sending; and the risk level with its link to the risk test. Expected risk values come
 * from the myInfo reply, and the About Us test also covers a restart with no endpoint links
 * loaded.
 */
package com.selnetor.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.model.shezhi.AboutUsActivity;
import com.selnetor.model.shezhi.FeedbackActivity;
import com.selnetor.model.shezhi.RiskActivity;
import com.selnetor.model.user.UserSession;
import com.selnetor.web.WebActivity;

import org.json.JSONObject;
import org.junit.Test;

/** About us, feedback and risk, opened from the side menu. */
public class SettingsScreensTest extends SettingsTestSupport {

	@Test
	public void aboutUsShowsVersionAndServicePhoneAndOpensTheAboutPage() {
		startApp();
		AboutUsActivity about = launch(AboutUsActivity.class, new Intent());
		// The about screen shows these fixed version and phone strings.
		assertEquals("V1.0", text(about.getWindow().getDecorView(), R.id.tv_about_us_version));
		assertEquals("400-000-0000", text(about.getWindow().getDecorView(), R.id.tv_about_us_tel));
		click(about, R.id.tv_about_us_dtl);
		assertTrue(site(waitStarted(about, WebActivity.class)).contains("PtlPage!about.action"));

		// a process started again on this screen has no startup links yet
		UserSession.endpoints.clear();
		AboutUsActivity restored = launch(AboutUsActivity.class, new Intent());
		// Drains any intents already recorded, so the assertion below sees only what the tap
		// starts.
		while (nextStarted(restored) != null) { }
		click(restored, R.id.tv_about_us_dtl);
		// Without the links the tap opens nothing.
		assertEquals(null, nextStarted(restored));
	}

	@Test
	public void feedbackIsSentAndClosesTheScreen() {
		loggedIn();
		FeedbackActivity feedback = launch(FeedbackActivity.class, new Intent());
		// Send stays disabled until some advice is typed.
		assertFalse(feedback.findViewById(R.id.rightBtnV).isEnabled());
		type(feedback, R.id.tv_feedback_advice, "希望增加项目筛选");
		assertTrue(feedback.findViewById(R.id.rightBtnV).isEnabled());
		click(feedback, R.id.rightBtnV);
		// Sending the feedback closes the screen.
		waitUntil("feedback sent", feedback::isFinishing);
	}

	@Test
	public void riskShowsTheUsersLevelAndOpensTheRiskTest() throws Exception {
		loggedIn();
		JSONObject info = post("myInfo", "uid", UserSession.uid);
		RiskActivity risk = launch(RiskActivity.class, new Intent());
		TextView state = (TextView) risk.findViewById(R.id.tv_risk_state);
		// Waits for the level view to become visible, the sign that the reply has arrived.
		waitUntil("risk level", () -> shown(risk.findViewById(R.id.tv_risk_state)));
		assertEquals(info.getString("riskLevel"), state.getText().toString());
		click(risk, R.id.tv_risk_button);
		// The risk test opens at riskUri from the same reply.
		assertTrue(site(waitStarted(risk, WebActivity.class)).contains(info.getString("riskUri")));
	}
}
