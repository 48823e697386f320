/*
 * Drives the teacher home screen, where four tab buttons switch between a weekly homework list, a
 * homework publishing form, a statistics WebView page and a paged book list, and the matching tab
 * label is highlighted. Each server call goes through TwitterRestClient.post with a JSON handler
 * that treats status 200 as success, 105 as a session taken elsewhere (loginOut) and anything else
 * as a message to toast. The fragment registers itself as "teacherindex" in the WebViews it sets
 * up, so page scripts can call the @JavascriptInterface methods, which open dialogs, play audio or
 * finish a share. Most popups share the mDialog_studentDialog001 slot: while that slot is
 * non-null, no other popup opens, so the close paths clear it. Publishing runs from the class
 * spinner to the type spinner, then to the schedule spinner and publish times, then to the student
 * checkboxes, the confirm dialog, the conflict check and finally the save.
 */
package com.xy.manage.role.teacher;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.ILoadCallback;

import com.google.android.flexbox.FlexboxLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xy.manage.R;
import com.xy.manage.adapter.BookListAdapter;
import com.xy.manage.annex.CircleImageView;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.annex.list.XList.XListView;
import com.xy.manage.datepicker.CustomDatePicker;
import com.xy.manage.event.BookListBean;
import com.xy.manage.main.MainActivity;
import com.xy.manage.main.ParentFragment;
import com.xy.manage.wxapi.WXEntryActivity;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.json.JSONException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.xy.manage.login.LoginActivity;
import cz.msebera.android.httpclient.Header;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONObject;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebSettings;
import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;
import com.xy.manage.annex.util.HttpDownloader;
import com.xy.manage.xxapi.WWXEnterUtils;
import java.io.File;
import java.io.FileInputStream;
import android.graphics.Color;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.graphics.BitmapFactory;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import com.xy.manage.annex.SpinnerItem;
import android.view.Gravity;
import android.widget.CheckBox;
import com.xy.manage.datepicker.DateFormatUtils;
import com.xy.manage.annex.ResizableImageView;
import java.text.ParseException;
import android.media.AudioManager;
import android.widget.EditText;
import java.io.IOException;

/**
 * Teacher home screen fragment.
 */
public class TeacherIndexFragment extends ParentFragment implements OnClickListener, XListView.IXListViewListener {
	// Fields
	private CircleImageView head;
	private TextView userName;
	/**
	 * Holds either the placeholder written by initTimerPicker or a time in "yyyy-MM-dd HH:mm"
	 * form. yesSaveBusywork compares it with the placeholder and parses it with that pattern, and
	 * saveBusywork appends ":00" to it.
	 */
	private TextView classBeginTimeTxt;//开始时间
	/**
	 * Counterpart of the begin field: it holds the placeholder written by initTimerEndPicker or a
	 * picked or server-supplied end time in the same form.
	 */
	private TextView classEndTimeTxt;//结束时间
	/**
	 * Shows the browsed week as "first至last"; setBusyworkDateForWeek rewrites it on every week
	 * change.
	 */
	private TextView tv_sendbusywork_week;
	private TextView tv_sendbusywork_lastWeek;
	private TextView tv_sendbusywork_nextWeek;
	/**
	 * WebView of the statistics tab. onCreateView exposes this fragment to its page as
	 * "teacherindex", and createShareImage runs the page's share script in it when shareType is 3.
	 */
	private WebView homeworkWebView;
	/**
	 * Slot shared by most popups (comment, reward, contact, preview, confirm and others). A
	 * non-null value makes the openers return early, so every close button and success path sets
	 * it back to null.
	 */
	Dialog mDialog_studentDialog001;
	/**
	 * Second slot, used by the scores dialog and the second publish confirmation. It is guarded
	 * the same way, so those two can coexist with a dialog in the first slot.
	 */
	private Dialog mDialog_studentDialog002;
	/**
	 * Class picker of the publishing tab; its selection rebuilds the type spinner, the student
	 * checkboxes and the publish times.
	 */
	private Spinner classNameTxt;
	/**
	 * Holds SpinnerItem entries (id, name). yesSaveBusywork, validationScheduleSameBusywork and
	 * saveBusywork all cast getSelectedItem() to SpinnerItem, so every adapter set on it carries
	 * SpinnerItem objects.
	 */
	private Spinner classScheduleTxt;
	/**
	 * Lists the homework types built by onCreateTypeSpinner; its selection sets type and reloads
	 * the schedules and the publish time.
	 */
	private Spinner classHomeworkTypeTxt;
	/**
	 * Class picker of the weekly-list tab; picking a class resets the browsed week to the current
	 * one.
	 */
	private Spinner class_index_spinner;
	private Spinner releaseDate;
	/**
	 * Filled from the classHourList of the publish-time response; a selection there asks for a new
	 * begin time.
	 */
	private Spinner classHoursSpinner;
	/**
	 * Class picker filled by onCreateClassesSpinner; its selection only sets classesId.
	 */
	private Spinner class_spinner1;
	/**
	 * Row holding classHoursSpinner; it is shown only when the publish-time response lists class
	 * hours.
	 */
	private LinearLayout classHourLab;
	private RadioButton allStudent;
	private RadioButton selectStudent;
	private Button homework_view;
	private Button homework_publish;
	private ImageView closeDialog;
	private ImageView lastButton;
	private ImageView nextButton;
	private ImageView share;
	Button enlighten;
	Button basics;
	Button advance;
	Button highOrder;
	/**
	 * Mutable calendars for the browsed week, shifted in place by ±7 days. They stay null until
	 * initDatePicker runs, which is why the week arrows return early before then.
	 */
	private Calendar firstDayOfWeek;
	private Calendar lastDayOfWeek;
	private FlexboxLayout flexbox_layout;// 教师首页发布区底部布局
	/**
	 * Date-only text of the browsed week's ends, sent as startDate and endDate by
	 * getBusyworksByClassesId.
	 */
	private String busyworkFirstDayofWeek;
	private String busyworkLastDayofWeek;
	private String scheduleName;
	/**
	 * Container of the homework cards; getBusyworksByClassesId empties and refills it on each
	 * successful response.
	 */
	private LinearLayout busyworkLinearLayout;
	/**
	 * Current homework id read by the page callbacks and their requests. onCreateAchievements and
	 * getAchievements set it when a scores dialog opens; until then it is null and appears as
	 * "null" in URLs.
	 */
	private Integer busyworkId;
	private LinearLayout tboayLinearLayout;
	/**
	 * Delete-confirm dialog with its own slot; it is non-null while open and is cleared by cancel
	 * or a successful delete.
	 */
	private Dialog deleteBusyworkDialog;
	private RelativeLayout homeworklistRelativeLayout;
	/**
	 * classProperty is set together with classesName, classAge, classHourId and classDate when a
	 * class is picked on the publishing tab. changeBusyworkPublishTime sends them, and an unset
	 * Integer goes out as the text "null" through String.valueOf.
	 */
	private Integer classProperty;
	private String classesName;
	/**
	 * Schedule name of the homework whose scores dialog was opened last.
	 */
	private String approvalscheduleName;
	/**
	 * Ids of the checked students, joined with a trailing comma such as "12,15,"; names is built
	 * the same way from the box labels.
	 */
	private String ids;
	private Spinner schedule_spinner1;
	/**
	 * Shared by three class pickers: whichever spinner reported a selection last wins, and the
	 * publish, week-list and publish-time requests all read it.
	 */
	private Integer classesId;
	/**
	 * Set by the schedule spinner, and to 0 for types without schedules; getJobPreview sends 0
	 * while it is still null.
	 */
	private Integer scheduleId;
	private WebView achievementsWebView;
	/**
	 * Id of the chosen class hour, 0 until one is picked; it is sent as classHourId by the
	 * validation and save requests.
	 */
	private int classHourListId;
	/**
	 * Name of the chosen class hour, shown in the confirm dialog; it is null until a class hour is
	 * picked.
	 */
	private String classHourListName;
	private String names;
	private Integer classHourId;
	/**
	 * Single player shared by every audio path; playSoundImp may release it and store a fresh
	 * instance.
	 */
	private MediaPlayer mediaPlayer;
	public static final int REQUEST_CALL_PERMISSION = 10111;
	private String releaseTime;
	// 时间数组
	private String[] releaseTimes;
	// 获取上一时间 下一时间的索引
	private Integer releaseTimeIndex;
	// 存放时间数组的长度
	private Integer releaseTimesLength;
	/**
	 * Selected homework type id, null until the type spinner reports a selection. getJobPreview
	 * falls back to 1 and changeBusyworkPublishTime falls back to 0.
	 */
	private Integer type;
	String[] schedulesNames;//作业名集合
	/**
	 * schedulesIds and schedulesNames are parallel arrays indexed by schedule spinner position.
	 */
	Integer[] schedulesIds;//作业ID集合
	/**
	 * busyworkTypeIds and busyworkTypeNames are parallel arrays indexed by type spinner position.
	 */
	Integer[] busyworkTypeIds;//作业ID集合
	String[] busyworkTypeNames;//作业名集合
	private Integer classAge;//班级里面的班龄
	private Integer classDate;//班级课程日期
	private boolean isFirst = true;
	/**
	 * Re-entry flag used by playSound around remote playback.
	 */
	public boolean isPinging = false;// 是否允许继续请求下一页数据
	/**
	 * One-based page index for the book list; it is reset to 1 by the level buttons and
	 * pull-to-refresh and incremented by load-more.
	 */
	private int page = 1;// 初始页数
	/**
	 * Books requested per page.
	 */
	private int size = 10;// 请求数据数量
	private int total = 0;// 总共数据数
	/**
	 * Book level 0 to 3, mapped to class property id groups in onCreateBookList; it is also copied
	 * into each loaded bean.
	 */
	private int BookListType = 0;
	private BookListAdapter arrayAdapter;
	/**
	 * Backing list of arrayAdapter; onCreateBookList clears it on page 1 and appends later pages.
	 */
	List<BookListBean> list = new ArrayList<BookListBean>();
	private XListView listView;
	/**
	 * The star fields point at the buttons of the most recently opened reward dialog, which
	 * getStartNumber recolours.
	 */
	private Button star1;
	private Button star2;
	private Button star3;
	private Button star4;
	private Button star5;
	private Button scoreBtn;
	/**
	 * playSoundImp compares the requested URL with this one to decide between pause or resume and
	 * a new source.
	 */
	String lastUrl = "";  // 上一个加载的URL
	/**
	 * Set by getDate to now minus two days; afterDate is set to now plus two days.
	 */
	private String beforeDate;
	private String afterDate;
	/**
	 * Date-time pickers for the begin and end fields; they are built once in onCreateView and
	 * reopened on each tap.
	 */
	private CustomDatePicker mTimerPicker;
	private CustomDatePicker mTimerEndPicker;
	/**
	 * Comment target group taken from the tag of the chosen radio button and sent as type by
	 * sendCommentByType; it starts at 1.
	 */
	private Integer studentType = 1;
	private Integer commentIndex;
	/**
	 * Star count from 1 to 5 sent by addPointRecord; it starts at 5 and is reset to 5 after a
	 * successful send.
	 */
	private Integer startPoint = 5;
	/**
	 * Comment text shared by the template spinner and both send methods; it is cleared after each
	 * successful send.
	 */
	private String content;
	private WebView jobPreviewWebView;
	private WindowManager windowManager;
	/**
	 * Active tab for sharing: 1 for the weekly list, 2 for publishing and 3 for statistics. The
	 * book tab leaves the previous value in place.
	 */
	private Integer shareType = 0;
	/**
	 * Set just before a dialog opens the share sheet; it is read by createShareImage to pick the
	 * script and by shareImageNew to end the wait.
	 */
	Integer dialogShareType = 0;//分享dialog 0:隐藏 1：查看成绩 2:错题 3:批阅记录 4:音频审听 5:预览
	/**
	 * Created and registered anew on each share tap.
	 */
	IWXAPI iwxapi;
	// 分享弹出框
	private Dialog WeChatDialog;

