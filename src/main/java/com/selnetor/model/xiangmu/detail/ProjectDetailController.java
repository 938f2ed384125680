/*
 * Holds the shared state of the project detail screen: the ProjectActivity, the helper, the
 * project list and the login flag. It also creates the callbacks, the handler and the tab view
 * factory that work on that state. Each of those objects keeps this controller as its owner and
 * reaches the screen's views through its activity field.
 */
package com.selnetor.model.xiangmu.detail;

import android.app.Activity;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnetor.controller.network.RequestTasks.RequestCallback;
import com.selnetor.controller.parent.PullDownAdapter.ItemViewFactory;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.xiangmu.ProjectActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class ProjectDetailController {

	ProjectActivity activity;
	ActivityHelper utils;
	Timer timer = new Timer();

	String startDate = null;
	String endDay = null;
	Map<String, String> params = new HashMap<String, String>();
	public List<Map<String, String>> projectList;
	long startTime;
	String countdownText;
	boolean loggedIn;

	class DetailViewHolder {
		public TextView title;
		public ImageView logo;
		public TextView desc;
		public TextView link;
	}

	public ProjectDetailController(Activity activity, ActivityHelper utils,
			List<Map<String, String>> projectList, boolean loggedIn) {
		this.utils = utils;
		// Only a ProjectActivity is kept, and for any other Activity the field stays null. The
		// callbacks that update views therefore need a ProjectActivity here.
		if ((activity instanceof ProjectActivity)) {
			this.activity = ((ProjectActivity) activity);
		}
		this.projectList = projectList;
		this.loggedIn = loggedIn;
	}

	public RequestCallback focusCallback = new FocusCallback(this);

	public RequestCallback investorsCallback = new InvestorsCallback(this);

	public RequestCallback detailCallback = new ProjectDetailUpdater(this);

	public RequestCallback notifyCallback = new ProjectMessageListener(this);

	public final Handler handler = new ProjectStateHandler(this);

	public ItemViewFactory viewProvider = new ProjectTabAdapter(this);
}
