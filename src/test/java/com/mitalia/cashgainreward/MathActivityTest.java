/*
 * Follows the Math screen through the backend's test data: empty and wrong answers, points for
 * each sum up to the cap, the bonus and the wait before the task returns. It also covers a failed
 * add, and the polling and callbacks during the wait.
 */
package com.mitalia.cashgainreward;

import static com.mitalia.cashgainreward.Host.await;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MathActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.start("src/test/data/data.json");
    }

    @Test
    public void sumsEarnPointsUpToTheCapThenTheBonusAndTheWait() throws Exception {
        MathActivity math = Host.openFromHome(R.id.math_btn, MathActivity.class);
        TextView sum = math.findViewById(R.id.random_math), count = math.findViewById(R.id.count);
        TextView amount = math.findViewById(R.id.amount_txt);
        EditText answer = math.findViewById(R.id.editbox);
        Button submit = math.findViewById(R.id.submit_btn);
        assertTrue(sum.getText().toString().matches("\\d+\\+\\d+ = \\?"));
        // The count and the balance come from the backend, so they are waited for before any
        // answer is given.
        await(() -> count.getText().toString().equals("0/1") && amount.getText().toString().equals("100"));

        submit.performClick();
        // An empty answer is refused on the field itself, before any request.
        assertEquals("Fill up correctly", answer.getError().toString());
        String[] terms = sum.getText().toString().split("[+ ]");
        // One more than the sum is always wrong.
        answer.setText(String.valueOf(Integer.parseInt(terms[0]) + Integer.parseInt(terms[1]) + 1));
        submit.performClick();
        assertEquals("Wrong Answer", ShadowToast.getTextOfLatestToast());
        // The latest dialog is not the points dialog, so a wrong answer opens none.
        assertEquals(null, ShadowDialog.getLatestDialog().findViewById(R.id.point_show));

        Host.solve(math);
        TextView points = ShadowDialog.getLatestDialog().findViewById(R.id.point_show);
        assertEquals("Congratulation \n you win 10 point !", points.getText().toString());
        Host.collect();
        // The button shows a number while the add is sent, then reads Submit again once the
        // backend holds one more sum and 10 more points.
        await(() -> submit.getText().toString().equals("1"));
        await(() -> Host.user().optInt("android_math_imp") == 1 && Host.user().optInt("android_amount") == 110);
        await(() -> submit.getText().toString().equals("Submit") && submit.isEnabled());
        assertEquals("+ 10 points", ShadowToast.getTextOfLatestToast());
        await(() -> amount.getText().toString().equals("110"));

        Host.solve(math);
        Host.collect();
        await(() -> math.findViewById(R.id.bonus_card).getVisibility() == View.VISIBLE);
        // At the cap of one, the bonus card shows and submit stays off. The balance is still 110,
        // so the sum answered at the cap was not credited.
        assertEquals("1/1", count.getText().toString());
        assertFalse(submit.isEnabled());
        // cardview's hand-kept R ids match the linked resources: the card takes its colour.
        assertEquals(0xFFFFD54F, ((CardView) math.findViewById(R.id.bonus_card)).getCardBackgroundColor().getDefaultColor());
        assertEquals(110, Host.user().getInt("android_amount"));

        // The bonus adds 25, taking the balance from 110 to 135.
        Host.bonusAndWait(math, 135);
        // With the unmodified data, no ad network logs a show on this screen.
        assertTrue(Host.shown("AppLovin").isEmpty() && Host.shown("AdColony").isEmpty() && Host.shown("StartApp").isEmpty());

        // Tapping the count restarts the Math screen.
        count.performClick();
        Intent reload = shadowOf(math).getNextStartedActivity();
        assertEquals(MathActivity.class.getName(), reload.getComponent().getClassName());
    }

    @Test
    public void aFailedAddIsShownAndTheSumCanBeSentAgain() throws Exception {
        MathActivity math = Host.openFromHome(R.id.math_btn, MathActivity.class);
        Button submit = math.findViewById(R.id.submit_btn);
        await(() -> ((TextView) math.findViewById(R.id.count)).getText().toString().equals("0/1"));
        // Reloaded after the screen has its count, so only the add fails, because the cap is no
        // longer a number.
        Host.start(Host.data("\"math_cap\": 1", "\"math_cap\": \"none\""));

        Host.solve(math);
        Host.collect();
        await(() -> "Points not added, try again".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(submit.isEnabled());
        assertEquals("Submit", submit.getText().toString());
        // Three more seconds of looper time bring no new toast, so a failed add is not retried.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Points not added, try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theWaitPollsThroughOneQueueAndStopsWhenTheScreenIsDestroyed() throws Exception {
        MathActivity math = Host.openFromHome(R.id.math_btn, MathActivity.class);
        TextView count = math.findViewById(R.id.count), timer = math.findViewById(R.id.timer);
        await(() -> count.getText().toString().equals("0/1"));
        Host.solve(math);
        Host.collect();
        await(() -> math.findViewById(R.id.submit_btn).isEnabled());
        // Counted after one full add, so the queue that the screen uses already exists.
        long threads = Host.dispatchers();
        Host.solve(math);
        Host.collect();
        await(() -> math.findViewById(R.id.bonus_card).getVisibility() == View.VISIBLE);

        math.findViewById(R.id.bonus_card).performClick();
        await(() -> timer.getText().toString().equals("00:01"));
        // No new network threads appear during the wait, so the polling reuses the existing queue.
        assertEquals(threads, Host.dispatchers());
        Host.controller.pause().stop().destroy();
        // Destroying the screen removes the pending refresh from its handler.
        assertFalse(math.refreshHandler.hasCallbacks(math.refresh));
    }
}
