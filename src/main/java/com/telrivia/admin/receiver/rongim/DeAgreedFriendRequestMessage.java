/*
 * Carries a friend-request agreement as a RongIM message content tagged "RC:AgreeReq", made of a
 * friend id, a text and optional sender user info. encode turns the fields into UTF-8 JSON, and
 * the byte[] constructor reads that JSON back. writeToParcel and the Parcel constructor move the
 * same three fields across processes in one fixed order, and CREATOR builds instances from a
 * Parcel.
 */
package com.telrivia.admin.receiver.rongim;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.sea_monster.common.b;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:AgreeReq")
public class DeAgreedFriendRequestMessage extends MessageContent {
	private String message;
	private String friendId;

	public DeAgreedFriendRequestMessage(String friendId, String message) {
		this.friendId = friendId;
		this.message = message;
	}
	@Override
	public byte[] encode() {
		// A JSONException is only logged, so any keys put before it are still encoded; "user" is
		// added only when user info exists.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("friendId", this.friendId);
			jsonObj.put("message", this.message);
			if (getJSONUserInfo() != null) {
				jsonObj.putOpt("user", getJSONUserInfo());
			}
		} catch (JSONException e) {
			Log.e("JSONException", e.getMessage());
		}
		try {
			return jsonObj.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Reads friend id, then message, then user info; this order must match writeToParcel or values
	 * land in the wrong fields.
	 */
	public DeAgreedFriendRequestMessage(Parcel in) {
		setFriendId(b.a(in));
		setMessage(b.a(in));
		setUserInfo(b.a(in, UserInfo.class));
	}
	public DeAgreedFriendRequestMessage(byte[] data) {
		String jsonStr = null;
		try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		// getString throws when a key is absent: with no "message" key the friend id is already
		// set, the message stays null and user info is skipped.
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			setFriendId(jsonObj.getString("friendId"));
			setMessage(jsonObj.getString("message"));
			if (jsonObj.has("user")) {
				setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
			}
		} catch (JSONException e) {
			Log.e("JSONException", e.getMessage());
		}
	} 

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// same order as the Parcel constructor reads
		b.a(dest, this.friendId);
		b.a(dest, this.message);
		b.a(dest, getUserInfo());
	}
	
	public static final Parcelable.Creator<DeAgreedFriendRequestMessage> CREATOR = new DeAgreedFriendRequestMessageCreator();

	public String getFriendId() {
		return friendId;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}



}
