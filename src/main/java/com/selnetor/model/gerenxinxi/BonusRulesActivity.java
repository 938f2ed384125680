/*
 * Displays a reward-rules image. initViews reads the image address from the "rwdRuleUrl" extra,
 * and initData hands it to ActivityHelper.loadImageInto together with the target ImageView. The
 * back button closes the screen.
 */
package com.selnetor.model.gerenxinxi;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.parent.BaseActivity;
import com.selnetor.controller.utils.ActivityHelper;

public class BonusRulesActivity extends BaseActivity {

    private Button backButton;
    private TextView titleView;
    private String rulesUrl;
    private ImageView rulesImage;

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.activity_bonus_rules);
        backButton = findViewById(R.id.backBtnV);
        rulesImage = findViewById(R.id.iv_bonus_rules);
        rulesUrl = ActivityHelper.getStringExtra(getIntent(), "rwdRuleUrl");
        titleView = findViewById(R.id.headerTitleV);
    }

    @Override
    public void initData(){
        super.initData();
        backButton.setOnClickListener(this);
        // The title uses the same string resource that MyRwdActivity shows on the button that
        // opens this screen.
        titleView.setText(getString(R.string.red_bag_cur));
        ActivityHelper.loadImageInto(
                rulesUrl,
                rulesImage,
                this,
                false,
                2,
                true,
                false,
                0
        );

    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, so BaseActivity still sees every click; only the back button
        // has its own case here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.backBtnV :
                finish();
                break;
        }
    }

}
