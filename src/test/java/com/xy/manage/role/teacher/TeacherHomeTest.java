/*
 * Robolectric tests drive TeacherMainActivity, signed in as the roleId 4 account on StandIn's
 * data. They cover its seven tabs, publishing, deleting, commenting on and rewarding homework,
 * attendance changes, make-up lessons and date pickers. Each test opens a tab, then acts on views,
 * dialogs or the fragments' page-bridge methods, which it calls directly. It then waits with
 * StandIn.await for the asynchronous answers. Results are checked in a WebView's last loaded URL
 * or in the rows StandIn.API holds, read through table and find. Every test starts from
 * StandIn.reset and a fresh activity, so rows one test adds do not reach another.
 */
package com.xy.manage.role.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.xy.manage.R;
import com.xy.manage.StandIn;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The teacher's home, signed in as LoginActivity.toMain leaves it, on the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class TeacherHomeTest {
    TeacherMainActivity home;

    @Before
    public void setUp() throws Exception {
        // The sign-in comes before the build because setup() runs create, start and resume in one
        // call.
        StandIn.reset();
        StandIn.signIn("roleId", "4");
        home = Robolectric.buildActivity(TeacherMainActivity.class).setup().get();
        idle();
    }

    static void idle() {
        // Runs only main-looper tasks that are already due; tab() uses StandIn.settle for the
        // longer wait after a tab switch.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    <T extends Fragment> T tab(int index) {
        // Index is zero-based while fragment tags are one-based strings: index 0 finds tag "1".
        // The cast follows the caller's variable type.
        home.mFragmentTabHost.setCurrentTab(index);
        StandIn.settle();
        return (T) home.getSupportFragmentManager().findFragmentByTag(String.valueOf(index + 1));
    }

    static JsonArray table(String name) {
        // Each check calls this anew, so sizes read after an await include rows the app wrote in
        // between.
        return StandIn.API.table(name);
    }

    /** Waits for the week's homework of the first class, the home tab's opening view. */
    LinearLayout weekList(TeacherIndexFragment index) {
        LinearLayout list = index.view.findViewById(R.id.busyworkLinearLayout);
        // The first class has two homework rows in StandIn's data; the tests use row 0 as the
        // started one and row 1 as the deletable one.
        StandIn.await(() -> list.getChildCount() == 2);
        return list;
    }

    @Test
    public void everyTabOpens() {
        // Indices 0 to 6 cover all seven tabs; the failure message gives the tab's one-based
        // number.
        for (int i = 0; i < 7; i++) {
            Fragment f = tab(i);
            assertNotNull("tab " + (i + 1), f.getView());
        }
    }

    @Test
    public void homeworkListShowsTheClassesWeek() {
        TeacherIndexFragment index = tab(0);
        LinearLayout list = weekList(index);
        TextView name = list.getChildAt(0).findViewById(R.id.scheduleName);
        assertEquals("（启蒙）Unit 1 Hello", name.getText().toString());
        assertEquals("任  务", ((TextView) list.getChildAt(0).findViewById(R.id.busyworkType)).getText().toString());
        // Row 0 reports one student finished.
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.finishNum)).getText().toString());
        // only homework that has not begun can be deleted
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.deleteBtn).getVisibility());
        // Row 1 has not begun, so its delete button shows.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.deleteBtn).getVisibility());
    }

    @Test
    public void publishHomeworkToTheCheckedStudents() {
        TeacherIndexFragment index = tab(0);
        // Button 2 on the home tab opens the publish form.
        index.view.findViewById(R.id.tea_tab_btn2).performClick();
        TextView begin = index.view.findViewById(R.id.classBeginTimeTxt);
        Spinner schedule = index.view.findViewById(R.id.classScheduleTxt);
        ViewGroup students = index.view.findViewById(R.id.flexbox_layout);
        // Waits until the begin time is filled, two schedules are listed and two student chips are
        // shown; settle then lets any remaining work finish.
        StandIn.await(() -> begin.getText().length() > 0 && schedule.getCount() == 2 && students.getChildCount() == 2);
        StandIn.settle();
        // tapping the begin time opens the picker at it; minute 07 is chosen
        String chosen = begin.getText().subSequence(0, 14) + "07";
        // chosen keeps the first 14 characters of the shown begin time, everything before the
        // minutes, and appends 07. That is the text the picker's minute 7 should produce.
        begin.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.dpv_minute)).setValue(7);
        picker.findViewById(R.id.tv_confirm).performClick();
        assertEquals(chosen, begin.getText().toString());
        // the class's current schedule is chosen, and it already has homework: the second prompt
        index.view.findViewById(R.id.homework_publish).performClick();
        // The first confirmation names the class being published to.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("启蒙一班", ((TextView) confirm.findViewById(R.id.className)).getText().toString());
        confirm.findViewById(R.id.saveComment).performClick();
        // The second prompt is a new dialog, so the test waits until the latest dialog is no
        // longer the first one.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != confirm);
        ShadowDialog.getLatestDialog().findViewById(R.id.saveComment).performClick();
        // Three rows means the two existing ones plus the new one, which sits at index 2.
        StandIn.await(() -> table("busyworks").size() == 3);
        JsonObject saved = table("busyworks").get(2).getAsJsonObject();
        assertEquals(201, saved.get("classesId").getAsInt());
        // Every checked student's name is followed by a comma, the last one included.
        assertEquals("Amy,Bob,", saved.get("studentNames").getAsString());
        assertEquals("（启蒙）Unit 2 Colors", saved.get("scheduleName").getAsString());
        // Seconds are added as ":00" when the begin time is saved.
        assertEquals(chosen + ":00", saved.get("beginTime").getAsString());
        StandIn.await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void removeHomeworkThatHasNotBegun() {
        TeacherIndexFragment index = tab(0);
        LinearLayout list = weekList(index);
        list.getChildAt(1).findViewById(R.id.deleteBtn).performClick();
        // saveDelete is the confirm button of the delete dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.saveDelete).performClick();
        StandIn.await(() -> list.getChildCount() == 1);
        assertEquals(1, table("busyworks").size());
        // Only row 601, the one already started, remains.
        assertEquals(601, table("busyworks").get(0).getAsJsonObject().get("id").getAsInt());
    }

    @Test
    public void commentAndRewardAStudent() {
        TeacherIndexFragment index = tab(0);
        LinearLayout list = weekList(index);
        // 评价 opens the homework's results page, which names a student to the bridge
        list.getChildAt(0).findViewById(R.id.scoreBtn).performClick();
        // The handler is called directly, as the results page would call it, with student id 402
        // and the name shown in the dialog.
        index.commentToStudentHandler(402, "Bob");
        Dialog comment = ShadowDialog.getLatestDialog();
        assertEquals("Bob", ((TextView) comment.findViewById(R.id.name)).getText().toString());
        Spinner templates = comment.findViewById(R.id.commentSpinner);
        // Templates load asynchronously; three entries are expected.
        StandIn.await(() -> templates.getCount() == 3);
        // Saving without touching the spinner posts the first template's text.
        comment.findViewById(R.id.saveComment).performClick();
        StandIn.await(() -> table("busyworkComments").size() == 1);
        JsonObject c = table("busyworkComments").get(0).getAsJsonObject();
        // Ids are stored as strings; 601 is the homework of row 0, whose score button was tapped.
        assertEquals("601", c.get("busyworkId").getAsString());
        assertEquals("402", c.get("studentId").getAsString());
        assertEquals("完成得很好，继续加油！", c.get("content").getAsString());

        // Waits for this dialog to close, so the next getLatestDialog returns the newly opened
        // one.
        StandIn.await(() -> !comment.isShowing());
        // （自定义） posts the typed text, not the template the spinner selected first
        index.commentToStudentHandler(402, "Bob");
        Dialog custom = ShadowDialog.getLatestDialog();
        Spinner choices = custom.findViewById(R.id.commentSpinner);
        StandIn.await(() -> choices.getCount() == 3);
        // Position 2 is the third entry of the spinner.
        choices.setSelection(2);
        // The idle lets the selection listener run before the text is typed, so the listener
        // cannot overwrite the typed text.
        idle();
        ((EditText) custom.findViewById(R.id.commentEditText)).setText("Bob 今天读得很流利");
        custom.findViewById(R.id.saveComment).performClick();
        StandIn.await(() -> table("busyworkComments").size() == 2);
        assertEquals("Bob 今天读得很流利", table("busyworkComments").get(1).getAsJsonObject().get("content").getAsString());
        StandIn.await(() -> !custom.isShowing());
        index.rewardToStudentHandler(402);
        Dialog reward = ShadowDialog.getLatestDialog();
        // Tapping the third star saves a point value of "3".
        reward.findViewById(R.id.star3).performClick();
        reward.findViewById(R.id.saveComment).performClick();
        StandIn.await(() -> table("pointRecords").size() == 1);
        JsonObject r = table("pointRecords").get(0).getAsJsonObject();
        assertEquals("3", r.get("point").getAsString());
        assertEquals("402", r.get("studentId").getAsString());
    }

    @Test
    public void rollCallTableAndChangingAnAttendance() {
        TeacherAttendanceFragment attendance = tab(1);
        WebView table = attendance.view.findViewById(R.id.homeworkWebView);
        // Polls past any earlier load until the URL carries classId=201.
        StandIn.await(() -> shadowOf(table).getLastLoadedUrl() != null
                && shadowOf(table).getLastLoadedUrl().contains("classId=201"));
        // The table page is requested with the teacher's token and teacherId 102.
        assertTrue(shadowOf(table).getLastLoadedUrl().contains("teacher101/table/teacher_attendance_tab1_2?token=token-teacher&teacherId=102"));
        // the 点名 statistics load once the classes arrive, before any date is picked: no id as a date
        WebView rollcall = attendance.view.findViewById(R.id.homeworkRollcallWebView);
        StandIn.await(() -> shadowOf(rollcall).getLastLoadedUrl() != null);
        // Each date slot must be empty or yyyy-MM-dd: "startDate=&endDate=&" matches, while
        // "startDate=201&" does not.
        assertTrue(shadowOf(rollcall).getLastLoadedUrl(), shadowOf(rollcall).getLastLoadedUrl()
                .matches(".*startDate=(\\d{4}-\\d{2}-\\d{2})?&endDate=(\\d{4}-\\d{2}-\\d{2})?&.*"));
        // the table page asks to change one record: 出勤 is status 1
        attendance.changeAttendance(801);
        // button1 confirms the attendance change offered by the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        StandIn.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, StandIn.API.find("attendances", "id", "801").get("status").getAsInt());
    }

    @Test
    public void offlineMakeUpLesson() {
        TeacherEducationFragment education = tab(3);
        // 901 is the makeTeacherLessons row checked below and 201 the class; idle lets the dialog
        // appear.
        education.offlineMakeUpHandler(901, 201, 0, 0, "Bob", "2026-12-05");
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        // 86,400,000 ms is 24 hours, so this is tomorrow's date in the default zone, formatted as
        // yyyy-MM-dd.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86_400_000L));
        ((TextView) d.findViewById(R.id.makeUpDate)).setText(tomorrow);
        ((Spinner) d.findViewById(R.id.makeUpBeginTime)).setSelection(10);
        ((Spinner) d.findViewById(R.id.makeUpEndTime)).setSelection(11);
        ((EditText) d.findViewById(R.id.classRoom)).setText("A101");
        // The idle delivers the spinner selections before save reads them.
        idle();
        d.findViewById(R.id.saveButton).performClick();
        // Status 1 on row 901 marks the make-up as arranged; the saved fields are checked after
        // it.
        StandIn.await(() -> StandIn.API.find("makeTeacherLessons", "id", "901").get("status").getAsInt() == 1);
        JsonObject m = StandIn.API.find("makeTeacherLessons", "id", "901");
        assertEquals(tomorrow, m.get("makeUpDate").getAsString());
        // Spinner positions 10 and 11 are saved as the hours "10:00" and "11:00".
        assertEquals("10:00", m.get("makeUpBeginTime").getAsString());
        assertEquals("11:00", m.get("makeUpEndTime").getAsString());
        assertEquals("A101", m.get("classRoom").getAsString());
    }

    @Test
    public void offlineMakeUpListsTheHomeworkOfTheClassType() {
        TeacherEducationFragment education = tab(3);
        // The same call with 1 instead of 0 as the fourth argument changes the homework types the
        // dialog lists.
        education.offlineMakeUpHandler(901, 201, 0, 1, "Bob", "2026-12-05");
        idle();
        Spinner types = ShadowDialog.getLatestDialog().findViewById(R.id.classHomeworkTypeTxt);
        assertEquals(3, types.getCount());
        assertEquals("单字句", types.getItemAtPosition(1));
    }

    @Test
    public void classSchedule() {
        TeacherScoreFragment schedule = tab(4);
        // The schedule button shows its scroll area and loads the teacher's timetable page.
        schedule.view.findViewById(R.id.classSchedule).performClick();
        WebView page = schedule.view.findViewById(R.id.classScheduleLayWebView);
        assertEquals(View.VISIBLE, schedule.view.findViewById(R.id.classScheduleLayScroll).getVisibility());
        assertTrue(shadowOf(page).getLastLoadedUrl(),
                shadowOf(page).getLastLoadedUrl().startsWith(StandIn.API.url() + "teacher101/table/teacher_schedule_tab1_1?token=token-teacher&teacherId=102"));
        // 教学进度: the schedules of the first stage and book (启蒙A, 第一册)
        schedule.view.findViewById(R.id.left_ico2).performClick();
        // settle lets the stage and book lists arrive and fill the schedule spinner.
        StandIn.settle();
        Spinner schedules = schedule.view.findViewById(R.id.scheduleSpinner);
        assertEquals(2, schedules.getCount());
        assertEquals("Unit 1 Hello", schedules.getItemAtPosition(0).toString());
    }

    @Test
    public void alertListEndDateIsPicked() {
        TeacherTeachFragment teach = tab(2);
        teach.view.findViewById(R.id.left_ico3).performClick();
        // left_ico3 opens the teach tab's third view, and alertLab then shows the alert list with
        // its date fields.
        teach.view.findViewById(R.id.alertLab).performClick();
        TextView end = teach.view.findViewById(R.id.alertEndTime);
        end.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertNotNull("the end date's picker opens", picker);
        ((NumberPicker) picker.findViewById(R.id.dpv_year)).setValue(2030);
        // Only the year is changed, so the test checks just the prefix of the field text.
        picker.findViewById(R.id.tv_confirm).performClick();
        assertTrue(end.getText().toString(), end.getText().toString().startsWith("2030-"));
        WebView list = teach.view.findViewById(R.id.alertWebView);
        // The URL must carry exactly the field's text, bounded by & on both sides.
        assertTrue(shadowOf(list).getLastLoadedUrl(), shadowOf(list).getLastLoadedUrl().contains("&endDate=" + end.getText() + "&"));
    }

    @Test
    public void pageBridgeOpensTheCommentDialog() throws Exception {
        TeacherIndexFragment index = tab(0);
        // The results page is opened first, as in the comment test, before the bridge call.
        weekList(index).getChildAt(0).findViewById(R.id.scoreBtn).performClick();
        // the WebView calls its bridge on a thread of its own, not the main one
        Thread bridge = new Thread(() -> index.commentToStudentHandler(402, "Bob"));
        bridge.start();
        // join waits until the handler returns on its own thread. idle then runs anything it
        // posted to the main looper before the dialog is looked up.
        bridge.join();
        idle();
        TextView name = ShadowDialog.getLatestDialog().findViewById(R.id.name);
        assertNotNull("the comment dialog opens", name);
        assertEquals("Bob", name.getText().toString());
    }

    @Test
    public void onlineMakeUpPageIsTheSignedInTeachers() {
        TeacherEducationFragment education = tab(3);
        // All three arguments are empty, yet the page must still carry the signed-in teacher's
        // token and id.
        education.addMakemisslessons("", "", "");
        idle();
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.aoriDetailsWebView);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("teacher_schedule_tab8_1_add?token=token-teacher&teacherId=102"));
    }

    @Test
    public void attendanceTableAsksForTheMonth() {
        TeacherAttendanceFragment attendance = tab(1);
        WebView table = attendance.view.findViewById(R.id.homeworkWebView);
        StandIn.await(() -> shadowOf(table).getLastLoadedUrl() != null
                && shadowOf(table).getLastLoadedUrl().contains("classId=201"));
        // The current month in the default zone, formatted yyyy-MM.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        // The & on both sides pins yearMonth to exactly that month.
        assertTrue(shadowOf(table).getLastLoadedUrl(), shadowOf(table).getLastLoadedUrl().contains("&yearMonth=" + month + "&"));
    }
}
