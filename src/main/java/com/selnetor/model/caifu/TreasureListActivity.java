/*
 * Shared base for the paged lists. Each subclass fixes the title, method and prjType in its
 * constructor. initData makes the controller through createController, builds the adapter from
 * rowRenderer and sends the first page with replyCallback. A refresh starts again from page zero
 * with loadMode 2, and loading more keeps the page state and uses loadMode 1; resetPageParams puts
 * uid and prjType back each time.
 */
package com.selnetor.model.caifu;

import android.view.View;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.PullDownActivity;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.UiLabels;
import com.selnetor.model.user.UserSession;
import com.selnetor.view.widget.PullDownView;

/**
 * The paged lists the treasure screen leads to: one server method, one row renderer and one
 * reply callback, both from the screen's controller.
 */
abstract class TreasureListActivity extends PullDownActivity implements PullDownView.OnPullDownListener {

	private final int titleId;
	private final String method;
	/** myPrj's prjType, or null for a method without one. */
	private final String prjType;
	private View backButton;
	private TextView titleView;

	TreasureListActivity(int titleId, String method, String prjType) {
		this.titleId = titleId;
		this.method = method;
		this.prjType = prjType;
	}

	/** Makes the screen's controller. */
	abstract void createController(ActivityHelper helper);

	/**
	 * Called in initData after createController, so subclasses may return a member of their
	 * controller.
	 */
	abstract PullDownAdapter.ItemViewFactory rowRenderer();

	/**
	 * Used for every request: the first load, refresh and load more.
	 */
	abstract RequestTasks.RequestCallback replyCallback();

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.activity_treasure_list);
		backButton = findViewById(R.id.backBtnV);
		titleView = (TextView) findViewById(R.id.headerTitleV);
		pullDownView = (PullDownView) findViewById(R.id.pullDownView);
	}

	@Override
	public void initData() {
		super.initData();
		backButton.setOnClickListener(this);
		titleView.setText(getString(titleId));
		// Must come before rowRenderer() and replyCallback() below, which return members of the
		// controller made here.
		createController(new ActivityHelper(this, null));
		pullDownView.setOnPullDownListener(this);
		listView = pullDownView.getListView();
		listView.setDivider(null);
		adapter = new PullDownAdapter(this, dataList, rowRenderer());
		listView.setAdapter(adapter);
		pullDownView.enableAutoFetchMore(true, 1);
		pullDownView.setShowFooter();
		pullDownView.setShowHeader();
		// Fills params with uid and, when set, prjType before the first request goes out.
		resetPageParams();
		RequestTasks.request(method, params, replyCallback());
	}

	@Override
	public void resetPageParams() {
		super.resetPageParams();
		params.put("uid", UserSession.uid);
		// With prjType null, as in InvestDeedsActivity, no prjType key is added.
		if (prjType != null) params.put("prjType", prjType);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.backBtnV) {
			finish();
		}
	}

	@Override
	public void onRefresh() {
		pullDownView.notifyDidMore("");
		// currentPage is zeroed before resetPageParams, which runs the base reset and then adds
		// uid and prjType back.
		currentPage = 0;
		resetPageParams();
		loadMode = 2;
		RequestTasks.request(method, params, replyCallback());
	}

	@Override
	public void onMore() {
		// When loading is false, only the footer changes to the no-data label and no request is
		// sent.
		if (!loading) {
			pullDownView.notifyDidMore(UiLabels.noDataLabel);
		} else {
			resetPageParams();
			loadMode = 1;
			RequestTasks.request(method, params, replyCallback());
		}
	}
}
