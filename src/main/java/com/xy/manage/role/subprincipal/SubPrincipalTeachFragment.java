/*
 * Shows a school's teaching reports inside embedded browser views, one panel per top tab: scores,
 * open classes (statistics and management), teaching progress, release management, and a TCET
 * panel with management and statistics sub-tabs. onCreateView binds the views, routes every click
 * to onClick and opens the score tab. Each show method switches panel visibility and tab colours,
 * then rebuilds that panel's date pickers or class-property spinner. The picker or spinner
 * callbacks call a get method, which builds a query address from the token, the user's schoolId
 * and the on-screen filters, loads it, and records webSowType for the share, export and hint
 * handlers. The user JSON, the root view, the spinner lists and the loading and sharing helpers
 * come from ParentFragment, and an EventBus tab-change event can open the open-class panel from
 * outside.
 */
package com.xy.manage.role.subprincipal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
 * Implements View.OnClickListener itself, so a single onClick switch handles the tabs, sub-tabs,
 * date fields, period buttons, share, export and hint. The show methods also call onClick directly
 * to reuse a branch, so every branch must work when the view passed in did not come from a real
 * tap.
 */
public class SubPrincipalTeachFragment extends ParentFragment implements View.OnClickListener {

    private PopupWindow mCurPopupWindow;

    /**
     * Start and end date pickers for each panel. Each one is recreated, and its date field reset,
     * whenever its panel or period is set up. onClick shows it seeded with the text of its field,
     * so a picker's field must be set before it is shown.
     */
    private CustomDatePicker release_selected_dateDatePicker;
    private CustomDatePicker scoreAnalysis_selected_startDateDatePicker;
    private CustomDatePicker scoreAnalysis_selected_endDateDatePicker;
    private CustomDatePicker telephoneinterview_selected_startDateDatePicker;
    private CustomDatePicker telephoneinterview_selected_endDateDatePicker;
    /**
     * Header labels filled from the user JSON in onResume: userName shows the englishName key and
     * cityName shows the userName key, exactly as the code reads them.
     */
    private TextView userName,cityName;
    private CircleImageView head;
    private boolean isFirst = true;
    /**
     * Seven report views, one for each panel or sub-tab. initWebview gives each its own clients
     * and script bridge, and webSowType selects which of them the share and export actions use.
     */
    private BrowserView releaseManagementWebView,scoreAnalysisWebView,openClassStatisticsWebView,
            teachingProgressWebView,openClassManageWebView,groupleader_education_exam_bv,groupleaderTTStatisticsWebView;

    /**
     * Class-property filters sent as the property parameter: 1 for scores, 2 for open-class
     * statistics, 3 for teaching progress and 4 for open-class management. Each stays -1 until its
     * spinner reports a selection, and a value is kept across visits only until that panel's
     * spinner is rebuilt and selects its first item again.
     */
    private int classpropertyValue1 = -1;
    private int classpropertyValue2 = -1;
    private int classpropertyValue3 = -1;
    private int classpropertyValue4 = -1;
    /**
     * Host activity, cast in onCreateView; its dataApp supplies the token and the user JSON that
     * every request address is built from.
     */
    public MainActivity activity;

    private TextView scoreAnalysis_selected_startdate;
    private TextView scoreAnalysis_selected_enddate;
    /**
     * Starts at 0, which matches no branch in the share, export or hint handlers until a get
     * method has run and set a report type.
     */
    private int webSowType;

    /**
     * Container of the TCET panel; the show methods toggle its visibility by looking up the id
     * rather than through this field.
     */
    private LinearLayout groupleader_education_ll;
    private Spinner groupleader_education_exam_sp;

    private TextView telephoneinterview_selected_startdate;
    private TextView telephoneinterview_selected_enddate;
    /**
     * Period sent as timeType to the open-class statistics report: 0 month, 1 quarter and 2 year,
     * set by the period buttons in onClick. enableTimeType sets it to -1 once a date is picked by
     * hand, and then only the two dates define the range.
     */
    private int telephoneInterviewTimeType = 0;

