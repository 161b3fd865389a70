/*
 * Runs one round of the side-scrolling game, one frame per call from the game loop: it scrolls and
 * draws the background, applies gravity to the bird and cycles its animation frames, and slides a
 * fixed ring of tubes leftward, moving each tube back to the right once it leaves the screen.
 * Collision, scoring and difficulty all hang off updateAndDrawTubes, which checks only the tube at
 * scoringTube. The static gameState, nodetectarclick and scoremain fields are shared with other
 * classes. In state 1 the bird and tubes move. A hit, or the random win roll when
 * GameActivity.nombre is not "$", sets state 2, updates points in Firebase and the "vidas" count
 * in SharedPreferences, then opens MainActivity and finishes the game activity.
 */
package com.tallelin.flappybird;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Random;

public class GameEngine {
    boolean online;
    BackgroundImage backgroundImage;
    String localNombre;
    Bird bird;
    /**
     * Static, so GameThread and the engine read the same value: 0 keeps the bird and tubes still,
     * 1 lets them move and be tested, and 2 is set once a hit or a win ends the round.
     */
    static int gameState;
    ArrayList<Tube> tubes;
    Random random;
    long score;
    /**
     * Index into tubes of the next tube the bird must clear; only this tube is tested for hits and
     * passes, and it wraps to 0 after the last index.
     */
    int scoringTube;
    Paint scorePaint;
    static boolean nodetectarclick;
    /**
     * Text form of the score, e.g. "+12", refreshed each frame only while GameActivity.nombre is
     * "$".
     */
    static String scoremain;
    /**
     * Set true by the random win path; the hit path checks it so that a round already won does not
     * also lose 200 points.
     */
    boolean yaganaste;

