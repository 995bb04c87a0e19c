/*
 * Runs a rewarded-ad screen whose counts, points and waiting time all come from a server, reached
 * through one shared Volley queue. The user watches a rewarded video from whichever ad network a
 * per-screen preference names. A reward callback then posts the points and starts a one-second
 * countdown that re-enables the watch button when it reaches zero. A second one-second loop polls
 * a wait-time endpoint and swaps the timer panel for the task panel once the server says the wait
 * is over. When the view count reaches the limit, the watch button stays disabled and a bonus card
 * appears instead. Leaving through back or the toolbar stops both loops and clears the three
 * network-choice preferences.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.safedk.android.utils.Logger;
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
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class WatchActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate so that lambdas and listeners can pass the activity to
     * startActivityChecked.
     */
    WatchActivity activity;

    /**
     * handler drives the watch countdown and refreshHandler drives the wait-time polling loop.
     * Both are created with the activity on the main thread, so their runnables run on the UI
     * thread and may touch views.
     */
    Handler handler = new Handler();
    Handler refreshHandler =new Handler();
    TextView timer,count,amount_txt,count_timer;
    LinearLayout timer_liner;
    /**
     * Countdown length in seconds, taken from the server's button_break value. Because it is
     * static, it keeps the last value across instances and is 0 until the first count response
     * arrives. With 0, the countdown re-enables the button on its first tick.
     */
    private static int COUNT_TIMER;
    private LinearLayout linearBannerAdContainer;
    /**
     * Filled from the count response: imp_count and admin_imp_count are the current count and its
     * limit, video_amount and bonus_amount are the points shown and sent, and count_time is the
     * number of seconds left in the running countdown.
     */
    int bonus_amount,imp_count,admin_imp_count,count_time,video_amount;
    RelativeLayout task_tab;
    CardView watch_btn_card,bonus_card;
    public AdColonyInterstitial adColonyInterstitiall;
    public AdColonyInterstitial rewardAdColony;
    public AdColonyInterstitialListener rewardListener;
    public AdColonyAdView ColonyadView;
    public AdColonyAdOptions adColonyAdOptions,adColonyAdOptionsReward,adColonyAdOptionsBanner;
    // max
    private MaxAdView adView;
    private MaxInterstitialAd interstitialAd;
    private MaxRewardedAd rewardedAd;
    /**
     * Shared by the interstitial and rewarded listeners, so a successful load of either one resets
     * the backoff of both.
     */
    private int retryAttempt;
    String userid;
    Runnable runnable,refresh;
    Dialog dialog;

    Banner startAppBanner;
    private SharedPreferences watch_bannerTypeShared,watch_interstitialTypeShared,watch_rewardTypeShared;
    /**
     * Static flags that each ad-fill callback sets and clears within the same call.
     */
    private static boolean isInterstitialLoaded;
    private static boolean isRewardLoaded;
    // One queue for all of the screen's requests, however often they are sent or the screen is opened.
    private static RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch);
        if(requestQueue == null){
            // Built from the application context so that the single static queue does not hold on
            // to one activity instance.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        SharedPreferences prefs = getSharedPreferences("savedata", Context.MODE_PRIVATE);
        // Falls back to "0" when no id has been saved, and that string is then sent as android_id
        // in every request.
        userid = prefs.getString("USERID", "0");

        activity = this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> {
            // The same exit path as onBackPressed: stop both loops so no tick reaches a finished
            // screen, then clear the network choices and return to the main screen.
            handler.removeCallbacks(runnable);
            refreshHandler.removeCallbacks(refresh);
            watch_bannerTypeShared.edit().clear().apply();
            watch_interstitialTypeShared.edit().clear().apply();
            watch_rewardTypeShared.edit().clear().apply();
            startActivityChecked(activity, new Intent(getApplicationContext(), MainActivity.class));
            finish();
        });


        // Both ad loads start here, so by the time a button is pressed the readiness checks in
        // showAdInterstitial and rewardVidioAd usually succeed. If an ad is not ready, no ad is
        // shown.
        maxInterstitialAd();
        maxRewardAd();

        linearBannerAdContainer = findViewById(R.id.bottom_banner_main_activity);

        watch_bannerTypeShared = getSharedPreferences("watch_bannerTypeShared", MODE_PRIVATE);
        watch_interstitialTypeShared = getSharedPreferences("watch_interstitialTypeShared", MODE_PRIVATE);
        watch_rewardTypeShared = getSharedPreferences("watch_rewardTypeShared", MODE_PRIVATE);

        StartAppSDK.init(this, getString(R.string.startapp_app_id), false);
        StartAppAd.disableSplash();

        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk( this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
            }
        } );


        AdColonyAppOptions appOptions = new AdColonyAppOptions()
                .setKeepScreenOn(true);
        AdColony.configure(getApplication(), appOptions, getString(R.string.adcolony_app_id));

        // The banner network comes from the stored string. An empty or unrecognised value leaves
        // the screen without a banner.
        if(watch_bannerTypeShared.getString("watch_bannerTypeShared","").equals("applovin")){
            createBannerAdApplovin();
        }else if(watch_bannerTypeShared.getString("watch_bannerTypeShared","").equals("adcolony")){
            linearBannerAdContainer.setVisibility(View.VISIBLE);
            AdColonyAdViewListener listener = new AdColonyAdViewListener()  {
                @Override
                public void onRequestFilled(AdColonyAdView ad) {
                    // The banner view exists only once the request is filled, so it is added to
                    // the container here and a reference is kept.
                    linearBannerAdContainer.addView(ad);
                    ColonyadView = ad;
                }
            };
            AdColony.requestAdView(getString(R.string.adcolony_banner_ad_id), listener, AdColonyAdSize.BANNER, adColonyAdOptionsBanner);
        }else if(watch_bannerTypeShared.getString("watch_bannerTypeShared","").equals("startapp")){
            startAppBanner = findViewById(R.id.startapp_banner);
            startAppBanner.setVisibility(View.VISIBLE);
        }

        // Both requests are asynchronous. Volley delivers their responses on the main thread after
        // onCreate has returned, by which time the views found below have been assigned.
        GetAmount();
        GetImpData();
        watch_btn_card = findViewById(R.id.watch_btn_card);
        bonus_card = findViewById(R.id.bonus_card);
        amount_txt = findViewById(R.id.amount_txt);
        timer = findViewById(R.id.timer);
        timer_liner = findViewById(R.id.timer_liner);
        task_tab = findViewById(R.id.task_tab);
        // Timer only builds the countdown runnable. Nothing posts it until a reward callback does.
        Timer();



        count = findViewById(R.id.count);
        count_timer = findViewById(R.id.count_timer);

        watch_btn_card.setOnClickListener(v -> {
            // Disabled at once so that a second tap cannot start another ad. The countdown's end,
            // a request error or a new count response enables it again.
            watch_btn_card.setEnabled(false);
            // Copies the latest COUNT_TIMER when the tap happens, so a new button_break value only
            // affects the next countdown.
            count_time = COUNT_TIMER;

            // Once the limit is reached, the counts are fetched again instead of showing an ad.
            // GetImpData then keeps the button disabled and reveals the bonus card.
            if(imp_count >= admin_imp_count){
                GetImpData();
            }else{
                dialog=new Dialog(this);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Cannot be dismissed by back or an outside tap, so the only way out is the
                // collect button, which starts the rewarded ad.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.point_add_dialog);
                TextView point_show = dialog.findViewById(R.id.point_show);
                point_show.setText("Congratulation \n you win "+ video_amount +" point !");
                Button collect_btn = dialog.findViewById(R.id.collect_btn);
                collect_btn.setOnClickListener(v1 -> {
                    rewardVidioAd();
                    dialog.dismiss();
                });
                dialog.show();
            }

        });

        refresh = new Runnable() {
            // Schedules the next tick before sending the request, so polling goes on at one
            // request per second whether or not earlier replies have arrived. Only TimeGone's
            // finished branch, onDestroy or an exit path removes it.
            public void run() {
                refreshHandler.postDelayed(refresh, 1000); // Schedule run() to be called again in 1 second
                TimeGone();
            }
        };
        // Posted without a delay, so the first wait-time check happens as soon as the queue runs.
        refreshHandler.post(refresh);



        bonus_card.setOnClickListener(v -> {
            // Order on a bonus tap: record the watch time, show an interstitial, post the bonus
            // points, then toast the amount. The toast is shown whatever the server later answers.
            TimeAdd();
            showAdInterstitial();
            GetBonusAddData(String.valueOf(bonus_amount));
            Toasty.custom(this, "+ " +bonus_amount+ " points", getResources().getDrawable(R.drawable.ic_trophy), getResources().getColor(R.color.secondary),getResources().getColor(R.color.ad_yellow_color), Toast.LENGTH_SHORT,true, true).show();
        });

        // Starts this screen again with the intent that opened it. This instance is not finished
        // here.
        findViewById(R.id.count).setOnClickListener(v ->
                startActivityChecked(activity, activity.getIntent()));



    }






    private void Timer() {

        // Countdown tick. For example, with count_time 3 the ticks show 2, 1 and 0 one second
        // apart, and the fourth tick finds 0, enables the button and refreshes the balance. The
        // button therefore comes back about count_time seconds after the reward.
        runnable = () -> {

            // At zero the runnable does not repost itself, which ends the countdown. The balance
            // is then fetched again and the point toast is shown.
            if (count_time == 0) {
                watch_btn_card.setEnabled(true);
                count_timer.setText("Watch Ads");
                GetAmount();
                Toasty.custom(this, "+ " + video_amount + " points", getResources().getDrawable(R.drawable.ic_trophy), getResources().getColor(R.color.secondary),getResources().getColor(R.color.ad_yellow_color), Toast.LENGTH_SHORT,true, true).show();
            } else {
                // The next tick is scheduled before the decrement, so every non-zero tick leads to
                // exactly one more tick.
                handler.postDelayed(runnable, 1000);
                count_time--;
                count_timer.setText(String.valueOf(count_time));

            }
        };

    }

    private void GetImpData(){
        // Fetches the counts, point amounts and countdown length, then decides whether the watch
        // button or the bonus card is active.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.COUNT_URL_USER,
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        imp_count = Integer.parseInt(jsonObject.getString("android_video_imp"));
                        admin_imp_count = Integer.parseInt(jsonObject.getString("android_admin_video_imp"));
                        video_amount = Integer.parseInt(jsonObject.getString("android_video_amount"));
                        bonus_amount = Integer.parseInt(jsonObject.getString("android_bonus_amount"));
                        COUNT_TIMER = Integer.parseInt(jsonObject.getString("button_break"));

                        count.setText(imp_count +"/"+ admin_imp_count);

                        // For example, 5/5 disables the watch button and shows the bonus card,
                        // while 3/5 enables the button and hides the card.
                        if(imp_count >= admin_imp_count){
                            watch_btn_card.setEnabled(false);
                            bonus_card.setVisibility(View.VISIBLE);
                        }else{
                            watch_btn_card.setEnabled(true);
                            bonus_card.setVisibility(View.GONE);
                        }



                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply that is not valid JSON still re-enables the button so the user
                        // can try again.
                        watch_btn_card.setEnabled(true);
                        Toasty.error(this, "Network error, try again", Toasty.LENGTH_SHORT, true).show();
                    }
                },
                error -> {
                    watch_btn_card.setEnabled(true);
                    Toasty.error(this, "Network error, try again", Toasty.LENGTH_SHORT, true).show();
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                params.put("android_api", "cashgain");
                params.put("android_id", userid);


                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    private void GetImpPointAddData(String amount){
        // Posts the video points. The reward callbacks call it and then post the countdown
        // straight after, so the error listener below can cancel that countdown.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.VIDEO_IMP_POINT_ADD_URL,
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        boolean error_check = jsonObject.getBoolean("error");
                        // Only a true error flag leads to a count refresh. A false flag leaves the
                        // count on screen as it was.
                        if(error_check){
                            GetImpData();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    // On a failed request the countdown started by the reward callback is removed
                    // and the button is reset at once, so the user is not kept waiting for points
                    // that were not recorded.
                    handler.removeCallbacks(runnable);
                    watch_btn_card.setEnabled(true);
                    count_timer.setText("Watch Ads");
                    Toasty.error(this, "Points not added, try again", Toasty.LENGTH_SHORT, true).show();
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                params.put("android_api", "cashgain");
                params.put("android_id", userid);
                params.put("android_amount", amount);


                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    private void GetBonusAddData(String amount){
        // The response body is ignored. Only a failed request gives the user any feedback.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.BONUS_POINT_ADD_URL,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }
                },
                error -> {
                    Toasty.error(this, "Points not added, try again", Toasty.LENGTH_SHORT, true).show();
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                params.put("android_api", "cashgain");
                params.put("android_id", userid);
                params.put("android_amount", amount);


                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    private void TimeAdd(){
        // Sends the user id to the watch-time endpoint when the bonus is claimed.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.WATCH_TIME_ADD_URL,
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        boolean error_check = jsonObject.getBoolean("error");
                        if(error_check){
                            // On a true error flag, wait-time is checked once straight away and
                            // the polling loop is posted again. removeCallbacks(refresh) clears
                            // every pending post of that runnable, so the exit paths still stop
                            // polling completely.
                            TimeGone();
                            refreshHandler.post(refresh);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("android_id", userid);
                params.put("android_api", "cashgain");

                return params;
            }
        };

        requestQueue.add(stringRequest);
    }

    private void TimeGone(){

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.WATCH_TIME_GONE_URL,
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        boolean error_check = jsonObject.getBoolean("error");
                        // A true error flag means the wait is over: the task panel comes back, the
                        // counts are reloaded and polling stops. Otherwise the server's message is
                        // shown as the timer text.
                        if(error_check){
                            timer_liner.setVisibility(View.GONE);
                            task_tab.setVisibility(View.VISIBLE);
                            GetImpData();
                            refreshHandler.removeCallbacks(refresh);
                        }else{
                            timer.setText(jsonObject.getString("message"));
                            timer_liner.setVisibility(View.VISIBLE);
                            task_tab.setVisibility(View.GONE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("android_id", userid);
                params.put("android_api", "cashgain");


                return params;
            }
        };

        requestQueue.add(stringRequest);
    }



    private void GetAmount(){
        // Uses the same endpoint and parameters as GetImpData but reads only android_amount for
        // the balance text. It runs at start-up and at the end of every countdown.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.COUNT_URL_USER,
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        amount_txt.setText(jsonObject.getString("android_amount"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                params.put("android_api", "cashgain");
                params.put("android_id", userid);


                return params;
            }
        };
        requestQueue.add(stringRequest);
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. The screen finishes itself after starting the main
        // screen.
        handler.removeCallbacks(runnable);
        refreshHandler.removeCallbacks(refresh);
        // With the three preferences cleared, the next onCreate of this screen finds empty network
        // names, and so shows no ads, unless they are written again before it opens.
        watch_bannerTypeShared.edit().clear().apply();
        watch_interstitialTypeShared.edit().clear().apply();
        watch_rewardTypeShared.edit().clear().apply();
        startActivityChecked(activity, new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // The splash is disabled again whenever the activity comes back from being stopped.
        StartAppAd.disableSplash();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The handlers are not tied to the lifecycle. Removing both runnables here stops ticks
        // from sending requests or touching this instance's views after it is destroyed.
        handler.removeCallbacks(runnable);
        refreshHandler.removeCallbacks(refresh);
        super.onDestroy();
    }


    void showAdInterstitial() {
        // Chooses the interstitial network from the stored string. An empty or unknown value shows
        // nothing, and the bonus flow goes on without an ad.
        if(watch_interstitialTypeShared.getString("watch_interstitialTypeShared","").equals("applovin")){
            // If the MAX ad is not ready, nothing is shown. The onAdHidden and failure reloads
            // keep trying to make it ready.
            if ( interstitialAd.isReady() ){
                interstitialAd.showAd();
            }
        }else if(watch_interstitialTypeShared.getString("watch_interstitialTypeShared","").equals("adcolony")){
            AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
                @Override
                public void onRequestFilled(AdColonyInterstitial ad) {
                    adColonyInterstitiall = ad;
                    isInterstitialLoaded = true;
                    // The flag is set just before this check, so the ad is shown whenever the
                    // filled ad is non-null, and the flag is then cleared.
                    if (adColonyInterstitiall!=null && isInterstitialLoaded) {
                        adColonyInterstitiall.show();
                        isInterstitialLoaded = false;
                    }
                }

                @Override
                public void onClosed(AdColonyInterstitial ad) {
                    super.onClosed(ad);
                }
            };
            AdColony.requestInterstitial(getString(R.string.adcolony_interstitial_ad_id), listener, adColonyAdOptions);
        }else if(watch_interstitialTypeShared.getString("watch_interstitialTypeShared","").equals("startapp")){
            // A new ad object is created on each call, and showAd is called straight after loadAd
            // is requested.
            StartAppAd startAppAd = new StartAppAd(this);
            // Loads an interstitial ad
            startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
            // Shows an interstitial ad
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) {
                    // this method is called when the ad is hidden
                }
                @Override
                public void adDisplayed(Ad ad) {
                    // this method is called when the ad is displayed
                }
                @Override
                public void adClicked(Ad ad) {
                    // this method is called when the ad is clicked
                }
                @Override
                public void adNotDisplayed(Ad ad) {
                    // this method is called when the ad could not be displayed
                }
            });
        }


    }


    void rewardVidioAd() {
        // Chooses the rewarded network from the stored string. Each branch ends in the same two
        // steps on reward: post video_amount, then start the countdown.
        if(watch_rewardTypeShared.getString("watch_rewardTypeShared","").equals("applovin")){
            if ( rewardedAd.isReady() ){
                rewardedAd.showAd();
            }
        }else if(watch_rewardTypeShared.getString("watch_rewardTypeShared","").equals("adcolony")){
            // A single listener registered with the library. It is replaced on every call, so only
            // the latest one handles a reward.
            AdColony.setRewardListener(new AdColonyRewardListener() {
                @Override
                public void onReward(AdColonyReward reward) {
                    GetImpPointAddData(String.valueOf(video_amount));
                    handler.post(runnable);
                }
            });
            rewardListener = new AdColonyInterstitialListener() {
                @Override
                public void onRequestFilled(AdColonyInterstitial ad) {
                    rewardAdColony = ad;
                    isRewardLoaded = true;
                    if (rewardAdColony!=null && isRewardLoaded) {
                        rewardAdColony.show();
                        isRewardLoaded = false;
                    }
                }

                @Override
                public void onClosed(AdColonyInterstitial ad) {
                    super.onClosed(ad);
                }
            };
            // Turns off the library's confirmation and result dialogs, so the video plays straight
            // after the fill and the reward callback is the only feedback.
            adColonyAdOptionsReward = new AdColonyAdOptions()
                    .enableConfirmationDialog(false)
                    .enableResultsDialog(false);
            AdColony.requestInterstitial(getString(R.string.adcolony_reward_ad_id), rewardListener, adColonyAdOptionsReward);
        }else if(watch_rewardTypeShared.getString("watch_rewardTypeShared","").equals("startapp")){
            // starting the RewardedVideo Ad
            final StartAppAd rewardedVideoAd = new StartAppAd(this);
            // Registered before loading, so that finishing the video credits the points and starts
            // the countdown.
            rewardedVideoAd.setVideoListener(new VideoListener() {
                @Override
                public void onVideoCompleted() {
                    // Use this callback to detect when a rewarded video has been completed.
                    GetImpPointAddData(String.valueOf(video_amount));
                    handler.post(runnable);
                }
            });
            rewardedVideoAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {
                    // Shown only after the load succeeds. After a failed load no video plays and
                    // the watch button stays disabled.
                    rewardedVideoAd.showAd();
                }
                @Override
                public void onFailedToReceiveAd(Ad ad) {
                    ad.getErrorMessage();
                }
            });
        }

    }

    void createBannerAdApplovin(){
        // Builds the MAX banner and places it over the bottom of the content root instead of
        // inside linearBannerAdContainer.
        adView = new MaxAdView(getString(R.string.applovin_banner_ad_id), this);
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }

            @Override
            public void onAdLoaded(final MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {

            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }
        });
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int heightPx = getResources().getDimensionPixelSize( R.dimen.banner_height );
        // The banner spans the full width, takes the banner_height dimension as its height and
        // uses FrameLayout params with Gravity.BOTTOM so that it sits at the bottom of the content
        // root.
        adView.setLayoutParams(new FrameLayout.LayoutParams( width, heightPx, Gravity.BOTTOM ));
        ViewGroup rootView = findViewById( android.R.id.content );
        rootView.addView(adView);
        adView.loadAd();
    }

    private void maxInterstitialAd() {
        // Creates the MAX interstitial and keeps it loaded: it reloads after hiding or a failed
        // display and retries failed loads with backoff.
        interstitialAd = new MaxInterstitialAd( getString(R.string.applovin_interstitial_ad_id), this );
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(final MaxAd maxAd) {
                // Resets the backoff once a load succeeds.
                retryAttempt = 0;
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
                // Loads the next ad as soon as one is closed, so the next bonus tap can find it
                // ready.
                interstitialAd.loadAd();
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                retryAttempt++;
                // The delay doubles with each failure up to a limit: attempt 1 waits 2 seconds,
                // attempt 3 waits 8, and attempt 6 or later waits 64, because the exponent is
                // capped at 6.
                long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        interstitialAd.loadAd();
                    }
                }, delayMillis);
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                interstitialAd.loadAd();
            }
        });
        interstitialAd.loadAd();
    }

    private void maxRewardAd() {
        // Creates the MAX rewarded ad with the same reload and backoff rules as the interstitial,
        // and adds the reward callback that credits points.
        rewardedAd = MaxRewardedAd.getInstance( getString(R.string.applovin_reward_ad_id), this );
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(final MaxAd maxAd) {
                retryAttempt = 0;
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
                // Loads the next rewarded video when the current one closes, so the next collect
                // tap can show it.
                rewardedAd.loadAd();
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                retryAttempt++;
                // The same capped backoff as the interstitial, driven by the shared retryAttempt
                // counter: 2, 4, 8 and so on up to 64 seconds.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rewardedAd.loadAd();
                    }
                }, delayMillis);
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                rewardedAd.loadAd();
            }

            @Override
            public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
                // Rewarded ad video was displayed and user should receive the reward
                GetImpPointAddData(String.valueOf(video_amount));
                // The countdown is posted after the points request is queued. If that request
                // fails, its error listener removes the countdown again.
                handler.post(runnable);
            }

            @Override
            public void onRewardedVideoStarted(final MaxAd ad) {
            }

            @Override
            public void onRewardedVideoCompleted(final MaxAd ad) {
            }
        });
        rewardedAd.loadAd();
    }


    /**
     * Starts the given intent from the given activity after logging a fixed message. A null intent
     * is ignored.
     */
    public static void startActivityChecked(WatchActivity watchActivity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/mitalia/cashgainreward/WatchActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) { return; }
        watchActivity.startActivity(intent);
    }
}
