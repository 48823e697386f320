/*
 * Drives a three-tab principal dashboard in which each tab loads a server-rendered report page
 * into its own BrowserView, with the query built from a school choice, a class-property spinner
 * and one or two dates. onCreateView wires the views and listeners, restores the saved school
 * choice from shared preferences, starts the asynchronous school-list request and opens the first
 * tab at once. Every load goes through getReleaseManagement, getAttendanceToday or
 * getAssignmentDeadline, each of which records the active tab in webSowType; that value then
 * decides what the share buttons, the hint icon and a later school change act on. Position 0 of
 * the school list stands for the whole area and switches every query to the headmaster endpoints;
 * any other position uses the submaster endpoints with the chosen schoolId.
 */
package com.xy.manage.role.principal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xy.manage.R;
import com.xy.manage.annex.CircleImageView;
import com.xy.manage.annex.SpinnerItem;
import com.xy.manage.annex.SpinnerProperty;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.common.BrowserView;
import com.xy.manage.datepicker.CustomDatePicker;
import com.xy.manage.datepicker.DateFormatUtils;
import com.xy.manage.main.MainActivity;
import com.xy.manage.main.ParentFragment;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the root view, the user JSON, the image options, spinnerProperties and the helpers
 * wb_loadUrl, toast, loadWebviewForUrl, onBubbleOnClick and the two share routines, which it
 * inherits rather than declares.
 */
public class PrincipalIndexFragment extends ParentFragment implements View.OnClickListener {

    private PopupWindow mCurPopupWindow; //悬浮窗口
    private WindowManager windowManager;
    /**
     * Assigned in onCreateView by casting the host activity; its dataApp supplies the user, the
     * token and the shared-preference store used throughout, so no other method here may run
     * before onCreateView.
     */
    public MainActivity activity;
    /**
     * 发布管理日历
     */
    private TextView release_selected_date_new;
    private CustomDatePicker release_selected_dateDatePicker;
    private TextView release_selected_enddate_new;
    private CustomDatePicker release_selected_EnddateDatePicker;
    /**
     * 作业截止情况日历
     */
    private TextView assignmentDeadline_selected_date;
    private CustomDatePicker assignmentDeadline_selected_dateDatePicker;
    /**
     * Records where the release dates came from: 0 month, 1 quarter, 2 year, 3 a date picked by
     * hand.
     */
    private int interviewTimeType = 0;
    private BrowserView releaseManagementWebView;
    private BrowserView attendanceTodayWebView;
    private BrowserView assignmentDeadlineWebView;
    private Spinner schoolSpinner;
    /**
     * Id of the chosen school; 0 when the whole-area entry is chosen.
     */
    private Integer schoolId;
    /**
     * Spinner position of the chosen school. Position 0 is the whole-area entry and makes every
     * query use the headmaster endpoints; it is also the default when nothing was saved.
     */
    private Integer schoolIdPosition;
    private String schoolName;
    private CircleImageView head;
    private TextView userName;
    private TextView cityName;
    private boolean isFirst = true;
    /**
     * Which tab last loaded: 0 before any load, then 1 release, 2 attendance, 3 deadline. Share,
     * hint and school-change handling only act for 1 to 3.
     */
    private int webSowType = 0;
    /**
     * Sent as the property parameter of each tab's query; -1 until that tab's spinner reports a
     * selection, and tab 1 resets its value to -1 each time it is shown.
     */
    private int classpropertyValue1 = -1;
    private int classpropertyValue2 = -1;
    private int classpropertyValue3 = -1;
    /**
     * Lets tab 1 ignore the first selection event after its spinner adapter is set, because
     * showReleaseManagement loads the page itself; reset to true every time that tab is shown.
     */
    private boolean classproperty1_first = true;

