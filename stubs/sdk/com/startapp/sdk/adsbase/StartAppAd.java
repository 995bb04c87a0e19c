// Stand-in for the StartApp ad SDK, an ad service that is not served here: it fills every request at
// once, calls the listeners that the app sets and logs with android.util.Log which ad it shows.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd extends Ad {
    static final String TAG = "StartApp";
    private AdMode mode;
    private VideoListener videoListener;

    public enum AdMode { AUTOMATIC, REWARDED_VIDEO }

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public boolean loadAd(AdMode mode) {
        return loadAd(mode, null);
    }

    public boolean loadAd(AdMode mode, AdEventListener listener) {
        this.mode = mode;
        if (listener != null) {
            // Called before loadAd returns, and onFailedToReceiveAd is never called, unlike
            // StartApp.
            listener.onReceiveAd(this);
        }
        return true;
    }

    public boolean showAd() {
        return showAd(null);
    }

    public boolean showAd(AdDisplayListener listener) {
        if (mode == null) {
            errorMessage = "no ad loaded";
            if (listener != null) {
                listener.adNotDisplayed(this);
            }
            return false;
        }
        Log.d(TAG, "show " + (mode == AdMode.REWARDED_VIDEO ? "rewarded" : "interstitial"));
        if (listener != null) {
            listener.adDisplayed(this);
        }
        if (mode == AdMode.REWARDED_VIDEO && videoListener != null) {
            // A rewarded video always completes, at once and before adHidden.
            videoListener.onVideoCompleted();
        }
        mode = null;
        if (listener != null) {
            listener.adHidden(this);
        }
        return true;
    }
}
