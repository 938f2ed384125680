/*
 * Shows one project's detail screen: a scroll view with a web page for the selected tab, plus a
 * list whose header holds the project summary views and whose footer holds an agreement button.
 * initViews looks up the views and inflates the header and footer, and initData must run after it:
 * it wires the click handlers, reads the project code from the intent, creates
 * ProjectDetailController with the shared dataList, and sends the detail, investor-list and
 * notification requests whose callbacks that controller supplies. Each of the three tabs rebuilds
 * dataList from intent extras and points the web view at a different address. Taps on the
 * notification, invest and share controls read public fields such as notifyUrl, investUrl,
 * projectTitle and shareUrl, which this class itself never assigns.
 */
package com.selnetor.model.xiangmu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.controller.parent.PullDownActivity;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.AppConfig;
import com.selnetor.controller.utils.GlobalFlags;
import com.selnetor.controller.utils.DisplayUtils;
import com.selnetor.controller.utils.ShareHelper;
import com.selnetor.model.user.UserSession;
import com.selnetor.model.shequ.CommunityListActivity;
import com.selnetor.model.xiangmu.detail.ProjectDetailController;
import com.selnetor.view.widget.PullDownView;
import com.selnetor.view.widget.dialog.RoundProgressBar;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目类
 * 
 */
public class ProjectActivity extends PullDownActivity implements com.selnetor.view.widget.PullDownView.OnPullDownListener, android.widget.AdapterView.OnItemClickListener {

	/**
	 * Created in initData with this activity; it is passed to the detail request and the
	 * controller, and it opens pages and dials numbers for the click handlers.
	 */
	private ActivityHelper intentHelper;
	/**
	 * Most views are public and are only looked up here; ProjectDetailController is handed this
	 * activity, so it can reach them.
	 */
	public LinearLayout titleLayout;
	public FrameLayout stateLayout;
	public LinearLayout detailsHeaderLayout;
	private LinearLayout footerLayout;
	private LinearLayout communityLayout, commentLayout;
	public LinearLayout submitLayout;
	public LinearLayout investLayout;
	public Button investBtn;
	private Button agreementButton;
	/**
	 * Package-private, so classes in the same package that receive this activity can read the
	 * scroll position.
	 */
	ScrollView detailsScrollView;
	// 当前视图
	private View detailsContentView;
	/**
	 * Supplies the detail, investors, notify and focus callbacks and the adapter's viewProvider.
	 * It exists only after initData, so loadNotify, requestFocus and onRestart depend on initData
	 * having run.
	 */
	private ProjectDetailController projectDataHelper;
	private String requestTag = "";
	private Button backButton;
	private Button rightButton;
	public ImageView titleImageView;
	public TextView tab1Text, tab2Text, tab3Text, titleText, otcNumberText, otcCodeText, nameText, finAmountText, finAmountSmallText;
	public TextView returnValueText, helpText, attentionButton, percentView, percentTitleView, moneyText;
	public TextView notifyText, investText;
	public TextView attentionLabelText, timeView, personText, stateView;
	private TextView headerTitleText, backTopView;
	public RoundProgressBar progressCircle;
	/**
	 * Scratch slot: each list row gets a fresh HashMap before it is filled, so rows already in
	 * dataList are never changed by later rows.
	 */
	private Map<String, String> featureMap;
	/**
	 * Holds "1" or "0", sent as the type of the prjFocus request and chosen from
	 * GlobalFlags.focusState.
	 */
	private String attentionState;
	private boolean autoLoad = true;
	public WebView detailsWebView;
	// 项目编号
	public String projectCode;
	// 公司编号
	public String companyCode;
	public String projectTitle;
	public String shareTitle;
	public String shareUrl;
	/**
	 * Both start empty, so the notification and invest texts do nothing when tapped until some
	 * other code stores an address here.
	 */
	public String notifyUrl = "";
	public String investUrl = "";
	int offset = 0;
	public LinearLayout investorsLayout;
	/**
	 * Built at field setup with this activity and attached to the scroll view in initData.
	 */
	private View.OnTouchListener touchListener = new ScrollTouchListener(this);

