/*
 * Shows a group leader's home screen with three report tabs, each rendered by its own web view
 * from a server page whose query string carries the session token, the school id from the user
 * JSON, the chosen dates and a property id picked in a spinner. onCreateView wires the views and
 * then fakes a tap on the first tab, so a report is loading before the user touches anything.
 * onClick routes every tap: tab switches, the share buttons, the hint bubble, the
 * month/quarter/year quick ranges and the date fields. The loader methods record which tab last
 * loaded in webSowType, and sharing and hint text follow that value. Date pickers are rebuilt
 * whenever a tab or range is set up, so their callbacks always write into the current fields.
 */
package com.xy.manage.role.groupleader;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xy.manage.R;
import com.xy.manage.annex.CircleImageView;
import com.xy.manage.annex.SpinnerProperty;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.common.BrowserView;
import com.xy.manage.datepicker.CustomDatePicker;
import com.xy.manage.datepicker.DateFormatUtils;
import com.xy.manage.main.MainActivity;
import com.xy.manage.main.ParentFragment;

import org.json.JSONException;

/**
 * Implements its own OnClickListener so one switch on view id handles every clickable control in
 * the layout, including the programmatic first-tab click.
 */
public class GroupLeaderIndexFragment extends ParentFragment implements View.OnClickListener {
    private CircleImageView head;
    private TextView userName;

    private BrowserView releaseManagementWebView;
    private BrowserView attendanceTodayWebView;
    private BrowserView assignmentDeadlineWebView;
    private boolean isFirst = true;

    /**
     * Set to 1, 2 or 3 by getReleaseManagement, getAttendanceToday and getAssignmentDeadline just
     * before they load. Starts at 0, where share and hint do nothing, but onCreateView loads tab 1
     * before the user can tap.
     */
    private int webSowType;
    private TextView release_selected_date_new;//new 发布管理
    private TextView release_selected_enddate_new;//new 发布管理
    private Spinner sp_class_classproperty1;
    private TextView assignmentDeadline_selected_date;
    private Spinner sp_class_classproperty2;
    private Spinner sp_class_classproperty3;
    private PopupWindow mCurPopupWindow;
    private WindowManager windowManager;
    /**
     * Given 0, 1 or 2 by the month, quarter and year buttons, and 3 whenever the user edits a
     * release date by hand.
     */
    private int interviewTimeType = 0;
    /**
     * Built anew in initReleaseDatePicker and initReleaseEndDatePicker each time the release range
     * is reset, so onClick may only show them after showReleaseManagement has run.
     */
    private CustomDatePicker release_selected_dateDatePicker, release_selected_EnddateDatePicker;
    private CustomDatePicker assignmentDeadline_selected_dateDatePicker;
    /**
     * Property id sent as the "property" query parameter of the release report. Stays -1 until the
     * spinner reports a selection, and -1 is sent as it stands.
     */
    private int classpropertyValue1 = -1;
    /**
     * Lets the release spinner skip the automatic selection that follows setAdapter, because
     * showReleaseManagement already loads the report itself.
     */
    private boolean classproperty1_first = true;
    /**
     * Property ids for the attendance and deadline reports. Both stay -1 until their spinner's
     * first selection, which is also what triggers their first load.
     */
    private int classpropertyValue2 = -1;
    private int classpropertyValue3 = -1;

