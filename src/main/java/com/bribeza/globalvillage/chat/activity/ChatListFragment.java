/*
 * Lists the current user's friends on the conversation tab. onActivityCreated obtains a
 * ChatService for Sysconst.url, binds an adapter over friendDataList and calls getData. A
 * non-empty reply replaces both the local list and the shared Sysconst friend list, while a
 * failure shows the server's message as a toast.
 */
package com.bribeza.globalvillage.chat.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ListView;

import com.bribeza.core.activity.AbstractBasicFragment;
import com.bribeza.core.adapter.SimpleAdapter;
import com.bribeza.core.annontation.ContentView;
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
 * 会话界面
 */
@ContentView(R.layout.chat_acitivity_chatlistfragment)
public class ChatListFragment extends AbstractBasicFragment {
	private ProgressDialog proDialog;

	@ContentView(R.id.chatlist)
	private ListView chatlist;

	private ChatService chatService;
	/**
	 * The adapter holds this list, so it is cleared and refilled in place and never reassigned.
	 */
	private List<Member> friendDataList = new ArrayList<Member>();
	private SimpleAdapter<Member> simpleAdapter = null;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Set here, before getData runs, because getData calls through this field.
		this.chatService = DynamicHandler.createInstance(ChatService.class,
				Sysconst.url);
		this.simpleAdapter = new SimpleAdapter<Member>(this.getActivity(),
				R.layout.myself_register_earthnumberfragment_item,friendDataList);
		chatlist.setAdapter(this.simpleAdapter);
		this.getData();
	}

	/**
	 * Shows a progress dialog and loads the friend list. A loaded list replaces what both lists
	 * held, so a page made again shows each friend once.
	 */
	private synchronized void getData() {
		// Kept in a field so the callback can close it; both callback paths dismiss it before
		// anything else.
		proDialog = ProgressDialog.show(getActivity(), Tips.LOADING_TITLE, Tips.LOADING_TEXT);
		chatService.friendList(Sysconst.getCurrentUser().getAccessToken(),
				new HttpClientCallback<List<Member>>() {
					public void onResponse(List<Member> responseObj) {
						proDialog.dismiss();
						// A null or empty reply keeps the old rows and the shared list as they
						// were; unlike ContactListFragment, an empty list never clears them.
						if(responseObj!=null&&responseObj.size()>0){
						friendDataList.clear();
						friendDataList.addAll(responseObj);
						// The same members also go into the shared Sysconst friend list, which
						// ContactListFragment fills the same way.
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
}
