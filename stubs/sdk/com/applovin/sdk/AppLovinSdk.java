// Stand-in for the AppLovin MAX ad SDK, an ad service that is not served here (the real one calls its
// ad servers): it fills every request at once, calls the listeners that the app sets and logs with
// android.util.Log which ad it shows.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        // Calls back before returning, unlike AppLovin, which calls back once set-up completes.
        listener.onSdkInitialized(new AppLovinSdkConfiguration() { });
    }

    /** Only MAX mediation is stood in for, so the provider changes nothing. */
    public void setMediationProvider(String mediationProvider) {
    }
}
