package com.selnetor.model.xiangmu.detail;

import java.util.Properties;

import org.json.JSONObject;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.user.UserSession;

/**
 * Runs after an investCancel reply. It does not read the reply's content and issues a fresh
 * investQry, which InvestQueryCallback renders.
 */
class InvestRefreshCallback extends RequestTasks.RequestCallback
{
	final InvestController data;

	InvestRefreshCallback(InvestController investcontroller)
	{
		super();
		data = investcontroller;
	}

	@Override
	public void onError(int i, String s)
	{
		super.onError(i, s);
	}

	@Override
	public void onResponse(JSONObject jsonobject, int i, String s1, int i1)
	{
		super.onResponse(jsonobject, i, s1, i1);
		// The follow-up query is sent whatever code the cancel reply carried.
		Properties prop = new Properties();
		prop.put("uid", UserSession.uid);
		prop.put("prjCode", ActivityHelper.getStringExtra(data.activity.getIntent(), "prjCode"));
		RequestTasks.requestWithLoader("method=investQry", prop, data.helper, data.investCallback);
	}
}
