/*
 * Robolectric tests for ProvostActivity, opened with token-provost. They cover the city dialog
 * shared by its tabs, the 班级列表 teacher filter, the parent-meeting date range and the cascading
 * 异动审批 filters. The cities helper opens the dialog from a page's city button and waits for one box
 * per entry of the activity's cityList. After a save, the chosen cityIds is checked in the shared
 * preferences, on the button text and in the page URLs. Lists that fill from replies are checked
 * with awaitEntries, and pages of newly shown tabs with StandIn.await.
 */
package com.xy.manage.role.provost;

import static com.xy.manage.role.RoleHome.awaitEntries;
import static com.xy.manage.role.RoleHome.open;
import static com.xy.manage.role.RoleHome.pick;
import static com.xy.manage.role.RoleHome.tab;
import static com.xy.manage.role.RoleHome.url;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.xy.manage.R;
import com.xy.manage.StandIn;
import com.xy.manage.datepicker.DateFormatUtils;
import com.xy.manage.main.ParentFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProvostHomeTest {

    @Before
    public void setUp() {
        // Runs before every test method, so each one begins from the state StandIn.reset() sets
        // up.
        StandIn.reset();
    }

    /** The city dialog lists the stand-in's cities; a saved choice reloads the open page and reaches the other tabs. */
    @Test
    public void cityFilterReachesEveryTab() throws Exception {
        ProvostActivity a = open(ProvostActivity.class, "token-provost");
        // The dialogs below count their boxes against cityList, so wait until it is set.
        StandIn.await(() -> a.cityList != null);
        View teach = tab(a, 0).view;
        assertTrue(url(teach.findViewById(R.id.releaseManagementWebView)).contains("deans101/table/dean_index_tab1_new?token=token-provost&startDate="));

        Dialog dialog = cities(a, teach);
        FlexboxLayout boxes = dialog.findViewById(R.id.flexbox_layout);
        // Box 1 is 上海, whose id is 2.
        assertEquals("上海", ((TextView) boxes.getChildAt(1)).getText().toString());
        assertTrue(((CheckBox) dialog.findViewById(R.id.cb_citys_all)).isChecked());     // nothing saved: all
        dialog.findViewById(R.id.rl_choosecity).performClick();                          // 全国 off: every city off
        ((CheckBox) boxes.getChildAt(1)).setChecked(true);
        dialog.findViewById(R.id.saveComment).performClick();
        assertFalse(dialog.isShowing());
        // Saving closes the dialog and stores cityIds as 2, the id of 上海.
        assertEquals("2", a.dataApp.getSharedPreferencesValue("cityIds"));
        assertEquals("上海", ((TextView) teach.findViewById(R.id.btn_choosecity)).getText().toString());
        // The button shows the single city's name, and the open page reloads with cityIds=2.
        assertTrue(url(teach.findViewById(R.id.releaseManagementWebView)).contains("&cityIds=2&"));

        View education = tab(a, 1).view;
        // The education tab, opened after the save, loads with cityIds=2 without opening its own
        // dialog.
        StandIn.await(() -> url(education.findViewById(R.id.attendanceWebView)).contains("dean_education_tab3_1?token=token-provost&cityIds=2&"));

        View admin = tab(a, 2).view;
        dialog = cities(a, admin);
        boxes = dialog.findViewById(R.id.flexbox_layout);
        assertFalse(((CheckBox) dialog.findViewById(R.id.cb_citys_all)).isChecked());    // only the saved city
        // Reopening the dialog on another tab shows the saved choice, box 1 alone.
        assertTrue(((CheckBox) boxes.getChildAt(1)).isChecked());
        ((CheckBox) boxes.getChildAt(2)).setChecked(true);
        dialog.findViewById(R.id.saveComment).performClick();
        // Adding box 2 saves 2,3; with more than one city the button shows the first name followed
        // by "...".
        assertEquals("上海...", ((TextView) admin.findViewById(R.id.btn_choosecity)).getText().toString());
        // The admin page reloads with both ids, joined by a comma.
        assertTrue(url(admin.findViewById(R.id.changeInvestigationWebView)).contains("&cityIds=2,3&"));
    }

    /** 班级列表: a new city clears the teacher filter, and the list reloads without that teacher. */
    @Test
    public void cityChangeClearsTheClassListTeacher() throws Exception {
        ProvostActivity a = open(ProvostActivity.class, "token-provost");
        View admin = tab(a, 2).view;
        admin.findViewById(R.id.gl_administration_tab_btn2).performClick();
        admin.findViewById(R.id.btn_classlist).performClick();
        AutoCompleteTextView teachers = admin.findViewById(R.id.act_classlist_teachers);
        // Six teachers across all cities; the picked entry 2 has id 201.
        awaitEntries(teachers, 6);
        pick(teachers, 2);                                                  // 王芳
        assertTrue(url(admin.findViewById(R.id.classlistWebView)).contains("&teacherId=201&"));

        Dialog dialog = cities(a, admin);
        dialog.findViewById(R.id.rl_choosecity).performClick();             // every city off, then 上海
        ((CheckBox) ((FlexboxLayout) dialog.findViewById(R.id.flexbox_layout)).getChildAt(1)).setChecked(true);
        dialog.findViewById(R.id.saveComment).performClick();
        String page = url(admin.findViewById(R.id.classlistWebView));
        // After the new city set, the class list reloads with cityIds=2 and teacherId=0, so the
        // earlier pick is not sent.
        assertTrue(page, page.contains("&cityIds=2&teacherId=0&"));
    }

    /** Opens the city dialog from a page's city button and waits for its boxes. */
    private static Dialog cities(ProvostActivity a, View page) {
        // a.cityList must already be set before this call, or size() below throws.
        page.findViewById(R.id.btn_choosecity).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        FlexboxLayout boxes = dialog.findViewById(R.id.flexbox_layout);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));                  // boxes come 100 ms later
        // Returns only once there is one box for each city, so callers can index the boxes
        // straight away.
        StandIn.await(() -> boxes.getChildCount() == a.cityList.size());
        return dialog;
    }

    /** The parent-meeting statistics have their own month range and date pickers. */
    @Test
    public void parentMeetingStatisticsUseTheirOwnDates() throws Exception {
        ProvostActivity a = open(ProvostActivity.class, "token-provost");
        ParentFragment education = tab(a, 1);
        // btn4 opens the parent-meeting statistics page of the education tab.
        education.view.findViewById(R.id.gl_education_tab_btn4).performClick();
        TextView start = education.view.findViewById(R.id.conditionsinterview_selected_startdate);
        TextView end = education.view.findViewById(R.id.conditionsinterview_selected_enddate);
        // Both expected dates are this month's first and last day, formatted by long2Str the same
        // way the date fields show them.
        String first = DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false);
        String last = DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false);
        assertEquals(first, start.getText().toString());
        assertEquals(last, end.getText().toString());
        // The month range is sent with timeType=0.
        assertTrue(url(education.view.findViewById(R.id.parentmeetingStatisticsWebView))
                .contains("dean_education_tab4?token=token-provost&startDate=" + first + "&endDate=" + last + "&timeType=0"));

        start.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The start field opens a date picker; it is dismissed without choosing so the year button
        // can be tried next.
        ShadowDialog.getLatestDialog().dismiss();
        education.view.findViewById(R.id.conditionsinterview_timetype_year).performClick();
        assertTrue(start.getText().toString().endsWith("-01-01"));
        // The year button moves start to January 1 and sends timeType=2.
        assertTrue(url(education.view.findViewById(R.id.parentmeetingStatisticsWebView)).contains("&timeType=2"));
    }

    /** 异动审批: the school, class group and teacher filters narrow each other from the stand-in's data. */
    @Test
    public void changeApprovalFiltersCascade() throws Exception {
        ProvostActivity a = open(ProvostActivity.class, "token-provost");
        View admin = tab(a, 2).view;
        // btn5 opens 异动审批; on this home kz holds schools, js class groups and bj teachers.
        admin.findViewById(R.id.gl_administration_tab_btn5).performClick();
        AutoCompleteTextView schools = admin.findViewById(R.id.groupleader_shift_complete_kz);
        AutoCompleteTextView groups = admin.findViewById(R.id.groupleader_shift_complete_js);
        AutoCompleteTextView teachers = admin.findViewById(R.id.groupleader_shift_complete_bj);
        // Unfiltered there are 5 schools, 5 groups and 6 teachers, and the page loads with
        // statusAll=-1.
        awaitEntries(schools, 5);
        awaitEntries(groups, 5);
        awaitEntries(teachers, 6);
        assertTrue(url(admin.findViewById(R.id.groupleader_shift_bv)).contains("dean_education_change_tab1?token=token-provost&statusAll=-1"));

        pick(schools, 2);                                                   // 海淀学校
        // Picking the school narrows groups and teachers to 2 entries each.
        awaitEntries(groups, 2);
        assertEquals("海淀启蒙课组", groups.getAdapter().getItem(1).toString());
        awaitEntries(teachers, 2);
        assertEquals("李娜", teachers.getAdapter().getItem(1).toString());
        pick(teachers, 1);
        String page = url(admin.findViewById(R.id.groupleader_shift_bv));
        // Teacher 李娜 (id 202) reloads the page with schoolId=2, classGroupId=-1 and teacherId=202.
        assertTrue(page, page.contains("&schoolId=2&classGroupId=-1&teacherId=202&checkId=0"));
        // The share view is not visible on this page.
        assertFalse(admin.findViewById(R.id.share).getVisibility() == View.VISIBLE);
    }
}
