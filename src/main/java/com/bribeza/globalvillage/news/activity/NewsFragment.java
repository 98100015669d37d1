/*
 * One page of the column pager. It lists the news of the column stored in its arguments, with
 * pull-down refresh and paging when scrolled to the end. The NewsService proxy is made in the
 * no-argument constructor, which the one-argument constructor chains to, so every instance has it.
 * onActivityCreated reads the column, starts the first load, then builds the adapter and
 * listeners. loadNewsData clears newsList when asked for offset 0, and its callback appends each
 * page and stops the refresh indicator.
 */
package com.bribeza.globalvillage.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bribeza.core.activity.AbstractBasicFragment;
import com.bribeza.core.adapter.SimpleAdapter;
import com.bribeza.core.annontation.ContentView;
import com.bribeza.core.annontation.OnItemClick;
import com.bribeza.core.component.network.DynamicHandler;
import com.bribeza.core.listener.PullUpOnScrollListener;
import com.bribeza.core.util.HttpClientCallback;
import com.bribeza.core.util.IntentUtil;
import com.bribeza.core.util.SimpleResponse;
import com.bribeza.core.util.SimpleToast;
import com.bribeza.globalvillage.R;
import com.bribeza.globalvillage.Sysconst;
import com.bribeza.globalvillage.news.service.NewsService;
import com.bribeza.globalvillage.vo.News;
import com.bribeza.globalvillage.vo.NewsType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 这个活动类适应于一般的内容模块
 */
@ContentView(R.layout.news_activity_newsfragment)
public class NewsFragment extends AbstractBasicFragment {

	@ContentView(R.id.newsListView)
	private ListView newsListView;// 列表
	@ContentView(R.id.swipeRefresh)
	private SwipeRefreshLayout swipeRefresh;// 内容模块布局

	private SimpleAdapter<News> simpleAdapter = null;// 适配器
	private List<News> newsList = new ArrayList<News>();// 新闻列表
	private NewsType newsType;// 栏目
	private NewsService newsService;// 业务访问

	// 构造方法
	public NewsFragment() {
		// Created in the constructor rather than in onActivityCreated, so an instance built by
		// either constructor has the service before the first load.
		newsService = DynamicHandler.createInstance(NewsService.class,
				Sysconst.url);
	}

	/**
	 * NewsMainFragment creates one of these for each subscribed column.
	 */
	public NewsFragment(NewsType newsType) {
		this();
		// Each instance shows one column. Its id selects the list fetched in loadNewsData; the
		// column is kept in the arguments so that a restored page shows it too.
		Bundle arguments = new Bundle();
		arguments.putSerializable("newsType", newsType);
		setArguments(arguments);
	}

