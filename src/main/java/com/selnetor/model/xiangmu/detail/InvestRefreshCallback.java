/*
 * Runs after an investCancel reply and, whatever the result, re-sends investQry for the same user
 * and project so that InvestQueryCallback redraws the screen.
 */
package com.selnetor.model.xiangmu.detail;

import java.util.Properties;

import org.json.JSONObject;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.user.UserSession;

class InvestRefreshCallback extends RequestTasks.RequestCallback
{
	final InvestController data;

	InvestRefreshCallback(InvestController investcontroller)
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
		super.onResponse(jsonobject, code, comment, addPoint);
		Properties prop = new Properties();
		prop.put("uid", UserSession.uid);
		prop.put("prjCode", ActivityHelper.getStringExtra(data.activity.getIntent(), "prjCode"));
		// The reply goes to investCallback, the controller's InvestQueryCallback, which rebuilds
		// the limits and the investment list.
		RequestTasks.requestWithLoader("method=investQry", prop, data.helper, data.investCallback);
	}
}
