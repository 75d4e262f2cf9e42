package com.telrivia.admin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telrivia.admin.api.ApiManager;
import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.db.DBHelper;
import com.telrivia.admin.model.MemberInfo;
import com.telrivia.admin.net.ResultCallback;
import com.telrivia.admin.response.BaseResponse;
import com.telrivia.admin.response.MemberInfoResponse;
import com.telrivia.admin.util.ToastUtil;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import shopserver.ShopServer;

/**
 * Test support: the shop stand-in on 127.0.0.1, which the app reaches through the JVM's proxy
 * setting; a signed-in member; waiting for the app's background work to come back to the main
 * looper.
 */
public final class TestShop {

	private static ShopServer server;

	/** Starts the stand-in once and clears what the app keeps in statics from an earlier test. */
	public static ShopServer start() {
		if (server == null) {
			server = new ShopServer();
			int port = server.start(0);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(port));
		}
		clear(DBHelper.class, "dbHelper");
		clear(ToastUtil.class, "toast");
		TelriViaApplication.setCurrentUser(null);
		return server;
	}

	/** Registers the number with the code the stand-in sends, then signs in as the login screen does. */
	public static MemberInfo signIn(String mobile, String password) {
		register(mobile, password);
		MemberInfoResponse answer = (MemberInfoResponse) call(cb -> ApiManager.getInstance().getMemberService().login(mobile, password, cb));
		MemberInfo info = answer.getInfo();
		info.setPassword(password);
		TelriViaApplication.setCurrentUser(info);
		return info;
	}

	public static void register(String mobile, String password) {
		call(cb -> ApiManager.getInstance().getMemberService().sendVerifyCode(mobile, "1", cb));
		BaseResponse answer = (BaseResponse) call(cb -> ApiManager.getInstance().getMemberService().register(mobile, password, server.codeFor(mobile), null, cb));
		if (!"0".equals(answer.getReturnCode())) {
			throw new AssertionError(answer.getDetail());
		}
	}

	/** Sends one request through the app's services and waits for its answer (null on failure). */
	public static Object call(Consumer<ResultCallback> request) {
		Object[] answer = new Object[2];
		request.accept(new ResultCallback() {
			@Override
			public void onFailure() {
				answer[1] = Boolean.TRUE;
			}

			@Override
			public void onSuccess(Object result) {
				answer[0] = result;
				answer[1] = Boolean.TRUE;
			}
		});
		await(() -> answer[1] != null);
		return answer[0];
	}

	/** Runs the main looper until the condition holds; worker threads and the stand-in answer meanwhile. */
	public static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void clear(Class<?> type, String name) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
