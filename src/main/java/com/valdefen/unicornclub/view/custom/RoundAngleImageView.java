/*
 * An ImageView that clips its drawing to a rounded rectangle. onDraw rebuilds the path from the
 * current size on every frame. It always rounds the top corners and rounds the bottom ones only
 * when isShowHalf is false.
 */
package com.valdefen.unicornclub.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.valdefen.unicornclub.utils.Kit;

/**
 * ImageView drawn with rounded corners. While isShowHalf is true only the top corners are
 * rounded (the card continues below the image).
 */
public class RoundAngleImageView extends ImageView {

	private static final int DP_Radius = 6;

	/**
	 * Public and read in onDraw, so a change shows on the next redraw.
	 */
	public boolean isShowHalf = true;
	private final Path clipPath = new Path();
	private final RectF rect = new RectF();

	public RoundAngleImageView(Context context) {
		super(context);
		init();
	}

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// clipPath needs software drawing on older hardware-accelerated canvases
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is converted by Kit.dp2px on each draw.
		float r = Kit.dp2px((float) DP_Radius, getResources());
		// A zero radius leaves the bottom corners square.
		float b = isShowHalf ? 0 : r;
		rect.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		// The eight values are x/y radius pairs for top-left, top-right, bottom-right and
		// bottom-left, so the first four round the top and the last four the bottom.
		clipPath.addRoundRect(rect, new float[] { r, r, r, r, b, b, b, b }, Path.Direction.CW);
		// save and restore limit the clip to the image drawing alone.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
