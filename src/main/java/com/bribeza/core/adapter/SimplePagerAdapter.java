package com.bribeza.core.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of fragments, each added with its page title.
 */
public class SimplePagerAdapter<T> extends FragmentPagerAdapter {

	private final List<String> titles = new ArrayList<String>();
	private final List<Fragment> fragments = new ArrayList<Fragment>();

	public SimplePagerAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
	}

	/** Adds a page; call notifyDataSetChanged afterwards once the pager shows this adapter. */
	public void add(String title, Fragment fragment) {
		titles.add(title);
		fragments.add(fragment);
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
