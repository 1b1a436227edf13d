/*
 * Drives the coupon list on the first screen through Robolectric against the API server that Host
 * starts on port 8765. The tests cover row text and order, opening a settled coupon's matches,
 * buying a pending coupon with credits through the confirm dialog, the store offer when credits
 * run short, the error when the server refuses a spend, and behaviour when the API is down or
 * answers late. Most tests rely on Host.launch having waited until coupon rows and the cached
 * credit value are both present.
 */
package com.mirilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.mirilia.util.AppSession;
import com.mirilia.util.Preferences;
import com.mirilia.util.database;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class CouponsTest extends Host {

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so this throws
     * unless the row is on screen. Host's tall screen is what keeps every row laid out.
     */
    static View row(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recylerkpn);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the txt view of the newest dialog, which is the app's confirm dialog layout. This
     * fails if the newest dialog has no such view.
     */
    static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt)).getText().toString();
    }

    @Test
    public void listsPendingThenSettledCouponsInTheDevicesTimeZone() {
        // The default zone is set before launch so the dates and times shown follow it. The
        // finally block puts UTC back, so later tests in the same JVM do not inherit this zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Istanbul"));
        try {
            MainActivity activity = launch(null);
            // The pending coupon comes first. Rows differ in length because Host.rows skips hidden
            // and empty text views: only the middle coupon shows a "Sistem 2/3" text.
            assertEquals(Arrays.asList(
                    "%90 | 2.23 | 20 Kredi | 20.12.2026 - 19:00 | Coupon of the day | Bekliyor",
                    "%70 | 2.94 | 15 Kredi | 06.12.2026 - 21:00 | Europe coupon | Kaybetti | Sistem 2/3",
                    "%85 | 2.70 | 10 Kredi | 05.12.2026 - 20:00 | Weekend coupon | Kazandı"),
                    rows(activity.findViewById(R.id.recylerkpn)));
        } finally {
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        }
    }

    @Test
    public void settledCouponOpensAndClosesItsMatches() {
        MainActivity activity = launch(null);
        // Row 1 is opened first so that, after row 2 is opened, a rebind of row 1 can be checked
        // to still show its own matches and not row 2's.
        RecyclerView other = row(activity, 1).findViewById(R.id.macrv);
        click(row(activity, 1).findViewById(R.id.ust));
        idleUntil(() -> rows(other).size() == 2);
        View row = row(activity, 2);
        RecyclerView matches = row.findViewById(R.id.macrv);
        click(row.findViewById(R.id.ust));
        idleUntil(() -> rows(matches).size() == 2);
        assertEquals(Arrays.asList("17:00 | Kartal | Aslan | 2-0 | Home win",
                "19:00 | Kanarya | Timsah | 1-1 | Both teams score"), rows(matches));
        other.getAdapter().notifyDataSetChanged();
        // A condition that never holds makes idleUntil run for the full 100 ms, giving the rebind
        // time to complete.
        idleUntil(() -> false, 100);
        // Field 1 of a match row is the home team, as in the expected rows above. It must still be
        // Martı, so rebinding keeps each coupon's match list apart.
        assertEquals("Martı", rows(other).get(0).split(" \\| ")[1]);
        // A second click on the header closes the coupon and hides its sn section.
        click(row.findViewById(R.id.ust));
        assertEquals(View.GONE, row.findViewById(R.id.sn).getVisibility());
    }

    @Test
    public void pendingCouponIsBoughtWithCreditsAfterAsking() {
        // demo starts with 100 credits, as StartTest checks. Row 0 is the pending coupon whose id
        // is 103 in the local paid list.
        MainActivity activity = launch("demo");
        View row = row(activity, 0);
        click(row.findViewById(R.id.ust));
        // Only the end of the confirm text is checked.
        assertTrue(dialogText().endsWith("Kuponu görmek ister misin?"));
        // Cancel closes the dialog without recording the coupon as paid in the local database.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_cancel));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(new database(app).chechPaid("103"));

        click(row.findViewById(R.id.ust));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok));
        // The paid mark is checked right after the click, before any reply is awaited. The balance
        // then drops from 100 by the 20 Kredi shown in row 0, to 80.
        assertTrue(new database(app).chechPaid("103"));
        RecyclerView matches = row.findViewById(R.id.macrv);
        idleUntil(() -> cached(Preferences.USER_CR).equals("80") && rows(matches).size() == 2);
        assertEquals("80", cached(Preferences.USER_CR));
        // A match with no result yet shows "-" in place of a score.
        assertEquals("16:00 | Akrep | Kartal | - | Away win", rows(matches).get(0));

        // Two clicks close and then reopen the bought coupon, and its sn section shows again.
        click(row.findViewById(R.id.ust));
        click(row.findViewById(R.id.ust));
        assertEquals(View.VISIBLE, row.findViewById(R.id.sn).getVisibility());
    }

    @Test
    public void tooFewCreditsOffersTheStore() {
        // poor holds 5 credits, as asserted below, which is fewer than row 0's 20.
        MainActivity activity = launch("poor");
        click(row(activity, 0).findViewById(R.id.ust));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok));
        // After OK, the confirm dialog is followed by the yeterlikrediyok dialog. Its OK opens the
        // subscribe screen.
        assertEquals(app.getString(R.string.yeterlikrediyok), dialogText());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok));
        assertTrue(StartTest.shown(activity) instanceof subscribe);
        // Nothing was spent, and the coupon stays unpaid.
        assertEquals("5", cached(Preferences.USER_CR));
        assertFalse(new database(app).chechPaid("103"));
    }

    @Test
    public void refusedPaymentShowsTheNetworkError() {
        MainActivity activity = launch("poor");
        // Raising only the cached balance to 100 gets past the app's own check. The server still
        // holds 5 for poor and refuses the spend, and the app reports that refusal as the
        // network_off alert.
        AppSession.getInstance(app).setString(Preferences.USER_CR, "100");
        click(row(activity, 0).findViewById(R.id.ust));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok));
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.network_off), shadowOf(alert).getMessage().toString());
    }

    @Test
    public void startsWithAnEmptyListWhenTheApiDoesNotAnswer() {
        // With the API stopped, every request fails. launch is not used here because it waits for
        // rows that never arrive.
        api.stop();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> false, 2000);
        assertEquals(0, rows(activity.findViewById(R.id.recylerkpn)).size());
        // The list is empty but the bottom bar is still shown, so the activity survived the failed
        // requests.
        assertTrue(activity.findViewById(R.id.barhome).isShown());
    }

    @Test
    public void pendingCouponsStayInViewBesideASettledEntry() throws Exception {
        // Host's server is stopped first so this test can bind its own server to the same port,
        // 8765.
        api.stop();
        String entry = "{\"id\":\"%s\",\"tarih\":\"05.12.2026\",\"saat\":\"20:00\",\"toran\":\"2.70\",\"macs\":\"2\","
                + "\"coin\":\"10\",\"durum\":\"%s\",\"guven\":\"%%85\",\"sys\":\"\",\"aciking\":\"Coupon %s\"}";
        String reply = "{\"kuponlar\":[" + String.format(entry, "1", "Bekliyor", "1") + ","
                + String.format(entry, "2", "Kazandı", "2") + "]}";
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8765), 0);
        server.createContext("/", exchange -> {
            // Only kuponlar.php gets the two entries. Every other path, skuponlar.php included,
            // gets an empty list.
            byte[] body = (exchange.getRequestURI().getPath().equals("/kuponlar.php") ? reply : "{\"kuponlar\":[]}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            idleUntil(() -> rows(activity.findViewById(R.id.recylerkpn)).size() > 0, 3000);
            // Only the Bekliyor entry is listed, and pyok stays hidden. Its guven reads %85
            // because String.format turns %% into %.
            assertEquals(Arrays.asList("%85 | 2.70 | 10 Kredi | 05.12.2026 - 20:00 | Coupon 1 | Bekliyor"),
                    rows(activity.findViewById(R.id.recylerkpn)));
            assertFalse(activity.findViewById(R.id.pyok).isShown());
        } finally {
            // stop(0) frees the port at once, so the next test's Host.install can bind it.
            server.stop(0);
        }
    }

    @Test
    public void leavingScreensBeforeTheirRequestsRunDoesNotCrash() {
        // Tasks handed to AsyncTask's executor are collected here instead of run. This leaves each
        // screen's request waiting while the next screen replaces it.
        List<Runnable> waiting = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(waiting::add);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity.findViewById(R.id.tgit));
        click(activity.findViewById(R.id.barkazanan));
        click(activity.findViewById(R.id.barcmaclar));
        click(activity.findViewById(R.id.store));
        assertEquals(4, waiting.size());
        // The queued requests run only now, after their fragments have been replaced. Their
        // results must not crash the app, and the store screen stays shown.
        waiting.forEach(Runnable::run);
        idleUntil(() -> false, 500);
        assertTrue(StartTest.shown(activity) instanceof subscribe);
    }
}
