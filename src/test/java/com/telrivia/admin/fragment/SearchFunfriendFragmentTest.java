/*
 * Drives SearchFunfriendActivity under Robolectric against the shop server. The first test
 * searches by phone number: an empty query, a hit, a tap that opens FunfriendDetailActivity with
 * the found row, and misses before and after the hit, which must show the loading view's no-data
 * text. The second test checks that recreating the activity leaves a single fragment in its
 * container.
 */
package com.telrivia.admin.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telrivia.admin.R;
import com.telrivia.admin.TestShop;
import com.telrivia.admin.activity.FunfriendDetailActivity;
import com.telrivia.admin.activity.SearchFunfriendActivity;
import com.telrivia.admin.model.OrderInfo;
import com.telrivia.admin.widget.xlistview.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchFunfriendFragmentTest {

	@Before
	public void setUp() {
		TestShop.start();
	}

	/** Job 3: an empty search toasts; a phone number finds the member with their status; a tap opens the detail; a miss shows no data, after a hit too. */
	@Test
	public void findsMemberByPhone() {
		// Sam is the member searched for. The second, unnamed join leaves another member signed in
		// to do the searching.
		Members.join("13800080020", "Sam");
		Members.join("13800080021", null);
		SearchFunfriendActivity activity = Robolectric.buildActivity(SearchFunfriendActivity.class).setup().get();
		View search = activity.findViewById(R.id.public_title_right_tv);
		search.performClick();
		// With the search box empty, tapping search only toasts the hint.
		assertEquals(activity.getString(R.string.fun_search_hint), ShadowToast.getTextOfLatestToast());
		// A miss before any hit must already show the no-data text.
		searchNobody(activity);

		((EditText) activity.findViewById(R.id.search_edit)).setText("13800080020");
		search.performClick();
		XListView list = (XListView) activity.findViewById(R.id.public_xlistview);
		// Waits until at least one data row sits between the headers and footers.
		TestShop.await(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		OrderInfo found = (OrderInfo) list.getItemAtPosition(list.getHeaderViewsCount());
		// The searching member sees Sam under status 4.
		assertEquals("Sam/4", found.getName() + "/" + found.getStatus());

		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(FunfriendDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen gets the same friend id under the "funfriend" extra.
		assertEquals(found.getFriendId(), ((OrderInfo) detail.getSerializableExtra("funfriend")).getFriendId());

		// A miss after the hit shows 暂无数据 on the loading view again.
		searchNobody(activity);
	}

	private void searchNobody(SearchFunfriendActivity activity) {
		((EditText) activity.findViewById(R.id.search_edit)).setText("nobody");
		activity.findViewById(R.id.public_title_right_tv).performClick();
		View loading = activity.findViewById(R.id.public_loading_progress);
		// Waits for the loading view to come back; its fail text must read 暂无数据 and be visible.
		TestShop.await(() -> loading.getVisibility() == View.VISIBLE);
		TextView fail = (TextView) activity.findViewById(R.id.public_loading_progress_fail_tv);
		assertEquals("暂无数据", fail.getText().toString());
		assertEquals(View.VISIBLE, fail.getVisibility());
	}

	@Test
	public void recreatedSearchKeepsOneFragment() {
		SearchFunfriendActivity activity = Robolectric.buildActivity(SearchFunfriendActivity.class).setup().recreate().get();
		// If recreation added the fragment a second time, the container would hold two children.
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.activity_fragment)).getChildCount());
	}
}