	/**
	 * Handler bound to the looper of the thread that constructs the fragment, used to post list
	 * reloads.
	 */
	private Handler mHandler = new Handler();
	// 加载View
	@SuppressLint("AddJavascriptInterface")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Created here so the audio callbacks have a player before any page calls them;
		// playSoundImp may release this instance and store a new one.
		mediaPlayer = new MediaPlayer();
		// Loads the audio converter that trAudioPlay uses for MP3 conversion; both callbacks are
		// empty, so a load failure is not reported here.
		AndroidAudioConverter.load(getContext(), new ILoadCallback() {
			@Override
			public void onFailure(Exception e) {
			}

			@Override
			public void onSuccess() {
			}
		});
		// view, activity and user are fields inherited from ParentFragment that the helpers below
		// read, so they are assigned before any listener or request is set up.
		view = inflater.inflate(R.layout.teacher_index, container, false);
		activity = (MainActivity) getActivity();
		user = activity.dataApp.getUser_2();
		userName = (TextView) view.findViewById(R.id.userName);
		head = (CircleImageView) view.findViewById(R.id.head);
		// Every dialog here sizes itself from this WindowManager's default display; for example,
		// 90% of a 1080 px wide screen gives 972 px.
		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		homeworkWebView = (WebView) this.view.findViewById(R.id.homeworkWebView);
		this.classNameTxt = (Spinner) view.findViewById(R.id.classNameTxt);
		this.classScheduleTxt = (Spinner) view.findViewById(R.id.classScheduleTxt);
		this.classHomeworkTypeTxt = (Spinner) view.findViewById(R.id.classHomeworkTypeTxt);
		this.class_index_spinner = (Spinner) view.findViewById(R.id.class_index_spinner);
		this.classHoursSpinner = (Spinner) view.findViewById(R.id.classHoursSpinner);
		this.classHourLab = (LinearLayout) view.findViewById(R.id.classHourLab);
		this.releaseDate = (Spinner) view.findViewById(R.id.releaseDate);
		homeworklistRelativeLayout = view.findViewById(R.id.homeworklistRelativeLayout);
		this.class_spinner1 = (Spinner) view.findViewById(R.id.class_spinner1);
		this.schedule_spinner1 = (Spinner) view.findViewById(R.id.schedule_spinner1);
		this.closeDialog = (ImageView) view.findViewById(R.id.closeDialog);
		//查看发布作业
		this.homework_view = (Button) view.findViewById(R.id.homework_view);
		this.homework_publish = (Button) view.findViewById(R.id.homework_publish);
		// 初始化发布区底部IDs
		this.flexbox_layout = (FlexboxLayout) view.findViewById(R.id.flexbox_layout);
		this.busyworkLinearLayout = (LinearLayout) view.findViewById(R.id.busyworkLinearLayout);
		this.tv_sendbusywork_lastWeek = (TextView) view.findViewById(R.id.tv_sendbusywork_lastWeek);
		this.tv_sendbusywork_week = (TextView) view.findViewById(R.id.tv_sendbusywork_week);
		this.tv_sendbusywork_nextWeek = (TextView) view.findViewById(R.id.tv_sendbusywork_nextWeek);
		this.lastButton = (ImageView) view.findViewById(R.id.lastButton);
		this.nextButton = (ImageView) view.findViewById(R.id.nextButton);
		this.share = (ImageView) view.findViewById(R.id.share);
		this.allStudent = (RadioButton) view.findViewById(R.id.allStudent);
		this.selectStudent = (RadioButton) view.findViewById(R.id.selectStudent);
		//label开始时间+结束时间
		this.classBeginTimeTxt = (TextView) view.findViewById(R.id.classBeginTimeTxt);
		this.classEndTimeTxt = (TextView) view.findViewById(R.id.classEndTimeTxt);
		this.releaseDate = (Spinner) this.view.findViewById(R.id.releaseDate);
		//作业等级
		this.enlighten = (Button) this.view.findViewById(R.id.enlighten);
		this.basics = (Button) this.view.findViewById(R.id.basics);
		this.advance = (Button) this.view.findViewById(R.id.advance);
		this.highOrder = (Button) this.view.findViewById(R.id.highOrder);
		//绑定事件*********************************************************************************
		// 教师首页4个快捷按钮事件
		this.view.findViewById(R.id.tea_tab_btn1).setOnClickListener(this);
		this.view.findViewById(R.id.tea_tab_btn2).setOnClickListener(this);
		this.view.findViewById(R.id.tea_tab_btn3).setOnClickListener(this);
		this.view.findViewById(R.id.tea_tab_btn4).setOnClickListener(this);
		this.view.findViewById(R.id.img_hint).setOnClickListener(this);
		//作业等级
		this.enlighten.setOnClickListener(this);
		this.basics.setOnClickListener(this);
		this.advance.setOnClickListener(this);
		this.highOrder.setOnClickListener(this);
		//查看发布作业
		this.view.findViewById(R.id.homework_view).setOnClickListener(this);
		// 全班
		this.view.findViewById(R.id.allStudent).setOnClickListener(this);
		// 自定义学生
		this.view.findViewById(R.id.selectStudent).setOnClickListener(this);
		// 确定发布
		this.view.findViewById(R.id.homework_publish).setOnClickListener(this);
		// 布置作业上一周
		this.view.findViewById(R.id.lastButton).setOnClickListener(this);
		// 布置作业下一周
		this.view.findViewById(R.id.nextButton).setOnClickListener(this);
		// 布置作业查询上一周
		this.view.findViewById(R.id.tv_sendbusywork_lastWeek).setOnClickListener(this);
		// 布置作业查询下一周
		this.view.findViewById(R.id.tv_sendbusywork_nextWeek).setOnClickListener(this);
		// 分享
		this.view.findViewById(R.id.share).setOnClickListener(this);
		// 时间
		this.classBeginTimeTxt.setOnClickListener(this);
		this.classEndTimeTxt.setOnClickListener(this);
		// Building the pickers also writes the placeholder texts that yesSaveBusywork checks for,
		// so they are in place before any tab is shown.
		initTimerPicker();
		initTimerEndPicker();
		// JavaScript is needed because the statistics page calls back into this fragment and
		// receives createShareImage scripts when sharing from tab 3.
		homeworkWebView.getSettings().setJavaScriptEnabled(true);
		homeworkWebView.setWebViewClient(webViewClient);
		// Exposes this fragment's @JavascriptInterface methods to the page under the name
		// "teacherindex"; the dialog WebViews register the same name.
		homeworkWebView.addJavascriptInterface(this, "teacherindex");
		//赋值
		this.getDate();
		//默认布置作业
		this.onClick(this.view.findViewById(R.id.tea_tab_btn1));
		this.listView = (XListView) this.view.findViewById(R.id.booklistview);
		this.listView.setXListViewListener(this);
		// Pull-to-load stays on until onCreateBookList receives an empty page.
		this.listView.setPullLoadEnable(true);
		// The adapter wraps the list field, so onCreateBookList changes that list and only
		// notifies the adapter.
		arrayAdapter = new BookListAdapter(activity, list);
		this.listView.setAdapter(arrayAdapter);
		return view;
	}

	/**
	 * Re-reads the user on every resume, so a changed English name or avatar shows without
	 * recreating the view; isFirst is reset at the same time.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			this.isFirst=true;
			this.user = activity.dataApp.getUser_2();
			// 赋值用户名字
			this.userName.setText(user.getString("englishName"));
			// The avatar loads only when headUrl is non-blank; otherwise head keeps the image it
			// already shows. A missing key throws a JSONException that stops the update and is
			// only printed.
			if (user.getString("headUrl") != null
					&& !user.getString("headUrl").trim().equals("")) {
				ImageLoader.getInstance().displayImage(
						user.getString("headUrl"), this.head,this.options,null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Page callback that only echoes its three arguments in a long toast. Bridge methods are
	 * called on a WebView background thread, so the toast is posted to the UI thread.
	 */
	@JavascriptInterface
	public void yulan(final String picUrl, String title, String toWhere){
		activity.runOnUiThread(() -> Toast.makeText(activity, picUrl+" "+title+" "+toWhere,Toast.LENGTH_LONG).show());
	}
	// 班级表现点评js接口
	@SuppressLint("UseValueOf")
	@SuppressWarnings("deprecation")
	@JavascriptInterface
	public void commentHandler() {
		// Opens the class-wide comment dialog when the page asks for it. The work runs on the UI
		// thread because bridge calls arrive on a background thread, and the early return stops a
		// second call while the shared slot is occupied.
		activity.runOnUiThread(() -> {
		try {
			if(this.mDialog_studentDialog001!=null) return;
			// Only the width is used for sizing: the dialog gets 90% of it (1080 px gives 972 px),
			// and its height wraps the content.
			int screenWidth = this.windowManager.getDefaultDisplay().getWidth();
			int screenHeigh = this.windowManager.getDefaultDisplay().getHeight();
			// 初始化弹出窗体
			this.mDialog_studentDialog001 = new Dialog(activity,R.style.error_dialog);
			this.mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// 关联布局文件
			final View dialogView = LayoutInflater.from(this.activity).inflate(R.layout.comment_dialog, null);
			Button cancelBtn=(Button)dialogView.findViewById(R.id.cancel);
			// 绑定事件
			cancelBtn.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					// 成功取消
					mDialog_studentDialog001.dismiss();
					mDialog_studentDialog001=null;
				}
			});
			//发送评论
			Button sendCommentBtn=(Button)dialogView.findViewById(R.id.saveComment);
			sendCommentBtn.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					// sendCommentByType reads this dialog's edit box when no template text is set.
					sendCommentByType(dialogView);
				}
			});
			// 设置view
			this.mDialog_studentDialog001.setContentView(dialogView);
			// 设置布局
			LayoutParams params = new LayoutParams();
			Window window = this.mDialog_studentDialog001.getWindow();
			params.copyFrom(window.getAttributes());
			params.width = new Double(screenWidth * 0.9).intValue();
			params.height = LayoutParams.WRAP_CONTENT;
			window.setAttributes(params);
			this.mDialog_studentDialog001.show();
			// The dialog is made non-cancelable after show, so back or an outside tap does not
			// close it; only the cancel button or a successful send does.
			this.mDialog_studentDialog001.setCancelable(false);

			//初始化评论框属性
			onCreateCommentSpinner(dialogView);
			//for循环radiobutton事件
			final FlexboxLayout comment_flexbox_layout=(FlexboxLayout)dialogView.findViewById(R.id.comment_flexbox_layout);
			// The radio buttons sit in a FlexboxLayout rather than a RadioGroup, so
			// radioButtonOnclick makes them exclusive by hand and copies the clicked button's tag
			// into studentType.
			for (int i = 0; i < comment_flexbox_layout.getChildCount(); i++) {
				View boxChild = comment_flexbox_layout.getChildAt(i);
				if (boxChild instanceof RadioButton) {
					((RadioButton)boxChild).setOnClickListener(new OnClickListener() {
						public void onClick(View arg0) {
							radioButtonOnclick(arg0,comment_flexbox_layout);
						}
					});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		});
	}
	// 查看教师批阅js接口
	@SuppressWarnings("deprecation")
	@SuppressLint("SetJavaScriptEnabled")
	@JavascriptInterface
	public void approvalHandler() {
		// Opens the marking-record page for the current busyworkId in a WebView dialog that is 90%
		// wide and 60% high; sharing from it uses dialogShareType 3.
		try {
			activity.runOnUiThread(() -> {
				int screenWidth = windowManager.getDefaultDisplay().getWidth();
				int screenHeigh = windowManager.getDefaultDisplay().getHeight();
				// 初始化弹出窗体
				mDialog_studentDialog001 = new Dialog(
						TeacherIndexFragment.this.activity,
						R.style.error_dialog);
				mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// 关联布局文件
				View dialogView = LayoutInflater.from(
						TeacherIndexFragment.this.activity).inflate(
						R.layout.approval_dialog, null);
				WebView approvalWebView = (WebView) dialogView.findViewById(R.id.approvalWebView);
				approvalWebView.getSettings().setJavaScriptEnabled(true);
				approvalWebView.setWebViewClient(webViewClient);
				// Inside the lambda, this still refers to the fragment, so the dialog page gets
				// the same "teacherindex" bridge as the main page.
				approvalWebView.addJavascriptInterface(this, "teacherindex");
				Log.e("***",TwitterRestClient.teacherTable+"teacher_index_tab1_pop2_3?token="+activity.dataApp.getToken()+"&busyworkId="+busyworkId);
				// The token and busyworkId go in the query string after the teacherTable base;
				// wb_loadUrl is inherited from ParentFragment.
				String url = TwitterRestClient.teacherTable+"teacher_index_tab1_pop2_3?token="+activity.dataApp.getToken()+"&busyworkId="+busyworkId;
				wb_loadUrl(approvalWebView,url, "");
				ImageView closeDialog = (ImageView) dialogView.findViewById(R.id.closeDialog);
				// 绑定事件
				closeDialog.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						// 成功取消
						mDialog_studentDialog001.dismiss();
						mDialog_studentDialog001=null;
					}
				});
				//分享
				ImageView shareImageView = (ImageView) dialogView.findViewById(R.id.shareImageView);
				// 绑定事件
				shareImageView.setOnClickListener(view1 -> {
					// 注册微信
					iwxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
					iwxapi.registerApp("YOUR_WECHAT_APP_ID");
					if (!iwxapi.isWXAppInstalled()) {
						Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
					} else {
						// Type 3 makes createShareImage run the page's marking-record share script
						// in this dialog's WebView.
						dialogShareType=3;
						showWeChatShare(view1,"teacherindex",approvalWebView);
					}
				});
				// 设置view
				mDialog_studentDialog001.setContentView(dialogView);
				// 设置布局
				LayoutParams params = new LayoutParams();
				Window window = mDialog_studentDialog001.getWindow();
				params.copyFrom(window.getAttributes());
				// 90% of the width and 60% of the height: a 1080×1920 screen gives a 972×1152
				// dialog.
				params.width = new Double(screenWidth * 0.9).intValue();
				params.height = new Double(screenHeigh * 0.6).intValue();
				window.setAttributes(params);
				mDialog_studentDialog001.show();
				mDialog_studentDialog001.setCancelable(false);
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//弹出分享弹出框
	public void showWeChatShare(View view,String webViewType,WebView webView) {
		// Shows the full-screen share sheet with three targets. A null webViewType means the main
		// share button called it, so createShareImage branches on shareType; any other value
		// routes through dialogShareType and the given WebView.
		try {
			if(WeChatDialog!=null) return;
			int screenWidth = windowManager.getDefaultDisplay().getWidth();
			int screenHeigh = windowManager.getDefaultDisplay().getHeight();
			// 初始化弹出窗体
			WeChatDialog = new Dialog(activity, R.style.error_dialog);
			WeChatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// 关联布局文件
			View dialogView = LayoutInflater.from(activity).inflate(R.layout.wechat_share, null);
			TextView textView = (TextView) dialogView.findViewById(R.id.closeTextView);
			// 绑定事件
			textView.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					// 成功取消
					WeChatDialog.dismiss();
					WeChatDialog = null;
				}
			});
			//微信好友
			ImageView friend = (ImageView) dialogView.findViewById(R.id.friend);
			// 绑定事件
			friend.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					// Target codes 1, 2 and 3 go unchanged to createShareImage, and from there to
					// the page script or the native share call.
					createShareImage(1,webViewType,webView);
				}
			});
			//微信朋友圈
			ImageView circle_of_friends = (ImageView) dialogView.findViewById(R.id.circle_of_friends);
			// 绑定事件
			circle_of_friends.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					createShareImage(2,webViewType,webView);
				}
			});
			//企业微信
			ImageView circle_of_enterprise = (ImageView) dialogView.findViewById(R.id.circle_of_enterprise);
			// 绑定事件
			circle_of_enterprise.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					createShareImage(3,webViewType,webView);
				}
			});
			// 设置view
			WeChatDialog.setContentView(dialogView);
			// 设置布局
			LayoutParams params = new LayoutParams();
			Window window = WeChatDialog.getWindow();
			params.copyFrom(window.getAttributes());
			// MATCH_PARENT on both axes lets the sheet's layout cover the screen behind it.
			params.width = LayoutParams.MATCH_PARENT;
			params.height = LayoutParams.MATCH_PARENT;
			window.setAttributes(params);
			WeChatDialog.show();
			WeChatDialog.setCancelable(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Starts the share for target 1, 2 or 3. From the main button (webViewType null) it branches
	 * on shareType; from a dialog it branches on dialogShareType and runs the page's
	 * createShareImage script, which later calls shareImageNew. Dialog types 1 and 5 raise the
	 * wait indicator that shareImageNew lowers.
	 */
	@Override
	public void createShareImage(int type,String webViewType,WebView webView) {
			if(webViewType==null){
				if(shareType == 1){
					// For the weekly-list tab the script text is only logged; the share itself is
					// a native screenshot of the homeworkSurvey ScrollView.
					String url="javascript:createShareImage("+type+",\"本周发布\",\"本周发布\")";
					Log.e("本周发布",url);
					// The sheet is dismissed before the screenshot is taken.
					if(WeChatDialog!=null){
						if(WeChatDialog.isShowing()){
							WeChatDialog.dismiss();
							WeChatDialog=null;
						}
					}
					// Target codes shift down by one for the native call, so 1 becomes 0, 2
					// becomes 1 and 3 becomes 2.
					WXEntryActivity.weChatShare(type - 1, getScrollViewBitmap((ScrollView) view.findViewById(R.id.homeworkSurvey)), activity);
				}else if(shareType == 2){
				}else if(shareType == 3){
					String url="javascript:createShareImage("+type+",\"发布统计\",\"发布统计\")";
					Log.e("***",url);
					// The statistics page builds the image and reports back through shareImageNew.
					homeworkWebView.loadUrl(url);
				}
			}else {
				if(dialogShareType==1){
					activity.beginWait();
					String url="javascript:createShareImage("+type+",\"查看成绩\",\"查看成绩\")";
					Log.e("***",url);
					// Type 1 uses the achievementsWebView field rather than the webView argument;
					// onCreateAchievements passes that same field, so both point at the scores
					// page.
					achievementsWebView.loadUrl(url);
				}else if(dialogShareType==2){
					String url="javascript:createShareImage("+type+",\"错题\",\"错题\")";
					Log.e("***",url);
					webView.loadUrl(url);
				}else if(dialogShareType==3){
					String url="javascript:createShareImage("+type+",\"批阅记录\",\"批阅记录\")";
					Log.e("***",url);
					webView.loadUrl(url);
				}else if(dialogShareType==4){
					String url="javascript:createShareImage("+type+",\"音频审听\",\"音频审听\")";
					Log.e("***",url);
					webView.loadUrl(url);
				}else if(dialogShareType==5){
					activity.beginWait();
					String url="javascript:createShareImage("+type+",\"预览\",\"预览\")";
					Log.e("***",url);
					webView.loadUrl(url);
				}
			}
	}

  /**
   * Renders a ScrollView's full content into a new bitmap. The height is the sum of the children's
   * heights (a ScrollView holds a single direct child), and the width is the ScrollView's own.
   * ARGB_8888 takes 4 bytes per pixel, so 1080×5000 needs about 21.6 MB. A view that has not been
   * laid out has zero size, and Bitmap.createBitmap rejects a zero width or height with
   * IllegalArgumentException.
   */
  public static Bitmap getScrollViewBitmap(ScrollView scrollView) {
    int h = 0;
    Bitmap bitmap;
    //获取scrollview实际高度
    for (int i = 0; i < scrollView.getChildCount(); i++) {
      h += scrollView.getChildAt(i).getHeight();
    }
    //创建bitmap
    bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
    //将scrollview放到bitmap中
    Canvas canvas = new Canvas(bitmap);
    // Drawing the view onto the canvas fills the new bitmap, which the caller then owns.
    scrollView.draw(canvas);
    return bitmap;
  }

  /**
   * Page callback that rewards the whole class: it opens the five-star dialog in the shared slot
   * and saves without a studentId, which addPointRecord then leaves out of the request.
   */
  @JavascriptInterface
  public void rewardHandler(){
    activity.runOnUiThread(() -> {
    try {
      if (mDialog_studentDialog001 != null) {
        return;
      }
      int width = windowManager.getDefaultDisplay().getWidth();
      int hight = windowManager.getDefaultDisplay().getHeight();
      mDialog_studentDialog001 = new Dialog(this.activity, R.style.error_dialog);
      mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
      View mView = LayoutInflater.from(this.activity).inflate(R.layout.reward_dialog, null);
      // The star fields are rebound to this dialog's buttons each time, so getStartNumber
      // recolours the dialog that is showing.
      star1 = (Button) mView.findViewById(R.id.star1);
      star1.setOnClickListener((View v) ->{
          getStartNumber(v, 1);
      });
      star2 = (Button) mView.findViewById(R.id.star2);
      star2.setOnClickListener((View v) ->{
        getStartNumber(v, 2);
      });
      star3 = (Button) mView.findViewById(R.id.star3);
      star3.setOnClickListener((View v) ->{
        getStartNumber(v, 3);
      });
      star4 = (Button) mView.findViewById(R.id.star4);
      star4.setOnClickListener((View v) ->{
        getStartNumber(v, 4);
      });
      star5 = (Button) mView.findViewById(R.id.star5);
      star5.setOnClickListener((View v) ->{
        getStartNumber(v, 5);
      });
      Button cancle = (Button) mView.findViewById(R.id.cancel);
      cancle.setOnClickListener((View v)  ->{
        mDialog_studentDialog001.dismiss();
        mDialog_studentDialog001 = null;
      });
      Button saveComment = (Button) mView.findViewById(R.id.saveComment);
      saveComment.setOnClickListener((View v)  ->{
        // Sends the points for the class as a whole; rewardToStudentHandler passes a student id
        // instead.
        addPointRecord(v, null);
      });
      mDialog_studentDialog001.setContentView(mView);
      WindowManager.LayoutParams params = new WindowManager.LayoutParams();
      Window dialogWindow = mDialog_studentDialog001.getWindow();
      params.copyFrom(dialogWindow.getAttributes());
      params.width = new Double(width * 0.90).intValue();
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
      dialogWindow.setAttributes(params);
      mDialog_studentDialog001.show();
      mDialog_studentDialog001.setCancelable(false);
    }catch (Exception e){
      e.printStackTrace();
    }
    });
  }

  /**
   * Sets startPoint to the tapped star, lights stars 1 to n and greys the rest; for example, 3
   * gives star on stars 1 to 3 and star_black on 4 and 5. A value outside 1 to 5 changes nothing,
   * and the star fields must already point at an open reward dialog.
   */
  private void getStartNumber(View v, Integer startNumber){
    if (startNumber == 1) {
      startPoint = 1;
      star1.setBackground(getResources().getDrawable(R.mipmap.star));
      star2.setBackground(getResources().getDrawable(R.mipmap.star_black));
      star3.setBackground(getResources().getDrawable(R.mipmap.star_black));
      star4.setBackground(getResources().getDrawable(R.mipmap.star_black));
      star5.setBackground(getResources().getDrawable(R.mipmap.star_black));
    } else if (startNumber == 2) {
      startPoint = 2;
      star1.setBackground(getResources().getDrawable(R.mipmap.star));
      star2.setBackground(getResources().getDrawable(R.mipmap.star));
      star3.setBackground(getResources().getDrawable(R.mipmap.star_black));
      star4.setBackground(getResources().getDrawable(R.mipmap.star_black));
      star5.setBackground(getResources().getDrawable(R.mipmap.star_black));
    } else if (startNumber == 3) {
      startPoint = 3;
      star1.setBackground(getResources().getDrawable(R.mipmap.star));
      star2.setBackground(getResources().getDrawable(R.mipmap.star));
      star3.setBackground(getResources().getDrawable(R.mipmap.star));
      star4.setBackground(getResources().getDrawable(R.mipmap.star_black));
      star5.setBackground(getResources().getDrawable(R.mipmap.star_black));
    } else if (startNumber == 4) {
      startPoint = 4;
      star1.setBackground(getResources().getDrawable(R.mipmap.star));
      star2.setBackground(getResources().getDrawable(R.mipmap.star));
      star3.setBackground(getResources().getDrawable(R.mipmap.star));
      star4.setBackground(getResources().getDrawable(R.mipmap.star));
      star5.setBackground(getResources().getDrawable(R.mipmap.star_black));
    } else if (startNumber == 5) {
      startPoint = 5;
      star1.setBackground(getResources().getDrawable(R.mipmap.star));
      star2.setBackground(getResources().getDrawable(R.mipmap.star));
      star3.setBackground(getResources().getDrawable(R.mipmap.star));
      star4.setBackground(getResources().getDrawable(R.mipmap.star));
      star5.setBackground(getResources().getDrawable(R.mipmap.star));
    }
  }

  /**
   * Posts the current startPoint for busyworkId, naming one student when studentId is given and
   * otherwise omitting that parameter. busyworkId must be set by then: a null value throws in
   * toString before the request, and the outer catch only prints it.
   */
  private void addPointRecord(View v, Integer studentId){
    try {
      HashMap<String, String> params = new HashMap<>();
      params.put("token", activity.dataApp.getToken());
      params.put("busyworkId", busyworkId.toString());
      params.put("point", startPoint.toString());
      if(studentId!=null){
        params.put("studentId",studentId.toString());
      }
      TwitterRestClient.post(activity, "busywork/addPointRecord", params, new JsonHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
          try {
            // On success the dialog closes and startPoint returns to 5, so the next reward starts
            // from the default.
            if (response.getInt("status") == 200) {
              mDialog_studentDialog001.dismiss();
              mDialog_studentDialog001 = null;
              Toast.makeText(getContext(), "发送成功", Toast.LENGTH_LONG).show();
              startPoint = 5;
            } else if (response.getInt("status") == 105) {
              loginOut();
            } else {
              Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
            }
          } catch (Exception e) {
            // A malformed body, such as a missing "status" or "message", lands here and is shown
            // as a network toast.
            toast("请检查网络状况");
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
        public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
          toast("请检查网络状况");
          Log.e("", errorResponse.toString());
        }
      });
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  /**
   * Clears the stored phone and pwd preferences, dismisses the dialogs in the two slots, finishes
   * the host activity and starts LoginActivity. The dialogs are dismissed before the activity
   * finishes.
   */
  public void loginOut(){
    try {
      Toast.makeText(activity, "您的账号在另一个设备登录", Toast.LENGTH_LONG).show();
      activity.dataApp.setSharedPreferencesValue("phone", null);
      activity.dataApp.setSharedPreferencesValue("pwd", null);
      closeDialog();
      activity.finish();
      startActivity(new Intent(activity, LoginActivity.class));
    }catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Dismisses and clears each of the two slots only when its dialog is showing; WeChatDialog and
   * deleteBusyworkDialog are not touched here.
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
   * Same star dialog as rewardHandler, but the captured studentId is passed to addPointRecord so
   * the points go to one student.
   */
  @JavascriptInterface
  public void rewardToStudentHandler(int studentId){
    activity.runOnUiThread(() -> {
    try {
      if (mDialog_studentDialog001 != null) {
        return;
      }
      int width = windowManager.getDefaultDisplay().getWidth();
      int hight = windowManager.getDefaultDisplay().getHeight();
      mDialog_studentDialog001 = new Dialog(this.activity, R.style.error_dialog);
      mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
      View mView = LayoutInflater.from(this.activity).inflate(R.layout.reward_dialog, null);
      star1 = (Button) mView.findViewById(R.id.star1);
      star1.setOnClickListener((View v) ->{
        getStartNumber(v, 1);
      });
      star2 = (Button) mView.findViewById(R.id.star2);
      star2.setOnClickListener((View v) ->{
        getStartNumber(v, 2);
      });
      star3 = (Button) mView.findViewById(R.id.star3);
      star3.setOnClickListener((View v) ->{
        getStartNumber(v, 3);
      });
      star4 = (Button) mView.findViewById(R.id.star4);
      star4.setOnClickListener((View v) ->{
        getStartNumber(v, 4);
      });
      star5 = (Button) mView.findViewById(R.id.star5);
      star5.setOnClickListener((View v) ->{
        getStartNumber(v, 5);
      });
      Button cancle = (Button) mView.findViewById(R.id.cancel);
      cancle.setOnClickListener((View v)  ->{
        mDialog_studentDialog001.dismiss();
        mDialog_studentDialog001 = null;
      });
      Button saveComment = (Button) mView.findViewById(R.id.saveComment);
      saveComment.setOnClickListener((View v)  ->{
        addPointRecord(v, studentId);
      });
      mDialog_studentDialog001.setContentView(mView);
      WindowManager.LayoutParams params = new WindowManager.LayoutParams();
      Window dialogWindow = mDialog_studentDialog001.getWindow();
      params.copyFrom(dialogWindow.getAttributes());
      params.width = new Double(width * 0.90).intValue();
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
      dialogWindow.setAttributes(params);
      mDialog_studentDialog001.show();
      mDialog_studentDialog001.setCancelable(false);
    }catch (Exception e){
      e.printStackTrace();
    }
    });
  }

  /**
   * Opens the per-student comment dialog with the student's name; save calls sendCommentToStudent
   * with the captured id. The template spinner is filled after show, so its first selection
   * arrives asynchronously.
   */
  @JavascriptInterface
  public void commentToStudentHandler(int studentId, String name){
    activity.runOnUiThread(() -> {
    try {
      if (mDialog_studentDialog001 != null) {
        return;
      }
      int width = windowManager.getDefaultDisplay().getWidth();
      int hight = windowManager.getDefaultDisplay().getHeight();
      mDialog_studentDialog001 = new Dialog(this.activity, R.style.error_dialog);
      mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
      View mView = LayoutInflater.from(this.activity).inflate(R.layout.commenttostudent_dialog, null);
      TextView nameTextView = (TextView) mView.findViewById(R.id.name);
      nameTextView.setText(name);
      Button cancle = (Button) mView.findViewById(R.id.cancel);
      cancle.setOnClickListener((View v)  ->{
        mDialog_studentDialog001.dismiss();
        mDialog_studentDialog001 = null;
      });
      Button saveComment = (Button) mView.findViewById(R.id.saveComment);
      saveComment.setOnClickListener((View v)  ->{
        sendCommentToStudent(mView, studentId);
      });
      mDialog_studentDialog001.setContentView(mView);
      WindowManager.LayoutParams params = new WindowManager.LayoutParams();
      Window dialogWindow = mDialog_studentDialog001.getWindow();
      params.copyFrom(dialogWindow.getAttributes());
      params.width = new Double(width * 0.90).intValue();
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
      dialogWindow.setAttributes(params);
      mDialog_studentDialog001.show();
      mDialog_studentDialog001.setCancelable(false);
      this.onCreateCommentSpinner(mView);
    }catch (Exception e){
      e.printStackTrace();
    }
    });
  }

  /**
   * Shows up to two parent numbers from a comma-separated phone string. A tap on a number first
   * reports the contact through activity.contactParent with the student, relation and phoneNum
   * values, then dials through activity.callPhone and closes the dialog.
   */
  @JavascriptInterface
  public void contactParentHandler(int studentId, int relationId, String phone, int phoneNum){
    activity.runOnUiThread(() -> {
    try {
      if (mDialog_studentDialog001 != null) {
        return;
      }
      int width = windowManager.getDefaultDisplay().getWidth();
      int hight = windowManager.getDefaultDisplay().getHeight();
      mDialog_studentDialog001 = new Dialog(this.activity, R.style.error_dialog);
      mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
      View mView = LayoutInflater.from(this.activity).inflate(R.layout.contactparent_new_dialog, null);
      View telephoneView = mView.findViewById(R.id.telephoneTextView);
      telephoneView.setVisibility(View.GONE);
      TextView phone1TextView = (TextView) mView.findViewById(R.id.tv_contactparent_phone1);
      TextView phone2TextView = (TextView) mView.findViewById(R.id.tv_contactparent_phone2);
      View closeImage = mView.findViewById(R.id.closeDialog);
      closeImage.setOnClickListener((View v) ->{
        mDialog_studentDialog001.dismiss();
        mDialog_studentDialog001 = null;
      });
      // 号码以逗号分隔，最多显示两个
      String[] phones = phone.split(",");
      // A third or later number is ignored. An empty phone string splits into one empty entry, so
      // the first row shows blank and the second row is hidden.
      String phoneStr1 = phones[0];
      String phoneStr2;
      phone1TextView.setText(phoneStr1);
      if(phones.length>1) {
        phoneStr2 = phones[1];
        phone2TextView.setText(phoneStr2);
      } else {
        phoneStr2 = "";
        phone2TextView.setVisibility(View.GONE);
      }
      phone1TextView.setOnClickListener((View v) -> {
        activity.contactParent(studentId, relationId, phoneNum);
        activity.callPhone(phoneStr1, 0);
        mDialog_studentDialog001.dismiss();
        mDialog_studentDialog001 = null;
      });
      phone2TextView.setOnClickListener((View v) -> {
        activity.contactParent(studentId, relationId, phoneNum);
        activity.callPhone(phoneStr2, 0);
        mDialog_studentDialog001.dismiss();
        mDialog_studentDialog001 = null;
      });
      mDialog_studentDialog001.setContentView(mView);
      WindowManager.LayoutParams params = new WindowManager.LayoutParams();
      Window dialogWindow = mDialog_studentDialog001.getWindow();
      params.copyFrom(dialogWindow.getAttributes());
      params.width = new Double(width * 0.90).intValue();
      // The height is a fixed 500 px rather than a share of the screen as in most other dialogs.
      params.height = 500;
      dialogWindow.setAttributes(params);
      mDialog_studentDialog001.show();
      mDialog_studentDialog001.setCancelable(false);
    }catch (Exception e){
      e.printStackTrace();
    }
    });
  }

  /**
   * Opens the list of students who have not finished busyworkId; both buttons simply close it. The
   * names arrive asynchronously through getUnComplete after the dialog is built.
   */
  @JavascriptInterface
  public void unCompleteHandler(){
    activity.runOnUiThread(() -> {
    try {
      if (mDialog_studentDialog001 != null) {
        return;
      }
      int width = windowManager.getDefaultDisplay().getWidth();
      int hight = windowManager.getDefaultDisplay().getHeight();
      mDialog_studentDialog001 = new Dialog(this.activity, R.style.error_dialog);
      mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
      View mView = LayoutInflater.from(this.activity).inflate(R.layout.uncomplete_dialog, null);
      getUnComplete(mView);
      Button cancle = (Button) mView.findViewById(R.id.cancel);
      cancle.setOnClickListener((View v)  ->{
        mDialog_studentDialog001.dismiss();
        mDialog_studentDialog001 = null;
      });
      Button saveComment = (Button) mView.findViewById(R.id.saveComment);
      saveComment.setOnClickListener((View v)  ->{
        mDialog_studentDialog001.dismiss();
        mDialog_studentDialog001 = null;
      });
      mDialog_studentDialog001.setContentView(mView);
      WindowManager.LayoutParams params = new WindowManager.LayoutParams();
      Window dialogWindow = mDialog_studentDialog001.getWindow();
      params.copyFrom(dialogWindow.getAttributes());
      params.width = new Double(width * 0.90).intValue();
      params.height = 600;
      dialogWindow.setAttributes(params);
      mDialog_studentDialog001.show();
      mDialog_studentDialog001.setCancelable(false);
    }catch (Exception e){
      e.printStackTrace();
    }
    });
  }

  /**
   * The server's result string is shown as it is in studentName; unlike showErrorStudent, no
   * joining happens here.
   */
  private void getUnComplete(View v){
    try {
      TextView studentName = (TextView) v.findViewById(R.id.studentName);
      HashMap<String, String> params = new HashMap<>();
      params.put("token", activity.dataApp.getToken());
      params.put("busyworkId", busyworkId.toString());
      TwitterRestClient.post(activity, "busywork/getUnComplete", params, new JsonHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
          try {
            if (response.getInt("status") == 200) {
              //获取结果
              String result = response.getString("result");
              studentName.setText(result);
            } else if (response.getInt("status") == 105) {
              loginOut();
            } else {
              Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
            }
          } catch (Exception e) {
            toast("请检查网络状况");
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
        public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
          toast("请检查网络状况");
          Log.e("", errorResponse.toString());
        }
      });
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  /**
   * The parameter named busyworkId is passed on as the question id, while showErrorStudent takes
   * the homework id from the field of the same name, so that field must already hold the current
   * homework.
   */
  @JavascriptInterface
  public void showErrorStudentHandler(int busyworkId){
    activity.runOnUiThread(() -> {
    try {
      if (mDialog_studentDialog001 != null) {
        return;
      }
      int width = windowManager.getDefaultDisplay().getWidth();
      int hight = windowManager.getDefaultDisplay().getHeight();
      mDialog_studentDialog001 = new Dialog(this.activity, R.style.error_dialog);
      mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
      View mView = LayoutInflater.from(this.activity).inflate(R.layout.uncomplete_dialog, null);
      showErrorStudent(mView, busyworkId);
      Button cancle = (Button) mView.findViewById(R.id.cancel);
      cancle.setOnClickListener((View v)  ->{
        mDialog_studentDialog001.dismiss();
        mDialog_studentDialog001 = null;
      });
      Button saveComment = (Button) mView.findViewById(R.id.saveComment);
      saveComment.setOnClickListener((View v)  ->{
        mDialog_studentDialog001.dismiss();
        mDialog_studentDialog001 = null;
      });
      mDialog_studentDialog001.setContentView(mView);
      WindowManager.LayoutParams params = new WindowManager.LayoutParams();
      Window dialogWindow = mDialog_studentDialog001.getWindow();
      params.copyFrom(dialogWindow.getAttributes());
      params.width = new Double(width * 0.90).intValue();
      params.height = 600;
      dialogWindow.setAttributes(params);
      mDialog_studentDialog001.show();
      mDialog_studentDialog001.setCancelable(false);
    }catch (Exception e){
      e.printStackTrace();
    }
    });

  }

    /**
     * Routes every click by identity. Tab buttons are matched by looking them up again in view,
     * and the other controls through their fields. The level buttons reset page to 1 before
     * reloading, and both the arrow icons and the week labels move the week.
     */
    @Override
    public void onClick(View v) {
        if (v == view.findViewById(R.id.tea_tab_btn1)) {
            share.setVisibility(View.VISIBLE);
            shareType = 1;
            showHomeworkSurvey(view);
        } else if (v == view.findViewById(R.id.tea_tab_btn2)) {
            share.setVisibility(View.VISIBLE);
            shareType = 2;
            showPublishing(view);
        } else if (v == view.findViewById(R.id.tea_tab_btn3)) {
            share.setVisibility(View.VISIBLE);
            shareType = 3;
            showHomeworkList(view);
        } else if (v == view.findViewById(R.id.tea_tab_btn4)) {
            share.setVisibility(View.INVISIBLE);
            bookList(view);
        } else if (v == view.findViewById(R.id.img_hint)) {
            // The hint bubble only appears while the statistics tab (shareType 3) is active.
            if (shareType == 3) {
                onBubbleOnClick(activity, v, "[本月发布]：统计本月（系统时间所在月）发布的作业数量" + "\n" +
                        "[累计发布]：从开班日期截止至目前的发布数量");
            }
        } else if (v == enlighten) {
            page = 1;
            showEnlightenList(view);
        } else if (v == basics) {
            page = 1;
            showBasicsList(view);
        } else if (v == advance) {
            page = 1;
            showAdvanceList(view);
        } else if (v == highOrder) {
            page = 1;
            showHighOrderList(view);
        } else if (v == homework_view) {
            onCreateJobPreview(v);
        } else if (v == allStudent) {
            selectAllStudent(v);
        } else if (v == selectStudent) {
            selectStudent(v);
        } else if (v == homework_publish) {
           yesSaveBusywork(v);
        } else if (v == lastButton) {
            getLastBusywork();
        } else if (v == nextButton) {
            getNextBusyWork();
        } else if (v == tv_sendbusywork_lastWeek) {
            getLastBusywork();
        } else if (v == tv_sendbusywork_nextWeek) {
            getNextBusyWork();
        } else if (v == share) {
            // Only the weekly-list and statistics tabs share. The publishing tab leaves the button
            // visible, but a tap there does nothing.
            if (shareType == 1 || shareType == 3) {
                iwxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
                iwxapi.registerApp("YOUR_WECHAT_APP_ID");
                if (!iwxapi.isWXAppInstalled()) {
                    Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                } else {
                    showWeChatShare(v, null, null);
                }
            }
        } else if (v == classBeginTimeTxt) {
            // Each picker opens at the text currently shown in its field.
            mTimerPicker.show(classBeginTimeTxt.getText().toString());
        } else if (v == classEndTimeTxt) {
            mTimerEndPicker.show(classEndTimeTxt.getText().toString());
        }
    }

    /**
     * Loads the students who got question errorId wrong in the current homework and shows them
     * comma-joined: entries "A" and "B" build "A,B,", and the trailing comma is cut to give "A,B".
     * An empty array leaves the text empty.
     */
    private void showErrorStudent(View v, Integer errorId) {
        try {
            TextView tv_studentName = (TextView) v.findViewById(R.id.studentName);
            HashMap<String, String> data = new HashMap<>();
            data.put("token", activity.dataApp.getToken());
            data.put("busyworkId", busyworkId.toString());
            data.put("questionId",errorId.toString());
            TwitterRestClient.post(activity, "busywork/showErrorStudent", data, new JsonHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      JSONObject response) {
                    try {
                        if(response.getInt("status")==200){
                            JSONArray array = response.getJSONArray("result");
                            String nameContent = "";
                            for (int i = 0; i < array.length(); i ++) {
                                JSONObject object = array.getJSONObject(i);
                                nameContent = nameContent + object.getString("userName")+",";
                            }
                            // isEmpty is checked first because substring(length() - 1) on an empty
                            // string would throw.
                            if(!nameContent.isEmpty() && nameContent.substring(nameContent.length() - 1).equals(",")){
                                nameContent =  nameContent.substring(0,nameContent.length() - 1);
                            }
                            tv_studentName.setText(nameContent);
                        }else if(response.getInt("status")==105){
                            loginOut();
                        }
                        else{
                            Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast("请检查网络状况");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      Throwable throwable, JSONObject errorResponse) {
                    try {
                        toast("请检查网络状况");
                        Log.e("", String.valueOf(errorResponse));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      Throwable throwable, JSONArray errorResponse) {
                    toast("请检查网络状况");
                    Log.e("", errorResponse.toString());
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      String responseString, Throwable throwable) {
                    toast("请检查网络状况");
                    Log.e("", responseString.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Streams a URL straight into the shared player. prepare() is synchronous, so the bridge
     * thread waits until the source is ready; errors such as an unreachable URL are only printed.
     */
    @JavascriptInterface
    public void playAudioHandler(String url){
        try {
            Log.e("***",url);
            // stop and reset return the player to the idle state, where setDataSource accepts a
            // new source.
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(activity, Uri.parse(url));
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * curriculumId 1 downloads the file, converts it to MP3 and plays the result; any other id
     * streams the URL directly. The download runs on the calling bridge thread, and a null result
     * from the downloader skips playback.
     */
    @JavascriptInterface
    public void trAudioPlay(String url,int curriculumId) {
        // 类型为1时先下载并转换为MP3再播放
        if(curriculumId == 1) {
            Log.e("***",url);
            // The file name is the part after the last slash, so ".../rec/sound.wav" gives
            // "sound.wav"; the file is saved under ManageSound/ in external storage, where the
            // converter reads it.
            String filename = url.substring(url.lastIndexOf("/") + 1);

            HttpDownloader httpDownloader = new HttpDownloader();
            Integer fileResult = null;

            String path = "ManageSound/";

            fileResult = httpDownloader.downlaodFile(url, path, filename);
            if (fileResult != null) {
                File armSouce = new File(Environment.getExternalStorageDirectory() + "/"
                        + path + filename);
                AndroidAudioConverter.with(getContext())
                        // Your current audio file
                        .setFile(armSouce)
                        // Your desired audio format
                        .setFormat(AudioFormat.MP3)
                        // An callback to know when conversion is finished
                        .setCallback(new IConvertCallback() {
                            @Override
                            public void onSuccess(File convertedFile) {
                                try {
                                    FileInputStream f = new FileInputStream(convertedFile);
                                    mediaPlayer.stop();
                                    mediaPlayer.reset();
                                    // The converted file is handed to the player by file
                                    // descriptor rather than by path.
                                    mediaPlayer.setDataSource(f.getFD());
                                    mediaPlayer.prepare();
                                    mediaPlayer.start();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Exception error) {
                                Log.e("***","转MP3格式失败");
                            }

                        })

                        // Start conversion
                        .convert();
            }
        }else{
            try {
                Log.e("***",url);
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.setDataSource(activity, Uri.parse(url));
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the recording-review page for one student's record in a dialog 90% wide and 80% high.
     * Closing it stops the shared player and asks the host activity to stop page audio; sharing
     * uses dialogShareType 4.
     */
    @JavascriptInterface
    public void audioListenHandler(String realName,int recordFinalId,int studentId){
        activity.runOnUiThread(() -> {
            try {
                if (mDialog_studentDialog001 != null) {
                    return;
                }
                int width = windowManager.getDefaultDisplay().getWidth();
                int height = windowManager.getDefaultDisplay().getHeight();
                mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
                mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View contentView = LayoutInflater.from(activity).inflate(R.layout.audiolisten_dialog, null);
                tboayLinearLayout = (LinearLayout)contentView.findViewById(R.id.tboayLinearLayout);
                TextView scheduleNameTextView = (TextView)contentView.findViewById(R.id.scheduleNameTextView);
                scheduleNameTextView.setText(realName);
                WebView audioListenWebView = (WebView)contentView.findViewById(R.id.getRecordInfoByRecordFinalIdWebView);
                WebSettings webSettings = audioListenWebView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                audioListenWebView.setWebViewClient(webViewClient);
                audioListenWebView.addJavascriptInterface(this, "teacherindex");
                wb_loadUrl(audioListenWebView, TwitterRestClient.teacherTable + "teacher_index_tab1_pop2_4?token=" + activity.dataApp.getToken()+"&busyworkId="+busyworkId
                +"&studentId="+studentId+"&recordfinalId="+recordFinalId, "");

                ImageView cancel_button = (ImageView) contentView.findViewById(R.id.closeDialog);
                cancel_button.setOnClickListener((view) -> {
                    mDialog_studentDialog001.dismiss();
                    mDialog_studentDialog001 = null;
                    mediaPlayer.stop();
                    activity.stopAudioByH5(audioListenWebView);
                });
                ImageView shareImageView = (ImageView) contentView.findViewById(R.id.shareImageView);
                shareImageView.setOnClickListener((view) -> {
                    iwxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
                    iwxapi.registerApp("YOUR_WECHAT_APP_ID");
                    if (!iwxapi.isWXAppInstalled()) {
                        Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                    } else {
                        dialogShareType = 4;
                        showWeChatShare(this.view, "teacherindex", audioListenWebView);
                    }
                });
                mDialog_studentDialog001.setContentView(contentView);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                Window w = mDialog_studentDialog001.getWindow();
                params.copyFrom(w.getAttributes());
                // 设置宽度
                try {
                    // 90% × 80% of the screen: 1080×1920 gives 972×1536.
                    params.width = new Double(width * 0.90).intValue();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // 设置高度
                try {
                    params.height = new Double(height * 0.80).intValue();
                    w.setAttributes(params);
                    mDialog_studentDialog001.show();
                    mDialog_studentDialog001.setCancelable(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Opens the error-detail page with type=1 and the page's dataIndex, titled with the class
     * group name; sharing uses dialogShareType 2.
     */
    @JavascriptInterface
    public void speakErrorHandler(String classGroupName, String dataIndex) {
        activity.runOnUiThread(() -> {
            try {
                if (mDialog_studentDialog001 != null) {
                    return;
                }
                int width = windowManager.getDefaultDisplay().getWidth();
                int height = windowManager.getDefaultDisplay().getHeight();
                mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
                mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View contentView = LayoutInflater.from(activity).inflate(R.layout.attendancedetails_dialog, null);
                TextView classGroupNameTextView = contentView.findViewById(R.id.classGroupNameTextView);
                classGroupNameTextView.setText(classGroupName);
                WebView attendanceDetailsWebView = (WebView)contentView.findViewById(R.id.attendanceDetailsWebView);
                WebSettings webSettings = attendanceDetailsWebView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                attendanceDetailsWebView.setWebViewClient(webViewClient);
                attendanceDetailsWebView.addJavascriptInterface(this, "teacherindex");
                Log.e("***",TwitterRestClient.teacherTable+"teacher_index_tab1_pop2_1?token="+activity.dataApp.getToken()+"&busyworkId="+busyworkId+"&type=1&dataIndex="+dataIndex);
                wb_loadUrl(attendanceDetailsWebView, TwitterRestClient.teacherTable+"teacher_index_tab1_pop2_1?token="+activity.dataApp.getToken()+"&busyworkId="+busyworkId+"&type=1&dataIndex="+dataIndex, "");

                ImageView cancel_button = (ImageView) contentView.findViewById(R.id.closeDialog);
                cancel_button.setOnClickListener((view) -> {
                    mDialog_studentDialog001.dismiss();
                    mDialog_studentDialog001 = null;
                    activity.stopAudioByH5(attendanceDetailsWebView);
                });
                ImageView shareImageView = (ImageView) contentView.findViewById(R.id.shareImageView);
                shareImageView.setOnClickListener((view) -> {
                    iwxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
                    iwxapi.registerApp("YOUR_WECHAT_APP_ID");
                    if (!iwxapi.isWXAppInstalled()) {
                        Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                    } else {
                        dialogShareType = 2;
                        showWeChatShare(view, "teacherindex", attendanceDetailsWebView);
                    }
                });
                mDialog_studentDialog001.setContentView(contentView);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                Window w = mDialog_studentDialog001.getWindow();
                params.copyFrom(w.getAttributes());
                // 设置宽度
                try {
                    params.width = new Double(width * 0.90).intValue();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // 设置高度
                try {
                    params.height = new Double(height * 0.80).intValue();
                    w.setAttributes(params);
                    mDialog_studentDialog001.show();
                    mDialog_studentDialog001.setCancelable(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Same error-detail dialog as speakErrorHandler, but with type=2 and the question name as its
     * title.
     */
    @JavascriptInterface
    public void sumErrorHandler(String questionName, String dataIndex) {
        activity.runOnUiThread(() -> {
            try {
                if (mDialog_studentDialog001 != null) {
                    return;
                }
                int width = windowManager.getDefaultDisplay().getWidth();
                int height = windowManager.getDefaultDisplay().getHeight();
                mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
                mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View contentView = LayoutInflater.from(activity).inflate(R.layout.attendancedetails_dialog, null);
                TextView classGroupNameTextView = contentView.findViewById(R.id.classGroupNameTextView);
                // Names longer than 15 characters show their first 16 characters followed by
                // "...": a 20-character name becomes 16 characters plus "...", and a 16-character
                // name keeps all 16 and still gets the dots.
                if (questionName.length() > 15) {
                    //超过15个字符时截断显示
                    classGroupNameTextView.setText(questionName.substring(0, 16) + "...");
                } else {
                    classGroupNameTextView.setText(questionName);
                }

                WebView attendanceDetailsWebView = (WebView)contentView.findViewById(R.id.attendanceDetailsWebView);
                WebSettings webSettings = attendanceDetailsWebView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                attendanceDetailsWebView.setWebViewClient(webViewClient);
                attendanceDetailsWebView.addJavascriptInterface(this, "teacherindex");
                Log.e("***",TwitterRestClient.teacherTable+"teacher_index_tab1_pop2_1?token="+activity.dataApp.getToken()+"&busyworkId="+busyworkId+"&type=2&dataIndex="+dataIndex);
                wb_loadUrl(attendanceDetailsWebView, TwitterRestClient.teacherTable+"teacher_index_tab1_pop2_1?token="+activity.dataApp.getToken()+"&busyworkId="+busyworkId+"&type=2&dataIndex="+dataIndex, "");

                ImageView cancel_button = (ImageView) contentView.findViewById(R.id.closeDialog);
                cancel_button.setOnClickListener((view) -> {
                    mDialog_studentDialog001.dismiss();
                    mDialog_studentDialog001 = null;
                    activity.stopAudioByH5(attendanceDetailsWebView);
                });
                ImageView shareImageView = (ImageView) contentView.findViewById(R.id.shareImageView);
                shareImageView.setOnClickListener((view) -> {
                    iwxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
                    iwxapi.registerApp("YOUR_WECHAT_APP_ID");
                    if (!iwxapi.isWXAppInstalled()) {
                        Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                    } else {
                        dialogShareType = 2;
                        showWeChatShare(view, "teacherindex", attendanceDetailsWebView);
                    }
                });
                mDialog_studentDialog001.setContentView(contentView);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                Window w = mDialog_studentDialog001.getWindow();
                params.copyFrom(w.getAttributes());
                // 设置宽度
                try {
                    params.width = new Double(width * 0.90).intValue();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // 设置高度
                try {
                    params.height = new Double(height * 0.80).intValue();
                    w.setAttributes(params);
                    mDialog_studentDialog001.show();
                    mDialog_studentDialog001.setCancelable(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Page callback once the share image exists: shareType 1 and 2 go to the native share as
     * scenes 0 and 1, and 3 goes to the enterprise share. The parameter hides the field of the
     * same name, and the share sheet is then closed.
     */
    @JavascriptInterface
    public void shareImageNew(int shareType,String title,String des,String url) {
        activity.runOnUiThread(() -> {
        if (shareType == 1) {
            WXEntryActivity.weChatShare(0,title,activity,des,url);
        } else if (shareType == 2) {
            WXEntryActivity.weChatShare(1,title,activity,des,url);
        } else if (shareType == 3) {
            WWXEnterUtils.wweChatShare(getContext(), title, url);
        }
        if (WeChatDialog != null && WeChatDialog.isShowing()) {
            WeChatDialog.dismiss();
            WeChatDialog = null;
        }

        // Only the scores and preview dialogs set dialogShareType to 1 and 5, so only those end
        // the wait state. dialogShareType must be non-null by the time the page calls this.
        if (dialogShareType == 1 || dialogShareType == 5) {
            activity.endWait();
        }
        });
    }

    /**
     * Requests one page of books for the level in BookListType and merges it into list. Page 1
     * replaces the list and turns load-more back on, an empty page turns load-more off, and each
     * bean is tagged with its level. Success and every failure callback call didLoad, so the
     * list's header and footer stop spinning.
     */
    public void onCreateBookList() {
        try {
            // class property ids requested for each book level
            String params = "";
            if (BookListType == 3) {
                params = "14,15,16";
            } else if (BookListType == 2) {
                params = "11,12,13";
            } else if (BookListType == 1) {
                params = "5,6,8,9,10";
            } else if (BookListType == 0) {
                params = "1,2,3,4";
            } else {
                // Any other level sends "-1".
                params = "-1";
            }
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("classpropertyName", params);
            data.put("page", page + "");
            data.put("size", size + "");

            TwitterRestClient.post(activity, "busywork/getBookList",  data, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    Log.e("getBookListDatas", response.toString() + "");
                    try {
                        if (response.getInt("status") == 200) {
                            if(page==1){
                                listView.setPullLoadEnable(true);
                                list.clear();
                            }

                            // The result string is parsed into beans with fastjson; a null result
                            // counts as an empty page.
                            List<BookListBean> datas = com.alibaba.fastjson.JSONObject.parseArray(
                                    response.getString("result"), BookListBean.class);
                            if (datas == null || datas.size() == 0) {
                                listView.setPullLoadEnable(false);
                            } else {
                                for(int i= 0;i<datas.size();i++){
                                    datas.get(i).setClassType(BookListType);
                                }
                                list.addAll(datas);
                            }
                            didLoad();
                            if(page==1){
                                // Page 1 invalidates the adapter because the whole list was
                                // replaced; later pages only append.
                                arrayAdapter.notifyDataSetInvalidated();
                            }else{
                                arrayAdapter.notifyDataSetChanged();
                            }

                        } else if (response.getInt("status") == 105) {
                            loginOut();
                        } else {
                            Toast.makeText(getContext(), response.getString("message"),
                                    Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        didLoad();
                        toast("请检查网络状况2");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                      JSONObject errorResponse) {
                    try {
                        toast("请检查网络状况3");
                        Log.e("", String.valueOf(errorResponse));
                        didLoad();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                      JSONArray errorResponse) {
                    toast("请检查网络状况4");
                    Log.e("", errorResponse.toString());
                    didLoad();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String message,
                                      Throwable throwable) {
                    toast("请检查网络状况5");
                    Log.e("", message.toString());
                    didLoad();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while building the request turns load-more off.
            listView.setPullLoadEnable(false);
        }
    }
    /**
     * Ends both list animations and stamps the refresh time as yyyy-MM-dd HH:mm:ss.
     */
    private void didLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String data = format.format(new Date(System.currentTimeMillis()));
        listView.setRefreshTime(data);
    }
    /**
     * Shows the publishing panel, highlights the second tab label and reloads the class list,
     * which in turn rebuilds the types, schedules, students and publish times. The same call
     * resets the form after a save or a rejected validation.
     */
    public void showPublishing(View view) {
        this.view.findViewById(R.id.homeworkSurvey).setVisibility(View.GONE);
        this.view.findViewById(R.id.publishing).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.homeworklist).setVisibility(View.GONE);
        this.view.findViewById(R.id.booklist).setVisibility(View.GONE);
        this.view.findViewById(R.id.img_hint).setVisibility(View.GONE);
        this.view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView) this.view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#ffffff"));
        this.view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico4)).setTextColor(Color.parseColor("#818181"));
        onCreateClassNameTxt();
    }

    /**
     * Shows the weekly-list panel and loads its class picker; picking a class resets the week to
     * the current one and fetches its homework. The next-week arrow is hidden on this path.
     */
    public void showHomeworkSurvey(View view) {
        this.view.findViewById(R.id.homeworkSurvey).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.publishing).setVisibility(View.GONE);
        this.view.findViewById(R.id.homeworklist).setVisibility(View.GONE);
        this.view.findViewById(R.id.booklist).setVisibility(View.GONE);
        this.view.findViewById(R.id.img_hint).setVisibility(View.GONE);
        this.view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView) this.view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#ffffff"));
        this.view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico4)).setTextColor(Color.parseColor("#818181"));

        onCreateClassesIndexSpinner();
        nextButton.setVisibility(View.GONE);


    }


    /**
     * Shows the statistics panel and loads its page into homeworkWebView.
     */
    public void showHomeworkList(View view) {

        this.view.findViewById(R.id.homeworkSurvey).setVisibility(View.GONE);
        this.view.findViewById(R.id.publishing).setVisibility(View.GONE);
        this.view.findViewById(R.id.homeworklist).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.booklist).setVisibility(View.GONE);
        this.view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView) this.view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#ffffff"));
        this.view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico4)).setTextColor(Color.parseColor("#818181"));
        showHomeworkCount(null);
    }

    /**
     * Shows the book panel with the first level highlighted and requests books. page keeps its
     * current value on this path, whereas the level buttons set it to 1 first. The statistics page
     * is reloaded as well.
     */
    public void bookList(View view) {
        enlighten.setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        basics.setBackground(null);
        advance.setBackground(null);
        highOrder.setBackground(null);
        BookListType = 0;
        onCreateBookList();

        this.view.findViewById(R.id.homeworkSurvey).setVisibility(View.GONE);
        this.view.findViewById(R.id.publishing).setVisibility(View.GONE);
        this.view.findViewById(R.id.homeworklist).setVisibility(View.GONE);
        this.view.findViewById(R.id.img_hint).setVisibility(View.GONE);
        this.view.findViewById(R.id.booklist).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView) this.view.findViewById(R.id.ico4)).setTextColor(Color.parseColor("#ffffff"));
        showHomeworkCount(null);
    }

    /**
     * Each level button highlights itself with tablabel_, clears the others, sets BookListType and
     * reloads; level 0 sends class properties 1,2,3,4.
     */
    public void showEnlightenList(View view) {
        enlighten.setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        basics.setBackground(null);
        advance.setBackground(null);
        highOrder.setBackground(null);
        BookListType = 0;
        onCreateBookList();
    }

    /**
     * Level 1 sends class properties 5,6,8,9,10.
     */
    public void showBasicsList(View view) {
        enlighten.setBackground(null);
        basics.setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        advance.setBackground(null);
        highOrder.setBackground(null);
        BookListType = 1;
        onCreateBookList();
    }

    /**
     * Level 2 sends class properties 11,12,13.
     */
    public void showAdvanceList(View view) {
        enlighten.setBackground(null);
        basics.setBackground(null);
        advance.setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        highOrder.setBackground(null);
        BookListType = 2;
        onCreateBookList();
    }

    /**
     * Level 3 sends class properties 14,15,16.
     */
    public void showHighOrderList(View view) {
        enlighten.setBackground(null);
        basics.setBackground(null);
        advance.setBackground(null);
        highOrder.setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        BookListType = 3;
        onCreateBookList();
    }

    /**
     * Loads the statistics page with the token and the teacher id from the host's user JSON; a
     * missing id key aborts the load with a printed JSONException.
     */
    public void showHomeworkCount(View view) {
        homeworklistRelativeLayout.setVisibility(View.VISIBLE);
        try {

            wb_loadUrl(homeworkWebView,TwitterRestClient.teacherTable + "teacher_index_tab3_1?token="
                    + activity.dataApp.getToken()
                    + "&teacherId=" + ((MainActivity) activity).user.getString("id"),"");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the statistics list and fills class_spinner1 with the teacher's classes.
     */
    public void showHomeworkDetail(View view) {
        homeworklistRelativeLayout.setVisibility(View.GONE);

        onCreateClassesSpinner();
    }


    /**
     * Fetches the teacher's classes into class_spinner1, where picking one only sets classesId.
     * names and classesIds are parallel arrays indexed by spinner position.
     */
    public void onCreateClassesSpinner() {
        try {
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("teacherId", ((MainActivity) activity).user.getString("id"));
            Log.e("----","1");
            TwitterRestClient.post(activity, "school/myClasses", data, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        if (response.getInt("status") == 200) {
                            JSONArray result = response.getJSONArray("result");
                            final Integer[] classesIds = new Integer[result.length()];
                            String[] names = new String[result.length()];
                            for (int i = 0; i < result.length(); i++) {
                                names[i] = result.getJSONObject(i).getString("name");
                                classesIds[i] = result.getJSONObject(i).getInt("id");
                            }

                            ArrayAdapter<String> sadapter = new ArrayAdapter<String>(
                                    getContext(), R.layout.personal_spinner, names);
                            sadapter.setDropDownViewResource(R.layout.spinner_item);
                            class_spinner1.setAdapter(sadapter);
                            class_spinner1.setOnItemSelectedListener(new AdapterView
                                    .OnItemSelectedListener() {

                                @Override
                                public void onItemSelected(AdapterView<?> parent,
                                                           View view, int position, long id) {
                                    classesId = classesIds[position];
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        } else if (response.getInt("status") == 105) {
                            loginOut();
                        } else {
                            Toast.makeText(getContext(), response.getString("message"),
                                    Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast("请检查网络状况");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                      JSONObject errorResponse) {
                    try {
                        toast("请检查网络状况");
                        Log.e("", String.valueOf(errorResponse));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                      JSONArray errorResponse) {
                    toast("请检查网络状况");
                    Log.e("", errorResponse.toString());
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String message,
                                      Throwable throwable) {
                    toast("请检查网络状况");
                    Log.e("", message.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same class request as onCreateClassesSpinner, but for the weekly-list tab. Picking a class
     * sets classesId and resets the browsed week through initDatePicker, which reads the classesId
     * field.
     */
    public void onCreateClassesIndexSpinner() {
        try {
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("teacherId", ((MainActivity) activity).user.getString("id"));
            TwitterRestClient.post(activity, "school/myClasses", data, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        if (response.getInt("status") == 200) {
                            JSONArray result = response.getJSONArray("result");
                            final Integer[] classesIds = new Integer[result.length()];
                            String[] names = new String[result.length()];
                            for (int i = 0; i < result.length(); i++) {
                                names[i] = result.getJSONObject(i).getString("name");
                                classesIds[i] = result.getJSONObject(i).getInt("id");
                            }

                            ArrayAdapter<String> sadapter = new ArrayAdapter<String>(
                                    getContext(), R.layout.personal_spinner, names);
                            sadapter.setDropDownViewResource(R.layout.spinner_item);
                            class_index_spinner.setAdapter(sadapter);
                            class_index_spinner
                                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                        @Override
                                        public void onItemSelected(AdapterView<?> parent,
                                                                   View view, int position, long id) {
                                            classesId = classesIds[position];
                                            isFirst=true;
                                            initDatePicker(classesId);
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });
                        } else if (response.getInt("status") == 105) {
                            loginOut();
                        } else {
                            Toast.makeText(getContext(), response.getString("message"),
                                    Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast("请检查网络状况");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                      JSONObject errorResponse) {
                    try {
                        toast("请检查网络状况");
                        Log.e("", String.valueOf(errorResponse));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                      JSONArray errorResponse) {
                    toast("请检查网络状况");
                    Log.e("", errorResponse.toString());
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String message,
                                      Throwable throwable) {
                    toast("请检查网络状况");
                    Log.e("", message.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the homework type list for a class. bookIdint (the class type) picks a base list: 0
     * gives ids 2,1,3,4,10; 1 gives 5,6,12,13; 2 gives 7,8,9,12,13; 3 gives 11,12,13; any other
     * value gives an empty list. getGrade (the class property) then overrides it: 5 or 8 give
     * 5,12,13, and 6, 7, 9 or 10 give 6,12,13. For example, type 2 with property 7 ends as
     * 6,12,13.
     */
    public void onCreateTypeSpinner(
            Integer bookIdint,
            Integer classesIdint,
            Integer getGrade
    ) {
        // Switching on an Integer unboxes it, so a null class type throws NullPointerException;
        // the grade comparisons below unbox the same way.
        switch (bookIdint) {
            case 0:
                busyworkTypeIds = new Integer[5];
                busyworkTypeIds[0] = 2;
                busyworkTypeIds[1] = 1;
                busyworkTypeIds[2] = 3;
                busyworkTypeIds[3] = 4; //外教课
                busyworkTypeIds[4] = 10; //复习课
                busyworkTypeNames = new String[5];
                busyworkTypeNames[0] = "任  务";
                busyworkTypeNames[1] = "看一看";
                busyworkTypeNames[2] = "练一练";
                busyworkTypeNames[3] = "外教课";
                busyworkTypeNames[4] = "复习课";
                break;
            case 1:
                busyworkTypeIds = new Integer[4];
                busyworkTypeIds[0] = 5;//单字句
                busyworkTypeIds[1] = 6;//课文课
                busyworkTypeIds[2] = 12; //外教课
                busyworkTypeIds[3] = 13; //复习课
                busyworkTypeNames = new String[4];
                busyworkTypeNames[0] = "单字句";
                busyworkTypeNames[1] = "课文课";
                busyworkTypeNames[2] = "外教课";
                busyworkTypeNames[3] = "复习课";
                break;
            case 2:
                busyworkTypeIds = new Integer[5];
                busyworkTypeIds[0] = 7;//自拼课
                busyworkTypeIds[1] = 8;//单字课
                busyworkTypeIds[2] = 9;//主体课
                busyworkTypeIds[3] = 12; //外教课
                busyworkTypeIds[4] = 13; //复习课
                busyworkTypeNames = new String[5];
                busyworkTypeNames[0] = "自拼课";
                busyworkTypeNames[1] = "单字课";
                busyworkTypeNames[2] = "主体课";
                busyworkTypeNames[3] = "外教课";
                busyworkTypeNames[4] = "复习课";
                break;
            case 3:
                busyworkTypeIds = new Integer[3];
                busyworkTypeIds[0] = 11;
                busyworkTypeIds[1] = 12;
                busyworkTypeIds[2] = 13;
                busyworkTypeNames = new String[3];
                busyworkTypeNames[0] = "课题目";
                busyworkTypeNames[1] = "外教课";
                busyworkTypeNames[2] = "复习课";
                break;
            default:
                busyworkTypeIds = new Integer[0];
                busyworkTypeNames = new String[0];
                break;
        }
        // 部分年级覆盖上面的作业类型
        if (getGrade == 5 || getGrade == 8) {
            busyworkTypeIds = new Integer[3];
            busyworkTypeIds[0] = 5;//单字句
            busyworkTypeIds[1] = 12; //外教课
            busyworkTypeIds[2] = 13; //复习课
            busyworkTypeNames = new String[3];
            busyworkTypeNames[0] = "单字句";
            busyworkTypeNames[1] = "外教课";
            busyworkTypeNames[2] = "复习课";
        }
        if (getGrade == 6 || getGrade == 7 || getGrade == 9) {
            busyworkTypeIds = new Integer[3];
            busyworkTypeIds[0] = 6;//课文课
            busyworkTypeIds[1] = 12; //外教课
            busyworkTypeIds[2] = 13; //复习课
            busyworkTypeNames = new String[3];
            busyworkTypeNames[0] = "课文课";
            busyworkTypeNames[1] = "外教课";
            busyworkTypeNames[2] = "复习课";
        }
        if (getGrade == 10) {
            busyworkTypeIds = new Integer[3];
            busyworkTypeIds[0] = 6;//课文课
            busyworkTypeIds[1] = 12; //外教课
            busyworkTypeIds[2] = 13; //复习课
            busyworkTypeNames = new String[3];
            busyworkTypeNames[0] = "课文课";
            busyworkTypeNames[1] = "外教课";
            busyworkTypeNames[2] = "复习课";
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.personal_spinner, busyworkTypeNames);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        classHomeworkTypeTxt.setAdapter(adapter);
        classHomeworkTypeTxt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // type follows the chosen position in busyworkTypeIds.
                type = busyworkTypeIds[position];
                //外教课 复习课
                if (type == 4 || type == 10 || type == 12 || type == 13) {
                    homework_view.setEnabled(false);
                    homework_view.setBackground(getResources().getDrawable(R.drawable.radius_button_gray));
                    List<SpinnerItem> list = new ArrayList<>();
                    list.add(new SpinnerItem(0, "无"));
                    ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<>(getContext(), R.layout.personal_spinner, list);
                    adapter.setDropDownViewResource(R.layout.spinner_item);
                    classScheduleTxt.setAdapter(adapter);
                    classScheduleTxt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            scheduleId = 0;
                            scheduleName = "无";

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    //自拼课
                } else if (type == 7) {
                    // Types 7, 8 and 9 ask for schedules filtered by a keyword and leave the
                    // preview button as it was.
                    onCreateClassScheduleTxt(classesIdint, "自拼");
                    //单字课
                } else if (type == 8) {
                    onCreateClassScheduleTxt(classesIdint, "单字");
                    //主体课
                } else if (type == 9) {
                    onCreateClassScheduleTxt(classesIdint, "主体");
                } else {
                    // Other types re-enable preview and load all schedules by sending an empty
                    // keyword.
                    homework_view.setEnabled(true);
                    homework_view.setBackground(getResources().getDrawable(R.drawable.radius_button_green));
                    onCreateClassScheduleTxt(classesIdint, "");
                }
                // The publish time depends on busyworkType, so it is requested again for every
                // type change.
                changeBusyworkPublishTime();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }



    /**
     * Stores busyworkId for later page callbacks and loads the scores page into the dialog's
     * WebView over a rounded background. Zoom is off and the page is fitted to the width; this
     * WebView uses webViewClient03 where the other WebViews use webViewClient.
     */
    private void getAchievements(View view, Integer busyworkId) {
        this.busyworkId = busyworkId;
        RoundedBitmapDrawable drawable =
                RoundedBitmapDrawableFactory.create(
                        getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.dialog_webview)
                );
        drawable.setCornerRadius(10);
        achievementsWebView = (WebView) view.findViewById(R.id.achievementsWebView);
        achievementsWebView.setBackgroundColor(0);
        achievementsWebView.setBackground(drawable);
        achievementsWebView.getSettings().setJavaScriptEnabled(true);
        achievementsWebView.setWebViewClient(webViewClient03);
        achievementsWebView.addJavascriptInterface(this, "teacherindex");
        achievementsWebView.getSettings().setSupportZoom(false);
        achievementsWebView.getSettings().setBuiltInZoomControls(false);
        achievementsWebView.getSettings().setUseWideViewPort(true);
        achievementsWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        achievementsWebView.getSettings().setLoadWithOverviewMode(true);
        Log.e("***", TwitterRestClient.teacherTable + "teacher_index_tab1_pop1?busyworkId=" + busyworkId);
        wb_loadUrl(achievementsWebView, TwitterRestClient.teacherTable + "teacher_index_tab1_pop1?token=" + activity.dataApp.getToken() + "&busyworkId=" + busyworkId, "");
    }
    /**
     * Loads the preview for the selected schedule and type, sending 0 for an unset scheduleId and
     * 1 for an unset type.
     */
    private void getJobPreview(View view) {
        RoundedBitmapDrawable drawable =
                RoundedBitmapDrawableFactory.create(
                        getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.dialog_webview)
                );
        drawable.setCornerRadius(10);
        jobPreviewWebView = (WebView) view.findViewById(R.id.jobPreviewWebView);
        jobPreviewWebView.setBackgroundColor(0);
        jobPreviewWebView.setBackground(drawable);
        jobPreviewWebView.getSettings().setJavaScriptEnabled(true);
        jobPreviewWebView.setWebViewClient(webViewClient);
        jobPreviewWebView.getSettings().setJavaScriptEnabled(true);
        jobPreviewWebView.setWebViewClient(webViewClient);
        jobPreviewWebView.addJavascriptInterface(this, "teacherindex");
        wb_loadUrl(jobPreviewWebView, TwitterRestClient.teacherTable + "teacher_index_tab2_pop1?token=" + activity.dataApp.getToken() + "&scheduleId=" + (scheduleId != null ? scheduleId : 0) + "&type=" + (type != null ? type : 1), "");
    }
    /**
     * Opens the scores dialog in the second slot for the homework whose id is the clicked button's
     * tag, set in getBusyworksByClassesId. Closing it stops both the native player and page audio,
     * and sharing uses dialogShareType 1.
     */
    private void onCreateAchievements(View view, String approvalscheduleName) {
        try {
            if (mDialog_studentDialog002 != null) {
                return;
            }
            this.approvalscheduleName = approvalscheduleName;
            // A non-numeric tag throws NumberFormatException here, before the slot is assigned, so
            // the catch leaves no dialog open.
            String e = view.getTag().toString();
            this.busyworkId = new Integer(e);
            int width = windowManager.getDefaultDisplay().getWidth();    // 屏幕宽度
            int height = windowManager.getDefaultDisplay().getHeight();    // 屏幕高度
            mDialog_studentDialog002 = new Dialog(activity, R.style.error_dialog);
            mDialog_studentDialog002.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view1 = LayoutInflater.from(activity).inflate(R.layout.achievements_dialog, null);
            closeDialog = (ImageView) view1.findViewById(R.id.closeDialog);
            closeDialog.setOnClickListener(v -> {
                mDialog_studentDialog002.dismiss();
                mDialog_studentDialog002 = null;
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
                activity.stopAudioByH5(achievementsWebView);
            });
            ImageView achievementsShare = (ImageView) view1.findViewById(R.id.achievementsShare);
            achievementsShare.setOnClickListener(v -> {
                iwxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
                iwxapi.registerApp("YOUR_WECHAT_APP_ID");
                if (!iwxapi.isWXAppInstalled()) {
                    Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                } else {
                    dialogShareType = 1;
                    showWeChatShare(view, "teacherindex", achievementsWebView);
                }



            });
            getAchievements(view1, new Integer(view.getTag().toString()));
            mDialog_studentDialog002.setContentView(view1);

            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            Window window = mDialog_studentDialog002.getWindow();
            params.copyFrom(window.getAttributes());

            //设置窗口宽度和高度为屏幕的0.9和0.8
            double wd = 0.9;
            double ht = 0.8;
            // 0.9 × 0.8 of the screen, so 1080×1920 gives 972×1536.
            params.width = new Double(width * wd).intValue();
            params.height = new Double(height * ht).intValue();
            window.setAttributes(params);
            mDialog_studentDialog002.show();
            //点击空白区域不消失
            mDialog_studentDialog002.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 作业预览弹窗
     */
    private void onCreateJobPreview(View view) {
        // Opens a preview of what is about to be published in the shared slot, sized 90% × 80% of
        // the screen. Sharing uses dialogShareType 5, which keeps the wait indicator up until
        // shareImageNew.
        try {
            if (mDialog_studentDialog001 != null) {
                return;
            }

            int width = windowManager.getDefaultDisplay().getWidth();    // 屏幕宽度
            int height = windowManager.getDefaultDisplay().getHeight();    // 屏幕高度
            mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
            mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view1 = LayoutInflater.from(activity).inflate(R.layout.job_preview_dialog, null);
            closeDialog = (ImageView) view1.findViewById(R.id.closeDialog);
            closeDialog.setOnClickListener(v -> {
                mDialog_studentDialog001.dismiss();
                mDialog_studentDialog001 = null;
                activity.stopAudioByH5(jobPreviewWebView);
            });
            getJobPreview(view1);
            ImageView imageView = (ImageView) view1.findViewById(R.id.shareImageView);
            imageView.setOnClickListener(v -> {
                iwxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
                iwxapi.registerApp("YOUR_WECHAT_APP_ID");
                if (!iwxapi.isWXAppInstalled()) {
                    Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                } else {
                    dialogShareType = 5;
                    showWeChatShare(v, "teacherindex", jobPreviewWebView);
                }


            });
            mDialog_studentDialog001.setContentView(view1);

            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            Window window = mDialog_studentDialog001.getWindow();
            params.copyFrom(window.getAttributes());

            //设置窗口宽度和高度为屏幕的0.9和0.8
            double wd = 0.9;
            double ht = 0.8;
            params.width = new Double(width * wd).intValue();
            params.height = new Double(height * ht).intValue();
            window.setAttributes(params);
            mDialog_studentDialog001.show();
            //点击空白区域不消失
            mDialog_studentDialog001.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 拉去有权限的班级
     */
    private void onCreateClassNameTxt() {
        // Clears the student boxes before the classes are fetched; a class selection clears them
        // again and refills them.
        flexbox_layout.removeAllViews();
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("teacherId", ((MainActivity) activity).user.getString("id"));
            Log.e("----","2");
            TwitterRestClient.post(activity, "school/myClasses", params, new JsonHttpResponseHandler() {
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        if (response.getInt("status") == 200) {
                            JSONArray jsonArray = response.getJSONArray("result");
                            // An empty result shows a toast but still installs an empty adapter,
                            // so the selection listener has nothing to report and nothing further
                            // is loaded.
                            if(jsonArray.length()==0)
                            {
                                toast("没有已经开班的班级");
                            }
                            Log.e("teachersClasses", "" + jsonArray);
                            // Seven parallel arrays with one slot per class, read by position when
                            // a class is picked.
                            final String[] classesNames = new String[jsonArray.length()];
                            final Integer[] classesIds = new Integer[jsonArray.length()];
                            final Integer[] classTypes = new Integer[jsonArray.length()];
                            final Integer[] classPropertyNames = new Integer[jsonArray.length()];
                            final Integer[] classAges = new Integer[jsonArray.length()];
                            final Integer[] classHourIds = new Integer[jsonArray.length()];
                            final Integer[] classDates = new Integer[jsonArray.length()];
                            for (int i = 0; i < jsonArray.length(); i++) {
                                classesNames[i] = jsonArray.getJSONObject(i).getString("name");
                                classesIds[i] = jsonArray.getJSONObject(i).getInt("id");
                                classTypes[i] = jsonArray.getJSONObject(i).getInt("type");
                                classPropertyNames[i] = jsonArray.getJSONObject(i).getInt("classpropertyName");
                                classAges[i] = jsonArray.getJSONObject(i).getInt("classAge");
                                classHourIds[i] = jsonArray.getJSONObject(i).getInt("classHour");
                                classDates[i] = jsonArray.getJSONObject(i).getInt("classDate");
                            }
                            ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.personal_spinner,classesNames);
                            adapter.setDropDownViewResource(R.layout.spinner_item);
                            classNameTxt.setAdapter(adapter);
                            classNameTxt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // On selection the type spinner is rebuilt from the class type
                                    // and property, the students are fetched, "all students" is
                                    // checked to match the new boxes, the class fields are stored,
                                    // and the publish time is requested with them. The type
                                    // spinner's own listener requests the publish time again when
                                    // it reports its selection.
                                    flexbox_layout.removeAllViews();
                                    onCreateTypeSpinner(classTypes[position], classesIds[position], classPropertyNames[position]);
                                    getStudentByClassId(classesIds[position]);
                                    allStudent.setChecked(true);
                                    classesId = classesIds[position];
                                    classesName = classesNames[position];
                                    classProperty = classPropertyNames[position];
                                    classAge = classAges[position];
                                    classHourId = classHourIds[position];
                                    classDate = classDates[position];
                                    changeBusyworkPublishTime();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        }else{
                            if(response.getInt("status")==105) {
                                loginOut();
                            }
                            else
                                Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast("请检查网络状况");
                    }
                }

                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    Log.e("", responseString.toString());
                }

                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                }

                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray response) {
                    Log.e("", response.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据班级和作业类型拉取教案进度
     */
    private void onCreateClassScheduleTxt(Integer classesId, String busyworkType) {
        // Loads the schedules of a class for a type keyword into classScheduleTxt and preselects
        // the server's current schedule. currentSchedule may be JSON null, which getString returns
        // as "null", hence the string test before getJSONObject.
        HashMap<String, String> params = new HashMap<>();
        params.put("classesId", classesId.toString());
        params.put("busyworkType", busyworkType);
        TwitterRestClient.post(activity, "school/getAllScheduleByClassesToBusywork", params, new JsonHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (response.getInt("status") == 200) {
                        Log.e("getAllSchByClassTowork",""+response);
                        final JSONArray jsonArray = response.getJSONArray("result");
                        final String currentSchedule = response.getString("currentSchedule");
                        final JSONObject currentSchedulObject = currentSchedule == null || currentSchedule.equals("null") ? null : response.getJSONObject("currentSchedule");

                        // schedulesIds and schedulesNames stay parallel to the SpinnerItem list,
                        // so a position maps to the same entry in all three.
                        schedulesIds = new Integer[jsonArray.length()];
                        schedulesNames = new String[jsonArray.length()];
                        List<SpinnerItem> lists = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            schedulesNames[i] = jsonArray.getJSONObject(i).getString("name");
                            schedulesIds[i] = jsonArray.getJSONObject(i).getInt("id");
                            lists.add(new SpinnerItem(jsonArray.getJSONObject(i).getInt("id"),jsonArray.getJSONObject(i).getString("name")));
                        }
                        ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, lists);
                        adapter.setDropDownViewResource(R.layout.spinner_item);
                        classScheduleTxt.setAdapter(adapter);

                        // 选中当前的教案进度
                        if (currentSchedulObject != null) {
                            for (int j = 0; j < jsonArray.length(); j++) {
                                // The Integer is unboxed for this comparison, so ids match by
                                // value.
                                if (schedulesIds[j] == currentSchedulObject.getInt("id")) {
                                    classScheduleTxt.setSelection(j, true);
                                }
                            }
                        }
                        classScheduleTxt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                scheduleId=schedulesIds[position];
                                scheduleName=schedulesNames[position];

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }else{
                        if(response.getInt("status")==105) {
                            loginOut();
                        }
                        else
                            Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toast("请检查网络状况");
                }
            }

            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                try {
                    Log.e("", response.toString());
                    toast("请检查网络状况");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray response) {
                Log.e("", response.toString());
                toast("请检查网络状况");
            }

            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("", responseString.toString());
                toast("请检查网络状况");
            }
        });
    }

    /**
     * Asks the server for the default begin and end times of the selected class and type. Both
     * time fields and the class-hour spinner are cleared first, so old values do not remain after
     * a class or type change. A null type goes out as 0 and other unset fields as "null"; the
     * response callbacks end the wait that begins here.
     */
    private void changeBusyworkPublishTime() {
        activity.beginWait();
        classBeginTimeTxt.setText("");
        classEndTimeTxt.setText("");
        classHoursSpinner.setAdapter(new ArrayAdapter<>(getContext(), R.layout.personal_spinner, new String[] {}));
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", activity.dataApp.getToken());
            params.put("classesId", String.valueOf(classesId));
            params.put("classHourId", String.valueOf(classHourId));
            params.put("classDate", String.valueOf(classDate));
            params.put("schoolId", String.valueOf(user.getInt("schoolId")));
            params.put("classAge", String.valueOf(classAge));
            params.put("classProperty", String.valueOf(classProperty));
            params.put("busyworkType",String.valueOf(type==null?0:type));
            TwitterRestClient.post(activity, "busywork/getBusyworkPublishTime", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        if (response.getInt("status") == 200) {
                            Log.e("getBusyworkPublishTime",""+response.toString());
                            final String beginTime = response.getString("beginTime");
                            final String endTime = response.getString("endTime");
                            classBeginTimeTxt.setText(beginTime);
                            classEndTimeTxt.setText(endTime);
                            // Class hours are optional: when the list is present and non-empty,
                            // the row is shown and filled with centered text, using ids and names
                            // as parallel arrays.
                            if (response.has("classHourList") && response.getJSONArray("classHourList") != null && response.getJSONArray("classHourList").length() > 0) {
                                final JSONArray jsonArray = response.getJSONArray("classHourList");
                                classHourLab.setVisibility(View.VISIBLE);

                                final Integer[] ids = new Integer[jsonArray.length()];
                                final String[] names = new String[jsonArray.length()];
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    names[i] = jsonArray.getJSONObject(i).getString("name");
                                    ids[i] = jsonArray.getJSONObject(i).getInt("id");
                                }
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.personal_spinner, names) {
                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        return setCentered(super.getView(position, convertView, parent));
                                    }

                                    @Override
                                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                        return setCentered(super.getDropDownView(position, convertView, parent));
                                    }

                                    private View setCentered(View view) {
                                        TextView textView = (TextView) view.findViewById(android.R.id.text1);
                                        if (null != textView) {
                                            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                                        }
                                        return view;
                                    }
                                };
                                adapter.setDropDownViewResource(R.layout.spinner_item);
                                classHoursSpinner.setAdapter(adapter);
                                classHoursSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // Choosing a class hour asks againPublishTime for a new
                                        // begin time, passing the current begin text as classDate.
                                        classHourListId = ids[position];
                                        classHourListName = names[position];
                                        try {
                                            againPublishTime(String.valueOf(classesId), classBeginTimeTxt.getText().toString(), classHourListId, String.valueOf(user.getInt("schoolId")));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                            } else {
                                // The row is hidden here and shown again above when a later
                                // class does have hours.
                                classHourLab.setVisibility(View.GONE);
                            }
                        }else{
                            if(response.getInt("status")==105)
                            loginOut();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.endWait();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                    try {
                        Log.e("", response.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.endWait();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray response) {
                    Log.e("", response.toString());
                    activity.endWait();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    Log.e("", responseString.toString());
                    activity.endWait();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces only the begin time for the chosen class hour; the end time stays as fetched
     * before.
     */
    private void againPublishTime(String classesId, String classBeginTime, int classHourListId, String schoolId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", activity.dataApp.getToken());
        params.put("classesId", classesId);
        params.put("classHourId", classHourListId + "");
        params.put("classDate", classBeginTime);
        params.put("schoolId", schoolId);
        TwitterRestClient.post(activity, "busywork/againGetBusyworkPublishTime", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (response.getInt("status") == 200) {
                        final String beginTime = response.getString("beginTime");
                        classBeginTimeTxt.setText(beginTime);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                activity.endWait();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray response) {
                activity.endWait();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                activity.endWait();
            }
        });
    }

    /**
     * Writes the placeholder that yesSaveBusywork tests for, then builds a picker limited to the
     * range given here that writes the chosen instant back with its time part.
     */
    private void initTimerPicker() {
        classBeginTimeTxt.setText("开始时间");
        mTimerPicker = new CustomDatePicker(getContext(), beginLongTime -> classBeginTimeTxt.setText(DateFormatUtils.long2Str(beginLongTime, true)),
                "1998-01-01 00:00", "3019-12-31 23:59");


        mTimerPicker.setCancelable(true);

        // 显示时和分
        mTimerPicker.setCanShowPreciseTime(true);
        //可循环滚动的
        mTimerPicker.setScrollLoop(true);
        // 不显示动画
        mTimerPicker.setCanShowAnim(false);
    }

    /**
     * Same setup as initTimerPicker, for the end field.
     */
    private void initTimerEndPicker() {
        classEndTimeTxt.setText("结束时间");
        mTimerEndPicker = new CustomDatePicker(getContext(), endLongTime -> classEndTimeTxt.setText(DateFormatUtils.long2Str(endLongTime, true)),
                "1998-01-01 00:00", "3019-12-31 23:59");


        mTimerEndPicker.setCancelable(true);

        // 显示时和分
        mTimerEndPicker.setCanShowPreciseTime(true);
        //可循环滚动的
        mTimerEndPicker.setScrollLoop(true);
        // 不显示动画
        mTimerEndPicker.setCanShowAnim(false);
    }

    /**
     * Resets the browsed week to the current one and fetches it; the homework request reads the
     * classesId field rather than this argument.
     */
    private void initDatePicker(Integer type) {
        flexbox_layout.removeAllViews();
        firstDayOfWeek = DateFormatUtils.getFirstDayOfWeek();
        lastDayOfWeek = DateFormatUtils.getLastDayOfWeek();
        setBusyworkDateForWeek();
    }


    /**
     * 根据班级id拉取学生的接口
     */
    private void getStudentByClassId(Integer classesId) {
        // Builds one checked CheckBox per enabled student, tagged with the student id and 30% of
        // the box area wide. Every index divisible by 3 except 0 starts a new row, so indexes 0 to
        // 2 fill the first row and 3 to 5 the second. The width is read when the response arrives,
        // so an unmeasured layout gives boxes of width 0.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", activity.dataApp.getToken());
        params.put("classesId", classesId.toString());
        TwitterRestClient.post(activity, "student/getEnableStudentByClassesId", params, new JsonHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    flexbox_layout.removeAllViews();
                    if (response.getInt("status") == 200) {
                        JSONArray jsonArray = response.getJSONArray("result");
                        int width = flexbox_layout.getWidth();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            CheckBox c = new CheckBox(activity);
                            c.setTag(jsonArray.getJSONObject(i).getInt("id"));
                            c.setWidth(new Double(width * 0.3).intValue());
                            c.setHeight(100);
                            c.setChecked(true);
                            c.setText(jsonArray.getJSONObject(i).getString("userName"));
                            if (i % 3 == 0 && i != 0) {
                                FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                lp.setWrapBefore(true); // 每三个换一行
                                c.setLayoutParams(lp);
                            }
                            flexbox_layout.addView(c);

                        }
                    } else {
                        if(response.getInt("status")==105)
                            loginOut();
                        else
                            Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toast("请检查网络状况");
                }
            }

            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                try {
                    Log.e("", response.toString());
                    toast("请检查网络状况");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray response) {
                Log.e("", response.toString());
                toast("请检查网络状况");
            }

            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("", responseString.toString());
                toast("请检查网络状况");
            }
        });
    }

    /**
     * 选中全部学生
     */
    private void selectAllStudent(View view) {
        // Checks every student box when the "all students" radio is tapped.
        for (int i = 0; i < flexbox_layout.getChildCount(); i++) {
            View child = flexbox_layout.getChildAt(i);
            if (child instanceof CheckBox) {
                ((CheckBox) child).setChecked(true);
            }
        }
    }

    /**
     * 取消选中全部学生
     */
    private void selectStudent(View view) {
        // Unchecks every box so that individual students can be picked.
        for (int i = 0; i < flexbox_layout.getChildCount(); i++) {
            View child = flexbox_layout.getChildAt(i);
            if (child instanceof CheckBox) {
                ((CheckBox) child).setChecked(false);
            }
        }
    }

    /**
     * Validates the form and opens the confirm dialog. No checked box, a placeholder, unparsable
     * text, or a begin at or after the end each stops with a toast; for example, 10:00 to 10:00 is
     * rejected. Confirming runs the conflict check.
     */
    private void yesSaveBusywork(View v) {
        try {
            // ids and names are fields because saveBusywork sends them later, possibly after the
            // second confirm dialog.
            ids = "";
            names = "";
            for (int i = 0; i < flexbox_layout.getChildCount(); i++) {
                View child = flexbox_layout.getChildAt(i);
                if (child instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) child;
                    if (checkBox.isChecked()) {
                        ids += checkBox.getTag() + ",";
                        names += checkBox.getText() + ",";
                    }
                }
            }
            if (ids.length() <= 0) {
                Toast.makeText(activity, "请选择学生", Toast.LENGTH_LONG).show();
                return;
            }
            if (this.classBeginTimeTxt.getText().toString().equals("开始时间") || this.classEndTimeTxt.getText().toString().equals("结束时间")) {
                Toast.makeText(activity, "请选择开始时间和结束时间", Toast.LENGTH_LONG).show();
                return;
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // parse throws ParseException when a field holds neither the placeholder nor a full
            // date-time; the catch below only prints it, so no dialog appears.
            Date beginTime = simpleDateFormat.parse(this.classBeginTimeTxt.getText().toString());
            Date endTime = simpleDateFormat.parse(this.classEndTimeTxt.getText().toString());
            if (beginTime.getTime() >= endTime.getTime()) {
                Toast.makeText(activity, "截止时间不能早于等于开始时间", Toast.LENGTH_LONG).show();
                return;
            }

            // The slot is checked only after validation, so an open dialog blocks the confirm but
            // not the validation toasts.
            if (mDialog_studentDialog001 != null) {
                return;
            }
            // 选择学生之后，第一步提示弹框 （创建自定义弹框样式）
            int width = windowManager.getDefaultDisplay().getWidth();
            int height = windowManager.getDefaultDisplay().getHeight();
            mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
            mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = LayoutInflater.from(this.activity);//实例化Layoutlnflater对象
            View layout = inflater.inflate(R.layout.yessavebusywork_dialog, null);
            //通过Layoutlnflater对象去引用dialog下的布局
            TextView className = (TextView) layout.findViewById(R.id.className);
            className.setText(classesName);
            TextView busyworkType = (TextView) layout.findViewById(R.id.busyworkType);
            busyworkType.setText(busyworkType(type));
            TextView schedule = (TextView) layout.findViewById(R.id.schedule);
            // The schedule adapters hold SpinnerItem objects, so this cast holds; an empty spinner
            // gives null here and the outer catch absorbs the failure.
            schedule.setText(((SpinnerItem) classScheduleTxt.getSelectedItem()).getValue());
            TextView startTime = (TextView) layout.findViewById(R.id.startTime);
            startTime.setText(classBeginTimeTxt.getText().toString());
            TextView endTimeView = (TextView) layout.findViewById(R.id.endTime);
            endTimeView.setText(classEndTimeTxt.getText().toString());
            //上课课时名称
            TextView classHourName=(TextView)layout.findViewById(R.id.tv_yes_classHour);
            classHourName.setText(classHourListName);
            //取消按钮
            Button cancel = (Button) layout.findViewById(R.id.cancel);
            cancel.setOnClickListener((v1 -> {
                mDialog_studentDialog001.dismiss();
                mDialog_studentDialog001 = null;
            }));
            //确认发布
            Button saveComment = (Button) layout.findViewById(R.id.saveComment);
            saveComment.setOnClickListener(view -> {
                //1.验证选择学生和时间内是否有发布的作业
                validationScheduleSameBusywork();
            });
            mDialog_studentDialog001.setContentView(layout);
            Window dialogWindow = mDialog_studentDialog001.getWindow();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialogWindow.getAttributes());
            lp.width = new Double(width * 0.9).intValue();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            mDialog_studentDialog001.show();
            mDialog_studentDialog001.setCancelable(false); //禁止点击外部区域关闭弹框
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 已有作业时，提示以部分学生的方式发布作业
     */
    private void yesSaveBusywork02() {
        // 作业已经存在了, 直接以部分学生的方式发布作业（创建自定义弹框样式）
        if (mDialog_studentDialog002 != null) {
            return;
        }
        // Shown after the conflict check returns 201. It uses the second slot because the first
        // confirm has just been closed, and confirming calls saveBusywork, which closes this
        // dialog for every status it handles.
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        mDialog_studentDialog002 = new Dialog(activity, R.style.error_dialog);
        mDialog_studentDialog002.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(this.activity);//实例化Layoutlnflater对象
        View layout = inflater.inflate(R.layout.yessavebusywork02_dialog, null);
        //取消按钮
        Button cancel = (Button) layout.findViewById(R.id.cancel);
        cancel.setOnClickListener((v2 -> {
            mDialog_studentDialog002.dismiss();
            mDialog_studentDialog002 = null;
        }));
        //确认发布
        Button saveComment = (Button) layout.findViewById(R.id.saveComment);
        saveComment.setOnClickListener(view -> {
            //直接保存方式
            saveBusywork();
        });
        mDialog_studentDialog002.setContentView(layout);
        Window dialogWindow = mDialog_studentDialog002.getWindow();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogWindow.getAttributes());
        lp.width = new Double(width * 0.9).intValue();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        mDialog_studentDialog002.show();
        mDialog_studentDialog002.setCancelable(false); //禁止点击外部区域关闭弹框
    }

    /**
     * 验证是否有冲突的作业
     */
    private void validationScheduleSameBusywork() {
        // Asks whether the class, class hour and schedule already have homework. 200 closes the
        // confirm and saves; 201 closes it and asks again through yesSaveBusywork02; 105 logs out;
        // any other status closes it, reloads the publishing tab and shows the message.
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", activity.dataApp.getToken());
            params.put("classesId", classesId.toString());
            params.put("classHourId",classHourListId+"");
            params.put("scheduleId", String.valueOf(((SpinnerItem) classScheduleTxt.getSelectedItem()).getId()));//时段
            TwitterRestClient.post(activity, "busywork/validationScheduleSameBusywork", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                    try {
                        if (response.getInt("status") == 200) {
                            mDialog_studentDialog001.dismiss();
                            mDialog_studentDialog001 = null;
                            saveBusywork();
                        } else if (response.getInt("status") == 201) {
                            mDialog_studentDialog001.dismiss();
                            mDialog_studentDialog001 = null;
                            yesSaveBusywork02();
                        } else if (response.getInt("status") == 105) {
                            mDialog_studentDialog001.dismiss();
                            mDialog_studentDialog001 = null;
                            loginOut();
                        } else {
                            mDialog_studentDialog001.dismiss();
                            mDialog_studentDialog001 = null;
                            showPublishing(view);
                            Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        toast("请检查网络状况");
                        e.printStackTrace();
                    }
                    activity.endWait();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    try {
                        toast("请检查网络状况");
                        Log.e("", String.valueOf(errorResponse));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.endWait();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    toast("请检查网络状况");
                    Log.e("", errorResponse.toString());
                    activity.endWait();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                    toast("请检查网络状况");
                    Log.e("", res.toString());
                    activity.endWait();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存作业
     */
    private void saveBusywork() {
        // Sends the homework. The times get ":00" appended for seconds, so "HH:mm" text becomes
        // "HH:mm:00"; releaseTime is now, isPostnow and isRelease are fixed at 0 and 1, and ids
        // and names keep their trailing comma. On success the boxes are cleared and the publishing
        // tab is rebuilt, which also refetches the students.
        try {
            activity.beginWait();
            HashMap<String, String> params = new HashMap<>();
            params.put("token", activity.dataApp.getToken());
            params.put("classesId", classesId.toString());
            params.put("type", type.toString());
            params.put("scheduleName", ((SpinnerItem) classScheduleTxt.getSelectedItem()).getValue());
            params.put("scheduleId", String.valueOf(((SpinnerItem) classScheduleTxt.getSelectedItem()).getId()));//时段
            params.put("studentIds", ids);
            params.put("studentNames", names);
            params.put("beginTime", classBeginTimeTxt.getText().toString() + ":00");
            params.put("endTime", classEndTimeTxt.getText().toString() + ":00");
            params.put("releaseTime", DateFormatUtils.long2Str(System.currentTimeMillis(), true));
            params.put("isPostnow", "0");
            params.put("isRelease", "1");
            params.put("classHourId",classHourListId+"");

            activity.beginWait();
            TwitterRestClient.post(activity, "busywork/saveBusywork", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                    try {
                        flexbox_layout.removeAllViews();
                        if (response.getInt("status") == 200) {
                            if (mDialog_studentDialog002 != null) {
                                mDialog_studentDialog002.dismiss();
                                mDialog_studentDialog002 = null;
                            }
                            showPublishing(view);
                            Toast.makeText(getContext(), "发布成功", Toast.LENGTH_LONG).show();
                        } else if (response.getInt("status") == 105) {
                            if (mDialog_studentDialog002 != null) {
                                mDialog_studentDialog002.dismiss();
                                mDialog_studentDialog002 = null;
                            }
                            loginOut();
                        } else {
                            if (mDialog_studentDialog002 != null) {
                                mDialog_studentDialog002.dismiss();
                                mDialog_studentDialog002 = null;
                            }
                            showPublishing(view);
                            Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.endWait();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    try {
                        toast("请检查网络状况");
                        Log.e("", String.valueOf(errorResponse));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.endWait();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    toast("请检查网络状况");
                    Log.e("", errorResponse.toString());
                    activity.endWait();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                    toast("请检查网络状况");
                    Log.e("", res.toString());
                    activity.endWait();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches a class's homework for the browsed week and rebuilds busyworkLinearLayout with one
     * inflated card per item. Each card's score button keeps the homework id in its tag for
     * onCreateAchievements, and the delete icon shows only for homework whose begin time is still
     * in the future.
     */
    private void getBusyworksByClassesId(Integer classesId) {
        activity.beginWait();
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", activity.dataApp.getToken());
            params.put("classesId", classesId.toString());
            params.put("startDate", busyworkFirstDayofWeek);
            params.put("endDate", busyworkLastDayofWeek);
            TwitterRestClient.post(activity, "school/busyworksByClassesIdNew", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                    try {
                        busyworkLinearLayout.removeAllViews();
                        if (response.getInt("status") == 200) {
                            JSONArray json = response.getJSONArray("result");
                            LayoutInflater inflater = LayoutInflater.from(activity);
                            SimpleDateFormat dateForm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//格式化原时间
                            for (int i = 0; i < json.length(); i++) {
                                View item = inflater.inflate(R.layout.busyworklistview_item, null);
                                ResizableImageView busyworkBgImage = item.findViewById(R.id.busyworkBgImage);//背景
                                TextView busyworkType = item.findViewById(R.id.busyworkType);//作业类型
                                busyworkType.setText(busyworkType(json.getJSONObject(i).getInt("type")));
                                TextView scheduleName = item.findViewById(R.id.scheduleName);
                                scheduleName.setText(json.getJSONObject(i).getString("scheduleName"));//时段
                                TextView beginTime = item.findViewById(R.id.beginTime);
                                beginTime.setText(json.getJSONObject(i).getString("beginTime"));//开始时间
                                TextView endTime = item.findViewById(R.id.endTime);
                                endTime.setText(json.getJSONObject(i).getString("endTime"));//结束时间
                                TextView avgText = item.findViewById(R.id.avg);
                                avgText.setText(json.getJSONObject(i).getString("scoresAvg"));
                                TextView maxText = item.findViewById(R.id.max);
                                maxText.setText(json.getJSONObject(i).getString("scoresMax"));
                                TextView finishNum = item.findViewById(R.id.finishNum);
                                finishNum.setText(json.getJSONObject(i).getString("completionNumber"));

                                Button scoreBtn = item.findViewById(R.id.scoreBtn);//评价
                                // The tag is an Integer; onCreateAchievements converts it through
                                // toString.
                                scoreBtn.setTag(json.getJSONObject(i).getInt("id"));//保存作业id
                                scoreBtn.setOnClickListener(view -> {
                                    onCreateAchievements(view, scheduleName.getText().toString());
                                });

                                ImageView deleteBtn = item.findViewById(R.id.deleteBtn);//删除
                                deleteBtn.setTag(json.getJSONObject(i).getInt("id"));
                                //开始时间晚于当前时间才显示删除按钮
                                Date oldTime = dateForm.parse(json.getJSONObject(i).getString("beginTime"));
                                Date newTime = new Date();
                                if (oldTime.getTime() > newTime.getTime()) {
                                    deleteBtn.setVisibility(View.VISIBLE);
                                } else {
                                    deleteBtn.setVisibility(View.GONE);
                                }
                                deleteBtn.setOnClickListener(view -> {
                                    removeBusyworkDialog(deleteBtn.getTag().toString(), classesId, releaseTime);
                                });
                                TextView beginTimeTextView = item.findViewById(R.id.beginTimeTextView);
                                TextView endTimeTextView = item.findViewById(R.id.endTimeTextView);
                                //背景图切换
                                if (json.getJSONObject(i).getInt("type") == 2 || json.getJSONObject(i).getInt("type") == 5 || json.getJSONObject(i).getInt("type") == 7) {
                                    busyworkBgImage.setImageResource(R.mipmap.teacher_index_bg1);
                                } else if (json.getJSONObject(i).getInt("type") == 3 || json.getJSONObject(i).getInt("type") == 6 || json.getJSONObject(i).getInt("type") == 8) {
                                    busyworkBgImage.setImageResource(R.mipmap.teacher_index_bg2);
                                    scheduleName.setTextColor(Color.parseColor("#ffffff"));
                                    beginTime.setTextColor(Color.parseColor("#ffffff"));
                                    endTime.setTextColor(Color.parseColor("#ffffff"));
                                    beginTimeTextView.setTextColor(Color.parseColor("#ffffff"));
                                    endTimeTextView.setTextColor(Color.parseColor("#ffffff"));
                                    scoreBtn.setBackground(getResources().getDrawable(R.drawable.radius_button_pure));
                                } else if (json.getJSONObject(i).getInt("type") == 1 || json.getJSONObject(i).getInt("type") == 9) {
                                    busyworkBgImage.setImageResource(R.mipmap.teacher_index_bg3);
                                    scheduleName.setTextColor(Color.parseColor("#000000"));
                                    beginTime.setTextColor(Color.parseColor("#000000"));
                                    endTime.setTextColor(Color.parseColor("#000000"));
                                    beginTimeTextView.setTextColor(Color.parseColor("#000000"));
                                    endTimeTextView.setTextColor(Color.parseColor("#000000"));
                                    busyworkType.setTextColor(Color.parseColor("#1256B9"));
                                    scoreBtn.setBackground(getResources().getDrawable(R.drawable.radius_button_green));
                                }
                                busyworkLinearLayout.addView(item);
                            }

                        } else if (response.getInt("status") == 105) {
                            loginOut();
                        } else {
                            Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        toast("请检查网络状况");
                        e.printStackTrace();
                    }
                    activity.endWait();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    try {
                        Log.e("", String.valueOf(errorResponse));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.endWait();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    Log.e("", errorResponse.toString());
                    activity.endWait();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                    Log.e("", res.toString());
                    activity.endWait();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
  	
	
	/**
	 * 作业删除确认框
	 * @param busyworkId
	 */
	private void removeBusyworkDialog(final String busyworkId,final Integer classesId, final String releaseTime) {
		// Asks for delete confirmation in its own slot, in a dialog 90% wide and a fixed 500 px
		// high; confirming calls removeBusywork with the same arguments.
		try {
			if (deleteBusyworkDialog != null) {
				return;
			}
			int screenWidth = windowManager.getDefaultDisplay().getWidth();
			windowManager.getDefaultDisplay().getHeight();
			deleteBusyworkDialog = new Dialog(activity, R.style.error_dialog);
			deleteBusyworkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LayoutInflater inflater = LayoutInflater.from(activity);
			View v = inflater.inflate(R.layout.removebusywork_dialog, null);
			Button mButton = (Button) v.findViewById(R.id.cancel);
			mButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteBusyworkDialog.dismiss();
					deleteBusyworkDialog = null;
				}
			});
			Button saveDelete = (Button) v.findViewById(R.id.saveDelete);
			saveDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//确认删除
					removeBusywork(busyworkId,classesId,releaseTime);
				}
			});
			deleteBusyworkDialog.setContentView(v);
			android.view.WindowManager.LayoutParams mLayoutParams = new android.view.WindowManager.LayoutParams();
			Window mWindow = deleteBusyworkDialog.getWindow();
			mLayoutParams.copyFrom(mWindow.getAttributes());
			Double ddd = screenWidth*0.9;
			mLayoutParams.width = ddd.intValue();
			mLayoutParams.height = 500;
			mWindow.setAttributes(mLayoutParams);
			deleteBusyworkDialog.show();
			deleteBusyworkDialog.setCancelable(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	 /**
	  * 作业删除
	  */
	 private void removeBusywork(final String busyworkId, final Integer classesId, final String releaseTime) {
		 // Deletes a homework by id. On 200 the confirm closes and the week list is fetched again
		 // for the class; on other statuses and on failures the confirm dialog stays open.
		 HashMap<String, String> params = new HashMap<String, String>();
		 params.put("token", activity.dataApp.getToken());
		 params.put("busyworkId", busyworkId);
		 TwitterRestClient.post(activity, "busywork/removeBusywork", params, new JsonHttpResponseHandler() {
			 @Override
			 public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
				 try {
					 if (response.getInt("status") == 200) {
						 toast("删除成功");
						 deleteBusyworkDialog.dismiss();
						 deleteBusyworkDialog = null;
						 getBusyworksByClassesId(classesId);
					 }
					 else if (response.getInt("status") == 105) {
						 loginOut();
					 }else {
						 Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
					 }
				 } catch (Exception e) {
					 e.printStackTrace();
					 toast("请检查网络状况");
				 }
			 }
			 
			 @Override
			 public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				 try {
					 Log.e("", String.valueOf(errorResponse));
					 toast("请检查网络状况");
				 } catch (Exception e) {
					 e.printStackTrace();
				 }
			 }
			 
			 @Override
			 public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
				 Log.e("", errorResponse.toString());
				 toast("请检查网络状况");
			 }
			 
			 @Override
			 public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				 Log.e("", responseString.toString());
				 toast("请检查网络状况");
				 
			 }
		 });
	 }

    /**
     * 上一周
     */
	private void getLastBusywork() {
		// Moves both ends of the browsed week back seven days, keeping the span, then refetches.
		// Before the weekly-list tab has picked a class the calendars are null, so nothing
		// happens.
		if (firstDayOfWeek == null || lastDayOfWeek == null) return;
		firstDayOfWeek.add(Calendar.DATE, -7);
		lastDayOfWeek.add(Calendar.DATE, -7);
		setBusyworkDateForWeek();
		
	}
	
	/**
	 * 下一周
	 */
    private void getNextBusyWork() {
    	// Forward counterpart of getLastBusywork, seven days ahead.
    	if (firstDayOfWeek == null || lastDayOfWeek == null) return;
    	
    	firstDayOfWeek.add(Calendar.DATE, 7);
		lastDayOfWeek.add(Calendar.DATE, 7);
		setBusyworkDateForWeek();
	}
	
	 /**
     * 作业日期切换
     */
    private void setBusyworkDateForWeek(){
    	
    	// Formats both ends as date-only text, shows them as "first至last" and fetches that week
    	// for classesId.
    	busyworkFirstDayofWeek = DateFormatUtils.long2Str(firstDayOfWeek.getTime().getTime(), false);
    	busyworkLastDayofWeek = DateFormatUtils.long2Str(lastDayOfWeek.getTime().getTime(), false);
    	tv_sendbusywork_week.setText(busyworkFirstDayofWeek+"至"+busyworkLastDayofWeek);
    	getBusyworksByClassesId(classesId);
    }
    
    /**
     * 作业类型
     * @param busyworkType
     * @return
     */
    private String busyworkType (Integer busyworkType){
		// Turns a type id into its label; an unknown id gives "". Case 12 has no break, so it
		// falls into case 4 and both end with the same label.
		String bs_type="";
		switch (busyworkType) {
		case 1:
			bs_type = "看一看";
			break;
		case 2:
			bs_type = "任  务";
			break;
		case 3:
			bs_type = "练一练";
			break;
		case 12:
			bs_type = "外教课";
		case 4:
			bs_type = "外教课";
			break;
		case 5:
			bs_type = "单字句";
			break;
		case 6:
			bs_type = "课文课";
			break;
		case 7:
			bs_type = "自拼课";
			break;
		case 8:
			bs_type = "单字课";
			break;
		case 9:
			bs_type = "主体课";
			break;
		case 10:
			bs_type = "复习课";
			break;
		case 11:
			bs_type = "课题目";
			break;
		case 13:
			bs_type = "复习课";
			break;
		default:
			break;
		}
		return bs_type;
	}
    
    /**
     * 本地数据绑定至spinner
     */
    private void onCreateCommentSpinner(View view) {
    	// Loads the server's comment templates into a dialog's spinner; the selection listener
    	// decides what content holds and whether the edit box shows.
    	final Spinner sp = (Spinner)view.findViewById(R.id.commentSpinner);
    	final EditText mEditText = (EditText)view.findViewById(R.id.commentEditText);
    	try {
    		HashMap<String, String> params = new HashMap<String, String>();
    		params.put("token",activity.dataApp.getToken());
    		TwitterRestClient.post(activity, "comment/listComment",params,new JsonHttpResponseHandler() {
    			@Override
    			public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
    				try {
    					if (response.getInt("status") == 200) {
    						JSONArray jsonArray = response.getJSONArray("result");
    						final String[] contents = new String[jsonArray.length()];
    						for (int i = 0; i < jsonArray.length(); i++) {
    							contents[i] = jsonArray.getJSONObject(i).getString("content");
    						}
    						ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),R.layout.personal_spinner, contents);
    						adapter.setDropDownViewResource(R.layout.spinner_item);
    						adapter.setDropDownViewResource(R.layout.spinner_item);
    						sp.setAdapter(adapter);
    						sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
    							@Override
    							public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
    								// Picking the "（自定义）" entry shows the free-text box and clears
    								// content, so the typed text is sent. Any other entry becomes the
    								// comment content and hides the box.
    								if (contents[position].equals("（自定义）")) {
    									content = "";
    									mEditText.setVisibility(View.VISIBLE);
    								}else {
    									content = contents[position];
    									mEditText.setVisibility(View.GONE);
    								}
    							}
    							@Override
    							public void onNothingSelected(AdapterView<?> parent) {
    							}
    						});
    					}
    					else if (response.getInt("status") == 105) {
    						loginOut();
    					}else {
    						Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
    					}
    				} catch (Exception e) {
    					e.printStackTrace();
    					toast("请检查网络状况");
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
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    /**
     * RadioButton一键写评语单选独占
     * @param view
     * @param box
     */
    private void radioButtonOnclick(View view, FlexboxLayout box){
    	// Unchecks every radio in the box, checks the clicked one and stores its tag as
    	// studentType. The tag must hold an integer string, otherwise the parse throws out of the
    	// click.
    	for (int i = 0; i < box.getChildCount(); i++) {
			View v = box.getChildAt(i);
			if (v instanceof RadioButton) {
				((RadioButton) v).setChecked(false);// 取消选中
			}
		}
		((RadioButton) view).setChecked(true);
		RadioButton rb = (RadioButton) view;
		studentType = new Integer(rb.getTag().toString());
    }
    
    
    /**
     * 一键写评语
     */
    private void sendCommentByType(View view) {
		// Sends a comment for busyworkId to the group chosen by studentType.
		try {
			// Text typed in the edit box is used when "（自定义）" is picked, which clears content.
			// Content is reset to "" after a successful send, so the next comment starts empty.
			if(content==null||"".equals(content)){
		    	content = ((EditText)view.findViewById(R.id.commentEditText)).getText().toString();
			}
			if (content.equals("")) {
				Toast.makeText(getContext(), "请填写评语内容", Toast.LENGTH_LONG).show();
				return;
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("token", activity.dataApp.getToken());
			params.put("busyworkId", busyworkId.toString());
			params.put("content", content);
			params.put("type", studentType.toString());
			// The logged copy drops the token so that it does not reach the log.
			HashMap<String, String> logParams = new HashMap<String, String>(params);
			logParams.remove("token");
			Log.e("一键写评语", ""+logParams.toString());
			TwitterRestClient.post(activity, "busywork/sendCommentByType",params,new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
					try {
						if (response.getInt("status") == 200) {
							mDialog_studentDialog001.dismiss();
							mDialog_studentDialog001 = null;
							content = "";
							Toast.makeText(getContext(), "发送成功", Toast.LENGTH_LONG).show();
						}
						else if (response.getInt("status") == 105) {
							loginOut();
						}else {
							Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						toast("请检查网络状况");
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
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    @JavascriptInterface
	public void shareImage(int index, String pngs) {
		
	}
    
    /**
     * 加载作业批阅页面
     */
    private void approval(View view) {
    	// Loads the marking-record page for busyworkId, with the bridge registered, into a view
    	// that contains approvalWebView; it uses the same URL as approvalHandler.
    	WebView wv = (WebView)view.findViewById(R.id.approvalWebView);
    	wv.getSettings().setJavaScriptEnabled(true);
    	wv.setWebViewClient(webViewClient);
    	wv.addJavascriptInterface(this, "teacherindex");
		try {
			Log.e("***", TwitterRestClient.teacherTable+"teacher_index_tab1_pop2_3?busyworkId="+busyworkId);
			wb_loadUrl(wv, TwitterRestClient.teacherTable+"teacher_index_tab1_pop2_3?token="+activity.dataApp.getToken()+"&busyworkId="+busyworkId,"");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    /**
     * 发送评语
     */
    private void sendCommentToStudent(View v, Integer studentId) {
		// Sends content to one student for busyworkId; content is reset to "" on success, so the
		// next dialog starts empty.
		try {
			// Same content rule as the one-key comment: the chosen template, or the text typed after "（自定义）".
			if(content==null||"".equals(content)){
		    	content = ((EditText)v.findViewById(R.id.commentEditText)).getText().toString();
			}
			if (content.equals("")) {
				Toast.makeText(getContext(), "请填写评语内容", Toast.LENGTH_LONG).show();
				return;
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("token", activity.dataApp.getToken());
			params.put("busyworkId", busyworkId.toString());
			params.put("content", content);
			params.put("studentId", studentId.toString());
			TwitterRestClient.post(activity, "busywork/sendCommentToStudent",params,new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
					try {
						if (response.getInt("status") == 200) {
							mDialog_studentDialog001.dismiss();
							mDialog_studentDialog001 = null;
							content = "";
							Toast.makeText(getContext(), "发送成功", Toast.LENGTH_LONG).show();
						}
						else if (response.getInt("status") == 105) {
							loginOut();
						}else {
							Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						toast("请检查网络状况");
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
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    /**
     * 加载学生录音详情页面
     */
    private void getRecordInfoByRecordFinalId(View view, Integer recordFinalId, Integer studentId){
    	// Loads the recording page for a student and record into the given view's WebView; it uses
    	// the same URL as audioListenHandler.
    	WebView wv = (WebView)view.findViewById(R.id.getRecordInfoByRecordFinalIdWebView);
    	wv.getSettings().setJavaScriptEnabled(true);
		wv.setWebViewClient(webViewClient);
		wv.addJavascriptInterface(this, "teacherindex");
		wb_loadUrl(wv, TwitterRestClient.teacherTable+"teacher_index_tab1_pop2_4?token="+activity.dataApp.getToken()+"&busyworkId="+busyworkId+"&studentId="+studentId+"&recordfinalId="+recordFinalId,"");
	}
    

	/**
	 * Stores now minus two days and now plus two days as "yyyy-MM-dd HH:mm". At 09:30 on the 10th
	 * this gives the 8th and the 12th at 09:30; on the 1st, beforeDate rolls back into the
	 * previous month.
	 */
	public void getDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = new Date();
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.DAY_OF_MONTH, -2);
		Date d2 = c.getTime();
		String beforeD = sdf.format(d2);
		beforeDate = beforeD;
 
		Date date2 = new Date();
		Calendar c2 = Calendar.getInstance();
		c2.setTime(date2);
		c2.add(Calendar.DAY_OF_MONTH, 2);
		Date d3 = c2.getTime();
		String afterD = sdf.format(d3);
		afterDate = afterD;
	}
	
  /**
   * When isMI6 is set, remote URLs have every ".wav" replaced with ".mp3". isPinging is held only
   * while playSoundImp runs, which returns right after prepareAsync, so it does not span playback;
   * local paths skip the flag.
   */
  public void playSound(String urlStr) {
		if (urlStr.indexOf("http")==0&&activity.dataApp.isMI6==true)
			urlStr = urlStr.replace(".wav", ".mp3");
      Log.e("***", urlStr);
		if (urlStr.indexOf("http")==0) {
			if (isPinging==false) {
				isPinging = true;
				playSoundImp(urlStr);
				isPinging = false;
			}
		} else {
			playSoundImp(urlStr);
		}
	}
  
  /**
   * Toggles or replaces playback. A player at position 0 or at its end is released and a new one
   * is started. Mid-track, the same URL as lastUrl pauses if playing or resumes if paused, while a
   * different URL releases the player first. A new player prepares asynchronously and starts in
   * onPrepared.
   */
  public void playSoundImp(String urlStr) {
      Log.e("playSound", urlStr);
      if (mediaPlayer!=null) {
      	Integer a = mediaPlayer.getCurrentPosition(); // 播放的当前进度
      	Integer b = mediaPlayer.getDuration(); // 获取音频的时间长度,总的时间
      	// The position and duration are Integers compared with >=, which unboxes them.
      	if (a==0||a>=b){
      		
      		mediaPlayer.stop();
      		mediaPlayer.release();
  			mediaPlayer = null;
      	}
  		else {
  			if (urlStr!=null&&urlStr.equals(lastUrl)&&mediaPlayer.isPlaying()) {
  				mediaPlayer.pause();
  				return;
  			}
  			if (urlStr!=null&&urlStr.equals(lastUrl)&&!mediaPlayer.isPlaying()) {
  				mediaPlayer.start();
  				return;
  			}
  			mediaPlayer.stop();
  			mediaPlayer.release();
  			mediaPlayer = null;
  		}
  	}
      if (urlStr!=null) {
      	// lastUrl is what the next call compares against; a null URL stores "".
      	lastUrl = urlStr;
      } else {
      	lastUrl = "";
      }
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.reset();
        Log.e("***", urlStr);
			mediaPlayer.setDataSource(urlStr);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.prepareAsync();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
  		  @Override
  		  public void onPrepared(MediaPlayer mp) {
  		      mp.start();
  		  }
  		});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Pull-to-refresh reloads page 1 after a 2 ms post on mHandler.
	 */
	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				page = 1;
				onCreateBookList();
			}
		},2);
	}

	/**
	 * Load-more asks for the next page, which onCreateBookList appends because it is not page 1.
	 */
	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				page++;
				onCreateBookList();
			}
		},2);
	}
}
