/*
 * Robolectric tests of the menu's reward banners for lives, points and fish, and of coming back to
 * the menu too early. Each test taps a banner on MainActivity and checks that the tap started the
 * Click service. It then stops the menu, as if the user had left the app, and runs that service to
 * its end. Last it reads the stored reward and the Intent the service started back to
 * MainActivity. The menu must stay stopped while the service counts down: a menu resumed before
 * the end gets no reward and no activity is started.
 */
package com.tallelin.flappybird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RewardTest extends HostTest {

    @Test
    public void livesBannerGivesFiveLives() {
        ActivityController<MainActivity> menu = livesPanel();
        Intent service = tapBanner(menu, R.id.banner);
        menu.pause().stop();
        Intent back = runService(service);
        // The zero lives set by livesPanel become five.
        assertEquals(5, data().getInt("vidas", -1));
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // This extra makes the reopened menu show the lives notice checked below.
        assertEquals("si", back.getStringExtra("ganocorazones"));
        MainActivity again = menu(back).get();
        assertEquals("5", text(again, R.id.tvVidas));
        assertTrue(shown(again, R.id.ganastevidas));
        // Clicking the notice itself closes it.
        again.findViewById(R.id.ganastevidas).performClick();
        assertFalse(shown(again, R.id.ganastevidas));
    }

    @Test
    public void pointsBannerAddsTwoThousandPoints() {
        // A signed-in player with 1500 points; the reward adds 2000, which gives the 3500 checked
        // below.
        signedIn("ana", 1500);
        ActivityController<MainActivity> menu = menu(new Intent());
        idle(1600);
        Intent service = tapBanner(menu, R.id.bannerMoneda);
        // The tap itself counts one use for today, before the service runs, under a key that is
        // the date alone.
        assertEquals(1, data().getInt(today(), 0));
        menu.pause().stop();
        Intent back = runService(service);
        assertEquals(Long.valueOf(3500), db("usuarios/ana/puntos", Long.class));
        assertEquals("si", back.getStringExtra("ganopuntos"));
        assertTrue(shown(menu(back).get(), R.id.ganastepuntos));
    }

    @Test
    public void fishBannerUnlocksFishChangeToday() {
        ActivityController<MainActivity> menu = menu(new Intent());
        idle(1600);
        menu.get().findViewById(R.id.personajes).performClick();
        assertTrue(shown(menu.get(), R.id.obtenerpersonajes));
        // Before the reward the chosen character is still the default, uno; after it, the same
        // personajes button switches to dos.
        assertEquals("uno", data().getString("personaje", "uno"));
        Intent service = tapBanner(menu, R.id.bannerpersonajes);
        menu.pause().stop();
        Intent back = runService(service);
        // The fish reward is kept per day, under personajesHoy followed by today's date.
        assertEquals(1, data().getInt("personajesHoy" + today(), 0));
        MainActivity again = menu(back).get();
        again.findViewById(R.id.personajes).performClick();
        assertEquals("dos", data().getString("personaje", "uno"));
    }

    @Test
    public void backInMenuBeforeTheEndGivesNothing() {
        ActivityController<MainActivity> menu = livesPanel();
        Intent service = tapBanner(menu, R.id.banner);
        // The menu comes back to the front before the service's countdown ends.
        menu.pause().stop().restart().start().resume();
        assertNull(runService(service));
        assertEquals(0, data().getInt("vidas", -1));
    }

    /**
     * Zero lives make the start button open the panel for earning lives instead of a game, and the
     * banner there is the lives banner.
     */
    private ActivityController<MainActivity> livesPanel() {
        data().edit().putInt("vidas", 0).apply();
        ActivityController<MainActivity> menu = menu(new Intent());
        idle(1600);
        menu.get().findViewById(R.id.start).performClick();
        assertTrue(shown(menu.get(), R.id.obtenervidas));
        return menu;
    }

    /**
     * Clicks a banner and returns the Click service Intent that the click started, so the caller
     * can stop the menu before running it.
     */
    private Intent tapBanner(ActivityController<MainActivity> menu, int banner) {
        menu.get().findViewById(banner).performClick();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(Click.class.getName(), service.getComponent().getClassName());
        return service;
    }

    // Runs the service as Android runs a started one, past its longest countdown; what it started
    private Intent runService(Intent service) {
        Robolectric.buildService(Click.class, service).create().startCommand(0, 1);
        idle(21000);
        return nextActivity();
    }

    /**
     * Today's date as eight digits, year first, the form the tests expect in the app's per-day
     * keys.
     */
    private static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }
}
