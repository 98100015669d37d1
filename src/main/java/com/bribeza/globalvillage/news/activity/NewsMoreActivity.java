/*
 * Shows the user's subscribed news columns in one grid and the remaining columns in another, and
 * opens a column's page when an item in either grid is tapped. The back button returns a result
 * asking the caller to reload its columns. The annotated view fields are never assigned here but
 * are used right after super.onCreate, so they are filled during that call, and the click handlers
 * are wired only through the OnItemClick and OnClick annotations.
 */
package com.bribeza.globalvillage.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.bribeza.core.activity.AbstractBasicActivity;
import com.bribeza.core.adapter.SimpleAdapter;
import com.bribeza.core.annontation.ContentView;
import com.bribeza.core.annontation.OnClick;
import com.bribeza.core.annontation.OnItemClick;
import com.bribeza.core.util.IntentUtil;
import com.bribeza.globalvillage.R;
import com.bribeza.globalvillage.Sysconst;
import com.bribeza.globalvillage.vo.NewsType;

import java.io.Serializable;

/**
 * 更多栏目：我的栏目和其他栏目
 */
@ContentView(R.layout.news_activity_newsmore)
public class NewsMoreActivity extends AbstractBasicActivity {

	@ContentView(R.id.titleback)
	private Button titleback; // 返回
	@ContentView(R.id.titletext)
	private TextView titletext;// 标题
	@ContentView(R.id.titlemore)
	private Button titlemore; // 更多
	@ContentView(R.id.gv_mychoosemedia)
	private GridView gv_mychoosemedia;// 我的栏目
	@ContentView(R.id.gv_othersmedia)
	private GridView gv_othersmedia;// 其他栏目

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before the content view is set, so this has to
		// precede super.onCreate, which applies the annotated layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		titleback.setText("返回");
		titletext.setText("更多栏目");
		titlemore.setVisibility(View.GONE);
		// Both grids use the same adapter type with different item layouts; their lists come from
		// Sysconst's subscribed and other columns.
		gv_mychoosemedia.setAdapter(new SimpleAdapter<NewsType>(this,
				R.layout.news_activity_newsmoreitem, Sysconst.getMySubscibed()));
		gv_othersmedia.setAdapter(new SimpleAdapter<NewsType>(this,
				R.layout.news_activity_newsmoreitem2, Sysconst.getOtherSubscibed()));
	}

	/**
	 * 栏目点击，打开栏目页面；列表项的tag是它的栏目
	 */
	@OnItemClick(R.id.gv_mychoosemedia)
	public void myColumnClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped view's tag is cast to NewsType and sent as the "newsType" extra, given as a
		// key-value pair; a tag of another type would throw ClassCastException here.
		IntentUtil.startActivity(this, NewsColumnActivity.class,
				new Serializable[][] { { "newsType", (NewsType) view.getTag() } });
	}

	@OnItemClick(R.id.gv_othersmedia)
	public void otherColumnClick(AdapterView<?> parent, View view, int position, long id) {
		// Both grids open a column the same way, so this delegates to the handler above.
		myColumnClick(parent, view, position, id);
	}

	/**
	 * 返回，通知新闻页面重新读取栏目
	 */
	@OnClick(R.id.titleback)
	public void back(View view) {
		Intent intent = new Intent();
		intent.putExtra("action", "startThread");
		// The result must be set before finish() for the caller to receive it; it carries result
		// code 2 and action "startThread".
		setResult(2, intent);
		finish();
	}
}
