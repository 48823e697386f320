/*
 * Drives a two-tab screen that shows server-built report pages in two embedded browser views. Each
 * page is chosen by the selected school, date fields and spinner filters. The first tab loads the
 * pending or reviewed change-approval page into the shift browser, after a chain of requests fills
 * the group, teacher and class filters. The second tab loads the roll-call management or roll-call
 * statistics page into the education browser. The shared field webSowType records which of these
 * four pages was loaded last. The spinners, date pickers, hint bubble and share buttons read it to
 * decide what to reload, explain or share.
 */
package com.xy.manage.role.general;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.xy.manage.R;
import com.xy.manage.annex.SpinnerItem;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.common.BrowserView;
import com.xy.manage.datepicker.CustomDatePicker;
import com.xy.manage.datepicker.DateFormatUtils;
import com.xy.manage.main.ParentFragment;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every tap on a tab, sub-tab, date field, hint or share view goes through onClick. The code also
 * calls onClick directly to switch pages, so a programmatic switch follows the same path as a user
 * tap.
 */
public class GeneralFinanceIndexFragment extends ParentFragment implements View.OnClickListener {

    /**
     * Set from getActivity in onCreateView. Gives access to dataApp for the token, the user object
     * and saved preferences.
     */
    public GeneralFinanceMainActivity activity;
    private Spinner schoolSpinner;
    /**
     * Id of the chosen school. 0 is the id of the first spinner entry, the whole district. The
     * filter requests and approval URLs send 0 as -1, so the whole district goes out as
     * schoolId=-1, while school 12 would go out as 12.
     */
    private Integer schoolId = 0;
    /**
     * Index into the school spinner. The roll-call pages test this index, not schoolId, to choose
     * between the district URL keyed by cityId and the single-branch URL keyed by schoolId.
     */
    private Integer schoolIdPosition;
    /**
     * Name of the chosen school. It is only written back to preferences alongside the position and
     * id.
     */
    private String schoolName;

    /**
     * Tab labels and their clickable containers. onClick gives the chosen tab's label white text
     * on a blue background and resets the other label to black with no background.
     */
    private TextView generalfinance_education_txt1;
    private TextView generalfinance_education_txt2;
    private RelativeLayout generalfinance_education_ico1;
    private RelativeLayout generalfinance_education_ico2;
    /**
     * Containers the tabs switch between: the shift layout versus the roll-call layout, and inside
     * roll-call the management panel versus the statistics panel.
     */
    private LinearLayout generalfinance_shift_ll;
    private LinearLayout generalfinance_rollcall_ll;
    private LinearLayout generalfinance_rollcall_manage_ll;
    private LinearLayout generalfinance_rollcall_statistics_ll;

    private Button generalfinance_shift_rollcallmanage_btn;
    private Button generalfinance_shift_rollcallstatistics_btn;
    private Button generalfinance_shift_notreviewed_btn;
    private Button generalfinance_shift_reviewed_btn;

    /**
     * Management and statistics keep separate date ranges, so switching sub-tabs leaves each
     * page's dates as they were.
     */
    private TextView generalfinance_rollcall_manage_startdate;
    /**
     * Created in showShift, not initView, so it stays null until the first tab has been opened
     * once.
     */
    private CustomDatePicker generalfinance_shift_selected_startDateDatePicker;
    private TextView generalfinance_rollcall_manage_enddate;
    private CustomDatePicker generalfinance_shift_selected_endDateDatePicker;
    private TextView generalfinance_rollcall_statistics_startdate;
    private TextView generalfinance_rollcall_statistics_enddate;
    private Spinner generalfinance_rollcall_statistics_type;
    /**
     * Lets the statistics-type spinner skip its first selection callback, which arrives when the
     * spinner is first laid out with its adapter. Without it, building the spinner would load a
     * page by itself.
     */
    private boolean isRollCallFirst = true;

    private Spinner generalfinance_shift_notreviewed_shifttype_spinner;

    /**
     * Holds the change-approval pages, types 1 and 2.
     */
    private BrowserView generalfinance_shift_bv;
    /**
     * Holds the roll-call pages, types 4 and 5.
     */
    private BrowserView generalfinance_education_bv;

    /**
     * The three filter fields form a cascade: picking a group reloads teachers, picking a teacher
     * reloads classes, and picking a class reloads the current approval page. Each id below stays
     * -1, meaning all, until an entry is picked, and is reset to -1 whenever its list is reloaded.
     */
    private AutoCompleteTextView searchCompleteKZ;
    private int classlist_KZId = -1;//课组
    private AutoCompleteTextView searchCompleteJS;
    private int classlist_JSId = -1;//教师
    private AutoCompleteTextView searchCompleteBJ;
    private int classlist_BJId = -1;//班级

    /**
     * Page last loaded: 1 is pending approvals, 2 reviewed approvals, 4 roll-call management and 5
     * roll-call statistics. It starts at 1, matching the pending page that onCreateView opens.
     */
    private int webSowType = 1;
    private TextView generalfinance_shift_selected_startdate;
    private TextView generalfinance_shift_selected_enddate;

    /**
     * Same first-callback guard as isRollCallFirst, used for the change-type spinner.
     */
    private boolean isShifttypeFirst = true;



