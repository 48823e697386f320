package com.xy.manage.role.teacher;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xy.manage.R;
import com.xy.manage.annex.CircleImageView;
import com.xy.manage.annex.SpinnerItem;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.datepicker.CustomDatePicker;
import com.xy.manage.datepicker.DateFormatUtils;
import com.xy.manage.login.LoginActivity;
import com.xy.manage.main.MainActivity;
import com.xy.manage.main.ParentFragment;
import com.xy.manage.wxapi.WXEntryActivity;
import com.xy.manage.xxapi.WWXEnterUtils;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherScoreFragment extends ParentFragment implements View.OnClickListener {

	/**
	 * Avatar and display name, refreshed from the stored user JSON on every onResume.
	 */
	private CircleImageView head;
	private TextView userName;
	/**
	 * Used only to read the display size when sizing dialogs to a fraction of the screen.
	 */
	private WindowManager windowManager;

	/**
	 * Recreated and registered each time a share icon is tapped, then queried for whether the
	 * WeChat app is installed.
	 */
	private IWXAPI iwxapi;
	/**
	 * Share sheet; non-null while it is open. showWeChatShare returns early while it is set, so it
	 * must be cleared on close or after sharing for the sheet to open again.
	 */
	private Dialog WeChatDialog;

	/**
	 * Side-menu labels; each show*Lay method paints exactly one of them blue with white text and
	 * the other five transparent with grey text.
	 */
	TextView ico1, ico2, ico3, ico4, ico5, ico6;

	/**
	 * Filter spinners: the first four belong to the schedule sub-tab, the score-prefixed ones and
	 * callLayClassAgeSpinner to the warning and call tabs, and the third row to the
	 * teaching-results tab.
	 */
	private Spinner directionSpinner, classAgeSpinner, classPropertySpinner, scheduleNameSpinner;
	private Spinner scoreLayClassAgeSpinner, callLayClassAgeSpinner, scoreLayClassPropertySpinner, scoreLayScheduleNameSpinner;
	private Spinner classSpinner, stageSpinner, progressSpinner, scheduleSpinner;
	/**
	 * Start and end date fields with their pickers; the unsuffixed pair filters the make-up record
	 * list, the _2 pair the miss-class list and the countLay pair the count tab.
	 */
	private TextView class_selected_stateTime, class_selected_endTime;
	private CustomDatePicker class_selected_stateTimeDatePicker;
	private CustomDatePicker class_selected_endTimeDatePicker;
	private TextView class_selected_stateTime_2, class_selected_endTime_2;
	private CustomDatePicker class_selected_stateTimeDatePicker_2;
	private CustomDatePicker class_selected_endTimeDatePicker_2;
	private Spinner missClassLayClassSpinner, missClassLayClassSpinner_2;
	private Spinner countLayClass_spinner;
	private TextView countLay_startTime, countLay_endTime;
	private CustomDatePicker countLay_startTimeDatePicker, countLay_endTimeDatePicker;

	/**
	 * Current filter values shared across tabs. classAge, for example, is written by the schedule,
	 * score, stage and miss-class spinners, so it holds whatever the last touched spinner stored,
	 * and createShareImage reads these fields when building share subtitles.
	 */
	private String direction, classAge, classProperty, scheduleName, content;
	private String className;
	TextView alertEndTime, alertStartTime;
	private CustomDatePicker mDateEndPicker, alertEndPicker;
	private CustomDatePicker mDateStratPicker, alertStartPicker;

	/**
	 * One WebView per page; each gets JavaScript, the shared webViewClient and the bridge in
	 * onCreateView.
	 */
	private WebView classScheduleLayWebView, scheduleLayWebView,
			teachLayWebView, countLayWebView, missClassLayWebView, makeUpLessonRecordWebView,
			callLayWebView, alertWebView, studentLayWebView, scoreLayWebView;

	/**
	 * Static, so the "times occurred" filter of the make-up detail dialog outlives both the dialog
	 * and the fragment instance; makeMissLessonsDetail appends it to every detail URL.
	 */
	private static int le_de_shouldCount;
	/**
	 * Tab containers whose visibility the show* methods toggle so exactly one side-menu panel is
	 * visible.
	 */
	RelativeLayout classScheduleLayScroll, scheduleLayScroll, teachLayScroll, countLayScroll,
			waringLayout, scheduleLayout, callLayLayout, studentLayScroll, scoreLayScroll;
	ScrollView missClassLayScroll, alertRelativeLayout;
	Button classSchedule, schedule, scoreLab, studentLab, alertLab;
	RelativeLayout spinnerRelativeLayout;
	private ImageView share, shareExcel;
	private String startDate, endDate;
	private String makeUpBeginTime, makeUpEndTime, makeUpDate;
	private String busyworkEndTime;
	private Integer busyworkType;
	/**
	 * Label and id arrays rebuilt by the spinner builders. classPropertys is shared by three
	 * builders, and their listeners index this field when an item is picked rather than a captured
	 * copy, so the array in place at that moment is the one read.
	 */
	String[] classPropertys = null;
	Integer[] classPropertyIds = null;
	String[] stages = null;
	String[] classes = null;
	/**
	 * Guard for the offline make-up dialog; non-null while it is open, and set back to null by its
	 * save and close handlers.
	 */
	private Dialog mDialog_studentDialog002;

	/**
	 * Lets the make-up request's success callback reload missClassLayWebView by sending message
	 * what 0. The no-argument Handler constructor binds it to the looper of the thread that
	 * creates the fragment.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				missClassLayWebView.reload();
			}
		}

	};

	/**
	 * 0 selects the score-level page and 1 the student-level page; the schedule-name spinner on
	 * the warning tab reads it to choose between findAvgPassDetials and findAllPassScoreAlert.
	 */
	private int waringLayoutId = 0;
	/**
	 * Guard shared by five dialogs (parent contact, phone call, reset, make-up detail, attendance
	 * detail); each opener returns early while it is set, and each close path sets it back to
	 * null.
	 */
	private Dialog mDialog_studentDialog001;
	/**
	 * Class picked in the miss-class or count tab; the date pickers of those tabs and the offline
	 * busywork-type listener read it.
	 */
	private Integer classesId;
	/**
	 * Class picked in the second miss-class spinner, used only for the make-up record list.
	 */
	private Integer classesId_2;
	/**
	 * Schedule selected on the schedule sub-tab or in the offline dialog;
	 * getScheduleTargetAndContentById sends it as scheduleId.
	 */
	private Integer scheduleId;
	/**
	 * Filter spinner inside the make-up detail dialog; rebound each time that dialog opens with
	 * type 0.
	 */
	private Spinner sp_ledetail_shouldCount;
	private WebView missLessonsDetailWebView;
	private Integer scoreLayClassAge;
	private Integer scoreLayClassProperty;
	/**
	 * Parallel arrays filled by onCreateOfflineMakeUpBusyworkType; position i of the names spinner
	 * maps to busyworkTypeIds[i].
	 */
	Integer busyworkTypeIds[];
	String busyworkTypeNames[];
	/**
	 * Side-menu tab last chosen, 1 to 6; createShareImage and creatShareExcel switch on it.
	 */
	private Integer shareType=1;
	/**
	 * Warning sub-tab last chosen: 1 score, 2 student, 3 alert list.
	 */
	private Integer shareWarningType=1;
	/**
	 * Tab 1 sub-tab last chosen: 1 class-schedule overview, 2 schedule.
	 */
	private Integer shareClassType=1;
	/**
	 * Picks the title of a dialog share: 1 for the attendance detail dialog, 2 for the make-up
	 * detail dialog, whose title also uses dialogShareName.
	 */
	private Integer dialogShareType=1;
	private String dialogShareName="";
	/**
	 * WebView of the most recent attendance detail dialog; remind reloads it after a successful
	 * reminder.
	 */
	private WebView attendanceDetailsWebView;

	/**
	 * Inflates the layout, binds every view, wires click listeners and configures each WebView.
	 * The call to onClick(left_ico) opens tab 1 before the WebViews get JavaScript and the bridge;
	 * it loads no page itself, because the schedule sub-tab only loads after its spinner callbacks
	 * and an HTTP response, which come later.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.teacher_schedule, container, false);

		// The host must be a TeacherMainActivity, or this cast throws ClassCastException; its
		// dataApp supplies the user and token used throughout.
		activity = (TeacherMainActivity) getActivity();
		user = activity.dataApp.getUser_2();
		userName = view.findViewById(R.id.userName);
		head = view.findViewById(R.id.head);

		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

		classScheduleLayWebView = view.findViewById(R.id.classScheduleLayWebView);
		scheduleLayWebView = view.findViewById(R.id.scheduleLayWebView);
		teachLayWebView = view.findViewById(R.id.teachLayWebView);
		missClassLayWebView = view.findViewById(R.id.missClassLayWebView);
		makeUpLessonRecordWebView = view.findViewById(R.id.makeUpLessonRecordWebView);//补课记录
		countLayWebView = view.findViewById(R.id.countLayWebView);
		callLayWebView = view.findViewById(R.id.callLayWebView);
		scoreLayWebView = view.findViewById(R.id.scoreLayWebView);
		studentLayWebView = view.findViewById(R.id.studentLayWebView);
		alertWebView = view.findViewById(R.id.alertWebView);

		class_selected_stateTime = view.findViewById(R.id.class_selected_stateTime);
		class_selected_endTime = view.findViewById(R.id.class_selected_endTime);
		class_selected_stateTime_2 = view.findViewById(R.id.class_selected_stateTime_2);
		class_selected_endTime_2 = view.findViewById(R.id.class_selected_endTime_2);
		countLay_startTime = view.findViewById(R.id.countLay_startTime);
		countLay_endTime = view.findViewById(R.id.countLay_endTime);
		alertStartTime = view.findViewById(R.id.alertStartTime);
		alertEndTime = view.findViewById(R.id.alertEndTime);

		directionSpinner = view.findViewById(R.id.directionSpinner);
		classAgeSpinner = view.findViewById(R.id.classAgeSpinner);
		classPropertySpinner = view.findViewById(R.id.classPropertySpinner);
		scheduleNameSpinner = view.findViewById(R.id.scheduleNameSpinner);
		scoreLayClassAgeSpinner = view.findViewById(R.id.scoreLayClassAgeSpinner);
		callLayClassAgeSpinner = view.findViewById(R.id.callLayClassAgeSpinner);
		scoreLayClassPropertySpinner = view.findViewById(R.id.scoreLayClassPropertySpinner);
		scoreLayScheduleNameSpinner = view.findViewById(R.id.scoreLayScheduleNameSpinner);
		classSpinner = view.findViewById(R.id.classSpinner);
		stageSpinner = view.findViewById(R.id.stageSpinner);
		progressSpinner = view.findViewById(R.id.progressSpinner);
		missClassLayClassSpinner = view.findViewById(R.id.missClassLayClassSpinner);
		missClassLayClassSpinner_2 = view.findViewById(R.id.missClassLayClassSpinner_2);
		countLayClass_spinner = view.findViewById(R.id.countLayClass_spinner);
		scheduleSpinner = view.findViewById(R.id.scheduleSpinner);

		ico1 = view.findViewById(R.id.schedule_ico1);
		ico2 = view.findViewById(R.id.schedule_ico2);
		ico3 = view.findViewById(R.id.schedule_ico3);
		ico4 = view.findViewById(R.id.schedule_ico4);
		ico5 = view.findViewById(R.id.schedule_ico5);
        ico6 = view.findViewById(R.id.schedule_ico6);
		scheduleLayScroll = view.findViewById(R.id.scheduleLayScroll);
		teachLayScroll = view.findViewById(R.id.teachLayScroll);
		missClassLayScroll = view.findViewById(R.id.missClassLayScroll);
		countLayScroll = view.findViewById(R.id.countLayScroll);
		waringLayout = view.findViewById(R.id.waringLayout);

		classSchedule = view.findViewById(R.id.classSchedule);
		schedule = view.findViewById(R.id.schedule);

		classScheduleLayScroll = view.findViewById(R.id.classScheduleLayScroll);
		scheduleLayout = view.findViewById(R.id.scheduleLayout);
        callLayLayout = view.findViewById(R.id.callLayLayout);

		scoreLab = view.findViewById(R.id.scoreLab);
		studentLab = view.findViewById(R.id.studentLab);
		alertLab = view.findViewById(R.id.alertLab);
		scoreLayScroll = view.findViewById(R.id.scoreLayScroll);
		studentLayScroll = view.findViewById(R.id.studentLayScroll);
		spinnerRelativeLayout = view.findViewById(R.id.spinnerRelativeLayout);
		alertRelativeLayout = view.findViewById(R.id.alertRelativeLayout);

		share = view.findViewById(R.id.share);
		shareExcel = view.findViewById(R.id.shareExcel);

		// Six side-menu entries; onClick tells them apart by comparing the tapped view against
		// fresh findViewById results.
		view.findViewById(R.id.left_ico).setOnClickListener(this);
		view.findViewById(R.id.left_ico2).setOnClickListener(this);
		view.findViewById(R.id.left_ico3).setOnClickListener(this);
		view.findViewById(R.id.left_ico4).setOnClickListener(this);
		view.findViewById(R.id.left_ico5).setOnClickListener(this);
		view.findViewById(R.id.left_ico6).setOnClickListener(this);

		classSchedule.setOnClickListener(this);
		schedule.setOnClickListener(this);
		scoreLab.setOnClickListener(this);
		studentLab.setOnClickListener(this);
		alertLab.setOnClickListener(this);

		// Date fields open their picker with the current text as the initial value; the pickers
		// themselves are created by the init*Picker methods when the owning tab loads.
		class_selected_stateTime.setOnClickListener(this);
		class_selected_endTime.setOnClickListener(this);

		class_selected_stateTime_2.setOnClickListener(this);
		class_selected_endTime_2.setOnClickListener(this);
		countLay_startTime.setOnClickListener(this);
		countLay_endTime.setOnClickListener(this);
		alertStartTime.setOnClickListener(this);
		alertEndTime.setOnClickListener(this);

		share.setOnClickListener(this);
		shareExcel.setOnClickListener(this);


		// Simulates a tap on tab 1 so the screen starts there with shareType 1.
		onClick(view.findViewById(R.id.left_ico));
		classScheduleLayWebView.getSettings().setJavaScriptEnabled(true);
		classScheduleLayWebView.setWebViewClient(webViewClient);
		// Exposes this fragment to page scripts as window.teacherindex; the same name is used on
		// every WebView so all pages share one callback API.
		classScheduleLayWebView.addJavascriptInterface(this, "teacherindex");


		scheduleLayWebView.getSettings().setJavaScriptEnabled(true);
		scheduleLayWebView.setWebViewClient(webViewClient);
		scheduleLayWebView.addJavascriptInterface(this, "teacherindex");


		missClassLayWebView.getSettings().setJavaScriptEnabled(true);
		missClassLayWebView.setWebViewClient(webViewClient);
		missClassLayWebView.addJavascriptInterface(this, "teacherindex");

		makeUpLessonRecordWebView.getSettings().setJavaScriptEnabled(true);
		makeUpLessonRecordWebView.setWebViewClient(webViewClient);
		makeUpLessonRecordWebView.addJavascriptInterface(this, "teacherindex");

		scoreLayWebView.getSettings().setJavaScriptEnabled(true);
		scoreLayWebView.setWebViewClient(webViewClient);
		scoreLayWebView.addJavascriptInterface(this, "teacherindex");

		studentLayWebView.getSettings().setJavaScriptEnabled(true);
		studentLayWebView.setWebViewClient(webViewClient);
		studentLayWebView.addJavascriptInterface(this, "teacherindex");

		countLayWebView.getSettings().setJavaScriptEnabled(true);
		countLayWebView.setWebViewClient(webViewClient);
		countLayWebView.addJavascriptInterface(this, "teacherindex");

		callLayWebView.getSettings().setJavaScriptEnabled(true);
		callLayWebView.setWebViewClient(webViewClient);
		callLayWebView.addJavascriptInterface(this, "teacherindex");

		alertWebView.getSettings().setJavaScriptEnabled(true);
		alertWebView.setWebViewClient(webViewClient);
		alertWebView.addJavascriptInterface(this, "teacherindex");

		teachLayWebView.getSettings().setJavaScriptEnabled(true);
		teachLayWebView.setWebViewClient(webViewClient);
		teachLayWebView.addJavascriptInterface(this, "teacherindex");

		// Rebuilds the class-age spinner once more; the tab-1 opening above already built it
		// through showSchedule, and this call replaces that adapter.
		onCreateClassAgeSpinner();
		return view;



	}
	/**
	 * Bridge methods run on a WebView background thread, so the share is posted to the UI thread;
	 * the page supplies the title and the link of the generated spreadsheet.
	 */
	@JavascriptInterface
	public void shareExcel(String title,String webPlateUrl) {
		getActivity().runOnUiThread(()->{
			WXEntryActivity.weChatShareExcel(getActivity(),title,webPlateUrl);
		});
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Besides the side menu, sub-tab buttons change only their own share selector and panel, date
	 * fields open pickers, and the two share icons start a WeChat image share or a spreadsheet
	 * export.
	 */
	@Override
	public void onClick(View view) {
		// Each side-menu tab sets shareType (1 to 6), which tells createShareImage and
		// creatShareExcel which page to use. The export icon is shown only for tabs 3 and 4. Tab
		// 6 resets waringLayoutId to 0, and tab 5 sets it from the warning sub-tab still shown.
		if (view == this.view.findViewById(R.id.left_ico)) {
			shareType=1;
			shareExcel.setVisibility(View.GONE);
			this.showScheduleLay(view);
		} else if (view == this.view.findViewById(R.id.left_ico2)) {
			shareType=2;
			shareExcel.setVisibility(View.GONE);
			this.showTeachLay(view);
		} else if (view == this.view.findViewById(R.id.left_ico3)) {
			shareType=3;
			shareExcel.setVisibility(View.VISIBLE);
			this.showMissClassLay(view);
		} else if (view == this.view.findViewById(R.id.left_ico4)) {
			shareType=4;
			shareExcel.setVisibility(View.VISIBLE);
			this.showCountLay(view);
		} else if (view == this.view.findViewById(R.id.left_ico5)) {
			shareType=5;
			shareExcel.setVisibility(View.GONE);
			this.showWarningLay(view);
			this.waringLayoutId = studentLayScroll.getVisibility() == View.VISIBLE ? 1 : 0;
		} else if (view == this.view.findViewById(R.id.left_ico6)) {
			shareType=6;
			shareExcel.setVisibility(View.GONE);
			this.waringLayoutId = 0;
			this.showCallLay(view);
		} else if (view == classSchedule) {
			shareClassType=1;
			this.showClassSchedule(view);
		} else if (view == schedule) {
			shareClassType=2;
			this.showSchedule(view);
		} else if (view == scoreLab) {
			this.waringLayoutId = 0;
			shareWarningType=1;
			this.showScore(view);
		} else if (view == studentLab) {
			this.waringLayoutId = 1;
			shareWarningType=2;
			this.showStudent(view);
		} else if (view == alertLab) {
			shareWarningType=3;
			this.showAlert(view);
		} else if (view == class_selected_stateTime) {
			if (!TextUtils.isEmpty(class_selected_stateTime.getText().toString())) {
				class_selected_stateTimeDatePicker.show(class_selected_stateTime.getText().toString());
			}
		} else if (view == class_selected_endTime) {
			if (!TextUtils.isEmpty(class_selected_endTime.getText().toString())) {
				class_selected_endTimeDatePicker.show(class_selected_endTime.getText().toString());
			}
		} else if (view == class_selected_stateTime_2) {
			if (!TextUtils.isEmpty(class_selected_stateTime_2.getText().toString())) {
				class_selected_stateTimeDatePicker_2.show(class_selected_stateTime_2.getText().toString());
			}
		} else if (view == class_selected_endTime_2) {
			if (!TextUtils.isEmpty(class_selected_endTime_2.getText().toString())) {
				class_selected_endTimeDatePicker_2.show(class_selected_endTime_2.getText().toString());
			}
		} else if (view == countLay_startTime) {
			if (!TextUtils.isEmpty(countLay_startTime.getText().toString())) {
				countLay_startTimeDatePicker.show(countLay_startTime.getText().toString());
			}
		} else if (view == countLay_endTime) {
			if (!TextUtils.isEmpty(countLay_endTime.getText().toString())) {
				countLay_endTimeDatePicker.show(countLay_endTime.getText().toString());
			}
		} else if (view == alertStartTime) {
			if (!TextUtils.isEmpty(alertStartTime.getText().toString())) {
				alertStartPicker.show(alertStartTime.getText().toString());
			}
		} else if (view == alertEndTime) {
			if (!TextUtils.isEmpty(alertEndTime.getText().toString())) {
				alertEndPicker.show(alertEndTime.getText().toString());
			}
		} else if (view ==share) {//分享
			iwxapi = WXAPIFactory.createWXAPI(getContext(), "WECHAT_APP_ID_PLACEHOLDER", false);
			iwxapi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
			if (!iwxapi.isWXAppInstalled()) {
				Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
			} else {
				showWeChatShare(view,null,null);
			}
		}else if(view==shareExcel){
			creatShareExcel();
		}
	}

	/**
	 * Re-reads the user on every resume so name and avatar follow changes made elsewhere.
	 * getString throws JSONException on a missing key; that is logged and the current name and
	 * avatar stay in place.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			user = activity.dataApp.getUser_2();
			userName.setText("" + user.getString("englishName"));
			// The avatar is fetched only for a non-blank URL; an empty or whitespace-only headUrl
			// leaves the current image.
			if (user.getString("headUrl") != null && !user.getString("headUrl").trim().equals("")) {
				ImageLoader.getInstance().displayImage(user.getString("headUrl"), head, options, null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//离线补课弹框
	@JavascriptInterface
	public void offlineMakeUpHandler(int makeTeacherLessonsId, int stage, int classProperty, int classesId, String studentName, String absenceTime) {
		// Opens the offline make-up dialog for one absent student. Begin and end hour spinners, a
		// three-entry lesson-type spinner and a date picker write into makeUpBeginTime,
		// makeUpEndTime, busyworkType and the date text, which offlineMakeMissLesson then reads.
		// Save runs offlineMakeMissLesson and then closes the dialog, whether or not that call
		// stopped at a validation toast.
		activity.runOnUiThread(() -> {
			try {
				// A second call from the page while this dialog is open is ignored.
				if (mDialog_studentDialog002 != null) {
					return;
				}
				int deviceWidth = windowManager.getDefaultDisplay().getWidth();
				int deviceHeight = windowManager.getDefaultDisplay().getHeight();

				mDialog_studentDialog002 = new Dialog(activity, R.style.error_dialog);
				mDialog_studentDialog002.requestWindowFeature(Window.FEATURE_NO_TITLE);

				View view = LayoutInflater.from(activity).inflate(R.layout.offlinemakeup_dialog_2, null);
				// Index 0 of each array is a placeholder label, not a time; offlineMakeMissLesson
				// rejects the request while either spinner still shows it.
				String makeUpBeginTimes[] = {"开始时间", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};
				String makeUpEndTimes[] = {"结束时间", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

				onCreateOfflineMakeUpMakeUpBeginTime(view, makeUpBeginTimes);
				onCreateOfflineMakeUpMakeUpEndTime(view, makeUpEndTimes);

				TextView student = view.findViewById(R.id.studentname);
				student.setText(studentName + "");
				TextView absence = view.findViewById(R.id.absenceTime);
				absence.setText(absenceTime + "");

				// This dialog uses the fixed three-entry lesson-type list, not the stage-dependent
				// onCreateOfflineMakeUpBusyworkType.
				getOfflineMakeUpBusyWorkType(view);
				onCreateOfflineMakeUpMakeUpDate(view);

				//保存
				Button saveButton = (Button) view.findViewById(R.id.saveButton);
				saveButton.setOnClickListener(s -> {
					offlineMakeMissLesson(view, makeTeacherLessonsId, studentName, absenceTime);
					mDialog_studentDialog002.dismiss();
					mDialog_studentDialog002 = null;
				});

				//关闭
				ImageView closeDialog = (ImageView) view.findViewById(R.id.closeDialog);
				closeDialog.setOnClickListener(s -> {
					mDialog_studentDialog002.dismiss();
					mDialog_studentDialog002 = null;
				});
				mDialog_studentDialog002.setContentView(view);

				WindowManager.LayoutParams dialogParams = new WindowManager.LayoutParams();
				Window dialogWindow = mDialog_studentDialog002.getWindow();
				dialogParams.copyFrom(dialogWindow.getAttributes());
				// Width and height are 90% and 80% of the display, so a 1080x1920 pixel screen
				// gives a 972x1536 dialog. With setCancelable(false) back and outside taps do
				// nothing, so only the save and close handlers clear the guard field.
				dialogParams.width = new Double(deviceWidth * 0.90).intValue();
				dialogParams.height = new Double(deviceHeight * 0.80).intValue();
				dialogWindow.setAttributes(dialogParams);
				mDialog_studentDialog002.show();
				mDialog_studentDialog002.setCancelable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
	}

	//离线补课开始时间
	private void onCreateOfflineMakeUpMakeUpBeginTime(View view, String[] makeUpBeginTimes) {
		// Binds the begin-hour spinner; the listener copies the picked label into makeUpBeginTime,
		// and because a spinner reports position 0 once its adapter is attached, the field starts
		// as the placeholder.
		Spinner makeUpBeginTimeSpinner = view.findViewById(R.id.makeUpBeginTime);

		ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, makeUpBeginTimes);
		arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
		makeUpBeginTimeSpinner.setAdapter(arrayAdapter);
		makeUpBeginTimeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				makeUpBeginTime = makeUpBeginTimes[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	//离线补课结束时间
	private void onCreateOfflineMakeUpMakeUpEndTime(View view, String[] makeUpEndTimes) {
		// Same pattern for the end hour, stored in makeUpEndTime.
		Spinner makeUpEndTimeSpinner = view.findViewById(R.id.makeUpEndTime);

		ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, makeUpEndTimes);
		arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
		makeUpEndTimeSpinner.setAdapter(arrayAdapter);
		makeUpEndTimeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				makeUpEndTime = makeUpEndTimes[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	//离线补课课程类型
	private void getOfflineMakeUpBusyWorkType(View view) {

		// Ids 0, 1 and 2 here are the values offlineMakeMissLesson sends as both busyworkType and
		// type.
		List<SpinnerItem> list = new ArrayList<SpinnerItem>();
		list.add(new SpinnerItem(0, "常规课"));
		list.add(new SpinnerItem(1, "外教课"));
		list.add(new SpinnerItem(2, "复习课"));
		Spinner busyworkTypeSpinner = (Spinner) view.findViewById(R.id.busyworkType);

		ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, list);
		arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
		busyworkTypeSpinner.setAdapter(arrayAdapter);
		busyworkTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				busyworkType = list.get(position).getId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	//离线补课日期
	private void onCreateOfflineMakeUpMakeUpDate(View view) {
		// The date shown starts at today; the request reads this TextView's text, while makeUpDate
		// only changes when the picker reports a new timestamp.
		TextView makeUpDateTetxView = view.findViewById(R.id.makeUpDate);

		makeUpDateTetxView.setOnClickListener(s -> {
			mDateStratPicker.show(makeUpDateTetxView.getText().toString());
		});

		// Begin and end bounds handed to CustomDatePicker; the picker is created after the text is
		// set, so tapping opens it on today's date.
		long beginTime = DateFormatUtils.str2Long("1999-01-01", false);
		long endTime = DateFormatUtils.str2Long("3019-12-31", false);
		makeUpDateTetxView.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
		mDateStratPicker = new CustomDatePicker(getContext(), timestamp -> {
			makeUpDate = DateFormatUtils.long2Str(timestamp, false);
			makeUpDateTetxView.setText(DateFormatUtils.long2Str(timestamp, false));
		}, beginTime, endTime);
		mDateStratPicker.setCancelable(true);
		mDateStratPicker.setCanShowPreciseTime(false);
		mDateStratPicker.setScrollLoop(true);
		mDateStratPicker.setCanShowAnim(false);
	}

	//离线补课
	private void offlineMakeMissLesson(View view, Integer makeTeacherLessonsId, String studentName, String absenceTime) {
		// Validates the dialog input in order (both times chosen, start later than now, classroom
		// filled, begin before end), toasting and returning at the first failure, then posts
		// attendance/offlineMakeMissLesson. Formatting now with yyyy-MM-dd HH:mm and parsing it
		// back drops the seconds, so the start check works at minute precision.
		Date nowDate = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String now = dateFormat.format(nowDate);
		Date currentTime = null;
		try {
			currentTime = dateFormat.parse(now);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		EditText classRoomEditText = (EditText) view.findViewById(R.id.classRoom);

		TextView makeUpDateTextView = (TextView) view.findViewById(R.id.makeUpDate);

		if (makeUpBeginTime.equals("开始时间") || makeUpEndTime.equals("结束时间")) {
			Toast.makeText(getContext(), "请选择开始时间和结束时间", Toast.LENGTH_LONG).show();
			return;
		}
		// 补课开始时间须晚于当前时间
		try {
			// The chosen date and begin hour are joined as "yyyy-MM-dd HH:mm". If the chosen date
			// is today and the clock reads 14:20, begin "14:00" is rejected and "15:00" passes; an
			// equal minute is also rejected because the test is >=.
			if (currentTime.getTime() >= dateFormat.parse(makeUpDateTextView.getText() + " " + makeUpBeginTime).getTime()) {
				Toast.makeText(getContext(), "请选择开始时间大于当前时间", Toast.LENGTH_LONG).show();
				return;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// An empty classroom is refused, but whitespace alone passes because the text is not
		// trimmed.
		if (classRoomEditText.getText().toString().equals("")) {
			Toast.makeText(getContext(), "请填写上课教室", Toast.LENGTH_LONG).show();
			return;
		}
		// Only the hours are compared here, on a shared epoch date. SimpleDateFormat is lenient by
		// default, so "24:00" parses as midnight of the following day and still counts as later
		// than "23:00".
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
		Date beginTime = null;
		try {
			beginTime = timeFormat.parse(makeUpBeginTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Date endTime = null;
		try {
			endTime = timeFormat.parse(makeUpEndTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (beginTime.getTime() >= endTime.getTime()) {
			Toast.makeText(activity, "补课日期结束时间不能早于等于补课日期开始时间", Toast.LENGTH_LONG).show();
			return;
		}
		SimpleDateFormat endFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			endFormat.parse(makeUpDateTextView.getText().toString() + " " + makeUpEndTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// busyworkType and type carry the same value; the date comes from the TextView text, not
		// from the makeUpDate field.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", activity.dataApp.getToken());
		params.put("makeTeacherLessonsId", makeTeacherLessonsId.toString());//原课id
		params.put("makeUpDate", makeUpDateTextView.getText().toString());
		params.put("makeUpBeginTime", makeUpBeginTime);
		params.put("makeUpEndTime", makeUpEndTime);
		params.put("classRoom", classRoomEditText.getText().toString());
		params.put("busyworkType", busyworkType.toString());
		params.put("type", busyworkType.toString());

		// On status 200 a message with what 0 goes through mHandler, which reloads the miss-class
		// list; 105 logs out, and any other status shows the server's message. All three failure
		// overloads show the same network toast.
		TwitterRestClient.post(activity, "attendance/offlineMakeMissLesson", params, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				try {
					if (response.getInt("status") == 200) {
						android.os.Message msg = new android.os.Message();
						msg.what = 0;
						mHandler.sendMessage(msg);
						Toast.makeText(getContext(), "发布成功", Toast.LENGTH_LONG).show();
					} else if (response.getInt("status") == 105) {
						loginOut();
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
	 * Clears the stored phone and pwd preference values, finishes the host activity and opens
	 * LoginActivity; requests that receive status 105 call it.
	 */
	public void loginOut() {
		Toast.makeText(activity, "您的账号在另一个设备登录", Toast.LENGTH_LONG).show();
		activity.dataApp.setSharedPreferencesValue("phone", null);
		activity.dataApp.setSharedPreferencesValue("pwd", null);
		activity.finish();
		startActivity(new Intent(activity, LoginActivity.class));
	}

	//离线补课--课程类型--课程专用
	public void onCreateOfflineMakeUpBusyworkType(View dialogView, Integer stage, Integer classProperty) {
		// Builds the lesson-type ids and names for a stage and class property, then binds them to
		// the dialog's busywork spinner. Stages 0, 1 and 2 give five, four and five entries;
		// classProperty 5 or 8, then 6, 7 or 9, then 10 replace that with a three-entry list.
		// Example: stage 1 with classProperty 7 ends with ids {6, 12, 13}. Any other stage and
		// property keep the arrays from the previous call.
		try {
			switch (stage) {
				case 0:
					busyworkTypeIds = new Integer[5];
					busyworkTypeIds[0] = 2;
					busyworkTypeIds[1] = 1;
					busyworkTypeIds[2] = 3;
					busyworkTypeIds[3] = 4;
					busyworkTypeIds[4] = 10;

					busyworkTypeNames = new String[5];
					busyworkTypeNames[0] = "任  务";
					busyworkTypeNames[1] = "看一看";
					busyworkTypeNames[2] = "练一练";
					busyworkTypeNames[3] = "外教课";
					busyworkTypeNames[4] = "复习课";
					break;
				case 1:
					busyworkTypeIds = new Integer[4];
					busyworkTypeIds[0] = 5;
					busyworkTypeIds[1] = 6;
					busyworkTypeIds[2] = 12;
					busyworkTypeIds[3] = 13;

					busyworkTypeNames = new String[4];
					busyworkTypeNames[0] = "单字句";
					busyworkTypeNames[1] = "课文课";
					busyworkTypeNames[2] = "外教课";
					busyworkTypeNames[3] = "复习课";
					break;
				case 2:
					busyworkTypeIds = new Integer[5];
					busyworkTypeIds[0] = 7;
					busyworkTypeIds[1] = 8;
					busyworkTypeIds[2] = 9;
					busyworkTypeIds[3] = 12;
					busyworkTypeIds[4] = 13;

					busyworkTypeNames = new String[5];
					busyworkTypeNames[0] = "自拼课";
					busyworkTypeNames[1] = "单字课";
					busyworkTypeNames[2] = "主体课";
					busyworkTypeNames[3] = "外教课";
					busyworkTypeNames[4] = "复习课";
					break;
			}
			if (classProperty == 5 || classProperty == 8) {
				busyworkTypeIds = new Integer[3];
				busyworkTypeIds[0] = 5;
				busyworkTypeIds[1] = 12;
				busyworkTypeIds[2] = 13;

				busyworkTypeNames = new String[3];
				busyworkTypeNames[0] = "单字句";
				busyworkTypeNames[1] = "外教课";
				busyworkTypeNames[2] = "复习课";
			}
			if (classProperty == 6 || classProperty == 7 || classProperty == 9) {
				busyworkTypeIds = new Integer[3];
				busyworkTypeIds[0] = 6;
				busyworkTypeIds[1] = 12;
				busyworkTypeIds[2] = 13;

				busyworkTypeNames = new String[3];
				busyworkTypeNames[0] = "课文课";
				busyworkTypeNames[1] = "外教课";
				busyworkTypeNames[2] = "复习课";
			}
			// Property 10 yields the same list as 6, 7 and 9.
			if (classProperty == 10) {
				busyworkTypeIds = new Integer[3];
				busyworkTypeIds[0] = 6;
				busyworkTypeIds[1] = 12;
				busyworkTypeIds[2] = 13;

				busyworkTypeNames = new String[3];
				busyworkTypeNames[0] = "课文课";
				busyworkTypeNames[1] = "外教课";
				busyworkTypeNames[2] = "复习课";
			}
			Spinner busyworkTypeSpinner = dialogView.findViewById(R.id.busyworkType);

			ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, busyworkTypeNames);
			arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
			busyworkTypeSpinner.setAdapter(arrayAdapter);
			busyworkTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// The chosen id selects the schedule category: 7, 8 and 9 map to their own
					// labels, 12 or 4 to "外教", 13 or 10 to "复习", anything else to "". For stage 0,
					// position 3 holds id 4, so the schedule list is requested with "外教".
					busyworkType = busyworkTypeIds[position];
					if (busyworkType == 7) {
						// classesId here is the fragment field, not a parameter, so it holds the
						// class last picked on the miss-class or count tab.
						onCreateOfflineMakeUpScheduleSpinner(dialogView, classesId, "自拼");
					} else if (busyworkType == 8) {
						onCreateOfflineMakeUpScheduleSpinner(dialogView, classesId, "单字");
					} else if (busyworkType == 9) {
						onCreateOfflineMakeUpScheduleSpinner(dialogView, classesId, "主体");
					} else if (busyworkType == 12 || busyworkType == 4) {
						onCreateOfflineMakeUpScheduleSpinner(dialogView, classesId, "外教");
					} else if (busyworkType == 13||busyworkType==10) {
						onCreateOfflineMakeUpScheduleSpinner(dialogView,classesId,"复习");
					}else {
						onCreateOfflineMakeUpScheduleSpinner(dialogView, classesId, "");
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void onCreateOfflineMakeUpScheduleSpinner(View view, Integer classesId, String type) {
		// Clears the schedule selection before the request so a value from an earlier lesson type
		// is not kept while the reply is pending.
		scheduleId = -1;
		scheduleName = "";
		Spinner scheduleSpinner = (Spinner) view.findViewById(R.id.scheduleSpinner1);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("classesId", classesId.toString());
		params.put("busyworkType", type);
		TwitterRestClient.post(activity, "school/getAllScheduleByClassesToBusywork", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				try {
					if (response.getInt("status") == 200) {
						Log.e("getAllSchByClasToBwork", response + "");
						JSONArray jsonArray = response.getJSONArray("result");
						String[] scheduleNames = null;
						Integer[] scheduleIds = null;
						// An empty result still gives the spinner one entry, "无" with id 0, so a
						// selection always exists.
						if (jsonArray.length() == 0) {
							scheduleIds = new Integer[1];
							scheduleNames = new String[1];
							scheduleNames[0] = "无";
							scheduleIds[0] = 0;
						} else {
							scheduleIds = new Integer[jsonArray.length()];
							scheduleNames = new String[jsonArray.length()];
							for (int i = 0; i < jsonArray.length(); i++) {
								scheduleNames[i] = jsonArray.getJSONObject(i).getString("name");
								scheduleIds[i] = jsonArray.getJSONObject(i).getInt("id");
							}
						}
						ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, scheduleNames);
						arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
						scheduleSpinner.setAdapter(arrayAdapter);
						// Effectively-final copies let the anonymous listener capture the arrays.
						String[] finalScheduleNames = scheduleNames;
						Integer[] finalScheduleIds = scheduleIds;
						scheduleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							@Override
							public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
								scheduleId = finalScheduleIds[position];
								scheduleName = finalScheduleNames[position];
							}

							@Override
							public void onNothingSelected(AdapterView<?> parent) {

							}
						});
					} else if (response.getInt("status") == 105) {
						loginOut();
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

	//联系家长
	@JavascriptInterface
	public void contactParentHandler(int studentId, String phones, int makeTeacherLessonsId) {
		// Shows up to two parent numbers for a student. phones is comma-separated: "a,b" shows
		// both rows, "a" hides the second. Tapping a number records the contact through
		// activity.contactParent with -1 as its second argument, dials through callPhone with mode
		// 0 and closes the dialog.
		activity.runOnUiThread(() -> {
			try {
				if (mDialog_studentDialog001 != null) {
					return;
				}
				int deviceWidth = windowManager.getDefaultDisplay().getWidth();
				int deviceHeight = windowManager.getDefaultDisplay().getHeight();

				mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
				mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);

				View view = LayoutInflater.from(activity).inflate(R.layout.contactparent_new_dialog, null);
				// The student-name row is hidden in this variant; callPhoneHandler fills it
				// instead.
				view.findViewById(R.id.telephoneTextView).setVisibility(view.GONE);
				TextView tv_contactparent_phone1 = view.findViewById(R.id.tv_contactparent_phone1);
				TextView tv_contactparent_phone2 = view.findViewById(R.id.tv_contactparent_phone2);
				View closeDialog = view.findViewById(R.id.closeDialog);
				//关闭
				closeDialog.setOnClickListener(s -> {
					mDialog_studentDialog001.dismiss();
					mDialog_studentDialog001 = null;
				});
				//打电话
				String[] s = phones.split(",");
				String phone1 = s[0];
				tv_contactparent_phone1.setText(phone1);
				String phone2 = "";
				if (s.length > 1) {
					phone2 = s[1];
					tv_contactparent_phone2.setText(phone2);
				} else {
					tv_contactparent_phone2.setVisibility(tv_contactparent_phone2.GONE);
				}
				tv_contactparent_phone1.setOnClickListener(s2 -> {
					activity.contactParent(studentId, -1, makeTeacherLessonsId);
					activity.callPhone(phone1, 0);
					mDialog_studentDialog001.dismiss();
					mDialog_studentDialog001 = null;
				});
				String finalPhone = phone2;
				tv_contactparent_phone2.setOnClickListener(s2 -> {
					activity.contactParent(studentId, -1, makeTeacherLessonsId);
					activity.callPhone(finalPhone, 0);
					mDialog_studentDialog001.dismiss();
					mDialog_studentDialog001 = null;
				});
				mDialog_studentDialog001.setContentView(view);

				WindowManager.LayoutParams dialogParams = new WindowManager.LayoutParams();
				Window dialogWindow = mDialog_studentDialog001.getWindow();
				dialogParams.copyFrom(dialogWindow.getAttributes());
				dialogParams.width = new Double(deviceWidth * 0.90).intValue();
				// Height is a fixed 500 pixels, since LayoutParams sizes are in pixels, while
				// width is 90% of the display.
				dialogParams.height = 500;
				dialogWindow.setAttributes(dialogParams);
				mDialog_studentDialog001.show();
				mDialog_studentDialog001.setCancelable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
	}

	@JavascriptInterface
	public void getImageUrl(int flag, String url, int painterType) {
		// Called by the make-up record page with an image URL; builds its createShareTwoImage call
		// with the title "补课记录", the record tab's start and end dates joined by a space, the URL
		// and painterType. Strings pass through jsString so quotes and percent signs survive the
		// javascript: URL.
		activity.runOnUiThread(() -> {
			String stateTime = class_selected_stateTime.getText().toString();
			String endTime = class_selected_endTime.getText().toString();
			String systemTime = stateTime + " " + endTime;
			Log.e("***", "javascript:createShareTwoImage(" + flag + ",\"补课记录\"," + jsString(systemTime) + "," + jsString(url) + ")");
			makeUpLessonRecordWebView.loadUrl("javascript:createShareTwoImage(" + flag + ",\"补课记录\"," + jsString(systemTime) + "," + jsString(url) + "," + painterType + ")");
		});
	}

	private static String jsString(String value) {
		return JSONObject.quote(value).replace("%", "\\u0025");
	}


	/**
	 * Opens the make-up detail dialog for a class and date range; type 0 adds a "times occurred"
	 * filter. The page loads at once with the static le_de_shouldCount, and for type 0 the
	 * filter's first selection then reloads it with id 0. The share icon goes through
	 * showWeChatShare with dialogShareType 2 and the class name; the spreadsheet icon runs the
	 * page's createShareExcel.
	 */
	@JavascriptInterface
	public void makeMissLessonsDetailHandler(int finalClassesId, int type, String className, String stateTime, String endTime) {

		try {
			activity.runOnUiThread(() -> {
				if (mDialog_studentDialog001 != null) {
					return;
				}
				int deviceWidth = windowManager.getDefaultDisplay().getWidth();
				int deviceHeight = windowManager.getDefaultDisplay().getHeight();

				mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
				mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);

				View view = LayoutInflater.from(activity).inflate(R.layout.makemisslessonsdetail_dialog, null);
				//班级名称
				TextView deail_title = view.findViewById(R.id.deail_title);
				deail_title.setText(className);
				//应上次数筛选
				sp_ledetail_shouldCount = view.findViewById(R.id.sp_ledetail_shouldCount);
				if (type == 0) {
					sp_ledetail_shouldCount.setVisibility(View.VISIBLE);
					initLessonsDetailsforShouldCount(view, finalClassesId, type, stateTime, endTime);
				}

				//调用展示方法
				makeMissLessonsDetail(view, finalClassesId, type, stateTime, endTime);

				//关闭
				ImageView closeDialog = view.findViewById(R.id.closeDialog);
				closeDialog.setOnClickListener(s -> {
					mDialog_studentDialog001.dismiss();
					mDialog_studentDialog001 = null;
				});

				//分享
				ImageView shareImageView = view.findViewById(R.id.shareImageView);
				// A non-null pageType makes createShareImage use its dialog branch on
				// missLessonsDetailWebView instead of a main tab.
				shareImageView.setOnClickListener(s -> {
					iwxapi = WXAPIFactory.createWXAPI(getContext(), "WECHAT_APP_ID_PLACEHOLDER", false);
					iwxapi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
					if (!iwxapi.isWXAppInstalled()) {
						Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
					} else {
						dialogShareType=2;
						dialogShareName=className;
						showWeChatShare(s, "teacherindex",missLessonsDetailWebView);
					}
				});
				ImageView shareExcelImageView=view.findViewById(R.id.shareExcelImageView);
				shareExcelImageView.setVisibility(View.VISIBLE);
				shareExcelImageView.setOnClickListener(s -> {
					missLessonsDetailWebView.loadUrl("javascript:createShareExcel()");
				});
				mDialog_studentDialog001.setContentView(view);
				WindowManager.LayoutParams dialogParams = new WindowManager.LayoutParams();
				Window dialogWindow = mDialog_studentDialog001.getWindow();
				dialogParams.copyFrom(dialogWindow.getAttributes());
				dialogParams.width = new Double(deviceWidth * 0.90).intValue();
				dialogParams.height = new Double(deviceHeight * 0.80).intValue();
				dialogWindow.setAttributes(dialogParams);
				mDialog_studentDialog001.show();
				mDialog_studentDialog001.setCancelable(false);
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//补课详情 视图展示
	private void makeMissLessonsDetail(View view, Integer finalClassesId, int type, String stateTime, String endTime) {
		// The WebView is looked up in the dialog's layout on each call, so the field always points
		// at the open dialog's page, and the bridge is added again for that new instance.
		missLessonsDetailWebView = view.findViewById(R.id.missLessonsDetailWebView);
		missLessonsDetailWebView.getSettings().setJavaScriptEnabled(true);
		missLessonsDetailWebView.setWebViewClient(webViewClient);
		missLessonsDetailWebView.addJavascriptInterface(this, "teacherindex");
		// With class 12, type 0 and filter 3 the query ends
		// classId=12&type=0&beginTime=…&endTime=…&shouldCount=3.
		wb_loadUrl(missLessonsDetailWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab4_pop1?token=" + activity.dataApp.getToken() + "&classId=" + finalClassesId + "&type=" + type + "&beginTime=" + stateTime + "&endTime=" + endTime + "&shouldCount=" + le_de_shouldCount, "补课详情");
	}

	//补课详情 上课应到次数
	private void initLessonsDetailsforShouldCount(View view, Integer finalClassesId, int type, String stateTime, String endTime) {
		// Six entries with ids 0 to 5; going by the labels, 0 means all and 5 covers five or more
		// occurrences. Picking one stores its id in the static field and reloads the page.
		List<SpinnerItem> list = new ArrayList<SpinnerItem>();
		list.add(new SpinnerItem(0, "全部"));
		list.add(new SpinnerItem(1, "出现1次"));
		list.add(new SpinnerItem(2, "出现2次"));
		list.add(new SpinnerItem(3, "出现3次"));
		list.add(new SpinnerItem(4, "出现4次"));
		list.add(new SpinnerItem(5, "出现5次及以上"));

		ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, list);
		arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
		sp_ledetail_shouldCount.setAdapter(arrayAdapter);
		sp_ledetail_shouldCount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				le_de_shouldCount = list.get(position).getId();
				makeMissLessonsDetail(view, finalClassesId, type, stateTime, endTime);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Opens a full-screen share sheet whose friend and timeline icons call createShareImage with
	 * flag 1 or 2. pageType null means a main-tab share; any non-null value means a dialog share
	 * on webView. The sheet stays open after an icon tap until shareImageNew dismisses it or the
	 * close text is tapped.
	 */
	public void showWeChatShare(View view, String pageType, WebView webView) {
		try {
			if (WeChatDialog != null) {
				return;
			}
			int deviceWidth = windowManager.getDefaultDisplay().getWidth();
			int deviceHeight = windowManager.getDefaultDisplay().getHeight();
			WeChatDialog = new Dialog(activity, R.style.error_dialog);
			WeChatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View view2 = LayoutInflater.from(activity).inflate(R.layout.wechat_share, null);
			//关闭分享弹框
			TextView closeTextView = view2.findViewById(R.id.closeTextView);//点击关闭
			closeTextView.setOnClickListener(s -> {
				WeChatDialog.dismiss();
				WeChatDialog = null;
			});
			//好友图标点击
			ImageView friend = view2.findViewById(R.id.friend);
			friend.setOnClickListener(s -> {
				createShareImage(1, pageType,webView);//好友
			});
			//朋友圈点击
			ImageView circle_of_friends = view2.findViewById(R.id.circle_of_friends);
			circle_of_friends.setOnClickListener(s -> {
				createShareImage(2, pageType,webView);//朋友圈
			});
			WeChatDialog.setContentView(view2);

			android.view.WindowManager.LayoutParams dialogParams = new android.view.WindowManager.LayoutParams();
			Window dialogWindow = WeChatDialog.getWindow();
			dialogParams.copyFrom(dialogWindow.getAttributes());
			// -1 is MATCH_PARENT, so the sheet covers the whole window.
			dialogParams.width = -1;
			dialogParams.height = -1;
			dialogWindow.setAttributes(dialogParams);
			WeChatDialog.show();
			WeChatDialog.setCancelable(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//跟据页面请求下载excel
	public void creatShareExcel(){
		// Asks the page of tab 3 or 4 to build a spreadsheet; for tab 3 that is the make-up record
		// page, not the miss-class page. Other tabs do nothing.
		if(shareType==3){
			makeUpLessonRecordWebView.loadUrl("javascript:createShareExcel()");
		}else if(shareType==4){
			countLayWebView.loadUrl("javascript:createShareExcel()");
		}
	}
	/**
	 * Runs a share function inside the page for the current tab and sub-tab, passing flag (1
	 * friend, 2 timeline), a title and a subtitle. Subtitles come from the shared filter fields,
	 * which can hold values left by another tab. Main-tab subtitles are placed between literal
	 * quotes as they are, while the dialog title goes through jsString.
	 */
	@Override
	public void createShareImage(int flag, String pageType,WebView webView) {
		if(pageType==null) {
			if (shareType == 1) {
				if(shareClassType==1) {
					Log.e("***", "javascript:createShareImage(" + flag + ",\"授课班级进度总览\",\"\")");
					classScheduleLayWebView.loadUrl("javascript:createShareImage(" + flag + ",\"授课班级进度总览\",\"\")");
				}else if(shareClassType==2){
					// Example: direction "北方", classAge "启蒙A", classProperty "第一册" and
					// scheduleName "X" give the subtitle "北方 启蒙A 第一册 X"; a field never set appears
					// as "null".
					String scheduleSpinner = direction + " " + classAge + " " + classProperty + " " + scheduleName;
					Log.e("***",
							"javascript:createShareImage(" + flag + ",\"授课进度总览\",\"" + scheduleSpinner + "\")");
					scheduleLayWebView.loadUrl(
							"javascript:createShareImage(" + flag + ",\"授课进度总览\",\"" + scheduleSpinner + "\")");
				}
			} else if (shareType == 2) {
				String content = direction + " " + classAge + " " + classProperty + " " + scheduleName;
				Log.e("***",
						"javascript:createShareImage(" + flag + ",\"教学成效分析\",\"" + content + "\")");
				teachLayWebView.loadUrl(
						"javascript:createShareImage(" + flag + ",\"教学成效分析\",\"" + content + "\")");
			} else if (shareType == 3) {
				// On tab 3 classAge holds the class name picked in the miss-class spinner, and
				// this tab calls createShareOneImage instead.
				String content = classAge;
				Log.e("***",
						"javascript:createShareOneImage(" + flag + ",\"补课安排\",\"" + content + "\")");
				missClassLayWebView.loadUrl(
						"javascript:createShareOneImage(" + flag + ",\"补课安排\",\"" + content + "\")");
			} else if (shareType == 4) {
				// className comes from the count tab's class spinner and the two dates from its
				// pickers.
				String content = className + " " + countLay_startTime.getText().toString() + " " + countLay_endTime.getText().toString();
				Log.e("***",
						"javascript:createShareImage(" + flag + ",\"补课统计\",\"" + content + "\")");
				countLayWebView.loadUrl(
						"javascript:createShareImage(" + flag + ",\"补课统计\",\"" + content + "\")");
			} else if (shareType == 5) {
				if(shareWarningType==1) {
					String content = classAge + " " + classProperty + " " + scheduleName;
					Log.e("***",
							"javascript:createShareImage(" + flag + ",\"平均分达标情况\",\"" + content + "\")");
					scoreLayWebView.loadUrl(
							"javascript:createShareImage(" + flag + ",\"平均分达标情况\",\"" + content + "\")");
				}else if(shareWarningType==2){
					String content = classAge + " " + classProperty + " " + scheduleName;
					Log.e("***",
							"javascript:createShareImage(" + flag + ",\"学生成绩达标详情\",\"" + content + "\")");
					studentLayWebView.loadUrl(
							"javascript:createShareImage(" + flag + ",\"学生成绩达标详情\",\"" + content + "\")");
				}else if(shareWarningType==3){
					// The alert subtitle is the date range, not the filters, since the alert
					// sub-tab hides the filter row.
					String content = alertStartTime.getText().toString()+" "+alertEndTime.getText().toString();
					Log.e("***",
							"javascript:createShareImage(" + flag + ",\"警报名单\",\"" + content + "\")");
					alertWebView.loadUrl(
							"javascript:createShareImage(" + flag + ",\"警报名单\",\"" + content + "\")");
				}
			} else if (shareType == 6) {
				// Tab 6 passes the fixed subtitle "1".
				Log.e("***",
						"javascript:createShareImage("+flag+",\"电访统计\",\"1\")");
				callLayWebView.loadUrl(
						"javascript:createShareImage("+flag+",\"电访统计\",\"1\")");
			}
		}else{
			// Each detail dialog's share icon sets dialogShareType just before opening the sheet,
			// so it reflects the dialog that opened it.
			if(dialogShareType==1){
				Log.e("***",
						"javascript:createShareImage(" + flag + ",\"补课统计-补课详情\",\"\")");
				webView.loadUrl(
						"javascript:createShareImage(" + flag + ",\"补课统计-补课详情\",\"\")");
			}else if(dialogShareType==2){
				String content="补课统计-"+dialogShareName;
				Log.e("***",
						"javascript:createShareImage(" + flag + ","+jsString(content)+",\"\")");
				webView.loadUrl(
						"javascript:createShareImage(" + flag + ","+jsString(content)+",\"\")");
			}
		}
	}

	//  拨打电话
	@JavascriptInterface
	public void callPhoneHandler(int studentId, String studentName, String phones, int makeTeacherLessonsId,int attendanceTeacherType, int type) {
		// Like contactParentHandler, but shows the student name, records the call with
		// attendanceTeacherType and contactParentMaketeacherlessonsIds(type), and dials through
		// callPhone with mode 2.
		activity.runOnUiThread(() -> {
		String phone1="";
		String phone2="";
		try {
			if (mDialog_studentDialog001 != null) {
				return;
			}
			int deviceWidth = windowManager.getDefaultDisplay().getWidth();
			int deviceHeight = windowManager.getDefaultDisplay().getHeight();

			mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
			mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);

			View view = LayoutInflater.from(activity).inflate(R.layout.contactparent_new_dialog, null);
			TextView telephoneTextView = view.findViewById(R.id.telephoneTextView);
			telephoneTextView.setText(studentName + "");
			TextView tv_contactparent_phone1 = view.findViewById(R.id.tv_contactparent_phone1);//手机号
			TextView tv_contactparent_phone2 = view.findViewById(R.id.tv_contactparent_phone2);//手机号
			//关闭
			View closeDialog = view.findViewById(R.id.closeDialog);
			closeDialog.setOnClickListener(s -> {
				mDialog_studentDialog001.dismiss();
				mDialog_studentDialog001 = null;
			});
			//打电话
			String[] s = phones.split(",");

			// An empty phones string splits into one empty entry, so the first row shows blank
			// text and the second is hidden.
			phone1 = s[0];

			tv_contactparent_phone1.setText(phone1);
			if (s.length > 1) {
				phone2 = s[1];
				tv_contactparent_phone2.setText(phone2);
			} else {
				tv_contactparent_phone2.setVisibility(tv_contactparent_phone2.GONE);
			}
			// phone1 and phone2 are reassigned above, so the lambdas need these final copies.
			String finalPhone = phone1;
			tv_contactparent_phone1.setOnClickListener(s2 -> {
				activity.contactParent(studentId, attendanceTeacherType, makeTeacherLessonsId);
				activity.contactParentMaketeacherlessonsIds(type);
				activity.callPhone(finalPhone, 2);
				mDialog_studentDialog001.dismiss();
				mDialog_studentDialog001 = null;
			});
			String finalPhone1 = phone2;
			tv_contactparent_phone2.setOnClickListener(s2 -> {
				activity.contactParent(studentId, attendanceTeacherType, makeTeacherLessonsId);
				activity.contactParentMaketeacherlessonsIds(type);
				activity.callPhone(finalPhone1, 2);
				mDialog_studentDialog001.dismiss();
				mDialog_studentDialog001 = null;
			});
			mDialog_studentDialog001.setContentView(view);

			WindowManager.LayoutParams dialogParams = new WindowManager.LayoutParams();
			Window dialogWindow = mDialog_studentDialog001.getWindow();
			dialogParams.copyFrom(dialogWindow.getAttributes());
			dialogParams.width = new Double(deviceWidth * 0.90).intValue();
			dialogParams.height = 500;
			dialogWindow.setAttributes(dialogParams);
			mDialog_studentDialog001.show();
			mDialog_studentDialog001.setCancelable(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		});
	}
	//重置联系情况
	@JavascriptInterface
	public void resetButtonHandler(String makeTeacherLessonsId, String studentId,String classesId) {
		// Confirmation dialog for resetting a make-up contact record; the ids arrive from the page
		// as strings. Confirming closes the dialog before resetButtonHandlerApi runs, so the guard
		// is already free when the reply arrives.
		activity.runOnUiThread(() -> {
			if (mDialog_studentDialog001 != null) {
				return;
			}
			int deviceWidth = windowManager.getDefaultDisplay().getWidth();
			int deviceHeight = windowManager.getDefaultDisplay().getHeight();

			mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
			mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);

			View view = LayoutInflater.from(activity).inflate(R.layout.contactparent_dialog2, null);
			TextView sendMessage = view.findViewById(R.id.sendMessage);//消息提示
			sendMessage.setText("补课消息是否重置?");
			View studentName = view.findViewById(R.id.studentName);
			// INVISIBLE rather than GONE keeps the hidden rows' space, so the layout height does
			// not change.
			studentName.setVisibility(View.INVISIBLE);
			View telephone = view.findViewById(R.id.telephoneTextView);
			telephone.setVisibility(View.INVISIBLE);

			Button cancel = (Button) view.findViewById(R.id.cancel);
			cancel.setOnClickListener(s -> {
				mDialog_studentDialog001.dismiss();
				mDialog_studentDialog001 = null;
			});

			Button saveComment = (Button) view.findViewById(R.id.saveComment);
			saveComment.setOnClickListener(s -> {
				mDialog_studentDialog001.dismiss();
				mDialog_studentDialog001 = null;
				resetButtonHandlerApi(makeTeacherLessonsId,studentId,classesId);
			});

			ImageView closebtn = (ImageView) view.findViewById(R.id.closebtn);
			closebtn.setOnClickListener(s -> {
				mDialog_studentDialog001.dismiss();
				mDialog_studentDialog001 = null;
			});
			mDialog_studentDialog001.setContentView(view);
			WindowManager.LayoutParams dialogParams = new WindowManager.LayoutParams();
			Window dialogWindow = mDialog_studentDialog001.getWindow();
			dialogParams.copyFrom(dialogWindow.getAttributes());
			dialogParams.width = new Double(deviceWidth * 0.90).intValue();
			dialogParams.height = 500;
			dialogWindow.setAttributes(dialogParams);
			mDialog_studentDialog001.show();
			mDialog_studentDialog001.setCancelable(false);
		});
	}
	//重置联系情况的api
	private void resetButtonHandlerApi(String makeTeacherLessonsId,String studentId,String classesId) {
		// Posts the reset; "" + turns a null id into the text "null". The server's message is
		// shown for any status, without the 105 handling used by other requests.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", activity.dataApp.getToken());
		params.put("makeTeacherLessonsId", ""+makeTeacherLessonsId);
		params.put("studentId", ""+studentId);
		params.put("classesId", ""+classesId);
		TwitterRestClient.post(activity, "attendance/resetButtonHandler", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				try {
					Toast.makeText(activity,response.getString("message") , Toast.LENGTH_LONG).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				toast("请检查网络状况");
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
				toast("请检查网络状况");
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				toast("请检查网络状况");
			}
		});
	}



	//出勤统计详情
    @JavascriptInterface
    public void contactStatisticsDetails(int globleValue, int classesId,int type,int contactType){
        // Opens the attendance detail dialog; type 0, 1 or 2 picks the title and any other value a
        // generic one. The page comes from teacher_schedule_tab6_pop1 with contactType, type,
        // classesId (the parameter, which shadows the field) and timeType from globleValue. Its
        // share icon sets dialogShareType 1 before opening the sheet.
        activity.runOnUiThread(() -> {
            try {
                if (mDialog_studentDialog001 != null) {
                    return;
                }

                int deviceWidth = windowManager.getDefaultDisplay().getWidth();
                int deviceHeight = windowManager.getDefaultDisplay().getHeight();

                mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
                mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);

                View view = LayoutInflater.from(activity).inflate(R.layout.attendancedetails_dialog, null);
                TextView classGroupNameTextView = view.findViewById(R.id.classGroupNameTextView);
                classGroupNameTextView.setText((type==0)?"已访人次详情":((type==1)?"未接人次详情":((type==2)?"未拨人次详情":"详情")));
                //调用展示方法
                attendanceDetailsWebView=view.findViewById(R.id.attendanceDetailsWebView);
                attendanceDetailsWebView.getSettings().setJavaScriptEnabled(true);
                attendanceDetailsWebView.setWebViewClient(webViewClient);
                attendanceDetailsWebView.addJavascriptInterface(this, "teacherindex");
                wb_loadUrl(attendanceDetailsWebView,TwitterRestClient.teacherTable + "teacher_schedule_tab6_pop1?token=" + activity.dataApp.getToken()+
                        "&contactType="+contactType+"&type="+type+"&classesId="+classesId+"&timeType="+globleValue,"课组出勤统计详情");

                //关闭
                ImageView closeDialog = view.findViewById(R.id.closeDialog);
                closeDialog.setOnClickListener(s -> {
                    mDialog_studentDialog001.dismiss();
                    mDialog_studentDialog001 = null;
                });

                //分享
                ImageView shareImageView = view.findViewById(R.id.shareImageView);
                shareImageView.setOnClickListener(s -> {
                    iwxapi = WXAPIFactory.createWXAPI(getContext(), "WECHAT_APP_ID_PLACEHOLDER", false);
                    iwxapi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
                    if (!iwxapi.isWXAppInstalled()) {
                        Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                    } else {
                        dialogShareType=1;
                        showWeChatShare(s, "teacherindex",attendanceDetailsWebView);
                    }
                });

                mDialog_studentDialog001.setContentView(view);
                WindowManager.LayoutParams dialogParams = new WindowManager.LayoutParams();
                Window dialogWindow = mDialog_studentDialog001.getWindow();
                dialogParams.copyFrom(dialogWindow.getAttributes());
                // This dialog is 93% wide and 83% tall, slightly larger than the other detail
                // dialogs.
                dialogParams.width = new Double(deviceWidth * 0.93).intValue();
                dialogParams.height = new Double(deviceHeight * 0.83).intValue();
                dialogWindow.setAttributes(dialogParams);
                mDialog_studentDialog001.show();
                mDialog_studentDialog001.setCancelable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
    //出勤统计点击提醒按钮后调用
    @JavascriptInterface
    public void contactStatisticsDetails(int studentId,int makeTeacherLessonsId){
        // Shares its name with the dialog opener above but takes two arguments; the WebView bridge
        // matches JavaScript calls by method name and argument count, so pages reach this one by
        // passing two values.
        activity.runOnUiThread(() -> {
            remind(studentId,makeTeacherLessonsId);
        });
    }

    // 出勤统计点击提醒按钮后调用
    private void remind(int studentId,int makeTeacherLessonsId) {
        // contactId is filled with makeTeacherLessonsId. On status 200 the page of the last
        // attendance dialog is reloaded to show the reminder.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token",activity.dataApp.getToken());
        params.put("studentId", studentId + "");
        params.put("contactId", makeTeacherLessonsId + "");
        TwitterRestClient.post(activity, "contact/remind", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (response.getInt("status") == 200) {
                        Toast.makeText(activity, "提醒成功", Toast.LENGTH_LONG).show();
                        attendanceDetailsWebView.reload();
                    }
					else{
                        Toast.makeText(activity, response.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                try {
                    toast( "请检查网络状况");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                toast( "请检查网络状况");
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                toast( "请检查网络状况");
            }
        });
    }

	@JavascriptInterface
	public void shareImage(int number, String imgUrl) {
	}

	/**
	 * Maps the page's share target: 1 calls WXEntryActivity.weChatShare with 0, 2 calls it with 1,
	 * 3 uses WWXEnterUtils; other numbers share nothing. Afterwards an open share sheet is closed
	 * and its field cleared, so the next share tap can open it again.
	 */
	@JavascriptInterface
	public void shareImageNew(int number, String imgUrl,String excel,String messageIcon) {
		if (number == 1) {
			WXEntryActivity.weChatShare(0, imgUrl, activity,excel,messageIcon);
		} else if (number == 2) {
			WXEntryActivity.weChatShare(1, imgUrl, activity,excel,messageIcon);
		}else if(number==3){
			WWXEnterUtils.wweChatShare(getContext(), imgUrl, messageIcon);
		}
		if (WeChatDialog != null) {
			if (WeChatDialog.isShowing()) {
				WeChatDialog.dismiss();
				WeChatDialog = null;
			}
		}

	}

	/**
	 * Highlights tab 1 and shows its panel. While classScheduleLayWebView has never loaded it also
	 * opens the schedule sub-tab, which loads a different WebView; the check therefore stays true,
	 * and each return to tab 1 rebuilds the schedule spinners until the class-schedule sub-tab has
	 * been opened once.
	 */
	public void showScheduleLay(View view) {
		ico1.setBackgroundColor(Color.parseColor("#00b3f0"));
		ico1.setTextColor(Color.parseColor("#ffffff"));
		ico2.setBackgroundColor(Color.parseColor("#00000000"));
		ico2.setTextColor(Color.parseColor("#818181"));
		ico3.setBackgroundColor(Color.parseColor("#00000000"));
		ico3.setTextColor(Color.parseColor("#818181"));
		ico4.setBackgroundColor(Color.parseColor("#00000000"));
		ico4.setTextColor(Color.parseColor("#818181"));
		ico5.setBackgroundColor(Color.parseColor("#00000000"));
		ico5.setTextColor(Color.parseColor("#818181"));
        ico6.setBackgroundColor(Color.parseColor("#00000000"));
        ico6.setTextColor(Color.parseColor("#818181"));

		scheduleLayout.setVisibility(View.VISIBLE);
		teachLayScroll.setVisibility(View.GONE);
		missClassLayScroll.setVisibility(View.GONE);
		countLayScroll.setVisibility(View.GONE);
		waringLayout.setVisibility(View.GONE);
        callLayLayout.setVisibility(View.GONE);
		if(classScheduleLayWebView.getUrl()==null) {
			this.onClick(schedule);
		}
	}

	/**
	 * Shows tab 2 and rebuilds the stage spinner every time, restarting the stage, progress,
	 * class-type and schedule chain.
	 */
	public void showTeachLay(View view) {
		ico1.setBackgroundColor(Color.parseColor("#00000000"));
		ico1.setTextColor(Color.parseColor("#818181"));
		ico2.setBackgroundColor(Color.parseColor("#00b3f0"));
		ico2.setTextColor(Color.parseColor("#ffffff"));
		ico3.setBackgroundColor(Color.parseColor("#00000000"));
		ico3.setTextColor(Color.parseColor("#818181"));
		ico4.setBackgroundColor(Color.parseColor("#00000000"));
		ico4.setTextColor(Color.parseColor("#818181"));
		ico5.setBackgroundColor(Color.parseColor("#00000000"));
		ico5.setTextColor(Color.parseColor("#818181"));
        ico6.setBackgroundColor(Color.parseColor("#00000000"));
        ico6.setTextColor(Color.parseColor("#818181"));

		scheduleLayout.setVisibility(View.GONE);
		teachLayScroll.setVisibility(View.VISIBLE);
		missClassLayScroll.setVisibility(View.GONE);
		countLayScroll.setVisibility(View.GONE);
		waringLayout.setVisibility(View.GONE);
        callLayLayout.setVisibility(View.GONE);
		this.onCreateStageSpinner();
	}

	/**
	 * Shows tab 3; both class lists are fetched again from the server each time.
	 */
	public void showMissClassLay(View view) {
		ico1.setBackgroundColor(Color.parseColor("#00000000"));
		ico1.setTextColor(Color.parseColor("#818181"));
		ico2.setBackgroundColor(Color.parseColor("#00000000"));
		ico2.setTextColor(Color.parseColor("#818181"));
		ico3.setBackgroundColor(Color.parseColor("#00b3f0"));
		ico3.setTextColor(Color.parseColor("#ffffff"));
		ico4.setBackgroundColor(Color.parseColor("#00000000"));
		ico4.setTextColor(Color.parseColor("#818181"));
		ico5.setBackgroundColor(Color.parseColor("#00000000"));
		ico5.setTextColor(Color.parseColor("#818181"));
        ico6.setBackgroundColor(Color.parseColor("#00000000"));
        ico6.setTextColor(Color.parseColor("#818181"));

		scheduleLayout.setVisibility(View.GONE);
		teachLayScroll.setVisibility(View.GONE);
		missClassLayScroll.setVisibility(View.VISIBLE);
		countLayScroll.setVisibility(View.GONE);
		waringLayout.setVisibility(View.GONE);
        callLayLayout.setVisibility(View.GONE);

		this.onCreateMissClassLayClassSpinner();
	}

	/**
	 * Shows tab 4 and refetches its class list, whose first selection resets both dates to today
	 * and loads the counts.
	 */
	public void showCountLay(View view) {
		ico1.setBackgroundColor(Color.parseColor("#00000000"));
		ico1.setTextColor(Color.parseColor("#818181"));
		ico2.setBackgroundColor(Color.parseColor("#00000000"));
		ico2.setTextColor(Color.parseColor("#818181"));
		ico3.setBackgroundColor(Color.parseColor("#00000000"));
		ico3.setTextColor(Color.parseColor("#818181"));
		ico4.setBackgroundColor(Color.parseColor("#00b3f0"));
		ico4.setTextColor(Color.parseColor("#ffffff"));
		ico5.setBackgroundColor(Color.parseColor("#00000000"));
		ico5.setTextColor(Color.parseColor("#818181"));
        ico6.setBackgroundColor(Color.parseColor("#00000000"));
        ico6.setTextColor(Color.parseColor("#818181"));

		scheduleLayout.setVisibility(View.GONE);
		teachLayScroll.setVisibility(View.GONE);
		missClassLayScroll.setVisibility(View.GONE);
		countLayScroll.setVisibility(View.VISIBLE);
		waringLayout.setVisibility(View.GONE);
        callLayLayout.setVisibility(View.GONE);
		this.onCreateCountLayClass_spinner();
	}

	/**
	 * Shows tab 5 and rebuilds its filters. If the score page has never loaded, showScore opens
	 * the score sub-tab and rebuilds the same filters again; showScore does not set
	 * waringLayoutId, which onClick sets afterwards from the student panel's visibility.
	 */
	public void showWarningLay(View view) {
		ico1.setBackgroundColor(Color.parseColor("#00000000"));
		ico1.setTextColor(Color.parseColor("#818181"));
		ico2.setBackgroundColor(Color.parseColor("#00000000"));
		ico2.setTextColor(Color.parseColor("#818181"));
		ico3.setBackgroundColor(Color.parseColor("#00000000"));
		ico3.setTextColor(Color.parseColor("#818181"));
		ico4.setBackgroundColor(Color.parseColor("#00000000"));
		ico4.setTextColor(Color.parseColor("#818181"));
		ico5.setBackgroundColor(Color.parseColor("#00b3f0"));
		ico5.setTextColor(Color.parseColor("#ffffff"));
        ico6.setBackgroundColor(Color.parseColor("#00000000"));
        ico6.setTextColor(Color.parseColor("#818181"));

		scheduleLayout.setVisibility(View.GONE);
		teachLayScroll.setVisibility(View.GONE);
		missClassLayScroll.setVisibility(View.GONE);
		countLayScroll.setVisibility(View.GONE);
		waringLayout.setVisibility(View.VISIBLE);
        callLayLayout.setVisibility(View.GONE);

		this.onCreateScoreLayClassAgeSpinner();
		if(scoreLayWebView.getUrl()==null) {
			this.showScore(null);
		}
	}

    /**
     * Shows tab 6; the period spinner's first selection loads the call statistics.
     */
    public void showCallLay(View view) {
        ico1.setBackgroundColor(Color.parseColor("#00000000"));
        ico1.setTextColor(Color.parseColor("#818181"));
        ico2.setBackgroundColor(Color.parseColor("#00000000"));
        ico2.setTextColor(Color.parseColor("#818181"));
        ico3.setBackgroundColor(Color.parseColor("#00000000"));
        ico3.setTextColor(Color.parseColor("#818181"));
        ico4.setBackgroundColor(Color.parseColor("#00000000"));
        ico4.setTextColor(Color.parseColor("#818181"));
        ico5.setBackgroundColor(Color.parseColor("#00000000"));
        ico5.setTextColor(Color.parseColor("#818181"));
        ico6.setBackgroundColor(Color.parseColor("#00b3f0"));
        ico6.setTextColor(Color.parseColor("#ffffff"));

        scheduleLayout.setVisibility(View.GONE);
        teachLayScroll.setVisibility(View.GONE);
        missClassLayScroll.setVisibility(View.GONE);
        countLayScroll.setVisibility(View.GONE);
        waringLayout.setVisibility(View.GONE);
        callLayLayout.setVisibility(View.VISIBLE);

        this.onCreaterCallLayClassAgeSpinner();
    }

	/**
	 * Marks the class-schedule sub-tab and loads its overview for the teacher id in the user JSON;
	 * a missing id is logged and nothing loads.
	 */
	public void showClassSchedule(View view) {
		classSchedule.setBackground(getResources().getDrawable(R.mipmap.tablabel_));
		schedule.setBackground(null);

		classScheduleLayScroll.setVisibility(View.VISIBLE);
		scheduleLayScroll.setVisibility(View.GONE);

		try {
			wb_loadUrl(classScheduleLayWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab1_1?token=" + activity.dataApp.getToken() + "&teacherId=" + ((MainActivity) activity).user.getString("id"), "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the schedule sub-tab and rebuilds direction and class age; that chain ends in
	 * getScheduleTargetAndContentById once a schedule is picked.
	 */
	public void showSchedule(View view) {

		classScheduleLayScroll.setVisibility(View.GONE);
		scheduleLayScroll.setVisibility(View.VISIBLE);

		this.onCreateDirectionSpinner();
		this.onCreateClassAgeSpinner();
	}

	/**
	 * The score and student sub-tabs share one filter row and rebuild it on each switch, so the
	 * chain ends by loading the page chosen by waringLayoutId.
	 */
	public void showScore(View view) {
		scoreLab.setBackground(getResources().getDrawable(R.mipmap.tablabel_));
		studentLab.setBackground(null);
		alertLab.setBackground(null);

		spinnerRelativeLayout.setVisibility(View.VISIBLE);
		scoreLayScroll.setVisibility(View.VISIBLE);
		studentLayScroll.setVisibility(View.GONE);
		alertRelativeLayout.setVisibility(View.GONE);

		this.onCreateScoreLayClassAgeSpinner();
	}

	public void showStudent(View view) {
		scoreLab.setBackground(null);
		studentLab.setBackground(getResources().getDrawable(R.mipmap.tablabel_));
		alertLab.setBackground(null);

		spinnerRelativeLayout.setVisibility(View.VISIBLE);
		scoreLayScroll.setVisibility(View.GONE);
		studentLayScroll.setVisibility(View.VISIBLE);
		alertRelativeLayout.setVisibility(View.GONE);

		this.onCreateScoreLayClassAgeSpinner();
	}

	/**
	 * Hides the filter row, resets both alert dates to today and loads the alert list at once for
	 * that single day.
	 */
	public void showAlert(View view) {
		scoreLab.setBackground(null);
		studentLab.setBackground(null);
		alertLab.setBackground(getResources().getDrawable(R.mipmap.tablabel_));

		scoreLayScroll.setVisibility(View.GONE);
		studentLayScroll.setVisibility(View.GONE);
		spinnerRelativeLayout.setVisibility(View.GONE);
		alertRelativeLayout.setVisibility(View.VISIBLE);

		this.initAlertStart();
		this.initEndStart();
		this.findWarmList();
	}

	/**
	 * Start date of the make-up record list, defaulting to DateFormatUtils.getTimesMonthmorning();
	 * a picked date reloads the list for classesId_2 when both fields hold text.
	 * getText().toString() never returns null, so only the trimmed-empty test can stop the reload.
	 */
	private void initClassTimerPicker() {
		long beginTime = DateFormatUtils.str2Long("1999-01-01", false);
		long endTime = DateFormatUtils.str2Long("3019-12-31", false);
		class_selected_stateTime.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false));
		class_selected_stateTimeDatePicker = new CustomDatePicker(getContext(), timestamp -> {
			class_selected_stateTime.setText(DateFormatUtils.long2Str(timestamp, false));
			if (class_selected_stateTime.getText().toString() != null && !class_selected_stateTime.getText().toString().trim().equals("") &&
					class_selected_endTime.getText().toString() != null && !class_selected_endTime.getText().toString().trim().equals("")) {
				makeMissLessonList(classesId_2, class_selected_stateTime.getText().toString(), class_selected_endTime.getText().toString());
			}
		}, beginTime, endTime);
		class_selected_stateTimeDatePicker.setCancelable(true);
		class_selected_stateTimeDatePicker.setCanShowPreciseTime(false);
		class_selected_stateTimeDatePicker.setScrollLoop(true);
		class_selected_stateTimeDatePicker.setCanShowAnim(false);
	}

	/**
	 * End date of the same list, defaulting to getTimesMonthnight(), with the same reload rule.
	 */
	private void initClassEndTimerPicker() {
		long beginTime = DateFormatUtils.str2Long("1999-01-01", false);
		long endTime = DateFormatUtils.str2Long("3019-12-31", false);
		class_selected_endTime.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false));
		class_selected_endTimeDatePicker = new CustomDatePicker(getContext(), timestamp -> {
			class_selected_endTime.setText(DateFormatUtils.long2Str(timestamp, false));
			if ((class_selected_stateTime.getText().toString()) != null && !class_selected_stateTime.getText().toString().trim().equals("") &&
					(class_selected_endTime.getText().toString()) != null && !class_selected_endTime.getText().toString().trim().equals("")) {
				makeMissLessonList(classesId_2, class_selected_stateTime.getText().toString(), class_selected_endTime.getText().toString());
			}
		}, beginTime, endTime);
		class_selected_endTimeDatePicker.setCancelable(true);
		class_selected_endTimeDatePicker.setCanShowPreciseTime(false);
		class_selected_endTimeDatePicker.setScrollLoop(true);
		class_selected_endTimeDatePicker.setCanShowAnim(false);
	}

	/**
	 * The _2 pair drives the miss-class list for classesId through getAttendanceMissLesson;
	 * otherwise it matches the unsuffixed pair.
	 */
	private void initClassTimerPicker2() {
		long beginTime = DateFormatUtils.str2Long("1999-01-01", false);
		long endTime = DateFormatUtils.str2Long("3019-12-31", false);
		class_selected_stateTime_2.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false));
		class_selected_stateTimeDatePicker_2 = new CustomDatePicker(getContext(), timestamp -> {
			class_selected_stateTime_2.setText(DateFormatUtils.long2Str(timestamp, false));
			if (class_selected_stateTime_2.getText().toString() != null && !class_selected_stateTime_2.getText().toString().trim().equals("") &&
					class_selected_endTime_2.getText().toString() != null && !class_selected_endTime_2.getText().toString().trim().equals("")) {
				getAttendanceMissLesson(classesId, class_selected_stateTime_2.getText().toString(), class_selected_endTime_2.getText().toString());
			}
		}, beginTime, endTime);
		class_selected_stateTimeDatePicker_2.setCancelable(true);
		class_selected_stateTimeDatePicker_2.setCanShowPreciseTime(false);
		class_selected_stateTimeDatePicker_2.setScrollLoop(true);
		class_selected_stateTimeDatePicker_2.setCanShowAnim(false);
	}

	private void initClassEndTimerPicker2() {
		long beginTime = DateFormatUtils.str2Long("1999-01-01", false);
		long endTime = DateFormatUtils.str2Long("3019-12-31", false);
		class_selected_endTime_2.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false));
		class_selected_endTimeDatePicker_2 = new CustomDatePicker(getContext(), timestamp -> {
			class_selected_endTime_2.setText(DateFormatUtils.long2Str(timestamp, false));
			if ((class_selected_stateTime_2.getText().toString()) != null && !class_selected_stateTime_2.getText().toString().trim().equals("") &&
					(class_selected_endTime_2.getText().toString()) != null && !class_selected_endTime_2.getText().toString().trim().equals("")) {
				getAttendanceMissLesson(classesId, class_selected_stateTime_2.getText().toString(), class_selected_endTime_2.getText().toString());
			}
		}, beginTime, endTime);
		class_selected_endTimeDatePicker_2.setCancelable(true);
		class_selected_endTimeDatePicker_2.setCanShowPreciseTime(false);
		class_selected_endTimeDatePicker_2.setScrollLoop(true);
		class_selected_endTimeDatePicker_2.setCanShowAnim(false);
	}

	/**
	 * Both count dates start as today, so the first load covers a single day; picking either date
	 * reloads the count page.
	 */
	private void initCountLayTimerPicker() {
		long beginTime = DateFormatUtils.str2Long("1999-01-01", false);
		long endTime = DateFormatUtils.str2Long("3019-12-31", false);
		countLay_startTime.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
		countLay_startTimeDatePicker = new CustomDatePicker(getContext(), timestamp -> {
			countLay_startTime.setText(DateFormatUtils.long2Str(timestamp, false));
			if (countLay_startTime.getText().toString() != null && !countLay_startTime.getText().toString().trim().equals("") &&
					countLay_endTime.getText().toString() != null && !countLay_endTime.getText().toString().trim().equals("")) {
				getCountLay(classesId, countLay_startTime.getText().toString(), countLay_endTime.getText().toString());
			}
		}, beginTime, endTime);
		countLay_startTimeDatePicker.setCancelable(true);
		countLay_startTimeDatePicker.setCanShowPreciseTime(false);
		countLay_startTimeDatePicker.setScrollLoop(true);
		countLay_startTimeDatePicker.setCanShowAnim(false);
	}

	private void initCountLayEndTimerPicker() {
		long beginTime = DateFormatUtils.str2Long("1999-01-01", false);
		long endTime = DateFormatUtils.str2Long("3019-12-31", false);
		countLay_endTime.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
		countLay_endTimeDatePicker = new CustomDatePicker(getContext(), timestamp -> {
			countLay_endTime.setText(DateFormatUtils.long2Str(timestamp, false));
			if (countLay_startTime.getText().toString() != null && !countLay_startTime.getText().toString().trim().equals("") &&
					countLay_endTime.getText().toString() != null && !countLay_endTime.getText().toString().trim().equals("")) {
				getCountLay(classesId, countLay_startTime.getText().toString(), countLay_endTime.getText().toString());
			}
		}, beginTime, endTime);
		countLay_endTimeDatePicker.setCancelable(true);
		countLay_endTimeDatePicker.setCanShowPreciseTime(false);
		countLay_endTimeDatePicker.setScrollLoop(true);
		countLay_endTimeDatePicker.setCanShowAnim(false);

	}

	/**
	 * Alert start date; every pick reloads the alert list without checking the other field.
	 */
	private void initAlertStart() {
		long beginTime = DateFormatUtils.str2Long("1999-01-01", false);
		long endTime = DateFormatUtils.str2Long("3019-12-31", false);
		alertStartTime.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
		alertStartPicker = new CustomDatePicker(getContext(), timestamp -> {
			alertStartTime.setText(DateFormatUtils.long2Str(timestamp, false));
			this.findWarmList();
		}, beginTime, endTime);
		alertStartPicker.setCancelable(true);
		alertStartPicker.setCanShowPreciseTime(false);
		alertStartPicker.setScrollLoop(true);
		alertStartPicker.setCanShowAnim(false);
	}

	private void initEndStart() {
		long beginTime = DateFormatUtils.str2Long("1999-01-01", false);
		long endTime = DateFormatUtils.str2Long("3019-12-31", false);
		alertEndTime.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
		alertEndPicker = new CustomDatePicker(getContext(), timestamp -> {
			alertEndTime.setText(DateFormatUtils.long2Str(timestamp, false));
			this.findWarmList();
		}, beginTime, endTime);
		alertEndPicker.setCancelable(true);
		alertEndPicker.setCanShowPreciseTime(false);
		alertEndPicker.setScrollLoop(true);
		alertEndPicker.setCanShowAnim(false);
	}

	/**
	 * Direction labels; createShareImage is the only reader of direction, since the schedule
	 * requests send an empty direction.
	 */
	private void onCreateDirectionSpinner() {
		String[] directions = {"北方", "南方"};

		ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, directions);
		arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
		directionSpinner.setAdapter(arrayAdapter);
		directionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				direction = directions[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * For 基础A, 基础B, 基础C and 进阶 direction is forced to "南北方" and stays so until the direction
	 * spinner reports a new pick. Each pick then rebuilds the class-property spinner.
	 */
	private void onCreateClassAgeSpinner() {
		String[] classAges = {"启蒙A", "启蒙B", "启蒙C", "基础A", "基础B", "基础C", "进阶"};

		ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, classAges);
		arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
		classAgeSpinner.setAdapter(arrayAdapter);
		classAgeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				classAge = classAges[position];
				if (classAge.equals("基础A") || classAge.equals("基础B") || classAge.equals("基础C") || classAge.equals("进阶")) {
					direction = "南北方";
				}
				onCreateClassPropertySpinner(classAge);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Chooses the book list for a class age; an age without a case keeps the previous
	 * classPropertys. A pick stores the label in classProperty and fetches the schedule names.
	 */
	private void onCreateClassPropertySpinner(String classAge) {
		switch (classAge) {
			case "启蒙A":
				classPropertys = new String[4];
				classPropertys[0] = "第一册";
				classPropertys[1] = "第二册";
				classPropertys[2] = "第三册一循";
				classPropertys[3] = "第三册二循";
				break;
			case "启蒙B":
				classPropertys = new String[4];
				classPropertys[0] = "第一册";
				classPropertys[1] = "第二册";
				classPropertys[2] = "第三册一循";
				classPropertys[3] = "第三册二循";
				break;
			case "启蒙C":
				classPropertys = new String[3];
				classPropertys[0] = "第一册";
				classPropertys[1] = "第二册";
				classPropertys[2] = "第三册";
				break;
			case "基础A":
				classPropertys = new String[5];
				classPropertys[0] = "第四册一循";
				classPropertys[1] = "第四册二循";
				classPropertys[2] = "第五册一循";
				classPropertys[3] = "第五册二循";
				classPropertys[4] = "第六册";
				break;
			case "基础B":
				classPropertys = new String[5];
				classPropertys[0] = "第四册一循";
				classPropertys[1] = "第四册二循";
				classPropertys[2] = "第五册一循";
				classPropertys[3] = "第五册二循";
				classPropertys[4] = "第六册";
				break;
			case "基础C":
				classPropertys = new String[4];
				classPropertys[0] = "第四册一循";
				classPropertys[1] = "第四册二循";
				classPropertys[2] = "第五册";
				classPropertys[3] = "第六册";
				break;
			case "进阶":
				classPropertys = new String[3];
				classPropertys[0] = "第七册";
				classPropertys[1] = "第八册";
				classPropertys[2] = "第九册";
				break;
			case "基础应试":
				classPropertys = new String[3];
				classPropertys[0] = "一年级";
				classPropertys[1] = "二年级";
				classPropertys[2] = "三年级(基础)";
				break;
			case "小初应试":
				classPropertys = new String[7];
				classPropertys[0] = "三年级(小初)";
				classPropertys[1] = "四年级";
				classPropertys[2] = "五年级";
				classPropertys[2] = "六年级";
				classPropertys[2] = "七年级";
				classPropertys[2] = "八年级";
				classPropertys[2] = "九年级";
				break;
		}
		ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, classPropertys);
		arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
		classPropertySpinner.setAdapter(arrayAdapter);
		classPropertySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				classProperty = classPropertys[position];
				getAllScheduleName(classProperty);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Fetches the schedules for the current classAge and the chosen property with an empty
	 * direction, then fills scheduleNameSpinner; a pick sets scheduleId and scheduleName and loads
	 * the schedule page.
	 */
	private void getAllScheduleName(String classProperty) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", activity.dataApp.getToken());
		params.put("classAge", classAge);
		params.put("classProperty", classProperty);
		params.put("direction", "");
		TwitterRestClient.post(activity, "school/getAllScheduleName", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				try {
					if (response.getInt("status") == 200) {
						JSONArray jsonArray = response.getJSONArray("result");

						List<SpinnerItem> list = new ArrayList<SpinnerItem>();
						for (int i = 0; i < jsonArray.length(); i++) {
							Integer id = jsonArray.getJSONObject(i).getInt("id");
							String names = jsonArray.getJSONObject(i).getString("name");
							// Names are cut after the first full-width "）": "（甲）第一课" becomes
							// "第一课"; with no such bracket indexOf gives -1 and substring(0) keeps
							// the whole name.
							int rgt = names.indexOf("）");
							String name = jsonArray.getJSONObject(i).getString("name");
							name = name.substring(rgt + 1);
							list.add(new SpinnerItem(id, name));
						}
						ArrayAdapter arrayAdapter = new ArrayAdapter(activity, R.layout.personal_spinner, list);
						arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
						scheduleNameSpinner.setAdapter(arrayAdapter);
						scheduleNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							@Override
							public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
								scheduleId = list.get(position).getId();
								scheduleName = list.get(position).getValue();
								getScheduleTargetAndContentById();
							}

							@Override
							public void onNothingSelected(AdapterView<?> parent) {

							}
						});

					} else if (response.getInt("status") == 105) {
						loginOut();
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
	 * Loads the target-and-content page for the current scheduleId.
	 */
	private void getScheduleTargetAndContentById() {
		wb_loadUrl(scheduleLayWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab1_2?token=" + activity.dataApp.getToken() + "&scheduleId=" + this.scheduleId, "");
	}

	/**
	 * Warning-tab ages with "全部" first; a pick rebuilds the property spinner for that age.
	 */
	private void onCreateScoreLayClassAgeSpinner() {
		String[] classAges = new String[]{"全部", "启蒙A", "启蒙B", "启蒙C", "基础A", "基础B", "基础C", "进阶"};
		Integer[] classAgeIds = new Integer[]{-1, 0, 1, 2, 3, 5, 7, 9};

		ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, classAges);
		arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
		scoreLayClassAgeSpinner.setAdapter(arrayAdapter);
		scoreLayClassAgeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				classAge = classAges[position];
				onCreateScoreLayClassPropertySpinner(classAge);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}


    /**
     * Period choices for the call tab: the labels map in order to timeType 0, 1 and 2, sent to
     * teacher_schedule_tab6.
     */
    private void onCreaterCallLayClassAgeSpinner(){
        String[] classAges = new String[]{"当月", "当季", "当周"};
        Integer[] classAgeIds = new Integer[]{0, 1, 2};

        ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, classAges);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        callLayClassAgeSpinner.setAdapter(arrayAdapter);
        callLayClassAgeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getCallLay(classAgeIds[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

	/**
	 * Property lists for the warning tab, each starting with "全部". The label, not the id, is
	 * stored in classProperty and sent on, so "全部" itself is posted when all properties are
	 * chosen.
	 */
	private void onCreateScoreLayClassPropertySpinner(String classAge) {
		switch (classAge) {
			case "全部":
				classPropertys = new String[1];
				classPropertys[0] = "全部";
				classPropertyIds = new Integer[1];
				classPropertyIds[0] = -1;
				break;
			case "启蒙A":
				classPropertys = new String[5];
				classPropertys[0] = "全部";
				classPropertys[1] = "第一册";
				classPropertys[2] = "第二册";
				classPropertys[3] = "第三册一循";
				classPropertys[4] = "第三册二循";
				classPropertyIds = new Integer[5];
				classPropertyIds[0] = -1;
				classPropertyIds[1] = 0;
				classPropertyIds[2] = 1;
				classPropertyIds[3] = 3;
				classPropertyIds[4] = 4;
				break;
			case "启蒙B":
				classPropertys = new String[5];
				classPropertys[0] = "全部";
				classPropertys[1] = "第一册";
				classPropertys[2] = "第二册";
				classPropertys[3] = "第三册一循";
				classPropertys[4] = "第三册二循";
				classPropertyIds = new Integer[5];
				classPropertyIds[0] = -1;
				classPropertyIds[1] = 0;
				classPropertyIds[2] = 1;
				classPropertyIds[3] = 3;
				classPropertyIds[4] = 4;
				break;
			case "启蒙C":
				classPropertys = new String[4];
				classPropertys[0] = "全部";
				classPropertys[1] = "第一册";
				classPropertys[2] = "第二册";
				classPropertys[3] = "第三册";
				classPropertyIds = new Integer[4];
				classPropertyIds[0] = -1;
				classPropertyIds[1] = 0;
				classPropertyIds[2] = 1;
				classPropertyIds[3] = 2;
				break;
			case "基础A":
				classPropertys = new String[6];
				classPropertys[0] = "全部";
				classPropertys[1] = "第四册一循";
				classPropertys[2] = "第四册二循";
				classPropertys[3] = "第五册一循";
				classPropertys[4] = "第五册二循";
				classPropertys[5] = "第六册";
				classPropertyIds = new Integer[6];
				classPropertyIds[0] = -1;
				classPropertyIds[1] = 5;
				classPropertyIds[2] = 6;
				classPropertyIds[3] = 8;
				classPropertyIds[4] = 9;
				classPropertyIds[5] = 10;
				break;
			case "基础B":
				classPropertys = new String[6];
				classPropertys[0] = "全部";
				classPropertys[1] = "第四册一循";
				classPropertys[2] = "第四册二循";
				classPropertys[3] = "第五册一循";
				classPropertys[4] = "第五册二循";
				classPropertys[5] = "第六册";
				classPropertyIds = new Integer[6];
				classPropertyIds[0] = -1;
				classPropertyIds[1] = 5;
				classPropertyIds[2] = 6;
				classPropertyIds[3] = 8;
				classPropertyIds[4] = 9;
				classPropertyIds[5] = 10;
				break;
			case "基础C":
				classPropertys = new String[5];
				classPropertys[0] = "全部";
				classPropertys[1] = "第四册一循";
				classPropertys[2] = "第四册二循";
				classPropertys[3] = "第五册";
				classPropertys[4] = "第六册";
				classPropertyIds = new Integer[5];
				classPropertyIds[0] = -1;
				classPropertyIds[1] = 5;
				classPropertyIds[2] = 6;
				classPropertyIds[3] = 7;
				classPropertyIds[4] = 10;
				break;
			case "基础应试":
				classPropertys = new String[4];
				classPropertys[0] = "全部";
				classPropertys[1] = "一年级";
				classPropertys[2] = "二年级";
				classPropertys[3] = "三年级(基础)";
				classPropertyIds = new Integer[4];
				break;
			case "小初应试":
				classPropertys = new String[8];
				classPropertys[0] = "全部";
				classPropertys[1] = "三年级(小初)";
				classPropertys[2] = "四年级";
				classPropertys[3] = "五年级";
				classPropertys[4] = "六年级";
				classPropertys[5] = "七年级";
				classPropertys[6] = "八年级";
				classPropertys[7] = "九年级";
				classPropertyIds = new Integer[8];
				break;
			case "进阶":
				classPropertys = new String[4];
				classPropertys[0] = "全部";
				classPropertys[1] = "第七册";
				classPropertys[2] = "第八册";
				classPropertys[3] = "第九册";
				classPropertyIds = new Integer[4];
				classPropertyIds[0] = -1;
				classPropertyIds[1] = 11;
				classPropertyIds[2] = 12;
				classPropertyIds[3] = 13;
				break;
		}
		ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, classPropertys);
		arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
		scoreLayClassPropertySpinner.setAdapter(arrayAdapter);
		scoreLayClassPropertySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				classProperty = classPropertys[position];
				onCreateScoreLayScheduleNameSpinner(classProperty);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Same request as getAllScheduleName, but "全部" with id 0 is put first so the schedule can be
	 * left open. A pick reads the label from the selected item and loads the score page when
	 * waringLayoutId is 0, otherwise the student page.
	 */
	private void onCreateScoreLayScheduleNameSpinner(String classProperty) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", activity.dataApp.getToken());
		params.put("classAge", classAge);
		params.put("classProperty", classProperty);
		params.put("direction", "");
		TwitterRestClient.post(activity, "school/getAllScheduleName", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				try {
					if (response.getInt("status") == 200) {
						JSONArray jsonArray = response.getJSONArray("result");
						List<SpinnerItem> list = new ArrayList<SpinnerItem>();
						list.add(new SpinnerItem(0, "全部"));
						for (int i = 0; i < jsonArray.length(); i++) {
							Integer id = jsonArray.getJSONObject(i).getInt("id");
							String names = jsonArray.getJSONObject(i).getString("name");
							int rgt = names.indexOf("）");
							String name = jsonArray.getJSONObject(i).getString("name");
							name = name.substring(rgt + 1);
							list.add(new SpinnerItem(id, name));
						}
						ArrayAdapter arrayAdapter = new ArrayAdapter(activity, R.layout.personal_spinner, list);
						arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
						scoreLayScheduleNameSpinner.setAdapter(arrayAdapter);
						scoreLayScheduleNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							@Override
							public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
								scheduleName = ((SpinnerItem) scoreLayScheduleNameSpinner.getSelectedItem()).getValue();
								if (waringLayoutId == 0) {
									findAvgPassDetials();
								} else {
									findAllPassScoreAlert();
								}
							}

							@Override
							public void onNothingSelected(AdapterView<?> parent) {
							}
						});
					} else if (response.getInt("status") == 105) {
						loginOut();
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
	 * Stage list for tab 2. A pick rebuilds the progress and class-type spinners and then records
	 * classAge; their own selection callbacks are delivered on a later layout pass, by which time
	 * classAge is set.
	 */
	private void onCreateStageSpinner() {
		stages = new String[7];
		stages[0] = "启蒙A";
		stages[1] = "启蒙B";
		stages[2] = "启蒙C";
		stages[3] = "基础A";
		stages[4] = "基础B";
		stages[5] = "基础C";
		stages[6] = "进阶";

		ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, stages);
		arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
		stageSpinner.setAdapter(arrayAdapter);
		stageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				onCreateProgressSpinner(stages[position]);
				onCreateClassSpinner(stages[position]);

				classAge = stages[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Lesson types by stage; the chosen label goes into content, which teachResult sends as
	 * busyworkType. Both this spinner and the progress spinner call onCreateScheduleSpinner, so a
	 * stage change requests the schedule list twice.
	 */
	private void onCreateClassSpinner(String stage) {
		if (stage.equals("启蒙A") || stage.equals("启蒙B") || stage.equals("启蒙C")) {
			classes = new String[3];
			classes[0] = "看一看";
			classes[1] = "任  务";
			classes[2] = "练一练";
		} else if (stage.equals("基础A") || stage.equals("基础B") || stage.equals("基础C")||stage.equals("基础应试")||stage.equals("小初应试")) {
			classes = new String[2];
			classes[0] = "单字句";
			classes[1] = "课文课";
		} else if (stage.equals("进阶")) {
			classes = new String[3];
			classes[0] = "自拼课";
			classes[1] = "单字课";
			classes[2] = "主体课";
		}

		ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, classes);
		arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
		classSpinner.setAdapter(arrayAdapter);
		classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				content = classes[position];
				onCreateScheduleSpinner();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	/**
	 * Same book lists as onCreateClassPropertySpinner but for tab 2: a pick stores classProperty
	 * and refreshes the schedule list.
	 */
	private void onCreateProgressSpinner(String stage) {
		switch (stage) {
			case "启蒙A":
				classPropertys = new String[4];
				classPropertys[0] = "第一册";
				classPropertys[1] = "第二册";
				classPropertys[2] = "第三册一循";
				classPropertys[3] = "第三册二循";
				break;
			case "启蒙B":
				classPropertys = new String[4];
				classPropertys[0] = "第一册";
				classPropertys[1] = "第二册";
				classPropertys[2] = "第三册一循";
				classPropertys[3] = "第三册二循";
				break;
			case "启蒙C":
				classPropertys = new String[3];
				classPropertys[0] = "第一册";
				classPropertys[1] = "第二册";
				classPropertys[2] = "第三册";
				break;
			case "基础A":
				classPropertys = new String[5];
				classPropertys[0] = "第四册一循";
				classPropertys[1] = "第四册二循";
				classPropertys[2] = "第五册一循";
				classPropertys[3] = "第五册二循";
				classPropertys[4] = "第六册";
				break;
			case "基础B":
				classPropertys = new String[5];
				classPropertys[0] = "第四册一循";
				classPropertys[1] = "第四册二循";
				classPropertys[2] = "第五册一循";
				classPropertys[3] = "第五册二循";
				classPropertys[4] = "第六册";
				break;
			case "基础C":
				classPropertys = new String[4];
				classPropertys[0] = "第四册一循";
				classPropertys[1] = "第四册二循";
				classPropertys[2] = "第五册";
				classPropertys[3] = "第六册";
				break;
			case "基础应试":
				classPropertys = new String[3];
				classPropertys[0] = "一年级";
				classPropertys[1] = "二年级";
				classPropertys[2] = "三年级(基础)";
				break;
			case "小初应试":
				classPropertys = new String[7];
				classPropertys[0] = "三年级(小初)";
				classPropertys[1] = "四年级";
				classPropertys[2] = "五年级";
				classPropertys[2] = "六年级";
				classPropertys[2] = "七年级";
				classPropertys[2] = "八年级";
				classPropertys[2] = "九年级";
				break;
			case "进阶":
				classPropertys = new String[3];
				classPropertys[0] = "第七册";
				classPropertys[1] = "第八册";
				classPropertys[2] = "第九册";
				break;
		}

		ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, classPropertys);
		arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
		progressSpinner.setAdapter(arrayAdapter);
		progressSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				classProperty = classPropertys[position];
				onCreateScheduleSpinner();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Empties scheduleSpinner first so schedules from the previous filter are not shown while the
	 * request runs; only onSuccess is overridden here.
	 */
	private void onCreateScheduleSpinner() {

		List<SpinnerItem> list = new ArrayList<>();

		ArrayAdapter arrayAdapter = new ArrayAdapter(activity, R.layout.personal_spinner, list);
		arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
		scheduleSpinner.setAdapter(arrayAdapter);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", activity.dataApp.getToken());
		params.put("classAge", classAge);
		params.put("classProperty", classProperty);
		params.put("direction", "");
		TwitterRestClient.post(activity, "school/getAllScheduleName", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				try {
					if (response.getInt("status") == 200) {
						JSONArray jsonArray = response.getJSONArray("result");
						List<SpinnerItem> list = new ArrayList<SpinnerItem>();
						for (int i = 0; i < jsonArray.length(); i++) {
							Integer id = jsonArray.getJSONObject(i).getInt("id");
							String names = jsonArray.getJSONObject(i).getString("name");
							int rgt = names.indexOf("）");
							String name = jsonArray.getJSONObject(i).getString("name");
							name = name.substring(rgt + 1);
							list.add(new SpinnerItem(id, name));
						}
						ArrayAdapter arrayAdapter = new ArrayAdapter(activity, R.layout.personal_spinner, list);
						arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
						scheduleSpinner.setAdapter(arrayAdapter);
						scheduleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							@Override
							public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
								// teachResult reads the selected item's id, so the results page
								// loads only after a schedule is picked.
								scheduleName = list.get(position).getValue();
								teachResult();
							}

							@Override
							public void onNothingSelected(AdapterView<?> parent) {

							}
						});

					} else if (response.getInt("status") == 105) {
						loginOut();
					} else {
						Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Fetches the teacher's classes; index 0 is "全部" with id -1, so n classes give arrays of n+1,
	 * two classes giving ids {-1, a, b}. A pick stores classesId and className, resets both dates
	 * to today and loads the counts.
	 */
	private void onCreateCountLayClass_spinner() {
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("teacherId", ((MainActivity) activity).user.getString("id"));
			TwitterRestClient.post(activity, "school/myClasses", params, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					try {
						if (response.getInt("status") == 200) {
							JSONArray jsonArray = response.getJSONArray("result");
							Integer[] classes_id = new Integer[jsonArray.length() + 1];
							String[] classes_name = new String[jsonArray.length() + 1];
							classes_name[0] = "全部";
							classes_id[0] = -1;
							for (int i = 0; i < jsonArray.length(); i++) {
								classes_name[i + 1] = jsonArray.getJSONObject(i).getString("name");
								classes_id[i + 1] = jsonArray.getJSONObject(i).getInt("id");
							}
							ArrayAdapter spinnerAdapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, classes_name);
							spinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
							countLayClass_spinner.setAdapter(spinnerAdapter);
							countLayClass_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
								@Override
								public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
									classesId = classes_id[position];
									className = classes_name[position];
									initCountLayTimerPicker();
									initCountLayEndTimerPicker();
									getCountLay(classesId, countLay_startTime.getText().toString(), countLay_endTime.getText().toString());
								}

								@Override
								public void onNothingSelected(AdapterView<?> parent) {

								}
							});
						} else if (response.getInt("status") == 105) {
							loginOut();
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

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the classes once and gives one adapter to both miss-class spinners. The _2 date pair
	 * is set up before the listeners, so the left spinner's first pick loads with those dates;
	 * that pick also stores the class name in classAge and resets the record dates through
	 * initClassTimerPicker and initClassEndTimerPicker.
	 */
	private void onCreateMissClassLayClassSpinner() {
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("teacherId", ((MainActivity) activity).user.getString("id"));
			TwitterRestClient.post(activity, "school/myClasses", params, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					try {
						if (response.getInt("status") == 200) {
							JSONArray jsonArray = response.getJSONArray("result");
							Integer[] classes_id = new Integer[jsonArray.length() + 1];
							String[] classes_name = new String[jsonArray.length() + 1];
							classes_name[0] = "全部";
							classes_id[0] = -1;
							for (int i = 0; i < jsonArray.length(); i++) {
								classes_name[i + 1] = jsonArray.getJSONObject(i).getString("name");
								classes_id[i + 1] = jsonArray.getJSONObject(i).getInt("id");
							}
							ArrayAdapter spinnerAdapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, classes_name);
							spinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
							missClassLayClassSpinner.setAdapter(spinnerAdapter);
							initClassTimerPicker2();
							initClassEndTimerPicker2();

							missClassLayClassSpinner_2.setAdapter(spinnerAdapter);
							missClassLayClassSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
								@Override
								public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
									classesId = classes_id[position];
									classAge = classes_name[position];
									getAttendanceMissLesson(classesId, class_selected_stateTime_2.getText().toString(), class_selected_endTime_2.getText().toString());
									initClassTimerPicker();
									initClassEndTimerPicker();
								}

								@Override
								public void onNothingSelected(AdapterView<?> parent) {

								}
							});
							missClassLayClassSpinner_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
								@Override
								public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
									classesId_2 = classes_id[position];
									String classesName = classes_name[position];
									makeMissLessonList(classesId_2, class_selected_stateTime.getText().toString(), class_selected_endTime.getText().toString());
								}

								@Override
								public void onNothingSelected(AdapterView<?> parent) {

								}
							});
						} else if (response.getInt("status") == 105) {
							loginOut();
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

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the score URL from the filters that are not "全部"; each of the eight all-or-specific
	 * combinations adds only its specific values. Example: classAge "启蒙A" with property and
	 * schedule at "全部" gives teacher_schedule_tab5_1?token=…&classAge=启蒙A.
	 */
	private void findAvgPassDetials() {
		if (classAge.equals("全部") && classProperty.equals("全部") && scheduleName.equals("全部")) {
			wb_loadUrl(scoreLayWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab5_1?token=" + activity.dataApp.getToken(), "");
			Log.e("***", TwitterRestClient.teacherTable + "teacher_schedule_tab5_1");
		} else if (!classAge.equals("全部") && classProperty.equals("全部") && scheduleName.equals("全部")) {
			wb_loadUrl(scoreLayWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab5_1?token=" + activity.dataApp.getToken() + "&classAge=" + classAge, "");
		} else if (classAge.equals("全部") && !classProperty.equals("全部") && scheduleName.equals("全部")) {
			wb_loadUrl(scoreLayWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab5_1?token=" + activity.dataApp.getToken() + "&classProperty=" + classProperty, "");
		} else if (classAge.equals("全部") && classProperty.equals("全部") && !scheduleName.equals("全部")) {
			wb_loadUrl(scoreLayWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab5_1?token=" + activity.dataApp.getToken() + "&scheduleName=" + scheduleName, "");
		} else if (!classAge.equals("全部") && !classProperty.equals("全部") && scheduleName.equals("全部")) {
			wb_loadUrl(scoreLayWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab5_1?token=" + activity.dataApp.getToken() + "&classAge=" + classAge + "&classProperty=" + classProperty, "");
		} else if (classAge.equals("全部") && !classProperty.equals("全部") && !scheduleName.equals("全部")) {
			wb_loadUrl(scoreLayWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab5_1?token=" + activity.dataApp.getToken() + "&classProperty=" + classProperty + "&scheduleName=" + scheduleName, "");
		} else if (!classAge.equals("全部") && classProperty.equals("全部") && !scheduleName.equals("全部")) {
			wb_loadUrl(scoreLayWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab5_1?token=" + activity.dataApp.getToken() + "&classAge=" + classAge + "&scheduleName=" + scheduleName, "");
		} else {
			wb_loadUrl(scoreLayWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab5_1?token=" + activity.dataApp.getToken() + "&classAge=" + classAge + "&classProperty=" + classProperty + "&scheduleName=" + scheduleName, "");
		}
	}

	/**
	 * Same selection logic for the student page, teacher_schedule_tab5_2; only the parameter order
	 * differs in one case.
	 */
	private void findAllPassScoreAlert() {
		if (classAge.equals("全部") && classProperty.equals("全部") && scheduleName.equals("全部")) {
			wb_loadUrl(studentLayWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab5_2?token=" + activity.dataApp.getToken(), "");
		} else if (!classAge.equals("全部") && classProperty.equals("全部") && scheduleName.equals("全部")) {
			wb_loadUrl(studentLayWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab5_2?token=" + activity.dataApp.getToken() + "&classAge=" + classAge, "");
		} else if (classAge.equals("全部") && !classProperty.equals("全部") && scheduleName.equals("全部")) {
			wb_loadUrl(studentLayWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab5_2?token=" + activity.dataApp.getToken() + "&classProperty=" + classProperty, "");
		} else if (classAge.equals("全部") && classProperty.equals("全部") && !scheduleName.equals("全部")) {
			wb_loadUrl(studentLayWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab5_2?token=" + activity.dataApp.getToken() + "&scheduleName=" + scheduleName, "");
		} else if (!classAge.equals("全部") && !classProperty.equals("全部") && scheduleName.equals("全部")) {
			wb_loadUrl(studentLayWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab5_2?token=" + activity.dataApp.getToken() + "&classProperty=" + classProperty + "&classAge=" + classAge, "");
		} else if (classAge.equals("全部") && !classProperty.equals("全部") && !scheduleName.equals("全部")) {
			wb_loadUrl(studentLayWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab5_2?token=" + activity.dataApp.getToken() + "&classProperty=" + classProperty + "&scheduleName=" + scheduleName, "");
		} else if (!classAge.equals("全部") && classProperty.equals("全部") && !scheduleName.equals("全部")) {
			wb_loadUrl(studentLayWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab5_2?token=" + activity.dataApp.getToken() + "&classAge=" + classAge + "&scheduleName=" + scheduleName, "");
		} else {
			wb_loadUrl(studentLayWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab5_2?token=" + activity.dataApp.getToken() + "&classAge=" + classAge + "&classProperty=" + classProperty + "&scheduleName=" + scheduleName, "");
		}
	}

	/**
	 * Alert list for the teacher and the two alert dates as they appear in the fields.
	 */
	private void findWarmList() {
		try {
			wb_loadUrl(alertWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab5_3?token=" + activity.dataApp.getToken() + "&teacherId=" + ((MainActivity) activity).user.getString("id") + "&startDate=" + alertStartTime.getText().toString() + "&endDate=" + alertEndTime.getText().toString(), "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Miss-class page; classId -1 comes from the "全部" entry.
	 */
	private void getAttendanceMissLesson(Integer classesId, String beginTime, String endTime) {
		Log.e("***", TwitterRestClient.teacherTable + "teacher_schedule_tab3_1?classId=" + classesId + "&beginTime=" + beginTime + "&endTime" + endTime);
		wb_loadUrl(missClassLayWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab3_1?token=" + activity.dataApp.getToken() + "&classId=" + classesId + "&beginTime=" + beginTime + "&endTime=" + endTime, "");
	}

	/**
	 * Make-up record page for classesId_2 and the record date pair.
	 */
	private void makeMissLessonList(Integer classesId, String beginTime, String endTime) {
		Log.e("***", TwitterRestClient.teacherTable + "teacher_schedule_tab3_2?classId=" + classesId + "&beginTime=" + beginTime + "&endTime=" + endTime);
		wb_loadUrl(makeUpLessonRecordWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab3_2?token=" + activity.dataApp.getToken() + "&classId=" + classesId + "&beginTime=" + beginTime + "&endTime=" + endTime, "");
	}

	/**
	 * Count page for classesId and the two count dates; classId -1 comes from the "全部" entry.
	 */
	private void getCountLay(Integer classesId, String beginTime, String endTime) {
		Log.e("补课统计h5：", TwitterRestClient.teacherTable + "teacher_schedule_tab4?classId=" + classesId + "&beginTime=" + beginTime + "&endTime=" + endTime);
		wb_loadUrl(countLayWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab4?token=" + activity.dataApp.getToken() + "&classId=" + classesId + "&beginTime=" + beginTime + "&endTime=" + endTime, "补课统计");
	}

    /**
     * timeType 0, 1 or 2 comes from the call tab's period spinner.
     */
    private void getCallLay(Integer timeType) {
        Log.e("电访统计h5：", TwitterRestClient.teacherTable + "teacher_schedule_tab6?timeType=" + timeType);
        wb_loadUrl(callLayWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab6?token=" + activity.dataApp.getToken() + "&timeType=" + timeType, "");
    }

	//离线补课作业截止时间
	private void onCreateOfflineMakeUpBusyworkEndTime(View view) {
		TextView busyworkEndTimeTextView = view.findViewById(R.id.busyworkEndTime);

		busyworkEndTimeTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDateEndPicker.show(busyworkEndTimeTextView.getText().toString());
			}
		});
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		busyworkEndTimeTextView.setText(DateFormatUtils.long2Str(calendar.getTime().getTime(), true));
		mDateEndPicker = new CustomDatePicker(getContext(), timestamp -> {
			busyworkEndTimeTextView.setText(DateFormatUtils.long2Str(timestamp, true));
		}, "1998-01-01 00:00", "3019-12-31 23:59");
		mDateEndPicker.setCancelable(true);
		mDateEndPicker.setCanShowPreciseTime(true);
		mDateEndPicker.setScrollLoop(true);
		mDateEndPicker.setCanShowAnim(false);
	}

	//离线补课的时候只有无课程名字的
	private void onNullValueSpinner(Integer busyWordType) {
		Spinner scheduleSpinner1 = (Spinner) view.findViewById(R.id.scheduleSpinner1);
		List<String> list = new ArrayList<String>();
		list.add("无");
		ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, list);
		arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
		scheduleSpinner1.setAdapter(arrayAdapter);
		scheduleSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				scheduleId = 0;
				scheduleName = "无";
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Loads the teaching-results page for classAge, the lesson-type label in content and the id of
	 * the selected schedule item, read from the spinner rather than from the scheduleId field.
	 */
	private void teachResult() {
		Log.e("***", TwitterRestClient.teacherTable + "teacher_schedule_tab2?classAge=" + classAge + "&busyworkType=" + content + "&scheduleId=" + ((SpinnerItem) scheduleSpinner.getSelectedItem()).getId());
		wb_loadUrl(teachLayWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab2?token=" + activity.dataApp.getToken() + "&classAge=" + classAge + "&busyworkType=" + content + "&scheduleId=" + ((SpinnerItem) scheduleSpinner.getSelectedItem()).getId(), "");
	}

}
