/*
 * Backs the profile option lists in two modes fixed at construction: mode 1 reads the string array
 * and any other mode reads the LoginInfo list. The count, the item and the row text all switch on
 * the same mode test.
 */
package com.telrivia.admin.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrivia.admin.R;
import com.telrivia.admin.model.LoginInfo;

import java.util.List;

/**
 * 资料选项适配器。mode 1：每个字符串一行（UserInfoDialog）；mode 2：每个LoginInfo一格，显示
 * getPassword()，isRemember()时为选中状态（CareDialog）
 */
public class InfoAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private int mode;
	private String[] strings;
	private List<LoginInfo> infos;

	public InfoAdapter(Context context, int mode, String[] strings, List<LoginInfo> infos) {
		inflater = LayoutInflater.from(context);
		this.mode = mode;
		this.strings = strings;
		this.infos = infos;
	}

	@Override
	public int getCount() {
		// Mode 1 uses only strings and other modes use only infos; a null source gives an empty
		// list.
		if (mode == 1) {
			return strings == null ? 0 : strings.length;
		}
		return infos == null ? 0 : infos.size();
	}

	@Override
	public Object getItem(int position) {
		return mode == 1 ? strings[position] : infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_modif_userinfo, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(R.id.item_modif_userinfo);
		if (mode == 1) {
			text.setText(strings[position]);
		} else {
			LoginInfo info = infos.get(position);
			text.setText(info.getCareName());
			// The selection state is set from the item on each bind, so a recycled row never keeps
			// the previous item's highlight.
			text.setSelected(info.isSelected());
		}
		return convertView;
	}
}
