/*
 * Handles a paged bonus-list response. For codes -1 and 9 it shows the server message in the
 * pull-down view and ends the refresh. Otherwise it caches the raw first-page response in
 * preferences, copies the paging state into the activity, and rebuilds the panel's shared bonus
 * list from the bonusLists array. It then hands that list to the activity's handler according to
 * loadMode. The footer text with the current and total page is written after the list is rebuilt
 * and again after the try block, so it is refreshed even when parsing fails.
 */
package com.selnetor.model.gerenxinxi.adapter;

import android.os.Message;
import android.view.View;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.controller.utils.ActivityHelper;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class BonusListCallback extends RequestTasks.RequestCallback {
    final RwdPanel panel;

    BonusListCallback(RwdPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onData(JSONObject data) {
        // Only delegates; the paged results arrive through onPage.
        super.onData(data);
    }


    @Override
    public void onPage(JSONObject data, int responseCode,
            String responseComment, int pageNo, int pageSize,
            int pageCount, int totalNo, boolean loading, String responseString) {
        // The footer pieces are read from the application's resources, so no activity context is
        // needed here.
        String page_end=BaseApplication.getInstance().getResources().getString(R.string.page_end);
        String allPages=BaseApplication.getInstance().getResources().getString(R.string.all_page);
        String pages=BaseApplication.getInstance().getResources().getString(R.string.page);
        String loadingMore=BaseApplication.getInstance().getResources().getString(R.string.show_more);
        try {
            //处理更多数据
            if(responseCode==-1){
                //显示更多数据提示文字
                panel.activity.pullDownView.notifyDidMore(responseComment);
                panel.activity.pullDownView.RefreshComplete();
                // Returning here leaves the paging state, the list and the footer unchanged.
                return;
            }else if(responseCode==9){
                //失败提示
                panel.activity.pullDownView.notifyDidMore(responseComment);
                panel.activity.pullDownView.RefreshComplete();
                return;
            }
            // 调用接口成功
            //下拉刷新完成，更新数据库
            if(pageNo==1){
                //每次下拉设置数据库lastupdate+新获取的时间
                panel.utils.putString("myRwdActivityResult", responseString);
                // Only page 1 is stored, so later pages never replace the cached response; the
                // commit follows the put so that the write is saved.
                panel.utils.commitPrefs();
            }
            panel.activity.currentPage=pageNo;//当前页
            panel.activity.loading=loading;//加载更多状态
            panel.activity.pageCount=pageCount;//总页数
            // The same list object is reused for every page, so a list sent in an earlier handler
            // message is emptied and refilled here.
            panel.bonusList.clear();



            JSONArray array=data.optJSONArray("bonusLists");
            // A missing array and an empty array both hide the content and show the empty image.
            if (array != null && array.length() > 0) {
                // 有数据
                panel.activity.contentLayout.setVisibility(View.VISIBLE);
                panel.activity.emptyImage.setVisibility(View.GONE);
            } else {
                // 无数据
                panel.activity.contentLayout.setVisibility(View.GONE);
                panel.activity.emptyImage.setVisibility(View.VISIBLE);
            }
            //更新当前list数据
            if(array!=null){
                for(int j=0;j<array.length();j++){
                    JSONObject mObject=array.getJSONObject(j);
                    HashMap<String, String> mHashMap=new HashMap<String, String>();
                    // All seven keys are filled through optStringSafe; the adapter later reads
                    // rwdTxnType, rwdCashSts and the other fields from every row.
                    mHashMap.put("rwdNo", ActivityHelper.optStringSafe(mObject,"rwdNo"));
                    mHashMap.put("rwdTxnType", ActivityHelper.optStringSafe(mObject,"rwdTxnType"));
                    mHashMap.put("rwdTxnTypeStr", ActivityHelper.optStringSafe(mObject,"rwdTxnTypeStr"));
                    mHashMap.put("rwdName", ActivityHelper.optStringSafe(mObject,"rwdName"));
                    mHashMap.put("rwdNum", ActivityHelper.optStringSafe(mObject,"rwdNum"));
                    mHashMap.put("rwdTotAmt", ActivityHelper.optStringSafe(mObject,"rwdTotAmt"));
                    mHashMap.put("rwdCashSts", ActivityHelper.optStringSafe(mObject,"rwdCashSts"));
                    panel.bonusList.add(mHashMap);
                }
            }
            // Takes the smaller of currentPage and pageCount. With currentPage 3 and pageCount 3,
            // 3+1>3 picks 3. With currentPage 2 and pageCount 5, 2+1>5 is false and 2 is kept.
            int mCurrentPage=panel.activity.currentPage+1>panel.activity.pageCount?panel.activity.pageCount:panel.activity.currentPage;
            //提示加载更多
            if (!panel.activity.loading) {
                // The footer joins the resource texts around the two numbers: page_end,
                // mCurrentPage, all_page, pageCount, page. For page 2 of 5 that is page_end + "2"
                // + all_page + "5" + page.
                panel.activity.footerState = page_end+mCurrentPage + allPages + panel.activity.pageCount + pages;
            } else {
                panel.activity.footerState = loadingMore+mCurrentPage + allPages + panel.activity.pageCount + pages;
            }
            // loadMode 0 sends message 0; 1 sends 2; 2 sends 1 and ends the refresh; other
            // values send nothing. The next onPage clears this same list.
            switch (panel.activity.loadMode){
            case 0:
                //封装handler消息
                Message msg = panel.activity.handler.obtainMessage(0);
                msg.obj = panel.bonusList;
                msg.sendToTarget();
                break;
            case 1:
                //封装handler消息
                Message msgL = panel.activity.handler.obtainMessage(2);
                msgL.obj = panel.bonusList;
                msgL.sendToTarget();
                break;
            case 2:
                //封装handler消息
                Message msgR = panel.activity.handler.obtainMessage(1);
                msgR.obj = panel.bonusList;
                msgR.sendToTarget();
                //刷新完成
                panel.activity.pullDownView.RefreshComplete();
                break;
            default:break;
            }
        } catch (Exception e) {
            // Ends the refresh when parsing fails so the pull-down view does not stay in its
            // refreshing state.
            panel.activity.pullDownView.RefreshComplete();
            e.printStackTrace();
        }

        // Runs after the try as well, so when an exception cuts the success path short, the footer
        // still reflects whatever paging state was already stored.
        int mCurrentPage=panel.activity.currentPage+1>panel.activity.pageCount?panel.activity.pageCount:panel.activity.currentPage;
        //提示加载更多
        if (!panel.activity.loading) {
            panel.activity.footerState = page_end+mCurrentPage + allPages + panel.activity.pageCount + pages;
        } else {
            panel.activity.footerState = loadingMore+mCurrentPage + allPages + panel.activity.pageCount + pages;
        }
    }

    @Override
    public void onError(int responseCode, String responseComment) {
        super.onError(responseCode, responseComment);
    }
}
