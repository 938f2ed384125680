/*
 * Shows the user's point history as a paged list, with UserSession.point displayed in the header.
 * pointDtl requests, built from the page parameters plus uid, feed rows to the callback and
 * renderer of DetailListAdapter. Pull-down refresh waits one second before posting
 * DetailRefreshTask, while load-more posts DetailLoadMoreTask at once. The right button opens a
 * rules page whose address joins AppConfig.imgUrl with the "uri" of endpoint "6" in
 * UserSession.endpoints.
 */
package com.selnetor.model.gerenxinxi;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.PullDownActivity;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.AppConfig;
import com.selnetor.model.user.UserSession;
import com.selnetor.model.gerenxinxi.adapter.DetailListAdapter;
import com.selnetor.view.widget.PullDownView;

public class DetailActivity extends PullDownActivity implements AdapterView.OnItemClickListener, PullDownView.OnPullDownListener{

    ActivityHelper helper;
    DetailListAdapter detailModel;
    String resultKey;
    private TextView titleView;
    private Button backButton;
    private Button rightButton;
    private LinearLayout headerLayout;
    private TextView pointView;

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.activity_detail);
        // Inflated in initViews so pointView exists before initData writes the point total into
        // it; the layout joins the list only as a non-selectable header.
        headerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_treasure_header, null);
        pointView = headerLayout.findViewById(R.id.tv_treasure_head_point);
        pullDownView = findViewById(R.id.pullDownView);
        backButton = findViewById(R.id.backBtnV);
        titleView = findViewById(R.id.headerTitleV);
        rightButton = findViewById(R.id.rightBtnV);
    }

    @Override
    public void initData() {
        super.initData();
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        rightButton.setText(getResources().getString(R.string.detail_rules));
        titleView.setText(getResources().getString(R.string.the_detail));
        helper = new ActivityHelper(this, null);
        detailModel = new DetailListAdapter(this,helper);
        // A stored preference value, null if absent, passed on as the last argument of
        // requestWithDefault.
        resultKey = helper.getString("detailsActivityResult", null);
        pointView.setText(String.valueOf(UserSession.point));
        pullDownView.setOnPullDownListener(this);
        listView = pullDownView.getListView();
        listView.setOnItemClickListener(this);
        listView.setDivider(null);
        adapter = new PullDownAdapter(this, dataList, detailModel.renderer);
        listView.addHeaderView(headerLayout, null, false);
        listView.setAdapter(adapter);
        pullDownView.enableAutoFetchMore(true, 1);
        pullDownView.setShowFooter();
        pullDownView.setShowHeader();

        // Runs before the request so that params carries uid, which the override below adds after
        // the base page reset.
        resetPageParams();
        RequestTasks.requestWithDefault("method=pointDtl", params, detailModel.loadCallback, resultKey);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch(v.getId()) {
            case R.id.backBtnV:
                finish();
                break;
            case R.id.rightBtnV:
                String pointRuleUrl = AppConfig.imgUrl+ UserSession.endpoints.get("6").get("uri");
                helper.openUrl(pointRuleUrl);
                break;
        }
    }

    @Override
    public void resetPageParams() {
        // super first, then uid, so the base class's page parameters are kept and uid is added to
        // them on every reset.
        super.resetPageParams();
        params.put("uid", UserSession.uid);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh() {
        pullDownView.notifyDidMore("");
        // The refresh task is delayed by 1000 ms, after notifyDidMore has been called; onMore
        // below posts its task with no delay.
        handler.postDelayed(new DetailRefreshTask(this), 1000);
    }

    @Override
    public void onMore() {
        handler.post(new DetailLoadMoreTask(this));
    }

}
