/*
 * Shows a merchant list filled with sample data. Once the activity exists, ten identical Business
 * entries are created and bound to the ListView through a SimpleAdapter that uses the item layout.
 */
package com.bribeza.globalvillage.merchant.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.bribeza.core.activity.AbstractBasicFragment;
import com.bribeza.core.adapter.SimpleAdapter;
import com.bribeza.core.annontation.ContentView;
import com.bribeza.globalvillage.R;
import com.bribeza.globalvillage.vo.Business;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:商家列表
 * 
 */
@ContentView(R.layout.merchant_activity_merchantsfragment)
public class MerchantsFragment extends AbstractBasicFragment {


	private SimpleAdapter<Business> simpleAdapter = null;
	@ContentView(R.id.listview)
	private ListView listview;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Filling happens after onCreateView, so the list view exists. The method runs again each
		// time the fragment is recreated, building a fresh list.
		makeDataAndShow();
	}

	/**
	 * 生成示例数据并显示
	 */
	private void makeDataAndShow() {
		List<Business> data = new ArrayList<Business>();
		for (int i = 0; i < 10; i++) {
			Business business = new Business();
			business.setAndroidImg(R.drawable.adds);
			business.setShopName("阿迪达斯Adidas");
			business.setShopInfo("德国运动用品制造商,以其创办人阿道夫·达斯勒（Adolf Adi Dassler）命名.其经典广告语：“没有不可能”（Impossible is nothing）。2011年3月，斥资1.6亿欧元启用全新口号——adidas is all in（全倾全力）。");
			business.setDistance("相距86m");
			data.add(business);
		}
		// getActivity() supplies the context, so this call needs the fragment to be attached. The
		// adapter receives the item layout and the ten entries.
		simpleAdapter = new SimpleAdapter<Business>(getActivity(), R.layout.merchant_activity_merchantsfragment_item, data);
		listview.setAdapter(simpleAdapter);
	}
}
