package com.bribeza.core.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

public final class DocumentUtil {

	private DocumentUtil() {
	}

	/**
	 * Turns a media document URI (as the gallery returns it) into the file URI of its image, so
	 * that the crop activity can open it. Any other URI is returned as it is.
	 */
	public static Uri getUri(Context context, Uri uri) {
		if (DocumentsContract.isDocumentUri(context, uri)
				&& "com.android.providers.media.documents".equals(uri.getAuthority())) {
			String id = DocumentsContract.getDocumentId(uri).split(":")[1];
			Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { "_data" }, "_id=?", new String[] { id }, null);
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						return Uri.fromFile(new File(cursor.getString(0)));
					}
				} finally {
					cursor.close();
				}
			}
		}
		return uri;
	}
}
