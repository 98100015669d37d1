/*
 * Reports whether external storage is mounted by comparing its state with MEDIA_MOUNTED.
 */
package com.bribeza.globalvillage.common;

import android.os.Environment;

public class Tools {
	/**
	 * 判断sdcard是否插入
	 * @return
	 */
	public static boolean hasSdcard(){
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
}
