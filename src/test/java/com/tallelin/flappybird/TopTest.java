/*
 * Robolectric tests of TopActivity, the ranking screen. They cover the screen before sign-in,
 * sign-in through the Google Sign-In stub, the player record it writes and the ranked list. They
 * also cover the list's periodic scroll back to the player and the refusal of an account tied to
 * another device. Each test seeds the in-memory database with user or ref before signIn. signIn
 * drives the chooser round trip and returns after 4000 ms of looper time, and row helpers then
 * read the list's laid-out rows.
 */
package com.tallelin.flappybird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

public class TopTest extends HostTest {

    static final String EMAIL = "ana.maria+pez@example.com";
    /**
     * This is EMAIL's part before the at sign, with its dots and plus sign dropped; the tests
     * expect the app to store the player under this key.
     */
    static final String KEY = "anamariapez";

    /**
     * setup() takes the activity through create, start and resume, so its views are laid out and
     * clickable.
     */
    static TopActivity open() {
        return Robolectric.buildActivity(TopActivity.class).setup().get();
    }

    static void user(String key, long puntos) {
        ref("usuarios/" + key + "/puntos").setValue(puntos);
        ref("usuarios/" + key + "/email").setValue(key + "@example.com");
        ref("usuarios/" + key + "/nombre").setValue(key);
        ref("usuarios/" + key + "/foto").setValue("");
    }

