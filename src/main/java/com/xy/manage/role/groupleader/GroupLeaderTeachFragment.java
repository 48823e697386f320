/*
 * Shows several report pages in BrowserViews. Each page is loaded from the groupLeaderTable base
 * URL plus a query string that holds the session token and the filters chosen in date pickers and
 * spinners. Clicks reach onClick, which toggles section visibility and recolours the tab labels,
 * then either calls a loader or attaches a fresh spinner adapter whose selection callback does the
 * loading. Every loader first stores a report code in webSowType, and the share, Excel-share and
 * hint actions read that code to choose their view and title, so the most recent load decides
 * their target. onCreateView must find the views before the click, spinner and tab setup runs.
 * Between onStart and onDestroy the fragment also listens for ChangeTabEvent so it can jump to the
 * open-class statistics section.
 */
package com.xy.manage.role.groupleader;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xy.manage.R;
import com.xy.manage.annex.CircleImageView;
import com.xy.manage.annex.EventBusManager;
import com.xy.manage.annex.ExamItem;
import com.xy.manage.annex.SpinnerProperty;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.common.BrowserView;
import com.xy.manage.datepicker.CustomDatePicker;
import com.xy.manage.datepicker.DateFormatUtils;
import com.xy.manage.event.ChangeTabEvent;
import com.xy.manage.main.MainActivity;
import com.xy.manage.main.ParentFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * 班长端 教学
 */
public class GroupLeaderTeachFragment extends ParentFragment implements View.OnClickListener {

    /**
     * Host activity, cast in onCreateView; the cast throws ClassCastException if the fragment sits
     * in any other activity. Its dataApp supplies the user JSON and the token that every report
     * URL carries.
     */
    public MainActivity activity;

    private TextView assignmentDeadline_selected_date;

    private boolean isFirst = true;
    private CircleImageView head;
    private TextView userName;
    /**
     * Each of the three property spinners feeds one request: 1 the score page, 2 the open-class
     * statistics page, 3 the open-class management page. Each is looked up and given a new adapter
     * only when its section or sub-tab is shown.
     */
    private Spinner sp_class_classproperty1;
    private Spinner sp_class_classproperty2;
    private Spinner sp_class_classproperty3;
    /**
     * One BrowserView per report. initWebview gives each one the same wiring, and
     * shareImageForType and shareExcelForType map webSowType back to these fields.
     */
    private BrowserView releaseManagementWebView;
    private BrowserView scoreAnalysisWebView;
    private BrowserView openClassStatisticsWebView;
    private BrowserView openClassManageWebView;
    private BrowserView groupleaderTTStatisticsWebView;
    /**
     * Their text is sent as-is as startDate and endDate, so when getScoreAnalysis runs they must
     * hold a date string in the same form the pickers write.
     */
    private TextView scoreAnalysis_selected_startdate;
    private TextView scoreAnalysis_selected_enddate;
    //根据班主任老师检索班主任
    private AutoCompleteTextView act_scoreAnalysis_teachers;
    private int scoreAnalysis_teacherId = 0;

    private WindowManager windowManager;
    /**
     * Recreated on every showScoreAnalysis call, so opening the score tab again resets both dates
     * to their defaults.
     */
    private CustomDatePicker scoreAnalysis_selected_startDateDatePicker ;
    private CustomDatePicker scoreAnalysis_selected_endDateDatePicker ;

    /**
     * getReleaseManagement sends this text as the date parameter, and initReleaseDatePicker writes
     * it.
     */
    private TextView release_selected_date;
    private CustomDatePicker release_selected_dateDatePicker;
    private LinearLayout groupleader_education_ll;
    //公开课
    private CustomDatePicker   telephoneinterview_selected_startDateDatePicker;
    private CustomDatePicker   telephoneinterview_selected_endDateDatePicker ;
    private TextView telephoneinterview_selected_startdate ;
    private TextView telephoneinterview_selected_enddate;

    private PopupWindow mCurPopupWindow;
    /**
     * Each loader sets this code just before it loads, and the share, Excel-share and hint cases
     * read it. It starts at 0, which none of those branches handle, so those buttons do nothing
     * until some load has run.
     */
    private int webSowType;
    /*1是成绩统计
    *2是公开课统计
    * 3是公开课管理
    * 4发布管理
    * 5TCET管理
    * 6TCET统计
    * */

