/*
 * Runs a reward countdown as an Android service. Each start picks one of five schedules at random,
 * each lasting 11, 15, 16, 18 or 20 seconds. Each schedule posts one callback per second to the
 * main thread, and each callback shows a large centred toast with the remaining count. A final
 * callback one second after the last tick grants the reward named by MainActivity.tipoPremio and
 * reopens MainActivity. That reward is points in the realtime database, lives or a daily flag in
 * shared preferences. Every callback first checks the static flags MainActivity.enAnuncio and
 * MainActivity.enAnuncioPuntos. Clearing both flags mid-countdown silences the remaining ticks and
 * skips the reward.
 */
package com.tallelin.flappybird;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * A started, unbound service: onCreate promotes it to the foreground where the platform needs a
 * channel, and onStartCommand schedules one countdown per start request.
 */
public class Click extends Service {

    /**
     * Shared between callbacks of one countdown: the ticks showing 1 (and in veinte also 3 and 2)
     * store their toast here instead of in a local, so the closing callback can cancel the toast
     * still on screen. Earlier ticks keep their toasts in locals and nothing touches them again.
     * Because the field is per service instance, overlapping countdowns from repeated starts write
     * to the same field.
     */
    Toast toast;

    /**
     * Runs once per service instance, before the first onStartCommand, so the foreground
     * notification is in place before any countdown is scheduled.
     */
    @Override
    public void onCreate() {
        // The Service base implementation must run first; skipping it breaks the platform's
        // lifecycle bookkeeping for the service.
        super.onCreate();

        // Notification channels and the channel-aware Notification.Builder constructor exist only
        // from API 26 (O). Below that level the whole block is skipped, so the service runs as an
        // ordinary background service with no notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // The channel ID is an arbitrary string that only has to match between
            // createNotificationChannel and the Builder below; changing one without the other
            // leaves the notification on a channel that was never created.
            String CHANNEL_ID ="119";
            // IMPORTANCE_DEFAULT lets the notification make sound but not pop up as a heads-up
            // banner; the second argument is the channel name users see in system settings.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,"WiFiBird Online", NotificationManager.IMPORTANCE_DEFAULT);

            // Uses the application context to reach the system NotificationManager, so the lookup
            // does not depend on this service's own context.
            NotificationManager manager =(NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel that already exists with the same values does nothing, so
            // repeated service creations register the channel only once.
            manager.createNotificationChannel(channel);

            // Builds the persistent notification required while the service runs in the
            // foreground; the small icon is mandatory, and a notification without one is rejected
            // by the platform.
            Notification notification = new Notification.Builder(Click.this, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher_round)
                    .setContentText("WiFiBird Online Service")
                    .setContentTitle("WiFiBird Online")
                    .build();
            // Promotes the service to the foreground with notification ID 7; the ID must be
            // non-zero, and reusing the same ID on a later create replaces the earlier
            // notification instead of adding a second one.
            startForeground(7, notification);
        }
    }

