package com.bribeza.globalvillage.test.nav;

import com.bribeza.core.activity.AbstractBasicFragmentActivity;

/**
 * 标题是一个点信息切换的一个测试类
 *
 */
public class TitleNavActivity extends AbstractBasicFragmentActivity {

}
