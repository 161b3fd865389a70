/*
 * Hosts the game on a SurfaceView. A GameThread is started when the surface appears and is stopped
 * and joined when the surface goes, and taps are turned into jumps.
 */
package com.tallelin.flappybird;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {

    // True once the game thread has set up the game: taps count from then on
    static boolean juegoListo;
    static MediaPlayer mPlayerr;
    GameThread gameThread;

    public GameView(Context context) {
        super(context);
        getHolder().addCallback(this);
        setFocusable(true);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        gameThread = new GameThread(holder);
        gameThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Waits for the thread to end before the callback returns, since the surface may be
        // released as soon as surfaceDestroyed returns.
        gameThread.setIsRunning(false);
        try {
            gameThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap counts only on touch down, and only when all three flags allow it. It then starts
        // play, plays the swoosh and gives the fish the jump velocity.
        if (event.getAction() == MotionEvent.ACTION_DOWN && juegoListo && GameThread.yapasolaintro && !GameEngine.nodetectarclick) {
            GameEngine.gameState = 1;
            AppConstants.getSoundBank().playSwoosh();
            AppConstants.getGameEngine().bird.setVelocity(AppConstants.VELOCITY_WHEN_JUMPED);
        }
        // Returning true for every event keeps the rest of each gesture coming to this view.
        return true;
    }
}
