package com.easemob;

/**
 * Stand-in for the Easemob chat SDK (a messaging service that cannot be had here): the result of
 * sending a message.
 */
public interface EMCallBack {

	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
