/*
 * Walks RegisterActivity through its five titled steps against StubServer: mobile, SMS code, user
 * info with a cropped photo upload, an earth number from a grid, and password. The tests cover a
 * full registration with its stored member and saved login, each step's refusal in turn ending
 * with no member created, and the resend button's wait and its reset once the server is gone.
 * nextStep and fails both tap the title button and differ only in what they await.
 */
package com.bribeza.globalvillage.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.bribeza.globalvillage.AppTestCase;
import com.bribeza.globalvillage.R;
import com.bribeza.globalvillage.myself.activity.login.LoginActivity;
import com.bribeza.globalvillage.myself.activity.register.RegisterActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import stubserver.StubServer;

/** Register: the five steps, and each step's mistakes. */
public class RegisterTest extends AppTestCase {

	/**
	 * Must not belong to any member yet, since step 1 refuses a number already in use.
	 */
	private static final String NEW_MOBILE = "13900000009";

	/** Taps "next" and waits for the step with that title. */
	private static void nextStep(Activity reg, String title) {
		click(reg, R.id.titlemore);
		TextView text = reg.findViewById(R.id.titletext);
		await(() -> title.equals(text.getText().toString()));
	}

	/** Taps "next" and waits for the toast. */
	private static void fails(Activity reg, String toast) {
		click(reg, R.id.titlemore);
		awaitToast(toast);
	}

	@Test
	public void newMemberRegistersInFiveSteps() {
		LoginActivity login = start(LoginActivity.class, null);
		click(login, R.id.registeredbnt);
		RegisterActivity reg = next(login, RegisterActivity.class);
		type(reg, R.id.ed_register, NEW_MOBILE);
		nextStep(reg, "2/5 验证码");
		// By the time step 2 shows, StubServer has stored a code for this number, which is typed
		// back here.
		type(reg, R.id.ed_register2, StubServer.lastCode(NEW_MOBILE));
		nextStep(reg, "3/5 用户信息");
		type(reg, R.id.edname, "赵敏");
		click(reg, R.id.girl);
		// The photo Uri below points under external storage, so storage is reported mounted first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(reg, R.id.img);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent camera = shadowOf(reg).getNextStartedActivityForResult().intent;
		// Item 1 starts an activity for result, and cancelling it must not lead on to a crop
		// request.
		shadowOf(reg).receiveResult(camera, Activity.RESULT_CANCELED, null);
		assertNotEquals("com.android.camera.action.CROP", shadowOf(reg).peekNextStartedActivityForResult().intent.getAction());
		click(reg, R.id.img);
		// Item 0 asks for ACTION_GET_CONTENT, and returning a photo Uri must start a crop of that
		// same Uri.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult gallery = shadowOf(reg).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		Uri photo = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "photo.jpg"));
		shadowOf(reg).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(photo));
		Intent crop = shadowOf(reg).getNextStartedActivityForResult().intent;
		assertEquals(photo, crop.getData());
		Environment.getExternalStorageDirectory().mkdirs();
		Bitmap cropped = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
		// The cropped bitmap comes back in the "data" extra and is uploaded; StubServer names an
		// upload with a random id plus the file's extension, or ".jpg", hence the check below.
		shadowOf(reg).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		awaitToast("上传成功");
		nextStep(reg, "4/5 地球号");
		GridView grid = reg.findViewById(R.id.gridview);
		await(() -> grid.getCount() > 0);
		tapItem(grid, 0);
		nextStep(reg, "5/5 设置密码");
		type(reg, R.id.ed_register5_pwd1, "abc123");
		type(reg, R.id.ed_register5_pwd2, "abc123");
		click(reg, R.id.titlemore);
		await(() -> shadowOf(reg).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());

