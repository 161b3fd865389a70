/*
 * Loads three short sounds into a SoundPool and plays them by id, checking the sound setting at
 * each play.
 */
package com.tallelin.flappybird;

import android.content.Context;
import android.media.SoundPool;

public class SoundBank {

    Context context;
    SoundPool soundPool;
    int swoosh, hit, point;

    public SoundBank(Context context) {
        this.context = context;
        // No more than three sounds can play at once.
        soundPool = new SoundPool.Builder().setMaxStreams(3).build();
        swoosh = soundPool.load(context, R.raw.swoosh, 1);
        hit = soundPool.load(context, R.raw.hit, 1);
        point = soundPool.load(context, R.raw.point, 1);
    }

    public void playSwoosh() {
        play(swoosh);
    }

    public void playHit() {
        play(hit);
    }

    public void playPoint() {
        play(point);
    }

    // Sounds follow the menu's sound setting, as the music does
    private void play(int sound) {
        if (context.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("sonido", true)) {
            // Plays at full volume on both channels, lowest priority, no loop and normal rate; a
            // sound whose load has not yet finished is not heard.
            soundPool.play(sound, 1, 1, 0, 0, 1);
        }
    }
}
