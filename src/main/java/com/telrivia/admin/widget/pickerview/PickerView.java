/*
 * A bottom-sheet dialog with three option columns. setPicker stores the nested option lists, hides
 * the second or third column when its data is null, and fills all three from the first entry.
 * fillColumns is the single place that fills columns, and it goes in order from column 1 to column
 * 3. When linkage is on, the first two columns' change listeners call it to refill the columns
 * after them. Submit reports the three selected indices and dismisses the dialog. Cancel, back and
 * touching outside go through cancel, which first notifies onDismiss.
 */
package com.telrivia.admin.widget.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.telrivia.admin.R;

import java.util.ArrayList;

/**
 * 三级选项选择器，从底部弹出。联动时省份改变刷新城市和区县列，城市改变刷新区县列。
 */
public class PickerView extends Dialog implements View.OnClickListener {
	private final OptionColumn column1;
	private final OptionColumn column2;
	private final OptionColumn column3;
	private ArrayList<String> options1Items;
	private ArrayList<ArrayList<String>> options2Items;
	private ArrayList<ArrayList<ArrayList<String>>> options3Items;
	private boolean linkage;
	private OnPickerListener listener;

	public PickerView(Context context) {
		super(context, android.R.style.Theme_Dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pw_options);
		Window window = getWindow();
		// A transparent window background lets the layout's own background show.
		window.setBackgroundDrawable(new ColorDrawable(0));
		// Together with the full-width layout below, this anchors the dialog to the bottom edge.
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(true);

		// Labels are found by their tag within the window's view tree, not by id.
		column1 = new OptionColumn((NumberPicker) findViewById(R.id.options1),
				(TextView) getWindow().getDecorView().findViewWithTag("label1"));
		column2 = new OptionColumn((NumberPicker) findViewById(R.id.options2),
				(TextView) getWindow().getDecorView().findViewWithTag("label2"));
		column3 = new OptionColumn((NumberPicker) findViewById(R.id.options3),
				(TextView) getWindow().getDecorView().findViewWithTag("label3"));
		column1.picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Changing column 1 resets columns 2 and 3 to their first entries. Without
				// linkage, changing it does nothing.
				if (linkage) {
					fillColumns(newVal, 0, 0);
				}
			}
		});
		column2.picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				if (linkage) {
					// Only column 3 is refilled here. Column 1 is refilled with its current value,
					// so it stays where it is.
					fillColumns(column1.picker.getValue(), newVal, 0);
				}
			}
		});
		findViewById(R.id.btnSubmit).setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);
	}

	/**
	 * 设置三列数据；options2Items、options3Items为null时不显示对应的列
	 */
	public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items,
			ArrayList<ArrayList<ArrayList<String>>> options3Items, boolean linkage) {
		this.options1Items = options1Items;
		this.options2Items = options2Items;
		this.options3Items = options3Items;
		this.linkage = linkage;
		// A hidden column is still filled, with a single blank item, so its value reads 0.
		column2.setShown(options2Items != null);
		column3.setShown(options3Items != null);
		// Also resets any earlier selection.
		fillColumns(0, 0, 0);
	}

	public void setLabels(String label1, String label2, String label3) {
		column1.label.setText(label1);
		column2.label.setText(label2);
		column3.label.setText(label3);
	}

	/**
	 * Needs setPicker to have run first, because filling reads the stored lists; with none stored,
	 * every column shows one blank entry. Out-of-range values are clamped.
	 */
	public void setSelectOptions(int option1, int option2, int option3) {
		fillColumns(option1, option2, option3);
	}

	public void setOnSelectListener(OnPickerListener listener) {
		this.listener = listener;
	}

	// 不联动时第二、三列固定用第一组数据
	private void fillColumns(int option1, int option2, int option3) {
		// Column 1 is filled first so its clamped value is used below. For example, option1 9 with
		// 3 items selects 2, and the second list is taken from index 2.
		column1.fill(options1Items, option1);
		int index1 = linkage ? column1.picker.getValue() : 0;
		// A missing sublist, or an index beyond it, gives an empty column instead of an exception.
		column2.fill(options2Items == null || index1 >= options2Items.size() ? null : options2Items.get(index1), option2);
		int index2 = linkage ? column2.picker.getValue() : 0;
		ArrayList<ArrayList<String>> cities = options3Items == null || index1 >= options3Items.size()
				? null : options3Items.get(index1);
		// Column 3 is indexed by both the column 1 and column 2 choices, using the stored
		// three-level list.
		column3.fill(cities == null || index2 >= cities.size() ? null : cities.get(index2), option3);
	}

	/**
	 * 返键或点击外部关闭时也通知onDismiss
	 */
	@Override
	public void cancel() {
		if (listener != null) {
			// Runs before the dialog closes.
			listener.onDismiss();
		}
		super.cancel();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnSubmit) {
			if (listener != null) {
				// Reports indices, not the text values. A hidden or empty column reports 0.
				listener.onSelected(column1.picker.getValue(), column2.picker.getValue(), column3.picker.getValue());
			}
			// Closing with dismiss does not go through cancel, so onDismiss is not called on
			// submit.
			dismiss();
		} else {
			// Any other clicked view, which here is only the cancel button, goes through cancel so
			// the listener hears onDismiss.
			cancel();
		}
	}

	/**
	 * 选择结果回调
	 */
	public interface OnPickerListener {
		void onDismiss();

		void onSelected(int option1, int option2, int option3);
	}
}
