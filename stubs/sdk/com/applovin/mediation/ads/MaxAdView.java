// Stand-in for the AppLovin MAX ad SDK, an ad service that is not served here (the real one calls its
// ad servers): it fills every request at once, calls the listeners that the app sets and logs with
// android.util.Log which ad it shows.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

/** The banner, shown as a plain labelled view. */
public class MaxAdView extends TextView {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(129, 212, 250));
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.d(MaxInterstitialAd.TAG, "show banner " + adUnitId);
        setText("AppLovin banner");
        MaxAd ad = new MaxAd() { };
        listener.onAdLoaded(ad);
        // MAX calls onAdDisplayed only for fullscreen ads, never for banners, but this stub calls
        // it here.
        listener.onAdDisplayed(ad);
    }
}
