/*
 * Runs a school administration dashboard with five top tabs, each showing report pages in
 * BrowserView web views. Each page's URL is built from TwitterRestClient.submasterTable, the
 * session token, the user's schoolId and the filters chosen in spinners, date pickers or an
 * autocomplete field. onClick is the single dispatcher: top tabs swap sections, sub-tab buttons
 * swap inner panels and rebuild their filters, and filter changes call a loader. Each loader first
 * writes webSowType. That shared field later picks what the share, Excel and hint buttons act on.
 * Several filter lists arrive through asynchronous submasterPost calls, so their spinners stay
 * empty until a response comes back.
 */
package com.xy.manage.role.subprincipal;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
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
import com.xy.manage.annex.SpinnerItem;
import com.xy.manage.annex.SpinnerProperty;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.common.BrowserView;
import com.xy.manage.datepicker.CustomDatePicker;
import com.xy.manage.datepicker.DateFormatUtils;
import com.xy.manage.main.MainActivity;
import com.xy.manage.main.ParentFragment;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//校长后台
public class SubPrincipalAdministrationFragment extends ParentFragment implements View.OnClickListener {
    /**
     * Host activity, cast once in onCreateView; the code reads the token and user record through
     * its dataApp and shows or hides the wait indicator with beginWait/endWait.
     */
    public MainActivity activity;
    private WindowManager windowManager;
    private TextView userName;//登陆者名字
    private TextView cityName;//姓名
    private CircleImageView head;//图像
    private BrowserView changeInvestigationWebView;//异动排查
    private BrowserView teacherOverviewWebView;//教师概况
    private BrowserView teacherListWebView;//教师列表
    private BrowserView classOverviewWebView;//班级概况
    private BrowserView classlistWebView;//班级列表
    private BrowserView classSummaryWebView;//课组汇总统计表
    private BrowserView scheduleDistributionWebView;//进度分布统计表
    /**
     * One web view serves both approval lists; notReviewed and reviewed load different checkId
     * values into it, so only webSowType (9 or 10) tells which list it currently shows.
     */
    private BrowserView subprincipal_shift_bv;
    /**
     * Approval filters: shift type, class group and class. The group list loads first, each group
     * change reloads the class list, and the class response rebuilds the shift-type list, so they
     * fill in that order.
     */
    private Spinner subprincipal_shift_notreviewed_shifttype_spinner;
    private Spinner subprincipal_shift_notreviewed_group_spinner;
    private Spinner subprincipal_shift_notreviewed_classes_spinner;
    /**
     * 1.异动排查
     * 2.教师概况
     * 3.教师列表—全部
     * 4.教师列表—自定义
     * 5.班级概况
     * 6.班级列表
     * 7.课组汇总统计表
     * 8.进度分布统计表
     * 9.异动审批(未审核)
     * 10.异动审批(已审核)
     */
    private int webSowType;
    //班级概况
    private TextView classOverview_selected_startdate;//开始日期
    private TextView classOverview_selected_enddate;//结束日期
    private CustomDatePicker classOverview_selected_startDateDatePicker;//开始日期picker
    /**
     * The picker objects are created anew every time their sub-tab is shown, so they are null
     * until then; onClick only opens them after that point.
     */
    private CustomDatePicker classOverview_selected_endDateDatePicker;//结束日期picker
    //课组汇总统计表
    private TextView classSummary_selected_startdate;//开始日期
    private TextView classSummary_selected_enddate;//结束日期
    private CustomDatePicker classSummary_selected_startDateDatePicker;//开始日期picker
    private CustomDatePicker classSummary_selected_endDateDatePicker;//结束日期picker
    //进度分布统计表
    private TextView scheduleDistribution_selected_startdate;//开始日期
    private TextView scheduleDistribution_selected_enddate;//结束日期
    private CustomDatePicker scheduleDistribution_selected_startDateDatePicker;//开始日期picker
    private CustomDatePicker scheduleDistribution_selected_endDateDatePicker;//结束日期picker
    //教师列表
    RadioButton teacherAll;//全部
    RadioButton teacherCustom;//自定义
    LinearLayout teacherCustomDiv;//自定义选择
    Spinner professorSpinner;//职称
    Spinner levelSpinner;//等级
    Spinner teacherClassGroupSpinner;//课组
    //班级列表
    private AutoCompleteTextView act_classlist_teachers;//班主任(行政组别)
    private boolean isFirst = true;    //用于判断是第一次触发
    /**
     * 0 means no teacher filter: it is the id given to the leading "全部" entry and the value left
     * when a picked name matches nothing in the fetched list.
     */
    private int classlist_teacherId = 0;//班主任(行政组别)id

    //选框属性
    private int classpropertyValue1 = -1;
    /**
     * Like classpropertyValue1 above, these hold the property id picked in each report's property
     * spinner and go straight into that report's URL; -1 is only the start value, replaced by the
     * spinner's first reported selection.
     */
    private int classpropertyValue2 = -1;
    private int classpropertyValue3 = -1;
    private int classpropertyValue4 = -1;
    private int classpropertyValue5 = -1;
    /**
     * Lets the shift-type spinner ignore its first selection event; only later changes reload the
     * approval list.
     */
    private boolean isShifttypeFirst = true;    //用于判断是第一次触发

    /**
     * initView must run before initOnClick, because initOnClick calls setOnClickListener on fields
     * that initView assigns and would throw a NullPointerException on null fields. The final
     * onClick call opens the first tab as if the user had tapped it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.subprincipal_administration, container, false);
        activity = (MainActivity) getActivity();
        user = activity.dataApp.getUser_2();
        userName = view.findViewById(R.id.userName);
        cityName = view.findViewById(R.id.cityName);
        head = view.findViewById(R.id.head);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // initView also starts the asynchronous class-group request, so the approval spinners may
        // fill in later, while the user is on another tab.
        initView();
        initOnClick();
        // Calling onClick directly, rather than a show method, keeps the first tab on the same
        // path as a real tap: it sets visibility, colours and the property spinner that loads the
        // report.
        onClick(view.findViewById(R.id.gl_administration_tab_btn1));
        return view;
    }

    /**
     * Each listed view sends its clicks to this fragment's onClick, which branches on the view id;
     * a view not registered here never reaches onClick, even if it has a case there.
     */
    private void initOnClick() {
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
        //班级概况
        classOverview_selected_startdate.setOnClickListener(this);
        classOverview_selected_enddate.setOnClickListener(this);
        //课组汇总统计表
        classSummary_selected_startdate.setOnClickListener(this);
        classSummary_selected_enddate.setOnClickListener(this);
        //进度分布统计表
        scheduleDistribution_selected_startdate.setOnClickListener(this);
        scheduleDistribution_selected_enddate.setOnClickListener(this);
        //教师列表
        teacherAll.setOnClickListener(this);
        teacherCustom.setOnClickListener(this);
        //异动审批
        view.findViewById(R.id.subprincipal_shift_notreviewed_btn).setOnClickListener(this);
        view.findViewById(R.id.subprincipal_shift_reviewed_btn).setOnClickListener(this);
    }

