/*
 * Fills the investment report screen from one response. onData first sets the total, principal and
 * gains figures and the latest-investment block. It then adds one row per project showing that
 * project's share of the total principal. Each project row gets an InvestItemClickListener
 * carrying its prjCode. The first project also sets firstProjectNameText and the advice message.
 * onResponse and onError only pass through to RequestTasks.RequestCallback.
 */
package com.selnetor.model.caifu.invest;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.NumberFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class InvestReportHandler extends RequestTasks.RequestCallback {

	final TreasureController holder;

	InvestReportHandler(TreasureController holder) {
		this.holder = holder;
	}

	@Override
	public void onResponse(JSONObject response, int code, String msg, int addPoint) {
		super.onResponse(response, code, msg, addPoint);
	}

	@Override
	public void onData(JSONObject json) {
		super.onData(json);
		JSONArray jsonArray;
		try {
			String invName = json.optString("investName");
			String invAmt = json.optString("investAmt");
			String inTime = json.optString("investTime");

			// optInt yields 0 for a missing or non-numeric value, so the totals below fall back to
			// zero.
			int totalRealAmt = json.optInt("realAmt");
			int totalGrowAmt = json.optInt("growAmt");

			// The total is the integer sum turned into text before formatting, e.g. realAmt 10000
			// and growAmt 2000 pass "12000" to formatWan. Unlike the two lines after it, no 元 is
			// appended.
			holder.activity.totalAmountText.setText(NumberFormatter
					.formatWan(totalGrowAmt + totalRealAmt + ""));
			holder.activity.principalText.setText(NumberFormatter
					.formatWan(totalRealAmt + "") + "元");
			holder.activity.gainsText.setText(NumberFormatter
					.formatWan(totalGrowAmt + "") + "元");

			// An empty investName hides the latest-investment block; otherwise its name, amount
			// and truncated time are filled.
			if (invName == null || "".equals(invName)) {
				holder.activity.investInfoLayout.setVisibility(View.GONE);
			} else {
				holder.activity.investInfoLayout.setVisibility(View.VISIBLE);
				holder.activity.investNameText.setText(invName);
				holder.activity.investAmountText
						.setText(NumberFormatter.formatWan(invAmt) + "元");
				ActivityHelper.setTruncatedText(inTime,
						holder.activity.investTimeText);
			}

			// getJSONArray throws when investList is missing. The catch below then skips the list,
			// while the totals set above stay on screen.
			jsonArray = json.getJSONArray("investList");

			if (jsonArray != null && jsonArray.length() > 0) {
				holder.activity.emptyLayout.setVisibility(View.GONE);
				holder.activity.investListLayout.setVisibility(View.VISIBLE);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					String giAmt = jsonObj.optString("growAmt");
					String prjId = jsonObj.optString("prjCode");
					String realAmt = jsonObj.optString("realAmt");
					int irealAmt = jsonObj.optInt("realAmt");
					String simpName = jsonObj.optString("simpName");

					LayoutInflater inflater = LayoutInflater
							.from(holder.activity);
					LinearLayout itemLayout = (LinearLayout) inflater.inflate(
							R.layout.layout_mytreasure_investreport_item, null);
					TextView prjNameView = (TextView) itemLayout
							.findViewById(R.id.tv_investreport_prjName);
					TextView proportionView = (TextView) itemLayout
							.findViewById(R.id.tv_investreport_proportion);
					TextView principalView = (TextView) itemLayout
							.findViewById(R.id.tv_investreport_principal);
					TextView gainsView = (TextView) itemLayout
							.findViewById(R.id.tv_investreport_gains);
					ProgressBar progressBar = (ProgressBar) itemLayout
							.findViewById(R.id.pb_investreport_progress);

					prjNameView.setText(simpName);
					principalView.setText(NumberFormatter.formatWan(realAmt)
							+ "元");
					gainsView.setText(NumberFormatter.formatWan(giAmt) + "元");
					// Share is this project's realAmt as a percentage of the summed realAmt, e.g.
					// 3000 of 12000 gives 25.0, so the bar is set to 25 and the label reads
					// 占比25.00%. The int cast truncates, so 33.33 sets the bar to 33.
					float share = irealAmt * 1f / (totalRealAmt * 1f) * 100f;
					int sharePercent = (int) share;
					progressBar.setProgress(sharePercent);
					proportionView.setText("占比"
							+ String.format("%.2f", Double.valueOf(Double
									.parseDouble(Float.toString(share))))
							+ "%");
					itemLayout
							.setOnClickListener(new InvestItemClickListener(
									this, prjId));

					holder.activity.investListContainer.addView(itemLayout);
					// Only the first entry sets the project name and the advice. Above 50 percent
					// gives the concentration warning. 50 or less with fewer than ten projects
					// urges more investments. Ten or more projects earn the praise message.
					if (i == 0) {
						holder.activity.firstProjectNameText.setText(simpName);
						if (sharePercent > 50) {
							holder.activity.adviceText
									.setText("您投资的项目过于集中，鸡蛋不能放在同一个篮子里哦！建议您分散投资。");
						} else if (sharePercent <= 50 && jsonArray.length() < 10) {
							holder.activity
									.adviceText
									.setText("据说股权投资的成功率为10%。也就是说，每投资10个项目，就能有一个项目获得成功，其收益将大大超出另9个失败的。您已距离成功不远了，再多投几个项目吧！");
						} else {
							holder.activity
									.adviceText
									.setText("您善于分散风险，且投资了很多的项目，增加了投资成功项目的概率。经过分析，您是一位出色和老道投资者！");
						}
					}
				}
				// The count is the number of entries, e.g. three projects show 3个.
				holder.activity.countText.setText(jsonArray.length() + "个");
			} else {
				holder.activity.investListLayout.setVisibility(View.GONE);
				holder.activity.emptyLayout.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(int code, String msg) {
		super.onError(code, msg);
	}

}
