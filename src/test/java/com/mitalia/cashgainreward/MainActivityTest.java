/*
 * Runs the home screen against the backend's test data. The first test checks the Loading dialog,
 * each list's rows, the withdraw status tints and the avatars. The second switches every ad slot
 * to one network at a time and follows the ads the Math screen shows. The tall screen qualifier
 * lets every row be laid out, so getChildAt reaches all three rows of each list.
 */
package com.mitalia.cashgainreward;

import static android.os.Looper.getMainLooper;
import static com.mitalia.cashgainreward.Host.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalia.cashgainreward.adapter.MyWithdrawsAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1600dp")
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.start("src/test/data/data.json");
    }

    /**
     * RecyclerView only has children for the rows it has laid out, so row must be one of them.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static int avatar(RecyclerView list, int row, int id) {
        ImageView image = list.getChildAt(row).findViewById(id);
        // Samples one pixel of the loaded bitmap, enough to tell by colour which image was loaded;
        // native graphics mode makes it a real pixel.
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(20, 20);
    }

    @Test
    public void listsTheBestPlayersTheLeaderboardAndTheWithdrawsUnderTheLoadingDialog() throws Exception {
        MainActivity main;
        // Holding Host.backend's monitor while the screen is built and the looper idled keeps any
        // backend code that locks on it waiting. The dialog is therefore checked before any answer
        // can close it.
        synchronized (Host.backend) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(getMainLooper()).idle();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
        Dialog loading = ShadowDialog.getLatestDialog();
        RecyclerView best = main.findViewById(R.id.best_players_recycler);
        RecyclerView board = main.findViewById(R.id.leaderboard_recycler);
        RecyclerView withdraws = main.findViewById(R.id.withdraws_recycler);
        // The dialog is gone only once all three list requests have answered.
        await(() -> !loading.isShowing());
        assertEquals(3, best.getChildCount());
        assertEquals("Asha", text(best, 0, R.id.best_player_name));
        assertEquals("Chen", text(best, 2, R.id.best_player_name));

        assertEquals(3, board.getChildCount());
        assertEquals(Arrays.asList("4", "Dana", "600 pts."), Arrays.asList(text(board, 0, R.id.rank_textView),
                text(board, 0, R.id.name_textView), text(board, 0, R.id.points_textView)));
        assertEquals("6", text(board, 2, R.id.rank_textView));

        assertEquals(3, withdraws.getChildCount());
        assertEquals(Arrays.asList("50 via PayPal", "2026-11-02", "PAID", "guest@mail.test"),
                Arrays.asList(text(withdraws, 0, R.id.withdraw_amount_and_method), text(withdraws, 0, R.id.date),
                        text(withdraws, 0, R.id.status), text(withdraws, 0, R.id.acc_number)));
        TextView paid = withdraws.getChildAt(0).findViewById(R.id.status);
        TextView rejected = withdraws.getChildAt(1).findViewById(R.id.status);
        // Paid and rejected rows get these tints; the pending third row gets no background at all.
        assertEquals(0x6B02BC65, ((ColorDrawable) paid.getBackground()).getColor());
        assertEquals(0x75DC0101, ((ColorDrawable) rejected.getBackground()).getColor());
        assertNull(withdraws.getChildAt(2).findViewById(R.id.status).getBackground());
        // A recycled row that showed PAID takes no tint for PENDING.
        ((MyWithdrawsAdapter) withdraws.getAdapter()).onBindViewHolder((MyWithdrawsAdapter.CatViewHolder) withdraws.getChildViewHolder(withdraws.getChildAt(0)), 2);
        assertNull(paid.getBackground());

        // Asha's avatar comes from the stand-in; Ben's is missing there and Chen has none.
        await(() -> avatar(best, 0, R.id.best_player_image) == Color.rgb(229, 57, 53));
        await(() -> avatar(best, 2, R.id.best_player_image) == Color.rgb(158, 158, 158));
        assertEquals(Color.rgb(96, 125, 139), avatar(best, 1, R.id.best_player_image));
        await(() -> avatar(board, 0, R.id.all_player_image) == Color.rgb(229, 57, 53));
        assertEquals(Color.rgb(96, 125, 139), avatar(board, 1, R.id.all_player_image));
    }

    @Test
    public void theStoredAdNetworkServesEachAdOfAScreen() throws Exception {
        String[][] expected = {
                {"AppLovin", "show banner applovin-banner-unit", "show interstitial applovin-interstitial-unit", "show rewarded applovin-reward-unit"},
                {"AdColony", "show banner adcolony-banner-zone", "show interstitial adcolony-interstitial-zone", "show interstitial adcolony-reward-zone"},
                {"StartApp", "show banner", "show interstitial", "show rewarded"}};
        for (String[] network : expected) {
            // The regex matches the value of every key ending in Shared, so all eight ad slots
            // name this network; start reloads the backend with it.
            Host.start(Host.data("Shared\": \"[a-z]*\"", "Shared\": \"" + network[0].toLowerCase() + "\""));
            // Logs from the previous round are dropped, so shown counts this round only.
            ShadowLog.clear();
            MathActivity math = Host.openFromHome(R.id.math_btn, MathActivity.class);
            await(() -> ((TextView) math.findViewById(R.id.count)).getText().toString().equals("0/1"));
            Host.solve(math);
            Host.collect();
            View submit = math.findViewById(R.id.submit_btn), bonus = math.findViewById(R.id.bonus_card);
            // The second sum can be sent only once the first add has finished and re-enabled
            // submit.
            await(submit::isEnabled);
            Host.solve(math);
            Host.collect();
            await(() -> bonus.getVisibility() == View.VISIBLE);
            bonus.performClick();
            // One banner on opening, an interstitial after each collected sum and the rewarded ad
            // for the bonus; for the second network the reward slot is served as an interstitial.
            assertEquals(Arrays.asList(network[1], network[2], network[2], network[3]), Host.shown(network[0]));

            math.onBackPressed();
            // Going back clears the stored ad name and starts home again, which fetches the names
            // anew.
            assertFalse(math.getSharedPreferences("math_bannerTypeShared", 0).contains("math_bannerTypeShared"));
            assertEquals(MainActivity.class.getName(), shadowOf(math).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
