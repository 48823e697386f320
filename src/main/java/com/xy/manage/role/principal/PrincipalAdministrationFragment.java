/*
 * Builds the principal's administration screen: a school selector plus five tabs of reports, where
 * each report is a BrowserView page whose URL is assembled from the current filters. Every tap
 * lands in onClick, which switches tab or sub-tab visibility, wires that tab's spinners and date
 * pickers, and calls a get... or review method that sets webSowType and passes the URL to
 * wb_loadUrl. The shared fields schoolIdPosition and schoolId choose between headmaster pages for
 * the whole area (position 0) and submaster pages for one school. webSowType records which report
 * is showing, so the school spinner, share buttons, hint bubble and picker callbacks act on that
 * report. The school list arrives asynchronously from allSchoolList, which also collects schoolIds
 * for the area-wide teacher lookup and saves each new selection to shared preferences.
 */
package com.xy.manage.role.principal;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xy.manage.R;
import com.xy.manage.annex.CircleImageView;
import com.xy.manage.annex.EventBusManager;
import com.xy.manage.annex.SpinnerItem;
import com.xy.manage.annex.SpinnerProperty;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.common.BrowserView;
import com.xy.manage.datepicker.CustomDatePicker;
import com.xy.manage.datepicker.DateFormatUtils;
import com.xy.manage.event.ReturnToNormalEvent;
import com.xy.manage.main.MainActivity;
import com.xy.manage.main.ParentFragment;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses view, user, options, toast, wb_loadUrl and the share helpers inherited from ParentFragment.
 * Implementing OnClickListener lets every tab button, sub-tab button, date field and radio button
 * register this same object, so all click routing lives in the one switch in onClick.
 */
public class PrincipalAdministrationFragment extends ParentFragment implements View.OnClickListener {

