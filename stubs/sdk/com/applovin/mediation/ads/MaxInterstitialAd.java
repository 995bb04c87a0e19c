// Stand-in for the AppLovin MAX ad SDK, an ad service that is not served here (the real one calls its
// ad servers): it fills every request at once, calls the listeners that the app sets and logs with
// android.util.Log which ad it shows.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    static final String TAG = "AppLovin";
    private final String adUnitId;
    private final MaxAd ad = new MaxAd() { };
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ready = true;
        listener.onAdLoaded(ad);
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        Log.d(TAG, "show interstitial " + adUnitId);
        // Shows even when not ready, and hides at once, not when the user closes it as in MAX.
        ready = false;
        listener.onAdDisplayed(ad);
        listener.onAdHidden(ad);
    }
}
