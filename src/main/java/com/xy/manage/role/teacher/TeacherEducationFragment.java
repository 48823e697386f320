package com.xy.manage.role.teacher;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.xy.manage.R;
import com.xy.manage.annex.CircleImageView;
import com.xy.manage.annex.EventBusManager;
import com.xy.manage.common.BrowserView;
import com.xy.manage.datepicker.CustomDatePicker;
import com.xy.manage.datepicker.DateFormatUtils;
import com.xy.manage.event.ChangeTabEvent;
import com.xy.manage.main.ParentFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class TeacherEducationFragment extends ParentFragment implements View.OnClickListener {

	private TextView userName;
	private CircleImageView head;

	private WindowManager windowManager;// 获取窗口管理器

	private Spinner missClassLayClassSpinner;
	private Spinner missClassLayClassSpinner_2;
	private Spinner countLayClass_spinner;
	private BrowserView missClassLayWebView;
	private BrowserView makeUpLessonRecordWebView;
	private BrowserView countLayWebView;
	private BrowserView callLayWebView;
	private BrowserView parentmeetingStatisticsWebView;
	private BrowserView parentmeetingManageWebView;
	private BrowserView secondHandClassWebView;
	private WebView attendanceDetailsWebView;
	WebView aoriDetailsWebView;
	private TextView class_selected_stateTime;
	private CustomDatePicker class_selected_stateTimeDatePicker;
	private TextView class_selected_endTime;
	private CustomDatePicker class_selected_endTimeDatePicker;
	private TextView class_selected_stateTime_2;
	private CustomDatePicker class_selected_stateTimeDatePicker_2;
	private TextView class_selected_endTime_2;
	private CustomDatePicker class_selected_endTimeDatePicker_2;
	private String className;
	private String classProperty;
	private Integer type;
	private Integer classesId;
	private Integer classesId_2;
	private int classpropertyValue6=-1;
	private static int le_de_shouldCount;
	private int classpropertyValue5=-1;

	private TextView countLay_startTime;
	private CustomDatePicker countLay_startTimeDatePicker;
	private TextView countLay_endTime;
	private CustomDatePicker countLay_endTimeDatePicker;
	private Spinner callLayClassAgeSpinner;
	private Spinner sp_ledetail_shouldCount;
	private String classAge;

	private String makeUpDate;
	private String makeUpBeginTime;
	private String makeUpEndTime;

	private TextView secondhandclass_selected_startdate;
	private CustomDatePicker secondhandclass_selected_startDateDatePicker;
	private TextView secondhandclass_selected_enddate;
	private CustomDatePicker secondhandclass_selected_endDateDatePicker;

	private TextView telephoneinterview_selected_startdate;
	private CustomDatePicker telephoneinterview_selected_startDateDatePicker;
	private TextView telephoneinterview_selected_enddate;
	private CustomDatePicker telephoneinterview_selected_endDateDatePicker;

	private int secondHandClassTimeType;
	private int telephoneInterviewTimeType = 0;
	private int webSowType;

	private WebView missLessonsDetailWebView;
	private Dialog WeChatDialog;
	private Dialog weChatDialog;
	private Dialog mDialog_studentDialog001;
	private Dialog mDialog_studentDialog002;

	private CustomDatePicker mDateStratPicker;// 设置起始时间
	private CustomDatePicker mDateEndPicker;// 设置结束时间

	private String scheduleName = "null";
	private IWXAPI iwxapi;
	private WebView noMakemisslessonsWebView;
	private WebView MakemisslessonsWebView;

	private Integer makeScheduleId = 0;
	private int makeCourseDateHtmlBYID;
	Integer[] schedulesIds;
	String[] schedulesNames;
	private Integer busyworkType;
	Integer[] busyworkTypeIds;
	String[] busyworkTypeNames;
	private CustomDatePicker makeupDateDatePicker;

	// 收到 0 时刷新缺课页面
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			if (message.what == 0) {
				missClassLayWebView.reload();
			}
		}
	};

	private Integer dialogShareType = 1;
	private String dialogShareName = "";

	@Override
	public void onStart() {
		super.onStart();
		// onStart runs on every return to the foreground, so this check keeps the fragment from
		// being registered twice. The matching unregister is in onDestroy, not onStop, so events
		// still arrive while the fragment is stopped but not yet destroyed.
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
	 * Delivered on the main thread because every branch switches visible panels. Only page 4 is
	 * handled: type 1 opens the parent meeting panel, 2 the call panel, 3 the count panel, and any
	 * other type does nothing. Each show method is passed null, so none of them may read its View
	 * argument.
	 */
	@Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
	public void onChangeTabEvent(ChangeTabEvent event) {
		if (event.getPageId() == 4) {
			if (event.getType() == 1) { // 家长会
				showParenMeeting(null);
			} else if (event.getType() == 2) {
				showCallLay(null);
			} else if (event.getType() == 3) {
				showCountLay(null);
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the user on every resume so a name or avatar changed elsewhere shows up. A
		// missing or blank headUrl skips the load and keeps whatever image head already shows. A
		// JSONException is only printed, leaving the old text in place.
		try {
			user = activity.dataApp.getUser_2();
			userName.setText(user.getString("englishName"));
			if (user.getString("headUrl") != null
					&& (!user.getString("headUrl").trim().equals(""))) {
				ImageLoader.getInstance().displayImage(user.getString("headUrl"), head, options, null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The order here matters. view and activity must be set before initView and the other
		// helpers, which look up views from them. initView must run before initOnClick, which
		// calls setOnClickListener on the date TextViews that initView assigns. The final onClick
		// on left_ico1 runs after the listeners are attached, so the first tab is selected as if
		// the user had tapped it.
		view = inflater.inflate(R.layout.teacher_education, container, false);
		activity = (TeacherMainActivity) getActivity();
		user = activity.dataApp.getUser_2();
		userName = (TextView) view.findViewById(R.id.userName);
		head = (CircleImageView) view.findViewById(R.id.head);

		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

		initView();
		initData();
		initOnClick(); // 按钮监听事件
		onClick(view.findViewById(R.id.left_ico1));
		return view;
	}

	/**
	 * Every control routes through this fragment's onClick. An id missing from teacher_education
	 * makes findViewById return null and this method throw.
	 */
	private void initOnClick() {
		view.findViewById(R.id.left_ico1).setOnClickListener(this);
		view.findViewById(R.id.left_ico2).setOnClickListener(this);
		view.findViewById(R.id.left_ico3).setOnClickListener(this);
		view.findViewById(R.id.left_ico4).setOnClickListener(this);
		view.findViewById(R.id.left_ico5).setOnClickListener(this);
		view.findViewById(R.id.left_ico6).setOnClickListener(this);
		view.findViewById(R.id.shareExcel).setOnClickListener(this);
		view.findViewById(R.id.share).setOnClickListener(this);
		view.findViewById(R.id.share_bkap).setOnClickListener(this);
		view.findViewById(R.id.share_bkjl).setOnClickListener(this);
		view.findViewById(R.id.shareExcel_bkap).setOnClickListener(this);
		view.findViewById(R.id.shareExcel_bkjl).setOnClickListener(this);
		view.findViewById(R.id.btn_parentmeeting_statistics).setOnClickListener(this);
		view.findViewById(R.id.btn_parentmeeting_manage).setOnClickListener(this);
		view.findViewById(R.id.class_selected_stateTime).setOnClickListener(this);
		view.findViewById(R.id.class_selected_endTime).setOnClickListener(this);
		view.findViewById(R.id.class_selected_stateTime_2).setOnClickListener(this);
		view.findViewById(R.id.class_selected_endTime_2).setOnClickListener(this);
		view.findViewById(R.id.countLay_startTime).setOnClickListener(this);
		view.findViewById(R.id.countLay_endTime).setOnClickListener(this);
		view.findViewById(R.id.img_hint).setOnClickListener(this);
		this.secondhandclass_selected_startdate.setOnClickListener(this);
		this.secondhandclass_selected_enddate.setOnClickListener(this);
		view.findViewById(R.id.secondhandclass_timetype_month).setOnClickListener(this);
		view.findViewById(R.id.secondhandclass_timetype_quarter).setOnClickListener(this);
		view.findViewById(R.id.secondhandclass_timetype_year).setOnClickListener(this);
		view.findViewById(R.id.btn_Nomakeup).setOnClickListener(this);
		view.findViewById(R.id.btn_Makeup).setOnClickListener(this);
		this.telephoneinterview_selected_startdate.setOnClickListener(this);
		this.telephoneinterview_selected_enddate.setOnClickListener(this);
		view.findViewById(R.id.telephoneinterview_timetype_month).setOnClickListener(this);
		view.findViewById(R.id.telephoneinterview_timetype_quarter).setOnClickListener(this);
		view.findViewById(R.id.telephoneinterview_timetype_year).setOnClickListener(this);
	}


	private void initView() {
		initWebview();
		missClassLayClassSpinner=(Spinner) view.findViewById(R.id.missClassLayClassSpinner);
		missClassLayClassSpinner_2=(Spinner) view.findViewById(R.id.missClassLayClassSpinner_2);
		countLayClass_spinner = (Spinner) view.findViewById(R.id.countLayClass_spinner);
		class_selected_stateTime = (TextView) view.findViewById(R.id.class_selected_stateTime);
		class_selected_endTime = (TextView) view.findViewById(R.id.class_selected_endTime);
		class_selected_stateTime_2 = (TextView) view.findViewById(R.id.class_selected_stateTime_2);
		class_selected_endTime_2 = (TextView) view.findViewById(R.id.class_selected_endTime_2);

		countLay_startTime = (TextView) view.findViewById(R.id.countLay_startTime);
		countLay_endTime = (TextView) view.findViewById(R.id.countLay_endTime);
		callLayClassAgeSpinner = (Spinner) view.findViewById(R.id.callLayClassAgeSpinner);

		secondhandclass_selected_startdate = (TextView) view.findViewById(R.id.secondhandclass_selected_startdate);
		secondhandclass_selected_enddate = (TextView) view.findViewById(R.id.secondhandclass_selected_enddate);

		telephoneinterview_selected_startdate = (TextView) view.findViewById(R.id.telephoneinterview_selected_startdate);
		telephoneinterview_selected_enddate = (TextView) view.findViewById(R.id.telephoneinterview_selected_enddate);


	}

	/**
	 * The first four views and the two plain WebViews expose the fragment itself to page scripts
	 * as "teacherindex". The parent meeting and second-hand class views expose a new
	 * ParentFragment.JsInterface under the same name, so pages in those views see a different
	 * object behind that name.
	 */
	private void initWebview() {
		missClassLayWebView = (BrowserView) view.findViewById(R.id.missClassLayWebView);
		missClassLayWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(missClassLayWebView));
		missClassLayWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
		missClassLayWebView.addJavascriptInterface(this, "teacherindex");

		makeUpLessonRecordWebView = (BrowserView) view.findViewById(R.id.makeUpLessonRecordWebView);
		makeUpLessonRecordWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(makeUpLessonRecordWebView));
		makeUpLessonRecordWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
		makeUpLessonRecordWebView.addJavascriptInterface(this, "teacherindex");

		countLayWebView = (BrowserView) view.findViewById(R.id.countLayWebView);
		countLayWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(countLayWebView));
		countLayWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
		countLayWebView.addJavascriptInterface(this, "teacherindex");

		callLayWebView = (BrowserView) view.findViewById(R.id.callLayWebView);
		callLayWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(callLayWebView));
		callLayWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
		callLayWebView.addJavascriptInterface(this, "teacherindex");
		// ****************************家长会*****************************************
		parentmeetingStatisticsWebView = (BrowserView) view.findViewById(R.id.parentmeetingStatisticsWebView);
		parentmeetingStatisticsWebView
				.setBrowserChromeClient(new BrowserView.BrowserChromeClient(parentmeetingStatisticsWebView));
		parentmeetingStatisticsWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
		parentmeetingStatisticsWebView.addJavascriptInterface(new ParentFragment.JsInterface(), "teacherindex");
		parentmeetingManageWebView = (BrowserView) view.findViewById(R.id.parentmeetingManageWebView);
		parentmeetingManageWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(parentmeetingManageWebView));
		parentmeetingManageWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
		parentmeetingManageWebView.addJavascriptInterface(new ParentFragment.JsInterface(), "teacherindex");
		secondHandClassWebView = (BrowserView) view.findViewById(R.id.secondHandClassWebView);
		secondHandClassWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(secondHandClassWebView));
		secondHandClassWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
		secondHandClassWebView.addJavascriptInterface(new ParentFragment.JsInterface(), "teacherindex");

		// The plain WebViews get file access off and JavaScript on by hand, and share the
		// inherited webViewClient. JavaScript must stay on for the "teacherindex" interface to be
		// reachable.
		noMakemisslessonsWebView = (WebView) view.findViewById(R.id.noMakemisslessonsWebView);
		noMakemisslessonsWebView.getSettings().setAllowFileAccess(false); // 禁止WebView访问文件数据
		noMakemisslessonsWebView.getSettings().setJavaScriptEnabled(true);
		noMakemisslessonsWebView.setWebViewClient(webViewClient);
		noMakemisslessonsWebView.addJavascriptInterface(this, "teacherindex");
		MakemisslessonsWebView = (WebView) view.findViewById(R.id.MakemisslessonsWebView);
		MakemisslessonsWebView.getSettings().setAllowFileAccess(false); // 禁止WebView访问文件数据
		MakemisslessonsWebView.getSettings().setJavaScriptEnabled(true);
		MakemisslessonsWebView.setWebViewClient(webViewClient);
		MakemisslessonsWebView.addJavascriptInterface(this, "teacherindex");
	}

	/**
	 * The picker's selectable range is fixed at 1999-01-01 to 3019-12-31 whatever is passed in.
	 * beginTimestamp only sets the initial text of the start field.
	 */
	private void initSecondHandClassStartDatePicker(long beginTimestamp, long endTimestamp) {
		// 通过时间戳初始化日期，毫秒级别
		long beginTimestamp2 = DateFormatUtils.str2Long("1999-01-01", false);
		long endTimestamp2 = DateFormatUtils.str2Long("3019-12-31", false);
		secondhandclass_selected_startdate.setText(DateFormatUtils.long2Str(beginTimestamp, false));
		secondhandclass_selected_startDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				secondhandclass_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
				// Both fields are read as "yyyy-MM-dd" text split on "-", so the end field must
				// already hold such a date. An empty end field leaves str2Arr with one element,
				// and index 1 throws.
				String str1 = DateFormatUtils.long2Str(timestamp, false);
				String[] str1Arr=str1.split("-");
				String str2 = secondhandclass_selected_enddate.getText().toString();
				String[] str2Arr=str2.split("-");
				// Only the month part is compared, not the year. If the start date moves to a
				// different month, the end field is moved to the date getSupportEndDayofMonth
				// returns for the start's year and month. For example, start 2020-03-15 with end
				// 2020-02-20 makes the end field show that date for March 2020.
				if(!str1Arr[1].equals(str2Arr[1])){
					secondhandclass_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getSupportEndDayofMonth(Integer.parseInt(str1Arr[0]),Integer.parseInt(str1Arr[1])).getTime(),false));
				}
				// Any date picked here sets the type to 3, replacing whatever the timetype buttons
				// set.
				secondHandClassTimeType = 3;
				// The query runs only when both fields are non-blank after trimming.
				// getText().toString() never returns null, so only the blank checks have any
				// effect.
				if(secondhandclass_selected_startdate.getText().toString()!=null&&(!secondhandclass_selected_startdate.getText().toString().trim().equals(""))&&secondhandclass_selected_enddate.getText().toString()!=null&&(!secondhandclass_selected_enddate.getText().toString().trim().equals(""))){
					getSecondHandClass();
				}
			}
		}, beginTimestamp2, endTimestamp2);
		// 允许点击屏幕或物理返回键关闭
		secondhandclass_selected_startDateDatePicker.setCancelable(true);
		// 不显示时和分
		secondhandclass_selected_startDateDatePicker.setCanShowPreciseTime(false);
		// 允许循环滚动
		secondhandclass_selected_startDateDatePicker.setScrollLoop(true);
		// 不显示滚动动画
		secondhandclass_selected_startDateDatePicker.setCanShowAnim(false);
	}

	/**
	 * This mirrors the start picker. The range is the same fixed span, and endTimestamp only sets
	 * the initial text of the end field.
	 */
	private void initSecondHandClassEndDatePicker(long beginTimestamp, long endTimestamp) {
		// 通过时间戳初始化日期，毫秒级别
		long beginTimestamp2 = DateFormatUtils.str2Long("1999-01-01", false);
		long endTimestamp2 = DateFormatUtils.str2Long("3019-12-31", false);
		secondhandclass_selected_enddate.setText(DateFormatUtils.long2Str(endTimestamp, false));
		secondhandclass_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				secondhandclass_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
				secondHandClassTimeType = 3;
				String str1 = DateFormatUtils.long2Str(timestamp, false);
				String[] str1Arr=str1.split("-");
				String str2 = secondhandclass_selected_startdate.getText().toString();
				String[] str2Arr=str2.split("-");
				// If the end date moves to a different month, the start field is reset to the date
				// getSupportBeginDayofMonth returns for the end's year and month. The start field
				// must already hold a dash-separated date, or index 1 throws.
				if(!str1Arr[1].equals(str2Arr[1])){
					secondhandclass_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getSupportBeginDayofMonth(Integer.parseInt(str1Arr[0]),Integer.parseInt(str1Arr[1])).getTime(),false));
				}
				// A blank start date stops here without querying, even though the end date is set.
				if(secondhandclass_selected_startdate.getText().toString().trim().equals("")){
					return;
				}
				if(secondhandclass_selected_enddate.getText().toString()!=null&&(!secondhandclass_selected_enddate.getText().toString().trim().equals(""))){
					getSecondHandClass();
				}
			}
		}, beginTimestamp2, endTimestamp2);
		// 允许点击屏幕或物理返回键关闭
		secondhandclass_selected_endDateDatePicker.setCancelable(true);
		// 不显示时和分
		secondhandclass_selected_endDateDatePicker.setCanShowPreciseTime(false);
		// 允许循环滚动
		secondhandclass_selected_endDateDatePicker.setScrollLoop(true);
		// 不显示滚动动画
		secondhandclass_selected_endDateDatePicker.setCanShowAnim(false);
	}


	/**
	 * The view parameter is never read, so callers may pass null. Exactly one panel stays visible
	 * and the other five are hidden. The share buttons are hidden while the img_hint button is
	 * shown.
	 */
	public void showMissClassLay(View view) {
		this.view.findViewById(R.id.missClassLayScroll).setVisibility(View.VISIBLE);
		this.view.findViewById(R.id.countLayScroll).setVisibility(View.GONE);
		this.view.findViewById(R.id.callLayLayout).setVisibility(View.GONE);
		this.view.findViewById(R.id.parenMeeting).setVisibility(View.GONE);
		this.view.findViewById(R.id.secondHandClass).setVisibility(View.GONE);
		this.view.findViewById(R.id.onlinemakeup).setVisibility(View.GONE);
		this.view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
		this.view.findViewById(R.id.share).setVisibility(View.GONE);
		this.view.findViewById(R.id.shareExcel).setVisibility(View.GONE);
		// Tab 1 is drawn as selected, with a #00b3f0 background and white text. Tabs 2 to 6 get a
		// fully transparent background (#00000000) and grey #818181 text, so switching tabs must
		// reset every tab, not just the previous one.
		this.view.findViewById(R.id.schedule_ico1).setBackgroundColor(Color.parseColor("#00b3f0"));
		((TextView)this.view.findViewById(R.id.schedule_ico1)).setTextColor(Color.parseColor("#ffffff"));
		this.view.findViewById(R.id.schedule_ico2).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)this.view.findViewById(R.id.schedule_ico2)).setTextColor(Color.parseColor("#818181"));
		this.view.findViewById(R.id.schedule_ico3).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)this.view.findViewById(R.id.schedule_ico3)).setTextColor(Color.parseColor("#818181"));
		this.view.findViewById(R.id.schedule_ico4).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)this.view.findViewById(R.id.schedule_ico4)).setTextColor(Color.parseColor("#818181"));
		this.view.findViewById(R.id.schedule_ico5).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)this.view.findViewById(R.id.schedule_ico5)).setTextColor(Color.parseColor("#818181"));
		this.view.findViewById(R.id.schedule_ico6).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)this.view.findViewById(R.id.schedule_ico6)).setTextColor(Color.parseColor("#818181"));
		// The class spinner is rebuilt each time this panel is shown, after the panel has been
		// made visible.
		onCreateMissClassLayClassSpinner();

	}

}
