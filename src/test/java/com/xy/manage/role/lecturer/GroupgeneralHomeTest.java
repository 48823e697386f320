/*
 * Robolectric tests for GroupgeneralMainActivity, opened with token-lecturer. On the first tab
 * they change 成绩分析's class filters and check both the schedule entries offered and the URL the
 * index WebView loads. The first test also opens the two other education pages and the city
 * dialog. The second checks that a picked schedule is reset to -1 when a filter changes.
 * StandIn.settle follows spinner changes, and StandIn.await is used where a single condition marks
 * the wait.
 */
package com.xy.manage.role.lecturer;

import static com.xy.manage.role.RoleHome.awaitEntries;
import static com.xy.manage.role.RoleHome.open;
import static com.xy.manage.role.RoleHome.pick;
import static com.xy.manage.role.RoleHome.tab;
import static com.xy.manage.role.RoleHome.url;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.google.android.flexbox.FlexboxLayout;
import com.xy.manage.R;
import com.xy.manage.StandIn;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GroupgeneralHomeTest {

    @Before
    public void setUp() {
        // Runs before every test method, so each one begins from the state StandIn.reset() sets
        // up.
        StandIn.reset();
    }

    /** 成绩分析's class filters narrow the stand-in's schedules; the other tabs and the city filter load their pages. */
    @Test
    public void filtersNarrowTheStandInsSchedules() throws Exception {
        GroupgeneralMainActivity a = open(GroupgeneralMainActivity.class, "token-lecturer");
        // This home stores teachertype 3 and shows the ll_case9 side-menu entry.
        assertEquals(3, a.getSharedPreferences("teachertypesp", Context.MODE_PRIVATE).getInt("teachertype", 0));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_case9).getVisibility());
        View index = tab(a, 0).view;
        AutoCompleteTextView schedules = index.findViewById(R.id.zhoushuDIV);
        // With no filter set there are 6 schedules, and the page URL carries -1 for classType,
        // classAge, classproperty and scheduleId.
        awaitEntries(schedules, 6);
        View page = index.findViewById(R.id.releaseManagementWebView);
        assertTrue(url(page).contains("groupGeneral101/table/general_index_tab1?token=token-lecturer&classType=-1&classAge=-1&classproperty=-1&scheduleId=-1&"));

        ((Spinner) index.findViewById(R.id.jieduan)).setSelection(1);           // 启蒙
        StandIn.settle();                       // it posts more than once; the last reply sets the page
        // Choosing spinner position 1 narrows the schedules from 6 to 4, with entry 2 being
        // 启蒙A第一册第2周.
        awaitEntries(schedules, 4);
        assertEquals("启蒙A第一册第2周", schedules.getAdapter().getItem(2).toString());
        pick(schedules, 2);
        // Picking that entry gives scheduleId=2, while spinner position 1 shows up as classType=0.
        assertTrue(url(page).contains("&classType=0&classAge=-1&classproperty=-1&scheduleId=2&"));

        index.findViewById(R.id.gl_education_tab_btn2).performClick();
        // btn2 shows the open-class statistics page; cityIds is empty because no city has been
        // chosen yet.
        StandIn.await(() -> url(index.findViewById(R.id.openClassStatisticsWebView)).contains("general_teach_tab_3?token=token-lecturer&schoolId=1&cityIds=&startDate="));
        index.findViewById(R.id.gl_education_tab_btn3).performClick();
        // btn3 shows the teacher-overview page with classType=1 and the same empty cityIds.
        StandIn.await(() -> url(index.findViewById(R.id.teacherOverviewWebView)).contains("general_school_tab3_1_new?token=token-lecturer&classType=1&cityIds="));

        StandIn.settle();                       // the cities have come, and no late reply takes 教师概况 off
        index.findViewById(R.id.btn_choosecity).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        FlexboxLayout boxes = dialog.findViewById(R.id.flexbox_layout);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));                  // boxes come 100 ms later
        // After the looper has moved on, waits until there is one box for each entry of
        // a.cityList.
        StandIn.await(() -> boxes.getChildCount() == a.cityList.size());
        // Turning 全国 off clears every box, so checking box 0 alone selects city 1, and saving
        // makes the overview URL end with cityIds=1.
        dialog.findViewById(R.id.rl_choosecity).performClick();
        ((CheckBox) boxes.getChildAt(0)).setChecked(true);
        dialog.findViewById(R.id.saveComment).performClick();
        assertTrue(url(index.findViewById(R.id.teacherOverviewWebView)).endsWith("&cityIds=1"));
    }

    /** A schedule picked before a class filter changes is not sent with the new filter. */
    @Test
    public void changingAFilterDropsThePickedSchedule() throws Exception {
        GroupgeneralMainActivity a = open(GroupgeneralMainActivity.class, "token-lecturer");
        View index = tab(a, 0).view;
        AutoCompleteTextView schedules = index.findViewById(R.id.zhoushuDIV);
        awaitEntries(schedules, 6);
        pick(schedules, 2);                                                     // 启蒙A第一册第2周
        View page = index.findViewById(R.id.releaseManagementWebView);
        // The picked schedule is in the URL before any class filter changes.
        assertTrue(url(page).contains("&scheduleId=2&"));

        ((Spinner) index.findViewById(R.id.jieduan)).setSelection(1);           // 启蒙
        StandIn.settle();
        awaitEntries(schedules, 4);
        // After 启蒙 is chosen, classType becomes 0 and scheduleId falls back to -1, so the earlier
        // pick is not sent.
        assertTrue(url(page).contains("&classType=0&classAge=-1&classproperty=-1&scheduleId=-1&"));
    }
}
