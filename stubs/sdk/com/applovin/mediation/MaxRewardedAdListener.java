// Stand-in for the AppLovin MAX ad SDK, an ad service that is not served here (the real one calls its
// ad servers): it fills every request at once, calls the listeners that the app sets and logs with
// android.util.Log which ad it shows.
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onRewardedVideoStarted(MaxAd ad);

    void onRewardedVideoCompleted(MaxAd ad);

    void onUserRewarded(MaxAd ad, MaxReward reward);
}
