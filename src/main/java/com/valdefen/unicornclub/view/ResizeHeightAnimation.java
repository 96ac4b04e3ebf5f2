/*
 * Animates a view's layout height by setting a new height each frame and asking for a new layout.
 * The caller sets the start and end heights with setParams before starting it.
 */
package com.valdefen.unicornclub.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Changes the layout height of a view from one value to another while it runs.
 */
public class ResizeHeightAnimation extends Animation {

	private final View view;
	/**
	 * Not final so one instance can be reused with new heights.
	 */
	private int fromHeight, toHeight;

	public ResizeHeightAnimation(View view) {
		this.view = view;
	}

	/**
	 * Heights in pixels; call before each start.
	 */
	public void setParams(int fromHeight, int toHeight) {
		this.fromHeight = fromHeight;
		this.toHeight = toHeight;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear between the two heights. For example from 0 to 200 at interpolatedTime 0.25 gives
		// 0 + 200 * 0.25 = 50; the cast drops any fraction.
		view.getLayoutParams().height = (int) (fromHeight + (toHeight - fromHeight) * interpolatedTime);
		// Changing the height field alone does not resize the view; requestLayout makes the new
		// height take effect.
		view.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		// true tells the framework the view's bounds change during the animation.
		return true;
	}
}