	@Override
	public void initViews() {
		super.initViews();
		// The parent's setup runs before this layout is set, and every findViewById below depends
		// on this layout.
		setContentView(R.layout.activity_project);
		this.backButton = (Button) this.findViewById(R.id.backBtnV);
		this.rightButton = (Button) this.findViewById(R.id.rightImgBtnV);
		this.headerTitleText = (TextView) this.findViewById(R.id.headerTitleV);
		// Inflated without a parent, so this header is not part of the content view: its children
		// must be found through detailsHeaderLayout, and it joins the list only in initData.
		detailsHeaderLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.adapter_project_header_view, null);

		submitLayout = (LinearLayout) this.findViewById(R.id.ll_details_submit);
		investBtn = (Button) this.findViewById(R.id.tv_details_invest);
		communityLayout = (LinearLayout) this.findViewById(R.id.ll_details_community);
		commentLayout = (LinearLayout) this.findViewById(R.id.ll_details_comment);
		// The agreement button lives inside this separately inflated footer, not in the activity
		// layout.
		footerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.adapter_project_foot, null);
		agreementButton = (Button) footerLayout.findViewById(R.id.bt_project_agreement_style);
		titleLayout = (LinearLayout) this.findViewById(R.id.ll_project_title);
		notifyText = (TextView) this.findViewById(R.id.tv_project_notfc);
		investText = (TextView) this.findViewById(R.id.tv_project_invest);
		detailsScrollView = (ScrollView) this.findViewById(R.id.sv_projectDtl_scroll);
		backTopView = (TextView) this.findViewById(R.id.tv_project_backtop);
		investorsLayout = (LinearLayout) this.findViewById(R.id.ll_projectDtl_investors);
		// 各类Item对应的头部View的初始化。
		this.initDetailHeader();
	}

	@Override
	public void initData() {
		super.initData();
		this.backButton.setOnClickListener(this);
		this.rightButton.setOnClickListener(this);
		this.rightButton.setVisibility(View.VISIBLE);
		this.rightButton.setBackgroundResource(R.drawable.select_project_tj_button);
		tab1Text.setOnClickListener(this);
		tab2Text.setOnClickListener(this);
		tab3Text.setOnClickListener(this);
		this.attentionButton.setOnClickListener(this);
		this.helpText.setOnClickListener(this);
		this.personText.setOnClickListener(this);
		submitLayout.setOnClickListener(this);
		investBtn.setOnClickListener(this);
		communityLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		agreementButton.setOnClickListener(this);
		notifyText.setOnClickListener(this);
		investText.setOnClickListener(this);
		backTopView.setOnClickListener(this);
		// 给项目详情滚动视图设置触摸监听事件。
		detailsScrollView.setOnTouchListener(touchListener);
		// 获取滚动视图中的内容视图。
		if (detailsContentView == null) {
			detailsContentView = detailsScrollView.getChildAt(0);
		}
		// Tab one starts selected, with the same colours the first-tab click sets.
		tab3Text.setBackgroundResource(R.drawable.shape_border_write);
		tab1Text.setBackgroundResource(R.drawable.shape_button_red_angle);
		tab2Text.setBackgroundResource(R.drawable.shape_border_write);
		tab1Text.setTextColor(Color.parseColor("#ffffff"));
		tab2Text.setTextColor(Color.parseColor("#f74a3d"));
		tab3Text.setTextColor(Color.parseColor("#f74a3d"));
		this.headerTitleText.setText(this.getResources().getString(R.string.project_details));
		// Every request and page address below uses this code, so it is read before any of them.
		projectCode = ActivityHelper.getStringExtra(this.getIntent(), "prjCode");
		this.intentHelper = new ActivityHelper(this, null);
		// Created after intentHelper because it receives it, and before the adapter and requests,
		// which use its viewProvider and callbacks.
		this.projectDataHelper = new ProjectDetailController(this, intentHelper, dataList, autoLoad);
		// Needs an endpoints entry under "5". Example: uri "p?code=", code "A1" and uid "u9" give
		// "p?code=A1&uid=u9" before toFullUrl.
		UserSession.setShareUrl(ActivityHelper.toFullUrl(UserSession.endpoints.get("5").get("uri") + projectCode + "&uid=" + UserSession.uid));
		UserSession.setRefreshUrl(ActivityHelper.toFullUrl(UserSession.endpoints.get("5").get("uri") + projectCode + "&uid=" + UserSession.uid));
		pullDownView = (PullDownView) findViewById(R.id.projectListView);
		pullDownView.setOnPullDownListener(this);
		listView = pullDownView.getListView();
		listView.setDivider(null);
		listView.setOnItemClickListener(this);
		listView.setDivider(null);
		adapter = new PullDownAdapter(this, dataList, projectDataHelper.viewProvider);
		// Header and footer are added before setAdapter, as older platform ListViews require; the
		// header is passed as not selectable.
		listView.addHeaderView(detailsHeaderLayout, null, false);
		listView.addFooterView(footerLayout);
		listView.setAdapter(adapter);
		// Pull header and footer are hidden, which fits the empty onRefresh and onMore.
		pullDownView.setHideFooter();
		pullDownView.setHideHeader();
		dataList.clear();
		// params is the inherited map, reused by onRestart with the same two keys.
		params.put("uid", UserSession.uid);
		params.put("prjCode", projectCode);
		RequestTasks.requestWithLoaderAndDefault("method=prjDtl", params, intentHelper, this.projectDataHelper.detailCallback, requestTag);
		// 投资记录
		Properties investProperties = new Properties();
		investProperties.put("prjCode", projectCode);
		investProperties.put("pageNo", "-1");
		RequestTasks.request("method=investUserList", investProperties, this.projectDataHelper.investorsCallback);
		this.loadNotify();
		// 加载默认选中的详情。
		pullDownView.setVisibility(View.GONE);
		titleLayout.setVisibility(View.VISIBLE);
		this.initWebView();
		detailsWebView.setVisibility(View.VISIBLE);
	}

	/**
	 * 判断View是否可见，并设置返回顶部按钮的状态。
	 */
	final void updateBackTopVisibility() {
		// 滑到内容底部时显示返回顶部按钮，否则滚动超过一屏才显示。
		if (detailsContentView != null && detailsContentView.getMeasuredHeight() <= detailsScrollView.getScrollY() + detailsScrollView.getHeight()) {
			backTopView.setVisibility(View.VISIBLE);
		} else if (detailsScrollView.getScrollY() <= DisplayUtils.getScreenHeight(this)) {
			backTopView.setVisibility(View.GONE);
		} else if (detailsScrollView.getScrollY() > DisplayUtils.getScreenHeight(this)) {
			backTopView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 项目消息通知加载
	 */
	private void loadNotify() {
		// Sends only the user id; the reply goes to the controller's notify callback.
		Properties props = new Properties();
		props.put("uid", UserSession.uid);
		RequestTasks.request("method=myNotify", props, this.projectDataHelper.notifyCallback);
	}

	/**
	 * 
	 * WebViewClient
	 */
	private class ProjectWebViewClient extends WebViewClient {

		/**
		 * The context argument is not kept.
		 */
		public ProjectWebViewClient(Context context) {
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
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Any address that contains "tel:" anywhere goes to the dialer; every other address
			// loads in this same WebView, and returning true stops the WebView from handling it
			// again.
			if (url.indexOf("tel:") >= 0) {
				intentHelper.dialNumber(url);
			} else {
				view.loadUrl(url);
			}
			return true;
		}
	}

	/**
	 * ChromeClient
	 * 
	 * 
	 */
	private class ProjectChromeClient extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}

	}

	/**
	 * 下载监听
	 * 
	 * 
	 */
	private class ProjectDownloadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

		}
	}

	/**
	 * 初始化WebView
	 */
	private void initWebView() {
		detailsWebView = (WebView) this.findViewById(R.id.wb_project_details);
		detailsWebView.setWebChromeClient(new ProjectChromeClient());
		detailsWebView.setWebViewClient(new ProjectWebViewClient(this));
		WebSettings websettings = detailsWebView.getSettings();
		// JavaScript is enabled, and the wide viewport with overview mode fits the page to the
		// view width.
		websettings.setJavaScriptEnabled(true);
		websettings.setSupportZoom(true);
		websettings.setUseWideViewPort(true);
		websettings.setLoadWithOverviewMode(true);
		detailsWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		detailsWebView.setVerticalScrollbarOverlay(true);
		detailsWebView.setHorizontalScrollBarEnabled(true);
		detailsWebView.setDownloadListener(new ProjectDownloadListener());
		// AppConfig.prjDetailUrl must already end where a query parameter can follow, as "uid=" is
		// appended straight after it.
		detailsWebView.loadUrl(AppConfig.prjDetailUrl + "uid=" + UserSession.uid + "&prjCode=" + projectCode);
	}

	/**
	 * Both stay empty because initData hides the pull header and footer.
	 */
	public void onRefresh() {
	}

	public void onMore() {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	// stop转为running的时候
	protected void onRestart() {
		// Returning to this screen empties the list and sends only the detail request again; the
		// investor and notification requests are not repeated.
		super.onRestart();
		dataList.clear();
		adapter.notifyDataSetChanged();
		params.put("uid", UserSession.uid);
		params.put("prjCode", projectCode);
		RequestTasks.requestWithLoaderAndDefault("method=prjDtl", params, intentHelper, this.projectDataHelper.detailCallback, requestTag);
	}

	/**
	 * 初始化详情头部
	 */
	private void initDetailHeader() {
		finAmountSmallText = (TextView) this.detailsHeaderLayout.findViewById(R.id.tv_details_sm_finAmtV);
		titleImageView = (ImageView) this.detailsHeaderLayout.findViewById(R.id.iv_details_title_img);
		titleText = (TextView) this.detailsHeaderLayout.findViewById(R.id.tv_details_title);
		otcNumberText = (TextView) this.detailsHeaderLayout.findViewById(R.id.tv_details_otc_number);
		otcCodeText = (TextView) this.detailsHeaderLayout.findViewById(R.id.tv_details_otc_code);
		nameText = (TextView) this.detailsHeaderLayout.findViewById(R.id.tv_details_name);
		finAmountText = (TextView) this.detailsHeaderLayout.findViewById(R.id.tv_details_finAmtV);
		returnValueText = (TextView) this.detailsHeaderLayout.findViewById(R.id.tv_details_returnValueV);
		helpText = (TextView) this.detailsHeaderLayout.findViewById(R.id.tv_details_help); // 我来帮他
		attentionButton = (TextView) this.detailsHeaderLayout.findViewById(R.id.tv_details_attention); // 关注
		attentionLabelText = (TextView) this.detailsHeaderLayout.findViewById(R.id.tv_details_attention_text); // 已经关注状态
		progressCircle = (RoundProgressBar) this.detailsHeaderLayout.findViewById(R.id.pb_details_proportionRatingBar);// 订阅进度条
		percentView = (TextView) this.detailsHeaderLayout.findViewById(R.id.tv_details_proportionRatingBarText);// 进度比率
		percentTitleView = (TextView) this.detailsHeaderLayout.findViewById(R.id.tv_details_proportionRatingBar); // 目前比例
		moneyText = (TextView) this.detailsHeaderLayout.findViewById(R.id.tv_details_money); // 项目进度
		stateLayout = (FrameLayout) this.detailsHeaderLayout.findViewById(R.id.rl_details_state);
		timeView = (TextView) this.detailsHeaderLayout.findViewById(R.id.tv_details_time);
		stateView = (TextView) this.detailsHeaderLayout.findViewById(R.id.tv_details_state);
		personText = (TextView) this.detailsHeaderLayout.findViewById(R.id.tv_details_person);
		investLayout = (LinearLayout) this.detailsHeaderLayout.findViewById(R.id.ll_details_invest_layout);
		tab1Text = (TextView) this.detailsHeaderLayout.findViewById(R.id.sign_tv1);
		tab2Text = (TextView) this.detailsHeaderLayout.findViewById(R.id.sign_tv2);
		tab3Text = (TextView) this.detailsHeaderLayout.findViewById(R.id.sign_tv3);
	}

	/**
	 * 项目关注
	 * 
	 * @param uid
	 * @param code
	 * @param type
	 */
	private void requestFocus(String uid, String code, String type) {
		// This local map hides the inherited params field, so the focus request leaves it
		// unchanged.
		Properties params = new Properties();
		params.put("uid", uid);
		params.put("prjCode", code);
		params.put("type", type);
		RequestTasks.request("method=prjFocus", params, this.projectDataHelper.focusCallback);
	}

	/**
	 * 融资项目Item构建。
	 */
	private void buildFinancingItems() {
		// Rows come in this order: the untitled financing title, the financing description, an
		// optional notify tip, then one row per entry in the finFeatureList JSON.
		dataList.clear();
		String prjFinTitle = ActivityHelper.getStringExtra(this.getIntent(), "finTitle");
		this.featureMap = new HashMap<String, String>();
		this.featureMap.put("featureTitle", "");
		this.featureMap.put("featureDesc", prjFinTitle);
		dataList.add(featureMap);
		this.featureMap = new HashMap<String, String>();
		String prjTitle = ActivityHelper.getStringExtra(this.getIntent(), "prjDesc");
		this.featureMap.put("featureTitle", BaseApplication.getInstance().getResources().getString(R.string.financing));
		this.featureMap.put("featureDesc", prjTitle);
		dataList.add(featureMap);
		String notifyTitle = ActivityHelper.getStringExtra(this.getIntent(), "notifyTip");
		// The tip row is added only when the extra is not empty.
		if (!notifyTitle.equals("")) {
			this.featureMap = new HashMap<String, String>();
			this.featureMap.put("featureTitle", BaseApplication.getInstance().getResources().getString(R.string.notify_tip));
			this.featureMap.put("featureDesc", notifyTitle);
			dataList.add(featureMap);
		}
		try {
			String prjFinItemString = ActivityHelper.getStringExtra(this.getIntent(), "finFeatureList");
			if (prjFinItemString != null && !prjFinItemString.equals("")) {
				// Example: "[{\"featureTitle\":\"A\"}]" adds one row with title "A" and, through
				// optString, empty image and description. A parse failure is caught, and rows
				// added before it stay in the list.
				JSONArray prjFinJson = new JSONArray(prjFinItemString);
				for (int i = 0; i < prjFinJson.length(); i++) {
					JSONObject jsonobject = prjFinJson.getJSONObject(i);
					this.featureMap = new HashMap<String, String>();
					this.featureMap.put("featureTitle", jsonobject.optString("featureTitle"));
					this.featureMap.put("featureImgUrl", jsonobject.optString("featureImgUrl"));
					this.featureMap.put("featureDesc", jsonobject.optString("featureDesc"));
					dataList.add(featureMap);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 公司的简单介绍
	 */
	private void buildCompanyItems() {
		// The first row carries the company summary and a featureUrl; the second carries only the
		// full description and has no title key.
		dataList.clear();
		// 公司简介。
		this.featureMap = new HashMap<String, String>();
		this.featureMap.put("featureTitle", this.getString(R.string.enterprise_brie_introduction));
		this.featureMap.put("featureDesc", ActivityHelper.getStringExtra(this.getIntent(), "compSimpDesc"));
		this.featureMap.put("featureUrl", ActivityHelper.getStringExtra(this.getIntent(), "compDescUrl"));
		dataList.add(featureMap);
		this.featureMap = new HashMap<String, String>();
		this.featureMap.put("featureDesc", ActivityHelper.getStringExtra(this.getIntent(), "compDesc"));
		dataList.add(featureMap);
		// 公司简介其他Item。
		String compItemString = ActivityHelper.getStringExtra(this.getIntent(), "compFeatureList");
		// Same JSON row layout as the financing tab; a malformed string is caught and leaves the
		// two fixed rows in place.
		if (compItemString != null && !compItemString.equals("")) {
			try {
				JSONArray compItemJson = new JSONArray(compItemString);
				for (int i = 0; i < compItemJson.length(); i++) {
					JSONObject jsonobject = compItemJson.getJSONObject(i);
					this.featureMap = new HashMap<String, String>();
					this.featureMap.put("featureTitle", jsonobject.optString("featureTitle"));
					this.featureMap.put("featureImgUrl", jsonobject.optString("featureImgUrl"));
					this.featureMap.put("featureDesc", jsonobject.optString("featureDesc"));
					dataList.add(featureMap);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 推荐信息。
	 */
	private void buildRecommendItems() {
		// Each fixed row is added only when its extra is non-empty, so this tab can begin with the
		// JSON rows or show nothing.
		dataList.clear();
		String recommOrgName = ActivityHelper.getStringExtra(this.getIntent(), "recommOrgName");
		String recommOrgUrl = ActivityHelper.getStringExtra(this.getIntent(), "recommOrgUrl");
		if (!recommOrgName.equals("")) {
			this.featureMap = new HashMap<String, String>();
			this.featureMap.put("featureTitle", this.getString(R.string.recommended_enterprise_name));
			this.featureMap.put("featureDesc", recommOrgName);
			this.featureMap.put("featureUrl", recommOrgUrl);
			dataList.add(featureMap);
		}
		String recommText = ActivityHelper.getStringExtra(this.getIntent(), "recommDesc");
		if (!recommText.equals("")) {
			this.featureMap = new HashMap<String, String>();
			this.featureMap.put("featureTitle", this.getString(R.string.recommend_that));
			this.featureMap.put("featureDesc", recommText);
			dataList.add(featureMap);
		}
		String recommandItemString = ActivityHelper.getStringExtra(this.getIntent(), "recommandFeatureList");
		if (recommandItemString != null && !recommandItemString.equals("")) {
			try {
				JSONArray recommandItemJson = new JSONArray(recommandItemString);
				for (int i = 0; i < recommandItemJson.length(); i++) {
					JSONObject jsonobject = recommandItemJson.getJSONObject(i);
					this.featureMap = new HashMap<String, String>();
					this.featureMap.put("featureTitle", jsonobject.optString("featureTitle"));
					this.featureMap.put("featureImgUrl", jsonobject.optString("featureImgUrl"));
					this.featureMap.put("featureDesc", jsonobject.optString("featureDesc"));
					dataList.add(featureMap);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 分享项目信息。
	 */
	public void share(boolean isTextContentVisible) {
		try {
			// Everything is inside one try block, so a failure in any step prevents the share
			// dialog from opening.
			ShareHelper sh = new ShareHelper(this);
			// Every {title} placeholder in the endpoint's content is replaced by the project title
			// with all spaces removed. For example, "Look at {title}" with "Solar Farm" gives
			// "Look at SolarFarm". Any exception here, including a null title or a missing
			// endpoint "5", is caught below, and then no dialog is shown.
			sh.setShareTitle(UserSession.endpoints.get("5").get("content").replace("{title}",
					projectTitle.replaceAll(" ", "")));
			// The image comes from shareUrl and the slogan from shareTitle; both links are the
			// same project address built in initData.
			sh.setShareImageUrl(ActivityHelper.toFullUrl(shareUrl));
			sh.setShareSlogan(shareTitle);
			sh.setShareSiteUrl(ActivityHelper.toFullUrl(UserSession.endpoints.get("5").get("uri") + projectCode + "&uid=" + UserSession.uid));
			sh.setShareTitleUrl(ActivityHelper.toFullUrl(UserSession.endpoints.get("5").get("uri") + projectCode + "&uid=" + UserSession.uid));
			sh.setTextContentVisible(isTextContentVisible);
			sh.show(false, null, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// The parent's handler runs first, then the switch handles this screen's own views.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.backBtnV:
			this.finish();
			break;
		case R.id.rightImgBtnV:
			this.share(false);
			break;
		case R.id.tv_details_attention:
			// 关注按钮的每次赋值状态。
			if (GlobalFlags.focusState == 1) {
				attentionState = "1";
				GlobalFlags.focusState = 0;
			} else {
				attentionState = "0";
				GlobalFlags.focusState = 1;
			}
			this.requestFocus(UserSession.uid, projectCode, attentionState);
			break;
		case R.id.tv_details_help:
			// The help page is AppConfig.imgUrl followed by the uri of endpoint "7".
			String url = AppConfig.imgUrl + UserSession.endpoints.get("7").get("uri");
			intentHelper.openUrl(url);
			break;
		case R.id.tv_details_person:
			// This intent gets the code through putExtra; the question, community and invest
			// screens get it through ActivityHelper.putStringExtra.
			Intent intent = new Intent(this, InvestPsonActivity.class);
			intent.putExtra("prjCode", projectCode);
			startActivity(intent);
			break;
		case R.id.ll_details_comment:// 问答页面
			Intent questIntent = new Intent(this, QuestAnswerActivity.class);
			ActivityHelper.putStringExtra(questIntent, "prjCode", projectCode);
			startActivity(questIntent);
			break;
		case R.id.ll_details_community:// 项目社区
			Intent CommunityIntent = new Intent(this, CommunityListActivity.class);
			ActivityHelper.putStringExtra(CommunityIntent, "prjCode", projectCode);
			startActivity(CommunityIntent);
			break;
		case R.id.tv_details_invest:// 立即投资
			Intent investIntent = new Intent(this, InvestActivity.class);
			ActivityHelper.putStringExtra(investIntent, "prjCode", projectCode);
			startActivity(investIntent);
			break;
		case R.id.sign_tv1:
			// 融资
			tab3Text.setBackgroundResource(R.drawable.shape_border_write);
			tab1Text.setBackgroundResource(R.drawable.shape_button_red_angle);
			tab2Text.setBackgroundResource(R.drawable.shape_border_write);
			tab1Text.setTextColor(Color.parseColor("#ffffff"));
			tab2Text.setTextColor(Color.parseColor("#f74a3d"));
			tab3Text.setTextColor(Color.parseColor("#f74a3d"));
			this.buildFinancingItems();
			// Only the financing tab shows the agreement footer; the company and recommend tabs
			// remove it. It is taken off first, as it is already there at start and on a repeat tap.
			listView.removeFooterView(footerLayout);
			listView.addFooterView(footerLayout);
			adapter.notifyDataSetChanged();
			detailsWebView.loadUrl(AppConfig.prjDetailUrl + "uid=" + UserSession.uid + "&prjCode=" + projectCode);
			investorsLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.sign_tv2:
			// 公司
			tab3Text.setBackgroundResource(R.drawable.shape_border_write);
			tab1Text.setBackgroundResource(R.drawable.shape_left_round_project);
			tab2Text.setBackgroundResource(R.drawable.shape_button_red_angle);
			tab2Text.setTextColor(Color.parseColor("#ffffff"));
			tab1Text.setTextColor(Color.parseColor("#f74a3d"));
			tab3Text.setTextColor(Color.parseColor("#f74a3d"));
			this.buildCompanyItems();
			// The footer is removed and the investors block hidden; the other tab restores both.
			listView.removeFooterView(footerLayout);
			adapter.notifyDataSetChanged();
			// companyCode is not set in this class, and a null value is joined into the address as
			// the text null.
			detailsWebView.loadUrl(AppConfig.comDetailUrl + "uid=" + UserSession.uid + "&compCode=" + companyCode);
			investorsLayout.setVisibility(View.GONE);
			break;
		case R.id.sign_tv3:
			// 推荐
			tab3Text.setBackgroundResource(R.drawable.shape_button_red_angle);
			tab1Text.setBackgroundResource(R.drawable.shape_left_round_project);
			tab2Text.setBackgroundResource(R.drawable.shape_border_write);
			tab3Text.setTextColor(Color.parseColor("#ffffff"));
			tab1Text.setTextColor(Color.parseColor("#f74a3d"));
			tab2Text.setTextColor(Color.parseColor("#f74a3d"));
			this.buildRecommendItems();
			listView.removeFooterView(footerLayout);
			adapter.notifyDataSetChanged();
			// The recommend tab uses AppConfig.checkDetailUrl with the project code.
			detailsWebView.loadUrl(AppConfig.checkDetailUrl + "uid=" + UserSession.uid + "&prjCode=" + projectCode);
			investorsLayout.setVisibility(View.GONE);
			break;
		case R.id.bt_project_agreement_style:// 这里是点击协议书的监听事件
			// The agreement page is built from the image base address, a fixed path and the
			// project code as finCode.
			String agreementText = AppConfig.imgUrl + "PtlPublish!protocol.action?finCode=" + projectCode;
			this.intentHelper.openUrl(agreementText);
			break;
		case R.id.tv_project_notfc:
			try {
				// A null or empty address does nothing. One containing http: or https: is opened as
				// given, and anything else is treated as a path under AppConfig.imgUrl.
				if (notifyUrl != null && !notifyUrl.equals("")) {
					if (notifyUrl.contains("http:") || notifyUrl.contains("https:")) {
						this.intentHelper.openUrl(notifyUrl);
					} else {
						this.intentHelper.openUrl(AppConfig.imgUrl + notifyUrl);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.tv_project_invest:
			try {
				// Same address rule as the notification text, applied to investUrl.
				if (investUrl != null && !investUrl.equals("")) {
					if (investUrl.contains("http:") || investUrl.contains("https:")) {
						this.intentHelper.openUrl(investUrl);
					} else {
						this.intentHelper.openUrl(AppConfig.imgUrl + investUrl);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.tv_project_backtop:
			// Posting queues the scroll on the view's message queue, and the button is hidden at
			// once, before the scroll runs.
			detailsScrollView.post(new ScrollToTopRunnable(this));
			backTopView.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * List row taps are received but do nothing.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