    // The host's part: the account chooser answers with the chosen account
    static TopActivity signIn(String name) {
        TopActivity top = open();
        // The tap lands on the SignInButton's inner button
        ((ViewGroup) top.findViewById(R.id.login)).getChildAt(0).performClick();
        // The login click must start the chooser for a result with request code 777; the test
        // answers it with the email and name extras that the sign-in stub reads.
        ShadowActivity.IntentForResult chooser = shadowOf(top).getNextStartedActivityForResult();
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, chooser.intent.getAction());
        assertEquals(777, chooser.requestCode);
        shadowOf(top).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignIn.EXTRA_EMAIL, EMAIL).putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, name));
        // Gives the activity's work after the result 4000 ms of looper time before any check.
        idle(4000);
        return top;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so this works
     * only for rows on screen.
     */
    static View row(TopActivity top, int position) {
        RecyclerView list = top.findViewById(R.id.players);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String rowText(TopActivity top, int position, int id) {
        return ((TextView) row(top, position).findViewById(id)).getText().toString();
    }

    /**
     * The row's root must carry a plain ColorDrawable; any other background fails the cast.
     */
    static int background(TopActivity top, int position) {
        return ((ColorDrawable) row(top, position).findViewById(R.id.root).getBackground()).getColor();
    }

    @Test
    public void notSignedInOffersSignInAndBothBackButtonsReturn() {
        TopActivity top = open();
        assertTrue(shown(top, R.id.login));
        assertTrue(shown(top, R.id.accede));
        assertFalse(shown(top, R.id.photo));
        assertFalse(shown(top, R.id.nombreTv));
        assertFalse(shown(top, R.id.puntosTv));
        // Both back buttons finish the screen; the second needs a fresh activity because the first
        // is already finishing.
        top.findViewById(R.id.atras).performClick();
        assertTrue(top.isFinishing());

        TopActivity again = open();
        again.findViewById(R.id.atras2).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    @Config(qualifiers = "h800dp")  // a taller phone: all five rows on screen
    public void signInKeepsAccountWritesRecordAndShowsRankedList() {
        // Only the points exist for the player beforehand; sign-in must keep the 300 and fill in
        // the rest of the record.
        ref("usuarios/" + KEY + "/puntos").setValue(300);
        user("oro", 900);
        user("plata", 700);
        user("bronce", 500);
        user("cola", 100);
        TopActivity top = signIn("Ana María");

        assertEquals(KEY, data().getString("googleEmail", null));
        assertEquals(Long.valueOf(300), db("usuarios/" + KEY + "/puntos", Long.class));
        assertEquals(EMAIL, db("usuarios/" + KEY + "/email", String.class));
        assertEquals("Ana María", db("usuarios/" + KEY + "/nombre", String.class));
        assertEquals("", db("usuarios/" + KEY + "/foto", String.class));
        // The record is tied to this device, which the last test relies on to refuse another
        // device.
        assertEquals(DEVICE, db("usuarios/" + KEY + "/dispositivo", String.class));
        // Any non-empty id passes, since its value is not fixed.
        assertFalse(db("usuarios/" + KEY + "/id", String.class).isEmpty());

        assertFalse(shown(top, R.id.login));
        assertEquals("Ana María", text(top, R.id.nombreTv));
        assertEquals("300", text(top, R.id.puntosTv));
        assertEquals(EMAIL, text(top, R.id.emailTv));
        assertTrue(shown(top, R.id.nombreTv));
        assertTrue(shown(top, R.id.puntosTv));
        assertTrue(shown(top, R.id.emailTv));

        assertTrue(shown(top, R.id.players));
        // Sorted by points, highest first, which puts the player's 300 fourth.
        String[] order = {"900", "700", "500", "300", "100"};
        assertEquals(order.length, ((RecyclerView) top.findViewById(R.id.players)).getAdapter().getItemCount());
        for (int i = 0; i < order.length; i++) {
            assertEquals(order[i], rowText(top, i, R.id.puntosTv));
        }
        // The first three rows get the podium colours and the primero mark; the player's own row,
        // the fourth, has a colour of its own.
        int[] podium = {R.color.colorPrimero, R.color.colorSegundo, R.color.colorTercero};
        for (int i = 0; i < 3; i++) {
            assertEquals(top.getResources().getColor(podium[i]), background(top, i));
            assertEquals(View.VISIBLE, row(top, i).findViewById(R.id.primero).getVisibility());
        }
        assertEquals(EMAIL, rowText(top, 3, R.id.emailTv));
        assertEquals(top.getResources().getColor(R.color.colorAccentCorrect), background(top, 3));
    }

    @Test
    public void listReturnsToThePlayerEveryFifteenSecondsOnTheMainThread() {
        ref("usuarios/" + KEY + "/puntos").setValue(300);
        // Thirty other players with 310 to 600 points all outrank the player, whose row lands
        // last, at position 30.
        for (int i = 1; i <= 30; i++) {
            user("p" + i, 300 + i * 10);
        }
        TopActivity top = signIn("Ana");
        RecyclerView list = top.findViewById(R.id.players);
        list.scrollToPosition(0);
        idle(100);
        // After the scroll to the top that row has no holder, so it is off screen.
        assertNull(list.findViewHolderForAdapterPosition(30));
        // Once fifteen seconds have passed, the list has scrolled back to the player's row.
        idle(16000);
        assertEquals(EMAIL, rowText(top, 30, R.id.emailTv));
        // No thread may be running code of TopActivity or its inner classes at this point, so the
        // periodic scroll has to be posted to the main looper rather than run on a thread of its
        // own.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                assertFalse(thread.getName(), frame.getClassName().startsWith(TopActivity.class.getName()));
            }
        }
    }

    @Test
    public void accountOfAnotherDeviceIsRefused() {
        // The stored record names another device, so sign-in must be refused: a toast, no kept
        // Google account, no googleEmail, and the record's device left as it was.
        ref("usuarios/" + KEY + "/dispositivo").setValue("otro-dispositivo");
        TopActivity top = signIn("Ana");

        assertEquals("Esa cuenta está registrada en otro dispositivo", toast());
        assertNull(GoogleSignIn.getLastSignedInAccount(top));
        assertFalse(data().contains("googleEmail"));
        assertEquals("otro-dispositivo", db("usuarios/" + KEY + "/dispositivo", String.class));
    }
}
