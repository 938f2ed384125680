package com.selnetor.fragment.information;

import android.widget.LinearLayout;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.fragment.MyInfoFragment;

/**
 * Holds the request callbacks and widget references for
 * {@link MyInfoFragment}. Its callbacks handle network responses and
 * update the fragment's views directly.
 */
public class MyInfoHolder {

    // ---- collaborators ----
    ActivityHelper helper;
    /**
     * The three callbacks below write directly into this fragment's views. The message callback
     * also reads preferences through helper.
     */
    MyInfoFragment fragment;
    /**
     * The project-count callback empties and hides this container when the user has no projects.
     */
    LinearLayout container;

    // ---- request callbacks ----
    public RequestTasks.RequestCallback projectCountCallback = new MyInfoProjectCountCallback(
            this);
    public RequestTasks.RequestCallback statsCallback = new MyInfoStatsCallback(this);
    public RequestTasks.RequestCallback messageCallback = new MyInfoMessageCallback(this);

	// ---- constructor ----

	public MyInfoHolder(MyInfoFragment fragment, ActivityHelper helper,
			LinearLayout container) {
		this.helper = helper;
		this.fragment = fragment;
		this.container = container;
	}
}
