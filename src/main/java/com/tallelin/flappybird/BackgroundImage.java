/*
 * Tracks the background's horizontal position, while Y stays 0. The scroll speed is one static
 * value shared by every instance: setGameConstants sets it, and it is 0 before that.
 */
package com.tallelin.flappybird;

public class BackgroundImage {

    static int backgroundImageVelocity;
    private int backgroundImageX, backgroundImageY;

    public BackgroundImage() {
        backgroundImageX = 0;
        backgroundImageY = 0;
    }

    public int getX() {
        return backgroundImageX;
    }

    public int getY() {
        return backgroundImageY;
    }

    public void setX(int backgroundImageX) {
        this.backgroundImageX = backgroundImageX;
    }

    public int getVelocity() {
        return backgroundImageVelocity;
    }
}
