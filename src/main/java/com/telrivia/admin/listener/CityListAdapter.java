/*
 * Feeds a city ListView from a list of AddressInfo that setData replaces before refreshing the
 * view. Each row shows the region name, and shows a letter header when its letter differs from the
 * previous row's, so the list has to be sorted by letter for each letter to get one header.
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

import java.util.List;

/**
 * 城市列表的适配器：每个字母的第一个城市上方显示该字母
 */
public class CityListAdapter extends BaseAdapter {
	private Context context;
	// 为null时列表为空（搜索无结果）
	private List<AddressInfo> cities;

	public CityListAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<AddressInfo> cities) {
		this.cities = cities;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return cities == null ? 0 : cities.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this and getView need a non-null list; the ListView asks only for
		// positions below the count, which is 0 when the list is null.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_city, parent, false);
		}
		TextView letterView = (TextView) convertView.findViewById(R.id.letter_tv);
		TextView cityView = (TextView) convertView.findViewById(R.id.city_tv);
		AddressInfo city = cities.get(position);
		String letter = city.getLetter();
		// 与上一个城市的字母不同时才显示字母
		if (position == 0 || !letter.equals(cities.get(position - 1).getLetter())) {
			letterView.setText(letter);
			letterView.setVisibility(View.VISIBLE);
		} else {
			letterView.setVisibility(View.GONE);
		}
		cityView.setText(city.getRegionName());
		return convertView;
	}
}
