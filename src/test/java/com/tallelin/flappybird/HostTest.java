/*
 * Base for the Robolectric tests. Before each test it pauses frames, lets the music player prepare
 * any source, sets the device id and empties the database. Its helpers read preferences, write and
 * poll database paths, step the main looper in 16 ms frames and read what views show.
 */
package com.tallelin.flappybird;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

// What the tests share: the host's part (a device id, music the player can play, frames only as time passes)
// and a fresh database.
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {

    /**
     * Stored as the ANDROID_ID; MenuTest looks up this device's search entries under this key.
     */
    static final String DEVICE = "este-dispositivo";
    final android.app.Application app = RuntimeEnvironment.getApplication();

    @Before
    public void host() {
        // While paused, the choreographer gives frames only as the looper clock moves, which is
        // what idle does.
        ShadowChoreographer.setPaused(true);
        // Every media source reports a 60000 ms length and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        // Clears the whole database, so each test starts with no users and no search entries.
        FirebaseDatabase.getInstance().getReference().removeValue();
    }

    // Time passes frame by frame, so that what waits for the next frame (a layout pass) runs too
    static void idle(long millis) {
        // idle(40) runs steps of 16, 16 and 8 ms, then idle() runs anything already due.
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, millis - t)));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    SharedPreferences data() {
        // This is the same preferences file the app reads, for example for the sound setting in
        // SoundBank.
        return app.getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    // A returning player signed in as this database key
    void signedIn(String key, long puntos) {
        data().edit().putString("googleEmail", key).putBoolean("PRIMERAVEZ", false).apply();
        ref("usuarios/" + key + "/puntos").setValue(puntos);
    }

    void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!on) {
            // Clearing both network infos leaves no mobile or wifi connection. online(true)
            // changes nothing and leaves Robolectric's default connection in place.
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        }
    }

    static DatabaseReference ref(String path) {
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
        for (String key : path.split("/")) {
            ref = ref.child(key);
        }
        return ref;
    }

    static <T> T db(String path, Class<T> type) {
        // Slot 0 holds the value and slot 1 marks that the callback ran, since the value itself
        // may be null for a missing path.
        Object[] value = new Object[2];
        ref(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.exists() ? dataSnapshot.getValue(type) : null;
                value[1] = true;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Listener callbacks arrive on the main looper, so the loop keeps it running until one has
        // arrived.
        while (value[1] == null) {
            idle(16);
        }
        return type.cast(value[0]);
    }

    static ActivityController<MainActivity> menu(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    static int image(Activity activity, int id) {
        // Returns the drawable resource the image was created from, so assertions can compare it
        // with R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static int fish(String name) {
        int[] fishes = {R.drawable.pezuno, R.drawable.pezdos, R.drawable.peztres, R.drawable.pezcuatro, R.drawable.pezcinco};
        // Fish names map by position to their drawables; an unknown name gives index -1 and
        // throws.
        return fishes[Arrays.asList("uno", "dos", "tres", "cuatro", "cinco").indexOf(name)];
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    Intent nextActivity() {
        // Each call takes the next started intent off Robolectric's queue, or returns null if none
        // is left.
        return shadowOf(app).getNextStartedActivity();
    }
}
