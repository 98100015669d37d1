/*
 * Declares the news endpoints as an annotated interface with no implementation; tests obtain
 * working instances from DynamicHandler.createInstance with the server url, and the annotations
 * supply the path, suffix and query names.
 */
package com.bribeza.globalvillage.news.service;

import com.bribeza.core.component.network.MAP;
import com.bribeza.core.component.network.PATH;
import com.bribeza.core.component.network.QUERY;
import com.bribeza.core.util.HttpClientCallback;
import com.bribeza.globalvillage.vo.News;
import com.bribeza.globalvillage.vo.NewsType;

import java.util.List;

/**
 * Both methods share this path and suffix. Called with a null callback, newsList returns the list
 * directly; in the tests, firstResult 40 with maxResults 3 returns three items beginning with the
 * 41st, so the offset counts from zero.
 */
@PATH(value = "/api/v20/news", suffix = ".jhtml")
public interface NewsService {

	// 资讯栏目列表
	@MAP(value = "list", type = NewsType.class)
	List<NewsType> newsTypeList(@QUERY("accessToken") String accessToken, HttpClientCallback<List<NewsType>> callback);

	// 栏目的新闻列表，从firstResult行开始读maxResults条
	@MAP(value = "list", type = News.class)
	List<News> newsList(@QUERY("newsTypeId") Integer newsTypeId, @QUERY("firstResult") Integer firstResult, @QUERY("maxResults") Integer maxResults,
			@QUERY("accessToken") String accessToken, HttpClientCallback<List<News>> callback);

}
