// Stand-in for the StartApp ad SDK, an ad service that is not served here: it fills every request at
// once, calls the listeners that the app sets and logs with android.util.Log which ad it shows.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {
    /**
     * returnAds is ignored, so no return ad shows.
     */
    public static void init(Context context, String appId, boolean returnAds) {
        Log.d(StartAppAd.TAG, "init " + appId);
    }
}
