package com.selnetor.xiangmu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selnetor.AppTestSupport;
import com.selnetor.R;
import com.selnetor.SplashActivity;
import com.selnetor.model.user.UserSession;
import com.selnetor.model.xiangmu.ProjectActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start-up, log-in and look-ups shared by the project tests. */
abstract class XiangmuTestSupport extends AppTestSupport {

	/** The app's start: the splash screen's startup call fills the sysList entries, then skip. */
	static void startApp() {
		UserSession.endpoints.clear();
		SplashActivity splash = launch(SplashActivity.class, new Intent());
		waitUntil("startup", () -> UserSession.endpoints.containsKey("5"));
		splash.findViewById(R.id.tv_splash_button).performClick();
		nextStarted(splash);
	}

	static void startAndLogin() {
		startApp();
		loginAsDemo(Robolectric.buildActivity(Activity.class).setup().get());
	}

	static Intent intent(Class<? extends Activity> screen, String prjCode) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("prjCode", prjCode);
	}

	/** Opens a project as the project list does, and waits for prjDtl to fill the header. */
	static ProjectActivity openProject(String prjCode) {
		ProjectActivity project = launch(ProjectActivity.class, intent(ProjectActivity.class, prjCode));
		waitUntil("prjDtl", () -> project.titleText.getText().length() > 0);
		return project;
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** Row i of a list as its adapter binds it (list positions count the pull-down header). */
	static View row(ListView list, int i) {
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	static int rowCount(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static Intent started(Activity activity, Class<?> type) {
		Intent intent = nextStarted(activity);
		assertNotNull("nothing started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Clicks the view showing that text in the dialog shown last. */
	static void clickInDialog(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog", dialog);
		View view = find(dialog.getWindow().getDecorView(), text);
		assertNotNull("no " + text + " in the dialog", view);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Text of the app's last toast (its own layout). */
	static String toast() {
		return ShadowToast.getLatestToast() == null ? null
				: ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastText)).getText().toString();
	}
}
