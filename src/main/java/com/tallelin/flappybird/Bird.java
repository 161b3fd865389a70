/*
 * Holds the fish's position and animation frame. The fish starts at a sixth of the screen width
 * and half its height, so AppConstants' screen size must be set before a Bird is built.
 */
package com.tallelin.flappybird;

public class Bird {

    /**
     * This is static, so setVelocity on any Bird changes the velocity that every Bird reports.
     */
    static int velocity;
    private int birdX, birdY, currentFrame;
    int maxFrame;

    public Bird() {
        birdX = AppConstants.SCREEN_WIDTH / 6;
        birdY = AppConstants.SCREEN_HEIGHT / 2;
        currentFrame = 0;
        maxFrame = BitmapBank.bird.length - 1;
    }

    public int getX() {
        return birdX;
    }

    public int getY() {
        return birdY;
    }

    public void setY(int birdY) {
        this.birdY = birdY;
    }

    public int getVelocity() {
        return velocity;
    }

    public void setVelocity(int velocity) {
        Bird.velocity = velocity;
    }

    public int getCurrentFrame() {
        return currentFrame;
    }

    public void setCurrentFrame(int currentFrame) {
        this.currentFrame = currentFrame;
    }
}