	// 启动活动并加载保存的实例 状态
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Reading the column from the arguments, not a field set by the constructor, keeps it
		// available for an instance created through the no-argument constructor with restored
		// arguments.
		newsType = (NewsType) getArguments().getSerializable("newsType");
		// 调用下载新闻方法
		loadNewsData(0);
		// 设置下拉刷新样式
		swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		// 设置列表适配器
		simpleAdapter = new SimpleAdapter<News>(getActivity(),
				R.layout.news_activity_newsfragment_item, newsList) {
			// 获取视图
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// 如果转换视图为空
				if (convertView == null) {
					// 则转换视图为包裹资源布局
					convertView = inflater.inflate(layoutResouce.intValue(),
							parent, false);
				}
				// 获取列表项对应的新闻
				News news = (News) getItem(position);
				// 如果新闻标题图不为空且不以"null"结尾
				if (news.getTitleImgs() != null
						&& !news.getTitleImgs().endsWith("null")) {
					// 则可见标识符的视图
					convertView.findViewWithTag("titleImgs")
							.setVisibility(View.VISIBLE);
				} else {
					// 则不可见标识符的视图
					convertView.findViewWithTag("titleImgs")
							.setVisibility(View.GONE);
				}
				// 布局对象映射
				layoutObjectMap(position, convertView);
				// 返回视图对象
				return super.getView(position, convertView, parent);
			}
		};
		// The adapter's getView sets the "titleImgs" view's visibility in both branches, because a
		// recycled convert view keeps the visibility of the item it last showed. A title image
		// value that is null, or that ends in "null", hides that view.
		newsListView.setAdapter(simpleAdapter);
		// 滚动读取列表
		newsListView.setOnScrollListener(new PullUpOnScrollListener() {

			@Override
			public void onLast(AbsListView view) {
				// No paging while a refresh runs, so offset 0 and a later offset are not requested
				// together.
				if (!swipeRefresh.isRefreshing()) {
					// 调用下载新闻方法，申明数据从newsList的大小的位置开始读
					loadNewsData(newsList.size());
				}
			}

		});

		// 下拉刷新
		swipeRefresh
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					// Unlike NewsColumnActivity, the listener does not clear the list itself.
					// loadNewsData(0) clears it and notifies the adapter before requesting.
					@Override
					public void onRefresh() {
						// 刷新值为true
						swipeRefresh.setRefreshing(true);
						// 调用下载新闻方法，从头开始读
						loadNewsData(0);
					}
				});
	}

	/***
	 * 首页内容与下拉刷新
	 * 
	 * @param currentSize
	 *            当前读取位置
	 */
	private void loadNewsData(int currentSize) {
		// 如果当前读取位置为0
		if (currentSize == 0) {
			// 则清空列表
			newsList.clear();
			// The first call comes before the adapter exists.
			if (simpleAdapter != null) {
				simpleAdapter.notifyDataSetChanged();
			}
		}
		// 从服务器获取详细列表，并添加进列表里
		newsService.newsList(newsType.getId(), currentSize, Sysconst.DEFAULT_PAGE_SIZE, Sysconst
				.getCurrentUser().getAccessToken(),
				new HttpClientCallback<List<News>>() {

					// Each page is appended at the end. With 20 items held, the scroll listener
					// requests offset 20, and the results take positions 20 and up.
					@Override
					public void onResponse(List<News> responseObj) {
						// 将读取的数据放进下拉列表中
						newsList.addAll(responseObj);
						// 放完数据，通知适配器数据变化
						simpleAdapter.notifyDataSetChanged();
						// 刷新值为false
						swipeRefresh.setRefreshing(false);
					}

					@Override
					public void onFail(SimpleResponse response) {
						// A toast is shown and the refresh indicator stops. The list is left
						// unchanged.
						SimpleToast.show(getActivity(), response.getMessage());
						// On a refresh the list was already cleared in loadNewsData, so a failed
						// refresh leaves it empty until the next load succeeds.
						swipeRefresh.setRefreshing(false);
					}
				});
	}

	/**
	 * 列表项点击，打开新闻详细页面
	 * 
	 * @param parent
	 *            列表
	 * @param view
	 *            列表项布局
	 * @param position
	 *            列表项对应序号
	 * @param id
	 *            列表项id
	 */
	@OnItemClick(R.id.newsListView)
	public void listviewClick(AdapterView<?> parent, View view, int position,
			long id) {
		// "news" is the extra key NewsDetailActivity reads. position indexes newsList directly
		// because the adapter shows that same list.
		IntentUtil.startActivity(getActivity(), NewsDetailActivity.class,
				new Serializable[][] { { "news", newsList.get(position) } });
	}

	/**
	 * 点击系统按钮。进入onKeyDown
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Starts true so the back key is consumed after going to the home screen. Other keys are
		// left to the superclass.
		boolean handled = true;
		// 如果点击的是返回按钮
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 新建活动为返回主桌面
			Intent intent = new Intent(Intent.ACTION_MAIN);
			// 设置活动启动方式为在新堆栈中开启一个新活动
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// 设置类别属性
			intent.addCategory(Intent.CATEGORY_HOME);
			// 开始活动，返回主桌面
			startActivity(intent);
		} else {
			// 调用父类的onKeyDown方法
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	// 恢复
	@Override
	public void onResume() {
		super.onResume();
	}
}
