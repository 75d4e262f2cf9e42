// Stand-in for the ShareSDK framework (cn.sharesdk.framework.Platform): only the members the app calls.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * One share target. There is no other app to hand the share to, so every share completes at once.
 */
public class Platform {
	public static final int SHARE_WEBPAGE = 4;
	/** The action reported for share(). */
	public static final int ACTION_SHARE = 9;

	private PlatformActionListener listener;

	Platform() {
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * No account to log in to, so nothing to do and nothing reported.
	 */
	public void authorize() {
	}

	/**
	 * No client app to sign in through, so the setting changes nothing.
	 */
	public void SSOSetting(boolean disable) {
	}

	/**
	 * Reports onComplete with ACTION_SHARE to the listener before returning.
	 */
	public void share(ShareParams params) {
		if (listener != null) {
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
		}
	}

	/**
	 * What to share; each setter keeps its value.
	 */
	public static class ShareParams {
		private int shareType;
		private String title;
		private String text;
		private String url;
		private String imageUrl;
		private String titleUrl;

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}
	}
}
