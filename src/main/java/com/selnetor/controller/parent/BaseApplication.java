/*
 * Application subclass that, when created, publishes itself and a fresh empty Properties object
 * through static fields; both static getters return null until onCreate has run.
 */
package com.selnetor.controller.parent;

import android.app.Application;

import cn.jpush.android.api.d;

import java.util.Properties;

public class BaseApplication extends Application{
	//公共参数
	public static BaseApplication instance = null;
	/**
	 * Every caller gets this same Properties object, and BaseFragment instances take it as their
	 * params, so clearing it in one place clears it for all of them.
	 */
	public static Properties config = null;
	
	@Override
	public void onCreate() {
		//初始化数据
		super.onCreate();
		this.initConfig();
		/**
		 * JPush推送设置
		 */
		d.a(true);
		d.a(this);
	}
	
	private void initConfig(){
		instance = this;
		//传递参数
		config = new Properties();
	}
	
	/**
	 * 获得当前应用的基本对象
	 */
	public static BaseApplication getInstance(){
		return instance;
	}
	
	/**
	 * 传参数
	 */
	public static Properties getConfig(){
		return config;
	}
}
