/*
 * Shows the paged news list of one column passed in the "newsType" intent extra, with pull-down
 * refresh and paging when the list is scrolled to its end. onCreate reads the column, sets the
 * title, builds the NewsService proxy and asks for the first page, then attaches the adapter and
 * both listeners. Every load goes through loadNewsData, whose callback appends the page to
 * newsList (the list the adapter shows) and stops the refresh indicator. The request offset is the
 * number of items already held. Tapping an item opens NewsDetailActivity with that item, and the
 * back key sends the user to the home screen.
 */
package com.bribeza.globalvillage.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bribeza.core.activity.AbstractBasicActivity;
import com.bribeza.core.adapter.SimpleAdapter;
import com.bribeza.core.annontation.ContentView;
import com.bribeza.core.annontation.OnClick;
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
 * 内容模块栏目主页面活动类
 */
@ContentView(R.layout.news_activity_newscolumnactivity)
public class NewsColumnActivity extends AbstractBasicActivity {

	@ContentView(R.id.swipeRefresh)
	private SwipeRefreshLayout swipeRefresh;// 内容模块布局
	@ContentView(R.id.list)
	private ListView newsListView;// 列表
	@ContentView(R.id.titletext)
	private TextView titletext; // 标题
	@ContentView(R.id.titlemore)
	private Button titlemore; // 分享
	@ContentView(R.id.titleback)
	private Button titleback; // 返回

	private SimpleAdapter<News> simpleAdapter = null;// 适配器
	/**
	 * newsList is the adapter's backing list. It is only changed in place with clear and addAll
	 * and never reassigned, so the adapter always sees the same object.
	 */
	private List<News> newsList = new ArrayList<News>();// 新闻列表
	private NewsType columnNews;// 栏目内容
	private NewsService newsService; // 业务访问

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before any content is added, so this call comes
		// before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// 获取从新闻界面传过来的对象
		columnNews = (NewsType) getIntent().getSerializableExtra("newsType");
		// 调用显示标题方法
		showTitle();
		// 创建新闻业务数据访问类
		newsService = DynamicHandler.createInstance(NewsService.class,
				Sysconst.url);
		// 调用下载新闻方法
		loadNewsData(0);
		// 设置下拉刷新样式
		swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		// 设置列表适配器
		simpleAdapter = new SimpleAdapter<News>(this,
				R.layout.news_activity_newsfragment_item, newsList);
		// The list view shows newsList through this adapter, so list positions and newsList
		// indexes are the same. listviewClick relies on this.
		newsListView.setAdapter(simpleAdapter);
		// 滚动读取列表
		newsListView.setOnScrollListener(new PullUpOnScrollListener() {

			@Override
			public void onLast(AbsListView view) {
				// Paging is skipped while a pull-down refresh runs, so no page is requested at an
				// offset taken from the list the refresh is rebuilding.
				if (!swipeRefresh.isRefreshing()) {
					// 调用下载新闻方法，申明数据从newsList的大小的位置开始读
					loadNewsData(newsList.size());
				}
			}

		});
		// 下拉刷新
		swipeRefresh
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// 刷新值为true
						swipeRefresh.setRefreshing(true);
						// 清空列表
						newsList.clear();
						// The list is emptied and the view told at once, before the new first page
						// is requested at offset 0. The ListView then never reads positions that
						// no longer exist while the request is pending.
						simpleAdapter.notifyDataSetChanged();
						// 调用下载新闻方法，从头开始读
						loadNewsData(0);
					}
				});
	}

	/**
	 * 分享
	 * 
	 * @param view
	 */
	@OnClick(R.id.titlemore)
	public void share(View view) {
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain"); // 定义分享内容为文本
		intent.putExtra(Intent.EXTRA_SUBJECT, "好友分享");
		intent.putExtra(Intent.EXTRA_TEXT,
				"一款免费发送广告的APP！手机号、微信号、地球号一个都不能少！\n  www.shareapp.example ");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The chooser takes the activity's title as its heading and lets the user pick the app
		// that receives the text.
		startActivity(Intent.createChooser(intent, getTitle()));
	}

	/**
	 * 返回
	 * 
	 * @param view
	 */
	@OnClick(R.id.titleback)
	public void back(View view) {
		this.finish();
	}

	/**
	 * 显示标题
	 */
	private void showTitle() {
		// 将返回的文字改为“返回”
		titleback.setText("返回");
		// 将更多改为“分享”
		titlemore.setText("分享");
		// Shows the column name from the "newsType" extra. The caller must pass that extra,
		// because columnNews is used here and in every load.
		titletext.setText(columnNews.getName());
	}

	/***
	 * 首页内容与下拉刷新
	 * 
	 * @param currentSize
	 */
	private void loadNewsData(int currentSize) {
		// 从服务器获取详细列表，并添加进列表里
		newsService.newsList(columnNews.getId(), currentSize, Sysconst.DEFAULT_PAGE_SIZE, Sysconst
				.getCurrentUser().getAccessToken(),
				new HttpClientCallback<List<News>>() {

					// The response is appended after the items already held. For example, with 20
					// items loaded, the scroll listener asks from offset 20, and the new items
					// land at positions 20 and up.
					@Override
					public void onResponse(List<News> responseObj) {
						// 将读取的数据放进下拉列表中
						newsList.addAll(responseObj);
						// 放完数据，通知变化
						NewsColumnActivity.this.simpleAdapter
								.notifyDataSetChanged();
						// 刷新值为false
						NewsColumnActivity.this.swipeRefresh
								.setRefreshing(false);
					}

					// Shows the server message and stops the refresh indicator. The list is left
					// unchanged.
					@Override
					public void onFail(SimpleResponse response) {
						SimpleToast.show(NewsColumnActivity.this,
								response.getMessage());
						NewsColumnActivity.this.swipeRefresh
								.setRefreshing(false);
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
	@OnItemClick(R.id.list)
	public void listviewClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The key "news" matches the extra NewsDetailActivity reads in its onCreate.
		IntentUtil.startActivity(this, NewsDetailActivity.class,
				new Serializable[][] { { "news", newsList.get(position) } });
	}

	/**
	 * 点击系统按钮。进入onKeyDown
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Starts true so that the back key counts as consumed. The activity is not finished; it
		// stays in its task behind the home screen. Only other keys go to the superclass.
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
}
