/*
 * Builds a non-cancelable dialog and shows it in the constructor. Title, message and buttons are
 * therefore filled in while it is already on screen. Buttons share the button row equally. A
 * listener may be null, in which case a tap only dismisses. With a context that is not an
 * Activity, the window type becomes a system alert.
 */
package com.selnetor.view.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnetor.R;

/**
 * 提示对话框:标题、内容和按钮。创建时即显示;点按钮先关闭对话框,再执行按钮的监听。
 */
public class AlertDialog {
	private final Context context;
	private final Dialog dialog;
	private final TextView titleView;
	private final TextView messageView;
	private final LinearLayout buttonLayout;

	public AlertDialog(Context context) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);
		titleView = view.findViewById(R.id.tv_alert_title);
		messageView = view.findViewById(R.id.tv_alert_msg);
		buttonLayout = view.findViewById(R.id.ll_alert_buttons);
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		// The back key never closes it. Only a button tap or dismiss() does.
		dialog.setCancelable(false);
		if (!(context instanceof Activity)) {
			// a receiver's Context has no window of its own (needs SYSTEM_ALERT_WINDOW)
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
		dialog.show();
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setMessage(String msg) {
		messageView.setText(msg);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		// Index -1 appends, so positive buttons keep the order they were added in.
		addButton(text, listener, -1);
	}

	/** 取消按钮放在左边 */
	public void setNegativeButton(String text, View.OnClickListener listener) {
		// Index 0 inserts before any buttons already added. The same 0 also selects the bordered
		// background and grey text in addButton.
		addButton(text, listener, 0);
	}

	private void addButton(String text, final View.OnClickListener listener, int index) {
		Button button = new Button(context);
		button.setText(text);
		button.setBackgroundResource(index == 0 ? R.drawable.shape_border_write
				: R.drawable.shape_button_red_angle);
		button.setTextColor(context.getResources().getColor(index == 0 ? R.color.grey_deep
				: R.color.white));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		// Width 0 with weight 1 gives each button an equal share. setMargins takes pixels, so the
		// 10 px gaps do not scale with density.
		params.setMargins(10, 0, 10, 0);
		buttonLayout.addView(button, index, params);
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
