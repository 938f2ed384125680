/*
 * Holds the state shared by the project list's response handler and its row adapter. That state is
 * the ActivityHelper, the owning ProjectFragment, one items list reused across responses, and a
 * ViewHolder type that caches a row's widgets. Both callback and viewFactory are built with this
 * holder when it is constructed.
 */
package com.selnetor.fragment.information;

import android.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.fragment.ProjectFragment;
import com.selnetor.view.widget.dialog.RoundProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds the list data, request callback and item view factory for {@link ProjectFragment}.
 */
public class ProjectListHolder {

	// ---- collaborators ----
	ActivityHelper helper;
	/**
	 * This stays null when the constructor is given a Fragment that is not a ProjectFragment. The
	 * response handler dereferences it on every call.
	 */
	ProjectFragment fragment;

	// ---- data ----
	List<Map<String, String>> items = new ArrayList<Map<String, String>>();

	// ---- request callback ----
	public RequestTasks.RequestCallback callback = new ProjectListResponseHandler(this);

	// ---- list item view factory ----
	public PullDownAdapter.ItemViewFactory viewFactory = new ProjectListAdapter(
			this);

	// ---- constructor ----

	public ProjectListHolder(ActivityHelper helper, Fragment fragment) {
		this.helper = helper;
		if (fragment instanceof ProjectFragment) {
			this.fragment = (ProjectFragment) fragment;
		}
	}

	// ---- inner classes ----

	class ProjectViewHolder {
		TextView title;
		TextView investNum;
		TextView fansNum;
		TextView otcCode;
		ImageView logo;
		TextView name;
		TextView finAmount;
		TextView returnValue;
		TextView progress;
		RoundProgressBar progressBar;
		TextView focusNum;
		TextView state;

	}
}
