/*
 * Shows a list of betting coupons in a RecyclerView, each row summarising one kupongeneldataclass
 * and expanding on tap into a nested list of its matches. onBindViewHolder fills the row and
 * decides on each tap whether the matches may be shown: coupons the local database marks as paid,
 * and coupons whose status is not "Bekliyor", open directly, while an unpaid pending coupon first
 * asks the user to spend credits. A confirmed purchase checks the stored credit balance, records
 * the id locally, posts the deduction with postPurchase and then expands the row. maccek fetches
 * the matches off the main thread and builds the inner adapter, and yetersiz handles too few
 * credits.
 */
package com.mirilia.kupongenel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.mirilia.R;
import com.mirilia.canliskor.dataclass;
import com.mirilia.kuponicerik.kuponicerikadapter;
import com.mirilia.subscribe;
import com.mirilia.util.AppSession;
import com.mirilia.util.PostClass;
import com.mirilia.util.Preferences;
import com.mirilia.util.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class kupongeneladapter extends RecyclerView.Adapter<kupongeneladapter.ProductViewHolder> {

    Context mCtx;
    PostClass post = new PostClass();
    /**
     * One tap count per row, seeded with zero for each item present when the adapter is built. An
     * even count means the next tap opens the match list and an odd count means it closes it.
     * Example: 0 opens and becomes 1, then 1 closes and becomes 2.
     */
    ArrayList<Integer> counter = new ArrayList<Integer>();
    List<kupongeneldataclass> productList;
    /**
     * Match rows from the most recent fetch; onCreateViewHolder and each completed fetch replace
     * it with a new list.
     */
    List<dataclass> islist;
    /**
     * Raw response of the latest match request, written from the background thread in maccek.
     */
    String veri_string;
    /**
     * Credit cost of the coupon being bought, set in the purchase confirmation just before
     * postPurchase, which sends it as the "coin" parameter.
     */
    String coin;
    /**
     * Purchase confirmation dialog currently open; its OK and cancel handlers dismiss through this
     * field.
     */
    Dialog dlg;
    /**
     * Keeps the caller's list reference and sizes counter from it once, so items added to the list
     * later have no tap count entry.
     */
    public kupongeneladapter(Context mCtx, List<kupongeneldataclass> productList) {
        this.mCtx = mCtx;
        this.productList = productList;

        for (int i = 0; i< productList.size(); i++){
            counter.add(0);
        }


    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.aaaaaaaacustom_kupon_genel, parent, false);
        ProductViewHolder holder = new ProductViewHolder(view);
        // Starts an empty match list whenever a new row view is created.
        islist = new ArrayList<>();

        return holder;
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, final int position) {

        // The tap handler below captures this product, this position and this holder.
        final kupongeneldataclass product = productList.get(position);
        // Database handle used by the tap handler to check and record purchased coupon ids.
        database db = new database(mCtx);

        holder.macsayisi.setText(product.getGvn()+" ");
        holder.toplamoran.setText(product.getToran()+" ");
        holder.kredi.setText(product.getCoin()+" "+mCtx.getString(R.string.kredi));
        holder.tarih.setText(product.getTarih()+" - "+product.getSaat());

        // English and Turkish status strings map to the same localized label; every other status,
        // "Bekliyor" included, is shown as pending.
        if (product.getDurum().equals("Won") || product.getDurum().equals("Kazandı")) {
            holder.kupondurumu.setText(mCtx.getString(R.string.kazandi));

        }
        else if(product.getDurum().equals("Lose") || product.getDurum().equals("Kaybetti")) {
            holder.kupondurumu.setText(mCtx.getString(R.string.kaybetti));

        } else {
            holder.kupondurumu.setText(mCtx.getString(R.string.bekliyor));
        }

        holder.kadi.setText(product.getAcik());

        // Rows always bind collapsed; the match list becomes visible only through a tap.
        holder.sn.setVisibility(View.GONE);

        // An empty system value leaves the sys view's existing text in place.
        if (!product.getSys().isEmpty()) {
            holder.sys.setText(mCtx.getString(R.string.sistem) + " " + product.getSys());
        }


        holder.macrv.setVisibility(View.GONE);

        // The background is wrapped and mutated before tinting so the tint applies to this row's
        // drawable alone rather than to every view sharing the same drawable state. A status
        // outside the three groups keeps whatever tint the background already has.
        if (product.getDurum().equals("Won") || product.getDurum().equals("Kazandı")) {
            Drawable wrappedDrawable = DrawableCompat.wrap(holder.rltgenel.getBackground());
            Drawable mutableDrawable = wrappedDrawable.mutate();
            DrawableCompat.setTint(mutableDrawable, Color.parseColor("#9AE66E"));
        }
        else if(product.getDurum().equals("Lose") || product.getDurum().equals("Kaybetti")) {
            Drawable wrappedDrawable = DrawableCompat.wrap(holder.rltgenel.getBackground());
            Drawable mutableDrawable = wrappedDrawable.mutate();
            DrawableCompat.setTint(mutableDrawable, Color.RED);
        }
        else  if(product.getDurum().equals("Bekliyor")) {
            Drawable wrappedDrawable = DrawableCompat.wrap(holder.rltgenel.getBackground());
            Drawable mutableDrawable = wrappedDrawable.mutate();
            DrawableCompat.setTint(mutableDrawable, Color.parseColor("#C7B995"));
        }



        // Tap flow: a coupon the database reports as paid, or any coupon whose status is not
        // exactly "Bekliyor", toggles its match list; only an unpaid "Bekliyor" coupon opens the
        // purchase dialog.
        holder.ust.setOnClickListener(view -> {

            if(db.chechPaid(product.getId())){

                // Expanding starts a fresh fetch every time, so reopening a row reloads its
                // matches from the server.
                if (counter.get(position) % 2 == 0) {
                    maccek(product.getId(),holder.macrv);
                    holder.sn.setVisibility(View.VISIBLE);
                    holder.macrv.setVisibility(View.VISIBLE);
                } else {
                    holder.sn.setVisibility(View.GONE);
                    holder.macrv.setVisibility(View.GONE);
                }

                // Counted after the toggle so the next tap takes the other branch.
                counter.set(position, counter.get(position) + 1);


            } else {

                if(!product.getDurum().equals("Bekliyor")){

                    if (counter.get(position) % 2 == 0) {
                        maccek(product.getId(),holder.macrv);
                        holder.sn.setVisibility(View.VISIBLE);
                        holder.macrv.setVisibility(View.VISIBLE);
                    } else {
                        holder.sn.setVisibility(View.GONE);
                        holder.macrv.setVisibility(View.GONE);
                    }

                    counter.set(position, counter.get(position) + 1);

                }else {

                    // The dialog text reuses what the row already displays (title, total odds,
                    // date) plus the coupon's credit cost.
                    dlg = new Dialog(mCtx, android.R.style.Theme_Light);
                    dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dlg.setContentView(R.layout.dialog_paid);
                    dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    TextView txt = dlg.findViewById(R.id.txt);

                    txt.setText(holder.kadi.getText().toString()+"\n\n "+mCtx.getString(R.string.toplamoran)+" "+holder.toplamoran.getText().toString()+"\n\n"+holder.tarih.getText().toString()+
                            "\n\n"+mCtx.getString(R.string.kredi)+" : "+product.getCoin()+" "+mCtx.getString(R.string.kredi)+"\n\n"+mCtx.getString(R.string.kuponugormekistermisin));


                    TextView txt_cancel = dlg.findViewById(R.id.txt_cancel);
                    TextView txt_ok = dlg.findViewById(R.id.txt_ok);

                    txt_cancel.setOnClickListener(v -> dlg.dismiss());

                    txt_ok.setOnClickListener(v -> {
                        // Both values are parsed as integers, so a non-numeric coupon cost or
                        // stored balance throws NumberFormatException here. Example: a cost of 5
                        // against a balance of 3 shows the not-enough-credits dialog; 5 against 5
                        // proceeds.
                        int coin = Integer.parseInt(product.getCoin());
                        int userCoin = Integer.parseInt(AppSession.getInstance(mCtx).getString(Preferences.USER_CR));

                       if(coin > userCoin) {
                            yetersiz();
                            dlg.dismiss();
                        }
                       else {

                           // The lambda's local coin shadows the field, so the field is named
                           // through the outer instance; postPurchase reads this field and so must
                           // run after it is set.
                           kupongeneladapter.this.coin = product.getCoin();

                           // The id is stored locally before the server request is even sent, so
                           // later taps on this row take the paid path whatever the request's
                           // outcome.
                           db.addValue(product.getId());
                           postPurchase(product.getId());

                            // Same toggle as the paid path, so a purchase opens the match list
                            // right away when the row was collapsed.
                            if (counter.get(position) % 2 == 0) {
                                maccek(product.getId(),holder.macrv);
                                holder.sn.setVisibility(View.VISIBLE);
                                holder.macrv.setVisibility(View.VISIBLE);
                            } else {
                                holder.sn.setVisibility(View.GONE);
                                holder.macrv.setVisibility(View.GONE);
                            }

                            counter.set(position, counter.get(position) + 1);

                            dlg.dismiss();

                        }



                    });


                    dlg.show();

                }

            }



        });








    }


    @Override
    public int getItemCount() {
        return productList.size();
    }

    /**
     * Holds the row's views; the nested match RecyclerView gets its vertical LinearLayoutManager
     * once here, so maccek only has to set an adapter.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {

        TextView sys;
        TextView macsayisi, toplamoran, kredi, tarih,kadi,kupondurumu;
        ImageView imgdurum,gifclick;
        RecyclerView macrv;
        LinearLayout sn,ust;
        RelativeLayout rltgenel;



        public ProductViewHolder(View itemView) {
            super(itemView);

            macsayisi = itemView.findViewById(R.id.macsayisi);
            toplamoran = itemView.findViewById(R.id.toplamoran);
            kredi = itemView.findViewById(R.id.kredi);
            tarih = itemView.findViewById(R.id.tarih);

            kadi = itemView.findViewById(R.id.kadi);
            kupondurumu = itemView.findViewById(R.id.kupondurumu);
            imgdurum = itemView.findViewById(R.id.imgdurum);

            macrv = itemView.findViewById(R.id.macrv);
            macrv.setHasFixedSize(true);
            LinearLayoutManager llm = new LinearLayoutManager(mCtx);
            macrv.setLayoutManager(llm);


            ust = itemView.findViewById(R.id.ust);

            rltgenel = itemView.findViewById(R.id.rltgenel);

            sys = itemView.findViewById(R.id.sys);


            sn = itemView.findViewById(R.id.sn);

            }
    }

    /**
     * Fetches the matches of coupon id and shows them in rec. The POST carries the coupon id, the
     * device's default time zone id and its language code; the response is parsed on the worker
     * thread and the list is built on the UI thread. Each call runs a new task, so taps on several
     * rows run separate requests that all write the shared veri_string field.
     */
    public void maccek(String id, final RecyclerView rec){

        class match extends AsyncTask<Void, Void, Void> {

            protected void onPreExecute() {

            }



            JSONObject veri_json;

       @Override
            protected Void doInBackground(Void... arg0) {

           List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                nameValuePairs.add(new BasicNameValuePair("id", id));
                nameValuePairs.add(new BasicNameValuePair("tz", TimeZone.getDefault().getID()));
                nameValuePairs.add(new BasicNameValuePair("dlang", Locale.getDefault().getLanguage()));


                // The endpoint is the api string resource followed by maclar.php; the final
                // argument 20000 is handed to PostClass.httpPost as given.
                veri_string = post.httpPost(mCtx.getString(R.string.api)+"maclar.php", "POST", nameValuePairs,20000);

                // If the response is not valid JSON, veri_json stays null and the later
                // getJSONArray call throws inside the UI-thread try, so no matches appear.
                try {
                    veri_json = new JSONObject(veri_string);
                } catch (JSONException e) {

                }

                Log.d("HTTP POST CEVAP:", "" +veri_json);

                return null;
            }



            /**
             * The cast requires mCtx to be an AppCompatActivity; any other context throws
             * ClassCastException here.
             */
            protected void onPostExecute(Void result) {

                ((AppCompatActivity)mCtx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {


                            // A list of this coupon's own, so a row already open keeps its
                            // matches when another row opens.
                            islist = new ArrayList<>();

                            // Expects a top-level "maclar" array; a missing key or field throws,
                            // is caught below, and leaves the matches parsed before it on screen.
                            JSONArray maclar = veri_json.getJSONArray("maclar");
                            JSONObject mac ;

                            for(int i = 0; i< maclar.length(); i++){

                                mac = maclar.getJSONObject(i);
                                dataclass dc = new dataclass();
                                dc.setId(mac.getString("id"));
                                dc.setEv(mac.getString("ev"));
                                dc.setKonuk(mac.getString("konuk"));


                                // The prediction text comes from "tahmin" on Turkish devices and
                                // from "tahing" for every other language.
                                if (Locale.getDefault().getLanguage().equalsIgnoreCase("tr")){

                                    dc.setTahmin(mac.getString("tahmin"));


                                } else {

                                    dc.setTahmin(mac.getString("tahing"));


                                }

                                dc.setOran(mac.getString("oran"));
                                dc.setIy(mac.getString("snc"));
                                dc.setDurum(mac.getString("durum"));
                                dc.setTarih(mac.getString("tarih"));
                                dc.setSaat(mac.getString("saat"));

                                islist.add(dc);

                                // The inner adapter is rebuilt on each iteration, and the cache
                                // size follows the list length so up to that many off-screen match
                                // rows stay cached.
                                kuponicerikadapter adapterx = new kuponicerikadapter(mCtx, islist);
                                rec.setAdapter(adapterx);
                                rec.setItemViewCacheSize(islist.size());
                                adapterx.notifyDataSetChanged();


                            }

                        } catch (Exception ex) {



                        }

                    }
                });


            }
        }



        new match().execute();
    }

    /**
     * Shows the not-enough-credits message in the same dialog_paid layout. OK replaces the
     * mainframe container with a subscribe fragment, which needs mCtx to be an AppCompatActivity,
     * and cancel only closes the dialog.
     */
    public void yetersiz(){
       Dialog dialog = new Dialog(mCtx, android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_paid);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView txt_ok = dialog.findViewById(R.id.txt_ok);
        TextView txt_cancel = dialog.findViewById(R.id.txt_cancel);
        TextView txt = dialog.findViewById(R.id.txt);

        txt.setText(mCtx.getString(R.string.yeterlikrediyok));

        txt_ok.setOnClickListener(v -> {

            dialog.dismiss();

            ((AppCompatActivity) mCtx)
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.mainframe, new subscribe())
                    .commit();

        });

        txt_cancel.setOnClickListener(v -> {

            dialog.dismiss();

        });

        dialog.show();
    }

    /**
     * Posts the credit deduction for coupon id as a JSON body with the user's uid, the cost held
     * in the coin field, the coupon id as kid and tip "eksi". A new Volley queue is created on
     * each call.
     */
    public void postPurchase(String id) {

        String url = mCtx.getString(R.string.api)+"ucoin.php";
        RequestQueue queue = Volley.newRequestQueue(mCtx);
        Map<String,String> params = new HashMap<String,String>();
        params.put("id", AppSession.getInstance(mCtx).getString(Preferences.USER_UID));
        params.put("coin",coin);
        params.put("kid",id);
        params.put("tip","eksi");

        JSONObject jsonObject = new JSONObject(params);

        JsonObjectRequest j = new JsonObjectRequest(Request.Method.POST, url, jsonObject, response -> {

            try {

                Log.d("yeni",response.toString());
                String answer = response.getString("status");
                // Success is any status containing Preferences.SERVER_OK, after which the account
                // is reloaded through AppSession.getUserAccount with "0". Any other status, a
                // missing status key or a network error shows the same network_off alert.
                if (answer.contains(Preferences.SERVER_OK)){

                    AppSession.getUserAccount((AppCompatActivity)mCtx,AppSession.getInstance(mCtx).getString(Preferences.USER_UID),"0");

                }else {

                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(mCtx);
                    builder.setTitle(mCtx.getString(R.string.app_name));
                    builder.setMessage(mCtx.getString(R.string.network_off));
                    builder.setPositiveButton(mCtx.getString(R.string.ok), (dialog, which) -> dialog.dismiss());

                    builder.show();

                }
            } catch (JSONException e) {

                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(mCtx);
                builder.setTitle(mCtx.getString(R.string.app_name));
                builder.setMessage(mCtx.getString(R.string.network_off));
                builder.setPositiveButton(mCtx.getString(R.string.ok), (dialog, which) -> dialog.dismiss());

                builder.show();


            }


        }, error -> {

            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(mCtx);
            builder.setTitle(mCtx.getString(R.string.app_name));
            builder.setMessage(mCtx.getString(R.string.network_off));
            builder.setPositiveButton(mCtx.getString(R.string.ok), (dialog, which) -> dialog.dismiss());

            builder.show();


        }){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                // The Authorization header carries the value AppSession.getAppCert returns for
                // this context.
                headers.put("Authorization", AppSession.getAppCert(mCtx));
                return headers;
            }
        };

        // Initial timeout of 0 ms, one retry and the default backoff multiplier.
        j.setRetryPolicy(new DefaultRetryPolicy(0, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(j);


    }



    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
