/*
 * Builds DeAgreedFriendRequestMessage objects for Android's Parcelable machinery: createFromParcel
 * hands the Parcel to the message's Parcel constructor, and newArray returns an empty array of the
 * requested size.
 */
package com.telrivia.admin.receiver.rongim;

import android.os.Parcel;
import android.os.Parcelable;

final class DeAgreedFriendRequestMessageCreator implements
		Parcelable.Creator<DeAgreedFriendRequestMessage> {

	public DeAgreedFriendRequestMessage createMessage(Parcel source) {
		return new DeAgreedFriendRequestMessage(source);
	}

	public DeAgreedFriendRequestMessage[] createArray(int size) {
		return new DeAgreedFriendRequestMessage[size];
	}
	
	@Override
	public DeAgreedFriendRequestMessage createFromParcel(Parcel source) {
		return createMessage(source);
	}

	@Override
	public DeAgreedFriendRequestMessage[] newArray(int size) {
		return createArray(size);
	}
}
