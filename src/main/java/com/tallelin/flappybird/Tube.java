/*
 * Holds one tube pair: its X position, the Y where its gap begins and a random colour.
 */
package com.tallelin.flappybird;

import java.util.Random;

public class Tube {

    private int tubeX, topTubeOffsetY, tubeColor;
    private final Random random = new Random();

    public Tube(int tubeX, int topTubeOffsetY) {
        this.tubeX = tubeX;
        this.topTubeOffsetY = topTubeOffsetY;
        setTubeColor();
    }

    public int getTubeX() {
        return tubeX;
    }

    public void setTubeX(int tubeX) {
        this.tubeX = tubeX;
    }

    public int getTopTubeOffsetY() {
        return topTubeOffsetY;
    }

    public void setTopTubeOffsetY(int topTubeOffsetY) {
        this.topTubeOffsetY = topTubeOffsetY;
    }

    public int getTopTubeY() {
        // The top tube is drawn so its bottom edge sits at the offset. An offset of 400 with a
        // 1600 px tube gives -1200, and the bottom tube then starts a gap lower, at 400 + 533 =
        // 933.
        return topTubeOffsetY - AppConstants.getBitmapBank().getTubeHeight();
    }

    public int getBottomTubeY() {
        return topTubeOffsetY + AppConstants.gapBetweenTopAndBottomTubes;
    }

    // 0 is green, 1 is red
    public void setTubeColor() {
        // Each Tube draws from its own Random, and calling this again re-rolls the colour.
        tubeColor = random.nextInt(2);
    }

    public int getTubeColor() {
        return tubeColor;
    }
}
