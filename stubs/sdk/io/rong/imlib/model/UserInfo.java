// Stand-in for the RongCloud IMLib SDK (io.rong.imlib.model.UserInfo): only the members the app calls.
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The sender's id, name and portrait, carried inside a message. The app only passes it along, so
 * its constructor and getters are for MessageContent and CREATOR.
 */
public class UserInfo implements Parcelable {
	private final String userId;
	private final String name;
	private final Uri portraitUri;

	UserInfo(String userId, String name, Uri portraitUri) {
		this.userId = userId;
		this.name = name;
		this.portraitUri = portraitUri;
	}

	String getUserId() {
		return userId;
	}

	String getName() {
		return name;
	}

	Uri getPortraitUri() {
		return portraitUri;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes id, name, then the portrait as a string; CREATOR reads the same order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userId);
		dest.writeString(name);
		dest.writeString(portraitUri == null ? null : portraitUri.toString());
	}

	public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
		@Override
		public UserInfo createFromParcel(Parcel source) {
			String userId = source.readString();
			String name = source.readString();
			String portrait = source.readString();
			return new UserInfo(userId, name, portrait == null ? null : Uri.parse(portrait));
		}

		@Override
		public UserInfo[] newArray(int size) {
			return new UserInfo[size];
		}
	};
}