    /**
     * Refreshes the header from the latest user JSON on every resume. A missing englishName or
     * userName key throws JSONException, which is only printed and skips the remaining steps; the
     * avatar is fetched only when headUrl is non-blank.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            isFirst = true;
            this.user = activity.dataApp.getUser_2();
            userName.setText(this.user.getString("englishName"));
            cityName.setText(this.user.getString("userName"));
            if (user.getString("headUrl") != null && !user.getString("headUrl").trim().equals("")) {
                ImageLoader.getInstance().displayImage(user.getString("headUrl"), this.head, this.options, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the screen in a fixed order: initView must run before initOnClick, which registers
     * listeners on the date TextViews that initView looks up, and both must run before the first
     * tab is shown.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.principal_index, container, false);
        activity = (MainActivity) getActivity();
        user = activity.dataApp.getUser_2();
        this.userName = view.findViewById(R.id.userName);
        this.cityName = view.findViewById(R.id.cityName);
        this.head = view.findViewById(R.id.head);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        initView();
        initOnClick();
        if (activity.dataApp.getSharedPreferencesValue("schoolIdPosition") != null) {
            // new Integer throws NumberFormatException if a stored value is not numeric, and the
            // schoolId read assumes it was saved whenever the position was, as the school listener
            // does by writing all three keys together.
            schoolIdPosition = new Integer(activity.dataApp.getSharedPreferencesValue("schoolIdPosition"));
            schoolId = new Integer(activity.dataApp.getSharedPreferencesValue("schoolId"));
            schoolName = activity.dataApp.getSharedPreferencesValue("schoolName");
        } else {
            schoolIdPosition = 0;
        }
        try {
            // The school list arrives asynchronously; cityId comes from the user's school object,
            // and a missing key skips the request entirely, leaving the spinner empty.
            allSchoolList(user.getJSONObject("school").getInt("cityId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Opens tab 1 at once, before the school list answers, so the first report uses the
        // restored schoolIdPosition and schoolId.
        onClick(view.findViewById(R.id.gl_tab_btn1));
        return view;
    }

    /**
     * 初始化view
     */
    private void initView() {
        // The report views are bound first; initOnClick and the tab methods depend on every field
        // assigned here.
        initWebView();
        release_selected_date_new = (TextView) view.findViewById(R.id.release_selected_date_new);
        release_selected_enddate_new = (TextView) view.findViewById(R.id.release_selected_enddate_new);
        assignmentDeadline_selected_date = (TextView) view.findViewById(R.id.assignmentDeadline_selected_date);
        schoolSpinner = (Spinner) view.findViewById(R.id.schoolSpinner);
    }

