/*
 * Wraps one NumberPicker and its label, and replaces the picker's list of choices safely.
 */
package com.telrivia.admin.widget.pickerview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * 选择器的一列：NumberPicker和它的标签
 */
class OptionColumn {
	final NumberPicker picker;
	final TextView label;

	OptionColumn(NumberPicker picker, TextView label) {
		this.picker = picker;
		this.label = label;
		// Blocking descendant focus keeps the picker's inner text field from taking focus and
		// being edited.
		picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		picker.setWrapSelectorWheel(false);
	}

	/**
	 * 换成新的选项并选中selected（超出时选最后一项）；没有选项时显示一个空项
	 */
	void fill(List<String> items, int selected) {
		int count = items == null ? 0 : items.size();
		// 先清掉旧选项，否则最大值与旧选项个数不符会抛异常
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		picker.setMaxValue(Math.max(count - 1, 0));
		picker.setDisplayedValues(count == 0 ? new String[] { "" } : items.toArray(new String[count]));
		// Clamps the selection into range. For example, selected 5 with 3 items gives 2, and 0
		// items gives 0, which is the blank entry.
		picker.setValue(Math.max(0, Math.min(selected, count - 1)));
		// Setting the range can change wrapping, so it is turned off again once the new range is
		// in place.
		picker.setWrapSelectorWheel(false);
	}

	/**
	 * Hides or shows the picker's parent view, not just the picker.
	 */
	void setShown(boolean shown) {
		((View) picker.getParent()).setVisibility(shown ? View.VISIBLE : View.GONE);
	}
}
