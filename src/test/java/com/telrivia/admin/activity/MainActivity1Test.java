/*
 * Checks the main screen's four tabs, Back handling, the ad-count badge and reloading the web tabs
 * on login and logout. Each test starts from a fresh MainActivity1. click and broadcast idle the
 * main looper after acting, so the fragment changes and receivers have run before the asserts. Tab
 * fragments are found by tag in the support fragment manager, and the web tabs' WebViews are found
 * inside their views.
 */
package com.telrivia.admin.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.telrivia.admin.R;
import com.telrivia.admin.TestShop;
import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.model.MemberInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivity1Test {

	private MainActivity1 main;

	@Before
	public void setUp() {
		TestShop.start();
		main = Robolectric.buildActivity(MainActivity1.class).setup().get();
	}

	private void click(int id) {
		// Clicks can post fragment transactions, which the idle call after it runs.
		main.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Fragment tab(String tag) {
		return main.getSupportFragmentManager().findFragmentByTag(tag);
	}

	private WebView page(String tag) {
		return (WebView) tab(tag).getView().findViewById(R.id.webview);
	}

	private void broadcast(String action, int advnum) {
		// Every broadcast action here carries the "com.telrivia.admin." prefix and an advnum
		// extra, even when the receiver reads no count.
		main.sendBroadcast(new Intent("com.telrivia.admin." + action).putExtra("advnum", advnum));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void fourTabsAddEachFragmentOnceAndTheHintShowsOnce() {
		Fragment home = tab("home");
		// Tapping the first-start hint removes it from view.
		click(R.id.viewstub_home_rl);
		assertEquals(View.GONE, main.findViewById(R.id.viewstub_home_rl).getVisibility());
		click(R.id.activity_main_tab_money);
		click(R.id.activity_main_tab_mall);
		click(R.id.activity_main_tab_admin);
		assertTrue(home.isHidden() && tab("mall").isHidden() && tab("find").isHidden());
		click(R.id.activity_main_tab_home);
		// Returning to home shows the same fragment instance, so each tab's fragment is added only
		// once and then shown or hidden.
		assertSame(home, tab("home"));
		assertTrue(!home.isHidden() && tab("admin").isHidden() && main.findViewById(R.id.activity_main_tab_home).isSelected());

		MainActivity1 again = Robolectric.buildActivity(MainActivity1.class).setup().get();
		// A second main screen has no hint view at all, so the hint is shown on the first start
		// only.
		assertNull(again.findViewById(R.id.viewstub_home_rl));
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		main.onBackPressed();
		// The first Back only shows the exit hint; the second, within two seconds, finishes.
		assertEquals(main.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void backOnTheWebTabsGoesBackInThePageFirst() {
		click(R.id.activity_main_tab_money);
		click(R.id.activity_main_tab_mall);
		// Going by the loop, clicking the mall tab leaves the "find" page in front and clicking
		// the money tab leaves the "mall" page in front. Each round lets that page go back,
		// presses Back, and expects exactly one goBack on it.
		for (String tag : new String[] {"find", "mall"}) {
			shadowOf(page(tag)).setCanGoBack(true);
			main.onBackPressed();
			assertEquals(1, shadowOf(page(tag)).getGoBackInvocations());
			click(R.id.activity_main_tab_money);
		}
	}

	@Test
	public void advnumShowsOrHidesTheBadge() {
		TextView badge = (TextView) main.findViewById(R.id.activity_main_adv_num_tv);
		// this screen's own ad list, not one still answering an earlier test's screen
		ViewGroup cards = (ViewGroup) main.findViewById(R.id.fragment_home_cardView);
		// The wait is for this screen's own ad cards, so the badge state comes from this screen's
		// request.
		TestShop.await(() -> cards.getChildCount() > 0);
		assertEquals(View.VISIBLE, badge.getVisibility());
		broadcast("Advnum", 3);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("3", badge.getText().toString());
		// A count of 0 hides the badge instead of showing "0".
		broadcast("Advnum", 0);
		assertEquals(View.GONE, badge.getVisibility());
	}

	@Test
	public void loginAndRemoteLogoutReloadBothWebTabsWithTheMember() {
		click(R.id.activity_main_tab_money);
		click(R.id.activity_main_tab_mall);
		// Both web tabs were opened first, so both are alive to be reloaded when the login is
		// broadcast.
		MemberInfo member = TestShop.signIn("13800130020", "pw13020");
		broadcast("Loging", 0);
		for (String tag : new String[] {"mall", "find"}) {
			// Each page's reloaded URL carries the member id followed by the token.
			assertTrue(shadowOf(page(tag)).getLastLoadedUrl().contains("member_id=" + member.getMemberId() + "&token="));
		}
		broadcast("RemoteLogin", 0);
		// A remote logout clears the current user and reloads both pages without member
		// parameters.
		assertNull(TelriViaApplication.getCurrentUser());
		assertFalse(shadowOf(page("mall")).getLastLoadedUrl().contains("member_id") || shadowOf(page("find")).getLastLoadedUrl().contains("member_id"));
	}
}
