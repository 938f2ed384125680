/*
 * Renders the user's activity list. onResponse reads the actList array, inflates one row per entry
 * and appends it to holder.activity.activityListContainer. The row body gets an
 * ActivityRegisterClickListener bound to the entry's actNo. The pay button gets an
 * ActivityPayClickListener bound to its orderNo. Both listeners reach back through this handler's
 * holder to open pages. Rows are only appended, so whatever the container already held stays on
 * screen.
 */
package com.selnetor.model.caifu.invest;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.NumberFormatter;

import org.json.JSONArray;
import org.json.JSONObject;

class ActivityListHandler extends RequestTasks.RequestCallback {

	/**
	 * Shared with the click listeners, which read holder.utils and holder.activity through this
	 * field.
	 */
	final TreasureController holder;

	ActivityListHandler(TreasureController controller) {
		holder = controller;
	}

	@Override
	public void onResponse(JSONObject json, int code, String msg,
			int addPoint) {
		// Responses with code -1 or 9 draw nothing and leave the list as it was.
		if (code == -1 || code == 9) {
			return;
		}
		// 以此添加控件
		try {
			JSONArray array = json.optJSONArray("actList");
			int length = array.length();
			if (array == null) {
				return;
			}
			for (int i = 0; i < length; i++) {
				JSONObject self = array.getJSONObject(i);
				String actNo = ActivityHelper.optStringSafe(self, "actNo");
				String actLogo = ActivityHelper.optStringSafe(self, "actLogo");
				String actName = ActivityHelper.optStringSafe(self, "actName");
				String sName = ActivityHelper.optStringSafe(self, "sName");
				String orderNo = ActivityHelper.optStringSafe(self, "orderNo");
				String payFlg = ActivityHelper.optStringSafe(self, "payFlg");
				String payAmt = ActivityHelper.optStringSafe(self, "payAmt");
				String payTime = ActivityHelper.optStringSafe(self, "payTime");
				LayoutInflater inflater = LayoutInflater
						.from(holder.activity);
				View itemTextView = inflater.inflate(
						R.layout.layout_my_activity, null);
				
				LinearLayout itemLayout = (LinearLayout) itemTextView.findViewById(R.id.ll_activity_item);
				TextView titleTextView = (TextView) itemTextView.findViewById(R.id.tv_activity_title);
				TextView payAmountTextView = (TextView) itemTextView.findViewById(R.id.tv_activity_item1);
				TextView applyTextView = (TextView) itemTextView.findViewById(R.id.bt_activity_commit);
				TextView isPayTextView = (TextView) itemTextView.findViewById(R.id.bt_activity_commit2);
				
				ImageView actLogoImageView = (ImageView) itemTextView.findViewById(R.id.iv_activity_logo);
				titleTextView.setText(actName);
				// Amounts of up to four characters are shown as given, e.g. "500" gives 我支持了：500元,
				// while longer ones such as "25000" go through NumberFormatter.formatWan first.
				if (payAmt.length() <= 4) {
					payAmountTextView.setText("我支持了：" + payAmt +  "元");
				} else {
					payAmountTextView.setText("我支持了：" + NumberFormatter.formatWan(payAmt) +  "元");
				}
				
				ActivityHelper.loadImage(holder.activity, actLogo, actLogoImageView, true);
				String state;
				// payFlg picks the button state: 0 and 2 leave a clickable pay button with
				// different labels, 1 and 4 hide it and show the second view instead, and any
				// other value keeps the layout's defaults.
				if (payFlg.equals("0")) {
					state = "立即付款";
					applyTextView.setText(state);
					applyTextView.setEnabled(true);
					isPayTextView.setVisibility(View.GONE);
					applyTextView.setVisibility(View.VISIBLE);
				} else if (payFlg.equals("1")) {
					state = "已付款";
					applyTextView.setText(state);
					applyTextView.setEnabled(false);
					isPayTextView.setVisibility(View.VISIBLE);
					applyTextView.setVisibility(View.GONE);
				} else if (payFlg.equals("2")) {
					state = "重新付款";
					applyTextView.setText(state);
					applyTextView.setEnabled(true);
					isPayTextView.setVisibility(View.GONE);
					applyTextView.setVisibility(View.VISIBLE);
				} else if (payFlg.equals("4")) {
					state = "已结束";
					applyTextView.setText(state);
					applyTextView.setEnabled(false);
					isPayTextView.setVisibility(View.VISIBLE);
					applyTextView.setVisibility(View.GONE);
				}
				
				// Each listener captures this row's own orderNo or actNo, so taps on different
				// rows open different pages.
				applyTextView.setOnClickListener(new ActivityPayClickListener(this, orderNo));
				itemLayout.setOnClickListener(new ActivityRegisterClickListener(this, actNo));
				holder.activity.activityListContainer.addView(itemTextView);
			}
		} catch (Exception e) {
			// Any parsing or view failure stops the loop here; rows already added stay in the
			// container.
			e.printStackTrace();
		}
	}

	@Override
	public void onError(int code, String msg) {
		super.onError(code, msg);
	}
}