		JsonObject m = StubServer.member(NEW_MOBILE);
		assertEquals("赵敏", m.get("memberName").getAsString());
		assertEquals("0", m.get("sex").getAsString());
		// The tapped number became the member's guestChikyugo, and regist refuses one already
		// taken.
		assertEquals("100006", m.get("guestChikyugo").getAsString());
		assertEquals("abc123", m.get("passward").getAsString());
		assertTrue(m.get("headPortrait").getAsString().endsWith(".jpg"));
		SharedPreferences saved = app.getSharedPreferences("USERNAME", Context.MODE_PRIVATE);
		assertEquals(NEW_MOBILE, saved.getString("secreuser", null));
		assertEquals("abc123", saved.getString("secretpwd", null));
	}

	@Test
	public void eachStepShowsItsMistakes() throws InterruptedException {
		RegisterActivity reg = start(RegisterActivity.class, null);
		// One tap unticks the agreement, so next is refused; the second tap ticks it again.
		click(reg, R.id.checkbox);
		fails(reg, "必须同意服务协议");
		click(reg, R.id.checkbox);
		type(reg, R.id.ed_register, "1390000000");
		fails(reg, "请输入正确的手机号");
		type(reg, R.id.ed_register, MOBILE);
		fails(reg, "手机已经使用");
		type(reg, R.id.ed_register, NEW_MOBILE);
		nextStep(reg, "2/5 验证码");
		type(reg, R.id.ed_register2, "0");
		fails(reg, "验证码错误");
		type(reg, R.id.ed_register2, StubServer.lastCode(NEW_MOBILE));
		nextStep(reg, "3/5 用户信息");
		fails(reg, "用户名不能为空");
		type(reg, R.id.edname, "赵敏");
		fails(reg, "性别不能为空");
		click(reg, R.id.boy);
		fails(reg, "头像不能为空");
		reg.getMember().setHeadPortrait("head1.png"); // the upload is covered by the test above
		nextStep(reg, "4/5 地球号");
		fails(reg, "验证码不能为空");
		((TextView) reg.findViewById(R.id.earthnumber)).setText("100006");
		ShadowToast.reset();
		reg.findViewById(R.id.titlemore).performClick(); // tapped twice: one step on
		nextStep(reg, "5/5 设置密码");
		Thread.sleep(300); // lets the second tap's check finish
		// Runs what the main looper has pending, so a late answer to the second tap reaches the
		// screen before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("5/5 设置密码", ((TextView) reg.findViewById(R.id.titletext)).getText().toString());
		assertNull(ShadowToast.getTextOfLatestToast());
		type(reg, R.id.ed_register5_pwd1, "abc123");
		type(reg, R.id.ed_register5_pwd2, "abc124");
		// Mismatched passwords are refused before any request: no dialog is left showing, no
		// activity is started, and regist never ran, so the server holds no member.
		fails(reg, "两次密码需相同");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(reg).getNextStartedActivity());
		assertNull(StubServer.member(NEW_MOBILE));
	}

	@Test
	public void codeIsSentAgainOnlyAfterTheWait() {
		RegisterActivity reg = start(RegisterActivity.class, null);
		type(reg, R.id.ed_register, NEW_MOBILE);
		nextStep(reg, "2/5 验证码");
		TextView resend = reg.findViewById(R.id.btn);
		String first = StubServer.lastCode(NEW_MOBILE);
		click(reg, R.id.btn);
		// Tapping during the wait sends nothing, so the stored code is still the first.
		assertEquals(first, StubServer.lastCode(NEW_MOBILE));
		// Advances the main looper's clock by 60 s, enough for the countdown to end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("重新获取", resend.getText().toString());
		click(reg, R.id.btn);
		await(() -> resend.getText().toString().startsWith("请等待"));
		assertNotEquals(first, StubServer.lastCode(NEW_MOBILE));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		// start hands back the server already running in this class loader, or starts one on the
		// app's configured port, and stop shuts it, so the next send gets no answer.
		StubServer.start(Uri.parse(app.getString(R.string.url)).getPort()).stop();
		click(reg, R.id.btn);
		awaitToast("验证码验证失败");
		// After the failed send, the button goes back to "重新获取" instead of counting down.
		assertEquals("重新获取", resend.getText().toString());
	}
}
