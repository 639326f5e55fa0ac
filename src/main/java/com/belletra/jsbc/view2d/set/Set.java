/*
 * Settings screen for control mode, vibration and voice, backed by the PlayerInfo singleton. After
 * the layout is set, initVoice, initControl and initVib each look up their views, replay the
 * stored setting through the matching click method, and then attach click listeners. Every click
 * method restyles its pair of buttons, writes the new value into PlayerInfo and persists it with
 * Init.save.
 */
package com.belletra.jsbc.view2d.set;

import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;

import com.SylaRen.R;
import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.main.ActivityShare;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

public class Set extends BaseActivity {

    private View power_state;
    private View power_text;
    private View touch_state;
    private View touch_text;
    private View voice_on_text;
    private View voice_off_text;
    private View voice_on_state;
    private View voice_off_state;
    private View vib_on_text;
    private View vib_off_text;
    private View vib_on_state;
    private View vib_off_state;

    /**
     * back, go and close all set Init.DontPauseBGMusic before finishing, and onBackPressed goes
     * through go.
     */
    public void back(View v) {
        Init.DontPauseBGMusic = true;
        finish();
    }

    public void go(View v) {
        Init.DontPauseBGMusic = true;
        finish();
    }

    public void close(View view) {
        Init.DontPauseBGMusic = true;
        finish();
    }

    @Override
    public void onBackPressed() {
        go(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity's window is showing.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.set_activity);
        initVoice();
        initControl();
        initVib();
    }

    private void clickPower() {
        power_text.setBackgroundResource(R.drawable.btngravity);
        touch_text.setBackgroundResource(R.drawable.btntouchdis);
        // Mode 0 goes with the gravity button art and mode 1 with the touch art; initControl
        // treats any value other than 0 as touch.
        PlayerInfo.getInstance().OperationMode = 0;
        // Saves with the application context first and retries with MainActivity.main if that call
        // throws; every setting change repeats this pattern.
        try {
            Init.save(getApplicationContext());
        } catch (Exception e) {
            Init.save(MainActivity.main);
        }
    }

    private void clickTouch() {
        power_text.setBackgroundResource(R.drawable.btngravitydis);
        touch_text.setBackgroundResource(R.drawable.btntouch);
        PlayerInfo.getInstance().OperationMode = 1;
        try {
            Init.save(getApplicationContext());
        } catch (Exception e) {
            Init.save(MainActivity.main);
        }
    }

    private void clickVibOFF() {
        vib_on_text.setBackgroundResource(R.drawable.btnopendis);
        vib_off_text.setBackgroundResource(R.drawable.btnclose2);
        PlayerInfo.getInstance().isVibEnable = false;
        try {
            Init.save(getApplicationContext());
        } catch (Exception e) {
            Init.save(MainActivity.main);
        }
    }

    private void clickVibON() {
        vib_on_text.setBackgroundResource(R.drawable.btnopen);
        vib_off_text.setBackgroundResource(R.drawable.btnclose2dis);
        // Posting to the decor view runs the 500 ms buzz after the click handler returns, so the
        // buttons are restyled first.
        getWindow().getDecorView().post(new Runnable() {

            public void run() {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(500);
            }
        });

        PlayerInfo.getInstance().isVibEnable = true;
        try {
            Init.save(getApplicationContext());
        } catch (Exception e) {
            Init.save(MainActivity.main);
        }
    }

    /**
     * Same as clickVibON but without the buzz; initVib uses it so opening the screen does not
     * vibrate.
     */
    private void clickVibONSilence() {
        vib_on_text.setBackgroundResource(R.drawable.btnopen);
        vib_off_text.setBackgroundResource(R.drawable.btnclose2dis);

        PlayerInfo.getInstance().isVibEnable = true;
        try {
            Init.save(getApplicationContext());
        } catch (Exception e) {
            Init.save(MainActivity.main);
        }
    }

    private void clickVoiceOFF() {
        voice_on_text.setBackgroundResource(R.drawable.btnopendis);
        voice_off_text.setBackgroundResource(R.drawable.btnclose2);
        // Both sound effects and the audio player are switched off, and the player is stopped
        // before it is disabled.
        SoundPlayer.getSingleton().disableSound();
        AudioPlayer.getSingleton().stop();
        AudioPlayer.getSingleton().disable();

        PlayerInfo.getInstance().isVoiceEnable = false;
        try {
            Init.save(getApplicationContext());
        } catch (Exception e) {
            Init.save(MainActivity.main);
        }
    }

    private void clickVoiceON() {
        voice_on_text.setBackgroundResource(R.drawable.btnopen);
        voice_off_text.setBackgroundResource(R.drawable.btnclose2dis);
        SoundPlayer.getSingleton().enableSound();
        AudioPlayer.getSingleton().enable();
        // Because initVoice replays this method, opening the screen with voice enabled also calls
        // playBGMusic2D.
        ActivityShare.playBGMusic2D();
        PlayerInfo.getInstance().isVoiceEnable = true;
        try {
            Init.save(getApplicationContext());
        } catch (Exception e) {
            Init.save(MainActivity.main);
        }
    }

    private void initControl() {
        power_text = findViewById(R.id.set_poter_text);
        power_state = findViewById(R.id.set_poter_state);
        touch_text = findViewById(R.id.set_touch_text);
        touch_state = findViewById(R.id.set_touch_state);

        // Replaying the stored mode through the click method sets the button art and also saves
        // again, even when nothing has changed.
        if (PlayerInfo.getInstance().OperationMode == 0) {
            clickPower();
        } else {
            clickTouch();
        }

        // Listeners are attached only after the replay, so the initial state is applied without
        // any listener involved.
        power_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPower();
            }

        });
        touch_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTouch();
            }

        });

    }

    private void initVib() {
        vib_on_text = findViewById(R.id.set_vib_on_text);
        vib_off_text = findViewById(R.id.set_vib_off_text);
        vib_on_state = findViewById(R.id.set_vib_on_state);
        vib_off_state = findViewById(R.id.set_vib_off_state);

        if (PlayerInfo.getInstance().isVibEnable) {
            clickVibONSilence();
        } else {
            clickVibOFF();
        }

        vib_on_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickVibON();
            }
        });

        vib_off_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickVibOFF();
            }
        });
    }

    private void initVoice() {
        voice_on_text = findViewById(R.id.set_voice_on_text);
        voice_off_text = findViewById(R.id.set_voice_off_text);
        voice_on_state = findViewById(R.id.set_voice_on_state);
        voice_off_state = findViewById(R.id.set_voice_off_state);

        // Voice is initialised before control and vibration, so background music starts before the
        // other buttons are styled.
        if (PlayerInfo.getInstance().isVoiceEnable) {
            clickVoiceON();
        } else {
            clickVoiceOFF();
        }

        voice_on_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickVoiceON();
            }
        });
        voice_off_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickVoiceOFF();
            }
        });
    }
}
