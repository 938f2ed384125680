/*
 * Shared steps for the tab tests. openMain launches MainActivity and keeps it in main, which tab
 * and the subclasses use afterwards, so it must run first in each test. The helpers drive the main
 * looper by hand, since Robolectric runs posted work only when told to.
 */
package com.selnetor.tabs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;

import com.selnetor.AppTestSupport;
import com.selnetor.MainActivity;
import com.selnetor.view.widget.PullDownView;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;

/** The main screen and its tabs as a user reaches them. */
abstract class TabScreens extends AppTestSupport {
	MainActivity main;

	MainActivity openMain() {
		main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		return main;
	}

	/** Taps a bottom tab button and returns the fragment shown under the tab's label. */
	@SuppressWarnings("unchecked")
	<T extends Fragment> T tab(int buttonId, String label) {
		main.findViewById(buttonId).performClick();
		// Idling runs the fragment change started by the click; without it, the lookup by tag
		// could return null.
		shadowOf(Looper.getMainLooper()).idle();
		return (T) main.getFragmentManager().findFragmentByTag(label);
	}

	/** What the list's pull-down gesture hands on: the fragment's refresh. */
	static void refresh(PullDownView.OnPullDownListener list) {
		list.onRefresh();
	}

	/** Runs the refresh delay (the fragments post their reload one second later). */
	static void afterRefreshDelay() {
		// 1100 ms clears the one-second delay with a margin.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
	}

	static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
