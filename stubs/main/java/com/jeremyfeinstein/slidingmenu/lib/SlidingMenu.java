/*
 * A small stand-in for the SlidingMenu library, written for this project (not the library's
 * code). It holds only what NavigationActivity uses: a left menu, a right (secondary) menu and
 * the content, with the content moved aside while a menu is open.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends ViewGroup {

	/** Mode: menus on both sides. */
	public static final int LEFT_RIGHT = 2;
	/** Touch mode: the content cannot be dragged to open a menu. */
	public static final int TOUCHMODE_NONE = 2;

	/** Draws a menu with the fraction (0 closed .. 1 open) it is open. */
	public interface CanvasTransformer {
		void transformCanvas(Canvas canvas, float percentOpen);
	}

	private static final int CLOSED = 0, LEFT_OPEN = 1, RIGHT_OPEN = 2;

	private final FrameLayout mMenu, mSecondaryMenu, mContent;
	private int mOpen = CLOSED;
	/** Set when a menu has just closed, so the transformer is told once it is at 0. */
	private boolean mNotifyClosed;

	private int mMode, mTouchModeAbove, mBehindOffset, mShadowWidth;
	private int mShadowDrawableRes, mSecondaryShadowDrawableRes;
	private float mFadeDegree;
	private CanvasTransformer mTransformer;

	public SlidingMenu(Context context) {
		super(context);
		mMenu = new FrameLayout(context);
		mSecondaryMenu = new FrameLayout(context);
		mContent = new FrameLayout(context);
		mMenu.setVisibility(View.GONE);
		mSecondaryMenu.setVisibility(View.GONE);
		// The content is added last so it is drawn above the menus.
		addView(mMenu);
		addView(mSecondaryMenu);
		addView(mContent);
	}

	/** Puts the layout into the left menu. */
	public void setMenu(int layoutRes) {
		mMenu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, mMenu, true);
	}

	/** Puts the layout into the right menu. */
	public void setSecondaryMenu(int layoutRes) {
		mSecondaryMenu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, mSecondaryMenu, true);
	}

	/** Shows the view as the content above the menus. */
	public void setContent(View view) {
		mContent.removeAllViews();
		mContent.addView(view, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * The mode is only stored here, and both menus always exist. The library uses the mode to
	 * decide which sides get a menu.
	 */
	public void setMode(int mode) {
		mMode = mode;
	}

	public void setShadowWidthRes(int resId) {
		mShadowWidth = getResources().getDimensionPixelSize(resId);
	}

	/**
	 * This drawable is kept but never drawn, whereas the library paints the shadow along the
	 * content's edge.
	 */
	public void setShadowDrawable(int resId) {
		mShadowDrawableRes = resId;
	}

	public void setSecondaryShadowDrawable(int resId) {
		mSecondaryShadowDrawableRes = resId;
	}

	/** The part of the content left in sight while a menu is open. */
	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getResources().getDimensionPixelSize(resId);
		requestLayout();
	}

	/**
	 * The value is stored and never read, so the menu does not fade. The library darkens the
	 * behind view by this degree as it opens.
	 */
	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
	}

	/**
	 * The mode is stored only. Here the content can never be dragged, whatever the mode, while the
	 * library lets a swipe on the content open a menu unless the mode is TOUCHMODE_NONE.
	 */
	public void setTouchModeAbove(int mode) {
		mTouchModeAbove = mode;
	}

	public void setBehindCanvasTransformer(CanvasTransformer transformer) {
		mTransformer = transformer;
	}

	/** Opens the left menu. */
	public void showMenu() {
		// The menu jumps straight to open. The library's showMenu instead scrolls the content
		// across with an animation.
		setOpen(LEFT_OPEN);
	}

	/** Opens the right menu. */
	public void showSecondaryMenu() {
		setOpen(RIGHT_OPEN);
	}

	/** Closes any open menu. */
	public void showContent() {
		setOpen(CLOSED);
	}

	private void setOpen(int open) {
		if (mOpen != CLOSED && open == CLOSED) {
			mNotifyClosed = true;
		}
		mOpen = open;
		mMenu.setVisibility(open == LEFT_OPEN ? View.VISIBLE : View.GONE);
		mSecondaryMenu.setVisibility(open == RIGHT_OPEN ? View.VISIBLE : View.GONE);
		requestLayout();
		invalidate();
	}

	private int menuWidth(int width) {
		return Math.max(0, width - mBehindOffset);
	}

	/** How far (0..1) the open menu is shown, from where the content lies. */
	private float percentOpen() {
		int w = menuWidth(getWidth());
		return w == 0 ? 0 : Math.min(1f, Math.abs(mContent.getLeft()) / (float) w);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int h = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		int menuW = MeasureSpec.makeMeasureSpec(menuWidth(width), MeasureSpec.EXACTLY);
		mMenu.measure(menuW, h);
		mSecondaryMenu.measure(menuW, h);
		mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), h);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l, height = b - t;
		int menuW = menuWidth(width);
		int x = mOpen == LEFT_OPEN ? menuW : mOpen == RIGHT_OPEN ? -menuW : 0;
		mMenu.layout(0, 0, menuW, height);
		mSecondaryMenu.layout(width - menuW, 0, width, height);
		mContent.layout(x, 0, x + width, height);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (child == mContent || mTransformer == null) {
			return super.drawChild(canvas, child, drawingTime);
		}
		canvas.save();
		mTransformer.transformCanvas(canvas, percentOpen());
		boolean more = super.drawChild(canvas, child, drawingTime);
		canvas.restore();
		return more;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// A closed menu is not drawn; the transformer still hears it is closed, so whatever it
		// changed (NavigationActivity scales its content) goes back.
		if (mNotifyClosed && mOpen == CLOSED && mTransformer != null) {
			canvas.save();
			mTransformer.transformCanvas(canvas, 0f);
			canvas.restore();
		}
		mNotifyClosed = false;
	}

	/** While a menu is open, a tap on the content part still in sight closes it. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mOpen != CLOSED && onContent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mOpen == CLOSED) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_UP && onContent(ev)) {
			showContent();
		}
		return true;
	}

	private boolean onContent(MotionEvent ev) {
		return ev.getX() >= mContent.getLeft() && ev.getX() < mContent.getRight();
	}
}
