package com.bribeza.globalvillage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.bribeza.core.component.network.DynamicHandler;
import com.bribeza.globalvillage.myself.service.MyselfService;
import com.bribeza.globalvillage.vo.Member;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Runs the app's Application against the stub server on the port of the url setting, with a
 * simulated platform location, and gives the tests a way to wait for background calls.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	/** 张伟, seeded in the stub server, in Beijing. */
	protected static final String MOBILE = "13800000001";
	protected static final String PASSWORD = "111111";

	protected Context app;

	@Before
	public void startApp() {
		app = RuntimeEnvironment.getApplication();
		StubServer.start(Uri.parse(app.getString(R.string.url)).getPort());
		StubServer.reset();
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(39.9042);
		location.setLongitude(116.4074);
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds, as background replies are posted there. */
	protected static void await(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					fail("condition not reached");
				}
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Waits for the toast with that text. */
	protected static void awaitToast(String text) {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Logs in through the app's service and sets the current user, as LoginActivity does. */
	protected static Member login(String user, String password) {
		Member member = DynamicHandler.createInstance(MyselfService.class, Sysconst.url)
				.login(user, password, "39.9042", "116.4074", null, "", null);
		Sysconst.setCurrentUser(member);
		Sysconst.setFriendList(new ArrayList<Member>());
		return member;
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the activity of the intent that the given activity started last, checking its class. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a row of the list or grid as a user would. */
	protected static void tapItem(AdapterView<?> list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
