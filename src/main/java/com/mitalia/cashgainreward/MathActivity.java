/*
 * Runs a timed addition quiz that credits points through a server and shows ads from one of three
 * networks. onCreate asks the server for the user's count, limit, per-answer amount, bonus amount
 * and cooldown length through GetImpData, draws a random sum, and starts a one-second refresh loop
 * that asks the server whether a waiting period is still running. A correct answer opens a dialog
 * whose collect button shows an interstitial, posts the points and starts the countdown built in
 * Timer. At zero, the countdown re-enables Submit with a new sum. Once the count reaches the
 * limit, Submit is disabled and the bonus card appears: it posts bonus points, tries a rewarded ad
 * and calls TimeAdd, whose reply can restart the refresh loop.
 */
package com.mitalia.cashgainreward;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.VideoListener;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MathActivity extends AppCompatActivity {

    private MaxAdView adView;

    private LinearLayout linearBannerAdContainer;

    public AdColonyAdView ColonyadView;

    /**
     * Three preference files choose the ad network for banners, interstitials and rewarded ads.
     * Each holds "applovin", "adcolony" or "startapp" under its own key. An unset key reads as ""
     * and matches no branch, so no ad of that kind is shown. All three are cleared when the user
     * leaves through the toolbar or Back.
     */
    private SharedPreferences math_bannerTypeShared;
    private SharedPreferences math_interstitialTypeShared;
    private SharedPreferences math_rewardTypeShared;

    String userid;
    TextView random_math, amount_txt;

    EditText editText;

    Button submit_btn;

    /**
     * math1 is 0–59 and math2 is 0–29 from Random.nextInt, so ans, the value the submitted text
     * must equal, ranges from 0 to 88.
     */
    int math1, math2, ans;

    /**
     * runnable is the per-answer countdown built in Timer and run on handler. refresh is the
     * one-second server poll run on refreshHandler. Both are removed on leaving and in onDestroy.
     */
    Runnable runnable, refresh;

    /**
     * imp_count is the server's count of answers already done. count_time is the countdown's
     * remaining seconds, reset from COUNT_TIMER on each correct answer. bonus_amount is what the
     * bonus card posts.
     */
    int imp_count, count_time, bonus_amount;

    TextView timer;

    /**
     * Server-side limit compared against imp_count; reaching it swaps Submit for the bonus card.
     */
    int admin_imp_count;

    /**
     * Static, so the cooldown read from "button_break" carries across instances of this screen. It
     * is 0 until the first GetImpData reply, and a correct answer before then makes the countdown
     * finish on its first tick.
     */
    private static int COUNT_TIMER;

    int math_amount;

    CardView bonus_card;

    TextView count;

    LinearLayout timer_liner;

    RelativeLayout task_tab;

    Random random = new Random();

    Handler handler = new Handler();

    Handler refreshHandler = new Handler();

    Dialog dialog;

    private MaxInterstitialAd interstitialAd;
    /**
     * One backoff counter shared by the interstitial and rewarded listeners. A successful load of
     * either resets it to 0, and failures of both add to it.
     */
    private int retryAttempt;

    private MaxRewardedAd rewardedAd;

    /**
     * Static flags set true when an AdColony request is filled and cleared right after show,
     * inside the same callback.
     */
    private static boolean isInterstitialLoaded, isRewardLoaded;

    public AdColonyAdOptions adColonyAdOptions, adColonyAdOptionsBanner;
    public AdColonyAdOptions adColonyAdOptionsReward;
    public AdColonyInterstitial adColonyInterstitiall;
    public AdColonyInterstitial rewardAdColony;
    public AdColonyInterstitialListener rewardListener;

    Banner startAppBanner;

    MathActivity activity;

    // One queue for all of the screen's requests, however often they are sent or the screen is opened.
    private static RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_math);
        // Built from the application context because the static queue outlives each activity
        // instance.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        SharedPreferences sharedPreferences = getSharedPreferences("savedata", Context.MODE_PRIVATE);
        // "0" is the fallback id sent in every request when no USERID is saved.
        userid = sharedPreferences.getString("USERID", "0");

        activity = MathActivity.this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Stops both loops and clears the three ad-type preferences before returning to
        // MainActivity, as onBackPressed does. The preference fields are assigned later in
        // onCreate, but this code runs only on a click, after they are set.
        toolbar.setNavigationOnClickListener(view -> {
            handler.removeCallbacks(runnable);
            refreshHandler.removeCallbacks(refresh);
            math_bannerTypeShared.edit().clear().apply();
            math_interstitialTypeShared.edit().clear().apply();
            math_rewardTypeShared.edit().clear().apply();
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        });

        // Both AppLovin ad objects are created and start loading whatever network is chosen, so
        // showAdInterstitial and rewardVidioAd can call isReady on them without a null check.
        maxInterstitialAd();
        maxRewardAd();

        linearBannerAdContainer = findViewById(R.id.bottom_banner_main_activity);

        math_bannerTypeShared = getSharedPreferences("math_bannerTypeShared", Context.MODE_PRIVATE);
        math_interstitialTypeShared = getSharedPreferences("math_interstitialTypeShared", Context.MODE_PRIVATE);
        math_rewardTypeShared = getSharedPreferences("math_rewardTypeShared", Context.MODE_PRIVATE);

        StartAppSDK.init(this, getString(R.string.startapp_app_id), false);
        StartAppAd.disableSplash();

        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
            }
        });

        AdColonyAppOptions appOptions = new AdColonyAppOptions()
                .setKeepScreenOn(true);
        AdColony.configure(getApplication(), appOptions, getString(R.string.adcolony_app_id));

        // With "applovin", a MaxAdView is added to the content root. With "adcolony",
        // linearBannerAdContainer is filled when the request is filled. With "startapp", the
        // banner already in the layout is only made visible. Any other value leaves every banner
        // hidden.
        if (math_bannerTypeShared.getString("math_bannerTypeShared", "").equals("applovin")) {
            createBannerAdApplovin();
        }
        else if (math_bannerTypeShared.getString("math_bannerTypeShared", "").equals("adcolony")) {
            linearBannerAdContainer.setVisibility(View.VISIBLE);
            AdColonyAdViewListener listener = new AdColonyAdViewListener() {
                @Override
                public void onRequestFilled(AdColonyAdView adColonyAdView) {
                    linearBannerAdContainer.addView(adColonyAdView);
                    ColonyadView = adColonyAdView;
                }
            };

            AdColony.requestAdView(getString(R.string.adcolony_banner_ad_id), listener, AdColonyAdSize.BANNER, adColonyAdOptionsBanner);
        }
        else if (math_bannerTypeShared.getString("math_bannerTypeShared", "").equals("startapp")) {
            startAppBanner = findViewById(R.id.startapp_banner);
            startAppBanner.setVisibility(View.VISIBLE);
        }

        submit_btn = findViewById(R.id.submit_btn);

        count = findViewById(R.id.count);

        editText = findViewById(R.id.editbox);
        random_math = findViewById(R.id.random_math);
        bonus_card = findViewById(R.id.bonus_card);
        amount_txt = findViewById(R.id.amount_txt);
        timer = findViewById(R.id.timer);
        timer_liner = findViewById(R.id.timer_liner);
        task_tab = findViewById(R.id.task_tab);
        // ans is set together with the displayed text, here and in Timer, so the shown sum and the
        // checked answer always change together.
        math1 = random.nextInt(60);
        math2 = random.nextInt(30);
        ans = math1 + math2;

        // GetAmount and GetImpData are asynchronous. Until their replies arrive, math_amount and
        // admin_imp_count stay 0, and COUNT_TIMER keeps 0 or an earlier instance's value. Timer
        // only builds the runnable; it first runs when the collect button posts it.
        GetAmount();
        Timer();

        GetImpData();
        random_math.setText(math1 + "+" + math2 + " = ?");

        // Empty text and a wrong value show an error and leave Submit enabled. A correct value
        // disables Submit, loads the countdown and clears the field.
        submit_btn.setOnClickListener(view -> {
            if (editText.getText().toString().isEmpty()) {
                editText.setError("Fill up correctly");
                Toasty.error(this, "Fill up correctly", Toasty.LENGTH_SHORT, true).show();
            }
            else if (ans != Integer.parseInt(editText.getText().toString())) {
                editText.setError("Wrong Answer");
                Toasty.error(this, "Wrong Answer", Toasty.LENGTH_SHORT, true).show();
            }
            else {
                submit_btn.setEnabled(false);
                count_time = COUNT_TIMER;
                editText.setText("");
                // If the count already reached the limit, for example 10 of 10, no points dialog
                // is shown. GetImpData refetches the counts instead, which keeps Submit disabled
                // and shows the bonus card.
                if (imp_count >= admin_imp_count) {
                    GetImpData();
                }
                else {
                    // Not cancelable, so the collect button is the only way out. That button is
                    // what starts the countdown, and Submit stays disabled until the countdown
                    // ends.
                    dialog = new Dialog(this);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.point_add_dialog);
                    TextView point_show = dialog.findViewById(R.id.point_show);
                    point_show.setText("Congratulation \n you win " + math_amount + " point !");

                    Button collect_btn = dialog.findViewById(R.id.collect_btn);
                    // Shows an interstitial if the chosen network has one, posts math_amount,
                    // starts the countdown and closes the dialog. The point request's reply may
                    // later call GetImpData to refresh the counts.
                    collect_btn.setOnClickListener(view1 -> {
                        showAdInterstitial();
                        GetImpPointAddData(String.valueOf(math_amount));
                        handler.post(runnable);
                        dialog.dismiss();
                    });

                    dialog.show();
                }
            }
        });

        // Reposts itself before calling TimeGone, so a request goes out every second until a
        // TimeGone reply removes the callback.
        refresh = () -> {
            refreshHandler.postDelayed(refresh, 1000);
            TimeGone();
        };
        refreshHandler.post(refresh);

        // Each tap calls TimeAdd, tries a rewarded ad and posts bonus_amount. The toast appears at
        // once, before any server reply.
        bonus_card.setOnClickListener(view -> {
            TimeAdd();
            rewardVidioAd();
            GetBonusAddData(String.valueOf(bonus_amount));
            Toasty.custom(this, "+ " + bonus_amount + " points", getResources().getDrawable(R.drawable.ic_trophy), getResources().getColor(R.color.secondary), getResources().getColor(R.color.ad_yellow_color), Toasty.LENGTH_SHORT, true, true).show();
        });

        // Starts this activity again with its own intent, so a new instance fetches fresh counts
        // and a new sum. This instance is not finished.
        findViewById(R.id.count).setOnClickListener(v -> {
            startActivity(getIntent());
        });
    }

    /**
     * Builds the countdown runnable without posting it. Each run with count_time above 0 schedules
     * the next run 1 s later, decrements the count and shows it on the button. A run at 0
     * refreshes the balance, re-enables Submit, draws a new sum and toasts math_amount. Example:
     * with COUNT_TIMER 3 the button shows 2, 1, 0, and the run one second after "0" restores it,
     * about 3 s in all.
     */
    private void Timer() {
        runnable = () -> {
            if (count_time == 0) {
                GetAmount();
                submit_btn.setEnabled(true);
                submit_btn.setText("Submit");
                math1 = random.nextInt(60);
                math2 = random.nextInt(30);
                random_math.setText(math1 + "+" + math2 + " = ?");
                ans = math1 + math2;
                Toasty.custom(this, "+ " + math_amount + " points", getResources().getDrawable(R.drawable.ic_trophy), getResources().getColor(R.color.secondary), getResources().getColor(R.color.ad_yellow_color), Toasty.LENGTH_SHORT, true, true).show();
            }
            else {
                // Scheduling before decrementing means the zero check happens on the following
                // tick, so "0" stays on the button for one second.
                handler.postDelayed(runnable, 1000);
                count_time--;
                submit_btn.setText(String.valueOf(count_time));
            }
        };
    }

    /**
     * Posts the user id and reads the count, limit, per-answer amount, bonus amount and cooldown,
     * each a string parsed to int. The same request serves the first load, the full-count check on
     * submit, and refreshes after point or time replies.
     */
    private void GetImpData() {
        StringRequest request = new StringRequest(Request.Method.POST, Constant.COUNT_URL_USER, response -> {
            try {
                JSONObject object = new JSONObject(response);
                imp_count = Integer.parseInt(object.getString("android_math_imp"));
                admin_imp_count = Integer.parseInt(object.getString("android_admin_math_imp"));
                math_amount = Integer.parseInt(object.getString("android_math_amount"));
                bonus_amount = Integer.parseInt(object.getString("android_bonus_amount"));
                COUNT_TIMER = Integer.parseInt(object.getString("button_break"));

                count.setText(imp_count + "/" + admin_imp_count);
                // Example: "3/5" keeps Submit enabled and hides the bonus card; "5/5" or more
                // disables Submit and shows the card.
                if (imp_count >= admin_imp_count) {
                    submit_btn.setEnabled(false);
                    bonus_card.setVisibility(View.VISIBLE);
                }
                else {
                    submit_btn.setEnabled(true);
                    bonus_card.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                submit_btn.setEnabled(true);
                Toasty.error(this, "Network error, try again", Toasty.LENGTH_SHORT, true).show();
            }
        }, error -> {
            submit_btn.setEnabled(true);
            Toasty.error(this, "Network error, try again", Toasty.LENGTH_SHORT, true).show();
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("android_api", "cashgain");
                params.put("android_id", userid);
                return params;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Posts the per-answer amount. A reply with "error" true triggers GetImpData, so the counter
     * and bonus card update. With "error" false nothing changes here.
     */
    private void GetImpPointAddData(final String amount) {
        StringRequest request = new StringRequest(Request.Method.POST, Constant.MATH_IMP_POINT_ADD_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    boolean error = object.getBoolean("error");
                    if (error) {
                        GetImpData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On network failure the countdown is stopped and Submit restored at once, so the
                // user can resubmit instead of waiting.
                handler.removeCallbacks(runnable);
                submit_btn.setEnabled(true);
                submit_btn.setText("Submit");
                Toasty.error(MathActivity.this, "Points not added, try again", Toasty.LENGTH_SHORT, true).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("android_api", "cashgain");
                params.put("android_id", userid);
                params.put("android_amount", amount);
                return params;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Posts the bonus amount. Any reply is ignored; only a network failure is reported.
     */
    private void GetBonusAddData(final String amount) {
        StringRequest request = new StringRequest(Request.Method.POST, Constant.BONUS_POINT_ADD_URL, response -> {

        }, error -> {
            Toasty.error(this, "Points not added, try again", Toasty.LENGTH_SHORT, true).show();
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("android_api", "cashgain");
                params.put("android_id", userid);
                params.put("android_amount", amount);
                return params;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Posts only the user id. When the reply's "error" is true, it calls TimeGone at once and
     * restarts the one-second poll, which an earlier TimeGone reply may have stopped. Failures are
     * ignored.
     */
    private void TimeAdd() {
        StringRequest request = new StringRequest(Request.Method.POST, Constant.MATH_TIME_ADD_URL, response -> {
            try {
                JSONObject object = new JSONObject(response);
                boolean error = object.getBoolean("error");
                if (error) {
                    TimeGone();
                    refreshHandler.post(refresh);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("android_id", userid);
                params.put("android_api", "cashgain");
                return params;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Polled every second by refresh. A reply with "error" true hides the timer row, shows the
     * task area, refetches the counts and stops the poll. With "error" false, it shows the reply's
     * "message" in the timer row and hides the task area, and polling goes on. Network and parse
     * failures are ignored, so polling continues.
     */
    private void TimeGone() {
        StringRequest request = new StringRequest(Request.Method.POST, Constant.MATH_TIME_GONE_URL, response -> {
            try {
                JSONObject object = new JSONObject(response);
                boolean error = object.getBoolean("error");
                if (error) {
                    timer_liner.setVisibility(View.GONE);
                    task_tab.setVisibility(View.VISIBLE);
                    GetImpData();
                    refreshHandler.removeCallbacks(refresh);
                }
                else {
                    timer.setText(object.getString("message"));
                    timer_liner.setVisibility(View.VISIBLE);
                    task_tab.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("android_id", userid);
                params.put("android_api", "cashgain");
                return params;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Same request as GetImpData but reads only "android_amount" into the balance text. Called at
     * start and at each countdown end.
     */
    private void GetAmount() {
        StringRequest request = new StringRequest(Request.Method.POST, Constant.COUNT_URL_USER, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                amount_txt.setText(jsonObject.getString("android_amount"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("android_api", "cashgain");
                params.put("android_id", userid);
                return params;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Does what the toolbar's up button does: stops both loops, clears the three ad-type
     * preferences and opens MainActivity before finishing.
     */
    @Override
    public void onBackPressed() {
        handler.removeCallbacks(runnable);
        refreshHandler.removeCallbacks(refresh);
        math_bannerTypeShared.edit().clear().apply();
        math_interstitialTypeShared.edit().clear().apply();
        math_rewardTypeShared.edit().clear().apply();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The splash is disabled again on restart because the StartApp setup in onCreate does not
        // run again then.
        StartAppAd.disableSplash();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Pending posts would otherwise run after destruction and touch this activity's views.
        handler.removeCallbacks(runnable);
        refreshHandler.removeCallbacks(refresh);
        super.onDestroy();
    }

    /**
     * AppLovin shows an interstitial only if one is already loaded and otherwise does nothing.
     * AdColony requests one and shows it when the request is filled. StartApp creates an ad,
     * starts loading and calls showAd right away.
     */
    void showAdInterstitial() {
        if (math_interstitialTypeShared.getString("math_interstitialTypeShared", "").equals("applovin")) {
            if (interstitialAd.isReady()) {
                interstitialAd.showAd();
            }
        }
        else if (math_interstitialTypeShared.getString("math_interstitialTypeShared", "").equals("adcolony")) {
            // The flag and null checks pass right after being set, so every filled request is
            // shown once.
            AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
                @Override
                public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                    adColonyInterstitiall = adColonyInterstitial;
                    isInterstitialLoaded = true;

                    if (adColonyInterstitiall != null) {
                        if (isInterstitialLoaded) {
                            adColonyInterstitiall.show();
                            isInterstitialLoaded = false;
                        }
                    }
                }

                @Override
                public void onClosed(AdColonyInterstitial ad) {
                    super.onClosed(ad);
                }
            };

            AdColony.requestInterstitial(getString(R.string.adcolony_interstitial_ad_id), listener, adColonyAdOptions);
        }
        else if (math_interstitialTypeShared.getString("math_interstitialTypeShared", "").equals("startapp")) {
            StartAppAd startAppAd = new StartAppAd(this);
            startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) {

                }

                @Override
                public void adDisplayed(Ad ad) {

                }

                @Override
                public void adClicked(Ad ad) {

                }

                @Override
                public void adNotDisplayed(Ad ad) {

                }
            });
        }
    }

    /**
     * Picks the network for rewarded ads the same way showAdInterstitial does. The reward and
     * completion callbacks are empty, so points come only from GetBonusAddData, whether or not an
     * ad plays.
     */
    void rewardVidioAd() {
        if (math_rewardTypeShared.getString("math_rewardTypeShared", "").equals("applovin")) {
            if (rewardedAd.isReady()) {
                rewardedAd.showAd();
            }
        }
        else if (math_rewardTypeShared.getString("math_rewardTypeShared", "").equals("adcolony")) {
            AdColony.setRewardListener(new AdColonyRewardListener() {
                @Override
                public void onReward(AdColonyReward adColonyReward) {

                }
            });

            rewardListener = new AdColonyInterstitialListener() {
                @Override
                public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                    rewardAdColony = adColonyInterstitial;
                    isRewardLoaded = true;

                    if (rewardAdColony != null) {
                        if (isRewardLoaded) {
                            rewardAdColony.show();
                            isRewardLoaded = false;
                        }
                    }
                }

                @Override
                public void onClosed(AdColonyInterstitial ad) {
                    super.onClosed(ad);
                }
            };

            // Turns off AdColony's confirmation and results dialogs around the rewarded ad.
            adColonyAdOptionsReward = new AdColonyAdOptions().enableConfirmationDialog(false).enableResultsDialog(false);
            AdColony.requestInterstitial(getString(R.string.adcolony_reward_ad_id), rewardListener, adColonyAdOptionsReward);
        }
        else if (math_rewardTypeShared.getString("math_rewardTypeShared", "").equals("startapp")) {
            StartAppAd rewardedVideoAd = new StartAppAd(this);

            rewardedVideoAd.setVideoListener(new VideoListener() {
                @Override
                public void onVideoCompleted() {

                }
            });

            // The StartApp video is shown only after it loads; if loading fails, nothing is shown.
            rewardedVideoAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {
                    rewardedVideoAd.showAd();
                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {
                    ad.getErrorMessage();
                }
            });
        }
    }

    /**
     * Sizes the banner full width and R.dimen.banner_height tall. It is added to the activity's
     * content root with FrameLayout params and Gravity.BOTTOM, so it sits at the bottom on top of
     * the layout. All listener callbacks are empty.
     */
    void createBannerAdApplovin() {
        adView = new MaxAdView(getString(R.string.applovin_banner_ad_id), this);

        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }

            @Override
            public void onAdLoaded(MaxAd ad) {

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {

            }
        });

        int height = getResources().getDimensionPixelSize(R.dimen.banner_height);
        adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));

        ViewGroup rootView = findViewById(android.R.id.content);
        rootView.addView(adView);
        adView.loadAd();
    }

    /**
     * Loads once now, again after each hide or failed display, and after each failed load with
     * backoff, so a fresh ad is usually ready for showAdInterstitial.
     */
    private void maxInterstitialAd() {
        interstitialAd = new MaxInterstitialAd(getString(R.string.applovin_interstitial_ad_id), this);

        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {

                retryAttempt = 0;
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                interstitialAd.loadAd();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {

                // Retry with exponential backoff, capped at 64 seconds
                retryAttempt++;
                // The delay is 2^min(6, retryAttempt) seconds: attempt 1 waits 2 s, attempt 3
                // waits 8 s, and attempt 6 or later waits 64 s.
                long delayPeriod = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        interstitialAd.loadAd();
                    }
                }, delayPeriod);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                interstitialAd.loadAd();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }
        });

        interstitialAd.loadAd();
    }

    /**
     * getInstance returns the rewarded ad for that unit id. Its listener reloads after each hide,
     * failed display or failed load, as maxInterstitialAd does.
     */
    private void maxRewardAd() {
        rewardedAd = MaxRewardedAd.getInstance(getString(R.string.applovin_reward_ad_id), this);

        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(MaxAd ad) {

            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {

            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {

            }

            @Override
            public void onAdLoaded(MaxAd ad) {

                retryAttempt = 0;
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                rewardedAd.loadAd();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {

                // Retry with exponential backoff, capped at 64 seconds
                retryAttempt++;
                // Same backoff, but it uses the retryAttempt field the interstitial also updates.
                // With one earlier interstitial failure, this first rewarded failure waits 4 s.
                long delayPeriod = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rewardedAd.loadAd();
                    }
                }, delayPeriod);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                rewardedAd.loadAd();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }
        });

        rewardedAd.loadAd();
    }
}
