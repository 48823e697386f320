/*
 * Hosts a set of statistics pages, each shown by loading a server-built URL into one of several
 * BrowserView instances, with native date pickers, time-dimension buttons and class-property
 * spinners feeding the query string. Tab buttons switch panels and rebuild the pickers and
 * spinners; a spinner's selection callback or a time-type click then calls a get* loader. The
 * loader records the active page in webSowType and picks a headmaster or submaster URL from
 * schoolIdPosition. A school spinner, filled by a POST request, saves its choice to shared
 * preferences and reloads whichever page webSowType names; sharing and the hint bubble also branch
 * on webSowType.
 */
package com.xy.manage.role.principal;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.xy.manage.event.ChangeTabEvent;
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
 * The fragment is its own click listener: initOnClick points the tappable views at onClick, whose
 * switch on the view id dispatches to the show*, loader and picker methods. The fields view, user,
 * options and spinnerProperties, and helpers such as wb_loadUrl, toast and onBubbleOnClick, are
 * not declared here and come from ParentFragment.
 */
public class PrincipalEducationFragment extends ParentFragment implements View.OnClickListener{
	
	/**
	 * Set in onCreateView by casting getActivity(), so a host that is not a MainActivity fails
	 * with ClassCastException there. Every loader reads the login token through activity.dataApp,
	 * which makes this field a precondition for all URL building.
	 */
	public  MainActivity activity;
	
	/**
	 * Besides page 1, the roll-call pages 9 and 10 also load into this view, so switching among
	 * those three replaces one page's content with another's. It is also the view that sharing
	 * uses for types 1, 9 and 10.
	 */
	private BrowserView attendanceWebView;	//考勤
	private BrowserView telephoneInterviewWebView;	//电访
	private BrowserView makeUpStatisticsWebView;	//补课统计
	private BrowserView consecutiveAbsencesWebView;	//连续缺勤
	private BrowserView consecutiveNomakeupWebView;	//连续未补课
	private BrowserView parentmeetingStatisticsWebView;	//家长会统计
	private BrowserView parentmeetingManageWebView;	//家长会管理
	private BrowserView secondHandClassWebView;	//二手班
	
	/**
	 * Filled asynchronously by the allSchoolList response. Index 0 is a locally added whole-area
	 * entry with id 0; the real schools follow in server order.
	 */
	private Spinner schoolSpinner;

	private WindowManager windowManager;

	private TextView attendance_selected_startdate;	//考勤开始时间
	private TextView attendance_selected_enddate;	//考勤结束时间
	private TextView telephoneinterview_selected_startdate;	//电访开始日期
	private TextView telephoneinterview_selected_enddate;	//电访结束日期
	private TextView makeup_selected_startdate;	//补课开始时间
	private TextView makeup_selected_enddate;	//补课结束时间
	private TextView absences_selected_startdate;	//连续缺勤开始时间
	private TextView absences_selected_enddate;	//连续缺勤结束时间
	private TextView nomakeup_selected_startdate;	//连续未补课开始时间
	private TextView nomakeup_selected_enddate;	//连续未补课结束时间
	private TextView secondhandclass_selected_startdate;// 二手班开始时间
	private TextView secondhandclass_selected_enddate;// 二手班结束时间
	private TextView conditionsinterview_selected_startdate;// 家长会开始时间
	private TextView conditionsinterview_selected_enddate;// 家长会结束时间
	/**
	 * Hidden in initView; a click on it reaches onClick and opens showMonthly.
	 */
	private Button btn_monthly;//月度设置按钮
	/**
	 * Each start/end picker pair is created again whenever its page is shown or a time-type button
	 * is clicked, replacing the earlier instance. onClick only calls show() when the matching text
	 * view is non-empty, and the init methods set that text just before creating the picker, so a
	 * non-empty text implies the picker exists.
	 */
	private CustomDatePicker attendance_selected_startDateDatePicker; //考勤开始时间选择控件
	private CustomDatePicker attendance_selected_endDateDatePicker;	//考勤结束时间选择控件		
	private CustomDatePicker telephoneinterview_selected_startDateDatePicker;//电访开始时间选择控件
	private CustomDatePicker telephoneinterview_selected_endDateDatePicker;//电访结束时间选择控件
	private CustomDatePicker secondhandclass_selected_startDateDatePicker; // 二手班开始时间选择控件
	private CustomDatePicker secondhandclass_selected_endDateDatePicker; // 二手班结束时间选择控件
	private CustomDatePicker makeUp_selected_startDateDatePicker;//补课开始时间选择控件
	private CustomDatePicker makeUp_selected_endDateDatePicker;//补课结束时间选择控件
	private CustomDatePicker absences_selected_startDateDatePicker;//连续缺勤开始时间选择控件
	private CustomDatePicker absences_selected_endDateDatePicker;//连续缺勤结束时间选择控件
	private CustomDatePicker nomakeup_selected_startDateDatePicker;//连续未补课开始时间选择控件
	private CustomDatePicker nomakeup_selected_endDateDatePicker;//连续未补课结束时间选择控件
	private CustomDatePicker conditionsinterview_selected_startDateDatePicker;// 家长会开始时间选择控件
	
	private CustomDatePicker conditionsinterview_selected_endDateDatePicker;// 家长会结束时间选择控件
	private Button subprincipal_attendance_btn;
	private Button subprincipal_shift_rollcallmanage_btn;
	private Button subprincipal_shift_rollcallstatistics_btn;
	private LinearLayout subprincipal_attendance_ll;
	private LinearLayout subprincipal_rollcall_manage_ll;
	private LinearLayout subprincipal_rollcall_statistics_ll;
	private TextView subprincipal_rollcall_manage_startdate;
	private TextView subprincipal_rollcall_statistics_startdate;
	private TextView subprincipal_rollcall_statistics_enddate;
	private TextView subprincipal_rollcall_manage_enddate;
	private Spinner subprincipal_rollcall_statistics_type;
	private boolean isFirst = true;
	/**
	 * Takes 0, 1 or 2 from the month, quarter and year buttons, and 3 once enableTimeType runs
	 * after the user picks a date by hand. getTelephoneInterview sends it as timeType.
	 */
	private int telephoneInterviewTimeType = 0; // 电访统计---时间维度
	/**
	 * Each loader assigns this as its first step, so it names the page whose URL was built last.
	 * The school spinner, the roll-call type spinner, share, Excel share and the hint bubble all
	 * branch on it. While it is still 0 none of those branches match, so they do nothing.
	 */
	private int webSowType = 0; // web页面显示哪个 0.未显示, 1:考勤, 2:电访, 3:补课, 4:连续缺勤, 5:连续未补课, 6:家长会统计, 7:家长会管理, 8:二手班, 9:点名管理, 10:点名问题统计
	
	/**
	 * Only read when schoolIdPosition is non-zero. That state is reached together with an id,
	 * either from shared preferences or from the school spinner. It stays null after a fresh start
	 * with no saved choice, which the whole-area branch never reads.
	 */
	private Integer schoolId;
	/**
	 * An Integer compared with ==0 by auto-unboxing in every loader. It must be assigned before
	 * the first loader runs, or unboxing a null throws NullPointerException. onCreateView assigns
	 * it from preferences or as 0, and the school spinner listener updates it.
	 */
	private Integer schoolIdPosition;
	private String schoolName;
	/**
	 * Built in the school-list response as ids followed by commas. Schools 12 and 15 give
	 * "12,15,", trailing comma included. It is appended to and never reset in this class.
	 */
	String schoolIds = "";
	
	private TextView userName;
	private TextView cityName;
	private CircleImageView head;
	/**
	 * The month, quarter and year buttons store 0, 1 and 2. Either second-hand date picker stores
	 * 3 directly, leaving the highlight of whichever time-type button was last chosen unchanged.
	 */
	private int secondHandClassTimeType = 0; // 二手班统计---时间维度: 0:月_1:季度_2:年_3:自定义时间段
	
	// 班级属性下标
	private int classpropertyValue1 = -1;
	/**
	 * classpropertyValue1 through 7 each hold the SpinnerProperty id chosen on one page's
	 * class-property spinner. They are 1 attendance, 2 telephone, 3 make-up, 4 absences, 5
	 * no-makeup, 6 parent-meeting statistics and 7 parent-meeting management. Each stays -1 until
	 * that spinner's first selection callback, and a loader that runs earlier sends property=-1.
	 */
	private int classpropertyValue2 = -1;
	private int classpropertyValue3 = -1;
	private int classpropertyValue4 = -1;
	private int classpropertyValue5 = -1;
	private int classpropertyValue6 = -1;
	private int classpropertyValue7 = -1;
	
	/**
	 * Set to 0, 1 or 2 by the conditionsinterview time-type buttons. ConditionsEnableTimeType sets
	 * it to -1 when the user picks a date, unlike the telephone page, which uses 3 for the same
	 * case.
	 */
	private int conditionsInterviewTimeType = 0; // 家长会统计--时间维度
	/**
	 * The first roll-call type selection callback flips this to false and is otherwise ignored.
	 * Nothing sets it back to true, so only that first callback is swallowed. Later onResume calls
	 * rebuild the adapter, and their initial callback reloads the page if webSowType is 9 or 10.
	 */
	private boolean isRollCallFirst = true;
	
	/**
	 * The order matters. initView must run before initOnClick, because initOnClick dereferences
	 * the fields initView assigns. showAttendance builds the first panel before the school state
	 * is restored, and the list request is sent last, once the spinner field exists.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.principal_education, container,false);
		activity = (MainActivity) getActivity(); 
		// The user JSON read here feeds cityId and schoolId into the headmaster URLs; onResume
		// reads it again.
		user = activity.dataApp.getUser_2();
		userName = ((TextView)view.findViewById(R.id.userName));
		cityName = ((TextView)view.findViewById(R.id.cityName));
		head = ((CircleImageView)view.findViewById(R.id.head));
		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		
		initView();
		initOnClick();
		// This only sets up panels, pickers and the class-property spinner. The page's first load
		// comes later from that spinner's selection callback, after schoolIdPosition has been
		// assigned below.
		showAttendance(view.findViewById(R.id.gl_education_tab_btn1));
		// The school spinner listener writes all three keys together, so a stored position implies
		// a stored id and name. new Integer throws NumberFormatException on a non-numeric stored
		// value, and nothing here catches it.
		if(activity.dataApp.getSharedPreferencesValue("schoolIdPosition") != null){
			schoolIdPosition=new Integer(activity.dataApp.getSharedPreferencesValue("schoolIdPosition"));// 学校下拉位置
			schoolId = new Integer (activity.dataApp.getSharedPreferencesValue("schoolId"));
			schoolName = activity.dataApp.getSharedPreferencesValue("schoolName");
		}else{
			// Without a saved choice, position 0 sends every loader down its whole-area branch,
			// which does not read schoolId.
			schoolIdPosition = 0;
		}
		// If the user's school object or its cityId is missing, the JSONException skips the
		// request and the school spinner stays empty.
		try {
			allSchoolList(user.getJSONObject("school").getInt("cityId"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return view;
	}
	
	/**
	 * EventBus 注册 
	 */
	@Override
	public void onStart() {
		// onDestroy is the only place that unregisters, so the subscription lasts from the first
		// onStart until destruction. The isRegistered check keeps a later onStart, for example
		// after the fragment was stopped, from registering twice.
		super.onStart();
		if(!EventBus.getDefault().isRegistered(this)) {
			EventBusManager.register(this);
		}
	}
	/**
	 * EventBus 解除
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Paired with the registration in onStart; after this, ChangeTabEvent no longer reaches
		// the fragment.
		EventBusManager.unregister(this);
	}
	
	
	
	@Override
	public void onResume() {
		// The user is read again on every resume, so the header shows changes made elsewhere. A
		// missing key throws JSONException, which skips the rest of the header but not the spinner
		// set-up that follows the catch.
		super.onResume();
		try {
			// Reset on each resume; no other code in this class reads the flag.
			isFirst = true;
			user = activity.dataApp.getUser_2();
			userName.setText(user.getString("englishName"));
			cityName.setText(user.getString("userName"));
			// The avatar is only requested when headUrl has non-blank text, so a blank value
			// leaves the previous image in place.
			if (null != user.getString("headUrl") && !user.getString("headUrl").trim().equals("")) {
				ImageLoader.getInstance().displayImage(user.getString("headUrl"), head, options, null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
		// Called on every resume, so the roll-call type spinner gets a fresh adapter and a fresh
		// listener each time.
		initStatisticstypeSpinner();
	}
	
	/**
	 * 点名问题统计--是否到课
	 */
	private void initStatisticstypeSpinner() {
		// The three ids 0, 1 and 2 are what rollcallStatistics sends as attendanceType. For
		// example, choosing the third entry produces attendanceType=2.
		final List<SpinnerItem> scheduleItems = new ArrayList<SpinnerItem>();
		scheduleItems.add(new SpinnerItem(0, "全部"));
		scheduleItems.add(new SpinnerItem(1, "多勤"));
		scheduleItems.add(new SpinnerItem(2, "少勤"));
		ArrayAdapter<SpinnerItem> scheduleAdapter = new ArrayAdapter<SpinnerItem>(getContext(), R.layout.attstatus_spinner, scheduleItems);
		scheduleAdapter.setDropDownViewResource(R.layout.spinner_item);
		subprincipal_rollcall_statistics_type.setAdapter(scheduleAdapter);
		subprincipal_rollcall_statistics_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Android reports the adapter's initial selection through this callback. Skipping
				// the first one keeps that initial report from starting a roll-call load before
				// the user has opened a roll-call page.
				if (!isRollCallFirst) {
					// Reloads only while a roll-call page is active; otherwise the choice stays in
					// the spinner until rollcallStatistics reads it. rollcallManage's URL does not
					// include the type, so on page 9 the reload repeats the same query.
					if(webSowType == 9) {
						rollcallManage();
					}else if(webSowType == 10) {
						rollcallStatistics();
					}
				}else {
					isRollCallFirst = false;
				}
			}
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
	
	
	/**
	 * 跳转到哪个页面
	 * @param event
	 */
	@Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onChangeTabEvent(ChangeTabEvent event) {
    	// Only pageId 3 is handled, and within it types 1, 2 and 3 open parent meetings, telephone
    	// interviews and make-up statistics; other values are ignored. Passing null is fine
    	// because the show* methods never read their View argument. MAIN thread mode matters
    	// because every branch changes views.
    	if(event.getPageId()==3){
    		if (event.getType() == 1) {
    			showParenMeeting(null);
    		}else if (event.getType() == 2) {
    			showTelephoneInterview(null);
    		}else if (event.getType() == 3) {
    			showMakeUpStatistics(null);
    		}
    		
    	}
    }
	
