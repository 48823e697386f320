/*
 * Shows a teacher's reporting screen with six sections, switched by the left_ico to left_ico6
 * buttons; each section hides the others and loads one or more server-rendered report pages into
 * BrowserView web views. Filter spinners and date pickers feed shared fields such as classAge,
 * classProperty, scheduleName and the date text views, and each change rebuilds a query URL with
 * the session token and hands it to wb_loadUrl. Every loader records its report number in
 * webSowType, and the share, Excel-export, hint and dialog-close handlers read that field, so they
 * act on whichever report was loaded last. onCreateView must call initView before initData and
 * initOnClick, because both read views that initView looks up. Pages inside the web views call
 * back through @JavascriptInterface methods to open a contact-parent dialog or to share an image
 * or Excel file.
 */
package com.xy.manage.role.teacher;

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
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xy.manage.R;
import com.xy.manage.annex.CircleImageView;
import com.xy.manage.annex.EventBusManager;
import com.xy.manage.annex.ExamItem;
import com.xy.manage.annex.SpinnerItem;
import com.xy.manage.annex.SpinnerProperty;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.common.BrowserView;
import com.xy.manage.datepicker.CustomDatePicker;
import com.xy.manage.datepicker.DateFormatUtils;
import com.xy.manage.event.ChangeTabEvent;
import com.xy.manage.main.MainActivity;
import com.xy.manage.main.ParentFragment;
import com.xy.manage.wxapi.WXEntryActivity;
import com.xy.manage.xxapi.WWXEnterUtils;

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
 * 教师模块
 */
public class TeacherTeachFragment extends ParentFragment implements View.OnClickListener {
    /**
     * Window manager from the fragment's context; it is only used to read the screen width when
     * sizing the contact dialogs.
     */
    private WindowManager windowManager;
    /**
     * The one contact dialog that may be open at a time; non-null means a dialog is showing, and
     * every path that closes it also sets it back to null so the next bridge call can open a new
     * one.
     */
    private Dialog mDialog_studentDialog001;
    /**
     * Selects which report the schedule-name spinner in the warning section reloads: 0 (set by
     * showScore) loads the average-score report, 1 (set by showStudent) loads the per-student
     * report.
     */
    private int waringLayoutId = 0; //分达标详情layout显示
    /**
     * Number of the report loaded last, from 1 (schedule overview) to 10 (TCET statistics); each
     * loader method sets it before loading, and shareImageForType, shareExcelForType, the hint
     * bubble and closeDiagoBack switch on it.
     */
    private int webSowType; //webview展示对象

    /**
     * Filter spinners of the schedule overview (direction, age, property, schedule name) and of
     * the warning section (the scoreLay ones); their listeners chain into one another, so choosing
     * an age rebuilds the property list, which rebuilds the schedule list.
     */
    private Spinner directionSpinner, classAgeSpinner, classPropertySpinner, scoreLayClassAgeSpinner, scoreLayClassPropertySpinner, scoreLayScheduleNameSpinner, scheduleNameSpinner;
    /**
     * Date text views whose displayed text is copied verbatim into report URLs as startDate and
     * endDate, so their format is the format the server receives.
     */
    private TextView class_selected_stateTime, class_selected_endTime ,telephoneinterview_selected_startdate
            ,telephoneinterview_selected_enddate,ttStatistics_startdate,ttStatistics_enddate;
    /**
     * Start and end dates of the alert list; initAlertStart and initEndStart reset both to today
     * each time the alert tab is opened.
     */
    TextView alertStartTime, alertEndTime;
    private LinearLayout teacher_education_ll;

    /**
     * Report web views, one per report type; the first six expose this fragment to page scripts,
     * the last four each get a JsInterface built around their own view, all under the name
     * teacherindex.
     */
    private BrowserView scheduleLayWebView, classListWebView02, scoreLayWebView, studentLayWebView, alertWebView,changeInvestigationWebView,openClassStatisticsWebView,openClassManageWebView,teacherEducationExamBvWebView,teacherTTStatisticsWebView;
    /**
     * Filter values shared by the schedule overview and the warning section; both spinner chains
     * write the same fields, so a share title or URL always reflects whichever chain fired last.
     */
    private String direction, classAge, classProperty, scheduleName;  //存放spinner选中值
    /**
     * Id of the selected schedule, taken from the server list in getAllScheduleName and passed to
     * the overview URL as scheduleId.
     */
    private Integer scheduleId;
    /**
     * Date pickers tied to the date text views; the alert, open-class and TCET pickers are rebuilt
     * by their init methods each time their tab or time-type button is used, which also resets the
     * shown dates.
     */
    private CustomDatePicker mDateStartPicker, mDateEndPicker, alertStartPicker, alertEndPicker,telephoneinterview_selected_startDateDatePicker,telephoneinterview_selected_endDateDatePicker,ttStatistics_startdate_DatePicker,ttStatistics_enddate_DatePicker;  //存放zoom适配后的日期组件
    private Dialog WeChatDialog;
    /**
     * Share dialog that shareExcel and shareImageNew dismiss and clear after handing off a share,
     * if it is showing.
     */
    private Dialog weChatDialog;

    private CircleImageView head;
    private TextView userName;

    /**
     * Class-property ids chosen in the open-class statistics and management spinners; they stay -1
     * until a spinner reports a selection, so an early request sends property=-1.
     */
    private int classpropertyValue2 = -1;
    private int classpropertyValue4 = -1;
    /**
     * Period mode sent as timeType: 0 month, 1 quarter, 2 year, set by the three buttons;
     * enableTimeType sets -1 once the user picks a date by hand.
     */
    private int telephoneInterviewTimeType = 0 ;//默认月

    private Spinner teacher_education_exam_sp ,ttStatistics_date_spinner;

    /**
     * onStart may run many times over the fragment's life, so the isRegistered check avoids
     * registering twice, which EventBus rejects with an exception.
     */
    @Override
    public void onStart() {
        super.onStart();
        //注册事件
        if (!EventBus.getDefault().isRegistered(this))
            EventBusManager.register(this);
    }

    /**
     * Unregisters in onDestroy rather than onStop, so tab events keep arriving while the fragment
     * is stopped but not yet destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销事件
        EventBusManager.unregister(this);
    }

    /**
     * Refreshes the header on every resume, so name or avatar changes made elsewhere show up when
     * the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            user = activity.dataApp.getUser_2();
            userName.setText(user.getString("englishName")+"");
            // The avatar is loaded only when headUrl is present and not blank after trimming; a
            // missing englishName or headUrl key throws JSONException, which is logged and leaves
            // the header as it was.
            if (user.getString("headUrl")!=null && !user.getString("headUrl").trim().equals(""))
                ImageLoader.getInstance().displayImage(user.getString("headUrl"), head, options, null);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 事件处理方法
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onChangeTabEvent(ChangeTabEvent cte) {
        // Only page id 3 with type 0 reacts; it opens the open-class statistics section exactly as
        // the left_ico5 button would, minus the share-Excel visibility update that onClick
        // performs.
        if ((cte.getPageId() == 3) && (cte.getType() == 0)) {
            showOpenClassStatistics(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceOrde) {
        // Inflates the layout, stores the host activity cast to TeacherMainActivity and reads the
        // user and header views before any init method runs, because later methods use activity
        // and view without checks.
        view = inflater.inflate(R.layout.teacher_teach, container, false);
        this.activity = (TeacherMainActivity) getActivity();
        user = activity.dataApp.getUser_2();
        userName = view.findViewById(R.id.userName);
        head = view.findViewById(R.id.head);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        // Order matters: initView looks up the date text views that initData writes and that
        // initOnClick attaches listeners to, and initExamSpinner needs both exam spinners already
        // found.
        initView();
        initData();
        initOnClick();
        initExamSpinner();
        // Simulates a tap on the first left button so the screen opens on the schedule overview,
        // with the share-Excel button hidden as onClick does for that button.
        onClick(view.findViewById(R.id.left_ico));
        return view;
    }

    /**
     * The fragment is the single click listener for every button and date field; onClick
     * dispatches on the view id, so a new clickable view needs both a line here and a case there.
     */
    private void initOnClick() {
        view.findViewById(R.id.left_ico).setOnClickListener(this);
        view.findViewById(R.id.left_ico2).setOnClickListener(this);
        view.findViewById(R.id.left_ico3).setOnClickListener(this);
        view.findViewById(R.id.left_ico4).setOnClickListener(this);
        view.findViewById(R.id.left_ico5).setOnClickListener(this);
        view.findViewById(R.id.left_ico6).setOnClickListener(this);
        view.findViewById(R.id.shareExcel).setOnClickListener(this);
        view.findViewById(R.id.share).setOnClickListener(this);
        view.findViewById(R.id.scoreLab).setOnClickListener(this);
        view.findViewById(R.id.studentLab).setOnClickListener(this);
        view.findViewById(R.id.alertLab).setOnClickListener(this);
        view.findViewById(R.id.btn_openClassStatistics).setOnClickListener(this);
        view.findViewById(R.id.btn_openClassManage).setOnClickListener(this);
        view.findViewById(R.id.class_selected_stateTime).setOnClickListener(this);
        view.findViewById(R.id.class_selected_endTime).setOnClickListener(this);
        view.findViewById(R.id.alertStartTime).setOnClickListener(this);
        view.findViewById(R.id.alertEndTime).setOnClickListener(this);

        view.findViewById(R.id.img_hint).setOnClickListener(this);
        // These use fields rather than findViewById, so they depend on initView having assigned
        // them; run before it, they would throw NullPointerException.
        telephoneinterview_selected_startdate.setOnClickListener(this);
        telephoneinterview_selected_enddate.setOnClickListener(this);
        view.findViewById(R.id.telephoneinterview_timetype_month).setOnClickListener(this);
        view.findViewById(R.id.telephoneinterview_timetype_quarter).setOnClickListener(this);
        view.findViewById(R.id.telephoneinterview_timetype_year).setOnClickListener(this);

        view.findViewById(R.id.btn_openTTAdministration).setOnClickListener(this);
        view.findViewById(R.id.btn_openTTStatistics).setOnClickListener(this);
        ttStatistics_startdate.setOnClickListener(this);
        ttStatistics_enddate.setOnClickListener(this);

    }

    //初始化数据
    private void initData() {
        // Sets up only the class-results date pickers; the alert, open-class and TCET pickers are
        // created lazily when their tabs open.
        initDateStartPicker();
        initDateEndPicker();
    }

