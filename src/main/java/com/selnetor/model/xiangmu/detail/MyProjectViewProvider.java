/*
 * Builds each row of the user's project list, which mixes two kinds of entries chosen by the row
 * map's "flag". "myInvest" rows show the right frame with the invested project's logo, name, both
 * amounts and managing company. "myApplay" rows show the left frame with the applied project's
 * requested amount, paid amount and payment state. Views are cached in a ProjectViewHolder kept as
 * the row's tag, so recycled rows skip findViewById. Any exception while binding is logged, and
 * the row is returned as it stands.
 */
package com.selnetor.model.xiangmu.detail;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.parent.PullDownAdapter.ItemViewFactory;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.NumberFormatter;

import java.util.List;
import java.util.Map;

class MyProjectViewProvider implements ItemViewFactory {
	final MyProjectController owner;

	MyProjectViewProvider(MyProjectController owner) {
		this.owner = owner;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent,
			List<Map<String, String>> projectList, LayoutInflater inflater,
			Activity ap) {
		MyProjectController.ProjectViewHolder holder = null;
		Log.i("position", "position=" + position);
		try {
			// A null convertView means a new row: the layout is inflated, every child is looked up
			// once and the holder is stored as the tag. Otherwise the holder is read back from the
			// tag set here earlier.
			if (convertView == null) {
				holder = owner.new ProjectViewHolder();
				convertView = inflater.inflate(
						R.layout.layout_my_project_list_item, null);
				holder.title = (TextView) convertView
						.findViewById(R.id.tv_myProject_applay_title);
				holder.amount = (TextView) convertView
						.findViewById(R.id.rReqInvestAmtV);
				holder.logo = (ImageView) convertView
						.findViewById(R.id.iv_myProject_applay_logo);
				holder.detailLayout = (LinearLayout) convertView
						.findViewById(R.id.ll_treasure_amt);
				holder.status = (TextView) convertView
						.findViewById(R.id.rGrowAmtV);
				holder.itemLayout = (RelativeLayout) convertView
						.findViewById(R.id.ll_treasure_bottom);
				holder.payStateText = (TextView) convertView
						.findViewById(R.id.tv_treasure_comment);
				holder.payButton = (TextView) convertView
						.findViewById(R.id.tv_treasure_comment_btn);
				holder.rightFrame = (FrameLayout) convertView
						.findViewById(R.id.fl_myProject_invest_all);
				holder.leftFrame = (FrameLayout) convertView
						.findViewById(R.id.fl_myProject_applay_all);

				holder.label = (TextView) convertView
						.findViewById(R.id.tv_myProject_invest_title);

				holder.arrow = (ImageView) convertView
						.findViewById(R.id.iv_myProject_invest_logo);
				holder.date = (TextView) convertView
						.findViewById(R.id.tv_myProject_invest_amt);
				holder.rate = (TextView) convertView
						.findViewById(R.id.tv_treasure_invest_detail);
				holder.progress = (TextView) convertView
						.findViewById(R.id.tv_treasure_invest_gains);
				holder.period = (TextView) convertView
						.findViewById(R.id.usePUriV);
				holder.remark = (TextView) convertView
						.findViewById(R.id.tv_myProject_invest_growAmt);
				convertView.setTag(holder);
			} else
				holder = (MyProjectController.ProjectViewHolder) convertView.getTag();
			// A row whose flag is neither value keeps whatever the recycled view last showed. A
			// missing flag throws, and the catch below logs it.
			if (projectList.get(position).get("flag").equals("myInvest")) {
				holder.leftFrame.setVisibility(View.GONE);
				holder.rightFrame.setVisibility(View.VISIBLE);
				ActivityHelper.loadImage(ap, projectList.get(position).get(
						"logo"), holder.arrow, true);
				String name = projectList.get(position).get("prjName");
				holder.label.setText(name);

				// formatWan receives the raw string and the fixed 元 suffix is appended. The
				// requested amount below follows the same pattern.
				String value = NumberFormatter.formatWan(projectList.get(
						position).get("rGrowAmt"))
						+ "元";
				holder.progress.setText(value);

				String amount = NumberFormatter.formatWan(projectList.get(
						position).get("rReqInvestAmt"))
						+ "元";
				holder.date.setText(amount);

				// A missing or empty company name shows the placeholder 一 instead of a blank.
				if (projectList.get(position).get("mngCompName") == null
						|| projectList.get(position).get("mngCompName")
								.equals(""))
					holder.remark.setText("一");
				else
					holder.remark.setText(projectList.get(position).get(
							"mngCompName"));
				String code = projectList.get(position).get("prjCode");
				String uri = projectList.get(position).get("usePUri");
				String payName = projectList.get(position).get("usePName");
				// Listeners are replaced on every bind, so a recycled view never keeps the
				// previous row's code, uri or position.
				holder.rightFrame.setOnClickListener(new OpenProjectClickListener(this, ap, code));
				holder.period.setOnClickListener(new PayUriClickListener(this, uri, payName));				
				holder.rate.setOnClickListener(new InvestDetailClickListener(this, ap, projectList, position));
			} else if (projectList.get(position).get("flag").equals("myApplay")) {				
				holder.rightFrame.setVisibility(View.GONE);
				holder.leftFrame.setVisibility(View.VISIBLE);
				ActivityHelper.loadImage(ap, projectList.get(position).get(
						"logo"), holder.logo, true);				
				String name = projectList.get(position).get("prjName");
				holder.title.setText(name);
				String amount = NumberFormatter.formatWan(projectList.get(
						position).get("rReqInvestAmt"))
						+ "元";
				holder.amount.setText(amount);
				// payFlg and finsts are compared with equals below, so both must be present. A
				// missing one throws, and the catch leaves the row partly bound.
				String payFlg = projectList.get(position).get("payFlg");
				String status = projectList.get(position).get("payAmt");
				String finsts = projectList.get(position).get("finsts");
				String code = projectList.get(position).get("prjCode");
				// payAmt is shown as it is with the 元 suffix and is not passed through formatWan.
				holder.status.setText(status + "元");
				// payFlg "1" takes priority over finsts. finsts "2" or "4" shows the pay button
				// and hides the pay state text. Any other value shows the state text in gray.
				if (payFlg.equals("1")) {										
					holder.detailLayout.setVisibility(View.VISIBLE);
					holder.payButton.setVisibility(View.GONE);					
					holder.payStateText.setVisibility(View.VISIBLE);
					holder.payStateText.setText("已支付");
					holder.payStateText.setTextColor(Color.parseColor("#f74a3d"));					
				} else if (finsts.equals("2")) {	//投资待支付			
					holder.payButton.setVisibility(View.VISIBLE);
					holder.payStateText.setVisibility(View.GONE);
				}else if(finsts.equals("4")){ //这个状态也是待支付投资
					holder.payButton.setVisibility(View.VISIBLE);
					holder.payStateText.setVisibility(View.GONE);
				}else {											
					holder.payStateText.setVisibility(View.VISIBLE);
					holder.payStateText.setText("未支付");
					holder.payStateText.setTextColor(Color.parseColor("#666666"));
					holder.payButton.setVisibility(View.GONE);
				}
				// A paid amount of "0" or empty hides both the detail and bottom layouts,
				// overriding the VISIBLE set for payFlg "1". Any other amount shows them. For
				// example, payAmt "0" with payFlg "1" ends with detailLayout gone.
				if (status.equals("0") || status.equals("")) {					
					holder.detailLayout.setVisibility(View.GONE);
					holder.itemLayout.setVisibility(View.GONE);
				} else {
					holder.detailLayout.setVisibility(View.VISIBLE);
					holder.itemLayout.setVisibility(View.VISIBLE);
				}
				holder.leftFrame.setOnClickListener(new OpenApplyProjectClickListener(this, ap, code));
				// The pay button gets a listener for this row's code even when it is hidden.
				holder.payButton.setOnClickListener(new PayConfirmClickListener(this, code));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
