/*
 * Declares a single profile update call on the member endpoint, separate from MyselfService.
 */
package com.bribeza.globalvillage.myself.service;

import com.bribeza.core.component.network.PATH;
import com.bribeza.core.component.network.QUERY;
import com.bribeza.core.util.HttpClientCallback;
import com.bribeza.core.util.SimpleResponse;

/**
 * Same path prefix and suffix as MyselfService.
 */
@PATH(value = "/api/v20/member", suffix = ".jhtml")
public interface UpdateUserInfoServivice {
	/**
	 * Sex and age are sent as Integer here, while registration stores sex as the text "0" or "1".
	 */
	SimpleResponse updateUserInfo(@QUERY("headPortrait") String headPortrait,@QUERY("signature") String signature,@QUERY("registeredCity") String registeredCity,
			@QUERY("sex") Integer sex,@QUERY("age") Integer age, @QUERY("memberName") String memberName,
			@QUERY("accessToken") String accessToken,HttpClientCallback<SimpleResponse> callback );
}
