package com.mirilia;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.mirilia.util.AppSession;
import com.mirilia.util.Preferences;

import java.util.UUID;

/**
 * The start: the screens in mainframe, switched by the bottom bar, and the account loaded.
 * Sign-in is not part of the app: as its stand-in, a device with no stored user id gets a new
 * guest id.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AppSession session = AppSession.getInstance(this);
        // A device whose stored id is empty gets a random UUID, saved before the account load
        // reads it back, so later starts keep the same guest account.
        if (session.getString(Preferences.USER_UID).isEmpty()) {
            session.setString(Preferences.USER_UID, UUID.randomUUID().toString());
        }
        AppSession.getUserAccount(this, session.getString(Preferences.USER_UID), "0");

        findViewById(R.id.barhome).setOnClickListener(v -> open(new kuponlar()));
        findViewById(R.id.barkazanan).setOnClickListener(v -> open(new free_tahminler()));
        findViewById(R.id.barcmaclar).setOnClickListener(v -> open(new canli_maclar()));
        findViewById(R.id.store).setOnClickListener(v -> open(new subscribe()));

        // Only on a fresh start: after a recreation the fragment manager restores the shown
        // screen, and opening one here would replace it.
        if (savedInstanceState == null) {
            open(new kuponlar());
        }
    }

    /**
     * Replaces without a back-stack entry, so each tap swaps the screen and Back leaves the
     * activity.
     */
    void open(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.mainframe, fragment).commit();
    }
}
