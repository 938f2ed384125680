/*
 * After a new topic is submitted, shows the server message as a toast and finishes the activity,
 * for every rc except 9.
 */
package com.selnetor.model.shequ.theme;

import com.selnetor.controller.network.RequestTasks.RequestCallback;

import org.json.JSONObject;

/**
 * 新建社区话题内容提交监听回调
 * 
 */
class NewThemeListener extends RequestCallback {
	final NewThemeController owner;

	NewThemeListener(NewThemeController owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(JSONObject result, int rc, String msg, int addPoint) {
		super.onResponse(result, rc, msg, addPoint);
		// 无更多数据时不处理
		if (9 == rc) {
			return;
		}
		owner.utils.showToast(msg);
		owner.activity.finish();
	}
}
