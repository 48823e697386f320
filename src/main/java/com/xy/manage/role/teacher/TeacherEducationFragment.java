/*
 * Runs a teacher's education screen. Six side buttons (left_ico1 to left_ico6) each show one of
 * the panels missClassLayScroll, countLayScroll, callLayLayout, parenMeeting, secondHandClass and
 * onlinemakeup, highlight the matching schedule_ico tab, and then fill that panel's spinners or
 * date fields. Selections in those spinners and date pickers build a query URL from the session
 * token, a teacher or class id and the chosen range, and load a server page into the panel's web
 * view through wb_loadUrl; webSowType records which page loaded last, so the shared share and hint
 * buttons act on it. Pages call back through the JavaScript bridge named teacherindex, and most
 * bridge methods post their work to the UI thread and open dialogs, usually through the single
 * mDialog_studentDialog001 slot, which stays non-null while a dialog is up and blocks a second
 * one. Form actions post to the server with TwitterRestClient and report the outcome with a toast
 * or by reloading the affected web view.
 */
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import com.xy.manage.annex.SpinnerProperty;
import java.util.Date;
import android.util.Log;
import android.widget.Toast;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.main.MainActivity;
import cz.msebera.android.httpclient.Header;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONObject;
import android.text.TextUtils;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import com.xy.manage.wxapi.WXEntryActivity;
import android.content.Intent;
import com.xy.manage.annex.SpinnerItem;
import com.xy.manage.login.LoginActivity;
import java.util.ArrayList;
import java.util.List;
import android.widget.EditText;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import android.webkit.WebSettings;
import com.xy.manage.xxapi.WWXEnterUtils;

/**
 * Implements View.OnClickListener so that one onClick switch handles every view registered in
 * initOnClick. Fields used here without a declaration, such as view, activity, user, options,
 * webViewClient and spinnerProperties, are inherited through ParentFragment; onCreateView assigns
 * view and activity before anything else reads them.
 */
public class TeacherEducationFragment extends ParentFragment implements View.OnClickListener {

	private TextView userName;
	private CircleImageView head;

	/**
	 * Read once in onCreateView. Every dialog built below takes its size as a fraction of this
	 * manager's default display; for example, a display 1080 pixels wide gives a 0.9-width dialog
	 * of 972 pixels.
	 */
	private WindowManager windowManager;// 获取窗口管理器

	/**
	 * missClassLayClassSpinner picks the class for the arrangement page in missClassLayWebView.
	 * missClassLayClassSpinner_2 shares the same adapter and picks the class for the record page
	 * in makeUpLessonRecordWebView.
	 */
	private Spinner missClassLayClassSpinner;
	private Spinner missClassLayClassSpinner_2;
	private Spinner countLayClass_spinner;
	/**
	 * Panel web views. missClassLay and makeUpLessonRecord belong to the missed-lesson panel,
	 * countLay and callLay to their own panels, the two parentmeeting views to the statistics and
	 * management halves of the parent-meeting panel, and secondHandClass to its panel. Each is
	 * wired in initWebview and later filled by one of the get loaders.
	 */
	private BrowserView missClassLayWebView;
	private BrowserView makeUpLessonRecordWebView;
	private BrowserView countLayWebView;
	private BrowserView callLayWebView;
	private BrowserView parentmeetingStatisticsWebView;
	private BrowserView parentmeetingManageWebView;
	private BrowserView secondHandClassWebView;
	/**
	 * Web view inside the dialog opened most recently by the four-argument
	 * contactStatisticsDetails. remind reloads it after a successful request, so remind expects
	 * that dialog to have been built first.
	 */
	private WebView attendanceDetailsWebView;
	/**
	 * Package-private web view of the add-online-makeup dialog, assigned in
	 * addAuditionOrInterpolation; showMakeupTimePicker writes the chosen time into it.
	 */
	WebView aoriDetailsWebView;
	/**
	 * The two date pairs are used crosswise. class_selected_stateTime and class_selected_endTime
	 * give the range for makeMissLessonList, driven by the second class spinner, while the _2
	 * fields give the range for getAttendanceMissLesson, driven by the first spinner.
	 */
	private TextView class_selected_stateTime;
	private CustomDatePicker class_selected_stateTimeDatePicker;
	private TextView class_selected_endTime;
	private CustomDatePicker class_selected_endTimeDatePicker;
	private TextView class_selected_stateTime_2;
	private CustomDatePicker class_selected_stateTimeDatePicker_2;
	private TextView class_selected_endTime_2;
	private CustomDatePicker class_selected_endTimeDatePicker_2;
	/**
	 * className and classAge are written by the class spinners. type holds the homework-type id
	 * last chosen in the classHomeworkTypeTxt spinner of the offline-makeup dialog.
	 */
	private String className;
	private String classProperty;
	private Integer type;
	/**
	 * Class id last chosen in either the count spinner or the first missed-lesson spinner, because
	 * both listeners write this same field; -1 is the all-classes entry. classesId_2 is written
	 * only by the second missed-lesson spinner.
	 */
	private Integer classesId;
	private Integer classesId_2;
	/**
	 * Class-property id that getParentmeetingStatistics sends as property. It stays -1 until the
	 * sp_class_classproperty2 spinner reports a selection.
	 */
	private int classpropertyValue6=-1;
	/**
	 * Static, so the shouldCount filter chosen in one detail dialog carries over to later dialogs
	 * and to other instances of this fragment. makeMissLessonsDetail appends it to every query,
	 * including dialogs whose type is not 0, where the filter spinner is not set up.
	 */
	private static int le_de_shouldCount;
	/**
	 * Class-property id that getParentmeetingManage sends as property. It stays -1 until
	 * sp_class_classproperty5 reports a selection.
	 */
	private int classpropertyValue5=-1;

	private TextView countLay_startTime;
	private CustomDatePicker countLay_startTimeDatePicker;
	private TextView countLay_endTime;
	private CustomDatePicker countLay_endTimeDatePicker;
	private Spinner callLayClassAgeSpinner;
	/**
	 * Filter spinner of the current detail dialog, bound again each time
	 * makeMissLessonsDetailHandler inflates a new dialog.
	 */
	private Spinner sp_ledetail_shouldCount;
	private String classAge;

	/**
	 * makeUpDate is set only by the date picker of the offline dialog, while offlineMakeMissLesson
	 * reads the date from the makeUpDate text view. makeUpBeginTime and makeUpEndTime hold the
	 * hour-spinner labels, whose first entries are placeholder texts that offlineMakeMissLesson
	 * rejects.
	 */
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

	/**
	 * timeType of the second-hand page. The month, quarter and year buttons set 0, 1 and 2, and
	 * either date picker sets 3 when a date is picked by hand.
	 */
	private int secondHandClassTimeType;
	/**
	 * Phone-interview timeType sent by getParentmeetingStatistics. The month, quarter and year
	 * buttons set 0, 1 and 2, and enableTimeType sets -1 after a hand-picked date.
	 */
	private int telephoneInterviewTimeType = 0;
	/**
	 * Number of the page loaded last, from 1 to 9, set at the top of each loader. The share,
	 * share-Excel and hint cases of onClick branch on it, so it follows the latest load and not
	 * necessarily the visible panel.
	 */
	private int webSowType;

	private WebView missLessonsDetailWebView;
	/**
	 * Two separate slots whose names differ only in case. WeChatDialog holds the image share sheet
	 * from showWeChatShare and weChatDialog holds the Excel share sheet from
	 * showWeChatShareExcel1; each opener returns at once while its slot is non-null.
	 */
	private Dialog WeChatDialog;
	private Dialog weChatDialog;
	/**
	 * Shared slot for most dialogs opened from page callbacks. Openers return early while it is
	 * non-null, and each close path dismisses the dialog and sets the slot back to null so the
	 * next one can open.
	 */
	private Dialog mDialog_studentDialog001;
	/**
	 * Separate slot for the offline-makeup dialog, so that dialog can open even while
	 * mDialog_studentDialog001 holds another one.
	 */
	private Dialog mDialog_studentDialog002;

	/**
	 * mDateStratPicker is built again for each offline-makeup dialog by
	 * onCreateOfflineMakeUpMakeUpDate and serves that dialog's makeUpDate field.
	 */
	private CustomDatePicker mDateStratPicker;// 设置起始时间
	private CustomDatePicker mDateEndPicker;// 设置结束时间

	/**
	 * Schedule name sent as scheduleNametemp. onCreateClassScheduleTxt resets it to "0" before
	 * each request and sets "null" when no homework type is chosen; the schedule spinner's
	 * listener overwrites it with the chosen name.
	 */
	private String scheduleName = "null";
	/**
	 * Handle created again from WXAPIFactory on each share tap in the detail dialogs, used to
	 * check that the client app is installed before the share sheet opens.
	 */
	private IWXAPI iwxapi;
	private WebView noMakemisslessonsWebView;
	private WebView MakemisslessonsWebView;

	/**
	 * Schedule id sent as scheduleIdtemp. onCreateClassScheduleTxt resets it to 0, and it is set
	 * from schedulesIds when the schedule spinner reports a choice.
	 */
	private Integer makeScheduleId = 0;
	/**
	 * Homework-type id chosen in the offline dialog, with 0 for the placeholder. It is sent as
	 * courseDateHtmlBYID, and onCreateClassScheduleTxt also reads it to decide whether the
	 * schedule spinner gets a listener.
	 */
	private int makeCourseDateHtmlBYID;
	/**
	 * Parallel arrays behind the schedule spinner. Index 0 is the placeholder, with id 0 and name
	 * "0", and both arrays are replaced on every successful schedule response.
	 */
	Integer[] schedulesIds;
	String[] schedulesNames;
	/**
	 * Course kind from the busyworkType spinner (0, 1 or 2). offlineMakeMissLesson sends it both
	 * as busyworkType and as type.
	 */
	private Integer busyworkType;
	/**
	 * Parallel arrays behind classHomeworkTypeTxt, rebuilt by
	 * getOfflineMakeUpClassHomeworkTypeTxt. Position p in the spinner maps to busyworkTypeIds[p].
	 */
	Integer[] busyworkTypeIds;
	String[] busyworkTypeNames;
	/**
	 * Built again on each showMakeupTimePicker call.
	 */
	private CustomDatePicker makeupDateDatePicker;

