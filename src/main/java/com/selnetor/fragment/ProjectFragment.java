/*
 * Shows the project list in a pull-down list that fetches more rows on its own. onCreate sends the
 * first prjList request before any view exists, with no parameters and with the result cached
 * under projectListActivityResult. onCreateView then wires the PullDownView, the list and an
 * adapter whose rows come from the ProjectListHolder view factory. Refresh and load-more work is
 * posted to the handler as runnables, and tapping a row opens that project only for a signed-in
 * user.
 */
package com.selnetor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.selnetor.MainActivity;
import com.selnetor.R;
import com.selnetor.controller.parent.BackHandledFragment;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.UiLabels;
import com.selnetor.fragment.information.ProjectListHolder;
import com.selnetor.model.user.UserSession;
import com.selnetor.model.xiangmu.ProjectActivity;
import com.selnetor.view.widget.PullDownView;

public class ProjectFragment extends BackHandledFragment implements AdapterView.OnItemClickListener, PullDownView.OnPullDownListener {
  
    ProjectListHolder listCallbacks = null;
    String listResult;
    private ActivityHelper prefs = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.prefs = new ActivityHelper(getActivity(), null);
        // Needs prefs, so it must follow the line above; loadProjects uses its callback.
        this.listCallbacks = new ProjectListHolder(this.prefs, this);
        
        // Null when nothing is stored. It is passed as the last argument of the request in
        // loadProjects.
        this.listResult = this.prefs.getString("projectListActivityResult", null);
        this.loadProjects();
    }
    
    private void loadProjects() {
        // null parameters: the request carries only the method name.
        RequestTasks.requestWithDefault("method=prjList", null, this.listCallbacks.callback, this.listResult);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        View theView = inflater.inflate(R.layout.fragment_project, container, false);
        this.pullDownView = (PullDownView)theView.findViewById(R.id.pullDownView);
        this.initList();
        return theView;
    }

    private void initList() {
        this.pullDownView.setOnPullDownListener(this);
        this.listView = this.pullDownView.getListView();
        this.listView.setOnItemClickListener(this);
        listView.setDivider(null);
        // Row views come from the holder's viewFactory, and the data is this fragment's dataList.
        this.adapter = new PullDownAdapter(this.getActivity(), this.dataList, this.listCallbacks.viewFactory);
        this.listView.setAdapter(this.adapter);
        this.pullDownView.enableAutoFetchMore(true, 1);
        this.pullDownView.setShowFooter();
        this.pullDownView.setShowHeader();
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.currentFragTag = UiLabels.projectListLabel;
    }

    @Override
    public boolean onBackPressed() {
       // True only while UserSession holds an empty uid; once signed in it returns false.
       return UserSession.uid.equals("");
    }
   
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A signed-in user opens the tapped project. Without a uid, only the notice dialog below
        // is shown.
        if(!UserSession.uid.equals("") &&  UserSession.uid !=null ) {
            // Positions are shifted by one against dataList: tapping position 1 reads entry 0.
            String prjCode = this.dataList.get(position-1).get("prjCode");
            Intent intent = new Intent(getActivity(), ProjectActivity.class);
             intent.putExtra("prjCode", prjCode);
             startActivity(intent);
       }else{
           this.prefs.showMessageDialog(getResources().getString(R.string.warm_prompt), getResources().getString(R.string.no_login_hint));
       }
    }

    /**
     * 刷新时的回调
     */
    @Override
    public void onRefresh() {
        // Clears the footer text first, then runs ProjectRefresher on the handler one second
        // later.
        this.pullDownView.notifyDidMore("");
        this.handler.postDelayed(new ProjectRefresher(this), 1000);
    }

    public boolean loadingMore = false;

    /**
     * Unlike onRefresh, load-more is posted with no delay.
     */
    @Override
    public void onMore() {
        // Begin loading
        this.handler.post(new ProjectLoadMore(this));
        return;
    }

}
