package com.belletra.jsbc.view2d.luck;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.SylaRen.R;

/**
 * The luck-draw wheel's items. Slot 0 is the blank frame, slot i shows item itemDefs[items[i - 1]].
 * A draw turns the wheel in five steps ({@link #playStep}); the last one stops it with the
 * result under the gallery's centre.
 */
@SuppressWarnings("deprecation")
public class ImageAdapter extends BaseAdapter {
	/**
	 * Each itemDefs row is read at these indexes: the frame layout id, the title background, the
	 * item picture and the number shown in digits.
	 */
	public static final int FRAME_ID = 0;
	public static final int TITLE = 1;
	public static final int ITEM = 2;
	public static final int NUMBER = 4;
	/**
	 * Steps run from ANIM_STEP1 to ANIM_STEP5 and index STEP_TICKS. Row 5 is empty because
	 * playStep works out step 5's ticks from where the wheel stands.
	 */
	public static final int ANIM_STEP1 = 1;
	public static final int ANIM_STEP5 = 5;
	/** Delay in ms before each move of the wheel, per step. */
	private static final int[][] STEP_TICKS = { {}, { 200, 150, 120, 100, 80 }, { 60, 60, 60, 60, 60, 60 },
			{ 40, 40, 40, 40, 40, 40, 40, 40 }, { 60, 60, 60, 60, 60, 60 }, {} };

	private final Context mContext;
	private final int[][] mItemDefs;
	private final int[] mItems;
	private final ImageView[] mImages;
	private final View[] mViews;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/** The wheel's turn: position p shows slot (p + mShift) % slots. */
	private int mShift;
	private int mResultId;
	private int mGalleryCenter;

	public ImageAdapter(Context context, int[][] itemDefs, int[] items) {
		mContext = context;
		mItemDefs = itemDefs;
		mItems = items;
		// There is one extra slot, slot 0, for the blank frame ahead of the items.
		mImages = new ImageView[items.length + 1];
		mViews = new View[items.length + 1];
	}

	/** Builds the view of each slot. */
	public void createNormalImagesWithView() {
		for (int slot = 0; slot < mViews.length; slot++) {
			// Slot 0 always uses def row 0. Slot i uses the def row named by items[i - 1].
			mViews[slot] = createViewById(slot == 0 ? 0 : mItems[slot - 1], slot);
		}
	}

	private View createViewById(int def, int slot) {
		View layout = LayoutInflater.from(mContext).inflate(R.layout.luck_draw_item, null);
		// The def's FRAME_ID picks which frame of the inflated layout this slot shows.
		ViewGroup frame = (ViewGroup) layout.findViewById(mItemDefs[def][FRAME_ID]);
		((ViewGroup) frame.getParent()).removeView(frame);
		// The frame is detached from its inflated parent so the gallery can hold it. It needs
		// Gallery.LayoutParams, keeping the layout's own width and height.
		frame.setLayoutParams(new Gallery.LayoutParams(frame.getLayoutParams().width, frame.getLayoutParams().height));
		switch (mItemDefs[def][FRAME_ID]) {
		case R.id.frame_rl1:
			frame.findViewById(R.id.frame_title).setBackgroundResource(mItemDefs[def][TITLE]);
			mImages[slot] = (ImageView) frame.findViewById(R.id.frame_item);
			int[] numIds = { R.drawable.number0, R.drawable.number1, R.drawable.number2, R.drawable.number3,
					R.drawable.number4, R.drawable.number5, R.drawable.number6, R.drawable.number7,
					R.drawable.number8, R.drawable.number9 };
			int[] frameIds = { R.id.frame_num_1, R.id.frame_num_2, R.id.frame_num_3, R.id.frame_num_4,
					R.id.frame_num_5, R.id.frame_num_6, R.id.frame_num_7 };
			// one digit per frame, lowest digit first; unused frames are hidden
			int number = mItemDefs[def][NUMBER];
			// Example: 305 shows 5, 0 and 3 in the first three frames and hides the other four. A
			// zero digit inside the number still shows, but 0 itself hides all seven frames.
			for (int i = 0; i < frameIds.length; i++) {
				if (number > 0) {
					frame.findViewById(frameIds[i]).setBackgroundResource(numIds[number % 10]);
					number /= 10;
				} else {
					frame.findViewById(frameIds[i]).setVisibility(View.GONE);
				}
			}
			break;
		case R.id.frame_rl2:
			frame.findViewById(R.id.frame_title_1).setBackgroundResource(mItemDefs[def][TITLE]);
			mImages[slot] = (ImageView) frame.findViewById(R.id.frame_item_1);
			break;
		// Any other frame id leaves mImages[slot] null, so the slot gets no item picture and
		// hideAll skips it.
		default:
			break;
		}
		if (mImages[slot] != null) {
			mImages[slot].setImageResource(mItemDefs[def][ITEM]);
		}
		return frame;
	}

