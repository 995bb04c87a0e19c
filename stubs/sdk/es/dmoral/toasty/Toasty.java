// Stand-in for the Toasty library (es.dmoral.toasty), which is not served here: each call makes a
// plain Android toast with its message.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

public class Toasty {
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        // No red background or error icon, unlike Toasty.
        return Toast.makeText(context, message, duration);
    }

    public static Toast custom(Context context, CharSequence message, Drawable icon, int tintColor, int textColor,
                               int duration, boolean withIcon, boolean shouldTint) {
        // Icon and colours are ignored.
        return Toast.makeText(context, message, duration);
    }
}
