/*
 * Sends push broadcasts to the application and checks which screen the app's receiver opens for
 * each msgType. Robolectric's ActivityManager shadow reports either a running task with
 * MainActivity or no task, because routing differs when the app is not running. push builds the
 * JSON payload and sends it, idles the main looper so the receiver runs, then pops the next
 * started activity. opened sends it with the action the first two tests use, and the last test
 * sends a different action and answers a dialog.
 */
package com.selnetor.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.d;

import com.selnetor.AppTestSupport;
import com.selnetor.MainActivity;
import com.selnetor.SplashActivity;
import com.selnetor.controller.utils.AppConfig;
import com.selnetor.model.caifu.TreasureActivity;
import com.selnetor.model.chakanfuwu.ServicesNumberActivity;
import com.selnetor.model.gerenxinxi.MyRwdActivity;
import com.selnetor.model.user.UserSession;
import com.selnetor.model.xiangmu.ProjectActivity;
import com.selnetor.web.WebActivity;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Issue 4 job 8: push broadcasts reach MyReceiver through the manifest and open the screen msgType names. */
public class PushRoutingTest extends AppTestSupport {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * With running true, a single task whose top and base are MainActivity is reported; otherwise
	 * the task list is empty.
	 */
	private void appHasTask(boolean running) {
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		if (running) {
			ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
			task.topActivity = new ComponentName(app, MainActivity.class);
			task.baseActivity = new ComponentName(app, MainActivity.class);
			shadowOf(am).setTasks(Collections.singletonList(task));
		} else {
			shadowOf(am).setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
		}
	}

	private Intent push(String action, int msgType, String objCode, String msgUrl) {
		Intent broadcast = new Intent(action);
		// The payload carries msgType as a JSON number and objCode and msgUrl as JSON strings.
		broadcast.putExtra(d.x, "{\"msgType\":" + msgType + ",\"objCode\":\"" + objCode
				+ "\",\"msgUrl\":\"" + msgUrl + "\"}");
		broadcast.putExtra("cn.jpush.android.ALERT", "新消息");
		broadcast.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "星帆");
		broadcast.putExtra(d.p, 1);
		app.sendBroadcast(broadcast);
		// Idling runs the receiver before the started activity is read; null means nothing was
		// opened.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	private Intent opened(int msgType, String objCode, String msgUrl) {
		return push(d.h_2, msgType, objCode, msgUrl);
	}

	@Test
	public void openedNotificationOpensTheScreenItsTypeNames() {
		appHasTask(true);
		// The uid is set because the type 2 sign-up URL carries it: opened(2, "A1", "") yields
		// imgUrl plus the actRegInit path with activityNo=A1&uid=u1.
		UserSession.uid = "u1";
		Intent project = opened(1, "P001", "");
		assertEquals(ProjectActivity.class.getName(), project.getComponent().getClassName());
		assertEquals("P001", project.getStringExtra("prjCode"));
		// Type 1 with an empty objCode opens nothing.
		assertNull(opened(1, "", ""));

		Intent signUp = opened(2, "A1", "");
		assertEquals(WebActivity.class.getName(), signUp.getComponent().getClassName());
		assertEquals(AppConfig.imgUrl + "PtlSignup!actRegInit.action?activityNo=A1&uid=u1",
				signUp.getStringExtra("site"));
		// Type 3 puts imgUrl before a relative msgUrl, while type 4 uses msgUrl as given.
		assertEquals(AppConfig.imgUrl + "PtlPage!a.action", opened(3, "", "PtlPage!a.action").getStringExtra("site"));
		assertEquals("http://example.org/b", opened(4, "", "http://example.org/b").getStringExtra("site"));
		assertEquals(ServicesNumberActivity.class.getName(), opened(5, "", "").getComponent().getClassName());
		assertEquals(MyRwdActivity.class.getName(), opened(6, "", "").getComponent().getClassName());
		assertEquals(TreasureActivity.class.getName(), opened(7, "", "").getComponent().getClassName());
		// Type 8 opens nothing.
		assertNull(opened(8, "", ""));
	}

	@Test
	public void openedNotificationStartsSplashWhenAppIsNotRunning() {
		// Without a running task, the project push goes to SplashActivity instead of the project
		// screen.
		appHasTask(false);
		assertEquals(SplashActivity.class.getName(), opened(1, "P001", "").getComponent().getClassName());
	}

	@Test
	public void receivedNotificationAsksWhileAppIsOnTop() {
		appHasTask(true);
		// With the app on top, this push opens nothing at once; it shows a dialog, and only the
		// button tap starts the project screen.
		assertNull(push(d.g, 1, "P001", ""));
		clickInDialog("确定");
		Intent project = shadowOf(app).getNextStartedActivity();
		assertEquals(ProjectActivity.class.getName(), project.getComponent().getClassName());
		assertEquals("P001", project.getStringExtra("prjCode"));
	}
}
