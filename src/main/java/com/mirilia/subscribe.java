/*
 * Shows a two-tab screen: one tab lists campaigns fetched from the app's server, the other sells
 * five consumable credit packs and two subscriptions through the Play Billing library. Once the
 * billing connection is ready, setUpBillingcr and setUpBillingsub load SKU details into krpacked
 * and subpacked and append prices to the tiles. A tile click stores the chosen index in pos and
 * the price in userc, then launches the billing flow. onPurchasesUpdated passes each result to
 * handlePurchase, which acknowledges or consumes it and then reports it through postPurchase or
 * crPurchase, reading pos and userc again.
 */
package com.mirilia;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mirilia.kampanyaclass.kampanyaadapter;
import com.mirilia.kampanyaclass.kampanyadataclass;
import com.mirilia.util.AppSession;
import com.mirilia.util.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PurchasesUpdatedListener so the billing client built in onCreateView reports every
 * purchase result back to this fragment.
 */
public class subscribe extends Fragment implements PurchasesUpdatedListener {


    /**
     * Shows the campaign list that kampanyacek builds.
     */
    RecyclerView recyleraboneler;
    TextView txtkampanyalar,txtabonelikler;
    /**
     * The two panels; each toggle below sets one VISIBLE and the other GONE, so exactly one is
     * shown at a time.
     */
    LinearLayout lytsubscribe,lytkampanyalar;
    List<kampanyadataclass> kampanyalist;


    /**
     * Credit pack SKU ids, queried as INAPP products; index i lines up with tile k_(i+1) and with
     * the coin amount at the same index of arrayList.
     */
    List<String> krpack = new ArrayList<>();
    /**
     * Coin amounts paired by index with krpack and sent as coin by crPurchase; for example, pos 2
     * pairs kre_3 with 200.
     */
    List<String>arrayList=new ArrayList<>();
    /**
     * Subscription SKU ids, queried as SUBS; handlePurchase also tests purchases for these two
     * literal ids to tell subscriptions from credit packs.
     */
    List<String> subpack=new ArrayList<>();
    /**
     * Replaced by the query result in setUpBillingcr; it starts empty, so a tile tapped before the
     * details arrive throws IndexOutOfBoundsException, which its click handler catches.
     */
    List<SkuDetails> krpacked=new ArrayList<>();
    /**
     * Replaced in setUpBillingsub; while empty, the subscription tiles fail the same way as the
     * credit tiles.
     */
    List<SkuDetails>subpacked=new ArrayList<>();

    /**
     * Subscription price labels: ph gets entry 0 (bought via hsub) and pa gets entry 1 (bought via
     * asub).
     */
    TextView pa,ph;

    LinearLayout hsub,asub;
    /**
     * Credit tiles; the label kn inside tile k_n gets the price of krpacked entry n-1 appended.
     */
    LinearLayout k_1,k_2,k_3,k_4,k_5;
    TextView k1,k2,k3,k4,k5;

    BillingClient billingClient;


    /**
     * Index of the last tapped tile, shared by the subscription and credit handlers.
     * handlePurchase reads it after the flow returns to pick the SKU to report and, for credits,
     * the coin amount, so it has to be set before launchBillingFlow.
     */
    int pos;
    /**
     * Price of the last tapped SKU, sent as price by postPurchase and crPurchase; it is cleared at
     * the start of each click, so a failed lookup leaves it blank.
     */
    String userc;

    /**
     * Loading dialog shown while the billing connection and SKU queries run.
     */
    ProgressDialog pd;

