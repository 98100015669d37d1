/*
 * Shows a grid of ten sample promoted goods; tapping a cell opens PromotionDetailAcitivity with a
 * Goods under the key goodsBean. makeDataAndShow builds the data when the activity is created. It
 * leaves the goods field pointing at the last item built, and that is the object the click handler
 * sends.
 */
package com.bribeza.globalvillage.merchant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bribeza.core.activity.AbstractBasicFragment;
import com.bribeza.core.adapter.SimpleAdapter;
import com.bribeza.core.annontation.ContentView;
import com.bribeza.core.annontation.OnItemClick;
import com.bribeza.core.util.IntentUtil;
import com.bribeza.globalvillage.R;
import com.bribeza.globalvillage.vo.Goods;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description:促销商品列表
 * 
 */
@ContentView(R.layout.merchant_activity_promotionfragment)
public class PromotionFragment extends AbstractBasicFragment {

	@ContentView(R.id.gridview)
	private GridView gridView;
	private SimpleAdapter<Goods> simpleAdapter = null;
	Goods goods;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		makeDataAndShow();
	}

	@SuppressWarnings("unchecked")
	@OnItemClick(R.id.gridview)
	public void listviewClick(AdapterView<?> parent, View view, int position, long id) {
		// IntentUtil receives key/value pairs. The key must match the one PromotionDetailAcitivity
		// reads, and Goods must be Serializable for this array literal to compile.
		IntentUtil.startActivity(getActivity(), PromotionDetailAcitivity.class,new Serializable[][]{{"goodsBean", goods}});
	}

	/**
	 * 生成示例数据并显示
	 */
	private void makeDataAndShow() {
		List<Goods> data = new ArrayList<Goods>();
		for (int i = 0; i < 10; i++) {
			// goods is the field, not a local, so after ten passes it holds the tenth item.
			goods = new Goods();
			goods.setAndroidImag(R.drawable.yifu);
			goods.setTitle("蓝\u51792014冬款男装外套拼接韩版修身羽绒衣男士轻薄羽绒服大牌");
			goods.setPrice("￥1208");
			goods.setAmount("369人付款");
			data.add(goods);
		}
		// The adapter uses the attached activity as its context, the grid item layout and the
		// ten-item list.
		simpleAdapter = new SimpleAdapter<Goods>(getActivity(), R.layout.merchant_activity_gridview_itme,data);
		gridView.setAdapter(simpleAdapter);
	}
}
