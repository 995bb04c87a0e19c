/*
 * Checks the invite screen opened from home: the text it fills from the backend, the refer count,
 * the share chooser and the ads it shows.
 */
package com.mitalia.cashgainreward;

import static com.mitalia.cashgainreward.Host.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.start("src/test/data/data.json");
    }

    @Test
    public void showsTheInvitePointsAndSharesTheCode() throws Exception {
        // Opened through home so that the ad names are stored first.
        InviteActivity invite = Host.openFromHome(R.id.invite_btn, InviteActivity.class);
        TextView text = invite.findViewById(R.id.invite_txt);
        await(() -> text.getText().toString().equals("Make people register with your referral code and You earn upto 40 Point"));
        assertEquals("0", ((TextView) invite.findViewById(R.id.refer_txt)).getText().toString());

        invite.findViewById(R.id.refer_btn).performClick();
        // The refer button starts a chooser that wraps the share intent, so the text is read from
        // its EXTRA_INTENT.
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Download Link : https://play.google.com/store/apps/details?id=com.mitalia.cashgainreward Refer Code : 0",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // Not asserted: the wait only gives both ads time to be logged, and the next line checks
        // them and their order.
        Host.waitFor(() -> Host.shown("StartApp").size() == 2);
        assertEquals(Arrays.asList("show banner", "show interstitial"), Host.shown("StartApp"));
    }
}
