/*
 * Stops the home fragment's location client once a location result arrives, and skips the call
 * when no client exists.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.widget.LocationResultListener;

class HomeStopCallback implements LocationResultListener.LocationCallback {
	final HomeFragment fragment;
	
	HomeStopCallback(HomeFragment newFragment){
		fragment = newFragment;
	}
	
	@Override
	public void onLocated() {
		if(fragment.locationClient != null){
			fragment.locationClient.stop();
		}
	}
}
