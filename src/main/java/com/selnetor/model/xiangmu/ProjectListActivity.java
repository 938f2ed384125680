/*
 * Paged list of followed projects for the uid and type passed in the intent. Each page comes from
 * myPrj and goes through ProjectListAdapter's callback, and the prefs value
 * foucsPrjListActivityResult is passed to every request as cachedResult. loadMode tells the
 * callback how to treat a page: 0 is the first load, 2 a refresh and 1 the next page. Tapping a
 * row opens ProjectActivity with that row's prjCode.
 */
package com.selnetor.model.xiangmu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.PullDownActivity;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.UiLabels;
import com.selnetor.model.xiangmu.detail.ProjectListAdapter;
import com.selnetor.view.widget.PullDownView;

/**
 * 关注的项目列表（自己或会员的），分页加载。
 */
public class ProjectListActivity extends PullDownActivity implements AdapterView.OnItemClickListener, PullDownView.OnPullDownListener {

	private Button backBtn;
	private TextView headerTitle;
	public View emptyView;
	private ActivityHelper dataHelper;
	private ProjectListAdapter projectModel;
	/**
	 * Read once in initData, so a page stored later is not seen here until the screen is created
	 * again.
	 */
	private String cachedResult;
	private String memberUid;
	private String prjType;

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.activity_project_list);
		pullDownView = (PullDownView) findViewById(R.id.pullDownView);
		backBtn = (Button) findViewById(R.id.backBtnV);
		headerTitle = (TextView) findViewById(R.id.headerTitleV);
		emptyView = findViewById(R.id.tv_projectList_none);
	}

	@Override
	public void initData() {
		super.initData();
		backBtn.setOnClickListener(this);
		// Comes from the intent rather than UserSession, so the list can belong to another member.
		memberUid = ActivityHelper.getStringExtra(getIntent(), "uid");
		// Sent as prjType of every myPrj request from this screen.
		prjType = ActivityHelper.getStringExtra(getIntent(), "type");
		headerTitle.setText(ActivityHelper.getStringExtra(getIntent(), "title"));
		// ProjectListCallback stores page 1 in the prefs, so the helper needs them.
		dataHelper = new ActivityHelper(this, null);
		projectModel = new ProjectListAdapter(this, dataHelper);
		// The default passed is null, so cachedResult is null when nothing has been stored yet.
		cachedResult = dataHelper.getString("foucsPrjListActivityResult", null);

		pullDownView.setOnPullDownListener(this);
		listView = pullDownView.getListView();
		listView.setOnItemClickListener(this);
		listView.setDivider(null);
		adapter = new PullDownAdapter(this, dataList, projectModel.viewProvider);
		listView.setAdapter(adapter);
		pullDownView.enableAutoFetchMore(true, 1);
		pullDownView.setShowFooter();
		pullDownView.setShowHeader();

		// The listeners and the adapter are in place before the first request goes out.
		loadFirstPage();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// A project opened from this list may have been unfollowed meanwhile.
		loadFirstPage();
	}

	/**
	 * Mode 0 makes the callback replace the rows with page 1.
	 */
	private void loadFirstPage() {
		currentPage = 0;
		resetPageParams();
		loadMode = 0;
		RequestTasks.requestWithDefault("method=myPrj", params, projectModel.callback, cachedResult);
	}

	@Override
	public void resetPageParams() {
		// uid and prjType are put after super, so they are present whatever super leaves in
		// params.
		super.resetPageParams();
		params.put("uid", memberUid);
		params.put("prjType", prjType);
	}

	@Override
	public void onRefresh() {
		pullDownView.notifyDidMore("");
		currentPage = 0;
		resetPageParams();
		// Mode 2 makes the callback replace the rows and end the pull-down refresh.
		loadMode = 2;
		RequestTasks.requestWithDefault("method=myPrj", params, projectModel.callback, cachedResult);
	}

	@Override
	public void onMore() {
		if (!loading) {
			pullDownView.notifyDidMore(UiLabels.noDataLabel);
		} else {
			// currentPage is the last page loaded, so this asks for the next one.
			resetPageParams();
			loadMode = 1;
			RequestTasks.requestWithDefault("method=myPrj", params, projectModel.callback, cachedResult);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.backBtnV:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions are one ahead of dataList indexes because of the pull-down header.
		Intent intent = new Intent(this, ProjectActivity.class);
		// For example, position 1 opens dataList index 0.
		ActivityHelper.putStringExtra(intent, "prjCode", dataList.get(position - 1).get("prjCode"));
		startActivity(intent);
	}
}
