/*
 * Runs the game's home screen. It reads the result of a finished match from the launching intent
 * and shows the matching win, loss or score panel, and it restores lives, sound and the chosen
 * fish from the "data" shared preferences. The start button leads either to single-player or to a
 * multiplayer match whose rival is picked at random on the device, and both paths open
 * GameActivity. Banner ads and a rewarded video drive the bonus flows: leaving the app through a
 * banner records a reward type in static fields and starts the Click service, and the rewarded
 * video adds 20000 points to the user's node in Firebase Realtime Database. onStart re-arms
 * listeners, clears this device's matchmaking entries and reloads the points total, and onPause
 * and onStop clear those entries again.
 */
package com.tallelin.flappybird;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Also acts as the rewarded video listener, so the ads SDK calls the onRewarded... methods further
 * down on this activity once loadAd in onCreate has been issued.
 */
public class MainActivity extends AppCompatActivity implements RewardedVideoAdListener{
    /**
     * Created and loaded at the end of onCreate. onResume, onPause and onDestroy forward the
     * lifecycle to it, and anuncio(View) shows it only when isLoaded() is true.
     */
    private RewardedVideoAd mRewardedVideoAd;
    ProgressBar progress,progressTimer;
    ObjectAnimator animation;
    ImageView personajeRival,personajeRivalGanaste,personajeRivalPerdiste,start,imagen,dedo,sonido,monedita;
    TextView timer,liga,nombreRival,cuentaatras,nombreRivalPerdiste,nombreRivalGanaste,tvVidas,cuantosjugando,ganastePuntosSolo,nombreprimero,nombresegundo,nombretercero,nombreRivalplus,
            cuentaatrasplus,acumulated,tiempo;
    CardView singleplayer,multiplayer,top,personajes,ganar,rootprimero,rootsegundo,roottercero;
    FrameLayout eleccion,buscando,encontrado,ganastepuntos,ganastevidas,encontradoplus,rootContador,perdisteMulti,
            ganasteMulti,obtenervidas,obtenerPuntos,obtenerpersonajes,jugasteSolo;
    /**
     * Remaining lives, read from preference "vidas" with a default of 5. The start button opens
     * the mode chooser only while this is above 0, and a no-fill failure of the main banner resets
     * it from 0 back to 5.
     */
    int vidas;
    AdRequest adRequest,adRequest2,adRequest3,adRequest30;
    AdView adView,anunciodios,bannerMoneda,bannerpersonajes;
    static Context context;
    /**
     * GANARPUNTOS becomes true in onRewarded and is reset when the video closes and in onStart.
     * eleccionAbierto is only ever cleared, in onStart.
     */
    boolean GANARPUNTOS = false,eleccionAbierto;
    /**
     * Static, so the values belong to the class rather than to an instance. sionline is set false
     * for single-player and offline starts, and true just before a multiplayer game opens.
     */
    static boolean anuncioCargado,sionline;
    /**
     * beforescore holds the score passed back in extra "puntos", with -777 meaning no score was
     * passed. puntos caches the Firebase total loaded in onStart.
     */
    long score,puntos = 0,beforescore;
    /**
     * Static flags cleared on every onStart. enAnuncio is set when the user leaves the app through
     * one of the banners, together with tipoPremio.
     */
    static boolean enAnuncio,enAnuncioPuntos;
    /**
     * partidaNueva comes from the launching intent. When it is "si", onStart waits 1500 ms before
     * giving the top button its click listener.
     */
    String personaje,partidaNueva = "no";
    String finalPersonaje;
    MediaPlayer sonidos,mPlayer;
    /**
     * QUEMUESTRENOMAS gates the points offer. It is set in onCreate only when online and fewer
     * than five coin-banner visits are recorded for today, and it is cleared when either game mode
     * is chosen. anuncio marks that the coin banner was left through.
     */
    boolean encontroposta = false,QUEMUESTRENOMAS = false,anuncio = false;
    /**
     * Reward category recorded just before the Click service is started: "personajes", "vidas" or
     * "puntos", depending on which banner the user left the app from.
     */
    static String tipoPremio;
    static Activity activity;
    LinearLayout linearReseteo;

