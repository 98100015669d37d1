/*
 * Declares the chat API's friend-list call as an annotated interface. The annotations carry the
 * path prefix, suffix, mapped name and element type. The access token is tagged as the query
 * parameter accessToken, and results are handed to the callback.
 */
package com.bribeza.globalvillage.chat.service;

import com.bribeza.core.component.network.MAP;
import com.bribeza.core.component.network.PATH;
import com.bribeza.core.component.network.QUERY;
import com.bribeza.core.util.HttpClientCallback;
import com.bribeza.globalvillage.vo.Member;

import java.util.List;

@PATH(suffix=".jhtml",value="/api")
public interface ChatService {
	
	/**
	 * 获取我的好友接口
	 * @param accessToken
	 * @param callback
	 * @return
	 */
	@MAP(value="friendLis",type=Member.class)
	public List<Member> friendList(@QUERY("accessToken")String accessToken,HttpClientCallback<List<Member>> callback);

}
