/*
 * Signs the player in with a Google account and shows a points leaderboard for the Flappy Bird
 * game, centred on that player's own rank. The Google account is tied to a node under "usuarios"
 * in the Firebase Realtime Database. The node's key comes from the email, and a Firebase user id
 * from the current or an anonymous Firebase session is stored in it. After a 2-second delay the
 * stored device id is checked against this device. Only on a match, or when none is stored, does
 * the screen show the profile, write the account fields back in a chained sequence and load the
 * players ranked above and just below the user into the RecyclerView. A repeating handler then
 * keeps scrolling the list back to the user's row until the activity is destroyed.
 */
package com.tallelin.flappybird;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Runs full screen with the screen kept on, and holds the views, the leaderboard list and the rank
 * state shared by the nested Firebase callbacks.
 */
public class TopActivity extends AppCompatActivity {
    ImageView photo;
    ImageView trofeo;
    TextView puntosTv;

    SignInButton login;
    GoogleSignInClient googleSignInClient;

    LottieAnimationView progress;
    TextView accede;
    TextView nombreTv;
    TextView emailTv;

    TextView reseteo;
    TextView tiempo;

    RecyclerView recyclerView;
    MyRecyclerViewAdapter adapter;
    /**
     * Leaderboard rows in the order the adapter receives them; it is cleared and rebuilt each time
     * the higher-ranked query returns, then reversed so higher points come first.
     */
    ArrayList<Usuario> players = new ArrayList<>();


    LinearLayout root;
    FrameLayout linearLogin;
    CardView atras;
    CardView atras2;

    /**
     * Index used for scrolling and passed to the adapter: set from a matching email during the
     * higher-points pass, then turned into the reversed list index of the user's row plus 3.
     */
    int positionFULL = 0;
    /**
     * The user's stored points as read in the profile-write chain; it is written back unchanged,
     * or 0 when the node has no points yet.
     */
    long numero = 0;

    LottieAnimationView reloj;
    LottieAnimationView touch;

    LinearLayout linearReseteo;

    /**
     * Result of the device check: true when no device id is stored for the account or the stored
     * one equals this device's ANDROID_ID.
     */
    boolean pasa;
    /**
     * The user's points as used by the leaderboard queries: players with more points are fetched
     * from misPuntos + 1 upward, and the lower block ends at misPuntos.
     */
    long misPuntos = 0;
    /**
     * Owns the repeating 15-second scroll task, so onDestroy can clear it through this one
     * handler.
     */
    Handler desplazamiento = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the no-title feature and the fullscreen flag must be set before setContentView, or
        // requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_top);

        photo = findViewById(R.id.photo);
        login = findViewById(R.id.login);
        progress = findViewById(R.id.progress);
        progress.setAnimation(R.raw.copa);

        accede = findViewById(R.id.accede);
        nombreTv = findViewById(R.id.nombreTv);
        puntosTv = findViewById(R.id.puntosTv);
        emailTv = findViewById(R.id.emailTv);

        reseteo = findViewById(R.id.reseteo);

        root = findViewById(R.id.root);
        reloj = findViewById(R.id.reloj);
        tiempo = findViewById(R.id.tiempo);
        linearReseteo = findViewById(R.id.linearReseteo);
        trofeo = findViewById(R.id.trofeo);

        linearLogin = findViewById(R.id.linearLogin);
        touch = findViewById(R.id.touch);

        atras = findViewById(R.id.atras);
        atras2 = findViewById(R.id.atras2);



