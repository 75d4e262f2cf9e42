// Stand-in for the ShareSDK framework (cn.sharesdk.framework.ShareSDK): only the members the app calls.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one Platform per platform name, until stopSDK drops them.
 */
public class ShareSDK {
	/** What initSDK was given; null after stopSDK. */
	private static Context context;
	private static final Map<String, Platform> platforms = new HashMap<String, Platform>();

	public static void initSDK(Context appContext) {
		context = appContext;
	}

	public static void stopSDK(Context appContext) {
		platforms.clear();
		context = null;
	}

	/**
	 * The same Platform for the same name, made on first use.
	 */
	public static Platform getPlatform(String name) {
		Platform platform = platforms.get(name);
		if (platform == null) {
			platform = new Platform();
			platforms.put(name, platform);
		}
		return platform;
	}
}
