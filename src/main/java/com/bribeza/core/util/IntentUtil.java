/*
 * Starts an activity from any context, with or without extras.
 */
package com.bribeza.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public final class IntentUtil {

	private IntentUtil() {
	}

	public static void startActivity(Context context, Class<?> activity) {
		// An empty extras array, so no extra is put.
		startActivity(context, activity, new Serializable[0][]);
	}

	/**
	 * Starts the activity with the extras given as {key, value} pairs.
	 */
	public static void startActivity(Context context, Class<?> activity, Serializable[][] extras) {
		Intent intent = new Intent(context, activity);
		for (Serializable[] extra : extras) {
			// Each pair must hold a String key at index 0 and a value at index 1, or the cast or
			// the indexing throws.
			intent.putExtra((String) extra[0], extra[1]);
		}
		// Android requires a new task when the activity is started from a context that is not an
		// activity.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
