/*
 * Opens the settings activity under Robolectric and checks that each switch updates PlayerInfo, is
 * stored and acts at once. Sound off and on releases or recreates the music player, the two
 * control buttons set mode 1 or 0, and turning vibration on buzzes for 500 ms. Each assertion
 * reloads the player through saved(), so it tests the stored value rather than the one in memory.
 */
package com.belletra.jsbc.view2d.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.SylaRen.R;
import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

/** Settings: each switch changes PlayerInfo, is saved and takes effect. */
@RunWith(RobolectricTestRunner.class)
public class SetTest {

	/**
	 * The activity under test, built fresh in open() before each test.
	 */
	private Set set;

	@Before
	public void open() {
		// lets the music load: any raw piece plays for a second
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				// MediaInfo takes a duration and a preparation delay: 1000 ms long, prepared with
				// no delay.
				return new ShadowMediaPlayer.MediaInfo(1000, 0);
			}
		});
		Init.load(RuntimeEnvironment.getApplication());
		set = Robolectric.buildActivity(Set.class).setup().get();
	}

	private static PlayerInfo.Info saved() {
		// Reloads from storage and returns the singleton, so callers see what was saved. It also
		// overwrites any unsaved changes in memory.
		Init.load(RuntimeEnvironment.getApplication());
		return PlayerInfo.getInstance();
	}

	@Test
	public void soundOffSilencesMusicAndIsSaved() {
		// Sound starts enabled here, so the music player already exists when the screen opens.
		assertTrue(AudioPlayer.getSingleton().hasCreated());
		set.findViewById(R.id.set_voice_off_text).performClick();
		assertFalse(saved().isVoiceEnable);
		// Calling start() after switching sound off must not recreate the player.
		AudioPlayer.getSingleton().start();
		assertFalse(AudioPlayer.getSingleton().hasCreated());

		set.findViewById(R.id.set_voice_on_text).performClick();
		assertTrue(saved().isVoiceEnable);
		// Switching sound back on recreates the music player straight away.
		assertTrue(AudioPlayer.getSingleton().hasCreated());
	}

	@Test
	public void controlAndVibrationAreSaved() {
		set.findViewById(R.id.set_touch_text).performClick();
		assertEquals(1, saved().OperationMode);
		set.findViewById(R.id.set_poter_text).performClick();
		assertEquals(0, saved().OperationMode);

		set.findViewById(R.id.set_vib_off_text).performClick();
		assertFalse(saved().isVibEnable);
		set.findViewById(R.id.set_vib_on_text).performClick();
		// Idles the main looper so the work posted by the click, such as the vibration, runs
		// before it is checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(saved().isVibEnable);
		Vibrator vibrator = (Vibrator) set.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(500, shadowOf(vibrator).getMilliseconds());
	}
}
