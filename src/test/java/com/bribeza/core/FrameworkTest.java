/*
 * Calls proxies built by DynamicHandler.createInstance against the stub server. The first test
 * checks that arguments reach the server and replies come back as objects. The second checks that
 * a refusal or an unreachable server ends in onFail, or in the SimpleResponse returned when no
 * callback is given. Failed stores the failure so the test can wait for it.
 */
package com.bribeza.core;

import static org.junit.Assert.assertEquals;

import com.bribeza.core.component.network.DynamicHandler;
import com.bribeza.core.util.HttpClientCallback;
import com.bribeza.core.util.SimpleResponse;
import com.bribeza.globalvillage.AppTestCase;
import com.bribeza.globalvillage.Sysconst;
import com.bribeza.globalvillage.chat.service.ChatService;
import com.bribeza.globalvillage.myself.service.MyselfService;
import com.bribeza.globalvillage.myself.service.VeriftyServivice;
import com.bribeza.globalvillage.news.service.NewsService;
import com.bribeza.globalvillage.vo.Member;
import com.bribeza.globalvillage.vo.News;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.List;

import stubserver.StubServer;

/** The framework's rules that the screens rest on: the service proxy's requests, results and failures. */
public class FrameworkTest extends AppTestCase {

	/** A callback that keeps the failure it gets. */
	private static final class Failed<T> implements HttpClientCallback<T> {
		/**
		 * Stays null until onFail runs. The await condition polls this field while the main looper
		 * is idled.
		 */
		SimpleResponse response;

		/**
		 * Left empty because only failures are checked.
		 */
		public void onResponse(T result) {
		}

		public void onFail(SimpleResponse response) {
			this.response = response;
		}
	}

	@Test
	public void proxySendsArgumentsAndMapsReplies() {
		Member entity = new Member();
		entity.setMobile("13900000009");
		entity.setPassward("abc123");
		entity.setMemberName("赵六");
		entity.setSex("0");
		entity.setGuestChikyugo("100006");
		MyselfService members = DynamicHandler.createInstance(MyselfService.class, Sysconst.url);
		// With a null callback the call returns the mapped reply; the returned guestChikyugo
		// matches the value sent.
		Member registered = members.regist(entity, null);
		assertEquals("100006", registered.getGuestChikyugo());
		JsonObject stored = StubServer.member("13900000009");
		assertEquals("abc123", stored.get("passward").getAsString());
		assertEquals("赵六", stored.get("memberName").getAsString());
		assertEquals("0", stored.get("sex").getAsString());

		// The latitude and longitude strings sent here are what the server stores, as the checks
		// below confirm.
		Member me = members.login(MOBILE, PASSWORD, "40.5", "117.5", null, "", null);
		assertEquals("张伟", me.getMemberName());
		stored = StubServer.member(MOBILE);
		assertEquals("40.5", stored.get("latitude").getAsString());
		assertEquals("117.5", stored.get("longitude").getAsString());
		assertEquals("北京", stored.get("registeredCity").getAsString());

		// Column 1, starting at row 40, three rows: the first title is item 41, so row 40 is the
		// 41st item.
		List<News> news = DynamicHandler.createInstance(NewsService.class, Sysconst.url)
				.newsList(1, 40, 3, me.getAccessToken(), null);
		assertEquals(3, news.size());
		assertEquals("今日头条 第41条", news.get(0).getTitle());

		VeriftyServivice verifty = DynamicHandler.createInstance(VeriftyServivice.class, Sysconst.url);
		// Returns the string "1" for a registered number and "0" for an unregistered one.
		assertEquals("1", verifty.isMobileUse(MOBILE, null));
		assertEquals("0", verifty.isMobileUse("13900000008", null));
	}

	@Test
	public void failuresReachOnFailOrTheReturnedResponse() throws Exception {
		Failed<List<Member>> refused = new Failed<>();
		// The server rejects the token "bad", so the failure comes from its reply.
		DynamicHandler.createInstance(ChatService.class, Sysconst.url).friendList("bad", refused);
		int port;
		// Binding port 0 picks a free port, and closing the socket leaves nothing listening there,
		// so the second proxy's request cannot connect.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		Failed<List<Member>> unreachable = new Failed<>();
		DynamicHandler.createInstance(ChatService.class, "http://localhost:" + port).friendList("bad", unreachable);
		// Both calls have callbacks, so they finish in the background; await idles the main looper
		// until both failures have arrived.
		await(() -> refused.response != null && unreachable.response != null);
		// A server refusal carries status 1 and the server's message, while the unreachable server
		// gives status -1.
		assertEquals(1, refused.response.getStatus());
		assertEquals("请先登录", refused.response.getMessage());
		assertEquals(-1, unreachable.response.getStatus());

		String token = login(MOBILE, PASSWORD).getAccessToken();
		// With no callback, a rejected old password comes back as a returned response with status
		// 1, not as a thrown error.
		SimpleResponse response = DynamicHandler.createInstance(MyselfService.class, Sysconst.url)
				.editPassword("000000", "999999", token, null);
		assertEquals(1, response.getStatus());
		assertEquals("原密码错误", response.getMessage());
	}
}