    /**
     * Order matters here. Views must be bound before anything touches them. The user must be read
     * before initschoolSpinner, because the school request takes its cityId. Both type spinners
     * need adapters before the first tab opens, because notReviewed casts the selected change type
     * and reads its id.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.generalfinance_index, container, false);
        activity = (GeneralFinanceMainActivity)getActivity();
        initView();
        user = activity.dataApp.getUser_2();
        initschoolSpinner();
        initShifttypeSpinner();
        initStatisticstypeSpinner();
        // Opens the first tab by the same path as a tap. That builds the filters and date pickers
        // and loads the pending page.
        onClick(view.findViewById(R.id.generalfinance_education_ico1));
        return view;
    }

    /**
     * Dispatches by view id. Tab and sub-tab cases restyle the selectors, switch visibility, then
     * load a page. Date cases open pickers whose callbacks reload a page. The hint, share and
     * Excel cases act on the page named by webSowType.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Shift tab: highlights tab one, hides the roll-call layout and the share and Excel
            // buttons, and leaves the hint visible.
            case R.id.generalfinance_education_ico1:
                generalfinance_education_txt1.setTextColor(Color.WHITE);
                generalfinance_education_txt1.setBackgroundColor(Color.parseColor("#00b3f0"));
                generalfinance_education_txt2.setTextColor(Color.BLACK);
                generalfinance_education_txt2.setBackground(null);
                generalfinance_shift_ll.setVisibility(View.VISIBLE);
                generalfinance_rollcall_ll.setVisibility(View.GONE);
                view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
                view.findViewById(R.id.share).setVisibility(View.GONE);
                view.findViewById(R.id.shareExcel).setVisibility(View.GONE);
                // Keeps the school shown in the spinner and rebuilds the group, teacher and class
                // filters.
                showShift(v);
                break;
            // Roll-call tab: shows the share and Excel buttons, then opens the management sub-tab
            // at once, so entering this tab loads page type 4.
            case R.id.generalfinance_education_ico2:
                generalfinance_education_txt2.setTextColor(Color.WHITE);
                generalfinance_education_txt2.setBackgroundColor(Color.parseColor("#00b3f0"));
                generalfinance_education_txt1.setTextColor(Color.BLACK);
                generalfinance_education_txt1.setBackground(null);
                generalfinance_shift_ll.setVisibility(View.GONE);
                generalfinance_rollcall_ll.setVisibility(View.VISIBLE);
                view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
                view.findViewById(R.id.share).setVisibility(View.VISIBLE);
                view.findViewById(R.id.shareExcel).setVisibility(View.VISIBLE);
                onClick(view.findViewById(R.id.generalfinance_shift_rollcallmanage_btn));
                break;

            // Each sub-tab case moves the highlight drawable to the pressed button and clears it
            // from the other before loading its page.
            case R.id.generalfinance_shift_rollcallmanage_btn:
                generalfinance_shift_rollcallmanage_btn.setBackground(ContextCompat.getDrawable(activity, R.mipmap.tablabel_));
                generalfinance_shift_rollcallstatistics_btn.setBackground(null);
                generalfinance_rollcall_manage_ll.setVisibility(View.VISIBLE);
                generalfinance_rollcall_statistics_ll.setVisibility(View.GONE);
                rollcallManage();
                break;

            case R.id.generalfinance_shift_rollcallstatistics_btn:
                generalfinance_shift_rollcallmanage_btn.setBackground(null);
                generalfinance_shift_rollcallstatistics_btn.setBackground(ContextCompat.getDrawable(activity, R.mipmap.tablabel_));
                generalfinance_rollcall_manage_ll.setVisibility(View.GONE);
                generalfinance_rollcall_statistics_ll.setVisibility(View.VISIBLE);
                rollcallStatistics();
                break;

            // Pending and reviewed differ only in the highlighted button and the checkId the
            // loader sends, 0 or 1.
            case R.id.generalfinance_shift_notreviewed_btn:
                view.findViewById(R.id.generalfinance_shift_notreviewed_btn).setBackground(ContextCompat.getDrawable(activity, R.mipmap.tablabel_));
                view.findViewById(R.id.generalfinance_shift_reviewed_btn).setBackground(null);
                notReviewed();
                webSowType = 1;
                break;

            case R.id.generalfinance_shift_reviewed_btn:
                view.findViewById(R.id.generalfinance_shift_reviewed_btn).setBackground(ContextCompat.getDrawable(activity, R.mipmap.tablabel_));
                view.findViewById(R.id.generalfinance_shift_notreviewed_btn).setBackground(null);
                reviewed();
                webSowType = 2;
                break;

            // Each roll-call date field hands its text view to showDateDatePicker, with a callback
            // that reloads the matching roll-call page once a date is chosen.
            case R.id.generalfinance_rollcall_manage_startdate:
                showDateDatePicker(generalfinance_rollcall_manage_startdate, l -> rollcallManage());
                break;
            case R.id.generalfinance_rollcall_manage_enddate:
                showDateDatePicker(generalfinance_rollcall_manage_enddate, l -> rollcallManage());
                break;

            case R.id.generalfinance_rollcall_statistics_startdate:
                showDateDatePicker(generalfinance_rollcall_statistics_startdate, l -> rollcallStatistics());
                break;
            case R.id.generalfinance_rollcall_statistics_enddate:
                showDateDatePicker(generalfinance_rollcall_statistics_enddate, l -> rollcallStatistics());
                break;

            // The picker opens at the date currently in the field, and nothing happens while the
            // field is empty. The pickers exist only after showShift has run, which onCreateView
            // ensures by opening the first tab.
            case R.id.generalfinance_shift_selected_startdate:
                if (!TextUtils.isEmpty(generalfinance_shift_selected_startdate.getText().toString())) {
                    generalfinance_shift_selected_startDateDatePicker.show(generalfinance_shift_selected_startdate.getText().toString());
                }
                break;
            case R.id.generalfinance_shift_selected_enddate:
                if (!TextUtils.isEmpty(generalfinance_shift_selected_enddate.getText().toString())) {
                    generalfinance_shift_selected_endDateDatePicker.show(generalfinance_shift_selected_enddate.getText().toString());
                }
                break;

            // The bubble text follows the page in webSowType. Types 1 and 2 show the same role and
            // approval text, 4 defines the roll-call class counts and rate, and 5 defines the
            // attendance ratios. Any other value shows nothing.
            case R.id.img_hint:
                //气泡
                if (webSowType == 1) {
                    String showMsg = "数据权限：本地区\n[教师]：学籍卡-学生异动可操作学员转班、停课、召回\n[召回]：先操作学员停课，再操作召回。召回时原班班级字段选择停课学员所在班级；关闭的学员也可以召回。\n" +
                            "[主管]：参与审批（查看本课组待审核/审批中/已审核的数据）\n" +
                            "[分校长]：主管后的下一级审批者（分校长参与本校(含转班转到本校)的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
                            "[分校会服][总校会服]：分校长后的下一级审批者（参与分校的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
                            "[分校财务][总校财务]：会服后的下一级审批者（参与分校的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
                            "[总校长/教务长]：在角色权限范围内按照数据截止目前的审批结果（[待审核/已审核]分类显示）\n" +
                            "数据状态在各个阶段均已“审批中”回显，等待财务审批同过，则状态改为“审核通过”；若有驳回，数据状态则显示“驳回”。";

                    onBubbleOnClick(activity, v, showMsg);
                } else if (webSowType == 2) {
                    String showMsg = "数据权限：本地区\n[教师]：学籍卡-学生异动可操作学员转班、停课、召回\n[召回]：先操作学员停课，再操作召回。召回时原班班级字段选择停课学员所在班级；关闭的学员也可以召回。\n" +
                            "[主管]：参与审批（查看本课组待审核/审批中/已审核的数据）\n" +
                            "[分校长]：主管后的下一级审批者（分校长参与本校(含转班转到本校)的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
                            "[分校会服][总校会服]：分校长后的下一级审批者（参与分校的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
                            "[分校财务][总校财务]：会服后的下一级审批者（参与分校的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
                            "[总校长/教务长]：在角色权限范围内按照数据截止目前的审批结果（[待审核/已审核]分类显示）\n" +
                            "数据状态在各个阶段均已“审批中”回显，等待财务审批同过，则状态改为“审核通过”；若有驳回，数据状态则显示“驳回”。";

                    onBubbleOnClick(activity, v, showMsg);
                } else if (webSowType == 4) {
                    // By this text, a date range with 10 classes due and 8 already called shows 2
                    // uncalled classes and a rate of 8/10*100% = 80%.
                    String showMsg = "数据权限：本地区\n" +
                            "[应点班级]：搜索时间段内需要上课的班级\n" +
                            "[已点班级]：搜索的时间段内分校会服在[班级点名]中已经点完名的班级\n" +
                            "[未点班级]：应点班级-已点班级\n" +
                            "[点名率]：（已点班级/应点班级）*100%";
                    onBubbleOnClick(activity, v, showMsg);
                } else if (webSowType == 5) {
                    String showMsg = "数据权限：本地区\n" +
                            "[少勤]：点名人次<实勤人次+试听+插补\n" +
                            "[多勤]：点名人次>实勤人次+试听+插补\n" +
                            "[会服比率]：会服点名人次/（应勤人次+试听+插补）\n" +
                            "[出勤率]：实勤人次/应勤人次\n"+
                            "[总出勤率]：实勤人次+试听+插补+提前插补/应勤人次-线上+试听+插补";
                    onBubbleOnClick(activity, v, showMsg);
                }
                break;

            // Both share cases pass the current page type, so the matching browser view and title
            // are used.
            case R.id.shareExcel:
                shareExcelForType(webSowType);
                break;
            case R.id.share:
                shareImageForType(webSowType);
                break;

            default:
                break;
        }
    }

    /**
     * Runs on every return to the fragment, not only on the first load.
     */
    @Override
    public void onResume() {
        super.onResume();
        transactionApprovalsNumberInFragment();
    }

