/*
 * Gives the tests one backend shared by the whole process, reloaded with new data for each test,
 * and ways to open screens the way the app does. waitFor turns the asynchronous network into a
 * poll of the main looper. The checks read the backend through post and user, and the ad logs
 * through shown. open records the started screen in controller so that tests can drive its
 * lifecycle.
 */
package com.mitalia.cashgainreward;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.mitalia.cashgainreward.backend.Backend;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * The host's part for the tests and the start: the backend stand-in that Constant.MAIN_URL points
 * at, Picasso's content provider, which Robolectric does not create, and the main looper.
 */
public final class Host {
    /**
     * Created on the first start and kept; later starts only load new data into it, so its url,
     * already in the system property, stays valid.
     */
    static Backend backend;
    /** The lifecycle of the screen that open started last. */
    static ActivityController<? extends Activity> controller;

    /** Starts the backend stand-in once (Constant reads MAIN_URL once) and loads the data afresh. */
    public static void start(String data) throws Exception {
        if (backend == null) {
            backend = new Backend(new File(data), 0);
            System.setProperty("cashgain.main_url", backend.url());
        } else {
            backend.load(new File(data));
        }
        // Registered on every start, not only the first, since each test runs with a fresh
        // application.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.mitalia.cashgainreward.com.squareup.picasso");
    }

    /** Runs the main looper, letting real time pass for the network, until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds: each moves the looper clock 50 ms and sleeps 10 ms of real time for
        // the network threads. A wait therefore gives up after about 3 s of real time and 15 s of
        // looper time.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // Checked once more so that a condition met in the last round still counts.
        return condition.getAsBoolean();
    }

    /** Asserts waitFor. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        assertTrue(waitFor(condition));
    }

    /** Opens the home screen as the launcher does, and from it, once it has the ad names, a screen. */
    public static <T extends Activity> T openFromHome(int button, Class<T> screen) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The last type MainActivity stores; the types are written in order, so its presence means
        // the others are stored too.
        String last = "all_activity_interstitialTypeShared";
        await(() -> main.getSharedPreferences(last, 0).contains(last));
        main.findViewById(button).performClick();
        return open(main, screen);
    }

    /** Opens the screen that the last started intent of this activity names. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        // Takes the intent off the shadow's queue, so a second call sees the next one; building
        // the screen with it keeps its extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName().equals(screen.getName()));
        ActivityController<T> started = Robolectric.buildActivity(screen, intent).setup();
        controller = started;
        return started.get();
    }

    /** A copy of the test data file with each match of a pattern replaced, as a path for start. */
    public static String data(String pattern, String replacement) throws Exception {
        File file = File.createTempFile("data", ".json");
        String data = new String(Files.readAllBytes(new File("src/test/data/data.json").toPath()), StandardCharsets.UTF_8);
        // replaceAll treats pattern as a regular expression and gives "$" a meaning in
        // replacement, so callers pass regexes with literal quotes.
        Files.write(file.toPath(), data.replaceAll(pattern, replacement).getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    /** Volley's network threads alive in the process: four for each request queue started. */
    public static long dispatchers() {
        // Counts every such thread in the JVM, from any queue, so tests compare a count before and
        // after rather than expect a fixed number.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count();
    }

    /** Types the right answer to the screen's sum and submits it. */
    public static void solve(MathActivity math) {
        // A sum reads like "12+7 = ?": splitting on plus or space gives 12, 7, "=" and "?", and 19
        // is typed.
        String[] sum = ((TextView) math.findViewById(R.id.random_math)).getText().toString().split("[+ ]");
        ((EditText) math.findViewById(R.id.editbox)).setText(String.valueOf(Integer.parseInt(sum[0]) + Integer.parseInt(sum[1])));
        math.findViewById(R.id.submit_btn).performClick();
    }

    /** Collects the points of the dialog that is up. */
    public static void collect() {
        ShadowDialog.getLatestDialog().findViewById(R.id.collect_btn).performClick();
    }

    /** The ads that a network's stand-in was asked to show. */
    public static List<String> shown(String network) {
        return ShadowLog.getLogsForTag(network).stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith("show")).collect(Collectors.toList());
    }

    /** The backend's state of user 0, as the screens read it. */
    public static JSONObject user() {
        try {
            // Checked exceptions are wrapped so that this can be called inside BooleanSupplier
            // lambdas.
            return post("user_get_url.php", "android_api=cashgain&android_id=0");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** At the cap: the bonus adds its points and starts the wait, after which the task is back. */
    public static void bonusAndWait(Activity screen, int balance) throws Exception {
        View bonus = screen.findViewById(R.id.bonus_card), task = screen.findViewById(R.id.task_tab);
        TextView timer = screen.findViewById(R.id.timer), count = screen.findViewById(R.id.count);
        bonus.performClick();
        // First the task hides while the timer counts down from one or two seconds, then the
        // backend holds the new balance, then the task returns with the count reset.
        await(() -> task.getVisibility() == View.GONE && timer.getText().toString().matches("00:0[12]"));
        await(() -> user().optInt("android_amount") == balance);
        await(() -> task.getVisibility() == View.VISIBLE && count.getText().toString().equals("0/1"));
        assertTrue(bonus.getVisibility() == View.GONE);
    }

    /** The backend's answer to a form post, as the app sends it. */
    public static JSONObject post(String name, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + "android/" + name).openConnection();
        // Turning on output makes HttpURLConnection send a POST; the body stream is closed before
        // the answer is read.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
