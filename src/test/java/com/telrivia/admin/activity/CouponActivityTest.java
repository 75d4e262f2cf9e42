/*
 * Covers the coupon list. It checks paging by ten with a short last page, asking again after a
 * failed page, exchanging a coupon while signed in, and the login redirect when signed out. Each
 * test opens the screen and waits for the first page of ten. Scrolling to the end asks for the
 * next page; the test waits on the wrapped adapter's count to see the result.
 */
package com.telrivia.admin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.okhttp.ConnectionPool;
import com.telrivia.admin.R;
import com.telrivia.admin.TestShop;
import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.model.ArticleInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My coupons: paging by ten, exchanging, the signed-out tap. */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

	private CouponActivity activity;
	private ListView list;

	@Before
	public void setUp() {
		TestShop.start();
	}

	private void open() {
		activity = Robolectric.buildActivity(CouponActivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.public_xlistview);
		// The first page holds ten coupons, so a count of ten means that page has arrived.
		TestShop.await(() -> coupons().getCount() == 10);
	}

	private ListAdapter coupons() {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** Scrolls to the last row, as the user reaching the end does. */
	private void scrollToEnd() {
		// getCount is taken from the wrapping adapter, which includes the header and footer views;
		// selecting two before that end reaches the last coupon row and makes the list ask for the
		// next page.
		list.setSelection(list.getCount() - 2);
	}

	private void tap(int position) {
		// Clicking a freshly built row view sends the click through the adapter's own row
		// listener, the same path a user's tap takes.
		coupons().getView(position, null, list).performClick();
	}

	@Test
	public void pagesByTenAndStopsOnAShortPage() {
		open();
		assertEquals(View.GONE, activity.findViewById(R.id.public_loading_progress).getVisibility());
		scrollToEnd();
		// The second page holds two coupons, giving 12. A page shorter than ten ends the paging,
		// so the footer content is hidden.
		TestShop.await(() -> coupons().getCount() == 12);
		assertEquals("112", ((ArticleInfo) coupons().getItem(11)).getCouponId());
		assertEquals(View.GONE, activity.findViewById(R.id.xlistview_footer_content).getVisibility());
	}

	@Test
	public void failedPageIsAskedForAgain() {
		open();
		// The stand-in out of reach for one page
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		// Idle pooled connections are closed so that the next request opens a new connection,
		// which picks up the unreachable port 1.
		ConnectionPool.getDefault().evictAll();
		try {
			scrollToEnd();
			// The failed page is shown only as the network-fail toast.
			TestShop.await(() -> activity.getString(R.string.public_network_fail).equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		// A second scroll to the end must ask for the same page again; reaching 12 shows it was
		// not skipped.
		scrollToEnd();
		TestShop.await(() -> coupons().getCount() == 12);
	}

	@Test
	public void signedInExchangesOnceAndMoneyGoesToTheBalance() {
		TestShop.signIn("13800110001", "123456");
		// The balance is read before exchanging, so the later sum is checked against this value.
		String balance = TelriViaApplication.getCurrentUser().getAdvance();
		open();
		ArticleInfo cash = (ArticleInfo) coupons().getItem(0);
		// Status "0" marks the coupon as not yet exchanged. The same item object is polled later,
		// so the screen must update it in place.
		assertEquals("0", cash.getStatus());

		tap(0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The confirm dialog shows the coupon's name before anything is exchanged.
		assertEquals(cash.getCouponName(), ((TextView) dialog.findViewById(R.id.dialog_content_tv)).getText().toString());
		dialog.findViewById(R.id.dialog_sure_tv).performClick();
		TestShop.await(() -> "1".equals(cash.getStatus()));
		// The new balance must equal the old one plus the coupon's money, both parsed as integers:
		// for example, 50 plus 20 gives "70".
		assertEquals(String.valueOf(Integer.parseInt(balance) + Integer.parseInt(cash.getMoney())),
				TelriViaApplication.getCurrentUser().getAdvance());

		// Exchanging the same coupon again is refused with the exact toast text below.
		tap(0);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure_tv).performClick();
		TestShop.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("该优惠券已兑换", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void signedOutTapOpensLogin() {
		open();
		tap(0);
		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity1.class.getName(), login.getComponent().getClassName());
		// The defaults passed are the opposite of the expected values, so a missing extra also
		// fails the check.
		assertFalse(login.getBooleanExtra("isexit", true));
		assertTrue(login.getBooleanExtra("isclose", false));
	}
}
