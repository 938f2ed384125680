/*
 * Failure page after a subscription: it only sets the header title and closes when back is tapped.
 */
package com.selnetor.model.xiangmu;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.parent.BaseActivity;

/**
 * 认筹失败
 */
public class InvestCompleteFail extends BaseActivity {

	private Button backBtn;
	private TextView headerTitle;

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.activity_invest_complete_fail);
		backBtn = (Button) findViewById(R.id.backBtnV);
		headerTitle = (TextView) findViewById(R.id.headerTitleV);
	}

	@Override
	public void initData() {
		super.initData();
		// The activity itself is the listener; onClick calls super first, then finishes on the
		// back button id.
		backBtn.setOnClickListener(this);
		headerTitle.setText("认筹失败");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.backBtnV) {
			finish();
		}
	}
}
