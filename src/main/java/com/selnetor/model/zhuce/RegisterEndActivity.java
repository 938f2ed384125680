/*
 * Final registration step, opened by VerifyResultCallback with the phone number in the "tel"
 * extra. The user enters a name and a second phone number, ticks the agreement box, and submits.
 * register sends encrypted tel, name, pwd and recommendTel to method=regedit, and
 * RegisterResultCallback reads tel, encodedTel and encodedPwd back from this activity to store
 * them and log in.
 */
package com.selnetor.model.zhuce;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.BaseActivity;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.AppConfig;
import com.selnetor.controller.utils.crypto.DesCipher;
import com.selnetor.model.user.UserSession;

import java.util.Properties;

/**
 * 注册结束页
 */
public class RegisterEndActivity extends BaseActivity {

	/** 用户名输入框 */
	EditText nameInput;
	/** 用户手机号输入框 */
	EditText phoneInput;
	/** 删除用户名按钮 */
	Button clearNameButton;
	/** 删除用户手机号按钮 */
	Button clearPhoneButton;
	/** 是否同意协议 */
	private boolean agreed = false;
	/** 同意协议勾选框 */
	private TextView checkText;
	/** 查看协议 */
	private TextView contractText;
	/** 提交按钮 */
	Button submitButton;
	/** 返回按钮 */
	private View backButton;
	/** 页面大标题 */
	private TextView titleText;
	/** 右侧按钮 */
	private View rightImageButton;
	/** 右侧文字按钮 */
	private TextView rightText;
	/** 请求服务器配置 */
	private Properties params;
	/** 帮助类：用于显示提示信息 */
	private ActivityHelper helper;
	/** 请求回调类 */
	private RegisterRequests requests;
	/** 输入的手机号 */
	public String tel="";
	/** 加密后的手机号 */
	public String encodedTel="";
	/** 加密后的密码 */
	public String encodedPwd="";
	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.activity_register_end);
		nameInput = (EditText) findViewById(R.id.et_register_end_name);
		phoneInput = (EditText) findViewById(R.id.et_register_end_phone);
		clearNameButton = (Button) findViewById(R.id.bt_register_end_delete);
		clearPhoneButton = (Button) findViewById(R.id.bt_register_end_delete2);
		checkText = (TextView) findViewById(R.id.tv_register_end_check);
		contractText = (TextView) findViewById(R.id.tv_register_end_contract);
		submitButton = (Button) findViewById(R.id.bt_register_end_submit);
		backButton = findViewById(R.id.backBtnV);
		titleText = (TextView) findViewById(R.id.headerTitleV);
		rightImageButton = findViewById(R.id.rightImgBtnV);
		rightText = (TextView) findViewById(R.id.rightBtnV);
	}

	/**
	 * The two-argument RegisterRequests constructor fills only endActivity and endHelper, which
	 * are the fields the register and login callbacks use.
	 */
	@Override
	public void initData() {
		super.initData();
		clearNameButton.setOnClickListener(this);
		clearPhoneButton.setOnClickListener(this);
		checkText.setOnClickListener(this);
		contractText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		titleText.setText(getResources().getString(R.string.register));
		rightText.setVisibility(View.GONE);
		rightImageButton.setVisibility(View.GONE);
		helper = new ActivityHelper(this, null);
		params = BaseApplication.getConfig();
		requests = new RegisterRequests(this, helper);
		nameInput.addTextChangedListener(new NameTextWatcher(this));
		phoneInput.addTextChangedListener(new EndPhoneTextWatcher(this));
		nameInput.setOnFocusChangeListener(new NameFocusListener(this));
		phoneInput.setOnFocusChangeListener(new EndPhoneFocusListener(this));
	}
	/**
	 * tel is read from the launching intent on each submit; when it is empty, nothing is sent and
	 * no message is shown. tel, encodedTel and encodedPwd are set before the request so the
	 * callback can read them.
	 */
	private void register(){
		// Clearing first keeps keys left from any earlier request out of this one.
		params.clear();
		tel=ActivityHelper.getStringExtra(getIntent(), "tel");
		if(!tel.equals("")&&tel!=null){
			encodedTel=DesCipher.encryptToHex(tel, AppConfig.desKey);
			encodedPwd=DesCipher.encryptToHex(tel.substring(tel.length()-6), AppConfig.desKey);
			// The second phone field is encrypted even when empty, so recommendTel is always put
			// into params.
			String recommendTel=DesCipher.encryptToHex(phoneInput.getText().toString(),AppConfig.desKey);
			String name=nameInput.getText().toString().trim();
			params.put("tel", encodedTel);
			params.put("name",name);
			params.put("pwd",encodedPwd);
			params.put("recommendTel", recommendTel);
			RequestTasks.requestWithLoader("method=regedit", this.params, helper, requests.registerResultCallback);
		}
		
	}

	@Override
	public void onClick(View v) {
		// 执行父类点击回调
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_register_end_delete:// 删除用户名按钮
			nameInput.setText("");
			break;
		case R.id.bt_register_end_delete2:// 删除用户手机号按钮
			phoneInput.setText("");
			break;
		case R.id.bt_register_end_submit:// 提交按钮
			// Submit goes ahead only once the box is ticked; otherwise the read_2 string is shown
			// as a toast.
			if (agreed) {
				register();
			} else {
				helper.showToast(getString(R.string.read_2));
			}
			break;
		case R.id.tv_register_end_check:// 勾选框
			// Each tap flips agreed and swaps the check drawable together, so the image always
			// matches the flag.
			if (agreed) {
				checkText.setBackgroundResource(R.drawable.login_check);
				agreed = false;
			} else {
				checkText.setBackgroundResource(R.drawable.login_check2);
				agreed = true;
			}
			break;
		case R.id.tv_register_end_contract:
			try {
				// Builds the agreement URL from AppConfig.imgUrl and the "uri" entry of endpoint
				// "9"; any exception, such as a missing entry, is caught and printed, and nothing
				// opens.
				String uri=AppConfig.imgUrl + UserSession.endpoints.get("9").get("uri");
				Log.d("uri", uri);
				helper.openUrl(uri);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.backBtnV:// 返回按钮
			finish();
			break;
		default:
			break;
		}
	}

}
