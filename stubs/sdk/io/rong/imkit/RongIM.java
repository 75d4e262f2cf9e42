// Stand-in for the RongCloud IMKit SDK (io.rong.imkit.RongIM): only the members the app calls.
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Holds the IM session of this process. There is no IM server behind it: any non-empty token
 * connects, and the session lasts until logout().
 */
public class RongIM {
	private static final RongIM instance = new RongIM();

	/** What init was given. */
	private static Context context;
	/** The message types registerMessageType was given, in order. */
	private static final List<Class<? extends MessageContent>> messageTypes = new ArrayList<Class<? extends MessageContent>>();
	/** The connected client; null before connect succeeds and after logout. */
	private static RongIMClient client;

	private RongIM() {
	}

	public static void init(Context appContext) {
		context = appContext;
	}

	public static void registerMessageType(Class<? extends MessageContent> type) {
		messageTypes.add(type);
	}

	/**
	 * Never null.
	 */
	public static RongIM getInstance() {
		return instance;
	}

	/**
	 * Answers before returning: onSuccess with the user id for a non-empty token, onTokenIncorrect
	 * for a null or empty one. With no server to map tokens to users, the user id is derived from
	 * the token, so the same token always gives the same id.
	 */
	public static RongIM connect(String token, RongIMClient.ConnectCallback callback) {
		if (token == null || token.length() == 0) {
			client = null;
			callback.onTokenIncorrect();
		} else {
			client = new RongIMClient();
			callback.onSuccess(UUID.nameUUIDFromBytes(token.getBytes()).toString());
		}
		return instance;
	}

	public RongIMClient getRongIMClient() {
		return client;
	}

	/**
	 * The stand-in has no conversation screen, so no chat opens.
	 */
	public void startPrivateChat(Context context, String targetUserId, String title) {
	}

	public void logout() {
		client = null;
	}
}
