/*
 * Drives a tabbed teaching-report screen with five top tabs: attendance, telephone interviews,
 * make-up classes, parent meetings and second-hand classes. Each tab's panel shows an HTML report,
 * which wb_loadUrl loads into a BrowserView with the token, school, date range and filter values
 * in the query string. Every click goes through onClick, which switches panels, opens date pickers
 * or applies a month/quarter/year preset. Pickers and class-property spinners call the matching
 * get* loader whenever their value changes. webSowType records the report loaded last, and the
 * hint bubble, image share and table share all branch on it. onCreateView must bind the views
 * before any handler runs, and onResume refreshes the user JSON those loaders read.
 */
package com.xy.manage.role.groupleader;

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

/**
 * 分校长-教学模块
 */
public class GroupLeaderEducationFragment extends ParentFragment implements View.OnClickListener {
	/**
	 * Set in onCreateView by casting the host activity. Every loader reads the token and the user
	 * object through its dataApp, so this fragment only works inside MainActivity.
	 */
	public MainActivity activity;
	private TextView userName;
	private TextView cityName;
	private CircleImageView head;
	/**
	 * Holds up to three reports, one at a time: the attendance report (webSowType 1), roll-call
	 * management (9) and roll-call statistics (10). Sharing for any of those types reads whichever
	 * page was loaded last.
	 */
	private BrowserView attendanceWebView;
	private BrowserView telephoneInterviewWebView;
	private BrowserView makeUpStatisticsWebView;
	private BrowserView consecutiveAbsencesWebView;
	private BrowserView consecutiveNomakeupWebView;
	private BrowserView parentmeetingStatisticsWebView;
	private BrowserView parentmeetingManageWebView;
	private BrowserView secondHandClassWebView;
	/**
	 * Each of these date fields does two jobs: its text seeds the matching picker when tapped, and
	 * it is pasted unchanged into the report URL as startDate or endDate.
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
	private Spinner sp_parentmeetingManage_timeType;
	/**
	 * These three buttons form the sub-tabs inside the attendance panel. onClick moves the tab
	 * background drawable among them and toggles the three matching LinearLayouts.
	 */
	private Button groupleader_attendance_btn;
	private Button groupleader_shift_rollcallmanage_btn;
	private Button groupleader_shift_rollcallstatistics_btn;
	private LinearLayout groupleader_rollcall_manage_ll;
	private LinearLayout groupleader_attendance_ll;
	private TextView groupleader_rollcall_manage_startdate;
	private TextView groupleader_rollcall_manage_enddate;
	private LinearLayout groupleader_rollcall_statistics_ll;
	private TextView groupleader_rollcall_statistics_startdate;
	private TextView groupleader_rollcall_statistics_enddate;
	private Spinner groupleader_rollcall_statistics_type;
	private TextView conditionsinterview_selected_startdate;
	private TextView conditionsinterview_selected_enddate;
	/**
	 * Every picker is rebuilt whenever its tab, sub-tab or time preset is shown. A field stays
	 * null until then, so onClick may only call show() after the owning tab has run at least once.
	 */
	private CustomDatePicker attendance_selected_startDateDatePicker;
	private CustomDatePicker attendance_selected_endDateDatePicker;
	private CustomDatePicker telephoneinterview_selected_startDateDatePicker;
	private CustomDatePicker telephoneinterview_selected_endDateDatePicker;
	private CustomDatePicker makeUp_selected_startDateDatePicker;
	private CustomDatePicker makeUp_selected_endDateDatePicker;
	private CustomDatePicker absences_selected_startDateDatePicker;
	private CustomDatePicker absences_selected_endDateDatePicker;
	private CustomDatePicker nomakeup_selected_startDateDatePicker;
	private CustomDatePicker nomakeup_selected_endDateDatePicker;
	private CustomDatePicker secondhandclass_selected_startDateDatePicker;
	private CustomDatePicker secondhandclass_selected_endDateDatePicker;
	private CustomDatePicker conditionsinterview_selected_startDateDatePicker;
	private CustomDatePicker conditionsinterview_selected_endDateDatePicker;
	private WindowManager windowManager;
	/**
	 * Identifies the report loaded last. The values are 1 attendance, 2 telephone, 3 make-up, 4
	 * consecutive absences, 5 consecutive no make-up, 6 parent-meeting statistics, 7
	 * parent-meeting management, 8 second-hand class, 9 roll-call management and 10 roll-call
	 * statistics. It stays 0 until a loader runs, and 0 matches no hint or share branch.
	 */
	private int webSowType;
	/**
	 * Swallows the first selection event from the roll-call type spinner, which fires when the
	 * adapter is set, so the first fill does not trigger a roll-call load.
	 */
	private boolean isRollCallFirst = true;
	/**
	 * Both date pickers also set this to 3 when the user picks a custom range. Whatever value it
	 * holds is sent as the timeType query parameter.
	 */
	private int telephoneInterviewTimeType = 0;// 电话统计的时间类型，0 =月份 1 =季度 2=年份
	/**
	 * The second-hand pickers likewise set this to 3 for a custom range, and getSecondHandClass
	 * sends the current value as timeType.
	 */
	private int secondHandClassTimeType = 0;// 二手班的时间类型，0 =月份 1 =季度 2=年份
	private int parentmeetingStatisticsTimeType = 0;// 家长会统计页面的时间类型，0 =月份 1 =季度 2=年份
	private boolean isFirst = true;

