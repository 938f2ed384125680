/*
 * Handles the pay request reply: code 9 shows the server message as a toast, and any other code
 * lets payFlg choose the next screen.
 */
package com.selnetor.model.xiangmu.detail;

import android.content.Intent;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.xiangmu.InvestCompleteFail;
import com.selnetor.model.xiangmu.InvestmentCompleteActivity;

import org.json.JSONObject;

class InvestPayCallback extends RequestTasks.RequestCallback
{
	final InvestController data;

	InvestPayCallback(InvestController investcontroller)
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
	public void onResponse(JSONObject jsonobject, int code, String comment, int addPoint)
	{
		if (9 == code  )
		{
			data.helper.showToast(comment);
		} else
		{
			String payFlg = jsonobject.optString("payFlg", "");
			String payAmt = jsonobject.optString("payAmt", "");
			// A missing payFlg reads as an empty string and is treated like "0" or "1", which
			// opens the completion screen. "2" opens the failure screen, and any other value does
			// nothing.
			if (payFlg.equals("0") || payFlg.equals("1") || payFlg.equals(""))
			{
				long amount = Long.parseLong(data.activity.investAmt);
				// The completion screen gets this amount, investedAmt plus this amount as the sum,
				// the server's payAmt and flag, and the project code. investAmt must parse as a
				// long.
				long alreadyInvest  = data.investedAmt + amount;
				Intent intent = new Intent(data.activity, InvestmentCompleteActivity.class);
				ActivityHelper.putStringExtra(intent, "amt", amount + "");
				ActivityHelper.putStringExtra(intent, "sum", alreadyInvest + "");
				ActivityHelper.putStringExtra(intent, "payAmt", payAmt);
				ActivityHelper.putStringExtra(intent, "flag", payFlg);
				ActivityHelper.putStringExtra(intent, "prjCode", data.activity.prjCode);
				data.activity.startActivity(intent);
			} else if (payFlg.equals("2"))
			{
				Intent intent = new Intent(data.activity, InvestCompleteFail.class);
				data.activity.startActivity(intent);
			}
		}
	}
}
