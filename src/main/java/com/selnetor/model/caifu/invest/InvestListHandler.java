/*
 * Builds a vertical timeline: each response's investList entries become text rows whose marker
 * backgrounds join into one line. Each row's text holds the date, project name, status and
 * formatted amount. The marker image is chosen from the row's position and the list size.
 */
package com.selnetor.model.caifu.invest;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.NumberFormatter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Appends one timeline row per investment to holder.deedsLayout.
 */
class InvestListHandler extends RequestTasks.RequestCallback {

	final TreasureController holder;

	InvestListHandler(TreasureController controller) {
		holder = controller;
	}

	@Override
	public void onResponse(JSONObject json, int code, String msg,
			int addPoint) {
		// Codes -1 and 9 add nothing.
		if (code == -1 || code == 9) {
			return;
		}
		// 根据CODE，判断怎么操作
		try {
			JSONArray array = json.optJSONArray("investList");
			if (array == null) {
				return;
			}
			for (int i = 0; i < array.length(); i++) {
				JSONObject self = array.getJSONObject(i);
				String investTime = ActivityHelper.optStringSafe(self, "investTime");
				String prjName = ActivityHelper.optStringSafe(self, "prjName");
				String investSts = ActivityHelper.optStringSafe(self, "investSts");
				// The row amount comes from the investAmt key, though the variable is named
				// rReqInvestAmt.
				String rReqInvestAmt = ActivityHelper.optStringSafe(self, "investAmt");
				LayoutInflater inflater = LayoutInflater
						.from(holder.activity);
				View itemTextView = inflater.inflate(
						R.layout.layout_mytreasure_item1, null);
				
				TextView  treasureImg = (TextView) itemTextView.findViewById(R.id.treasureImg);
				TextView contentV = (TextView) itemTextView
						.findViewById(R.id.contentV);

				// Only the first ten characters of investTime are shown. A shorter value throws,
				// and the catch then ends the loop while keeping rows already added.
				contentV.setText(investTime.substring(0, 10) + "  " + prjName + "\n"+investSts+" " + NumberFormatter.formatWan(rReqInvestAmt) + BaseApplication.getInstance().getResources().getString(R.string.yuan_end));

				int length = array.length();
				
				// Marker choice by list size: one row gets a1, two rows get a2 then a3, and three
				// or more get a2 first, a3 last and a4 between, e.g. four rows give a2, a4, a4,
				// a3.
				if (length > 2) {
					if (i == 0) {
						treasureImg.setBackgroundResource(R.drawable.a2);
					} else if (i == length - 1) {
						treasureImg.setBackgroundResource(R.drawable.a3);
					} else {
						treasureImg.setBackgroundResource(R.drawable.a4);
					}
				} else {
					if (length < 2) {
						treasureImg.setBackgroundResource(R.drawable.a1);
					} else {
						if (i == 0) {
							treasureImg.setBackgroundResource(R.drawable.a2);
						} else {
							treasureImg.setBackgroundResource(R.drawable.a3);
						}
					}
				}

				holder.deedsLayout.addView(itemTextView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Errors leave the timeline unchanged.
	 */
	@Override
	public void onError(int code, String msg) {
	}
}
