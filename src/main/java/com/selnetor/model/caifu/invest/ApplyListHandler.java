/*
 * Builds the apply list: onPage takes the prjList array of a paged response and appends one
 * inflated row per project to holder.activity.applyListContainer. Each row shows logo, name and
 * amounts, then shows either a status text or a pay button, chosen from payFlg and finsts. A tap
 * anywhere on the row opens the project through ApplyItemClickListener. The pay button opens the
 * payment confirmation page through ApplyPayClickListener. Both listeners reach the screen through
 * this handler's holder.
 */
package com.selnetor.model.caifu.invest;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

class ApplyListHandler extends RequestTasks.RequestCallback  {

	final TreasureController holder;
	
    private List<Map<String, String>> rows = new ArrayList<Map<String,String>>();

	ApplyListHandler(TreasureController controller) {
		holder = controller;
	}

	@Override
	public void onPage(JSONObject json, int code, String msg, int pageNo, int pageSize, int pageCount, int total, boolean hasMore, String result) {
		// Codes -1 and 9 leave the list untouched.
		if (code == -1 || code == 9) {
			return;
		}
		// 根据CODE，判断怎么操作
        try {
            rows.clear();
			JSONArray array = json.optJSONArray("prjList");
			int len = array.length();
            for (int i = 0; i < len; i++) {
				JSONObject self = array.getJSONObject(i);

				LayoutInflater inflater = LayoutInflater
						.from(holder.activity);
				View itemTextView = inflater.inflate(
						R.layout.layout_trusure_apply_item, null);
				
				ImageView logo = (ImageView) itemTextView.findViewById(R.id.logoV);
				TextView title = (TextView) itemTextView.findViewById(R.id.titleV);
				TextView detail = (TextView) itemTextView.findViewById(R.id.tv_treasure_comment);
				TextView applyAmountV = (TextView) itemTextView.findViewById(R.id.tv_treasure_service_amt);
				TextView applyV = (TextView) itemTextView.findViewById(R.id.tv_treasure_comment_btn);
				RelativeLayout bottomLayout = (RelativeLayout) itemTextView.findViewById(R.id.ll_treasure_bottom);
				LinearLayout amountLayout = (LinearLayout) itemTextView.findViewById(R.id.ll_treasure_amt);
				TextView rReqInvestAmtV = (TextView) itemTextView.findViewById(R.id.rReqInvestAmtV);
				TextView rGrowAmtV = (TextView) itemTextView.findViewById(R.id.rGrowAmtV);
				
				
				// finsts is read with optString rather than optStringSafe, and it is only compared
				// when payFlg is not 1.
				String state = self.optString("finsts");
				
				
				ActivityHelper.loadImage(holder.activity, ActivityHelper.optStringSafe(self, "logo"), logo, true);
				title.setText(ActivityHelper.optStringSafe(self, "prjName"));
				
				rReqInvestAmtV.setText(NumberFormatter.formatWan(ActivityHelper.optStringSafe(self, "rReqInvestAmt")));
				String payAmt = ActivityHelper.optStringSafe(self, "payAmt");
				// The rGrowAmtV view shows payAmt unformatted with a 元 suffix, while
				// rReqInvestAmtV goes through formatWan.
				rGrowAmtV.setText(ActivityHelper.optStringSafe(self, "payAmt")+"元");
				final String prjCode = ActivityHelper.optStringSafe(self, "prjCode");
				String payFlg = ActivityHelper.optStringSafe(self, "payFlg");
				itemTextView.setOnClickListener(new ApplyItemClickListener(this, prjCode));
				// Paid rows (payFlg 1) show 已支付 in red. Other rows with finsts 2 or 4 show the pay
				// button instead. All remaining rows show the detail text in grey, with whatever
				// text the layout holds.
				if(payFlg.equals("1")) {
					detail.setVisibility(View.VISIBLE);
					applyV.setVisibility(View.GONE);
                	detail.setText("已支付");
                	detail.setTextColor(Color.parseColor("#f74a3d"));
                }else if(state.equals("2") || state.equals("4")){
                	applyV.setVisibility(View.VISIBLE);
                    detail.setVisibility(View.GONE);
                } else {
                	detail.setVisibility(View.VISIBLE);
                	detail.setTextColor(Color.parseColor("#666666"));
                	applyV.setVisibility(View.GONE);
                }
                
				// A zero or empty payAmt hides both the amount block and the bottom bar, e.g. "0"
				// or "" hides them while "300" shows them with 300元.
				if(payAmt.equals("0") || payAmt.equals("")) {
					amountLayout.setVisibility(View.GONE);
					bottomLayout.setVisibility(View.GONE);
				} else {
					amountLayout.setVisibility(View.VISIBLE);
					bottomLayout.setVisibility(View.VISIBLE);
				}
				
				applyV.setOnClickListener(new ApplyPayClickListener(this, prjCode));
				// Rows are appended, so views from an earlier page remain in the container.
				holder.activity.applyListContainer.addView(itemTextView);
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * Errors are ignored, so a failed request leaves the list as it was.
	 */
	@Override
	public void onError(int code, String msg) {}
	

}
