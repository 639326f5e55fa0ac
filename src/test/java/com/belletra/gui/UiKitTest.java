/*
 * Robolectric tests, each on a fresh activity, cover the following: the three-button dialog routes
 * clicks, the car pager snaps and reports pages, the luck wheel runs five steps and stops on an
 * item of the result, and the sound and music players stay silent while disabled. The pager's
 * scroll frames and the wheel's ticks are posted to the main looper, so each test advances them by
 * idling its shadow.
 */
package com.belletra.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.SylaRen.R;
import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.view2d.dialog.MyDialog3Button;
import com.belletra.jsbc.view2d.dialog.MyDialog3ButtonText;
import com.belletra.jsbc.view2d.luck.GalleryFlow;
import com.belletra.jsbc.view2d.luck.ImageAdapter;
import com.belletra.jsbc.view2d.selectcar.CustomGroupViewCar;
import com.belletra.jsbc.view2d.selectcar.OnViewChangeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The UI kit the screens rest on: dialogs, the car pager, the luck-draw wheel and the sound players. */
@RunWith(RobolectricTestRunner.class)
public class UiKitTest {

	private Activity activity() {
		// setup takes the activity through create, start and resume, so content views can be
		// attached and laid out.
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void dialogButtonsReachTheirListenersAndTheOthersClose() {
		final List<String> clicks = new ArrayList<String>();
		MyDialog3ButtonText dialog = new MyDialog3ButtonText(activity());
		dialog.setOnClickListener(MyDialog3Button.Button.RIGHT, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clicks.add("right");
			}
		});
		dialog.setText("buy?");
		dialog.show();
		assertEquals("buy?", ((TextView) dialog.findViewById(R.id.msg)).getText().toString());
		assertEquals(View.GONE, dialog.findViewById(R.id.dialog_center_button).getVisibility());
		dialog.findViewById(R.id.dialog_right_button).performClick();
		assertEquals("[right]", clicks.toString());
		// The right button now has its own listener, so clicking it leaves the dialog open.
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.dialog_left_button).performClick();
		// The left button keeps the default listener, which closes the dialog.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void carPagerSnapsAndReportsThePage() {
		Activity activity = activity();
		// An 80 dp margin and a start on page 1.
		CustomGroupViewCar pager = new CustomGroupViewCar(activity, 80, 1);
		for (int i = 0; i < 4; i++) {
			pager.addView(new View(activity), new ViewGroup.LayoutParams(-1, 100));
		}
		activity.setContentView(pager, new ViewGroup.LayoutParams(1280, 200));
		final List<Integer> pages = new ArrayList<Integer>();
		pager.SetOnViewChangeListener(new OnViewChangeListener() {
			@Override
			public void OnViewChange(int view) {
				pages.add(view);
			}
		});
		// Idling runs layout, which scrolls to page 1, so scrollX equals one page width.
		shadowOf(Looper.getMainLooper()).idle();
		int pageWidth = pager.getChildAt(0).getWidth();
		assertEquals(pageWidth, pager.getScrollX());

		pager.snapToScreen(3);
		// The repeated snap to the same page must not report again, so 3 is recorded once.
		pager.snapToScreen(3);
		// One second covers the snap, whose duration is capped at 600 ms.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertEquals(3 * pageWidth, pager.getScrollX());

		// a quick swipe to the right goes back one page
		long t = SystemClock.uptimeMillis();
		// The finger moves 200 px right in 40 ms, about 5000 px/s, which is well over the 600
		// threshold with a positive sign, so the pager goes to page 2.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 50, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 300, 50, 0));
		assertEquals("[3, 2]", pages.toString());
	}

	@Test
	public void luckWheelStepsToItsResult() {
		Activity activity = activity();
		// Row 0 is the blank frame. Rows 1 and 3 use frame_rl1, whose numbers 305 and 25 are shown
		// digit by digit, and row 2 uses frame_rl2.
		int[][] defs = { { R.id.frame_rl3, 0, 0, 0, 0 }, { R.id.frame_rl1, R.drawable.number1, R.drawable.number2, 0, 305 },
				{ R.id.frame_rl2, R.drawable.number3, R.drawable.number4, 318, 1 },
				{ R.id.frame_rl1, R.drawable.number5, R.drawable.number6, 1, 25 } };
		// Slot i shows defs[items[i - 1]], so slots 3, 6 and 9 show row 3.
		int[] items = { 1, 2, 3, 1, 2, 3, 1, 2, 3 };
		GalleryFlow gallery = new GalleryFlow(activity);
		activity.setContentView(gallery, new ViewGroup.LayoutParams(1280, 200));
		ImageAdapter adapter = new ImageAdapter(activity, defs, items);
		adapter.createNormalImagesWithView();
		gallery.setAdapter(adapter);
		gallery.setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();

		final ImageAdapter wheel = adapter;
		final List<Integer> ended = new ArrayList<Integer>();
		// The first item equal to 3 is at index 2, so the result slot is 3.
		wheel.setResultId(3);
		// The wheel finds the view whose midpoint is nearest this x to work out how far step 5
		// must turn.
		wheel.setGalleryCenter(gallery.getCenter());
		// Each step's end starts the next one, up to step 5.
		wheel.playStep(1, new Animation.AnimationListener() {
			int step = 1;

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				ended.add(step);
				if (step < 5) {
					wheel.playStep(++step, this);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		// Steps 1 to 4 tick for 650, 360, 320 and 360 ms, and step 5 runs at most 13 ticks of
		// under 360 ms each, all well inside 30 seconds.
		shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
		assertEquals("[1, 2, 3, 4, 5]", ended.toString());
		// the item under the centre is a slot of item 3 (slots 3, 6, 9)
		View center = gallery.getSelectedView();
		// The view's tag is its gallery position, and getItem maps that position back to a slot
		// through the wheel's shift.
		int slot = (Integer) adapter.getItem((Integer) center.getTag());
		assertEquals(0, slot % 3);
		assertTrue(slot > 0);
	}

	@Test
	public void disabledPlayersPlayNothing() throws Exception {
		Activity activity = activity();
		SoundPlayer.createSingleton(activity);
		SoundPlayer sound = SoundPlayer.getSingleton();
		// Reflection reaches the pool so that Robolectric's shadow can report what was played.
		Field pool = SoundPlayer.class.getDeclaredField("mSoundPool");
		pool.setAccessible(true);
		SoundPool soundPool = (SoundPool) pool.get(sound);
		sound.disableSound();
		sound.playSound(R.raw.btn_voice);
		assertFalse(shadowOf(soundPool).wasResourcePlayed(R.raw.btn_voice));
		sound.enableSound();
		sound.playSound(R.raw.btn_voice);
		assertTrue(shadowOf(soundPool).wasResourcePlayed(R.raw.btn_voice));

		// Gives every data source empty media info so that the shadow player can be prepared.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo();
			}
		});
		AudioPlayer.createSingleton(activity);
		AudioPlayer music = AudioPlayer.getSingleton();
		music.disable();
		music.play(R.raw.game_2d, true);
		// Play while disabled never creates the player.
		assertFalse(music.hasCreated());
		music.enable();
		music.start();
		// After enable, start creates it.
		assertTrue(music.hasCreated());
		music.destory();
	}
}
