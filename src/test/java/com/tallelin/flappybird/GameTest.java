/*
 * Drives GameActivity end to end. The game is reached from the menu and its game thread is started
 * through the surface callbacks; the tests then draw frames themselves and tap to play solo and
 * online rounds. Across the tests they check the game state, the sounds played, the intent sent
 * back to the menu, the lives kept in preferences and the points written to the database. The
 * After hook stops the thread so it does not outlive its test.
 */
package com.tallelin.flappybird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

// The host's part here: Robolectric's surface gives the game thread no canvas, so the test draws the frames
// with one, as GameThread does, and creates and destroys the surface.
@Config(qualifiers = "w1200dp-h800dp")
public class GameTest extends HostTest {

    ActivityController<GameActivity> controller;
    GameActivity game;
    Canvas canvas;

    /**
     * Opens the game from the given intent and returns once the game reports ready, and either the
     * intro flag is set or the round is online.
     */
    GameActivity play(Intent intent) {
        controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        game = controller.get();
        canvas = new Canvas();
        // Calls every registered callback, GameView among them, so its surfaceCreated starts the
        // GameThread.
        for (SurfaceHolder.Callback callback : shadowOf(game.gameView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(game.gameView.getHolder());
        }
        await("the game thread", () -> GameView.juegoListo && (GameThread.yapasolaintro || MainActivity.sionline));
        return game;
    }

    static void await(String what, BooleanSupplier done) {
        // Polls for up to ten seconds and fails with the given name; Thread.yield lets the game
        // thread run between checks.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue(what, System.currentTimeMillis() < end);
            Thread.yield();
        }
    }

    void awaitPoints(long puntos) {
        // Comparing from the expected side also copes with a missing value, which db returns as
        // null.
        await("the points", () -> Long.valueOf(puntos).equals(db("usuarios/ana/puntos", Long.class)));
    }

    /**
     * Online rounds start without a tap. With no taps the fish falls until the state leaves 1.
     */
    void loseWhenItStarts() {
        await("the start", () -> GameEngine.gameState != 0);
        while (GameEngine.gameState == 1) {
            frame();
        }
    }

    @After
    public void destroySurface() {
        if (game != null) {
            // Stops and joins the game thread so it does not run on into the next test.
            game.gameView.surfaceDestroyed(game.gameView.getHolder());
        }
    }

    GameEngine engine() {
        return AppConstants.getGameEngine();
    }

    void frame() {
        engine().updateAndDrawBackgroundImage(canvas);
        engine().updateAndDrawBird(canvas);
        engine().updateAndDrawTubes(canvas);
    }

    void tap() {
        // Going through dispatchTouchEvent makes GameView.onTouchEvent see a real touch down at
        // (100, 100).
        game.gameView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
    }

    // Plays as a user would: a tap whenever the fish would fall near the bottom of the next gap
    void keepFlying() {
        Bird bird = engine().bird;
        // Estimates the fish's bottom edge one frame ahead. At y 700, velocity 10, gravity 3 and
        // height 80 it is 793. That is past a gap ending at 790 less the 5 px margin (785), so it
        // taps.
        int next = bird.getY() + bird.getVelocity() + AppConstants.gravity + AppConstants.getBitmapBank().getBirdHeight();
        if (next > engine().tubes.get(engine().scoringTube).getBottomTubeY() - 5) {
            tap();
        }
        frame();
    }

    Intent menuFromGame() {
        Intent intent = nextActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(game.isFinishing());
        return intent;
    }

    Intent fromMenu(boolean online) {
        MainActivity menu = menu(new Intent()).get();
        menu.findViewById(R.id.start).performClick();
        menu.findViewById(online ? R.id.multiplayer : R.id.singleplayer).performClick();
        // Waiting 5.5 s covers the online search and countdown, which MenuTest sees finish at
        // about 2.4 + 3 = 5.4 s; a solo start has already happened by then.
        idle(5500);
        return nextActivity();
    }