    //初始化组件
    private void initView() {
        // Web views are configured first, so every report view has its clients and script bridge
        // before any filter can trigger a load.
        initWebview();
        directionSpinner = view.findViewById(R.id.directionSpinner);
        classAgeSpinner = view.findViewById(R.id.classAgeSpinner);
        classPropertySpinner = view.findViewById(R.id.classPropertySpinner);

        scoreLayClassAgeSpinner = view.findViewById(R.id.scoreLayClassAgeSpinner);
        scoreLayClassPropertySpinner = view.findViewById(R.id.scoreLayClassPropertySpinner);
        scoreLayScheduleNameSpinner = view.findViewById(R.id.scoreLayScheduleNameSpinner);
        scheduleNameSpinner = view.findViewById(R.id.scheduleNameSpinner);
        class_selected_stateTime = view.findViewById(R.id.class_selected_stateTime);
        class_selected_endTime = view.findViewById(R.id.class_selected_endTime);
        alertStartTime = view.findViewById(R.id.alertStartTime);
        alertEndTime = view.findViewById(R.id.alertEndTime);
        teacher_education_ll = view.findViewById(R.id.teacher_education_ll);
        teacher_education_exam_sp = view.findViewById(R.id.teacher_education_exam_sp);

        telephoneinterview_selected_startdate = view.findViewById(R.id.telephoneinterview_selected_startdate);
        telephoneinterview_selected_enddate = view.findViewById(R.id.telephoneinterview_selected_enddate);
        ttStatistics_startdate = view.findViewById(R.id.ttStatistics_startdate);
        ttStatistics_enddate = view.findViewById(R.id.ttStatistics_enddate);

        ttStatistics_date_spinner = view.findViewById(R.id.ttStatistics_date_spinner);

    }

    //初始化webview
    private void initWebview() {
        //教学进度总览
        scheduleLayWebView = view.findViewById(R.id.scheduleLayWebView);
        // Each BrowserView gets a fresh chrome client bound to itself and a fresh view client; the
        // same three-step setup repeats for all ten views.
        scheduleLayWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(scheduleLayWebView));
        scheduleLayWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        // Exposes this fragment's @JavascriptInterface methods (contactParentHandler,
        // callPhoneHandler, shareExcel, shareImage, shareImageNew) to page script under the name
        // teacherindex.
        scheduleLayWebView.addJavascriptInterface(this, "teacherindex");

        //班级成绩查询 tab2
        classListWebView02 = view.findViewById(R.id.classListWebView02);
        classListWebView02.setBrowserChromeClient(new BrowserView.BrowserChromeClient(classListWebView02));
        classListWebView02.setBrowserViewClient(new BrowserView.BrowserViewClient());
        classListWebView02.addJavascriptInterface(this, "teacherindex");

