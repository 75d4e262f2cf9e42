/*
 * Checks what the splash screen opens on the first run and on later runs, and that Back during the
 * splash cancels the launch. The first run shows a four-page intro whose last button opens login.
 * A later run is prepared by marking the first-run cache and optionally caching a member. The
 * current user is then cleared and the test waits for the activity the splash starts.
 */
package com.telrivia.admin.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.telrivia.admin.R;
import com.telrivia.admin.TestShop;
import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.db.data.DataCacheManage;
import com.telrivia.admin.model.MemberInfo;
import com.telrivia.admin.storage.prefs.PrefsHolder;
import com.telrivia.admin.util.SettingsStore;

import io.rong.imkit.RongIM;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Before
	public void setUp() {
		TestShop.start();
	}

	/** A later run with this member cached: the screen the splash opens. */
	private String laterRun(MemberInfo cached) {
		boolean[] marked = new boolean[1];
		// Marking the first-run cache makes the splash treat this run as a later one; the callback
		// reports when the write is done.
		DataCacheManage.fristCache(job -> marked[0] = true);
		if (cached != null) {
			// The member is cached without a callback; the wait below covers only the first-run
			// mark.
			DataCacheManage.userinfoCache(0, cached, null);
		}
		TestShop.await(() -> marked[0]);
		// The current user is cleared so that any signed-in state must come from the cached
		// member.
		TelriViaApplication.setCurrentUser(null);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		TestShop.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void firstRunShowsTheIntroWhoseLastPageOpensLogin() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The intro pager is set up some time after the splash starts, so the test waits for the
		// field.
		TestShop.await(() -> splash.indexPager != null);
		assertEquals(View.GONE, splash.splashImage.getVisibility());
		assertEquals(4, splash.indexAdapter.getCount());

		// The jump to the last page is done without animation, and the idle lays the pages out.
		// The pager keeps neighbouring pages as children, so only the button that is visible is
		// clicked.
		splash.indexPager.setCurrentItem(3, false);
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < splash.indexPager.getChildCount(); i++) {
			View button = splash.indexPager.getChildAt(i).findViewById(R.id.index_viewpager_adapter_item_btn);
			if (button.getVisibility() == View.VISIBLE) {
				button.performClick();
			}
		}
		assertEquals(LoginActivity1.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backDuringTheSplashLeavesAndNothingOpensLater() throws Exception {
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
		controller.get().onBackPressed();
		controller.pause().stop().destroy();
		// The sleep lets any delayed launch come due; the empty await then runs what was posted,
		// so a launch that was not cancelled would show up below.
		Thread.sleep(4000);
		TestShop.await(() -> true);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void laterRunWithoutMemberOpensMain() {
		assertEquals(MainActivity1.class.getName(), laterRun(null));
	}

	@Test
	public void laterRunLogsTheCachedMemberInAgainAndConnectsIm() {
		MemberInfo cached = TestShop.signIn("13800130001", "pw13001");
		// The IM session is logged out so that the connection checked later must come from the new
		// login.
		RongIM.getInstance().logout();
		assertEquals(MainActivity1.class.getName(), laterRun(cached));

		MemberInfo user = TelriViaApplication.getCurrentUser();
		// The splash logs the cached member in again, so the current user holds a new token, which
		// is also stored in SettingsStore.
		assertNotEquals(cached.getToken(), user.getToken());
		assertEquals(user.getToken(), SettingsStore.getToken());
		// The new token is stored as DEMO_TOKEN and used to connect IM; both may happen after the
		// splash finishes, hence the wait.
		TestShop.await(() -> user.getToken().equals(PrefsHolder.getInstance().getPrefs().getString("DEMO_TOKEN", null))
				&& RongIM.getInstance().getRongIMClient() != null);
	}

	@Test
	public void wrongCachedPasswordStillOpensMainSignedOut() {
		MemberInfo cached = TestShop.signIn("13800130002", "pw13002");
		// The cached password no longer matches, so the new login fails; main still opens, with no
		// current user and an empty member id.
		cached.setPassword("not-it");
		assertEquals(MainActivity1.class.getName(), laterRun(cached));
		assertNull(TelriViaApplication.getCurrentUser());
		assertEquals("", SettingsStore.getMemberId());
	}
}
