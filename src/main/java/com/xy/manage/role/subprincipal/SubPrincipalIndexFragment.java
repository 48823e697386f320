/*
 * Builds a three-tab report dashboard in which each tab has its own BrowserView. The tabs are
 * release management, today's attendance and assignment deadlines, and each view loads a server
 * page. The URL for that page is built from the user's token, the school or teacher id, the chosen
 * dates and a class property picked in a spinner. onCreateView wires the views and click handlers,
 * then clicks the first tab, which loads the first report. Each load method records its tab in
 * webSowType, and the share, Excel and hint buttons read that value to decide which tab they act
 * on. The release tab keeps a start and an end date picker in step and offers month, quarter and
 * year presets that rebuild both pickers.
 */
package com.xy.manage.role.subprincipal;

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
import android.webkit.JavascriptInterface;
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
 * Relies on ParentFragment members used here (view, user, options, spinnerProperties, wb_loadUrl,
 * the share and bubble helpers and loadWebviewForUrl) for layout, user data and page loading.
 */
public class SubPrincipalIndexFragment extends ParentFragment implements View.OnClickListener {

    /**
     * Set in onCreateView and read for dataApp (token and user) and for the bubble hints.
     */
    public MainActivity activity;
    private TextView userName;
    private TextView cityName;
    private CircleImageView head;
    /**
     * Stays 0 until the first report load; no tab acts on 0 in the share, Excel and hint branches.
     */
    private int webSowType;//1发布管理 2今日出勤 3作业截止情况
    private WindowManager windowManager;
    private CustomDatePicker release_selected_dateDatePicker;
    private BrowserView releaseManagementWebView;
    private TextView release_selected_date_new;
    /**
     * Written as 3 whenever either release date picker changes a date, and as 0/1/2 by the preset
     * buttons.
     */
    private int interviewTimeType = 0;//0月度，1季度，2年度，3自选日期
    private boolean isFirst = true;
    private CustomDatePicker release_selected_EnddateDatePicker;
    private TextView release_selected_enddate_new;
    private TextView assignmentDeadline_selected_date;
    private CustomDatePicker assignmentDeadline_selected_dateDatePicker;
    private BrowserView assignmentDeadlineWebView;
    private PopupWindow mCurPopupWindow;
    private BrowserView attendanceTodayWebView;

    /**
     * Each value stays -1 until its spinner reports a selection, and is sent as the property query
     * parameter of its tab's report URL.
     */
    private int classpropertyValue1 = -1;
    private int classpropertyValue2 = -1;
    private int classpropertyValue3 = -1;

