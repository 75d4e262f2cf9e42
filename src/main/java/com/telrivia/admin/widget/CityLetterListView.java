/*
 * A vertical index bar that splits its height into 27 equal slots, one each for "#" and A to Z. It
 * draws every letter and highlights the touched one. Touch events map the finger's y position to a
 * slot. The listener is called only when the slot changes, and releasing or cancelling the touch
 * clears the highlight and background.
 */
package com.telrivia.admin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引条：自上而下画出"#"和A-Z，手指所在的字母变化时回调
 */
public class CityLetterListView extends View {
	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private OnTouchingLetterChangedListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	// 当前按下的字母下标，-1表示未按下
	private int chosenIndex = -1;

	public CityLetterListView(Context context) {
		super(context);
	}

	public CityLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CityLetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		// Each letter gets an equal slice of the view height.
		float letterHeight = (float) getHeight() / LETTERS.length;
		// Text size is 80% of a slot, but no more than 14dp.
		paint.setTextSize(Math.min(letterHeight * 0.8f, 14 * getResources().getDisplayMetrics().density));
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == chosenIndex ? Color.parseColor("#3399FF") : Color.parseColor("#535353"));
			paint.setFakeBoldText(i == chosenIndex);
			// ascent is negative, so this centres the glyph box in its slot. For example, a 20px
			// slot with ascent -11 and descent 3 gives a baseline 14px below the slot top.
			float y = letterHeight * i + (letterHeight - paint.ascent() - paint.descent()) / 2;
			canvas.drawText(LETTERS[i], width / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Maps y to a slot. For example, height 540 gives 20px per letter, so y=45 is index 2,
		// "B". A finger dragged above or below the view gives -1 or 27 or more.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			setBackgroundColor(Color.parseColor("#40000000"));
			// Out-of-range indices keep the current choice. Repeating the same letter causes no
			// callback or redraw.
			if (index != chosenIndex && index >= 0 && index < LETTERS.length) {
				chosenIndex = index;
				if (listener != null) {
					listener.onTouchingLetterChanged(LETTERS[index]);
				}
				invalidate();
			}
			break;
		// ACTION_UP, ACTION_CANCEL and any other action end the selection.
		default:
			setBackgroundColor(Color.TRANSPARENT);
			chosenIndex = -1;
			invalidate();
			break;
		}
		// Claiming every event keeps the MOVE and UP events coming to this view.
		return true;
	}

	/**
	 * 触摸的字母改变时回调
	 */
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String letter);
	}
}
