/*
 * Shows one project's forum themes in a pull-down list and opens a theme's page when a row is
 * tapped. onCreate reads prjCode from the host Intent, fills params with uid and prjCode, and
 * sends "method=prjForumQry" to themeLoader.listListener. onCreateView then builds the list over
 * the inherited dataList, with rows drawn by themeLoader.adapter. AllThemeRefreshTask and
 * AllThemeMoreTask reuse the same params and listener, so every query from this screen carries the
 * same fields.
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
import com.selnetor.model.shequ.theme.AllThemeController;
import com.selnetor.view.widget.PullDownView;

public class AllThemeFragment extends BackHandledFragment implements AdapterView.OnItemClickListener,
		PullDownView.OnPullDownListener {

	/**
	 * Created in onCreate with this fragment. Its listListener receives each prjForumQry reply,
	 * and its adapter is passed to PullDownAdapter as the row renderer.
	 */
	AllThemeController themeLoader = null;
	public String projectCode;
	private ActivityHelper helper = null;
	/**
	 * Read only when initListView runs. When true, the new list gets notifyDidMore with no message
	 * and RefreshComplete right away.
	 */
	public boolean hasPendingRefresh = false;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        helper = new ActivityHelper(getActivity(), null);
		themeLoader = new AllThemeController(this, helper);

		// projectCode must be read before resetPageParams, which copies it into params.
		projectCode = ActivityHelper.getStringExtra(getActivity().getIntent(), "prjCode");
		resetPageParams();
		// The first query is sent from onCreate, before onCreateView has built any list.
		RequestTasks.request("method=prjForumQry", params, themeLoader.listListener);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_all_theme, container, false);
		Log.d("themefragment", "this is all theme fagment");
		this.pullDownView = (PullDownView) view.findViewById(R.id.pullDownView);
		this.initListView();
		return view;
	}

	@Override
    public void resetPageParams()
    {
        // The inherited reset runs first and uid and prjCode are put after it, so each rebuild
        // carries the current session uid.
        super.resetPageParams();
		params.put("uid", UserSession.uid);
		params.put("prjCode", this.projectCode);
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
		// The host activity must be a CommunityListActivity; its currentTag is set to the
		// all-themes label on each resume.
		super.onResume();
		((CommunityListActivity) getActivity()).currentTag = UiLabels.allThemeLabel;
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			Intent intent = new Intent(getActivity(),CommunityActivity.class);
			ActivityHelper.putStringExtra(intent, "prjCode", this.projectCode);
			// position is one past the dataList index, so position 1 reads entry 0.
			ActivityHelper.putStringExtra(intent, "name", this.dataList.get(position-1).get("name"));
			ActivityHelper.putStringExtra(intent, "logo", this.dataList.get(position-1).get("logo"));
			ActivityHelper.putStringExtra(intent, "desc", this.dataList.get(position-1).get("desc"));
			ActivityHelper.putStringExtra(intent, "date", this.dataList.get(position-1).get("date"));
			ActivityHelper.putStringExtra(intent, "replyNum", this.dataList.get(position-1).get("replyNum"));
			ActivityHelper.putStringExtra(intent, "curNo", this.dataList.get(position-1).get("curNo"));
			ActivityHelper.putStringExtra(intent, "memberUid", this.dataList.get(position-1).get("uid"));
			startActivity(intent);

	}

	@Override
	public void onRefresh() {
		pullDownView.notifyDidMore("");
		// Footer text is cleared now, and AllThemeRefreshTask reloads the list one second later on
		// the fragment's handler.
		handler.postDelayed(new AllThemeRefreshTask(this), 1000);
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onMore() {
		handler.post(new AllThemeMoreTask(this));
	}

}
