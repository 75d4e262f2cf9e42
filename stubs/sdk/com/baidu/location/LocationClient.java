// Stand-in for the Baidu location SDK (com.baidu.location.LocationClient): only the members the app calls.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Locates the device by the system property baidu.location.city: when it is set (not empty), the
 * fix is a network fix in that city; when it is not, the fix fails. start() delivers one fix to
 * the registered listeners, posted to the main looper, unless stop() comes first.
 */
public class LocationClient {
	/** The system property that names the device's city. */
	private static final String CITY_PROPERTY = "baidu.location.city";

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		final BDLocation location = locate();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	private BDLocation locate() {
		String city = System.getProperty(CITY_PROPERTY);
		if (city == null || city.length() == 0) {
			return new BDLocation(BDLocation.TypeServerError, null);
		}
		return new BDLocation(BDLocation.TypeNetWorkLocation, option.isNeedAddress ? city : null);
	}
}