    private TextView ttStatistics_startdate;
    private TextView ttStatistics_enddate;
    private CustomDatePicker ttStatistics_startdate_DatePicker;
    private CustomDatePicker ttStatistics_enddate_DatePicker;
    /**
     * Half-year selector for the TCET statistics report; the id of its selected ExamItem is sent
     * as yearWhetherFirst.
     */
    private Spinner ttStatistics_date_spinner;

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible, while unregistration waits for
        // onDestroy. The isRegistered check on the default bus keeps a later start from
        // registering the same subscriber a second time.
        if (!EventBus.getDefault().isRegistered(this))
            EventBusManager.register(this);//注册eventbus
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onStart, so the subscriber keeps receiving tab events
        // while stopped but still attached.
        EventBusManager.unregister(this);//解注册
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-reads the user from dataApp on every resume, so the header follows any change to the
        // stored user. A missing key makes getString throw JSONException, which is printed; the
        // labels set before that key keep their new text and the rest keep their old text.
        try{
            isFirst = true;
            user = activity.dataApp.getUser_2();
            userName.setText(user.getString("englishName"));
            cityName.setText(user.getString("userName"));
            // The avatar is requested only when headUrl holds non-blank text; otherwise the head
            // view keeps whatever image it already had. options is the display configuration
            // inherited from ParentFragment.
            if(user.getString("headUrl")!=null && !user.getString("headUrl").trim().equals("")){
                ImageLoader.getInstance().displayImage(user.getString("headUrl"), head,options,null);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so the handler can switch panels and
     * touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeTabEvent(ChangeTabEvent changeTabEvent) {
        // Only an event with page id 2 and type 0 opens the open-class panel; every other
        // combination is ignored by this fragment.
        if(changeTabEvent.getPageId() == 2 && changeTabEvent.getType() == 0){
            showOpenClassStatistics(null);
        }
    }
    int itemHeight;
    private WindowManager windowManager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view goes into the inherited view field. Every lookup in this class goes
        // through it, so nothing that finds views may run before this line.
        view = inflater.inflate(R.layout.subprincipal_teach, container, false);
        activity = (MainActivity)getActivity();
        user = activity.dataApp.getUser_2();
        userName = view.findViewById(R.id.userName);
        cityName = view.findViewById(R.id.cityName);
        head = view.findViewById(R.id.head);
        // applyDimension multiplies by the display density; for example, at density 2.0 the 30 dp
        // become 60.0f, which the cast turns into 60 px.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,getResources().getDisplayMetrics());
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Order matters here. initView binds the date fields and spinners that initExamSpinner and
        // initOnClick dereference, and showScoreAnalysis needs those fields and the web views, so
        // the score tab can open only after all three have run.
        initView();
        initExamSpinner();
        initOnClick();
        // The score panel is the default. Its report loads when the class-property spinner makes
        // its first selection after layout, not from this call directly.
        showScoreAnalysis(view.findViewById(R.id.gl_teach_tab_btn1));
        return view;
    }

    /**
     * Routes every tab button, sub-tab button, date field, period button, share, export and hint
     * view to onClick; the date-field and TCET fields must already be bound by initView.
     */
    private void initOnClick(){
        view.findViewById(R.id.gl_teach_tab_btn1).setOnClickListener(this);
        view.findViewById(R.id.gl_teach_tab_btn2).setOnClickListener(this);
        view.findViewById(R.id.gl_teach_tab_btn3).setOnClickListener(this);
        view.findViewById(R.id.gl_teach_tab_btn4).setOnClickListener(this);
        view.findViewById(R.id.left_ico6).setOnClickListener(this);
        view.findViewById(R.id.shareExcel).setOnClickListener(this);
        view.findViewById(R.id.share).setOnClickListener(this);
        view.findViewById(R.id.img_hint).setOnClickListener(this);

        view.findViewById(R.id.btn_openClassStatistics).setOnClickListener(this);
        view.findViewById(R.id.btn_openClassManage).setOnClickListener(this);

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
     * Binds the web views first, then the date fields and spinners that the pickers,
     * initExamSpinner and initOnClick depend on.
     */
    private void initView(){
        initWebview();


        scoreAnalysis_selected_startdate = view.findViewById(R.id.scoreAnalysis_selected_startdate);
        scoreAnalysis_selected_enddate = view.findViewById(R.id.scoreAnalysis_selected_enddate);


        groupleader_education_ll = view.findViewById(R.id.groupleader_education_ll);
        groupleader_education_exam_sp = view.findViewById(R.id.groupleader_education_exam_sp);

        telephoneinterview_selected_startdate = view.findViewById(R.id.telephoneinterview_selected_startdate);
        telephoneinterview_selected_enddate = view.findViewById(R.id.telephoneinterview_selected_enddate);

        ttStatistics_startdate = view.findViewById(R.id.ttStatistics_startdate);
        ttStatistics_enddate = view.findViewById(R.id.ttStatistics_enddate);
        ttStatistics_date_spinner = view.findViewById(R.id.ttStatistics_date_spinner);
    }

    /**
     * Gives each report view its own chrome client bound to that view, a view client, and a
     * JsInterface bound to that view under the script name teacherindex. Pages in every panel
     * therefore call the same bridge name, but each reaches the view it runs in.
     */
    private void initWebview(){
        releaseManagementWebView= view.findViewById(R.id.releaseManagementWebView);
        releaseManagementWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(releaseManagementWebView));
        releaseManagementWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        releaseManagementWebView.addJavascriptInterface(new JsInterface(releaseManagementWebView),"teacherindex");

        scoreAnalysisWebView= view.findViewById(R.id.achievementsOverviewWebView);
        scoreAnalysisWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(scoreAnalysisWebView));
        scoreAnalysisWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        scoreAnalysisWebView.addJavascriptInterface(new JsInterface(scoreAnalysisWebView),"teacherindex");

        openClassStatisticsWebView= view.findViewById(R.id.openClassStatisticsWebView);
        openClassStatisticsWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(openClassStatisticsWebView));
        openClassStatisticsWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        openClassStatisticsWebView.addJavascriptInterface(new JsInterface(openClassStatisticsWebView),"teacherindex");

