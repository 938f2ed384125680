/*
 * Handles taps on the splash advertisement image by opening its target link and then pushing the
 * splash countdown back.
 */
package com.selnetor;

import android.view.View;

import com.selnetor.controller.utils.AppConfig;

class AdClickListener implements  View.OnClickListener {
    private final  String targetUrl;
    final StartupCallback owner;
    AdClickListener(StartupCallback startupCallback,String url){
        owner = startupCallback;
        targetUrl = url;
    }

    @Override
    public void onClick(View v) {
        // A target containing "http" is opened as given; any other value is treated as a path and
        // appended to AppConfig.imgUrl.
        if (targetUrl.contains("http")) {
            owner.owner.helper.openUrl(targetUrl);
        } else {
            String url = AppConfig.imgUrl + targetUrl;
            owner.owner.helper.openUrl(url);
        }
        // The Countdown thread then sees 6, 7, 8 and 9 on its next ticks and opens the next page
        // on the fifth tick, when it sees 10.
        owner.owner.countdownSeconds = 6;
    }
}
