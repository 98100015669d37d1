package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Easemob chat SDK's message: its type, chat type, bodies and receiver.
 */
public class EMMessage {

	public enum Type {
		TXT
	}

	public enum ChatType {
		GroupChat
	}

	final Type type;
	ChatType chatType;
	final List<TextMessageBody> bodies = new ArrayList<TextMessageBody>();
	String receipt;

	private EMMessage(Type type) {
		this.type = type;
	}

	public static EMMessage createSendMessage(Type type) {
		return new EMMessage(type);
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public void addBody(TextMessageBody body) {
		bodies.add(body);
	}

	public void setReceipt(String receipt) {
		this.receipt = receipt;
	}
}
