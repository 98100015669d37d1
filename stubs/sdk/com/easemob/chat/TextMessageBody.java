package com.easemob.chat;

/**
 * Stand-in for the Easemob chat SDK's text body.
 */
public class TextMessageBody {

	final String message;

	public TextMessageBody(String message) {
		this.message = message;
	}
}
