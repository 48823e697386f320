/*
 * Runs a tabbed report screen that loads report pages into eight BrowserView fields. Each URL is
 * built from the session token, the date fields and the spinner filters. The school spinner,
 * filled by an asynchronous request in allSchoolList, decides the shape of each report request.
 * Position 0 ("全区") uses headmaster pages with the logged-in user's schoolId and cityId; any other
 * position uses submaster pages with the chosen schoolId. Each loader records the page it
 * requested in webSowType, which later picks the view to share, the hint text and the loader rerun
 * after a school change. Date pickers and spinner listeners rerun the same loaders, and the tab
 * methods call onClick directly to simulate taps.
 */
package com.xy.manage.role.principal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xy.manage.R;
import com.xy.manage.annex.CircleImageView;
import com.xy.manage.annex.EventBusManager;
import com.xy.manage.annex.ExamItem;
import com.xy.manage.annex.SpinnerItem;
import com.xy.manage.annex.SpinnerProperty;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.common.BrowserView;
import com.xy.manage.datepicker.CustomDatePicker;
import com.xy.manage.datepicker.DateFormatUtils;
import com.xy.manage.event.ChangeTabEvent;
import com.xy.manage.main.MainActivity;
import com.xy.manage.main.ParentFragment;
import com.xy.manage.searchview.MyAdapter;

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
 * Several members are used here without being declared in this class, so they are inherited: user,
 * view, options, spinnerProperties, spinnerProperties2, wb_loadUrl, toast, onBubbleOnClick,
 * showWeChatShare, showWeChatShareExcel and restoreSavedSchool. Implementing View.OnClickListener
 * lets one onClick switch serve every button, date field and radio button that initOnClick wires
 * up.
 */
public class PrincipalTeachFragment extends ParentFragment implements View.OnClickListener {

    /**
     * Cast from getActivity() in onCreateView. Every token, preference and stored-user lookup goes
     * through its dataApp, so nothing here works before onCreateView has assigned it.
     */
    public MainActivity activity;
    private PopupWindow mCurPopupWindow;
    private boolean isFirst = true;

    private TextView userName, cityName;
    private CircleImageView head;

    private Spinner schoolSpinner;
    /**
     * Position in the school spinner, where 0 is the "全区" entry that allSchoolList always puts
     * first. Every report loader compares it with 0 to choose between the headmaster table (the
     * user's own schoolId and cityId) and the submaster table (schoolId below). It is restored in
     * onCreateView before the first load and updated by the school spinner listener. Being an
     * Integer, it unboxes on each == 0 test.
     */
    private Integer schoolIdPosition;
    /**
     * The chosen school's id, saved to preferences together with the position and restored with
     * it. Only the submaster branches send it, so it can stay null while the position is 0, as on
     * a first run with nothing saved.
     */
    private Integer schoolId;
    private String schoolName;
    private BrowserView releaseManagementWebView,
            scoreAnalysisWebView,
            openClassStatisticsWebView,
            openClassManageWebView,
            scoresearchWebView,
            teachingProgressWebView,
            principal_education_exam_bv,
            groupleaderTTStatisticsWebView;
    private TextView scoreAnalysis_selected_startdate,
            scoreAnalysis_selected_enddate;
    private int scoreAnalysis_teacherId = 0;
    private CustomDatePicker scoreAnalysis_selected_startDateDatePicker,
            scoreAnalysis_selected_endDateDatePicker;
    RadioButton teacherRadioButton, classGroupRadioButton, customRadioButton;
    LinearLayout scoreTeacherLinearLayout, teacherDiv, classGroupDiv, customDiv;
    /**
     * scoreTeacherCopyDatas is the full teacher list, headed by a "全部" entry with id 0, and is
     * rebuilt on each successful teacher fetch. scoreTeacherDatas is the filtered list shown in
     * scoreTeacherListView; it is cleared and refilled from the copy whenever the filter text
     * changes. Both stay null until the first fetch succeeds.
     */
    private List<SpinnerItem> scoreTeacherCopyDatas, scoreTeacherDatas;
    EditText scoreTeacher;
    ListView scoreTeacherListView;
    MyAdapter scoreTeacherAdapter;
    Spinner scoreClassGroup, scoreClassAge, scoreClassProperty, scoreType;
    TextView gradeStartTime, gradeEndTime;
    CustomDatePicker stratTimePicker, endTimePicker;
    private LinearLayout principal_education_ll;
    private Spinner principal_education_exam_sp;

    /**
     * Active result-inquiry mode: 1 teacher, 2 class group, 3 custom. The result-inquiry date
     * pickers read it to decide which finder to rerun after a date is picked.
     */
    int secondVisibleType = 1;
    /**
     * Each loader sets this just before building its URL, so it follows the last page requested,
     * not the sub-panel on screen. Sharing, the hint bubble and the school listener all branch on
     * it; with the initial 0 none of them does anything.
     */
    private int webSowType = 0;//1成绩查询——教师 2成绩查询——课组 3成绩查询——自定义 4成绩统计 5公开课统计 6公开课管理 7教学进度 8发布管理 9TCET管理 10TCET统计

    private AutoCompleteTextView act_scoreAnalysis_teachers;

    /**
     * Property filters for score statistics (1), open-class statistics (2), teaching progress (3)
     * and open-class management (4). Each starts at -1, takes the chosen SpinnerProperty id in its
     * spinner's listener, and is sent as the property parameter.
     */
    private int classpropertyValue1 = -1;
    private int classpropertyValue2 = -1;
    private int classpropertyValue3 = -1;
    private int classpropertyValue4 = -1;

    private TextView telephoneinterview_selected_startdate,
            telephoneinterview_selected_enddate;
    private CustomDatePicker telephoneinterview_selected_startDateDatePicker,
            telephoneinterview_selected_endDateDatePicker;
    /**
     * Period code sent as timeType for open-class statistics: 0 for the month shortcut, 1 for
     * quarter, 2 for year, and -1 once enableTimeType runs after a hand-picked date. It starts at
     * 0.
     */
    private int telephoneInterviewTimeType = 0;
    private Spinner ttStatistics_date_spinner;
    private TextView ttStatistics_startdate,
            ttStatistics_enddate;
    private CustomDatePicker ttStatistics_startdate_DatePicker,
            ttStatistics_enddate_DatePicker;
    private WindowManager windowManager;
    /**
     * Pixel height of one teacher suggestion row, 30dp scaled by the display density in
     * onCreateView. At density 2.0 it is 60. setListViewHeight multiplies it by the row count.
     */
    int itemHeight;

    /**
     * The isRegistered check on the default EventBus keeps repeated onStart calls from registering
     * this subscriber twice. Registration is only undone in onDestroy, so events are still
     * delivered while the fragment is stopped but not destroyed.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBusManager.register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * Reloads user from dataApp and refills the header on every resume, not only at creation. A
     * missing englishName or userName key makes getString throw JSONException. The catch then
     * skips the remaining lines, including the avatar request.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            isFirst = true;
            user = activity.dataApp.getUser_2();

            userName.setText(user.getString("englishName"));
            cityName.setText(user.getString("userName"));

            // The avatar is requested only when headUrl is non-blank after trimming. Otherwise the
            // CircleImageView keeps whatever it already showed.
            if (user.getString("headUrl") != null && !user.getString("headUrl").trim().equals("")) {
                ImageLoader.getInstance().displayImage(user.getString("headUrl"),
                        head, options, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*切换到公开课统计*/
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onChangeTabEvent(ChangeTabEvent event) {
        // Only an event with pageId 2 and type 0 switches to the open-class statistics tab; all
        // others are ignored. Passing null is harmless because showOpenClassStatistics never reads
        // its parameter. ThreadMode.MAIN delivers the event on the UI thread, which the view
        // changes need.
        if(event.getPageId() == 2 && event.getType() == 0) {
            showOpenClassStatistics(null);
        }
    }

    /**
     * Order matters here. initView must run before initExamSpinner and initOnClick, because both
     * use the views it looks up. schoolIdPosition must be restored before showScoreAnalysis, whose
     * loader compares it with 0. allSchoolList only starts a request, so the school spinner is
     * filled later, after the first report has already been requested with the restored position.
     */
    @Override
    public View onCreateView(LayoutInflater inflaInflater, ViewGroup group, Bundle bl) {
        view = inflaInflater.inflate(R.layout.principal_teach, group, false);
        activity = (MainActivity) this.getActivity();
        user = activity.dataApp.getUser_2();
        userName = (TextView) view.findViewById(R.id.userName);
        cityName = (TextView) view.findViewById(R.id.cityName);
        head = (CircleImageView) view.findViewById(R.id.head);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0F, getResources().getDisplayMetrics());//列表项高度
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        initView();
        initExamSpinner();
        initOnClick();

        // Preferences hold strings. The presence of "schoolIdPosition" is taken to mean "schoolId"
        // and "schoolName" exist too, because the school listener always writes all three
        // together. new Integer throws NumberFormatException if a stored value is not a number.
        if (activity.dataApp.getSharedPreferencesValue("schoolIdPosition") != null) {
            schoolIdPosition = new Integer(activity.dataApp.getSharedPreferencesValue("schoolIdPosition"));
            schoolId = new Integer(activity.dataApp.getSharedPreferencesValue("schoolId"));
            schoolName = activity.dataApp.getSharedPreferencesValue("schoolName");

        } else {
            // With nothing saved the screen starts on the whole area and schoolId stays null, so
            // only headmaster branches run until a school is chosen.
            schoolIdPosition = 0;
        }

