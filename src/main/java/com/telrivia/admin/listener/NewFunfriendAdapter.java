/*
 * Shows a list of friend requests: setData stores the OrderInfo list and refreshes the view, and
 * getCount and getView read from that same list. Each row shows an avatar loaded by Picasso, a
 * name, an intro and a status cell. When the status is "2", the status cell becomes an orange
 * agree button. That button gets an AgreeClickListener built from this adapter and the row
 * position, and the listener field is what it can reach. Row views are reused, so both status
 * branches set every property they touch.
 */
package com.telrivia.admin.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telrivia.admin.R;
import com.telrivia.admin.model.OrderInfo;
import com.telrivia.admin.util.StringUtil;

import java.util.List;

/**
 * 新的趣友（好友申请）列表的适配器。状态为"2"（等待我同意）的一行显示同意按钮，点击时把该行的位置
 * 交给listener；其余显示已添加。
 */
public class NewFunfriendAdapter extends BaseAdapter {
	/**
	 * Used to inflate rows and to look up colour resources.
	 */
	private Context context;
	// 为null时列表为空
	private List<OrderInfo> requests;
	// AgreeClickListener读取
	ActionListener listener;

	public NewFunfriendAdapter(Context context) {
		this.context = context;
	}

	public void setActionListener(ActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Keeps the given list itself, not a copy, then asks the list view to redraw.
	 */
	public void setData(List<OrderInfo> requests) {
		this.requests = requests;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return requests == null ? 0 : requests.size();
	}

	@Override
	public Object getItem(int position) {
		// Assumes setData has already supplied a list.
		return requests.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when there is no view to reuse. attachToRoot is false because the list
			// view adds the row itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_new_friend, parent, false);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.item_new_friend_img);
		TextView nameView = (TextView) convertView.findViewById(R.id.item_new_friend_name);
		TextView intrView = (TextView) convertView.findViewById(R.id.item_new_friend_intr);
		TextView statusView = (TextView) convertView.findViewById(R.id.item_new_friend_status);
		OrderInfo request = requests.get(position);
		// The placeholder icon shows until the avatar loads, or if it fails to load.
		Picasso.with(context).load(request.getAvatar()).placeholder(R.mipmap.icon1).into(imageView);
		// isEmpty is true for both null and "". For example, a request with name "" shows its
		// mobile number instead.
		if (!StringUtil.isEmpty(request.getName())) {
			nameView.setText(request.getName());
		} else {
			nameView.setText(request.getMobile());
		}
		// 验证信息
		intrView.setText(request.getIntro());
		// Comparing from the literal means a null status goes to the else branch instead of
		// throwing.
		if ("2".equals(request.getStatus())) {
			statusView.setText(R.string.agree);
			statusView.setTextColor(context.getResources().getColor(R.color.color_ffffff));
			statusView.setBackgroundResource(R.color.color_f39800);
			// A fresh listener is made on each bind, so a reused view always carries the position
			// of the row it now shows.
			statusView.setOnClickListener(new AgreeClickListener(this, position));
		} else {
			statusView.setText(R.string.agree_detail);
			statusView.setTextColor(context.getResources().getColor(R.color.color_999999));
			// Resource 0 removes the orange background left on a reused view.
			statusView.setBackgroundResource(0);
			// Clearing the listener and clickability stops a reused former agree cell from still
			// responding to taps.
			statusView.setOnClickListener(null);
			statusView.setClickable(false);
		}
		return convertView;
	}

	/**
	 * 同意按钮的回调：position为该行在列表中的位置
	 */
	public interface ActionListener {
		void onItemClick(int position, Object data);
	}
}
