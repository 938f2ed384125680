/*
 * Shows the user's activities in a pull-down list with two tabs that share one adapter and one
 * dataList. onResume clears everything and requests both tabs; MyActivityLoader's callbacks append
 * every row to myActivities or otherActivities and hand the rows of the visible tab to the
 * handler. Switching tabs rebuilds dataList from those caches with no request, while pull-down
 * refresh and load-more post RefreshRunnable and LoadMoreRunnable, which read currentTab, loading
 * and the page numbers. initViews must run before initData, because initData uses headerTitle,
 * backButton and tabLayout, which initViews sets.
 */
package com.selnetor.model.huodong;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.PullDownActivity;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.user.UserSession;
import com.selnetor.model.huodong.adapter.MyActivityLoader;
import com.selnetor.view.widget.PullDownView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class MyActivityListActivity extends PullDownActivity implements
		AdapterView.OnItemClickListener, PullDownView.OnPullDownListener {
	
	private View backButton;
	private TextView headerTitle;
	private LinearLayout tabLayout;
	private TextView myTabButton;
	private TextView otherTabButton;
	private TextView countText;
	private TextView investText;
	private TextView checkButton;
	public LinearLayout emptyLayout;
	public TextView  emptyText;
	/**
	 * 0 selects the first tab (sign_tv1, myActivities) and 1 the second (sign_tv2,
	 * otherActivities); the callbacks read it to decide which rows reach the handler, and the
	 * runnables read it to pick the request.
	 */
	public int currentTab = 0;
	
	/**
	 * Caches of every row received for each tab since the last onResume or refresh; the callbacks
	 * append to them, so they must be cleared before a fresh load or rows repeat.
	 */
	public List<Map<String, String>> otherActivities = new ArrayList<Map<String, String>>();
	public List<Map<String, String>> myActivities = new ArrayList<Map<String, String>>();
	MyActivityLoader dataLoader;
	private ActivityHelper requestHelper;
	
	/**
	 * LoadMoreRunnable asks for the page after these, e.g. myPageNo 2 requests pageNo 3.
	 */
	int myPageNo;
	int otherPageNo;
	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_my_project_list);
		
		backButton = findViewById(R.id.backBtnV);
		headerTitle = (TextView) findViewById(R.id.headerTitleV);
		
		// Inflated with no parent because initData adds it to the list as a header view, not to
		// this layout.
		tabLayout = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.layout_tab_button, null);
		emptyLayout = (LinearLayout) findViewById(R.id.ll_myProject_gone);
		emptyText = (TextView) findViewById(R.id.tv_myProject_state);
		
		// Must follow the inflate above, as initTabs looks up its views inside tabLayout.
		initTabs();
		
		super.initViews();
	}
	
	private void initTabs() {
		myTabButton = (TextView) tabLayout.findViewById(R.id.sign_tv1);
		otherTabButton = (TextView) tabLayout.findViewById(R.id.sign_tv2);
		countText = (TextView) tabLayout.findViewById(R.id.tv_myProjectList_num);
		investText = (TextView) tabLayout.findViewById(R.id.tv_myProjectList_invest);
		checkButton = (TextView) tabLayout.findViewById(R.id.tv_myProjectList_checkBtn);
		myTabButton.setText("认筹活动");
		otherTabButton.setText("其他活动");
		
		myTabButton.setOnClickListener(this);
		otherTabButton.setOnClickListener(this);
		checkButton.setOnClickListener(this);

		// Start styled with the first tab selected, matching the initial currentTab of 0.
		myTabButton.setBackgroundResource(R.drawable.shape_button_red_angle);
		myTabButton.setTextColor(Color.parseColor("#ffffff"));
		otherTabButton.setBackgroundResource(R.drawable.shape_right_round_project);
		otherTabButton.setTextColor(Color.parseColor("#f74a3d"));
	}

	@Override
	public void initData() {
		super.initData();
		requestHelper = new ActivityHelper(this, null);
		// Created before the adapter below, which takes dataLoader.itemRenderer to build rows.
		dataLoader = new MyActivityLoader(this, requestHelper);
		headerTitle.setText("我的活动");
		backButton.setOnClickListener(this);		
		
		pullDownView = (PullDownView) findViewById(R.id.pullDownView);
		pullDownView.setOnPullDownListener(this);
		listView = pullDownView.getListView();
		listView.setDivider(null);
		listView.setOnItemClickListener(this);
		listView.setDivider(null);
		
		adapter = new PullDownAdapter(this, dataList, dataLoader.itemRenderer);
		// Added before setAdapter and marked not selectable; as a header it shifts the positions
		// onItemClick receives relative to dataList indexes.
		listView.addHeaderView(tabLayout, null, false);
		listView.setAdapter(adapter);

		pullDownView.setShowFooter();
		pullDownView.setShowHeader();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The callbacks append, so the list and both caches are emptied first; each return to the
		// screen reloads both tabs without a pageNo.
		dataList.clear();
		adapter.notifyDataSetChanged();
		this.otherActivities.clear();
		this.myActivities.clear();
		Properties params = new Properties();
		params.setProperty("uid", UserSession.uid);
		// Both tabs are requested here; only the callback matching currentTab puts rows in its
		// handler message, and the other only fills its cache.
		RequestTasks.requestWithLoader("method=myAct", params, requestHelper, dataLoader.myCallback);
		Properties otherParams = new Properties();
		otherParams.setProperty("uid", UserSession.uid);
		otherParams.setProperty("actType", "1");
		RequestTasks.request("method=myAct", otherParams, dataLoader.otherCallback);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onRefresh() {

		// Clears the footer text, then starts the reload a second later.
		pullDownView.notifyDidMore("");
		handler.postDelayed(new RefreshRunnable(this), 1000);
	}

	@Override
	public void onMore() {
		// Posted with no delay, unlike the refresh.
		handler.post(new LoadMoreRunnable(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		// Tab switches reuse the cached rows with no network call; the empty layout shows when the
		// chosen cache is empty.
		switch (v.getId()) {
		case R.id.sign_tv1:
			dataList.clear();
			dataList.addAll(myActivities);
			adapter.notifyDataSetChanged();
			currentTab = 0;
			if(myActivities==null || myActivities.isEmpty()){
				emptyLayout.setVisibility(View.VISIBLE);
				emptyText.setText("没有认筹的活动");
			}else{
				emptyLayout.setVisibility(View.GONE);
			}
			// Swap the two tab styles so the tapped one looks selected.
			myTabButton.setBackgroundResource(R.drawable.shape_button_red_angle);
			myTabButton.setTextColor(Color.parseColor("#ffffff"));
			otherTabButton.setBackgroundResource(R.drawable.shape_right_round_project);
			otherTabButton.setTextColor(Color.parseColor("#f74a3d"));
			break;
		case R.id.sign_tv2:
			dataList.clear();
			dataList.addAll(otherActivities);
			adapter.notifyDataSetChanged();
			currentTab = 1;
			if(otherActivities==null || otherActivities.isEmpty()){
				emptyLayout.setVisibility(View.VISIBLE);
				emptyText.setText("没有其他的活动");
			}else{
				emptyLayout.setVisibility(View.GONE);
			}
			otherTabButton.setBackgroundResource(R.drawable.shape_button_red_angle);
			otherTabButton.setTextColor(Color.parseColor("#ffffff"));
			myTabButton.setBackgroundResource(R.drawable.shape_right_round_project);
			myTabButton.setTextColor(Color.parseColor("#f74a3d"));
			break;
		case R.id.backBtnV:
			finish();
			break;
		default:
			break;
		}
		
	}
}