        try {
            // The city comes from the user's school object. If that lookup fails, the
            // JSONException is caught and no school list is fetched. The teacher list is not
            // fetched either, since setTeacherDatasDatas is started from allSchoolList's success
            // path.
            allSchoolList(user.getJSONObject("school").getInt("cityId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Opens on the score tab, passing its tab button as the view that showScoreAnalysis
        // forwards to the overview sub-tab.
        showScoreAnalysis(view.findViewById(R.id.gl_teach_tab_btn1));
        return view;
    }

    /**
     * Each id wired here needs a matching case in onClick, or the tap falls through to the empty
     * default. The field-based listeners depend on initView having assigned those fields first.
     */
    private void initOnClick() {
        view.findViewById(R.id.gl_teach_tab_btn1).setOnClickListener(this);
        view.findViewById(R.id.gl_teach_tab_btn2).setOnClickListener(this);
        view.findViewById(R.id.gl_teach_tab_btn3).setOnClickListener(this);
        view.findViewById(R.id.gl_teach_tab_btn6).setOnClickListener(this);
        view.findViewById(R.id.shareExcel).setOnClickListener(this);
        view.findViewById(R.id.share).setOnClickListener(this);
        view.findViewById(R.id.img_hint).setOnClickListener(this);
        view.findViewById(R.id.btn_achievementsOverview).setOnClickListener(this);
        view.findViewById(R.id.btn_resultInquiry).setOnClickListener(this);
        view.findViewById(R.id.btn_openClassStatistics).setOnClickListener(this);
        view.findViewById(R.id.btn_openClassManage).setOnClickListener(this);
        scoreAnalysis_selected_startdate.setOnClickListener(this);
        scoreAnalysis_selected_enddate.setOnClickListener(this);
        teacherRadioButton.setOnClickListener(this);
        classGroupRadioButton.setOnClickListener(this);
        customRadioButton.setOnClickListener(this);
        gradeStartTime.setOnClickListener(this);
        gradeEndTime.setOnClickListener(this);
        scoreAnalysis_selected_startdate.setOnClickListener(this);
        scoreAnalysis_selected_enddate.setOnClickListener(this);
        telephoneinterview_selected_startdate.setOnClickListener(this);
        telephoneinterview_selected_enddate.setOnClickListener(this);
        view.findViewById(R.id.telephoneinterview_timetype_month).setOnClickListener(this);
        view.findViewById(R.id.telephoneinterview_timetype_quarter).setOnClickListener(this);
        view.findViewById(R.id.telephoneinterview_timetype_year).setOnClickListener(this);
        view.findViewById(R.id.btn_openTTAdministration).setOnClickListener(this);
        view.findViewById(R.id.btn_openTTStatistics).setOnClickListener(this);
        ttStatistics_startdate.setOnClickListener(this);
        ttStatistics_enddate.setOnClickListener(this);
    }

    /**
     * Field lookups only. A layout id that maps to a different widget type makes the cast throw
     * ClassCastException. gradeStartTime and gradeEndTime take the achievementsOverview date ids,
     * which is why onClick sends those ids to the result-inquiry pickers.
     */
    private void initView() {
        initWebview();
        schoolSpinner = (Spinner) view.findViewById(R.id.schoolSpinner);
        scoreAnalysis_selected_startdate = (TextView) view.findViewById(R.id.scoreAnalysis_selected_startdate);
        scoreAnalysis_selected_enddate = (TextView) view.findViewById(R.id.scoreAnalysis_selected_enddate);
        act_scoreAnalysis_teachers = view.findViewById(R.id.act_scoreAnalysis_teachers);
        // INVISIBLE hides the view but keeps its layout space, unlike GONE.
        act_scoreAnalysis_teachers.setVisibility(View.INVISIBLE);
        teacherRadioButton = (RadioButton) view.findViewById(R.id.teacherRadioButton);
        classGroupRadioButton = (RadioButton) view.findViewById(R.id.classGroupRadioButton);
        customRadioButton = (RadioButton) view.findViewById(R.id.customRadioButton);
        teacherDiv = (LinearLayout) view.findViewById(R.id.teacherDiv);
        classGroupDiv = (LinearLayout) view.findViewById(R.id.classGroupDiv);
        customDiv = (LinearLayout) view.findViewById(R.id.customDiv);
        scoreTeacherLinearLayout = (LinearLayout) view.findViewById(R.id.scoreTeacherLinearLayout);
        scoreTeacher = (EditText) view.findViewById(R.id.scoreTeacher);
        scoreTeacherListView = (ListView) view.findViewById(R.id.scoreTeacherListView);
        scoreClassGroup = (Spinner) view.findViewById(R.id.scoreClassGroup);
        scoreClassAge = (Spinner) view.findViewById(R.id.scoreClassAge);
        scoreClassProperty = (Spinner) view.findViewById(R.id.scoreClassProperty);
        scoreType = (Spinner) view.findViewById(R.id.scoreType);
        gradeStartTime = (TextView) view.findViewById(R.id.achievementsOverview_selected_startdate);
        gradeEndTime = (TextView) view.findViewById(R.id.achievementsOverview_selected_enddate);
        principal_education_ll = (LinearLayout) view.findViewById(R.id.principal_education_ll);
        principal_education_exam_sp = (Spinner) view.findViewById(R.id.principal_education_exam_sp);
        telephoneinterview_selected_startdate = (TextView) view.findViewById(R.id.telephoneinterview_selected_startdate);
        telephoneinterview_selected_enddate = (TextView) view.findViewById(R.id.telephoneinterview_selected_enddate);
        ttStatistics_startdate = (TextView) view.findViewById(R.id.ttStatistics_startdate);
        ttStatistics_enddate = (TextView) view.findViewById(R.id.ttStatistics_enddate);
        ttStatistics_date_spinner = (Spinner) view.findViewById(R.id.ttStatistics_date_spinner);
    }


    /**
     * Each of the eight BrowserViews gets its own chrome client, view client and JsInterface bound
     * to that same view. All are exposed to page scripts under the single name "teacherindex", so
     * every report page finds the bridge under one name, whichever view hosts it.
     */
    private void initWebview() {
        releaseManagementWebView = (BrowserView) view.findViewById(R.id.releaseManagementWebView);
        releaseManagementWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(releaseManagementWebView));
        releaseManagementWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        releaseManagementWebView.addJavascriptInterface(new JsInterface(releaseManagementWebView), "teacherindex");

        scoreAnalysisWebView = (BrowserView) view.findViewById(R.id.achievementsOverviewWebView);
        scoreAnalysisWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(scoreAnalysisWebView));
        scoreAnalysisWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        scoreAnalysisWebView.addJavascriptInterface(new JsInterface(scoreAnalysisWebView), "teacherindex");

        openClassStatisticsWebView = (BrowserView) view.findViewById(R.id.openClassStatisticsWebView);
        openClassStatisticsWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(openClassStatisticsWebView));
        openClassStatisticsWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        openClassStatisticsWebView.addJavascriptInterface(new JsInterface(openClassStatisticsWebView), "teacherindex");

