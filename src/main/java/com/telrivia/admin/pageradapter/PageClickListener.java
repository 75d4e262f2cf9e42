/*
 * Handles the button on the last guide page. If the adapter has a listener, it recycles each page
 * view's drawing-cache bitmap, then empties and nulls the adapter's view list, and only after that
 * reports the clicked position to the listener.
 */
package com.telrivia.admin.pageradapter;

import android.graphics.Bitmap;
import android.view.View;

class PageClickListener implements View.OnClickListener {
    final IndexAdapter adapter;
    final int position;

    PageClickListener(IndexAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Without a listener nothing is released, and the views stay usable.
        if (adapter.listener != null) {
            for (View v : adapter.views) {
                v.setDrawingCacheEnabled(true);
                Bitmap bitmap = v
                        .getDrawingCache();
                v.setDrawingCacheEnabled(false);
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }

            adapter.views.clear();
            adapter.views = null;

            adapter.listener.onButtonClick(position);
        }
    }
}
