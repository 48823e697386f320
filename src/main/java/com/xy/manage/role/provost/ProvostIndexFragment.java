/*
 * Shows a dean's home screen with three tabs, each rendering a server-built table in its own
 * BrowserView: release management, today's attendance, and assignment deadlines. Each tab's loader
 * builds a URL from several inputs: the token, the activity's city selection, that tab's
 * class-property spinner value and, for two tabs, the date text shown in TextViews. It then hands
 * the URL to wb_loadUrl. webSowType records which loader ran last. Refresh events and the share
 * buttons use it to act on the visible tab. onCreateView must run first, because every other
 * method reads the views it finds.
 */
package com.xy.manage.role.provost;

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
import com.xy.manage.annex.EventBusManager;
import com.xy.manage.annex.SpinnerProperty;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.common.BrowserView;
import com.xy.manage.datepicker.CustomDatePicker;
import com.xy.manage.datepicker.DateFormatUtils;
import com.xy.manage.event.ProvostRefreshEvent;
import com.xy.manage.main.ParentFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import java.util.Date;

/**
 * 教务 -> 首页
 */
public class ProvostIndexFragment extends ParentFragment implements View.OnClickListener {

    /**
     * Displayed start date of the release tab; its text, not a stored timestamp, is what
     * getReleaseManagement sends as startDate.
     */
    private TextView release_selected_date_new;
    private TextView release_selected_enddate_new;
    /**
     * Displayed query date of the deadline tab, sent as the date parameter by
     * getAssignmentDeadline.
     */
    private TextView assignmentDeadline_selected_date;
    /**
     * Set to 0, 1 or 2 by the month, quarter and year buttons, and to 3 when either release date
     * is picked by hand.
     */
    private int interviewTimeType = 0;//0本月，1本季，2本年(发布管理)
    /**
     * Each tab keeps its own class-property filter; -1 is the value before any spinner item has
     * been selected.
     */
    private int classpropertyValue1 = -1;//班级类型
    private int classpropertyValue2 = -1;//班级类型
    private int classpropertyValue3 = -1;//班级类型
    /**
     * The pickers are rebuilt each time their tab or a range button sets new dates, so these
     * references always point at the latest instance.
     */
    private CustomDatePicker release_selected_dateDatePicker;
    private CustomDatePicker release_selected_EnddateDatePicker;
    private CustomDatePicker assignmentDeadline_selected_dateDatePicker;
    /**
     * Each tab has its own BrowserView, so switching tabs only toggles visibility and keeps each
     * tab's loaded page.
     */
    private BrowserView releaseManagementWebView;
    private BrowserView attendanceTodayWebView;
    private BrowserView assignmentDeadlineWebView;
    /**
     * 0 until the first loader runs, then 1, 2 or 3 for the tab whose loader ran last; refresh and
     * share ignore any other value.
     */
    private int webSowType = 0;
    public ProvostActivity activity;
    private PopupWindow mCurPopupWindow;
    private CircleImageView head; //头像
    private WindowManager windowManager;
    /**
     * Lets the release spinner skip its first selection callback, because showReleaseManagement
     * already starts the load itself.
     */
    private boolean classproperty1_first = true;//classproperty1筛选第一次  不请求网络
    private TextView userName; //用户名;
    private TextView tv_city; //城市;

