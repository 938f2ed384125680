/*
 * A bottom-anchored dialog built in steps. builder() must run first, because it creates the dialog
 * and views every other method uses. setTitle and addSheetItem then collect content, and show()
 * creates one row per item and displays the dialog. Tapping an item dismisses the dialog, then
 * calls that item's listener with the item's index. The cancel row only dismisses.
 */
package com.selnetor.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnetor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项列表:标题、选项、取消
 */
public class ActionSheetDialog {

	public enum SheetItemColor {
		/**
		 * Holds the colour string that Color.parseColor reads when the rows are built.
		 */
		Blue("#037BFF");

		private final String name;

		SheetItemColor(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	private final Context context;
	private Dialog dialog;
	private TextView titleView;
	private LinearLayout contentLayout;
	/**
	 * The three lists always share indexes, because addSheetItem appends to all three together.
	 */
	private final List<String> itemNames = new ArrayList<String>();
	private final List<SheetItemColor> itemColors = new ArrayList<SheetItemColor>();
	private final List<OnSheetItemClickListener> itemListeners = new ArrayList<OnSheetItemClickListener>();

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_action_sheet, null);
		titleView = view.findViewById(R.id.tv_sheet_title);
		contentLayout = view.findViewById(R.id.ll_sheet_content);
		view.findViewById(R.id.tv_sheet_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		// Bottom gravity and full width make the dialog run along the bottom edge of the screen.
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return this;
	}

	public ActionSheetDialog setTitle(String title) {
		titleView.setText(title);
		titleView.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
			OnSheetItemClickListener listener) {
		itemNames.add(strItem);
		itemColors.add(color);
		itemListeners.add(listener);
		return this;
	}

	public void show() {
		for (int i = 0; i < itemNames.size(); i++) {
			// Copied to a final local so each row's listener keeps its own index.
			final int index = i;
			TextView item = (TextView) LayoutInflater.from(context).inflate(
					R.layout.item_action_sheet, contentLayout, false);
			item.setText(itemNames.get(i));
			item.setTextColor(Color.parseColor(itemColors.get(i).getName()));
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismissed before the listener runs, so a dialog the listener opens appears
					// with this one already closed.
					dialog.dismiss();
					itemListeners.get(index).onClick(index);
				}
			});
			contentLayout.addView(item);
		}
		dialog.show();
	}
}
