/*
 * Runs a provost statistics screen with five tabs and several sub-tabs, each showing an H5 report
 * loaded into a BrowserView. The report URL is built from the session token, the chosen city ids,
 * a date range read back from on-screen labels, a class-property filter and, on some pages, a
 * time-type preset. Tab buttons, presets, date pickers and spinners all end in a get… or rollcall…
 * loader, which records in webSowType which page is current. That shared field lets the
 * city-refresh event reload the same page and steers the hint, screenshot-share and Excel-share
 * buttons. Views must be bound in initView before anything else touches them.
 */
package com.xy.manage.role.provost;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
import com.xy.manage.event.ChangeTabEvent;
import com.xy.manage.event.ProvostRefreshEvent;
import com.xy.manage.main.ParentFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * All click handling goes through this fragment as the single OnClickListener, and the EventBus
 * subscriptions live from onStart to onDestroy. Every handler touches views directly, which is why
 * both subscriber methods are declared with ThreadMode.MAIN.
 */
public class ProvostEducationFragment extends ParentFragment implements View.OnClickListener {

    /**
     * Assigned in onCreateView by casting getActivity(). It is the source of dataApp (current user
     * and token), cityIds (the city filter appended to URLs) and getCityNames (the city label). It
     * also opens the city chooser, so it must be set before any loader or onResume runs.
     */
    public ProvostActivity activity;
    private WindowManager windowManager;

    private TextView attendance_selected_startdate;//日期选择
    private CustomDatePicker attendance_selected_startDateDatePicker;//日期选择器
    private TextView attendance_selected_enddate;
    private CustomDatePicker attendance_selected_endDateDatePicker;

    private TextView telephoneinterview_selected_startdate;//日期选择
    private CustomDatePicker telephoneinterview_selected_startDateDatePicker;//日期选择器
    private TextView telephoneinterview_selected_enddate;
    private CustomDatePicker telephoneinterview_selected_endDateDatePicker;
    /**
     * Sent as timeType by getTelephoneInterview. The month, quarter and year preset buttons set 0,
     * 1 and 2, and enableTimeType sets 3 as soon as either date is picked by hand.
     * showTelephoneInterview resets it to 0 on every visit to the tab.
     */
    private int telephoneInterviewTimeType=0;

    private TextView makeup_selected_startdate;//补课统计
    private CustomDatePicker makeUp_selected_startDateDatePicker;
    private TextView makeup_selected_enddate;
    private CustomDatePicker makeUp_selected_endDateDatePicker;

    private TextView absences_selected_startdate;//连续缺勤
    private CustomDatePicker absences_selected_startDateDatePicker;//日期选择器
    private TextView absences_selected_enddate;
    private CustomDatePicker absences_selected_endDateDatePicker;

    private TextView nomakeup_selected_startdate;//连续未补课
    private CustomDatePicker nomakeup_selected_startDateDatePicker;//日期选择器
    private TextView nomakeup_selected_enddate;
    private CustomDatePicker nomakeup_selected_endDateDatePicker;

    private TextView conditionsinterview_selected_startdate, conditionsinterview_selected_enddate;//家长会统计
    private CustomDatePicker conditionsinterview_selected_startDateDatePicker, conditionsinterview_selected_endDateDatePicker;

    /**
     * Each page has its own BrowserView, with one exception: the rollcall-management and
     * rollcall-statistics pages (types 9 and 10) load into attendanceWebView. Opening either of
     * them therefore replaces the attendance page, and sharing types 1, 9 and 10 always captures
     * the same view.
     */
    private BrowserView attendanceWebView;//导入H5页面组件
    private BrowserView telephoneInterviewWebView;//导入H5页面组件
    private BrowserView makeUpStatisticsWebView;//导入H5页面组件
    private BrowserView consecutiveAbsencesWebView;//导入H5页面组件
    private BrowserView consecutiveNomakeupWebView;//导入H5页面组件
    private BrowserView parentmeetingStatisticsWebView;//导入H5页面组件
    private BrowserView parentmeetingManageWebView;//导入H5页面组件

    /**
     * Starts at 0, and while it is 0 the refresh event, the hint button and both share buttons do
     * nothing. It changes only in the loaders and in showTheParentmeetingManage. So it names the
     * page whose loader ran last, which is not always the pane on screen.
     */
    private int webSowType=0;//标识当前内容类型,1:出勤管理;2:电访统计;3:补课统计;4:连续缺勤;5:连续未补课;6:家长会统计;7:家长会管理;8:二手班;9:点名管理;10:点名问题统计

    //班级属性
    private int classpropertyValue1=-1;//出勤管理 班级属性
    /**
     * Each class-property field starts at -1 and is replaced by the id of the SpinnerProperty
     * chosen in its page's spinner. The matching loader appends it as the property parameter, so
     * -1 is sent if a load happens before that spinner has reported a selection.
     */
    private int classpropertyValue3=-1;//补课统计 班级属性
    private int classpropertyValue2=-1;//电访统计 班级属性
    private int classpropertyValue4=-1;//连续缺勤 班级属性
    private int classpropertyValue5=-1;//连续未补课 班级属性
    /**
     * Written by the spinner bound to sp_class_classproperty9 in showParenMeeting; the following
     * field is written by the one bound to sp_class_classproperty7.
     */
    private int classpropertyValue6=-1;//家长会统计 班级属性
    private int classpropertyValue7=-1;//家长会管理 班级属性

    private CircleImageView head;//导入头像
    private TextView userName;//导入用户姓名
    private TextView cityName;//导入用户权限城市

    /**
     * 出勤管理、点名管理与点名统计
     */
    private Button subprincipal_attendance_btn;                     //出勤管理按钮
    private Button subprincipal_shift_rollcallmanage_btn;	 	    //点名管理
    private Button subprincipal_shift_rollcallstatistics_btn;		//点名统计
    private LinearLayout subprincipal_attendance_ll;                //出勤管理模块
    private LinearLayout subprincipal_rollcall_manage_ll;			//点名管理模块
    private LinearLayout subprincipal_rollcall_statistics_ll;		//点名统计模块
    private TextView subprincipal_rollcall_manage_startdate;		//点名管理开始日期
    private TextView subprincipal_rollcall_statistics_startdate;    //点名统计开始日期
    private TextView subprincipal_rollcall_statistics_enddate;		//点名统计结束日期
    private TextView subprincipal_rollcall_manage_enddate;			//点名管理结束日期
    /**
     * Its selected SpinnerItem id, 0, 1 or 2 as built in initStatisticstypeSpinner, is what
     * rollcallStatistics sends as attendanceType.
     */
    private Spinner subprincipal_rollcall_statistics_type;		//点名统计状态

