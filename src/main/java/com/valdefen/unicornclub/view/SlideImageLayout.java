/*
 * Makes the views for the image carousel: one page per image and one dot per page.
 * setCircleImageLayout must run before getCircleImageLayout. getLinearLayout wraps a dot in its
 * sized, padded container.
 */
package com.valdefen.unicornclub.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.utils.Kit;

/**
 * Builds the pages and the index dots of the image carousel.
 */
public class SlideImageLayout {

	private final Context context;
	/**
	 * Empty until setCircleImageLayout runs, so getCircleImageLayout before that throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private ImageView[] circleViews = new ImageView[0];

	public SlideImageLayout(Context context) {
		this.context = context;
	}

	/**
	 * Creates count dots; the first one is marked selected.
	 */
	public void setCircleImageLayout(int count) {
		// Replaces any earlier dots; old dot views are not reused.
		circleViews = new ImageView[count];
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(context);
			// Only index 0 starts selected; moving the mark to other dots is up to the caller.
			dot.setBackgroundResource(i == 0 ? R.drawable.dot_selected : R.drawable.dot_none);
			circleViews[i] = dot;
		}
	}

	/**
	 * One carousel page showing the image.
	 */
	public View getSlideImageLayout(BitmapDrawable drawable) {
		ImageView imageView = new ImageView(context);
		// CENTER_CROP fills the page and crops the overflow rather than leaving bars.
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageDrawable(drawable);
		return imageView;
	}

	public ImageView getCircleImageLayout(int index) {
		// The same view object on every call for an index, so it can be added to only one parent.
		return circleViews[index];
	}

	/**
	 * Wraps a dot in a LinearLayout of width x height dp, with a little space around the dot.
	 */
	public LinearLayout getLinearLayout(View dot, int width, int height) {
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(new LinearLayout.LayoutParams(Kit.dp2px(width, context.getResources()),
				Kit.dp2px(height, context.getResources())));
		// The dot fills what the padding leaves. For example a 10 x 10 dp box with 2 dp padding on
		// each side leaves 6 x 6 dp.
		int padding = Kit.dp2px(2, context.getResources());
		layout.setPadding(padding, padding, padding, padding);
		layout.addView(dot, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return layout;
	}
}
