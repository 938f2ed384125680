/*
 * Edits one text field of the user profile. The field key, current value and screen title arrive
 * as intent extras, and the input is prefilled with the value. Saving sends the trimmed text under
 * that key in a chgInfo request handled by UpdateUserInfoCallback. When the key is "mail", the
 * text must first pass isValidEmail; otherwise a toast is shown and nothing is sent.
 */
package com.selnetor.model.gerenxinxi;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.BaseActivity;
import com.selnetor.controller.utils.ActivityHelper;

import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.selnetor.model.user.UserSession;

public class UpdateUserInfoActivity extends BaseActivity implements View.OnClickListener {

    EditText inputView;
    ActivityHelper helper;
    String key;
    private View backView;
    private TextView titleView;
    private Button saveButton;
    private String value;
    private String infoTitle;

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.activity_update_userinfo);
        inputView = findViewById(R.id.et_update_user_info);
        backView = findViewById(R.id.backBtnV);
        titleView= findViewById(R.id.headerTitleV);
        saveButton = findViewById(R.id.rightBtnV);

    }

    @Override
    public void initData() {
        super.initData();
        saveButton.setText(getString(R.string.save));
        backView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        helper = new ActivityHelper(this, null);
        key = ActivityHelper.getStringExtra(getIntent(), "key");
        value = ActivityHelper.getStringExtra(getIntent(),"value");
        infoTitle = ActivityHelper.getStringExtra(getIntent(), "infoTitle");
        titleView.setText(infoTitle);
        inputView.setText(value);
    }

    private void submitInfo() {
        Properties params = new Properties();
        params.put("uid", UserSession.uid);
        // A fresh Properties holds only uid and the edited field; because Properties rejects null,
        // both key and uid must be set.
        params.put(key, inputView.getText().toString().trim());
        RequestTasks.requestWithLoader(
                "method=chgInfo",
                params,
                helper,
                new UpdateUserInfoCallback(this)
        );
    }

    public boolean isValidEmail(String email) {
        String expression = "^[A-Za-z0-9][\\w\\._]*[a-zA-Z0-9]+@[A-Za-z0-9-_]+\\.([A-Za-z]{2,4})";
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtnV:
                finish();
                break;
            case R.id.rightBtnV:
                // key must be non-null here; the comparison is exact and case-sensitive, so only
                // "mail" triggers the email check.
                if (key.equals("mail")) {
                    if (isValidEmail(inputView.getText().toString())) {
                        submitInfo();
                    } else {
                        helper.showToast("请输入正确的邮箱！");
                    }
                } else {
                    submitInfo();
                }

                break;
        }
    }

}
