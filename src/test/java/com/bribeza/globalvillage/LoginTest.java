/*
 * Checks app start and login. The Application sets the server url and location at start. A form
 * login stores the user, an empty friend list and the credentials, then leads through the welcome
 * screen to the news columns. Saved credentials log in without input, and wrong input shows a
 * toast.
 */
package com.bribeza.globalvillage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribeza.globalvillage.common.MainAcitivity;
import com.bribeza.globalvillage.myself.activity.login.LoginActivity;
import com.bribeza.globalvillage.welcome.AppStartActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Start and log in. */
public class LoginTest extends AppTestCase {

	@Test
	public void startSetsTheServerAndTheLocation() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
		// The url resource is also the port AppTestCase starts the stub server on, so the app and
		// the stub server meet there.
		assertEquals(app.getString(R.string.url), Sysconst.url);
		// The location simulated in AppTestCase is checked to within 1e-6 degrees.
		assertEquals(39.9042, Sysconst.getCurrentLocation().getLatitude(), 1e-6);
		assertEquals(116.4074, Sysconst.getCurrentLocation().getLongitude(), 1e-6);
	}

	@Test
	public void seededMemberLogsInAndSeesTheNewsColumns() {
		LoginActivity login = start(LoginActivity.class, null);
		type(login, R.id.login_user_edit, MOBILE);
		type(login, R.id.login_passwd_edit, PASSWORD);
		click(login, R.id.loginbnt);
		// The login reply arrives in the background. peekNextStartedActivity leaves the intent
		// queued, so next() can still take it.
		await(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals("张伟", Sysconst.getCurrentUser().getMemberName());
		assertTrue(Sysconst.getFriendList().isEmpty());
		SharedPreferences saved = app.getSharedPreferences("USERNAME", Context.MODE_PRIVATE);
		// The credentials are saved in the "USERNAME" preferences under "secreuser" and
		// "secretpwd", the same keys the auto-login test writes.
		assertEquals(MOBILE, saved.getString("secreuser", null));
		assertEquals(PASSWORD, saved.getString("secretpwd", null));

		AppStartActivity welcome = next(login, AppStartActivity.class);
		// Idling two seconds of looper time lets the welcome screen's delayed step start the main
		// screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		MainAcitivity main = next(welcome, MainAcitivity.class);
		LinearLayout titles = main.findViewById(R.id.pageTitleLinearLayout);
		// The column titles load in the background; three are expected, the first being 头条 and the
		// third 体育.
		await(() -> titles.getChildCount() == 3);
		assertEquals("头条", ((TextView) titles.getChildAt(0)).getText().toString());
		assertEquals("体育", ((TextView) titles.getChildAt(2)).getText().toString());
	}

	@Test
	public void savedCredentialsLogInAtOnce() {
		// commit() writes synchronously, so the values are present when LoginActivity starts. User
		// "100002" then logs in as 李娜 without a click.
		app.getSharedPreferences("USERNAME", Context.MODE_PRIVATE).edit()
				.putString("secreuser", "100002").putString("secretpwd", "222222").commit();
		LoginActivity login = start(LoginActivity.class, null);
		await(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals("李娜", Sysconst.getCurrentUser().getMemberName());
	}

	@Test
	public void mistakesShowAToast() {
		LoginActivity login = start(LoginActivity.class, null);
		type(login, R.id.login_user_edit, MOBILE);
		click(login, R.id.loginbnt);
		// An empty password is rejected on the spot, so no waiting is needed. A wrong password
		// needs the server's reply, so its toast is awaited.
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_passwd_edit, "wrong");
		click(login, R.id.loginbnt);
		awaitToast("用户名或密码错误");
		// A failed login must start no other activity.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertNotNull(login);
	}
}
