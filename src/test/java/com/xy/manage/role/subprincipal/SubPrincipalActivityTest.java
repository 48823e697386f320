/*
 * Robolectric tests drive SubPrincipalActivity, signed in as the roleId 3 account on StandIn's
 * data. They check what its four tabs load: WebView URLs, spinner and list contents, and the
 * pending-approval badge. Each test resets StandIn, signs in and builds a fresh activity. Helpers
 * switch tabs by tag, click views and wait, while server answers arrive asynchronously and are
 * polled with StandIn.await. URLs are compared as whole strings or prefixes, so the order of query
 * parameters is part of what is tested. One test follows the identity switch into
 * TeacherMainActivity.
 */
package com.xy.manage.role.subprincipal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.xy.manage.R;
import com.xy.manage.StandIn;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.event.ChangePageForPushEvent;
import com.xy.manage.role.principal.PrincipalActivityTest;
import com.xy.manage.role.teacher.TeacherMainActivity;

import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The sub-principal's home (roleId 3): its own school's pages and lists, and the approval count. */
@RunWith(RobolectricTestRunner.class)
public class SubPrincipalActivityTest {
    // the stand-in starts (and sets school.api) before TwitterRestClient loads
    static final String API = StandIn.API.url();
    /**
     * Prefix that every expected sub-principal page URL below starts with.
     */
    static final String SUB = TwitterRestClient.submasterTable;
    /**
     * LocalDate.toString gives the yyyy-MM-dd form the pages carry in startDate and endDate. The
     * value is fixed once, when the class loads.
     */
    static final String TODAY = LocalDate.now().toString();
    SubPrincipalActivity home;

    @Before
    public void setUp() throws Exception {
        // reset drops data changed by earlier tests, such as the approval edited below. signIn
        // comes before buildActivity because setup() runs create, start and resume in one call.
        StandIn.reset();
        StandIn.signIn("roleId", "3");
        home = Robolectric.buildActivity(SubPrincipalActivity.class).setup().get();
        idle();
    }

    static void idle() {
        // Delegates to PrincipalActivityTest.settle so both role tests wait the same way.
        PrincipalActivityTest.settle();
    }