	/**
	 * Uses fields assigned in initView, so it must come after it. Besides wiring listeners, it
	 * seeds the four roll-call date texts with today, so rollcallManage and rollcallStatistics
	 * have non-empty dates even if no picker is ever opened.
	 */
	private void initOnClick(){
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
		view.findViewById(R.id.btn_monthly).setOnClickListener(this);
		subprincipal_attendance_btn.setOnClickListener(this);
		subprincipal_shift_rollcallmanage_btn.setOnClickListener(this);
		subprincipal_shift_rollcallstatistics_btn.setOnClickListener(this);
		subprincipal_rollcall_manage_startdate.setOnClickListener(this);
		// The same long2Str(…, false) format the pickers write is used here, so these seeded texts
		// and picked dates share one format in the roll-call URLs.
		subprincipal_rollcall_manage_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
		subprincipal_rollcall_statistics_startdate.setOnClickListener(this);
		subprincipal_rollcall_statistics_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
		subprincipal_rollcall_statistics_enddate.setOnClickListener(this);
		subprincipal_rollcall_statistics_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
		subprincipal_rollcall_manage_enddate.setOnClickListener(this);
		subprincipal_rollcall_manage_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
		conditionsinterview_selected_startdate.setOnClickListener(this);
		conditionsinterview_selected_enddate.setOnClickListener(this);
		view.findViewById(R.id.conditionsinterview_timetype_month).setOnClickListener(this);
		view.findViewById(R.id.conditionsinterview_timetype_quarter).setOnClickListener(this);
		view.findViewById(R.id.conditionsinterview_timetype_year).setOnClickListener(this);
	}
	
