/*
 * Runs the teacher performance screen, which has a study-status tab and a class-renewal tab, and
 * three study sub-tabs: class list, homework statistics and on-time publishing. Each sub-tab shows
 * a pair of WebViews, a chart page and a list page. The list page's query string is built from the
 * date pickers or from the spinner selections. onClick dispatches every tap: it records shareType
 * and shareStudyType, switches visibility and rebuilds the spinners, whose selection listeners
 * reload the list pages. Sharing is a round trip through the "teacherindex" JavaScript bridge:
 * createShareImage calls createShareOneImage in a chart page, the page calls getImageUrl, that
 * calls createShareTwoImage in the list page, and shareImageNew finally sends the image and closes
 * the share dialog. timeType is one field shared by three spinners, so the spinner that fired last
 * sets the value used in requests and share captions.
 */
package com.xy.manage.role.teacher;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xy.manage.R;
import com.xy.manage.annex.CircleImageView;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.datepicker.CustomDatePicker;
import com.xy.manage.datepicker.DateFormatUtils;
import com.xy.manage.login.LoginActivity;
import com.xy.manage.main.ParentFragment;
import com.xy.manage.wxapi.WXEntryActivity;
import com.xy.manage.xxapi.WWXEnterUtils;

import org.json.JSONException;

//教师端业绩页面
public class TeacherPerformanceFragment extends ParentFragment implements View.OnClickListener {

    private CircleImageView head;//用户头像
    private TextView userName;//用户姓名
    ImageView share;//分享按钮

    RelativeLayout contactlist;//学情界面
    TextView ico1, ico2;//切换界面按钮

    RelativeLayout classListScroll, finishScroll, publishScroll;//班级列表、作业统计、按时发布界面
    Button classList, finish, publish;//学情标签按钮

    private WebView classListWebView, classListWebView02;//班级列表（预警图、列表）
    private WebView finishtWebView, finishtWebView02;//作业统计（预警图、列表）
    private WebView publishWebView, publishWebView02;//按时发布（预警图、列表）

    RelativeLayout refreeLayScroll;//续班页面
    private WebView refreeLayWebView;//续班预警图
    private WebView refreeLayWebView02;//续班信息列表

    private WebView refreeLayWebView2;//续班分享

    /**
     * Chooses which top tab createShareImage and getImageUrl target. onClick sets it to 1 or 2
     * before the tab is shown, so it always matches the visible tab.
     */
    private Integer shareType = 1;//图片分享类型 1 = 学情页面 2 = 续班页面

    /**
     * Set only when a study sub-tab button is tapped. Returning to the study tab does not reset
     * it, so it keeps the sub-tab that was last chosen.
     */
    private Integer shareStudyType = 1;//图片分享学习页面类型 1 = 学情页面 2 =  作业页面  3=  发布页面

    private CustomDatePicker mDateStartPicker, mDateEndPicker;//开始，结束日期
    private WindowManager windowManager;//窗口管理器
    /**
     * Non-null while the share dialog exists. showWeChatShare refuses to open a second one, and
     * the close button and shareImageNew set it back to null.
     */
    private Dialog mDialog_studentDialog001;

    /**
     * Recreated and registered on every tap of the share button rather than once per fragment.
     */
    private IWXAPI iwxapi; //微信分享对象

    private TextView class_selected_stateTime;//开始时间
    private TextView class_selected_endTime;//结束时间
    private Spinner class_type_spinner;//作业类型
    private Spinner class_schedule_spinner;//作业统计时间段
    private Spinner class_timeType_spinner;//按时发布时间段
    private Spinner class_spinner;//续班时间段
    /**
     * Filter code taken from timeTypeCode in the homework-type spinner. The value -1 means all
     * types and makes numBusyworkInschool02 leave out the type parameter.
     */
    private Integer type;
    /**
     * Period label written by the schedule, publishing and renewal spinners alike. The text is
     * sent as the timeType query value exactly as it appears in the spinner.
     */
    private String timeType;
    /**
     * Label matching type, kept only to build the homework share caption in getImageUrl.
     */
    private String typeStr;