    private WindowManager windowManager;
    private TextView userName, cityName;
    private CircleImageView head;
    /**
     * Cast from getActivity in onCreateView, so the fragment only works inside MainActivity; it
     * supplies dataApp (token, user JSON, shared preferences) and the beginWait/endWait pair used
     * around the class-list teacher request.
     */
    public MainActivity activity;
    /**
     * One BrowserView per report page, all set up the same way in initWebview; the shift-approval
     * view groupleader_shift_bv is declared further down beside its section.
     */
    private BrowserView changeInvestigationWebView, classOverviewWebView, classlistWebView, classSummaryWebView, scheduleDistributionWebView, teacherOverviewWebView, teacherListWebView;
    private AutoCompleteTextView act_classlist_teachers;
    /**
     * Each date field doubles as state: its text is the picker's starting value when tapped and is
     * copied verbatim into the startDate/endDate URL parameters, so whatever format
     * DateFormatUtils.long2Str produces is what the pages receive.
     */
    private TextView classOverview_selected_startdate, classOverview_selected_enddate, classSummary_selected_startdate, classSummary_selected_enddate,
            scheduleDistribution_selected_startdate, scheduleDistribution_selected_enddate, groupleader_shift_selected_startdate, groupleader_shift_selected_enddate;
    private Spinner schoolSpinner, groupleader_shift_notreviewed_shifttype_spinner;
    private boolean isFirst = true;
    /**
     * Filter ids for the class list and the shift-approval cascade. classlist_teacherId uses 0 for
     * all teachers, matching the id-0 entry put first in the teacher list, while the three cascade
     * ids use -1 for all, matching the -1 entry put first in each cascade list.
     */
    private int classlist_teacherId = 0, classlist_KZId = -1, classlist_JSId = -1, classlist_BJId = -1;
    /**
     * schoolIdPosition is the selected index in schoolSpinner, where index 0 is the whole-area
     * entry with id 0; every report checks it to pick headmaster or submaster URLs. schoolId holds
     * the chosen entry's id and stays null while nothing is saved and no selection has happened.
     */
    private Integer schoolId, schoolIdPosition;
    private String schoolName;
    /**
     * Which report is on screen: 1 change investigation, 2 teacher overview, 3 teacher list (all),
     * 4 teacher list (custom), 5 class overview, 6 class list, 7 class summary, 8 schedule
     * distribution, 9 shift approval not reviewed, 10 reviewed. Each loader sets it before
     * loading; share, hint, school change and picker callbacks branch on it, and the starting 0
     * matches none of them.
     */
    private int webSowType = 0;
    /**
     * Created by the init...DatePicker methods only when their tab is shown, so they are null
     * before that. The onClick cases open a picker only when its field has text, and each init
     * method fills the field in the same call that builds the picker, so a non-empty field means
     * the picker exists.
     */
    private CustomDatePicker classOverview_selected_startDateDatePicker, classOverview_selected_endDateDatePicker,
            classSummary_selected_startDateDatePicker, classSummary_selected_endDateDatePicker,
            scheduleDistribution_selected_startDateDatePicker, scheduleDistribution_selected_endDateDatePicker,
            groupleader_shift_selected_startDateDatePicker, groupleader_shift_selected_endDateDatePicker;
    /**
     * The three chained pickers of the shift-approval tab: a pick in the first refills the second,
     * a pick there refills the third, and a pick in the third reloads the approval list.
     */
    private AutoCompleteTextView searchCompleteKZ, searchCompleteJS, searchCompleteBJ;
    /**
     * Property filter chosen in each tab's property spinner; each stays -1 until its spinner
     * reports a selection.
     */
    private int classpropertyValue1 = -1,classpropertyValue2 = -1,classpropertyValue3 = -1,classpropertyValue5 = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.principal_administration, container, false);
        activity = (MainActivity) getActivity();
        // The user JSON is read before any wiring because onResume, the school request and several
        // URL builders read its school, cityId and id fields.
        user = activity.dataApp.getUser_2();

        userName = view.findViewById(R.id.userName);
        cityName = view.findViewById(R.id.cityName);
        head = (CircleImageView) view.findViewById(R.id.head);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        // initView must run before initOnClick: initOnClick attaches listeners to fields such as
        // classOverview_selected_startdate, teacherAll and teacherCustom that only initView
        // assigns, and they would still be null otherwise.
        initView();
        initOnClick();
        //初始化学校id
        if (activity.dataApp.getSharedPreferencesValue("schoolIdPosition") != null) {//不为空
            // The saved position, id and name are the strings written by the school spinner
            // listener in allSchoolList; parsing them here lets reports opened before the school
            // list arrives already use the last chosen school.
            schoolIdPosition = new Integer(activity.dataApp.getSharedPreferencesValue("schoolIdPosition"));
            schoolId = new Integer(activity.dataApp.getSharedPreferencesValue("schoolId"));
            schoolName = activity.dataApp.getSharedPreferencesValue("schoolName");
        } else {
            // With nothing saved the screen starts on the whole-area entry, and schoolId stays
            // null until the school list loads and a selection is made.
            schoolIdPosition = 0;
        }
        try {
            // Schools are requested for the city of the user's own school; if the JSON lacks
            // school or cityId the exception is only printed, and the school spinner, schoolIds
            // and class-list teachers stay unfilled.
            allSchoolList(user.getJSONObject("school").getInt("cityId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A simulated tap on the first tab opens the change-investigation report by default
        // through the same path a user tap takes.
        onClick(view.findViewById(R.id.gl_administration_tab_btn1));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The user is re-read on every resume so the header shows current data; userName shows
            // englishName and the cityName label shows the userName field.
            isFirst = true;
            user = activity.dataApp.getUser_2();
            userName.setText(user.getString("englishName"));
            cityName.setText(user.getString("userName"));
            // 头像
            if (user.getString("headUrl") != null && !user.getString("headUrl").trim().equals("")) {
                // Reached only for a non-blank headUrl, so an empty value leaves the
                // CircleImageView as it was; a missing key makes getString throw and the catch
                // skips the rest of the header.
                ImageLoader.getInstance().displayImage(user.getString("headUrl"), head, options, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the check keeps the fragment from
        // registering with the default EventBus a second time.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBusManager.register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering waits until onDestroy, so onReturnToNormalEvent can still arrive while the
        // fragment is stopped but not yet destroyed.
        EventBusManager.unregister(this);
    }

    /**
     * 设置View的点击
     */
    private void initOnClick() {
        // Every listener is this fragment; the switch on the view id in onClick decides what each
        // tap does.
        view.findViewById(R.id.gl_administration_tab_btn1).setOnClickListener(this);
        view.findViewById(R.id.gl_administration_tab_btn2).setOnClickListener(this);
        view.findViewById(R.id.gl_administration_tab_btn3).setOnClickListener(this);
        view.findViewById(R.id.gl_administration_tab_btn4).setOnClickListener(this);
        view.findViewById(R.id.gl_administration_tab_btn5).setOnClickListener(this);
        view.findViewById(R.id.shareExcel).setOnClickListener(this);
        view.findViewById(R.id.share).setOnClickListener(this);
        view.findViewById(R.id.img_hint).setOnClickListener(this);
        view.findViewById(R.id.btn_classOverview).setOnClickListener(this);
        view.findViewById(R.id.btn_classlist).setOnClickListener(this);
        view.findViewById(R.id.btn_teacherOverview).setOnClickListener(this);
        view.findViewById(R.id.btn_teacherlist).setOnClickListener(this);
        view.findViewById(R.id.btn_classSummary).setOnClickListener(this);
        view.findViewById(R.id.btn_scheduleDistribution).setOnClickListener(this);
        classOverview_selected_startdate.setOnClickListener(this);
        classOverview_selected_enddate.setOnClickListener(this);
        classSummary_selected_startdate.setOnClickListener(this);
        classSummary_selected_enddate.setOnClickListener(this);
        scheduleDistribution_selected_startdate.setOnClickListener(this);
        scheduleDistribution_selected_enddate.setOnClickListener(this);
        teacherAll.setOnClickListener(this);
        teacherCustom.setOnClickListener(this);

        view.findViewById(R.id.groupleader_shift_notreviewed_btn).setOnClickListener(this);
        view.findViewById(R.id.groupleader_shift_reviewed_btn).setOnClickListener(this);
        groupleader_shift_selected_startdate.setOnClickListener(this);
        groupleader_shift_selected_enddate.setOnClickListener(this);
    }

    private void initView() {
        // The web views are wired first so their JavaScript interfaces are registered before any
        // report can be loaded into them.
        initWebview();
        schoolSpinner = (Spinner) view.findViewById(R.id.schoolSpinner);
        classOverview_selected_startdate = (TextView) view.findViewById(R.id.classOverview_selected_startdate);
        classOverview_selected_enddate = (TextView) view.findViewById(R.id.classOverview_selected_enddate);
        classSummary_selected_startdate = (TextView) view.findViewById(R.id.classSummary_selected_startdate);
        classSummary_selected_enddate = (TextView) view.findViewById(R.id.classSummary_selected_enddate);
        scheduleDistribution_selected_startdate = (TextView) view.findViewById(R.id.scheduleDistribution_selected_startdate);
        scheduleDistribution_selected_enddate = (TextView) view.findViewById(R.id.scheduleDistribution_selected_enddate);
        act_classlist_teachers = (AutoCompleteTextView) view.findViewById(R.id.act_classlist_teachers);
        // These assign the package-private fields declared beside the teacher-list section;
        // teacherCustomDiv is shown only after the custom radio button is tapped.
        teacherAll = (RadioButton) view.findViewById(R.id.teacherAll);
        teacherCustom = (RadioButton) view.findViewById(R.id.teacherCustom);
        teacherCustomDiv = (LinearLayout) view.findViewById(R.id.teacherCustomDiv);
        professorSpinner = (Spinner) view.findViewById(R.id.professorSpinner);
        levelSpinner = (Spinner) view.findViewById(R.id.levelSpinner);
        teacherClassGroupSpinner = (Spinner) view.findViewById(R.id.teacherClassGroupSpinner);

        // Shift-type spinner filled by initShifttypeSpinner; notReviewed and reviewed cast its
        // selected item, so it needs an adapter before either of them runs.
        groupleader_shift_notreviewed_shifttype_spinner = (Spinner) view.findViewById(R.id.groupleader_shift_notreviewed_shifttype_spinner);
        groupleader_shift_selected_startdate = (TextView) view.findViewById(R.id.groupleader_shift_selected_startdate);
        groupleader_shift_selected_enddate = (TextView) view.findViewById(R.id.groupleader_shift_selected_enddate);

        // The three cascade fields of the shift-approval tab, filled in order by
        // getAllScheduleCompleteKZ, getAllScheduleCompleteJS and getAllScheduleCompleteBJ.
        searchCompleteKZ = (AutoCompleteTextView) view.findViewById(R.id.groupleader_shift_complete_kz);
        searchCompleteJS = (AutoCompleteTextView) view.findViewById(R.id.groupleader_shift_complete_js);
        searchCompleteBJ = (AutoCompleteTextView) view.findViewById(R.id.groupleader_shift_complete_bj);
    }

    private void initWebview() {
        //异动排查
        changeInvestigationWebView = (BrowserView) view.findViewById(R.id.changeInvestigationWebView);
        // Each report view gets a chrome client bound to that same view and a fresh view client;
        // the same three steps repeat for every view below.
        changeInvestigationWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(changeInvestigationWebView));
        changeInvestigationWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        // Registers a JsInterface bound to this view under the name teacherindex, which is how its
        // page scripts reach the app; every report view uses that name with its own instance.
        changeInvestigationWebView.addJavascriptInterface(new JsInterface(changeInvestigationWebView), "teacherindex");

        //班级概况
        classOverviewWebView = (BrowserView) view.findViewById(R.id.classOverviewWebView);
        classOverviewWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(classOverviewWebView));
        classOverviewWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        classOverviewWebView.addJavascriptInterface(new JsInterface(classOverviewWebView), "teacherindex");

        //班级列表
        classlistWebView = (BrowserView) view.findViewById(R.id.classlistWebView);
        classlistWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(classlistWebView));
        classlistWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        classlistWebView.addJavascriptInterface(new JsInterface(classlistWebView), "teacherindex");

        //课组汇总统计表
        classSummaryWebView = (BrowserView) view.findViewById(R.id.classSummaryWebView);
        classSummaryWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(classSummaryWebView));
        classSummaryWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        classSummaryWebView.addJavascriptInterface(new JsInterface(classSummaryWebView), "teacherindex");

        //进度分布统计表
        scheduleDistributionWebView = (BrowserView) view.findViewById(R.id.scheduleDistributionWebView);
        scheduleDistributionWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(scheduleDistributionWebView));
        scheduleDistributionWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        scheduleDistributionWebView.addJavascriptInterface(new JsInterface(scheduleDistributionWebView), "teacherindex");

        //教师概况
        teacherOverviewWebView = (BrowserView) view.findViewById(R.id.teacherOverviewWebView);
        teacherOverviewWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(teacherOverviewWebView));
        teacherOverviewWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        teacherOverviewWebView.addJavascriptInterface(new JsInterface(teacherOverviewWebView), "teacherindex");

        //教师列表
        teacherListWebView = (BrowserView) view.findViewById(R.id.teacherListWebView);
        teacherListWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(teacherListWebView));
        teacherListWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        teacherListWebView.addJavascriptInterface(new JsInterface(teacherListWebView), "teacherindex");

        //异动审批
        groupleader_shift_bv = (BrowserView) view.findViewById(R.id.groupleader_shift_bv);
        groupleader_shift_bv.setBrowserChromeClient(new BrowserView.BrowserChromeClient(groupleader_shift_bv));
        groupleader_shift_bv.setBrowserViewClient(new BrowserView.BrowserViewClient());
        groupleader_shift_bv.addJavascriptInterface(new JsInterface(groupleader_shift_bv), "teacherindex");
    }
    //------------------------班级概况----------班级概况---------------
    // 起始日期选择
    private void initClassOverviewStartDatePicker() {
        // The picker allows any day between two fixed bounds set far apart, so in practice no date
        // is refused.
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);//起始日期
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);//终止日期
        // The field is filled before the picker is built, so the first tap finds text and opens
        // the picker on that day, and the URL already has a start date when the property spinner
        // first triggers getClassOverview.
        classOverview_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false));
        // On confirm the chosen day is written to the field, and the class overview reloads only
        // when both the start and end fields hold non-blank text.
        classOverview_selected_startDateDatePicker = new CustomDatePicker(getContext(), timestamp -> {
            classOverview_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
            if (classOverview_selected_startdate.getText().toString() != null && !classOverview_selected_startdate.getText().toString().trim().equals("") && classOverview_selected_enddate.getText().toString() != null && !classOverview_selected_enddate.getText().toString().trim().equals("")){
                getClassOverview();
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        classOverview_selected_startDateDatePicker.setCancelable(true);
        // 不显示时和分
        classOverview_selected_startDateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        classOverview_selected_startDateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        classOverview_selected_startDateDatePicker.setCanShowAnim(false);
    }

    // 终止日期选择
    private void initClassOverviewEndDatePicker() {
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);//起始日期
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);//终止日期
        // The end field gets its default from DateFormatUtils.getTimesMonthnight, so both dates
        // are present when showTheClassOverview wires the property spinner right after these two
        // calls.
        classOverview_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false));
        // Same flow as the start picker: write the confirmed day, then reload the class overview
        // when both fields are non-blank.
        classOverview_selected_endDateDatePicker = new CustomDatePicker(getContext(), timestamp -> {
            classOverview_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
            if (!classOverview_selected_startdate.getText().toString().trim().equals("") && classOverview_selected_enddate.getText().toString() != null && !classOverview_selected_enddate.getText().toString().trim().equals("")){
                getClassOverview();
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        classOverview_selected_endDateDatePicker.setCancelable(true);
        // 不显示时和分
        classOverview_selected_endDateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        classOverview_selected_endDateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        classOverview_selected_endDateDatePicker.setCanShowAnim(false);
    }


    //------------------------课组汇总统计表----------课组汇总统计表---------------
    // 起始日期选择
    private void initClassSummaryStartDatePicker() {
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);//起始日期
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);//终止日期
        // Class summary keeps its own date pair, so changing dates here leaves the class overview
        // fields untouched; the defaults are taken the same way as that tab's.
        classSummary_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false));
        classSummary_selected_startDateDatePicker = new CustomDatePicker(getContext(), timestamp -> {
            classSummary_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
            if (classSummary_selected_startdate.getText().toString() != null && !classSummary_selected_startdate.getText().toString().trim().equals("") && classSummary_selected_enddate.getText().toString() != null && !classSummary_selected_enddate.getText().toString().trim().equals("")){
                getClassSummary();
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        classSummary_selected_startDateDatePicker.setCancelable(true);
        // 不显示时和分
        classSummary_selected_startDateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        classSummary_selected_startDateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        classSummary_selected_startDateDatePicker.setCanShowAnim(false);
    }

    // 终止日期选择
    private void initClassSummaryEndDatePicker() {
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);//起始日期
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);//终止日期
        classSummary_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false));
        // The confirmed end day is written first, then the condition on the fields decides whether
        // getClassSummary reloads the report.
        classSummary_selected_endDateDatePicker = new CustomDatePicker(getContext(), timestamp -> {
            classSummary_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
            if (!classSummary_selected_startdate.getText().toString().trim().equals("") && classSummary_selected_enddate.getText().toString() != null && !classSummary_selected_startdate.getText().toString().trim().equals("")){
                getClassSummary();
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        classSummary_selected_endDateDatePicker.setCancelable(true);
        // 不显示时和分
        classSummary_selected_endDateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        classSummary_selected_endDateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        classSummary_selected_endDateDatePicker.setCanShowAnim(false);
    }
    //------------------------进度分布统计表----------进度分布统计表---------------
    // 起始日期选择
    private void initScheduleDistributionStartDatePicker() {
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);//起始日期
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);//终止日期
        // Schedule distribution also has its own pair, prefilled the same way, and its pickers
        // reload getScheduleDistribution.
        scheduleDistribution_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false));
        scheduleDistribution_selected_startDateDatePicker = new CustomDatePicker(getContext(), timestamp -> {
            scheduleDistribution_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
            if (scheduleDistribution_selected_startdate.getText().toString() != null && !scheduleDistribution_selected_startdate.getText().toString().trim().equals("") && scheduleDistribution_selected_enddate.getText().toString() != null && !scheduleDistribution_selected_enddate.getText().toString().trim().equals("")){
                getScheduleDistribution();
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        scheduleDistribution_selected_startDateDatePicker.setCancelable(true);
        // 不显示时和分
        scheduleDistribution_selected_startDateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        scheduleDistribution_selected_startDateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        scheduleDistribution_selected_startDateDatePicker.setCanShowAnim(false);
    }

    // 终止日期选择
    private void initScheduleDistributionEndDatePicker() {
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);//起始日期
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);//终止日期
        scheduleDistribution_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false));
        // Writes the confirmed end day, then reloads the schedule distribution report when both
        // fields are non-blank.
        scheduleDistribution_selected_endDateDatePicker = new CustomDatePicker(getContext(), timestamp -> {
            scheduleDistribution_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
            if (!scheduleDistribution_selected_startdate.getText().toString().trim().equals("") && scheduleDistribution_selected_enddate.getText().toString() != null && !scheduleDistribution_selected_enddate.getText().toString().trim().equals("")){
                getScheduleDistribution();
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        scheduleDistribution_selected_endDateDatePicker.setCancelable(true);
        // 不显示时和分
        scheduleDistribution_selected_endDateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        scheduleDistribution_selected_endDateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        scheduleDistribution_selected_endDateDatePicker.setCanShowAnim(false);
    }

    /**
     * Teacher-list controls assigned in initView: teacherAll and teacherCustom switch between the
     * unfiltered and the filtered teacher list, and the three spinners feed getcustomTeacherList.
     */
    RadioButton teacherAll;
    RadioButton teacherCustom;
    LinearLayout teacherCustomDiv;
    Spinner professorSpinner;
    Spinner levelSpinner;
    Spinner teacherClassGroupSpinner;

    // 班级列表的老师
    private void initClassListTeachers() {
        //班级列表的老师
        activity.beginWait();
        // Loads teacher names for the class-list autocomplete; it runs after the school list
        // loads, on each school change and on opening the class list. Clearing the text and the id
        // first makes the class list fall back to 0 (all teachers) until a name is picked from the
        // refreshed list.
        act_classlist_teachers.setText("");
        classlist_teacherId = 0;
        act_classlist_teachers.clearFocus();
        // Wait state starts above; each response and failure path of both requests below ends it
        // with endWait.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", activity.dataApp.getToken());
        // The whole area (position 0) asks headmasterPost for the teachers of every school in
        // schoolIds; a single school asks submasterPost for that school alone.
        if (schoolIdPosition == 0) {//兼容
            // schoolIds ends with a comma, so the last character is cut: "12,15," becomes "12,15".
            // If the school list has not arrived or was empty, "0" is sent instead.
            if (schoolIds.length() > 0){
                params.put("schoolIds", schoolIds.substring(0, schoolIds.length() - 1));
            }else {
                params.put("schoolIds", "0");
            }
            TwitterRestClient.headmasterPost(activity, "admin/getTeacherBySchoolIds", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        if (response.getInt("status") == 200) {
                            JSONArray jsonArray = response.getJSONArray("result");
                            List<SpinnerItem> getTeachersNameId = new ArrayList<>();
                            // The first entry, id 0, is the all-teachers choice; picking it sets
                            // classlist_teacherId back to 0.
                            getTeachersNameId.add(new SpinnerItem(0, "全部"));//id为0表示全部
                            for (int i = 0; i < jsonArray.length(); i++) {
                                int id = jsonArray.getJSONObject(i).getInt("id");
                                String userName = jsonArray.getJSONObject(i).getString("userName");//姓名
                                getTeachersNameId.add(new SpinnerItem(id, userName));
                            }
                            Log.e("getTeachersNameId", "" + getTeachersNameId.toString());
                            // The autocomplete adapter holds only names, so the SpinnerItem list
                            // is kept to map a picked name back to its id.
                            String[] items = new String[getTeachersNameId.size()];
                            for (int i = 0; i < getTeachersNameId.size(); i++) {
                                items[i] = getTeachersNameId.get(i).getValue();
                            }
                            ArrayAdapter<String> teachersNameIdAdapter = new ArrayAdapter<>(getActivity(), R.layout.support_simple_spinner_dropdown_item, items);
                            act_classlist_teachers.setAdapter(teachersNameIdAdapter);
                            // A pick is mapped back to an id by matching names; the loop does not
                            // stop at a match, so when two teachers share a name the later one's
                            // id is used. The class list then reloads with that teacher.
                            act_classlist_teachers.setOnItemClickListener((parent, view, position, id) -> {
                                classlist_teacherId = 0;
                                for (int i = 0; i < getTeachersNameId.size(); i++) {
                                    if (getTeachersNameId.get(i).getValue().equals(parent.getItemAtPosition(position) + "")) {
                                        classlist_teacherId = getTeachersNameId.get(i).getId();
                                    }
                                }
                                getClasslist();
                            });
                            // 点击自动补全输入框，显示下拉条目
                            act_classlist_teachers.setOnFocusChangeListener((v, hasFocus) -> {
                                AutoCompleteTextView view = (AutoCompleteTextView) v;
                                if (hasFocus) {
                                    view.showDropDown();
                                }
                            });
                        } else if (response.getInt("status") == 105) {
                            // Status 105 gets a login-expired toast; any other non-200 status
                            // shows the server's message instead.
                            toast("登录已过期");
                        } else {
                            Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // endWait runs after the try/catch, so the wait state ends even when parsing
                    // the response throws.
                    activity.endWait();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // Failures in this branch only end the wait and show nothing to the user,
                    // unlike the single-school branch below.
                    activity.endWait();
                }


                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    activity.endWait();
                }


                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                    activity.endWait();
                }
            });
        } else {
            // The single-school request sends schoolId as a string through string concatenation.
            params.put("schoolId", schoolId + "");
            TwitterRestClient.submasterPost(activity, "teach/getTeacherBySchoolId", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        Log.e("getTeacherBySchoolId", "" + response.toString());
                        if (response.getInt("status") == 200) {
                            JSONArray jsonArray = response.getJSONArray("result");
                            List<SpinnerItem> getTeachersNameId = new ArrayList<>();
                            getTeachersNameId.add(new SpinnerItem(0, "全部"));//id为0表示全部
                            for (int i = 0; i < jsonArray.length(); i++) {
                                int id = jsonArray.getJSONObject(i).getInt("id");
                                String userName = jsonArray.getJSONObject(i).getString("userName");//姓名
                                getTeachersNameId.add(new SpinnerItem(id, userName));
                            }
                            Log.e("getTeachersNameId", "" + getTeachersNameId.toString());
                            String[] items = new String[getTeachersNameId.size()];
                            for (int i = 0; i < getTeachersNameId.size(); i++) {
                                items[i] = getTeachersNameId.get(i).getValue();
                            }
                            ArrayAdapter<String> teachersNameIdAdapter = new ArrayAdapter<>(getActivity(), R.layout.support_simple_spinner_dropdown_item, items);
                            act_classlist_teachers.setAdapter(teachersNameIdAdapter);
                            act_classlist_teachers.setOnItemClickListener((parent, view, position, id) -> {
                                classlist_teacherId = 0;
                                for (int i = 0; i < getTeachersNameId.size(); i++) {
                                    if (getTeachersNameId.get(i).getValue().equals(parent.getItemAtPosition(position) + "")) {
                                        classlist_teacherId = getTeachersNameId.get(i).getId();
                                    }
                                }
                                getClasslist();
                            });

                            // 点击自动补全输入框，显示下拉条目
                            act_classlist_teachers.setOnFocusChangeListener((v, hasFocus) -> {
                                AutoCompleteTextView view = (AutoCompleteTextView) v;
                                if (hasFocus) {
                                    view.showDropDown();
                                }
                            });
                            // Focus is cleared after the listeners are attached; the dropdown then
                            // opens on the next time the field gains focus.
                            act_classlist_teachers.clearFocus();

                        } else if (response.getInt("status") == 105) {
                            toast("登录已过期");
                        } else {
                            Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                        }
                        // Here endWait sits in both the try and the catch, so every path through
                        // onSuccess ends the wait.
                        activity.endWait();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        activity.endWait();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // Failures in this branch end the wait and show the network hint toast.
                    try {
                        activity.endWait();
                        toast("请检查网络状况");
                        Log.e("", String.valueOf(errorResponse));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    activity.endWait();
                    toast("请检查网络状况");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                    activity.endWait();
                    toast("请检查网络状况");
                }
            });
        }
    }


    //------------------------ 异动排查 ----------异动排查---------------

    /**
     * 显示 异动排查
     *
     * @param view
     */
    private void showChangeInvestigation(View view) {
        // Shows the change-investigation panel and both share buttons, hides the other four
        // panels, and shows the hint icon, whose bubble text in onClick exists for this report.
        this.view.findViewById(R.id.changeInvestigation).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.share).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.shareExcel).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.groupleader_shift_ll).setVisibility(View.GONE);
        this.view.findViewById(R.id.classOverview).setVisibility(View.GONE);
        this.view.findViewById(R.id.studentOverview).setVisibility(View.GONE);
        this.view.findViewById(R.id.teacherOverview).setVisibility(View.GONE);

        this.view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);

        // Marks tab 1 as selected by giving its label the filled background and white text, while
        // the other four get a transparent background and grey text; each show method repeats this
        // pattern for its own tab.
        this.view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView) this.view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#ffffff"));

        this.view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));

        this.view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));

        this.view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico4)).setTextColor(Color.parseColor("#818181"));

        this.view.findViewById(R.id.ico5).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico5)).setTextColor(Color.parseColor("#818181"));

        // No direct load here: once the adapter is set the spinner reports its initial selection,
        // and that callback stores the property and calls getChangeInvestigation, which is how
        // this report first loads.
        Spinner sp_class_classproperty1 = (Spinner) this.view.findViewById(R.id.sp_class_classproperty1);
        ArrayAdapter<SpinnerProperty> adapter = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner, spinnerProperties2);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        sp_class_classproperty1.setAdapter(adapter);
        sp_class_classproperty1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected SpinnerProperty's id becomes the property parameter of the report
                // URL.
                classpropertyValue1 = ((SpinnerProperty) parent.getSelectedItem()).getId();
                getChangeInvestigation();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 异动排查
     */
    private void getChangeInvestigation() {
        // webSowType is set before the URL is built, so sharing and the school spinner treat this
        // report as current even if reading cityId fails.
        webSowType = 1;
        try {
            // The whole area uses the headmaster page with the user's cityId; one school uses the
            // submaster page with schoolId. Both pass the token and classpropertyValue1.
            if (schoolIdPosition == 0) {
                wb_loadUrl(changeInvestigationWebView, TwitterRestClient.headmasterTable + "headmaster_administration_tab4_1?token=" + activity.dataApp.getToken() + "&cityId=" + user.getJSONObject("school").getInt("cityId") + "&property=" + classpropertyValue1, "异动排查");
            } else {
                wb_loadUrl(changeInvestigationWebView, TwitterRestClient.submasterTable + "submaster_administration_tab1_1?token=" + activity.dataApp.getToken() + "&schoolId=" + schoolId + "&property=" + classpropertyValue1, "异动排查");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //------------------------ 异动审批 ----------异动审批---------------
    private BrowserView groupleader_shift_bv;

    /**
     * 显示 异动审批
     */
    private void showShift(View view) {
        // Shows the shift-approval panel and marks tab 5 as selected; the share buttons are set
        // later by the not-reviewed and reviewed cases in onClick.
        this.view.findViewById(R.id.changeInvestigation).setVisibility(View.GONE);
        this.view.findViewById(R.id.groupleader_shift_ll).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.classOverview).setVisibility(View.GONE);
        this.view.findViewById(R.id.studentOverview).setVisibility(View.GONE);
        this.view.findViewById(R.id.teacherOverview).setVisibility(View.GONE);

        this.view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);

        this.view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));

        this.view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));

        this.view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));

        this.view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico4)).setTextColor(Color.parseColor("#818181"));

        this.view.findViewById(R.id.ico5).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView) this.view.findViewById(R.id.ico5)).setTextColor(Color.parseColor("#ffffff"));

        // Order matters: the cascade request starts first and finishes later, while the date
        // fields and the shift-type spinner must be filled before the simulated not-reviewed tap,
        // because notReviewed reads both dates and casts the spinner's selected item.
        getAllScheduleCompleteKZ();
        initGroupleaderShiftStartDatePicker();
        initGroupleaderShiftEndDatePicker();
        initShifttypeSpinner();
        // Opens the not-reviewed list by default through onClick, which also styles that button
        // and hides both share buttons.
        onClick(this.view.findViewById(R.id.groupleader_shift_notreviewed_btn));
    }
    //根据 学校ID schoolId 得到课组列表
    private void getAllScheduleCompleteKZ() {
        // Start of the cascade: clears the field, then loads the school's class groups through
        // teach/getClassgroupBySchoolId, sending a schoolId of 0 (the whole area) as -1.
        searchCompleteKZ.setText("");
        searchCompleteKZ.clearFocus();
        HashMap<String, String> params = new HashMap<>();
        params.put("schoolId", "" + (schoolId == 0 ? -1 : schoolId));
        TwitterRestClient.submasterPost(activity, "teach/getClassgroupBySchoolId", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        try {
                            if (response.getInt("status") == 200) {
                                JSONArray jsonArray = response.getJSONArray("result");
                                List<SpinnerItem> scheduleItems = new ArrayList<>();
                                // The -1 entry is the all choice, the same value classlist_KZId is
                                // reset to when the list arrives.
                                scheduleItems.add(new SpinnerItem(-1, "全部"));
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    int id = jsonArray.getJSONObject(i).getInt("id");
                                    String name = jsonArray.getJSONObject(i).getString("name");
                                    scheduleItems.add(new SpinnerItem(id, name));
                                }
                                ArrayAdapter<SpinnerItem> mAdapter = new ArrayAdapter<SpinnerItem>(getContext(), R.layout.personal_spinner2, scheduleItems);
                                mAdapter.setDropDownViewResource(R.layout.spinner_item);
                                searchCompleteKZ.setAdapter(mAdapter);
                                // The id resets to all with each new list, so an id chosen under a
                                // previous school is never sent with the new one.
                                classlist_KZId = -1;
                                // A pick maps the display text back to an id by matching names,
                                // the last match winning, and then refreshes the next list in the
                                // chain.
                                searchCompleteKZ.setOnItemClickListener((parent, view, position, id) -> {
                                    for (int i = 0; i < scheduleItems.size(); i++) {
                                        if (scheduleItems.get(i).getValue().equals(parent.getItemAtPosition(position) + "")) {
                                            classlist_KZId = scheduleItems.get(i).getId();
                                        }
                                    }
                                        getAllScheduleCompleteJS();
                                });
                                // 点击自动补全输入框，显示下拉条目
                                searchCompleteKZ.setOnFocusChangeListener((v, hasFocus) -> {
                                    AutoCompleteTextView view1 = (AutoCompleteTextView) v;
                                    if (hasFocus) {
                                        view1.showDropDown();
                                    }
                                });
                                // After the listeners are wired, the next list is requested right
                                // away with the reset id, so the chain reaches the approval list
                                // without any user input.
                                searchCompleteKZ.clearFocus();
                                //加载该课组下的教师
                                getAllScheduleCompleteJS();
                            } else if (response.getInt("status") == 105) {
                                toast("登录已过期");
                            } else {
                                Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //根据 学校ID schoolId 和 课组ID classGroupId 得到教师列表
    private void getAllScheduleCompleteJS() {
        // Closes the previous list's dropdown, clears this field, and requests teachers through
        // headmasterHuiFuPost.
        searchCompleteKZ.dismissDropDown();
        searchCompleteJS.setText("");
        searchCompleteJS.clearFocus();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", activity.dataApp.getToken());
        // The school goes out as in the first step, plus classlist_KZId, where -1 stands for all
        // class groups.
        params.put("schoolId", "" + (schoolId == 0 ? -1 : schoolId));
        params.put("classGroupId", classlist_KZId+"");
        TwitterRestClient.headmasterHuiFuPost(activity, "teach/findTeacherForClassGroupId", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        try {
                            if (response.getInt("status") == 200) {
                                JSONArray jsonArray = response.getJSONArray("result");
                                List<SpinnerItem> scheduleItems = new ArrayList<>();
                                scheduleItems.add(new SpinnerItem(-1, "全部"));
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    int id = jsonArray.getJSONObject(i).getInt("id");
                                    String name = jsonArray.getJSONObject(i).getString("name");
                                    scheduleItems.add(new SpinnerItem(id, name));
                                }
                                ArrayAdapter<SpinnerItem> mAdapter = new ArrayAdapter<SpinnerItem>(getContext(), R.layout.personal_spinner2, scheduleItems);
                                mAdapter.setDropDownViewResource(R.layout.spinner_item);
                                searchCompleteJS.setAdapter(mAdapter);
                                // Resets to all for the new list; a later pick sets the id and
                                // moves on to the last list in the chain.
                                classlist_JSId = -1;
                                searchCompleteJS.setOnItemClickListener((parent, view, position, id) -> {
                                    for (int i = 0; i < scheduleItems.size(); i++) {
                                        if (scheduleItems.get(i).getValue().equals(parent.getItemAtPosition(position) + "")) {
                                            classlist_JSId = scheduleItems.get(i).getId();
                                        }
                                    }
                                    getAllScheduleCompleteBJ();
                                });
                                // 点击自动补全输入框，显示下拉条目
                                searchCompleteJS.setOnFocusChangeListener((v, hasFocus) -> {
                                    AutoCompleteTextView view2 = (AutoCompleteTextView) v;
                                    if (hasFocus) {
                                        view2.showDropDown();
                                    }
                                });
                                // As in the first step, the following list is requested as soon as
                                // this one is wired.
                                searchCompleteJS.clearFocus();
                                //加载该教师的班级
                                getAllScheduleCompleteBJ();
                            } else if (response.getInt("status") == 105) {
                                toast("登录已过期");
                            } else {
                                Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    //根据 学校ID schoolId、课组ID classGroupId 和 教师ID teacherId 得到班级列表
    private void getAllScheduleCompleteBJ() {
        // Last link of the chain: classes filtered by the school, class group and teacher ids
        // chosen so far, each -1 when left at all.
        searchCompleteBJ.setText("");
        searchCompleteBJ.clearFocus();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", activity.dataApp.getToken());
        params.put("schoolId", "" + (schoolId == 0 ? -1 : schoolId));
        params.put("classGroupId", classlist_KZId+"");
        params.put("teacherId", classlist_JSId+"");
        TwitterRestClient.headmasterHuiFuPost(activity, "teach/findTeacherForClass", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        try {
                            if (response.getInt("status") == 200) {
                                JSONArray jsonArray = response.getJSONArray("result");
                                List<SpinnerItem> scheduleItems = new ArrayList<>();
                                scheduleItems.add(new SpinnerItem(-1, "全部"));
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    int id = jsonArray.getJSONObject(i).getInt("id");
                                    String name = jsonArray.getJSONObject(i).getString("name");
                                    scheduleItems.add(new SpinnerItem(id, name));
                                }
                                ArrayAdapter<SpinnerItem> mAdapter = new ArrayAdapter<SpinnerItem>(getContext(), R.layout.personal_spinner2, scheduleItems);
                                mAdapter.setDropDownViewResource(R.layout.spinner_item);
                                searchCompleteBJ.setAdapter(mAdapter);
                                // Reset to all, so the approval list reloaded below is unfiltered
                                // by class until the user picks one.
                                classlist_BJId = -1;
                                searchCompleteBJ.setOnItemClickListener((parent, view, position, id) -> {
                                    for (int i = 0; i < scheduleItems.size(); i++) {
                                        if (scheduleItems.get(i).getValue().equals(parent.getItemAtPosition(position) + "")) {
                                            classlist_BJId = scheduleItems.get(i).getId();
                                        }
                                    }
                                    // A pick reloads whichever approval list is showing; for any
                                    // other webSowType nothing reloads.
                                    if (webSowType ==9){
                                        notReviewed();
                                    }else if(webSowType ==10){
                                        reviewed();
                                    }
                                });
                                // 点击自动补全输入框，显示下拉条目
                                searchCompleteBJ.setOnFocusChangeListener((v, hasFocus) -> {
                                    AutoCompleteTextView view2 = (AutoCompleteTextView) v;
                                    if (hasFocus) {
                                        view2.showDropDown();
                                    }
                                });
                                searchCompleteBJ.clearFocus();
                                //刷新当前的异动审批页面
                                if (webSowType ==9){
                                    notReviewed();
                                }else if(webSowType ==10){
                                    reviewed();
                                }

                            } else if (response.getInt("status") == 105) {
                                toast("登录已过期");
                            } else {
                                Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Shift types are fixed here: -1 all, 0 class transfer, 1 suspension, 2 recall; the selected
     * id is sent as statusAll.
     */
    private void initShifttypeSpinner() {
        List<SpinnerItem> scheduleItems = new ArrayList<>();
        scheduleItems.add(new SpinnerItem(-1, "全部"));
        scheduleItems.add(new SpinnerItem(0, "转班"));
        scheduleItems.add(new SpinnerItem(1, "停课"));
        scheduleItems.add(new SpinnerItem(2, "召回"));
        ArrayAdapter<SpinnerItem> startdateAdapter = new ArrayAdapter<SpinnerItem>(getContext(), R.layout.attstatus_spinner, scheduleItems);
        startdateAdapter.setDropDownViewResource(R.layout.spinner_item);
        groupleader_shift_notreviewed_shifttype_spinner.setAdapter(startdateAdapter);
        groupleader_shift_notreviewed_shifttype_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first callback is the spinner reporting its initial item, which showShift
                // already loads through the not-reviewed tap, so it is skipped; later picks reload
                // the list showing.
                if (!isShifttypeFirst){
                    if (webSowType ==9){
                        notReviewed();
                    }else if(webSowType ==10){
                        reviewed();
                    }
                }else {
                    isShifttypeFirst = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Starts true and is cleared by the first selection callback; nothing sets it back, so when a
     * later showShift rebuilds the adapter, that initial callback does reload the list.
     */
    private boolean isShifttypeFirst = true;
    // 起始日期选择
    private void initGroupleaderShiftStartDatePicker() {
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);//起始日期
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);//终止日期
        // Both approval dates default to the current day, so the first list covers a single day.
        groupleader_shift_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
        groupleader_shift_selected_startDateDatePicker = new CustomDatePicker(getContext(), timestamp -> {
            groupleader_shift_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
            // The confirmed day is written, then the approval list showing reloads when both
            // fields have text.
            if (groupleader_shift_selected_startdate.getText().toString() != null && !groupleader_shift_selected_startdate.getText().toString().trim().equals("") && groupleader_shift_selected_enddate.getText().toString() != null && !groupleader_shift_selected_enddate.getText().toString().trim().equals("")){
                if (webSowType ==9){
                    notReviewed();
                }else if(webSowType ==10){
                    reviewed();
                }
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        groupleader_shift_selected_startDateDatePicker.setCancelable(true);
        // 不显示时和分
        groupleader_shift_selected_startDateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        groupleader_shift_selected_startDateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        groupleader_shift_selected_startDateDatePicker.setCanShowAnim(false);
    }

    // 终止日期选择
    private void initGroupleaderShiftEndDatePicker() {
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);//起始日期
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);//终止日期
        groupleader_shift_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
        groupleader_shift_selected_endDateDatePicker = new CustomDatePicker(getContext(), timestamp -> {
            groupleader_shift_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
            // End-date counterpart of the picker above, with the same reload rule.
            if (!groupleader_shift_selected_startdate.getText().toString().trim().equals("") && groupleader_shift_selected_enddate.getText().toString() != null && !groupleader_shift_selected_enddate.getText().toString().trim().equals("")){
                if (webSowType ==9){
                    notReviewed();
                }else if(webSowType ==10){
                    reviewed();
                }
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        groupleader_shift_selected_endDateDatePicker.setCancelable(true);
        // 不显示时和分
        groupleader_shift_selected_endDateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        groupleader_shift_selected_endDateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        groupleader_shift_selected_endDateDatePicker.setCanShowAnim(false);
    }
    /**
     * 显示 异动审批>未审核
     *
     */
    private void notReviewed() {

        // webSowType 9 is set first so later filter changes and the school spinner reload this
        // list. The URL carries checkId=0, statusAll from the shift-type spinner, both dates and
        // the cascade ids; e.g. whole area, recall, no cascade picks gives schoolId=-1,
        // statusAll=2, teacherId=-1, classGroupId=-1, classId=-1.
        webSowType = 9;
        wb_loadUrl(groupleader_shift_bv, TwitterRestClient.headmasterTable
                + "headmaster_education_change_tab1?token=" + activity.dataApp.getToken() + "&schoolId=" + (schoolId == 0?-1:schoolId)
                + "&checkId=0&statusAll=" + ((SpinnerItem) groupleader_shift_notreviewed_shifttype_spinner.getSelectedItem()).getId()
                + "&startDate=" + groupleader_shift_selected_startdate.getText().toString() + "&endDate=" + groupleader_shift_selected_enddate.getText().toString()
                + "&teacherId=" + classlist_JSId + "&classGroupId=" + classlist_KZId + "&classId="
                + classlist_BJId ,"异动审批-未审核");
    }

    /**
     * 显示 异动审批>已审核
     *
     */
    private void reviewed() {

        // Same URL as notReviewed except checkId=1 and the title, and webSowType becomes 10.
        webSowType = 10;
        wb_loadUrl(groupleader_shift_bv, TwitterRestClient.headmasterTable
                + "headmaster_education_change_tab1?token=" + activity.dataApp.getToken() + "&schoolId=" + (schoolId == 0?-1:schoolId)
                + "&checkId=1&statusAll=" + ((SpinnerItem) groupleader_shift_notreviewed_shifttype_spinner.getSelectedItem()).getId()
                + "&startDate=" + groupleader_shift_selected_startdate.getText().toString() + "&endDate=" + groupleader_shift_selected_enddate.getText().toString()
                + "&teacherId=" + classlist_JSId + "&classGroupId=" + classlist_KZId + "&classId="
                + classlist_BJId ,"异动审批-已审核");
    }


    /**
     * Called through ParentFragment; reloads the approval list only while the not-reviewed list is
     * the one showing.
     */
    @Override
    public void closeDiagoBack() {
        if (webSowType ==9){
            notReviewed();
        }
    }




    //------------------------ 教师概况 ----------教师概况---------------
    /**
     * 显示 教师概况
     *
     * @param view
     */
    private void showTeacherOverview(View view) {

        // Shows the teacher-overview panel and both share buttons, hides the hint icon, and marks
        // tab 4 as selected.
        this.view.findViewById(R.id.changeInvestigation).setVisibility(View.GONE);
        this.view.findViewById(R.id.groupleader_shift_ll).setVisibility(View.GONE);
        this.view.findViewById(R.id.classOverview).setVisibility(View.GONE);
        this.view.findViewById(R.id.studentOverview).setVisibility(View.GONE);
        this.view.findViewById(R.id.teacherOverview).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.share).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.shareExcel).setVisibility(View.VISIBLE);

        this.view.findViewById(R.id.img_hint).setVisibility(View.GONE);

        this.view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));

        this.view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));

        this.view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));

        this.view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView) this.view.findViewById(R.id.ico4)).setTextColor(Color.parseColor("#ffffff"));

        this.view.findViewById(R.id.ico5).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico5)).setTextColor(Color.parseColor("#818181"));

        // Opens the overview sub-tab by default.
        showTheTeacherOverview(this.view.findViewById(R.id.btn_teacherOverview));
    }

    /**
     * 显示教师概况页面
     */
    private void showTheTeacherOverview(View view) {
        // Gives the overview sub-tab button the tab-label drawable, clears the other, swaps the
        // visible areas, then loads the report.
        Button btn_teacherOverview = (Button) this.view.findViewById(R.id.btn_teacherOverview);
        Button btn_teacherlist = (Button) this.view.findViewById(R.id.btn_teacherlist);

        btn_teacherOverview.setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        btn_teacherlist.setBackground(null);
        this.view.findViewById(R.id.rl_teacherOverview).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.rl_teacherlist).setVisibility(View.GONE);
        //加载页面请求数据
        getTeacherOverview();
    }

    /**
     * 显示教师列表页面
     */
    private void showTheTeacherlist(View view) {
        Button btn_teacherOverview = (Button) this.view.findViewById(R.id.btn_teacherOverview);
        Button btn_teacherlist = (Button) this.view.findViewById(R.id.btn_teacherlist);

        btn_teacherOverview.setBackground(null);
        btn_teacherlist.setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        this.view.findViewById(R.id.rl_teacherOverview).setVisibility(View.GONE);
        this.view.findViewById(R.id.rl_teacherlist).setVisibility(View.VISIBLE);
        // The three filter spinners are rebuilt each time the list opens; the class-group one
        // fills only after its request returns.
        onCreateProfessorSpinner();
        onCreateLevelSpinner();
        onCreateClassGroupSpinner();
        //加载页面请求数据：默认选择全部
        onClick(teacherAll);
        // The radio button is checked by code after the simulated tap, so the control matches the
        // unfiltered list that tap loaded.
        teacherAll.setChecked(true);
    }

    /**
     * 显示 班级概况
     *
     * @param view
     */
    private void showClassOverview(View view) {
        // Shows the class-overview panel and share buttons, hides the hint icon and the other
        // panels, and marks tab 2 as selected.
        this.view.findViewById(R.id.changeInvestigation).setVisibility(View.GONE);
        this.view.findViewById(R.id.groupleader_shift_ll).setVisibility(View.GONE);
        this.view.findViewById(R.id.classOverview).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.share).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.shareExcel).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.studentOverview).setVisibility(View.GONE);
        this.view.findViewById(R.id.teacherOverview).setVisibility(View.GONE);

        this.view.findViewById(R.id.img_hint).setVisibility(View.GONE);

        this.view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));

        this.view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView) this.view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#ffffff"));

        this.view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));

        this.view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico4)).setTextColor(Color.parseColor("#818181"));

        this.view.findViewById(R.id.ico5).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico5)).setTextColor(Color.parseColor("#818181"));


        // Opens the class-overview sub-tab by default.
        showTheClassOverview(this.view.findViewById(R.id.btn_classOverview));
    }

    /**
     * 显示班级概况页面
     */
    private void showTheClassOverview(View view) {
        Button btn_classOverview = (Button) this.view.findViewById(R.id.btn_classOverview);
        Button btn_classlist = (Button) this.view.findViewById(R.id.btn_classlist);

        // Styles the overview sub-tab as selected and shows its area before setting up its dates
        // and property filter.
        btn_classOverview.setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        btn_classlist.setBackground(null);
        this.view.findViewById(R.id.rl_classOverview).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.rl_classlist).setVisibility(View.GONE);

        //加载页面请求数据
        //初始化开始时间选择
        initClassOverviewStartDatePicker();
        // 初始化结束时间选择
        initClassOverviewEndDatePicker();

        // No direct load: the dates are set above first, then the property spinner's initial
        // selection callback calls getClassOverview with both dates and the property.
        Spinner sp_class_classproperty2 = (Spinner) this.view.findViewById(R.id.sp_class_classproperty2);
        ArrayAdapter<SpinnerProperty> adapter = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner, spinnerProperties2);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        sp_class_classproperty2.setAdapter(adapter);
        sp_class_classproperty2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                classpropertyValue2 = ((SpinnerProperty) parent.getSelectedItem()).getId();
                getClassOverview();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 获取“班级概况”的统计数据
     */
    private void getClassOverview() {
        // The whole area uses the headmaster page with token, dates and property; one school uses
        // the submaster page and adds schoolId.
        webSowType = 5;
        if (schoolIdPosition == 0) {
            wb_loadUrl(classOverviewWebView, TwitterRestClient.headmasterTable + "headmaster_school_tab1_1_1?token=" + activity.dataApp.getToken()
                            + "&startDate=" + classOverview_selected_startdate.getText().toString() + "&endDate=" + classOverview_selected_enddate.getText().toString() + "&property=" + classpropertyValue2
                    , "班级概况");
        } else {
            wb_loadUrl(classOverviewWebView, TwitterRestClient.submasterTable + "submaster_school_tab1_1?token=" + activity.dataApp.getToken() + "&schoolId=" + schoolId
                            + "&startDate=" + classOverview_selected_startdate.getText().toString() + "&endDate=" + classOverview_selected_enddate.getText().toString() + "&property=" + classpropertyValue2
                    , "班级概况");
        }
    }

    //------------------------班级列表 ----------班级列表---------------
    /**
     * 显示班级列表
     */
    private void showTheClasslist(View view) {

        // Class-list sub-tab: the list loads from the property spinner's initial callback below
        // rather than a direct call.
        this.view.findViewById(R.id.btn_classOverview).setBackground(null);
        this.view.findViewById(R.id.btn_classlist).setBackground(getResources().getDrawable(R.mipmap.tablabel_));

        Spinner sp_class_classproperty3 = (Spinner) this.view.findViewById(R.id.sp_class_classproperty3);
        ArrayAdapter<SpinnerProperty> adapter = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner, spinnerProperties2);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        sp_class_classproperty3.setAdapter(adapter);
        sp_class_classproperty3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                classpropertyValue3 = ((SpinnerProperty) parent.getSelectedItem()).getId();
                getClasslist();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Swaps to the list area; the following initClassListTeachers call resets the teacher
        // filter to all and refetches names for the current school.
        this.view.findViewById(R.id.rl_classOverview).setVisibility(View.GONE);
        this.view.findViewById(R.id.rl_classlist).setVisibility(View.VISIBLE);
        //初始化老师
        initClassListTeachers();

    }

    /**
     * 获取班级列表的统计数据
     */
    private void getClasslist() {
        // Closes a teacher dropdown left open by a pick, then loads with the teacher id (0 for
        // all), sharePaging=1 and classpropertyValue3.
        act_classlist_teachers.dismissDropDown();
        webSowType = 6;
        if (schoolIdPosition == 0) {
            wb_loadUrl(classlistWebView, TwitterRestClient.headmasterTable + "headmaster_school_tab1_2_1?token=" + activity.dataApp.getToken() + "&teacherId=" + classlist_teacherId + "&sharePaging=1&property="+classpropertyValue3, "班级列表");
        } else {
            wb_loadUrl(classlistWebView, TwitterRestClient.submasterTable + "submaster_school_tab1_2_1?token=" + activity.dataApp.getToken() + "&schoolId=" + schoolId + "&teacherId=" + classlist_teacherId + "&sharePaging=1&property="+classpropertyValue3, "班级列表");
        }
    }

    //------------------------日常管控协同----------日常管控协同---------------

    /**
     * 显示 日常管控协同
     *
     * @param view
     */
    private void showStudentOverview(View view) {
        // Shows the daily-control panel and share buttons, hides the hint icon, and marks tab 3 as
        // selected.
        this.view.findViewById(R.id.changeInvestigation).setVisibility(View.GONE);
        this.view.findViewById(R.id.groupleader_shift_ll).setVisibility(View.GONE);
        this.view.findViewById(R.id.classOverview).setVisibility(View.GONE);
        this.view.findViewById(R.id.studentOverview).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.share).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.shareExcel).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.teacherOverview).setVisibility(View.GONE);

        this.view.findViewById(R.id.img_hint).setVisibility(View.GONE);

        this.view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));

        this.view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));

        this.view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView) this.view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#ffffff"));

        this.view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico4)).setTextColor(Color.parseColor("#818181"));

        this.view.findViewById(R.id.ico5).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico5)).setTextColor(Color.parseColor("#818181"));

        // Opens the class-summary sub-tab by default.
        showClassSummary(this.view.findViewById(R.id.btn_classSummary));
    }

    /**
     * 显示课组汇总统计表
     */
    private void showClassSummary(View view) {
        Button btn_classSummary = (Button) this.view.findViewById(R.id.btn_classSummary);
        Button btn_scheduleDistribution = (Button) this.view.findViewById(R.id.btn_scheduleDistribution);

        // Styles the class-summary sub-tab and shows its area; it has no property spinner, so
        // after the dates are set the report is requested directly.
        btn_classSummary.setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        btn_scheduleDistribution.setBackground(null);
        this.view.findViewById(R.id.rl_classSummary).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.rl_scheduleDistribution).setVisibility(View.GONE);
        //加载页面请求数据
        //初始化开始时间选择
        initClassSummaryStartDatePicker();
        // 初始化结束时间选择
        initClassSummaryEndDatePicker();
        getClassSummary();
    }

    /**
     * 课组汇总统计表
     */
    private void getClassSummary() {
        // The property parameter is always -1 here; the whole area uses the headmaster page and
        // one school adds schoolId on the submaster page.
        webSowType = 7;
        if (schoolIdPosition == 0) {
            wb_loadUrl(classSummaryWebView, TwitterRestClient.headmasterTable + "headmaster_school_tab4_1?token=" + activity.dataApp.getToken()
                            + "&startDate=" + classSummary_selected_startdate.getText().toString() + "&endDate=" + classSummary_selected_enddate.getText().toString() + "&property=-1"
                    , "课组汇总统计表");
        } else {
            wb_loadUrl(classSummaryWebView, TwitterRestClient.submasterTable + "submaster_school_tab2_1?token=" + activity.dataApp.getToken() + "&schoolId=" + schoolId
                            + "&startDate=" + classSummary_selected_startdate.getText().toString() + "&endDate=" + classSummary_selected_enddate.getText().toString() + "&property=-1"
                    , "课组汇总统计表");
        }
    }


    /**
     * 显示进度分布统计表
     */
    private void showScheduleDistribution(View view) {
        // Styles the schedule-distribution sub-tab and shows its area.
        Button btn_classSummary = (Button) this.view.findViewById(R.id.btn_classSummary);
        Button btn_scheduleDistribution = (Button) this.view.findViewById(R.id.btn_scheduleDistribution);

        btn_classSummary.setBackground(null);
        btn_scheduleDistribution.setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        this.view.findViewById(R.id.rl_classSummary).setVisibility(View.GONE);
        this.view.findViewById(R.id.rl_scheduleDistribution).setVisibility(View.VISIBLE);
        //加载页面请求数据
        Spinner sp_class_classproperty5 = (Spinner) this.view.findViewById(R.id.sp_class_classproperty5);
        // This spinner lists spinnerProperties, while the other tabs' property spinners list
        // spinnerProperties2.
        ArrayAdapter<SpinnerProperty> adapter = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner, spinnerProperties);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        sp_class_classproperty5.setAdapter(adapter);
        sp_class_classproperty5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                classpropertyValue5 = ((SpinnerProperty) parent.getSelectedItem()).getId();
                getScheduleDistribution();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //初始化开始时间选择
        initScheduleDistributionStartDatePicker();
        // 初始化结束时间选择
        initScheduleDistributionEndDatePicker();
        // The direct call uses the stored classpropertyValue5 (-1 the first time); the spinner's
        // initial callback then sets it from its first item and loads again.
        getScheduleDistribution();
    }

    /**
     * 进度分布统计表
     */
    private void getScheduleDistribution() {
        // The whole area uses the headmaster page; one school uses the submaster administration
        // page with schoolId, both passing dates and classpropertyValue5.
        webSowType = 8;
       if (schoolIdPosition == 0) {
            wb_loadUrl(scheduleDistributionWebView, TwitterRestClient.headmasterTable + "headmaster_school_tab4_2?token=" + activity.dataApp.getToken()
                            + "&startDate=" + scheduleDistribution_selected_startdate.getText().toString() + "&endDate=" + scheduleDistribution_selected_enddate.getText().toString() + "&property="+classpropertyValue5
                    , "进度分布统计表");
        } else {
            wb_loadUrl(scheduleDistributionWebView, TwitterRestClient.submasterTable + "submaster_administration_tab4_3_2?token=" + activity.dataApp.getToken() + "&schoolId=" + schoolId
                            + "&startDate=" + scheduleDistribution_selected_startdate.getText().toString() + "&endDate=" + scheduleDistribution_selected_enddate.getText().toString() + "&property="+classpropertyValue5
                    , "进度分布统计表");
        }
    }

    /**
     * 创建 老师管理的下拉职务Professor下拉列表
     */
    private void onCreateProfessorSpinner() {
        // Role ids are fixed here: 0 means all and is left out of the URL by getcustomTeacherList,
        // while 1 to 10 are roles sent as professor.
        List<SpinnerItem> scheduleItems = new ArrayList<>();
        scheduleItems.add(new SpinnerItem(0, "全部"));
        scheduleItems.add(new SpinnerItem(1, "校长"));
        scheduleItems.add(new SpinnerItem(2, "副校长"));
        scheduleItems.add(new SpinnerItem(3, "主管"));
        scheduleItems.add(new SpinnerItem(4, "地区总讲"));
        scheduleItems.add(new SpinnerItem(5, "讲师"));
        scheduleItems.add(new SpinnerItem(6, "储备讲师"));
        scheduleItems.add(new SpinnerItem(7, "教师"));
        scheduleItems.add(new SpinnerItem(8, "总校长"));
        scheduleItems.add(new SpinnerItem(9, "副总校长"));
        scheduleItems.add(new SpinnerItem(10, "新人部主管"));
        ArrayAdapter<SpinnerItem> mAdapter = new ArrayAdapter<SpinnerItem>(getContext(), R.layout.personal_spinner, scheduleItems);
        mAdapter.setDropDownViewResource(R.layout.spinner_item);
        professorSpinner.setAdapter(mAdapter);
        // Any pick reloads the custom list, which also sets webSowType to 4.
        professorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getcustomTeacherList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * 创建 老师管理的下拉级别Level下拉列表
     */
    private void onCreateLevelSpinner() {
        // Level ids are fixed: 0 means all and is left out of the URL, while 1 to 6 are sent as
        // level.
        List<SpinnerItem> scheduleItems = new ArrayList<>();
        scheduleItems.add(new SpinnerItem(0, "全部"));
        scheduleItems.add(new SpinnerItem(1, "特级"));
        scheduleItems.add(new SpinnerItem(2, "高级"));
        scheduleItems.add(new SpinnerItem(3, "一级"));
        scheduleItems.add(new SpinnerItem(4, "二级"));
        scheduleItems.add(new SpinnerItem(5, "三级"));
        scheduleItems.add(new SpinnerItem(6, "转正"));
        ArrayAdapter<SpinnerItem> mAdapter = new ArrayAdapter<SpinnerItem>(getContext(), R.layout.personal_spinner, scheduleItems);
        mAdapter.setDropDownViewResource(R.layout.spinner_item);
        levelSpinner.setAdapter(mAdapter);
        levelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getcustomTeacherList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * 创建 老师管理> 自定义 课组下拉列表
     */
    private void onCreateClassGroupSpinner() {
        // Class groups for the custom filter, fetched for the current school each time the teacher
        // list opens.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", activity.dataApp.getToken());
        // As in the approval lists, the whole area (position 0, schoolId null or 0) is sent as -1,
        // which this endpoint takes for all schools.
        params.put("schoolId", (schoolIdPosition == 0 ? -1 : schoolId) + "");
        TwitterRestClient.submasterPost(activity, "teach/getClassgroupBySchoolId", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        try {
                            if (response.getInt("status") == 200) {
                                JSONArray jsonArray = response.getJSONArray("result");
                                List<SpinnerItem> scheduleItems = new ArrayList<>();
                                // -1 means all and is left out of the URL; -2 stands for no class
                                // group and, being a real filter value, is sent as classgroup=-2.
                                scheduleItems.add(new SpinnerItem(-1, "全部"));
                                scheduleItems.add(new SpinnerItem(-2, "无课组"));
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    int id = jsonArray.getJSONObject(i).getInt("id");
                                    String name = jsonArray.getJSONObject(i).getString("name");
                                    scheduleItems.add(new SpinnerItem(id, name));
                                }
                                ArrayAdapter<SpinnerItem> mAdapter = new ArrayAdapter<SpinnerItem>(getContext(), R.layout.personal_spinner, scheduleItems);
                                mAdapter.setDropDownViewResource(R.layout.spinner_item);
                                teacherClassGroupSpinner.setAdapter(mAdapter);
                                teacherClassGroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        getcustomTeacherList();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                            } else if (response.getInt("status") != 105) {
                                Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Network failures show the same network hint toast used by the other
                    // requests.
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
                    public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                        toast("请检查网络状况");
                        Log.e("", res.toString());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // One dispatcher for every registered view, keyed by view id; tab and sub-tab cases
        // delegate to show methods, several of which call back into onClick for their default
        // choice.
        switch (v.getId()) {
            case R.id.share://微信分享
                // Shares the report named by webSowType as an image.
                shareImageForType(webSowType);
                break;
            case R.id.shareExcel://微信分享
                // Shares the same report through the Excel path.
                shareExcelForType(webSowType);
                break;
            case R.id.gl_administration_tab_btn1://异动排查
                showChangeInvestigation(v);
                break;
            case R.id.gl_administration_tab_btn2://班级概况
                showClassOverview(v);
                break;
            case R.id.gl_administration_tab_btn3://日常管控协同
                showStudentOverview(v);

                break;
            case R.id.gl_administration_tab_btn4://教师概况
                showTeacherOverview(v);
                break;
            case R.id.gl_administration_tab_btn5: //异动审批
                showShift(v);
                break;
            case R.id.groupleader_shift_notreviewed_btn://未审核
                // Not-reviewed list: styles its button, hides both share buttons, and loads the
                // list.
                view.findViewById(R.id.groupleader_shift_notreviewed_btn).setBackground(ContextCompat.getDrawable(activity, R.mipmap.tablabel_));
                view.findViewById(R.id.groupleader_shift_reviewed_btn).setBackground(null);
                view.findViewById(R.id.share).setVisibility(View.GONE);
                view.findViewById(R.id.shareExcel).setVisibility(View.GONE);
                notReviewed();
                webSowType = 9;
                break;
            case R.id.groupleader_shift_reviewed_btn://已审核
                // Reviewed list: the image share is shown while the Excel share stays hidden.
                view.findViewById(R.id.groupleader_shift_reviewed_btn).setBackground(ContextCompat.getDrawable(activity, R.mipmap.tablabel_));
                view.findViewById(R.id.groupleader_shift_notreviewed_btn).setBackground(null);
                view.findViewById(R.id.share).setVisibility(View.VISIBLE);
                view.findViewById(R.id.shareExcel).setVisibility(View.GONE);
                reviewed();
                webSowType = 10;
                break;
            case R.id.groupleader_shift_selected_startdate:
                // The picker opens only with a date in the field, which its init method supplies,
                // and starts at that text.
                if (!TextUtils.isEmpty(groupleader_shift_selected_startdate.getText().toString())) {
                    groupleader_shift_selected_startDateDatePicker.show(groupleader_shift_selected_startdate.getText().toString());
                }
                break;
            case R.id.groupleader_shift_selected_enddate:
                if (!TextUtils.isEmpty(groupleader_shift_selected_enddate.getText().toString())) {
                    groupleader_shift_selected_endDateDatePicker.show(groupleader_shift_selected_enddate.getText().toString());
                }
                break;
            case R.id.img_hint:
                // The bubble has text only for webSowType 1, 9 and 10; the hint icon is visible
                // only on the change-investigation and shift-approval tabs, so on other tabs it is
                // hidden.
                if (webSowType ==1){
                    onBubbleOnClick(activity, v, "数据权限：本地区" +
                            "\n[安全人数]：学籍卡中状态为‘安全’的学生人数" +
                            "\n[危险人数]：学籍卡中状态为‘危险’的学生人数" +
                            "\n[安全率]：（安全人数/学员人数）*100%" +
                            "\n根据[安全率]从低到高排序");
                }else if(webSowType ==9){
                    onBubbleOnClick(activity, v, "数据权限：本地区" +
                            "\n[教师]：学籍卡-学生异动可操作学员转班、停课、召回" +
                            "\n[召回]：先操作学员停课，再操作召回。召回时原班班级字段选择停课学员所在班级；关闭的学员也可以召回。" +
                            "\n[主管]：参与审批（查看本课组待审核/审批中/已审核的数据）" +
                            "\n[分校长]：主管后的下一级审批者（分校长参与本校(含转班转到本校)的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）" +
                            "\n[分校会服][总校会服]：分校长后的下一级审批者（参与分校的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）" +
                            "\n[分校财务][总校财务]：会服后的下一级审批者（参与分校的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）" +
                            "\n[总校长/教务长]：在角色权限范围内按照数据截止目前的审批结果（[待审核/已审核]分类显示）" +
                            "\n数据状态在各个阶段均已“审批中”回显，等待财务审批同过，则状态改为“审核通过”；若有驳回，数据状态则显示“驳回”。");
                }else if(webSowType ==10){
                    onBubbleOnClick(activity, v, "数据权限：本地区" +
                            "\n[教师]：学籍卡-学生异动可操作学员转班、停课、召回" +
                            "\n[召回]：先操作学员停课，再操作召回。召回时原班班级字段选择停课学员所在班级；关闭的学员也可以召回。" +
                            "\n[主管]：参与审批（查看本课组待审核/审批中/已审核的数据）" +
                            "\n[分校长]：主管后的下一级审批者（分校长参与本校(含转班转到本校)的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）" +
                            "\n[分校会服][总校会服]：分校长后的下一级审批者（参与分校的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）" +
                            "\n[分校财务][总校财务]：会服后的下一级审批者（参与分校的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）" +
                            "\n[总校长/教务长]：在角色权限范围内按照数据截止目前的审批结果（[待审核/已审核]分类显示）" +
                            "\n数据状态在各个阶段均已“审批中”回显，等待财务审批同过，则状态改为“审核通过”；若有驳回，数据状态则显示“驳回”。");
                }
                break;
            case R.id.classOverview_selected_startdate://班级概况>开学时间
                // Same guard for each report's date fields: a picker opens only on a non-empty
                // field and starts at that text.
                if (!TextUtils.isEmpty(classOverview_selected_startdate.getText().toString())) {
                    classOverview_selected_startDateDatePicker.show(classOverview_selected_startdate.getText().toString());
                }
                break;
            case R.id.classOverview_selected_enddate://班级概况>结束时间
                if (!TextUtils.isEmpty(classOverview_selected_enddate.getText().toString())) {
                    classOverview_selected_endDateDatePicker.show(classOverview_selected_enddate.getText().toString());
                }
                break;
            case R.id.classSummary_selected_startdate://课组汇总统计表>开学时间
                if (!TextUtils.isEmpty(classSummary_selected_startdate.getText().toString())) {
                    classSummary_selected_startDateDatePicker.show(classSummary_selected_startdate.getText().toString());
                }
                break;
            case R.id.classSummary_selected_enddate://课组汇总统计表>结束时间
                if (!TextUtils.isEmpty(classSummary_selected_enddate.getText().toString())) {
                    classSummary_selected_endDateDatePicker.show(classSummary_selected_enddate.getText().toString());
                }
                break;
            case R.id.scheduleDistribution_selected_startdate://进度分布统计表>开学时间
                if (!TextUtils.isEmpty(scheduleDistribution_selected_startdate.getText().toString())) {
                    scheduleDistribution_selected_startDateDatePicker.show(scheduleDistribution_selected_startdate.getText().toString());
                }
                break;
            case R.id.scheduleDistribution_selected_enddate://进度分布统计表>结束时间
                if (!TextUtils.isEmpty(scheduleDistribution_selected_enddate.getText().toString())) {
                    scheduleDistribution_selected_endDateDatePicker.show(scheduleDistribution_selected_enddate.getText().toString());
                }
                break;
            // Sub-tab buttons go straight to their show methods, which reset their own filters and
            // reload.
            case R.id.btn_classOverview://班级概况点击
                showTheClassOverview(v);
                break;
            case R.id.btn_classlist://班级列表点击
                showTheClasslist(v);
                break;
            case R.id.btn_teacherOverview://教师概况
                showTheTeacherOverview(v);
                break;
            case R.id.btn_teacherlist://教师列表
                showTheTeacherlist(v);
                break;
            case R.id.btn_classSummary://课组汇总统计表
                showClassSummary(v);
                break;
            case R.id.btn_scheduleDistribution://进度分布统计表
                showScheduleDistribution(v);
                break;
            case R.id.teacherAll:
                // All: loads the unfiltered list and hides the custom filters.
                getAllTeacherList();
                teacherCustomDiv.setVisibility(View.GONE);
                break;
            case R.id.teacherCustom:
                // Custom: loads with the current spinner selections, which loads nothing while a
                // spinner has no selection, and shows the filters.
                getcustomTeacherList();
                teacherCustomDiv.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Comma-terminated list of every school id from the school list, e.g. "12,15,"; filled in
     * allSchoolList and trimmed in initClassListTeachers, and each successful school response
     * appends to it.
     */
    String schoolIds = "";
    //-------------------------------学校列表-----
    private void allSchoolList(Integer cityId) {
        // Requests the schools of one city via headmasterPost; onCreateView calls this once with
        // the user's cityId.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", activity.dataApp.getToken());
        params.put("cityId", cityId.toString());
        TwitterRestClient.headmasterPost(activity, "sendBusywork/getAllSchoolList", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (response.getInt("status") == 200) {
                        JSONArray jsonArray = response.getJSONArray("result");
                        List<SpinnerItem> scheduleItems = new ArrayList<>();
                        // The whole-area entry goes first with id 0, so position 0 and the
                        // 0-means-whole-area checks line up.
                        scheduleItems.add(new SpinnerItem(0, "全区"));//学校id：0为全区
                        for (int i = 0; i < jsonArray.length(); i++) {
                            int id = jsonArray.getJSONObject(i).getInt("schoolId");
                            String schoolName = jsonArray.getJSONObject(i).getString("schoolName");
                            scheduleItems.add(new SpinnerItem(id, schoolName));
                            // Each school id is collected for the area-wide teacher request.
                            schoolIds += (id+",");
                        }
                        // Called after the loop so schoolIds is complete when the area-wide
                        // teacher request is built.
                        initClassListTeachers();
                        // 建立Adapter并且绑定数据源
                        ArrayAdapter<SpinnerItem> mAdapter = new ArrayAdapter<SpinnerItem>(activity, R.layout.school_spinner, scheduleItems);
                        mAdapter.setDropDownViewResource(R.layout.school_spinner_item);
                        schoolSpinner.setAdapter(mAdapter);//给Spinner添加适配器
                        //兼容
                        if (activity.dataApp.getSharedPreferencesValue("schoolIdPosition") != null) {//不为空
                            // The saved position is applied before the listener below is attached,
                            // so restoring it does not itself go through this listener. If the list
                            // has shrunk since it was saved, the whole area is used instead.
                            if (!restoreSavedSchool(schoolSpinner, scheduleItems.size())) {
                                schoolIdPosition = 0;
                                schoolId = 0;
                            }
                        }
                        // Attached after restoring the saved position; from here each selection
                        // updates the school state and reloads.
                        schoolSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Example: picking the third entry sets schoolIdPosition to 2 and
                                // schoolId to that school's id, and all three values are saved as
                                // strings that onCreateView parses on the next launch.
                                schoolId = scheduleItems.get(position).getId();
                                schoolName = scheduleItems.get(position).getValue();
                                schoolIdPosition = position;
                                activity.dataApp.setSharedPreferencesValue("schoolIdPosition", String.valueOf(position));
                                activity.dataApp.setSharedPreferencesValue("schoolId", String.valueOf(schoolId));
                                activity.dataApp.setSharedPreferencesValue("schoolName", schoolName);
                                // Refreshes the class-list teachers for the new school, then
                                // reloads the report named by webSowType; with 0 nothing else
                                // reloads.
                                initClassListTeachers();
                                //再重新请求
                                if (webSowType == 1) {
                                    getChangeInvestigation();
                                } else if (webSowType == 2) {
                                    getTeacherOverview();
                                }  else if (webSowType == 3) {
                                    getAllTeacherList();
                                }  else if (webSowType == 4) {
                                    getcustomTeacherList();
                                }  else if (webSowType == 5) {
                                    getClassOverview();
                                }  else if (webSowType == 6) {
                                    getClasslist();
                                    // The class list also drops focus from the teacher field so
                                    // its dropdown does not reopen.
                                    act_classlist_teachers.clearFocus();
                                }  else if (webSowType == 7) {
                                    getClassSummary();
                                }  else if (webSowType == 8) {
                                    getScheduleDistribution();
                                }  else if (webSowType == 9) {
                                    // For the approval lists the three cascade lists are requested
                                    // together; each of them also triggers the next on success, so
                                    // the later lists and the approval list are requested more
                                    // than once.
                                    getAllScheduleCompleteKZ();
                                    getAllScheduleCompleteJS();
                                    getAllScheduleCompleteBJ();
                                }  else if (webSowType == 10) {
                                    getAllScheduleCompleteKZ();
                                    getAllScheduleCompleteJS();
                                    getAllScheduleCompleteBJ();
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
            public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                toast("请检查网络状况");
                Log.e("", res.toString());
            }
        });
    }

    /**
     * 分享图片给微信
     */
    private void shareImageForType(int type) {
        // Picks the view and title for the current report; types 3 and 4 share teacherListWebView
        // and 9 and 10 share groupleader_shift_bv, while any other value shares nothing.
        if (type == 1) {//异动排查
            showWeChatShare(changeInvestigationWebView, "异动排查");
        } else if (type == 2) {//教师概况
            showWeChatShare(teacherOverviewWebView, "教师概况");
        }  else if (type == 3) {//教师列表-全部
            showWeChatShare(teacherListWebView, "教师列表—全部");
        } else if (type == 4) {//教师列表-自定义
            showWeChatShare(teacherListWebView, "教师列表—自定义");
        } else if (type == 5) {//班级概况
            showWeChatShare(classOverviewWebView, "班级概况");
        } else if (type == 6) {//班级列表
            showWeChatShare(classlistWebView, "班级列表");
        }  else if (type == 7) {//课组汇总统计表
            showWeChatShare(classSummaryWebView, "课组汇总统计表");
        }  else if (type == 8) {//进度分布统计表
            showWeChatShare(scheduleDistributionWebView, "进度分布统计表");
        } else if (type == 9) {//异动审批未审核
            showWeChatShare(groupleader_shift_bv, "异动审批(未审核)");
        }  else if (type == 10) {//异动审批已审核
            showWeChatShare(groupleader_shift_bv, "异动审批(已审核)");
        }
    }

    private void shareExcelForType(int type) {
        if (type == 1) {//异动排查
            // The Excel path passes the view, the title twice, the view's current URL and 1.
            showWeChatShareExcel(changeInvestigationWebView, "异动排查","异动排查",changeInvestigationWebView.getUrl(),1);
        } else if (type == 2) {//教师概况
            showWeChatShareExcel(teacherOverviewWebView, "教师概况","教师概况",teacherOverviewWebView.getUrl(),1);
        }  else if (type == 3) {//教师列表-全部
            showWeChatShareExcel(teacherListWebView, "教师列表—全部","教师列表—全部",teacherListWebView.getUrl(),1);
        } else if (type == 4) {//教师列表-自定义
            showWeChatShareExcel(teacherListWebView, "教师列表—自定义","教师列表—自定义",teacherListWebView.getUrl(),1);
        } else if (type == 5) {//班级概况
            showWeChatShareExcel(classOverviewWebView, "班级概况","班级概况",classOverviewWebView.getUrl(),1);
        } else if (type == 6) {//班级列表
            showWeChatShareExcel(classlistWebView, "班级列表","班级列表",classlistWebView.getUrl(),1);
        }  else if (type == 7) {//课组汇总统计表
            showWeChatShareExcel(classSummaryWebView, "课组汇总统计表","课组汇总统计表",classSummaryWebView.getUrl(),1);
        }  else if (type == 8) {//进度分布统计表
            showWeChatShareExcel(scheduleDistributionWebView, "进度分布统计表","进度分布统计表",scheduleDistributionWebView.getUrl(),1);
        } else if (type == 9) {//异动审批未审核
            showWeChatShareExcel(groupleader_shift_bv, "异动审批(未审核)","异动审批(未审核)",groupleader_shift_bv.getUrl(),1);
        }  else if (type == 10) {//异动审批已审核
            showWeChatShareExcel(groupleader_shift_bv, "异动审批(已审核)","异动审批(已审核)",groupleader_shift_bv.getUrl(),1);
        }
    }

    /**
     * Runs on the main thread because it touches a WebView; only the change-investigation page
     * reloads.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onReturnToNormalEvent(ReturnToNormalEvent event) {
        // Reloads whatever URL the change-investigation view last loaded, keeping its current
        // filters.
        changeInvestigationWebView.reload();
    }
    //------------------------- 老师概况 老师概况  教师管理 ---------------

    /**
     * 获取“老师概况”的统计数据
     */
    private void getTeacherOverview() {
        // Whole area passes the current user's id from activity.user as teacherId; one school
        // passes schoolId instead.
        webSowType = 2;
        try {
            if (schoolIdPosition == 0) {
                wb_loadUrl(teacherOverviewWebView, TwitterRestClient.headmasterTable + "headmaster_school_tab3_1?token=" + activity.dataApp.getToken() + "&teacherId=" + ((MainActivity) activity).user.getString("id"), "教师概况");
            } else {
                wb_loadUrl(teacherOverviewWebView, TwitterRestClient.submasterTable + "submaster_school_tab3_1?token=" + activity.dataApp.getToken() + "&schoolId=" + schoolId, "教师概况");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取“老师管理-所有教师”的统计数据
     */
    private void getAllTeacherList() {
        // Unfiltered list; the whole area uses the headmaster page with just the token, and one
        // school adds schoolId on the submaster page.
        webSowType = 3;
        if (schoolIdPosition == 0) {
            wb_loadUrl(teacherListWebView, TwitterRestClient.headmasterTable + "headmaster_school_tab3_2_1?token=" + activity.dataApp.getToken(), "");
        } else {
            wb_loadUrl(teacherListWebView, TwitterRestClient.submasterTable + "submaster_school_tab3_2_1?token=" + activity.dataApp.getToken() + "&schoolId=" + schoolId, "教师列表-全部");
        }
    }

    /**
     * 获取“老师管理-自定义”的统计数据
     */
    private void getcustomTeacherList() {
        // webSowType 4 is set first; nothing loads if any spinner has no selection or an empty
        // label, for example before the class-group request returns.
        webSowType = 4;
        if (professorSpinner.getSelectedItem() == null || levelSpinner.getSelectedItem() == null || teacherClassGroupSpinner.getSelectedItem() == null
                || professorSpinner.getSelectedItem().toString().equals("") || levelSpinner.getSelectedItem().toString().equals("") || teacherClassGroupSpinner.getSelectedItem().toString().equals("")) {
        } else {
            // Professor and level use 0 for all, class group uses -1; each id comes from the
            // selected SpinnerItem.
            Integer professorId = ((SpinnerItem) professorSpinner.getSelectedItem()).getId();
            Integer levelId = ((SpinnerItem) levelSpinner.getSelectedItem()).getId();
            Integer classGroupId = ((SpinnerItem) teacherClassGroupSpinner.getSelectedItem()).getId();

            // Eight branches, one per combination of set filters, add only the set ones to the
            // URL. Example: professor 5, level 0, class group -1 takes the second branch and adds
            // only professor=5; all three set falls to the last branch.
            if (professorId == 0 && levelId == 0 && classGroupId == -1) {
                if (schoolIdPosition == 0) {
                    wb_loadUrl(teacherListWebView, TwitterRestClient.headmasterTable + "headmaster_school_tab3_2_2?token=" + activity.dataApp.getToken(), "教师列表1");
                } else {
                    wb_loadUrl(teacherListWebView, TwitterRestClient.submasterTable + "submaster_school_tab3_2_2?token=" + activity.dataApp.getToken() + "&schoolId=" + schoolId, "教师列表1");
                }
            } else if (professorId != 0 && levelId == 0 && classGroupId == -1) {
                if (schoolIdPosition == 0) {
                    wb_loadUrl(teacherListWebView, TwitterRestClient.headmasterTable + "headmaster_school_tab3_2_2?token=" + activity.dataApp.getToken() + "&professor=" + professorId, "教师列表2");
                } else {
                    wb_loadUrl(teacherListWebView, TwitterRestClient.submasterTable + "submaster_school_tab3_2_2?token=" + activity.dataApp.getToken() + "&schoolId=" + schoolId
                            + "&professor=" + professorId, "教师列表2");
                }
            } else if (professorId == 0 && levelId != 0 && classGroupId == -1) {
                if (schoolIdPosition == 0) {
                    wb_loadUrl(teacherListWebView, TwitterRestClient.headmasterTable + "headmaster_school_tab3_2_2?token=" + activity.dataApp.getToken() + "&level=" + levelId, "教师列表3");
                } else {
                    wb_loadUrl(teacherListWebView, TwitterRestClient.submasterTable + "submaster_school_tab3_2_2?token=" + activity.dataApp.getToken() + "&schoolId=" + schoolId
                            + "&level=" + levelId, "教师列表3");
                }
            } else if (professorId == 0 && levelId == 0 && classGroupId != -1) {
                if (schoolIdPosition == 0) {
                    wb_loadUrl(teacherListWebView, TwitterRestClient.headmasterTable + "headmaster_school_tab3_2_2?token=" + activity.dataApp.getToken() + "&classgroup=" + classGroupId, "教师列表4");
                } else {
                    wb_loadUrl(teacherListWebView, TwitterRestClient.submasterTable + "submaster_school_tab3_2_2?token=" + activity.dataApp.getToken() + "&schoolId=" + schoolId
                            + "&classgroup=" + classGroupId, "教师列表4");
                }
            } else if ((professorId != 0 && levelId != 0) && classGroupId == -1) {
                if (schoolIdPosition == 0) {
                    wb_loadUrl(teacherListWebView, TwitterRestClient.headmasterTable + "headmaster_school_tab3_2_2?token=" + activity.dataApp.getToken()
                            + "&professor=" + professorId + "&level=" + levelId, "教师列表5");
                } else {
                    wb_loadUrl(teacherListWebView, TwitterRestClient.submasterTable + "submaster_school_tab3_2_2?token=" + activity.dataApp.getToken() + "&schoolId=" + schoolId
                            + "&professor=" + professorId + "&level=" + levelId, "教师列表5");
                }
            } else if ((professorId == 0 && levelId != 0) && classGroupId != -1) {
                if (schoolIdPosition == 0) {
                    wb_loadUrl(teacherListWebView, TwitterRestClient.headmasterTable + "headmaster_school_tab3_2_2?token=" + activity.dataApp.getToken()
                            + "&level=" + levelId + "&classgroup=" + classGroupId, "教师列表6");
                } else {
                    wb_loadUrl(teacherListWebView, TwitterRestClient.submasterTable + "submaster_school_tab3_2_2?token=" + activity.dataApp.getToken() + "&schoolId=" + schoolId
                            + "&level=" + levelId + "&classgroup=" + classGroupId, "教师列表6");
                }
            } else if ((professorId != 0 && levelId == 0) && classGroupId != -1) {
                if (schoolIdPosition == 0) {
                    wb_loadUrl(teacherListWebView, TwitterRestClient.headmasterTable + "headmaster_school_tab3_2_2?token=" + activity.dataApp.getToken()
                            + "&professor=" + professorId + "&classgroup=" + classGroupId, "教师列表7");
                } else {
                    wb_loadUrl(teacherListWebView, TwitterRestClient.submasterTable + "submaster_school_tab3_2_2?token=" + activity.dataApp.getToken() + "&schoolId=" + schoolId
                            + "&professor=" + professorId + "&classgroup=" + classGroupId, "教师列表7");
                }
            } else {
                if (schoolIdPosition == 0) {
                    wb_loadUrl(teacherListWebView, TwitterRestClient.headmasterTable + "headmaster_school_tab3_2_2?token=" + activity.dataApp.getToken()
                            + "&professor=" + professorId + "&level=" + levelId + "&classgroup=" + classGroupId, "教师列表8");
                } else {
                    wb_loadUrl(teacherListWebView, TwitterRestClient.submasterTable + "submaster_school_tab3_2_2?token=" + activity.dataApp.getToken() + "&schoolId=" + schoolId
                            + "&professor=" + professorId + "&level=" + levelId + "&classgroup=" + classGroupId, "教师列表8");
                }
            }
        }
    }

    /**
     * 跳转到 教师列表页  -> 教师详情页面 ： 多个老师作为参数，进入教师详情页 多选型
     *
     * @param teacherIds ：老师ids
     */
    @JavascriptInterface
    public void teacherListDetails(String teacherIds ,String classgroupId) {
        // Opens the multi-teacher detail page through loadWebviewForUrlBase with a path made by
        // removing TwitterRestClient.host from submasterTable, passing teacherIds, the user's
        // schoolId and classgroupId; if the user JSON has no schoolId the exception is printed and
        // nothing opens.
        try {
            super.loadWebviewForUrlBase("教师详情", TwitterRestClient.submasterTable.replace(TwitterRestClient.host, "") + "submaster_school_tab3_2_1_pop1?token=" + activity.dataApp.getToken() + "&teacherIds=" + teacherIds+"&schoolId=" + user.getInt("schoolId")+"&classgroupId=" + classgroupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 跳转到教师详情页面 ： 教师概况
     *
     * @param teacherIds ：老师ids
     */

    @JavascriptInterface
    public void teacherDetails(String teacherIds) {
        // Same relative-path approach for the teacher-overview detail page, passing only the token
        // and teacherIds.
        super.loadWebviewForUrlBase("教师详情", TwitterRestClient.submasterTable.replace(TwitterRestClient.host, "") + "submaster_school_tab3_1_pop1?token=" + activity.dataApp.getToken() + "&teacherIds=" + teacherIds);
    }
}