    /**
     * Rereads the user record on each resume so name, login name and avatar reflect changes made
     * while the fragment was hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            user = activity.dataApp.getUser_2();
            userName.setText(user.getString("englishName"));
            tv_city.setText(user.getString("userName"));
            // A missing key makes getString throw JSONException, which skips the rest of this
            // block but not the city label update below.
            if (user.getString("headUrl") != null && !user.getString("headUrl").trim().equals("")) {
                ImageLoader.getInstance().displayImage(user.getString("headUrl"), head, options, null);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The city label sits outside the try block so it is refreshed even when the user record
        // could not be read.
        TextView cityName = (TextView) view.findViewById(R.id.btn_choosecity);
        cityName.setText(activity.getCityNames());

    }

    /**
     * The isRegistered check prevents a duplicate registration, which EventBus rejects, when
     * onStart runs again after onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBusManager.register(this);
        }
    }

    /**
     * Unregistering in onDestroy rather than onStop keeps the fragment receiving refresh events
     * while it is stopped but not destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * Finds the views, wires listeners, and opens the release tab by routing a synthetic click
     * through onClick.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.provost_index, container, false);
        activity = (ProvostActivity) getActivity();
        user = activity.dataApp.getUser_2();
        userName = (TextView) view.findViewById(R.id.userName);
        tv_city = (TextView) view.findViewById(R.id.cityName);
        head = (CircleImageView) view.findViewById(R.id.head);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // initView must precede initOnClick, because initOnClick attaches listeners to the date
        // TextViews that initView looks up.
        initView();
        initOnClick();
        // Passing the tab button to onClick selects the first tab exactly as a user tap would,
        // including its initial data load.
        View view1 = view.findViewById(R.id.gl_tab_btn1);
        onClick(view1);
        return view;
    }

    /**
     * Delivered on the main thread, because the handler touches views and web views.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onProvostRefreshEvent(ProvostRefreshEvent event) {
        TextView cityName = (TextView) view.findViewById(R.id.btn_choosecity);
        cityName.setText(activity.getCityNames());
        // Types 0 and 1 both reload the current tab with the newly chosen cities; with webSowType
        // still 0 only the city label changes.
        if(event.getFragmentType() == 1 || event.getFragmentType() == 0) {
            if(webSowType == 1) {
                getReleaseManagement();
            }else if(webSowType == 2) {
                getAttendanceToday();
            }else if(webSowType == 3) {
                getAssignmentDeadline();
            }
        }

    }

    /**
     * Every click on this fragment goes through onClick, keyed by view id.
     */
    private void initOnClick() {
        view.findViewById(R.id.btn_choosecity).setOnClickListener(this);
        view.findViewById(R.id.gl_tab_btn1).setOnClickListener(this);
        view.findViewById(R.id.gl_tab_btn2).setOnClickListener(this);
        view.findViewById(R.id.gl_tab_btn3).setOnClickListener(this);
        view.findViewById(R.id.shareExcel).setOnClickListener(this);
        view.findViewById(R.id.share).setOnClickListener(this);
        release_selected_date_new.setOnClickListener(this);
        release_selected_enddate_new.setOnClickListener(this);
        assignmentDeadline_selected_date.setOnClickListener(this);

        //时间范围筛选
        view.findViewById(R.id.interview_timetype_month).setOnClickListener(this);
        view.findViewById(R.id.interview_timetype_quarter).setOnClickListener(this);
        view.findViewById(R.id.interview_timetype_year).setOnClickListener(this);
    }

    /**
     * Web views are configured before the date fields are looked up; the two steps do not depend
     * on each other.
     */
    private void initView() {

        initWebView();
        release_selected_date_new = (TextView) view.findViewById(R.id.release_selected_date_new);
        release_selected_enddate_new = (TextView) view.findViewById(R.id.release_selected_enddate_new);
        assignmentDeadline_selected_date = (TextView) view.findViewById(R.id.assignmentDeadline_selected_date);
    }

    /**
     * All three web views get the same setup: a chrome client bound to that view, a view client,
     * and a JS bridge exposed under the same name.
     */
    private void initWebView() {
        //初始化发布管理
        releaseManagementWebView = (BrowserView) view.findViewById(R.id.releaseManagementWebView);
        BrowserView.BrowserChromeClient browserChromeClient = new BrowserView.BrowserChromeClient(releaseManagementWebView);
        releaseManagementWebView.setBrowserChromeClient(browserChromeClient);
        releaseManagementWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        releaseManagementWebView.addJavascriptInterface(new JsInterface(releaseManagementWebView), "teacherindex");
        //初始化今日出勤
        attendanceTodayWebView = (BrowserView) view.findViewById(R.id.attendanceTodayWebView);
        BrowserView.BrowserChromeClient browserChromeClient1 = new BrowserView.BrowserChromeClient(attendanceTodayWebView);
        attendanceTodayWebView.setBrowserChromeClient(browserChromeClient1);
        attendanceTodayWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        attendanceTodayWebView.addJavascriptInterface(new JsInterface(attendanceTodayWebView), "teacherindex");
        //初始化作业截止情况
        assignmentDeadlineWebView = (BrowserView) view.findViewById(R.id.assignmentDeadlineWebView);
        BrowserView.BrowserChromeClient browserChromeClient2 = new BrowserView.BrowserChromeClient(assignmentDeadlineWebView);
        assignmentDeadlineWebView.setBrowserChromeClient(browserChromeClient2);
        assignmentDeadlineWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        assignmentDeadlineWebView.addJavascriptInterface(new JsInterface(assignmentDeadlineWebView), "teacherindex");
    }

