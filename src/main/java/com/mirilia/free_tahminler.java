/*
 * Loads the free predictions list from the server and shows it in a RecyclerView. onCreateView
 * prepares the list and starts a paidmatch task. The task posts the current time zone id to
 * ffmaclar.php and parses the reply on a background thread. onPostExecute then fills islemlist
 * from the "maclar" array and binds it through a kuponicerikadapter. The task reads the fragment's
 * rvm, islemlist and adapter fields directly.
 */
package com.mirilia;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirilia.canliskor.dataclass;
import com.mirilia.kuponicerik.kuponicerikadapter;
import com.mirilia.util.PostClass;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class free_tahminler extends Fragment {
    PostClass post = new PostClass();
    String veri_string;
    TimeZone tz;
    RecyclerView rvm;
    kuponicerikadapter adapter;
    private List<dataclass> islemlist;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_tekli_tahminler, container, false);

        tz = TimeZone.getDefault();

        // The rvm id comes from activity_tekli_tahminler, so the id and the layout must stay in
        // step.
        rvm = view.findViewById(R.id.rvm);
        rvm.setHasFixedSize(true);
        rvm.setLayoutManager(new LinearLayoutManager(getContext()));
        islemlist = new ArrayList<>();
            // The request starts each time the view is created, so returning to the fragment
            // reloads the list.
            new paidmatch().execute();


        return view;
    }
    /**
     * An inner class, so it can reach the fragment's fields and resolve the api string at
     * construction.
     */
    class paidmatch extends AsyncTask<Void, Void, Void> {
        JSONObject veri_json;
        // Read while the fragment is attached: it may be gone when the request runs.
        final String api = getString(R.string.api);

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            List<NameValuePair> params = new ArrayList<>();

            // The zone id is read when the request runs, for example "Europe/Istanbul", and is the
            // only parameter sent.
            params.add(new BasicNameValuePair("tz", TimeZone.getDefault().getID()));
            veri_string = post.httpPost(api + "ffmaclar.php", "POST", params, 20000);

            try {
                // A body that is not valid JSON leaves veri_json null, and the UI step then
                // returns without rows.
                veri_json = new JSONObject(veri_string);

            } catch (JSONException e) {
            }

            Log.d("HTTP POST CEVAP:", "" + veri_json);
            return null;
        }

        @Override
        protected void onPostExecute(Void a) {
            // With no attached activity, the parsed result is discarded.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Emptying the list and detaching the adapter first keeps each load
                            // from stacking on the rows of the previous one.
                            islemlist.clear();
                            rvm.setAdapter(null);

                            // Response could not be parsed as JSON
                            if (veri_json == null) {
                                return;
                            }

                            // If "maclar" is absent, the JSONException is swallowed and the
                            // cleared list stays empty.
                            JSONArray datalar = veri_json.getJSONArray("maclar");
                            for (int i = 0; i < datalar.length(); i++) {

                                JSONObject datalarim = datalar.getJSONObject(i);
                                dataclass islemler = new dataclass();

                                // Every field must be present in each item; a missing key stops
                                // the loop, and the rows added before it stay displayed.
                                islemler.setId(datalarim.getString("id"));
                                islemler.setEv(datalarim.getString("ev"));
                                islemler.setKonuk(datalarim.getString("konuk"));
                                islemler.setOran(datalarim.getString("oran"));
                                // The "snc" value is stored through setIy, not a setter named
                                // after it.
                                islemler.setIy(datalarim.getString("snc"));
                                islemler.setDurum(datalarim.getString("durum"));
                                islemler.setTarih(datalarim.getString("tarih"));
                                islemler.setSaat(datalarim.getString("saat"));

                                // The prediction text depends on the device language: "tr" reads
                                // the "tahmin" key, and any other language, such as "en", reads
                                // "tahing".
                                if (Locale.getDefault().getLanguage().equalsIgnoreCase("tr")) {
                                    islemler.setTahmin(datalarim.getString("tahmin"));

                                } else {
                                    islemler.setTahmin(datalarim.getString("tahing"));

                                }

                                islemlist.add(islemler);
                                // The adapter is built over the shared islemlist, so it covers
                                // every row added so far.
                                adapter = new kuponicerikadapter(getContext(), islemlist);
                                rvm.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }

                        } catch (JSONException ignored) {
                        }
                    }
                });
            }
        }
    }

}
