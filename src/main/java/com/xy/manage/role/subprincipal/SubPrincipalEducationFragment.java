/*
 * Drives a sub-principal's education dashboard of five top tabs (attendance, telephone interviews,
 * make-up lessons, parent meetings, second-hand classes), some with sub-tabs, where each report is
 * a web page loaded into its own BrowserView. A tab's show method sets which containers are
 * visible and recolours the tab strip, then rebuilds that tab's date pickers and class-property
 * spinner. A get method builds the report URL from the session token, the user's schoolId, the
 * date texts and filters, and hands it to the inherited wb_loadUrl. Date pickers, time-type
 * buttons and spinner selections all call back into the get methods, so any filter change reloads
 * the matching page. The shared field webSowType records which report was loaded last, and the
 * hint bubble, image share and Excel share buttons all dispatch on it.
 */
package com.xy.manage.role.subprincipal;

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
import com.xy.manage.main.MainActivity;
import com.xy.manage.main.ParentFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class SubPrincipalEducationFragment extends ParentFragment implements View.OnClickListener {
    /**
     * Set in onCreateView by casting getActivity(), so this fragment only works when hosted by
     * MainActivity. Its dataApp supplies both the user JSON and the session token that every
     * report URL carries.
     */
    public MainActivity activity;
    /**
     * Also used by the roll-call management and roll-call statistics reports (webSowType 9 and
     * 10), so it shows whichever of those three reports was loaded last.
     */
    private BrowserView attendanceWebView;
    /**
     * Each of the other seven views holds exactly one report. initWebView sets all of them up the
     * same way, and the share methods pick one of them according to webSowType.
     */
    private BrowserView telephoneInterviewWebView;
    private BrowserView makeUpStatisticsWebView;
    private BrowserView consecutiveAbsencesWebView;
    private BrowserView consecutiveNomakeupWebView;
    private BrowserView parentmeetingStatisticsWebView;
    private BrowserView parentmeetingManageWebView;
    private BrowserView secondHandClassWebView;
    /**
     * onResume fills userName from the user JSON's englishName field and cityName from its
     * userName field.
     */
    private TextView userName;
    private TextView cityName;
    /**
     * Receives the avatar through ImageLoader, but only when headUrl is present and not blank
     * after trimming. Otherwise the image from the layout stays.
     */
    private CircleImageView head;

    /**
     * These three buttons form a sub-tab strip inside the attendance tab. In onClick the selected
     * button gets the tablabel_ drawable as its background and the other two get none.
     */
    private Button subprincipal_attendance_btn;       //出勤管理标签
    private Button subprincipal_shift_rollcallmanage_btn;    //点名管理标签
    private Button subprincipal_shift_rollcallstatistics_btn;     //点名问题统计切换按钮


    /**
     * Containers for the three attendance sub-tabs. After any sub-tab button click, exactly one of
     * the three is VISIBLE.
     */
    private LinearLayout subprincipal_attendance_ll;
    private LinearLayout subprincipal_rollcall_manage_ll;
    /**
     * The roll-call management range. initOnClick sets both fields to today, and they change
     * through showDateDatePicker. rollcallManage reads their text straight into the URL.
     */
    private TextView subprincipal_rollcall_manage_startdate;
    private TextView subprincipal_rollcall_manage_enddate;

    /**
     * The roll-call statistics range and type filter. The dates start at today, and the spinner's
     * selected SpinnerItem id is sent as attendanceType.
     */
    private LinearLayout subprincipal_rollcall_statistics_ll;
    private TextView subprincipal_rollcall_statistics_startdate;
    private TextView subprincipal_rollcall_statistics_enddate;
    private Spinner subprincipal_rollcall_statistics_type;



    private WindowManager windowManager;

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this))
            EventBusManager.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregister the event bus
        EventBusManager.unregister(this);
    }

    /**
     * Lets other screens move this fragment to a tab. It is delivered on the main thread because
     * the show methods touch views. The show methods never read their View argument and use the
     * fragment's own root view, so passing null changes nothing for them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onChangeTabEvent(ChangeTabEvent event) {
        // Only page id 3 is handled. Within it, type 1 opens parent meetings, type 2 telephone
        // interviews and type 3 make-up statistics; any other type, or another page id, is
        // ignored.
        if (event.getPageId() == 3) {
            if (event.getType() == 1) {
                showParenMeeting(null);
            } else if (event.getType() == 2) {
                showTelephoneInterview(null);
            } else if (event.getType() == 3) {
                showMakeUpStatistics(null);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            isFirst = true;
            // Re-reads the inherited user field so the header and later report URLs use the latest
            // user data held by dataApp.
            user = activity.dataApp.getUser_2();
            // A missing key throws JSONException, which ends the header update at that point. The
            // exception is only printed, and the spinner setup below still runs.
            userName.setText(user.getString("englishName"));
            cityName.setText(user.getString("userName"));
            // headUrl is read three times. The image is requested only when the value is non-null
            // and not empty after trimming.
            if (user.getString("headUrl") != null && !user.getString("headUrl").trim().equals("")) {
                ImageLoader.getInstance().displayImage(user.getString("headUrl"), head, options, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs on every resume, which replaces the adapter and listener and puts the selection
        // back on the first item ("all", id 0).
        initStatisticstypeSpinner();
    }


    //初始化点名统计类型
    private void initStatisticstypeSpinner() {
        // Three fixed entries with ids 0, 1 and 2, in that order. rollcallStatistics sends the
        // selected entry's id as the attendanceType query parameter, so the order and ids must
        // match what the server expects.
        List<Object> list = new ArrayList<>();
        list.add(new SpinnerItem(0, "全部"));
        list.add(new SpinnerItem(1, "多勤"));
        list.add(new SpinnerItem(2, "少勤"));
        // attstatus_spinner lays out the closed spinner and spinner_item lays out the dropdown
        // rows. ArrayAdapter shows each SpinnerItem through its toString.
        ArrayAdapter<Object> arrayAdapter = new ArrayAdapter<>(getContext(), R.layout.attstatus_spinner, list);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        subprincipal_rollcall_statistics_type.setAdapter(arrayAdapter);
        subprincipal_rollcall_statistics_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                // Setting an adapter makes the Spinner report its initial selection once it is
                // laid out. isRollCallFirst swallows that first callback so that building the
                // spinner does not send a request on its own.
                if (!isRollCallFirst) {
                    // A new type only reloads when a roll-call report is current: 9 reloads
                    // management and 10 reloads statistics. For any other report, the selection
                    // just waits in the spinner until rollcallStatistics next reads it.
                    if(webSowType == 9){
                        rollcallManage();
                    }else if(webSowType == 10){
                        rollcallStatistics();
                    }
                }else{
                    isRollCallFirst = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and resolves the host activity and user before any lookup, because
        // the initial attendance load below needs both the token and schoolId.
        view = inflater.inflate(R.layout.subprincipal_education, container, false);
        // A ClassCastException here means the fragment was attached to an activity other than
        // MainActivity.
        activity = (MainActivity) getActivity();
        // Read here as well as in onResume because the attendance spinner callback can build a URL
        // before onResume's refresh matters.
        user = activity.dataApp.getUser_2();
        userName = (TextView) view.findViewById(R.id.userName);
        cityName = (TextView) view.findViewById(R.id.cityName);
        head = (CircleImageView) view.findViewById(R.id.head);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        // Order matters. initView assigns the TextViews, Buttons and web views that initOnClick
        // then attaches listeners to, and showAttendance writes into the attendance date fields,
        // so each step needs the one before it.
        initView();
        initOnClick();
        // Opens the attendance tab as the default. The button is passed only to match the
        // signature; showAttendance reads nothing from it.
        showAttendance(view.findViewById(R.id.gl_education_tab_btn1));
        return view;
    }

    private void initOnClick() {
        // Sends every tappable control to this fragment's onClick, which dispatches on the view
        // id. Controls reached by id here are not cached; those kept in fields must already be
        // assigned by initView.
        view.findViewById(R.id.gl_education_tab_btn1).setOnClickListener(this);
        view.findViewById(R.id.gl_education_tab_btn2).setOnClickListener(this);
        view.findViewById(R.id.gl_education_tab_btn3).setOnClickListener(this);
        view.findViewById(R.id.gl_education_tab_btn4).setOnClickListener(this);
        view.findViewById(R.id.gl_education_tab_btn5).setOnClickListener(this);
        view.findViewById(R.id.shareExcel).setOnClickListener(this);
        view.findViewById(R.id.share).setOnClickListener(this);
        view.findViewById(R.id.img_hint).setOnClickListener(this);

        // Each date field opens its own picker in onClick, but only when the field already has
        // text. The pickers themselves are created by the show methods or by the time-type
        // handlers.
        attendance_selected_startdate.setOnClickListener(this);
        attendance_selected_enddate.setOnClickListener(this);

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

        // Sub-tab buttons of the make-up tab (three) and the parent-meeting tab (two), each
        // switching which inner container is visible.
        view.findViewById(R.id.btn_makeUpStatistics).setOnClickListener(this);
        view.findViewById(R.id.btn_consecutive_absences).setOnClickListener(this);
        view.findViewById(R.id.btn_consecutive_nomakeup).setOnClickListener(this);

        view.findViewById(R.id.btn_parentmeeting_statistics).setOnClickListener(this);
        view.findViewById(R.id.btn_parentmeeting_manage).setOnClickListener(this);

        // Time-type buttons. In onClick a click rebuilds that report's two pickers for the chosen
        // period and reloads the report.
        view.findViewById(R.id.telephoneinterview_timetype_month).setOnClickListener(this);

        view.findViewById(R.id.telephoneinterview_timetype_quarter).setOnClickListener(this);
        view.findViewById(R.id.telephoneinterview_timetype_year).setOnClickListener(this);

        view.findViewById(R.id.secondhandclass_timetype_month).setOnClickListener(this);
        view.findViewById(R.id.secondhandclass_timetype_quarter).setOnClickListener(this);
        view.findViewById(R.id.secondhandclass_timetype_year).setOnClickListener(this);

        // The roll-call date fields use the inherited showDateDatePicker with a callback, not
        // stored CustomDatePicker fields.
        subprincipal_rollcall_manage_startdate.setOnClickListener(this);
        subprincipal_rollcall_manage_enddate.setOnClickListener(this);

        subprincipal_rollcall_statistics_startdate.setOnClickListener(this);
        subprincipal_rollcall_statistics_enddate.setOnClickListener(this);

        subprincipal_shift_rollcallmanage_btn.setOnClickListener(this);
        subprincipal_shift_rollcallstatistics_btn.setOnClickListener(this);
        subprincipal_attendance_btn.setOnClickListener(this);

        // Both roll-call reports start with today as start and end, so an untouched range covers a
        // single day.
        subprincipal_rollcall_manage_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
        subprincipal_rollcall_manage_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
        subprincipal_rollcall_statistics_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
        subprincipal_rollcall_statistics_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));

        // These conditionsinterview fields and buttons drive the parent-meeting statistics report:
        // getParentmeetingStatistics reads their dates and time type.
        conditionsinterview_selected_startdate.setOnClickListener(this);
        conditionsinterview_selected_enddate.setOnClickListener(this);
        view.findViewById(R.id.conditionsinterview_timetype_month).setOnClickListener(this);
        view.findViewById(R.id.conditionsinterview_timetype_quarter).setOnClickListener(this);
        view.findViewById(R.id.conditionsinterview_timetype_year).setOnClickListener(this);



    }


    /**
     * Each report keeps its range as the text of two TextViews. The get methods put that text
     * straight into the URL, and the pickers' month-sync code splits it on dashes, so it must stay
     * in the form long2Str(…, false) produces.
     */
    private TextView attendance_selected_startdate;
    private TextView attendance_selected_enddate;

    private TextView telephoneinterview_selected_startdate;
    private TextView telephoneinterview_selected_enddate;

    private TextView makeup_selected_startdate;
    private TextView makeup_selected_enddate;

    private TextView absences_selected_startdate;
    private TextView absences_selected_enddate;

    private TextView nomakeup_selected_startdate;
    private TextView nomakeup_selected_enddate;

    private TextView secondhandclass_selected_startdate;
    private TextView secondhandclass_selected_enddate;

    //界面UI
    private void initView() {
        // Web views come first. Every other lookup below is findViewById plus a cast, which throws
        // ClassCastException if the layout uses a different widget type for an id.
        initWebView();

        attendance_selected_startdate = (TextView) view.findViewById(R.id.attendance_selected_startdate);

        attendance_selected_enddate = (TextView) view.findViewById(R.id.attendance_selected_enddate);

        telephoneinterview_selected_startdate = (TextView) view.findViewById(R.id.telephoneinterview_selected_startdate);

        telephoneinterview_selected_enddate = (TextView) view.findViewById(R.id.telephoneinterview_selected_enddate);

        makeup_selected_startdate = (TextView) view.findViewById(R.id.makeup_selected_startdate);

        makeup_selected_enddate = (TextView) view.findViewById(R.id.makeup_selected_enddate);

        absences_selected_startdate = (TextView) view.findViewById(R.id.absences_selected_startdate);

        absences_selected_enddate = (TextView) view.findViewById(R.id.absences_selected_enddate);

        nomakeup_selected_startdate = (TextView) view.findViewById(R.id.nomakeup_selected_startdate);

        nomakeup_selected_enddate = (TextView) view.findViewById(R.id.nomakeup_selected_enddate);

        secondhandclass_selected_startdate = (TextView) view.findViewById(R.id.secondhandclass_selected_startdate);

        secondhandclass_selected_enddate = (TextView) view.findViewById(R.id.secondhandclass_selected_enddate);

        // Buttons and containers of the attendance sub-tab strip (attendance, roll-call
        // management, roll-call statistics). onClick switches between them.
        subprincipal_attendance_btn = (Button) view.findViewById(R.id.subprincipal_attendance_btn);

        subprincipal_shift_rollcallmanage_btn=(Button) view.findViewById(R.id.subprincipal_shift_rollcallmanage_btn);
        subprincipal_shift_rollcallstatistics_btn=(Button) view.findViewById(R.id.subprincipal_shift_rollcallstatistics_btn);

        subprincipal_rollcall_manage_ll = (LinearLayout) view.findViewById(R.id.subprincipal_rollcall_manage_ll);

        subprincipal_attendance_ll = (LinearLayout) view.findViewById(R.id.subprincipal_attendance_ll);

        subprincipal_rollcall_manage_startdate = (TextView) view.findViewById(R.id.subprincipal_rollcall_manage_startdate);

        subprincipal_rollcall_manage_enddate = (TextView) view.findViewById(R.id.subprincipal_rollcall_manage_enddate);

        subprincipal_rollcall_statistics_ll = (LinearLayout) view.findViewById(R.id.subprincipal_rollcall_statistics_ll);

        subprincipal_rollcall_statistics_startdate = (TextView) view.findViewById(R.id.subprincipal_rollcall_statistics_startdate);

        subprincipal_rollcall_statistics_enddate = (TextView) view.findViewById(R.id.subprincipal_rollcall_statistics_enddate);

        subprincipal_rollcall_statistics_type=(Spinner)view.findViewById(R.id.subprincipal_rollcall_statistics_type);

        // Despite their names, these fields hold the start and end dates of the parent-meeting
        // statistics report.
        conditionsinterview_selected_startdate = (TextView) view.findViewById(R.id.conditionsinterview_selected_startdate);

        conditionsinterview_selected_enddate = (TextView) view.findViewById(R.id.conditionsinterview_selected_enddate);

    }

    private void initWebView() {
        // All eight views get the same setup: a BrowserChromeClient built for that view, a new
        // BrowserViewClient, and a JsInterface tied to that view that page scripts can reach under
        // the name teacherindex. Each view gets its own JsInterface instance.
        attendanceWebView = (BrowserView) view.findViewById(R.id.attendanceWebView);
        attendanceWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(attendanceWebView));
        attendanceWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        attendanceWebView.addJavascriptInterface(new JsInterface(attendanceWebView), "teacherindex");

        telephoneInterviewWebView = (BrowserView) view.findViewById(R.id.telephoneInterviewWebView);
        telephoneInterviewWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(telephoneInterviewWebView));
        telephoneInterviewWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        telephoneInterviewWebView.addJavascriptInterface(new JsInterface(telephoneInterviewWebView), "teacherindex");

        makeUpStatisticsWebView = (BrowserView) view.findViewById(R.id.makeUpStatisticsWebView);
        makeUpStatisticsWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(makeUpStatisticsWebView));
        makeUpStatisticsWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        makeUpStatisticsWebView.addJavascriptInterface(new JsInterface(makeUpStatisticsWebView), "teacherindex");

        consecutiveAbsencesWebView = (BrowserView) view.findViewById(R.id.consecutiveAbsencesWebView);
        consecutiveAbsencesWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(consecutiveAbsencesWebView));
        consecutiveAbsencesWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        consecutiveAbsencesWebView.addJavascriptInterface(new JsInterface(consecutiveAbsencesWebView), "teacherindex");

        consecutiveNomakeupWebView = (BrowserView) view.findViewById(R.id.consecutiveNomakeupWebView);
        consecutiveNomakeupWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(consecutiveNomakeupWebView));
        consecutiveNomakeupWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        consecutiveNomakeupWebView.addJavascriptInterface(new JsInterface(consecutiveNomakeupWebView), "teacherindex");

        parentmeetingStatisticsWebView = (BrowserView) view.findViewById(R.id.parentmeetingStatisticsWebView);
        parentmeetingStatisticsWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(parentmeetingStatisticsWebView));
        parentmeetingStatisticsWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        parentmeetingStatisticsWebView.addJavascriptInterface(new JsInterface(parentmeetingStatisticsWebView), "teacherindex");

        parentmeetingManageWebView = (BrowserView) view.findViewById(R.id.parentmeetingManageWebView);
        parentmeetingManageWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(parentmeetingManageWebView));
        parentmeetingManageWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        parentmeetingManageWebView.addJavascriptInterface(new JsInterface(parentmeetingManageWebView), "teacherindex");

        secondHandClassWebView = (BrowserView) view.findViewById(R.id.secondHandClassWebView);
        secondHandClassWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(secondHandClassWebView));
        secondHandClassWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        secondHandClassWebView.addJavascriptInterface(new JsInterface(secondHandClassWebView), "teacherindex");
    }

    /**
     * Attendance pickers are rebuilt on each showAttendance. Telephone pickers are rebuilt on each
     * telephone month-button click, so they are null until the telephone tab has been shown once.
     */
    private CustomDatePicker attendance_selected_startDateDatePicker;
    private CustomDatePicker attendance_selected_endDateDatePicker;
    private CustomDatePicker telephoneinterview_selected_startDateDatePicker;
    private CustomDatePicker telephoneinterview_selected_endDateDatePicker;

    private void initTelephoneinterviewStartDatePicker(long beginTime, long endTime) {
        // The picker's selectable range is fixed by these two bounds whatever the arguments are.
        // Only beginTime is used, as the text first shown in the start field.
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        telephoneinterview_selected_startdate.setText(DateFormatUtils.long2Str(beginTime, false));
        // 通过时间戳初始化日期，毫秒级别
        telephoneinterview_selected_startDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                telephoneinterview_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
                // Keeps the range inside one month. The second dash-separated fields of the picked
                // start and of the current end are compared. For example, picking a start with
                // month field "05" while the end shows "03" moves the end to
                // getSupportEndDayofMonth of the start's year and month 05. Only the month text is
                // compared, so a different year with the same month leaves the end as it is.
                String[] beginDays = DateFormatUtils.long2Str(timestamp, false).split("-");
                String[] days = telephoneinterview_selected_enddate.getText().toString().split("-");
                if (!beginDays[1].equals(days[1])) {
                    telephoneinterview_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getSupportEndDayofMonth(Integer.parseInt(beginDays[0]), Integer.parseInt(beginDays[1])).getTime(), false));
                }
                // Any manual pick turns the range into a custom one. enableTimeType sets the time
                // type to 3 and clears the month, quarter and year highlights, so the request
                // reports a custom range.
                enableTimeType();
                // Reloads only when both fields have text. After the sync above both are normally
                // filled.
                if(telephoneinterview_selected_startdate.getText().toString()!=null&&!telephoneinterview_selected_startdate.getText().toString().trim().equals("") &&telephoneinterview_selected_enddate.getText().toString()!=null&&!telephoneinterview_selected_enddate.getText().toString().trim().equals("")) {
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

    private void initTelephoneinterviewEndDatePicker(long beginTime, long endTime) {
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        // The end field starts from endTime. beginTime is not read here, and the picker range is
        // the same fixed pair of bounds as for the start picker.
        telephoneinterview_selected_enddate.setText(DateFormatUtils.long2Str(endTime, false));
        // 通过时间戳初始化日期，毫秒级别
        telephoneinterview_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                telephoneinterview_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
                enableTimeType();
                // This is the start picker's sync in the other direction. When the picked end's
                // month field differs from the start's, the start moves to
                // getSupportBeginDayofMonth of the end's year and month. For example, an end in
                // month "07" with a start in "06" moves the start into month 07. enableTimeType
                // does not read the dates, so calling it before the sync gives the same result.
                String[] beginDays = DateFormatUtils.long2Str(timestamp, false).split("-");
                String[] days = telephoneinterview_selected_startdate.getText().toString().split("-");
                if (!beginDays[1].equals(days[1])) {
                    telephoneinterview_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getSupportBeginDayofMonth(Integer.parseInt(beginDays[0]), Integer.parseInt(beginDays[1])).getTime(), false));
                }
                // Both texts must be non-blank before the telephone report is requested again.
                if(!telephoneinterview_selected_startdate.getText().toString().trim().equals("") &&telephoneinterview_selected_enddate.getText().toString()!=null&&!telephoneinterview_selected_enddate.getText().toString().trim().equals("")) {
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

    private CustomDatePicker makeUp_selected_startDateDatePicker;
    private CustomDatePicker makeUp_selected_endDateDatePicker;
    private CustomDatePicker absences_selected_startDateDatePicker;
    private CustomDatePicker absences_selected_endDateDatePicker;
    private CustomDatePicker nomakeup_selected_startDateDatePicker;
    private CustomDatePicker nomakeup_selected_endDateDatePicker;
    private CustomDatePicker secondhandclass_selected_startDateDatePicker;
    private CustomDatePicker secondhandclass_selected_endDateDatePicker;

    private void initSecondHandClassStartDatePicker(long beginTime, long endTime) {
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        // Shows beginTime in the start field. The second-hand class picker uses the same fixed
        // bounds and the same one-month sync as the telephone pickers.
        secondhandclass_selected_startdate.setText(DateFormatUtils.long2Str(beginTime, false));
        // 通过时间戳初始化日期，毫秒级别
        secondhandclass_selected_startDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                secondhandclass_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
                String[] beginDays = DateFormatUtils.long2Str(timestamp, false).split("-");
                String[] days = secondhandclass_selected_enddate.getText().toString().split("-");
                // Same month-only comparison as the telephone start picker. A differing month
                // moves the end to the supported last day of the start's year and month.
                if (!beginDays[1].equals(days[1])) {
                    secondhandclass_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getSupportEndDayofMonth(Integer.parseInt(beginDays[0]), Integer.parseInt(beginDays[1])).getTime(), false));
                }
                // Marks the range as custom (3) by assigning the field directly. enableTimeType is
                // not called, so the month, quarter and year buttons keep their current colours.
                secondHandClassTimeType = 3;
                if(secondhandclass_selected_startdate.getText().toString()!=null&&!secondhandclass_selected_startdate.getText().toString().trim().equals("") &&secondhandclass_selected_enddate.getText().toString()!=null&&!secondhandclass_selected_enddate.getText().toString().trim().equals("")) {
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

    private void initSecondHandClassEndDatePicker(long beginTime, long endTime) {
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        // The end field starts from endTime and can be changed later only through this picker.
        secondhandclass_selected_enddate.setText(DateFormatUtils.long2Str(endTime, false));
        // 通过时间戳初始化日期，毫秒级别
        secondhandclass_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                secondhandclass_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
                // A manual end pick also switches the second-hand report to the custom time type 3
                // before the URL is rebuilt.
                secondHandClassTimeType = 3;
                String[] beginDays = DateFormatUtils.long2Str(timestamp, false).split("-");
                String[] days = secondhandclass_selected_startdate.getText().toString().split("-");
                // When the picked end's month differs from the start's, the start moves to the
                // supported first day of the end's year and month, so the two stay in one month.
                if (!beginDays[1].equals(days[1])) {
                    secondhandclass_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getSupportBeginDayofMonth(Integer.parseInt(beginDays[0]), Integer.parseInt(beginDays[1])).getTime(), false));
                }
                if(!secondhandclass_selected_startdate.getText().toString().trim().equals("") &&secondhandclass_selected_enddate.getText().toString()!=null&&!secondhandclass_selected_enddate.getText().toString().trim().equals("")) {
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

    private boolean isFirst = true;
    /**
     * Starts true and is cleared by the first callback of the roll-call type spinner. Nothing
     * shown sets it back to true.
     */
    private boolean isRollCallFirst=true;

    private void showAttendance(View view) {
        // Tab 1 shows only the attendance container. The same five-way visibility switch appears
        // in every top-tab show method, with its own container made VISIBLE.
        this.view.findViewById(R.id.attendance).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.telephoneInterview).setVisibility(View.GONE);
        this.view.findViewById(R.id.makeUpStatistics).setVisibility(View.GONE);
        this.view.findViewById(R.id.parenMeeting).setVisibility(View.GONE);
        this.view.findViewById(R.id.secondHandClass).setVisibility(View.GONE);

        // The selected tab label gets background #00b3f0 with white text, and the other four get a
        // transparent background with grey #818181 text. Each show method repeats this with its
        // own index.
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
        // Both attendance pickers are rebuilt on every visit. The fields are reset to
        // getTimesMonthmorning and getTimesMonthnight, so a range chosen on an earlier visit is
        // lost.
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        attendance_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false));
        // 通过时间戳初始化日期，毫秒级别
        attendance_selected_startDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                attendance_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
                // Either picker reloads the report once both fields have text. The attendance
                // pickers do no month sync, so this range may span several months.
                if(attendance_selected_startdate.getText().toString()!=null&&!attendance_selected_startdate.getText().toString().trim().equals("") &&attendance_selected_enddate.getText().toString()!=null&&!attendance_selected_enddate.getText().toString().trim().equals("")) {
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

        beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        attendance_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false));
        // 通过时间戳初始化日期，毫秒级别
        attendance_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                attendance_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
                if(!attendance_selected_startdate.getText().toString().trim().equals("") &&attendance_selected_enddate.getText().toString()!=null&&!attendance_selected_enddate.getText().toString().trim().equals("")) {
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

        // Setting a new adapter makes the spinner report its selection again once laid out. That
        // callback sets classpropertyValue1 and calls getAttendance, which is what loads the
        // report on each visit, because showAttendance never calls getAttendance itself.
        Spinner classpropertySpinner_edu1 = (Spinner) this.view.findViewById(R.id.sp_class_classproperty1);
        ArrayAdapter<Object> classpropertyAdapter = new ArrayAdapter<>(getContext(), R.layout.personal_spinner, spinnerProperties);
        classpropertyAdapter.setDropDownViewResource(R.layout.spinner_item);
        classpropertySpinner_edu1.setAdapter(classpropertyAdapter);
        classpropertySpinner_edu1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the SpinnerProperty id, which getAttendance sends as property. The field
                // stays -1 until this first fires.
                classpropertyValue1 = ((SpinnerProperty) parent.getSelectedItem()).getId();
                getAttendance();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }

    private void getAttendance() {
        // The attendance report gets no hint button, while every other tab's show method and both
        // roll-call loads make it visible again.
        this.view.findViewById(R.id.img_hint).setVisibility(View.GONE);
        // Set before the URL is built, so the share buttons point at attendance even if building
        // the URL throws.
        webSowType = 1;
            try {
                // For example, with token T, schoolId 12 and property -1 the request is
                // submasterTable + submaster_education_tab3_1?token=T&schoolId=12&startDate=<start
                // text>&endDate=<end text>&property=-1. Nothing is URL-encoded, so the date texts
                // must contain only characters valid in a query string.
                wb_loadUrl(attendanceWebView, TwitterRestClient.submasterTable + "submaster_education_tab3_1?" +
                        "token=" + activity.dataApp.getToken() + "&schoolId=" + user.getInt("schoolId") + "&startDate=" + attendance_selected_startdate.getText().toString() + "&endDate=" + attendance_selected_enddate.getText().toString() + "&property=" + classpropertyValue1, "出勤管理");
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    private void showTelephoneInterview(View view) {
        // Tab 2. Unlike attendance, this tab shows the hint button for the telephone report.
        this.view.findViewById(R.id.attendance).setVisibility(View.GONE);
        this.view.findViewById(R.id.telephoneInterview).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.makeUpStatistics).setVisibility(View.GONE);
        this.view.findViewById(R.id.parenMeeting).setVisibility(View.GONE);
        this.view.findViewById(R.id.secondHandClass).setVisibility(View.GONE);

        this.view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);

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


        // Telephone spinner. Its callback stores classpropertyValue2 and reloads, which adds a
        // request on top of the one made by the month click below.
        Spinner classpropertySpinner_edu2 = (Spinner) this.view.findViewById(R.id.sp_class_classproperty2);
        ArrayAdapter<Object> classpropertyAdapter = new ArrayAdapter<>(getContext(), R.layout.personal_spinner, spinnerProperties);
        classpropertyAdapter.setDropDownViewResource(R.layout.spinner_item);
        classpropertySpinner_edu2.setAdapter(classpropertyAdapter);
        classpropertySpinner_edu2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                classpropertyValue2 = ((SpinnerProperty) parent.getSelectedItem()).getId();
                getTelephoneInterview();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        // Simulated month tap: it sets time type 0, highlights the month button, creates both
        // telephone pickers with the month range, fills the date fields and loads the report. The
        // pickers behind the telephone date fields exist only after this has run.
        onClick(this.view.findViewById(R.id.telephoneinterview_timetype_month));
    }

    private void getTelephoneInterview() {
        // Marks the telephone report as current for the hint and share buttons.
        webSowType = 2;
        try {
            // timeType is 0 for month and 3 after a manual date pick; the value of
            // classpropertyValue2 goes in as property.
            wb_loadUrl(telephoneInterviewWebView, TwitterRestClient.submasterTable + "submaster_education_tab3_2?" +
                    "token=" + activity.dataApp.getToken() + "&schoolId=" + user.getInt("schoolId") + "&startDate=" + telephoneinterview_selected_startdate.getText().toString() + "&endDate=" + telephoneinterview_selected_enddate.getText().toString() + "&timeType=" + telephoneInterviewTimeType + "&property=" + classpropertyValue2, "电访统计");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showMakeUpStatistics(View view) {
        // Tab 3. It always reopens on the first sub-tab, the make-up statistics, whichever sub-tab
        // was open before.
        this.view.findViewById(R.id.attendance).setVisibility(View.GONE);
        this.view.findViewById(R.id.telephoneInterview).setVisibility(View.GONE);
        this.view.findViewById(R.id.makeUpStatistics).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.parenMeeting).setVisibility(View.GONE);
        this.view.findViewById(R.id.secondHandClass).setVisibility(View.GONE);

        this.view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);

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


        // Opens the make-up statistics sub-tab. The button is passed only to match the signature.
        showTheMakeUpStatistics(this.view.findViewById(R.id.btn_makeUpStatistics));
    }

    /***
     * 补课管理统计
     * @param view
     */
    private void showTheMakeUpStatistics(View view) {
        ((Button) this.view.findViewById(R.id.btn_makeUpStatistics)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        ((Button) this.view.findViewById(R.id.btn_consecutive_absences)).setBackground(null);
        ((Button) this.view.findViewById(R.id.btn_consecutive_nomakeup)).setBackground(null);
        // Sub-tab 1 of the make-up tab. The selected sub-tab button gets the tablabel_ drawable
        // and its matching rl_ container is the only one shown.
        this.view.findViewById(R.id.rl_makeUpStatistics).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.rl_consecutive_absences).setVisibility(View.GONE);
        this.view.findViewById(R.id.rl_consecutive_nomakeup).setVisibility(View.GONE);

        // Rebuilt on every visit: the start resets to getTimesMonthmorning and the end to
        // getToday. These pickers do no month sync.
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        makeup_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false));
        makeUp_selected_startDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                makeup_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
                // Both texts must be non-blank before the make-up report is requested.
                if(makeup_selected_startdate.getText().toString()!=null&&!makeup_selected_startdate.getText().toString().trim().equals("") &&makeup_selected_enddate.getText().toString()!=null&&!makeup_selected_enddate.getText().toString().trim().equals("")) {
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

        beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        makeup_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
        makeUp_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                makeup_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
                if(!makeup_selected_startdate.getText().toString().trim().equals("") &&makeup_selected_enddate.getText().toString()!=null&&!makeup_selected_enddate.getText().toString().trim().equals("")) {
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

        // Spinner 3 stores classpropertyValue3, and its first callback after the adapter is set
        // loads this sub-tab's report.
        Spinner classpropertySpinner_edu3 = (Spinner) this.view.findViewById(R.id.sp_class_classproperty3);
        ArrayAdapter<Object> classpropertyAdapter = new ArrayAdapter<>(getContext(), R.layout.personal_spinner, spinnerProperties);
        classpropertyAdapter.setDropDownViewResource(R.layout.spinner_item);
        classpropertySpinner_edu3.setAdapter(classpropertyAdapter);
        classpropertySpinner_edu3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                classpropertyValue3 = ((SpinnerProperty) parent.getSelectedItem()).getId();
                getMakeUpStatistics();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }

    /**
     * Id of the report loaded last: 1 attendance, 2 telephone interviews, 3 make-up statistics, 4
     * consecutive absences, 5 consecutive no-make-up, 6 parent-meeting statistics, 7
     * parent-meeting management, 8 second-hand classes, 9 roll-call management, 10 roll-call
     * statistics. Each get method sets it, and the hint branch in onClick, both share methods and
     * the roll-call type spinner read it. It starts at 0, which none of the readers handle.
     */
    private int webSowType;

    private void getMakeUpStatistics() {
        // Set before the request so the share buttons export the make-up statistics view.
        webSowType = 3;
        try {
            // Endpoint tab3_3_tab1 is the first make-up sub-tab; the sibling sub-tabs use tab2 and
            // tab3 with the same parameters.
            wb_loadUrl(makeUpStatisticsWebView, TwitterRestClient.submasterTable + "submaster_education_tab3_3_tab1?" +
                    "token=" + activity.dataApp.getToken() + "&schoolId=" + user.getInt("schoolId") + "&startDate=" + makeup_selected_startdate.getText().toString() + "&endDate=" + makeup_selected_enddate.getText().toString() + "&property=" + classpropertyValue3, "补课统计");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 连续缺勤
     *
     * @param view
     */
    private void showTheConsecutiveAbsences(View view) {
        ((Button) this.view.findViewById(R.id.btn_makeUpStatistics)).setBackground(null);
        ((Button) this.view.findViewById(R.id.btn_consecutive_absences)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        ((Button) this.view.findViewById(R.id.btn_consecutive_nomakeup)).setBackground(null);
        // Sub-tab 2 of the make-up tab. The other two containers are hidden and their buttons lose
        // the tablabel_ background.
        this.view.findViewById(R.id.rl_makeUpStatistics).setVisibility(View.GONE);
        this.view.findViewById(R.id.rl_consecutive_absences).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.rl_consecutive_nomakeup).setVisibility(View.GONE);

        // The start resets to getTimesMonthmorning and the end to getToday on every visit to this
        // sub-tab.
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        absences_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false));
        absences_selected_startDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                absences_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
                // Reloads only when both fields have text.
                if(absences_selected_startdate.getText().toString()!=null&&!absences_selected_startdate.getText().toString().trim().equals("") &&absences_selected_enddate.getText().toString()!=null&&!absences_selected_enddate.getText().toString().trim().equals("")) {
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

        beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        absences_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
        absences_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                absences_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
                if(!absences_selected_startdate.getText().toString().trim().equals("") &&absences_selected_enddate.getText().toString()!=null&&!absences_selected_enddate.getText().toString().trim().equals("")) {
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

        // Spinner 4. Its selection goes into classpropertyValue4 and triggers
        // getConsecutiveAbsences, which also gives the sub-tab its first load.
        Spinner classpropertySpinner_edu4 = (Spinner) this.view.findViewById(R.id.sp_class_classproperty4);
        ArrayAdapter<Object> classpropertyAdapter = new ArrayAdapter<>(getContext(), R.layout.personal_spinner, spinnerProperties);
        classpropertyAdapter.setDropDownViewResource(R.layout.spinner_item);
        classpropertySpinner_edu4.setAdapter(classpropertyAdapter);
        classpropertySpinner_edu4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                classpropertyValue4 = ((SpinnerProperty) parent.getSelectedItem()).getId();
                getConsecutiveAbsences();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }

    private void getConsecutiveAbsences() {
        // Sets type 4 so the hint and share buttons refer to the consecutive-absences view.
        webSowType = 4;
        try {
            // Same parameter set as the make-up request, with the absences date fields and
            // classpropertyValue4.
            wb_loadUrl(consecutiveAbsencesWebView, TwitterRestClient.submasterTable + "submaster_education_tab3_3_tab2?" +
                    "token=" + activity.dataApp.getToken() + "&schoolId=" + user.getInt("schoolId") + "&startDate=" + absences_selected_startdate.getText().toString() + "&endDate=" + absences_selected_enddate.getText().toString() + "&property=" + classpropertyValue4, "连续缺勤");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 连续未补课
     *
     * @param view
     */
    private void showTheConsecutiveNomakeup(View view) {
        ((Button) this.view.findViewById(R.id.btn_makeUpStatistics)).setBackground(null);
        ((Button) this.view.findViewById(R.id.btn_consecutive_absences)).setBackground(null);
        ((Button) this.view.findViewById(R.id.btn_consecutive_nomakeup)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        // Sub-tab 3 of the make-up tab. Only rl_consecutive_nomakeup stays visible.
        this.view.findViewById(R.id.rl_makeUpStatistics).setVisibility(View.GONE);
        this.view.findViewById(R.id.rl_consecutive_absences).setVisibility(View.GONE);
        this.view.findViewById(R.id.rl_consecutive_nomakeup).setVisibility(View.VISIBLE);

        // Defaults match the other make-up sub-tabs: getTimesMonthmorning to getToday.
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        nomakeup_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false));
        nomakeup_selected_startDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                nomakeup_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
                // Reloads only when both fields have text.
                if(nomakeup_selected_startdate.getText().toString()!=null&&!nomakeup_selected_startdate.getText().toString().trim().equals("") &&nomakeup_selected_enddate.getText().toString()!=null&&!nomakeup_selected_enddate.getText().toString().trim().equals("")) {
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

        beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        nomakeup_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
        nomakeup_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                nomakeup_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
                if(!nomakeup_selected_startdate.getText().toString().trim().equals("") &&nomakeup_selected_enddate.getText().toString()!=null&&!nomakeup_selected_enddate.getText().toString().trim().equals("")) {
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

        // Spinner 5 feeds classpropertyValue5, and its first callback after the adapter is set
        // loads the report.
        Spinner classpropertySpinner_edu5 = (Spinner) this.view.findViewById(R.id.sp_class_classproperty5);
        ArrayAdapter<Object> classpropertyAdapter = new ArrayAdapter<>(getContext(), R.layout.personal_spinner, spinnerProperties);
        classpropertyAdapter.setDropDownViewResource(R.layout.spinner_item);
        classpropertySpinner_edu5.setAdapter(classpropertyAdapter);
        classpropertySpinner_edu5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                classpropertyValue5 = ((SpinnerProperty) parent.getSelectedItem()).getId();
                getConsecutiveNomakeup();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }

    /**
     * The last class-property id for each report: 1 attendance, 2 telephone, 3 make-up, 4
     * absences, 5 no-make-up, 6 parent-meeting statistics (spinner 9), 7 parent-meeting management
     * (spinner 7). Each stays -1 until its spinner first reports a selection, and is sent as it
     * is.
     */
    private int classpropertyValue1 = -1;
    private int classpropertyValue2 = -1;
    private int classpropertyValue3 = -1;
    private int classpropertyValue4 = -1;
    private int classpropertyValue5 = -1;
    private int classpropertyValue6 = -1;
    private int classpropertyValue7 = -1;

    private void getConsecutiveNomakeup() {
        // Sets type 5 so the hint and share buttons refer to the consecutive no-make-up view.
        webSowType = 5;
        try {
            // Endpoint tab3_3_tab3, filled from the no-make-up date fields and
            // classpropertyValue5.
            wb_loadUrl(consecutiveNomakeupWebView, TwitterRestClient.submasterTable + "submaster_education_tab3_3_tab3?" +
                    "token=" + activity.dataApp.getToken() + "&schoolId=" + user.getInt("schoolId") + "&startDate=" + nomakeup_selected_startdate.getText().toString() + "&endDate=" + nomakeup_selected_enddate.getText().toString() + "&property=" + classpropertyValue5, "连续未补课");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showParenMeeting(View view) {
        // Tab 4 (parent meetings). The hint button is shown for both of its sub-tabs.
        this.view.findViewById(R.id.attendance).setVisibility(View.GONE);
        this.view.findViewById(R.id.telephoneInterview).setVisibility(View.GONE);
        this.view.findViewById(R.id.makeUpStatistics).setVisibility(View.GONE);
        this.view.findViewById(R.id.parenMeeting).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.secondHandClass).setVisibility(View.GONE);



        this.view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);


        this.view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView) this.view.findViewById(R.id.ico4)).setTextColor(Color.parseColor("#ffffff"));
        this.view.findViewById(R.id.ico5).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico5)).setTextColor(Color.parseColor("#818181"));


        // The statistics sub-tab is opened first so its spinner is set up. The simulated month tap
        // then builds the pickers and loads the report. The spinner's own callback, arriving after
        // layout, loads it again with the chosen property.
        showTheParentmeetingStatistics(this.view.findViewById(R.id.btn_parentmeeting_statistics));
        onClick(this.view.findViewById(R.id.conditionsinterview_timetype_month));
    }

    /***
     * 家长会统计
     *
     * @param view
     */
    private void showTheParentmeetingStatistics(View view) {
        ((Button) this.view.findViewById(R.id.btn_parentmeeting_statistics)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        ((Button) this.view.findViewById(R.id.btn_parentmeeting_manage)).setBackground(null);
        // Only the statistics container is shown. Its button gets the tablabel_ drawable and the
        // management button gets no background.
        this.view.findViewById(R.id.rl_parentmeetingStatistics).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.rl_parentmeetingManage).setVisibility(View.GONE);

        // Spinner 9 writes classpropertyValue6, which getParentmeetingStatistics sends as
        // property.
        Spinner classpropertySpinner_edu9 = (Spinner) this.view.findViewById(R.id.sp_class_classproperty9);
        ArrayAdapter<Object> classpropertyAdapter = new ArrayAdapter<>(getContext(), R.layout.personal_spinner, spinnerProperties);
        classpropertyAdapter.setDropDownViewResource(R.layout.spinner_item);
        classpropertySpinner_edu9.setAdapter(classpropertyAdapter);
        classpropertySpinner_edu9.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                classpropertyValue6 = ((SpinnerProperty) parent.getSelectedItem()).getId();
                getParentmeetingStatistics();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

    }


    private CustomDatePicker conditionsinterview_selected_startDateDatePicker;
    private CustomDatePicker conditionsinterview_selected_endDateDatePicker;
    /**
     * Time type for the telephone and parent-meeting requests: 0 month, 1 quarter, 2 year, as set
     * in onClick. After a manual date pick the telephone value becomes 3 and the parent-meeting
     * value becomes -1.
     */
    private int telephoneInterviewTimeType = 0;
    private int conditionsInterviewTimeType = 0;

    private TextView conditionsinterview_selected_startdate;
    private TextView conditionsinterview_selected_enddate;

    private void initConditionsinterviewStartDatePicker(long beginTime, long endTime) {
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        // The parent-meeting start picker uses the same fixed bounds and the same one-month sync
        // as the telephone pickers.
        conditionsinterview_selected_startdate.setText(DateFormatUtils.long2Str(beginTime, false));
        // 通过时间戳初始化日期，毫秒级别
        conditionsinterview_selected_startDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                conditionsinterview_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
                // Month-only comparison. When the picked start's month field differs from the
                // end's, the end moves to the supported last day of the start's year and month.
                String[] beginDays = DateFormatUtils.long2Str(timestamp, false).split("-");
                String[] days = conditionsinterview_selected_enddate.getText().toString().split("-");
                if (!beginDays[1].equals(days[1])) {
                    conditionsinterview_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getSupportEndDayofMonth(Integer.parseInt(beginDays[0]), Integer.parseInt(beginDays[1])).getTime(), false));
                }
                // Marks the parent-meeting range as custom (-1) and clears the highlight of all
                // three time-type buttons before the reload.
                ConditionsEnableTimeType();
                if(conditionsinterview_selected_startdate.getText().toString()!=null&&!conditionsinterview_selected_startdate.getText().toString().trim().equals("") &&conditionsinterview_selected_enddate.getText().toString()!=null&&!conditionsinterview_selected_enddate.getText().toString().trim().equals("")) {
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

    private void initConditionsinterviewEndDatePicker(long beginTime, long endTime) {
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        // The end field starts from endTime. Later changes come only through this picker's
        // callback.
        conditionsinterview_selected_enddate.setText(DateFormatUtils.long2Str(endTime, false));
        // 通过时间戳初始化日期，毫秒级别
        conditionsinterview_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                conditionsinterview_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
                ConditionsEnableTimeType();
                // When the picked end's month differs from the start's, the start moves to the
                // supported first day of the end's year and month.
                String[] beginDays = DateFormatUtils.long2Str(timestamp, false).split("-");
                String[] days = conditionsinterview_selected_startdate.getText().toString().split("-");
                if (!beginDays[1].equals(days[1])) {
                    conditionsinterview_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getSupportBeginDayofMonth(Integer.parseInt(beginDays[0]), Integer.parseInt(beginDays[1])).getTime(), false));
                }
                if(!conditionsinterview_selected_startdate.getText().toString().trim().equals("") &&conditionsinterview_selected_enddate.getText().toString()!=null&&!conditionsinterview_selected_enddate.getText().toString().trim().equals("")) {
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

    private void ConditionsEnableTimeType() {
        // The custom-range marker for parent-meeting statistics is -1, while the telephone tab's
        // enableTimeType uses 3. All three buttons go back to black text with no background.
        conditionsInterviewTimeType = -1;
        ((TextView) this.view.findViewById(R.id.conditionsinterview_timetype_year)).setTextColor(Color.BLACK);
        ((TextView) this.view.findViewById(R.id.conditionsinterview_timetype_month)).setTextColor(Color.BLACK);
        ((TextView) this.view.findViewById(R.id.conditionsinterview_timetype_quarter)).setTextColor(Color.BLACK);
        this.view.findViewById(R.id.conditionsinterview_timetype_year).setBackground(null);
        this.view.findViewById(R.id.conditionsinterview_timetype_month).setBackground(null);
        this.view.findViewById(R.id.conditionsinterview_timetype_quarter).setBackground(null);
    }

    private void getParentmeetingStatistics() {
        // Sets type 6 so the hint shows the statistics column explanations and the share buttons
        // use this view.
        webSowType = 6;
        try {
            // Sends the conditionsinterview dates, conditionsInterviewTimeType (0, 1, 2 or -1) and
            // classpropertyValue6 to endpoint tab4_1.
            wb_loadUrl(parentmeetingStatisticsWebView, TwitterRestClient.submasterTable + "submaster_education_tab4_1?" +
                    "token=" + activity.dataApp.getToken() + "&schoolId=" + user.getInt("schoolId") + "&startDate=" + conditionsinterview_selected_startdate.getText().toString() + "&endDate=" + conditionsinterview_selected_enddate.getText().toString() + "&timeType=" + conditionsInterviewTimeType + "&property=" + classpropertyValue6, "家长会统计");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 家长会管理
     *
     * @param view
     */
    private void showTheParentmeetingManage(View view) {
        ((Button) this.view.findViewById(R.id.btn_parentmeeting_statistics)).setBackground(null);
        ((Button) this.view.findViewById(R.id.btn_parentmeeting_manage)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        // Management sub-tab: only its container is shown, and its button takes the tablabel_
        // background.
        this.view.findViewById(R.id.rl_parentmeetingStatistics).setVisibility(View.GONE);
        this.view.findViewById(R.id.rl_parentmeetingManage).setVisibility(View.VISIBLE);

        // Spinner 7 writes classpropertyValue7. Its first callback after the adapter is set is the
        // only thing that loads the management report.
        Spinner classpropertySpinner_edu7 = (Spinner) this.view.findViewById(R.id.sp_class_classproperty7);
        ArrayAdapter<Object> classpropertyAdapter = new ArrayAdapter<>(getContext(), R.layout.personal_spinner, spinnerProperties);
        classpropertyAdapter.setDropDownViewResource(R.layout.spinner_item);
        classpropertySpinner_edu7.setAdapter(classpropertyAdapter);
        classpropertySpinner_edu7.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                classpropertyValue7 = ((SpinnerProperty) parent.getSelectedItem()).getId();
                getParentmeetingManage();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }

    private void getParentmeetingManage() {
        // Sets type 7 so the hint and share buttons use the management view.
        webSowType = 7;
        try {
            // Same endpoint as the statistics request, but with no dates and timeType fixed at 3,
            // filtered only by classpropertyValue7.
            wb_loadUrl(parentmeetingManageWebView, TwitterRestClient.submasterTable + "submaster_education_tab4_1?" +
                    "token=" + activity.dataApp.getToken() + "&schoolId=" + user.getInt("schoolId") + "&timeType=" + 3 + "&property=" + classpropertyValue7, "家长会管理");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 二手班
     *
     * @param view
     */
    private void showSecondHandCalss(View view) {
        // Tab 5. It has no class-property spinner, so the month tap below is the only thing that
        // loads its report.
        this.view.findViewById(R.id.attendance).setVisibility(View.GONE);
        this.view.findViewById(R.id.telephoneInterview).setVisibility(View.GONE);
        this.view.findViewById(R.id.makeUpStatistics).setVisibility(View.GONE);
        this.view.findViewById(R.id.parenMeeting).setVisibility(View.GONE);
        this.view.findViewById(R.id.secondHandClass).setVisibility(View.VISIBLE);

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

        // Simulated month tap: it sets time type 0, builds both second-hand pickers with the month
        // range and loads the report.
        onClick(this.view.findViewById(R.id.secondhandclass_timetype_month));
    }


    /**
     * 0 month, 1 quarter, 2 year, set by the time-type buttons; a manual date pick in either
     * picker sets 3.
     */
    private int secondHandClassTimeType = 0;

    /**
     * 二手班
     */
    private void getSecondHandClass() {
        // Sets type 8 so the hint and share buttons refer to the second-hand class view.
        webSowType = 8;
        try {
            // Unlike the other reports, this one sends no property filter and always sends
            // sharePaging=1 along with the dates and time type.
            wb_loadUrl(secondHandClassWebView, TwitterRestClient.submasterTable + "submaster_education_tab3_5?token=" + activity.dataApp.getToken() + "&schoolId=" + user.getInt("schoolId") + "&startDate=" + secondhandclass_selected_startdate.getText().toString() + "&endDate=" + secondhandclass_selected_enddate.getText().toString() + "&timeType=" + secondHandClassTimeType + "&sharePaging=" + 1, "二手班");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void enableTimeType() {
        // Marks the telephone range as custom (3) and clears the highlight of all three telephone
        // time-type buttons. Only the two telephone pickers call this.
        telephoneInterviewTimeType = 3;
        ((TextView) this.view.findViewById(R.id.telephoneinterview_timetype_year)).setTextColor(Color.BLACK);
        ((TextView) this.view.findViewById(R.id.telephoneinterview_timetype_month)).setTextColor(Color.BLACK);
        ((TextView) this.view.findViewById(R.id.telephoneinterview_timetype_quarter)).setTextColor(Color.BLACK);
        this.view.findViewById(R.id.telephoneinterview_timetype_year).setBackground(null);
        this.view.findViewById(R.id.telephoneinterview_timetype_month).setBackground(null);
        this.view.findViewById(R.id.telephoneinterview_timetype_quarter).setBackground(null);
    }

    @Override
    public void onClick(View v) {
        // Dispatches every click on view id. The switch shares one scope across cases, which
        // matters for the local variables declared inside it.
        switch (v.getId()) {
            case R.id.absences_selected_enddate:
                // Each date field opens its picker at the field's current text, and does nothing
                // while the field is empty.
                if (!TextUtils.isEmpty(absences_selected_enddate.getText().toString())) {
                    absences_selected_endDateDatePicker.show(absences_selected_enddate.getText().toString());
                }
                break;
            case R.id.absences_selected_startdate:
                if (!TextUtils.isEmpty(absences_selected_startdate.getText().toString())) {
                    absences_selected_startDateDatePicker.show(absences_selected_startdate.getText().toString());
                }
                break;
            case R.id.attendance_selected_enddate:
                if (!TextUtils.isEmpty(attendance_selected_enddate.getText().toString())) {
                    attendance_selected_endDateDatePicker.show(attendance_selected_enddate.getText().toString());
                }
                break;
            case R.id.attendance_selected_startdate:
                if (!TextUtils.isEmpty(attendance_selected_startdate.getText().toString())) {
                    attendance_selected_startDateDatePicker.show(attendance_selected_startdate.getText().toString());
                }
                break;
            // Sub-tab switches of the make-up tab. Each rebuilds that sub-tab's pickers and
            // spinner.
            case R.id.btn_consecutive_absences:
                showTheConsecutiveAbsences(v);
                break;
            case R.id.btn_consecutive_nomakeup:
                showTheConsecutiveNomakeup(v);
                break;
            case R.id.conditionsinterview_selected_enddate:
                if (!TextUtils.isEmpty(conditionsinterview_selected_enddate.getText().toString())) {
                    conditionsinterview_selected_endDateDatePicker.show(conditionsinterview_selected_enddate.getText().toString());
                }
                break;
            case R.id.conditionsinterview_selected_startdate:
                if (!TextUtils.isEmpty(conditionsinterview_selected_startdate.getText().toString())) {
                    conditionsinterview_selected_startDateDatePicker.show(conditionsinterview_selected_startdate.getText().toString());
                }
                break;
            // Month period for parent-meeting statistics: the clicked button gets the rounded
            // background and white text, and the other two are cleared.
            case R.id.conditionsinterview_timetype_month:
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) this.view.findViewById(R.id.conditionsinterview_timetype_quarter)).setTextColor(Color.BLACK);
                ((TextView) this.view.findViewById(R.id.conditionsinterview_timetype_year)).setTextColor(Color.BLACK);
                this.view.findViewById(R.id.conditionsinterview_timetype_quarter).setBackground(null);
                this.view.findViewById(R.id.conditionsinterview_timetype_year).setBackground(null);

                conditionsInterviewTimeType = 0;
                // beginTimestamp is declared in this case and reused by later cases through the
                // shared switch scope, each of which assigns it before use. Moving or removing
                // this declaration breaks those cases. The round trip through long2Str and
                // str2Long keeps only the date part.
                long beginTimestamp = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false), false);
                long endTimestamp = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false), false);
                // Rebuilding both pickers writes the new range into the two date fields, which
                // getParentmeetingStatistics then reads.
                initConditionsinterviewStartDatePicker(beginTimestamp, endTimestamp);
                initConditionsinterviewEndDatePicker(beginTimestamp, endTimestamp);
                getParentmeetingStatistics();
                break;
            case R.id.conditionsinterview_timetype_quarter:
                // Quarter period: time type 1, with the range taken from the two strings
                // getCurrQuarter returns for getQuarter.
                conditionsInterviewTimeType = 1;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) this.view.findViewById(R.id.conditionsinterview_timetype_month)).setTextColor(Color.BLACK);
                ((TextView) this.view.findViewById(R.id.conditionsinterview_timetype_year)).setTextColor(Color.BLACK);
                this.view.findViewById(R.id.conditionsinterview_timetype_month).setBackground(null);
                this.view.findViewById(R.id.conditionsinterview_timetype_year).setBackground(null);
                // days is also in scope for the cases below, which is why the second-hand quarter
                // case uses its own name, quarters.
                String[] days = DateFormatUtils.getCurrQuarter(DateFormatUtils.getQuarter());
                beginTimestamp = DateFormatUtils.str2Long(days[0], false);
                endTimestamp = DateFormatUtils.str2Long(days[1], false);
                initConditionsinterviewStartDatePicker(beginTimestamp, endTimestamp);
                initConditionsinterviewEndDatePicker(beginTimestamp, endTimestamp);
                getParentmeetingStatistics();
                break;
            case R.id.conditionsinterview_timetype_year:
                // Year period: time type 2, with the range from getCurrYearFirst to
                // getCurrYearLast, reduced to date precision.
                conditionsInterviewTimeType = 2;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) this.view.findViewById(R.id.conditionsinterview_timetype_month)).setTextColor(Color.BLACK);
                ((TextView) this.view.findViewById(R.id.conditionsinterview_timetype_quarter)).setTextColor(Color.BLACK);
                this.view.findViewById(R.id.conditionsinterview_timetype_month).setBackground(null);
                this.view.findViewById(R.id.conditionsinterview_timetype_quarter).setBackground(null);

                beginTimestamp = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getCurrYearFirst().getTime(), false), false);
                endTimestamp = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getCurrYearLast().getTime(), false), false);
                initConditionsinterviewStartDatePicker(beginTimestamp, endTimestamp);
                initConditionsinterviewEndDatePicker(beginTimestamp, endTimestamp);
                getParentmeetingStatistics();
                break;

            // Top tab buttons 1 to 5, each handing the view to its show method, which ignores it.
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
            case R.id.gl_education_tab_btn5:
                showSecondHandCalss(v);
                break;
            case R.id.img_hint:
                // The hint bubble text depends on webSowType. Each string explains the columns and
                // sort order of the matching report. Type 0 shows nothing, and type 1 cannot be
                // reached through the button because getAttendance hides it.
                if (webSowType == 1) {
                    onBubbleOnClick(activity, v, "[应勤人次]：搜索时间范围内学员应出勤人数\n[缺勤人次]：搜索时间范围内学员未出勤人次\n[出勤率]：（出勤人次/应勤人次）*100%\n[试听]：添加试听的人数\n[插补]：进行插补的人数\n根据[出勤率]从低到高排序");
                } else if (webSowType == 2) {
                    onBubbleOnClick(activity, v, "数据权限：本校\n[应访人次]：班级里启用状态的学员人数*班级每月电访次数（班级每月电访次数在PC端设置）\n[已访人次]：学生端回复电访消息点击[已接通]按钮的学员人数\n[未接人次]：学生端未回复电访消息的学员人数\n[未拨人次]：应访人次-已访人次-未接人次\n[电访率]：（已访人次/应访人次）*100%\n根据[电访率]从低到高排序");
                } else if (webSowType == 3) {
                    onBubbleOnClick(activity, v, "数据权限：本校\n[已补人次]：时间段内缺勤且补课人次\n[未补人次]：时间段内缺勤且未补课人次\n[逾期人次]：当前选择的时间段前2周内缺勤，并且到选择的时间段内都未补课的人次\n[补课率]：当前选择的时间段内，已补课人次/应补课人次=补课率\n[逾期未补率]：当前选择的时间段前2周内缺勤，并且到选择的时间段内都未补课的人次/当前选择的时间段前2周内缺勤人次\n根据[补课率]从低到高排序");
                } else if (webSowType == 4) {
                    onBubbleOnClick(activity, v, "数据权限：本校\n[缺勤人次]：当前选择的时间段内，连续缺勤1-5次的学员人数总和\n[缺勤N次]：缺勤人数*N\n根据[缺勤人次]从高到低排序");
                } else if (webSowType == 5) {
                    onBubbleOnClick(activity, v, "数据权限：本校\n[未补人次]：当前选择的时间段内，连续未补课1-5次的学员人数总和\n[未补课N次]：未补人数*N\n根据[未补人次]从高到低排序");
                } else if (webSowType == 6) {
                    onBubbleOnClick(activity, v, "数据权限：本校；数据来源：PC端设置\n[应开]：根据所选日期统计各启用班级的应开还没开的家长会数据\n[实开]：应开班级的家长实到人数占应开班级的全部人数的60%，即出勤率达到60%则为实开。\n[未开]：未到家长会开始时间的数据\n[出勤未达]：应开班级的家长实到人数/应开班级的全部人数*100%不足60%，即出勤率未达60%则为出勤未达。\n[逾期]：家长会已结束出勤率为0的数据\n[特殊原因]：分校长角色从[逾期班级详情]页中添加了‘特殊说明’的数据\n[按时完成率]：(实开/应开)*100%\n[家长出勤率]：(学生出勤的人数/应出勤人数)*100%\n按照[按时完成率]由低到高排序");
                }else if(webSowType == 7) {
                    onBubbleOnClick(activity, v, "数据权限：本校；数据来源：PC端设置\n[应开]：启用班级全部的应开还没开的家长会数据\n[实开]：应开班级的家长实到人数占应开班级的全部人数的60%，即出勤率达到60%则为实开。\n[未开]：未到家长会开始时间的数据\n[出勤未达]：应开班级的家长实到人数/应开班级的全部人数*100%不足60%，即出勤率未达60%则为出勤未达。\n[逾期]：家长会已结束出勤率为0的数据\n[特殊原因]：分校长角色从[逾期班级详情]页中添加了‘特殊说明’的数据\n[按时完成率]：(实开/应开)*100%\n[家长出勤率]：(学生出勤的人数/应出勤人数)*100%\n按照[按时完成率]由低到高排序");
                }else if (webSowType == 8) {
                    onBubbleOnClick(activity, v, "数据权限：本校\n班级属性为二手班的班级，单独计算出应勤，缺勤，出勤率；应补，未补，补课率；日常应访，日常未访，日常电访率。");
                }else if (webSowType == 9) {
                    onBubbleOnClick(activity, v, "数据权限：本校\n[应点班级]：搜索时间段内需要上课的班级\n[已点班级]：搜索的时间段内分校会服在[班级点名]中已经点完名的班级\n[未点班级]：应点班级-已点班级\n[点名率]：（已点班级/应点班级）*100%");
                }else if (webSowType == 10) {
                    onBubbleOnClick(activity, v, "数据权限：本校\n[少勤]：点名人次<实勤人次+试听+插补\n[多勤]：点名人次>实勤人次+试听+插补\n[会服比率]：会服点名人次/（应勤人次+试听+插补）\n[出勤率]：实勤人次/应勤人次\n[总出勤率]：实勤人次+试听+插补+提前插补/应勤人次-线上+试听+插补");
                }
                break;
            case R.id.makeup_selected_enddate:
                if (!TextUtils.isEmpty(makeup_selected_enddate.getText().toString())) {
                    makeUp_selected_endDateDatePicker.show(makeup_selected_enddate.getText().toString());
                }
                break;
            case R.id.makeup_selected_startdate:
                if (!TextUtils.isEmpty(makeup_selected_startdate.getText().toString())) {
                    makeUp_selected_startDateDatePicker.show(makeup_selected_startdate.getText().toString());
                }
                break;
            case R.id.nomakeup_selected_enddate:
                if (!TextUtils.isEmpty(nomakeup_selected_enddate.getText().toString())) {
                    nomakeup_selected_endDateDatePicker.show(nomakeup_selected_enddate.getText().toString());
                }
                break;
            case R.id.nomakeup_selected_startdate:
                if (!TextUtils.isEmpty(nomakeup_selected_startdate.getText().toString())) {
                    nomakeup_selected_startDateDatePicker.show(nomakeup_selected_startdate.getText().toString());
                }
                break;
            case R.id.secondhandclass_selected_enddate:
                if (!TextUtils.isEmpty(secondhandclass_selected_enddate.getText().toString())) {
                    secondhandclass_selected_endDateDatePicker.show(secondhandclass_selected_enddate.getText().toString());
                }
                break;
            case R.id.secondhandclass_selected_startdate:
                if (!TextUtils.isEmpty(secondhandclass_selected_startdate.getText().toString())) {
                    secondhandclass_selected_startDateDatePicker.show(secondhandclass_selected_startdate.getText().toString());
                }
                break;
            case R.id.secondhandclass_timetype_month:
                // Month period for the second-hand report. It mirrors the parent-meeting handler
                // but calls the second-hand picker builders and getSecondHandClass.
                secondHandClassTimeType = 0;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) this.view.findViewById(R.id.secondhandclass_timetype_quarter)).setTextColor(Color.BLACK);
                ((TextView) this.view.findViewById(R.id.secondhandclass_timetype_year)).setTextColor(Color.BLACK);
                this.view.findViewById(R.id.secondhandclass_timetype_quarter).setBackground(null);
                this.view.findViewById(R.id.secondhandclass_timetype_year).setBackground(null);
                // Reuses beginTimestamp and endTimestamp declared in the parent-meeting month
                // case, which is legal because the switch shares one scope.
                beginTimestamp = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false), false);
                endTimestamp = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false), false);
                initSecondHandClassStartDatePicker(beginTimestamp, endTimestamp);
                initSecondHandClassEndDatePicker(beginTimestamp, endTimestamp);
                getSecondHandClass();
                break;
            case R.id.secondhandclass_timetype_quarter:
                secondHandClassTimeType = 1;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) this.view.findViewById(R.id.secondhandclass_timetype_month)).setTextColor(Color.BLACK);
                ((TextView) this.view.findViewById(R.id.secondhandclass_timetype_year)).setTextColor(Color.BLACK);
                this.view.findViewById(R.id.secondhandclass_timetype_month).setBackground(null);
                this.view.findViewById(R.id.secondhandclass_timetype_year).setBackground(null);
                // A new name is needed here because days is already declared earlier in this
                // switch.
                String[] quarters = DateFormatUtils.getCurrQuarter(DateFormatUtils.getQuarter());
                beginTimestamp = DateFormatUtils.str2Long(quarters[0], false);
                endTimestamp = DateFormatUtils.str2Long(quarters[1], false);
                initSecondHandClassStartDatePicker(beginTimestamp, endTimestamp);
                initSecondHandClassEndDatePicker(beginTimestamp, endTimestamp);
                getSecondHandClass();
                break;
            case R.id.secondhandclass_timetype_year:
                secondHandClassTimeType = 2;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) this.view.findViewById(R.id.secondhandclass_timetype_month)).setTextColor(Color.BLACK);
                ((TextView) this.view.findViewById(R.id.secondhandclass_timetype_quarter)).setTextColor(Color.BLACK);
                this.view.findViewById(R.id.secondhandclass_timetype_month).setBackground(null);
                this.view.findViewById(R.id.secondhandclass_timetype_quarter).setBackground(null);
                // Year range from getCurrYearFirst to getCurrYearLast, reduced to date precision
                // before the pickers are rebuilt.
                beginTimestamp = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getCurrYearFirst().getTime(), false), false);
                endTimestamp = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getCurrYearLast().getTime(), false), false);
                initSecondHandClassStartDatePicker(beginTimestamp, endTimestamp);
                initSecondHandClassEndDatePicker(beginTimestamp, endTimestamp);
                getSecondHandClass();
                break;
            case R.id.telephoneinterview_timetype_month:
                // Month period for the telephone report. showTelephoneInterview also reaches this
                // case through a direct onClick call.
                telephoneInterviewTimeType = 0;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) this.view.findViewById(R.id.telephoneinterview_timetype_quarter)).setTextColor(Color.BLACK);
                ((TextView) this.view.findViewById(R.id.telephoneinterview_timetype_year)).setTextColor(Color.BLACK);
                this.view.findViewById(R.id.telephoneinterview_timetype_quarter).setBackground(null);
                this.view.findViewById(R.id.telephoneinterview_timetype_year).setBackground(null);
                // The start and end come from getTimesMonthmorning and getTimesMonthnight, each
                // passed through long2Str and str2Long so only the date part is kept.
                beginTimestamp = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false), false);
                endTimestamp = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false), false);
                initTelephoneinterviewStartDatePicker(beginTimestamp, endTimestamp);
                initTelephoneinterviewEndDatePicker(beginTimestamp, endTimestamp);
                getTelephoneInterview();
                break;
            case R.id.share:
                // Both share buttons pass the current webSowType, so they always act on the report
                // loaded last, even if another tab is now visible.
                shareImageForType(webSowType);
                break;
            case R.id.shareExcel:
                shareExcelForType(webSowType);
                break;
            case R.id.btn_makeUpStatistics:
                showTheMakeUpStatistics(v);
                break;
            case R.id.btn_parentmeeting_manage:
                showTheParentmeetingManage(v);
                break;
            case R.id.btn_parentmeeting_statistics:
                showTheParentmeetingStatistics(v);
                break;
            case R.id.subprincipal_attendance_btn:
                // Attendance sub-tab: restores the attendance container and calls showAttendance,
                // which rebuilds the pickers and spinner and so reloads attendance into the shared
                // view.
                subprincipal_attendance_btn.setBackground(ContextCompat.getDrawable(activity, R.mipmap.tablabel_));
                subprincipal_shift_rollcallmanage_btn.setBackground(null);
                subprincipal_shift_rollcallstatistics_btn.setBackground(null);
                subprincipal_attendance_ll.setVisibility(View.VISIBLE);
                subprincipal_rollcall_manage_ll.setVisibility(View.GONE);
                subprincipal_rollcall_statistics_ll.setVisibility(View.GONE);
                showAttendance(v);
                break;
            case  R.id.subprincipal_shift_rollcallmanage_btn:
                // Roll-call management sub-tab. It loads into attendanceWebView, replacing the
                // attendance page, and sets webSowType to 9.
                subprincipal_attendance_btn.setBackground(null);
                subprincipal_shift_rollcallmanage_btn.setBackground(ContextCompat.getDrawable(activity, R.mipmap.tablabel_));
                subprincipal_shift_rollcallstatistics_btn.setBackground(null);
                subprincipal_attendance_ll.setVisibility(View.GONE);
                subprincipal_rollcall_manage_ll.setVisibility(View.VISIBLE);
                subprincipal_rollcall_statistics_ll.setVisibility(View.GONE);
                rollcallManage();
                break;
            case  R.id.subprincipal_shift_rollcallstatistics_btn:
                // Roll-call statistics sub-tab. It also loads into attendanceWebView and sets
                // webSowType to 10.
                subprincipal_attendance_btn.setBackground(null);
                subprincipal_shift_rollcallmanage_btn.setBackground(null);
                subprincipal_shift_rollcallstatistics_btn.setBackground(ContextCompat.getDrawable(activity, R.mipmap.tablabel_));
                subprincipal_attendance_ll.setVisibility(View.GONE);
                subprincipal_rollcall_manage_ll.setVisibility(View.GONE);
                subprincipal_rollcall_statistics_ll.setVisibility(View.VISIBLE);
                rollcallStatistics();
                break;
            case R.id.subprincipal_rollcall_manage_startdate:
                // The callback ignores timestamp and reloads from the two TextViews, so the reload
                // sees whatever text those fields hold when it runs.
                showDateDatePicker(subprincipal_rollcall_manage_startdate, new CustomDatePicker.Callback() {
                    @Override
                    public void onTimeSelected(long timestamp) {
                        rollcallManage();
                    }
                });
                break;
            case R.id.subprincipal_rollcall_manage_enddate:
                showDateDatePicker(subprincipal_rollcall_manage_enddate, new CustomDatePicker.Callback() {
                    @Override
                    public void onTimeSelected(long timestamp) {
                        rollcallManage();
                    }
                });
                break;
            case R.id.subprincipal_rollcall_statistics_startdate:
                // Same pattern for the statistics range, ending in rollcallStatistics.
                showDateDatePicker(subprincipal_rollcall_statistics_startdate, new CustomDatePicker.Callback() {
                    @Override
                    public void onTimeSelected(long timestamp) {
                        rollcallStatistics();
                    }
                });
                break;
            case R.id.subprincipal_rollcall_statistics_enddate:
                showDateDatePicker(subprincipal_rollcall_statistics_enddate, new CustomDatePicker.Callback() {
                    @Override
                    public void onTimeSelected(long timestamp) {
                        rollcallStatistics();
                    }
                });
                break;


        }
    }


    private void rollcallManage() {
        // Shows the hint button, which getAttendance hides, so the roll-call explanation can be
        // opened.
        this.view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
        webSowType = 9;
        try {
            // Goes into the shared attendanceWebView with the manage date fields and schoolId. No
            // class-property or type filter is sent.
            wb_loadUrl(attendanceWebView, TwitterRestClient.submasterTable + "submaster_teach_tab3_1_2?" +
                    "token=" + activity.dataApp.getToken() + "&startDate=" + subprincipal_rollcall_manage_startdate.getText().toString()+"&endDate="+subprincipal_rollcall_manage_enddate.getText().toString()+ "&schoolId=" + user.getInt("schoolId"), "点名管理");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void rollcallStatistics(){
        // Same as rollcallManage, except webSowType becomes 10 and the type filter is added.
        this.view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
        webSowType = 10;
        try {
            // attendanceType is the selected SpinnerItem's id (0, 1 or 2). This needs the type
            // spinner to have an adapter with a selection, which initStatisticstypeSpinner sets up
            // from onResume.
            wb_loadUrl(attendanceWebView, TwitterRestClient.submasterTable + "submaster_education_tab3_3?" +
                    "token=" + activity.dataApp.getToken() + "&startDate=" + subprincipal_rollcall_statistics_startdate.getText().toString()+"&endDate="+subprincipal_rollcall_statistics_enddate.getText().toString()+ "&schoolId=" + user.getInt("schoolId")+"&attendanceType="+((SpinnerItem) subprincipal_rollcall_statistics_type.getSelectedItem()).getId(), "点名问题统计");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void shareImageForType(int type) {
        // Maps webSowType to the view and title to share. Types 1, 9 and 10 all share
        // attendanceWebView, and any other value, including 0, does nothing.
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
        }else if (type == 9) {
            showWeChatShare(attendanceWebView, "点名管理");
        }else if (type == 10) {
            showWeChatShare(attendanceWebView, "点名问题统计");
        }
    }

    private void shareExcelForType(int type) {
        // Same mapping for the Excel export, passing the view's current URL. The trailing number
        // is 2 only for the telephone report and 1 for every other type.
        if (type == 1) {
            showWeChatShareExcel(attendanceWebView, "出勤管理", "出勤管理", attendanceWebView.getUrl(), 1);
        } else if (type == 2) {
            showWeChatShareExcel(telephoneInterviewWebView, "电访统计", "电访统计", telephoneInterviewWebView.getUrl(), 2);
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
        } else if (type == 9) {
            showWeChatShareExcel(attendanceWebView, "点名管理", "点名管理", attendanceWebView.getUrl(), 1);
        }else if (type == 10) {
            showWeChatShareExcel(attendanceWebView, "点名问题统计", "点名问题统计", attendanceWebView.getUrl(), 1);
        }
    }


}
