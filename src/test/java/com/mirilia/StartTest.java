/*
 * Checks the first launch and the bottom bar. With no stored id, the coupon screen opens and a new
 * guest account with 0 credits and premium flag Pasif is cached. Each bar button replaces the
 * fragment in mainframe with its own screen.
 */
package com.mirilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.mirilia.util.Preferences;

import org.junit.Test;

public class StartTest extends Host {

    /**
     * Returns the fragment now in mainframe; CouponsTest, StoreTest and TipsTest also use it.
     */
    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainframe);
    }

    @Test
    public void firstStartShowsCouponsAndLoadsANewGuestAccount() {
        MainActivity activity = launch(null);
        assertTrue(shown(activity) instanceof kuponlar);
        assertFalse(cached(Preferences.USER_UID).isEmpty());
        // A new id is unknown to the API server, which creates the account with 0 coins.
        assertEquals("0", cached(Preferences.USER_CR));
        assertEquals("Pasif", cached(Preferences.USER_ISPREMIUM));
    }

    @Test
    public void bottomBarOpensEachScreen() {
        MainActivity activity = launch("demo");
        assertEquals("100", cached(Preferences.USER_CR));
        click(activity.findViewById(R.id.barkazanan));
        assertTrue(shown(activity) instanceof free_tahminler);
        click(activity.findViewById(R.id.barcmaclar));
        assertTrue(shown(activity) instanceof canli_maclar);
        click(activity.findViewById(R.id.store));
        assertTrue(shown(activity) instanceof subscribe);
        click(activity.findViewById(R.id.barhome));
        assertTrue(shown(activity) instanceof kuponlar);
    }
}
