/*
 * Shows a list of dataclass rows in a RecyclerView, one custom_canlisonuclar layout per row. The
 * constructor keeps the caller's context and list. onCreateViewHolder inflates a row and wraps it
 * in ProductViewHolder, which looks up its views once. onBindViewHolder copies the row's text
 * fields into those views and has Glide load the two logo strings and a fixed drawable into the
 * three images. The list is held by reference, so getItemCount follows later changes made by the
 * caller.
 */
package com.mirilia.canliskor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mirilia.R;

import java.util.List;

public class canliskoradapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mCtx;
    List<dataclass> productList;

    public canliskoradapter(Context mCtx, List<dataclass> productList) {
        this.mCtx = mCtx;
        this.productList = productList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.custom_canlisonuclar, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only creates ProductViewHolder instances, even
        // though the adapter is typed on the base ViewHolder.
        canliskoradapter.ProductViewHolder productViewHolder = (canliskoradapter.ProductViewHolder) holder;
        productViewHolder.txtevsahibi.setText(productList.get(position).getEv());
        productViewHolder.txtdeplasman.setText(productList.get(position).getKonuk());
        productViewHolder.txtsaat.setText(productList.get(position).getSaat());
        // A trailing apostrophe is appended, so a dk of "67" shows as 67'. An unset dk shows as
        // null' because string concatenation turns null into "null".
        productViewHolder.txtdakika.setText(productList.get(position).getDk() + "'");
        productViewHolder.txtevsahibiskor.setText(productList.get(position).getHgoal());
        productViewHolder.txtdeplasmanskor.setText(productList.get(position).getAogal());

        String evlogo = productList.get(position).getEvl();
        String konuklogo = productList.get(position).getKonukl();

        // Glide loads each logo string asynchronously into its ImageView, with the request bound
        // to mCtx.
        Glide.with(mCtx).load(evlogo).into(productViewHolder.homet);
        Glide.with(mCtx).load(konuklogo).into(productViewHolder.awayt);
        Glide.with(mCtx).load(mCtx.getResources().getDrawable(R.drawable.livef)).into(productViewHolder.timg);
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    /**
     * Caches each view lookup once per inflated row, so binding does no findViewById calls.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView txtsaat, txtevsahibi, txtdeplasman, txtdakika, txtevsahibiskor, txtdeplasmanskor;
        ImageView homet, awayt, timg;

        public ProductViewHolder(View itemView) {
            super(itemView);
            txtsaat = itemView.findViewById(R.id.txtsaat);
            txtdakika = itemView.findViewById(R.id.txtdakika);
            txtevsahibi = itemView.findViewById(R.id.txtevsahibi);
            txtdeplasman = itemView.findViewById(R.id.txtdeplasman);
            txtevsahibiskor = itemView.findViewById(R.id.txtevsahibiskor);
            txtdeplasmanskor = itemView.findViewById(R.id.txtdeplasmanskor);
            homet = itemView.findViewById(R.id.evsahibiarma);
            awayt = itemView.findViewById(R.id.deplasmanarma);
            timg = itemView.findViewById(R.id.timg);

        }
    }
}
