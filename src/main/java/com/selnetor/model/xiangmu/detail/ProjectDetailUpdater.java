/*
 * Fills a project detail screen from one JSON response and starts its countdown timers.
 * ProjectDetailUpdater is a request callback: onResponse reads each field with optString or
 * optInt, stores some values on the shared host controller and its activity, and copies others
 * into UserSession and the activity's Intent extras. It then builds the feature rows in
 * host.projectList, sets the header views, chooses a status layout, and attaches the header
 * layout. Last, while host.loggedIn is true, it schedules one countdown task on host.timer from
 * the curTime, startDate and endDate values. onError only hands the error to the base callback.
 */
package com.selnetor.model.xiangmu.detail;

import android.graphics.Color;
import android.view.View;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks.RequestCallback;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.DateUtil;
import com.selnetor.controller.utils.GlobalFlags;
import com.selnetor.controller.utils.NumberFormatter;
import com.selnetor.model.user.UserSession;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps no state of its own: every value it stores goes to the host controller, its activity,
 * GlobalFlags or UserSession, so the other code reading those sees the results of the latest
 * response.
 */
class ProjectDetailUpdater extends RequestCallback {

    /**
     * Shared with the countdown tasks created below; they get this updater and reach the
     * controller's startTime and timer through it.
     */
    final ProjectDetailController host;

    ProjectDetailUpdater(ProjectDetailController host) {
        this.host = host;
    }

