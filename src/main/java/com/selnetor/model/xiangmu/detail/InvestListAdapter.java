/*
 * Groups the investment record list, its data callback and its row factory around one shared items
 * list for InvestPsonActivity. InvestListener clears and refills that list and hands the same list
 * instance to the activity's handler.
 */
package com.selnetor.model.xiangmu.detail;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnetor.controller.network.RequestTasks.RequestCallback;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.xiangmu.InvestPsonActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InvestListAdapter {
	/**认缴记录列表*/
	List<Map<String,String>> items=new ArrayList<Map<String,String>>();
	InvestPsonActivity activity;
	 private ActivityHelper utils;
	public InvestListAdapter(InvestPsonActivity activity,ActivityHelper utils){
		this.utils=utils;
		this.activity = activity;
	}
	/**
	 * Field initializers run before the constructor body, but InvestListener only stores this
	 * adapter and reads activity later, when a response arrives.
	 */
	public RequestCallback listener=new InvestListener(this);//认缴数据回调
	public PullDownAdapter.ItemViewFactory renderer=new InvestItemRenderer(this);

	class InvestItemHolder{
		public TextView titleView,subtitleView,amountView,secondNameView;
		public LinearLayout container;
		TextView extraView,secondAmountView;
	}

}
