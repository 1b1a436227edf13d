/*
 * Base class for the Robolectric tests. install runs before each test and stopApi after it, so
 * every test gets a server freshly loaded from the unchanged data file, and a spend or purchase in
 * one test does not carry over to the next. The static helpers launch MainActivity, advance the
 * main looper while real socket requests complete, click views and collect the text a user would
 * see, which tests compare as plain strings.
 */
package com.mirilia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirilia.api.ApiServer;
import com.mirilia.util.AppSession;
import com.mirilia.util.Preferences;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The host's part: the API stand-in on the data file, a signed install, the launch, and the
 * screen's text. A tall screen shows every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public abstract class Host {

    ApiServer api;
    Application app;

    @Before
    public void install() throws Exception {
        // The data file path is relative to the working directory. Port 8765 is the one the app's
        // requests reach in these tests.
        api = ApiServer.start(8765, new File("stubs/api.json"));
        app = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream der = new ByteArrayOutputStream();
        try (InputStream in = Host.class.getResourceAsStream("/cert.der")) {
            for (int b; (b = in.read()) != -1; ) {
                der.write(b);
            }
        }
        // Replaces the package's signatures with this single certificate, which UtilTest's
        // fingerprint check depends on.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(der.toByteArray())};
        AppSession.getInstance(app).setContext(app);
    }

    @After
    public void stopApi() {
        api.stop();
    }

    /** Launches the app as the given user (null: a first start), and waits for the coupons. */
    static MainActivity launch(String uid) {
        // With null, the stored id is left as it is, so on a fresh app MainActivity creates a
        // guest id. Otherwise the given id is stored before the activity starts, and its account
        // is the one loaded.
        if (uid != null) {
            AppSession.getInstance(RuntimeEnvironment.getApplication()).setString(Preferences.USER_UID, uid);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for both the coupon rows and the cached credit value, so tests can assert on
        // either at once. If they have not arrived after 10 s, this returns anyway and the test's
        // own assertions fail.
        idleUntil(() -> rows(activity.findViewById(R.id.recylerkpn)).size() > 0
                && !cached(Preferences.USER_CR).isEmpty());
        return activity;
    }

    static String cached(String key) {
        return AppSession.getInstance(RuntimeEnvironment.getApplication()).getString(key);
    }

    /** Lets the network answer: runs the main looper until done, or 10 s pass. */
    static void idleUntil(BooleanSupplier done) {
        idleUntil(done, 10000);
    }

    /**
     * Alternates 20 ms of simulated main-looper time with 20 ms of real sleep. Requests run on
     * real threads and sockets, so real time must pass for replies to arrive, and the looper must
     * advance to deliver them to the UI. The condition is checked at least once even when ms is 0,
     * an interrupt ends the wait early, and a condition that never holds makes this a fixed wait
     * of about ms.
     */
    static void idleUntil(BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    static void click(View view) {
        // Idles 20 ms after the click so posted work, such as a fragment transaction commit, has
        // run before the test looks.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Each shown row of a list, as its shown texts joined by " | ". */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // A missing or hidden list gives no rows instead of failing. Only attached child views
        // count, which is why Host uses a tall screen.
        if (list != null && list.isShown()) {
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> texts = new ArrayList<>();
                texts(list.getChildAt(i), texts);
                rows.add(String.join(" | ", texts));
            }
        }
        return rows;
    }

    /** The screen's text, a line for each shown text or list row. */
    static List<String> screen(View view) {
        List<String> lines = new ArrayList<>();
        // A RecyclerView is checked first so its rows appear as joined lines rather than as
        // separate texts.
        if (view instanceof RecyclerView) {
            lines.addAll(rows((RecyclerView) view));
        } else if (view instanceof TextView && view.isShown()) {
            lines.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lines.addAll(screen(((ViewGroup) view).getChildAt(i)));
            }
        }
        return lines;
    }

    private static void texts(View view, List<String> texts) {
        // Texts are trimmed and empty ones skipped. A nested RecyclerView is not entered, so a
        // coupon row does not absorb its match list.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        } else if (view instanceof ViewGroup && view.isShown() && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
