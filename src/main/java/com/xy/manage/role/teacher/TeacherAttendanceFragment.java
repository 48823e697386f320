/*
 * Teacher-side screen that switches among five panels (attendance, students, notices, class list,
 * academic reports), most of them WebViews that load server pages built from
 * TwitterRestClient.teacherTable, the session token and the current spinner or date selections.
 * onCreateView binds the views, builds the month picker, opens the attendance panel and requests
 * the teacher's classes. That response fills every class spinner and the class radio buttons, and
 * the spinners' selection listeners then trigger the page loads. Each WebView exposes this
 * fragment to page scripts as "teacherindex"; the @JavascriptInterface methods open native
 * dialogs, post edits to the server and reload the affected page. All those dialogs share the
 * single field mDialog_studentDialog001, which blocks a second dialog until the current one is
 * dismissed and nulled.
 */
package com.xy.manage.role.teacher;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.flexbox.FlexboxLayout;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xy.manage.R;
import com.xy.manage.annex.CircleImageView;
import com.xy.manage.annex.SpinnerItem;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.datepicker.CustomDatePicker;
import com.xy.manage.datepicker.DateFormatUtils;
import com.xy.manage.login.LoginActivity;
import com.xy.manage.main.MainActivity;
import com.xy.manage.main.ParentFragment;
import com.xy.manage.wxapi.WXEntryActivity;
import com.xy.manage.xxapi.WWXEnterUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One View.OnClickListener serves every menu icon, sub-tab, button and date field registered in
 * onCreateView, and onClick tells them apart by object identity. The fields view, activity, user,
 * options and webViewClient, and the helpers wb_loadUrl, toast and showDateDatePicker, are not
 * declared here, so they come from ParentFragment. Screen state such as the selected tab, the
 * share type fields and the open dialog lives in instance fields, so every method assumes it runs
 * on the UI thread or posts its work there first.
 */
public class TeacherAttendanceFragment extends ParentFragment implements View.OnClickListener {


    //班级按钮布局和学生复选框布局
    private FlexboxLayout class_flexbox_layout;
    /**
     * Holds one CheckBox per enabled student of the class picked in class_flexbox_layout, each
     * tagged with the student id. saveNotice reads the checked boxes to build the recipients.
     * After any server answer to a send other than a forced logout, the layout is emptied again.
     */
    private FlexboxLayout flexbox_layout;

    /**
     * Round avatar; onResume loads the user's headUrl into it through ImageLoader when that URL is
     * not blank.
     */
    private CircleImageView head;
    private TextView userName;

    //选择班级


    private Spinner student_spinner1;
    /**
     * Attendance-status filter with ids 0, 1 and 2. Its selected position is copied into attStatus
     * and sent as the status parameter of the attendance table page.
     */
    private Spinner attstatus_spinner;
    /**
     * Approval-status filter for the shift, suspension and recall records, with ids -1, 1, 2 and
     * 3. The id of the selected item is sent as approvalStatus by getStudentShift.
     */
    Spinner examineSpinner;
    /**
     * Record-type filter with ids -1, 0, 1 and 2. getStudentShift sends the selected id as the
     * types parameter.
     */
    Spinner shiftSpinner;
    /**
     * Class chooser for the attendance table. Unlike the notice and shift spinners it has no -1
     * entry, so every selection is a real class id.
     */
    private Spinner class_spinner1;
    /**
     * Class chooser for the notice list. Its first entry has id -1, and that id is passed on
     * unchanged as classId.
     */
    private Spinner contactSpinner;
    /**
     * Class chooser for the shift records. It starts with a -1 entry, and every change reloads
     * studentShiftWebView.
     */
    Spinner classesSpinner;


    /**
     *出勤表
     */
    private IWXAPI iwxapi;
    /**
     * Month picker opened from schedule_button. It is built once in initDatePicker, its callback
     * writes the chosen month back to schedule_button, and onDestroy releases it.
     */
    private CustomDatePicker mDatePicker;
    /**
     * Attendance table page. It is reloaded after every successful edit made through the
     * attendance dialogs, and also when closeDiagoForJs is called.
     */
    private WebView homeworkWebView;

    //点名问题统计
    private Spinner subprincipal_rollcall_statistics_type;
    /**
     * Roll-call statistics page, loaded only by rollcallStatistics.
     */
    private WebView homeworkRollcallWebView;
    /**
     * The start and end date texts are sent verbatim as startDate and endDate. Opening the
     * roll-call panel sets both to today, and picking either date reloads the statistics.
     */
    private TextView subprincipal_rollcall_statistics_startdate;
    private TextView subprincipal_rollcall_statistics_enddate;

    /**
     * Monthly attendance count page. showAttendance treats a null getUrl() as "never loaded", so
     * the counts load only on the first visit to the attendance panel.
     */
    private WebView homeworkCountWebView;
    /**
     * Its text is the month of the attendance table. getAttendanceStatistics sends it as
     * yearMonth, and createShareImage uses it in the share title.
     */
    private TextView schedule_button;
    /**
     * Heading for the monthly counts, built as year + "年" + month + "月出勤统计". createShareImage also
     * reuses it as the title when sharing the count page.
     */
    private TextView timeTextView;
    /**
     * The previous-month and next-month buttons step year and month and reload the count page
     * through lastMonth and nextMonth.
     */
    private Button leftMonthBtn;
    private Button rightMonthBtn;

    /**
     * Notice list page for the class chosen in contactSpinner, loaded by getAllNoticeWx.
     */
    private WebView messageListWebView;
    /**
     * Notice text. saveNotice rejects blank content only after it has found at least one checked
     * student.
     */
    private EditText contentEditText;
    private Button sendNotice;
    Button scoreList;

    /**
     * Comma-joined names of the checked students, rebuilt from empty on every saveNotice call.
     */
    private String names;
    /**
     * Comma-joined ids of the checked students, taken from the CheckBox tags. Its length decides
     * whether any student is selected.
     */
    private String ids;
    Button jobNotification;
    Button classNotification;
    Button classWorkNotification;

    Button messageList;
    Button sendMessage;

    /**
     * Shared by two pages: student information (getStudentAttendanceStatus) and class applications
     * (getClassApply). shareStudentType records which of the two was loaded last.
     */
    private WebView studentListWebView;
    /**
     * Shift, suspension and recall records page. getStudentShift reloads it, and closeDiagoBack
     * reloads it too while its panel is visible.
     */
    private WebView studentShiftWebView;
    private WebView classesAcademicMonthlyWebView;
    private WebView classeslistWebView;

    //二级按钮
    Button studentInfo;
    Button studentShift;
    Button classApply;

    //TabWidget
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;

    ImageView share;
    Button attendanceCount;
    Button attendanceRollcall;
    Button attendanceDetail;
    RelativeLayout homeworkCountLayout;
    RelativeLayout homeworkRollcallLayout;
    RelativeLayout homeworkDetailScroll;
    Button academicCount;
    Button academicDetail;

    //各页面布局
    ScrollView sendMessageScroll;
    RelativeLayout messageListScroll;
    RelativeLayout attendancelist;
    RelativeLayout studentlist;
    RelativeLayout contactlist;
    RelativeLayout classeslist;
    RelativeLayout classesAcademicMonthly;
    RelativeLayout studentInfoRL;

    /**
     * The one dialog slot shared by every popup in this fragment. Each popup method returns at
     * once while it is non-null, and every dismiss in this class is followed by setting it back to
     * null. If a close path skipped the nulling, no further popup could open.
     */
    private Dialog mDialog_studentDialog001;
    /**
     * Notice type sent by saveNotice: 1, 2 or 3, set by the three notice-type buttons and starting
     * at 1.
     */
    private Integer type = 1;
    /**
     * Class chosen through the class radio buttons. saveNotice sends it as classesId, and the
     * student checkboxes it reads exist only after this value has been set.
     */
    private Integer classesId;
    RelativeLayout studentListScroll;
    RelativeLayout studentShiftRL;
    /**
     * 转班、停课、召回
     */
    Button recallBtn;
    Button newShiftBtn;
    Button newSuspensionBtn;


    /**
     * Public constant of this fragment; the shown code does not read it.
     */
    public static final int REQUEST_CALL_PERMISSION = 10111;
    /**
     * Source of the display width and height that size the popup dialogs.
     */
    private WindowManager windowManager;
    /**
     * Year and month of the count page. They stay null until getNowYearMonth first sets them;
     * after that lastMonth and nextMonth step them.
     */
    private Integer year;
    private Integer month;
    /**
     * Selects the hint text and the Excel share: 1 after an academic report loads, 2 after the
     * roll-call statistics load.
     */
    private int webSowType;

    /**
     * Hint icon. It opens a bubble whose text depends on webSowType, and is shown only on the
     * roll-call and academic panels.
     */
    ImageView img_hint;
    /**
     * Excel share icon, visible on the academic report panel. It calls shareExcelForType once the
     * WeChat app is found.
     */
    ImageView shareExcel;

    /**
     * Public no-argument constructor, which Android needs to recreate the fragment.
     */
    public TeacherAttendanceFragment(){}

    /**
     * Binds views and listeners, then starts the first loads. The attendance panel is opened and
     * the class request is sent before the WebViews are configured.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigns the inherited view field. onClick compares clicks against views looked up from
        // it.
        view = inflater.inflate(R.layout.teacher_attendance, container, false);
        // The hosting activity is cast to TeacherMainActivity. Its dataApp supplies the user JSON,
        // the token and the stored preferences.
        activity = (TeacherMainActivity) getActivity();
        user = activity.dataApp.getUser_2();

        userName = (TextView) view.findViewById(R.id.userName);
        head = (CircleImageView) view.findViewById(R.id.head);
        // Kept for the popups, which size themselves from the default display.
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        //出勤表
        homeworkWebView = (WebView) view.findViewById(R.id.homeworkWebView);
        //点名问题统计
        homeworkRollcallWebView = (WebView) view.findViewById(R.id.homeworkRollcallWebView);

        //出勤汇总
        homeworkCountWebView = (WebView) view.findViewById(R.id.homeworkCountWebView);

        studentListWebView = (WebView) view.findViewById(R.id.studentListWebView);
        studentShiftRL = (RelativeLayout) view.findViewById(R.id.studentShiftRL);
        studentInfoRL = (RelativeLayout) view.findViewById(R.id.studentInfoRL);

        studentShiftWebView = (WebView) view.findViewById(R.id.studentShiftWebView);

        messageListWebView = (WebView) view.findViewById(R.id.messageListWebView);

        classeslistWebView = (WebView) view.findViewById(R.id.classeslistWebView);
        classesAcademicMonthlyWebView = (WebView) view.findViewById(R.id.classesAcademicMonthlyWebView);

        class_spinner1 = (Spinner) view.findViewById(R.id.class_spinner1);
        schedule_button = (TextView) view.findViewById(R.id.schedule_button);

        student_spinner1 = (Spinner) view.findViewById(R.id.student_spinner1);
        contactSpinner = (Spinner) view.findViewById(R.id.contactSpinner);

        attstatus_spinner = (Spinner) view.findViewById(R.id.attstatus_spinner);

        subprincipal_rollcall_statistics_startdate =  (TextView) view.findViewById(R.id.subprincipal_rollcall_statistics_startdate);
        subprincipal_rollcall_statistics_enddate =  (TextView) view.findViewById(R.id.subprincipal_rollcall_statistics_enddate);

        subprincipal_rollcall_statistics_type =  (Spinner) view.findViewById(R.id.subprincipal_rollcall_statistics_type);

        leftMonthBtn = (Button) view.findViewById(R.id.leftMonthBtn);
        rightMonthBtn = (Button) view.findViewById(R.id.rightMonthBtn);

        sendNotice = (Button) view.findViewById(R.id.sendNotice);
        contentEditText = (EditText) view.findViewById(R.id.contentEditText);
        timeTextView = (TextView) view.findViewById(R.id.timeTextView);
        jobNotification = (Button) view.findViewById(R.id.jobNotification);
        classNotification = (Button) view.findViewById(R.id.classNotification);
        classWorkNotification = (Button) view.findViewById(R.id.classWorkNotification);

        class_flexbox_layout = (FlexboxLayout) view.findViewById(R.id.class_flexbox_layout);
        flexbox_layout = (FlexboxLayout) view.findViewById(R.id.flexbox_layout);

        tv1 = (TextView) view.findViewById(R.id.attendanceLab);
        tv2 = (TextView) view.findViewById(R.id.studentsLab);
        tv3 = (TextView) view.findViewById(R.id.contactLab);
        tv4 = (TextView) view.findViewById(R.id.classLab);
        tv5 = (TextView) view.findViewById(R.id.classMonthly);

        attendanceCount = (Button) view.findViewById(R.id.attendanceCount);
        attendanceRollcall = (Button) view.findViewById(R.id.attendanceRollcall);
        attendanceDetail = (Button) view.findViewById(R.id.attendanceDetail);

        homeworkCountLayout = (RelativeLayout) view.findViewById(R.id.homeworkCountLayout);
        homeworkRollcallLayout = (RelativeLayout) view.findViewById(R.id.homeworkRollcallLayout);
        homeworkDetailScroll = (RelativeLayout) view.findViewById(R.id.homeworkDetailScroll);

        academicCount = (Button) view.findViewById(R.id.academicCount);
        academicDetail = (Button) view.findViewById(R.id.academicDetail);

        attendancelist = (RelativeLayout) view.findViewById(R.id.attendancelist);
        studentlist = (RelativeLayout) view.findViewById(R.id.studentlist);
        contactlist = (RelativeLayout) view.findViewById(R.id.contactlist);
        classeslist = (RelativeLayout) view.findViewById(R.id.classeslist);

        classesAcademicMonthly = (RelativeLayout) view.findViewById(R.id.classesAcademicMonthly);



        studentListScroll = (RelativeLayout) view.findViewById(R.id.studentListScroll);

        studentInfo = (Button) view.findViewById(R.id.studentInfo);
        studentShift = (Button) view.findViewById(R.id.studentShift);
        classApply = (Button) view.findViewById(R.id.classApply);

        recallBtn = (Button) view.findViewById(R.id.recallBtn);
        newSuspensionBtn = (Button) view.findViewById(R.id.newSuspensionBtn);
        newShiftBtn = (Button) view.findViewById(R.id.newShiftBtn);

        shiftSpinner = (Spinner) view.findViewById(R.id.shiftSpinner);
        classesSpinner = (Spinner) view.findViewById(R.id.classesSpinner);
        examineSpinner = (Spinner) view.findViewById(R.id.examineSpinner);

        sendMessageScroll = (ScrollView) view.findViewById(R.id.sendMessageScroll);
        messageListScroll = (RelativeLayout) view.findViewById(R.id.messageListScroll);
        sendMessage = (Button) view.findViewById(R.id.sendMessage);
        messageList = (Button) view.findViewById(R.id.messageList);
        scoreList = (Button) view.findViewById(R.id.scoreList);

        share = (ImageView) view.findViewById(R.id.share);
        img_hint = (ImageView) view.findViewById(R.id.img_hint);
        shareExcel = (ImageView) view.findViewById(R.id.shareExcel);

        //左侧菜单
        view.findViewById(R.id.left_ico1).setOnClickListener(this);
        // The five left-menu icons choose the panel. onClick also sets shareType from 1 to 5 for
        // them.
        view.findViewById(R.id.left_ico2).setOnClickListener(this);
        view.findViewById(R.id.left_ico3).setOnClickListener(this);
        view.findViewById(R.id.left_ico4).setOnClickListener(this);
        view.findViewById(R.id.left_ico5).setOnClickListener(this);
        /**
         * 考勤管理
         */

