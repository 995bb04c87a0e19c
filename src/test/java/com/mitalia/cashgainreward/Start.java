/*
 * Opens home with the backend loaded from the backend.data property and waits for the Loading
 * dialog to go, plus two more seconds. It then prints every visible text and saves a picture of
 * the whole window. print walks the view tree depth first.
 */
package com.mitalia.cashgainreward;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): opens the launcher screen under Robolectric as Android would, against the
 * backend stand-in started with -Dbackend.data (the sample data by default), prints the texts on
 * the screen and saves a PNG of it as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class Start {

    @Test
    public void start() throws Exception {
        Host.start(System.getProperty("backend.data", "stubs/backend/sample/data.json"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Loading fragment is found by the tag MainActivity gives it; it is gone once all
        // three lists have answered.
        Host.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("loading") == null);
        long end = System.currentTimeMillis() + 2000;
        // This condition turns true only with time, so the looper keeps running for 2 s of real
        // time and later work lands before the capture.
        Host.waitFor(() -> System.currentTimeMillis() > end);

        View screen = main.getWindow().getDecorView();
        print(screen);
        // The window size follows the screen qualifier, 360 by 720 dp, and native graphics mode
        // makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/main-screen.png");
    }

    private static void print(View view) {
        // A view that is gone or invisible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
