/*
 * Binds a list of Usuario records to ranked leaderboard rows, each showing a photo, name, email,
 * points and a 1-based position. The row whose email matches the one passed to the constructor is
 * highlighted. The first three positions get an animation and podium colours, which replace that
 * highlight. Because getItemViewType returns the position, every position has its own view type,
 * so a row's views are reused only for that same position.
 */
package com.tallelin.flappybird;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

    private ArrayList<Usuario> mData;
    private LayoutInflater mInflater;
    /**
     * Position at which the espacio2 spacer is shown. It starts at a fixed value and becomes the
     * matching user's position + 9 when that row is bound.
     */
    int filaEspacioFinal= 312321813;
    Context context;
int pos;
    String email2;

    // data is passed into the constructor
    MyRecyclerViewAdapter(Context context, ArrayList<Usuario> data,int po,String email) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        pos=po;
        email2=email;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the view in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String foto =mData.get(position).getFoto();
        String nombre =mData.get(position).getNombre();
        String email =mData.get(position).getEmail();
        long puntos=mData.get(position).getPuntos();

        // The displayed rank is 1-based: position 0 shows "1 °".
        String position2=String.valueOf(position+1);

            // nextInt(2) + 1 is 1 or 2 with even odds, so each bind colours the rank green or red
            // at random, and a rebound row can change colour. Later branches may override this
            // colour.
            Random random = new Random();
            int Low = 1;
            int High = 2;
            int Result = random.nextInt(High - Low + 1) + Low;
            if (Result == 1) {
                holder.positionTv.setTextColor(context.getResources().getColor(R.color.green));
            } else {
                holder.positionTv.setTextColor(context.getResources().getColor(R.color.red));
            }

        // Highlights the current user's row and moves the spacer: if that row is at position 4,
        // filaEspacioFinal becomes 13.
        if(email2.equals(email)){
                holder.root.setBackgroundColor(context.getResources().getColor(R.color.colorAccentCorrect));
                holder.positionTv.setTextColor(context.getResources().getColor(R.color.textNone));
            filaEspacioFinal=position+9;
        }

        // The check uses the value at bind time, so the spacer shows only on a row bound after the
        // matching row has set filaEspacioFinal.
        if(position==filaEspacioFinal){
           holder.espaciofinal.setVisibility(View.VISIBLE);
        }

            // These checks run after the user highlight, so on a podium row the podium background
            // and text colour replace it. Only first place also shows espacio.
            if (position2.equals("1")) {
                holder.espacio.setVisibility(View.VISIBLE);
                holder.primero.setAnimation(R.raw.primerlugar);
                holder.primero.setVisibility(View.VISIBLE);
                holder.root.setBackgroundColor(context.getResources().getColor(R.color.colorPrimero));
                holder.positionTv.setTextColor(context.getResources().getColor(R.color.colormedioWhite));
            }

            if (position2.equals("2")) {
                holder.primero.setAnimation(R.raw.segundolugar);
                holder.primero.setVisibility(View.VISIBLE);
                holder.root.setBackgroundColor(context.getResources().getColor(R.color.colorSegundo));
                holder.positionTv.setTextColor(context.getResources().getColor(R.color.colormedioWhite));
            }

            if (position2.equals("3")) {
                holder.primero.setAnimation(R.raw.tercerlugar);
                holder.primero.setVisibility(View.VISIBLE);
                holder.root.setBackgroundColor(context.getResources().getColor(R.color.colorTercero));
                holder.positionTv.setTextColor(context.getResources().getColor(R.color.colormedioWhite));
            }

        // Replaces ñ and the accented vowels with plain letters before display. A null name throws
        // inside the try, which leaves the text unchanged.
        try{
            holder.nombreTv.setText(nombre.replace("ñ","n").replace("á","a").replace("é","e").replace("í","i").replace("ó","o").replace("ú","u")
                    .replace("Á","A").replace("É","E").replace("Í","I").replace("Ó","O").replace("Ú","U"));
        }catch (Exception e){}
        holder.emailTv.setText(email);
        holder.positionTv.setText(position2+" °");
        holder.puntosTv.setText(String.valueOf(puntos));
        try {
            // If Picasso throws while the load is being set up, the default user drawable is shown
            // instead. Failures during the download itself do not reach this catch.
            Picasso.get().load(foto).into(holder.photo);
        }catch (Exception e){
            holder.photo.setImageResource(R.drawable.user);
        }

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    Usuario getItem(int id) {
        return mData.get(id);
    }

    @Override
    public int getItemViewType(int position) {
        // Each row gets a distinct view type, so holders are recycled only for the same position,
        // and the visibility and colour changes above do not carry over to other rows.
        return position;
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView photo;
        TextView nombreTv, emailTv,  puntosTv, positionTv;
        LinearLayout root;
        LottieAnimationView primero;
        CardView rootPosta;
        View espacio;
        TextView espaciofinal;

        /**
         * Each child view is looked up once per holder; espaciofinal is bound to R.id.espacio2.
         */
        ViewHolder(View itemView) {
            super(itemView);
            photo=itemView.findViewById(R.id.photo);
            nombreTv=itemView.findViewById(R.id.nombreTv);
            emailTv=itemView.findViewById(R.id.emailTv);
            puntosTv=itemView.findViewById(R.id.puntosTv);
            positionTv=itemView.findViewById(R.id.positionTv);
            root=itemView.findViewById(R.id.root);
            primero=itemView.findViewById(R.id.primero);
            rootPosta=itemView.findViewById(R.id.rootPosta);
            espacio=itemView.findViewById(R.id.espacio);
            espaciofinal= itemView.findViewById(R.id.espacio2);
        }
    }
}