    //选择起始时间
    private void initReleaseDatePicker(long start, long end) {
        // Fixed bounds of the selectable range, shared by all three pickers.
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);

        // Only start is written here; the end field is set by initReleaseEndDatePicker, which
        // callers always invoke right after.
        release_selected_date_new.setText(DateFormatUtils.long2Str(start, false));

        // 通过时间戳初始化日期，毫秒级别
        release_selected_dateDatePicker = new CustomDatePicker(getContext(), timestamp -> {
                release_selected_date_new.setText(DateFormatUtils.long2Str(timestamp, false));
                // Dates are dash-separated with the year first and the month second, so index 0 is
                // the year and index 1 the month.
                String[] title1 = DateFormatUtils.long2Str(timestamp, false).split("-");
                String[] title2 = release_selected_enddate_new.getText().toString().split("-");
                // When the new start falls in another month than the end, the end moves to the
                // last day of the start's month. Example: start moved into month 3 while end shows
                // month 5, so end becomes the last day of month 3. Only the month segments are
                // compared.
                if(!title1[1].equals(title2[1])) {
                    Date date = DateFormatUtils.getSupportEndDayofMonth(Integer.parseInt(title1[0]), Integer.parseInt(title1[1]));
                    release_selected_enddate_new.setText(DateFormatUtils.long2Str(date.getTime(), false));
                }
                // Marks the range as hand-picked rather than one of the month, quarter or year
                // presets.
                interviewTimeType = 3;
                // Reloads only when both fields hold text, so a half-set range is never sent.
                if (release_selected_date_new.getText().toString() != null && !release_selected_date_new.getText().toString().trim().equals("") && release_selected_enddate_new.getText().toString() != null && !release_selected_enddate_new.getText().toString().trim().equals("")) {
                    getReleaseManagement();
                }
        }, beginTimestamp, endTimestamp);
        //允许点击屏幕或物理返回键关闭
        release_selected_dateDatePicker.setCancelable(true);
        // 不允许显示精确的时间(优先)
        release_selected_dateDatePicker.setCanShowPreciseTime(false);
        // 设置滚动循环
        release_selected_dateDatePicker.setScrollLoop(true);
        // 不允许滚动动画（优先）
        release_selected_dateDatePicker.setCanShowAnim(false);
    }

    //选择截止时间
    private void initReleaseEndDatePicker(long start, long end) {
        // Same bounds as the start picker.
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);

        // Only end is written here; the start argument is set by initReleaseDatePicker.
        release_selected_enddate_new.setText(DateFormatUtils.long2Str(end, false));

        // 通过时间戳初始化日期，毫秒级别
        release_selected_EnddateDatePicker = new CustomDatePicker(getContext(), timestamp -> {
                // This callback mirrors the start picker's, with the roles swapped.
                release_selected_enddate_new.setText(DateFormatUtils.long2Str(timestamp, false));
                interviewTimeType = 3;
                String[] title1 = DateFormatUtils.long2Str(timestamp, false).split("-");
                String[] title2 = release_selected_date_new.getText().toString().split("-");
                // If the new end lies in another month than the start, the start moves to the
                // first day of the end's month. Example: end picked in month 7 while start shows
                // month 6, so start becomes day 1 of month 7.
                if(!title1[1].equals(title2[1])) {
                    Date date = DateFormatUtils.getSupportBeginDayofMonth(Integer.parseInt(title1[0]), Integer.parseInt(title1[1]));
                    release_selected_date_new.setText(DateFormatUtils.long2Str(date.getTime(), false));
                }
                // Returns without loading when either field is blank; otherwise it reloads with
                // the new range.
                if (release_selected_date_new.getText().toString().trim().equals("") || release_selected_enddate_new.getText().toString() == null || release_selected_enddate_new.getText().toString().trim().equals("")) {
                    return;
                } else {
                    getReleaseManagement();
                }
        }, beginTimestamp, endTimestamp);
        //允许点击屏幕或物理返回键关闭
        release_selected_EnddateDatePicker.setCancelable(true);
        // 不允许显示精确的时间(优先)
        release_selected_EnddateDatePicker.setCanShowPreciseTime(false);
        // 设置滚动循环
        release_selected_EnddateDatePicker.setScrollLoop(true);
        // 不允许滚动动画（优先）
        release_selected_EnddateDatePicker.setCanShowAnim(false);
    }

    //发布管理
    public void showReleaseManagement(View view) {
        // Shows the release panel, highlights its tab label, resets its filter and dates, and
        // loads it once.
        this.view.findViewById(R.id.releaseManagement).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.attendanceToday).setVisibility(View.GONE);
        this.view.findViewById(R.id.assignmentDeadline).setVisibility(View.GONE);
        this.view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView) this.view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#ffffff"));
        this.view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));
        // A fresh adapter is set on each visit. That re-triggers the spinner's initial selection
        // callback, which the first-selection flag below absorbs.
        Spinner classproperty1 = (Spinner) this.view.findViewById(R.id.sp_class_classproperty1);
        ArrayAdapter<SpinnerProperty> spinneradapter =
                new ArrayAdapter<>(getContext(), R.layout.personal_spinner, spinnerProperties);
        spinneradapter.setDropDownViewResource(R.layout.spinner_item);
        // Resetting the flag and value before setAdapter makes the upcoming automatic selection
        // record the value without a second load.
        classproperty1_first = true;
        classpropertyValue1 = -1;
        classproperty1.setAdapter(spinneradapter);
        classproperty1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The value is read from the selected SpinnerProperty id, not the position, so it
                // is what the server receives as property.
                classpropertyValue1 = ((SpinnerProperty) parent.getSelectedItem()).getId();
                if (classproperty1_first) {
                    classproperty1_first = false;
                } else {
                    getReleaseManagement();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //时间选择
        long currMonthFirst1 = DateFormatUtils.getToday().getTime();
        // Formatting to text and parsing back drops the time of day, so both fields show today's
        // date only.
        long currMonthDay = DateFormatUtils.getToday().getTime();
        currMonthFirst1 = DateFormatUtils.str2Long(DateFormatUtils.long2Str(currMonthFirst1, false), false);
        currMonthDay = DateFormatUtils.str2Long(DateFormatUtils.long2Str(currMonthDay, false), false);
        // The default range on entering the tab is today to today.
        initReleaseDatePicker(currMonthFirst1, currMonthDay);
        initReleaseEndDatePicker(currMonthFirst1, currMonthDay);

        ((TextView) this.view.findViewById(R.id.interview_timetype_month)).setTextColor(Color.BLACK);
        ((TextView) this.view.findViewById(R.id.interview_timetype_quarter)).setTextColor(Color.BLACK);
        ((TextView) this.view.findViewById(R.id.interview_timetype_year)).setTextColor(Color.BLACK);

        // No range preset is highlighted, because the default range is none of month, quarter or
        // year.
        this.view.findViewById(R.id.interview_timetype_month).setBackground(null);
        this.view.findViewById(R.id.interview_timetype_year).setBackground(null);
        this.view.findViewById(R.id.interview_timetype_quarter).setBackground(null);
        // This is the tab's one explicit load; later loads come from the spinner, the pickers or
        // the range buttons.
        getReleaseManagement();
    }

    //发布管理
    private void getReleaseManagement() {
        // webSowType is set before loading, so a refresh event or share action targets this tab
        // even if the load fails.
        webSowType = 1;
        // With no city selection the cityIds parameter is left out entirely rather than sent
        // empty.
        if (TextUtils.isEmpty(activity.cityIds)) {
            wb_loadUrl(releaseManagementWebView, TwitterRestClient.deansmasterTable
                    + "dean_index_tab1_new?token=" + activity.dataApp.getToken()
                    + "&startDate=" + release_selected_date_new.getText().toString() + "&endDate=" + release_selected_enddate_new.getText().toString()
                    + "&property=" + classpropertyValue1, "发布管理");
        }else{
            wb_loadUrl(releaseManagementWebView, TwitterRestClient.deansmasterTable
                    + "dean_index_tab1_new?token=" + activity.dataApp.getToken()
                    + "&cityIds=" + activity.cityIds + "&startDate=" + release_selected_date_new.getText().toString() + "&endDate=" + release_selected_enddate_new.getText().toString()
                    + "&property=" + classpropertyValue1, "发布管理");
        }

    }

    //今日出勤
    public void showAttendanceToday(View view) {
        // Unlike the release tab, this tab has no explicit load. It relies on the spinner's
        // selection callback, which Android fires once the newly set adapter's first item is laid
        // out.
        this.view.findViewById(R.id.releaseManagement).setVisibility(View.GONE);
        this.view.findViewById(R.id.attendanceToday).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.assignmentDeadline).setVisibility(View.GONE);
        this.view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView) this.view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#ffffff"));
        this.view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));
        Spinner classproperty = (Spinner) this.view.findViewById(R.id.sp_class_classproperty2);
        ArrayAdapter<SpinnerProperty> spinneradapter =
                new ArrayAdapter<>(getContext(), R.layout.personal_spinner, spinnerProperties);
        spinneradapter.setDropDownViewResource(R.layout.spinner_item);
        // Setting the adapter restores the first item, so after the automatic selection
        // classpropertyValue2 holds that item's id.
        classproperty.setAdapter(spinneradapter);
        classproperty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every selection, including the automatic first one, triggers a reload.
                classpropertyValue2 = ((SpinnerProperty) parent.getSelectedItem()).getId();
                getAttendanceToday();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    //出勤管理
    private void getAttendanceToday() {
        // This tab sends no dates, only the token, the optional city list and the class property.
        webSowType = 2;
        if (TextUtils.isEmpty(activity.cityIds)) {
            wb_loadUrl(attendanceTodayWebView, TwitterRestClient.deansmasterTable
                    + "dean_index_tab2_new?token=" + activity.dataApp.getToken()
                    + "&property=" + classpropertyValue2, "今日出勤");
        }else{
            wb_loadUrl(attendanceTodayWebView, TwitterRestClient.deansmasterTable
                    + "dean_index_tab2_new?token=" + activity.dataApp.getToken()
                    +"&cityIds="+activity.cityIds
                    + "&property=" + classpropertyValue2, "今日出勤");
        }
    }

    //作业截止情况
    public void showAssignmentDeadline(View view) {
        // Resets the query date to today, rebuilds its picker and spinner, and loads through the
        // spinner's initial selection callback.
        this.view.findViewById(R.id.releaseManagement).setVisibility(View.GONE);
        this.view.findViewById(R.id.attendanceToday).setVisibility(View.GONE);
        this.view.findViewById(R.id.assignmentDeadline).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView) this.view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#ffffff"));

        //时间选择
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        // Resets the date to today on each visit, discarding any previously picked date.
        assignmentDeadline_selected_date.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
        // 通过时间戳初始化日期，毫秒级别
        assignmentDeadline_selected_dateDatePicker = new CustomDatePicker(getContext(), timestamp -> {
                // Picking a date reloads straight away; there is no second field to keep
                // consistent.
                assignmentDeadline_selected_date.setText(DateFormatUtils.long2Str(timestamp, false));
                getAssignmentDeadline();
        }, beginTimestamp, endTimestamp);
        //允许点击屏幕或物理返回键关闭
        assignmentDeadline_selected_dateDatePicker.setCancelable(true);
        // 不允许显示精确的时间(优先)
        assignmentDeadline_selected_dateDatePicker.setCanShowPreciseTime(false);
        // 设置滚动循环
        assignmentDeadline_selected_dateDatePicker.setScrollLoop(true);
        // 不允许滚动动画（优先）
        assignmentDeadline_selected_dateDatePicker.setCanShowAnim(false);
        Spinner classproperty = (Spinner) this.view.findViewById(R.id.sp_class_classproperty3);
        ArrayAdapter<SpinnerProperty> spinneradapter =
                new ArrayAdapter<>(getContext(), R.layout.personal_spinner, spinnerProperties);
        spinneradapter.setDropDownViewResource(R.layout.spinner_item);
        // As in the attendance tab, the automatic first selection triggers this tab's first load.
        classproperty.setAdapter(spinneradapter);
        classproperty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                classpropertyValue3 = ((SpinnerProperty) parent.getSelectedItem()).getId();
                getAssignmentDeadline();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    //作业截止情况
    private void getAssignmentDeadline() {
        // Marks this tab as current for refresh and share handling.
        webSowType = 3;
        if (TextUtils.isEmpty(activity.cityIds)) {
            wb_loadUrl(assignmentDeadlineWebView, TwitterRestClient.deansmasterTable
                    + "dean_index_tab3_new?token=" + activity.dataApp.getToken()
                    + "&date=" + assignmentDeadline_selected_date.getText().toString()
                    + "&property=" + classpropertyValue3, "作业截止情况");
        }else{
            // This tab sends the city list under the parameter name cityId, unlike the other two
            // tabs, which use cityIds.
            wb_loadUrl(assignmentDeadlineWebView, TwitterRestClient.deansmasterTable
                    + "dean_index_tab3_new?token=" + activity.dataApp.getToken()
                    + "&cityId="+activity.cityIds+"&date=" + assignmentDeadline_selected_date.getText().toString()
                    + "&property=" + classpropertyValue3, "作业截止情况");
        }
    }

    @Override
    public void onClick(View v) {
        // Routes clicks from the city button, share buttons, range presets, date fields and tab
        // buttons.
        switch (v.getId()) {
            case R.id.btn_choosecity:
                activity.showCityChoose();
                break;
            case R.id.share:
                shareImageForType(webSowType);
                break;
            case R.id.shareExcel:
                shareExcelForType(webSowType);
                break;
            // Each preset button highlights itself, clears the other two, rebuilds both pickers
            // with the preset range and reloads.
            case R.id.interview_timetype_month: {
                interviewTimeType = 0;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) this.view.findViewById(R.id.interview_timetype_quarter)).setTextColor(Color.BLACK);
                ((TextView) this.view.findViewById(R.id.interview_timetype_year)).setTextColor(Color.BLACK);

                this.view.findViewById(R.id.interview_timetype_quarter).setBackground(null);
                this.view.findViewById(R.id.interview_timetype_year).setBackground(null);

                // Month start and end, truncated to dates through the same format-and-parse round
                // trip used elsewhere.
                long currMonthFirst = DateFormatUtils.getTimesMonthmorning().getTime();
                long currMonthDay = DateFormatUtils.getTimesMonthnight().getTime();
                currMonthFirst = DateFormatUtils.str2Long(DateFormatUtils.long2Str(currMonthFirst, false), false);
                currMonthDay = DateFormatUtils.str2Long(DateFormatUtils.long2Str(currMonthDay, false), false);
                initReleaseDatePicker(currMonthFirst, currMonthDay);
                initReleaseEndDatePicker(currMonthFirst, currMonthDay);

                getReleaseManagement();
                break;
            }
            case R.id.interview_timetype_quarter: {
                interviewTimeType = 1;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) this.view.findViewById(R.id.interview_timetype_month)).setTextColor(Color.BLACK);
                ((TextView) this.view.findViewById(R.id.interview_timetype_year)).setTextColor(Color.BLACK);
                this.view.findViewById(R.id.interview_timetype_month).setBackground(null);
                this.view.findViewById(R.id.interview_timetype_year).setBackground(null);
                // The helper returns a two-element array of date strings: index 0 is the quarter's
                // first day, index 1 its last.
                String[] quarterDate = DateFormatUtils.getCurrQuarter(DateFormatUtils.getQuarter());
                long currMonthFirst1 = DateFormatUtils.str2Long(quarterDate[0], false);
                long currMonthDay1 = DateFormatUtils.str2Long(quarterDate[1], false);
                initReleaseDatePicker(currMonthFirst1, currMonthDay1);
                initReleaseEndDatePicker(currMonthFirst1, currMonthDay1);
                getReleaseManagement();
                break;
            }
            case R.id.interview_timetype_year: {
                interviewTimeType = 2;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) this.view.findViewById(R.id.interview_timetype_month)).setTextColor(Color.BLACK);
                ((TextView) this.view.findViewById(R.id.interview_timetype_quarter)).setTextColor(Color.BLACK);

                this.view.findViewById(R.id.interview_timetype_month).setBackground(null);
                this.view.findViewById(R.id.interview_timetype_quarter).setBackground(null);
                // Year bounds, truncated to dates in a single expression each.
                long currMonthFirst2 = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getCurrYearFirst().getTime(), false), false);
                long currMonthDay2 = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getCurrYearLast().getTime(), false), false);
                initReleaseDatePicker(currMonthFirst2, currMonthDay2);
                initReleaseEndDatePicker(currMonthFirst2, currMonthDay2);

                getReleaseManagement();
                break;
            }
            // Opens the picker at the displayed date; empty text would give the picker nothing to
            // parse, so the tap is ignored.
            case R.id.release_selected_date_new:
                if (!TextUtils.isEmpty(release_selected_date_new.getText().toString()))
                    release_selected_dateDatePicker.show(release_selected_date_new.getText().toString());
                break;
            case R.id.release_selected_enddate_new:
                if (!TextUtils.isEmpty(release_selected_enddate_new.getText().toString()))
                    release_selected_EnddateDatePicker.show(release_selected_enddate_new.getText().toString());
                break;
            case R.id.assignmentDeadline_selected_date:
                if (!TextUtils.isEmpty(assignmentDeadline_selected_date.getText().toString()))
                    assignmentDeadline_selected_dateDatePicker.show(assignmentDeadline_selected_date.getText().toString());
                break;
            // Unmatched ids are ignored; the position of default among the cases does not change
            // which case matches.
            default:
                break;
            case R.id.gl_tab_btn1:
                showReleaseManagement(v);
                break;
            case R.id.gl_tab_btn2:
                showAttendanceToday(v);
                break;
            case R.id.gl_tab_btn3:
                showAssignmentDeadline(v);
                break;
            // The help bubble explains the release metrics and appears only while the release tab
            // is current.
            case R.id.img_hint:
                if (webSowType == 1) {
                    onBubbleOnClick(activity, v, "数据权限：全国\n" +
                            "双时间查询统计时间段内的相关数据\n" +
                            "[应发任务]：上课日期在搜索时间段内的数量\n" +
                            "[实发任务]：搜索时间段内，实际发布的任务数量，外层统计数据不包含同一上课时间同一班级的重复数据\n" +
                            "[未发任务]：应发任务-实发任务\n" +
                            "[发布率]：（实发任务/应发任务）*100%\n" +
                            "[排名]：按照发布率从低到高排序");
                }
                break;
        }
    }

    /**
     * Shares the current tab's web view content with that tab's title; type 0 does nothing.
     */
    private void shareImageForType(int type) {
        if (type == 1) {
            showWeChatShare(releaseManagementWebView, "发布管理");
        } else if (type == 2) {
            showWeChatShare(attendanceTodayWebView, "今日出勤");
        } else if (type == 3) {
            showWeChatShare(assignmentDeadlineWebView, "作业截止情况");
        }
    }
    /**
     * Passes the current tab's loaded URL, so the exported sheet uses the same filters as the
     * on-screen table.
     */
    private void shareExcelForType(int type) {
        if (type == 1) {
            showWeChatShareExcel(releaseManagementWebView, "发布管理","发布管理",releaseManagementWebView.getUrl(),1);
        } else if (type == 2) {
            showWeChatShareExcel(attendanceTodayWebView, "今日出勤","今日出勤",attendanceTodayWebView.getUrl(),1);
        } else if (type == 3) {
            showWeChatShareExcel(assignmentDeadlineWebView, "作业截止情况","作业截止情况",assignmentDeadlineWebView.getUrl(),1);
        }
    }

    /**
     * Shows a non-focusable popup at a fixed position and returns it so the caller can dismiss it.
     */
    public PopupWindow showTipPopupWindow(View anchor, final View.OnClickListener listener) {
        // Measuring with UNSPECIFIED gives the content's natural size, which then becomes the
        // window size.
        View contentView = LayoutInflater.from(anchor.getContext()).inflate(R.layout.popuw_content_top_arrow_layout, null);
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final PopupWindow window = new PopupWindow(contentView, contentView.getMeasuredWidth(), contentView.getMeasuredHeight(), false);
        // Clicking the content dismisses the popup first, then forwards the click to the caller's
        // listener.
        contentView.setOnClickListener((view) -> {
                window.dismiss();
                listener.onClick(view);
            });
        // The listener removes itself on the first layout pass, so it runs at most once.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        // A background drawable must be set for outside touches to dismiss the window on older
        // Android versions.
        window.setBackgroundDrawable(new ColorDrawable());
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        // Not focusable, so the popup does not take key focus or the back key from the screen
        // beneath.
        window.setFocusable(false);
        // Returning false lets every touch go through normal handling.
        window.setTouchInterceptor((v, event) -> false);
        int x = 0;
        // Offset from the window's top-left because of NO_GRAVITY. Example: content measured at 80
        // px tall places the popup 200 px down at x = 0.
        int y = contentView.getMeasuredHeight() + 120;
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);


        // The anchor only provides the window token, so the popup's position does not follow it.
        return window;
    }


}
