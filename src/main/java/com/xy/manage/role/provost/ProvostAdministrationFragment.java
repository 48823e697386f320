/*
 * Runs a five-tab administration screen for the provost role. Each tab or sub-tab shows a
 * server-rendered report in its own BrowserView, loaded from a URL built from the session token,
 * the selected city ids and that tab's filters: date fields, spinners and autocomplete fields. Tab
 * buttons call show* methods, which toggle which containers are visible, highlight one of
 * ico1..ico5 and wire that tab's pickers and spinners; their callbacks call the matching get*
 * loader. Every loader stores a report code in webSowType. That shared field then decides what the
 * share buttons export, which help bubble appears and which report an EventBus refresh reloads.
 * The change-approval tab chains three HTTP lookups (school, class group, teacher), and the ids
 * picked there go into its report URL.
 */
package com.xy.manage.role.provost;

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
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.xy.manage.event.ProvostRefreshEvent;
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
 * Serves as the click listener for every tab, sub-tab, date field, radio button, help icon and
 * share control that initOnClick registers; onClick dispatches on the view id.
 */
public class ProvostAdministrationFragment extends ParentFragment implements View.OnClickListener
{

	/**
	 * Assigned from getActivity() in onCreateView. Every loader reads the token, cityIds, the user
	 * and the wait indicator through it, so no loader may run before onCreateView.
	 */
	public ProvostActivity activity;
	private BrowserView classOverviewWebView;
	private WindowManager windowManager;
	/**
	 * Created by showTheClassOverview rather than by initView, so these pickers exist only after
	 * the class-overview sub-tab has been shown once.
	 */
	private CustomDatePicker classOverview_selected_startDateDatePicker;
	private CustomDatePicker classOverview_selected_endDateDatePicker;
	private TextView classOverview_selected_startdate;
	private TextView classOverview_selected_enddate;
	private BrowserView teacherListWebView;
	private BrowserView classlistWebView;
	private BrowserView teacherOverviewWebView;
	private BrowserView classSummaryWebView;
	private BrowserView scheduleDistributionWebView;
	private BrowserView changeInvestigationWebView;
	/**
	 * Teacher-list filters: the professor and level spinners feed getcustomTeacherList, and
	 * teacherCustomDiv is the row shown only in custom mode.
	 */
	Spinner professorSpinner;
	Spinner levelSpinner;
	Spinner teacherClassGroupSpinner;
	LinearLayout teacherCustomDiv;
	RadioButton teacherAll;
	RadioButton teacherCustom;
	private TextView classSummary_selected_startdate;
	private TextView classSummary_selected_enddate;
	/**
	 * Created by showStudentOverview each time tab 3 opens, which also resets the class-summary
	 * date fields to their defaults.
	 */
	private CustomDatePicker classSummary_selected_startDateDatePicker;
	private CustomDatePicker classSummary_selected_endDateDatePicker;
	private BrowserView groupleader_shift_bv;
	private Spinner groupleader_shift_notreviewed_shifttype_spinner;
	private TextView groupleader_shift_selected_startdate;
	private TextView groupleader_shift_selected_enddate;
	/**
	 * Created by showShift each time tab 5 opens; their callbacks reload whichever approval list
	 * is active.
	 */
	private CustomDatePicker groupleader_shift_selected_startDateDatePicker;
	private CustomDatePicker groupleader_shift_selected_endDateDatePicker;

	private TextView scheduleDistribution_selected_startdate;
	private TextView scheduleDistribution_selected_enddate;
	private AutoCompleteTextView act_classlist_teachers;
	/**
	 * Created by showStudentOverview together with property spinner 5; picking a date reloads the
	 * schedule-distribution report.
	 */
	private CustomDatePicker scheduleDistribution_selected_startDateDatePicker;
	private CustomDatePicker scheduleDistribution_selected_endDateDatePicker;
	private AutoCompleteTextView searchCompleteXX;
	private AutoCompleteTextView searchCompleteKZ;
	private AutoCompleteTextView searchCompleteJS;
	/**
	 * Sent as teacherId by getClasslist. 0 is the id of the leading all entry, and
	 * initClassListTeachers restores it every time it reloads the teacher list.
	 */
	private int classlist_teacherId = 0;
	/**
	 * Property filter ids taken from the property spinners: value1 feeds getChangeInvestigation,
	 * value2 getClassOverview, value3 getClasslist and value5 getScheduleDistribution. Each holds
	 * -1 until its spinner reports a selection.
	 */
	private int classpropertyValue1 = -1;
	private int classpropertyValue2 = -1;
	private int classpropertyValue3=-1;
	private int classpropertyValue4=-1;
	private int classpropertyValue5=-1;
	/**
	 * School, class-group and teacher ids picked in the change-approval cascade. -1 matches the
	 * leading all entry each list adds, and each id goes back to -1 whenever its list reloads.
	 */
	private int classlist_XXId =-1;
	private int classlist_KZId =-1;
	private int classlist_JSId =-1;

	/**
	 * Code of the report most recently requested: 1 change investigation, 2 teacher overview, 3
	 * all teachers, 4 custom teacher list, 5 class overview, 6 class list, 7 class summary, 8
	 * schedule distribution, 9 unreviewed approvals, 10 reviewed approvals. 0 means nothing has
	 * been loaded yet, and then share and refresh do nothing.
	 */
	private int webSowType = 0;

	/**
	 * Lets the shift-type spinner ignore the selection event it reports when its adapter is first
	 * attached. Once cleared, this flag is never set back to true.
	 */
	private boolean isShifttypeFirst = true;
	/**
	 * Same guard for professorSpinner, but showTeacherOverview sets it back to true every time it
	 * attaches a new adapter.
	 */
	private boolean professorSpinner_first = true;

	@Override
	public void onResume() {
		// Reads the user from dataApp again on every resume, so a changed name, user name or
		// avatar shows without rebuilding the view.
		super.onResume();

		try {
			this.user =  this.activity.dataApp.getUser_2();
			userName.setText(user.getString("englishName"));
			cityName.setText(user.getString("userName"));
			// The avatar is requested only for a non-blank headUrl. A missing key throws
			// JSONException, which is printed and skips the remaining header updates in this
			// block; the city label below is still refreshed.
			if(user.getString("headUrl")!=null&&!user.getString("headUrl").trim().equals("")){
				ImageLoader.getInstance().displayImage(user.getString("headUrl"),head,options,null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		//城市
		TextView btn_choosecity = (TextView) view.findViewById(R.id.btn_choosecity);
		// Puts the activity's current city names on the city button, the same label
		// onProvostRefreshEvent updates.
		btn_choosecity.setText(activity.getCityNames());
	}

	@Override
	public void onStart() {
		super.onStart();
		// The check is needed because onStart runs on every return to the foreground, while
		// unregistration happens only in onDestroy.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBusManager.register(this);// 注册事件
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onStart. Because it happens here rather than in onStop,
		// refresh events keep arriving while the fragment is stopped but not yet destroyed.
		EventBusManager.unregister(this);
	}
	/**
	 * Header widgets cached in onCreateView and filled by onResume from the user JSON.
	 */
	private TextView userName, cityName;
	private CircleImageView head;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// view is the inherited field every later lookup searches, so it must be assigned before
		// initView and initOnClick run.
		view = inflater.inflate(R.layout.provost_administration, container, false);
		// The cast requires the host to be a ProvostActivity; any other host throws
		// ClassCastException here.
		activity = (ProvostActivity)getActivity();
		this.user =  this.activity.dataApp.getUser_2();
		this.userName = (TextView) view.findViewById(R.id.userName);
		this.cityName = (TextView) view.findViewById(R.id.cityName);
		this.head = (CircleImageView) view.findViewById(R.id.head);
		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		// initView must run before initOnClick. initOnClick attaches listeners to the date
		// TextViews and radio buttons that initView assigns, and in the other order those fields
		// would still be null.
		initView();
		initOnClick();
		// Simulates a tap on the first tab, so the screen opens on the change-investigation
		// section.
		onClick(view.findViewById(R.id.gl_administration_tab_btn1));
		return view;
	}

	/**
	 * Routes every tab, sub-tab, share, help, radio and date control to onClick. The date fields
	 * and radio buttons used below must already have been assigned by initView.
	 */
	private void initOnClick() {
		view.findViewById(R.id.btn_choosecity).setOnClickListener(this);
		view.findViewById(R.id.gl_administration_tab_btn1).setOnClickListener(this);
		view.findViewById(R.id.gl_administration_tab_btn2).setOnClickListener(this);
		view.findViewById(R.id.gl_administration_tab_btn3).setOnClickListener(this);
		view.findViewById(R.id.gl_administration_tab_btn4).setOnClickListener(this);
		view.findViewById(R.id.gl_administration_tab_btn5).setOnClickListener(this);
		view.findViewById(R.id.shareExcel).setOnClickListener(this);
		view.findViewById(R.id.share).setOnClickListener(this);
		view.findViewById(R.id.img_hint).setOnClickListener(this);
		view.findViewById(R.id.btn_classOverview).setOnClickListener(this);
		view.findViewById(R.id.btn_classlist).setOnClickListener(this);
		view.findViewById(R.id.btn_teacherOverview).setOnClickListener(this);
		view.findViewById(R.id.btn_teacherlist).setOnClickListener(this);
		view.findViewById(R.id.btn_classSummary).setOnClickListener(this);
		view.findViewById(R.id.btn_scheduleDistribution).setOnClickListener(this);
		this.classOverview_selected_startdate.setOnClickListener(this);
		this.classOverview_selected_enddate.setOnClickListener(this);
		this.classSummary_selected_startdate.setOnClickListener(this);
		this.classSummary_selected_enddate.setOnClickListener(this);
		this.scheduleDistribution_selected_startdate.setOnClickListener(this);
		this.scheduleDistribution_selected_enddate.setOnClickListener(this);
		teacherAll.setOnClickListener(this);
		teacherCustom.setOnClickListener(this);

		view.findViewById(R.id.groupleader_shift_notreviewed_btn).setOnClickListener(this);
		view.findViewById(R.id.groupleader_shift_reviewed_btn).setOnClickListener(this);
		groupleader_shift_selected_startdate.setOnClickListener(this);
		groupleader_shift_selected_enddate.setOnClickListener(this);
	}


	/**
	 * Builds the web views first, then caches the widgets later methods reuse. The selectDiv
	 * container starts hidden, and nothing shown here makes it visible.
	 */
	private void initView(){
		initWebview();

		this.classOverview_selected_startdate = (TextView) view.findViewById(R.id.classOverview_selected_startdate);
		this.classOverview_selected_enddate = (TextView) view.findViewById(R.id.classOverview_selected_enddate);

		this.classSummary_selected_startdate = (TextView) view.findViewById(R.id.classSummary_selected_startdate);
		this.classSummary_selected_enddate = (TextView) view.findViewById(R.id.classSummary_selected_enddate);

		this.scheduleDistribution_selected_startdate = (TextView) view.findViewById(R.id.scheduleDistribution_selected_startdate);
		this.scheduleDistribution_selected_enddate = (TextView) view.findViewById(R.id.scheduleDistribution_selected_enddate);
		this.act_classlist_teachers = (AutoCompleteTextView) view.findViewById(R.id.act_classlist_teachers);
		this.teacherAll = (RadioButton) view.findViewById(R.id.teacherAll);
		this.teacherCustom = (RadioButton) view.findViewById(R.id.teacherCustom);
		this.teacherCustomDiv = (LinearLayout) view.findViewById(R.id.teacherCustomDiv);
		this.professorSpinner = (Spinner) view.findViewById(R.id.professorSpinner);
		this.levelSpinner = (Spinner) view.findViewById(R.id.levelSpinner);
		this.teacherClassGroupSpinner = (Spinner) view.findViewById(R.id.teacherClassGroupSpinner);

		// Hidden once at creation; no tab method changes it afterwards.
		view.findViewById(R.id.selectDiv).setVisibility(View.GONE);


		//异动审批
		groupleader_shift_notreviewed_shifttype_spinner = (Spinner) view.findViewById(R.id.groupleader_shift_notreviewed_shifttype_spinner);
		groupleader_shift_selected_startdate = (TextView) view.findViewById(R.id.groupleader_shift_selected_startdate);
		groupleader_shift_selected_enddate = (TextView) view.findViewById(R.id.groupleader_shift_selected_enddate);
		searchCompleteXX = (AutoCompleteTextView) view.findViewById(R.id.groupleader_shift_complete_kz);
		searchCompleteKZ = (AutoCompleteTextView) view.findViewById(R.id.groupleader_shift_complete_js);
		searchCompleteJS = (AutoCompleteTextView) view.findViewById(R.id.groupleader_shift_complete_bj);
	}

	/**
	 * Gives each of the eight report BrowserViews its own chrome client bound to that view, a view
	 * client, and a JsInterface built for that view. Page scripts reach the JsInterface as
	 * window.teacherindex.
	 */
	private void initWebview(){
		changeInvestigationWebView = (BrowserView) view.findViewById(R.id.changeInvestigationWebView);
		changeInvestigationWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(changeInvestigationWebView));
		changeInvestigationWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        // Each view gets a separate JsInterface instance, so script calls from one report act on
        // that report's own view.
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

		teacherOverviewWebView = (BrowserView) view.findViewById(R.id.teacherOverviewWebView);
		teacherOverviewWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(teacherOverviewWebView));
		teacherOverviewWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        teacherOverviewWebView.addJavascriptInterface(new JsInterface(teacherOverviewWebView), "teacherindex");

		teacherListWebView = (BrowserView) view.findViewById(R.id.teacherListWebView);
		teacherListWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(teacherListWebView));
		teacherListWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        teacherListWebView.addJavascriptInterface(new JsInterface(teacherListWebView), "teacherindex");

