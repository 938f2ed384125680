/*
 * Holds the state that the registration callbacks share. RegisterActivity uses the three-argument
 * constructor and RegisterEndActivity the two-argument one, and the other page's fields stay null.
 * Each instance creates its own four callbacks, and a callback works only when reached through the
 * instance built for its page.
 */
package com.selnetor.model.zhuce;

import android.os.CountDownTimer;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.ActivityHelper;

/**
 * 注册请求回调
 */
public class RegisterRequests {
	/** 注册界面 */
	RegisterActivity activity;
	/** 结束界面 */
	RegisterEndActivity endActivity;
	/** 帮助类 */
	ActivityHelper helper;
	/** 帮助类 */
	ActivityHelper endHelper;
	/** 计时器 */
	CountDownTimer timer;

	/** 获取验证码回调 */
	public RequestTasks.RequestCallback verifyCodeCallback = new VerifyCodeCallback(this);
	/** 验证结果回调 */
	public RequestTasks.RequestCallback verifyResultCallback = new VerifyResultCallback(this);
	/** 注册结果回调 */
	public RequestTasks.RequestCallback registerResultCallback = new RegisterResultCallback(
			this);
	/** 注册后登录回调 */
	public RequestTasks.RequestCallback loginAfterRegisterCallback = new LoginAfterRegisterCallback(
			this);

	public RegisterRequests(RegisterActivity activity, ActivityHelper helper,
			CountDownTimer timer) {
		super();
		this.activity = activity;
		this.helper = helper;
		this.timer = timer;
	}

	public RegisterRequests(RegisterEndActivity activity, ActivityHelper helper) {
		super();
		this.endActivity = activity;
		this.endHelper = helper;
	}

}