        openClassManageWebView = (BrowserView) view.findViewById(R.id.openClassManageWebView);
        openClassManageWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(openClassManageWebView));
        openClassManageWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        openClassManageWebView.addJavascriptInterface(new JsInterface(openClassManageWebView), "teacherindex");

        scoresearchWebView = (BrowserView) view.findViewById(R.id.scoresearchWebView);
        scoresearchWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(scoresearchWebView));
        scoresearchWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        scoresearchWebView.addJavascriptInterface(new JsInterface(scoresearchWebView), "teacherindex");

        teachingProgressWebView = (BrowserView) view.findViewById(R.id.teachingProgressWebView);
        teachingProgressWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(teachingProgressWebView));
        teachingProgressWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        teachingProgressWebView.addJavascriptInterface(new JsInterface(teachingProgressWebView), "teacherindex");

        principal_education_exam_bv = (BrowserView) view.findViewById(R.id.principal_education_exam_bv);
        principal_education_exam_bv.setBrowserChromeClient(new BrowserView.BrowserChromeClient(principal_education_exam_bv));
        principal_education_exam_bv.setBrowserViewClient(new BrowserView.BrowserViewClient());
        principal_education_exam_bv.addJavascriptInterface(new JsInterface(principal_education_exam_bv), "teacherindex");

        groupleaderTTStatisticsWebView = (BrowserView) view.findViewById(R.id.groupleaderTTStatisticsWebView);
        groupleaderTTStatisticsWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(groupleaderTTStatisticsWebView));
        groupleaderTTStatisticsWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        groupleaderTTStatisticsWebView.addJavascriptInterface(new JsInterface(groupleaderTTStatisticsWebView), "teacherindex");

    }

    // 开始日期选择
    private void initScoreAnalysisStartDatePicker() {
        // The bounds are the two fixed literal days, parsed date-only. The start field is preset
        // from getTimesMonthmorning, so each call resets any start date picked earlier.
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        scoreAnalysis_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false));
        // The callback writes the picked day into the start field. It reloads only when both the
        // start and end fields hold non-blank text.
        scoreAnalysis_selected_startDateDatePicker = new CustomDatePicker(getContext(), (timestamp) -> {
            scoreAnalysis_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
            if (scoreAnalysis_selected_startdate.getText().toString() != null && !scoreAnalysis_selected_startdate.getText().toString().trim().equals("")
                    && scoreAnalysis_selected_enddate.getText().toString() != null && !scoreAnalysis_selected_enddate.getText().toString().trim().equals(""))
                getScoreAnalysis();
        }, beginTimestamp, endTimestamp);
        scoreAnalysis_selected_startDateDatePicker.setCancelable(true);
        scoreAnalysis_selected_startDateDatePicker.setCanShowPreciseTime(false);
        scoreAnalysis_selected_startDateDatePicker.setScrollLoop(true);
        scoreAnalysis_selected_startDateDatePicker.setCanShowAnim(false);
    }

    // 结束日期选择
    private void initScoreAnalysisEndDatePicker() {
        // Mirrors the start picker, but presets the end field from getTimesMonthnight.
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        // 通过时间戳初始化日期，毫秒级别
        scoreAnalysis_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false));
        // getScoreAnalysis reads both fields at request time, so picking one end of the range
        // always sends the other exactly as displayed.
        scoreAnalysis_selected_endDateDatePicker = new CustomDatePicker(getContext(),
                (timestamp) -> {
                    scoreAnalysis_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
                    if (!scoreAnalysis_selected_startdate.getText().toString().trim().equals("") && scoreAnalysis_selected_enddate.getText().toString() != null
                            && !scoreAnalysis_selected_startdate.getText().toString().trim().equals(""))
                        getScoreAnalysis();
                },
                beginTimestamp,
                endTimestamp);
        scoreAnalysis_selected_endDateDatePicker.setCancelable(true);
        scoreAnalysis_selected_endDateDatePicker.setCanShowPreciseTime(false);
        scoreAnalysis_selected_endDateDatePicker.setScrollLoop(true);
        scoreAnalysis_selected_endDateDatePicker.setCanShowAnim(false);
    }

    // 成绩统计
    public void showScoreAnalysis(View view) {
        // The four top tabs share one pattern. Each hides every panel but its own, including
        // releaseManagement, which all four hide. Each sets img_hint visibility, paints its own
        // ico label #00b3f0 with white text, and resets the other labels to transparent with grey
        // text. Adding a tab means updating all four methods so panels and labels stay exclusive.
        this.view.findViewById(R.id.releaseManagement).setVisibility(View.GONE);
        this.view.findViewById(R.id.scoreAnalysis).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.openClassStatistics).setVisibility(View.GONE);
        this.view.findViewById(R.id.teachingProgress).setVisibility(View.GONE);
        this.view.findViewById(R.id.principal_education_ll).setVisibility(View.GONE);

        (this.view.findViewById(R.id.img_hint)).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView) this.view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#ffffff"));
        (this.view.findViewById(R.id.ico2)).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));
        (this.view.findViewById(R.id.ico3)).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));
        (this.view.findViewById(R.id.ico6)).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico6)).setTextColor(Color.parseColor("#818181"));

        // Always lands on the overview sub-tab. Coming back to this tab therefore resets its dates
        // and property spinner rather than restoring the result-inquiry state.
        showTheAchievementsOverview(view);
    }

    //成绩概况总览
    public void showTheAchievementsOverview(View view) {
        ((Button) this.view.findViewById(R.id.btn_achievementsOverview)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        ((Button) this.view.findViewById(R.id.btn_resultInquiry)).setBackground(null);
        // The two sub-tabs swap the tablabel_ background between their buttons and show exactly
        // one of the two panels. showTheResultInquiry does the reverse.
        this.view.findViewById(R.id.rl_achievementsOverview).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.rl_resultInquiry).setVisibility(View.GONE);

        // Both pickers are rebuilt first because they preset the date texts that getScoreAnalysis
        // reads at the end of this method.
        initScoreAnalysisStartDatePicker();// 生始化开始日期选择器
        initScoreAnalysisEndDatePicker();// 生始化结束日期选择器

        Spinner sp1 = (Spinner)this.view.findViewById(R.id.sp_class_classproperty1);
        // A fresh adapter and listener are set on every visit, using the inherited
        // spinnerProperties list. The listener copies the chosen item's id into
        // classpropertyValue1 before reloading, so the URL carries the new property.
        ArrayAdapter<SpinnerProperty> attstatusAdapter = new ArrayAdapter<>(getContext(), R.layout.personal_spinner, spinnerProperties);
        attstatusAdapter.setDropDownViewResource(R.layout.spinner_item);
        sp1.setAdapter(attstatusAdapter);
        sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                classpropertyValue1 = ((SpinnerProperty) parent.getSelectedItem()).getId();
                getScoreAnalysis();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Loads at once with the current property value, which stays -1 until the spinner listener
        // has reported a choice.
        getScoreAnalysis();
    }

    /**
     * Builds one of two score-statistics URLs from the displayed dates and classpropertyValue1.
     * With position 0, headmaster_report_tab2_1_2_new gets the token, the dates, the schoolId of
     * the activity's user, the cityId of this fragment's user school, and the property. Otherwise
     * submaster_report_tab2_1_2_new gets the chosen schoolId and no cityId. Only the headmaster
     * branch reads JSON; a missing key there is caught and nothing loads.
     */
    private void getScoreAnalysis() {
        webSowType = 4;
        if(schoolIdPosition == 0) {
            try {
                wb_loadUrl(scoreAnalysisWebView, TwitterRestClient.headmasterTable + "headmaster_report_tab2_1_2_new"
                        + "?token=" + activity.dataApp.getToken()
                        + "&startDate=" + scoreAnalysis_selected_startdate.getText().toString()
                        + "&endDate=" + scoreAnalysis_selected_enddate.getText().toString()
                        + "&schoolId=" + ((MainActivity) activity).user.getInt("schoolId")
                        + "&cityId=" + user.getJSONObject("school").getInt("cityId")
                        + "&property=" + classpropertyValue1, "成绩统计");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            wb_loadUrl(scoreAnalysisWebView, TwitterRestClient.submasterTable + "submaster_report_tab2_1_2_new"
                    + "?token=" + activity.dataApp.getToken()
                    + "&startDate=" + scoreAnalysis_selected_startdate.getText().toString()
                    + "&endDate=" + scoreAnalysis_selected_enddate.getText().toString()
                    + "&schoolId=" + schoolId
                    + "&property=" + classpropertyValue1,"成绩统计");
        }
    }

    //公开课统计
    public void showOpenClassStatistics(View view) {
        // After painting its label, it opens the statistics sub-tab and simulates a tap on the
        // month shortcut. That tap rebuilds both date pickers for the current month, sets timeType
        // 0 and performs the load, so this method has no load call of its own.
        this.view.findViewById(R.id.releaseManagement).setVisibility(View.GONE);
        this.view.findViewById(R.id.scoreAnalysis).setVisibility(View.GONE);
        this.view.findViewById(R.id.openClassStatistics).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.teachingProgress).setVisibility(View.GONE);
        this.view.findViewById(R.id.principal_education_ll).setVisibility(View.GONE);

        (this.view.findViewById(R.id.img_hint)).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));
        (this.view.findViewById(R.id.ico2)).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView) this.view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#ffffff"));
        (this.view.findViewById(R.id.ico3)).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));
        (this.view.findViewById(R.id.ico6)).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico6)).setTextColor(Color.parseColor("#818181"));

        // Passing the sub-tab button keeps the call identical to a real tap on it.
        showTheOpenClassStatistics(this.view.findViewById(R.id.btn_openClassStatistics));
        onClick(this.view.findViewById(R.id.telephoneinterview_timetype_month));// 点击本月
    }

    //教学进度
    public void showTeachingProgress(View view) {
        // Nothing loads directly from this tab. getTeachingProgress runs only from the sp3
        // listener below, and webSowType keeps its old value until that happens.
        this.view.findViewById(R.id.releaseManagement).setVisibility(View.GONE);
        this.view.findViewById(R.id.scoreAnalysis).setVisibility(View.GONE);
        this.view.findViewById(R.id.openClassStatistics).setVisibility(View.GONE);
        this.view.findViewById(R.id.teachingProgress).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.principal_education_ll).setVisibility(View.GONE);

        (this.view.findViewById(R.id.img_hint)).setVisibility(View.GONE);
        this.view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));
        (this.view.findViewById(R.id.ico2)).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));
        (this.view.findViewById(R.id.ico3)).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView) this.view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#ffffff"));
        (this.view.findViewById(R.id.ico6)).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico6)).setTextColor(Color.parseColor("#818181"));

        // sp3 uses spinnerProperties2, while the other three property spinners use
        // spinnerProperties.
        Spinner sp3 = (Spinner)this.view.findViewById(R.id.sp_class_classproperty3);
        ArrayAdapter<SpinnerProperty> attstatusAdapter = new ArrayAdapter<>(getContext(), R.layout.personal_spinner, spinnerProperties2);
        attstatusAdapter.setDropDownViewResource(R.layout.spinner_item);
        sp3.setAdapter(attstatusAdapter);
        sp3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected item's id, not its position, is stored, so reordering the list does
                // not change what is sent.
                classpropertyValue3 = ((SpinnerProperty) parent.getSelectedItem()).getId();
                getTeachingProgress();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    //TCET管理
    public void showExamanation(View view) {
        // Opens the management sub-panel by simulating a tap on its button, which only swaps
        // sub-panels. The report itself loads through examanation, called from the
        // principal_education_exam_sp listener.
        this.view.findViewById(R.id.releaseManagement).setVisibility(View.GONE);
        this.view.findViewById(R.id.scoreAnalysis).setVisibility(View.GONE);
        this.view.findViewById(R.id.openClassStatistics).setVisibility(View.GONE);
        this.view.findViewById(R.id.teachingProgress).setVisibility(View.GONE);
        this.view.findViewById(R.id.principal_education_ll).setVisibility(View.VISIBLE);

        (this.view.findViewById(R.id.img_hint)).setVisibility(View.GONE);
        this.view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));
        (this.view.findViewById(R.id.ico2)).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));
        (this.view.findViewById(R.id.ico3)).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));
        (this.view.findViewById(R.id.ico6)).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView) this.view.findViewById(R.id.ico6)).setTextColor(Color.parseColor("#ffffff"));

        onClick(this.view.findViewById(R.id.btn_openTTAdministration));
    }

    //TCET管理
    public void showTheOpenTTAdministration(View view) {

        ((Button) this.view.findViewById(R.id.btn_openTTAdministration)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        ((Button) this.view.findViewById(R.id.btn_openTTStatistics)).setBackground(null);
        // Only toggles the visible sub-panel. It neither loads nor sets webSowType, so sharing
        // keeps targeting whichever page was loaded last.
        this.view.findViewById(R.id.rl_openTTAdministration).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.rl_openTTStatistics).setVisibility(View.GONE);
    }
    //TCET统计
    public void showTheOpenTTStatistics(View view) {

        ((Button) this.view.findViewById(R.id.btn_openTTAdministration)).setBackground(null);
        ((Button) this.view.findViewById(R.id.btn_openTTStatistics)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        // Showing the statistics sub-panel rebuilds both pickers and resets the date fields to
        // their presets. Data reloads only when a date is picked or ttStatistics_date_spinner
        // reports a selection.
        this.view.findViewById(R.id.rl_openTTAdministration).setVisibility(View.GONE);
        this.view.findViewById(R.id.rl_openTTStatistics).setVisibility(View.VISIBLE);
        initTTStatisticsStartdateDatePicker();
        initttStatisticsEnddateDatePicker();
    }

    // 开始日期选择
    private void initTTStatisticsStartdateDatePicker() {
        // Bounds and preset mirror the score-analysis start picker. The callback instead calls
        // ttStatisticsExamanation, which reads both date fields and the statistics exam spinner's
        // current item.
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        ttStatistics_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false));
        ttStatistics_startdate_DatePicker = new CustomDatePicker(getContext(), (timestamp) -> {
            ttStatistics_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
            if (ttStatistics_startdate.getText().toString() != null && !ttStatistics_startdate.getText().toString().trim().equals("")
                    && ttStatistics_enddate.getText().toString() != null && !ttStatistics_enddate.getText().toString().trim().equals(""))
                ttStatisticsExamanation();
        }, beginTimestamp, endTimestamp);
        ttStatistics_startdate_DatePicker.setCancelable(true);
        ttStatistics_startdate_DatePicker.setCanShowPreciseTime(false);
        ttStatistics_startdate_DatePicker.setScrollLoop(true);
        ttStatistics_startdate_DatePicker.setCanShowAnim(false);
    }

    // 结束日期选择
    private void initttStatisticsEnddateDatePicker() {
        // Same structure as the start picker, with the end field preset from getTimesMonthnight.
        // Either callback sends the full displayed range.
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        // 通过时间戳初始化日期，毫秒级别
        ttStatistics_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false));
        ttStatistics_enddate_DatePicker = new CustomDatePicker(getContext(),
                (timestamp) -> {
                    ttStatistics_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
                    if (!ttStatistics_startdate.getText().toString().trim().equals("") && ttStatistics_enddate.getText().toString() != null
                            && !ttStatistics_startdate.getText().toString().trim().equals(""))
                        ttStatisticsExamanation();
                },
                beginTimestamp,
                endTimestamp);
        ttStatistics_enddate_DatePicker.setCancelable(true);
        ttStatistics_enddate_DatePicker.setCanShowPreciseTime(false);
        ttStatistics_enddate_DatePicker.setScrollLoop(true);
        ttStatistics_enddate_DatePicker.setCanShowAnim(false);
    }

    /**
     * The headmaster page takes only the token and the property, with no school or city. The
     * submaster page adds schoolId. No JSON is read, so this loader needs no try block.
     */
    private void getTeachingProgress() {
        webSowType = 7;
        if(schoolIdPosition == 0) {
            wb_loadUrl(teachingProgressWebView, TwitterRestClient.headmasterTable + "headmaster_teaching_tab2"
                    + "?token=" + activity.dataApp.getToken()
                    + "&property=" + classpropertyValue3, "教学进度");
        } else {
            wb_loadUrl(teachingProgressWebView, TwitterRestClient.submasterTable + "submaster_teach_tab2_2_tab1"
                    + "?token=" + activity.dataApp.getToken()
                    + "&schoolId=" + schoolId
                    + "&property=" + classpropertyValue3, "教学进度");
        }

    }

    //成绩查询
    public void showTheResultInquiry(View view) {
        ((Button) this.view.findViewById(R.id.btn_achievementsOverview)).setBackground(null);
        ((Button) this.view.findViewById(R.id.btn_resultInquiry)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        // Order matters. The date pickers must exist before onClick(teacherRadioButton) runs
        // findScoreOfTeacher, which reads gradeStartTime and gradeEndTime. setChecked alone does
        // not fire the click listener, so the final explicit onClick call is what switches the
        // mode and queries.
        this.view.findViewById(R.id.rl_achievementsOverview).setVisibility(View.GONE);
        this.view.findViewById(R.id.rl_resultInquiry).setVisibility(View.VISIBLE);

        teacherRadioButton.setChecked(true);
        onCreateScoreClassGroupSpinner();
        onCreateTeacherClassAgeSpinner();
        onCreateTeacherTypeSpinner();
        initGradeTimerPicker();// 生始化日期选择器
        initGradeEndTimerPicker();// 生始化结束日期选择器
        // Runs after the pickers and reads whatever scoreTeacherDatas holds at this moment.
        onCreateScoreTeacherSpinner();
        onClick(teacherRadioButton);
    }

    //公开课统计
    public void showTheOpenClassStatistics(View view) {
        ((Button) this.view.findViewById(R.id.btn_openClassStatistics)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        ((Button) this.view.findViewById(R.id.btn_openClassManage)).setBackground(null);
        // Rebuilds sp2 over the shared spinnerProperties list. Its listener stores the id in
        // classpropertyValue2 and reloads statistics with the dates currently shown.
        this.view.findViewById(R.id.rl_openClassStatistics).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.rl_openClassManage).setVisibility(View.GONE);

        Spinner sp2 = (Spinner)this.view.findViewById(R.id.sp_class_classproperty2);
        ArrayAdapter<SpinnerProperty> attstatusAdapter = new ArrayAdapter<>(getContext(), R.layout.personal_spinner, spinnerProperties);
        attstatusAdapter.setDropDownViewResource(R.layout.spinner_item);
        sp2.setAdapter(attstatusAdapter);
        sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                classpropertyValue2 = ((SpinnerProperty) parent.getSelectedItem()).getId();
                getOpenClassStatistics();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    // 开始日期选择
    private void initTelephoneinterviewStartDatePicker(long beginTimestamp, long endTimestamp) {
        // This pair takes its preset range from the caller and keeps the fixed literals only as
        // scroll bounds. onClick passes the month, quarter or year range. The start field is set
        // to beginTimestamp, formatted date-only.
        long minTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long maxTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        telephoneinterview_selected_startdate.setText(DateFormatUtils.long2Str(beginTimestamp, false));
        telephoneinterview_selected_startDateDatePicker = new CustomDatePicker(getContext(), (timestamp) -> {
            telephoneinterview_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
            // Keeps both fields in one month number. Both strings are split on '-' and index 1,
            // the month, is compared. If the start's month differs from the end's, the end becomes
            // getSupportEndDayofMonth for the start's year and month. Example: start month 03
            // against end month 05 moves the end into month 03. Only months are compared, so the
            // same month number in another year leaves the end unchanged.
            String year_telephoneinterview_selected_startdate[] = DateFormatUtils.long2Str(timestamp, false).split("-");
            String month_telephoneinterview_selected_enddate[] = telephoneinterview_selected_enddate.getText().toString().split("-");
            if(!year_telephoneinterview_selected_startdate[1].equals(month_telephoneinterview_selected_enddate[1])) {
                telephoneinterview_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getSupportEndDayofMonth(Integer.parseInt(year_telephoneinterview_selected_startdate[0])
                        ,Integer.parseInt(year_telephoneinterview_selected_startdate[1])).getTime(), false));
            }
            // Any hand-picked date clears the shortcut highlight and sets timeType to -1, so the
            // request below goes out as a custom range.
            enableTimeType();
            if (telephoneinterview_selected_startdate.getText().toString() != null && !telephoneinterview_selected_startdate.getText().toString().trim().equals("")
                    && telephoneinterview_selected_enddate.getText().toString() != null && !telephoneinterview_selected_enddate.getText().toString().trim().equals(""))
                getOpenClassStatistics();
        }, minTimestamp, maxTimestamp);
        telephoneinterview_selected_startDateDatePicker.setCancelable(true);
        telephoneinterview_selected_startDateDatePicker.setCanShowPreciseTime(false);
        telephoneinterview_selected_startDateDatePicker.setScrollLoop(true);
        telephoneinterview_selected_startDateDatePicker.setCanShowAnim(false);
    }

    // 结束日期选择
    private void initTelephoneinterviewEndDatePicker(long beginTimestamp, long endTimestamp) {
        long minTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long maxTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        // 通过时间戳初始化日期，毫秒级别
        telephoneinterview_selected_enddate.setText(DateFormatUtils.long2Str(endTimestamp, false));
        telephoneinterview_selected_endDateDatePicker = new CustomDatePicker(getContext(),
                (timestamp) -> {
                    telephoneinterview_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
                    enableTimeType();
                    // Same month rule in the other direction. If the picked end's month differs
                    // from the start's, the start becomes getSupportBeginDayofMonth for the end's
                    // year and month, and then the reload runs.
                    String year_telephoneinterview_selected_enddate[] = DateFormatUtils.long2Str(timestamp, false).split("-");
                    String month_telephoneinterview_selected_startdate[] = telephoneinterview_selected_startdate.getText().toString().split("-");
                    if(!year_telephoneinterview_selected_enddate[1].equals(month_telephoneinterview_selected_startdate[1])) {
                        telephoneinterview_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getSupportBeginDayofMonth(Integer.parseInt(year_telephoneinterview_selected_enddate[0])
                                ,Integer.parseInt(year_telephoneinterview_selected_enddate[1])).getTime(), false));
                    }

                    if (!telephoneinterview_selected_startdate.getText().toString().trim().equals("") && telephoneinterview_selected_enddate.getText().toString() != null
                            && !telephoneinterview_selected_enddate.getText().toString().trim().equals("")) {
                        getOpenClassStatistics();
                    }
                },
                minTimestamp,
                maxTimestamp);
        telephoneinterview_selected_endDateDatePicker.setCancelable(true);
        telephoneinterview_selected_endDateDatePicker.setCanShowPreciseTime(false);
        telephoneinterview_selected_endDateDatePicker.setScrollLoop(true);
        telephoneinterview_selected_endDateDatePicker.setCanShowAnim(false);
    }

    /**
     * Turns off all three shortcuts: black text, no background, and timeType -1 to mark the range
     * as hand-picked.
     */
    private void enableTimeType() {
        telephoneInterviewTimeType = -1;
        ((TextView) this.view.findViewById(R.id.telephoneinterview_timetype_year)).setTextColor(Color.parseColor("#000000"));
        ((TextView) this.view.findViewById(R.id.telephoneinterview_timetype_month)).setTextColor(Color.parseColor("#000000"));
        ((TextView) this.view.findViewById(R.id.telephoneinterview_timetype_quarter)).setTextColor(Color.parseColor("#000000"));
        this.view.findViewById(R.id.telephoneinterview_timetype_year).setBackground(null);
        this.view.findViewById(R.id.telephoneinterview_timetype_month).setBackground(null);
        this.view.findViewById(R.id.telephoneinterview_timetype_quarter).setBackground(null);
    }

    /**
     * Sends the displayed start and end, the current timeType and classpropertyValue2. After the
     * quarter shortcut the request carries timeType=1 with that quarter's bounds; after a hand
     * pick it carries -1. The headmaster branch adds the activity user's schoolId and the cityId.
     * The submaster branch adds the chosen schoolId.
     */
    private void getOpenClassStatistics() {
        webSowType = 5;
        try {
            if(schoolIdPosition == 0) {
                wb_loadUrl(openClassStatisticsWebView, TwitterRestClient.headmasterTable + "headmaster_teach_tab3"
                        + "?token=" + activity.dataApp.getToken()
                        + "&schoolId=" + ((MainActivity) activity).user.getInt("schoolId")
                        + "&cityId=" + user.getJSONObject("school").getInt("cityId")
                        + "&startDate=" + telephoneinterview_selected_startdate.getText().toString()
                        + "&endDate=" + telephoneinterview_selected_enddate.getText().toString()
                        + "&timeType=" + telephoneInterviewTimeType
                        + "&property=" + classpropertyValue2, "公开课统计");
            } else {
                wb_loadUrl(openClassStatisticsWebView, TwitterRestClient.submasterTable + "submaster_teach_tab2_1_1"
                        + "?token=" + activity.dataApp.getToken()
                        + "&schoolId=" + schoolId
                        + "&startDate=" + telephoneinterview_selected_startdate.getText().toString()
                        + "&endDate=" + telephoneinterview_selected_enddate.getText().toString()
                        + "&timeType=" + telephoneInterviewTimeType
                        + "&property=" + classpropertyValue2, "公开课统计");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //公开课管理
    public void showTheOpenClassManage(View view) {
        ((Button) this.view.findViewById(R.id.btn_openClassStatistics)).setBackground(null);
        ((Button) this.view.findViewById(R.id.btn_openClassManage)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        this.view.findViewById(R.id.rl_openClassStatistics).setVisibility(View.GONE);
        this.view.findViewById(R.id.rl_openClassManage).setVisibility(View.VISIBLE);

        // Shares the spinnerProperties list with sp1 and sp2 but writes its own
        // classpropertyValue4. Loading happens only in the listener.
        Spinner sp4 = (Spinner)this.view.findViewById(R.id.sp_class_classproperty4);
        ArrayAdapter<SpinnerProperty> attstatusAdapter = new ArrayAdapter<>(getContext(), R.layout.personal_spinner, spinnerProperties);
        attstatusAdapter.setDropDownViewResource(R.layout.spinner_item);
        sp4.setAdapter(attstatusAdapter);
        sp4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                classpropertyValue4 = ((SpinnerProperty) parent.getSelectedItem()).getId();
                getOpenClassManage();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Uses the same two pages as getOpenClassStatistics, but with no dates and timeType fixed at
     * 3, a value the shortcut buttons never set. webSowType 6 points sharing and the hint at the
     * management view.
     */
    private void getOpenClassManage() {
        webSowType = 6;
        try {
            if(schoolIdPosition == 0) {
                wb_loadUrl(openClassManageWebView, TwitterRestClient.headmasterTable + "headmaster_teach_tab3"
                        + "?token=" + activity.dataApp.getToken()
                        + "&schoolId=" + ((MainActivity) activity).user.getInt("schoolId")
                        + "&cityId=" + user.getJSONObject("school").getInt("cityId")
                        + "&timeType=3&property=" + classpropertyValue4, "公开课管理");
            } else {
                wb_loadUrl(openClassManageWebView, TwitterRestClient.submasterTable + "submaster_teach_tab2_1_1"
                        + "?token=" + activity.dataApp.getToken()
                        + "&schoolId=" + schoolId
                        + "&timeType=3&property=" + classpropertyValue4, "公开课管理");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds one fixed list of half-year ExamItems and gives each exam spinner its own adapter
     * over it. Each id, a year followed by 0 or 1, is sent unchanged as yearWhetherFirst. The
     * management spinner reloads through examanation and the statistics spinner through
     * ttStatisticsExamanation. Offering more periods means adding items here.
     */
    private void initExamSpinner() {
        List<ExamItem> examItems = new ArrayList<>();
        examItems.add(new ExamItem("2021-0", "2021上半年"));
        examItems.add(new ExamItem("2021-1", "2021下半年"));
        examItems.add(new ExamItem("2022-0", "2022上半年"));
        examItems.add(new ExamItem("2022-1", "2022下半年"));
        examItems.add(new ExamItem("2023-0", "2023上半年"));
        examItems.add(new ExamItem("2023-1", "2023下半年"));
        examItems.add(new ExamItem("2024-0", "2024上半年"));
        examItems.add(new ExamItem("2024-1", "2024下半年"));
        examItems.add(new ExamItem("2025-0", "2025上半年"));
        examItems.add(new ExamItem("2025-1", "2025下半年"));
        ArrayAdapter<ExamItem> attstatusAdapter = new ArrayAdapter<>(getContext(), R.layout.attstatus_spinner, examItems);
        attstatusAdapter.setDropDownViewResource(R.layout.spinner_item);
        principal_education_exam_sp.setAdapter(attstatusAdapter);
        principal_education_exam_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                examanation();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<ExamItem> attstatusAdapter1 = new ArrayAdapter<>(getContext(), R.layout.attstatus_spinner, examItems);
        attstatusAdapter1.setDropDownViewResource(R.layout.spinner_item);
        ttStatistics_date_spinner.setAdapter(attstatusAdapter1);
        ttStatistics_date_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ttStatisticsExamanation();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Reads the management exam spinner's current item at call time. The headmaster page also gets
     * the user's schoolId and cityId; the submaster page gets the chosen schoolId.
     */
    private void examanation() {//TCET管理
        webSowType = 9;
        try {
            if(schoolIdPosition == 0) {
                wb_loadUrl(principal_education_exam_bv, TwitterRestClient.headmasterTable + "headmaster_teach_tabWRLK4"
                                + "?token=" + activity.dataApp.getToken()
                                + "&schoolId=" + ((MainActivity) activity).user.getInt("schoolId")
                                + "&cityId=" + user.getJSONObject("school").getInt("cityId")
                                + "&yearWhetherFirst="+((ExamItem) principal_education_exam_sp.getSelectedItem()).getId()
                        ,"TCET管理");
            } else {
                wb_loadUrl(principal_education_exam_bv,TwitterRestClient.submasterTable+"submaster_teach_tabWRLK4"
                                +"?token="+activity.dataApp.getToken()
                                +"&schoolId="+schoolId
                                +"&yearWhetherFirst="+((ExamItem) principal_education_exam_sp.getSelectedItem()).getId()
                        ,"TCET管理");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like examanation, but on its own view, adding the displayed start and end dates and reading
     * ttStatistics_date_spinner. The headmaster and submaster page names differ, so the school
     * choice decides which page renders.
     */
    private void ttStatisticsExamanation() {//TCET统计
        webSowType = 10;
        try {
            if(schoolIdPosition == 0) {
                wb_loadUrl(groupleaderTTStatisticsWebView, TwitterRestClient.headmasterTable + "headmaster_teach_tabWRLK4TONGJI"
                                + "?token=" + activity.dataApp.getToken()
                                + "&schoolId=" + ((MainActivity) activity).user.getInt("schoolId")
                                + "&cityId=" + user.getJSONObject("school").getInt("cityId")
                                + "&startDate=" + ttStatistics_startdate.getText().toString()
                                + "&endDate=" + ttStatistics_enddate.getText().toString()
                                + "&yearWhetherFirst="+((ExamItem) ttStatistics_date_spinner.getSelectedItem()).getId()
                        ,"TCET统计");
            } else {
                wb_loadUrl(groupleaderTTStatisticsWebView, TwitterRestClient.submasterTable + "ssubmaster_teach_tabWRLKTONGJI4"
                                + "?token=" + activity.dataApp.getToken()
                                + "&schoolId="+ schoolId
                                + "&startDate=" + ttStatistics_startdate.getText().toString()
                                + "&endDate=" + ttStatistics_enddate.getText().toString()
                                +"&yearWhetherFirst="+((ExamItem) ttStatistics_date_spinner.getSelectedItem()).getId()
                        ,"TCET统计");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles real taps and the direct calls tab methods make with looked-up views. Most
     * date-field cases open a picker only when the field already has text, because the picker
     * opens at that value.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ttStatistics_startdate:// TCET统计-开始时间选择
                if (!TextUtils.isEmpty(ttStatistics_startdate.getText().toString()))
                    ttStatistics_startdate_DatePicker.show(ttStatistics_startdate.getText().toString());
                break;
            case R.id.ttStatistics_enddate:// TCET统计-结束时间选择
                if (!TextUtils.isEmpty(ttStatistics_enddate.getText().toString()))
                    ttStatistics_enddate_DatePicker.show(ttStatistics_enddate.getText().toString());
                break;
            case R.id.btn_openTTStatistics://TCET统计
                showTheOpenTTStatistics(v);
                break;
            case R.id.btn_openTTAdministration:// TCET管理
                showTheOpenTTAdministration(v);
                break;
            case R.id.telephoneinterview_selected_startdate:// 公开课统计-开始时间选择
                if (!TextUtils.isEmpty(telephoneinterview_selected_startdate.getText()
                        .toString())) {
                    telephoneinterview_selected_startDateDatePicker
                            .show(telephoneinterview_selected_startdate.getText()
                                    .toString());
                }
                break;
            case R.id.telephoneinterview_selected_enddate:// 公开课统计-结束时间选择
                if (!TextUtils.isEmpty(telephoneinterview_selected_enddate.getText()
                        .toString())) {
                    telephoneinterview_selected_endDateDatePicker
                            .show(telephoneinterview_selected_enddate.getText()
                                    .toString());
                }
                break;
            // The month, quarter and year cases share one pattern. Highlight the tapped label,
            // clear the other two, set timeType, compute a range, rebuild both pickers with it and
            // load.
            case R.id.telephoneinterview_timetype_month:// 本月
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView)v).setTextColor(Color.parseColor("#FFFFFF"));
                ((TextView) this.view.findViewById(R.id.telephoneinterview_timetype_quarter)).setTextColor(Color.parseColor("#000000"));
                ((TextView) this.view.findViewById(R.id.telephoneinterview_timetype_year)).setTextColor(Color.parseColor("#000000"));
                this.view.findViewById(R.id.telephoneinterview_timetype_quarter).setBackground(null);
                this.view.findViewById(R.id.telephoneinterview_timetype_year).setBackground(null);
                telephoneInterviewTimeType = 0;
                // beginTimestamp and endTimestamp are declared in this case and only assigned in
                // the quarter and year cases, which Java's switch scope allows. Wrapping this case
                // in braces would break those cases. Formatting and reparsing trims each value to
                // the day as displayed.
                long beginTimestamp = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false), false);
                long endTimestamp = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false), false);

                initTelephoneinterviewStartDatePicker(beginTimestamp, endTimestamp);
                initTelephoneinterviewEndDatePicker(beginTimestamp, endTimestamp);
                getOpenClassStatistics();
                break;
            case R.id.telephoneinterview_timetype_quarter:// 本季度
                telephoneInterviewTimeType = 1;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView)v).setTextColor(Color.parseColor("#FFFFFF"));
                ((TextView) this.view.findViewById(R.id.telephoneinterview_timetype_month)).setTextColor(Color.parseColor("#000000"));
                ((TextView) this.view.findViewById(R.id.telephoneinterview_timetype_year)).setTextColor(Color.parseColor("#000000"));
                this.view.findViewById(R.id.telephoneinterview_timetype_month).setBackground(null);
                this.view.findViewById(R.id.telephoneinterview_timetype_year).setBackground(null);

                // getCurrQuarter receives the current quarter and returns a start and end string,
                // both parsed with the same date-only format.
                String[] newCurrQuarter = DateFormatUtils.getCurrQuarter(DateFormatUtils.getQuarter());
                beginTimestamp = DateFormatUtils.str2Long(newCurrQuarter[0], false);
                endTimestamp = DateFormatUtils.str2Long(newCurrQuarter[1], false);

                initTelephoneinterviewStartDatePicker(beginTimestamp, endTimestamp);
                initTelephoneinterviewEndDatePicker(beginTimestamp, endTimestamp);
                getOpenClassStatistics();
                break;
            case R.id.telephoneinterview_timetype_year:// 本年
                telephoneInterviewTimeType = 2;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView)v).setTextColor(Color.parseColor("#FFFFFF"));
                ((TextView) this.view.findViewById(R.id.telephoneinterview_timetype_month)).setTextColor(Color.parseColor("#000000"));
                ((TextView) this.view.findViewById(R.id.telephoneinterview_timetype_quarter)).setTextColor(Color.parseColor("#000000"));
                this.view.findViewById(R.id.telephoneinterview_timetype_month).setBackground(null);
                this.view.findViewById(R.id.telephoneinterview_timetype_quarter).setBackground(null);
                // Year bounds come from getCurrYearFirst and getCurrYearLast, trimmed to the day
                // the same way as in the month case.
                beginTimestamp = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getCurrYearFirst().getTime(), false), false);
                endTimestamp = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getCurrYearLast().getTime(), false), false);

                initTelephoneinterviewStartDatePicker(beginTimestamp, endTimestamp);
                initTelephoneinterviewEndDatePicker(beginTimestamp, endTimestamp);
                getOpenClassStatistics();
                break;
            case R.id.gl_teach_tab_btn1:
                showScoreAnalysis(v);
                break;
            case R.id.gl_teach_tab_btn2:
                showOpenClassStatistics(v);
                break;
            case R.id.gl_teach_tab_btn3:
                showTeachingProgress(v);
                break;
            case R.id.gl_teach_tab_btn6:
                showExamanation(v);
                break;
            case R.id.btn_achievementsOverview:
                showTheAchievementsOverview(v);
                break;
            case R.id.btn_resultInquiry:
                showTheResultInquiry(v);
                break;
            case R.id.btn_openClassStatistics:
                showTheOpenClassStatistics(v);
                break;
            case R.id.btn_openClassManage:
                showTheOpenClassManage(v);
                break;
            case R.id.scoreAnalysis_selected_startdate:// 成绩统计-开始时间
                if (!TextUtils.isEmpty(scoreAnalysis_selected_startdate.getText()
                        .toString())) {
                    scoreAnalysis_selected_startDateDatePicker
                            .show(scoreAnalysis_selected_startdate.getText()
                                    .toString());
                }
                break;
            case R.id.scoreAnalysis_selected_enddate:// 成绩统计-结束时间
                if (!TextUtils.isEmpty(scoreAnalysis_selected_enddate.getText()
                        .toString())) {
                    scoreAnalysis_selected_endDateDatePicker
                            .show(scoreAnalysis_selected_enddate.getText()
                                    .toString());
                }
                break;
            // Excel and image sharing act on the view tied to webSowType, the last page loaded.
            // That may not be the panel on screen after a sub-tab switch that loaded nothing.
            case R.id.shareExcel:// Excel分享
                shareExcelForType(webSowType);
                break;
            case R.id.share:// 图片分享
                shareImageForType(webSowType);
                break;
            // Types 1 to 3 show one shared text and types 5 and 6 nearly the same one. Types 9 and
            // 10, like the initial 0, match no branch and show no bubble.
            case R.id.img_hint:// 说明气泡
                if (webSowType == 1) {//1成绩查询——教师
                    onBubbleOnClick(activity, v, "[学生人数]：班级的人数\n" +
                            "[累计任务量]：时间范围内的任务数量\n" +
                            "[班级平均分]：分数总和/任务次数\n" +
                            "[班级达标率]：大于85分的任务/任务的次数\n" +
                            "[班级最高分]：班级最高分\n" +
                            "[班级最低分]：班级最低分");
                } else if (webSowType == 2) {//2成绩查询——课组
                    onBubbleOnClick(activity, v, "[学生人数]：班级的人数\n" +
                            "[累计任务量]：时间范围内的任务数量\n" +
                            "[班级平均分]：分数总和/任务次数\n" +
                            "[班级达标率]：大于85分的任务/任务的次数\n" +
                            "[班级最高分]：班级最高分\n" +
                            "[班级最低分]：班级最低分");
                } else if (webSowType == 3) {//3成绩查询——自定义
                    onBubbleOnClick(activity, v, "[学生人数]：班级的人数\n" +
                            "[累计任务量]：时间范围内的任务数量\n" +
                            "[班级平均分]：分数总和/任务次数\n" +
                            "[班级达标率]：大于85分的任务/任务的次数\n" +
                            "[班级最高分]：班级最高分\n" +
                            "[班级最低分]：班级最低分");
                } else if (webSowType == 4) {//4成绩统计
                    onBubbleOnClick(activity, v, "数据权限：本地区\n" +
                            "[应答人次]：收到作业的学生人数\n" +
                            "[答题人次]：完成作业的学生人数\n" +
                            "[累计任务量]：搜索时间内分校任务发布的总数\n" +
                            "[平均分]：学生总成绩/学生人数\n" +
                            "[完成率]：(作业完成人数/学生人数)*100%\n" +
                            "[达标率]：(成绩大于85分的学生人数/总学生人数)*100%\n" +
                            "[平均用时]：累计用时/学生人数");
                } else if (webSowType == 5) {//5公开课统计
                    onBubbleOnClick(activity, v, "数据权限：本地区\n" +
                            "[应开]：根据所选日期统计各启用班级的应开还没开的公开课数据\n" +
                            "[实开]：应开班级的家长实到人数占应开班级的全部人数的60%，即出勤率达到60%则为实开。\n" +
                            "[未开]：未到公开课开始的时间\n" +
                            "[出勤未达]：应开班级的家长实到人数/应开班级的全部人数*100%不足60%，即出勤率未达60%则为出勤未达。\n" +
                            "[逾期]：公开课已结束出勤率为0的数据\n" +
                            "[特殊原因]：分校长角色从[逾期班级详情]页中添加了‘特殊说明’的数据\n" +
                            "[按时完成率]：(实开/应开)*100%\n" +
                            "[家长出勤率]：(学生出勤的人数/应出勤人数)*100%\n" +
                            "按照[按时完成率]由低到高排序");
                } else if (webSowType == 6) {//6公开课管理
                    onBubbleOnClick(activity, v, "数据权限：本地区\n" +
                            "[应开]：启用班级全部的应开还没开的公开课数据\n" +
                            "[实开]：应开班级的家长实到人数占应开班级的全部人数的60%，即出勤率达到60%则为实开。\n" +
                            "[未开]：未到公开课开始的时间\n" +
                            "[出勤未达]：应开班级的家长实到人数/应开班级的全部人数*100%不足60%，即出勤率未达60%则为出勤未达。\n" +
                            "[逾期]：公开课已结束出勤率为0的数据\n" +
                            "[特殊原因]：分校长角色从[逾期班级详情]页中添加了‘特殊说明’的数据\n" +
                            "[按时完成率]：(实开/应开)*100%\n" +
                            "[家长出勤率]：(学生出勤的人数/应出勤人数)*100%\n" +
                            "按照[按时完成率]由低到高排序");
                } else if (webSowType == 7) {//7教学进度
                    onBubbleOnClick(activity, v, "教学进度");
                } else if (webSowType == 8) {//8发布管理
                    onBubbleOnClick(activity, v, "数据权限：本地区\n" +
                            "双时间查询统计时间段内的相关数据\n" +
                            "[应发任务]：上课日期在搜索时间段内的数量\n" +
                            "[实发任务]：搜索时间段内，实际发布的任务数量，外层统计数据不包含同一上课时间同一班级的重复数据\n" +
                            "[未发任务]：应发任务-实发任务\n" +
                            "[发布率]：（实发任务/应发任务）*100%\n" +
                            "[排名]：按照发布率从低到高排序");
                }
                break;
            case R.id.teacherRadioButton:// 教师搜索
                secondVisibleType = 1;
                teacherDiv.setVisibility(View.VISIBLE);
                classGroupDiv.setVisibility(View.GONE);
                customDiv.setVisibility(View.GONE);
                // Resets the filter to the first entry of the full list, the "全部" item with id 0,
                // and queries at once. Before the teacher list arrives, the tag is 0 and the text
                // empty. The list is hidden afterwards because this setText may have shown it
                // through the TextWatcher.
                scoreTeacher.setTag(scoreTeacherCopyDatas == null ? 0 : scoreTeacherCopyDatas.get(0).getId());
                scoreTeacher.setText(scoreTeacherCopyDatas == null ? "" : scoreTeacherCopyDatas.get(0).getValue());
                // 点击[教师]按钮，自动搜索全部教师
                scoreTeacherListView.setVisibility(View.GONE);
                findScoreOfTeacher();
                break;
            case R.id.classGroupRadioButton:// 课组搜索
                secondVisibleType = 2;
                teacherDiv.setVisibility(View.GONE);
                classGroupDiv.setVisibility(View.VISIBLE);
                customDiv.setVisibility(View.GONE);
                // Reads the class-group spinner, whose items come from
                // onCreateScoreClassGroupSpinner's request.
                findScoreOfClassgroup();
                break;
            case R.id.customRadioButton:// 自定义搜索
                secondVisibleType = 3;
                teacherDiv.setVisibility(View.GONE);
                classGroupDiv.setVisibility(View.GONE);
                customDiv.setVisibility(View.VISIBLE);
                // Choosing custom rebuilds the class-age spinner, whose selection rebuilds the
                // property spinner. The custom search itself runs from the property and type
                // spinners' listeners.
                onCreateTeacherClassAgeSpinner();
                break;
            case R.id.achievementsOverview_selected_startdate:// 成绩查询-开始时间选择
                // These pickers exist only once showTheResultInquiry has built them. They open at
                // the field text, which starts as the current day.
                stratTimePicker.show(gradeStartTime.getText().toString());
                break;
            case R.id.achievementsOverview_selected_enddate:// 成绩查询-结束时间选择
                endTimePicker.show(gradeEndTime.getText().toString());
                break;
            default:
                break;
        }
    }

    //**************************************成绩查询begin**************************************//
    private void setListViewHeight(ListView listView) {
        // Caps the suggestion list at five rows. With itemHeight 60 px, 3 matches give 180 px and
        // 8 matches give 300 px. The cast requires the list to sit directly in a LinearLayout, and
        // scoreTeacherDatas must not be null.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
        int height = itemHeight * scoreTeacherDatas.size();
        layoutParams.height = scoreTeacherDatas.size() > 5 ? itemHeight * 5 : height;
        listView.setLayoutParams(layoutParams);
    }

    /**
     * 注释：教师搜索下拉数值加载
     */
    private void onCreateScoreTeacherSpinner() {
        try {
            // All setup sits in one try block. An exception at any step, such as a still-null
            // scoreTeacherDatas here, skips every listener after it and is only printed.
            setListViewHeight(scoreTeacherListView);
            scoreTeacherListView.setVisibility(View.GONE);
            // The adapter is handed scoreTeacherDatas, the list the TextWatcher below clears and
            // refills before calling notifyDataSetChanged.
            scoreTeacherAdapter = new MyAdapter(getContext(), scoreTeacherDatas);
            scoreTeacherListView.setAdapter(scoreTeacherAdapter);
            // Picking a row stores the teacher's name as text and id as tag, because
            // findScoreOfTeacher reads the id from the tag. The setText also runs the TextWatcher,
            // which refilters to names containing the chosen one and shows the list again.
            scoreTeacherListView.setOnItemClickListener((parent, view, position, id) -> {
                SpinnerItem item = scoreTeacherAdapter.getItem(position);
                scoreTeacher.setText(item.getValue());
                scoreTeacher.setTag(item.getId());
                activity.closeInputMethod(scoreTeacher);
                findScoreOfTeacher();
            });
            scoreTeacherListView.setOnTouchListener((v, event) -> {
                // Stops parent views from intercepting the gesture, so drags scroll the list.
                // Returning false leaves normal handling to the ListView.
                scoreTeacherListView.requestDisallowInterceptTouchEvent(true);
                return false;
            });
            // Touching the field reveals the suggestions. Returning false lets the EditText still
            // take focus and place the cursor.
            scoreTeacher.setOnTouchListener((v, event) -> {
                scoreTeacherListView.setVisibility(View.VISIBLE);
                return false;
            });
            scoreTeacher.setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus)
                    scoreTeacherListView.setVisibility(View.GONE);
            });
            // Any touch on the root view closes the keyboard when something holds focus. Returning
            // false leaves the touch unconsumed.
            view.setOnTouchListener((v, event) -> {
                if (activity.getCurrentFocus() != null)
                    activity.closeInputMethod(scoreTeacher);
                return false;
            });
            // The list hides before each edit and shows after it, and afterTextChanged rebuilds
            // the shown list from the full copy. Text "ab" keeps every entry whose value contains
            // "ab", case-sensitively; an empty field restores the whole copy. The height is then
            // recomputed for the new count.
            scoreTeacher.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    scoreTeacherListView.setVisibility(View.GONE);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    scoreTeacherListView.setVisibility(View.VISIBLE);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String string = s.toString();
                    scoreTeacherDatas.clear();
                    if (TextUtils.isEmpty(string))
                        scoreTeacherDatas.addAll(scoreTeacherCopyDatas);
                    else
                        for (SpinnerItem item : scoreTeacherCopyDatas)
                            if (item.getValue().contains(string))
                                scoreTeacherDatas.add(item);
                    scoreTeacherAdapter.notifyDataSetChanged();
                    setListViewHeight(scoreTeacherListView);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
     *
     * 注释：成绩查询开始时间搜索日期
     */
    private void initGradeTimerPicker() {
        // Both result-inquiry dates start as the current day, unlike the month presets on other
        // tabs. The callback reruns the finder for secondVisibleType; values outside 1 to 3 reload
        // nothing.
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        gradeStartTime.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
        stratTimePicker = new CustomDatePicker(getContext(), (timestamp) -> {
            gradeStartTime.setText(DateFormatUtils.long2Str(timestamp, false));
            if (secondVisibleType == 1) {
                findScoreOfTeacher();
            } else if (secondVisibleType == 2) {
                findScoreOfClassgroup();
            } else if (secondVisibleType == 3) {
                findScoreOfCustom();
            }
        }, beginTimestamp, endTimestamp);
        stratTimePicker.setCancelable(true);
        stratTimePicker.setCanShowPreciseTime(false);
        stratTimePicker.setScrollLoop(true);
        stratTimePicker.setCanShowAnim(false);
    }

    /*
     *
     * 注释：成绩查询结束时间搜索日期
     */
    private void initGradeEndTimerPicker() {
        // Same as the start picker. Each finder reads both fields, so either pick sends the full
        // range.
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        gradeEndTime.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
        endTimePicker = new CustomDatePicker(getContext(), (timestamp) -> {
            gradeEndTime.setText(DateFormatUtils.long2Str(timestamp, false));
            if (secondVisibleType == 1) {
                findScoreOfTeacher();
            } else if (secondVisibleType == 2) {
                findScoreOfClassgroup();
            } else if (secondVisibleType == 3) {
                findScoreOfCustom();
            }
        }, beginTimestamp, endTimestamp);
        endTimePicker.setCancelable(true);
        endTimePicker.setCanShowPreciseTime(false);
        endTimePicker.setScrollLoop(true);
        endTimePicker.setCanShowAnim(false);
    }

    /**
     * 注释：获取教师数据
     */
    private void getTeacherDates() {
        // Called after a teacher fetch has filled both lists. It sets the field to the first
        // entry, the "全部" item with tag 0, which also runs the TextWatcher once attached. It then
        // refilters scoreTeacherDatas by that first value, keeping only entries whose text
        // contains it. The full list returns once the field is cleared.
        if (scoreTeacherDatas == null)
            return;
        scoreTeacher.setTag(scoreTeacherDatas == null ? 0 : scoreTeacherDatas.get(0).getId());
        scoreTeacher.setText(scoreTeacherDatas == null ? "" : scoreTeacherDatas.get(0).getValue());
        // 过滤数据保留默认值
        String string = scoreTeacherDatas.get(0).getValue();
        scoreTeacherDatas.clear();
        if (TextUtils.isEmpty(string))
            scoreTeacherDatas.addAll(scoreTeacherCopyDatas);
        else
            for (SpinnerItem item : scoreTeacherCopyDatas)
                if (item.getValue().contains(string))
                    scoreTeacherDatas.add(item);
    }

    /*
     *
     * 注释：搜索课组数据
     */
    private void onCreateScoreClassGroupSpinner() {
        // Requests the class groups for the current school choice and installs them behind a
        // leading "全部" item with id -1. findScoreOfClassgroup treats that id as no classgroupId
        // filter. Each success replaces the adapter and listener. Status 105 shows an
        // expired-login toast, other statuses the server's message, and network failures only
        // toast and log.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", activity.dataApp.getToken());
        // The whole area (position 0, schoolId null or 0) is sent as -1, which this endpoint takes
        // for all schools.
        params.put("schoolId", (schoolIdPosition == 0 ? -1 : schoolId) + "");
        TwitterRestClient.submasterPost(activity, "teach/getClassgroupBySchoolId", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    int status = response.getInt("status");
                    if (status == 200) {
                        JSONArray array = response.getJSONArray("result");
                        List<SpinnerItem> gradeDatas = new ArrayList<>();
                        gradeDatas.add(new SpinnerItem(-1, "全部"));
                        for (int i = 0; i < array.length(); i++)
                            gradeDatas.add(new SpinnerItem(
                                    array.getJSONObject(i).getInt("id"),
                                    array.getJSONObject(i).getString("name")
                            ));
                        ArrayAdapter<SpinnerItem> gradeAdapter = new ArrayAdapter<>(getContext(),
                                R.layout.personal_spinner, gradeDatas);
                        gradeAdapter.setDropDownViewResource(R.layout.spinner_item);
                        scoreClassGroup.setAdapter(gradeAdapter);
                        scoreClassGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                findScoreOfClassgroup();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } else if (status == 105) {
                        Toast.makeText(getContext(), "登录已过期", Toast.LENGTH_LONG).show();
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
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                toast("请检查网络状况");

                Log.e("", responseString.toString());
            }
        });
    }

    /**
     * 注释：班级年级
     */
    private void onCreateTeacherClassAgeSpinner() {
        // Fixed age levels. Their ids are not consecutive (3, 5, 7, 9 follow 2), so the id, never
        // the position, is what gets sent.
        List<SpinnerItem> gradeDatas = new ArrayList<>();
        gradeDatas.add(new SpinnerItem(-1, "全部"));
        gradeDatas.add(new SpinnerItem(0, "启蒙A"));
        gradeDatas.add(new SpinnerItem(1, "启蒙B"));
        gradeDatas.add(new SpinnerItem(2, "启蒙C"));
        gradeDatas.add(new SpinnerItem(3, "基础A"));
        gradeDatas.add(new SpinnerItem(5, "基础B"));
        gradeDatas.add(new SpinnerItem(7, "基础C"));
        gradeDatas.add(new SpinnerItem(9, "进阶"));
        ArrayAdapter<SpinnerItem> gradeAdapter = new ArrayAdapter<>(getContext(),
                R.layout.personal_spinner, gradeDatas);
        gradeAdapter.setDropDownViewResource(R.layout.spinner_item);
        scoreClassAge.setAdapter(gradeAdapter);
        scoreClassAge.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the label by position in the captured gradeDatas, the same list the
                // adapter shows, and rebuilds the property spinner for it.
                onCreateTeacherClassPropertySpinner(gradeDatas.get(position).getValue());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * 注释：班级属性
     */
    private void onCreateTeacherClassPropertySpinner(String str) {
        List<SpinnerItem> gradeDatas = new ArrayList<>();
        // Matched by the exact label string from the age spinner, so renaming a label there needs
        // the same change here. A label with no case gives an empty property list.
        switch (str) {
            case "全部":
                gradeDatas.add(new SpinnerItem(-1, "全部"));
                break;
            case "进阶":
                gradeDatas.add(new SpinnerItem(-1, "全部"));
                gradeDatas.add(new SpinnerItem(11, "第七册"));
                gradeDatas.add(new SpinnerItem(12, "第八册"));
                gradeDatas.add(new SpinnerItem(13, "第九册"));
                break;
            case "启蒙A":
                gradeDatas.add(new SpinnerItem(-1, "全部"));
                gradeDatas.add(new SpinnerItem(0, "第一册"));
                gradeDatas.add(new SpinnerItem(1, "第二册"));
                gradeDatas.add(new SpinnerItem(3, "第三册一循"));
                gradeDatas.add(new SpinnerItem(4, "第三册二循"));
                break;
            case "启蒙B":
                gradeDatas.add(new SpinnerItem(-1, "全部"));
                gradeDatas.add(new SpinnerItem(0, "第一册"));
                gradeDatas.add(new SpinnerItem(1, "第二册"));
                gradeDatas.add(new SpinnerItem(3, "第三册一循"));
                gradeDatas.add(new SpinnerItem(4, "第三册二循"));
                break;
            case "启蒙C":
                gradeDatas.add(new SpinnerItem(-1, "全部"));
                gradeDatas.add(new SpinnerItem(0, "第一册"));
                gradeDatas.add(new SpinnerItem(1, "第二册"));
                gradeDatas.add(new SpinnerItem(2, "第三册"));
                break;
            case "基础A":
                gradeDatas.add(new SpinnerItem(-1, "全部"));
                gradeDatas.add(new SpinnerItem(5, "第四册一循"));
                gradeDatas.add(new SpinnerItem(6, "第四册二循"));
                gradeDatas.add(new SpinnerItem(8, "第五册一循"));
                gradeDatas.add(new SpinnerItem(9, "第五册二循"));
                gradeDatas.add(new SpinnerItem(10, "第六册"));
                break;
            case "基础B":
                gradeDatas.add(new SpinnerItem(-1, "全部"));
                gradeDatas.add(new SpinnerItem(5, "第四册一循"));
                gradeDatas.add(new SpinnerItem(6, "第四册二循"));
                gradeDatas.add(new SpinnerItem(8, "第五册一循"));
                gradeDatas.add(new SpinnerItem(9, "第五册二循"));
                gradeDatas.add(new SpinnerItem(10, "第六册"));
                break;
            case "基础C":
                gradeDatas.add(new SpinnerItem(-1, "全部"));
                gradeDatas.add(new SpinnerItem(5, "第四册一循"));
                gradeDatas.add(new SpinnerItem(6, "第四册二循"));
                gradeDatas.add(new SpinnerItem(7, "第五册"));
                gradeDatas.add(new SpinnerItem(10, "第六册"));
                break;
            case "基础应试":
                gradeDatas.add(new SpinnerItem(-1, "全部"));
                gradeDatas.add(new SpinnerItem(-1, "一年级"));
                gradeDatas.add(new SpinnerItem(-1, "二年级"));
                gradeDatas.add(new SpinnerItem(-1, "三年级(基础)"));
                break;
            case "小初应试":
                gradeDatas.add(new SpinnerItem(-1, "全部"));
                gradeDatas.add(new SpinnerItem(-1, "三年级(小初)"));
                gradeDatas.add(new SpinnerItem(-1, "四年级"));
                gradeDatas.add(new SpinnerItem(-1, "五年级"));
                gradeDatas.add(new SpinnerItem(-1, "六年级"));
                gradeDatas.add(new SpinnerItem(-1, "七年级"));
                gradeDatas.add(new SpinnerItem(-1, "八年级"));
                gradeDatas.add(new SpinnerItem(-1, "九年级"));
                break;
            default:
                break;
        }
        ArrayAdapter<SpinnerItem> gradeAdapter = new ArrayAdapter<>(getContext(),
                R.layout.personal_spinner, gradeDatas);
        gradeAdapter.setDropDownViewResource(R.layout.spinner_item);
        scoreClassProperty.setAdapter(gradeAdapter);
        // Every property choice reruns the custom search with the current age, property and type.
        scoreClassProperty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                findScoreOfCustom();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /*
     *
     * 注释：类型
     */
    private void onCreateTeacherTypeSpinner() {
        // Ids skip 4, so only ids are sent. findScoreOfCustom sends the chosen id as workType or
        // as type, depending on its branch.
        List<SpinnerItem> typeDatas = new ArrayList<>();
        typeDatas.add(new SpinnerItem(-1, "全部"));
        typeDatas.add(new SpinnerItem(1, "看一看"));
        typeDatas.add(new SpinnerItem(2, "任  务"));
        typeDatas.add(new SpinnerItem(3, "练一练"));
        typeDatas.add(new SpinnerItem(5, "单字句"));
        typeDatas.add(new SpinnerItem(6, "课文课"));
        typeDatas.add(new SpinnerItem(7, "自拼课"));
        typeDatas.add(new SpinnerItem(8, "单字课"));
        typeDatas.add(new SpinnerItem(9, "主体课"));
        ArrayAdapter<SpinnerItem> gradeAdapter = new ArrayAdapter<>(getContext(),
                R.layout.personal_spinner, typeDatas);
        gradeAdapter.setDropDownViewResource(R.layout.spinner_item);
        scoreType.setAdapter(gradeAdapter);
        scoreType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                findScoreOfCustom();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Comma-terminated ids of every school listed by allSchoolList; ids 3 and 7 give "3,7,". It is
     * only ever appended to.
     */
    String schoolIds = "";

    /**
     * Fetches the teacher list for the current school choice and, on success, replaces both
     * teacher lists and applies the default through getTeacherDates.
     */
    private void setTeacherDatasDatas() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", activity.dataApp.getToken());
        // The whole area asks the headmaster endpoint for all schools' teachers. "3,7," is sent as
        // "3,7" after dropping the final comma, and an empty list is sent as "0".
        if (schoolIdPosition == 0) {
            if (schoolIds.length() > 0) {
                params.put("schoolIds", schoolIds.substring(0, schoolIds.length() - 1));
            } else {
                params.put("schoolIds", "0");
            }
            TwitterRestClient.headmasterPost(activity, "admin/getTeacherBySchoolIds", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        int status = response.getInt("status");
                        if (status == 200) {
                            JSONArray array = response.getJSONArray("result");
                            scoreTeacherDatas = new ArrayList<>();
                            scoreTeacherCopyDatas = new ArrayList<>();
                            scoreTeacherCopyDatas.add(new SpinnerItem(0, "全部"));
                            for (int i = 0; i < array.length(); i++) { // 去掉用户名前面的院校名称
                                // Strips any prefix up to the full-width "）" from each userName.
                                // Without that bracket indexOf returns -1 and substring(0) keeps
                                // the whole name.
                                scoreTeacherCopyDatas.add(new SpinnerItem(array.getJSONObject(i).getInt("id"), array.getJSONObject(i).getString("userName").substring(array.getJSONObject(i).getString("userName").indexOf("）") + 1)));
                            }
                            scoreTeacherDatas.addAll(scoreTeacherCopyDatas);
                            // Both lists are replaced before getTeacherDates, so the default
                            // selection and filter use the new teachers.
                            getTeacherDates();
                        } else if (status == 105) {
                            toast("登录已过期");
                        } else {
                            Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Failures change nothing, and the previous teacher lists remain.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                }
            });
        } else {
            // A chosen school uses the submaster endpoint with just its id.
            params.put("schoolId", schoolId + "");
            TwitterRestClient.submasterPost(activity, "teach/getTeacherBySchoolId", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        int status = response.getInt("status");
                        if (status == 200) {
                            JSONArray array = response.getJSONArray("result");
                            scoreTeacherDatas = new ArrayList<>();
                            scoreTeacherCopyDatas = new ArrayList<>();
                            scoreTeacherCopyDatas.add(new SpinnerItem(0, "全部"));
                            for (int i = 0; i < array.length(); i++) { // 去掉用户名前面的院校名称
                                scoreTeacherCopyDatas.add(new SpinnerItem(array.getJSONObject(i).getInt("id"), array.getJSONObject(i).getString("userName").substring(array.getJSONObject(i).getString("userName").indexOf("）") + 1)));
                            }
                            scoreTeacherDatas.addAll(scoreTeacherCopyDatas);
                            getTeacherDates();
                        } else if (status == 105) {
                            toast("登录已过期");
                        } else {
                            Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                }
            });
        }
    }

    /**
     * Fetches the city's schools and builds the school spinner, then starts the teacher fetch,
     * restores the saved school and attaches the selection listener, in that order.
     */
    private void allSchoolList(Integer cityId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", activity.dataApp.getToken());
        params.put("cityId", cityId.toString());
        TwitterRestClient.headmasterPost(activity, "sendBusywork/getAllSchoolList", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    int status = response.getInt("status");
                    if (status == 200) {
                        JSONArray array = response.getJSONArray("result");
                        List<SpinnerItem> scheduleItems = new ArrayList<>();
                        // This entry's id 0 is what gets saved as schoolId when the whole area is
                        // chosen; requests switch shape on the position, not on this id.
                        scheduleItems.add(new SpinnerItem(0, "全区"));
                        for (int i = 0; i < array.length(); i++) {
                            int sid = array.getJSONObject(i).getInt("schoolId");
                            String sname = array.getJSONObject(i).getString("schoolName");
                            scheduleItems.add(new SpinnerItem(sid, sname));
                            schoolIds += sid + ",";
                        }
                        // Runs after the loop because the whole-area teacher request sends the
                        // finished schoolIds list.
                        setTeacherDatasDatas();
                        ArrayAdapter<SpinnerItem> scheduleAdapter = new ArrayAdapter<>(activity,
                                R.layout.school_spinner, scheduleItems);
                        scheduleAdapter.setDropDownViewResource(R.layout.school_spinner_item);
                        schoolSpinner.setAdapter(scheduleAdapter);

                        if (activity.dataApp.getSharedPreferencesValue("schoolIdPosition") != null) {
                            // Restores the last chosen school. The listener is attached only after
                            // this line, so the restore alone does not store the position again. If
                            // the list has shrunk since it was saved, the whole area is used instead.
                            if (!restoreSavedSchool(schoolSpinner, scheduleItems.size())) {
                                schoolIdPosition = 0;
                                schoolId = 0;
                            }
                        }
                        // Saves position, id and name together, which onCreateView relies on when
                        // it restores them. It then refetches teachers and reruns the loader
                        // matching webSowType, so the last report follows the new school.
                        schoolSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // position indexes scheduleItems directly, which lines up because
                                // the adapter was built from that same list.
                                schoolId = scheduleItems.get(position).getId();
                                schoolName = scheduleItems.get(position).getValue();
                                schoolIdPosition = position;
                                activity.dataApp.setSharedPreferencesValue("schoolIdPosition", String.valueOf(position));
                                activity.dataApp.setSharedPreferencesValue("schoolId", String.valueOf(schoolId));
                                activity.dataApp.setSharedPreferencesValue("schoolName", schoolName);

                                setTeacherDatasDatas();

                                // findScoreOfTeacher here reads the tag already on the field. The
                                // refetched list sets a new default only when its response reaches
                                // getTeacherDates.
                                if(webSowType == 1) {
                                    scoreTeacher.setText("");
                                    onCreateScoreTeacherSpinner();
                                    findScoreOfTeacher();
                                } else if(webSowType == 2) {
                                    findScoreOfClassgroup();
                                } else if(webSowType == 3) {
                                    findScoreOfCustom();
                                } else if(webSowType == 4) {
                                    getScoreAnalysis();
                                } else if(webSowType == 5) {
                                    getOpenClassStatistics();
                                } else if(webSowType == 6) {
                                    getOpenClassManage();
                                } else if(webSowType == 7) {
                                    getTeachingProgress();
                                } else if(webSowType == 9) {
                                    examanation();
                                } else if(webSowType == 10) {
                                    ttStatisticsExamanation();
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } else if (status == 105) {
                        toast("登录已过期");
                    } else {
                        Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // String.valueOf logs the text "null" when no JSON body arrived.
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
     * webSowType is set before the guard, so sharing and the hint switch to the teacher view even
     * when no request goes out. The guard waits until onCreateScoreTeacherSpinner has built the
     * adapter. Tag 0, the "全部" entry, is sent as teacherId=0. The headmaster URL adds type=1, the
     * submaster URL the chosen schoolId.
     */
    private void findScoreOfTeacher() {
        webSowType = 1;//1成绩查询——教师
        if (scoreTeacherAdapter == null) {
            return;
        }
        Integer teacherId = (Integer) scoreTeacher.getTag();
        if(schoolIdPosition == 0) {
            wb_loadUrl(scoresearchWebView, TwitterRestClient.headmasterTable + "headmaster_report_tab2_2"
                            + "?token=" + activity.dataApp.getToken()
                            + "&teacherId=" + teacherId
                            + "&startDate=" + gradeStartTime.getText().toString()
                            + "&endDate=" + gradeEndTime.getText().toString()
                            + "&type=1"
                    , "成绩查询—教师");
        } else {
            wb_loadUrl(scoresearchWebView, TwitterRestClient.submasterTable + "submaster_report_tab2_2"
                            + "?token=" + activity.dataApp.getToken()
                            + "&teacherId=" + teacherId
                            + "&startDate=" + gradeStartTime.getText().toString()
                            + "&endDate=" + gradeEndTime.getText().toString()
                            + "&schoolId=" + schoolId
                    , "成绩查询—教师");
        }
    }

    /**
     * Queries by class group. Id -1 ("全部") leaves classgroupId out of the URL; any other id adds
     * it. The headmaster page is tab2_2 with type=2, the submaster page tab2_2_1 with
     * sharePaging=1.
     */
    private void findScoreOfClassgroup() {
        webSowType = 2;//2成绩查询——课组
        // Stops when the selected item's text is empty.
        if (scoreClassGroup.getSelectedItem().toString().equals(""))
            return;
        Integer classGroup = ((SpinnerItem) scoreClassGroup.getSelectedItem()).getId();
        if (classGroup == -1) {
            if(schoolIdPosition == 0) {
                wb_loadUrl(scoresearchWebView, TwitterRestClient.headmasterTable + "headmaster_report_tab2_2"
                                + "?token=" + activity.dataApp.getToken()
                                + "&startDate=" + gradeStartTime.getText().toString()
                                + "&endDate=" + gradeEndTime.getText().toString()
                                + "&type=2"
                        , "成绩查询—课组-全部");
            } else {
                wb_loadUrl(scoresearchWebView, TwitterRestClient.submasterTable + "submaster_report_tab2_2_1"
                                + "?token=" + activity.dataApp.getToken()
                                + "&startDate=" + gradeStartTime.getText().toString()
                                + "&endDate=" + gradeEndTime.getText().toString()
                                + "&schoolId=" + schoolId
                                + "&sharePaging=1"
                        , "成绩查询—课组-全部");
            }
        } else {
            if(schoolIdPosition == 0) {
                wb_loadUrl(scoresearchWebView, TwitterRestClient.headmasterTable + "headmaster_report_tab2_2"
                        + "?token=" + activity.dataApp.getToken()
                        + "&classgroupId=" + classGroup
                        + "&startDate=" + gradeStartTime.getText().toString()
                        + "&endDate=" + gradeEndTime.getText().toString()
                        + "&type=2"
                        , "成绩查询—课组-全部");
            } else {
                wb_loadUrl(scoresearchWebView, TwitterRestClient.submasterTable + "submaster_report_tab2_2_1"
                        + "?token=" + activity.dataApp.getToken()
                        + "&classgroupId=" + classGroup
                        + "&startDate=" + gradeStartTime.getText().toString()
                        + "&endDate=" + gradeEndTime.getText().toString()
                        + "&schoolId=" + schoolId
                        + "&sharePaging=1"
                        , "成绩查询—课组-全部");
            }
        }
    }

    /**
     * Four branches cover the -1 ("全部") combinations of age and property, and -1 values are left
     * out of the URL. Example: age 3 with property -1 takes the second branch and adds only
     * classAge=3. The headmaster page marks the mode with type=3 and sends the work type as
     * workType. The submaster page sends the work type as type.
     */
    private void findScoreOfCustom() {
        webSowType = 3;//3成绩查询——自定义
        if (scoreClassAge.getSelectedItem().toString().equals("") || scoreClassProperty.getSelectedItem().toString().equals(""))
            return;
        Integer classAge = ((SpinnerItem) scoreClassAge.getSelectedItem()).getId();
        Integer classProperty = ((SpinnerItem) scoreClassProperty.getSelectedItem()).getId();
        Integer workType = ((SpinnerItem) scoreType.getSelectedItem()).getId();
        try {
            if (classAge == -1 && classProperty == -1) {
                if(schoolIdPosition == 0) {
                    wb_loadUrl(scoresearchWebView, TwitterRestClient.headmasterTable + "headmaster_report_tab2_2"
                                    + "?token=" + activity.dataApp.getToken()
                                    + "&schoolId=" + ((MainActivity) activity).user.getInt("schoolId")
                                    + "&startDate=" + gradeStartTime.getText().toString()
                                    + "&endDate=" + gradeEndTime.getText().toString()
                                    + "&type=3&workType=" + workType
                            , "成绩查询—自定义1");
                } else {
                    wb_loadUrl(scoresearchWebView, TwitterRestClient.submasterTable + "submaster_report_tab2_2_2"
                                    + "?token=" + activity.dataApp.getToken()
                                    + "&schoolId=" + schoolId
                                    + "&startDate=" + gradeStartTime.getText().toString()
                                    + "&endDate=" + gradeEndTime.getText().toString()
                                    + "&type=" + workType
                            , "成绩查询—自定义1");
                }
            } else if (classAge != -1 && classProperty == -1) {
                if(schoolIdPosition == 0) {
                    wb_loadUrl(scoresearchWebView, TwitterRestClient.headmasterTable + "headmaster_report_tab2_2"
                                    + "?token=" + activity.dataApp.getToken()
                                    + "&schoolId=" + ((MainActivity) activity).user.getInt("schoolId")
                                    + "&startDate=" + gradeStartTime.getText().toString()
                                    + "&endDate=" + gradeEndTime.getText().toString()
                                    + "&classAge=" + classAge
                                    + "&type=3&workType=" + workType
                            , "成绩查询—自定义2");
                } else {
                    wb_loadUrl(scoresearchWebView, TwitterRestClient.submasterTable + "submaster_report_tab2_2_2"
                                    + "?token=" + activity.dataApp.getToken()
                                    + "&schoolId=" + schoolId
                                    + "&startDate=" + gradeStartTime.getText().toString()
                                    + "&endDate=" + gradeEndTime.getText().toString()
                                    + "&classAge=" + classAge
                                    + "&type=" + workType
                            , "成绩查询—自定义2");
                }
            } else if (classAge == -1 && classProperty != -1) {
                if(schoolIdPosition == 0) {
                    wb_loadUrl(scoresearchWebView, TwitterRestClient.headmasterTable + "headmaster_report_tab2_2"
                                    + "?token=" + activity.dataApp.getToken()
                                    + "&schoolId=" + ((MainActivity) activity).user.getInt("schoolId")
                                    + "&startDate=" + gradeStartTime.getText().toString()
                                    + "&endDate=" + gradeEndTime.getText().toString()
                                    + "&classproperty=" + classProperty
                                    + "&type=3&workType=" + workType
                            ,"成绩查询—自定义3");
                } else {
                    wb_loadUrl(scoresearchWebView, TwitterRestClient.submasterTable + "submaster_report_tab2_2_2"
                                    + "?token=" + activity.dataApp.getToken()
                                    + "&schoolId=" + schoolId
                                    + "&startDate=" + gradeStartTime.getText().toString()
                                    + "&endDate=" + gradeEndTime.getText().toString()
                                    + "&classproperty=" + classProperty
                                    + "&type=" + workType
                            ,"成绩查询—自定义3");
                }
            } else {
                if(schoolIdPosition == 0) {
                    wb_loadUrl(scoresearchWebView, TwitterRestClient.headmasterTable + "headmaster_report_tab2_2"
                                    + "?token=" + activity.dataApp.getToken()
                                    + "&schoolId=" + ((MainActivity) activity).user.getInt("schoolId")
                                    + "&startDate=" + gradeStartTime.getText().toString()
                                    + "&endDate=" + gradeEndTime.getText().toString()
                                    + "&classAge=" + classAge
                                    + "&classproperty=" + classProperty
                                    + "&type=3&workType=" + workType
                            ,"成绩查询—自定义4");
                } else {
                    wb_loadUrl(scoresearchWebView, TwitterRestClient.submasterTable + "submaster_report_tab2_2_2"
                                    + "?token=" + activity.dataApp.getToken()
                                    + "&schoolId=" + schoolId
                                    + "&startDate=" + gradeStartTime.getText().toString()
                                    + "&endDate=" + gradeEndTime.getText().toString()
                                    + "&classAge=" + classAge
                                    + "&classproperty=" + classProperty
                                    + "&type=" + workType
                            ,"成绩查询—自定义4");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //分享图片格式
    private void shareImageForType(int typeWeb) {//1成绩查询——教师 2成绩查询——课组 3成绩查询——自定义 4成绩统计 5公开课统计 6公开课管理 7教学进度 8发布管理 9TCET管理 10TCET统计
        // Maps each webSowType to the view and title used for image sharing; any other value,
        // including 0, does nothing. The titles drop the "-全部" and numeric suffixes the loaders
        // pass to wb_loadUrl.
        if (typeWeb == 1) {
            showWeChatShare(scoresearchWebView, "成绩查询—教师");
        } else if (typeWeb == 2) {
            showWeChatShare(scoresearchWebView, "成绩查询—课组");
        } else if (typeWeb == 3) {
            showWeChatShare(scoresearchWebView, "成绩查询—自定义");
        } else if (typeWeb == 4) {
            showWeChatShare(scoreAnalysisWebView, "成绩统计");
        } else if (typeWeb == 5) {
            showWeChatShare(openClassStatisticsWebView, "公开课统计");
        } else if (typeWeb == 6) {
            showWeChatShare(openClassManageWebView, "公开课管理");
        } else if (typeWeb == 7) {
            showWeChatShare(teachingProgressWebView, "教学进度");
        } else if (typeWeb == 8) {
            showWeChatShare(releaseManagementWebView, "发布管理");
        } else if (typeWeb == 9) {
            showWeChatShare(principal_education_exam_bv, "TCET管理");
        } else if (typeWeb == 10) {
            showWeChatShare(groupleaderTTStatisticsWebView, "TCET统计");
        }
    }

    //分享Excel
    private void shareExcelForType(int typeWeb) {//1成绩查询——教师 2成绩查询——课组 3成绩查询——自定义 4成绩统计 5公开课统计 6公开课管理 7教学进度 8发布管理 9TCET管理 10TCET统计
        // Same mapping for Excel sharing. It passes the view's current URL, the last page actually
        // loaded into that view, along with the fixed final argument 1.
        if (typeWeb == 1) {
            showWeChatShareExcel(scoresearchWebView, "成绩查询—教师", "成绩查询—教师", scoresearchWebView.getUrl(), 1);
        } else if (typeWeb == 2) {
            showWeChatShareExcel(scoresearchWebView, "成绩查询—课组", "成绩查询—课组", scoresearchWebView.getUrl(), 1);
        } else if (typeWeb == 3) {
            showWeChatShareExcel(scoresearchWebView, "成绩查询—自定义", "成绩查询—自定义", scoresearchWebView.getUrl(), 1);
        } else if (typeWeb == 4) {
            showWeChatShareExcel(scoreAnalysisWebView, "成绩统计", "成绩统计", scoreAnalysisWebView.getUrl(), 1);
        } else if (typeWeb == 5) {
            showWeChatShareExcel(openClassStatisticsWebView, "公开课统计", "公开课统计", openClassStatisticsWebView.getUrl(), 1);
        } else if (typeWeb == 6) {
            showWeChatShareExcel(openClassManageWebView, "公开课管理", "公开课管理", openClassManageWebView.getUrl(), 1);
        } else if (typeWeb == 7) {
            showWeChatShareExcel(teachingProgressWebView, "教学进度", "教学进度", teachingProgressWebView.getUrl(), 1);
        } else if (typeWeb == 8) {
            showWeChatShareExcel(releaseManagementWebView, "发布管理", "发布管理", releaseManagementWebView.getUrl(), 1);
        } else if (typeWeb == 9) {
            showWeChatShareExcel(principal_education_exam_bv, "TCET管理", "TCET管理", principal_education_exam_bv.getUrl(), 1);
        } else if (typeWeb == 10) {
            showWeChatShareExcel(groupleaderTTStatisticsWebView, "TCET统计", "TCET统计", groupleaderTTStatisticsWebView.getUrl(), 1);
        }
    }

    /**
     * 注释：
     * 气泡
     */
    public PopupWindow showTipPopupWindow(View anchorView, View.OnClickListener onClickListener) {
        // Measuring with UNSPECIFIED specs before the window exists gives the content's natural
        // size, used for both the popup size and the y offset. Content measured 80 px tall is
        // placed at x 0, y 200. With NO_GRAVITY, showAtLocation positions from the window's
        // top-left, and the anchor only supplies the window.
        View contentView = LayoutInflater.from(anchorView.getContext())
                .inflate(R.layout.popuw_content_top_arrow_layout, null);
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                contentView.getMeasuredWidth(), contentView.getMeasuredHeight(), false);
        // A tap on the bubble closes it first, then passes the tapped content view to the caller's
        // listener.
        contentView.setOnClickListener(v -> {
            popupWindow.dismiss();
            onClickListener.onClick(v);
        });
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @SuppressLint("NewApi")
                    @Override
                    public void onGlobalLayout() {
                        // Removes itself on the first layout pass and does nothing else.
                        contentView.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                    }
                });
        // A background drawable, even an empty ColorDrawable, is what lets outside touches dismiss
        // the popup on older platform versions. setFocusable(false) leaves focus and the keyboard
        // with the window below, and the interceptor returning false leaves touches to normal
        // handling.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setTouchInterceptor((v, event) -> false);
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0,
                contentView.getMeasuredHeight() + 120);
        return popupWindow;
    }

    //**************************************成绩查询end**************************************//
}