	/**
	 * onStart can run many times per instance, so the isRegistered check keeps the subscriber from
	 * being registered twice. Unregistering happens only in onDestroy, which means events still
	 * arrive while the fragment is stopped.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBusManager.register(this);
		}
	}

	/**
	 * Pairs with the registration in onStart. Once this runs, onChangeTabEvent no longer receives
	 * events.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBusManager.unregister(this);
	}

	/**
	 * Refreshes the header from the stored user every time the fragment resumes, then rebuilds the
	 * roll-call type spinner. The spinner call sits outside the try, so it still runs when a
	 * missing JSON key aborts the header update.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			isFirst = true;
			// Replaces the user object that onCreateView first loaded. All later loaders read
			// schoolId from this refreshed copy.
			user = activity.dataApp.getUser_2();
			userName.setText(user.getString("englishName"));
			cityName.setText(user.getString("userName"));
			// Loads the avatar only when headUrl is non-blank after trimming; otherwise the view
			// keeps whatever image it already shows.
			if (user.getString("headUrl") != null && !user.getString("headUrl").trim().equals("")) {
				ImageLoader.getInstance().displayImage(user.getString("headUrl"), head, options, null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		/***********************初始化点名的Spinner 开始*****************************/
		initStatisticstypeSpinner();
		/***********************初始化点名的Spinner 结束*****************************/
	}
	/**
	 * Fills the roll-call type spinner with three SpinnerItems. Their ids 0, 1 and 2 are sent as
	 * attendanceType by rollcallStatistics, which casts getSelectedItem, so this spinner must be
	 * filled before that method runs.
	 */
	private void initStatisticstypeSpinner(){
		//菜单下拉
		List<SpinnerItem> menuList = new ArrayList<>();
		// Position and id match here: position 0 carries id 0, and so on.
		menuList.add(new SpinnerItem(0,"全部"));
		menuList.add(new SpinnerItem(1,"多勤"));
		menuList.add(new SpinnerItem(2,"少勤"));
		ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(getContext(), R.layout.attstatus_spinner, menuList);
		adapter.setDropDownViewResource(R.layout.spinner_item);
		groupleader_rollcall_statistics_type.setAdapter(adapter);
		groupleader_rollcall_statistics_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Reloads only while a roll-call report is active: type 9 reloads management, type
				// 10 reloads statistics. Any other type just records the choice. Because onResume
				// reruns this setup, a resume with type 9 or 10 active triggers a reload as soon
				// as the new adapter fires its selection.
				if(!isRollCallFirst){
					if(webSowType==9){
						rollcallManage();
					}else if(webSowType==10){
						rollcallStatistics();
					}
				}else{
					isRollCallFirst = false;
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * 接收切换页签事件
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
	public void onChangeTabEvent(ChangeTabEvent event) {
		// Only pageId 3 is handled. Type 1 opens parent meetings, 2 opens telephone interviews and
		// 3 opens make-up statistics; other types are ignored. Each call passes a null view, which
		// those methods never read.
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

	/**
	 * Inflates the layout, binds every view and then opens the attendance tab. The steps must run
	 * in this order, because showAttendance and the handlers use fields that initView fills.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.groupleader_education, container, false);
		activity = (MainActivity) getActivity();
		user = activity.dataApp.getUser_2();
		userName = (TextView) view.findViewById(R.id.userName);
		cityName = (TextView) view.findViewById(R.id.cityName);
		head = (CircleImageView) view.findViewById(R.id.head);
		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		// initView must come before initOnClick, because initOnClick attaches listeners to fields
		// that initView assigns and would otherwise hit null.
		initView();
		initOnClick();
		// Opens the attendance tab first. Its property spinner fires an initial selection, which
		// runs getAttendance, so the first report loads without a click.
		showAttendance(view.findViewById(R.id.gl_education_tab_btn1));
		return view;
	}

	/**
	 * Routes every tab, sub-tab, date field, preset and share/hint view to onClick. For the
	 * roll-call section it also seeds all four date fields with today's date.
	 */
	private void initOnClick() {
		view.findViewById(R.id.gl_education_tab_btn1).setOnClickListener(this);
		view.findViewById(R.id.gl_education_tab_btn2).setOnClickListener(this);
		view.findViewById(R.id.gl_education_tab_btn3).setOnClickListener(this);
		view.findViewById(R.id.gl_education_tab_btn4).setOnClickListener(this);
		view.findViewById(R.id.gl_education_tab_btn5).setOnClickListener(this);
		view.findViewById(R.id.shareExcel).setOnClickListener(this);
		view.findViewById(R.id.share).setOnClickListener(this);
		view.findViewById(R.id.img_hint).setOnClickListener(this);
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
		view.findViewById(R.id.btn_makeUpStatistics).setOnClickListener(this);
		view.findViewById(R.id.btn_consecutive_absences).setOnClickListener(this);
		view.findViewById(R.id.btn_consecutive_nomakeup).setOnClickListener(this);
		view.findViewById(R.id.btn_parentmeeting_statistics).setOnClickListener(this);
		view.findViewById(R.id.btn_parentmeeting_manage).setOnClickListener(this);
		view.findViewById(R.id.telephoneinterview_timetype_month).setOnClickListener(this);
		view.findViewById(R.id.telephoneinterview_timetype_quarter).setOnClickListener(this);
		view.findViewById(R.id.telephoneinterview_timetype_year).setOnClickListener(this);
		view.findViewById(R.id.secondhandclass_timetype_month).setOnClickListener(this);
		view.findViewById(R.id.secondhandclass_timetype_quarter).setOnClickListener(this);
		view.findViewById(R.id.secondhandclass_timetype_year).setOnClickListener(this);
		/******************点名***************/
		groupleader_rollcall_manage_startdate.setOnClickListener(this);
		groupleader_rollcall_manage_enddate.setOnClickListener(this);
		groupleader_rollcall_statistics_startdate.setOnClickListener(this);
		groupleader_rollcall_statistics_enddate.setOnClickListener(this);
		groupleader_shift_rollcallmanage_btn.setOnClickListener(this);
		groupleader_shift_rollcallstatistics_btn.setOnClickListener(this);
		groupleader_attendance_btn.setOnClickListener(this);
		// The roll-call fields start as a one-day range of today. Unlike the other tabs, these
		// fields are not reset when the panel is reopened.
		groupleader_rollcall_manage_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
		groupleader_rollcall_manage_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
		groupleader_rollcall_statistics_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
		groupleader_rollcall_statistics_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
		/******************条件面访***************/
		conditionsinterview_selected_startdate.setOnClickListener(this);
		conditionsinterview_selected_enddate.setOnClickListener(this);
		view.findViewById(R.id.conditionsinterview_timetype_month).setOnClickListener(this);
		view.findViewById(R.id.conditionsinterview_timetype_quarter).setOnClickListener(this);
		view.findViewById(R.id.conditionsinterview_timetype_year).setOnClickListener(this);
	}

	/**
	 * Looks up the web views first, then every date field, spinner, button and layout used
	 * elsewhere. Any view id missing from the layout leaves its field null.
	 */
	private void initView() {
		// Binds and configures all eight report BrowserViews before any loader can call wb_loadUrl
		// on them.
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
		sp_parentmeetingManage_timeType = (Spinner) view.findViewById(R.id.sp_parentmeetingManage_timeType);
		groupleader_attendance_btn = (Button) view.findViewById(R.id.groupleader_attendance_btn);
		groupleader_shift_rollcallmanage_btn = (Button) view.findViewById(R.id.groupleader_shift_rollcallmanage_btn);
		groupleader_shift_rollcallstatistics_btn = (Button) view.findViewById(R.id.groupleader_shift_rollcallstatistics_btn);
		groupleader_rollcall_manage_ll =  (LinearLayout) view.findViewById(R.id.groupleader_rollcall_manage_ll);
		groupleader_attendance_ll =  (LinearLayout) view.findViewById(R.id.groupleader_attendance_ll);
		groupleader_rollcall_manage_startdate =  (TextView) view.findViewById(R.id.groupleader_rollcall_manage_startdate);
		groupleader_rollcall_manage_enddate =  (TextView) view.findViewById(R.id.groupleader_rollcall_manage_enddate);
		groupleader_rollcall_statistics_ll =  (LinearLayout) view.findViewById(R.id.groupleader_rollcall_statistics_ll);
		groupleader_rollcall_statistics_startdate =  (TextView) view.findViewById(R.id.groupleader_rollcall_statistics_startdate);
		groupleader_rollcall_statistics_enddate =  (TextView) view.findViewById(R.id.groupleader_rollcall_statistics_enddate);
		groupleader_rollcall_statistics_type =  (Spinner) view.findViewById(R.id.groupleader_rollcall_statistics_type);
		conditionsinterview_selected_startdate = (TextView) view.findViewById(R.id.conditionsinterview_selected_startdate);
		conditionsinterview_selected_enddate = (TextView) view.findViewById(R.id.conditionsinterview_selected_enddate);
	}

	/**
	 * Gives each report view its own chrome client, view client and JsInterface, all exposed to
	 * page scripts under the same name "teacherindex". This keeps one shared script contract
	 * across all report pages.
	 */
	private void initWebView() {
		attendanceWebView = (BrowserView) view.findViewById(R.id.attendanceWebView);
		attendanceWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(attendanceWebView));
		attendanceWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
		attendanceWebView.addJavascriptInterface(new JsInterface(attendanceWebView), "teacherindex");
		// 电访统计
		telephoneInterviewWebView = (BrowserView) view.findViewById(R.id.telephoneInterviewWebView);
		telephoneInterviewWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(telephoneInterviewWebView));
		telephoneInterviewWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
		telephoneInterviewWebView.addJavascriptInterface(new JsInterface(telephoneInterviewWebView), "teacherindex");
		// 补课统计
		makeUpStatisticsWebView = view.findViewById(R.id.makeUpStatisticsWebView);
		makeUpStatisticsWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(makeUpStatisticsWebView));
		makeUpStatisticsWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
		makeUpStatisticsWebView.addJavascriptInterface(new JsInterface(makeUpStatisticsWebView), "teacherindex");
		consecutiveAbsencesWebView = view.findViewById(R.id.consecutiveAbsencesWebView);
		consecutiveAbsencesWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(consecutiveAbsencesWebView));
		consecutiveAbsencesWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
		consecutiveAbsencesWebView.addJavascriptInterface(new JsInterface(consecutiveAbsencesWebView), "teacherindex");
		consecutiveNomakeupWebView = view.findViewById(R.id.consecutiveNomakeupWebView);
		consecutiveNomakeupWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(consecutiveNomakeupWebView));
		consecutiveNomakeupWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
		consecutiveNomakeupWebView.addJavascriptInterface(new JsInterface(consecutiveNomakeupWebView), "teacherindex");
		parentmeetingStatisticsWebView = view.findViewById(R.id.parentmeetingStatisticsWebView);
		parentmeetingStatisticsWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(parentmeetingStatisticsWebView));
		parentmeetingStatisticsWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
		parentmeetingStatisticsWebView.addJavascriptInterface(new JsInterface(parentmeetingStatisticsWebView), "teacherindex");
		parentmeetingManageWebView = view.findViewById(R.id.parentmeetingManageWebView);
		parentmeetingManageWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(parentmeetingManageWebView));
		parentmeetingManageWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
		parentmeetingManageWebView.addJavascriptInterface(new JsInterface(parentmeetingManageWebView), "teacherindex");
		secondHandClassWebView = view.findViewById(R.id.secondHandClassWebView);
		secondHandClassWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(secondHandClassWebView));
		secondHandClassWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
		secondHandClassWebView.addJavascriptInterface(new JsInterface(secondHandClassWebView), "teacherindex");
	}

	/**************** 出勤管理页面 开始 ********************************/

	private void showAttendance(View view) {
		// Shows only the attendance panel and highlights tab 1. It then rebuilds both date
		// pickers, seeded from getTimesMonthmorning and getTimesMonthnight, and re-attaches the
		// property spinner. Calling it again resets any dates the user picked.
		this.view.findViewById(R.id.attendance).setVisibility(View.VISIBLE);
		this.view.findViewById(R.id.telephoneInterview).setVisibility(View.GONE);
		this.view.findViewById(R.id.makeUpStatistics).setVisibility(View.GONE);
		this.view.findViewById(R.id.parenMeeting).setVisibility(View.GONE);
		this.view.findViewById(R.id.secondHandClass).setVisibility(View.GONE);
		// Every tab-show method sets all five ico views: the active one gets one background/text
		// colour pair, and the other four get the shared inactive pair.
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
		// 初始化开始结束时间选择器
		long begin = DateFormatUtils.str2Long("1999-01-01", false);
		// The same fixed wide range bounds every picker in this file; only the initial text
		// differs between tabs.
		long end = DateFormatUtils.str2Long("3019-12-31", false);
		// 开始时间选择器
		attendance_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false));
		// When a date is picked, the callback writes it into the field and reloads the attendance
		// report once both fields are non-blank.
		attendance_selected_startDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				attendance_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
				// Both fields hold text at this point, so this check passes. It only blocks a
				// reload if a date format produced blank text.
				if (attendance_selected_startdate.getText().toString() != null && !attendance_selected_startdate.getText().toString().trim().equals("")
						&& attendance_selected_enddate.getText().toString() != null && !attendance_selected_enddate.getText().toString().trim().equals("")) {
					getAttendance();
				}
			}
		}, begin, end);
		attendance_selected_startDateDatePicker.setCancelable(true);// 允许点击屏幕或物理返回键关闭
		attendance_selected_startDateDatePicker.setCanShowPreciseTime(false);// 不显示时和分
		attendance_selected_startDateDatePicker.setScrollLoop(true);// 允许循环滚动
		attendance_selected_startDateDatePicker.setCanShowAnim(false);// 不显示滚动动画
		// 结束时间选择器
		begin = DateFormatUtils.str2Long("1999-01-01", false);
		end = DateFormatUtils.str2Long("3019-12-31", false);
		// The end field is seeded from getTimesMonthnight. The pair therefore starts as whatever
		// range getTimesMonthmorning/getTimesMonthnight produce, and the report is sent those
		// exact strings.
		attendance_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false));
		attendance_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				attendance_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
				// This is the end-picker version of the same guard, and it also reloads
				// attendance.
				if (attendance_selected_startdate.getText().toString().trim().equals("") == false && attendance_selected_enddate.getText().toString() != null
						&& attendance_selected_enddate.getText().toString().trim().equals("") == false) {
					getAttendance();
				}
			}
		}, begin, end);
		attendance_selected_endDateDatePicker.setCancelable(true);// 允许点击屏幕或物理返回键关闭
		attendance_selected_endDateDatePicker.setCanShowPreciseTime(false);// 不显示时和分
		attendance_selected_endDateDatePicker.setScrollLoop(true);// 允许循环滚动
		attendance_selected_endDateDatePicker.setCanShowAnim(false);// 不显示滚动动画
		/************* 初始化班级属性选择框 ***********/
		final Spinner sp_class_classproperty1 = (Spinner) this.view.findViewById(R.id.sp_class_classproperty1);
		// Every class-property spinner in this file uses the shared spinnerProperties list. Each
		// one writes the chosen id into its own classpropertyValueN field.
		ArrayAdapter<SpinnerProperty> adapter = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner, spinnerProperties);
		adapter.setDropDownViewResource(R.layout.spinner_item);
		sp_class_classproperty1.setAdapter(adapter);
		sp_class_classproperty1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View view, int position, long id) {
				// Stores the selected id and reloads at once. Android also fires this once after
				// the adapter is set, and that initial call is what loads the tab's first report.
				SpinnerProperty spinner = (SpinnerProperty) arg0.getSelectedItem();
				classpropertyValue1 = spinner.getId();
				getAttendance();
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
	
	/**
	 * -1 is sent as property until a spinner selection replaces it. Each report keeps its own
	 * value (1 through 8).
	 */
	private int classpropertyValue1 = -1;
	/**
	 * Loads the attendance report from the current date fields and property filter. If schoolId is
	 * missing from the user JSON, the JSONException is printed and nothing loads.
	 */
	private void getAttendance() {
		// The attendance report hides the hint icon; every other tab and both roll-call reports
		// make it visible again.
		view.findViewById(R.id.img_hint).setVisibility(View.GONE);
		webSowType = 1;
		try {
			// Builds the query string in this order: token, schoolId, startDate, endDate,
			// property. The date strings are sent exactly as shown in the text fields.
			wb_loadUrl(attendanceWebView, TwitterRestClient.groupLeaderTable + "groupLeader_teach_tab3_1?" + "token=" + activity.dataApp.getToken() + "&schoolId=" + user.getInt("schoolId") + "&startDate="
							+ attendance_selected_startdate.getText().toString() + "&endDate=" + attendance_selected_enddate.getText().toString() + "&property="+classpropertyValue1 ,
					"出勤管理");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**************** 出勤管理页面 结束 ********************************/


	/**************** 电访统计页面 开始 ********************************/

	private void showTelephoneInterview(View view) {
		// Shows the telephone panel, highlights tab 2 and applies the month preset through
		// telephoneInterview(). The property spinner's initial selection then performs the load.
		this.view.findViewById(R.id.attendance).setVisibility(View.GONE);
		this.view.findViewById(R.id.telephoneInterview).setVisibility(View.VISIBLE);
		this.view.findViewById(R.id.makeUpStatistics).setVisibility(View.GONE);
		this.view.findViewById(R.id.parenMeeting).setVisibility(View.GONE);
		this.view.findViewById(R.id.secondHandClass).setVisibility(View.GONE);
		// Turning the hint back on undoes the hide in getAttendance.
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
		// 加载月份统计页面数据
		telephoneInterview();
	}

	/**
	 * Applies the month preset: timeType becomes 0, the month button is highlighted, and both
	 * pickers are rebuilt around the getTimesMonthmorning/getTimesMonthnight range. onClick also
	 * reaches this for the month button, but this path only loads through the spinner's selection
	 * event.
	 */
	private void telephoneInterview() {
		View monthButton = this.view.findViewById(R.id.telephoneinterview_timetype_month);
		// Resets any custom-range value 3 left by the pickers.
		telephoneInterviewTimeType = 0;
		monthButton.setBackgroundResource(R.drawable.bg_little_raduis_button);
		((TextView) monthButton).setTextColor(Color.WHITE);
		((TextView) this.view.findViewById(R.id.telephoneinterview_timetype_quarter)).setTextColor(Color.BLACK);
		((TextView) this.view.findViewById(R.id.telephoneinterview_timetype_year)).setTextColor(Color.BLACK);
		this.view.findViewById(R.id.telephoneinterview_timetype_quarter).setBackground(null);
		this.view.findViewById(R.id.telephoneinterview_timetype_year).setBackground(null);
		/***************月份统计页面：开始结束时间选择***********/
		long startDate = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false), false);
		// Converting to a string and back keeps only what the date text holds. The long passed to
		// the pickers therefore matches the text they display.
		long endDate = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false), false);
		// The start and end pickers each overwrite their own field, so both calls are needed to
		// reset the pair.
		initTelephoneinterviewStartDatePicker(startDate,endDate);
		initTelephoneinterviewEndDatePicker(startDate,endDate);
		/************* 初始化班级属性选择框 ***********/
		final Spinner sp_class_classproperty2 = (Spinner) view.findViewById(R.id.sp_class_classproperty2);
		// Re-creating the adapter makes the spinner fire a fresh selection, which reloads the
		// telephone report with the new preset.
		ArrayAdapter<SpinnerProperty> adapter = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner, spinnerProperties);
		adapter.setDropDownViewResource(R.layout.spinner_item);
		sp_class_classproperty2.setAdapter(adapter);
		sp_class_classproperty2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View view, int position, long id) {
				SpinnerProperty spinner = (SpinnerProperty) arg0.getSelectedItem();
				classpropertyValue2 = spinner.getId();
				getTelephoneInterview();
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	/**
	 * 电访统计开始时间选择器
	 * @param startDate
	 * @param endDate
	 */
	private void initTelephoneinterviewStartDatePicker(long startDate, long endDate){
		// Seeds the start field with startDate and builds a picker whose callback keeps both ends
		// in the same month, then marks the range custom. The endDate parameter is not read here.
		long begin = DateFormatUtils.str2Long("1999-01-01", false);
		long end = DateFormatUtils.str2Long("3019-12-31", false);
		telephoneinterview_selected_startdate.setText(DateFormatUtils.long2Str(startDate, false));
		telephoneinterview_selected_startDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				telephoneinterview_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
				String selectDate = DateFormatUtils.long2Str(timestamp, false);
				// Both strings are split on "-": index 0 is passed as the year and index 1 as the
				// month. Only the month fields are compared. For example, picking a start in month
				// 05 while the end shows month 04 replaces the end with
				// getSupportEndDayofMonth(year, 5). The same month in another year leaves the end
				// unchanged.
				String[] split = selectDate.split("-");
				String[] split2 = telephoneinterview_selected_enddate.getText().toString().split("-");
				if (!split[1].equals(split2[1])) {
					telephoneinterview_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getSupportEndDayofMonth(Integer.parseInt(split[0]), Integer.parseInt(split[1])).getTime(), false));
				}
				// 点击开始选择器，说明选择其他时间段进行统计
				telephoneInterviewTimeType = 3;
				// Reloads with timeType 3 once both fields hold text.
				if (telephoneinterview_selected_startdate.getText().toString() != null && !telephoneinterview_selected_startdate.getText().toString().trim().equals("")
						&& telephoneinterview_selected_enddate.getText().toString() != null && !telephoneinterview_selected_enddate.getText().toString().trim().equals("")) {
					getTelephoneInterview();
				}
			}
		}, begin, end);
		telephoneinterview_selected_startDateDatePicker.setCancelable(true);// 允许点击屏幕或物理返回键关闭
		telephoneinterview_selected_startDateDatePicker.setCanShowPreciseTime(false);// 不显示时和分
		telephoneinterview_selected_startDateDatePicker.setScrollLoop(true);// 允许循环滚动
		telephoneinterview_selected_startDateDatePicker.setCanShowAnim(false);// 不显示滚动动画
	}
	
	/**
	 * 电访统计结束时间选择器
	 * @param startDate
	 * @param endDate
	 */
	private void initTelephoneinterviewEndDatePicker(long startDate, long endDate){
		// Mirrors the start picker. Picking an end date sets timeType to 3, and if the months
		// differ, the start moves to getSupportBeginDayofMonth of the picked end's year and month.
		long begin = DateFormatUtils.str2Long("1999-01-01", false);
		long end = DateFormatUtils.str2Long("3019-12-31", false);
		telephoneinterview_selected_enddate.setText(DateFormatUtils.long2Str(endDate, false));
		telephoneinterview_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				telephoneinterview_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
				// The custom marker is set before the month check, so timeType is 3 even when no
				// adjustment happens.
				telephoneInterviewTimeType = 3;
				String selectDate = DateFormatUtils.long2Str(timestamp, false);
				String[] split = selectDate.split("-");
				String[] split2 = telephoneinterview_selected_startdate.getText().toString().split("-");
				// For example, an end picked in month 07 while the start shows month 06 resets the
				// start to getSupportBeginDayofMonth(year, 7), which keeps the range inside one
				// month.
				if (!split[1].equals(split2[1])) {
					telephoneinterview_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getSupportBeginDayofMonth(Integer.parseInt(split[0]), Integer.parseInt(split[1])).getTime(), false));
				}
				if (telephoneinterview_selected_startdate.getText().toString().trim().equals("") == false && telephoneinterview_selected_enddate.getText().toString() != null
						&& telephoneinterview_selected_enddate.getText().toString().trim().equals("") == false) {
					getTelephoneInterview();
				}
			}
		}, begin, end);
		telephoneinterview_selected_endDateDatePicker.setCancelable(true);// 允许点击屏幕或物理返回键关闭
		telephoneinterview_selected_endDateDatePicker.setCanShowPreciseTime(false);// 不显示时和分
		telephoneinterview_selected_endDateDatePicker.setScrollLoop(true);// 允许循环滚动
		telephoneinterview_selected_endDateDatePicker.setCanShowAnim(false);// 不显示滚动动画
	}

	private int classpropertyValue2 = -1;
	/**
	 * Sends token, schoolId, both dates, the current timeType (0–3) and property. A JSONException
	 * from schoolId is printed and skips the load.
	 */
	private void getTelephoneInterview() {
		// Set before the load, so the hint and share buttons refer to this report even if loading
		// fails.
		webSowType = 2;
		try {
			wb_loadUrl(telephoneInterviewWebView, TwitterRestClient.groupLeaderTable + "groupLeader_education_tab8?"
					+ "token=" + activity.dataApp.getToken() + "&schoolId=" + user.getInt("schoolId")
					+ "&startDate=" + telephoneinterview_selected_startdate.getText().toString()
					+ "&endDate=" + telephoneinterview_selected_enddate.getText().toString()
					+ "&timeType=" + telephoneInterviewTimeType +"&property="+classpropertyValue2, "电访统计");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**************** 电访统计页面 结束 ********************************/
	

	/**************** 补课统计页面 开始 ********************************/

	private void showMakeUpStatistics(View view) {
		// Shows the make-up panel, highlights tab 3 and always opens the first sub-tab, make-up
		// statistics, which rebuilds its pickers.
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
		// Calling the sub-tab method directly repeats what tapping btn_makeUpStatistics does.
		this.showTheMakeUpStatistics(this.view.findViewById(R.id.btn_makeUpStatistics));
	}
	
	/**
	 * Marks this sub-tab's button with the tab drawable and shows only its layout. It then
	 * rebuilds the start picker, seeded from getTimesMonthmorning, and the end picker, seeded from
	 * getToday. The property spinner's initial selection loads the report.
	 */
	private void showTheMakeUpStatistics(View view) {
		((Button) this.view.findViewById(R.id.btn_makeUpStatistics)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
		((Button) this.view.findViewById(R.id.btn_consecutive_absences)).setBackground(null);
		((Button) this.view.findViewById(R.id.btn_consecutive_nomakeup)).setBackground(null);
		this.view.findViewById(R.id.rl_makeUpStatistics).setVisibility(View.VISIBLE);
		this.view.findViewById(R.id.rl_consecutive_absences).setVisibility(View.GONE);
		this.view.findViewById(R.id.rl_consecutive_nomakeup).setVisibility(View.GONE);
		// Same fixed bounds as the other pickers.
		long begin = DateFormatUtils.str2Long("1999-01-01", false);
		long end = DateFormatUtils.str2Long("3019-12-31", false);
		// 开始时间选择器
		makeup_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false));
		makeUp_selected_startDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				makeup_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
				if (makeup_selected_startdate.getText().toString() != null && !makeup_selected_startdate.getText().toString().trim().equals("")
						&& makeup_selected_enddate.getText().toString() != null && !makeup_selected_enddate.getText().toString().trim().equals("")) {
					getMakeUpStatistics();
				}
			}
		}, begin, end);
		makeUp_selected_startDateDatePicker.setCancelable(true);// 允许点击屏幕或物理返回键关闭
		makeUp_selected_startDateDatePicker.setCanShowPreciseTime(false);// 不显示时和分
		makeUp_selected_startDateDatePicker.setScrollLoop(true);// 允许循环滚动
		makeUp_selected_startDateDatePicker.setCanShowAnim(false);// 不显示滚动动画
		// 结束时间选择器
		begin = DateFormatUtils.str2Long("1999-01-01", false);
		end = DateFormatUtils.str2Long("3019-12-31", false);
		// Unlike attendance, the make-up range ends today rather than at the getTimesMonthnight
		// value.
		makeup_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
		makeUp_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				makeup_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
				if (makeup_selected_startdate.getText().toString().trim().equals("") == false && makeup_selected_enddate.getText().toString() != null
						&& makeup_selected_enddate.getText().toString().trim().equals("") == false) {
					getMakeUpStatistics();
				}
			}
		}, begin, end);
		makeUp_selected_endDateDatePicker.setCancelable(true);// 允许点击屏幕或物理返回键关闭
		makeUp_selected_endDateDatePicker.setCanShowPreciseTime(false);// 不显示时和分
		makeUp_selected_endDateDatePicker.setScrollLoop(true);// 允许循环滚动
		makeUp_selected_endDateDatePicker.setCanShowAnim(false);// 不显示滚动动画

		/************* 初始化班级属性选择框 ***********/
		final Spinner sp_class_classproperty3 = (Spinner) this.view.findViewById(R.id.sp_class_classproperty3);
		// The property spinner fires on adapter set, so each visit to this sub-tab loads the
		// report once with the freshly reset dates.
		ArrayAdapter<SpinnerProperty> adapter = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner, spinnerProperties);
		adapter.setDropDownViewResource(R.layout.spinner_item);
		sp_class_classproperty3.setAdapter(adapter);
		sp_class_classproperty3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View view, int position, long id) {
				SpinnerProperty spinner = (SpinnerProperty) arg0.getSelectedItem();
				classpropertyValue3 = spinner.getId();
				getMakeUpStatistics();
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	private int classpropertyValue3 = -1;
	/**
	 * This URL carries no schoolId, so no user JSON is read and no JSONException handling is
	 * needed. The parameters are token, dates and property.
	 */
	private void getMakeUpStatistics() {
		webSowType = 3;
		wb_loadUrl(makeUpStatisticsWebView, TwitterRestClient.groupLeaderTable + "groupLeader_education_tab3_3_tab1?"+"token=" + activity.dataApp.getToken()+"&startDate="+makeup_selected_startdate.getText().toString()+"&endDate="+makeup_selected_enddate.getText().toString()+"&property="+classpropertyValue3,"补课统计");
	}

	/**
	 * Same pattern as the make-up sub-tab, but for consecutive absences. Its start is seeded from
	 * getTimesMonthmorning, its end from getToday, and its spinner stores classpropertyValue4 and
	 * reloads.
	 */
	private void showTheConsecutiveAbsences(View view) {
		((Button) this.view.findViewById(R.id.btn_makeUpStatistics)).setBackground(null);
		((Button) this.view.findViewById(R.id.btn_consecutive_absences)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
		((Button) this.view.findViewById(R.id.btn_consecutive_nomakeup)).setBackground(null);
		this.view.findViewById(R.id.rl_makeUpStatistics).setVisibility(View.GONE);
		this.view.findViewById(R.id.rl_consecutive_absences).setVisibility(View.VISIBLE);
		this.view.findViewById(R.id.rl_consecutive_nomakeup).setVisibility(View.GONE);
		long begin = DateFormatUtils.str2Long("1999-01-01", false);
		long end = DateFormatUtils.str2Long("3019-12-31", false);
		// 开始时间选择器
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
		}, begin, end);
		absences_selected_startDateDatePicker.setCancelable(true);// 允许点击屏幕或物理返回键关闭
		absences_selected_startDateDatePicker.setCanShowPreciseTime(false);// 不显示时和分
		absences_selected_startDateDatePicker.setScrollLoop(true);// 允许循环滚动
		absences_selected_startDateDatePicker.setCanShowAnim(false);// 不显示滚动动画
		// 结束时间选择器
		begin = DateFormatUtils.str2Long("1999-01-01", false);
		end = DateFormatUtils.str2Long("3019-12-31", false);
		absences_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
		absences_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				absences_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
				if (absences_selected_startdate.getText().toString().trim().equals("") == false && absences_selected_enddate.getText().toString() != null
						&& absences_selected_enddate.getText().toString().trim().equals("") == false) {
					getConsecutiveAbsences();
				}
			}
		}, begin, end);
		absences_selected_endDateDatePicker.setCancelable(true);// 允许点击屏幕或物理返回键关闭
		absences_selected_endDateDatePicker.setCanShowPreciseTime(false);// 不显示时和分
		absences_selected_endDateDatePicker.setScrollLoop(true);// 允许循环滚动
		absences_selected_endDateDatePicker.setCanShowAnim(false);// 不显示滚动动画
		/************* 初始化班级属性选择框 ***********/
		final Spinner sp_class_classproperty4 = (Spinner) this.view.findViewById(R.id.sp_class_classproperty4);
		ArrayAdapter<SpinnerProperty> adapter = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner, spinnerProperties);
		adapter.setDropDownViewResource(R.layout.spinner_item);
		sp_class_classproperty4.setAdapter(adapter);
		sp_class_classproperty4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View view, int position, long id) {
				SpinnerProperty spinner = (SpinnerProperty) arg0.getSelectedItem();
				classpropertyValue4 = spinner.getId();
				getConsecutiveAbsences();
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	private int classpropertyValue4 = -1;
	/**
	 * Loads the consecutive-absence report with token, dates and property only. webSowType 4
	 * selects its hint text and share target.
	 */
	private void getConsecutiveAbsences() {
		webSowType = 4;
		wb_loadUrl(consecutiveAbsencesWebView, TwitterRestClient.groupLeaderTable + "groupLeader_education_tab3_3_tab2?"+"token=" + activity.dataApp.getToken()+"&startDate="+absences_selected_startdate.getText().toString()+"&endDate="+absences_selected_enddate.getText().toString()+"&property="+classpropertyValue4,"连续缺勤");
	}

	/**
	 * This third make-up sub-tab works the same way for consecutive missed make-ups. Its own
	 * pickers and property field feed getConsecutiveNomakeup.
	 */
	private void showTheConsecutiveNomakeup(View view) {
		((Button) this.view.findViewById(R.id.btn_makeUpStatistics)).setBackground(null);
		((Button) this.view.findViewById(R.id.btn_consecutive_absences)).setBackground(null);
		((Button) this.view.findViewById(R.id.btn_consecutive_nomakeup)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
		this.view.findViewById(R.id.rl_makeUpStatistics).setVisibility(View.GONE);
		this.view.findViewById(R.id.rl_consecutive_absences).setVisibility(View.GONE);
		this.view.findViewById(R.id.rl_consecutive_nomakeup).setVisibility(View.VISIBLE);
		long begin = DateFormatUtils.str2Long("1999-01-01", false);
		long end = DateFormatUtils.str2Long("3019-12-31", false);
		// 开始时间选择器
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
		}, begin, end);
		nomakeup_selected_startDateDatePicker.setCancelable(true);// 允许点击屏幕或物理返回键关闭
		nomakeup_selected_startDateDatePicker.setCanShowPreciseTime(false);// 不显示时和分
		nomakeup_selected_startDateDatePicker.setScrollLoop(true);// 允许循环滚动
		nomakeup_selected_startDateDatePicker.setCanShowAnim(false);// 不显示滚动动画
		// 结束时间选择器
		begin = DateFormatUtils.str2Long("1999-01-01", false);
		end = DateFormatUtils.str2Long("3019-12-31", false);
		nomakeup_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
		nomakeup_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				nomakeup_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
				if (nomakeup_selected_startdate.getText().toString().trim().equals("") == false && nomakeup_selected_enddate.getText().toString() != null
						&& nomakeup_selected_enddate.getText().toString().trim().equals("") == false) {
					getConsecutiveNomakeup();
				}
			}
		}, begin, end);
		nomakeup_selected_endDateDatePicker.setCancelable(true);// 允许点击屏幕或物理返回键关闭
		nomakeup_selected_endDateDatePicker.setCanShowPreciseTime(false);// 不显示时和分
		nomakeup_selected_endDateDatePicker.setScrollLoop(true);// 允许循环滚动
		nomakeup_selected_endDateDatePicker.setCanShowAnim(false);// 不显示滚动动画
		/************* 初始化班级属性选择框 ***********/
		final Spinner sp_class_classproperty5 = (Spinner) this.view.findViewById(R.id.sp_class_classproperty5);
		ArrayAdapter<SpinnerProperty> adapter = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner, spinnerProperties);
		adapter.setDropDownViewResource(R.layout.spinner_item);
		sp_class_classproperty5.setAdapter(adapter);
		sp_class_classproperty5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View view, int position, long id) {
				SpinnerProperty spinner = (SpinnerProperty) arg0.getSelectedItem();
				classpropertyValue5 = spinner.getId();
				getConsecutiveNomakeup();
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	private int classpropertyValue5 = -1;
	/**
	 * Loads webSowType 5 from the no-make-up date fields and classpropertyValue5.
	 */
	private void getConsecutiveNomakeup() {
		webSowType = 5;
		wb_loadUrl(consecutiveNomakeupWebView, TwitterRestClient.groupLeaderTable + "groupLeader_education_tab3_3_tab3?"+"token=" + activity.dataApp.getToken()+"&startDate="+nomakeup_selected_startdate.getText().toString()+"&endDate="+nomakeup_selected_enddate.getText().toString()+"&property="+classpropertyValue5,"连续未补课");
	}
	
	/**************** 补课统计页面 结束 ********************************/

	
	/**************** 家长会页面 开始 ********************************/

	private void showParenMeeting(View view) {
		// Shows the parent-meeting panel and highlights tab 4. It then applies the month preset by
		// calling onClick directly and switches to the statistics sub-tab.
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
		// Calling onClick with the month view runs that preset's branch: timeType 0, both pickers
		// rebuilt for the month, and an immediate statistics load.
		onClick(this.view.findViewById(R.id.conditionsinterview_timetype_month));
		// Must run after the preset. This sub-tab builds no pickers of its own, so it relies on
		// the fields and pickers the month branch just set up.
		this.showTheParentmeetingStatistics(this.view.findViewById(R.id.btn_parentmeeting_statistics));
	}

	
	/**
	 * Highlights the statistics sub-tab and re-attaches its property spinner. The spinner's
	 * initial selection triggers a second statistics load with the same dates.
	 */
	private void showTheParentmeetingStatistics(View view) {
		((Button) this.view.findViewById(R.id.btn_parentmeeting_statistics)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
		((Button) this.view.findViewById(R.id.btn_parentmeeting_manage)).setBackground(null);
		this.view.findViewById(R.id.rl_parentmeetingStatistics).setVisibility(View.VISIBLE);
		this.view.findViewById(R.id.rl_parentmeetingManage).setVisibility(View.GONE);
		/**************** 初始化班级属性选择框 **********/
		final Spinner sp_class_classproperty9 = (Spinner) this.view.findViewById(R.id.sp_class_classproperty9);
		ArrayAdapter<SpinnerProperty> adapter = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner, spinnerProperties);
		adapter.setDropDownViewResource(R.layout.spinner_item);
		sp_class_classproperty9.setAdapter(adapter);
		sp_class_classproperty9.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View view, int position, long id) {
				SpinnerProperty spinner = (SpinnerProperty) arg0.getSelectedItem();
				classpropertyValue6 = spinner.getId();
				getParentmeetingStatistics();
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	/**
	 * 家长会统计开始时间选择器
	 * @param startDate
	 * @param endDate
	 */
	private void initConditionsinterviewStartDatePicker(long startDate, long endDate){
		// Seeds the parent-meeting start field and builds its picker. A pick clears the
		// month/quarter/year highlight, sets timeType to -1 and moves the end to the picked
		// month's end when the months differ.
		long begin = DateFormatUtils.str2Long("1999-01-01", false);
		long end = DateFormatUtils.str2Long("3019-12-31", false);
		conditionsinterview_selected_startdate.setText(DateFormatUtils.long2Str(startDate, false));
		conditionsinterview_selected_startDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				conditionsinterview_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
				String selectDate = DateFormatUtils.long2Str(timestamp, false);
				String[] split = selectDate.split("-");
				String[] split2 = conditionsinterview_selected_enddate.getText().toString().split("-");
				if (!split[1].equals(split2[1])) {
					// getSupportEndDayofMonth receives the year and month parsed from the picked
					// date, so the end lands in the same month as the new start.
					conditionsinterview_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getSupportEndDayofMonth(Integer.parseInt(split[0]), Integer.parseInt(split[1])).getTime(), false));
				}
				// 点击开始选择器，说明选择其他时间段进行统计
				enableTimeType();
				// Reloads parent-meeting statistics with timeType -1 once both fields hold text.
				if (conditionsinterview_selected_startdate.getText().toString() != null && !conditionsinterview_selected_startdate.getText().toString().trim().equals("")
						&& conditionsinterview_selected_enddate.getText().toString() != null && !conditionsinterview_selected_enddate.getText().toString().trim().equals("")) {
					getParentmeetingStatistics();
				}
			}
		}, begin, end);
		conditionsinterview_selected_startDateDatePicker.setCancelable(true);// 允许点击屏幕或物理返回键关闭
		conditionsinterview_selected_startDateDatePicker.setCanShowPreciseTime(false);// 不显示时和分
		conditionsinterview_selected_startDateDatePicker.setScrollLoop(true);// 允许循环滚动
		conditionsinterview_selected_startDateDatePicker.setCanShowAnim(false);// 不显示滚动动画
	}
	
	/**
	 * 家长会统计结束时间选择器
	 * @param startDate
	 * @param endDate
	 */
	private void initConditionsinterviewEndDatePicker(long startDate, long endDate){
		// The end picker version sets the start to getSupportBeginDayofMonth of the picked end's
		// month when the months differ, then reloads.
		long begin = DateFormatUtils.str2Long("1999-01-01", false);
		long end = DateFormatUtils.str2Long("3019-12-31", false);
		conditionsinterview_selected_enddate.setText(DateFormatUtils.long2Str(endDate, false));
		conditionsinterview_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				conditionsinterview_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
				// Runs before the month check, so timeType is -1 for every manual pick.
				enableTimeType();
				String selectDate = DateFormatUtils.long2Str(timestamp, false);
				String[] split = selectDate.split("-");
				String[] split2 = conditionsinterview_selected_startdate.getText().toString().split("-");
				if (!split[1].equals(split2[1])) {
					conditionsinterview_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getSupportBeginDayofMonth(Integer.parseInt(split[0]), Integer.parseInt(split[1])).getTime(), false));
				}
				if (conditionsinterview_selected_startdate.getText().toString().trim().equals("") == false && conditionsinterview_selected_enddate.getText().toString() != null
						&& conditionsinterview_selected_enddate.getText().toString().trim().equals("") == false) {
					getParentmeetingStatistics();
				}
			}
		}, begin, end);
		conditionsinterview_selected_endDateDatePicker.setCancelable(true);// 允许点击屏幕或物理返回键关闭
		conditionsinterview_selected_endDateDatePicker.setCanShowPreciseTime(false);// 不显示时和分
		conditionsinterview_selected_endDateDatePicker.setScrollLoop(true);// 允许循环滚动
		conditionsinterview_selected_endDateDatePicker.setCanShowAnim(false);// 不显示滚动动画
	}

	/**
	 * Marks the parent-meeting range as custom: timeType becomes -1 and all three preset buttons
	 * get black text and no background. The month, quarter and year branches in onClick set the
	 * type back to 0, 1 or 2.
	 */
	private void enableTimeType(){
		// 恢复TimeType的为没有选中状态（点击开始结束时间选择器，走这里，说明不是选择的季度，月份，或者年份这三项进行的话分析，就让这三项都恢复成未选中状态）
		conditionsInterviewTimeType = -1;
		((TextView) view.findViewById(R.id.conditionsinterview_timetype_year)).setTextColor(Color.BLACK);
		((TextView) view.findViewById(R.id.conditionsinterview_timetype_month)).setTextColor(Color.BLACK);
		((TextView) view.findViewById(R.id.conditionsinterview_timetype_quarter)).setTextColor(Color.BLACK);
		view.findViewById(R.id.conditionsinterview_timetype_year).setBackground(null);
		view.findViewById(R.id.conditionsinterview_timetype_month).setBackground(null);
		view.findViewById(R.id.conditionsinterview_timetype_quarter).setBackground(null);
	}

	private int classpropertyValue6 = -1;
	/**
	 * Starts at 0 (month). It changes to 1 or 2 through the presets and to -1 through the pickers,
	 * and is sent as timeType.
	 */
	private int conditionsInterviewTimeType = 0;
	/**
	 * Loads the statistics report (type 6) with schoolId, both conditions-interview dates,
	 * timeType and classpropertyValue6.
	 */
	private void getParentmeetingStatistics() {
		webSowType = 6;
		try {
			wb_loadUrl(parentmeetingStatisticsWebView, TwitterRestClient.groupLeaderTable + "groupLeader_education_tab4_1?"
					+ "token=" +  activity.dataApp.getToken() + "&schoolId=" + user.getInt("schoolId") + "&startDate=" + conditionsinterview_selected_startdate.getText().toString()
					+ "&endDate=" + conditionsinterview_selected_enddate.getText().toString()
					+ "&timeType="+conditionsInterviewTimeType+"&property="+classpropertyValue6, "家长会统计");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// timetype=3家长会管理
	private void showTheParentmeetingManage(View view) {
		((Button) this.view.findViewById(R.id.btn_parentmeeting_statistics)).setBackground(null);
		((Button) this.view.findViewById(R.id.btn_parentmeeting_manage)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
		// Switches to the management sub-tab and re-attaches its spinner. That spinner's initial
		// selection calls getParentmeetingManage, so no date pickers are involved here.
		this.view.findViewById(R.id.rl_parentmeetingStatistics).setVisibility(View.GONE);
		this.view.findViewById(R.id.rl_parentmeetingManage).setVisibility(View.VISIBLE);
		/************* 初始化班级属性选择框 ***********/
		final Spinner sp_class_classproperty7 = (Spinner) this.view.findViewById(R.id.sp_class_classproperty7);
		// This adapter drives classpropertyValue7, the only filter besides school that the
		// management report sends.
		ArrayAdapter<SpinnerProperty> adapter = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner, spinnerProperties);
		adapter.setDropDownViewResource(R.layout.spinner_item);
		sp_class_classproperty7.setAdapter(adapter);
		sp_class_classproperty7.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View view, int position, long id) {
				SpinnerProperty spinner = (SpinnerProperty) arg0.getSelectedItem();
				classpropertyValue7 = spinner.getId();
				getParentmeetingManage();
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
	
	private int classpropertyValue7 = -1;
	/**
	 * Uses the same endpoint as statistics but sends timeType=3 and no dates. The report is
	 * therefore selected by that fixed type rather than by a range.
	 */
	private void getParentmeetingManage() {
		webSowType = 7;
		try {
			wb_loadUrl(parentmeetingManageWebView, TwitterRestClient.groupLeaderTable + "groupLeader_education_tab4_1?"
					+ "token="+activity.dataApp.getToken()+ "&schoolId=" + user.getInt("schoolId") + "&timeType=3&property="+classpropertyValue7, "家长会管理");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**************** 家长会页面 结束 ********************************/


	/**************** 二手班页面 开始 ********************************/

	private void showSecondHandCalss(View view) {
		// Shows the second-hand panel, highlights tab 5 and triggers the month preset through
		// onClick. That branch rebuilds both pickers and loads the report.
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
		// The month branch sets secondHandClassTimeType to 0 before loading, so each visit starts
		// from the month view.
		onClick(this.view.findViewById(R.id.secondhandclass_timetype_month));
		
	}

	/**
	 * 二手班开始时间选择器
	 * @param startDate
	 * @param endDate
	 */
	private void initSecondHandClassStartDatePicker(long startDate, long endDate){
		// Seeds the second-hand start field. A pick marks the range custom (3) and, when the
		// months differ, moves the end to the end of the picked month before reloading.
		long begin = DateFormatUtils.str2Long("1999-01-01", false);
		long end = DateFormatUtils.str2Long("3019-12-31", false);
		secondhandclass_selected_startdate.setText(DateFormatUtils.long2Str(startDate, false));
		secondhandclass_selected_startDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				secondhandclass_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
				String selectDate = DateFormatUtils.long2Str(timestamp, false);
				String[] split = selectDate.split("-");
				String[] split2 = secondhandclass_selected_enddate.getText().toString().split("-");
				if (!split[1].equals(split2[1])) {
					secondhandclass_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getSupportEndDayofMonth(Integer.parseInt(split[0]), Integer.parseInt(split[1])).getTime(), false));
				}
				// 点击开始选择器，说明选择其他时间段进行统计
				secondHandClassTimeType = 3;
				// Reloads only when both fields hold text, passing timeType 3.
				if (secondhandclass_selected_startdate.getText().toString() != null && !secondhandclass_selected_startdate.getText().toString().trim().equals("")
						&& secondhandclass_selected_enddate.getText().toString() != null && !secondhandclass_selected_enddate.getText().toString().trim().equals("")) {
					getSecondHandClass();
				}
			}
		}, begin, end);
		secondhandclass_selected_startDateDatePicker.setCancelable(true);// 允许点击屏幕或物理返回键关闭
		secondhandclass_selected_startDateDatePicker.setCanShowPreciseTime(false);// 不显示时和分
		secondhandclass_selected_startDateDatePicker.setScrollLoop(true);// 允许循环滚动
		secondhandclass_selected_startDateDatePicker.setCanShowAnim(false);// 不显示滚动动画
	}
	
	/**
	 * 二手班结束时间选择器
	 * @param startDate
	 * @param endDate
	 */
	private void initSecondHandClassEndDatePicker(long startDate, long endDate){
		// The end-side picker sets timeType 3 and aligns the start to the beginning of the picked
		// month when needed, then reloads.
		long begin = DateFormatUtils.str2Long("1999-01-01", false);
		long end = DateFormatUtils.str2Long("3019-12-31", false);
		secondhandclass_selected_enddate.setText(DateFormatUtils.long2Str(endDate, false));
		secondhandclass_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				secondhandclass_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
				// Set before the month comparison, so every manual end pick counts as custom.
				secondHandClassTimeType = 3;
				String selectDate = DateFormatUtils.long2Str(timestamp, false);
				String[] split = selectDate.split("-");
				String[] split2 = secondhandclass_selected_startdate.getText().toString().split("-");
				if (!split[1].equals(split2[1])) {
					secondhandclass_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getSupportBeginDayofMonth(Integer.parseInt(split[0]), Integer.parseInt(split[1])).getTime(), false));
				}
				if (secondhandclass_selected_startdate.getText().toString().trim().equals("") == false && secondhandclass_selected_enddate.getText().toString() != null
						&& secondhandclass_selected_enddate.getText().toString().trim().equals("") == false) {
					getSecondHandClass();
				}
			}
		}, begin, end);
		secondhandclass_selected_endDateDatePicker.setCancelable(true);// 允许点击屏幕或物理返回键关闭
		secondhandclass_selected_endDateDatePicker.setCanShowPreciseTime(false);// 不显示时和分
		secondhandclass_selected_endDateDatePicker.setScrollLoop(true);// 允许循环滚动
		secondhandclass_selected_endDateDatePicker.setCanShowAnim(false);// 不显示滚动动画
	}

	private int classpropertyValue8 = -1;
	/**
	 * Loads webSowType 8. Besides token, school, dates and timeType it always sends sharePaging=1,
	 * and classpropertyValue8 is sent as property.
	 */
	private void getSecondHandClass() {
		webSowType = 8;
		try {
			// If user lacks schoolId, the JSONException is printed and the view keeps its previous
			// page.
			wb_loadUrl(secondHandClassWebView, TwitterRestClient.groupLeaderTable + "groupLeader_education_tab4_4_1?"+ "token=" + activity.dataApp.getToken() + "&schoolId=" + user.getInt("schoolId")
					 + "&startDate="+ secondhandclass_selected_startdate.getText().toString()
					 + "&endDate="+ secondhandclass_selected_enddate.getText().toString()
					 + "&timeType="+secondHandClassTimeType+ "&sharePaging=1&property="+classpropertyValue8, "二手班");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**************** 二手班页面 结束 ********************************/

	
	
	@Override
	public void onClick(View view) {
		// Dispatches on view id. Some branches are also called directly with a chosen view, for
		// example the preset buttons from showParenMeeting and showSecondHandCalss. The variables
		// startDate, endDate, currQuarter, yearStartDate and yearEndDate are declared in the first
		// telephone cases and shared by later cases. Each later case assigns them before reading,
		// so reordering or removing the declaring cases breaks compilation.
		switch (view.getId()) {
			/** 顶部导航条：开始 */
			case R.id.gl_education_tab_btn1:
				// Each top tab calls its show method, which switches panels and reloads that tab's
				// report.
				showAttendance(view);
				break;
			case R.id.gl_education_tab_btn2:
				showTelephoneInterview(view);
				break;
			case R.id.gl_education_tab_btn3:
				showMakeUpStatistics(view);
				break;
			case R.id.gl_education_tab_btn4:
				showParenMeeting(view);
				break;
			case R.id.gl_education_tab_btn5:
				showSecondHandCalss(view);
				break;
			/** 顶部导航条：结束 */

			/*********出勤管理页面 开始***************/

			case R.id.attendance_selected_startdate:
				// Opens a picker only when its field has text, because show() is handed the
				// current text as the starting date. The picker field is also null until its tab
				// has been shown.
				if (!TextUtils.isEmpty(attendance_selected_startdate.getText().toString())) {
					attendance_selected_startDateDatePicker.show(attendance_selected_startdate.getText().toString());
				}
				break;
			case R.id.attendance_selected_enddate:
				if (!TextUtils.isEmpty(attendance_selected_enddate.getText().toString())) {
					attendance_selected_endDateDatePicker.show(attendance_selected_enddate.getText().toString());
				}
				break;

			/*********出勤管理页面 结束***************/
				
			/*********电访统计统计页面 开始***************/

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
			// Reuses telephoneInterview(), which sets type 0 and rebuilds the pickers. This path
			// does not call getTelephoneInterview itself.
			case R.id.telephoneinterview_timetype_month:
				telephoneInterview();
				break;
			case R.id.telephoneinterview_timetype_quarter:
				// Quarter preset: timeType 1. The button is highlighted, its siblings reset, and
				// both pickers are rebuilt around the current quarter before an explicit load.
				telephoneInterviewTimeType = 1;
				view.setBackgroundResource(R.drawable.bg_little_raduis_button);
				((TextView) view).setTextColor(Color.WHITE);
				((TextView) this.view.findViewById(R.id.telephoneinterview_timetype_month)).setTextColor(Color.BLACK);
				((TextView) this.view.findViewById(R.id.telephoneinterview_timetype_year)).setTextColor(Color.BLACK);
				this.view.findViewById(R.id.telephoneinterview_timetype_month).setBackground(null);
				this.view.findViewById(R.id.telephoneinterview_timetype_year).setBackground(null);
				/***************季度统计页面：开始结束时间选择***********/
				String[] currQuarter = DateFormatUtils.getCurrQuarter(DateFormatUtils.getQuarter());
				// getCurrQuarter(getQuarter()) returns two date strings: index 0 becomes the start
				// and index 1 the end.
				long startDate = DateFormatUtils.str2Long(currQuarter[0], false);
				long endDate = DateFormatUtils.str2Long(currQuarter[1], false);
				initTelephoneinterviewStartDatePicker(startDate, endDate);
				initTelephoneinterviewEndDatePicker(startDate, endDate);
				// Rebuilding the pickers does not trigger a load, so the reload here is explicit.
				getTelephoneInterview();
				break;
			case R.id.telephoneinterview_timetype_year:
				// Year preset: timeType 2. Its range comes from getCurrYearFirst and
				// getCurrYearLast, formatted and parsed back, as in the month preset.
				telephoneInterviewTimeType = 2;
				view.setBackgroundResource(R.drawable.bg_little_raduis_button);
				((TextView) view).setTextColor(Color.WHITE);
				((TextView) this.view.findViewById(R.id.telephoneinterview_timetype_month)).setTextColor(Color.BLACK);
				((TextView) this.view.findViewById(R.id.telephoneinterview_timetype_quarter)).setTextColor(Color.BLACK);
				this.view.findViewById(R.id.telephoneinterview_timetype_month).setBackground(null);
				this.view.findViewById(R.id.telephoneinterview_timetype_quarter).setBackground(null);
				/***************年统计页面：开始结束时间选择***********/
				String yearStartDate = DateFormatUtils.long2Str(DateFormatUtils.getCurrYearFirst().getTime(), false);
				// Assigns the String locals declared in this case. The parent-meeting and
				// second-hand year branches reuse them.
				String yearEndDate = DateFormatUtils.long2Str(DateFormatUtils.getCurrYearLast().getTime(), false);
				startDate = DateFormatUtils.str2Long(yearStartDate, false);
				endDate = DateFormatUtils.str2Long(yearEndDate, false);
				initTelephoneinterviewStartDatePicker(startDate, endDate);
				initTelephoneinterviewEndDatePicker(startDate, endDate);
				getTelephoneInterview();
				break;
				
			/*********电访统计统计页面 结束***************/

			/** 补课统计页面：开始 */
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

			// These three buttons switch the make-up sub-tabs. Each call rebuilds that sub-tab's
			// pickers and property spinner.
			case R.id.btn_makeUpStatistics:
				this.showTheMakeUpStatistics(view);
				break;
			case R.id.btn_consecutive_absences:
				this.showTheConsecutiveAbsences(view);
				break;
			case R.id.btn_consecutive_nomakeup:
				this.showTheConsecutiveNomakeup(view);
				break;
			// Same guarded picker opening for the absence and no-make-up ranges.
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
				
			/*********补课统计页面 结束***************/


			/*********家长会统计页面 开始***************/

			case R.id.btn_parentmeeting_statistics:
				// Switches between parent-meeting statistics and management. Only the statistics
				// sub-tab uses the conditions-interview date pickers.
				this.showTheParentmeetingStatistics(view);
				break;
			case R.id.btn_parentmeeting_manage:
				this.showTheParentmeetingManage(view);
				break;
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
			// Month preset for parent meetings, also invoked from showParenMeeting. It highlights
			// the button, sets timeType 0, rebuilds both pickers and loads the statistics report
			// at once.
			case R.id.conditionsinterview_timetype_month:
				view.setBackgroundResource(R.drawable.bg_little_raduis_button);
				((TextView) view).setTextColor(Color.WHITE);
				((TextView) this.view.findViewById(R.id.conditionsinterview_timetype_quarter)).setTextColor(Color.BLACK);
				((TextView) this.view.findViewById(R.id.conditionsinterview_timetype_year)).setTextColor(Color.BLACK);
				this.view.findViewById(R.id.conditionsinterview_timetype_quarter).setBackground(null);
				this.view.findViewById(R.id.conditionsinterview_timetype_year).setBackground(null);
				// Overrides the -1 that a manual pick may have set.
				conditionsInterviewTimeType = 0;//月的关系
				/***************月份统计页面：开始结束时间选择***********/
				startDate = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false), false);
				endDate = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false), false);
				initConditionsinterviewStartDatePicker(startDate, endDate);
				initConditionsinterviewEndDatePicker(startDate, endDate);
				getParentmeetingStatistics();
				break;
			case R.id.conditionsinterview_timetype_quarter:
				// Quarter preset (1) for parent meetings. It follows the telephone quarter branch
				// but targets the conditions-interview pickers.
				conditionsInterviewTimeType = 1;//季 的关系
				view.setBackgroundResource(R.drawable.bg_little_raduis_button);
				((TextView) view).setTextColor(Color.WHITE);
				((TextView) this.view.findViewById(R.id.conditionsinterview_timetype_month)).setTextColor(Color.BLACK);
				((TextView) this.view.findViewById(R.id.conditionsinterview_timetype_year)).setTextColor(Color.BLACK);
				this.view.findViewById(R.id.conditionsinterview_timetype_month).setBackground(null);
				this.view.findViewById(R.id.conditionsinterview_timetype_year).setBackground(null);
				/***************季度统计页面：开始结束时间选择***********/
				currQuarter = DateFormatUtils.getCurrQuarter(DateFormatUtils.getQuarter());
				// currQuarter is the switch-block local declared in the telephone quarter case,
				// reassigned here.
				startDate = DateFormatUtils.str2Long(currQuarter[0], false);
				endDate = DateFormatUtils.str2Long(currQuarter[1], false);
				initConditionsinterviewStartDatePicker(startDate, endDate);
				initConditionsinterviewEndDatePicker(startDate, endDate);
				getParentmeetingStatistics();
				break;
			case R.id.conditionsinterview_timetype_year:
				// Year preset (2) for parent meetings. Its range runs from getCurrYearFirst to
				// getCurrYearLast.
				conditionsInterviewTimeType = 2;//年 的关系
				view.setBackgroundResource(R.drawable.bg_little_raduis_button);
				((TextView) view).setTextColor(Color.WHITE);
				((TextView) this.view.findViewById(R.id.conditionsinterview_timetype_month)).setTextColor(Color.BLACK);
				((TextView) this.view.findViewById(R.id.conditionsinterview_timetype_quarter)).setTextColor(Color.BLACK);
				this.view.findViewById(R.id.conditionsinterview_timetype_month).setBackground(null);
				this.view.findViewById(R.id.conditionsinterview_timetype_quarter).setBackground(null);
				/***************年统计页面：开始结束时间选择***********/
				yearStartDate = DateFormatUtils.long2Str(DateFormatUtils.getCurrYearFirst().getTime(), false);
				yearEndDate = DateFormatUtils.long2Str(DateFormatUtils.getCurrYearLast().getTime(), false);
				startDate = DateFormatUtils.str2Long(yearStartDate, false);
				endDate = DateFormatUtils.str2Long(yearEndDate, false);
				initConditionsinterviewStartDatePicker(startDate, endDate);
				initConditionsinterviewEndDatePicker(startDate, endDate);
				getParentmeetingStatistics();
				break;
			/*********家长会统计页面 结束***************/

			/*********二手班页面统计页面 开始***************/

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
			case R.id.secondhandclass_timetype_month:
				// Month preset for second-hand classes, also invoked from showSecondHandCalss. It
				// sets timeType 0, rebuilds both pickers and loads.
				secondHandClassTimeType = 0;//月的关系
				view.setBackgroundResource(R.drawable.bg_little_raduis_button);
				((TextView) view).setTextColor(Color.WHITE);
				((TextView) this.view.findViewById(R.id.secondhandclass_timetype_quarter)).setTextColor(Color.BLACK);
				((TextView) this.view.findViewById(R.id.secondhandclass_timetype_year)).setTextColor(Color.BLACK);
				this.view.findViewById(R.id.secondhandclass_timetype_quarter).setBackground(null);
				this.view.findViewById(R.id.secondhandclass_timetype_year).setBackground(null);
				/***************月份统计页面：开始结束时间选择***********/
				startDate = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false), false);
				endDate = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false), false);
				initSecondHandClassStartDatePicker(startDate, endDate);
				initSecondHandClassEndDatePicker(startDate, endDate);
				getSecondHandClass();
				break;
				
			// Quarter (1) and year (2) presets for second-hand classes follow the same sequence
			// with their own ranges.
			case R.id.secondhandclass_timetype_quarter:
				secondHandClassTimeType = 1;//季 的关系
				view.setBackgroundResource(R.drawable.bg_little_raduis_button);
				((TextView) view).setTextColor(Color.WHITE);
				((TextView) this.view.findViewById(R.id.secondhandclass_timetype_month)).setTextColor(Color.BLACK);
				((TextView) this.view.findViewById(R.id.secondhandclass_timetype_year)).setTextColor(Color.BLACK);
				this.view.findViewById(R.id.secondhandclass_timetype_month).setBackground(null);
				this.view.findViewById(R.id.secondhandclass_timetype_year).setBackground(null);
				/***************季度统计页面：开始结束时间选择***********/
				currQuarter = DateFormatUtils.getCurrQuarter(DateFormatUtils.getQuarter());
				startDate = DateFormatUtils.str2Long(currQuarter[0], false);
				endDate = DateFormatUtils.str2Long(currQuarter[1], false);
				initSecondHandClassStartDatePicker(startDate, endDate);
				initSecondHandClassEndDatePicker(startDate, endDate);
				getSecondHandClass();
				break;
			case R.id.secondhandclass_timetype_year:
				secondHandClassTimeType = 2;//年 的关系
				view.setBackgroundResource(R.drawable.bg_little_raduis_button);
				((TextView) view).setTextColor(Color.WHITE);
				((TextView) this.view.findViewById(R.id.secondhandclass_timetype_month)).setTextColor(Color.BLACK);
				((TextView) this.view.findViewById(R.id.secondhandclass_timetype_quarter)).setTextColor(Color.BLACK);
				this.view.findViewById(R.id.secondhandclass_timetype_month).setBackground(null);
				this.view.findViewById(R.id.secondhandclass_timetype_quarter).setBackground(null);
				/***************年统计页面：开始结束时间选择***********/
				yearStartDate = DateFormatUtils.long2Str(DateFormatUtils.getCurrYearFirst().getTime(), false);
				yearEndDate = DateFormatUtils.long2Str(DateFormatUtils.getCurrYearLast().getTime(), false);
				startDate = DateFormatUtils.str2Long(yearStartDate, false);
				endDate = DateFormatUtils.str2Long(yearEndDate, false);
				initSecondHandClassStartDatePicker(startDate, endDate);
				initSecondHandClassEndDatePicker(startDate, endDate);
				getSecondHandClass();
				break;
				
			/*********二手班页面统计页面 结束***************/

			/*********点名管理页面 开始***************/
			case R.id.groupleader_shift_rollcallmanage_btn:
				// Switches the attendance panel to roll-call management: the tab drawable moves to
				// this button, only its layout is shown, and the management report loads into
				// attendanceWebView.
				groupleader_attendance_btn.setBackground(null);
				groupleader_shift_rollcallmanage_btn.setBackground(ContextCompat.getDrawable(activity, R.mipmap.tablabel_));
				groupleader_shift_rollcallstatistics_btn.setBackground(null);
				groupleader_attendance_ll.setVisibility(View.GONE);
				groupleader_rollcall_manage_ll.setVisibility(View.VISIBLE);
				groupleader_rollcall_statistics_ll.setVisibility(View.GONE);
				rollcallManage();
				break;
			case R.id.groupleader_rollcall_manage_startdate:
				// Each roll-call date field uses showDateDatePicker with a callback that reloads
				// the matching roll-call report. Unlike the other tabs, these fields keep no
				// picker field.
				showDateDatePicker(groupleader_rollcall_manage_startdate,new DatePickerCallback() {
					@Override
					public void onTimeSelected(long timestamp) {
						rollcallManage();
					}
				});
				break;
			case R.id.groupleader_rollcall_manage_enddate:
				showDateDatePicker(groupleader_rollcall_manage_enddate,new DatePickerCallback() {
					@Override
					public void onTimeSelected(long timestamp) {
						rollcallManage();
					}
				});
				break;

			// Switches to roll-call statistics and loads it. The report reads the roll-call type
			// spinner, which onResume has already filled.
			case R.id.groupleader_shift_rollcallstatistics_btn:
				groupleader_attendance_btn.setBackground(null);
				groupleader_shift_rollcallmanage_btn.setBackground(null);
				groupleader_shift_rollcallstatistics_btn.setBackground(ContextCompat.getDrawable(activity, R.mipmap.tablabel_));
				groupleader_attendance_ll.setVisibility(View.GONE);
				groupleader_rollcall_manage_ll.setVisibility(View.GONE);
				groupleader_rollcall_statistics_ll.setVisibility(View.VISIBLE);
				rollcallStatistics();
				break;
			case R.id.groupleader_rollcall_statistics_startdate:
				showDateDatePicker(groupleader_rollcall_statistics_startdate,new DatePickerCallback() {
					@Override
					public void onTimeSelected(long timestamp) {
						rollcallStatistics();
					}
				});
				break;
			case R.id.groupleader_rollcall_statistics_enddate:
				showDateDatePicker(groupleader_rollcall_statistics_enddate,new DatePickerCallback() {
					@Override
					public void onTimeSelected(long timestamp) {
						rollcallStatistics();
					}
				});
				break;
			// Returns to the attendance sub-tab. showAttendance also resets the top panels,
			// rebuilds the attendance pickers and spinner, and reloads the attendance report.
			case R.id.groupleader_attendance_btn:
				groupleader_attendance_btn.setBackground(ContextCompat.getDrawable(activity, R.mipmap.tablabel_));
				groupleader_shift_rollcallmanage_btn.setBackground(null);
				groupleader_shift_rollcallstatistics_btn.setBackground(null);
				groupleader_attendance_ll.setVisibility(View.VISIBLE);
				groupleader_rollcall_manage_ll.setVisibility(View.GONE);
				groupleader_rollcall_statistics_ll.setVisibility(View.GONE);
				showAttendance(view);
				break;
			/*********点名管理页面 结束***************/

			case R.id.img_hint:
				// The hint bubble text depends on webSowType. Each branch explains the columns and
				// sort order of the report loaded last, and types outside 1–10 show nothing.
				if (this.webSowType == 1) {
					String content = "[应勤人次]：搜索时间范围内学员应出勤人数\n"
							+ "[缺勤人次]：搜索时间范围内学员未出勤人次\n"
							+ "[出勤率]：（出勤人次/应勤人次）*100%\n"
							+ "[试听]：添加试听的人数\n"
							+ "[插补]：进行插补的人数\n"
							+ "根据[出勤率]从低到高排序";
					// Type 1 text defines expected attendance, absences, the attendance rate
					// formula (attended / expected × 100%), trial and inserted students, and
					// states that rows are sorted by rate from low to high.
					onBubbleOnClick(activity, view, content);
				} else if(this.webSowType == 2 ){
					String content = "数据权限：分校内班级所属课组和主管管理的课组为同一课组所有班级\n"
							+ "[日常电访]：每月最少拨打一次算作已访\n"
							+ "[应访人次]：教师所授班级学员人数\n"
							+ "[已访人次]：学生端已接通（未处理有电访时长）的人数\n"
							+ "[未接人次]：已拨打未接通电话的学员人数\n"
							+ "[未拨人次]：应访人次-已访人次-未接人次\n"
							+ "根据[电访率]从低到高排序";
					// Type 2 text defines the telephone-interview counts. For example, not-dialled
					// = expected − reached − unanswered, and rows are sorted by interview rate
					// from low to high.
					onBubbleOnClick(activity, view, content);
				} else if(this.webSowType == 3){
					String content = "数据权限：分校内班级所属课组和主管管理的课组为同一课组所有班级\n"
							+ "[应补人次]：时间段内缺勤人次\n"
							+ "[已补人次]：时间段内缺勤且补课人次\n"
							+ "[未补人次]：时间段内缺勤且未补课人次\n"
							+ "[逾期人次]：当前选择的时间段前2周内缺勤，并且到选择的时间段内都未补课的人次\n"
							+ "[补课率]：当前选择的时间段内，已补课人次/应补课人次=补课率\n"
							+ "[逾期未补率]：当前选择的时间段前2周内缺勤，并且到选择的时间段内都未补课的人次/当前选择的时间段前2周内缺勤人次/\n"
							+ "根据[补课率]从低到高排序";
					// Type 3 text defines the make-up counts, the make-up rate (made up / should
					// make up) and the overdue measure based on absences in the two weeks before
					// the range.
					onBubbleOnClick(activity,view,content);
				} else if(this.webSowType == 4){
					String content = "数据权限：分校内班级所属课组和主管管理的课组为同一课组所有班级\n"
							+ "[缺勤人次]：当前选择的时间段内，连续缺勤1-5次的学员人数总和\n"
							+ "[缺勤N次]：缺勤人数*N\n"
							+ "根据[缺勤人次]从高到低排序";
					// Types 4 and 5 explain totals of students with 1–5 consecutive absences or
					// missed make-ups, both sorted from high to low.
					onBubbleOnClick(activity,view,content);
				} else if(this.webSowType == 5){
					String content = "数据权限：分校内班级所属课组和主管管理的课组为同一课组所有班级\n"
							+ "[未补人次]：当前选择的时间段内，连续未补课1-5次的学员人数总和\n"
							+ "[未补课N次]：未补人数*N\n"
							+ "根据[未补人次]从高到低排序";
					onBubbleOnClick(activity,view,content);
				} else if(this.webSowType == 6){
					String content = "数据权限：分校内班级所属课组和主管管理的课组为同一课组所有班级\n"
							+ "[应开]：根据所选日期统计各启用班级的应开还没开的家长会数据\n"
							+ "[实开]：应开班级的家长实到人数占应开班级的全部人数的60%，即出勤率达到60%则为实开。\n"
							+ "[未开]：未到家长会开始时间的数据\n"
							+ "[出勤未达]：应开班级的家长实到人数/应开班级的全部人数*100%不足60%，即出勤率未达60%则为出勤未达。\n"
							+ "[逾期]：家长会已结束出勤率为0的数据\n"
							+ "[特殊原因]：分校长角色从[逾期班级详情]页中添加了‘特殊说明’的数据\n"
							+ "[按时完成率]: (实开/应开)*100%\n"
							+ "[家长出勤率]：(学生出勤的人数/应出勤人数)*100%\n"
							+ "按照[按时完成率]由低到高排序";
					// Types 6 and 7 explain the parent-meeting statuses, including the 60%
					// attendance threshold, and the on-time rate (held / expected × 100%).
					onBubbleOnClick(activity,view,content);
				} else if(this.webSowType == 7){
					String content = "数据权限：分校内班级所属课组和主管管理的课组为同一课组所有班级\n"
							+ "[应开]：启用班级的全部应开还没开的家长会数据\n"
							+ "[实开]：应开班级的家长实到人数占应开班级的全部人数的60%，即出勤率达到60%则为实开。\n"
							+ "[未开]：未到家长会开始时间的数据\n"
							+ "[出勤未达]：应开班级的家长实到人数/应开班级的全部人数*100%不足60%，即出勤率未达60%则为出勤未达。\n"
							+ "[逾期]：家长会已结束出勤率为0的数据\n"
							+ "[特殊原因]：分校长角色从[逾期班级详情]页中添加了‘特殊说明’的数据\n"
							+ "[按时完成率]: (实开/应开)*100%[家长出勤率]：(学生出勤的人数/应出勤人数)*100%\n"
							+ "按照[按时完成率]由低到高排序";
					onBubbleOnClick(activity,view,content);
				} else if(this.webSowType == 8){
					String content = "数据权限：分校内班级所属课组和主管管理的课组为同一课组所有班级\n"
							+ "班级属性为二手班的班级，单独计算出应勤，缺勤，出勤率；应补，未补，补课率；日常应访，日常未访，日常电访率。";
					// Type 8 states that second-hand-class classes get separate attendance,
					// make-up and telephone-interview rates.
					onBubbleOnClick(activity,view,content);
				} else if (this.webSowType == 9) {
					String content = "数据权限：分校内班级所属课组和主管管理的课组为同一课组所有班级\n"
							+ "[应点班级]：搜索时间段内需要上课的班级\n"
							+ "[已点班级]：搜索的时间段内分校会服在[班级点名]中已经点完名的班级\n"
							+ "[未点班级]：应点班级-已点班级\n"
							+ "[点名率]：（已点班级/应点班级）*100%";
					// Types 9 and 10 explain the roll-call rate (called / expected classes × 100%)
					// and the high/low attendance rules used by the statistics filter.
					onBubbleOnClick(activity, view, content);
				} else if (this.webSowType == 10) {
					String content = "数据权限：分校内班级所属课组和主管管理的课组为同一课组所有班级\n"
							+ "[少勤]：点名人次<实勤人次+试听+插补\n"
							+ "[多勤]：点名人次>实勤人次+试听+插补\n"
							+ "[会服比率]：会服点名人次/（应勤人次+试听+插补）\n"
							+ "[出勤率]：实勤人次/应勤人次\n"
							+ "[总出勤率]：实勤人次+试听+插补+提前插补/应勤人次-线上+试听+插补";
					onBubbleOnClick(activity, view, content);
				}
				break;

			case R.id.share:
				// Image and table sharing both use webSowType to pick the view whose page is
				// shared.
				this.shareImageForType(this.webSowType);// 微信分享图片
				break;
			case R.id.shareExcel:
				this.shareExcelForType(this.webSowType);// 微信分享表格
				break;
		}

	}

	/**
	 * 点名管理
	 */
	private void rollcallManage() {
		// Loads roll-call management into attendanceWebView as type 9 and shows the hint. The
		// query sends token, both roll-call management dates and schoolId.
		view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
		webSowType = 9;
		try {
			// A missing schoolId prints the JSONException and leaves the previous page in place,
			// even though webSowType already says 9.
			wb_loadUrl(attendanceWebView, TwitterRestClient.groupLeaderTable + "groupLeader_teach_tab3_1_2?"
							+ "token=" + activity.dataApp.getToken()
							+ "&startDate=" + groupleader_rollcall_manage_startdate.getText().toString()
							+ "&endDate=" + groupleader_rollcall_manage_enddate.getText().toString()
							+ "&schoolId=" + user.getInt("schoolId") , "点名管理");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * 点名统计
	 */
	private void rollcallStatistics() {
		// Loads roll-call statistics into the same attendanceWebView as type 10. The spinner's
		// selected SpinnerItem id is sent as attendanceType.
		view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
		webSowType = 10;
		try {
			// getSelectedItem is cast without a check, so the spinner must already hold the
			// adapter set in initStatisticstypeSpinner.
			wb_loadUrl(attendanceWebView, TwitterRestClient.groupLeaderTable + "groupLeader_education_tab3_3?"
							+ "token=" + activity.dataApp.getToken()
							+ "&startDate=" + groupleader_rollcall_statistics_startdate.getText().toString()
							+ "&endDate=" + groupleader_rollcall_statistics_enddate.getText().toString()
							+ "&schoolId=" + user.getInt("schoolId")
							+ "&attendanceType=" + ((SpinnerItem)groupleader_rollcall_statistics_type.getSelectedItem()).getId(), "点名问题");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * byType 具体分享哪里的表格数据
	 * @param byType
	 */
	private void shareExcelForType(int byType){
		// Maps each report type to its web view, title and current URL for table sharing. Types 1,
		// 9 and 10 all read attendanceWebView. Type 0 or any unknown value does nothing.
		if (byType == 1) {
			// The last argument is 2 only for the telephone report; every other type passes 1.
			this.showWeChatShareExcel(attendanceWebView, "出勤管理", "出勤管理", attendanceWebView.getUrl(), 1);// 微信分享
		} else if (byType == 2) {
			this.showWeChatShareExcel(telephoneInterviewWebView, "电访统计", "电访统计", telephoneInterviewWebView.getUrl(), 2);// 微信分享
		} else if (byType == 3) {
			this.showWeChatShareExcel(makeUpStatisticsWebView, "补课统计", "补课统计", makeUpStatisticsWebView.getUrl(), 1);// 微信分享
		} else if (byType == 4){
			this.showWeChatShareExcel(consecutiveAbsencesWebView, "连续缺勤", "连续缺勤", consecutiveAbsencesWebView.getUrl(), 1);// 微信分享
		} else if (byType == 5){
			this.showWeChatShareExcel(consecutiveNomakeupWebView, "连续未补课", "连续未补课", consecutiveNomakeupWebView.getUrl(), 1);// 微信分享
		} else if(byType == 6){
			this.showWeChatShareExcel(parentmeetingStatisticsWebView, "家长会统计", "家长会统计", parentmeetingStatisticsWebView.getUrl(), 1);// 微信分享
		} else if(byType == 7){
			this.showWeChatShareExcel(parentmeetingManageWebView, "家长会管理", "家长会管理", parentmeetingManageWebView.getUrl(), 1);// 微信分享
		} else if(byType == 8){
			this.showWeChatShareExcel(secondHandClassWebView, "二手班", "二手班", secondHandClassWebView.getUrl(), 1);// 微信分享
		} else if (byType == 9) {
			this.showWeChatShareExcel(attendanceWebView, "点名管理", "点名管理", attendanceWebView.getUrl(), 1);// 微信分享
		} else if (byType == 10) {
			this.showWeChatShareExcel(attendanceWebView, "点名问题统计", "点名问题统计", attendanceWebView.getUrl(), 1);// 微信分享
		}
	}

	/**
	 * byType 具体分享哪里的图片
	 * @param byType
	 */
	private void shareImageForType(int byType){
		// Image sharing uses the same type-to-view mapping as shareExcelForType and passes only
		// the view and a title.
		if (byType == 1) {
			this.showWeChatShare(attendanceWebView, "出勤管理");// 微信分享
		} else if(byType == 2) {
			this.showWeChatShare(telephoneInterviewWebView, "电访统计");// 微信分享
		} else if (byType == 3) {
			this.showWeChatShare(makeUpStatisticsWebView, "补课统计");// 微信分享
		} else if (byType == 4){
			this.showWeChatShare(consecutiveAbsencesWebView, "连续缺勤");// 微信分享
		} else if (byType == 5){
			this.showWeChatShare(consecutiveNomakeupWebView, "连续未补课");// 微信分享
		} else if(byType == 6){
			this.showWeChatShare(parentmeetingStatisticsWebView, "家长会统计");// 微信分享
		} else if(byType == 7){
			this.showWeChatShare(parentmeetingManageWebView, "家长会管理");// 微信分享
		} else if(byType == 8){
			this.showWeChatShare(secondHandClassWebView, "二手班");// 微信分享
		} else if (byType == 9) {
			this.showWeChatShare(attendanceWebView, "点名管理");// 微信分享
		} else if (byType == 10) {
			this.showWeChatShare(attendanceWebView, "点名问题统计");// 微信分享
		}
	}
}
