/*
 * Sets up a message-list screen on PullDownActivity with a title and a back button that finishes
 * it. It sets no adapter and sends no request of its own.
 */
package com.selnetor.model.gerenxinxi;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.parent.PullDownActivity;

public class CheckMsgActivity extends PullDownActivity {

    private Button backButton;
    private TextView titleView;

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.activity_check_message);
        backButton = findViewById(R.id.backBtnV);
        titleView = findViewById(R.id.headerTitleV);
    }

    @Override
    public void initData() {
        super.initData();
        backButton.setOnClickListener(this);
        titleView.setText(getString(R.string.message_list));
    }

    @Override
    public void onClick(View v) {
        // Calling super first lets the base class handle every click before the back-button case
        // is checked.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.backBtnV:
                this.finish();
                break;
        }
    }

}