	/**
	 * 控件初始化
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initView(){
		// Runs first so the eight BrowserView fields exist before anything else can reference
		// them.
		initWebView();
		schoolSpinner =  (Spinner) view.findViewById(R.id.schoolSpinner);
		
		attendance_selected_startdate = (TextView)view.findViewById(R.id.attendance_selected_startdate);		// 考勤开始时间
		attendance_selected_enddate = (TextView)view.findViewById(R.id.attendance_selected_enddate);			// 考勤结束时间
		
		telephoneinterview_selected_startdate = (TextView)view.findViewById(R.id.telephoneinterview_selected_startdate);		// 电访开始日期
		telephoneinterview_selected_enddate = (TextView)view.findViewById(R.id.telephoneinterview_selected_enddate);			// 电访结束日期
		
		makeup_selected_startdate = (TextView)view.findViewById(R.id.makeup_selected_startdate);				//补课开始日期
		makeup_selected_enddate = (TextView)view.findViewById(R.id.makeup_selected_enddate);					//补课结束日期
		
		absences_selected_startdate = (TextView)view.findViewById(R.id.absences_selected_startdate);				//连续缺勤开始日期
		absences_selected_enddate = (TextView)view.findViewById(R.id.absences_selected_enddate);					//连续缺勤结束日期
		
		nomakeup_selected_startdate = (TextView)view.findViewById(R.id.nomakeup_selected_startdate);				//连续未补课开始日期
		nomakeup_selected_enddate = (TextView)view.findViewById(R.id.nomakeup_selected_enddate);					//连续未补课结束日期
		secondhandclass_selected_startdate = (TextView) view.findViewById(R.id.secondhandclass_selected_startdate);		 //二手班开始时间
		secondhandclass_selected_enddate = (TextView)view.findViewById(R.id.secondhandclass_selected_enddate);		//二手班结束时间
		btn_monthly = (Button)view.findViewById(R.id.btn_monthly);		
		// Nothing else in this class makes the button visible, so it stays hidden after start-up.
		btn_monthly.setVisibility(View.GONE);		//默认隐藏月度设置按钮
			
		subprincipal_attendance_btn =  (Button)view.findViewById(R.id.subprincipal_attendance_btn);
		subprincipal_shift_rollcallmanage_btn =  (Button)view.findViewById(R.id.subprincipal_shift_rollcallmanage_btn);
		subprincipal_shift_rollcallstatistics_btn =  (Button)view.findViewById(R.id.subprincipal_shift_rollcallstatistics_btn);
		
		subprincipal_attendance_ll = (LinearLayout)view.findViewById(R.id.subprincipal_attendance_ll);
		subprincipal_rollcall_manage_ll = (LinearLayout)view.findViewById(R.id.subprincipal_rollcall_manage_ll);
		subprincipal_rollcall_statistics_ll = (LinearLayout)view.findViewById(R.id.subprincipal_rollcall_statistics_ll);
		subprincipal_rollcall_manage_startdate =  (TextView)view.findViewById(R.id.subprincipal_rollcall_manage_startdate);
		subprincipal_rollcall_statistics_startdate =  (TextView)view.findViewById(R.id.subprincipal_rollcall_statistics_startdate);
		subprincipal_rollcall_statistics_enddate =  (TextView)view.findViewById(R.id.subprincipal_rollcall_statistics_enddate);
		subprincipal_rollcall_manage_enddate =  (TextView)view.findViewById(R.id.subprincipal_rollcall_manage_enddate);
		subprincipal_rollcall_statistics_type =  (Spinner)view.findViewById(R.id.subprincipal_rollcall_statistics_type);
		
		conditionsinterview_selected_startdate =(TextView)view.findViewById(R.id.conditionsinterview_selected_startdate);		// 家长会开始时间
		conditionsinterview_selected_enddate =  (TextView)view.findViewById(R.id.conditionsinterview_selected_enddate);		// 家长会结束时间
	}
	
	/**
	 * 初始化WebView
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView(){
		
		// The same three steps are repeated for each of the eight views. Every view exposes a
		// JsInterface bound to itself under the single name "teacherindex", so page scripts can
		// call that name whichever view hosts them.
		attendanceWebView = ((BrowserView)view.findViewById(R.id.attendanceWebView));
		attendanceWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(attendanceWebView));	//提示窗
		attendanceWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());	//连接网页后不调用android中其他浏览器
		attendanceWebView.addJavascriptInterface(new JsInterface(attendanceWebView), "teacherindex");	//在js中调用本地java方法

		telephoneInterviewWebView = ((BrowserView)view.findViewById(R.id.telephoneInterviewWebView));
		telephoneInterviewWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(telephoneInterviewWebView));	//提示窗
		telephoneInterviewWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());	//连接网页后不调用android中其他浏览器
		telephoneInterviewWebView.addJavascriptInterface(new JsInterface(telephoneInterviewWebView), "teacherindex");	//在js中调用本地java方法
		
		makeUpStatisticsWebView = ((BrowserView)view.findViewById(R.id.makeUpStatisticsWebView));
		makeUpStatisticsWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(makeUpStatisticsWebView));	//提示窗
		makeUpStatisticsWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());	//连接网页后不调用android中其他浏览器
		makeUpStatisticsWebView.addJavascriptInterface(new JsInterface(makeUpStatisticsWebView), "teacherindex");	//在js中调用本地java方法
		
		consecutiveAbsencesWebView = ((BrowserView)view.findViewById(R.id.consecutiveAbsencesWebView));
		consecutiveAbsencesWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(consecutiveAbsencesWebView));	//提示窗
		consecutiveAbsencesWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());	//连接网页后不调用android中其他浏览器
		consecutiveAbsencesWebView.addJavascriptInterface(new JsInterface(consecutiveAbsencesWebView), "teacherindex");	//在js中调用本地java方法
		
		consecutiveNomakeupWebView = ((BrowserView)view.findViewById(R.id.consecutiveNomakeupWebView));
		consecutiveNomakeupWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(consecutiveNomakeupWebView));	//提示窗
		consecutiveNomakeupWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());	//连接网页后不调用android中其他浏览器
		consecutiveNomakeupWebView.addJavascriptInterface(new JsInterface(consecutiveNomakeupWebView), "teacherindex");	//在js中调用本地java方法
		
		parentmeetingStatisticsWebView = ((BrowserView)view.findViewById(R.id.parentmeetingStatisticsWebView));
		parentmeetingStatisticsWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(parentmeetingStatisticsWebView));	//提示窗
		parentmeetingStatisticsWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());	//连接网页后不调用android中其他浏览器
		parentmeetingStatisticsWebView.addJavascriptInterface(new JsInterface(parentmeetingStatisticsWebView), "teacherindex");	//在js中调用本地java方法
		
		parentmeetingManageWebView = ((BrowserView)view.findViewById(R.id.parentmeetingManageWebView));
		parentmeetingManageWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(parentmeetingManageWebView));	//提示窗
		parentmeetingManageWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());	//连接网页后不调用android中其他浏览器
		parentmeetingManageWebView.addJavascriptInterface(new JsInterface(parentmeetingManageWebView), "teacherindex");	//在js中调用本地java方法
		
		secondHandClassWebView= (BrowserView) view.findViewById(R.id.secondHandClassWebView);
		secondHandClassWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(secondHandClassWebView));	//提示窗
		secondHandClassWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());	//连接网页后不调用android中其他浏览器
		secondHandClassWebView.addJavascriptInterface(new JsInterface(secondHandClassWebView), "teacherindex");	//在js中调用本地java方法
		
	}
	
	/**
	 * 初始化考勤开始时间和控件
	 */
	private void initAttendanceStartDatePicker(){
		long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);  
		long endTimestamp =  DateFormatUtils.str2Long("3019-12-31", false);
		//默认设置为当前时间所在月第一天
		attendance_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false));
		attendance_selected_startDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				attendance_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
				// The start text was written one line earlier, so in practice this test turns on
				// whether the end text is non-empty. initAttendanceEndDatePicker always writes
				// that text, and showAttendance calls it right after this method.
				if(attendance_selected_startdate.getText().toString() != null && !attendance_selected_startdate.getText().toString().trim().equals("") &&
						attendance_selected_enddate.getText().toString() != null && !attendance_selected_enddate.getText().toString().trim().equals("")){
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
	 * Mirrors the start picker. The default is the last day of the current month, so the initial
	 * attendance range spans the whole current month.
	 */
	private void initAttendanceEndDatePicker(){
		long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);  
		long endTimestamp =  DateFormatUtils.str2Long("3019-12-31", false);
		// 默认设置为当前时间所在月最后一天
		attendance_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false));
		attendance_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				attendance_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
				if(!attendance_selected_startdate.getText().toString().trim().equals("") && 
						attendance_selected_enddate.getText().toString() != null && !attendance_selected_enddate.getText().toString().trim().equals("")){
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
	
	/**
	 * 初始化电访开始时间和控件
	 */
	private void initTelephoneinterviewStartDatePicker(long mStartDate,long mEndDate){
		long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);  
		long endTimestamp =  DateFormatUtils.str2Long("3019-12-31", false);
		// 默认设置为传入的开始日期
		telephoneinterview_selected_startdate.setText(DateFormatUtils.long2Str(mStartDate, false));
		telephoneinterview_selected_startDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				telephoneinterview_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
				// The dash-separated fields of both dates are compared at index 1, which the code
				// then parses as the month argument. For example, if the new start's field is "03"
				// and the end's is "05", the end is replaced by getSupportEndDayofMonth for the
				// start's year and that month.
				String [] s = DateFormatUtils.long2Str(timestamp, false).split("-");
				String [] s1 = telephoneinterview_selected_enddate.getText().toString().split("-");
				// Only index 1 is compared. A new start with the same month field in another year
				// therefore keeps the old end text unchanged.
				if(!s[1].equals(s1[1])){//表示选择了不同月
					telephoneinterview_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getSupportEndDayofMonth(Integer.parseInt(s[0]), Integer.parseInt(s[1])).getTime(), false));
				}
				// Runs after any end adjustment and before the load, so the request goes out with
				// timeType=3 and all three time-type buttons unstyled.
				enableTimeType();	//取消时间维度选中状态
				if(telephoneinterview_selected_startdate.getText().toString() != null && !telephoneinterview_selected_startdate.getText().toString().trim().equals("") && 
						telephoneinterview_selected_enddate.getText().toString() != null && !telephoneinterview_selected_enddate.getText().toString().trim().equals("")){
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
	 * Mirrors the start picker. When the months differ, the start is pulled to
	 * getSupportBeginDayofMonth of the newly chosen end's year and month instead. Here
	 * enableTimeType runs before that adjustment, but both happen before the load, so the order
	 * has no effect on the request.
	 */
	private void initTelephoneinterviewEndDatePicker(long mStartDate,long mEndDate){
		long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);  
		long endTimestamp =  DateFormatUtils.str2Long("3019-12-31", false);
		// 默认设置为传入的结束日期
		telephoneinterview_selected_enddate.setText(DateFormatUtils.long2Str(mEndDate, false));
		telephoneinterview_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				telephoneinterview_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
				enableTimeType();//取消时间维度选中状态
				
				String [] s = DateFormatUtils.long2Str(timestamp, false).split("-");
				String [] s1 = telephoneinterview_selected_startdate.getText().toString().split("-");
				// For example, if the end moves to month field "07" while the start is in "05",
				// the start becomes the first day the helper returns for that year and month "07",
				// and both dates then fall in one month.
				if(!s[1].equals(s1[1])){//表示选择了不同月
					telephoneinterview_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getSupportBeginDayofMonth(Integer.parseInt(s[0]), Integer.parseInt(s[1])).getTime(), false));
				}
				
				if(!telephoneinterview_selected_startdate.getText().toString().trim().equals("") && 
						telephoneinterview_selected_enddate.getText().toString() != null && !telephoneinterview_selected_enddate.getText().toString().trim().equals("")){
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
	
	/**
	 * 初始化二手班开始时间和控件
	 */
	private void initSecondHandClassStartDatePicker(long mStartDate,long mEndDate){
		long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);  
		long endTimestamp =  DateFormatUtils.str2Long("3019-12-31", false);
		// 默认设置为传入的开始日期
		secondhandclass_selected_startdate.setText(DateFormatUtils.long2Str(mStartDate, false));
		secondhandclass_selected_startDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				secondhandclass_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
				String [] s = DateFormatUtils.long2Str(timestamp, false).split("-");
				String [] s1 = secondhandclass_selected_enddate.getText().toString().split("-");
				if(!s[1].equals(s1[1])){//表示选择了不同月
					secondhandclass_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getSupportEndDayofMonth(Integer.parseInt(s[0]), Integer.parseInt(s[1])).getTime(), false));
				}
				secondHandClassTimeType = 3;
				if(secondhandclass_selected_startdate.getText().toString() != null && !secondhandclass_selected_startdate.getText().toString().trim().equals("") && 
						secondhandclass_selected_enddate.getText().toString() != null && !secondhandclass_selected_enddate.getText().toString().trim().equals("")){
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
	
	
	/**
	 * Counterpart of initSecondHandClassStartDatePicker: a different month moves the start to the
	 * beginning of the chosen end's month, and timeType becomes 3.
	 */
	private void initSecondHandClassEndDatePicker(long mStartDate,long mEndDate){
		long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);  
		long endTimestamp =  DateFormatUtils.str2Long("3019-12-31", false);
		// 默认设置为传入的结束日期
		secondhandclass_selected_enddate.setText(DateFormatUtils.long2Str(mEndDate, false));
		secondhandclass_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				secondhandclass_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
				secondHandClassTimeType = 3;
				
				String [] s = DateFormatUtils.long2Str(timestamp, false).split("-");
				String [] s1 = secondhandclass_selected_startdate.getText().toString().split("-");
				if(!s[1].equals(s1[1])){//表示选择了不同月
					secondhandclass_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getSupportBeginDayofMonth(Integer.parseInt(s[0]), Integer.parseInt(s[1])).getTime(), false));
				}
				
				if(!secondhandclass_selected_startdate.getText().toString().trim().equals("") && 
						secondhandclass_selected_enddate.getText().toString() != null && !secondhandclass_selected_enddate.getText().toString().trim().equals("")){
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
	 * 初始化补课开始时间和控件
	 */
	private void initMakeUpStartDatePicker(){
		long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);  
		long endTimestamp =  DateFormatUtils.str2Long("3019-12-31", false);
		//默认设置为当前时间所在月第一天
		makeup_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false));
		makeUp_selected_startDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				makeup_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
				if(makeup_selected_startdate.getText().toString() != null && !makeup_selected_startdate.getText().toString().trim().equals("") && 
						makeup_selected_enddate.getText().toString() != null && !makeup_selected_enddate.getText().toString().trim().equals("")){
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
	 * Unlike the attendance end picker, which defaults to month end, this one defaults to today.
	 * The callback reloads make-up statistics without any month adjustment.
	 */
	private void initMakeUpEndDatePicker(){
		long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);  
		long endTimestamp =  DateFormatUtils.str2Long("3019-12-31", false);
		// 默认设置为今天
		makeup_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
		makeUp_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				makeup_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
				if(!makeup_selected_startdate.getText().toString().trim().equals("") && 
						makeup_selected_enddate.getText().toString() != null && !makeup_selected_enddate.getText().toString().trim().equals("")){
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
	 * 初始化连续缺勤开始时间和控件
	 */
	private void initAbsencesStartDatePicker(){
		long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);  
		long endTimestamp =  DateFormatUtils.str2Long("3019-12-31", false);
		//默认设置为当前时间所在月第一天
		absences_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false));
		absences_selected_startDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				absences_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
				if(absences_selected_startdate.getText().toString() != null && !absences_selected_startdate.getText().toString().trim().equals("") && 
						absences_selected_enddate.getText().toString() != null && !absences_selected_enddate.getText().toString().trim().equals("")){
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
	
	private void initAbsencesEndDatePicker(){
		long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);  
		long endTimestamp =  DateFormatUtils.str2Long("3019-12-31", false);
		// 默认设置为今天
		absences_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
		absences_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				absences_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
				if(!absences_selected_startdate.getText().toString().trim().equals("") && 
						absences_selected_enddate.getText().toString() != null && !absences_selected_enddate.getText().toString().trim().equals("")){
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
	 * 初始化连续未补课开始时间和控件
	 */
	private void initNomakeupStartDatePicker(){
		long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);  
		long endTimestamp =  DateFormatUtils.str2Long("3019-12-31", false);
		//默认设置为当前时间所在月第一天
		nomakeup_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false));
		nomakeup_selected_startDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				nomakeup_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
				if(nomakeup_selected_startdate.getText().toString() != null && !nomakeup_selected_startdate.getText().toString().trim().equals("") && 
						nomakeup_selected_enddate.getText().toString() != null && !nomakeup_selected_enddate.getText().toString().trim().equals("")){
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
	
	private void initNomakeupEndDatePicker(){
		long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);  
		long endTimestamp =  DateFormatUtils.str2Long("3019-12-31", false);
		// 默认设置为今天
		nomakeup_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
		nomakeup_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				nomakeup_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
				if(!nomakeup_selected_startdate.getText().toString().trim().equals("") && 
						nomakeup_selected_enddate.getText().toString() != null && !nomakeup_selected_enddate.getText().toString().trim().equals("")){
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
	 * 高效-考勤
	 */
	@SuppressWarnings("static-access")
	private void showAttendance(View v){
		view.findViewById(R.id.attendance).setVisibility(View.VISIBLE);
		view.findViewById(R.id.telephoneInterview).setVisibility(View.GONE);
		view.findViewById(R.id.makeUpStatistics).setVisibility(View.GONE);
		view.findViewById(R.id.parenMeeting).setVisibility(View.GONE);
		view.findViewById(R.id.secondHandClass).setVisibility(View.GONE);
		
		// Selected tabs get the highlight background with white text. Unselected tabs get
		// "#00000000", which Color.parseColor reads as ARGB with zero alpha, i.e. fully
		// transparent, plus grey text.
		view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00b3f0"));
		((TextView)view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#ffffff"));
		view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.ico4)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.ico5).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.ico5)).setTextColor(Color.parseColor("#818181"));
		initAttendanceStartDatePicker();
		initAttendanceEndDatePicker();	
		
		// 班级属性
		Spinner spinner = ((Spinner)view.findViewById(R.id.sp_class_classproperty1));
		// Each of the seven class-property spinners gets its own new adapter over the shared
		// inherited spinnerProperties list, built again every time the page is shown.
		ArrayAdapter<SpinnerProperty> adapter = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner, spinnerProperties);
		adapter.setDropDownViewResource(R.layout.spinner_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// Stores the chosen id, then loads. The initial selection callback after setAdapter
			// also lands here, which is what gives this page its first load.
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				SpinnerProperty spinnerItem = (SpinnerProperty) arg0.getSelectedItem();
				classpropertyValue1 = spinnerItem.getId();
				getAttendance();
			}
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	
	}
	
	/**
	 * 刷新首页考勤
	 */
	@SuppressWarnings("static-access")
	private void getAttendance(){
		// Hidden here, while the other show paths make it visible, so no hint is offered on the
		// attendance page.
		view.findViewById(R.id.img_hint).setVisibility(View.GONE);	//温馨提示
		webSowType = 1;
		try {
			// Position 0 is the whole-area spinner entry. That branch uses the headmaster endpoint
			// with the user's cityId and the user's own schoolId; any other position uses the
			// submaster endpoint with the selected schoolId. For example, picking the second
			// listed school, at position 2 with id 15, sends schoolId=15.
			if(schoolIdPosition==0){
				String headmaster_education_tab3_1 = 
						TwitterRestClient.headmasterTable + "headmaster_education_tab3_1_tab1?"	//领导端校长市区职责高效-教学=》出勤管理
						+ "token="+activity.dataApp.getToken()	//本地保存的用户登录验证 
						+ "&cityId="+user.getJSONObject("school").getInt("cityId")	//区Id  
						+ "&schoolId="+user.getInt("schoolId")	//schoolId，当前登录的学校id
						+ "&startDate="+attendance_selected_startdate.getText().toString()	//搜索的开始日期
						+ "&endDate="+attendance_selected_enddate.getText().toString()	//搜索的结束日期
						+ "&property=" + classpropertyValue1	//班级属性下标
						;
				wb_loadUrl(attendanceWebView, headmaster_education_tab3_1, "出勤管理");
			}else{
				String submaster_education_tab3_1 = 
						TwitterRestClient.submasterTable + "submaster_education_tab3_1?"	//领导端校长市区职责高效-教学=》出勤管理
						+ "token="+activity.dataApp.getToken()	//本地保存的用户登录验证 
						+ "&schoolId="+schoolId	//schoolId，当前选择的学校id
						+ "&startDate="+attendance_selected_startdate.getText().toString()	//搜索的开始日期
						+ "&endDate="+attendance_selected_enddate.getText().toString()	//搜索的结束日期
						+ "&property=" + classpropertyValue1	//班级属性下标
						;
				wb_loadUrl(attendanceWebView, submaster_education_tab3_1, "出勤管理");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("static-access")
	private void showTelephoneInterview(View v){
		view.findViewById(R.id.attendance).setVisibility(View.GONE);
		view.findViewById(R.id.telephoneInterview).setVisibility(View.VISIBLE);
		view.findViewById(R.id.makeUpStatistics).setVisibility(View.GONE);
		view.findViewById(R.id.parenMeeting).setVisibility(View.GONE);
		view.findViewById(R.id.secondHandClass).setVisibility(View.GONE);
		
		view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
		view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00b3f0"));
		((TextView)view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#ffffff"));
		view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.ico4)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.ico5).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.ico5)).setTextColor(Color.parseColor("#818181"));
		// The month branch of onClick sets dates and pickers and loads. The class-property
		// spinner's initial selection callback set up below loads again with its property.
		onClick(this.view.findViewById(R.id.telephoneinterview_timetype_month));	// 默认选择电访统计--时间维度--月
		
		// 班级属性
		Spinner spinner = ((Spinner)view.findViewById(R.id.sp_class_classproperty2));
		ArrayAdapter<SpinnerProperty> adapter = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner, spinnerProperties);
		adapter.setDropDownViewResource(R.layout.spinner_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				SpinnerProperty spinnerItem = (SpinnerProperty) arg0.getSelectedItem();
				classpropertyValue2 = spinnerItem.getId();
				getTelephoneInterview();
			}
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		
	}
	
	
	/**
	 * 刷新电访统计
	 */
	@SuppressWarnings("static-access")
	private void getTelephoneInterview(){
		// The headmaster branch sends cityId but no schoolId, so the area-wide view is scoped by
		// city alone.
		webSowType = 2;
		try {
			if(schoolIdPosition==0){
				String headmaster_education_tab3_2 = 
						TwitterRestClient.headmasterTable + "headmaster_education_tab3_2_tab1?"	//领导端校长市区职责高效-教学=》电访统计
						+ "token="+activity.dataApp.getToken()	//本地保存的用户登录验证 
						+ "&cityId="+user.getJSONObject("school").getInt("cityId")	//区id
						+ "&startDate="+telephoneinterview_selected_startdate.getText().toString()	//搜索的开始日期 
						+ "&endDate="+telephoneinterview_selected_enddate.getText().toString()	//搜索的结束日期
						+ "&timeType="+telephoneInterviewTimeType	//时间维度  0:月,1:季度,2:年,3:自选范围
						+ "&property=" + classpropertyValue2	//班级属性下标
						;
				wb_loadUrl(telephoneInterviewWebView, headmaster_education_tab3_2, "电访统计");
			}else{
				String submaster_education_tab3_2 = 
						TwitterRestClient.submasterTable + "submaster_education_tab3_2?"	//领导端校长市区职责高效-教学=》电访统计
						+ "token="+activity.dataApp.getToken()	//本地保存的用户登录验证 
						+ "&schoolId="+schoolId	//schoolId，当前选择的学校id
						+ "&startDate="+telephoneinterview_selected_startdate.getText().toString()	//搜索的开始日期 
						+ "&endDate="+telephoneinterview_selected_enddate.getText().toString()	//搜索的结束日期
						+ "&timeType="+telephoneInterviewTimeType	//时间维度  0:月,1:季度,2:年,3:自选范围
						+ "&property=" + classpropertyValue2	//班级属性下标
						;
				wb_loadUrl(telephoneInterviewWebView, submaster_education_tab3_2, "电访统计");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("static-access")
	private void showMakeUpStatistics(View v){
		view.findViewById(R.id.attendance).setVisibility(View.GONE);
		view.findViewById(R.id.telephoneInterview).setVisibility(View.GONE);
		view.findViewById(R.id.makeUpStatistics).setVisibility(View.VISIBLE);
		view.findViewById(R.id.parenMeeting).setVisibility(View.GONE);
		view.findViewById(R.id.secondHandClass).setVisibility(View.GONE);
		
		view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
		view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00b3f0"));
		((TextView)view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#ffffff"));
		view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.ico4)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.ico5).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.ico5)).setTextColor(Color.parseColor("#818181"));
		showTheMakeUpStatistics(view.findViewById(R.id.btn_makeUpStatistics));	//默认补课统计
	}
	
	/**
	 * Marks the selected sub-tab with the tablabel_ drawable and clears the other two backgrounds.
	 * It recreates the make-up pickers, resetting the range to month start through today, and
	 * attaches spinner 3; that spinner's initial callback performs the load.
	 */
	private void showTheMakeUpStatistics(View v){
		((Button)this.view.findViewById(R.id.btn_makeUpStatistics)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
		((Button)this.view.findViewById(R.id.btn_consecutive_absences)).setBackground(null);
		((Button)this.view.findViewById(R.id.btn_consecutive_nomakeup)).setBackground(null);
		view.findViewById(R.id.rl_makeUpStatistics).setVisibility(View.VISIBLE);
		view.findViewById(R.id.rl_consecutive_absences).setVisibility(View.GONE);
		view.findViewById(R.id.rl_consecutive_nomakeup).setVisibility(View.GONE);
		initMakeUpStartDatePicker();
		initMakeUpEndDatePicker();
		
		// 班级属性
		Spinner spinner = ((Spinner)view.findViewById(R.id.sp_class_classproperty3));
		ArrayAdapter<SpinnerProperty> adapter = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner, spinnerProperties);
		adapter.setDropDownViewResource(R.layout.spinner_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				SpinnerProperty spinnerItem = (SpinnerProperty) arg0.getSelectedItem();
				classpropertyValue3 = spinnerItem.getId();
				getMakeUpStatistics();
			}
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
	}
	
	/**
	 * 刷新补课统计
	 */
	@SuppressWarnings("static-access")
	private void getMakeUpStatistics(){
		// Whole-area requests are scoped by cityId and per-school requests by schoolId; both carry
		// the make-up range and classpropertyValue3.
		webSowType = 3;
		try {
			
			if(schoolIdPosition==0){
				String headmaster_education_tab3_3_tab1 = 
						TwitterRestClient.headmasterTable + "headmaster_education_tab3_3_tab1?"	//领导端校长市区职责高效-教学=》点名管理=》补课统计  
						+ "token="+activity.dataApp.getToken()	//本地保存的用户登录验证 
						+ "&cityId="+user.getJSONObject("school").getInt("cityId") 	//区id
						+ "&startDate="+makeup_selected_startdate.getText().toString()	//搜索的开始日期
						+ "&endDate="+makeup_selected_enddate.getText().toString()	//搜索的结束日期
						+ "&property=" + classpropertyValue3	//班级属性下标
						;
				wb_loadUrl(makeUpStatisticsWebView, headmaster_education_tab3_3_tab1, "补课统计");
			}else{
				String submaster_education_tab3_3_tab1 = 
						TwitterRestClient.submasterTable + "submaster_education_tab3_3_tab1?"	//领导端校长市区职责高效-教学=》点名管理=》补课统计  
						+ "token="+activity.dataApp.getToken()	//本地保存的用户登录验证 
						+ "&schoolId="+schoolId 	//学校id
						+ "&startDate="+makeup_selected_startdate.getText().toString()	//搜索的开始日期
						+ "&endDate="+makeup_selected_enddate.getText().toString()	//搜索的结束日期
						+ "&property=" + classpropertyValue3	//班级属性下标
						;
				wb_loadUrl(makeUpStatisticsWebView, submaster_education_tab3_3_tab1, "补课统计");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("static-access")
	private void showTheConsecutiveAbsences(View v){
		((Button)this.view.findViewById(R.id.btn_makeUpStatistics)).setBackground(null);
		((Button)this.view.findViewById(R.id.btn_consecutive_absences)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
		((Button)this.view.findViewById(R.id.btn_consecutive_nomakeup)).setBackground(null);
		view.findViewById(R.id.rl_makeUpStatistics).setVisibility(View.GONE);
		view.findViewById(R.id.rl_consecutive_absences).setVisibility(View.VISIBLE);
		view.findViewById(R.id.rl_consecutive_nomakeup).setVisibility(View.GONE);
		initAbsencesStartDatePicker();
		initAbsencesEndDatePicker();
		
		// 班级属性
		Spinner spinner = ((Spinner)view.findViewById(R.id.sp_class_classproperty4));
		ArrayAdapter<SpinnerProperty> adapter = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner, spinnerProperties);
		adapter.setDropDownViewResource(R.layout.spinner_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				SpinnerProperty spinnerItem = (SpinnerProperty) arg0.getSelectedItem();
				classpropertyValue4 = spinnerItem.getId();
				getConsecutiveAbsences();
			}
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
	}
	
	/**
	 * 刷新连续缺勤
	 */
	private void getConsecutiveAbsences(){
		// Like the other loaders, the branch depends on schoolIdPosition and the query is rebuilt
		// from the current date texts on each call.
		webSowType = 4;
		try {
			
			if(schoolIdPosition==0){
				String headmaster_education_tab3_3_tab2 = 
						TwitterRestClient.headmasterTable + "headmaster_education_tab3_3_tab2?"	//领导端校长市区职责高效-教学=》点名管理=》连续缺勤  
						+ "token="+activity.dataApp.getToken()	//本地保存的用户登录验证 
						+ "&cityId="+user.getJSONObject("school").getInt("cityId") 	//区id
						+ "&startDate="+absences_selected_startdate.getText().toString()	//搜索的开始日期
						+ "&endDate="+absences_selected_enddate.getText().toString()	//搜索的结束日期
						+ "&property=" + classpropertyValue4	//班级属性下标
						;
				wb_loadUrl(consecutiveAbsencesWebView, headmaster_education_tab3_3_tab2, "连续缺勤");
			}else{
				String submaster_education_tab3_3_tab2 = 
						TwitterRestClient.submasterTable + "submaster_education_tab3_3_tab2?"	//领导端校长市区职责高效-教学=》点名管理=》连续缺勤  
						+ "token="+activity.dataApp.getToken()	//本地保存的用户登录验证 
						+ "&schoolId="+schoolId 	//学校id
						+ "&startDate="+absences_selected_startdate.getText().toString()	//搜索的开始日期
						+ "&endDate="+absences_selected_enddate.getText().toString()	//搜索的结束日期
						+ "&property=" + classpropertyValue4	//班级属性下标
						;
				wb_loadUrl(consecutiveAbsencesWebView, submaster_education_tab3_3_tab2, "连续缺勤");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("static-access")
	private void showTheConsecutiveNomakeup(View v){
		((Button)this.view.findViewById(R.id.btn_makeUpStatistics)).setBackground(null);
		((Button)this.view.findViewById(R.id.btn_consecutive_absences)).setBackground(null);
		((Button)this.view.findViewById(R.id.btn_consecutive_nomakeup)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
		view.findViewById(R.id.rl_makeUpStatistics).setVisibility(View.GONE);
		view.findViewById(R.id.rl_consecutive_absences).setVisibility(View.GONE);
		view.findViewById(R.id.rl_consecutive_nomakeup).setVisibility(View.VISIBLE);
		initNomakeupStartDatePicker();
		initNomakeupEndDatePicker();
		
		// 班级属性
		Spinner spinner = ((Spinner)view.findViewById(R.id.sp_class_classproperty5));
		ArrayAdapter<SpinnerProperty> adapter = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner, spinnerProperties);
		adapter.setDropDownViewResource(R.layout.spinner_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				SpinnerProperty spinnerItem = (SpinnerProperty) arg0.getSelectedItem();
				classpropertyValue5 = spinnerItem.getId();
				getConsecutiveNomakeup();
			}
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		
		
	}
	
	/**
	 * 刷新连续未补课
	 */
	private void getConsecutiveNomakeup(){
		// Reads the no-makeup range texts; if a date were picked while another page was active,
		// this call still uses those texts as they stand.
		webSowType = 5;
		try {
			if(schoolIdPosition==0){
				String headmaster_education_tab3_3_tab3 = 
						TwitterRestClient.headmasterTable + "headmaster_education_tab3_3_tab3?"	//领导端校长市区职责高效-教学=》点名管理=》连续未补课
						+ "token="+activity.dataApp.getToken()	//本地保存的用户登录验证 
						+ "&cityId="+user.getJSONObject("school").getInt("cityId")	//区id
						+ "&startDate="+nomakeup_selected_startdate.getText().toString()	//搜索的开始日期
						+ "&endDate="+nomakeup_selected_enddate.getText().toString()	//搜索的结束日期
						+ "&property=" + classpropertyValue5	//班级属性下标
						;
				wb_loadUrl(consecutiveNomakeupWebView, headmaster_education_tab3_3_tab3, "连续未补课");
			}else{
				String submaster_education_tab3_3_tab3 = 
						TwitterRestClient.submasterTable + "submaster_education_tab3_3_tab3?"	//领导端校长市区职责高效-教学=》点名管理=》连续未补课
						+ "token="+activity.dataApp.getToken()	//本地保存的用户登录验证 
						+ "&schoolId="+schoolId	//学校id
						+ "&startDate="+nomakeup_selected_startdate.getText().toString()	//搜索的开始日期
						+ "&endDate="+nomakeup_selected_enddate.getText().toString()	//搜索的结束日期
						+ "&property=" + classpropertyValue5	//班级属性下标
						;
				
				wb_loadUrl(consecutiveNomakeupWebView, submaster_education_tab3_3_tab3, "连续未补课");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("static-access")
	private void showParenMeeting(View v){
		view.findViewById(R.id.attendance).setVisibility(View.GONE);
		view.findViewById(R.id.telephoneInterview).setVisibility(View.GONE);
		view.findViewById(R.id.makeUpStatistics).setVisibility(View.GONE);
		view.findViewById(R.id.parenMeeting).setVisibility(View.VISIBLE);
		view.findViewById(R.id.secondHandClass).setVisibility(View.GONE);
		
		view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
		view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00b3f0"));
		((TextView)view.findViewById(R.id.ico4)).setTextColor(Color.parseColor("#ffffff"));
		view.findViewById(R.id.ico5).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.ico5)).setTextColor(Color.parseColor("#818181"));
		
		// The statistics sub-tab is prepared first, so its spinner exists; the month click below
		// then creates the date pickers and loads. The spinner's own initial callback later loads
		// once more with its property id.
		showTheParentmeetingStatistics(view.findViewById(R.id.btn_parentmeeting_statistics));	//家长会统计
        this.onClick(view.findViewById(R.id.conditionsinterview_timetype_month));	//立即设置家长会统计-时间维度为月份
    
	}
	
	/**
	 * Builds no date pickers; those are created only by the conditionsinterview time-type branches
	 * in onClick. Switching back from the manage sub-tab therefore keeps whatever dates were last
	 * chosen. Spinner sp_class_classproperty9 feeds classpropertyValue6.
	 */
	private void showTheParentmeetingStatistics(View v){
		((Button)this.view.findViewById(R.id.btn_parentmeeting_statistics)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
		((Button)this.view.findViewById(R.id.btn_parentmeeting_manage)).setBackground(null);
		view.findViewById(R.id.rl_parentmeetingStatistics).setVisibility(View.VISIBLE);
		view.findViewById(R.id.rl_parentmeetingManage).setVisibility(View.GONE);
		// 班级属性
		Spinner spinner = ((Spinner)view.findViewById(R.id.sp_class_classproperty9));
		ArrayAdapter<SpinnerProperty> adapter = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner, spinnerProperties);
		adapter.setDropDownViewResource(R.layout.spinner_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				SpinnerProperty spinnerItem = (SpinnerProperty) arg0.getSelectedItem();
				classpropertyValue6 = spinnerItem.getId();
				getParentmeetingStatistics();
			}
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
	
	/**
	 * 初始化家长会统计开始时间和控件
	 */
	private void initConditionsinterviewStartDatePicker(long mStartDate,long mEndDate){
		long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);  
		long endTimestamp =  DateFormatUtils.str2Long("3019-12-31", false);
		// 默认设置为传入的开始日期
		conditionsinterview_selected_startdate.setText(DateFormatUtils.long2Str(mStartDate, false));
		conditionsinterview_selected_startDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				conditionsinterview_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
				String [] s = DateFormatUtils.long2Str(timestamp, false).split("-");
				String [] s1 = conditionsinterview_selected_enddate.getText().toString().split("-");
				// Same index-1 comparison as the telephone picker: if the new start's field is
				// "02" and the end's is "04", the end becomes getSupportEndDayofMonth for the
				// start's year and month "02".
				if(!s[1].equals(s1[1])){//表示选择了不同月
					conditionsinterview_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getSupportEndDayofMonth(Integer.parseInt(s[0]), Integer.parseInt(s[1])).getTime(), false));
				}
				ConditionsEnableTimeType();	//取消时间维度选中状态
				if(conditionsinterview_selected_startdate.getText().toString() != null && !conditionsinterview_selected_startdate.getText().toString().trim().equals("") && 
						conditionsinterview_selected_enddate.getText().toString() != null && !conditionsinterview_selected_enddate.getText().toString().trim().equals("")){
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
	 * Mirror of the start picker: a differing month pulls the start to the first day of the chosen
	 * end's month before reloading.
	 */
	private void initConditionsinterviewEndDatePicker(long mStartDate,long mEndDate){
		long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);  
		long endTimestamp =  DateFormatUtils.str2Long("3019-12-31", false);
		// 默认设置为传入的结束日期
		conditionsinterview_selected_enddate.setText(DateFormatUtils.long2Str(mEndDate, false));
		conditionsinterview_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				conditionsinterview_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
				ConditionsEnableTimeType();//取消时间维度选中状态
				String [] s = DateFormatUtils.long2Str(timestamp, false).split("-");
				String [] s1 = conditionsinterview_selected_startdate.getText().toString().split("-");
				if(!s[1].equals(s1[1])){//表示选择了不同月
					conditionsinterview_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getSupportBeginDayofMonth(Integer.parseInt(s[0]), Integer.parseInt(s[1])).getTime(), false));
				}
				
				if(!conditionsinterview_selected_startdate.getText().toString().trim().equals("") && 
						conditionsinterview_selected_enddate.getText().toString() != null && !conditionsinterview_selected_enddate.getText().toString().trim().equals("")){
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
	 * Marks the range as custom by storing -1, which getParentmeetingStatistics sends as timeType,
	 * and removes the selected styling from all three time-type buttons.
	 */
	private void ConditionsEnableTimeType(){
		conditionsInterviewTimeType = -1;
		((TextView)view.findViewById(R.id.conditionsinterview_timetype_year)).setTextColor(Color.BLACK);
		((TextView)view.findViewById(R.id.conditionsinterview_timetype_month)).setTextColor(Color.BLACK);
		((TextView)view.findViewById(R.id.conditionsinterview_timetype_quarter)).setTextColor(Color.BLACK);
		view.findViewById(R.id.conditionsinterview_timetype_year).setBackground(null);
		view.findViewById(R.id.conditionsinterview_timetype_month).setBackground(null);
		view.findViewById(R.id.conditionsinterview_timetype_quarter).setBackground(null);
	}
	
	/**
	 * 刷新家长会统计
	 */
	private void getParentmeetingStatistics(){
		// The headmaster branch sends both the user's schoolId and cityId; the submaster branch
		// sends only the selected schoolId. Both carry the date range and
		// conditionsInterviewTimeType.
		webSowType = 6;
		try {
			if(schoolIdPosition==0){
				String  headmaster_education_tab4= 
						TwitterRestClient.headmasterTable + "headmaster_education_tab4?"			//领导端校长市区职责=》高效 =》家长会统计和班级详情
						+ "token="+activity.dataApp.getToken()										//本地保存的用户登录验证 
						+ "&schoolId="+((MainActivity)activity).user.getInt("schoolId")				//学校Id,当前用户的学校id
						+ "&cityId="+user.getJSONObject("school").getInt("cityId")					//区Id
						+ "&startDate="+conditionsinterview_selected_startdate.getText().toString() 	//开始日期
						+ "&endDate="+conditionsinterview_selected_enddate.getText().toString()				//结束日期
						+ "&timeType="+conditionsInterviewTimeType										//时间维度 0:月,1:季度,2:年,-1:自选范围
						+ "&property=" + classpropertyValue6	//班级属性下标
						;
				wb_loadUrl(parentmeetingStatisticsWebView, headmaster_education_tab4, "家长会统计");
			}else{
				String  submaster_education_tab4= 
						TwitterRestClient.submasterTable + "submaster_education_tab4_1?"			//领导端校长市区职责=》高效 =》家长会统计和班级详情
						+ "token="+activity.dataApp.getToken()										//本地保存的用户登录验证 
						+ "&schoolId="+schoolId				//学校Id,当前选择的学校id
						+ "&startDate="+conditionsinterview_selected_startdate.getText().toString() 	//开始日期
						+ "&endDate="+conditionsinterview_selected_enddate.getText().toString()				//结束日期
						+ "&timeType="+conditionsInterviewTimeType										//时间维度 0:月,1:季度,2:年,-1:自选范围
						+ "&property=" + classpropertyValue6	//班级属性下标
						;
				wb_loadUrl(parentmeetingStatisticsWebView, submaster_education_tab4, "家长会统计");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("static-access")
	private void showTheParentmeetingManage(View v){
		((Button)this.view.findViewById(R.id.btn_parentmeeting_statistics)).setBackground(null);
		((Button)this.view.findViewById(R.id.btn_parentmeeting_manage)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
		view.findViewById(R.id.rl_parentmeetingStatistics).setVisibility(View.GONE);
		view.findViewById(R.id.rl_parentmeetingManage).setVisibility(View.VISIBLE);
		// 班级属性
		Spinner spinner = ((Spinner)view.findViewById(R.id.sp_class_classproperty7));
		ArrayAdapter<SpinnerProperty> adapter = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner, spinnerProperties);
		adapter.setDropDownViewResource(R.layout.spinner_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				SpinnerProperty spinnerItem = (SpinnerProperty) arg0.getSelectedItem();
				classpropertyValue7 = spinnerItem.getId();
				getParentmeetingManage();
			}
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
	}
	
	
	
	
	/**
	 * 刷新家长会管理
	 */
	private void getParentmeetingManage(){
		// Uses the same endpoints as getParentmeetingStatistics but sends a fixed timeType=3, no
		// dates and classpropertyValue7, so the date pickers do not affect this page.
		webSowType = 7;
		try {
			if(schoolIdPosition==0){
				String  headmaster_education_tab4= 
						TwitterRestClient.headmasterTable + "headmaster_education_tab4?"			//领导端校长市区职责=》高效 =》家长会统计和班级详情
						+ "token="+activity.dataApp.getToken()	//本地保存的用户登录验证 
						+ "&schoolId="+((MainActivity)activity).user.getInt("schoolId")		//学校Id,当前用户的学校id
						+ "&cityId="+user.getJSONObject("school").getInt("cityId")			//区Id
						+ "&timeType=3"					//时间维度
						+ "&property=" + classpropertyValue7		//班级属性下标
						;
				wb_loadUrl(parentmeetingManageWebView, headmaster_education_tab4, "家长会管理");
			}else{
				String  submaster_education_tab4= 
						TwitterRestClient.submasterTable + "submaster_education_tab4_1?"			//领导端校长市区职责=》高效 =》家长会统计和班级详情
						+ "token="+activity.dataApp.getToken()	//本地保存的用户登录验证 
						+ "&schoolId="+schoolId		//学校Id,当前选择的学校id
						+ "&timeType=3"					//时间维度
						+ "&property=" + classpropertyValue7		//班级属性下标
						;
				wb_loadUrl(parentmeetingManageWebView, submaster_education_tab4, "家长会管理");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	@SuppressWarnings("static-access")
	private void showSecondHandCalss (View v){
		view.findViewById(R.id.attendance).setVisibility(View.GONE);
		view.findViewById(R.id.telephoneInterview).setVisibility(View.GONE);
		view.findViewById(R.id.makeUpStatistics).setVisibility(View.GONE);
		view.findViewById(R.id.parenMeeting).setVisibility(View.GONE);
		view.findViewById(R.id.secondHandClass).setVisibility(View.VISIBLE);
		
		view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
		view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.ico4)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.ico5).setBackgroundColor(Color.parseColor("#00b3f0"));
		((TextView)view.findViewById(R.id.ico5)).setTextColor(Color.parseColor("#ffffff"));
	
		onClick(view.findViewById(R.id.secondhandclass_timetype_month));	//默认二手班—时间维度—月
	}
	
	
	
	private void getSecondHandClass(){
		// The query carries the second-hand range and secondHandClassTimeType, with no property
		// parameter. sharePaging is fixed at 1. The per-school endpoint name differs from the
		// area-wide one in more than its prefix.
		webSowType = 8;
		try {
			if(schoolIdPosition==0){
				String headmaster_education_tab3_5_tab1 = 
						TwitterRestClient.headmasterTable + "headmaster_education_tab3_5_tab1?"	//领导端校长市区职责高效-教学=》二手班
						+ "token="+activity.dataApp.getToken()	//本地保存的用户登录验证 
						+ "&cityId="+user.getJSONObject("school").getInt("cityId")	//区id
						+ "&startDate="+secondhandclass_selected_startdate.getText().toString()	//搜索的开始日期 
						+ "&endDate="+secondhandclass_selected_enddate.getText().toString()	//搜索的结束日期
						+ "&timeType="+secondHandClassTimeType	//时间维度  0:月,1:季度,2:年,3:自定义时间段
						+ "&sharePaging="+1
						;
				wb_loadUrl(secondHandClassWebView, headmaster_education_tab3_5_tab1, "二手班");
			}else{
				String submaster_education_tab3_5_tab1 = 
						TwitterRestClient.submasterTable + "submaster_education_tab3_5?"	//领导端校长市区职责高效-教学=》二手班
						+ "token="+activity.dataApp.getToken()	//本地保存的用户登录验证 
						+ "&schoolId="+schoolId	//schoolId，当前选择的学校id
						+ "&startDate="+secondhandclass_selected_startdate.getText().toString()	//搜索的开始日期 
						+ "&endDate="+secondhandclass_selected_enddate.getText().toString()	//搜索的结束日期
						+ "&timeType="+secondHandClassTimeType	//时间维度  0:月,1:季度,2:年,3:自定义时间段
						+ "&sharePaging="+1
						;
				wb_loadUrl(secondHandClassWebView, submaster_education_tab3_5_tab1, "二手班");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Marks the telephone range as custom with 3 and unstyles the three time-type buttons. Both
	 * telephone pickers call it before reloading.
	 */
	private void enableTimeType(){
		telephoneInterviewTimeType = 3; // 3:自选范围
		((TextView)view.findViewById(R.id.telephoneinterview_timetype_year)).setTextColor(Color.BLACK);
		((TextView)view.findViewById(R.id.telephoneinterview_timetype_month)).setTextColor(Color.BLACK);
		((TextView)view.findViewById(R.id.telephoneinterview_timetype_quarter)).setTextColor(Color.BLACK);
		view.findViewById(R.id.telephoneinterview_timetype_year).setBackground(null);
		view.findViewById(R.id.telephoneinterview_timetype_month).setBackground(null);
		view.findViewById(R.id.telephoneinterview_timetype_quarter).setBackground(null);
	}
	
	@SuppressWarnings("static-access")
	@Override
	public void onClick(View v) {
		// Some branches are also called from code, as in showTelephoneInterview and
		// showSecondHandCalss, with the real button views found by id. That is why the time-type
		// branches can safely cast v to TextView.
		switch (v.getId()) {
		case R.id.btn_monthly:
			showMonthly();
			break;
		case R.id.attendance_selected_startdate:
			// The empty-text guard doubles as a null check on the picker, since the text is
			// written in the same method that creates the picker.
			if(!TextUtils.isEmpty(attendance_selected_startdate.getText().toString()))
				attendance_selected_startDateDatePicker.show(attendance_selected_startdate.getText().toString());
			break;
		case R.id.attendance_selected_enddate:
			if(!TextUtils.isEmpty(attendance_selected_enddate.getText().toString()))
			attendance_selected_endDateDatePicker.show(attendance_selected_enddate.getText().toString());
			break;
			
		case R.id.telephoneinterview_selected_startdate:
			if(!TextUtils.isEmpty(telephoneinterview_selected_startdate.getText().toString()))
				telephoneinterview_selected_startDateDatePicker.show(telephoneinterview_selected_startdate.getText().toString());
			break;
		case R.id.telephoneinterview_selected_enddate:
			if(!TextUtils.isEmpty(telephoneinterview_selected_enddate.getText().toString()))
				telephoneinterview_selected_endDateDatePicker.show(telephoneinterview_selected_enddate.getText().toString());
			break;
		case R.id.secondhandclass_selected_startdate:
			if(!TextUtils.isEmpty(secondhandclass_selected_startdate.getText().toString()))
				secondhandclass_selected_startDateDatePicker.show(secondhandclass_selected_startdate.getText().toString());
			break;
		case R.id.secondhandclass_selected_enddate:
			if(!TextUtils.isEmpty(secondhandclass_selected_enddate.getText().toString()))
				secondhandclass_selected_endDateDatePicker.show(secondhandclass_selected_enddate.getText().toString());
			break;
			
			
		case R.id.share:
			// Shares whatever page webSowType names. Before the first load it is 0 and
			// shareImageForType matches no branch.
			shareImageForType(this.webSowType);	//分享功能，可分享本页面。1:考勤, 2:电访, 3:补课, 4:连续缺勤, 5:连续未补课, 6:家长会统计, 7:家长会管理, 8:二手班, 9:点名管理, 10:点名问题统计
			break;
		case R.id.shareExcel:
			shareExcelForType(this.webSowType);	//分享功能，可分享本页面的Excel。1:考勤, 2:电访, 3:补课, 4:连续缺勤, 5:连续未补课, 6:家长会统计, 7:家长会管理, 8:二手班, 9:点名管理, 10:点名问题统计
			break;
		case R.id.img_hint:
			/**
			 * 考勤 
			 *温馨提示
			 *应勤人次,缺勤人次,出勤率,试听人次,插补
			 *注释介绍
			 */
			if(webSowType == 1){
				onBubbleOnClick(activity,v, "[应勤人次]：搜索时间范围内学员应出勤人数\n" +
						"[缺勤人次]：搜索时间范围内学员未出勤人次" +
						"\n[出勤率]：（出勤人次/应勤人次）*100%" +
						"\n[试听]：添加试听的人数" +
						"\n[插补]：进行插补的人数" +
						"\n根据[出勤率]从低到高排序");
			}else if(webSowType == 2){
				/**
				 * 电访
				 * 温馨提示
				 * 应访人次,已访人次,未接人次,未拨人次,电访率
				 * 注释介绍
				 */
				onBubbleOnClick(activity,v, "数据权限：本地区\n"+
						"[应访人次]：班级里启用状态的学员人数*班级每月电访次数（班级每月电访次数在PC端设置）\n"+
						"[已访人次]：学生端回复电访消息点击[已接通]按钮的学员人数\n"+
						"[未接人次]：学生端未回复电访消息的学员人数\n"+
						"[未拨人次]：应访人次-已访人次-未接人次\n"+
						"[电访率]：（已访人次/应访人次）*100%\n"+
						"根据[电访率]从低到高排序");
			}else if(webSowType == 3){
				/**
				 * 补课统计
				 * 温馨提示
				 * 已补人次,未补人次,逾期人次,补课率,逾期未补率
				 */
				onBubbleOnClick(activity,v, "[数据权限：本地区\n"+
						"[已补人次]：时间段内缺勤且补课人次\n"+
						"[未补人次]：时间段内缺勤且未补课人次\n"+
						"[逾期人次]：当前选择的时间段前2周内缺勤，并且到选择的时间段内都未补课的人次\n" +
						"[补课率]：当前选择的时间段内，已补课人次/应补课人次=补课率\n" +
						"[逾期未补率]：当前选择的时间段前2周内缺勤，并且到选择的时间段内都未补课的人次/当前选择的时间段前2周内缺勤人次\n"+
						"根据[补课率]从低到高排序");
			}else if(webSowType == 4){
				/**
				 * 班级详情,连续缺勤
				 * 温馨提示
				 * 缺勤人次,缺勤N次
				 * 注释介绍
				 */
				onBubbleOnClick(activity,v, "数据权限：本地区\n"+
						"[缺勤人次]：当前选择的时间段内，连续缺勤1-5次的学员人数总和\n"+
						"[缺勤N次]：缺勤人数*N\n"+
						"根据[缺勤人次]从高到低排序");
			}else if(webSowType == 5){
				/**
				 * 班级详情,连续未补课
				 * 温馨提示
				 * 未补人次,未补课N次
				 * 注释介绍
				 */
				onBubbleOnClick(activity,v, "数据权限：本地区\n"+
						"[未补人次]：当前选择的时间段内，连续未补课1-5次的学员人数总和\n"+
						"[未补课N次]：未补人数*N\n"+
						"根据[未补人次]从高到低排序");
			}else if(webSowType == 6){
				/**
				 * 家长会统计
				 * 温馨提示
				 * 应开,实开,未开,按时完成率,家长出勤率
				 * 注释介绍
				 */
				onBubbleOnClick(activity,v, "数据权限：本地区；数据来源：PC端设置\n"+
						"[应开]：根据所选日期统计各启用班级的应开还没开的家长会数据\n"+
						"[实开]：应开班级的家长实到人数占应开班级的全部人数的60%，即出勤率达到60%则为实开。\n"+
						"[未开]：未到家长会开始时间的数据\n"+
						"[出勤未达]：应开班级的家长实到人数/应开班级的全部人数*100%不足60%，即出勤率未达60%则为出勤未达。\n"+
						"[逾期]：家长会已结束出勤率为0的数据\n"+
						"[特殊原因]：分校长角色从[逾期班级详情]页中添加了‘特殊说明’的数据\n"+
						"[按时完成率]：(实开/应开)*100%\n"+
						"[家长出勤率]：(学生出勤的人数/应出勤人数)*100%\n"+
						"按照[按时完成率]由低到高排序");
			}else if(webSowType == 7){
				/**
				 * 家长会管理
				 * 温馨提示
				 * 应开,实开,未开,按时完成率,家长出勤率
				 * 注释介绍
				 */
				onBubbleOnClick(activity,v, "数据权限：本地区；数据来源：PC端设置\n"+
						"[应开]:启用班级全部的应开还没开的家长会数据\n"+
						"[实开]:应开班级的家长实到人数占应开班级的全部人数的60%，即出勤率达到60%则为实开。\n"+
						"[未开]:未到家长会开始时间的数据\n"+
						"[出勤未达]:应开班级的家长实到人数/应开班级的全部人数*100%不足60%，即出勤率未达60%则为出勤未达。\n"+
						"[逾期]:家长会已结束出勤率为0的数据\n"+
						"[特殊原因]:分校长角色从[逾期班级详情]页中添加了‘特殊说明’的数据\n" +
						"[按时完成率]:(实开/应开)*100%\n"+
						"[家长出勤率]:(学生出勤的人数/应出勤人数)*100%\n" +
						"按照[按时完成率]由低到高排序");
			}else if(webSowType == 8){
				/**
				 * 二手班
				 * 温馨提示
				 * 应勤、缺勤、出勤率
				 * 应补、未补、补课率
				 * 日常应访、日常未访、日常电访率
				 */
				onBubbleOnClick(activity,v,"数据权限：本地区\n班级属性为二手班的班级，单独计算出应勤，缺勤，出勤率；应补，未补，补课率；日常应访，日常未访，日常电访率。");
			}else if(webSowType == 9){
				/**
				 * 点名管理
				 * 应点班级、已点班级、未点班级、点名率
				 */
				onBubbleOnClick(activity,v, "数据权限：本地区\n[应点班级]：搜索时间段内需要上课的班级\n[已点班级]：搜索的时间段内分校会服在[班级点名]中已经点完名的班级\n[未点班级]：应点班级-已点班级\n[点名率]：（已点班级/应点班级）*100%");
			}else if(webSowType == 10){
				/**
				 * 点名问题统计
				 * 少勤：点名人次<实勤人次+试听+插补、多勤：点名人次>实勤人次+试听+插补
				 * 会服比率：会服点名人次/（应勤人次+试听+插补）
				 * 出勤率：实勤人次/应勤人次
				 * 总出勤率：实勤人次+试听+插补+提前插补/应勤人次-线上+试听+插补
				 */
				onBubbleOnClick(activity,v, "数据权限：本地区\n[少勤]：点名人次<实勤人次+试听+插补" +
						"\n[多勤]：点名人次>实勤人次+试听+插补" +
						"\n[会服比率]：会服点名人次/（应勤人次+试听+插补）" +
						"\n[出勤率]：实勤人次/应勤人次" +
						"\n[总出勤率]：实勤人次+试听+插补+提前插补/应勤人次-线上+试听+插补");
			}
			
			
			break;
		// The five main tabs each call their show method; the View argument goes unused in all of
		// them.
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
			
		case R.id.makeup_selected_startdate:
			if(!TextUtils.isEmpty(makeup_selected_startdate.getText().toString()))
				makeUp_selected_startDateDatePicker.show(makeup_selected_startdate.getText().toString());
			break;
		case R.id.makeup_selected_enddate:
			if(!TextUtils.isEmpty(makeup_selected_enddate.getText().toString()))
				makeUp_selected_endDateDatePicker.show(makeup_selected_enddate.getText().toString());
			break;
			
		case R.id.absences_selected_startdate:	//缺勤
			if(!TextUtils.isEmpty(absences_selected_startdate.getText().toString()))
				absences_selected_startDateDatePicker.show(absences_selected_startdate.getText().toString());
			break;
		case R.id.absences_selected_enddate:	
			if(!TextUtils.isEmpty(absences_selected_enddate.getText().toString()))
				absences_selected_endDateDatePicker.show(absences_selected_enddate.getText().toString());
			break;
			
		case R.id.nomakeup_selected_startdate:	//连续未补课
			if(!TextUtils.isEmpty(nomakeup_selected_startdate.getText().toString()))
				nomakeup_selected_startDateDatePicker.show(nomakeup_selected_startdate.getText().toString());
			break;
		case R.id.nomakeup_selected_enddate:	
			if(!TextUtils.isEmpty(nomakeup_selected_enddate.getText().toString()))
				nomakeup_selected_endDateDatePicker.show(nomakeup_selected_enddate.getText().toString());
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
		case R.id.btn_parentmeeting_statistics:	
			showTheParentmeetingStatistics(v);
			break;
		case R.id.btn_parentmeeting_manage:	
			showTheParentmeetingManage(v);
			break;
			
		case R.id.telephoneinterview_timetype_month: // 电访统计时间维度---月
			// Styles the tapped button as selected and clears the other two, then stores timeType
			// 0, recreates both pickers around the current month, and loads. The picker callbacks
			// reverse this styling through enableTimeType.
			v.setBackgroundResource(R.drawable.bg_little_raduis_button);
			((TextView) v).setTextColor(Color.WHITE);
			((TextView) view.findViewById(R.id.telephoneinterview_timetype_quarter)).setTextColor(Color.BLACK);
			((TextView) view.findViewById(R.id.telephoneinterview_timetype_year)).setTextColor(Color.BLACK);
			view.findViewById(R.id.telephoneinterview_timetype_quarter).setBackground(null);
			view.findViewById(R.id.telephoneinterview_timetype_year).setBackground(null);
			telephoneInterviewTimeType = 0;
			//默认设置为当前时间所在月第一天
			long mtonth_mStartDate = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false), false);
			long mtonth_mEndDate = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false), false);
			initTelephoneinterviewStartDatePicker(mtonth_mStartDate, mtonth_mEndDate);
			initTelephoneinterviewEndDatePicker(mtonth_mStartDate, mtonth_mEndDate);
			getTelephoneInterview();
			break;
		case R.id.telephoneinterview_timetype_quarter:	// 电访统计时间维度---季度
			telephoneInterviewTimeType = 1;
			
			v.setBackgroundResource(R.drawable.bg_little_raduis_button);
			((TextView) v).setTextColor(Color.WHITE);
			((TextView) view.findViewById(R.id.telephoneinterview_timetype_month)).setTextColor(Color.BLACK);
			((TextView) view.findViewById(R.id.telephoneinterview_timetype_year)).setTextColor(Color.BLACK);
			view.findViewById(R.id.telephoneinterview_timetype_month).setBackground(null);
			view.findViewById(R.id.telephoneinterview_timetype_year).setBackground(null);
			//默认设置为当前时间所在季度第一天
			String[] s = DateFormatUtils.getCurrQuarter(DateFormatUtils.getQuarter());
			long quarter_mStartDate = DateFormatUtils.str2Long(s[0], false);
			long quarter_mEndDate = DateFormatUtils.str2Long(s[1], false);
			initTelephoneinterviewStartDatePicker(quarter_mStartDate, quarter_mEndDate);
			initTelephoneinterviewEndDatePicker(quarter_mStartDate, quarter_mEndDate);
			getTelephoneInterview();
			
			break;
			
		case R.id.telephoneinterview_timetype_year:	// 电访统计时间维度---年 
			telephoneInterviewTimeType = 2;
			
			v.setBackgroundResource(R.drawable.bg_little_raduis_button);
			((TextView) v).setTextColor(Color.WHITE);
			((TextView) view.findViewById(R.id.telephoneinterview_timetype_month)).setTextColor(Color.BLACK);
			((TextView) view.findViewById(R.id.telephoneinterview_timetype_quarter)).setTextColor(Color.BLACK);
			view.findViewById(R.id.telephoneinterview_timetype_month).setBackground(null);
			view.findViewById(R.id.telephoneinterview_timetype_quarter).setBackground(null);
			//默认设置为当前时间所在年第一天
			long year_mStartDate = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getCurrYearFirst().getTime(), false), false);
			long year_mEndDate = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getCurrYearLast().getTime(), false), false);
			initTelephoneinterviewStartDatePicker(year_mStartDate, year_mEndDate);
			initTelephoneinterviewEndDatePicker(year_mStartDate, year_mEndDate);
			getTelephoneInterview();
			
			break;
			
		case R.id.secondhandclass_timetype_month: // 二手班统计时间维度---月
			// Same sequence as the telephone month branch, but for the second-hand page;
			// secondHandClassTimeType is stored before the pickers are rebuilt and the load runs.
			secondHandClassTimeType = 0;
			v.setBackgroundResource(R.drawable.bg_little_raduis_button);
			((TextView) v).setTextColor(Color.WHITE);
			((TextView) view.findViewById(R.id.secondhandclass_timetype_quarter)).setTextColor(Color.BLACK);
			((TextView) view.findViewById(R.id.secondhandclass_timetype_year)).setTextColor(Color.BLACK);
			view.findViewById(R.id.secondhandclass_timetype_quarter).setBackground(null);
			view.findViewById(R.id.secondhandclass_timetype_year).setBackground(null);
			//默认设置为当前时间所在月第一天
			long secondHandClass_month_mStartDate = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false), false);
			long secondHandClass_month_mEndDate = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false), false);
			initSecondHandClassStartDatePicker(secondHandClass_month_mStartDate, secondHandClass_month_mEndDate);
			initSecondHandClassEndDatePicker(secondHandClass_month_mStartDate, secondHandClass_month_mEndDate);
			getSecondHandClass();
			break;
		case R.id.secondhandclass_timetype_quarter:	// 二手班统计时间维度---季度
			secondHandClassTimeType = 1;
			
			v.setBackgroundResource(R.drawable.bg_little_raduis_button);
			((TextView) v).setTextColor(Color.WHITE);
			((TextView) view.findViewById(R.id.secondhandclass_timetype_month)).setTextColor(Color.BLACK);
			((TextView) view.findViewById(R.id.secondhandclass_timetype_year)).setTextColor(Color.BLACK);
			view.findViewById(R.id.secondhandclass_timetype_month).setBackground(null);
			view.findViewById(R.id.secondhandclass_timetype_year).setBackground(null);
			//默认设置为当前时间所在季度第一天
			String[] s1 = DateFormatUtils.getCurrQuarter(DateFormatUtils.getQuarter());
			long SecondHandClass_quarter_mStartDate = DateFormatUtils.str2Long(s1[0], false);
			long SecondHandClass_quarter_mEndDate = DateFormatUtils.str2Long(s1[1], false);
			initSecondHandClassStartDatePicker(SecondHandClass_quarter_mStartDate, SecondHandClass_quarter_mEndDate);
			initSecondHandClassEndDatePicker(SecondHandClass_quarter_mStartDate, SecondHandClass_quarter_mEndDate);
			getSecondHandClass();
			break;
		case R.id.secondhandclass_timetype_year:	// 二手班统计时间维度---年 
			secondHandClassTimeType = 2;
			v.setBackgroundResource(R.drawable.bg_little_raduis_button);
			((TextView) v).setTextColor(Color.WHITE);
			((TextView) view.findViewById(R.id.secondhandclass_timetype_month)).setTextColor(Color.BLACK);
			((TextView) view.findViewById(R.id.secondhandclass_timetype_quarter)).setTextColor(Color.BLACK);
			view.findViewById(R.id.secondhandclass_timetype_month).setBackground(null);
			view.findViewById(R.id.secondhandclass_timetype_quarter).setBackground(null);
			//默认设置为当前时间所在年第一天
			long SecondHandClass_year_mStartDate = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getCurrYearFirst().getTime(), false), false);
			long SecondHandClass_year_mEndDate = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getCurrYearLast().getTime(), false), false);
			initSecondHandClassStartDatePicker(SecondHandClass_year_mStartDate, SecondHandClass_year_mEndDate);
			initSecondHandClassEndDatePicker(SecondHandClass_year_mStartDate, SecondHandClass_year_mEndDate);
			getSecondHandClass();
			break;
		case R.id.subprincipal_attendance_btn:
			// The three roll-call related sub-buttons switch among three sub-panels. This one
			// re-runs showAttendance, which resets the attendance dates and rebuilds spinner 1;
			// its callback then reloads page 1 into the shared attendanceWebView.
			this.subprincipal_attendance_btn.setBackground(ContextCompat.getDrawable(activity, R.mipmap.tablabel_));
			this.subprincipal_shift_rollcallmanage_btn.setBackground(null);
			this.subprincipal_shift_rollcallstatistics_btn.setBackground(null);
			this.subprincipal_attendance_ll.setVisibility(View.VISIBLE);
			this.subprincipal_rollcall_manage_ll.setVisibility(View.GONE);
			this.subprincipal_rollcall_statistics_ll.setVisibility(View.GONE);
			showAttendance(v);
			break;
		case R.id.subprincipal_shift_rollcallmanage_btn:
			this.subprincipal_attendance_btn.setBackground(null);
			this.subprincipal_shift_rollcallmanage_btn.setBackground(ContextCompat.getDrawable(activity, R.mipmap.tablabel_));
			this.subprincipal_shift_rollcallstatistics_btn.setBackground(null);
			this.subprincipal_attendance_ll.setVisibility(View.GONE);
			this.subprincipal_rollcall_manage_ll.setVisibility(View.VISIBLE);
			this.subprincipal_rollcall_statistics_ll.setVisibility(View.GONE);
			// Unlike the attendance sub-button, roll-call management loads immediately, using the
			// date texts seeded in initOnClick or chosen later.
			rollcallManage();
			break;
		case R.id.subprincipal_shift_rollcallstatistics_btn:
			this.subprincipal_attendance_btn.setBackground(null);
			this.subprincipal_shift_rollcallmanage_btn.setBackground(null);
			this.subprincipal_shift_rollcallstatistics_btn.setBackground(ContextCompat.getDrawable(activity, R.mipmap.tablabel_));
			this.subprincipal_attendance_ll.setVisibility(View.GONE);
			this.subprincipal_rollcall_manage_ll.setVisibility(View.GONE);
			this.subprincipal_rollcall_statistics_ll.setVisibility(View.VISIBLE);
			rollcallStatistics();
			break;
		case R.id.subprincipal_rollcall_manage_startdate:
			// showDateDatePicker is inherited. The lambda ignores its argument and simply reloads;
			// the loader reads the updated text view, so the order of writing the date and calling
			// back matters there.
			showDateDatePicker(subprincipal_rollcall_manage_startdate, l ->{rollcallManage();});
			break;
		case R.id.subprincipal_rollcall_manage_enddate:
		    showDateDatePicker(subprincipal_rollcall_manage_enddate, l ->{rollcallManage();});
		    break;
		case R.id.subprincipal_rollcall_statistics_startdate:
			showDateDatePicker(subprincipal_rollcall_statistics_startdate, l ->{rollcallStatistics();});
			break;
		case R.id.subprincipal_rollcall_statistics_enddate:
		    showDateDatePicker(subprincipal_rollcall_statistics_enddate, l ->{rollcallStatistics();});
		    break;


		case R.id.conditionsinterview_selected_startdate:	//家长会 开始时间
			// Before showParenMeeting has run a time-type branch, these texts are empty and the
			// guard blocks the tap, since the pickers do not exist yet.
			if(!TextUtils.isEmpty(conditionsinterview_selected_startdate.getText().toString()))
				conditionsinterview_selected_startDateDatePicker.show(conditionsinterview_selected_startdate.getText().toString());
			break;
		case R.id.conditionsinterview_selected_enddate:	//家长会 结束时间
			if(!TextUtils.isEmpty(conditionsinterview_selected_enddate.getText().toString()))
				conditionsinterview_selected_endDateDatePicker.show(conditionsinterview_selected_enddate.getText().toString());
			break;
			
		case R.id.conditionsinterview_timetype_month: // 家长会统计时间维度---月
			// Creates the parent-meeting pickers around the current month and loads statistics.
			// showParenMeeting calls this branch directly, which is how the pickers first come
			// into being.
			v.setBackgroundResource(R.drawable.bg_little_raduis_button);
			((TextView) v).setTextColor(Color.WHITE);
			((TextView) view.findViewById(R.id.conditionsinterview_timetype_quarter)).setTextColor(Color.BLACK);
			((TextView) view.findViewById(R.id.conditionsinterview_timetype_year)).setTextColor(Color.BLACK);
			view.findViewById(R.id.conditionsinterview_timetype_quarter).setBackground(null);
			view.findViewById(R.id.conditionsinterview_timetype_year).setBackground(null);
			conditionsInterviewTimeType = 0;
			//默认设置为当前时间所在月第一天
			long conditionsinterview_month_mStartDate = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false), false);
			long conditionsinterview_month_mEndDate = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false), false);
			initConditionsinterviewStartDatePicker(conditionsinterview_month_mStartDate, conditionsinterview_month_mEndDate);
			initConditionsinterviewEndDatePicker(conditionsinterview_month_mStartDate, conditionsinterview_month_mEndDate);
			getParentmeetingStatistics();
			break;
		case R.id.conditionsinterview_timetype_quarter:	// 家长会统计时间维度---季度
			conditionsInterviewTimeType = 1;
			
			v.setBackgroundResource(R.drawable.bg_little_raduis_button);
			((TextView) v).setTextColor(Color.WHITE);
			((TextView) view.findViewById(R.id.conditionsinterview_timetype_month)).setTextColor(Color.BLACK);
			((TextView) view.findViewById(R.id.conditionsinterview_timetype_year)).setTextColor(Color.BLACK);
			view.findViewById(R.id.conditionsinterview_timetype_month).setBackground(null);
			view.findViewById(R.id.conditionsinterview_timetype_year).setBackground(null);
			//默认设置为当前时间所在季度第一天
			String[] str1 = DateFormatUtils.getCurrQuarter(DateFormatUtils.getQuarter());
			long conditionsinterview_quarter_mStartDate = DateFormatUtils.str2Long(str1[0], false);
			long conditionsinterview_quarter_mEndDate = DateFormatUtils.str2Long(str1[1], false);
			initConditionsinterviewStartDatePicker(conditionsinterview_quarter_mStartDate, conditionsinterview_quarter_mEndDate);
			initConditionsinterviewEndDatePicker(conditionsinterview_quarter_mStartDate, conditionsinterview_quarter_mEndDate);
			getParentmeetingStatistics();
			
			break;
			
		case R.id.conditionsinterview_timetype_year:	// 家长会统计时间维度---年 
			conditionsInterviewTimeType = 2;
			
			v.setBackgroundResource(R.drawable.bg_little_raduis_button);
			((TextView) v).setTextColor(Color.WHITE);
			((TextView) view.findViewById(R.id.conditionsinterview_timetype_month)).setTextColor(Color.BLACK);
			((TextView) view.findViewById(R.id.conditionsinterview_timetype_quarter)).setTextColor(Color.BLACK);
			view.findViewById(R.id.conditionsinterview_timetype_month).setBackground(null);
			view.findViewById(R.id.conditionsinterview_timetype_quarter).setBackground(null);
			//默认设置为当前时间所在年第一天
			long conditionsinterview_year_mStartDate = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getCurrYearFirst().getTime(), false), false);
			long conditionsinterview_year_mEndDate = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getCurrYearLast().getTime(), false), false);
			initConditionsinterviewStartDatePicker(conditionsinterview_year_mStartDate, conditionsinterview_year_mEndDate);
			initConditionsinterviewEndDatePicker(conditionsinterview_year_mStartDate, conditionsinterview_year_mEndDate);
			getParentmeetingStatistics();
			
			break;
			
		default:
			break;
		}
	}
	
			
	/**
	 * 刷新点名管理
	 */
	@SuppressWarnings("static-access")
	private void rollcallManage(){
		// Roll-call management loads into attendanceWebView as page 9. Whole-area requests send
		// cityId and per-school requests send schoolId; neither sends a class property or the
		// roll-call type.
		view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);	//温馨提示
		webSowType = 9;
		try {
			if(schoolIdPosition==0){
				String headmaster_teach_tab3_1_2= 
						TwitterRestClient.headmasterTable + "headmaster_teach_tab3_1_2?"          //领导端校长市区职责高效-教学=》点名管理
						+ "token="+activity.dataApp.getToken()                             //本地保存的用户登录验证
						+ "&startDate="+ subprincipal_rollcall_manage_startdate.getText().toString()
						+ "&endDate="+ subprincipal_rollcall_manage_enddate.getText().toString()
						+ "&cityId="+user.getJSONObject("school").getInt("cityId") 
						;
				wb_loadUrl(attendanceWebView, headmaster_teach_tab3_1_2, "点名管理");
			}else{
				String submaster_teach_tab3_1_2= 
						TwitterRestClient.submasterTable + "submaster_teach_tab3_1_2?"               //领导端校长市区职责高效-教学=》点名管理
						+ "token="+activity.dataApp.getToken()                                 //本地保存的用户登录验证
						+ "&startDate="+ subprincipal_rollcall_manage_startdate.getText().toString()
						+ "&endDate="+ subprincipal_rollcall_manage_enddate.getText().toString()
						+ "&schoolId="+ schoolId 
						;
				
				wb_loadUrl(attendanceWebView, submaster_teach_tab3_1_2, "点名管理");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 刷新点名问题统计
	 */
	@SuppressWarnings("static-access")
	private void rollcallStatistics(){
		// Page 10 also goes into attendanceWebView. attendanceType is the SpinnerItem id of the
		// current selection; the adapter from initStatisticstypeSpinner, filled in onResume,
		// supplies it before the user can reach this page.
		view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);	//温馨提示
		webSowType = 10;
		try {
			if(schoolIdPosition==0){
				String headmasterHuifu_education_tab_first= 
						TwitterRestClient.headmasterTable + "headmasterHuifu_education_tab_first?"          //领导端校长市区职责高效-教学=》点名问题统计
						+ "token="+activity.dataApp.getToken()                             //本地保存的用户登录验证
						+ "&startDate="+ subprincipal_rollcall_statistics_startdate.getText().toString()
						+ "&endDate="+ subprincipal_rollcall_statistics_enddate.getText().toString()
						+ "&cityId="+user.getJSONObject("school").getInt("cityId") 
						+ "&attendanceType="+ ((SpinnerItem)subprincipal_rollcall_statistics_type.getSelectedItem()).getId()
						;
				wb_loadUrl(attendanceWebView, headmasterHuifu_education_tab_first, "点名问题统计");
			}else{
				String submaster_education_tab3_3= 
						TwitterRestClient.submasterTable + "submaster_education_tab3_3?"               //领导端校长市区职责高效-教学=》点名问题统计
						+ "token="+activity.dataApp.getToken()                                 //本地保存的用户登录验证
						+ "&startDate="+    subprincipal_rollcall_statistics_startdate.getText().toString()
						+ "&endDate="+ subprincipal_rollcall_statistics_enddate.getText().toString()
						+ "&schoolId="+ schoolId 
						+ "&attendanceType="+ ((SpinnerItem)subprincipal_rollcall_statistics_type.getSelectedItem()).getId()
						;
				
				wb_loadUrl(attendanceWebView, submaster_education_tab3_3, "点名问题统计");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
     * 学校下拉列表
     */
    private void allSchoolList(Integer cityId){
        // POSTs the token and cityId to the school-list path. Only a status of 200 fills the
        // spinner; 105 shows an expiry toast, and any other status shows the server's message.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", activity.dataApp.getToken());
        params.put("cityId", cityId.toString());
        TwitterRestClient.headmasterPost(activity,"sendBusywork/getAllSchoolList",params,new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,JSONObject json) {
                try{
                    if (json.getInt("status") == 200) {
                        JSONArray jsonArray = json.getJSONArray("result");
                        final List<SpinnerItem> scheduleItems = new ArrayList<SpinnerItem>();
                        // The whole-area entry is inserted at index 0 with id 0, so spinner
                        // positions 1..n map to the n returned schools in order. For example,
                        // three schools give four entries, and position 0 selects the headmaster
                        // URLs.
                        scheduleItems.add(new SpinnerItem(0, "全区"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            int id = jsonArray.getJSONObject(i).getInt("schoolId");
                            String value = jsonArray.getJSONObject(i).getString("schoolName");
                            scheduleItems.add(new SpinnerItem(id, value));
                            schoolIds += id+",";
                        }

                        // The activity is used as the adapter's context because this runs in an
                        // async callback, where getContext() may no longer match.
                        ArrayAdapter<SpinnerItem> snoAdapter = new ArrayAdapter<SpinnerItem>(activity,R.layout.school_spinner, scheduleItems);
                        snoAdapter.setDropDownViewResource(R.layout.school_spinner_item);
                        schoolSpinner.setAdapter(snoAdapter);
                        
                        if(activity.dataApp.getSharedPreferencesValue("schoolIdPosition") != null){
                        	// The restored position is applied before the listener is attached.
                        	// The spinner's initial callback then persists the same values and
                        	// reloads whichever page webSowType names. If the list has shrunk since
                        	// the position was saved, the whole area is used instead.
                        	if(!restoreSavedSchool(schoolSpinner, scheduleItems.size())){
                        		// Position 0 with id 0 is exactly what the listener would store
                        		// when the whole-area entry is selected, so the fallback stays
                        		// consistent with a normal selection.
                        		schoolIdPosition = 0;
                        		schoolId = 0;
                        	}
                        }
                        
                        // The listener is attached only after the adapter and any restored
                        // position, so its first callback sees the final selection. That callback
                        // saves the choice and reloads the current page with it.
                        schoolSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            public void onItemSelected(AdapterView<?> view, View arg1,int arg2, long arg3) {
                                // arg2 is the selected position, which indexes scheduleItems
                                // directly because the adapter was built from that same list in
                                // the same order.
                                schoolId = scheduleItems.get(arg2).getId();
                                schoolName = scheduleItems.get(arg2).getValue();
                                schoolIdPosition = arg2;
                                activity.dataApp.setSharedPreferencesValue("schoolIdPosition", String.valueOf(schoolIdPosition));
                                activity.dataApp.setSharedPreferencesValue("schoolId", String.valueOf(schoolId));
                                activity.dataApp.setSharedPreferencesValue("schoolName", schoolName);
                                // Reloads only the page named by webSowType, and the loaders read
                                // schoolIdPosition, which was updated just above. With webSowType
                                // 0, nothing reloads.
                                if(webSowType == 1){
                                	getAttendance();
                                }else if(webSowType == 2){
                                	getTelephoneInterview();
                                }else if(webSowType == 3){
                                	getMakeUpStatistics();
                                }else if(webSowType == 4){
                                	getConsecutiveAbsences();
                                }else if(webSowType == 5){
                                	getConsecutiveNomakeup();
                                }else if(webSowType == 6){
                                	getParentmeetingStatistics();
                                }else if(webSowType == 7){
                                	getParentmeetingManage();
                                }else if(webSowType == 8){
                                	getSecondHandClass();
                                }else if(webSowType == 9){
                                	rollcallManage();
                                }else if(webSowType == 10){
                                	rollcallStatistics();
                                }
                            }
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        });


                    } else if(json.getInt("status") == 105){
                        // Status 105 gets a fixed expiry message; other non-200 statuses show the
                        // server's message field instead.
                        toast("登录已过期");
                    }else{
                        Toast.makeText(getContext(), json.getString("message"),Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e){e.printStackTrace();}
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,JSONObject jsonObject) {
                try{
                    toast("请检查网络状况");
                    Log.e("",jsonObject.toString());
                }catch (Exception e){e.printStackTrace();}
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray jsonArray) {
                toast("请检查网络状况");
                Log.e("",jsonArray.toString());
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                toast("请检查网络状况");
                Log.e("",responseString.toString());
            }
        });
    }
    
    
    /**
	 * 分享功能，可分享本页面。分享微信时用截图。
	 */
	private void shareImageForType(int type) {
        // Maps webSowType 1 through 10 to a view and title. Types 9 and 10 share attendanceWebView
        // because the roll-call pages load there, and 0 or any unlisted value does nothing.
        if(type == 1){
        	showWeChatShare(attendanceWebView, "出勤管理");
        }else if(type == 2){
        	showWeChatShare(telephoneInterviewWebView, "电访统计");
        }else if(type == 3){
        	showWeChatShare(makeUpStatisticsWebView, "补课统计");
        }else if(type == 4){
        	showWeChatShare(consecutiveAbsencesWebView, "连续缺勤");
        }else if(type == 5){
        	showWeChatShare(consecutiveNomakeupWebView, "连续未补课");
        }else if(type == 6){
        	showWeChatShare(parentmeetingStatisticsWebView, "家长会统计");
        }else if(type == 7){
        	showWeChatShare(parentmeetingManageWebView, "家长会管理");
        }else if(type == 8){
        	showWeChatShare(secondHandClassWebView, "二手班");
        }else if(type == 9){
        	showWeChatShare(attendanceWebView, "点名管理");
        }else if(type == 10){
        	showWeChatShare(attendanceWebView, "点名问题统计");
        }
	}
	
	/**
	 * 分享功能，可分享本页面的Excel。
	 */
	private void shareExcelForType(int type) {
		// Passes each view's current URL, so the export reflects the last query loaded into that
		// view. The final argument is 2 only for the telephone page and 1 for every other type.
		if(type == 1){
        	showWeChatShareExcel(attendanceWebView, "出勤管理", "出勤管理" ,attendanceWebView.getUrl(), 1);
        }else if(type == 2){
        	showWeChatShareExcel(telephoneInterviewWebView, "电访统计", "电访统计",telephoneInterviewWebView.getUrl(), 2);
        }else if(type == 3){
        	showWeChatShareExcel(makeUpStatisticsWebView, "补课统计", "补课统计", makeUpStatisticsWebView.getUrl(), 1);
        }else if(type == 4){
        	showWeChatShareExcel(consecutiveAbsencesWebView, "连续缺勤", "连续缺勤", consecutiveAbsencesWebView.getUrl(),1);
        }else if(type == 5){
        	showWeChatShareExcel(consecutiveNomakeupWebView, "连续未补课", "连续未补课", consecutiveNomakeupWebView.getUrl(), 1);
        }else if(type == 6){
        	showWeChatShareExcel(parentmeetingStatisticsWebView, "家长会统计", "家长会统计", parentmeetingStatisticsWebView.getUrl(), 1);
        }else if(type == 7){
        	showWeChatShareExcel(parentmeetingManageWebView, "家长会管理", "家长会管理", parentmeetingManageWebView.getUrl(), 1);
        }else if(type == 8){
        	showWeChatShareExcel(secondHandClassWebView, "二手班", "二手班", secondHandClassWebView.getUrl(), 1);
        }else if(type == 9){
        	showWeChatShareExcel(attendanceWebView, "点名管理", "点名管理", attendanceWebView.getUrl(), 1);
        }else if(type == 10){
        	showWeChatShareExcel(attendanceWebView, "点名问题统计", "点名问题统计", attendanceWebView.getUrl(), 1);
        }
	}
	
	//月度设置弹窗
	private void showMonthly(){
		 // Shows a fixed-size dialog sized 250 by 200 through dip2px. Its close button dismisses
		 // it; the save button's listener has an empty body.
		 try {
		   WindowManager windowManager = (WindowManager) this.getContext()  
                   .getSystemService(Context.WINDOW_SERVICE);  
		   	@SuppressWarnings("deprecation")
			int width = windowManager.getDefaultDisplay().getWidth();  
		   	@SuppressWarnings("deprecation")
			int height = windowManager.getDefaultDisplay().getHeight(); 
		      // A one-element array lets the close lambda both dismiss the dialog and clear the
		      // reference, which a captured local variable could not allow.
		      final Dialog[] dialog = {new Dialog(getActivity(), R.style.error_dialog) };  
		      dialog[0].requestWindowFeature(Window.FEATURE_NO_TITLE);
		      LayoutInflater inflater = LayoutInflater.from(getActivity());  
              
              // 得到加载view  
              View view1 = inflater.inflate(R.layout.monthly_set_dialog, null);  
              final EditText et_monthly = (EditText) view1.findViewById(R.id.et_monthly);
              // The input starts with "1" each time the dialog is built, because the dialog and
              // its EditText are created anew on every call.
              et_monthly.setText("1");
              view1.findViewById(R.id.closeDialog).setOnClickListener((v)->{
            	  dialog[0].dismiss();
            	  dialog[0] = null;
              });
             view1.findViewById(R.id.btn_monthly_save).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
              dialog[0].setContentView(view1);  
              WindowManager.LayoutParams lp = new WindowManager.LayoutParams();  
              Window window = dialog[0].getWindow();  
              lp.copyFrom(window.getAttributes());  
              lp.width = dip2px(activity, 250);  // 宽度  
              lp.height = dip2px(activity, 200);  // 高度  
              window.setAttributes(lp);  
              dialog[0].show();
              // Applied after show(); with cancelable off, the back key does not close the dialog,
              // so the close button is the only way out.
              dialog[0].setCancelable(false);// back键不可点击
		 }catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("unused")
	private void modifyMonthly(View v){
	}
	
}
