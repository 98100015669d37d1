/*
 * Declares the member endpoints under /api/v20/member with a .jhtml suffix: list chikyugos, log
 * in, register, find or change a password, update profile fields and search members. Each @QUERY
 * argument names a request parameter, and the result is handed to the callback. Login sends the
 * same location, city and thirdId fields that registration fills in, and findPassword takes the
 * mobile and authcode that the verification service handles.
 */
package com.bribeza.globalvillage.myself.service;

import com.bribeza.core.component.network.ENTITY;
import com.bribeza.core.component.network.MAP;
import com.bribeza.core.component.network.PATH;
import com.bribeza.core.component.network.QUERY;
import com.bribeza.core.util.HttpClientCallback;
import com.bribeza.core.util.SimpleResponse;
import com.bribeza.globalvillage.vo.EarthNumber;
import com.bribeza.globalvillage.vo.Member;

import java.util.List;

/**
 * Every method here shares this path prefix and suffix.
 */
@PATH(value = "/api/v20/member", suffix = ".jhtml")
public interface MyselfService {

	@MAP(type = EarthNumber.class, value = "list")
	List<EarthNumber> getChikyugos(@QUERY("isCharge") String isCharge, @QUERY("size") String size, HttpClientCallback<List<EarthNumber>> callback);

	// 地球号登陆
	@MAP(value = "member")
	Member login(@QUERY("userName") String name, @QUERY("password") String pwd, @QUERY("latitude") String lat, @QUERY("longitude") String lon,
			@QUERY("registeredCity") String city, @QUERY("thirdId") String thirdId,

			HttpClientCallback<Member> callback);

	// 注册
	@MAP(value = "member")
	Member regist(@ENTITY Member member, HttpClientCallback<Member> callback);

	// 找回密码
	SimpleResponse findPassword(@QUERY("mobile") String mobile, @QUERY("authcode") String authcode, @QUERY("newPassward") String newPassward,
			HttpClientCallback<SimpleResponse> callback);

	// 更改密码
	SimpleResponse editPassword(@QUERY("oldPassward") String oldPassward, @QUERY("newPassward") String newPassward, @QUERY("accessToken") String accessToken,
			HttpClientCallback<SimpleResponse> callback);

	// 更改用户个人中心
	SimpleResponse updateUserInfo(@QUERY("headPortrait") String headPortrait, @QUERY("signature") String signature, @QUERY("registeredCity") String registeredCity,
			@QUERY("sex") Integer sex, @QUERY("age") Integer age, @QUERY("memberName") String memberName, @QUERY("accessToken") String accessToken,
			HttpClientCallback<SimpleResponse> callback);

	// 交友
	@MAP(type = Member.class, value = "memberList")
	List<Member> searchMember(@QUERY("memberName") String memberName, @QUERY("sex") String sex, @QUERY("longitude") String longitude,
			@QUERY("latitude") String latitude, @QUERY("currPage") Integer currPage, @QUERY("pageSize") String pageSize, @QUERY("accessToken") String accessToken,
			HttpClientCallback<List<Member>> callback);

}
