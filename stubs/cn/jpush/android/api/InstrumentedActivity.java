/*
 * Stand-in for the push library's InstrumentedActivity (the library can't be had here).
 * A plain Activity: the app's own BaseInstrumentedActivity extends it.
 */
package cn.jpush.android.api;

import android.app.Activity;

/**
 * Unlike JPush's InstrumentedActivity, this passes no resume or pause to JPushInterface.
 */
public class InstrumentedActivity extends Activity {
}
