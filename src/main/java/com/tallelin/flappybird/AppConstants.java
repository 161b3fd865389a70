/*
 * Holds the game's shared state in static fields: the screen size, the bitmap and sound banks, the
 * engine and the tuning values derived from the screen. initialization must run before any of them
 * is read. It fills them in a fixed order, because the banks and the constants depend on the
 * screen size.
 */
package com.tallelin.flappybird;

import android.content.Context;
import android.util.DisplayMetrics;

public class AppConstants {

    static BitmapBank bitmapBank;
    static SoundBank soundBank;
    static GameEngine gameEngine;
    static int SCREEN_WIDTH, SCREEN_HEIGHT;
    static int gravity;
    static int VELOCITY_WHEN_JUMPED;
    static int gapBetweenTopAndBottomTubes;
    static int numberOfTubes;
    static int tubeVelocity;
    static int minTubeOffsetY;
    static int maxTubeOffsetY;
    static int distanceBetweenTubes;
    static boolean tieneConexionN;
    static Context gameActivityContext;

    /**
     * The screen size is read first because BitmapBank scales to it and setGameConstants divides
     * it; the engine is built only once the bitmaps, sounds and constants exist.
     */
    public static void initialization(Context context, boolean tieneConexion) {
        setScreenSize(context);
        bitmapBank = new BitmapBank(context.getResources());
        soundBank = new SoundBank(context);
        setGameConstants();
        gameEngine = new GameEngine();
        tieneConexionN = tieneConexion;
    }

    public static void setGameConstants() {
        gravity = 3;
        // With a 1600 px tall screen the gap is 533 and the jump velocity is -(int)sqrt(1599) =
        // -39. The minimum offset is 266 and the maximum is 1600 - 266 - 533 = 801, so a gap stays
        // at least 266 px from both edges.
        gapBetweenTopAndBottomTubes = SCREEN_HEIGHT / 3;
        // A jump lifts the fish by half the gap
        VELOCITY_WHEN_JUMPED = -(int) Math.sqrt(gravity * gapBetweenTopAndBottomTubes);
        numberOfTubes = 2;
        tubeVelocity = 12;
        minTubeOffsetY = gapBetweenTopAndBottomTubes / 2;
        maxTubeOffsetY = SCREEN_HEIGHT - minTubeOffsetY - gapBetweenTopAndBottomTubes;
        distanceBetweenTubes = SCREEN_WIDTH * 3 / 4;
        BackgroundImage.backgroundImageVelocity = 3;
    }

    public static BitmapBank getBitmapBank() {
        return bitmapBank;
    }

    public static SoundBank getSoundBank() {
        return soundBank;
    }

    public static GameEngine getGameEngine() {
        return gameEngine;
    }

    private static void setScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        SCREEN_WIDTH = metrics.widthPixels;
        SCREEN_HEIGHT = metrics.heightPixels;
    }
}
