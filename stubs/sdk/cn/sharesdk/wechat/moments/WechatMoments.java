// Stand-in for the ShareSDK WeChat moments platform (cn.sharesdk.wechat.moments.WechatMoments): only the members the app calls.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

/**
 * A share target: ShareSDK.getPlatform(NAME) gives its Platform.
 */
public class WechatMoments {
	public static final String NAME = "WechatMoments";

	public static class ShareParams extends Platform.ShareParams {
	}
}
