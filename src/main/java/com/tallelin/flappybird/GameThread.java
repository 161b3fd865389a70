/*
 * Runs the game loop on its own thread. On start it resets the game constants and launches a
 * helper thread for the intro. It then repeatedly locks the surface canvas and has the shared
 * GameEngine update and draw the background, bird and tubes. While gameState is 2 it draws only
 * the background and paces each frame to at least 1.5 seconds; otherwise it runs without a frame
 * limit. It stops once isRunning is cleared.
 */
package com.tallelin.flappybird;

import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;

public class GameThread extends Thread {
    SurfaceHolder surfaceHolder;
    volatile boolean isRunning;
    /**
     * Minimum frame time in milliseconds; at 0 the loop never sleeps, until a round ends.
     */
    long DELAY=0;
    long startTime, loopTime;
    /**
     * The setup and the loop run only if this is 1 when run() starts, which holds for every new
     * thread.
     */
    int resetPending=1;
    boolean perdi=false;

    static boolean yapasolaintro;

    public GameThread(SurfaceHolder surfaceHolder){
        this.surfaceHolder= surfaceHolder;
        isRunning= true;
    }

    @Override
    public void run() {
        Canvas canvas;
        if(resetPending==1){
            GameView.juegoListo=false;
            resetPending=0;
            yapasolaintro =false;
            AppConstants.setGameConstants();
            AppConstants.getGameEngine().bird.setVelocity(0);

            // in online games the bird starts jumping on its own after two seconds
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Offline, only yapasolaintro is set, and gameState stays as it is.
                    if(MainActivity.sionline){
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        AppConstants.getGameEngine().gameState = 1;
                        AppConstants.getSoundBank().playSwoosh();
                        AppConstants.getGameEngine().bird.setVelocity(AppConstants.VELOCITY_WHEN_JUMPED);
                        yapasolaintro =true;
                    }
                    else{
                        yapasolaintro =true;}

                }
            }).start();

            AppConstants.setGameConstants();
            GameView.juegoListo=true;

            while (isRunning) {

                startTime = SystemClock.uptimeMillis();

                // In state 2, DELAY becomes 1500 ms, the bird's velocity is zeroed and only the
                // background is drawn.
                if(GameEngine.gameState==2){
                    perdi = true;
                    DELAY=1500;
                    AppConstants.setGameConstants();
                    Bird.velocity=0;

                    resetPending=1;

                    canvas= surfaceHolder.lockCanvas(null);
                    if(canvas!= null){
                        synchronized (surfaceHolder){
                            AppConstants.getGameEngine().updateAndDrawBackgroundImage(canvas);
                            surfaceHolder.unlockCanvasAndPost(canvas);
                        }
                    }
                }

                else{
                    // lockCanvas returns null when the surface is not available, and that frame is
                    // skipped. The draw order is background, then bird, then tubes, so tubes paint
                    // over the bird.
                    canvas= surfaceHolder.lockCanvas(null);
                    if(canvas!= null){
                        synchronized (surfaceHolder){
                            AppConstants.getGameEngine().updateAndDrawBackgroundImage(canvas);
                            AppConstants.getGameEngine().updateAndDrawBird(canvas);
                            AppConstants.getGameEngine().updateAndDrawTubes(canvas);
                            surfaceHolder.unlockCanvasAndPost(canvas);
                        }
                    }
                }

                // The loop sleeps only for what remains of DELAY: a 20 ms frame with DELAY 1500
                // sleeps 1480 ms.
                loopTime= SystemClock.uptimeMillis() - startTime;

                if(loopTime<DELAY){
                    try {
                        Thread.sleep(DELAY-loopTime);
                    } catch (InterruptedException e) {
                        Log.e("Interrupted", "Interrupted while sleeping");
                    }
                }
            }


        }

    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * isRunning is volatile, so a false written from another thread is seen at the loop's next
     * check, and the thread ends after the current frame.
     */
    public void setIsRunning(boolean isRunning) {
        this.isRunning = isRunning;
    }
}
