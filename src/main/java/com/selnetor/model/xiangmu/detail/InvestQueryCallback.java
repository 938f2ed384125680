/*
 * Applies the investQry reply to InvestActivity and InvestController. Code 9 only shows the
 * message. Any other code rebuilds the screen: it formats the headline amounts, copies the lead
 * and follow limits into the controller, derives remainAmt, rebuilds the quick-pick amounts and
 * redraws one row per earlier investment. Each row's cancel button gets a CancelClickListener
 * bound to this callback, which reads the shared state through its data field, so a confirmed
 * cancel comes back here by way of InvestRefreshCallback.
 */
package com.selnetor.model.xiangmu.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.NumberFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class InvestQueryCallback extends RequestTasks.RequestCallback
{
	final InvestController data;

	InvestQueryCallback(InvestController investcontroller)
	{
		super();
		data = investcontroller;
	}

	@Override
	public void onError(int errorCode, String errorMessage)
	{
		super.onError(errorCode, errorMessage);
	}

	@Override
	public void onResponse(JSONObject jsonobject, int code, String msg, int addPoint)
	{
		if (9 ==code )
		{
			data.helper.showToast(msg);
		} else
		{
			// Rows are cleared first because this callback runs again after every cancel; without
			// this, old rows would stay next to the new ones.
			data.activity.investListLayout.removeAllViews();
			String remainDay = jsonobject.optString("remainDay");
			String finAmt = jsonobject.optString("finAmt");
			String startMoney = jsonobject.optString("startMoney");
			String leadUpAmt  = jsonobject.optString("leadUpAmt");
			String rReqInvestAmt = jsonobject.optString("rReqInvestAmt");
			// Strings longer than four characters, such as "12000", go through formatWan; shorter
			// ones are shown as received with the yuan suffix. A missing field reads as an empty
			// string and shows only the suffix.
			if(finAmt.length()>4)
			{
				finAmt = NumberFormatter.formatWan(jsonobject.optString("finAmt"))+ BaseApplication.getInstance().getResources().getString(R.string.yuan_end);
				data.activity.finAmtText.setText(finAmt);
			}
			else
			{
				finAmt = finAmt+ BaseApplication.getInstance().getResources().getString(R.string.yuan_end);
				data.activity.finAmtText.setText(finAmt);
			}
			if(startMoney.length()>4)
			{
				startMoney = NumberFormatter.formatWan(jsonobject.optString("startMoney"))+ BaseApplication.getInstance().getResources().getString(R.string.yuan_end);
				data.activity.startMoneyText.setText(startMoney);
			}
			else
			{
				startMoney = startMoney+ BaseApplication.getInstance().getResources().getString(R.string.yuan_end);
				data.activity.startMoneyText.setText(startMoney);
			}
			if(leadUpAmt.length()>4)
			{
				leadUpAmt = NumberFormatter.formatWan(jsonobject.optString("leadUpAmt"))+ BaseApplication.getInstance().getResources().getString(R.string.yuan_end);
				data.activity.leadUpAmtText.setText(leadUpAmt);
			}
			else
			{
				leadUpAmt = leadUpAmt+ BaseApplication.getInstance().getResources().getString(R.string.yuan_end);
				data.activity.leadUpAmtText.setText(leadUpAmt);
			}
			if(rReqInvestAmt.length()>4)
			{
				rReqInvestAmt = NumberFormatter.formatWan(jsonobject.optString("rReqInvestAmt"))+ BaseApplication.getInstance().getResources().getString(R.string.yuan_end);
				data.activity.reqInvestAmtText.setText(rReqInvestAmt);
			}
			else
			{
				rReqInvestAmt = rReqInvestAmt+ BaseApplication.getInstance().getResources().getString(R.string.yuan_end);
				data.activity.reqInvestAmtText.setText(rReqInvestAmt);
			}
			// optLong gives 0 for a missing or non-numeric key, so absent limits become 0.
			data.leadStartAmt = jsonobject.optLong("leadStartAmt");
			data.leadIncreaseAmt = jsonobject.optLong("leadIncreaseAmt");
			data.leadUpAmt = jsonobject.optLong("leadUpAmt");
			data.followStartAmt = jsonobject.optLong("followStartAmt");
			data.followIncreaseAmt = jsonobject.optLong("followIncreaseAmt");
			data.followUpAmt = jsonobject.optLong("followUpAmt");
			data.reqInvestAmt = jsonobject.optLong("rReqInvestAmt");
			// investedAmt is read from the same rReqInvestAmt key as reqInvestAmt;
			// InvestPayCallback adds the new payment to it to get the completion screen's sum.
			data.investedAmt = jsonobject.optLong("rReqInvestAmt", 0L);
			// This is the room left under leadUpAmt: a leadUpAmt of 50000 and a reqInvestAmt of
			// 20000 give 30000.
			data.remainAmt = data.leadUpAmt - data.reqInvestAmt;
			// This must run after the limits and remainAmt above are set, because it reads all of
			// them.
			data.buildExpressNames();
			if (data.remainAmt > 9999L)
			{
				data.activity.remainAmtText.setText(NumberFormatter.formatWan(String.valueOf(data.remainAmt))+ BaseApplication.getInstance().getResources().getString(R.string.yuan_end));
			} else
			{
				data.activity.remainAmtText.setText(data.remainAmt+ BaseApplication.getInstance().getResources().getString(R.string.yuan_end));
			}
			data.activity.prjNameText.setText(jsonobject.optString("prjName"));
			data.activity.remainDayText.setText(remainDay+ BaseApplication.getInstance().getResources().getString(R.string.day));
			String followIncreaseAmt = jsonobject.optString("followIncreaseAmt");
			// Unlike the fields above, these two always go through formatWan, whatever their
			// length.
			followIncreaseAmt = NumberFormatter.formatWan(followIncreaseAmt)+"元递增";
			data.activity.followIncreaseText.setText(followIncreaseAmt);
			
			String followStartAmt  = jsonobject.optString("followStartAmt");
			followStartAmt = NumberFormatter.formatWan(followStartAmt)+"元";
			data.activity.followStartText.setText(followStartAmt);
			
			JSONArray jsonarray = jsonobject.optJSONArray("vList");
			// A missing or empty "vList" shows the empty state.
			if (jsonarray != null && jsonarray.length() > 0)
			{
				int size = jsonarray.length();
				// The row count is stored in the activity intent under "size".
				ActivityHelper.putIntExtra(data.activity.getIntent(), "size", size);
				if (size > 0)
				{
					data.activity.noInvestLayout.setVisibility(View.GONE);
					data.activity.hasInvested = true;
				}
				for (int i = 0; i < jsonarray.length(); i++)
				{
					JSONObject obj = null;
					try
					{
						obj = jsonarray.getJSONObject(i);
						View inflateView = LayoutInflater.from(data.activity).inflate(R.layout.activity_invest_remove_item, null);
						TextView removeLayout = (TextView)inflateView.findViewById(R.id.removeLayout);
						TextView investLayout = (TextView)inflateView.findViewById(R.id.investLayout);
						TextView timeLayout = (TextView)inflateView.findViewById(R.id.timeLayout);
						removeLayout.setText(data.activity.getString(R.string.cancel));
						String amt = ActivityHelper.optStringSafe(obj, "amt");
						// The amount is parsed to a long so that CancelClickListener can compare
						// it with the limits.
						long longAmt = Long.parseLong(amt);
						String invsId = ActivityHelper.optStringSafe(obj, "id");
						// Only the first ten characters of the time are shown, so the value needs
						// at least ten.
						timeLayout.setText(ActivityHelper.optStringSafe(obj, "time").substring(0, 10));
						investLayout.setText(data.activity.getString(R.string.invest2) + NumberFormatter.formatWan(amt));
						// The listener gets this callback, not the controller, and reaches the
						// shared state through its data field.
						removeLayout.setOnClickListener(new CancelClickListener(this, longAmt, invsId));
						data.activity.investListLayout.addView(inflateView);
					}catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			} else
			{
				// Empty state: shows the no-investment layout, resets the check view's background
				// and clears hasInvested.
				data.activity.noInvestLayout.setVisibility(View.VISIBLE);
				data.activity.checkView.setBackgroundResource(R.drawable.login_check);
				data.activity.hasInvested = false;
			}
		}
	}
}
