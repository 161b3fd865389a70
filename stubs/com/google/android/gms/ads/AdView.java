// Stand-in for the Google Mobile Ads SDK (not served here): a banner view that draws a plain "Anuncio" strip over
// its area, always loads, and whose click takes the user out of the app.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdListener adListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AdView(Context context) {
        super(context);
        setClickable(true);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Always reports a loaded ad on the main looper and never calls onAdFailedToLoad, whereas
        // the real AdView fetches an ad over the network and can fail.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.rgb(224, 224, 224));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getHeight() / 2f);
        canvas.drawText("Anuncio", getWidth() / 2f, getHeight() * 0.68f, paint);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (adListener != null) {
            adListener.onAdOpened();
            adListener.onAdLeftApplication();
        }
        return handled;
    }
}
