/*
 * Checks the login screen's buttons against TestShop. The tests cover field checks before any
 * request, server errors, a successful login that opens main or closes the screen, the skip and
 * forgot links, and registering with a code and a recommender. The tap helper fills fields, clicks
 * a button and waits for the first visible outcome. It returns the latest toast text, which is
 * null when the outcome was only a screen change.
 */
package com.telrivia.admin.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.telrivia.admin.R;
import com.telrivia.admin.TestShop;
import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.db.data.DataCacheManage;
import com.telrivia.admin.db.data.UserInfoCache;
import com.telrivia.admin.util.SettingsStore;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivity1Test {

	private LoginActivity1 screen;
	private ShopServer shop;

	@Before
	public void setUp() {
		shop = TestShop.start();
		// A fresh login screen opened without extras; the isclose test replaces it with its own.
		screen = Robolectric.buildActivity(LoginActivity1.class).setup().get();
	}

	/** Fills fields (id, text, ...), taps the last id, waits for a toast or a screen change. */
	private String tap(Object... fieldsThenButton) {
		// Arguments come in pairs of view id and text, and the last one is the button. With three
		// arguments, i stops after 0, so the single pair is filled and index 2 is clicked.
		for (int i = 0; i + 1 < fieldsThenButton.length; i += 2) {
			((TextView) screen.findViewById((Integer) fieldsThenButton[i])).setText((String) fieldsThenButton[i + 1]);
		}
		// Clearing toasts stops a toast from an earlier tap from ending the wait at once or being
		// returned.
		ShadowToast.reset();
		screen.findViewById((Integer) fieldsThenButton[fieldsThenButton.length - 1]).performClick();
		// Any one of a toast, a started activity or finishing ends the wait, because different
		// buttons end in different ways.
		TestShop.await(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(screen).peekNextStartedActivity() != null
				|| screen.isFinishing());
		return ShadowToast.getTextOfLatestToast();
	}

	private String login(String mobile, String password) {
		return tap(R.id.public_login_mobile_et, mobile, R.id.public_login_password_et, password, R.id.fragment_login_btn);
	}

	private String opened() {
		return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void logInChecksTheFieldsThenSignsInAndOpensMain() {
		TestShop.register("13800130030", "pw13030");
		// An empty mobile, a short mobile and an empty password are each refused with a local
		// hint, in that order, before the password is ever sent.
		assertEquals(screen.getString(R.string.edit_mobile_hint), login("", ""));
		assertEquals(screen.getString(R.string.edit_mobile_suc_hint), login("1380013", ""));
		assertEquals(screen.getString(R.string.et_password_hint), login("13800130030", ""));
		// A wrong password gets the server's own message as the toast.
		assertEquals("密码错误", login("13800130030", "wrong"));

		login("13800130030", "pw13030");
		assertEquals(MainActivity1.class.getName(), opened());
		assertTrue(screen.isFinishing());
		// A successful login stores the member id and token from the current user into
		// SettingsStore.
		assertEquals(TelriViaApplication.getCurrentUser().getMemberId(), SettingsStore.getMemberId());
		assertEquals(TelriViaApplication.getCurrentUser().getToken(), SettingsStore.getToken());
		UserInfoCache[] cache = new UserInfoCache[1];
		// The user info cache is read back through its callback, and the test waits until it holds
		// the password just used.
		DataCacheManage.userinfoCache(1, null, job -> cache[0] = (UserInfoCache) job);
		TestShop.await(() -> cache[0] != null && cache[0].getUserInfo().getPassword().equals("pw13030"));
	}

	@Test
	public void logInFromInsideTheAppTellsMainAndCloses() {
		// With isclose set, logging in must close the screen and send the Loging broadcast instead
		// of opening main.
		screen = Robolectric.buildActivity(LoginActivity1.class, new Intent().putExtra("isclose", true)).setup().get();
		TestShop.register("13800130031", "pw13031");
		login("13800130031", "pw13031");
		assertTrue(screen.isFinishing());
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(intent -> "com.telrivia.admin.Loging".equals(intent.getAction())));
	}

	@Test
	public void skipOpensMainAndForgotOpensTheResetScreen() {
		tap(R.id.fragment_login_forget_password_tv);
		assertEquals(ForgetPasswordActivity.class.getName(), opened());
		tap(R.id.fragment_login_goto_main_tv);
		assertEquals(MainActivity1.class.getName(), opened());
	}

	@Test
	public void registerWithACodeThenLogIn() {
		// This member is registered first so that its number can serve as a valid recommender
		// below.
		TestShop.register("13800130032", "pw13032");
		screen.findViewById(R.id.public_register_tv).performClick();
		// The register page shares the login screen's ViewPager; the test checks later that it
		// goes back to page 0.
		ViewPager pager = (ViewPager) screen.findViewById(R.id.fragment_funfriend_vp);
		TextView code = (TextView) screen.findViewById(R.id.public_register_check_tv);
		assertEquals(screen.getString(R.string.check_suc_hint), tap(R.id.public_register_mobile_et, "13800130033", code.getId()));
		// One second after the code request the button shows 29 seconds left and stays disabled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("等待(29)", code.getText().toString());
		assertFalse(code.isEnabled());
		// After 30 more seconds the countdown has ended and the button can be pressed again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertTrue(code.isEnabled());

		int check = R.id.public_register_check_et, button = R.id.fragment_register_btn;
		// Fields keep their text between taps, so later taps change only the fields they name.
		assertEquals("验证码错误", tap(R.id.public_register_password_et, "pw13033", check, "1", button));
		// With the right code, the recommender "12" is still refused with recommend_suc_hint
		// before registering.
		assertEquals(screen.getString(R.string.recommend_suc_hint), tap(check, shop.codeFor("13800130033"),
				R.id.public_register_recommend_et, "12", button));
		// A registered member's number as recommender completes the registration, after which the
		// screen moves back to the login page.
		assertEquals(screen.getString(R.string.registered_suc), tap(R.id.public_register_recommend_et, "13800130032", button));
		assertEquals(0, pager.getCurrentItem());
		assertTrue(screen.findViewById(R.id.public_login_tv).isSelected());

		login("13800130033", "pw13033");
		assertEquals(MainActivity1.class.getName(), opened());
	}
}
