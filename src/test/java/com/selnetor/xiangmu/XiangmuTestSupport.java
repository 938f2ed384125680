/*
 * Helpers shared by the project tests: a start through the splash screen, an optional log-in on
 * top, and the opening of a project by its prjCode. Both waits here end on a value that only a
 * server reply can set.
 */
package com.selnetor.xiangmu;

import android.app.Activity;
import android.content.Intent;

import com.selnetor.AppTestSupport;
import com.selnetor.R;
import com.selnetor.SplashActivity;
import com.selnetor.model.user.UserSession;
import com.selnetor.model.xiangmu.ProjectActivity;

import org.robolectric.RuntimeEnvironment;

/** Start-up, log-in and look-ups shared by the project tests. */
abstract class XiangmuTestSupport extends AppTestSupport {

	/** The app's start: the splash screen's startup call fills the sysList entries, then skip. */
	static void startApp() {
		// Clearing first makes the wait below pass only on this launch's startup reply, not on
		// entries left over from an earlier test.
		UserSession.endpoints.clear();
		SplashActivity splash = launch(SplashActivity.class, new Intent());
		waitUntil("startup", () -> UserSession.endpoints.containsKey("5"));
		splash.findViewById(R.id.tv_splash_button).performClick();
		nextStarted(splash);
	}

	static void startAndLogin() {
		startApp();
		loggedIn();
	}

	static Intent intent(Class<? extends Activity> screen, String prjCode) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("prjCode", prjCode);
	}

	/** Opens a project as the project list does, and waits for prjDtl to fill the header. */
	static ProjectActivity openProject(String prjCode) {
		ProjectActivity project = launch(ProjectActivity.class, intent(ProjectActivity.class, prjCode));
		// A non-empty title is the sign that the detail reply has arrived and been bound.
		waitUntil("prjDtl", () -> project.titleText.getText().length() > 0);
		return project;
	}
}
