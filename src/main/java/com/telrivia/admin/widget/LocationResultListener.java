/*
 * Receives Baidu location results, shows the city in an optional TextView and saves it with
 * SettingsStore.setLbsCity. Results are ignored once a city has been selected. GPS, network and
 * offline fixes show their city and then run the optional callback; a null result or any other
 * type shows the failure text without it.
 */
package com.telrivia.admin.widget;

import android.content.Context;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.telrivia.admin.R;
import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.util.SettingsStore;
import com.telrivia.admin.util.StringUtil;

public class LocationResultListener implements BDLocationListener {
	/**
	 * Taken from the application instance when the listener is built, so that instance must exist
	 * first.
	 */
	private Context context = TelriViaApplication.getInstance();

	public interface LocationCallback {
		void onLocated();
	}

	private TextView textView;
	private LocationCallback callback;

	public LocationResultListener(TextView etCityName) {
		this.textView = etCityName;
	}

	public void setCallback(LocationCallback callback) {
		this.callback = callback;
	}

	public void showLocation(final String city) {
		try {	
			String message = city;
			// An empty city becomes the failure text, which is then stored as the city too; the
			// callback still runs after such a fix.
			if (StringUtil.isEmpty(message)) {
				message = context.getResources().getString(R.string.lbs_fail);
			}
			if (textView != null) {
				textView.setText(message);
			}
			SettingsStore.setLbsCity(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (SettingsStore.isSelCity())
			return;
		if (location == null) {
			showLocation(context.getResources().getString(R.string.lbs_fail));
			return;
		}
		if (location.getLocType() == BDLocation.TypeGpsLocation) {
			// GPS定位结果
			showLocation(location.getCity());
			if (callback != null)
				callback.onLocated();
		} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
			// 网络定位结果
			showLocation(location.getCity());
			if (callback != null)
				callback.onLocated();
		} else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
			// 离线定位结果
			showLocation(location.getCity());
			if (callback != null)
				callback.onLocated();
		} else {
			showLocation(context.getResources().getString(R.string.lbs_fail));
		}
	}
}
