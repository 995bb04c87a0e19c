package com.mitalia.cashgainreward;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mitalia.cashgainreward.backend.Backend;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part for the tests and the start: the backend stand-in that Constant.MAIN_URL points
 * at, Picasso's content provider, which Robolectric does not create, and the main looper.
 */
public final class Host {
    static Backend backend;

    /** Starts the backend stand-in once (Constant reads MAIN_URL once) and loads the data afresh. */
    public static void start(String data) throws Exception {
        if (backend == null) {
            backend = new Backend(new File(data), 0);
            System.setProperty("cashgain.main_url", backend.url());
        } else {
            backend.load(new File(data));
        }
        Robolectric.setupContentProvider(PicassoProvider.class, "com.mitalia.cashgainreward.com.squareup.picasso");
    }

    /** Runs the main looper, letting real time pass for the network, until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }

    /** Asserts waitFor. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        assertTrue(waitFor(condition));
    }

    /** Opens the screen that the last started intent of this activity names. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName().equals(screen.getName()));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The backend's answer to a form post, as the app sends it. */
    public static JSONObject post(String name, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + "android/" + name).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
