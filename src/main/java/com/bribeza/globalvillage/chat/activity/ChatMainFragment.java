/*
 * Hosts the chat section as a ViewPager under a PagerTabStrip. onActivityCreated styles the strip,
 * then fills a SimplePagerAdapter with the StrangeListFragment, ChatListFragment,
 * ContactListFragment and FriendShowFragment pages in that order, each paired with a tab label.
 */
package com.bribeza.globalvillage.chat.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;

import com.bribeza.core.activity.AbstractBasicFragment;
import com.bribeza.core.adapter.SimplePagerAdapter;
import com.bribeza.core.annontation.ContentView;
import com.bribeza.globalvillage.R;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.chat_main)
public class ChatMainFragment extends AbstractBasicFragment {
	private List<AbstractBasicFragment> fragments = new ArrayList<AbstractBasicFragment>();
	@ContentView(R.id.pagertab)
	private PagerTabStrip pagerTabStrip;
	@ContentView(R.id.chat_mainlayout_viewpager)
	private ViewPager chat_mainlayout_viewpager;
	private SimplePagerAdapter<Object> pagerAdapter;
	private FragmentPagerAdapter mAdapter;


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The tab indicator uses the platform holo green dark color, and the strip background
		// comes from the item drawable.
		pagerTabStrip.setTabIndicatorColor(getResources().getColor(android.R.color.holo_green_dark)); 
		pagerTabStrip.setBackgroundResource(R.drawable.item);
		// Built on this fragment's child FragmentManager, so the pages come back with the tab.
		pagerAdapter = new SimplePagerAdapter<Object>(getChildFragmentManager());
		// Each call pairs a tab label with a new fragment instance, in the order the pages are
		// listed.
		pagerAdapter.add("陌生人", new StrangeListFragment());
		pagerAdapter.add("会话", new ChatListFragment());
		pagerAdapter.add("通讯录", new ContactListFragment());
		pagerAdapter.add("朋友圈", new FriendShowFragment());
		// Set only after all four pages are added, so the pager sees the full set from the start.
		chat_mainlayout_viewpager.setAdapter(pagerAdapter);
	}
}
