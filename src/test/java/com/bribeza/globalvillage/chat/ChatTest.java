/*
 * Covers the chat tab. The stranger grid is sorted nearest first and reloads on a pull. A message
 * sent to a stranger is shown and stored in the chat library's conversation, while sending to an
 * empty Member fails. The sessions and contacts pages list the two friends, and the moments page
 * shows nothing. Returning to the sessions page rebuilds it without duplicating friends.
 */
package com.bribeza.globalvillage.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bribeza.globalvillage.AppTestCase;
import com.bribeza.globalvillage.R;
import com.bribeza.globalvillage.Sysconst;
import com.bribeza.globalvillage.chat.activity.ChatDetailedActivity;
import com.bribeza.globalvillage.common.MainAcitivity;
import com.bribeza.globalvillage.vo.Member;
import com.easemob.chat.EMChatManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Chat with strangers (and the failed send), sessions, contacts and moments. */
public class ChatTest extends AppTestCase {

	/** The text of the row's view with that tag, as the list shows it. */
	private static String shown(AdapterView<?> list, int position, String tag) {
		// Builds a fresh row from the adapter instead of reading an on-screen child, so any
		// position works, then finds the TextView by its tag.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewWithTag(tag)).getText().toString();
	}

	/**
	 * Logs in first because the main screen reads the current user from Sysconst; the click idles
	 * the looper so the tab's fragment is shown.
	 */
	private MainAcitivity chatTab() {
		login(MOBILE, PASSWORD);
		MainAcitivity main = start(MainAcitivity.class, null);
		click(main, R.id.common_bottom_chat);
		return main;
	}

	@Test
	public void strangersNearestFirstAndAMessageToOne() {
		MainAcitivity main = chatTab();
		AdapterView<?> grid = main.findViewById(R.id.chatStrangerGridView);
		// Strangers load in the background: four of them, nearest first, so 李娜 comes before 王强.
		await(() -> grid.getAdapter().getCount() == 4);
		assertEquals("李娜", shown(grid, 0, "memberName"));
		assertEquals("王强", shown(grid, 1, "memberName"));

		// The refresh listener is held in SwipeRefreshLayout's private field mListener, so it is
		// read by reflection and called as a pull would call it. The grid empties at once and then
		// refills with the same four.
		SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(
				main.findViewById(R.id.strangerSwipeRefresh), "mListener");
		pull.onRefresh();
		assertEquals(0, grid.getAdapter().getCount());
		await(() -> grid.getAdapter().getCount() == 4);

		tapItem(grid, 0);
		ChatDetailedActivity chat = next(main, ChatDetailedActivity.class);
		assertEquals("李娜", ((Member) chat.getIntent().getSerializableExtra("date")).getMemberName());
		// The conversation may already hold messages, so the count is taken before sending and the
		// check after expects exactly one more.
		int sent = EMChatManager.getInstance().getConversation("100002").getAllMessages().size();
		type(chat, R.id.et_sendmessage, "你好");
		click(chat, R.id.btn_send);
		AdapterView<?> messages = chat.findViewById(R.id.lv_chat);
		// After sending, the list holds one row with the text and the current user's name, the
		// input is cleared, and no toast is shown.
		assertEquals(1, messages.getAdapter().getCount());
		assertEquals("你好", shown(messages, 0, "text"));
		assertEquals("张伟", shown(messages, 0, "name"));
		assertEquals(sent + 1, EMChatManager.getInstance().getConversation("100002").getAllMessages().size());
		assertEquals("", ((TextView) chat.findViewById(R.id.et_sendmessage)).getText().toString());
		assertEquals(null, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sendingToAMemberWithoutEarthNumberFails() {
		login(MOBILE, PASSWORD);
		// A Member with no fields set, passed as the "date" extra, makes the send fail with the
		// toast 发送失败.
		Intent intent = new Intent(app, ChatDetailedActivity.class).putExtra("date", new Member());
		ChatDetailedActivity chat = start(ChatDetailedActivity.class, intent);
		type(chat, R.id.et_sendmessage, "你好");
		click(chat, R.id.btn_send);
		assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sessionsAndContactsListTheFriends() {
		MainAcitivity main = chatTab();
		AdapterView<?> sessions = main.findViewById(R.id.chatlist);
		// The sessions page lists the two friends of the logged-in member, in the order 李娜, 王强.
		await(() -> sessions.getAdapter().getCount() == 2);
		assertEquals("李娜", shown(sessions, 0, "memberName"));
		assertEquals("王强", shown(sessions, 1, "memberName"));

		ViewPager pager = main.findViewById(R.id.chat_mainlayout_viewpager);
		// Page 2 is the contacts page; idling lets it create its view before the lookup.
		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		AdapterView<?> contacts = main.findViewById(R.id.contactListView);
		await(() -> contacts.getAdapter().getCount() == 2);
		assertEquals("李娜", shown(contacts, 0, "memberName"));
		assertEquals("王强", shown(contacts, 1, "memberName"));

		// Page 3 is titled 朋友圈, is resumed, and its root view has no children.
		pager.setCurrentItem(3, false);
		shadowOf(Looper.getMainLooper()).idle();
		FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
		assertEquals("朋友圈", pages.getPageTitle(3));
		Fragment moments = pages.getItem(3);
		assertTrue(moments.isResumed());
		assertEquals(0, ((ViewGroup) moments.getView()).getChildCount());

		// the sessions page, made again, loads the same friends once
		pager.setCurrentItem(2, false);
		// Going back to page 2 builds the sessions page again. The wait lasts until its loading
		// dialog is closed, after which the row count and Sysconst's friend list must both still
		// be 2.
		shadowOf(Looper.getMainLooper()).idle();
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(2, ((AdapterView<?>) main.findViewById(R.id.chatlist)).getAdapter().getCount());
		assertEquals(2, Sysconst.getFriendList().size());
	}
}
