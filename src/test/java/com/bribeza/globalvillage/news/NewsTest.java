/*
 * Tests the news tab of MainAcitivity and the columns screens against the news StubServer
 * generates. One test switches pages by title, pages a list by scrolling, reloads it by a pull,
 * opens a row in a WebView and lets a pull fail. Another goes through the more-columns screen into
 * one column and hands its result back to main, and the last recreates the activity and waits for
 * the pages again. The helpers drive the ListView and SwipeRefreshLayout listeners directly, found
 * by reflection.
 */
package com.bribeza.globalvillage.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bribeza.core.adapter.SimplePagerAdapter;
import com.bribeza.globalvillage.AppTestCase;
import com.bribeza.globalvillage.R;
import com.bribeza.globalvillage.Sysconst;
import com.bribeza.globalvillage.common.MainAcitivity;
import com.bribeza.globalvillage.news.activity.NewsColumnActivity;
import com.bribeza.globalvillage.news.activity.NewsDetailActivity;
import com.bribeza.globalvillage.news.activity.NewsMoreActivity;
import com.bribeza.globalvillage.vo.News;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The news tab (pages, paging, pull, detail) and the more columns screen. */
public class NewsTest extends AppTestCase {

	@Test
	public void newsPagesListPageReloadAndOpenTheDetail() {
		MainAcitivity main = main();
		LinearLayout titles = main.findViewById(R.id.pageTitleLinearLayout);
		ViewPager pager = main.findViewById(R.id.viewpager);
		await(() -> titles.getChildCount() == 3);
		assertEquals("科技", ((TextView) titles.getChildAt(1)).getText().toString());
		titles.getChildAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(Color.rgb(0x33, 0x99, 0xcc), ((TextView) titles.getChildAt(2)).getCurrentTextColor());
		titles.getChildAt(0).performClick();
		View page = ((SimplePagerAdapter<?>) pager.getAdapter()).getItem(0).getView();
		ListView list = page.findViewById(R.id.newsListView);
		// The first page holds 20 rows, the server's default page size.
		await(() -> list.getCount() == 20);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("今日头条 第1条", text(row, "title"));
		// StubServer gives a column's first row an image whenever it gives any. Feeding row back
		// as convertView for row 1, which has none, checks that a reused view hides the images
		// again.
		assertEquals(View.VISIBLE, row.findViewWithTag("titleImgs").getVisibility());
		row = list.getAdapter().getView(1, row, list);
		assertEquals(View.GONE, row.findViewWithTag("titleImgs").getVisibility());
		scrollToEnd(list);
		// An idle scroll at the end asks for the next 20 rows, so the count reaches 40.
		await(() -> list.getCount() == 40);
		assertEquals("今日头条 第40条", text(list.getAdapter().getView(39, null, list), "title"));
		SwipeRefreshLayout swipe = page.findViewById(R.id.swipeRefresh);
		pull(swipe);
		// Straight after the pull, the list and its adapter must agree on the count, so the reload
		// did not change the adapter's data without telling the list.
		assertEquals(list.getAdapter().getCount(), list.getCount());
		await(() -> list.getCount() == 20 && !swipe.isRefreshing());

		tapItem(list, 1);
		NewsDetailActivity detail = next(main, NewsDetailActivity.class);
		String url = ((News) list.getItemAtPosition(1)).getNewsURL();
		// StubServer builds newsURL from the request's host plus /news/page.jhtml?id=. Row 1 has
		// id 2 because ids run from 1 through the columns in order, with this one first.
		assertTrue(url.endsWith("/news/page.jhtml?id=2"));
		assertEquals(url, shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
		click(detail, R.id.titleback);
		assertTrue(detail.isFinishing());
		failedPull(swipe);
	}

	@Test
	public void moreColumnsOpenAColumnAndReloadTheNews() {
		MainAcitivity main = main();
		LinearLayout titles = main.findViewById(R.id.pageTitleLinearLayout);
		await(() -> titles.getChildCount() == 3);
		click(main, R.id.more);
		// Kept so the more screen's result can be handed back to main as the answer to this
		// request.
		Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
		NewsMoreActivity more = next(main, NewsMoreActivity.class);
		// Three subscribed columns and two others, with their names joined in grid order.
		assertEquals("头条科技体育", names(more.findViewById(R.id.gv_mychoosemedia)));
		AdapterView<?> others = more.findViewById(R.id.gv_othersmedia);
		assertEquals("财经旅游", names(others));

		tapItem(others, 0);
		NewsColumnActivity column = next(more, NewsColumnActivity.class);
		assertEquals("财经", ((TextView) column.findViewById(R.id.titletext)).getText().toString());
		ListView list = column.findViewById(R.id.list);
		await(() -> list.getCount() == 20);
		assertEquals("财经观察 第1条", text(list.getAdapter().getView(0, null, list), "title"));
		scrollToEnd(list);
		// The second page brings only 5 rows, which is all this column has past the first 20.
		await(() -> list.getCount() == 25);
		SwipeRefreshLayout swipe = column.findViewById(R.id.swipeRefresh);
		pull(swipe);
		assertEquals(list.getAdapter().getCount(), list.getCount());
		await(() -> list.getCount() == 20);
		failedPull(swipe);

		click(more, R.id.titleback);
		assertTrue(more.isFinishing());
		assertEquals(2, shadowOf(more).getResultCode());
		Intent data = shadowOf(more).getResultIntent();
		assertEquals("startThread", data.getStringExtra("action"));
		// Emptied first so the wait below proves main fetched the subscriptions again on result
		// code 2.
		Sysconst.getMySubscibed().clear();
		shadowOf(main).receiveResult(request, 2, data);
		await(() -> Sysconst.getMySubscibed().size() == 3);
		assertEquals(2, Sysconst.getOtherSubscibed().size());
		assertEquals(3, titles.getChildCount());
	}

	@Test
	public void newsPagesComeBackWhenTheScreenIsRecreated() {
		login(MOBILE, PASSWORD);
		ActivityController<MainAcitivity> controller = Robolectric.buildActivity(MainAcitivity.class).setup();
		await(() -> ((LinearLayout) controller.get().findViewById(R.id.pageTitleLinearLayout)).getChildCount() == 3);
		// The recreated activity must load its column pages again, and waiting on the new views
		// shows they came back.
		controller.recreate();
		LinearLayout titles = controller.get().findViewById(R.id.pageTitleLinearLayout);
		await(() -> titles.getChildCount() == 3);
		ViewPager pager = controller.get().findViewById(R.id.viewpager);
		ListView list = ((SimplePagerAdapter<?>) pager.getAdapter()).getItem(0).getView().findViewById(R.id.newsListView);
		await(() -> list.getCount() == 20);
	}

	private static MainAcitivity main() {
		login(MOBILE, PASSWORD);
		return start(MainAcitivity.class, null);
	}

	private static String text(View row, String tag) {
		return ((TextView) row.findViewWithTag(tag)).getText().toString();
	}

	private static String names(AdapterView<?> grid) {
		String names = "";
		for (int i = 0; i < grid.getCount(); i++) {
			names += text(grid.getAdapter().getView(i, null, grid), "name");
		}
		return names;
	}

	/** Brings the last row into view and lets the scrolling stop there. */
	private static void scrollToEnd(ListView list) {
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// Reports an idle scroll state straight to the list's own scroll listener, read from
		// ListView's private field, as the end of a fling would.
		AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** A pull whose reload fails: the toast shows, the spinner stops. */
	private static void failedPull(SwipeRefreshLayout swipe) {
		// StubServer has no session for this token, so newsList answers "请先登录". The real token
		// goes back afterwards so later steps still pass.
		String token = Sysconst.getCurrentUser().getAccessToken();
		Sysconst.getCurrentUser().setAccessToken("expired");
		pull(swipe);
		awaitToast("请先登录");
		assertFalse(swipe.isRefreshing());
		Sysconst.getCurrentUser().setAccessToken(token);
	}

	/**
	 * Calls the refresh listener held in SwipeRefreshLayout's private mListener, which is what a
	 * drag would trigger.
	 */
	private static void pull(SwipeRefreshLayout swipe) {
		((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
	}
}
