/*
 * Drives a screen with two sections inside WaiterMainActivity. The first lists student transfer
 * approvals, pending or reviewed, in waiter_shift_bv; the second shows roll-call setup, management
 * and statistics pages in waiter_education_bv. Each page is a web page whose query string is built
 * from spinner selections, date text fields, the school id in the inherited user JSON and the
 * activity's token. On resume the group list is fetched; picking a group fetches its classes,
 * which resets the transfer-type spinner, and the class spinner's selection loads the approval
 * page. The field webSowType records the page last requested (1 to 5), and spinner callbacks,
 * share buttons, the help bubble and closeDiagoBack read it to decide what to reload or export.
 */
package com.xy.manage.role.waiter;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.xy.manage.datepicker.DateFormatUtils;
import com.xy.manage.main.ParentFragment;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaiterIndexFragment extends ParentFragment implements View.OnClickListener{
    /**
     * Set in onCreateView from getActivity(). It is the Context for requests and drawables and the
     * source of the session token added to every page URL.
     */
    public WaiterMainActivity activity;

    private TextView waiter_education_txt1;
    private TextView waiter_education_txt2;

    private Button waiter_shift_notreviewed_btn;
    private Button waiter_shift_reviewed_btn;

    private Spinner waiter_shift_notreviewed_group_spinner;
    private Spinner waiter_shift_notreviewed_classes_spinner;
    private Spinner waiter_shift_notreviewed_shifttype_spinner;

    private BrowserView waiter_shift_bv;
    private BrowserView waiter_education_bv;

    private Button waiter_shift_rollcall_btn;
    private Button waiter_shift_rollcallmanage_btn;
    private Button waiter_shift_rollcallstatistics_btn;

    private TextView waiter_rollcall_manage_startdate;
    private TextView waiter_rollcall_manage_enddate;
    private TextView waiter_rollcall_statistics_startdate;
    private TextView waiter_rollcall_statistics_enddate;

    private LinearLayout waiter_shift_ll;
    private LinearLayout waiter_rollcall_ll;
    private LinearLayout waiter_rollcall_manage_ll;
    private LinearLayout waiter_rollcall_statistics_ll;

    private RelativeLayout waiter_education_ico1;
    private RelativeLayout waiter_education_ico2;

    private Spinner waiter_rollcall_statistics_type;

    /**
     * Values are 1 for pending approvals, 2 for reviewed approvals, 3 for roll-call setup, 4 for
     * roll-call management and 5 for roll-call problem statistics. Each page method writes its
     * number before it can return early, so this holds the page last asked for even when nothing
     * loaded. It starts at 1, which is why the first class-spinner selection loads the pending
     * list.
     */
    private int webSowType=1;                                                                       //当前显示的页面类型
    /**
     * Guards the transfer-type spinner: Android reports a selection once after an adapter is
     * attached, and that first call is swallowed. This class never sets the flag back to true, so
     * later adapter rebuilds of that spinner do trigger a reload.
     */
    private boolean isFirst=true;                                                                   //是否为第一次onitemselect
    /**
     * Same one-shot guard for the statistics-type spinner. That spinner is rebuilt on every
     * onResume, but only the first callback after the fragment instance is created is ignored.
     */
    private boolean isRollCallFirst=true;                                                           //是否为第一次onitemselect(点名)

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view is the inherited field that initView and every page method search with
        // findViewById, so it must be assigned before initView runs.
        view = inflater.inflate(R.layout.waiter_index, container, false);
        activity = (WaiterMainActivity) getActivity();

        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Starts the asynchronous chain of group list, then class list, then transfer-type reset,
        // then page load. Nothing in the approval section loads until the class request succeeds.
        reloadGroupSpinner();                                                                       //加载班级组下拉数据
        // Rebuilt on every resume, which puts the attendance filter back on its first entry.
        initStatisticstypeSpinner();                                                                //加载统计类型下拉数据
    }

    /**
     * Fills the attendance filter for the statistics page with id 0 for all, 1 for over-attendance
     * and 2 for under-attendance. The chosen id becomes the attendanceType query parameter in
     * rollcallStatistics.
     */
    private void initStatisticstypeSpinner(){
        List<SpinnerItem> data = new ArrayList<>();
        data.add(new SpinnerItem(0,"全部"));
        data.add(new SpinnerItem(1,"多勤"));
        data.add(new SpinnerItem(2,"少勤"));
        ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(getContext(), R.layout.attstatus_spinner, data);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        waiter_rollcall_statistics_type.setAdapter(adapter);
        waiter_rollcall_statistics_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Skips the selection Android reports when the adapter is first attached.
                if(isRollCallFirst){
                    isRollCallFirst=false;
                }else{
                    // Only the roll-call pages react here; while an approval page (type 1 or 2) is
                    // showing, changing this filter loads nothing.
                    if(webSowType==3){
                        rollcallSet();
                    }else if (webSowType==4){
                        rollcallManage();
                    }else if (webSowType==5){
                        rollcallStatistics();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Fills the transfer-type filter with id -1 for all, 0 for class transfer, 1 for suspension
     * and 2 for recall; the id is sent as statusAll. reloadClassesSpinner calls this each time a
     * class list arrives, so every group change puts this filter back on all.
     */
    private void initShifttypeSpinner(){
        List<SpinnerItem> data = new ArrayList<>();
        data.add(new SpinnerItem(-1,"全部"));
        data.add(new SpinnerItem(0,"转班"));
        data.add(new SpinnerItem(1,"停课"));
        data.add(new SpinnerItem(2,"召回"));
        ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(getContext(), R.layout.attstatus_spinner, data);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        waiter_shift_notreviewed_shifttype_spinner.setAdapter(adapter);
        waiter_shift_notreviewed_shifttype_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first callback after attaching is ignored, so the class spinner's own first
                // callback is the one that loads the page.
                if(isFirst){
                    isFirst=false;
                }else{
                    // Reloads whichever approval tab is current; on roll-call pages this filter
                    // has no effect.
                    if(webSowType==1){
                        notReviewed();
                    }else if(webSowType==2){
                        reviewed();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    //加载班级组
    private void reloadGroupSpinner(){
        try {
            // The school id comes from the inherited user JSON. If schoolId is missing, getInt
            // throws, and the catch below ends the method without sending any request.
            HashMap<String,String> params = new HashMap<>();
            params.put("schoolId", String.valueOf(user.getInt("schoolId")));
            // The handler runs later, after this method has returned; the spinners are only filled
            // when the response arrives.
            TwitterRestClient.submasterPost(activity, "teach/getClassgroupBySchoolId", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject res) {
                    try {
                        // A 200 status carries the group list in result. Status 105 is ignored
                        // without a message; any other status shows the server's message as a long
                        // toast.
                        if (res.getInt("status") == 200) {
                            JSONArray classgrouplist = res.getJSONArray("result");

                            List<SpinnerItem> data = new ArrayList<>();
                            // The entry with id -1 means all groups and always comes first. Once a
                            // request succeeds the spinner is never empty, so
                            // approvalSpinnersReady can pass.
                            data.add(new SpinnerItem(-1,"全部"));
                            for (int i = 0; i < classgrouplist.length(); i++) {
                                // Each element needs an integer id and a string name. A missing
                                // key throws before setAdapter, so the spinner keeps its previous
                                // adapter and the catch below only prints the trace.
                                data.add(new SpinnerItem(classgrouplist.getJSONObject(i).getInt("id"), classgrouplist.getJSONObject(i).getString("name")));
                            }
                            // The group and class spinners use the personal_spinner layout for the
                            // closed view; the two fixed filters use attstatus_spinner.
                            ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(getContext(), R.layout.personal_spinner, data);
                            adapter.setDropDownViewResource(R.layout.spinner_item);
                            waiter_shift_notreviewed_group_spinner.setAdapter(adapter);
                            // Attaching the adapter makes Android report the first item, so this
                            // listener fires once on load as well as on each user choice. Each
                            // time it fetches the classes of the selected group.
                            waiter_shift_notreviewed_group_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    reloadClassesSpinner();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> arg0) {
                                }
                            });
                        } else if(res.getInt("status") != 105){
                            Toast.makeText(getContext(), res.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //加载班级
    private void reloadClassesSpinner(){
        try {
            HashMap<String,String> params = new HashMap<>();
            params.put("schoolId", String.valueOf(user.getInt("schoolId")));
            // The group id is read from the current selection; with all chosen, the server
            // receives classGroupId=-1.
            params.put("classGroupId", String.valueOf(((SpinnerItem)waiter_shift_notreviewed_group_spinner.getSelectedItem()).getId()));
            TwitterRestClient.submasterPost(activity, "teach/findByClassGroupIdAndClass", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject res) {
                    try {
                        if (res.getInt("status") == 200) {
                            // Resetting the transfer-type spinner here means each new class list
                            // comes with that filter back on all.
                            initShifttypeSpinner();

                            JSONArray classlist = res.getJSONArray("result");

                            List<SpinnerItem> data = new ArrayList<>();
                            // -1 again stands for all classes.
                            data.add(new SpinnerItem(-1,"全部"));
                            for (int i = 0; i < classlist.length(); i++) {
                                data.add(new SpinnerItem(classlist.getJSONObject(i).getInt("id"), classlist.getJSONObject(i).getString("name")));
                            }
                            ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(getContext(), R.layout.personal_spinner, data);
                            adapter.setDropDownViewResource(R.layout.spinner_item);
                            waiter_shift_notreviewed_classes_spinner.setAdapter(adapter);
                            // Fires once when the adapter is attached, then on each user pick.
                            // That first callback loads the approval page at startup, since
                            // webSowType starts at 1.
                            waiter_shift_notreviewed_classes_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    if(webSowType==1){
                                        notReviewed();
                                    }else if(webSowType==2){
                                        reviewed();
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> arg0) {
                                }
                            });
                        } else if(res.getInt("status") != 105){
                            Toast.makeText(getContext(), res.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for every widget registered in initView, including the shared
        // share, shareExcel and img_hint controls.
        switch (v.getId()){
            case R.id.waiter_shift_notreviewed_btn:
                // The chosen tab gets the tablabel_ drawable and the other tab loses its
                // background before the list loads.
                view.findViewById(R.id.waiter_shift_notreviewed_btn).setBackground(ContextCompat.getDrawable(activity, R.mipmap.tablabel_));
                view.findViewById(R.id.waiter_shift_reviewed_btn).setBackground(null);
                notReviewed();                                                                      //未审批
                break;
            case R.id.waiter_shift_reviewed_btn:
                view.findViewById(R.id.waiter_shift_reviewed_btn).setBackground(ContextCompat.getDrawable(activity, R.mipmap.tablabel_));
                view.findViewById(R.id.waiter_shift_notreviewed_btn).setBackground(null);
                reviewed();                                                                         //已审批
                break;
            case R.id.waiter_education_ico1 :
                waiter_education_txt1.setTextColor(Color.WHITE);
                waiter_education_txt1.setBackgroundColor(Color.parseColor("#00b3f0"));
                // Share buttons are hidden on entering the approval section; notReviewed, reached
                // through the click below, hides them as well.
                view.findViewById(R.id.share).setVisibility(View.GONE);
                view.findViewById(R.id.shareExcel).setVisibility(View.GONE);

                waiter_education_txt2.setTextColor(Color.BLACK);
                waiter_education_txt2.setBackground(null);

                waiter_shift_ll.setVisibility(View.VISIBLE);
                waiter_rollcall_ll.setVisibility(View.GONE);

                // Re-enters onClick with the pending-tab button, so opening this section always
                // lands on pending approvals with the tab styling applied.
                onClick(view.findViewById(R.id.waiter_shift_notreviewed_btn));//未审批
                break;
            case R.id.waiter_education_ico2 :
                waiter_education_txt2.setTextColor(Color.WHITE);
                waiter_education_txt2.setBackgroundColor(Color.parseColor("#00b3f0"));

                waiter_education_txt1.setTextColor(Color.BLACK);
                waiter_education_txt1.setBackground(null);

                waiter_shift_ll.setVisibility(View.GONE);
                waiter_rollcall_ll.setVisibility(View.VISIBLE);

                // Likewise, opening the roll-call section always lands on the setup tab.
                onClick(view.findViewById(R.id.waiter_shift_rollcall_btn));                         //点名设置
                break;
            case R.id.waiter_shift_rollcall_btn:
                // For roll-call tabs, the chosen button gets the tab drawable, and each date bar
                // is visible only on its own tab (management or statistics).
                waiter_shift_rollcall_btn.setBackground(ContextCompat.getDrawable(activity, R.mipmap.tablabel_));
                waiter_shift_rollcallmanage_btn.setBackground(null);
                waiter_shift_rollcallstatistics_btn.setBackground(null);
                waiter_rollcall_manage_ll.setVisibility(View.GONE);
                waiter_rollcall_statistics_ll.setVisibility(View.GONE);
                rollcallSet();                                                                      //点名设置
                break;
            case R.id.waiter_shift_rollcallmanage_btn:
                waiter_shift_rollcall_btn.setBackground(null);
                waiter_shift_rollcallmanage_btn.setBackground(ContextCompat.getDrawable(activity, R.mipmap.tablabel_));
                waiter_shift_rollcallstatistics_btn.setBackground(null);
                waiter_rollcall_manage_ll.setVisibility(View.VISIBLE);
                waiter_rollcall_statistics_ll.setVisibility(View.GONE);
                rollcallManage();                                                                   //点名管理
                break;
            case R.id.waiter_shift_rollcallstatistics_btn:
                waiter_shift_rollcall_btn.setBackground(null);
                waiter_shift_rollcallmanage_btn.setBackground(null);
                waiter_shift_rollcallstatistics_btn.setBackground(ContextCompat.getDrawable(activity, R.mipmap.tablabel_));
                waiter_rollcall_manage_ll.setVisibility(View.GONE);
                waiter_rollcall_statistics_ll.setVisibility(View.VISIBLE);
                rollcallStatistics();                                                               //点名问题统计
                break;
            case R.id.waiter_rollcall_manage_startdate:
                // showDateDatePicker is inherited and receives the TextView to edit. The callback
                // reloads the page, which reads both dates back from these TextViews.
                showDateDatePicker(waiter_rollcall_manage_startdate,(dateTime)->{
                    rollcallManage();
                });
                break;
            case R.id.waiter_rollcall_manage_enddate:
                showDateDatePicker(waiter_rollcall_manage_enddate,(dateTime)->{
                    rollcallManage();
                });
                break;
            case R.id.waiter_rollcall_statistics_startdate:
                showDateDatePicker(waiter_rollcall_statistics_startdate,(dateTime)->{
                    rollcallStatistics();
                });
                break;
            case R.id.waiter_rollcall_statistics_enddate:
                showDateDatePicker(waiter_rollcall_statistics_enddate,(dateTime)->{
                    rollcallStatistics();
                });
                break;
            case R.id.share:
                // Shares whichever page webSowType says is showing; see shareImageForType.
                shareImageForType(webSowType);
                break;
            case R.id.shareExcel:
                shareExcelForType(webSowType);
                break;
            // The bubble text depends on the current page. Types 1 and 2 share one text on the
            // approval chain, 4 and 5 explain the roll-call figures, and type 3 has none because
            // rollcallSet hides this icon.
            case R.id.img_hint:
                if(webSowType==1){
                    onBubbleOnClick(activity, v,"数据权限：分校\n" +
                            "[教师]：学籍卡-学生异动可操作学员转班、停课、召回\n" +
                            "[召回]：先操作学员停课，再操作召回。召回时原班班级字段选择停课学员所在班级；关闭的学员也可以召回。\n" +
                            "[主管]：参与审批（查看本课组待审核/审批中/已审核的数据）\n" +
                            "[分校长]：主管后的下一级审批者（分校长参与本校(含转班转到本校)的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
                            "[分校会服][总校会服]：分校长后的下一级审批者（参与分校的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
                            "[分校财务][总校财务]：会服后的下一级审批者（参与分校的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
                            "[总校长/教务长]：在角色权限范围内按照数据截止目前的审批结果（[待审核/已审核]分类显示）\n" +
                            "数据状态在各个阶段均已“审批中”回显，等待财务审批同过，则状态改为“审核通过”；若有驳回，数据状态则显示“驳回”。");
                }else if(webSowType==2){
                    onBubbleOnClick(activity, v,"数据权限：分校\n" +
                            "[教师]：学籍卡-学生异动可操作学员转班、停课、召回\n" +
                            "[召回]：先操作学员停课，再操作召回。召回时原班班级字段选择停课学员所在班级；关闭的学员也可以召回。\n" +
                            "[主管]：参与审批（查看本课组待审核/审批中/已审核的数据）\n" +
                            "[分校长]：主管后的下一级审批者（分校长参与本校(含转班转到本校)的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
                            "[分校会服][总校会服]：分校长后的下一级审批者（参与分校的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
                            "[分校财务][总校财务]：会服后的下一级审批者（参与分校的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
                            "[总校长/教务长]：在角色权限范围内按照数据截止目前的审批结果（[待审核/已审核]分类显示）\n" +
                            "数据状态在各个阶段均已“审批中”回显，等待财务审批同过，则状态改为“审核通过”；若有驳回，数据状态则显示“驳回”。");
                }else if (webSowType==4){
                    onBubbleOnClick(activity, v,"数据权限：本校\n" +
                            "[应点班级]：搜索时间段内需要上课的班级\n" +
                            "[已点班级]：搜索的时间段内分校会服在[班级点名]中已经点完名的班级\n" +
                            "[未点班级]：应点班级-已点班级\n" +
                            "[点名率]：（已点班级/应点班级）*100%");
                }else if (webSowType==5){
                    onBubbleOnClick(activity, v,"数据权限：本校\n" +
                            "[少勤]：点名人次<实勤人次+试听+插补\n" +
                            "[多勤]：点名人次>实勤人次+试听+插补\n" +
                            "[会服比率]：会服点名人次/（应勤人次+试听+插补）\n" +
                            "[出勤率]：实勤人次/应勤人次\n" +
                            "[总出勤率]：实勤人次+试听+插补+提前插补/应勤人次-线上+试听+插补");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void closeDiagoBack() {
        if(webSowType==1){
            notReviewed();
        }
    }

    /**
     * False until all three filter spinners have an attached adapter. Every adapter built here
     * starts with an all entry, so once attached each has a selected item.
     */
    private boolean approvalSpinnersReady(){
        return waiter_shift_notreviewed_group_spinner.getSelectedItem()!=null
                && waiter_shift_notreviewed_shifttype_spinner.getSelectedItem()!=null
                && waiter_shift_notreviewed_classes_spinner.getSelectedItem()!=null;
    }

    /**
     * Loads the unreviewed list (checkId=0), filtered by group, transfer type and class. Until all
     * three spinners have adapters nothing is loaded; the class spinner's listener loads the page
     * once its data arrives.
     */
    private void notReviewed(){
        // Visibility and webSowType are set before the readiness check. A click on the pending tab
        // therefore records the page even when the filters are not loaded yet, and the class
        // spinner's first callback loads it later.
        view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
        view.findViewById(R.id.share).setVisibility(View.GONE);
        view.findViewById(R.id.shareExcel).setVisibility(View.GONE);
        webSowType=1;                                                                               //未审批

        if(!approvalSpinnersReady()){
            return;
        }

        // The logged URL leaves out the token; the URL actually loaded below inserts it right
        // after checkId.
        Log.e("loadUrl",TwitterRestClient.submasterTable +"submaster_education_change_tab1?checkId=0&classGroupId="+ String.valueOf(((SpinnerItem)waiter_shift_notreviewed_group_spinner.getSelectedItem()).getId())+"&statusAll="+ String.valueOf(((SpinnerItem)waiter_shift_notreviewed_shifttype_spinner.getSelectedItem()).getId())+"&classId="+ String.valueOf(((SpinnerItem)waiter_shift_notreviewed_classes_spinner.getSelectedItem()).getId()));

        // Example: with all three filters on all, the page loaded is submasterTable followed by
        // submaster_education_change_tab1?checkId=0&token=…&classGroupId=-1&statusAll=-1&classId=-1.
        waiter_shift_bv.loadUrl(TwitterRestClient.submasterTable +"submaster_education_change_tab1?checkId=0&token="+ activity.dataApp.getToken()+"&classGroupId="+ String.valueOf(((SpinnerItem)waiter_shift_notreviewed_group_spinner.getSelectedItem()).getId())+"&statusAll="+ String.valueOf(((SpinnerItem)waiter_shift_notreviewed_shifttype_spinner.getSelectedItem()).getId())+"&classId="+ String.valueOf(((SpinnerItem)waiter_shift_notreviewed_classes_spinner.getSelectedItem()).getId()));

        // In this class only the pending path makes this call after loading; reviewed does not.
        transactionApprovalsNumberInFragment();
    }

    /**
     * Mirrors notReviewed, but sends checkId=1 to list transfers already reviewed and skips the
     * follow-up call after loading.
     */
    private void reviewed(){
        view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
        view.findViewById(R.id.share).setVisibility(View.GONE);
        view.findViewById(R.id.shareExcel).setVisibility(View.GONE);
        webSowType=2;                                                                               //已审批

        if(!approvalSpinnersReady()){
            return;
        }

        Log.e("loadUrl",TwitterRestClient.submasterTable +"submaster_education_change_tab1?checkId=1&classGroupId="+ String.valueOf(((SpinnerItem)waiter_shift_notreviewed_group_spinner.getSelectedItem()).getId())+"&statusAll="+ String.valueOf(((SpinnerItem)waiter_shift_notreviewed_shifttype_spinner.getSelectedItem()).getId())+"&classId="+ String.valueOf(((SpinnerItem)waiter_shift_notreviewed_classes_spinner.getSelectedItem()).getId()));

        waiter_shift_bv.loadUrl(TwitterRestClient.submasterTable +"submaster_education_change_tab1?checkId=1&token="+ activity.dataApp.getToken()+"&classGroupId="+ String.valueOf(((SpinnerItem)waiter_shift_notreviewed_group_spinner.getSelectedItem()).getId())+"&statusAll="+ String.valueOf(((SpinnerItem)waiter_shift_notreviewed_shifttype_spinner.getSelectedItem()).getId())+"&classId="+ String.valueOf(((SpinnerItem)waiter_shift_notreviewed_classes_spinner.getSelectedItem()).getId()));
    }

    private void rollcallSet(){
        // The setup page takes no filters, only the token, and shows neither the help icon nor the
        // share buttons.
        view.findViewById(R.id.img_hint).setVisibility(View.GONE);
        view.findViewById(R.id.share).setVisibility(View.GONE);
        view.findViewById(R.id.shareExcel).setVisibility(View.GONE);
        webSowType=3;                                                                               //点名设置

        Log.e("loadUrl",TwitterRestClient.submasterHuiFu_Table+"huifu_education_tabel1");
        waiter_education_bv.loadUrl(TwitterRestClient.submasterHuiFu_Table+"huifu_education_tabel1?token="+ activity.dataApp.getToken());
    }

    private void rollcallManage(){
        // Management and statistics are the only pages that make the share and Excel buttons
        // visible.
        view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
        view.findViewById(R.id.share).setVisibility(View.VISIBLE);
        view.findViewById(R.id.shareExcel).setVisibility(View.VISIBLE);
        webSowType=4;                                                                               //点名管理

        try {
            // Dates are sent exactly as the TextViews show them. Both start as today in initView,
            // so the first load covers a single day.
            String url=TwitterRestClient.host+"/submasterHuiFu101/table/submasterHuifu_teach_tab3_1_2?token="+ activity.dataApp.getToken()+
                    "&startDate="+waiter_rollcall_manage_startdate.getText().toString()+
                    "&endDate="+waiter_rollcall_manage_enddate.getText().toString()+
                    "&schoolId="+user.getInt("schoolId");
            wb_loadUrl(waiter_education_bv,url,"点名管理");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void rollcallStatistics(){
        view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
        view.findViewById(R.id.share).setVisibility(View.VISIBLE);
        view.findViewById(R.id.shareExcel).setVisibility(View.VISIBLE);
        webSowType=5;                                                                               //点名统计

        try {
            // Unlike the approval and setup pages, this URL and the management URL are built from
            // TwitterRestClient.host and loaded through the inherited wb_loadUrl with a title.
            String url=TwitterRestClient.host+"/submasterHuiFu101/table/submasterHuiFu_education_tab3_3?token="+ activity.dataApp.getToken()+
                    "&startDate="+waiter_rollcall_statistics_startdate.getText().toString()+
                    "&endDate="+waiter_rollcall_statistics_enddate.getText().toString()+
                    "&schoolId="+user.getInt("schoolId")+
                    "&attendanceType="+((SpinnerItem)waiter_rollcall_statistics_type.getSelectedItem()).getId();
            wb_loadUrl(waiter_education_bv,url,"点名问题统计");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a page type to the browser that shows it and to a title for the image share; types
     * outside 1 to 5 do nothing.
     */
    private void shareImageForType(int type){
        if (type==1){
            showWeChatShare(waiter_shift_bv,"异动审批（待审批）");
        }else if (type==2){
            showWeChatShare(waiter_shift_bv,"异动审批（已审核）");
        }else if (type==3){
            showWeChatShare(waiter_education_bv,"班级点名");
        }else if (type==4){
            showWeChatShare(waiter_education_bv,"点名管理");
        }else if (type==5){
            showWeChatShare(waiter_education_bv,"点名问题统计");
        }
    }

    /**
     * Same mapping for the spreadsheet share. It passes the browser's current URL, so the export
     * reflects the filters last loaded.
     */
    private void shareExcelForType(int type){
        if (type==1){
            showWeChatShareExcel(waiter_shift_bv,"异动审批（待审批）","异动审批（待审批）",waiter_shift_bv.getUrl(),1);
        }else if (type==2){
            showWeChatShareExcel(waiter_shift_bv,"异动审批（已审批）","异动审批（已审批）",waiter_shift_bv.getUrl(),1);
        }else if (type==3){
            showWeChatShareExcel(waiter_education_bv,"班级点名","班级点名",waiter_education_bv.getUrl(),1);
        }else if (type==4){
            showWeChatShareExcel(waiter_education_bv,"点名管理","点名管理",waiter_education_bv.getUrl(),1);
        }else if (type==5){
            showWeChatShareExcel(waiter_education_bv,"点名问题统计","点名问题统计",waiter_education_bv.getUrl(),1);
        }
    }

    /**
     * Runs after view is inflated. It binds every widget, routes clicks to this fragment's onClick
     * and sets up both browsers.
     */
    private void initView(){
        waiter_education_txt1=(TextView) view.findViewById(R.id.waiter_education_txt1);
        waiter_education_txt2=(TextView) view.findViewById(R.id.waiter_education_txt2);

        waiter_shift_notreviewed_btn = (Button) view.findViewById(R.id.waiter_shift_notreviewed_btn);
        waiter_shift_reviewed_btn = (Button) view.findViewById(R.id.waiter_shift_reviewed_btn);

        waiter_shift_notreviewed_shifttype_spinner = (Spinner) view.findViewById(R.id.waiter_shift_notreviewed_shifttype_spinner);
        waiter_shift_notreviewed_classes_spinner = (Spinner) view.findViewById(R.id.waiter_shift_notreviewed_classes_spinner);
        waiter_shift_notreviewed_group_spinner = (Spinner) view.findViewById(R.id.waiter_shift_notreviewed_group_spinner);

        waiter_education_ico1=(RelativeLayout)view.findViewById(R.id.waiter_education_ico1);
        waiter_education_ico2=(RelativeLayout)view.findViewById(R.id.waiter_education_ico2);

        waiter_shift_ll=(LinearLayout) view.findViewById(R.id.waiter_shift_ll);
        waiter_rollcall_ll=(LinearLayout) view.findViewById(R.id.waiter_rollcall_ll);
        waiter_rollcall_manage_ll=(LinearLayout) view.findViewById(R.id.waiter_rollcall_manage_ll);
        waiter_rollcall_statistics_ll=(LinearLayout) view.findViewById(R.id.waiter_rollcall_statistics_ll);

        waiter_rollcall_manage_startdate=(TextView) view.findViewById(R.id.waiter_rollcall_manage_startdate);
        waiter_rollcall_manage_enddate=(TextView) view.findViewById(R.id.waiter_rollcall_manage_enddate);
        waiter_rollcall_statistics_startdate=(TextView) view.findViewById(R.id.waiter_rollcall_statistics_startdate);
        waiter_rollcall_statistics_enddate=(TextView) view.findViewById(R.id.waiter_rollcall_statistics_enddate);

        waiter_rollcall_statistics_type=(Spinner)view.findViewById(R.id.waiter_rollcall_statistics_type);

        waiter_shift_rollcall_btn=(Button) view.findViewById(R.id.waiter_shift_rollcall_btn);
        waiter_shift_rollcallmanage_btn=(Button) view.findViewById(R.id.waiter_shift_rollcallmanage_btn);
        waiter_shift_rollcallstatistics_btn=(Button) view.findViewById(R.id.waiter_shift_rollcallstatistics_btn);

        waiter_shift_rollcall_btn.setOnClickListener(this);
        waiter_shift_rollcallmanage_btn.setOnClickListener(this);
        waiter_shift_rollcallstatistics_btn.setOnClickListener(this);

        waiter_education_ico1.setOnClickListener(this);
        waiter_education_ico2.setOnClickListener(this);
        waiter_shift_notreviewed_btn.setOnClickListener(this);
        waiter_shift_reviewed_btn.setOnClickListener(this);
        waiter_rollcall_manage_startdate.setOnClickListener(this);
        waiter_rollcall_manage_enddate.setOnClickListener(this);
        waiter_rollcall_statistics_startdate.setOnClickListener(this);
        waiter_rollcall_statistics_enddate.setOnClickListener(this);

        // All four date fields start at today's date, so the first management or statistics page
        // covers just today.
        waiter_rollcall_manage_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(),false));
        waiter_rollcall_manage_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(),false));
        waiter_rollcall_statistics_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(),false));
        waiter_rollcall_statistics_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(),false));

        waiter_shift_bv = (BrowserView) view.findViewById(R.id.waiter_shift_bv);
        // The approval browser enables JavaScript here and uses the inherited webViewClient; the
        // roll-call browser uses BrowserView's own client classes instead.
        waiter_shift_bv.getSettings().setJavaScriptEnabled(true);
        waiter_shift_bv.setWebViewClient(webViewClient);
        // Both browsers expose a JsInterface bound to themselves under the same JavaScript name,
        // teacherindex, so pages in either browser call into the app the same way.
        waiter_shift_bv.addJavascriptInterface(new JsInterface(waiter_shift_bv), "teacherindex");

        waiter_education_bv = (BrowserView) view.findViewById(R.id.waiter_education_bv);
        waiter_education_bv.setBrowserChromeClient(new BrowserView.BrowserChromeClient(waiter_education_bv));
        waiter_education_bv.setBrowserViewClient(new BrowserView.BrowserViewClient());
        waiter_education_bv.addJavascriptInterface(new JsInterface(waiter_education_bv), "teacherindex");

        // These three controls serve both sections; what they do depends on webSowType at the
        // moment of the click.
        view.findViewById(R.id.shareExcel).setOnClickListener(this);
        view.findViewById(R.id.share).setOnClickListener(this);
        view.findViewById(R.id.img_hint).setOnClickListener(this);
    }
}
