/*
 * Holds menu and placeholder labels as constants read from the application's string resources when
 * the class first loads. Because they are resolved only once, BaseApplication must already have an
 * instance before the first access, and the values keep the language in effect at that moment even
 * if the locale changes later.
 */
package com.selnetor.controller.utils;

import com.selnetor.R;
import com.selnetor.controller.parent.BaseApplication;

public class UiLabels {

	public static final String myLabel = BaseApplication.getInstance()
			.getResources().getString(R.string.my);

	public static final String projectListLabel = BaseApplication
			.getInstance().getResources().getString(R.string.project_list);

	public static final String bigBossLabel = BaseApplication.getInstance()
			.getResources().getString(R.string.big_boss);

	public static final String settingLabel = BaseApplication.getInstance()
			.getResources().getString(R.string.setting);

	public static final String activityLabel = BaseApplication.getInstance()
			.getResources().getString(R.string.activity);

	/**
	 * 全部主题
	 */
	public static final String allThemeLabel = BaseApplication.getInstance()
			.getResources().getString(R.string.all_theme);

	/**
	 * 我的主题
	 */
	public static final String myThemeLabel = BaseApplication.getInstance()
			.getResources().getString(R.string.my_theme);

	/**
	 * 数据为空
	 */
	public static final String nullDataLabel = BaseApplication.getInstance()
			.getResources().getString(R.string.null_data);

	/**
	 * Read from no_data, a different resource from null_data above.
	 */
	public static final String noDataLabel = BaseApplication.getInstance()
			.getResources().getString(R.string.no_data);
}
