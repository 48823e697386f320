package com.xy.manage;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xy.stub.SchoolApi;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Starts the school API stand-in once per test JVM and points the app's setting at it. */
public final class StandIn {
    public static final SchoolApi API;

    static {
        try {
            API = new SchoolApi(new File("stubs/server/data")).start(0);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("school.api", API.url());
    }

    /** Reloads the stand-in's data, dropping what earlier tests wrote. */
    public static void reset() {
        API.reset();
    }

    /** Idles the main looper until the condition holds (replies arrive there), at most 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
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
}