    @Override
    public void onResume() {
        super.onResume();
        try {
            isFirst = true;
            // Re-reads the user from dataApp on every resume, so the header shows whatever dataApp
            // holds at that moment.
            user = activity.dataApp.getUser_2();
            userName.setText(user.getString("englishName"));
            cityName.setText(user.getString("userName"));
            // The avatar is loaded only for a non-blank headUrl; otherwise the view keeps its
            // current image.
            if(user.getString("headUrl") !=null && !user.getString("headUrl").trim().equals("")){
                ImageLoader.getInstance().displayImage(user.getString("headUrl"),head,options,null);
            }
        } catch (JSONException e) {
            // A missing key makes getString throw, which skips the remaining header updates for
            // this resume.
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is stored in the inherited view field, which every findViewById in this class
        // goes through.
        view = inflater.inflate(R.layout.subprincipal_index, container, false);
        activity = (MainActivity)getActivity();
        user = activity.dataApp.getUser_2();
        userName = (TextView) view.findViewById(R.id.userName);
        cityName = (TextView) view.findViewById(R.id.cityName);
        head = (CircleImageView) view.findViewById(R.id.head);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // initView must run before initOnClick, because the date TextViews it looks up receive
        // their listeners there.
        initView();
        initOnClick();
        // Calls the click handler directly with the first tab button; this shows release
        // management, builds its pickers and performs the first load, setting webSowType to 1.
        onClick(view.findViewById(R.id.gl_tab_btn1));
        return view;
    }

    private void initView() {
        initWebView();
        release_selected_date_new = (TextView)view.findViewById(R.id.release_selected_date_new);
        release_selected_enddate_new = (TextView)view.findViewById(R.id.release_selected_enddate_new);
        assignmentDeadline_selected_date = (TextView)view.findViewById(R.id.assignmentDeadline_selected_date);
    }
    /**
     * Each of the three BrowserViews gets its own chrome client, view client and JsInterface
     * instance, all registered under the same script name "teacherindex".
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
        assignmentDeadline_selected_date.setOnClickListener(this);
        view.findViewById(R.id.interview_timetype_month).setOnClickListener(this);
        view.findViewById(R.id.interview_timetype_quarter).setOnClickListener(this);
        view.findViewById(R.id.interview_timetype_year).setOnClickListener(this);
    }

    /**
     * 发布管理 开始
     */
    private void initReleaseDatePicker(long s,long e) {

        // The picker range is fixed at 1999-01-01 to 3019-12-31, and s fills the start-date text.
        // Each call builds a new picker that replaces the old one, so the presets re-create it
        // with a new shown date.
        String beginTime = "1999-01-01";
        String endTime = "3019-12-31";

        long beginTimestamp = DateFormatUtils.str2Long(beginTime, false);//变成13位时间戳
        long endTimestamp = DateFormatUtils.str2Long(endTime, false);//变成13位时间戳
        long now = s;
        release_selected_date_new.setText(DateFormatUtils.long2Str(now, false));//显示开始日期
        // On a pick, the start text is set first; then, if the end date lies in another month, the
        // end is moved into the picked month before reloading.
        release_selected_dateDatePicker = new CustomDatePicker(getContext(), timestamp -> {
            // 回调接口，获得选中的时间
            release_selected_date_new.setText(DateFormatUtils.long2Str(timestamp, false));
            String[] temp1 = DateFormatUtils.long2Str(timestamp, false).split("-");
            String[] temp2 = release_selected_enddate_new.getText().toString().split("-");
            // Index 1 of a "yyyy-MM-dd" split is the month, and only months are compared. Example:
            // start 2020-03-05 with end 2020-02-10 differs, so the end becomes
            // getSupportEndDayofMonth(2020, 3). Start 2020-03-05 with end 2021-03-31 matches, so
            // the end is left as it is.
            if (!temp1[1].equals(temp2[1])) {
                release_selected_enddate_new.setText(DateFormatUtils.long2Str(DateFormatUtils.getSupportEndDayofMonth(Integer.parseInt(temp1[0]), Integer.parseInt(temp1[1])).getTime(), false));
            }
            interviewTimeType = 3;
            // Reloads only when both date texts are non-blank.
            if (release_selected_date_new.getText().toString() != null && !release_selected_date_new.getText().toString().trim().equals("") && release_selected_enddate_new.getText().toString() != null && !release_selected_enddate_new.getText().toString().trim().equals("")) {
                getReleaseManagement();
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击外部关闭
        release_selected_dateDatePicker.setCancelable(true);
        // 不显示时和分
        release_selected_dateDatePicker.setCanShowPreciseTime(false);
        // 允许滚动循环
        release_selected_dateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        release_selected_dateDatePicker.setCanShowAnim(false);

    }

    /**
     * Mirrors the start picker: e fills the end text, and the same fixed range applies.
     */
    private void initReleaseEndDatePicker(long s,long e) {
        String beginTime = "1999-01-01";
        String endTime = "3019-12-31";

        long beginTimestamp = DateFormatUtils.str2Long(beginTime, false);//变成13位时间戳
        long endTimestamp = DateFormatUtils.str2Long(endTime, false);//变成13位时间戳
        long now = e;
        release_selected_enddate_new.setText(DateFormatUtils.long2Str(now, false));//显示结束日期
        release_selected_EnddateDatePicker = new CustomDatePicker(getContext(), timestamp -> {
            // 回调接口，获得选中的时间
            release_selected_enddate_new.setText(DateFormatUtils.long2Str(timestamp, false));
            interviewTimeType = 3;

            // Example: picking end 2020-05-20 while the start is 2020-04-01 moves the start to
            // getSupportBeginDayofMonth(2020, 5); a start in the same month is kept.
            String[] temp1 = DateFormatUtils.long2Str(timestamp, false).split("-");
            String[] temp2 = release_selected_date_new.getText().toString().split("-");
            if (!temp1[1].equals(temp2[1])) {
                release_selected_date_new.setText(DateFormatUtils.long2Str(DateFormatUtils.getSupportBeginDayofMonth(Integer.parseInt(temp1[0]), Integer.parseInt(temp1[1])).getTime(), false));
            }

            if (!release_selected_date_new.getText().toString().trim().equals("") && release_selected_enddate_new.getText().toString() != null && !release_selected_enddate_new.getText().toString().trim().equals("")) {
                getReleaseManagement();
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击外部关闭
        release_selected_EnddateDatePicker.setCancelable(true);
        // 不显示时和分
        release_selected_EnddateDatePicker.setCanShowPreciseTime(false);
        // 允许滚动循环
        release_selected_EnddateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        release_selected_EnddateDatePicker.setCanShowAnim(false);
    }

    /**
     * 发布管理 结束
     */

    /**
     * 发布管理 开始
     */
    public void showReleaseManagement(View view) {
        // Shows only the release panel and highlights the first tab label; the other two labels go
        // transparent and grey.
        this.view.findViewById(R.id.releaseManagement).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.attendanceToday).setVisibility(View.GONE);
        this.view.findViewById(R.id.assignmentDeadline).setVisibility(View.GONE);
        this.view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView)this.view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#ffffff"));
        this.view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));

        Spinner sp_class_classproperty1 = (Spinner) this.view.findViewById(R.id.sp_class_classproperty1);
        // A new adapter over spinnerProperties is set each time the tab is shown, so the spinner
        // resets to its first item.
        ArrayAdapter<SpinnerProperty> classpropertyadapter = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner, spinnerProperties);
        classpropertyadapter.setDropDownViewResource(R.layout.spinner_item);
        // A Spinner reports its initial selection after setAdapter. The flag lets that first
        // callback only record the id, because this method already calls getReleaseManagement at
        // its end.
        classproperty1_first = true;
        // Because the load at the end of this method runs before the spinner's first callback,
        // that load sends property=-1.
        classpropertyValue1 = -1;
        sp_class_classproperty1.setAdapter(classpropertyadapter);
        sp_class_classproperty1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                classpropertyValue1 = ((SpinnerProperty)adapterView.getSelectedItem()).getId();
                if(classproperty1_first){
                    classproperty1_first = false;
                }else {
                    getReleaseManagement();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        // 获取系统当前的时间
        long s = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false), false);
        long e = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false), false);

