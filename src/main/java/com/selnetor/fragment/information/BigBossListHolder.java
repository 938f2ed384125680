package com.selnetor.fragment.information;

import android.widget.ImageView;
import android.widget.TextView;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.fragment.BigBossFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds the list data, request callback and item view factory for {@link BigBossFragment}.
 */
public class BigBossListHolder {

    // ---- collaborators ----
    ActivityHelper helper;
    /**
     * The response handler writes paging state, footer text and loadingMore into this fragment and
     * posts results to its handler.
     */
    BigBossFragment fragment;

    // ---- data ----
    List<Map<String, String>> items = new ArrayList<Map<String, String>>();

    // ---- request callback ----
    public RequestTasks.RequestCallback callback = new BigBossResponseHandler(this);

    // ---- list item view factory ----
    public PullDownAdapter.ItemViewFactory viewFactory = new BigBossItemRenderer(
            this);

	// ---- constructor ----

	public BigBossListHolder(ActivityHelper helper, BigBossFragment fragment) {
		this.helper = helper;
		this.fragment = fragment;
	}

	// ---- inner classes ----

	class BigBossViewHolder {
		/**
		 * Widget references are cached in each row's tag, so findViewById runs only when a row is
		 * first inflated.
		 */
		TextView nameText;
		TextView investProText;
		TextView fansText;
		ImageView logoImage;
		TextView typeText;
		TextView vimgText;
		TextView finText;
	}
}
