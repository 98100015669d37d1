/*
 * Shows the list of followed merchants with sample data. When the activity is created, ten
 * identical Business entries are built and bound to the ListView through a SimpleAdapter with this
 * fragment's item layout.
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
 * @Description:关注的商家列表
 * 
 */
@ContentView(R.layout.merchant_activity_myfunsmerchantsfragment)
public class MyFunsMerchantsFragment extends AbstractBasicFragment {

	private SimpleAdapter<Business> simpleAdapter = null;
	@ContentView(R.id.listview)
	private ListView listview;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Filling waits until after onCreateView, and it repeats with a fresh list whenever the
		// fragment is recreated.
		makeDataAndShow();
	}

	/**
	 * 生成示例数据并显示
	 */
	private void makeDataAndShow() {
		List<Business> data = new ArrayList<Business>();
		for (int i = 0; i < 10; i++) {
			Business business = new Business();
			business.setAndroidImg(R.drawable.huahuagongzi);
			business.setShopName("花花公子Playboy ");
			business.setShopInfo("花花公子企业国际有限公司，英文名：Playboy。公司创立于1953年，主要从事娱乐产业，旗下包括化妆品，箱包，杂志，传媒等各个领域。");
			business.setDistance("相距306m");
			data.add(business);
		}
		// The adapter takes the attached activity as its context, the item layout and the
		// ten-entry list.
		simpleAdapter = new SimpleAdapter<Business>(getActivity(), R.layout.merchant_activity_myfunsmerchantsfragment_item, data);
		listview.setAdapter(simpleAdapter);
	}
}
