/*
 * Drives the login screen, which has two modes: an SMS code mode that also needs the image
 * captcha, and a password mode. initViews must run before initData, which wires click, text and
 * focus listeners to the views and builds the timer, helper and LoginController whose callbacks
 * handle server replies. The listener classes read and change this activity's package-visible
 * fields directly. Tapping login sends a startup request and then a login request, with the phone
 * and the code or password encrypted through DesCipher first.
 */
package com.selnetor.model.denglu;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.BaseActivity;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.AppConfig;
import com.selnetor.controller.utils.crypto.DesCipher;

import java.util.Properties;

public class LoginActivity extends BaseActivity {

	ImageView captchaImage; // 图形验证码

	EditText imageCodeInput; // 图形验证码输入框
	Button clearImageCodeButton; // 清空图形验证码按钮
	private TextView divider;
	/**
	 * A timestamp taken once in initData; both the captcha image URL and the verifyCode request
	 * use it, so they refer to the same value.
	 */
	long captchaSeed; // 验证码的随机参数

	/**
	 * Set by login before the request is sent, so LoginCallback can store the encrypted values
	 * once the server accepts them.
	 */
	public String encodedPhone = ""; // 加密后的手机号

	public String encodedPassword = ""; // 加密后的密码

	private LinearLayout codeLoginTab;
	private LinearLayout passwordLoginTab;
	private Button codeLoginButton;
	private Button passwordLoginButton;
	private View codeLoginLine;
	private View passwordLoginLine;
	public EditText phoneInput;
	public EditText codeInput;
	public EditText passwordInput;
	/**
	 * These package-visible views are changed by the focus listeners, text watchers and countdown
	 * timer in this package.
	 */
	Button clearPhoneButton;
	Button clearPasswordButton;
	Button clearCodeButton;
	Button getCodeButton;
	Button loginButton;
	private Button forgetPwdButton;
	private RelativeLayout codeLoginLayout;
	private RelativeLayout passwordLoginLayout;
	private RelativeLayout imageCodeLayout;

	private View backButton;
	private TextView titleView;
	private View rightImageButton;
	private TextView rightTextView;

	private LoginController callbacks;
	private CountDownTimer countDownTimer;
	private ActivityHelper helper;
	/**
	 * Shared parameter set taken from BaseApplication.getConfig; it is cleared before each
	 * verifyCode request so no earlier keys leak in.
	 */
	private Properties requestParams;

	@Override
	public void initViews() {
		super.initViews();
		// The layout must be set before the findViewById calls below, or each of them would return
		// null.
		setContentView(R.layout.activity_login);

		codeLoginTab = (LinearLayout) this.findViewById(R.id.ll_login_code);
		passwordLoginTab = (LinearLayout) this.findViewById(R.id.ll_login_password);
		codeLoginButton = (Button) this.findViewById(R.id.bt_login_code);
		passwordLoginButton = (Button) this.findViewById(R.id.bt_login_password);
		codeLoginLine = this.findViewById(R.id.v_login_code_line);
		passwordLoginLine = this.findViewById(R.id.v_login_pwd_line);

		codeInput = (EditText) this.findViewById(R.id.et_login_code);
		phoneInput = (EditText) this.findViewById(R.id.et_login_phone);
		passwordInput = (EditText) this.findViewById(R.id.et_login_pwd);
		clearPhoneButton = (Button) this.findViewById(R.id.bt_login_delete);
		clearPasswordButton = (Button) this.findViewById(R.id.bt_login_delete2);
		clearCodeButton = (Button) this.findViewById(R.id.bt_login_delete3);
		getCodeButton = (Button) this.findViewById(R.id.bt_login_get_code);
		loginButton = (Button) this.findViewById(R.id.bt_login);
		forgetPwdButton = (Button) this.findViewById(R.id.bt_login_forget_pwd);
		codeLoginLayout = (RelativeLayout) this.findViewById(R.id.rl_login_code_login);
		passwordLoginLayout = (RelativeLayout) this.findViewById(R.id.rl_login_pwd_login);

		backButton = this.findViewById(R.id.backBtnV);
		titleView = (TextView) this.findViewById(R.id.headerTitleV);
		rightImageButton = this.findViewById(R.id.rightImgBtnV);
		rightTextView = (TextView) this.findViewById(R.id.rightBtnV);

		captchaImage = (ImageView) findViewById(R.id.bt_login_get_code_img);
		imageCodeInput = (EditText) findViewById(R.id.et_login_code_img);
		clearImageCodeButton = (Button) findViewById(R.id.bt_login_delete4);

		divider = (TextView) findViewById(R.id.view_line);
		imageCodeLayout = (RelativeLayout) findViewById(R.id.rl_login_code_img);
	}