    /**
     * Refreshes the header every time the fragment resumes, so changes made on other screens show
     * on return. JSONObject.getString throws JSONException when a key is absent, which skips the
     * rest of the header. A blank or empty headUrl leaves the avatar as it was. The city label
     * below is outside the try, so it is updated even when the header fails.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            user = activity.dataApp.getUser_2();
            userName.setText(user.getString("englishName"));
            cityName.setText(user.getString("userName"));
            if (user.getString("headUrl") != null && !user.getString("headUrl").trim().equals("")) {
                ImageLoader.getInstance().displayImage(user.getString("headUrl"), head, options, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The label is looked up again on each resume rather than cached; its text always comes
        // from the activity's current city selection, the same source onProvostRefreshEvent uses.
        TextView btn_choosecity=view.findViewById(R.id.btn_choosecity);
        btn_choosecity.setText(activity.getCityNames());
    }

    /**
     * onStart runs each time the fragment returns to the foreground, while unregistering happens
     * only in onDestroy. The guard checks the default bus so that a restarted fragment does not
     * try to register a second time, which EventBus rejects for an already registered subscriber.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBusManager.register(this);
        }
    }

    /**
     * Because this is the only unregister call, the fragment stays subscribed while stopped. Tab
     * and refresh events still update its views when it is not on screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }


    /**
     * Lets other screens switch this fragment's tab. Only events with pageId 3 are handled, and
     * types 1, 2 and 3 open the parent-meeting, telephone-interview and make-up tabs; any other
     * type is ignored. Passing null as the source is acceptable because none of the show methods
     * read their parameter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onChangeTabEvent(ChangeTabEvent event) {
        if(event.getPageId()==3) {
            if (event.getType() == 1) {
                showParenMeeting(null);
            } else if (event.getType() == 2) {
                showTelephoneInterview(null);
            }else if(event.getType()==3){
                showMakeUpStatistics(null);
            }
        }
    }

    /**
     * The order of steps matters. The view must be inflated before any findViewById, and activity
     * must be set before dataApp is read. initView must bind the fields that initOnClick and
     * initStatisticstypeSpinner dereference. showAttendance comes last, so the default tab opens
     * with its pickers and spinner ready. The cast throws ClassCastException if the host activity
     * is not a ProvostActivity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.provost_education, container, false);//导入主View,一定需要记得导入
        activity = (ProvostActivity) getActivity();//导入Activity
        user = activity.dataApp.getUser_2();
        userName = view.findViewById(R.id.userName);
        cityName = view.findViewById(R.id.cityName);
        head = view.findViewById(R.id.head);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        initView();//控件初始化
        initOnClick();//设置点击事件监听器
        initStatisticstypeSpinner();//初始化校长点名状态选择
        // showAttendance does not call getAttendance itself; the first attendance load comes from
        // the class-property spinner's selection callback that it attaches.
        showAttendance(view.findViewById(R.id.gl_education_tab_btn1));

        return view;
    }
    /*
     *初始化点名状态选择
     */
    private void initStatisticstypeSpinner() {
        // The ids 0, 1 and 2 are sent verbatim as attendanceType by rollcallStatistics. The labels
        // are only what the spinner displays, so reordering the list changes nothing on the wire,
        // but changing an id does.
        List<SpinnerItem> list = new ArrayList<>();
        list.add(new SpinnerItem(0, "全部"));
        list.add(new SpinnerItem(1, "多勤"));
        list.add(new SpinnerItem(2, "少勤"));

        // attstatus_spinner lays out the closed spinner and spinner_item the drop-down rows.
        // ArrayAdapter renders each SpinnerItem through its toString.
        ArrayAdapter<SpinnerItem> mAdapter = new ArrayAdapter<>(getContext(), R.layout.attstatus_spinner, list);
        //设置下拉布局样式
        mAdapter.setDropDownViewResource(R.layout.spinner_item);
        subprincipal_rollcall_statistics_type.setAdapter(mAdapter);
        subprincipal_rollcall_statistics_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first selection report is swallowed via isRollCallFirst, so attaching the
                // adapter during onCreateView never triggers a load. After that, a new choice
                // reloads only while a rollcall page is current (webSowType 9 or 10). On any other
                // page the choice is simply kept and picked up by the next rollcallStatistics
                // call. rollcallManage is reloaded too, although its URL does not include the
                // status.
                if(!isRollCallFirst) {
                    if (webSowType == 9) {
                        rollcallManage();
                    } else if (webSowType == 10) {
                        rollcallStatistics();
                    }
                }else{
                    isRollCallFirst=false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }
    //去过第一个不需要加载
    private boolean isRollCallFirst=true;

    /**
     * 设置点击事件监听器
     */
    private void initOnClick() {
        // Every listener is the fragment itself, so each id registered here must have a case in
        // onClick; an id with no case falls through to the empty default.
        view.findViewById(R.id.btn_choosecity).setOnClickListener(this);

        // The five top-level tab buttons, handled in onClick by showAttendance,
        // showTelephoneInterview, showMakeUpStatistics, showParenMeeting and showSecondHandCalss
        // in that order.
        view.findViewById(R.id.gl_education_tab_btn1).setOnClickListener(this);//五个图标
        view.findViewById(R.id.gl_education_tab_btn2).setOnClickListener(this);//五个图标
        view.findViewById(R.id.gl_education_tab_btn3).setOnClickListener(this);//五个图标
        view.findViewById(R.id.gl_education_tab_btn4).setOnClickListener(this);//五个图标
        view.findViewById(R.id.gl_education_tab_btn5).setOnClickListener(this);//五个图标

        // Both share buttons read webSowType at click time, so they act on the page loaded last,
        // not on the pane that happens to be visible.
        view.findViewById(R.id.shareExcel).setOnClickListener(this);
        view.findViewById(R.id.share).setOnClickListener(this);//分享
        view.findViewById(R.id.img_hint).setOnClickListener(this);//说明

        attendance_selected_startdate.setOnClickListener(this);
        attendance_selected_enddate.setOnClickListener(this);

        // The telephone, make-up, absence, no-make-up and second-hand pickers these labels open
        // are created only when their tab or sub-tab is first shown. A tap is expected only after
        // that, while the label is visible and already filled with text.
        telephoneinterview_selected_startdate.setOnClickListener(this);
        telephoneinterview_selected_enddate.setOnClickListener(this);

        makeup_selected_startdate.setOnClickListener(this);
        makeup_selected_enddate.setOnClickListener(this);

        absences_selected_startdate.setOnClickListener(this);
        absences_selected_enddate.setOnClickListener(this);

        nomakeup_selected_startdate.setOnClickListener(this);
        nomakeup_selected_enddate.setOnClickListener(this);

        secondhandclass_selected_startdate.setOnClickListener(this);
        secondhandclass_selected_enddate.setOnClickListener(this);

        view.findViewById(R.id.btn_makeUpStatistics).setOnClickListener(this);
        view.findViewById(R.id.btn_consecutive_absences).setOnClickListener(this);
        view.findViewById(R.id.btn_consecutive_nomakeup).setOnClickListener(this);

        view.findViewById(R.id.btn_parentmeeting_statistics).setOnClickListener(this);
        view.findViewById(R.id.btn_parentmeeting_manage).setOnClickListener(this);

        // Preset buttons for each date-range page. In onClick each one sets its time type,
        // rewrites both labels through the picker-init methods and then loads the page.
        view.findViewById(R.id.telephoneinterview_timetype_month).setOnClickListener(this);
        view.findViewById(R.id.telephoneinterview_timetype_quarter).setOnClickListener(this);
        view.findViewById(R.id.telephoneinterview_timetype_year).setOnClickListener(this);

        view.findViewById(R.id.secondhandclass_timetype_month).setOnClickListener(this);
        view.findViewById(R.id.secondhandclass_timetype_quarter).setOnClickListener(this);
        view.findViewById(R.id.secondhandclass_timetype_year).setOnClickListener(this);

        // The parent-meeting date labels open pickers built in the initConditionsinterview
        // methods. Those first run when showTheParentmeetingStatistics simulates a click on the
        // month preset.
        conditionsinterview_selected_startdate.setOnClickListener(this);
        conditionsinterview_selected_enddate.setOnClickListener(this);

        view.findViewById(R.id.conditionsinterview_timetype_month).setOnClickListener(this);
        view.findViewById(R.id.conditionsinterview_timetype_quarter).setOnClickListener(this);
        view.findViewById(R.id.conditionsinterview_timetype_year).setOnClickListener(this);

        // The three attendance sub-tab buttons switch between the attendance, rollcall-management
        // and rollcall-statistics panes inside the attendance tab.
        subprincipal_attendance_btn.setOnClickListener(this);
        subprincipal_shift_rollcallmanage_btn.setOnClickListener(this);
        subprincipal_shift_rollcallstatistics_btn.setOnClickListener(this);

        subprincipal_rollcall_manage_startdate.setOnClickListener(this);
        // All four rollcall date labels start at today, so the first rollcall requests cover a
        // single day until the user picks other dates. These labels have no picker-init method;
        // their taps go through showDateDatePicker in onClick.
        subprincipal_rollcall_manage_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
        subprincipal_rollcall_statistics_startdate.setOnClickListener(this);
        subprincipal_rollcall_statistics_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
        subprincipal_rollcall_statistics_enddate.setOnClickListener(this);
        subprincipal_rollcall_statistics_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
        subprincipal_rollcall_manage_enddate.setOnClickListener(this);
        subprincipal_rollcall_manage_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
    }

    private TextView secondhandclass_selected_startdate;
    private TextView secondhandclass_selected_enddate;
    private CustomDatePicker secondhandclass_selected_startDateDatePicker;
    private CustomDatePicker secondhandclass_selected_endDateDatePicker;
    private BrowserView secondHandClassWebView;
    /**
     * Sent as timeType by getSecondHandClass. The presets set 0, 1 and 2, and the second-hand
     * pickers assign 3 directly after a manual pick without clearing the preset highlight.
     */
    private int secondHandClassTimeType=0;

    /**
     * initWebView runs first so every BrowserView has its clients and script interface before any
     * tab can load a page. The rest only binds fields. findViewById returns null for an id absent
     * from provost_education, so such a field would fail later, when initOnClick or a show method
     * dereferences it.
     */
    private void initView() {
        initWebView();

        // These labels double as the source of truth for dates: the loaders read their text when
        // building URLs, and onClick passes the same text to the picker as its starting position.
        attendance_selected_startdate = view.findViewById(R.id.attendance_selected_startdate);
        attendance_selected_enddate = view.findViewById(R.id.attendance_selected_enddate);

        telephoneinterview_selected_startdate = view.findViewById(R.id.telephoneinterview_selected_startdate);
        telephoneinterview_selected_enddate = view.findViewById(R.id.telephoneinterview_selected_enddate);

        makeup_selected_startdate = view.findViewById(R.id.makeup_selected_startdate);
        makeup_selected_enddate = view.findViewById(R.id.makeup_selected_enddate);
        absences_selected_startdate = view.findViewById(R.id.absences_selected_startdate);
        absences_selected_enddate = view.findViewById(R.id.absences_selected_enddate);
        nomakeup_selected_startdate = view.findViewById(R.id.nomakeup_selected_startdate);
        nomakeup_selected_enddate = view.findViewById(R.id.nomakeup_selected_enddate);

        secondhandclass_selected_startdate = view.findViewById(R.id.secondhandclass_selected_startdate);
        secondhandclass_selected_enddate = view.findViewById(R.id.secondhandclass_selected_enddate);

        conditionsinterview_selected_startdate = view.findViewById(R.id.conditionsinterview_selected_startdate);
        conditionsinterview_selected_enddate = view.findViewById(R.id.conditionsinterview_selected_enddate);

        subprincipal_attendance_btn = view.findViewById(R.id.subprincipal_attendance_btn);
        subprincipal_shift_rollcallmanage_btn = view.findViewById(R.id.subprincipal_shift_rollcallmanage_btn);
        subprincipal_shift_rollcallstatistics_btn = view.findViewById(R.id.subprincipal_shift_rollcallstatistics_btn);

        subprincipal_attendance_ll = view.findViewById(R.id.subprincipal_attendance_ll);
        subprincipal_rollcall_manage_ll = view.findViewById(R.id.subprincipal_rollcall_manage_ll);
        subprincipal_rollcall_statistics_ll = view.findViewById(R.id.subprincipal_rollcall_statistics_ll);

        subprincipal_rollcall_manage_startdate = view.findViewById(R.id.subprincipal_rollcall_manage_startdate);
        subprincipal_rollcall_statistics_startdate = view.findViewById(R.id.subprincipal_rollcall_statistics_startdate);
        subprincipal_rollcall_statistics_enddate = view.findViewById(R.id.subprincipal_rollcall_statistics_enddate);
        subprincipal_rollcall_manage_enddate = view.findViewById(R.id.subprincipal_rollcall_manage_enddate);

        subprincipal_rollcall_statistics_type = view.findViewById(R.id.subprincipal_rollcall_statistics_type);
    }

    /**
     * Each BrowserView gets its own chrome client built around that same view, a fresh view
     * client, and a JsInterface bound to it under the name teacherindex. Script in a page
     * therefore calls into the interface for the view showing it. The rollcall pages rely on
     * attendanceWebView's setup, as they have no view of their own.
     */
    private void initWebView() {
        //出勤管理
        attendanceWebView = view.findViewById(R.id.attendanceWebView);
        attendanceWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(attendanceWebView));
        attendanceWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        // The same script name is used on all seven views, so a page works in any of them as long
        // as it calls teacherindex.
        attendanceWebView.addJavascriptInterface(new JsInterface(attendanceWebView), "teacherindex");
        //电访统计
        telephoneInterviewWebView = view.findViewById(R.id.telephoneInterviewWebView);
        telephoneInterviewWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(telephoneInterviewWebView));
        telephoneInterviewWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        telephoneInterviewWebView.addJavascriptInterface(new JsInterface(telephoneInterviewWebView), "teacherindex");
        //补课统计
        makeUpStatisticsWebView = view.findViewById(R.id.makeUpStatisticsWebView);
        makeUpStatisticsWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(makeUpStatisticsWebView));
        makeUpStatisticsWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        makeUpStatisticsWebView.addJavascriptInterface(new JsInterface(makeUpStatisticsWebView), "teacherindex");
        //连续缺勤
        consecutiveAbsencesWebView = view.findViewById(R.id.consecutiveAbsencesWebView);
        consecutiveAbsencesWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(consecutiveAbsencesWebView));
        consecutiveAbsencesWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        consecutiveAbsencesWebView.addJavascriptInterface(new JsInterface(consecutiveAbsencesWebView), "teacherindex");
        //连续未补课
        consecutiveNomakeupWebView = view.findViewById(R.id.consecutiveNomakeupWebView);
        consecutiveNomakeupWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(consecutiveNomakeupWebView));
        consecutiveNomakeupWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        consecutiveNomakeupWebView.addJavascriptInterface(new JsInterface(consecutiveNomakeupWebView), "teacherindex");
        //家长会统计
        parentmeetingStatisticsWebView = view.findViewById(R.id.parentmeetingStatisticsWebView);
        parentmeetingStatisticsWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(parentmeetingStatisticsWebView));
        parentmeetingStatisticsWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        parentmeetingStatisticsWebView.addJavascriptInterface(new JsInterface(parentmeetingStatisticsWebView), "teacherindex");
        //家长会管理
        parentmeetingManageWebView = view.findViewById(R.id.parentmeetingManageWebView);
        parentmeetingManageWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(parentmeetingManageWebView));
        parentmeetingManageWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        parentmeetingManageWebView.addJavascriptInterface(new JsInterface(parentmeetingManageWebView), "teacherindex");
        //二手班
        secondHandClassWebView=view.findViewById(R.id.secondHandClassWebView);
        secondHandClassWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(secondHandClassWebView));
        secondHandClassWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        secondHandClassWebView.addJavascriptInterface(new JsInterface(secondHandClassWebView), "teacherindex");
    }

    /**
     * 出勤管理开始日期选择
     */
    private void initAttendanceStartDatePicker() {
        // The two fixed timestamps only bound what the picker can scroll to. The label's default
        // comes from getTimesMonthmorning on the next line. Each call builds a new picker and
        // rewrites the label, so every visit to the attendance tab resets the start date to that
        // default.
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        attendance_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false));
        attendance_selected_startDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                attendance_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
                // A pick reloads only when both labels hold non-blank text. The end label is
                // filled by initAttendanceEndDatePicker, which showAttendance runs straight after
                // this method. The start is not compared with the end; whatever pair the labels
                // hold is sent.
                if (attendance_selected_startdate.getText().toString() != null && !attendance_selected_startdate.getText().toString().trim().equals("")
                        && attendance_selected_enddate.getText().toString() != null && !attendance_selected_enddate.getText().toString().trim().equals("")) {
                    getAttendance();
                }
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        attendance_selected_startDateDatePicker.setCancelable(true);
        // 不显示时和分
        attendance_selected_startDateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        attendance_selected_startDateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        attendance_selected_startDateDatePicker.setCanShowAnim(false);
    }

    /**
     * 出勤管理结束日期选择
     */
    private void initAttendanceEndDatePicker() {
        // Same fixed scroll bounds as the start picker. The label defaults to getTimesMonthnight,
        // so the initial range runs from the getTimesMonthmorning value to that one.
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        attendance_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false));
        attendance_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                attendance_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
                // The label is written before the check, so getAttendance reads the newly chosen
                // end date from it rather than the old one.
                if (!attendance_selected_startdate.getText().toString().trim().equals("") && attendance_selected_enddate.getText().toString() != null && !attendance_selected_enddate.getText().toString().trim().equals("")) {
                    getAttendance();
                }
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        attendance_selected_endDateDatePicker.setCancelable(true);
        // 不显示时和分
        attendance_selected_endDateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        attendance_selected_endDateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        attendance_selected_endDateDatePicker.setCanShowAnim(false);
    }

    //电访统计开始日期选择
    private void initTelephoneinterviewStartDatePicker(long minDate, long maxDate) {
        // Only minDate is used, as the label's starting text; maxDate is accepted but consumed by
        // the end-picker method. The picker bounds stay fixed, so a hand-picked date may fall
        // outside the preset range that filled the labels.
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        telephoneinterview_selected_startdate.setText(DateFormatUtils.long2Str(minDate, false));
        telephoneinterview_selected_startDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                telephoneinterview_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
                // Keeps start and end in one month. The picked date string is split on hyphens and
                // its month field compared with the end label's. Example: start month field 03
                // against end 05 differ, so the end becomes getSupportEndDayofMonth(year, 3). Only
                // the month field is compared, so the same month in another year leaves the end
                // alone. The end label must already hold a hyphenated date, or index 1 throws.
                String dateStr = DateFormatUtils.long2Str(timestamp, false);
                String[] dateStrs = dateStr.split("-");
                String[] enddateStrs = telephoneinterview_selected_enddate.getText().toString().split("-");
                if (!dateStrs[1].equals(enddateStrs[1])) {//如果月份不同
                    //取开始月份的月末
                    Date beginMonthLast = DateFormatUtils.getSupportEndDayofMonth(Integer.parseInt(dateStrs[0]), Integer.parseInt(dateStrs[1]));
                    telephoneinterview_selected_enddate.setText(DateFormatUtils.long2Str(beginMonthLast.getTime(), false));
                }
                // Switches telephoneInterviewTimeType to 3 and clears all three preset highlights
                // before the reload below reads the time type.
                enableTimeType();
                if (telephoneinterview_selected_startdate.getText().toString() != null && !telephoneinterview_selected_startdate.getText().toString().trim().equals("")
                        && telephoneinterview_selected_enddate.getText().toString() != null && !telephoneinterview_selected_enddate.getText().toString().trim().equals("")) {
                    getTelephoneInterview();
                }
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

    /**
     * Mirror of the start picker. Only maxDate is used, for the label's starting text, and a pick
     * in a different month pulls the start label to the beginning of the end's month. Example: end
     * month field 07 against start 05 calls getSupportBeginDayofMonth(year, 7) and writes that
     * date into the start label.
     */
    private void initTelephoneinterviewEndDatePicker(long minDate, long maxDate) {
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        telephoneinterview_selected_enddate.setText(DateFormatUtils.long2Str(maxDate, false));
        telephoneinterview_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                telephoneinterview_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
                // Here enableTimeType runs before the month alignment, in the start picker after
                // it. Either way it finishes before getTelephoneInterview reads the time type.
                enableTimeType();
                String dateStr = DateFormatUtils.long2Str(timestamp, false);
                String[] dateStrs = dateStr.split("-");
                String[] startdateStrs = telephoneinterview_selected_startdate.getText().toString().split("-");
                if (!dateStrs[1].equals(startdateStrs[1])) {//如果月份不同
                    //取结束月份的月初
                    Date beginMonthLast = DateFormatUtils.getSupportBeginDayofMonth(Integer.parseInt(dateStrs[0]), Integer.parseInt(dateStrs[1]));
                    // The start label is rewritten before the reload check below, so
                    // getTelephoneInterview sends the aligned pair, never the mismatched one.
                    telephoneinterview_selected_startdate.setText(DateFormatUtils.long2Str(beginMonthLast.getTime(), false));
                }
                if (!telephoneinterview_selected_startdate.getText().toString().trim().equals("") && telephoneinterview_selected_enddate.getText().toString() != null && !telephoneinterview_selected_enddate.getText().toString().trim().equals("")) {
                    getTelephoneInterview();
                }
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        telephoneinterview_selected_endDateDatePicker.setCancelable(true);
        // 不显示时和分
        telephoneinterview_selected_endDateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        telephoneinterview_selected_endDateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        telephoneinterview_selected_endDateDatePicker.setCanShowAnim(false);
    }

    //二手班开始时间
    private void initSecondHandClassStartDatePicker(long minDate, long maxDate) {
        // Same month alignment as the telephone start picker, with two differences. The
        // custom-range marker is set by assigning 3 to secondHandClassTimeType, and the preset
        // buttons keep whatever highlight they had.
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        secondhandclass_selected_startdate.setText(DateFormatUtils.long2Str(minDate, false));
        secondhandclass_selected_startDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                secondhandclass_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
                String dateStr = DateFormatUtils.long2Str(timestamp, false);
                String[] dateStrs = dateStr.split("-");
                String[] enddateStrs = secondhandclass_selected_enddate.getText().toString().split("-");
                if (!dateStrs[1].equals(enddateStrs[1])) {//如果月份不同
                    //取开始月份的月末
                    Date beginMonthLast = DateFormatUtils.getSupportEndDayofMonth(Integer.parseInt(dateStrs[0]), Integer.parseInt(dateStrs[1]));
                    secondhandclass_selected_enddate.setText(DateFormatUtils.long2Str(beginMonthLast.getTime(), false));
                }
                // Set after the alignment and before the reload, so getSecondHandClass sends
                // timeType=3 for any manual start pick, even one inside the preset's month.
                secondHandClassTimeType=3;
                if (secondhandclass_selected_startdate.getText().toString() != null && !secondhandclass_selected_startdate.getText().toString().trim().equals("")
                        && secondhandclass_selected_enddate.getText().toString() != null && !secondhandclass_selected_enddate.getText().toString().trim().equals("")) {
                    getSecondHandClass();
                }
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        secondhandclass_selected_startDateDatePicker.setCancelable(true);
        // 不显示时和分
        secondhandclass_selected_startDateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        secondhandclass_selected_startDateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        secondhandclass_selected_startDateDatePicker.setCanShowAnim(false);
    }

    //二手班结束时间
    private void initSecondHandClassEndDatePicker(long minDate, long maxDate) {
        // Mirrors initSecondHandClassStartDatePicker: only maxDate is used for the label, and a
        // pick in another month moves the start label to the first day of the picked month.
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        secondhandclass_selected_enddate.setText(DateFormatUtils.long2Str(maxDate, false));
        secondhandclass_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                secondhandclass_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
                // Assigned before the alignment here; the value is read only by
                // getSecondHandClass, which runs after both steps.
                secondHandClassTimeType = 3;
                String dateStr = DateFormatUtils.long2Str(timestamp, false);
                String[] dateStrs = dateStr.split("-");
                String[] startdateStrs = secondhandclass_selected_startdate.getText().toString().split("-");
                if (!dateStrs[1].equals(startdateStrs[1])) {//如果月份不同
                    //取结束月份的月初
                    Date beginMonthLast = DateFormatUtils.getSupportBeginDayofMonth(Integer.parseInt(dateStrs[0]), Integer.parseInt(dateStrs[1]));
                    secondhandclass_selected_startdate.setText(DateFormatUtils.long2Str(beginMonthLast.getTime(), false));
                }
                if (!secondhandclass_selected_startdate.getText().toString().trim().equals("") && secondhandclass_selected_enddate.getText().toString() != null && !secondhandclass_selected_enddate.getText().toString().trim().equals("")) {
                    getSecondHandClass();
                }
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        secondhandclass_selected_endDateDatePicker.setCancelable(true);
        // 不显示时和分
        secondhandclass_selected_endDateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        secondhandclass_selected_endDateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        secondhandclass_selected_endDateDatePicker.setCanShowAnim(false);
    }


    /**
     * Unlike the telephone, second-hand and parent-meeting pickers, the make-up, absence and
     * no-make-up pickers apply no one-month rule; any start and end are sent as picked. Each call
     * rebuilds the picker and resets the label to getTimesMonthmorning.
     */
    private void initMakeUpStartDatePicker() {
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        makeup_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false));
        makeUp_selected_startDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                makeup_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
                // Reload condition as in the attendance pickers: both labels non-blank, with the
                // end label filled by initMakeUpEndDatePicker right after this method runs.
                if (makeup_selected_startdate.getText().toString() != null && !makeup_selected_startdate.getText().toString().trim().equals("")
                        && makeup_selected_enddate.getText().toString() != null && !makeup_selected_enddate.getText().toString().trim().equals("")) {
                    getMakeUpStatistics();
                }
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        makeUp_selected_startDateDatePicker.setCancelable(true);
        // 不显示时和分
        makeUp_selected_startDateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        makeUp_selected_startDateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        makeUp_selected_startDateDatePicker.setCanShowAnim(false);
    }

    /**
     * Defaults to getToday rather than a month-end value, so the initial make-up range runs from
     * the getTimesMonthmorning value to today's date.
     */
    private void initMakeUpEndDatePicker() {
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        makeup_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
        makeUp_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                makeup_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
                if (!makeup_selected_startdate.getText().toString().trim().equals("") && makeup_selected_enddate.getText().toString() != null && !makeup_selected_enddate.getText().toString().trim().equals("")) {
                    getMakeUpStatistics();
                }
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        makeUp_selected_endDateDatePicker.setCancelable(true);
        // 不显示时和分
        makeUp_selected_endDateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        makeUp_selected_endDateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        makeUp_selected_endDateDatePicker.setCanShowAnim(false);
    }

    /**
     * Start picker for the consecutive-absence sub-page. The label defaults to
     * getTimesMonthmorning, and a pick reloads getConsecutiveAbsences once both labels hold text.
     * It is rebuilt on every visit to that sub-tab.
     */
    private void initAbsencesStartDatePicker() {
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        absences_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false));
        absences_selected_startDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                absences_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
                if (absences_selected_startdate.getText().toString() != null && !absences_selected_startdate.getText().toString().trim().equals("")
                        && absences_selected_enddate.getText().toString() != null && !absences_selected_enddate.getText().toString().trim().equals("")) {
                    getConsecutiveAbsences();
                }
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        absences_selected_startDateDatePicker.setCancelable(true);
        // 不显示时和分
        absences_selected_startDateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        absences_selected_startDateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        absences_selected_startDateDatePicker.setCanShowAnim(false);
    }

    /**
     * End picker for the consecutive-absence sub-page; the label defaults to getToday, as on the
     * make-up sub-page.
     */
    private void initAbsencesEndDatePicker() {
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        absences_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
        absences_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                absences_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
                if (!absences_selected_startdate.getText().toString().trim().equals("") && absences_selected_enddate.getText().toString() != null && !absences_selected_enddate.getText().toString().trim().equals("")) {
                    getConsecutiveAbsences();
                }
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        absences_selected_endDateDatePicker.setCancelable(true);
        // 不显示时和分
        absences_selected_endDateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        absences_selected_endDateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        absences_selected_endDateDatePicker.setCanShowAnim(false);
    }

    /**
     * Start picker for the consecutive-no-make-up sub-page, same pattern as the absence picker,
     * reloading getConsecutiveNomakeup.
     */
    private void initNomakeupStartDatePicker() {
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        nomakeup_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false));
        nomakeup_selected_startDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                nomakeup_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
                if (nomakeup_selected_startdate.getText().toString() != null && !nomakeup_selected_startdate.getText().toString().trim().equals("")
                        && nomakeup_selected_enddate.getText().toString() != null && !nomakeup_selected_enddate.getText().toString().trim().equals("")) {
                    getConsecutiveNomakeup();
                }
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        nomakeup_selected_startDateDatePicker.setCancelable(true);
        // 不显示时和分
        nomakeup_selected_startDateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        nomakeup_selected_startDateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        nomakeup_selected_startDateDatePicker.setCanShowAnim(false);
    }

    /**
     * End picker for the consecutive-no-make-up sub-page, defaulting to getToday.
     */
    private void initNomakeupEndDatePicker() {
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        nomakeup_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
        nomakeup_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                nomakeup_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
                if (!nomakeup_selected_startdate.getText().toString().trim().equals("") && nomakeup_selected_enddate.getText().toString() != null && !nomakeup_selected_enddate.getText().toString().trim().equals("")) {
                    getConsecutiveNomakeup();
                }
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        nomakeup_selected_endDateDatePicker.setCancelable(true);
        // 不显示时和分
        nomakeup_selected_endDateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        nomakeup_selected_endDateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        nomakeup_selected_endDateDatePicker.setCanShowAnim(false);
    }

    /**
     * Shows the attendance pane, hides the other four, and paints ico1 as the selected tab and
     * ico2–ico5 as unselected. It then recreates both date pickers, which resets their labels. It
     * neither loads a page nor sets webSowType. The class-property spinner gets a fresh adapter,
     * and its selection callback stores the property id and calls getAttendance.
     */
    private void showAttendance(View source) {
        view.findViewById(R.id.attendance).setVisibility(View.VISIBLE);
        view.findViewById(R.id.telephoneInterview).setVisibility(View.GONE);
        view.findViewById(R.id.makeUpStatistics).setVisibility(View.GONE);
        view.findViewById(R.id.parenMeeting).setVisibility(View.GONE);
        view.findViewById(R.id.secondHandClass).setVisibility(View.GONE);
        view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00b3f0"));
        TextView ico1 = view.findViewById(R.id.ico1);
        ico1.setTextColor(Color.parseColor("#ffffff"));
        view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
        TextView ico2 = view.findViewById(R.id.ico2);
        ico2.setTextColor(Color.parseColor("#818181"));
        view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
        TextView ico3 = view.findViewById(R.id.ico3);
        ico3.setTextColor(Color.parseColor("#818181"));
        view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00000000"));
        TextView ico4 = view.findViewById(R.id.ico4);
        ico4.setTextColor(Color.parseColor("#818181"));
        view.findViewById(R.id.ico5).setBackgroundColor(Color.parseColor("#00000000"));
        TextView ico5 = view.findViewById(R.id.ico5);
        ico5.setTextColor(Color.parseColor("#818181"));
        initAttendanceStartDatePicker();//初始化出勤管理开始日期选择器
        initAttendanceEndDatePicker();//初始化出勤管理结束日期选择器
        // Each class-property spinner in this fragment gets a new ArrayAdapter built from
        // spinnerProperties; none of them keeps its own copy of the options.
        Spinner spinner = view.findViewById(R.id.sp_class_classproperty1);
        ArrayAdapter<SpinnerProperty> adapter = new ArrayAdapter<>(getContext(), R.layout.personal_spinner, spinnerProperties);
        //设置下拉布局样式
        adapter.setDropDownViewResource(R.layout.spinner_item);
        //将adapter 添加到spinner中
        spinner.setAdapter(adapter);
        //添加事件Spinner事件监听
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The stored value is the selected SpinnerProperty's id, not the row position, so
                // the property parameter stays correct if the list order differs from the ids.
                classpropertyValue1 = ((SpinnerProperty) parent.getSelectedItem()).getId();
                getAttendance();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Builds the attendance URL from deansmasterTable, the page name, the token, the two labels as
     * displayed and classpropertyValue1. The final string argument is the title passed to
     * wb_loadUrl; each loader passes its page's name.
     */
    private void getAttendance() {//出勤管理
        // Only this loader hides the hint icon. The other tab openers and the two rollcall loaders
        // make it visible again.
        view.findViewById(R.id.img_hint).setVisibility(View.GONE);
        webSowType=1;

        // Example: with an empty cityIds the query carries token, startDate, endDate and property
        // in that order. With cityIds set, cityIds sits between token and startDate, and the rest
        // is unchanged.
        if(TextUtils.isEmpty(activity.cityIds)){
            wb_loadUrl(attendanceWebView, TwitterRestClient.deansmasterTable + "dean_education_tab3_1?token=" + activity.dataApp.getToken()
                    + "&startDate=" + attendance_selected_startdate.getText().toString() + "&endDate=" + attendance_selected_enddate.getText().toString()+"&property="+classpropertyValue1,"出勤管理");
        }else {
            wb_loadUrl(attendanceWebView, TwitterRestClient.deansmasterTable + "dean_education_tab3_1?token=" + activity.dataApp.getToken()
                    + "&cityIds=" + activity.cityIds + "&startDate=" + attendance_selected_startdate.getText().toString() + "&endDate=" + attendance_selected_enddate.getText().toString()+"&property="+classpropertyValue1,"出勤管理");
        }
    }

    /*
     *校长点名管理
     */
    private void rollcallManage(){
        // Loads into attendanceWebView, replacing the attendance page. cityIds is appended without
        // the emptiness check the other loaders make, and neither a class property nor the status
        // spinner's value is sent; the dates come from the rollcall-management labels.
        view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
        webSowType=9;
        wb_loadUrl(attendanceWebView, TwitterRestClient.deansmasterTable + "dean_teach_manage_tab3_1_2?token=" + activity.dataApp.getToken()
                + "&cityIds=" + activity.cityIds + "&startDate=" + subprincipal_rollcall_manage_startdate.getText().toString() + "&endDate=" + subprincipal_rollcall_manage_enddate.getText().toString(),"点名管理");
    }
    /*
     *校长点名统计
     */
    private void rollcallStatistics(){
        view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
        webSowType=10;
        // attendanceType is the id of the status spinner's current SpinnerItem, 0, 1 or 2. The
        // dates come from the rollcall-statistics labels, which initOnClick started at today. The
        // order of query parameters differs from rollcallManage, with cityIds after the dates.
        wb_loadUrl(attendanceWebView, TwitterRestClient.deansmasterTable + "dean_education_tab_first?token=" + activity.dataApp.getToken()
                + "&startDate=" + subprincipal_rollcall_statistics_startdate.getText().toString() +
                "&endDate=" +  subprincipal_rollcall_statistics_enddate.getText().toString()+
                "&cityIds=" + activity.cityIds +
                "&attendanceType=" + ((SpinnerItem)subprincipal_rollcall_statistics_type.getSelectedItem()).getId(),"点名问题统计");
    }

    /**
     * Shows the telephone-interview tab. The pickers default to the current month, timeType is
     * reset to 0 and the month preset is highlighted. The spinner callback loads the page.
     */
    private void showTelephoneInterview(View source) {
        view.findViewById(R.id.attendance).setVisibility(View.GONE);
        view.findViewById(R.id.telephoneInterview).setVisibility(View.VISIBLE);
        view.findViewById(R.id.makeUpStatistics).setVisibility(View.GONE);
        view.findViewById(R.id.parenMeeting).setVisibility(View.GONE);
        view.findViewById(R.id.secondHandClass).setVisibility(View.GONE);
        view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        TextView ico1 = view.findViewById(R.id.ico1);
        ico1.setTextColor(Color.parseColor("#818181"));
        view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00b3f0"));
        TextView ico2 = view.findViewById(R.id.ico2);
        ico2.setTextColor(Color.parseColor("#ffffff"));
        view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
        TextView ico3 = view.findViewById(R.id.ico3);
        ico3.setTextColor(Color.parseColor("#818181"));
        view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00000000"));
        TextView ico4 = view.findViewById(R.id.ico4);
        ico4.setTextColor(Color.parseColor("#818181"));
        view.findViewById(R.id.ico5).setBackgroundColor(Color.parseColor("#00000000"));
        TextView ico5 = view.findViewById(R.id.ico5);
        ico5.setTextColor(Color.parseColor("#818181"));
        // 设置时间段
        long minDate = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false), false);
        long maxDate = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false), false);
        initTelephoneinterviewStartDatePicker(minDate, maxDate);
        initTelephoneinterviewEndDatePicker(minDate, maxDate);
        // The time type is reset to the month preset on every visit, matching the month highlight
        // set below and the month range the two picker inits just wrote into the labels.
        telephoneInterviewTimeType = 0;
        view.findViewById(R.id.telephoneinterview_timetype_month).setBackgroundResource(R.drawable.bg_little_raduis_button);
        ((TextView) view.findViewById(R.id.telephoneinterview_timetype_month)).setTextColor(Color.WHITE);
        ((TextView) view.findViewById(R.id.telephoneinterview_timetype_quarter)).setTextColor(Color.BLACK);
        ((TextView) view.findViewById(R.id.telephoneinterview_timetype_year)).setTextColor(Color.BLACK);
        view.findViewById(R.id.telephoneinterview_timetype_quarter).setBackground(null);
        view.findViewById(R.id.telephoneinterview_timetype_year).setBackground(null);

        // The telephone page has no direct load call here. The load comes from this spinner's
        // callback, which stores classpropertyValue2 and then calls getTelephoneInterview with the
        // month range and timeType 0.
        Spinner spinner = view.findViewById(R.id.sp_class_classproperty2);
        ArrayAdapter<SpinnerProperty> adapter = new ArrayAdapter<>(getContext(), R.layout.personal_spinner, spinnerProperties);
        //设置下拉布局样式
        adapter.setDropDownViewResource(R.layout.spinner_item);
        //将adapter 添加到spinner中
        spinner.setAdapter(adapter);
        //添加事件Spinner事件监听
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                classpropertyValue2 = ((SpinnerProperty)parent.getSelectedItem()).getId();
                getTelephoneInterview();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Sends timeType with the dates. Example: after the quarter preset the query holds the
     * getCurrQuarter bounds and timeType=1. Picking a new end date afterwards turns it into
     * timeType=3, and if the months differ the start is first moved to that month's first day.
     */
    private void getTelephoneInterview() {//电访统计
        webSowType=2;
        if(TextUtils.isEmpty(activity.cityIds)){
            wb_loadUrl(telephoneInterviewWebView, TwitterRestClient.deansmasterTable + "dean_education_tab3_2?token=" + activity.dataApp.getToken()
                    + "&startDate=" + telephoneinterview_selected_startdate.getText().toString() + "&endDate="
                    + telephoneinterview_selected_enddate.getText().toString() + "&timeType=" + telephoneInterviewTimeType +"&property="+classpropertyValue2,"电访统计");
        }else {
            wb_loadUrl(telephoneInterviewWebView, TwitterRestClient.deansmasterTable + "dean_education_tab3_2?token=" + activity.dataApp.getToken()
                    + "&cityIds=" + activity.cityIds + "&startDate=" + telephoneinterview_selected_startdate.getText().toString() + "&endDate="
                    + telephoneinterview_selected_enddate.getText().toString() + "&timeType=" + telephoneInterviewTimeType +"&property="+classpropertyValue2,"电访统计");
        }
    }

    /**
     * Opens the make-up tab and always lands on its first sub-tab by passing that sub-tab's button
     * to showTheMakeUpStatistics. That method builds the pickers and the spinner, whose callback
     * performs the load.
     */
    private void showMakeUpStatistics(View source) {
        view.findViewById(R.id.attendance).setVisibility(View.GONE);
        view.findViewById(R.id.telephoneInterview).setVisibility(View.GONE);
        view.findViewById(R.id.makeUpStatistics).setVisibility(View.VISIBLE);
        view.findViewById(R.id.parenMeeting).setVisibility(View.GONE);
        view.findViewById(R.id.secondHandClass).setVisibility(View.GONE);
        view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        TextView ico1 = view.findViewById(R.id.ico1);
        ico1.setTextColor(Color.parseColor("#818181"));
        view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
        TextView ico2 = view.findViewById(R.id.ico2);
        ico2.setTextColor(Color.parseColor("#818181"));
        view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00b3f0"));
        TextView ico3 = view.findViewById(R.id.ico3);
        ico3.setTextColor(Color.parseColor("#ffffff"));
        view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00000000"));
        TextView ico4 = view.findViewById(R.id.ico4);
        ico4.setTextColor(Color.parseColor("#818181"));
        view.findViewById(R.id.ico5).setBackgroundColor(Color.parseColor("#00000000"));
        TextView ico5 = view.findViewById(R.id.ico5);
        ico5.setTextColor(Color.parseColor("#818181"));

        showTheMakeUpStatistics(view.findViewById(R.id.btn_makeUpStatistics));
    }

    /**
     * One of three sub-tab switchers sharing the same buttons and rl_ panes. Each highlights its
     * own button with tablabel_, clears the other two, shows its own pane, rebuilds its date
     * pickers (resetting the dates) and rebinds its class-property spinner. The page loads from
     * that spinner's callback.
     */
    private void showTheMakeUpStatistics(View source) {
        Button btn_makeUpStatistics = view.findViewById(R.id.btn_makeUpStatistics);
        btn_makeUpStatistics.setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        Button btn_consecutive_absences = view.findViewById(R.id.btn_consecutive_absences);
        btn_consecutive_absences.setBackground(null);
        Button btn_consecutive_nomakeup = view.findViewById(R.id.btn_consecutive_nomakeup);
        btn_consecutive_nomakeup.setBackground(null);
        view.findViewById(R.id.rl_makeUpStatistics).setVisibility(View.VISIBLE);
        view.findViewById(R.id.rl_consecutive_absences).setVisibility(View.GONE);
        view.findViewById(R.id.rl_consecutive_nomakeup).setVisibility(View.GONE);
        //开始和结束日期选择器
        initMakeUpStartDatePicker();//初始化补课统计开始日期选择器
        initMakeUpEndDatePicker();//初始化补课统计结束日期选择器

        Spinner spinner = view.findViewById(R.id.sp_class_classproperty3);
        ArrayAdapter<SpinnerProperty> adapter = new ArrayAdapter<>(getContext(), R.layout.personal_spinner, spinnerProperties);
        //设置下拉布局样式
        adapter.setDropDownViewResource(R.layout.spinner_item);
        //将adapter 添加到spinner中
        spinner.setAdapter(adapter);
        //添加事件Spinner事件监听
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                classpropertyValue3 = ((SpinnerProperty) parent.getSelectedItem()).getId();
                getMakeUpStatistics();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * The three make-up sub-pages send the city selection under cityId; the other loaders use
     * cityIds. Both carry the same activity.cityIds string, and an empty value omits the
     * parameter.
     */
    private void getMakeUpStatistics() {//补课统计
        webSowType=3;
        if(TextUtils.isEmpty(activity.cityIds)){
            wb_loadUrl(makeUpStatisticsWebView, TwitterRestClient.deansmasterTable + "dean_education_tab3_3_tab1?token=" + activity.dataApp.getToken()
                    + "&startDate=" + makeup_selected_startdate.getText().toString() + "&endDate="
                    + makeup_selected_enddate.getText().toString()+"&property="+classpropertyValue3,"补课统计");
        }else {
            wb_loadUrl(makeUpStatisticsWebView, TwitterRestClient.deansmasterTable + "dean_education_tab3_3_tab1?token=" + activity.dataApp.getToken()
                    + "&cityId=" + activity.cityIds + "&startDate=" + makeup_selected_startdate.getText().toString() + "&endDate="
                    + makeup_selected_enddate.getText().toString()+"&property="+classpropertyValue3,"补课统计");
        }
    }

    /**
     * Sub-tab switcher for consecutive absences: same steps as showTheMakeUpStatistics, using the
     * absence pickers, sp_class_classproperty4 and classpropertyValue4.
     */
    private void showTheConsecutiveAbsences(View source) {
        Button btn_makeUpStatistics = view.findViewById(R.id.btn_makeUpStatistics);
        btn_makeUpStatistics.setBackground(null);
        Button btn_consecutive_absences = view.findViewById(R.id.btn_consecutive_absences);
        btn_consecutive_absences.setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        Button btn_consecutive_nomakeup = view.findViewById(R.id.btn_consecutive_nomakeup);
        btn_consecutive_nomakeup.setBackground(null);
        view.findViewById(R.id.rl_makeUpStatistics).setVisibility(View.GONE);
        view.findViewById(R.id.rl_consecutive_absences).setVisibility(View.VISIBLE);
        view.findViewById(R.id.rl_consecutive_nomakeup).setVisibility(View.GONE);
        //开始和结束日期选择器
        initAbsencesStartDatePicker();
        initAbsencesEndDatePicker();

        Spinner spinner = view.findViewById(R.id.sp_class_classproperty4);
        ArrayAdapter<SpinnerProperty> adapter = new ArrayAdapter<>(getContext(), R.layout.personal_spinner, spinnerProperties);
        //设置下拉布局样式
        adapter.setDropDownViewResource(R.layout.spinner_item);
        //将adapter 添加到spinner中
        spinner.setAdapter(adapter);
        //添加事件Spinner事件监听
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the property id before the reload so getConsecutiveAbsences sends the new
                // filter.
                classpropertyValue4 = ((SpinnerProperty)parent.getSelectedItem()).getId();
                getConsecutiveAbsences();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Sets webSowType to 4 and sends the absence labels and classpropertyValue4, with cityId only
     * when a city selection exists.
     */
    private void getConsecutiveAbsences() {//连续缺勤
        webSowType=4;
        if(TextUtils.isEmpty(activity.cityIds)){
            wb_loadUrl(consecutiveAbsencesWebView, TwitterRestClient.deansmasterTable + "dean_education_tab3_3_tab2?token=" + activity.dataApp.getToken()
                    + "&startDate=" + absences_selected_startdate.getText().toString() + "&endDate=" + absences_selected_enddate.getText().toString()+"&property="+classpropertyValue4,"连续缺勤");
        }else {
            wb_loadUrl(consecutiveAbsencesWebView, TwitterRestClient.deansmasterTable + "dean_education_tab3_3_tab2?token=" + activity.dataApp.getToken()
                    + "&cityId=" + activity.cityIds + "&startDate=" + absences_selected_startdate.getText().toString() + "&endDate=" + absences_selected_enddate.getText().toString()+"&property="+classpropertyValue4,"连续缺勤");
        }
    }

    /**
     * Sub-tab switcher for consecutive no-make-up: same steps, using the no-make-up pickers,
     * sp_class_classproperty5 and classpropertyValue5.
     */
    private void showTheConsecutiveNomakeup(View source) {
        Button btn_makeUpStatistics = view.findViewById(R.id.btn_makeUpStatistics);
        btn_makeUpStatistics.setBackground(null);
        Button btn_consecutive_absences = view.findViewById(R.id.btn_consecutive_absences);
        btn_consecutive_absences.setBackground(null);
        Button btn_consecutive_nomakeup = view.findViewById(R.id.btn_consecutive_nomakeup);
        btn_consecutive_nomakeup.setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        view.findViewById(R.id.rl_makeUpStatistics).setVisibility(View.GONE);
        view.findViewById(R.id.rl_consecutive_absences).setVisibility(View.GONE);
        view.findViewById(R.id.rl_consecutive_nomakeup).setVisibility(View.VISIBLE);
        //开始和结束日期选择器
        initNomakeupStartDatePicker();
        initNomakeupEndDatePicker();

        Spinner spinner = view.findViewById(R.id.sp_class_classproperty5);
        ArrayAdapter<SpinnerProperty> adapter = new ArrayAdapter<>(getContext(), R.layout.personal_spinner, spinnerProperties);
        //设置下拉布局样式
        adapter.setDropDownViewResource(R.layout.spinner_item);
        //将adapter 添加到spinner中
        spinner.setAdapter(adapter);
        //添加事件Spinner事件监听
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                classpropertyValue5 = ((SpinnerProperty)parent.getSelectedItem()).getId();
                getConsecutiveNomakeup();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Sets webSowType to 5; the URL has the same shape as getConsecutiveAbsences apart from the
     * page name and the no-make-up labels and property.
     */
    private void getConsecutiveNomakeup() {//连续未补课
        webSowType=5;
        if(TextUtils.isEmpty(activity.cityIds)){
            wb_loadUrl(consecutiveNomakeupWebView, TwitterRestClient.deansmasterTable + "dean_education_tab3_3_tab3?token=" + activity.dataApp.getToken()
                    + "&startDate=" + nomakeup_selected_startdate.getText().toString() + "&endDate=" + nomakeup_selected_enddate.getText().toString()+"&property="+classpropertyValue5,"连续未补课");
        }else {
            wb_loadUrl(consecutiveNomakeupWebView, TwitterRestClient.deansmasterTable + "dean_education_tab3_3_tab3?token=" + activity.dataApp.getToken()
                    + "&cityId=" + activity.cityIds + "&startDate=" + nomakeup_selected_startdate.getText().toString()
                    + "&endDate=" + nomakeup_selected_enddate.getText().toString()+"&property="+classpropertyValue5,"连续未补课");
        }
    }

    /**
     * Binds both parent-meeting spinners on every visit, then opens the statistics sub-tab. Each
     * spinner's callback stores its property and loads its own page, setting webSowType to its own
     * value, whichever sub-pane is visible at the time.
     */
    private void showParenMeeting(View source) {
        view.findViewById(R.id.attendance).setVisibility(View.GONE);
        view.findViewById(R.id.telephoneInterview).setVisibility(View.GONE);
        view.findViewById(R.id.makeUpStatistics).setVisibility(View.GONE);
        view.findViewById(R.id.parenMeeting).setVisibility(View.VISIBLE);
        view.findViewById(R.id.secondHandClass).setVisibility(View.GONE);
        view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        TextView ico1 = view.findViewById(R.id.ico1);
        ico1.setTextColor(Color.parseColor("#818181"));
        view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
        TextView ico2 = view.findViewById(R.id.ico2);
        ico2.setTextColor(Color.parseColor("#818181"));
        view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
        TextView ico3 = view.findViewById(R.id.ico3);
        ico3.setTextColor(Color.parseColor("#818181"));
        view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00b3f0"));
        TextView ico4 = view.findViewById(R.id.ico4);
        ico4.setTextColor(Color.parseColor("#ffffff"));
        view.findViewById(R.id.ico5).setBackgroundColor(Color.parseColor("#00000000"));
        TextView ico5 = view.findViewById(R.id.ico5);
        ico5.setTextColor(Color.parseColor("#818181"));
        //家长会统计班级属性
        Spinner spinner1 = view.findViewById(R.id.sp_class_classproperty9);
        ArrayAdapter<SpinnerProperty> adapter1 = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner, spinnerProperties);
        //设置下拉布局样式
        adapter1.setDropDownViewResource(R.layout.spinner_item);
        spinner1.setAdapter(adapter1);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                classpropertyValue6 = ((SpinnerProperty)parent.getSelectedItem()).getId();
                // Loads the statistics page with whatever dates the labels hold. Those come from
                // the month preset until the user picks a range or another preset.
                getParentmeetingStatistics();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //家长会管理班级属性
        Spinner spinner2 = view.findViewById(R.id.sp_class_classproperty7);
        ArrayAdapter<SpinnerProperty> adapter2 = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner, spinnerProperties);
        adapter2.setDropDownViewResource(R.layout.spinner_item);
        spinner2.setAdapter(adapter2);
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                classpropertyValue7 = ((SpinnerProperty)parent.getSelectedItem()).getId();
                // This callback and onProvostRefreshEvent are the only callers of
                // getParentmeetingManage, so the management page is fetched when this spinner
                // reports a selection, not when its sub-tab is opened.
                getParentmeetingManage();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Statistics is the default sub-tab, opened with its month preset applied.
        showTheParentmeetingStatistics(view.findViewById(R.id.btn_parentmeeting_statistics));
    }

    /**
     * Instead of repeating the month-preset logic, it calls onClick with the month button. That
     * highlights the button, sets conditionsInterviewTimeType to 0, rebuilds both parent-meeting
     * pickers with the month range and loads the statistics page, in that order.
     */
    private void showTheParentmeetingStatistics(View source) {
        Button btn_parentmeeting_statistics = view.findViewById(R.id.btn_parentmeeting_statistics);
        btn_parentmeeting_statistics.setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        Button btn_parentmeeting_manage = view.findViewById(R.id.btn_parentmeeting_manage);
        btn_parentmeeting_manage.setBackground(null);

        view.findViewById(R.id.rl_parentmeetingStatistics).setVisibility(View.VISIBLE);
        view.findViewById(R.id.rl_parentmeetingManage).setVisibility(View.GONE);
        //开始和结束日期默认按月
        this.onClick(view.findViewById(R.id.conditionsinterview_timetype_month));
    }

    //家长会统计开始日期选择
    private void initConditionsinterviewStartDatePicker(long minDate, long maxDate) {
        // Same scheme as the telephone start picker: only minDate fills the label, the bounds stay
        // fixed, and a pick in a different month moves the end to the last day of the start's
        // month. Here the custom-range marker comes from ConditionsEnableTimeType.
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        conditionsinterview_selected_startdate.setText(DateFormatUtils.long2Str(minDate, false));
        conditionsinterview_selected_startDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                conditionsinterview_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
                String dateStr = DateFormatUtils.long2Str(timestamp, false);
                String[] dateStrs = dateStr.split("-");
                String[] enddateStrs = conditionsinterview_selected_enddate.getText().toString().split("-");
                if (!dateStrs[1].equals(enddateStrs[1])) {//如果月份不同
                    //取开始月份的月末
                    Date beginMonthLast = DateFormatUtils.getSupportEndDayofMonth(Integer.parseInt(dateStrs[0]), Integer.parseInt(dateStrs[1]));
                    conditionsinterview_selected_enddate.setText(DateFormatUtils.long2Str(beginMonthLast.getTime(), false));
                }
                // Runs after the alignment and before the reload, so getParentmeetingStatistics
                // sends timeType=-1 for any manual pick.
                ConditionsEnableTimeType();
                if (conditionsinterview_selected_startdate.getText().toString() != null && !conditionsinterview_selected_startdate.getText().toString().trim().equals("")
                        && conditionsinterview_selected_enddate.getText().toString() != null && !conditionsinterview_selected_enddate.getText().toString().trim().equals("")) {
                    getParentmeetingStatistics();
                }
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        conditionsinterview_selected_startDateDatePicker.setCancelable(true);
        // 不显示时和分
        conditionsinterview_selected_startDateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        conditionsinterview_selected_startDateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        conditionsinterview_selected_startDateDatePicker.setCanShowAnim(false);
    }

    /**
     * Mirror of the start picker: maxDate fills the label, and a pick in another month moves the
     * start label to the beginning of the picked month.
     */
    private void initConditionsinterviewEndDatePicker(long minDate, long maxDate) {
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        conditionsinterview_selected_enddate.setText(DateFormatUtils.long2Str(maxDate, false));
        conditionsinterview_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                conditionsinterview_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
                ConditionsEnableTimeType();
                String dateStr = DateFormatUtils.long2Str(timestamp, false);
                String[] dateStrs = dateStr.split("-");
                String[] startdateStrs = conditionsinterview_selected_startdate.getText().toString().split("-");
                if (!dateStrs[1].equals(startdateStrs[1])) {//如果月份不同
                    //取结束月份的月初
                    Date beginMonthLast = DateFormatUtils.getSupportBeginDayofMonth(Integer.parseInt(dateStrs[0]), Integer.parseInt(dateStrs[1]));
                    conditionsinterview_selected_startdate.setText(DateFormatUtils.long2Str(beginMonthLast.getTime(), false));
                }
                if (!conditionsinterview_selected_startdate.getText().toString().trim().equals("") && conditionsinterview_selected_enddate.getText().toString() != null && !conditionsinterview_selected_enddate.getText().toString().trim().equals("")) {
                    getParentmeetingStatistics();
                }
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        conditionsinterview_selected_endDateDatePicker.setCancelable(true);
        // 不显示时和分
        conditionsinterview_selected_endDateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        conditionsinterview_selected_endDateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        conditionsinterview_selected_endDateDatePicker.setCanShowAnim(false);
    }

    /**
     * Marks the parent-meeting range as custom by setting conditionsInterviewTimeType to -1,
     * outside the 0–2 preset values, and clears all three preset highlights. The telephone and
     * second-hand pages use 3 for the same purpose.
     */
    private void ConditionsEnableTimeType() {
        conditionsInterviewTimeType = -1;
        ((TextView) view.findViewById(R.id.conditionsinterview_timetype_year)).setTextColor(Color.BLACK);
        ((TextView) view.findViewById(R.id.conditionsinterview_timetype_month)).setTextColor(Color.BLACK);
        ((TextView) view.findViewById(R.id.conditionsinterview_timetype_quarter)).setTextColor(Color.BLACK);
        view.findViewById(R.id.conditionsinterview_timetype_year).setBackground(null);
        view.findViewById(R.id.conditionsinterview_timetype_month).setBackground(null);
        view.findViewById(R.id.conditionsinterview_timetype_quarter).setBackground(null);
    }

    /**
     * Besides the three preset values it can hold -1, set by ConditionsEnableTimeType after a
     * manual date pick; onClick's month, quarter and year cases set it back to 0, 1 or 2.
     */
    private int conditionsInterviewTimeType=0;//0：按月、1：按季度、2：按年

    /**
     * Sends the parent-meeting labels, the time type and classpropertyValue6. The management page
     * uses the same endpoint but different parameters.
     */
    private void getParentmeetingStatistics() {//家长会统计
        webSowType=6;
        if (TextUtils.isEmpty(activity.cityIds)) {
            wb_loadUrl(parentmeetingStatisticsWebView, TwitterRestClient.deansmasterTable + "dean_education_tab4?token=" + activity.dataApp.getToken()
                    + "&startDate=" + conditionsinterview_selected_startdate.getText().toString() + "&endDate=" + conditionsinterview_selected_enddate.getText().toString()
                    + "&timeType=" + conditionsInterviewTimeType+"&property="+classpropertyValue6,"家长会统计");
        } else {
            wb_loadUrl(parentmeetingStatisticsWebView, TwitterRestClient.deansmasterTable + "dean_education_tab4?token=" + activity.dataApp.getToken()
                    + "&cityIds=" + activity.cityIds + "&startDate=" + conditionsinterview_selected_startdate.getText().toString() + "&endDate=" + conditionsinterview_selected_enddate.getText().toString()
                    + "&timeType=" + conditionsInterviewTimeType+"&property="+classpropertyValue6,"家长会统计");
        }
    }

    /**
     * Switches panes and button highlight and makes the management page the current one. The page
     * itself is loaded by its spinner callback when the pane is first laid out.
     */
    private void showTheParentmeetingManage(View source) {
        // This switcher neither rebuilds pickers nor loads. Only the pane and button highlight
        // change, together with the webSowType assignment below.
        Button btn_parentmeeting_statistics = view.findViewById(R.id.btn_parentmeeting_statistics);
        btn_parentmeeting_statistics.setBackground(null);
        Button btn_parentmeeting_manage = view.findViewById(R.id.btn_parentmeeting_manage);
        btn_parentmeeting_manage.setBackground(getResources().getDrawable(R.mipmap.tablabel_));

        view.findViewById(R.id.rl_parentmeetingStatistics).setVisibility(View.GONE);
        view.findViewById(R.id.rl_parentmeetingManage).setVisibility(View.VISIBLE);
        webSowType = 7;
    }
    /**
     * Uses the same endpoint as the statistics page but sends no dates and a fixed timeType of 3,
     * with classpropertyValue7 as the property. Its URL is therefore the same on every load for a
     * given city selection and property.
     */
    private void getParentmeetingManage() {//家长会管理
        webSowType=7;
        if (TextUtils.isEmpty(activity.cityIds)) {
            wb_loadUrl(parentmeetingManageWebView, TwitterRestClient.deansmasterTable + "dean_education_tab4?token=" + activity.dataApp.getToken()
                    + "&timeType="+3+"&property="+classpropertyValue7, "家长会管理");
        } else {
            wb_loadUrl(parentmeetingManageWebView, TwitterRestClient.deansmasterTable + "dean_education_tab4?token=" + activity.dataApp.getToken()
                    + "&cityIds=" + activity.cityIds+"&timeType="+3+"&property="+classpropertyValue7, "家长会管理");
        }
    }

    /**
     * Same pane and icon switch as the other tabs, marking ico5. The pickers are built here with
     * the month range and then built again by the month-preset click at the end, which also sets
     * secondHandClassTimeType to 0 and loads the page. This tab has no class-property spinner.
     */
    private void showSecondHandCalss(View source) {
        view.findViewById(R.id.attendance).setVisibility(View.GONE);
        view.findViewById(R.id.telephoneInterview).setVisibility(View.GONE);
        view.findViewById(R.id.makeUpStatistics).setVisibility(View.GONE);
        view.findViewById(R.id.parenMeeting).setVisibility(View.GONE);
        view.findViewById(R.id.secondHandClass).setVisibility(View.VISIBLE);
        view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        TextView ico1 = view.findViewById(R.id.ico1);
        ico1.setTextColor(Color.parseColor("#818181"));
        view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
        TextView ico2 = view.findViewById(R.id.ico2);
        ico2.setTextColor(Color.parseColor("#818181"));
        view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
        TextView ico3 = view.findViewById(R.id.ico3);
        ico3.setTextColor(Color.parseColor("#818181"));
        view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00000000"));
        TextView ico4 = view.findViewById(R.id.ico4);
        ico4.setTextColor(Color.parseColor("#818181"));
        view.findViewById(R.id.ico5).setBackgroundColor(Color.parseColor("#00b3f0"));
        TextView ico5 = view.findViewById(R.id.ico5);
        ico5.setTextColor(Color.parseColor("#ffffff"));
        // 设置时间段
        long minDate = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false), false);
        long maxDate = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false), false);

        initSecondHandClassStartDatePicker(minDate, maxDate);
        initSecondHandClassEndDatePicker(minDate, maxDate);

        // Simulates a click on the month preset so the highlight, time type, labels and first load
        // are all set by the same code a real tap runs.
        this.onClick(view.findViewById(R.id.secondhandclass_timetype_month));

    }

    /**
     * Sends the second-hand labels and secondHandClassTimeType, with sharePaging always 1 and no
     * property filter. cityIds is included only when a city selection exists.
     */
    private void getSecondHandClass() {//二手班查看
        webSowType=8;
        if (TextUtils.isEmpty(activity.cityIds)) {
            wb_loadUrl(secondHandClassWebView, TwitterRestClient.deansmasterTable + "dean_education_tab3_5?token=" + activity.dataApp.getToken()
                    + "&startDate=" + secondhandclass_selected_startdate.getText().toString() + "&endDate=" + secondhandclass_selected_enddate.getText().toString()
                    + "&timeType="+secondHandClassTimeType
                    + "&sharePaging=1","二手班");
        } else {
            wb_loadUrl(secondHandClassWebView, TwitterRestClient.deansmasterTable + "dean_education_tab3_5?token=" + activity.dataApp.getToken()
                    + "&cityIds=" + activity.cityIds + "&startDate=" + secondhandclass_selected_startdate.getText().toString() + "&endDate=" + secondhandclass_selected_enddate.getText().toString()
                    + "&timeType="+secondHandClassTimeType
                    + "&sharePaging=1","二手班");
        }
    }


    /**
     * Marks the telephone range as custom with timeType 3 and clears all three preset highlights.
     * It is called from both telephone pickers after a manual pick, so a preset stays highlighted
     * only until the user edits a date.
     */
    private void enableTimeType() {
        telephoneInterviewTimeType = 3;
        ((TextView) view.findViewById(R.id.telephoneinterview_timetype_year)).setTextColor(Color.BLACK);
        ((TextView) view.findViewById(R.id.telephoneinterview_timetype_month)).setTextColor(Color.BLACK);
        ((TextView) view.findViewById(R.id.telephoneinterview_timetype_quarter)).setTextColor(Color.BLACK);
        view.findViewById(R.id.telephoneinterview_timetype_year).setBackground(null);
        view.findViewById(R.id.telephoneinterview_timetype_month).setBackground(null);
        view.findViewById(R.id.telephoneinterview_timetype_quarter).setBackground(null);
    }

    /**
     * Every refresh event updates the city label. Only events with fragmentType 2 also reload, by
     * replaying the loader for the page named by webSowType, so the current dates, time type and
     * property are reused with the new cityIds. With webSowType 0 the label is the only change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onProvostRefreshEvent(ProvostRefreshEvent event) {
        TextView btn_choosecity=view.findViewById(R.id.btn_choosecity);
        btn_choosecity.setText(activity.getCityNames());
        if(event.getFragmentType()==2){//选完城市
            if(webSowType==1){//出勤管理
                getAttendance();
            }else if(webSowType==2){//电访统计
                getTelephoneInterview();
            }else if(webSowType==3){//补课统计
                getMakeUpStatistics();
            }else if(webSowType==4){//连续缺勤
                getConsecutiveAbsences();
            }else if(webSowType==5){//连续未补课
                getConsecutiveNomakeup();
            }else if(webSowType==6){//家长会统计
                getParentmeetingStatistics();
            }else if(webSowType==7){//家长会管理
                getParentmeetingManage();
            }else if(webSowType==8){//二手班查看
                getSecondHandClass();
            }else if(webSowType==9){//校长点名管理
                rollcallManage();
            }else if(webSowType==10){//校长点名统计
                rollcallStatistics();
            }
        }
    }

    /**
     * Single dispatcher for every listener registered in initOnClick, and also for the calls that
     * showTheParentmeetingStatistics and showSecondHandCalss make with their month buttons. Date
     * labels open their picker at the shown date, tab buttons call their show methods, preset
     * buttons reset ranges and load, and share and hint buttons act on webSowType.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_choosecity:
                activity.showCityChoose();
                break;
            case R.id.attendance_selected_startdate:
                // The picker opens only when the label has text, and that text is passed to show
                // as the picker's starting date, so the label must keep the date format the picker
                // parses.
                if (!TextUtils.isEmpty(attendance_selected_startdate.getText().toString())) {
                    attendance_selected_startDateDatePicker.show(attendance_selected_startdate.getText().toString());
                }
                break;
            case R.id.attendance_selected_enddate:
                if (!TextUtils.isEmpty(attendance_selected_enddate.getText().toString())) {
                    attendance_selected_endDateDatePicker.show(attendance_selected_enddate.getText().toString());
                }
                break;
            case R.id.telephoneinterview_selected_startdate:
                if (!TextUtils.isEmpty(telephoneinterview_selected_startdate.getText().toString())) {
                    telephoneinterview_selected_startDateDatePicker.show(telephoneinterview_selected_startdate.getText().toString());
                }
                break;
            case R.id.telephoneinterview_selected_enddate:
                if (!TextUtils.isEmpty(telephoneinterview_selected_enddate.getText().toString())) {
                    telephoneinterview_selected_endDateDatePicker.show(telephoneinterview_selected_enddate.getText().toString());
                }
                break;
            case R.id.makeup_selected_startdate:
                if (!TextUtils.isEmpty(makeup_selected_startdate.getText().toString())) {
                    makeUp_selected_startDateDatePicker.show(makeup_selected_startdate.getText().toString());
                }
                break;
            case R.id.makeup_selected_enddate:
                if (!TextUtils.isEmpty(makeup_selected_enddate.getText().toString())) {
                    makeUp_selected_endDateDatePicker.show(makeup_selected_enddate.getText().toString());
                }
                break;
            case R.id.absences_selected_startdate:
                if (!TextUtils.isEmpty(absences_selected_startdate.getText().toString())) {
                    absences_selected_startDateDatePicker.show(absences_selected_startdate.getText().toString());
                }
                break;
            case R.id.absences_selected_enddate:
                if (!TextUtils.isEmpty(absences_selected_enddate.getText().toString())) {
                    absences_selected_endDateDatePicker.show(absences_selected_enddate.getText().toString());
                }
                break;
            case R.id.nomakeup_selected_startdate:
                if (!TextUtils.isEmpty(nomakeup_selected_startdate.getText().toString())) {
                    nomakeup_selected_startDateDatePicker.show(nomakeup_selected_startdate.getText().toString());
                }
                break;
            case R.id.nomakeup_selected_enddate:
                if (!TextUtils.isEmpty(nomakeup_selected_enddate.getText().toString())) {
                    nomakeup_selected_endDateDatePicker.show(nomakeup_selected_enddate.getText().toString());
                }
                break;
            // Both share actions choose their web view from webSowType, so they capture the page
            // loaded last, even if a spinner callback loaded a page in a hidden pane.
            case R.id.share:
                shareImageForType(webSowType);
                break;
            case R.id.shareExcel:
                shareExcelForType(webSowType);
                break;
            case R.id.gl_education_tab_btn1:
                showAttendance(v);
                break;
            case R.id.gl_education_tab_btn2:
                showTelephoneInterview(v);
                break;
            case R.id.gl_education_tab_btn3:

                showMakeUpStatistics(v);
                break;
            case R.id.gl_education_tab_btn4:
                showParenMeeting(v);
                break;
            case R.id.btn_makeUpStatistics:
                showTheMakeUpStatistics(v);
                break;
            case R.id.btn_consecutive_absences:
                showTheConsecutiveAbsences(v);
                break;
            case R.id.btn_consecutive_nomakeup:
                showTheConsecutiveNomakeup(v);
                break;
            case R.id.gl_education_tab_btn5:
                showSecondHandCalss(v);
                break;
            case R.id.secondhandclass_selected_startdate:
                if (!TextUtils.isEmpty(secondhandclass_selected_startdate.getText().toString())) {
                    secondhandclass_selected_startDateDatePicker.show(secondhandclass_selected_startdate.getText().toString());
                }
                break;
            case R.id.secondhandclass_selected_enddate:
                if (!TextUtils.isEmpty(secondhandclass_selected_enddate.getText().toString())) {
                    secondhandclass_selected_endDateDatePicker.show(secondhandclass_selected_enddate.getText().toString());
                }
                break;
            case R.id.btn_parentmeeting_statistics:
                showTheParentmeetingStatistics(v);
                break;
            case R.id.btn_parentmeeting_manage:
                showTheParentmeetingManage(v);
                break;
            // Each preset case follows the same order: set the highlight and time type, rebuild
            // both pickers so the labels hold the new range, then load. The load must come last
            // because getTelephoneInterview reads the labels and the time type.
            case R.id.telephoneinterview_timetype_month://电访，按月
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) view.findViewById(R.id.telephoneinterview_timetype_quarter)).setTextColor(Color.BLACK);
                ((TextView) view.findViewById(R.id.telephoneinterview_timetype_year)).setTextColor(Color.BLACK);
                view.findViewById(R.id.telephoneinterview_timetype_quarter).setBackground(null);
                view.findViewById(R.id.telephoneinterview_timetype_year).setBackground(null);
                telephoneInterviewTimeType = 0;
                // Same month bounds as showTelephoneInterview computes, formatted and parsed back
                // so they match the labels' date form.
                long minDate = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false), false);
                long maxDate = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false), false);
                initTelephoneinterviewStartDatePicker(minDate, maxDate);
                initTelephoneinterviewEndDatePicker(minDate, maxDate);
                getTelephoneInterview();
                break;
            case R.id.telephoneinterview_timetype_quarter://电访，按季度
                telephoneInterviewTimeType = 1;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) view.findViewById(R.id.telephoneinterview_timetype_month)).setTextColor(Color.BLACK);
                ((TextView) view.findViewById(R.id.telephoneinterview_timetype_year)).setTextColor(Color.BLACK);
                view.findViewById(R.id.telephoneinterview_timetype_month).setBackground(null);
                view.findViewById(R.id.telephoneinterview_timetype_year).setBackground(null);
                // getCurrQuarter returns the quarter's start and end as date strings at indexes 0
                // and 1; str2Long turns them into timestamps that only preset the two labels.
                String[] dates = DateFormatUtils.getCurrQuarter(DateFormatUtils.getQuarter());//当前季度的起止时间
                long quarterMin = DateFormatUtils.str2Long(dates[0], false);
                long quarterMax = DateFormatUtils.str2Long(dates[1], false);
                initTelephoneinterviewStartDatePicker(quarterMin, quarterMax);
                initTelephoneinterviewEndDatePicker(quarterMin, quarterMax);
                getTelephoneInterview();
                break;
            case R.id.telephoneinterview_timetype_year://电访，按年
                telephoneInterviewTimeType = 2;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) view.findViewById(R.id.telephoneinterview_timetype_month)).setTextColor(Color.BLACK);
                ((TextView) view.findViewById(R.id.telephoneinterview_timetype_quarter)).setTextColor(Color.BLACK);
                view.findViewById(R.id.telephoneinterview_timetype_month).setBackground(null);
                view.findViewById(R.id.telephoneinterview_timetype_quarter).setBackground(null);
                // The year bounds come from getCurrYearFirst and getCurrYearLast, handled like the
                // month preset; the quarterMin2 and quarterMax2 names hold year bounds here.
                long quarterMin2 = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getCurrYearFirst().getTime(), false), false);
                long quarterMax2 = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getCurrYearLast().getTime(), false), false);
                initTelephoneinterviewStartDatePicker(quarterMin2, quarterMax2);
                initTelephoneinterviewEndDatePicker(quarterMin2, quarterMax2);
                getTelephoneInterview();
                break;
            // Second-hand presets follow the telephone order, except that the time type is
            // assigned before the highlight; only the final getSecondHandClass reads it, so the
            // order within these steps makes no difference.
            case R.id.secondhandclass_timetype_month://二手班，按月
                secondHandClassTimeType=0;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) view.findViewById(R.id.secondhandclass_timetype_quarter)).setTextColor(Color.BLACK);
                ((TextView) view.findViewById(R.id.secondhandclass_timetype_year)).setTextColor(Color.BLACK);
                view.findViewById(R.id.secondhandclass_timetype_quarter).setBackground(null);
                view.findViewById(R.id.secondhandclass_timetype_year).setBackground(null);
                long minDate2 = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false), false);
                long maxDate2 = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false), false);
                initSecondHandClassStartDatePicker(minDate2, maxDate2);
                initSecondHandClassEndDatePicker(minDate2, maxDate2);

                getSecondHandClass();
                break;
            case R.id.secondhandclass_timetype_quarter://二手班，按季度
                secondHandClassTimeType=1;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) view.findViewById(R.id.secondhandclass_timetype_month)).setTextColor(Color.BLACK);
                ((TextView) view.findViewById(R.id.secondhandclass_timetype_year)).setTextColor(Color.BLACK);
                view.findViewById(R.id.secondhandclass_timetype_month).setBackground(null);
                view.findViewById(R.id.secondhandclass_timetype_year).setBackground(null);
                // Same quarter lookup as the telephone quarter preset, written into the
                // second-hand labels.
                String[] dates2 = DateFormatUtils.getCurrQuarter(DateFormatUtils.getQuarter());//当前季度的起止时间
                long quarterMin3 = DateFormatUtils.str2Long(dates2[0], false);
                long quarterMax3 = DateFormatUtils.str2Long(dates2[1], false);
                initSecondHandClassStartDatePicker(quarterMin3, quarterMax3);
                initSecondHandClassEndDatePicker(quarterMin3, quarterMax3);

                getSecondHandClass();
                break;
            case R.id.secondhandclass_timetype_year://二手班，按年
                secondHandClassTimeType=2;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) view.findViewById(R.id.secondhandclass_timetype_month)).setTextColor(Color.BLACK);
                ((TextView) view.findViewById(R.id.secondhandclass_timetype_quarter)).setTextColor(Color.BLACK);
                view.findViewById(R.id.secondhandclass_timetype_month).setBackground(null);
                view.findViewById(R.id.secondhandclass_timetype_quarter).setBackground(null);
                long minDate3 = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getCurrYearFirst().getTime(), false), false);
                long maxDate3 = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getCurrYearLast().getTime(), false), false);
                initSecondHandClassStartDatePicker(minDate3, maxDate3);
                initSecondHandClassEndDatePicker(minDate3, maxDate3);

                getSecondHandClass();
                break;
            // Parent-meeting date labels; their pickers exist once showTheParentmeetingStatistics
            // has run the month preset.
            case R.id.conditionsinterview_selected_startdate:
                if (!TextUtils.isEmpty(conditionsinterview_selected_startdate.getText().toString())) {
                    conditionsinterview_selected_startDateDatePicker.show(conditionsinterview_selected_startdate.getText().toString());
                }
                break;
            case R.id.conditionsinterview_selected_enddate:
                if (!TextUtils.isEmpty(conditionsinterview_selected_enddate.getText().toString())) {
                    conditionsinterview_selected_endDateDatePicker.show(conditionsinterview_selected_enddate.getText().toString());
                }
                break;
            // Parent-meeting presets: set the highlight and time type, rebuild the pickers with
            // the new range, then call getParentmeetingStatistics, which reads both from the
            // labels and conditionsInterviewTimeType.
            case R.id.conditionsinterview_timetype_month://家长会统计，按月
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) view.findViewById(R.id.conditionsinterview_timetype_quarter)).setTextColor(Color.BLACK);
                ((TextView) view.findViewById(R.id.conditionsinterview_timetype_year)).setTextColor(Color.BLACK);
                view.findViewById(R.id.conditionsinterview_timetype_quarter).setBackground(null);
                view.findViewById(R.id.conditionsinterview_timetype_year).setBackground(null);
                conditionsInterviewTimeType = 0;
                long minDate4 = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false), false);
                long maxDate4 = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false), false);
                initConditionsinterviewStartDatePicker(minDate4, maxDate4);
                initConditionsinterviewEndDatePicker(minDate4, maxDate4);
                getParentmeetingStatistics();
                break;
            case R.id.conditionsinterview_timetype_quarter://家长会统计，按季度
                conditionsInterviewTimeType = 1;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) view.findViewById(R.id.conditionsinterview_timetype_month)).setTextColor(Color.BLACK);
                ((TextView) view.findViewById(R.id.conditionsinterview_timetype_year)).setTextColor(Color.BLACK);
                view.findViewById(R.id.conditionsinterview_timetype_month).setBackground(null);
                view.findViewById(R.id.conditionsinterview_timetype_year).setBackground(null);
                // Same quarter lookup as the other two quarter presets, written into the
                // parent-meeting labels.
                String[] dates3 = DateFormatUtils.getCurrQuarter(DateFormatUtils.getQuarter());//当前季度的起止时间
                long quarterMin4 = DateFormatUtils.str2Long(dates3[0], false);
                long quarterMax4 = DateFormatUtils.str2Long(dates3[1], false);
                initConditionsinterviewStartDatePicker(quarterMin4, quarterMax4);
                initConditionsinterviewEndDatePicker(quarterMin4, quarterMax4);
                getParentmeetingStatistics();
                break;
            case R.id.conditionsinterview_timetype_year://家长会统计，按年
                conditionsInterviewTimeType = 2;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) view.findViewById(R.id.conditionsinterview_timetype_month)).setTextColor(Color.BLACK);
                ((TextView) view.findViewById(R.id.conditionsinterview_timetype_quarter)).setTextColor(Color.BLACK);
                view.findViewById(R.id.conditionsinterview_timetype_month).setBackground(null);
                view.findViewById(R.id.conditionsinterview_timetype_quarter).setBackground(null);
                long minDate5 = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getCurrYearFirst().getTime(), false), false);
                long maxDate5 = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getCurrYearLast().getTime(), false), false);
                initConditionsinterviewStartDatePicker(minDate5, maxDate5);
                initConditionsinterviewEndDatePicker(minDate5, maxDate5);
                getParentmeetingStatistics();
                break;
            // Switches the attendance sub-panes and then calls showAttendance. That rebuilds the
            // attendance pickers and spinner, and the spinner's callback loads the attendance
            // page.
            case R.id.subprincipal_attendance_btn:  //出勤管理
                subprincipal_attendance_btn.setBackground(ContextCompat.getDrawable(activity, R.mipmap.tablabel_));
                subprincipal_shift_rollcallmanage_btn.setBackground(null);
                subprincipal_shift_rollcallstatistics_btn.setBackground(null);
                subprincipal_attendance_ll.setVisibility(View.VISIBLE);
                subprincipal_rollcall_manage_ll.setVisibility(View.GONE);
                subprincipal_rollcall_statistics_ll.setVisibility(View.GONE);

                showAttendance(v);

                break;
            // Loads straight away because this sub-pane has no class-property spinner; the dates
            // come from the labels initOnClick set to today or from later picks.
            case R.id.subprincipal_shift_rollcallmanage_btn://校长点名管理
                subprincipal_attendance_btn.setBackground(null);
                subprincipal_shift_rollcallmanage_btn.setBackground(ContextCompat.getDrawable(activity, R.mipmap.tablabel_));
                subprincipal_shift_rollcallstatistics_btn.setBackground(null);
                subprincipal_attendance_ll.setVisibility(View.GONE);
                subprincipal_rollcall_manage_ll.setVisibility(View.VISIBLE);
                subprincipal_rollcall_statistics_ll.setVisibility(View.GONE);

                rollcallManage();
                break;
            // Same as the management case but for the statistics sub-pane; the status spinner's
            // current choice is read inside rollcallStatistics.
            case R.id.subprincipal_shift_rollcallstatistics_btn://校长点名统计
                subprincipal_attendance_btn.setBackground(null);
                subprincipal_shift_rollcallmanage_btn.setBackground(null);
                subprincipal_shift_rollcallstatistics_btn.setBackground(ContextCompat.getDrawable(activity, R.mipmap.tablabel_));
                subprincipal_attendance_ll.setVisibility(View.GONE);
                subprincipal_rollcall_manage_ll.setVisibility(View.GONE);
                subprincipal_rollcall_statistics_ll.setVisibility(View.VISIBLE);

                rollcallStatistics();
                break;
            case R.id.subprincipal_rollcall_statistics_startdate://校长点名统计开始时间
                // showDateDatePicker receives the label to work with. The callback ignores its
                // time argument and reloads, and rollcallStatistics reads both dates back from the
                // labels.
                showDateDatePicker(subprincipal_rollcall_statistics_startdate, time -> {
                    rollcallStatistics();
                });
                break;
            case R.id.subprincipal_rollcall_statistics_enddate://校长点名统计结束日期
                showDateDatePicker(subprincipal_rollcall_statistics_enddate, time -> {
                    rollcallStatistics();
                });
                break;
            case R.id.subprincipal_rollcall_manage_startdate://校长点名管理开始时间
                // Same pattern for rollcall management; the reload reads the management labels.
                showDateDatePicker(subprincipal_rollcall_manage_startdate, time -> {
                    rollcallManage();
                });
                break;
            case R.id.subprincipal_rollcall_manage_enddate://校长点名管理结束日期
                showDateDatePicker(subprincipal_rollcall_manage_enddate, time -> {
                    rollcallManage();
                });
                break;
            // Shows the explanation bubble for the page named by webSowType, anchored to the hint
            // icon. Each text lists the columns of that page and their formulas. A webSowType of 0
            // matches no branch and shows nothing.
            case R.id.img_hint:
                if (webSowType == 1) {
                    onBubbleOnClick(activity, v, "[应勤人次]：搜索时间范围内学员应出勤人数" +
                            "\n[缺勤人次]：搜索时间范围内学员未出勤人次" +
                            "\n[出勤率]：（出勤人次/应勤人次）*100%" +
                            "\n[试听]：添加试听的人数" +
                            "\n[插补]：进行插补的人数" +
                            "\n根据[出勤率]从低到高排序");
                } else if (webSowType == 2) {
                    onBubbleOnClick(activity, v, "数据权限：全国" +
                            "\n[应访人次]：班级里启用状态的学员人数*班级每月电访次数（班级每月电访次数在PC端设置）" +
                            "\n[已访人次]：学生端回复电访消息点击[已接通]按钮的学员人数" +
                            "\n[未接人次]：学生端未回复电访消息的学员人数" +
                            "\n[未拨人次]：应访人次-已访人次-未接人次" +
                            "\n[电访率]：（已访人次/应访人次）*100%" +
                            "\n根据[电访率]从低到高排序");
                } else if (webSowType == 3) {
                    onBubbleOnClick(activity, v, "数据权限：全国" +
                            "\n[已补人次]：时间段内缺勤且补课人次" +
                            "\n[未补人次]：时间段内缺勤且未补课人次" +
                            "\n[逾期人次]：当前选择的时间段前2周内缺勤，并且到选择的时间段内都未补课的人次" +
                            "\n[补课率]：当前选择的时间段内，已补课人次/应补课人次=补课率" +
                            "\n[逾期未补率]：当前选择的时间段前2周内缺勤，并且到选择的时间段内都未补课的人次/当前选择的时间段前2周内缺勤人次" +
                            "\n根据[补课率]从低到高排序");
                } else if (webSowType == 4) {
                    onBubbleOnClick(activity, v, "数据权限：全国" +
                            "\n[缺勤人次]：当前选择的时间段内，连续缺勤1-5次的学员人数总和" +
                            "\n[缺勤N次]：缺勤人数*N" +
                            "\n根据[缺勤人次]从高到低排序");
                } else if (webSowType == 5) {
                    onBubbleOnClick(activity, v, "数据权限：全国" +
                            "\n[未补人次]：当前选择的时间段内，连续未补课1-5次的学员人数总和" +
                            "\n[未补课N次]：未补人数*N" +
                            "\n根据[未补人次]从高到低排序");
                } else if (webSowType == 6) {//家长会统计气泡
                    // Statistics and management share most of this text; they differ in the
                    // description of the first column and in which webSowType selects them.
                    onBubbleOnClick(activity, v, "数据权限：全国" +
                            "\n[应开]:根据所选日期统计各启用班级的应开还没开的家长会数据" +
                            "\n[实开]:应开班级的家长实到人数占应开班级的全部人数的60%，即出勤率达到60%则为实开。" +
                            "\n[未开]:未到家长会开始时间的数据" +
                            "\n[出勤未达]:应开班级的家长实到人数/应开班级的全部人数*100%不足60%，即出勤率未达60%则为出勤未达。" +
                            "\n[逾期]:家长会已结束出勤率为0的数据" +
                            "\n[特殊原因]:分校长角色从[逾期班级详情]页中添加了‘特殊说明’的数据" +
                            "\n[按时完成率]:(实开/应开)*100%" +
                            "\n[家长出勤率]:(学生出勤的人数/应出勤人数)*100%" +
                            "\n按照[按时完成率]由低到高排序");
                } else if (webSowType == 7) {
                    onBubbleOnClick(activity, v, "数据权限：全国" +
                            "\n[应开]:启用班级全部的应开还没开的家长会数据" +
                            "\n[实开]:应开班级的家长实到人数占应开班级的全部人数的60%，即出勤率达到60%则为实开。" +
                            "\n[未开]:未到家长会开始时间的数据" +
                            "\n[出勤未达]:应开班级的家长实到人数/应开班级的全部人数*100%不足60%，即出勤率未达60%则为出勤未达。" +
                            "\n[逾期]:家长会已结束出勤率为0的数据" +
                            "\n[特殊原因]:分校长角色从[逾期班级详情]页中添加了‘特殊说明’的数据" +
                            "\n[按时完成率]:(实开/应开)*100%" +
                            "\n[家长出勤率]:(学生出勤的人数/应出勤人数)*100%" +
                            "\n按照[按时完成率]由低到高排序");
                } else if (webSowType == 8) {
                    // The second-hand page has a single-paragraph bubble, since it has no column
                    // list of its own.
                    onBubbleOnClick(activity, v, "数据权限：全国\n班级属性为二手班的班级，单独计算出应勤，缺勤，出勤率；应补，未补，补课率；日常应访，日常未访，日常电访率。");
                } else if (webSowType == 9) {
                    onBubbleOnClick(activity, v, "数据权限：全国" +
                                    "\n[应点班级]：搜索时间段内需要上课的班级" +
                                    "\n[已点班级]：搜索时间段内分校会服在[班级点名]中已经点完名的班级" +
                                    "\n[未点班级]：应点班级-已点班级" +
                                    "\n[点名率]：（已点班级/应点班级）*100%");
                } else if (webSowType == 10) {
                    onBubbleOnClick(activity, v, "数据权限：全国" +
                                    "\n[少勤]：点名人次<实勤人次+试听+插补\n[多勤]：点名人次>实勤人次+试听+插补" +
                                    "\n[会服比率]：会服点名人次/（应勤人次+试听+插补）\n" +
                                    "[出勤率]：实勤人次/应勤人次\n" +
                                    "[总出勤率]：实勤人次+试听+插补+提前插补/应勤人次-线上+试听+插补");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 截图分享
     *
     * @param type 当前内容类型
     */
    private void shareImageForType(int type) {
        // Picks the web view and title for the screenshot share. Types 1, 9 and 10 all capture
        // attendanceWebView and differ only in title; 0 or any value above 10 does nothing.
        if (type == 1) {
            showWeChatShare(attendanceWebView, "出勤管理");
        } else if (type == 2) {
            showWeChatShare(telephoneInterviewWebView, "电访统计");
        } else if (type == 3) {
            showWeChatShare(makeUpStatisticsWebView, "补课统计");
        } else if (type == 4) {
            showWeChatShare(consecutiveAbsencesWebView, "连续缺勤");
        } else if (type == 5) {
            showWeChatShare(consecutiveNomakeupWebView, "连续未补课");
        } else if (type == 6) {
            showWeChatShare(parentmeetingStatisticsWebView, "家长会统计");
        } else if (type == 7) {
            showWeChatShare(parentmeetingManageWebView, "家长会管理");
        } else if (type == 8) {
            showWeChatShare(secondHandClassWebView, "二手班");
        }else if(type == 9){
            showWeChatShare(attendanceWebView, "点名管理");
        }else if(type == 10){
            showWeChatShare(attendanceWebView, "点名问题统计");
        }
    }

    /**
     * excel 分享
     */
    private void shareExcelForType(int type){
        // Passes each web view's current URL, so the export repeats the exact query last loaded,
        // with its dates, time type, property and city filter. The title is passed twice, and the
        // trailing 1 is the same for every type.
        if (type == 1) {
            showWeChatShareExcel(attendanceWebView, "出勤管理", "出勤管理", attendanceWebView.getUrl(), 1);
        } else if (type == 2) {
            showWeChatShareExcel(telephoneInterviewWebView, "电访统计", "电访统计", telephoneInterviewWebView.getUrl(), 1);
        } else if (type == 3) {
            showWeChatShareExcel(makeUpStatisticsWebView, "补课统计", "补课统计", makeUpStatisticsWebView.getUrl(), 1);
        } else if (type == 4) {
            showWeChatShareExcel(consecutiveAbsencesWebView, "连续缺勤", "连续缺勤", consecutiveAbsencesWebView.getUrl(), 1);
        } else if (type == 5) {
            showWeChatShareExcel(consecutiveNomakeupWebView, "连续未补课", "连续未补课", consecutiveNomakeupWebView.getUrl(), 1);
        } else if (type == 6) {
            showWeChatShareExcel(parentmeetingStatisticsWebView, "家长会统计", "家长会统计", parentmeetingStatisticsWebView.getUrl(), 1);
        } else if (type == 7) {
            showWeChatShareExcel(parentmeetingManageWebView, "家长会管理", "家长会管理", parentmeetingManageWebView.getUrl(), 1);
        } else if (type == 8) {
            showWeChatShareExcel(secondHandClassWebView, "二手班", "二手班", secondHandClassWebView.getUrl(), 1);
        }else if(type == 9){
            showWeChatShareExcel(attendanceWebView, "点名管理", "点名管理", attendanceWebView.getUrl(), 1);
        }else if(type == 10){
            showWeChatShareExcel(attendanceWebView, "点名问题统计", "点名问题统计", attendanceWebView.getUrl(), 1);
        }
    }
}
