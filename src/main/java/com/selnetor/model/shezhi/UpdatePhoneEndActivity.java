/*
 * Second step of changing the phone. An SMS code is requested for the number in phoneInput. Then
 * chgTel is sent with the uid, the step-one code, the encrypted new phone and the new SMS code.
 * AccountPresenter callbacks handle the replies and read the public countDownTimer, newPhone and
 * encodedPhone. The same-package focus and text listeners manage the clear icons through the
 * package-private fields. One params object is emptied and refilled for each request.
 */
package com.selnetor.model.shezhi;

import android.os.CountDownTimer;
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
 * Phone change, step 2: an SMS code to the new phone, then chgTel with both codes (the one of
 * step 1 is the "code" extra).
 */
public class UpdatePhoneEndActivity extends BaseActivity {

    public CountDownTimer countDownTimer;
    /** The new phone as sent, plain and encrypted; stored for the next login on success. */
    public String newPhone = "";
    public String encodedPhone = "";

    EditText phoneInput;
    View phoneClearIcon;
    EditText codeInput;
    View codeClearIcon;
    Button submitButton;
    Button getCodeButton;

    private Button backButton;
    private TextView titleText;

    /**
     * The step-one SMS code. It is read once in initData and sent unchanged as oldCode.
     */
    private String oldCode;
    private ActivityHelper helper;
    private AccountPresenter presenter;
    private Properties params = new Properties();

    @Override
    public void initViews() {
        super.initViews();

        setContentView(R.layout.activity_update_phone_end);
        this.backButton = (Button) this.findViewById(R.id.backBtnV);
        this.titleText = (TextView) this.findViewById(R.id.headerTitleV);
        this.phoneInput = (EditText) this.findViewById(R.id.et_update_phone_new);
        this.phoneClearIcon = this.findViewById(R.id.bt_update_phone_end_delete);
        this.codeInput = (EditText) this.findViewById(R.id.et_update_phone_new_code);
        this.codeClearIcon = this.findViewById(R.id.bt_update_phone_end_delete2);
        this.getCodeButton = (Button) this.findViewById(R.id.bt_update_phone_end_get_code);
        this.submitButton = (Button) this.findViewById(R.id.bt_update_phone_submit);
    }

    @Override
    public void initData() {
        super.initData();

        this.backButton.setOnClickListener(this);
        this.phoneClearIcon.setOnClickListener(this);
        this.codeClearIcon.setOnClickListener(this);
        this.getCodeButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.titleText.setText("修改手机号");

        this.oldCode = ActivityHelper.getStringExtra(this.getIntent(), "code");
        this.helper = new ActivityHelper(this, null);
        this.presenter = new AccountPresenter(this, this.helper);
        // 60000 ms in 1000 ms ticks. The timer is only built here, not started.
        this.countDownTimer = new VerifyCodeCountdownTimer(this, 60000, 1000);

        this.phoneInput.setOnFocusChangeListener(new PhoneFieldFocusListener(this));
        this.phoneInput.addTextChangedListener(new PhoneFieldTextWatcher(this));
        this.codeInput.setOnFocusChangeListener(new CodeFieldFocusListener(this));
        this.codeInput.addTextChangedListener(new CodeFieldTextWatcher(this));
    }

    private void requestCode() {
        this.params.clear();
        // Unlike the first step, this code request needs no image code or random value.
        this.params.put("uid", UserSession.uid);
        this.params.put("tel", DesCipher.encryptToHex(this.phoneInput.getText().toString().trim(), AppConfig.desKey));
        RequestTasks.requestWithLoader("method=verifyCode", this.params, this.helper,
                this.presenter.phoneEndCodeCallback);
    }

    private void submitPhone() {
        // newPhone and encodedPhone are set before the request is sent, so the callback sees the
        // exact values used. A failed request leaves them holding the last attempt.
        this.newPhone = this.phoneInput.getText().toString().trim();
        // Encrypted once and reused as tel, so the stored value and the sent value always match.
        this.encodedPhone = DesCipher.encryptToHex(this.newPhone, AppConfig.desKey);
        this.params.clear();
        this.params.put("uid", UserSession.uid);
        // Properties rejects null values, so an unset uid, or a null from reading the extra,
        // throws here.
        this.params.put("oldCode", this.oldCode);
        this.params.put("tel", this.encodedPhone);
        // The SMS code is trimmed here, and the phone was trimmed above before encryption.
        this.params.put("code", this.codeInput.getText().toString().trim());
        RequestTasks.requestWithLoader("method=chgTel", this.params, this.helper,
                this.presenter.phoneEndCallback);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

            case R.id.backBtnV:
                this.finish();
                break;

            case R.id.bt_update_phone_end_delete:
                this.phoneInput.setText("");
                break;

            case R.id.bt_update_phone_end_delete2:
                this.codeInput.setText("");
                break;

            case R.id.bt_update_phone_end_get_code:
                // The phone box is not checked here. Whatever it holds is trimmed, encrypted and
                // sent.
                this.requestCode();
                break;

            case R.id.bt_update_phone_submit:
                this.submitPhone();
                break;

            default:
                break;
        }
    }
}
