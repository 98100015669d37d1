/*
 * Shows a short toast from any context in a single call.
 */
package com.bribeza.core.util;

import android.content.Context;
import android.widget.Toast;

public final class SimpleToast {

	private SimpleToast() {
	}

	/** Shows a short toast. */
	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
