/*
 * Lists kampanyadataclass entries in a RecyclerView using the custom_kampanyalar layout. Every
 * row's satinal click is routed to the single subscribe instance passed to the constructor.
 * Because getItemViewType returns the position, each row has its own view type, and with
 * setIsRecyclable(false) holders are not reused across rows.
 */
package com.mirilia.kampanyaclass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirilia.R;
import com.mirilia.subscribe;

import java.util.List;

public class kampanyaadapter extends RecyclerView.Adapter<kampanyaadapter.ProductViewHolder> {
    Context mCtx;
    List<kampanyadataclass> productList;
    subscribe sb;

    public kampanyaadapter(Context mCtx, List<kampanyadataclass> productList, subscribe sb) {
        this.mCtx = mCtx;
        this.productList = productList;
        this.sb = sb;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.custom_kampanyalar, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, final int position) {
        kampanyadataclass kdc = productList.get(position);

        // The text is the bitistarihi resource, one space, then the entry's tarih string.
        holder.tarih.setText(mCtx.getString(R.string.bitistarihi) + " " + kdc.getTarih());
        holder.aciklama.setText(kdc.getaciklama());
        holder.baslik.setText(kdc.getbaslik());
        // The listener uses neither the position nor the row data, so every row makes the same
        // krediyiac call on sb.
        holder.satinal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sb.krediyiac();
            }
        });
        holder.setIsRecyclable(false);
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift when rows are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView baslik, aciklama, tarih, satinal;

        public ProductViewHolder(View itemView) {
            super(itemView);
            baslik = itemView.findViewById(R.id.baslik);
            aciklama = itemView.findViewById(R.id.aciklama);
            tarih = itemView.findViewById(R.id.tarih);
            satinal = itemView.findViewById(R.id.satinal);
        }
    }


}
