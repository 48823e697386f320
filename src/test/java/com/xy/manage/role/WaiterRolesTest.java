/*
 * Covers the chief waiter, waiter, accounting and general finance homes, each opened through
 * LoginActivityTest.openHome with a phone and password. Tests wait for spinners filled from
 * StandIn, pick entries, and check the web view's last URL and the preferences saved by the
 * choice. The city dialog tests cover checking, saving, refusing an empty choice and restoring the
 * saved one. An Events subscriber records the ProvostRefreshEvent a save posts. The until helper
 * idles the main looper for 20 ms before every check, because replies and spinner callbacks arrive
 * as posted work.
 */
package com.xy.manage.role;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.flexbox.FlexboxLayout;
import com.xy.manage.R;
import com.xy.manage.StandIn;
import com.xy.manage.event.ProvostRefreshEvent;
import com.xy.manage.login.LoginActivityTest;
import com.xy.manage.role.accounting.AccountingMainActivity;
import com.xy.manage.role.cheifwaiter.ChiefWaiterMainActivity;
import com.xy.manage.role.general.GeneralFinanceMainActivity;
import com.xy.manage.role.waiter.WaiterMainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The chief waiter, waiter, accounting and general finance homes: sign in, pick, reload. */
@RunWith(RobolectricTestRunner.class)
public class WaiterRolesTest {

    /** Catches what the city dialog posts. */
    public static class Events {
        /**
         * Filled on the posting thread; a test reads it after clicking save.
         */
        final List<ProvostRefreshEvent> got = new ArrayList<>();

        @Subscribe
        public void onEvent(ProvostRefreshEvent e) {
            got.add(e);
        }
    }

    /**
     * JUnit makes a new instance for each test, so each test starts with an empty list.
     */
    private final Events events = new Events();

