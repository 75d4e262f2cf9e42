/*
 * Drives the city picker through Robolectric against TestShop. Most tests first fill the local
 * city cache with the shop's regions. Each test then builds a fresh activity and waits until the
 * list shows the expected number of cities. It then checks the list's letter headers, the letter
 * bar, search, pull-to-refresh, or what picking a city leaves in SettingsStore and the activity
 * result. The helpers unwrap the list's header adapter, so counts and positions refer to city rows
 * only, and list positions add the header count back.
 */
package com.telrivia.admin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.telrivia.admin.R;
import com.telrivia.admin.TestShop;
import com.telrivia.admin.api.ApiManager;
import com.telrivia.admin.db.data.DataCacheManage;
import com.telrivia.admin.model.AddressInfo;
import com.telrivia.admin.response.CityListResponse;
import com.telrivia.admin.util.SettingsStore;
import com.telrivia.admin.widget.CityLetterListView;
import com.telrivia.admin.widget.xlistview.XListView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class CityActivityTest {

	private CityActivity activity;
	private XListView list;

	@Before
	public void setUp() {
		TestShop.start();
	}

	/** Fills the qcity cache with the shop's regions, as the home tab does on its first start. */
	private void cacheRegions() {
		// The region list comes from the shop's getRegions reply, so the test data matches what
		// the server sends.
		ArrayList<AddressInfo> regions = ((CityListResponse) TestShop.call(cb -> ApiManager.getInstance().getShopService().getRegions(cb))).getCityList();
		for (AddressInfo region : regions) {
			// Only this one region gets the "#" letter, so row 0 of the list is the "#" group in
			// the openShows test.
			if ("珠海市".equals(region.getRegionName())) {
				region.setLetter("#"); // a city the server files under "#"
			}
		}
		// A one-element array, because the lambda cannot assign a local variable; the cache call
		// reports completion through it.
		boolean[] saved = new boolean[1];
		DataCacheManage.cityCache(0, regions, null, null, null, job -> saved[0] = true);
		// The cache write finishes through the callback, so the activity must not be opened until
		// it has fired, or it would read an empty cache.
		TestShop.await(() -> saved[0]);
	}

	/**
	 * Waits for the exact city count, because the list is filled after setup returns; open(0) is
	 * used when the cache is empty.
	 */
	private void open(int cities) {
		activity = Robolectric.buildActivity(CityActivity.class).setup().get();
		list = (XListView) activity.findViewById(R.id.fragment_city_list);
		TestShop.await(() -> cities().getCount() == cities);
	}

	private Adapter cities() {
		// XListView wraps the city adapter with its header and footer views, so the wrapped
		// adapter gives the city rows alone, indexed from 0.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private TextView row(int index, int id) {
		// Builds a fresh row view with no recycled view, so its letter and city fields show that
		// index's data only.
		return (TextView) cities().getView(index, null, list).findViewById(id);
	}

	private String search(String text, int results) {
		((EditText) activity.findViewById(R.id.fragment_city_search_et)).setText(text);
		// Typing re-filters the list; waiting on the result count keeps row 0 from being read
		// before the filter has applied.
		TestShop.await(() -> cities().getCount() == results);
		return row(0, R.id.city_tv).getText().toString();
	}

	private void touch(View view, int action, float y) {
		// The event's x of 10 stays inside the view's left edge; the down time and event time are
		// both now, and the meta state is 0.
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0);
		view.dispatchTouchEvent(event);
		// Idling the main looper runs work the touch posted, such as list scrolling and overlay
		// updates, before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private TextView overlay() {
		// The letter overlay is added straight to the window manager, not to the activity's
		// layout, so it is found among the window manager's views.
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
			if (view instanceof TextView) {
				return (TextView) view;
			}
		}
		throw new AssertionError("no letter overlay");
	}

	private void assertChosen(String city) {
		// Picking a city must finish with RESULT_OK and store the city as the history city, with
		// the selected flag set.
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(city, SettingsStore.getHistoryCity());
		assertTrue(SettingsStore.isSelCity());
	}

	@Test
	@Config(qualifiers = "xxhdpi")
	public void openShowsLocatedAndLastCityHotCitiesAndLetterGroups() {
		cacheRegions();
		SettingsStore.setLbsCity("深圳市");
		SettingsStore.setHistoryCity("杭州市");
		open(10);
		assertEquals("深圳市", ((TextView) activity.findViewById(R.id.lbs_city_tv)).getText().toString());
		assertEquals("杭州市", ((TextView) activity.findViewById(R.id.history_city_tv)).getText().toString());
		GridView hot = (GridView) activity.findViewById(R.id.header_hot_city_gv);
		// Six hot cities; getLastVisiblePosition of 5 shows that all six are laid out, and the
		// last child's bottom check shows that none are clipped.
		assertEquals(6, hot.getAdapter().getCount());
		// The grid holds all its rows: the last item's bottom lies within it.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, hot.getLastVisiblePosition());
		assertTrue(hot.getChildAt(hot.getChildCount() - 1).getBottom() <= hot.getHeight());
		StringBuilder letters = new StringBuilder();
		// A row whose letter header is hidden adds "-". In "#BCGHMNS-W" the ninth row is in the
		// same S group as the eighth, so only the group's first row shows the letter.
		for (int i = 0; i < 10; i++) {
			TextView letter = row(i, R.id.letter_tv);
			letters.append(letter.getVisibility() == View.VISIBLE ? letter.getText() : "-");
		}
		assertEquals("#BCGHMNS-W", letters.toString());
		// Row 2 is the first row under C, matching the third letter in the string above.
		assertEquals("成都市", row(2, R.id.city_tv).getText().toString());
	}

	@Test
	public void touchingLetterBringsItsFirstCityToTopWithOverlay() {
		cacheRegions();
		open(10);
		CityLetterListView letters = (CityLetterListView) activity.findViewById(R.id.fragment_city_letter_lv);
		// The bar is split into 27 equal slots, "#" then A to Z. Slot 7.5 is the middle of index
		// 7: # A B C D E F G gives "G".
		float slot = letters.getHeight() / 27f;
		touch(letters, MotionEvent.ACTION_DOWN, slot * 7.5f); // "G"
		// G is the fourth group, at city row 3, so the list's first visible position is that row
		// after the headers.
		assertEquals(list.getHeaderViewsCount() + 3, list.getFirstVisiblePosition());
		assertEquals("G", overlay().getText().toString());
		assertEquals(View.VISIBLE, overlay().getVisibility());
		// Slot 0.5 is the middle of "#", which takes the list back to row 0.
		touch(letters, MotionEvent.ACTION_MOVE, slot * 0.5f); // "#"
		assertEquals(list.getHeaderViewsCount(), list.getFirstVisiblePosition());
		assertEquals(View.INVISIBLE, overlay().getVisibility());
	}

	@Test
	public void searchNarrowsByChineseOrPinyinAndClearingRestores() {
		cacheRegions();
		open(10);
		// Chinese text matches one city; the pinyin fragment "zhou" matches two; an empty query
		// brings back all ten.
		assertEquals("广州市", search("广州", 1));
		search("zhou", 2);
		search("", 10);
	}

	@Test
	public void pullingDownLoadsRegionsFromServerIntoCacheAndList() {
		// The cache is empty, so the list starts with no cities and only pulling down can fill it.
		open(0);
		touch(list, MotionEvent.ACTION_DOWN, 10);
		// Dragging 390 pixels down and releasing sets off the XListView refresh, which loads the
		// regions from the server.
		touch(list, MotionEvent.ACTION_MOVE, 400);
		touch(list, MotionEvent.ACTION_UP, 400);
		TestShop.await(() -> cities().getCount() == 10);
		// Reopening expects ten cities at once, which shows that the refresh also wrote them to
		// the cache.
		activity.finish();
		open(10);
	}

	@Test
	public void tappingListCityChoosesIt() {
		cacheRegions();
		open(10);
		// Position headers + 2 is city row 2, the same city as in the openShows test.
		shadowOf(list).performItemClick(list.getHeaderViewsCount() + 2);
		assertChosen("成都市");
	}

	@Test
	public void tappingHotCityChoosesIt() {
		cacheRegions();
		open(10);
		GridView hot = (GridView) activity.findViewById(R.id.header_hot_city_gv);
		shadowOf(hot).performItemClick(1);
		// The expected name is read from the grid's own adapter, so the test does not depend on
		// the order of the hot cities.
		assertChosen(((AddressInfo) hot.getAdapter().getItem(1)).getRegionName());
	}

	@Test
	public void tappingSearchResultChoosesThatResult() {
		cacheRegions();
		open(10);
		search("wuhan", 1);
		shadowOf(list).performItemClick(list.getHeaderViewsCount());
		assertChosen("武汉市");
	}

	@Test
	public void tappingLastCityChoosesItAndBackChoosesNothing() {
		SettingsStore.setHistoryCity("杭州市");
		open(0);
		activity.findViewById(R.id.history_city_tv).performClick();
		assertChosen("杭州市");
		// The flag is cleared before the second screen, so the later assertFalse checks Back, not
		// the tap before it.
		SettingsStore.setSelCity(false);
		open(0);
		activity.findViewById(R.id.public_title_back_iv).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertFalse(SettingsStore.isSelCity());
		// Back leaves the history city from the first pick untouched.
		assertEquals("杭州市", SettingsStore.getHistoryCity());
	}

	@Test
	public void failedLocationIsNoCityToChoose() {
		// The located city shows the lbs_fail text, so tapping it must neither finish the screen
		// nor store that text as a city.
		SettingsStore.setLbsCity(RuntimeEnvironment.getApplication().getString(R.string.lbs_fail));
		open(0);
		activity.findViewById(R.id.lbs_city_tv).performClick();
		assertFalse(activity.isFinishing());
		assertEquals("", SettingsStore.getHistoryCity());
	}
}
