/*
 * Holds a NewThemeActivity and ActivityHelper for the new-topic screen. NewThemeListener closes
 * the screen after a submit, and a ForumResponseHandler serves as auxListener; both are built with
 * this controller.
 */
package com.selnetor.model.shequ.theme;

import com.selnetor.controller.network.RequestTasks.RequestCallback;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.shequ.NewThemeActivity;

/**
 * 新建话题-数据提交控制器
 * 
 */
public class NewThemeController {
	NewThemeActivity activity;
	ActivityHelper utils;

	public NewThemeController(NewThemeActivity activity,
			ActivityHelper activityHelper) {
		this.activity = activity;
		utils = activityHelper;
	}

	public RequestCallback listener = new NewThemeListener(this);

	public RequestCallback auxListener = new ForumResponseHandler(this);
}
