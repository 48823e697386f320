/*
 * Follows a teacher's call to a parent from start to upload. contactParent and callPhone start
 * TelService, dial the number and create a contact record in StandIn's API. When the call goes
 * off-hook and then idle, TelService reads the duration from the CallLog provider and queues it as
 * JSON in the "CallDuaionsp" preferences under "callduation". A repeating upload runs on RxJava's
 * computation scheduler, which setUp swaps for the TestScheduler clock: the first tick comes at 5
 * s and the next 10 s later. An accepted record leaves the queue, while a refused one stays.
 * tearDown closes the homes before resetting the RxJava plugins.
 */
package com.xy.manage.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.google.gson.JsonObject;
import com.xy.manage.StandIn;
import com.xy.manage.calllisatener.TelService;
import com.xy.manage.event.CallStateEvent;
import com.xy.manage.main.MainActivity;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Calling a parent from a teacher's home: the contact record, the call-duration queue and its
 * upload every 10 s. Robolectric's telephony shadows and a call log provider stand in for the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    private static final String PARENT = "13900000001";
    /**
     * Replaces the computation scheduler, so the upload timer only moves when a test calls
     * advanceTimeBy.
     */
    private final TestScheduler clock = new TestScheduler();
    private Application app;
    private SharedPreferences queue;

    /** The phone's call log: the newest call to any number lasted 42 s. */
    public static class CallLog extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"number", "type", "duration"});
            // Echoes the first selection argument as the number, so any queried number matches;
            // duration 42 is what the queue must then hold as "42".
            c.addRow(new Object[]{a[0], 2, 42L});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        StandIn.reset();
        // Installed before any home opens, so the upload timer is created on the clock and not on
        // a real thread.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        Home.signIn();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_PHONE_STATE);
        // Registered under the "call_log" authority that the system call log uses, so TelService's
        // query reaches CallLog.
        Robolectric.setupContentProvider(CallLog.class, "call_log");
        // The same preferences file the app writes to, read and seeded directly by the tests.
        queue = app.getSharedPreferences("CallDuaionsp", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        Home.closeAll();
        // Reset after closeAll, so replies still handled while closing run with the clock
        // scheduler in place.
        RxJavaPlugins.reset();
    }

    @Test
    public void callReachesContactRecordWithDuration() {
        MainActivity home = Home.open();
        // Drops the activities started while opening, so the next one peeked is the dial intent.
        shadowOf(home).clearNextStartedActivities();
        home.contactParent(7, 11, 3);
        home.callPhone(PARENT, 1);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(TelService.class.getName(), service.getComponent().getClassName());
        // The dial starts only after the contact request is answered, hence the wait.
        StandIn.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + PARENT, dial.getDataString());
        JsonObject contact = StandIn.API.find("contacts", "studentId", "7");
        assertEquals("11", contact.get("refId").getAsString());

        // the phone: the service listens, the call goes out, connects and ends
        Robolectric.buildService(TelService.class, service).create();
        // Announces the outgoing number first, so the service knows which number to look up when
        // the call ends.
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, PARENT));
        ShadowLooper.idleMainLooper();
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, null);
        // OFFHOOK followed by IDLE is the call ending; only then is the call log read and the
        // duration queued.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        ShadowLooper.idleMainLooper();
        assertTrue(queue.getString("callduation", "").contains("\"duration\":\"42\""));

        // The first tick, at 5 s, sends the queued record.
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        StandIn.await(() -> contact.has("telephoneDuration"));
        assertEquals("42", contact.get("telephoneDuration").getAsString());
        // The record is removed from the queue only once the API has accepted it.
        StandIn.await(() -> !queue.getString("callduation", "").contains("42"));
    }

    @Test
    public void refusedUploadStaysQueued() {
        // contactId -1 names no contact, so the API refuses it with 通话记录不存在.
        String pending = "{\"callDuationBeans\":[{\"contactId\":\"-1\",\"duration\":\"30\"}]}";
        queue.edit().putString("callduation", pending).apply();
        Home.open();
        for (int tick = 0; tick < 2; tick++) {
            // Ticks at 5 s and then 15 s. The reset after each toast makes the second await wait
            // for a new refusal instead of seeing the first one.
            clock.advanceTimeBy(tick == 0 ? 5 : 10, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
            StandIn.await(() -> "通话记录不存在".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
        }
        // After two refusals the queue is unchanged, byte for byte.
        assertEquals(pending, queue.getString("callduation", ""));
    }

    @Test
    public void callEndingWhileAnUploadIsAnsweredStaysQueued() {
        JsonObject contact = new JsonObject();
        contact.addProperty("id", 1);
        // The contact has id 1, so the queued record is accepted and sets telephoneDuration on
        // this very object.
        StandIn.API.table("contacts").add(contact);
        queue.edit().putString("callduation", "{\"callDuationBeans\":[{\"contactId\":\"1\",\"duration\":\"30\"}]}").apply();
        Home.open();
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        // the next call ends right after the tick has sent the queued record, before its answer
        new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(new CallStateEvent(1, "42")));
        StandIn.await(() -> contact.has("telephoneDuration"));
        StandIn.settle();
        String left = queue.getString("callduation", "");
        // Removing the answered record must not also drop the one queued while it was in flight:
        // 42 stays and 30 is gone.
        assertTrue(left, left.contains("\"duration\":\"42\"") && !left.contains("\"duration\":\"30\""));
    }
}
