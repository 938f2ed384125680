/*
 * First step of changing the password. With the image code filled in, an SMS code is requested for
 * the session's phone, and the typed SMS code is then checked with verify. Replies go to
 * AccountPresenter's pwd callbacks, which can reach the public countDownTimer and codeInput.
 * PwdCodeCountdownTimer drives getCodeButton during the wait. Unlike the phone change, the phone
 * is never typed here: both requests take UserSession.phoneNumber.
 */
package com.selnetor.model.shezhi;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
 * Password change, step 1: an SMS code to the logged-in phone (behind the image code) is checked
 * with verify; the next step gets it as the "code" extra.
 */
public class UpdatePwdActivity extends BaseActivity {

    public CountDownTimer countDownTimer;
    public EditText codeInput;
    /**
     * Used both in the image URL and in the random parameter of requestCode, which must use the
     * same value.
     */
    long randomValue;
    ImageView verifyCodeImage;
    Button getCodeButton;

    private Button backButton;
    private TextView titleText;
    private TextView phoneText;
    private EditText imageCodeInput;
    private Button nextButton;

    private ActivityHelper helper;
    private AccountPresenter presenter;
    private Properties params = new Properties();

    @Override
    public void initViews() {
        super.initViews();

        setContentView(R.layout.activity_update_pwd);
        this.backButton = (Button) this.findViewById(R.id.backBtnV);
        this.titleText = (TextView) this.findViewById(R.id.headerTitleV);
        this.phoneText = (TextView) this.findViewById(R.id.tv_update_pwd_phone);
        this.verifyCodeImage = (ImageView) this.findViewById(R.id.iv_update_pwd_code_img);
        this.imageCodeInput = (EditText) this.findViewById(R.id.et_update_pwd_code_img);
        this.codeInput = (EditText) this.findViewById(R.id.et_update_pwd_code);
        this.getCodeButton = (Button) this.findViewById(R.id.bt_update_pwd_get_code);
        this.nextButton = (Button) this.findViewById(R.id.bt_update_pwd_next);
    }

    @Override
    public void initData() {
        super.initData();

        this.backButton.setOnClickListener(this);
        this.getCodeButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.titleText.setText("修改密码");
        // Shown read-only. The requests encrypt UserSession.phoneNumber directly, not this text.
        this.phoneText.setText(UserSession.phoneNumber);

        this.helper = new ActivityHelper(this, null);
        this.presenter = new AccountPresenter(this, this.helper);
        // 60000 ms in total with a tick every 1000 ms, so the button counts down from 60 seconds.
        this.countDownTimer = new PwdCodeCountdownTimer(this, 60000, 1000);

        this.randomValue = System.currentTimeMillis();
        ActivityHelper.loadImageInto("genVerifyCode.do?random=" + this.randomValue,
                this.verifyCodeImage, this, false, 2, false, false, 0);
        // PasswordVerifyCodeClickListener receives this activity and can reach randomValue and
        // verifyCodeImage through their package-private fields.
        this.verifyCodeImage.setOnClickListener(new PasswordVerifyCodeClickListener(this));
    }

    private void requestCode() {
        this.params.clear();
        this.params.put("uid", UserSession.uid);
        this.params.put("tel", DesCipher.encryptToHex(UserSession.phoneNumber, AppConfig.desKey));
        // randomValue and the typed image code are joined as text, so 987654 and "x7k2" give
        // "987654x7k2". The image code is not trimmed.
        this.params.put("random", this.randomValue + this.imageCodeInput.getText().toString());
        RequestTasks.requestWithLoader("method=verifyCode", this.params, this.helper,
                this.presenter.pwdCodeCallback);
    }

    private void checkCode() {
        this.params.clear();
        this.params.put("tel", DesCipher.encryptToHex(UserSession.phoneNumber, AppConfig.desKey));
        // Only the SMS code is trimmed. No uid or random value goes with this request.
        this.params.put("code", this.codeInput.getText().toString().trim());
        RequestTasks.requestWithLoader("method=verify", this.params, this.helper,
                this.presenter.pwdSubmitCallback);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

            case R.id.backBtnV:
                this.finish();
                break;

            case R.id.bt_update_pwd_get_code:
                // Get-code is refused with a toast while the image code box is empty.
                if (this.imageCodeInput.getText().toString().equals("")) {
                    this.helper.showToast("请输入图形验证码！");
                } else {
                    this.requestCode();
                }
                break;

            case R.id.bt_update_pwd_next:
                // The SMS code box is submitted without an emptiness check of its own.
                this.checkCode();
                break;

            default:
                break;
        }
    }
}
