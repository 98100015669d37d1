/*
 * Exercises the logged-in myself tab of MainAcitivity: the member's name and portrait load, three
 * entries answer with a not-built toast, member info edits reach StubServer's record, and a
 * password change fails with a wrong old password before it succeeds. A second test starts four
 * screens directly and checks the titles and names they show.
 */
package com.bribeza.globalvillage.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribeza.globalvillage.AppTestCase;
import com.bribeza.globalvillage.R;
import com.bribeza.globalvillage.chat.activity.ChatPersonalDataActivity;
import com.bribeza.globalvillage.common.MainAcitivity;
import com.bribeza.globalvillage.myself.activity.myself.ChangePwdAcitivity;
import com.bribeza.globalvillage.myself.activity.myself.MemberInfoActivity;
import com.bribeza.globalvillage.myself.activity.myself.SetGuestChikyugoActivity;
import com.bribeza.globalvillage.myself.activity.myself.SetMemberNameActivity;
import com.bribeza.globalvillage.myself.activity.myself.SetSignatureActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The myself tab, member info and password change; the screens nothing opens yet. */
public class MyselfTest extends AppTestCase {

	@Test
	public void myselfTabEditsTheInfoAndChangesThePassword() {
		login(MOBILE, PASSWORD);
		MainAcitivity main = start(MainAcitivity.class, null);
		click(main, R.id.common_bottom_myself);
		assertEquals("张伟", ((TextView) main.findViewById(R.id.tv_membername)).getText().toString());
		ImageView head = main.findViewById(R.id.iv_headportrait);
		Drawable placeholder = head.getDrawable();
		// The portrait is fetched after the tab shows, so a new Drawable object in place of the
		// first one means the download arrived.
		await(() -> head.getDrawable() != placeholder);

		for (int id : new int[] { R.id.rl_photoalbum, R.id.rl_collect, R.id.rl_set }) {
			// Without the reset, the toast from the previous entry would satisfy the check even if
			// this tap showed none.
			ShadowToast.reset();
			click(main, id);
			assertEquals("暂未开发", ShadowToast.getTextOfLatestToast());
		}

		click(main, R.id.rl_memberinfo);
		MemberInfoActivity info = next(main, MemberInfoActivity.class);
		assertEquals("张伟", ((TextView) info.findViewById(R.id.ed_memberName)).getText().toString());
		type(info, R.id.ed_age, "");
		click(info, R.id.titlemore);
		// This text differs from StubServer's age error, so the app itself refuses the empty age
		// and the screen stays open.
		assertEquals("请输入正确的年龄", ShadowToast.getTextOfLatestToast());
		assertFalse(info.isFinishing());
		type(info, R.id.ed_memberName, "张大伟");
		type(info, R.id.ed_age, "30");
		type(info, R.id.ed_region, "天津");
		type(info, R.id.ed_signature, "海河边上");
		click(info, R.id.titlemore);
		await(info::isFinishing);
		// member returns a deep copy of the server's record, so these checks read what the server
		// stored.
		JsonObject member = StubServer.member(MOBILE);
		assertEquals("张大伟", member.get("memberName").getAsString());
		assertEquals(30, member.get("age").getAsInt());
		assertEquals("天津", member.get("registeredCity").getAsString());
		assertEquals("海河边上", member.get("signature").getAsString());
		// Sex and portrait were not typed on this screen, yet the save must still leave these
		// values.
		assertEquals("1", member.get("sex").getAsString());
		assertEquals("head1.png", member.get("headPortrait").getAsString());

		click(main, R.id.rl_change);
		ChangePwdAcitivity change = next(main, ChangePwdAcitivity.class);
		type(change, R.id.changge_oldpwd_edit, "000000");
		type(change, R.id.changge_pwd_edit1, "999999");
		click(change, R.id.titlemore);
		// editPassword compares oldPassward with the stored password, so "000000" is refused and
		// nothing changes.
		awaitToast("提交失败");
		type(change, R.id.changge_oldpwd_edit, PASSWORD);
		click(change, R.id.titlemore);
		awaitToast("修改成功");
		assertTrue(change.isFinishing());
		// Logging in with "999999" proves the server now holds the new password.
		assertNotNull(login(MOBILE, "999999"));
	}

	@Test
	public void unopenedScreensStart() {
		login(MOBILE, PASSWORD);
		ChatPersonalDataActivity data = start(ChatPersonalDataActivity.class, null);
		assertEquals("个人信息", ((TextView) data.findViewById(R.id.titletext)).getText().toString());
		SetMemberNameActivity name = start(SetMemberNameActivity.class, null);
		assertEquals("张伟", ((TextView) name.findViewById(R.id.et_editmembername)).getText().toString());
		// its @OnClick method takes no View: the binding calls it without one
		click(name, R.id.but_savemembername);
		start(SetSignatureActivity.class, null);
		start(SetGuestChikyugoActivity.class, null);
	}
}