		groupleader_shift_bv = (BrowserView) view.findViewById(R.id.groupleader_shift_bv);
		groupleader_shift_bv.setBrowserChromeClient(new BrowserView.BrowserChromeClient(groupleader_shift_bv));
		groupleader_shift_bv.setBrowserViewClient(new BrowserView.BrowserViewClient());
        groupleader_shift_bv.addJavascriptInterface(new JsInterface(groupleader_shift_bv), "teacherindex");
	}

	/**
	 * Fills the start field with the value DateFormatUtils.getTimesMonthmorning returns and
	 * creates its picker. Picking a date rewrites the field and reloads the class overview once
	 * both date fields hold text.
	 */
	private void initClassOverviewStartDatePicker() {
		String beginTimestr = "1999-01-01";
		String enddateTimestr = "3019-12-31";

		// The fixed strings are parsed without a time part (false) and become the picker's
		// selectable range.
		long beginTimestamp = DateFormatUtils.str2Long(beginTimestr, false);
		long endTimestamp = DateFormatUtils.str2Long(enddateTimestr, false);

		// This text is both what getClassOverview sends as startDate and the date the picker opens
		// at when the field is tapped.
		classOverview_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false));

		// 通过时间戳初始化日期，毫秒级别
		classOverview_selected_startDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				classOverview_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
				// Both fields must be non-blank before a reload, so a range with one end empty is
				// never sent as startDate/endDate.
				if(classOverview_selected_startdate.getText().toString()!=null&&!classOverview_selected_startdate.getText().toString().trim().equals("")&&
						classOverview_selected_enddate.getText().toString()!=null&&!classOverview_selected_enddate.getText().toString().trim().equals("")){
					getClassOverview();
				}
			}
		}, beginTimestamp, endTimestamp);
		// 不显示时和分
		classOverview_selected_startDateDatePicker.setCancelable(true);
		classOverview_selected_startDateDatePicker.setCanShowPreciseTime(false);
		classOverview_selected_startDateDatePicker.setScrollLoop(true);
		classOverview_selected_startDateDatePicker.setCanShowAnim(false);
	}

	/**
	 * Mirror of the start picker for the end field. It defaults to
	 * DateFormatUtils.getTimesMonthnight and reloads getClassOverview when both fields hold text.
	 */
	private void initClassOverviewEndDatePicker() {
		String beginTimestr = "1999-01-01";
		String enddateTimestr = "3019-12-31";

		long beginTimestamp = DateFormatUtils.str2Long(beginTimestr, false);
		long endTimestamp = DateFormatUtils.str2Long(enddateTimestr, false);

		// The default end date shown here is sent as endDate until the user picks another one.
		classOverview_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false));

		// 通过时间戳初始化日期，毫秒级别
		classOverview_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				classOverview_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
				if(!classOverview_selected_startdate.getText().toString().trim().equals("")&&
						classOverview_selected_enddate.getText().toString()!=null&&!classOverview_selected_enddate.getText().toString().trim().equals("")){
					getClassOverview();
				}
			}
		}, beginTimestamp, endTimestamp);
		// 不显示时和分
		classOverview_selected_endDateDatePicker.setCancelable(true);
		classOverview_selected_endDateDatePicker.setCanShowPreciseTime(false);
		classOverview_selected_endDateDatePicker.setScrollLoop(true);
		classOverview_selected_endDateDatePicker.setCanShowAnim(false);
	}

	/**
	 * Same pattern as the class-overview start picker, but the result reloads getClassSummary.
	 */
	private void initClassSummaryStartDatePicker() {
		String beginTimestr = "1999-01-01";
		String enddateTimestr = "3019-12-31";

		long beginTimestamp = DateFormatUtils.str2Long(beginTimestr, false);
		long endTimestamp = DateFormatUtils.str2Long(enddateTimestr, false);

		classSummary_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false));

		// 通过时间戳初始化日期，毫秒级别
		classSummary_selected_startDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				classSummary_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
				if(classSummary_selected_startdate.getText().toString()!=null&&!classSummary_selected_startdate.getText().toString().trim().equals("")&&
						classSummary_selected_enddate.getText().toString()!=null&&!classSummary_selected_enddate.getText().toString().trim().equals("")){
					getClassSummary();
				}
			}
		}, beginTimestamp, endTimestamp);
		// 不显示时和分
		classSummary_selected_startDateDatePicker.setCancelable(true);
		classSummary_selected_startDateDatePicker.setCanShowPreciseTime(false);
		classSummary_selected_startDateDatePicker.setScrollLoop(true);
		classSummary_selected_startDateDatePicker.setCanShowAnim(false);
	}

	/**
	 * End-date picker for the class summary, defaulting to DateFormatUtils.getTimesMonthnight; a
	 * pick reloads getClassSummary when the condition below holds.
	 */
	private void initClassSummaryEndDatePicker() {
		String beginTimestr = "1999-01-01";
		String enddateTimestr = "3019-12-31";

		long beginTimestamp = DateFormatUtils.str2Long(beginTimestr, false);
		long endTimestamp = DateFormatUtils.str2Long(enddateTimestr, false);

		classSummary_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false));

		// 通过时间戳初始化日期，毫秒级别
		classSummary_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				classSummary_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
				if(!classSummary_selected_startdate.getText().toString().trim().equals("")&&
						classSummary_selected_enddate.getText().toString()!=null&&!classSummary_selected_startdate.getText().toString().trim().equals("")){
					getClassSummary();
				}
			}
		}, beginTimestamp, endTimestamp);
		// 不显示时和分
		classSummary_selected_endDateDatePicker.setCancelable(true);
		classSummary_selected_endDateDatePicker.setCanShowPreciseTime(false);
		classSummary_selected_endDateDatePicker.setScrollLoop(true);
		classSummary_selected_endDateDatePicker.setCanShowAnim(false);
	}

	/**
	 * Start-date picker for the schedule distribution. A pick reloads getScheduleDistribution once
	 * both of its fields hold text.
	 */
	private void initScheduleDistributionStartDatePicker() {
		String beginTimestr = "1999-01-01";
		String enddateTimestr = "3019-12-31";

		long beginTimestamp = DateFormatUtils.str2Long(beginTimestr, false);
		long endTimestamp = DateFormatUtils.str2Long(enddateTimestr, false);

		scheduleDistribution_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false));

		// 通过时间戳初始化日期，毫秒级别
		scheduleDistribution_selected_startDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				scheduleDistribution_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
				if(scheduleDistribution_selected_startdate.getText().toString()!=null&&!scheduleDistribution_selected_startdate.getText().toString().trim().equals("")&&
						scheduleDistribution_selected_enddate.getText().toString()!=null&&!scheduleDistribution_selected_enddate.getText().toString().trim().equals("")){
					getScheduleDistribution();
				}
			}
		}, beginTimestamp, endTimestamp);
		// 不显示时和分
		scheduleDistribution_selected_startDateDatePicker.setCancelable(true);
		scheduleDistribution_selected_startDateDatePicker.setCanShowPreciseTime(false);
		scheduleDistribution_selected_startDateDatePicker.setScrollLoop(true);
		scheduleDistribution_selected_startDateDatePicker.setCanShowAnim(false);
	}

	/**
	 * End-date picker for the schedule distribution, defaulting to
	 * DateFormatUtils.getTimesMonthnight, with the same two-field reload condition.
	 */
	private void initScheduleDistributionEndDatePicker() {
		String beginTimestr = "1999-01-01";
		String enddateTimestr = "3019-12-31";

		long beginTimestamp = DateFormatUtils.str2Long(beginTimestr, false);
		long endTimestamp = DateFormatUtils.str2Long(enddateTimestr, false);

		scheduleDistribution_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false));

		// 通过时间戳初始化日期，毫秒级别
		scheduleDistribution_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				scheduleDistribution_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
				if(!scheduleDistribution_selected_startdate.getText().toString().trim().equals("")&&
						scheduleDistribution_selected_enddate.getText().toString()!=null&&!scheduleDistribution_selected_enddate.getText().toString().trim().equals("")){
					getScheduleDistribution();
				}
			}
		}, beginTimestamp, endTimestamp);
		// 不显示时和分
		scheduleDistribution_selected_endDateDatePicker.setCancelable(true);
		scheduleDistribution_selected_endDateDatePicker.setCanShowPreciseTime(false);
		scheduleDistribution_selected_endDateDatePicker.setScrollLoop(true);
		scheduleDistribution_selected_endDateDatePicker.setCanShowAnim(false);
	}

	//老师
	private void initClassListTeachers(){
		// Shows the wait indicator, clears the teacher field and resets classlist_teacherId to the
		// all value 0, then asks admin/getTeacherByCityIds for the teachers of the current cities.
		activity.beginWait();
		act_classlist_teachers.setText("");
		classlist_teacherId = 0;
		// The field's focus listener opens the drop-down, so focus is dropped while the list is
		// being reloaded.
		act_classlist_teachers.clearFocus();
		HashMap map = new HashMap();
		map.put("token", activity.dataApp.getToken());
		map.put("cityIds", activity.cityIds + "");
		// Every outcome calls endWait: the success path after its try/catch, and each of the three
		// failure overloads, whatever shape the error body has.
		TwitterRestClient.deansPost(activity, "admin/getTeacherByCityIds", map, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				try {
					if (response.getInt("status") == 200) {
						JSONArray teachers = response.getJSONArray("result");
						final List list = new ArrayList();
						// Index 0 is the all entry with id 0, which getClasslist sends as
						// teacherId=0.
						list.add(new SpinnerItem(0, "全部"));
						for(int i=0;i<teachers.length();i++){
							// Each teacher's id and userName become one SpinnerItem; a row without
							// either key throws, and the catch then leaves the old adapter in
							// place.
							list.add(new SpinnerItem(teachers.getJSONObject(i).getInt("id"), teachers.getJSONObject(i).getString("userName")));
						}
						Log.e("getTeachersNameId", "" + list.toString());
						// The adapter receives plain name strings, so a picked entry has to be
						// mapped back to its id by name.
						String[] _list = new String[list.size()];
						for (int i = 0; i < list.size(); i++) {
							_list[i] = ((SpinnerItem) list.get(i)).getValue();
						}
						ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.support_simple_spinner_dropdown_item, _list);
						act_classlist_teachers.setAdapter(adapter);
						// Compares names across the whole list without stopping, so with duplicate
						// names the last match wins, and with no match the id stays 0. Example:
						// for the list [all(0), A(12), B(15)], picking B sets the id to 15, and
						// getClasslist then requests teacherId=15.
						act_classlist_teachers.setOnItemClickListener((parent, v , position, id) ->{
                            classlist_teacherId = 0;
                            for (int i =0;i<list.size();i++) {
                                String s = ((SpinnerItem) list.get(i)).getValue();
                                if (s.equals(""+parent.getItemAtPosition(position))){
                                    classlist_teacherId = ((SpinnerItem) list.get(i)).getId();
                                }
                            }
                            getClasslist();
                        });
                        // Opens the suggestions as soon as the field gains focus, so the full list
                        // can be browsed without typing.
                        act_classlist_teachers.setOnFocusChangeListener((v,hasFocus)->{
                            AutoCompleteTextView textView = (AutoCompleteTextView) v;
                            if(hasFocus){
                                textView.showDropDown();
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

				activity.endWait();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				activity.endWait();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
				activity.endWait();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String res,  Throwable throwable) {
				activity.endWait();
			}
		});
	}

	/**
	 * Makes tab 1 the only visible section and shows the share, Excel and help buttons. It
	 * highlights ico1 with a blue background and white text and greys ico2..ico5.
	 */
	private void showChangeInvestigation(View v) {
		view.findViewById(R.id.changeInvestigation).setVisibility(View.VISIBLE);
		view.findViewById(R.id.share).setVisibility(View.VISIBLE);
		view.findViewById(R.id.shareExcel).setVisibility(View.VISIBLE);
		view.findViewById(R.id.groupleader_shift_ll).setVisibility(View.GONE);
		view.findViewById(R.id.classOverview).setVisibility(View.GONE);
		view.findViewById(R.id.studentOverview).setVisibility(View.GONE);
		view.findViewById(R.id.teacherOverview).setVisibility(View.GONE);
		view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);

		view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00b3f0"));
		((TextView) view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#ffffff"));
		view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView) view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView) view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView) view.findViewById(R.id.ico4)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.ico5).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView) view.findViewById(R.id.ico5)).setTextColor(Color.parseColor("#818181"));

        //全部班
        final Spinner sp_class_classproperty1 = (Spinner) view.findViewById(R.id.sp_class_classproperty1);
        // Uses the inherited spinnerProperties2 list. No load is issued directly here: the
        // spinner's selection callback, which Android also fires once after the adapter is
        // attached, stores classpropertyValue1 and calls getChangeInvestigation.
        ArrayAdapter proToadapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, spinnerProperties2);
        proToadapter.setDropDownViewResource(R.layout.spinner_item);
        sp_class_classproperty1.setAdapter(proToadapter);
        sp_class_classproperty1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected item is cast to SpinnerProperty, so the shared list must hold
                // SpinnerProperty objects.
                SpinnerProperty spinnerSchools = (SpinnerProperty) sp_class_classproperty1.getSelectedItem();
                classpropertyValue1 = spinnerSchools.getId();
                getChangeInvestigation();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
	}
	/**
	 * Report 1. Loads dean_administration_tab1_1 with the token and property, and adds cityIds
	 * only when the activity has a non-empty city selection. Example: cityIds "3,5" and property
	 * -1 give ...&cityIds=3,5&property=-1.
	 */
	private void getChangeInvestigation(){
		webSowType = 1;
		if (TextUtils.isEmpty(activity.cityIds)) {
			wb_loadUrl(changeInvestigationWebView, TwitterRestClient.deansmasterTable + "dean_administration_tab1_1?token=" + this.activity.dataApp.getToken() + "&property=" + classpropertyValue1, "异动排查");
		} else {
			wb_loadUrl(changeInvestigationWebView, TwitterRestClient.deansmasterTable + "dean_administration_tab1_1?token=" + this.activity.dataApp.getToken() + "&cityIds=" + activity.cityIds + "&property=" + classpropertyValue1, "异动排查");
		}
	}

	/**
	 * Opens tab 5 with ico5 highlighted. It sets both approval dates to their defaults, builds the
	 * shift-type spinner, starts the school, class-group and teacher cascade, and then simulates a
	 * tap on the unreviewed sub-tab.
	 */
	private void showShift(View v) {
		view.findViewById(R.id.changeInvestigation).setVisibility(View.GONE);
		view.findViewById(R.id.groupleader_shift_ll).setVisibility(View.VISIBLE);
		view.findViewById(R.id.classOverview).setVisibility(View.GONE);
		view.findViewById(R.id.studentOverview).setVisibility(View.GONE);
		view.findViewById(R.id.teacherOverview).setVisibility(View.GONE);
		view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
		view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView) view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView) view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView) view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView) view.findViewById(R.id.ico4)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.ico5).setBackgroundColor(Color.parseColor("#00b3f0"));
		((TextView) view.findViewById(R.id.ico5)).setTextColor(Color.parseColor("#ffffff"));

		initGroupleaderShiftStartDatePicker();
		initGroupleaderShiftEndDatePicker();
		initShifttypeSpinner();
		getAllScheduleCompleteXX();
		// The tap runs before the cascade's HTTP replies arrive, so the first load uses the ids as
		// they currently stand. When the teacher lookup later succeeds, it loads the active list
		// again with the ids the cascade has reset.
		onClick(view.findViewById(R.id.groupleader_shift_notreviewed_btn));
	}
    /**
     * First cascade step. It clears the school field and posts the city ids to
     * sendBusywork/getAllSchoolList through deansPost; this map carries no token. On status 200 it
     * fills the field with an all entry (-1) followed by each school, resets classlist_XXId to -1
     * and moves on to the class-group step.
     */
    private void getAllScheduleCompleteXX(){
        searchCompleteXX.setText("");
        searchCompleteXX.clearFocus();
        HashMap map = new HashMap();
        map.put("cityId", activity.cityIds+"");
        TwitterRestClient.deansPost(activity, "sendBusywork/getAllSchoolList", map, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if(response.getInt("status")==200){
                        JSONArray classgroupListArray = response.getJSONArray("result");
                        List searchLists=new ArrayList();
                        searchLists.add(new SpinnerItem(-1,"全部"));
                        for (int i = 0;i<classgroupListArray.length();i++) {
                            // Each school's id and name keys become one SpinnerItem; the adapter
                            // holds these objects, and the picked entry's string form is matched
                            // against getValue() below.
                            searchLists.add(new SpinnerItem(
                                    classgroupListArray.getJSONObject(i).getInt("id"),
                                    classgroupListArray.getJSONObject(i).getString("name")
                            ));
                        }
                        ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.personal_spinner2, searchLists);
                        adapter.setDropDownViewResource(R.layout.spinner_item);
                        searchCompleteXX.setAdapter(adapter);
                        classlist_XXId=-1;
                        // Maps the picked entry back to an id through getValue(); if nothing
                        // matches, the previous classlist_XXId stays. Any pick restarts the
                        // class-group and teacher steps for the chosen school.
                        searchCompleteXX.setOnItemClickListener((parent, v , position, id) ->{
                            for (int i =0;i<searchLists.size();i++) {
                                String s = ((SpinnerItem) searchLists.get(i)).getValue();
                                if (s.equals(""+parent.getItemAtPosition(position))){
                                    classlist_XXId = ((SpinnerItem) searchLists.get(i)).getId();
                                }
                            }
                            getAllScheduleCompleteKZ();
                        });
                        searchCompleteXX.setOnFocusChangeListener((v,hasFocus)->{
                            AutoCompleteTextView textView = (AutoCompleteTextView) v;
                            if(hasFocus){
                                textView.showDropDown();
                            }
                        });
                        searchCompleteXX.clearFocus();
                        // The chain continues even without a pick, so class groups and teachers
                        // are also fetched for schoolId=-1.
                        getAllScheduleCompleteKZ();
                    }else if(response.getInt("status")==105){
                        toast("登录已过期");
                    }else{
                        Toast.makeText(getContext(),response.getString("message"),Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Second cascade step. It posts the token, the city ids and the chosen school to
     * teach/getClassgroupBySchoolIdDean through submasterPost, rebuilds the class-group list
     * behind a -1 entry, resets classlist_KZId and continues to the teacher step.
     */
    private void getAllScheduleCompleteKZ() {
        searchCompleteKZ.setText("");
        searchCompleteKZ.clearFocus();
        HashMap map = new HashMap();
        map.put("token", activity.dataApp.getToken());
        map.put("cityId", activity.cityIds+"");
        map.put("schoolId",classlist_XXId+"");
        TwitterRestClient.submasterPost(activity, "teach/getClassgroupBySchoolIdDean", map, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if(response.getInt("status")==200){
                        JSONArray classgroupListArray = response.getJSONArray("result");
                        List searchLists=new ArrayList();
                        searchLists.add(new SpinnerItem(-1,"全部"));
                        for (int i = 0;i<classgroupListArray.length();i++) {
                            searchLists.add(new SpinnerItem(
                                    classgroupListArray.getJSONObject(i).getInt("id"),
                                    classgroupListArray.getJSONObject(i).getString("name")
                            ));
                        }
                        ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.personal_spinner2, searchLists);
                        adapter.setDropDownViewResource(R.layout.spinner_item);
                        searchCompleteKZ.setAdapter(adapter);
                        classlist_KZId=-1;
                        // Picking a class group reruns only the teacher step; the school choice is
                        // left as it is.
                        searchCompleteKZ.setOnItemClickListener((parent, v , position, id) ->{
                            for (int i =0;i<searchLists.size();i++) {
                                String s = ((SpinnerItem) searchLists.get(i)).getValue();
                                if (s.equals(""+parent.getItemAtPosition(position))){
                                    classlist_KZId = ((SpinnerItem) searchLists.get(i)).getId();
                                }
                            }
                            getAllScheduleCompleteJS();
                        });
                        searchCompleteKZ.setOnFocusChangeListener((v,hasFocus)->{
                            AutoCompleteTextView textView = (AutoCompleteTextView) v;
                            if(hasFocus){
                                textView.showDropDown();
                            }
                        });
                        searchCompleteKZ.clearFocus();
                        getAllScheduleCompleteJS();
                    }else if(response.getInt("status")==105){
                        toast("登录已过期");
                    }else{
                        Toast.makeText(getContext(),response.getString("message"),Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Last cascade step. It requests the teachers for the chosen school and class group, resets
     * classlist_JSId to -1 and reloads the active approval list: 9 unreviewed, 10 reviewed. With
     * any other webSowType it loads nothing.
     */
    private void getAllScheduleCompleteJS() {
        searchCompleteJS.setText("");
        searchCompleteJS.clearFocus();
        HashMap map = new HashMap();
        map.put("token", activity.dataApp.getToken());
        map.put("cityId", activity.cityIds+"");
        map.put("schoolId",classlist_XXId+"");
        map.put("classGroupId",classlist_KZId+"");
        TwitterRestClient.submasterPost(activity, "teach/getTeacherByClassgroupIdDean", map, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if(response.getInt("status")==200){
                        JSONArray teacherListArray = response.getJSONArray("result");
                        List searchLists=new ArrayList();
                        searchLists.add(new SpinnerItem(-1,"全部"));
                        for (int i = 0;i<teacherListArray.length();i++) {
                            searchLists.add(new SpinnerItem(
                                    teacherListArray.getJSONObject(i).getInt("id"),
                                    teacherListArray.getJSONObject(i).getString("name")
                            ));
                        }
                        ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.personal_spinner2, searchLists);
                        adapter.setDropDownViewResource(R.layout.spinner_item);
                        searchCompleteJS.setAdapter(adapter);
                        classlist_JSId = -1;
                        // Picking a teacher reloads only the active approval list; nothing further
                        // is chained.
                        searchCompleteJS.setOnItemClickListener((parent, v , position, id) ->{
                            for (int i =0;i<searchLists.size();i++) {
                                String s = ((SpinnerItem) searchLists.get(i)).getValue();
                                if (s.equals(""+parent.getItemAtPosition(position))){
                                    classlist_JSId = ((SpinnerItem) searchLists.get(i)).getId();
                                }
                            }
                            if (webSowType==9){
                                notReviewed();
                            }else
                                if (webSowType==10){
                                reviewed();
                            }
                        });
                        searchCompleteJS.setOnFocusChangeListener((v,hasFocus)->{
                            AutoCompleteTextView textView = (AutoCompleteTextView) v;
                            if(hasFocus){
                                textView.showDropDown();
                            }
                        });
                        searchCompleteJS.clearFocus();
                        if (webSowType==9){
                            notReviewed();
                        }else
                        if (webSowType==10){
                            reviewed();
                        }
                    }else if(response.getInt("status")==105){
                        toast("登录已过期");
                    }else{
                        Toast.makeText(getContext(),response.getString("message"),Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

	/**
	 * Fixed shift-type choices. Their ids become statusAll in the approval URL, -1 meaning all.
	 * Because of isShifttypeFirst, the first selection event this spinner ever reports is ignored;
	 * later changes reload the active approval list.
	 */
	private void initShifttypeSpinner(){
		List list = new ArrayList();
		list.add(new SpinnerItem(-1, "全部"));
		list.add(new SpinnerItem(0, "转班"));
		list.add(new SpinnerItem(1, "停课"));
		list.add(new SpinnerItem(2, "召回"));
		ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.attstatus_spinner, list);
		adapter.setDropDownViewResource(R.layout.spinner_item);
		groupleader_shift_notreviewed_shifttype_spinner.setAdapter(adapter);
		groupleader_shift_notreviewed_shifttype_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if(!isShifttypeFirst){
					if (webSowType==9){
						notReviewed();
					}else
					if (webSowType==10){
						reviewed();
					}
				}else{
					isShifttypeFirst = false;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}
	/**
	 * The approval start field starts at the value DateFormatUtils.getToday supplies. Picking a
	 * date reloads the active approval list (9 or 10) when both fields hold text.
	 */
	private void initGroupleaderShiftStartDatePicker() {
		String beginTimestr = "1999-01-01";
		String enddateTimestr = "3019-12-31";

		long beginTimestamp = DateFormatUtils.str2Long(beginTimestr, false);
		long endTimestamp = DateFormatUtils.str2Long(enddateTimestr, false);

		groupleader_shift_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
		// 通过时间戳初始化日期，毫秒级别
		groupleader_shift_selected_startDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				groupleader_shift_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
				if (groupleader_shift_selected_startdate.getText().toString() != null && !groupleader_shift_selected_startdate.getText().toString().trim().equals("") &&
						groupleader_shift_selected_enddate.getText().toString() != null && !groupleader_shift_selected_enddate.getText().toString().trim().equals("")) {
					if (webSowType==9){
						notReviewed();
					}else
					if (webSowType==10) {
						reviewed();
					}
				}
			}
		}, beginTimestamp, endTimestamp);
		// 不显示时和分
		groupleader_shift_selected_startDateDatePicker.setCancelable(true);
		groupleader_shift_selected_startDateDatePicker.setCanShowPreciseTime(false);
		groupleader_shift_selected_startDateDatePicker.setScrollLoop(true);
		groupleader_shift_selected_startDateDatePicker.setCanShowAnim(false);
	}

	/**
	 * End-date counterpart, also defaulting to DateFormatUtils.getToday, with the same reload
	 * rule.
	 */
	private void initGroupleaderShiftEndDatePicker() {
		String beginTimestr = "1999-01-01";
		String enddateTimestr = "3019-12-31";

		long beginTimestamp = DateFormatUtils.str2Long(beginTimestr, false);
		long endTimestamp = DateFormatUtils.str2Long(enddateTimestr, false);

		groupleader_shift_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));

		// 通过时间戳初始化日期，毫秒级别
		groupleader_shift_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				groupleader_shift_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
				if (!groupleader_shift_selected_startdate.getText().toString().trim().equals("") &&
						groupleader_shift_selected_enddate.getText().toString() != null && !groupleader_shift_selected_enddate.getText().toString().trim().equals("")) {
					if (webSowType==9){
						notReviewed();
					}else
					if (webSowType==10){
						reviewed();
					}
				}
			}
		}, beginTimestamp, endTimestamp);
		// 不显示时和分
		groupleader_shift_selected_endDateDatePicker.setCancelable(true);
		groupleader_shift_selected_endDateDatePicker.setCanShowPreciseTime(false);
		groupleader_shift_selected_endDateDatePicker.setScrollLoop(true);
		groupleader_shift_selected_endDateDatePicker.setCanShowAnim(false);
	}

	/**
	 * Report 9. Builds the approval-list URL with checkId=0 from the shift-type id, both date
	 * texts, cityIds and the three cascade ids. Example: shift type id 1, school 7, class group
	 * and teacher -1 give ...&statusAll=1...&schoolId=7&classGroupId=-1&teacherId=-1&checkId=0.
	 */
	private void notReviewed() {
        searchCompleteXX.dismissDropDown();//不显示列表
		webSowType = 9;
		// The selected shift-type item is read as a SpinnerItem, so this needs
		// initShifttypeSpinner to have attached its adapter first.
		String url = TwitterRestClient.deansmasterTable + "dean_education_change_tab1?token=" + activity.dataApp.getToken() + "&statusAll="+
				((SpinnerItem)groupleader_shift_notreviewed_shifttype_spinner.getSelectedItem()).getId()+
				"&startDate=" + groupleader_shift_selected_startdate.getText().toString() + "&endDate=" + groupleader_shift_selected_enddate.getText().toString() + "&cityId=" + activity.cityIds+
                "&schoolId=" + classlist_XXId + "&classGroupId="+ classlist_KZId + "&teacherId="+ classlist_JSId +"&checkId=0";
		wb_loadUrl(groupleader_shift_bv, url, "异动审批-未审核");
	}

	/**
	 * Report 10. Same URL as notReviewed apart from checkId=1 and the page title.
	 */
	private void reviewed() {
		webSowType = 10;
		String url = TwitterRestClient.deansmasterTable + "dean_education_change_tab1?token=" + activity.dataApp.getToken() + "&statusAll="+
				((SpinnerItem)groupleader_shift_notreviewed_shifttype_spinner.getSelectedItem()).getId()+
				"&startDate=" + groupleader_shift_selected_startdate.getText().toString() + "&endDate=" + groupleader_shift_selected_enddate.getText().toString() + "&cityId=" + activity.cityIds +
                "&schoolId=" + classlist_XXId + "&classGroupId="+ classlist_KZId + "&teacherId="+ classlist_JSId +"&checkId=1";
		wb_loadUrl(groupleader_shift_bv, url, "异动审批-已审核");
	}

	/**
	 * Override of the parent's dialog-close hook: it refreshes the list only while the unreviewed
	 * approval list is the active report.
	 */
	@Override
	public void closeDiagoBack() {
		if (webSowType==9){
            notReviewed();
		}
	}

	/**
	 * Opens tab 4, showing the teacherOverview container, highlighting ico4 and hiding the help
	 * icon. It rebuilds the professor and level spinners, then opens the overview sub-tab, which
	 * loads the overview report.
	 */
	private void showTeacherOverview(View v){
		view.findViewById(R.id.changeInvestigation).setVisibility(View.GONE);
		view.findViewById(R.id.groupleader_shift_ll).setVisibility(View.GONE);
		view.findViewById(R.id.classOverview).setVisibility(View.GONE);
		view.findViewById(R.id.studentOverview).setVisibility(View.GONE);
		view.findViewById(R.id.teacherOverview).setVisibility(View.VISIBLE);
		view.findViewById(R.id.share).setVisibility(View.VISIBLE);
		view.findViewById(R.id.shareExcel).setVisibility(View.VISIBLE);
		view.findViewById(R.id.img_hint).setVisibility(View.GONE);
		view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView) view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView) view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView) view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00b3f0"));
		((TextView) view.findViewById(R.id.ico4)).setTextColor(Color.parseColor("#ffffff"));
		view.findViewById(R.id.ico5).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView) view.findViewById(R.id.ico5)).setTextColor(Color.parseColor("#818181"));


        // Professor ids 0..10 are sent as professor. 0 is the all entry, and getcustomTeacherList
        // then adds no professor filter.
        List list = new ArrayList();
        list.add(new SpinnerItem(0, "全部"));
        list.add(new SpinnerItem(1, "校长"));
        list.add(new SpinnerItem(2, "副校长"));
        list.add(new SpinnerItem(3, "主管"));
        list.add(new SpinnerItem(4, "地区总讲"));
        list.add(new SpinnerItem(5, "讲师"));
        list.add(new SpinnerItem(6, "储备讲师"));
        list.add(new SpinnerItem(7, "教师"));
        list.add(new SpinnerItem(8, "总校长"));
        list.add(new SpinnerItem(9, "副总校长"));
        list.add(new SpinnerItem(10, "新人部主管"));
        // Set back before setAdapter, so the selection reported for the new adapter is ignored and
        // only a real user change reloads the custom list.
        professorSpinner_first = true;
        ArrayAdapter professorSpinnerAdapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, list);
        professorSpinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
        professorSpinner.setAdapter(professorSpinnerAdapter);
        professorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(professorSpinner_first){
                    professorSpinner_first = false;
                }else{
                    getcustomTeacherList();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });



        // Level ids 0..6 become the level parameter, with 0 meaning no level filter. This spinner
        // has no first-event guard.
        List level = new ArrayList();
        level.add(new SpinnerItem(0, "全部"));
        level.add(new SpinnerItem(1, "特级"));
        level.add(new SpinnerItem(2, "高级"));
        level.add(new SpinnerItem(3, "一级"));
        level.add(new SpinnerItem(4, "二级"));
        level.add(new SpinnerItem(5, "三级"));
        level.add(new SpinnerItem(6, "转正"));

        ArrayAdapter levelSpinnerAdapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, level);
        levelSpinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
        levelSpinner.setAdapter(levelSpinnerAdapter);
        levelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getcustomTeacherList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

		// Ends on the overview sub-tab every time tab 4 opens, whatever sub-tab was active before.
		showTheTeacherOverview(view.findViewById(R.id.btn_teacherOverview));
	}

	/**
	 * Gives the overview sub-button the tab-label image, clears the list sub-button's background,
	 * swaps the two rl containers and loads the overview.
	 */
	private void showTheTeacherOverview(View v){
		((Button)view.findViewById(R.id.btn_teacherOverview)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
		((Button)view.findViewById(R.id.btn_teacherlist)).setBackground(null);
		view.findViewById(R.id.rl_teacherOverview).setVisibility(View.VISIBLE);
		view.findViewById(R.id.rl_teacherlist).setVisibility(View.GONE);

		getTeacherOverview();
	}

	/**
	 * Report 2: dean_school_tab3_1_new with the token, plus cityIds when any are set.
	 */
	private void getTeacherOverview(){
		webSowType = 2;
		if (TextUtils.isEmpty(activity.cityIds)) {
			wb_loadUrl(teacherOverviewWebView, TwitterRestClient.deansmasterTable + "dean_school_tab3_1_new?token=" + activity.dataApp.getToken(), "教师概况");
		} else {
			wb_loadUrl(teacherOverviewWebView, TwitterRestClient.deansmasterTable + "dean_school_tab3_1_new?token=" + activity.dataApp.getToken() + "&cityIds=" + activity.cityIds, "教师概况");
		}
	}

    /**
     * Only swaps the sub-tab visuals. The list itself loads through the teacherAll and
     * teacherCustom radio buttons or the filter spinners, and webSowType is left unchanged until
     * one of them does.
     */
    private void showTheTeacherlist(View v){
        ((Button)view.findViewById(R.id.btn_teacherOverview)).setBackground(null);
        ((Button)view.findViewById(R.id.btn_teacherlist)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        view.findViewById(R.id.rl_teacherOverview).setVisibility(View.GONE);
        view.findViewById(R.id.rl_teacherlist).setVisibility(View.VISIBLE);
    }

	/**
	 * Opens tab 2 with ico2 highlighted and always lands on the class-overview sub-tab.
	 */
	private void showClassOverview(View v){
		view.findViewById(R.id.changeInvestigation).setVisibility(View.GONE);
		view.findViewById(R.id.groupleader_shift_ll).setVisibility(View.GONE);
		view.findViewById(R.id.classOverview).setVisibility(View.VISIBLE);
		view.findViewById(R.id.share).setVisibility(View.VISIBLE);
		view.findViewById(R.id.shareExcel).setVisibility(View.VISIBLE);
		view.findViewById(R.id.studentOverview).setVisibility(View.GONE);
		view.findViewById(R.id.teacherOverview).setVisibility(View.GONE);
		view.findViewById(R.id.img_hint).setVisibility(View.GONE);
		view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView) view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00b3f0"));
		((TextView) view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#ffffff"));
		view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView) view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView) view.findViewById(R.id.ico4)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.ico5).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView) view.findViewById(R.id.ico5)).setTextColor(Color.parseColor("#818181"));
        showTheClassOverview(view.findViewById(R.id.btn_classOverview));
	}

	/**
	 * Creates both pickers again, which resets the date fields to their defaults, and rebuilds
	 * property spinner 2. That spinner's selection callback, also fired when the adapter is
	 * attached, stores classpropertyValue2 and loads the overview.
	 */
	private void showTheClassOverview(View v){
		((Button)view.findViewById(R.id.btn_classOverview)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
		((Button)view.findViewById(R.id.btn_classlist)).setBackground(null);
		view.findViewById(R.id.rl_classOverview).setVisibility(View.VISIBLE);
		view.findViewById(R.id.rl_classlist).setVisibility(View.GONE);
		initClassOverviewStartDatePicker();
		initClassOverviewEndDatePicker();

        //全部班
        final Spinner sp_class_classproperty2 = (Spinner) view.findViewById(R.id.sp_class_classproperty2);
        ArrayAdapter proToadapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, spinnerProperties2);
        proToadapter.setDropDownViewResource(R.layout.spinner_item);
        sp_class_classproperty2.setAdapter(proToadapter);
        sp_class_classproperty2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpinnerProperty spinnerSchools = (SpinnerProperty) sp_class_classproperty2.getSelectedItem();
                classpropertyValue2 = spinnerSchools.getId();
                getClassOverview();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
	}
	/**
	 * Report 5. Sends the two date texts exactly as shown, together with classpropertyValue2, and
	 * cityIds only when non-empty.
	 */
	private void getClassOverview(){
        webSowType = 5;
		if (TextUtils.isEmpty(activity.cityIds)) {
			wb_loadUrl(classOverviewWebView, TwitterRestClient.deansmasterTable + "dean_administration_tab3_1?token=" + activity.dataApp.getToken() + "&startDate=" + this.classOverview_selected_startdate.getText().toString() + "&endDate=" + this.classOverview_selected_enddate.getText().toString()+ "&property=" + classpropertyValue2, "班级概况");
		} else {
			wb_loadUrl(classOverviewWebView, TwitterRestClient.deansmasterTable + "dean_administration_tab3_1?token=" + activity.dataApp.getToken() + "&cityIds=" + activity.cityIds + "&startDate=" + this.classOverview_selected_startdate.getText().toString() + "&endDate=" + this.classOverview_selected_enddate.getText().toString() + "&property=" + classpropertyValue2, "班级概况");
		}
	}

    /**
     * Switches to the class-list sub-tab, reloads the teacher autocomplete (which sets teacherId
     * back to 0) and rebuilds property spinner 3, whose selection loads the list.
     */
    private void showTheClasslist(View v){
        ((Button)view.findViewById(R.id.btn_classOverview)).setBackground(null);
        ((Button)view.findViewById(R.id.btn_classlist)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        view.findViewById(R.id.rl_classOverview).setVisibility(View.GONE);
        view.findViewById(R.id.rl_classlist).setVisibility(View.VISIBLE);
		initClassListTeachers();

        //全部班
        final Spinner sp_class_classproperty3 = (Spinner) view.findViewById(R.id.sp_class_classproperty3);
        ArrayAdapter proToadapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, spinnerProperties2);
        proToadapter.setDropDownViewResource(R.layout.spinner_item);
        sp_class_classproperty3.setAdapter(proToadapter);
        sp_class_classproperty3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpinnerProperty spinnerSchools = (SpinnerProperty) sp_class_classproperty3.getSelectedItem();
                classpropertyValue3 = spinnerSchools.getId();
                getClasslist();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
	}
	/**
	 * Report 6. The endpoint depends on the city selection: with no cities the headmaster-table
	 * page is used, and with cities the submaster-table page plus cityIds. Both carry teacherId
	 * and classpropertyValue3.
	 */
	private void getClasslist(){
        act_classlist_teachers.dismissDropDown();//不显示列表
        webSowType = 6;
        if (TextUtils.isEmpty(activity.cityIds)) {
            wb_loadUrl(classlistWebView, TwitterRestClient.headmasterTable + "headmaster_school_tab1_2_1?token=" + this.activity.dataApp.getToken() + "&teacherId=" + classlist_teacherId+ "&property=" + classpropertyValue3, "班级列表");
        } else {
            wb_loadUrl(classlistWebView, TwitterRestClient.submasterTable + "submaster_school_tab1_2_1?token=" + this.activity.dataApp.getToken() + "&cityIds=" + activity.cityIds + "&teacherId=" + classlist_teacherId+ "&property=" + classpropertyValue3, "班级列表");
        }
	}

	/**
	 * Opens tab 3, showing the studentOverview container with ico3 highlighted. It sets up the
	 * schedule-distribution pickers and property spinner 5, then the class-summary pickers,
	 * selects the class-summary sub-tab and loads it directly.
	 */
	private void showStudentOverview(View v){
		view.findViewById(R.id.changeInvestigation).setVisibility(View.GONE);
		view.findViewById(R.id.groupleader_shift_ll).setVisibility(View.GONE);
		view.findViewById(R.id.classOverview).setVisibility(View.GONE);
		view.findViewById(R.id.studentOverview).setVisibility(View.VISIBLE);
		view.findViewById(R.id.share).setVisibility(View.VISIBLE);
		view.findViewById(R.id.shareExcel).setVisibility(View.VISIBLE);
		view.findViewById(R.id.teacherOverview).setVisibility(View.GONE);
		view.findViewById(R.id.img_hint).setVisibility(View.GONE);
		view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView) view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView) view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00b3f0"));
		((TextView) view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#ffffff"));
		view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView) view.findViewById(R.id.ico4)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.ico5).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView) view.findViewById(R.id.ico5)).setTextColor(Color.parseColor("#818181"));
		initScheduleDistributionStartDatePicker();
		initScheduleDistributionEndDatePicker();
        final Spinner sp_class_classproperty5 = (Spinner) view.findViewById(R.id.sp_class_classproperty5);
        // Spinner 5 is fed from spinnerProperties, while the other property spinners use
        // spinnerProperties2.
        ArrayAdapter proToadapter1 = new ArrayAdapter(getContext(), R.layout.personal_spinner, spinnerProperties);
        proToadapter1.setDropDownViewResource(R.layout.spinner_item);
        sp_class_classproperty5.setAdapter(proToadapter1);
        sp_class_classproperty5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpinnerProperty spinnerSchools = (SpinnerProperty) sp_class_classproperty5.getSelectedItem();
                classpropertyValue5 = spinnerSchools.getId();
                getScheduleDistribution();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

		// The class-summary init methods write the default dates into the fields that
		// getClassSummary reads, so they must run before the load below.
		initClassSummaryEndDatePicker();
		initClassSummaryStartDatePicker();
		showClassSummary(view.findViewById(R.id.btn_classSummary));
		getClassSummary();

	}

	/**
	 * Only swaps the sub-tab visuals and sets webSowType to 7, so share and refresh act on the
	 * summary; it loads nothing.
	 */
	private void showClassSummary(View v){
		((Button)view.findViewById(R.id.btn_classSummary)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
		((Button)view.findViewById(R.id.btn_scheduleDistribution)).setBackground(null);
		view.findViewById(R.id.rl_classSummary).setVisibility(View.VISIBLE);
		view.findViewById(R.id.rl_scheduleDistribution).setVisibility(View.GONE);
		webSowType = 7;
	}
	/**
	 * Report 7 always sends property=-1; no spinner feeds a property value to it.
	 */
	private void getClassSummary(){
		webSowType = 7;
		if (TextUtils.isEmpty(activity.cityIds)) {
			wb_loadUrl(classSummaryWebView, TwitterRestClient.deansmasterTable + "dean_administration_tab4_1?token=" + activity.dataApp.getToken() + "&startDate=" + this.classSummary_selected_startdate.getText().toString() + "&endDate=" + this.classSummary_selected_enddate.getText().toString()+"&property=-1", "课组汇总统计表");
		} else {
			wb_loadUrl(classSummaryWebView, TwitterRestClient.deansmasterTable + "dean_administration_tab4_1?token=" + activity.dataApp.getToken() + "&cityIds=" + activity.cityIds + "&startDate=" + this.classSummary_selected_startdate.getText().toString() + "&endDate=" + this.classSummary_selected_enddate.getText().toString()+"&property=-1", "课组汇总统计表");
		}
	}

	/**
	 * Only swaps the sub-tab visuals and sets webSowType to 8; the report loads when a date or
	 * property 5 is chosen.
	 */
	private void showScheduleDistribution(View v){
		((Button)view.findViewById(R.id.btn_classSummary)).setBackground(null);
		((Button)view.findViewById(R.id.btn_scheduleDistribution)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
		view.findViewById(R.id.rl_classSummary).setVisibility(View.GONE);
		view.findViewById(R.id.rl_scheduleDistribution).setVisibility(View.VISIBLE);
		webSowType = 8;
	}
	/**
	 * Report 8. Sends the schedule-distribution date texts and classpropertyValue5, and cityIds
	 * only when non-empty.
	 */
	private void getScheduleDistribution() {
		webSowType = 8;
		if (TextUtils.isEmpty(activity.cityIds)) {
			wb_loadUrl(scheduleDistributionWebView, TwitterRestClient.deansmasterTable + "dean_administration_tab4_2?token=" + activity.dataApp.getToken() + "&startDate=" + this.scheduleDistribution_selected_startdate.getText().toString() + "&endDate=" + this.scheduleDistribution_selected_enddate.getText().toString()+"&property=" + classpropertyValue5, "进度分布统计表");
		} else {
			wb_loadUrl(scheduleDistributionWebView, TwitterRestClient.deansmasterTable + "dean_administration_tab4_2?token=" + activity.dataApp.getToken() + "&cityIds=" + activity.cityIds + "&startDate=" + this.scheduleDistribution_selected_startdate.getText().toString() + "&endDate=" + this.scheduleDistribution_selected_enddate.getText().toString()+"&property=" + classpropertyValue5, "进度分布统计表");
		}
	}

	private void onCreateClassGroupSpinner(){
		HashMap map = new HashMap();
		map.put("token", activity.dataApp.getToken());
		map.put("cityIds", activity.cityIds + "");
		TwitterRestClient.submasterPost(this.activity, "teach/getClassgroupBySchoolIds", map, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				try {
					if(response.getInt("status")==200){
						JSONArray classgroup = response.getJSONArray("result");
						final List classgroupList = new ArrayList();
						classgroupList.add(new SpinnerItem(-1, "全部"));
						classgroupList.add(new SpinnerItem(-2, "无课组"));
						for(int i=0;i<classgroup.length();i++){
							classgroupList.add(new SpinnerItem(classgroup.getJSONObject(i).getInt("id"), classgroup.getJSONObject(i).getString("name")));
						}
						ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, classgroupList);
						adapter.setDropDownViewResource(R.layout.spinner_item);
						teacherClassGroupSpinner.setAdapter(adapter);
						teacherClassGroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							@Override
							public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
								getcustomTeacherList();
							}

							@Override
							public void onNothingSelected(AdapterView<?> parent) {
							}
						});
                        getcustomTeacherList();
					}else if(response.getInt("status")!=105){
						Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			@Override
			public void onFailure(int statusCode, Header[] headers,  Throwable e, JSONObject val) {
				try {
					toast("请检查网络状况");
					Log.e("", val.toString());
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,  Throwable e, JSONArray val) {
				toast("请检查网络状况");
				Log.e("", val.toString());
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,  String res, Throwable e) {
				toast("请检查网络状况");
				Log.e("", res.toString());
			}
		});
	}

	/**
	 * Delivered on the main thread, so it can touch views directly. Every event refreshes the city
	 * label, but only fragment type 3 triggers reloads: the class-list teachers are rebuilt, then
	 * the loader matching webSowType runs again with the new cities.
	 */
	@Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
	public void onProvostRefreshEvent(ProvostRefreshEvent event) {
		TextView btn_choosecity = (TextView) view.findViewById(R.id.btn_choosecity);
		btn_choosecity.setText(activity.getCityNames());
		if(event.getFragmentType()==3){
			// Runs whatever the current report is, so every city change sets the class-list
			// teacher choice back to all.
			this.initClassListTeachers();
			if (webSowType==1){
				getChangeInvestigation();
			}else
			if (webSowType==2){
				getTeacherOverview();
			}else
			if (webSowType==3){
				getAllTeacherList();
			}else
			if (webSowType==4){
				getcustomTeacherList();
			}else
			if (webSowType==5){
				getClassOverview();
			}else
			if (webSowType==6){
				getClasslist();
			}else
			if (webSowType==7){
				getClassSummary();
			}else
			if (webSowType==8){
				getScheduleDistribution();
			}else
			if (webSowType==9){
				// For the approval lists, the cascade steps are requested again rather than the
				// list itself; the teacher step then reloads the active list with the rebuilt ids.
				getAllScheduleCompleteXX();
				getAllScheduleCompleteKZ();
				getAllScheduleCompleteJS();
			}else
			if (webSowType==10){
				getAllScheduleCompleteXX();
				getAllScheduleCompleteKZ();
				getAllScheduleCompleteJS();
			}
		}
	}


	/**
	 * Single dispatcher for all registered controls. The parameter hides the inherited view field,
	 * so inside this method view is the tapped control; that is why the approval cases use
	 * this.view for layout lookups.
	 */
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.btn_choosecity:
				activity.showCityChoose();
				break;
			case R.id.gl_administration_tab_btn1:
				showChangeInvestigation(view);
				break;
			case R.id.gl_administration_tab_btn2:
				showClassOverview(view);
				break;
			case R.id.gl_administration_tab_btn3:
				showStudentOverview(view);
				break;
			case R.id.gl_administration_tab_btn4:
				showTeacherOverview(view);
				break;
			case R.id.gl_administration_tab_btn5:
				showShift(view);
				break;
			// Both share actions act on whatever report webSowType names; with 0 nothing is
			// shared.
			case R.id.shareExcel:
				shareExcelForType(webSowType);
				break;
			case R.id.share:
				shareImageForType(webSowType);
				break;
			// Help text exists only for the change investigation (1) and the two approval lists
			// (9, 10); other report codes show nothing. The icon is visible only on tabs 1 and 5.
			case R.id.img_hint:
				if (webSowType==1){
					onBubbleOnClick(activity, view, "数据权限：全国\n" +
							"[安全人数]：学籍卡中状态为‘安全’的学生人数\n" +
							"[危险人数]：学籍卡中状态为‘危险’的学生人数\n" +
							"[安全率]：（安全人数/学员人数）*100%\n" +
							"根据[安全率]从低到高排序");
				}else
				if(webSowType==9){
					onBubbleOnClick(activity, view, "数据权限：全国\n" +
							"[教师]：学籍卡-学生异动可操作学员转班、停课、召回\n" +
							"[召回]：先操作学员停课，再操作召回。召回时原班班级字段选择停课学员所在班级；关闭的学员也可以召回。\n" +
							"[主管]：参与审批（查看本课组待审核/审批中/已审核的数据）\n" +
							"[分校长]：主管后的下一级审批者（分校长参与本校(含转班转到本校)的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
							"[分校会服][总校会服]：分校长后的下一级审批者（参与分校的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
							"[分校财务][总校财务]：会服后的下一级审批者（参与分校的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
							"[总校长/教务长]：在角色权限范围内按照数据截止目前的审批结果（[待审核/已审核]分类显示）\n" +
							"数据状态在各个阶段均已“审批中”回显，等待财务审批同过，则状态改为“审核通过”；若有驳回，数据状态则显示“驳回”。");
				}else if(webSowType==10){
                    onBubbleOnClick(activity, view,    "数据权限：全国\n" +
                            "[教师]：学籍卡-学生异动可操作学员转班、停课、召回\n" +
                            "[召回]：先操作学员停课，再操作召回。召回时原班班级字段选择停课学员所在班级；关闭的学员也可以召回。\n" +
                            "[主管]：参与审批（查看本课组待审核/审批中/已审核的数据）\n" +
                            "[分校长]：主管后的下一级审批者（分校长参与本校(含转班转到本校)的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
                            "[分校会服][总校会服]：分校长后的下一级审批者（参与分校的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
                            "[分校财务][总校财务]：会服后的下一级审批者（参与分校的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
                            "[总校长/教务长]：在角色权限范围内按照数据截止目前的审批结果（[待审核/已审核]分类显示）\n" +
                            "数据状态在各个阶段均已“审批中”回显，等待财务审批同过，则状态改为“审核通过”；若有驳回，数据状态则显示“驳回”。");
                }
				break;
			case R.id.btn_classOverview:
				showTheClassOverview(view);
				break;
			// Opens the picker at the field's current date, and does nothing if the field is
			// empty. The picker exists only after its tab has created it.
			case R.id.classOverview_selected_startdate:
				if (!TextUtils.isEmpty(classOverview_selected_startdate.getText().toString())) {
					classOverview_selected_startDateDatePicker.show(classOverview_selected_startdate.getText().toString());
				}
				break;
			case R.id.classOverview_selected_enddate:
				if (!TextUtils.isEmpty(classOverview_selected_enddate.getText().toString())) {
					classOverview_selected_endDateDatePicker.show(classOverview_selected_enddate.getText().toString());
				}
				break;
            case R.id.btn_classlist:
                showTheClasslist(view);
                break;
			case R.id.btn_teacherlist:
				showTheTeacherlist(view);
				break;
			case R.id.btn_teacherOverview:
				showTheTeacherOverview(view);
				break;
			case R.id.btn_classSummary:
				showClassSummary(view);
				break;
			case R.id.btn_scheduleDistribution:
				showScheduleDistribution(view);
				break;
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
			// All-teachers mode loads report 3 and hides the custom filter row; custom mode shows
			// the row and loads report 4 from the current spinner choices.
			case R.id.teacherAll:
				getAllTeacherList();
				teacherCustomDiv.setVisibility(View.GONE);
				break;
			case R.id.teacherCustom:
				teacherCustomDiv.setVisibility(View.VISIBLE);
				getcustomTeacherList();
				break;
			// The unreviewed sub-tab hides both share buttons, while the reviewed sub-tab below
			// shows the image share only.
			case R.id.groupleader_shift_notreviewed_btn:
				this.view.findViewById(R.id.groupleader_shift_notreviewed_btn).setBackground(ContextCompat.getDrawable(activity, R.mipmap.tablabel_));
				this.view.findViewById(R.id.groupleader_shift_reviewed_btn).setBackground(null);
				this.view.findViewById(R.id.share).setVisibility(View.GONE);
                this.view.findViewById(R.id.shareExcel).setVisibility(View.GONE);
				notReviewed();
                webSowType=9;
                break;

			case R.id.groupleader_shift_reviewed_btn:
				this.view.findViewById(R.id.groupleader_shift_reviewed_btn).setBackground(ContextCompat.getDrawable(activity, R.mipmap.tablabel_));
				this.view.findViewById(R.id.groupleader_shift_notreviewed_btn).setBackground(null);
				this.view.findViewById(R.id.share).setVisibility(View.VISIBLE);
                this.view.findViewById(R.id.shareExcel).setVisibility(View.GONE);
				reviewed();
                webSowType=10;
                break;
			case R.id.groupleader_shift_selected_startdate:
				if (!TextUtils.isEmpty(groupleader_shift_selected_startdate.getText().toString())) {
					groupleader_shift_selected_startDateDatePicker.show(groupleader_shift_selected_startdate.getText().toString());
				}
				break;
			case R.id.groupleader_shift_selected_enddate:
				if (!TextUtils.isEmpty(groupleader_shift_selected_enddate.getText().toString())) {
					groupleader_shift_selected_endDateDatePicker.show(groupleader_shift_selected_enddate.getText().toString());
				}
				break;
		}
	}


	/**
	 * Maps a report code to its BrowserView and a title for showWeChatShare. Codes 3 and 4 share
	 * the teacher-list view, and 9 and 10 share the approval view; any other code does nothing.
	 */
	private void shareImageForType(int type){
		if (type == 1){
			showWeChatShare(changeInvestigationWebView,"异动排查");
		}else
		if (type == 2){
			showWeChatShare(teacherOverviewWebView,"教师概况");
		}else
		if (type == 3){
			showWeChatShare(teacherListWebView,"教师列表—全部");
		}else
        if (type == 4){
            showWeChatShare(teacherListWebView,"教师列表—自定义");
        }else
		if (type == 5){
			showWeChatShare(classOverviewWebView,"班级概况");
		}else
		if (type == 6){
			showWeChatShare(classlistWebView,"班级列表");
		}else
		if (type == 7){
			showWeChatShare(classSummaryWebView,"课组汇总统计表");
		}else
		if (type == 8){
			showWeChatShare(scheduleDistributionWebView,"进度分布统计表");
		}else
		if (type == 9){
			showWeChatShare(groupleader_shift_bv,"异动审批(未审核)");
		}else
		if (type == 10){
			showWeChatShare(groupleader_shift_bv,"异动审批(已审核)");
		}
	}

	/**
	 * Same mapping as shareImageForType, but it also passes the view's current URL, so the export
	 * follows the filters last loaded. The final argument is 1 for every report.
	 */
	private void shareExcelForType(int type){
		if (type == 1){
			showWeChatShareExcel(changeInvestigationWebView, "异动排查", "异动排查", changeInvestigationWebView.getUrl(), 1);
		}else
		if (type == 2){
			showWeChatShareExcel(teacherOverviewWebView, "教师概况", "教师概况", teacherOverviewWebView.getUrl(), 1);
		}else
		if (type == 3){
			showWeChatShareExcel(teacherListWebView, "教师列表—全部", "教师列表—全部", teacherListWebView.getUrl(), 1);
		}else
        if (type == 4){
            showWeChatShareExcel(teacherListWebView, "教师列表—自定义", "教师列表—自定义", teacherListWebView.getUrl(), 1);
        }else
        if (type == 5){
            showWeChatShareExcel(classOverviewWebView, "班级概况", "班级概况", classOverviewWebView.getUrl(), 1);
        }else
        if (type == 6){
            showWeChatShareExcel(classlistWebView, "班级列表", "班级列表", classlistWebView.getUrl(), 1);
        }else
        if (type == 7){
            showWeChatShareExcel(classSummaryWebView, "课组汇总统计表", "课组汇总统计表", classSummaryWebView.getUrl(), 1);
        }else
        if (type == 8){
            showWeChatShareExcel(scheduleDistributionWebView, "进度分布统计表", "进度分布统计表", scheduleDistributionWebView.getUrl(), 1);
        }else
        if (type == 9){
            showWeChatShareExcel(groupleader_shift_bv, "异动审批(未审核)", "异动审批(未审核)", groupleader_shift_bv.getUrl(), 1);
        }else
        if (type == 10){
            showWeChatShareExcel(groupleader_shift_bv, "异动审批(已审核)", "异动审批(已审核)", groupleader_shift_bv.getUrl(), 1);
        }
	}

	/**
	 * Report 3. With no cities it loads the headmaster page with only the token; with cities it
	 * loads the submaster page with schoolId=0 and no cityIds parameter.
	 */
	private void getAllTeacherList(){
		webSowType = 3;
		if (TextUtils.isEmpty(activity.cityIds)) {
			wb_loadUrl(teacherListWebView,TwitterRestClient.headmasterTable + "headmaster_school_tab3_2_1?token=" + activity.dataApp.getToken(), "教师列表-全部");
		} else {
			wb_loadUrl(teacherListWebView,  TwitterRestClient.submasterTable +  "submaster_school_tab3_2_1?token=" + activity.dataApp.getToken() + "&schoolId=0", "教师列表-全部");
		}
	}
	/**
	 * Report 4. Skips the load when either spinner's selected item prints as empty text. Otherwise
	 * it picks a query variant from which filters differ from their all values (professor and
	 * level 0, class group -1) and adds only those filters. Without cities the ProvostActivity
	 * user's schoolId is sent instead of cityIds. If that key is missing, getInt throws
	 * JSONException, which the catch below prints, and nothing loads.
	 */
	private void getcustomTeacherList(){
		webSowType = 4;
        if (!professorSpinner.getSelectedItem().toString().equals("")&&!levelSpinner.getSelectedItem().toString().equals("")) {
            // The Integer ids are compared with ints below, which unboxes them, so == compares
            // values.
            Integer professor = ((SpinnerItem) professorSpinner.getSelectedItem()).getId();
            Integer level = ((SpinnerItem) levelSpinner.getSelectedItem()).getId();

            // 0 表示全部，-1 表示未按课组筛选
            int epProfessor = 0;
            Integer epClassgroup = -1;
            int epAll = 0;
            try {
                // No filters chosen: only the scope (schoolId or cityIds) and sharePaging=1 are
                // sent.
                if (professor == epProfessor && level == epAll && epClassgroup == -1) {
                    if (TextUtils.isEmpty(activity.cityIds)) {
                        wb_loadUrl(teacherListWebView, TwitterRestClient.deansmasterTable  + "dean_school_tab3_2_new?token=" + activity.dataApp.getToken() + "&schoolId=" + ((ProvostActivity) this.activity).user.getInt("schoolId")+ "&sharePaging=1", "教师列表1");
                    } else {
                        wb_loadUrl(teacherListWebView, TwitterRestClient.deansmasterTable + "dean_school_tab3_2_new?token=" + activity.dataApp.getToken() + "&cityIds=" + activity.cityIds +"&sharePaging=1", "教师列表1");
                    }
                } else {
                    // Professor only. Example: professor 2 and level 0 give
                    // ...&professor=2&sharePaging=1.
                    if (professor != epProfessor && level == epAll && epClassgroup == -1) {
                        if (TextUtils.isEmpty(activity.cityIds)) {
                            wb_loadUrl(teacherListWebView, TwitterRestClient.deansmasterTable + "dean_school_tab3_2_new?token=" + activity.dataApp.getToken() + "&schoolId=" + ((ProvostActivity) this.activity).user.getInt("schoolId")+ "&professor=" + professor+ "&sharePaging=1", "教师列表2");
                        } else {
                            wb_loadUrl(teacherListWebView, TwitterRestClient.deansmasterTable + "dean_school_tab3_2_new?token=" + activity.dataApp.getToken() + "&cityIds=" + activity.cityIds + "&professor=" + professor+ "&sharePaging=1", "教师列表2");
                        }
                    } else {
                        // Level only. Example: professor 0 and level 3 give
                        // ...&level=3&sharePaging=1.
                        if (professor == epProfessor && level != epAll && epClassgroup == -1) {
                            if (TextUtils.isEmpty(activity.cityIds)) {
                                wb_loadUrl(teacherListWebView, TwitterRestClient.deansmasterTable + "dean_school_tab3_2_new?token=" + activity.dataApp.getToken() + "&schoolId=" + ((ProvostActivity) this.activity).user.getInt("schoolId")+ "&level=" + level+ "&sharePaging=1", "教师列表3");
                            } else {
                                wb_loadUrl(teacherListWebView, TwitterRestClient.deansmasterTable  + "dean_school_tab3_2_new?token=" + activity.dataApp.getToken() + "&cityIds=" + activity.cityIds +  "&level=" + level+ "&sharePaging=1", "教师列表3");
                            }
                        } else {
                            if (professor == epProfessor && level == epAll && epClassgroup != -1) {
                                if (TextUtils.isEmpty(activity.cityIds)) {
                                    wb_loadUrl(teacherListWebView, TwitterRestClient.deansmasterTable  + "dean_school_tab3_2_new?token=" + activity.dataApp.getToken() + "&schoolId=" + ((ProvostActivity) this.activity).user.getInt("schoolId") + "&classgroup=" + epClassgroup+ "&sharePaging=1", "教师列表4");
                                } else {
                                    wb_loadUrl(teacherListWebView, TwitterRestClient.deansmasterTable  + "dean_school_tab3_2_new?token=" + activity.dataApp.getToken() + "&cityIds=" + activity.cityIds + "&classgroup=" + epClassgroup+ "&sharePaging=1", "教师列表4");
                                }
                            } else {
                                // Both professor and level. Example: professor 2 and level 3 give
                                // ...&professor=2&level=3&sharePaging=1.
                                if (professor != epProfessor && level != epAll && epClassgroup == -1) {
                                    if (TextUtils.isEmpty(activity.cityIds)) {
                                        wb_loadUrl(teacherListWebView, TwitterRestClient.deansmasterTable + "dean_school_tab3_2_new?token=" + activity.dataApp.getToken() + "&schoolId=" + ((ProvostActivity) this.activity).user.getInt("schoolId") + "&professor=" + professor + "&level=" + level  + "&sharePaging=1", "教师列表5");
                                    } else {
                                        wb_loadUrl(teacherListWebView, TwitterRestClient.deansmasterTable  + "dean_school_tab3_2_new?token=" + activity.dataApp.getToken() + "&cityIds=" + activity.cityIds + "&professor=" + professor + "&level=" + level + "&sharePaging=1", "教师列表5");
                                    }
                                } else {
                                    if (professor == epProfessor && level != epAll && epClassgroup != -1) {
                                        if (TextUtils.isEmpty(activity.cityIds)) {
                                            wb_loadUrl(teacherListWebView, TwitterRestClient.deansmasterTable  + "dean_school_tab3_2_new?token=" + activity.dataApp.getToken() + "&schoolId=" + ((ProvostActivity) this.activity).user.getInt("schoolId") + "&level=" + level + "&classgroup=" + epClassgroup+ "&sharePaging=1", "教师列表6");
                                        } else {
                                            wb_loadUrl(teacherListWebView, TwitterRestClient.deansmasterTable  + "dean_school_tab3_2_new?token=" + activity.dataApp.getToken() + "&cityIds=" + activity.cityIds + "&level=" + level + "&classgroup=" + epClassgroup+ "&sharePaging=1", "教师列表6");
                                        }
                                    } else {
                                        if (professor != epProfessor && level == epAll && epClassgroup != -1) {
                                            if (TextUtils.isEmpty(activity.cityIds)) {
                                                wb_loadUrl(teacherListWebView, TwitterRestClient.deansmasterTable  + "dean_school_tab3_2_new?token=" + activity.dataApp.getToken() + "&schoolId=" + ((ProvostActivity) this.activity).user.getInt("schoolId") + "&professor=" + professor + "&classgroup=" + epClassgroup+ "&sharePaging=1", "教师列表7");
                                            } else {
                                                wb_loadUrl(teacherListWebView, TwitterRestClient.deansmasterTable + "dean_school_tab3_2_new?token=" + activity.dataApp.getToken() + "&cityIds=" + activity.cityIds + "&professor=" + professor + "&classgroup=" + epClassgroup+ "&sharePaging=1", "教师列表7");
                                            }
                                        } else {
                                            if (TextUtils.isEmpty(activity.cityIds)) {
                                                wb_loadUrl(teacherListWebView, TwitterRestClient.deansmasterTable  + "dean_school_tab3_2_new?token=" + activity.dataApp.getToken() + "&schoolId=" + ((ProvostActivity) this.activity).user.getInt("schoolId")+ "&professor=" + professor + "&level=" + level + "&classgroup=" + epClassgroup+ "&sharePaging=1", "教师列表8");
                                            } else {
                                                wb_loadUrl(teacherListWebView, TwitterRestClient.deansmasterTable + "dean_school_tab3_2_new?token=" + activity.dataApp.getToken() + "&cityIds=" + activity.cityIds + "&professor=" + professor + "&level=" + level + "&classgroup=" + epClassgroup + "&sharePaging=1", "教师列表8");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
	}
}
