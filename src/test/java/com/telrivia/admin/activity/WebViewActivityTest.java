/*
 * Checks the in-app web screen. The tests cover the page URL and title bar chosen by the type
 * extra, member parameters when signed in, Back walking the page history before leaving, and the
 * progress bar following load progress. Every screen is opened with a type and isclose set, then
 * pending work is run. Page history is built by hand through ShadowWebView, so goBack has entries
 * to move through.
 */
package com.telrivia.admin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telrivia.admin.R;
import com.telrivia.admin.TestShop;
import com.telrivia.admin.model.MemberInfo;

import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The in-app web pages: URL and title by type, history on Back, the progress bar. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	private static final String MALL = "http://m.mall.example/app/";

	@Before
	public void setUp() {
		TestShop.start();
	}

	private WebViewActivity open(int type) {
		// isclose is set on every screen, so the title arrow and Back end by finishing this
		// screen.
		Intent intent = new Intent().putExtra("type", type).putExtra("isclose", true);
		WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		// An await that is true at once still runs the pending work queued by setup.
		TestShop.await(() -> true);
		return activity;
	}

	private static WebView web(WebViewActivity activity) {
		return (WebView) activity.findViewById(R.id.webview);
	}

	@Test
	public void eachTypeLoadsItsPageWithTitleAndMember() {
		MemberInfo member = TestShop.signIn("13800040001", "123456");
		String who = "&member_id=" + member.getMemberId() + "&token=" + member.getToken();
		// Each row holds the type, the page file, the query expected after the number, and the
		// title string. A title of 0 means the title bar is hidden.
		Object[][] pages = {
				{1, "knottyAnswer.html", "&type=0", R.string.q_a_title},
				{2, "favoriteNew.html", who, R.string.fav_title},
				{3, "advanceDetail.html", who, R.string.profit_detail_title},
				{6, "myOrder.html", who, R.string.my_order_title},
				{8, "quWenList.html", who, R.string.news},
				{7, "find.html", who, 0},
				{9, "mallHome.html", who, 0}};
		for (Object[] page : pages) {
			WebViewActivity activity = open((Integer) page[0]);
			String url = shadowOf(web(activity)).getLastLoadedUrl();
			// Literal parts are quoted, and only the number after aa= may vary. For type 2 the URL
			// is MALL + favoriteNew.html?aa=<digits> followed by the member id and token.
			assertTrue(url, url.matches(Pattern.quote(MALL + page[1] + "?aa=") + "\\d+" + Pattern.quote((String) page[2])));
			View title = activity.findViewById(R.id.public_title_rl);
			int titleId = (Integer) page[3];
			assertEquals(url, titleId == 0 ? View.GONE : View.VISIBLE, title.getVisibility());
			if (titleId != 0) {
				assertEquals(activity.getString(titleId), ((TextView) activity.findViewById(R.id.public_title_tv)).getText().toString());
			}
		}

		WebViewActivity activity = open(3);
		// Type 3 shows a back arrow, which finishes the screen.
		View back = activity.findViewById(R.id.public_title_back_iv);
		assertEquals(View.VISIBLE, back.getVisibility());
		back.performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void signedOutPageCarriesNoMember() {
		String url = shadowOf(web(open(8))).getLastLoadedUrl();
		// Signed out, the URL ends right after the aa number, with no member parameters.
		assertTrue(url, url.matches(MALL + "quWenList.html\\?aa=\\d+"));
	}

	@Test
	public void backStepsThroughPageHistoryBeforeLeaving() {
		WebViewActivity activity = open(8);
		WebView webView = web(activity);
		ShadowWebView page = shadowOf(webView);
		String first = page.getLastLoadedUrl();
		// The first URL is pushed into history by hand, so going back has an entry to return to.
		page.pushEntryToHistory(first);

		// the back key
		follow(webView, MALL + "quWenDetail.html?id=1");
		pressBack(activity);
		// Back returns to the first page and keeps the screen open while history remains.
		assertEquals(first, webView.getUrl());
		assertFalse(activity.isFinishing());

		// the title arrow
		follow(webView, MALL + "quWenDetail.html?id=2");
		activity.findViewById(R.id.public_title_back_iv).performClick();
		assertEquals(first, webView.getUrl());
		assertFalse(activity.isFinishing());

		// With only the first page left, Back finishes the screen.
		pressBack(activity);
		assertTrue(activity.isFinishing());
	}

	/** A link tapped in the page: the app's WebViewClient keeps it in this WebView, which records it. */
	private static void follow(WebView webView, String link) {
		ShadowWebView page = shadowOf(webView);
		// The client returns true, so it loads the link in this WebView itself, which the next
		// check confirms.
		assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(webView, link));
		assertEquals(link, page.getLastLoadedUrl());
		page.pushEntryToHistory(link);
	}

	private static void pressBack(WebViewActivity activity) {
		// Back is sent as a down and an up event, as a real key press arrives.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		TestShop.await(() -> true);
	}

	@Test
	public void progressBarFollowsTheLoadAndHidesAt100() {
		WebView webView = web(open(8));
		// The bar is the WebView's first child view.
		ProgressBar bar = (ProgressBar) webView.getChildAt(0);
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 30);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(30, bar.getProgress());
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
		// Progress 100 hides the bar; a new load with lower progress shows it again with the new
		// value.
		assertEquals(View.GONE, bar.getVisibility());
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 10);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(10, bar.getProgress());
	}
}
