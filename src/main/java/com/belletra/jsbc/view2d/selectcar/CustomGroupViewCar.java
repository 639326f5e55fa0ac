/*
 * Lays the children out as equal-width pages in a row, each page being the view's width less a
 * margin of mSpace pixels on each side, and scrolls so the current page sits between those margins
 * while the neighbours show in them. Touch moves scroll the content directly. On release, the
 * fling velocity picks the previous or next page, otherwise the nearest page is chosen.
 * snapToScreen then drives a Scroller by reposting mScrollStep each animation frame. mCurScreen is
 * the page shared by layout, touch and snapping, and the listener hears it only when it changes.
 */
package com.belletra.jsbc.view2d.selectcar;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * The swipe pager of cars: one page per child, side by side, with a margin of the neighbours
 * showing on each side. A swipe or {@link #snapToScreen(int)} settles on a page and tells the
 * listener when the page changes.
 */
public class CustomGroupViewCar extends ViewGroup {
	/**
	 * Pixels per second, since the tracker is computed per 1000 ms; a release faster than this
	 * turns one page instead of snapping to the nearest.
	 */
	private static final int SNAP_VELOCITY = 600;

	private final Scroller mScroller;
	private final int mSpace;
	private final int mTouchSlop;
	private int mCurScreen;
	private VelocityTracker mVelocityTracker;
	private float mLastMotionX;
	private boolean mDragging;
	private OnViewChangeListener mOnViewChangeListener;

	public CustomGroupViewCar(Context context, int spaceDp, int initialPage) {
		super(context);
		mScroller = new Scroller(context);
		// Converts dp to pixels: 80 dp at density 2 gives a 160 px margin.
		mSpace = (int) (spaceDp * context.getResources().getDisplayMetrics().density);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mCurScreen = initialPage;
	}

	public void SetOnViewChangeListener(OnViewChangeListener listener) {
		mOnViewChangeListener = listener;
	}

	private int getPageWidth() {
		// Held at 1 or more so that snapToDestination never divides by zero before the view has a
		// width; for example, 1280 wide with a 160 margin gives 960.
		return Math.max(1, getWidth() - 2 * mSpace);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Every child is measured exactly one page wide, and the pager's height is the tallest
		// child resolved against the parent's spec.
		int childWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - 2 * mSpace), MeasureSpec.EXACTLY);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(childWidth, heightMeasureSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int pageWidth = getPageWidth();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int left = mSpace + i * pageWidth;
			child.layout(left, 0, left + pageWidth, child.getMeasuredHeight());
		}
		// Re-scrolls to the current page only while no snap is running, so a relayout mid-snap
		// does not cut the animation short.
		if (mScroller.isFinished()) {
			scrollTo(mCurScreen * pageWidth, 0);
		}
	}

	/** Moves to the page and tells the listener if it is a new one. */
	public void snapToScreen(int whichScreen) {
		// With no children, min gives -1 and max raises it to 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = whichScreen * getPageWidth() - getScrollX();
		// Duration is twice the distance in ms, capped at 600: a 960 px move would take 1920, so
		// it takes 600, while a 100 px move takes 200.
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.min(Math.abs(delta) * 2, 600));
		postOnAnimation(mScrollStep);
		// The listener is told when the snap starts, not when it ends, and a snap to the page
		// already current reports nothing.
		if (whichScreen != mCurScreen) {
			mCurScreen = whichScreen;
			if (mOnViewChangeListener != null) {
				mOnViewChangeListener.OnViewChange(mCurScreen);
			}
		}
	}

	private void snapToDestination() {
		int pageWidth = getPageWidth();
		// Rounds to the nearest page: a scroll of 1500 with 960 px pages gives (1500 + 480) / 960
		// = 2.
		snapToScreen((getScrollX() + pageWidth / 2) / pageWidth);
	}

	private final Runnable mScrollStep = new Runnable() {
		@Override
		public void run() {
			// computeScrollOffset returns false once the scroll is finished or aborted, which ends
			// the repost chain.
			if (mScroller.computeScrollOffset()) {
				scrollTo(mScroller.getCurrX(), 0);
				postOnAnimation(this);
			}
		}
	};

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = ev.getX();
			// A down while a snap is still moving is taken at once, so the finger can catch the
			// pager mid-scroll.
			mDragging = !mScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			// Only moves beyond the touch slop become drags; smaller moves and taps go on to the
			// children.
			if (Math.abs(ev.getX() - mLastMotionX) > mTouchSlop) {
				mDragging = true;
			}
			break;
		default:
			mDragging = false;
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Obtained lazily on the first event and recycled on up or cancel.
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving right makes the delta negative, which scrolls back toward earlier
			// pages.
			scrollBy((int) (mLastMotionX - x), 0);
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mVelocityTracker.computeCurrentVelocity(1000);
			float velocityX = mVelocityTracker.getXVelocity();
			// A positive velocity means the finger moved right, so the pager goes to the previous
			// page; when there is no neighbour on that side it falls back to the nearest page.
			if (velocityX > SNAP_VELOCITY && mCurScreen > 0) {
				snapToScreen(mCurScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY && mCurScreen < getChildCount() - 1) {
				snapToScreen(mCurScreen + 1);
			} else {
				snapToDestination();
			}
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			break;
		}
		return true;
	}
}