        recallBtn.setOnClickListener(this);
        // Buttons that open the closable server pages for a class transfer, a suspension and a
        // recall.
        newSuspensionBtn.setOnClickListener(this);
        newShiftBtn.setOnClickListener(this);

        // Sub-tabs of the attendance panel: count, roll-call and table. Each also sets
        // shareAttendanceType.
        attendanceCount.setOnClickListener(this);
        attendanceRollcall.setOnClickListener(this);
        attendanceDetail.setOnClickListener(this);
        studentInfo.setOnClickListener(this);
        studentShift.setOnClickListener(this);
        classApply.setOnClickListener(this);
        sendMessage.setOnClickListener(this);
        messageList.setOnClickListener(this);
        // Opens the month picker for the attendance table.
        schedule_button.setOnClickListener(this);
        jobNotification.setOnClickListener(this);
        classNotification.setOnClickListener(this);
        classWorkNotification.setOnClickListener(this);
        sendNotice.setOnClickListener(this);

        // Month stepping for the count page, plus the WeChat share icon.
        leftMonthBtn.setOnClickListener(this);
        rightMonthBtn.setOnClickListener(this);
        share.setOnClickListener(this);

        img_hint.setOnClickListener(this);
        shareExcel.setOnClickListener(this);
        academicCount.setOnClickListener(this);
        academicDetail.setOnClickListener(this);

        // The roll-call date fields open the parent's date picker. Its callback reruns
        // rollcallStatistics.
        subprincipal_rollcall_statistics_startdate.setOnClickListener(this);
        subprincipal_rollcall_statistics_enddate.setOnClickListener(this);

        // Builds the picker and seeds schedule_button first. The simulated click on the first menu
        // icon then opens the attendance panel, which on a first visit loads the current month's
        // counts. getClasses starts the asynchronous request whose answer fills the spinners.
        initDatePicker();
        onClick(view.findViewById(R.id.left_ico1));
        getClasses();

        // Each page WebView gets JavaScript enabled, the shared webViewClient, and this fragment
        // exposed as "teacherindex", so page scripts can call the @JavascriptInterface methods
        // below.
        homeworkCountWebView.getSettings().setJavaScriptEnabled(true);
        homeworkCountWebView.setWebViewClient(webViewClient);
        homeworkCountWebView.addJavascriptInterface(this, "teacherindex");


        homeworkRollcallWebView.getSettings().setJavaScriptEnabled(true);
        homeworkRollcallWebView.setWebViewClient(webViewClient);
        homeworkRollcallWebView.addJavascriptInterface(this, "teacherindex");

        homeworkWebView.getSettings().setJavaScriptEnabled(true);
        homeworkWebView.setWebViewClient(webViewClient);
        homeworkWebView.addJavascriptInterface(this, "teacherindex");

        studentListWebView.getSettings().setJavaScriptEnabled(true);
        studentListWebView.setWebViewClient(webViewClient);
        studentListWebView.addJavascriptInterface(this, "teacherindex");

        studentShiftWebView.getSettings().setJavaScriptEnabled(true);
        studentShiftWebView.setWebViewClient(webViewClient);
        studentShiftWebView.addJavascriptInterface(this, "teacherindex");

        /**通知管理**/
        messageListWebView.getSettings().setJavaScriptEnabled(true);
        messageListWebView.setWebViewClient(webViewClient);
        messageListWebView.addJavascriptInterface(this, "teacherindex");

        /**班级查看**/
        classeslistWebView.getSettings().setJavaScriptEnabled(true);
        classeslistWebView.setWebViewClient(webViewClient);
        classeslistWebView.addJavascriptInterface(this, "teacherindex");

        classesAcademicMonthlyWebView.getSettings().setJavaScriptEnabled(true);
        classesAcademicMonthlyWebView.setWebViewClient(webViewClient);
        classesAcademicMonthlyWebView.addJavascriptInterface(this, "teacherindex");

