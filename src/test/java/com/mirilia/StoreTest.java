/*
 * Exercises the subscribe screen. One test covers its campaigns and package tabs with no Play
 * Store. Others feed purchases straight into onPurchasesUpdated, as the billing client would, and
 * then check the cached credits or premium flag once the app has verified them with the API
 * server. A purchase for an account the server does not know checks how refusal is reported.
 */
package com.mirilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.mirilia.util.AppSession;
import com.mirilia.util.Preferences;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StoreTest extends Host {

    static subscribe openStore(MainActivity activity) {
        click(activity.findViewById(R.id.store));
        return (subscribe) StartTest.shown(activity);
    }

    /** A completed purchase, as Play Billing would hand it in. */
    static void buy(subscribe store, String sku) throws Exception {
        // Purchase parses this JSON. productId carries the sku, the token is made from the sku,
        // and acknowledged is false, as for a new purchase.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.mirilia\",\"productId\":\""
                + sku + "\",\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"token-" + sku
                + "\",\"acknowledged\":false}", "signature");
        // Calling the listener directly skips the billing flow, which cannot run without a Play
        // Store.
        store.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK)
                .build(), Collections.singletonList(purchase));
    }

    /** Waits for the store's answer dialog and returns its message. */
    static AlertDialog answer() {
        // Waits until the newest dialog is an androidx AlertDialog, the type the store's answer is
        // checked as.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void campaignsAndPackagesWithNoPlayStore() {
        MainActivity activity = launch(null);
        subscribe store = openStore(activity);
        // The billing client is not ready and some toast has been shown; the toast's text is not
        // checked.
        assertFalse(store.billingClient.isReady());
        assertNotNull(ShadowToast.getLatestToast());
        RecyclerView list = activity.findViewById(R.id.recyleraboneler);
        idleUntil(() -> rows(list).size() == 1);
        assertEquals(Collections.singletonList(
                "New year offer | Extra credits on packs | Bitiş tarihi: 31.12.2030 | Satın al"), rows(list));
        // Satın al on a campaign switches from the campaigns layout to the packages layout.
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.satinal));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lytsubscribe).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lytkampanyalar).getVisibility());
        // With billing not ready, tapping the k_1 pack only shows the toast asserted below.
        click(activity.findViewById(R.id.k_1));
        assertEquals("Satın alma hazır değil", ShadowToast.getTextOfLatestToast());
        // The two tab texts toggle the campaigns layout on and off.
        click(activity.findViewById(R.id.txtkampanyalar));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lytkampanyalar).getVisibility());
        click(activity.findViewById(R.id.txtabonelikler));
        assertEquals(View.GONE, activity.findViewById(R.id.lytkampanyalar).getVisibility());
    }

    @Test
    public void creditPackPurchaseAddsItsCoins() throws Exception {
        MainActivity activity = launch("demo");
        subscribe store = openStore(activity);
        click(activity.findViewById(R.id.txtabonelikler));
        click(activity.findViewById(R.id.k_3));
        buy(store, "kre_3");
        AlertDialog dialog = answer();
        assertEquals(app.getString(R.string.payment_verif), message(dialog));
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // demo starts with 100 credits, so kre_3 must add 200 to reach 300.
        idleUntil(() -> cached(Preferences.USER_CR).equals("300"));
        assertEquals("300", cached(Preferences.USER_CR));
    }

    @Test
    public void subscriptionPurchaseMakesTheAccountPremium() throws Exception {
        MainActivity activity = launch("demo");
        // pre_1 is a subscription sku; once verified, the cached premium flag becomes Aktif.
        buy(openStore(activity), "pre_1");
        AlertDialog dialog = answer();
        assertEquals(app.getString(R.string.payment_verif), message(dialog));
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        idleUntil(() -> cached(Preferences.USER_ISPREMIUM).equals("Aktif"));
        assertEquals("Aktif", cached(Preferences.USER_ISPREMIUM));
    }

    @Test
    public void purchaseThatTheServerRefusesIsReported() throws Exception {
        MainActivity activity = launch(null);
        // Changing the stored id after launch sends the purchase for an id the server has no
        // account for. The server answers Failed, and the app shows payment_unverif.
        AppSession.getInstance(app).setString(Preferences.USER_UID, "unknown");
        buy(openStore(activity), "kre_1");
        assertEquals(app.getString(R.string.payment_unverif), message(answer()));
    }
}
