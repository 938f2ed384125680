/*
 * Walks through the app screen by screen, starting from its launch intent, for at most 10 screens.
 * Each round builds the activity the intent names, then pumps the main looper alongside real time
 * until the activity or the application starts another one, or 15 s pass. It then draws the window
 * into a PNG and prints the visible texts. The intent found drives the next round; no intent, or
 * one with no component, ends the walk.
 */
package com.selnetor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.ReplacementBackend;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric is the host here. Starts the replacement backend, launches the
 * manifest's LAUNCHER activity with the manifest's Application, runs the main looper, and follows
 * each activity that the app starts; each screen goes to target/screens/NN-Name.png and its
 * visible texts are printed. Run by the README's start command; not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

	@Test
	public void start() throws Exception {
		ReplacementBackend.start();
		Application app = RuntimeEnvironment.getApplication();
		Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		File dir = new File("target/screens");
		dir.mkdirs();
		for (int screen = 1; next != null && screen <= 10; screen++) {
			Activity activity = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			next = null;
			// the app's requests and timers run on real threads, its posted work on the main
			// looper, whose clock goes on with real time: give them up to 15 s
			for (long end = System.currentTimeMillis() + 15000; next == null && System.currentTimeMillis() < end; ) {
				// idleFor moves the looper clock 50 ms in step with the 50 ms real sleep, so both
				// delayed posted work and thread results progress.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				Thread.sleep(50);
				next = shadowOf(activity).getNextStartedActivity();
				// Starts made through the application context are picked up as well as those made
				// by the activity.
				if (next == null) next = shadowOf(app).getNextStartedActivity();
			}
			shadowOf(Looper.getMainLooper()).idle();
			// For example, a third screen that is a WebActivity is saved as 03-WebActivity.png.
			String name = String.format("%02d-%s", screen, activity.getClass().getSimpleName());
			View root = activity.getWindow().getDecorView();
			// Each side is at least 1 because createBitmap rejects zero, which a view that never
			// laid out would give.
			Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			StringBuilder texts = new StringBuilder();
			collectTexts(root, texts);
			System.out.println("== " + name + texts);
			if (next != null && next.getComponent() == null) next = null;
		}
	}

	private static void collectTexts(View view, StringBuilder texts) {
		// A hidden view's whole subtree is skipped, and empty texts are left out.
		if (!view.isShown()) return;
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text.length() > 0) texts.append("\n  ").append(text);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
		}
	}
}
