/*
 * Asks the Baidu location client for the device position and stores each fix in Sysconst. The
 * constructor registers this object as the listener and applies the options. request() starts the
 * client and asks for a location. onReceiveLocation saves the result and stops the client, so
 * updates end after the first fix until request() is called again.
 */
package com.bribeza.globalvillage.common;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bribeza.globalvillage.Sysconst;

public class MyLocation implements BDLocationListener{
	
	private String Latitude;
	private String Longitude;
	private String AddrStr;
	private String City;
	private LocationClient locationClient ;	
	
	public MyLocation(Context context ){
		locationClient = new LocationClient(context );
		locationClient.registerLocationListener(this);
		
		LocationClientOption option = setLocOption();
		locationClient.setLocOption(option);
	}
	
	public LocationClientOption setLocOption(){
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// Coordinates come in bd09ll, Baidu's latitude/longitude system. Address data is
		// requested, and the scan span is 5000 ms.
		option.setCoorType("bd09ll");
		option.setProdName("LocationDemo");
		option.setIsNeedAddress(true);	
		option.setScanSpan(5000);
		return option;
	}

	public void request(){		
		locationClient.start();
		// requestLocation is sent only once the client reports that it has started.
		if (locationClient != null && locationClient.isStarted()){
			locationClient.requestLocation();
		} 
	}
	

	@Override
	public void onReceiveLocation(BDLocation location) {
		Sysconst.setCurrentLocation(location);
		locationClient.stop();
		
	}

	public String getLatitude() {
		return Latitude;
	}

	public String getLongitude() {
		return Longitude;
	}

	public String getAddrStr() {
		return AddrStr;
	}

	public String getCity() {
		return City;
	}
	
}
