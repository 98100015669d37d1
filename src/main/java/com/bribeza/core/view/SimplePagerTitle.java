/*
 * Builds one tappable title per page of the adapter when constructed, and restyles and scrolls
 * them when registered as the pager's listener. Titles are made only once, so pages added to the
 * adapter later get no title.
 */
package com.bribeza.core.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribeza.core.adapter.SimplePagerAdapter;

/**
 * A strip of page titles for a pager: a tap on a title selects its page, and the selected page's
 * title is marked and scrolled into view.
 */
public class SimplePagerTitle implements ViewPager.OnPageChangeListener {

	private final LinearLayout titles;
	private final HorizontalScrollView scroll;

	public SimplePagerTitle(LinearLayout titles, SimplePagerAdapter<?> adapter, final ViewPager pager, HorizontalScrollView scroll) {
		this.titles = titles;
		this.scroll = scroll;
		for (int i = 0; i < adapter.getCount(); i++) {
			final int page = i;
			TextView title = new TextView(titles.getContext());
			title.setText(adapter.getPageTitle(i));
			// The padding is in pixels, not dp.
			title.setPadding(24, 12, 24, 12);
			title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Calls back into onPageSelected only if this object has been registered on
					// the pager.
					pager.setCurrentItem(page);
				}
			});
			titles.addView(title);
		}
		// Highlights the pager's current page, not always page 0.
		onPageSelected(pager.getCurrentItem());
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < titles.getChildCount(); i++) {
			TextView title = (TextView) titles.getChildAt(i);
			// The selected title is blue and bold; every other title is dark gray and normal.
			title.setTextColor(i == position ? Color.rgb(0x33, 0x99, 0xcc) : Color.DKGRAY);
			title.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
		}
		// Guards against a selected page that has no title, such as one added after construction.
		if (position < titles.getChildCount()) {
			// Before layout getLeft is 0, so the first call from the constructor scrolls to the
			// start.
			scroll.smoothScrollTo(titles.getChildAt(position).getLeft(), 0);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
