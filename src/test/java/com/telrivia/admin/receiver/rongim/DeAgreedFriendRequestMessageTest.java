/*
 * Checks DeAgreedFriendRequestMessage: decoding JSON bytes and encoding them again keeps friendId,
 * message and user, and so does a Parcel round trip. It also reads RongIM's private messageTypes
 * list to check that the type is registered.
 */
package com.telrivia.admin.receiver.rongim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import io.rong.imkit.RongIM;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeAgreedFriendRequestMessageTest {

	/** Job 7: JSON and Parcel round trips keep friendId, message and user; the app registers the type. */
	@Test
	public void roundTripsAndIsRegistered() throws Exception {
		String json = "{\"friendId\":\"10001\",\"message\":\"同意了\",\"user\":{\"id\":\"10002\",\"name\":\"Ann\"}}";
		DeAgreedFriendRequestMessage decoded = new DeAgreedFriendRequestMessage(json.getBytes(StandardCharsets.UTF_8));
		JSONObject encoded = new JSONObject(new String(decoded.encode(), StandardCharsets.UTF_8));
		// Comparing through JSONObject.toString lets the two texts match despite any whitespace
		// differences.
		assertEquals(new JSONObject(json).toString(), encoded.toString());

		Parcel parcel = Parcel.obtain();
		decoded.writeToParcel(parcel, 0);
		// The position is rewound so the copy reads from the start of what was written.
		parcel.setDataPosition(0);
		DeAgreedFriendRequestMessage copy = DeAgreedFriendRequestMessage.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		assertEquals(encoded.toString(), new String(copy.encode(), StandardCharsets.UTF_8));

		Field types = RongIM.class.getDeclaredField("messageTypes");
		types.setAccessible(true);
		assertTrue(((List<?>) types.get(null)).contains(DeAgreedFriendRequestMessage.class));
	}
}