    @Test
    public void soloWaitsForATapThenScoresPerTubeUntilAHit() throws Exception {
        signedIn("ana", 100);
        play(fromMenu(false));
        assertTrue(shown(game, R.id.sumando));
        assertEquals("Jugando solo", text(game, R.id.tipo));
        int y = engine().bird.getY();
        // Before the first tap, the fish must keep its height for 30 frames and the state must
        // stay 0.
        for (int i = 0; i < 30; i++) {
            frame();
        }
        assertEquals(y, engine().bird.getY());
        assertEquals(0, GameEngine.gameState);

        tap();
        assertEquals(1, GameEngine.gameState);
        assertEquals(AppConstants.VELOCITY_WHEN_JUMPED, engine().bird.getVelocity());
        assertTrue(shadowOf(AppConstants.getSoundBank().soundPool).wasResourcePlayed(R.raw.swoosh));
        controller.pause().resume();  // home and back: the label keeps counting
        long score = 0;
        int tubesPassed = 0;
        // Flies until three tubes are passed. A pass shows as scoringTube moving to the next index
        // modulo the tube count, 0 to 1 and back, and each pass must add 2 or 3 points.
        while (tubesPassed < 3) {
            int scoring = engine().scoringTube;
            keepFlying();
            assertEquals(1, GameEngine.gameState);
            if (engine().scoringTube != scoring) {
                assertEquals((scoring + 1) % AppConstants.numberOfTubes, engine().scoringTube);
                long added = engine().score - score;
                assertTrue(added == 2 || added == 3);
                score = engine().score;
                tubesPassed++;
            }
        }
        assertTrue(shadowOf(AppConstants.getSoundBank().soundPool).wasResourcePlayed(R.raw.point));
        Thread.sleep(250);
        idle(20);
        assertTrue(shown(game, R.id.sumando));
        assertEquals("+" + score, text(game, R.id.sumando));

        // With no more taps the fish falls into a hit. The hit must play the hit sound and send
        // back the score and the new-game flag. It must also leave one life fewer than the default
        // 5 and store 100 + score points.
        while (GameEngine.gameState == 1) {
            frame();
        }
        assertTrue(shadowOf(AppConstants.getSoundBank().soundPool).wasResourcePlayed(R.raw.hit));
        Intent back = menuFromGame();
        assertEquals(score, back.getLongExtra("puntos", -1));
        assertEquals("si", back.getStringExtra("partidaNueva"));
        assertEquals(4, data().getInt("vidas", 5));
        awaitPoints(100 + score);
    }

    @Test
    public void onlineShowsTheRivalStartsByItselfAndALossCostsTwoHundred() {
        signedIn("ana", 1000);
        Intent intent = fromMenu(true);
        play(intent);
        assertEquals(intent.getStringExtra("nombre"), text(game, R.id.tvNombre));
        assertEquals(View.GONE, game.findViewById(R.id.sumando).getVisibility());
        assertEquals(fish(intent.getStringExtra("personaje")), image(game, R.id.rival));
        loseWhenItStarts();
        Intent back = menuFromGame();
        assertEquals("si", back.getStringExtra("perdiste"));
        assertEquals(intent.getStringExtra("nombre"), back.getStringExtra("nombreRival"));
        assertEquals(intent.getStringExtra("personaje"), back.getStringExtra("personajeRival"));
        // The loss takes 200 of the 1000 points.
        awaitPoints(800);
    }

    @Test
    public void onlineWinGivesSixHundred() {
        signedIn("ana", 1000);
        Intent intent = fromMenu(true);
        play(intent);
        await("the start", () -> GameEngine.gameState != 0);
        while (GameEngine.gameState == 1) {
            keepFlying();
        }
        await("the win", () -> engine().yaganaste);
        // A one-slot array lets the lambda keep the intent it consumed, since nextActivity returns
        // each intent only once.
        Intent[] back = new Intent[1];
        await("the menu", () -> (back[0] = nextActivity()) != null);
        assertEquals("si", back[0].getStringExtra("ganaste"));
        assertEquals(intent.getStringExtra("nombre"), back[0].getStringExtra("nombreRival"));
        // The win adds 600 to the 1000 points, and a life is spent as in a solo game.
        awaitPoints(1600);
        assertEquals(4, data().getInt("vidas", 5));
    }

    @Test
    public void aGameWithoutLivesLeavesNoneBelowZero() {
        // With 0 lives and no connection, start goes straight to a game; after the loss the lives
        // must still be 0.
        data().edit().putInt("vidas", 0).apply();
        MainActivity menu = menu(new Intent()).get();
        online(false);
        menu.findViewById(R.id.start).performClick();
        play(nextActivity());
        await("the intro", () -> GameThread.yapasolaintro);
        tap();
        while (GameEngine.gameState == 1) {
            frame();
        }
        menuFromGame();
        assertEquals(0, data().getInt("vidas", 5));
    }

    @Test
    public void aLossNeverTakesPointsBelowZero() {
        signedIn("ana", 150);
        play(fromMenu(true));
        loseWhenItStarts();
        assertEquals("si", menuFromGame().getStringExtra("perdiste"));
        // 150 - 200 would be -50; the points must stop at 0.
        awaitPoints(0);
    }
}
