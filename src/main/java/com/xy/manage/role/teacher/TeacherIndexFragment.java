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

/**
 * Teacher home screen fragment.
 */
public class TeacherIndexFragment extends ParentFragment implements OnClickListener, XListView.IXListViewListener {
	// Fields
	private CircleImageView head;
	private TextView userName;
	private TextView classBeginTimeTxt;//开始时间
	private TextView classEndTimeTxt;//结束时间
	private TextView tv_sendbusywork_week;
	private TextView tv_sendbusywork_lastWeek;
	private TextView tv_sendbusywork_nextWeek;
	private WebView homeworkWebView;
	Dialog mDialog_studentDialog001;
	private Dialog mDialog_studentDialog002;
	private Spinner classNameTxt;
	private Spinner classScheduleTxt;
	private Spinner classHomeworkTypeTxt;
	private Spinner class_index_spinner;
	private Spinner releaseDate;
	private Spinner classHoursSpinner;
	private Spinner class_spinner1;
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
	private Calendar firstDayOfWeek;
	private Calendar lastDayOfWeek;
	private FlexboxLayout flexbox_layout;// 教师首页发布区底部布局
	private String busyworkFirstDayofWeek;
	private String busyworkLastDayofWeek;
	private String scheduleName;
	private LinearLayout busyworkLinearLayout;
	private Integer busyworkId;
	private LinearLayout tboayLinearLayout;
	private Dialog deleteBusyworkDialog;
	private RelativeLayout homeworklistRelativeLayout;
	private Integer classProperty;
	private String classesName;
	private String approvalscheduleName;
	private String ids;
	private Spinner schedule_spinner1;
	private Integer classesId;
	private Integer scheduleId;
	private WebView achievementsWebView;
	private int classHourListId;
	private String classHourListName;
	private String names;
	private Integer classHourId;
	private MediaPlayer mediaPlayer;
	public static final int REQUEST_CALL_PERMISSION = 10111;
	private String releaseTime;
	// 时间数组
	private String[] releaseTimes;
	// 获取上一时间 下一时间的索引
	private Integer releaseTimeIndex;
	// 存放时间数组的长度
	private Integer releaseTimesLength;
	private Integer type;
	String[] schedulesNames;//作业名集合
	Integer[] schedulesIds;//作业ID集合
	Integer[] busyworkTypeIds;//作业ID集合
	String[] busyworkTypeNames;//作业名集合
	private Integer classAge;//班级里面的班龄
	private Integer classDate;//班级课程日期
	private boolean isFirst = true;
	public boolean isPinging = false;// 是否允许继续请求下一页数据
	private int page = 1;// 初始页数
	private int size = 10;// 请求数据数量
	private int total = 0;// 总共数据数
	private int BookListType = 0;
	private BookListAdapter arrayAdapter;
	List<BookListBean> list = new ArrayList<BookListBean>();
	private XListView listView;
	private Button star1;
	private Button star2;
	private Button star3;
	private Button star4;
	private Button star5;
	private Button scoreBtn;
	String lastUrl = "";  // 上一个加载的URL
	private String beforeDate;
	private String afterDate;
	private CustomDatePicker mTimerPicker;
	private CustomDatePicker mTimerEndPicker;
	private Integer studentType = 1;
	private Integer commentIndex;
	private Integer startPoint = 5;
	private String content;
	private WebView jobPreviewWebView;
	private WindowManager windowManager;
	private Integer shareType = 0;
	Integer dialogShareType = 0;//分享dialog 0:隐藏 1：查看成绩 2:错题 3:批阅记录 4:音频审听 5:预览
	IWXAPI iwxapi;
	// 分享弹出框
	private Dialog WeChatDialog;

