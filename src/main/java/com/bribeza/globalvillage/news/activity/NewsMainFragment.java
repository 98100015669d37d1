/*
 * Builds the news home. It fetches the column list, sorts each column into the shared subscribed
 * or other lists in Sysconst, and gives every subscribed column a NewsFragment page in the
 * ViewPager, with a scrollable title strip. getData makes a new pager adapter on each call and
 * fills it only when the server answers. The "more" button opens NewsMoreActivity for a result,
 * and a result code of 2 with action "startThread" runs getData again to rebuild the pages.
 */
package com.bribeza.globalvillage.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribeza.core.activity.AbstractBasicFragment;
import com.bribeza.core.adapter.SimplePagerAdapter;
import com.bribeza.core.annontation.ContentView;
import com.bribeza.core.annontation.OnClick;
import com.bribeza.core.component.network.DynamicHandler;
import com.bribeza.core.util.HttpClientCallback;
import com.bribeza.core.util.SimpleResponse;
import com.bribeza.core.util.SimpleToast;
import com.bribeza.core.view.SimplePagerTitle;
import com.bribeza.globalvillage.R;
import com.bribeza.globalvillage.Sysconst;
import com.bribeza.globalvillage.news.service.NewsService;
import com.bribeza.globalvillage.vo.NewsType;

import java.util.List;

@ContentView(R.layout.news_activity_newsmainfragment)
public class NewsMainFragment extends AbstractBasicFragment {

	@ContentView(R.id.titleback)
	private Button titleback; // 返回
	@ContentView(R.id.titletext)
	private TextView titletext;// 标题
	@ContentView(R.id.titlemore)
	private Button titlemore; // 更多
	@ContentView(R.id.pageTitleLinearLayout)
	private LinearLayout pageTitleLinearLayout;// 标题线性布局
	@ContentView(R.id.pageTitleScroll)
	private HorizontalScrollView pageTitleScroll;// 滚动条
	@ContentView(R.id.viewpager)
	private ViewPager viewpager;// 分页容器
	@ContentView(R.id.more)
	private Button more;// 更多按钮
	private SimplePagerAdapter<Object> pagerAdapter;// 分页适配器
	private NewsService newsService;// 业务访问类

	/**
	 * Holds the "action" extra from the last result with code 2.
	 */
	String action; // 标记是否需要刷新的值
	private int requestCode = 1; // 请求代码

	// 启动活动并加载保存的实例 状态
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		newsService = DynamicHandler.createInstance(NewsService.class,
				Sysconst.url);
		// 调用显示标题方法
		showTitle();
		// 调用获取数据方法
		getData();
	}

	/**
	 * 显示标题
	 */
	private void showTitle() {
		// 将不需要的后退按钮不显示
		titleback.setVisibility(View.GONE);
		titletext.setText("玩转地球");
		// 将不需要的更多按钮不显示
		titlemore.setVisibility(View.GONE);
	}

	/**
	 * 首页获取数据方法
	 */
	private void getData() {
		// A new adapter on each call drops the pages of the previous load. It is set on the pager
		// before the request, so the pager has an adapter, empty at first, while waiting.
		pagerAdapter = new SimplePagerAdapter<Object>(getChildFragmentManager());
		viewpager.setAdapter(pagerAdapter);
		newsService.newsTypeList(Sysconst.getCurrentUser().getAccessToken(),
				new HttpClientCallback<List<NewsType>>() {

					@Override
					public void onResponse(List<NewsType> responseObj) {
						// The shared lists and the title views are emptied before refilling, so a
						// repeated load does not add duplicates.
						Sysconst.getMySubscibed().clear();
						Sysconst.getOtherSubscibed().clear();
						pageTitleLinearLayout.removeAllViews();
						for (NewsType newsType : responseObj) {
							// A column goes to the other list only when both tests hold. For
							// example, operationMode 1 with subscibed 0 goes to the other list;
							// operationMode 1 with subscibed 1, or any operationMode 0 column,
							// gets a page.
							if (newsType.getOperationMode() != 0
									&& newsType.getSubscibed() != 1) {
								Sysconst.getOtherSubscibed().add(newsType);
							} else {
								Sysconst.getMySubscibed().add(newsType);

								pagerAdapter.add(newsType.getName(),
										new NewsFragment(newsType));
							}
						}
						pagerAdapter.notifyDataSetChanged();
						// The title listener is installed after all pages are added and notified,
						// and receives the strip layout, adapter, pager and scroll view it works
						// with.
						viewpager
								.setOnPageChangeListener(new SimplePagerTitle(
										pageTitleLinearLayout, pagerAdapter,
										viewpager, pageTitleScroll));
					}

					@Override
					public void onFail(SimpleResponse response) {
						SimpleToast.show(getActivity(), response.getMessage());
					}
				});
	}

	/**
	 * 更多按钮对应处理事件
	 * 
	 * @param view
	 */
	@OnClick(R.id.more)
	public void OnClick(View view) {
		Intent intent = new Intent(getActivity(), NewsMoreActivity.class);
		startActivityForResult(intent, requestCode); // 启动活动
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 2 is acted on. requestCode is passed on but not examined here.
		switch (resultCode) {
		case 2:
			action = data.getExtras().getString("action");
			// Any other action string leaves the current pages as they are.
			if (action.equals("startThread")) {
				getData(); // 调用获取数据
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