	// 收到 0 时刷新缺课页面
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			// Only what 0 is acted on, and offlineMakeMissLesson sends it after a successful post.
			// The no-argument Handler binds to the looper of the thread that constructs the
			// fragment, so the reload runs on that thread.
			if (message.what == 0) {
				missClassLayWebView.reload();
			}
		}
	};

	/**
	 * Share context recorded just before a detail dialog opens the image share sheet.
	 * makeMissLessonsDetailHandler sets 2 and the dialog title, and contactStatisticsDetails sets
	 * 1.
	 */
	private Integer dialogShareType = 1;
	private String dialogShareName = "";

	/**
	 * Registration happens in onStart, but unregistering happens only in onDestroy, so the
	 * fragment stays registered across stop and restart. The isRegistered check on the default bus
	 * keeps a later onStart from calling register a second time.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBusManager.register(this);
		}
	}

	/**
	 * Pairs with onStart, so tab events keep arriving until the fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBusManager.unregister(this);
	}

	/**
	 * Handles tab switches posted on the bus, delivered on the main thread. Only page id 4
	 * concerns this fragment: types 1, 2 and 3 open the parent-meeting, phone-visit and
	 * makeup-statistics panels, and other types are ignored. Passing null is harmless here because
	 * the show methods do not read their view parameter.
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

	/**
	 * Reads the stored user again on each resume, so the name and avatar follow profile changes. A
	 * JSONException, such as a missing englishName key, is only logged and leaves the previous
	 * text in place.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			user = activity.dataApp.getUser_2();
			userName.setText(user.getString("englishName"));
			// The avatar loads only when headUrl is non-blank; otherwise the CircleImageView keeps
			// whatever it showed before.
			if (user.getString("headUrl") != null
					&& (!user.getString("headUrl").trim().equals(""))) {
				ImageLoader.getInstance().displayImage(user.getString("headUrl"), head, options, null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inflates the layout and looks up the header views, then wires the panels, the listeners and
	 * the default panel, in that order.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.teacher_education, container, false);
		activity = (TeacherMainActivity) getActivity();
		user = activity.dataApp.getUser_2();
		userName = (TextView) view.findViewById(R.id.userName);
		head = (CircleImageView) view.findViewById(R.id.head);

		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

		// initView must run before initOnClick, because initOnClick sets listeners on the
		// secondhandclass and telephoneinterview date fields through fields that initView assigns.
		// Swapping the two calls would throw a NullPointerException.
		initView();
		initData();
		initOnClick(); // 按钮监听事件
		// A simulated tap on left_ico1 opens the missed-lesson panel as the default, which starts
		// the class-list request.
		onClick(view.findViewById(R.id.left_ico1));
		return view;
	}

	/**
	 * Routes each clickable view to onClick. An id registered here but missing from the switch
	 * does nothing when tapped.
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
		// These four listeners go through fields rather than findViewById, which is why initView
		// has to run first.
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


	/**
	 * Looks up the spinners and date text fields that the panel methods use; initWebview wires the
	 * web views first.
	 */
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
		// Because each of these views has its own JsInterface, calls from these pages go to
		// ParentFragment's handlers rather than to this class.
		parentmeetingStatisticsWebView.addJavascriptInterface(new ParentFragment.JsInterface(parentmeetingStatisticsWebView), "teacherindex");
		parentmeetingManageWebView = (BrowserView) view.findViewById(R.id.parentmeetingManageWebView);
		parentmeetingManageWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(parentmeetingManageWebView));
		parentmeetingManageWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
		parentmeetingManageWebView.addJavascriptInterface(new ParentFragment.JsInterface(parentmeetingManageWebView), "teacherindex");
		secondHandClassWebView = (BrowserView) view.findViewById(R.id.secondHandClassWebView);
		secondHandClassWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(secondHandClassWebView));
		secondHandClassWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
		secondHandClassWebView.addJavascriptInterface(new ParentFragment.JsInterface(secondHandClassWebView), "teacherindex");

		// The online-makeup lists are plain WebViews, so JavaScript and the inherited
		// webViewClient are set by hand here.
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
	 * Writes beginTimestamp into the start field and builds the picker. endTimestamp is not read;
	 * the picker's range comes from the two fixed str2Long bounds instead. This must run before
	 * the start field is tapped, because onClick shows this picker.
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
				String str1 = DateFormatUtils.long2Str(timestamp, false);
				String[] str1Arr=str1.split("-");
				String str2 = secondhandclass_selected_enddate.getText().toString();
				String[] str2Arr=str2.split("-");
				// Compares only the month part, index 1 after splitting on '-'. For example, if
				// the new start splits into month 05 and the end text into month 03, the end moves
				// to the date that getSupportEndDayofMonth returns for the chosen year and month
				// 5.
				if(!str1Arr[1].equals(str2Arr[1])){
					secondhandclass_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getSupportEndDayofMonth(Integer.parseInt(str1Arr[0]),Integer.parseInt(str1Arr[1])).getTime(),false));
				}
				// A hand-picked date marks the range as custom (3) and replaces the month, quarter
				// or year type set by the buttons. The buttons keep their current highlight.
				secondHandClassTimeType = 3;
				// Reloads only when both fields hold non-blank text.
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
	 * Mirror of the start picker. It fills the end field from endTimestamp and, on a hand pick,
	 * pulls the start date into the chosen month when the months differ.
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
				// When the months differ, the start is reset to the date getSupportBeginDayofMonth
				// gives for the chosen year and month, which keeps both fields in one month.
				if(!str1Arr[1].equals(str2Arr[1])){
					secondhandclass_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getSupportBeginDayofMonth(Integer.parseInt(str1Arr[0]),Integer.parseInt(str1Arr[1])).getTime(),false));
				}
				// A blank start field stops here without loading.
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
	 * Shows only the missed-lesson panel and highlights schedule_ico1. The header share buttons
	 * are hidden here; the share_bkap and share_bkjl cases in onClick act directly on this panel's
	 * two web views.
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
		// The class list is fetched again on every visit, so the spinners and dates are rebuilt
		// and the page reloads each time the panel opens.
		onCreateMissClassLayClassSpinner();

	}

    /**
     * Shows the makeup-statistics panel, highlights schedule_ico2 and fetches the class list for
     * its spinner again. The page itself loads when that spinner reports a selection.
     */
    public void showCountLay(View v){
    	view.findViewById(R.id.missClassLayScroll).setVisibility(View.GONE);
		view.findViewById(R.id.countLayScroll).setVisibility(View.VISIBLE);
		view.findViewById(R.id.callLayLayout).setVisibility(View.GONE);
		view.findViewById(R.id.parenMeeting).setVisibility(View.GONE);
		view.findViewById(R.id.secondHandClass).setVisibility(View.GONE);
		view.findViewById(R.id.onlinemakeup).setVisibility(View.GONE);
		view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
		view.findViewById(R.id.share).setVisibility(View.VISIBLE);
		view.findViewById(R.id.shareExcel).setVisibility(View.VISIBLE);
		view.findViewById(R.id.schedule_ico1).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico1)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico2).setBackgroundColor(Color.parseColor("#00b3f0"));
		((TextView)view.findViewById(R.id.schedule_ico2)).setTextColor(Color.parseColor("#ffffff"));
		view.findViewById(R.id.schedule_ico3).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico3)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico4).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico4)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico5).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico5)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico6).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico6)).setTextColor(Color.parseColor("#818181"));
		onCreateCountLayClass_spinner();

    }
    /**
     * Shows the phone-visit panel, highlights schedule_ico3 and rebuilds its period spinner; a
     * selection there triggers getCallLay.
     */
    public void showCallLay(View v){
    	view.findViewById(R.id.missClassLayScroll).setVisibility(View.GONE);
		view.findViewById(R.id.countLayScroll).setVisibility(View.GONE);
		view.findViewById(R.id.callLayLayout).setVisibility(View.VISIBLE);
		view.findViewById(R.id.parenMeeting).setVisibility(View.GONE);
		view.findViewById(R.id.secondHandClass).setVisibility(View.GONE);
		view.findViewById(R.id.onlinemakeup).setVisibility(View.GONE);
		view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
		view.findViewById(R.id.share).setVisibility(View.VISIBLE);
		view.findViewById(R.id.shareExcel).setVisibility(View.VISIBLE);
		view.findViewById(R.id.schedule_ico1).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico1)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico2).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico2)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico3).setBackgroundColor(Color.parseColor("#00b3f0"));
		((TextView)view.findViewById(R.id.schedule_ico3)).setTextColor(Color.parseColor("#ffffff"));
		view.findViewById(R.id.schedule_ico4).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico4)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico5).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico5)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico6).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico6)).setTextColor(Color.parseColor("#818181"));
		onCreaterCallLayClassAgeSpinner();
    }
    /**
     * Shows the parent-meeting panel with the statistics half selected. It then simulates the
     * month button, so the phone-interview date fields and their pickers hold the current month
     * before the statistics page is queried.
     */
    public void showParenMeeting(View v){
    	view.findViewById(R.id.missClassLayScroll).setVisibility(View.GONE);
		view.findViewById(R.id.countLayScroll).setVisibility(View.GONE);
		view.findViewById(R.id.callLayLayout).setVisibility(View.GONE);
		view.findViewById(R.id.parenMeeting).setVisibility(View.VISIBLE);
		view.findViewById(R.id.secondHandClass).setVisibility(View.GONE);
		view.findViewById(R.id.onlinemakeup).setVisibility(View.GONE);
		view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
		view.findViewById(R.id.share).setVisibility(View.VISIBLE);
		view.findViewById(R.id.shareExcel).setVisibility(View.VISIBLE);
		view.findViewById(R.id.schedule_ico1).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico1)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico2).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico2)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico3).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico3)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico4).setBackgroundColor(Color.parseColor("#00b3f0"));
		((TextView)view.findViewById(R.id.schedule_ico4)).setTextColor(Color.parseColor("#ffffff"));
		view.findViewById(R.id.schedule_ico5).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico5)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico6).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico6)).setTextColor(Color.parseColor("#818181"));
		
		// showTheParentmeetingStatistics binds the property spinner, whose listener also calls
		// getParentmeetingStatistics. The month tap that follows reloads with this month's range,
		// so the page can be requested more than once when the panel opens.
		showTheParentmeetingStatistics(view.findViewById(R.id.btn_parentmeeting_statistics));
		onClick(view.findViewById(R.id.telephoneinterview_timetype_month));
    }
    
    //初始化开始时间
	private void initTelephoneinterviewStartDatePicker(long start,long end) {
		// Writes start into the start field and builds its picker with fixed bounds; end is not
		// read. The month, quarter and year cases of onClick call this together with the
		// end-picker builder.
		long beginTimestamp = DateFormatUtils.str2Long("1999-01-01",false);
		long endTimestamp = DateFormatUtils.str2Long("3019-12-31",false);
		telephoneinterview_selected_startdate.setText(DateFormatUtils.long2Str(start, false));
		telephoneinterview_selected_startDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.ResultHandler() {
			@Override
			public void handle(long timestamp) {
				//设置开始时间
				telephoneinterview_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
				
				String SelectDate = DateFormatUtils.long2Str(timestamp, false);
				String[] selectdateArray = SelectDate.split("-");
				
				String endDate = telephoneinterview_selected_enddate.getText().toString();
				String[] enddateArray = endDate.split("-");
				//月份不同时，结束时间改为所选月份的最后一天
				if(!selectdateArray[1].equals(enddateArray[1])){
					// Example: if the start is picked in month 05 while the end text shows month
					// 03, the end becomes the date getSupportEndDayofMonth gives for that year and
					// month 5.
					Date SelectEndDate = DateFormatUtils.getSupportEndDayofMonth(Integer.parseInt(selectdateArray[0]),Integer.parseInt(selectdateArray[1]));
					telephoneinterview_selected_enddate.setText(DateFormatUtils.long2Str(SelectEndDate.getTime(),false));
				}
				
				// A hand-picked date clears the month, quarter and year highlight and sets
				// timeType to -1 before the reload, so the query carries -1 together with the
				// picked dates.
				enableTimeType();
				if(telephoneinterview_selected_startdate.getText().toString() != null && 
				!telephoneinterview_selected_startdate.getText().toString().trim().equals("")
				&& telephoneinterview_selected_enddate.getText().toString() != null && 
				!telephoneinterview_selected_enddate.getText().toString().trim().equals("")){
					getParentmeetingStatistics();
				}
				
			}
		}, beginTimestamp, endTimestamp);
		telephoneinterview_selected_startDateDatePicker.setCancelable(true);
		telephoneinterview_selected_startDateDatePicker.setCanShowPreciseTime(false);
		telephoneinterview_selected_startDateDatePicker.setScrollLoop(true);
		telephoneinterview_selected_startDateDatePicker.setCanShowAnim(false);
		
	}

	//结束时间
	private void initTelephoneinterviewEndDatePicker(long start,long end) {
		// Builds the end field and its picker the same way; start is not read.
		long beginTimestamp = DateFormatUtils.str2Long("1999-01-01",false);
		long endTimestamp = DateFormatUtils.str2Long("3019-12-31",false);
		telephoneinterview_selected_enddate.setText(DateFormatUtils.long2Str(end, false));
		telephoneinterview_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.ResultHandler() {
			@Override
			public void handle(long timestamp) {
				//设置结束时间
				telephoneinterview_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
				// Here enableTimeType runs before the month check, while the start picker runs it
				// after. In both cases it runs before getParentmeetingStatistics, which reads the
				// type.
				enableTimeType();
				String SelectDate = DateFormatUtils.long2Str(timestamp, false);
				String[] selectdateArray = SelectDate.split("-");
				
				String startDate = telephoneinterview_selected_startdate.getText().toString();
				String[] startdateArray = startDate.split("-");
				//月份不同时，开始时间改为所选月份的第一天
				if(!selectdateArray[1].equals(startdateArray[1])){
					// A month mismatch pulls the start to the date getSupportBeginDayofMonth gives
					// for the picked year and month.
					Date SelectStartDate = DateFormatUtils.getSupportBeginDayofMonth(Integer.parseInt(selectdateArray[0]),Integer.parseInt(selectdateArray[1]));
					telephoneinterview_selected_startdate.setText(DateFormatUtils.long2Str(SelectStartDate.getTime(),false));
				}
	    		
				if(!telephoneinterview_selected_startdate.getText().toString().trim().equals("")
				&& telephoneinterview_selected_enddate.getText().toString() != null &&
				!telephoneinterview_selected_enddate.getText().toString().trim().equals("")){
					getParentmeetingStatistics();
				}
				
			}
		}, beginTimestamp, endTimestamp);
		telephoneinterview_selected_endDateDatePicker.setCancelable(true);
		telephoneinterview_selected_endDateDatePicker.setCanShowPreciseTime(false);
		telephoneinterview_selected_endDateDatePicker.setScrollLoop(true);
		telephoneinterview_selected_endDateDatePicker.setCanShowAnim(false);
	}
   
 	//取消年、月、季度的选中状态，统计时间类型变成 无
 	private void enableTimeType(){
 		// -1 is the custom-range value of telephoneInterviewTimeType, and the three buttons lose
 		// their highlight to match it.
 		telephoneInterviewTimeType = -1;
 		
 		((TextView)view.findViewById(R.id.telephoneinterview_timetype_year)).setTextColor(Color.BLACK);
 		((TextView)view.findViewById(R.id.telephoneinterview_timetype_month)).setTextColor(Color.BLACK);
 		((TextView)view.findViewById(R.id.telephoneinterview_timetype_quarter)).setTextColor(Color.BLACK);
 		view.findViewById(R.id.telephoneinterview_timetype_year).setBackground(null);
 		view.findViewById(R.id.telephoneinterview_timetype_month).setBackground(null);
 		view.findViewById(R.id.telephoneinterview_timetype_quarter).setBackground(null);
 	}

    
    /**
     * Shows the second-hand panel and highlights schedule_ico5. It then simulates the month
     * button, which builds both date pickers and loads the page for this month.
     */
    private void showSecondHandCalss(View v){
    	view.findViewById(R.id.missClassLayScroll).setVisibility(View.GONE);
		view.findViewById(R.id.countLayScroll).setVisibility(View.GONE);
		view.findViewById(R.id.callLayLayout).setVisibility(View.GONE);
		view.findViewById(R.id.parenMeeting).setVisibility(View.GONE);
		view.findViewById(R.id.secondHandClass).setVisibility(View.VISIBLE);
		view.findViewById(R.id.onlinemakeup).setVisibility(View.GONE);
		view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
		view.findViewById(R.id.share).setVisibility(View.VISIBLE);
		view.findViewById(R.id.shareExcel).setVisibility(View.VISIBLE);
		view.findViewById(R.id.schedule_ico1).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico1)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico2).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico2)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico3).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico3)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico4).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico4)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico5).setBackgroundColor(Color.parseColor("#00b3f0"));
		((TextView)view.findViewById(R.id.schedule_ico5)).setTextColor(Color.parseColor("#ffffff"));
		view.findViewById(R.id.schedule_ico6).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico6)).setTextColor(Color.parseColor("#818181"));
		onClick(view.findViewById(R.id.secondhandclass_timetype_month));
    }
    
    /**
     * Shows the online-makeup panel, highlights schedule_ico6 and hides the header share buttons.
     * A simulated tap on btn_Nomakeup then opens the not-yet-made-up tab.
     */
    private void showOnlineMakemisslessons(View v){
    	view.findViewById(R.id.missClassLayScroll).setVisibility(View.GONE);
		view.findViewById(R.id.countLayScroll).setVisibility(View.GONE);
		view.findViewById(R.id.callLayLayout).setVisibility(View.GONE);
		view.findViewById(R.id.parenMeeting).setVisibility(View.GONE);
		view.findViewById(R.id.secondHandClass).setVisibility(View.GONE);
		view.findViewById(R.id.onlinemakeup).setVisibility(View.VISIBLE);
		view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
		view.findViewById(R.id.share).setVisibility(View.GONE);
		view.findViewById(R.id.shareExcel).setVisibility(View.GONE);
		view.findViewById(R.id.schedule_ico1).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico1)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico2).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico2)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico3).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico3)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico4).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico4)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico5).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico5)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico6).setBackgroundColor(Color.parseColor("#00b3f0"));
		((TextView)view.findViewById(R.id.schedule_ico6)).setTextColor(Color.parseColor("#ffffff"));
		onClick(view.findViewById(R.id.btn_Nomakeup));
    }
    /**
     * Switches the parent-meeting panel to its statistics half and binds the property spinner to
     * the inherited spinnerProperties list. Each selection stores the property id and reloads the
     * statistics page, which also reads the phone-interview date fields.
     */
    private void showTheParentmeetingStatistics(View v){
    	((Button)view.findViewById(R.id.btn_parentmeeting_statistics)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
    	((Button)view.findViewById(R.id.btn_parentmeeting_manage)).setBackground(null);
    	
		view.findViewById(R.id.rl_parentmeetingStatistics).setVisibility(View.VISIBLE);
		view.findViewById(R.id.rl_parentmeetingManage).setVisibility(View.GONE);
    	
    	/* 班级性质 */
		final Spinner spinner = (Spinner)view.findViewById(R.id.sp_class_classproperty2);
		ArrayAdapter adapter = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner,spinnerProperties);
		adapter.setDropDownViewResource(R.layout.spinner_item);   // spinner item 的样式
		spinner.setAdapter(adapter);
		// Each call sets a new adapter and listener, replacing the previous ones.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				SpinnerProperty property = (SpinnerProperty) spinner.getSelectedItem();
				classpropertyValue6 = property.getId();
				getParentmeetingStatistics();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
    }
    /**
     * Same pattern for the management half: the property spinner stores classpropertyValue5 and
     * reloads getParentmeetingManage.
     */
    private void showTheParentmeetingManage(View v){
    	((Button)view.findViewById(R.id.btn_parentmeeting_statistics)).setBackground(null);
    	((Button)view.findViewById(R.id.btn_parentmeeting_manage)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
    	view.findViewById(R.id.rl_parentmeetingStatistics).setVisibility(View.GONE);
		view.findViewById(R.id.rl_parentmeetingManage).setVisibility(View.VISIBLE);
    	
		/* 班级性质 */
		final Spinner spinner = (Spinner)view.findViewById(R.id.sp_class_classproperty5);
		ArrayAdapter adapter = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner,spinnerProperties);
		adapter.setDropDownViewResource(R.layout.spinner_item);   // spinner item 的样式
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				SpinnerProperty property = (SpinnerProperty) spinner.getSelectedItem();
				classpropertyValue5 = property.getId();
				getParentmeetingManage();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
    }
    
    //不可补课程统计
    private void showNomakeupStatistics(View v){
    	((Button)view.findViewById(R.id.btn_Nomakeup)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
    	((Button)view.findViewById(R.id.btn_Makeup)).setBackground(null);
    	// Shows the not-yet-made-up list and loads it, after giving btn_Nomakeup the tab
    	// background.
    	view.findViewById(R.id.rl_noMakemisslessons).setVisibility(View.VISIBLE);
    	view.findViewById(R.id.rl_Makemisslessons).setVisibility(View.GONE);
    	getNoMakemisslessons();
    	
    }
    
    /**
     * Switches to the made-up list and loads it.
     */
    private void showMakeupStatistics(View v){
    	((Button)view.findViewById(R.id.btn_Nomakeup)).setBackground(null);
    	((Button)view.findViewById(R.id.btn_Makeup)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
    	view.findViewById(R.id.rl_noMakemisslessons).setVisibility(View.GONE);
    	view.findViewById(R.id.rl_Makemisslessons).setVisibility(View.VISIBLE);
    	getMakemisslessons();
    }
		// 班级 （缺课管理）

    private void onCreaterCallLayClassAgeSpinner() {
        // Three labels paired by index with the timeType values 0, 1 and 2 that getCallLay sends;
        // spinner position p selects classAgeIds[p].
        String[] classAgeNames = {"\u5f53\u6708", "\u5f53\u5b63", "\u5f53\u5468"};
        Integer[] classAgeIds = {0, 1, 2};

        ArrayAdapter<String> classSpinnerAdapter = new ArrayAdapter<>(
                getContext(), R.layout.personal_spinner, classAgeNames);
        classSpinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
        callLayClassAgeSpinner.setAdapter(classSpinnerAdapter);
        //添加事件Spinner事件监听
        callLayClassAgeSpinner
                .setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        getCallLay(classAgeIds[position]);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
    }
    /**
     * Fetches the teacher's classes from school/myClasses and fills the makeup-statistics spinner.
     * On each selection it resets both date fields to their defaults and loads getCountLay for the
     * chosen class, so changing the class also discards any hand-picked range.
     */
    private void onCreateCountLayClass_spinner() {
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            // The teacher id is read through a MainActivity cast of activity. A JSONException here
            // skips the request and is only logged.
            map.put("teacherId", ((MainActivity) activity).user.getString("id")); // 得到当前老师ID

            TwitterRestClient.post(activity, "school/myClasses", map, new JsonHttpResponseHandler() {

                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        //200 请求成功
                        if (response.getInt("status") == 200) {
                            JSONArray jsonResult = response.getJSONArray("result");

                            // One slot more than the result, for the leading all-classes entry.
                            // With three classes the arrays have four entries, and position 2 maps
                            // to the second class.
                            Integer[] classesIds = new Integer[jsonResult.length() + 1];
                            String[] classesNames = new String[jsonResult.length() + 1];

                            classesNames[0] = "全部";
                            classesIds[0] = -1;
                            for (int i = 0; i < jsonResult.length(); i++) {
                                classesNames[i + 1] = jsonResult.getJSONObject(i).getString("name");
                                classesIds[i + 1] = jsonResult.getJSONObject(i).getInt("id");

                            }
                            ArrayAdapter<String> classSpinnerAdapter = new ArrayAdapter<>(
                                    getContext(), R.layout.personal_spinner, classesNames);
                            classSpinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
                            countLayClass_spinner.setAdapter(classSpinnerAdapter);
                            //添加事件Spinner事件监听
                            countLayClass_spinner
                                    .setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view,
                                                                   int position, long id) {
                                            // Writes the same classesId field as the first
                                            // missed-lesson spinner.
                                            classesId = classesIds[position];
                                            className = classesNames[position];

                                            // Both dates are reset before the query, so right
                                            // after a class change getCountLay sees the
                                            // month-start and current-date defaults.
                                            initCountLayTimerPicker();			//初始化日期选择器 --- 开始
                                            initCountLayEndTimerPicker();		//初始化日期选择器 --- 结束

                                            getCountLay(classesId, countLay_startTime.getText().toString(), countLay_endTime.getText().toString());
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> arg0) {
                                        }
                                    });
                        } else if (response.getInt("status") == 105) {
                            // Status 105 only shows the login-expired toast here, unlike
                            // onCreateClassScheduleTxt, which logs out.
                            toast("登录已过期");
                        } else {
                            // Any other status shows the server's message.
                            Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Each failure overload shows the network toast; the three overloads cover
                // JSON-object, JSON-array and plain-text error bodies.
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
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the class list once and feeds both missed-lesson spinners from one adapter. The _2
     * date fields are set before the listeners are attached, so the first spinner's first
     * selection already finds a range for getAttendanceMissLesson.
     */
    private void onCreateMissClassLayClassSpinner() {
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("teacherId", ((MainActivity) activity).user.getString("id")); // 得到当前老师ID

            TwitterRestClient.post(activity, "school/myClasses", map, new JsonHttpResponseHandler() {

                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        //200 请求成功
                        if (response.getInt("status") == 200) {
                            JSONArray jsonResult = response.getJSONArray("result");

                            Integer[] classesIds = new Integer[jsonResult.length() + 1];
                            String[] classesNames = new String[jsonResult.length() + 1];

                            classesNames[0] = "全部";
                            classesIds[0] = -1;
                            for (int i = 0; i < jsonResult.length(); i++) {
                                classesNames[i + 1] = jsonResult.getJSONObject(i).getString("name");
                                classesIds[i + 1] = jsonResult.getJSONObject(i).getInt("id");

                            }
                            ArrayAdapter<String> classSpinnerAdapter = new ArrayAdapter<>(
                                    getContext(), R.layout.personal_spinner, classesNames);
                            classSpinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
                            missClassLayClassSpinner.setAdapter(classSpinnerAdapter);
                            initClassTimerPicker2();
                            initClassEndTimerPicker2();

                            // Because the adapter is shared, both spinners show the same list, but
                            // each keeps its own selection and listener.
                            missClassLayClassSpinner_2.setAdapter(classSpinnerAdapter);
                            //添加事件Spinner事件监听
                            missClassLayClassSpinner
                                    .setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view,
                                                                   int position, long id) {
                                            // Writes the same classesId field that the count
                                            // spinner uses.
                                            classesId = classesIds[position];
                                            classAge = classesNames[position];
                                            // Loads the arrangement page with the _2 range, then
                                            // rebuilds the other pair of date fields and their
                                            // pickers, which the second spinner and those pickers
                                            // read.
                                            getAttendanceMissLesson(classesId,class_selected_stateTime_2.getText().toString(),class_selected_endTime_2.getText().toString());
                                            initClassTimerPicker();			//初始化日期选择器 --- 开始
                                            initClassEndTimerPicker();		//初始化日期选择器 --- 结束
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> arg0) {
                                        }
                                    });

                            /**
                             * 缺课管理     二级Spinner
                             */
                            missClassLayClassSpinner_2
                                    .setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view,
                                                                   int position, long id) {
                                            // The second spinner reads class_selected_stateTime
                                            // and class_selected_endTime, which only
                                            // initClassTimerPicker fills, from the first spinner's
                                            // listener. If this spinner reports first, it sends
                                            // whatever those fields hold at that moment.
                                            classesId_2 = classesIds[position];
                                            String className_2 = classesNames[position];
                                            makeMissLessonList(classesId_2,class_selected_stateTime.getText().toString(),class_selected_endTime.getText().toString());
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> arg0) {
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
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * ---------------------------------------------  缺课管理
     */


    /**
     * 初始化缺课管理开始时间
     */
    private void initClassTimerPicker() {
        // Defaults the start field to the month start from getTimesMonthmorning and builds its
        // picker. A pick reloads the record page for classesId_2 when both fields are non-blank.
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);

        class_selected_stateTime.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false));		//默认 当月


        class_selected_stateTimeDatePicker = new CustomDatePicker(getContext(), timestamp -> {
            class_selected_stateTime.setText(DateFormatUtils.long2Str(timestamp, false));

            if (class_selected_stateTime.getText().toString() != null && !class_selected_stateTime.getText().toString().trim().equals("") && class_selected_endTime.getText().toString() != null && !class_selected_endTime.getText().toString().trim().equals("")) {
                makeMissLessonList(classesId_2,class_selected_stateTime.getText().toString(),class_selected_endTime.getText().toString());
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        class_selected_stateTimeDatePicker.setCancelable(true);
        // 不显示时和分
        class_selected_stateTimeDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        class_selected_stateTimeDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        class_selected_stateTimeDatePicker.setCanShowAnim(false);
    }

    /**
     * 初始化缺课管理结束时间
     */
    private void initClassEndTimerPicker() {
        // Defaults the end field to getToday and builds its picker. A pick reloads the record page
        // when both fields are non-blank.
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        class_selected_endTime.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
        class_selected_endTimeDatePicker = new CustomDatePicker(getContext(), timestamp -> {
            class_selected_endTime.setText(DateFormatUtils.long2Str(timestamp, false));

            String stateTime = class_selected_stateTime.getText().toString();
            if (!class_selected_stateTime.getText().toString().trim().equals("") && class_selected_endTime.getText().toString() != null && !class_selected_endTime.getText().toString().trim().equals("")) {
                makeMissLessonList(classesId_2,class_selected_stateTime.getText().toString(),class_selected_endTime.getText().toString());
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        class_selected_endTimeDatePicker.setCancelable(true);
        // 不显示时和分
        class_selected_endTimeDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        class_selected_endTimeDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        class_selected_endTimeDatePicker.setCanShowAnim(false);
    }


    /**
     * 初始化点名记录 ---- 开始时间
     */
    private void initClassTimerPicker2() {
        // Defaults the _2 start field to the month start. A pick reloads the arrangement page for
        // classesId.
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);

        class_selected_stateTime_2.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false));		//默认 当月

        class_selected_stateTimeDatePicker_2 = new CustomDatePicker(getContext(), timestamp -> {
            class_selected_stateTime_2.setText(DateFormatUtils.long2Str(timestamp, false));

            if (class_selected_stateTime_2.getText().toString() != null && !class_selected_stateTime_2.getText().toString().trim().equals("") && class_selected_endTime_2.getText().toString() != null && !class_selected_endTime_2.getText().toString().trim().equals("")) {
                getAttendanceMissLesson(classesId,class_selected_stateTime_2.getText().toString(),class_selected_endTime_2.getText().toString());
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        class_selected_stateTimeDatePicker_2.setCancelable(true);
        // 不显示时和分
        class_selected_stateTimeDatePicker_2.setCanShowPreciseTime(false);
        // 允许循环滚动
        class_selected_stateTimeDatePicker_2.setScrollLoop(true);
        // 不允许滚动动画
        class_selected_stateTimeDatePicker_2.setCanShowAnim(false);
    }

    /**
     * 初始化点名记录  ---- 结束时间
     */
    private void initClassEndTimerPicker2() {
        // Defaults the _2 end field to the current time, formatted by long2Str with the flag
        // false. A pick reloads the arrangement page.
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        class_selected_endTime_2.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
        class_selected_endTimeDatePicker_2 = new CustomDatePicker(getContext(), timestamp -> {
            class_selected_endTime_2.setText(DateFormatUtils.long2Str(timestamp, false));

            String stateTime = class_selected_stateTime_2.getText().toString();
            if (!class_selected_stateTime_2.getText().toString().trim().equals("") && class_selected_endTime_2.getText().toString() != null && !class_selected_endTime_2.getText().toString().trim().equals("")) {
                getAttendanceMissLesson(classesId,class_selected_stateTime_2.getText().toString(),class_selected_endTime_2.getText().toString());
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        class_selected_endTimeDatePicker_2.setCancelable(true);
        // 不显示时和分
        class_selected_endTimeDatePicker_2.setCanShowPreciseTime(false);
        // 允许循环滚动
        class_selected_endTimeDatePicker_2.setScrollLoop(true);
        // 不允许滚动动画
        class_selected_endTimeDatePicker_2.setCanShowAnim(false);
    }
			// 里面有结束时间		(点名统计)


    /**
     * 初始化点名统计开始时间
     */
    private void initCountLayTimerPicker() {
        // Defaults the makeup-statistics start to the month start. A pick reloads getCountLay for
        // classesId.
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);

        countLay_startTime.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false));		//默认 当月

        countLay_startTimeDatePicker = new CustomDatePicker(getContext(), timestamp -> {
            countLay_startTime.setText(DateFormatUtils.long2Str(timestamp, false));
            if (countLay_startTime.getText().toString() != null && !countLay_startTime.getText().toString().trim().equals("") && countLay_endTime.getText().toString() != null && !countLay_endTime.getText().toString().trim().equals("")) {
                getCountLay(classesId,countLay_startTime.getText().toString(),countLay_endTime.getText().toString());
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        countLay_startTimeDatePicker.setCancelable(true);
        // 不显示时和分
        countLay_startTimeDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        countLay_startTimeDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        countLay_startTimeDatePicker.setCanShowAnim(false);
    }


    /**
     * 初始化点名统计结束时间
     */
    private void initCountLayEndTimerPicker() {
        // Defaults the end to the current time. A pick reloads getCountLay when both fields are
        // non-blank.
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);

        countLay_endTime.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));			// 当前日期
        countLay_endTimeDatePicker = new CustomDatePicker(getContext(), timestamp -> {
            countLay_endTime.setText(DateFormatUtils.long2Str(timestamp, false));
            if (countLay_startTime.getText().toString() != null && !countLay_startTime.getText().toString().trim().equals("") && countLay_endTime.getText().toString() != null && !countLay_endTime.getText().toString().trim().equals("")) {
                getCountLay(classesId,countLay_startTime.getText().toString(),countLay_endTime.getText().toString());
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        countLay_endTimeDatePicker.setCancelable(true);
        // 不显示时和分
        countLay_endTimeDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        countLay_endTimeDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        countLay_endTimeDatePicker.setCanShowAnim(false);
    }
//二手班应勤统计时间类型：0本月，1本季度，2本年

    // 日期选择、时间类型切换、说明气泡与分享的点击处理
    @Override
    public void onClick(View v) {
        // One switch for all registered ids. Each date-field case shows its picker only when the
        // field has text, and that text is set by the same init method that creates the picker, so
        // a tap on an empty field before that method runs is ignored.
        switch (v.getId()) {
            case R.id.left_ico4:
                showParenMeeting(v);
                break;
            case R.id.btn_parentmeeting_statistics:
                showTheParentmeetingStatistics(v);
                break;
            case R.id.btn_parentmeeting_manage:
                showTheParentmeetingManage(v);
                break;
            case R.id.telephoneinterview_selected_startdate://电访统计开始时间
                if (!TextUtils.isEmpty(telephoneinterview_selected_startdate.getText().toString())) {
                    telephoneinterview_selected_startDateDatePicker.show(telephoneinterview_selected_startdate.getText().toString());
                }
                break;
            case R.id.telephoneinterview_selected_enddate://电访统计结束时间
                if (!TextUtils.isEmpty(telephoneinterview_selected_enddate.getText().toString())) {
                    telephoneinterview_selected_endDateDatePicker.show(telephoneinterview_selected_enddate.getText().toString());
                }
                break;
            //电访分析-时间选择电访分析
            case R.id.telephoneinterview_timetype_month:
                // Month button: highlights itself, clears the other two, sets timeType 0, rebuilds
                // both pickers for this month and reloads the statistics page.
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) view.findViewById(R.id.telephoneinterview_timetype_quarter))
                        .setTextColor(Color.BLACK);
                ((TextView) view.findViewById(R.id.telephoneinterview_timetype_year))
                        .setTextColor(Color.BLACK);
                view.findViewById(R.id.telephoneinterview_timetype_quarter).setBackground(null);
                view.findViewById(R.id.telephoneinterview_timetype_year).setBackground(null);
                {
                    telephoneInterviewTimeType = 0;
                    Date month1d = DateFormatUtils.getTimesMonthmorning();//本月第一天
                    Date month30d = DateFormatUtils.getTimesMonthnight();//本月最后一天
                    // Each bound is formatted and parsed back with the flag false, so the
                    // timestamps match what the date fields will show.
                    long start = DateFormatUtils.str2Long(DateFormatUtils.long2Str(month1d.getTime(), false), false);
                    long end = DateFormatUtils.str2Long(DateFormatUtils.long2Str(month30d.getTime(), false), false);
                    initTelephoneinterviewStartDatePicker(start, end);
                    initTelephoneinterviewEndDatePicker(start, end);
                    // Loads at once with the new range rather than waiting for a picker change.
                    getParentmeetingStatistics();
                }
                break;
            case R.id.telephoneinterview_timetype_quarter:
                telephoneInterviewTimeType = 1;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) view.findViewById(R.id.telephoneinterview_timetype_month))
                        .setTextColor(Color.BLACK);
                ((TextView) view.findViewById(R.id.telephoneinterview_timetype_year))
                        .setTextColor(Color.BLACK);
                view.findViewById(R.id.telephoneinterview_timetype_month).setBackground(null);
                view.findViewById(R.id.telephoneinterview_timetype_year).setBackground(null);
                {
                    // getCurrQuarter returns two strings, which are parsed as the start and end of
                    // the current quarter.
                    String[] quarter = DateFormatUtils.getCurrQuarter(DateFormatUtils.getQuarter());
                    long start = DateFormatUtils.str2Long(quarter[0], false);
                    long end = DateFormatUtils.str2Long(quarter[1], false);
                    initTelephoneinterviewStartDatePicker(start, end);
                    initTelephoneinterviewEndDatePicker(start, end);

                    getParentmeetingStatistics();
                }
                break;
            case R.id.telephoneinterview_timetype_year:
                telephoneInterviewTimeType = 2;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) view.findViewById(R.id.telephoneinterview_timetype_month))
                        .setTextColor(Color.BLACK);
                ((TextView) view.findViewById(R.id.telephoneinterview_timetype_quarter))
                        .setTextColor(Color.BLACK);
                view.findViewById(R.id.telephoneinterview_timetype_month).setBackground(null);
                view.findViewById(R.id.telephoneinterview_timetype_quarter).setBackground(null);
                {
                    // Same round trip through the date format for the first and last day of the
                    // current year.
                    Date year1d = DateFormatUtils.getCurrYearFirst();//本年第一天
                    Date year30d = DateFormatUtils.getCurrYearLast();//本年最后一天
                    long start = DateFormatUtils.str2Long(DateFormatUtils.long2Str(year1d.getTime(), false), false);
                    long end = DateFormatUtils.str2Long(DateFormatUtils.long2Str(year30d.getTime(), false), false);
                    initTelephoneinterviewStartDatePicker(start, end);
                    initTelephoneinterviewEndDatePicker(start, end);
                    getParentmeetingStatistics();
                }
                break;
            case R.id.left_ico5:
                showSecondHandCalss(v);
                break;
            case R.id.left_ico6:
                showOnlineMakemisslessons(v);
                break;
            case R.id.secondhandclass_selected_startdate://二手班应勤统计开始时间
                if (!TextUtils.isEmpty(secondhandclass_selected_startdate.getText().toString())) {
                    secondhandclass_selected_startDateDatePicker.show(secondhandclass_selected_startdate.getText().toString());
                }
                break;
            case R.id.secondhandclass_selected_enddate://二手班应勤统计结束时间
                if (!TextUtils.isEmpty(secondhandclass_selected_enddate.getText().toString())) {
                    secondhandclass_selected_endDateDatePicker.show(secondhandclass_selected_enddate.getText().toString());
                }
                break;
            //二手班应勤统计时间筛选类型
            case R.id.secondhandclass_timetype_month:
                // Second-hand month button, following the same steps as the phone-interview one
                // but rebuilding the second-hand pickers and calling getSecondHandClass.
                secondHandClassTimeType = 0;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) view.findViewById(R.id.secondhandclass_timetype_quarter))
                        .setTextColor(Color.BLACK);
                ((TextView) view.findViewById(R.id.secondhandclass_timetype_year))
                        .setTextColor(Color.BLACK);
                view.findViewById(R.id.secondhandclass_timetype_quarter).setBackground(null);
                view.findViewById(R.id.secondhandclass_timetype_year).setBackground(null);
                {
                    Date month1d = DateFormatUtils.getTimesMonthmorning();//本月第一天
                    Date month30d = DateFormatUtils.getTimesMonthnight();//本月最后一天
                    long start = DateFormatUtils.str2Long(DateFormatUtils.long2Str(month1d.getTime(), false), false);
                    long end = DateFormatUtils.str2Long(DateFormatUtils.long2Str(month30d.getTime(), false), false);
                    initSecondHandClassStartDatePicker(start, end);
                    initSecondHandClassEndDatePicker(start, end);
                    getSecondHandClass();
                }
                break;
            case R.id.secondhandclass_timetype_quarter:
                secondHandClassTimeType = 1;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) view.findViewById(R.id.secondhandclass_timetype_month))
                        .setTextColor(Color.BLACK);
                ((TextView) view.findViewById(R.id.secondhandclass_timetype_year))
                        .setTextColor(Color.BLACK);
                view.findViewById(R.id.secondhandclass_timetype_month).setBackground(null);
                view.findViewById(R.id.secondhandclass_timetype_year).setBackground(null);
                {
                    // Quarter bounds come as strings from getCurrQuarter and are parsed directly.
                    String[] quarter = DateFormatUtils.getCurrQuarter(DateFormatUtils.getQuarter());
                    long start = DateFormatUtils.str2Long(quarter[0], false);
                    long end = DateFormatUtils.str2Long(quarter[1], false);
                    initSecondHandClassStartDatePicker(start, end);
                    initSecondHandClassEndDatePicker(start, end);
                    getSecondHandClass();
                }
                break;
            case R.id.secondhandclass_timetype_year:
                secondHandClassTimeType = 2;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) view.findViewById(R.id.secondhandclass_timetype_month))
                        .setTextColor(Color.BLACK);
                ((TextView) view.findViewById(R.id.secondhandclass_timetype_quarter))
                        .setTextColor(Color.BLACK);
                view.findViewById(R.id.secondhandclass_timetype_month).setBackground(null);
                view.findViewById(R.id.secondhandclass_timetype_quarter).setBackground(null);
                {
                    Date year1d = DateFormatUtils.getCurrYearFirst();//本年第一天
                    Date year30d = DateFormatUtils.getCurrYearLast();//本年最后一天
                    long start = DateFormatUtils.str2Long(DateFormatUtils.long2Str(year1d.getTime(), false), false);
                    long end = DateFormatUtils.str2Long(DateFormatUtils.long2Str(year30d.getTime(), false), false);
                    initSecondHandClassStartDatePicker(start, end);
                    initSecondHandClassEndDatePicker(start, end);
                    getSecondHandClass();
                }
                break;
            case R.id.left_ico1:
                showMissClassLay(v);
                break;
            case R.id.class_selected_stateTime:
                // Shows the picker positioned at the date currently in the field.
                if (!TextUtils.isEmpty(class_selected_stateTime.getText().toString())) {
                    class_selected_stateTimeDatePicker.show(class_selected_stateTime.getText().toString());
                }
                break;
            case R.id.class_selected_endTime:
                if (!TextUtils.isEmpty(class_selected_endTime.getText().toString())) {
                    class_selected_endTimeDatePicker.show(class_selected_endTime.getText().toString());
                }
                break;
            case R.id.class_selected_stateTime_2:
                if (!TextUtils.isEmpty(class_selected_stateTime_2.getText().toString())) {
                    class_selected_stateTimeDatePicker_2.show(class_selected_stateTime_2.getText().toString());
                }
                break;
            case R.id.class_selected_endTime_2:
                if (!TextUtils.isEmpty(class_selected_endTime_2.getText().toString())) {
                    class_selected_endTimeDatePicker_2.show(class_selected_endTime_2.getText().toString());
                }
                break;
            case R.id.left_ico2:
                showCountLay(v);
                break;
            case R.id.countLay_startTime:
                if (!TextUtils.isEmpty(countLay_startTime.getText().toString())) {
                    countLay_startTimeDatePicker.show(countLay_startTime.getText().toString());
                }
                break;
            case R.id.countLay_endTime:
                if (!TextUtils.isEmpty(countLay_endTime.getText().toString())) {
                    countLay_endTimeDatePicker.show(countLay_endTime.getText().toString());
                }
                break;
            case R.id.left_ico3:
                showCallLay(v);
                break;
            // The _bkap and _bkjl buttons share the arrangement and record pages directly,
            // independent of webSowType.
            case R.id.shareExcel_bkap:
                showWeChatShareExcel(missClassLayWebView, "补课安排", "补课安排", missClassLayWebView.getUrl(), 1);
                break;
            case R.id.share_bkap:
                showWeChatShare(missClassLayWebView, "补课安排");
                break;
            case R.id.btn_Makeup:
                showMakeupStatistics(v);
                break;
            case R.id.btn_Nomakeup:
                showNomakeupStatistics(v);
                break;
            case R.id.shareExcel_bkjl:
                showWeChatShareExcel(makeUpLessonRecordWebView, "已补课记录", "已补课记录", makeUpLessonRecordWebView.getUrl(), 1);
                break;
            case R.id.share_bkjl:
                showWeChatShare(makeUpLessonRecordWebView, "已补课记录");
                break;
            case R.id.shareExcel:
                // The header share buttons act on the page named by webSowType. For 8 and 9
                // neither helper has a branch, so nothing happens.
                shareExcelForType(webSowType);
                break;
            case R.id.share:
                shareImageForType(webSowType);
                break;
            case R.id.img_hint:
                // The hint text follows webSowType. Values 1 and 2 share one text, as do 8 and 9,
                // and any other value shows nothing.
                if (webSowType == 1) {
                    onBubbleOnClick(activity, v, "[操作字段]为线下补课时：\n[学生状态]教师未发布补课显示待发补课，教师已发补课，显示已发补课，学生端点击已补课，\n[已补课记录]中增加一条记录。距离缺席日期2周未补，显示逾期未补。\n[操作字段]为线上补课时：\n教师未发布补课显示待发补课，教师已发补课，显示已发补课");
                } else if (webSowType == 2) {
                    onBubbleOnClick(activity, v, "[操作字段]为线下补课时：\n[学生状态]教师未发布补课显示待发补课，教师已发补课，显示已发补课，学生端点击已补课，\n[已补课记录]中增加一条记录。距离缺席日期2周未补，显示逾期未补。\n[操作字段]为线上补课时：\n教师未发布补课显示待发补课，教师已发补课，显示已发补课");
                } else if (webSowType == 3) {
                    onBubbleOnClick(activity, v, "统计搜索时间段内，班级补课情况；\n[应补人次]：即缺勤人次\n[已补人次]：通过补课安排/线上补课/缺勤插补三种方式中补完课的学生人次\n[未补人次]：缺勤未补课的人数\n[补课类型]：分为常规课，外教课，复习课");
                } else if (webSowType == 4) {
                    onBubbleOnClick(activity, v, "[应访人次]：班级里启用状态的学员人数*班级每月电访次数（班级每月电访次数在PC端设置）\n[已访人次]：学生端回复电访消息点击[已接通]按钮的学员人数\n[未接人次]：学生端未回复电访消息的学员人数\n[未拨人次]：应访人次-已访人次-未接人次\n[电访率]：（已访人次/应访人次）*100%\n根据[电访率]从低到高排序");
                } else if (webSowType == 5) {
                    onBubbleOnClick(activity, v, "[应开]：根据所选日期统计各启用班级的应开还没开的家长会数据\n[实开]：应开班级的家长实到人数占应开班级的全部人数的60%，即出勤率达到60%则为实开。\n[未开]：未到家长会开始时间的数据\n[出勤未达]：应开班级的家长实到人数/应开班级的全部人数*100%不足60%，即出勤率未达60%则为出勤未达。\n[逾期]：家长会已结束出勤率为0的数据\n[特殊原因]：分校长角色从[逾期班级详情]页中添加了‘特殊说明’的数据\n[按时完成率]：(实开/应开)*100%\n[家长出勤率]：(学生出勤的人数/应出勤人数)*100%\n按照[按时完成率]由低到高排序");
                } else if (webSowType == 6) {
                    onBubbleOnClick(activity, v, "统计班级所有的家长会数据\n[应开]：启用班级的所有应开还没开的家长会数据\n[实开]：应开班级的家长实到人数占应开班级的全部人数的60%，即出勤率达到60%则为实开。\n[未开]：未到家长会开始时间的数据\n[出勤未达]：应开班级的家长实到人数/应开班级的全部人数*100%不足60%，即出勤率未达60%则为出勤未达。\n[逾期]：家长会已结束出勤率为0的数据\n[特殊原因]：分校长角色从[逾期班级详情]页中添加了‘特殊说明’的数据\n[按时完成率]：(实开/应开)*100%\n[家长出勤率]：(学生出勤的人数/应出勤人数)*100%\n按照[按时完成率]由低到高排序");
                } else if (webSowType == 7) {
                    onBubbleOnClick(activity, v, "班级属性为二手班的班级，单独计算出应勤，缺勤，出勤率；应补，未补，补课率；日常应访，日常未访，日常电访率。");
                } else if (webSowType == 8) {
                    onBubbleOnClick(activity, v, "教师可在出勤表中修改学员出勤状态为线上，此处为添加线上上课的入口。\n（注意：教师可提添加未到上课日期的学员进行提前线上补课）");
                } else if (webSowType == 9) {
                    onBubbleOnClick(activity, v, "教师可在出勤表中修改学员出勤状态为线上，此处为添加线上上课的入口。\n（注意：教师可提添加未到上课日期的学员进行提前线上补课）");
                }
                break;
        }
    }
    /**
     * Maps a page number to its web view and title for an image share; page 2 reuses the
     * arrangement title for the record page. Values outside 1 to 7 do nothing.
     */
    private void shareImageForType(int type) {
        if (type == 1) {
            showWeChatShare(missClassLayWebView, "补课安排");
        } else if (type == 2) {
            showWeChatShare(makeUpLessonRecordWebView, "补课安排");
        } else if (type == 3) {
            showWeChatShare(countLayWebView, "补课统计");
        } else if (type == 4) {
            showWeChatShare(callLayWebView, "电访统计");
        } else if (type == 5) {
            showWeChatShare(parentmeetingStatisticsWebView, "家长会统计");
        } else if (type == 6) {
            showWeChatShare(parentmeetingManageWebView, "家长会管理");
        } else if (type == 7) {
            showWeChatShare(secondHandClassWebView, "二手班");
        }
    }

    /**
     * Same mapping for the Excel share. Only page 4 passes 2 as the final argument; the others
     * pass 1.
     */
    private void shareExcelForType(int type) {
        if (type == 1) {
            showWeChatShareExcel(missClassLayWebView, "补课安排", "补课安排", missClassLayWebView.getUrl(), 1);
        } else if (type == 2) {
            showWeChatShareExcel(makeUpLessonRecordWebView, "补课安排", "补课安排", makeUpLessonRecordWebView.getUrl(), 1);
        } else if (type == 3) {
            showWeChatShareExcel(countLayWebView, "补课统计", "补课统计", countLayWebView.getUrl(), 1);
        } else if (type == 4) {
            showWeChatShareExcel(callLayWebView, "电访统计", "电访统计", callLayWebView.getUrl(), 2);
        } else if (type == 5) {
            showWeChatShareExcel(parentmeetingStatisticsWebView, "家长会统计", "家长会统计", parentmeetingStatisticsWebView.getUrl(), 1);
        } else if (type == 6) {
            showWeChatShareExcel(parentmeetingManageWebView, "家长会管理", "家长会管理", parentmeetingManageWebView.getUrl(), 1);
        } else if (type == 7) {
            showWeChatShareExcel(secondHandClassWebView, "二手班", "二手班", secondHandClassWebView.getUrl(), 1);
        }
    }


    //补课安排
    private void getAttendanceMissLesson(Integer classId, String beginTime, String endTime) {
        // Loads the arrangement page; choosing the all-classes entry sends classId=-1.
        webSowType = 1;
        // The logged URL carries *** in place of the token, which appears only in the loaded URL.
        Log.e("***", TwitterRestClient.teacherTable + "teacher_schedule_tab3_1?token=***" + "&classId=" + classId + "&beginTime=" + beginTime + "&endTime" + endTime);
        wb_loadUrl(missClassLayWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab3_1?token=" + activity.dataApp.getToken()
                + "&classId=" + classId + "&beginTime=" + beginTime + "&endTime=" + endTime, "补课安排");

    }

    /**
     * Loads the record page into makeUpLessonRecordWebView with the second spinner's class and
     * range.
     */
    private void makeMissLessonList(Integer classId, String beginTime, String endTime) {
        webSowType = 2;//补课安排加载的页面
        Log.e("***", TwitterRestClient.teacherTable + "teacher_schedule_tab3_2?token=***"
                + "&classId=" + classId + "&beginTime=" + beginTime + "&endTime=" + endTime);
        wb_loadUrl(makeUpLessonRecordWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab3_2?token=" + activity.dataApp.getToken()
                + "&classId=" + classId + "&beginTime=" + beginTime + "&endTime=" + endTime, "补课安排");


    }


    //补课统计
    private void getCountLay(Integer classId, String beginTime, String endTime) {
        // Loads the makeup-statistics page for the class and range.
        webSowType = 3;//补课统计加载的页面
        Log.e("补课统计h5：", TwitterRestClient.teacherTable + "teacher_schedule_tab4?token=***" + "&classId=" + classId + "&beginTime=" + beginTime + "&endTime=" + endTime);
        wb_loadUrl(countLayWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab4?token=" + activity.dataApp.getToken()
                + "&classId=" + classId + "&beginTime=" + beginTime + "&endTime=" + endTime, "补课统计");

    }

    /**
     * Loads the phone-visit page for the period value from the spinner.
     */
    private void getCallLay(Integer timeType) {
        webSowType = 4;//电访统计加载的页面
        Log.e("电访统计h5：", TwitterRestClient.teacherTable + "teacher_schedule_tab6?token=***" + "&timeType=" + timeType);
        wb_loadUrl(callLayWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab6?token=" + activity.dataApp.getToken()
                + "&timeType=" + timeType, "电访统计");
    }


    //家长会统计
    private void getParentmeetingStatistics() {
        // Parent-meeting statistics query: teacher id, the phone-interview date fields, their
        // timeType and the property. A missing id key in user skips the load and is only logged.
        webSowType = 5;//家长会统计加载的页面
        try {
            wb_loadUrl(parentmeetingStatisticsWebView, TwitterRestClient.teacherTable + "teacher_education_tab4_1?token=" + activity.dataApp.getToken()
                            + "&teacherId=" + ((MainActivity) activity).user.getString("id") + "&startDate=" + telephoneinterview_selected_startdate.getText().toString() + "&endDate=" + telephoneinterview_selected_enddate.getText().toString() + "&timeType=" + telephoneInterviewTimeType + "&property=" + classpropertyValue6,
                    "家长会统计");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    ///家长会管理
    private void getParentmeetingManage() {
        webSowType = 6;//家长会管理加载的页面
        try {
            // The management query reuses the teacher_education_tab4_1 path with timeType fixed at
            // 3 and no dates, filtered only by classpropertyValue5.
            wb_loadUrl(parentmeetingManageWebView, TwitterRestClient.teacherTable + "teacher_education_tab4_1?token=" + activity.dataApp.getToken()
                            + "&teacherId=" + ((MainActivity) activity).user.getString("id") + "&timeType=3" + "&property=" + classpropertyValue5,
                    "家长会管理");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //查询 二手班
    private void getSecondHandClass() {
        // The trailing sharePaging=1 is also what creatShareExcel1 checks when it picks
        // sharePagingExcel for this page.
        webSowType = 7;//二手班加载的页面
        try {
            wb_loadUrl(secondHandClassWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab7_1?token=" + activity.dataApp.getToken()
                            + "&teacherId=" + ((MainActivity) activity).user.getString("id") +
                            "&startDate=" + secondhandclass_selected_startdate.getText().toString() +
                            "&endDate=" + secondhandclass_selected_enddate.getText().toString() +
                            "&timeType=" + secondHandClassTimeType + "&sharePaging=1",
                    "二手班");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //未补课
    private void getNoMakemisslessons() {
        // Not-yet-made-up list for the teacher, status 0, with sharePaging=1.
        webSowType = 8;//未补课加载的页面
        try {
            wb_loadUrl(noMakemisslessonsWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab8_1?token=" + activity.dataApp.getToken()
                            + "&teacherId=" + ((MainActivity) activity).user.getString("id") + "&status=0&sharePaging=1",
                    "未补课");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //已补课
    private void getMakemisslessons() {
        // Made-up list for the teacher, status 1, with sharePaging=1.
        webSowType = 9;//已补课加载的页面
        try {
            wb_loadUrl(MakemisslessonsWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab8_2?token=" + activity.dataApp.getToken()
                            + "&teacherId=" + ((MainActivity) activity).user.getString("id") + "&status=1&sharePaging=1",
                    "已补课");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //分享excel给微信
    @JavascriptInterface
    public void shareExcel(String ss, String ss2) {
        // Called from a page; the share itself runs on the UI thread through runOnUiThread.
        getActivity().runOnUiThread(() -> {
            WXEntryActivity.weChatShareExcel(getActivity(), ss, ss2);
        });
    }

    //H5内点新增补课时调用
    @JavascriptInterface
    public void addMakemisslessons(String ss, String ss2, String ss3) {
        // Opens the add-online-makeup dialog on the UI thread.
        getActivity().runOnUiThread(() -> {
            addAuditionOrInterpolation(ss, ss2, ss3, 2);

        });
    }


    //新增线上补课弹框
    private void addAuditionOrInterpolation(String ss, String ss2, String ss3, int type) {
        // Builds the add-online-makeup dialog around a web view that loads
        // teacher_schedule_tab8_1_add for this teacher. The view is kept in aoriDetailsWebView so
        // showMakeupTimePicker can write into it. Nothing happens while another dialog holds
        // mDialog_studentDialog001.
        try {
            if (null != mDialog_studentDialog001) {
                return;
            }
            int windowWidth = windowManager.getDefaultDisplay().getWidth();
            int windowHeight = windowManager.getDefaultDisplay().getHeight();
            mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
            mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 下面是弹出框的内容
            LayoutInflater factory = LayoutInflater.from(activity);
            final View DialogView = factory.inflate(R.layout.auditionorinterpolation_dialog, null);
            ((TextView) DialogView.findViewById(R.id.aoi_title)).setText("新增线上补课");

            aoriDetailsWebView = DialogView.findViewById(R.id.aoriDetailsWebView);
            aoriDetailsWebView.getSettings().setJavaScriptEnabled(true);
            aoriDetailsWebView.setWebViewClient(webViewClient);
            aoriDetailsWebView.addJavascriptInterface(this, "teacherindex");
            wb_loadUrl(aoriDetailsWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab8_1_add?token=" +
                    activity.dataApp.getToken() +
                    "&teacherId=" + ((MainActivity) activity).user.getString("id"), "新增线上补课");
            ((ImageView) DialogView.findViewById(R.id.closeDialog)).setOnClickListener(v -> {
                // Closing clears the slot, so the next page callback can open a dialog.
                mDialog_studentDialog001.dismiss();
                mDialog_studentDialog001 = null;

            });
            mDialog_studentDialog001.setContentView(DialogView);
            WindowManager.LayoutParams p = new WindowManager.LayoutParams();
            Window dialogWindow = mDialog_studentDialog001.getWindow();
            p.copyFrom(dialogWindow.getAttributes());
            // The dialog is 93% by 83% of the display: a 1080 by 1920 display gives 1004 by 1593
            // pixels, with the fractions cut off by intValue.
            p.width = new Double(windowWidth * 0.93).intValue();
            p.height = new Double(windowHeight * 0.83).intValue();
            dialogWindow.setAttributes(p);
            mDialog_studentDialog001.show();
            // Set after show, so the dialog closes only through its close icon or a page callback.
            mDialog_studentDialog001.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a picker with precise time for the add-online-makeup page. Its lower bound is a fixed
     * date later than the panel pickers' bound.
     */
    @JavascriptInterface
    public void showMakeupTimePicker(String types) {
        long beginTime = DateFormatUtils.str2Long("2021-05-01", false);
        long endTime = DateFormatUtils.str2Long("3019-12-31", false);
        // The chosen time is posted to the WebView, because loadUrl must run on the WebView's
        // thread. It is passed to the page's setMakeupTime function, formatted by long2Str with
        // the flag true and wrapped in double quotes inside the JavaScript call.
        getActivity().runOnUiThread(() -> {
        makeupDateDatePicker = new CustomDatePicker(getContext(), timestamp -> aoriDetailsWebView.post(() -> {
            aoriDetailsWebView.loadUrl("javascript:setMakeupTime(\"" + DateFormatUtils.long2Str(timestamp, true) + "\")");
        }), beginTime, endTime);

        makeupDateDatePicker.setCancelable(true);
        //设置是否显示精准时间
        makeupDateDatePicker.setCanShowPreciseTime(true);
        //设置是否允许滚动循环
        makeupDateDatePicker.setScrollLoop(true);
        //设置是否显示动画
        makeupDateDatePicker.setCanShowAnim(false);
        // The picker opens at the current time.
        makeupDateDatePicker.show(System.currentTimeMillis());
        });

    }


    /**
     * Opens the detail dialog for one not-yet-made-up entry on the UI thread.
     */
    @JavascriptInterface//查看详情
    public void showDetails(String ss) {
        getActivity().runOnUiThread(() -> showFindDetails(ss));
    }

    /**
     * Same dialog pattern as addAuditionOrInterpolation, but it loads teacher_schedule_tab8_1_vive
     * for the given id into a local web view.
     */
    private void showFindDetails(String id) {
        try {
            if (null != mDialog_studentDialog001) {
                return;
            }
            int windowWidth = windowManager.getDefaultDisplay().getWidth();
            int windowHeight = windowManager.getDefaultDisplay().getHeight();
            mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
            mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 下面是弹出框的内容
            LayoutInflater factory = LayoutInflater.from(activity);
            final View DialogView = factory.inflate(R.layout.auditionorinterpolation_dialog, null);
            ((TextView) DialogView.findViewById(R.id.aoi_title)).setText("查看详情");
            WebView myWebView = DialogView.findViewById(R.id.aoriDetailsWebView);
            myWebView.getSettings().setJavaScriptEnabled(true);
            myWebView.setWebViewClient(webViewClient);
            myWebView.addJavascriptInterface(this, "teacherindex");

            wb_loadUrl(myWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab8_1_vive?token=" +
                    activity.dataApp.getToken() +
                    "&id=" + id, "查看详情");


            ((ImageView) DialogView.findViewById(R.id.closeDialog)).setOnClickListener(v -> {
                mDialog_studentDialog001.dismiss();
                mDialog_studentDialog001 = null;

            });
            mDialog_studentDialog001.setContentView(DialogView);
            WindowManager.LayoutParams p = new WindowManager.LayoutParams();
            Window dialogWindow = mDialog_studentDialog001.getWindow();
            p.copyFrom(dialogWindow.getAttributes());
            p.width = new Double(windowWidth * 0.93).intValue();
            p.height = new Double(windowHeight * 0.83).intValue();
            dialogWindow.setAttributes(p);
            mDialog_studentDialog001.show();
            mDialog_studentDialog001.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //刷新未补课列表并关闭弹框
    @JavascriptInterface
    public void closeDiagoForJs() {
        // The list reloads even when no dialog is open; only the dismissal depends on the slot.
        getActivity().runOnUiThread(() -> {
            noMakemisslessonsWebView.reload();
            if (null == mDialog_studentDialog001) {
                return;
            }
            mDialog_studentDialog001.dismiss();
            mDialog_studentDialog001 = null;
        });
    }


    /**
     * Opens the detail dialog for one made-up entry on the UI thread.
     */
    @JavascriptInterface//查看详情
    public void showDetailsFilled(String ss) {
        getActivity().runOnUiThread(() -> showDetailsFill(ss));
    }

    /**
     * Same dialog pattern, loading teacher_schedule_tab8_2_vive for the given id.
     */
    private void showDetailsFill(String id) {
        try {
            if (null != mDialog_studentDialog001) {
                return;
            }
            int windowWidth = windowManager.getDefaultDisplay().getWidth();
            int windowHeight = windowManager.getDefaultDisplay().getHeight();
            mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
            mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 下面是弹出框的内容
            LayoutInflater factory = LayoutInflater.from(activity);
            final View DialogView = factory.inflate(R.layout.auditionorinterpolation_dialog, null);
            ((TextView) DialogView.findViewById(R.id.aoi_title)).setText("查看详情");
            WebView myWebView = DialogView.findViewById(R.id.aoriDetailsWebView);
            myWebView.getSettings().setJavaScriptEnabled(true);
            myWebView.setWebViewClient(webViewClient);
            myWebView.addJavascriptInterface(this, "teacherindex");

            wb_loadUrl(myWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab8_2_vive?token=" +
                    activity.dataApp.getToken() +
                    "&id=" + id, "查看详情");


            ((ImageView) DialogView.findViewById(R.id.closeDialog)).setOnClickListener(v -> {
                mDialog_studentDialog001.dismiss();
                mDialog_studentDialog001 = null;

            });
            mDialog_studentDialog001.setContentView(DialogView);
            WindowManager.LayoutParams p = new WindowManager.LayoutParams();
            Window dialogWindow = mDialog_studentDialog001.getWindow();
            p.copyFrom(dialogWindow.getAttributes());
            p.width = new Double(windowWidth * 0.93).intValue();
            p.height = new Double(windowHeight * 0.83).intValue();
            dialogWindow.setAttributes(p);
            mDialog_studentDialog001.show();
            mDialog_studentDialog001.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 教务主页，离线补课
     * @param lessonId
     * @param studentName
     * @param absenceTime
     */
    @JavascriptInterface
    public void offlineMakeUpHandler(int lessonId, int classesId, int makeType, int classType, String studentName, String absenceTime){
        // Opens the offline-makeup form on the UI thread in its own slot,
        // mDialog_studentDialog002; a second call while the form is open does nothing. lessonId,
        // studentName and absenceTime are passed to offlineMakeMissLesson when the form is saved.
        activity.runOnUiThread(() -> {
            try {
                if (mDialog_studentDialog002 == null) {
                    int width = (windowManager.getDefaultDisplay().getWidth());
                    int height = (windowManager.getDefaultDisplay().getHeight());
                    mDialog_studentDialog002 = new Dialog(activity, R.style.error_dialog);
                    mDialog_studentDialog002.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    View view = LayoutInflater.from(activity).inflate(R.layout.offlinemakeup_dialog_2, null);
                    // Index 0 of each list is a placeholder label that offlineMakeMissLesson
                    // rejects; the other entries are whole hours from 01:00 to 24:00.
                    String[] makeUpBeginTimes = new String[]{"开始时间", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00"
                            , "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00"
                            , "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};
                    String[] makeUpEndTimes = new String[]{"结束时间", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00"
                            , "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00"
                            , "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};
                    onCreateOfflineMakeUpMakeUpBeginTime(view, makeUpBeginTimes);
                    onCreateOfflineMakeUpMakeUpEndTime(view, makeUpEndTimes);
                    TextView textView = view.findViewById(R.id.studentname);
                    textView.setText(studentName + "");
                    TextView classtxt = view.findViewById(R.id.absenceTime);
                    classtxt.setText(absenceTime + "");
                    // Fills the course-kind spinner, the homework-type spinner for this classType
                    // and makeType, the schedule spinner with only its placeholder, and the date
                    // field with today's date.
                    getOfflineMakeUpBusyWorkType(view);
                    // The class type is the course type of the homework-type list.
                    getOfflineMakeUpClassHomeworkTypeTxt(view, classType, makeType, classesId);
                    onCreateClassScheduleTxt(view, classesId, "", 0);
                    onCreateOfflineMakeUpMakeUpDate(view);
                    Button studentButton001 = view.findViewById(R.id.saveButton);
                    studentButton001.setOnClickListener(v -> {
                        // Saving runs the validation and post in offlineMakeMissLesson first,
                        // since they read the dialog's views, and only then dismisses the dialog
                        // and clears its slot.
                        offlineMakeMissLesson(view, lessonId, studentName, absenceTime);
                        mDialog_studentDialog002.dismiss();
                        mDialog_studentDialog002 = null;
                    });

                    ImageView closeDialog = view.findViewById(R.id.closeDialog);
                    closeDialog.setOnClickListener(v -> {
                        mDialog_studentDialog002.dismiss();
                        mDialog_studentDialog002 = null;
                    });
                    mDialog_studentDialog002.setContentView(view);
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();

                    Window dialogWindow_002 = mDialog_studentDialog002.getWindow();
                    params.copyFrom(dialogWindow_002.getAttributes());
                    // 宽度设置为屏幕的0.9倍
                    params.width = new Double(width * 0.9).intValue();
                    // 高度设置为屏幕的0.8倍
                    params.height = new Double(height * 0.8).intValue();
                    dialogWindow_002.setAttributes(params);
                    mDialog_studentDialog002.show();
                    mDialog_studentDialog002.setCancelable(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 离线补课 开始时间
     * @param view
     * @param makeUpTimes
     */
    private void onCreateOfflineMakeUpMakeUpBeginTime(View view, String[] makeUpTimes) {
        // Binds the start-hour spinner. Each choice stores its label in makeUpBeginTime, so while
        // index 0 is selected the placeholder label is stored.
        Spinner makeUpBeginTime = view.findViewById(R.id.makeUpBeginTime);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, makeUpTimes);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        makeUpBeginTime.setAdapter(arrayAdapter);
        makeUpBeginTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                TeacherEducationFragment.this.makeUpBeginTime = makeUpTimes[i];
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    //离线补课 结束时间
    private void onCreateOfflineMakeUpMakeUpEndTime(View view, String[] makeUpTimes) {
        // Binds the end-hour spinner; each choice stores its label in makeUpEndTime.
        Spinner makeUpEndTime = view.findViewById(R.id.makeUpEndTime);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, makeUpTimes);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        makeUpEndTime.setAdapter(arrayAdapter);
        makeUpEndTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                TeacherEducationFragment.this.makeUpEndTime = makeUpTimes[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    //离线补课  (常规课、外教课、复习课)
    private void getOfflineMakeUpBusyWorkType(View view) {
        // Three course kinds with ids 0, 1 and 2; each selection stores the id in busyworkType.
        List<SpinnerItem> list = new ArrayList<>();
        list.add(new SpinnerItem(0, "常规课"));
        list.add(new SpinnerItem(1, "外教课"));
        list.add(new SpinnerItem(2, "复习课"));
        Spinner spinner = view.findViewById(R.id.busyworkType);
        ArrayAdapter<SpinnerItem> arrayAdapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, list);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(arrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                busyworkType = list.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    //离线补课   根据班级、补课类型(每堂课堂表现    自拼、单字、课文、主体、任务、看一看、练一练)
    private void getOfflineMakeUpClassHomeworkTypeTxt(View dialogView, int courseType, int makeType, int classesId) {
        // Builds the homework-type choices from courseType, then lets makeType replace them. For
        // example, courseType 2 gives ids {0, 7, 8, 9}, but makeType 8 replaces them with {0, 5}.
        // Whenever the arrays are non-empty, index 0 is the placeholder with id 0; an unknown
        // courseType combined with a makeType outside 5 to 10 leaves both arrays empty.
        makeCourseDateHtmlBYID = 0;
        switch (courseType) {
            case 0:
                busyworkTypeIds = new Integer[4];
                busyworkTypeIds[0] = 0;
                busyworkTypeIds[1] = 2;
                busyworkTypeIds[2] = 1;
                busyworkTypeIds[3] = 3;
                busyworkTypeNames = new String[4];
                busyworkTypeNames[0] = "请选择";
                busyworkTypeNames[1] = "任  务";
                busyworkTypeNames[2] = "看一看";
                busyworkTypeNames[3] = "练一练";
                break;
            case 1:
                busyworkTypeIds = new Integer[3];
                busyworkTypeIds[0] = 0;
                busyworkTypeIds[1] = 5;
                busyworkTypeIds[2] = 6;
                busyworkTypeNames = new String[3];
                busyworkTypeNames[0] = "请选择";
                busyworkTypeNames[1] = "单字句";
                busyworkTypeNames[2] = "课文课";
                break;
            case 2:
                busyworkTypeIds = new Integer[4];
                busyworkTypeIds[0] = 0;
                busyworkTypeIds[1] = 7;
                busyworkTypeIds[2] = 8;
                busyworkTypeIds[3] = 9;
                busyworkTypeNames = new String[4];
                busyworkTypeNames[0] = "请选择";
                busyworkTypeNames[1] = "自拼课";
                busyworkTypeNames[2] = "单字课";
                busyworkTypeNames[3] = "主体课";
                break;
            case 3:
                busyworkTypeIds = new Integer[2];
                busyworkTypeIds[0] = 0;
                busyworkTypeIds[1] = 11;
                busyworkTypeNames = new String[2];
                busyworkTypeNames[0] = "请选择";
                busyworkTypeNames[1] = "课题目";
                break;
            default:
                busyworkTypeIds = new Integer[0];
                busyworkTypeNames = new String[0];
                break;
        }
        // makeType 5 and 8 narrow the list to id 5.
        if (makeType == 5 || makeType == 8) {
            busyworkTypeIds = new Integer[2];
            busyworkTypeIds[0] = 0;
            busyworkTypeIds[1] = 5;
            busyworkTypeNames = new String[2];
            busyworkTypeNames[0] = "请选择";
            busyworkTypeNames[1] = "单字句";
        }
        // makeType 6, 7 and 9 narrow the list to id 6, and makeType 10 below gives the same list.
        if (makeType == 6 || makeType == 7 || makeType == 9) {
            busyworkTypeIds = new Integer[2];
            busyworkTypeIds[0] = 0;
            busyworkTypeIds[1] = 6;
            busyworkTypeNames = new String[2];
            busyworkTypeNames[0] = "请选择";
            busyworkTypeNames[1] = "课文课";
        }
        if (makeType == 10) {
            busyworkTypeIds = new Integer[2];
            busyworkTypeIds[0] = 0;
            busyworkTypeIds[1] = 6;
            busyworkTypeNames = new String[2];
            busyworkTypeNames[0] = "请选择";
            busyworkTypeNames[1] = "课文课";
        }

        Spinner spinner = (Spinner) dialogView.findViewById(R.id.classHomeworkTypeTxt);

        // The adapter wraps busyworkTypeNames, so spinner positions line up with the
        // busyworkTypeIds read in the listener.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, busyworkTypeNames);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(arrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // The choice is stored twice, in type and in makeCourseDateHtmlBYID, before the
                // schedule list is reloaded for it.
                type = busyworkTypeIds[position];
                makeCourseDateHtmlBYID = type;
                Log.e("type", "" + type);
                // Ids 7, 8 and 9 reload the schedule list filtered by a busywork label, and ids 4,
                // 10, 12 and 13 keep the current list. Any other id, the placeholder 0 included,
                // reloads with an empty label and passes the id, so choosing the placeholder cuts
                // the list back to its placeholder.
                if (type == 4 || type == 10 || type == 12 || type == 13) {
                    // 这些类型不重新加载课次
                } else if (type == 7) {
                    onCreateClassScheduleTxt(dialogView, classesId, "自拼", type);
                } else if (type == 8) {
                    onCreateClassScheduleTxt(dialogView, classesId, "单字", type);
                } else if (type == 9) {
                    onCreateClassScheduleTxt(dialogView, classesId, "主体", type);
                } else {
                    onCreateClassScheduleTxt(dialogView, classesId, "", type);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Reloads the schedule spinner from school/getAllScheduleByClassesToBusywork for the class and
     * busywork label. The chosen id and name are reset first, so an earlier choice is not sent
     * while the request is pending. Entries are added only when id is non-zero, and the listener
     * is attached only when makeCourseDateHtmlBYID is non-zero when the response arrives.
     */
    private void onCreateClassScheduleTxt(View dialogView, final Integer classesId, final String busyworkType, final int id) {
        makeScheduleId = 0;
        scheduleName = "0";
        final Spinner spinner = (Spinner) dialogView.findViewById(R.id.schedule);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("classesId", classesId.toString());
        params.put("busyworkType", busyworkType);
        TwitterRestClient.post(activity, "school/getAllScheduleByClassesToBusywork", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    JSONObject json = response;
                    if (json.getInt("status") == 200) {
                        Log.e("getAllSchByClassTowork", "" + json);
                        JSONArray data = json.getJSONArray("result");
                        String currentScheduleString = json.getString("currentSchedule");
                        if (currentScheduleString != null && !currentScheduleString.equals("null")) {
                            json.getJSONObject("currentSchedule");
                        }
                        // Both branches give data.length() + 1 entries, because an empty result
                        // gives 1; index 0 is the placeholder.
                        schedulesIds = data.length() != 0 ? new Integer[data.length() + 1] : new Integer[1];
                        schedulesNames = data.length() != 0 ? new String[data.length() + 1] : new String[1];
                        schedulesIds[0] = 0;
                        schedulesNames[0] = "0";
                        List<SpinnerItem> list = new ArrayList<>();
                        list.add(new SpinnerItem(0, "请选择"));
                        // With id 0 only the placeholder goes into the list.
                        if (id != 0) {
                            for (int i = 0; i < data.length(); ++i) {
                                schedulesNames[i + 1] = data.getJSONObject(i).getString("name");
                                schedulesIds[i + 1] = data.getJSONObject(i).getInt("id");
                                list.add(new SpinnerItem(data.getJSONObject(i).getInt("id"), data.getJSONObject(i).getString("name")));

                            }
                        }
                        ArrayAdapter<SpinnerItem> arrayAdapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, list);
                        arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                        spinner.setAdapter(arrayAdapter);
                        // With no homework type chosen, the id and name are set to 0 and "null"
                        // instead of attaching a listener.
                        if (id != 0) {
                            if (makeCourseDateHtmlBYID == 0) {
                                makeScheduleId = 0;
                                scheduleName = "null";
                            } else {
                                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position,
                                                               long id) {
                                        makeScheduleId = schedulesIds[position];
                                        scheduleName = schedulesNames[position];
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });
                            }
                        }


                    } else if (json.getInt("status") == 105) {
                        // Status 105 here logs the user out through loginOut.
                        loginOut();
                    } else {
                        Toast.makeText(getContext(), json.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    // A parse error in the response also shows the network toast.
                    ex.printStackTrace();
                    toast("请检查网络状况");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                try {
                    Log.e("", String.valueOf(errorResponse));
                    toast("请检查网络状况");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
                Log.e("", errorResponse.toString());
                toast("请检查网络状况");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable e) {
                Log.e("", res.toString());
                toast("请检查网络状况");
            }
        });

    }

    /**
     * Clears the stored phone and pwd preferences, closes open form dialogs, finishes the activity
     * and opens LoginActivity. Any exception is only logged.
     */
    public void loginOut() {
        try {
            Toast.makeText(activity, "您的账号在另一个设备登录", Toast.LENGTH_LONG).show();
            activity.dataApp.setSharedPreferencesValue("phone", null);
            activity.dataApp.setSharedPreferencesValue("pwd", null);
            closeDialog();
            activity.finish();
            startActivity(new Intent(activity, LoginActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses and clears each dialog slot only if its dialog is showing; a non-null slot whose
     * dialog is hidden stays as it is.
     */
    private void closeDialog() {
        if (mDialog_studentDialog001 != null && mDialog_studentDialog001.isShowing()) {
            mDialog_studentDialog001.dismiss();
            mDialog_studentDialog001 = null;
        }
        if (mDialog_studentDialog002 != null && mDialog_studentDialog002.isShowing()) {
            mDialog_studentDialog002.dismiss();
            mDialog_studentDialog002 = null;
        }
    }

    /**
     * 离线补课 模块   所有课程的补课时间
     * @param view
     */
    private void onCreateOfflineMakeUpMakeUpDate(View view) {
        // Wires the makeUpDate field of the offline dialog. The click listener is set before
        // mDateStratPicker is built; it reads the picker only on a tap, after this method has
        // finished.
        TextView date = (TextView) view.findViewById(R.id.makeUpDate);
        date.setOnClickListener(v -> mDateStratPicker.show(date.getText().toString()));
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        // 默认显示当前日期
        date.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
        mDateStratPicker = new CustomDatePicker(getContext(), timestamp -> {
            // A pick updates both the makeUpDate field and the text view; the post reads the text
            // view.
            makeUpDate = DateFormatUtils.long2Str(timestamp, false);
            date.setText(DateFormatUtils.long2Str(timestamp, false));
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        mDateStratPicker.setCancelable(true);
        // 不显示时和分
        mDateStratPicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        mDateStratPicker.setScrollLoop(true);
        // 不允许滚动动画
        mDateStratPicker.setCanShowAnim(false);
    }

    /**
     * Validates the offline-makeup form and posts it to attendance/offlineMakeMissLesson. The
     * checks run in this order: both hour spinners moved off their placeholders, start later than
     * now, classroom filled in, start hour before end hour. The first check that fails shows a
     * toast, and nothing is sent.
     */
    private void offlineMakeMissLesson(View view001, Integer makeTeacherLessonsId, String classRoom, String scheduleName) {
        Date date = new Date();
        // Formatting and then parsing at minute precision drops the seconds, so the current minute
        // counts as not in the future: a start of 10:00 chosen at 10:00:30 on the same day fails
        // the >= test.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");//获取当前时间
        String dateString = sdf.format(date);
        Date nowTime = null;
        try {
            nowTime = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        EditText classRoom01 = (EditText) view001.findViewById(R.id.classRoom);
        TextView makeUpDate01 = (TextView) view001.findViewById(R.id.makeUpDate);
        Date b;
        if (makeUpBeginTime.equals("开始时间") || makeUpEndTime.equals("结束时间")) {
            Toast.makeText(getContext(), "请选择开始时间和结束时间", Toast.LENGTH_LONG).show();
        } else {
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");//获取所选时间
            // The date text and the start hour are joined into one yyyy-MM-dd HH:mm value to
            // compare with now.
            String dateString2 = makeUpDate01.getText() + " " + makeUpBeginTime;
            try {
                b = sdf2.parse(dateString2);
                if (nowTime.getTime() >= b.getTime()) {
                    Toast.makeText(getContext(), "请选择开始时间大于当前时间", Toast.LENGTH_LONG).show();
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A blank classroom field stops the submit.
            if (classRoom01.getText().toString().equals("")) {
                Toast.makeText(getContext(), "请填写上课教室", Toast.LENGTH_LONG).show();
            } else {
                // The hours are compared as HH:mm alone, on the same epoch day. With the default
                // lenient parsing, 24:00 rolls over to the next day, so an end of 24:00 passes
                // against any start, and a start of 24:00 fails against any end.
                SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");//获取所选时间
                Date end = null;
                Date b1 = null;
                try {
                    b1 = sdf1.parse(makeUpBeginTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try {
                    end = sdf1.parse(makeUpEndTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (b1.getTime() >= end.getTime()) {
                    Toast.makeText(activity, "补课日期结束时间不能早于等于补课日期开始时间", Toast.LENGTH_LONG).show();
                } else {
                    SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm");//获取所选时间
                    try {
                        sdf3.parse(makeUpDate01.getText().toString() + " " + makeUpEndTime);
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                    // Form values go out as strings. The classroom and date come from the dialog's
                    // views, the hours from the spinner fields, and the ids from the homework-type
                    // and schedule spinners.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("token", activity.dataApp.getToken());
                    params.put("makeTeacherLessonsId", makeTeacherLessonsId.toString());
                    params.put("makeUpDate", makeUpDate01.getText().toString());
                    params.put("makeUpBeginTime", makeUpBeginTime);
                    params.put("makeUpEndTime", makeUpEndTime);
                    params.put("classRoom", classRoom01.getText().toString());
                    // busyworkType is the course kind from the busyworkType spinner, and it is
                    // sent again as type below.
                    params.put("busyworkType", busyworkType.toString());
                    params.put("courseDateHtmlBYID", String.valueOf(makeCourseDateHtmlBYID));

                    params.put("scheduleIdtemp", String.valueOf(makeScheduleId) == "null" ? "0" : String.valueOf(makeScheduleId));
                    // this.scheduleName is the field filled by the schedule spinner, not this
                    // method's scheduleName parameter.
                    params.put("scheduleNametemp", this.scheduleName != "null" ? this.scheduleName : "0");
                    params.put("type", busyworkType.toString());

                    TwitterRestClient.post(activity, "attendance/offlineMakeMissLesson", params, new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            try {
                                int status = response.getInt("status");
                                // On success, handler message 0 reloads the arrangement page in
                                // missClassLayWebView.
                                if (status == 200) {
                                    Message message = new Message();
                                    message.what = 0;
                                    mHandler.sendMessage(message);
                                    Toast.makeText(getContext(), "发布成功", Toast.LENGTH_LONG).show();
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
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            toast("请检查网络状况");
                            Log.e("", responseString.toString());
                        }
                    });
                }
            }
        }
    }

    /**
     * Shows the parent's numbers from a comma-separated string, on the UI thread. The first part
     * goes to the first row and a second part to the second row; without a comma the second row is
     * hidden, and parts after the second are not shown. Tapping a row records the contact with
     * class -1 and the given type, dials that number with mode 0 and closes the dialog.
     */
    @JavascriptInterface
    public void contactParentHandler(final int studentId, String parentPhone, final int type) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mDialog_studentDialog001 != null) {
                        return;
                    }
                    int width = windowManager.getDefaultDisplay().getWidth();
                    int height = windowManager.getDefaultDisplay().getHeight();
                    mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
                    mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    View contactParentView = inflater.inflate(R.layout.contactparent_new_dialog, null);
                    //隐藏联系电话布局
                    View tv_telephoneTextView = contactParentView.findViewById(R.id.telephoneTextView);
                    tv_telephoneTextView.setVisibility(View.GONE);
                    TextView tv_contactparent_phone1 = (TextView) contactParentView.findViewById(R.id.tv_contactparent_phone1);
                    TextView tv_contactparent_phone2 = (TextView) contactParentView.findViewById(R.id.tv_contactparent_phone2);
                    View closeClassImageView = contactParentView.findViewById(R.id.closeDialog);
                    closeClassImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog_studentDialog001.dismiss();
                            mDialog_studentDialog001 = null;
                        }
                    });
                    if (parentPhone.split(",").length > 1) {
                        tv_contactparent_phone1.setText(parentPhone.split(",")[0]);
                        tv_contactparent_phone2.setText(parentPhone.split(",")[1]);
                    } else {
                        tv_contactparent_phone1.setText(parentPhone.split(",")[0]);
                        tv_contactparent_phone2.setVisibility(View.GONE);
                    }
                    final String phone01 = parentPhone.split(",")[0];
                    final String phone02 = parentPhone.split(",").length > 1 ? parentPhone.split(",")[1] : "";
                    tv_contactparent_phone1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.contactParent(studentId, -1, type);
                            activity.callPhone(phone01, 0);

                            mDialog_studentDialog001.dismiss();
                            mDialog_studentDialog001 = null;
                        }
                    });
                    tv_contactparent_phone2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.contactParent(studentId, -1, type);
                            activity.callPhone(phone02, 0);

                            mDialog_studentDialog001.dismiss();
                            mDialog_studentDialog001 = null;
                        }
                    });
                    mDialog_studentDialog001.setContentView(contactParentView);
                    WindowManager.LayoutParams layoutParams1 = new WindowManager.LayoutParams();
                    Window window = mDialog_studentDialog001.getWindow();
                    layoutParams1.copyFrom(window.getAttributes());
                    layoutParams1.width = new Double(width * 0.9).intValue();   //宽度为屏幕的90%
                    // The height is a fixed 500 pixels and the width is 90% of the display.
                    layoutParams1.height = 500;
                    window.setAttributes(layoutParams1);
                    mDialog_studentDialog001.show();
                    mDialog_studentDialog001.setCancelable(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the makeup detail dialog on the UI thread, with the title from the page. For type 0
     * the shouldCount filter spinner is shown and bound; for other types the query still carries
     * the static le_de_shouldCount. The dialog offers an image share through showWeChatShare and
     * an Excel share through showWeChatShareExcel1.
     */
    @JavascriptInterface
    public void makeMissLessonsDetailHandler(final int classId, final int type, final String title, final String beginTime, final String endTime) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mDialog_studentDialog001 != null) {
                        return;
                    }
                    int width = windowManager.getDefaultDisplay().getWidth();
                    int height = windowManager.getDefaultDisplay().getHeight();
                    mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
                    mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    View view = inflater.inflate(R.layout.makemisslessonsdetail_dialog, null);
                    TextView titleView = (TextView) view.findViewById(R.id.deail_title);
                    titleView.setText(title);
                    sp_ledetail_shouldCount = (Spinner) view.findViewById(R.id.sp_ledetail_shouldCount);
                    // The filter spinner's listener reloads through missLessonsDetailWebView,
                    // which is assigned just below; the listener runs only once the spinner
                    // reports a selection, after this block has finished.
                    if (type == 0) {//0代表的是应上，需按上课次数筛选
                        sp_ledetail_shouldCount.setVisibility(View.VISIBLE);
                        initLessonsDetailsforShouldCount(view, classId, type, beginTime, endTime);
                    }
                    missLessonsDetailWebView = view.findViewById(R.id.missLessonsDetailWebView);
                    missLessonsDetailWebView.getSettings().setJavaScriptEnabled(true);
                    missLessonsDetailWebView.setWebViewClient(webViewClient);
                    // Inside an anonymous Runnable, plain this would refer to the Runnable, so the
                    // fragment is named explicitly to expose its bridge methods.
                    missLessonsDetailWebView.addJavascriptInterface(TeacherEducationFragment.this, "teacherindex");
                    makeMissLessonsDetail(view, classId, type, beginTime, endTime);
                    ImageView closeClassImageView = view.findViewById(R.id.closeDialog);
                    closeClassImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog_studentDialog001.dismiss();
                            mDialog_studentDialog001 = null;
                        }
                    });
                    ImageView shareImageView = view.findViewById(R.id.shareImageView);
                    shareImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //注册微信
                            iwxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
                            iwxapi.registerApp("YOUR_WECHAT_APP_ID");
                            //判断是否安装微信
                            if (!iwxapi.isWXAppInstalled()) {
                                Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                            } else {
                                // Records the share context before opening the image share sheet
                                // for the detail web view.
                                dialogShareType = 2;
                                dialogShareName = title;
                                showWeChatShare(v, title, missLessonsDetailWebView);
                            }
                        }
                    });
                    ImageView shareExcelImageView = view.findViewById(R.id.shareExcelImageView);
                    shareExcelImageView.setVisibility(View.VISIBLE);
                    shareExcelImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The detail URL has no sharePaging=1 and shareNum is 1, so
                            // creatShareExcel1 calls shareExcelPublic in the page.
                            showWeChatShareExcel1(missLessonsDetailWebView, title, title, missLessonsDetailWebView.getUrl(), 1);
                        }
                    });
                    mDialog_studentDialog001.setContentView(view);
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    Window window = mDialog_studentDialog001.getWindow();
                    layoutParams.copyFrom(window.getAttributes());
                    // Width 90% and height 80%: a 1080 by 1920 display gives 972 by 1536 pixels.
                    layoutParams.width = new Double(width * 0.9).intValue();   //宽为屏幕的90%，高为80%
                    layoutParams.height = new Double(height * 0.8).intValue();
                    window.setAttributes(layoutParams);
                    mDialog_studentDialog001.show();
                    mDialog_studentDialog001.setCancelable(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads teacher_schedule_tab4_pop1 into the dialog's web view with the class, the detail type,
     * the range and the shouldCount filter.
     */
    private void makeMissLessonsDetail(View view, Integer classId, int type, String beginTime, String endTime) {
        String path = TwitterRestClient.teacherTable + "teacher_schedule_tab4_pop1?";
        String require = "token=" + activity.dataApp.getToken() +
                "&classId=" + classId +
                "&type=" + type + "&beginTime=" + beginTime + "&endTime=" + endTime + "&shouldCount=" + le_de_shouldCount;
        wb_loadUrl(missLessonsDetailWebView, path + require, "补课详情");
    }

    //补课详情弹窗spinner赋值
    private void initLessonsDetailsforShouldCount(View view0, Integer classId, int type, String beginTime, String endTime) {
        // Filter choices with ids 0 to 5, where 5 covers five or more occurrences. Each selection
        // stores the id in the static le_de_shouldCount and reloads the detail page.
        final List<SpinnerItem> list;
        //数据
        list = new ArrayList<SpinnerItem>();
        list.add(new SpinnerItem(0, "全部"));
        list.add(new SpinnerItem(1, "出现1次"));
        list.add(new SpinnerItem(2, "出现2次"));
        list.add(new SpinnerItem(3, "出现3次"));
        list.add(new SpinnerItem(4, "出现4次"));
        list.add(new SpinnerItem(5, "出现5次及以上"));
        ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, list);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        sp_ledetail_shouldCount.setAdapter(adapter);
        sp_ledetail_shouldCount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int i = list.get(position).getId();
                le_de_shouldCount = i;
                makeMissLessonsDetail(view0, classId, type, beginTime, endTime);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Asks the record page to draw its share image by running createShareTwoImage with the record
     * id, a fixed title, the range from class_selected_stateTime and class_selected_endTime, the
     * url and the type. The string arguments go through toJsStringLiteral, so quotes or
     * backslashes in them stay inside the string literal.
     */
    @JavascriptInterface
    //微信分享
    public void getImageUrl(final int makeTeacherLessonsId, String url, int type) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The range text is the two dates joined by a space.
                String time = class_selected_stateTime.getText().toString() + " " + class_selected_endTime.getText().toString();
                Log.e("***", "javascript:createShareTwoImage(" + makeTeacherLessonsId + ",\"补课记录\"," + toJsStringLiteral(time) + "," + toJsStringLiteral(url) + ")");
                makeUpLessonRecordWebView.loadUrl("javascript:createShareTwoImage(" + makeTeacherLessonsId + ",\"补课记录\"," + toJsStringLiteral(time) + "," + toJsStringLiteral(url) + "," + type + ")");
            }
        });

    }

    /**
     * Wraps a value in double quotes for use as a JavaScript string literal. ASCII letters and
     * digits are kept, and every other UTF-16 char is written as a backslash-u escape with four
     * lowercase hex digits. For example, a-b keeps a and b and turns the dash into the escape for
     * 002d; a null value becomes the quoted four letters null through String.valueOf.
     */
    private static String toJsStringLiteral(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 2);
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Character.isLetterOrDigit alone would also pass non-ASCII letters, so the c < 128
            // test keeps them escaped. A char outside the BMP is escaped as its two surrogate
            // halves, which JavaScript reads back as the same character.
            if (c < 128 && Character.isLetterOrDigit(c)) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        sb.append('"');
        return sb.toString();
    }

    //微信分享
    public void showWeChatShare(View erCodeView, final String dataset, final WebView webView) {
        // Opens the full-screen image share sheet for the given web view; friend and
        // circle_of_friends call createShareImage with 1 and 2. It returns at once while
        // WeChatDialog is non-null, and only closeTextView clears that slot.
        try {
            if (WeChatDialog != null) {
                return;
            }

            int width = windowManager.getDefaultDisplay().getWidth();
            int height = windowManager.getDefaultDisplay().getHeight();
            WeChatDialog = new Dialog(activity, R.style.error_dialog);

            WeChatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = LayoutInflater.from(activity);
            View view = inflater.inflate(R.layout.wechat_share, null);
            TextView closeTextView = view.findViewById(R.id.closeTextView);
            closeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WeChatDialog.dismiss();
                    WeChatDialog = null;
                }
            });
            ImageView friend = view.findViewById(R.id.friend);
            friend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createShareImage(1, dataset, webView);
                }
            });
            ImageView circleOfFriends = view.findViewById(R.id.circle_of_friends);
            circleOfFriends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createShareImage(2, dataset, webView);
                }
            });
            WeChatDialog.setContentView(view);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            Window window = WeChatDialog.getWindow();
            layoutParams.copyFrom(window.getAttributes());
            // -1 is the value of MATCH_PARENT, so the sheet fills the window.
            layoutParams.width = -1;   //宽高设置为全屏
            layoutParams.height = -1;
            window.setAttributes(layoutParams);
            WeChatDialog.show();
            WeChatDialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the contact-statistics detail dialog on the UI thread, titled by type: 0, 1 and 2 give
     * the three detail titles and other values a generic one. The web view is kept in
     * attendanceDetailsWebView so that remind can reload it.
     */
    @JavascriptInterface
    public void contactStatisticsDetails(final int timeType, final int classesId, final int type, final int contactType) {
                        activity.runOnUiThread(() -> {
                            try {
                                if (mDialog_studentDialog001 != null) {
                                    return;
                                }
                                int width = windowManager.getDefaultDisplay().getWidth();
                                int height = windowManager.getDefaultDisplay().getHeight();
                                mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
                                mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                View view1 = LayoutInflater.from(activity).inflate(R.layout.attendancedetails_dialog, null);
                                TextView classGroupNameTextView = (TextView) view1.findViewById(R.id.classGroupNameTextView);
                                classGroupNameTextView.setText(type == 0 ? "已访人次详情" : type == 1 ? "未接人次详情" : type == 2 ? "未拨人次详情" : "详情");
                                //初始化webview
                                attendanceDetailsWebView = (WebView) view1.findViewById(R.id.attendanceDetailsWebView);
                                WebSettings webSettings = attendanceDetailsWebView.getSettings();
                                webSettings.setJavaScriptEnabled(true);
                                attendanceDetailsWebView.setWebViewClient(webViewClient);
                                // Inside a lambda, this still refers to the fragment, so the
                                // fragment's bridge methods are exposed.
                                attendanceDetailsWebView.addJavascriptInterface(this, "teacherindex");
                                String urlStr = TwitterRestClient.teacherTable + "teacher_schedule_tab6_pop1?token=" + activity.dataApp.getToken() + "&contactType="+ contactType+"&type=" + type + "&classesId=" + classesId + "&timeType=" + timeType;
                                wb_loadUrl(attendanceDetailsWebView, urlStr, "课组出勤统计详情");



                                //叉掉
                                ImageView closeDialog = (ImageView) view1.findViewById(R.id.closeDialog);
                                closeDialog.setOnClickListener(v -> {
                                    mDialog_studentDialog001.dismiss();
                                    mDialog_studentDialog001 = null;
                                });

                                ImageView shareImageView = (ImageView) view1.findViewById(R.id.shareImageView);
                                shareImageView.setOnClickListener(v -> {
                                    iwxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
                                    iwxapi.registerApp("YOUR_WECHAT_APP_ID");
                                    if (!iwxapi.isWXAppInstalled()) {
                                        Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // Records share context 1 before opening the image share
                                        // sheet.
                                        dialogShareType = 1;
                                        showWeChatShare(v, classGroupNameTextView.getText().toString(), attendanceDetailsWebView);
                                    }
                                });

                                mDialog_studentDialog001.setContentView(view1);
                                WindowManager.LayoutParams windowManParams = new WindowManager.LayoutParams();
                                Window dialogWindow = mDialog_studentDialog001.getWindow();
                                windowManParams.copyFrom(dialogWindow.getAttributes());
                                // 93% by 83% of the display, cut to whole pixels.
                                double ka = width * 0.93;
                                windowManParams.width = new Double(ka).intValue();
                                ka = height * 0.83;
                                windowManParams.height = new Double(ka).intValue();
                                dialogWindow.setAttributes(windowManParams);
                                mDialog_studentDialog001.show();
                                mDialog_studentDialog001.setCancelable(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
    }
    /**
     * Second bridge method with the same name and two arguments; it sends a reminder for one
     * student and contact on the UI thread.
     */
    @JavascriptInterface
    public void contactStatisticsDetails(final int studentId, final int contactId) {
                        activity.runOnUiThread(() -> TeacherEducationFragment.this.remind(studentId, contactId));
    }

    /**
     * Posts to contact/remind. On status 200 it shows a success toast and reloads the detail web
     * view; otherwise it shows the server's message.
     */
    private void remind(int studentId, int contactId) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", activity.dataApp.getToken());
        paramsMap.put("studentId", studentId + "");
        paramsMap.put("contactId", contactId + "");
        TwitterRestClient.post(activity, "contact/remind", paramsMap,
                new JsonHttpResponseHandler() {
                    public void onSuccess(int statusCode,
                                          Header[] headers, JSONObject responseBody) {
                        try {
                            if (responseBody.getInt("status") == 200) {
                                Toast.makeText(activity, "提醒成功", Toast.LENGTH_LONG).show();
                                // Reloading shows the updated state of the contact that was
                                // reminded.
                                attendanceDetailsWebView.reload();
                            } else {
                                Toast.makeText(activity, responseBody.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void onFailure(int statusCode,
                                          Header[] headers, Throwable e, JSONObject errorResponse) {
                        try {
                            toast("请检查网络状况");

                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    public void onFailure(int statusCode,
                                          Header[] headers, Throwable e, JSONArray errorResponse) {
                        toast("请检查网络状况");
                    }

                    public void onFailure(int statusCode,
                                          Header[] headers, String s, Throwable e) {
                        toast("请检查网络状况");
                    }
                });

    }
    /**
     * Works like contactParentHandler, but the student name is shown in telephoneTextView. A row
     * tap records the contact with classId and contactType, records lessonId, then dials with mode
     * 2.
     */
    @JavascriptInterface
    public void callPhoneHandler(final int studentId,final String studentName, final String phoneNumbers, final int contactType, final int classId, final int lessonId) {
                        activity.runOnUiThread(() -> {
                         String eParentPhone2 = "";
                        // Like the other bridge methods, this body is posted to the UI thread, so
                        // views and the shared dialog field are only touched there.
                        try {
                            if (mDialog_studentDialog001 != null) {
                                return;
                            }
                            int width = windowManager.getDefaultDisplay().getWidth();
                            windowManager.getDefaultDisplay().getHeight();
                            mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
                            mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            View view1 = LayoutInflater.from(activity).inflate(R.layout.contactparent_new_dialog, null);

                            TextView xSname = view1.findViewById(R.id.telephoneTextView);
                            xSname.setText(""+studentName);
                           TextView contactparentPhone1 = view1.findViewById(R.id.tv_contactparent_phone1);
                           TextView contactparentPhone2 = view1.findViewById(R.id.tv_contactparent_phone2);
                           //叉掉
                            View closebtn = view1.findViewById(R.id.closeDialog);
                            closebtn.setOnClickListener(view -> {
                                mDialog_studentDialog001.dismiss();
                                mDialog_studentDialog001 = null;
                            });
                            // After splitting on commas, the first part is shown; a second part
                            // fills the second row, and otherwise that row is hidden.
                            String[] phoneArr = phoneNumbers.split(",");
                             String eParentPhone1 = phoneArr[0];
                             contactparentPhone1.setText(eParentPhone1);
                            if (phoneArr.length > 1) {
                                eParentPhone2 = phoneArr[1];
                                contactparentPhone2.setText(eParentPhone2);
                            }else {
                                contactparentPhone2.setVisibility(View.GONE);
                            }
                            String finalEParentPhone = eParentPhone1;
                            contactparentPhone1.setOnClickListener(v -> {
                                activity.contactParent(studentId,classId,contactType);
                                activity.contactParentMaketeacherlessonsIds(lessonId);
                                activity.callPhone(finalEParentPhone,2);
                                mDialog_studentDialog001.dismiss();
                                mDialog_studentDialog001 = null;
                            });
                            // eParentPhone2 is reassigned above, so it is not effectively final
                            // and the lambda needs this final copy.
                            String finalEParentPhone1 = eParentPhone2;
                            contactparentPhone2.setOnClickListener(v -> {
                                activity.contactParent(studentId,classId,contactType);
                                activity.contactParentMaketeacherlessonsIds(lessonId);
                                activity.callPhone(finalEParentPhone1,2);
                                mDialog_studentDialog001.dismiss();
                                mDialog_studentDialog001 = null;
                            });
                            mDialog_studentDialog001.setContentView(view1);
                            WindowManager.LayoutParams windowManParams = new WindowManager.LayoutParams();
                            Window dialogWindow = mDialog_studentDialog001.getWindow();
                            windowManParams.copyFrom(dialogWindow.getAttributes());
                            double ka = width * 0.9;
                            windowManParams.width = new Double(ka).intValue();
                            // A fixed height of 500 pixels, with the width at 90% of the display.
                            windowManParams.height = 500;
                            dialogWindow.setAttributes(windowManParams);
                            mDialog_studentDialog001.show();
                            mDialog_studentDialog001.setCancelable(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        });


    }
    /**
     * Asks for confirmation before resetting a makeup message. Confirming closes the dialog,
     * clears the slot and posts the ids through resetButtonHandlerApi. The student-name and phone
     * views are made invisible, so they keep their space in the layout.
     */
    @JavascriptInterface
    public void resetButtonHandler(final String makeTeacherLessonsId, final String studentId,final String classesId) {

                        activity.runOnUiThread(() -> {
                            if (mDialog_studentDialog001 != null) {
                                return;
                            }
                            int width = windowManager.getDefaultDisplay().getWidth();
                            windowManager.getDefaultDisplay().getHeight();
                            mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
                            mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            View view1 = LayoutInflater.from(activity).inflate(R.layout.contactparent_dialog2, null);
                            TextView title = (TextView) view1.findViewById(R.id.sendMessage);
                            title.setText("补课消息是否重置?");
                            View studentName = view1.findViewById(R.id.studentName);
                            studentName.setVisibility(View.INVISIBLE);
                            View xZtelephone = view1.findViewById(R.id.telephoneTextView);
                            xZtelephone.setVisibility(View.INVISIBLE);
                            View cancel = view1.findViewById(R.id.cancel);
                            ((Button)cancel).setOnClickListener(v -> {
                                mDialog_studentDialog001.dismiss();
                                mDialog_studentDialog001 = null;
                            });
                            View saveComment = view1.findViewById(R.id.saveComment);
                            ((Button)saveComment).setOnClickListener(v -> {
                                // The slot is cleared before the request, so another dialog can
                                // open while it runs.
                                mDialog_studentDialog001.dismiss();
                                mDialog_studentDialog001 = null;
                                TeacherEducationFragment.this.resetButtonHandlerApi(makeTeacherLessonsId, studentId,classesId);
                            });
                            ImageView closebtn = (ImageView) view1.findViewById(R.id.closebtn);
                            closebtn.setOnClickListener(view -> {
                                mDialog_studentDialog001.dismiss();
                                mDialog_studentDialog001 = null;
                            });
                            mDialog_studentDialog001.setContentView(view1);
                            WindowManager.LayoutParams windowManParams = new WindowManager.LayoutParams();
                            Window dialogWindow = mDialog_studentDialog001.getWindow();
                            windowManParams.copyFrom(dialogWindow.getAttributes());
                            double ka = width * 0.9;
                            windowManParams.width = new Double(ka).intValue();
                            windowManParams.height = 500;
                            dialogWindow.setAttributes(windowManParams);
                            mDialog_studentDialog001.show();
                            mDialog_studentDialog001.setCancelable(false);
                        });
        }
    /**
     * Confirmation dialog for cancelling an online makeup; confirming posts the id through
     * cancelMakeUps.
     */
    @JavascriptInterface
    public void cancelMakeUp(final String id) {
                        activity.runOnUiThread(() -> {
                            if (mDialog_studentDialog001 != null) {
                                return;
                            }
                            int width = windowManager.getDefaultDisplay().getWidth();
                            windowManager.getDefaultDisplay().getHeight();
                            mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
                            mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            View view1 = LayoutInflater.from(activity).inflate(R.layout.contactparent_dialog2, null);
                            TextView title = (TextView) view1.findViewById(R.id.sendMessage);
                            title.setText("确定取消当前线上补课");
                            TextView xZtelephone = (TextView) view1.findViewById(R.id.telephoneTextView);
                            // The phone text is emptied instead of hidden.
                            xZtelephone.setText("");
                            View studentName = view1.findViewById(R.id.studentName);
                            studentName.setVisibility(View.INVISIBLE);
                            View cancel = view1.findViewById(R.id.cancel);
                            ((Button)cancel).setOnClickListener(v -> {
                                mDialog_studentDialog001.dismiss();
                                mDialog_studentDialog001 = null;
                            });
                            View saveComment = view1.findViewById(R.id.saveComment);
                            ((Button)saveComment).setOnClickListener(v -> {
                                mDialog_studentDialog001.dismiss();
                                mDialog_studentDialog001 = null;
                                TeacherEducationFragment.this.cancelMakeUps(id);
                            });
                            ImageView closebtn = (ImageView) view1.findViewById(R.id.closebtn);
                            closebtn.setOnClickListener(view -> {
                                mDialog_studentDialog001.dismiss();
                                mDialog_studentDialog001 = null;
                            });
                            mDialog_studentDialog001.setContentView(view1);
                            WindowManager.LayoutParams windowManParams = new WindowManager.LayoutParams();
                            Window dialogWindow = mDialog_studentDialog001.getWindow();
                            windowManParams.copyFrom(dialogWindow.getAttributes());
                            double ka = width * 0.9;
                            windowManParams.width = new Double(ka).intValue();
                            windowManParams.height = 500;
                            dialogWindow.setAttributes(windowManParams);
                            mDialog_studentDialog001.show();
                            mDialog_studentDialog001.setCancelable(false);
                        });
    }

    /**
     * Posts the id to attendance/cancelMakeUps and reloads the not-yet-made-up list on status 200;
     * other statuses show the server's message.
     */
    private void cancelMakeUps(String id) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", this.activity.dataApp.getToken());
        paramsMap.put("id", id + "");
        TwitterRestClient.post(activity, "attendance/cancelMakeUps", paramsMap,
                new JsonHttpResponseHandler() {

                    public void onSuccess(int statusCode,
                                          Header[] headers, JSONObject responseBody) {
                        try {
                            if (responseBody.getInt("status") == 200) {
                                noMakemisslessonsWebView.reload();
                            } else {
                                Toast.makeText(activity, responseBody.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void onFailure(int statusCode,
                                          Header[] headers, Throwable e, JSONObject errorResponse) {
                        toast("请检查网络状况");
                    }

                    public void onFailure(int statusCode,
                                          Header[] headers, Throwable e, JSONArray errorResponse) {
                        toast("请检查网络状况");
                    }

                    public void onFailure(int statusCode,
                                          Header[] headers, String s, Throwable throwable) {
                        toast("请检查网络状况");

                    }
                });
    }

    /**
     * Posts the ids to attendance/resetButtonHandler and shows the server's message whatever the
     * status; no web view is reloaded.
     */
    private void resetButtonHandlerApi(String makeTeacherLessonsId, String studentId,String classesId) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", this.activity.dataApp.getToken());
        paramsMap.put("makeTeacherLessonsId", makeTeacherLessonsId + "");
        paramsMap.put("studentId", studentId + "");
        paramsMap.put("classesId", classesId + "");
        TwitterRestClient.post(activity, "attendance/resetButtonHandler", paramsMap,
                new JsonHttpResponseHandler() {

                    public void onSuccess(int statusCode,
                                          Header[] headers, JSONObject responseBody) {
                        try {
                            Toast.makeText(activity, responseBody.getString("message"), Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    public void onFailure(int statusCode,
                                          Header[] headers, Throwable e, JSONObject errorResponse) {
                        toast("请检查网络状况");
                    }

                    public void onFailure(int statusCode,
                                          Header[] headers, Throwable e, JSONArray errorResponse) {
                        toast("请检查网络状况");

                    }

                    public void onFailure(int statusCode,
                                          Header[] headers, String s, Throwable throwable) {
                        toast("请检查网络状况");

                    }
                });
    }
    @JavascriptInterface
    public void shareImage(final int shareTo, final String filePath) {
    }

    private void initData() {

    }
    /**
     * Builds the Excel share sheet on the UI thread in the weChatDialog slot, with
     * circle_of_friends hidden. The friend target checks for the client app and calls
     * creatShareExcel1 with 1; the enterprise target checks WWXEnterUtils.isWWAppInstalled and
     * uses 3. The sheet stays open until closeTextView, or a page call to shareExcel or
     * shareImageNew, clears the slot.
     */
    public void showWeChatShareExcel1(final WebView webView, final String shareTitle, final String filePath, final String shareUrl, final int shareNum) {
        getActivity().runOnUiThread(() -> {
            try {
                if (weChatDialog != null) {
                    return;
                }
                weChatDialog = new Dialog(getActivity(), R.style.error_dialog);
                weChatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.wechat_share, null);

                TextView closeTextView = (TextView) view.findViewById(R.id.closeTextView);

                closeTextView.setOnClickListener(v -> {
                    weChatDialog.dismiss();
                    weChatDialog = null;
                });
                ImageView friend = (ImageView) view.findViewById(R.id.friend);

                friend.setOnClickListener(v -> {
                    IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    if (!api.isWXAppInstalled()) {
                        Toast.makeText(getActivity(), "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                    } else {
                        creatShareExcel1(webView, shareTitle, filePath, shareUrl, shareNum, 1);
                    }

                });
                // Only the friend and enterprise targets are offered for Excel files.
                view.findViewById(R.id.circle_of_friends).setVisibility(View.GONE);
                ImageView circle_of_enterprise = (ImageView) view.findViewById(R.id.circle_of_enterprise);
                circle_of_enterprise.setOnClickListener(v -> {
                    if(WWXEnterUtils.isWWAppInstalled(getActivity())){
                            creatShareExcel1(webView, shareTitle, filePath, shareUrl, shareNum, 3);
                    }else{
                        toast("您还未安装企业微信客户端");
                    }

                });
                weChatDialog.setContentView(view);
                WindowManager.LayoutParams windowManParams = new WindowManager.LayoutParams();
                Window dialogWindow = weChatDialog.getWindow();
                windowManParams.copyFrom(dialogWindow.getAttributes());
                windowManParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                windowManParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                dialogWindow.setAttributes(windowManParams);
                weChatDialog.show();
                weChatDialog.setCancelable(false);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        });
        }
    /**
     * Asks the page to build the Excel file. shareNum 2 calls shareTwoExcelPublic; otherwise a URL
     * containing sharePaging=1 selects sharePagingExcel and any other URL selects
     * shareExcelPublic. Each call passes the title, the file path and the target.
     */
    public void creatShareExcel1(final WebView webView, final String shareTitle, final String filePath, final String shareUrl, final int shareNum, final int ShareTo) {
        // JSONObject.quote escapes the values into JavaScript string literals
        if(shareNum == 2){
            webView.loadUrl("javascript:shareTwoExcelPublic(" + JSONObject.quote(shareTitle) + "," + JSONObject.quote(filePath) + "," + ShareTo + ")");
        }else{
            // The second-hand and online-makeup loaders add sharePaging=1 to their URLs, so their
            // pages take the paging variant.
            if(shareUrl.contains("&sharePaging=1")){
                webView.loadUrl("javascript:sharePagingExcel(" + JSONObject.quote(shareTitle) + "," + JSONObject.quote(filePath) + "," + ShareTo + ")");
            }else{
                webView.loadUrl("javascript:shareExcelPublic(" + JSONObject.quote(shareTitle) + "," + JSONObject.quote(filePath) + "," + ShareTo + ")");
            }
        }
    }
    /**
     * Page callback with the finished file. Target 1 shares through WXEntryActivity and target 3
     * through WWXEnterUtils, both posted to the UI thread; any other value shares nothing. The
     * Excel sheet is then dismissed and its slot cleared.
     */
    @JavascriptInterface
    @Override
    public void shareExcel(String shareTitle, final String filePath, final int shareTo) {
        if(shareTo == 1){
            getActivity().runOnUiThread(() -> WXEntryActivity.weChatShareExcel(getActivity(),shareTitle,filePath));
        }else if(shareTo == 3){
            getActivity().runOnUiThread(() -> WWXEnterUtils.wweChatShare(getContext(),shareTitle,filePath));
        }
        if (weChatDialog != null  && weChatDialog.isShowing()) {
            weChatDialog.dismiss();
            weChatDialog = null;
        }
    }
    /**
     * Image share callback from the page. Target 1 calls weChatShare with 0, target 2 calls it
     * with 1, and target 3 uses WWXEnterUtils; afterwards the Excel sheet slot is closed if its
     * dialog is showing.
     */
    @JavascriptInterface
    public void shareImageNew(final int shareTo, String shareTitle, String describe, final String imgUrl) {
        if(shareTo == 1){
            WXEntryActivity.weChatShare(0, shareTitle, getActivity(), describe, imgUrl);
        }else if(shareTo == 2){
            WXEntryActivity.weChatShare(1, shareTitle, getActivity(), describe, imgUrl);
        }else if(shareTo == 3){
            WWXEnterUtils.wweChatShare(getContext(),shareTitle,imgUrl);
        }
        if (weChatDialog != null  && weChatDialog.isShowing()) {
            weChatDialog.dismiss();
            weChatDialog = null;
        }
    }
}
