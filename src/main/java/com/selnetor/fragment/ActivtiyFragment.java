/*
 * Shows a page listing activities in a WebView and hands every link the page tries to open to
 * ActivityHelper instead of navigating inside the view. onCreate builds the helper before
 * onCreateView builds the WebView, since the WebViewClient uses it on each link. The pull-down and
 * item-click callbacks, like the page, title and download hooks, add nothing beyond the base
 * behaviour.
 */
package com.selnetor.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;

import com.selnetor.R;
import com.selnetor.controller.parent.BackHandledFragment;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.AppConfig;
import com.selnetor.model.user.UserSession;
import com.selnetor.view.widget.PullDownView;

/**
 * 活动列表
 *
 */
public class ActivtiyFragment extends BackHandledFragment implements
        AdapterView.OnItemClickListener,
        PullDownView.OnPullDownListener {

    WebView webView;

    private View rootView;
    private ActivityHelper helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new ActivityHelper(getActivity(), null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_activity, container, false);
        initWebView();
        return rootView;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * 初始化WEBVIEW
     */
    private void initWebView(){
        webView = (WebView) rootView.findViewById(R.id.webView);
        webView.setWebChromeClient(new TitleChromeClient());
        webView.setWebViewClient(new PageViewClient(getActivity()));
        WebSettings settings = webView.getSettings();
        // JavaScript is enabled for the page's scripts, and wide viewport with overview mode
        // scales the page to fit the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setVerticalScrollbarOverlay(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setDownloadListener(new DownloadHandler());
        // The address is AppConfig.imgUrl plus the action path, so it follows whatever host that
        // setting holds.
        String url = AppConfig.imgUrl + "PtlMobile!activityList.action";
        webView.loadUrl(url);

        // Key events on the WebView go to a BackKeyListener holding this fragment, while
        // onBackPressed always reports the back press as not handled.
        webView.setOnKeyListener(new BackKeyListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onMore() {

    }

    private class PageViewClient extends WebViewClient {
        public PageViewClient(Context context){

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL containing "tel:" anywhere, e.g. "tel:12345" at index 0, is dialled; every
            // other URL is opened through the helper with the session uid added after "&uid=", so
            // the URL is expected to carry a query string already for uid to read as a parameter.
            int vcall = url.indexOf("tel:");
            if(vcall < 0){
                // 非电话链接在新页面中打开，附带当前用户uid
                helper.openWebSiteWithFlag(url + "&uid=" + UserSession.uid, "", "0");
            } else {
                helper.dialNumber(url);
            }
            // Returning true keeps the WebView from loading the URL itself, so this page never
            // navigates away.
            return true;
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
        }
    }

    private class TitleChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    private class DownloadHandler implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {

        }
    }
}
