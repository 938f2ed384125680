/*
 * Fills the investors section of the project detail screen from a response that holds leadList and
 * followList arrays. When either list has entries, it first adds a header showing the combined
 * count. It then inflates one row per investor, lead investors first, each showing the name and
 * the amount formatted by NumberFormatter.formatWan plus the yuan suffix. Rows are appended to
 * investorsLayout on the owner's activity, and that layout is made visible once any row is added.
 */
package com.selnetor.model.xiangmu.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks.RequestCallback;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.controller.utils.NumberFormatter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class InvestorsCallback extends RequestCallback {
	final ProjectDetailController owner;

	InvestorsCallback(ProjectDetailController owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onData(JSONObject data) {
		super.onData(data);
		// Codes -1 and 9 stop before any view is touched. optInt yields 0 when responseCode is
		// absent, so that case goes on.
		int responseCode = data.optInt("responseCode");
		if ((responseCode == -1) || (responseCode == 9))
			return;
		JSONArray leadList = data.optJSONArray("leadList");

		JSONArray followList = data.optJSONArray("followList");		
		// A missing array counts as zero, so 2 lead and 3 follow investors give a header reading
		// 5. With both lists missing or empty, no header is added.
		int number = (leadList != null ? leadList.length() : 0)
				+ (followList != null ? followList.length() : 0);
		if (number > 0) {
			LinearLayout header = (LinearLayout) LayoutInflater.from(
					this.owner.activity).inflate(R.layout.layout_projectdtl_investors, null);
			((TextView) header.findViewById(R.id.number)).setText("" + number);
			this.owner.activity.investorsLayout.addView(header);
		}
		// One map is shared by every row. It only carries the current row's strings to setText, so
		// each pass overwrites the previous values.
		Map itemHolder = new HashMap();
		if ((leadList != null) && (leadList.length() > 0)) {
			for (int i = 0; i < leadList.length(); i++)
				try {
					RelativeLayout row = (RelativeLayout) LayoutInflater.from(
							this.owner.activity).inflate(
							R.layout.layout_project_investors_item, null);
					TextView nameView = (TextView) row
							.findViewById(R.id.tv_prjInvest_name);

					TextView amountView = (TextView) row
							.findViewById(R.id.tv_prjInvest_amt);

					JSONObject investor = leadList.getJSONObject(i);
					String amount = investor.optString("amt");
					String names = investor.optString("name");
										
					// optString gives an empty string for a missing amt, and that string is passed
					// to formatWan as it is.
					String amountText = NumberFormatter.formatWan(amount)
							+ BaseApplication.getInstance().getResources()
									.getString(R.string.yuan_end);

					itemHolder.put("amt", amountText);
					itemHolder.put("name", names);

					nameView.setText((CharSequence) itemHolder.get("name"));
					amountView.setText((CharSequence) itemHolder.get("amt"));
					this.owner.activity.investorsLayout.addView(row);
					this.owner.activity.investorsLayout
							.setVisibility(View.VISIBLE);
				} catch (JSONException e) {
					e.printStackTrace();
				}
		}

		if ((followList != null) && (followList.length() > 0)) {
			for (int i = 0; i < followList.length(); i++)
				try {
					RelativeLayout row = (RelativeLayout) LayoutInflater.from(
							this.owner.activity).inflate(
							R.layout.layout_project_investors_item, null);
					TextView nameView = (TextView) row
							.findViewById(R.id.tv_prjInvest_name);

					TextView amountView = (TextView) row
							.findViewById(R.id.tv_prjInvest_amt);
					JSONObject investor = followList.getJSONObject(i);
					String amount = investor.optString("amt");
					String names = investor.optString("name");

					String amountText = NumberFormatter.formatWan(amount)
							+ BaseApplication.getInstance().getResources()
									.getString(R.string.yuan_end);

					itemHolder.put("amt", amountText);
					itemHolder.put("name", names);	

					nameView.setText((CharSequence) itemHolder.get("name"));
					amountView.setText((CharSequence) itemHolder.get("amt"));
					this.owner.activity.investorsLayout.addView(row);
					this.owner.activity.investorsLayout
							.setVisibility(View.VISIBLE);
				} catch (JSONException e) {
					e.printStackTrace();
				}
		}

	}
}
