/*
 * Shows a single reused toast with a custom layout, centred on screen, and cancels it after a
 * caller-chosen delay through ToastCancelTask on a static handler.
 */
package com.selnetor.controller.utils;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selnetor.R;
import com.selnetor.controller.parent.BaseApplication;

public class ToastUtil {

	/**
	 * Created once with the application context and reused by every call.
	 */
	static Toast toast;
	private static Handler handler = new Handler();
	private static Runnable cancelTask = new ToastCancelTask();

	// 显示Toast

	/**
	 * 自定义提示框内容
	 * @param context
	 * 			当前域
	 * @param text
	 * 			提示框内容
	 * @param duration
	 * 			展示时间
	 */
	public static void showToast(Context context, String text, int duration){
		// The layout is inflated through the application context on each call, and the text goes
		// into its toastText view.
		View view = ((LayoutInflater)BaseApplication.getInstance().
				getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_custom_toast, null);
		TextView tv = view.findViewById(R.id.toastText);
		
		// Removing the pending cancel first means only the latest call's delay counts: a 5000 ms
		// toast shown again after 3000 ms is cancelled 5000 ms after the second call, not after
		// the first.
		handler.removeCallbacks(cancelTask); // 删除任务
		 
		if(toast==null){
			toast = new Toast(BaseApplication.getInstance());
		}
		tv.setText(text);
		handler.postDelayed(cancelTask, duration);

		toast.setView(view);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
