/*
 * Lets the current user edit their member name. onCreate loads the current user from Sysconst,
 * copies the name into the edit field, attaches a text watcher and builds an
 * UpdateUserInfoServivice proxy for Sysconst.url. The layout and both widgets are named through
 * @ContentView annotations, and the save button is routed to onClick through @OnClick.
 */
package com.bribeza.globalvillage.myself.activity.myself;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.bribeza.core.activity.AbstractBasicActivity;
import com.bribeza.core.annontation.ContentView;
import com.bribeza.core.annontation.OnClick;
import com.bribeza.core.component.network.DynamicHandler;
import com.bribeza.globalvillage.R;
import com.bribeza.globalvillage.Sysconst;
import com.bribeza.globalvillage.myself.service.UpdateUserInfoServivice;
import com.bribeza.globalvillage.vo.Member;

/**
 * 设置用户名的Activity
 */
@ContentView(R.layout.myself_activity_myself_setmembernameactivity)
public class SetMemberNameActivity extends AbstractBasicActivity{
 	
	@ContentView(R.id.et_editmembername)
	private EditText et_editmembername;
	
	@ContentView(R.id.but_savemembername)
	private Button but_savemembername;
	

	
	UpdateUserInfoServivice updateUserInfoServivice;
	
	private Member member;
	private String memberName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this call stays ahead
		// of super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Sysconst.getCurrentUser() has to return a user here, because getMemberName() is called
		// on it at once.
		member=Sysconst.getCurrentUser();
		memberName=member.getMemberName();
		// This runs after memberName is read, since setText chooses what to show from that field.
		setText();
		et_editmembername.addTextChangedListener(new TextWatcherJudge());
		
		updateUserInfoServivice = DynamicHandler.createInstance(UpdateUserInfoServivice.class, Sysconst.url);
		et_editmembername.getText().toString();
		
		
	}

	@OnClick(R.id.but_savemembername)
	public void onClick() {
		String name = et_editmembername.getText().toString();
		
		
	}
	
	// 给Text赋值
	public void setText() {
		// A null name falls back to an empty string, so the field starts blank.
		if (memberName != null) {
			et_editmembername.setText(memberName);
		} else 
			et_editmembername.setText("");
	}

	
	//用户名输入框的内容监听
	public class TextWatcherJudge implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if(s==et_editmembername){
				if(et_editmembername!=null){
					but_savemembername.setClickable(false);
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			
			
		}
		
	}

}
