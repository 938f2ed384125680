/*
 * Mutable static flags shared across the process; the values here are only their starting values.
 */
package com.selnetor.controller.utils;

public class GlobalFlags {
	public static int focusState = 2;
	public static boolean isOffline = false;
	public static int initialStatus = 1;
	public static boolean openProjectListOnResume = false;
}
