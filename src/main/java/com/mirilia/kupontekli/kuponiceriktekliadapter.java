/*
 * Binds a list of dataclass rows to RecyclerView items inflated from
 * R.layout.aaaaaacustom_teklitahmin. Each item shows the row's time, home side, away side, getIy
 * value, odds value (getOran) and prediction. The RecyclerView creates holders in
 * onCreateViewHolder, which resolves the child views once, and then calls onBindViewHolder for
 * each position against the list passed to the constructor. The getDurum text decides the item's
 * background tint and status icon: a check, a cross or a clock. The list is held by reference, so
 * edits to it appear once the RecyclerView is notified.
 */
package com.mirilia.kupontekli;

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

public class kuponiceriktekliadapter extends RecyclerView.Adapter<kuponiceriktekliadapter.ProductViewHolder> {
    /**
     * mCtx is only used to build the LayoutInflater. productList is the caller's own list, not a
     * copy.
     */
    Context mCtx;
    List<dataclass> productList;

    public kuponiceriktekliadapter(Context mCtx, List<dataclass> productList) {
        this.mCtx = mCtx;
        this.productList = productList;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // attachToRoot is false because RecyclerView attaches item views itself. parent still
        // supplies the layout params for the root.
        View view = inflater.inflate(R.layout.aaaaaacustom_teklitahmin, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {


        holder.txtdakika.setText(productList.get(position).getSaat());
        holder.evsahibi.setText(productList.get(position).getEv());
        holder.deplasman.setText(productList.get(position).getKonuk());
        holder.macsonucu.setText(productList.get(position).getIy());

        // getOran is bound in addition to the five fields used elsewhere, so the layout must
        // contain a view with id oran.
        holder.oran.setText(productList.get(position).getOran());
        holder.tahmin.setText(productList.get(position).getTahmin());

        // getDurum must be non-null. Matching is exact and case-sensitive: "Kazandı" gives the
        // check icon, "Kaybetti" gives red and a cross, and every other value gives the clock
        // icon.
        if(productList.get(position).getDurum().equals("Kazandı")){

            Drawable unwrappedDrawable =  holder.lytgenel.getBackground();
            // wrap() makes the background tintable, and mutate() keeps the tint from reaching
            // other views that share the same drawable resource.
            Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable).mutate();
            DrawableCompat.setTint(wrappedDrawable, Color.parseColor("#9AE66E"));

            holder.imgdurum.setBackgroundResource(R.drawable.ic_check_svgrepo_com);
        }else if(productList.get(position).getDurum().equals("Kaybetti")){


            Drawable unwrappedDrawable =  holder.lytgenel.getBackground();
            Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable).mutate();
            // Color.RED is a framework constant, so this branch needs no parsing.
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
        // The count follows the current size of the shared list.
        return productList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when rows are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Because each position has a distinct view type, holders are recycled only for the same
        // position.
        return position;
    }

    /**
     * Resolves the six text views, the icon and the background layout once per inflated item view.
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
            oran = itemView.findViewById(R.id.oran);
            tahmin = itemView.findViewById(R.id.tahmin);
            imgdurum = itemView.findViewById(R.id.imgdurum);
           lytgenel = itemView.findViewById(R.id.lytgenel);


        }
    }
}
