/*
 * Feeds the hot city grid: setData replaces the list and refreshes, and each cell shows only the
 * region name, reusing the recycled cell view when one is given.
 */
package com.telrivia.admin.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrivia.admin.R;
import com.telrivia.admin.model.AddressInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门城市表格的适配器
 */
public class HotCityAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Starts empty, so the grid shows no cells before setData is called. getCount has no null
	 * check, so setData needs a non-null list.
	 */
	private List<AddressInfo> cities = new ArrayList<AddressInfo>();

	public HotCityAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<AddressInfo> cities) {
		this.cities = cities;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	/**
	 * CityItemClickListener取城市时用id作下标，所以id就是位置
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without attaching to the parent, because the grid adds the cell itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_city, parent, false);
		}
		TextView cityView = (TextView) convertView.findViewById(R.id.item_hot_city_tv);
		cityView.setText(cities.get(position).getRegionName());
		return convertView;
	}
}
