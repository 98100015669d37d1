package com.bribeza.globalvillage.common;

/**
 * 提示信息
 */
public class Tips {

	/** 加载提示标题 */
	public static String LOADING_TITLE = "请稍后";

	/** 加载提示文字 */
	public static String LOADING_TEXT = "正在疯狂加载...";

}
