/*
 * First registration step. initViews binds the layout widgets and must run before initData, which
 * wires the listeners, loads the image code, and builds the timer and a RegisterRequests sharing
 * helper and timer with the callbacks. Get-code sends the encrypted phone plus timestamp and image
 * code to method=verifyCode, and VerifyCodeCallback then starts the countdown. Next sends phone
 * and code to method=verify, and VerifyResultCallback opens RegisterEndActivity with the number.
 */
package com.selnetor.model.zhuce;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.BaseActivity;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.AppConfig;
import com.selnetor.controller.utils.crypto.DesCipher;

import java.util.Properties;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity {

	/**手机号输入框*/
	public EditText phoneInput;
	/**验证码输入框*/
	EditText codeInput;
	/**图形验证码输入框*/
	EditText imageCodeInput;
	/**删除手机号按钮*/
	Button clearPhoneButton;
	/**删除验证码按钮*/
	Button clearCodeButton;
	/**删除图形验证码按钮*/
	Button clearImageCodeButton;
	/**下一步按钮*/
	Button nextButton;
	/**获取验证码按钮*/
	Button getCodeButton;
	/**时间戳*/
	long timestamp;
	/**返回按钮*/
	private View backButton;
	/**页面大标题*/
	private TextView titleText;
	/**右侧按钮*/
	private View rightImageButton;
	/**右侧文字按钮*/
	private TextView rightText;
	/**请求服务器配置*/
	private Properties params;
	/**用于倒计时获取验证码*/
	private CountDownTimer timer;
	/**帮助类：用于显示提示信息*/
	private ActivityHelper helper;
	/**请求回调类*/
	private RegisterRequests requests;
	/**图形验证码图片*/
	ImageView codeImage;
	/**
	 * The watchers and callbacks read these package-private widget fields directly, so all lookups
	 * must finish before initData attaches anything.
	 */
	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.activity_register);
		phoneInput = (EditText) findViewById(R.id.et_register_phone);
		codeInput = (EditText) findViewById(R.id.et_register_code);
		clearPhoneButton = (Button) findViewById(R.id.bt_register_delete);
		clearCodeButton = (Button) findViewById(R.id.bt_register_delete2);
		nextButton = (Button) findViewById(R.id.bt_register_next);
		getCodeButton = (Button) findViewById(R.id.bt_register_get_code);
		backButton = findViewById(R.id.backBtnV);
		titleText = (TextView) findViewById(R.id.headerTitleV);
		rightImageButton = findViewById(R.id.rightImgBtnV);
		rightText = (TextView) findViewById(R.id.rightBtnV);
		codeImage=(ImageView) findViewById(R.id.bt_login_get_code_img);
		imageCodeInput= (EditText) findViewById(R.id.et_login_code_img);
		clearImageCodeButton=(Button) findViewById(R.id.bt_login_delete4);
	}

	@Override
	public void initData() {
		super.initData();
		clearPhoneButton.setOnClickListener(this);
		clearCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		clearImageCodeButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		titleText.setText(getResources().getString(R.string.register));
		rightText.setVisibility(View.GONE);
		rightImageButton.setVisibility(View.GONE);
		// Taken once per screen and reused in both the image URL and the verifyCode random
		// parameter, so both requests carry the same value.
		timestamp=System.currentTimeMillis();
		ActivityHelper.loadImageInto("genVerifyCode.do?random="+timestamp, codeImage, this, false, 2, false ,false, 0);
		codeImage.setOnClickListener(new RefreshCodeClickListener(this));
		// One onTick per second for a minute, then onFinish.
		timer=new CodeCountDownTimer(this, 60000, 1000);
		helper = new ActivityHelper(this);
		// Every request method clears params before filling it, so only the keys it puts are sent.
		params=BaseApplication.getConfig();
		// This constructor fills only activity, helper and timer, so only the verify callbacks are
		// used from this instance.
		requests = new RegisterRequests(this, helper,timer);
		
		phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
		imageCodeInput.addTextChangedListener(new ImageCodeTextWatcher(this));
		codeInput.addTextChangedListener(new CodeTextWatcher(this));
		phoneInput.setOnFocusChangeListener(new PhoneFocusListener(this));
		codeInput.setOnFocusChangeListener(new CodeFocusListener(this));
		imageCodeInput.setOnFocusChangeListener(new ImageCodeFocusListener(this));
	}
	/**
	 * Any phone length other than 11 shows phone_error and sends nothing. The random value joins
	 * timestamp and image code as strings, e.g. timestamp 123 with "ab12" gives "123ab12".
	 */
	private void sendVerifyCode(String tel){
		if(tel.length()!=11){
			helper.showToast(getResources().getString(R.string.phone_error));
		}else {
			params.clear();
			String mobileNo=DesCipher.encryptToHex(tel, AppConfig.desKey);
			params.put("tel", mobileNo);
			params.put("random",timestamp + imageCodeInput.getText().toString());
			RequestTasks.requestWithLoader("method=verifyCode", params,helper,this.requests.verifyCodeCallback);

		}
	}
	/**
	 * No checks are made here; the next button is enabled by the watchers only when both fields
	 * hold text. The code is sent as typed, while the caller trims the phone.
	 */
	private void checkVerifyCode(String tel,String code){
    	params.clear();
    	String mobileNo=DesCipher.encryptToHex(tel, AppConfig.desKey);
    	params.put("tel",mobileNo);
    	params.put("code", code);
    	//网络数据请求
        RequestTasks.requestWithLoader("method=verify", params,helper,this.requests.verifyResultCallback);
    }
    @Override
    public void onClick(View v) {
		// 执行父类点击回调
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_login_delete4://删除图形验证码按钮
			imageCodeInput.setText("");
			break;
		case R.id.bt_register_delete://删除手机号按钮
			phoneInput.setText("");
			break;
		case R.id.bt_register_get_code://获取验证码按钮
			// An empty image code stops the request with a toast before sendVerifyCode checks the
			// phone length.
			if (imageCodeInput.getText().toString().equals("")) {
				helper.showToast("请输入图形验证码！");
			} else {
				sendVerifyCode(phoneInput.getText().toString().trim());
			}
			break;
		case R.id.bt_register_delete2://删除验证码按钮
			codeInput.setText("");
			break;
		case R.id.bt_register_next://下一步按钮
			checkVerifyCode(phoneInput.getText().toString().trim(),codeInput.getText().toString());
			break;
		case R.id.backBtnV://返回按钮
			finish();
			break;
		default:
			break;
		}
    }

}
