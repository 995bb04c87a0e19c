package com.mitalia.cashgainreward;

import static com.mitalia.cashgainreward.Host.await;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
        assertEquals("Congratulation \n you win 15 point !", points.getText().toString());
        Host.collect();
        await(() -> label.getText().toString().equals("1"));
        await(() -> Host.user().optInt("android_video_imp") == 1 && Host.user().optInt("android_amount") == 115);
        await(() -> label.getText().toString().equals("Watch Ads") && card.isEnabled());
        assertEquals("+ 15 points", ShadowToast.getTextOfLatestToast());

        card.performClick();
        Host.collect();
        await(() -> watch.findViewById(R.id.bonus_card).getVisibility() == View.VISIBLE);
        assertEquals("1/1", count.getText().toString());
        assertEquals(115, Host.user().getInt("android_amount"));

        Host.bonusAndWait(watch, 140);
        assertEquals(Arrays.asList("show banner adcolony-banner-zone", "show interstitial adcolony-reward-zone",
                "show interstitial adcolony-reward-zone", "show interstitial adcolony-interstitial-zone"), Host.shown("AdColony"));
    }
}
