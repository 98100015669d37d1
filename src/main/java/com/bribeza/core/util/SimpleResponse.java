package com.bribeza.core.util;

/**
 * The status (0 is success) and message that every reply of the server carries.
 */
public class SimpleResponse {

	private int status;
	private String message;

	public SimpleResponse() {
	}

	public SimpleResponse(int status, String message) {
		this.status = status;
		this.message = message;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