    /**
     * Binds all views, wires click handling, builds both date pickers and opens the study tab
     * before it configures the WebViews. view, activity, user and dataApp are inherited fields
     * assigned here, and the cast means this fragment must be hosted by TeacherMainActivity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.teacher_performance, container, false);//绑定教师端业绩布局对象
        activity = (TeacherMainActivity) getActivity();//获取教师端业绩界面 父类对象
        user = activity.dataApp.getUser_2();//获取用户信息

        share = (ImageView) view.findViewById(R.id.share);//获取分享按钮

        // Kept so showWeChatShare can read the display size.
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        userName = (TextView) view.findViewById(R.id.userName);//用户名
        head = (CircleImageView) view.findViewById(R.id.head);//用户头像

        classListWebView = (WebView) view.findViewById(R.id.classListWebView);//班级列表学情预警图
        classListWebView02 = (WebView) view.findViewById(R.id.classListWebView02);//班级列表学情列表
        finishtWebView = (WebView) view.findViewById(R.id.finishtWebView);//作业统计学情预警图
        finishtWebView02 = (WebView) view.findViewById(R.id.finishtWebView02);//作业统计学情列表
        publishWebView = (WebView) view.findViewById(R.id.publishWebView);//按时发布学情预警图
        publishWebView02 = (WebView) view.findViewById(R.id.publishWebView02);//按时发布学情列表

        refreeLayWebView = (WebView) view.findViewById(R.id.refreeLayWebView);//续班预警图
        refreeLayWebView02 = (WebView) view.findViewById(R.id.refreeLayWebView02);//续班信息列表

        refreeLayWebView2 = (WebView) view.findViewById(R.id.refreeLayWebView2);//续班分享

        class_selected_stateTime = (TextView) view.findViewById(R.id.class_selected_stateTime);//开始时间
        class_selected_endTime = (TextView) view.findViewById(R.id.class_selected_endTime);//结束时间

        class_type_spinner = (Spinner) view.findViewById(R.id.class_type_spinner);//作业类型
        class_schedule_spinner = (Spinner) view.findViewById(R.id.class_schedule_spinner);//作业统计时间段
        class_timeType_spinner = (Spinner) view.findViewById(R.id.class_timeType_spinner);//按时发布时间段
        class_spinner = (Spinner) view.findViewById(R.id.class_spinner);//续班时间段

        //------------------绑定控件点击事件---------------------------------------------------
        ico1 = (TextView) view.findViewById(R.id.performance_ico1);//获取    学情按钮
        ico2 = (TextView) view.findViewById(R.id.performance_ico2);//获取    续班按钮

        refreeLayScroll = (RelativeLayout) view.findViewById(R.id.refreeLayScroll);//获取 续班布局界面

        contactlist = (RelativeLayout) view.findViewById(R.id.contactlist);//获取    学情页面

        classList = (Button) view.findViewById(R.id.classList);//获取    学情班级列表
        finish = (Button) view.findViewById(R.id.finish);//获取             学情作业统计
        publish = (Button) view.findViewById(R.id.publish);//获取         学情按时发布

        classListScroll = (RelativeLayout) view.findViewById(R.id.classListScroll);//获取 学情班级页面
        finishScroll = (RelativeLayout) view.findViewById(R.id.finishScroll);//获取          学情作业统计页面
        publishScroll = (RelativeLayout) view.findViewById(R.id.publishScroll);//获取       学情按时发布页面

        view.findViewById(R.id.left_ico1).setOnClickListener(this);
        view.findViewById(R.id.left_ico2).setOnClickListener(this);

        classList.setOnClickListener(this);
        finish.setOnClickListener(this);
        publish.setOnClickListener(this);

        // The date fields act as buttons that open the pickers created just below, which is why
        // the pickers must exist before any tap can reach onClick.
        class_selected_stateTime.setOnClickListener(this);
        class_selected_endTime.setOnClickListener(this);
        share.setOnClickListener(this);
        //------------------绑定控件点击事件---------------------------------------------------

        initDateStartPicker();

        initDateEndPicker();

        // Simulates a tap on the study tab so the screen opens on study status. Because
        // classListWebView has no URL yet at this point, showStudyLay also loads the class list
        // chart and list.
        onClick(view.findViewById(R.id.left_ico1));

        // Enabling JavaScript lets the pages run. The "teacherindex" name exposes this fragment's
        // @JavascriptInterface methods to the page, which is how getImageUrl and shareImageNew are
        // reached.
        classListWebView.getSettings().setJavaScriptEnabled(true);
        classListWebView.setWebViewClient(webViewClient);
        classListWebView.addJavascriptInterface(this, "teacherindex");


        classListWebView02.getSettings().setJavaScriptEnabled(true);
        classListWebView02.setWebViewClient(webViewClient);
        classListWebView02.addJavascriptInterface(this, "teacherindex");

        // The homework and publishing chart views get JavaScript but no bridge. Share capture for
        // every study sub-tab starts in classListWebView instead (see createShareImage).
        finishtWebView.getSettings().setJavaScriptEnabled(true);
        finishtWebView.setWebViewClient(webViewClient);

        finishtWebView02.getSettings().setJavaScriptEnabled(true);
        finishtWebView02.setWebViewClient(webViewClient);
        finishtWebView02.addJavascriptInterface(this, "teacherindex");


        publishWebView.getSettings().setJavaScriptEnabled(true);
        publishWebView.setWebViewClient(webViewClient);

        publishWebView02.getSettings().setJavaScriptEnabled(true);
        publishWebView02.setWebViewClient(webViewClient);
        publishWebView02.addJavascriptInterface(this, "teacherindex");

        // The renewal chart needs the bridge because createShareImage starts the renewal capture
        // here, and the page answers through getImageUrl.
        refreeLayWebView.getSettings().setJavaScriptEnabled(true);
        refreeLayWebView.setWebViewClient(webViewClient);
        refreeLayWebView.addJavascriptInterface(this, "teacherindex");


        refreeLayWebView02.getSettings().setJavaScriptEnabled(true);
        refreeLayWebView02.setWebViewClient(webViewClient);


        refreeLayWebView2.getSettings().setJavaScriptEnabled(true);
        // Registers the bridge on the renewal list view, which receives createShareTwoImage from
        // getImageUrl for renewal shares.
        refreeLayWebView02.addJavascriptInterface(this, "teacherindex");
        refreeLayWebView2.setWebViewClient(webViewClient);

        return view;
    }

    /**
     * Compares views by identity against fresh lookups in the root view; the parameter hides the
     * inherited view field, so this.view is the root. A view that matches no branch is ignored.
     */
    @Override
    public void onClick(View view) {
        //------------------------------------------------------切换学情页面和续班页面------------------------------------------
        if (view == this.view.findViewById(R.id.left_ico1)) {//切换到学情页面
            shareType = 1;
            showStudyLay(view);
        } else if (view == this.view.findViewById(R.id.left_ico2)) {//切换到续班页面
            shareType = 2;
            showRefreeLay(view);
            // The spinner is rebuilt on every tap. A Spinner usually reports its first item once
            // it is laid out, so timeType is reset to the first period and the renewal list
            // reloads.
            onCreateClass_spinner();//时间段
        }
        //------------------------------------------------------切换学情页面和续班页面------------------------------------------
        else if (view == classList) {//班级列表
            shareStudyType = 1;
            showClassList(view);
        } else if (view == finish) {//作业统计
            shareStudyType = 2;
            showFinish(view);
            // Both spinner listeners call numBusyworkInschool02, which reads type and timeType
            // together, so each request uses the latest value of both.
            onCreateClass_type_spinner();
            onCreateClass_schedule_spinner();
        } else if (view == publish) {//按时发布信息
            shareStudyType = 3;
            showPublish(view);

            // Setting this adapter typically fires the first selection, which writes the first
            // period into timeType and reloads the publishing list.
            onCreateClass_timeType_spinner();//时间下拉框
        } else if (view == class_selected_stateTime) {//  开始日期
            mDateStartPicker.show(class_selected_stateTime.getText().toString());
        } else if (view == class_selected_endTime) {// 结束日期
            mDateEndPicker.show(class_selected_endTime.getText().toString());
        } else if (view == share) {//分享按钮
            //注册微信分享APP
            iwxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
            iwxapi.registerApp("YOUR_WECHAT_APP_ID");

            if (!iwxapi.isWXAppInstalled()) {//判断有没有安装微信
                Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            } else {
                showWeChatShare(view);
            }
        }
    }

