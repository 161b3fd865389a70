package com.tallelin.flappybird;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

// The start: opens the menu (MainActivity) under Robolectric, the app's host here, and prints what it shows.
// mvn -q test -Dtest=Launcher
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        // The host's part: frames only as time passes, and music the player can play
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("Vidas: " + ((TextView) menu.findViewById(R.id.tvVidas)).getText());
        System.out.println("Pez: " + menu.getSharedPreferences("data", Context.MODE_PRIVATE).getString("personaje", "uno"));
        System.out.println(((TextView) menu.findViewById(R.id.cuantosjugando)).getText());
        System.out.println("Música: " + (menu.mPlayer.isPlaying() ? "sonando" : "apagada"));
    }
}
