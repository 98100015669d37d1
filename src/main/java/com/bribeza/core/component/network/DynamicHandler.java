/*
 * Builds one proxy per service interface, which holds its base URL and @PATH. Each call goes
 * through invoke, which makes the URL and turns the arguments into form bytes with form and add.
 * The request then runs either on HttpUtil's pool or on the calling thread, and read maps the
 * reply by the method's @BODY or @MAP, or into a SimpleResponse. The Gson instance is static and
 * shared by all proxies.
 */
package com.bribeza.core.component.network;

import com.bribeza.core.util.HttpClientCallback;
import com.bribeza.core.util.HttpUtil;
import com.bribeza.core.util.SimpleResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements a service interface: each call POSTs its @QUERY and @ENTITY arguments as a form to
 * the method's URL and reads the JSON reply. The last argument is the callback; with one the
 * call runs off the main thread and returns null, without one it returns the result.
 */
public class DynamicHandler implements InvocationHandler {

	/**
	 * Sent with every call; it matches the UTF-8 encoding that add applies to each name and value.
	 */
	private static final String FORM = "application/x-www-form-urlencoded; charset=UTF-8";
	private static final Gson GSON = new Gson();
	private final String baseUrl;
	private final PATH path;

	private DynamicHandler(Class<?> service, String baseUrl) {
		this.baseUrl = baseUrl;
		this.path = service.getAnnotation(PATH.class);
	}

	/** A proxy of the service interface whose calls go to baseUrl. */
	public static <T> T createInstance(Class<T> service, String baseUrl) {
		return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] { service },
				new DynamicHandler(service, baseUrl)));
	}

	@Override
	@SuppressWarnings("unchecked")
	public Object invoke(Object proxy, final Method method, Object[] args) throws Throwable {
		// Example: base URL "B", @PATH("/member", suffix = ".do") and a method named login give
		// "B/member/login.do".
		final String url = baseUrl + path.value() + "/" + method.getName() + path.suffix();
		// The form is encoded before the branch, so an encoding or reflection error reaches the
		// caller directly, even for an asynchronous call.
		final byte[] form = form(method, args).getBytes("UTF-8");
		// Every service method must declare the callback as its last parameter. Passing null
		// chooses the synchronous path.
		HttpClientCallback<Object> callback = (HttpClientCallback<Object>) args[args.length - 1];
		if (callback != null) {
			HttpUtil.async(new Callable<Object>() {
				@Override
				public Object call() throws Exception {
					// Checked read: a status other than 0 throws HttpUtil's failure, which async
					// passes to onFail with that status.
					return read(method, HttpUtil.post(url, FORM, form), true);
				}
			}, callback);
			// An asynchronous call returns null at once, so its declared return type must be a
			// reference type.
			return null;
		}
		try {
			// An unchecked read, so a reply with a non-zero status is still returned as the
			// result.
			return read(method, HttpUtil.post(url, FORM, form), false);
		} catch (Exception e) {
			// This matches async's convention: an exception becomes status -1 with its message.
			// For other return types it is wrapped and rethrown.
			if (method.getReturnType() == SimpleResponse.class) {
				return new SimpleResponse(-1, e.getMessage());
			}
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	/** The result of the method from the reply; checked replies fail on a status other than 0. */
	private static Object read(Method method, String reply, boolean check) {
		if (method.isAnnotationPresent(BODY.class)) {
			return reply;
		}
		// Either branch throws if the reply is not a JSON object.
		JsonObject json = check ? HttpUtil.check(reply) : JsonParser.parseString(reply).getAsJsonObject();
		MAP map = method.getAnnotation(MAP.class);
		if (map == null) {
			// Without @MAP only status and message are read, so the method must return a
			// SimpleResponse or a supertype of it.
			return GSON.fromJson(json, SimpleResponse.class);
		}
		// Example: @MAP(value = "list", type = Member.class) on a List return reads member "list"
		// as List<Member>. For any other return type, type() is ignored.
		Type type = List.class.isAssignableFrom(method.getReturnType())
				? TypeToken.getParameterized(List.class, map.type()).getType() : method.getReturnType();
		return GSON.fromJson(json.get(map.value()), type);
	}

	private static String form(Method method, Object[] args) throws IllegalAccessException, UnsupportedEncodingException {
		StringBuilder form = new StringBuilder();
		Annotation[][] annotations = method.getParameterAnnotations();
		// The loop stops before the last argument, the callback. Null arguments send no parameter
		// at all.
		for (int i = 0; i < args.length - 1; i++) {
			if (args[i] == null) {
				continue;
			}
			// A parameter with neither @QUERY nor @ENTITY is not sent.
			for (Annotation annotation : annotations[i]) {
				if (annotation instanceof QUERY) {
					add(form, ((QUERY) annotation).value(), args[i]);
				} else if (annotation instanceof ENTITY) {
					// Only fields declared by the argument's own class are sent; inherited fields
					// are not.
					for (Field field : args[i].getClass().getDeclaredFields()) {
						field.setAccessible(true);
						if (!Modifier.isStatic(field.getModifiers()) && field.get(args[i]) != null) {
							add(form, field.getName(), field.get(args[i]));
						}
					}
				}
			}
		}
		return form.toString();
	}

	private static void add(StringBuilder form, String name, Object value) throws UnsupportedEncodingException {
		// An ampersand goes only between pairs. Example: name "a b" and value 3 give "a+b=3".
		form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(name, "UTF-8")).append('=')
				.append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
	}
}
