/*
 * Exercises the home tab inside MainActivity1 against TestShop: the ad cards and their auto-play,
 * collecting an ad's money, the located and the picked city, daily sign-in, the entry rows and the
 * client update. Tests that need a member sign in first. Then open builds the activity, takes the
 * fragment tagged home and waits until its advList field is filled. The located city comes from
 * the baidu.location.city system property, which setUp sets and tearDown clears so no other test
 * sees it. Time is moved forward by idling Robolectric's main looper, and the results of started
 * screens are fed back by hand with receiveResult.
 */
package com.telrivia.admin.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.squareup.okhttp.ConnectionPool;
import com.telrivia.admin.R;
import com.telrivia.admin.TestShop;
import com.telrivia.admin.activity.AdvDetailActivity;
import com.telrivia.admin.activity.CityActivity;
import com.telrivia.admin.activity.FunfriendActivity1;
import com.telrivia.admin.activity.LoginActivity1;
import com.telrivia.admin.activity.MainActivity1;
import com.telrivia.admin.activity.WebViewActivity;
import com.telrivia.admin.api.ApiManager;
import com.telrivia.admin.db.data.CityCache;
import com.telrivia.admin.db.data.DataCacheManage;
import com.telrivia.admin.model.MemberInfo;
import com.telrivia.admin.model.UserProfile;
import com.telrivia.admin.service.ClientUpdateService;
import com.telrivia.admin.storage.StoragePaths;
import com.telrivia.admin.util.SettingsStore;
import com.telrivia.admin.widget.cardview.CardView2;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** The home tab inside MainActivity1, against the shop and Baidu stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	private ActivityController<MainActivity1> controller;
	private MainActivity1 activity;
	private HomeFragment home;

	@Before
	public void setUp() {
		TestShop.start();
		System.setProperty("baidu.location.city", "成都市");
	}

	@After
	public void tearDown() {
		System.clearProperty("baidu.location.city");
	}

	/** Opens the main screen on the home tab and waits for the ad list. */
	private void open() {
		controller = Robolectric.buildActivity(MainActivity1.class).setup();
		activity = controller.get();
		home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("home");
		TestShop.await(() -> home.advList != null);
	}

	private TextView text(int id) {
		return (TextView) activity.findViewById(id);
	}

	private String string(int id, Object... args) {
		return activity.getString(id, args);
	}

	private Intent started(Class<?> type) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private CardView2 cards() {
		return (CardView2) activity.findViewById(R.id.fragment_home_cardView);
	}

	private int topCard() {
		// The last child is drawn on top, and its tag holds the index of the ad it shows.
		return (Integer) cards().getChildAt(cards().getChildCount() - 1).getTag();
	}

	private void tapCard() {
		// A down and an up at the same centre point 50 ms apart make a tap; idling the main looper
		// then runs whatever the tap queued on the main thread.
		long now = SystemClock.uptimeMillis();
		float x = cards().getWidth() / 2f;
		float y = cards().getHeight() / 2f;
		cards().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		cards().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void adsFillTheCardsBadgeTheTabAndPlayByThemselves() {
		TestShop.signIn("13800100001", "123456");
		open();
		assertEquals(5, home.advList.size());
		TextView badge = text(R.id.activity_main_adv_num_tv);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("5", badge.getText().toString());
		assertEquals(0, topCard());
		// Left alone for 3.5 seconds, the stack moves on by one card.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		assertEquals(1, topCard());
		long now = SystemClock.uptimeMillis();
		float y = cards().getHeight() / 2f;
		// A down at x 200 and an up at x 100 within 20 ms is a fast leftward swipe, which throws
		// the top card and brings up the next.
		cards().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, y, 0));
		cards().dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 150, y, 0));
		cards().dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 100, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(2, topCard());

		// a drag let go without a fling puts the card back, and the cards play on
		now = SystemClock.uptimeMillis();
		cards().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, y, 0));
		cards().dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 150, y, 0));
		// Holding still at x 150 for almost a second before letting go leaves no speed to fling
		// with, so the card springs back to a translation of 0.
		cards().dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_MOVE, 150, y, 0));
		cards().dispatchTouchEvent(MotionEvent.obtain(now, now + 1010, MotionEvent.ACTION_UP, 150, y, 0));
		assertEquals(0f, cards().getChildAt(cards().getChildCount() - 1).getTranslationX(), 0f);
		// Auto-play then carries on: another 3.5 seconds advance from card 2 to card 3.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		assertEquals(3, topCard());
	}

	@Test
	public void anAdCollectedInItsDetailComesBackEarned() {
		MemberInfo member = TestShop.signIn("13800100002", "123456");
		open();
		tapCard();
		// The ad detail is started for a result, and its intent carries the tapped ad under the
		// extra adv.
		Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(AdvDetailActivity.class.getName(), detail.getComponent().getClassName());
		UserProfile ad = (UserProfile) detail.getSerializableExtra("adv");
		assertEquals("1", ad.getAdvId());

		AdvDetailActivity adv = Robolectric.buildActivity(AdvDetailActivity.class, detail).setup().get();
		TextView money = (TextView) adv.findViewById(R.id.collect_money_tv);
		// Each check advances the main looper by 200 ms, so work that waits on the clock can
		// enable the collect button.
		TestShop.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			return money.isEnabled();
		});
		money.performClick();
		TestShop.await(() -> shadowOf(adv).getResultCode() == Activity.RESULT_OK);
		// The detail's result intent is delivered back to the main activity by hand, as the system
		// would do on return.
		shadowOf(activity).receiveResult(detail, Activity.RESULT_OK, shadowOf(adv).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();

		// Collecting one of five ads drops the badge to 4, marks the first ad seen, shows the
		// collected icon and raises the balance to 2, both on screen and on the member.
		assertEquals("4", text(R.id.activity_main_adv_num_tv).getText().toString());
		assertEquals("1", home.advList.get(0).getIsSee());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_home_already_money_iv).getVisibility());
		assertEquals(string(R.string.total_fun_money, "2"), text(R.id.fragment_home_funmoney_tv).getText().toString());
		assertEquals("2", member.getAdvance());
	}

	@Test
	public void aGuestsCollectReachingARecreatedHomeOnlyHints() {
		open();
		tapCard();
		Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
		// Recreating after the detail has started makes the result land on a new activity instance
		// with no member, which may only toast the login hint.
		activity = controller.recreate().get();
		shadowOf(activity).receiveResult(detail, Activity.RESULT_OK, null);
		assertEquals(string(R.string.login_money_hint), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutAnAdListTheEmptyCardOnlyToasts() {
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1"); // nothing listens there
		// Pooled connections opened through the working port are dropped so the next request must
		// connect again and fail.
		ConnectionPool.getDefault().evictAll();
		try {
			open();
		} finally {
			// The working port is restored even if open throws, so later tests can reach the
			// server.
			System.setProperty("http.proxyPort", port);
		}
		assertEquals(string(R.string.public_network_fail), ShadowToast.getTextOfLatestToast());
		tapCard();
		// With no ads, a tap on the empty card toasts and starts no activity.
		assertEquals(string(R.string.null_adv_hint), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** Asks the city cache until the regions the home tab fetched on its first start are in. */
	private void awaitRegionsCached() {
		TestShop.await(() -> {
			// A fresh holder each round means the inner wait ends only on this round's answer; the
			// outer wait repeats until isData is true.
			Boolean[] data = new Boolean[1];
			DataCacheManage.cityCache(3, null, null, null, null, job -> data[0] = ((CityCache) job).isData());
			TestShop.await(() -> data[0] != null);
			return data[0];
		});
	}

	@Test
	public void locatedCityShowsAndTheCityChosenInThePickerReplacesIt() {
		open();
		TextView city = text(R.id.public_title_left_tv);
		// The title shows the city from the system property, and the same name is stored as the
		// LBS city.
		assertEquals("成都市", city.getText().toString());
		assertEquals("成都市", SettingsStore.getLbsCity());

		awaitRegionsCached();
		city.performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		CityActivity picker = Robolectric.buildActivity(CityActivity.class, pick).setup().get();
		GridView hot = (GridView) picker.findViewById(R.id.header_hot_city_gv);
		TestShop.await(() -> hot.getAdapter().getCount() > 1);
		// Picking item 1 of the hot grid stores that city as the history city, which is read
		// before the result is fed back.
		shadowOf(hot).performItemClick(1);
		String chosen = SettingsStore.getHistoryCity();
		// Feeding back the picker's own result code makes the title switch from the located city
		// to the picked one.
		shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), null);
		assertEquals(chosen, city.getText().toString());
		assertFalse("成都市".equals(chosen));
	}

	@Test
	public void aFailedFixShowsLbsFail() {
		// Without the property the fix fails, and both the title and the setting show lbs_fail.
		System.clearProperty("baidu.location.city");
		open();
		assertEquals(string(R.string.lbs_fail), text(R.id.public_title_left_tv).getText().toString());
		assertEquals(string(R.string.lbs_fail), SettingsStore.getLbsCity());
	}

	@Test
	public void signInAsksForLoginThenSignsInOncePerDay() {
		open();
		TextView sign = text(R.id.public_title_right_tv);
		sign.performClick();
		Intent login = started(LoginActivity1.class);
		// The guest's tap starts login with isclose true and isexit false, each read against the
		// opposite default.
		assertTrue(login.getBooleanExtra("isclose", false));
		assertFalse(login.getBooleanExtra("isexit", true));

		MemberInfo member = TestShop.signIn("13800100003", "123456");
		sign.performClick();
		// The button stays disabled while the sign-in request runs; the member's advance reaching
		// 5 shows the server credited it.
		assertFalse(sign.isEnabled());
		TestShop.await(() -> "5".equals(member.getAdvance()));
		assertTrue(sign.isEnabled());
		assertEquals(string(R.string.sign_suc), ShadowToast.getTextOfLatestToast());

		// A second sign-in on the same day re-enables the button and shows the server's refusal
		// text as the toast.
		sign.performClick();
		TestShop.await(sign::isEnabled);
		assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void earningsRefreshTheBalanceAndOpenTheirPageNewsAndFriendsOpenTheirs() {
		open();
		text(R.id.fragment_home_funmoney_tv).performClick();
		started(LoginActivity1.class);
		text(R.id.fragment_home_news_tv).performClick();
		// As a guest the news row still opens WebViewActivity with type 8, while the earnings row
		// asked for login.
		assertEquals(8, started(WebViewActivity.class).getIntExtra("type", 0));

		MemberInfo member = TestShop.signIn("13800100004", "123456");
		// Signing in through the shop service here raises the member's advance to 5 before the
		// balance is refreshed.
		TestShop.call(cb -> ApiManager.getInstance().getShopService().signIn(cb));
		text(R.id.fragment_home_funmoney_tv).performClick();
		Intent earnings = started(WebViewActivity.class);
		assertEquals(3, earnings.getIntExtra("type", 0));
		assertTrue(earnings.getBooleanExtra("isclose", false));
		TestShop.await(() -> "5".equals(member.getAdvance()));
		// Pause and resume make the tab read the balance again, now 5.
		controller.pause().resume();
		assertEquals(string(R.string.total_fun_money, "5"), text(R.id.fragment_home_funmoney_tv).getText().toString());

		text(R.id.fragment_home_friend_tv).performClick();
		started(FunfriendActivity1.class);
	}

	@Test
	public void aNewerVersionIsOfferedAndDownloadedWithItsNotifications() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		if (StoragePaths.apkDir.isEmpty()) { // loaded by an earlier test while storage was not mounted
			StoragePaths.apkDir = Environment.getExternalStorageDirectory() + "/TelriVia/apk/";
		}
		open();
		TestShop.await(() -> latestPopup() != null);
		PopupWindow popup = latestPopup();
		ViewGroup notes = (ViewGroup) popup.getContentView().findViewById(R.id.client_update_popup_content_ll);
		assertEquals(string(R.string.new_version, "1.1"), ((TextView) notes.getChildAt(0)).getText().toString());
		assertEquals("新增每日签到", ((TextView) notes.getChildAt(1)).getText().toString());
		popup.getContentView().findViewById(R.id.client_update_popup_sure).performClick();
		assertFalse(popup.isShowing());

		// Confirming the popup starts ClientUpdateService with the target path, apkDir followed by
		// TelriVia.APK.
		Intent download = shadowOf(activity).getNextStartedService();
		assertEquals(ClientUpdateService.class.getName(), download.getComponent().getClassName());
		String path = StoragePaths.apkDir + "TelriVia.APK";
		assertEquals(path, download.getStringExtra("path"));
		// onStartCommand is called directly on the built service to begin the download.
		Robolectric.buildService(ClientUpdateService.class, download).create().get().onStartCommand(download, 0, 1);
		ShadowNotificationManager notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
		// While it downloads, the service shows a notification under the first id that uses the
		// clientupdateservice layout.
		Notification progress = notifications.getNotification(105664337);
		assertEquals(R.layout.clientupdateservice, progress.contentView.getLayoutId());

		// When it finishes, a notification under the second id takes its place, and the file then
		// holds 20 * 1024 = 20480 bytes.
		TestShop.await(() -> notifications.getNotification(105664353) != null);
		assertNull(notifications.getNotification(105664337));
		assertEquals(20 * 1024, new File(path).length());
		PendingIntent install = notifications.getNotification(105664353).contentIntent;
		// The finished notification's intent views the downloaded file with the APK package MIME
		// type.
		Intent view = shadowOf(install).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/vnd.android.package-archive", view.getType());
		assertEquals(path, view.getData().getPath());
	}

	@Test
	public void noNewerVersionShowsNothing() {
		// Setting the installed versionName to 1.1, the version the server offers in the test
		// above, leaves nothing newer to offer.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.1";
		open();
		// A checkUpdate for 1.1 is made and awaited before the test looks for a popup.
		TestShop.call(cb -> ApiManager.getInstance().getMemberService().checkUpdate("1.1", cb));
		assertNull(latestPopup());
	}
}
