// Stand-in for the RongCloud IMLib SDK (io.rong.imlib.model.MessageContent): only the members the app calls.
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The body of a message. Subclasses encode themselves to bytes and to a Parcel; the user info
 * travels in both as the JSON object {"id", "name", "icon"}.
 */
public abstract class MessageContent implements Parcelable {
	private UserInfo userInfo;

	public abstract byte[] encode();

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * The user info as JSON, or null when there is none.
	 */
	public JSONObject getJSONUserInfo() {
		if (userInfo == null || userInfo.getUserId() == null) {
			return null;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("id", userInfo.getUserId());
			json.putOpt("name", userInfo.getName());
			if (userInfo.getPortraitUri() != null) {
				json.put("icon", userInfo.getPortraitUri().toString());
			}
		} catch (JSONException e) {
			return null;
		}
		return json;
	}

	/**
	 * Reads what getJSONUserInfo writes; null when the JSON has no id.
	 */
	public UserInfo parseJsonToUserInfo(JSONObject json) {
		String id = json.optString("id");
		if (id.length() == 0) {
			return null;
		}
		String icon = json.optString("icon");
		return new UserInfo(id, json.optString("name", null), icon.length() == 0 ? null : Uri.parse(icon));
	}
}
