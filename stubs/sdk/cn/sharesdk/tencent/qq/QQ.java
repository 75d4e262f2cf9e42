// Stand-in for the ShareSDK QQ platform (cn.sharesdk.tencent.qq.QQ): only the members the app calls.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/**
 * A share target: ShareSDK.getPlatform(NAME) gives its Platform.
 */
public class QQ {
	public static final String NAME = "QQ";

	public static class ShareParams extends Platform.ShareParams {
	}
}