    /**
     * Each time the fragment returns to the foreground it re-reads the user record, so header name
     * and avatar follow any change made elsewhere. A missing key makes getString throw
     * JSONException, and that skips every later step in the try block, including the image and the
     * approval count call.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            isFirst = true;
            user = activity.dataApp.getUser_2();
            userName.setText(user.getString("englishName"));
            cityName.setText(user.getString("userName"));
            // The avatar is only requested when headUrl has non-blank text; otherwise the head
            // view keeps whatever it showed before.
            if (user.getString("headUrl") != null && !user.getString("headUrl").trim().equals("")) {
                ImageLoader.getInstance().displayImage(user.getString("headUrl"), head, options, null);
            }
            // notReviewed makes the same inherited call after each load, so both resuming and
            // reloading the pending list run it.
            transactionApprovalsNumberInFragment();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //初始化
    private void initView() {
        // The web views are set up before the other views are looked up, so every BrowserView has
        // its clients and the "teacherindex" bridge before any page can load.
        initWebview();
        //班级概况
        classOverview_selected_startdate = view.findViewById(R.id.classOverview_selected_startdate);//开始日期
        classOverview_selected_enddate = view.findViewById(R.id.classOverview_selected_enddate);//结束日期
        //课组汇总统计表
        classSummary_selected_startdate = view.findViewById(R.id.classSummary_selected_startdate);//开始日期
        classSummary_selected_enddate = view.findViewById(R.id.classSummary_selected_enddate);//结束日期
        //进度分布统计表
        scheduleDistribution_selected_startdate = view.findViewById(R.id.scheduleDistribution_selected_startdate);//开始日期
        scheduleDistribution_selected_enddate = view.findViewById(R.id.scheduleDistribution_selected_enddate);//结束日期
        //班级列表
        act_classlist_teachers = view.findViewById(R.id.act_classlist_teachers);//班主任(行政组别)
        //教师列表
        teacherAll = view.findViewById(R.id.teacherAll);
        teacherCustom = view.findViewById(R.id.teacherCustom);
        teacherCustomDiv = view.findViewById(R.id.teacherCustomDiv);
        professorSpinner = (Spinner) view.findViewById(R.id.professorSpinner);
        levelSpinner = (Spinner) view.findViewById(R.id.levelSpinner);
        teacherClassGroupSpinner = (Spinner) view.findViewById(R.id.teacherClassGroupSpinner);
        subprincipal_shift_notreviewed_shifttype_spinner = view.findViewById(R.id.subprincipal_shift_notreviewed_shifttype_spinner);
        subprincipal_shift_notreviewed_classes_spinner = view.findViewById(R.id.subprincipal_shift_notreviewed_classes_spinner);
        subprincipal_shift_notreviewed_group_spinner = view.findViewById(R.id.subprincipal_shift_notreviewed_group_spinner);
        // This starts the request chain for the approval filters (group, then classes, then shift
        // types); the first page load there waits until both the shift-type and class spinners
        // have a selection.
        reloadGroupSpinner();
    }

    /**
     * All eight BrowserViews get the same setup: a BrowserChromeClient bound to that view, a fresh
     * BrowserViewClient and a JsInterface wrapping that view, each under the JavaScript name
     * "teacherindex". A page script therefore uses one name whichever report it is in, and reaches
     * the wrapper for its own view.
     */
    private void initWebview() {
        //异动排查
        changeInvestigationWebView = view.findViewById(R.id.changeInvestigationWebView);
        changeInvestigationWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(changeInvestigationWebView));
        changeInvestigationWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        changeInvestigationWebView.addJavascriptInterface(new JsInterface(changeInvestigationWebView), "teacherindex");
        //班级概况
        classOverviewWebView = view.findViewById(R.id.classOverviewWebView);
        classOverviewWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(classOverviewWebView));
        classOverviewWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        classOverviewWebView.addJavascriptInterface(new JsInterface(classOverviewWebView), "teacherindex");
        //班级列表
        classlistWebView = view.findViewById(R.id.classlistWebView);
        classlistWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(classlistWebView));
        classlistWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        classlistWebView.addJavascriptInterface(new JsInterface(classlistWebView), "teacherindex");
        //课组汇总统计表
        classSummaryWebView = view.findViewById(R.id.classSummaryWebView);
        classSummaryWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(classSummaryWebView));
        classSummaryWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        classSummaryWebView.addJavascriptInterface(new JsInterface(classSummaryWebView), "teacherindex");
        // 进度分布统计表
        scheduleDistributionWebView = view.findViewById(R.id.scheduleDistributionWebView);
        scheduleDistributionWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(scheduleDistributionWebView));
        scheduleDistributionWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        scheduleDistributionWebView.addJavascriptInterface(new JsInterface(scheduleDistributionWebView), "teacherindex");
        //教师概况
        teacherOverviewWebView = view.findViewById(R.id.teacherOverviewWebView);
        teacherOverviewWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(teacherOverviewWebView));
        teacherOverviewWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        teacherOverviewWebView.addJavascriptInterface(new JsInterface(teacherOverviewWebView), "teacherindex");
        //教师列表
        teacherListWebView = view.findViewById(R.id.teacherListWebView);
        teacherListWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(teacherListWebView));
        teacherListWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        teacherListWebView.addJavascriptInterface(new JsInterface(teacherListWebView), "teacherindex");
        //异动审批
        subprincipal_shift_bv = view.findViewById(R.id.subprincipal_shift_bv);
        subprincipal_shift_bv.setBrowserChromeClient(new BrowserView.BrowserChromeClient(subprincipal_shift_bv));
        subprincipal_shift_bv.setBrowserViewClient(new BrowserView.BrowserViewClient());
        subprincipal_shift_bv.addJavascriptInterface(new JsInterface(subprincipal_shift_bv), "teacherindex");
    }

    //显示异动排查
    private void showChangeInvestigation(View v) {
        // Top-tab switching follows one pattern in every show method: make exactly one section
        // VISIBLE and the other four GONE, set the share, Excel and hint buttons for that tab,
        // then give the chosen ico label a blue background with white text and turn the rest
        // transparent with grey text.
        view.findViewById(R.id.changeInvestigation).setVisibility(View.VISIBLE);
        view.findViewById(R.id.classOverview).setVisibility(View.GONE);
        view.findViewById(R.id.studentOverview).setVisibility(View.GONE);
        view.findViewById(R.id.teacherOverview).setVisibility(View.GONE);
        view.findViewById(R.id.subprincipal_shift_ll).setVisibility(View.GONE);
        view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
        view.findViewById(R.id.share).setVisibility(View.VISIBLE);
        view.findViewById(R.id.shareExcel).setVisibility(View.VISIBLE);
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
        // A fresh ArrayAdapter is set each time this tab opens. Android then reports the first
        // item as selected once the spinner is laid out, and that callback is what loads the
        // change-investigation report, since this method does not call getChangeInvestigation
        // itself.
        Spinner sp_class_classproperty = (Spinner) view.findViewById(R.id.sp_class_classproperty1);
        ArrayAdapter<SpinnerProperty> adapter = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner, spinnerProperties2);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        sp_class_classproperty.setAdapter(adapter);
        sp_class_classproperty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner holds SpinnerProperty objects, so the selected item is cast back to
                // read its id; that id is sent as the property parameter.
                classpropertyValue1 = ((SpinnerProperty) parent.getSelectedItem()).getId();
                getChangeInvestigation();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    //异动排查
    private void getChangeInvestigation() {
        // Type 1 is set even if building the URL fails below, so share, Excel and hint still
        // target the change-investigation view.
        webSowType = 1;
        try {
            // user.getInt throws JSONException when schoolId is missing or not numeric; then
            // nothing is loaded and the stack trace is only printed.
            wb_loadUrl(changeInvestigationWebView, TwitterRestClient.submasterTable + "submaster_administration_tab1_1?token=" + activity.dataApp.getToken() + "&schoolId=" + user.getInt("schoolId") + "&property=" + classpropertyValue1, "异动排查");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //显示教师概况
    private void showTeacherOverview(View v) {
        // Shows the teacher section and always opens its overview sub-tab, so switching back to
        // this tab resets any list filters to the overview page.
        view.findViewById(R.id.changeInvestigation).setVisibility(View.GONE);
        view.findViewById(R.id.classOverview).setVisibility(View.GONE);
        view.findViewById(R.id.studentOverview).setVisibility(View.GONE);
        view.findViewById(R.id.teacherOverview).setVisibility(View.VISIBLE);
        view.findViewById(R.id.subprincipal_shift_ll).setVisibility(View.GONE);
        view.findViewById(R.id.img_hint).setVisibility(View.GONE);
        view.findViewById(R.id.share).setVisibility(View.VISIBLE);
        view.findViewById(R.id.shareExcel).setVisibility(View.VISIBLE);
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
        // The view argument is not read by showTheTeacherOverview, so passing the button is only
        // for a consistent signature.
        showTheTeacherOverview(view.findViewById(R.id.btn_teacherOverview));
    }

    //显示教师列表
    private void showTheTeacherlist(View view) {
        ((Button) this.view.findViewById(R.id.btn_teacherOverview)).setBackground(null);
        ((Button) this.view.findViewById(R.id.btn_teacherlist)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        // Moves the tab marker drawable to the list button and swaps panels; the three filter
        // spinners are rebuilt on every visit, so earlier filter choices are lost.
        this.view.findViewById(R.id.rl_teacherOverview).setVisibility(View.GONE);
        this.view.findViewById(R.id.rl_teacherlist).setVisibility(View.VISIBLE);
        // Professor and level lists are built locally and fill at once; the class-group list waits
        // for a network response, and until then getcustomTeacherList finds no group selection and
        // skips loading.
        onCreateProfessorSpinner();//职称
        onCreateLevelSpinner();//等级
        onCreateClassGroupSpinner();//课组
        // Routing through onClick loads the unfiltered list (type 3) and hides the custom filter
        // row; setChecked then marks the radio button to match, since calling onClick does not
        // change its state.
        onClick(teacherAll);//全部
        teacherAll.setChecked(true);
    }

    //显示班级概况
    private void showClassOverview(View v) {
        // The class section opens on its overview sub-tab, which resets both date fields to the
        // current month.
        view.findViewById(R.id.changeInvestigation).setVisibility(View.GONE);
        view.findViewById(R.id.classOverview).setVisibility(View.VISIBLE);
        view.findViewById(R.id.studentOverview).setVisibility(View.GONE);
        view.findViewById(R.id.teacherOverview).setVisibility(View.GONE);
        view.findViewById(R.id.subprincipal_shift_ll).setVisibility(View.GONE);
        view.findViewById(R.id.img_hint).setVisibility(View.GONE);
        view.findViewById(R.id.share).setVisibility(View.VISIBLE);
        view.findViewById(R.id.shareExcel).setVisibility(View.VISIBLE);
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

    //显示班级概况班级概况
    private void showTheClassOverview(View view) {
        ((Button) this.view.findViewById(R.id.btn_classOverview)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        ((Button) this.view.findViewById(R.id.btn_classlist)).setBackground(null);
        // The view parameter is unused; the method works on the fragment's root view through
        // this.view, which the parameter name shadows.
        this.view.findViewById(R.id.rl_classOverview).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.rl_classlist).setVisibility(View.GONE);
        //获取最开始时间
        long minTime = DateFormatUtils.str2Long("1999-01-01", false);
        long maxTime = DateFormatUtils.str2Long("3019-12-31", false);
        //初始化日期选择框
        //初始化开始时间
        //默认时间为当前月份第一天
        classOverview_selected_startdate.setText(DateFormatUtils.long2Str(
                DateFormatUtils.getTimesMonthmorning().getTime(), false));
        // Selecting a start date writes it into the TextView and reloads the overview only when
        // both date fields hold non-blank text.
        classOverview_selected_startDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                classOverview_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
                // The dates are sent exactly as the TextViews show them, in the format long2Str
                // produces, so a start date later than the end date is still passed as is.
                if (classOverview_selected_startdate.getText().toString() != null && !classOverview_selected_startdate.getText().toString().trim().equals("") && classOverview_selected_enddate.getText().toString() != null && !classOverview_selected_enddate.getText().toString().trim().equals(""))
                    getClassOverview();
            }
        }, minTime, maxTime);
        classOverview_selected_startDateDatePicker.setCancelable(true);
        // 不显示时和分
        classOverview_selected_startDateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        classOverview_selected_startDateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        classOverview_selected_startDateDatePicker.setCanShowAnim(false);

        //初始化截止时间
        minTime = DateFormatUtils.str2Long("1999-01-01", false);
        maxTime = DateFormatUtils.str2Long("3019-12-31", false);
        //默认时间为当前月份最后一天
        classOverview_selected_enddate.setText(DateFormatUtils.long2Str(
                DateFormatUtils.getTimesMonthnight().getTime(), false));
        // The end picker is built the same way; its callback writes the end field and reloads
        // under the same both-fields-filled check.
        classOverview_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                classOverview_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
                if (!classOverview_selected_startdate.getText().toString().trim().equals("") && classOverview_selected_enddate.getText().toString() != null && !classOverview_selected_enddate.getText().toString().trim().equals(""))
                    getClassOverview();
            }
        }, minTime, maxTime);
        classOverview_selected_endDateDatePicker.setCancelable(true);
        // 不显示时和分
        classOverview_selected_endDateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        classOverview_selected_endDateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        classOverview_selected_endDateDatePicker.setCanShowAnim(false);
        //spinner选择器
        Spinner sp_class_classproperty = (Spinner) this.view.findViewById(R.id.sp_class_classproperty2);
        // Uses the spinnerProperties2 list like the change-investigation tab. The spinner's first
        // reported selection is the only thing that loads the class overview when the sub-tab
        // opens.
        ArrayAdapter<SpinnerProperty> adapter = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner, spinnerProperties2);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        sp_class_classproperty.setAdapter(adapter);
        sp_class_classproperty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                classpropertyValue2 = ((SpinnerProperty) parent.getSelectedItem()).getId();
                getClassOverview();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    //班级概况
    private void getClassOverview() {
        // Type 5 is set before the URL is built, so sharing targets classOverviewWebView even if
        // the load fails on a JSON error.
        webSowType = 5;
        try {
            // startDate and endDate are read from the TextViews at call time, so any later picker
            // change is used on the next load.
            wb_loadUrl(classOverviewWebView, TwitterRestClient.submasterTable + "submaster_school_tab1_1?token=" + activity.dataApp.getToken() + "&schoolId=" + user.getInt("schoolId") + "&startDate=" + classOverview_selected_startdate.getText().toString() + "&endDate=" + classOverview_selected_enddate.getText().toString() + "&property=" + classpropertyValue2, "班级概况");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //显示班级列表班级列表
    private void showTheClasslist(View view) {
        ((Button) this.view.findViewById(R.id.btn_classOverview)).setBackground(null);
        ((Button) this.view.findViewById(R.id.btn_classlist)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        // Opening the class list resets its state first: empty teacher text, teacherId 0 and no
        // focus, so the list can load unfiltered before the teacher names arrive.
        this.view.findViewById(R.id.rl_classOverview).setVisibility(View.GONE);
        this.view.findViewById(R.id.rl_classlist).setVisibility(View.VISIBLE);
        //初始化班主任(行政组别)
        activity.beginWait();
        act_classlist_teachers.setText("");
        classlist_teacherId = 0;
        act_classlist_teachers.clearFocus();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", activity.dataApp.getToken());
        try {
            // Reads schoolId through activity.user rather than the fragment's user field; on a
            // JSON error the request is still sent, just without schoolId.
            params.put("schoolId", ((MainActivity) activity).user.getInt("schoolId") + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Asynchronous: the property spinner below is set up before this response returns, so the
        // class list can load with teacherId 0 before any names exist.
        TwitterRestClient.submasterPost(activity, "teach/getTeacherBySchoolId", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    Log.e("getTeacherBySchoolId", "" + response.toString());
                    // Status 200 builds the list; any other status except 105 shows the server
                    // message; 105 passes silently.
                    if (response.getInt("status") == 200) {
                        JSONArray result = response.getJSONArray("result");
                        List<SpinnerItem> spinnerE = new ArrayList<SpinnerItem>();
                        // The leading "全部" entry with id 0 makes picking it clear the teacher
                        // filter, matching the default of classlist_teacherId.
                        spinnerE.add(new SpinnerItem(0, "全部"));
                        for (int i = 0; i < result.length(); i++) {
                            spinnerE.add(new SpinnerItem(result.getJSONObject(i).getInt("id"), result.getJSONObject(i).getString("userName")));
                        }
                        final List<SpinnerItem> getTeachersNameId = spinnerE;
                        Log.e("getTeachersNameId", "" + getTeachersNameId.toString());

                        // The autocomplete adapter needs plain strings, so names are copied into
                        // an array in the same order as getTeachersNameId.
                        String[] teachersName;
                        //动态创建
                        teachersName = new String[getTeachersNameId.size()];
                        for (int i = 0; i < getTeachersNameId.size(); i++) {
                            teachersName[i] = getTeachersNameId.get(i).getValue();
                        }

                        ArrayAdapter AutoTeachersAdapter = new ArrayAdapter(getActivity(), R.layout.support_simple_spinner_dropdown_item, teachersName);
                        act_classlist_teachers.setAdapter(AutoTeachersAdapter);
                        // The picked text is matched back to an id by scanning the whole list, and
                        // the last equal name wins. With entries (0, 全部), (12, A) and (15, A),
                        // choosing "A" gives id 15. A name with no match leaves 0, and the class
                        // list then reloads.
                        act_classlist_teachers.setOnItemClickListener((parent, view, position, id) -> {
                            classlist_teacherId = 0;
                            for (int i = 0; i < getTeachersNameId.size(); i++) {
                                if (getTeachersNameId.get(i).getValue().equals(parent.getItemAtPosition(position) + "")) {
                                    classlist_teacherId = getTeachersNameId.get(i).getId();
                                }
                            }
                            getClasslist();
                        });
                        // Gaining focus opens the full suggestion list without typing; the
                        // listener is set only after the names arrive.
                        act_classlist_teachers.setOnFocusChangeListener((v, hasFocus) -> {
                            AutoCompleteTextView view1 = (AutoCompleteTextView) v;
                            if (hasFocus) {
                                view1.showDropDown();
                            }
                        });
                        // Focus is cleared again after the adapter is set so the new focus
                        // listener does not pop the drop-down open right away.
                        act_classlist_teachers.clearFocus();
                    } else if (response.getInt("status") != 105) {
                        // Runs on the response thread handler; getContext could be null if the
                        // fragment detached before the reply arrived.
                        Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                    }
                    activity.endWait();
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.endWait();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                try {
                    activity.endWait();
                    toast("请检查网络状况");
                    Log.e("", String.valueOf(errorResponse));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                activity.endWait();
                toast("请检查网络状况");
            }
        });

        // The class-list property spinner also uses spinnerProperties2; its first reported
        // selection triggers getClasslist, usually before teacher names have loaded.
        Spinner sp_class_classproperty = (Spinner) this.view.findViewById(R.id.sp_class_classproperty3);
        ArrayAdapter<SpinnerProperty> adapter = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner, spinnerProperties2);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        sp_class_classproperty.setAdapter(adapter);
        sp_class_classproperty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                classpropertyValue3 = ((SpinnerProperty) parent.getSelectedItem()).getId();
                getClasslist();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    //班级列表
    private void getClasslist() {
        // Closes any open suggestion list so the loaded page is not covered.
        act_classlist_teachers.dismissDropDown();
        webSowType = 6;
        try {
            // sharePaging=1 is always sent for this report; teacherId is 0 unless a name was
            // matched.
            wb_loadUrl(classlistWebView, TwitterRestClient.submasterTable + "submaster_school_tab1_2_1?token=" + activity.dataApp.getToken() + "&schoolId=" + user.getInt("schoolId") + "&teacherId=" + classlist_teacherId + "&sharePaging=1&property=" + classpropertyValue3, "班级列表");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //显示学生概况
    private void showStudentOverview(View view) {
        // The parameter shadows the fragment's root view, so every lookup here goes through
        // this.view; the section opens on its class-summary sub-tab.
        this.view.findViewById(R.id.changeInvestigation).setVisibility(View.GONE);
        this.view.findViewById(R.id.classOverview).setVisibility(View.GONE);
        this.view.findViewById(R.id.studentOverview).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.teacherOverview).setVisibility(View.GONE);
        this.view.findViewById(R.id.subprincipal_shift_ll).setVisibility(View.GONE);
        this.view.findViewById(R.id.img_hint).setVisibility(View.GONE);
        this.view.findViewById(R.id.share).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.shareExcel).setVisibility(View.VISIBLE);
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
        // Opening the section always resets the summary dates to the current month and reloads the
        // report.
        showClassSummary(this.view.findViewById(R.id.btn_classSummary));
    }

    //课组汇总
    private void showClassSummary(View view) {
        ((Button) this.view.findViewById(R.id.btn_classSummary)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        ((Button) this.view.findViewById(R.id.btn_scheduleDistribution)).setBackground(null);
        // Unlike the other report sub-tabs, this one has no property spinner, so the end of this
        // method loads the report directly.
        this.view.findViewById(R.id.rl_classSummary).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.rl_scheduleDistribution).setVisibility(View.GONE);
        //获取最开始时间
        long minTime = DateFormatUtils.str2Long("1999-01-01", false);
        long maxTime = DateFormatUtils.str2Long("3019-12-31", false);
        //初始化日期选择框
        //初始化开始时间
        //默认时间为当前月份第一天
        classSummary_selected_startdate.setText(DateFormatUtils.long2Str(
                DateFormatUtils.getTimesMonthmorning().getTime(), false));
        classSummary_selected_startDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                classSummary_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
                if (classSummary_selected_startdate.getText().toString() != null && !classSummary_selected_startdate.getText().toString().trim().equals("") && classSummary_selected_enddate.getText().toString() != null && !classSummary_selected_enddate.getText().toString().trim().equals(""))
                    getClassSummary();
            }
        }, minTime, maxTime);
        classSummary_selected_startDateDatePicker.setCancelable(true);
        // 不显示时和分
        classSummary_selected_startDateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        classSummary_selected_startDateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        classSummary_selected_startDateDatePicker.setCanShowAnim(false);

        //初始化截止时间
        minTime = DateFormatUtils.str2Long("1999-01-01", false);
        maxTime = DateFormatUtils.str2Long("3019-12-31", false);
        //默认时间为当前月份最后一天
        classSummary_selected_enddate.setText(DateFormatUtils.long2Str(
                DateFormatUtils.getTimesMonthnight().getTime(), false));
        classSummary_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                classSummary_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
                if (!classSummary_selected_startdate.getText().toString().trim().equals("") && classSummary_selected_enddate.getText().toString() != null && !classSummary_selected_startdate.getText().toString().trim().equals(""))
                    getClassSummary();
            }
        }, minTime, maxTime);
        classSummary_selected_endDateDatePicker.setCancelable(true);
        // 不显示时和分
        classSummary_selected_endDateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        classSummary_selected_endDateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        classSummary_selected_endDateDatePicker.setCanShowAnim(false);

        // Loads at once with the default month range, since no spinner callback exists here to do
        // it.
        getClassSummary();
    }

    //课组汇总统计表
    private void getClassSummary() {
        webSowType = 7;
        try {
            // The property parameter is always the literal "-1" for this report, so no property
            // filter is ever sent.
            wb_loadUrl(classSummaryWebView, TwitterRestClient.submasterTable + "submaster_school_tab2_1?token=" + activity.dataApp.getToken() + "&schoolId=" + user.getInt("schoolId") + "&startDate=" + classSummary_selected_startdate.getText().toString() + "&endDate=" + classSummary_selected_enddate.getText().toString() + "&property=" + "-1", "课组汇总统计表");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //显示进度分布
    private void showScheduleDistribution(View view) {
        ((Button) this.view.findViewById(R.id.btn_classSummary)).setBackground(null);
        ((Button) this.view.findViewById(R.id.btn_scheduleDistribution)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        // Swaps to the schedule panel and resets both dates to the current month; the report loads
        // from the property spinner's first reported selection, not from here.
        this.view.findViewById(R.id.rl_classSummary).setVisibility(View.GONE);
        this.view.findViewById(R.id.rl_scheduleDistribution).setVisibility(View.VISIBLE);
        //获取最开始时间
        long minTime = DateFormatUtils.str2Long("1999-01-01", false);
        long maxTime = DateFormatUtils.str2Long("3019-12-31", false);
        //初始化日期选择框
        //初始化开始时间
        //默认时间为当前月份第一天
        scheduleDistribution_selected_startdate.setText(DateFormatUtils.long2Str(
                DateFormatUtils.getTimesMonthmorning().getTime(), false));
        scheduleDistribution_selected_startDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                scheduleDistribution_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
                if (scheduleDistribution_selected_startdate.getText().toString() != null && !scheduleDistribution_selected_startdate.getText().toString().trim().equals("") && scheduleDistribution_selected_enddate.getText().toString() != null && !scheduleDistribution_selected_enddate.getText().toString().trim().equals(""))
                    getScheduleDistribution();
            }
        }, minTime, maxTime);
        scheduleDistribution_selected_startDateDatePicker.setCancelable(true);
        // 不显示时和分
        scheduleDistribution_selected_startDateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        scheduleDistribution_selected_startDateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        scheduleDistribution_selected_startDateDatePicker.setCanShowAnim(false);

        //初始化截止时间
        minTime = DateFormatUtils.str2Long("1999-01-01", false);
        maxTime = DateFormatUtils.str2Long("3019-12-31", false);
        //默认时间为当前月份最后一天
        scheduleDistribution_selected_enddate.setText(DateFormatUtils.long2Str(
                DateFormatUtils.getTimesMonthnight().getTime(), false));
        scheduleDistribution_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                scheduleDistribution_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
                if (!scheduleDistribution_selected_startdate.getText().toString().trim().equals("") && scheduleDistribution_selected_enddate.getText().toString() != null && !scheduleDistribution_selected_enddate.getText().toString().trim().equals(""))
                    getScheduleDistribution();
            }
        }, minTime, maxTime);
        scheduleDistribution_selected_endDateDatePicker.setCancelable(true);
        // 不显示时和分
        scheduleDistribution_selected_endDateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        scheduleDistribution_selected_endDateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        scheduleDistribution_selected_endDateDatePicker.setCanShowAnim(false);

        // Uses spinnerProperties rather than spinnerProperties2, so this report offers a different
        // property list from the class and change-investigation tabs.
        Spinner sp_class_classproperty = (Spinner) this.view.findViewById(R.id.sp_class_classproperty5);
        ArrayAdapter<SpinnerProperty> adapter = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner, spinnerProperties);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        sp_class_classproperty.setAdapter(adapter);
        sp_class_classproperty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                classpropertyValue5 = ((SpinnerProperty) parent.getSelectedItem()).getId();
                getScheduleDistribution();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    //换进度分布 统计表
    private void getScheduleDistribution() {
        webSowType = 8;
        try {
            // Type 8 opens share and Excel for this view, but img_hint shows no text for type 8,
            // since onClick only fills hints for 1, 9 and 10.
            wb_loadUrl(scheduleDistributionWebView, TwitterRestClient.submasterTable + "submaster_administration_tab4_3_2?token=" + activity.dataApp.getToken() + "&schoolId=" + user.getInt("schoolId") + "&startDate=" + scheduleDistribution_selected_startdate.getText().toString() + "&endDate=" + scheduleDistribution_selected_enddate.getText().toString() + "&property=" + classpropertyValue5, "进度分布统计表");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //显示教师概况
    private void showTheTeacherOverview(View view) {
        ((Button) this.view.findViewById(R.id.btn_teacherOverview)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        ((Button) this.view.findViewById(R.id.btn_teacherlist)).setBackground(null);
        // Switching to the overview sub-tab always reloads it, so a return visit shows fresh data.
        this.view.findViewById(R.id.rl_teacherOverview).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.rl_teacherlist).setVisibility(View.GONE);
        getTeacherOverview();//教师概况
    }

    //职称
    private void onCreateProfessorSpinner() {
        // Id 0 ("全部") means no professor filter; getcustomTeacherList leaves the professor
        // parameter out for it and sends any other id as is.
        List<SpinnerItem> spinnerItems = new ArrayList<SpinnerItem>();
        spinnerItems.add(new SpinnerItem(0, "全部"));
        spinnerItems.add(new SpinnerItem(1, "校长"));
        spinnerItems.add(new SpinnerItem(2, "副校长"));
        spinnerItems.add(new SpinnerItem(3, "主管"));
        spinnerItems.add(new SpinnerItem(4, "地区总讲"));
        spinnerItems.add(new SpinnerItem(5, "讲师"));
        spinnerItems.add(new SpinnerItem(6, "储备讲师"));
        spinnerItems.add(new SpinnerItem(7, "教师"));
        spinnerItems.add(new SpinnerItem(8, "总校长"));
        spinnerItems.add(new SpinnerItem(9, "副总校长"));
        spinnerItems.add(new SpinnerItem(10, "新人部主管"));
        ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(getContext(), R.layout.personal_spinner, spinnerItems);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        professorSpinner.setAdapter(adapter);
        professorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any professor change reloads the custom list and sets type 4, even while the
                // "全部" radio button is checked.
                getcustomTeacherList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    //等级
    private void onCreateLevelSpinner() {
        // Same pattern as professor: id 0 leaves out the level parameter, ids 1–6 are sent as
        // level.
        List<SpinnerItem> spinnerItems = new ArrayList<SpinnerItem>();
        spinnerItems.add(new SpinnerItem(0, "全部"));
        spinnerItems.add(new SpinnerItem(1, "特级"));
        spinnerItems.add(new SpinnerItem(2, "高级"));
        spinnerItems.add(new SpinnerItem(3, "一级"));
        spinnerItems.add(new SpinnerItem(4, "二级"));
        spinnerItems.add(new SpinnerItem(5, "三级"));
        spinnerItems.add(new SpinnerItem(6, "转正"));
        ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(getContext(), R.layout.personal_spinner, spinnerItems);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        levelSpinner.setAdapter(adapter);
        levelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getcustomTeacherList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    //课组
    private void onCreateClassGroupSpinner() {
        // Class groups come from the server using only the token; until the reply sets this
        // adapter, teacherClassGroupSpinner has no selection and the custom list does not load.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", activity.dataApp.getToken());
        TwitterRestClient.submasterPost(activity, "teach/getAllClassgroup", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (response.getInt("status") == 200) {
                        JSONArray result = response.getJSONArray("result");
                        List<SpinnerItem> spinnerItems = new ArrayList<SpinnerItem>();
                        // -1 marks "全部" and leaves out the classgroup parameter; -2 ("无课组") is not
                        // treated as all, so it is sent as classgroup=-2 like any server id.
                        spinnerItems.add(new SpinnerItem(-1, "全部"));
                        spinnerItems.add(new SpinnerItem(-2, "无课组"));
                        for (int i = 0; i < result.length(); i++) {
                            spinnerItems.add(new SpinnerItem(result.getJSONObject(i).getInt("id"), result.getJSONObject(i).getString("name")));
                        }
                        ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(getContext(), R.layout.personal_spinner, spinnerItems);
                        adapter.setDropDownViewResource(R.layout.spinner_item);
                        teacherClassGroupSpinner.setAdapter(adapter);
                        // Setting the adapter makes the spinner report its first item, so the
                        // custom list loads once the groups arrive.
                        teacherClassGroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                getcustomTeacherList();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                    } else if (response.getInt("status") != 105) {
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

            // This overload and the string one log errorResponse.toString() and
            // responseString.toString() directly.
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

    //显示异动
    private void showShift(View v) {
        // Opens the approval section with share and Excel hidden and the hint shown; the
        // not-reviewed list shown depends on the spinners already filled by the reloadGroupSpinner
        // chain.
        view.findViewById(R.id.changeInvestigation).setVisibility(View.GONE);
        view.findViewById(R.id.classOverview).setVisibility(View.GONE);
        view.findViewById(R.id.studentOverview).setVisibility(View.GONE);
        view.findViewById(R.id.teacherOverview).setVisibility(View.GONE);
        view.findViewById(R.id.subprincipal_shift_ll).setVisibility(View.VISIBLE);
        view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
        view.findViewById(R.id.share).setVisibility(View.GONE);
        view.findViewById(R.id.shareExcel).setVisibility(View.GONE);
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
        // Only records type 9 and loads nothing, so the page shown is the last list loaded into
        // subprincipal_shift_bv until a filter or sub-tab button is used.
        webSowType = 9;
    }

    //所有异动状态
    private void initShifttypeSpinner() {
        // -1 ("全部") stands for all shift types and is sent unchanged as statusAll, like the ids
        // 0–2.
        List<SpinnerItem> spinnerItems = new ArrayList<SpinnerItem>();
        spinnerItems.add(new SpinnerItem(-1, "全部"));
        spinnerItems.add(new SpinnerItem(0, "转班"));
        spinnerItems.add(new SpinnerItem(1, "停课"));
        spinnerItems.add(new SpinnerItem(2, "召回"));
        ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(getContext(), R.layout.attstatus_spinner, spinnerItems);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        subprincipal_shift_notreviewed_shifttype_spinner.setAdapter(adapter);
        subprincipal_shift_notreviewed_shifttype_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first callback after the very first adapter is skipped. The flag is never
                // reset, so later rebuilds of this adapter, one per class-list reload, do reload
                // the current list.
                if (!isShifttypeFirst) {
                    if (webSowType == 9) {
                        notReviewed();
                    } else if (webSowType == 10) {
                        reviewed();
                    }
                } else {
                    isShifttypeFirst = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    //初始化课组spinner
    private void reloadGroupSpinner() {
        //课组数据
        try {
            // This request sends schoolId only, with no token, unlike the teacher and class-group
            // requests; a JSON error on schoolId skips the request entirely.
            HashMap<String, String> params = new HashMap<>();
            params.put("schoolId", String.valueOf(user.getInt("schoolId")));
            TwitterRestClient.submasterPost(activity, "teach/getClassgroupBySchoolId", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        if (response.getInt("status") == 200) {
                            JSONArray result = response.getJSONArray("result");
                            List<SpinnerItem> spinnerItems = new ArrayList<SpinnerItem>();
                            // -1 is sent as classGroupId when "全部" is chosen, leaving the server
                            // to treat it as all groups.
                            spinnerItems.add(new SpinnerItem(-1, "全部"));
                            for (int i = 0; i < result.length(); i++) {
                                spinnerItems.add(new SpinnerItem(result.getJSONObject(i).getInt("id"), result.getJSONObject(i).getString("name")));
                            }
                            ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(getContext(), R.layout.personal_spinner, spinnerItems);
                            adapter.setDropDownViewResource(R.layout.spinner_item);
                            subprincipal_shift_notreviewed_group_spinner.setAdapter(adapter);
                            subprincipal_shift_notreviewed_group_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Each group change, including the first reported selection,
                                    // refetches the class list for that group, which in turn
                                    // rebuilds the shift-type list.
                                    reloadClassesSpinner();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                        } else if (response.getInt("status") != 105) {
                            Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //初始化班级spinner
    private void reloadClassesSpinner() {
        //班级数据
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("schoolId", String.valueOf(user.getInt("schoolId")));
            // Reads the group spinner's current item, so this must only run after that spinner has
            // an adapter; it is only reached from the group spinner's own callback.
            params.put("classGroupId", String.valueOf(((SpinnerItem) subprincipal_shift_notreviewed_group_spinner.getSelectedItem()).getId()));
            TwitterRestClient.submasterPost(activity, "teach/findByClassGroupIdAndClass", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        if (response.getInt("status") == 200) {
                            // The shift-type adapter is rebuilt before the class adapter, so both
                            // spinners have a selection by the time the class spinner reports one
                            // and notReviewed or reviewed can build a URL.
                            initShifttypeSpinner();
                            JSONArray result = response.getJSONArray("result");
                            List<SpinnerItem> spinnerItems = new ArrayList<SpinnerItem>();
                            spinnerItems.add(new SpinnerItem(-1, "全部"));
                            for (int i = 0; i < result.length(); i++) {
                                spinnerItems.add(new SpinnerItem(result.getJSONObject(i).getInt("id"), result.getJSONObject(i).getString("name")));
                            }
                            ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(getContext(), R.layout.personal_spinner, spinnerItems);
                            adapter.setDropDownViewResource(R.layout.spinner_item);
                            subprincipal_shift_notreviewed_classes_spinner.setAdapter(adapter);
                            subprincipal_shift_notreviewed_classes_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Class changes reload whichever approval list is current;
                                    // with any other type the filter change only updates the
                                    // spinner.
                                    if (webSowType == 9) {
                                        notReviewed();
                                    } else if (webSowType == 10) {
                                        reviewed();
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                        } else if (response.getInt("status") != 105) {
                            Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //弹窗关闭后刷新未审核列表
    @Override
    public void closeDiagoBack() {
        // Called after a dialog closes; only the pending list is refreshed, since that is where an
        // approval action changes rows.
        if (webSowType == 9) {
            notReviewed();
        }
    }

    //异动未审核
    private void notReviewed() {
        // The type is recorded before the guard, so even when the spinners are still empty the
        // share and hint buttons already follow the not-reviewed list.
        webSowType = 9;
        if (subprincipal_shift_notreviewed_shifttype_spinner.getSelectedItem() == null || subprincipal_shift_notreviewed_classes_spinner.getSelectedItem() == null) {
            return;
        }
        // checkId is built from a char: '0' here and '1' in reviewed, which concatenation turns
        // into the single digit. statusAll is the shift-type id (-1 to 2) and classId the class
        // id, -1 for all.
        String notReviewedUrl = TwitterRestClient.submasterTable + "submaster_education_change_tab1?checkId=" + '0' +
                "&token=" + activity.dataApp.getToken() +
                "&statusAll=" + String.valueOf(((SpinnerItem) subprincipal_shift_notreviewed_shifttype_spinner.getSelectedItem()).getId()) +
                "&classId=" + String.valueOf(((SpinnerItem) subprincipal_shift_notreviewed_classes_spinner.getSelectedItem()).getId());
        //日志中隐去token
        Log.e("notReviewed", notReviewedUrl.replace("token=" + activity.dataApp.getToken(), "token=***"));
        // Loads with loadUrl directly rather than wb_loadUrl, as reviewed does too.
        subprincipal_shift_bv.loadUrl(notReviewedUrl);
        // The inherited count call runs after each pending-list load, and reviewed does not make
        // it.
        transactionApprovalsNumberInFragment();
    }

    //异动已审核
    private void reviewed() {
        // Mirrors notReviewed with type 10 and checkId 1, and returns early on the same
        // empty-spinner guard.
        webSowType = 10;
        if (subprincipal_shift_notreviewed_shifttype_spinner.getSelectedItem() == null || subprincipal_shift_notreviewed_classes_spinner.getSelectedItem() == null) {
            return;
        }
        // The URL is built like the pending one apart from checkId, so both lists filter by the
        // same spinners.
        String reviewedUrl = TwitterRestClient.submasterTable + "submaster_education_change_tab1?checkId=" + '1' +
                "&token=" + activity.dataApp.getToken() +
                "&statusAll=" + String.valueOf(((SpinnerItem) subprincipal_shift_notreviewed_shifttype_spinner.getSelectedItem()).getId()) +
                "&classId=" + String.valueOf(((SpinnerItem) subprincipal_shift_notreviewed_classes_spinner.getSelectedItem()).getId());
        //日志中隐去token
        Log.e("reviewed", reviewedUrl.replace("token=" + activity.dataApp.getToken(), "token=***"));
        subprincipal_shift_bv.loadUrl(reviewedUrl);
    }

    @Override
    public void onClick(View v) {
        // Views without an explicit case fall to default and do nothing. The hint, share and Excel
        // cases read webSowType, so they act on the last report loaded, not on the visible tab.
        int id = v.getId();
        switch (id) {
            //节点选择
            case R.id.gl_administration_tab_btn1://异动排查
                showChangeInvestigation(v);
                break;
            case R.id.gl_administration_tab_btn2://班级概况
                showClassOverview(v);
                break;
            case R.id.gl_administration_tab_btn3://学生概况
                showStudentOverview(v);
                break;
            case R.id.gl_administration_tab_btn4://教师概况
                showTeacherOverview(v);
                break;
            case R.id.gl_administration_tab_btn5://异动审批
                showShift(v);
                break;
            // With webSowType still 0, before any loader runs, neither export helper matches a
            // type and nothing happens.
            case R.id.shareExcel:
                shareExcelForType(webSowType);
                break;
            case R.id.share:
                shareImageForType(webSowType);
                break;
            case R.id.img_hint:
                // Type 1 has its own hint; the approval types share one text; types 2–7 show none.
                if (webSowType == 1) {
                    String hint = "数据权限：本校\n" +
                            "[安全人数]：学籍卡中状态为‘安全’的学生人数\n" +
                            "[危险人数]：学籍卡中状态为‘危险’的学生人数\n" +
                            "[安全率]：（安全人数/学员人数）*100%\n" +
                            "根据[安全率]从低到高排序";
                    onBubbleOnClick(activity, v, hint);
                } else if (webSowType >= 8) {
                    // Type 8 enters this branch but keeps the empty string and shows no bubble, as
                    // neither inner branch matches.
                    String hint = "";
                    if (webSowType == 9) {
                        hint = "数据权限：本校\n" +
                                "[教师]：学籍卡-学生异动可操作学员转班、停课、召回\n" +
                                "[召回]：先操作学员停课，再操作召回。召回时原班班级字段选择停课学员所在班级；关闭的学员也可以召回。\n" +
                                "[主管]：参与审批（查看本课组待审核/审批中/已审核的数据）\n" +
                                "[分校长]：主管后的下一级审批者（分校长参与本校(含转班转到本校)的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
                                "[分校会服][总校会服]：分校长后的下一级审批者（参与分校的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
                                "[分校财务][总校财务]：会服后的下一级审批者（参与分校的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
                                "[总校长/教务长]：在角色权限范围内按照数据截止目前的审批结果（[待审核/已审核]分类显示）\n" +
                                "数据状态在各个阶段均已“审批中”回显，等待财务审批同过，则状态改为“审核通过”；若有驳回，数据状态则显示“驳回”。";
                        onBubbleOnClick(activity, v, hint);
                    } else if (webSowType == 10) {
                        hint = "数据权限：本校\n" +
                                "[教师]：学籍卡-学生异动可操作学员转班、停课、召回\n" +
                                "[召回]：先操作学员停课，再操作召回。召回时原班班级字段选择停课学员所在班级；关闭的学员也可以召回。\n" +
                                "[主管]：参与审批（查看本课组待审核/审批中/已审核的数据）\n" +
                                "[分校长]：主管后的下一级审批者（分校长参与本校(含转班转到本校)的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
                                "[分校会服][总校会服]：分校长后的下一级审批者（参与分校的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
                                "[分校财务][总校财务]：会服后的下一级审批者（参与分校的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
                                "[总校长/教务长]：在角色权限范围内按照数据截止目前的审批结果（[待审核/已审核]分类显示）\n" +
                                "数据状态在各个阶段均已“审批中”回显，等待财务审批同过，则状态改为“审核通过”；若有驳回，数据状态则显示“驳回”。";
                        onBubbleOnClick(activity, v, hint);
                    }
                }
                break;


            //班级概况点击事件
            case R.id.btn_classOverview:
                showTheClassOverview(v);
                break;
            //班级列表点击事件
            case R.id.btn_classlist:
                showTheClasslist(v);
                break;
            //教师概况点击事件
            case R.id.btn_teacherOverview:
                showTheTeacherOverview(v);
                break;
            //教师列表点击事件
            case R.id.btn_teacherlist:
                showTheTeacherlist(v);
                break;
            //课组汇总点击事件
            case R.id.btn_classSummary:
                showClassSummary(v);
                break;
            //进度分布点击事件
            case R.id.btn_scheduleDistribution:
                showScheduleDistribution(v);
                break;
            // Each date field opens its picker preset to the text shown, and only when that text
            // is not empty. The picker exists once its sub-tab has been opened, which sets that
            // text.
            case R.id.classSummary_selected_startdate://课组汇总开始日期
                if (!TextUtils.isEmpty(classSummary_selected_startdate.getText().toString())) {
                    classSummary_selected_startDateDatePicker.show(classSummary_selected_startdate.getText().toString());
                }
                break;
            case R.id.classSummary_selected_enddate://课组汇总结束日期
                if (!TextUtils.isEmpty(classSummary_selected_enddate.getText().toString())) {
                    classSummary_selected_endDateDatePicker.show(classSummary_selected_enddate.getText().toString());
                }
                break;
            case R.id.classOverview_selected_startdate://班级概况开始日期
                if (!TextUtils.isEmpty(classOverview_selected_startdate.getText().toString())) {
                    classOverview_selected_startDateDatePicker.show(classOverview_selected_startdate.getText().toString());
                }
                break;
            case R.id.classOverview_selected_enddate://班级概况结束日期
                if (!TextUtils.isEmpty(classOverview_selected_enddate.getText().toString())) {
                    classOverview_selected_endDateDatePicker.show(classOverview_selected_enddate.getText().toString());
                }
                break;
            case R.id.scheduleDistribution_selected_startdate://进度分布开始日期
                if (!TextUtils.isEmpty(scheduleDistribution_selected_startdate.getText().toString())) {
                    scheduleDistribution_selected_startDateDatePicker.show(scheduleDistribution_selected_startdate.getText().toString());
                }
                break;
            case R.id.scheduleDistribution_selected_enddate://进度分布结束日期
                if (!TextUtils.isEmpty(scheduleDistribution_selected_enddate.getText().toString())) {
                    scheduleDistribution_selected_endDateDatePicker.show(scheduleDistribution_selected_enddate.getText().toString());
                }
                break;
            //教师列表切换
            case R.id.teacherAll://全部
                //加载全部
                getAllTeacherList();
                // The custom filter row is hidden after the load call, so the spinners keep their
                // last choices for the next custom visit.
                teacherCustomDiv.setVisibility(View.GONE);
                break;
            case R.id.teacherCustom://自定义
                //加载自定义
                getcustomTeacherList();
                teacherCustomDiv.setVisibility(View.VISIBLE);
                break;
            // The sub-tab marker moves to this button. Both export buttons are hidden for the
            // pending list, while the reviewed tab shows the image share only.
            case R.id.subprincipal_shift_notreviewed_btn:
                view.findViewById(R.id.subprincipal_shift_notreviewed_btn).setBackground(ContextCompat.getDrawable(activity, R.mipmap.tablabel_));
                view.findViewById(R.id.subprincipal_shift_reviewed_btn).setBackground(null);
                view.findViewById(R.id.share).setVisibility(View.GONE);
                view.findViewById(R.id.shareExcel).setVisibility(View.GONE);
                notReviewed();
                break;
            // Selecting the reviewed list sets type 10 through reviewed, and from then on class
            // and shift-type changes reload this list instead of the pending one.
            case R.id.subprincipal_shift_reviewed_btn:
                view.findViewById(R.id.subprincipal_shift_reviewed_btn).setBackground(ContextCompat.getDrawable(activity, R.mipmap.tablabel_));
                view.findViewById(R.id.subprincipal_shift_notreviewed_btn).setBackground(null);
                view.findViewById(R.id.share).setVisibility(View.VISIBLE);
                view.findViewById(R.id.shareExcel).setVisibility(View.GONE);
                reviewed();
                break;
            default:
                break;
        }
    }

    //view变长图切换
    private void shareImageForType(int type) {
        // Maps webSowType to the web view and title for the image share. Types 3 and 4 share
        // teacherListWebView, and types 9 and 10 share subprincipal_shift_bv, differing only in
        // title. Any other value, including 0, shares nothing.
        if (type == 1) {
            showWeChatShare(changeInvestigationWebView, "异动排查");
        } else if (type == 2) {
            showWeChatShare(teacherOverviewWebView, "教师概况");
        } else if (type == 3) {
            showWeChatShare(teacherListWebView, "教师列表—全部");
        } else if (type == 4) {
            showWeChatShare(teacherListWebView, "教师列表—自定义");
        } else if (type == 5) {
            showWeChatShare(classOverviewWebView, "班级概况");
        } else if (type == 6) {
            showWeChatShare(classlistWebView, "班级列表");
        } else if (type == 7) {
            showWeChatShare(classSummaryWebView, "课组汇总统计表");
        } else if (type == 8) {
            showWeChatShare(scheduleDistributionWebView, "进度分布统计表");
        } else if (type == 9) {
            showWeChatShare(subprincipal_shift_bv, "异动审批(未审核)");
        } else if (type == 10) {
            showWeChatShare(subprincipal_shift_bv, "异动审批(已审核)");
        }
    }

    //换页excel
    private void shareExcelForType(int type) {
        // Same mapping as the image share, also passing the view's current URL as the export
        // source and the constant 1.
        if (type == 1) {
            showWeChatShareExcel(changeInvestigationWebView, "异动排查", "异动排查", changeInvestigationWebView.getUrl(), 1);
        } else if (type == 2) {
            showWeChatShareExcel(teacherOverviewWebView, "教师概况", "教师概况", teacherOverviewWebView.getUrl(), 1);
        } else if (type == 3) {
            //全部
            showWeChatShareExcel(teacherListWebView, "教师列表—全部", "教师列表—全部", teacherListWebView.getUrl(), 1);
        } else if (type == 4) {
            //自定义
            showWeChatShareExcel(teacherListWebView, "教师列表—自定义", "教师列表—自定义", teacherListWebView.getUrl(), 1);
        } else if (type == 5) {
            showWeChatShareExcel(classOverviewWebView, "班级概况", "班级概况", classOverviewWebView.getUrl(), 1);
        } else if (type == 6) {
            showWeChatShareExcel(classlistWebView, "班级列表", "班级列表", classlistWebView.getUrl(), 1);
        } else if (type == 7) {
            showWeChatShareExcel(classSummaryWebView, "课组汇总统计表", "课组汇总统计表", classSummaryWebView.getUrl(), 1);
        } else if (type == 8) {
            showWeChatShareExcel(scheduleDistributionWebView, "进度分布统计表", "进度分布统计表", scheduleDistributionWebView.getUrl(), 1);
        } else if (type == 9) {
            showWeChatShareExcel(subprincipal_shift_bv, "异动审批(未审核)", "异动审批(未审核)", subprincipal_shift_bv.getUrl(), 1);
        } else if (type == 10) {
            showWeChatShareExcel(subprincipal_shift_bv, "异动审批(已审核)", "异动审批(已审核)", subprincipal_shift_bv.getUrl(), 1);
        }
    }

    /**
     * ------教师列表页------
     */
    //获取教师概况
    private void getTeacherOverview() {
        // Reads schoolId through activity.user, like the other teacher loaders; the JSON catch
        // only prints the trace and loads nothing.
        webSowType = 2;
        try {
            wb_loadUrl(teacherOverviewWebView, TwitterRestClient.submasterTable + "submaster_school_tab3_1?token=" + activity.dataApp.getToken() + "&schoolId=" + ((MainActivity) activity).user.getInt("schoolId"), "教师概况");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //获取所有教师列表
    private void getAllTeacherList() {
        // Type 3 is the unfiltered teacher list; it loads tab3_2_1, while every custom filter
        // combination uses tab3_2_2.
        webSowType = 3;
        try {
            wb_loadUrl(teacherListWebView, TwitterRestClient.submasterTable + "submaster_school_tab3_2_1?token=" + activity.dataApp.getToken() + "&schoolId=" + ((MainActivity) activity).user.getInt("schoolId"), "教师列表—全部");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //获取自定义条件下的所有教师列表
    private void getcustomTeacherList() {
        // Builds the custom list URL from the three filters, adding a parameter only when its
        // value differs from that spinner's "all" id.
        webSowType = 4;
        // The group spinner's selection is null until its server list arrives, so it is checked
        // first. The other two spinners fill synchronously but are still read through toString.
        if (teacherClassGroupSpinner.getSelectedItem() != null && !professorSpinner.getSelectedItem().toString().equals("") && !levelSpinner.getSelectedItem().toString().equals("") && !teacherClassGroupSpinner.getSelectedItem().toString().equals("")) {
            Integer professor = ((SpinnerItem) professorSpinner.getSelectedItem()).getId();
            Integer levelSelect = ((SpinnerItem) levelSpinner.getSelectedItem()).getId();
            Integer classgroup = ((SpinnerItem) teacherClassGroupSpinner.getSelectedItem()).getId();

            // The first seven branches cover each combination with at least one default. For
            // example, professor 5, level 0 and group -1 reach the second branch and add only
            // "&professor=5". The title string passed differs per branch.
            if (professor == 0 && levelSelect == 0 && classgroup == -1) {
                try {
                    wb_loadUrl(teacherListWebView, TwitterRestClient.submasterTable + "submaster_school_tab3_2_2?token=" + activity.dataApp.getToken() + "&schoolId=" + ((MainActivity) activity).user.getInt("schoolId"), "教师列表1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (professor != 0 && levelSelect == 0 && classgroup == -1) {
                try {
                    wb_loadUrl(teacherListWebView, TwitterRestClient.submasterTable + "submaster_school_tab3_2_2?token=" + activity.dataApp.getToken() + "&schoolId=" + ((MainActivity) activity).user.getInt("schoolId") + "&professor=" + professor, "教师列表2");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (professor == 0 && levelSelect != 0 && classgroup == -1) {
                try {
                    wb_loadUrl(teacherListWebView, TwitterRestClient.submasterTable + "submaster_school_tab3_2_2?token=" + activity.dataApp.getToken() + "&schoolId=" + ((MainActivity) activity).user.getInt("schoolId") + "&level=" + levelSelect, "教师列表3");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (professor == 0 && levelSelect == 0 && classgroup != -1) {
                try {
                    wb_loadUrl(teacherListWebView, TwitterRestClient.submasterTable + "submaster_school_tab3_2_2?token=" + activity.dataApp.getToken() + "&schoolId=" + ((MainActivity) activity).user.getInt("schoolId") + "&classgroup=" + classgroup, "教师列表4");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (professor != 0 && levelSelect != 0 && classgroup == -1) {
                try {
                    wb_loadUrl(teacherListWebView, TwitterRestClient.submasterTable + "submaster_school_tab3_2_2?token=" + activity.dataApp.getToken() + "&schoolId=" + ((MainActivity) activity).user.getInt("schoolId") + "&professor=" + professor + "&level=" + levelSelect, "教师列表5");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (professor == 0 && levelSelect != 0 && classgroup != -1) {
                try {
                    wb_loadUrl(teacherListWebView, TwitterRestClient.submasterTable + "submaster_school_tab3_2_2?token=" + activity.dataApp.getToken() + "&schoolId=" + ((MainActivity) activity).user.getInt("schoolId") + "&level=" + levelSelect + "&classgroup=" + classgroup, "教师列表6");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (professor != 0 && levelSelect == 0 && classgroup != -1) {
                try {
                    wb_loadUrl(teacherListWebView, TwitterRestClient.submasterTable + "submaster_school_tab3_2_2?token=" + activity.dataApp.getToken() + "&schoolId=" + ((MainActivity) activity).user.getInt("schoolId") + "&professor=" + professor + "&classgroup=" + classgroup, "教师列表7");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // Reached only when all three filters are set, so professor, level and
                    // classgroup are all appended; a classgroup of -2 also lands here.
                    wb_loadUrl(teacherListWebView, TwitterRestClient.submasterTable + "submaster_school_tab3_2_2?token=" + activity.dataApp.getToken() + "&schoolId=" + ((MainActivity) activity).user.getInt("schoolId") + "&professor=" + professor + "&level=" + levelSelect + "&classgroup=" + classgroup, "教师列表8");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //点击查看该课组所有任课老师的信息
    @JavascriptInterface
    public void teacherListDetails(String teacherIds, String classgroup) {
        try {
            // Builds a path relative to the host by removing TwitterRestClient.host from
            // submasterTable, then appends the teacher ids and class group exactly as the page
            // passed them.
            super.loadWebviewForUrlBase("教师详情", TwitterRestClient.submasterTable.replace(TwitterRestClient.host, "") + "submaster_school_tab3_2_1_pop1?token=" + activity.dataApp.getToken() + "&teacherIds=" + teacherIds + "&schoolId=" + user.getInt("schoolId") + "&classgroupId=" + classgroup);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same relative-path rule as teacherListDetails, but only the token and teacherIds are sent,
     * with no schoolId and no class group, and it needs no JSON catch since user is not read.
     */
    @JavascriptInterface
    public void teacherDetails(String teacherIds) {
        super.loadWebviewForUrlBase("教师详情", TwitterRestClient.submasterTable.replace(TwitterRestClient.host, "") + "submaster_school_tab3_1_pop1?token=" + activity.dataApp.getToken() + "&teacherIds="+teacherIds );
    }
}
