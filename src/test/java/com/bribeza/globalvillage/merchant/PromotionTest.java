/*
 * Covers the merchants tab. A promotion row opens its detail screen, which shows the same title,
 * formatted price and buyer count, image pages and page dots. It keeps its images when recreated
 * and closes from the back button. The two merchant lists each hold ten rows, and their first rows
 * are checked.
 */
package com.bribeza.globalvillage.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bribeza.core.adapter.SimplePagerAdapter;
import com.bribeza.globalvillage.AppTestCase;
import com.bribeza.globalvillage.R;
import com.bribeza.globalvillage.common.MainAcitivity;
import com.bribeza.globalvillage.merchant.activity.PromotionDetailAcitivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The merchants tab: promotions and their detail, merchants, followed merchants. */
public class PromotionTest extends AppTestCase {

	@Test
	public void promotionOpensItsDetailAndTheMerchantListsShowTheirRows() {
		login(MOBILE, PASSWORD);
		MainAcitivity main = start(MainAcitivity.class, null);
		click(main, R.id.common_bottom_merchants);
		ViewPager tabs = main.findViewById(R.id.merchant_mainlayout_viewpager);
		SimplePagerAdapter<?> pages = (SimplePagerAdapter<?>) tabs.getAdapter();
		// The pager adapter hands back the page's fragment, whose view exists once the tab has
		// been shown.
		GridView promotions = pages.getItem(0).getView().findViewById(R.id.gridview);
		assertEquals(10, promotions.getCount());
		View row = promotions.getAdapter().getView(3, null, promotions);
		// The image resource is read back through the drawable's shadow: row 3 shows
		// R.drawable.yifu.
		assertEquals(R.drawable.yifu, shadowOf(((ImageView) row.findViewWithTag("androidImag")).getDrawable()).getCreatedFromResId());
		tapItem(promotions, 3);
		// The controller is kept so the detail screen can be recreated later.
		ActivityController<PromotionDetailAcitivity> controller = Robolectric.buildActivity(PromotionDetailAcitivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		PromotionDetailAcitivity detail = controller.get();
		assertEquals(text(row, "title"), text(detail.findViewById(R.id.title)));
		// The detail screen adds the ￥ sign and the 人付款 suffix to the stored price and amount.
		assertEquals("￥1208", text(detail.findViewById(R.id.price)));
		assertEquals("369人付款", text(detail.findViewById(R.id.amount)));
		ViewPager images = detail.findViewById(R.id.viewpager);
		assertEquals(4, images.getAdapter().getCount());
		LinearLayout dots = detail.findViewById(R.id.pageNum);
		// Four images give four dots, and only the current page's dot uses page_now; moving to
		// page 1 moves the highlight.
		assertDots(dots, 0);
		images.setCurrentItem(1);
		assertDots(dots, 1);
		// made again (turned, restored), its image pages keep their images
		controller.recreate();
		// recreate() replaces the activity instance, so the views must be looked up again on the
		// new one.
		detail = controller.get();
		images = detail.findViewById(R.id.viewpager);
		assertEquals(3, images.getChildCount());
		for (int i = 0; i < 3; i++) {
			assertNotNull(images.getChildAt(i).findViewById(R.id.img).getBackground());
		}
		click(detail, R.id.titleback);
		// The back button finishes the detail screen.
		assertTrue(detail.isFinishing());

		// Shows the third page so that both merchant lists have views; pages 1 and 2 are then
		// checked.
		tabs.setCurrentItem(2);
		// The trailing space in "花花公子Playboy " must match the row text exactly.
		String[][] expected = { { "阿迪达斯Adidas", "相距86m" }, { "花花公子Playboy ", "相距306m" } };
		for (int i = 1; i <= 2; i++) {
			ListView list = pages.getItem(i).getView().findViewById(R.id.listview);
			assertEquals(10, list.getCount());
			row = list.getAdapter().getView(0, null, list);
			assertEquals(expected[i - 1][0], text(row, "shopName"));
			assertEquals(expected[i - 1][1], text(row, "distance"));
		}
	}

	private static String text(View row, String tag) {
		return text(row.findViewWithTag(tag));
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/**
	 * Checks four dots where exactly the one at current uses page_now and every other dot uses
	 * page.
	 */
	private static void assertDots(LinearLayout dots, int current) {
		assertEquals(4, dots.getChildCount());
		for (int i = 0; i < 4; i++) {
			int drawable = shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
			assertEquals(i == current ? R.drawable.page_now : R.drawable.page, drawable);
		}
	}
}
