// Stand-in for the AdColony ad SDK, an ad service that is not served here: it fills every request
// at once, calls the listeners that the app sets and logs with android.util.Log which ad it shows.
package com.adcolony.sdk;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

/** The banner, shown as a plain labelled view. */
public class AdColonyAdView extends TextView {
    AdColonyAdView(Context context, String zoneId) {
        super(context);
        setText("AdColony banner");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(255, 214, 102));
        // Logs at creation, when the request fills, not when the view appears on screen.
        Log.d(AdColony.TAG, "show banner " + zoneId);
    }
}