    @Before
    public void setUp() {
        StandIn.reset();
        // Registered before any home opens, so no event posted during a test is missed.
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() throws InterruptedException {
        EventBus.getDefault().unregister(events);
        // lets the replies still on their way land here, not in the next test
        for (int i = 0; i < 5; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Waits for replies, letting the views lay out (spinners tell their choice on layout). */
    static void until(BooleanSupplier condition) {
        // Idles before every check, so a condition that only becomes true through posted work,
        // such as a spinner's selection callback, can be seen.
        StandIn.await(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    static Supplier<String> url(Activity a, int webView) {
        // The view is looked up on every call, so each read gets the latest URL; the result is
        // null until something is loaded.
        return () -> shadowOf((WebView) a.findViewById(webView)).getLastLoadedUrl();
    }

    /**
     * Waits until the URL exists and contains every part, in any order.
     */
    static void awaitUrl(Supplier<String> url, String... parts) {
        until(() -> {
            String u = url.get();
            if (u == null) return false;
            for (String p : parts) if (!u.contains(p)) return false;
            return true;
        });
    }

    /**
     * The count includes the spinner's leading entry: 3 means 全区 plus two schools.
     */
    static Spinner awaitSpinner(Activity a, int id, int count) {
        Spinner s = a.findViewById(id);
        until(() -> s.getAdapter() != null && s.getAdapter().getCount() == count);
        return s;
    }

    /** The open city dialog, or null. */
    static Dialog cityDialog() {
        // getShownDialogs also returns dismissed dialogs, so only one that is showing and has the
        // flexbox counts.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.flexbox_layout) != null) return d;
        }
        return null;
    }

    /** Opens the city dialog once the cities have come and returns its city boxes. */
    static List<AppCompatCheckBox> openCities(Runnable show) {
        until(() -> {
            // show is retried on each poll while no dialog is up, so a call made before the cities
            // arrive is simply made again.
            if (cityDialog() == null) show.run();
            return cityDialog() != null;
        });
        // Gives the dialog time to add its city boxes and restore their checked states before they
        // are read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(150));
        FlexboxLayout box = cityDialog().findViewById(R.id.flexbox_layout);
        List<AppCompatCheckBox> boxes = new ArrayList<>();
        for (int i = 0; i < box.getChildCount(); i++) boxes.add((AppCompatCheckBox) box.getChildAt(i));
        return boxes;
    }

    @Test
    public void chiefWaiterPicksASchoolAndTheRollCallReloads() {
        ChiefWaiterMainActivity a = LoginActivityTest.openHome("13800000005", "pass7", ChiefWaiterMainActivity.class);
        Spinner schools = awaitSpinner(a, R.id.schoolSpinner, 3); // 全区 and the two schools of city 1
        a.findViewById(R.id.waiter_education_ico2).performClick();
        Supplier<String> page = url(a, R.id.waiter_education_bv);
        // Clicking ico2 loads the headmaster page for the account's city 1.
        awaitUrl(page, "headmaster101/table/headmaster_teach_tab3_1_2", "token=token-chiefwaiter", "cityId=1");

        schools.setSelection(2);
        // Picking position 2 switches to the submaster page for school 2 and saves schoolId "2".
        awaitUrl(page, "submaster101/table/submaster_teach_tab3_1_2", "schoolId=2");
        assertEquals("2", a.dataApp.getSharedPreferencesValue("schoolId"));
    }

    @Test
    public void generalFinancePicksASchoolAndTheApprovalsReload() {
        GeneralFinanceMainActivity a = LoginActivityTest.openHome("13800000009", "pass13", GeneralFinanceMainActivity.class);
        Supplier<String> page = url(a, R.id.generalfinance_shift_bv);
        awaitUrl(page, "headmaster101/table/headmaster_education_change_tab1", "schoolId=-1", "checkId=0");

        awaitSpinner(a, R.id.schoolSpinner, 3).setSelection(1);
        // The trailing "&" makes sure the id is exactly 1 and not, for example, 12.
        awaitUrl(page, "headmaster_education_change_tab1", "schoolId=1&", "checkId=0");
        assertEquals("第一学校", a.dataApp.getSharedPreferencesValue("schoolName"));
    }

    @Test
    public void waiterPicksAClassGroupAndCitiesAndTheApprovalsReload() {
        WaiterMainActivity a = LoginActivityTest.openHome("13800000006", "pass8", WaiterMainActivity.class);
        Supplier<String> page = url(a, R.id.waiter_shift_bv);
        awaitUrl(page, "submaster101/table/submaster_education_change_tab1?checkId=0", "classGroupId=-1");

        // Position 2 gives classGroupId=2, after which the classes spinner holds 2 entries.
        awaitSpinner(a, R.id.waiter_shift_notreviewed_group_spinner, 3).setSelection(2); // 数学课组
        awaitUrl(page, "classGroupId=2&");
        assertEquals(2, awaitSpinner(a, R.id.waiter_shift_notreviewed_classes_spinner, 2).getAdapter().getCount());

        // no saved choice: every city starts checked; dropping 上海 saves and posts the other two
        List<AppCompatCheckBox> cities = openCities(a::showCityChoose);
        assertEquals(3, cities.size());
        for (AppCompatCheckBox c : cities) assertTrue(c.isChecked());
        // Unchecking position 1 leaves positions 0 and 2, saved as ids "1,3" and posted in one
        // event.
        cities.get(1).setChecked(false);
        cityDialog().findViewById(R.id.saveComment).performClick();
        assertEquals("1,3", a.dataApp.getSharedPreferencesValue("cityIds"));
        assertEquals(1, events.got.size());
        assertEquals("1,3", events.got.get(0).getCityIds());
    }

    @Test
    public void waiterTapsReviewedBeforeTheListsArrive() {
        WaiterMainActivity a = LoginActivityTest.openHome("13800000006", "pass8", WaiterMainActivity.class);
        a.findViewById(R.id.waiter_shift_reviewed_btn).performClick(); // the group and class lists are still on their way
        // With the lists not yet loaded, the group id falls back to -1 and checkId switches to 1.
        awaitUrl(url(a, R.id.waiter_shift_bv), "submaster_education_change_tab1?checkId=1", "classGroupId=-1");
    }

    @Test
    public void accountingPicksCities() {
        AccountingMainActivity a = LoginActivityTest.openHome("13800000008", "pass12", AccountingMainActivity.class);
        awaitUrl(url(a, R.id.accounting_shift_bv), "submaster_education_change_tab1?checkId=0", "token=token-accounting");

        List<AppCompatCheckBox> cities = openCities(a::showCityChoose);
        Dialog d = cityDialog();
        CheckBox all = d.findViewById(R.id.cb_citys_all);
        // With every city checked, as with no saved choice, the all box starts checked.
        assertTrue(all.isChecked());
        // the 全国 row clears every city; saving none is refused and the dialog stays
        d.findViewById(R.id.rl_choosecity).performClick();
        for (AppCompatCheckBox c : cities) assertFalse(c.isChecked());
        d.findViewById(R.id.saveComment).performClick();
        assertEquals("至少选择一个城市", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        // The refused save writes no cityIds.
        assertNull(a.dataApp.getSharedPreferencesValue("cityIds"));

        cities.get(2).setChecked(true);
        // Checked in reverse order yet saved as "1,3", so ids follow box position and not click
        // order.
        cities.get(0).setChecked(true);
        d.findViewById(R.id.saveComment).performClick();
        assertFalse(d.isShowing());
        assertEquals("1,3", events.got.get(0).getCityIds());
        assertEquals("北京,", a.dataApp.getSharedPreferencesValue("cityNames"));

        // the next dialog restores the saved choice
        cities = openCities(a::showCityChoose);
        assertTrue(cities.get(0).isChecked());
        assertFalse(cities.get(1).isChecked());
        // Two of three cities saved, so the all box is restored unchecked.
        assertFalse(((CheckBox) cityDialog().findViewById(R.id.cb_citys_all)).isChecked());
    }
}
