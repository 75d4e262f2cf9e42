// Stand-in for the Baidu location SDK (com.baidu.location.BDLocation): only the members the app calls.
package com.baidu.location;

/**
 * One location fix: how it was found (or that it failed) and its city.
 */
public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeOffLineLocation = 66;
	public static final int TypeNetWorkLocation = 161;
	/** A failed fix. */
	public static final int TypeServerError = 167;

	private final int locType;
	private final String city;

	BDLocation(int locType, String city) {
		this.locType = locType;
		this.city = city;
	}

	public int getLocType() {
		return locType;
	}

	/**
	 * Null on a failed fix, or when the option did not ask for the address.
	 */
	public String getCity() {
		return city;
	}
}
