/*
 * Holds the splash state shared by the startup and login callbacks and the click listeners: the
 * activity, its helper, both callbacks, the countdown counter and its thread. The Countdown thread
 * wakes every second and opens the next page when the counter reaches 10. A listener can push it
 * back by resetting the counter or stop it with the volatile flag.
 */
package com.selnetor;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.controller.utils.ActivityHelper;

import java.util.Properties;

public class SplashStartup {
    SplashActivity splashActivity;
    ActivityHelper helper;
    public SplashStartup(SplashActivity activity, ActivityHelper helper) {
        this.helper = helper;
        splashActivity = activity;
    }

    /**
     * Clears the Properties returned by BaseApplication.getConfig and fills it with the saved
     * encoded phone and password for the login request.
     */
    final Properties buildParams() {
        params = BaseApplication.getConfig();
        params.clear();
        params.put("tel", helper.getString("telEncode", ""));
        params.put("pwd", helper.getString("pwdEncode", ""));
        return params;
    }

    private Properties params;
    public RequestTasks.RequestCallback loginCallback = new LoginCallback(this);
    public RequestTasks.RequestCallback startupCallback = new StartupCallback(this);
    /**
     * Seconds counted so far; AdClickListener resets it to 6.
     */
    int countdownSeconds = 0;
    Countdown countdownThread = new Countdown();

    public class Countdown extends Thread {
        public volatile boolean stopped = false;
        @Override
        public void run() {
            super.run();
            // Starting from 0, the counter is read after each one-second sleep. The 11th tick sees
            // 10 and opens the next page, about 11 seconds after start.
            while (!stopped) {
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Checked again after the sleep, so a stop set during the sleep prevents a second
                // navigation.
                if (stopped) {
                    break;
                }
                if (countdownSeconds == 10) {
                    splashActivity.enterNextPage();
                    break;
                } else if (countdownSeconds > 10) {
                    break;
                }
                countdownSeconds ++;
            }
        }
    }
}
