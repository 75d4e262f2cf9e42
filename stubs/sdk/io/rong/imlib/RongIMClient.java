// Stand-in for the RongCloud IMLib SDK (io.rong.imlib.RongIMClient): only the members the app calls.
package io.rong.imlib;

/**
 * A connected IM client, handed out by RongIM.getRongIMClient() while connected.
 */
public class RongIMClient {

	/**
	 * Result of RongIM.connect: exactly one of the three methods is called.
	 */
	public static abstract class ConnectCallback {
		public abstract void onSuccess(String userId);

		public abstract void onError(ErrorCode errorCode);

		public abstract void onTokenIncorrect();
	}

	/**
	 * Why a connection failed. The stand-in never fails a connection other than by token, so it
	 * names no codes.
	 */
	public enum ErrorCode {
	}
}
