// Stand-in for the StartApp ad SDK, an ad service that is not served here: it fills every request at
// once, calls the listeners that the app sets and logs with android.util.Log which ad it shows.
package com.startapp.sdk.adsbase;

public class Ad {
    protected String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
