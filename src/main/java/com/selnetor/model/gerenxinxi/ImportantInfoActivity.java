/*
 * Lists the user's notifications. myNotify requests, carrying the page parameters and uid, fill
 * dataList through ImportantInfoAdapter. Tapping a row opens that row's "uri" through
 * ActivityHelper.openUrl. Opening the screen stores msgIsRead as true in preferences before any
 * data is loaded. Refresh waits one second before posting NotifyRefreshTask, while load-more posts
 * NotifyLoadMoreTask at once.
 */
package com.selnetor.model.gerenxinxi;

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
import com.selnetor.model.gerenxinxi.adapter.ImportantInfoAdapter;
import com.selnetor.view.widget.PullDownView;

public class ImportantInfoActivity extends PullDownActivity implements AdapterView.OnItemClickListener, PullDownView.OnPullDownListener {

    public TextView emptyView;
    public LinearLayout emptyLayout;
    private Button backButton;
    private TextView titleView;
    private ActivityHelper helper;
    ImportantInfoAdapter infoModel;

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.activity_imp_info);
        backButton = findViewById(R.id.backBtnV);
        titleView = findViewById(R.id.headerTitleV);
        emptyView = findViewById(R.id.tv_impt_none);
        emptyLayout = findViewById(R.id.ll_myProject_gone);
        pullDownView = findViewById(R.id.pullDownView);
    }

    @Override
    public void initData() {
        super.initData();
        backButton.setOnClickListener(this);
        titleView.setText(getString(R.string.imp_info));
        helper = new ActivityHelper(this, null);
        infoModel = new ImportantInfoAdapter(this,helper);
        // The flag is committed as soon as the screen opens, whether or not the notification
        // request later succeeds.
        helper.putBoolean("msgIsRead",true);
        helper.commitPrefs();
        pullDownView.setOnPullDownListener(this);
        listView = pullDownView.getListView();
        listView.setOnItemClickListener(this);
        listView.setDivider(null);
        adapter = new PullDownAdapter(this, dataList, infoModel.renderer);
        listView.setAdapter(adapter);
        pullDownView.enableAutoFetchMore(true, 1);
        pullDownView.setShowFooter();
        pullDownView.setShowHeader();
        // Puts the page fields and uid into params before myNotify is sent; unlike the other
        // screens' requestWithLoader, request takes no helper.
        resetPageParams();
        RequestTasks.request("method=myNotify", params, infoModel.loadCallback);
    }

    @Override
    public void resetPageParams() {
        super.resetPageParams();
        // uid is added after the base reset on every call, so each paging request carries it.
        params.put("uid", UserSession.uid);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.backBtnV:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // the list view counts its header as the first position
        int index = position - 1;
        // Any exception, such as an index outside dataList or a row with no "uri" (calling
        // contains on null throws), is printed and the tap does nothing.
        try {
            // Position 3 reads row 2; a relative uri such as notice/7.html then opens as
            // AppConfig.imgUrl followed by notice/7.html.
            String openUrl = dataList.get(index).get("uri");
            // A uri containing "http:" or "https:" is opened as given; any other is taken as
            // relative to AppConfig.imgUrl.
            if(openUrl.contains("http:") || openUrl.contains("https:")){
                helper.openUrl(openUrl);
            }else{
                helper.openUrl(AppConfig.imgUrl+openUrl);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        pullDownView.notifyDidMore("");
        handler.postDelayed(new NotifyRefreshTask(this), 1000);
    }

    @Override
    public void onMore() {
        handler.post(new NotifyLoadMoreTask(this));
    }

}
