/*
 * Lets the user pick a city from a list whose header shows the located city, the last chosen city
 * and a grid of hot cities, with a search box and a letter index bar driving the list below.
 * onCreateView finds the views, then onActivityCreated wires them in initViews and starts the
 * hot-city query. The query and request methods hand the fragment itself to callback objects, and
 * several fields are package-visible. Tapping a header city stores it in SettingsStore, returns
 * RESULT_OK and finishes the activity. A floating letter overlay is added to the window manager
 * during setup and removed in onDestroy.
 */
package com.telrivia.admin.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.telrivia.admin.R;
import com.telrivia.admin.api.ApiManager;
import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.db.data.CityCache;
import com.telrivia.admin.db.data.DataCacheManage;
import com.telrivia.admin.listener.CityListAdapter;
import com.telrivia.admin.listener.HotCityAdapter;
import com.telrivia.admin.model.AddressInfo;
import com.telrivia.admin.util.PinyinUtil;
import com.telrivia.admin.util.ScreenUtil;
import com.telrivia.admin.util.SettingsStore;
import com.telrivia.admin.util.StringUtil;
import com.telrivia.admin.widget.CityLetterListView;
import com.telrivia.admin.widget.xlistview.XListView;

import java.util.HashMap;
import java.util.List;

public class CityFragment extends BaseFragment implements View.OnClickListener{
    private ImageView backButton;
    private TextView titleView;
    EditText searchEdit;
    private CityLetterListView letterListView;
    XListView cityListView;
    CityListAdapter cityAdapter;
    GridView hotCityGrid;
    HotCityAdapter hotCityAdapter;
    private TextView lbsCityView;
    private TextView historyCityView;
    List<AddressInfo> cities;
    List<AddressInfo> hotCities;
    List<AddressInfo> searchResults;
    /**
     * Maps a touched index letter to a data index that LetterListener scrolls to; sections must
     * have an entry at every index stored here.
     */
    HashMap<String, Integer> letterPositions;
    String[] sections;
    private Handler handler;
    private HideOverlayTask hideOverlayTask;
    private TextView letterOverlay;
    /**
     * Kept so that onDestroy removes the overlay from the same window manager it was added to.
     */
    private WindowManager windowManager;
    /**
     * 按每行4个计算热门城市表格的高度
     */
    void adjustGridHeight(GridView gridView) {
    	// The height is the tallest item times the row count, plus 10dp per row. For example, 10
    	// items with a tallest of 40px, where 10dp is 20px, give 3 rows and 40*3 + 20*3 = 180px.
    	int totalHeight = 0;
		ListAdapter adapter = gridView.getAdapter();
		int itemCount = adapter.getCount();
    	for (int i = 0; i < itemCount; i++) {
            View itemView = adapter.getView(i, null, gridView);
			// measure(0, 0) passes UNSPECIFIED specs, so each freshly inflated item (no
			// convertView) reports its natural height with no width limit.
			itemView.measure(0, 0);
			totalHeight = Math.max(totalHeight, itemView.getMeasuredHeight());
    	}
            	
    	// Rounds the item count up to whole rows of 4: 8 items give 2 rows and 9 give 3, while 0
    	// items give 0 rows and a height of 0.
    	itemCount = itemCount % 4 == 0 ? itemCount / 4 : itemCount / 4 + 1;
    	// The cast requires the grid's parent to be a LinearLayout; any other layout params type
    	// throws ClassCastException.
    	LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gridView
                .getLayoutParams();
        layoutParams.height = totalHeight * itemCount + ScreenUtil.dpToPx(10.0F) * (itemCount);
        gridView.setLayoutParams(layoutParams);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_city, container, false);

		backButton = (ImageView) view.findViewById(R.id.public_title_back_iv);
        titleView = (TextView) view.findViewById(R.id.public_title_tv);
		searchEdit = (EditText) view.findViewById(R.id.fragment_city_search_et);
		letterListView = (CityLetterListView) view.findViewById(R.id.fragment_city_letter_lv);
		cityListView = (XListView) view.findViewById(R.id.fragment_city_list);
		
