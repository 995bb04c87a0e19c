/*
 * Builds the home screen: three buttons open the other screens, three lists fill from POST
 * requests, and one more request stores the ad network name for each ad slot in its own preference
 * file. All requests go through one static Volley queue, and their answers arrive on the main
 * thread. There the list callbacks append to the lists their adapters already hold and then call
 * Loaded. The Loading dialog shown in onCreate stays up until each of the three list requests has
 * answered once, with data or with an error; the ad request is not counted.
 */
package com.mitalia.cashgainreward;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mitalia.cashgainreward.adapter.BestPlayersAdapter;
import com.mitalia.cashgainreward.adapter.MyWithdrawsAdapter;
import com.mitalia.cashgainreward.adapter.PlayersAdapter;
import com.mitalia.cashgainreward.models.PlayersModel;
import com.mitalia.cashgainreward.models.Withdraw;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher screen: opens the Math, Watch-ads and Invite screens, stores the ad network names
 * that they read, and lists the best players, the leaderboard and the user's withdraws.
 */
public class MainActivity extends AppCompatActivity {

    // Each name is both a preference file and the key that the screens read in it.
    private static final String[] AD_TYPES = {"math_bannerTypeShared", "math_interstitialTypeShared",
            "math_rewardTypeShared", "watch_bannerTypeShared", "watch_interstitialTypeShared",
            "watch_rewardTypeShared", "all_activity_bannerTypeShared", "all_activity_interstitialTypeShared"};

    /**
     * Read once in onCreate; it is "0" when no USERID was saved, and it is sent as is with the
     * withdraws request.
     */
    String userid;
    RecyclerView best_players_recycler, leaderboard_recycler, withdraws_recycler;
    /**
     * The adapters hold these very lists, so the callbacks add to them in place and only notify;
     * replacing a list would leave its adapter showing the old one.
     */
    ArrayList<PlayersModel> bestPlayers = new ArrayList<>();
    ArrayList<PlayersModel> players = new ArrayList<>();
    ArrayList<Withdraw> withdraws = new ArrayList<>();
    Loading loading;
    /**
     * One for each request that calls Loaded: the two player lists and the withdraws. A new
     * counted request needs this raised, or the dialog closes before it answers.
     */
    int loading_count = 3;
    // One queue for the screen's requests, however often it is opened.
    private static RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The queue is static and built from the application context, so it outlives this activity
        // and later openings reuse it instead of starting new network threads.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        userid = getSharedPreferences("savedata", MODE_PRIVATE).getString("USERID", "0");

        findViewById(R.id.math_btn).setOnClickListener(v -> startActivity(new Intent(this, MathActivity.class)));
        findViewById(R.id.watch_btn).setOnClickListener(v -> startActivity(new Intent(this, WatchActivity.class)));
        findViewById(R.id.invite_btn).setOnClickListener(v -> startActivity(new Intent(this, InviteActivity.class)));

        best_players_recycler = findViewById(R.id.best_players_recycler);
        best_players_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        best_players_recycler.setAdapter(new BestPlayersAdapter(this, bestPlayers));
        leaderboard_recycler = findViewById(R.id.leaderboard_recycler);
        leaderboard_recycler.setLayoutManager(new LinearLayoutManager(this));
        leaderboard_recycler.setAdapter(new PlayersAdapter(this, players));
        withdraws_recycler = findViewById(R.id.withdraws_recycler);
        withdraws_recycler.setLayoutManager(new LinearLayoutManager(this));
        withdraws_recycler.setAdapter(new MyWithdrawsAdapter(this, withdraws));

        // Its answer only fills preferences that the other screens read, so it runs outside the
        // Loading count.
        AdsOption();

        // Shown before the requests are queued; Volley delivers answers on the main thread, which
        // cannot happen until onCreate returns, so Loaded never runs before this.
        loading = new Loading();
        loading.show(getSupportFragmentManager(), "loading");
        GetPlayers(Constant.BEST_PLAYERS, bestPlayers, best_players_recycler);
        GetPlayers(Constant.TOP_50_USER, players, leaderboard_recycler);
        GetWithdraws();
    }

    private void AdsOption() {
        StringRequest request = new StringRequest(Request.Method.POST, Constant.ADS_URL_ADMIN, response -> {
            try {
                JSONObject object = new JSONObject(response);
                // Each type is written to the preference file of the same name under the same key,
                // in array order. A type missing from the answer throws, so the types after it are
                // not stored. Host.openFromHome waits for the last type because of this order.
                for (String type : AD_TYPES) {
                    SharedPreferences preferences = getSharedPreferences(type, MODE_PRIVATE);
                    preferences.edit().putString(type, object.getString(type)).apply();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(Constant.APP_API_TAG, Constant.APP_API);
                return params;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Serves both player lists: each object of the JSON array becomes a PlayersModel, appended in
     * order to list, and then recycler's adapter redraws.
     */
    private void GetPlayers(String url, ArrayList<PlayersModel> list, RecyclerView recycler) {
        StringRequest request = new StringRequest(Request.Method.POST, url, response -> {
            try {
                JSONArray array = new JSONArray(response);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    list.add(new PlayersModel(object.getInt(Constant.USERID_TAG), object.getString(Constant.NAME_TAG),
                            object.getInt(Constant.AMOUNT_TAG), object.getString(Constant.IMAGE_URL)));
                }
                recycler.getAdapter().notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after a parsed answer and after an unparsable one, and the error listener calls
            // it too, so each request counts down exactly once.
            Loaded();
        }, error -> Loaded()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(Constant.APP_API_TAG, Constant.APP_API);
                return params;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Lists this user's withdraws: the form adds userid to the app tag, and each object's amount,
     * method, number, date and status are kept as strings in that order.
     */
    private void GetWithdraws() {
        StringRequest request = new StringRequest(Request.Method.POST, Constant.WITHDRAWS, response -> {
            try {
                JSONArray array = new JSONArray(response);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    withdraws.add(new Withdraw(object.getString(Constant.AMOUNT_TAG), object.getString(Constant.METHOD_TAG),
                            object.getString(Constant.NUMBER_TAG), object.getString("date"), object.getString("status")));
                }
                withdraws_recycler.getAdapter().notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Loaded();
        }, error -> Loaded()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(Constant.APP_API_TAG, Constant.APP_API);
                params.put(Constant.USERID_TAG, userid);
                return params;
            }
        };
        requestQueue.add(request);
    }

    // Dismisses the Loading dialog once all three lists have answered.
    private void Loaded() {
        // Runs only on the main thread, so the decrement needs no lock. Starting at 3, the third
        // answer, whatever the order, brings it to 0 and dismisses; a fourth call would reach -1
        // and not dismiss again.
        if (--loading_count == 0) {
            loading.dismiss();
        }
    }
}
