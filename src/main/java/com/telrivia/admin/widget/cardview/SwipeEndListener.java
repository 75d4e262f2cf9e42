/*
 * Finishes a swipe when its slide-out animation ends. The card that left is enabled again,
 * detached, and its drawing-cache bitmap recycled. Then curView is cleared and layoutCards
 * restacks, adding the next card.
 */
package com.telrivia.admin.widget.cardview;

import android.graphics.Bitmap;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class SwipeEndListener extends AnimatorListenerAdapter {
    final CardView2 cardView;

    SwipeEndListener(CardView2 cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Undoes the setEnabled(false) from onDown before the view can be reused from the cache.
        cardView.curView.setEnabled(true);
        cardView.removeView(cardView.curView);
        cardView.curView.setDrawingCacheEnabled(true);
        Bitmap bitmap = cardView.curView.getDrawingCache();
        cardView.curView.setDrawingCacheEnabled(false);
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
        cardView.curView = null;
        cardView.layoutCards();
    }
}
