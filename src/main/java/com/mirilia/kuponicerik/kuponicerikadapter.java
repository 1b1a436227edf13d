/*
 * Binds a list of dataclass rows to RecyclerView items inflated from
 * R.layout.aaaaacustom_kupon_icerik, showing each row's time, home side, away side, getIy value
 * and prediction. The RecyclerView first calls onCreateViewHolder, whose holder looks up the child
 * views once. It then calls onBindViewHolder for each position, which reads from the list given to
 * the constructor. The row's getDurum text chooses one of three looks, each a background tint plus
 * a check, cross or clock icon. The adapter keeps the caller's list reference, so edits to that
 * list show once the RecyclerView is notified.
 */
package com.mirilia.kuponicerik;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mirilia.R;
import com.mirilia.canliskor.dataclass;

import java.util.List;

public class kuponicerikadapter extends RecyclerView.Adapter<kuponicerikadapter.ProductViewHolder> {
    /**
     * The Context is used only to obtain a LayoutInflater. The list is held by reference rather
     * than copied, and getItemCount reads its current size.
     */
    Context mCtx;
    List<dataclass> productList;

    public kuponicerikadapter(Context mCtx, List<dataclass> productList) {
        this.mCtx = mCtx;
        this.productList = productList;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // Passing parent with attachToRoot false lets the XML root's layout params apply while the
        // RecyclerView adds the view itself.
        View view = inflater.inflate(R.layout.aaaaacustom_kupon_icerik, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {


        // All five text views are set on every bind, so nothing from an earlier bind remains on
        // screen.
        holder.txtdakika.setText(productList.get(position).getSaat());
        holder.evsahibi.setText(productList.get(position).getEv());
        holder.deplasman.setText(productList.get(position).getKonuk());
        holder.macsonucu.setText(productList.get(position).getIy());
        holder.tahmin.setText(productList.get(position).getTahmin());

        // getDurum must return non-null here. Only the exact strings "Kazandı" and "Kaybetti"
        // match; any other value, including a different case or spacing, falls through to the
        // clock branch.
        if(productList.get(position).getDurum().equals("Kazandı")){

            Drawable unwrappedDrawable =  holder.lytgenel.getBackground();
            // mutate() gives this view's background its own drawable state, so the tint does not
            // spread to other views that share the same background resource.
            Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable).mutate();
            DrawableCompat.setTint(wrappedDrawable, Color.parseColor("#9AE66E"));

            // The status icon is set as the ImageView's background, not its image source.
            holder.imgdurum.setBackgroundResource(R.drawable.ic_check_svgrepo_com);
        }else if(productList.get(position).getDurum().equals("Kaybetti")){


            Drawable unwrappedDrawable =  holder.lytgenel.getBackground();
            Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable).mutate();
            DrawableCompat.setTint(wrappedDrawable, Color.RED);
            holder.imgdurum.setBackgroundResource(R.drawable.ic_multiply_cross_svgrepo_com);

        }else{

            Drawable unwrappedDrawable =  holder.lytgenel.getBackground();
            Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable).mutate();
            DrawableCompat.setTint(wrappedDrawable, Color.parseColor("#C7B995"));

            holder.imgdurum.setBackgroundResource(R.drawable.ic_clock_svgrepo_com);
        }

    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply the positions.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports its own view type, so RecyclerView reuses a holder only for that
        // same position, and onCreateViewHolder runs once for each new position.
        return position;
    }

    /**
     * Caches the item's child views when the view is inflated, so binding does no lookups.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {

        TextView oran, txtdakika, evsahibi, deplasman, macsonucu, tahmin;
        ImageView imgdurum;
        RelativeLayout lytgenel;
        public ProductViewHolder(View itemView) {
            super(itemView);

            txtdakika = itemView.findViewById(R.id.txtdakika);
            evsahibi = itemView.findViewById(R.id.evsahibi);
            deplasman = itemView.findViewById(R.id.deplasman);
            macsonucu = itemView.findViewById(R.id.macsonucu);
            tahmin = itemView.findViewById(R.id.tahmin);
            imgdurum = itemView.findViewById(R.id.imgdurum);
            lytgenel = itemView.findViewById(R.id.lytgenel);


        }
    }
}
