/*
 * Wraps a ShareSDK OnekeyShare dialog for one Activity: the setters replace the default title,
 * slogan, image and link fields, and show builds a fresh OnekeyShare from whatever the fields hold
 * at that moment, so every setter must run before show. The same site link serves as both share
 * URL and site URL, and the title is reused in the comment and the venue description.
 */
package com.selnetor.controller.utils;

import android.app.Activity;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.selnetor.R;

/**
 * 通用的ShareSDK分享控制
 */
public class ShareHelper {

    private String shareSlogan = "星帆,用爱投资，用心助力企业成";//分享语录
    private String shareTitle = "星帆";//分享标题
    private String shareImageUrl = AppConfig.imgDefaultUrl;//分享图片
    private String shareSiteUrl = "http://www.xingfan.example";//分享时跳转到网站的地址
    private String shareTitleUrl = "http://www.xingfan.example";//标题打开地址

    /**
     * Passed to VisibilityTextContent on every show; false unless setTextContentVisible changes
     * it.
     */
    private boolean textContentVisible = false;

    private Activity activity;

    public ShareHelper(Activity activity){
        this.activity = activity;
    }

    /**
     * 显示并进入分享
     * @param showSilent 是否静默模式，静默模式则不显示预览界面
     * @param shareModel 指定分享的平台，为null时不指定
     * @param moments 未使用
     */
    public void show(boolean showSilent,String shareModel,boolean moments){
        OnekeyShare oks = new OnekeyShare();
        oks.setNotification(R.drawable.ap_icon, "星帆");
        oks.setTitle(shareTitle);
        oks.setTitleUrl(shareTitleUrl);
        oks.setText(shareSlogan);
        oks.setSite("星帆");
        oks.setSiteUrl(shareSiteUrl);
        oks.VisibilityTextContent(textContentVisible);//设置文本内容是否可见
        oks.setImagePath("");
        oks.setImageUrl(shareImageUrl);
        oks.setUrl(shareSiteUrl);
        oks.setComment(shareTitle+" http://www.xingfan.example");
        oks.setVenueName("星帆");
        oks.setVenueDescription(shareTitle);
        oks.setSilent(showSilent);

        if (shareModel != null) oks.setPlatform(shareModel);
        oks.setDialogMode();//开启dialog模式
        oks.disableSSOWhenAuthorize();//授权时不使用SSO
        // A new OnekeyShare is built on each call, so nothing from an earlier show carries over
        // except this helper's fields.
        oks.show(activity);
    }

    public void setTextContentVisible(boolean textContentVisible) {
        this.textContentVisible = textContentVisible;
    }

    public void setShareSlogan(String shareSlogan) {
        this.shareSlogan = shareSlogan;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareImageUrl(String shareImageUrl) {
        // Null or empty input is ignored, so the previous image URL, initially
        // AppConfig.imgDefaultUrl, stays in use.
        if (shareImageUrl!=null && !shareImageUrl.equals("")) this.shareImageUrl = shareImageUrl;
    }

    public void setShareSiteUrl(String shareSiteUrl) {
        this.shareSiteUrl = shareSiteUrl;
    }

    public void setShareTitleUrl(String shareTitleUrl) {
        this.shareTitleUrl = shareTitleUrl;
    }
}
