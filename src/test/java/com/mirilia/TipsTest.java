/*
 * Checks the three tips screens. Single tips open from the coupons screen and show a status icon
 * for each row. Free tips show the Turkish tip text on a tr device and stay empty when the API is
 * down. Live scores show their rows, and their images load from the server.
 */
package com.mirilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class TipsTest extends Host {

    /**
     * Returns the drawable resource the status icon's background was created from, so icons are
     * compared by resource id rather than by pixels.
     */
    static int icon(RecyclerView list, int position) {
        ImageView status = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imgdurum);
        return shadowOf(status.getBackground()).getCreatedFromResId();
    }

    @Test
    public void singleTipsOpenFromTheCouponsScreen() {
        MainActivity activity = launch(null);
        click(activity.findViewById(R.id.tgit));
        assertTrue(StartTest.shown(activity) instanceof tekli_tahminler);
        RecyclerView list = activity.findViewById(R.id.rvm);
        idleUntil(() -> rows(list).size() == 2);
        assertEquals(Arrays.asList("18:00 | Timsah | Yıldız | 2-1 | 1.75 | Home win",
                "20:45 | Şimşek | Akrep | - | 2.30 | Draw"), rows(list));
        // The row with a score gets the check icon, and the row without one ("-") gets the clock.
        assertEquals(R.drawable.ic_check_svgrepo_com, icon(list, 0));
        assertEquals(R.drawable.ic_clock_svgrepo_com, icon(list, 1));
    }

    @Test
    @Config(qualifiers = "tr-h1600dp")
    public void freeTipsShowTheTurkishTipOnATurkishDevice() {
        MainActivity activity = launch(null);
        click(activity.findViewById(R.id.barkazanan));
        RecyclerView list = activity.findViewById(R.id.rvm);
        idleUntil(() -> rows(list).size() == 2);
        assertEquals(Arrays.asList("17:00 | Fırtına | Kanarya | 0-2 | MS 1",
                "19:00 | Kartal | Martı | - | KG Var"), rows(list));
        // Row 0 gets the cross icon.
        assertEquals(R.drawable.ic_multiply_cross_svgrepo_com, icon(list, 0));
    }

    @Test
    public void freeTipsStayEmptyWhenTheReplyIsNotJson() {
        MainActivity activity = launch(null);
        // Stopping the API after launch makes the free tips request fail. PostClass then returns
        // "", which the screen must handle as no data.
        api.stop();
        click(activity.findViewById(R.id.barkazanan));
        RecyclerView list = activity.findViewById(R.id.rvm);
        // The adapter being set shows the failed reply was handled, and the list is then empty.
        idleUntil(() -> list.getAdapter() != null, 3000);
        assertEquals(0, rows(list).size());
    }

    @Test
    public void liveScoresShowTeamsMinuteAndScore() {
        MainActivity activity = launch(null);
        click(activity.findViewById(R.id.barcmaclar));
        RecyclerView list = activity.findViewById(R.id.recylercanli);
        idleUntil(() -> rows(list).size() == 2);
        assertEquals(Arrays.asList("18:00 | 67' | Aslan | 1 | 2 | Kanarya",
                "18:30 | 34' | Martı | 0 | 0 | Yıldız"), rows(list));
        ImageView live = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.timg);
        ImageView logo = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.evsahibiarma);
        // The images load after the rows are bound, so the test waits separately for both
        // drawables.
        idleUntil(() -> live.getDrawable() != null && logo.getDrawable() != null);
        assertNotNull(live.getDrawable());
        assertNotNull(logo.getDrawable());
    }
}