        //平均分达标情况
        scoreLayWebView = view.findViewById(R.id.scoreLayWebView);
        scoreLayWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(scoreLayWebView));
        scoreLayWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        scoreLayWebView.addJavascriptInterface(this, "teacherindex");

        //学生成绩达标详情
        studentLayWebView = view.findViewById(R.id.studentLayWebView);
        studentLayWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(studentLayWebView));
        studentLayWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        studentLayWebView.addJavascriptInterface(this, "teacherindex");

        //警报名单
        alertWebView = view.findViewById(R.id.alertWebView);
        alertWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(alertWebView));
        alertWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        alertWebView.addJavascriptInterface(this, "teacherindex");

        //异动排查tab4
        changeInvestigationWebView = view.findViewById(R.id.changeInvestigationWebView);
        changeInvestigationWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(changeInvestigationWebView));
        changeInvestigationWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        changeInvestigationWebView.addJavascriptInterface(this, "teacherindex");

        //公开课统计tab5
        openClassStatisticsWebView = view.findViewById(R.id.openClassStatisticsWebView);
        openClassStatisticsWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(openClassStatisticsWebView));
        openClassStatisticsWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        // The open-class and TCET views get their own JsInterface object wrapped around the view
        // instead of the fragment, still under the teacherindex name the pages call.
        openClassStatisticsWebView.addJavascriptInterface(new JsInterface(openClassStatisticsWebView), "teacherindex");

        //公开课管理tab5
        openClassManageWebView = view.findViewById(R.id.openClassManageWebView);
        openClassManageWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(openClassManageWebView));
        openClassManageWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        openClassManageWebView.addJavascriptInterface(new JsInterface(openClassManageWebView), "teacherindex");

        //tcet管理tab
        teacherEducationExamBvWebView = view.findViewById(R.id.teacherEducationExamBvWebView);
        teacherEducationExamBvWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(teacherEducationExamBvWebView));
        teacherEducationExamBvWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        teacherEducationExamBvWebView.addJavascriptInterface(new JsInterface(teacherEducationExamBvWebView), "teacherindex");

        //tcet统计tab
        teacherTTStatisticsWebView = view.findViewById(R.id.teacherTTStatisticsWebView);
        teacherTTStatisticsWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(teacherTTStatisticsWebView));
        teacherTTStatisticsWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        teacherTTStatisticsWebView.addJavascriptInterface(new JsInterface(teacherTTStatisticsWebView), "teacherindex");


    }

    // 校区下拉
    private void onCreateDirectionSpinner() {
        // Two fixed options; position in this array is mapped straight back to the stored
        // direction string.
        final String[] _spinner = new String[]{"北方", "南方"};
        //将可选内容与ArrayAdapter连接起来
        ArrayAdapter _adapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, _spinner);
        //设置下拉列表的风格
        _adapter.setDropDownViewResource(R.layout.spinner_item);
        //将adapter 添加到spinner中
        directionSpinner.setAdapter(_adapter);
        // Android reports the initial selection after an adapter is set, so direction receives the
        // first option without user action.
        directionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                direction = _spinner[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    // 班级年龄下拉
    private void onCreateClassAgeSpinner() {
        // Age options for the overview; unlike the warning section's list there is no "全部" entry,
        // so a real age is always selected here.
        final String[] _spinner = new String[]{"启蒙A", "启蒙B", "启蒙C", "基础A", "基础B", "基础C", "进阶", "应试"};
        //将可选内容与ArrayAdapter连接起来
        ArrayAdapter _adapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, _spinner);
        //设置下拉列表的风格
        _adapter.setDropDownViewResource(R.layout.spinner_item);
        //将adapter 添加到spinner中
        classAgeSpinner.setAdapter(_adapter);
        classAgeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selecting an age stores it and then rebuilds the property spinner for that age,
                // which in turn triggers a new schedule-name request.
                classAge = _spinner[position];
                //基础A、B、C、进阶 “南北方”都是选中状态
                if (classAge.equals("基础A") || classAge.equals("基础B") || classAge.equals("基础C") || classAge.equals("进阶")) {
                    // For the four listed ages the direction is forced to the combined value,
                    // overriding whatever the direction spinner set; choosing the direction
                    // spinner again afterwards writes it back.
                    direction = "南北方";
                }
                // Passing the just-stored age keeps the property list in step with the selection;
                // for example "启蒙C" yields the three-entry list.
                onCreateClassPropertySpinner(classAge);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    // 班级性质下拉
    String[] classPropertys = null;
    Integer[] classPropertyIds = null;

    /**
     * Fills the shared classPropertys array for the chosen age; an age with no case leaves the
     * previous array in place, so the adapter is built from whatever list was last assigned.
     */
    private void onCreateClassPropertySpinner(String classAge) {
        switch (classAge) {
            case "启蒙A":
                classPropertys = new String[]{"第一册", "第二册", "第三册一循", "第三册二循"};
                break;

            case "启蒙B":
                classPropertys = new String[]{"第一册", "第二册", "第三册一循", "第三册二循"};
                break;

            case "启蒙C":
                classPropertys = new String[]{"第一册", "第二册", "第三册"};
                break;

            case "基础A":
                classPropertys = new String[]{"第四册一循", "第四册二循", "第五册一循", "第五册二循", "第六册"};
                break;

            case "基础B":
                classPropertys = new String[]{"第四册一循", "第四册二循", "第五册一循", "第五册二循", "第六册"};
                break;

            case "基础C":
                classPropertys = new String[]{"第四册一循", "第四册二循", "第五册", "第六册"};
                break;

            case "进阶":
                classPropertys = new String[]{"第七册", "第八册", "第九册"};
                break;
            case "应试":
                classPropertys = new String[]{"一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "L1", "L2"};
                break;
        }
        //将可选内容与ArrayAdapter连接起来
        ArrayAdapter _adapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, classPropertys);
        //设置下拉列表的风格
        _adapter.setDropDownViewResource(R.layout.spinner_item);
        //将adapter 添加到spinner中
        classPropertySpinner.setAdapter(_adapter);
        classPropertySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the label by position in classPropertys, which relies on the adapter
                // having been built from that same array.
                classProperty = classPropertys[position];
                // Each property change fetches the schedule list again, so the overview always
                // reloads through a fresh server list.
                getAllScheduleName(classProperty);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Posts the token, the current classAge and the given property to school/getAllScheduleName
     * and turns the result array into the schedule-name spinner, whose selection loads the
     * overview.
     */
    private void getAllScheduleName(String classProperty) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", activity.dataApp.getToken());
        params.put("classAge", classAge);
        params.put("classProperty", classProperty);
        // Direction is sent as an empty string, so the direction spinner value does not narrow
        // this list.
        params.put("direction", "");
        TwitterRestClient.post(activity, "school/getAllScheduleName", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseObject) {
                try {
                    // Only status 200 builds the spinner; 105 shows the login-expired toast and
                    // any other status shows the server's message field.
                    if (responseObject.getInt("status") == 200) {
                        JSONArray list = responseObject.getJSONArray("result");
                        List<SpinnerItem> scheduleItems = new ArrayList<>();
                        for (int i = 0; i < list.length(); i++) {
                            Integer id = list.getJSONObject(i).getInt("id");
                            // Keeps the text after the first full-width closing parenthesis, so
                            // "（X）abc" becomes "abc"; when no such parenthesis exists indexOf
                            // gives -1, plus one is 0, and the whole name is kept.
                            String name = list.getJSONObject(i).getString("name").substring(list.getJSONObject(i).getString("name").indexOf("）") + 1);
                            scheduleItems.add(new SpinnerItem(id, name));
                        }
                        //将可选内容与ArrayAdapter连接起来
                        ArrayAdapter _adapter = new ArrayAdapter(activity, R.layout.personal_spinner, scheduleItems);
                        //设置下拉列表的风格
                        _adapter.setDropDownViewResource(R.layout.spinner_item);
                        //将adapter 添加到spinner中
                        scheduleNameSpinner.setAdapter(_adapter);
                        // A new listener replaces the old one each time the list is rebuilt; the
                        // initial selection report makes the first schedule load as soon as the
                        // list arrives.
                        scheduleNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int index, long l) {
                                // Index lookup into scheduleItems works because the adapter holds
                                // the same list in the same order.
                                scheduleId = scheduleItems.get(index).getId();       //总课表id
                                scheduleName = scheduleItems.get(index).getValue(); //总课表名称
                                getScheduleTargetAndContentById();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    } else if (responseObject.getInt("status") == 105) {
                        toast("登录已过期");
                    } else {
                        Toast.makeText(getContext(), responseObject.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // The loopj handler has separate failure callbacks for a JSON object, a JSON array and
            // a plain-text body; all three show the same network toast and log the body.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                try {
                    toast("请检查网络状况");
                    Log.e("", String.valueOf(errorResponse));
                } catch (Exception ex) {
                    ex.printStackTrace();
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


    // 班级年龄下拉
    private void onCreateScoreLayClassAgeSpinner() {
        // The warning section's age list starts with "全部", which findAvgPassDetials and
        // findAllPassScoreAlert treat as no filter on age.
        final String[] _spinner = new String[]{"全部", "启蒙A", "启蒙B", "启蒙C", "基础A", "基础B", "基础C", "进阶"};
        Integer[] _ids = new Integer[]{-1, 0, 1, 2, 3, 5, 7, 9};
        //将可选内容与ArrayAdapter连接起来
        ArrayAdapter _adapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, _spinner);
        //设置下拉列表的风格
        _adapter.setDropDownViewResource(R.layout.spinner_item);
        //将adapter 添加到spinner中
        scoreLayClassAgeSpinner.setAdapter(_adapter);
        scoreLayClassAgeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Writes the shared classAge field, the same one the overview chain uses, then
                // rebuilds the property spinner for this section.
                classAge = _spinner[position];
                onCreateScoreLayClassPropertySpinner(classAge);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    // 班级性质下拉
    private void onCreateScoreLayClassPropertySpinner(String classAge) {
        // Each case sets labels and a matching id array; "全部" as age leaves only "全部" as property,
        // so the property filter is dropped too.
        switch (classAge) {
            case "全部":
                classPropertys = new String[]{"全部"};
                classPropertyIds = new Integer[]{-1};
                break;

            case "启蒙A":
                classPropertys = new String[]{"全部", "第一册", "第二册", "第三册一循", "第三册二循"};
                classPropertyIds = new Integer[]{-1, 0, 1, 3, 4};
                break;

            case "启蒙B":
                classPropertys = new String[]{"全部", "第一册", "第二册", "第三册一循", "第三册二循"};
                classPropertyIds = new Integer[]{-1, 0, 1, 3, 4};
                break;

            case "启蒙C":
                classPropertys = new String[]{"全部", "第一册", "第二册", "第三册"};
                classPropertyIds = new Integer[]{-1, 0, 1, 2};
                break;

            case "基础A":
                classPropertys = new String[]{"全部", "第四册一循", "第四册二循", "第五册一循", "第五册二循", "第六册"};
                classPropertyIds = new Integer[]{-1, 5, 6, 8, 9, 10};
                break;

            case "基础B":
                classPropertys = new String[]{"全部", "第四册一循", "第四册二循", "第五册一循", "第五册二循", "第六册"};
                classPropertyIds = new Integer[]{-1, 5, 6, 8, 9, 10};
                break;

            case "基础C":
                classPropertys = new String[]{"全部", "第四册一循", "第四册二循", "第五册", "第六册"};
                classPropertyIds = new Integer[]{-1, 5, 6, 7, 10};
                break;

            case "进阶":
                classPropertys = new String[]{"全部", "第七册", "第八册", "第九册"};
                classPropertyIds = new Integer[]{-1, 11, 12, 13};
                break;

            case "基础应试":
                classPropertys = new String[]{"全部", "一年级", "二年级", "三年级(基础)"};
                classPropertyIds = new Integer[4];
                break;

            case "小初应试":
                classPropertys = new String[]{"全部", "三年级(小初)" ,"四年级",  "五年级",  "六年级", "七年级",  "八年级",  "九年级"};
                classPropertyIds = new Integer[8];
                break;
        }
        //将可选内容与ArrayAdapter连接起来
        ArrayAdapter _adapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, classPropertys);
        //设置下拉列表的风格
        _adapter.setDropDownViewResource(R.layout.spinner_item);
        //将adapter 添加到spinner中
        scoreLayClassPropertySpinner.setAdapter(_adapter);
        scoreLayClassPropertySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the label from the shared classPropertys array that the switch above just
                // filled.
                classProperty = classPropertys[position];
                // A property change refetches the schedule list, and that list's first reported
                // selection reloads the report, so every filter change ends in a reload.
                onCreateScoreLayScheduleNameSpinner(classProperty);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    // 平均分达标，学生成绩达标处 课程下拉
    private void onCreateScoreLayScheduleNameSpinner(String classProperty) {
        // Same request as getAllScheduleName, but the list feeds the warning section's schedule
        // spinner and its selection reloads the score or student report instead of the overview.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", activity.dataApp.getToken());
        params.put("classAge", classAge);
        params.put("classProperty", classProperty);
        params.put("direction", "");
        TwitterRestClient.post(activity, "school/getAllScheduleName", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseObject) {
                try {
                    if (responseObject.getInt("status") == 200) {
                        JSONArray list = responseObject.getJSONArray("result");
                        List<SpinnerItem> scheduleItems = new ArrayList<>();
                        // A synthetic "全部" entry with id 0 is placed first, so the initial
                        // selection loads the report without a schedule filter.
                        scheduleItems.add(new SpinnerItem(0, "全部"));
                        for (int i = 0; i < list.length(); i++) {
                            Integer id = list.getJSONObject(i).getInt("id");
                            String name = list.getJSONObject(i).getString("name").substring(list.getJSONObject(i).getString("name").indexOf("）") + 1);
                            scheduleItems.add(new SpinnerItem(id, name));
                        }
                        //将可选内容与ArrayAdapter连接起来
                        ArrayAdapter _adapter = new ArrayAdapter(activity, R.layout.personal_spinner, scheduleItems);
                        //设置下拉列表的风格
                        _adapter.setDropDownViewResource(R.layout.spinner_item);
                        //将adapter 添加到spinner中
                        scoreLayScheduleNameSpinner.setAdapter(_adapter);
                        scoreLayScheduleNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int index, long l) {
                                // The name is read back from the spinner's selected SpinnerItem,
                                // so scheduleName is "全部" whenever the first entry is selected.
                                scheduleName = ((SpinnerItem) scoreLayScheduleNameSpinner.getSelectedItem()).getValue();
                                //平均分达标
                                if (waringLayoutId == 0) {
                                    findAvgPassDetials();
                                } else {
                                    findAllPassScoreAlert();
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    } else if (responseObject.getInt("status") == 105) {
                        toast("登录已过期");
                    } else {
                        Toast.makeText(getContext(), responseObject.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                try {
                    toast("请检查网络状况");
                    Log.e("", String.valueOf(errorResponse));
                } catch (Exception ex) {
                    ex.printStackTrace();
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


    //初始化开始日期
    private void initDateStartPicker() {
        // Range runs from the fixed start date to the current moment, so no future date can be
        // picked; both text fields start at today.
        long beginLong = DateFormatUtils.str2Long("2009-05-01", false);
        long endLong = System.currentTimeMillis();
        class_selected_stateTime.setText(DateFormatUtils.long2Str(endLong, false));
        // Picking a date writes it to the field and reloads the class-results report with the new
        // range.
        mDateStartPicker = new CustomDatePicker(getContext(), time -> {
            class_selected_stateTime.setText(DateFormatUtils.long2Str(time, false));
            numBusyworkInschool();
        }, beginLong, endLong);
        // Cancelable by the user, date only without a time of day, wheels wrap around, no open
        // animation; every picker in this class uses the same four settings.
        mDateStartPicker.setCancelable(true);
        mDateStartPicker.setCanShowPreciseTime(false);
        mDateStartPicker.setScrollLoop(true);
        mDateStartPicker.setCanShowAnim(false);
    }

    //初始化结束日期
    private void initDateEndPicker() {
        long beginLong = DateFormatUtils.str2Long("2009-05-01", false);
        long endLong = System.currentTimeMillis();
        class_selected_endTime.setText(DateFormatUtils.long2Str(endLong, false));
        mDateEndPicker = new CustomDatePicker(getContext(), time -> {
            class_selected_endTime.setText(DateFormatUtils.long2Str(time, false));
            numBusyworkInschool();
        }, beginLong, endLong);
        mDateEndPicker.setCancelable(true);
        mDateEndPicker.setCanShowPreciseTime(false);
        mDateEndPicker.setScrollLoop(true);
        mDateEndPicker.setCanShowAnim(false);
    }

    //初始化警报开始日期
    private void initAlertStart() {
        // Alert pickers allow a wide fixed range, including future dates, and start at today.
        long beginLong = DateFormatUtils.str2Long("1999-01-01", false);
        long endLong = DateFormatUtils.str2Long("3019-12-31", false);
        alertStartTime.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
        // Picking either alert date reloads the alert list with both current texts.
        alertStartPicker = new CustomDatePicker(getContext(), time -> {
            alertStartTime.setText(DateFormatUtils.long2Str(time, false));
            findWarmList();
        }, beginLong, endLong);
        alertStartPicker.setCancelable(true);
        alertStartPicker.setCanShowPreciseTime(false);
        alertStartPicker.setScrollLoop(true);
        alertStartPicker.setCanShowAnim(false);
    }

    //初始化警报结束日期
    private void initEndStart() {
        // Same range and behaviour as the alert start picker but bound to the end field.
        long beginLong = DateFormatUtils.str2Long("1999-01-01", false);
        long endLong = DateFormatUtils.str2Long("3019-12-31", false);
        alertEndTime.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
        alertEndPicker = new CustomDatePicker(getContext(), time -> {
            alertEndTime.setText(DateFormatUtils.long2Str(time, false));
            findWarmList();
        }, beginLong, endLong);
        alertEndPicker.setCancelable(true);
        alertEndPicker.setCanShowPreciseTime(false);
        alertEndPicker.setScrollLoop(true);
        alertEndPicker.setCanShowAnim(false);
    }

    //教学进度总览
    public void showScheduleLay(View v) {
        // Each section method shows its own container and hides the other five, so adding a
        // section means adding a GONE line to all the other methods.
        view.findViewById(R.id.scheduleLayout).setVisibility(View.VISIBLE);
        view.findViewById(R.id.classList).setVisibility(View.GONE);
        view.findViewById(R.id.waringLayout).setVisibility(View.GONE);
        view.findViewById(R.id.changeInvestigation).setVisibility(View.GONE);
        view.findViewById(R.id.openClassStatistics).setVisibility(View.GONE);
        view.findViewById(R.id.teacher_education_ll).setVisibility(View.GONE);

        // The hint icon is hidden here because the hint handler has no text for the overview
        // report.
        view.findViewById(R.id.img_hint).setVisibility(View.GONE);

        // The active left button gets the blue background and white text, the others a transparent
        // background and grey text.
        view.findViewById(R.id.schedule_ico1).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView) view.findViewById(R.id.schedule_ico1)).setTextColor(Color.parseColor("#ffffff"));

        view.findViewById(R.id.schedule_ico2).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.schedule_ico2)).setTextColor(Color.parseColor("#818181"));

        view.findViewById(R.id.schedule_ico3).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.schedule_ico3)).setTextColor(Color.parseColor("#818181"));

        view.findViewById(R.id.schedule_ico4).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.schedule_ico4)).setTextColor(Color.parseColor("#818181"));

        view.findViewById(R.id.schedule_ico5).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.schedule_ico5)).setTextColor(Color.parseColor("#818181"));

        view.findViewById(R.id.schedule_ico6).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.schedule_ico6)).setTextColor(Color.parseColor("#818181"));

        // Rebuilding the spinners every time the section opens restarts the direction, age,
        // property and schedule chain and so reloads the overview.
        onCreateDirectionSpinner();
        onCreateClassAgeSpinner();
    }

    //班级成绩查询
    public void showClassList(View v) {
        // Shows the class-results section; its date fields keep their last values between visits.
        view.findViewById(R.id.scheduleLayout).setVisibility(View.GONE);
        view.findViewById(R.id.classList).setVisibility(View.VISIBLE);
        view.findViewById(R.id.waringLayout).setVisibility(View.GONE);
        view.findViewById(R.id.changeInvestigation).setVisibility(View.GONE);
        view.findViewById(R.id.openClassStatistics).setVisibility(View.GONE);
        view.findViewById(R.id.teacher_education_ll).setVisibility(View.GONE);

        view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);

        view.findViewById(R.id.schedule_ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.schedule_ico1)).setTextColor(Color.parseColor("#818181"));

        view.findViewById(R.id.schedule_ico2).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView) view.findViewById(R.id.schedule_ico2)).setTextColor(Color.parseColor("#ffffff"));

        view.findViewById(R.id.schedule_ico3).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.schedule_ico3)).setTextColor(Color.parseColor("#818181"));

        view.findViewById(R.id.schedule_ico4).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.schedule_ico4)).setTextColor(Color.parseColor("#818181"));

        view.findViewById(R.id.schedule_ico5).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.schedule_ico5)).setTextColor(Color.parseColor("#818181"));

        view.findViewById(R.id.schedule_ico6).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.schedule_ico6)).setTextColor(Color.parseColor("#818181"));

        // Loads immediately with whatever the two date fields show, which is today to today on
        // first use.
        numBusyworkInschool();
    }

    //达标警报
    public void showWaring(View v) {
        // Like the other section methods, but it also hides the open-class statistics sub-panel,
        // which lives outside openClassStatistics.
        view.findViewById(R.id.scheduleLayout).setVisibility(View.GONE);
        view.findViewById(R.id.classList).setVisibility(View.GONE);
        view.findViewById(R.id.waringLayout).setVisibility(View.VISIBLE);
        view.findViewById(R.id.changeInvestigation).setVisibility(View.GONE);
        view.findViewById(R.id.openClassStatistics).setVisibility(View.GONE);
        view.findViewById(R.id.rl_openClassStatistics).setVisibility(View.GONE);
        view.findViewById(R.id.teacher_education_ll).setVisibility(View.GONE);

        view.findViewById(R.id.img_hint).setVisibility(View.GONE);

        view.findViewById(R.id.schedule_ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.schedule_ico1)).setTextColor(Color.parseColor("#818181"));

        view.findViewById(R.id.schedule_ico2).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.schedule_ico2)).setTextColor(Color.parseColor("#818181"));

        view.findViewById(R.id.schedule_ico3).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView) view.findViewById(R.id.schedule_ico3)).setTextColor(Color.parseColor("#ffffff"));

        view.findViewById(R.id.schedule_ico4).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.schedule_ico4)).setTextColor(Color.parseColor("#818181"));

        view.findViewById(R.id.schedule_ico5).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.schedule_ico5)).setTextColor(Color.parseColor("#818181"));

        view.findViewById(R.id.schedule_ico6).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.schedule_ico6)).setTextColor(Color.parseColor("#818181"));

        // The age spinner is built here and again inside showScore, so the chain is set up twice
        // when the section opens.
        onCreateScoreLayClassAgeSpinner();
        // Opening the section always starts on the average-score tab.
        showScore(null);
    }

    //分达标情况
    public void showScore(View v) {
        // Marks the average-score tab so the schedule spinner reloads scoreLayWebView.
        waringLayoutId = 0;
        ((Button) view.findViewById(R.id.scoreLab)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        ((Button) view.findViewById(R.id.studentLab)).setBackground(null);
        ((Button) view.findViewById(R.id.alertLab)).setBackground(null);

        // Score and student tabs share the filter row, so it is made visible here and hidden only
        // by the alert tab.
        view.findViewById(R.id.spinnerRelativeLayout).setVisibility(View.VISIBLE);
        view.findViewById(R.id.scoreLayScroll).setVisibility(View.VISIBLE);
        view.findViewById(R.id.studentLayScroll).setVisibility(View.GONE);
        view.findViewById(R.id.alertRelativeLayout).setVisibility(View.GONE);

        //获取课程类型Spinner数据
        onCreateScoreLayClassAgeSpinner();
    }

    //学生达标详情
    public void showStudent(View v) {
        // Marks the student tab so the schedule spinner reloads studentLayWebView instead.
        waringLayoutId = 1;
        ((Button) view.findViewById(R.id.scoreLab)).setBackground(null);
        ((Button) view.findViewById(R.id.studentLab)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        ((Button) view.findViewById(R.id.alertLab)).setBackground(null);

        view.findViewById(R.id.spinnerRelativeLayout).setVisibility(View.VISIBLE);
        view.findViewById(R.id.scoreLayScroll).setVisibility(View.GONE);
        view.findViewById(R.id.studentLayScroll).setVisibility(View.VISIBLE);
        view.findViewById(R.id.alertRelativeLayout).setVisibility(View.GONE);
        // Rebuilding the age spinner restarts the filter chain, whose first reported selections
        // load the student report.
        onCreateScoreLayClassAgeSpinner();
    }

    //警报名单
    public void showAlert(View v) {
        ((Button) view.findViewById(R.id.scoreLab)).setBackground(null);
        ((Button) view.findViewById(R.id.studentLab)).setBackground(null);
        ((Button) view.findViewById(R.id.alertLab)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));

        // The alert tab hides the shared filter row because the alert list is filtered by dates,
        // not by age or schedule.
        view.findViewById(R.id.scoreLayScroll).setVisibility(View.GONE);
        view.findViewById(R.id.studentLayScroll).setVisibility(View.GONE);
        view.findViewById(R.id.spinnerRelativeLayout).setVisibility(View.GONE);
        view.findViewById(R.id.alertRelativeLayout).setVisibility(View.VISIBLE);

        // Pickers are rebuilt first so both alert date fields hold today before findWarmList reads
        // them.
        initAlertStart();
        initEndStart();
        findWarmList();
    }
    //异动排查tab4
    public void showChangeInvestigation(View v) {
        // Shows the change-investigation section, which has no filters and loads at once.
        view.findViewById(R.id.scheduleLayout).setVisibility(View.GONE);
        view.findViewById(R.id.classList).setVisibility(View.GONE);
        view.findViewById(R.id.waringLayout).setVisibility(View.GONE);
        view.findViewById(R.id.changeInvestigation).setVisibility(View.VISIBLE);
        view.findViewById(R.id.openClassStatistics).setVisibility(View.GONE);
        view.findViewById(R.id.teacher_education_ll).setVisibility(View.GONE);

        view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);

        view.findViewById(R.id.schedule_ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.schedule_ico1)).setTextColor(Color.parseColor("#818181"));

        view.findViewById(R.id.schedule_ico2).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.schedule_ico2)).setTextColor(Color.parseColor("#818181"));

        view.findViewById(R.id.schedule_ico3).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.schedule_ico3)).setTextColor(Color.parseColor("#818181"));

        view.findViewById(R.id.schedule_ico4).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView) view.findViewById(R.id.schedule_ico4)).setTextColor(Color.parseColor("#ffffff"));

        view.findViewById(R.id.schedule_ico5).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.schedule_ico5)).setTextColor(Color.parseColor("#818181"));

        view.findViewById(R.id.schedule_ico6).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.schedule_ico6)).setTextColor(Color.parseColor("#818181"));

        // Loads by teacher id only; see getChangeInvestigation.
        getChangeInvestigation();
    }

    //公开课统计5
    public void showOpenClassStatistics(View v) {
        // Shows the open-class section; the sub-tab and its first load come from the simulated
        // click at the end.
        view.findViewById(R.id.scheduleLayout).setVisibility(View.GONE);
        view.findViewById(R.id.classList).setVisibility(View.GONE);
        view.findViewById(R.id.waringLayout).setVisibility(View.GONE);
        view.findViewById(R.id.changeInvestigation).setVisibility(View.GONE);
        view.findViewById(R.id.openClassStatistics).setVisibility(View.VISIBLE);
        view.findViewById(R.id.teacher_education_ll).setVisibility(View.GONE);

        view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);

        view.findViewById(R.id.schedule_ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.schedule_ico1)).setTextColor(Color.parseColor("#818181"));

        view.findViewById(R.id.schedule_ico2).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.schedule_ico2)).setTextColor(Color.parseColor("#818181"));

        view.findViewById(R.id.schedule_ico3).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.schedule_ico3)).setTextColor(Color.parseColor("#818181"));

        view.findViewById(R.id.schedule_ico4).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.schedule_ico4)).setTextColor(Color.parseColor("#818181"));

        view.findViewById(R.id.schedule_ico5).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView) view.findViewById(R.id.schedule_ico5)).setTextColor(Color.parseColor("#ffffff"));

        view.findViewById(R.id.schedule_ico6).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.schedule_ico6)).setTextColor(Color.parseColor("#818181"));

       // Routes through onClick so the share-Excel button visibility is updated as for a real tap,
       // then opens the statistics sub-tab.
       onClick(view.findViewById(R.id.btn_openClassStatistics));
    }

    //TCET6
    public void showExamanation(View v) {
        // Shows the TCET section; the exam spinners were already set up in onCreateView and are
        // not rebuilt here.
        view.findViewById(R.id.scheduleLayout).setVisibility(View.GONE);
        view.findViewById(R.id.classList).setVisibility(View.GONE);
        view.findViewById(R.id.waringLayout).setVisibility(View.GONE);
        view.findViewById(R.id.changeInvestigation).setVisibility(View.GONE);
        view.findViewById(R.id.openClassStatistics).setVisibility(View.GONE);
        view.findViewById(R.id.teacher_education_ll).setVisibility(View.VISIBLE);

        view.findViewById(R.id.img_hint).setVisibility(View.GONE);

        view.findViewById(R.id.schedule_ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.schedule_ico1)).setTextColor(Color.parseColor("#818181"));

        view.findViewById(R.id.schedule_ico2).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.schedule_ico2)).setTextColor(Color.parseColor("#818181"));

        view.findViewById(R.id.schedule_ico3).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.schedule_ico3)).setTextColor(Color.parseColor("#818181"));

        view.findViewById(R.id.schedule_ico4).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.schedule_ico4)).setTextColor(Color.parseColor("#818181"));

        view.findViewById(R.id.schedule_ico5).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.schedule_ico5)).setTextColor(Color.parseColor("#818181"));

        view.findViewById(R.id.schedule_ico6).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView) view.findViewById(R.id.schedule_ico6)).setTextColor(Color.parseColor("#ffffff"));

        // Opens the management sub-tab through onClick, which keeps the share-Excel button
        // visible.
        onClick(view.findViewById(R.id.btn_openTTAdministration));

    }

    /**
     * Only switches the sub-tab; the management report itself is loaded by the exam spinner's
     * selection and by closeDiagoBack.
     */
    public void showTheOpenTTAdministration(View v) {
        ((Button) view.findViewById(R.id.btn_openTTAdministration)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        ((Button) view.findViewById(R.id.btn_openTTStatistics)).setBackground(null);
        view.findViewById(R.id.rl_openTTAdministration).setVisibility(View.VISIBLE);
        view.findViewById(R.id.rl_openTTStatistics).setVisibility(View.GONE);
    }

    /**
     * Switches to the statistics sub-tab and rebuilds both date pickers, resetting the dates; the
     * report reloads only on a later date or spinner choice.
     */
    public void showTheOpenTTStatistics(View v) {
        ((Button) view.findViewById(R.id.btn_openTTAdministration)).setBackground(null);
        ((Button) view.findViewById(R.id.btn_openTTStatistics)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));

        view.findViewById(R.id.rl_openTTAdministration).setVisibility(View.GONE);
        view.findViewById(R.id.rl_openTTStatistics).setVisibility(View.VISIBLE);
        initTTStatisticsStartdateDatePicker();
        initttStatisticsEnddateDatePicker();
    }

    /**
     * The start field is reset to the value getTimesMonthmorning returns, formatted as a date.
     */
    private void initTTStatisticsStartdateDatePicker() {
        long beginLong = DateFormatUtils.str2Long("1999-01-01", false);
        long endLong = DateFormatUtils.str2Long("3019-12-31", false);
        ttStatistics_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false));
        ttStatistics_startdate_DatePicker = new CustomDatePicker(getContext(), time -> {
            ttStatistics_startdate.setText(DateFormatUtils.long2Str(time, false));
            // Reloads only when both date fields hold non-blank text.
            if (ttStatistics_startdate.getText().toString()!=null && !ttStatistics_startdate.getText().toString().trim().equals("")&&ttStatistics_enddate.getText().toString()!=null && !ttStatistics_enddate.getText().toString().trim().equals("") ){
                ttStatisticsExamanation();
            }

        }, beginLong, endLong);
        ttStatistics_startdate_DatePicker.setCancelable(true);
        ttStatistics_startdate_DatePicker.setCanShowPreciseTime(false);
        ttStatistics_startdate_DatePicker.setScrollLoop(true);
        ttStatistics_startdate_DatePicker.setCanShowAnim(false);
    }

    /**
     * The end field is reset to the value getTimesMonthnight returns, formatted as a date.
     */
    private void initttStatisticsEnddateDatePicker() {
        long beginLong = DateFormatUtils.str2Long("1999-01-01", false);
        long endLong = DateFormatUtils.str2Long("3019-12-31", false);
        ttStatistics_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false));
        ttStatistics_enddate_DatePicker = new CustomDatePicker(getContext(), time -> {
            ttStatistics_enddate.setText(DateFormatUtils.long2Str(time, false));
            // A blank start date skips the reload; otherwise the statistics report is reloaded
            // with both dates.
            if (ttStatistics_startdate.getText().toString().trim().equals("")){

            }else if (ttStatistics_enddate.getText().toString()!=null && !ttStatistics_startdate.getText().toString().trim().equals("") ) {
                ttStatisticsExamanation();
            }
        }, beginLong, endLong);
        ttStatistics_enddate_DatePicker.setCancelable(true);
        ttStatistics_enddate_DatePicker.setCanShowPreciseTime(false);
        ttStatistics_enddate_DatePicker.setScrollLoop(true);
        ttStatistics_enddate_DatePicker.setCanShowAnim(false);
    }

    //公开课统计
    public void showTheOpenClassStatistics(View view) {
        ((Button) this.view.findViewById(R.id.btn_openClassStatistics)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        ((Button) this.view.findViewById(R.id.btn_openClassManage)).setBackground(null);

        // Shows the statistics panel and hides the management panel of the open-class section.
        this.view.findViewById(R.id.rl_openClassStatistics).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.rl_openClassManage).setVisibility(View.GONE);

        // The property spinner is filled from spinnerProperties, a list held outside this class,
        // and its selection id goes into classpropertyValue2.
        Spinner sp_class_classproperty2 = this.view.findViewById(R.id.sp_class_classproperty2);
        //将可选内容与ArrayAdapter连接起来
        ArrayAdapter _adapter2 = new ArrayAdapter(getContext(), R.layout.personal_spinner, spinnerProperties);
        //设置下拉列表的风格
        _adapter2.setDropDownViewResource(R.layout.spinner_item);
        //将adapter 添加到spinner中

        sp_class_classproperty2.setAdapter(_adapter2);
        sp_class_classproperty2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the selected property's id and reloads the statistics with it, keeping
                // the current dates and time type.
                classpropertyValue2 = ((SpinnerProperty) adapterView.getSelectedItem()).getId();
                getOpenClassStatistics();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Simulates a tap on the month button, which resets both dates to the current month and
        // loads the statistics once.
        onClick(this.view.findViewById(R.id.telephoneinterview_timetype_month));
    }
    //初始化公开课统计开始日期
    private void initTelephoneinterviewStartDatePicker(long beginLong,long endLong) {
        // The two parameters only set the initial text; the picker's own range is the fixed wide
        // span, so a date outside the preset period can be chosen.
        long beginLong2 = DateFormatUtils.str2Long("1999-01-01", false);
        long endLong2 = DateFormatUtils.str2Long("3019-12-31", false);
        // The start field shows the preset period start, for example the first day of the month
        // after the month button.
        telephoneinterview_selected_startdate.setText(DateFormatUtils.long2Str(beginLong, false));
        telephoneinterview_selected_startDateDatePicker = new CustomDatePicker(getContext(), time -> {
            telephoneinterview_selected_startdate.setText(DateFormatUtils.long2Str(time, false));
            String sweet_hearts_followup_selected_startdate_zhi =DateFormatUtils.long2Str(time, false);
            // Dates are split on dashes, so index 0 is the year and index 1 the month.
            String[] ts2 = sweet_hearts_followup_selected_startdate_zhi.split("-");
            String sweet_hearts_followup_selected_enddate_zhi2 =  telephoneinterview_selected_enddate.getText().toString();
            String[] elem2 = sweet_hearts_followup_selected_enddate_zhi2.split("-");
            // If the new start month differs from the end month, the end is moved into the start's
            // month: start 2024-03-10 with end 2024-05-31 compares "03" with "05" and resets the
            // end. Only months are compared, so 2023-03 against 2024-03 counts as the same month.
            if (!ts2[1].equals(elem2[1])){
                //不是同一个月重新设置结束日期
                sweet_hearts_followup_selected_enddate_zhi2 =  DateFormatUtils.long2Str(DateFormatUtils.getSupportEndDayofMonth(Integer.parseInt(ts2[0]),Integer.parseInt(ts2[1])).getTime() ,false);
                telephoneinterview_selected_enddate.setText(sweet_hearts_followup_selected_enddate_zhi2);

            }
            // Any manual pick drops the month, quarter or year mode, so the next request carries
            // timeType=-1.
            enableTimeType();
            // Reloads only when both date fields hold non-blank text.
            if (telephoneinterview_selected_startdate.getText().toString()!=null && !telephoneinterview_selected_startdate.getText().toString().trim().equals("")&&telephoneinterview_selected_enddate.getText().toString()!=null && !telephoneinterview_selected_enddate.getText().toString().trim().equals("") ){
                getOpenClassStatistics();
            }
        }, beginLong2, endLong2);
        telephoneinterview_selected_startDateDatePicker.setCancelable(true);
        telephoneinterview_selected_startDateDatePicker.setCanShowPreciseTime(false);
        telephoneinterview_selected_startDateDatePicker.setScrollLoop(true);
        telephoneinterview_selected_startDateDatePicker.setCanShowAnim(false);
    }

    //初始化公开课统计结束日期
    private void initTelephoneinterviewEndDatePicker(long beginLong,long endLong) {
        // Same fixed picker range as the start picker; the parameters only set the initial end
        // text.
        long beginLong2 = DateFormatUtils.str2Long("1999-01-01", false);
        long endLong2 = DateFormatUtils.str2Long("3019-12-31", false);
        telephoneinterview_selected_enddate.setText(DateFormatUtils.long2Str(endLong, false));
        telephoneinterview_selected_endDateDatePicker = new CustomDatePicker(getContext(), time -> {
            telephoneinterview_selected_enddate.setText(DateFormatUtils.long2Str(time, false));
            // Clears the period mode before the month check, so the reload below also sends
            // timeType=-1.
            enableTimeType();
            String sweet_hearts_followup_selected_startdate_zhi =DateFormatUtils.long2Str(time, false);
            String[] ts2 = sweet_hearts_followup_selected_startdate_zhi.split("-");
            String sweet_hearts_followup_selected_enddate_zhi2 =  telephoneinterview_selected_startdate.getText().toString();
            String[] elem2 = sweet_hearts_followup_selected_enddate_zhi2.split("-");
            // Mirror of the start picker's rule: if the picked end month differs from the start
            // month, the start is moved to the beginning getSupportBeginDayofMonth returns for the
            // end's year and month.
            if (!ts2[1].equals(elem2[1])){
                //不是同一个月重新设置开始日期
                sweet_hearts_followup_selected_enddate_zhi2 =  DateFormatUtils.long2Str(DateFormatUtils.getSupportBeginDayofMonth(Integer.parseInt(ts2[0]),Integer.parseInt(ts2[1])).getTime() ,false);
                telephoneinterview_selected_startdate.setText(sweet_hearts_followup_selected_enddate_zhi2);

            }
            if (!telephoneinterview_selected_startdate.getText().toString().trim().equals("")&&telephoneinterview_selected_enddate.getText().toString()!=null && !telephoneinterview_selected_enddate.getText().toString().trim().equals("") ){
                getOpenClassStatistics();
            }
        }, beginLong2, endLong2);
        telephoneinterview_selected_endDateDatePicker.setCancelable(true);
        telephoneinterview_selected_endDateDatePicker.setCanShowPreciseTime(false);
        telephoneinterview_selected_endDateDatePicker.setScrollLoop(true);
        telephoneinterview_selected_endDateDatePicker.setCanShowAnim(false);
    }
    /**
     * Resets the period mode to -1 and un-highlights all three period buttons, marking the dates
     * as user-chosen.
     */
    private void enableTimeType(){
        ////设置telephoneInterviewTimeType为 -1，针对整年、月、季度三个按钮进行 字体颜色变回，背景变回无色
        telephoneInterviewTimeType = -1;
        ((TextView) view.findViewById(R.id.telephoneinterview_timetype_year)).setTextColor(Color.BLACK);
        ((TextView) view.findViewById(R.id.telephoneinterview_timetype_month)).setTextColor(Color.BLACK);
        ((TextView)view.findViewById(R.id.telephoneinterview_timetype_quarter)).setTextColor(Color.BLACK);
        view.findViewById(R.id.telephoneinterview_timetype_year).setBackground(null);
        view.findViewById(R.id.telephoneinterview_timetype_month).setBackground(null);
        view.findViewById(R.id.telephoneinterview_timetype_quarter).setBackground(null);
    }

    //公开课管理5
    public void showTheOpenClassManage(View view) {
        ((Button) this.view.findViewById(R.id.btn_openClassStatistics)).setBackground(null);
        ((Button) this.view.findViewById(R.id.btn_openClassManage)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        // Shows the management panel and hides the statistics panel of the open-class section.
        this.view.findViewById(R.id.rl_openClassStatistics).setVisibility(View.GONE);
        this.view.findViewById(R.id.rl_openClassManage).setVisibility(View.VISIBLE);

        // Same property list as the statistics sub-tab, but its choice goes into
        // classpropertyValue4 and reloads the management report.
        Spinner sp_class_classproperty4 = this.view.findViewById(R.id.rl_class_classproperty4);
        //将可选内容与ArrayAdapter连接起来
        ArrayAdapter _adapter2 = new ArrayAdapter(getContext(), R.layout.personal_spinner, spinnerProperties);
        //设置下拉列表的风格
        _adapter2.setDropDownViewResource(R.layout.spinner_item);
        //将adapter 添加到spinner中

        sp_class_classproperty4.setAdapter(_adapter2);
        sp_class_classproperty4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Reloads open-class management with the selected property id; that request has no
                // dates.
                classpropertyValue4 = ((SpinnerProperty) adapterView.getSelectedItem()).getId();
                getOpenClassManage();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    //点击事件
    @Override
    public void onClick(View v) {
        // Runs for every click, including date fields and sub-tabs: the share-Excel button is
        // hidden only for the first left button and shown for everything else.
        view.findViewById(R.id.shareExcel).setVisibility(v.getId() == R.id.left_ico ? View.GONE : View.VISIBLE);
        switch (v.getId()) {
            // Left buttons switch sections, the three tab labels switch warning sub-tabs, and the
            // remaining cases open pickers, share, show hints or change the period mode.
            case R.id.left_ico:
                showScheduleLay(v);
                break;
            case R.id.left_ico2:
                showClassList(v);
                break;
            case R.id.left_ico3:
                showWaring(v);
                break;
            case R.id.left_ico4:
                showChangeInvestigation(v);
                break;

            case R.id.left_ico5:
                showOpenClassStatistics(v);
                break;
            case R.id.left_ico6:
                showExamanation(v);
                break;

            case R.id.scoreLab:
                showScore(v);
                break;
            case R.id.studentLab:
                showStudent(v);
                break;
            case R.id.alertLab:
                showAlert(v);
                break;

            case R.id.class_selected_stateTime:
                // The picker opens on the date currently shown in the field.
                mDateStartPicker.show(class_selected_stateTime.getText().toString());
                break;
            case R.id.class_selected_endTime:
                mDateEndPicker.show(class_selected_endTime.getText().toString());
                break;

            case R.id.alertStartTime:
                // The alert pickers exist only after the alert tab has run its init methods; an
                // empty field means the tab has not been opened, so the picker is not shown.
                if (!TextUtils.isEmpty(alertStartTime.getText().toString())) {
                    alertStartPicker.show(alertStartTime.getText().toString());
                }
                break;

            case R.id.alertEndTime:
                if (!TextUtils.isEmpty(alertEndTime.getText().toString())) {
                    alertEndPicker.show(alertEndTime.getText().toString());
                }
                break;
            case R.id.share:
                // Shares the report that was loaded last, as recorded in webSowType, not
                // necessarily the one on screen.
                shareImageForType(webSowType);
                break;
            case R.id.shareExcel:
                // Exports the report that was loaded last, using the same webSowType mapping.
                shareExcelForType(webSowType);
                break;
            case R.id.img_hint:
                // Hint text exists only for open-class statistics (7), open-class management (8),
                // change investigation (6) and class results (2); other report numbers show
                // nothing.
                if (webSowType == 7) {
                    onBubbleOnClick(activity, v, "[应开]:根据所选日期统计各启用班级的应开还没开的公开课数据\n[实开]:应开班级的家长实到人数占应开班级的全部人数的60%，即出勤率达到60%则为实开。\n[未开]:未到公开课开始的时间\n[出勤未达]：应开班级的家长实到人数/应开班级的全部人数*100%不足60%，即出勤率未达60%则为出勤未达。\n[逾期]:公开课已结束出勤率为0的数据\n[特殊原因]:分校长角色从[逾期班级详情]页中添加了‘特殊说明’的数据\n[按时完成率]:(实开/应开)*100%\n[家长出勤率]:(学生出勤的人数/应出勤人数)*100%\n按照[按时完成率]从低到高排序");
                } else if (webSowType == 8) {
                    onBubbleOnClick(activity, v, "统计班级全部公开课数据\n[应开]:启用班级全部的应开还没开的公开课数据\n[实开]：应开班级的家长实到人数占应开班级的全部人数的60%，即出勤率达到60%则为实开。\n[未开]:未到公开课开始的时间\n[出勤未达]：应开班级的家长实到人数/应开班级的全部人数*100%不足60%，即出勤率未达60%则为出勤未达。\n[逾期]:公开课已结束出勤率为0的数据\n[特殊原因]:分校长角色从[逾期班级详情]页中添加了‘特殊说明’的数据\n[按时完成率]:(实开/应开)*100%\n[家长出勤率]:(学生出勤的人数/应出勤人数)*100%\n按照[按时完成率]由低到高排序");
                } else if (webSowType == 6) {
                    onBubbleOnClick(activity, v, "[安全人数]：学籍卡中状态为‘安全’的学生人数\n[危险人数]：学籍卡中状态为‘危险’的学生人数\n[安全率]：（安全人数/学员人数）*100%\n根据[安全率]从低到高排序");
                } else if (webSowType == 2) {
                    onBubbleOnClick(activity, v, "[完成率]：时间范围内作业完成人数/作业实发人数的比例\n[出勤率]：时间范围内学生的出勤/全部应出勤\n[平均分]：学生做作业最高分的总和/作业次数");
                }
                break;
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
            case R.id. telephoneinterview_timetype_month:
                // Highlights month, un-highlights the others, sets mode 0, rebuilds both pickers
                // with the current month as the preset range and reloads.
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView)v).setTextColor(Color.WHITE);
                ((TextView)view.findViewById(R.id.telephoneinterview_timetype_quarter)).setTextColor(Color.BLACK);
                ((TextView)view.findViewById(R.id.telephoneinterview_timetype_year)).setTextColor(Color.BLACK);
                view.findViewById(R.id.telephoneinterview_timetype_quarter).setBackground(null);
                view.findViewById(R.id.telephoneinterview_timetype_year).setBackground(null);
                telephoneInterviewTimeType = 0;
                // The round trip through the date-only text drops any time of day, so both bounds
                // become midnight of their dates.
                long beginLong = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(),false),false);
                long endLong = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(),false),false);
                initTelephoneinterviewStartDatePicker(beginLong, endLong);
                initTelephoneinterviewEndDatePicker(beginLong, endLong);
                getOpenClassStatistics();
                break;
            case  R.id.telephoneinterview_timetype_quarter:
                telephoneInterviewTimeType = 1;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView)v).setTextColor(Color.WHITE);
                ((TextView)view.findViewById(R.id.telephoneinterview_timetype_month)).setTextColor(Color.BLACK);
                ((TextView)view.findViewById(R.id.telephoneinterview_timetype_year)).setTextColor(Color.BLACK);
                view.findViewById(R.id.telephoneinterview_timetype_month).setBackground(null);
                view.findViewById(R.id.telephoneinterview_timetype_year).setBackground(null);
                // getCurrQuarter returns the quarter's bounds as date strings, start at index 0
                // and end at index 1, which are parsed back to milliseconds.
                String[] quarter = DateFormatUtils.getCurrQuarter(DateFormatUtils.getQuarter());
                long beginLong_season = DateFormatUtils.str2Long(quarter[0],false);
                long endLong_season = DateFormatUtils.str2Long(quarter[1],false);
                initTelephoneinterviewStartDatePicker(beginLong_season, endLong_season);
                initTelephoneinterviewEndDatePicker(beginLong_season, endLong_season);
                getOpenClassStatistics();
                break;
            case R.id.telephoneinterview_timetype_year:
                telephoneInterviewTimeType = 2;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView)v).setTextColor(Color.WHITE);
                ((TextView)view.findViewById(R.id.telephoneinterview_timetype_month)).setTextColor(Color.BLACK);
                ((TextView)view.findViewById(R.id.telephoneinterview_timetype_quarter)).setTextColor(Color.BLACK);
                view.findViewById(R.id.telephoneinterview_timetype_month).setBackground(null);
                view.findViewById(R.id.telephoneinterview_timetype_quarter).setBackground(null);
                // Year bounds from getCurrYearFirst and getCurrYearLast, trimmed to whole days the
                // same way as the month case.
                long beginLong_year = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getCurrYearFirst().getTime(),false),false);
                long endLong_year = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getCurrYearLast().getTime(),false),false);
                initTelephoneinterviewStartDatePicker(beginLong_year, endLong_year);
                initTelephoneinterviewEndDatePicker(beginLong_year, endLong_year);
                getOpenClassStatistics();
                break;

            case R.id.ttStatistics_startdate:
                if (!TextUtils.isEmpty(ttStatistics_startdate.getText().toString())) {
                    // The TCET pickers exist once the statistics sub-tab has been opened; an empty
                    // field skips showing them.
                    ttStatistics_startdate_DatePicker.show(ttStatistics_startdate.getText().toString());
                }
                break;
            case R.id.ttStatistics_enddate:
                if (!TextUtils.isEmpty(ttStatistics_enddate.getText().toString())) {
                    ttStatistics_enddate_DatePicker.show(ttStatistics_enddate.getText().toString());
                }
                break;
            // The four sub-tab buttons go through onClick so the share-Excel visibility rule
            // applies to them too.
            case R.id.btn_openTTAdministration:
                showTheOpenTTAdministration(v);
                break;
            case R.id.btn_openTTStatistics:
                showTheOpenTTStatistics(v);
                break;
            case R.id.btn_openClassStatistics:
                showTheOpenClassStatistics(v);
                break;
            case R.id.btn_openClassManage:
                showTheOpenClassManage(v);
                break;
        }
    }

    //顶部分享按钮，分享图片
    private void shareImageForType(int type) {
        // Maps report numbers 1 to 10 to their web view and share title; 0 or any other value
        // shares nothing.
        if (type == 1) {
            showWeChatShare(scheduleLayWebView, "教学进度");
        } else if (type == 2) {
            showWeChatShare(classListWebView02, "班级成绩查询");
        } else if (type == 3) {
            showWeChatShare(scoreLayWebView, "平均分达标情况");
        } else if (type == 4) {
            showWeChatShare(studentLayWebView, "学生成绩达标详情");
        } else if (type == 5) {
            showWeChatShare(alertWebView, "警报名单");
        } else if (type == 6) {
            showWeChatShare(changeInvestigationWebView, "异动排查");
        } else if (type == 7) {
            showWeChatShare(openClassStatisticsWebView, "公开课统计");
        } else if (type == 8) {
            showWeChatShare(openClassManageWebView, "公开课管理");
        }
        else if (type == 9) {
            showWeChatShare(teacherEducationExamBvWebView, "TCET管理");
        }
        else if (type == 10) {
            showWeChatShare(teacherTTStatisticsWebView, "TCET统计");
        }

    }

    //顶部分享按钮，分享Excel
    private void shareExcelForType(int type) {
        if (type == 1) {
            // Passes the view, a file title, a short title, the view's current URL and 1 to
            // showWeChatShareExcel; the URL carries the same query the report was loaded with.
            showWeChatShareExcel(scheduleLayWebView, "教学进度", "教学进度",scheduleLayWebView.getUrl(), 1);
        } else if (type == 2) {
            // The class-results title appends the two date texts, so the file name shows the
            // range, for example the title followed by start, "至" and end.
            showWeChatShareExcel(classListWebView02, "班级成绩查询 " + class_selected_stateTime.getText().toString() + "至" + class_selected_endTime.getText().toString(), "班级成绩查询",classListWebView02.getUrl(), 1);
        } else if (type == 3) {
            // Titles of the two warning reports append the shared age, property and schedule name,
            // whichever spinner chain set them last.
            showWeChatShareExcel(scoreLayWebView, "平均分达标情况 " + classAge + " " + classProperty + " " + scheduleName, "平均分达标情况",scoreLayWebView.getUrl(), 1);
        } else if (type == 4) {
            showWeChatShareExcel(studentLayWebView, "学生成绩达标详情 " + classAge + " " + classProperty + " " + scheduleName, "学生成绩达标详情",studentLayWebView.getUrl(), 1);
        } else if (type == 5) {
            showWeChatShareExcel(alertWebView, "警报名单", "警报名单",alertWebView.getUrl(), 1);
        } else if (type == 6) {
            showWeChatShareExcel(changeInvestigationWebView, "异动排查", "异动排查",changeInvestigationWebView.getUrl(), 1);
        } else if (type == 7) {
            showWeChatShareExcel(openClassStatisticsWebView, "公开课统计", "公开课统计",openClassStatisticsWebView.getUrl(), 1);
        } else if (type == 8) {
            showWeChatShareExcel(openClassManageWebView, "公开课管理", "公开课管理",openClassManageWebView.getUrl(), 1);
        }
        else if (type == 9) {
            showWeChatShareExcel(teacherEducationExamBvWebView, "TCET管理", "TCET管理",teacherEducationExamBvWebView.getUrl(), 1);
        }
        else if (type == 10) {
            showWeChatShareExcel(teacherTTStatisticsWebView, "TCET统计", "TCET统计",teacherTTStatisticsWebView.getUrl(), 1);
        }
    }

    //教学进度总览
    private void getScheduleTargetAndContentById() {
        // Overview URL carries only the token and the selected scheduleId.
        webSowType = 1;
        wb_loadUrl(scheduleLayWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab1_2?token=" + activity.dataApp.getToken() + "&scheduleId=" + scheduleId, "教学进度-授课进度总览");
    }

    //班级成绩查询
    private void numBusyworkInschool() {
        webSowType = 2;
        // The date texts are appended as they appear, giving for example startDate=<start
        // text>&endDate=<end text>.
        wb_loadUrl(classListWebView02, TwitterRestClient.teacherTable + "teacher_performance_tab1_1_2?token=" + activity.dataApp.getToken() + "&startDate=" + class_selected_stateTime.getText().toString() + "&endDate=" + class_selected_endTime.getText().toString(), "班级成绩查询");
    }

    //平均分达标
    private void findAvgPassDetials() {
        webSowType = 3;
        // Eight branches cover the three filters each being "全部" or not; only non-"全部" filters are
        // appended, so age "启蒙A" with the other two at "全部" adds just &classAge=启蒙A.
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

    //学生达标详情
    private void findAllPassScoreAlert() {
        webSowType = 4;
        // Same eight-way choice as findAvgPassDetials, but for teacher_schedule_tab5_2 and
        // studentLayWebView.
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

    //警报名单
    private void findWarmList() {
        webSowType = 5;
        try {
            // The teacher id comes from the user JSON on the activity viewed as MainActivity; a
            // missing id throws JSONException, which is logged, and nothing is loaded. sharePaging
            // is fixed at 1.
            wb_loadUrl(alertWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab5_3?token=" + activity.dataApp.getToken() + "&teacherId=" + ((MainActivity) activity).user.getString("id") + "&startDate=" + alertStartTime.getText().toString() + "&endDate=" + alertEndTime.getText().toString() + "&sharePaging=" + 1, "警报名单");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //异动排查 tab4
    private void getChangeInvestigation() {
        // Loads by token and teacher id alone, with the same JSONException handling as the alert
        // list.
        webSowType = 6;
        try {
            wb_loadUrl(changeInvestigationWebView, TwitterRestClient.teacherTable + "teacher_education_tab5?token=" + activity.dataApp.getToken() + "&teacherId=" + ((MainActivity) activity).user.getString("id"), "异动排查");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //公开课统计 tab5 2
    private void getOpenClassStatistics() {
        // Sends the open-class date texts, the period mode (0, 1, 2 or -1) and classpropertyValue2
        // together with the teacher id.
        webSowType = 7;
        try {
            wb_loadUrl(openClassStatisticsWebView, TwitterRestClient.teacherTable + "teacher_teach_tab3_2?token=" + activity.dataApp.getToken() + "&teacherId=" + ((MainActivity) activity).user.getString("id") + "&startDate=" + telephoneinterview_selected_startdate.getText().toString() + "&endDate=" + telephoneinterview_selected_enddate.getText().toString() + "&timeType=" + telephoneInterviewTimeType + "&property=" + classpropertyValue2, "公开课统计");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //公开课管理 tab5 3
    private void getOpenClassManage() {
        webSowType = 8;
        try {
            // Same endpoint as the statistics, but with timeType fixed at 3, no dates and
            // classpropertyValue4 as property.
            wb_loadUrl(openClassManageWebView, TwitterRestClient.teacherTable + "teacher_teach_tab3_2?token=" + activity.dataApp.getToken() + "&teacherId=" + ((MainActivity) activity).user.getString("id") + "&timeType=" + 3 + "&property=" + classpropertyValue4 , "公开课管理");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ten fixed half-year entries whose ids are year plus 0 or 1, for example "2022-1"; the id is
     * sent as yearWhetherFirst.
     */
    private void initExamSpinner() {
        List<ExamItem> itemlist = new ArrayList<>();
        itemlist.add(new ExamItem("2021-0", "2021上半年"));
        itemlist.add(new ExamItem("2021-1", "2021下半年"));
        itemlist.add(new ExamItem("2022-0", "2022上半年"));
        itemlist.add(new ExamItem("2022-1", "2022下半年"));
        itemlist.add(new ExamItem("2023-0", "2023上半年"));
        itemlist.add(new ExamItem("2023-1", "2023下半年"));
        itemlist.add(new ExamItem("2024-0", "2024上半年"));
        itemlist.add(new ExamItem("2024-1", "2024下半年"));
        itemlist.add(new ExamItem("2025-0", "2025上半年"));
        itemlist.add(new ExamItem("2025-1", "2025下半年"));

        //将可选内容与ArrayAdapter连接起来
        ArrayAdapter _adapter3 = new ArrayAdapter(getContext(), R.layout.attstatus_spinner, itemlist);
        //设置下拉列表的风格
        _adapter3.setDropDownViewResource(R.layout.spinner_item);
        //将adapter 添加到spinner中

        teacher_education_exam_sp.setAdapter(_adapter3);
        // The initial selection report loads the TCET management report right after onCreateView,
        // before that section is shown.
        teacher_education_exam_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                examanation();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // A separate adapter over the same item list drives the statistics spinner, so both
        // spinners offer the same half-years but select independently.
        ArrayAdapter _adapter4 = new ArrayAdapter(getContext(), R.layout.attstatus_spinner, itemlist);
        //设置下拉列表的风格
        _adapter4.setDropDownViewResource(R.layout.spinner_item);
        //将adapter 添加到spinner中

        ttStatistics_date_spinner.setAdapter(_adapter4);
        ttStatistics_date_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Any half-year change reloads the statistics with the current TCET date fields.
                ttStatisticsExamanation();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }
    //TCET管理
    private void examanation() {
        // Management URL carries token, teacher id and the selected half-year id.
        webSowType = 9;
        try {

            // The logged URL leaves out the token.
            Log.e("TCET h5",TwitterRestClient.teacherTable + "teacher_teach_tab6?teacherId=" + ((MainActivity) activity).user.getString("id")+"&yearWhetherFirst=" + ((ExamItem) teacher_education_exam_sp.getSelectedItem()).getId());

            wb_loadUrl(teacherEducationExamBvWebView, TwitterRestClient.teacherTable + "teacher_teach_tab6?token=" + activity.dataApp.getToken() + "&teacherId=" + ((MainActivity) activity).user.getString("id")+"&yearWhetherFirst=" + ((ExamItem) teacher_education_exam_sp.getSelectedItem()).getId(), "TCET管理");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //TCET统计
    private void ttStatisticsExamanation() {
        webSowType = 10;

        // Reads the selected ExamItem each time, so the request always uses the spinner's current
        // half-year together with both date texts.
        wb_loadUrl(teacherTTStatisticsWebView, TwitterRestClient.teacherTable + "teacher_education_open_1?token=" + activity.dataApp.getToken() + "&startDate=" + ttStatistics_startdate.getText().toString() + "&endDate=" + ttStatistics_enddate.getText().toString()+"&yearWhetherFirst=" + ((ExamItem) ttStatistics_date_spinner.getSelectedItem()).getId(), "TCET统计");

    }

    /**
     * Called when a dialog closes; when the last report was TCET management (9) it reloads that
     * report, and for other report numbers it does nothing.
     */
    @Override
    public void closeDiagoBack(){
        if (webSowType == 9){
            examanation();
        }
    }
    /**
     * JsInterface接口
     */
    @JavascriptInterface
    public void contactParentHandler(final int id, final String phoneNumbers, final int status) {
        // Page script calls this with a record id, a comma-separated phone list and a status; the
        // dialog is built inside runOnUiThread.
        activity.runOnUiThread(() -> {
            try {
                // If a contact dialog is already open the call is ignored, so repeated taps in the
                // page cannot stack dialogs.
                if (mDialog_studentDialog001 != null) {
                    return;
                }
                // Only the width is used, to size the dialog.
                int _windowWidth = windowManager.getDefaultDisplay().getWidth();// 屏幕宽（像素，如：3200px）
                int _windowHeight = windowManager.getDefaultDisplay().getHeight();// 屏幕高（像素，如：1280px）
                mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
                //requestWindowFeature 要写在 setContentView 前面
                mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View _mView = LayoutInflater.from(activity).inflate(R.layout.contactparent_new_dialog, null);
                // This variant has no name to show, so the name line is hidden.
                _mView.findViewById(R.id.telephoneTextView).setVisibility(View.GONE);
                TextView phoneTV01 = _mView.findViewById(R.id.tv_contactparent_phone1);
                TextView phoneTV02 = _mView.findViewById(R.id.tv_contactparent_phone2);
                View _closeDialog = _mView.findViewById(R.id.closeDialog);
                // Closing clears the field as well as dismissing, which re-enables the guard for
                // the next call.
                _closeDialog.setOnClickListener(v -> {
                    mDialog_studentDialog001.dismiss();
                    mDialog_studentDialog001 = null;
                });
                // Splitting "111,222" gives two numbers; a single number hides the second line,
                // and an empty string yields one empty entry.
                String[] phones = phoneNumbers.split(",");
                String phone001 = phones[0];
                phoneTV01.setText(phone001);
                String phone002 = "";
                if (phones.length > 1) {
                    phone002 = phones[1];
                    phoneTV02.setText(phone002);
                } else {
                    phoneTV02.setVisibility(View.GONE);
                }
                // Tapping a number records the contact with -1 as the second argument and the
                // status, starts the call with mode 0, then closes the dialog.
                phoneTV01.setOnClickListener(v -> {
                    activity.contactParent(id, -1, status);
                    activity.callPhone(phone001, 0);
                    mDialog_studentDialog001.dismiss();
                    mDialog_studentDialog001 = null;
                });
                String finalPhone = phone002;
                phoneTV02.setOnClickListener(v -> {
                    activity.contactParent(id, -1, status);
                    activity.callPhone(finalPhone, 0);
                    mDialog_studentDialog001.dismiss();
                    mDialog_studentDialog001 = null;
                });

                mDialog_studentDialog001.setContentView(_mView);
                WindowManager.LayoutParams _attributes = new WindowManager.LayoutParams();
                Window _window = mDialog_studentDialog001.getWindow();
                _attributes.copyFrom(_window.getAttributes());
                // Width is 90 percent of the screen, truncated: a 1280 px wide screen gives 1152
                // px; the height is a fixed 500 px.
                Double _x = _windowWidth * 0.9;
                _attributes.width = new Double(_x).intValue();
                _attributes.height = 500;
                _window.setAttributes(_attributes); // ~End
                mDialog_studentDialog001.show();
                // Not cancelable, so the back key does not close it; only the close view or a
                // number tap clears mDialog_studentDialog001.
                mDialog_studentDialog001.setCancelable(false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    /**
     * callPhoneHandler接口
     */
    @JavascriptInterface
    public void callPhoneHandler(final int id, final String name, final String phoneNumbers, final int status, final int stuId, final int scheduleId) {
        // Differs from contactParentHandler by showing a name, forwarding the student id and
        // scheduleId, and starting calls with mode 2.
        activity.runOnUiThread(() -> {
        try {
            // This is the same single-dialog guard as in contactParentHandler. Like that method,
            // this body is posted to the UI thread, because the JavaScript bridge calls it on a
            // background thread.
            if (mDialog_studentDialog001 != null) {
                return;
            }
            int _windowWidth = windowManager.getDefaultDisplay().getWidth();// 屏幕宽（像素，如：3200px）
            int _windowHeight = windowManager.getDefaultDisplay().getHeight();// 屏幕高（像素，如：1280px）
            mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
            //requestWindowFeature 要写在 setContentView 前面
            mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View _mView = LayoutInflater.from(activity).inflate(R.layout.contactparent_new_dialog, null);
            // The name is shown in the line that the other variant hides; appending "" turns a
            // null name into the text "null" instead of throwing.
            TextView telephoneTextView = _mView.findViewById(R.id.telephoneTextView);
            telephoneTextView.setText(name + "");
            TextView phoneTV01 = _mView.findViewById(R.id.tv_contactparent_phone1);
            TextView phoneTV02 = _mView.findViewById(R.id.tv_contactparent_phone2);
            View _closeDialog = _mView.findViewById(R.id.closeDialog);
            _closeDialog.setOnClickListener(v -> {
                mDialog_studentDialog001.dismiss();
                mDialog_studentDialog001 = null;
            });
            String[] phones = phoneNumbers.split(",");
            String phone001 = phones[0];
            phoneTV01.setText(phone001);
            String phone002 = "";
            if (phones.length > 1) {
                phone002 = phones[1];
                phoneTV02.setText(phone002);
            } else {
                phoneTV02.setVisibility(View.GONE);
            }
            // A tap records the contact with the student id, passes scheduleId to
            // contactParentMaketeacherlessonsIds, then dials with mode 2 and closes the dialog.
            phoneTV01.setOnClickListener(v -> {
                activity.contactParent(id, stuId, status);
                activity.contactParentMaketeacherlessonsIds(scheduleId);
                activity.callPhone(phone001, 2);

                mDialog_studentDialog001.dismiss();
                mDialog_studentDialog001 = null;
            });
            String finalPhone = phone002;
            phoneTV02.setOnClickListener(v -> {
                activity.contactParent(id, stuId, status);
                activity.contactParentMaketeacherlessonsIds(scheduleId);
                activity.callPhone(finalPhone, 2);

                mDialog_studentDialog001.dismiss();
                mDialog_studentDialog001 = null;
            });

            mDialog_studentDialog001.setContentView(_mView);
            WindowManager.LayoutParams _attributes = new WindowManager.LayoutParams();
            Window _window = mDialog_studentDialog001.getWindow();
            _attributes.copyFrom(_window.getAttributes());
            Double _x = _windowWidth * 0.9;
            _attributes.width = new Double(_x).intValue();
            _attributes.height = 500;
            _window.setAttributes(_attributes); // ~End
            mDialog_studentDialog001.show();
            mDialog_studentDialog001.setCancelable(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        });
    }

    /********************************************************** 分享 Excel 接口 *******************************************************************/
    @Override
    @JavascriptInterface
    public void shareExcel(String downPath, String title, int type) {
        // Page script picks the channel: type 1 goes to WXEntryActivity.weChatShareExcel and type
        // 3 to WWXEnterUtils.wweChatShare, each posted to the UI thread; any other type shares
        // nothing.
        if (type == 1) {
            getActivity().runOnUiThread(() -> WXEntryActivity.weChatShareExcel(getActivity(), downPath, title));
        } else if (type == 3) {
            getActivity().runOnUiThread(() -> WWXEnterUtils.wweChatShare(getContext(), downPath, title));
        }
        // After handing off the share, a showing share dialog is dismissed and cleared.
        if (weChatDialog != null) {
            if (weChatDialog.isShowing()) {
                weChatDialog.dismiss();
                weChatDialog = null;
            }
        }


    }


    /********************************************************** 分享 图片接口 *******************************************************************/
    @JavascriptInterface
    public void shareImage(int type, String imagePath) {
    }

    /**
     * Image share from page script: type 1 calls WXEntryActivity.weChatShare with 0, type 2 with
     * 1, type 3 uses WWXEnterUtils.wweChatShare; other types share nothing.
     */
    @JavascriptInterface
    public void shareImageNew(int type, String imagePath, String url, String title) {   //供分享图片使用
        if (type == 1) {
            WXEntryActivity.weChatShare(0, imagePath, getActivity(), url, title);
        } else if (type == 2) {
            WXEntryActivity.weChatShare(1, imagePath, getActivity(), url, title);
        } else if (type == 3) {
            WWXEnterUtils.wweChatShare(getContext(), imagePath, title);
        }
        // Same cleanup as shareExcel: a showing share dialog is dismissed and the field cleared.
        if (weChatDialog != null) {
            if (weChatDialog.isShowing()) {
                weChatDialog.dismiss();
                weChatDialog = null;
            }
        }
    }
}
