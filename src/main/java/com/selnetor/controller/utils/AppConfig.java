/*
 * Loads app-wide settings from the config resource bundle into static fields once, when the class
 * is first used. Property keys differ from field names; desKey, for example, comes from
 * default3DESKey. A missing bundle or key fails class initialisation, so every later use of
 * AppConfig fails too.
 */
package com.selnetor.controller.utils;

import java.util.ResourceBundle;

public class AppConfig {
	public static final String baseUrl;
	public static final String packageName;
	public static final String desKey;
	/**
	 * imgUrl and imgDefaultUrl are not final and can be reassigned at run time; the other values
	 * are fixed after loading.
	 */
	public static String imgUrl;
	public static String imgDefaultUrl;
	public static final String versionUrl;
	public static final String prjDetailUrl;
	public static final String comDetailUrl;
	public static final String checkDetailUrl;

	static {
		ResourceBundle config = ResourceBundle.getBundle("config");
		baseUrl = config.getString("URL");
		packageName = config.getString("packageName");
		desKey = config.getString("default3DESKey");
		imgUrl = config.getString("ipImgUrl");
		imgDefaultUrl = config.getString("ipImgUrlDefaultImg");
		versionUrl = config.getString("appVersionName");
		prjDetailUrl = config.getString("prjDtlUrl");
		comDetailUrl = config.getString("comDtlUrl");
		checkDetailUrl = config.getString("chkDtlUrl");
	}
}
