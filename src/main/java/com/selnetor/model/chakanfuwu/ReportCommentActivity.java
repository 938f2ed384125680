/*
 * Shows one report for comment and posts the comment. initData reads the rptTitle, readTime and
 * rptNo extras, fills the header and routes every click to onClick. It also highlights the first
 * tab and requests the report detail with method=rptReadDtl. The three tabs set commentType to
 * "0", "1" or "2", and the submit button sends that type with the contentInput text as
 * method=rptComment. ReportCommentCallbacks handles both responses, and ReportCommentWatcher
 * drives the button's enabled state.
 */
package com.selnetor.model.chakanfuwu;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.BaseActivity;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.user.UserSession;
import com.selnetor.model.chakanfuwu.helper.ReportCommentCallbacks;

import java.util.Properties;

public class ReportCommentActivity extends BaseActivity {

	private TextView reportTitleView;
	private TextView readTimeView;
	private View backButton;
	private TextView headerTitleView;
	public TextView firstTab;
	public TextView secondTab;
	public TextView thirdTab;
	/**
	 * Public so that ReportCommentWatcher can enable it and switch its background as the input
	 * changes.
	 */
	public Button submitButton;
	public EditText contentInput;
	private String readTime = "";
	/**
	 * Defaults to "0", matching the first tab highlighted in initData, so a comment sent without
	 * touching a tab goes out as type 0.
	 */
	private String commentType = "0";
	private String reportTitle;
	private ActivityHelper helper;
	private ReportCommentCallbacks reportRequest;
	/**
	 * A single Properties object reused by every submit; each call overwrites the same four keys.
	 */
	private Properties params;
	/**
	 * Filled from the rptNo extra and sent with both the detail request and each comment.
	 */
	private String reportNo = "";

	@Override
	public void initViews() {
		// Only looks up views. initData reads these fields, so they must be set before it runs.
		super.initViews();
		setContentView(R.layout.activity_report_comment);

		reportTitleView = (TextView) findViewById(R.id.tv_report_title);
		readTimeView = (TextView) findViewById(R.id.tv_report_time);
		backButton = findViewById(R.id.backBtnV);
		headerTitleView = (TextView) findViewById(R.id.headerTitleV);
		firstTab = (TextView) findViewById(R.id.textBtn1);
		secondTab = (TextView) findViewById(R.id.textBtn2);
		thirdTab = (TextView) findViewById(R.id.textBtn3);
		submitButton = (Button) findViewById(R.id.bt_submit);
		contentInput = (EditText) findViewById(R.id.et_content);
	}

	@Override
	public void initData() {
		super.initData();
		reportTitle = ActivityHelper.getStringExtra(getIntent(), "rptTitle");
		readTime = ActivityHelper.getStringExtra(getIntent(), "readTime");
		reportNo = ActivityHelper.getStringExtra(getIntent(), "rptNo");
		// If getStringExtra returned null, String.valueOf shows the text "null" here instead of
		// throwing.
		reportTitleView.setText(String.valueOf(reportTitle));
		ActivityHelper.setTruncatedText(readTime, readTimeView);
		headerTitleView.setText("投后报告");
		backButton.setOnClickListener(this);
		firstTab.setOnClickListener(this);
		secondTab.setOnClickListener(this);
		thirdTab.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// Same styling as a textBtn1 click, so the screen opens with the first tab selected to
		// match commentType "0".
		firstTab.setBackgroundResource(R.drawable.shape_button_red_angle);
		secondTab.setBackgroundResource(R.drawable.shape_border_write);
		thirdTab.setBackgroundResource(R.drawable.shape_border_write);
		firstTab.setTextColor(Color.parseColor("#ffffff"));
		secondTab.setTextColor(Color.parseColor("#666666"));
		thirdTab.setTextColor(Color.parseColor("#666666"));

		// reportRequest supplies detailCallback and submitCallback, and both requests go through
		// this helper for their loader.
		helper = new ActivityHelper(this, null);
		reportRequest = new ReportCommentCallbacks(this, helper);
		params = new Properties();
		contentInput.addTextChangedListener(new ReportCommentWatcher(this));
		Properties properties = new Properties();
		// The detail request builds its own Properties with only uid and rptNo, apart from the
		// params object that submits use.
		properties.put("uid", UserSession.uid);
		properties.put("rptNo", reportNo);
		RequestTasks.requestWithLoader("method=rptReadDtl", properties,
				helper, reportRequest.detailCallback);
	}

	private void submitComment() {
		// 发表评论信息
		String content = contentInput.getText().toString();
		// commentType is the value set by the last tab click, or "0" if no tab was clicked.
		params.put("commentType", commentType);
		params.put("uid", UserSession.uid);
		params.put("rptNo", reportNo);
		params.put("readComment", content);
		RequestTasks.requestWithLoader("method=rptComment", params, helper,
				reportRequest.submitCallback);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Each tab case restyles all three tabs. The chosen tab gets the red background and white
		// text, and the others get the bordered background and #666666 text; commentType then
		// records the choice.
		switch (v.getId()) {
		case R.id.textBtn1:
			firstTab.setBackgroundResource(R.drawable.shape_button_red_angle);
			secondTab.setBackgroundResource(R.drawable.shape_border_write);
			thirdTab.setBackgroundResource(R.drawable.shape_border_write);
			firstTab.setTextColor(Color.parseColor("#ffffff"));
			secondTab.setTextColor(Color.parseColor("#666666"));
			thirdTab.setTextColor(Color.parseColor("#666666"));
			commentType = "0";
			break;
		case R.id.textBtn2:
			secondTab.setBackgroundResource(R.drawable.shape_button_red_angle);
			firstTab.setBackgroundResource(R.drawable.shape_border_write);
			thirdTab.setBackgroundResource(R.drawable.shape_border_write);
			secondTab.setTextColor(Color.parseColor("#ffffff"));
			firstTab.setTextColor(Color.parseColor("#666666"));
			thirdTab.setTextColor(Color.parseColor("#666666"));
			commentType = "1";
			break;
		case R.id.textBtn3:
			thirdTab.setBackgroundResource(R.drawable.shape_button_red_angle);
			secondTab.setBackgroundResource(R.drawable.shape_border_write);
			firstTab.setBackgroundResource(R.drawable.shape_border_write);
			thirdTab.setTextColor(Color.parseColor("#ffffff"));
			secondTab.setTextColor(Color.parseColor("#666666"));
			firstTab.setTextColor(Color.parseColor("#666666"));
			commentType = "2";
			break;
		case R.id.bt_submit:
			submitComment();
			break;
		case R.id.backBtnV:
			finish();
			break;
		default:
			break;
		}
	}

}
