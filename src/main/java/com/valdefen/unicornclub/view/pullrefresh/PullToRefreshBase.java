package com.valdefen.unicornclub.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.utils.Kit;

/**
 * A frame around a refreshable view T. Pulling down while T is at its top opens a header (built
 * here in code, attached to T by the subclass); released past the header's height it shows the
 * refreshing state and calls the listener until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

	/** Called when a pull is released past the threshold. */
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final int STATE_RESET = 0, STATE_PULL = 1, STATE_RELEASE = 2,
			STATE_REFRESHING = 3;
	/** The header opens by half of the finger's travel. */
	private static final float RESISTANCE = 2f;

	protected T mRefreshableView;
	private OnRefreshListener<T> mListener;
	private LinearLayout mHeaderContent;
	private ProgressBar mHeaderProgress;
	private TextView mHeaderText;
	private int mHeaderHeight, mTouchSlop, mState = STATE_RESET;
	private float mDownY;
	private boolean mPulling;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderHeight = Kit.dp2px(50, context.getResources());
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// The header row wraps the content; with the content gone the row has no height.
		LinearLayout headerRow = new LinearLayout(context);
		mHeaderContent = new LinearLayout(context);
		mHeaderContent.setGravity(Gravity.CENTER);
		mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mHeaderProgress.setId(R.id.pull_to_refresh_progress);
		mHeaderText = new TextView(context);
		mHeaderText.setId(R.id.pull_to_refresh_text);
		mHeaderText.setPadding(mTouchSlop, 0, 0, 0);
		mHeaderContent.addView(mHeaderProgress);
		mHeaderContent.addView(mHeaderText);
		headerRow.addView(mHeaderContent, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0));
		setState(STATE_RESET, 0);
		addHeader(headerRow);
	}

	/** Creates the wrapped view. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the wrapped view shows its top, so a pull down may start. */
	protected abstract boolean isReadyForPull();

	/** Puts the header row at the top of the wrapped view's content. */
	protected abstract void addHeader(View header);

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mListener = listener;
	}

	/** Closes the header after a refresh has finished. */
	public void onRefreshComplete() {
		setState(STATE_RESET, 0);
	}

	private void setState(int state, int height) {
		mState = state;
		mHeaderContent.setVisibility(state == STATE_RESET ? View.GONE : View.VISIBLE);
		mHeaderProgress.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
		if (state == STATE_PULL) {
			mHeaderText.setText(R.string.pull_to_refresh_pull_label);
		} else if (state == STATE_RELEASE) {
			mHeaderText.setText(R.string.pull_to_refresh_release_label);
		} else if (state == STATE_REFRESHING) {
			mHeaderText.setText(R.string.pull_to_refresh_refreshing_label);
		}
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		lp.height = height;
		mHeaderContent.setLayoutParams(lp);
	}

	/**
	 * Starts a pull once the finger has moved down past the slop with T at its top, and opens the
	 * header by the pulled distance.
	 */
	private void onPullMove(float y) {
		if (!mPulling && mState != STATE_REFRESHING && y - mDownY > mTouchSlop
				&& isReadyForPull()) {
			mPulling = true;
		}
		if (mPulling) {
			int height = (int) (Math.max(0, y - mDownY) / RESISTANCE);
			setState(height >= mHeaderHeight ? STATE_RELEASE : STATE_PULL, height);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mPulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			onPullMove(ev.getY());
			break;
		default:
			break;
		}
		return mPulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mPulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			onPullMove(ev.getY());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mPulling) {
				if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
					onPullMove(ev.getY());
				}
				mPulling = false;
				if (mState == STATE_RELEASE) {
					setState(STATE_REFRESHING, mHeaderHeight);
					if (mListener != null) {
						mListener.onRefresh(this);
					}
				} else {
					setState(STATE_RESET, 0);
				}
			}
			break;
		default:
			break;
		}
		return true;
	}
}
