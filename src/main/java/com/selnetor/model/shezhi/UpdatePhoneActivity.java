/*
 * First step of changing the phone. The user enters the image code to get an SMS code for the
 * phone in oldPhoneInput, then submits that code with verify. Request results go to
 * AccountPresenter callbacks, which share the public countDownTimer and codeInput with this
 * activity. The focus and text listeners in the same package drive codeClearIcon and nextButton
 * through the package-private fields. Both requests reuse one params object, which is emptied
 * before each request.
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
 * Phone change, step 1: an SMS code to the current phone (behind the image code) is checked with
 * verify; the next step, which takes the new phone, gets it as the "code" extra.
 */
public class UpdatePhoneActivity extends BaseActivity {

    public CountDownTimer countDownTimer;
    /** The SMS code box; its text is passed on as the "code" extra. */
    public EditText codeInput;
    EditText oldPhoneInput;
    View oldPhoneClearIcon;
    View codeClearIcon;
    Button nextButton;
    Button getCodeButton;
    /**
     * Sent as the random query of the image URL and as the prefix of the random parameter, so both
     * must use the same value.
     */
    long randomValue;
    ImageView verifyCodeImage;

    private Button backButton;
    private TextView titleText;
    private EditText imageCodeInput;

    private ActivityHelper helper;
    private AccountPresenter presenter;
    private Properties params = new Properties();

    @Override
    public void initViews() {
        super.initViews();

        setContentView(R.layout.activity_update_phone);
        this.backButton = (Button) this.findViewById(R.id.backBtnV);
        this.titleText = (TextView) this.findViewById(R.id.headerTitleV);
        this.oldPhoneInput = (EditText) this.findViewById(R.id.et_update_phone_old);
        this.oldPhoneClearIcon = this.findViewById(R.id.bt_update_phone_delete);
        this.verifyCodeImage = (ImageView) this.findViewById(R.id.iv_update_phone_code_img);
        this.imageCodeInput = (EditText) this.findViewById(R.id.et_update_phone_code_img);
        this.codeInput = (EditText) this.findViewById(R.id.et_update_phone_code);
        this.codeClearIcon = this.findViewById(R.id.bt_update_phone_delete2);
        this.getCodeButton = (Button) this.findViewById(R.id.bt_update_phone_get_code);
        this.nextButton = (Button) this.findViewById(R.id.bt_update_phone_next);
    }

    @Override
    public void initData() {
        super.initData();

        this.backButton.setOnClickListener(this);
        this.oldPhoneClearIcon.setOnClickListener(this);
        this.codeClearIcon.setOnClickListener(this);
        this.getCodeButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.titleText.setText("修改手机号");
        // The old phone box starts with the session's phone but stays editable. The requests read
        // the box, not the session.
        this.oldPhoneInput.setText(UserSession.phoneNumber);

        this.helper = new ActivityHelper(this, null);
        this.presenter = new AccountPresenter(this, this.helper);
        // 60000 ms in total, in 1000 ms steps. This class only builds the timer and never starts
        // it.
        this.countDownTimer = new PhoneCodeCountdownTimer(this, 60000, 1000);

        this.randomValue = System.currentTimeMillis();
        ActivityHelper.loadImageInto("genVerifyCode.do?random=" + this.randomValue,
                this.verifyCodeImage, this, false, 2, false, false, 0);
        this.verifyCodeImage.setOnClickListener(new VerifyCodeClickListener(this));

        this.oldPhoneInput.setOnFocusChangeListener(new PhoneInputFocusListener(this));
        this.codeInput.setOnFocusChangeListener(new CodeInputFocusListener(this));
        this.codeInput.addTextChangedListener(new CodeInputTextWatcher(this));
    }

    private void requestCode() {
        this.params.clear();
        // Properties rejects null values, so UserSession.uid must be set before a code is
        // requested.
        this.params.put("uid", UserSession.uid);
        // The phone text is trimmed before DesCipher.encryptToHex, so spaces around it are not
        // part of the sent value.
        this.params.put("tel", DesCipher.encryptToHex(this.oldPhoneInput.getText().toString().trim(), AppConfig.desKey));
        // The typed image code is appended to randomValue as text: randomValue 123456 with "ab12"
        // typed gives "123456ab12".
        this.params.put("random", this.randomValue + this.imageCodeInput.getText().toString());
        RequestTasks.requestWithLoader("method=verifyCode", this.params, this.helper,
                this.presenter.phoneCodeCallback);
    }

    private void checkCode() {
        this.params.clear();
        this.params.put("tel", DesCipher.encryptToHex(this.oldPhoneInput.getText().toString().trim(), AppConfig.desKey));
        // Unlike requestCode, this request carries no uid or random value, only the encrypted
        // phone and the trimmed SMS code.
        this.params.put("code", this.codeInput.getText().toString().trim());
        RequestTasks.requestWithLoader("method=verify", this.params, this.helper,
                this.presenter.phoneSubmitCallback);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

            case R.id.backBtnV:
                this.finish();
                break;

            case R.id.bt_update_phone_delete:
                this.oldPhoneInput.setText("");
                break;

            case R.id.bt_update_phone_delete2:
                this.codeInput.setText("");
                break;

            case R.id.bt_update_phone_get_code:
                // An empty image code stops here with a toast and sends no request. A code made
                // only of spaces still goes through.
                if (this.imageCodeInput.getText().toString().equals("")) {
                    this.helper.showToast("请输入图形验证码！");
                } else {
                    this.requestCode();
                }
                break;

            case R.id.bt_update_phone_next:
                // checkCode runs without its own empty check. CodeInputTextWatcher disables
                // nextButton whenever the code box is emptied.
                this.checkCode();
                break;

            default:
                break;
        }
    }
}
