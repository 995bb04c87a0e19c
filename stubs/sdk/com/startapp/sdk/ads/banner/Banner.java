// Stand-in for the StartApp ad SDK, an ad service that is not served here: it fills every request at
// once, calls the listeners that the app sets and logs with android.util.Log which ad it shows.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

/** The banner, a plain labelled view that the layouts hold hidden until a screen shows it. */
public class Banner extends TextView {
    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("StartApp banner");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(165, 214, 167));
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Logs on every call with VISIBLE, even when the banner is already visible.
        if (visibility == VISIBLE) {
            Log.d("StartApp", "show banner");
        }
    }
}
