/*
 * Ties a ProjectListActivity to the view factory and the paged-request callback for its project
 * list. ProjectListCallback fills items from each page and hands that same list to the activity's
 * handler. ProjectListViewProvider binds rows through the ListItemHolder cache.
 */
package com.selnetor.model.xiangmu.detail;

import android.widget.ImageView;
import android.widget.TextView;

import com.selnetor.controller.network.RequestTasks.RequestCallback;
import com.selnetor.controller.parent.PullDownAdapter.ItemViewFactory;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.xiangmu.ProjectListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProjectListAdapter {
	ProjectListActivity activity;
	ActivityHelper utils;
	List<Map<String, String>> items = new ArrayList<Map<String, String>>();

	public ProjectListAdapter(ProjectListActivity activity, ActivityHelper utils) {
		this.activity = activity;
		this.utils = utils;

	}

	public ItemViewFactory viewProvider = new ProjectListViewProvider(this);

	public RequestCallback callback = new ProjectListCallback(this);

	class ListItemHolder {
		ImageView logo;
		TextView title;
		TextView returnName;
	}
}