        openClassManageWebView= view.findViewById(R.id.openClassManageWebView);
        openClassManageWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(openClassManageWebView));
        openClassManageWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        openClassManageWebView.addJavascriptInterface(new JsInterface(openClassManageWebView),"teacherindex");

        teachingProgressWebView= view.findViewById(R.id.teachingProgressWebView);
        teachingProgressWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(teachingProgressWebView));
        teachingProgressWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        teachingProgressWebView.addJavascriptInterface(new JsInterface(teachingProgressWebView),"teacherindex");

        groupleader_education_exam_bv= view.findViewById(R.id.groupleader_education_exam_bv);
        groupleader_education_exam_bv.setBrowserChromeClient(new BrowserView.BrowserChromeClient(groupleader_education_exam_bv));
        groupleader_education_exam_bv.setBrowserViewClient(new BrowserView.BrowserViewClient());
        groupleader_education_exam_bv.addJavascriptInterface(new JsInterface(groupleader_education_exam_bv),"teacherindex");

        groupleaderTTStatisticsWebView= view.findViewById(R.id.groupleaderTTStatisticsWebView);
        groupleaderTTStatisticsWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(groupleaderTTStatisticsWebView));
        groupleaderTTStatisticsWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        groupleaderTTStatisticsWebView.addJavascriptInterface(new JsInterface(groupleaderTTStatisticsWebView),"teacherindex");

    }

    /**
     * Shows the release panel, hides the other four panels and the hint icon, and marks ico4 and
     * ico6 as active, the same pair that showExamanation marks. It then loads today's release
     * report directly, since this panel has no spinner to trigger the load.
     */
    public void showReleaseManagement(View view) {
        this.view.findViewById(R.id.releaseManagement).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.scoreAnalysis).setVisibility(View.GONE);
        this.view.findViewById(R.id.openClassStatistics).setVisibility(View.GONE);
        this.view.findViewById(R.id.teachingProgress).setVisibility(View.GONE);
        this.view.findViewById(R.id.groupleader_education_ll).setVisibility(View.GONE);
        this.view.findViewById(R.id.img_hint).setVisibility(View.GONE);

        // A transparent background with grey text marks an inactive tab; #00b3f0 with white text
        // marks the active one. Every show method sets all five tab labels, so switching in any
        // order leaves a consistent look.
        this.view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView)this.view.findViewById(R.id.ico4)).setTextColor(Color.parseColor("#ffffff"));
        this.view.findViewById(R.id.ico6).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView)this.view.findViewById(R.id.ico6)).setTextColor(Color.parseColor("#ffffff"));

        initReleaseDatePicker();
        getReleaseManagement();

    }


    /**
     * Each visit resets the date range to the current month, recreates both pickers and builds a
     * new spinner adapter, so earlier choices on this panel are discarded. The report itself loads
     * from the spinner's selection callback, not from this method.
     */
    public void showScoreAnalysis(View view) {

        this.view.findViewById(R.id.releaseManagement).setVisibility(View.GONE);
        this.view.findViewById(R.id.scoreAnalysis).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.openClassStatistics).setVisibility(View.GONE);
        this.view.findViewById(R.id.teachingProgress).setVisibility(View.GONE);
        this.view.findViewById(R.id.groupleader_education_ll).setVisibility(View.GONE);
        this.view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView)this.view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#ffffff"));
        this.view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico4)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico6).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico6)).setTextColor(Color.parseColor("#818181"));
        // These bounds limit how far the picker wheels can scroll; the start and end pickers use
        // the same bounds.
        long earliestTime = DateFormatUtils.str2Long("1999-01-01",false);
        long afterTime = DateFormatUtils.str2Long("3019-12-31",false);
        // The start field opens on the date getTimesMonthmorning returns and the end field on
        // getTimesMonthnight, both formatted without a time.
        scoreAnalysis_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(),false));
        // On a pick, the start field is updated and the report reloads only when both fields hold
        // non-blank text. No check orders the two dates, so the report receives whatever the
        // fields show, even a start after the end.
        scoreAnalysis_selected_startDateDatePicker = new CustomDatePicker(getContext(), (timestamp) -> {
            scoreAnalysis_selected_startdate.setText(DateFormatUtils.long2Str(timestamp,false));
            if(scoreAnalysis_selected_startdate.getText().toString() != null && !scoreAnalysis_selected_startdate.getText().toString().trim().equals("") && scoreAnalysis_selected_enddate.getText().toString() != null && !scoreAnalysis_selected_enddate.getText().toString().trim().equals("")){
                getScoreAnalysis();
            }
        }, earliestTime, afterTime);
        // 允许点击屏幕或物理返回键关闭
        scoreAnalysis_selected_startDateDatePicker.setCancelable(true);
        // 不显示时和分
        scoreAnalysis_selected_startDateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        scoreAnalysis_selected_startDateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        scoreAnalysis_selected_startDateDatePicker.setCanShowAnim(false);

        long earliestTime2 = DateFormatUtils.str2Long("1999-01-01",false);
        long afterTime2 = DateFormatUtils.str2Long("3019-12-31",false);
        scoreAnalysis_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(),false));
        // The end pick follows the same rule as the start pick: update the end field, then reload
        // only if the date fields are non-blank.
        scoreAnalysis_selected_endDateDatePicker = new CustomDatePicker(getContext(), (timestamp) -> {
            scoreAnalysis_selected_enddate.setText(DateFormatUtils.long2Str(timestamp,false));
            if(! scoreAnalysis_selected_startdate.getText().toString().trim().equals("") && scoreAnalysis_selected_enddate.getText().toString() != null && !scoreAnalysis_selected_startdate.getText().toString().trim().equals("")){
                getScoreAnalysis();
            }
        }, earliestTime2, afterTime2);
        // 允许点击屏幕或物理返回键关闭
        scoreAnalysis_selected_endDateDatePicker.setCancelable(true);
        // 不显示时和分
        scoreAnalysis_selected_endDateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        scoreAnalysis_selected_endDateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        scoreAnalysis_selected_endDateDatePicker.setCanShowAnim(false);


        // A fresh adapter over the inherited spinnerProperties list. Setting it makes the spinner
        // select position 0, and the resulting onItemSelected after layout performs the first load
        // with that item's id.
        Spinner sp_class_classproperty1 = this.view.findViewById(R.id.sp_class_classproperty1);
        ArrayAdapter<SpinnerProperty> arrayAdapter1 = new ArrayAdapter<SpinnerProperty>(getContext(),  R.layout.personal_spinner, spinnerProperties);
        arrayAdapter1.setDropDownViewResource(R.layout.spinner_item);
        sp_class_classproperty1.setAdapter(arrayAdapter1);
        sp_class_classproperty1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Stores the chosen property id before reloading, because getScoreAnalysis reads
                // the filter from this field rather than from a parameter.
                classpropertyValue1 = ((SpinnerProperty)parent.getSelectedItem()).getId();
                getScoreAnalysis();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void getScoreAnalysis(){
        // webSowType records which report is on screen. Share, Excel export and the hint bubble
        // all branch on it: 4 score, 5 open class statistics, 6 open class management, 7 teaching
        // progress, 8 release management, 9 TCET management, 10 TCET statistics.
        webSowType = 4;
        try{
            // Query parameters come straight from the screen: the dates are the fields' text, and
            // property is the last spinner id, or -1 before any selection. A missing schoolId key
            // throws JSONException, and then nothing is loaded.
            String url =TwitterRestClient.submasterTable+"submaster_report_tab2_1_2_new?token="+activity.dataApp.getToken()+"&schoolId="+user.getInt("schoolId")+
                    "&startDate="+scoreAnalysis_selected_startdate.getText().toString()+"&endDate="+scoreAnalysis_selected_enddate.getText().toString()+"&property="+classpropertyValue1;
            wb_loadUrl(scoreAnalysisWebView,url,"成绩统计");
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Uses spinnerProperties2, a different list from the other panels. Like the score panel, it
     * loads only through the spinner callback, and no dates are involved.
     */
    public void showTeachingProgress(View view) {
        this.view.findViewById(R.id.releaseManagement).setVisibility(View.GONE);
        this.view.findViewById(R.id.scoreAnalysis).setVisibility(View.GONE);
        this.view.findViewById(R.id.openClassStatistics).setVisibility(View.GONE);
        this.view.findViewById(R.id.teachingProgress).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.groupleader_education_ll).setVisibility(View.GONE);
        this.view.findViewById(R.id.img_hint).setVisibility(View.GONE);

        this.view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView)this.view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#ffffff"));
        this.view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico4)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico6).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico6)).setTextColor(Color.parseColor("#818181"));

        Spinner sp_class_classproperty3 = this.view.findViewById(R.id.sp_class_classproperty3);
        ArrayAdapter<SpinnerProperty> arrayAdapter3 = new ArrayAdapter<SpinnerProperty>(getContext(),  R.layout.personal_spinner, spinnerProperties2);
        arrayAdapter3.setDropDownViewResource(R.layout.spinner_item);
        sp_class_classproperty3.setAdapter(arrayAdapter3);
        sp_class_classproperty3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                classpropertyValue3 = ((SpinnerProperty)parent.getSelectedItem()).getId();
                getTeachingProgress();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void  getTeachingProgress(){
        webSowType = 7;
        try{
            // Only schoolId and the property id select the data; the address carries no date
            // range.
            String url =TwitterRestClient.submasterTable+"submaster_teach_tab2_2_tab1?token="+activity.dataApp.getToken()+"&schoolId="+user.getInt("schoolId")+"&property="+classpropertyValue3;
            wb_loadUrl(teachingProgressWebView,url,"教学进度");

        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Reached from left_ico6. After switching panels it calls onClick with the management sub-tab
     * button, so opening this panel always starts on TCET management and loads it through the same
     * branch a tap would use.
     */
    public void showExamanation(View view){
        this.view.findViewById(R.id.releaseManagement).setVisibility(View.GONE);
        this.view.findViewById(R.id.scoreAnalysis).setVisibility(View.GONE);
        this.view.findViewById(R.id.openClassStatistics).setVisibility(View.GONE);
        this.view.findViewById(R.id.teachingProgress).setVisibility(View.GONE);
        this.view.findViewById(R.id.groupleader_education_ll).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.img_hint).setVisibility(View.GONE);

        this.view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView)this.view.findViewById(R.id.ico4)).setTextColor(Color.parseColor("#ffffff"));
        this.view.findViewById(R.id.ico6).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView)this.view.findViewById(R.id.ico6)).setTextColor(Color.parseColor("#ffffff"));

        onClick(this.view.findViewById(R.id.btn_openTTAdministration));
    }

    /**
     * Moves the tab-label image onto the management button, shows its area and loads the report
     * for the half-year currently selected in the management spinner.
     */
    public void showTheOpenTTAdministration(View view){
        ((Button)this.view.findViewById(R.id.btn_openTTAdministration)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        ((Button)this.view.findViewById(R.id.btn_openTTStatistics)).setBackground(null);
        this.view.findViewById(R.id.rl_openTTAdministration).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.rl_openTTStatistics).setVisibility(View.GONE);
        examanation();
    }

    /**
     * Each switch to statistics resets both date fields to the current month by rebuilding their
     * pickers, then loads with those dates and the selected half-year.
     */
    public void showTheOpenTTStatistics(View view){
        ((Button)this.view.findViewById(R.id.btn_openTTAdministration)).setBackground(null);
        ((Button)this.view.findViewById(R.id.btn_openTTStatistics)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        this.view.findViewById(R.id.rl_openTTAdministration).setVisibility(View.GONE);
        this.view.findViewById(R.id.rl_openTTStatistics).setVisibility(View.VISIBLE);

        initTTStatisticsStartdateDatePicker();
        initttStatisticsEnddateDatePicker();
        ttStatisticsExamanation();
    }

    /**
     * Sets the start field to the date getTimesMonthmorning returns and recreates its picker. A
     * pick updates the field and reloads when both date fields are non-blank.
     */
    private void initTTStatisticsStartdateDatePicker(){
        long earliestTime = DateFormatUtils.str2Long("1999-01-01",false);
        long afterTime = DateFormatUtils.str2Long("3019-12-31",false);
        ttStatistics_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(),false));
        ttStatistics_startdate_DatePicker = new CustomDatePicker(getContext(), (timestamp) -> {
            ttStatistics_startdate.setText(DateFormatUtils.long2Str(timestamp,false));
            if(ttStatistics_startdate.getText().toString() != null && !ttStatistics_startdate.getText().toString().trim().equals("") && ttStatistics_enddate.getText().toString() != null && !ttStatistics_enddate.getText().toString().trim().equals("")){
                ttStatisticsExamanation();
            }
        }, earliestTime, afterTime);
        // 允许点击屏幕或物理返回键关闭
        ttStatistics_startdate_DatePicker.setCancelable(true);
        // 不显示时和分
        ttStatistics_startdate_DatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        ttStatistics_startdate_DatePicker.setScrollLoop(true);
        // 不允许滚动动画
        ttStatistics_startdate_DatePicker.setCanShowAnim(false);
    }

    /**
     * Sets the end field to the date getTimesMonthnight returns and recreates its picker; a pick
     * updates the field and reloads the statistics report.
     */
    private void initttStatisticsEnddateDatePicker(){
        long earliestTime = DateFormatUtils.str2Long("1999-01-01",false);
        long afterTime = DateFormatUtils.str2Long("3019-12-31",false);
        ttStatistics_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(),false));
        ttStatistics_enddate_DatePicker = new CustomDatePicker(getContext(), (timestamp) -> {
            ttStatistics_enddate.setText(DateFormatUtils.long2Str(timestamp,false));
            if(! ttStatistics_startdate.getText().toString().trim().equals("") && ttStatistics_enddate.getText().toString() != null && !ttStatistics_startdate.getText().toString().trim().equals("")){
                ttStatisticsExamanation();
            }
        }, earliestTime, afterTime);
        // 允许点击屏幕或物理返回键关闭
        ttStatistics_enddate_DatePicker.setCancelable(true);
        // 不显示时和分
        ttStatistics_enddate_DatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        ttStatistics_enddate_DatePicker.setScrollLoop(true);
        // 不允许滚动动画
        ttStatistics_enddate_DatePicker.setCanShowAnim(false);
    }

    /**
     * Builds the property spinner, selects the statistics sub-tab, then presses the month button
     * through onClick. That branch resets the range to this month, sets timeType to 0 and loads.
     * The spinner's own first selection comes later, after layout, and loads again with its
     * property id.
     */
    public void showOpenClassStatistics(View view) {
        this.view.findViewById(R.id.releaseManagement).setVisibility(View.GONE);
        this.view.findViewById(R.id.scoreAnalysis).setVisibility(View.GONE);
        this.view.findViewById(R.id.openClassStatistics).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.teachingProgress).setVisibility(View.GONE);
        this.view.findViewById(R.id.groupleader_education_ll).setVisibility(View.GONE);
        this.view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);

        this.view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView)this.view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#ffffff"));
        this.view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico4)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico6).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico6)).setTextColor(Color.parseColor("#818181"));

        Spinner sp_class_classproperty2 = this.view.findViewById(R.id.sp_class_classproperty2);
        ArrayAdapter<SpinnerProperty> arrayAdapter2 = new ArrayAdapter<SpinnerProperty>(getContext(),  R.layout.personal_spinner, spinnerProperties);
        arrayAdapter2.setDropDownViewResource(R.layout.spinner_item);
        sp_class_classproperty2.setAdapter(arrayAdapter2);
        sp_class_classproperty2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                classpropertyValue2 = ((SpinnerProperty)parent.getSelectedItem()).getId();
                getOpenClassStatistics();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Only toggles the sub-tab display; the load comes from the month branch on the next line.
        showTheOpenClassStatistics(this.view.findViewById(R.id.btn_openClassStatistics));
        onClick(this.view.findViewById(R.id.telephoneinterview_timetype_month));

    }

    /**
     * Changes the sub-tab display only. Returning here from management does not reload, so the
     * statistics view keeps the page it last showed.
     */
    public void showTheOpenClassStatistics(View view){
        ((Button)this.view.findViewById(R.id.btn_openClassStatistics)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        ((Button)this.view.findViewById(R.id.btn_openClassManage)).setBackground(null);
        this.view.findViewById(R.id.rl_openClassStatistics).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.rl_openClassManage).setVisibility(View.GONE);
    }

    /**
     * Sets the start field from timestampStart and recreates its picker. A hand pick keeps both
     * fields in one month: if the picked month differs from the end field's month, the end field
     * is reset from getSupportEndDayofMonth for the picked year and month.
     */
    private void initTelephoneinterviewStartDatePicker(long timestampStart,long timestampEnd){
        long earliestTime = DateFormatUtils.str2Long("1999-01-01",false);
        long afterTime = DateFormatUtils.str2Long("3019-12-31",false);
        telephoneinterview_selected_startdate.setText(DateFormatUtils.long2Str(timestampStart,false));
        telephoneinterview_selected_startDateDatePicker = new CustomDatePicker(getContext(), (timestamp) -> {
            telephoneinterview_selected_startdate.setText(DateFormatUtils.long2Str(timestamp,false));

            // The text is split on '-', and parts 0 and 1 are read as year and month. Example:
            // picking the 15th of March while the end field shows a February day gives month parts
            // 03 and 02. They differ, so getSupportEndDayofMonth(year, 3) sets the end. Only the
            // month text is compared, so the same month of another year counts as equal.
            String[] startdate = DateFormatUtils.long2Str(timestamp,false).split("-");
            String[] enddate = telephoneinterview_selected_enddate.getText().toString().split("-");
            if(!startdate[1].equals(enddate[1])){
                telephoneinterview_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getSupportEndDayofMonth(Integer.parseInt(startdate[0]),Integer.parseInt(startdate[1])).getTime(),false));
            }

            // A manual pick leaves the preset periods: timeType becomes -1 and no period button
            // stays highlighted.
            enableTimeType();
            if(telephoneinterview_selected_startdate.getText().toString() != null && !telephoneinterview_selected_startdate.getText().toString().trim().equals("") && telephoneinterview_selected_enddate.getText().toString() != null && !telephoneinterview_selected_enddate.getText().toString().trim().equals("")){
                getOpenClassStatistics();
            }
        }, earliestTime, afterTime);
        // 允许点击屏幕或物理返回键关闭
        telephoneinterview_selected_startDateDatePicker.setCancelable(true);
        // 不显示时和分
        telephoneinterview_selected_startDateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        telephoneinterview_selected_startDateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        telephoneinterview_selected_startDateDatePicker.setCanShowAnim(false);
    }

    /**
     * Mirrors the start picker: it sets the end field from timestampEnd, and an end pick in a
     * different month resets the start field from getSupportBeginDayofMonth for the end's year and
     * month.
     */
    private void initTelephoneinterviewEndDatePicker(long timestampStart,long timestampEnd){
        long earliestTime = DateFormatUtils.str2Long("1999-01-01",false);
        long afterTime = DateFormatUtils.str2Long("3019-12-31",false);
        telephoneinterview_selected_enddate.setText(DateFormatUtils.long2Str(timestampEnd,false));
        telephoneinterview_selected_endDateDatePicker = new CustomDatePicker(getContext(), (timestamp) -> {
            telephoneinterview_selected_enddate.setText(DateFormatUtils.long2Str(timestamp,false));
            // Here enableTimeType runs before the month check, unlike in the start picker; both
            // orders reach the same state before the reload.
            enableTimeType();
            // Despite the names, startdate holds the parts of the picked end date, and enddate
            // holds the parts of the start field's text.
            String[] startdate = DateFormatUtils.long2Str(timestamp,false).split("-");
            String[] enddate = telephoneinterview_selected_startdate.getText().toString().split("-");
            if(!startdate[1].equals(enddate[1])){
                telephoneinterview_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getSupportBeginDayofMonth(Integer.parseInt(startdate[0]),Integer.parseInt(startdate[1])).getTime(),false));
            }
            if(! telephoneinterview_selected_startdate.getText().toString().trim().equals("") && telephoneinterview_selected_enddate.getText().toString() != null && !telephoneinterview_selected_enddate.getText().toString().trim().equals("")){
                getOpenClassStatistics();
            }
        }, earliestTime, afterTime);
        // 允许点击屏幕或物理返回键关闭
        telephoneinterview_selected_endDateDatePicker.setCancelable(true);
        // 不显示时和分
        telephoneinterview_selected_endDateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        telephoneinterview_selected_endDateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        telephoneinterview_selected_endDateDatePicker.setCanShowAnim(false);
    }

    /**
     * Marks the range as custom. It sets timeType to -1 and returns all three period buttons to
     * black text with no background, so no preset appears selected.
     */
    private void enableTimeType(){
        telephoneInterviewTimeType = -1;
        ((TextView)view.findViewById(R.id.telephoneinterview_timetype_year)).setTextColor(Color.BLACK);
        ((TextView)view.findViewById(R.id.telephoneinterview_timetype_month)).setTextColor(Color.BLACK);
        ((TextView)view.findViewById(R.id.telephoneinterview_timetype_quarter)).setTextColor(Color.BLACK);
        view.findViewById(R.id.telephoneinterview_timetype_year).setBackground(null);
        view.findViewById(R.id.telephoneinterview_timetype_month).setBackground(null);
        view.findViewById(R.id.telephoneinterview_timetype_quarter).setBackground(null);
    }

    private void  getOpenClassStatistics(){
        webSowType = 5;
        try{
            // Sends the on-screen range together with timeType and classpropertyValue2. With a
            // preset period the dates equal that period's bounds; after a manual pick timeType is
            // -1 and the dates alone define the range.
            String url =TwitterRestClient.submasterTable+"submaster_teach_tab2_1_1?token="+activity.dataApp.getToken()+"&schoolId="+user.getInt("schoolId")+"&startDate="+telephoneinterview_selected_startdate.getText().toString()+"&endDate="+telephoneinterview_selected_enddate.getText().toString()+"&timeType="+telephoneInterviewTimeType+"&property="+classpropertyValue2;
            wb_loadUrl(openClassStatisticsWebView,url,"公开课统计");
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the management area and rebuilds its spinner. The report loads through the spinner's
     * first selection, so each switch resets the property to the first item in the list.
     */
    public void showTheOpenClassManage(View view){
        ((Button)this.view.findViewById(R.id.btn_openClassStatistics)).setBackground(null);
        ((Button)this.view.findViewById(R.id.btn_openClassManage)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        this.view.findViewById(R.id.rl_openClassStatistics).setVisibility(View.GONE);
        this.view.findViewById(R.id.rl_openClassManage).setVisibility(View.VISIBLE);

        Spinner sp_class_classproperty4 = this.view.findViewById(R.id.sp_class_classproperty4);
        ArrayAdapter<SpinnerProperty> arrayAdapter4 = new ArrayAdapter<SpinnerProperty>(getContext(),  R.layout.personal_spinner, spinnerProperties);
        arrayAdapter4.setDropDownViewResource(R.layout.spinner_item);
        sp_class_classproperty4.setAdapter(arrayAdapter4);
        sp_class_classproperty4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                classpropertyValue4 = ((SpinnerProperty)parent.getSelectedItem()).getId();
                getOpenClassManage();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void getOpenClassManage(){
        webSowType = 6;
        try{
            // Uses the same endpoint as the statistics report, but with timeType fixed at 3 and no
            // start or end date sent.
            String url =TwitterRestClient.submasterTable+"submaster_teach_tab2_1_1?token="+activity.dataApp.getToken()+"&schoolId="+user.getInt("schoolId")+"&timeType=3&property="+classpropertyValue4;
            wb_loadUrl(openClassManageWebView,url,"公开课管理");
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Both TCET spinners share one fixed list of half-year items. Each id is a year joined by '-'
     * to 0 or 1, and its label names the first or second half of that year. The id is sent as
     * yearWhetherFirst, so the reports can be requested only for the years listed here.
     */
    private void initExamSpinner(){
        List<ExamItem> examItems = new ArrayList<>();
        examItems.add(new ExamItem("2021-0","2021上半年"));
        examItems.add(new ExamItem("2021-1","2021下半年"));
        examItems.add(new ExamItem("2022-0","2022上半年"));
        examItems.add(new ExamItem("2022-1","2022下半年"));
        examItems.add(new ExamItem("2023-0","2023上半年"));
        examItems.add(new ExamItem("2023-1","2023下半年"));
        examItems.add(new ExamItem("2024-0","2024上半年"));
        examItems.add(new ExamItem("2024-1","2024下半年"));
        examItems.add(new ExamItem("2025-0","2025上半年"));
        examItems.add(new ExamItem("2025-1","2025下半年"));

        ArrayAdapter<ExamItem> arrayAdapter = new ArrayAdapter<ExamItem>(getContext(),  R.layout.attstatus_spinner, examItems);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        groupleader_education_exam_sp.setAdapter(arrayAdapter);
        // The automatic first selection after setAdapter comes when the sub-tab is first laid out,
        // after its show method has loaded the page, so it is skipped; later selections reload.
        groupleader_education_exam_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            private boolean first = true;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (first) {
                    first = false;
                } else {
                    examanation();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The statistics spinner gets its own adapter over the same list, so the two spinners keep
        // separate selections.
        ArrayAdapter<ExamItem> ttStatisticsArrayAdapter = new ArrayAdapter<ExamItem>(getContext(),  R.layout.attstatus_spinner, examItems);
        ttStatisticsArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        ttStatistics_date_spinner.setAdapter(ttStatisticsArrayAdapter);
        // Follows the same skip-first rule: showTheOpenTTStatistics loads directly, so only later
        // picks reload the statistics report.
        ttStatistics_date_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            private boolean first = true;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (first) {
                    first = false;
                } else {
                    ttStatisticsExamanation();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void examanation(){
        webSowType = 9;
        try{
            // The logged copy of the address leaves out the token that the loaded address carries.
            Log.e("TCET h5",TwitterRestClient.submasterTable+"submaster_teach_tabWRLK4?schoolId="+user.getInt("schoolId")+
                    "&yearWhetherFirst="+(((ExamItem)groupleader_education_exam_sp.getSelectedItem()).getId()));
            // Loads on the view directly rather than through wb_loadUrl. The half-year comes from
            // the spinner's current item, which is the first item until the user picks another.
            groupleader_education_exam_bv.loadUrl(TwitterRestClient.submasterTable+"submaster_teach_tabWRLK4?token="+activity.dataApp.getToken()+"&schoolId="+user.getInt("schoolId")+
                    "&yearWhetherFirst="+(((ExamItem)groupleader_education_exam_sp.getSelectedItem()).getId()));
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    private void ttStatisticsExamanation(){
        webSowType = 10;
        try{
            // Combines the date range with the half-year id; the dates and the half-year are
            // independent filters, and changing either one reloads.
            String url =TwitterRestClient.submasterTable+"ssubmaster_teach_tabWRLKTONGJI4?token="+activity.dataApp.getToken()+"&schoolId="+user.getInt("schoolId")+
                    "&startDate="+ttStatistics_startdate.getText().toString()+"&endDate="+ttStatistics_enddate.getText().toString()+"&yearWhetherFirst="+(((ExamItem)ttStatistics_date_spinner.getSelectedItem()).getId());
            wb_loadUrl(groupleaderTTStatisticsWebView,url,"TCET统计");
        }catch (JSONException e){
            e.printStackTrace();
        }
    }



    private void getReleaseManagement() {
        webSowType = 8;
        try {
            // This tab has no date fields, so the release report covers today, the range the home
            // tab's release report opens on.
            String today = DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false);
            // property is fixed at -1 because this panel has no property spinner to supply one.
            wb_loadUrl(releaseManagementWebView, TwitterRestClient.submasterTable + "submaster_index_tab1_new_time?token=" + activity.dataApp.getToken()
                    + "&schoolId=" + user.getInt("schoolId") + "&startDate=" + today + "&endDate=" + today + "&property=-1", "发布管理");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void initReleaseDatePicker(){

    }



    @Override
    public void onClick(View v) {
        // The show methods call this with their own buttons, and the share, export and hint cases
        // read webSowType, so they act on whichever report loaded last.
        switch (v.getId()){
            case R.id.share:
                shareImageForType(webSowType);
                break;
            case R.id.shareExcel:
                shareExcelForType(webSowType);
                break;
            case R.id.btn_openClassStatistics:
                showTheOpenClassStatistics(v);
                break;
            case R.id.btn_openTTAdministration:
                showTheOpenTTAdministration(v);
                break;
            case R.id.btn_openTTStatistics:
                showTheOpenTTStatistics(v);
                break;
            case R.id.btn_openClassManage:
                showTheOpenClassManage(v);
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
            case R.id.gl_teach_tab_btn4:
                showReleaseManagement(v);
                break;

            // Opens the picker at the date currently shown. An empty field shows no picker, so a
            // picker is only ever shown seeded with a date string.
            case R.id.scoreAnalysis_selected_startdate:
                if(!TextUtils.isEmpty(scoreAnalysis_selected_startdate.getText().toString())){
                    scoreAnalysis_selected_startDateDatePicker.show(scoreAnalysis_selected_startdate.getText().toString());
                }
                break;
            case R.id.scoreAnalysis_selected_enddate:
                if(!TextUtils.isEmpty(scoreAnalysis_selected_enddate.getText().toString())){
                    scoreAnalysis_selected_endDateDatePicker.show(scoreAnalysis_selected_enddate.getText().toString());
                }
                break;

            case R.id.telephoneinterview_selected_startdate:
                if(!TextUtils.isEmpty(telephoneinterview_selected_startdate.getText().toString())){
                    telephoneinterview_selected_startDateDatePicker.show(telephoneinterview_selected_startdate.getText().toString());
                }
                break;
            case R.id.telephoneinterview_selected_enddate:
                if(!TextUtils.isEmpty(telephoneinterview_selected_enddate.getText().toString())){
                    telephoneinterview_selected_endDateDatePicker.show(telephoneinterview_selected_enddate.getText().toString());
                }
                break;
            case R.id.telephoneinterview_timetype_month:
                // Highlights the pressed button, clears the other two, then rebuilds both pickers
                // on the current month and loads.
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView)v).setTextColor(Color.WHITE);
                ((TextView)view.findViewById(R.id.telephoneinterview_timetype_quarter)).setTextColor(Color.BLACK);
                ((TextView)view.findViewById(R.id.telephoneinterview_timetype_year)).setTextColor(Color.BLACK);
                view.findViewById(R.id.telephoneinterview_timetype_quarter).setBackground(null);
                view.findViewById(R.id.telephoneinterview_timetype_year).setBackground(null);

                telephoneInterviewTimeType = 0;
                // The long2Str then str2Long round trip turns each bound into the timestamp of the
                // date as displayed; the pickers set their fields from these values.
                long currMonthMorning = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(),false),false);
                long currMonthNight = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(),false),false);
                initTelephoneinterviewStartDatePicker(currMonthMorning,currMonthNight);
                initTelephoneinterviewEndDatePicker(currMonthMorning,currMonthNight);
                getOpenClassStatistics();
                break;
            case R.id.telephoneinterview_timetype_quarter:
                telephoneInterviewTimeType = 1;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView)v).setTextColor(Color.WHITE);
                ((TextView)view.findViewById(R.id.telephoneinterview_timetype_month)).setTextColor(Color.BLACK);
                ((TextView)view.findViewById(R.id.telephoneinterview_timetype_year)).setTextColor(Color.BLACK);
                view.findViewById(R.id.telephoneinterview_timetype_month).setBackground(null);
                view.findViewById(R.id.telephoneinterview_timetype_year).setBackground(null);

                // getCurrQuarter returns the first and last dates of the given quarter as strings,
                // and these are parsed back to timestamps for the pickers.
                String[] threeMonthDate = DateFormatUtils.getCurrQuarter(DateFormatUtils.getQuarter());
                long currQuarterfirst = DateFormatUtils.str2Long(threeMonthDate[0],false);
                long currQuarterlast = DateFormatUtils.str2Long(threeMonthDate[1],false);
                initTelephoneinterviewStartDatePicker(currQuarterfirst,currQuarterlast);
                initTelephoneinterviewEndDatePicker(currQuarterfirst,currQuarterlast);
                getOpenClassStatistics();

                break;
            case R.id.telephoneinterview_timetype_year:
                telephoneInterviewTimeType = 2;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView)v).setTextColor(Color.WHITE);
                ((TextView)view.findViewById(R.id.telephoneinterview_timetype_month)).setTextColor(Color.BLACK);
                ((TextView)view.findViewById(R.id.telephoneinterview_timetype_quarter)).setTextColor(Color.BLACK);
                view.findViewById(R.id.telephoneinterview_timetype_month).setBackground(null);
                view.findViewById(R.id.telephoneinterview_timetype_quarter).setBackground(null);

                // Same round trip as the month case, applied to the first and last day of the
                // current year returned by getCurrYearFirst and getCurrYearLast.
                long currYearfirst = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getCurrYearFirst().getTime(),false),false);
                long currYearlast = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getCurrYearLast().getTime(),false),false);
                initTelephoneinterviewStartDatePicker(currYearfirst,currYearlast);
                initTelephoneinterviewEndDatePicker(currYearfirst,currYearlast);
                getOpenClassStatistics();
                break;

            case R.id.ttStatistics_startdate:
                if(!TextUtils.isEmpty(ttStatistics_startdate.getText().toString())){
                    ttStatistics_startdate_DatePicker.show(ttStatistics_startdate.getText().toString());
                }
                break;

            case R.id.ttStatistics_enddate:
                if(!TextUtils.isEmpty(ttStatistics_enddate.getText().toString())){
                    ttStatistics_enddate_DatePicker.show(ttStatistics_enddate.getText().toString());
                }
                break;

            // Opens the TCET panel, which in turn selects its management sub-tab.
            case R.id.left_ico6:
                showExamanation(v);
                break;
            case R.id.img_hint:
                // The bubble text depends on the report that loaded last. Types 9 and 10 have no
                // entry, so the hint shows nothing while a TCET report is current.
                if(webSowType == 4){
                    onBubbleOnClick(activity,v,"数据权限：本校\n"+
                            "[应答人次]：收到作业的学生人数\n"+
                            "[答题人次]：完成作业的学生人数\n"+
                            "[累计任务量]：搜索时间内某课组任务发布的总数\n"+
                            "[平均分]：学生总成绩/学生人数\n"+
                            "[完成率]：(作业完成人数/学生人数)*100%\n"+
                            "[达标率]：(成绩大于85分的学生人数/总学生人数)*100%\n"+
                            "[平均用时]：累计用时/学生人数");
                }else if(webSowType == 5){
                    onBubbleOnClick(activity,v,"数据权限：本校\n" +
                            "[应开]:根据所选日期统计各启用班级的应开还没开的公开课数据\n" +
                            "[实开]：应开班级的家长实到人数占应开班级的全部人数的60%，即出勤率达到60%则为实开。\n" +
                            "[未开]:未到公开课开始的时间\n" +
                            "[出勤未达]：应开班级的家长实到人数/应开班级的全部人数*100%不足60%，即出勤率未达60%则为出勤未达。\n" +
                            "[逾期]:公开课已结束出勤率为0的数据\n" +
                            "[特殊原因]:分校长角色从[逾期班级详情]页中添加了‘特殊说明’的数据\n" +
                            "[按时完成率]:(实开/应开)*100%\n" +
                            "[家长出勤率]:(学生出勤的人数/应出勤人数)*100%\n" +
                            "按照[按时完成率]由低到高排序");
                }else if(webSowType == 6){
                    onBubbleOnClick(activity,v,"数据权限：本校\n" +
                            "[应开]:启用班级全部的应开还没开的公开课数据\n" +
                            "[实开]：应开班级的家长实到人数占应开班级的全部人数的60%，即出勤率达到60%则为实开。\n" +
                            "[未开]:未到公开课开始的时间\n" +
                            "[出勤未达]：应开班级的家长实到人数/应开班级的全部人数*100%不足60%，即出勤率未达60%则为出勤未达。\n" +
                            "[逾期]:公开课已结束出勤率为0的数据\n" +
                            "[特殊原因]:分校长角色从[逾期班级详情]页中添加了‘特殊说明’的数据\n" +
                            "[按时完成率]:(实开/应开)*100%\n" +
                            "[家长出勤率]:(学生出勤的人数/应出勤人数)*100%\n" +
                            "按照[按时完成率]由低到高排序");
                }else if(webSowType == 7){
                    onBubbleOnClick(activity,v,"教学进度");
                }else if (webSowType == 8){
                        onBubbleOnClick(activity,v,"数据权限：本校的所有数据，按照课组排列\n" +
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
     * Picks the view and title of the report that loaded last. Any value outside 4 to 10,
     * including the initial 0, shares nothing.
     */
    private void shareImageForType(int type){
        if(type == 4){
            showWeChatShare(scoreAnalysisWebView,"成绩统计");
        }else if(type == 5){
            showWeChatShare(openClassStatisticsWebView,"公开课统计");
        }else if(type == 6){
            showWeChatShare(openClassManageWebView,"公开课管理");
        }else if(type == 7){
            showWeChatShare(teachingProgressWebView,"教学进度");
        }else if(type == 8){
            showWeChatShare(releaseManagementWebView,"发布管理");
        }else if(type == 9){
            showWeChatShare(groupleader_education_exam_bv,"TCET管理");
        }else if(type == 10){
            showWeChatShare(groupleaderTTStatisticsWebView,"TCET统计");
        }
    }

    /**
     * Passes the view's current address, so the exported sheet reflects the filters last loaded.
     * The same name is given twice, with the constant 1.
     */
    private void shareExcelForType(int type){
        if(type == 4){
            showWeChatShareExcel(scoreAnalysisWebView,"成绩统计","成绩统计",scoreAnalysisWebView.getUrl(),1);
        }else if(type == 5){
            showWeChatShareExcel(openClassStatisticsWebView,"公开课统计","公开课统计",openClassStatisticsWebView.getUrl(),1);
        }else if(type == 6){
            showWeChatShareExcel(openClassManageWebView,"公开课管理","公开课管理",openClassManageWebView.getUrl(),1);
        }else if(type == 7){
            showWeChatShareExcel(teachingProgressWebView,"教学进度","教学进度",teachingProgressWebView.getUrl(),1);
        }else if(type == 8){
            showWeChatShareExcel(releaseManagementWebView,"发布管理","发布管理",releaseManagementWebView.getUrl(),1);
        }else if(type == 9){
            showWeChatShareExcel(groupleader_education_exam_bv,"TCET管理","TCET管理",groupleader_education_exam_bv.getUrl(),1);
        }else if(type == 10){
            showWeChatShareExcel(groupleaderTTStatisticsWebView,"TCET统计","TCET统计",groupleaderTTStatisticsWebView.getUrl(),1);
        }
    }

    /**
     * Builds a non-focusable popup sized to its content and shows it below the top of atView's
     * window; the caller gets the window back to dismiss it later.
     */
    public PopupWindow showTipPopupWindow(View atView, View.OnClickListener onClickListener) {

        View popContent = LayoutInflater.from(atView.getContext()).inflate(R.layout.popuw_content_top_arrow_layout, null);
        // Measuring with UNSPECIFIED gives the content's natural size before it is attached, and
        // the window takes that size as its width and height.
        popContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        PopupWindow popupWindow = new PopupWindow(popContent, popContent.getMeasuredWidth(), popContent.getMeasuredHeight(), false);
        // A tap on the content closes the popup first, then forwards the tap to the caller's
        // listener with the content view.
        popContent.setOnClickListener(view -> {
            popupWindow.dismiss();
            onClickListener.onClick(view);
        });

        // Runs once on the first layout pass of the content and then removes itself.
        popContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                popContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        // A background drawable is set so that touches outside the window can dismiss it, which
        // setOutsideTouchable depends on in older platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);//点击PopupWindow外围空白区域可收起
        popupWindow.setTouchable(true);//可点击
        popupWindow.setFocusable(false);//点击事件不被PopupWindow拦截
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false; // false passes the touch on; true would mean it is handled here
            }
        });
        // NO_GRAVITY positions the window by offset from the top-left of atView's window: x 0, and
        // y equal to the content height plus 120 px. For example, content 80 px tall is placed at
        // y 200.
        popupWindow.showAtLocation(atView, Gravity.NO_GRAVITY, 0, popContent.getMeasuredHeight() + 120);
        return popupWindow;
    }
}
