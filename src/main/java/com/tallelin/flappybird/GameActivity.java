/*
 * Builds a fullscreen game screen that stacks the game view under an overlay inflated from a
 * layout, showing either a named rival with one of five fish images or, in solo play, a score
 * label. The launch extras "nombre" and "personaje" choose the mode. Music starts one second after
 * creation when the "sonido" preference is true. While the activity is resumed, a background
 * thread copies GameEngine.scoremain into that label every 100 ms. onPause or onStop clears
 * tamoactivo to end the thread and resets the score text to "+0".
 */
package com.tallelin.flappybird;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class GameActivity extends Activity {
    /**
     * Static, so it outlives this instance. onCreate rebuilds it each time, and only one of two
     * random outcomes gives it an ad unit id and listener.
     */
    public static InterstitialAd mInterstitialAd;
    static MediaPlayer mPlayer;
    /**
     * Set in onCreate and read again in onResume; "$" selects solo mode.
     */
    static String nombre;
    static String personaje;
    /**
     * The banner listener sets this to 1 whether the ad loads or fails; nothing here resets it to
     * 0.
     */
    public static int sePuede;
    /**
     * Static and reassigned from the freshly inflated overlay on every onCreate; the refresher
     * thread reaches it through the class.
     */
    static TextView sumando;
    GameView gameView;
    private AdView mAdView;
    /**
     * Loop condition of the refresher thread. onResume sets it to true; onPause and onStop set it
     * to false.
     */
    boolean tamoactivo = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Resets the bird's velocity to 0 each time this activity is created, before the window is
        // set up.
        AppConstants.getGameEngine().bird.setVelocity(0);
        super.onCreate(savedInstanceState);
        // Requested before setContentView at the end of this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Set before the interstitial below is built from this context.
        AppConstants.gameActivityContext = this;
        this.mAdView = new AdView(this);
        this.mAdView.setAdSize(AdSize.BANNER);
        this.mAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        try {
            // getExtras() returns null when no extras were passed. The catch then falls back to
            // "$", the marker for solo play.
            nombre = getIntent().getExtras().getString("nombre", "$");
            personaje = getIntent().getExtras().getString("personaje", "$");
        } catch (Exception e) {
            nombre = "$";
            personaje = "$";
        }
        // Volume 0.1 is applied to both the left and right channels.
        mPlayer = MediaPlayer.create(this, R.raw.musicadivertida);
        mPlayer.setVolume(0.1f, 0.1f);
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
        // Reads the private "data" file; a missing "sonido" key counts as true.
        SharedPreferences sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        boolean sonido = true;
        try {
            sonido = sharedPreferences.getBoolean("sonido", true);
        } catch (Exception e2) {
        }
        if (sonido) {
            // The Handler is created on the main thread, so start() runs there after a 1000 ms
            // delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    GameActivity.mPlayer.start();
                }
            }, 1000L);
        }
        mInterstitialAd = new InterstitialAd(AppConstants.gameActivityContext);
        // nextInt(2) returns 0 or 1, so n is 1 or 2. For example, n == 2 leaves the interstitial
        // with no ad unit id and no listener.
        int n = new Random().nextInt(2) + 1;
        if (n == 1) {
            mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdClicked() {
                }
            });
        }
        this.mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                GameActivity.sePuede = 1;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                GameActivity.sePuede = 1;
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdClicked() {
            }
        });
        this.gameView = new GameView(this);
        LayoutInflater lInflater = LayoutInflater.from(getApplicationContext());
        // The overlay is inflated with a null parent, so its size comes from paramsViewControl
        // when it is added below.
        View viewControl = lInflater.inflate(R.layout.rival, null);
        RelativeLayout root1 = new RelativeLayout(this);
        root1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams paramsViewControl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        TextView tvNombre = viewControl.findViewById(R.id.tvNombre);
        TextView tvtipo = viewControl.findViewById(R.id.tipo);
        ImageView ivRival = viewControl.findViewById(R.id.rival);
        CardView cv = viewControl.findViewById(R.id.jajaja);
        sumando = viewControl.findViewById(R.id.sumando);
        AdView ad = viewControl.findViewById(R.id.banner);
        // The inflated banner shares the listener above, so its load result is what sets sePuede.
        ad.setAdListener(this.mAdView.getAdListener());
        if (!nombre.equals("$")) {
            sumando.setVisibility(View.GONE);
            tvNombre.setText(nombre);
            // An unknown name matches no case and leaves the layout's image in place.
            switch (personaje) {
                case "uno":
                    ivRival.setImageResource(R.drawable.pezuno);
                    break;
                case "dos":
                    ivRival.setImageResource(R.drawable.pezdos);
                    break;
                case "tres":
                    ivRival.setImageResource(R.drawable.peztres);
                    break;
                case "cuatro":
                    ivRival.setImageResource(R.drawable.pezcuatro);
                    break;
                case "cinco":
                    ivRival.setImageResource(R.drawable.pezcinco);
                    break;
            }
        } else {
            sumando.setVisibility(View.VISIBLE);
            tvtipo.setText("Jugando solo");
            tvNombre.setVisibility(View.GONE);
            ivRival.setVisibility(View.GONE);
            // Only made invisible, so the card keeps its space in the layout.
            cv.setVisibility(View.INVISIBLE);
        }
        // Loaded only after the listener is attached, so the success or failure callback is not
        // missed.
        ad.loadAd(new AdRequest.Builder().build());
        // Views are added in drawing order, so the overlay added next draws on top of the game
        // view.
        root1.addView(this.gameView);
        root1.addView(viewControl, paramsViewControl);
        setContentView(root1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applied again on every start because the system can show the bars again while the
        // activity is away.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The same reset steps as onPause run here, so the thread stops even when onPause did not
        // reset the score first.
        sumando.setVisibility(View.INVISIBLE);
        GameEngine.scoremain = "+0";
        this.tamoactivo = false;
        try {
            // Any exception, for example from a player that was never created, is swallowed so
            // onStop still completes.
            GameView.mPlayerr.pause();
            GameView.mPlayerr.stop();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.tamoactivo = true;
        // onPause hid the label, so its visibility is worked out again from nombre on each resume.
        sumando.setVisibility(nombre.equals("$") ? View.VISIBLE : View.GONE);
        // Refreshes the score label every 100 ms while the activity is active
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The flag is checked only once per pass. After it turns false, the current wait
                // still finishes and one more update is posted before the thread ends.
                while (GameActivity.this.tamoactivo) {
                    // wait() needs the monitor of the object it is called on. Here "this" is the
                    // anonymous Runnable, not the activity.
                    synchronized (this) {
                        try {
                            // Serves as a 100 ms pause between label updates, since this object is
                            // not notified here.
                            wait(100L);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                        // View changes must happen on the main thread, so the text update is
                        // posted there.
                        GameActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                GameActivity.sumando.setText(GameEngine.scoremain);
                            }
                        });
                    }
                }
            }
        }).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sumando.setVisibility(View.INVISIBLE);
        // The "+0" reset matches onStop, so a later resume starts the label from "+0".
        GameEngine.scoremain = "+0";
        this.tamoactivo = false;
    }
}
