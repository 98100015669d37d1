/*
 * At startup, sets the server base URL from resources, sets up the image loader that SimpleAdapter
 * uses for URL images, and requests the location.
 */
package com.bribeza.globalvillage.common;

import android.app.Application;

import com.bribeza.globalvillage.R;
import com.bribeza.globalvillage.Sysconst;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用启动：服务器地址、图片加载器和定位
 */
public class GlobalVillageApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// This must be set before any service proxy is created, because createInstance keeps the
		// URL it is given.
		Sysconst.url = getString(R.string.url);
		// ImageLoader.displayImage needs this initialisation first.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		new MyLocation(this).request();
	}
}
