package com.bribeza.core.listener;

import android.widget.AbsListView;

/**
 * Calls onLast each time scrolling stops with the last item of the list in view.
 */
public abstract class PullUpOnScrollListener implements AbsListView.OnScrollListener {

	public abstract void onLast(AbsListView view);

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			onLast(view);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
