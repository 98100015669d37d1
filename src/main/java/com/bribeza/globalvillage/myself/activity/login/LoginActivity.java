/*
 * Login screen. onCreate creates the service proxy and logs in at once when credentials are saved.
 * login checks the input, sends it with the current location, and on success stores the user,
 * clears the friend list, saves the credentials and opens the start screen.
 */
package com.bribeza.globalvillage.myself.activity.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.baidu.location.BDLocation;
import com.bribeza.core.activity.AbstractBasicActivity;
import com.bribeza.core.annontation.ContentView;
import com.bribeza.core.annontation.OnClick;
import com.bribeza.core.component.network.DynamicHandler;
import com.bribeza.core.util.HttpClientCallback;
import com.bribeza.core.util.IntentUtil;
import com.bribeza.core.util.SimpleResponse;
import com.bribeza.core.util.SimpleToast;
import com.bribeza.globalvillage.R;
import com.bribeza.globalvillage.Sysconst;
import com.bribeza.globalvillage.myself.activity.register.RegisterActivity;
import com.bribeza.globalvillage.myself.service.MyselfService;
import com.bribeza.globalvillage.vo.Member;
import com.bribeza.globalvillage.welcome.AppStartActivity;

import java.util.ArrayList;

/**
 * 登录界面，用户名为手机号或地球号
 */
@ContentView(R.layout.myself_login)
public class LoginActivity extends AbstractBasicActivity {
	@ContentView(R.id.login_user_edit)
	private EditText login_user_edit;
	@ContentView(R.id.login_passwd_edit)
	private EditText login_passwd_edit;
	private MyselfService myselfService;
	private SharedPreferences preferences;
	String name;
	String pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, which the base class's onCreate calls during injection.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Uses Sysconst.url, which the application's onCreate sets.
		myselfService = DynamicHandler.createInstance(MyselfService.class,
				Sysconst.url);
		// 保存过的用户名和密码直接登录
		preferences = getSharedPreferences("USERNAME", Context.MODE_PRIVATE);
		// Both keys are written only in onResponse. Both must be present for the automatic login.
		String user = preferences.getString("secreuser", null);
		String password = preferences.getString("secretpwd", null);
		if (user != null && password != null) {
			login_user_edit.setText(user);
			login_passwd_edit.setText(password);
			// This runs after super.onCreate, so the injected edit fields are already filled in.
			login();
		}
	}

	/**
	 * One method is bound to three ids, and the switch tells them apart by the clicked view's id.
	 */
	@OnClick({ R.id.loginbnt, R.id.registeredbnt, R.id.lgoin_text })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginbnt:
			login();
			break;
		case R.id.registeredbnt:
			IntentUtil.startActivity(this, RegisterActivity.class);
			break;
		case R.id.lgoin_text:
			IntentUtil.startActivity(this, ForgotPasswordActivity.class);
			break;
		default:
			break;
		}
	}

	private void login() {
		// Kept in fields so the callback saves the values that were sent, not later edits.
		name = login_user_edit.getText().toString();
		pwd = login_passwd_edit.getText().toString();
		// Input that is only whitespace is rejected, but the untrimmed text is sent.
		if (name.trim().length() == 0 || pwd.trim().length() == 0) {
			SimpleToast.show(LoginActivity.this, "用户名和密码不能为空");
			return;
		}
		BDLocation location = Sysconst.getCurrentLocation();
		// The latitude and longitude are sent as decimal strings. The callback comes last, so
		// DynamicHandler makes the call asynchronously and answers on the main thread.
		myselfService.login(name, pwd, "" + location.getLatitude(),
				"" + location.getLongitude(), location.getCity(), "",
				new HttpClientCallback<Member>() {
					@Override
					public void onResponse(Member responseObj) {
						Sysconst.setCurrentUser(responseObj);
						// Starts each login with an empty friend list.
						Sysconst.setFriendList(new ArrayList<Member>());
						SharedPreferences.Editor edit = preferences.edit();
						edit.putString("secreuser", name);
						edit.putString("secretpwd", pwd);
						// commit writes synchronously. The next launch logs in automatically with
						// these values.
						edit.commit();
						IntentUtil.startActivity(LoginActivity.this,
								AppStartActivity.class);
					}

					@Override
					public void onFail(SimpleResponse response) {
						// Shows the server's message, or the exception's message when the status
						// is -1.
						SimpleToast.show(LoginActivity.this, response.getMessage());
					}
				});
	}
}
