/*
 * Shared state for one services screen: the activity, a helper, and the items list that the two
 * list callbacks rebuild and post to the activity's handler. It also exposes the row view factory
 * and three request callbacks, each built with this holder so they reach its fields. They are
 * created by field initializers, which run before the constructor assigns activity and utils.
 */
package com.selnetor.model.chakanfuwu.helper;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.chakanfuwu.ServicesNumberActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServicesListHolder {
	ServicesNumberActivity activity;
	private ActivityHelper utils;

	/**
	 * The callbacks only clear and refill this list, so the object posted to the handler is this
	 * same list.
	 */
	List<Map<String, String>> items = new ArrayList<Map<String, String>>();

	public PullDownAdapter.ItemViewFactory itemProvider = new ReportListViewProvider(this);
	public RequestTasks.RequestCallback servicesCallback = new ServicesListCallback(this);
	public RequestTasks.RequestCallback passThroughCallback = new PassThroughCallback(this);
	public RequestTasks.RequestCallback reportCallback = new ReportListCallback(this);

	public ServicesListHolder(ServicesNumberActivity activity, ActivityHelper utils) {
		this.activity = activity;
		this.utils = utils;
	}

	/**
	 * One per row view, cached in its tag; it holds the widgets of both layouts so a recycled view
	 * can switch between report and services rows.
	 */
	class ServiceItemViewHolder {
		public LinearLayout reportLayout;
		public LinearLayout servicesLayout;

		// report
		public TextView reportTitle;
		public TextView reportTime;
		public TextView readFlagView;
		public ImageView logoImage;
		public TextView commentButton;

		// services
		public TextView serviceName;
		public ImageView serviceImage;
		public TextView serviceContent;
		public TextView serviceTime;
		public TextView serviceNum;
	}
}
