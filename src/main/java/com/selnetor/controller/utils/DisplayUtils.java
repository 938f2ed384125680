/*
 * Reads the default display's metrics through the WindowManager and returns its width or height in
 * pixels; each call fills a fresh DisplayMetrics, so the values follow the current orientation.
 */
package com.selnetor.controller.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕参数工具
 */
public class DisplayUtils {

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context){
        WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);//创建窗口管理器
        DisplayMetrics displayMetrics = new DisplayMetrics();//创建窗口屏幕对象
        manager.getDefaultDisplay().getMetrics(displayMetrics);//获取屏幕大小
        // The value is in raw pixels, not density-independent units.
        return displayMetrics.widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context){
        WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);//创建窗口管理器
        DisplayMetrics displayMetrics = new DisplayMetrics();//创建窗口屏幕对象
        manager.getDefaultDisplay().getMetrics(displayMetrics);//获取屏幕大小
        return displayMetrics.heightPixels;
    }

}
