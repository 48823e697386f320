/*
 * Robolectric tests for the group leader's home. Each test opens it through RoleHome.open with a
 * token, then works its tabs, buttons, spinners and side menu, and checks two things: the URLs its
 * WebViews load and the teachertype value in the teachertypesp preferences. Checks that depend on
 * a reply from StandIn go through StandIn.await with a condition instead of asserting at once. The
 * last test also starts at TeacherMainActivity and follows the started-activity intents both ways
 * between the two homes.
 */
package com.xy.manage.role.groupleader;

import static com.xy.manage.role.RoleHome.awaitEntries;
import static com.xy.manage.role.RoleHome.open;
import static com.xy.manage.role.RoleHome.pick;
import static com.xy.manage.role.RoleHome.tab;
import static com.xy.manage.role.RoleHome.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import com.xy.manage.R;
import com.xy.manage.StandIn;
import com.xy.manage.role.teacher.TeacherMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class GroupLeaderHomeTest {

    /**
     * JUnit runs this before every test method, so each test begins from the state StandIn.reset()
     * sets up.
     */
    @Before
    public void setUp() {
        StandIn.reset();
    }

    /** Each tab opens on its first page; the 异动审批 tab carries the stand-in's pending count. */
    @Test
    public void tabsOpenTheirPagesAndCountApprovals() throws Exception {
        // open starts the activity with this token, which reappears as token=token-teacher in
        // every URL checked below.
        GroupLeaderMainActivity a = open(GroupLeaderMainActivity.class, "token-teacher");
        // The default of 0 is the teacher home's value, so if this home never wrote teachertype 1
        // the check would fail.
        assertEquals(1, a.getSharedPreferences("teachertypesp", Context.MODE_PRIVATE).getInt("teachertype", 0));
        // The tab spec tagged "4" is the 异动审批 tab, and its indicator view holds the tv_new_msg
        // badge.
        ShadowTabHost.ShadowTabSpec tab4 = Shadow.extract(shadowOf(a.mFragmentTabHost).getSpecByTag("4"));
        TextView badge = tab4.getIndicatorAsView().findViewById(R.id.tv_new_msg);
        // Waits for the badge to turn visible before reading it, since its text of 2 is only set
        // once the count has come.
        StandIn.await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());

        // Tab 0's page is loaded by the time open returns, so this URL is asserted directly rather
        // than awaited.
        assertTrue(url(tab(a, 0).view.findViewById(R.id.releaseManagementWebView)).contains("groupLeader101/table/groupLeader_index_tab1_New?token=token-teacher&schoolId=1&"));
        View teach = tab(a, 1).view;
        // Tabs 1 and 2 load their pages after being switched to, so their URLs are awaited.
        StandIn.await(() -> url(teach.findViewById(R.id.scoreAnalysisWebView)).contains("groupLeader_teach_tab2_1_new?token=token-teacher&startDate="));
        View education = tab(a, 2).view;
        StandIn.await(() -> url(education.findViewById(R.id.attendanceWebView)).contains("groupLeader_teach_tab3_1?token=token-teacher&schoolId=1&"));
        // The roll-call button reloads the same attendanceWebView with the tab3_1_2 page during
        // the click, so no wait is needed.
        education.findViewById(R.id.groupleader_shift_rollcallmanage_btn).performClick();
        assertTrue(url(education.findViewById(R.id.attendanceWebView)).contains("groupLeader_teach_tab3_1_2?"));
        // The start-date field opens a date picker dialog instead of loading a page.
        education.findViewById(R.id.groupleader_rollcall_manage_startdate).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** 班级列表 and 异动审批 filter by the stand-in's teachers and the leader's classes. */
    @Test
    public void administrationFiltersComeFromTheStandIn() throws Exception {
        GroupLeaderMainActivity a = open(GroupLeaderMainActivity.class, "token-teacher");
        View admin = tab(a, 3).view;
        Spinner classes = admin.findViewById(R.id.groupleader_shift_notreviewed_classes_spinner);
        // The spinner gets its adapter only once the classes have come; it then has 3 entries, and
        // entry 2, 启蒙B2班, has id 102.
        StandIn.await(() -> classes.getAdapter() != null);
        assertEquals(3, classes.getAdapter().getCount());
        assertEquals("启蒙B2班", classes.getAdapter().getItem(2).toString());

        admin.findViewById(R.id.gl_administration_tab_btn4).performClick();
        // 异动审批 first loads with checkId=0, statusAll=-1 and classId=-1, before any class is
        // chosen.
        assertTrue(url(admin.findViewById(R.id.groupleader_shift_bv)).contains("groupLeader_education_change_tab1?checkId=0&token=token-teacher&statusAll=-1&classId=-1"));
        // tv_sh_msg shows the pending count, 2, the same number as the tab badge in the first
        // test.
        StandIn.await(() -> "2".contentEquals(((TextView) admin.findViewById(R.id.tv_sh_msg)).getText()));
        // Selecting position 2 (启蒙B2班, id 102) reloads the page, so the URL ends with classId=102.
        classes.setSelection(2);
        StandIn.await(() -> url(admin.findViewById(R.id.groupleader_shift_bv)).endsWith("&classId=102"));

        admin.findViewById(R.id.gl_administration_tab_btn2).performClick();
        admin.findViewById(R.id.btn_classlist).performClick();
        AutoCompleteTextView teachers = admin.findViewById(R.id.act_classlist_teachers);
        // Waits for 3 teacher entries, then picks entry 2, whose id 201 shows as teacherId in the
        // class-list URL.
        awaitEntries(teachers, 3);
        pick(teachers, 2);
        assertTrue(url(admin.findViewById(R.id.classlistWebView)).contains("groupLeader_administration_tab4_2_2?token=token-teacher&teacherId=201&"));
    }

    /** The side menu's 切换身份 goes from the teacher's home to the group leader's and back; teachertypesp follows. */
    @Test
    public void teacherAndGroupLeaderHomesSwitchBothWays() throws Exception {
        // Starting as a teacher, teachertype is 0; teacherType reads with default -1, so an
        // unwritten value cannot pass as 0.
        TeacherMainActivity teacher = open(TeacherMainActivity.class, "token-teacher");
        assertEquals(0, teacherType(teacher));
        // ll_case2 starts the group leader home and finishes the teacher home, as the next three
        // checks show.
        teacher.findViewById(R.id.ll_case2).performClick();
        Intent next = shadowOf(teacher).getNextStartedActivity();
        assertEquals(GroupLeaderMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(teacher.isFinishing());

        // Builds the group leader home from the captured intent so it gets that intent's extras.
        GroupLeaderMainActivity leader = Robolectric.buildActivity(GroupLeaderMainActivity.class, next).setup().get();
        assertEquals(1, teacherType(leader));
        // menuItem searches the drawer dl for the visible, clickable 切换身份 entry; if none matches
        // it returns null and performClick throws NullPointerException.
        menuItem(leader.findViewById(R.id.dl), "切换身份").performClick();
        next = shadowOf(leader).getNextStartedActivity();
        assertEquals(TeacherMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(leader.isFinishing());
        Robolectric.buildActivity(TeacherMainActivity.class, next).setup();
        // teachertype is back to 0 once the teacher home is built; reading it through leader's
        // context works because preferences of a given name are shared by the whole app.
        assertEquals(0, teacherType(leader));
    }

    private static int teacherType(Context c) {
        return c.getSharedPreferences("teachertypesp", Context.MODE_PRIVATE).getInt("teachertype", -1);
    }

    /** The shown, tappable side-menu entry with the given text. */
    private static View menuItem(View v, String text) {
        // Depth-first search; a view that is not VISIBLE is skipped with its whole subtree, so
        // hidden entries never match.
        if (v.getVisibility() != View.VISIBLE) return null;
        // Only a clickable TextView whose text equals the given text exactly counts as a match.
        if (v instanceof TextView && v.isClickable() && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = menuItem(((ViewGroup) v).getChildAt(i), text);
                // The first match in child order is returned.
                if (found != null) return found;
            }
        }
        return null;
    }
}
