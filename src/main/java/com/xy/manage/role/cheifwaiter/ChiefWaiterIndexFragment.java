/*
 * Drives a two-tab screen of web pages. The first tab shows a change-approval list, split into
 * not-reviewed and reviewed and filtered by school, the KZ, JS and BJ boxes, change type and date
 * range. The second tab shows either a roll-call management page or a roll-call statistics page.
 * Every page is loaded by building a query URL from shared fields (schoolId, schoolIdPosition, the
 * three class-list ids, the date text views and spinner selections) and passing it to one of two
 * BrowserViews through wb_loadUrl. The webSowType field records which of the four pages is
 * current, so spinners, date pickers, help bubbles and share buttons reload or act on that page.
 * The school choice comes from an asynchronous city school list and is kept in shared preferences,
 * while the filter boxes load in a chain of three requests in which each reply starts the next.
 */
package com.xy.manage.role.cheifwaiter;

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
 * Serves as its own click listener. onClick handles every registered view and is also called
 * directly with looked-up views to simulate tab and sub-tab taps, so a view registered without a
 * case falls to default and does nothing.
 */
public class ChiefWaiterIndexFragment
        extends ParentFragment
        implements View.OnClickListener {

    /**
     * Host activity, cast in onCreateView. Its dataApp supplies the user, the token and the
     * shared-preference store that holds the school choice.
     */
    public ChiefWaiterMainActivity activity;

    private Spinner schoolSpinner;

    private TextView cheifwaiter_education_txt1;
    private TextView waiter_education_txt2;

    private RelativeLayout cheifwaiter_education_ico1;
    private RelativeLayout waiter_education_ico2;

    private BrowserView cheifwaiter_shift_bv;
    private BrowserView waiter_education_bv;

    private LinearLayout cheifwaiter_shift_ll;
    private LinearLayout waiter_rollcall_ll;
    private LinearLayout waiter_rollcall_manage_ll;
    private LinearLayout waiter_rollcall_statistics_ll;

    private TextView waiter_rollcall_manage_startdate;
    private TextView waiter_rollcall_manage_enddate;
    private TextView waiter_rollcall_statistics_startdate;
    private TextView waiter_rollcall_statistics_enddate;

    private Spinner waiter_rollcall_statistics_type;

    private Button waiter_shift_rollcallmanage_btn;
    private Button waiter_shift_rollcallstatistics_btn;

    /**
     * Current page: 1 is not-reviewed approvals, 2 reviewed approvals, 4 roll-call management and
     * 5 roll-call statistics. No code sets any other value. Each load method sets it at its start,
     * so it always names the last page requested; it starts at 1 before any page loads.
     */
    private int webSowType = 1;

    private boolean isFirst = true;
    /**
     * Swallows the first selection callback of the statistics-type spinner, which Android delivers
     * for the initial item after setAdapter. Without it, that callback would load a page before
     * any tab is chosen.
     */
    private boolean isRollCallFirst = true;
    /**
     * Index of the chosen entry in the school list, where 0 is the whole-area entry that
     * allSchoolList adds first. The roll-call pages branch on it: 0 loads the city-wide page and
     * any other value loads the single-school page.
     */
    private Integer schoolIdPosition;
    /**
     * Id of the chosen school, 0 for the whole-area entry. The approval URLs and the three filter
     * requests send 0 as -1, so 0 becomes schoolId=-1 while 37 stays schoolId=37.
     */
    private Integer schoolId = 0;
    /**
     * Ids picked in the KZ, JS and BJ boxes, sent as classGroupId, teacherId and classId. -1 is
     * the leading 'all' entry of each box and is restored each time that box's list reloads.
     */
    private int classlist_KZId = -1;
    private int classlist_JSId = -1;
    private int classlist_BJId = -1;
    /**
     * Restored from preferences together with the position and id, and saved back with them on
     * each school selection.
     */
    private String schoolName;
    /**
     * Filter boxes filled by getAllScheduleCompleteKZ, JS and BJ. Their adapters and listeners are
     * attached only when each list arrives, so before that they offer no choices.
     */
    private AutoCompleteTextView searchCompleteKZ;
    private AutoCompleteTextView searchCompleteJS;
    private AutoCompleteTextView searchCompleteBJ;
    private Button cheifwaiter_shift_notreviewed_btn;
    private Button cheifwaiter_shift_reviewed_btn;
    private Spinner cheifwaiterr_shift_notreviewed_shifttype_spinner;
    /**
     * Same role as isRollCallFirst, here for the change-type spinner.
     */
    private boolean isShifttypeFirst = true;
    /**
     * Pickers for the approval-list date range, rebuilt by showShift each time the first tab
     * opens.
     */
    private CustomDatePicker cheifwaiter_shift_selected_startDateDatePicker;
    private CustomDatePicker cheifwaiter_shift_selected_endDateDatePicker;
    private TextView cheifwaiter_shift_selected_startdate;
    private TextView cheifwaiter_shift_selected_enddate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view is inherited. initView and every load method look up widgets through it, so it has
        // to be set first.
        view = inflater.inflate(R.layout.cheifwaiter_index, container, false);
        activity = (ChiefWaiterMainActivity) getActivity();
        // initView binds every widget field, so it has to run before the spinner setup below.
        initView();
        // initschoolSpinner reads the city id from user, so user is assigned before it.
        user = activity.dataApp.getUser_2();

        // Starts the asynchronous school list request. The spinner has no items until the reply
        // arrives, so the tab click below sees no selected school and keeps the schoolId restored
        // from preferences.
        initschoolSpinner();
        // The change-type spinner needs its adapter before the first notReviewed call, which casts
        // its selected item into the URL.
        initShifttypeSpinner();
        initStatisticstypeSpinner();
        // A simulated tap on the first tab makes the not-reviewed approval list the starting page.
        onClick(view.findViewById(R.id.cheifwaiter_education_ico1));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the inherited approval count each time the fragment resumes. notReviewed also
        // calls it, so on first display it runs from both places.
        transactionApprovalsNumberInFragment();
    }

    //学校下拉菜单
    private void initschoolSpinner() {
        // Saved values are strings, so position and id are parsed back into Integers. The id is
        // read only when a position was saved, because the school listener writes both together.
        if (activity.dataApp.getSharedPreferencesValue("schoolIdPosition") != null) {
            schoolIdPosition = new Integer(activity.dataApp.getSharedPreferencesValue("schoolIdPosition"));
            schoolId = new Integer(activity.dataApp.getSharedPreferencesValue("schoolId"));
            schoolName = activity.dataApp.getSharedPreferencesValue("schoolName");
        } else {
            // With nothing saved, position 0 selects the whole-area view and schoolId keeps its
            // default of 0.
            schoolIdPosition = 0;
        }

        try {
            // The school list is per city, taken from the user's school record. If the user JSON
            // lacks it, the list is never requested and the spinner stays empty.
            this.allSchoolList(user.getJSONObject("school").getInt("cityId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Options for the attendanceType parameter: id 0 for all, and ids 1 and 2 for the other two
     * choices. The id is sent, not the position.
     */
    private void initStatisticstypeSpinner() {
        List<SpinnerItem> stu = new ArrayList<>();
        stu.add(new SpinnerItem(0, "全部"));
        stu.add(new SpinnerItem(1, "多勤"));
        stu.add(new SpinnerItem(2, "少勤"));

        ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(getContext(), R.layout.attstatus_spinner, stu);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        waiter_rollcall_statistics_type.setAdapter(adapter);

        waiter_rollcall_statistics_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Later selections reload only the roll-call page that is current. On approval
                // pages the choice is kept and read by the next statistics load.
                if (isRollCallFirst == false) {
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
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Change-type options, sent as statusAll: -1 for all and 0 to 2 for the three kinds.
     */
    private void initShifttypeSpinner() {
        List<SpinnerItem> stu = new ArrayList<>();
        stu.add(new SpinnerItem(-1, "全部"));
        stu.add(new SpinnerItem(0, "转班"));
        stu.add(new SpinnerItem(1, "停课"));
        stu.add(new SpinnerItem(2, "召回"));

        ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(getContext(), R.layout.attstatus_spinner, stu);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        cheifwaiterr_shift_notreviewed_shifttype_spinner.setAdapter(adapter);

        cheifwaiterr_shift_notreviewed_shifttype_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reloads only when an approval page is current. On roll-call pages the choice
                // waits for the next approval load.
                if (isShifttypeFirst == false) {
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
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Branches on the clicked view's id. The direct calls from this class pass views found by
        // id, so they run the same highlighting and loading as a real tap.
        switch (view.getId()) {
            case R.id.shareExcel:
                shareExcelForType(webSowType);
                break;
            case R.id.share:
                shareImageForType(webSowType);
                break;
            // The help bubble text depends on the current page type, and types 1 and 2 share one
            // text.
            case R.id.img_hint:
                if (webSowType == 1) {
                    onBubbleOnClick(activity, view, "数据权限：本地区\n" +
                            "[教师]：学籍卡-学生异动可操作学员转班、停课、召回\n" +
                            "[召回]：先操作学员停课，再操作召回。召回时原班班级字段选择停课学员所在班级；关闭的学员也可以召回。\n" +
                            "[主管]：参与审批（查看本课组待审核/审批中/已审核的数据）\n" +
                            "[分校长]：主管后的下一级审批者（分校长参与本校(含转班转到本校)的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
                            "[分校会服][总校会服]：分校长后的下一级审批者（参与分校的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
                            "[分校财务][总校财务]：会服后的下一级审批者（参与分校的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
                            "[总校长/教务长]：在角色权限范围内按照数据截止目前的审批结果（[待审核/已审核]分类显示）\n" +
                            "数据状态在各个阶段均已“审批中”回显，等待财务审批同过，则状态改为“审核通过”；若有驳回，数据状态则显示“驳回”。");
                } else if (webSowType == 2) {
                    onBubbleOnClick(activity, view, "数据权限：本地区\n" +
                            "[教师]：学籍卡-学生异动可操作学员转班、停课、召回\n" +
                            "[召回]：先操作学员停课，再操作召回。召回时原班班级字段选择停课学员所在班级；关闭的学员也可以召回。\n" +
                            "[主管]：参与审批（查看本课组待审核/审批中/已审核的数据）\n" +
                            "[分校长]：主管后的下一级审批者（分校长参与本校(含转班转到本校)的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
                            "[分校会服][总校会服]：分校长后的下一级审批者（参与分校的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
                            "[分校财务][总校财务]：会服后的下一级审批者（参与分校的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
                            "[总校长/教务长]：在角色权限范围内按照数据截止目前的审批结果（[待审核/已审核]分类显示）\n" +
                            "数据状态在各个阶段均已“审批中”回显，等待财务审批同过，则状态改为“审核通过”；若有驳回，数据状态则显示“驳回”。");
                } else if (webSowType == 4) {
                    onBubbleOnClick(activity, view, "数据权限：本地区\n" +
                            "[应点班级]：搜索时间段内需要上课的班级\n" +
                            "[已点班级]：搜索的时间段内分校会服在[班级点名]中已经点完名的班级\n" +
                            "[未点班级]：应点班级-已点班级\n" +
                            "[点名率]：（已点班级/应点班级）*100%");
                } else if (webSowType == 5) {
                    onBubbleOnClick(activity, view, "数据权限：本地区\n" +
                            "[少勤]：点名人次<实勤人次+试听+插补\n" +
                            "[多勤]：点名人次>实勤人次+试听+插补\n" +
                            "[会服比率]：会服点名人次/（应勤人次+试听+插补）\n" +
                            "[出勤率]：实勤人次/应勤人次\n" +
                            "[总出勤率]：实勤人次+试听+插补+提前插补/应勤人次-线上+试听+插补");
                }
                break;

            case R.id.cheifwaiter_education_ico1:
                // Highlights tab one, plain-styles tab two, then shows only the approval layout.
                cheifwaiter_education_txt1.setTextColor(Color.WHITE);
                cheifwaiter_education_txt1.setBackgroundColor(Color.parseColor("#00b3f0"));
                waiter_education_txt2.setTextColor(Color.BLACK);
                waiter_education_txt2.setBackground(null);

                cheifwaiter_shift_ll.setVisibility(View.VISIBLE);
                waiter_rollcall_ll.setVisibility(View.GONE);

                this.view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
                // Share and Excel export are hidden on this tab and shown again on the roll-call
                // tab.
                this.view.findViewById(R.id.share).setVisibility(View.GONE);
                this.view.findViewById(R.id.shareExcel).setVisibility(View.GONE);
                // Each switch to this tab keeps the school shown in the spinner, reloads the filter
                // chain, and rebuilds the date pickers. Any date range picked earlier goes back to
                // today.
                showShift(view);
                break;
            case R.id.waiter_education_ico2:
                waiter_education_txt2.setTextColor(Color.WHITE);
                waiter_education_txt2.setBackgroundColor(Color.parseColor("#00b3f0"));
                cheifwaiter_education_txt1.setTextColor(Color.BLACK);
                cheifwaiter_education_txt1.setBackground(null);

                cheifwaiter_shift_ll.setVisibility(View.GONE);
                waiter_rollcall_ll.setVisibility(View.VISIBLE);

                this.view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
                this.view.findViewById(R.id.share).setVisibility(View.VISIBLE);
                this.view.findViewById(R.id.shareExcel).setVisibility(View.VISIBLE);
                // Each visit to the roll-call tab starts on the management sub-tab and reloads it,
                // whichever sub-tab was open before.
                onClick(this.view.findViewById(R.id.waiter_shift_rollcallmanage_btn));
                break;

            case R.id.cheifwaiter_shift_notreviewed_btn:
                this.view.findViewById(R.id.cheifwaiter_shift_notreviewed_btn).setBackground(ContextCompat.getDrawable(activity, R.mipmap.tablabel_));
                this.view.findViewById(R.id.cheifwaiter_shift_reviewed_btn).setBackground(null);
                // notReviewed sets webSowType to 1 itself, so the assignment after it only repeats
                // that value.
                notReviewed();
                webSowType = 1;
                break;
            case R.id.cheifwaiter_shift_reviewed_btn:
                this.view.findViewById(R.id.cheifwaiter_shift_reviewed_btn).setBackground(ContextCompat.getDrawable(activity, R.mipmap.tablabel_));
                this.view.findViewById(R.id.cheifwaiter_shift_notreviewed_btn).setBackground(null);
                // reviewed sets webSowType to 2 itself, and unlike notReviewed it leaves the
                // approval count as it was.
                reviewed();
                webSowType = 2;
                break;

            case R.id.waiter_shift_rollcallmanage_btn:
                //点名管理
                waiter_shift_rollcallmanage_btn.setBackground(ContextCompat.getDrawable(activity, R.mipmap.tablabel_));
                waiter_shift_rollcallstatistics_btn.setBackground(null);
                waiter_rollcall_manage_ll.setVisibility(View.VISIBLE);
                waiter_rollcall_statistics_ll.setVisibility(View.GONE);
                // Loads with whatever dates the management text views hold, which is today until a
                // picker changes them.
                rollcallManage();
                break;
            case R.id.waiter_shift_rollcallstatistics_btn:
                //点名统计
                waiter_shift_rollcallmanage_btn.setBackground(null);
                waiter_shift_rollcallstatistics_btn.setBackground(ContextCompat.getDrawable(activity, R.mipmap.tablabel_));
                waiter_rollcall_manage_ll.setVisibility(View.GONE);
                waiter_rollcall_statistics_ll.setVisibility(View.VISIBLE);
                rollcallStatistics();
                break;

            case R.id.waiter_rollcall_manage_startdate:
                // showDateDatePicker is inherited. The callback ignores millis and reloads, and
                // the load reads both dates back from the text views.
                showDateDatePicker(waiter_rollcall_manage_startdate, millis -> {
                    rollcallManage();
                });
                break;
            case R.id.waiter_rollcall_manage_enddate:
                showDateDatePicker(waiter_rollcall_manage_enddate, millis -> {
                    rollcallManage();
                });
                break;
            case R.id.waiter_rollcall_statistics_startdate:
                showDateDatePicker(waiter_rollcall_statistics_startdate, millis -> {
                    rollcallStatistics();
                });
                break;
            case R.id.waiter_rollcall_statistics_enddate:
                showDateDatePicker(waiter_rollcall_statistics_enddate, millis -> {
                    rollcallStatistics();
                });
                break;
            case R.id.cheifwaiter_shift_selected_startdate:
                // The picker opens only when the text holds a value, because show takes that text
                // as its starting value. The text is filled with today when showShift builds the
                // pickers.
                if (!TextUtils.isEmpty(cheifwaiter_shift_selected_startdate.getText().toString())) {
                    cheifwaiter_shift_selected_startDateDatePicker.show(cheifwaiter_shift_selected_startdate.getText().toString());
                }
                break;
            case R.id.cheifwaiter_shift_selected_enddate:
                if (!TextUtils.isEmpty(cheifwaiter_shift_selected_enddate.getText().toString())) {
                    cheifwaiter_shift_selected_endDateDatePicker.show(cheifwaiter_shift_selected_enddate.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    private void initGroupleaderShiftStartDatePicker() {
        // Fixed wide bounds for the picker. Only the start text is reset to today here; the end
        // text is reset by the end-picker builder.
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        cheifwaiter_shift_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
        // On each pick the start text is replaced. When both start and end texts are non-empty,
        // the current approval page reloads; on a roll-call page nothing reloads.
        cheifwaiter_shift_selected_startDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(long time) {
                cheifwaiter_shift_selected_startdate.setText(DateFormatUtils.long2Str(time, false));
                if (cheifwaiter_shift_selected_startdate.getText().toString() != null && !cheifwaiter_shift_selected_startdate.getText().toString().trim().equals("") && cheifwaiter_shift_selected_enddate.getText().toString() != null && !cheifwaiter_shift_selected_enddate.getText().toString().trim().equals("")) {
                    if (webSowType == 1) {
                        notReviewed();
                    } else if (webSowType == 2) {
                        reviewed();
                    }
                }
            }
        }, beginTimestamp, endTimestamp);
        cheifwaiter_shift_selected_startDateDatePicker.setCancelable(true);
        // Date-only mode, matching the date-only text that goes into the URLs.
        cheifwaiter_shift_selected_startDateDatePicker.setCanShowPreciseTime(false);
        cheifwaiter_shift_selected_startDateDatePicker.setScrollLoop(true);
        cheifwaiter_shift_selected_startDateDatePicker.setCanShowAnim(false);
    }

    /**
     * Mirror of the start picker for the end date. Both handlers apply the same non-empty check,
     * so either pick reloads once both fields hold a date.
     */
    private void initGroupleaderShiftEndDatePicker() {
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        cheifwaiter_shift_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
        cheifwaiter_shift_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(long time) {
                cheifwaiter_shift_selected_enddate.setText(DateFormatUtils.long2Str(time, false));
                if (!(cheifwaiter_shift_selected_startdate.getText().toString().trim()).equals("") && cheifwaiter_shift_selected_enddate.getText().toString() != null && !cheifwaiter_shift_selected_enddate.getText().toString().trim().equals("")) {
                    if (webSowType == 1) {
                        notReviewed();
                    } else if (webSowType == 2) {
                        reviewed();
                    }
                }
            }
        }, beginTimestamp, endTimestamp);
        cheifwaiter_shift_selected_endDateDatePicker.setCancelable(true);
        cheifwaiter_shift_selected_endDateDatePicker.setCanShowPreciseTime(false);
        cheifwaiter_shift_selected_endDateDatePicker.setScrollLoop(true);
        cheifwaiter_shift_selected_endDateDatePicker.setCanShowAnim(false);
    }

    private void getAllScheduleCompleteKZ() {
        // Clearing the text first keeps an old name from showing while the new school's list is
        // fetched.
        searchCompleteKZ.setText("");
        searchCompleteKZ.clearFocus();

        HashMap<String, String> params = new HashMap<>();
        // 0, the whole-area entry, is sent as -1.
        params.put("schoolId", "" + (schoolId == 0 ? -1 : schoolId));
        // Unlike the JS and BJ requests, this one goes through submasterPost and sends no token
        // parameter.
        TwitterRestClient.submasterPost(activity, "teach/getClassgroupBySchoolId", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // Status 200 rebuilds the box, 105 shows a fixed toast, and any other status
                    // shows the server's message field. A parse error is printed and leaves the
                    // box unchanged.
                    if (response.getInt("status") == 200) {
                        JSONArray res = response.getJSONArray("result");
                        List<SpinnerItem> list = new ArrayList<>();
                        // Entry -1 leads the list so that 'all' can be picked again after a
                        // narrower choice.
                        list.add(new SpinnerItem(-1, "全部"));
                        for (int i = 0; i < res.length(); i++) {
                            list.add(new SpinnerItem(res.getJSONObject(i).getInt("id"), res.getJSONObject(i).getString("name")));
                        }
                        ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(getContext(), R.layout.personal_spinner2, list);
                        adapter.setDropDownViewResource(R.layout.spinner_item);
                        searchCompleteKZ.setAdapter(adapter);
                        // A new list resets the KZ id to 'all' until the user picks from it, so
                        // the id from the previous school's list is dropped.
                        classlist_KZId = -1;
                        // A click maps back to an id by comparing each entry's value with the
                        // clicked item's string form. The loop does not stop at a match, so with
                        // two equal names the later id wins, and with no match the id keeps its
                        // current value.
                        searchCompleteKZ.setOnItemClickListener((parent, view, position, id2) -> {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getValue().equals("" + parent.getItemAtPosition(position))) {
                                    classlist_KZId = list.get(i).getId();
                                }
                            }
                            // A new KZ pick reloads the JS list, which in turn reloads BJ and then
                            // the approval page.
                            getAllScheduleCompleteJS();
                        });
                        // Opening the dropdown on focus lets the user browse the full list without
                        // typing.
                        searchCompleteKZ.setOnFocusChangeListener((v, hasFocus) -> {
                            AutoCompleteTextView view = (AutoCompleteTextView) v;
                            if (hasFocus) {
                                view.showDropDown();
                            }
                        });
                        searchCompleteKZ.clearFocus();
                        // Chains to the JS list even without a pick, so a school change refreshes
                        // all three boxes.
                        getAllScheduleCompleteJS();
                    } else if (response.getInt("status") == 105) {
                        toast("登录已过期");
                    } else {

                        Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    private void getAllScheduleCompleteJS() {
        // Closes any KZ dropdown still open from a pick before JS reloads.
        searchCompleteKZ.dismissDropDown();
        searchCompleteJS.setText("");
        searchCompleteJS.clearFocus();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", activity.dataApp.getToken());
        params.put("schoolId", "" + (schoolId == 0 ? -1 : schoolId));
        // Teachers are filtered by the current KZ id, where -1 means all.
        params.put("classGroupId", "" + classlist_KZId);
        TwitterRestClient.headmasterHuiFuPost(activity, "teach/findTeacherForClassGroupId", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (response.getInt("status") == 200) {
                        JSONArray res = response.getJSONArray("result");

                        List<SpinnerItem> list = new ArrayList<>();
                        list.add(new SpinnerItem(-1, "全部"));
                        for (int i = 0; i < res.length(); i++) {
                            list.add(new SpinnerItem(res.getJSONObject(i).getInt("id"), res.getJSONObject(i).getString("name")));
                        }
                        ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(getContext(), R.layout.personal_spinner2, list);
                        adapter.setDropDownViewResource(R.layout.spinner_item);
                        searchCompleteJS.setAdapter(adapter);
                        // Reset to 'all' for the new list, as with the KZ id.
                        classlist_JSId = -1;
                        searchCompleteJS.setOnItemClickListener((parent, view, position, id2) -> {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getValue().equals("" + parent.getItemAtPosition(position))) {
                                    classlist_JSId = list.get(i).getId();
                                }
                            }
                            // A JS pick reloads the BJ list, which then reloads the approval page.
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
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    private void getAllScheduleCompleteBJ() {
        searchCompleteBJ.setText("");
        searchCompleteBJ.clearFocus();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", activity.dataApp.getToken());
        params.put("schoolId", "" + (schoolId == 0 ? -1 : schoolId));
        params.put("classGroupId", "" + classlist_KZId);
        // Classes are narrowed by both the KZ and the JS id.
        params.put("teacherId", "" + classlist_JSId);
        TwitterRestClient.headmasterHuiFuPost(activity, "teach/findTeacherForClass", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (response.getInt("status") == 200) {
                        JSONArray res = response.getJSONArray("result");
                        List<SpinnerItem> list = new ArrayList<>();
                        list.add(new SpinnerItem(-1, "全部"));
                        for (int i = 0; i < res.length(); i++) {
                            list.add(new SpinnerItem(res.getJSONObject(i).getInt("id"), res.getJSONObject(i).getString("name")));
                        }
                        ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(getContext(), R.layout.personal_spinner2, list);
                        adapter.setDropDownViewResource(R.layout.spinner_item);
                        searchCompleteBJ.setAdapter(adapter);
                        classlist_BJId = -1;
                        searchCompleteBJ.setOnItemClickListener((parent, view, position, id2) -> {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getValue().equals("" + parent.getItemAtPosition(position))) {
                                    classlist_BJId = list.get(i).getId();
                                }
                            }
                            // Picking a class reloads the current approval page directly, the last
                            // step of the chain.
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
                        // A successful BJ load ends the chain by reloading the current approval
                        // page, so the page reflects the BJ id just reset to -1.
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
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * Keeps the school shown in the school spinner, so the approval lists and the roll-call pages
     * query the school that is selected.
     */
    private void showShift(View view) {
        // Before the school list has loaded, the spinner has no selection and schoolId keeps its
        // restored value.
        if (schoolSpinner.getSelectedItem() != null) {
            schoolId = ((SpinnerItem) schoolSpinner.getSelectedItem()).getId();
        }
        getAllScheduleCompleteKZ();
        // These two have to run before the click below, because notReviewed puts the date texts
        // they fill into its URL.
        initGroupleaderShiftStartDatePicker();
        initGroupleaderShiftEndDatePicker();
        // Selecting the not-reviewed sub-tab loads the page at once with the current KZ, JS and BJ
        // ids. The list chain started above reloads it again when its last reply arrives.
        onClick(this.view.findViewById(R.id.cheifwaiter_shift_notreviewed_btn));
    }

    private void notReviewed() {
        // Set first so that later reloads from spinners and pickers come back to this page.
        webSowType = 1;
        Log.e("loadUrl", "notReviewed");
        // Example with the whole area, all change types and no filters:
        // ...schoolId=-1&checkId=0&statusAll=-1&startDate=<start text>&endDate=<end
        // text>&teacherId=-1&classGroupId=-1&classId=-1. checkId 0 marks the not-reviewed list,
        // and the dates are sent as shown in the text views.
        wb_loadUrl(cheifwaiter_shift_bv, TwitterRestClient.headmasterTable + "headmaster_education_change_tab1?token=" + activity.dataApp.getToken() + "&schoolId=" + (schoolId == 0 ? -1 : schoolId)
                + "&checkId=0&statusAll=" + String.valueOf(((SpinnerItem) cheifwaiterr_shift_notreviewed_shifttype_spinner.getSelectedItem()).getId()) + "&startDate=" + cheifwaiter_shift_selected_startdate.getText().toString() + "&endDate=" + cheifwaiter_shift_selected_enddate.getText().toString()
                + "&teacherId=" + classlist_JSId + "&classGroupId=" + classlist_KZId + "&classId=" + classlist_BJId, "异动审批未审核");
        // Only the not-reviewed load refreshes the inherited approval count; reviewed does not.
        transactionApprovalsNumberInFragment();
    }

    private void reviewed() {
        webSowType = 2;
        Log.e("loadUrl", "reviewed");
        // Same URL as notReviewed except checkId=1, under a different page title.
        wb_loadUrl(cheifwaiter_shift_bv, TwitterRestClient.headmasterTable + "headmaster_education_change_tab1?token=" + activity.dataApp.getToken() + "&schoolId=" + (schoolId == 0 ? -1 : schoolId)
                + "&checkId=1&statusAll=" + String.valueOf(((SpinnerItem) cheifwaiterr_shift_notreviewed_shifttype_spinner.getSelectedItem()).getId()) + "&startDate=" + cheifwaiter_shift_selected_startdate.getText().toString() + "&endDate=" + cheifwaiter_shift_selected_enddate.getText().toString()
                + "&teacherId=" + classlist_JSId + "&classGroupId=" + classlist_KZId + "&classId=" + classlist_BJId, "异动审批已审核");
    }

    private void rollcallManage() {
        webSowType = 4;
        try {
            // Position 0, the whole-area entry, loads the city-wide page keyed by the user's city
            // id. Any other position loads the single-school page keyed by schoolId.
            if (schoolIdPosition == 0) {
                wb_loadUrl(waiter_education_bv, TwitterRestClient.headmasterTable + "headmaster_teach_tab3_1_2?token=" + activity.dataApp.getToken()
                        + "&startDate=" + waiter_rollcall_manage_startdate.getText().toString() + "&endDate=" + waiter_rollcall_manage_enddate.getText().toString() + "&cityId=" + user.getJSONObject("school").getInt("cityId"), "点名管理");
            } else {
                wb_loadUrl(waiter_education_bv, TwitterRestClient.submasterTable + "submaster_teach_tab3_1_2?token=" + activity.dataApp.getToken()
                        + "&startDate=" + waiter_rollcall_manage_startdate.getText().toString() + "&endDate=" + waiter_rollcall_manage_enddate.getText().toString() + "&schoolId=" + schoolId, "点名管理");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void rollcallStatistics() {
        webSowType = 5;
        try {
            // Same split as rollcallManage. The city-wide page also gets schoolId=-1 explicitly,
            // and both pages send the statistics-type id as attendanceType, for example 0 for all.
            if (schoolIdPosition == 0) {
                wb_loadUrl(waiter_education_bv, TwitterRestClient.headmasterTable + "headmasterHuifu_education_tab_first?token=" + activity.dataApp.getToken()
                        + "&startDate=" + waiter_rollcall_statistics_startdate.getText().toString() + "&endDate=" + waiter_rollcall_statistics_enddate.getText().toString() + "&attendanceType="
                        + ((SpinnerItem) waiter_rollcall_statistics_type.getSelectedItem()).getId() + "&cityId=" + user.getJSONObject("school").getInt("cityId") + "&schoolId=-1", "点名问题统计");
            } else {
                wb_loadUrl(waiter_education_bv, TwitterRestClient.submasterTable + "submaster_education_tab3_3?token=" + activity.dataApp.getToken()
                        + "&startDate=" + waiter_rollcall_statistics_startdate.getText().toString() + "&endDate=" + waiter_rollcall_statistics_enddate.getText().toString() + "&attendanceType="
                        + ((SpinnerItem) waiter_rollcall_statistics_type.getSelectedItem()).getId() + "&schoolId=" + schoolId, "点名问题统计");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //学校全部列表(城市下全部学校)
    private void allSchoolList(Integer cityId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", activity.dataApp.getToken());
        // cityId comes from the user's school record, passed in by initschoolSpinner.
        params.put("cityId", cityId.toString());
        TwitterRestClient.headmasterPost(activity, "sendBusywork/getAllSchoolList", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (response.getInt("status") == 200) {
                        JSONArray res = response.getJSONArray("result");
                        final List<SpinnerItem> scheduleItems = new ArrayList<>();
                        // Entry 0 is the whole-area choice and sits at position 0, which the
                        // roll-call methods test through schoolIdPosition. Schools follow in reply
                        // order from position 1 onward.
                        scheduleItems.add(new SpinnerItem(0, "全区"));
                        for (int i = 0; i < res.length(); i++) {
                            // These locals shadow the fields of the same names; the fields change
                            // only in the selection listener below.
                            int schoolId = res.getJSONObject(i).getInt("schoolId");
                            String schoolName = res.getJSONObject(i).getString("schoolName");
                            scheduleItems.add(new SpinnerItem(schoolId, schoolName));
                        }
                        ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(activity, R.layout.school_spinner, scheduleItems);
                        adapter.setDropDownViewResource(R.layout.school_spinner_item);
                        schoolSpinner.setAdapter(adapter);

                        if (activity.dataApp.getSharedPreferencesValue("schoolIdPosition") != null) {
                            // The saved position is used as an index into the new list. If the
                            // list has shrunk since it was saved, the whole area is used instead.
                            if (!restoreSavedSchool(schoolSpinner, scheduleItems.size())) {
                                schoolIdPosition = 0;
                                schoolId = 0;
                            }
                        }
                        // Each selection updates the id, name and position, saves all three as
                        // strings, then reloads for the current page type.
                        schoolSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                schoolId = scheduleItems.get(position).getId();
                                schoolName = scheduleItems.get(position).getValue();
                                schoolIdPosition = position;
                                activity.dataApp.setSharedPreferencesValue("schoolIdPosition", String.valueOf(position));
                                activity.dataApp.setSharedPreferencesValue("schoolId", String.valueOf(schoolId));
                                activity.dataApp.setSharedPreferencesValue("schoolName", schoolName);

                                // Roll-call pages reload directly. Approval pages reload their
                                // filter boxes instead, and that chain ends in an approval page
                                // load.
                                if (webSowType == 4) {
                                    rollcallManage();
                                } else if (webSowType == 5) {
                                    rollcallStatistics();
                                } else if (webSowType == 1) {
                                    // Each of the three calls starts its own request, and the KZ
                                    // reply starts JS again, which starts BJ again, so JS and BJ
                                    // may be fetched twice. Every reply resets its box and id to
                                    // 'all'.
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
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });

                    } else if (response.getInt("status") == 105) {
                        toast("登录已过期");
                    } else {

                        Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable errorResponse, JSONObject errorObj) {
                try {
                    // Each failure path shows the same fixed network toast before logging.
                    toast("请检查网络状况");
                    Log.e("", errorObj.toString());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorArray) {
                toast("请检查网络状况");
                Log.e("", errorArray.toString());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                toast("请检查网络状况");
                Log.e("", responseString.toString());
            }

        });
    }

    /**
     * The parameter shadows the field, and callers pass the field. It picks the browser view and
     * title for the current page; a type outside 1, 2, 4 and 5 shares nothing.
     */
    private void shareImageForType(int webSowType) {
        if (webSowType == 1) {
            showWeChatShare(cheifwaiter_shift_bv, "异动审批-待审批");
        } else if (webSowType == 2) {
            showWeChatShare(cheifwaiter_shift_bv, "异动审批-已审批");
        } else if (webSowType == 4) {
            showWeChatShare(waiter_education_bv, "点名管理");
        } else if (webSowType == 5) {
            showWeChatShare(waiter_education_bv, "点名问题统计");
        }
    }

    /**
     * Works like shareImageForType but also passes the view's current URL, which carries every
     * filter of the loaded page.
     */
    private void shareExcelForType(int webSowType) {
        if (webSowType == 1) {
            showWeChatShareExcel(cheifwaiter_shift_bv, "异动审批-待审批", "异动审批-待审批", cheifwaiter_shift_bv.getUrl(), 1);
        } else if (webSowType == 2) {
            showWeChatShareExcel(cheifwaiter_shift_bv, "异动审批-已审批", "异动审批-已审批", cheifwaiter_shift_bv.getUrl(), 1);
        } else if (webSowType == 4) {
            showWeChatShareExcel(waiter_education_bv, "点名管理", "点名管理", waiter_education_bv.getUrl(), 1);
        } else if (webSowType == 5) {
            showWeChatShareExcel(waiter_education_bv, "点名问题统计", "点名问题统计", waiter_education_bv.getUrl(), 1);
        }
    }

    /**
     * Binds the widget fields and registers this fragment as click listener. It has to run before
     * any spinner setup or page load, since those use these fields.
     */
    private void initView() {
        schoolSpinner = (Spinner) view.findViewById(R.id.schoolSpinner);

        cheifwaiter_education_txt1 = (TextView) view.findViewById(R.id.cheifwaiter_education_txt1);
        waiter_education_txt2 = (TextView) view.findViewById(R.id.waiter_education_txt2);

        cheifwaiter_education_ico1 = (RelativeLayout) view.findViewById(R.id.cheifwaiter_education_ico1);
        waiter_education_ico2 = (RelativeLayout) view.findViewById(R.id.waiter_education_ico2);

        cheifwaiter_shift_ll = (LinearLayout) view.findViewById(R.id.cheifwaiter_shift_ll);
        waiter_rollcall_ll = (LinearLayout) view.findViewById(R.id.waiter_rollcall_ll);
        waiter_rollcall_manage_ll = (LinearLayout) view.findViewById(R.id.waiter_rollcall_manage_ll);
        waiter_rollcall_statistics_ll = (LinearLayout) view.findViewById(R.id.waiter_rollcall_statistics_ll);

        waiter_rollcall_manage_startdate = (TextView) view.findViewById(R.id.waiter_rollcall_manage_startdate);
        waiter_rollcall_manage_enddate = (TextView) view.findViewById(R.id.waiter_rollcall_manage_enddate);
        waiter_rollcall_statistics_startdate = (TextView) view.findViewById(R.id.waiter_rollcall_statistics_startdate);
        waiter_rollcall_statistics_enddate = (TextView) view.findViewById(R.id.waiter_rollcall_statistics_enddate);

        waiter_rollcall_statistics_type = (Spinner) view.findViewById(R.id.waiter_rollcall_statistics_type);

        waiter_shift_rollcallmanage_btn = (Button) view.findViewById(R.id.waiter_shift_rollcallmanage_btn);
        waiter_shift_rollcallstatistics_btn = (Button) view.findViewById(R.id.waiter_shift_rollcallstatistics_btn);
        cheifwaiter_shift_notreviewed_btn = (Button) view.findViewById(R.id.cheifwaiter_shift_notreviewed_btn);
        cheifwaiter_shift_reviewed_btn = (Button) view.findViewById(R.id.cheifwaiter_shift_reviewed_btn);
        cheifwaiterr_shift_notreviewed_shifttype_spinner = (Spinner) view.findViewById(R.id.cheifwaiterr_shift_notreviewed_shifttype_spinner);

        //点击事件注册 -- start
        cheifwaiter_education_ico1.setOnClickListener(this);
        waiter_education_ico2.setOnClickListener(this);

        waiter_shift_rollcallmanage_btn.setOnClickListener(this);
        waiter_shift_rollcallstatistics_btn.setOnClickListener(this);
        cheifwaiter_shift_notreviewed_btn.setOnClickListener(this);
        cheifwaiter_shift_reviewed_btn.setOnClickListener(this);

        waiter_rollcall_manage_startdate.setOnClickListener(this);
        waiter_rollcall_manage_enddate.setOnClickListener(this);
        waiter_rollcall_statistics_startdate.setOnClickListener(this);
        waiter_rollcall_statistics_enddate.setOnClickListener(this);
        //点击事件注册 -- end

        waiter_rollcall_manage_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
        waiter_rollcall_manage_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
        waiter_rollcall_statistics_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
        waiter_rollcall_statistics_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));

        //点名
        waiter_education_bv = view.findViewById(R.id.waiter_education_bv);
        // Each page gets its own chrome client, view client and JsInterface, exposed to page
        // scripts as teacherindex.
        waiter_education_bv.setBrowserChromeClient(new BrowserView.BrowserChromeClient(waiter_education_bv));
        waiter_education_bv.setBrowserViewClient(new BrowserView.BrowserViewClient());
        waiter_education_bv.addJavascriptInterface(new JsInterface(waiter_education_bv), "teacherindex");

        //异动审批
        cheifwaiter_shift_bv = view.findViewById(R.id.cheifwaiter_shift_bv);
        cheifwaiter_shift_bv.setBrowserChromeClient(new BrowserView.BrowserChromeClient(cheifwaiter_shift_bv));
        cheifwaiter_shift_bv.setBrowserViewClient(new BrowserView.BrowserViewClient());
        cheifwaiter_shift_bv.addJavascriptInterface(new JsInterface(cheifwaiter_shift_bv), "teacherindex");

        // Share, Excel and help are toolbar views shared by both tabs. Their visibility changes
        // per tab, and they act on the current webSowType.
        view.findViewById(R.id.shareExcel).setOnClickListener(this);
        view.findViewById(R.id.share).setOnClickListener(this);
        view.findViewById(R.id.img_hint).setOnClickListener(this);
        cheifwaiter_shift_selected_startdate = (TextView) view.findViewById(R.id.cheifwaiter_shift_selected_startdate);
        cheifwaiter_shift_selected_startdate.setOnClickListener(this);
        cheifwaiter_shift_selected_enddate = (TextView) view.findViewById(R.id.cheifwaiter_shift_selected_enddate);
        cheifwaiter_shift_selected_enddate.setOnClickListener(this);
        // The three filter boxes get adapters and listeners only when their lists load.
        searchCompleteKZ = (AutoCompleteTextView) view.findViewById(R.id.cheifwaiter_shift_complete_kz);
        searchCompleteJS = (AutoCompleteTextView) view.findViewById(R.id.cheifwaiter_shift_complete_js);
        searchCompleteBJ = (AutoCompleteTextView) view.findViewById(R.id.cheifwaiter_shift_complete_bj);

    }

}
