/*
 * Loads a province, city and district tree from the local city cache one query at a time, then
 * shows it in a three-column picker. Each query's callback starts the next one: the provinces
 * query, one cities query per province, then one districts query per city. Index fields shared
 * with those callbacks track the current position. The handler joins the phases, and
 * buildNameLists produces the name lists the picker needs. Loading starts in the constructor, so
 * the picker can appear without a separate call once the data arrives.
 */
package com.telrivia.admin.dialog;

import android.content.Context;
import android.os.Handler;
import android.widget.LinearLayout;

import com.telrivia.admin.R;
import com.telrivia.admin.db.data.CityCache;
import com.telrivia.admin.db.data.DataCacheManage;
import com.telrivia.admin.model.AddressInfo;
import com.telrivia.admin.util.ToastUtil;
import com.telrivia.admin.widget.pickerview.PickerView;

import java.util.ArrayList;

public class CityPicker {
    Context context;
    LinearLayout container;
    PickerView pickerView;
    /**
     * provinces, cities and districts line up by index: cities.get(p) holds province p's cities,
     * and districts.get(p).get(c) holds the districts of city c.
     */
    ArrayList<AddressInfo> provinces = new ArrayList<>();
    /**
     * provinceNames, cityNames and districtNames mirror those lists with region names for the
     * picker columns.
     */
    private ArrayList<String> provinceNames = new ArrayList<>();
    ArrayList<ArrayList<AddressInfo>> cities = new ArrayList<>();
    ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    ArrayList<ArrayList<ArrayList<AddressInfo>>> districts = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> districtNames = new ArrayList<>();
    CityPickerCallback callback;
    /**
     * Built with the constructing thread's Looper, so messages 0 and 2 are handled on that thread;
     * the constructor must run on a thread that has a Looper.
     */
    Handler handler = new Handler(new CityHandlerCallback(this));
    /**
     * Cursor fields shared with the load callbacks: loadedCityCount for the city phase, and
     * provinceIndex, cityIndex and their last values for the district phase.
     */
    int loadedCityCount = 0;
    int provinceIndex = 0;
    int cityIndex = 0;
    int lastProvinceIndex = 0;
    int lastCityIndex = 0;
    /**
     * Districts and city names of the province now loading, pushed into districts and cityNames
     * when it finishes.
     */
    ArrayList<ArrayList<AddressInfo>> currentDistricts = new ArrayList<>();
    ArrayList<String> currentCityNames = new ArrayList<>();

    public CityPicker(Context context, LinearLayout container) {
        this.context = context;
        this.container = container;
        loadProvinces();
    }

    // Queries the cities of one province; the callback moves on to the next province
    void loadCities(int pos) {
        // The name is added before the query, so provinceNames gets one entry per province asked,
        // in order.
        AddressInfo info = provinces.get(pos);
        provinceNames.add(info.getRegionName());
        // Cities are rows under this province's region id, sorted by the letter column.
        DataCacheManage.cityCache(CityCache.QUERY, null, "fristid=? and parentid=? and cityid<>?",
                new String[]{"0", info.getRegionId(), ""}, "letter asc",
                new CityLevelLoadCallback(this));
    }

    // Queries the districts of one city; the callback moves on to the next city or province
    final void loadDistricts(int proviceIndex, int cityIndex) {
        // lastCityIndex is this province's last city index; CityAreaLoadCallback moves to the
        // next province once cityIndex reaches it.
        ArrayList<AddressInfo> cities = this.cities.get(proviceIndex);
        // A province with cities queries the city at cityIndex; a province with none is closed at
        // once and the next province is tried.
        if (cities != null && cities.size() > 0) {
            lastCityIndex = cities.size() - 1;
            AddressInfo info = cities.get(cityIndex);
            currentCityNames.add(info.getRegionName());
            // Districts are rows whose fristid is the city's parent id and whose parentid is the
            // city's own region id.
            DataCacheManage.cityCache(CityCache.QUERY, null, "fristid=? and parentid=? and cityid<>?",
                    new String[]{info.getParentId(), info.getRegionId(), ""}, null, new CityAreaLoadCallback(this));
        } else {
            provinceIndex++;
            this.cityIndex = 0;
            cityNames.add(currentCityNames);
            districts.add(currentDistricts);
            currentDistricts.clear();
            currentCityNames.clear();
            if (provinceIndex <= lastProvinceIndex) {
                loadDistricts(provinceIndex, this.cityIndex);
            } else {
                handler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Walks districts province by province and city by city, so districtNames.get(p).get(c) names
     * the districts of city c in province p. For example, two provinces with 3 and 1 cities give
     * entries holding 3 and 1 district-name lists.
     */
    void buildNameLists(ArrayList<ArrayList<ArrayList<AddressInfo>>> lists) {
        for (ArrayList<ArrayList<AddressInfo>> province : lists) {
            ArrayList<ArrayList<String>> cityStrings = new ArrayList<>();
            for (ArrayList<AddressInfo> city : province) {
                ArrayList<String> districtStrings = new ArrayList<>();
                for (AddressInfo district : city) {
                    districtStrings.add(district.getRegionName());
                }
                cityStrings.add(districtStrings);
            }
            districtNames.add(cityStrings);
        }

        // An empty column means nothing usable was loaded, so the callback is told the picker is
        // gone and a toast reports the failure instead of showing.
        if (provinceNames.isEmpty() || cityNames.isEmpty() || districtNames.isEmpty()) {
            if (callback != null) {
                callback.onDismissed();
            }
            ToastUtil.showToast(R.string.city_data_fail);
            return;
        }

        // showPicker builds the picker view; show then displays it.
        showPicker();
        show();
    }

    /**
     * Entry point of the load chain, run from the constructor.
     */
    private void loadProvinces() {
        queryProvinces();
    }

    private void showPicker() {
        pickerView = new PickerView(context);
        pickerView.setPicker(provinceNames, cityNames, districtNames, true);
        pickerView.setLabels("省", "市", "区");
        // Opens on the first province, city and district.
        pickerView.setSelectOptions(0, 0, 0);
        // Selections go through CityPickerSelectListener, which clamps the indices before reading
        // the lists.
        pickerView.setOnSelectListener(new CityPickerSelectListener(this));
    }

    /**
     * Provinces are rows whose fristid and parentid are both "0".
     */
    private void queryProvinces() {
        DataCacheManage.cityCache(CityCache.QUERY, null, "fristid=? and parentid=? and cityid<>?",
                new String[]{"0", "0", ""}, null, new CityListLoadCallback(this));
    }

    /**
     * Does nothing until buildNameLists has created pickerView. It calls onDismissed before
     * showing and attaches the dismiss listener, so the callback hears onDismissed again when the
     * picker closes.
     */
    public void show() {
        if (pickerView != null) {
            if (callback != null) {
                callback.onDismissed();
            }
            pickerView.setOnDismissListener(new CityPickerDismissListener(this));
            pickerView.show();
        }
    }

    public void setCallback(CityPickerCallback callback) {
        this.callback = callback;
    }

    /**
     * onSelected receives the chosen province, city and district objects. onDismissed is called
     * when loading yields nothing, when show runs and when the picker closes.
     */
    public interface CityPickerCallback {
        void onSelected(AddressInfo province, AddressInfo city, AddressInfo district);

        void onDismissed();
    }

}
