/*
 * Holds the logged-in user's profile, counters and keys, plus start-up data and the shown
 * project's share details. All of these are static fields that any code reads or writes directly,
 * with no synchronisation. clearSession resets only the user group: strings become empty, ints
 * become 0, and the two user maps are emptied in place. The start-up maps and strings and the five
 * private project fields keep their values across it.
 */
package com.selnetor.model.user;

import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in user's values and the start-up data, shared by every screen.
 */
public class UserSession {
	// user
	public static String uid = "";
	/**
	 * Strings start as "" rather than null, so callers can compare or concatenate them without
	 * null checks until something assigns null.
	 */
	public static String token = "";
	public static String userName = "";
	public static String phoneNumber = "";
	public static String avatarUrl = "";
	public static String authStatus = "";
	public static String level = "";
	public static String levelDesc = "";
	public static String userType = "";
	public static String fansNum = "";
	public static String focusNum = "";
	public static String investNum = "";
	public static String applyNum = "";
	public static String activityNum = "";
	public static String projectNum = "";
	/**
	 * The int counters start at 0 by Java default, the same value clearSession restores.
	 */
	public static int point;
	public static int rank;
	public static int principal;
	public static int upAmount;
	public static int treasureGrowthAmount;
	public static int rPrjNum;
	public static int rMemberNum;
	public static int rFocusNum;
	public static int rActivityNum;
	public static String serviceName = "";
	public static String svcTime = "";
	public static String riskUrl = "";
	public static String riskLevel = "";
	public static String desKey = "";
	public static String encPwd = "";
	public static String param = "";
	public static String newFlag = "";
	public static String signNo = "";
	public static String qban = "";
	public static String qStatus = "";
	public static String qSignSts = "";
	public static String qSignTime = "";
	/**
	 * clearSession clears these map instances rather than replacing them, so a reference kept
	 * elsewhere sees them empty too.
	 */
	public static Map<String, Map<String, String>> activityMap = new HashMap<String, Map<String, String>>();
	public static Map<String, Map<String, String>> operationMap = new HashMap<String, Map<String, String>>();

	// start-up data
	public static Map<String, Map<String, String>> endpoints = new HashMap<String, Map<String, String>>();
	/**
	 * clearSession never touches these, so start-up data survives a logout and the next login.
	 */
	public static Map<String, Map<String, String>> marketingEntries = new HashMap<String, Map<String, String>>();
	public static String missionTitle = "";
	public static String missionDetail1 = "";
	public static String missionDetail2 = "";
	public static String applyTotalTip = "";
	public static String applyTotalAmount = "";
	public static String investTotalTip = "";
	public static String investTotalAmount = "";
	public static String sProjectNum = "";
	public static String dProjectNum = "";
	public static String pProjectNum = "";
	public static String companyNum = "";
	public static String registerNum = "";

	// the project being shown
	private static String logo = "";
	/**
	 * These fields are private and have setters only. Each setter overwrites the previous value,
	 * and clearSession leaves these fields as they are.
	 */
	private static String title = "";
	private static String shareContent = "";
	private static String shareUrl = "";
	private static String refreshUrl = "";

	public static void setLogo(String logo) {
		UserSession.logo = logo;
	}

	public static void setTitle(String title) {
		UserSession.title = title;
	}

	public static void setShareContent(String shareContent) {
		UserSession.shareContent = shareContent;
	}

	public static void setShareUrl(String shareUrl) {
		UserSession.shareUrl = shareUrl;
	}

	public static void setRefreshUrl(String refreshUrl) {
		UserSession.refreshUrl = refreshUrl;
	}

	/** Forgets the user; the start-up data stays. */
	public static void clearSession() {
		// Reset field by field, so a field added to the user group must also be added here or it
		// will outlive the logout.
		uid = "";
		token = "";
		userName = "";
		phoneNumber = "";
		avatarUrl = "";
		authStatus = "";
		level = "";
		levelDesc = "";
		userType = "";
		fansNum = "";
		focusNum = "";
		investNum = "";
		applyNum = "";
		activityNum = "";
		projectNum = "";
		point = 0;
		rank = 0;
		principal = 0;
		upAmount = 0;
		treasureGrowthAmount = 0;
		rPrjNum = 0;
		rMemberNum = 0;
		rFocusNum = 0;
		rActivityNum = 0;
		serviceName = "";
		svcTime = "";
		riskUrl = "";
		riskLevel = "";
		desKey = "";
		encPwd = "";
		param = "";
		newFlag = "";
		signNo = "";
		qban = "";
		qStatus = "";
		qSignSts = "";
		qSignTime = "";
		activityMap.clear();
		operationMap.clear();
	}
}
