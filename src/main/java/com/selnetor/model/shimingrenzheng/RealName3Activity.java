/*
 * Entry screen before the real-name form: its submit button opens RealNameActivity for a result
 * with request code 5, and an OK result finishes this screen too. Views are looked up in initViews
 * and their listeners attached in initData, so initViews must have run first or the listener calls
 * hit null fields.
 */
package com.selnetor.model.shimingrenzheng;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.parent.BaseActivity;

public class RealName3Activity extends BaseActivity {

    private Button backButton;
    private TextView titleView;
    private Button submitButton;

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.activity_real_name3);
        this.backButton = findViewById(R.id.backBtnV);
        this.titleView = findViewById(R.id.headerTitleV);
        this.submitButton = findViewById(R.id.bt_real_name3_submit);
    }

    @Override
    public void initData() {
        super.initData();
        this.backButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        titleView.setText(getString(R.string.real_name));
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code counts here; code 5 is the only one this class starts.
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
        case R.id.bt_real_name3_submit:
            intent = new Intent(this, RealNameActivity.class);
            startActivityForResult(intent, 5);
            break;
        case R.id.backBtnV:
            finish();
            break;
        default:
            break;
        }
    }

}
