// Stand-in for the AdColony ad SDK, an ad service that is not served here: it fills every request
// at once, calls the listeners that the app sets and logs with android.util.Log which ad it shows.
package com.adcolony.sdk;

import android.util.Log;

public class AdColonyInterstitial {
    private final String zoneId;
    private final AdColonyInterstitialListener listener;

    AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public boolean show() {
        Log.d(AdColony.TAG, "show interstitial " + zoneId);
        // AdColony's dashboard marks a zone as rewarded; here a zone is rewarded when its id says so.
        if (zoneId.contains("reward") && AdColony.rewardListener != null) {
            AdColony.rewardListener.onReward(new AdColonyReward());
        }
        // Closes inside show() and never calls onOpened, unlike AdColony, which closes when the
        // user dismisses the ad.
        listener.onClosed(this);
        return true;
    }
}
