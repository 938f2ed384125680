/*
 * Lists members in a pull-down list with a search box as its header. onCreate sends the first
 * memberList request at once, passing any cached result stored under friendsListActivityResult,
 * and BigBossListHolder supplies both the request callback and the row view factory. The list,
 * adapter, data, params and handler used here are inherited fields; resetPageParams adds the
 * search keyword so each request carries the current filter. Tapping a row opens MembersActivity
 * for that member's uid.
 */
package com.selnetor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selnetor.MainActivity;
import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.BackHandledFragment;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.UiLabels;
import com.selnetor.fragment.information.BigBossListHolder;
import com.selnetor.model.huiyuan.MembersActivity;
import com.selnetor.view.widget.BaseTextWather;
import com.selnetor.view.widget.PullDownView;

/**
 * 牛人汇
 *
 */
public class BigBossFragment extends BackHandledFragment implements AdapterView.OnItemClickListener,
        PullDownView.OnPullDownListener{

    EditText searchEdit;
    String searchKeyword;
    String friendsListResult;
    private LinearLayout headerLayout;

    BigBossListHolder memberQuery = null;

    private ActivityHelper helper = null;

    public boolean loadingMore = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        helper = new ActivityHelper(getActivity(), null);
        memberQuery = new BigBossListHolder(helper, this);
        friendsListResult = helper.getString("friendsListActivityResult", null);
        // Runs in onCreate, so the request goes out once per fragment instance, before any view is
        // built.
        loadMembers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_big_boss, container, false);
        pullDownView = (PullDownView) v.findViewById(R.id.pullDownView);
        initListView();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks this tab as current in MainActivity each time the fragment becomes visible.
        MainActivity.currentFragTag = UiLabels.bigBossLabel;
    }

    private void initListView() {
        {
            headerLayout = (LinearLayout) LayoutInflater.from(getActivity())
                    .inflate(R.layout.adapter_search_header, null);
            searchEdit = (EditText) headerLayout.findViewById(R.id.et_search_content);
            searchEdit.addTextChangedListener(searchWatcher);
            pullDownView.setOnPullDownListener(this);
            listView = pullDownView.getListView();
            listView.setOnItemClickListener(this);
            listView.setDivider(null);

            adapter = new PullDownAdapter(getActivity(), dataList, memberQuery.viewFactory);
            // Added with isSelectable false so taps on the search header don't reach onItemClick,
            // and before setAdapter so the header is part of the list.
            listView.addHeaderView(headerLayout, null, false);
            listView.setAdapter(adapter);

            pullDownView.enableAutoFetchMore(true, 1);
            pullDownView.setShowFooter();
            pullDownView.setShowHeader();
        }
    }

    /**
     * 加载所有会员
     */
    private void loadMembers(){
        resetPageParams();
        RequestTasks.requestWithDefault("method=memberList", this.params, memberQuery.callback, friendsListResult);
    }

    /**
     * Initialised with the instance, so it exists before initListView attaches it to the search
     * field.
     */
    private BaseTextWather searchWatcher = new MemberSearchWatcher(this);


    @Override
    public void resetPageParams() {
        super.resetPageParams();
        // A blank or whitespace-only keyword leaves the search parameter out of the request.
        if(searchKeyword != null && !searchKeyword.trim().equals(""))
            params.setProperty("search", searchKeyword);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表有下拉头和搜索头两个header
        String memberUid = this.dataList.get(position - 1 - 1).get("uid");

        Intent intent = new Intent(getActivity(), MembersActivity.class);
        ActivityHelper.putStringExtra(intent, "memberUid", memberUid);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        pullDownView.notifyDidMore("");
        // notifyDidMore is called first, then the refresh runs one second later on the handler.
        handler.postDelayed(new RefreshRunnable(this), 1000);
    }

    @Override
    public void onMore() {
        // Loading more is posted without delay, unlike refresh.
        handler.post(new LoadMoreRunnable(this));
    }
}