	/**
	 * Relies on initViews having filled every view field; a null view here would throw on the
	 * first setOnClickListener.
	 */
	@Override
	public void initData() {
		super.initData();
		passwordLoginTab.setOnClickListener(this);
		codeLoginTab.setOnClickListener(this);
		clearPhoneButton.setOnClickListener(this);
		clearPasswordButton.setOnClickListener(this);
		clearCodeButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		clearImageCodeButton.setOnClickListener(this);
		forgetPwdButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		titleView.setText(getResources().getString(R.string.login));
		rightTextView.setVisibility(View.GONE);
		rightImageButton.setVisibility(View.GONE);

		// Taken once, so every captcha refresh and code request during this screen's life uses the
		// same seed.
		captchaSeed = System.currentTimeMillis();
		ActivityHelper.loadImageInto("genVerifyCode.do?random=" + captchaSeed, captchaImage, this, false, 2, false,
				false, 0);
		captchaImage.setOnClickListener(new CaptchaRefreshListener(this));

		// Sixty seconds with one-second ticks, which gives the "get code" button about sixty
		// countdown updates after a code is sent.
		countDownTimer = new LoginCountdownTimer(this, 60000, 1000);
		requestParams = BaseApplication.getConfig();
		helper = new ActivityHelper(this, null);
		// Built after helper and the timer exist, because its callbacks use both when server
		// replies arrive.
		callbacks = new LoginController(this, helper, countDownTimer);

		phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
		imageCodeInput.addTextChangedListener(new ImageCodeTextWatcher(this));
		codeInput.addTextChangedListener(new CodeTextWatcher(this));
		passwordInput.addTextChangedListener(new PasswordTextWatcher(this));

		phoneInput.setOnFocusChangeListener(new PhoneFocusListener(this));
		imageCodeInput.setOnFocusChangeListener(new ImageCodeFocusListener(this));
		codeInput.setOnFocusChangeListener(new CodeFocusListener(this));
		passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
	}

	/**
	 * Clears both the code and password fields, so the text watchers run with empty text and turn
	 * the login button off after the switch.
	 */
	private void showCodeLogin() {
		codeLoginLayout.setVisibility(View.VISIBLE);
		forgetPwdButton.setVisibility(View.GONE);
		passwordLoginLayout.setVisibility(View.GONE);
		passwordLoginButton.setTextColor(Color.parseColor("#cbc7c2"));
		passwordLoginLine.setBackgroundColor(Color.parseColor("#f74a3d"));
		passwordLoginLine.setVisibility(View.GONE);
		codeLoginButton.setTextColor(Color.parseColor("#f74a3d"));
		codeLoginLine.setVisibility(View.VISIBLE);
		codeInput.setText("");
		passwordInput.setText("");
		imageCodeLayout.setVisibility(View.VISIBLE);
		divider.setVisibility(View.VISIBLE);
	}

