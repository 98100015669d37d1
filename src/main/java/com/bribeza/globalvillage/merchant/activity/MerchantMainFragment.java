/*
 * Hosts the merchant tab: a ViewPager under a PagerTabStrip holding three pages, namely the
 * promotion grid, the merchant list and the followed-merchant list. Each time the fragment's
 * activity is created, it styles the strip, builds a new adapter with three new page fragments and
 * attaches it to the pager.
 */
package com.bribeza.globalvillage.merchant.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.bribeza.core.activity.AbstractBasicFragment;
import com.bribeza.core.adapter.SimplePagerAdapter;
import com.bribeza.core.annontation.ContentView;
import com.bribeza.globalvillage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:商家主页面
 * 
 */
@ContentView(R.layout.merchant_activity_merchantmainfragment)
public class MerchantMainFragment extends AbstractBasicFragment {

	@ContentView(R.id.merchant_mainlayout_viewpager)
	private ViewPager merchant_mainlayout_viewpager;
	@ContentView(R.id.pagertab)
	private PagerTabStrip pagerTabStrip;
	
	@ContentView(R.id.tv_promotionFragment)
	private TextView tv_promotionFragment;
	@ContentView(R.id.tv_merchantsFragment)
	private TextView tv_merchantsFragment;
	@ContentView(R.id.tv_myFunsMerchantsFragment)
	private TextView tv_myFunsMerchantsFragment;

	private List<AbstractBasicFragment> fragments = new ArrayList<AbstractBasicFragment>();
    private SimplePagerAdapter<Object> pagerAdapter;
    private PromotionFragment promotionFragment;
    private MerchantsFragment merchantsFragment;
    private MyFunsMerchantsFragment myFunsMerchantsFragment;
    private FragmentPagerAdapter mAdapter; 

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// getResources() needs the fragment to be attached, which holds once onActivityCreated
		// runs. The indicator uses the framework's holo_green_dark color.
		pagerTabStrip.setTabIndicatorColor(getResources().getColor(android.R.color.holo_green_dark));
		pagerTabStrip.setBackgroundResource(R.drawable.item);
		// Pages are registered with this fragment's child manager, so they go and come back with
		// this tab.
		pagerAdapter = new SimplePagerAdapter<Object>(getChildFragmentManager());
    	// The pages are added in this order, so promotions come first. Each label string is passed
    	// to the adapter together with its page.
    	pagerAdapter.add("促销Fragment", new PromotionFragment());
    	pagerAdapter.add("商家Fragment", new MerchantsFragment());
    	pagerAdapter.add("关注Fragment", new MyFunsMerchantsFragment());
    	// The adapter is set only after all three pages have been added, so the pager starts with
    	// the full set.
    	merchant_mainlayout_viewpager.setAdapter(pagerAdapter);
	}
}
