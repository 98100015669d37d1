/*
 * Checks that each bottom button of the main screen puts its tab's fragment into
 * common_fragment_content. Each tab is found by a view only that tab has, and the previous tab's
 * view must leave the view tree. Returning to the news tab must reuse the same fragment, and
 * returning to the other tabs must show their content again.
 */
package com.bribeza.globalvillage.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.bribeza.globalvillage.AppTestCase;
import com.bribeza.globalvillage.R;
import com.bribeza.globalvillage.chat.activity.ChatMainFragment;
import com.bribeza.globalvillage.merchant.activity.MerchantMainFragment;
import com.bribeza.globalvillage.myself.activity.myself.MyselfFragment;
import com.bribeza.globalvillage.news.activity.NewsMainFragment;

import org.junit.Test;

/** The main screen's four bottom buttons. */
public class MainTabsTest extends AppTestCase {

	@Test
	public void bottomButtonsSwitchTheTabs() {
		login(MOBILE, PASSWORD);
		MainAcitivity main = start(MainAcitivity.class, null);
		Fragment news = tab(main);
		// Each pair holds a bottom button and a view found only in that tab. The list ends with
		// news, so the loop finishes back on the first tab.
		int[][] tabs = { { R.id.common_bottom_merchants, R.id.merchant_mainlayout_viewpager },
				{ R.id.common_bottom_chat, R.id.chat_mainlayout_viewpager }, { R.id.common_bottom_myself, R.id.tv_membername },
				{ R.id.common_bottom_neews, R.id.more } };
		Class<?>[] types = { MerchantMainFragment.class, ChatMainFragment.class, MyselfFragment.class, NewsMainFragment.class };
		assertTrue(news instanceof NewsMainFragment && main.findViewById(R.id.more).isShown());
		for (int i = 0; i < tabs.length; i++) {
			click(main, tabs[i][0]);
			assertEquals(types[i], tab(main).getClass());
			assertTrue(main.findViewById(tabs[i][1]).isShown());
			// (i + 3) % 4 is the previous entry; for i = 0 that is 3, the news tab shown before
			// the loop. Its view must be absent, not just hidden.
			assertNull(main.findViewById(tabs[(i + 3) % 4][1]));
		}
		// The news fragment shown after the loop must be the same instance as at start, not a new
		// one.
		assertSame(news, tab(main));
		// a tab shown again shows its pages again
		click(main, R.id.common_bottom_merchants);
		// A second visit to each tab must show its content again: the promotions grid, the
		// stranger grid and the member's name.
		assertTrue(main.findViewById(R.id.gridview).isShown());
		click(main, R.id.common_bottom_chat);
		assertTrue(main.findViewById(R.id.chatStrangerGridView).isShown());
		click(main, R.id.common_bottom_myself);
		assertEquals("张伟", ((TextView) main.findViewById(R.id.tv_membername)).getText().toString());
	}

	private static Fragment tab(MainAcitivity main) {
		// The current tab is whichever fragment occupies the content container.
		return main.getSupportFragmentManager().findFragmentById(R.id.common_fragment_content);
	}
}