    /**
     * Called on the main thread for every startService request; the intent, flags and startId are
     * ignored, so every request behaves the same and each one schedules a fresh, independent
     * countdown alongside any still running.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Pick a countdown of random length; the reward is granted when it ends
        int valor = new Random().nextInt(5)+1;

        // nextInt(5) yields 0 to 4, so valor is 1 to 5 and exactly one branch always runs. Traced:
        // 1 runs quince (15 ticks, reward at 16 s), 2 runs siete (11 ticks, reward at 12 s), 3
        // runs dieciocho (18 ticks, reward at 19 s), 4 runs veinte (20 ticks, reward at 21 s), 5
        // runs dieciseis (16 ticks, reward at 17 s).
        if (valor == 1) quince();
        else if (valor == 2) siete();
        else if (valor == 3) dieciocho();
        else if (valor == 4) veinte();
        else if (valor == 5) dieciseis();

        // START_NOT_STICKY tells the system not to recreate the service if its process is killed
        // while no start requests are pending. Any callbacks still queued die with the process, so
        // the countdown and its reward are simply lost then.
        return START_NOT_STICKY;
    }

    /**
     * Queues sixteen tick callbacks showing 16 down to 1 at 1, 2, ... 16 seconds, then the reward
     * callback at 17 seconds. All seventeen postDelayed calls happen before the method returns, so
     * the schedule is fixed immediately. Later changes to the flags only decide, at each firing,
     * whether that callback does anything.
     */
    private void dieciseis() {

        // Delay in milliseconds for the first tick; the same local is bumped by 1000 before each
        // later post, so the n-th tick fires n seconds after the start request.
        int time = 1000;

        // The no-argument Handler binds to the calling thread's Looper; onStartCommand runs on the
        // main thread, so every tick runs there, which both Toast and startActivity require.
        // Delays count uptime, so the countdown pauses while the device is in deep sleep.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Checked when the callback fires, not when it was posted: if neither flag is set
                // at that moment the tick shows nothing, but later ticks still fire and check
                // again on their own.
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    // A local toast is enough here because nothing else needs to cancel this
                    // tick's toast; only the last tick's toast is kept in the field.
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(16), Toast.LENGTH_SHORT);
                    // The toast's default view is fetched so it can be restyled; it is the
                    // container that receives the background colour below.
                    View view = toast.getView();
                    // android.R.id.message is the platform ID of the text view inside the default
                    // toast layout, holding the string passed to makeText.
                    TextView text = view.findViewById(android.R.id.message);
                    // White text is chosen to stand out against the custom background applied to
                    // the toast view below.
                    text.setTextColor(Color.WHITE);
                    // CENTER with zero offsets places the toast in the middle of the screen
                    // instead of the default bottom position.
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    // Both dimensions WRAP_CONTENT keep the text view sized to the number itself;
                    // the margins below then pad it inside the toast.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Margins are in pixels, in the order left, top, right, bottom: 100 on each
                    // side and 200 above and below, which enlarges the coloured area around the
                    // digit.
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    // A single-argument setTextSize is in scaled pixels, so 28 grows with the
                    // user's font-size setting.
                    text.setTextSize(28);
                    // Keeps the current typeface family and only switches it to bold.
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    // Replaces the toast's default background with an app colour resource, so the
                    // whole toast area takes that colour.
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    // Shows the tick with LENGTH_SHORT, which lasts longer than the one-second
                    // spacing between ticks.
                    toast.show();
                }
            }
        }, time);


        // Second tick at 2000 ms, showing 15. Every tick adds exactly 1000, so the delay of tick n
        // is n × 1000 ms.
        time = time+1000;

        // Captures no variables from the method: the displayed number is a literal in each
        // callback, so the tick order comes only from the increasing delays.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(15), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Third tick at 3000 ms, showing 14; the count shown plus the tick index always equals 17
        // in this method.
        time = time+1000;

        // Each tick gets its own Handler, but all of them share the main Looper, so they run
        // strictly in delay order.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(14), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Fourth tick at 4000 ms, showing 13.
        time = time+1000;

        // Re-checks the flags for its own firing; a tick that finds them cleared shows nothing but
        // does not stop the ticks after it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(13), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Fifth tick at 5000 ms, showing 12.
        time = time+1000;

        // The styling steps are repeated identically in every tick, so a change to the look must
        // be made in each copy across all five countdown methods.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(12), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Sixth tick at 6000 ms, showing 11.
        time = time+1000;

        // Because makeText runs at firing time, each tick builds a new toast rather than reusing
        // one from an earlier tick.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(11), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Seventh tick at 7000 ms, showing 10.
        time = time+1000;

        // The digit is converted with String.valueOf, so the toast text is just the bare number
        // with no unit or label.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(10), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Eighth tick at 8000 ms, showing 9.
        time = time+1000;

        // Toasts are tied to the application context, not an activity, so they show even while no
        // activity of this app is in front.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(9), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Ninth tick at 9000 ms, showing 8.
        time = time+1000;

        // Scheduling is all done up front; if the service is destroyed without its process dying,
        // these posted callbacks still run because nothing removes them.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(8), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Tenth tick at 10000 ms, showing 7.
        time = time+1000;

        // Same tick pattern; the flags are read as static fields of MainActivity each time, so the
        // activity can switch them at any moment.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(7), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Eleventh tick at 11000 ms, showing 6.
        time = time+1000;

        // The callback only builds and shows the toast; it keeps no reference to it afterwards.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(6), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Twelfth tick at 12000 ms, showing 5.
        time = time+1000;

        // The toast styling matches every other tick, so all digits look the same.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(5), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Thirteenth tick at 13000 ms, showing 4.
        time = time+1000;

        // Like the other ticks, this one only reads the shared static flags and writes no shared
        // state.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(4), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Fourteenth tick at 14000 ms, showing 3.
        time = time+1000;

        // Still a local toast; only the next tick hands its toast to the field.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(3), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Fifteenth tick at 15000 ms, showing 2.
        time = time+1000;

        // Ordinary display tick; the reward logic is not reached until the extra callback after
        // the count of 1.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(2), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Sixteenth and last tick at 16000 ms, showing 1.
        time = time+1000;

        // Last display tick of this countdown; it differs from the others only in where the toast
        // is stored.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    // Assigns the field, not a local, so the reward callback one second later can
                    // cancel this toast, which is still on screen after one second. If this tick
                    // was skipped because the flags were off, the field still holds whatever an
                    // earlier countdown stored there.
                    toast = Toast.makeText(getApplicationContext(), String.valueOf(1), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Reward callback at 17000 ms, one second after the count of 1: sixteen ticks of 1000 ms
        // each, plus one more step.
        time = time+1000;

        // Closing callback: dismisses the last toast, grants the reward chosen by
        // MainActivity.tipoPremio and reopens the main screen. It runs only if a flag is still set
        // when it fires.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The same gate as the ticks: the reward is granted only if one of the flags is
                // still set when the countdown finishes, so clearing both flags at any point
                // before then cancels the reward.
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    // Removes the "1" toast at once so it does not linger over the screen launched
                    // below.
                    toast.cancel();
                    // The reward type is compared by exact string; a value other than the three
                    // handled here grants nothing, and the toast has already been cancelled.
                    if (MainActivity.tipoPremio.equals("puntos")) {
                        // Points are kept remotely, keyed by the account email stored locally in
                        // the private "data" preferences file.
                        SharedPreferences prefs = getSharedPreferences("data", MODE_PRIVATE);
                        // Starts empty so the path below is built from "" when no email was ever
                        // saved.
                        String email = "";
                        try {
                            // getString throws ClassCastException if the key holds a non-string
                            // value; the empty catch leaves email as "" in that case.
                            email = prefs.getString("googleEmail","");
                        } catch (Exception e) {}
                        // A copy is needed because email is reassigned inside the try, which makes
                        // it not effectively final, and the anonymous listener may capture only
                        // effectively final locals.
                        String finalEmail = email;
                        // Reads usuarios/<email>/puntos once; the listener detaches itself after
                        // the first result, so later changes to that node do not trigger another
                        // update.
                        FirebaseDatabase.getInstance().getReference().child("usuarios").child(email).child("puntos").addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                                // A missing node is left alone: points are added only to a user
                                // whose puntos node already exists.
                                if (dataSnapshot.exists()) {
                                    // The stored number is read as a Long and unboxed; the exists
                                    // check above rules out a null snapshot value.
                                    long puntos = dataSnapshot.getValue(Long.class);
                                    // Adds 2000 points. Traced: a stored 350 becomes 2350, and a
                                    // stored 0 becomes 2000 through the first branch. The read and
                                    // the write are separate calls, so the new total is based on
                                    // the value seen by this read.
                                    if (puntos == 0) FirebaseDatabase.getInstance().getReference().child("usuarios").child(finalEmail).child("puntos").setValue(2000);
                                    else FirebaseDatabase.getInstance().getReference().child("usuarios").child(finalEmail).child("puntos").setValue(puntos+2000);
                                }


                            }

                            // A failed or denied read lands here and does nothing, so no points
                            // are written and no error is shown.
                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {

                            }
                        });
                        // Launched right after the listener is registered, without waiting for the
                        // read and write, so the activity may open before the new points total is
                        // stored.
                        Intent intentMenu = new Intent(getApplicationContext(), MainActivity.class);
                        // NEW_TASK is required when starting an activity from a service context;
                        // CLEAR_TASK finishes the activities already in that task, so MainActivity
                        // becomes the only screen.
                        intentMenu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // Extra read by MainActivity on launch; this branch sets "ganopuntos",
                        // while the lives branch below sets "ganocorazones".
                        intentMenu.putExtra("ganopuntos","si");
                        // Starts MainActivity from the service's own context.
                        startActivity(intentMenu);
                    } else if (MainActivity.tipoPremio.equals("vidas")) {
                        // Goes through the application context; it names the same preferences file
                        // as getSharedPreferences on the service itself.
                        SharedPreferences prefs = getApplicationContext().getSharedPreferences("data", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        // Writes 5 outright instead of adding: traced, 2 lives become 5, and 7
                        // would also become 5.
                        editor.putInt("vidas", 5);
                        // apply updates the in-memory preferences immediately and saves to disk in
                        // the background, so MainActivity reading "vidas" right after launch
                        // already sees 5.
                        editor.apply();
                        // Same relaunch as the points branch, differing only in its extra.
                        Intent intentMenu = new Intent(getApplicationContext(), MainActivity.class);
                        intentMenu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intentMenu.putExtra("ganocorazones","si");
                        // Opens MainActivity over a cleared task, carrying the "ganocorazones"
                        // flag.
                        startActivity(intentMenu);
                    } else if (MainActivity.tipoPremio.equals("personajes")) {
                        // Captures the moment the reward fires, so a countdown crossing midnight
                        // records the later day.
                        Date date = new Date();
                        // The pattern yields an eight-digit year-month-day string in the device's
                        // default time zone; the lint suppression only silences the warning about
                        // the implicit default locale.
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                        // The formatted string becomes the suffix of the preference key below.
                        String reportDate = simpleDateFormat.format(date);
                        SharedPreferences prefs = getApplicationContext().getSharedPreferences("data", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        // Stores 1 under "personajesHoy" followed by the date string, so each day
                        // gets its own key and a new day starts without the flag; keys of past
                        // days stay in the file.
                        editor.putInt("personajesHoy"+reportDate, 1);
                        // Saved asynchronously, like the lives reward.
                        editor.apply();
                        // Relaunch for the character reward.
                        Intent intentMenu = new Intent(getApplicationContext(), MainActivity.class);
                        intentMenu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // Started with no extra, unlike the other two reward branches, so
                        // MainActivity gets no reward marker for this case.
                        startActivity(intentMenu);

                    }
                }
            }
        }, time);
    }

    /**
     * Queues twenty ticks showing 20 down to 1 at 1 to 20 seconds and the reward callback at 21
     * seconds. It differs from the other countdowns in storing the toasts of the last three ticks,
     * not just the last, in the shared field.
     */
    private void veinte() {

        // First delay, 1000 ms; raised by 1000 before each of the following twenty posts.
        int time = 1000;

        // The first tick shows 20 after one second; like every tick it runs on the main Looper
        // through a Handler created in onStartCommand's thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Evaluated at firing time; with both flags cleared the tick is silent, yet the
                // remaining callbacks of the countdown are still queued.
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(20), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);


        // Second tick at 2000 ms, showing 19; here the count shown plus the tick index equals 21.
        time = time+1000;

        // Repeats the same styling as every tick: white bold 28sp digit, centred, padded by
        // margins, on the app colour background.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(19), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Third tick at 3000 ms, showing 18.
        time = time+1000;

        // Local toast; nothing outside this callback refers to it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(18), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Fourth tick at 4000 ms, showing 17.
        time = time+1000;

        // Same gate and styling as the ticks before it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(17), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Fifth tick at 5000 ms, showing 16.
        time = time+1000;

        // Each tick is independent: a skipped tick does not shift the delays of the others, since
        // all were fixed when the method ran.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(16), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Sixth tick at 6000 ms, showing 15.
        time = time+1000;

        // Same tick pattern with the literal 15.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(15), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Seventh tick at 7000 ms, showing 14.
        time = time+1000;

        // Same tick pattern with the literal 14.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(14), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Eighth tick at 8000 ms, showing 13.
        time = time+1000;

        // Same tick pattern with the literal 13.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(13), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Ninth tick at 9000 ms, showing 12.
        time = time+1000;

        // Same tick pattern with the literal 12.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(12), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Tenth tick at 10000 ms, showing 11; the countdown is halfway through its twenty ticks.
        time = time+1000;

        // Same tick pattern with the literal 11.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(11), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Eleventh tick at 11000 ms, showing 10.
        time = time+1000;

        // Same tick pattern with the literal 10.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(10), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Twelfth tick at 12000 ms, showing 9.
        time = time+1000;

        // Same tick pattern with the literal 9.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(9), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Thirteenth tick at 13000 ms, showing 8.
        time = time+1000;

        // Same tick pattern with the literal 8.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(8), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Fourteenth tick at 14000 ms, showing 7.
        time = time+1000;

        // Same tick pattern with the literal 7.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(7), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Fifteenth tick at 15000 ms, showing 6.
        time = time+1000;

        // Same tick pattern with the literal 6.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(6), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Sixteenth tick at 16000 ms, showing 5.
        time = time+1000;

        // Same tick pattern with the literal 5.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(5), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Seventeenth tick at 17000 ms, showing 4.
        time = time+1000;

        // Last tick of this method that keeps its toast in a local.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(4), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Eighteenth tick at 18000 ms, showing 3.
        time = time+1000;

        // From here on each tick overwrites the field, so it always holds the most recently shown
        // of these three toasts.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    // Stored in the field; the next tick replaces the reference, so only the
                    // latest of the last three toasts is cancelled at the end.
                    toast = Toast.makeText(getApplicationContext(), String.valueOf(3), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Nineteenth tick at 19000 ms, showing 2.
        time = time+1000;

        // Again stores its toast in the field, replacing the one from the tick showing 3.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    // Field assignment, superseded one second later by the tick showing 1.
                    toast = Toast.makeText(getApplicationContext(), String.valueOf(2), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Twentieth and last tick at 20000 ms, showing 1.
        time = time+1000;

        // Final display tick; whatever it stores is the toast the reward callback cancels.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    // If this tick is skipped because the flags are off at that moment, the field
                    // still holds the toast from the tick showing 2 or 3.
                    toast = Toast.makeText(getApplicationContext(), String.valueOf(1), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Reward callback at 21000 ms: twenty one-second ticks plus one.
        time = time+1000;

        // Closing callback of this countdown, with the same reward rules as in dieciseis: points,
        // lives or the daily character flag, each followed by a relaunch.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The reward is granted only if a flag is still set at 21 seconds, however many
                // ticks were shown before.
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    // Dismisses the last toast stored in the field before the main screen is
                    // launched.
                    toast.cancel();
                    // Points branch: remote read-then-write keyed by the stored email.
                    if (MainActivity.tipoPremio.equals("puntos")) {
                        // Reads the email from the private "data" file on this service's context.
                        SharedPreferences prefs = getSharedPreferences("data", MODE_PRIVATE);
                        // Defaults to empty when no email is stored or the stored value is not a
                        // string.
                        String email = "";
                        try {
                            // A non-string value under "googleEmail" makes getString throw; the
                            // catch swallows that and keeps "".
                            email = prefs.getString("googleEmail","");
                        } catch (Exception e) {}
                        // Effectively final copy for capture by the listener below, since email is
                        // reassigned in the try.
                        String finalEmail = email;
                        // One-shot read of the user's points; the callback arrives later on the
                        // main thread, after this callback has already launched the activity.
                        FirebaseDatabase.getInstance().getReference().child("usuarios").child(email).child("puntos").addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                                // Without an existing points node nothing is written, so a user
                                // with no stored total gets no points.
                                if (dataSnapshot.exists()) {
                                    // Unboxes the stored number.
                                    long puntos = dataSnapshot.getValue(Long.class);

                                    // Stores the old total plus 2000, or exactly 2000 when the old
                                    // total is 0; traced, 4000 becomes 6000.
                                    if (puntos == 0) FirebaseDatabase.getInstance().getReference().child("usuarios").child(finalEmail).child("puntos").setValue(2000);
                                    else FirebaseDatabase.getInstance().getReference().child("usuarios").child(finalEmail).child("puntos").setValue(puntos+2000);
                                }


                            }

                            // Read errors are ignored; the points stay unchanged.
                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {

                            }
                        });
                        // Relaunch happens regardless of how the database read turns out.
                        Intent intentMenu = new Intent(getApplicationContext(), MainActivity.class);
                        // NEW_TASK because the caller is a service; CLEAR_TASK so the activities
                        // in that task are finished first.
                        intentMenu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // Marks the launch as a points reward for MainActivity.
                        intentMenu.putExtra("ganopuntos","si");
                        // Starts the main screen from the service context.
                        startActivity(intentMenu);
                    } else if (MainActivity.tipoPremio.equals("vidas")) {
                        // Lives branch, writing to the same local "data" file.
                        SharedPreferences prefs = getApplicationContext().getSharedPreferences("data", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        // Sets lives to exactly 5, overwriting any current count.
                        editor.putInt("vidas", 5);
                        // Asynchronous save; the in-memory value is already 5 when the activity
                        // starts.
                        editor.apply();
                        // Same relaunch intent as the points branch.
                        Intent intentMenu = new Intent(getApplicationContext(), MainActivity.class);
                        intentMenu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intentMenu.putExtra("ganocorazones","si");
                        // Launches with the "ganocorazones" marker set to "si".
                        startActivity(intentMenu);
                    } else if (MainActivity.tipoPremio.equals("personajes")) {
                        // Character branch: today's date is taken when the reward fires.
                        Date date = new Date();
                        // Year-month-day pattern in the default time zone; the suppression only
                        // affects lint.
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                        // Eight-digit day string used as the key suffix.
                        String reportDate = simpleDateFormat.format(date);
                        SharedPreferences prefs = getApplicationContext().getSharedPreferences("data", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        // Sets the per-day flag to 1; a second reward on the same day writes the
                        // same key again.
                        editor.putInt("personajesHoy"+reportDate, 1);
                        // Saved in the background.
                        editor.apply();
                        Intent intentMenu = new Intent(getApplicationContext(), MainActivity.class);
                        intentMenu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // Relaunch without any extra for this reward type.
                        startActivity(intentMenu);

                    }
                }
            }
        }, time);
    }

    /**
     * Queues eighteen ticks showing 18 down to 1 at 1 to 18 seconds and the reward callback at 19
     * seconds, following the same pattern as dieciseis with two more ticks at the front.
     */
    private void dieciocho() {

        // Initial delay of 1000 ms, raised by 1000 before every following post.
        int time = 1000;

        // First tick, showing 18 after one second, on the main thread's Looper.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Flags are read at firing time, so the tick is silent if the flags were cleared
                // since the countdown began.
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(18), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);


        // Second tick at 2000 ms, showing 17; shown count plus tick index equals 19 throughout
        // this method.
        time = time+1000;

        // Identical tick body apart from the literal.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(17), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Third tick at 3000 ms, showing 16.
        time = time+1000;

        // Same gate and styling.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(16), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Fourth tick at 4000 ms, showing 15.
        time = time+1000;

        // Same tick pattern with the literal 15.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(15), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Fifth tick at 5000 ms, showing 14.
        time = time+1000;

        // Same tick pattern with the literal 14.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(14), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Sixth tick at 6000 ms, showing 13.
        time = time+1000;

        // Same tick pattern with the literal 13.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(13), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Seventh tick at 7000 ms, showing 12.
        time = time+1000;

        // Same tick pattern with the literal 12.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(12), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Eighth tick at 8000 ms, showing 11.
        time = time+1000;

        // Same tick pattern with the literal 11.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(11), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Ninth tick at 9000 ms, showing 10; the halfway point of eighteen ticks.
        time = time+1000;

        // Same tick pattern with the literal 10.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(10), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Tenth tick at 10000 ms, showing 9.
        time = time+1000;

        // Same tick pattern with the literal 9.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(9), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Eleventh tick at 11000 ms, showing 8.
        time = time+1000;

        // Same tick pattern with the literal 8.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(8), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Twelfth tick at 12000 ms, showing 7.
        time = time+1000;

        // Same tick pattern with the literal 7.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(7), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Thirteenth tick at 13000 ms, showing 6.
        time = time+1000;

        // Same tick pattern with the literal 6.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(6), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Fourteenth tick at 14000 ms, showing 5.
        time = time+1000;

        // Same tick pattern with the literal 5.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(5), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Fifteenth tick at 15000 ms, showing 4.
        time = time+1000;

        // Same tick pattern with the literal 4.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(4), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Sixteenth tick at 16000 ms, showing 3.
        time = time+1000;

        // Still a local toast in this method; only the count of 1 goes to the field.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(3), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Seventeenth tick at 17000 ms, showing 2.
        time = time+1000;

        // Last local-toast tick of this countdown.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(2), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Eighteenth and last tick at 18000 ms, showing 1.
        time = time+1000;

        // Final display tick; it hands its toast to the reward callback through the field.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    // Field assignment so that the callback one second later can cancel exactly
                    // this toast.
                    toast = Toast.makeText(getApplicationContext(), String.valueOf(1), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Reward callback at 19000 ms: eighteen ticks plus one second.
        time = time+1000;

        // Closing callback, same reward logic as the other countdowns.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // No reward unless a flag is still set at 19 seconds.
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    // Cancels the toast showing 1 before the relaunch.
                    toast.cancel();
                    // Points branch.
                    if (MainActivity.tipoPremio.equals("puntos")) {
                        // Email lookup in the private "data" preferences.
                        SharedPreferences prefs = getSharedPreferences("data", MODE_PRIVATE);
                        // Empty default used when no usable email is stored.
                        String email = "";
                        try {
                            // Type mismatch on this key throws and is swallowed by the empty
                            // catch.
                            email = prefs.getString("googleEmail","");
                        } catch (Exception e) {}
                        // Copy captured by the anonymous listener.
                        String finalEmail = email;
                        // Single read of usuarios/<email>/puntos; the listener fires once and is
                        // then removed.
                        FirebaseDatabase.getInstance().getReference().child("usuarios").child(email).child("puntos").addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                                // Only an existing node is updated.
                                if (dataSnapshot.exists()) {
                                    // Unboxed stored total.
                                    long puntos = dataSnapshot.getValue(Long.class);
                                    // Writes the stored total plus 2000; traced, 0 becomes 2000
                                    // and 125 becomes 2125.
                                    if (puntos == 0) FirebaseDatabase.getInstance().getReference().child("usuarios").child(finalEmail).child("puntos").setValue(2000);
                                    else FirebaseDatabase.getInstance().getReference().child("usuarios").child(finalEmail).child("puntos").setValue(puntos+2000);
                                }


                            }

                            // Failures are dropped silently; nothing is written.
                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {

                            }
                        });
                        // The relaunch does not wait for the asynchronous database work.
                        Intent intentMenu = new Intent(getApplicationContext(), MainActivity.class);
                        // Service context needs NEW_TASK; CLEAR_TASK finishes any activities
                        // already in the task.
                        intentMenu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // Points marker for MainActivity.
                        intentMenu.putExtra("ganopuntos","si");
                        // Starts MainActivity.
                        startActivity(intentMenu);
                    } else if (MainActivity.tipoPremio.equals("vidas")) {
                        // Lives branch on the "data" file.
                        SharedPreferences prefs = getApplicationContext().getSharedPreferences("data", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        // Lives become exactly 5 regardless of their previous value.
                        editor.putInt("vidas", 5);
                        // In-memory update now, disk write later.
                        editor.apply();
                        // Relaunch intent for the lives reward.
                        Intent intentMenu = new Intent(getApplicationContext(), MainActivity.class);
                        intentMenu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intentMenu.putExtra("ganocorazones","si");
                        // Carries the "ganocorazones" marker.
                        startActivity(intentMenu);
                    } else if (MainActivity.tipoPremio.equals("personajes")) {
                        // Character branch; the date is taken at reward time.
                        Date date = new Date();
                        // Eight-digit year-month-day format, default time zone.
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                        // Date string used as the key suffix.
                        String reportDate = simpleDateFormat.format(date);
                        SharedPreferences prefs = getApplicationContext().getSharedPreferences("data", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        // Per-day unlock flag set to 1.
                        editor.putInt("personajesHoy"+reportDate, 1);
                        // Background save.
                        editor.apply();
                        Intent intentMenu = new Intent(getApplicationContext(), MainActivity.class);
                        intentMenu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // Relaunch with no reward extra.
                        startActivity(intentMenu);

                    }
                }
            }
        }, time);
    }

    /**
     * Despite its name, this countdown queues eleven ticks showing 11 down to 1 at 1 to 11
     * seconds, then the reward callback at 12 seconds, making it the shortest of the five
     * schedules.
     */
    private void siete() {

        // First delay of 1000 ms; eleven further increments bring the reward callback to 12000 ms.
        int time = 1000;

        // First tick, showing 11 after one second.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Gate re-read at firing time, as in every tick.
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    // The count starts at 11, so this method's shown value plus tick index equals
                    // 12.
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(11), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);


        // Second tick at 2000 ms, showing 10.
        time = time+1000;

        // Same tick pattern with the literal 10.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(10), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Third tick at 3000 ms, showing 9.
        time = time+1000;

        // Same tick pattern with the literal 9.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(9), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Fourth tick at 4000 ms, showing 8.
        time = time+1000;

        // Same tick pattern with the literal 8.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(8), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Fifth tick at 5000 ms, showing 7.
        time = time+1000;

        // Same tick pattern with the literal 7.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(7), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Sixth tick at 6000 ms, showing 6.
        time = time+1000;

        // Same tick pattern with the literal 6.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(6), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Seventh tick at 7000 ms, showing 5.
        time = time+1000;

        // Same tick pattern with the literal 5.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(5), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Eighth tick at 8000 ms, showing 4.
        time = time+1000;

        // Same tick pattern with the literal 4.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(4), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Ninth tick at 9000 ms, showing 3.
        time = time+1000;

        // Same tick pattern with the literal 3.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(3), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Tenth tick at 10000 ms, showing 2.
        time = time+1000;

        // Last tick of this method that keeps its toast in a local.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(2), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Eleventh and last tick at 11000 ms, showing 1.
        time = time+1000;

        // Final display tick of the short countdown.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    // Stored in the field for the reward callback to cancel.
                    toast = Toast.makeText(getApplicationContext(), String.valueOf(1), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Reward callback at 12000 ms: eleven ticks plus one second.
        time = time+1000;

        // Closing callback with the same three reward branches as the longer countdowns.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The reward still requires a flag to be set at the moment of firing.
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    // Removes the toast showing 1.
                    toast.cancel();
                    // Points branch.
                    if (MainActivity.tipoPremio.equals("puntos")) {
                        // Reads the account email from the "data" preferences.
                        SharedPreferences prefs = getSharedPreferences("data", MODE_PRIVATE);
                        // Empty string if nothing usable is stored.
                        String email = "";
                        try {
                            // A wrongly typed value throws here and the catch keeps "".
                            email = prefs.getString("googleEmail","");
                        } catch (Exception e) {}
                        // Effectively final copy for the listener.
                        String finalEmail = email;
                        // One-time asynchronous read of the user's points.
                        FirebaseDatabase.getInstance().getReference().child("usuarios").child(email).child("puntos").addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                                // Nothing is written when the node is absent.
                                if (dataSnapshot.exists()) {
                                    // Stored total as a primitive long.
                                    long puntos = dataSnapshot.getValue(Long.class);

                                    // Stores the old total plus 2000; traced, 900 becomes 2900.
                                    if (puntos == 0) FirebaseDatabase.getInstance().getReference().child("usuarios").child(finalEmail).child("puntos").setValue(2000);
                                    else FirebaseDatabase.getInstance().getReference().child("usuarios").child(finalEmail).child("puntos").setValue(puntos+2000);
                                }


                            }

                            // Read failures leave the points untouched.
                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {

                            }
                        });
                        // Launched straight away, before the read result arrives.
                        Intent intentMenu = new Intent(getApplicationContext(), MainActivity.class);
                        // NEW_TASK for a service caller; CLEAR_TASK to finish the task's existing
                        // activities.
                        intentMenu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // Points marker.
                        intentMenu.putExtra("ganopuntos","si");
                        // Starts MainActivity.
                        startActivity(intentMenu);
                    } else if (MainActivity.tipoPremio.equals("vidas")) {
                        // Lives branch.
                        SharedPreferences prefs = getApplicationContext().getSharedPreferences("data", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        // Overwrites the lives count with 5.
                        editor.putInt("vidas", 5);
                        // Applied asynchronously, visible in memory at once.
                        editor.apply();
                        // Relaunch intent.
                        Intent intentMenu = new Intent(getApplicationContext(), MainActivity.class);
                        intentMenu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intentMenu.putExtra("ganocorazones","si");
                        // Launch with the "ganocorazones" marker.
                        startActivity(intentMenu);
                    } else if (MainActivity.tipoPremio.equals("personajes")) {
                        // Character branch; date taken at reward time.
                        Date date = new Date();
                        // Default-time-zone year-month-day pattern.
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                        // Key suffix for today.
                        String reportDate = simpleDateFormat.format(date);
                        SharedPreferences prefs = getApplicationContext().getSharedPreferences("data", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        // Per-day flag set to 1.
                        editor.putInt("personajesHoy"+reportDate, 1);
                        // Background save.
                        editor.apply();
                        Intent intentMenu = new Intent(getApplicationContext(), MainActivity.class);
                        intentMenu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // Relaunch with no extra.
                        startActivity(intentMenu);

                    }
                }
            }
        }, time);
    }

    /**
     * Queues fifteen ticks showing 15 down to 1 at 1 to 15 seconds and the reward callback at 16
     * seconds.
     */
    private void quince() {

        // Starting delay of 1000 ms; fifteen increments bring the reward callback to 16000 ms.
        int time = 1000;

        // First tick, showing 15 after one second.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Firing-time gate, as in every other tick.
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(15), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);


        // Second tick at 2000 ms, showing 14; the shown count plus tick index equals 16 here.
        time = time+1000;

        // Same tick pattern with the literal 14.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(14), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Third tick at 3000 ms, showing 13.
        time = time+1000;

        // Same tick pattern with the literal 13.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(13), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Fourth tick at 4000 ms, showing 12.
        time = time+1000;

        // Same tick pattern with the literal 12.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(12), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Fifth tick at 5000 ms, showing 11.
        time = time+1000;

        // Same tick pattern with the literal 11.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(11), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Sixth tick at 6000 ms, showing 10.
        time = time+1000;

        // Same tick pattern with the literal 10.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(10), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Seventh tick at 7000 ms, showing 9.
        time = time+1000;

        // Same tick pattern with the literal 9.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(9), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Eighth tick at 8000 ms, showing 8; the midpoint of this countdown.
        time = time+1000;

        // Same tick pattern with the literal 8.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(8), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Ninth tick at 9000 ms, showing 7.
        time = time+1000;

        // Same tick pattern with the literal 7.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(7), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Tenth tick at 10000 ms, showing 6.
        time = time+1000;

        // Same tick pattern with the literal 6.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(6), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Eleventh tick at 11000 ms, showing 5.
        time = time+1000;

        // Same tick pattern with the literal 5.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(5), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Twelfth tick at 12000 ms, showing 4.
        time = time+1000;

        // Same tick pattern with the literal 4.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(4), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Thirteenth tick at 13000 ms, showing 3.
        time = time+1000;

        // Same tick pattern with the literal 3.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(3), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Fourteenth tick at 14000 ms, showing 2.
        time = time+1000;

        // Last local-toast tick of this countdown.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(2), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Fifteenth and last tick at 15000 ms, showing 1.
        time = time+1000;

        // Final display tick.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    // Stored in the field so the reward callback can dismiss it.
                    toast = Toast.makeText(getApplicationContext(), String.valueOf(1), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(100, 200, 100, 200);
                    text.setLayoutParams(params);
                    text.setTextSize(28);
                    text.setTypeface(text.getTypeface(), Typeface.BOLD);
                    if (text != null) text.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.color.colorAccentCorrectDos);
                    toast.show();
                }
            }
        }, time);

        // Reward callback at 16000 ms: fifteen ticks plus one second.
        time = time+1000;

        // Closing callback, again granting points, lives or the daily character flag.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The reward requires a flag to still be set at 16 seconds.
                if (MainActivity.enAnuncio || MainActivity.enAnuncioPuntos) {
                    // Cancels the toast showing 1 before anything else.
                    toast.cancel();
                    // Points branch.
                    if (MainActivity.tipoPremio.equals("puntos")) {
                        // Email lookup in the "data" preferences.
                        SharedPreferences prefs = getSharedPreferences("data", MODE_PRIVATE);
                        // Empty default for a missing or unreadable email.
                        String email = "";
                        try {
                            // A type mismatch throws and is ignored by the catch.
                            email = prefs.getString("googleEmail","");
                        } catch (Exception e) {}
                        // Copy captured by the listener.
                        String finalEmail = email;
                        // One-shot asynchronous read of the points node.
                        FirebaseDatabase.getInstance().getReference().child("usuarios").child(email).child("puntos").addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                                // Only an existing node is updated.
                                if (dataSnapshot.exists()) {
                                    // Unboxed stored total.
                                    long puntos = dataSnapshot.getValue(Long.class);

                                    // Writes the old total plus 2000; traced, 10000 becomes 12000.
                                    if (puntos == 0) FirebaseDatabase.getInstance().getReference().child("usuarios").child(finalEmail).child("puntos").setValue(2000);
                                    else FirebaseDatabase.getInstance().getReference().child("usuarios").child(finalEmail).child("puntos").setValue(puntos+2000);
                                }


                            }

                            // An error callback changes nothing.
                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {

                            }
                        });
                        // The relaunch does not wait for the database.
                        Intent intentMenu = new Intent(getApplicationContext(), MainActivity.class);
                        // NEW_TASK for a service caller; CLEAR_TASK clears the existing task.
                        intentMenu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // Points marker.
                        intentMenu.putExtra("ganopuntos","si");
                        // Starts MainActivity.
                        startActivity(intentMenu);
                    } else if (MainActivity.tipoPremio.equals("vidas")) {
                        // Lives branch.
                        SharedPreferences prefs = getApplicationContext().getSharedPreferences("data", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        // Lives set to exactly 5.
                        editor.putInt("vidas", 5);
                        // Asynchronous save.
                        editor.apply();
                        // Relaunch intent.
                        Intent intentMenu = new Intent(getApplicationContext(), MainActivity.class);
                        intentMenu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intentMenu.putExtra("ganocorazones","si");
                        // Launch carrying "ganocorazones".
                        startActivity(intentMenu);
                    } else if (MainActivity.tipoPremio.equals("personajes")) {
                        // Character branch; date taken when the reward fires.
                        Date date = new Date();
                        // Year-month-day pattern, default time zone.
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                        // Today's key suffix.
                        String reportDate = simpleDateFormat.format(date);
                        SharedPreferences prefs = getApplicationContext().getSharedPreferences("data", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        // Per-day flag set to 1.
                        editor.putInt("personajesHoy"+reportDate, 1);
                        // Background save.
                        editor.apply();
                        Intent intentMenu = new Intent(getApplicationContext(), MainActivity.class);
                        intentMenu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // Relaunch without a reward extra.
                        startActivity(intentMenu);

                    }
                }
            }
        }, time);
    }

    /**
     * Binding is not offered: returning null means bindService clients get no interface, so the
     * service is driven only through start requests.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A null binder is the documented way for a started-only service to refuse binding.
        return null;
    }


}
