/*
 * Wraps a ListView with its own header row for pull-to-refresh and a footer row for loading more.
 * A pull that starts at the top shows a hint past a third of pullDistance and calls onRefresh when
 * released past the full distance. A tap on the footer, or an idle scroll to the end with auto
 * fetch on, calls onMore. refreshing and fetchingMore block repeat requests until the caller calls
 * RefreshComplete or notifyDidMore.
 */
package com.selnetor.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnetor.R;

/**
 * 下拉刷新、点击/滑到底部加载更多的列表。
 * 自己的下拉头是列表的第一个header(调用方的header排在它后面),底部是"更多"行。
 */
public class PullDownView extends LinearLayout implements View.OnTouchListener,
		View.OnClickListener, AbsListView.OnScrollListener {

	public interface OnPullDownListener {
		void onRefresh();

		void onMore();
	}

	private final ListView listView;
	private final TextView headerText;
	private final TextView footerText;
	private OnPullDownListener onPullDownListener;
	private boolean refreshing = false;
	private boolean fetchingMore = false;
	private boolean headerShown = true;
	private boolean footerShown = true;
	private boolean autoFetchMore = false;
	/**
	 * Least number of data rows, header and footer rows not counted, before auto fetch may fire.
	 */
	private int autoFetchMinCount = 1;
	/**
	 * Y where pull tracking started, or -1 while no pull is tracked.
	 */
	private float downY = -1;
	private final int pullDistance;

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Example: at density 2 this is 120 px, so the hint appears past 40 px (120 / 3) and
		// release refreshes past 120 px.
		pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
		listView = new ListView(context);
		listView.setCacheColorHint(0);
		headerText = newRowText(context);
		headerText.setVisibility(GONE);
		LinearLayout headerRow = new LinearLayout(context);
		headerRow.addView(headerText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Added as not selectable, so taps on this row are not treated as item selections.
		listView.addHeaderView(headerRow, null, false);
		footerText = newRowText(context);
		footerText.setText(R.string.show_more);
		footerText.setOnClickListener(this);
		LinearLayout footerRow = new LinearLayout(context);
		footerRow.addView(footerText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		listView.addFooterView(footerRow, null, false);
		listView.setOnTouchListener(this);
		listView.setOnScrollListener(this);
		addView(listView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	private static TextView newRowText(Context context) {
		TextView text = new TextView(context);
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		text.setPadding(padding, padding, padding, padding);
		text.setGravity(Gravity.CENTER);
		text.setTextColor(context.getResources().getColor(R.color.grey));
		return text;
	}

	public void setOnPullDownListener(OnPullDownListener listener) {
		onPullDownListener = listener;
	}

	public ListView getListView() {
		return listView;
	}

	/** 下拉刷新结束;没有刷新在进行时无影响 */
	public void RefreshComplete() {
		refreshing = false;
		headerText.setVisibility(GONE);
	}

	/** 加载更多结束,底部显示text(空串时显示"点击加载更多") */
	public void notifyDidMore(String text) {
		// Until this runs, fetchMore returns at once, and the footer keeps its loading text.
		fetchingMore = false;
		if (text == null || text.length() == 0) {
			footerText.setText(R.string.show_more);
		} else {
			footerText.setText(text);
		}
	}

	/** 滑到底部自动加载更多(列表至少有minCount条时) */
	public void enableAutoFetchMore(boolean enable, int minCount) {
		autoFetchMore = enable;
		autoFetchMinCount = minCount;
	}

	public void setShowHeader() {
		headerShown = true;
	}

	public void setHideHeader() {
		// Also ends any refresh in progress, so no refresh state outlives the hidden header.
		headerShown = false;
		RefreshComplete();
	}

	public void setShowFooter() {
		footerShown = true;
		footerText.setVisibility(VISIBLE);
	}

	public void setHideFooter() {
		footerShown = false;
		footerText.setVisibility(GONE);
	}

	private void fetchMore() {
		// Stops a second onMore while one is pending, while the footer is hidden, or when no
		// listener is set.
		if (fetchingMore || !footerShown || onPullDownListener == null) {
			return;
		}
		fetchingMore = true;
		footerText.setText(R.string.loading_more);
		onPullDownListener.onMore();
	}

	@Override
	public void onClick(View v) {
		fetchMore();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Example: one header, one footer and 10 data rows give getCount 12. Auto fetch fires when
		// position 11, the footer, is the last one visible, and 10 >= autoFetchMinCount.
		if (autoFetchMore && scrollState == SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1
				&& view.getCount() - listView.getHeaderViewsCount()
						- listView.getFooterViewsCount() >= autoFetchMinCount) {
			fetchMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	private boolean atTop() {
		// canScrollVertically(-1) is false only when the list cannot scroll further up.
		return !listView.canScrollVertically(-1);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!headerShown || refreshing || onPullDownListener == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A pull is tracked only if the finger goes down with the list at its top. Otherwise
			// downY is -1.
			downY = atTop() ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag that reaches the top partway through the gesture starts tracking from that
			// point.
			if (downY < 0 && atTop()) {
				downY = event.getY();
			}
			if (downY >= 0 && event.getY() - downY > pullDistance / 3) {
				headerText.setVisibility(VISIBLE);
				headerText.setText(event.getY() - downY > pullDistance
						? R.string.release_to_refresh : R.string.pull_to_refresh);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// ACTION_CANCEL is treated like a release, so a cancelled gesture past pullDistance
			// still refreshes.
			if (downY >= 0 && event.getY() - downY > pullDistance) {
				refreshing = true;
				headerText.setText(R.string.refreshing);
				// refreshing stays true until RefreshComplete, and every touch is ignored by the
				// check at the top meanwhile.
				onPullDownListener.onRefresh();
			} else {
				headerText.setVisibility(GONE);
			}
			downY = -1;
			break;
		default:
			break;
		}
		// Always false, so the ListView still scrolls with the same touches.
		return false;
	}
}
