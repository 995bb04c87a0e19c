/*
 * Shows the invite screen: it fetches the referral reward from the admin endpoint, shows the
 * user's saved id as the referral code and lets the user share that code along with a store link.
 * Around this it runs ads: onCreate starts loading an AppLovin interstitial, initialises the
 * StartApp, AppLovin and AdColony SDKs, and picks a banner network from a saved preference value.
 * Ten seconds later it shows an interstitial from the network named by a second preference. Both
 * preferences are cleared whenever the user leaves through the toolbar or the back button, which
 * then opens MainActivity and finishes this screen. The Volley queue and the AdColony loaded flag
 * are static, so all instances share them.
 */
package com.mitalia.cashgainreward;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.safedk.android.utils.Logger;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteActivity extends AppCompatActivity {

    TextView invite_txt;
    /**
     * Read from the savedata preferences under USERID and defaulting to "0"; it is also the
     * referral code shown and shared.
     */
    String userid;
    TextView refer_txt;
    Constant  constant;

    //ad
    private LinearLayout linearBannerAdContainer;
    /**
     * Each of these preference files holds one string under a key with the same name as the file.
     * The values "applovin", "adcolony" and "startapp" choose a network, and any other value, or
     * none, shows no ad of that kind.
     */
    private SharedPreferences all_activity_bannerTypeShared;
    private SharedPreferences all_activity_interstitialTypeShared;

    //adnetworks
    private MaxAdView adView;
    /**
     * Counts consecutive failed interstitial loads; a successful load resets it to zero, and its
     * value sets the backoff delay.
     */
    private int retryAttempt;
    private MaxInterstitialAd interstitialAd;
    /**
     * Static, so it is shared across instances; it is set and cleared inside the same fill
     * callback.
     */
    private static boolean isInterstitialLoaded = false;
    public AdColonyAdView ColonyadView;
    public AdColonyAdOptions adColonyAdOptionsBanner;
    public AdColonyAdOptions adColonyAdOptions;
    public AdColonyInterstitial adColonyInterstitiall;
    Banner startAppBanner;
    // One queue for the screen's requests, however often it is opened.
    private static RequestQueue requestQueue;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or the lookups return null.
        setContentView(R.layout.activity_invite);

        final SharedPreferences sharedPreferences = getSharedPreferences("savedata", MODE_PRIVATE);
        userid =sharedPreferences.getString("USERID","0");

        Toolbar toolbar = findViewById(R.id.toolbar);
        invite_txt = findViewById(R.id.invite_txt);
        // Runs after invite_txt is found because the asynchronous reply writes into it.
        AppInvite();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Clears both ad-type preferences and returns to MainActivity. This uses preference fields
        // that are assigned further down in onCreate, which always finishes before any click can
        // arrive.
        toolbar.setNavigationOnClickListener(v -> {

            all_activity_bannerTypeShared.edit().clear().apply();
            all_activity_interstitialTypeShared.edit().clear().apply();

            startActivityChecked(InviteActivity.this, new Intent(getApplicationContext(),MainActivity.class));
            finish();
        });
        //interstitial
        maxInterstitialAd();

        //banner
        linearBannerAdContainer = findViewById(R.id.bottom_banner_main_activity);
        all_activity_bannerTypeShared = getSharedPreferences("all_activity_bannerTypeShared",MODE_PRIVATE);
        all_activity_interstitialTypeShared = getSharedPreferences("all_activity_interstitialTypeShared",MODE_PRIVATE);


        StartAppSDK.init(this, getString(R.string.startapp_app_id), false);
        StartAppAd.disableSplash();
        // The mediation provider is set before initializeSdk so the SDK starts with MAX mediation.
        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk( this, new AppLovinSdk.SdkInitializationListener()
        {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                // AppLovin SDK is initialized
            }
        } );

        // setKeepScreenOn(true) keeps the screen awake while AdColony content is showing.
        final AdColonyAppOptions appOptions = new AdColonyAppOptions().setKeepScreenOn(true);

        AdColony.configure(this.getApplication(), appOptions, getString(R.string.adcolony_app_id));

        // The preference is read again for each branch, and the default "" makes equals safe when
        // the key is missing. For example, a value of "adcolony" shows the container, requests a
        // banner and adds the view once the request is filled.
        if (all_activity_bannerTypeShared.getString("all_activity_bannerTypeShared","").equals("applovin")) {
            createBannerAdApplovin();
        } else if (all_activity_bannerTypeShared.getString("all_activity_bannerTypeShared","").equals("adcolony")) {

            linearBannerAdContainer.setVisibility(View.VISIBLE);

            final AdColonyAdViewListener listener = new AdColonyAdViewListener() {
                @Override
                public void onRequestFilled(AdColonyAdView ad) {
                    linearBannerAdContainer.addView(ad);
                    ColonyadView = ad;
                }
            };

            AdColony.requestAdView(getString(R.string.adcolony_banner_ad_id), listener, AdColonyAdSize.BANNER, adColonyAdOptionsBanner);
        } else if (all_activity_bannerTypeShared.getString("all_activity_bannerTypeShared","").equals("startapp")) {
            // The StartApp banner is already in the layout, so this branch only makes it visible.
            startAppBanner = findViewById( R.id.startapp_banner );
            startAppBanner.setVisibility(View.VISIBLE);
        }

        //interstitial ads
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                 // Runs on the main thread 10000 ms after onCreate, which gives the AppLovin
                 // interstitial started above time to load.
                 showAdInterstitial();
            }
        }, 10000);

        //refercode
        refer_txt = findViewById(R.id.refer_txt);
        // The referral code is simply the stored user id.
        refer_txt.setText(userid);
        findViewById(R.id.refer_btn).setOnClickListener(v -> {

            Intent shareAll = new Intent(Intent.ACTION_SEND);
            String shareBody;

            // For a user id of "57", the text is the label, the store link prefix followed by this
            // app's package name, then " Refer Code : 57".
            shareBody= "Download Link : "+Constant.UPDATE_LINK_URL
                    + getPackageName() + " Refer Code : " + userid;
            String shareSub = "Download And Earn Real Cash";
            shareAll.setType("text/plain");
            shareAll.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            shareAll.putExtra(Intent.EXTRA_TEXT, shareBody);
            // Wrapping the intent in a chooser lets the user pick which app receives the text.
            startActivityChecked(InviteActivity.this, Intent.createChooser(shareAll, "Send"));
        });
    }

    /**
     * Posts android_api=cashgain to the admin endpoint and puts the INVITE value from the JSON
     * reply into invite_txt. A JSON error is only printed and a network error is ignored, so in
     * both cases the text keeps whatever the layout set.
     */
    private void AppInvite() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.COUNT_URL_ADMIN,
                response -> {

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String ref = jsonObject.getString(Constant.INVITE);
                        // For example, a reply with "50" under android_invite gives "...You earn
                        // upto 50 Point".
                        invite_txt.setText("Make people register with your referral code and You earn upto "+ref +" Point");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }, error -> {

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();

                params.put(Constant.APP_API_TAG,Constant.APP_API);
                return params;
            }
        };
        // The queue is created lazily, once per process, from the application context, so it does
        // not hold a reference to this activity after the activity is destroyed.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(stringRequest);
    }

    @Override
    public void onBackPressed() {

        // Does not call super; it clears both ad preferences and opens MainActivity itself, then
        // finishes, exactly as the toolbar arrow does.
        all_activity_bannerTypeShared.edit().clear().apply();
        all_activity_interstitialTypeShared.edit().clear().apply();

        startActivityChecked(InviteActivity.this, new Intent(this,MainActivity.class));
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Called again on restart so the StartApp splash stays off when the user comes back to
        // this screen.
        StartAppAd.disableSplash();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void maxInterstitialAd() {

        // Created once per onCreate; the listener below keeps reloading it so an ad is usually
        // ready when showAdInterstitial runs.
        interstitialAd = new MaxInterstitialAd( getString(R.string.applovin_interstitial_ad_id), this);
        interstitialAd.setListener(new MaxAdListener() {

            @Override
            public void onAdLoaded(final MaxAd ad)
            {
                // Interstitial ad is ready to be shown. interstitialAd.isReady() will now return 'true'

                // Reset retry attempt
                retryAttempt = 0;
            }

            @Override
            public void onAdHidden(final MaxAd ad)
            {
                // Interstitial ad is hidden. Pre-load the next ad
                interstitialAd.loadAd();
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error)
            {
                // Interstitial ad failed to load
                // Retry with exponentially higher delays, up to a maximum delay of 64 seconds

                retryAttempt++;
                // Failures 1 to 6 wait 2, 4, 8, 16, 32 and 64 seconds; from the seventh failure
                // on, the exponent stays at 6, so the wait stays at 64 seconds.
                long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The retry is posted on the main thread, where the load was first
                        // started.
                        interstitialAd.loadAd();
                    }
                }, delayMillis);
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
            {
                // Interstitial ad failed to display. Load the next ad.
                interstitialAd.loadAd();
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {}

            @Override
            public void onAdClicked(final MaxAd ad) {}

        });

        // Load the first ad
        interstitialAd.loadAd();
    }

    void createBannerAdApplovin() {
        adView = new MaxAdView( getString(R.string.applovin_banner_ad_id), this );
        adView.setListener(new MaxAdViewAdListener() {

            @Override
            public void onAdLoaded(final MaxAd ad) {}

            @Override
            public void onAdHidden(final MaxAd ad) {}

            @Override
            public void onAdClicked(final MaxAd ad) {}

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {}

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {}

            @Override
            public void onAdDisplayed(final MaxAd ad) {}

            @Override
            public void onAdExpanded(final MaxAd ad) {}

            @Override
            public void onAdCollapsed(final MaxAd ad) {}

        });

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The banner fills the width and takes its height from a dimension resource, with
        // Gravity.BOTTOM placing it at the foot of the content frame.
        int height = getResources().getDimensionPixelSize(R.dimen.banner_height);

        adView.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM));

        ((ViewGroup) findViewById(android.R.id.content)).addView(adView);

        // Load the ad
        adView.loadAd();
    }

    /**
     * Chosen from the interstitial preference. AppLovin shows only if an ad is ready, with no
     * later retry. AdColony requests an ad and shows it when the request is filled. StartApp calls
     * loadAd and then showAd right away. Any other value shows nothing.
     */
    void showAdInterstitial() {

        if (all_activity_interstitialTypeShared.getString("all_activity_interstitialTypeShared","").equals("applovin")) {
            if (interstitialAd.isReady()) {
                interstitialAd.showAd();
            }
        } else if (all_activity_interstitialTypeShared.getString("all_activity_interstitialTypeShared","").equals("adcolony")) {

            final AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
                @Override
                public void onRequestFilled(AdColonyInterstitial interstitial) {

                    adColonyInterstitiall = interstitial;
                    isInterstitialLoaded = true;
                    // The show happens in the fill callback, and the flag is cleared at once so
                    // the same ad is not shown twice.
                    if (adColonyInterstitiall != null && isInterstitialLoaded) {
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

        } else if (all_activity_interstitialTypeShared.getString("all_activity_interstitialTypeShared","").equals("startapp")) {

            final StartAppAd startAppAd = new StartAppAd( this );
            startAppAd.loadAd( StartAppAd.AdMode.AUTOMATIC );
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

    //start activity, skipping null intents
    public static void startActivityChecked(InviteActivity activity, Intent intent) {
        // The log line is written on every call, before the null check.
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/mitalia/cashgainreward/InviteActivity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is dropped silently instead of being passed to startActivity.
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
