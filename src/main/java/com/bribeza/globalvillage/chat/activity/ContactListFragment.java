/*
 * Shows the contacts tab, fetching the same friend list as ChatListFragment through ChatService
 * and showing it in contactListView. Any non-null reply replaces both friendDataList and the
 * shared Sysconst friend list, and a failure shows the server's message as a toast. Item clicks
 * are routed to listviewOnItemclick, which takes no action.
 */
package com.bribeza.globalvillage.chat.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bribeza.core.activity.AbstractBasicFragment;
import com.bribeza.core.adapter.SimpleAdapter;
import com.bribeza.core.annontation.ContentView;
import com.bribeza.core.annontation.OnItemClick;
import com.bribeza.core.component.network.DynamicHandler;
import com.bribeza.core.util.HttpClientCallback;
import com.bribeza.core.util.SimpleResponse;
import com.bribeza.core.util.SimpleToast;
import com.bribeza.globalvillage.R;
import com.bribeza.globalvillage.Sysconst;
import com.bribeza.globalvillage.chat.service.ChatService;
import com.bribeza.globalvillage.common.Tips;
import com.bribeza.globalvillage.vo.Member;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录界面
 */
@ContentView(R.layout.chat_acitivity_contactlistfragment)
public class ContactListFragment extends AbstractBasicFragment {
	private ProgressDialog proDialog;
	@ContentView(R.id.contactListView)
	private ListView contactListView;

	private ChatService chatService;
	/**
	 * The adapter renders this list; it is cleared and refilled, not replaced, so the adapter
	 * keeps seeing the same object.
	 */
	private List<Member> friendDataList = new ArrayList<Member>();
	private SimpleAdapter<Member> simpleAdapter = null;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.chatService = DynamicHandler.createInstance(ChatService.class,
				Sysconst.url);
		// Uses the same row layout as ChatListFragment, so both tabs show a Member the same way.
		this.simpleAdapter = new SimpleAdapter<Member>(this.getActivity(),
				R.layout.myself_register_earthnumberfragment_item,
				friendDataList);
		contactListView.setAdapter(this.simpleAdapter);
		this.getData();
	}

	/**
	 * Same request as ChatListFragment, and it puts the same members into the shared Sysconst
	 * friend list in place of what it held.
	 */
	private void getData() {
		// Shown before the request and stays up until one of the two callbacks dismisses it.
		proDialog = ProgressDialog.show(getActivity(), Tips.LOADING_TITLE, Tips.LOADING_TEXT);
		chatService.friendList(Sysconst.getCurrentUser().getAccessToken(),
				new HttpClientCallback<List<Member>>() {
					public void onResponse(List<Member> responseObj) {
						proDialog.dismiss();
						// A null list leaves the view unchanged.
						if (responseObj != null) {
							// An empty reply passes the null check and clears both lists, so a
							// user with no friends sees an empty list and Sysconst holds none.
							friendDataList.clear();
							friendDataList.addAll(responseObj);
							// The Sysconst list is shared with ChatListFragment, so whichever
							// reply arrives last decides what it holds.
							Sysconst.getFriendList().clear();
							Sysconst.getFriendList().addAll(responseObj);
							simpleAdapter.notifyDataSetChanged();
						}
					}

					public void onFail(SimpleResponse response) {
						proDialog.dismiss();
						SimpleToast.show(getActivity(), response.getMessage());
					}
				});
	}

	@OnItemClick(R.id.contactListView)
	public void listviewOnItemclick(AdapterView<?> parent, View view,
			int position, long id) {

	}
}
