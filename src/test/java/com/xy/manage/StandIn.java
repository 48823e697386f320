package com.xy.manage;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.main.DataApplication;
import com.xy.stub.SchoolApi;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/** Starts the school API stand-in once per test JVM and points the app's setting at it. */
public final class StandIn {
    public static final SchoolApi API;

    static {
        try {
            // Port 0 lets the system pick a free port. The data directory is resolved against the
            // working directory.
            API = new SchoolApi(new File("stubs/server/data")).start(0);
        } catch (IOException e) {
            // If the server can't start, every test that touches StandIn fails on class load.
            throw new ExceptionInInitializerError(e);
        }
        // The property is set as soon as this class loads. Code that read school.api before then
        // won't see it.
        System.setProperty("school.api", API.url());
    }

    /**
     * Reloads the stand-in's data, dropping what earlier tests wrote. First what earlier tests left
     * is put away: their posts are answered and handled now, not in this test's steps, and as their
     * activities are never destroyed they would stay on the process-wide EventBus (a static the test
     * JVM keeps), so the bus is installed afresh as a new process has it.
     */
    public static void reset() {
        settle();
        // The old default has to be cleared first, because installDefaultEventBus throws when a
        // default bus already exists.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // This is the same index the app installs at start, as EventBusIndexTest checks.
        EventBus.builder().addIndex(new MyEventBusIndex()).installDefaultEventBus();
        // Data is reloaded last, after settle, so late replies from earlier tests can't write into
        // the fresh data.
        API.reset();
    }

    /**
     * Signs in as LoginActivity.toMain leaves it: the application holds the stand-in's account whose
     * field has the value, as the sign-in reply carries it (without the password).
     */
    public static DataApplication signIn(String field, String value) {
        JsonObject account = API.find("accounts", field, value).deepCopy();
        account.remove("password");
        DataApplication app = (DataApplication) RuntimeEnvironment.getApplication();
        try {
            app.setUser(new JSONObject(account.toString()));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        return app;
    }

    /** Idles the main looper until the condition holds (replies arrive there), at most 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Idling runs reply handlers posted to the main looper before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /**
     * Lets the screen lay out and waits until every post the app has made is answered and its reply
     * handled: three quiet looks in a row, as a task passing to a pool thread is counted by neither
     * side for a moment.
     */
    public static void settle() {
        // This is the app's static HTTP client, reached by reflection so its pool can be watched.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ((AsyncHttpClient) ReflectionHelpers.getStaticField(TwitterRestClient.class, "client")).getThreadPool();
        int[] quiet = {0};
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            boolean done = pool.getActiveCount() == 0 && pool.getTaskCount() == pool.getCompletedTaskCount() && shadowOf(Looper.getMainLooper()).isIdle();
            // Any busy look resets the count, so only three quiet looks in a row end the wait.
            quiet[0] = done ? quiet[0] + 1 : 0;
            return quiet[0] == 3;
        });
    }
}
