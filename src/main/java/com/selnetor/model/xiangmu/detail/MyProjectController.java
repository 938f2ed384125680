/*
 * Holds the state for MyProjectListActivity: the activity, its helper and a list of string maps.
 * It also holds three collaborators built with this controller: two request callbacks and an item
 * view factory for the pull-down list.
 */
package com.selnetor.model.xiangmu.detail;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.xiangmu.MyProjectListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyProjectController
{
	MyProjectListActivity activity;
	ActivityHelper helper;
	/**
	 * Starts empty in the constructor; each entry maps string keys to string values.
	 */
	List<Map<String, String>> projectList;
	public RequestTasks.RequestCallback appliedCallback = new AppliedProjectsCallback(this);
	public RequestTasks.RequestCallback investedCallback = new InvestedProjectsCallback(this);
	/**
	 * Built at field initialisation like the two callbacks above, so all three share this
	 * controller from the start.
	 */
	public PullDownAdapter.ItemViewFactory adapterListener = new MyProjectViewProvider(this);

	public MyProjectController(MyProjectListActivity activity, ActivityHelper helper)
	{
		projectList = new ArrayList<Map<String, String>>();
		this.activity = activity;
		this.helper = helper;
	}
	/**
	 * Plain holder for the views of one project row; it has no logic of its own.
	 */
	class ProjectViewHolder
	{

		ImageView logo;
		TextView label;
		TextView status;
		TextView title;
		TextView date;
		TextView payStateText;
		TextView amount;
		TextView period;
		TextView progress;
		TextView rate;
		TextView payButton;
		TextView remark;
		ImageView arrow;
		RelativeLayout itemLayout;
		LinearLayout detailLayout;
		FrameLayout leftFrame;
		FrameLayout rightFrame;
		ProjectViewHolder()
		{
		}
	}
}
