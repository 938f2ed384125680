/*
 * Lists the management companies of one project in a pull-down list and lets the user act on a
 * row. initData reads prjCode from the Intent, builds the list over the inherited dataList with
 * rows drawn by CompanyPresenter.itemRenderer, resets params and sends "method=mngCompQry" to the
 * presenter's callback. A row tap shows a two-choice dialog when the launching Intent's "type"
 * extra is null or empty. Otherwise it opens ProjectMagCompanyDetailActivity with that row's code.
 * Refresh and load-more are handed to CompanyRefreshTask and CompanyQueryTask.
 */
package com.selnetor.model.shezhi;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.selnetor.model.user.UserSession;
import com.selnetor.model.shezhi.presenter.CompanyPresenter;
import com.selnetor.view.widget.PullDownView;

public class ManagementCompanyActivity extends PullDownActivity implements AdapterView.OnItemClickListener,
        PullDownView.OnPullDownListener {

    private Button backButton;
    private TextView titleText;

    private String projectCode;
    CompanyPresenter companyRequest;
    private ActivityHelper helper;

    /**
     * Holds -1 until the first row tap, then the dataList index of the last tapped row. It is kept
     * as a field so it stays set while the dialog is open.
     */
    int selectedIndex = -1;
    /**
     * The dialog shows these choices in this order, and the dialog listener receives the chosen
     * one's index, 0 or 1.
     */
    private String[] dialogItems = {"立即推荐", "公司详情"};

    private DialogInterface.OnClickListener dialogListener = new CompanyDialogItemListener(
            ManagementCompanyActivity.this);


    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.activity_manager_company);
        this.backButton = (Button) this.findViewById(R.id.backBtnV);
        this.titleText = (TextView) this.findViewById(R.id.headerTitleV);
        this.pullDownView = (PullDownView) this.findViewById(R.id.pullDownView);
    }

    @Override
    public void initData() {
        super.initData();

        this.backButton.setOnClickListener(this);
        this.titleText.setText(this.getResources().
                getString(R.string.management_company));
        // Read before resetPageParams, which copies projectCode into params;
        // Properties.setProperty rejects null values.
        this.projectCode = ActivityHelper.getStringExtra(this.getIntent(), "prjCode");

        this.helper = new ActivityHelper(this);
        this.companyRequest = new CompanyPresenter(this, this.helper);
        this.pullDownView = (PullDownView) this.findViewById(R.id.pullDownView);
        this.pullDownView.setOnPullDownListener(this);
        this.listView = pullDownView.getListView();
        this.listView.setOnItemClickListener(this);
        this.listView.setDivider(null);
        this.adapter = new PullDownAdapter(this, dataList, companyRequest.itemRenderer);
        this.listView.setAdapter(adapter);
        this.pullDownView.enableAutoFetchMore(true, 1);
        this.pullDownView.setShowFooter();
        this.pullDownView.setShowHeader();

        // params must hold uid and prjCode before the first query.
        this.resetPageParams();
        this.loadCompanies();
    }

    private void loadCompanies() {
        RequestTasks.request("method=mngCompQry", params, this.companyRequest.callback);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.backBtnV:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void resetPageParams()
    {
        super.resetPageParams();

        this.params.setProperty("uid", UserSession.uid);
        this.params.setProperty("prjCode", this.projectCode);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView,
                            View view, int position, long itemId) {
        try {
            // The list position is one past the dataList index, so tapping position 3 selects
            // entry 2.
            selectedIndex = position - 1;

            String type = this.getIntent().getExtras().getString("type");
            if (type == null || type.equals("")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("选择条目");
                builder.setItems(this.dialogItems, this.dialogListener);
                builder.setNegativeButton("取消",
                        new CompanyDialogCancelListener(this));
                // Back presses and outside touches don't close the dialog; only a choice or the
                // cancel button does.
                builder.setCancelable(false); // 设置是否可取消
                builder.show();
            } else {
                String code = this.dataList.get(selectedIndex).get("code");
                Intent intent = new Intent(getBaseContext(), ProjectMagCompanyDetailActivity.class);
                intent.putExtra("code", code);
                startActivity(intent);
            }
        } catch (Exception e) {
            // Any exception ends the tap after its stack trace is printed, and nothing is shown to
            // the user.
            e.printStackTrace();
        }

    }

    @Override
    public void onRefresh() {
        pullDownView.notifyDidMore("");
        // Footer text is cleared now, and CompanyRefreshTask runs one second later.
        handler.postDelayed(new CompanyRefreshTask(this), 1000);
    }

    /**
     * 加载更多
     */
    @Override
    public void onMore() {
        handler.post(new CompanyQueryTask(this));
    }

}
