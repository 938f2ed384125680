/*
 * Shows a web page inside the app under a header with a back button and a title. initViews finds
 * the views that initData uses. initData reads the "title" and "site" extras, turns on JavaScript
 * and loads the site. The title is kept in a field so PageTitleClient can show the page's own
 * title when the passed title is empty; a non-empty title is never replaced.
 */
package com.selnetor.web;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.parent.BaseActivity;
import com.selnetor.controller.utils.ActivityHelper;

/**
 * 内嵌网页:标题栏(返回、标题)和加载 site 的 WebView。标题为空时显示网页自己的标题。
 */
public class WebActivity extends BaseActivity {
    private Button backButton;
    private TextView headerTitleView;
    private WebView webView;
    private String title;

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.activity_web);
        backButton = findViewById(R.id.backBtnV);
        headerTitleView = findViewById(R.id.headerTitleV);
        webView = findViewById(R.id.wv_web);
    }

    @Override
    public void initData() {
        super.initData();
        backButton.setOnClickListener(this);
        title = ActivityHelper.getStringExtra(getIntent(), "title");
        headerTitleView.setText(title);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new PageTitleClient());
        webView.loadUrl(ActivityHelper.getStringExtra(getIntent(), "site"));
    }

    /**
     * Shows the page's own title when no title was passed.
     */
    class PageTitleClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String pageTitle) {
            if (title.equals("")) {
                headerTitleView.setText(pageTitle);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.backBtnV) {
            finish();
        }
    }
}
