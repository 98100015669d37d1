/*
 * Lets the signed-in user change their password. The title bar's right button reads the old and
 * new password fields and rejects blank input with a toast. Otherwise it sends both values, with
 * the current user's access token, through MyselfService.editPassword. Success shows a
 * confirmation and closes the screen; failure shows a toast and leaves the entered text in place.
 */
package com.bribeza.globalvillage.myself.activity.myself;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bribeza.core.activity.AbstractBasicActivity;
import com.bribeza.core.annontation.ContentView;
import com.bribeza.core.annontation.OnClick;
import com.bribeza.core.component.network.DynamicHandler;
import com.bribeza.core.util.HttpClientCallback;
import com.bribeza.core.util.SimpleResponse;
import com.bribeza.core.util.SimpleToast;
import com.bribeza.globalvillage.R;
import com.bribeza.globalvillage.Sysconst;
import com.bribeza.globalvillage.myself.service.MyselfService;

@ContentView(R.layout.myself_activity_myself_changepwdacitivity)
public class ChangePwdAcitivity extends AbstractBasicActivity{
	@ContentView(R.id.titleback)
	private Button titleback;
	@ContentView(R.id.titletext)
	private TextView titletext;
	@ContentView(R.id.titlemore)
	private Button titlemore;//更多
	@ContentView(R.id.changge_oldpwd_edit)
	private EditText changge_oldpwd_edit;//旧密码
	@ContentView(R.id.changge_pwd_edit1)
	private EditText changge_pwd_edit1;//新密码
	private MyselfService myselfService;
	String oldPwd;//接收旧密码
	String newPwd;//接收新密码
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must precede super.onCreate, because window features have to be requested before content
		// is installed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		titleShow();
		myselfService = DynamicHandler.createInstance(MyselfService.class,
				Sysconst.url);
	}
	/**
	 * 标题栏
	 */
	private void titleShow(){
		titleback.setText("返回");
		titletext.setText("修改密码");
		titlemore.setText("提交");
	}
	/**
	 * 监听事件，点击事件
	 */
	@OnClick({ R.id.titleback , R.id.titlemore})
	public void OnClick(View view) {
		switch (view.getId()) {
		case R.id.titleback:
				finish();
			break;
		case R.id.titlemore:
					sendNewPwd();
			break;
		default:
			break;
		}

	}
	/**
	 * 接收文本编辑框内容
	 */
	private void getEditText(){
		// Copies both fields into oldPwd and newPwd so that sendNewPwd validates exactly the
		// values it sends.
		oldPwd = changge_oldpwd_edit.getText().toString();
		newPwd = changge_pwd_edit1.getText().toString();
	}
	
	/**
	 * 发送新密码
	 */
	private void sendNewPwd(){
		getEditText();
		// Only blank or whitespace-only entries are rejected; the new password is not compared
		// with the old one and has no confirmation field.
		if (oldPwd == null || newPwd == null || oldPwd.trim().length() == 0
				|| newPwd.trim().length() == 0) {
			SimpleToast.show(ChangePwdAcitivity.this, "輸入不正確");
		} else {
			// The access token is read from the current user at the moment of sending, not cached
			// when the screen opens.
			myselfService.editPassword(oldPwd,newPwd,Sysconst.getCurrentUser().getAccessToken(),
			new HttpClientCallback<SimpleResponse>() {
					@Override
					public void onFail(SimpleResponse response) {
						SimpleToast.show(ChangePwdAcitivity.this,"提交失败");
					}
					@Override
					public void onResponse(SimpleResponse responseObj) {
							SimpleToast.show(ChangePwdAcitivity.this,"修改成功");
							// The screen closes only after the server accepts the change.
							finish();
					}
				});
		}
	}
}