    /**
     * Labels and codes are parallel arrays indexed by the selected position. Position 3, "练一练",
     * gives type 3, while position 4, "单字句", gives 5 because code 4 is absent. Position 0 gives
     * -1, so no type filter is sent.
     */
    public void onCreateClass_type_spinner() {//作业类型下拉框
        final String[] timeType = new String[]{"全部", "看一看", "任  务", "练一练", "单字句", "课文课", "自拼课", "单字课", "主体课"};
        final Integer[] timeTypeCode = new Integer[]{-1, 1, 2, 3, 5, 6, 7, 8, 9};

        ArrayAdapter<? extends String> _Adapter = new ArrayAdapter<String>(getContext(), R.layout.personal_spinner, timeType);
        _Adapter.setDropDownViewResource(R.layout.spinner_item);
        class_type_spinner.setAdapter(_Adapter);
        class_type_spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                type = timeTypeCode[arg2];
                typeStr = timeType[arg2];

                numBusyworkInschool02();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Each selection stores the chosen label in the shared timeType and reloads the homework list
     * with the current type.
     */
    private void onCreateClass_schedule_spinner() {//学情时间段
        final String[] timeTypes = new String[]{"本周", "本月", "本季度", "本年度"};

        ArrayAdapter<? extends String> _Adapter = new ArrayAdapter<String>(getContext(), R.layout.personal_spinner, timeTypes);
        _Adapter.setDropDownViewResource(R.layout.spinner_item);
        class_schedule_spinner.setAdapter(_Adapter);
        class_schedule_spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                timeType = timeTypes[arg2];
                numBusyworkInschool02();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Uses the same four period labels as the homework spinner but reloads the publishing list
     * instead.
     */
    private void onCreateClass_timeType_spinner() {//按时发布信息时间段
        final String[] timeTypes = new String[]{"本周", "本月", "本季度", "本年度"};

        ArrayAdapter<? extends String> _Adapter = new ArrayAdapter<String>(getContext(), R.layout.personal_spinner, timeTypes);
        _Adapter.setDropDownViewResource(R.layout.spinner_item);
        class_timeType_spinner.setAdapter(_Adapter);
        class_timeType_spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                timeType = timeTypes[arg2];

                getBWisReleaseOntime();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Writes quarter labels into the same timeType field. A later study request will use a renewal
     * label until a study spinner fires again.
     */
    private void onCreateClass_spinner() {//续班下拉框
        final String[] timeTypes = new String[]{"第一季度", "第二季度", "第三季度", "全年"};

        ArrayAdapter<? extends String> _Adapter = new ArrayAdapter<String>(getContext(), R.layout.personal_spinner, timeTypes);
        _Adapter.setDropDownViewResource(R.layout.spinner_item);
        class_spinner.setAdapter(_Adapter);
        class_spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                timeType = timeTypes[arg2];
                getContinueClassesInfo();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }


    /**
     * The page calls this through the bridge as the last step of a share. 1 calls weChatShare with
     * scene 0 and 2 with scene 1, passing str as the image and str2 and str3 through, while 3
     * hands str and str3 to WWXEnterUtils. Any other value shares nothing but still closes the
     * dialog. Clearing the field lets showWeChatShare open a new dialog.
     */
    @JavascriptInterface
    public void shareImageNew(int _int, String str, String str2, String str3) {//分享网页上截图(_int : 1是微信好友 2是朋友圈 3由WWXEnterUtils分享 ;str网页图片地址)
        if (_int == 1) {//微信聊天
            WXEntryActivity.weChatShare(0, str, activity, str2, str3);
        } else if (_int == 2) {//微信朋友圈
            WXEntryActivity.weChatShare(1, str, activity, str2, str3);
        } else if (_int == 3) {
            WWXEnterUtils.wweChatShare(getContext(), str, str3);
        }

        if (this.mDialog_studentDialog001 != null && this.mDialog_studentDialog001.isShowing()) {
            this.mDialog_studentDialog001.dismiss();
            this.mDialog_studentDialog001 = null;
        }
    }

    @JavascriptInterface
    public void shareImage(int _int, String str) {
    }

    /**
     * Called by the page after createShareOneImage has produced the chart image. Bridge calls
     * arrive off the main thread, so the work is posted to the UI thread, where WebView.loadUrl
     * must run. It forwards _int, the url and tableHeight to createShareTwoImage in the list view
     * of the current tab, adding a title and a description.
     */
    @JavascriptInterface
    public void getImageUrl(final int _int, final String url, final int tableHeight) {//网页上图片生成地址
        activity.runOnUiThread(new Runnable() {//手动添加主线任务
            @Override
            public void run() {
                if (shareType == 1) {//学情页面分享
                    if (shareStudyType == 1) {//班级总览页面分享
                        // The class list caption is the start and end field texts joined by one
                        // space.
                        String dates = class_selected_stateTime.getText().toString() + " " + class_selected_endTime.getText().toString();
                        Log.e("***", "javascript:createShareTwoImage(" + _int + ",\"班级总览\",\"" + dates + "\",\"" + url + "\")");
                        classListWebView02.loadUrl("javascript:createShareTwoImage(" + _int + ",\"班级总览\",\"" + dates + "\",\"" + url + "\"," + tableHeight + ")");
                    } else if (shareStudyType == 2) {//作业完成率达标情况页面分享
                        // For example, type label "练一练" and period "本月" give the description "练一练
                        // 本月".
                        String desc = typeStr + " " + timeType;
                        Log.e("***", "javascript:createShareTwoImage(" + _int + ",\"作业完成率达标情况\",\"" + desc + "\",\"" + url + "\")");
                        finishtWebView02.loadUrl("javascript:createShareTwoImage(" + _int + ",\"作业完成率达标情况\",\"" + desc + "\",\"" + url + "\"," + tableHeight + ")");
                    } else if (shareStudyType == 3) {//按时发布页面分享
                        String desc = timeType;
                        Log.e("***", "javascript:createShareTwoImage(" + _int + ",\"按时发布统计\",\"" + desc + "\",\"" + url + "\")");
                        publishWebView02.loadUrl("javascript:createShareTwoImage(" + _int + ",\"按时发布统计\",\"" + desc + "\",\"" + url + "\"," + tableHeight + ")");
                    }
                } else {//续班分享
                    // The renewal share sends an empty description.
                    Log.e("***", "javascript:createShareTwoImage(" + _int + ",\"续班情况总览\",\"\",\"" + url + "\")");
                    refreeLayWebView02.loadUrl("javascript:createShareTwoImage(" + _int + ",\"续班情况总览\",\"\",\"" + url + "\"," + tableHeight + ")");
                }
            }
        });
    }

    /**
     * Reloads the user on every resume so that name and avatar changes made elsewhere show up.
     * JSONObject.getString throws when a key is missing, so a missing name or avatar ends in the
     * catch and leaves the old display.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            user = activity.dataApp.getUser_2();//获取用户对象
            userName.setText(user.getString("englishName"));//获取用户名
            // A blank avatar URL skips the load and keeps whatever image head already shows.
            // options is an inherited field.
            if (user.getString("headUrl") != null && !user.getString("headUrl").trim().equals("")) {//设置用户头像
                ImageLoader.getInstance().displayImage(user.getString("headUrl"), head, options, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 切换教师端学情与续班 页面
    // 切换学情页面
    public void showStudyLay(View view) {
        ico1.setBackgroundColor(Color.parseColor("#00b3f0"));//学情布局蓝色头部
        ico1.setTextColor(Color.parseColor("#ffffff"));//学情文字
        ico2.setBackgroundColor(Color.parseColor("#00000000"));//续班布局透明头部
        ico2.setTextColor(Color.parseColor("#818181"));//续班文字

        contactlist.setVisibility(View.VISIBLE); // 显示学情布局
        refreeLayScroll.setVisibility(View.GONE); // 隐藏续班布局


        if (classListWebView.getUrl() == null) {//加载班级列表
            this.showClassList(null);
        }
    }

    // 切换到续班页面
    public void showRefreeLay(View view) {//切换续班数据页面
        ico1.setBackgroundColor(Color.parseColor("#00000000"));//学情布局透明头部
        ico1.setTextColor(Color.parseColor("#818181"));//学情文字
        ico2.setBackgroundColor(Color.parseColor("#00b3f0"));//续班布局蓝色头部
        ico2.setTextColor(Color.parseColor("#ffffff"));//续班文字

        contactlist.setVisibility(View.GONE); // 隐藏学情布局
        refreeLayScroll.setVisibility(View.VISIBLE); // 显示续班布局

        this.wb_loadUrl(refreeLayWebView, TwitterRestClient.teacherTable + "teacher_performance_tab2_1?token=" + activity.dataApp.getToken(), "");
        getContinueClassesInfo();
    }

    // 切换到班级列表界面
    public void showClassList(View view) {//班级列表界面
        classList.setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        finish.setBackground(null);
        publish.setBackground(null);

        classListScroll.setVisibility(View.VISIBLE); // 显示班级列表
        finishScroll.setVisibility(View.GONE); // 隐藏作业统计
        publishScroll.setVisibility(View.GONE); // 隐藏按时发布信息统计

        this.wb_loadUrl(classListWebView, TwitterRestClient.teacherTable + "teacher_performance_tab1_1?token=" + activity.dataApp.getToken(), "");
        numBusyworkInschool();
    }

    // 切换到作业统计界面
    public void showFinish(View view) {//切换作业统计数据页面
        classList.setBackground(null);
        finish.setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        publish.setBackground(null);

        classListScroll.setVisibility(View.GONE); // 隐藏班级列表
        finishScroll.setVisibility(View.VISIBLE); // 显示作业统计
        publishScroll.setVisibility(View.GONE); // 隐藏按时发布信息统计

        this.wb_loadUrl(finishtWebView, TwitterRestClient.teacherTable + "teacher_performance_tab1_1?token=" + activity.dataApp.getToken(), "");
    }

    // 切换到按时发布信息统计
    public void showPublish(View view) {//按时发布信息的切换
        classList.setBackground(null);
        finish.setBackground(null);
        publish.setBackground(getResources().getDrawable(R.mipmap.tablabel_));

        classListScroll.setVisibility(View.GONE); // 隐藏班级列表
        finishScroll.setVisibility(View.GONE); // 隐藏作业统计
        publishScroll.setVisibility(View.VISIBLE); // 显示按时发布信息统计

        this.wb_loadUrl(publishWebView, TwitterRestClient.teacherTable + "teacher_performance_tab1_1?token=" + activity.dataApp.getToken(), "");
        getBWisReleaseOntime();
    }


    //-----------------------------------------生成要分享的图片---------------------------------------------------------------
    public void showWeChatShare(View view) {//分享微信
        try {
            // Guards against a second dialog while one is still referenced, such as during a
            // double tap or while a share is in progress.
            if (this.mDialog_studentDialog001 != null) {
                return;
            }
            int _width = this.windowManager.getDefaultDisplay().getWidth();
            int _height = this.windowManager.getDefaultDisplay().getHeight();

            this.mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
            this.mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater _inflater2 = LayoutInflater.from(activity);
            View localView2 = _inflater2.inflate(R.layout.wechat_share, null);

            TextView exitTextView002 = (TextView) localView2.findViewById(R.id.closeTextView);//获取关闭分享界面按钮
            exitTextView002.setOnClickListener(new View.OnClickListener() {//绑定关闭分享界面按钮
                @Override
                public void onClick(View v) {
                    mDialog_studentDialog001.dismiss();
                    TeacherPerformanceFragment.this.mDialog_studentDialog001 = null;
                }
            });

            ImageView friend = (ImageView) localView2.findViewById(R.id.friend);//分享微信好友
            friend.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    createShareImage(1);//分享微信好友
                }
            });

            ImageView circle_of_friends = (ImageView) localView2.findViewById(R.id.circle_of_friends);//分享朋友圈
            circle_of_friends.setOnClickListener(new View.OnClickListener() {//绑定分享朋友圈点击事件

                @Override
                public void onClick(View v) {
                    createShareImage(2);//分享微信朋友圈
                }
            });


            this.mDialog_studentDialog001.setContentView(localView2);
            //调整 dialog 处于焦点时的 有效点击区域
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            Window localWindow = this.mDialog_studentDialog001.getWindow();
            params.copyFrom(localWindow.getAttributes());
            //全屏显示
            params.width = LinearLayout.LayoutParams.FILL_PARENT;
            params.height = LinearLayout.LayoutParams.FILL_PARENT;
            localWindow.setAttributes(params);//设置窗口大小
            this.mDialog_studentDialog001.show();//展示出来
            // Called after show(); it blocks the back key and outside taps, so the field is
            // cleared only on the explicit paths above.
            this.mDialog_studentDialog001.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts step one of a share. _int is the target (1 friend, 2 moments) and is carried by the
     * page back into getImageUrl and shareImageNew. All three study sub-tabs run
     * createShareOneImage in classListWebView and differ only in the title string, while renewal
     * uses refreeLayWebView. A shareType other than 1 or 2 does nothing.
     */
    public void createShareImage(int _int) {//分享实现界面
        if (shareType == 1) {
            if (shareStudyType == 1) {
                Log.e("***", "javascript:createShareOneImage(" + _int + ",\"班级总览\",\"\")");
                this.classListWebView.loadUrl("javascript:createShareOneImage(" + _int + ",\"班级总览\",\"\")");
            } else if (shareStudyType == 2) {
                Log.e("***", "javascript:createShareOneImage(" + _int + ",\"作业完成率达标情况\",\"\")");
                this.classListWebView.loadUrl("javascript:createShareOneImage(" + _int + ",\"作业完成率达标情况\",\"\")");
            } else if (shareStudyType == 3) {
                Log.e("***", "javascript:createShareOneImage(" + _int + ",\"按时发布统计\",\"\")");
                this.classListWebView.loadUrl("javascript:createShareOneImage(" + _int + ",\"按时发布统计\",\"\")");
            }
        } else if (shareType == 2) {
            Log.e("***", "javascript:createShareOneImage(" + _int + ",\"续班分析报告\",\"\")");
            this.refreeLayWebView.loadUrl("javascript:createShareOneImage(" + _int + ",\"续班分析报告\",\"\")");
        }
    }
    //-----------------------------------------生成要分享的图片---------------------------------------------------------------

    public void loginOut() {
        // Tells the user the account signed in on another device, then clears the stored phone and
        // password, finishes the host activity and opens the login screen.
        Toast.makeText(this.activity, "您的账号在另一个设备登录", Toast.LENGTH_LONG).show();
        activity.dataApp.setSharedPreferencesValue("phone", null);
        activity.dataApp.setSharedPreferencesValue("pwd", null);
        activity.finish();//结束现有的界面
        startActivity(new Intent(this.activity, LoginActivity.class));//创建登录界面
    }

    //----------------学情时间选择------------------------------------
    private void initDateStartPicker() {//时间选择
        long beginTimestamp = DateFormatUtils.str2Long("2009-05-01", false);
        long endTimestamp = System.currentTimeMillis();

        class_selected_stateTime.setText(DateFormatUtils.long2Str(endTimestamp, false));

        mDateStartPicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                class_selected_stateTime.setText(DateFormatUtils.long2Str(timestamp, false));

                numBusyworkInschool();
            }
        }, beginTimestamp, endTimestamp);
        mDateStartPicker.setCancelable(true);
        mDateStartPicker.setCanShowPreciseTime(false);//不显示时分秒
        // Date only, wheels wrap around, no animation.
        mDateStartPicker.setScrollLoop(true);
        mDateStartPicker.setCanShowAnim(false);
    }

