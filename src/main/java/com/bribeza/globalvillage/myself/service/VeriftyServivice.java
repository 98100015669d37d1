/*
 * Declares the phone verification calls: whether a number is in use, sending an authcode, and
 * checking one.
 */
package com.bribeza.globalvillage.myself.service;

import com.bribeza.core.component.network.BODY;
import com.bribeza.core.component.network.PATH;
import com.bribeza.core.component.network.QUERY;
import com.bribeza.core.util.HttpClientCallback;
import com.bribeza.core.util.SimpleResponse;

@PATH(value = "/api/v20/verifty", suffix = ".jhtml")
public interface VeriftyServivice {

	@BODY
	String isMobileUse(@QUERY("number") String number, HttpClientCallback<String> callback);

	/**
	 * The parameter is named number but is sent as "mobile".
	 */
	SimpleResponse sendMobileAuthcode(@QUERY("mobile") String number, @QUERY("mobileAppId") String mobileAppId, HttpClientCallback<SimpleResponse> callback);

	/**
	 * Checks an authcode for the same mobile it was sent to.
	 */
	SimpleResponse isMobileAuthcodeRight(@QUERY("mobile") String number, @QUERY("authcode") String authcode, HttpClientCallback<SimpleResponse> callback);

}
