package com.bribeza.core.util;

/**
 * Receives the result of an asynchronous request on the main thread.
 */
public interface HttpClientCallback<T> {

	void onResponse(T responseObj);

	/** A reply with a status other than 0, or status -1 for a request that could not be made. */
	void onFail(SimpleResponse response);
}
