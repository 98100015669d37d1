/*
 * Drives the forgot-password screen from the login screen: an empty number is refused, a typed one
 * moves to step 2/2, a wrong code fails, and the code StubServer recorded for the mobile sets a
 * new password. The test then checks the return to login, the new credentials saved in the
 * "USERNAME" preferences, and that only the new password logs in.
 */
package com.bribeza.globalvillage.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.bribeza.globalvillage.AppTestCase;
import com.bribeza.globalvillage.R;
import com.bribeza.globalvillage.myself.activity.login.ForgotPasswordActivity;
import com.bribeza.globalvillage.myself.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Forgot password. */
public class ForgotPasswordTest extends AppTestCase {

	@Test
	public void codeSetsANewPassword() {
		LoginActivity login = start(LoginActivity.class, null);
		click(login, R.id.lgoin_text);
		ForgotPasswordActivity forgot = next(login, ForgotPasswordActivity.class);
		click(forgot, R.id.titlemore);
		assertEquals("号码有误", ShadowToast.getTextOfLatestToast());
		type(forgot, R.id.mobile_edit, MOBILE);
		click(forgot, R.id.titlemore);
		TextView title = forgot.findViewById(R.id.titletext);
		await(() -> "设置新密码 2/2".equals(title.getText().toString()));
		type(forgot, R.id.validation_edit, "0");
		type(forgot, R.id.setNewPassword_edit, "999999");
		click(forgot, R.id.titlemore);
		awaitToast("请求失败");
		// lastCode gives the code StubServer stored when the app asked for one, and findPassword
		// accepts only that code.
		type(forgot, R.id.validation_edit, StubServer.lastCode(MOBILE));
		click(forgot, R.id.titlemore);
		await(() -> shadowOf(forgot).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(forgot).getNextStartedActivity().getComponent().getClassName());

		SharedPreferences saved = app.getSharedPreferences("USERNAME", Context.MODE_PRIVATE);
		assertEquals(MOBILE, saved.getString("secreuser", null));
		assertEquals("999999", saved.getString("secretpwd", null));
		assertEquals("张伟", login(MOBILE, "999999").getMemberName());
		// The old password must fail now, since findPassword overwrote the stored one.
		assertNull(login(MOBILE, PASSWORD));
	}
}
