/*
 * Decodes the background and tube images once and scales them to the screen, so it must be built
 * after the screen size is known. The fish bitmap lives in a static array that is filled
 * elsewhere.
 */
package com.tallelin.flappybird;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapBank {

    // The chosen fish; MainActivity puts it in frame 0
    static Bitmap[] bird = new Bitmap[1];
    Bitmap background;
    Bitmap tube, redTube;

    public BitmapBank(Resources res) {
        background = scale(BitmapFactory.decodeResource(res, R.drawable.background), AppConstants.SCREEN_WIDTH, AppConstants.SCREEN_HEIGHT);
        // Tubes are a sixth of the screen wide and a full screen tall. Tube subtracts this height
        // to place a top tube above its gap.
        tube = scale(BitmapFactory.decodeResource(res, R.drawable.tube), AppConstants.SCREEN_WIDTH / 6, AppConstants.SCREEN_HEIGHT);
        redTube = scale(BitmapFactory.decodeResource(res, R.drawable.red_tube), AppConstants.SCREEN_WIDTH / 6, AppConstants.SCREEN_HEIGHT);
    }

    private Bitmap scale(Bitmap bitmap, int width, int height) {
        // The false flag turns off filtering, so the scaling is nearest-neighbour.
        return Bitmap.createScaledBitmap(bitmap, width, height, false);
    }

    public Bitmap getBackground() {
        return background;
    }

    public int getBackgroundWidth() {
        return background.getWidth();
    }

    public Bitmap getBird(int frame) {
        return bird[frame];
    }

    public int getBirdWidth() {
        // Reads slot 0 directly, so frame 0 must hold a bitmap before the fish size is asked for.
        return bird[0].getWidth();
    }

    public int getBirdHeight() {
        return bird[0].getHeight();
    }

    // A tube is a single bitmap: the top and bottom of a pair look alike
    public Bitmap getTubeTop() {
        return tube;
    }

    public Bitmap getTubeBottom() {
        return tube;
    }

    public Bitmap getRedTubeTop() {
        return redTube;
    }

    public Bitmap getRedTubeBottom() {
        return redTube;
    }

    public int getTubeWidth() {
        return tube.getWidth();
    }

    public int getTubeHeight() {
        return tube.getHeight();
    }
}
