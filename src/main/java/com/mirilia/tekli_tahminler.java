/*
 * Fetches match rows from the server and shows them in a RecyclerView through
 * kuponiceriktekliadapter. onCreateView inflates the layout, gives rvm a linear layout manager,
 * creates the empty islemlist and starts paidmatch. paidmatch posts the default time zone id to
 * fmaclar.php off the main thread and parses the reply into veri_json. On the main thread it then
 * clears the list, detaches the adapter and rebuilds dataclass rows from the "maclar" array. rvm
 * and islemlist are shared with the task, so they must exist before execute is called.
 */
package com.mirilia;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirilia.canliskor.dataclass;
import com.mirilia.kupontekli.kuponiceriktekliadapter;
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

public class tekli_tahminler extends Fragment {

    PostClass post = new PostClass();
    TimeZone tz;
    kuponiceriktekliadapter adapter;
    private List<dataclass> islemlist;
    RecyclerView rvm;
    String veri_string;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_tekli_tahminler, container, false);
        tz = TimeZone.getDefault();
        rvm = rootView.findViewById(R.id.rvm);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // relaying itself out on updates.
        rvm.setHasFixedSize(true);
        rvm.setLayoutManager(new LinearLayoutManager(getContext()));
        islemlist = new ArrayList<>();


        // Started last, after rvm and islemlist are set, because onPostExecute writes to both.
        new paidmatch().execute();
        return rootView;
    }

    /**
     * A non-static inner AsyncTask, so it holds the fragment and reads post, veri_string,
     * islemlist, rvm and adapter directly.
     */
    class paidmatch extends AsyncTask<Void, Void, Void> {
        JSONObject veri_json;
        // Read while the fragment is attached: it may be gone when the request runs.
        final String api = getString(R.string.api);


        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... voids) {

            List<NameValuePair> parametreler = new ArrayList<NameValuePair>();
            // The only parameter sent is the time zone id, such as "UTC".
            parametreler.add(new BasicNameValuePair("tz", TimeZone.getDefault().getID()));
            // Runs on the background thread, so the blocking request stays off the UI thread.
            veri_string = post.httpPost(api + "fmaclar.php", "POST", parametreler, 20000);
            try {
                // If the reply is not valid JSON, the exception is swallowed and veri_json stays
                // null, which onPostExecute treats as no data.
                veri_json = new JSONObject(veri_string);
            } catch (JSONException ignored) {
            }


            Log.d("HTTP POST CEVAP:", veri_json + "");


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // getActivity is null once the fragment is detached, and in that case the list is left
            // untouched.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Clearing and detaching first means a null reply leaves an empty list
                            // rather than the previous rows.
                            islemlist.clear();
                            rvm.setAdapter(null);

                            if (veri_json == null) {
                                return;
                            }

                            // A missing "maclar" key, or a missing key in any entry, throws
                            // JSONException and ends the loop. Rows added before that point stay
                            // in the list and on screen.
                            JSONArray arr = veri_json.getJSONArray("maclar");
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject json_data = arr.getJSONObject(i);
                                dataclass islem = new dataclass();
                                islem.setId(json_data.getString("id"));
                                islem.setEv(json_data.getString("ev"));
                                islem.setKonuk(json_data.getString("konuk"));
                                islem.setOran(json_data.getString("oran"));
                                // The "snc" key feeds the iy field.
                                islem.setIy(json_data.getString("snc"));
                                islem.setDurum(json_data.getString("durum"));
                                islem.setTarih(json_data.getString("tarih"));
                                islem.setSaat(json_data.getString("saat"));
                                // Turkish locale uses "tahmin", every other locale the "tahing" field
                                if (Locale.getDefault().getLanguage().equalsIgnoreCase("tr")) {
                                    islem.setTahmin(json_data.getString("tahmin"));
                                } else {
                                    islem.setTahmin(json_data.getString("tahing"));
                                }
                                islemlist.add(islem);
                                adapter = new kuponiceriktekliadapter(getContext(), islemlist);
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
