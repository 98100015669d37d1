/*
 * Runs a two-step password reset on one screen. The first tap of the title bar's right button
 * sends the entered mobile number to the verification service to request a code. A successful
 * reply switches the screen to step two: the number field is hidden and the code and new-password
 * fields are shown. The second tap submits the number, code and new password through
 * MyselfService.findPassword. On success, the number and new password are written to the
 * "USERNAME" shared preferences and the login screen is started. The codeRequested flag, set only
 * in the code-request success callback, decides which step a tap performs.
 */
package com.bribeza.globalvillage.myself.activity.login;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.bribeza.core.util.IntentUtil;
import com.bribeza.core.util.SimpleResponse;
import com.bribeza.core.util.SimpleToast;
import com.bribeza.globalvillage.R;
import com.bribeza.globalvillage.Sysconst;
import com.bribeza.globalvillage.myself.service.MyselfService;
import com.bribeza.globalvillage.myself.service.VeriftyServivice;

@ContentView(R.layout.myself_activity_forgotpasswordactivity)
public class ForgotPasswordActivity extends AbstractBasicActivity {
	// true once the verification code has been requested (step 2/2)
	private boolean codeRequested = false;

	@ContentView(R.id.mobile_edit)
	private EditText mobile_edit;
	@ContentView(R.id.validation_edit)
	private EditText validation_edit;
	@ContentView(R.id.setNewPassword_edit)
	private EditText setNewPassword_edit;
	@ContentView(R.id.titleback)
	private Button titleback;
	@ContentView(R.id.titletext)
	private TextView titletext;
	@ContentView(R.id.titlemore)
	private Button titlemore;
	private MyselfService myselfService;
	private VeriftyServivice veriftyServivice;
	/**
	 * Mobile number read in step one and kept here, because step two hides the number field but
	 * submitNewPassword still sends this value.
	 */
	String number;
	String verifty;
	String newPwd;
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before super.onCreate, since window features must be set before any content
		// view is installed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Both service proxies are bound to the same base address, Sysconst.url.
		myselfService = DynamicHandler.createInstance(MyselfService.class,
				Sysconst.url);
		veriftyServivice = DynamicHandler.createInstance(VeriftyServivice.class,
				Sysconst.url);
		titleShow();
	}

	/**
	 * Puts the screen in step one: the title shows 1/2, the right button offers the next step, and
	 * the code and password fields stay hidden until a code has been requested.
	 */
	private void titleShow() {
		titleback.setText("返回");
		titlemore.setText("下一步");
		titletext.setText("找回密码 1/2");
		validation_edit.setVisibility(View.GONE);
		setNewPassword_edit.setVisibility(View.GONE);
	}

	@OnClick({ R.id.titleback, R.id.titlemore })
	public void onChick(View v) {
		switch (v.getId()) {
		case R.id.titleback:
			finish();
			break;
		case R.id.titlemore:
			// false means step one (request a code); true means the code and password fields are
			// showing and this tap submits them.
			if (codeRequested) {
				verifty = validation_edit.getText().toString();
				newPwd = setNewPassword_edit.getText().toString();
				// A blank or whitespace-only code or password sends nothing; for example, a
				// password of three spaces trims to length 0 and no request is made.
				if (verifty == null || newPwd == null
						|| verifty.trim().length() == 0
						|| newPwd.trim().length() == 0) {

				} else {
					submitNewPassword();
				}

			} else {
				number = mobile_edit.getText().toString();
				// Only blank input is rejected here; the number's format is not checked before the
				// request.
				if (number == null || number.trim().length() == 0) {
					SimpleToast.show(ForgotPasswordActivity.this, "号码有误");
				} else {
					getVerifty();

				}
			}
			break;
		default:
			break;
		}
	}

	private void getVerifty() {
		// The UI moves to step two only inside onResponse, so a failed request leaves step one in
		// place and the next tap asks for a code again.
		veriftyServivice.sendMobileAuthcode(number, "10",
				new HttpClientCallback<SimpleResponse>() {
					@Override
					public void onFail(SimpleResponse response) {
						SimpleToast.show(ForgotPasswordActivity.this, "请求验证码失败");

					}
					@Override
					public void onResponse(SimpleResponse responseObj) {
						// Set first so the next tap of the right button takes the submit branch
						// instead of requesting another code.
						codeRequested = true;
						titlemore.setText("完成");
						titletext.setText("设置新密码 2/2");
						mobile_edit.setVisibility(View.GONE);
						validation_edit.setVisibility(View.VISIBLE);
						setNewPassword_edit.setVisibility(View.VISIBLE);

					}
				});
	}

	private void submitNewPassword() {
				myselfService.findPassword(number,verifty, newPwd,
				new HttpClientCallback<SimpleResponse>() {
			
					@Override
					public void onFail(SimpleResponse response) {
						SimpleToast.show(ForgotPasswordActivity.this, "请求失败");
					}

					@Override
					public void onResponse(SimpleResponse responseObj) {
						// Saves the number and new password under fixed keys in private "USERNAME"
						// preferences; commit writes synchronously before the login screen is
						// started.
						preferences = getSharedPreferences("USERNAME",
								Context.MODE_PRIVATE);
						SharedPreferences.Editor edit = preferences.edit();
						edit.putString("secreuser", number);
						edit.putString("secretpwd", newPwd);
						edit.commit();
						IntentUtil.startActivity(ForgotPasswordActivity.this,
								LoginActivity.class);

					}
				});
				
	}
}