	/**
	 * The same as showCodeLogin but the other way round; the image captcha row and the divider are
	 * hidden because only code login uses them.
	 */
	private void showPasswordLogin() {
		codeLoginLayout.setVisibility(View.GONE);
		forgetPwdButton.setVisibility(View.VISIBLE);
		passwordLoginLayout.setVisibility(View.VISIBLE);
		passwordLoginButton.setTextColor(Color.parseColor("#f74a3d"));
		passwordLoginLine.setBackgroundColor(Color.parseColor("#f74a3d"));
		passwordLoginLine.setVisibility(View.VISIBLE);
		codeLoginButton.setTextColor(Color.parseColor("#cbc7c2"));
		codeLoginLine.setVisibility(View.GONE);
		passwordInput.setText("");
		codeInput.setText("");
		imageCodeLayout.setVisibility(View.GONE);
		divider.setVisibility(View.GONE);
	}

	/**
	 * The phone number must be exactly 11 characters (0x0b); any other length shows an error toast
	 * and sends nothing.
	 */
	private void requestVerifyCode(String tel) {
		if (0x0b != tel.length()) {
			helper.showToast(getResources().getString(R.string.phone_error));
		} else {
			requestParams.clear();
			String encodedTel = DesCipher.encryptToHex(tel, AppConfig.desKey);
			requestParams.put("tel", encodedTel);
			// Concatenates the seed and the typed captcha text; for example, seed 1234567890123
			// and text "ab12" give "1234567890123ab12".
			requestParams.put("random", captchaSeed + imageCodeInput.getText().toString());
			// The reply goes to sendCodeCallback, which starts the countdown or shows a dialog,
			// depending on the code it receives.
			RequestTasks.requestWithLoader("method=verifyCode", requestParams, helper, callbacks.sendCodeCallback);
		}
	}

	/**
	 * The second argument is either a password or an SMS code; both are sent under the same "pwd"
	 * key.
	 */
	private void login(String tel, String pwd) {
		Properties param = BaseApplication.getConfig();
		// The fields are set before the request so LoginCallback reads the values from this
		// attempt.
		encodedPhone = DesCipher.encryptToHex(tel, AppConfig.desKey);
		encodedPassword = DesCipher.encryptToHex(pwd, AppConfig.desKey);
		param.clear();
		param.put("tel", encodedPhone);
		param.put("pwd", encodedPassword);
		RequestTasks.requestWithLoader("method=login", param, helper, callbacks.loginCallback);
	}

	/**
	 * The startup request is sent on every tap, before and regardless of the phone check below;
	 * its reply is handled by StartupCallback.
	 */
	private void submitLogin() {
		RequestTasks.requestWithLoader("method=startup", null, helper, callbacks.startupCallback);
		if (0x0b != phoneInput.getText().toString().length()) {
			helper.showToast(getResources().getString(R.string.phone_error));
		} else {
			// 填写了验证码时以验证码登录，否则用密码登录
			if (!codeInput.getText().toString().equals("")) {
				// The SMS code takes priority, so if both fields have text, the password is
				// ignored.
				login(phoneInput.getText().toString(), codeInput.getText().toString());
			} else {
				login(phoneInput.getText().toString(), passwordInput.getText().toString());
			}

		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, then the view id chooses the action.
		super.onClick(v);

		switch (v.getId()) {
			case R.id.ll_login_code:
				showCodeLogin();
				break;
			case R.id.ll_login_password:
				showPasswordLogin();
				break;
			case R.id.bt_login_delete:
				phoneInput.setText("");
				break;
			case R.id.bt_login_delete4:
				imageCodeInput.setText("");
				break;
			case R.id.bt_login_get_code:
				// Returning here skips the request, so a code is never requested without captcha
				// text.
				if (imageCodeInput.getText().toString().equals("")) {
					helper.showToast("请输入图形验证码！");
					return;
				}
				requestVerifyCode(phoneInput.getText().toString());
				break;
			case R.id.bt_login_delete3:
				codeInput.setText("");
				break;
			case R.id.bt_login_delete2:
				passwordInput.setText("");
				break;
			case R.id.bt_login:
				submitLogin();
				break;
			case R.id.bt_login_forget_pwd:
				helper.showMessageDialog(getResources().getString(R.string.warm_prompt), getResources()
						.getString(R.string.forget_pwd_message));
				break;
			case R.id.backBtnV:
				finish();
				break;
			default:
				break;
		}

	}
}
