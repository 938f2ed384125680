/*
 * Shows the user's projects under two tabs, fed by two myPrj requests with prjType 2 and prjType
 * 0. MyProjectController's appliedCallback and investedCallback handle the replies. onResume
 * clears everything and sends both requests. A tab tap only copies that tab's cache into dataList,
 * which the adapter shows. Pull-to-refresh clears and reloads only the current tab. The tab bar is
 * a list header, so it scrolls with the rows.
 */
package com.selnetor.model.xiangmu;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.PullDownActivity;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.UiLabels;
import com.selnetor.model.user.UserSession;
import com.selnetor.model.xiangmu.detail.MyProjectController;
import com.selnetor.view.widget.PullDownView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 我的项目：tab 0 认筹的项目（myPrj prjType 2），tab 1 投资的项目（myPrj prjType 0）。
 * 列表总显示 dataList，切换 tab 时从 applyList 或 investList 重新填充。
 */
public class MyProjectListActivity extends PullDownActivity implements
		PullDownView.OnPullDownListener {

	private View backButton;
	private TextView headerTitle;
	private LinearLayout tabLayout;
	private TextView applyTabButton;
	private TextView investTabButton;
	public LinearLayout emptyLayout;
	public TextView emptyText;
	/**
	 * 0 认筹的项目，1 投资的项目。
	 */
	public int tabIndex = 0;

	public List<Map<String, String>> applyList = new ArrayList<Map<String, String>>();
	public List<Map<String, String>> investList = new ArrayList<Map<String, String>>();
	MyProjectController projectModel;
	private ActivityHelper requestHelper;

	@Override
	public void initViews() {
		// selectTab(0) needs both tab buttons, so they are found and labelled before it runs;
		// super.initViews comes last in this screen.
		setContentView(R.layout.activity_my_project_list);

		backButton = findViewById(R.id.backBtnV);
		headerTitle = (TextView) findViewById(R.id.headerTitleV);
		// Inflated with no parent. It is never part of the content view and is only added later as
		// a list header.
		tabLayout = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.layout_tab_button, null);
		emptyLayout = (LinearLayout) findViewById(R.id.ll_myProject_gone);
		emptyText = (TextView) findViewById(R.id.tv_myProject_state);

		applyTabButton = (TextView) tabLayout.findViewById(R.id.sign_tv1);
		investTabButton = (TextView) tabLayout.findViewById(R.id.sign_tv2);
		applyTabButton.setText("认筹的项目");
		investTabButton.setText("投资的项目");
		applyTabButton.setOnClickListener(this);
		investTabButton.setOnClickListener(this);
		selectTab(0);

		super.initViews();
	}

	@Override
	public void initData() {
		super.initData();
		requestHelper = new ActivityHelper(this, null);
		projectModel = new MyProjectController(this, requestHelper);
		headerTitle.setText("我的项目");
		backButton.setOnClickListener(this);

		pullDownView = (PullDownView) findViewById(R.id.pullDownView);
		pullDownView.setOnPullDownListener(this);
		listView = pullDownView.getListView();
		listView.setDivider(null);

		adapter = new PullDownAdapter(this, dataList, projectModel.adapterListener);
		// addHeaderView comes before setAdapter, which older Android versions require. Passing
		// false makes the header unselectable, so taps on it give no item click.
		listView.addHeaderView(tabLayout, null, false);
		listView.setAdapter(adapter);

		pullDownView.setShowFooter();
		pullDownView.setShowHeader();
		// myPrj without pageNo returns the whole list as one page.
		currentPage = 1;
		pageCount = 1;
	}

	/**
	 * Each return to this screen empties both caches and requests both tabs again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Clearing dataList and notifying first empties the screen while the new replies are
		// pending.
		dataList.clear();
		adapter.notifyDataSetChanged();
		applyList.clear();
		investList.clear();
		// Only the first request shows the loader. Both tabs are refilled whichever one is
		// showing.
		RequestTasks.requestWithLoader("method=myPrj", projectParams("2"), requestHelper, projectModel.appliedCallback);
		RequestTasks.request("method=myPrj", projectParams("0"), projectModel.investedCallback);
	}

	/**
	 * Every request from this screen carries the session uid and the given prjType, and no page
	 * number.
	 */
	private Properties projectParams(String prjType) {
		Properties p = new Properties();
		p.setProperty("uid", UserSession.uid);
		p.setProperty("prjType", prjType);
		return p;
	}

	@Override
	public void onRefresh() {
		pullDownView.notifyDidMore("");
		dataList.clear();
		adapter.notifyDataSetChanged();
		// Mode 2 makes the callback replace the rows and end the pull-down refresh.
		loadMode = 2;
		// Only the visible tab's cache is cleared and fetched again; the other tab keeps its rows.
		// Neither call shows the loader.
		if (tabIndex == 0) {
			applyList.clear();
			RequestTasks.request("method=myPrj", projectParams("2"), projectModel.appliedCallback);
		} else {
			investList.clear();
			RequestTasks.request("method=myPrj", projectParams("0"), projectModel.investedCallback);
		}
	}

	@Override
	public void onMore() {
		pullDownView.notifyDidMore(UiLabels.noDataLabel);
	}

	private void selectTab(int index) {
		// The selected tab gets the filled red shape and white text, and the other gets its
		// rounded outline and red text. Index 0 selects the left tab and 1 the right.
		applyTabButton.setBackgroundResource(index == 0 ? R.drawable.shape_button_red_angle : R.drawable.shape_left_round_project);
		applyTabButton.setTextColor(Color.parseColor(index == 0 ? "#ffffff" : "#f74a3d"));
		investTabButton.setBackgroundResource(index == 1 ? R.drawable.shape_button_red_angle : R.drawable.shape_right_round_project);
		investTabButton.setTextColor(Color.parseColor(index == 1 ? "#ffffff" : "#f74a3d"));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Switching tabs copies the cached list into dataList without a new request.
		case R.id.sign_tv1:
			// tabIndex is set before showTab because showEmpty reads it to choose the list and the
			// empty text.
			tabIndex = 0;
			showTab(applyList);
			selectTab(0);
			break;
		case R.id.sign_tv2:
			tabIndex = 1;
			showTab(investList);
			selectTab(1);
			break;
		case R.id.backBtnV:
			finish();
			break;
		default:
			break;
		}
	}

	private void showTab(List<Map<String, String>> rows) {
		dataList.clear();
		// Copies the rows rather than aliasing the cache, so clearing a cache later does not empty
		// the visible list.
		dataList.addAll(rows);
		adapter.notifyDataSetChanged();
		showEmpty();
	}

	/**
	 * Decides the empty view for the current tab: at the tab tap, and again when that tab's rows
	 * arrive.
	 */
	public void showEmpty() {
		// Judged from the tab's cache, not from dataList. For example, on tab 1 with investList
		// empty, the empty view shows 没有投资的项目.
		if ((tabIndex == 0 ? applyList : investList).isEmpty()) {
			emptyLayout.setVisibility(View.VISIBLE);
			emptyText.setText(tabIndex == 0 ? "没有认筹的项目" : "没有投资的项目");
		} else {
			emptyLayout.setVisibility(View.GONE);
		}
	}
}