    /**
     * Refreshes the header from the stored user JSON on every resume. The user may have changed
     * while the fragment was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            isFirst = true;
            user = activity.dataApp.getUser_2();
            // getString throws JSONException for a missing key, which skips the remaining header
            // updates. The exception is printed and the resume goes on.
            userName.setText(user.getString("englishName"));
            ((TextView) view.findViewById(R.id.cityName)).setText(user.getString("userName"));
            // Loads the avatar only for a non-blank URL. For a blank one the image view keeps
            // whatever it showed before.
            if (user.getString("headUrl") != null && !user.getString("headUrl").trim().equals("")) {
                ImageLoader.getInstance().displayImage(user.getString("headUrl"), head, options, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters here. activity and user must be set before the first tab is shown, because
     * getReleaseManagement reads the token and schoolId through them. initView must also run
     * before initOnClick, which attaches listeners to the date TextViews that initView looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.groupleader_index, container, false);
        activity = (MainActivity) getActivity();
        user = activity.dataApp.getUser_2();
        userName = (TextView) view.findViewById(R.id.userName);
        head = (CircleImageView) view.findViewById(R.id.head);
        // Caches the window manager from the system service.
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        initView();
        initOnClick();
        // Passes the real tab button so the switch in onClick takes the gl_tab_btn1 branch. That
        // shows and loads the release report as the default tab.
        onClick(view.findViewById(R.id.gl_tab_btn1));
        return view;
    }

    private void initView() {
        initWebView();
        release_selected_date_new = (TextView) view.findViewById(R.id.release_selected_date_new);
        release_selected_enddate_new = (TextView) view.findViewById(R.id.release_selected_enddate_new);
        assignmentDeadline_selected_date = (TextView) view.findViewById(R.id.assignmentDeadline_selected_date);
    }

    /**
     * Gives each of the three report web views its own chrome client, view client and a
     * JsInterface bound to that view. All three register under the same JavaScript name, so one
     * page script works in any tab.
     */
    private void initWebView() {
        releaseManagementWebView = (BrowserView) view.findViewById(R.id.releaseManagementWebView);
        releaseManagementWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(releaseManagementWebView));
        releaseManagementWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        releaseManagementWebView.addJavascriptInterface(new JsInterface(releaseManagementWebView), "teacherindex");
        attendanceTodayWebView = (BrowserView) view.findViewById(R.id.attendanceTodayWebView);
        attendanceTodayWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(attendanceTodayWebView));
        attendanceTodayWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        attendanceTodayWebView.addJavascriptInterface(new JsInterface(attendanceTodayWebView), "teacherindex");
        assignmentDeadlineWebView = (BrowserView) view.findViewById(R.id.assignmentDeadlineWebView);
        assignmentDeadlineWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(assignmentDeadlineWebView));
        assignmentDeadlineWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        assignmentDeadlineWebView.addJavascriptInterface(new JsInterface(assignmentDeadlineWebView), "teacherindex");
    }

    private void initOnClick() {
        view.findViewById(R.id.gl_tab_btn1).setOnClickListener(this);
        view.findViewById(R.id.gl_tab_btn2).setOnClickListener(this);
        view.findViewById(R.id.gl_tab_btn3).setOnClickListener(this);
        view.findViewById(R.id.shareExcel).setOnClickListener(this);
        view.findViewById(R.id.share).setOnClickListener(this);
        view.findViewById(R.id.img_hint).setOnClickListener(this);
        release_selected_date_new.setOnClickListener(this);
        release_selected_enddate_new.setOnClickListener(this);
        view.findViewById(R.id.interview_timetype_month).setOnClickListener(this);
        view.findViewById(R.id.interview_timetype_quarter).setOnClickListener(this);
        view.findViewById(R.id.interview_timetype_year).setOnClickListener(this);
        assignmentDeadline_selected_date.setOnClickListener(this);
    }

    /**
     * Puts beginTime into the start field and builds the start-date picker. The picker spans a
     * fixed range of 1999-01-01 to 3019-12-31 and starts on no precise time, loop scrolling and no
     * animation.
     */
    private void initReleaseDatePicker(long beginTime, long endTime) {
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        release_selected_date_new.setText(DateFormatUtils.long2Str(beginTime, false));
        release_selected_dateDatePicker = new CustomDatePicker(getContext(), timestamp -> {
            release_selected_date_new.setText(DateFormatUtils.long2Str(timestamp, false));
            // Both texts are split on "-" as year-month-day, so both fields must already hold
            // dashed dates. initReleaseEndDatePicker fills the end field right after this method
            // in every caller.
            String[] split = DateFormatUtils.long2Str(timestamp, false).split("-");
            String[] split2 = release_selected_enddate_new.getText().toString().split("-");
            // Only the month strings are compared. With end 2024-03-31 and a new start of
            // 2024-05-10, "05" differs from "03", so the end becomes the date
            // getSupportEndDayofMonth returns for year 2024 and month 5. A start in May 2023
            // against an end in May 2024 would leave the end alone.
            if (!split[1].equals(split2[1])) {
                release_selected_enddate_new.setText(DateFormatUtils.long2Str(DateFormatUtils.getSupportEndDayofMonth(Integer.parseInt(split[0]), Integer.parseInt(split[1])).getTime(), false));
            }
            // Marks the range as hand-picked once the user has chosen a date, replacing any month,
            // quarter or year value.
            interviewTimeType = 3;
            // The report reloads only when both dates are non-blank.
            if (release_selected_date_new.getText().toString() != null && !release_selected_date_new.getText().toString().trim().equals("") && release_selected_enddate_new.getText().toString() != null && !release_selected_enddate_new.getText().toString().trim().equals("")) {
                getReleaseManagement();
            }
        }, beginTimestamp, endTimestamp);
        release_selected_dateDatePicker.setCancelable(true);
        release_selected_dateDatePicker.setCanShowPreciseTime(false);
        release_selected_dateDatePicker.setScrollLoop(true);
        release_selected_dateDatePicker.setCanShowAnim(false);
    }

    /**
     * Mirrors initReleaseDatePicker for the end field. Here endTime is put into the end field, and
     * a month mismatch moves the start field instead.
     */
    private void initReleaseEndDatePicker(long beginTime, long endTime) {
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        release_selected_enddate_new.setText(DateFormatUtils.long2Str(endTime, false));
        release_selected_EnddateDatePicker = new CustomDatePicker(getContext(), timestamp -> {
            release_selected_enddate_new.setText(DateFormatUtils.long2Str(timestamp, false));
            interviewTimeType = 3;
            String[] split = DateFormatUtils.long2Str(timestamp, false).split("-");
            String[] split2 = release_selected_date_new.getText().toString().split("-");
            if (!split[1].equals(split2[1])) {
                // When the new end date's month differs from the start's, the start becomes the
                // date getSupportBeginDayofMonth gives for the end's year and month. That keeps
                // both fields in the same month as the last date picked.
                release_selected_date_new.setText(DateFormatUtils.long2Str(DateFormatUtils.getSupportBeginDayofMonth(Integer.parseInt(split[0]), Integer.parseInt(split[1])).getTime(), false));
            }
            if (!release_selected_date_new.getText().toString().trim().equals("") && release_selected_enddate_new.getText().toString() != null && !release_selected_enddate_new.getText().toString().trim().equals("")) {
                getReleaseManagement();
            }
        }, beginTimestamp, endTimestamp);
        release_selected_EnddateDatePicker.setCancelable(true);
        release_selected_EnddateDatePicker.setCanShowPreciseTime(false);
        release_selected_EnddateDatePicker.setScrollLoop(true);
        release_selected_EnddateDatePicker.setCanShowAnim(false);
    }


    /**发布管理*/
    public void showReleaseManagement(View obj) {
        // Shows only the release panel and highlights the first tab label. The other two labels
        // get a transparent background and grey text.
        view.findViewById(R.id.releaseManagement).setVisibility(View.VISIBLE);
        view.findViewById(R.id.attendanceToday).setVisibility(View.GONE);
        view.findViewById(R.id.assignmentDeadline).setVisibility(View.GONE);
        view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView) view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#ffffff"));
        view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));
        view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));
        sp_class_classproperty1 = view.findViewById(R.id.sp_class_classproperty1);
        // A fresh adapter over the shared spinnerProperties list is built on every visit to this
        // tab.
        ArrayAdapter<SpinnerProperty> courseAdapter = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner, spinnerProperties);
        courseAdapter.setDropDownViewResource(R.layout.spinner_item);
        // The first-selection flag and the property value are reset before setAdapter, because
        // setting the adapter fires a selection that must be swallowed. Otherwise the report would
        // load twice.
        classproperty1_first = true;
        classpropertyValue1 = -1;
        sp_class_classproperty1.setAdapter(courseAdapter);
        sp_class_classproperty1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                classpropertyValue1 = ((SpinnerProperty) parent.getSelectedItem()).getId();
                // the first selection comes from setting the adapter, not from the user
                if (classproperty1_first) {
                    classproperty1_first = false;
                }else {
                    getReleaseManagement();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Formatting today as a date string and parsing it back drops the time of day. Start and
        // end both become today's date, so entering the tab resets any earlier range.
        long startTime = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false), false);
        long endTime = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false), false);
        initReleaseDatePicker(startTime, endTime);
        initReleaseEndDatePicker(startTime, endTime);

        ((TextView) view.findViewById(R.id.interview_timetype_month)).setTextColor(Color.parseColor("#000000"));
        ((TextView) view.findViewById(R.id.interview_timetype_quarter)).setTextColor(Color.parseColor("#000000"));
        ((TextView) view.findViewById(R.id.interview_timetype_year)).setTextColor(Color.parseColor("#000000"));
        view.findViewById(R.id.interview_timetype_month).setBackground(null);
        view.findViewById(R.id.interview_timetype_year).setBackground(null);
        view.findViewById(R.id.interview_timetype_quarter).setBackground(null);

        getReleaseManagement();
    }

    /**
     * Builds the release report URL from the token, schoolId, the two date field texts as shown
     * and classpropertyValue1. webSowType is set before the JSON read, so a missing schoolId still
     * leaves share and hint on tab 1 even though nothing loads.
     */
    private void getReleaseManagement() {
        webSowType = 1;
        try {
            wb_loadUrl(releaseManagementWebView, TwitterRestClient.groupLeaderTable + "groupLeader_index_tab1_New?token=" + activity.dataApp.getToken() + "&schoolId=" + user.getInt("schoolId") + "&startDate=" + release_selected_date_new.getText().toString() + "&endDate=" + release_selected_enddate_new.getText().toString() + "&property=" + classpropertyValue1, "发布管理");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**今日出勤*/
    public void showAttendanceToday(View obj) {
        // Shows only the attendance panel and highlights the second tab label.
        view.findViewById(R.id.releaseManagement).setVisibility(View.GONE);
        view.findViewById(R.id.attendanceToday).setVisibility(View.VISIBLE);
        view.findViewById(R.id.assignmentDeadline).setVisibility(View.GONE);
        view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));
        view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView) view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#ffffff"));
        view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));
        ArrayAdapter<SpinnerProperty> courseAdapter = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner, spinnerProperties);
        courseAdapter.setDropDownViewResource(R.layout.spinner_item);
        sp_class_classproperty2 = view.findViewById(R.id.sp_class_classproperty2);
        // Unlike the release tab, there is no first-selection guard. The automatic selection after
        // setAdapter is what performs this tab's load, so nothing loads if spinnerProperties gives
        // no item to select.
        sp_class_classproperty2.setAdapter(courseAdapter);
        sp_class_classproperty2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                classpropertyValue2 = ((SpinnerProperty) parent.getSelectedItem()).getId();
                getAttendanceToday();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }
    /**
     * The attendance URL carries only the token and classpropertyValue2. No user JSON is read, so
     * this loader needs no JSONException handling.
     */
    private void getAttendanceToday() {
        webSowType = 2;
        wb_loadUrl(attendanceTodayWebView, TwitterRestClient.groupLeaderTable + "groupLeader_index_tab2?token=" + activity.dataApp.getToken() + "&property=" + classpropertyValue2, "今日出勤");
    }

    /**截止情况*/
    public void showAssignmentDeadline(View obj) {
        // Shows only the deadline panel and highlights the third tab label.
        view.findViewById(R.id.releaseManagement).setVisibility(View.GONE);
        view.findViewById(R.id.attendanceToday).setVisibility(View.GONE);
        view.findViewById(R.id.assignmentDeadline).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));
        view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));
        view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView) view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#ffffff"));
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        // Resets the date to today on each visit, then rebuilds the picker over the fixed 1999 to
        // 3019 range. Picking a date writes it back to the field and reloads the report at once.
        assignmentDeadline_selected_date.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
        assignmentDeadline_selected_dateDatePicker = new CustomDatePicker(getContext(), timestamp -> {
            assignmentDeadline_selected_date.setText(DateFormatUtils.long2Str(timestamp, false));
            getAssignmentDeadline();
        }, beginTimestamp, endTimestamp);
        assignmentDeadline_selected_dateDatePicker.setCancelable(true);
        assignmentDeadline_selected_dateDatePicker.setCanShowPreciseTime(false);
        assignmentDeadline_selected_dateDatePicker.setScrollLoop(true);
        assignmentDeadline_selected_dateDatePicker.setCanShowAnim(false);
        sp_class_classproperty3 = view.findViewById(R.id.sp_class_classproperty3);
        ArrayAdapter<SpinnerProperty> courseAdapter = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner, spinnerProperties);
        courseAdapter.setDropDownViewResource(R.layout.spinner_item);
        // As in the attendance tab, the automatic selection after setAdapter triggers the first
        // deadline load with today's date.
        sp_class_classproperty3.setAdapter(courseAdapter);
        sp_class_classproperty3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                classpropertyValue3 = ((SpinnerProperty) parent.getSelectedItem()).getId();
                getAssignmentDeadline();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }
    /**
     * Sends the field text as the single "date" parameter together with schoolId and
     * classpropertyValue3. A missing schoolId is printed and skips the load.
     */
    private void getAssignmentDeadline() {
        webSowType = 3;
        try {
            wb_loadUrl(assignmentDeadlineWebView, TwitterRestClient.groupLeaderTable + "groupLeader_index_tab3?token=" + activity.dataApp.getToken() + "&schoolId=" + user.getInt("schoolId") + "&date=" + assignmentDeadline_selected_date.getText().toString() + "&property=" + classpropertyValue3, "截止情况");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Tab buttons always switch the visible panel. Share and hint act on webSowType, meaning
        // the tab whose loader ran last.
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
            // Shows the metric legend for the last loaded tab through the parent's bubble helper.
            // With webSowType at 0 no bubble appears.
            case R.id.img_hint:
                if (webSowType == 1) {
                    onBubbleOnClick(activity, v, "数据权限：分校内班级所属课组和主管管理的课组为同一课组所有班级双时间查询统计时间段内的相关数据\n" +
                            "[应发任务]：上课日期在搜索时间段内的数量\n" +
                            "[实发任务]：搜索时间段内，实际发布的任务数量，外层统计数据不包含同一上课时间同一班级的重复数据\n" +
                            "[未发任务]：应发任务-实发任务\n" +
                            "[发布率]：（实发任务/应发任务）*100%\n" +
                            "[排名]：按照发布率从低到高排序");
                }else if (webSowType == 2) {
                    onBubbleOnClick(activity, v, "数据权限：分校内班级所属课组和主管管理的课组为同一课组所有班级\n" +
                            "[应勤人次]：在当天上课的学员出勤人数\n" +
                            "[缺勤人次]：当天上课的学员未出勤人次\n" +
                            "[出勤率]：（出勤人次/应勤人次）*100%\n" +
                            "[试听]：教师端在当天添加试听的人数\n" +
                            "[插补]：进行插补的人数\n" +
                            "按照出勤率由低到高排序");
                }else if (webSowType == 3) {
                    onBubbleOnClick(activity, v, "数据权限：分校内班级所属课组和主管管理的课组为同一课组所有班级\n" +
                            "[平均完成率]：作业完成人次/作业实发人次*100%\n" +
                            "[出勤率]：统计作业开始时当天上课班级的出勤情况，即所选日期前一天的出勤情况。出勤人次/应勤人次*100%\n" +
                            "[平均分]：总成绩/作业完成人数\n" +
                            "按照[平均分]从低到高排序");
                }
                break;

            // The month button highlights itself and clears the other two. It then resets both
            // release dates to the range from getTimesMonthmorning to getTimesMonthnight, each cut
            // to a date. Both pickers are rebuilt so their initial dates match, and the report is
            // reloaded.
            case R.id.interview_timetype_month:
                interviewTimeType = 0;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.parseColor("#ffffff"));
                ((TextView) view.findViewById(R.id.interview_timetype_quarter)).setTextColor(Color.parseColor("#000000"));
                ((TextView) view.findViewById(R.id.interview_timetype_year)).setTextColor(Color.parseColor("#000000"));
                view.findViewById(R.id.interview_timetype_quarter).setBackground(null);
                view.findViewById(R.id.interview_timetype_year).setBackground(null);
                // Each bound is formatted and parsed back so that both are whole dates.
                long startTime = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false), false);
                long endTime = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false), false);
                initReleaseDatePicker(startTime, endTime);
                initReleaseEndDatePicker(startTime, endTime);
                getReleaseManagement();
                break;
            // The quarter button takes its bounds as two date strings from getCurrQuarter for the
            // current quarter. They are parsed straight to timestamps, with no extra formatting
            // round trip.
            case R.id.interview_timetype_quarter:
                interviewTimeType = 1;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.parseColor("#ffffff"));
                ((TextView) view.findViewById(R.id.interview_timetype_month)).setTextColor(Color.parseColor("#000000"));
                ((TextView) view.findViewById(R.id.interview_timetype_year)).setTextColor(Color.parseColor("#000000"));
                view.findViewById(R.id.interview_timetype_month).setBackground(null);
                view.findViewById(R.id.interview_timetype_year).setBackground(null);
                String[] curQuarter = DateFormatUtils.getCurrQuarter(DateFormatUtils.getQuarter());
                long startTime1 = DateFormatUtils.str2Long(curQuarter[0], false);
                long endTime1 = DateFormatUtils.str2Long(curQuarter[1], false);
                initReleaseDatePicker(startTime1, endTime1);
                initReleaseEndDatePicker(startTime1, endTime1);
                getReleaseManagement();
                break;
            // The year button uses getCurrYearFirst and getCurrYearLast, each cut to a date, then
            // rebuilds both pickers and reloads like the month case.
            case R.id.interview_timetype_year:
                interviewTimeType = 2;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.parseColor("#ffffff"));
                ((TextView) view.findViewById(R.id.interview_timetype_month)).setTextColor(Color.parseColor("#000000"));
                ((TextView) view.findViewById(R.id.interview_timetype_quarter)).setTextColor(Color.parseColor("#000000"));
                view.findViewById(R.id.interview_timetype_month).setBackground(null);
                view.findViewById(R.id.interview_timetype_quarter).setBackground(null);
                long startTime2 = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getCurrYearFirst().getTime(), false), false);
                long endTime2 = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getCurrYearLast().getTime(), false), false);
                initReleaseDatePicker(startTime2, endTime2);
                initReleaseEndDatePicker(startTime2, endTime2);
                getReleaseManagement();
                break;

            // Opens a picker on the date already in its field. An empty field means the picker has
            // not been set up by its tab, so the tap is ignored.
            case R.id.release_selected_date_new:
                if (!TextUtils.isEmpty(release_selected_date_new.getText().toString())) {
                    release_selected_dateDatePicker.show(release_selected_date_new.getText().toString());
                }
                break;
            case R.id.release_selected_enddate_new:
                if (!TextUtils.isEmpty(release_selected_enddate_new.getText().toString())) {
                    release_selected_EnddateDatePicker.show(release_selected_enddate_new.getText().toString());
                }
                break;
            case R.id.assignmentDeadline_selected_date:
                if (!TextUtils.isEmpty(assignmentDeadline_selected_date.getText().toString())) {
                    assignmentDeadline_selected_dateDatePicker.show(assignmentDeadline_selected_date.getText().toString());
                }
                break;
        }
    }

    /**
     * Shares the web view of the last loaded tab under its tab title through the parent's share
     * helper. A type outside 1 to 3 does nothing.
     */
    private void shareImageForType(int type) {
        if (type == 1) {
            showWeChatShare(releaseManagementWebView, "发布管理");
        } else if (type == 2) {
            showWeChatShare(attendanceTodayWebView, "今日出勤");
        } else if (type == 3) {
            showWeChatShare(assignmentDeadlineWebView, "截止情况");
        }
    }

    /**
     * Passes the web view, its title twice, its current URL and the constant 1 to the parent's
     * spreadsheet share helper. The URL already holds that tab's query parameters.
     */
    private void shareExcelForType(int type) {
        if (type == 1) {
            showWeChatShareExcel(releaseManagementWebView, "发布管理", "发布管理", releaseManagementWebView.getUrl(), 1);
        } else if (type == 2) {
            showWeChatShareExcel(attendanceTodayWebView, "今日出勤", "今日出勤", attendanceTodayWebView.getUrl(), 1);
        } else if (type == 3) {
            showWeChatShareExcel(assignmentDeadlineWebView, "截止情况", "截止情况", assignmentDeadlineWebView.getUrl(), 1);
        }
    }

    /**
     * Inflates the arrow tip layout and measures it with UNSPECIFIED specs to learn its natural
     * size before any parent exists. That size becomes the popup's fixed width and height.
     */
    public PopupWindow showTipPopupWindow(View anchorView, View.OnClickListener onClickListener) {
        View contentView = LayoutInflater.from(anchorView.getContext()).inflate(
                R.layout.popuw_content_top_arrow_layout, null);
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // Create PopupWindow instance
        final PopupWindow popupWindow = new PopupWindow(contentView,
                contentView.getMeasuredWidth(),
                contentView.getMeasuredHeight(), false);
        // A tap on the tip dismisses the popup first and then forwards the same view to the
        // caller's listener.
        contentView.setOnClickListener(v -> {
            popupWindow.dismiss();
            onClickListener.onClick(v);
        });
        // The listener removes itself on the first layout pass, so it runs only once.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // A background drawable is set along with outside-touchable, so touches outside the popup
        // can dismiss it. Keeping it non-focusable leaves input focus with the screen underneath.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        // The interceptor returns false for every event, so touches reach the popup content as
        // normal.
        popupWindow.setTouchInterceptor((v, event) -> false);

        // Show the popup
        int xoffInPixels = 0;
        // Places the popup relative to the anchor's window with no gravity. It sits at x 0, and
        // its y offset is its own measured height plus 120 pixels. The window is returned so the
        // caller can dismiss it later.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, xoffInPixels, contentView.getMeasuredHeight() + 120);
        return popupWindow;
    }
}
