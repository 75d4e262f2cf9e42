/*
 * Drives a pager of full-screen guide images. The constructor inflates one item view per entry of
 * pageImages; instantiateItem then decodes that page's image at screen size into the view, adds it
 * to the pager and returns the view itself as the page key, which isViewFromObject matches by
 * identity. Only the last page gets a visible button, and its click goes to a PageClickListener
 * that reads this adapter's listener and views fields directly.
 */
package com.telrivia.admin.pageradapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.telrivia.admin.R;
import com.telrivia.admin.util.ImageUtil;
import com.telrivia.admin.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class IndexAdapter extends PagerAdapter {
    /**
     * Read by PageClickListener; while null, a click on the last page's button does nothing.
     */
    OnButtonClickListener listener;
    /**
     * Built once in the constructor and reused on every instantiateItem; PageClickListener empties
     * it and sets it to null.
     */
    List<View> views;
    // 引导页图片资源
    private int[] pageImages = {R.mipmap.no,
            R.mipmap.tuo, R.mipmap.three,R.mipmap.four};
    private Context context;

    public IndexAdapter(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        views = new ArrayList<View>();

        // One view per image, so with four images getCount returns 4 and positions 0 to 3 map
        // one-to-one to pageImages.
        for (int i = 0, len = pageImages.length; i < len; i++) {
            views.add(inflater.inflate(R.layout.index_viewpager_adapter_item, null));
        }
    }

    public void setListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    // 从指定位置销毁Item
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    // 获取Item个数
    @Override
    public int getCount() {
        return views.size();
    }

    // 初始化指定位置的Item
    @Override
    public Object instantiateItem(View container, int position) {
        // The bitmap is decoded again each time a page is instantiated, even though the view
        // itself is reused.
        View v = views.get(position);
        ImageView iv = (ImageView) v.findViewById(R.id.index_viewpager_adapter_item_iv);
        iv.setImageBitmap(ImageUtil.decodeSampledResource(
                context.getResources(), pageImages[position],
                ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight()));
        ImageView button = (ImageView) v.findViewById(R.id.index_viewpager_adapter_item_btn);
        // With four views only position 3 takes this branch; other pages keep the button as the
        // layout defines it.
        if (position == views.size() - 1) {
            button.setBackgroundResource(R.mipmap.index_btn);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new PageClickListener(IndexAdapter.this, position));
        }
        ((ViewPager) container).addView(v);
        return v;
    }

    // 判断是否由对象生成界面
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    public interface OnButtonClickListener {
        public void onButtonClick(int position);
    }
}
