package com.bribeza.core.component.log;

import android.util.Log;

/**
 * A log under one tag; see LoggerFactory.
 */
public class SimpleLog {

	private final String tag;

	SimpleLog(String tag) {
		this.tag = tag;
	}

	public void error(String message, Throwable throwable) {
		Log.e(tag, message, throwable);
	}
}
