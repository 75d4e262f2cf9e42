// Stand-in for the ShareSDK WeChat friends platform (cn.sharesdk.wechat.friends.Wechat): only the members the app calls.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/**
 * A share target: ShareSDK.getPlatform(NAME) gives its Platform.
 */
public class Wechat {
	public static final String NAME = "Wechat";

	public static class ShareParams extends Platform.ShareParams {
	}
}
