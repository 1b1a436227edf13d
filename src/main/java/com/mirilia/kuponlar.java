/*
 * Shows a list of coupons fetched by two chained POST requests. onCreateView starts smatch. Its
 * result, handled on the UI thread, fills islist with the entries not marked "Bekliyor" and then
 * starts match. match appends the entries that are marked "Bekliyor" and binds the whole list to
 * the RecyclerView. Both tasks share islist, veri_string and post, and match is started only from
 * smatch, so it always runs after smatch's list is built.
 */
package com.mirilia;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirilia.kupongenel.kupongeneladapter;
import com.mirilia.kupongenel.kupongeneldataclass;
import com.mirilia.util.PostClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class kuponlar extends Fragment {

    /**
     * Holds coupons from both requests. It is created anew in onCreateView, cleared by smatch and
     * appended to by match, so before the final reversal smatch's entries come first and match's
     * follow.
     */
    private List<kupongeneldataclass> islist;
    TextView kpn,skpn,tgit;
    /**
     * Raw response body, written by each task's background thread in turn; each task parses it
     * right after its own request.
     */
    String veri_string;
    LinearLayout pyok;
    TimeZone tz;

    RecyclerView krv;

    /**
     * One HTTP helper shared by both tasks; each calls httpPost from its own background thread.
     */
    PostClass post=new PostClass();

    public kuponlar() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_kuponlar, container, false);

        tz = TimeZone.getDefault();

        kpn=view.findViewById(R.id.kuponlar);
        tgit=view.findViewById(R.id.tgit);
        pyok=view.findViewById(R.id.pyok);

        // Starts hidden; only match's result handling can show it again.
        pyok.setVisibility(View.GONE);

        krv=view.findViewById(R.id.recylerkpn);
        // Tells RecyclerView that adapter changes never change its own size, so it can skip a
        // relayout of itself.
        krv.setHasFixedSize(true);
        krv.setLayoutManager(new LinearLayoutManager(requireContext()));
        islist=new ArrayList<>();

        // Starts the chain; match is not started here but from smatch's result.
        new smatch().execute();

        // Replaces the content of mainframe with a new tekli_tahminler. The transaction is not
        // added to the back stack, so Back does not return to this fragment.
        tgit.setOnClickListener((View v) -> {
            FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.mainframe, new tekli_tahminler()).commit();
        });

        return view;
    }

    /**
     * First request: loads coupons from skuponlar.php and keeps the entries whose "durum" is
     * anything other than "Bekliyor".
     */
    class smatch extends AsyncTask<Void, Void, Void> {

        JSONObject veri_json;
        // Read while the fragment is attached: it may be gone when the request runs.
        final String api = getString(R.string.api);
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... voids) {
            List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("tz", TimeZone.getDefault().getID()));
            nameValuePairs.add(new BasicNameValuePair("dlang", Locale.getDefault().getLanguage()));
            // The timeout is 20000 ms. The request sends the device's time zone ID and language
            // code.
            veri_string = post.httpPost(api+"skuponlar.php", "POST", nameValuePairs, 20000);
            try {
                // A response that is not valid JSON leaves veri_json empty. Reading "kuponlar" from
                // it on the UI thread then throws a JSONException, so the chain stops.
                veri_json = new JSONObject(veri_string);
            } catch (JSONException e) {
                veri_json = new JSONObject();
            }
            // Logs the parsed object, or an empty object when parsing failed.
            Log.d("HTTP POST CEVAP:", veri_json+"" );

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Results are dropped once the fragment is detached. onPostExecute already runs on the
            // UI thread, so the runOnUiThread wrapper runs the work at once.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Clearing here makes each run start from an empty list, because match
                            // appends without clearing. Removing the adapter first keeps the old
                            // adapter from seeing the list change.
                            islist.clear();
                            krv.setAdapter(null);
                            krv.setVisibility(View.VISIBLE);
                            pyok.setVisibility(View.GONE);
                            JSONArray js=veri_json.getJSONArray("kuponlar");

                            for (int i=0;i<js.length();i++){
                                JSONObject obje = js.getJSONObject(i);

                                // The comparison is exact and case-sensitive. match keeps exactly
                                // the complement of this test from its own response.
                                if (!obje.getString("durum").equals("Bekliyor")){

                                    kupongeneldataclass kp=new kupongeneldataclass();
                                    // Each getString throws if its key is missing. That ends the
                                    // loop and skips match, leaving islist partly filled and krv
                                    // with no adapter.
                                    kp.setId(obje.getString("id"));
                                    kp.setTarih(obje.getString("tarih"));
                                    kp.setSaat(obje.getString("saat"));
                                    kp.setToran(obje.getString("toran"));
                                    kp.setMacs(obje.getString("macs"));
                                    kp.setCoin(obje.getString("coin"));
                                    kp.setDurum(obje.getString("durum"));
                                    kp.setGvn(obje.getString("guven"));
                                    kp.setSys(obje.getString("sys"));
                                    // Devices whose language is "tr" get the "acik" text, all
                                    // others get "aciking". The check ignores case.
                                    if(Locale.getDefault().getLanguage().equalsIgnoreCase("tr")){
                                        kp.setAcik(obje.getString("acik"));
                                    }else {
                                        kp.setAcik(obje.getString("aciking"));
                                    }
                                    islist.add(kp);
                                }
                            }
                            // Reached only when the whole array was read without error, so match's
                            // entries are appended after these.
                            new match().execute();
                        } catch (JSONException e1) {

                        }
                    }
                });}
        }
    }

    /**
     * Second request: loads coupons from kuponlar.php, keeps those marked "Bekliyor", and shows
     * everything collected by both tasks.
     */
    class match extends AsyncTask<Void, Void, Void> {

        JSONObject veri_json;
        final String api = getString(R.string.api);
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... voids) {
            List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("tz", TimeZone.getDefault().getID()));
            nameValuePairs.add(new BasicNameValuePair("dlang", Locale.getDefault().getLanguage()));
            // Same parameters and timeout as smatch, but a different endpoint.
            veri_string = post.httpPost(api+"kuponlar.php", "POST", nameValuePairs, 20000);
            try {
                veri_json = new JSONObject(veri_string);
            } catch (JSONException e) {
                veri_json = new JSONObject();
            }
            Log.d("HTTP POST CEVAP:", veri_json+"" );

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            krv.setAdapter(null);
                            krv.setVisibility(View.VISIBLE);
                            pyok.setVisibility(View.GONE);
                            // Unlike smatch, a failure here still falls through to the binding
                            // below, so smatch's entries are shown even if this response has no
                            // "kuponlar" array.
                            JSONArray js=veri_json.getJSONArray("kuponlar");

                            for (int i=0;i<js.length();i++){
                                JSONObject obje = js.getJSONObject(i);
                                // An entry whose "durum" is not "Bekliyor" hides the list and
                                // shows pyok. The list comes back below if any coupon was
                                // collected.
                                if (obje.getString("durum").equals("Bekliyor")) {
                                    kupongeneldataclass kp = new kupongeneldataclass();
                                    kp.setId(obje.getString("id"));
                                    kp.setTarih(obje.getString("tarih"));
                                    kp.setSaat(obje.getString("saat"));
                                    kp.setToran(obje.getString("toran"));
                                    kp.setMacs(obje.getString("macs"));
                                    kp.setCoin(obje.getString("coin"));
                                    kp.setDurum(obje.getString("durum"));
                                    kp.setGvn(obje.getString("guven"));
                                    kp.setSys(obje.getString("sys"));
                                    if (Locale.getDefault().getLanguage().equalsIgnoreCase("tr")) {
                                        kp.setAcik(obje.getString("acik"));
                                    } else {
                                        kp.setAcik(obje.getString("aciking"));
                                    }
                                    islist.add(kp);
                                }else {
                                    krv.setVisibility(View.GONE);
                                    pyok.setVisibility(View.VISIBLE);
                                }
                            }

                        }catch (JSONException ise){

                        }
                        // Example: smatch kept nothing, and this response had one entry not marked
                        // "Bekliyor". The else branch showed pyok and islist stays empty, so pyok
                        // remains. With at least one coupon, the list is shown again whatever the
                        // loop set.
                        if (!islist.isEmpty()) {
                            krv.setVisibility(View.VISIBLE);
                            pyok.setVisibility(View.GONE);
                        }
                        // Example: smatch added A and B, and match added C and D. After reversing,
                        // the adapter gets D, C, B, A, so the "Bekliyor" entries come first and
                        // each group is in reverse response order.
                        Collections.reverse(islist);

                        // A new adapter is built on every run, over the same islist instance.
                        kupongeneladapter ae = new kupongeneladapter(getContext(), islist);
                        krv.setAdapter(ae);
                        // Caches as many item views as there are coupons, so scrolling back to an
                        // item does not rebind it.
                        krv.setItemViewCacheSize(islist.size());
                        ae.notifyDataSetChanged();
                    }


                });}
        }
    }



}
