/*
 * Fetches live match scores from the server and shows them in a RecyclerView. onCreateView sets up
 * the list and starts a cmatch task. The task posts the device time zone and language, then parses
 * the JSON reply off the main thread. In onPostExecute it rebuilds islemlist from the "maclar"
 * array and attaches a canliskoradapter. The fragment's fields are shared with the task, which
 * reads crv, tz and islemlist through the enclosing instance.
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

import com.mirilia.canliskor.canliskoradapter;
import com.mirilia.canliskor.dataclass;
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

public class canli_maclar extends Fragment {
    RecyclerView crv;
    PostClass post = new PostClass();
    String veri_string;
    TimeZone tz;
    private List<dataclass> islemlist;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_canli_maclar, container, false);
        // recylercanli comes from activity_canli_maclar, so the id and the layout must stay in
        // step.
        crv = view.findViewById(R.id.recylercanli);
        crv.setHasFixedSize(true);
        crv.setLayoutManager(new LinearLayoutManager(requireContext()));
        islemlist = new ArrayList<>();
        // The time zone is captured once here, and that value is sent with the request even if the
        // device zone changes later.
        tz = TimeZone.getDefault();
        // The request starts once per view creation, so a recreated view fetches again.
        new cmatch().execute();

        return view;
    }

 /**
  * An inner, non-static class, so it can reach the fragment's fields and call getString while
  * being constructed.
  */
 class cmatch extends AsyncTask<Void, Void, Void> {
        JSONObject veri_json;
        // Read while the fragment is attached: it may be gone when the request runs.
        final String api = getString(R.string.api);

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            List<NameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair("tz", tz.getID()));
            // Only the language code is sent, for example "tr" or "en", not the full locale.
            params.add(new BasicNameValuePair("dlang", Locale.getDefault().getLanguage()));
            veri_string = post.httpPost(api + "cmaclar.php", "POST", params, 20000);

            try {
                // If the body is not valid JSON, veri_json stays null and the UI step below
                // returns early.
                veri_json = new JSONObject(veri_string);

            } catch (JSONException e) {
            }

            Log.d("HTTP POST CEVAP:", "" + veri_json);
            return null;
        }
        @Override
        protected void onPostExecute(Void a) {
            // A detached fragment has no activity, so the result is dropped instead of touching
            // the view.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Clearing the list and detaching the adapter first means each run
                            // replaces the rows instead of appending to them.
                            islemlist.clear();
                            crv.setAdapter(null);

                            // Response could not be parsed as JSON
                            if (veri_json == null) {
                                return;
                            }

                            // A missing key here throws, and the catch below leaves the list
                            // empty.
                            JSONArray datalar = veri_json.getJSONArray("maclar");
                            for (int i = 0; i < datalar.length(); i++) {

                                JSONObject datalarim = datalar.getJSONObject(i);
                                dataclass islemler = new dataclass();

                                // Each server key maps to one setter: evgol and konukgol become
                                // the home and away goals. If any key is missing, the loop stops,
                                // and the rows already added stay shown.
                                islemler.setEv(datalarim.getString("ev"));
                                islemler.setKonuk(datalarim.getString("konuk"));
                                islemler.setSaat(datalarim.getString("saat"));
                                islemler.setEvl(datalarim.getString("evl"));
                                islemler.setKonukl(datalarim.getString("konukl"));
                                islemler.setDk(datalarim.getString("dk"));
                                islemler.setHgoal(datalarim.getString("evgol"));
                                islemler.setAogal(datalarim.getString("konukgol"));

                                islemlist.add(islemler);
                                // The adapter wraps the shared islemlist, so it shows every row
                                // added so far.
                                canliskoradapter adapter = new canliskoradapter(requireContext(), islemlist);
                                crv.setAdapter(adapter);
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
