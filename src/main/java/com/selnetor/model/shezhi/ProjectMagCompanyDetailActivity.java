/*
 * Shows one management company's details and a comment form. onCreate does all the setup. It reads
 * the company code from the Intent, hides the header's right text and image, and builds a
 * pull-down list backed by FeatureAdapter with header and footer hidden. It also wires the comment
 * widgets to listener objects that each receive this activity, and watches the root layout with
 * KeyboardVisibilityListener. It then sends "method=companyDtl" with uid and compCode through
 * requestWithLoader, and the reply goes to CompanyDetailCallback. Refresh and load-more post
 * CompanyListResetTask and CompanyLoadMoreTask.
 */
package com.selnetor.model.shezhi;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.PullDownActivity;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.user.UserSession;
import com.selnetor.model.shezhi.feature.FeatureAdapter;
import com.selnetor.view.widget.PullDownView;

import java.util.Properties;

public class ProjectMagCompanyDetailActivity extends PullDownActivity implements AdapterView.OnItemClickListener,
        PullDownView.OnPullDownListener {

    /**
     * Taken from the Intent's "code" extra and sent as compCode.
     */
    String companyCode;
    String companyName;

    private View backButtonView;
    private TextView titleText;
    private TextView rightButtonText;
    private View rightImageButton;
    private ImageView rightImage;

    View criticismLevelView;
    EditText criticismEdit;
    private View criticismButtonView;
    Button criticismButtonShow;
    private RadioGroup typeGroup;
    ActivityHelper helper = null;

    /**
     * Sent from onCreate as the detail query.
     */
    private String requestUrl = "method=companyDtl";
    public FeatureAdapter featureAdapter = null;

    /**
     * Starts at "0", the same text criticismButtonShow is given in onCreate.
     */
    String selectedLevel = "0";

    private View.OnClickListener buttonClickListener = new CompanyDetailNoOpClickListener(
            ProjectMagCompanyDetailActivity.this);

    private RadioGroup.OnCheckedChangeListener typeChangeListener = new CompanyTypeCheckListener(
            ProjectMagCompanyDetailActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_project_mag_companydetail);

        // helper is created first because FeatureAdapter and requestWithLoader both take it.
        helper = new ActivityHelper(this, null);
        this.companyCode = ActivityHelper.getStringExtra(this.getIntent(), "code");

        backButtonView = this.findViewById(R.id.backBtnV);
        titleText = (TextView) this.findViewById(R.id.headerTitleV);
        titleText.setText("管理公司详情");
        rightButtonText = (TextView) this.findViewById(R.id.rightBtnV);
        // The right-hand header text and image are hidden; rightImageButton is only looked up and
        // left as is.
        rightButtonText.setVisibility(View.GONE);
        rightImage = (ImageView) this.findViewById(R.id.rightImgV);
        rightImage.setVisibility(View.GONE);
        rightImageButton = this.findViewById(R.id.rightImgBtnV);
        backButtonView.setOnClickListener(new CompanyDetailBackClickListener(
                ProjectMagCompanyDetailActivity.this));

        pullDownView = (PullDownView) this.findViewById(R.id.pullDownView);
        pullDownView.setOnPullDownListener(ProjectMagCompanyDetailActivity.this);
        listView = pullDownView.getListView();
        listView.setOnItemClickListener(ProjectMagCompanyDetailActivity.this);
        listView.setDivider(null);
        // The list is backed by featureAdapter; this screen never sets the inherited adapter field.
        featureAdapter = new FeatureAdapter(this, dataList, helper);
        listView.setAdapter(featureAdapter);
        pullDownView.enableAutoFetchMore(true, 1);
        pullDownView.setHideFooter();
        pullDownView.setHideHeader();

        View activityRootLayout = this.findViewById(R.id.activityRootLayout);
        criticismLevelView = this.findViewById(R.id.criticismLevel);
        criticismEdit = (EditText) this.findViewById(R.id.criticismEdit);
        criticismButtonView = this.findViewById(R.id.criticismBtn);
        criticismButtonShow = (Button) this.findViewById(R.id.criticismBtnShow);
        // The counter button starts at 0, and its clicks go to buttonClickListener.
        criticismButtonShow.setText("0");
        typeGroup = (RadioGroup) this.findViewById(R.id.radioGroupType);
        typeGroup.setOnCheckedChangeListener(typeChangeListener);
        criticismButtonView.setOnClickListener(new CommentSubmitClickListener(
                ProjectMagCompanyDetailActivity.this));
        criticismButtonShow.setOnClickListener(buttonClickListener);
        // The listener fires on each global layout pass of the root view, which it also receives.
        activityRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardVisibilityListener(
                        ProjectMagCompanyDetailActivity.this, activityRootLayout));

        // A new local Properties is built instead of the inherited params, holding only uid and
        // compCode.
        Properties params = new Properties();
        params.setProperty("uid", UserSession.uid);
        params.setProperty("compCode", this.companyCode);
        RequestTasks.requestWithLoader(this.requestUrl, params,
                this.helper, new CompanyDetailCallback(
                        ProjectMagCompanyDetailActivity.this));

    }

    @Override
    public void onRefresh() {
        pullDownView.notifyDidMore("");
        // Footer text is cleared now, and CompanyListResetTask runs one second later.
        handler.postDelayed(new CompanyListResetTask(this), 1000);
    }

    @Override
    public void onMore() {
        // Posted at once, unlike refresh.
        handler.post(new CompanyLoadMoreTask(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
    }

}
