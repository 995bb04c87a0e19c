/*
 * Follows the Watch screen through the backend's test data: rewarded videos earn points up to the
 * cap, then come the bonus and the wait. The reward network decides whether a video counts. A
 * failed add, its retry and leaving the screen are checked last.
 */
package com.mitalia.cashgainreward;

import static com.mitalia.cashgainreward.Host.await;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WatchActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.start("src/test/data/data.json");
    }

    @Test
    public void videosEarnPointsUpToTheCapThenTheBonusAndTheWait() throws Exception {
        WatchActivity watch = Host.openFromHome(R.id.watch_btn, WatchActivity.class);
        View card = watch.findViewById(R.id.watch_btn_card);
        TextView label = watch.findViewById(R.id.count_timer), count = watch.findViewById(R.id.count);
        await(() -> count.getText().toString().equals("0/1"));

        card.performClick();
        TextView points = ShadowDialog.getLatestDialog().findViewById(R.id.point_show);
        // Each video is worth 15 points, so the balance goes from 100 to 115.
        assertEquals("Congratulation \n you win 15 point !", points.getText().toString());
        Host.collect();
        // The label shows a number while the add is sent and returns to Watch Ads when the add is
        // done.
        await(() -> label.getText().toString().equals("1"));
        await(() -> Host.user().optInt("android_video_imp") == 1 && Host.user().optInt("android_amount") == 115);
        await(() -> label.getText().toString().equals("Watch Ads") && card.isEnabled());
        assertEquals("+ 15 points", ShadowToast.getTextOfLatestToast());

        card.performClick();
        Host.collect();
        await(() -> watch.findViewById(R.id.bonus_card).getVisibility() == View.VISIBLE);
        assertEquals("1/1", count.getText().toString());
        // The video watched at the cap is not credited: the balance stays 115, and the bonus then
        // takes it to 140.
        assertEquals(115, Host.user().getInt("android_amount"));

        Host.bonusAndWait(watch, 140);
        // A banner on opening, the reward slot for each video, then the interstitial slot for the
        // bonus.
        assertEquals(Arrays.asList("show banner adcolony-banner-zone", "show interstitial adcolony-reward-zone",
                "show interstitial adcolony-reward-zone", "show interstitial adcolony-interstitial-zone"), Host.shown("AdColony"));
    }

    @Test
    public void onlyAShownRewardedAdEarnsThePoints() throws Exception {
        for (String network : new String[] {"", "applovin", "startapp"}) {
            // Rewrites only the reward slot: the empty value names no network, and the other two
            // name one each.
            Host.start(Host.data("\"watch_rewardTypeShared\": \"adcolony\"", "\"watch_rewardTypeShared\": \"" + network + "\""));
            WatchActivity watch = Host.openFromHome(R.id.watch_btn, WatchActivity.class);
            TextView label = watch.findViewById(R.id.count_timer), count = watch.findViewById(R.id.count);
            await(() -> count.getText().toString().equals("0/1"));
            watch.findViewById(R.id.watch_btn_card).performClick();
            Host.collect();
            // One idle runs the callbacks already due, without waiting for the network.
            shadowOf(getMainLooper()).idle();
            if (network.isEmpty()) {
                assertEquals("Watch Ads", label.getText().toString());
                // Half a second lets any add reach the backend before the check that none did.
                Thread.sleep(500);
                assertEquals(0, Host.user().getInt("android_video_imp"));
            } else {
                assertEquals("1", label.getText().toString());
                await(() -> Host.user().optInt("android_video_imp") == 1);
            }
        }
    }

    @Test
    public void aFailedAddIsShownAndLeavingStopsTheCountdown() throws Exception {
        WatchActivity watch = Host.openFromHome(R.id.watch_btn, WatchActivity.class);
        View card = watch.findViewById(R.id.watch_btn_card);
        TextView label = watch.findViewById(R.id.count_timer), count = watch.findViewById(R.id.count);
        await(() -> count.getText().toString().equals("0/1"));
        // Taken before the failing add and the retry, which must not start network threads.
        long threads = Host.dispatchers();
        // A cap that is not a number makes the add fail while the screen keeps its loaded count.
        Host.start(Host.data("\"video_cap\": 1", "\"video_cap\": \"none\""));

        card.performClick();
        Host.collect();
        await(() -> "Points not added, try again".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(card.isEnabled());
        assertEquals("Watch Ads", label.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Points not added, try again", ShadowToast.getTextOfLatestToast());

        // Restoring the data lets the same card send the add again and succeed.
        Host.start("src/test/data/data.json");
        card.performClick();
        Host.collect();
        await(() -> Host.user().optInt("android_video_imp") == 1);
        assertEquals(threads, Host.dispatchers());
        Host.controller.pause().stop().destroy();
        // Destroying the screen removes the countdown from its handler.
        assertFalse(watch.handler.hasCallbacks(watch.runnable));
    }
}
