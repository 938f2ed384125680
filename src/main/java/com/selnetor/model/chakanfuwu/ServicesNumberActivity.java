/*
 * Runs a screen with two tabs over one pull-down list: reports (method=myRpt) and published items
 * (method=publish). initData builds the list with a header view holding the tab buttons and a
 * service panel, marks serviceIsRead in prefs and sends both first requests. ServicesListHolder
 * supplies the callbacks and the adapter's itemProvider. reportList and publishList hold each
 * tab's rows; a tab click copies one of them into dataList and sets tabIndex, which
 * ServicesRefreshTask and ServicesLoadMoreTask read to choose their request. Item clicks open a
 * report PDF, downloading it when no local copy exists, or open an item's uri.
 */
package com.selnetor.model.chakanfuwu;

import android.graphics.Color;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.PullDownActivity;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.AppConfig;
import com.selnetor.model.user.UserSession;
import com.selnetor.model.chakanfuwu.helper.ServicesListHolder;
import com.selnetor.view.widget.PullDownView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class ServicesNumberActivity extends PullDownActivity implements
		AdapterView.OnItemClickListener, PullDownView.OnPullDownListener {

	private TextView reportTab;
	private TextView publishTab;
	private View backButton;
	private TextView headerTitleView;
	private LinearLayout headerView;
	public ImageView serviceImage;
	public TextView serviceName;
	public TextView serviceContent;
	public TextView serviceTime;
	public LinearLayout serviceLayout;
	/**
	 * Each tab's rows are kept apart from dataList, so switching tabs refills the list without a
	 * new request. ServicesRefreshTask clears the active tab's list before reloading.
	 */
	public List<Map<String, String>> reportList = new ArrayList<Map<String, String>>();
	public List<Map<String, String>> publishList = new ArrayList<Map<String, String>>();
	/**
	 * Target for clicks on serviceLayout. It goes through the same http/https prefix rule as item
	 * uris.
	 */
	public String serviceUri = "";
	public LinearLayout emptyLayout;
	public TextView emptyMessage;
	public TextView emptyHint;
	/**
	 * Package-visible, like helper, so the refresh and load-more tasks can pass them to
	 * RequestTasks.
	 */
	ServicesListHolder servicesRequest;
	ActivityHelper helper;
	/**
	 * 0 selects the report tab and 1 the publish tab; the tasks send no request for any other
	 * value.
	 */
	public int tabIndex = 0;

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.activity_services_no);
		backButton = findViewById(R.id.backBtnV);
		headerTitleView = (TextView) findViewById(R.id.headerTitleV);
		headerTitleView.setText("查看服务");
		backButton.setOnClickListener(this);
		emptyLayout = (LinearLayout) findViewById(R.id.layoutGone);
		emptyMessage = (TextView) findViewById(R.id.tv_servce_gone_content1);
		emptyHint = (TextView) findViewById(R.id.tv_servce_gone_content2);

		// reportList starts as a new empty list, so unless it was filled earlier this shows the
		// report empty message with the hint hidden.
		if (reportList == null || reportList.isEmpty()) {
			emptyLayout.setVisibility(View.VISIBLE);
			emptyMessage.setText("暂时还没有您的投后报告");
			emptyHint.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void initData() {
		super.initData();
		getParent();

		helper = new ActivityHelper(this, null);
		servicesRequest = new ServicesListHolder(this, helper);

		// Stores serviceIsRead as true every time initData runs and commits it right away.
		helper.putBoolean("serviceIsRead", Boolean.valueOf(true));
		helper.commitPrefs();

		// Inflated with no parent. It is added below as a non-selectable list header, which shifts
		// item positions.
		headerView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.layout_services_header_view, null);
		initServiceHeader();
		pullDownView = (PullDownView) findViewById(R.id.pullDownView);
		pullDownView.setOnPullDownListener(this);
		listView = pullDownView.getListView();
		listView.setDivider(null);
		listView.setOnItemClickListener(this);
		listView.setDivider(null);
		adapter = new PullDownAdapter(this, dataList,
				servicesRequest.itemProvider);
		// addHeaderView is called before setAdapter, the order older ListView versions require;
		// passing false makes the header unselectable.
		listView.addHeaderView(headerView, null, false);
		listView.setAdapter(adapter);
		pullDownView.setShowFooter();
		pullDownView.setShowHeader();

		// Both first requests share params after the reset. publish runs without the loader and
		// myRpt runs with it.
		resetPageParams();
		RequestTasks.request("method=publish", params,
				servicesRequest.servicesCallback);
		RequestTasks.requestWithLoader("method=myRpt", params, helper,
				servicesRequest.reportCallback);
	}

	@Override
	public void resetPageParams() {
		super.resetPageParams();
		// Adds uid after the parent's reset, so every request built from params carries the user
		// id.
		params.setProperty("uid", UserSession.uid);
	}

	private void initServiceHeader() {
		reportTab = (TextView) headerView.findViewById(R.id.sign_tv1);
		publishTab = (TextView) headerView.findViewById(R.id.sign_tv2);
		reportTab.setOnClickListener(this);
		publishTab.setOnClickListener(this);
		serviceImage = (ImageView) headerView.findViewById(R.id.serviceImage);
		serviceName = (TextView) headerView.findViewById(R.id.serviceName);
		serviceContent = (TextView) headerView.findViewById(R.id.serviceContent);
		serviceTime = (TextView) headerView.findViewById(R.id.serviceTime);
		serviceLayout = (LinearLayout) headerView
				.findViewById(R.id.serviceLayout);
		serviceLayout.setOnClickListener(this);
		// The report tab starts selected, matching tabIndex 0.
		reportTab.setBackgroundResource(R.drawable.shape_button_red_angle);
		reportTab.setTextColor(Color.parseColor("#ffffff"));
		publishTab.setBackgroundResource(R.drawable.shape_right_round_project);
		publishTab.setTextColor(Color.parseColor("#f74a3d"));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position - 2 maps the list position back to dataList; the header view added in initData
		// is one of the counted positions. Rows whose flag is "report" open a report, and all
		// others open a uri.
		if (dataList.get(position - 2).get("flag").equals("report")) {
			Properties properties = new Properties();
			properties.put("uid", UserSession.uid);
			properties.put("rptNo", dataList.get(position - 2).get("rptNo"));
			// Sends method=rptRead for this rptNo, then sets readFlg to "1" locally without
			// waiting for a response, so the row redraws at once.
			RequestTasks.requestWithLoader("method=rptRead", properties,
					helper, servicesRequest.passThroughCallback);
			dataList.get(position - 2).put("readFlg", "1");
			adapter.notifyDataSetChanged();
			// The PDF is looked up as rptNo plus ".pdf" in the external storage root, so rptNo R12
			// gives R12.pdf. Only when that file is missing is rptUrl downloaded under the same
			// name.
			String filename = dataList.get(position - 2).get("rptNo") + ".pdf";
			File file = new File(Environment.getExternalStorageDirectory(),
					filename);
			if (file.exists()) {
				helper.openPdf(file);
			} else {
				RequestTasks.downloadFile(params,
						dataList.get(position - 2).get("rptUrl"), filename,
						helper);
			}
		} else {
			try {
				String uri = dataList.get(position - 2).get("uri");
				// A URI without "http:" or "https:" gets the AppConfig.imgUrl prefix. A null uri
				// throws and is only logged.
				if (uri.contains("http:") || uri.contains("https:")) {
					helper.openUrl(uri);
				} else {
					helper.openUrl(AppConfig.imgUrl + uri);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onRefresh() {
		pullDownView.notifyDidMore("");
		// Clears the footer message, then runs the reload one second later through
		// ServicesRefreshTask.
		handler.postDelayed(new ServicesRefreshTask(this), 1000L);
	}

	@Override
	public void onMore() {
		// Posted at once, unlike refresh, which waits one second.
		handler.post(new ServicesLoadMoreTask(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Each tab case replaces dataList with that tab's stored rows and records tabIndex for
		// later refresh and load-more. It then restyles both tabs and shows the empty panel when
		// the stored list is empty; only the publish tab's empty panel also shows emptyHint.
		case R.id.sign_tv1:
			dataList.clear();
			dataList.addAll(reportList);
			adapter.notifyDataSetChanged();
			tabIndex = 0;
			reportTab.setBackgroundResource(R.drawable.shape_button_red_angle);
			reportTab.setTextColor(Color.parseColor("#ffffff"));
			publishTab
					.setBackgroundResource(R.drawable.shape_right_round_project);
			publishTab.setTextColor(Color.parseColor("#f74a3d"));
			if (reportList.isEmpty()) {
				emptyLayout.setVisibility(View.VISIBLE);
				emptyMessage.setText("暂时还没有您的投后报告");
				emptyHint.setVisibility(View.GONE);
			} else {
				emptyLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.sign_tv2:
			dataList.clear();
			dataList.addAll(publishList);
			adapter.notifyDataSetChanged();
			tabIndex = 1;
			publishTab.setBackgroundResource(R.drawable.shape_button_red_angle);
			publishTab.setTextColor(Color.parseColor("#ffffff"));
			// The unselected report tab takes the left-rounded shape here, while initServiceHeader
			// gives the unselected publish tab the right-rounded one.
			reportTab.setBackgroundResource(R.drawable.shape_left_round_project);
			reportTab.setTextColor(Color.parseColor("#f74a3d"));
			if (publishList.isEmpty()) {
				emptyLayout.setVisibility(View.VISIBLE);
				emptyMessage.setText("您还没有投资过项目哦！");
				emptyHint.setVisibility(View.VISIBLE);
			} else {
				emptyLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.backBtnV:
			finish();
			break;
		case R.id.serviceLayout:
			try {
				// The same prefix rule as item clicks applies: only URIs containing "http:" or
				// "https:" are opened unchanged.
				if (serviceUri.contains("http:") || serviceUri.contains("https:")) {
					helper.openUrl(serviceUri);
				} else {
					helper.openUrl(AppConfig.imgUrl + serviceUri);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
}