    LottieAnimationView reloj;
    /**
     * Dedicated handler for the multiplayer search delay, so the cancel button can drop it with
     * removeCallbacksAndMessages(null) without touching other handlers.
     */
    Handler busqueda = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Connectivity is checked once here and handed to AppConstants before anything else in the
        // activity runs.
        AppConstants.initialization(getApplicationContext(),isInternetAvailable());
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because the framework rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);

        // Background music at 10% volume. It starts 2000 ms later only if sound is enabled, and
        // onStop pauses and stops it.
        mPlayer = MediaPlayer.create(MainActivity.this, R.raw.musicadivertida);
        mPlayer.setVolume(0.1f,0.1f);
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
        rootprimero = findViewById(R.id.rootprimero);
        rootsegundo = findViewById(R.id.rootsegundo);
        roottercero = findViewById(R.id.roottercero);
        nombreprimero = findViewById(R.id.nombreprimero);
        nombresegundo = findViewById(R.id.nombresegundo);
        nombretercero = findViewById(R.id.nombretercero);
        photoprimero = findViewById(R.id.photoprimero);
        photosegundo = findViewById(R.id.photosegundo);
        phototercero = findViewById(R.id.phototercero);

        String buscadopor;
        String personajeDelRival;
        String partidamulti;
        String perdiste;
        // getExtras() returns null when the activity was launched without extras. In that case the
        // catch gives every value its "no" or -777 default instead of crashing.
        try {
           partidaNueva = getIntent().getExtras().getString("partidaNueva","no");
            buscadopor = getIntent().getExtras().getString("nombreRival","no");
            personajeDelRival = getIntent().getExtras().getString("personajeRival","no");
            partidamulti = getIntent().getExtras().getString("ganaste","no");
            perdiste = getIntent().getExtras().getString("perdiste","no");
            // -777 is the sentinel for no score. The single-player summary below appears only when
            // a different value arrives.
            beforescore = getIntent().getExtras().getLong("puntos",-777);

        }catch(Exception e) {
            partidaNueva = "no";
            beforescore = -777;
            buscadopor = "no";
            personajeDelRival = "no";
            partidamulti = "no";
            perdiste = "no";
        }
        // Stored statically, like context a few lines below, so both can be reached through the
        // class without an instance.
        activity = MainActivity.this;

        acumulated = findViewById(R.id.acumulated);
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        context = this;
        nombreRivalplus = findViewById(R.id.nombreRivalplus);
        cuentaatrasplus = findViewById(R.id.cuentaatrasplus);
        encontradoplus = findViewById(R.id.encontradoplus);
        monedita = findViewById(R.id.monedita);
        ganastepuntos = findViewById(R.id.ganastepuntos);
        obtenerPuntos = findViewById(R.id.obtenerpuntos);
        ganastevidas = findViewById(R.id.ganastevidas);
        obtenervidas = findViewById(R.id.obtenervidas);
        cuantosjugando = findViewById(R.id.cuantosjugando);
        tvVidas = findViewById(R.id.tvVidas);
        ganastePuntosSolo = findViewById(R.id.ganastePuntosSolo);
        jugasteSolo = findViewById(R.id.jugasteSolo);
        nombreRivalPerdiste = findViewById(R.id.nombreRivalPerdiste);
        personajeRivalPerdiste = findViewById(R.id.personajeRivalPerdiste);
        perdisteMulti = findViewById(R.id.perdisteMulti);
        nombreRivalGanaste = findViewById(R.id.nombreRivalGanaste);
        personajeRivalGanaste = findViewById(R.id.personajeRivalGanaste);
        ganasteMulti = findViewById(R.id.ganasteMulti);
        start = findViewById(R.id.start);
        rootContador = findViewById(R.id.rootContador);
        timer = findViewById(R.id.timer);
        progressTimer = findViewById(R.id.progressTimer);
        top= findViewById(R.id.top);
        liga = findViewById(R.id.liga);
        personajes = findViewById(R.id.personajes);
        imagen= findViewById(R.id.imagen);
        reloj = findViewById(R.id.reloj);
        eleccion = findViewById(R.id.eleccion);
        singleplayer=findViewById(R.id.singleplayer);
        multiplayer = findViewById(R.id.multiplayer);
        encontrado = findViewById(R.id.encontrado);
        personajeRival = findViewById(R.id.personajeRival);
        nombreRival = findViewById(R.id.nombreRival);
        cuentaatras = findViewById(R.id.cuentaatras);
        bannerpersonajes = findViewById(R.id.bannerpersonajes);
        obtenerpersonajes = findViewById(R.id.obtenerpersonajes);
        // Each overlay panel wired in this block closes itself when tapped.
        obtenerPuntos.setOnClickListener(v -> {
            obtenerPuntos.setVisibility(View.GONE);
        });
        obtenerpersonajes.setOnClickListener(v -> {
            obtenerpersonajes.setVisibility(View.GONE);
        });
        LottieAnimationView dedito = findViewById(R.id.dedito);
        dedito.setAnimation(R.raw.dedito);

        adView=findViewById(R.id.banner);
        anunciodios=findViewById(R.id.anunciodios);
        bannerMoneda = findViewById(R.id.bannerMoneda);
         // Each banner gets its own request object. onStart reloads all four banners with these
         // same request objects.
         adRequest = new AdRequest.Builder().build();
         adRequest2 = new AdRequest.Builder().build();
         adRequest30 = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        bannerMoneda.loadAd(adRequest2);
        bannerpersonajes.loadAd(adRequest30);

        adRequest3  = new AdRequest.Builder().build();
        anunciodios.loadAd(adRequest3);



        obtenervidas.setOnClickListener (v ->{
            obtenervidas.setVisibility(View.GONE);
        });

        ganastevidas.setOnClickListener ( v -> {
            ganastevidas.setVisibility(View.GONE);
        });
        ganastepuntos.setOnClickListener(v -> {
            ganastepuntos.setVisibility(View.GONE);
        });

        Random r = new Random();
        // The displayed player count is random rather than fetched. nextInt(8065+7811-8065) is
        // nextInt(7811), so adding 8065 gives a value from 8065 to 15875 inclusive.
        int cuantos = r.nextInt (8065+7811-8065) + 8065;
        cuantosjugando.setText (String.valueOf (cuantos) + " jugando ahora");


        // When extra "ganaste" is "si", the win panel opens with the rival's name and fish. A fish
        // key outside uno..cinco leaves the image as it was, because the switch has no default.
        if (partidamulti.equals ("si")) {
            nombreRivalGanaste.setText (buscadopor);
            switch (personajeDelRival) {
                case "uno":
                    personajeRivalGanaste.setImageResource(R.drawable.pezuno);
                    break;
                case "dos":
                    personajeRivalGanaste.setImageResource(R.drawable.pezdos);
                    break;
                case "tres":
                    personajeRivalGanaste.setImageResource(R.drawable.peztres);
                    break;
                case "cuatro":
                    personajeRivalGanaste.setImageResource(R.drawable.pezcuatro);
                    break;
                case "cinco":
                    personajeRivalGanaste.setImageResource(R.drawable.pezcinco);
                    break;
            }ganasteMulti.setVisibility (View.VISIBLE);
        }
        ganasteMulti.setOnClickListener (v -> {
            ganasteMulti.setVisibility (View.GONE);
        });
        // An empty listener makes these cards clickable, so a tap on them is consumed there and
        // never reaches a parent's click listener.
        CardView noclickuno = findViewById(R.id.noclickuno);
        noclickuno.setOnClickListener(v -> {
        });
        CardView noclickdos = findViewById(R.id.noclickdos);
        noclickdos.setOnClickListener(v -> {

        });
        // When extra "perdiste" is "si", the loss panel is filled with the rival's name and fish,
        // the same way as the win panel.
        if (perdiste.equals("si")) {

            Random rg = new Random();
            int cualAudio = rg.nextInt(2) + 0;
            SharedPreferences prefs = getSharedPreferences("data", Context.MODE_PRIVATE);
            boolean sonido = true;
            try {
                sonido = prefs.getBoolean("sonido",true);
            }catch (Exception e) {

            }

            if (sonido) {
                if (cualAudio == 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 1600);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 1600);
                }
            }

            nombreRivalPerdiste.setText(buscadopor);

            switch (personajeDelRival) {
                case "uno":
                    personajeRivalPerdiste.setImageResource(R.drawable.pezuno);
                    break;
                case "dos":
                    personajeRivalPerdiste.setImageResource(R.drawable.pezdos);
                    break;
                case "tres":
                    personajeRivalPerdiste.setImageResource(R.drawable.peztres);
                    break;
                case "cuatro":
                    personajeRivalPerdiste.setImageResource(R.drawable.pezcuatro);
                    break;
                case "cinco":
                    personajeRivalPerdiste.setImageResource(R.drawable.pezcinco);
                    break;
            }
            perdisteMulti.setVisibility(View.VISIBLE);
        }
        perdisteMulti.setOnClickListener (v -> {
            perdisteMulti.setVisibility (View.GONE);
        });
        // The single-player summary appears only when neither multiplayer result was passed and a
        // real score arrived. For example, puntos=340 shows "+340".
        if (partidamulti.equals ("no") && perdiste.equals ("no")) {
            if (beforescore!= -777) {
                ganastePuntosSolo.setText("+" + beforescore);
                jugasteSolo.setVisibility (View.VISIBLE);


                Random rg = new Random();
                int cualAudio = rg.nextInt(2) + 0;
                SharedPreferences prefs = getSharedPreferences("data", Context.MODE_PRIVATE);
                boolean sonido = true;
                try {
                    sonido = prefs.getBoolean("sonido",true);
                }catch (Exception e) {

                }

                if (sonido) {
                    if (cualAudio == 0) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 1600);
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 1600);
                    }
                }

            }
        }

        jugasteSolo.setOnClickListener (v -> {
            jugasteSolo.setVisibility (View.GONE);
        });
        // The first-run flag and lives come from the same "data" file used throughout. If reading
        // fails, lives are reset to 5 and written back, and the run is treated as a first run.
        SharedPreferences prefs = getSharedPreferences("data", Context.MODE_PRIVATE);
        boolean primeravez;
        try {
            primeravez = prefs.getBoolean("PRIMERAVEZ",true);
            vidas= prefs.getInt("vidas",5);
        } catch (Exception e) {
            vidas=5;
            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("data", Context.MODE_PRIVATE).edit();
            primeravez = true;

            editor.putInt("vidas",vidas);
            editor.apply();

        }
        tvVidas.setText (String.valueOf (vidas));


        // On a first run the points total and its coin icon start hidden. onStart may show them
        // again once Firebase returns a non-zero total.
        if (primeravez) {
            acumulated.setVisibility (View.INVISIBLE);
            monedita.setVisibility (View.INVISIBLE);
        }

        SharedPreferences prefs2 = getSharedPreferences("data", Context.MODE_PRIVATE);
            boolean sonidoActivo = true;
            try {
                sonidoActivo = prefs2.getBoolean("sonido",true);
            }catch (Exception e) {

            }



        sonido = findViewById(R.id.sonido);
        // The icon mirrors the stored preference, and the music starts after a 2000 ms delay only
        // when sound is on.
        if (sonidoActivo) {
            sonido.setImageResource(R.drawable.ic_volume_up_black_36dp);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    mPlayer.start();

                }
            },2000);

        }else {
            sonido.setImageResource(R.drawable.ic_volume_off_black_36dp);

        }

        // Toggles the "sonido" preference, swaps the icon, and stops or restarts the music. The
        // preference is read again on every tap, so the icon and playback follow the stored value
        // rather than a field.
        sonido.setOnClickListener(v -> {

            SharedPreferences prefs1 = getSharedPreferences("data", Context.MODE_PRIVATE);
            boolean som = true;
            try {
                som = prefs1.getBoolean("sonido",true);
            }catch (Exception e) {

            }

            // prepare() declares IOException, so the whole toggle sits in a try whose catch
            // ignores every failure.
            try {
                if (som) {
                    mPlayer.pause();
                    mPlayer.stop();
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("data", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("sonido",false);
                    editor.apply();
                    sonido.setImageResource(R.drawable.ic_volume_off_black_36dp);
                }else {

                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("data", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("sonido",true);
                    editor.apply();
                    sonido.setImageResource(R.drawable.ic_volume_up_black_36dp);
                    // After stop(), a MediaPlayer must be prepared again before start(). This
                    // order is needed whether the player was stopped here or in onStop.
                    mPlayer.stop();
                    mPlayer.prepare();
                    mPlayer.start();
                }
            }catch (Exception e) {

            }


        });
        reloj.setAnimation(R.raw.reloj);
        timer.setText("5");
        // Tapping the mode chooser's background closes it, along with the large banner shown
        // beside it.
        eleccion.setOnClickListener (v -> {
            eleccion.setVisibility (View.GONE);
            anunciodios.setVisibility (View.GONE);
        });
        // Online with lives, the start button opens the mode chooser. Online without lives, it
        // shakes the get-lives card and shows that panel. Offline, it warns the user and goes
        // straight into a game.
        start.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                if (isInternetAvailable ()) {
                    if (vidas > 0) {
                        eleccion.setVisibility (View.VISIBLE);
                        anunciodios.setVisibility (View.VISIBLE);


                    } else {
                        CardView botoncito = findViewById (R.id.cardobtenervidas);

                        Random r3 = new Random();
                        int cualAudio = r3.nextInt(2 + 1 - 0) + 0;

                        SharedPreferences prefs = getSharedPreferences("data", Context.MODE_PRIVATE);
                        boolean sonido = true;
                        try {
                            sonido = prefs.getBoolean("sonido",true);
                        }catch (Exception e) {

                        }

                        // Rotation keyframes 0, 3, 0, -3, 0 degrees over 100 ms, played 3 more
                        // times, give a 400 ms shake of the get-lives card.
                        ObjectAnimator animation = ObjectAnimator.ofFloat (botoncito, "rotation", 0f,3f,0f,-3f,0f);
                        animation.setRepeatCount (3);
                        animation.setDuration (100);
                        animation.start ();
                        obtenervidas.setVisibility (View.VISIBLE);
                        Toast toast = Toast.makeText (context, "No tienes más vidas", Toast.LENGTH_SHORT);
                        TextView tv = toast.getView().findViewById(android.R.id.message);
                        tv.setTextColor(Color.WHITE);
                        tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
                        if( tv != null)
                            tv.setGravity(Gravity.CENTER);
                        toast.getView().setBackgroundResource(R.color.colorBlack);
                        toast.show ();


                    }
                } else {
                    Toast toast = Toast.makeText (context, "Jugarás sin obtener puntos, no tienes conexión a internet", Toast.LENGTH_SHORT);
                    TextView tv = toast.getView().findViewById(android.R.id.message);
                    tv.setTextColor(Color.WHITE);
                    tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
                    if( tv != null)
                        tv.setGravity(Gravity.CENTER);
                    toast.getView().setBackgroundResource(R.color.colorBlack);
                    toast.show ();

                    // The listener is cleared before launching, so a second tap during finish()
                    // cannot start GameActivity again.
                    start.setOnClickListener (null);
                    sionline = false;
                    Intent intent = new Intent (MainActivity.this, GameActivity.class);
                    startActivity (intent);
                    finish ();

                }
            }
        });

        // Single-player hides the coin banner and switches off the points offer before handing off
        // to startGame.
        singleplayer.setOnClickListener (v -> {
            QUEMUESTRENOMAS = false;
            bannerMoneda.setVisibility(View.GONE);
            startGame ();
        });
        buscando = findViewById(R.id.buscando);
        Button cancelar = findViewById(R.id.cancelar);
        // Cancelling hides the search screen, drops the pending search step, and deletes this
        // device's entries under online/buscando and online/esperando, which are keyed by
        // ANDROID_ID.
        cancelar.setOnClickListener(v -> {
                    buscando.setVisibility (View.GONE);
                    anunciodios.setVisibility (View.GONE);
                    // Only the first 2400 ms step is posted on busqueda. Once it has run, the
                    // countdown steps sit on their own handlers, and this call does not remove
                    // them.
                    busqueda.removeCallbacksAndMessages (null);
                    FirebaseDatabase.getInstance ().getReference ().child ("online").child ("buscando")
                            .child (Settings.Secure.getString (getContentResolver (), Settings.Secure.ANDROID_ID)).removeValue ();
                    FirebaseDatabase.getInstance ().getReference ().child ("online").child ("esperando")
                            .child (Settings.Secure.getString (getContentResolver (), Settings.Secure.ANDROID_ID)).removeValue ();
                }
        );
        buscando.setOnClickListener(v -> {

        });
        LottieAnimationView lottieAnimationView = findViewById(R.id.cargando);
        lottieAnimationView.setAnimation(R.raw.cargando);

        encontrado.setOnClickListener(v -> {

        });
        LottieAnimationView lupita = findViewById(R.id.lupa);
        lupita.setAnimation(R.raw.search);
        // Multiplayer needs internet and a stored Google email. The rival name and fish are chosen
        // at random here, then a countdown leads into GameActivity.
        multiplayer.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {

                obtenerPuntos.setVisibility(View.GONE);

                QUEMUESTRENOMAS = false;
                String googleEmail = "";
                try {
                    prefs.getString("personaje", "uno");
                    googleEmail = prefs.getString("googleEmail", "");
                } catch (Exception e) {
                }

                if (isInternetAvailable ()) {

                    String personajeRB = "uno";
                    // Simulated rival names for the multiplayer search
                    final String [] nombres = ("Pez Dorado||Lucas Marea||Sofi Coral||Tito Burbuja||Mara Oleaje||Nico Ancla||Lia Arrecife||Rafa Tiburon" +
                            "||Vale Medusa||Gordi Pulpo||Martu Ola||Benja Delfin||Cami Estrella||Pipo Gamer||Luna Perla||Dani Aleta||Abril Caracola" +
                    "||Toto YT||Juli Sirena||Fede Faro||Meli Algas||Santi Bote||Rocio Espuma||Mateo Timon||Vicky Nautica||Bruno Remo||Ceci Lago" +
                    "||Franco Rio||Lola Bahia||Kiki Gamer||Nacho Corriente||Pau Ola YT||Tomi Velero||Eli Costa||Leo Marino||Flor Salada" +
                    "||Chino Pesca||Ari Puerto||Zoe Brisa||Iker Red||").split(Pattern.quote("||"));
                    List<String> listaNombres = new ArrayList<String>();
                    Collections.addAll(listaNombres, nombres);
                    Random r = new Random();


                    // An empty "googleEmail" sends the user to TopActivity with a sign-in toast
                    // instead of starting a search.
                    if (!googleEmail.equals ("")) {

                        // Start is disabled while the search screen is up, so the mode chooser
                        // cannot be reopened underneath it.
                        start.setOnClickListener (null);
                        buscando.setVisibility (View.VISIBLE);
                        // nextInt(size) picks any listed name with equal odds. The chosen name is
                        // shown as the rival and passed to the game as "nombre".
                        int aleatorio = r.nextInt (listaNombres.size ());
                        final String elegido = String.valueOf (listaNombres.get (aleatorio));
                        eleccion.setVisibility (View.GONE);
                        ImageView personajeRivalplus = findViewById (R.id.personajeRivalplus);
                        Random rCR= new Random();
                        // nextInt(5+1-1)+1 gives 1 to 5. Case 1 keeps the default "uno", and every
                        // other case overwrites personajeRB with its matching fish key.
                        int porquePersonaje = rCR.nextInt(5+1-1) + 1;
                        switch (porquePersonaje) {
                            case 1:
                                personajeRivalplus.setImageResource(R.drawable.pezuno);
                                break;
                            case 2:
                                personajeRivalplus.setImageResource(R.drawable.pezdos);
                                personajeRB = "dos";
                                break;
                            case 3:
                                personajeRivalplus.setImageResource(R.drawable.peztres);
                                personajeRB = "tres";
                                break;
                            case 4:
                                personajeRivalplus.setImageResource(R.drawable.pezcuatro);
                                personajeRB = "cuatro";
                                break;
                            case 5:
                                personajeRivalplus.setImageResource(R.drawable.pezcinco);
                                personajeRB = "cinco";
                                break;
                       }
                        final String finalPersonajeplus = personajeRB;
                        // The search shows for 2400 ms. The found panel then counts 2, 1 and 0, so
                        // GameActivity opens about 5.4 seconds after the tap.
                        busqueda.postDelayed(new Runnable () {
                            @Override
                            public void run() {
                                nombreRivalplus.setText (elegido);
                                encontradoplus.setVisibility (View.VISIBLE);
                                buscando.setVisibility (View.GONE);
                                // These fresh handlers post relative to the moment the rival
                                // appears, so the 1000, 2000 and 3000 ms delays count from the end
                                // of the search.
                                new Handler().postDelayed(new Runnable () {
                                    @Override
                                    public void run() {
                                        cuentaatrasplus.setText ("2");
                                    }
                                }, 1000);
                                new Handler().postDelayed(new Runnable () {
                                    @Override
                                    public void run() {
                                        cuentaatrasplus.setText ("1");
                                    }
                                }, 2000);
                                new Handler().postDelayed(new Runnable () {
                                    @Override
                                    public void run() {
                                        cuentaatrasplus.setText ("0");
                                        // sionline is set before GameActivity starts. The rival's
                                        // fish key and name travel as extras "personaje" and
                                        // "nombre".
                                        sionline = true;
                                        Intent intent = new Intent (MainActivity.this, GameActivity.class);
                                        intent.putExtra ("personaje", finalPersonajeplus);
                                        intent.putExtra ("nombre",elegido);
                                        startActivity (intent);
                                        finish ();
                                    }
                                }, 3000);
                            }
                        }, 2400);

                    } else {

                        Toast toast = Toast.makeText (context, "Inicia sesión con Google para jugar en multijugador", Toast.LENGTH_SHORT);
                        TextView v = toast.getView().findViewById(android.R.id.message);
                        v.setTextColor(Color.WHITE);
                        v.setTypeface(v.getTypeface(), Typeface.BOLD);
                        if( v != null)
                            v.setGravity(Gravity.CENTER);
                        toast.getView().setBackgroundResource(R.color.colorBlack);
                        toast.show();
                        // After TopActivity is launched, a 1000 ms task brings back the start
                        // button and hides both progress views.
                        startActivity (new Intent (MainActivity.this, TopActivity.class));
                        new Handler().postDelayed(new Runnable () {
                            @Override
                            public void run() {
                                start.setVisibility (View.VISIBLE);
                                progress.setVisibility (View.GONE);
                                progressTimer.setVisibility (View.GONE);
                            }
                        }, 1000);
                    }
                } else {
                    Toast toast = Toast.makeText(context,"No tienes conexión a Internet", Toast.LENGTH_SHORT);
                    TextView v = toast.getView().findViewById(android.R.id.message);
                    v.setTextColor(Color.WHITE);
                    v.setTypeface(v.getTypeface(), Typeface.BOLD);
                    if( v != null)
                        v.setGravity(Gravity.CENTER);
                    toast.getView().setBackgroundResource(R.color.colorBlack);
                    toast.show();
                }
            }
        });

        // The chosen fish key decides the preview image, the start button art, and the bitmap
        // stored in BitmapBank.bird[0]. A key outside uno..cinco matches no case and leaves all
        // three unchanged.
        try {
            personaje = prefs.getString("personaje", "uno");
        } catch (Exception e) {
            personaje = "uno";
        }
        switch (personaje) {
            case "uno":
                imagen.setImageResource(R.drawable.pezuno);
                start.setImageResource (R.drawable.startpezuno);
                BitmapBank.bird [0] = BitmapFactory.decodeResource(getResources(), R.drawable.pezuno);
                break;
            case "dos":
                imagen.setImageResource(R.drawable.pezdos);
                start.setImageResource (R.drawable.startpezdos);
                BitmapBank.bird [0] = BitmapFactory.decodeResource(getResources(), R.drawable.pezdos);
                break;
            case "tres":
                imagen.setImageResource(R.drawable.peztres);
                start.setImageResource (R.drawable.startpeztres);
                BitmapBank.bird [0] = BitmapFactory.decodeResource(getResources(), R.drawable.peztres);
                break;
            case "cuatro":
                imagen.setImageResource(R.drawable.pezcuatro);
                start.setImageResource (R.drawable.startpezcuatro);
                BitmapBank.bird [0] = BitmapFactory.decodeResource(getResources(), R.drawable.pezcuatro);
                break;
            case "cinco":
                imagen.setImageResource(R.drawable.pezcinco);
                start.setImageResource (R.drawable.startpezcinco);
                BitmapBank.bird [0] = BitmapFactory.decodeResource(getResources(), R.drawable.pezcinco);
                break;
        }
        // One editor is shared by the fish-cycling listener below, and each case applies its own
        // change.
        SharedPreferences.Editor editor = getSharedPreferences("data",Context.MODE_PRIVATE).edit();
        LottieAnimationView lottieAnimationView1 = findViewById(R.id.deditoPersonajes);
        lottieAnimationView1.setAnimation(R.raw.dedito);

        // Fish switching is gated per day, using a counter whose key is "personajesHoy" followed
        // by today's eight yyyyMMdd digits.
        personajes.setOnClickListener(v -> {

            Date date1 = new Date();
            DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            String fecha = dateFormat.format(date1);
            SharedPreferences prefs1 = getSharedPreferences("data", Context.MODE_PRIVATE);
            int personajesHoy = 0;
            try {
                personajesHoy = prefs1.getInt("personajesHoy" + fecha,0);
            }catch (Exception e) {


            }

            // Only a stored value of exactly 1 for today unlocks cycling. A value of 0, or any
            // other value, shakes the card and shows the get-characters panel instead.
            if (personajesHoy == 1 ){

            try {
                finalPersonaje = prefs.getString ("personaje", "uno");
            } catch (Exception e) {
                finalPersonaje = "uno";
            }
            // Cycles uno, dos, tres, cuatro, cinco and back to uno. It saves the next key and
            // updates the three visuals together. The current key is read from prefs, not from the
            // personaje field.
            switch (finalPersonaje) {
                case "uno":
                    editor.putString ("personaje", "dos");
                    editor.apply ();

                    imagen.setImageResource (R.drawable.pezdos);
                    start.setImageResource (R.drawable.startpezdos);
                    BitmapBank.bird [0] = BitmapFactory.decodeResource(getResources(), R.drawable.pezdos);
                    break;
                case "dos":
                    editor.putString ("personaje", "tres");
                    editor.apply ();

                    imagen.setImageResource (R.drawable.peztres);
                    start.setImageResource (R.drawable.startpeztres);
                    BitmapBank.bird [0] = BitmapFactory.decodeResource(getResources(), R.drawable.peztres);
                    break;
                case "tres":
                    editor.putString ("personaje", "cuatro");
                    editor.apply ();
                    imagen.setImageResource (R.drawable.pezcuatro);
                    start.setImageResource (R.drawable.startpezcuatro);
                    BitmapBank.bird [0] = BitmapFactory.decodeResource(getResources(), R.drawable.pezcuatro);
                    break;
                case "cuatro":
                    editor.putString ("personaje", "cinco");
                    editor.apply ();
                    imagen.setImageResource (R.drawable.pezcinco);
                    start.setImageResource (R.drawable.startpezcinco);
                    BitmapBank.bird [0] = BitmapFactory.decodeResource(getResources(), R.drawable.pezcinco);
                    break;
                case "cinco":
                    editor.putString ("personaje", "uno");
                    editor.apply ();
                    imagen.setImageResource (R.drawable.pezuno);
                    start.setImageResource (R.drawable.startpezuno);
                    BitmapBank.bird [0] = BitmapFactory.decodeResource(getResources(), R.drawable.pezuno);
                    break;
            }
            } else {
                // Same 400 ms shake as the lives card, followed by the get-characters panel.
                CardView botoncito = findViewById(R.id.cardobtenerpersonajes);
                ObjectAnimator animation = ObjectAnimator.ofFloat(botoncito, "rotation",0f,3f,0f,-3f,0f);
                animation.setRepeatCount(3);
                animation.setDuration(100);
                animation.start();


                obtenerpersonajes.setVisibility(View.VISIBLE);
                Random r3 = new Random();
                int cualAudio = r3.nextInt(2 + 1 - 0) + 0;

                SharedPreferences prefs4 = getSharedPreferences("data", Context.MODE_PRIVATE);
                boolean sonido = true;
                try {
                    sonido = prefs4.getBoolean("sonido",true);
                }catch (Exception e) {

                }

            }
        });
        liga = findViewById(R.id.liga);

        linearReseteo = findViewById(R.id.linearReseteo);
        linearReseteo.setVisibility(View.VISIBLE);
        liga.setText("cada 3 dias!");
        LottieAnimationView lvideo = findViewById(R.id.video);
        lvideo.setAnimation(R.raw.video);
        LottieAnimationView dedo2 = findViewById(R.id.deditoDos);
        dedo2.setAnimation(R.raw.dedito);
        dedo = findViewById(R.id.dedo);

        ganar = findViewById(R.id.ganar);
        progress = findViewById(R.id.progress);
        // Looping wiggles that rotate through the given degrees. For the start button, 3000
        // repeats of 1500 ms keep it moving for about 75 minutes. This animator is kept in a field
        // so onStop can detach its listeners.
        animation = ObjectAnimator.ofFloat(start, "rotation",0f,5f,0f,-5f,0f);
        animation.setRepeatCount(3000);
        animation.setDuration(1500);
        animation.start();
        ObjectAnimator animation2 = ObjectAnimator.ofFloat(liga, "rotation",0f,3f,0f,-3f,0f);
        animation2.setRepeatCount(3000);
        animation2.setDuration(1000);
        animation2.start();
        ObjectAnimator animation3 = ObjectAnimator.ofFloat(ganar, "rotation",0f,3f,0f,-3f,0f);
        animation3.setRepeatCount(3000);
        animation3.setDuration(400);
        animation3.start();
        ObjectAnimator animation4 = ObjectAnimator.ofFloat(dedo, "rotation",0f,15f,0f,-15f,0f);
        animation4.setRepeatCount(3000);
        animation4.setDuration(400);
        animation4.start();
        ObjectAnimator animation5  = ObjectAnimator.ofFloat(personajes, "rotation",0f,20f,0f,-20f,0f);
        animation5.setRepeatCount(3000);
        animation5.setDuration(1000);
        animation5.start();

        LottieAnimationView trofeo = findViewById(R.id.trofeo);
        trofeo.setAnimation(R.raw.trofeo);
        // The rewarded video loads here, and onRewardedVideoAdLoaded reveals the ganar button only
        // once an ad is ready.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        mRewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build());
        progress.setVisibility(View.GONE);
        SharedPreferences prefs5 = getSharedPreferences("data", Context.MODE_PRIVATE);
        String email = "";
        try {
            email = prefs5.getString("googleEmail", "");
        }catch (Exception e) {

        }

        // Users without a stored email, and first runs, see start after 1500 ms with no countdown.
        // Signed-in returning users get the 5-second countdown one time in three; otherwise start
        // appears at once.
        if (!email.equals("")) {


            if (!primeravez) {

                Random r3 = new Random();
                // nextInt(3+1-1)+1 gives 1 to 3, so conectar == 2 has a one-in-three chance.
                int conectar = r3.nextInt(3+1-1) + 1;

                // SI NO ES LA PRIMERA VEZ
                if (conectar == 2) {

                // The key is today's yyyyMMdd date alone. It is the same counter that the coin
                // banner's onAdLeftApplication increments.
                Date date = new Date();
                DateFormat hourdateFormat = new SimpleDateFormat("yyyyMMdd");
                String day = hourdateFormat.format(date);
                SharedPreferences prefs6 = getSharedPreferences("data", Context.MODE_PRIVATE);
                int conectando = 0;
                try {
                    // If the read fails, the counter is treated as 0 and written back under
                    // today's key.
                    conectando = prefs6.getInt(day,0);
                } catch (Exception e) {
                    SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("data", Context.MODE_PRIVATE).edit();
                    conectando = 0;


                    editor1.putInt(day,conectando);
                    editor1.apply();
                }
                // The points offer is enabled only when online and with fewer than five visits
                // today. For example, conectando 4 enables it and 5 does not.
                if (isInternetAvailable()) {
                    if (conectando < 5) {
                     QUEMUESTRENOMAS = true;
                    }


                }
                // i runs from 1 to 5, so queda goes from 4 down to 0 at one-second steps. The bar
                // moves through 80, 60, 40, 20 and 0, and the last step hides the counter and
                // shows start.
                for (int i = 1; i <= 5; i++) {
                    final int queda = 5 - i;
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            timer.setText(String.valueOf(queda));
                            progressTimer.setProgress(queda * 20);
                            if (queda == 0) {
                                rootContador.setVisibility(View.INVISIBLE);
                                start.setVisibility(View.VISIBLE);
                            }
                        }
                    }, i * 1000);
                }

                }else {
                    rootContador.setVisibility(View.INVISIBLE);
                    start.setVisibility(View.VISIBLE);
                }

            } else {
                // On a first run the countdown is hidden and start appears after 1500 ms.
                rootContador.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        start.setVisibility(View.VISIBLE);
                    }
                }, 1500);

            }
        } else {
            // With no stored email, the points total stays hidden, the countdown is skipped, and
            // start appears after 1500 ms.
            acumulated.setVisibility(View.INVISIBLE);
            monedita.setVisibility(View.INVISIBLE);
            rootContador.setVisibility(View.INVISIBLE);


            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    start.setVisibility(View.VISIBLE);
                }
            }, 1500);
        }


    }

    /**
     * Records offline mode in sionline and the current connectivity in
     * AppConstants.tieneConexionN, then opens GameActivity. Both branches launch the game; the
     * offline branch only adds a warning toast first.
     */
    public void startGame() {
            sionline = false;
            AppConstants.tieneConexionN = isInternetAvailable();
            if (isInternetAvailable()) {

            SharedPreferences prefs = getSharedPreferences("data", Context.MODE_PRIVATE);
            String entorno = "";
            try {
                entorno = prefs.getString("personaje", "uno");
            } catch (Exception e) {
                entorno = "uno";
            }

            switch (entorno) {
                case "uno":
                    break;
                case "dos":
                    break;
                case "tres":
                    break;
                case "cuatro":
                    break;
            }


            // The listener is removed and the activity finished, so the start button cannot launch
            // a second game, and back does not return to this screen.
            start.setOnClickListener(null);
            Intent intent = new Intent(MainActivity.this, GameActivity.class);
            startActivity(intent);
            finish();
        }else {
                Toast toast = Toast.makeText (context, "Jugarás sin obtener puntos, no tienes conexión a internet", Toast.LENGTH_SHORT);
                TextView v = toast.getView().findViewById(android.R.id.message);
                v.setTextColor(Color.WHITE);
                v.setTypeface(v.getTypeface(), Typeface.BOLD);
                if( v != null)
                    v.setGravity(Gravity.CENTER);
                toast.getView().setBackgroundResource(R.color.colorBlack);
                toast.show ();

                start.setOnClickListener(null);
                Intent intent = new Intent(MainActivity.this, GameActivity.class);
                startActivity(intent);
                finish();
            }
    }

    /**
     * Runs on every return to the screen. It resets the ad flags, reloads the banners with fresh
     * listeners, stops a leftover Click service, and clears this device's matchmaking entries.
     */
    @Override
    protected void onStart() {

        super.onStart();
        anunciodios.setVisibility(View.GONE);
        anuncio = false;
        // Applied on each start, so coming back to the screen restores full-screen immersive mode
        // with hidden status and navigation bars.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
        String ganacorazones = "";
        String ganapuntos = "";
        // Extras "ganocorazones" and "ganopuntos" announce a reward granted elsewhere. Each extra
        // is removed after use, so a later onStart does not show its panel again.
        try {
            ganacorazones = getIntent().getExtras().getString("ganocorazones","no");
            ganapuntos = getIntent().getExtras().getString("ganopuntos","no");
        }catch(Exception e) {

        }
        enAnuncio = false;
        enAnuncioPuntos = false;


        obtenervidas.setVisibility(View.GONE);
        obtenerpersonajes.setVisibility(View.GONE);

        // A Click service still running from an earlier banner visit is stopped when the user
        // comes back.
        if (isMyServiceRunning(Click.class)) {
            Intent intent = new Intent (MainActivity.this, Click.class);
            stopService (intent);
        }
        if (ganacorazones.equals("si")){
            ganastevidas.setVisibility(View.VISIBLE);
            getIntent().removeExtra("ganocorazones");

        }
        if(ganapuntos.equals("si")) {
            obtenerPuntos.setVisibility(View.GONE);
            ganastepuntos.setVisibility(View.VISIBLE);
            getIntent().removeExtra("ganopuntos");
        }

        // All four banners reload with their original requests each time the screen starts.
        adView.loadAd(adRequest);
        bannerMoneda.loadAd(adRequest2);
        bannerpersonajes.loadAd(adRequest30);
        anunciodios.loadAd(adRequest3);
        // Leaving the app through the characters banner sets tipoPremio to "personajes". A no-fill
        // failure hides the get-characters panel.
        bannerpersonajes.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
                if (i == AdRequest.ERROR_CODE_NO_FILL) {
                    obtenerpersonajes.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdOpened() {

            }

            // From Android O onward, startForegroundService is used to launch the service; older
            // versions fall back to startService.
            @Override
            public void onAdLeftApplication() {
                tipoPremio = "personajes";
                enAnuncio = true;
                if (!isMyServiceRunning(Click.class)) {
                   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Intent intent = new Intent (MainActivity.this, Click.class);
                        startForegroundService (intent);
                    } else {
                        Intent intent = new Intent (MainActivity.this, Click.class);
                        startService (intent);
                    }
                }


            }

            @Override
            public void onAdClosed() {

            }
        });
        // Lives banner: leaving through it records "vidas" and starts Click the same way as the
        // characters banner.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // With no ad to fill, the lives offer is dropped. If lives are at 0, they are
                // reset to 5 in both prefs and tvVidas.
                if (i == AdRequest.ERROR_CODE_NO_FILL) {
                    obtenervidas.setVisibility(View.GONE);
                    SharedPreferences prefs = getSharedPreferences("data", Context.MODE_PRIVATE);
                    try {
                        vidas= prefs.getInt("vidas",5);
                    } catch (Exception e) {
                        vidas=5;
                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("data", Context.MODE_PRIVATE).edit();

                        editor.putInt("vidas",vidas);
                        editor.apply();

                    }
                    if (vidas == 0) {
                        vidas = 5;
                        tvVidas.setText (String.valueOf (5));
                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("data", Context.MODE_PRIVATE).edit();
                        editor.putInt("vidas",5);
                        editor.apply();
                    }

                }
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {
                tipoPremio = "vidas";
                enAnuncio = true;
                if (!isMyServiceRunning(Click.class)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Intent intent = new Intent (MainActivity.this, Click.class);
                        startForegroundService (intent);
                    } else {
                        Intent intent = new Intent (MainActivity.this, Click.class);
                        startService (intent);
                    }
                }


            }

            @Override
            public void onAdClosed() {

            }
        });

        // Coin banner: a successful load may reveal the points offer, and leaving through it
        // counts toward today's limit and records "puntos".
        bannerMoneda.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                SharedPreferences prefs = getSharedPreferences("data", Context.MODE_PRIVATE);
                int vidas = 5;
                try {
                    vidas = prefs.getInt("vidas",5);
                }catch (Exception e) {

                }
                // The points offer appears only when the coin banner has an ad, lives are above 0,
                // and QUEMUESTRENOMAS was set in onCreate.
                if (vidas > 0 && QUEMUESTRENOMAS) {
                    obtenerPuntos.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {
                Date date = new Date();
                DateFormat hourdateFormat = new SimpleDateFormat("yyyyMMdd");
                String day = hourdateFormat.format(date);
                SharedPreferences prefs = getSharedPreferences("data", Context.MODE_PRIVATE);
                int cuantos = 0;
                try {
                    cuantos = prefs.getInt(day,0);
                }catch (Exception e) {

                }

                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("data", Context.MODE_PRIVATE).edit();
                // Each departure through this banner adds one to today's counter, for example 2
                // becomes 3. onCreate stops enabling the offer once the counter reaches 5.
                editor.putInt(day,cuantos + 1);
                editor.apply();

                tipoPremio = "puntos";
                anuncio = true;
                enAnuncio = true;
                if (!isMyServiceRunning(Click.class)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Intent intent = new Intent (MainActivity.this, Click.class);
                        startForegroundService (intent);
                    } else {
                        Intent intent = new Intent (MainActivity.this, Click.class);
                        startService (intent);
                    }
                }


            }

            @Override
            public void onAdClosed() {

            }
        });

        // Removing both matchmaking nodes on every start leaves no stale buscando or esperando
        // entry for this device.
        buscando.setVisibility(View.GONE);
        FirebaseDatabase.getInstance().getReference().child("online").child("buscando")
                .child(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)).removeValue();
        FirebaseDatabase.getInstance().getReference().child("online").child("esperando")
                .child(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)).removeValue();
        eleccion.setVisibility(View.GONE);
        eleccionAbierto = false;
        SharedPreferences prefs = getSharedPreferences("data", Context.MODE_PRIVATE);
        String email2 = "";
        try {
            email2 = prefs.getString("googleEmail", "");
        }catch (Exception e) {

        }
        final String finalEmail = email2;
        // After 2000 ms, signed-in users get one read of usuarios/<email>/puntos. A value of 0
        // hides the total and coin, any other value shows it, and a missing node leaves them as
        // they were.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!finalEmail.equals("")) {
                    FirebaseDatabase.getInstance().getReference().child("usuarios").child(finalEmail).child("puntos").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                    puntos = dataSnapshot.getValue(Long.class);
                                    if (puntos == 0) {
                                        acumulated.setVisibility (View.INVISIBLE);
                                        monedita.setVisibility (View.INVISIBLE);
                                    } else {
                                        acumulated.setVisibility (View.VISIBLE);
                                        monedita.setVisibility (View.VISIBLE);
                                        acumulated.setText (String.valueOf (puntos));
                                    }
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });
                }
            }
        },2000);
        GANARPUNTOS = false;

        // After a new match, the top button gets its listener only after 1500 ms, so earlier taps
        // find no handler from this code. Otherwise the same listener is attached at once.
        if (partidaNueva.equals("si")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    top.setOnClickListener (new View.OnClickListener () {
                        @Override
                        public void onClick(View v) {
                            if (isInternetAvailable()) {
                                startActivity(new Intent(MainActivity.this, TopActivity.class));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        start.setVisibility(View.VISIBLE);
                                        progress.setVisibility(View.GONE);
                                        progressTimer.setVisibility(View.GONE);
                                    }
                                }, 1000);
                            } else {
                                Toast toast = Toast.makeText(context, "No tienes conexión a internet", Toast.LENGTH_SHORT);
                                TextView tv = toast.getView().findViewById(android.R.id.message);
                                tv.setTextColor(Color.WHITE);
                                tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
                                if (tv != null)
                                    tv.setGravity(Gravity.CENTER);
                                toast.getView().setBackgroundResource(R.color.colorBlack);
                                toast.show();
                            }
                        }
                    });
                }
            },1500);
        } else {
            top.setOnClickListener (new View.OnClickListener () {
                @Override
                public void onClick(View v) {
                    if (isInternetAvailable ()) {

                        startActivity (new Intent (MainActivity.this, TopActivity.class));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                start.setVisibility (View.VISIBLE);
                                progress.setVisibility (View.GONE);
                                progressTimer.setVisibility (View.GONE);
                            }
                        },1000);
                    } else {
                        Toast toast = Toast.makeText (context, "No tienes conexión a internet", Toast.LENGTH_SHORT);
                        TextView tv = toast.getView().findViewById(android.R.id.message);
                        tv.setTextColor(Color.WHITE);
                        tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
                        if( tv != null)
                            tv.setGravity(Gravity.CENTER);
                        toast.getView().setBackgroundResource(R.color.colorBlack);
                        toast.show ();
                    }
                }
            });
        }
    }
    /**
     * Counts only mobile and Wi-Fi networks in the CONNECTED state. Other network types are not
     * checked.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);
    }

    /**
     * The ganar button is shown only after a rewarded video has loaded, and hidden again when the
     * video opens or closes.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        ganar.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
    }

    @Override
    public void onRewardedVideoAdOpened() {
        ganar.setVisibility(View.GONE);

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * Closing the video, whether or not it paid out, clears GANARPUNTOS and hides ganar.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        GANARPUNTOS = false;
        ganar.setVisibility(View.GONE);
    }

    /**
     * Grants the reward by reading usuarios/<email>/puntos once and writing back the total plus
     * 20000. For example, 1500 becomes 21500 and is shown as "- 21500 -". A stored 0 is set
     * straight to 20000, and nothing is written if the node does not exist.
     */
    @Override
    public void onRewarded(RewardItem reward) {
        GANARPUNTOS = true;
        Toast toast = Toast.makeText(context,"Ganaste 20.000 puntos!", Toast.LENGTH_SHORT);
        TextView v = toast.getView().findViewById(android.R.id.message);
        v.setTextColor(Color.WHITE);
        v.setTypeface(v.getTypeface(), Typeface.BOLD);
        if( v != null)
            v.setGravity(Gravity.CENTER);
        toast.getView().setBackgroundResource(R.color.colorBlack);
        toast.show();
       
        SharedPreferences prefs = getSharedPreferences("data", Context.MODE_PRIVATE);
        String email = "";
        try {
            email = prefs.getString("googleEmail", "");
        }catch (Exception e) {

        }
        final String finalEmail = email;
        FirebaseDatabase.getInstance().getReference().child("usuarios").child (email).child("puntos").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    long puntos = dataSnapshot.getValue(Long.class);
                    if (puntos == 0) {
                        FirebaseDatabase.getInstance().getReference().child("usuarios").child(finalEmail).child("puntos").setValue(20000L);
                        acumulated.setText("- " + 20000 + " -");
                    } else {
                        long puntos2 = puntos + 20000;

                        FirebaseDatabase.getInstance().getReference().child("usuarios").child(finalEmail).child("puntos").setValue(puntos2);
                        acumulated.setText("- " + puntos2 + " -");
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    /**
     * View-click handler for the rewarded video. It does nothing until the ad reports it is
     * loaded.
     */
    public void anuncio(View view) {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    @Override
    public void onResume() {
        // Forwards resume to the rewarded video ad before the framework's own onResume.
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Leaving the foreground clears this device's matchmaking nodes, the same cleanup done by
        // cancel, onStart and onStop.
        FirebaseDatabase.getInstance().getReference().child("online").child("buscando")
                .child(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)).removeValue();
        FirebaseDatabase.getInstance().getReference().child("online").child("esperando")
                .child(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)).removeValue();
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(this);
        // The Click service is stopped 3000 ms after destruction. The Handler posts to the main
        // looper, which keeps running after this activity is gone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent (MainActivity.this, Click.class);
                stopService (intent);
            }
        },3000);

        super.onDestroy();
    }

    @Override
    protected void onStop() {

        super.onStop();
        // After stop(), the player needs prepare() before it can play again, which the sound
        // toggle does. The delayed start in onCreate always runs on a freshly created player.
        mPlayer.pause();
        mPlayer.stop();

        FirebaseDatabase.getInstance().getReference().child("online").child("buscando")
                .child(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)).removeValue();
        FirebaseDatabase.getInstance().getReference().child("online").child("esperando")
                .child(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)).removeValue();
        // Detaches any listeners from the start-button wiggle. Any exception is ignored.
        try {
            animation.removeAllListeners ();
        }catch(Exception e) {

        }

            progressTimer.setVisibility (View.GONE);
        // Start is made visible again 2500 ms after the activity stops, so it shows when the user
        // returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                start.setVisibility (View.VISIBLE);
            }
        },2500);
    }

    /**
     * Images for the three podium slots, looked up in onCreate together with their name labels.
     */
    ImageView photoprimero,photosegundo,phototercero;
    /**
     * Matches the service by class name against getRunningServices(Integer.MAX_VALUE). From
     * Android O onward, that call returns only this app's own services.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


}
