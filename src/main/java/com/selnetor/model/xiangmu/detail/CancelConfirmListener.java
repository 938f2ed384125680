package com.selnetor.model.xiangmu.detail;

import android.view.View;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.user.UserSession;

import java.util.Properties;

/**
 * OK action of the cancel confirmation dialog.
 */
class CancelConfirmListener implements View.OnClickListener
{

	final CancelClickListener cancel;
	private final String cancelId;

	CancelConfirmListener(CancelClickListener cancelclicklistener, String investId)
	{
		super();
		this.cancel = cancelclicklistener;
		this.cancelId = investId;
	}

	@Override
	public void onClick(View view)
	{
		Properties prop = new Properties();
		prop.put("uid", UserSession.uid);
		prop.put("prjCode", ActivityHelper.getStringExtra(cancel.detail.data.activity.getIntent(), "prjCode"));
		prop.put("id", cancelId);
		// prjCode is read from the activity intent at tap time. The reply goes to cancelCallback,
		// which re-queries the project so the screen shows the cancellation.
		RequestTasks.requestWithLoader("method=investCancel", prop, cancel.detail.data.helper, cancel.detail.data.cancelCallback);
	}
}