        // Both back cards just close the screen; which one is visible depends on whether the user
        // is signed in.
        atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                onBackPressed();


            }
        });

        atras2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                onBackPressed();


            }
        });

        touch.setAnimation(R.raw.touch);

        reloj.setAnimation(R.raw.reloj);
        linearReseteo.setVisibility(View.VISIBLE);
        tiempo.setText("cada 3 dias!");





        // A slight wobble of the reset label between +2 and -2 degrees; each cycle lasts 1500 ms.
        ObjectAnimator mov = ObjectAnimator.ofFloat(reseteo, "rotation", 0f, 2f, 0f, -2f, 0f);
        // 3000 repeats means 3001 plays of 1.5 s each, about 75 minutes of wobbling.
        mov.setRepeatCount(3000);



        mov.setDuration(1500);
        mov.start();



        new Handler().postDelayed(new Runnable() {
            public void run() {

            }
        }, 1000);

        // The sign-in client asks for the email because the database key and the leaderboard match
        // are both built from it.
        googleSignInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build());

        // Defaults to true, so a missing "PRIMERAVEZ" key, or a failed read caught below, counts
        // as a first launch.
        boolean verPrimera = true;
        SharedPreferences sp = getSharedPreferences("data", Context.MODE_PRIVATE);
        try {
            verPrimera = sp.getBoolean("PRIMERAVEZ", true);
        }catch (Exception e){

        }
        // On the first launch any earlier Google grant is revoked and the flag is cleared at once,
        // so from here on handleSignInResult sees false and goes ahead.
        if(verPrimera){


            googleSignInClient.revokeAccess();

            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("data", Context.MODE_PRIVATE).edit();
            editor.putBoolean("PRIMERAVEZ", false);
            editor.apply();
        }


        // Starts the Google account picker; its result comes back to onActivityResult under
        // request code 777.
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = googleSignInClient.getSignInIntent();
                startActivityForResult(intent, 777);


            }
        });

        recyclerView = findViewById(R.id.players);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Kept invisible until the leaderboard has been built and scrolled, so the user never sees
        // it jump.
        recyclerView.setVisibility(View.INVISIBLE);

        // An account cached from an earlier sign-in skips the picker and goes straight to the
        // database checks; without one the login layout is shown.
        final GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account != null) {
            accionesAlIniciarSesion(account);


        } else {

            // Signed-out state: profile fields and trophy are hidden, and the login button with
            // its prompt is shown.
            photo.setVisibility(View.GONE);
            puntosTv.setVisibility(View.GONE);
            nombreTv.setVisibility(View.GONE);
            emailTv.setVisibility(View.GONE);


            login.setVisibility(View.VISIBLE);

            accede.setVisibility(View.VISIBLE);

            progress.setVisibility(View.GONE);


            trofeo.setVisibility(View.GONE);

            linearLogin.setVisibility(View.VISIBLE);

            atras.setVisibility(View.VISIBLE);
            atras2.setVisibility(View.GONE);



            root.setVisibility(View.VISIBLE);
            atras2.setVisibility(View.VISIBLE);
        }


    }



    /**
     * Only code 777, the one used by the login button, is handled; other results are only passed
     * to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 777) {

            // getSignedInAccountFromIntent turns the returned Intent into a Task that holds either
            // the account or an ApiException.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    /**
     * Goes on to the signed-in flow only when the first-run flag is already false; any failure,
     * such as a cancelled picker or a null email, is caught and printed, and the screen stays on
     * the login layout.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> task) {

        try {


            boolean verPrimera = true;
            SharedPreferences sp = getSharedPreferences("data", Context.MODE_PRIVATE);
            try {
                verPrimera = sp.getBoolean("PRIMERAVEZ", true);
            }catch (Exception e){

            }

            if(!verPrimera){
                // getResult throws the ApiException when the sign-in failed, which sends control
                // to the catch below.
                GoogleSignInAccount account = task.getResult(ApiException.class);

                String email = account.getEmail();
                String userEmail = email.split("@")[0];
                userEmail = userEmail.replace(".", "");
                userEmail = userEmail.replace("+", "");
                userEmail = userEmail.replace("-", "");
                userEmail = userEmail.replace("_", "");
                userEmail = userEmail.replace(" ", "");
                userEmail = userEmail.replace("@", "");
                userEmail = userEmail.replace(":", "");
                userEmail = userEmail.replace(";", "");
                userEmail = userEmail.replace("(", "");
                userEmail = userEmail.replace(")", "");
                userEmail = userEmail.replace("/", "");
                userEmail = userEmail.replace("?", "");
                userEmail = userEmail.replace("¿", "");
                userEmail = userEmail.replace("=", "");
                userEmail = userEmail.replace("%", "");
                userEmail = userEmail.replace("&", "");
                userEmail = userEmail.replace("á", "");
                userEmail = userEmail.replace("é", "");
                userEmail = userEmail.replace("í", "");
                userEmail = userEmail.replace("ó", "");
                userEmail = userEmail.replace("ú", "");
                userEmail = userEmail.replace("´", "");
                userEmail = userEmail.replace("$", "");
                userEmail = userEmail.replace("*", "");

                // Same entry point used for a cached account in onCreate.
                accionesAlIniciarSesion(account);
            }


        } catch (Exception e) {
            // A failed sign-in leaves the login button visible, so the user can try again.
            e.printStackTrace();
        }

    }

    /**
     * Builds the user's database key, links it to a Firebase user id, then after 2 s checks the
     * stored device id; on success it writes the profile and builds the leaderboard, otherwise it
     * revokes the Google grant and shows a toast.
     */
    private void accionesAlIniciarSesion(GoogleSignInAccount account){

        // Reapplies immersive mode, which may have been dropped while the Google picker was on
        // screen; the same flags are set in onStart.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN //hide status bar
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //hide navigation bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);


        // The database key is the email's local part stripped of special characters
        String email = account.getEmail();
        // Only the text before "@" is kept and then each listed character is removed; for example,
        // a local part "ab.c+d_e" becomes the key "abcde".
        String userEmail = email.split("@")[0];
        userEmail = userEmail.replace(".", "");
        userEmail = userEmail.replace("+", "");
        userEmail = userEmail.replace("-", "");
        userEmail = userEmail.replace("_", "");
        userEmail = userEmail.replace(" ", "");
        userEmail = userEmail.replace("@", "");
        userEmail = userEmail.replace(":", "");
        userEmail = userEmail.replace(";", "");
        userEmail = userEmail.replace("(", "");
        userEmail = userEmail.replace(")", "");
        userEmail = userEmail.replace("/", "");
        userEmail = userEmail.replace("?", "");
        userEmail = userEmail.replace("¿", "");
        userEmail = userEmail.replace("=", "");
        userEmail = userEmail.replace("%", "");
        userEmail = userEmail.replace("&", "");
        userEmail = userEmail.replace("á", "");
        userEmail = userEmail.replace("é", "");
        userEmail = userEmail.replace("í", "");
        userEmail = userEmail.replace("ó", "");
        userEmail = userEmail.replace("ú", "");
        userEmail = userEmail.replace("´", "");
        userEmail = userEmail.replace("$", "");
        userEmail = userEmail.replace("*", "");


        // The "id" child is written from whichever Firebase session exists; with none, an
        // anonymous session is opened first and the id is written once it succeeds.
        final FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser user = auth.getCurrentUser();
        final String part = userEmail;

        if (user != null) {
            String uid = user.getUid();
            FirebaseDatabase.getInstance().getReference().child("usuarios").child(part).child("id").setValue(uid);

        }

        else {

            // The listener is bound to this activity, so it is dropped if the activity stops
            // before the anonymous sign-in completes.
            auth.signInAnonymously().addOnCompleteListener(TopActivity.this, new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(@NonNull Task<AuthResult> task) {
                    if(task.isSuccessful() ){
                        String uid;

                        uid = auth.getCurrentUser().getUid();
                        FirebaseDatabase.getInstance().getReference().child("usuarios").child(part).child("id").setValue(uid);


                    }
                }
            });
        }

        // The device check runs 2 s after the id write was started, on the main thread; nothing
        // here waits for that write or the anonymous sign-in to finish.
        new Handler().postDelayed(new Runnable() {
            public void run() {



                // A single read of the stored device id; the comparison uses this device's
                // Settings.Secure.ANDROID_ID.
                FirebaseDatabase.getInstance().getReference().child("usuarios").child(part).child("dispositivo").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            // A stored id that differs from this device's sets pasa to false; when
                            // no id is stored, the else branch below sets pasa to true, so a new
                            // account is always accepted.
                            if(dataSnapshot.getValue(String.class).equals(Settings.Secure.getString(getContentResolver(),
                                    Settings.Secure.ANDROID_ID))){
                                pasa = true;
                            }else{
                                pasa = false;
                            }

                        } else {pasa = true;}

                        // Accepted account: switches to the profile layout with the trophy and
                        // loading animation shown while the leaderboard loads.
                        if(pasa){
                            trofeo.setVisibility(View.VISIBLE);
                            progress.setVisibility(View.VISIBLE);
                            accede.setVisibility(View.GONE);

                            // Saves the database key under "googleEmail" in the "data"
                            // preferences.
                            SharedPreferences.Editor editor = getSharedPreferences("data", Context.MODE_PRIVATE).edit();
                            editor.putString("googleEmail", part);
                            editor.apply();


                            photo.setVisibility(View.VISIBLE);

                            puntosTv.setVisibility(View.VISIBLE);

                            nombreTv.setVisibility(View.VISIBLE);

                            emailTv.setVisibility(View.VISIBLE);

                            login.setVisibility(View.GONE);

                            linearLogin.setVisibility(View.GONE);

                            atras.setVisibility(View.GONE);



                            // The key is built again inside this callback with the same steps and
                            // the same result; the shadowing local email holds the full address
                            // that is later written to the "email" child.
                            String email = account.getEmail();
                            String userEmail = email.split("@")[0];
                            userEmail = userEmail.replace(".", "");
                            userEmail = userEmail.replace("+", "");
                            userEmail = userEmail.replace("-", "");
                            userEmail = userEmail.replace("_", "");
                            userEmail = userEmail.replace(" ", "");
                            userEmail = userEmail.replace("@", "");
                            userEmail = userEmail.replace(":", "");
                            userEmail = userEmail.replace(";", "");
                            userEmail = userEmail.replace("(", "");
                            userEmail = userEmail.replace(")", "");
                            userEmail = userEmail.replace("/", "");
                            userEmail = userEmail.replace("?", "");
                            userEmail = userEmail.replace("¿", "");
                            userEmail = userEmail.replace("=", "");
                            userEmail = userEmail.replace("%", "");
                            userEmail = userEmail.replace("&", "");
                            userEmail = userEmail.replace("á", "");
                            userEmail = userEmail.replace("é", "");
                            userEmail = userEmail.replace("í", "");
                            userEmail = userEmail.replace("ó", "");
                            userEmail = userEmail.replace("ú", "");
                            userEmail = userEmail.replace("´", "");
                            userEmail = userEmail.replace("$", "");
                            userEmail = userEmail.replace("*", "");
                            final String part = userEmail;



                            // The leaderboard load is delayed another second. Steps: read the
                            // user's points, fetch players with more points, then fetch the ten at
                            // or below them.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {


                                    // Handles the higher-points query: players with more points
                                    // than the user, in ascending order of points, and up to 140
                                    // of them.
                                    final ValueEventListener postListener2 = new ValueEventListener() {
                                        public void onDataChange(@NonNull DataSnapshot dataSnapshot2) {
                                            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("data", Context.MODE_PRIVATE).edit();
                                            // Stores the Google display name under "minombre" in
                                            // the "data" preferences each time this listener
                                            // fires.
                                            editor.putString("minombre", account.getDisplayName());
                                            editor.apply();
                                            // Cleared so the rows never pile up across reloads.
                                            players.clear();

                                            int contador = 0;
                                            int todos = 0;
                                            for (DataSnapshot snapshot : dataSnapshot2.getChildren()) {
                                                contador++;
                                                todos++;
                                                Usuario usuario = snapshot.getValue(Usuario.class);



                                                players.add(usuario);
                                                // Records the position when a row's email equals the
                                                // account's; a row with a null email throws, and
                                                // that row is skipped by the empty catch.
                                                try{
                                                    if (usuario.getEmail().equals(account.getEmail()))
                                                        positionFULL = contador;}
                                                catch (Exception e){

                                                }


                                            }

                                            // Copied into an effectively final local so the inner
                                            // listener can read the count.
                                            int finalTodos = todos;


                                            // Fetches the last ten users with points at or below
                                            // misPuntos (the user and those just under), still in
                                            // ascending order of points.
                                            FirebaseDatabase.getInstance().getReference().child("usuarios").orderByChild("puntos").endAt(misPuntos).limitToLast(10).addListenerForSingleValueEvent(new ValueEventListener() {

                                                @Override
                                                public void onDataChange(@NonNull DataSnapshot dataSnapshot3) {

                                                    // The leaderboard is only built when this query
                                                    // returns data; otherwise the loading animation
                                                    // stays and the list stays hidden.
                                                    int contador3 = 0;
                                                    if (dataSnapshot3.exists()) {


                                                        for (DataSnapshot snapshot2 : dataSnapshot3.getChildren()) {


                                                            Usuario usuario2 = snapshot2.getValue(Usuario.class);


                                                            // Inserting at contador3 keeps these rows in
                                                            // ascending order at the front of the list, ahead of
                                                            // the higher block.
                                                            players.add(contador3, usuario2);
                                                            contador3++;

                                                        }



                                                        positionFULL = finalTodos - positionFULL;
                                                        positionFULL = positionFULL + 3;
                                                        // After reversal the list runs from most points to
                                                        // fewest: first the higher block, then the lower
                                                        // block.
                                                        Collections.reverse(players);

                                                        // The adapter receives the rows, the computed index
                                                        // and the account email.
                                                        adapter = new MyRecyclerViewAdapter(TopActivity.this, players, positionFULL, account.getEmail());

                                                        recyclerView.setAdapter(adapter);
                                                        adapter.notifyDataSetChanged();
                                                        progress.setVisibility(View.GONE);

                                                        // Scrolling is posted until after the adapter has
                                                        // been attached and the layout runs, then the list,
                                                        // root and back card are revealed.
                                                        recyclerView.post(new Runnable() {
                                                            public void run() {

                                                                recyclerView.scrollToPosition(positionFULL);
                                                                recyclerView.setVisibility(View.VISIBLE);
                                                                root.setVisibility(View.VISIBLE);
                                                                atras2.setVisibility(View.VISIBLE);
                                                            }
                                                        });


                                                        // Each fling also starts a smooth scroll to
                                                        // positionFULL; returning false lets the
                                                        // RecyclerView handle the fling normally as well.
                                                        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
                                                            @Override
                                                            public boolean onFling(int velocityX, int velocityY) {

                                                                recyclerView.smoothScrollToPosition(positionFULL);

                                                                return false;
                                                            }
                                                        });

                                                        // Every 15 s the list smooth-scrolls to positionFULL
                                                        // - 3, which is the reversed index of the user's row
                                                        // (or of the first lower row when no match was
                                                        // found), and the task then reschedules itself.
                                                        desplazamiento.postDelayed(new Runnable() {
                                                            public void run() {
                                                                recyclerView.smoothScrollToPosition(positionFULL-3);
                                                                desplazamiento.postDelayed(this, 15000);
                                                            }
                                                        }, 15000);




                                                    }
                                                }

                                                @Override
                                                public void onCancelled(@NonNull DatabaseError databaseError) {

                                                }
                                            });




                                        }

                                        public void onCancelled(@NonNull DatabaseError databaseError) {
                                        }
                                    };

                                    // First step of the chain: the user's points, which set the
                                    // bounds for both ranking queries.
                                    FirebaseDatabase.getInstance().getReference().child("usuarios").child(part).child("puntos").addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                            if (dataSnapshot.exists()) {
                                                // getValue(Long.class) unboxes into the long field;
                                                // a missing node gives 0, so every player with at
                                                // least 1 point counts as higher.
                                                misPuntos = dataSnapshot.getValue(Long.class);
                                            } else {
                                                misPuntos = 0;
                                            }

                                            Random rand = new Random();
                                            // nextInt(61) yields 0 to 60, so between 80 and 140
                                            // higher-ranked players are requested each time.
                                            int primero = rand.nextInt(61) + 80;


                                            // startAt(misPuntos + 1) leaves out players tied with
                                            // the user; they fall into the lower query, which ends
                                            // at misPuntos.
                                            FirebaseDatabase.getInstance().getReference().child("usuarios").orderByChild("puntos").startAt(misPuntos + 1).limitToFirst(primero).addListenerForSingleValueEvent(postListener2);
                                        }

                                        @Override
                                        public void onCancelled(@NonNull DatabaseError databaseError) {

                                        }
                                    });


                                }
                            }, 1000);


                            // Without a Google photo the local placeholder image is shown;
                            // otherwise Picasso loads the URL into the avatar.
                            if (account.getPhotoUrl() == null) {
                                photo.setImageResource(R.drawable.user);
                            } else {
                                Picasso.get().load(account.getPhotoUrl()).into(photo);
                            }


                           // Falls back to an empty string when there is no photo URL, because
                           // toString on a null Uri throws and the catch leaves foto as "".
                           String foto = "";
                            try {foto = account.getPhotoUrl().toString();} catch (Exception e){}
                            final String finalFoto = foto;

                            // Profile write chain: reads the points, then writes puntos, email,
                            // nombre, foto and dispositivo in that order, each in the success
                            // callback of the one before, so any failed write stops the rest.
                            FirebaseDatabase.getInstance().getReference().child("usuarios").child(part).child("puntos").addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {


                                    if (dataSnapshot.exists()) {
                                        // Like misPuntos, this is read separately, so the two
                                        // fields hold the same stored value at different times.
                                        numero = dataSnapshot.getValue(Long.class);
                                    } else {
                                        numero = 0;
                                    }


                                    final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
                                    // Writing the value back creates puntos as 0 for a new user,
                                    // so the node always has a points field.
                                    databaseReference.child("usuarios").child(part).child("puntos").setValue(numero).addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {

                                            // Stores the full Google email; the leaderboard
                                            // matches rows against account.getEmail(), which is
                                            // this same value.
                                            databaseReference.child("usuarios").child(part).child("email").setValue(email).addOnSuccessListener(new OnSuccessListener<Void>() {
                                                @Override
                                                public void onSuccess(Void aVoid) {
                                                    databaseReference.child("usuarios").child(part).child("nombre").setValue(account.getDisplayName()).addOnSuccessListener(new OnSuccessListener<Void>() {
                                                        @Override
                                                        public void onSuccess(Void aVoid) {
                                                            databaseReference.child("usuarios").child(part).child("foto").setValue(finalFoto).addOnSuccessListener(new OnSuccessListener<Void>() {
                                                                @Override
                                                                public void onSuccess(Void aVoid) {


                                                                    // Binding the account to this device's ANDROID_ID is
                                                                    // what makes later sign-ins from another device fail
                                                                    // the check above.
                                                                    databaseReference.child("usuarios").child(part).child("dispositivo").setValue(Settings.Secure.getString(getContentResolver(),
                                                                            Settings.Secure.ANDROID_ID)).addOnSuccessListener(new OnSuccessListener<Void>() {
                                                                        @Override
                                                                        public void onSuccess(Void aVoid) {

                                                                            // Once every write has finished, the whole user node
                                                                            // is read back into a Usuario to fill the name,
                                                                            // points and email views.
                                                                            ValueEventListener postListener = new ValueEventListener() {
                                                                                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                                                                                    Usuario usuario = dataSnapshot.getValue(Usuario.class);
                                                                                    nombreTv.setText(usuario.getNombre());
                                                                                    puntosTv.setText(String.valueOf(usuario.getPuntos()));
                                                                                    emailTv.setText(usuario.getEmail());



                                                                                }

                                                                                public void onCancelled(@NonNull DatabaseError databaseError) {
                                                                                }
                                                                            };

                                                                            // Single-value read, so the profile text does not
                                                                            // update live if the points change later.
                                                                            databaseReference.child("usuarios").child(part)

                                                                                    .addListenerForSingleValueEvent(postListener);

                                                                        }
                                                                    });


                                                                }
                                                            });

                                                        }
                                                    });
                                                }
                                            });


                                        }
                                    });


                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError databaseError) {

                                }
                            });





                        }else{
                            // Rejected account: the Google grant is revoked so the next login
                            // shows the picker again, and a toast says the account is registered
                            // on another device.
                            googleSignInClient.revokeAccess();
                            Toast toast=Toast.makeText(getApplicationContext(),"Esa cuenta está registrada en otro dispositivo",Toast.LENGTH_SHORT);
                            // The message view is looked up by android.R.id.message and styled
                            // only when it is found.
                            TextView v = toast.getView().findViewById(android.R.id.message);
                            if( v != null) {
                                v.setTextColor(Color.WHITE);
                                v.setTypeface(v.getTypeface(), Typeface.BOLD);
                                v.setGravity(Gravity.CENTER);
                            }
                            toast.getView().setBackgroundResource(R.color.colorBlack);
                            toast.show();
                        }

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });



            }
        }, 2000);






    }



    /**
     * Reapplies immersive mode each time the activity becomes visible again, since the system bars
     * can come back while it is in the background.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Full screen



        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN //hide status bar
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //hide navigation bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // -- end full screen



    }

    @Override
    protected void onDestroy() {
        // Removes the repeating 15-second scroll task so it stops posting work once the activity
        // is gone.
        desplazamiento.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
