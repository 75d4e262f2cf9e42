/*
 * An ImageView that draws its image cropped to a centred circle inside the padding. A fill colour
 * can go under the image and a stroked ring over it. Border width, colour, overlay and fill come
 * from XML attributes; the context-only constructor uses the defaults. onDraw computes the centre
 * and radii on each draw. updateShader rebuilds the BitmapShader only when the drawable or view
 * size changes, and toBitmap turns any drawable into a bitmap for that shader.
 */
package com.telrivia.admin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telrivia.admin.R;

/**
 * 圆形头像：图片居中裁剪成圆形，外加一圈边框
 */
public class CircleImageView extends ImageView {
	/**
	 * Holds the image as a BitmapShader, so drawing a circle with this paint paints the cropped
	 * image.
	 */
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int borderWidth;
	private int borderColor = Color.BLACK;
	// 边框是否压在图片上
	private boolean borderOverlay;
	private int fillColor = Color.TRANSPARENT;
	// 上次绘制用的图片，变化时重建着色器
	private Drawable shaderDrawable;
	private int shaderWidth;
	private int shaderHeight;

	public CircleImageView(Context context) {
		super(context);
		init();
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Reading attributes before init matters, because init copies these fields into the
		// paints.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
		borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);
		borderColor = a.getColor(R.styleable.CircleImageView_civ_border_color, Color.BLACK);
		borderOverlay = a.getBoolean(R.styleable.CircleImageView_civ_border_overlay, false);
		fillColor = a.getColor(R.styleable.CircleImageView_civ_fill_color, Color.TRANSPARENT);
		a.recycle();
		init();
	}

	private void init() {
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
		borderPaint.setColor(borderColor);
		fillPaint.setColor(fillColor);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (width <= 0 || height <= 0) {
			return;
		}
		float cx = getPaddingLeft() + width / 2;
		float cy = getPaddingTop() + height / 2;
		// A stroke is centred on its circle, so borderRadius puts the ring just inside the
		// content. For example, 100x100 with border 4 gives 48, and the stroke covers radii 46 to
		// 50.
		float borderRadius = (Math.min(width, height) - borderWidth) / 2;
		// Without overlay, the image ends at 46 in that example, where the ring starts. With
		// overlay it runs to 50 and the ring covers its edge.
		float radius = borderOverlay ? Math.min(width, height) / 2 : borderRadius - borderWidth / 2f;

		// Drawn before the image, so the fill shows only through transparent parts of the image.
		if (fillColor != Color.TRANSPARENT) {
			canvas.drawCircle(cx, cy, radius, fillPaint);
		}
		// When there is no drawable or it cannot be converted, only the fill and border are drawn.
		if (updateShader(cx, cy, radius)) {
			canvas.drawCircle(cx, cy, radius, bitmapPaint);
		}
		if (borderWidth > 0) {
			canvas.drawCircle(cx, cy, borderRadius, borderPaint);
		}
	}

	/**
	 * 按当前图片和大小准备着色器，没有图片时返回false
	 */
	private boolean updateShader(float cx, float cy, float radius) {
		Drawable drawable = getDrawable();
		// Reuses the cached shader. The drawable is compared by identity, so changing a drawable's
		// contents in place is not picked up.
		if (drawable == shaderDrawable && shaderWidth == getWidth() && shaderHeight == getHeight()) {
			return drawable != null && bitmapPaint.getShader() != null;
		}
		shaderDrawable = drawable;
		shaderWidth = getWidth();
		shaderHeight = getHeight();
		// Clearing the shader first means a failed conversion leaves nothing stale to draw.
		bitmapPaint.setShader(null);
		Bitmap bitmap = toBitmap(drawable);
		if (bitmap == null) {
			return false;
		}
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		// 居中裁剪到圆的外接正方形
		float size = radius * 2;
		// Scales the shorter side to the diameter. For example, a 200x100 bitmap with radius 46
		// gives scale 0.92, 184x92, centred; the extra width falls outside the circle.
		float scale = size / Math.min(bitmap.getWidth(), bitmap.getHeight());
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
		shader.setLocalMatrix(matrix);
		bitmapPaint.setShader(shader);
		return true;
	}

	private static Bitmap toBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			// A BitmapDrawable's own bitmap is used without copying.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables with no intrinsic size report -1, so they are rendered at 2x2 pixels at least.
		int w = Math.max(drawable.getIntrinsicWidth(), 2);
		int h = Math.max(drawable.getIntrinsicHeight(), 2);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
