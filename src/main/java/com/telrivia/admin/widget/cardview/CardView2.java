/*
 * Shows a stack of profile-image cards that the user swipes left or right, with optional timed
 * auto-play. setData resets the state, and addCards inflates up to visibleCount cards, caching
 * views by slot and inserting each new one at the back of the stack. Every touch is taken by this
 * view and fed to a GestureDetector, whose callbacks drag, tap, fling or resume auto-play.
 * swipeCard animates the top card out, and SwipeEndListener removes it and calls layoutCards,
 * which tops up and restyles the stack. The interactive flag is off while a swipe animates, and
 * both the gestures and AutoPlayTask check it.
 */
package com.telrivia.admin.widget.cardview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.telrivia.admin.R;
import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.model.UserProfile;
import com.telrivia.admin.util.ScreenUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CardView2 extends FrameLayout implements GestureDetector.OnGestureListener{
    private Rect touchRect;
    private LayoutInflater inflater;
    private List<UserProfile> data;
    View curView;
    private OnCardClickListener listener;
    /**
     * Number of cards kept in the stack; addCards fills up to it and the scale and offset math
     * divides by it.
     */
    private int visibleCount = 3;
    /**
     * Vertical step in pixels between stacked cards; onMeasure adds (visibleCount - 1) of them to
     * a wrapped height.
     */
    private int itemSpace = 20;
    private float stackScaleY = .95f;
    /**
     * Smallest horizontal scale; the cards nearer the front get baseScale plus a fraction of 0.2.
     */
    private float baseScale = 0.72f;
    /**
     * Card views keyed by slot, reused when addCards comes back to the same slot.
     */
    private SparseArray<View> viewCache = new SparseArray<>();
    private int dataSize = 0;
    /**
     * Delay in milliseconds between auto-play swipes, replaced by each startAutoPlay call.
     */
    long interval = 2000;
    private boolean autoPlayEnabled = true;
    /**
     * True from startAutoPlay until stopAutoPlay, while an AutoPlayTask chain is queued.
     */
    boolean autoPlaying;
    float downX;
    /**
     * Horizontal offset that a dragged or tapped card is put back to.
     */
    float resetX = 0;
    float downY;
    /**
     * False from the start of a swipe until layoutCards finishes the restack; gestures and
     * auto-play do nothing in that time.
     */
    boolean interactive = true;
    Handler handler = new Handler();
    Runnable autoPlayTask = new AutoPlayTask(this);
    /**
     * Count of cards added since setData; it picks both the data item and the cache slot.
     */
    private int nextIndex;
    FrameLayout.LayoutParams cardLayoutParams;
    GestureDetector gestureDetector;

    public CardView2(Context context) {
        super(context);
        init();
    }
    public CardView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public CardView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    private void init() {
        touchRect = new Rect();
        inflater = LayoutInflater.from(getContext());
        // Every card fills the view below an 8dp top margin.
        cardLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        cardLayoutParams.setMargins(0, ScreenUtil.dpToPx(8.0F),0,0);
        gestureDetector = new GestureDetector(this);
    }
    /**
     * Uses the layout bounds moved by the vertical translation, so the hit test in onDown matches
     * where the shifted top card is drawn; horizontal translation and scale are left out.
     */
    public static Rect fillViewBounds(Rect rect, View view) {
        rect.left = view.getLeft();
        rect.right = view.getRight();
        rect.top = (int) (view.getTop() + ViewHelper.getTranslationY(view));
        rect.bottom = (int) (view.getBottom() + ViewHelper.getTranslationY(view));
        return rect;
    }
    @Override
    public void onLongPress(MotionEvent e) {
        // A long press restarts the auto-play that onDown stopped.
        if (autoPlayEnabled)
            startAutoPlay(interval);
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        if (curView == null)
            return true;
        // A tap snaps a dragged card back before the listener hears of it.
        if (interactive)
            ViewHelper.setTranslationX(curView, resetX);
        if (listener != null)
            listener.onCardTap(curView);
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an AT_MOST spec, a side takes the largest child plus padding, and the height also
        // gains the stack offsets. For example, a 300px child with no padding and the defaults
        // gives 300 + 2 * 20 = 340. Other modes keep the spec size.
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        int count = getChildCount();
        int maxHeight = 0;
        int maxWidth = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childHeight = child.getMeasuredHeight();
            int childWidth = child.getMeasuredWidth();
            maxHeight = childHeight > maxHeight ? childHeight : maxHeight;
            maxWidth = childWidth > maxWidth ? childWidth : maxWidth;
        }
        maxWidth += getPaddingLeft() + getPaddingRight();
        maxHeight += getPaddingTop() + getPaddingBottom();
        maxHeight += (visibleCount - 1) * itemSpace;
        if (wMode == MeasureSpec.AT_MOST) {
            wSize = maxWidth;
        }
        if (hMode == MeasureSpec.AT_MOST) {
            hSize = maxHeight;
        }
        setMeasuredDimension(wSize, hSize);
    }

    /**
     * Every touch pauses auto-play. The top card is disabled here and enabled again only in
     * SwipeEndListener. A touch outside its shifted bounds resumes auto-play at once.
     */
    @Override
    public boolean onDown(MotionEvent event) {
        if (autoPlayEnabled)
            stopAutoPlay();
        if (interactive) {
            downX = event.getX();
            downY = event.getY();
            curView = getChildAt(getChildCount() - 1);
            if (curView == null)
                return true;
            curView.setEnabled(false);
            touchRect = fillViewBounds(touchRect, curView);
            if (!touchRect.contains((int) downX, (int) downY)) {
                if (autoPlayEnabled)
                    startAutoPlay(interval);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (curView == null)
            return true;
        if (interactive) {
            // distanceX is the previous x minus the current one, so subtracting it moves the card
            // with the finger; a 15px drag right gives distanceX -15 and adds 15.
            float translationX = ViewHelper.getTranslationX(curView) - distanceX;
            ViewHelper.setTranslationX(curView, translationX);
            if (listener != null)
            {
                listener.onCardScroll(curView, distanceX);
            }

        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling counts only if the finger moved more than 10px sideways with nonzero horizontal
        // speed; leftward maps to direction 1 and rightward to 2.
        if (e1.getX() - e2.getX() > 10 && Math.abs(velocityX) > 0) {
            if (interactive)
               swipeCard(1);
        } else if (e2.getX() - e1.getX() > 10 && Math.abs(velocityX) > 0) {
            if (interactive)
                swipeCard(2);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Taking every touch from the cards lets this view's onTouchEvent drive all gestures.
        return true;
    }

    // direction 1 slides the top card out to the left, 2 to the right
    void swipeCard(int direction)
    {
        // The top card is the last child, since addCards inserts each new card at index 0.
        curView = getChildAt(getChildCount() - 1);
        if (curView == null)
            return;
        // Blocks gestures, the release snap-back in onTouchEvent and AutoPlayTask until
        // layoutCards sets it back.
        interactive = false;
        ViewPropertyAnimator animator = ViewPropertyAnimator.animate(curView);
        if (direction == 1) {
            // Slides the card one full width on from wherever a drag left it, over 250ms.
            animator.translationX(ViewHelper.getTranslationX(curView) - curView.getWidth()).setListener(null).setDuration(250);
        } else if (direction == 2) {
            animator.translationX(ViewHelper.getTranslationX(curView) + curView.getWidth()).setListener(null).setDuration(250);
        }
        if (listener != null)
            listener.onSwipeStart();
        // Replaces the null listener set above, so SwipeEndListener runs when the slide ends.
        animator.setListener(new SwipeEndListener(this));
    }

    private void stackCard(View child)
    {
        if (child == null)
            return;
        // With three visible cards the top card gets scaleX 2/3 * 0.2 + 0.72, about 0.853, and
        // sits 2 * 20 = 40px down, at the front of the stack. It becomes curView and the listener
        // is told.
        float scale = ((float) (visibleCount - 1)) / visibleCount * 0.2f + baseScale;
        int space = (visibleCount - 1) * itemSpace;
        curView = child;
        ViewHelper.setScaleX(child, scale);
        ViewHelper.setScaleY(child, stackScaleY);
        ViewHelper.setTranslationY(child, space);
        if (listener != null)
            listener.onTopCardChanged(child);
    }

    final void layoutCards() {
        addCards();
        int childCount = getChildCount();
        View child;
        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);
            if (i == childCount - 1) {
                stackCard(child);
            } else if ((childCount == visibleCount && (i != 0)) || childCount < visibleCount) {
                // Cards below the top one get one step smaller and higher, about 0.787 wide and
                // 20px down. In a full stack the card at index 0 keeps the style addCards gave it,
                // while a short stack restyles every lower card this way.
                float scale = ((float) (visibleCount - 2)) / visibleCount * 0.2f + baseScale;
                int space = (visibleCount - 2) * itemSpace;
                ViewHelper.setScaleX(child, scale);
                ViewHelper.setScaleY(child, stackScaleY);
                ViewHelper.setTranslationY(child, space);
            }
        }
        // Ends the lock set in swipeCard and restarts the timer, which is how auto-play goes on
        // after each swipe.
        interactive = true;
        if (autoPlayEnabled)
            startAutoPlay(interval);

    }
    private void addCards(){
        View child;
        int position;
        UserProfile adv;
        // Tops the stack up to visibleCount, adding each card under the ones already there.
        while (getChildCount() < visibleCount){
            // The slot wraps at visibleCount when there are fewer items than cards, and otherwise
            // at the data size. For example, 5 items and nextIndex 7 give slot 2, while 2 items
            // and nextIndex 4 give slot 1.
            if (dataSize < visibleCount)
                position = nextIndex % visibleCount;
            else
                position = nextIndex % dataSize;
            child = viewCache.get(position);
            if (child == null)
            {
                child = inflater.inflate(R.layout.item_banner1 ,null);
                viewCache.put(position, child);
            }
            // A cached view is reused for a later item, so each card added is bound to, and
            // tagged with, the item it now shows.
            ImageView imageView = (ImageView) child.findViewById(R.id.item_banner_iv);
            // The item wraps at the data size, so the list must be non-empty for the remainder to
            // work.
            adv = data.get(nextIndex % dataSize);
            Picasso.with(TelriViaApplication.getInstance()).load(adv.getImageUrl()).placeholder(R.mipmap.adv_load_fail).into(imageView);
            child.setTag(nextIndex % dataSize);
            child.setLayoutParams(cardLayoutParams);
            // The first three cards after setData get falling offsets. nextIndex 0 gives about
            // 0.853 and 40px down, and 1 gives about 0.787 and 20px. Later ones get 0.72 and 0, at
            // the back of the stack.
            int index = Math.min(nextIndex, visibleCount - 1);
            float scale;
            if (index == 2)
                scale = 0;
            else
                scale = ((float) (visibleCount - index - 1)) / visibleCount;
            ViewHelper.setScrollX(child, 0);
            ViewHelper.setScrollY(child,0);
            ViewHelper.setScaleX(child, scale * 0.2f + baseScale);
            ViewHelper.setScaleY(child, stackScaleY);
            ViewHelper.setTranslationY(child, (visibleCount - index - 1) * itemSpace);
            ViewHelper.setTranslationX(child, 0);
            // A cached view may still be attached here, and addView rejects a child that already
            // has a parent.
            if (child.getParent()!=null)
                removeView(child);
            // Index 0 puts the new card at the back of the drawing order.
            addView(child, 0);
            nextIndex++;



        }
    }
    public void stopAutoPlay(){
        autoPlaying = false;
        // Drops every pending post on this handler, so a queued AutoPlayTask never runs.
        handler.removeCallbacksAndMessages(null);
    }
    public void startAutoPlay(long time){
        // Stopping first keeps a single AutoPlayTask chain queued.
        if (autoPlaying)
            stopAutoPlay();
        autoPlayEnabled = true;
        interval = time;
        autoPlaying = true;
        handler.postDelayed(autoPlayTask, time);
    }
    public View getCurView(){
        return curView;
    }
    public void setOnCardClickListener(OnCardClickListener listener){
        this.listener = listener;
    }
    /**
     * Resets the stack for a new list but does not restart auto-play; that waits for a later touch
     * or swipe.
     */
    public void setData(List<UserProfile> data){
        stopAutoPlay();
        this.data = data;
        dataSize = data.size();
        nextIndex = 0;
        viewCache.clear();
        // Clearing the views and the cache makes addCards inflate fresh cards, starting from slot
        // 0.
        removeAllViews();
        addCards();
    }
    public void setItemSpace(int space){
        itemSpace = space;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result is ignored and true is always returned, so the return values of
        // the gesture callbacks have no effect.
        gestureDetector.onTouchEvent(event);
        // A drag let go without a fling (which starts a swipe) scrolls the card back, telling the
        // listener as onScroll does, and restarts the timer that onDown stopped.
        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                && interactive && curView != null && ViewHelper.getTranslationX(curView) != resetX) {
            if (listener != null)
                listener.onCardScroll(curView, ViewHelper.getTranslationX(curView) - resetX);
            ViewHelper.setTranslationX(curView, resetX);
            if (autoPlayEnabled)
                startAutoPlay(interval);
        }
        return true;
    }

    public interface OnCardClickListener{
         void onTopCardChanged(View view);
         void onSwipeStart();
         void onCardTap(View view);
         void onCardScroll(View view,float distanceX);
    }
}
