/*
 * Last step of changing the password. The typed password is encrypted into encodedPwd and sent
 * with chgPwd, along with the uid, the encrypted session phone and the step-one code.
 * AccountPresenter's pwdEndCallback handles the reply and can read encodedPwd.
 */
package com.selnetor.model.shezhi;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.BaseActivity;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.AppConfig;
import com.selnetor.controller.utils.crypto.DesCipher;
import com.selnetor.model.shezhi.presenter.AccountPresenter;
import com.selnetor.model.user.UserSession;

import java.util.Properties;

/**
 * Password change, step 2: the new password is sent with chgPwd together with the SMS code of
 * step 1 (the "code" extra).
 */
public class UpdatePwdEndActivity extends BaseActivity {

    /** The new password as sent; stored as pwdEncode for the next silent login on success. */
    public String encodedPwd = "";

    private Button backButton;
    private TextView titleText;
    private EditText pwdInput;
    private Button submitButton;

    /**
     * Set once in initData and sent unchanged with every submit.
     */
    private String code;
    private ActivityHelper helper;
    private AccountPresenter presenter;

    @Override
    public void initViews() {
        super.initViews();

        setContentView(R.layout.activity_update_pwd_end);
        this.backButton = (Button) this.findViewById(R.id.backBtnV);
        this.titleText = (TextView) this.findViewById(R.id.headerTitleV);
        this.pwdInput = (EditText) this.findViewById(R.id.et_update_pwd_new);
        this.submitButton = (Button) this.findViewById(R.id.bt_update_pwd_submit);
    }

    @Override
    public void initData() {
        super.initData();

        this.backButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.titleText.setText("修改密码");

        this.code = ActivityHelper.getStringExtra(this.getIntent(), "code");
        this.helper = new ActivityHelper(this, null);
        this.presenter = new AccountPresenter(this, this.helper);
    }

    private void submitPassword() {
        // The password is encrypted without trimming, so leading or trailing spaces are part of
        // it, unlike the trimmed phone and code values of the other steps.
        this.encodedPwd = DesCipher.encryptToHex(this.pwdInput.getText().toString(), AppConfig.desKey);
        // A fresh Properties per submit, so nothing from an earlier attempt carries over.
        // Properties rejects null values, so uid and code must be set.
        Properties params = new Properties();
        params.put("uid", UserSession.uid);
        params.put("tel", DesCipher.encryptToHex(UserSession.phoneNumber, AppConfig.desKey));
        // The step-one code as received. This step takes no new SMS code.
        params.put("code", this.code);
        params.put("pwd", this.encodedPwd);
        RequestTasks.requestWithLoader("method=chgPwd", params, this.helper,
                this.presenter.pwdEndCallback);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

            case R.id.backBtnV:
                this.finish();
                break;

            case R.id.bt_update_pwd_submit:
                // Nothing here checks the password box before submitting.
                this.submitPassword();
                break;

            default:
                break;
        }
    }
}
