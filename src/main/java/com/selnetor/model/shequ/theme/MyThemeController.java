/*
 * Ties the my-topics fragment to MyThemeListener, which fills items from each page response, and
 * MyThemeAdapter, which draws the rows. Both are made in field initializers that run before the
 * constructor body, so fragment and utils are still null then and are read only in later
 * callbacks.
 */
package com.selnetor.model.shequ.theme;

import android.widget.ImageView;
import android.widget.TextView;

import com.selnetor.controller.network.RequestTasks.RequestCallback;
import com.selnetor.controller.parent.PullDownAdapter.ItemViewFactory;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.shequ.fragment.MyThemeFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的话题-数据接收监听控制器
 * 
 */
public class MyThemeController {
	MyThemeFragment fragment;
	ActivityHelper utils;
	List<Map<String, String>> items = new ArrayList<Map<String, String>>();

	public MyThemeController(MyThemeFragment fragment,
			ActivityHelper activityHelper) {
		this.fragment = fragment;
		utils = activityHelper;
	}

	public RequestCallback listener = new MyThemeListener(this);

	public ItemViewFactory adapter = new MyThemeAdapter(this);

	class MyThemeViewHolder {
		TextView name, content, time, replyCount;
		ImageView photo;
	}

}
