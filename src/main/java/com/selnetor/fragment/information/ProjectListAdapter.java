/*
 * Builds one row of a project list for the pull-down list view. The row's twelve child views are
 * cached in a holder kept as the view's tag, so recycled rows skip the lookups. For a non-empty
 * item list it reads the string map at the position and formats the title, counts, amount,
 * progress, logo, name, code and state from that map's values. Any exception, such as a missing
 * key or a non-numeric number field, is printed, and the row is returned with only the steps
 * before it applied.
 */
package com.selnetor.fragment.information;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.NumberFormatter;
import com.selnetor.view.widget.dialog.RoundProgressBar;

import java.util.List;
import java.util.Map;

class ProjectListAdapter implements PullDownAdapter.ItemViewFactory {

	final ProjectListHolder owner;

	ProjectListAdapter(ProjectListHolder projectListHolder) {
		owner = projectListHolder;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent,
			List<Map<String, String>> items, LayoutInflater inflater,
			Activity activity) {
		try {
			ProjectListHolder.ProjectViewHolder holder = null;
			if (convertView != null) {
				// A recycled row already carries the holder set by the setTag call below.
				holder = (ProjectListHolder.ProjectViewHolder) convertView.getTag();
			} else {

				holder = owner.new ProjectViewHolder();
				convertView = inflater.inflate(
						R.layout.adapter_project_list_item, null);
				holder.investNum = (TextView) convertView
						.findViewById(R.id.tv_project_list_inveset_num);
				holder.fansNum = (TextView) convertView
						.findViewById(R.id.tv_project_list_fans_num);
				holder.finAmount = (TextView) convertView
						.findViewById(R.id.tv_project_list_fin);
				holder.name = (TextView) convertView
						.findViewById(R.id.tv_project_list_name);
				holder.otcCode = (TextView) convertView
						.findViewById(R.id.tv_project_list_code);
				holder.focusNum = (TextView) convertView
						.findViewById(R.id.tv_project_list_focus_num);
				holder.logo = (ImageView) convertView
						.findViewById(R.id.iv_project_list_poto);

				holder.progressBar = (RoundProgressBar) convertView
						.findViewById(R.id.pb_project_list_proportionRatingBar);

				holder.state = (TextView) convertView
						.findViewById(R.id.tv_project_list_state);

				holder.progress = (TextView) convertView
						.findViewById(R.id.tv_project_list_progress);

				holder.title = (TextView) convertView
						.findViewById(R.id.tv_project_list_title);

				holder.returnValue = (TextView) convertView
						.findViewById(R.id.tv_project_list_return_values);

				convertView.setTag(holder);
			}
			// An empty list skips binding and returns the bare or recycled row.
			if (items.size() != 0) {

				// Titles longer than 36 characters are cut to the first 30 plus an ellipsis. A
				// 40-character title shows 33 characters, while a 36-character one is shown whole.
				if (items.get(position).get("title").length() > 36)
					holder.title.setText(items.get(position).get("title")
							.substring(0, 30)
							+ "...");
				else
					holder.title.setText(items.get(position).get("title"));

				// Each count shows the raw map value followed by a unit string from resources, so
				// a null value appears as the text null.
				holder.investNum.setText(items.get(position).get("invesetNum")
						+ BaseApplication
								.getInstance()
								.getResources()
								.getString(
										com.selnetor.R.string.invest_p));
				holder.fansNum.setText(items.get(position).get("recommNum")
						+ BaseApplication
								.getInstance()
								.getResources()
								.getString(
										com.selnetor.R.string.recomm_p));
				holder.focusNum.setText(items.get(position).get("focusNum")
						+ BaseApplication
								.getInstance()
								.getResources()
								.getString(
										com.selnetor.R.string.focus_p));

				// Values longer than four characters go through NumberFormatter.formatWan, so
				// "12345" is formatted while "9999" gets the yuan_end suffix. The test counts
				// characters, so "12.5" also takes the suffix path.
				if (items.get(position).get("finAmt").length() > 4) {
					holder.finAmount.setText(NumberFormatter.formatWan(items.get(
							position).get("finAmt")));
				} else {
					holder.finAmount.setText(items.get(position).get("finAmt")
							+ BaseApplication.getInstance().getString(
									com.selnetor.R.string.yuan_end));
				}
				holder.progress.setTextColor(Color.parseColor("#666666"));
				holder.progress.setText(items.get(position).get("proportion") + "%");

				/**
				 * 收益率
				 */
				holder.returnValue.setText(items.get(position).get("returnValue"));

				/**
				 * LOGO
				 */
				ActivityHelper.loadImageInto(items.get(position).get("logo")
						.trim(), holder.logo, activity, false, 0, true, false, 0);

				// An empty name shows a fixed placeholder character. A null name throws here, and
				// the rest of the row is skipped.
				if (items.get(position).get("name").equals("")) {
					holder.name.setText("一");
				} else {
					holder.name.setText(items.get(position).get("name"));
				}
				// Names over 14 characters drop to text size 12 instead of 15, in scaled pixels as
				// setTextSize(float) uses. The length check runs on the raw name even when the
				// placeholder is shown.
				if (items.get(position).get("name").length() > 14) {
					holder.name.setTextSize(12);
				} else
					holder.name.setTextSize(15);

				/**
				 * 百分比
				 */
				if (Integer.parseInt(items.get(position).get("proportion")
						.trim()) > 100) {
					// The trimmed proportion is capped at 100, so "150" sets 100 and "80" sets 80.
					// The label above still shows the uncapped "150%".
					holder.progressBar.setProgress(100);
				} else
					holder.progressBar.setProgress(Integer.parseInt(items.get(position)
							.get("proportion").trim()));

				/**
				 * 
				 * OTC代码
				 */
				if (items.get(position).get("otcCode").equals("")) {
					// Visibility is set in both branches because a recycled row may arrive with
					// the code hidden by an earlier item.
					holder.otcCode.setVisibility(View.GONE);
				} else {
					holder.otcCode.setText(BaseApplication
							.getInstance()
							.getResources()
							.getString(
									com.selnetor.R.string.otc_code)
							+ items.get(position).get("otcCode"));
					holder.otcCode.setVisibility(View.VISIBLE);
				}

				/**
				 * 筹款状态
				 */
				switch (Integer.parseInt(items.get(position).get("state")
						.trim())) {
				// The trimmed state code picks the ring and progress colors. Cases 0 to 6 show
				// finStsStr, and any other code keeps the text and colors from the row's earlier
				// binding.
				case 0:
					holder.state.setText(items.get(position).get("finStsStr"));
					holder.progressBar.setCricleColor(Color.parseColor("#afe2ff"));
					holder.progressBar
							.setCricleProgressColor(Color.parseColor("#afe2ff"));
					break;
				case 1:
					holder.state.setText(items.get(position).get("finStsStr"));
					holder.progressBar.setCricleColor(Color.parseColor("#afe2ff"));
					holder.progressBar
							.setCricleProgressColor(Color.parseColor("#afe2ff"));
					break;
				// Cases 3, 5 and 6 set identical colors, as do cases 0 and 1.
				case 2:
					holder.state.setText(items.get(position).get("finStsStr"));
					holder.progressBar.setCricleColor(Color.parseColor("#e5e5e5"));
					holder.progressBar
							.setCricleProgressColor(Color.parseColor("#ff6633"));
					break;
				case 3:
					holder.state.setText(items.get(position).get("finStsStr"));
					holder.progressBar.setCricleColor(Color.parseColor("#e5e5e5"));
					holder.progressBar
							.setCricleProgressColor(Color.parseColor("#ffbb65"));
					break;
				case 4:
					holder.state.setText(items.get(position).get("finStsStr"));
					holder.progressBar.setCricleColor(Color.parseColor("#ff6633"));
					holder.progressBar
							.setCricleProgressColor(Color.parseColor("#ff6633"));
					break;
				case 5:
					holder.state.setText(items.get(position).get("finStsStr"));
					holder.progressBar.setCricleColor(Color.parseColor("#e5e5e5"));
					holder.progressBar
							.setCricleProgressColor(Color.parseColor("#ffbb65"));
					break;
				case 6:
					holder.state.setText(items.get(position).get("finStsStr"));
					holder.progressBar.setCricleColor(Color.parseColor("#e5e5e5"));
					holder.progressBar
							.setCricleProgressColor(Color.parseColor("#ffbb65"));
					break;

				default:
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}
}
