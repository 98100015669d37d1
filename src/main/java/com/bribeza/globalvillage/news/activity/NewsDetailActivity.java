/*
 * Shows one news item's web page, using the News object passed as the "news" extra. onCreate reads
 * the item, sets fixed title texts and loads the item's URL. Links clicked inside the page open in
 * the same WebView, and load progress is passed on to the activity's progress. The title buttons
 * finish the activity or open a plain-text share chooser, while the hardware back key goes to the
 * home screen.
 */
package com.bribeza.globalvillage.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.bribeza.core.activity.AbstractBasicActivity;
import com.bribeza.core.annontation.ContentView;
import com.bribeza.core.annontation.OnClick;
import com.bribeza.globalvillage.R;
import com.bribeza.globalvillage.vo.News;

/**
 * 内容详细页面活动类
 */
@ContentView(R.layout.news_activity_newsdetailacitivity)
public class NewsDetailActivity extends AbstractBasicActivity {

	@ContentView(R.id.webview)
	private WebView webview; // 网页
	@ContentView(R.id.titleback)
	private Button titleback; // 返回
	@ContentView(R.id.titlemore)
	private Button titlemore; // 分享
	@ContentView(R.id.titletext)
	private TextView titletext;// 标题

	private News news; // 新闻数据对象

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// 获取从上页传过来的对象
		news = (News) getIntent().getSerializableExtra("news");
		// 调用显示标题方法
		showTitle();
		// 显示网页
		ShowTheWeb();
	}

	/**
	 * 显示标题
	 */
	private void showTitle() {
		// 将返回的文字改为“返回”
		titleback.setText("返回");
		// 将更多改为“分享”
		titlemore.setText("分享");
		titletext.setText("详细新闻");
	}

	/**
	 * 新闻详细内容显示为一个网页
	 */
	private void ShowTheWeb() {
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true marks the navigation as handled by the
				// app, so links stay inside this WebView.
				view.loadUrl(url);// 在当前网页视图中打开链接
				return true;
			}
		});
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// WebView reports progress from 0 to 100, while Activity.setProgress takes 0 to
				// 10000. A report of 45 therefore becomes 4500.
				NewsDetailActivity.this.setProgress(newProgress * 100);
			}
		});
		// news comes from the "news" extra set by NewsColumnActivity or NewsFragment when an item
		// is tapped.
		webview.loadUrl(news.getNewsURL());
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
		startActivity(Intent.createChooser(intent, getTitle()));
	}

	/**
	 * 点击系统按钮。进入onKeyDown
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the detail page is left open behind the home
		// screen rather than finished.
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
