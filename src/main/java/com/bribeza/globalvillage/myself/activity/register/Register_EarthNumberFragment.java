/*
 * The fourth registration step, where the user picks an earth number. When the activity is
 * created, the fragment highlights the free tab, binds a grid to earthnumberDataList and loads the
 * list through myselfService.getChikyugos. Tapping a grid item writes that number into both the
 * shared Member and the earthnumber text view. dataVerfiy later reads the text view back.
 */
package com.bribeza.globalvillage.myself.activity.register;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.bribeza.core.adapter.SimpleAdapter;
import com.bribeza.core.annontation.ContentView;
import com.bribeza.core.annontation.OnClick;
import com.bribeza.core.annontation.OnItemClick;
import com.bribeza.core.component.network.DynamicHandler;
import com.bribeza.core.util.HttpClientCallback;
import com.bribeza.core.util.SimpleResponse;
import com.bribeza.core.util.SimpleToast;
import com.bribeza.globalvillage.R;
import com.bribeza.globalvillage.Sysconst;
import com.bribeza.globalvillage.myself.service.MyselfService;
import com.bribeza.globalvillage.vo.EarthNumber;
import com.bribeza.globalvillage.vo.Member;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册模块的地球号
 * @ClassName:Register_EarthNumberFragment
 */
@ContentView(R.layout.myself_register_earthnumberfragment)
public class Register_EarthNumberFragment extends AbastractBaseRegister{

	@ContentView(R.id.earthnumber)
	private TextView earthnumber;  //地球号
	@ContentView(R.id.gridview)
	private GridView gridview;   //地球号列表
	@ContentView(R.id.free)
	private Button free;
	@ContentView(R.id.charge)
	private Button charge;
	private SimpleAdapter<EarthNumber> simpleAdapter = null;
	/**
	 * The adapter wraps this same list, so clearing and refilling it in place and then calling
	 * notifyDataSetChanged updates the grid.
	 */
	private List<EarthNumber> earthnumberDataList = new ArrayList<EarthNumber>();
	
	/**
	 * Created along with the fragment object, so it is ready before onActivityCreated calls
	 * free().
	 */
	MyselfService myselfService = DynamicHandler.createInstance(MyselfService.class, Sysconst.url);

	public Register_EarthNumberFragment(Member member) {
		super(member);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		free.setBackgroundResource(R.drawable.daojishi);
		simpleAdapter = new SimpleAdapter<EarthNumber>(getActivity(),R.layout.myself_register_earthnumberfragment_item,earthnumberDataList);
		gridview.setAdapter(simpleAdapter);
		free();
	}

	@Override
	public void dataVerfiy() {
		String earthnumber1 = earthnumber.getText().toString();
		// Whitespace-only text counts as empty, since "  " trims to length 0; the message becomes
		// the toast shown by RegisterActivity.
		if(earthnumber1==null||earthnumber1.trim().length()==0){
			throw new RuntimeException("验证码不能为空");
		}	
		// Overwrites any value an item tap set with whatever the text view now shows.
		member.setGuestChikyugo(earthnumber1);  //将地球号存入member成员中
	}
	
	@OnClick({R.id.free,R.id.charge})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.free:
			free.setBackgroundResource(R.drawable.daojishi);
			charge.setBackgroundResource(R.drawable.item);
			free();
			break;
		case R.id.charge:
			// The charge tab only swaps the highlight; the grid keeps the list last loaded.
			SimpleToast.show(getActivity(), "抱歉，该模块正在开发中，敬请期待");
			charge.setBackgroundResource(R.drawable.daojishi);
			free.setBackgroundResource(R.drawable.item);
			break;
		}	
	}
	
	@OnItemClick(R.id.gridview)
	  public void gridviewOnItemclick(AdapterView<?> parent, View view,
		      int position, long id){
		// position indexes earthnumberDataList directly, which lines up with the grid because the
		// adapter shares this list.
		member.setGuestChikyugo(earthnumberDataList.get(position).getChikyugo());
		earthnumber.setText(earthnumberDataList.get(position).getChikyugo());
	}

	private void free(){
		
		// Called on creation and on every free tap, each time fetching a fresh list with the fixed
		// arguments "0" and "20".
		myselfService.getChikyugos("0", "20", new HttpClientCallback<List<EarthNumber>>() {
			
			@Override
			public void onResponse(List<EarthNumber> responseObj) {
				//重新加载时替换旧的列表
				earthnumberDataList.clear();
				earthnumberDataList.addAll(responseObj);
				simpleAdapter.notifyDataSetChanged();
			}
			
			@Override
			public void onFail(SimpleResponse response) {
				// The server's message is shown as a toast and the list on screen is left
				// unchanged.
				SimpleToast.show(getActivity(), response.getMessage());
			}
		});
	}
	
}
