package com.bribeza.globalvillage.merchant.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.bribeza.core.activity.AbstractBasicFragment;
import com.bribeza.core.annontation.ContentView;
import com.bribeza.globalvillage.R;

/**
 * @Description:促销详细页面中的单张图片
 * 
 */
@ContentView(R.layout.merchant_activity_promotiondetailgalleryfragment)
public class PromotionDetailGalleryFragment extends AbstractBasicFragment {

	@ContentView(R.id.img)
	private ImageView img;
	private int drawable;

	public PromotionDetailGalleryFragment() {
	}

	/**
	 * mark is a drawable resource id, kept in the arguments so that a restored page shows it too.
	 */
	public PromotionDetailGalleryFragment(int mark) {
		Bundle arguments = new Bundle();
		arguments.putInt("mark", mark);
		setArguments(arguments);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		drawable = getArguments().getInt("mark");
		// The image is set as a background, so it is stretched to fill the view.
		img.setBackgroundResource(drawable);
	}
}
