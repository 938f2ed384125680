/*
 * Shows one project's forum themes for the query that carries type "1" in a pull-down list, and
 * opens a theme's page on tap. onCreate reads prjCode from the host Intent, builds params with
 * uid, prjCode and type, and sends "method=prjForumQry" to themeLoader.listener. onCreateView then
 * builds the list over the inherited dataList, with rows drawn by themeLoader.adapter.
 * MyThemeRefreshTask and MyThemeMoreTask reuse the same params and listener, so every query here
 * carries all three fields.
 */
package com.selnetor.model.shequ.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.BackHandledFragment;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.UiLabels;
import com.selnetor.model.user.UserSession;
import com.selnetor.model.shequ.CommunityActivity;
import com.selnetor.model.shequ.CommunityListActivity;
import com.selnetor.model.shequ.theme.MyThemeController;
import com.selnetor.view.widget.PullDownView;

public class MyThemeFragment extends BackHandledFragment implements AdapterView.OnItemClickListener,
		PullDownView.OnPullDownListener {

	private String projectCode;
	/**
	 * Created in onCreate with this fragment. Its listener receives each prjForumQry reply, and
	 * its adapter is passed to PullDownAdapter as the row renderer.
	 */
	MyThemeController themeLoader = null;
	private ActivityHelper helper = null;
	/**
	 * Read only in initListView. When true, the new list gets notifyDidMore with no message and
	 * RefreshComplete right away.
	 */
	public boolean hasPendingRefresh = false;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		helper = new ActivityHelper(getActivity(), null);
		themeLoader = new MyThemeController(this, helper);

		// Read before resetPageParams, which copies projectCode into params.
		projectCode = ActivityHelper.getStringExtra(getActivity().getIntent(), "prjCode");
		resetPageParams();
		// Sent from onCreate, before onCreateView has built the list.
		RequestTasks.request("method=prjForumQry", params, themeLoader.listener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_theme, container, false);
		this.pullDownView = (PullDownView) view.findViewById(R.id.pullDownView);
		Log.d("themefragment", "this is my theme fagment");
		this.initListView();
		return view;
	}

	@Override
    public void resetPageParams() 
    {
        super.resetPageParams();
		params.put("uid", UserSession.uid);
		params.put("prjCode", this.projectCode);
		// Put on every rebuild, so refresh and load-more queries keep type "1" as well.
		params.put("type", "1");
	}

	private void initListView() {
		this.pullDownView.setOnPullDownListener(this);
		this.listView = pullDownView.getListView();
        this.listView.setOnItemClickListener(this);
        this.listView.setDivider(null);
        this.adapter = new PullDownAdapter(getActivity(), dataList, themeLoader.adapter);
		this.listView.setAdapter( adapter );
		this.pullDownView.enableAutoFetchMore(true, 1);
		this.pullDownView.setShowFooter();
		this.pullDownView.setShowHeader();

		if ( this.hasPendingRefresh ) {
			this.pullDownView.notifyDidMore( "" );
			this.pullDownView.RefreshComplete();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		((CommunityListActivity) getActivity()).currentTag = UiLabels.myThemeLabel;
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent intent = new Intent(getActivity(),CommunityActivity.class);
        ActivityHelper.putStringExtra(intent, "prjCode", this.projectCode);
        // position is one past the dataList index: position 1 reads entry 0, and every extra comes
        // from that row.
        ActivityHelper.putStringExtra(intent, "name", this.dataList.get(position-1).get("name"));
        ActivityHelper.putStringExtra(intent, "logo", this.dataList.get(position-1).get("logo"));
        ActivityHelper.putStringExtra(intent, "title", this.dataList.get(position-1).get("title"));
        ActivityHelper.putStringExtra(intent, "desc", this.dataList.get(position-1).get("desc"));
        ActivityHelper.putStringExtra(intent, "date", this.dataList.get(position-1).get("date"));
        ActivityHelper.putStringExtra(intent, "medURL", this.dataList.get(position-1).get("medURL"));
        ActivityHelper.putStringExtra(intent, "goodNum", this.dataList.get(position-1).get("goodNum"));
        ActivityHelper.putStringExtra(intent, "replyNum", this.dataList.get(position-1).get("replyNum"));
        ActivityHelper.putStringExtra(intent, "curNo", this.dataList.get(position-1).get("curNo"));
        // The row's uid goes out under the key memberUid.
        ActivityHelper.putStringExtra(intent, "memberUid", this.dataList.get(position-1).get("uid"));
        ActivityHelper.putStringExtra(intent, "goodNum", this.dataList.get(position-1).get("goodNum"));
		startActivity(intent);

	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		pullDownView.notifyDidMore("");
		// Footer text is cleared now, and MyThemeRefreshTask runs one second later on the
		// fragment's handler.
		handler.postDelayed(new MyThemeRefreshTask(this), 1000);
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onMore() {
		// Posted without delay, unlike refresh.
		handler.post(new MyThemeMoreTask(this));
	}

}
