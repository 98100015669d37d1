/*
 * Shows a chat with one Member passed in the intent extra "date" and sends typed text to that
 * member's getGuestChikyugo id through EMChatManager. onCreate reads the member and binds an
 * adapter over mDataArrays. Pressing send appends a local ChatMsg with the current user's name and
 * a timestamp, refreshes the list, clears the input, then hands the text to sendMessaget. Rows are
 * added only by this send path, and a failed send shows a toast but keeps its row.
 */
package com.bribeza.globalvillage.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.bribeza.core.activity.AbstractBasicFragmentActivity;
import com.bribeza.core.adapter.SimpleAdapter;
import com.bribeza.core.annontation.ContentView;
import com.bribeza.core.annontation.OnClick;
import com.bribeza.core.util.SimpleToast;
import com.bribeza.globalvillage.R;
import com.bribeza.globalvillage.Sysconst;
import com.bribeza.globalvillage.vo.ChatMsg;
import com.bribeza.globalvillage.vo.Member;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 聊天界面
 */
@ContentView(R.layout.chat_activity_chatdetailedactivity)
public class ChatDetailedActivity extends AbstractBasicFragmentActivity{
	/**
	 * Set once in onCreate from the extras; its getGuestChikyugo value is the recipient of every
	 * send.
	 */
	private Member member;
	private List<ChatMsg> mDataArrays = new ArrayList<ChatMsg>();
	private SimpleAdapter<ChatMsg> adapter;
	private final static int COUNT = 8;


	@ContentView(R.id.et_sendmessage)
	private EditText et_sendmessage;
	@ContentView(R.id.lv_chat)
	private ListView lv_chat;
	@ContentView(R.id.btn_send)
	private Button btn_send;
	@ContentView(R.id.iv_emoticons_checked)
	private ImageView iv_emoticons_checked;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate, since Android only accepts window features before content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		Intent intent=getIntent();
		// Expects the caller to put a Member under "date", as StrangeListFragment does.
		this.member=(Member) intent.getExtras().get("date");
		showMessage();
	}

	private void showMessage() {	
		// The adapter reads mDataArrays itself, so rows added later appear after
		// notifyDataSetChanged.
		adapter = new SimpleAdapter<ChatMsg>(this, R.layout.chat_activity_chatdetailedactivity_itemright, mDataArrays);
		lv_chat.setAdapter(adapter);
	}


	@OnClick({ R.id.btn_send,R.id.et_sendmessage,R.id.iv_emoticons_checked })
	public void OnClick(View view) {
		// Only the send button has a case; clicks on the input field or emoticon image match
		// nothing and return.
		switch (view.getId()) {
		case R.id.btn_send:
			String text = et_sendmessage.getText().toString();
			ChatMsg msg = new ChatMsg();
			msg.setName(Sysconst.getCurrentUser().getMemberName());
			msg.setDate(getDate());
			msg.setText(text);
			// The row is added before the network send, so it shows even if sending later fails.
			mDataArrays.add(msg);
			adapter.notifyDataSetChanged();
			// The text was copied into a local first, so clearing the field does not change what
			// is sent; an empty field still sends an empty text.
			et_sendmessage.setText("");
			sendMessaget(member.getGuestChikyugo(), text);
			break;
		}
	}

	
	private String getDate() {// 获取时间
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sf.format(new Date());
	}
	
	
	/**
	 * Builds one text message addressed to emobid, adds it to the local conversation under the
	 * same id, then starts the send with a callback.
	 */
	private void sendMessaget(String emobid, String contString) {
		// 聊天人或群id
		EMConversation conversation = EMChatManager.getInstance()
				.getConversation(emobid);
		// 创建一条文本消息
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		// 设置消息为群聊消息
		message.setChatType(EMMessage.ChatType.GroupChat);
		TextMessageBody txtBody = new TextMessageBody(contString);
		// 设置消息body
		message.addBody(txtBody);
		// 设置要发给谁,用户username或者群聊groupid
		message.setReceipt(emobid);
		// 把消息加入到此会话对象中
		conversation.addMessage(message);
		// Only onError reacts, with a fixed toast; success and progress do nothing, and the row
		// added earlier stays either way.
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			
			@Override
			public void onSuccess() {
			}
			
			@Override
			public void onProgress(final int progress, final String status) {
			}
			
			@Override
			public void onError(final int code, final String message) {
				SimpleToast.show(ChatDetailedActivity.this, "发送失败");
			}
		});
	}
}
