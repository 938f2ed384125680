/*
 * Renders the invested project list: onPage takes prjList from a paged response and appends one
 * inflated row per project to holder.activity.projectListContainer. Each row shows logo, name,
 * management company, amount and gains. Each row also gets three listeners that all carry its
 * prjCode: PublishClickListener on the protocol link, InvestDetailClickListener on the detail
 * view, and ProjectItemClickListener on the rest of the row.
 */
package com.selnetor.model.caifu.invest;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.NumberFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class ProjectListHandler extends RequestTasks.RequestCallback {

	final TreasureController holder;

	private List<Map<String, String>> rows = new ArrayList<Map<String, String>>();

	ProjectListHandler(TreasureController controller) {
		holder = controller;
	}

	/**
	 * Errors are ignored and leave the list as it was.
	 */
	@Override
	public void onError(int code, String msg) {
	}

	@Override
	public void onPage(JSONObject json, int code, String msg, int pageNo,
			int pageSize, int pageCount, int total, boolean hasMore, String result) {
		// Codes -1 and 9 add no rows.
		if (code == -1 || code == 9) {
			return;
		}
		try {
			rows.clear();
			JSONArray array = json.optJSONArray("prjList");
			int len = array.length();
			for (int i = 0; i < len; i++) {
				JSONObject self = array.getJSONObject(i);
				LayoutInflater inflater = LayoutInflater
						.from(holder.activity);
				View itemTextView = inflater.inflate(
						R.layout.layout_treasure_invest_project_item, null);

				ImageView logo = (ImageView) itemTextView
						.findViewById(R.id.logoV);
				TextView title = (TextView) itemTextView
						.findViewById(R.id.titleV);
				TextView companyView = (TextView) itemTextView
						.findViewById(R.id.rGrowAmtV);
				TextView amountView = (TextView) itemTextView
						.findViewById(R.id.rReqInvestAmtV);
				TextView useUriV = (TextView) itemTextView
						.findViewById(R.id.usePUriV);
				TextView detail = (TextView) itemTextView
						.findViewById(R.id.tv_treasure_invest_detail);
				TextView earningsView = (TextView) itemTextView
						.findViewById(R.id.tv_treasure_invest_earnings);
				TextView gainsView = (TextView) itemTextView
						.findViewById(R.id.tv_treasure_invest_gains);

				final String prjCode = self.optString("prjCode");

				ActivityHelper.loadImage(holder.activity,
						ActivityHelper.optStringSafe(self, "logo"), logo, true);

				final String prjName = ActivityHelper.optStringSafe(self,
						"prjName");

				title.setText(prjName);
				String investedBudget = ActivityHelper.optStringSafe(self,
						"rGrowAmt");
				// An empty rGrowAmt shows as 0元; otherwise the raw value gets a 元 suffix, e.g.
				// "1500" shows 1500元.
				if (investedBudget.equals("")) {
					gainsView.setText("0元");
				} else {
					gainsView.setText(investedBudget + "元");
				}

				// The view with id rGrowAmtV shows the management company name here.
				companyView.setText(ActivityHelper
						.optStringSafe(self, "mngCompName"));

				String rAmt = ActivityHelper.optStringSafe(self, "rAmt");
				// Amounts longer than four characters go through formatWan with no suffix, while
				// shorter ones keep 元, e.g. "8000" shows 8000元.
				if (rAmt.length() > 4) {
					amountView.setText(NumberFormatter.formatWan(rAmt));
				} else {
					amountView.setText(rAmt + "元");
				}

				useUriV.setOnClickListener(new PublishClickListener(this, prjCode));
				detail.setOnClickListener(new InvestDetailClickListener(this, prjCode, prjName));
				itemTextView.setOnClickListener(new ProjectItemClickListener(this, prjCode));
				// Rows are only appended, so rows from earlier pages remain in the container.
				holder.activity.projectListContainer.addView(itemTextView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