    /**
     * A new engine starts in state 0 with score 0 and numberOfTubes tubes spaced
     * distanceBetweenTubes apart, beginning at the right screen edge.
     */
    public GameEngine(){
        nodetectarclick = false;
        backgroundImage = new BackgroundImage();
        bird = new Bird();
        gameState = 0;

        //initializing tubes
        tubes = new ArrayList<>();
        random = new Random();

        for(int i=0; i<AppConstants.numberOfTubes; i++){
            // Tube i starts at SCREEN_WIDTH + i*distanceBetweenTubes, so every tube begins off
            // screen; with width 720 and spacing 400 the tubes sit at 720, 1120 and 1520.
            int tubeX= AppConstants.SCREEN_WIDTH + i*AppConstants.distanceBetweenTubes;
            // nextInt(max - min + 1) returns 0..max-min, so the gap offset falls in
            // [minTubeOffsetY, maxTubeOffsetY] with both ends included; min 150 and max 450 call
            // nextInt(301).
            int topTubeOffsetY= AppConstants.minTubeOffsetY
                    +random.nextInt(AppConstants.maxTubeOffsetY - AppConstants.minTubeOffsetY +1);

            Tube tube= new Tube(tubeX, topTubeOffsetY);
            tubes.add(tube);
        }

        score=0;
        scoringTube=0;

        // The score paint starts at size 60, white, bold and with a black shadow;
        // updateAndDrawTubes changes the size each frame depending on GameActivity.nombre.
        scorePaint= new Paint();
        scorePaint.setColor(Color.WHITE);
        scorePaint.setTextSize(60);
        scorePaint.setTextAlign(Paint.Align.LEFT);
        Typeface boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD); // make bold of default type
        scorePaint.setShadowLayer(10.0f, 0.0f, 0.0f, Color.BLACK); //make Text drop shadow
        scorePaint.setTypeface(boldTypeface);
    }

    /**
     * Does nothing outside state 1, so tubes are neither moved nor drawn then. In state 1 it first
     * tests scoringTube for a hit or a pass, then moves, wraps and draws every tube.
     */
    public void updateAndDrawTubes(Canvas canvas){

        if(GameEngine.gameState==1){

            // A hit needs two things: horizontal overlap, meaning the tube's left edge is left of
            // the bird's right edge, and the bird outside the gap, either above the top offset or
            // with its bottom below the bottom tube's top. Example: bird x 100 and width 50
            // overlaps a tube at x 140, because 140 < 150. With bird y 300, height 40 and the
            // bottom tube at 330, 330 < 340 counts as a hit.
            if(tubes.get(scoringTube).getTubeX() < bird.getX() + AppConstants.getBitmapBank().getBirdWidth() && (tubes.get(scoringTube).getTopTubeOffsetY() > bird.getY() ||tubes.get(scoringTube).getBottomTubeY() < bird.getY() + AppConstants.getBitmapBank().getBirdHeight())){
                //Bird collides

                GameEngine.gameState=2;
                // The round-over flags are set right after gameState becomes 2, so GameThread's
                // next frame draws only the background.
                nodetectarclick= true;
                GameView.juegoListo=false;

                // The point changes run on their own thread, so this frame goes on to the lives
                // update and the screen switch without waiting for the database.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // If either read throws, the email falls back to empty and primavez keeps
                        // its default of true, and both of these skip the score upload below.
                        SharedPreferences sharedPreferences = AppConstants.gameActivityContext.getSharedPreferences("data", Context.MODE_PRIVATE);
                        String googleEmail = "";
                        boolean primavez = true;
                        try {
                            googleEmail = sharedPreferences.getString("googleEmail", "");
                            primavez = sharedPreferences.getBoolean("PRIMERAVEZ", true);
                        } catch (Exception e) {
                            googleEmail = "";
                        }
                        final String correo = googleEmail;

                        // The round's score is added to the stored total only when PRIMERAVEZ is
                        // false, an email is stored and GameActivity.nombre is "$".
                        if(!primavez){
                            if(!googleEmail.equals("")){
                                if (GameActivity.nombre.equals("$")){
                                    //sumar puntos
                                    FirebaseDatabase
                                            .getInstance()
                                            .getReference()
                                            .child("usuarios")
                                            .child(correo)
                                            .child("puntos")
                                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                                @Override
                                                public void onDataChange(DataSnapshot dataSnapshot) {
                                                    // The single-value listener reads
                                                    // usuarios/<email>/puntos once. If the node is
                                                    // missing, nothing is written. Otherwise this
                                                    // round's score is added: 40 stored plus 12 scored
                                                    // writes 52.
                                                    if (dataSnapshot.exists()){
                                                        long puntosdBase = dataSnapshot.getValue(Long.class);
                                                        if(puntosdBase==0){
                                                            FirebaseDatabase
                                                                    .getInstance()
                                                                    .getReference()
                                                                    .child("usuarios")
                                                                    .child(correo)
                                                                    .child("puntos")
                                                                    .setValue(score);
                                                        }
                                                        else{
                                                            FirebaseDatabase
                                                                    .getInstance()
                                                                    .getReference()
                                                                    .child("usuarios")
                                                                    .child(correo)
                                                                    .child("puntos")
                                                                    .setValue(puntosdBase + score);
                                                        }
                                                    }
                                                }

                                                // A failed read is ignored, so the stored points
                                                // stay as they were.
                                                @Override
                                                public void onCancelled(DatabaseError databaseError) {

                                                }
                                            });
                                }
                            }
                        }
                        // A loss is charged only when yaganaste is false and GameActivity.nombre
                        // is not "$".
                        if (!yaganaste){
                            if(!GameActivity.nombre.equals("$")){
                                //quitar puntos
                                SharedPreferences sharedPreferences1 = AppConstants.gameActivityContext.getSharedPreferences("data", Context.MODE_PRIVATE);
                                String nombreRival = "";
                                String personajeRival = "";

                                try {
                                    nombreRival = sharedPreferences1.getString("minombre", "");
                                    personajeRival = sharedPreferences1.getString("personaje", "");
                                } catch (Exception e) {
                                }
                                // nombre y personaje del perdedor
                                FirebaseDatabase
                                        .getInstance()
                                        .getReference()
                                        .child("usuarios")
                                        .child(correo)
                                        .child("puntos")
                                        .addListenerForSingleValueEvent(new ValueEventListener() {
                                            @Override
                                            public void onDataChange(DataSnapshot dataSnapshot) {
                                                // Takes 200 from the stored points and stops at
                                                // zero: 150 stored becomes 0 and 350 becomes 150. A
                                                // missing node is left alone.
                                                if (dataSnapshot.exists()){
                                                    long puntosdBase = dataSnapshot.getValue(Long.class);
                                                    if(puntosdBase<=200){
                                                        FirebaseDatabase
                                                                .getInstance()
                                                                .getReference()
                                                                .child("usuarios")
                                                                .child(correo)
                                                                .child("puntos")
                                                                .setValue(0L);
                                                    }
                                                    else{
                                                        FirebaseDatabase
                                                                .getInstance()
                                                                .getReference()
                                                                .child("usuarios")
                                                                .child(correo)
                                                                .child("puntos")
                                                                .setValue(puntosdBase-200);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onCancelled(DatabaseError databaseError) {

                                            }
                                        });
                            }
                        }

                    }
                }).start();

                //quitar vida
                int vidas = 1;
                // Takes one life from "vidas", which counts as 5 when nothing is stored, and stops
                // at zero: 5 becomes 4 and 0 stays 0. If the read throws, vidas stays 1 and 0 is
                // written. apply() updates the in-memory value at once and writes to disk later.
                SharedPreferences sharedPreferences = AppConstants.gameActivityContext.getSharedPreferences("data", Context.MODE_PRIVATE);
                try {
                    vidas = sharedPreferences.getInt("vidas", 5);
                }catch (Exception e){}

                if(vidas!=0){
                    SharedPreferences sharedPreferences2 = AppConstants.gameActivityContext.getApplicationContext().getSharedPreferences("data", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences2.edit();
                    editor.putInt("vidas", vidas-1);
                    editor.apply();
                }


                // The extras tell MainActivity how the round ended. When nombre is "$" they carry
                // the score. Otherwise they carry a loss flag plus GameActivity.nombre and
                // personaje under nombreRival and personajeRival.
                AppConstants.getSoundBank().playHit();
                Context context= AppConstants.gameActivityContext;
                Intent intent=new Intent(context, MainActivity.class);
                if (GameActivity.nombre.equals("$")){
                    intent.putExtra("puntos", score);
                }
                else{
                    intent.putExtra("perdiste", "si");
                    intent.putExtra("nombreRival", GameActivity.nombre);
                    intent.putExtra("personajeRival", GameActivity.personaje);
                }
                intent.putExtra("partidaNueva","si");
                // gameActivityContext must be an Activity, because it is cast to Activity to
                // finish it after MainActivity is started.
                context.startActivity(intent);
                // The music is stopped before the activity closes. GameView.mPlayerr is wrapped in
                // a try, so a null or released player does not interrupt the teardown.
                GameActivity.mPlayer.pause();
                GameActivity.mPlayer.stop();
                try {
                    GameView.mPlayerr.pause();
                    GameView.mPlayerr.stop();
                }catch (Exception e){}
                ((Activity) context).finish();

            } else if(tubes.get(scoringTube).getTubeX() < bird.getX() - AppConstants.getBitmapBank().getTubeWidth() ){

                // This branch is reached once scoringTube has fully passed the bird, with its left
                // edge more than one tube width left of the bird's x; with bird x 100 and tube
                // width 80, that is tube x < 20. When nombre is not "$", each pass starts a thread
                // that may end the round as a win.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String googleEmail = "";
                        if(!GameActivity.nombre.equals("$")){
                            Random random1 = new Random();
                            int Low = 1;
                            int High = 15;
                            // nextInt(15) + 1 gives 1..15 with both ends included, so a result of
                            // 8 wins with a 1-in-15 chance per passed tube.
                            int Result = random1.nextInt(High - Low + 1) + Low;
                            if (Result == 8){
                                // The win sets the same end-of-round flags as a hit, plus
                                // yaganaste, so the hit path cannot also charge a loss for this
                                // round.
                                nodetectarclick=true;
                                GameEngine.gameState=2;
                                yaganaste=true;
                                GameView.juegoListo=false;
                                //sumo
                                SharedPreferences sharedPreferences = AppConstants.gameActivityContext.getSharedPreferences("data", Context.MODE_PRIVATE);
                                try {
                                    googleEmail = sharedPreferences.getString("googleEmail", "");
                                } catch (Exception e) {}
                                final String correo = googleEmail;
                                // Once the single read returns, 600 is added to the stored points;
                                // a missing node gets nothing.
                                FirebaseDatabase
                                        .getInstance()
                                        .getReference()
                                        .child("usuarios")
                                        .child(correo)
                                        .child("puntos")
                                        .addListenerForSingleValueEvent(new ValueEventListener() {
                                            @Override
                                            public void onDataChange(DataSnapshot dataSnapshot) {
                                                if (dataSnapshot.exists()){
                                                    long puntosdBase = dataSnapshot.getValue(Long.class);
                                                    if(puntosdBase==0){
                                                        FirebaseDatabase
                                                                .getInstance()
                                                                .getReference()
                                                                .child("usuarios")
                                                                .child(correo)
                                                                .child("puntos")
                                                                .setValue(600L);
                                                    }
                                                    else{
                                                        FirebaseDatabase
                                                                .getInstance()
                                                                .getReference()
                                                                .child("usuarios")
                                                                .child(correo)
                                                                .child("puntos")
                                                                .setValue(puntosdBase + 600);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onCancelled(DatabaseError databaseError) {

                                            }
                                        });
//quitar vida

                                int vidas = 1;
                                // The same life deduction as on a hit: 5 when nothing is stored,
                                // never below 0.
                                SharedPreferences sharedPreferences2 = AppConstants.gameActivityContext.getSharedPreferences("data", Context.MODE_PRIVATE);
                                try {
                                    vidas = sharedPreferences2.getInt("vidas", 5);
                                }catch (Exception e){}

                                if(vidas!=0){
                                    SharedPreferences sharedPreferences22 = AppConstants.gameActivityContext.getApplicationContext().getSharedPreferences("data", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences22.edit();
                                    editor.putInt("vidas", vidas-1);
                                    editor.apply();
                                }


//matar musica
                                try {
                                    // Any exception while stopping either player is swallowed, and
                                    // the switch to MainActivity still goes ahead.
                                    GameActivity.mPlayer.pause();
                                    GameActivity.mPlayer.stop();
                                    GameView.mPlayerr.pause();
                                    GameView.mPlayerr.stop();
                                }catch (Exception e){}

                                Context context= AppConstants.gameActivityContext;
                                Intent intent=new Intent(context, MainActivity.class);
                                // The win extras match the loss extras, with ganaste in place of
                                // perdiste, so MainActivity receives the rival's name and
                                // character either way.
                                intent.putExtra("partidaNueva","si");
                                intent.putExtra("ganaste","si");
                                intent.putExtra("nombreRival", GameActivity.nombre);
                                intent.putExtra("personajeRival", GameActivity.personaje);//string
                                context.startActivity(intent);

                                ((Activity) context).finish();

                            }
                        }
                    }
                }).start();

                // nextInt(8) returns 0..7, so cuan is 1 once in 8 rolls: a pass is worth 3 points
                // with chance 1/8 and 2 points otherwise. This runs in the same frame whatever the
                // win thread later decides.
                Random randoms=new Random();
                int cuan=randoms.nextInt((8-1) + 1);
                if(cuan==1){
                    score+=3;
                }else{
                    score+=2;
                }


                // Moves to the next tube in the ring and wraps after the last one: with 3 tubes
                // the order is 0, 1, 2, 0.
                scoringTube++;
                if(scoringTube > AppConstants.numberOfTubes-1){
                    scoringTube =0;
                }

                if(GameActivity.nombre.equals("$")){
                    AppConstants.getSoundBank().playPoint();
                }

                //Increase the speed and difficulty level
                Random randomp=new Random();
                // The same 1-in-8 roll: on a 1, tubeVelocity rises by 1 and the background
                // velocity by 2, so every later frame scrolls faster.
                int porcentaje=randomp.nextInt((8-1) + 1);
                if(porcentaje==1) {
                    AppConstants.tubeVelocity++;
                    BackgroundImage.backgroundImageVelocity = BackgroundImage.backgroundImageVelocity+2;
                    Random random=new Random();
                    int mira=random.nextInt(3 - 0) + 0;
                    SharedPreferences sharedPreferences = AppConstants.gameActivityContext.getSharedPreferences("data", Context.MODE_PRIVATE);
                    boolean sonido=true;
                    try {
                        sonido = sharedPreferences.getBoolean("sonido", true);
                    } catch (Exception e) {}
                    if (sonido) {
                        try {
                            if(mira==0){
                            if(!GameView.mPlayerr.isPlaying()){}}
                            else if(mira==1){
                                if(!GameView.mPlayerr.isPlaying()){}
                            }
                            else if(mira==2){
                                if(!GameView.mPlayerr.isPlaying()){}
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }


            // Every tube is moved, not just scoringTube, and any tube that has fully left the
            // screen is wrapped.
            for(int i=0; i<AppConstants.numberOfTubes; i++){

                // A tube whose right edge is past the left screen edge jumps right by
                // numberOfTubes * distanceBetweenTubes, which keeps the spacing. With 3 tubes 400
                // apart and width 80, the others are at 319 and 719, and a tube at -81 moves to
                // 1119, 400 past the last one.
                if(tubes.get(i).getTubeX() < - AppConstants.getBitmapBank().getTubeWidth()){
                    tubes.get(i).setTubeX(tubes.get(i).getTubeX() +  AppConstants.numberOfTubes*AppConstants.distanceBetweenTubes);

                    // A reused tube gets a fresh gap offset in the same inclusive range used at
                    // start, and setTubeColor is called on it again.
                    int topTubeOffsetY= AppConstants.minTubeOffsetY
                            + random.nextInt( AppConstants.maxTubeOffsetY - AppConstants.minTubeOffsetY +1);

                    tubes.get(i).setTopTubeOffsetY(topTubeOffsetY);
                    tubes.get(i).setTubeColor();
                }

                // The shift comes after the wrap check, so a wrapped tube also moves this frame.
                tubes.get(i).setTubeX(tubes.get(i).getTubeX() - AppConstants.tubeVelocity);

                // Colour 0 draws the normal tube bitmaps; any other value draws the red pair.
                if(tubes.get(i).getTubeColor()== 0) {
                    canvas.drawBitmap(AppConstants.getBitmapBank().getTubeTop(), tubes.get(i).getTubeX(), tubes.get(i).getTopTubeY(), null);
                    canvas.drawBitmap(AppConstants.getBitmapBank().getTubeBottom(), tubes.get(i).getTubeX(), tubes.get(i).getBottomTubeY(), null);
                } else{
                    canvas.drawBitmap(AppConstants.getBitmapBank().getRedTubeTop(), tubes.get(i).getTubeX(), tubes.get(i).getTopTubeY(), null);
                    canvas.drawBitmap(AppConstants.getBitmapBank().getRedTubeBottom(), tubes.get(i).getTubeX(), tubes.get(i).getBottomTubeY(), null);

                }
            }
            // The score string is refreshed only for nombre "$"; otherwise the paint is reduced to
            // size 30.
            if(GameActivity.nombre.equals("$")){
                scorePaint.setTextSize(60);
                scoremain="+"+String.valueOf(score);
            }
            else{
                scorePaint.setTextSize(30);
            }
        }

    }

    /**
     * Runs in every game state, including state 2, so the background keeps scrolling after a round
     * ends. The bitmap moves left by its velocity and resets to 0 once it is fully off screen.
     */
    public void updateAndDrawBackgroundImage(Canvas canvas){
        backgroundImage.setX(backgroundImage.getX() - backgroundImage.getVelocity());

        if(backgroundImage.getX()< -AppConstants.getBitmapBank().getBackgroundWidth()){
            backgroundImage.setX(0);
        }

        canvas.drawBitmap(AppConstants.getBitmapBank().getBackground(), backgroundImage.getX(), backgroundImage.getY(), null);

        // A second copy is drawn right after the first once the first no longer reaches the right
        // edge of the screen. With a background 1000 wide and a screen 720 wide, that starts at x
        // < -280, and the copy at x+1000 fills the gap.
        if(backgroundImage.getX()< -(AppConstants.getBitmapBank().getBackgroundWidth()-AppConstants.SCREEN_WIDTH)){
            canvas.drawBitmap(AppConstants.getBitmapBank().getBackground(), backgroundImage.getX() + AppConstants.getBitmapBank().getBackgroundWidth(), backgroundImage.getY(), null);
        }

    }

    /**
     * Gravity applies only in state 1, while the flap animation advances in every state, so the
     * bird flaps in place before play starts.
     */
    public void updateAndDrawBird(Canvas canvas) {
        try {
            if (GameEngine.gameState == 1) {
                // The bird moves only while it is above the floor (y less than SCREEN_HEIGHT minus
                // its height) or rising, so it stops on the floor but can still jump off it.
                // Gravity is added to the velocity before y moves: a velocity of -20 with gravity
                // 3 becomes -17, and y drops by 17.
                if (bird.getY() < AppConstants.SCREEN_HEIGHT - AppConstants.getBitmapBank().getBirdHeight() || bird.getVelocity() < 0) {
                    bird.setVelocity(bird.getVelocity() + AppConstants.gravity);
                    bird.setY(bird.getY() + bird.getVelocity());
                }
            }

            // Frames cycle from 0 to maxFrame with both ends included, one step per call. Any
            // exception while drawing is swallowed, which skips that frame.
            int currentFrame = bird.getCurrentFrame();
            canvas.drawBitmap(AppConstants.getBitmapBank().getBird(currentFrame), bird.getX(), bird.getY(), null);
            currentFrame++;
            if (currentFrame > bird.maxFrame) {
                currentFrame = 0;
            }
            bird.setCurrentFrame(currentFrame);
        }catch (Exception e){

        }
    }

}