        return view;

    }

    /**
     * Refreshes the header on every resume from the activity's current user object. A
     * JSONException from a missing field is only printed, so the header may stay unchanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            user = activity.dataApp.getUser_2();
            userName.setText(user.getString("englishName"));
            // Loads the avatar only when headUrl is present and not blank after trimming.
            // Otherwise the view keeps whatever image it already had.
            if (user.getString("headUrl")!=null && !user.getString("headUrl").trim().equals(""))
            ImageLoader.getInstance().displayImage(user.getString("headUrl"), head, options, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 转班
     */
    public void newShift() {
        // Builds a relative path by removing TwitterRestClient.host from teacherTable, then adds
        // the page name and ?token=. For example, if teacherTable were host + "p/", the result is
        // "p/teacher_attendance_tab2_3_pop1?token=…". The parent's JsInterface opens that path in
        // a closable web view.
        new ParentFragment.JsInterface().loadCanCloseWebview(
                "申请转班",
                TwitterRestClient.teacherTable.replace(TwitterRestClient.host, "") + "teacher_attendance_tab2_3_pop1" + "?token=" + activity.dataApp.getToken());

    }

    //申请停课
    public void newSuspension() {
        // Same path scheme as newShift, but for the suspension page.
        new ParentFragment.JsInterface().loadCanCloseWebview(
                "申请停课",
                TwitterRestClient.teacherTable.replace(TwitterRestClient.host, "") + "teacher_attendance_tab2_3_pop2" + "?token=" + activity.dataApp.getToken());

    }

    //老生召回
    public void recall() {
        // Same path scheme as newShift, but for the recall page.
        new ParentFragment.JsInterface().loadCanCloseWebview(
                "老生召回",
                TwitterRestClient.teacherTable.replace(TwitterRestClient.host, "") + "teacher_attendance_tab2_3_pop3" + "?token=" + activity.dataApp.getToken());

    }

    /***********
     * 出勤表
     *****************************/

    //查询我教授的班级
    public void getClasses() {
        // Asks the server for the teacher's classes with a single POST. Only a status-200 answer
        // populates the class-driven views. A JSONException while reading the teacher id stops the
        // request before it is sent.
        try {
            HashMap<String, String> params = new HashMap<>();
            // The teacher id comes from the user JSON on the activity cast to MainActivity, not
            // from the user field refreshed in onResume.
            params.put("teacherId", ((MainActivity) activity).user.getString("id"));
            TwitterRestClient.post(activity, "school/myClasses", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject responce) {
                    try {
                        // The response's own status field decides the outcome: 200 fills the
                        // views, 105 forces a logout, and any other value shows the server
                        // message.
                        if (responce.getInt("status") == 200) {
                            //班级按钮
                            classesForClass_flexbox_layout(responce);
                            //班级下拉框
                            classesForClass_spinner1(responce);
                            //班级查看
                            classesForClassesSpinner(responce);
                            //通知查看
                            classesForContactSpinner(responce);
                            classesForStudent_spinner1(responce);

                            // The fixed-list spinners are filled only after the class list
                            // arrives. Setting an adapter makes Android report the first item as
                            // selected once the spinner lays out, so each fill also starts its
                            // first page load.
                            classAttStatus_spinner();
                            //转班记录
                            fillShiftSpinner();
                            fillExamineSpinner();
                            //点名问题统计
                            initStatisticstypeSpinner();
                        } else if (responce.getInt("status") == 105) {
                            // Status 105 means the account signed in elsewhere.
                            loginOut();
                        } else {
                            Toast.makeText(getContext(), responce.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Type filter for the records page. Any selection, including the initial automatic one, calls
     * getStudentShift.
     */
    private void fillShiftSpinner() {
        List<SpinnerItem> listSpinner_ = new ArrayList<SpinnerItem>();
        listSpinner_.add(new SpinnerItem(-1, "全部"));
        listSpinner_.add(new SpinnerItem(0, "转班"));
        listSpinner_.add(new SpinnerItem(1, "停课"));
        listSpinner_.add(new SpinnerItem(2, "召回"));
        // attstatus_spinner is the layout for the closed spinner and spinner_item for the
        // drop-down rows. The examine, statistics and status spinners use the same pair.
        ArrayAdapter<SpinnerItem> adapter_ = new ArrayAdapter<SpinnerItem>(getContext(), R.layout.attstatus_spinner, listSpinner_);
        adapter_.setDropDownViewResource(R.layout.spinner_item);
        shiftSpinner.setAdapter(adapter_);
        shiftSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getStudentShift();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * Approval filter. Its first entry, -1, sits before the three status ids 1 to 3, and every
     * selection reloads the records.
     */
    private void fillExamineSpinner() {
        List<SpinnerItem> listSpinner_ = new ArrayList<SpinnerItem>();
        listSpinner_.add(new SpinnerItem(-1, "全部"));
        listSpinner_.add(new SpinnerItem(1, "待审核"));
        listSpinner_.add(new SpinnerItem(2, "已审核"));
        listSpinner_.add(new SpinnerItem(3, "驳回"));

        ArrayAdapter<SpinnerItem> adapter_ = new ArrayAdapter<SpinnerItem>(getContext(), R.layout.attstatus_spinner, listSpinner_);
        adapter_.setDropDownViewResource(R.layout.spinner_item);
        examineSpinner.setAdapter(adapter_);
        examineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getStudentShift();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * Roll-call type filter with ids 0, 1 and 2. Each selection reruns rollcallStatistics, which
     * also sets webSowType to 2.
     */
    private void initStatisticstypeSpinner() {
        List<SpinnerItem> listSpinner_ = new ArrayList<SpinnerItem>();
        listSpinner_.add(new SpinnerItem(0, "全部"));
        listSpinner_.add(new SpinnerItem(1, "多勤"));
        listSpinner_.add(new SpinnerItem(2, "少勤"));
        ArrayAdapter<SpinnerItem> adapter_ = new ArrayAdapter<SpinnerItem>(getContext(), R.layout.attstatus_spinner, listSpinner_);
        adapter_.setDropDownViewResource(R.layout.spinner_item);
        subprincipal_rollcall_statistics_type.setAdapter(adapter_);
        subprincipal_rollcall_statistics_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                rollcallStatistics();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * Status filter for the attendance table, from 0 to 2, sent as the status query parameter.
     */
    private int attStatus = 0;
    /**
     * Fills the status filter. Each pick stores the position and reloads the table.
     */
    private void classAttStatus_spinner() {
        List<SpinnerItem> listSpinner_ = new ArrayList<SpinnerItem>();
        listSpinner_.add(new SpinnerItem(0, "全部"));
        listSpinner_.add(new SpinnerItem(1, "出勤"));
        listSpinner_.add(new SpinnerItem(2, "缺勤"));
        ArrayAdapter<SpinnerItem> adapter_ = new ArrayAdapter<SpinnerItem>(getContext(), R.layout.attstatus_spinner, listSpinner_);
        adapter_.setDropDownViewResource(R.layout.spinner_item);
        attstatus_spinner.setAdapter(adapter_);
        attstatus_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The list order matches the ids 0, 1 and 2, so the position can stand in for the
                // id. Picking the third entry gives attStatus 2, and the URL gets &status=2.
                attStatus = position;
                getAttendanceStatistics();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * Student-info class list, built from the result array with one item per class and no "all"
     * entry. Each pick reloads the student page.
     */
    public void classesForStudent_spinner1(JSONObject responce) {
        try {
            JSONArray educations = responce.getJSONArray("result");
            List<SpinnerItem> listSpinner_ = new ArrayList<SpinnerItem>();
            for (int i = 0; i < educations.length(); i++) {
                listSpinner_.add(new SpinnerItem(educations.getJSONObject(i).getInt("id"), educations.getJSONObject(i).getString("name")));
            }
            ArrayAdapter<SpinnerItem> adapter_ = new ArrayAdapter<SpinnerItem>(getContext(), R.layout.personal_spinner, listSpinner_);
            adapter_.setDropDownViewResource(R.layout.spinner_item);
            student_spinner1.setAdapter(adapter_);
            student_spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    getStudentAttendanceStatus();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Notice-list class chooser. It is built like the student list, but with a leading -1 entry,
     * and each pick reloads the notice list.
     */
    public void classesForContactSpinner(JSONObject responce) {
        try {
            JSONArray educations = responce.getJSONArray("result");
            List<SpinnerItem> listSpinner_ = new ArrayList<SpinnerItem>();
            // The -1 entry comes first, so the initial automatic selection loads the notice list
            // with classId=-1.
            listSpinner_.add(new SpinnerItem(-1, "全部"));
            for (int i = 0; i < educations.length(); i++) {
                listSpinner_.add(new SpinnerItem(educations.getJSONObject(i).getInt("id"), educations.getJSONObject(i).getString("name")));
            }
            ArrayAdapter<SpinnerItem> adapter_ = new ArrayAdapter<SpinnerItem>(getContext(), R.layout.personal_spinner, listSpinner_);
            adapter_.setDropDownViewResource(R.layout.spinner_item);
            contactSpinner.setAdapter(adapter_);
            contactSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    getAllNoticeWx();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //出勤表的班级下拉框
    private void classesForClass_spinner1(JSONObject responce) {
        // Fills the attendance-table class list. Each pick reruns getAttendanceStatistics with the
        // new class and the current month and status.
        try {
            JSONArray educations = responce.getJSONArray("result");

            List<SpinnerItem> listSpinner_ = new ArrayList<SpinnerItem>();
            for (int i = 0; i < educations.length(); i++) {
                listSpinner_.add(new SpinnerItem(educations.getJSONObject(i).getInt("id"), educations.getJSONObject(i).getString("name")));
            }
            ArrayAdapter<SpinnerItem> adapter_ = new ArrayAdapter<SpinnerItem>(getContext(), R.layout.personal_spinner, listSpinner_);
            adapter_.setDropDownViewResource(R.layout.spinner_item);
            class_spinner1.setAdapter(adapter_);
            class_spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    getAttendanceStatistics();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //班级查看下拉
    private void classesForClassesSpinner(JSONObject responce) {
        // Fills the records class list after a -1 entry. Each pick reruns getStudentShift.
        try {
            JSONArray educations = responce.getJSONArray("result");

            List<SpinnerItem> listSpinner_ = new ArrayList<SpinnerItem>();
            listSpinner_.add(new SpinnerItem(-1, "全部"));
            for (int i = 0; i < educations.length(); i++) {
                listSpinner_.add(new SpinnerItem(educations.getJSONObject(i).getInt("id"), educations.getJSONObject(i).getString("name")));
            }
            ArrayAdapter<SpinnerItem> adapter_ = new ArrayAdapter<SpinnerItem>(getContext(), R.layout.personal_spinner, listSpinner_);
            adapter_.setDropDownViewResource(R.layout.spinner_item);
            classesSpinner.setAdapter(adapter_);
            classesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    getStudentShift();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Rebuilds the class radio buttons in the notice panel, one per class in the result array.
     * They are not in a RadioGroup, so radioButtonOnclick enforces the single choice itself.
     */
    private void classesForClass_flexbox_layout(JSONObject responce) {
        try {
            JSONArray user = responce.getJSONArray("result");
            // Clears the buttons from any earlier call first, so a repeated answer does not
            // duplicate them.
            class_flexbox_layout.removeAllViews();
            // This single LayoutParams object is assigned to every button, so all buttons share
            // one size and one set of margins.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            for (int i = 0; i < user.length(); i++) {
                RadioButton rb = new RadioButton(activity);
                // Each button is 40% of the screen width. On a display 1080 pixels wide: 1080 ×
                // 0.4 = 432 pixels.
                lp.width = new Double(dm.widthPixels * 0.4).intValue();
                lp.height = dp2px(30);
                // The class id is kept in the tag. radioButtonOnclick parses it back into
                // classesId.
                rb.setTag(user.getJSONObject(i).getInt("id"));
                rb.setText(user.getJSONObject(i).getString("name"));
                rb.setBackground(getResources().getDrawable(R.drawable.frame_raduis_button_yellow));
                rb.setTextColor(Color.parseColor("#000000"));
                rb.setTextSize(12);
                rb.setPadding(0, 0, 10, 0);
                lp.setMargins(10, 10, 10, 10);
                rb.setLayoutParams(lp);
                rb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        radioButtonOnclick(v);
                    }
                });
                class_flexbox_layout.addView(rb);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Page entry point that opens the attendance-status dialog for one attendance record. Each
     * status button posts its status code through modifyAttendance.
     */
    @JavascriptInterface
    public void changeAttendance(final int attendanceId) {
        // Bridge methods run on the WebView's background bridge thread, so the dialog work is
        // posted to the UI thread.
        activity.runOnUiThread(() -> {
        try {
            // Does nothing while another popup holds the shared slot.
            if (mDialog_studentDialog001 != null) {
                return;
            } else {
                int dialog_witdh = windowManager.getDefaultDisplay().getWidth();
                windowManager.getDefaultDisplay().getHeight();
                mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
                mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);


                View diaLogView = LayoutInflater.from(activity).inflate(
                        R.layout.changeattendance_dialog, null);
                diaLogView.findViewById(R.id.closeDialog).setOnClickListener(view -> {
                    mDialog_studentDialog001.dismiss();
                    mDialog_studentDialog001 = null;
                });
                // The buttons map to the status codes 0, 1, 4, 2, 3 and 7. button5 sends 7, not 5.
                diaLogView.findViewById(R.id.button0).setOnClickListener(view -> modifyAttendance(0, attendanceId));
                diaLogView.findViewById(R.id.button1).setOnClickListener(view -> modifyAttendance(1, attendanceId));
                diaLogView.findViewById(R.id.button4).setOnClickListener(view -> modifyAttendance(4, attendanceId));
                diaLogView.findViewById(R.id.button2).setOnClickListener(view -> modifyAttendance(2, attendanceId));
                diaLogView.findViewById(R.id.button3).setOnClickListener(view -> modifyAttendance(3, attendanceId));
                diaLogView.findViewById(R.id.button5).setOnClickListener(view -> modifyAttendance(7, attendanceId));
                mDialog_studentDialog001.setContentView(diaLogView);
                WindowManager.LayoutParams lParams = new WindowManager.LayoutParams();
                Window mWindow = mDialog_studentDialog001.getWindow();
                lParams.copyFrom(mWindow.getAttributes());
                double widthpixels = 0.90 * dialog_witdh;
                // The dialog is 90% of the display width. On a display 1080 pixels wide: 1080 ×
                // 0.9 = 972 pixels. The height is a fixed 500 pixels.
                lParams.width = (new Double(widthpixels)).intValue();
                lParams.height = 500;
                mWindow.setAttributes(lParams);
                mDialog_studentDialog001.show();
                // The dialog cannot be closed with back or an outside tap. Only its buttons
                // dismiss it and clear the slot.
                mDialog_studentDialog001.setCancelable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        });
    }

    /**
     * Posts a new status for one attendance record. On success it closes the popup and reloads the
     * attendance table. On failure it keeps the popup open and shows a network message.
     */
    private void modifyAttendance(Integer status, Integer attendanceId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", activity.dataApp.getToken());
        params.put("attendanceId", attendanceId.toString());
        params.put("status", status.toString());
        TwitterRestClient.post(activity, "student/modifyAttendance", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responce) {
                try {
                    if (responce.getInt("status") == 200) {
                        Toast.makeText(getContext(), "修改成功", Toast.LENGTH_LONG).show();
                        mDialog_studentDialog001.dismiss();
                        mDialog_studentDialog001 = null;
                        // The reload is posted through the WebView itself, so it runs on that
                        // view's thread after the current callback returns.
                        homeworkWebView.post(() -> homeworkWebView.reload());
                    } else if (responce.getInt("status") == 105) {
                        loginOut();
                    } else {
                        Toast.makeText(getContext(), responce.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // JsonHttpResponseHandler reports failures through three overloads, depending on
            // whether the error body was parsed as an object, an array or plain text. Each
            // overload here shows the same network message.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                try {
                    toast("请检查网络状况");
                    Log.e("", String.valueOf(errorResponse));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                toast("请检查网络状况");
                Log.e("", errorResponse.toString());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                toast("请检查网络状况");
                Log.e("", responseString.toString());
            }
        });
    }

    //获取老生出勤信息
    private void getAttendanceStatistics() {
        // Loads the attendance table for the selected class, month and status.
        try {
            // Returns early when the class spinner has no selection yet, for example before
            // getClasses has answered.
            if (class_spinner1 == null||class_spinner1.getSelectedItem() == null||class_spinner1.getSelectedItem().toString().equals(""))
                return;
            Integer classId = ((SpinnerItem) class_spinner1.getSelectedItem()).getId();
            // The query joins token, teacherId, classId, yearMonth taken from the schedule_button
            // text, and status from attStatus. For class 12 and status 2 the tail is
            // "&classId=12&yearMonth=<button text>&status=2".
            wb_loadUrl(homeworkWebView, TwitterRestClient.teacherTable + "teacher_attendance_tab1_2" + "?token=" + activity.dataApp.getToken() +
                    "&teacherId=" + new Integer(((MainActivity) activity).user.getString("id")) +
                    "&classId=" +  classId +
                    "&yearMonth=" +  schedule_button.getText().toString()+
                    "&status=" +  attStatus
                    , "");

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //点名问题统计
    private void rollcallStatistics() {

        try {
            // Set before the load, so the hint icon shows the roll-call formula text.
            webSowType = 2;
            // The query sends the school id, not the teacher id, together with the two date texts
            // and the id of the selected roll-call type.
            wb_loadUrl(homeworkRollcallWebView, TwitterRestClient.teacherTable + "teacher_education_tab3_3" + "?token=" + activity.dataApp.getToken() +
                            "&startDate=" + subprincipal_rollcall_statistics_startdate.getText().toString() +
                            "&endDate=" + subprincipal_rollcall_statistics_enddate.getText().toString() +
                            "&schoolId=" + new Integer(((MainActivity) activity).user.getString("schoolId")) +
                            "&attendanceType=" + ((SpinnerItem) subprincipal_rollcall_statistics_type.getSelectedItem()).getId()
                    , "点名问题统计");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 账号在其他设备登录，退出到登录页
     */
    public void loginOut() {
        // Clears the stored phone and password, so the login screen cannot reuse them. It then
        // closes this activity and opens LoginActivity.
        Toast.makeText(activity, "您的账号在另一个设备登录", Toast.LENGTH_LONG).show();
        activity.dataApp.setSharedPreferencesValue("phone", null);
        activity.dataApp.setSharedPreferencesValue("pwd", null);
        activity.finish();
        startActivity(new Intent(activity, LoginActivity.class));
    }

    //老生电话
    @JavascriptInterface
    public void callPhoneHandler(int studentId, String phoneString, final int contactType) {
        // Page entry point with two parameters for calling a student's contact. phoneString may
        // hold one or two numbers separated by commas. Tapping a number first reports the contact,
        // then starts the call.
        activity.runOnUiThread(() -> {
        try {
            if (mDialog_studentDialog001 != null) {
                return;
            } else {
                int dialog_witdh = windowManager.getDefaultDisplay().getWidth();
                windowManager.getDefaultDisplay().getHeight();
                mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
                mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);


                View diaLogView = LayoutInflater.from(activity).inflate(
                        R.layout.contactparent_new_dialog, null);
                // This variant shows no name, so the heading text view is hidden.
                diaLogView.findViewById(R.id.telephoneTextView).setVisibility(View.GONE);
                TextView tv_contactparent_phone1 = ((TextView) diaLogView.findViewById(R.id.tv_contactparent_phone1));
                TextView tv_contactparent_phone2 = ((TextView) diaLogView.findViewById(R.id.tv_contactparent_phone2));
                diaLogView.findViewById(R.id.closeDialog).setOnClickListener(view -> {
                    mDialog_studentDialog001.dismiss();
                    mDialog_studentDialog001 = null;
                });
                // Splits on commas. "111,222" gives two numbers. "111", or an empty string, gives
                // one element, and the second row is hidden.
                final String[] phones = phoneString.split(",");
                String phone1 = phones[0];
                tv_contactparent_phone1.setText(phone1);
                String phone2 = "";
                if (phones.length > 1) {
                    phone2 = phones[1];
                    tv_contactparent_phone2.setText(phone2);
                } else {
                    tv_contactparent_phone2.setVisibility(View.GONE);
                }

                tv_contactparent_phone1.setOnClickListener(view -> {
                    // This variant reports contact sub-type -1 and calls callPhone with mode 0.
                    activity.contactParent(studentId, -1, contactType);
                    activity.callPhone(phone1, 0);

                    mDialog_studentDialog001.dismiss();
                    mDialog_studentDialog001 = null;
                });
                String finalPhone = phone2;
                tv_contactparent_phone2.setOnClickListener(view -> {
                    activity.contactParent(studentId, -1, contactType);
                    activity.callPhone(finalPhone, 0);

                    mDialog_studentDialog001.dismiss();
                    mDialog_studentDialog001 = null;
                });
                mDialog_studentDialog001.setContentView(diaLogView);
                WindowManager.LayoutParams lParams = new WindowManager.LayoutParams();
                Window mWindow = mDialog_studentDialog001.getWindow();
                lParams.copyFrom(mWindow.getAttributes());
                double widthpixels = 0.90 * dialog_witdh;
                lParams.width = (new Double(widthpixels)).intValue();
                lParams.height = 500;
                mWindow.setAttributes(lParams);
                mDialog_studentDialog001.show();
                mDialog_studentDialog001.setCancelable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        });
    }
    /**
     * Page entry point with six parameters. It also shows the name and reports the sub-type and
     * the lesson id before calling with mode 1.
     */
    @JavascriptInterface
    public void callPhoneHandler(final int studentId, String name, String phoneString, final int contactType, final int contactSubType, int lessonsId) {
        activity.runOnUiThread(() -> {
        try {
            if (mDialog_studentDialog001 != null) {
                return;
            } else {
                int dialog_witdh = windowManager.getDefaultDisplay().getWidth();
                windowManager.getDefaultDisplay().getHeight();
                mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
                mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);


                View diaLogView = LayoutInflater.from(activity).inflate(
                        R.layout.contactparent_new_dialog, null);
                ((TextView)diaLogView.findViewById(R.id.telephoneTextView)).setText(""+name);
                TextView tv_contactparent_phone1 = ((TextView) diaLogView.findViewById(R.id.tv_contactparent_phone1));
                TextView tv_contactparent_phone2 = ((TextView) diaLogView.findViewById(R.id.tv_contactparent_phone2));
                diaLogView.findViewById(R.id.closeDialog).setOnClickListener(view -> {
                    mDialog_studentDialog001.dismiss();
                    mDialog_studentDialog001 = null;
                });
                final String[] phones = phoneString.split(",");
                String phone1 = phones[0];
                tv_contactparent_phone1.setText(phone1);
                String phone2 = "";
                if (phones.length > 1) {
                    phone2 = phones[1];
                    tv_contactparent_phone2.setText(phone2);
                } else {
                    tv_contactparent_phone2.setVisibility(View.GONE);
                }

                // The order of steps is: record the contact, record the lesson id, place the call,
                // then free the dialog slot.
                tv_contactparent_phone1.setOnClickListener(view -> {
                    activity.contactParent(studentId, contactSubType, contactType);
                    activity.contactParentMaketeacherlessonsIds(lessonsId);
                    activity.callPhone(phone1, 1);
                    mDialog_studentDialog001.dismiss();
                    mDialog_studentDialog001 = null;
                });
                String finalPhone = phone2;
                tv_contactparent_phone2.setOnClickListener(view -> {
                    activity.contactParent(studentId, contactSubType, contactType);
                    activity.contactParentMaketeacherlessonsIds(lessonsId);
                    activity.callPhone(finalPhone, 1);
                    mDialog_studentDialog001.dismiss();
                    mDialog_studentDialog001 = null;
                });
                mDialog_studentDialog001.setContentView(diaLogView);
                WindowManager.LayoutParams lParams = new WindowManager.LayoutParams();
                Window mWindow = mDialog_studentDialog001.getWindow();
                lParams.copyFrom(mWindow.getAttributes());
                double widthpixels = 0.90 * dialog_witdh;
                lParams.width = (new Double(widthpixels)).intValue();
                lParams.height = 500;
                mWindow.setAttributes(lParams);
                mDialog_studentDialog001.show();
                mDialog_studentDialog001.setCancelable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        });
    }

    //设置学生状态
    @JavascriptInterface
    public void updateStatusHandler(final int studentId) {
        // Page entry point that asks to confirm a status change for one student. Saving always
        // sends status 2.
        activity.runOnUiThread(() -> {
        try {
            if (mDialog_studentDialog001 != null) {
                return;
            } else {
                int dialog_witdh = windowManager.getDefaultDisplay().getWidth();
                windowManager.getDefaultDisplay().getHeight();
                mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
                mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);


                View diaLogView = LayoutInflater.from(activity).inflate(
                        R.layout.updatestatus_dialog, null);
                diaLogView.findViewById(R.id.closeDialog).setOnClickListener(view -> {
                    mDialog_studentDialog001.dismiss();
                    mDialog_studentDialog001 = null;
                });
                // The dialog view is passed along, so the request can disable and re-enable this
                // dialog's save button.
                diaLogView.findViewById(R.id.saveComment).setOnClickListener(view -> updateStatusByStudentId(studentId, 2, diaLogView));
                diaLogView.findViewById(R.id.cancel).setOnClickListener(view -> {
                    mDialog_studentDialog001.dismiss();
                    mDialog_studentDialog001 = null;
                });
                mDialog_studentDialog001.setContentView(diaLogView);
                WindowManager.LayoutParams lParams = new WindowManager.LayoutParams();
                Window mWindow = mDialog_studentDialog001.getWindow();
                lParams.copyFrom(mWindow.getAttributes());
                double widthpixels = 0.90 * dialog_witdh;
                lParams.width = (new Double(widthpixels)).intValue();
                lParams.height = 500;
                mWindow.setAttributes(lParams);
                mDialog_studentDialog001.show();
                mDialog_studentDialog001.setCancelable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        });
    }

    //设置学生状态
    private void updateStatusByStudentId(Integer studentId, Integer status, View diaLogview) {
        // Posts status 2 for the student. The save button stays disabled from the moment of
        // sending until an answer or failure arrives, which blocks repeated taps.
        Button saveComment = (Button) diaLogview.findViewById(R.id.saveComment);
        saveComment.setEnabled(false);
        HashMap<String, String> params = new HashMap<>();
        params.put("token", activity.dataApp.getToken());
        params.put("studentId", studentId.toString());
        params.put("status", status.toString());
        TwitterRestClient.post(activity, "student/updateStatusByStudentId", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responce) {
                try {
                    if (responce.getInt("status") == 200) {
                        // 信息更改成功后，刷新页面
                        getStudentAttendanceStatus();
                        // Only a status-200 answer closes the popup. Other statuses leave it open
                        // with the server message.
                        mDialog_studentDialog001.dismiss();
                        mDialog_studentDialog001 = null;
                        Toast.makeText(getContext(), "设置成功", Toast.LENGTH_LONG).show();
                    } else if (responce.getInt("status") == 105) {
                        loginOut();
                    } else {
                        Toast.makeText(getContext(), responce.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after both success and error statuses, so the button is usable again
                // whenever the popup stays open.
                saveComment.setEnabled(true);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                saveComment.setEnabled(true);
                try {
                    toast("请检查网络状况");
                    Log.e("", String.valueOf(errorResponse));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                saveComment.setEnabled(true);
                toast("请检查网络状况");
                Log.e("", errorResponse.toString());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                saveComment.setEnabled(true);
                toast("请检查网络状况");
                Log.e("", responseString.toString());
            }


        });
    }

    //学生信息
    private void getStudentAttendanceStatus() {
        // Marks the student-info page as the one on studentListWebView, so sharing uses the
        // student-info title.
        shareStudentType = 1;
        try {
            // Posted to the UI thread because this is called from spinner listeners and from
            // network callbacks.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Skips the load when the selected item's text is empty.
                        if (student_spinner1.getSelectedItem().toString().equals(""))
                            return;
                        Integer classId = ((SpinnerItem) student_spinner1.getSelectedItem()).getId();
                        wb_loadUrl(studentListWebView, TwitterRestClient.teacherTable + "teacher_attendance_tab2_1" + "?token=" + activity.dataApp.getToken() +
                                "&teacherId=" + new Integer(((MainActivity) activity).user.getString("id")) +
                                "&classId=" + classId
                                , "");
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    //转班、停课、召回记录
    private void getStudentShift() {
        // Reloads the records page from the three filters: class, type and approval. If any of
        // them has no selection yet, the resulting exception is caught and printed, and no load
        // happens.
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Each filter's SpinnerItem id goes into the query, including -1 for the
                        // "all" entries.
                        Integer classId = ((SpinnerItem) classesSpinner.getSelectedItem()).getId();
                        Integer type = ((SpinnerItem) shiftSpinner.getSelectedItem()).getId();
                        Integer approvalStatus = ((SpinnerItem) examineSpinner.getSelectedItem()).getId();
                        wb_loadUrl(studentShiftWebView, TwitterRestClient.teacherTable + "teacher_attendance_tab2_3" + "?token=" + activity.dataApp.getToken() +
                                "&types=" + type +
                                "&approvalStatus=" + approvalStatus +
                                "&classId=" + classId
                                , "");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Callback from the parent. It refreshes the records only while their panel is visible.
     */
    @Override
    public void closeDiagoBack() {
        if (studentShiftRL.getVisibility() == View.VISIBLE)
            getStudentShift();
    }

    /**
     * 修改密码
     */
    @JavascriptInterface
    public void updatePwdHandler(final int studentId) {
        // Page entry point that confirms a password reset for one student before calling
        // resetPassword.
        activity.runOnUiThread(() -> {
        try {
            if (mDialog_studentDialog001 != null) {
                return;
            } else {
                int dialog_witdh = windowManager.getDefaultDisplay().getWidth();
                windowManager.getDefaultDisplay().getHeight();
                mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
                mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);


                View diaLogView = LayoutInflater.from(activity).inflate(
                        R.layout.updatepwd_dialog, null);
                diaLogView.findViewById(R.id.closeDialog).setOnClickListener(view -> {
                    mDialog_studentDialog001.dismiss();
                    mDialog_studentDialog001 = null;
                });
                // The save button does not disable itself, so each tap posts another reset request
                // until an answer closes the popup.
                diaLogView.findViewById(R.id.saveComment).setOnClickListener(view -> resetPassword(studentId));

                diaLogView.findViewById(R.id.cancel).setOnClickListener(view -> {
                    mDialog_studentDialog001.dismiss();
                    mDialog_studentDialog001 = null;
                });
                mDialog_studentDialog001.setContentView(diaLogView);
                WindowManager.LayoutParams lParams = new WindowManager.LayoutParams();
                Window mWindow = mDialog_studentDialog001.getWindow();
                lParams.copyFrom(mWindow.getAttributes());
                double widthpixels = 0.90 * dialog_witdh;
                lParams.width = (new Double(widthpixels)).intValue();
                lParams.height = 500;
                mWindow.setAttributes(lParams);
                mDialog_studentDialog001.show();
                mDialog_studentDialog001.setCancelable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        });
    }


    //重置学生密码
    private void resetPassword(Integer studentId) {
        // Posts the reset for one student. The success message says the password became the last
        // six characters of the account.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", activity.dataApp.getToken());
        params.put("studentId", studentId.toString());
        TwitterRestClient.post(activity, "student/resetPassword", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responce) {
                try {
                    if (responce.getInt("status") == 200) {
                        mDialog_studentDialog001.dismiss();
                        mDialog_studentDialog001 = null;
                        Toast.makeText(getContext(), "密码已重置为账号后六位", Toast.LENGTH_LONG).show();
                    } else if (responce.getInt("status") == 105) {
                        loginOut();
                    } else {
                        Toast.makeText(getContext(), responce.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                try {
                    toast("请检查网络状况");
                    Log.e("", String.valueOf(errorResponse));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                toast("请检查网络状况");
                Log.e("", errorResponse.toString());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                toast("请检查网络状况");
                Log.e("", responseString.toString());
            }
        });
    }

    @JavascriptInterface
    public void shareImage(int shareTo, String url) {

    }

    /**
     * Performs the actual share for a page-built image. shareTo 1 sends scene 0 to WeChat, 2 sends
     * scene 1, and 3 sends to the enterprise client. Unlike the other bridge methods, it does not
     * switch to the UI thread.
     */
    @JavascriptInterface
    public void shareImageNew(int shareTo, String url,String userName,String title) {
        if (shareTo == 1) {
            WXEntryActivity.weChatShare(0, url, activity, userName,title);
        } else if (shareTo == 2) {
            WXEntryActivity.weChatShare(1, url, activity, userName,title);
        }else if(shareTo==3){
            WWXEnterUtils.wweChatShare(getContext(), url, title);
        }
        // Closes the share dialog, if one is showing, after handing off the content. Any other
        // shareTo value leaves the dialog open without sharing.
        if (mDialog_studentDialog001 != null) {
            if (mDialog_studentDialog001.isShowing()) {
                mDialog_studentDialog001.dismiss();
                mDialog_studentDialog001 = null;
            }
        }
    }

    /**
     * Dispatches by comparing the clicked view with each known view. The menu icons are looked up
     * again on every click, while the others are compared with fields.
     */
    @Override
    public void onClick(View view) {
        if (view == this.view.findViewById(R.id.left_ico1)) {
            shareType = 1;
            showAttendance(this.view);
        } else if (view == this.view.findViewById(R.id.left_ico2)) {
            shareType = 2;
            showStudents(this.view);
        } else if (view == this.view.findViewById(R.id.left_ico3)) {
            shareType = 3;
            showContact(this.view);
        } else if (view == this.view.findViewById(R.id.left_ico4)) {
            shareType = 4;
            showClassList(this.view);
        } else if (view == this.view.findViewById(R.id.left_ico5)) {
            shareType = 5;
            showClassMonthly(this.view);
        } else if (view == attendanceCount) {
            // Records which attendance sub-tab is active: 1 for count, 2 for table, 3 for
            // roll-call. createShareImage picks its WebView from this value.
            shareAttendanceType = 1;
            showAttendanceCount(this.view);
        } else if (view == attendanceDetail) {
            shareAttendanceType = 2;
            showAttendanceTable(this.view);
        } else if (view == attendanceRollcall) {
            shareAttendanceType = 3;
            showAttendanceRollcall(this.view);
        } else if (view == academicCount) {
            shareAcademicType = 1;
            showAcademicCount(this.view);
        } else if (view == academicDetail) {
            shareAcademicType = 2;
            showAcademicDetail(this.view);
        } else if (view == studentInfo) {
            //学生信息
            showStudentInfo();
        } else if (view == studentShift) {
            //学生休课
            showStudentShift();
        } else if (view == classApply) {
            //进班申请
            showClassApply();
        } else if (view == newShiftBtn) {
            //转班
            newShift();
        } else if (view == newSuspensionBtn) {
            //停课申请
            newSuspension();
        } else if (view == recallBtn) {
            //召回申请
            recall();
        } else if (view == sendMessage) {
            //通知管理
            shareAcademicType = 1;
            // shareAcademicType is shared with the academic report tabs. Here 1 means the send
            // form and 2 means the notice list.
            showSendMessage(this.view);
        } else if (view == messageList) {
            //通知列表
            shareAcademicType = 2;
            showMessageList(this.view);
        } else if (view == schedule_button) {
            // The month text gets "-01" appended before it is passed as the picker's initial
            // value.
            mDatePicker.show(schedule_button.getText().toString()+"-01");
        } else if (view == subprincipal_rollcall_statistics_startdate ) {
            // After a date is picked, the statistics reload with both current date texts.
            showDateDatePicker(subprincipal_rollcall_statistics_startdate, time -> rollcallStatistics());
        } else if (view == subprincipal_rollcall_statistics_enddate) {
            showDateDatePicker(subprincipal_rollcall_statistics_enddate, time -> rollcallStatistics());
        } else if (view == leftMonthBtn) {
            lastMonth();

        } else if (view == rightMonthBtn) {
            nextMonth();

        } else if (view == jobNotification) {
            showJobNotification(view);

        } else if (view == classNotification) {
            showClassNotification(view);

        } else if (view == classWorkNotification) {
            showClassWorkNotification(view);

        } else if (view == sendNotice) {
            //发布通知
            saveNotice(view);

    } else if (view == share) {

        // Creates and registers the WeChat API object on every click. The share dialog opens only
        // when the client app is installed.
        iwxapi = WXAPIFactory.createWXAPI(getContext(), "WECHAT_APP_ID", false);
        iwxapi.registerApp("WECHAT_APP_ID");
        if (!iwxapi.isWXAppInstalled()) {
            Toast.makeText(activity, "您还未安装微信客户端",
                    Toast.LENGTH_SHORT).show();
        } else {
            showWeChatShare(view);
        }
    } else if (view == img_hint) {
        // webSowType 1 shows the report-hours hint and 2 shows the roll-call formula hint. Any
        // other value shows nothing.
        if (webSowType == 1) {
            onBubbleOnClick(activity, view, "[课时]：上课人次（单位小时）");
        } else if (webSowType == 2) {
            onBubbleOnClick(activity, view, "[少勤]：点名人次<实勤人次+试听+插补\n[多勤]：点名人次>实勤人次+试听+插补\n[会服比率]：会服点名人次/（应勤人次+试听+插补）\n[出勤率]：实勤人次/应勤人次\n[总出勤率]：实勤人次+试听+插补+提前插补/应勤人次-线上+试听+插补");
        }
    } else if (view == shareExcel) {

        iwxapi = WXAPIFactory.createWXAPI(getContext(), "WECHAT_APP_ID", false);
        iwxapi.registerApp("WECHAT_APP_ID");
        if (!iwxapi.isWXAppInstalled()) {
            Toast.makeText(activity, "您还未安装微信客户端",
                    Toast.LENGTH_SHORT).show();
        } else {
            // Passes webSowType along. shareExcelForType itself chooses the report from shareType
            // and shareAcademicType.
            shareExcelForType(webSowType);
        }
    }
}
    /**
     * Highlights the third menu label and shows only the notice panel. All three share and hint
     * icons are hidden here.
     */
    public void showContact(View view){
        tv1.setBackgroundColor(Color.parseColor("#00000000"));
        tv1.setTextColor(Color.parseColor("#818181"));
        tv2.setBackgroundColor(Color.parseColor("#00000000"));
        tv2.setTextColor(Color.parseColor("#818181"));
        tv3.setBackgroundColor(Color.parseColor("#00b3f0"));
        tv3.setTextColor(Color.parseColor("#ffffff"));
        tv4.setBackgroundColor(Color.parseColor("#00000000"));
        tv4.setTextColor(Color.parseColor("#818181"));
        tv5.setBackgroundColor(Color.parseColor("#00000000"));
        tv5.setTextColor(Color.parseColor("#818181"));
        // Exactly one of the five panels is left visible. The other show methods repeat this
        // pattern with their own panel.
        attendancelist.setVisibility(View.GONE);
        studentlist.setVisibility(View.GONE);
        contactlist.setVisibility(View.VISIBLE);
        classeslist.setVisibility(View.GONE);
        classesAcademicMonthly.setVisibility(View.GONE);

        share.setVisibility(View.GONE);
        img_hint.setVisibility(View.GONE);
        shareExcel.setVisibility(View.GONE);
    }

        /**
         * Opens the student panel on its info sub-tab, with the class spinner shown, and reloads
         * the student list.
         */
        public void showStudents(View view) {
            tv1.setBackgroundColor(Color.parseColor("#00000000"));
            tv1.setTextColor(Color.parseColor("#818181"));
            tv2.setBackgroundColor(Color.parseColor("#00b3f0"));
            tv2.setTextColor(Color.parseColor("#ffffff"));
            tv3.setBackgroundColor(Color.parseColor("#00000000"));
            tv3.setTextColor(Color.parseColor("#818181"));
            tv4.setBackgroundColor(Color.parseColor("#00000000"));
            tv4.setTextColor(Color.parseColor("#818181"));
            tv5.setBackgroundColor(Color.parseColor("#00000000"));
            tv5.setTextColor(Color.parseColor("#818181"));

            studentInfo.setBackground(getResources().getDrawable(R.mipmap.tablabel_));
            classApply.setBackground(null);
            studentShift.setBackground(null);
            studentShiftRL.setVisibility(View.GONE);
            studentInfoRL.setVisibility(View.VISIBLE);
            student_spinner1.setVisibility(View.VISIBLE);


            attendancelist.setVisibility(View.GONE);
            studentlist.setVisibility(View.VISIBLE);
            contactlist.setVisibility(View.GONE);
            classeslist.setVisibility(View.GONE);
            classesAcademicMonthly.setVisibility(View.GONE);

            share.setVisibility(View.VISIBLE);
            img_hint.setVisibility(View.GONE);
            shareExcel.setVisibility(View.GONE);
            getStudentAttendanceStatus();
        }

        /**
         * Highlights the first label and shows the attendance panel.
         */
        public void showAttendance(View view) {
            tv1.setBackgroundColor(Color.parseColor("#00b3f0"));
            tv1.setTextColor(Color.parseColor("#ffffff"));
            tv2.setBackgroundColor(Color.parseColor("#00000000"));
            tv2.setTextColor(Color.parseColor("#818181"));
            tv3.setBackgroundColor(Color.parseColor("#00000000"));
            tv3.setTextColor(Color.parseColor("#818181"));
            tv4.setBackgroundColor(Color.parseColor("#00000000"));
            tv4.setTextColor(Color.parseColor("#818181"));
            tv5.setBackgroundColor(Color.parseColor("#00000000"));
            tv5.setTextColor(Color.parseColor("#818181"));

            attendancelist.setVisibility(View.VISIBLE);
            studentlist.setVisibility(View.GONE);
            contactlist.setVisibility(View.GONE);
            classeslist.setVisibility(View.GONE);

            classesAcademicMonthly.setVisibility(View.GONE);

            share.setVisibility(View.VISIBLE);
            img_hint.setVisibility(View.GONE);
            shareExcel.setVisibility(View.GONE);
            // Loads the month counts only when the page has never been loaded. Later visits keep
            // the page as it was.
            if(homeworkCountWebView.getUrl()==null) {
                showAttendanceCount(null);
            }
            // Resets the table's month text to the current month each time the tab is shown.
            schedule_button.setText(DateFormatUtils.long2Str02(System.currentTimeMillis()));
        }

        /**
         * Highlights the fourth label and loads the teacher's class list on every visit.
         */
        public void showClassList(View view){
            tv1.setBackgroundColor(Color.parseColor("#00000000"));
            tv1.setTextColor(Color.parseColor("#818181"));
            tv2.setBackgroundColor(Color.parseColor("#00000000"));
            tv2.setTextColor(Color.parseColor("#818181"));
            tv3.setBackgroundColor(Color.parseColor("#00000000"));
            tv3.setTextColor(Color.parseColor("#818181"));
            tv4.setBackgroundColor(Color.parseColor("#00b3f0"));
            tv4.setTextColor(Color.parseColor("#ffffff"));
            tv5.setBackgroundColor(Color.parseColor("#00000000"));
            tv5.setTextColor(Color.parseColor("#818181"));
            attendancelist.setVisibility(View.GONE);
            studentlist.setVisibility(View.GONE);
            contactlist.setVisibility(View.GONE);
            classeslist.setVisibility(View.VISIBLE);

            classesAcademicMonthly.setVisibility(View.GONE);

            share.setVisibility(View.VISIBLE);
            img_hint.setVisibility(View.GONE);
            shareExcel.setVisibility(View.GONE);
            try {
                // A JSONException from the user's id field skips the load and leaves the previous
                // page in place.
                wb_loadUrl(classeslistWebView, TwitterRestClient.teacherTable + "teacher_attendance_tab4" +
                        "?token=" + activity.dataApp.getToken() +
                        "&teacherId=" + ((MainActivity) activity).user.getString("id"), "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    /**
     * Highlights the fifth label and shows the report panel with all three icons. The monthly
     * report loads only on the first visit.
     */
    public void showClassMonthly(View view){
        tv1.setBackgroundColor(Color.parseColor("#00000000"));
        tv1.setTextColor(Color.parseColor("#818181"));
        tv2.setBackgroundColor(Color.parseColor("#00000000"));
        tv2.setTextColor(Color.parseColor("#818181"));
        tv3.setBackgroundColor(Color.parseColor("#00000000"));
        tv3.setTextColor(Color.parseColor("#818181"));
        tv4.setBackgroundColor(Color.parseColor("#00000000"));
        tv4.setTextColor(Color.parseColor("#818181"));
        tv5.setBackgroundColor(Color.parseColor("#00b3f0"));
        tv5.setTextColor(Color.parseColor("#ffffff"));
        attendancelist.setVisibility(View.GONE);
        studentlist.setVisibility(View.GONE);
        contactlist.setVisibility(View.GONE);
        classeslist.setVisibility(View.GONE);

        classesAcademicMonthly.setVisibility(View.VISIBLE);

        share.setVisibility(View.VISIBLE);
        img_hint.setVisibility(View.VISIBLE);
        shareExcel.setVisibility(View.VISIBLE);
        // A null URL means the report WebView has not loaded anything yet.
        if(classesAcademicMonthlyWebView.getUrl()==null) {
            showAcademicCount(null);
        }
    }

    /**
     * Monthly report tab. It sets webSowType to 1 for the hint and the Excel share, and reloads
     * the page with only the token.
     */
    public void showAcademicCount(View view){
        //学情月报
        academicCount.setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        academicDetail.setBackground(null);
        webSowType = 1;
        wb_loadUrl(classesAcademicMonthlyWebView, TwitterRestClient.teacherTable + "teacher_education_tab1" + "?token=" + activity.dataApp.getToken(), "学情月报");
    }

    /**
     * Quarterly report tab, loaded into the same WebView as the monthly report.
     */
    public void showAcademicDetail(View view){
        //学情季报
        academicCount.setBackground(null);
        academicDetail.setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        webSowType = 1;
        wb_loadUrl(classesAcademicMonthlyWebView, TwitterRestClient.teacherTable + "teacher_educationJi_tab1" + "?token=" + activity.dataApp.getToken(), "学情季报");
    }

    /**
     * Shows the count sub-panel and hides the other two, then resets the counts to the current
     * month through getNowYearMonth.
     */
    public void showAttendanceCount(View view){
        //出勤统计
        attendanceCount.setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        attendanceRollcall.setBackground(null);
        attendanceDetail.setBackground(null);
        homeworkCountLayout.setVisibility(View.VISIBLE);
        homeworkRollcallLayout.setVisibility(View.GONE);
        homeworkDetailScroll.setVisibility(View.GONE);

        img_hint.setVisibility(View.GONE);
        shareExcel.setVisibility(View.GONE);
        getNowYearMonth();
    }

    /**
     * Shows the table sub-panel. Loading is left to the class and status spinners and the month
     * picker, whose listeners call getAttendanceStatistics.
     */
    public void showAttendanceTable(View view){
        //出勤表
        attendanceCount.setBackground(null);
        attendanceRollcall.setBackground(null);
        attendanceDetail.setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        homeworkCountLayout.setVisibility(View.GONE);
        homeworkRollcallLayout.setVisibility(View.GONE);
        homeworkDetailScroll.setVisibility(View.VISIBLE);
        img_hint.setVisibility(View.GONE);

        schedule_button.setText(DateFormatUtils.long2Str02(System.currentTimeMillis()));
    }

    /**
     * Shows the roll-call sub-panel and sets both dates to today before loading. As a result, each
     * visit starts from a single-day range.
     */
    public void showAttendanceRollcall(View view){
        //点名问题统计
        attendanceCount.setBackground(null);
        attendanceRollcall.setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        attendanceDetail.setBackground(null);
        homeworkCountLayout.setVisibility(View.GONE);
        homeworkRollcallLayout.setVisibility(View.VISIBLE);
        homeworkDetailScroll.setVisibility(View.GONE);
        img_hint.setVisibility(View.VISIBLE);
        shareExcel.setVisibility(View.GONE);

        subprincipal_rollcall_statistics_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(),false));
        subprincipal_rollcall_statistics_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(),false));
        rollcallStatistics();
    }

    /**
     * Same sub-tab state as the info part of showStudents: info highlighted, class spinner shown,
     * list reloaded.
     */
    public void showStudentInfo(){
        studentInfo.setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        classApply.setBackground(null);
        studentShift.setBackground(null);
        studentInfoRL.setVisibility(View.VISIBLE);
        student_spinner1.setVisibility(View.VISIBLE);
        studentShiftRL.setVisibility(View.GONE);
        share.setVisibility(View.VISIBLE);
        img_hint.setVisibility(View.GONE);
        shareExcel.setVisibility(View.GONE);
        getStudentAttendanceStatus();
    }

    /**
     * Shows the records panel with its filters, hides the student class spinner and the share
     * icon, and reloads the records.
     */
    public void showStudentShift(){
        studentShift.setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        classApply.setBackground(null);
        studentInfo.setBackground(null);
        studentShiftRL.setVisibility(View.VISIBLE);

        studentInfoRL.setVisibility(View.GONE);
        student_spinner1.setVisibility(View.GONE);
        share.setVisibility(View.GONE);
        img_hint.setVisibility(View.GONE);
        shareExcel.setVisibility(View.GONE);
        getStudentShift();
    }

    /**
     * Reuses the student-info area, and so its WebView, for class applications; the class spinner
     * is hidden because that page takes only the token.
     */
    public void showClassApply(){
        classApply.setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        studentInfo.setBackground(null);
        studentShift.setBackground(null);
        student_spinner1.setVisibility(View.GONE);
        studentShiftRL.setVisibility(View.GONE);
        studentInfoRL.setVisibility(View.VISIBLE);
        share.setVisibility(View.VISIBLE);
        img_hint.setVisibility(View.GONE);
        shareExcel.setVisibility(View.GONE);
        getClassApply();
    }

    /**
     * Shows the notice form and hides the share icon, because the form has no page to share.
     */
    public void showSendMessage(View view){
        sendMessage.setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        messageList.setBackground(null);
        sendMessageScroll.setVisibility(View.VISIBLE);
        messageListScroll.setVisibility(View.GONE);
        share.setVisibility(View.GONE);
    }

    /**
     * Shows the notice list and the share icon. This is the only notice state that
     * createShareImage acts on.
     */
    public void showMessageList(View view){
        sendMessage.setBackground(null);
        messageList.setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        sendMessageScroll.setVisibility(View.GONE);
        messageListScroll.setVisibility(View.VISIBLE);
        share.setVisibility(View.VISIBLE);
    }
    /**
     * Selects notice type 1 and gives its button the filled style. The two methods below do the
     * same for types 2 and 3.
     */
    public void showJobNotification(View view){
        //点击了岗位通知
        type = 1;
        jobNotification.setBackground(getResources().getDrawable(R.drawable.bg_raduis_button_yellow));
        classNotification.setBackground(getResources().getDrawable(R.drawable.frame_raduis_button_yellow));
        classWorkNotification.setBackground(getResources().getDrawable(R.drawable.frame_raduis_button_yellow));

        jobNotification.setTextColor(Color.parseColor("#ffffff"));
        classNotification.setTextColor(Color.parseColor("#000000"));
        classWorkNotification.setTextColor(Color.parseColor("#000000"));
    }
    public void showClassNotification(View view){
        type = 2;
        jobNotification.setBackground(getResources().getDrawable(R.drawable.frame_raduis_button_yellow));
        classNotification.setBackground(getResources().getDrawable(R.drawable.bg_raduis_button_yellow));
        classWorkNotification.setBackground(getResources().getDrawable(R.drawable.frame_raduis_button_yellow));

        jobNotification.setTextColor(Color.parseColor("#000000"));
        classNotification.setTextColor(Color.parseColor("#ffffff"));
        classWorkNotification.setTextColor(Color.parseColor("#000000"));
    }
    public void showClassWorkNotification(View view){
        type = 3;
        jobNotification.setBackground(getResources().getDrawable(R.drawable.frame_raduis_button_yellow));
        classNotification.setBackground(getResources().getDrawable(R.drawable.frame_raduis_button_yellow));
        classWorkNotification.setBackground(getResources().getDrawable(R.drawable.bg_raduis_button_yellow));

        jobNotification.setTextColor(Color.parseColor("#000000"));
        classNotification.setTextColor(Color.parseColor("#000000"));
        classWorkNotification.setTextColor(Color.parseColor("#ffffff"));
    }
    /**
     * Steps back one month, wrapping the year. For example, month 1 of year Y becomes month 12 of
     * year Y-1. It relies on getNowYearMonth having set year and month first.
     */
    public void lastMonth() {
        // Integer == 1 compares the value here, because Java unboxes the Integer when comparing it
        // with an int literal.
        if (month == 1) {
            --year;
            month = 12;
        } else {
            --month;
        }
        timeTextView.setText(year + "年" + month + "月出勤统计");
        getAttendanceStatistics01(year, month);

    }

    //下个月
    public void nextMonth() {
        // Steps forward one month. For example, month 12 of year Y becomes month 1 of year Y+1.
        // Then it reloads the counts.
        if (month == 12) {
            ++year;
            month = 1;
        } else {
            ++month;
        }
        timeTextView.setText(year + "年" + month + "月出勤统计");
        getAttendanceStatistics01(year, month);
    }

    /**
     * Configures the month picker once: a fixed begin and end range, closable by back or an
     * outside tap, with the time and day columns turned off.
     */
    private void initDatePicker() {
        // The bounds are millisecond timestamps parsed from date text, with false meaning no time
        // part.
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);

        // This full-date text is seeded here, and showAttendance replaces it with the long2Str02
        // form.
        schedule_button.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));


        // 通过时间戳初始化日期，毫秒级别
        mDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            // The picked timestamp becomes the month text, and the attendance table reloads for
            // that month.
            @Override
            public void onTimeSelected(long timestamp) {
                String now = DateFormatUtils.long2Str02(timestamp);
                schedule_button.setText(now);
                getAttendanceStatistics();
            }


        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(true);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);

        // Together with setCanShowPreciseTime(false), this leaves only year and month to pick.
        mDatePicker.setCanShowPreciseData(false);
        // Scrolling wraps around from the last value back to the first.
        mDatePicker.setScrollLoop(true);
        mDatePicker.setCanShowAnim(false);
    }

    //老生考勤记录
    private void getAttendanceStatistics01(Integer yearD, Integer month) {
        // Loads the monthly counts for the given year and month, together with the teacher id and
        // token.
        try {
            wb_loadUrl(homeworkCountWebView, TwitterRestClient.teacherTable
                    + "teacher_attendance_tab1_1" + "?token=" + activity.dataApp.getToken() +
                    "&teacherId=" + new Integer(((MainActivity) activity).user.getString("id")) +
                    "&year=" + yearD +
                    "&month=" + month, "出勤表");

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //进班申请
    private void getClassApply() {
        // Marks class applications as the content of studentListWebView, so sharing uses that
        // title.
        shareStudentType = 2;
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        wb_loadUrl(studentListWebView, TwitterRestClient.teacherTable + "teacher_attendance_tab2_2" + "?token=" + activity.dataApp.getToken(), "");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*通知服务*/

    /**
     * 获取所选班级的通知
     */
    private void getAllNoticeWx() {
            // Reloads the notice list for the selected class. It skips the load when the item text
            // is empty.
            if (contactSpinner.getSelectedItem().toString().equals(""))
                return;
            // The -1 "all" entry is passed through unchanged as classId=-1.
            Integer classId = ((SpinnerItem) contactSpinner.getSelectedItem()).getId();

            wb_loadUrl(messageListWebView, TwitterRestClient.teacherTable + "teacher_attendance_tab3_2" + "?token=" + activity.dataApp.getToken()+
                            "&classId=" + classId
                    , "");


    }

    /**
     * Sets year and month to the current date, updates the heading and loads the counts.
     */
    private void getNowYearMonth() {
        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so the +1 turns, for example, 0 into month 1.
        month = cal.get(Calendar.MONTH) + 1;
        timeTextView.setText(year + "年" + month + "月出勤统计");
        getAttendanceStatistics01(year, month);
    }

    /**
     * Gives the class buttons single-choice behaviour by hand. It unchecks every RadioButton
     * child, then checks the tapped one, and loads that class's students.
     */
    private void radioButtonOnclick(View v) {
        for (int i = 0; i < class_flexbox_layout.getChildCount(); i++) {
            View myview = class_flexbox_layout.getChildAt(i);
            if (myview instanceof RadioButton) {
                RadioButton rb = (RadioButton) myview;
                rb.setChecked(false);
            }
        }
        RadioButton rb = (RadioButton) v;
        rb.setChecked(true);
        // Reads the class id back from the tag set in classesForClass_flexbox_layout.
        classesId = new Integer(rb.getTag().toString());
        //人员加载
        getStudentByClassId(classesId);
    }

    /**
     * Fetches the enabled students of one class and rebuilds the recipient checkboxes.
     */
    private void getStudentByClassId(Integer classesId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", activity.dataApp.getToken());
        params.put("classesId", classesId.toString());
        TwitterRestClient.post(activity, "student/getEnableStudentByClassesId", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responce) {
                try {
                    // The box is cleared before the status is checked, so an error answer also
                    // leaves no checkboxes.
                    flexbox_layout.removeAllViews();
                    if (responce.getInt("status") == 200) {
                        JSONArray user = responce.getJSONArray("result");
                        DisplayMetrics dm = new DisplayMetrics();
                        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                        for (int i = 0; i < user.length(); i++) {

                            CheckBox rb = new CheckBox(activity);
                            rb.setTag(user.getJSONObject(i).getInt("id"));
                            // Each box is 30% of the screen width; on a display 1080 pixels wide:
                            // 1080 × 0.3 = 324 pixels. The height is a fixed 100 pixels.
                            rb.setWidth(new Double(dm.widthPixels * 0.3).intValue());
                            rb.setHeight(100);
                            rb.setText(user.getJSONObject(i).getString("userName"));

                            // Every student starts checked, so an untouched list sends to the
                            // whole class.
                            rb.setChecked(true);
                            //每三个换一行
                            if (i % 3 == 0 && i != 0) {
                                // Forcing a wrap before indexes 3, 6, 9 and so on gives rows of
                                // three. Index 0 is excluded, so the first row is not preceded by
                                // a break.
                                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                );
                                layoutParams.setWrapBefore(true);
                                rb.setLayoutParams(layoutParams);
                            }
                            flexbox_layout.addView(rb);
                        }
                    } else if (responce.getInt("status") == 105) {
                        loginOut();
                    } else {
                        Toast.makeText(getContext(), responce.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                try {
                    toast("请检查网络状况");
                    Log.e("", String.valueOf(errorResponse));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                toast("请检查网络状况");
                Log.e("", errorResponse.toString());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                toast("请检查网络状况");
                Log.e("", responseString.toString());
            }
        });
    }

    /**
     * Collects the checked students, checks the content, then posts the notice. The button is
     * disabled and the wait indicator shown until an answer or failure arrives.
     */
    private void saveNotice(View view) {
        try {
            // Cleared on every call, so each attempt builds the lists from scratch.
            ids = "";
            names = "";
            String content = contentEditText.getText().toString();

            for (int i = 0; i < flexbox_layout.getChildCount(); i++) {
                View myview = flexbox_layout.getChildAt(i);
                if (myview instanceof CheckBox) {
                    CheckBox rb = (CheckBox) myview;
                    if (rb.isChecked()) {
                        // For checked ids 5 and 8 this builds "5,8,". The trailing comma is
                        // removed below, giving "5,8".
                        ids += rb.getTag() + ",";
                        names += rb.getText() + ",";
                    }
                }
            }
            // 学生信息处理

            if (ids.length() > 0) {
                // The trailing comma is removed from both lists. The guard above ensures ids is
                // not empty at this point.
                if (ids.substring(ids.length() - 1).equals(",")) {
                    ids = ids.substring(0, ids.length() - 1);
                }
                if (names.substring(names.length() - 1).equals(",")) {
                    names = names.substring(0, names.length() - 1);
                }
                // The content is checked only when students are selected. With no students the
                // "select students" message appears instead.
                if (content == null || content.trim().equals("")) {
                    Toast.makeText(getContext(), "请填写发布内容", Toast.LENGTH_LONG).show();
                    return;
                }
                // beginWait is matched by endWait in every callback except an exception before
                // sending, which the outer catch only prints.
                activity.beginWait();
                HashMap<String, String> params = new HashMap<>();
                params.put("token", activity.dataApp.getToken());
                // Safe to unbox here only because checkboxes exist solely after radioButtonOnclick
                // set classesId. — revised: Unboxing here relies on the fact that checkboxes exist
                // only after radioButtonOnclick has set classesId.
                params.put("classesId", classesId.toString());
                params.put("type", type.toString());
                params.put("studentIds", ids);
                params.put("studentNames", names);
                params.put("content", content);
                sendNotice.setEnabled(false);
                TwitterRestClient.post(activity, "comment/saveNotice", params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject responce) {
                        try {
                            if (responce.getInt("status") == 200) {
                                // 恢复所有复选框状态
                                flexbox_layout.removeAllViews();
                                // Both success and server error clear the text, the student boxes
                                // and the class choice. The next notice therefore starts from
                                // picking a class again.
                                contentEditText.setText("");
                                for (int i = 0; i < class_flexbox_layout.getChildCount(); i++) {
                                    View myview = class_flexbox_layout.getChildAt(i);
                                    if (myview instanceof RadioButton) {
                                        RadioButton rb = (RadioButton) myview;
                                        rb.setChecked(false);
                                    }
                                }
                                Toast.makeText(getContext(), "发布成功", Toast.LENGTH_LONG).show();
                            } else if (responce.getInt("status") == 105) {
                                loginOut();
                            } else {
                                // 恢复所有复选框状态
                                flexbox_layout.removeAllViews();
                                // Same reset as on success, followed by the server's message.
                                contentEditText.setText("");
                                for (int i = 0; i < class_flexbox_layout.getChildCount(); i++) {
                                    View myview = class_flexbox_layout.getChildAt(i);
                                    if (myview instanceof RadioButton) {
                                        RadioButton rb = (RadioButton) myview;
                                        rb.setChecked(false);
                                    }
                                }
                                Toast.makeText(getContext(), responce.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after every server answer, including status 105, before the wait
                        // indicator ends.
                        sendNotice.setEnabled(true);
                        activity.endWait();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        try {
                            // Network failures re-enable the button and end the wait but keep the
                            // text and selections, so the user can retry.
                            sendNotice.setEnabled(true);
                            activity.endWait();
                            toast("请检查网络状况");
                            Log.e("", String.valueOf(errorResponse));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                        sendNotice.setEnabled(true);
                        activity.endWait();
                        toast("请检查网络状况");
                        Log.e("", errorResponse.toString());
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        sendNotice.setEnabled(true);
                        activity.endWait();
                        toast("请检查网络状况");
                        Log.e("", responseString.toString());
                    }
                });
            } else {
                Toast.makeText(activity, "请选择学生", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts dp to pixels with the current display density. At density 3.0, 30 dp becomes 90
     * pixels.
     */
    private int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }


    /**
     * 微信朋友圈分享
     */
    public void showWeChatShare(View view) {
        // Opens the full-screen share target dialog. friend passes 1 to createShareImage,
        // circle_of_friends passes 2, and the enterprise option passes 3.
        try {
            if (mDialog_studentDialog001 != null) {
                return;
            } else {
                windowManager.getDefaultDisplay().getWidth();
                windowManager.getDefaultDisplay().getHeight();
                mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
                mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);


                View weChatShare = LayoutInflater.from(activity).inflate(
                        R.layout.wechat_share, null);
                //关闭
                weChatShare.findViewById(R.id.closeTextView).setOnClickListener(view1 -> {
                    mDialog_studentDialog001.dismiss();
                    mDialog_studentDialog001 = null;
                });

                //朋友
                weChatShare.findViewById(R.id.friend).setOnClickListener(view1 -> createShareImage(1));
                //朋友圈
                weChatShare.findViewById(R.id.circle_of_friends).setOnClickListener(view1 -> createShareImage(2));
                //企业微信分享
                weChatShare.findViewById(R.id.circle_of_enterprise).setOnClickListener(view1 ->{
                    // The enterprise option goes ahead only when that client is installed.
                    // Otherwise it shows a message and leaves the dialog open.
                    if(WWXEnterUtils.isWWAppInstalled(getActivity()))
                        createShareImage(3);
                    else
                        toast("您还未安装企业微信客户端");
                });

                mDialog_studentDialog001.setContentView(weChatShare);
                WindowManager.LayoutParams lParams = new WindowManager.LayoutParams();
                Window mWindow = mDialog_studentDialog001.getWindow();
                lParams.copyFrom(mWindow.getAttributes());
                // Unlike the other popups, this dialog fills the whole window in both directions.
                lParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                lParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                mWindow.setAttributes(lParams);
                mDialog_studentDialog001.show();
                mDialog_studentDialog001.setCancelable(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Acts only on the report panel (shareType 5). shareAcademicType 1 selects the monthly title
     * and 2 the quarterly one, and the page's current URL is handed to showWeChatShareExcel with
     * 1.
     */
    private void shareExcelForType(int shareTo) {
        if(shareType==5&&shareAcademicType==1)
            showWeChatShareExcel(classesAcademicMonthlyWebView,"学情月报","学情月报"
                    ,classesAcademicMonthlyWebView.getUrl(),1);
        else if(shareType==5&&shareAcademicType==2)
            showWeChatShareExcel(classesAcademicMonthlyWebView,"学情季报","学情季报"
                    ,classesAcademicMonthlyWebView.getUrl(),1);
    }
    /**
     * Does not share by itself. It runs createShareImage(shareTo, kind, title) inside the visible
     * page, and the page script receives the target and the titles. The shareType fields choose
     * the WebView and the titles.
     */
    public void createShareImage(int shareTo) {
        //shareType 1班级考勤，2学生信息，3通知管理，4班级列表，5学情报告
        String titlesStr = "";
        // For example, with shareType 1, shareAttendanceType 2 and target 1, homeworkWebView runs
        // createShareImage(1,"出勤表","<class> <month>").
        if (shareType == 1) {//班级考勤
            if (shareAttendanceType == 1) {//出勤统计
                // The count share reuses the heading text as its title.
                titlesStr = timeTextView.getText().toString();
                Log.e("***","javascript:createShareImage("+shareTo+",\"出勤统计\",\""+titlesStr+"\")");
                homeworkCountWebView.loadUrl("javascript:createShareImage("+shareTo+",\"出勤统计\",\""+titlesStr+"\")");
            } else if(shareAttendanceType == 2) {//出勤表
                // The title joins the selected class's getValue and the month text with a space.
                String scheduleButton = ((SpinnerItem) class_spinner1.getSelectedItem()).getValue()+" "+schedule_button.getText().toString();
                Log.e("***","javascript:createShareImage("+shareTo+",\"出勤表\",\""+scheduleButton+"\")");
                homeworkWebView.loadUrl("javascript:createShareImage("+shareTo+",\"出勤表\",\""+scheduleButton+"\")");
            } else if (shareAttendanceType == 3) {//点名问题统计
                // The title carries both dates joined by "~", then the selected roll-call type's
                // getValue.
                String type = "点名问题统计" + subprincipal_rollcall_statistics_startdate.getText().toString() + "~" +
                        subprincipal_rollcall_statistics_enddate.getText().toString()+" "+
                        ((SpinnerItem) subprincipal_rollcall_statistics_type.getSelectedItem()).getValue();
                Log.e("***","javascript:createShareImage("+shareTo+",\"点名问题统计\",\""+type+"\")");
                homeworkRollcallWebView.loadUrl("javascript:createShareImage("+shareTo+",\"点名问题统计\",\""+type+"\")");
            }
        } else if (shareType == 2) {//学生
            if (shareStudentType == 1) {
                // The title adds the selected class's getValue after a fixed prefix.
                String s = "学生信息 - " + ((SpinnerItem) student_spinner1.getSelectedItem()).getValue();
                Log.e("***","javascript:createShareImage("+shareTo+",\"学生信息\",\""+s+"\")");
                studentListWebView.loadUrl("javascript:createShareImage("+shareTo+",\"学生信息\",\""+s+"\")");
            } else if (shareStudentType == 2) {
                String s = "进班申请";
                Log.e("***","javascript:createShareImage("+shareTo+",\"进班申请\",\""+s+"\")");
                studentListWebView.loadUrl("javascript:createShareImage("+shareTo+",\"进班申请\",\""+s+"\")");
            }
        } else if (shareType == 3) {
            //班级通知 messageListWebView
            if (shareAcademicType == 2) {
                // On the notice panel only the list (shareAcademicType 2) shares. With the send
                // form active, nothing happens.
                String s = "通知记录";
                Log.e("***","javascript:createShareImage("+shareTo+",\"通知记录\",\""+s+"\")");
                messageListWebView.loadUrl("javascript:createShareImage("+shareTo+",\"通知记录\",\""+s+"\")");
            }

        } else if (shareType == 4) {

                // The class list has a single share with a fixed title.
                String s = "班级列表";
                Log.e("***","javascript:createShareImage("+shareTo+",\"班级列表\",\""+s+"\")");
                classeslistWebView.loadUrl("javascript:createShareImage("+shareTo+",\"班级列表\",\""+s+"\")");


        } else if (shareType == 5) {
            //学情月报和季报
            if (shareAcademicType == 1) {
                // Both report shares run in classesAcademicMonthlyWebView; only the titles differ.
                String s = "学情月报";
                Log.e("***","javascript:createShareImage("+shareTo+",\"学情月报\",\""+s+"\")");
                classesAcademicMonthlyWebView.loadUrl("javascript:createShareImage("+shareTo+",\"学情月报\",\""+s+"\")");


            } else if (shareAcademicType == 2) {
                String s = "学情季报";
                Log.e("***","javascript:createShareImage("+shareTo+",\"学情季报\",\""+s+"\")");
                classesAcademicMonthlyWebView.loadUrl("javascript:createShareImage("+shareTo+",\"学情季报\",\""+s+"\")");
            }
        }


    }

    /**
     * Set to a value from 1 to 5 by the left-menu clicks in onClick. It selects the panel branch
     * in createShareImage and gates shareExcelForType.
     */
    private Integer shareType = 1;//分享类型
    /**
     * Set by the attendance sub-tabs: 1 for count, 2 for table, 3 for roll-call.
     */
    private Integer shareAttendanceType = 1;//班级考勤的分享类型
    /**
     * Set to 1 by getStudentAttendanceStatus and to 2 by getClassApply, matching what
     * studentListWebView shows.
     */
    private Integer shareStudentType = 1;//学生信息的分享类型
    /**
     * Shared by two tabs, so the value left by one tab carries over when the other opens without a
     * click.
     */
    private Integer shareAcademicType = 1;//通知管理、学情报告的分享类型

    /**
     * Page entry point that opens the trial popup (popType 1) for a class, month and course date.
     */
    @JavascriptInterface
    public void changeAudition(String classId, String yearMonth,String courseDate) {

        // Uses getActivity() rather than the stored activity, but likewise moves the popup work
        // off the bridge thread.
        getActivity().runOnUiThread(() -> {
            addAuditionOrInterpolation(classId, yearMonth,courseDate,1);
        });


    }
    /**
     * Page entry point that opens the make-up popup (popType 2). It takes the same parameters as
     * changeAudition.
     */
    @JavascriptInterface
    public void changeInterpolation(String classId, String yearMonth,String courseDate) {
        getActivity().runOnUiThread(() -> {
            addAuditionOrInterpolation(classId, yearMonth,courseDate,2);
        });

    }
    /**
     * 删除试听和插补
     */
    @JavascriptInterface
    public void deletesInterpolation(final String id, final String name) {
        // Page entry point that confirms deleting a trial or make-up entry. The given name is
        // shown in the confirmation dialog.
        activity.runOnUiThread(() -> {
            if (mDialog_studentDialog001 != null) {
                return;
            } else {
                int dialog_witdh = windowManager.getDefaultDisplay().getWidth();
                windowManager.getDefaultDisplay().getHeight();
                mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
                mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);


                View diaLogView = LayoutInflater.from(activity).inflate(
                        R.layout.contactparent_dialog2, null);
                ((TextView) diaLogView.findViewById(R.id.sendMessage)).setText("确定删除学生：");
                ((TextView) diaLogView.findViewById(R.id.telephoneTextView)).setText("" + name);
                // Hidden with INVISIBLE, so the view keeps its space in the layout.
                diaLogView.findViewById(R.id.studentName).setVisibility(View.INVISIBLE);
                diaLogView.findViewById(R.id.cancel).setOnClickListener(view -> {
                    mDialog_studentDialog001.dismiss();
                    mDialog_studentDialog001 = null;
                });

                diaLogView.findViewById(R.id.saveComment).setOnClickListener(view1 -> {

                    // The slot is freed before the request is sent, so the reload after deletion
                    // does not depend on this dialog.
                    mDialog_studentDialog001.dismiss();
                    mDialog_studentDialog001 = null;
                    //确认删除接口
                    deleteAuditionImputation(id);
                });


                diaLogView.findViewById(R.id.closebtn).setOnClickListener(view -> {
                    mDialog_studentDialog001.dismiss();

                    mDialog_studentDialog001 = null;
                });


                mDialog_studentDialog001.setContentView(diaLogView);
                WindowManager.LayoutParams lParams = new WindowManager.LayoutParams();
                Window mWindow = mDialog_studentDialog001.getWindow();
                lParams.copyFrom(mWindow.getAttributes());
                double widthpixels = 0.90 * dialog_witdh;
                lParams.width = (new Double(widthpixels)).intValue();
                lParams.height = 500;
                mWindow.setAttributes(lParams);
                mDialog_studentDialog001.show();
                mDialog_studentDialog001.setCancelable(false);
            }
        });
    }

    /**
     * 更改老生考勤状态（课程）
     */
    @JavascriptInterface
    public void modifyAttendanceAud(final String id, final String name) {
        // Page entry point with a two-choice dialog. button0 sends attendanceStatus "1" and
        // button1 sends "0".
        activity.runOnUiThread(() -> {
            if (mDialog_studentDialog001 != null) {
                return;
            } else {
                int dialog_witdh = windowManager.getDefaultDisplay().getWidth();
                windowManager.getDefaultDisplay().getHeight();
                mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
                mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);


                View diaLogView = LayoutInflater.from(activity).inflate(
                        R.layout.changeattendanceaud_dialog, null);
                diaLogView.findViewById(R.id.closeDialog).setOnClickListener(view -> {
                    mDialog_studentDialog001.dismiss();
                    mDialog_studentDialog001 = null;
                });
                diaLogView.findViewById(R.id.button0).setOnClickListener(view -> {

                    // The dialog stays open until the server confirms; modifyAttendanceAudApi
                    // closes it on status 200.
                    modifyAttendanceAudApi(id, "1");
                });
                diaLogView.findViewById(R.id.button1).setOnClickListener(view -> {

                    modifyAttendanceAudApi(id, "0");
                });
                mDialog_studentDialog001.setContentView(diaLogView);
                WindowManager.LayoutParams lParams = new WindowManager.LayoutParams();
                Window mWindow = mDialog_studentDialog001.getWindow();
                lParams.copyFrom(mWindow.getAttributes());
                double widthpixels = 0.90 * dialog_witdh;
                lParams.width = (new Double(widthpixels)).intValue();
                lParams.height = 500;
                mWindow.setAttributes(lParams);
                mDialog_studentDialog001.show();
                mDialog_studentDialog001.setCancelable(false);
            }
        });
    }

    /**
     * 刷新出勤表并关闭弹窗
     */
    @JavascriptInterface
    public void closeDiagoForJs() {
        // Lets a page, such as the one inside the trial or make-up popup, refresh the attendance
        // table and close the current popup. The reload happens even when no popup is open.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The reload comes before the null check, so it runs even when the slot is empty.
                homeworkWebView.reload();
                if (mDialog_studentDialog001 == null) {
                    return;
                }
                mDialog_studentDialog001.dismiss();
                mDialog_studentDialog001 = null;
            }
        });

    }

    /**
     * Opens a popup that embeds its own WebView for adding a trial entry (popType 1) or a make-up
     * entry (popType 2). The page name ends with the popType, giving
     * teacher_attendance_tab1_2_pop1 or pop2.
     */
    private void addAuditionOrInterpolation(String classId, String yearMonth, String courseDate, final int popType) {
        try {
            // Shares the single dialog slot with every other popup, so it does nothing while one
            // is open.
            if (mDialog_studentDialog001 != null) {
                return;
            } else {
                int dialog_witdh = windowManager.getDefaultDisplay().getWidth();
                int dialog_height = windowManager.getDefaultDisplay().getHeight();
                mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
                mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);


                View diaLogView = LayoutInflater.from(activity).inflate(
                        R.layout.auditionorinterpolation_dialog, null);
                String titleStr;
                if (popType == 1) {
                    titleStr = "试听";
                } else {
                    titleStr = "插补";
                }

                ((TextView) diaLogView.findViewById(R.id.aoi_title)).setText(titleStr);
                // The embedded page also gets the "teacherindex" bridge, so it can call
                // closeDiagoForJs when it finishes.
                WebView aoriDetailsWebView = (WebView) diaLogView.findViewById(R.id.aoriDetailsWebView);

                aoriDetailsWebView.getSettings().setJavaScriptEnabled(true);
                aoriDetailsWebView.setWebViewClient(webViewClient);
                aoriDetailsWebView.addJavascriptInterface(this, "teacherindex");
                // The class, month and course date come straight from the page call. The second
                // argument is the title "添加试听" or "添加插补".
                wb_loadUrl(aoriDetailsWebView, TwitterRestClient.teacherTable + "teacher_attendance_tab1_2_pop" + popType +
                        "?token=" + activity.dataApp.getToken() +
                        "&classId=" + classId +
                        "&yearMonth=" + yearMonth +
                        "&courseDate=" + courseDate, popType == 1 ? "添加试听" : "添加插补");
                diaLogView.findViewById(R.id.closeDialog).setOnClickListener(view -> {

                    mDialog_studentDialog001.dismiss();
                    mDialog_studentDialog001 = null;
                });
                mDialog_studentDialog001.setContentView(diaLogView);
                WindowManager.LayoutParams lParams = new WindowManager.LayoutParams();
                Window mWindow = mDialog_studentDialog001.getWindow();
                lParams.copyFrom(mWindow.getAttributes());
                // The popup is 93% of the display width and 53% of its height; for a 1080 × 2340
                // display: 1004 × 1240 pixels after truncation.
                double widthpixels = 0.93 * dialog_witdh;
                double heightpixels = 0.53 * dialog_height;
                lParams.width = (new Double(widthpixels)).intValue();
                lParams.height = (new Double(heightpixels)).intValue();
                mWindow.setAttributes(lParams);
                mDialog_studentDialog001.show();
                mDialog_studentDialog001.setCancelable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //确认删除接口
    private void deleteAuditionImputation(String id) {
        // Posts the delete for one entry id. On status 200 it reloads the attendance table; any
        // other status shows the server message, with no forced logout.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", activity.dataApp.getToken());
        params.put("id", "" + id);
        TwitterRestClient.post(activity, "student/deleteAuditionImputation", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responce) {
                try {
                    // The confirmation dialog was already dismissed before this request was sent,
                    // so success only needs the reload.
                    if (responce.getInt("status") == 200) {

                        //刷新
                        homeworkWebView.reload();

                    } else
                        Toast.makeText(activity, responce.getString("message"), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                toast("请检查网络状况");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                toast("请检查网络状况");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                toast("请检查网络状况");
            }
        });
    }

    //更改老生考勤状态（课程）
    private void modifyAttendanceAudApi(String id, String attendanceStatus) {
        // Posts the chosen status for one entry. Success closes the popup and reloads the table;
        // status 105 forces a logout.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", activity.dataApp.getToken());
        params.put("id", "" + id);
        params.put("attendanceStatus", "" + attendanceStatus);
        TwitterRestClient.post(activity, "student/modifyAttendanceAud", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responce) {
                try {
                    if (responce.getInt("status") == 200) {
                        Toast.makeText(getContext(), "修改成功", Toast.LENGTH_LONG).show();
                        // The popup is closed only here, so a failed request leaves it open for a
                        // retry.
                        mDialog_studentDialog001.dismiss();
                        mDialog_studentDialog001 = null;
                        //刷新
                        homeworkWebView.reload();
                    } else if (responce.getInt("status") == 105) {
                        loginOut();
                    } else {
                        Toast.makeText(getContext(), responce.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                toast("请检查网络状况");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                toast("请检查网络状况");

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                toast("请检查网络状况");
            }
        });
    }


    /**
     * Page entry point for adding or editing a student's phone. An empty current number gives the
     * "add" title and any other gives the "edit" title, and the field starts with the current
     * number.
     */
    @JavascriptInterface
    public void addRegistrationTelephone(final int studentId, String telephone, final int userId) {
        getActivity().runOnUiThread(() -> {
            if (mDialog_studentDialog001 != null) {
                return;
            } else {
                int dialog_witdh = windowManager.getDefaultDisplay().getWidth();
                windowManager.getDefaultDisplay().getHeight();
                mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
                mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);


                View diaLogView = LayoutInflater.from(activity).inflate(
                        R.layout.exitphone_dialog, null);


                EditText et_exitphone_diago_phone = (EditText) diaLogView.findViewById(R.id.exit_phone_diago_phone);
                TextView tv_etdiago_title = (TextView) diaLogView.findViewById(R.id.tv_etdiago_title);

                // TextUtils.isEmpty treats both null and "" as empty.
                String pd = TextUtils.isEmpty(telephone) ? "添加联系方式" : "修改联系方式";
                tv_etdiago_title.setText(pd);
                et_exitphone_diago_phone.setText(telephone);
                diaLogView.findViewById(R.id.cancel).setOnClickListener(view -> {
                    mDialog_studentDialog001.dismiss();
                    mDialog_studentDialog001 = null;
                });

                diaLogView.findViewById(R.id.saveComment).setOnClickListener(view1 -> {
                    String s1 = et_exitphone_diago_phone.getText().toString().trim();
                    // Only emptiness and length are checked: a trimmed 11-character entry passes,
                    // while 10 or 12 characters show the error and keep the dialog open.
                    if (TextUtils.isEmpty(s1) || s1.length() != 11) {
                        toast("请输入正确的手机号");
                    } else {
                        // Calls the private two-argument overload, not this bridge method. The
                        // popup closes right away, without waiting for the answer.
                        addRegistrationTelephone(s1, studentId);
                        mDialog_studentDialog001.dismiss();
                        mDialog_studentDialog001 = null;
                    }
                });

                mDialog_studentDialog001.setContentView(diaLogView);
                WindowManager.LayoutParams lParams = new WindowManager.LayoutParams();
                Window mWindow = mDialog_studentDialog001.getWindow();
                lParams.copyFrom(mWindow.getAttributes());
                double widthpixels = 0.90 * dialog_witdh;
                lParams.width = (new Double(widthpixels)).intValue();
                lParams.height = 500;
                mWindow.setAttributes(lParams);
                mDialog_studentDialog001.show();
                mDialog_studentDialog001.setCancelable(false);
            }
        });
    }

    /**
     * Bridge entry that forwards a page's request to open a closable page to the parent's
     * JsInterface.
     */
    @JavascriptInterface
    public void loadCanCloseWebview(String title,String url) {
        new ParentFragment.JsInterface().loadCanCloseWebview(title,url);
    }

    //添加或修改学生联系电话
    private void addRegistrationTelephone(String telephone, int studentId) {
        // Posts the phone for one student. On status 200 it reloads the student list; any other
        // status shows the server message.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", activity.dataApp.getToken());
        params.put("telephone", "" + telephone);
        params.put("studentId", "" + studentId);

        TwitterRestClient.post(activity, "student/addRegistrationTelephone", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responce) {
                try {
                    // Success reloads studentListWebView, the page that showed the number.
                    if (responce.getInt("status") == 200) {
                        //刷新
                        studentListWebView.reload();
                    } else
                        Toast.makeText(activity, responce.getString("message"), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

                toast("请检查网络状况");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                toast("请检查网络状况");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                toast("请检查网络状况");
            }
        });
    }

    /**
     * Page entry point that confirms a reset of a make-up status. Confirming frees the dialog slot
     * first, then posts the request.
     */
    @JavascriptInterface
    public void reconFirmation(final String id, final String attendanceStatus) {

        activity.runOnUiThread(() -> {
            if (mDialog_studentDialog001 != null) {
                return;
            } else {
                int dialog_witdh = windowManager.getDefaultDisplay().getWidth();
                windowManager.getDefaultDisplay().getHeight();
                mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
                mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);


                View diaLogView = LayoutInflater.from(activity).inflate(
                        R.layout.contactparent_dialog2, null);
                ((TextView) diaLogView.findViewById(R.id.sendMessage)).setText("插补状态是否重置?");
                diaLogView.findViewById(R.id.studentName).setVisibility(View.INVISIBLE);
                diaLogView.findViewById(R.id.telephoneTextView).setVisibility(View.INVISIBLE);
                diaLogView.findViewById(R.id.cancel).setOnClickListener(view -> {
                    mDialog_studentDialog001.dismiss();
                    mDialog_studentDialog001 = null;
                });

                diaLogView.findViewById(R.id.saveComment).setOnClickListener(view1 -> {

                    // Dismissing first lets the request's reload run with no popup blocking the
                    // slot.
                    mDialog_studentDialog001.dismiss();
                    mDialog_studentDialog001 = null;
                    resetButtonReconFirmation(id, attendanceStatus);
                });
                diaLogView.findViewById(R.id.closebtn).setOnClickListener(view -> {

                    mDialog_studentDialog001.dismiss();
                    mDialog_studentDialog001 = null;
                });
                mDialog_studentDialog001.setContentView(diaLogView);
                WindowManager.LayoutParams lParams = new WindowManager.LayoutParams();
                Window mWindow = mDialog_studentDialog001.getWindow();
                lParams.copyFrom(mWindow.getAttributes());
                double widthpixels = 0.90 * dialog_witdh;
                lParams.width = (new Double(widthpixels)).intValue();
                lParams.height = 500;
                mWindow.setAttributes(lParams);
                mDialog_studentDialog001.show();
                mDialog_studentDialog001.setCancelable(false);
            }
        });
    }

    //更改老生状态（插补）
    private void resetButtonReconFirmation(String id, String attendanceStatus) {
        // Posts the reset for one entry. Any server answer shows its message and reloads the
        // table, whatever the status.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", activity.dataApp.getToken());
        params.put("id", "" + id);
        params.put("attendanceStatus", "" + attendanceStatus);

        TwitterRestClient.post(activity, "student/reconFirmation", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responce) {
                try {
                    // A JSONException from a missing message field skips the reload as well,
                    // because both steps are in the same try block.
                    Toast.makeText(activity, responce.getString("message"), Toast.LENGTH_LONG).show();
                    //刷新
                    homeworkWebView.reload();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                toast("请检查网络状况");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                toast("请检查网络状况");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                toast("请检查网络状况");
            }
        });
    }
    /**
     * Releases the month picker when the fragment is destroyed. The null check covers a fragment
     * destroyed before initDatePicker ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDatePicker != null) {
            mDatePicker.onDestroy();
        }
    }
}
