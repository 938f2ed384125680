/*
 * Shows the user's real-name verification status. initData picks one of two status views from the
 * "type" intent extra, then requests method=authQry for the current uid with AuthQueryCallback,
 * which is given this activity and the message helper. The update action opens RealNameActivity
 * for a result, and any OK result closes this screen as well.
 */
package com.selnetor.model.shimingrenzheng;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.BaseActivity;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.DisplayUtils;
import com.selnetor.model.user.UserSession;
import com.selnetor.model.shimingrenzheng.callback.AuthQueryCallback;

import java.util.Properties;

public class RealName2Activity extends BaseActivity {

    private Button backButton;
    private TextView titleView;
    /**
     * Public so that code outside this class, such as the query callback holding this activity,
     * can set these views.
     */
    public TextView nameView;
    public TextView numberView;
    public ImageView idCardImage;
    public ImageView businessImage;
    private TextView updateView;
    private Properties requestParams;
    private ActivityHelper messageHelper;
    private AuthQueryCallback authQueryCallback;
    private TextView stateOneView;
    private RelativeLayout stateTwoLayout;

    /**
     * 认证状态
     */
    private String type;

    /**
     * 身份证名称
     */
    public TextView idCardNameView;

    /**
     * 营业执照名称
     */
    public TextView businessNameView;

    @Override
    public void initViews() {
        super.initViews();
        // The layout must be set before the lookups below, otherwise findViewById finds nothing
        // and the fields stay null.
        setContentView(R.layout.activity_real_name2);
        this.backButton = findViewById(R.id.backBtnV);
        this.titleView = findViewById(R.id.headerTitleV);
        this.nameView = findViewById(R.id.tv_real_name2_name);
        this.numberView = findViewById(R.id.tv_real_name_number);
        this.businessImage = findViewById(R.id.iv_business);
        this.idCardImage = findViewById(R.id.iv_idcard);
        this.updateView = findViewById(R.id.tv_update);
        this.stateOneView = findViewById(R.id.tv_real_name2_state1);
        this.stateTwoLayout =findViewById(R.id.rl_real_name2_state2);
        this.idCardNameView = findViewById(R.id.tv_idcard_name);
        this.businessNameView = findViewById(R.id.tv_business_name);
    }

    @Override
    public void initData() {
        DisplayUtils.getScreenWidth(this);
        type=ActivityHelper.getStringExtra(getIntent(), "type");
        // "1" shows the second status layout; a missing extra or any other value shows the first
        // status text. The null check comes first so a missing extra doesn't throw.
        if (type!=null&&type.equals("1")) {
            stateTwoLayout.setVisibility(View.VISIBLE);
            stateOneView.setVisibility(View.GONE);
        } else {
            stateOneView.setVisibility(View.VISIBLE);
            stateTwoLayout.setVisibility(View.GONE);
        }
        // The helper and callback are created before the request below, which is handed both.
        this.messageHelper = new ActivityHelper(this, null);
        authQueryCallback=new AuthQueryCallback(this, messageHelper);
        requestParams=new Properties();
        requestParams.put("uid", UserSession.uid);
        this.backButton.setOnClickListener(this);
        updateView.setOnClickListener(this);
        titleView.setText(getString(R.string.real_name));
        // Sent last, after the listeners and title are in place; the response is handled by
        // authQueryCallback.callback.
        RequestTasks.requestWithLoader("method=authQry", requestParams, messageHelper, authQueryCallback.callback);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result finishes this screen whatever the request code; in this class only the
        // update action (code 4) starts an activity for a result.
        if(resultCode==RESULT_OK){
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
        case R.id.tv_update:
            intent = new Intent(this, RealNameActivity.class);
            // Opened for a result so that an OK result from RealNameActivity also closes this
            // status screen through onActivityResult.
            startActivityForResult(intent, 4);
            break;
        case R.id.backBtnV:
            finish();
            break;
        default:
            break;
        }
    }

}