    Handler handler = new Handler();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.aaaaaaactivity_purchase, container, false);

        txtkampanyalar=view.findViewById(R.id.txtkampanyalar);
        txtabonelikler=view.findViewById(R.id.txtabonelikler);
        lytsubscribe=view.findViewById(R.id.lytsubscribe);
        lytkampanyalar=view.findViewById(R.id.lytkampanyalar);

        recyleraboneler=view.findViewById(R.id.recyleraboneler);
        recyleraboneler.setHasFixedSize(true);
        recyleraboneler.setLayoutManager(new LinearLayoutManager(requireContext()));
        kampanyalist=new ArrayList<>();

        // The campaigns tab is the default view.
        lytsubscribe.setVisibility(View.GONE);
        lytkampanyalar.setVisibility(View.VISIBLE);

            // The campaign request is sent before billing setup begins and runs independently of
            // it.
            kampanyacek();


        txtabonelikler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lytsubscribe.setVisibility(View.VISIBLE);
                lytkampanyalar.setVisibility(View.GONE);

            }
        });

        txtkampanyalar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lytsubscribe.setVisibility(View.GONE);
                lytkampanyalar.setVisibility(View.VISIBLE);
            }
        });




           hsub=view.findViewById(R.id.hsub);
           asub=view.findViewById(R.id.asub);

           k_1=view.findViewById(R.id.k_1);
           k_2=view.findViewById(R.id.k_2);
           k_3=view.findViewById(R.id.k_3);
           k_4=view.findViewById(R.id.k_4);
           k_5=view.findViewById(R.id.k_5);

           ph=view.findViewById(R.id.habone);
           pa=view.findViewById(R.id.aylikabone);
           k1=view.findViewById(R.id.aylikabone2);
           k2=view.findViewById(R.id.aylikabone3);
           k3=view.findViewById(R.id.aylikabone4);
           k4=view.findViewById(R.id.aylikabone5);
           k5=view.findViewById(R.id.aylikabone6);


            // Non-cancelable, so the user waits behind it until a SKU query answers or setup
            // fails; both of those paths dismiss it.
            pd = new ProgressDialog(getContext());
            pd.setMessage("Yükleniyor...");
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.show();





            // enablePendingPurchases is required by this billing library before build, and
            // setListener routes purchase updates to onPurchasesUpdated.
            billingClient = BillingClient
                    .newBuilder(requireContext())
                    .enablePendingPurchases().setListener(this).build();
            // The connection is asynchronous, so krpack and subpack, which are filled further down
            // in this method, already hold their ids by the time onBillingSetupFinished runs the
            // queries.
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // Both queries run only when setup reports OK and the client is ready; any
                    // other code dismisses the dialog and toasts the raw result.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (billingClient.isReady()) {
                            setUpBillingcr();
                            setUpBillingsub();
                        }
                    }
                    else{
                        pd.dismiss();
                        Toast.makeText(getContext(), ""+billingResult.toString(), Toast.LENGTH_SHORT).show();

                    }
                }

                // Nothing is done on disconnect; the tiles keep whatever SKU details were last
                // loaded.
                @Override
                public void onBillingServiceDisconnected() {

                }
            });




            //KREDİ SKULAR
            krpack.add("kre_1");
            krpack.add("kre_2");
            krpack.add("kre_3");
            krpack.add("kre_4");
            krpack.add("kre_5");
            //---------------------------

            //KREDİLERİN KAÇ COİN ÇARPANI OLDUĞU
            arrayList.add("50");
            arrayList.add("100");
            arrayList.add("200");
            arrayList.add("500");
            arrayList.add("1000");
            //-------------------------------------



            //ABONELİK SKULAR
            subpack.add("pre_1");
            subpack.add("pre_2");
            //-------------------------------------------

            hsub.setOnClickListener(view14 -> {
                // Subscription tile for entry 0 of subpacked.
                try {
                    userc = "";
                    pos=0;
                    BillingFlowParams flowParams = BillingFlowParams
                            .newBuilder()
                            .setSkuDetails(subpacked.get(pos)).build();
                    // launchBillingFlow only opens the purchase screen; the outcome arrives later
                    // in onPurchasesUpdated, by which time pos and userc are already set.
                    billingClient.launchBillingFlow(getActivity(), flowParams);
                    userc=subpacked.get(pos).getPrice();
                } catch (Exception e) {
                    // Catches any exception, including the IndexOutOfBoundsException from an empty
                    // subpacked, and reports that purchasing is not ready.
                    Toast.makeText(requireContext(), "Satın alma hazır değil", Toast.LENGTH_SHORT).show();
                }
            });
            // Same as hsub, but for entry 1 of subpacked.
            asub.setOnClickListener(view14 -> {
                try {
                    userc = "";
                    pos=1;
                    BillingFlowParams flowParams = BillingFlowParams
                            .newBuilder()
                            .setSkuDetails(subpacked.get(pos)).build();
                    billingClient.launchBillingFlow(getActivity(), flowParams);
                    userc=subpacked.get(pos).getPrice();
                } catch (Exception e) {
                    Toast.makeText(requireContext(), "Satın alma hazır değil", Toast.LENGTH_SHORT).show();
                }
            });





            // The five credit tiles differ only in pos: k_1 to k_5 set 0 to 4 and pick the
            // matching entry of krpacked.
            k_1.setOnClickListener(view13 -> {
                try {
                    userc = "";
                    pos=0;
                    BillingFlowParams flowParams = BillingFlowParams
                            .newBuilder()
                            .setSkuDetails(krpacked.get(pos)).build();
                    billingClient.launchBillingFlow(getActivity(), flowParams);
                    userc= krpacked.get(pos).getPrice();
                } catch (Exception e) {
                    Toast.makeText(requireContext(), "Satın alma hazır değil", Toast.LENGTH_SHORT).show();
                }
            });
            k_2.setOnClickListener(view13 -> {
                try {
                    userc = "";
                    pos=1;
                    BillingFlowParams flowParams = BillingFlowParams
                            .newBuilder()
                            .setSkuDetails(krpacked.get(pos)).build();
                    billingClient.launchBillingFlow(getActivity(), flowParams);
                    userc= krpacked.get(pos).getPrice();
                } catch (Exception e) {
                    Toast.makeText(requireContext(), "Satın alma hazır değil", Toast.LENGTH_SHORT).show();
                }
            });
            k_3.setOnClickListener(view13 -> {
                try {
                    userc = "";
                    pos=2;
                    BillingFlowParams flowParams = BillingFlowParams
                            .newBuilder()
                            .setSkuDetails(krpacked.get(pos)).build();
                    billingClient.launchBillingFlow(getActivity(), flowParams);
                    userc= krpacked.get(pos).getPrice();
                } catch (Exception e) {
                    Toast.makeText(requireContext(), "Satın alma hazır değil", Toast.LENGTH_SHORT).show();
                }
            });
            k_4.setOnClickListener(view13 -> {
                try {
                    userc = "";
                    pos=3;
                    BillingFlowParams flowParams = BillingFlowParams
                            .newBuilder()
                            .setSkuDetails(krpacked.get(pos)).build();
                    billingClient.launchBillingFlow(getActivity(), flowParams);
                    userc= krpacked.get(pos).getPrice();
                } catch (Exception e) {
                    Toast.makeText(requireContext(), "Satın alma hazır değil", Toast.LENGTH_SHORT).show();
                }
            });
            k_5.setOnClickListener(view13 -> {
                try {
                    userc = "";
                    pos=4;
                    BillingFlowParams flowParams = BillingFlowParams
                            .newBuilder()
                            .setSkuDetails(krpacked.get(pos)).build();
                    billingClient.launchBillingFlow(getActivity(), flowParams);
                    userc= krpacked.get(pos).getPrice();
                } catch (Exception e) {
                    Toast.makeText(requireContext(), "Satın alma hazır değil", Toast.LENGTH_SHORT).show();
                }
            });


        return view;
    }



    //INAPP SATIN ALMA KONTROL EDİYOR..
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // Non-OK results, including a user cancel, and a null list are ignored; each returned
        // purchase is handled separately.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        }
    }




    /**
     * Switches to the subscription panel, the same as tapping txtabonelikler.
     */
    public void krediyiac(){
        lytsubscribe.setVisibility(View.VISIBLE);
        lytkampanyalar.setVisibility(View.GONE);


    }
    /**
     * Fetches campaigns with a GET to the api string resource followed by kampanyalar.php. The
     * list is cleared before the request, and an adapter is set only after the whole array parses.
     * A JSONException is only printed, so in that case no adapter is set.
     */
    void kampanyacek() {
        RequestQueue queue = Volley.newRequestQueue(getContext());
        final String url = getString(R.string.api) + "kampanyalar.php";
        kampanyalist.clear();
        StringRequest request = new StringRequest(Request.Method.GET,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object=new JSONObject(response);
                    JSONArray array=object.getJSONArray("kampanyalar");
                    for(int i=0;i<array.length();i++){

                        JSONObject getObject=array.getJSONObject(i);
                        String baslik="baslik";
                        String aciklama="aciklama";
                        // Non-Turkish locales read the basliking and aciklamaing fields instead;
                        // bitis_tarihi is read for every language. For example, a device whose
                        // getLanguage() returns en uses basliking.
                        if(!Locale.getDefault().getLanguage().equalsIgnoreCase("tr")){
                            baslik="basliking";
                            aciklama="aciklamaing";
                        }
                        kampanyalist.add(new kampanyadataclass(getObject.getString(baslik),
                                getObject.getString(aciklama),
                                getObject.getString("bitis_tarihi")));
                    }
                    // A new adapter is built on each successful load and is also given this
                    // fragment.
                    kampanyaadapter kampanyaAdapter=new kampanyaadapter(getContext(),kampanyalist,subscribe.this);
                    recyleraboneler.setAdapter(kampanyaAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors only show the error text in a toast.
                Toast.makeText(getContext(), "" + error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        queue.add(request);
    }


    /**
     * Queries INAPP details for krpack. Only an OK result stores the list and updates the labels;
     * any other result leaves krpacked as it was.
     */
    private void setUpBillingcr() {

        //KR SATIN ALMA NESNESİ
        SkuDetailsParams krSkuDetailsParams = SkuDetailsParams
                .newBuilder()
                .setSkusList(krpack).setType(BillingClient.SkuType.INAPP).build();
        billingClient.querySkuDetailsAsync(krSkuDetailsParams, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    // Switches to the UI thread because labels are changed here; requireActivity
                    // throws if the fragment is no longer attached when the callback arrives.
                    requireActivity().runOnUiThread(() -> {


                        // The list is assigned by reference, so the click handlers read exactly
                        // these details.
                        krpacked = skuDetailsList;

                        // A non-empty list is read at indices 0 to 4, so this relies on the query
                        // returning all five SKUs. Each label keeps its current text and gets the
                        // price added on a new line.
                        if(skuDetailsList.size()>0){
                            k1.setText(k1.getText().toString() + "\n" + skuDetailsList.get(0).getPrice());
                            k2.setText(k2.getText().toString() + "\n" + skuDetailsList.get(1).getPrice());

                            k3.setText(k3.getText().toString() + "\n" + skuDetailsList.get(2).getPrice());
                            k4.setText(k4.getText().toString() + "\n" + skuDetailsList.get(3).getPrice());

                            k5.setText(k5.getText().toString() + "\n" + skuDetailsList.get(4).getPrice());

                        }

                        // Dismissed here whether or not any details came back.
                        pd.dismiss();
                    });
                }
            }
        });
    }



    /**
     * Same pattern as setUpBillingcr, applied to the two SUBS SKUs, with entries 0 and 1 going to
     * ph and pa.
     */
    private void setUpBillingsub() {


        SkuDetailsParams subSkuDetailsParams = SkuDetailsParams
                .newBuilder()
                .setSkusList(subpack).setType(BillingClient.SkuType.SUBS).build();
        billingClient.querySkuDetailsAsync(subSkuDetailsParams, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    requireActivity().runOnUiThread(() -> {

                        subpacked = skuDetailsList;

                        if(skuDetailsList.size()>0){
                            ph.setText(ph.getText().toString() + "\n" + skuDetailsList.get(0).getPrice());
                            pa.setText(pa.getText().toString() + "\n" + skuDetailsList.get(1).getPrice());
                        }
                    });
                    // Unlike the credit query, this dismissal runs on the callback's own thread
                    // right after the label update is posted.
                    pd.dismiss();
                }
            }
        });
    }


    /**
     * Only the PURCHASED state is handled, so pending purchases pass through untouched. Purchases
     * containing pre_1 or pre_2 are acknowledged; every other purchased item is consumed, which
     * lets a credit pack be bought again.
     */
    private void handlePurchase(Purchase purchase) {

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {



            if (purchase.getSkus().contains("pre_1") || purchase.getSkus().contains("pre_2")){
                // A subscription that is already acknowledged is skipped entirely, so it is not
                // reported to the server a second time.
                if (!purchase.isAcknowledged()) {
                    // Acknowledge the subscription, then report it to the server
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();

                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                            // pos still holds the tile tapped before the flow, and the report goes
                            // out only if the purchase contains that SKU; for example, asub sets
                            // pos to 1, so only a pre_2 purchase is posted.
                            if (purchase.getSkus().contains(subpack.get(pos))) {
                                postPurchase(subpack.get(pos), purchase.getSignature(), purchase.getOriginalJson());
                            }
                        }
                    });


                }
            }



                    else{

                // Consumption covers every PURCHASED item that is not one of the two
                // subscriptions.
                ConsumeParams consumeParams =
                        ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String outToken) {
                        // Worked case: k_3 sets pos to 2, so a purchase containing kre_3 is
                        // reported with coin 200 from arrayList. A purchase for any other SKU is
                        // consumed but not reported.
                        if (purchase.getSkus().contains(krpack.get(pos))) {
                            // Credit the user's coins on the server.
                            crPurchase(krpack.get(pos), arrayList.get(pos), purchase.getSignature(), purchase.getOriginalJson());
                        }
                    }
                });
            }

        }
    }






    //ABONELİK İÇİN API'YE ZORLUYOR...
    public void postPurchase(String skuget, String sign, String darray) {
        // Reports a subscription to userupdate.php as a JSON POST carrying the user id from
        // AppSession, the SKU, the purchase signature, the purchase's original JSON and the price
        // kept in userc.
        String urlstatic = getString(R.string.api) + "userupdate.php";
        RequestQueue queue = Volley.newRequestQueue(requireContext());
        final HashMap<String, String> active_params = new HashMap<>();
        active_params.put("id", AppSession.getInstance(getContext()).getString(Preferences.USER_UID));
        active_params.put("is_sku", skuget);
        active_params.put("signature", sign);
        active_params.put("responsedata", darray);
        active_params.put("price", userc);



        JSONObject jsonObj = new JSONObject(active_params);
        final JsonObjectRequest eventRequest = new JsonObjectRequest(Request.Method.POST, urlstatic, jsonObj, response -> {
            try {

                Log.d("AAAAACEVAP",response.toString());

                // SERVER_OK is matched with contains, while SERVER_FAIL is matched with equals.
                // Any other status, a missing status field (which throws JSONException) or a
                // network error all end in the network_off dialog.
                if (response.getString("status").contains(Preferences.SERVER_OK)) {

                    // The success dialog is non-cancelable, so the account is reloaded through
                    // getUserAccount only when OK is tapped; the cast relies on the fragment's
                    // context being an AppCompatActivity.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireContext());
                    alertDialog.setTitle(getString(R.string.app_name));
                    alertDialog.setMessage(getString(R.string.payment_verif));
                    alertDialog.setCancelable(false);
                    alertDialog.setPositiveButton(getString(R.string.ok), (dialogInterface, i) -> {

                        AppSession.getUserAccount((AppCompatActivity) requireContext(), AppSession.getInstance(getContext()).getString(Preferences.USER_UID), "0");

                        dialogInterface.dismiss();
                    });
                    alertDialog.show();


                } else if (response.getString("status").equals(Preferences.SERVER_FAIL)) {

                    // On failure, the account is reloaded immediately and again when OK is tapped.
                    AppSession.getUserAccount((AppCompatActivity) requireContext(), AppSession.getInstance(getContext()).getString(Preferences.USER_UID), "0");


                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireContext());
                    alertDialog.setTitle(getString(R.string.app_name));
                    alertDialog.setMessage(getString(R.string.payment_unverif));
                    alertDialog.setPositiveButton(getString(R.string.ok), (dialogInterface, i) -> {

                        AppSession.getUserAccount((AppCompatActivity) requireContext(), AppSession.getInstance(getContext()).getString(Preferences.USER_UID), "0");

                        dialogInterface.dismiss();
                    });
                    alertDialog.show();
                } else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireContext());
                    alertDialog.setTitle(getString(R.string.app_name));
                    alertDialog.setMessage(getString(R.string.network_off));
                    alertDialog.setPositiveButton(getString(R.string.ok), (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                    });
                    alertDialog.show();
                }
            } catch (JSONException e) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireContext());
                alertDialog.setTitle(getString(R.string.app_name));
                alertDialog.setMessage(getString(R.string.network_off));
                alertDialog.setPositiveButton(getString(R.string.ok), (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                });
                alertDialog.show();
            }


        }, error -> {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireContext());
            alertDialog.setTitle(getString(R.string.app_name));
            alertDialog.setMessage(getString(R.string.network_off));
            alertDialog.setPositiveButton(getString(R.string.ok), (dialogInterface, i) -> {
                dialogInterface.dismiss();
            });
            alertDialog.show();
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                // Every request sends the value of AppSession.getAppCert as the Authorization
                // header.
                headers.put("Authorization", AppSession.getAppCert(requireContext()));
                return headers;
            }
        };
        // Initial timeout of 0 ms, one retry and a backoff multiplier of 1.0.
        eventRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        queue.add(eventRequest);
    }


    /**
     * Credits a consumed pack through ucoin.php. The body is the same as in postPurchase, plus
     * coin taken from arrayList and tip fixed to arti.
     */
    public void crPurchase(String skuget, String coin, String sign, String darray) {
        String urlstatic = getString(R.string.api) + "ucoin.php";
        RequestQueue queue = Volley.newRequestQueue(requireContext());
        final HashMap<String, String> active_params = new HashMap<>();
        active_params.put("id", AppSession.getInstance(getContext()).getString(Preferences.USER_UID));
        active_params.put("is_sku", skuget);
        active_params.put("coin", coin);
        active_params.put("signature", sign);
        active_params.put("responsedata", darray);
        active_params.put("tip", "arti");
        active_params.put("price", userc);


        JSONObject jsonObj = new JSONObject(active_params);
        final JsonObjectRequest eventRequest = new JsonObjectRequest(Request.Method.POST, urlstatic, jsonObj, response -> {
            try {

                Log.d("yeni",response.toString());

                if (response.getString("status").contains(Preferences.SERVER_OK)) {

                    // Unlike in postPurchase, this success dialog stays cancelable, so dismissing
                    // it without tapping OK skips the account reload.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireContext());
                    alertDialog.setTitle(getString(R.string.app_name));
                    alertDialog.setMessage(getString(R.string.payment_verif));

                    alertDialog.setPositiveButton(getString(R.string.ok), (dialogInterface, i) -> {

                        AppSession.getUserAccount((AppCompatActivity) requireContext(), AppSession.getInstance(getContext()).getString(Preferences.USER_UID), "0");


                        dialogInterface.dismiss();
                    });
                    alertDialog.show();

                } else if (response.getString("status").equals(Preferences.SERVER_FAIL)) {

                    // Unlike in postPurchase, a failure reloads the account only when OK is
                    // tapped.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireContext());
                    alertDialog.setTitle(getString(R.string.app_name));
                    alertDialog.setMessage(getString(R.string.payment_unverif));
                    alertDialog.setPositiveButton(getString(R.string.ok), (dialogInterface, i) -> {
                        AppSession.getUserAccount((AppCompatActivity) requireContext(), AppSession.getInstance(getContext()).getString(Preferences.USER_UID), "0");
                        dialogInterface.dismiss();
                    });
                    alertDialog.show();
                } else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireContext());
                    alertDialog.setTitle(getString(R.string.app_name));
                    alertDialog.setMessage(getString(R.string.network_off));
                    alertDialog.setPositiveButton(getString(R.string.ok), (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                    });
                    alertDialog.show();
                }
            } catch (JSONException e) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireContext());
                alertDialog.setTitle(getString(R.string.app_name));
                alertDialog.setMessage(getString(R.string.network_off));
                alertDialog.setPositiveButton(getString(R.string.ok), (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                });
                alertDialog.show();
            }


        }, error -> {

            // A network or HTTP error only shows the network_off dialog; no account reload happens
            // on this path.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireContext());
            alertDialog.setTitle(getString(R.string.app_name));
            alertDialog.setMessage(getString(R.string.network_off));
            alertDialog.setPositiveButton(getString(R.string.ok), (dialogInterface, i) -> {
                dialogInterface.dismiss();
            });
            alertDialog.show();
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("Authorization", AppSession.getAppCert(requireContext()));
                return headers;
            }
        };
        // Same retry policy as postPurchase: 0 ms initial timeout, one retry and multiplier 1.0.
        eventRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        queue.add(eventRequest);
    }
}
