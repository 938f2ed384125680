/*
 * Ties the list screen to its network callbacks and row renderer, which all reach the activity,
 * the helper and displayedActivities through this one owner.
 */
package com.selnetor.model.huodong.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.huodong.MyActivityListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds both request callbacks and the row renderer. Each callback replaces displayedActivities
 * with a new list of the rows for the tab on screen.
 */
public class MyActivityLoader {
	
	/**
	 * Read by the callbacks and renderer only when they run, so setting it in the constructor,
	 * after the field initializers below have created them, is enough.
	 */
	MyActivityListActivity activity;
	/**
	 * Used by the row click listeners to open pages.
	 */
	ActivityHelper helper;
	
	List<Map<String, String>> displayedActivities = new ArrayList<Map<String, String>>();
	
	public RequestTasks.RequestCallback otherCallback = new OtherActivityCallback(this);
	
	public RequestTasks.RequestCallback myCallback = new MyActivityCallback(this);

	public PullDownAdapter.ItemViewFactory itemRenderer = new ActivityItemRenderer(this);
	
	public MyActivityLoader(MyActivityListActivity activity, ActivityHelper helper) {
		this.activity = activity;
		this.helper = helper;
	}
	
	/**
	 * Inner, not static, so instances come from owner.new ViewHolder(); one holder covers the
	 * views of both row containers.
	 */
	class ViewHolder
	  {
	    TextView titleText;
	    ImageView logoImage;
	    TextView amountText;
	    TextView payButton;
	    TextView paidButton;
	    LinearLayout container;
	    LinearLayout otherContainer;
	    ImageView otherLogo;
	    TextView nameText;
	    TextView timeText;
	    TextView sNameText;
	    LinearLayout addressLayout;
	    
	  }

}
