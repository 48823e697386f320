/*
 * Robolectric tests for PrincipalActivity, signed in with roleId 2 through StandIn.signIn before
 * setUp builds the activity. The activity is kept in the home field and driven by this class's own
 * helpers. tab switches the bottom tab by tag and returns the fragment. click and choose act on a
 * view and then call settle, so each check sees the state left by the last reply. Expected URLs
 * are built from the HEAD or SUB prefix plus TODAY, and page reads each WebView's last loaded URL.
 */
package com.xy.manage.role.principal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.xy.manage.R;
import com.xy.manage.StandIn;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.event.ChangePageForPushEvent;
import com.xy.manage.main.ParentFragment;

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

/** The principal's home (roleId 2): each tab loads its pages and filter lists from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PrincipalActivityTest {
    // the stand-in starts (and sets school.api) before TwitterRestClient loads
    static final String API = StandIn.API.url();
    /**
     * Read once when the class loads; every expected page URL below starts with one of these two
     * prefixes.
     */
    static final String HEAD = TwitterRestClient.headmasterTable, SUB = TwitterRestClient.submasterTable;
    /**
     * ISO yyyy-MM-dd form from LocalDate.toString, taken once per test instance and compared with
     * the pages' startDate, endDate and date values.
     */
    static final String TODAY = LocalDate.now().toString();
    /**
     * The activity under test, rebuilt in setUp for every test.
     */
    PrincipalActivity home;

    @Before
    public void setUp() throws Exception {
        // reset comes first so the sign-in and the activity below start from fresh StandIn state.
        StandIn.reset();
        // signed in as LoginActivity.toMain leaves it
        StandIn.signIn("roleId", "2");
        // setup() takes the activity through create, start and resume; settle then lets its first
        // replies arrive before any test runs.
        home = Robolectric.buildActivity(PrincipalActivity.class).setup().get();
        settle();
    }

    /** Opens the bottom tab and waits until its school list (全区 and the city's schools) has come. */
    @SuppressWarnings("unchecked")
    <T extends Fragment> T tab(String tag) {
        // The first switch to a tag creates its fragment; settle lets its requests finish before
        // the fragment is looked up by the same tag.
        home.mFragmentTabHost.setCurrentTabByTag(tag);
        settle();
        // The cast is unchecked, so a tag whose fragment is not T throws ClassCastException at the
        // caller's assignment.
        T f = (T) home.getSupportFragmentManager().findFragmentByTag(tag);
        return f;
    }

    /**
     * click, choose and tab all call this after acting, so the lists and pages checked next are as
     * the last reply left them.
     */
    public static void settle() {
        StandIn.settle();
    }

    static Spinner school(Fragment f) {
        return f.getView().findViewById(R.id.schoolSpinner);
    }

    static String page(Fragment f, int webView) {
        // Reads the last URL the WebView with this id loaded, via Robolectric's shadow; it is null
        // if the view has loaded nothing.
        return shadowOf((WebView) f.getView().findViewById(webView)).getLastLoadedUrl();
    }

    static void click(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        settle();
    }

    static void choose(Spinner s, int position) {
        s.setSelection(position);
        settle();
    }

    static void assertStarts(String prefix, String url) {
        // The URL is the failure message, so a mismatch prints the whole address.
        assertTrue(url, url.startsWith(prefix));
    }

    @Test
    public void indexLoadsTheAreaThenTheChosenSchool() {
        PrincipalIndexFragment index = tab("1");
        // Tab 1 opens on the area page for cityId 1, with today as both start and end date and
        // property=-1.
        assertEquals(HEAD + "headmaster_index_tab1_new_time_first?token=token-principal&cityId=1&startDate=" + TODAY
                + "&endDate=" + TODAY + "&property=-1", page(index, R.id.releaseManagementWebView));
        // 全区 and the two schools of city 1
        assertEquals(3, school(index).getCount());
        assertEquals("第二学校", school(index).getItemAtPosition(2).toString());
        // Position 2 is 第二学校 with schoolId 2; choosing it moves the page to the SUB prefix and
        // stores schoolId 2 in the shared preferences.
        choose(school(index), 2);
        assertStarts(SUB + "submaster_index_tab1_new_time?token=token-principal&schoolId=2&", page(index, R.id.releaseManagementWebView));
        assertEquals("2", home.dataApp.getSharedPreferencesValue("schoolId"));
        click(index, R.id.interview_timetype_year);
        LocalDate now = LocalDate.now();
        // The year button sets the range from January 1 to December 31 of the current year.
        assertTrue(page(index, R.id.releaseManagementWebView).contains("&startDate=" + now.withDayOfYear(1) + "&endDate=" + now.with(TemporalAdjusters.lastDayOfYear())));
        click(index, R.id.gl_tab_btn3);
        // gl_tab_btn3 shows the assignment-deadline page, still for school 2, with a single date
        // of today.
        assertEquals(SUB + "submaster_index_tab3_new?token=token-principal&schoolId=2&date=" + TODAY + "&property=-1",
                page(index, R.id.assignmentDeadlineWebView));
    }

    @Test
    public void teachTabListsTeachersAndClassGroups() {
        PrincipalTeachFragment teach = tab("2");
        LocalDate now = LocalDate.now();
        // The teach tab opens on the current month, from its first day to its last, for school 1
        // and city 1.
        assertStarts(HEAD + "headmaster_report_tab2_1_2_new?token=token-principal&startDate=" + now.withDayOfMonth(1)
                + "&endDate=" + now.with(TemporalAdjusters.lastDayOfMonth()) + "&schoolId=1&cityId=1", page(teach, R.id.achievementsOverviewWebView));
        click(teach, R.id.btn_resultInquiry);
        // Result inquiry starts with teacherId=0 and type=1 over today's date.
        assertEquals(HEAD + "headmaster_report_tab2_2?token=token-principal&teacherId=0&startDate=" + TODAY + "&endDate=" + TODAY + "&type=1",
                page(teach, R.id.scoresearchWebView));
        // typing filters the area's teachers (their school cut from the name); a pick loads that teacher's scores
        android.widget.EditText name = teach.getView().findViewById(R.id.scoreTeacher);
        name.setText("老师1");
        ListView teachers = teach.getView().findViewById(R.id.scoreTeacherListView);
        // Typing 老师1 leaves two matches; the first is 老师11, and picking it puts teacherId=110 in
        // the URL.
        assertEquals(2, teachers.getAdapter().getCount());
        assertEquals("老师11", teachers.getAdapter().getItem(0).toString());
        // A null view is enough here; the list's item listener gets position 0 and id 0.
        teachers.performItemClick(null, 0, 0);
        assertTrue(page(teach, R.id.scoresearchWebView).contains("&teacherId=110&"));
        // a school's class groups, then one group's scores
        choose(school(teach), 1);
        click(teach, R.id.btn_resultInquiry);
        Spinner groups = teach.getView().findViewById(R.id.scoreClassGroup);
        // The groups spinner is filled by a reply, so wait until it has an adapter with 3 entries.
        StandIn.await(() -> groups.getAdapter() != null && groups.getCount() == 3);
        click(teach, R.id.classGroupRadioButton);
        choose(groups, 1);
        // The class-group radio button switches the search to groups; group position 1 gives
        // classgroupId=1 on the SUB page, with sharePaging=1.
        assertEquals(SUB + "submaster_report_tab2_2_1?token=token-principal&classgroupId=1&startDate=" + TODAY + "&endDate=" + TODAY
                + "&schoolId=1&sharePaging=1", page(teach, R.id.scoresearchWebView));
    }

    @Test
    public void pushMovesToTheEducationAndTeachTabs() {
        PrincipalEducationFragment education = tab("3");
        // Tab 3 opens on its attendance page for city 1 and school 1.
        assertStarts(HEAD + "headmaster_education_tab3_1_tab1?token=token-principal&cityId=1&schoolId=1&", page(education, R.id.attendanceWebView));
        // Switching back to tab 1 means the push event has to move the home away from the current
        // tab.
        tab("1");
        // type 2 (telephone interviews) opens tab 3 on its page, type 0 tab 2 on the open classes
        EventBus.getDefault().post(new ChangePageForPushEvent(0, 2));
        // The event is not handled at post time; moving the main looper 400 ms ahead lets it run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(education.isVisible());
        assertEquals(View.VISIBLE, education.getView().findViewById(R.id.telephoneInterview).getVisibility());
        assertStarts(HEAD + "headmaster_education_tab3_2_tab1?", page(education, R.id.telephoneInterviewWebView));
        EventBus.getDefault().post(new ChangePageForPushEvent(0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Tag "2" is the teach tab, which type 0 brings to the front with its open-class section
        // shown.
        PrincipalTeachFragment teach = (PrincipalTeachFragment) home.getSupportFragmentManager().findFragmentByTag("2");
        assertTrue(teach.isVisible());
        assertEquals(View.VISIBLE, teach.getView().findViewById(R.id.openClassStatistics).getVisibility());
        assertStarts(HEAD + "headmaster_teach_tab3?", page(teach, R.id.openClassStatisticsWebView));
    }

    @Test
    public void customTeacherListTappedBeforeItsClassGroupsCome() {
        PrincipalAdministrationFragment admin = tab("4");
        // btn4 opens the teacher-list section.
        click(admin, R.id.gl_administration_tab_btn4);
        // 自定义 right after the list opens, while its class groups are still being asked for
        admin.getView().findViewById(R.id.btn_teacherlist).performClick();
        admin.getView().findViewById(R.id.teacherCustom).performClick();
        // Nothing settles between the two clicks, so 自定义 is pressed while the class-group request
        // is still outstanding.
        settle();
        // The custom list page loads with the token alone and no filter parameters.
        assertEquals(HEAD + "headmaster_school_tab3_2_2?token=token-principal", page(admin, R.id.teacherListWebView));
    }

    @Test
    public void approvalFiltersChainAndClearingReloadsTheChanges() {
        PrincipalAdministrationFragment admin = tab("4");
        // Tab 4 opens on the change-investigation page for city 1 with property=-1.
        assertEquals(HEAD + "headmaster_administration_tab4_1?token=token-principal&cityId=1&property=-1", page(admin, R.id.changeInvestigationWebView));
        choose(school(admin), 1);
        // With school 1 chosen, btn5 opens 异动审批 and fills three boxes: class groups (kz), teachers
        // (js) and classes (bj).
        click(admin, R.id.gl_administration_tab_btn5);
        AutoCompleteTextView groups = admin.getView().findViewById(R.id.groupleader_shift_complete_kz),
                teachers = admin.getView().findViewById(R.id.groupleader_shift_complete_js),
                classes = admin.getView().findViewById(R.id.groupleader_shift_complete_bj);
        // The counts of groups and teachers are read right after, so they must already have their
        // adapters once classes has one.
        StandIn.await(() -> classes.getAdapter() != null);
        assertEquals(3, groups.getAdapter().getCount());
        assertEquals(3, teachers.getAdapter().getCount());
        // Unfiltered, teacherId, classGroupId and classId are all -1.
        assertEquals(HEAD + "headmaster_education_change_tab1?token=token-principal&schoolId=1&checkId=0&statusAll=-1&startDate=" + TODAY
                + "&endDate=" + TODAY + "&teacherId=-1&classGroupId=-1&classId=-1", page(admin, R.id.groupleader_shift_bv));
        // picking 数学课组 narrows the teachers and classes to it
        ListView list = new ListView(home);
        // A ListView holding the same adapter is passed as the listener's parent, so position 2
        // resolves to 数学课组 as a dropdown tap would.
        list.setAdapter(groups.getAdapter());
        groups.getOnItemClickListener().onItemClick(list, null, 2, 2);
        // Group 2 narrows teachers and classes to 2 entries each; the URL gets classGroupId=2
        // while the other two stay -1.
        StandIn.await(() -> teachers.getAdapter().getCount() == 2 && classes.getAdapter().getCount() == 2);
        assertEquals("数学一班", classes.getAdapter().getItem(1).toString());
        assertTrue(page(admin, R.id.groupleader_shift_bv).endsWith("&teacherId=-1&classGroupId=2&classId=-1"));
        // the change page's 清除 clears the school's change data and the page reloads
        click(admin, R.id.gl_administration_tab_btn1);
        // Gets the page's teacherindex JavaScript interface and calls it as the page would, with
        // school id 1 and name 第一学校.
        ParentFragment.JsInterface js = (ParentFragment.JsInterface) shadowOf((WebView) admin.getView().findViewById(R.id.changeInvestigationWebView))
                .getJavascriptInterface("teacherindex");
        js.returnToNormal("1", "第一学校");
        settle();
        // saveComment confirms the clearing in the dialog that returnToNormal opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.saveComment).performClick();
        // One reload of the change-investigation page marks that the clearing finished.
        StandIn.await(() -> shadowOf((WebView) admin.getView().findViewById(R.id.changeInvestigationWebView)).getReloadInvocations() == 1);
        // After clearing, record 1's state is 安全 while record 3 stays 危险.
        assertEquals("安全", StandIn.API.find("studentStates", "id", "1").get("state").getAsString());
        assertEquals("危险", StandIn.API.find("studentStates", "id", "3").get("state").getAsString());
    }
}
