// Stand-in for the AdColony ad SDK, an ad service that is not served here: it fills every request
// at once, calls the listeners that the app sets and logs with android.util.Log which ad it shows.
package com.adcolony.sdk;

/**
 * Has no onOpened or onRequestNotFilled, unlike AdColony's.
 */
public abstract class AdColonyInterstitialListener {
    public abstract void onRequestFilled(AdColonyInterstitial ad);

    public void onClosed(AdColonyInterstitial ad) {
    }
}
