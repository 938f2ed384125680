/*
 * Success page after a subscription. It shows the intent extras amt (this amount), sum (the
 * running total) and payAmt (the amount paid), each passed through formatWan with the yuan suffix.
 * The pay button opens the project's payment confirmation for the current uid and prjCode, and it
 * is hidden when the intent's flag is "1".
 */
package com.selnetor.model.xiangmu;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.parent.BaseActivity;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.NumberFormatter;
import com.selnetor.model.user.UserSession;

/**
 * 认筹成功：本次金额、累计认筹、已支付；未全部支付时可去支付。
 */
public class InvestmentCompleteActivity extends BaseActivity {

	private Button backBtn;
	private TextView headerTitle;
	private TextView amtText, sumText, payAmtText;
	private Button payButton;
	private ActivityHelper helper;
	private String prjCode;

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.activity_investment_complete);
		backBtn = (Button) findViewById(R.id.backBtnV);
		headerTitle = (TextView) findViewById(R.id.headerTitleV);
		amtText = (TextView) findViewById(R.id.tv_investComplete_amt);
		sumText = (TextView) findViewById(R.id.tv_investComplete_sum);
		payAmtText = (TextView) findViewById(R.id.tv_investComplete_payAmt);
		payButton = (Button) findViewById(R.id.bt_investComplete_pay);
	}

	@Override
	public void initData() {
		super.initData();
		backBtn.setOnClickListener(this);
		payButton.setOnClickListener(this);
		headerTitle.setText("认筹成功");
		// helper is needed for openUrl when pay is tapped.
		helper = new ActivityHelper(this, null);
		prjCode = ActivityHelper.getStringExtra(getIntent(), "prjCode");
		// Fetched once and appended to all three amounts.
		String yuan = getString(R.string.yuan_end);
		amtText.setText(NumberFormatter.formatWan(ActivityHelper.getStringExtra(getIntent(), "amt")) + yuan);
		sumText.setText(NumberFormatter.formatWan(ActivityHelper.getStringExtra(getIntent(), "sum")) + yuan);
		payAmtText.setText(NumberFormatter.formatWan(ActivityHelper.getStringExtra(getIntent(), "payAmt")) + yuan);
		// flag "1": 该项目的认筹已全部支付
		if (ActivityHelper.getStringExtra(getIntent(), "flag").equals("1")) {
			payButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_investComplete_pay:
			// uid is read from UserSession at tap time; prjCode comes from the intent read in
			// initData.
			helper.openUrl("PtlPay!prjPayCfm.action?uid=" + UserSession.uid + "&prjCode=" + prjCode);
			break;
		case R.id.backBtnV:
			finish();
			break;
		default:
			break;
		}
	}
}
