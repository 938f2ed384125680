/*
 * Builds the information tab. onCreateView resets the shared params and sends the first
 * informationQuery with InformationList's loadCallback, then inflates the layout and wires the
 * list in setupList. The banner gallery sits as a list header, and rows come from
 * InformationList's listAdapter factory over the inherited dataList. A pull to refresh empties the
 * gallery's lists and posts an InfoRefresher one second later, and reaching the end posts an
 * InfoLoadMore. A tap on a row opens that item's webUrl through ActivityHelper.
 */
package com.selnetor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.selnetor.MainActivity;
import com.selnetor.R;
import com.selnetor.controller.parent.BackHandledFragment;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.UiLabels;
import com.selnetor.fragment.information.InformationList;
import com.selnetor.model.user.UserSession;
import com.selnetor.view.widget.PullDownView;
import com.selnetor.view.widget.imageSwitcher.GuideGallery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Information tab: a rotating banner gallery sits as the header above a pull-down list.
 */
public class InformationFragment extends BackHandledFragment implements AdapterView.OnItemClickListener, PullDownView.OnPullDownListener {
    public View contentView;
    //轮换广告的容器
    private FrameLayout headerLayout;
    public GuideGallery gallery;
    public List<Map<String, String>> items = new ArrayList<Map<String, String>>();

    ActivityHelper prefs;
    InformationList dataSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        // Created here rather than in onCreate, so both are rebuilt whenever the view is
        // recreated.
        this.prefs = new ActivityHelper(this.getActivity(), null);
        // The data source gets both this fragment and the prefs helper, and its loadCallback and
        // listAdapter are used below.
        this.dataSource = new InformationList(this, this.prefs);

        // The shared params are cleared so the first query carries only the uid. It is sent before
        // the layout is inflated.
        params.clear();
        params.put("uid", UserSession.uid);
        loadMode = 0;
        RequestTasks.request("method=informationQuery", params, this.dataSource.loadCallback);

        this.contentView = inflater.inflate(R.layout.fragment_information, container, false);
        this.pullDownView = (PullDownView)this.contentView.findViewById(R.id.pullDownView);
        this.setupList();

        return this.contentView;
    }
    @Override
    public void onPause() {
        super.onPause();
        // Relies on the gallery created in setupList, so onCreateView must have run first.
        this.gallery.pauseAutoScroll();
    }

    @Override
    public void resetPageParams() {
        super.resetPageParams();
        // Puts the uid back after the base reset so paged requests keep it.
        this.params.put("uid", UserSession.uid);
    }

    private void setupList() {
        // Inflated without a parent; it becomes part of the list only through addHeaderView
        // further down.
        this.headerLayout = (FrameLayout) LayoutInflater.from(this.getActivity()).inflate(R.layout.layout_switch_guide_gallery, null);
        this.gallery = (GuideGallery) this.headerLayout.findViewById(R.id.image_wall_gallery);
        // headerClickListener is a field initialized when the fragment is constructed, so it is
        // already non-null here even though it is declared further down.
        this.gallery.setOnItemClickListener(this.headerClickListener);

        this.pullDownView.setOnPullDownListener(this);
        // listView, adapter, pullDownView, handler, params and dataList are not declared in this
        // class; this method assigns the list and the adapter.
        this.listView = this.pullDownView.getListView();
        this.listView.setOnItemClickListener(this);
        listView.setDivider(null);
        // The adapter shares the dataList reference with the data source's callbacks, so rows they
        // add to that list appear without building a new adapter.
        this.adapter = new PullDownAdapter(this.getActivity(), this.dataList, this.dataSource.listAdapter);
        // Added before setAdapter, which older Android versions require for header views.
        this.listView.addHeaderView(this.headerLayout);
        this.listView.setAdapter(this.adapter);
        this.pullDownView.enableAutoFetchMore(true, 1);
        this.pullDownView.setShowFooter();
        this.pullDownView.setShowHeader();
        // Clears the footer text and ends the refresh indicator right away, before any data
        // arrives.
        this.pullDownView.notifyDidMore("");
        this.pullDownView.RefreshComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.currentFragTag = UiLabels.settingLabel;
    }


    /**
     * 主栏目轮播图的点击事件
     */
    private AdapterView.OnItemClickListener headerClickListener = new BannerClickListener(this);

    @Override
    public boolean onBackPressed() {
        // Returns false for every back press; the fragment does nothing of its own on Back.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count the gallery header plus one more leading row, so the data index is
        // position minus two. Any exception, including taps on the leading rows, is caught and the
        // tap does nothing.
        try{
            this.prefs.openWebSiteWithFlag(this.dataList.get(position-2).get("webUrl"), "", "0");
        }catch(Exception e){

        }
    }

    @Override
    public void onRefresh() {
        // Empties the gallery's link, image and name lists before the delayed reload fills them
        // again.
        this.gallery.getImageLinkUrls().clear();
        // All three gallery lists are cleared together, which keeps their entries aligned by index
        // for the reload.
        this.gallery.getImageUrls().clear();
        this.gallery.getAdNameList().clear();
        this.pullDownView.notifyDidMore("");
        // The reload runs 1000 ms later on the handler, so the gallery stays empty for that
        // second.
        this.handler.postDelayed(new InfoRefresher(this), 1000);
    }

    @Override
    public void onMore() {
        // Begin loading
        this.handler.post(new InfoLoadMore(this));
        return;
    }

}
