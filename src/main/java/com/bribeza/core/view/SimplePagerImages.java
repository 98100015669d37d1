/*
 * Adds a row of dot image views to a layout. Once registered as the pager's page-change listener,
 * it redraws them on each page selection; the other callbacks do nothing.
 */
package com.bribeza.core.view;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of page dots for a pager: the current page's dot shows currentDrawable, the others
 * otherDrawable.
 */
public class SimplePagerImages implements ViewPager.OnPageChangeListener {

	private final LinearLayout dots;
	private final int currentDrawable;
	private final int otherDrawable;

	public SimplePagerImages(LinearLayout dots, int count, int currentDrawable, int otherDrawable) {
		this.dots = dots;
		this.currentDrawable = currentDrawable;
		this.otherDrawable = otherDrawable;
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(dots.getContext());
			// The padding is in pixels, not dp.
			dot.setPadding(6, 0, 6, 0);
			// Dots are appended after any existing children. onPageSelected casts every child, so
			// those children must be ImageViews too.
			dots.addView(dot);
		}
		// Marks the first dot before any page change happens. With a count of 0 nothing is drawn.
		onPageSelected(0);
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < dots.getChildCount(); i++) {
			((ImageView) dots.getChildAt(i)).setImageResource(i == position ? currentDrawable : otherDrawable);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
