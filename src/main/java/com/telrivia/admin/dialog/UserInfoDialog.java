/*
 * Shows a bottom-anchored dialog listing the given strings as choices, with a cancel action. The
 * list gets a fixed height equal to all its rows plus the dividers, so every row fits within the
 * dialog's wrap-content height. Item taps and cancel go to helper listeners that are given this
 * dialog; items and listener are package-visible for them.
 */
package com.telrivia.admin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telrivia.admin.R;
import com.telrivia.admin.callback.ResultCallback;
import com.telrivia.admin.listener.InfoAdapter;
import com.telrivia.admin.widget.DynamicListView;

public class UserInfoDialog {
    private Context context;
    private Dialog dialog;
    private View contentView;
    private DynamicListView listView;
    private TextView cancelText;
    private InfoAdapter adapter;
    /**
     * Created during field initialisation with this dialog, before initView attaches it to the
     * list.
     */
    private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
    ResultCallback listener;
    String[] items;

    public UserInfoDialog(Context context, String[] items) {
        this.context = context;
        this.items = items;
        initView();
    }

    private void initView() {
        dialog = new Dialog(context, R.style.dialogTancStyle);

        contentView = LinearLayout.inflate(context, R.layout.dialog_modif_userinfo, null);

        listView = contentView.findViewById(R.id.dialog_modif_lv);
        cancelText = contentView.findViewById(R.id.dialog_modif_tv);
        adapter = new InfoAdapter(context, 1, items, null);
        listView.setAdapter(adapter);
        // Runs after setAdapter, because fitListViewHeight reads the adapter back from the list
        // and does nothing without one.
        fitListViewHeight(listView);
        listView.setOnItemClickListener(itemClickListener);
        cancelText.setOnClickListener(new DismissClickListener(this));
    }

    public void show() {
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimationDialog);
        dialog.show();
    }

    /**
     * 设置ListView的高度
     */
    public void fitListViewHeight(ListView listView) {
        // 获取设置高度的ListView对应的ListAdapter适配器对象
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter != null) { // listadapter不为空时，程序继续
            int totalHeight = 0;// listview的最终高度值，每次迭代时每行高度值都累加到这里

            // Each row is built fresh and measured with no size limit; for example, 3 rows of 120
            // px add up to 360.
            for (int i = 0; i < listAdapter.getCount(); i++) {//listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView);// listAdapter.getView(int
                // position,View
                // convertView,ViewGroup parent)通过该方法获得相应位置的view视图
                listItem.measure(0, 0);
                //获取子项view的宽高度
                totalHeight += listItem.getMeasuredHeight();// 统计所有子项的总高度
            }
            // Uses the layout params the list already has as a child of the inflated layout.
            ViewGroup.LayoutParams params = listView.getLayoutParams();//取listView的布局参数

            // Dividers sit only between rows, so there are count minus 1 of them: 3 rows of 120 px
            // with 2 px dividers give 360 + 4 = 364.
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            //listView.getDividerHeight()取子项之间的分隔符的高度
            // params.height最后得到整个ListView完整显示需要的高度;
            listView.setLayoutParams(params);
        }
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    public void dismiss() {
        // Does nothing when the dialog isn't showing, so repeat calls have no effect.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
