/*
 * Shows members in a grid, fetched page by page from searchMember with the current longitude and
 * latitude. currPage starts at 0. Reaching the last grid item raises it and appends the next page,
 * while pull-to-refresh clears strangeDataList and reloads page 0. Tapping a cell opens
 * ChatDetailedActivity with that cell's Member under the "date" extra.
 */
package com.bribeza.globalvillage.chat.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bribeza.core.activity.AbstractBasicFragment;
import com.bribeza.core.adapter.SimpleAdapter;
import com.bribeza.core.annontation.ContentView;
import com.bribeza.core.annontation.OnItemClick;
import com.bribeza.core.component.network.DynamicHandler;
import com.bribeza.core.listener.PullUpOnScrollListener;
import com.bribeza.core.util.HttpClientCallback;
import com.bribeza.core.util.IntentUtil;
import com.bribeza.core.util.MessageCallback;
import com.bribeza.core.util.SimpleResponse;
import com.bribeza.core.util.SimpleToast;
import com.bribeza.globalvillage.R;
import com.bribeza.globalvillage.Sysconst;
import com.bribeza.globalvillage.common.Tips;
import com.bribeza.globalvillage.myself.service.MyselfService;
import com.bribeza.globalvillage.vo.Member;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 陌生人界面
 */
@ContentView(R.layout.chat_acitivity_strangelistfragment)
public class StrangeListFragment extends AbstractBasicFragment {
	private ProgressDialog proDialog;

	@ContentView(R.id.strangerSwipeRefresh)
	private SwipeRefreshLayout strangerSwipeRefresh;
	@ContentView(R.id.chatStrangerGridView)
	private GridView chatStrangerGridView;

	private MessageCallback messageCallback;

	/**
	 * Zero-based index of the page last requested; lowered again when that page fails or comes
	 * back empty.
	 */
	private int currPage;

	private MyselfService myselfService;
	/**
	 * Grows by appending each page; only a refresh clears it.
	 */
	private List<Member> strangeDataList = new ArrayList<Member>();
	private SimpleAdapter<Member> simpleAdapter = null;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.myselfService = DynamicHandler.createInstance(MyselfService.class,
				Sysconst.url);
		this.simpleAdapter = new SimpleAdapter<Member>(this.getActivity(),
				R.layout.chat_acitivity_strangelistfragment_item,
				strangeDataList);
		chatStrangerGridView.setAdapter(this.simpleAdapter);

		// Page 0 is loaded here directly, before the scroll listener is set, so the first load
		// does not come from onLast.
		this.currPage = 0;
		getData();

		// When the last item is reached, the next page is requested and appended. currPage rises
		// before the call and goes back when that page fails or is empty.
		chatStrangerGridView.setOnScrollListener(new PullUpOnScrollListener() {
			@Override
			public void onLast(AbsListView view) {
				++currPage;
				getData();
			}

		});

		strangerSwipeRefresh.setColorSchemeResources(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		strangerSwipeRefresh
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// The swipe spinner stops at once; the progress dialog from getData shows
						// the loading state instead.
						strangerSwipeRefresh.setRefreshing(false);
						// Cleared and reset to page 0 so the reply rebuilds the grid from the
						// first page instead of appending to old rows.
						strangeDataList.clear();
						currPage = 0;
						getData();
					}
				});

	}

	private synchronized void getData() {
		proDialog = ProgressDialog.show(getActivity(), Tips.LOADING_TITLE, Tips.LOADING_TEXT);
		// Longitude and latitude are turned into text by string concatenation, and the null
		// arguments and "12" are passed as they stand. Example: the first load asks for page 0;
		// after two successful scroll loads currPage is 2 and this asks for page 2.
		myselfService.searchMember(null, null,
				Sysconst.getCurrentLocation().getLongitude() + "",

				Sysconst.getCurrentLocation().getLatitude() + "", currPage,
				"12", Sysconst.getCurrentUser().getAccessToken(),
				new HttpClientCallback<List<Member>>() {
					public void onResponse(List<Member> responseObj) {
						proDialog.dismiss();
						// A null or empty page leaves the list as it is. Scrolling to the end
						// again then asks for the same page.
						if(responseObj!=null&&responseObj.size()>0){
							strangeDataList.addAll(responseObj);
							simpleAdapter.notifyDataSetChanged();
						}else{
							// Example: onLast raises currPage from 2 to 3, the reply is empty,
							// currPage drops back to 2, and the next onLast asks for 3 again.
							currPage--;
						}
					}

					public void onFail(SimpleResponse response) {
						proDialog.dismiss();
						// Same rollback as for an empty page, but this path shows a fixed text
						// rather than the server's message.
						currPage--;
						SimpleToast.show(getActivity(), "请求失败");
					}
				});
	}

	@OnItemClick(R.id.chatStrangerGridView)
	public void gridviewOnItemclick(AdapterView<?> parent, View view,
			int position, long id) {
		// Reads the Member from the cell view's tag, not from strangeDataList by position, so each
		// cell must carry its Member as its tag.
		Member member = (Member) view.getTag();
		// The key "date" matches what ChatDetailedActivity.onCreate reads, and the Member travels
		// as a Serializable extra.
		IntentUtil.startActivity(getActivity(), ChatDetailedActivity.class, new Serializable[][] { {
						"date", member } });
	}
}
