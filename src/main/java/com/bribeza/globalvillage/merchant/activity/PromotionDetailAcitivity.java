/*
 * Shows one promoted product. onCreate reads the Goods passed under the extra key goodsBean and
 * sets up the title bar. It then fills a four-page image pager with dot indicators and copies the
 * title, price and buyer count into text views. The starting intent must carry a Goods under that
 * key; PromotionFragment supplies it.
 */
package com.bribeza.globalvillage.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribeza.core.activity.AbstractBasicFragmentActivity;
import com.bribeza.core.adapter.SimplePagerAdapter;
import com.bribeza.core.annontation.ContentView;
import com.bribeza.core.annontation.OnClick;
import com.bribeza.core.view.SimplePagerImages;
import com.bribeza.globalvillage.R;
import com.bribeza.globalvillage.vo.Goods;

/**
 * @Description:促销详细页面
 * 
 */
@ContentView(R.layout.merchant_activity_promotiondetailacitivity)
public class PromotionDetailAcitivity extends AbstractBasicFragmentActivity {
	private SimplePagerAdapter<Object> pagerAdapter;
	@ContentView(R.id.viewpager)
	private ViewPager m_vp;
	@ContentView(R.id.pageNum)
	private LinearLayout linearLayout;
	@ContentView(R.id.title)
	private TextView title;//商品标题
	@ContentView(R.id.price)
	private TextView price;//商品价格
	@ContentView(R.id.amount)
	private TextView amount;//商品付款人数
	private Goods goods;
	@ContentView(R.id.titleback)
	private Button titleback;
	@ContentView(R.id.titlemore)
	private Button titlemore;
	@ContentView(R.id.titletext)
	private TextView titletext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this call comes before
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The key matches the one PromotionFragment sends. showData reads goods, so this
		// assignment has to come first.
		goods = (Goods) intent.getExtras().get("goodsBean");
		showTitle();
		showImgPager();
		showData();
	}

	@OnClick(R.id.titleback)
	public void back(View view){
		this.finish();
	}
	
	@SuppressWarnings("unchecked")
	private void showImgPager() {
		pagerAdapter = new SimplePagerAdapter<Object>(getSupportFragmentManager());
    	// Each page is a PromotionDetailGalleryFragment holding one drawable id. The labels one to
    	// four are the names passed to add.
    	pagerAdapter.add("one", new PromotionDetailGalleryFragment(R.drawable.yifu));
    	pagerAdapter.add("two", new PromotionDetailGalleryFragment(R.drawable.yifu2));
    	pagerAdapter.add("three", new PromotionDetailGalleryFragment(R.drawable.yifu3));
    	pagerAdapter.add("four", new PromotionDetailGalleryFragment(R.drawable.yifu4));
		m_vp.setAdapter(pagerAdapter);
		// The count 4 mirrors the four pages added above, so adding a page means changing both.
		// The two drawables are the selected and unselected dots.
		m_vp.setOnPageChangeListener(new SimplePagerImages(linearLayout, 4, R.drawable.page_now,R.drawable.page));
	}
	
	private void showData(){
		title.setText(goods.getTitle());
		price.setText(goods.getPrice());
		amount.setText(goods.getAmount());
	}
	
	private void showTitle() {
		// The title bar gets a back label, the more button is hidden, and the heading is set.
		titleback.setText("返回");
		titlemore.setVisibility(View.GONE);
		titletext.setText("详细信息");
	}
}