    @Override
    public void onResponse(JSONObject response, int responseCode, String responseComment, int addPoint) {
        // Responses with code 9 are ignored entirely; every other code runs the whole update,
        // including the addView below.
        if (9 != responseCode){
            JSONObject data = response;

            // optInt yields 0 for a missing key, so an absent isFocus counts as not focused both
            // here and in the attention button branch near the end.
            int isFocus = data.optInt("isFocus");
            // Kept in a static flag, so code outside this screen reads the focus state of
            // whichever response arrived last.
            GlobalFlags.focusState = isFocus;

            String prjName = data.optString("prjName");
            host.activity.projectTitle = prjName;


            // Not shown on screen; it is only the reference time for the countdown differences
            // computed at the end.
            String curTime = data.optString("curTime");
            // The start date is kept in host.startDate and the first ten characters of the end date
            // in host.endDay; the status branches print them after the start or end time label.
            String startDate = data.optString("startDate");

            host.startDate = startDate;

            String endData = data.optString("endDate");

            // endDate must hold at least ten characters; a missing key gives an empty string,
            // substring throws, and the rest of the update, including the views and timers, does
            // not run.
            host.endDay = endData.substring(0, 10);

            String otcCode = data.optString("otcCode");
            int finPercent = data.optInt("finPercent");
            String leadUserName = data.optString("leadUserName");
            String finAmt = data.optString("finAmt");
            String returnValue = data.optString("returnValue");
            String followStartAmt = data.optString("followStartAmt");
            String investNum = data.optString("investNum");
            String investAmt = data.optString("investAmt");

            String compCode = data.optString("compCode");
            host.activity.companyCode = compCode;

            String finTitle = data.optString("finTitle");
            host.activity.shareTitle = finTitle;

            String logo = data.optString("logo");
            // The raw logo value becomes the share URL, while UserSession below gets the full URL
            // built by ActivityHelper.toFullUrl.
            host.activity.shareUrl = logo;

            UserSession.setLogo(ActivityHelper.toFullUrl(logo));
            UserSession.setTitle(finTitle);

            // Requires an endpoints entry under key "5" that holds a "content" template; without
            // either, the next lines throw a NullPointerException.
            Map<String, String > template = UserSession.endpoints.get("5");

            String content = template.get("content");

            // Fills the {title} placeholder with the project name minus spaces; for example,
            // prjName "Green Fund A" turns "Invest in {title}" into "Invest in GreenFundA".
            content = content.replace("{title}", prjName.replaceAll(" ", ""));

            UserSession.setShareContent(content);

            String prjDesc = data.optString("prjDesc");
            String notifyTip = data.optString("notifyTip");
            String finFeatureList = data.optString("finFeatureList");
            // These values are stored as extras on the activity's own Intent. Any reader must use
            // the keys exactly as written, including "compMedurl", which differs in case from the
            // compMedUri JSON field.
            ActivityHelper.putStringExtra(host.activity.getIntent(), "finTitle", finTitle);
            ActivityHelper.putStringExtra(host.activity.getIntent(), "prjDesc", prjDesc);
            ActivityHelper.putStringExtra(host.activity.getIntent(), "notifyTip", notifyTip);
            ActivityHelper.putStringExtra(host.activity.getIntent(), "finFeatureList", finFeatureList);
            String compSimpDesc = data.optString("compSimpDesc");
            String compDesc = data.optString("compDesc");
            String compMedUri = data.optString("compMedUri");
            String compDescUrl = data.optString("compDescUrl");
            String compFeatureList = data.optString("compFeatureList");
            ActivityHelper.putStringExtra(host.activity.getIntent(), "compFeatureList", compFeatureList);
            ActivityHelper.putStringExtra(host.activity.getIntent(), "compDescUrl", compDescUrl);
            ActivityHelper.putStringExtra(host.activity.getIntent(), "compMedurl", compMedUri);
            ActivityHelper.putStringExtra(host.activity.getIntent(), "compDesc", compDesc);
            ActivityHelper.putStringExtra(host.activity.getIntent(), "compSimpDesc", compSimpDesc);

            String recommOrgName = data.optString("recommOrgName");
            String recommDesc = data.optString("recommDesc");
            String recommOrgUrl = data.optString("recommOrgUrl");
            String recommandFeatureList = data.optString("recommandFeatureList");

            ActivityHelper.putStringExtra(host.activity.getIntent(), "recommOrgName", recommOrgName);
            ActivityHelper.putStringExtra(host.activity.getIntent(), "recommDesc", recommDesc);
            ActivityHelper.putStringExtra(host.activity.getIntent(), "recommOrgUrl", recommOrgUrl);
            ActivityHelper.putStringExtra(host.activity.getIntent(), "recommandFeatureList", recommandFeatureList);

            // host.params is reused as a scratch field; each row gets a fresh HashMap before it is
            // added, so rows already in host.projectList are never changed afterwards.
            host.params = new HashMap<>();

            // The first row shows finTitle with an empty heading, and the financing description
            // always follows as the second row.
            host.params.put("featureTitle", "");
            host.params.put("featureDesc", finTitle);

            host.projectList.add(host.params);

            host.params = new HashMap<>();

            host.params.put("featureTitle", BaseApplication.getInstance().getResources().getString(R.string.financing));
            host.params.put("featureDesc", prjDesc);

            host.projectList.add(host.params);

            // The notify tip row is added only when the tip is non-empty; optString gives "" for a
            // missing key, so an absent tip adds no row.
            if (!notifyTip.equals("")){
                host.params = new HashMap<>();
                host.params.put("featureTitle", BaseApplication.getInstance().getResources().getString(R.string.notify_tip));
                host.params.put("featureDesc", notifyTip);
                host.projectList.add(host.params);
            }

            try{
                // The feature list arrives as a string that holds a JSON array. If the parse
                // fails, or an element is not an object, the exception is only printed, and rows
                // added before the failure stay. For example, a three-element array whose third
                // element is a number keeps two rows.
                if (finFeatureList != null && !finFeatureList.equals("")){
                    JSONArray array = new JSONArray(finFeatureList);
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject object = array.getJSONObject(j);

                        host.params = new HashMap<>();

                        host.params.put("featureTitle", object.optString("featureTitle"));
                        host.params.put("featureImgUrl", object.optString("featureImgUrl"));
                        host.params.put("featureDesc", object.optString("featureDesc"));

                        host.projectList.add(host.params);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // A missing finsts reads as 0 and so takes the first switch branch; any value outside
            // 0 to 6 leaves the status, percent and time views untouched.
            int status = data.optInt("finsts");

            host.activity.titleText.setText(prjName);

            // Loads the company media image, not the logo, into the title image.
            ActivityHelper.loadImageInto(compMedUri, host.activity.titleImageView, host.activity, false, 1, true, false, 0);

            // With no OTC code, both OTC views are hidden. The empty text is still set on the
            // following line, so the views are blank if something shows them again.
            if (otcCode.equals("")){
                host.activity.otcNumberText.setVisibility(View.GONE);
                host.activity.otcCodeText.setVisibility(View.GONE);
            }
            host.activity.otcCodeText.setText(otcCode);

            if (leadUserName.equals("")){
                // An empty lead user name shows a fixed one-character placeholder rather than a
                // blank.
                host.activity.nameText.setText("一");
            }else{
                host.activity.nameText.setText(leadUserName);
            }

            // Falls back to "0" so the count between the two resource strings is never blank.
            if (investNum.equals("")){
                investNum = "0";
            }
            host.activity.personText.setText(BaseApplication.getInstance().getResources().getString(R.string.existing) + investNum + BaseApplication.getInstance().getResources().getString(R.string.click_check));
            host.activity.percentView.setText(finPercent + "%");
            host.activity.progressCircle.setProgress(finPercent);

            // The check counts characters, not value. For example, "12345" has five characters and
            // goes through NumberFormatter.formatWan, while "9999" is shown as is. A decimal such
            // as "1000.5" also has more than four characters and is formatted. The two amounts
            // below use the same rule.
            if (finAmt.length() > 4 ){
                host.activity.finAmountText.setText(NumberFormatter.formatWan(finAmt) + BaseApplication.getInstance().getResources().getString(R.string.yuan_end));
            }else{
                host.activity.finAmountText.setText(finAmt + BaseApplication.getInstance().getResources().getString(R.string.yuan_end));
            }
            host.activity.returnValueText.setText(returnValue);
            if (followStartAmt.length() > 4){
                host.activity.finAmountSmallText.setText(NumberFormatter.formatWan(followStartAmt) + BaseApplication.getInstance().getResources().getString(R.string.yuan_end));
            }else{
                host.activity.finAmountSmallText.setText(followStartAmt + BaseApplication.getInstance().getResources().getString(R.string.yuan_end));
            }

            if (investAmt.length() > 4){
                host.activity.moneyText.setText(NumberFormatter.formatWan(investAmt) + BaseApplication.getInstance().getResources().getString(R.string.yuan_end));
            }else{
                host.activity.moneyText.setText(investAmt + BaseApplication.getInstance().getResources().getString(R.string.yuan_end));
            }

            switch (status){
                // Cases 0 and 1 are identical. They hide both percent views, show the start date,
                // and give the circle and its progress the same color, so the progress arc does
                // not stand out from the ring.
                case 0:
                    host.activity.stateView.setText(BaseApplication.getInstance().getResources().getString(R.string.financing_state1));
                    host.activity.percentView.setVisibility(View.GONE);
                    host.activity.percentTitleView.setVisibility(View.GONE);
                    host.activity.timeView.setText(host.activity.getString(R.string.start_time) + startDate);

                    host.activity.progressCircle.setCricleColor(Color.parseColor("#a9e2ff"));

                    host.activity.progressCircle.setCricleProgressColor(Color.parseColor("#a9e2ff"));
                    break;

                case 1:
                    host.activity.stateView.setText(BaseApplication.getInstance().getResources().getString(R.string.financing_state1));
                    host.activity.percentView.setVisibility(View.GONE);
                    host.activity.percentTitleView.setVisibility(View.GONE);
                    host.activity.timeView.setText(host.activity.getString(R.string.start_time) + startDate);
                    host.activity.progressCircle.setCricleColor(Color.parseColor("#a9e2ff"));

                    host.activity.progressCircle.setCricleProgressColor(Color.parseColor("#a9e2ff"));

                    break;
                // Case 2 sets no time text, so timeView keeps whatever text it had before this
                // response.
                case 2:
                    host.activity.stateView.setText(BaseApplication.getInstance().getResources().getString(R.string.financing_state7));
                    host.activity.percentView.setVisibility(View.VISIBLE);
                    host.activity.percentTitleView.setVisibility(View.VISIBLE);
                    host.activity.progressCircle.setCricleColor(Color.parseColor("#e5e5e5"));

                    host.activity.progressCircle.setCricleProgressColor(Color.parseColor("#ff6633"));

                    break;

                // Cases 3, 5 and 6 are identical. They show the percent but hide its title, and
                // append host.endDay, the ten-character end date, to the end time label.
                case 3:
                    host.activity.stateView.setText(BaseApplication.getInstance().getResources().getString(R.string.financing_state4));
                    host.activity.percentView.setVisibility(View.VISIBLE);
                    host.activity.percentTitleView.setVisibility(View.GONE);
                    host.activity.timeView.setText(host.activity.getString(R.string.end_time) + host.endDay);
                    host.activity.progressCircle.setCricleColor(Color.parseColor("#e5e5e5"));

                    host.activity.progressCircle.setCricleProgressColor(Color.parseColor("#febb54"));

                    break;

                // Case 4 differs from cases 3, 5 and 6 only in showing the percent title and using
                // a different progress color.
                case 4:
                    host.activity.stateView.setText(BaseApplication.getInstance().getResources().getString(R.string.financing_state3));
                    host.activity.percentView.setVisibility(View.VISIBLE);
                    host.activity.percentTitleView.setVisibility(View.VISIBLE);
                    host.activity.timeView.setText(host.activity.getString(R.string.end_time) + host.endDay);
                    host.activity.progressCircle.setCricleColor(Color.parseColor("#e5e5e5"));

                    host.activity.progressCircle.setCricleProgressColor(Color.parseColor("#ff6633"));

                    break;
                case 5:
                    host.activity.stateView.setText(BaseApplication.getInstance().getResources().getString(R.string.financing_state4));
                    host.activity.percentView.setVisibility(View.VISIBLE);
                    host.activity.percentTitleView.setVisibility(View.GONE);
                    host.activity.timeView.setText(host.activity.getString(R.string.end_time) + host.endDay);
                    host.activity.progressCircle.setCricleColor(Color.parseColor("#e5e5e5"));

                    host.activity.progressCircle.setCricleProgressColor(Color.parseColor("#febb54"));

                    break;
                case 6:
                    host.activity.stateView.setText(BaseApplication.getInstance().getResources().getString(R.string.financing_state4));
                    host.activity.percentView.setVisibility(View.VISIBLE);
                    host.activity.percentTitleView.setVisibility(View.GONE);
                    host.activity.timeView.setText(host.activity.getString(R.string.end_time) + host.endDay);
                    host.activity.progressCircle.setCricleColor(Color.parseColor("#e5e5e5"));

                    host.activity.progressCircle.setCricleProgressColor(Color.parseColor("#febb54"));

                    break;

            }

            // Only the value 1 counts as focused; any other value, including a missing key read as
            // 0, shows the unfocused label and background.
            if (isFocus == 1){
                host.activity.attentionLabelText.setText(BaseApplication.getInstance().getResources().getString(R.string.focused));
                host.activity.attentionButton.setBackgroundResource(R.drawable.project_details_about_yellow);
            }else{
                host.activity.attentionLabelText.setText(BaseApplication.getInstance().getResources().getString(R.string.focus));
                host.activity.attentionButton.setBackgroundResource(R.drawable.project_details_about_gray);
            }

            // If detailsHeaderLayout is still attached from an earlier response, addView throws
            // IllegalStateException.
            host.activity.titleLayout.addView(host.activity.detailsHeaderLayout);

            // The countdown timers are started only once
            if (host.loggedIn == true){

                // Both tasks are created before the dates are compared. At most one is scheduled
                // directly, and the countdown task also holds the invest task and the raw end
                // date.
                InvestCountdownTask investCountdownTask = new InvestCountdownTask(ProjectDetailUpdater.this);
                CountdownTask countdownTask = new CountdownTask(ProjectDetailUpdater.this, endData, investCountdownTask);

                // A non-positive difference to the start date schedules countdownTask every second
                // from now. Otherwise host.startTime is overwritten with the difference to the end
                // date, and only a negative value schedules investCountdownTask, which counts down
                // from that field. Zero or positive schedules nothing.
                host.startTime = DateUtil.timeDiff(curTime, host.startDate);

                // For example, a difference of -30 schedules the countdown task, while +30 goes on
                // to compare against the end date instead.
                if (host.startTime <= 0){
                    host.timer.scheduleAtFixedRate(countdownTask, 0, 1000);
                }else{
                    host.startTime = DateUtil.timeDiff(curTime, endData);
                    if (host.startTime < 0){
                        host.timer.scheduleAtFixedRate(investCountdownTask, 0, 1000);
                    }
                }

                // The flag is cleared even when neither task was scheduled, so a later response
                // never retries the date comparison.
                host.loggedIn = false;

            }

        }
    }

    /**
     * Adds nothing to the base callback's error handling; a failed request leaves every view and
     * field as it was.
     */
    @Override
    public void onError(int errorCode, String errorMessage) {
        super.onError(errorCode, errorMessage);
    }
}
