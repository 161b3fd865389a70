package com.tallelin.flappybird;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
    public static InterstitialAd mInterstitialAd;
    static MediaPlayer mPlayer;
    static String nombre;
    static String personaje;
    public static int sePuede;
    static TextView sumando;
    GameView gameView;
    private AdView mAdView;
    boolean tamoactivo = true;

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        int i = 0;
        AppConstants.getGameEngine().bird.setVelocity(0);
        super.onCreate(savedInstanceState);
        // Feature 1 is FEATURE_NO_TITLE. It must be requested before setContentView at the end of
        // this method.
        requestWindowFeature(1);
        // 1024 is FLAG_FULLSCREEN, which hides the status bar. 128 below is FLAG_KEEP_SCREEN_ON.
        getWindow().setFlags(1024, 1024);
        getWindow().addFlags(128);
        // Set before line 151, which builds the interstitial from this context.
        AppConstants.gameActivityContext = this;
        this.mAdView = new AdView(this);
        this.mAdView.setAdSize(AdSize.BANNER);
        this.mAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        try {
            // getExtras() returns null when no extras were passed. The catch then falls back to
            // "$", the marker for solo play used at line 228.
            nombre = getIntent().getExtras().getString("nombre", "$");
            personaje = getIntent().getExtras().getString("personaje", "$");
        } catch (Exception e) {
            nombre = "$";
            personaje = "$";
        }
        mPlayer = MediaPlayer.create(this, R.raw.musicadivertida);
        mPlayer.setVolume(0.1f, 0.1f);
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override // android.media.MediaPlayer.OnCompletionListener
            public void onCompletion(MediaPlayer mp) {
            }
        });
        SharedPreferences sharedPreferences = getSharedPreferences("data", 0);
        boolean sonido = true;
        try {
            sonido = sharedPreferences.getBoolean("sonido", true);
        } catch (Exception e2) {
        }
        if (sonido) {
            new Handler().postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    GameActivity.mPlayer.start();
                }
            }, 1000L);
        }
        mInterstitialAd = new InterstitialAd(AppConstants.gameActivityContext);
        // Gives 1 or 2, so the interstitial gets its unit id and listener on only about half of
        // launches.
        int n = new Random().nextInt(2) + 1;
        if (n == 1) {
            mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            mInterstitialAd.setAdListener(new AdListener() {
                @Override // com.google.android.gms.ads.AdListener
                public void onAdLoaded() {
                }

                @Override // com.google.android.gms.ads.AdListener
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override // com.google.android.gms.ads.AdListener
                public void onAdOpened() {
                }

                @Override // com.google.android.gms.ads.AdListener
                public void onAdLeftApplication() {
                }

                @Override // com.google.android.gms.ads.AdListener
                public void onAdClosed() {
                }

                @Override // com.google.android.gms.ads.AdListener
                public void onAdClicked() {
                }
            });
        }
        // Both a load and a failed load set sePuede to 1, so either outcome raises the flag.
        this.mAdView.setAdListener(new AdListener() {
            @Override // com.google.android.gms.ads.AdListener
            public void onAdLoaded() {
                GameActivity.sePuede = 1;
            }

            @Override // com.google.android.gms.ads.AdListener
            public void onAdFailedToLoad(int errorCode) {
                GameActivity.sePuede = 1;
            }

            @Override // com.google.android.gms.ads.AdListener
            public void onAdOpened() {
            }

            @Override // com.google.android.gms.ads.AdListener
            public void onAdLeftApplication() {
            }

            @Override // com.google.android.gms.ads.AdListener
            public void onAdClosed() {
            }

            @Override // com.google.android.gms.ads.AdListener
            public void onAdClicked() {
            }
        });
        this.gameView = new GameView(this);
        LayoutInflater lInflater = LayoutInflater.from(getApplicationContext());
        View viewControl = lInflater.inflate(R.layout.rival, (ViewGroup) null);
        RelativeLayout root1 = new RelativeLayout(this);
        root1.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        RelativeLayout.LayoutParams paramsViewControl = new RelativeLayout.LayoutParams(-1, -1);
        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        RelativeLayout.LayoutParams paramsViewBG = new RelativeLayout.LayoutParams(-1, -2);
        // Rule 12 is ALIGN_PARENT_BOTTOM. The -1 and -2 sizes are MATCH_PARENT and WRAP_CONTENT.
        paramsViewBG.addRule(12);
        RelativeLayout relativeLayout2 = new RelativeLayout(this);
        relativeLayout2.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        RelativeLayout.LayoutParams paramsViewShelf = new RelativeLayout.LayoutParams(-1, -2);
        paramsViewShelf.addRule(12);
        TextView tvNombre = (TextView) viewControl.findViewById(R.id.tvNombre);
        TextView tvtipo = (TextView) viewControl.findViewById(R.id.tipo);
        ImageView ivRival = (ImageView) viewControl.findViewById(R.id.rival);
        CardView cv = (CardView) viewControl.findViewById(R.id.jajaja);
        sumando = (TextView) viewControl.findViewById(R.id.sumando);
        AdView ad = (AdView) viewControl.findViewById(R.id.banner);
        ad.setAdListener(this.mAdView.getAdListener());
        // A real opponent name hides the running score and shows the rival's name and fish.
        if (!nombre.equals("$")) {
            // Visibility 8 is GONE, 0 is VISIBLE and 4 is INVISIBLE. The card at line 273 is only
            // made invisible, so it keeps its space in the layout.
            sumando.setVisibility(8);
            tvNombre.setText(nombre);
            String str = personaje;
            // i starts at 0, so "uno" keeps 0 and shows pezuno. Any other unknown name gives -1,
            // which matches no case below and leaves the layout's image in place.
            switch (str) {
                case "cuatro":
                    i = 3;
                    break;
                case "tres":
                    i = 2;
                    break;
                case "uno":
                    break;
                case "dos":
                    i = 1;
                    break;
                case "cinco":
                    i = 4;
                    break;
                default:
                    i = -1;
                    break;
            }
            switch (i) {
                case 0:
                    ivRival.setImageResource(R.drawable.pezuno);
                    break;
                case 1:
                    ivRival.setImageResource(R.drawable.pezdos);
                    break;
                case 2:
                    ivRival.setImageResource(R.drawable.peztres);
                    break;
                case 3:
                    ivRival.setImageResource(R.drawable.pezcuatro);
                    break;
                case 4:
                    ivRival.setImageResource(R.drawable.pezcinco);
                    break;
            }
        } else {
            sumando.setVisibility(0);
            tvtipo.setText("Jugando solo");
            tvNombre.setVisibility(8);
            ivRival.setVisibility(8);
            cv.setVisibility(4);
        }
        AdRequest ar = new AdRequest.Builder().build();
        ad.loadAd(ar);
        // The game view is added first so the control overlay is drawn on top of it.
        root1.addView(this.gameView);
        root1.addView(viewControl, paramsViewControl);
        setContentView(root1);
    }

    @Override // android.app.Activity
    protected void onStart() {
        super.onStart();
        // 5894 combines IMMERSIVE_STICKY, LAYOUT_STABLE, LAYOUT_HIDE_NAVIGATION,
        // LAYOUT_FULLSCREEN, HIDE_NAVIGATION and FULLSCREEN. It is applied again on every start
        // because the system can show the bars again while the activity is away.
        getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    @Override // android.app.Activity
    protected void onStop() {
        super.onStop();
        sumando.setVisibility(4);
        // Resets the shared score text so the next refresh shows "+0".
        GameEngine.scoremain = "+0";
        this.tamoactivo = false;
        // Any exception from pausing or stopping the game's player is ignored, so onStop always
        // finishes.
        try {
            GameView.mPlayerr.pause();
            GameView.mPlayerr.stop();
        } catch (Exception e) {
        }
        if (!nombre.equals("$")) {
        }
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        this.tamoactivo = true;
        sumando.setVisibility(nombre.equals("$") ? 0 : 8);
        // Refreshes the score label every 100 ms while the activity is active
        new Thread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                // Runs until onPause or onStop clears tamoactivo.
                while (GameActivity.this.tamoactivo) {
                    synchronized (this) {
                        try {
                            // wait() needs the monitor held by the enclosing synchronized block.
                            // Nothing here calls notify, so each pass waits the full 100 ms.
                            wait(100L);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                        // The TextView can only be changed on the UI thread, so each update is
                        // posted there.
                        GameActivity.this.runOnUiThread(new Runnable() {
                            @Override // java.lang.Runnable
                            public void run() {
                                GameActivity.sumando.setText(GameEngine.scoremain);
                            }
                        });
                    }
                }
            }
        }).start();
    }

    @Override // android.app.Activity
    protected void onPause() {
        super.onPause();
        sumando.setVisibility(4);
        GameEngine.scoremain = "+0";
        this.tamoactivo = false;
        if (!nombre.equals("$")) {
        }
    }
}