	private Handler mHandler = new Handler();
	// 加载View
	@SuppressLint("AddJavascriptInterface")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mediaPlayer = new MediaPlayer();
		// The converter library is loaded once here; both load results are ignored.
		AndroidAudioConverter.load(getContext(), new ILoadCallback() {
			@Override
			public void onFailure(Exception e) {
			}

			@Override
			public void onSuccess() {
			}
		});
		view = inflater.inflate(R.layout.teacher_index, container, false);
		activity = (MainActivity) getActivity();
		user = activity.dataApp.getUser_2();
		userName = (TextView) view.findViewById(R.id.userName);
		head = (CircleImageView) view.findViewById(R.id.head);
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
		homeworkWebView.getSettings().setJavaScriptEnabled(true);
		homeworkWebView.setWebViewClient(webViewClient);
		// The page calls yulan, commentHandler, approvalHandler and createShareImage through the
		// name "teacherindex".
		homeworkWebView.addJavascriptInterface(this, "teacherindex");
		//赋值
		this.getDate();
		//默认布置作业
		this.onClick(this.view.findViewById(R.id.tea_tab_btn1));
		// The book list is set up after the default tab click, so that click must not touch
		// listView or arrayAdapter.
		this.listView = (XListView) this.view.findViewById(R.id.booklistview);
		this.listView.setXListViewListener(this);
		this.listView.setPullLoadEnable(true);
		arrayAdapter = new BookListAdapter(activity, list);
		this.listView.setAdapter(arrayAdapter);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Reset on every resume so first-load logic runs again after returning to this screen.
			this.isFirst=true;
			this.user = activity.dataApp.getUser_2();
			// 赋值用户名字
			this.userName.setText(user.getString("englishName"));
			// The avatar is loaded only for a non-blank headUrl; otherwise the layout's default
			// image stays.
			if (user.getString("headUrl") != null
					&& !user.getString("headUrl").trim().equals("")) {
				ImageLoader.getInstance().displayImage(
						user.getString("headUrl"), this.head,this.options,null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@JavascriptInterface
	public void yulan(final String picUrl, String title, String toWhere){
		// Shows the three preview arguments as a toast joined by spaces.
		Toast.makeText(activity, picUrl+" "+title+" "+toWhere,Toast.LENGTH_LONG).show();
	}
	// 班级表现点评js接口
	@SuppressLint("UseValueOf")
	@SuppressWarnings("deprecation")
	@JavascriptInterface
	public void commentHandler() {
		try {
			// Only one comment dialog exists at a time; a repeated call from the page returns here
			// until cancel clears the field back to null.
			if(this.mDialog_studentDialog001!=null) return;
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
					// Clearing the field after dismiss lets the next commentHandler call build a
					// fresh dialog; the null check above would otherwise block it for good.
					mDialog_studentDialog001=null;
				}
			});
			//发送评论
			Button sendCommentBtn=(Button)dialogView.findViewById(R.id.saveComment);
			sendCommentBtn.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					sendCommentByType(dialogView);
				}
			});
			// 设置view
			this.mDialog_studentDialog001.setContentView(dialogView);
			// 设置布局
			LayoutParams params = new LayoutParams();
			Window window = this.mDialog_studentDialog001.getWindow();
			params.copyFrom(window.getAttributes());
			// The dialog takes 90% of the screen width, for example 1080 px gives 972 px, with
			// height fitted to content.
			params.width = new Double(screenWidth * 0.9).intValue();
			params.height = LayoutParams.WRAP_CONTENT;
			window.setAttributes(params);
			this.mDialog_studentDialog001.show();
			// With setCancelable false, back and outside taps do not close it; only the cancel
			// button dismisses and clears the field.
			this.mDialog_studentDialog001.setCancelable(false);

			//初始化评论框属性
			onCreateCommentSpinner(dialogView);
			//for循环radiobutton事件
			final FlexboxLayout comment_flexbox_layout=(FlexboxLayout)dialogView.findViewById(R.id.comment_flexbox_layout);
			// Only direct RadioButton children of the flexbox get the handler; radio buttons
			// nested deeper are not wired.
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
	}
	// 查看教师批阅js接口
	@SuppressWarnings("deprecation")
	@SuppressLint("SetJavaScriptEnabled")
	@JavascriptInterface
	public void approvalHandler() {
		try {
			// JavaScript interface calls arrive on a WebView background thread, so the dialog and
			// its WebView are built inside runOnUiThread; view work must not move outside this
			// block.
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
				// Inside a lambda, this is still the fragment, so the dialog page gets the same
				// "teacherindex" bridge as homeworkWebView and can call back into these methods.
				approvalWebView.addJavascriptInterface(this, "teacherindex");
				// The logged URL carries the session token and busyworkId; it matches the url
				// loaded below.
				Log.e("***",TwitterRestClient.teacherTable+"teacher_index_tab1_pop2_3?token="+activity.dataApp.getToken()+"&busyworkId="+busyworkId);
				// busyworkId is appended as is, so a null field becomes the text "null" in the
				// query.
				String url = TwitterRestClient.teacherTable+"teacher_index_tab1_pop2_3?token="+activity.dataApp.getToken()+"&busyworkId="+busyworkId;
				wb_loadUrl(approvalWebView,url, "");
				ImageView closeDialog = (ImageView) dialogView.findViewById(R.id.closeDialog);
				// 绑定事件
				closeDialog.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						// 成功取消
						mDialog_studentDialog001.dismiss();
						// The approval dialog shares mDialog_studentDialog001 with the comment
						// dialog, so closing it also lets commentHandler open again.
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
					// Without the WeChat client installed no share dialog opens, and only a toast
					// is shown.
					if (!iwxapi.isWXAppInstalled()) {
						Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
					} else {
						// Type 3 marks the share as coming from the review record dialog, so
						// createShareImage runs the script on approvalWebView.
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
				// The approval dialog is sized 90% wide by 60% high, for example 972 by 1152 on a
				// 1080 by 1920 screen.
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
		try {
			// Guards against stacking share dialogs; every close path must set WeChatDialog back
			// to null or sharing stops working.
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
					// Reset so showWeChatShare can build the dialog again on the next share tap.
					WeChatDialog = null;
				}
			});
			//微信好友
			ImageView friend = (ImageView) dialogView.findViewById(R.id.friend);
			// 绑定事件
			friend.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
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
			// The share dialog fills the whole window; its layout supplies its own backdrop and
			// buttons.
			params.width = LayoutParams.MATCH_PARENT;
			params.height = LayoutParams.MATCH_PARENT;
			window.setAttributes(params);
			WeChatDialog.show();
			WeChatDialog.setCancelable(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void createShareImage(int type,String webViewType,WebView webView) {
			// A null webViewType means the share started from the main page and is routed by
			// shareType; otherwise dialogShareType picks the open dialog's page.
			if(webViewType==null){
				if(shareType == 1){
					// This script string is built and logged only; this branch shares a bitmap of
					// the homeworkSurvey scroll view instead of calling the page.
					String url="javascript:createShareImage("+type+",\"本周发布\",\"本周发布\")";
					Log.e("本周发布",url);
					// The share dialog is closed before the screenshot, and only when it is
					// showing; the field is cleared only in that case.
					if(WeChatDialog!=null){
						if(WeChatDialog.isShowing()){
							WeChatDialog.dismiss();
							WeChatDialog=null;
						}
					}
					// WeChat share targets are 0-based here while the buttons pass 1 to 3, so
					// friend 1 becomes 0, moments 2 becomes 1 and the third option 3 becomes 2.
					WXEntryActivity.weChatShare(type - 1, getScrollViewBitmap((ScrollView) view.findViewById(R.id.homeworkSurvey)), activity);
				}else if(shareType == 2){
				}else if(shareType == 3){
					String url="javascript:createShareImage("+type+",\"发布统计\",\"发布统计\")";
					Log.e("***",url);
					// For the statistics tab the page script itself creates the share image; the
					// type value 1 to 3 is passed through unchanged.
					homeworkWebView.loadUrl(url);
				}
			}else {
				// The values follow the dialogShareType field: 1 scores, 2 wrong answers, 3 review
				// records, 4 audio review, 5 preview. Any other value does nothing.
				if(dialogShareType==1){
					// beginWait is started for types 1 and 5 only; ending the wait is left to the
					// page's later callback.
					activity.beginWait();
					String url="javascript:createShareImage("+type+",\"查看成绩\",\"查看成绩\")";
					Log.e("***",url);
					// Scores use achievementsWebView rather than the passed webView, so that field
					// must be set before a type 1 share.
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

}