	/** Clears the items' pictures. */
	public void hideAll() {
		for (ImageView image : mImages) {
			if (image != null) {
				image.setImageDrawable(null);
			}
		}
	}

	public void setResultId(int resultId) {
		mResultId = resultId;
	}

	/** The x of the gallery's centre, where the result stops. */
	public void setGalleryCenter(int center) {
		mGalleryCenter = center;
	}

	/**
	 * Turns the wheel for one step: the listener hears the start now and the end when the step
	 * has turned (step 5 stops on the result).
	 */
	public void playStep(final int step, final Animation.AnimationListener listener) {
		int[] ticks = STEP_TICKS[step];
		if (step == ANIM_STEP5) {
			// This is the number of one-slot moves that brings the result slot under the centre.
			// The 2 * length keeps the left side of % non-negative. Example with 10 slots, result
			// 3 and centre slot 7: (3 - 7 + 20) % 10 = 6.
			int turns = (getResultSlot() - slotAt(getCenterPosition()) + 2 * mViews.length) % mViews.length;
			// Fewer than 4 moves would stop too abruptly, so one full round is added.
			if (turns < 4) {
				turns += mViews.length;
			}
			ticks = new int[turns];
			for (int i = 0; i < turns; i++) {
				// The delays grow from 60 ms toward 360 ms, so the wheel slows to a stop. Example
				// with turns = 6: 60, 110, 160, 210, 260, 310.
				ticks[i] = 60 + 300 * i / turns;
			}
		}
		// This animation is not started here. It only hands the step's total time to the listener;
		// the wheel itself moves through the mShift ticks posted below.
		final Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		int total = 0;
		for (int tick : ticks) {
			total += tick;
		}
		animation.setDuration(total);
		listener.onAnimationStart(animation);
		long delay = 0;
		for (int tick : ticks) {
			// Delays add up, because each post is timed from now and not from the previous tick.
			delay += tick;
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Each tick turns the wheel by one slot and redraws every position.
					mShift = (mShift + 1) % mViews.length;
					notifyDataSetChanged();
				}
			}, delay);
		}
		// This is posted with the same delay as the last tick, and after it, so the end is heard
		// after the final move. With no ticks it runs at once.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				listener.onAnimationEnd(animation);
			}
		}, delay);
	}

	/**
	 * Returns the first slot holding mResultId, or 0, the blank slot, when no item matches.
	 */
	private int getResultSlot() {
		for (int i = 0; i < mItems.length; i++) {
			if (mItems[i] == mResultId) {
				return i + 1;
			}
		}
		return 0;
	}

	/** The position of the shown item nearest the gallery's centre. */
	private int getCenterPosition() {
		int position = 0;
		int best = Integer.MAX_VALUE;
		for (View view : mViews) {
			if (view != null && view.getParent() != null && view.getTag() != null) {
				// This is the horizontal middle of the view in its parent's coordinates, compared
				// with mGalleryCenter.
				int distance = Math.abs((view.getLeft() + view.getRight()) / 2 - mGalleryCenter);
				if (distance < best) {
					best = distance;
					position = (Integer) view.getTag();
				}
			}
		}
		return position;
	}

	private int slotAt(int position) {
		// Example with 10 slots and mShift 8: position 3 shows slot 1.
		return (position + mShift) % mViews.length;
	}

	@Override
	public int getCount() {
		return mViews.length;
	}

	@Override
	public Object getItem(int position) {
		return slotAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each slot always returns the same view and convertView is ignored. The tag records the
		// position last given to it, which getCenterPosition reads back.
		View view = mViews[slotAt(position)];
		view.setTag(position);
		return view;
	}
}
