/*
 * Ties the all-topics fragment to AllThemeListener, which fills items from each page response, and
 * AllThemeAdapter, which draws the rows. Both are made in field initializers, which run before the
 * constructor body, so fragment is still null then and is read only in later callbacks.
 */
package com.selnetor.model.shequ.theme;

import android.widget.ImageView;
import android.widget.TextView;

import com.selnetor.controller.network.RequestTasks.RequestCallback;
import com.selnetor.controller.parent.PullDownAdapter.ItemViewFactory;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.shequ.fragment.AllThemeFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 全部话题-数据接收控制器
 */
public class AllThemeController {
	private ActivityHelper utils;
	AllThemeFragment fragment;
	List<Map<String, String>> items = new ArrayList<Map<String, String>>();
	public AllThemeController(AllThemeFragment fragment,
			ActivityHelper activityHelper) {
		this.fragment = fragment;
		this.utils = activityHelper;
	}

	public RequestCallback listListener = new AllThemeListener(this);

	public ItemViewFactory adapter = new AllThemeAdapter(this);

	/**
	 * Caches a row's views so that a recycled row skips findViewById.
	 */
	class AllThemeViewHolder {
		TextView name, content, time, replyCount;
		ImageView photo;
	}

}
