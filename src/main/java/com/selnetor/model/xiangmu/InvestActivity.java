/*
 * Subscription screen for one project. initData reads prjCode from the intent and sends investQry,
 * whose reply goes to investModel.investCallback. The amount is picked from an action sheet built
 * from the intent's expressNames list. Submit checks that an amount is chosen and, for a user with
 * no earlier subscription, that the agreement box is ticked, then sends invest with payCallback.
 * onRestart repeats investQry so the records are current again.
 */
package com.selnetor.model.xiangmu;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.BaseActivity;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.AppConfig;
import com.selnetor.controller.utils.NumberFormatter;
import com.selnetor.model.user.UserSession;
import com.selnetor.model.xiangmu.detail.InvestController;
import com.selnetor.view.widget.dialog.ActionSheetDialog;

import java.util.ArrayList;
import java.util.Properties;

/**
 * 项目认筹：认筹限额、我的认筹记录（可撤销）、选择金额并提交。
 */
public class InvestActivity extends BaseActivity implements ActionSheetDialog.OnSheetItemClickListener {

	private Button backBtn;
	private TextView headerTitle;
	private TextView amountText, agreementText;
	private Button submitButton;
	public TextView prjNameText, finAmtText, startMoneyText, leadUpAmtText, reqInvestAmtText;
	public TextView remainAmtText, remainDayText, followIncreaseText, followStartText;
	public LinearLayout investListLayout;
	public View noInvestLayout;
	public View checkView;
	// 首次认筹需勾选协议
	public boolean hasInvested = false;
	/**
	 * Toggled by the check view and consulted only while hasInvested is false.
	 */
	private boolean agreed = false;
	public String prjCode;
	// 选中的认筹金额（元）
	public String investAmt = "";
	/**
	 * Kept from the last picker opening so that onClick(int) can map the chosen index back to the
	 * raw amount string.
	 */
	private ArrayList<String> amountNames;
	private ActivityHelper helper;
	private InvestController investModel;

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.activity_invest);
		backBtn = (Button) findViewById(R.id.backBtnV);
		headerTitle = (TextView) findViewById(R.id.headerTitleV);
		prjNameText = (TextView) findViewById(R.id.tv_invest_prjName);
		finAmtText = (TextView) findViewById(R.id.tv_invest_finAmt);
		startMoneyText = (TextView) findViewById(R.id.tv_invest_startMoney);
		leadUpAmtText = (TextView) findViewById(R.id.tv_invest_leadUpAmt);
		reqInvestAmtText = (TextView) findViewById(R.id.tv_invest_reqInvestAmt);
		remainAmtText = (TextView) findViewById(R.id.tv_invest_remainAmt);
		remainDayText = (TextView) findViewById(R.id.tv_invest_remainDay);
		followStartText = (TextView) findViewById(R.id.tv_invest_followStart);
		followIncreaseText = (TextView) findViewById(R.id.tv_invest_followIncrease);
		investListLayout = (LinearLayout) findViewById(R.id.ll_invest_list);
		noInvestLayout = findViewById(R.id.ll_invest_none);
		checkView = findViewById(R.id.tv_invest_check);
		agreementText = (TextView) findViewById(R.id.tv_invest_agreement);
		amountText = (TextView) findViewById(R.id.tv_invest_amount);
		submitButton = (Button) findViewById(R.id.bt_invest_submit);
	}

	@Override
	public void initData() {
		super.initData();
		backBtn.setOnClickListener(this);
		checkView.setOnClickListener(this);
		agreementText.setOnClickListener(this);
		amountText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		headerTitle.setText("立即认筹");
		prjCode = ActivityHelper.getStringExtra(getIntent(), "prjCode");
		helper = new ActivityHelper(this, null);
		// helper and investModel are built before loadInvestInfo, which passes both into the
		// request.
		investModel = new InvestController(this, helper);
		loadInvestInfo();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 从认筹结果页返回时刷新认筹记录
		loadInvestInfo();
	}

	private void loadInvestInfo() {
		Properties prop = new Properties();
		prop.put("uid", UserSession.uid);
		prop.put("prjCode", prjCode);
		RequestTasks.requestWithLoader("method=investQry", prop, helper, investModel.investCallback);
	}

	/**
	 * 认筹金额只能从 investQry 之后算出的快捷金额中选择。
	 */
	private void showAmountPicker() {
		// Re-read from the intent each time the picker opens. If it is null or empty, no sheet
		// appears and investAmt stays unchanged.
		amountNames = ActivityHelper.getStringListExtra(getIntent(), "expressNames");
		if (amountNames == null || amountNames.isEmpty()) {
			return;
		}
		ActionSheetDialog sheet = new ActionSheetDialog(this).builder().setTitle("选择认筹金额");
		for (String name : amountNames) {
			// The formatted label is for display only; the raw string stays in amountNames and is
			// what gets submitted.
			sheet.addSheetItem(NumberFormatter.formatWan(name) + getString(R.string.yuan_end), ActionSheetDialog.SheetItemColor.Blue, this);
		}
		sheet.show();
	}

	@Override
	public void onClick(int which) {
		// which is the sheet item index. It matches amountNames because the items were added in
		// that list's order.
		investAmt = amountNames.get(which);
		amountText.setText(NumberFormatter.formatWan(investAmt) + getString(R.string.yuan_end));
	}

	private void submitInvest() {
		Properties prop = new Properties();
		prop.put("uid", UserSession.uid);
		prop.put("prjCode", prjCode);
		// Sends the raw picked string, not the formatted label.
		prop.put("investAmt", investAmt);
		RequestTasks.requestWithLoader("method=invest", prop, helper, investModel.payCallback);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_invest_amount:
			showAmountPicker();
			break;
		case R.id.tv_invest_check:
			// Flips agreed and swaps the checkbox image: login_check2 means ticked and login_check
			// means unticked.
			if (agreed) {
				checkView.setBackgroundResource(R.drawable.login_check);
				agreed = false;
			} else {
				checkView.setBackgroundResource(R.drawable.login_check2);
				agreed = true;
			}
			break;
		case R.id.tv_invest_agreement:
			// The agreement page is addressed by the project code, passed as finCode.
			helper.openUrl(AppConfig.imgUrl + "PtlPublish!protocol.action?finCode=" + prjCode);
			break;
		case R.id.bt_invest_submit:
			// The checks run in order: amount first, then the agreement, which is required only
			// when hasInvested is false. A returning subscriber therefore submits without ticking
			// the box.
			if (investAmt.equals("")) {
				helper.showToast("请选择认筹金额");
			} else if (!hasInvested && !agreed) {
				helper.showToast("请先阅读并同意认购协议");
			} else {
				submitInvest();
			}
			break;
		case R.id.backBtnV:
			finish();
			break;
		default:
			break;
		}
	}
}