    /**
     * Same setup as the start picker for the end field. The two pickers are independent, and
     * requests send both texts as they are, with no check of their order.
     */
    private void initDateEndPicker() {//时间选择
        long beginTimestamp = DateFormatUtils.str2Long("2009-05-01", false);
        long endTimestamp = System.currentTimeMillis();

        class_selected_endTime.setText(DateFormatUtils.long2Str(endTimestamp, false));

        mDateEndPicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                class_selected_endTime.setText(DateFormatUtils.long2Str(timestamp, false));

                numBusyworkInschool();
            }
        }, beginTimestamp, endTimestamp);
        mDateEndPicker.setCancelable(true);
        mDateEndPicker.setCanShowPreciseTime(false);//不显示时分秒
        mDateEndPicker.setScrollLoop(true);
        mDateEndPicker.setCanShowAnim(false);
    }

    // -------------------------------学情界面------------------------------------

    private void numBusyworkInschool() {// 班级列表 -- 单项数据
        this.wb_loadUrl(classListWebView02, TwitterRestClient.teacherTable + "teacher_performance_tab1_1_2?token=" + activity.dataApp.getToken()
                + "&startDate=" + class_selected_stateTime.getText().toString() + "&endDate=" + class_selected_endTime.getText().toString(), "");
    }

    /**
     * For example, type 2 and timeType "本月" give
     * "teacher_performance_tab1_2?token=…&timeType=本月&type=2" after the teacherTable prefix. Type
     * -1 drops the type parameter.
     */
    private void numBusyworkInschool02() {//作业统计-- 单项数据
        if (type == -1) {
            this.wb_loadUrl(finishtWebView02, TwitterRestClient.teacherTable + "teacher_performance_tab1_2?token=" + activity.dataApp.getToken()
                    + "&timeType=" + timeType, "");
        } else {
            this.wb_loadUrl(finishtWebView02, TwitterRestClient.teacherTable + "teacher_performance_tab1_2?token=" + activity.dataApp.getToken()
                    + "&timeType=" + timeType + "&type=" + type, "");
        }
    }

    /**
     * Uses only the token and the shared timeType, so the result depends on which spinner set the
     * period last.
     */
    private void getBWisReleaseOntime() {//按时发布信息
        this.wb_loadUrl(publishWebView02, TwitterRestClient.teacherTable + "teacher_performance_tab1_3?token=" + activity.dataApp.getToken()
                + "&timeType=" + timeType, "");
    }

    // -------------------------------学情界面------------------------------------

    // -------------------------------续班界面------------------------------------
    private void getContinueClassesInfo() {// 查询续班情况
        this.wb_loadUrl(refreeLayWebView02, TwitterRestClient.teacherTable + "teacher_performance_tab2_2?token=" + activity.dataApp.getToken()
                + "&timeType=" + timeType, "");
    }
    // -------------------------------续班界面------------------------------------
}
