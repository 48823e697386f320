/*
 * Drives a four-tab administration screen where each report is an HTML page shown in a
 * BrowserView, loaded from a URL built by appending the session token and filter values to
 * TwitterRestClient.groupLeaderTable. Tab buttons, sub-tab buttons, date fields, share buttons and
 * the hint icon all route through one onClick switch, which swaps panel visibility, recolors the
 * tab labels and calls a show method. Each show method wires its date pickers or property spinner,
 * and those controls call a get method that loads the matching page. The int webSowType records
 * which page was loaded last, and the share buttons, the hint bubble, closeDiagoBack and the shift
 * spinners read it later.
 */
package com.xy.manage.role.groupleader;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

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
 * The fragment is its own View.OnClickListener, so one switch in onClick serves every clickable
 * control. The fields view, user, options, spinnerProperties and spinnerProperties2, and helpers
 * such as wb_loadUrl, toast, onBubbleOnClick and the share methods, are not declared here and come
 * from ParentFragment.
 */
public class GroupLeaderAdministrationFragment extends ParentFragment
      implements View.OnClickListener {
    /**
     * Assigned in onCreateView. Every URL builder and network call reads the session token through
     * activity.dataApp, and the teacher request also uses its wait indicator, so none of those
     * methods may run before onCreateView.
     */
    public MainActivity activity;
    /**
     * There is one BrowserView per report, except that groupleader_shift_bv serves both the
     * unreviewed (type 6) and reviewed (type 7) shift lists. Because of that, switching between
     * those two only reloads the same view with a different checkId.
     */
    private BrowserView classlistWebView,classSummaryWebView,scheduleDistributionWebView,
            classOverviewWebView,changeInvestigationWebView,groupleader_shift_bv;
    private WindowManager windowManager;
    private CircleImageView head;//头像
    private TextView userName;
    /**
     * Teacher filter for the class list. The adapter and listeners are attached only after the
     * teacher list request succeeds, so until then typing here has no effect on
     * classlist_teacherId.
     */
    private AutoCompleteTextView act_classlist_teachers;
    /**
     * Both spinners hold SpinnerItem entries whose ids go straight into the shift list URL as
     * statusAll and classId. Both stay empty until reloadClassesSpinner succeeds.
     */
    private Spinner groupleader_shift_notreviewed_classes_spinner,
            groupleader_shift_notreviewed_shifttype_spinner;
    /**
     * The text in these fields is sent unchanged as startDate and endDate in the report URLs. It
     * is also handed to the matching picker's show method as the date to open at.
     */
    private TextView classOverview_selected_startdate, classOverview_selected_enddate,
            classSummary_selected_startdate,classSummary_selected_enddate,
            scheduleDistribution_selected_startdate, scheduleDistribution_selected_enddate;

    /**
     * Each picker is created anew every time its show method runs, so reopening a sub-tab discards
     * the previous picker and resets its field to the default date.
     */
    private CustomDatePicker classOverview_selected_startDateDatePicker,
            classOverview_selected_endDateDatePicker,
            classSummary_selected_startDateDatePicker,
            classSummary_selected_endDateDatePicker,
            scheduleDistribution_selected_startDateDatePicker,
            scheduleDistribution_selected_endDateDatePicker;

    /**
     * webSowType codes the last page loaded: 1 change investigation, 2 class overview, 3 class
     * list, 4 class summary, 5 schedule distribution, 6 unreviewed shifts, 7 reviewed shifts. It
     * starts at 0, which the share and hint code ignore. classlist_teacherId 0 matches the "全部"
     * entry. Each classpropertyValue stays -1 until its spinner reports a selection.
     */
    private  int webSowType,  classlist_teacherId=0,
            classpropertyValue1=-1,    classpropertyValue2=-1,
            classpropertyValue3=-1,     classpropertyValue4=-1,classpropertyValue5=-1;
    /**
     * isShifttypeFirst lets the shift type spinner ignore the selection it reports when its
     * adapter is first set. isFirst is reset to true on each resume.
     */
    private boolean isFirst=true,isShifttypeFirst=true;
    /**
     * Runs every time the fragment returns to the foreground. It refreshes the header name, the
     * cityName label and the avatar, then refreshes the pending approval count.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            isFirst=true;
            // Re-reads the user JSON from dataApp on every resume instead of relying on the copy
            // taken in onCreateView.
            user=activity.dataApp.getUser_2();
            // JSONObject.getString throws JSONException when a key is absent. So a user without
            // "englishName" or "userName" skips every later step, including the avatar and the
            // count refresh, and only a stack trace is printed.
            userName.setText(user.getString("englishName"));
            ((TextView)view.findViewById(R.id.cityName)).setText(user.getString("userName"));
            //加载头像网络图片
            if (user.getString("headUrl")!=null&&!user.getString("headUrl").trim().equals("")) {
                ImageLoader.getInstance().displayImage(user.getString("headUrl"),head,options,null);
            }
            // notReviewed calls the same count refresh, so the count is updated both on resume and
            // whenever the unreviewed list reloads.
            transactionApprovalsNumberInFragment();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the whole screen once per view creation and opens the first tab.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.groupleader_administration,container,false);
        activity=(MainActivity) getActivity();
        user=activity.dataApp.getUser_2();
        userName=(TextView) view.findViewById(R.id.userName);
        head=(CircleImageView) this.view.findViewById(R.id.head);//头像

        windowManager= (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        // initView must run before initOnClick, because initOnClick calls setOnClickListener on
        // the six date TextView fields that initView assigns. In the reverse order those fields
        // are still null and the call throws a NullPointerException.
        initView();
        initOnClick();
        // Passing the tab button into onClick reuses the same path as a real tap, so the screen
        // opens on the change investigation tab. That tab's spinner selection then loads its page.
        onClick(view.findViewById(R.id.gl_administration_tab_btn1));

        // The class list for the shift tab is requested once per view. Until the response arrives,
        // both shift spinners are empty and notReviewed or reviewed return without loading
        // anything.
        reloadClassesSpinner();
        return  view;
    }
    /**
     * Registers this fragment as the click listener for every control that onClick switches on.
     * Any new control id must be both registered here and handled in onClick.
     */
    private void initOnClick() {
        view.findViewById(R.id.gl_administration_tab_btn1).setOnClickListener(this);
        view.findViewById(R.id.gl_administration_tab_btn2).setOnClickListener(this);
        view.findViewById(R.id.gl_administration_tab_btn3).setOnClickListener(this);
        view.findViewById(R.id.gl_administration_tab_btn4).setOnClickListener(this);

        // share and shareExcel act on whichever page webSowType names, not on the panel currently
        // visible.
        view.findViewById(R.id.shareExcel).setOnClickListener(this);
        view.findViewById(R.id.share).setOnClickListener(this);
        view.findViewById(R.id.img_hint).setOnClickListener(this);//气泡
        view.findViewById(R.id.btn_classOverview).setOnClickListener(this);
        view.findViewById(R.id.btn_classlist).setOnClickListener(this);
        view.findViewById(R.id.btn_classSummary).setOnClickListener(this);
        view.findViewById(R.id.btn_scheduleDistribution).setOnClickListener(this);

        classOverview_selected_startdate.setOnClickListener(this);
        classOverview_selected_enddate.setOnClickListener(this);

        classSummary_selected_startdate.setOnClickListener(this);
        classSummary_selected_enddate.setOnClickListener(this);

        scheduleDistribution_selected_startdate.setOnClickListener(this);
        scheduleDistribution_selected_enddate.setOnClickListener(this);

        view.findViewById(R.id.groupleader_shift_notreviewed_btn).setOnClickListener(this);
        view.findViewById(R.id.groupleader_shift_reviewed_btn).setOnClickListener(this);
    }
    /**
     * Looks up the views that later methods use as fields. The BrowserViews are prepared first in
     * initWebview.
     */
    private void initView() {
        initWebview();

        classOverview_selected_startdate = (TextView)view.findViewById(R.id.classOverview_selected_startdate);
        classOverview_selected_enddate = (TextView)view.findViewById(R.id.classOverview_selected_enddate);

        classSummary_selected_startdate = (TextView)view.findViewById(R.id.classSummary_selected_startdate);
        classSummary_selected_enddate = (TextView)view.findViewById(R.id.classSummary_selected_enddate);

        scheduleDistribution_selected_startdate = (TextView)view.findViewById(R.id.scheduleDistribution_selected_startdate);
        scheduleDistribution_selected_enddate = (TextView)view.findViewById(R.id.scheduleDistribution_selected_enddate);

        act_classlist_teachers= (AutoCompleteTextView) view.findViewById(R.id.act_classlist_teachers);

        // Only the spinner references are taken here. Their adapters are set later, inside the
        // reloadClassesSpinner response.
        groupleader_shift_notreviewed_shifttype_spinner = (Spinner)view. findViewById(R.id.groupleader_shift_notreviewed_shifttype_spinner);
        groupleader_shift_notreviewed_classes_spinner = (Spinner)view. findViewById(R.id.groupleader_shift_notreviewed_classes_spinner);
    }

    /**
     * Applies the same setup to all six BrowserViews: a chrome client bound to that view, a view
     * client, and a JsInterface bound to that view. Each view exposes its interface to page
     * scripts under the same name, "teacherindex", so a page behaves the same whichever view hosts
     * it.
     */
    private void initWebview() {
        changeInvestigationWebView = (BrowserView) view.findViewById(R.id.changeInvestigationWebView);
        changeInvestigationWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(changeInvestigationWebView));
        changeInvestigationWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        changeInvestigationWebView.addJavascriptInterface(new JsInterface(changeInvestigationWebView), "teacherindex");

        classOverviewWebView = (BrowserView) view.findViewById(R.id.classOverviewWebView);
        classOverviewWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(classOverviewWebView));
        classOverviewWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        classOverviewWebView.addJavascriptInterface(new JsInterface(classOverviewWebView), "teacherindex");

        classlistWebView = (BrowserView) view.findViewById(R.id.classlistWebView);
        classlistWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(classlistWebView));
        classlistWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        classlistWebView.addJavascriptInterface(new JsInterface(classlistWebView), "teacherindex");

        classSummaryWebView = (BrowserView) view.findViewById(R.id.classSummaryWebView);
        classSummaryWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(classSummaryWebView));
        classSummaryWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        classSummaryWebView.addJavascriptInterface(new JsInterface(classSummaryWebView), "teacherindex");

        scheduleDistributionWebView = (BrowserView) view.findViewById(R.id.scheduleDistributionWebView);
        scheduleDistributionWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(scheduleDistributionWebView));
        scheduleDistributionWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        scheduleDistributionWebView.addJavascriptInterface(new JsInterface(scheduleDistributionWebView), "teacherindex");

        groupleader_shift_bv = (BrowserView) view.findViewById(R.id.groupleader_shift_bv);
        groupleader_shift_bv.setBrowserChromeClient(new BrowserView.BrowserChromeClient(groupleader_shift_bv));
        groupleader_shift_bv.setBrowserViewClient(new BrowserView.BrowserViewClient());
        groupleader_shift_bv.addJavascriptInterface(new JsInterface(groupleader_shift_bv), "teacherindex");

    }

    /*异动排查*/
    private void showChangeInvestigation(View v) {
        // Shows only the change investigation panel, with the hint, share and Excel buttons
        // visible. It marks ico1 as the active label: background #00b3f0 with white text. The
        // other labels get a transparent background and #818181 text.
        view.findViewById(R.id.changeInvestigation).setVisibility(View.VISIBLE);
        view.findViewById(R.id.classOverview).setVisibility(View.GONE);
        view.findViewById(R.id.studentOverview).setVisibility(View.GONE);
        view.findViewById(R.id.groupleader_shift_ll).setVisibility(View.GONE);

        view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
        view.findViewById(R.id.share).setVisibility(View.VISIBLE);
        view.findViewById(R.id.shareExcel).setVisibility(View.VISIBLE);

        // Every tab method sets all four ico labels, not just the one that changed, so the
        // highlight is correct no matter which tab was active before.
        view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)view.findViewById(R.id.ico4)).setTextColor(Color.parseColor("#818181"));

        view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView)view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#ffffff"));

        view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));

        view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));

        // A new adapter is built each time this tab opens. Setting an adapter makes the Spinner
        // report its initial selection on the next layout, so onItemSelected fires and loads the
        // page without an explicit call here.
        Spinner sp_class_classproperty1 = (Spinner) view.findViewById(R.id.sp_class_classproperty1);
        ArrayAdapter<SpinnerProperty> adapter4 = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner, spinnerProperties2);
        adapter4.setDropDownViewResource(R.layout.spinner_item);
        sp_class_classproperty1.setAdapter(adapter4);// 加载适配器
        sp_class_classproperty1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The property id is stored before the load, so the URL built in
                // getChangeInvestigation carries the newly chosen value.
                classpropertyValue1=((SpinnerProperty)parent.getSelectedItem()).getId();
                getChangeInvestigation();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    /*异动排查-加载网页数据*/
    private void getChangeInvestigation() {
        // webSowType is set before loading so that the share and hint buttons target this view.
        // For example, token t with property -1 gives groupLeaderTable +
        // "groupLeader_administration_tab4_1?token=t&property=-1".
        webSowType=1;
        wb_loadUrl(changeInvestigationWebView, TwitterRestClient.groupLeaderTable+"groupLeader_administration_tab4_1?token="
                +activity.dataApp.getToken()
                +"&property="+classpropertyValue1,"异动排查");
    }

    /*班级概况*/
    private void showClassOverview(View view) {
        // Uses this.view explicitly because the parameter is also named view. It shows only the
        // class overview panel, hides the hint icon and keeps both share buttons visible.
        this.view.findViewById(R.id.changeInvestigation).setVisibility(View.GONE);
        this.view.findViewById(R.id.classOverview).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.studentOverview).setVisibility(View.GONE);
        this.view.findViewById(R.id.groupleader_shift_ll).setVisibility(View.GONE);
        this.view.findViewById(R.id.img_hint).setVisibility(View.GONE);
        this.view.findViewById(R.id.share).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.shareExcel).setVisibility(View.VISIBLE);

        this.view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));

        this.view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView)this.view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#ffffff"));

        this.view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));

        this.view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico4)).setTextColor(Color.parseColor("#818181"));
        // Always opens the overview sub-tab first, which also rebuilds its pickers and property
        // spinner.
        showTheClassOverview(this.view.findViewById(R.id.btn_classOverview));
    }
    /*班级概况-概况页*/
    private void showTheClassOverview(View v) {
        ((Button) view.findViewById(R.id.btn_classOverview)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        ((Button) view.findViewById(R.id.btn_classlist)).setBackground(null);

        // Switches the sub-tab to the overview list. It rebuilds both date pickers, which resets
        // both date fields to their defaults every time this method runs.
        view.findViewById(R.id.rl_classOverview).setVisibility(View.VISIBLE);
        view.findViewById(R.id.rl_classlist).setVisibility(View.GONE);

        //日期控件
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        // Both pickers accept dates from 1999-01-01 to 3019-12-31, parsed by str2Long with false.
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        // The field is filled before the picker exists. The click handler in onClick only opens a
        // picker when the field text is non-empty, so this default is what makes the field
        // tappable.
        classOverview_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false));
        // After a date is picked, the page reloads only when both date fields hold non-blank text.
        // If either is blank, the new date is shown but nothing loads.
        classOverview_selected_startDateDatePicker = new CustomDatePicker(getContext(), time -> {
            classOverview_selected_startdate.setText(DateFormatUtils.long2Str(time, false));
            if (classOverview_selected_startdate.getText().toString() != null && !classOverview_selected_startdate.getText().toString().trim().equals("")) {
                if (classOverview_selected_enddate.getText().toString() != null && !classOverview_selected_enddate.getText().toString().trim().equals("")) {
                    getClassOverview();
                }
            }
        }, beginTimestamp, endTimestamp);
        classOverview_selected_startDateDatePicker.setCancelable(true);// 允许点击屏幕或物理返回键关闭
        classOverview_selected_startDateDatePicker.setCanShowPreciseTime(false);// 不显示时和分
        classOverview_selected_startDateDatePicker.setScrollLoop(true);// 允许循环滚动
        classOverview_selected_startDateDatePicker.setCanShowAnim(false);// 不允许滚动动画

        // The end picker gets the same bounds, reassigned into the same locals.
        beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        classOverview_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false));
        // The end callback returns early when the start field is blank, so a report is never
        // requested with an empty startDate.
        classOverview_selected_endDateDatePicker = new CustomDatePicker(getContext(), time -> {
            classOverview_selected_enddate.setText(DateFormatUtils.long2Str(time, false));
            if (classOverview_selected_startdate.getText().toString().trim().equals("")) return;
            if (classOverview_selected_enddate.getText().toString() != null && !classOverview_selected_enddate.getText().toString().trim().equals("")) {
                getClassOverview();
            }
        }, beginTimestamp, endTimestamp);
        classOverview_selected_endDateDatePicker.setCancelable(true);// 允许点击屏幕或物理返回键关闭
        classOverview_selected_endDateDatePicker.setCanShowPreciseTime(false);// 不显示时和分
        classOverview_selected_endDateDatePicker.setScrollLoop(true);// 允许循环滚动
        classOverview_selected_endDateDatePicker.setCanShowAnim(false);// 不允许滚动动画

        // The spinner's initial selection calls getClassOverview, so opening this sub-tab loads
        // the report with the default dates and the first property.
        Spinner sp_class_classproperty2 = (Spinner) view.findViewById(R.id.sp_class_classproperty2);
        ArrayAdapter<SpinnerProperty> adapter4 = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner, spinnerProperties2);
        adapter4.setDropDownViewResource(R.layout.spinner_item);
        sp_class_classproperty2.setAdapter(adapter4);// 加载适配器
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
    /*班级概况-加载网页数据*/
    private void getClassOverview() {
        // Reads the date fields at call time. For example, token t, dates a and b and property 3
        // give "...groupLeader_administration_tab4_2_1?token=t&startDate=a&endDate=b&property=3".
        webSowType=2;
        wb_loadUrl(classOverviewWebView, TwitterRestClient.groupLeaderTable+"groupLeader_administration_tab4_2_1?token="
                +activity.dataApp.getToken()
                +"&startDate="+classOverview_selected_startdate.getText().toString()
                +"&endDate="+classOverview_selected_enddate.getText().toString()
                +"&property="+classpropertyValue2,"班级概况");
    }

    /*课组汇总*/
    private void showClassSummary(View v) {
        ((Button) view.findViewById(R.id.btn_classSummary)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        ((Button) view.findViewById(R.id.btn_scheduleDistribution)).setBackground(null);

        // Marks the summary sub-tab as active and rebuilds its two pickers with default dates, as
        // showTheClassOverview does.
        view.findViewById(R.id.rl_classSummary).setVisibility(View.VISIBLE);
        view.findViewById(R.id.rl_scheduleDistribution).setVisibility(View.GONE);

        //日期控件
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        classSummary_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false));
        classSummary_selected_startDateDatePicker = new CustomDatePicker(getContext(), time -> {
            classSummary_selected_startdate.setText(DateFormatUtils.long2Str(time, false));
            if (classSummary_selected_startdate.getText().toString() != null && !classSummary_selected_startdate.getText().toString().trim().equals("")) {
                if (classSummary_selected_enddate.getText().toString() != null && !classSummary_selected_enddate.getText().toString().trim().equals("")) {
                    // The start callback reloads only when both fields are non-blank.
                    getClassSummary();
                }
            }
        }, beginTimestamp, endTimestamp);
        classSummary_selected_startDateDatePicker.setCancelable(true);// 允许点击屏幕或物理返回键关闭
        classSummary_selected_startDateDatePicker.setCanShowPreciseTime(false);// 不显示时和分
        classSummary_selected_startDateDatePicker.setScrollLoop(true);// 允许循环滚动
        classSummary_selected_startDateDatePicker.setCanShowAnim(false);// 不允许滚动动画

        beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        classSummary_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false));
        classSummary_selected_endDateDatePicker = new CustomDatePicker(getContext(), time -> {
            classSummary_selected_enddate.setText(DateFormatUtils.long2Str(time, false));
            if (classSummary_selected_startdate.getText().toString().trim().equals("")) return;
            if (classSummary_selected_enddate.getText().toString() != null && !classSummary_selected_startdate.getText().toString().trim().equals("")) {
                getClassSummary();
            }
        }, beginTimestamp, endTimestamp);
        classSummary_selected_endDateDatePicker.setCancelable(true);// 允许点击屏幕或物理返回键关闭
        classSummary_selected_endDateDatePicker.setCanShowPreciseTime(false);// 不显示时和分
        classSummary_selected_endDateDatePicker.setScrollLoop(true);// 允许循环滚动
        classSummary_selected_endDateDatePicker.setCanShowAnim(false);// 不允许滚动动画
        // This sub-tab has no property spinner that could trigger a first load, so it loads
        // directly.
        getClassSummary();
    }
    /*课组汇总-加载网页数据*/
    private void getClassSummary() {
        // The property is fixed at -1 and the two date fields are the only filters, for example
        // "...tab4_3_1?token=t&startDate=a&endDate=b&property=-1".
        webSowType=4;
        wb_loadUrl(classSummaryWebView, TwitterRestClient.groupLeaderTable+"groupLeader_administration_tab4_3_1?token="
                +activity.dataApp.getToken()
                +"&startDate="+classSummary_selected_startdate.getText().toString()
                +"&endDate="+classSummary_selected_enddate.getText().toString()
                +"&property=-1","课组汇总统计表");
    }

    /*进度分布*/
    private void showScheduleDistribution(View v) {
        ((Button) view.findViewById(R.id.btn_classSummary)).setBackground(null);
        ((Button) view.findViewById(R.id.btn_scheduleDistribution)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));

        // Marks the schedule distribution sub-tab as active and rebuilds its pickers with default
        // dates. Its spinner's initial selection triggers the first load.
        view.findViewById(R.id.rl_classSummary).setVisibility(View.GONE);
        view.findViewById(R.id.rl_scheduleDistribution).setVisibility(View.VISIBLE);

        //日期控件
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        scheduleDistribution_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false));
        scheduleDistribution_selected_startDateDatePicker = new CustomDatePicker(getContext(), time -> {
            scheduleDistribution_selected_startdate.setText(DateFormatUtils.long2Str(time, false));
            if (scheduleDistribution_selected_startdate.getText().toString() != null && !scheduleDistribution_selected_startdate.getText().toString().trim().equals("")) {
                if (scheduleDistribution_selected_enddate.getText().toString() != null && !scheduleDistribution_selected_enddate.getText().toString().trim().equals("")) {
                    getScheduleDistribution();
                }
            }
        }, beginTimestamp, endTimestamp);
        scheduleDistribution_selected_startDateDatePicker.setCancelable(true);// 允许点击屏幕或物理返回键关闭
        scheduleDistribution_selected_startDateDatePicker.setCanShowPreciseTime(false);// 不显示时和分
        scheduleDistribution_selected_startDateDatePicker.setScrollLoop(true);// 允许循环滚动
        scheduleDistribution_selected_startDateDatePicker.setCanShowAnim(false);// 不允许滚动动画

        beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        scheduleDistribution_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false));
        scheduleDistribution_selected_endDateDatePicker = new CustomDatePicker(getContext(), time -> {
            scheduleDistribution_selected_enddate.setText(DateFormatUtils.long2Str(time, false));
            if (scheduleDistribution_selected_startdate.getText().toString().trim().equals("")) return;
            if (scheduleDistribution_selected_enddate.getText().toString() != null && !scheduleDistribution_selected_startdate.getText().toString().trim().equals("")) {
                getScheduleDistribution();
            }
        }, beginTimestamp, endTimestamp);
        scheduleDistribution_selected_endDateDatePicker.setCancelable(true);// 允许点击屏幕或物理返回键关闭
        scheduleDistribution_selected_endDateDatePicker.setCanShowPreciseTime(false);// 不显示时和分
        scheduleDistribution_selected_endDateDatePicker.setScrollLoop(true);// 允许循环滚动
        scheduleDistribution_selected_endDateDatePicker.setCanShowAnim(false);// 不允许滚动动画

        // This spinner is filled from spinnerProperties, while the change investigation, class
        // overview and class list spinners use spinnerProperties2.
        Spinner sp_class_classproperty5 = (Spinner) view.findViewById(R.id.sp_class_classproperty5);
        ArrayAdapter<SpinnerProperty> adapter4 = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner, spinnerProperties);
        adapter4.setDropDownViewResource(R.layout.spinner_item);
        sp_class_classproperty5.setAdapter(adapter4);// 加载适配器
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
    }
    /*进度分布-加载网页数据*/
    private void getScheduleDistribution() {
        // Sets type 5 and loads with the current dates and the property chosen in the spinner.
        webSowType=5;
        wb_loadUrl(scheduleDistributionWebView, TwitterRestClient.groupLeaderTable+"groupLeader_administration_tab4_3_2?token="
                +activity.dataApp.getToken()
                +"&startDate="+scheduleDistribution_selected_startdate.getText().toString()
                +"&endDate="+scheduleDistribution_selected_enddate.getText().toString()
                +"&property="+classpropertyValue5,"进度分布统计表");
    }

    /* 班级列表 */
    private void showTheClasslist(View v) {
        ((Button) view.findViewById(R.id.btn_classOverview)).setBackground(null);
        ((Button) view.findViewById(R.id.btn_classlist)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        // Switches to the class list sub-tab. It resets the teacher filter to 0 and clears its
        // text on every visit, then requests the teacher list again.
        view.findViewById(R.id.rl_classOverview).setVisibility(View.GONE);
        view.findViewById(R.id.rl_classlist).setVisibility(View.VISIBLE);
        //加载教师
        {
            // The wait indicator started here is ended in the success branch, the JSONException
            // branch and onFailure, so every outcome of the request closes it.
            activity.beginWait();
            act_classlist_teachers.setText("");
            classlist_teacherId = 0;
            // Clearing focus means a later tap gains focus again, and the focus listener installed
            // after the response answers that by opening the dropdown.
            act_classlist_teachers.clearFocus();
            //获取列表
            HashMap<String, String> map = new HashMap<>();
            map.put("token", activity.dataApp.getToken());
            // Only the token is sent. The response is expected to carry status, and on success a
            // result array of objects with id and userName.
            TwitterRestClient.executiveDirectorPost(activity, "teach/getTeacherList", map, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        Log.e("getTeacherBySchoolId", "" + response.toString());
                        // Status 200 fills the adapter. Status 105 is ignored without a message.
                        // Any other status shows the server's message as a long Toast.
                        if (response.getInt("status") == 200) {
                            JSONArray array = response.getJSONArray("result");
                            final List<SpinnerItem> list = new ArrayList<>();
                            // The "全部" entry with id 0 is added first, so choosing it sets
                            // classlist_teacherId back to 0.
                            list.add(new SpinnerItem(0, "全部"));
                            for (int i = 0; i < array.length(); i++) {
                                list.add(new SpinnerItem(array.getJSONObject(i).getInt("id"), array.getJSONObject(i).getString("userName")));
                            }
                            Log.e("getTeachersNameId", "" + list.toString());
                            // The adapter only needs names, so the names are copied into a String
                            // array. The id for each name is recovered later by searching list.
                            String[] listTeaName = new String[list.size()];
                            for (int i = 0; i < list.size(); i++)
                                listTeaName[i] = list.get(i).getValue();
                            final ArrayAdapter<String> simpleAdapter = new ArrayAdapter<String>(GroupLeaderAdministrationFragment.this.getActivity(), R.layout.support_simple_spinner_dropdown_item, listTeaName);
                            act_classlist_teachers.setAdapter(simpleAdapter);
                            // The tapped text is matched against every name, and the loop does not
                            // stop at the first match. With two teachers named alike, ids 5 then
                            // 9, the later one wins and classlist_teacherId becomes 9. A name with
                            // no match leaves it at 0.
                            act_classlist_teachers.setOnItemClickListener((parent, view, position, id) -> {
                                classlist_teacherId = 0;
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getValue().equals("" + parent.getItemAtPosition(position))) {
                                        classlist_teacherId = list.get(i).getId();
                                    }
                                }
                                getClasslist();
                            });
                            // Opens the full dropdown as soon as the field gains focus, so
                            // teachers are offered before anything is typed.
                            act_classlist_teachers.setOnFocusChangeListener((v, hasFocus) -> {
                                AutoCompleteTextView view = (AutoCompleteTextView) v;
                                if (hasFocus) {
                                    view.showDropDown();
                                }
                            });
                        } else if (response.getInt("status") == 105) {
                        } else {
                            Toast.makeText(GroupLeaderAdministrationFragment.this.getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                        }
                        activity.endWait();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        activity.endWait();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    try {
                        activity.endWait();
                        toast("请检查网络状况");
                        Log.e("", String.valueOf(errorResponse));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // This spinner's initial selection calls getClasslist, which may run before the teacher
        // response arrives and then uses teacherId 0.
        Spinner sp_class_classproperty3 = (Spinner) view.findViewById(R.id.sp_class_classproperty3);
        ArrayAdapter<SpinnerProperty> adapter4 = new ArrayAdapter<>(getContext(), R.layout.personal_spinner, spinnerProperties2);
        adapter4.setDropDownViewResource(R.layout.spinner_item);
        sp_class_classproperty3.setAdapter(adapter4);// 加载适配器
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
    }
    /*班级列表-加载网页数据*/
    private void getClasslist() {
        // For example, teacherId 0 with property -1 gives
        // "...groupLeader_administration_tab4_2_2?token=t&teacherId=0&property=-1".
        webSowType=3;
        wb_loadUrl(classlistWebView, TwitterRestClient.groupLeaderTable+"groupLeader_administration_tab4_2_2?token="
                +activity.dataApp.getToken()
                +"&teacherId="+classlist_teacherId
                +"&property="+classpropertyValue3,"班级列表");
    }

    /*学生概览*/
    private void showStudentOverview( View v) {
        // Shows only the student overview panel, hides the hint icon and highlights ico3. It then
        // opens the class summary sub-tab.
        this.view.findViewById(R.id.changeInvestigation).setVisibility(View.GONE);
        this.view.findViewById(R.id.classOverview).setVisibility(View.GONE);
        this.view.findViewById(R.id.studentOverview).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.groupleader_shift_ll).setVisibility(View.GONE);
        this.view.findViewById(R.id.img_hint).setVisibility(View.GONE);
        this.view.findViewById(R.id.share).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.shareExcel).setVisibility(View.VISIBLE);

        this.view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView)this.view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#ffffff"));
        this.view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico4)).setTextColor(Color.parseColor("#818181"));

        // showClassSummary loads its page directly, so after this call webSowType is 4 even before
        // the user touches anything.
        showClassSummary(this.view.findViewById(R.id.btn_classSummary));
    }

    /*异动审批*/
    private void showShift( View v) {
        // Shows the shift approval panel with the hint icon. Both share buttons start hidden, and
        // the reviewed button shows the image share again later.
        this.view.findViewById(R.id.changeInvestigation).setVisibility(View.GONE);
        this.view.findViewById(R.id.classOverview).setVisibility(View.GONE);
        this.view.findViewById(R.id.studentOverview).setVisibility(View.GONE);
        this.view.findViewById(R.id.groupleader_shift_ll).setVisibility(View.VISIBLE);

        this.view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.share).setVisibility(View.GONE);
        this.view.findViewById(R.id.shareExcel).setVisibility(View.GONE);

        this.view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView)this.view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView)this.view.findViewById(R.id.ico4)).setTextColor(Color.parseColor("#ffffff"));

        // Simulates a tap on the unreviewed button, so this tab always opens on the unreviewed
        // list with checkId=0.
        onClick(this.view.findViewById(R.id.groupleader_shift_notreviewed_btn));
    }
    /*异动审批-异动类型下拉框*/
    private void initShifttypeSpinner() {
        // The ids -1, 0, 1 and 2 (all, 转班, 停课, 召回) are sent unchanged as statusAll.
        List<SpinnerItem> shifttypelist = new ArrayList<>();
        shifttypelist.add(new SpinnerItem(-1, "全部"));
        shifttypelist.add(new SpinnerItem(0, "转班"));
        shifttypelist.add(new SpinnerItem(1, "停课"));
        shifttypelist.add(new SpinnerItem(2, "召回"));
        ArrayAdapter<SpinnerItem>  simpleAdapter = new ArrayAdapter<>(getContext(), R.layout.attstatus_spinner, shifttypelist);
        simpleAdapter.setDropDownViewResource(R.layout.spinner_item);
        groupleader_shift_notreviewed_shifttype_spinner.setAdapter(simpleAdapter);// 加载适配器
        // The first callback, caused by setting the adapter, only clears isShifttypeFirst. Later
        // selections reload whichever shift list was last loaded. For any other webSowType a
        // selection is remembered but nothing loads.
        groupleader_shift_notreviewed_shifttype_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 首次设置适配器触发的选中不加载
                if (!isShifttypeFirst) {
                    if (webSowType==6)  notReviewed();
                    else if (webSowType==7)  reviewed();
                } else isShifttypeFirst = false;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

    }
    /*异动审批-异动班级下拉框*/
    private void reloadClassesSpinner() {
        // Posts with an empty parameter map. On status 200 it builds both shift spinners together.
        // Any other outcome leaves both empty, and then notReviewed and reviewed return early.
        HashMap<String, String> params = new HashMap<>();
        TwitterRestClient.executiveDirectorPost(activity, "school/findClassGroupManageAllClass", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (response.getInt("status") == 200) {
                        // The shift type spinner is built only here, so it exists only after a
                        // successful class response.
                        initShifttypeSpinner();
                        JSONArray data = response.getJSONArray("result");
                        List<SpinnerItem> list = new ArrayList<>();
                        // The "全部" entry with id -1 is first, so the initial classId is -1.
                        list.add(new SpinnerItem(-1, "全部"));
                        for (int i = 0; i < data.length(); i++) {
                            list.add(new SpinnerItem(data.getJSONObject(i).getInt("id"), data.getJSONObject(i).getString("name")));
                        }
                        ArrayAdapter<SpinnerItem>  simpleAdapter = new ArrayAdapter<SpinnerItem>(getContext(), R.layout.personal_spinner, list);
                        simpleAdapter.setDropDownViewResource(R.layout.spinner_item);
                        groupleader_shift_notreviewed_classes_spinner.setAdapter(simpleAdapter);// 加载适配器
                        // This listener has no first-call guard. Its initial selection reloads the
                        // shift list when webSowType is already 6 or 7, which gives the list its
                        // first real load when the tab was opened before this response arrived.
                        groupleader_shift_notreviewed_classes_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                if (webSowType==6)  notReviewed();
                                else if (webSowType==7)  reviewed();
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> parent) { }
                        });
                    } else if (response.getInt("status") == 105) {
                    } else {
                        Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /*异动审批-异动班级-加载网页数据-未审核*/
    private void notReviewed() {
        // webSowType is set before the null check. If the spinners are not filled yet, the early
        // return still leaves type 6 recorded, so the spinner callbacks and closeDiagoBack load
        // this list later.
        webSowType=6;
        Log.e("loadUrl","notReviewed");
        if (groupleader_shift_notreviewed_shifttype_spinner.getSelectedItem() == null
                || groupleader_shift_notreviewed_classes_spinner.getSelectedItem() == null) return;
        // Loads directly instead of through wb_loadUrl. For example, with both spinners on "全部"
        // the URL ends in
        // "groupLeader_education_change_tab1?checkId=0&token=t&statusAll=-1&classId=-1".
        groupleader_shift_bv.loadUrl(
                TwitterRestClient.groupLeaderTable+"groupLeader_education_change_tab1?checkId=0&token="+activity.dataApp.getToken()
                        +"&statusAll="+((SpinnerItem)groupleader_shift_notreviewed_shifttype_spinner.getSelectedItem()).getId()
                        +"&classId="+((SpinnerItem)groupleader_shift_notreviewed_classes_spinner.getSelectedItem()).getId()
        );
        // The approval count is refreshed only after an unreviewed load, not after a reviewed one.
        transactionApprovalsNumberInFragment();
    }
    /*异动审批-异动班级-加载网页数据-已审核*/
    private void reviewed() {
        // Works like notReviewed but records type 7 and sends checkId=1. It does not refresh the
        // approval count.
        webSowType=7;
        Log.e("loadUrl","reviewed");
        if (groupleader_shift_notreviewed_shifttype_spinner.getSelectedItem() == null
                || groupleader_shift_notreviewed_classes_spinner.getSelectedItem() == null) return;
        groupleader_shift_bv.loadUrl(
                TwitterRestClient.groupLeaderTable+"groupLeader_education_change_tab1?checkId=1&token="+activity.dataApp.getToken()
                        +"&statusAll="+((SpinnerItem)groupleader_shift_notreviewed_shifttype_spinner.getSelectedItem()).getId()
                        +"&classId="+((SpinnerItem)groupleader_shift_notreviewed_classes_spinner.getSelectedItem()).getId()
        );
    }

    /**
     * Called through ParentFragment. It reloads the unreviewed list only when that was the last
     * page loaded. In any other state, including the reviewed list, nothing is reloaded.
     */
    @Override
    public void closeDiagoBack() {
        if (webSowType==6) notReviewed();
    }
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Tabs and sub-tabs call show methods, date fields
        // open pickers, and the remaining cases act on webSowType.
        switch (v.getId()) {
            case R.id.gl_administration_tab_btn1://异动排查
                showChangeInvestigation(v);
                break;
            case R.id.gl_administration_tab_btn2://班级概况
                showClassOverview(v);
                break;
            case R.id.gl_administration_tab_btn3://学生概览
                showStudentOverview(v);
                break;
            case R.id.gl_administration_tab_btn4://异动审批
                showShift(v);
                break;
//                                              班级概况
            case R.id.classOverview_selected_startdate:
                // The picker opens only when the field has text. That text is set by the method
                // that creates this picker, and it is passed as the date to open at.
                if (!TextUtils.isEmpty(classOverview_selected_startdate.getText().toString())) {
                    classOverview_selected_startDateDatePicker.show(classOverview_selected_startdate.getText().toString());
                }
                break;
            case R.id.classOverview_selected_enddate:
                if (!TextUtils.isEmpty(classOverview_selected_enddate.getText().toString())) {
                    classOverview_selected_endDateDatePicker.show(classOverview_selected_enddate.getText().toString());
                }
                break;
//                                              课组汇总
            case R.id.classSummary_selected_startdate:
                if (!TextUtils.isEmpty(classSummary_selected_startdate.getText().toString())) {
                    classSummary_selected_startDateDatePicker.show(classSummary_selected_startdate.getText().toString());
                }
                break;
            case R.id.classSummary_selected_enddate:
                if (!TextUtils.isEmpty(classSummary_selected_enddate.getText().toString())) {
                    classSummary_selected_endDateDatePicker.show(classSummary_selected_enddate.getText().toString());
                }
                break;
//                                              进度分布
            case R.id.scheduleDistribution_selected_startdate:
                if (!TextUtils.isEmpty(scheduleDistribution_selected_startdate.getText().toString())) {
                    scheduleDistribution_selected_startDateDatePicker.show(scheduleDistribution_selected_startdate.getText().toString());
                }
                break;
            case R.id.scheduleDistribution_selected_enddate:
                if (!TextUtils.isEmpty(scheduleDistribution_selected_enddate.getText().toString())) {
                    scheduleDistribution_selected_endDateDatePicker.show(scheduleDistribution_selected_enddate.getText().toString());
                }
                break;
//                                            子页签
            case R.id.btn_classlist:
                showTheClasslist(v);
                break;
            case R.id.btn_classOverview:
                showTheClassOverview(v);
                break;
            case R.id.btn_classSummary:
                showClassSummary(v);
                break;
            case R.id.btn_scheduleDistribution:
                showScheduleDistribution(v);
                break;
//                                           异动审批
            case R.id.groupleader_shift_notreviewed_btn://未审核
                // Highlights the unreviewed button and hides both share buttons.
                view.findViewById(R.id.groupleader_shift_notreviewed_btn).setBackground(ContextCompat.getDrawable(activity,R.mipmap.tablabel_));
                view.findViewById(R.id.groupleader_shift_reviewed_btn).setBackground(null);
                view.findViewById(R.id.share).setVisibility(View.GONE);
                view.findViewById(R.id.shareExcel).setVisibility(View.GONE);
                notReviewed();
                webSowType=6;
                break;
            case R.id.groupleader_shift_reviewed_btn://已审核
                view.findViewById(R.id.groupleader_shift_reviewed_btn).setBackground(ContextCompat.getDrawable(activity,R.mipmap.tablabel_));
                view.findViewById(R.id.groupleader_shift_notreviewed_btn).setBackground(null);
                // On the reviewed list, image sharing is offered but Excel export stays hidden.
                view.findViewById(R.id.share).setVisibility(View.VISIBLE);
                view.findViewById(R.id.shareExcel).setVisibility(View.GONE);
                reviewed();
                webSowType=7;
                break;
//                                               分享
            case R.id.share:
                // Shares whatever page webSowType names, which is the last one loaded and not
                // necessarily the panel on screen.
                shareImageForType(webSowType);
                break;
            case R.id.shareExcel:
                shareExcelForType(webSowType);
                break;

            //气泡
            case R.id.img_hint:
                // The bubble text depends on the last page loaded. For type 1 it defines the rate
                // as 安全人数 divided by 学员人数 times 100%, so 30 of 40 gives 75%. With webSowType 0 the
                // tap does nothing.
                if (webSowType==1) {//异动排查
                    onBubbleOnClick( activity, v,
                            "[安全人数]：学籍卡中状态为‘安全’的学生人数\n" +
                                    "[危险人数]：学籍卡中状态为‘危险’的学生人数\n" +
                                    "[安全率]：（安全人数/学员人数）*100%\n" +
                                    "根据[安全率]从低到高排序"
                    );
                } else if (webSowType==2) { //班级概况
                    onBubbleOnClick( activity,v,
                            "班级概况"
                    );
                } else if (webSowType==3) { //班级列表
                    onBubbleOnClick( activity,v,
                            "班级列表"
                    );
                } else if (webSowType==4) { //课组汇总统计表
                    onBubbleOnClick( activity,v,
                            "课组汇总统计表"
                    );
                } else if (webSowType==5) { //进度分布统计表
                    onBubbleOnClick( activity,v,
                            "进度分布统计表"
                    );
                }  else if (webSowType==6) { //异动审批(未审核)
                    // Types 6 and 7 show the same approval-flow text, since both lists come from
                    // the same page with a different checkId.
                    onBubbleOnClick( activity,v,
                            "数据权限：分校内班级所属课组和主管管理的课组为同一课组所有班级\n" +
                                    "[教师]：学籍卡-学生异动可操作学员转班、停课、召回\n" +
                                    "[召回]：先操作学员停课，再操作召回。召回时原班班级字段选择停课学员所在班级；关闭的学员也可以召回。\n" +
                                    "[主管]：参与审批（查看本课组待审核/审批中/已审核的数据）\n" +
                                    "[分校长]：参与审批（分校长参与本校(含转班转到本校)的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
                                    "[分校会服][总校会服]：分校长后的下一级审批者（参与分校的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
                                    "[分校财务][总校财务]：会服后的下一级审批者（参与分校的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
                                    "[总校长/教务长]：在角色权限范围内按照数据截止目前的审批结果（[待审核/已审核]分类显示）\n" +
                                    "数据状态在各个阶段均已“审批中”回显，等待财务审批同过，则状态改为“审核通过”；若有驳回，数据状态则显示“驳回”。");
                } else if (webSowType==7) { //异动审批(已审核)
                    onBubbleOnClick( activity,v,
                            "数据权限：分校内班级所属课组和主管管理的课组为同一课组所有班级\n" +
                                    "[教师]：学籍卡-学生异动可操作学员转班、停课、召回\n" +
                                    "[召回]：先操作学员停课，再操作召回。召回时原班班级字段选择停课学员所在班级；关闭的学员也可以召回。\n" +
                                    "[主管]：参与审批（查看本课组待审核/审批中/已审核的数据）\n" +
                                    "[分校长]：参与审批（分校长参与本校(含转班转到本校)的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
                                    "[分校会服][总校会服]：分校长后的下一级审批者（参与分校的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
                                    "[分校财务][总校财务]：会服后的下一级审批者（参与分校的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
                                    "[总校长/教务长]：在角色权限范围内按照数据截止目前的审批结果（[待审核/已审核]分类显示）\n" +
                                    "数据状态在各个阶段均已“审批中”回显，等待财务审批同过，则状态改为“审核通过”；若有驳回，数据状态则显示“驳回”。");
                }
                break;
            default:
                break;
        }
    }
    /**
     * Picks the BrowserView and title for the last page loaded. Types outside 1 to 7, such as the
     * initial 0, do nothing. Types 6 and 7 share groupleader_shift_bv and differ only in title.
     */
    private void shareImageForType(int type) {
        if (type==1) {
            showWeChatShare(changeInvestigationWebView,"异动排查");
        }
        else if (type==2) {
            showWeChatShare(classOverviewWebView,"班级概况");
        }
        else if (type==3) {
            showWeChatShare(classlistWebView,"班级列表");
        }
        else if (type==4) {
            showWeChatShare(classSummaryWebView,"课组汇总统计表");
        }
        else if (type==5) {
            showWeChatShare(scheduleDistributionWebView,"进度分布统计表");
        }
        else if (type==6) {
            showWeChatShare(groupleader_shift_bv,"异动审批(未审核)");
        }
        else if (type==7) {
            showWeChatShare(groupleader_shift_bv,"异动审批(已审核)");
        }
    }
    /**
     * Passes each view's current URL, so the export repeats the exact query last loaded, including
     * token, dates and filter ids. After a class overview load, for instance, it carries that
     * load's startDate and endDate. The same title is passed twice, and the final argument is
     * always 1.
     */
    private void shareExcelForType(int type) {
        if (type==1) {
            showWeChatShareExcel(changeInvestigationWebView,"异动排查","异动排查",changeInvestigationWebView.getUrl(),1);
        }
        else if (type==2) {
            showWeChatShareExcel(classOverviewWebView,"班级概况","班级概况",classOverviewWebView.getUrl(),1);
        }
        else if (type==3) {
            showWeChatShareExcel(classlistWebView,"班级列表","班级列表",classlistWebView.getUrl(),1);
        }
        else if (type==4) {
            showWeChatShareExcel(classSummaryWebView,"课组汇总统计表","课组汇总统计表",classSummaryWebView.getUrl(),1);
        }
        else if (type==5) {
            showWeChatShareExcel(scheduleDistributionWebView,"进度分布统计表","进度分布统计表",scheduleDistributionWebView.getUrl(),1);
        }
        else if (type==6) {
            showWeChatShareExcel(groupleader_shift_bv,"异动审批(未审核)","异动审批(未审核)",groupleader_shift_bv.getUrl(),1);
        }
        else if (type==7) {
            showWeChatShareExcel(groupleader_shift_bv,"异动审批(已审核)","异动审批(已审核)",groupleader_shift_bv.getUrl(),1);
        }
    }

}
