/*
 * Drives the after-call pop-up: a phone-state broadcast with state IDLE reaches the manifest's
 * PhoneBroadReceiver. That receiver sends a request and then starts TelPhoneService, which the
 * helpers run by hand the way the system would. One service controller is kept per test, so later
 * starts reach the same service. The tests cover a member with no ads left (ringing pop-up that
 * opens the app), one with ads left (the service stops and removes an earlier pop-up) and a
 * signed-out state (no service start).
 */
package com.telrivia.admin.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import com.telrivia.admin.R;
import com.telrivia.admin.TestShop;
import com.telrivia.admin.activity.MainActivity1;
import com.telrivia.admin.api.ApiManager;
import com.telrivia.admin.service.TelPhoneService;
import com.telrivia.admin.util.SettingsStore;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

/** The pop-up after a call: the manifest's receiver, then the service run as the system would. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBroadReceiverTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Created on the first start and reused, so repeated starts reach one service instance.
	 */
	private ServiceController<TelPhoneService> service;

	@Before
	public void setUp() {
		TestShop.start();
	}

	private List<View> windows() {
		// The views the shadow window manager holds, which the tests count as shown pop-ups.
		return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
	}

	/** The call ends; returns the service start the receiver's request leads to. */
	private Intent callEnds() {
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra("state", "IDLE"));
		shadowOf(Looper.getMainLooper()).idle();
		// Waits for the receiver's request to finish before looking for the service start it leads
		// to.
		TestShop.await(() -> !PhoneBroadReceiver.requesting);
		return runService();
	}

	private Intent runService() {
		// Returns null, and runs nothing, when no service start is waiting.
		Intent started = shadowOf(app).getNextStartedService();
		if (started != null) {
			service = service != null ? service : Robolectric.buildService(TelPhoneService.class, started).create();
			service.withIntent(started).startCommand(0, 1);
		}
		return started;
	}

	@Test
	public void withNoAdsLeftThePopupRingsAndLeadsBackToTheApp() {
		TestShop.signIn("13800130050", "pw13050");
		// Advances adverts 1 to 5 for the signed-in member.
		for (int i = 1; i <= 5; i++) {
			String id = String.valueOf(i);
			TestShop.call(cb -> ApiManager.getInstance().getShopService().advanceAdvert(id, cb));
		}
		// The notification sound is given a 500 ms length and a non-zero volume, and the create
		// listener captures the player, so the test can check that it is playing.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
				new ShadowMediaPlayer.MediaInfo(500, 0));
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_NOTIFICATION, 5, 0);
		MediaPlayer[] sound = new MediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((player, shadow) -> sound[0] = player);

		callEnds();
		assertTrue(SettingsStore.isAdvList() && sound[0].isPlaying());
		View popup = windows().get(0);
		assertNotNull(popup.findViewById(R.id.pop_title));
		assertEquals(WindowManager.LayoutParams.TYPE_TOAST, ((WindowManager.LayoutParams) popup.getLayoutParams()).type);
		// Tapping the pop-up removes it and starts MainActivity1. The start needs
		// FLAG_ACTIVITY_NEW_TASK because it is made outside an activity.
		popup.performClick();
		assertTrue(windows().isEmpty());
		Intent main = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity1.class.getName(), main.getComponent().getClassName());
		assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		callEnds();
		callEnds();
		// Two more call ends still leave a single pop-up.
		assertEquals(1, windows().size());
		// After 3 seconds the service start issued in that time is run, and the pop-up must be
		// gone.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		runService();
		assertTrue(windows().isEmpty());
	}

	@Test
	public void withAdsLeftTheServiceStopsAndTakesAnEarlierPopupAway() {
		TestShop.signIn("13800130051", "pw13051");
		service = Robolectric.buildService(TelPhoneService.class).create();
		// A start with isShow true puts up a pop-up first.
		service.withIntent(new Intent().putExtra("isShow", true)).startCommand(0, 1);
		// With ads left, the receiver's start carries isClose, the service stops itself, and
		// destroying it leaves no window.
		assertTrue(callEnds().getBooleanExtra("isClose", false));
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		service.destroy();
		assertTrue(windows().isEmpty());
	}

	@Test
	public void signedOutNothingHappens() {
		// Signed out, the receiver starts no service.
		assertNull(callEnds());
	}
}
