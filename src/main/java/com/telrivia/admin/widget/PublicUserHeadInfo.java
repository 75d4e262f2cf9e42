/*
 * Builds a stack of text rows. Each add call inflates one TextView item and appends it to this
 * layout in call order, optionally centred, styled or rendered from HTML; addInfoItem is the
 * plain-text, unstyled case.
 */
package com.telrivia.admin.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrivia.admin.R;

/**
 *  公用头部信息自定义视图{基本信息，人头像信息}
 *
 */
public class PublicUserHeadInfo extends LinearLayout {
	private Context context;
	private LayoutInflater inflater;

	public PublicUserHeadInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 添加用户信息
	 * 
	 * @param text
	 * @param center
	 */
	public void addInfoItem(String text, boolean center) {
		addStyledInfoItem(text, false, center, 0);
	}

	/**
	 * 添加信息项，textAppearance为0时不设置文字样式
	 * 
	 * @param text
	 * @param useHtml
	 * @param center
	 * @param textAppearance
	 */
	public void addStyledInfoItem(String text, boolean useHtml,
			boolean center, int textAppearance) {
		// Inflated with no parent, so the item's own layout_ attributes are dropped and addView
		// gives it this layout's default params.
		TextView tvInfoItem = (TextView) inflater.inflate(
				R.layout.public_head_info_item, null);
		if (center) {
			tvInfoItem.setGravity(Gravity.CENTER);
		}

		// 0 keeps the look from the item layout; any other value is applied as a style resource.
		if (textAppearance != 0) {
			tvInfoItem.setTextAppearance(context, textAppearance);
		}

		if (useHtml) {
			tvInfoItem.setText(Html.fromHtml(text));
		} else {
			tvInfoItem.setText(text);
		}
		this.addView(tvInfoItem);
	}
}
