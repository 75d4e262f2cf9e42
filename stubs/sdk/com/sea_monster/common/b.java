// Stand-in for the sea_monster common library bundled with RongCloud (com.sea_monster.common.b, its obfuscated ParcelUtils): only the members the app calls.
package com.sea_monster.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel helpers. Each value is written as it is read back, so the reads must follow the order of
 * the writes; null strings and null parcelables round-trip as null.
 */
public class b {

	public static void a(Parcel out, String value) {
		out.writeString(value);
	}

	public static String a(Parcel in) {
		return in.readString();
	}

	public static void a(Parcel out, Parcelable value) {
		out.writeParcelable(value, 0);
	}

	public static <T extends Parcelable> T a(Parcel in, Class<T> type) {
		return in.readParcelable(type.getClassLoader());
	}
}
