/*
 * A pager adapter that repeats a fixed set of page views endlessly. The constructor attaches a
 * click listener to each page that reports its index. instantiateItem maps any position to page p
 * % size and moves that single view into the pager.
 */
package com.valdefen.unicornclub.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Endless carousel: position p shows page p % size. There is only one view per page, so a page
 * is moved into the pager when needed and left there when its position is destroyed.
 */
public class SlideImageAdapter extends PagerAdapter {

	public interface OnItemClickListener {
		void onItemClick(int index);
	}

	private final ArrayList<View> imagePageViews;
	private OnItemClickListener onItemClickListener;

	public SlideImageAdapter(Context context, ArrayList<View> imagePageViews) {
		this.imagePageViews = imagePageViews;
		// Each listener holds its own index, so a click reports the page index, not the pager
		// position.
		for (int i = 0; i < imagePageViews.size(); i++) {
			final int index = i;
			imagePageViews.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(index);
					}
				}
			});
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	@Override
	public int getCount() {
		// A very large count lets the user swipe on and on; an empty list gives 0 so the modulo
		// below never divides by zero.
		return imagePageViews.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// For example with 3 pages, position 7 shows page 7 % 3 = 1.
		View view = imagePageViews.get(position % imagePageViews.size());
		// A view left in the pager from an earlier position is reused in place; one still in
		// another parent is taken out first, since a view can have only one parent.
		if (view.getParent() != container) {
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			container.addView(view);
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view may already serve another live position, so it stays in the pager, laid out
		// anew at the position it serves now.
		container.requestLayout();
	}
}
