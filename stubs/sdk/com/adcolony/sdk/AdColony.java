// Stand-in for the AdColony ad SDK, an ad service that is not served here: it fills every request
// at once, calls the listeners that the app sets and logs with android.util.Log which ad it shows.
package com.adcolony.sdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class AdColony {
    static final String TAG = "AdColony";
    private static Context context;
    static AdColonyRewardListener rewardListener;

    public static boolean configure(Application application, AdColonyAppOptions options, String appId) {
        context = application;
        Log.d(TAG, "configure " + appId);
        return true;
    }

    public static boolean requestAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize size, AdColonyAdOptions options) {
        listener.onRequestFilled(new AdColonyAdView(context, zoneId));
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        // The listener runs before requestInterstitial returns, unlike AdColony, which calls it
        // only once its servers reply.
        listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener));
        return true;
    }

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }
}
