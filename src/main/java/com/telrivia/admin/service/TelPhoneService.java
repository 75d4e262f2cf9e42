/*
 * Controls a TelPhoneWindow overlay through start intents: isClose stops the service, isShow true
 * shows the overlay, and anything else hides it. A window is built on the first show and dropped
 * on hide, so the next show builds a fresh one.
 */
package com.telrivia.admin.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.telrivia.admin.widget.TelPhoneWindow;

public class TelPhoneService extends Service{
	
	private TelPhoneWindow telPhoneWindow;
	
	public TelPhoneService() {
		super();
	}
	
	private void showWindow(){
		if(telPhoneWindow==null){
			telPhoneWindow=new TelPhoneWindow(this);
			telPhoneWindow.show();
		}else{
			telPhoneWindow.show();
		}
	}
	
	private void hideWindow(){
		if(telPhoneWindow!=null){
			telPhoneWindow.hide();
			telPhoneWindow=null;
		}
	}
	
	private void closeService(){
		this.stopSelf();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A stopped service takes its overlay away; nothing else could remove it later.
		hideWindow();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent!=null){
			boolean isShow=intent.getBooleanExtra("isShow", false);
			boolean isClose=intent.getBooleanExtra("isClose", false);
			if(isClose){
				closeService();
			}else{
				if(isShow){
					showWindow();
				}else{
					hideWindow();
				}
			}
			
		}else{
			hideWindow();
		}
		
		// START_STICKY lets the system restart the service; the restart brings a null intent,
		// which only hides the window.
		return START_STICKY;
	}
}