    /**
     * Binds every view field, registers this fragment as the click listener, fills the four
     * roll-call date fields with today and sets up both browser views. It must run before the
     * other init methods, since they all use these fields.
     */
    private void initView() {

        schoolSpinner = (Spinner)view.findViewById(R.id.schoolSpinner);
        generalfinance_education_txt1 = (TextView)view.findViewById(R.id.generalfinance_education_txt1);
        generalfinance_education_txt2 = (TextView)view.findViewById(R.id.generalfinance_education_txt2);
        generalfinance_education_ico1 = (RelativeLayout)view.findViewById(R.id.generalfinance_education_ico1);
        generalfinance_education_ico2 = (RelativeLayout)view.findViewById(R.id.generalfinance_education_ico2);

        generalfinance_shift_ll = (LinearLayout)view.findViewById(R.id.generalfinance_shift_ll);
        generalfinance_rollcall_ll = (LinearLayout)view.findViewById(R.id.generalfinance_rollcall_ll);

        generalfinance_rollcall_manage_ll = (LinearLayout)view.findViewById(R.id.generalfinance_rollcall_manage_ll);
        generalfinance_rollcall_statistics_ll = (LinearLayout)view.findViewById(R.id.generalfinance_rollcall_statistics_ll);

        generalfinance_rollcall_manage_startdate = (TextView)view.findViewById(R.id.generalfinance_rollcall_manage_startdate);
        generalfinance_rollcall_manage_enddate = (TextView)view.findViewById(R.id.generalfinance_rollcall_manage_enddate);

        generalfinance_rollcall_statistics_startdate = (TextView)view.findViewById(R.id.generalfinance_rollcall_statistics_startdate);
        generalfinance_rollcall_statistics_enddate = (TextView)view.findViewById(R.id.generalfinance_rollcall_statistics_enddate);
        generalfinance_rollcall_statistics_type = (Spinner)view.findViewById(R.id.generalfinance_rollcall_statistics_type);

        generalfinance_shift_rollcallmanage_btn = (Button)view.findViewById(R.id.generalfinance_shift_rollcallmanage_btn);
        generalfinance_shift_rollcallstatistics_btn = (Button)view.findViewById(R.id.generalfinance_shift_rollcallstatistics_btn);
        generalfinance_shift_notreviewed_btn = (Button)view.findViewById(R.id.generalfinance_shift_notreviewed_btn);
        generalfinance_shift_reviewed_btn = (Button)view.findViewById(R.id.generalfinance_shift_reviewed_btn);
        generalfinance_shift_notreviewed_shifttype_spinner = (Spinner)view.findViewById(R.id.generalfinance_shift_notreviewed_shifttype_spinner);

        generalfinance_education_ico1.setOnClickListener(this);
        generalfinance_education_ico2.setOnClickListener(this);

        generalfinance_shift_rollcallmanage_btn.setOnClickListener(this);
        generalfinance_shift_rollcallstatistics_btn.setOnClickListener(this);
        generalfinance_shift_notreviewed_btn.setOnClickListener(this);
        generalfinance_shift_reviewed_btn.setOnClickListener(this);

        generalfinance_rollcall_manage_startdate.setOnClickListener(this);
        generalfinance_rollcall_manage_enddate.setOnClickListener(this);
        generalfinance_rollcall_statistics_startdate.setOnClickListener(this);
        generalfinance_rollcall_statistics_enddate.setOnClickListener(this);

        //当前日期
        generalfinance_rollcall_manage_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
        generalfinance_rollcall_manage_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
        generalfinance_rollcall_statistics_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
        generalfinance_rollcall_statistics_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));

        // Both browser views get the same client pair and a JsInterface under the same name, so
        // pages loaded into either view can call into the app by that name.
        generalfinance_education_bv = view.findViewById(R.id.generalfinance_education_bv);
        generalfinance_education_bv.setBrowserChromeClient(new BrowserView.BrowserChromeClient(generalfinance_education_bv));
        generalfinance_education_bv.setBrowserViewClient(new BrowserView.BrowserViewClient());
        generalfinance_education_bv.addJavascriptInterface(new JsInterface(generalfinance_education_bv), "teacherindex");

        generalfinance_shift_bv = view.findViewById(R.id.generalfinance_shift_bv);
        generalfinance_shift_bv.setBrowserChromeClient(new BrowserView.BrowserChromeClient(generalfinance_shift_bv));
        generalfinance_shift_bv.setBrowserViewClient(new BrowserView.BrowserViewClient());
        generalfinance_shift_bv.addJavascriptInterface(new JsInterface(generalfinance_shift_bv), "teacherindex");

        view.findViewById(R.id.shareExcel).setOnClickListener(this);
        view.findViewById(R.id.share).setOnClickListener(this);
        view.findViewById(R.id.img_hint).setOnClickListener(this);

        // The shift date fields get their text only later, when showShift builds their pickers.
        generalfinance_shift_selected_startdate = view.findViewById(R.id.generalfinance_shift_selected_startdate);
        generalfinance_shift_selected_startdate.setOnClickListener(this);
        generalfinance_shift_selected_enddate = view.findViewById(R.id.generalfinance_shift_selected_enddate);
        generalfinance_shift_selected_enddate.setOnClickListener(this);

        // The filter fields are bound here, but get adapters and listeners only after their lists
        // load.
        searchCompleteKZ = view.findViewById(R.id.generalfinance_shift_complete_kz);
        searchCompleteJS = view.findViewById(R.id.generalfinance_shift_complete_js);
        searchCompleteBJ = view.findViewById(R.id.generalfinance_shift_complete_bj);
    }

    /**
     * Restores the last school choice from preferences, or falls back to position 0, the whole
     * district, and then requests the district's schools. The spinner itself is filled in the
     * allSchoolList callback. Until then schoolSpinner has no selection, so showShift keeps the
     * restored schoolId.
     */
    private void initschoolSpinner() {
        if (activity.dataApp.getSharedPreferencesValue("schoolIdPosition") != null) {
            schoolIdPosition = new Integer(activity.dataApp.getSharedPreferencesValue("schoolIdPosition"));
            schoolId = new Integer(activity.dataApp.getSharedPreferencesValue("schoolId"));
            schoolName = activity.dataApp.getSharedPreferencesValue("schoolName");
        } else {
            schoolIdPosition = 0;
        }

        // If the user object lacks school or cityId, the JSONException is printed, the school list
        // is never requested and the spinner stays empty.
        try {
            //查询本地区所有分校
            allSchoolList(user.getJSONObject("school").getInt("cityId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the attendance filter for the statistics page. Each item's id is sent as
     * attendanceType, so the order of items here fixes the values 0, 1 and 2.
     */
    private void initStatisticstypeSpinner() {
        List<SpinnerItem> list = new ArrayList<>();
        list.add(new SpinnerItem(0, "全部"));
        list.add(new SpinnerItem(1, "多勤"));
        list.add(new SpinnerItem(2, "少勤"));

        ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<>(getContext(), R.layout.attstatus_spinner, list);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        generalfinance_rollcall_statistics_type.setAdapter(adapter);

        generalfinance_rollcall_statistics_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // After the first callback, a change reloads whichever roll-call page is showing.
                // On the approval pages it does nothing.
                if (!isRollCallFirst) {
                    if (webSowType == 4) {
                        rollcallManage();
                    } else if (webSowType == 5) {
                        rollcallStatistics();
                    }
                } else {
                    isRollCallFirst = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Change-type filter: both approval loaders send the ids -1, 0, 1 and 2 unchanged as
     * statusAll, with -1 standing for all types.
     */
    private void initShifttypeSpinner() {
        List<SpinnerItem> list = new ArrayList<>();
        list.add(new SpinnerItem(-1, "全部"));
        list.add(new SpinnerItem(0, "转班"));
        list.add(new SpinnerItem(1, "停课"));
        list.add(new SpinnerItem(2, "召回"));
        ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<>(getContext(), R.layout.attstatus_spinner, list);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        generalfinance_shift_notreviewed_shifttype_spinner.setAdapter(adapter);

        generalfinance_shift_notreviewed_shifttype_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // After the first callback, a change reloads the approval page that is showing. On
                // the roll-call pages it does nothing.
                if (!isShifttypeFirst) {
                    if (webSowType == 1) {
                        notReviewed();
                    } else if (webSowType == 2) {
                        reviewed();
                    }
                } else {
                    isShifttypeFirst = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Sets the start field to today and builds its picker. On each pick the field is rewritten,
     * and the pending or reviewed page reloads when both start and end hold text. This runs on
     * every visit to the shift tab, so returning to the tab resets the start date to today.
     */
    private void initGroupleaderShiftStartDatePicker() {
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        generalfinance_shift_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
        generalfinance_shift_selected_startDateDatePicker = new CustomDatePicker(getContext(), timestamp -> {
            generalfinance_shift_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
            if (generalfinance_shift_selected_startdate.getText().toString() != null && !generalfinance_shift_selected_startdate.getText().toString().trim().equals("")
                    && generalfinance_shift_selected_enddate.getText().toString() != null && !generalfinance_shift_selected_enddate.getText().toString().trim().equals("")) {
                if (webSowType == 1) {
                    notReviewed();
                } else if (webSowType == 2){
                    reviewed();
                }
            }
        }, beginTimestamp, endTimestamp);
        generalfinance_shift_selected_startDateDatePicker.setCancelable(true);
        generalfinance_shift_selected_startDateDatePicker.setCanShowPreciseTime(false);
        generalfinance_shift_selected_startDateDatePicker.setScrollLoop(true);
        generalfinance_shift_selected_startDateDatePicker.setCanShowAnim(false);
    }

    /**
     * Mirror of the start picker for the end field. The same both-fields-filled check gates the
     * reload.
     */
    private void initGroupleaderShiftEndDatePicker() {
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        generalfinance_shift_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
        generalfinance_shift_selected_endDateDatePicker = new CustomDatePicker(getContext(), timestamp -> {
            generalfinance_shift_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
            if (!generalfinance_shift_selected_startdate.getText().toString().trim().equals("")
                    && generalfinance_shift_selected_enddate.getText().toString() != null && !generalfinance_shift_selected_enddate.getText().toString().trim().equals("")) {
                if (webSowType == 1) {
                    notReviewed();
                } else if (webSowType == 2){
                    reviewed();
                }
            }
        }, beginTimestamp, endTimestamp);
        generalfinance_shift_selected_endDateDatePicker.setCancelable(true);
        generalfinance_shift_selected_endDateDatePicker.setCanShowPreciseTime(false);
        generalfinance_shift_selected_endDateDatePicker.setScrollLoop(true);
        generalfinance_shift_selected_endDateDatePicker.setCanShowAnim(false);
    }

    /**
     * Clears the group field and requests the groups of the chosen school. On status 200 it
     * installs a list headed by an all entry with id -1, resets the group id and chains into the
     * teacher list. Status 105 shows a session-expired toast, and other statuses show the server
     * message. A parse error is printed and stops the chain.
     */
    private void getAllScheduleCompleteKZ() {

        searchCompleteKZ.setText("");
        searchCompleteKZ.clearFocus();
        HashMap<String, String> params = new HashMap<>();
        params.put("schoolId", "" + (schoolId == 0 ? -1 : schoolId));
        TwitterRestClient.submasterPost(activity, "teach/getClassgroupBySchoolId", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (response.getInt("status") == 200) {
                        JSONArray jsonArray = response.getJSONArray("result");
                        List list = new ArrayList<>();
                        list.add(new SpinnerItem(-1, "全部"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            list.add(new SpinnerItem(jsonArray.getJSONObject(i).getInt("id"), jsonArray.getJSONObject(i).getString("name")));
                        }
                        ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<>(getContext(), R.layout.personal_spinner2, list);
                        adapter.setDropDownViewResource(R.layout.spinner_item);
                        searchCompleteKZ.setAdapter(adapter);
                        classlist_KZId = -1;
                        // Looks up the picked text in the loaded list. The loop does not stop at a
                        // match, so if two groups share a name the later id wins. If nothing
                        // matches, the id stays -1.
                        searchCompleteKZ.setOnItemClickListener((parent, view, position, id) -> {
                            for (int i = 0; i < list.size(); i++) {
                                if (((SpinnerItem) list.get(i)).getValue().equals("" + parent.getItemAtPosition(position))) {
                                    classlist_KZId = ((SpinnerItem) list.get(i)).getId();
                                }
                            }
                            getAllScheduleCompleteJS();
                        });
                        // Focusing the field opens the full dropdown, so a choice can be made
                        // without typing.
                        searchCompleteKZ.setOnFocusChangeListener((v, hasFocus) -> {
                            AutoCompleteTextView view = (AutoCompleteTextView) v;
                            if (hasFocus) {
                                view.showDropDown();
                            }
                        });
                        searchCompleteKZ.clearFocus();
                        getAllScheduleCompleteJS();
                    } else if (response.getInt("status") == 105) {
                        toast("登录已过期");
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
     * Closes the group dropdown, clears the teacher field and requests teachers for the chosen
     * school and group, sending -1 for either one when unset. On success it installs the list,
     * resets the teacher id to -1 and chains into the class list.
     */
    private void getAllScheduleCompleteJS() {
        searchCompleteKZ.dismissDropDown();
        searchCompleteJS.setText("");
        searchCompleteJS.clearFocus();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", activity.dataApp.getToken());
        params.put("schoolId", "" + (schoolId == 0 ? -1 : schoolId));
        params.put("classGroupId", "" + classlist_KZId);
        TwitterRestClient.headmasterHuiFuPost(activity, "teach/findTeacherForClassGroupId", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (response.getInt("status") == 200) {
                        JSONArray jsonArray = response.getJSONArray("result");
                        List list = new ArrayList<>();
                        list.add(new SpinnerItem(-1, "全部"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            list.add(new SpinnerItem(jsonArray.getJSONObject(i).getInt("id"), jsonArray.getJSONObject(i).getString("name")));
                        }
                        ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<>(getContext(), R.layout.personal_spinner2, list);
                        adapter.setDropDownViewResource(R.layout.spinner_item);
                        searchCompleteJS.setAdapter(adapter);
                        classlist_JSId = -1;

                        // Uses the same name lookup as the group field. Picking a teacher reloads
                        // the class list, which in turn reloads the page.
                        searchCompleteJS.setOnItemClickListener((parent, view, position, id) -> {
                            for (int i = 0; i < list.size(); i++) {
                                if (((SpinnerItem) list.get(i)).getValue().equals("" + parent.getItemAtPosition(position))) {
                                    classlist_JSId = ((SpinnerItem) list.get(i)).getId();
                                }
                            }
                            getAllScheduleCompleteBJ();
                        });
                        searchCompleteJS.setOnFocusChangeListener((v, hasFocus) -> {
                            AutoCompleteTextView view = (AutoCompleteTextView) v;
                            if (hasFocus) {
                                view.showDropDown();
                            }
                        });
                        searchCompleteJS.clearFocus();
                        getAllScheduleCompleteBJ();
                    } else if (response.getInt("status") == 105) {
                        toast("登录已过期");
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
     * Last link of the chain. It requests classes matching the school, group and teacher, installs
     * the list, resets the class id and then reloads the approval page named by webSowType. A
     * chain that reaches this point ends in one page load.
     */
    private void getAllScheduleCompleteBJ() {
        searchCompleteBJ.setText("");
        searchCompleteBJ.clearFocus();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", activity.dataApp.getToken());
        params.put("schoolId", "" + (schoolId == 0 ? -1 : schoolId));
        params.put("classGroupId", "" + classlist_KZId);
        params.put("teacherId", "" + classlist_JSId);
        TwitterRestClient.headmasterHuiFuPost(activity, "teach/findTeacherForClass", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (response.getInt("status") == 200) {
                        JSONArray jsonArray = response.getJSONArray("result");
                        List list = new ArrayList<>();
                        list.add(new SpinnerItem(-1, "全部"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            list.add(new SpinnerItem(jsonArray.getJSONObject(i).getInt("id"), jsonArray.getJSONObject(i).getString("name")));
                        }
                        ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<>(getContext(), R.layout.personal_spinner2, list);
                        adapter.setDropDownViewResource(R.layout.spinner_item);
                        searchCompleteBJ.setAdapter(adapter);
                        classlist_BJId = -1;

                        // A picked class reloads the page directly, since no further list depends
                        // on it.
                        searchCompleteBJ.setOnItemClickListener((parent, view, position, id) -> {
                            for (int i = 0; i < list.size(); i++) {
                                if (((SpinnerItem) list.get(i)).getValue().equals("" + parent.getItemAtPosition(position))) {
                                    classlist_BJId = ((SpinnerItem) list.get(i)).getId();
                                }
                            }
                            if (webSowType == 1) {
                                notReviewed();
                            } else if (webSowType == 2) {
                                reviewed();
                            }
                        });
                        searchCompleteBJ.setOnFocusChangeListener((v, hasFocus) -> {
                            AutoCompleteTextView view = (AutoCompleteTextView) v;
                            if (hasFocus) {
                                view.showDropDown();
                            }
                        });
                        searchCompleteBJ.clearFocus();
                        if (webSowType == 1) {
                            notReviewed();
                        } else if (webSowType == 2) {
                            reviewed();
                        }
                    } else if (response.getInt("status") == 105) {
                        toast("登录已过期");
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
     * Entering the transfer tab keeps the school shown in the school spinner. It then rebuilds the
     * filters and pickers and opens the pending page.
     */
    private void showShift(View v) {
        // Takes effect only once the school list has arrived. Before that, the value restored in
        // initschoolSpinner stays in use.
        if (schoolSpinner.getSelectedItem() != null) {
            schoolId = ((SpinnerItem) schoolSpinner.getSelectedItem()).getId();
        }
        getAllScheduleCompleteKZ();
        // The date pickers are rebuilt before the pending page loads, because notReviewed reads
        // both date fields, which the pickers set to today.
        initGroupleaderShiftStartDatePicker();
        initGroupleaderShiftEndDatePicker();
        onClick(view.findViewById(R.id.generalfinance_shift_notreviewed_btn));
    }

    //异动审批-未审核
    private void notReviewed() {
        // Builds the pending-approval URL from the current school, change type, both shift dates
        // and the three filter ids, then loads it into the shift browser. For the whole district
        // with no filters picked, the query carries schoolId=-1, checkId=0, statusAll=-1, and -1
        // for teacherId, classGroupId and classId.
        webSowType = 1;
        Log.e("loadUrl", "notReviewed");
        //headmaster_education_change_tab1
        StringBuilder url = new StringBuilder();
        url.append(TwitterRestClient.headmasterTable);
        url.append("headmaster_education_change_tab1");
        url.append("?token=" + activity.dataApp.getToken());
        url.append("&schoolId=" + (schoolId == 0 ? -1 : schoolId));
        url.append("&checkId=" + 0);// 0:待审核 // 1:已审核
        url.append("&statusAll=" + String.valueOf(((SpinnerItem) generalfinance_shift_notreviewed_shifttype_spinner.getSelectedItem()).getId()));
        url.append("&startDate=" + generalfinance_shift_selected_startdate.getText().toString());
        url.append("&endDate=" + generalfinance_shift_selected_enddate.getText().toString());
        url.append("&teacherId=" + classlist_JSId);
        url.append("&classGroupId=" + classlist_KZId);
        url.append("&classId=" + classlist_BJId);

        wb_loadUrl(generalfinance_shift_bv, url.toString(), "异动审批未审核");
        // Runs on each pending-page load as well as in onResume.
        transactionApprovalsNumberInFragment();
    }

    //异动审批-已审核
    private void reviewed() {
        // Same URL as the pending page except checkId=1, loaded into the same browser view.
        webSowType = 2;
        Log.e("loadUrl", "reviewed");

        //headmaster_education_change_tab1
        StringBuilder url = new StringBuilder();
        url.append(TwitterRestClient.headmasterTable);
        url.append("headmaster_education_change_tab1");
        url.append("?token=" + activity.dataApp.getToken());
        url.append("&schoolId=" + (schoolId == 0 ? -1 : schoolId));
        url.append("&checkId=" + 1);// 0:待审核 // 1:已审核
        url.append("&statusAll=" + String.valueOf(((SpinnerItem) generalfinance_shift_notreviewed_shifttype_spinner.getSelectedItem()).getId()));
        url.append("&startDate=" + generalfinance_shift_selected_startdate.getText().toString());
        url.append("&endDate=" + generalfinance_shift_selected_enddate.getText().toString());
        url.append("&teacherId=" + classlist_JSId);
        url.append("&classGroupId=" + classlist_KZId);
        url.append("&classId=" + classlist_BJId);

        wb_loadUrl(generalfinance_shift_bv, url.toString(), "异动审批已审核");
    }


    //点名管理
    private void rollcallManage() {
        // Position 0 loads the district page by cityId, and any other position loads the branch
        // page by schoolId. Both use the management date fields. A missing school or cityId in the
        // user object is printed, and no page loads.
        webSowType = 4;
        try {
            if (schoolIdPosition == 0) {
                //全区
                // headmaster_teach_tab3_1_2
                StringBuilder url = new StringBuilder();
                url.append(TwitterRestClient.headmasterTable);
                url.append("headmaster_teach_tab3_1_2");
                url.append("?token=" + activity.dataApp.getToken());
                url.append("&startDate=" + generalfinance_rollcall_manage_startdate.getText().toString());
                url.append("&endDate=" + generalfinance_rollcall_manage_enddate.getText().toString());
                url.append("&cityId=" + user.getJSONObject("school").getInt("cityId"));

                wb_loadUrl(generalfinance_education_bv, url.toString(), "点名管理");
            } else {
                //单个分校
                //submaster_teach_tab3_1_2
                StringBuilder url = new StringBuilder();
                url.append(TwitterRestClient.submasterTable);
                url.append("submaster_teach_tab3_1_2");
                url.append("?token=" + activity.dataApp.getToken());
                url.append("&startDate=" + generalfinance_rollcall_manage_startdate.getText().toString());
                url.append("&endDate=" + generalfinance_rollcall_manage_enddate.getText().toString());
                url.append("&schoolId=" + schoolId);

                wb_loadUrl(generalfinance_education_bv, url.toString(), "点名管理");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //点名问题统计
    private void rollcallStatistics() {
        // Same split as rollcallManage, using the statistics dates and adding the attendance type.
        // The district URL also sends schoolId=-1 alongside cityId.
        webSowType = 5;
        try {
            if (schoolIdPosition == 0) {
                //全区
                // headmasterHuifu_education_tab_first
                StringBuilder url = new StringBuilder();
                url.append(TwitterRestClient.headmasterTable);
                url.append("headmasterHuifu_education_tab_first");
                url.append("?token=" + activity.dataApp.getToken());
                url.append("&startDate=" + generalfinance_rollcall_statistics_startdate.getText().toString());
                url.append("&endDate=" + generalfinance_rollcall_statistics_enddate.getText().toString());
                url.append("&attendanceType=" + ((SpinnerItem)generalfinance_rollcall_statistics_type.getSelectedItem()).getId());//0:全部/1:多勤/2:少勤
                url.append("&cityId=" + user.getJSONObject("school").getInt("cityId"));
                url.append("&schoolId="  + -1);

                wb_loadUrl(generalfinance_education_bv, url.toString(), "点名问题统计");
            } else {
                //单个分校
                //submaster_education_tab3_3
                StringBuilder url = new StringBuilder();
                url.append(TwitterRestClient.submasterTable);
                url.append("submaster_education_tab3_3");
                url.append("?token=" + activity.dataApp.getToken());
                url.append("&startDate=" + generalfinance_rollcall_statistics_startdate.getText().toString());
                url.append("&endDate=" + generalfinance_rollcall_statistics_enddate.getText().toString());
                url.append("&attendanceType=" + ((SpinnerItem)generalfinance_rollcall_statistics_type.getSelectedItem()).getId());//0:全部/1:多勤/2:少勤
                url.append("&schoolId="  + schoolId);

                wb_loadUrl(generalfinance_education_bv, url.toString(), "点名问题统计");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //查询本地区所有分校
    private void allSchoolList(Integer cityId) {
        // Requests the schools of the city and rebuilds the school spinner with a whole-district
        // entry in front. Spinner position i maps to scheduleItems.get(i), and position 0 maps to
        // schoolId 0.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", activity.dataApp.getToken());
        params.put("cityId", cityId.toString());
        TwitterRestClient.headmasterPost(activity, "sendBusywork/getAllSchoolList", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (response.getInt("status") == 200) {
                        JSONArray jsonArray = response.getJSONArray("result");
                        final List<SpinnerItem> scheduleItems = new ArrayList<>();
                        // This id 0 is what makes schoolId 0 mean the whole district everywhere
                        // else in the class.
                        scheduleItems.add(new SpinnerItem(0, "全区"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            int id = jsonArray.getJSONObject(i).getInt("schoolId");
                            String value = jsonArray.getJSONObject(i).getString("schoolName");
                            scheduleItems.add(new SpinnerItem(id, value));
                        }

                        ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<>(activity, R.layout.school_spinner, scheduleItems);
                        adapter.setDropDownViewResource(R.layout.school_spinner_item);
                        schoolSpinner.setAdapter(adapter);

                        // Restores the saved position before the listener is attached. If the
                        // list has shrunk since it was saved, the whole district is used instead.
                        if (activity.dataApp.getSharedPreferencesValue("schoolIdPosition") != null) {
                            if (!restoreSavedSchool(schoolSpinner, scheduleItems.size())) {
                                schoolIdPosition = 0;
                                schoolId = 0;
                            }
                        }
                        // Any selection, including the one delivered when the spinner is first
                        // laid out, is saved to preferences and reloads the current page.
                        // Roll-call pages reload directly; approval pages reload by refetching the
                        // filter lists, whose chain ends in a page load.
                        schoolSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                schoolId = scheduleItems.get(i).getId();
                                schoolName = scheduleItems.get(i).getValue();
                                schoolIdPosition = i;
                                activity.dataApp.setSharedPreferencesValue("schoolIdPosition", String.valueOf(i));
                                activity.dataApp.setSharedPreferencesValue("schoolId", String.valueOf(schoolId));
                                activity.dataApp.setSharedPreferencesValue("schoolName", schoolName);
                                if (webSowType == 4) {
                                    rollcallManage();
                                } else if (webSowType == 5) {
                                    rollcallStatistics();
                                } else if (webSowType == 1) {
                                    // A new school invalidates the group, teacher and class lists,
                                    // so each field is cleared and its list is refetched for the
                                    // new school.
                                    getAllScheduleCompleteKZ();
                                    getAllScheduleCompleteJS();
                                    getAllScheduleCompleteBJ();
                                } else if (webSowType == 2) {
                                    getAllScheduleCompleteKZ();
                                    getAllScheduleCompleteJS();
                                    getAllScheduleCompleteBJ();
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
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

            // All three failure variants show the same network toast and log what the server sent.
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
     * Shares a picture of the browser view that holds the current page, titled by its type. An
     * unknown type does nothing.
     */
    private void shareImageForType(int webSowType) {
        if (webSowType == 1) {
            showWeChatShare(generalfinance_shift_bv, "异动审批-待审批");
        } else if (webSowType == 2) {
            showWeChatShare(generalfinance_shift_bv, "异动审批-已审批");
        } else if (webSowType == 4) {
            showWeChatShare(generalfinance_education_bv, "点名管理");
        } else if (webSowType == 5) {
            showWeChatShare(generalfinance_education_bv, "点名问题统计");
        }
    }

    /**
     * Exports the current page as an Excel share, passing the browser view's current URL so the
     * export matches the filters last loaded. The same constant 1 is passed for every type.
     */
    private void shareExcelForType(int webSowType) {
        if (webSowType == 1) {
            showWeChatShareExcel(generalfinance_shift_bv, "异动审批-待审批", "异动审批-待审批", generalfinance_shift_bv.getUrl(), 1);
        } else if (webSowType == 2) {
            showWeChatShareExcel(generalfinance_shift_bv, "异动审批-已审批", "异动审批-已审批", generalfinance_shift_bv.getUrl(), 1);
        } else if (webSowType == 4) {
            showWeChatShareExcel(generalfinance_education_bv, "点名管理", "点名管理", generalfinance_education_bv.getUrl(), 1);
        } else if (webSowType == 5) {
            showWeChatShareExcel(generalfinance_education_bv, "点名问题统计）", "点名问题统计", generalfinance_education_bv.getUrl(), 1);
        }
    }
}