        // s and e are both today, passed through long2Str/str2Long to drop the time of day, so
        // both date texts start on the same day.
        initReleaseDatePicker(s,e);
        initReleaseEndDatePicker(s,e);

        ((TextView) this.view.findViewById(R.id.interview_timetype_month)).setTextColor(Color.parseColor("#000000"));
        ((TextView) this.view.findViewById(R.id.interview_timetype_quarter)).setTextColor(Color.parseColor("#000000"));
        ((TextView) this.view.findViewById(R.id.interview_timetype_year)).setTextColor(Color.parseColor("#000000"));
        // Clears all preset highlights, since today-to-today matches none of month, quarter or
        // year.
        this.view.findViewById(R.id.interview_timetype_month).setBackground(null);
        this.view.findViewById(R.id.interview_timetype_year).setBackground(null);
        this.view.findViewById(R.id.interview_timetype_quarter).setBackground(null);
        getReleaseManagement();
    }

    private void getReleaseManagement() {
        // Set before building the URL, so webSowType changes even if the load is skipped by a JSON
        // error.
        webSowType = 1;
        try {
            // The date texts are sent exactly as shown. A missing schoolId throws JSONException
            // and no page is loaded.
            wb_loadUrl(releaseManagementWebView,TwitterRestClient.submasterTable+"submaster_index_tab1_new_time?" +
                    "token="+activity.dataApp.getToken()+
                    "&schoolId="+user.getInt("schoolId")+
                    "&startDate="+release_selected_date_new.getText().toString()+
                    "&endDate="+release_selected_enddate_new.getText().toString()+
                    "&property="+classpropertyValue1,"发布管理");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * True until the release spinner's first automatic selection has been absorbed; reset in
     * showReleaseManagement.
     */
    private boolean classproperty1_first = true;
    /**
     * 发布管理 结束
     */

    /**
     * 今日出勤 开始
     */
    public void showAttendanceToday(View view) {
        // Shows only the attendance panel and highlights the second tab label.
        this.view.findViewById(R.id.releaseManagement).setVisibility(View.GONE);
        this.view.findViewById(R.id.attendanceToday).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.assignmentDeadline).setVisibility(View.GONE);
        this.view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView)this.view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#ffffff"));
        this.view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));

        // This tab makes no direct load; the spinner's automatic first selection after setAdapter
        // calls getAttendanceToday, and so does every later pick.
        Spinner sp_class_classproperty2 = (Spinner) this.view.findViewById(R.id.sp_class_classproperty2);
        ArrayAdapter<SpinnerProperty> classpropertyadapter = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner, spinnerProperties);
        classpropertyadapter.setDropDownViewResource(R.layout.spinner_item);
        sp_class_classproperty2.setAdapter(classpropertyadapter);
        sp_class_classproperty2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                classpropertyValue2 = ((SpinnerProperty)adapterView.getSelectedItem()).getId();
                getAttendanceToday();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });
    }

    /**
     * The URL carries no date parameter, only the token, schoolId and property.
     */
    private void getAttendanceToday() {
        webSowType = 2;
        try {
            wb_loadUrl(attendanceTodayWebView,TwitterRestClient.submasterTable+"submaster_index_tab2_new?" +
                    "token="+activity.dataApp.getToken()+
                    "&schoolId="+user.getInt("schoolId")+
                    "&property="+classpropertyValue2,"今日出勤");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 今日出勤 结束
     */

    /**
     * 作业截止情况 开始
     */
    public void showAssignmentDeadline(View view) {
        // Shows only the assignment-deadline panel and highlights the third tab label.
        this.view.findViewById(R.id.releaseManagement).setVisibility(View.GONE);
        this.view.findViewById(R.id.attendanceToday).setVisibility(View.GONE);
        this.view.findViewById(R.id.assignmentDeadline).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView)this.view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#ffffff"));

        String beginTime = "1999-01-01";
        String endTime = "3019-12-31";

        long beginTimestamp = DateFormatUtils.str2Long(beginTime, false);//变成13位时间戳
        long endTimestamp = DateFormatUtils.str2Long(endTime, false);//变成13位时间戳
        // The date text starts at today. The picker is created only here, so the date-field click
        // in onClick relies on this tab having been shown.
        long now = DateFormatUtils.getToday().getTime();
        assignmentDeadline_selected_date.setText(DateFormatUtils.long2Str(now, false));//用于显示当前的时间
        // Picking a date updates the text and reloads at once, with no extra checks.
        assignmentDeadline_selected_dateDatePicker = new CustomDatePicker(getContext(), timestamp -> {
            // 回调接口，获得选中的时间
            assignmentDeadline_selected_date.setText(DateFormatUtils.long2Str(timestamp, false));
            getAssignmentDeadline();
        }, beginTimestamp, endTimestamp);
        // 允许点击外部关闭
        assignmentDeadline_selected_dateDatePicker.setCancelable(true);
        // 不显示时和分
        assignmentDeadline_selected_dateDatePicker.setCanShowPreciseTime(false);
        // 允许滚动循环
        assignmentDeadline_selected_dateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        assignmentDeadline_selected_dateDatePicker.setCanShowAnim(false);


        // As with attendance, the first load comes from the spinner's automatic selection, not
        // from a direct call.
        Spinner sp_class_classproperty3 = (Spinner) this.view.findViewById(R.id.sp_class_classproperty3);
        ArrayAdapter<SpinnerProperty> classpropertyadapter = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner, spinnerProperties);
        classpropertyadapter.setDropDownViewResource(R.layout.spinner_item);
        sp_class_classproperty3.setAdapter(classpropertyadapter);
        sp_class_classproperty3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                classpropertyValue3 = ((SpinnerProperty)adapterView.getSelectedItem()).getId();

                getAssignmentDeadline();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });
    }
    /**
     * This tab sends teacherId (the activity user's "id") and a single date, not schoolId.
     */
    private void getAssignmentDeadline() {
        webSowType = 3;
        try {
            wb_loadUrl(assignmentDeadlineWebView,TwitterRestClient.submasterTable+"submaster_index_tab3_new?" +
                    "token="+activity.dataApp.getToken()+
                    "&teacherId="+((MainActivity)activity).user.getString("id")+
                    "&date="+assignmentDeadline_selected_date.getText().toString()+
                    "&property="+classpropertyValue3,"作业截止情况");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * 作业截止情况 结束
     */

    @Override

    public void onClick(View v) {
        long s;
        long e;
        switch (v.getId()) {

            //作业截止情况 开始
            case R.id.assignmentDeadline_selected_date:
                // An empty date text opens no picker; otherwise the current text is passed to
                // show, presumably as the initial selection.
                if (TextUtils.isEmpty(assignmentDeadline_selected_date.getText().toString())) {
                } else {
                    assignmentDeadline_selected_dateDatePicker.show(assignmentDeadline_selected_date.getText().toString());
                }
                break;
            //作业截止情况 结束

            //发布管理 开始
            case R.id.interview_timetype_month://月
                // Month preset: highlights this button, un-highlights quarter and year, and sets
                // interviewTimeType to 0.
                interviewTimeType = 0;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.parseColor("#FFFFFF"));
                ((TextView) this.view.findViewById(R.id.interview_timetype_quarter)).setTextColor(Color.parseColor("#000000"));
                ((TextView) this.view.findViewById(R.id.interview_timetype_year)).setTextColor(Color.parseColor("#000000"));
                this.view.findViewById(R.id.interview_timetype_quarter).setBackground(null);
                this.view.findViewById(R.id.interview_timetype_year).setBackground(null);
                // 获取月初月末时间戳
                s = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false), false);
                e = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false), false);
                // s and e are the month's first and last moments, cut to dates. Rebuilding both
                // pickers writes them into the date texts before the reload reads those texts.
                initReleaseDatePicker(s,e);
                initReleaseEndDatePicker(s,e);
                getReleaseManagement();
                break;
            case R.id.interview_timetype_quarter://季
                interviewTimeType = 1;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.parseColor("#FFFFFF"));
                ((TextView) this.view.findViewById(R.id.interview_timetype_month)).setTextColor(Color.parseColor("#000000"));
                ((TextView) this.view.findViewById(R.id.interview_timetype_year)).setTextColor(Color.parseColor("#000000"));
                this.view.findViewById(R.id.interview_timetype_month).setBackground(null);
                this.view.findViewById(R.id.interview_timetype_year).setBackground(null);
                // getCurrQuarter returns two date strings for the quarter label, which are parsed
                // into the start and end timestamps.
                String quarter = DateFormatUtils.getQuarter();
                String s_e[] = DateFormatUtils.getCurrQuarter(quarter);
                s = DateFormatUtils.str2Long(s_e[0], false);
                e = DateFormatUtils.str2Long(s_e[1], false);
                initReleaseDatePicker(s,e);
                initReleaseEndDatePicker(s,e);
                getReleaseManagement();
                break;
            case R.id.interview_timetype_year://年
                interviewTimeType = 2;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.parseColor("#FFFFFF"));
                ((TextView) this.view.findViewById(R.id.interview_timetype_month)).setTextColor(Color.parseColor("#000000"));
                ((TextView) this.view.findViewById(R.id.interview_timetype_quarter)).setTextColor(Color.parseColor("#000000"));
                this.view.findViewById(R.id.interview_timetype_month).setBackground(null);
                this.view.findViewById(R.id.interview_timetype_quarter).setBackground(null);
                // 获取年初年末时间戳
                s = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getCurrYearFirst().getTime(), false), false);
                e = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getCurrYearLast().getTime(), false), false);
                // The year's first and last days, cut to dates, go through the same
                // rebuild-then-load order as the month preset.
                initReleaseDatePicker(s,e);
                initReleaseEndDatePicker(s,e);
                getReleaseManagement();
                break;
            case R.id.release_selected_date_new:
                if (TextUtils.isEmpty(release_selected_date_new.getText().toString())) {
                } else {
                    // The start picker exists once showReleaseManagement or a preset has run.
                    release_selected_dateDatePicker.show(release_selected_date_new.getText().toString());
                }
                break;
            case R.id.release_selected_enddate_new://结束时间
                if (TextUtils.isEmpty(release_selected_enddate_new.getText().toString())) {
                } else {
                    release_selected_EnddateDatePicker.show(release_selected_enddate_new.getText().toString());
                }
                break;
            //发布管理 结束
            case R.id.gl_tab_btn1:
                showReleaseManagement(v);//显示发布管理菜单
                break;
            case R.id.gl_tab_btn2:
                showAttendanceToday(v);//显示今日出勤菜单
                break;
            case R.id.gl_tab_btn3:
                showAssignmentDeadline(v);//显示作业截止情况
                break;
            case R.id.share:
                // Shares the tab whose report loaded last, as recorded in webSowType.
                shareImageForType(webSowType);
                break;
            case R.id.shareExcel:
                shareExcelForType(webSowType);
                break;
            case R.id.img_hint:
                // Shows the definition text for the metrics of the last-loaded tab; with
                // webSowType 0 nothing is shown.
                if (webSowType == 1) {
                    onBubbleOnClick(activity,v, "数据权限：本校的所有数据，按照课组排列\n双时间查询统计时间段内的相关数据\n[应发任务]：上课日期在搜索时间段内的数量\n[实发任务]：搜索时间段内，实际发布的任务数量，" +
                            "外层统计数据不包含同一上课时间同一班级的重复数据\n[未发任务]：应发任务-实发任务\n[发布率]：（实发任务/应发任务）*100%\n[排名]：按照发布率从低到高排序");
                } else if (webSowType == 2) {
                    onBubbleOnClick(activity,v,"数据权限：本校\n[应勤人次]：在当天上课的学员出勤人数，按照课组分类汇总\n[缺勤人次]：当天上课的学员未出勤人次\n[出勤率]：（出勤人次/应勤人次）*100%\n[试听]：添加试听的人数\n[插补]：进行插补的人数\n按照[出勤率]从低到高排序");
                } else if (webSowType == 3) {
                    onBubbleOnClick(activity,v,"数据权限：本校\n[平均完成率]：作业完成人次/作业实发人次*100%\n[出勤率]：统计作业开始时当天上课班级的出勤情况，即所选日期前一天的出勤情况。出勤人次/应勤人次*100%\n[平均分]：总成绩/作业完成人数\n每20分钟统计一次\n根据[平均分]从低到高排序");
                }
                break;

        }
    }

    private void shareImageForType(int sowType) {
        // Values other than 1 to 3 share nothing.
        if(sowType ==1){
            showWeChatShare(releaseManagementWebView,"发布管理");
        }else if(sowType ==2){
            showWeChatShare(attendanceTodayWebView,"今日出勤");
        }else if(sowType ==3){
            showWeChatShare(assignmentDeadlineWebView,"作业截止情况");
        }
    }

    private void shareExcelForType(int sowType) {
        if(sowType ==1){
            // Passes the view's current URL, so the export carries the same token, dates and
            // property as the page on screen.
            showWeChatShareExcel(releaseManagementWebView,"发布管理","发布管理",releaseManagementWebView.getUrl(),1);
        }else if(sowType ==2){
            showWeChatShareExcel(attendanceTodayWebView,"今日出勤","今日出勤",attendanceTodayWebView.getUrl(),1);
        }else if(sowType ==3){
            showWeChatShareExcel(assignmentDeadlineWebView,"作业截止情况","作业截止情况",assignmentDeadlineWebView.getUrl(),1);
        }
    }


    /**
     * 跳转平均完成率
     * @param classGroup_id 课组id
     */
    @JavascriptInterface
    public void averageCompletionRate(int classGroup_id){
        // submasterTable with TwitterRestClient.host removed gives a relative path. startDate and
        // endDate are both the assignment date, so the range covers one day, with type=1.
        super.loadWebviewForUrl("平均完成率",TwitterRestClient.submasterTable.replace(TwitterRestClient.host,"")+"submaster_report_tab1_2_2_2?token="+activity.dataApp.getToken()+
                "&startDate="+assignmentDeadline_selected_date.getText().toString()+
                "&endDate="+assignmentDeadline_selected_date.getText().toString()+
                "&classGroupId="+classGroup_id+"&type=1");
    }

    /**
     * 跳转出勤率
     * @param classId 课组id
     */
    @JavascriptInterface
    public void attendanceRate(int classId){
        // The page's classId argument is sent as classgroupId, together with the
        // assignment-deadline date.
        super.loadWebviewForUrl("出勤率",TwitterRestClient.submasterTable.replace(TwitterRestClient.host,"")+"submaster_index_tab2_pop1?token="+activity.dataApp.getToken()+
                "&classgroupId="+classId+
                "&date="+assignmentDeadline_selected_date.getText().toString());
    }

    /**
     * 跳转平均分
     * @param classgroupId 课组id
     */
    @JavascriptInterface
    public void scoreAvg(int classgroupId){
        // As with averageCompletionRate, a one-day range from the assignment date, filtered by
        // classgroupId.
        super.loadWebviewForUrl("平均分",TwitterRestClient.submasterTable.replace(TwitterRestClient.host,"")+"submaster_report_tab2_2_1?token="+activity.dataApp.getToken()+
                "&classgroupId="+classgroupId+
                "&startDate="+assignmentDeadline_selected_date.getText().toString()+
                "&endDate="+assignmentDeadline_selected_date.getText().toString());
    }

    public PopupWindow showTipPopupWindow(final View anchorView, View.OnClickListener onClickListener) {
        // Inflated without a parent, so it is measured on its own below.
        View contentView = LayoutInflater.from(anchorView.getContext()).inflate(R.layout.popuw_content_top_arrow_layout, null);
        // UNSPECIFIED lets the content take its natural size, which then sizes the popup exactly.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // The last argument is false, so the popup starts without focus.
        final PopupWindow popupWindow = new PopupWindow(contentView, contentView.getMeasuredWidth(), contentView.getMeasuredHeight(), false);
        // Dismisses before forwarding, so the listener runs with the popup already closed.
        contentView.setOnClickListener(v -> {
            popupWindow.dismiss();
            onClickListener.onClick(v);
        });
        // The listener only removes itself on the first layout pass.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });


        // With a background set and outside touches allowed, a touch outside dismisses the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        // Returning false lets every touch reach the popup's normal handling.
        popupWindow.setTouchInterceptor((v, event) -> false);
        // The y offset is counted from the top of the anchor's window. Example: a measured height
        // of 80 px places the popup at y = 200.
        int height = contentView.getMeasuredHeight() + 120;
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, height);
        return popupWindow;

    }


}
