/*
 * Profile tab. After the host activity is created, it hides the title bar buttons, loads the
 * current user's avatar from the image download endpoint and shows the member name. Rows open the
 * profile editor or the change-password screen, and three rows only show a toast. The exit button
 * clears the "USERNAME" preferences, where the password-reset screen saves the number and
 * password, and then ends the process.
 */
package com.bribeza.globalvillage.myself.activity.myself;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribeza.core.activity.AbstractBasicFragment;
import com.bribeza.core.annontation.ContentView;
import com.bribeza.core.annontation.OnClick;
import com.bribeza.core.util.IntentUtil;
import com.bribeza.core.util.SimpleToast;
import com.bribeza.globalvillage.R;
import com.bribeza.globalvillage.Sysconst;
import com.nostra13.universalimageloader.core.ImageLoader;

@ContentView(R.layout.myself_activity_myself_myselffragment)
public class MyselfFragment extends AbstractBasicFragment {
	@ContentView(R.id.titleback)
	private Button titleback;
	@ContentView(R.id.titletext)
	private TextView titletext;
	@ContentView(R.id.titlemore)
	private Button titlemore;

	@ContentView(R.id.iv_headportrait)
	private ImageView iv_headportrait;
	@ContentView(R.id.tv_membername)
	private TextView tv_membername;

	
	@ContentView(R.id.rl_memberinfo)
	private RelativeLayout rl_memberinfo;
	@ContentView(R.id.rl_photoalbum)
	private RelativeLayout rl_photoalbum;//相册
	@ContentView(R.id.rl_collect)
	private RelativeLayout rl_collect;//收藏夹
	@ContentView(R.id.rl_set)
	private RelativeLayout rl_set;
	@ContentView(R.id.rl_change)
	private RelativeLayout rl_change;
	@ContentView(R.id.flish)
	private Button flish;
     
	@ContentView(R.id.iv_search)
	private ImageView iv_search;
	@ContentView(R.id.iv_addtion)
	private ImageView iv_addtion;
	private String url;
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		titleShow();
		// Same download URL format as MemberInfoActivity, built from the stored avatar name and
		// the access token.
		String iconPath=Sysconst.getCurrentUser().getHeadPortrait();
		url=Sysconst.url+"/api/v20/image/download.jhtml?name="+iconPath+"&scale=1&accessToken="+Sysconst.getCurrentUser().getAccessToken();
		ImageLoader.getInstance().displayImage(url,iv_headportrait);
		tv_membername.setText(Sysconst.getCurrentUser().getMemberName());
	}

	// 标题栏
	private void titleShow() {
		titleback.setVisibility(View.GONE);
		titletext.setText("我的");
		titlemore.setVisibility(View.GONE);
	}

	@OnClick({ R.id.rl_memberinfo, R.id.rl_photoalbum, R.id.rl_collect, R.id.rl_set,
		R.id.iv_addtion, R.id.iv_search, R.id.flish, R.id.rl_change })
	public void OnClick(View view) {
		switch (view.getId()) {
		case R.id.rl_memberinfo:
			IntentUtil.startActivity(getActivity(), MemberInfoActivity.class);
			break;
		case R.id.rl_photoalbum:
			// The album, favourites and settings rows only show a "not yet developed" toast.
			SimpleToast.show(getActivity(), "暂未开发");	
			break;
		case R.id.rl_collect:
			SimpleToast.show(getActivity(), "暂未开发");
			break;
		case R.id.rl_set:
			SimpleToast.show(getActivity(), "暂未开发");
			break;
		case R.id.rl_change:
			IntentUtil.startActivity(getActivity(),ChangePwdAcitivity.class);
			break;
		case R.id.flish:
			// Removes every key in the "USERNAME" preferences; commit writes synchronously, so the
			// data is cleared before the process ends.
			SharedPreferences preferences=getActivity().getSharedPreferences("USERNAME", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit=preferences.edit();
			edit.clear();
			edit.commit();
			// System.exit ends the process, so nothing after this call runs.
			System.exit(0);
		// Taps on iv_addtion and iv_search are registered above but reach this case and do
		// nothing.
		default:
			break;
		}
	}

}