    /**
     * Gives each of the three report views its own chrome client, view client and JsInterface. All
     * three register the interface under the same name, teacherindex, so page script uses one
     * object name on every tab, while each instance is tied to its own view.
     */
    private void initWebView() {
        releaseManagementWebView = (BrowserView) view.findViewById(R.id.releaseManagementWebView);
        releaseManagementWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(releaseManagementWebView));
        releaseManagementWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        releaseManagementWebView.addJavascriptInterface(new ParentFragment.JsInterface(releaseManagementWebView), "teacherindex");
        attendanceTodayWebView = (BrowserView) view.findViewById(R.id.attendanceTodayWebView);
        attendanceTodayWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(attendanceTodayWebView));
        attendanceTodayWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        attendanceTodayWebView.addJavascriptInterface(new ParentFragment.JsInterface(attendanceTodayWebView), "teacherindex");
        assignmentDeadlineWebView = (BrowserView) view.findViewById(R.id.assignmentDeadlineWebView);
        assignmentDeadlineWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(assignmentDeadlineWebView));
        assignmentDeadlineWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        assignmentDeadlineWebView.addJavascriptInterface(new ParentFragment.JsInterface(assignmentDeadlineWebView), "teacherindex");
    }

    /**
     * 初始化监听
     */
    private void initOnClick() {
        // Every clickable control routes to this fragment's onClick, which tells them apart by
        // view id.
        view.findViewById(R.id.gl_tab_btn1).setOnClickListener(this);
        view.findViewById(R.id.gl_tab_btn2).setOnClickListener(this);
        view.findViewById(R.id.gl_tab_btn3).setOnClickListener(this);
        view.findViewById(R.id.shareExcel).setOnClickListener(this);
        view.findViewById(R.id.share).setOnClickListener(this);
        view.findViewById(R.id.img_hint).setOnClickListener(this);
        release_selected_date_new.setOnClickListener(this);
        release_selected_enddate_new.setOnClickListener(this);
        assignmentDeadline_selected_date.setOnClickListener(this);
        view.findViewById(R.id.interview_timetype_month).setOnClickListener(this);
        view.findViewById(R.id.interview_timetype_quarter).setOnClickListener(this);
        view.findViewById(R.id.interview_timetype_year).setOnClickListener(this);
    }

    /**
     * Recreates the start-date picker, replacing any earlier one, and writes start into the start
     * field. The picker's selectable range is fixed at 1999-01-01 to 3019-12-31; the supplied
     * dates only set the displayed value. The picker has to exist before the start field is
     * clicked, which showReleaseManagement and the period buttons ensure.
     */
    private void initReleaseDatePicker(long start, long end) {
        String startTimeString = "1999-01-01";
        String endTimeString = "3019-12-31";
        long beginTimeStamp = DateFormatUtils.str2Long(startTimeString, false);
        long endTimeStamp = DateFormatUtils.str2Long(endTimeString, false);
        release_selected_date_new.setText(DateFormatUtils.long2Str(start, false));
        // On a pick, start and end are compared by month only, taken as index 1 after splitting
        // the dash-separated text. Example: picking 2023-03-15 while the end shows 2023-05-31
        // compares 03 with 05, so the end is replaced with the date from
        // getSupportEndDayofMonth(2023, 3); with the end at 2023-03-20 it is left unchanged.
        release_selected_dateDatePicker = new CustomDatePicker(getContext(), selectedDate -> {
            release_selected_date_new.setText(DateFormatUtils.long2Str(selectedDate, false));
            String[] selectedArray = DateFormatUtils.long2Str(selectedDate, false).split("-");
            String[] release_enddate_array = release_selected_enddate_new.getText().toString().split("-");
            if (!selectedArray[1].equals(release_enddate_array[1])) {
                release_selected_enddate_new.setText(DateFormatUtils.long2Str(DateFormatUtils.getSupportEndDayofMonth(Integer.parseInt(selectedArray[0]), Integer.parseInt(selectedArray[1])).getTime(), false));
            }
            // 3 marks a hand-picked range, overriding any month, quarter or year choice.
            interviewTimeType = 3;
            // Both fields must hold text before the report is reloaded.
            if (release_selected_date_new.getText().toString() == null || release_selected_date_new.getText().toString().trim().equals("")) {
                return;
            }
            if (release_selected_enddate_new.getText().toString() == null || release_selected_enddate_new.getText().toString().trim().equals("")) {
                return;
            }
            getReleaseManagement();
        }, beginTimeStamp, endTimeStamp);
        release_selected_dateDatePicker.setCancelable(true);
        release_selected_dateDatePicker.setCanShowPreciseTime(false);
        release_selected_dateDatePicker.setScrollLoop(true);
        release_selected_dateDatePicker.setCanShowAnim(false);
    }

    /**
     * Mirror of initReleaseDatePicker for the end field: writes end, and on a pick moves the start
     * instead when the months differ. Example: picking 2023-06-10 while the start shows 2023-04-01
     * compares 06 with 04, so the start becomes the date from getSupportBeginDayofMonth(2023, 6).
     */
    private void initReleaseEndDatePicker(long start, long end) {
        String startTimeString = "1999-01-01";
        String endTimeString = "3019-12-31";
        long beginTimeStamp = DateFormatUtils.str2Long(startTimeString, false);
        long endTimeStamp = DateFormatUtils.str2Long(endTimeString, false);
        release_selected_enddate_new.setText(DateFormatUtils.long2Str(end, false));
        release_selected_EnddateDatePicker = new CustomDatePicker(getContext(), selectedDate -> {
            release_selected_enddate_new.setText(DateFormatUtils.long2Str(selectedDate, false));
            interviewTimeType = 3;
            String[] selectedArray = DateFormatUtils.long2Str(selectedDate, false).split("-");
            String[] release_date_array = release_selected_date_new.getText().toString().split("-");
            if (!selectedArray[1].equals(release_date_array[1])) {
                release_selected_date_new.setText(DateFormatUtils.long2Str(DateFormatUtils.getSupportBeginDayofMonth(Integer.parseInt(selectedArray[0]), Integer.parseInt(selectedArray[1])).getTime(), false));
            }
            if (release_selected_date_new.getText().toString().trim().equals("")) {
                return;
            }
            if (release_selected_enddate_new.getText().toString() == null || release_selected_enddate_new.getText().toString().trim().equals("")) {
                return;
            }
            getReleaseManagement();
        }, beginTimeStamp, endTimeStamp);
        release_selected_EnddateDatePicker.setCancelable(true);
        release_selected_EnddateDatePicker.setCanShowPreciseTime(false);
        release_selected_EnddateDatePicker.setScrollLoop(true);
        release_selected_EnddateDatePicker.setCanShowAnim(false);

    }

    /**
     * 显示发布管理
     */
    public void showReleaseManagement(View v) {
        // Shows the release panel, highlights the first tab marker and resets the tab's filters: a
        // fresh property spinner, both dates set to today and no period button highlighted. The
        // report is then loaded once directly, which is why the spinner's first selection event
        // skips its own load.
        view.findViewById(R.id.releaseManagement).setVisibility(View.VISIBLE);
        view.findViewById(R.id.attendanceToday).setVisibility(View.GONE);
        view.findViewById(R.id.assignmentDeadline).setVisibility(View.GONE);

        // Tab markers are restyled by hand: the active one gets the blue fill and white text, the
        // other two a transparent fill and grey text. The other two show methods repeat this with
        // a different active marker.
        view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView) view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#ffffff"));
        view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));
        view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));
        Spinner spinner = (Spinner) view.findViewById(R.id.sp_class_classproperty1);
        ArrayAdapter<SpinnerProperty> arr_adapter = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner, spinnerProperties);
        //设置样式
        arr_adapter.setDropDownViewResource(R.layout.spinner_item);
        // Both values are reset before the adapter is set, so the selection event that setting it
        // produces only records the property id.
        classproperty1_first = true;
        classpropertyValue1 = -1;
        //加载适配器
        spinner.setAdapter(arr_adapter);
        //选择监听
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                SpinnerProperty spinnerProperty = (SpinnerProperty) arg0.getSelectedItem();
                classpropertyValue1 = spinnerProperty.getId();
                if (classproperty1_first) {
                    classproperty1_first = false;
                } else {
                    getReleaseManagement();
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Today is formatted with the same date text the fields use and parsed back, so the
        // timestamps match what the fields show; start and end are both today.
        long beginTimeStamp = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false), false);
        long endTimeStamp = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false), false);
        initReleaseDatePicker(beginTimeStamp, endTimeStamp);
        initReleaseEndDatePicker(beginTimeStamp, endTimeStamp);
        ((TextView) view.findViewById(R.id.interview_timetype_month)).setTextColor(Color.BLACK);
        ((TextView) view.findViewById(R.id.interview_timetype_quarter)).setTextColor(Color.BLACK);
        ((TextView) view.findViewById(R.id.interview_timetype_year)).setTextColor(Color.BLACK);
        view.findViewById(R.id.interview_timetype_month).setBackground(null);
        view.findViewById(R.id.interview_timetype_year).setBackground(null);
        view.findViewById(R.id.interview_timetype_quarter).setBackground(null);
        getReleaseManagement();
    }

    /**
     * Loads tab 1 into its view and marks it active. In whole-area mode the query is scoped by the
     * user's cityId on the headmaster endpoint, otherwise by the chosen schoolId on the submaster
     * endpoint. Dates go out exactly as the fields show them, for example
     * startDate=2023-03-01&endDate=2023-03-31&property=-1. A missing school or cityId key in the
     * user JSON skips the load.
     */
    private void getReleaseManagement() {
        webSowType = 1;
        try {
            if (schoolIdPosition == 0) {
                wb_loadUrl(releaseManagementWebView, TwitterRestClient.headmasterTable + "headmaster_index_tab1_new_time_first?token=" + activity.dataApp.getToken() + "&cityId=" + user.getJSONObject("school").getInt("cityId") + "&startDate=" + release_selected_date_new.getText().toString() + "&endDate=" + release_selected_enddate_new.getText().toString() + "&property=" + classpropertyValue1, "发布管理");
            } else {
                wb_loadUrl(releaseManagementWebView, TwitterRestClient.submasterTable + "submaster_index_tab1_new_time?token=" + activity.dataApp.getToken() + "&schoolId=" + schoolId + "&startDate=" + release_selected_date_new.getText().toString() + "&endDate=" + release_selected_enddate_new.getText().toString() + "&property=" + classpropertyValue1, "发布管理");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示今日出勤
     */
    public void showAttendanceToday(View v) {
        // Shows the attendance panel and gives its spinner a fresh adapter. No load is made here:
        // unlike tab 1 there is no skip flag, so the selection event that follows setting the
        // adapter is what calls getAttendanceToday, and every later pick reloads as well.
        view.findViewById(R.id.releaseManagement).setVisibility(View.GONE);
        view.findViewById(R.id.attendanceToday).setVisibility(View.VISIBLE);
        view.findViewById(R.id.assignmentDeadline).setVisibility(View.GONE);

        view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));
        view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView) view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#ffffff"));
        view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));
        Spinner spinner = (Spinner) view.findViewById(R.id.sp_class_classproperty2);
        ArrayAdapter<SpinnerProperty> arr_adapter = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner, spinnerProperties);
        //设置样式
        arr_adapter.setDropDownViewResource(R.layout.spinner_item);
        //加载适配器
        spinner.setAdapter(arr_adapter);
        //选择监听
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                SpinnerProperty spinnerProperty = (SpinnerProperty) arg0.getSelectedItem();
                classpropertyValue2 = spinnerProperty.getId();
                getAttendanceToday();
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Loads tab 2 and marks it active. In whole-area mode this query uses the user's own schoolId
     * from the user JSON rather than cityId; otherwise the chosen schoolId. The query carries no
     * date.
     */
    private void getAttendanceToday() {
        webSowType = 2;
        try {
            if (schoolIdPosition == 0) {
                wb_loadUrl(attendanceTodayWebView, TwitterRestClient.headmasterTable + "headmaster_index_tab2_new?token=" + activity.dataApp.getToken() + "&schoolId=" + user.getInt("schoolId") + "&property=" + classpropertyValue2, "今日出勤");
            } else {
                wb_loadUrl(attendanceTodayWebView, TwitterRestClient.submasterTable + "submaster_index_tab2_new?token=" + activity.dataApp.getToken() + "&schoolId=" + schoolId + "&property=" + classpropertyValue2, "今日出勤");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示作业截止情况
     */
    public void showAssignmentDeadline(View v) {
        // Shows the deadline panel, resets its date field to today and builds a new single-date
        // picker over the same fixed range as the release pickers; picking a date writes it back
        // and reloads. As on tab 2, the first load comes from the property spinner's selection
        // event once its adapter is set.
        view.findViewById(R.id.releaseManagement).setVisibility(View.GONE);
        view.findViewById(R.id.attendanceToday).setVisibility(View.GONE);
        view.findViewById(R.id.assignmentDeadline).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));
        view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));
        view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView) view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#ffffff"));
        String startTimeString = "1999-01-01";
        String endTimeString = "3019-12-31";
        long beginTimeStamp = DateFormatUtils.str2Long(startTimeString, false);
        long endTimeStamp = DateFormatUtils.str2Long(endTimeString, false);
        assignmentDeadline_selected_date.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
        assignmentDeadline_selected_dateDatePicker = new CustomDatePicker(getContext(), selectedDate -> {
            assignmentDeadline_selected_date.setText(DateFormatUtils.long2Str(selectedDate, false));
            getAssignmentDeadline();
        }, beginTimeStamp, endTimeStamp);
        assignmentDeadline_selected_dateDatePicker.setCancelable(true);
        assignmentDeadline_selected_dateDatePicker.setCanShowPreciseTime(false);
        assignmentDeadline_selected_dateDatePicker.setScrollLoop(true);
        assignmentDeadline_selected_dateDatePicker.setCanShowAnim(false);
        Spinner spinner = (Spinner) view.findViewById(R.id.sp_class_classproperty3);
        ArrayAdapter<SpinnerProperty> arr_adapter = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner, spinnerProperties);
        //设置样式
        arr_adapter.setDropDownViewResource(R.layout.spinner_item);
        //加载适配器
        spinner.setAdapter(arr_adapter);
        //选择监听
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                SpinnerProperty spinnerProperty = (SpinnerProperty) arg0.getSelectedItem();
                classpropertyValue3 = spinnerProperty.getId();
                getAssignmentDeadline();
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Loads tab 3 with the one date in the deadline field and marks it active; scoping follows the
     * same rule as getAttendanceToday.
     */
    private void getAssignmentDeadline() {
        webSowType = 3;
        try {
            if (schoolIdPosition == 0) {
                wb_loadUrl(assignmentDeadlineWebView, TwitterRestClient.headmasterTable + "headmaster_index_tab3_new?token=" + activity.dataApp.getToken() + "&schoolId=" + user.getInt("schoolId") + "&date=" + assignmentDeadline_selected_date.getText().toString() + "&property=" + classpropertyValue3, "作业截止情况");
            } else {
                wb_loadUrl(assignmentDeadlineWebView, TwitterRestClient.submasterTable + "submaster_index_tab3_new?token=" + activity.dataApp.getToken() + "&schoolId=" + schoolId + "&date=" + assignmentDeadline_selected_date.getText().toString() + "&property=" + classpropertyValue3, "作业截止情况");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tab buttons switch panels; the share buttons and the hint icon act on whichever tab
     * webSowType names, so nothing happens while it is 0; the period buttons reset the release
     * range.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gl_tab_btn1:
                showReleaseManagement(v);
                break;
            case R.id.gl_tab_btn2:
                showAttendanceToday(v);
                break;
            case R.id.gl_tab_btn3:
                showAssignmentDeadline(v);
                break;
            case R.id.shareExcel:
                shareExcelForType(webSowType);
                break;
            case R.id.share:
                shareImageForType(webSowType);
                break;
            case R.id.img_hint:
                // Each tab has its own hint text, shown through onBubbleOnClick anchored at the
                // tapped icon.
                if (webSowType == 1) {
                    onBubbleOnClick(activity, v, "数据权限：本地区\n" +
                            "双时间查询统计时间段内的相关数据\n" +
                            "[应发任务]：上课日期在搜索时间段内的数量\n" +
                            "[实发任务]：搜索时间段内，实际发布的任务数量，外层统计数据不包含同一上课时间同一班级的重复数据\n" +
                            "[未发任务]：应发任务-实发任务\n" +
                            "[发布率]：（实发任务/应发任务）*100%\n" +
                            "[排名]：按照发布率从低到高排序");
                } else if (webSowType == 2) {
                    onBubbleOnClick(activity, v, "数据权限：本地区\n" +
                            "[应勤人次]：在当天上课的学员出勤人数\n" +
                            "[缺勤人次]：当天上课的学员未出勤人次\n" +
                            "[出勤率]：（出勤人次/应勤人次）*100%\n" +
                            "[试听]：添加试听的人数");
                } else if (webSowType == 3) {
                    onBubbleOnClick(activity, v, "数据权限：本地区\n" +
                            "[平均完成率]：作业完成人次/作业实发人次*100%\n" +
                            "[出勤率]：统计作业开始时当天上课班级的出勤情况，即所选日期前一天的出勤情况。出勤人次/应勤人次*100%\n" +
                            "[平均分]：总成绩/作业完成人数\n" +
                            "每20分钟统计一次\n" +
                            "根据[平均分]从低到高排序");
                }
                break;
            // Each period button highlights itself, clears the other two, rebuilds both release
            // pickers with the period's first and last day and reloads tab 1.
            case R.id.interview_timetype_month:
                interviewTimeType = 0;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) view.findViewById(R.id.interview_timetype_quarter)).setTextColor(Color.BLACK);
                ((TextView) view.findViewById(R.id.interview_timetype_year)).setTextColor(Color.BLACK);
                view.findViewById(R.id.interview_timetype_quarter).setBackground(null);
                view.findViewById(R.id.interview_timetype_year).setBackground(null);
                // beginTimeStamp and endTimeStamp are declared in this case but share the whole
                // switch's scope, so the quarter and year cases reassign them instead of declaring
                // their own.
                long beginTimeStamp = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false), false);
                long endTimeStamp = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false), false);
                initReleaseDatePicker(beginTimeStamp, endTimeStamp);
                initReleaseEndDatePicker(beginTimeStamp, endTimeStamp);
                getReleaseManagement();
                break;
            case R.id.interview_timetype_quarter:
                interviewTimeType = 1;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) view.findViewById(R.id.interview_timetype_month)).setTextColor(Color.BLACK);
                ((TextView) view.findViewById(R.id.interview_timetype_year)).setTextColor(Color.BLACK);
                view.findViewById(R.id.interview_timetype_month).setBackground(null);
                view.findViewById(R.id.interview_timetype_year).setBackground(null);
                // getCurrQuarter returns the quarter's first and last day as date text at index 0
                // and 1, which are parsed directly.
                String[] split = DateFormatUtils.getCurrQuarter(DateFormatUtils.getQuarter());
                beginTimeStamp = DateFormatUtils.str2Long(split[0], false);
                endTimeStamp = DateFormatUtils.str2Long(split[1], false);
                initReleaseDatePicker(beginTimeStamp, endTimeStamp);
                initReleaseEndDatePicker(beginTimeStamp, endTimeStamp);
                getReleaseManagement();
                break;
            case R.id.interview_timetype_year:
                interviewTimeType = 2;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) view.findViewById(R.id.interview_timetype_month)).setTextColor(Color.BLACK);
                ((TextView) view.findViewById(R.id.interview_timetype_quarter)).setTextColor(Color.BLACK);
                view.findViewById(R.id.interview_timetype_month).setBackground(null);
                view.findViewById(R.id.interview_timetype_quarter).setBackground(null);
                beginTimeStamp = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getCurrYearFirst().getTime(), false), false);
                endTimeStamp = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getCurrYearLast().getTime(), false), false);
                initReleaseDatePicker(beginTimeStamp, endTimeStamp);
                initReleaseEndDatePicker(beginTimeStamp, endTimeStamp);
                getReleaseManagement();
                break;
            // The picker opens at the date currently shown, passed to show as its start value; an
            // empty field leaves the picker closed.
            case R.id.release_selected_date_new:
                String release_time = release_selected_date_new.getText().toString();
                if (!TextUtils.isEmpty(release_time))
                    release_selected_dateDatePicker.show(release_selected_date_new.getText().toString());
                break;
            case R.id.release_selected_enddate_new:
                String release_endtime = release_selected_enddate_new.getText().toString();
                if (!TextUtils.isEmpty(release_endtime))
                    release_selected_EnddateDatePicker.show(release_selected_enddate_new.getText().toString());
                break;
            case R.id.assignmentDeadline_selected_date:
                String time = assignmentDeadline_selected_date.getText().toString();
                if (!TextUtils.isEmpty(time))
                    assignmentDeadline_selected_dateDatePicker.show(assignmentDeadline_selected_date.getText().toString());
                break;
        }
    }

    /**
     * 所有学校
     */
    private void allSchoolList(Integer cityId) {
        // Fetches the schools for cityId and fills the school spinner. Status 105 and any other
        // non-200 status only show a message, and no adapter or listener is set then; any
        // exception while reading the response is printed and dropped.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", activity.dataApp.getToken());
        paramsMap.put("cityId", cityId.toString());
        TwitterRestClient.headmasterPost(activity, "sendBusywork/getAllSchoolList", paramsMap, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (response.getInt("status") == 200) {
                        JSONArray result = response.getJSONArray("result");
                        List<SpinnerItem> scheduleItems = new ArrayList<>();
                        scheduleItems.add(new SpinnerItem(0, "全区"));
                        // Index 0 is always the whole-area entry with id 0, and the server's
                        // schools follow in response order, so a saved position indexes this list:
                        // position 2 is the second school returned. The whole-area entry must stay
                        // first for the listener and restoreSavedSchool to agree.
                        for (int i = 0; i < result.length(); i++) {
                            int schoolId = result.getJSONObject(i).getInt("schoolId");
                            String schoolName = result.getJSONObject(i).getString("schoolName");
                            scheduleItems.add(new SpinnerItem(schoolId, schoolName));
                        }
                        ArrayAdapter<SpinnerItem> arr_adapter = new ArrayAdapter<SpinnerItem>(activity, R.layout.school_spinner, scheduleItems);
                        //设置样式
                        arr_adapter.setDropDownViewResource(R.layout.school_spinner_item);
                        //加载适配器
                        schoolSpinner.setAdapter(arr_adapter);
                        // The saved position is restored before the listener is attached, so this
                        // restore does not reload or re-save anything. Later user picks go through
                        // the listener. If the list has shrunk since the position was saved, the
                        // whole area is used instead.
                        if (activity.dataApp.getSharedPreferencesValue("schoolIdPosition") != null) {
                            if (!restoreSavedSchool(schoolSpinner, scheduleItems.size())) {
                                schoolIdPosition = 0;
                                schoolId = 0;
                            }
                        }
                        schoolSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                                // A pick stores id, name and position, persists all three as
                                // strings so onCreateView can restore them next time, then reloads
                                // whichever tab is active; before any tab has loaded the pick is
                                // only stored.
                                schoolId = scheduleItems.get(position).getId();
                                schoolName = scheduleItems.get(position).getValue();
                                schoolIdPosition = position;
                                activity.dataApp.setSharedPreferencesValue("schoolIdPosition", String.valueOf(position));
                                activity.dataApp.setSharedPreferencesValue("schoolId", String.valueOf(schoolId));
                                activity.dataApp.setSharedPreferencesValue("schoolName", schoolName);
                                if (webSowType == 1) {
                                    getReleaseManagement();
                                } else if (webSowType == 2) {
                                    getAttendanceToday();
                                } else if (webSowType == 3) {
                                    getAssignmentDeadline();
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                    } else if (response.getInt("status") == 105) {
                        toast("登录已过期");
                    } else {
                        Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // The failure overloads cover JSON object, JSON array and plain-text error
                // responses from the client library; each shows the same network message and logs
                // the error body.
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
     * Shares the active tab's view as an image under that tab's title; with webSowType 0 nothing
     * is shared.
     */
    private void shareImageForType(int webSowType) {
        if (webSowType == 1) {
            showWeChatShare(releaseManagementWebView, "发布管理");
        } else if (webSowType == 2) {
            showWeChatShare(attendanceTodayWebView, "今日出勤");
        } else if (webSowType == 3) {
            showWeChatShare(assignmentDeadlineWebView, "任務截止情况");
        }
    }

    /**
     * Exports the active tab as a spreadsheet, passing that view's current URL so the export
     * covers the same query, with its dates, property and school, that is on screen.
     */
    private void shareExcelForType(int webSowType) {
        if (webSowType == 1) {
            showWeChatShareExcel(releaseManagementWebView, "发布管理", "发布管理", releaseManagementWebView.getUrl(), 1);
        } else if (webSowType == 2) {
            showWeChatShareExcel(attendanceTodayWebView, "今日出勤", "今日出勤", attendanceTodayWebView.getUrl(), 1);
        } else if (webSowType == 3) {
            showWeChatShareExcel(assignmentDeadlineWebView, "作业截止情况", "作业截止情况", assignmentDeadlineWebView.getUrl(), 1);
        }
    }

    /**
     * Annotated for calls from page script; opens a drill-down page through loadWebviewForUrl. The
     * path is made host-relative by removing the client's host prefix from submasterTable. In
     * whole-area mode id is sent as schoolId; otherwise it goes out as the class group id next to
     * the chosen schoolId. The deadline date is both start and end, so the report covers that one
     * day.
     */
    @JavascriptInterface
    public void averageCompletionRate(String id) {
        String url = "";
        if (schoolIdPosition == 0) {
            url = TwitterRestClient.submasterTable.replace(TwitterRestClient.host, "") + "submaster_report_tab1_2_2_2?token=" + activity.dataApp.getToken() + "&startDate=" + assignmentDeadline_selected_date.getText().toString() + "&endDate=" + assignmentDeadline_selected_date.getText().toString() + "&schoolId=" + id + "&type=1";
        } else {
            url = TwitterRestClient.submasterTable.replace(TwitterRestClient.host, "") + "submaster_report_tab1_2_2_2?token=" + activity.dataApp.getToken() + "&startDate=" + assignmentDeadline_selected_date.getText().toString() + "&endDate=" + assignmentDeadline_selected_date.getText().toString() + "&classGroupId=" + id + "&schoolId=" + schoolId + "&type=1";
        }
        super.loadWebviewForUrl("平均完成率", url);
    }

    /**
     * Same pattern as averageCompletionRate for the attendance drill-down, with a single date
     * parameter taken from the deadline field.
     */
    @JavascriptInterface
    public void attendanceRate(String id) {
        String url = "";
        if (schoolIdPosition == 0) {
            url = TwitterRestClient.submasterTable.replace(TwitterRestClient.host, "") + "submaster_index_tab2_pop1?token=" + activity.dataApp.getToken() + "&schoolId=" + id + "&date=" + assignmentDeadline_selected_date.getText().toString();
        } else {
            url = TwitterRestClient.submasterTable.replace(TwitterRestClient.host, "") + "submaster_index_tab2_pop1?token=" + activity.dataApp.getToken() + "&classgroupId=" + id + "&schoolId=" + schoolId + "&date=" + assignmentDeadline_selected_date.getText().toString();
        }
        super.loadWebviewForUrl("出勤率", url);
    }

    /**
     * Same pattern for the average-score drill-down, again with the deadline date as both start
     * and end.
     */
    @JavascriptInterface
    public void scoreAvg(String id) {
        String url = "";
        if (schoolIdPosition == 0) {
            url = TwitterRestClient.submasterTable.replace(TwitterRestClient.host, "") + "submaster_report_tab2_2_1?token=" + activity.dataApp.getToken() + "&schoolId=" + id + "&startDate=" + assignmentDeadline_selected_date.getText().toString() + "&endDate=" + assignmentDeadline_selected_date.getText().toString();
        } else {
            url = TwitterRestClient.submasterTable.replace(TwitterRestClient.host, "") + "submaster_report_tab2_2_1?token=" + activity.dataApp.getToken() + "&classgroupId=" + id + "&schoolId=" + schoolId + "&startDate=" + assignmentDeadline_selected_date.getText().toString() + "&endDate=" + assignmentDeadline_selected_date.getText().toString();
        }
        super.loadWebviewForUrl("平均分", url);
    }

    /**
     * 显示提示悬浮窗
     */
    public PopupWindow showTipPopupWindow(final View anchorView, final View.OnClickListener onClickListener) {
        // Measuring with UNSPECIFIED specs gives the content its natural size before it is
        // attached, so the popup can be created at exactly that width and height.
        View contentView = LayoutInflater.from(anchorView.getContext()).inflate(R.layout.popuw_content_top_arrow_layout, null);

        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final PopupWindow popupWindow = new PopupWindow(contentView, contentView.getMeasuredWidth(), contentView.getMeasuredHeight(), false);

        // A tap on the content dismisses the popup first, then passes the tapped view to the
        // caller's listener.
        contentView.setOnClickListener(v -> {
            popupWindow.dismiss();
            onClickListener.onClick(v);
        });
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // A background drawable is set so that outside touches can dismiss the popup; older
        // platform versions ignore setOutsideTouchable without one.
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // Not focusable, so the window underneath keeps key input; the interceptor returns false
        // and leaves every touch to the popup's normal handling.
        popupWindow.setFocusable(false);
        popupWindow.setTouchInterceptor((v, event) -> false);

        // With no gravity the offsets are measured from the window's top-left: x is 0 and y is the
        // content's measured height plus 120 pixels, so content 200 pixels tall lands at y 320.
        int h = contentView.getMeasuredHeight() + 120;

        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, h);
        return popupWindow;
    }

}
