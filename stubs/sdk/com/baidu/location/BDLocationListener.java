package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK: receives the located position.
 */
public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
