/*
 * Drives ParentFragment's shared helpers through a small subclass hosted in a MainActivity signed
 * in with roleId 4. setUp resets StandIn, signs in, builds the home, commits the tab synchronously
 * and drains the main looper, so every test starts with the tab's views created. The tests cover
 * the date picker writing back to its field, the spinner-driven reload, the page dialog that the
 * JavaScript bridge opens and its tip bubble, and a time picker whose choice is sent into that
 * dialog's web view. Results are read through Robolectric shadows: the latest dialog, and the last
 * URL and headers a web view was given.
 */
package com.xy.manage.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.xy.manage.R;
import com.xy.manage.StandIn;
import com.xy.manage.annex.SpinnerProperty;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.common.BrowserView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** ParentFragment's own jobs, in a small tab of the kind every role builds on it, in a signed-in home. */
@RunWith(RobolectricTestRunner.class)
public class ParentFragmentTest {

    /** A role-style tab: a date field and a class-property spinner, both reloading a table page. */
    public static class PageFragment extends ParentFragment {
        /**
         * Package-private so the tests can click and read these views directly; all three are
         * assigned in onCreateView.
         */
        TextView dateField;
        Spinner propertySpinner;
        BrowserView page;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Set before any reload can run, because reload reads the token through
            // activity.dataApp.
            activity = (MainActivity) getActivity();
            LinearLayout root = new LinearLayout(getContext());
            dateField = new TextView(getContext());
            // The picker opens on this text: the first test expects year 2024, month 3 and day 5,
            // so months are shown 1-based.
            dateField.setText("2024-03-05");
            // The timestamp is ignored. The picker has already written the new date into the field
            // when this runs, so reload reads it from there: picking day 20 yields
            // startDate=2024-03-20.
            dateField.setOnClickListener(v -> showDateDatePicker(dateField, timestamp -> reload()));
            propertySpinner = new Spinner(getContext());
            // The adapter is backed by the inherited spinnerProperties list. Position 2 carries id
            // 0, so a position is not an id.
            ArrayAdapter<SpinnerProperty> adapter = new ArrayAdapter<>(getContext(), R.layout.personal_spinner, spinnerProperties);
            adapter.setDropDownViewResource(R.layout.spinner_item);
            propertySpinner.setAdapter(adapter);
            propertySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                    reload();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            page = new BrowserView(getContext());
            page.setBrowserViewClient(new BrowserView.BrowserViewClient());
            // Registered under "teacherindex", the same name under which the last test finds the
            // JsInterface on the dialog's own web view.
            page.addJavascriptInterface(new JsInterface(page), "teacherindex");
            root.addView(dateField);
            root.addView(propertySpinner);
            root.addView(page);
            view = root;
            return root;
        }

        /**
         * Builds the URL as teacherTable + page + token + startDate + classProperty id, and hands
         * it to wb_loadUrl tagged "tab". With token-teacher and 2024-03-20, the first test expects
         * host +
         * "teacher101/table/teacher_education_tab1?token=token-teacher&startDate=2024-03-20…". It
         * also expects a "version" header of "1" on that load.
         */
        void reload() {
            wb_loadUrl(page, TwitterRestClient.teacherTable + "teacher_education_tab1?token=" + activity.dataApp.getToken()
                    + "&startDate=" + dateField.getText() + "&classProperty=" + ((SpinnerProperty) propertySpinner.getSelectedItem()).getId(), "tab");
        }
    }

    PageFragment tab;

    @Before
    public void setUp() throws Exception {
        // Clears the accounts and recorded requests left by earlier tests before signing in again.
        StandIn.reset();
        // signed in as LoginActivity.toMain leaves it: the teacher's account JSON
        StandIn.signIn("roleId", "4");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab = new PageFragment();
        // commitNow runs onCreateView before setUp returns. The idle then runs work the views
        // posted, so no reload is left pending when a test starts.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the last URL given to the tab's own page, not to any dialog's web view.
     */
    private String loaded() {
        return shadowOf(tab.page).getLastLoadedUrl();
    }

    @Test
    public void pickedDateReachesTheFieldAndReloadsThePage() {
        tab.dateField.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker year = picker.findViewById(R.id.dpv_year), month = picker.findViewById(R.id.dpv_month),
                day = picker.findViewById(R.id.dpv_day);
        // opens on the field's date
        assertEquals(2024, year.getValue());
        assertEquals(3, month.getValue());
        assertEquals(5, day.getValue());
        day.setValue(20);
        picker.findViewById(R.id.tv_confirm).performClick();
        assertEquals("2024-03-20", tab.dateField.getText().toString());
        // The URL itself is the failure message, so a mismatch shows what was actually loaded.
        assertTrue(loaded(), loaded().startsWith(TwitterRestClient.host + "teacher101/table/teacher_education_tab1?token=token-teacher&startDate=2024-03-20"));
        assertEquals("1", shadowOf(tab.page).getLastAdditionalHttpHeaders().get("version"));
    }

    @Test
    public void spinnerChoiceReloadsThePage() {
        // The selection listener fires only once the looper runs, hence the idle on the next line.
        tab.propertySpinner.setSelection(2); // 留班
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loaded(), loaded().endsWith("&classProperty=0"));
    }

    @Test
    public void tipBubbleOpensOverThePageDialog() {
        // Binds a bridge to the tab, wrapping the tab's page, the way the page's scripts would
        // reach it.
        ParentFragment.JsInterface js = tab.new JsInterface(tab.page);
        // Opens a dialog whose web view (wbv_baseweb) loads host + the relative path; the first
        // argument is the dialog's title.
        js.loadWebviewForUrl("班级点名", "teacher101/table/rollcall?classId=3");
        Dialog dialog = ShadowDialog.getLatestDialog();
        BrowserView web = dialog.findViewById(R.id.wbv_baseweb);
        assertEquals(TwitterRestClient.host + "teacher101/table/rollcall?classId=3", shadowOf(web).getLastLoadedUrl());
        js.showTipsPublic("本月缺勤两次以上的学生");
        shadowOf(Looper.getMainLooper()).idle();
        // The bubble is held in a private field of ParentFragment, so it is read by reflection.
        PopupWindow bubble = ReflectionHelpers.getField(tab, "bubpop");
        assertTrue(bubble.isShowing());
        assertEquals("本月缺勤两次以上的学生", ((TextView) bubble.getContentView().findViewById(R.id.tv_bubble)).getText().toString());
    }

    @Test
    public void dateChosenFromThePageDialogGoesBackToItsPage() {
        tab.new JsInterface(tab.page).loadWebviewForUrl("补课统计", "teacher101/table/makeup?classId=3");
        BrowserView web = ShadowDialog.getLatestDialog().findViewById(R.id.wbv_baseweb);
        // Goes through the bridge that is registered on the dialog's web view, so the picked time
        // must come back to that view and not to tab.page.
        ParentFragment.JsInterface js = (ParentFragment.JsInterface) shadowOf(web).getJavascriptInterface("teacherindex");
        // The "start" tag is echoed back as the first argument of setMakeupTimeCallBack, which
        // lets the page tell start and end apart.
        js.showMakeupTimePicker("start");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String loaded = shadowOf(web).getLastLoadedUrl();
        // Only the tag and the "20" of the year are checked, so the assertion holds whatever date
        // the picker opened on.
        assertTrue(loaded, loaded.startsWith("javascript:setMakeupTimeCallBack(\"start\",\"20"));
    }
}
