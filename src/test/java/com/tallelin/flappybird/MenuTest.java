/*
 * Exercises MainActivity under Robolectric: lives, fish choice, music and the sound setting, the
 * start and mode buttons, and the online search and countdown. It also covers the leaderboard, the
 * result panels and the points offers. Tests build the menu, click its views and step the looper
 * through timed parts. They then check views, preferences, toasts, the database and the next
 * started intent.
 */
package com.tallelin.flappybird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MenuTest extends HostTest {

    static void click(MainActivity menu, int id) {
        // performClick returns true only when a click listener is set, so this also checks that
        // the view reacts.
        assertTrue(menu.findViewById(id).performClick());
    }

    // The menu of a player who may start: start shows after 1.5 s
    MainActivity ready() {
        MainActivity menu = menu(new Intent()).get();
        // Waiting 1600 ms leaves 100 ms of slack past that delay.
        idle(1600);
        assertTrue(shown(menu, R.id.start));
        return menu;
    }

    @Test
    public void opensWithLivesFishPlayersPointsAndMusic() {
        signedIn("ana", 1500);
        data().edit().putString("personaje", "tres").apply();
        MainActivity menu = menu(new Intent()).get();
        // With nothing stored, lives show the default 5. The fish, the start button image and the
        // points come from the stored fish name and the database.
        idle(2100);
        assertEquals("5", text(menu, R.id.tvVidas));
        assertEquals(R.drawable.peztres, image(menu, R.id.imagen));
        assertEquals(R.drawable.startpeztres, image(menu, R.id.start));
        assertTrue(text(menu, R.id.cuantosjugando).matches("\\d+ jugando ahora"));
        assertEquals("1500", text(menu, R.id.acumulated));
        assertTrue(menu.mPlayer.isPlaying());
    }

    // One launch in three (the points-offer branch) counts 5 to 0 before start shows
    @Test
    public void startShowsInEveryLaunchOfAReturningPlayer() {
        signedIn("ana", 1500);
        boolean counted = false;
        // Thirty launches make missing the branch unlikely: at one in three, all of them miss with
        // chance (2/3)^30, about 5 in a million.
        for (int i = 0; i < 30; i++) {
            MainActivity menu = menu(new Intent()).get();
            idle(100);
            if (shown(menu, R.id.rootContador)) {
                counted = true;
                // 2.1 s after launch the counter shows 3, with the bar at 60, three fifths of
                // full.
                idle(2000);
                assertEquals("3", text(menu, R.id.timer));
                assertEquals(60, ((ProgressBar) menu.findViewById(R.id.progressTimer)).getProgress());
                assertFalse(shown(menu, R.id.start));
            }
            // Whichever branch ran, start must show and the counter must be gone 3 s later.
            idle(3000);
            assertTrue(shown(menu, R.id.start));
            assertFalse(shown(menu, R.id.rootContador));
        }
        assertTrue(counted);
    }

    @Test
    public void soundFlipsTheSettingAndStopsTheMusic() {
        MainActivity menu = menu(new Intent()).get();
        idle(2100);
        // Each click flips the stored setting and the icon; turning sound off must also stop the
        // music.
        click(menu, R.id.sonido);
        assertFalse(data().getBoolean("sonido", true));
        assertEquals(R.drawable.ic_volume_off_black_36dp, image(menu, R.id.sonido));
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(menu.mPlayer).getState());
        click(menu, R.id.sonido);
        assertTrue(data().getBoolean("sonido", false));
        assertEquals(R.drawable.ic_volume_up_black_36dp, image(menu, R.id.sonido));
    }

    @Test
    public void startOnlineWithLivesOpensTheChoice() {
        MainActivity menu = ready();
        click(menu, R.id.start);
        assertTrue(shown(menu, R.id.eleccion));
    }

    @Test
    public void startWithoutLivesOffersLives() {
        // With no lives, start must show a toast and offer lives instead of opening the mode
        // choice.
        data().edit().putInt("vidas", 0).apply();
        MainActivity menu = ready();
        click(menu, R.id.start);
        assertEquals("No tienes más vidas", toast());
        assertTrue(shown(menu, R.id.obtenervidas));
        assertFalse(shown(menu, R.id.eleccion));

        // The lives banner has no ad to show: five lives back, and start plays
        ((AdView) menu.findViewById(R.id.banner)).getAdListener().onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        assertEquals("5", text(menu, R.id.tvVidas));
        assertEquals(5, data().getInt("vidas", 0));
        click(menu, R.id.start);
        assertTrue(shown(menu, R.id.eleccion));
    }

    @Test
    public void startOfflinePlaysAloneWithoutPoints() {
        MainActivity menu = ready();
        online(false);
        // Set first, so the test proves that an offline start clears it.
        MainActivity.sionline = true;
        click(menu, R.id.start);
        assertFalse(MainActivity.sionline);
        assertEquals("Jugarás sin obtener puntos, no tienes conexión a internet", toast());
        assertEquals(GameActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void soloStartsAGameAlone() {
        MainActivity menu = ready();
        click(menu, R.id.start);
        click(menu, R.id.singleplayer);
        Intent game = nextActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        // A solo game gets no extras, unlike an online start, which passes the rival's name and
        // fish.
        assertNull(game.getExtras());
        assertFalse(MainActivity.sionline);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void onlineFindsARivalCountsDownAndStartsTheGame() {
        signedIn("ana", 1500);
        MainActivity menu = menu(new Intent()).get();
        click(menu, R.id.start);
        click(menu, R.id.multiplayer);
        // Clicking multiplayer swaps the choice panel for the search panel.
        assertTrue(shown(menu, R.id.buscando));
        assertFalse(shown(menu, R.id.eleccion));
        // By 2.4 s a rival has been found. The countdown then steps once a second from 2 down to
        // 0, and at 0 the game starts with the rival's name and fish in its intent.
        idle(2400);
        assertFalse(shown(menu, R.id.buscando));
        assertTrue(shown(menu, R.id.encontradoplus));
        String rival = text(menu, R.id.nombreRivalplus);
        assertFalse(rival.isEmpty());
        idle(1000);
        assertEquals("2", text(menu, R.id.cuentaatrasplus));
        idle(1000);
        assertEquals("1", text(menu, R.id.cuentaatrasplus));
        idle(1000);
        assertEquals("0", text(menu, R.id.cuentaatrasplus));
        Intent game = nextActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(rival, game.getStringExtra("nombre"));
        assertEquals(fish(game.getStringExtra("personaje")), image(menu, R.id.personajeRivalplus));
        assertTrue(MainActivity.sionline);
    }

    @Test
    public void onlineWithoutSigningInOpensTheLeaderboard() {
        MainActivity menu = menu(new Intent()).get();
        // Without signedIn there is no stored account, so online play sends the user to the
        // leaderboard instead of searching.
        click(menu, R.id.multiplayer);
        assertEquals("Inicia sesión con Google para jugar en multijugador", toast());
        assertEquals(TopActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertFalse(shown(menu, R.id.buscando));
    }

    @Test
    public void onlineOfflineSaysSo() {
        signedIn("ana", 1500);
        MainActivity menu = menu(new Intent()).get();
        online(false);
        click(menu, R.id.multiplayer);
        assertEquals("No tienes conexión a Internet", toast());
        assertFalse(shown(menu, R.id.buscando));
    }

    @Test
    public void cancelClosesTheSearchAndRemovesThisDevicesEntries() {
        signedIn("ana", 1500);
        MainActivity menu = menu(new Intent()).get();
        click(menu, R.id.multiplayer);
        // Seeds this device's entry in both lists, plus another device's entry, which cancel must
        // leave alone.
        ref("online/buscando/" + DEVICE).setValue("ana");
        ref("online/esperando/" + DEVICE).setValue("ana");
        ref("online/esperando/otro-dispositivo").setValue("luis");
        click(menu, R.id.cancelar);
        assertFalse(shown(menu, R.id.buscando));
        assertNull(db("online/buscando/" + DEVICE, String.class));
        assertNull(db("online/esperando/" + DEVICE, String.class));
        assertEquals("luis", db("online/esperando/otro-dispositivo", String.class));
        // By 6 s a found rival would have appeared and counted down, so nothing may show or start.
        idle(6000);
        assertFalse(shown(menu, R.id.encontradoplus));
        assertNull(nextActivity());
    }

    @Test
    public void fishUnlockedTodayCycles() {
        // Stores an entry for today under the personajesHoy key, dated yyyyMMdd, so every fish can
        // be picked.
        data().edit().putInt("personajesHoy" + new SimpleDateFormat("yyyyMMdd").format(new Date()), 1).apply();
        MainActivity menu = menu(new Intent()).get();
        // Each click moves from the default uno to the next fish and wraps back to uno. It updates
        // the stored name, both images and the game's fish bitmap.
        String[] names = {"dos", "tres", "cuatro", "cinco", "uno"};
        int[] starts = {R.drawable.startpezdos, R.drawable.startpeztres, R.drawable.startpezcuatro, R.drawable.startpezcinco, R.drawable.startpezuno};
        for (int i = 0; i < names.length; i++) {
            click(menu, R.id.personajes);
            assertEquals(names[i], data().getString("personaje", null));
            assertEquals(fish(names[i]), image(menu, R.id.imagen));
            assertEquals(starts[i], image(menu, R.id.start));
            assertEquals(fish(names[i]), shadowOf(BitmapBank.bird[0]).getCreatedFromResId());
        }
    }

    @Test
    public void lockedFishOffersTheUnlock() {
        MainActivity menu = menu(new Intent()).get();
        // Without that entry, the click offers the unlock and the fish stays uno.
        click(menu, R.id.personajes);
        assertTrue(shown(menu, R.id.obtenerpersonajes));
        assertEquals("uno", data().getString("personaje", "uno"));
        assertEquals(R.drawable.pezuno, image(menu, R.id.imagen));
    }

    @Test
    public void leaderboardOpensOnlyOnline() {
        MainActivity menu = menu(new Intent()).get();
        click(menu, R.id.top);
        assertEquals(TopActivity.class.getName(), nextActivity().getComponent().getClassName());
        // Offline, the same click only shows a toast and starts nothing.
        online(false);
        click(menu, R.id.top);
        assertEquals("No tienes conexión a internet", toast());
        assertNull(nextActivity());
    }

    @Test
    public void resultsOfAGameShowAndCloseOnATap() {
        // Each set of extras opens one results panel. Solo shows the points with a plus, won and
        // lost show the rival's name and fish, and a tap on a panel hides it.
        MainActivity solo = menu(new Intent().putExtra("puntos", 12L).putExtra("partidaNueva", "si")).get();
        assertEquals("+12", text(solo, R.id.ganastePuntosSolo));
        click(solo, R.id.jugasteSolo);
        assertFalse(shown(solo, R.id.jugasteSolo));

        MainActivity won = menu(new Intent().putExtra("ganaste", "si").putExtra("nombreRival", "Sofi Coral")
                .putExtra("personajeRival", "cuatro").putExtra("partidaNueva", "si")).get();
        assertTrue(shown(won, R.id.ganasteMulti));
        assertFalse(shown(won, R.id.jugasteSolo));
        assertEquals("Sofi Coral", text(won, R.id.nombreRivalGanaste));
        assertEquals(R.drawable.pezcuatro, image(won, R.id.personajeRivalGanaste));
        click(won, R.id.ganasteMulti);
        assertFalse(shown(won, R.id.ganasteMulti));

        MainActivity lost = menu(new Intent().putExtra("perdiste", "si").putExtra("nombreRival", "Nico Ancla")
                .putExtra("personajeRival", "cinco").putExtra("partidaNueva", "si")).get();
        assertTrue(shown(lost, R.id.perdisteMulti));
        assertEquals("Nico Ancla", text(lost, R.id.nombreRivalPerdiste));
        assertEquals(R.drawable.pezcinco, image(lost, R.id.personajeRivalPerdiste));
        click(lost, R.id.perdisteMulti);
        assertFalse(shown(lost, R.id.perdisteMulti));
    }

    @Test
    public void pointsOfferShowsForAReturningPlayerAtMostFiveTimesADay() {
        signedIn("ana", 1500);
        boolean offered = false;
        // Tries up to 40 launches until the offer shows once, since it does not show on every
        // launch.
        for (int i = 0; i < 40 && !offered; i++) {
            MainActivity menu = menu(new Intent()).get();
            idle(100);
            offered = shown(menu, R.id.obtenerpuntos);
        }
        assertTrue(offered);
        // With 5 stored under today's yyyyMMdd key, no launch may show the offer.
        data().edit().putInt(new SimpleDateFormat("yyyyMMdd").format(new Date()), 5).apply();
        for (int i = 0; i < 40; i++) {
            MainActivity menu = menu(new Intent()).get();
            idle(100);
            assertFalse(shown(menu, R.id.obtenerpuntos));
        }
    }

    @Test
    public void rewardedVideoAddsTwentyThousandPoints() {
        signedIn("ana", 1500);
        MainActivity menu = menu(new Intent()).get();
        idle(100);
        assertTrue(shown(menu, R.id.ganar));
        // Clicking the reward button must add 20000 to the 1500 points. That gives 21500 in the
        // database and in the label, and the button is then hidden.
        click(menu, R.id.ganar);
        assertEquals("Ganaste 20.000 puntos!", toast());
        idle(100);
        assertEquals(Long.valueOf(21500), db("usuarios/ana/puntos", Long.class));
        assertEquals("- 21500 -", text(menu, R.id.acumulated));
        assertEquals(View.GONE, menu.findViewById(R.id.ganar).getVisibility());
    }
}
