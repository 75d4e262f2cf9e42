/*
 * Makes a ListView as tall as all its rows, so it can sit inside a scrolling parent and show every
 * item at once.
 */
package com.telrivia.admin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 需要ListView显示多个全部列表项时使用 该ListView会根据Adapter动态调整高度
 * 
 */
public class DynamicListView extends ListView {
	public DynamicListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 支持listView内容动态变化
		super.onMeasure(
				widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
						MeasureSpec.AT_MOST));
	}

}
