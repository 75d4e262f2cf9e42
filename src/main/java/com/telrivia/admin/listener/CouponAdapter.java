/*
 * Renders the coupon list for a ListView. setData swaps in a new list, and getView fills a
 * recycled row through a ViewHolder. The adapter itself is every row's click listener: it reads
 * the row's current position from the holder tag and passes it to the ResultCallback.
 */
package com.telrivia.admin.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrivia.admin.R;
import com.telrivia.admin.callback.ResultCallback;
import com.telrivia.admin.model.ArticleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表。ArticleInfo: couponName 名称, intro 说明, validity 有效期, money 金额,
 * couponType 类型（"1" 现金券）, status "0" 可兑换 / "1" 已兑换 / "2" 已过期。
 * 点击一行时把它在列表中的位置报给监听。
 */
public class CouponAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	/**
	 * Starts as an empty list, so getCount returns 0 before setData is called; getCount has no
	 * null check, so setData must be given a non-null list.
	 */
	private List<ArticleInfo> coupons = new ArrayList<ArticleInfo>();
	private ResultCallback listener;

	public CouponAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<ArticleInfo> coupons) {
		this.coupons = coupons;
		notifyDataSetChanged();
	}

	public void setOnItemClickListener(ResultCallback listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_fragment_coupon2, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.item_fragment_coupon_name);
			holder.intr = (TextView) convertView.findViewById(R.id.item_fragment_coupon_intr_tv);
			holder.validity = (TextView) convertView.findViewById(R.id.item_fragment_coupon_validity);
			holder.money = (TextView) convertView.findViewById(R.id.item_fragment_coupon_money);
			holder.status = (TextView) convertView.findViewById(R.id.item_fragment_coupon_status);
			convertView.setTag(holder);
			// The click listener is attached once, when the row is inflated; recycled rows keep
			// it, and only their holder position is updated below.
			convertView.setOnClickListener(this);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ArticleInfo coupon = coupons.get(position);
		// Rewritten on every bind, so a recycled row reports the position it shows now rather than
		// the one it was created for.
		holder.position = position;
		holder.name.setText(coupon.getCouponName());
		holder.intr.setText(coupon.getIntro());
		holder.validity.setText(String.format(context.getString(R.string.coupon_validity), coupon.getValidity()));
		// A money of "0" leaves the field blank, while "15" shows as ¥15.
		holder.money.setText("0".equals(coupon.getMoney()) ? "" : "¥" + coupon.getMoney());
		if ("1".equals(coupon.getStatus())) {
			holder.status.setText(R.string.ordey_exchange);
		} else if ("2".equals(coupon.getStatus())) {
			holder.status.setText(R.string.be_overdue);
		} else {
			// Any status other than "1" or "2", null included, shows the exchange-now text.
			holder.status.setText(R.string.now_exchange);
		}
		// 只有可兑换的显示为可点的样子
		holder.status.setEnabled("0".equals(coupon.getStatus()));
		return convertView;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			// The position goes in the id argument and the data argument is null, so the listener
			// has to look the coupon up by position itself.
			listener.onResult(((ViewHolder) v.getTag()).position, null);
		}
	}

	static class ViewHolder {
		TextView name;
		TextView intr;
		TextView validity;
		TextView money;
		TextView status;
		int position;
	}
}