    private int telephoneInterviewTimeType=0;//按时间段筛选公开课统计  -1 : 为全部筛选  0:为月  1:为季度  2:为年
    /**
     * Property ids sent as the property parameter. Each stays -1 until its spinner reports a
     * selection.
     */
    private int classpropertyValue1 = -1;
    private int classpropertyValue2 = -1;
    private int classpropertyValue3 = -1;
    /**
     * Both exam spinners are filled by initExamSpinner from the same ten ExamItem entries but
     * through separate adapters, so their selections are independent.
     */
    private Spinner groupleader_education_exam_sp;
    private BrowserView groupleader_education_exam_bv;
    private Spinner ttStatistics_date_spinner;
    /**
     * TCET statistics date texts. showTheOpenTTStatistics fills them with month defaults, and
     * ttStatisticsExamanation reads them.
     */
    private TextView ttStatistics_startdate;
    private TextView ttStatistics_enddate;
    private CustomDatePicker ttStatistics_startdate_DatePicker;
    private CustomDatePicker ttStatistics_enddate_DatePicker;

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times while the fragment lives but onDestroy runs once, so
        // registration is skipped when the default bus already holds this subscriber. EventBus
        // rejects a second registration of the same object.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBusManager.register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering at onDestroy rather than onStop means events still arrive while the
        // fragment is stopped but not yet destroyed.
        EventBusManager.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN,sticky = false)
    public void onChangeTabEvent(ChangeTabEvent event) {
        // Only pageId 2 with type 0 is handled. It opens the open-class statistics section with a
        // null view, which showOpenClassStatistics never reads; MAIN delivery keeps these view
        // changes on the UI thread.
        if (event.getPageId()==2&&event.getType()==0){
            showOpenClassStatistics(null);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            isFirst = true;
            // Re-reads the user on every resume, so name, city and avatar show whatever getUser_2
            // returns at that moment. A JSONException from any missing key skips the remaining
            // steps and only prints the stack trace.
            user = activity.dataApp.getUser_2();
            userName.setText(user.getString("englishName"));
            // The cityName view is filled from the userName key of the user JSON.
            TextView cityName = view.findViewById(R.id.cityName);
            cityName.setText(user.getString("userName"));
            // The avatar is loaded only for a non-blank headUrl; otherwise the image already in
            // the view stays.
            if (user.getString("headUrl")!=null&&!user.getString("headUrl").trim().equals("")){
                ImageLoader.getInstance().displayImage(user.getString("headUrl"), head, options, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root goes into the inherited view field. Every this.view lookup in the
        // class depends on this assignment coming first.
        view = inflater.inflate(R.layout.groupleader_teach, container, false);
        activity = (MainActivity) getActivity();

        user = activity.dataApp.getUser_2();
        userName = view.findViewById(R.id.userName);
        head = view.findViewById(R.id.head);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Order matters: initView fills the date-text and spinner fields that initOnClick and
        // initExamSpinner dereference. Calling them before initView would throw
        // NullPointerException.
        initView();
        initOnClick();
        // Attaching adapters here makes each exam spinner report its initial selection once laid
        // out. That first report loads the TCET management and TCET statistics pages and sets
        // webSowType to 5 and 6.
        initExamSpinner();
        // Opens the score section by default. The score page itself loads when the score property
        // spinner reports its selection.
        showScoreAnalysis(view.findViewById(R.id.gl_teach_tab_btn1));
        return view;
    }



    /**
     * Routes every tab, sub-tab, share, hint and date-text click to onClick, which dispatches on
     * the view id. A view registered here without a matching case in onClick does nothing.
     */
    private void initOnClick() {
        view.findViewById(R.id.gl_teach_tab_btn1).setOnClickListener(this);
        view.findViewById(R.id.gl_teach_tab_btn2).setOnClickListener(this);
        view.findViewById(R.id.gl_teach_tab_btn3).setOnClickListener(this);
        view.findViewById(R.id.shareExcel).setOnClickListener(this);
        view.findViewById(R.id.share).setOnClickListener(this);
        view.findViewById(R.id.img_hint).setOnClickListener(this);
        view.findViewById(R.id.btn_openClassStatistics).setOnClickListener(this);
        view.findViewById(R.id.btn_openClassManage).setOnClickListener(this);
        view.findViewById(R.id.left_ico6).setOnClickListener(this);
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
     * initWebview runs first so the report views exist too. The text and spinner fields found here
     * are used without null checks later, so each id must exist in groupleader_teach.
     */
    private void initView() {
        initWebview();
        scoreAnalysis_selected_startdate = (TextView) view.findViewById(R.id.scoreAnalysis_selected_startdate);
        scoreAnalysis_selected_enddate = (TextView) view.findViewById(R.id.scoreAnalysis_selected_enddate);
        act_scoreAnalysis_teachers = (AutoCompleteTextView) view.findViewById(R.id.act_scoreAnalysis_teachers);

        groupleader_education_ll = (LinearLayout) view.findViewById(R.id.groupleader_education_ll);
        groupleader_education_exam_sp = (Spinner) view.findViewById(R.id.groupleader_education_exam_sp);

        telephoneinterview_selected_startdate = (TextView) view.findViewById(R.id.telephoneinterview_selected_startdate);
        telephoneinterview_selected_enddate = (TextView) view.findViewById(R.id.telephoneinterview_selected_enddate);

        ttStatistics_startdate = (TextView) view.findViewById(R.id.ttStatistics_startdate);
        ttStatistics_enddate = (TextView) view.findViewById(R.id.ttStatistics_enddate);
        ttStatistics_date_spinner = (Spinner) view.findViewById(R.id.ttStatistics_date_spinner);
    }

    /**
     * Each report view gets identical wiring: a chrome client bound to that view, a fresh view
     * client, and a JsInterface exposed to page scripts as teacherindex. A new report view needs
     * the same block to give its page the same script bridge.
     */
    private void initWebview() {
        releaseManagementWebView = view.findViewById(R.id.releaseManagementWebView);
        BrowserView.BrowserChromeClient browserChromeClient = new BrowserView.BrowserChromeClient(releaseManagementWebView);
        releaseManagementWebView.setBrowserChromeClient(browserChromeClient);
        BrowserView.BrowserViewClient browserViewClient = new BrowserView.BrowserViewClient();
        releaseManagementWebView.setBrowserViewClient(browserViewClient);
        releaseManagementWebView.addJavascriptInterface(new JsInterface(releaseManagementWebView), "teacherindex");
         
        scoreAnalysisWebView = view.findViewById(R.id.scoreAnalysisWebView);
        BrowserView.BrowserChromeClient browserChromeClient1 = new BrowserView.BrowserChromeClient(scoreAnalysisWebView);
        scoreAnalysisWebView.setBrowserChromeClient(browserChromeClient1);
        BrowserView.BrowserViewClient browserViewClient1 = new BrowserView.BrowserViewClient();
        scoreAnalysisWebView.setBrowserViewClient(browserViewClient1);
        scoreAnalysisWebView.addJavascriptInterface(new JsInterface(scoreAnalysisWebView), "teacherindex");

        openClassStatisticsWebView = view.findViewById(R.id.openClassStatisticsWebView);
        BrowserView.BrowserChromeClient browserChromeClient2 = new BrowserView.BrowserChromeClient(openClassStatisticsWebView);
        openClassStatisticsWebView.setBrowserChromeClient(browserChromeClient2);
        BrowserView.BrowserViewClient browserViewClient2 = new BrowserView.BrowserViewClient();
        openClassStatisticsWebView.setBrowserViewClient(browserViewClient2);
        openClassStatisticsWebView.addJavascriptInterface(new JsInterface(openClassStatisticsWebView), "teacherindex");

        openClassManageWebView = view.findViewById(R.id.openClassManageWebView);
        BrowserView.BrowserChromeClient browserChromeClient3 = new BrowserView.BrowserChromeClient(openClassManageWebView);
        openClassManageWebView.setBrowserChromeClient(browserChromeClient3);
        BrowserView.BrowserViewClient browserViewClient3 = new BrowserView.BrowserViewClient();
        openClassManageWebView.setBrowserViewClient(browserViewClient3);
        openClassManageWebView.addJavascriptInterface(new JsInterface(openClassManageWebView), "teacherindex");


        groupleader_education_exam_bv = view.findViewById(R.id.groupleader_education_exam_bv);
        BrowserView.BrowserChromeClient browserChromeClient4 = new BrowserView.BrowserChromeClient(groupleader_education_exam_bv);
        groupleader_education_exam_bv.setBrowserChromeClient(browserChromeClient4);
        BrowserView.BrowserViewClient browserViewClient4 = new BrowserView.BrowserViewClient();
        groupleader_education_exam_bv.setBrowserViewClient(browserViewClient4);
        groupleader_education_exam_bv.addJavascriptInterface(new JsInterface(groupleader_education_exam_bv), "teacherindex");


        groupleaderTTStatisticsWebView = view.findViewById(R.id.groupleaderTTStatisticsWebView);
        BrowserView.BrowserChromeClient browserChromeClient5 = new BrowserView.BrowserChromeClient(groupleaderTTStatisticsWebView);
        groupleaderTTStatisticsWebView.setBrowserChromeClient(browserChromeClient5);
        BrowserView.BrowserViewClient browserViewClient5 = new BrowserView.BrowserViewClient();
        groupleaderTTStatisticsWebView.setBrowserViewClient(browserViewClient5);
        groupleaderTTStatisticsWebView.addJavascriptInterface(new JsInterface(groupleaderTTStatisticsWebView), "teacherindex");
    }


    /**
     * Writes today's date into the release text and loads the release report. It then builds a
     * picker whose choice rewrites the text and reloads.
     */
    private void initReleaseDatePicker() {
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        release_selected_date.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
        // Runs before the picker exists, so the first release page always uses today's date.
        getReleaseManagement();
        release_selected_dateDatePicker = new CustomDatePicker(this.getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                release_selected_date.setText(DateFormatUtils.long2Str(timestamp, false));
                getReleaseManagement();
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        release_selected_dateDatePicker.setCancelable(true);
        // 不显示时和分
        release_selected_dateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        release_selected_dateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        release_selected_dateDatePicker.setCanShowAnim(false);
    }

    public void showScoreAnalysis(View view) {
        // Each of the three show methods sets all four section containers, so only one section is
        // visible at a time; a new section needs a line in each of them.
        this.view.findViewById(R.id.releaseManagement).setVisibility(View.GONE);
        this.view.findViewById(R.id.scoreAnalysis).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.openClassStatistics).setVisibility(View.GONE);
        this.view.findViewById(R.id.groupleader_education_ll).setVisibility(View.GONE);

        // The hint icon is visible in the score and open-class sections and hidden in the TCET
        // section, whose codes 5 and 6 have no hint text.
        this.view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
        // Tab labels are recoloured by hand: the active one gets the filled background and white
        // text, the others a transparent background and grey text.
        this.view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView)this.view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#ffffff"));
        this.view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.schedule_ico6).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.schedule_ico6)).setTextColor(Color.parseColor("#818181"));


        //分析日期
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        // The default start is whatever getTimesMonthmorning returns, formatted as a date without
        // time. The end below does the same with getTimesMonthnight.
        scoreAnalysis_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false));
        // Every picker in the class uses the fixed bounds 1999-01-01 to 3019-12-31, parsed with
        // the same flag as the texts.
        scoreAnalysis_selected_startDateDatePicker = new CustomDatePicker(this.getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                scoreAnalysis_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
                // Reloads only when both texts are non-empty after the new start is written.
                // Example: a range 2024-03-01 to 2024-03-31 with a new start of 2024-03-10 reloads
                // with startDate=2024-03-10 and the same end.
                if (scoreAnalysis_selected_startdate.getText().toString() == null || scoreAnalysis_selected_startdate.getText().toString().trim().equals("")
                        ||scoreAnalysis_selected_enddate.getText().toString() == null || scoreAnalysis_selected_enddate.getText().toString().trim().equals("") )
                    return;
                getScoreAnalysis();
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        scoreAnalysis_selected_startDateDatePicker.setCancelable(true);
        // 不显示时和分
        scoreAnalysis_selected_startDateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        scoreAnalysis_selected_startDateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        scoreAnalysis_selected_startDateDatePicker.setCanShowAnim(false);

        //分析日期
        long beginTimestamp1 = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp1 = DateFormatUtils.str2Long("3019-12-31", false);
        scoreAnalysis_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false));
        scoreAnalysis_selected_endDateDatePicker = new CustomDatePicker(this.getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                scoreAnalysis_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
                if (scoreAnalysis_selected_startdate.getText().toString().trim().equals("") ||scoreAnalysis_selected_enddate.getText().toString() == null || scoreAnalysis_selected_startdate.getText().toString().trim().equals("") )
                    return;
                getScoreAnalysis();
            }
        }, beginTimestamp1, endTimestamp1);
        // 允许点击屏幕或物理返回键关闭
        scoreAnalysis_selected_endDateDatePicker.setCancelable(true);
        // 不显示时和分
        scoreAnalysis_selected_endDateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        scoreAnalysis_selected_endDateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        scoreAnalysis_selected_endDateDatePicker.setCanShowAnim(false);

        //公办 民办

        ArrayAdapter sp_adapter1 = new ArrayAdapter(this.getContext(), R.layout.personal_spinner, spinnerProperties);
        sp_adapter1.setDropDownViewResource(R.layout.spinner_item);
        sp_class_classproperty1 = this.view.findViewById(R.id.sp_class_classproperty1);
        sp_class_classproperty1.setAdapter(sp_adapter1);
        sp_class_classproperty1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpinnerProperty select = (SpinnerProperty) parent.getSelectedItem();
                // The selected SpinnerProperty's id replaces the property filter before the
                // reload.
                classpropertyValue1 = select.getId();
                getScoreAnalysis();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void getScoreAnalysis() {
        // Set before the load so share, Excel share and hint act on the score view.
        webSowType = 1;
        // Plain string concatenation. Example: dates 2024-03-01 and 2024-03-31 with property -1
        // give
        // groupLeader_teach_tab2_1_new?token=TOKEN&startDate=2024-03-01&endDate=2024-03-31&property=-1
        // after the base URL, and wb_loadUrl also receives the page title.
        wb_loadUrl(scoreAnalysisWebView, TwitterRestClient.groupLeaderTable + "groupLeader_teach_tab2_1_new?token=" + activity.dataApp.getToken()
                        + "&startDate=" + scoreAnalysis_selected_startdate.getText().toString() +  "&endDate="+ scoreAnalysis_selected_enddate.getText().toString()
                        + "&property=" + classpropertyValue1
                , "成绩统计");
    }
    //公开课
    public void showOpenClassStatistics(View view) {
        // Same four-section toggle as showScoreAnalysis, with ico3 as the active label.
        this.view.findViewById(R.id.releaseManagement).setVisibility(View.GONE);
        this.view.findViewById(R.id.scoreAnalysis).setVisibility(View.GONE);
        this.view.findViewById(R.id.openClassStatistics).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.groupleader_education_ll).setVisibility(View.GONE);

        this.view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView)this.view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#ffffff"));
        this.view.findViewById(R.id.schedule_ico6).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.schedule_ico6)).setTextColor(Color.parseColor("#818181"));

        // The new adapter makes the second spinner report its selection, and that callback calls
        // getOpenClassStatistics with whatever date texts exist at that moment.
        sp_class_classproperty2 = this.view.findViewById(R.id.sp_class_classproperty2);
        ArrayAdapter sp_adapter2 = new ArrayAdapter(getContext(),R.layout.personal_spinner, spinnerProperties);
        sp_adapter2.setDropDownViewResource(R.layout.spinner_item);
        sp_class_classproperty2.setAdapter(sp_adapter2);
        sp_class_classproperty2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpinnerProperty select = (SpinnerProperty) parent.getSelectedItem();
                classpropertyValue2 = select.getId();
                getOpenClassStatistics();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Shows the statistics sub-tab, then simulates a tap on the month preset. That tap creates
        // both date pickers, sets the current month as the range and loads the page, so the
        // section always opens on the month view.
        showTheOpenClassStatistics(this.view.findViewById(R.id.btn_openClassStatistics));
        onClick(this.view.findViewById(R.id.telephoneinterview_timetype_month));
    }

    /**
     * Only swaps which sub-tab button carries the tab image and which panel is visible. It reloads
     * nothing, so the statistics page keeps what it last loaded.
     */
    public void showTheOpenClassStatistics(View view) {
        ((Button) this.view.findViewById(R.id.btn_openClassStatistics)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        ((Button) this.view.findViewById(R.id.btn_openClassManage)).setBackground(null);
        this.view.findViewById(R.id.rl_openClassStatistics).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.rl_openClassManage).setVisibility(View.GONE);
    }

    private void initTelephoneinterviewStartDatePicker(long  beginTime ,long  endTime) {
        //开始时间
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        // Writes beginTime as the start text; the picker itself gets the fixed bounds.
        telephoneinterview_selected_startdate.setText(DateFormatUtils.long2Str( beginTime, false));
        telephoneinterview_selected_startDateDatePicker = new CustomDatePicker(this.getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                telephoneinterview_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
                String startdate = DateFormatUtils.long2Str(timestamp, false);
                // Months are compared as the second '-'-separated field of each date string, so
                // both texts must be in year-month-day form or the index lookups fail.
                String[] startdateSplit = startdate.split("-");
                String[] enddateSplit = telephoneinterview_selected_enddate.getText().toString().split("-");
                // 开始日期换了月份时，结束日期跟着移到该月月底
                if (!startdateSplit[1].equals(enddateSplit[1])){
                    telephoneinterview_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getSupportEndDayofMonth(Integer.parseInt(startdateSplit[0]), Integer.parseInt(startdateSplit[1])).getTime(),false));
                }
                // Any manual date choice clears the preset highlight and sets the time type to -1
                // before the reload, so the request carries the custom range.
                enableTimeType();
                if (telephoneinterview_selected_startdate.getText().toString() == null || telephoneinterview_selected_startdate.getText().toString().trim().equals("")
                        ||telephoneinterview_selected_enddate.getText().toString() == null || telephoneinterview_selected_enddate.getText().toString().trim().equals("") )
                    return;
                getOpenClassStatistics();
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        telephoneinterview_selected_startDateDatePicker.setCancelable(true);
        // 不显示时和分
        telephoneinterview_selected_startDateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        telephoneinterview_selected_startDateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        telephoneinterview_selected_startDateDatePicker.setCanShowAnim(false);
    }

    private void initTelephoneinterviewEndDatePicker(long   beginTime ,long  endTime) {
        //分析日期
        long beginTimestamp1 = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp1 = DateFormatUtils.str2Long("3019-12-31", false);
        // Mirrors the start picker: it writes endTime as the end text, and on a selection it pulls
        // the start to the first day of the month when the months differ.
        telephoneinterview_selected_enddate.setText(DateFormatUtils.long2Str(endTime, false));
        telephoneinterview_selected_endDateDatePicker = new CustomDatePicker(this.getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                telephoneinterview_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
                enableTimeType();
                String enddate= DateFormatUtils.long2Str(timestamp,false);
                String[] enddateSplit = enddate.split("-");
                String[] startdateSplit = telephoneinterview_selected_startdate.getText().toString().split("-");
                // 结束日期换了月份时，开始日期跟着移到该月月初
                if (!enddateSplit[1].equals(startdateSplit[1])){
                    telephoneinterview_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getSupportBeginDayofMonth(Integer.parseInt(enddateSplit[0]), Integer.parseInt(enddateSplit[1])).getTime(),false));
                }
                if (telephoneinterview_selected_startdate.getText().toString().trim().equals("") ||telephoneinterview_selected_enddate.getText().toString() == null || telephoneinterview_selected_enddate.getText().toString().trim().equals("") )
                    return;
                getOpenClassStatistics();
            }
        }, beginTimestamp1, endTimestamp1);
        // 允许点击屏幕或物理返回键关闭
        telephoneinterview_selected_endDateDatePicker.setCancelable(true);
        // 不显示时和分
        telephoneinterview_selected_endDateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        telephoneinterview_selected_endDateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        telephoneinterview_selected_endDateDatePicker.setCanShowAnim(false);
    }

    private void enableTimeType(){
        // Resets all three preset buttons to black text with no background and marks the range as
        // custom. The preset branches in onClick set 0, 1 or 2 instead.
        telephoneInterviewTimeType =-1;
        ((TextView)view.findViewById(R.id.telephoneinterview_timetype_year)).setTextColor(Color.parseColor("#000000"));
        ((TextView)view.findViewById(R.id.telephoneinterview_timetype_month)).setTextColor(Color.parseColor("#000000"));
        ((TextView)view.findViewById(R.id.telephoneinterview_timetype_quarter)).setTextColor(Color.parseColor("#000000"));
        view.findViewById(R.id.telephoneinterview_timetype_year).setBackground(null);
        view.findViewById(R.id.telephoneinterview_timetype_month).setBackground(null);
        view.findViewById(R.id.telephoneinterview_timetype_quarter).setBackground(null);
    }

    private void getOpenClassStatistics() {
        webSowType = 2;
        // schoolId comes from the user JSON. If it is missing, getInt throws JSONException,
        // nothing loads and only the stack trace is printed, although webSowType is already 2.
        try {
            // Sends the two date texts, the current telephoneInterviewTimeType and the second
            // property filter.
            wb_loadUrl(openClassStatisticsWebView, TwitterRestClient.groupLeaderTable + "groupLeader_teach_tab3_2?token=" + activity.dataApp.getToken()
                            + "&schoolId=" + user.getInt("schoolId")
                            + "&startDate=" + telephoneinterview_selected_startdate.getText().toString() +  "&endDate="+ telephoneinterview_selected_enddate.getText().toString()
                            + "&timeType=" + telephoneInterviewTimeType
                            + "&property=" + classpropertyValue2
                    , "公开课统计");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //公开课管理
    public void showTheOpenClassManage(View view) {
        ((Button) this.view.findViewById(R.id.btn_openClassStatistics)).setBackground(null);
        ((Button) this.view.findViewById(R.id.btn_openClassManage)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        // Rebuilding the third spinner's adapter below makes its selection callback load the
        // management page. Switching back to statistics does not reload that page.
        this.view.findViewById(R.id.rl_openClassStatistics).setVisibility(View.GONE);
        this.view.findViewById(R.id.rl_openClassManage).setVisibility(View.VISIBLE);

        sp_class_classproperty3 = this.view.findViewById(R.id.sp_class_classproperty3);
        ArrayAdapter sp_adapter3 = new ArrayAdapter(getContext(), R.layout.personal_spinner, spinnerProperties);
        sp_adapter3.setDropDownViewResource(R.layout.spinner_item);
        sp_class_classproperty3.setAdapter(sp_adapter3);
        sp_class_classproperty3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpinnerProperty select = (SpinnerProperty) parent.getSelectedItem();
                classpropertyValue3 = select.getId();
                getOpenClassManage();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void getOpenClassManage() {
        webSowType = 3;
        try {
            // Uses the same endpoint as the statistics request but with a fixed timeType=3, no
            // date range and the third property filter, so it never reads the date texts.
            wb_loadUrl(openClassManageWebView, TwitterRestClient.groupLeaderTable + "groupLeader_teach_tab3_2?token=" + activity.dataApp.getToken()
                            + "&schoolId=" + user.getInt("schoolId")
                            + "&timeType=3"
                            + "&property=" + classpropertyValue3
                    , "公开课管理");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showExamanation() {
        this.view.findViewById(R.id.releaseManagement).setVisibility(View.GONE);
        this.view.findViewById(R.id.scoreAnalysis).setVisibility(View.GONE);
        this.view.findViewById(R.id.openClassStatistics).setVisibility(View.GONE);
        this.view.findViewById(R.id.groupleader_education_ll).setVisibility(View.VISIBLE);

        // Hidden here because the hint case in onClick has text only for codes 1 to 4.
        this.view.findViewById(R.id.img_hint).setVisibility(View.GONE);
        this.view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.schedule_ico6).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView)this.view.findViewById(R.id.schedule_ico6)).setTextColor(Color.parseColor("#ffffff"));
        // Simulates a tap on the administration sub-tab, which only toggles panels. The TCET
        // management page was loaded by its spinner callback, so entering this section neither
        // reloads it nor changes webSowType.
        onClick(this.view.findViewById(R.id.btn_openTTAdministration));

    }
    public void showTheOpenTTAdministration(View view) {
        ((Button) this.view.findViewById(R.id.btn_openTTAdministration)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        ((Button) this.view.findViewById(R.id.btn_openTTStatistics)).setBackground(null);
        // Only swaps the sub-tab image and panel visibility; no page is loaded.
        this.view.findViewById(R.id.rl_openTTAdministration).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.rl_openTTStatistics).setVisibility(View.GONE);
    }

    public void showTheOpenTTStatistics(View view) {
        ((Button) this.view.findViewById(R.id.btn_openTTAdministration)).setBackground(null);
        ((Button) this.view.findViewById(R.id.btn_openTTStatistics)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        this.view.findViewById(R.id.rl_openTTAdministration).setVisibility(View.GONE);
        this.view.findViewById(R.id.rl_openTTStatistics).setVisibility(View.VISIBLE);
        // Each visit rebuilds both pickers and resets the TCET statistics dates to the month
        // defaults. The page reloads only when a picker or the date spinner reports a choice.
        initTTStatisticsStartdateDatePicker(); //开始
        initttStatisticsEnddateDatePicker(); //结束
    }

    private void initTTStatisticsStartdateDatePicker() {
        //开始日期
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        ttStatistics_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false));
        ttStatistics_startdate_DatePicker = new CustomDatePicker(this.getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                ttStatistics_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
                // The reload runs only when both date texts are non-empty after the new start is
                // written.
                if (ttStatistics_startdate.getText().toString() == null || ttStatistics_startdate.getText().toString().trim().equals("")
                        ||ttStatistics_enddate.getText().toString() == null || ttStatistics_enddate.getText().toString().trim().equals("") )
                    return;
                ttStatisticsExamanation();
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        ttStatistics_startdate_DatePicker.setCancelable(true);
        // 不显示时和分
        ttStatistics_startdate_DatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        ttStatistics_startdate_DatePicker.setScrollLoop(true);
        // 不允许滚动动画
        ttStatistics_startdate_DatePicker.setCanShowAnim(false);
    }

    private void initttStatisticsEnddateDatePicker() {
        //结束日期
        long beginTimestamp1 = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp1 = DateFormatUtils.str2Long("3019-12-31", false);
        // Defaults to the date getTimesMonthnight returns; the picker's choice rewrites this text
        // before the reload.
        ttStatistics_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false));
        ttStatistics_enddate_DatePicker = new CustomDatePicker(this.getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                ttStatistics_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
                if (ttStatistics_startdate.getText().toString().trim().equals("") ||ttStatistics_enddate.getText().toString() == null || ttStatistics_startdate.getText().toString().trim().equals("") )
                    return;
                ttStatisticsExamanation();
            }
        }, beginTimestamp1, endTimestamp1);
        // 允许点击屏幕或物理返回键关闭
        ttStatistics_enddate_DatePicker.setCancelable(true);
        // 不显示时和分
        ttStatistics_enddate_DatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        ttStatistics_enddate_DatePicker.setScrollLoop(true);
        // 不允许滚动动画
        ttStatistics_enddate_DatePicker.setCanShowAnim(false);
    }


    private void initExamSpinner(){
        // Ten fixed half-year entries. Each id, of the form year-0 or year-1, is sent as
        // yearWhetherFirst, and ArrayAdapter displays each item's toString. A half-year outside
        // this list needs a new entry here.
        List<ExamItem> userlist = new ArrayList<>();
        userlist.add(new ExamItem("2021-0","2021上半年"));
        userlist.add(new ExamItem("2021-1","2021下半年"));
        userlist.add(new ExamItem("2022-0","2022上半年"));
        userlist.add(new ExamItem("2022-1","2022下半年"));
        userlist.add(new ExamItem("2023-0","2023上半年"));
        userlist.add(new ExamItem("2023-1","2023下半年"));
        userlist.add(new ExamItem("2024-0","2024上半年"));
        userlist.add(new ExamItem("2024-1","2024下半年"));
        userlist.add(new ExamItem("2025-0","2025上半年"));
        userlist.add(new ExamItem("2025-1","2025下半年"));
        ArrayAdapter sp_adapter = new ArrayAdapter(getContext(), R.layout.attstatus_spinner, userlist);
        sp_adapter.setDropDownViewResource(R.layout.spinner_item);
        groupleader_education_exam_sp.setAdapter(sp_adapter);
        groupleader_education_exam_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any selection, including the initial one after setAdapter, reloads the TCET
                // management page.
                examanation();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // A second adapter over the same list keeps the statistics spinner's position separate
        // from the management spinner's.
        ArrayAdapter dateadapter = new ArrayAdapter(getContext(), R.layout.attstatus_spinner, userlist);
        dateadapter.setDropDownViewResource(R.layout.spinner_item);
        ttStatistics_date_spinner.setAdapter(dateadapter);
        ttStatistics_date_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reloads TCET statistics with the current date texts, which get their month
                // defaults only once showTheOpenTTStatistics has run.
                ttStatisticsExamanation();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void examanation() {
        webSowType = 5;
        // Logs the request under the tag TCET h5; the logged URL has no token.
        Log.e("TCET h5",TwitterRestClient.groupLeaderTable + "groupLeader_administration4"
                + "?yearWhetherFirst=" + ((ExamItem) groupleader_education_exam_sp.getSelectedItem()).getId()
                );
        // Calls loadUrl directly rather than wb_loadUrl, so no page title is passed. The query
        // holds the token and the selected ExamItem id, e.g. yearWhetherFirst=2022-1 for the
        // fourth entry.
        groupleader_education_exam_bv.loadUrl(TwitterRestClient.groupLeaderTable + "groupLeader_administration4?token=" + activity.dataApp.getToken()
                + "&yearWhetherFirst=" + ((ExamItem) groupleader_education_exam_sp.getSelectedItem()).getId()
        );
    }

    private void ttStatisticsExamanation() {
        webSowType = 6;
        // Code 6 points share and Excel share at the statistics view. The URL carries both date
        // texts and the id of the statistics spinner's selected entry.
        wb_loadUrl(groupleaderTTStatisticsWebView, TwitterRestClient.groupLeaderTable + "groupLeader_administrationTECTTONGJI4?token=" + activity.dataApp.getToken()
                        + "&startDate=" + ttStatistics_startdate.getText().toString()
                        + "&endDate="+ ttStatistics_enddate.getText().toString()
                        + "&yearWhetherFirst=" + ((ExamItem) ttStatistics_date_spinner.getSelectedItem()).getId(),
                "TCET统计");
    }



    @Override
    public void onClick(View view) {
        // The parameter view is the tapped view and shadows the field; the fragment root is
        // reached through this.view. Code moved into a case must keep that distinction.
        switch (view.getId()) {
            case R.id.gl_teach_tab_btn1:
                showScoreAnalysis(view);
                break;
            case R.id.gl_teach_tab_btn2:
                showOpenClassStatistics(view);
                break;
            // -1 : 为全部筛选  0:为月  1:为季度  2:为年
            case R.id.telephoneinterview_timetype_month:
                // The month preset highlights itself, clears the other two, sets time type 0 and
                // rebuilds both pickers before loading.
                view.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) view).setTextColor(Color.parseColor("#ffffff"));

                ((TextView)this.view.findViewById(R.id.telephoneinterview_timetype_quarter)).setTextColor(Color.parseColor("#000000"));
                ((TextView)this.view.findViewById(R.id.telephoneinterview_timetype_year)).setTextColor(Color.parseColor("#000000"));

                this.view.findViewById(R.id.telephoneinterview_timetype_quarter).setBackground(null);
                this.view.findViewById(R.id.telephoneinterview_timetype_year).setBackground(null);

                telephoneInterviewTimeType =0;//获取月的第一天 - 月底自然天

                // Formatting to a date string and parsing back drops any time of day, so both
                // bounds are plain-date timestamps. For example, a month end late on 2024-03-31
                // becomes the value str2Long gives for 2024-03-31.
                String timesMonthmorning = DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false);
                long firstTime =	DateFormatUtils.str2Long(timesMonthmorning, false);
                String timesMonthnight = DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false);
                long lastTime =	DateFormatUtils.str2Long(timesMonthnight, false);

                // Creating the pickers writes their dates into the two texts that
                // getOpenClassStatistics then reads. No picker callback runs, so the preset type
                // stays in place.
                initTelephoneinterviewStartDatePicker(firstTime,lastTime);
                initTelephoneinterviewEndDatePicker(firstTime,lastTime);
                getOpenClassStatistics();
                break;
            case R.id.telephoneinterview_timetype_quarter:
                telephoneInterviewTimeType =1;
                view.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) view).setTextColor(Color.parseColor("#ffffff"));
                ((TextView)this.view.findViewById(R.id.telephoneinterview_timetype_month)).setTextColor(Color.parseColor("#000000"));
                ((TextView)this.view.findViewById(R.id.telephoneinterview_timetype_year)).setTextColor(Color.parseColor("#000000"));

                this.view.findViewById(R.id.telephoneinterview_timetype_month).setBackground(null);
                this.view.findViewById(R.id.telephoneinterview_timetype_year).setBackground(null);

                // getCurrQuarter returns the first and last dates of the quarter that getQuarter
                // reports, as strings at indexes 0 and 1; both are parsed straight to timestamps.
                String []strings =  DateFormatUtils.getCurrQuarter(DateFormatUtils.getQuarter());

                long firstTime1 =	DateFormatUtils.str2Long(strings[0], false);
                long  lastTime1 =	DateFormatUtils.str2Long(strings[1], false);
                initTelephoneinterviewStartDatePicker(firstTime1,lastTime1);
                initTelephoneinterviewEndDatePicker(firstTime1,lastTime1);

                getOpenClassStatistics();
                break;
            case R.id.telephoneinterview_timetype_year:
                telephoneInterviewTimeType =2;
                view.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) view).setTextColor(Color.parseColor("#ffffff"));
                ((TextView)this.view.findViewById(R.id.telephoneinterview_timetype_month)).setTextColor(Color.parseColor("#000000"));
                ((TextView)this.view.findViewById(R.id.telephoneinterview_timetype_quarter)).setTextColor(Color.parseColor("#000000"));

                this.view.findViewById(R.id.telephoneinterview_timetype_month).setBackground(null);
                this.view.findViewById(R.id.telephoneinterview_timetype_quarter).setBackground(null);

                // Same format-and-parse round trip as the month case, using the current year's
                // first and last days.
                String currYearFirst = DateFormatUtils.long2Str(DateFormatUtils.getCurrYearFirst().getTime(), false);
                long currYearFirstTime =	DateFormatUtils.str2Long(currYearFirst, false);
                String currYearLast = DateFormatUtils.long2Str(DateFormatUtils.getCurrYearLast().getTime(), false);
                long currYearLastTime =	DateFormatUtils.str2Long(currYearLast, false);

                initTelephoneinterviewStartDatePicker(currYearFirstTime,currYearLastTime);
                initTelephoneinterviewEndDatePicker(currYearFirstTime,currYearLastTime);
                getOpenClassStatistics();
                break;

            case R.id.btn_openClassStatistics:
                showTheOpenClassStatistics(view);
                break;
            case R.id.btn_openClassManage:
                showTheOpenClassManage(view);
                break;
            case R.id.share:
                // Share and Excel share act on whichever view webSowType names, not necessarily
                // the section on screen.
                shareImageForType(webSowType);
                break;
            case R.id.shareExcel:
                shareExcelForType(webSowType);
                break;
            case R.id.left_ico6:
                showExamanation();
                break;
            case R.id.btn_openTTAdministration:
                showTheOpenTTAdministration(view);
                break;
            case R.id.btn_openTTStatistics:
                showTheOpenTTStatistics(view);
                break;

            case R.id.scoreAnalysis_selected_startdate:
                // Each date text opens its picker at the text's current date; an empty text opens
                // nothing.
                if (!TextUtils.isEmpty(scoreAnalysis_selected_startdate.getText().toString())){
                    scoreAnalysis_selected_startDateDatePicker.show(scoreAnalysis_selected_startdate.getText().toString());
                }
                break;
            case R.id.scoreAnalysis_selected_enddate:
                if (!TextUtils.isEmpty(scoreAnalysis_selected_enddate.getText().toString())){
                    scoreAnalysis_selected_endDateDatePicker.show(scoreAnalysis_selected_enddate.getText().toString());
                }
                break;

            case  R.id.telephoneinterview_selected_startdate:
                if (!TextUtils.isEmpty(telephoneinterview_selected_startdate.getText().toString())){
                    telephoneinterview_selected_startDateDatePicker.show(telephoneinterview_selected_startdate.getText().toString());
                }
                break;
            case  R.id.telephoneinterview_selected_enddate:
                if (!TextUtils.isEmpty(telephoneinterview_selected_enddate.getText().toString())){
                    telephoneinterview_selected_endDateDatePicker.show(telephoneinterview_selected_enddate.getText().toString());
                }
                break;
            case  R.id.ttStatistics_startdate:
                if (!TextUtils.isEmpty(ttStatistics_startdate.getText().toString())){
                    ttStatistics_startdate_DatePicker.show(ttStatistics_startdate.getText().toString());
                }
                break;
            case  R.id.ttStatistics_enddate:
                if (!TextUtils.isEmpty(ttStatistics_enddate.getText().toString())){
                    ttStatistics_enddate_DatePicker.show(ttStatistics_enddate.getText().toString());
                }
                break;
            case R.id.img_hint:
                // Hint text exists only for codes 1 to 4. With 0, 5 or 6 the content stays empty
                // and no bubble is shown, and each bubble is anchored at the tapped hint icon.
                String content = "";
                if (webSowType == 1) {
                    content = "数据权限：分校内班级所属课组和主管管理的课组为同一课组所有班级\n" +
                            "[应答人次]：收到作业的学生人数\n" +
                            "[答题人次]：完成作业的学生人数\n" +
                            "[累计任务量]：搜索时间内某教师任务发布的数量\n" +
                            "[平均分]：学生总成绩/学生人数\n" +
                            "[完成率]：(作业完成人数/学生人数)*100%\n" +
                            "[达标率]：(成绩大于85分的学生人数/总学生人数)*100%\n" +
                            "[平均用时]：累计用时/学生人数";
                    onBubbleOnClick(activity, view, content);
                } else if (webSowType == 2) {
                    content="数据权限：分校内班级所属课组和主管管理的课组为同一课组所有班级\n" +
                            "[应开]:根据所选日期统计各启用班级的应开还没开的公开课数据\n" +
                            "[实开]：应开班级的家长实到人数占应开班级的全部人数的60%，即出勤率达到60%则为实开。\n" +
                            "[未开]:未到公开课开始的时间\n" +
                            "[出勤未达]：应开班级的家长实到人数/应开班级的全部人数*100%不足60%，即出勤率未达60%则为出勤未达。\n" +
                            "[逾期]:公开课已结束出勤率为0的数据\n" +
                            "[特殊原因]:分校长角色从[逾期班级详情]页中添加了‘特殊说明’的数据\n" +
                            "[按时完成率]:(实开/应开)*100%\n" +
                            "[家长出勤率]:(学生出勤的人数/应出勤人数)*100%\n" +
                            "按照[按时完成率]由低到高排序";
                    onBubbleOnClick(activity, view, content);
                } else if (webSowType == 3) {
                    content="数据权限：分校内班级所属课组和主管管理的课组为同一课组所有班级\n" +
                            "[应开]:启用班级的全部应开还没开的公开课数据\n" +
                            "[实开]：应开班级的家长实到人数占应开班级的全部人数的60%，即出勤率达到60%则为实开。\n" +
                            "[未开]:未到公开课开始的时间\n" +
                            "[出勤未达]：应开班级的家长实到人数/应开班级的全部人数*100%不足60%，即出勤率未达60%则为出勤未达。\n" +
                            "[逾期]:公开课已结束出勤率为0的数据\n" +
                            "[特殊原因]:分校长角色从[逾期班级详情]页中添加了‘特殊说明’的数据\n" +
                            "[按时完成率]:(实开/应开)*100%\n" +
                            "[家长出勤率]:(学生出勤的人数/应出勤人数)*100%\n" +
                            "按照[按时完成率]由低到高排序";
                    onBubbleOnClick(activity, view, content);
                } else if (webSowType == 4) {
                    content = "数据权限：分校内班级所属课组和主管管理的课组为同一课组所有班级双时间查询统计时间段内的相关数据\n" +
                            "[应发任务]：上课日期在搜索时间段内的数量\n" +
                            "[实发任务]：搜索时间段内，实际发布的任务数量，外层统计数据不包含同一上课时间同一班级的重复数据\n" +
                            "[未发任务]：应发任务-实发任务\n" +
                            "[发布率]：（实发任务/应发任务）*100%\n" +
                            "[排名]：按照发布率从低到高排序";
                    onBubbleOnClick(activity, view, content);
                }
                break;
        }
    }

    /**
     * Maps a report code to its view and title. The parameter shadows the field, and codes outside
     * 1 to 6 do nothing.
     */
    private void shareImageForType(int webSowType){
        if (webSowType == 1) {
            showWeChatShare(scoreAnalysisWebView, "成绩统计");
        } else if (webSowType == 2) {
            showWeChatShare(openClassStatisticsWebView, "公开课统计");
        } else if (webSowType == 3) {
            showWeChatShare(openClassManageWebView, "公开课管理");
        } else if (webSowType == 4) {
            showWeChatShare(releaseManagementWebView, "发布管理");
        } else if (webSowType == 5) {
            showWeChatShare(groupleader_education_exam_bv, "TCET管理");
        } else if (webSowType == 6) {
            showWeChatShare(groupleaderTTStatisticsWebView, "TCET统计");
        }
    }

    /**
     * Like shareImageForType, but also passes the view's URL, read at tap time, so it is whatever
     * that view last loaded.
     */
    private void shareExcelForType(int webSowType){
        if (webSowType == 1) {
            showWeChatShareExcel(scoreAnalysisWebView, "成绩统计", "成绩统计", scoreAnalysisWebView.getUrl(), 1);
        } else if (webSowType == 2) {
            showWeChatShareExcel(openClassStatisticsWebView, "公开课统计", "公开课统计", openClassStatisticsWebView.getUrl(), 1);
        } else if (webSowType == 3) {
            showWeChatShareExcel(openClassManageWebView, "公开课管理", "公开课管理", openClassManageWebView.getUrl(), 1);
        } else if (webSowType == 4) {
            showWeChatShareExcel(releaseManagementWebView, "发布管理", "发布管理", releaseManagementWebView.getUrl(), 1);
        } else if (webSowType == 5) {
            showWeChatShareExcel(groupleader_education_exam_bv, "TCET管理", "TCET管理", groupleader_education_exam_bv.getUrl(), 1);
        } else if (webSowType == 6) {
            showWeChatShareExcel(groupleaderTTStatisticsWebView, "TCET统计", "TCET统计", groupleaderTTStatisticsWebView.getUrl(), 1);
        }
    }

    private void getReleaseManagement() {
        // Code 4 makes the release view the share and hint target. A JSONException on schoolId
        // skips the load after the code is already set.
        webSowType = 4;
        try {
            wb_loadUrl(releaseManagementWebView, TwitterRestClient.groupLeaderTable + "groupLeader_index_tab1?token=" + activity.dataApp.getToken()
                            + "&schoolId=" + user.getInt("schoolId")
                            + "&date=" + release_selected_date.getText().toString()
                    , "发布管理");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public PopupWindow showTipPopupWindow(View anchorView, View.OnClickListener clickListener) {
        // 加载弹出菜单的布局文件
        View vPopupWindow = LayoutInflater.from(anchorView.getContext()).inflate(R.layout.popuw_content_top_arrow_layout, null, false);
        // The layout is not attached yet, so it is measured with UNSPECIFIED specs to get its
        // natural size, and the popup is created at exactly that size.
        vPopupWindow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final PopupWindow popupWindow = new PopupWindow(vPopupWindow, (int)vPopupWindow.getMeasuredWidth(), (int) vPopupWindow.getMeasuredHeight() , false);
        // A tap on the content dismisses the popup first, then passes the same view to the
        // caller's listener.
        vPopupWindow.setOnClickListener(v -> {
            popupWindow.dismiss();
            clickListener.onClick(v);
        });
        // The listener removes itself on its first layout pass and does nothing else.
        vPopupWindow.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                vPopupWindow.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        // A background drawable together with setOutsideTouchable lets a touch outside dismiss the
        // popup. With focusable false, the popup does not take key focus.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        // Returning false lets every touch continue to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch ( View v, MotionEvent event ) {
                return false;
            }
        });
        // NO_GRAVITY places the popup at x 0 and at a y equal to its measured height plus 120
        // pixels in window coordinates; the anchor supplies only the window, not the position.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, vPopupWindow.getMeasuredHeight()+120);
        // Returned so the caller can dismiss it later.
        return popupWindow;
    }



}
