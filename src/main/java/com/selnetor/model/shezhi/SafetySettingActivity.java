/*
 * Security settings screen with a back button and two rows. Taps on all three go through this
 * activity's onClick, which either finishes the screen or uses openActivity to open
 * UpdatePwdActivity or UpdatePhoneActivity.
 */
package com.selnetor.model.shezhi;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.parent.BaseActivity;

/**
 * Security settings: leads to the password change and the phone change.
 */
public class SafetySettingActivity extends BaseActivity {

    private Button backButton;
    private TextView titleText;
    private RelativeLayout pwdRow;
    private RelativeLayout phoneRow;

    @Override
    public void initViews() {
        super.initViews();

        // The layout must be set before the findViewById calls, which would otherwise return null.
        setContentView(R.layout.activity_safety_setting);
        this.backButton = (Button) this.findViewById(R.id.backBtnV);
        this.titleText = (TextView) this.findViewById(R.id.headerTitleV);
        this.pwdRow = (RelativeLayout) this.findViewById(R.id.rl_safety_pwd);
        this.phoneRow = (RelativeLayout) this.findViewById(R.id.rl_safety_phone);
    }

    @Override
    public void initData() {
        super.initData();

        // initData uses the views bound in initViews, so initViews must have run first.
        this.backButton.setOnClickListener(this);
        this.pwdRow.setOnClickListener(this);
        this.phoneRow.setOnClickListener(this);
        this.titleText.setText("安全设置");
    }

    @Override
    public void onClick(View v) {
        // The base handling runs before the switch. Ids other than the three below are ignored
        // here.
        super.onClick(v);

        switch (v.getId()) {

            case R.id.backBtnV:
                this.finish();
                break;

            case R.id.rl_safety_pwd:
                openActivity(this, UpdatePwdActivity.class);
                break;

            case R.id.rl_safety_phone:
                openActivity(this, UpdatePhoneActivity.class);
                break;

            default:
                break;
        }
    }
}