		return view;
	}
	
    class SearchWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty text goes through PinyinUtil.toPinyin before it is matched against the
            // spell column; empty text restores the full list instead.
            if (!StringUtil.isEmpty(s.toString())) {            	
            	String pinyin = PinyinUtil.getInstance().toPinyin(s.toString());
            	searchCities(pinyin);
            }
            else {
            	// searchResults can still be null if no search result has been stored yet.
            	if (searchResults != null) {
            		searchResults.clear();
            	}
            	
            	cityAdapter.setData(cities);
            }
        }
    }

    private void searchCities(String key) {
    	// Matches the key anywhere in spell, under the same fristid and parentid filter as
    	// loadCities, sorted by letter. The rows go to a CityListLoadCallback given this fragment.
    	DataCacheManage.cityCache(CityCache.QUERY,
                null, "fristid=? and parentid<>? and spell like ?",
                new String[] { "0", "0", '%' + key + '%' }, "letter asc",
                new CityListLoadCallback(this));
    }

	private void initViews() {
		backButton.setVisibility(View.VISIBLE);
        titleView.setText(getActivity().getResources().getString(R.string.city_list));
		searchEdit.addTextChangedListener(new SearchWatcher());

        cityListView.setDivider(null);//去掉分割线
        // Only pull-to-refresh is on; CityRefreshListener, set below, receives that gesture.
        cityListView.setPullLoadEnable(false);
        cityListView.setPullRefreshEnable(true);

        View headerView = LayoutInflater.from(TelriViaApplication.getInstance()).inflate(
                R.layout.header_fragment_city, null);
        lbsCityView = (TextView)headerView.findViewById(R.id.lbs_city_tv);
        historyCityView = (TextView)headerView.findViewById(R.id.history_city_tv);
        hotCityGrid = (GridView)headerView.findViewById(R.id.header_hot_city_gv);

        String lbsCity = SettingsStore.getLbsCity();
        lbsCityView.setText(lbsCity);
        String historyCity = SettingsStore.getHistoryCity();
        // With no stored history city, the located city stands in for it. If location failed, the
        // view is made INVISIBLE instead, which keeps its space but stops it from receiving taps.
        if(StringUtil.isEmpty(historyCity)) {
            if(getResources().getString(R.string.lbs_fail).equals(lbsCity)) {
                historyCityView.setVisibility(View.INVISIBLE);
            }else{
                historyCityView.setText(lbsCity);
            }
        }else{
            historyCityView.setText(historyCity);
        }

        hotCityAdapter = new HotCityAdapter(TelriViaApplication.getInstance());
        hotCityGrid.setAdapter(hotCityAdapter);
        hotCityGrid.setOnItemClickListener(itemClickListener);
        // The header is added before setAdapter, which older ListView versions require. It also
        // counts in getHeaderViewsCount, which LetterListener adds to its scroll position.
        cityListView.addHeaderView(headerView);

        cityAdapter = new CityListAdapter(TelriViaApplication.getInstance());
        cityListView.setAdapter(cityAdapter);

        letterListView.setOnTouchingLetterChangedListener(new LetterListener());
        letterPositions = new HashMap<String, Integer>();
        handler = new Handler();
        hideOverlayTask = new HideOverlayTask();
        // initOverlay uses getActivity() for the window manager, so it runs here from
        // onActivityCreated rather than from onCreateView.
        initOverlay();

        cityListView.setXListViewListener(new CityRefreshListener(this));
        cityListView.setOnItemClickListener(itemClickListener);

        backButton.setOnClickListener(this);
        lbsCityView.setOnClickListener(this);
        historyCityView.setOnClickListener(this);
    }

    private void initOverlay() {
        letterOverlay = (TextView) LayoutInflater.from(TelriViaApplication.getInstance()).inflate(
                R.layout.city_alphabet_overlay, null);
        // Starts hidden; LetterListener shows it and HideOverlayTask hides it.
        letterOverlay.setVisibility(View.INVISIBLE);
        // Because the overlay is not focusable and not touchable, it never takes key focus or
        // touches from the list beneath it. TRANSLUCENT allows a see-through background.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) getActivity().getSystemService(
                Context.WINDOW_SERVICE);
        // The view becomes a separate window outside the fragment's view tree and stays until
        // onDestroy removes it.
        windowManager.addView(letterOverlay, layoutParams);
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		initViews();
        loadHotCities();
	}

    private void loadHotCities() {
        // Selects rows with ishot = 1, in no set order, and passes them to a CityAllCallback.
        DataCacheManage.cityCache(CityCache.QUERY,
                null, "ishot=?", new String[]{"1"}, null,
                new CityAllCallback(this));
    }

	final void loadCities() {
    	//加载所有城市
        DataCacheManage.cityCache(CityCache.QUERY, null,
                "fristid=? and parentid<>? and letter<>?", new String[] { "0", "0", "" },
                "letter asc", new CityIndexCallback(this));
    }

    final void fetchCitiesFromServer() {
        // The region response goes to a CityFetchCallback given this fragment.
        ApiManager.getInstance().getShopService().getRegions(new CityFetchCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.public_title_back_iv:
                getActivity().finish();
                break;
            case R.id.lbs_city_tv:
                // Both header taps store the shown text as the history city and mark a city as
                // selected before finishing. A failed or missing location is no city to choose.
                if (StringUtil.isEmpty(lbsCityView.getText().toString())
                        || getResources().getString(R.string.lbs_fail).equals(lbsCityView.getText().toString())) {
                    break;
                }
                SettingsStore.setSelCity(true);
                SettingsStore.setHistoryCity(lbsCityView.getText().toString());
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;
            case R.id.history_city_tv:
                // No emptiness check here: a tap stores whatever text the history view shows.
                SettingsStore.setSelCity(true);
                SettingsStore.setHistoryCity(historyCityView.getText().toString());
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;
        }
    }

    /**
     * A field initializer runs before initViews, so the hot-city grid and the city list both
     * receive this same non-null listener.
     */
    AdapterView.OnItemClickListener itemClickListener = new CityItemClickListener(this);
	
	private class LetterListener implements CityLetterListView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String letter) {
            int index;

            // A letter with no entry in letterPositions leaves both the list and the overlay
            // unchanged.
            if (letterPositions.get(letter) != null) {
                index = letterPositions.get(letter);
            } else {
                return;
            }
           
            // index is a data index: sections is indexed by it, and the list position adds the
            // header views (XListView's pull header and header_fragment_city) in front.
            cityListView.setSelection(index + cityListView.getHeaderViewsCount());
            letterOverlay.setText(sections[index]);

            //#,不显示此提示框
            if(sections[index].equals("#")){
                letterOverlay.setVisibility(View.INVISIBLE);
            }else{
                letterOverlay.setVisibility(View.VISIBLE);
            }

            //先把之前的删除
            handler.removeCallbacks(hideOverlayTask);
            // Hides the overlay 1.5 s after the most recent letter change. Because the earlier
            // task is removed first, a quick drag keeps the overlay up until 1.5 s after the last
            // touch.
            handler.postDelayed(hideOverlayTask, 1500);
        }
    }

    private class HideOverlayTask implements Runnable {
        @Override
        public void run() {
            letterOverlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // letterOverlay is non-null only after initOverlay ran, and by then windowManager is set
        // too. Removing the view keeps its window from outliving the activity.
        if (letterOverlay != null) {
        	windowManager.removeView(letterOverlay);
        }

        // Drops any pending HideOverlayTask so it cannot run after the overlay is removed.
        handler.removeCallbacksAndMessages(null);
    }
}