    @SuppressWarnings("unchecked")
    <T extends Fragment> T tab(String tag) {
        // The tag names both the tab and its fragment. The idle lets the tab switch's fragment
        // transaction run before the lookup. The cast follows the caller's variable type, so
        // asking for the wrong type throws ClassCastException at the call.
        home.mFragmentTabHost.setCurrentTabByTag(tag);
        idle();
        return (T) home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static String page(Fragment f, int webView) {
        // getLastLoadedUrl is null while nothing has loaded; callers that poll early wrap it with
        // String.valueOf.
        return shadowOf((WebView) f.getView().findViewById(webView)).getLastLoadedUrl();
    }

    static void click(Fragment f, int id) {
        // Idling after the click lets posted work and answers delivered on the main looper run
        // before the test checks anything.
        f.getView().findViewById(id).performClick();
        idle();
    }

    TextView badge() {
        // Index 3 is the fourth fragment of mFragmentList. Its private mTvNewMsg is read by
        // reflection, so the field name must match exactly.
        return ReflectionHelpers.getField(home.mFragmentList.get(3), "mTvNewMsg");
    }

    @Test
    public void approvalCountShowsOnTheAdministrationTab() {
        // The activity stores identity type 2 in the "teachertypesp" preferences when it starts.
        assertEquals(2, home.getSharedPreferences("teachertypesp", Context.MODE_PRIVATE).getInt("teachertype", 0));
        // 切换身份 shows for an account that also teaches
        boolean teaches = StandIn.API.find("accounts", "roleId", "3").get("principalTeach").getAsBoolean();
        // The expected visibility follows the account's principalTeach flag, so the check holds
        // whichever way StandIn's data sets it.
        assertEquals(teaches ? View.VISIBLE : View.GONE, home.findViewById(R.id.ll_case2).getVisibility());
        // two transfers of school 1 wait for approval
        StandIn.await(() -> badge().getVisibility() == View.VISIBLE);
        assertEquals("2", badge().getText().toString());
        // one is approved: the next tab change counts again
        StandIn.API.find("changeApprovals", "id", "1").addProperty("checkId", 1);
        // Switching to tab "2" is what triggers the recount, which now finds one pending approval.
        tab("2");
        StandIn.await(() -> "1".equals(badge().getText().toString()));
        // Tag "4" is the administration tab; its own count view must agree with the badge.
        SubPrincipalAdministrationFragment admin = tab("4");
        TextView inFragment = admin.getView().findViewById(R.id.tv_sh_msg);
        StandIn.await(() -> "1".equals(inFragment.getText().toString()));
        assertEquals(View.VISIBLE, inFragment.getVisibility());

        // 切换身份 opens the teacher home on the classes the sub-principal teaches
        home.findViewById(R.id.ll_case2).performClick();
        // The intent from getNextStartedActivity, with whatever extras the switch put in it, is
        // used to build the teacher home.
        TeacherMainActivity teacher = Robolectric.buildActivity(TeacherMainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Tab index 1 carries tag "2", which the lookup on the next lines uses.
        teacher.mFragmentTabHost.setCurrentTab(1);
        idle();
        Spinner classes = teacher.getSupportFragmentManager().findFragmentByTag("2").getView().findViewById(R.id.class_spinner1);
        assertEquals("启蒙二班", classes.getSelectedItem().toString());
    }

    @Test
    public void indexAndTeachLoadTheSchoolsPages() {
        // The home tab's report covers today at both ends, with property=-1.
        SubPrincipalIndexFragment index = tab("1");
        assertEquals(SUB + "submaster_index_tab1_new_time?token=token-subprincipal&schoolId=1&startDate=" + TODAY + "&endDate=" + TODAY
                + "&property=-1", page(index, R.id.releaseManagementWebView));
        // a push of type 0 opens the teach tab on its open classes
        EventBus.getDefault().post(new ChangePageForPushEvent(0, 0));
        // idleFor advances the clock 400 ms, so work the push handling posted with a delay also
        // runs; a plain idle would only run work already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Looked up directly instead of through tab(), because the push itself must have switched
        // the tab.
        SubPrincipalTeachFragment teach = (SubPrincipalTeachFragment) home.getSupportFragmentManager().findFragmentByTag("2");
        assertTrue(teach.isVisible());
        assertEquals(View.VISIBLE, teach.getView().findViewById(R.id.openClassStatistics).getVisibility());
        // The URL doubles as the failure message, so a mismatch shows what actually loaded.
        assertTrue(page(teach, R.id.openClassStatisticsWebView), page(teach, R.id.openClassStatisticsWebView).startsWith(SUB + "submaster_teach_tab2_1_1?"));
    }

    /** 发布管理 on the teach tab loads today's release report, the one share and export then act on. */
    @Test
    public void teachReleaseTabLoadsTheReleaseReport() {
        SubPrincipalTeachFragment teach = tab("2");
        // Button 4 on the teach tab is the release view.
        click(teach, R.id.gl_teach_tab_btn4);
        assertEquals(SUB + "submaster_index_tab1_new_time?token=token-subprincipal&schoolId=1&startDate=" + TODAY + "&endDate=" + TODAY
                + "&property=-1", page(teach, R.id.releaseManagementWebView));
        // webSowType is private and read by reflection; 8 is the value this report must leave
        // behind.
        assertEquals(8, (int) ReflectionHelpers.getField(teach, "webSowType"));
    }

    @Test
    public void rollCallDatesReloadTheirPage() {
        // Tag "3" is the education tab; its attendance page loads as soon as the tab opens.
        SubPrincipalEducationFragment education = tab("3");
        assertTrue(page(education, R.id.attendanceWebView).startsWith(SUB + "submaster_education_tab3_1?token=token-subprincipal&"));
        // The roll-call button swaps the same WebView to tab3_1_2, covering today to today.
        click(education, R.id.subprincipal_shift_rollcallmanage_btn);
        assertEquals(SUB + "submaster_teach_tab3_1_2?token=token-subprincipal&startDate=" + TODAY + "&endDate=" + TODAY + "&schoolId=1",
                page(education, R.id.attendanceWebView));
        click(education, R.id.subprincipal_rollcall_manage_startdate);
        // The latest dialog is the picker that tapping the start-date field opened.
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker year = picker.findViewById(R.id.dpv_year), month = picker.findViewById(R.id.dpv_month), day = picker.findViewById(R.id.dpv_day);
        year.setValue(2024);
        // The field text must come back zero-padded, month 3 showing as 03.
        month.setValue(3);
        day.setValue(5);
        picker.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals("2024-03-05", ((TextView) education.getView().findViewById(R.id.subprincipal_rollcall_manage_startdate)).getText().toString());
        // Only the start date changes, and the end stays TODAY. The & on both sides pins the exact
        // parameter values.
        assertTrue(page(education, R.id.attendanceWebView).contains("&startDate=2024-03-05&endDate=" + TODAY + "&"));
    }

    /** 电访统计 opens on this month's dates. */
    @Test
    public void telephoneInterviewsOpenOnThisMonth() {
        SubPrincipalEducationFragment education = tab("3");
        // Button 2 on the education tab opens the telephone-interview statistics.
        click(education, R.id.gl_education_tab_btn2);
        LocalDate now = LocalDate.now();
        // The range runs from day 1 to the month's last day; in a 30-day month, endDate ends in
        // -30.
        assertTrue(page(education, R.id.telephoneInterviewWebView), page(education, R.id.telephoneInterviewWebView)
                .contains("&startDate=" + now.withDayOfMonth(1) + "&endDate=" + now.with(TemporalAdjusters.lastDayOfMonth()) + "&timeType=0&"));
    }

    /** 未审核 tapped as 异动审批 opens, before its lists have come: the pending list loads once they come. */
    @Test
    public void pendingApprovalsTappedEarlyLoadWhenTheListsCome() {
        SubPrincipalAdministrationFragment admin = tab("4");
        // This click is not followed by an idle, so the tap on the pending button below happens
        // before the approval lists have loaded.
        admin.getView().findViewById(R.id.gl_administration_tab_btn5).performClick();
        click(admin, R.id.subprincipal_shift_notreviewed_btn);
        // String.valueOf turns a not-yet-loaded null URL into "null", so the poll keeps waiting
        // instead of throwing.
        StandIn.await(() -> String.valueOf(page(admin, R.id.subprincipal_shift_bv)).startsWith(SUB + "submaster_education_change_tab1?checkId=0&"));
    }

    @Test
    public void administrationListsComeFromTheSchool() {
        SubPrincipalAdministrationFragment admin = tab("4");
        // The administration tab opens on tab1_1 for school 1 with property=-1.
        assertEquals(SUB + "submaster_administration_tab1_1?token=token-subprincipal&schoolId=1&property=-1", page(admin, R.id.changeInvestigationWebView));
        // 异动审批: class groups of school 1, then the chosen group's classes
        click(admin, R.id.gl_administration_tab_btn5);
        Spinner groups = admin.getView().findViewById(R.id.subprincipal_shift_notreviewed_group_spinner),
                classes = admin.getView().findViewById(R.id.subprincipal_shift_notreviewed_classes_spinner);
        // The classes spinner gets an adapter only after the group list has arrived.
        StandIn.await(() -> classes.getAdapter() != null);
        assertEquals(3, groups.getCount());
        // Position 2 is the third group; choosing it reloads the classes spinner, which is awaited
        // to hold two entries.
        groups.setSelection(2);
        idle();
        StandIn.await(() -> classes.getCount() == 2);
        assertEquals("数学一班", classes.getItemAtPosition(1).toString());
        click(admin, R.id.subprincipal_shift_notreviewed_btn);
        // The pending list is requested with statusAll=-1 and classId=-1.
        assertTrue(page(admin, R.id.subprincipal_shift_bv).startsWith(SUB + "submaster_education_change_tab1?checkId=0&token=token-subprincipal&statusAll=-1&classId=-1"));
        // 班级列表: the school's teachers; 教师列表 自定义: the signed-in school's class groups
        click(admin, R.id.gl_administration_tab_btn2);
        // The class-list button fills the teacher autocomplete, which is awaited before its three
        // entries are counted.
        click(admin, R.id.btn_classlist);
        AutoCompleteTextView teachers = admin.getView().findViewById(R.id.act_classlist_teachers);
        StandIn.await(() -> teachers.getAdapter() != null);
        assertEquals(3, teachers.getAdapter().getCount());
        click(admin, R.id.gl_administration_tab_btn4);
        click(admin, R.id.btn_teacherlist);
        Spinner classGroups = admin.getView().findViewById(R.id.teacherClassGroupSpinner);
        StandIn.await(() -> classGroups.getAdapter() != null);
        // This class-group spinner belongs to the teacher list and holds four entries, unlike the
        // three in the approval spinner above.
        assertEquals(4, classGroups.getCount());
        click(admin, R.id.teacherCustom);
        // The custom view loads tab3_2_2 for the signed-in school.
        assertTrue(page(admin, R.id.teacherListWebView).startsWith(SUB + "submaster_school_tab3_2_2?token=token-subprincipal&schoolId=1"));
    }
}
