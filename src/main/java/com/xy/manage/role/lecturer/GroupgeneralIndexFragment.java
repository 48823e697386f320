/*
 * Drives a three-tab dashboard: score analysis, open-class statistics and in-school teaching
 * management. Every table is a server-rendered page loaded by URL into a BrowserView. Spinners,
 * date pickers and month/quarter/year buttons collect filters, and their change handlers rebuild a
 * query string from the token, the activity's cityIds and the current selections, then pass it to
 * wb_loadUrl. The score tab chains three spinners (type, age, book) into a POST that fills the
 * schedule-name autocomplete, and a pick from that list reloads the table. webSowType records
 * which table was loaded last; share, Excel download, the hint bubble and the city-change event
 * all act on that table.
 */
package com.xy.manage.role.lecturer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.PopupWindow;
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
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.common.BrowserView;
import com.xy.manage.datepicker.CustomDatePicker;
import com.xy.manage.datepicker.DateFormatUtils;
import com.xy.manage.event.ProvostRefreshEvent;
import com.xy.manage.main.ParentFragment;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//集团总主页
public class GroupgeneralIndexFragment extends ParentFragment implements View.OnClickListener {
    /**
     * Host activity, cast in onCreateView. It supplies dataApp (token and user JSON), cityIds, the
     * city names and the city chooser that the URLs and handlers below rely on.
     */
    public GroupgeneralMainActivity activity;
    private boolean isFirst = true;
    private WindowManager windowManager;
    private BrowserView scheduleLayWebView;
    private BrowserView openClassStatisticsWebView;
    private BrowserView releaseManagementWebView;
    private BrowserView openClassManageWebView;
    private BrowserView teacherOverviewWebView;
    private BrowserView teacherListWebView;

    /**
     * Which table was loaded last: 1 score analysis, 2 open-class statistics, 3 open-class
     * management, 4 teacher overview, 5 teacher list. It stays 0 until the first load. Each loader
     * sets it before building its URL, and share, download, hint and the city-refresh handler
     * switch on it.
     */
    private int webSowType;
    private Spinner classTypeSpinner;
    private String classTypes;
    private Spinner classAgeSpinner;
    private Spinner classPropertySpinner;
    private Spinner classPerprosType;
    private Spinner spinnerClassType;
    private Spinner gen_professorSpinner, gen_levelSpinner;

    private TextView startTime, endTime;//成绩分析
    private TextView telephoneinterview_selected_startdate, telephoneinterview_selected_enddate;
    /**
     * Rebuilt each time a month, quarter or year button is clicked, so the old pickers and their
     * callbacks are replaced together with the shown range.
     */
    private CustomDatePicker telephoneinterview_selected_startDateDatePicker, telephoneinterview_selected_endDateDatePicker;
    private int telephoneInterviewTimeType = 0;//0月，1季度，2年，-1自选日期


    private CircleImageView head;
    private TextView userName;
    /**
     * Shows schedule names from the server. Only a pick from its dropdown sets scheduleId; typed
     * text alone never changes it.
     */
    private AutoCompleteTextView scheduleNameSpinner;//作业选择
    private CustomDatePicker release_selected_dateDatePicker;
    private CustomDatePicker assignmentDeadline_selected_dateDatePicker;

    private String scheduleName;
    private String classProperty;
    private int spinnerclassTypes = 0;
    /**
     * Schedule filter sent with the score table. It is -1 after every list reload, the listed id
     * after a pick, and 0 if the picked text matched no listed name.
     */
    private int scheduleId = -1;
    /**
     * Class-type filter for open-class statistics. It is -1 until that spinner reports a
     * selection, then the chosen item's id parsed to int.
     */
    private int classPerpros_Type = -1;

    private PopupWindow mCurPopupWindow;

    /**
     * Re-reads the user from dataApp on every resume so the header shows current data. A
     * JSONException is only printed, and any field set before it keeps its value.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            isFirst = true;
            user = activity.dataApp.getUser_2();
            userName.setText(user.getString("englishName"));
            TextView cityName = view.findViewById(R.id.cityName);
            cityName.setText(user.getString("userName"));
            // The avatar is requested only for a non-blank headUrl; otherwise the view keeps
            // whatever image it already shows.
            if (user.getString("headUrl") != null && !user.getString("headUrl").trim().equals("")) {
                ImageLoader.getInstance().displayImage(user.getString("headUrl"),
                        head, options, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the layout and binds the header views, then opens the first tab. Every other method
     * reads the fields set here, so nothing else may run before this.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.groupgeneral_index, container, false);
        activity = (GroupgeneralMainActivity) getActivity();
        user = activity.dataApp.getUser_2();
        userName = (TextView) view.findViewById(R.id.userName);
        head = (CircleImageView) view.findViewById(R.id.head);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        initView();
        initOnClick();
        // The simulated click opens the score-analysis tab, building its pickers and spinner chain
        // so the first table loads without user action. It must come after initView, whose fields
        // that tab reads.
        onClick(view.findViewById(R.id.gl_education_tab_btn1));
        return view;
    }

    //初始化控件
    private void initView() {
        this.initWebView();
        this.classTypeSpinner = view.findViewById(R.id.jieduan);
        this.classAgeSpinner = view.findViewById(R.id.ageDIV);
        this.classPropertySpinner = view.findViewById(R.id.jinduanDIV);
        this.scheduleNameSpinner = view.findViewById(R.id.zhoushuDIV);
        this.startTime = view.findViewById(R.id.startTime);
        this.endTime = view.findViewById(R.id.endTime);

        this.classPerprosType = view.findViewById(R.id.sp_class_classproperty2);
        this.spinnerClassType = view.findViewById(R.id.spinnerClassType);
        this.gen_professorSpinner = view.findViewById(R.id.gen_professorSpinner);
        this.gen_levelSpinner = view.findViewById(R.id.gen_levelSpinner);

        //公开课统计选择时间
        this.telephoneinterview_selected_startdate = view.findViewById(R.id.telephoneinterview_selected_startdate);
        this.telephoneinterview_selected_enddate = view.findViewById(R.id.telephoneinterview_selected_enddate);
    }

    /**
     * Each BrowserView gets a chrome client bound to itself, a view client, and a JavaScript
     * bridge named "teacherindex" so its page can call back into the app. The schedule table binds
     * this fragment itself as the bridge object; the others use a ParentFragment.JsInterface bound
     * to their own view.
     */
    private void initWebView() {
        this.openClassStatisticsWebView = view.findViewById(R.id.openClassStatisticsWebView);
        this.openClassStatisticsWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(openClassStatisticsWebView));
        this.openClassStatisticsWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        this.openClassStatisticsWebView.addJavascriptInterface(new ParentFragment.JsInterface(openClassStatisticsWebView), "teacherindex");

        // Looked up by the same id as releaseManagementWebView, so both fields refer to one view.
        // Score-analysis loads, share and download all go through this field.
        this.scheduleLayWebView = view.findViewById(R.id.releaseManagementWebView);
        this.scheduleLayWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(this.scheduleLayWebView));
        this.scheduleLayWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        this.scheduleLayWebView.addJavascriptInterface(this, "teacherindex");

        this.releaseManagementWebView = view.findViewById(R.id.releaseManagementWebView);
        this.releaseManagementWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(this.releaseManagementWebView));
        this.releaseManagementWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        this.releaseManagementWebView.addJavascriptInterface(new ParentFragment.JsInterface(releaseManagementWebView), "teacherindex");

        this.openClassManageWebView = view.findViewById(R.id.openClassManageWebView);
        this.openClassManageWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(openClassManageWebView));
        this.openClassManageWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        this.openClassManageWebView.addJavascriptInterface(new ParentFragment.JsInterface(openClassManageWebView), "teacherindex");

        this.teacherOverviewWebView = view.findViewById(R.id.teacherOverviewWebView);
        this.teacherOverviewWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(teacherOverviewWebView));
        this.teacherOverviewWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        this.teacherOverviewWebView.addJavascriptInterface(new ParentFragment.JsInterface(teacherOverviewWebView), "teacherindex");

        this.teacherListWebView = view.findViewById(R.id.teacherListWebView);
        this.teacherListWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(teacherListWebView));
        this.teacherListWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        this.teacherListWebView.addJavascriptInterface(new ParentFragment.JsInterface(teacherListWebView), "teacherindex");
    }

    // 成绩分析
    private void onCreateClassAgeSpinner() {
        List<ExamItem> classTypes = new ArrayList<>();
        classTypes.add(new ExamItem("-1", "全部"));
        classTypes.add(new ExamItem("0", "启蒙"));
        classTypes.add(new ExamItem("1", "基础"));
        classTypes.add(new ExamItem("2", "进阶"));

        ArrayAdapter<ExamItem> adapterRegionType =
                new ArrayAdapter<ExamItem>(getContext(), R.layout.personal_spinner, classTypes);
        adapterRegionType.setDropDownViewResource(R.layout.spinner_item);
        classTypeSpinner.setAdapter(adapterRegionType);
        classTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View v, int i, long id) {
                // Passes the selected item's value, which the age builder compares against the
                // group labels in its switch.
                onCreateClassAgeSpinner(classTypes.get(i).getValue());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    /**
     * Kept as a field because the listener reads entries by position from the list behind the
     * current adapter. Each rebuild clears and refills this same list before a new adapter is set
     * on it.
     */
    List<ExamItem> classAges = new ArrayList<>();

    /**
     * Fills classAges with "全部" plus the slice of the seven-entry source that belongs to the
     * group. For example "基础" adds source indices 3 to 5 (基础A, 基础B, 基础C). A value matching no case
     * leaves only "全部".
     */
    private void onCreateClassAgeSpinner(String value) {
        this.classAges.clear();
        List<ExamItem> Ages = new ArrayList<>();//源数据
        Ages.add(new ExamItem("0", "启蒙A"));
        Ages.add(new ExamItem("1", "启蒙B"));
        Ages.add(new ExamItem("2", "启蒙C"));
        Ages.add(new ExamItem("3", "基础A"));
        Ages.add(new ExamItem("4", "基础B"));
        Ages.add(new ExamItem("7", "基础C"));
        Ages.add(new ExamItem("9", "进阶"));

        this.classAges.add(new ExamItem("-1", "全部"));

        switch (value) {
            case "全部": {
                // Indices 0 to 6 cover every source entry, so "全部" lists all seven ages.
                for (int i = 0; i <= 6; i++) {
                    this.classAges.add(Ages.get(i));
                }
                break;
            }
            case "启蒙": {
                for (int i = 0; i <= 2; i++) {
                    this.classAges.add(Ages.get(i));
                }
                break;
            }
            case "基础": {
                for (int i = 3; i <= 5; i++) {
                    this.classAges.add(Ages.get(i));
                }
                break;
            }
            case "进阶": {
                // A one-pass loop: 进阶 is the single source entry at index 6.
                for (int i = 6; i <= 6; i++) {
                    this.classAges.add(Ages.get(i));
                }
                break;
            }
        }

        ArrayAdapter<ExamItem> adapterClassAge =
                new ArrayAdapter<ExamItem>(getContext(), R.layout.personal_spinner, classAges);
        adapterClassAge.setDropDownViewResource(R.layout.spinner_item);
        // The new adapter resets the selection, and the resulting selection callback rebuilds the
        // book list for the new first entry.
        classAgeSpinner.setAdapter(adapterClassAge);
        classAgeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                onCreateClassPropertySpinner(classAges.get(i).getValue());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    List<ExamItem> classPropertys = new ArrayList<>();

    /**
     * Builds the book list for the chosen age, then loads schedule names. The source list is
     * ordered by group: 0–3 启蒙A, 4–7 启蒙B, 8–10 启蒙C, 11–15 基础A, 16–20 基础B, 21–24 基础C, 25–27 进阶, 28
     * entries in all. Every range below depends on that order, so inserting an entry shifts the
     * ranges after it.
     */
    private void onCreateClassPropertySpinner(String value) {
        // A one-element array lets the anonymous listener change the flag. It starts true so the
        // selection caused by setting the adapter is skipped; the direct call at the end of this
        // method already loads for that state.
        final boolean[] isReload = {true};
        this.classPropertys.clear();
        List<ExamItem> Propertys = new ArrayList<>();//源数据
        Propertys.add(new ExamItem("7", "启蒙A第一册"));
        Propertys.add(new ExamItem("10", "启蒙A第二册"));
        Propertys.add(new ExamItem("14", "启蒙A第三册一循"));
        Propertys.add(new ExamItem("16", "启蒙A第三册二循"));

        Propertys.add(new ExamItem("8", "启蒙B第一册"));
        Propertys.add(new ExamItem("11", "启蒙B第二册"));
        Propertys.add(new ExamItem("15", "启蒙B第三册一循"));
        Propertys.add(new ExamItem("17", "启蒙B第三册二循"));

        Propertys.add(new ExamItem("9", "启蒙C第一册"));
        Propertys.add(new ExamItem("12", "启蒙C第二册"));
        Propertys.add(new ExamItem("13", "启蒙C第三册"));

        Propertys.add(new ExamItem("29", "基础A第四册一循"));
        Propertys.add(new ExamItem("30", "基础A第四册二循"));
        Propertys.add(new ExamItem("31", "基础A第五册一循"));
        Propertys.add(new ExamItem("32", "基础A第五册二循"));
        Propertys.add(new ExamItem("34", "基础A第六册"));

        Propertys.add(new ExamItem("37", "基础B第四册一循"));
        Propertys.add(new ExamItem("38", "基础B第四册二循"));
        Propertys.add(new ExamItem("44", "基础B第五册一循"));
        Propertys.add(new ExamItem("45", "基础B第五册二循"));
        Propertys.add(new ExamItem("35", "基础B第六册"));

        Propertys.add(new ExamItem("42", "基础C第四册一循"));
        Propertys.add(new ExamItem("43", "基础C第四册二循"));

        Propertys.add(new ExamItem("33", "基础C第五册"));
        Propertys.add(new ExamItem("36", "基础C第六册"));
        Propertys.add(new ExamItem("39", "进阶第七册"));
        Propertys.add(new ExamItem("40", "进阶第八册"));
        Propertys.add(new ExamItem("41", "进阶第九册"));

        this.classPropertys.add(new ExamItem("-1", "全部"));
        // With age "全部", the range follows the type spinner's id instead. For example id "1" adds
        // indices 11 to 24, the fourteen books from 基础A第四册一循 to 基础C第六册. An id matching no case
        // leaves only "全部".
        if (value.equals("全部")) {
            switch (((ExamItem) classTypeSpinner.getSelectedItem()).getId()) {
                case "0"://启蒙
                    for (int i = 0; i <= 10; i++) {
                        this.classPropertys.add(Propertys.get(i));
                    }
                    break;
                case "1"://基础
                    for (int i = 11; i <= 24; i++) {
                        this.classPropertys.add(Propertys.get(i));
                    }
                    break;
                case "2"://进阶
                    for (int i = 25; i < Propertys.size(); i++) {
                        this.classPropertys.add(Propertys.get(i));
                    }
                    break;
                case "-1"://全部
                    for (int i = 0; i < Propertys.size(); i++) {
                        this.classPropertys.add(Propertys.get(i));
                    }
                    break;
            }
        } else if (value.equals("启蒙A")) {
            // subList(0, 4) takes indices 0 to 3, the four 启蒙A books. It copies the same range the
            // loops below would.
            this.classPropertys.addAll(Propertys.subList(0, 4));
        } else if (value.equals("启蒙B")) {
            for (int i = 4; i <= 7; i++)
                this.classPropertys.add(Propertys.get(i));
        } else if (value.equals("启蒙C")) {
            for (int i = 8; i <= 10; i++)
                this.classPropertys.add(Propertys.get(i));
        } else if (value.equals("基础A")) {
            for (int i = 11; i <= 15; i++)
                this.classPropertys.add(Propertys.get(i));
        } else if (value.equals("基础B")) {
            for (int i = 16; i <= 20; i++)
                this.classPropertys.add(Propertys.get(i));
        } else if (value.equals("基础C")) {
            for (int i = 21; i <= 24; i++)
                this.classPropertys.add(Propertys.get(i));
        } else if (value.equals("进阶")) {
            for (int i = 25; i <= 27; i++)
                this.classPropertys.add(Propertys.get(i));
        }
        ArrayAdapter<ExamItem> adapterRegionTypes =
                new ArrayAdapter<ExamItem>(getContext(), R.layout.personal_spinner, classPropertys);
        adapterRegionTypes.setDropDownViewResource(R.layout.spinner_item);
        classPropertySpinner.setAdapter(adapterRegionTypes);
        classPropertySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            //首次选中由设置适配器触发，不重复加载
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                if (!isReload[0]) {
                    getAllScheduleName();
                }
                isReload[0] = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Loads the schedule names for the new book list at once, without waiting for the
        // spinner's first selection callback.
        getAllScheduleName();
    }

    /**
     * POSTs the three spinner selections and an empty direction to school/getAllScheduleJTJS. It
     * sends the type's id but the age's and book's values. On status 200 it swaps in a new
     * autocomplete adapter and listeners, then reloads the table. Status 105 shows a login-expired
     * toast, and any other status shows the server's message. Any exception while handling the
     * response is printed, and the old list stays in place.
     */
    private void getAllScheduleName() {
        // Clears the typed schedule name, its id and its focus before the request. A stale name
        // would otherwise stay visible, and its id stay sent, while the list behind it is replaced.
        this.scheduleNameSpinner.setText("");
        this.scheduleId = -1;
        this.scheduleNameSpinner.clearFocus();
        HashMap<String, String> params2 = new HashMap<>();
        params2.put("classType", ((ExamItem) classTypeSpinner.getSelectedItem()).getId());
        params2.put("classAge", ((ExamItem) classAgeSpinner.getSelectedItem()).getValue());
        params2.put("classProperty", ((ExamItem) classPropertySpinner.getSelectedItem()).getValue());
        params2.put("direction", "");
        TwitterRestClient.post(activity, "school/getAllScheduleJTJS", params2, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject content) {
                try {
                    if (content.getInt("status") == 200) {
                        JSONArray jsonArray = content.getJSONArray("result");
                        List<SpinnerItem> spinnerItems = new ArrayList<>();
                        // "全部" is prepended with id -1, so picking it maps back to the same
                        // no-schedule value the field is reset to.
                        spinnerItems.add(new SpinnerItem(-1, "全部"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            int id = jsonArray.getJSONObject(i).getInt("id");
                            String name = jsonArray.getJSONObject(i).getString("name");
                            spinnerItems.add(new SpinnerItem(id, name));
                        }
                        // The adapter holds display names only. The ids stay in spinnerItems,
                        // which the click lambda captures, so each reload pairs the new names with
                        // their own ids.
                        String[] strName = new String[spinnerItems.size()];
                        for (int i = 0; i < spinnerItems.size(); i++) {
                            strName[i] = spinnerItems.get(i).getValue();
                        }

                        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.personal_spinner, strName);
                        adapter.setDropDownViewResource(R.layout.spinner_item);
                        scheduleNameSpinner.setAdapter(adapter);
                        scheduleNameSpinner.setOnItemClickListener((parent, view, position, id) -> {
                            // Starts from 0 and scans every entry, so if two schedules share a
                            // name the later id wins. Picking "全部" yields -1 through its entry.
                            scheduleId = 0;
                            for (int j = 0; j < spinnerItems.size(); j++) {
                                if (spinnerItems.get(j).getValue().equals(parent.getItemAtPosition(position) + "")) {
                                    scheduleId = spinnerItems.get(j).getId();
                                }
                            }
                            getScheduleTargetAndContentById();
                        });
                        // 设置AutoCompleteTextView获取焦点时显示提示
                        scheduleNameSpinner.setOnFocusChangeListener((v, hasFocus) -> {
                            AutoCompleteTextView a = (AutoCompleteTextView) v;
                            if (hasFocus) {
                                // 显示下拉列表
                                a.showDropDown();
                            }
                        });
                        // Dropping focus means the next tap gains focus again and so opens the
                        // full dropdown.
                        scheduleNameSpinner.clearFocus();
                        // Reloads the table after the list arrives, with scheduleId back at -1
                        // (no schedule) until a name is picked.
                        getScheduleTargetAndContentById();
                    } else if (content.getInt("status") == 105) {
                        toast("登录已过期");
                    } else {
                        Toast.makeText(getContext(), content.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the score-analysis table (type 1). The URL carries the type, age and book ids, the
     * scheduleId, both date texts and the chosen cities. It closes the dropdown first so the list
     * does not cover the page after a pick.
     */
    private void getScheduleTargetAndContentById() {
        this.scheduleNameSpinner.dismissDropDown();
        webSowType = 1;
        this.wb_loadUrl(scheduleLayWebView, TwitterRestClient.groupGeneralTable
                + "general_index_tab1?token=" + activity.dataApp.getToken()
                + "&classType=" + ((ExamItem) classTypeSpinner.getSelectedItem()).getId()
                + "&classAge=" + ((ExamItem) classAgeSpinner.getSelectedItem()).getId()
                + "&classproperty=" + ((ExamItem) classPropertySpinner.getSelectedItem()).getId()
                + "&scheduleId=" + scheduleId
                + "&startDate=" + startTime.getText().toString()
                + "&cityIds=" + activity.cityIds
                + "&endDate=" + endTime.getText().toString(), "成绩分析");//1

    }

    //初始化点击事件
    private void initOnClick() {
        // Every listener is this fragment; onClick dispatches on the view id.
        view.findViewById(R.id.btn_choosecity).setOnClickListener(this);//选择城市

        view.findViewById(R.id.gl_education_tab_btn1).setOnClickListener(this);//安排表
        view.findViewById(R.id.gl_education_tab_btn2).setOnClickListener(this);//公开课统计
        view.findViewById(R.id.gl_education_tab_btn3).setOnClickListener(this);//作业截止

        view.findViewById(R.id.shareExcel).setOnClickListener(this);//下载
        view.findViewById(R.id.share).setOnClickListener(this);//分享
        view.findViewById(R.id.img_hint).setOnClickListener(this);//提示

        view.findViewById(R.id.btn_openClassStatistics).setOnClickListener(this);//公开课统计页中“公开课统计”
        view.findViewById(R.id.btn_openClassManage).setOnClickListener(this);//公开课统计页中“公开课管理”

        view.findViewById(R.id.btn_openClassManage).setOnClickListener(this);
        view.findViewById(R.id.btn_teacherOverview).setOnClickListener(this);//驻校教学管理中“教师概况”
        view.findViewById(R.id.btn_teacherlist).setOnClickListener(this);//驻校教学管理中“列表”

        this.startTime.setOnClickListener(this);//成绩分析中的开始时间
        this.endTime.setOnClickListener(this);//成绩分析中的截止时间

        this.telephoneinterview_selected_startdate.setOnClickListener(this);
        this.telephoneinterview_selected_enddate.setOnClickListener(this);

        view.findViewById(R.id.telephoneinterview_timetype_month).setOnClickListener(this);
        view.findViewById(R.id.telephoneinterview_timetype_quarter).setOnClickListener(this);
        view.findViewById(R.id.telephoneinterview_timetype_year).setOnClickListener(this);


    }

    /**
     * Builds the start-date picker over the range below and resets the start text to today each
     * time the tab opens. A pick writes the date and reloads the table. The text is set here
     * together with the picker, so onClick's non-empty check can only pass once the picker exists.
     */
    private void initReleaseDatePicker() {
        //可选日期范围
        long begin = DateFormatUtils.str2Long("1999-01-01", false);
        long end = DateFormatUtils.str2Long("3019-12-31", false);

        startTime.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));

        release_selected_dateDatePicker = new CustomDatePicker(this.getContext(), (time) -> {
            startTime.setText(DateFormatUtils.long2Str(time, false));
            getScheduleTargetAndContentById();
        }, begin, end);
        release_selected_dateDatePicker.setCancelable(true);
        release_selected_dateDatePicker.setCanShowPreciseTime(false);
        release_selected_dateDatePicker.setScrollLoop(true);
        release_selected_dateDatePicker.setCanShowAnim(false);
    }

    /**
     * Same as the start picker for the end date. Because both reset to today, the first table
     * after opening the tab covers a single day.
     */
    private void initAssignmentDeadlineDatePicker() {
        //可选日期范围
        long begin = DateFormatUtils.str2Long("1999-01-01", false);
        long end = DateFormatUtils.str2Long("3019-12-31", false);

        endTime.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
        assignmentDeadline_selected_dateDatePicker = new CustomDatePicker(this.getContext(), (time) -> {
            endTime.setText(DateFormatUtils.long2Str(time, false));
            getScheduleTargetAndContentById();
        }, begin, end);
        assignmentDeadline_selected_dateDatePicker.setCancelable(true);
        assignmentDeadline_selected_dateDatePicker.setCanShowPreciseTime(false);
        assignmentDeadline_selected_dateDatePicker.setScrollLoop(true);
        assignmentDeadline_selected_dateDatePicker.setCanShowAnim(false);

    }

    //安排表
    public void showReleaseManagement(View v) {
        view.findViewById(R.id.releaseManagement).setVisibility(View.VISIBLE);
        view.findViewById(R.id.optionsDIV).setVisibility(View.VISIBLE);
        view.findViewById(R.id.options1DIV).setVisibility(View.VISIBLE);
        view.findViewById(R.id.openClassStatistics).setVisibility(View.GONE);
        view.findViewById(R.id.teacherOverview).setVisibility(View.GONE);
        view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);

        view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView) view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#ffffff"));
        view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));
        view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));
        initReleaseDatePicker();
        initAssignmentDeadlineDatePicker();
        onCreateClassAgeSpinner();

    }

    //公开课统计
    public void showAttendanceToday(View v) {
        view.findViewById(R.id.teacherOverview).setVisibility(View.GONE);
        view.findViewById(R.id.releaseManagement).setVisibility(View.GONE);
        view.findViewById(R.id.optionsDIV).setVisibility(View.GONE);
        view.findViewById(R.id.options1DIV).setVisibility(View.GONE);
        view.findViewById(R.id.openClassStatistics).setVisibility(View.VISIBLE);
        view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));
        view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView) view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#ffffff"));
        view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));
        showTheOpenClassStatistics(view.findViewById(R.id.btn_openClassStatistics));
        onClick(view.findViewById(R.id.telephoneinterview_timetype_month));
    }

    //公开课统计
    public void showTheOpenClassStatistics(View view) {
        ((Button) this.view.findViewById(R.id.btn_openClassStatistics)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        ((Button) this.view.findViewById(R.id.btn_openClassManage)).setBackground(null);
        this.view.findViewById(R.id.rl_openClassStatistics).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.rl_openClassManage).setVisibility(View.GONE);
        initClassPerpros();//初始化班级类型选择
    }

    /**
     * Each selection parses the item's id with Integer.parseInt, so every id listed here must be
     * numeric or the listener throws NumberFormatException.
     */
    private void initClassPerpros() {
        List<ExamItem> classAges = new ArrayList<>();
        classAges.add(new ExamItem("-1", "全部"));
        classAges.add(new ExamItem("0", "启蒙"));
        classAges.add(new ExamItem("1", "基础"));
        classAges.add(new ExamItem("2", "进阶"));
        classAges.add(new ExamItem("3", "基础应试"));
        classAges.add(new ExamItem("4", "小初应试"));

        ArrayAdapter<ExamItem> adapterClassAge =
                new ArrayAdapter<>(this.getContext(), R.layout.personal_spinner, classAges);
        adapterClassAge.setDropDownViewResource(R.layout.spinner_item);
        classPerprosType.setAdapter(adapterClassAge);
        classPerprosType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                ExamItem item = (ExamItem) classAges.get(i);
                classPerpros_Type = Integer.parseInt(item.getId());
                getOpenClassStatistics();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * The picker's range is the fixed default below; begin only seeds the shown start date, and
     * the end argument is not read. A pick writes the start date, may move the end date into the
     * same month, switches to a custom range and reloads.
     */
    private void initTelephoneinterviewStartDatePicker(long begin, long end) {
        //可选日期范围
        long defaultBegin = DateFormatUtils.str2Long("1999-01-01", false);
        long defaultEnd = DateFormatUtils.str2Long("3019-12-31", false);

        telephoneinterview_selected_startdate.setText(DateFormatUtils.long2Str(begin, false));
        telephoneinterview_selected_startDateDatePicker = new CustomDatePicker(this.getContext(), (time) -> {
            telephoneinterview_selected_startdate.setText(DateFormatUtils.long2Str(time, false));
            // Splits the formatted date on "-" into year, month and day, the same dashed format as
            // the range strings above.
            String[] strings = DateFormatUtils.long2Str(time, false).split("-");

            String[] beginDate = telephoneinterview_selected_enddate.getText().toString().split("-");
            // Only the month parts are compared. When the new start falls in a different month
            // from the current end, the end moves to the last day of the start's year and month. A
            // start in the end's month leaves the end alone.
            if (!strings[1].equals(beginDate[1])) {
                Date date = DateFormatUtils.getSupportEndDayofMonth(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]));
                telephoneinterview_selected_enddate.setText(DateFormatUtils.long2Str(date.getTime(), false));
            }
            // Any manual pick turns the range into a custom one (-1) and clears the month, quarter
            // and year highlights.
            enableTimeType();
            // Reloads only when both date fields hold non-blank text.
            if (!(this.telephoneinterview_selected_startdate.getText().toString() == null || this.telephoneinterview_selected_startdate.getText().toString().trim().equals(""))
                    && !(this.telephoneinterview_selected_enddate.getText().toString() == null || this.telephoneinterview_selected_enddate.getText().toString().trim().equals(""))) {
                getOpenClassStatistics();
            }
        }, defaultBegin, defaultEnd);
        telephoneinterview_selected_startDateDatePicker.setCancelable(true);
        telephoneinterview_selected_startDateDatePicker.setCanShowPreciseTime(false);
        telephoneinterview_selected_startDateDatePicker.setScrollLoop(true);
        telephoneinterview_selected_startDateDatePicker.setCanShowAnim(false);
    }

    /**
     * Mirrors the start picker. end seeds the shown end date, and a pick in another month moves
     * the start to the first day of the end's year and month.
     */
    private void initTelephoneinterviewEndDatePicker(long begin, long end) {
        //可选日期范围
        long defaultBegin = DateFormatUtils.str2Long("1999-01-01", false);
        long defaultEnd = DateFormatUtils.str2Long("3019-12-31", false);

        telephoneinterview_selected_enddate.setText(DateFormatUtils.long2Str(end, false));
        telephoneinterview_selected_endDateDatePicker = new CustomDatePicker(this.getContext(), (time) -> {
            telephoneinterview_selected_enddate.setText(DateFormatUtils.long2Str(time, false));
            enableTimeType();
            String[] strings = DateFormatUtils.long2Str(time, false).split("-");

            String[] beginDate = telephoneinterview_selected_startdate.getText().toString().split("-");
            if (!strings[1].equals(beginDate[1])) {
                Date date = DateFormatUtils.getSupportBeginDayofMonth(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]));
                telephoneinterview_selected_startdate.setText(DateFormatUtils.long2Str(date.getTime(), false));
            }

            if (!(this.telephoneinterview_selected_startdate.getText().toString().trim().equals(""))
                    && !(this.telephoneinterview_selected_enddate.getText().toString() == null || this.telephoneinterview_selected_enddate.getText().toString().trim().equals(""))) {
                getOpenClassStatistics();
            }
        }, defaultBegin, defaultEnd);
        telephoneinterview_selected_endDateDatePicker.setCancelable(true);
        telephoneinterview_selected_endDateDatePicker.setCanShowPreciseTime(false);
        telephoneinterview_selected_endDateDatePicker.setScrollLoop(true);
        telephoneinterview_selected_endDateDatePicker.setCanShowAnim(false);
    }

    /**
     * Marks the range as custom (-1) and removes the highlight from all three range buttons. It is
     * called after every manual date pick, so the sent timeType never claims a preset the dates no
     * longer match.
     */
    private void enableTimeType() {
        telephoneInterviewTimeType = -1;
        ((TextView) this.view.findViewById(R.id.telephoneinterview_timetype_year)).setTextColor(Color.BLACK);
        ((TextView) this.view.findViewById(R.id.telephoneinterview_timetype_month)).setTextColor(Color.BLACK);
        ((TextView) this.view.findViewById(R.id.telephoneinterview_timetype_quarter)).setTextColor(Color.BLACK);

        this.view.findViewById(R.id.telephoneinterview_timetype_year).setBackground(null);
        this.view.findViewById(R.id.telephoneinterview_timetype_month).setBackground(null);
        this.view.findViewById(R.id.telephoneinterview_timetype_quarter).setBackground(null);
    }


    //公开课管理
    public void showTheOpenClassManage(View view) {
        ((Button) this.view.findViewById(R.id.btn_openClassStatistics)).setBackground(null);
        ((Button) this.view.findViewById(R.id.btn_openClassManage)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        this.view.findViewById(R.id.rl_openClassStatistics).setVisibility(View.GONE);
        this.view.findViewById(R.id.rl_openClassManage).setVisibility(View.VISIBLE);
        getOpenClassManage();
    }

    //驻校教学管理
    public void showAssignmentDeadline(View v) {
        view.findViewById(R.id.releaseManagement).setVisibility(View.GONE);
        view.findViewById(R.id.optionsDIV).setVisibility(View.GONE);
        view.findViewById(R.id.options1DIV).setVisibility(View.GONE);
        view.findViewById(R.id.openClassStatistics).setVisibility(View.GONE);
        view.findViewById(R.id.teacherOverview).setVisibility(View.VISIBLE);
        view.findViewById(R.id.img_hint).setVisibility(View.GONE);

        view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));
        view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));
        view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView) view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#ffffff"));
        showTheTeacherOverview(view.findViewById(R.id.btn_teacherOverview));
    }

    //教师概况
    private void showTheTeacherOverview(View view) {
        this.view.findViewById(R.id.releaseManagement).setVisibility(View.GONE);
        this.view.findViewById(R.id.optionsDIV).setVisibility(View.GONE);
        this.view.findViewById(R.id.options1DIV).setVisibility(View.GONE);
        this.view.findViewById(R.id.openClassStatistics).setVisibility(View.GONE);

        ((Button) this.view.findViewById(R.id.btn_teacherOverview)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        ((Button) this.view.findViewById(R.id.btn_teacherlist)).setBackground(null);
        this.view.findViewById(R.id.rl_teacherOverview).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.rl_teacherlist).setVisibility(View.GONE);
        getTeacherOverview();
    }

    /**
     * Stores the picked position in spinnerclassTypes and reloads. The URL sends position plus
     * one, so the four entries map to 1 to 4.
     */
    private void getTeacherOverview() {
        String[] strName = {"启蒙", "基础", "进阶", "应试"};

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.personal_spinner, strName);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerClassType.setAdapter(adapter);
        spinnerClassType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View v, int i, long id) {
                spinnerclassTypes = i;
                getTeacherProfile();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    /**
     * Rebuilds both filter spinners. Each one's first selection calls the list loader, which reads
     * both spinners at that moment.
     */
    private void showTheTeacherlist(View view) {
        ((Button) this.view.findViewById(R.id.btn_teacherOverview)).setBackground(null);
        ((Button) this.view.findViewById(R.id.btn_teacherlist)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        this.view.findViewById(R.id.rl_teacherOverview).setVisibility(View.GONE);
        this.view.findViewById(R.id.rl_teacherlist).setVisibility(View.VISIBLE);
        onCreateProfessorSpinner();
        onCreateLevelSpinner();
    }

    //0、全部（默认的）/ 1、校长 / 2、副校长 / 3、主管 / 4、地区总讲/ 5、讲师 / 6、储备讲师 / 7、教师 / 8、总校长 / 9、副总校长 / 10、新人部主管
    private void onCreateProfessorSpinner() {
        List<SpinnerItem> spinnerItems = new ArrayList<>();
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


        ArrayAdapter<SpinnerItem> adapterClassAge =
                new ArrayAdapter<>(this.getContext(), R.layout.personal_spinner, spinnerItems);
        adapterClassAge.setDropDownViewResource(R.layout.spinner_item);
        gen_professorSpinner.setAdapter(adapterClassAge);
        gen_professorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                // Any change reloads using the current selections of both spinners, not only the
                // one that changed.
                getcustomTeacherList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    //0、全部（默认的）/ 1、特级 / 2、高级 / 3、一级 / 4、二级 / 5、三级 / 6、转正
    private void onCreateLevelSpinner() {
        List<SpinnerItem> spinnerItems = new ArrayList<>();
        spinnerItems.add(new SpinnerItem(0, "全部"));
        spinnerItems.add(new SpinnerItem(1, "特级"));
        spinnerItems.add(new SpinnerItem(2, "高级"));
        spinnerItems.add(new SpinnerItem(3, "一级"));
        spinnerItems.add(new SpinnerItem(4, "二级"));
        spinnerItems.add(new SpinnerItem(5, "三级"));
        spinnerItems.add(new SpinnerItem(6, "转正"));


        ArrayAdapter<SpinnerItem> adapterClassAge =
                new ArrayAdapter<>(this.getContext(), R.layout.personal_spinner, spinnerItems);
        adapterClassAge.setDropDownViewResource(R.layout.spinner_item);
        gen_levelSpinner.setAdapter(adapterClassAge);
        gen_levelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                getcustomTeacherList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * The isRegistered check keeps repeated onStart calls from registering twice.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBusManager.register(this);
        }
    }

    /**
     * Unregisters only on destroy, so the fragment stays subscribed, and keeps getting city
     * events, while it is stopped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * Single dispatcher for every click registered in initOnClick, plus the simulated clicks from
     * onCreateView and the statistics tab.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_choosecity:
                activity.showCityChoose();
                break;

            case R.id.startTime:
                // The text stays empty until the matching picker is built, so this check keeps
                // show() off a picker that does not exist yet.
                if (!TextUtils.isEmpty(startTime.getText().toString())) {
                    release_selected_dateDatePicker.show(startTime.getText().toString());
                }
                break;
            case R.id.endTime:
                if (!TextUtils.isEmpty(endTime.getText().toString())) {
                    assignmentDeadline_selected_dateDatePicker.show(endTime.getText().toString());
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
            case R.id.telephoneinterview_timetype_month:
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) this.view.findViewById(R.id.telephoneinterview_timetype_quarter)).setTextColor(Color.BLACK);
                ((TextView) this.view.findViewById(R.id.telephoneinterview_timetype_year)).setTextColor(Color.BLACK);

                this.view.findViewById(R.id.telephoneinterview_timetype_quarter).setBackground(null);
                this.view.findViewById(R.id.telephoneinterview_timetype_year).setBackground(null);

                telephoneInterviewTimeType = 0;

                // Formatting to a day string and parsing back drops the time of day, so both
                // bounds become midnight of their dates.
                long monthBeginTime = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false), false);
                long monthEndTime = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false), false);
                this.initTelephoneinterviewStartDatePicker(monthBeginTime, monthEndTime);
                // Both pickers are rebuilt before the load, so their fields already hold the new
                // range when the URL is built.
                this.initTelephoneinterviewEndDatePicker(monthBeginTime, monthEndTime);
                getOpenClassStatistics();
                break;

            case R.id.telephoneinterview_timetype_quarter:
                telephoneInterviewTimeType = 1;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) this.view.findViewById(R.id.telephoneinterview_timetype_month)).setTextColor(Color.BLACK);
                ((TextView) this.view.findViewById(R.id.telephoneinterview_timetype_year)).setTextColor(Color.BLACK);

                this.view.findViewById(R.id.telephoneinterview_timetype_month).setBackground(null);
                this.view.findViewById(R.id.telephoneinterview_timetype_year).setBackground(null);

                // getCurrQuarter returns the quarter's begin and end as date strings; index 0 is
                // the start and 1 the end, parsed directly.
                String[] quarter = DateFormatUtils.getCurrQuarter(DateFormatUtils.getQuarter());
                long quarterBeginTime = DateFormatUtils.str2Long(quarter[0], false);
                long quarterEndTime = DateFormatUtils.str2Long(quarter[1], false);
                this.initTelephoneinterviewStartDatePicker(quarterBeginTime, quarterEndTime);
                this.initTelephoneinterviewEndDatePicker(quarterBeginTime, quarterEndTime);
                getOpenClassStatistics();
                break;

            case R.id.telephoneinterview_timetype_year:
                telephoneInterviewTimeType = 2;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) this.view.findViewById(R.id.telephoneinterview_timetype_month)).setTextColor(Color.BLACK);
                ((TextView) this.view.findViewById(R.id.telephoneinterview_timetype_quarter)).setTextColor(Color.BLACK);

                this.view.findViewById(R.id.telephoneinterview_timetype_month).setBackground(null);
                this.view.findViewById(R.id.telephoneinterview_timetype_quarter).setBackground(null);

                // Same date-only round trip as the month case, for the first and last day of the
                // current year.
                long yearBeginTime = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getCurrYearFirst().getTime(), false), false);
                long yearEndTime = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getCurrYearLast().getTime(), false), false);
                this.initTelephoneinterviewStartDatePicker(yearBeginTime, yearEndTime);
                this.initTelephoneinterviewEndDatePicker(yearBeginTime, yearEndTime);
                getOpenClassStatistics();
                break;


            case R.id.gl_education_tab_btn1://安排表
                showReleaseManagement(v);
                break;

            case R.id.gl_education_tab_btn2://公开课统计
                showAttendanceToday(v);
                break;

            case R.id.gl_education_tab_btn3://作业截止
                showAssignmentDeadline(v);
                break;


            case R.id.btn_openClassStatistics: //公开课统计
                showTheOpenClassStatistics(v);

                break;
            case R.id.btn_openClassManage://公开课管理
                showTheOpenClassManage(v);
                break;

            case R.id.btn_teacherOverview://教师概况
                showTheTeacherOverview(v);
                break;
            case R.id.btn_teacherlist://教师列表
                showTheTeacherlist(v);
                break;

            // Exports whichever table was loaded last, using that view's current URL.
            case R.id.shareExcel: //下载
                shareExcelForType(webSowType);
                break;
            case R.id.share: //分享
                shareImageForType(webSowType);
                break;
            // Only the score (1) and statistics (2) tables have hint texts; any other type makes
            // the icon do nothing.
            case R.id.img_hint://提示
                if (webSowType == 1) {
                    onBubbleOnClick(activity, v, "[排名]：依据[完成率]字段值由低到高排序\n" +
                            "[应答人次]：收到作业的学生人数\n" +
                            "[答题人次]：完成作业的学生人数\n" +
                            "[累计任务量]：搜索时间内某课组任务发布的数量\n" +
                            "[平均分]：学生总成绩/学生人数\n" +
                            "[完成率]：(作业完成人数/学生人数)*100%\n" +
                            "[达标率]：(成绩大于85分的学生人数/总学生人数)*100%\n" +
                            "[平均用时]：累计用时/学生人数\n" +
                            "根据[平均分]由低到高排序");
                } else if (webSowType == 2) {

                    onBubbleOnClick(activity, v, "[应开]:根据所选日期统计各启用班级的应开还没开的公开课数据\n" +
                            "[实开]:应开班级的家长实到人数占应开班级的全部人数的60%，即出勤率达到60%则为实开。\n" +
                            "[未开]:未到公开课开始时间的数据\n" +
                            "[出勤未达]:应开班级的家长实到人数/应开班级的全部人数*100%不足60%，即出勤率未达60%则为出勤未达。\n" +
                            "[逾期]:公开课已结束出勤率为0的数据\n" +
                            "[特殊原因]:分校长角色从[逾期班级详情]页中添加了‘特殊说明’的数据\n" +
                            "[按时完成率]:(实开/应开)*100%\n" +
                            "[家长出勤率]:(学生出勤的人数/应出勤人数)*100%\n" +
                            "按照[按时完成率]从低到高排序");
                }
                break;
        }
    }


    /**
     * Always shows the newly chosen city names. For event types 0 and 1 it reloads the active
     * table when that is type 2 to 5; the score table (type 1) is not in the switch and picks up
     * the new cities on its next filter change.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onProvostRefreshEvent(ProvostRefreshEvent event) {

        TextView textView = view.findViewById(R.id.btn_choosecity);
        textView.setText(activity.getCityNames());
        Log.e("onProvostRefreshEvent", event.getFragmentType() + "");

        if (event.getFragmentType() == 1 || event.getFragmentType() == 0) {//窗口选中城市//menu选中城市
            switch (webSowType) {
                case 2:
                    getOpenClassStatistics();//公开课统计
                    break;
                case 3:
                    getOpenClassManage();//公开课管理
                    break;
                case 4:
                    getTeacherProfile();//教师概况
                    break;
                case 5:
                    getcustomTeacherList();//教师列表
                    break;
            }
        }
    }


    //公开课统计
    private void getOpenClassStatistics() {
        webSowType = 2;
        try {
            this.wb_loadUrl(openClassStatisticsWebView,
                    TwitterRestClient.groupGeneralTable + "general_teach_tab_3?token=" + activity.dataApp.getToken()
                            + "&schoolId=" + user.getInt("schoolId")
                            + "&cityIds=" + activity.cityIds
                            + "&startDate=" + telephoneinterview_selected_startdate.getText().toString()
                            + "&endDate=" + telephoneinterview_selected_enddate.getText().toString()
                            + "&timeType=" + telephoneInterviewTimeType
                            + "&classType=" + classPerpros_Type, "公开课统计");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //公开课管理,时间类型固定为3
    private void getOpenClassManage() {
        // Type 3; schoolId is read the same way as for statistics and fails the same way.
        webSowType = 3;
        try {
            this.wb_loadUrl(openClassManageWebView,
                    TwitterRestClient.groupGeneralTable + "groupgeneral_teach_tab3_2?token=" + activity.dataApp.getToken()
                            + "&cityIds=" + activity.cityIds
                            + "&schoolId=" + user.getInt("schoolId")
                            + "&timeType=3" , "公开课管理");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //驻校教学管理：教师概况
    private void getTeacherProfile() {
        // classType is the overview spinner position plus one; for example 应试 at position 3 is
        // sent as 4.
        webSowType = 4;
        try {
            this.wb_loadUrl(teacherOverviewWebView, TwitterRestClient.groupGeneralTable
                    + "general_school_tab3_1_new?token=" + activity.dataApp.getToken()
                    + "&classType=" + (spinnerclassTypes + 1)
                    + "&cityIds=" + activity.cityIds, "教师概况"
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shares the page of the table named by type. Values outside 1 to 5, such as the initial 0, do
     * nothing.
     */
    private void shareImageForType(int type) {
        if (type == 1) {
            this.showWeChatShare(this.scheduleLayWebView, "成绩分析");//1
        } else if (type == 2) {
            this.showWeChatShare(this.openClassStatisticsWebView, "公开课统计");//2
        } else if (type == 3) {
            this.showWeChatShare(this.openClassManageWebView, "公开课管理");//3
        } else if (type == 4) {
            this.showWeChatShare(this.teacherOverviewWebView, "教师概况");//4
        } else if (type == 5) {
            this.showWeChatShare(this.teacherListWebView, "讲师列表");//5
        }
    }

    /**
     * Passes each view's current URL so the export repeats the filters now on screen; the trailing
     * argument is 1 in every branch.
     */
    private void shareExcelForType(int type) {
        if (type == 1) {
            this.showWeChatShareExcel(this.scheduleLayWebView, "成绩分析", "成绩分析", this.scheduleLayWebView.getUrl(), 1);//1
        } else if (type == 2) {
            this.showWeChatShareExcel(this.openClassStatisticsWebView, "公开课统计", "公开课统计", this.openClassStatisticsWebView.getUrl(), 1);//2
        } else if (type == 3) {
            this.showWeChatShareExcel(this.openClassManageWebView, "公开课管理", "公开课管理", this.openClassManageWebView.getUrl(), 1);//3
        } else if (type == 4) {
            this.showWeChatShareExcel(this.teacherOverviewWebView, "教师概况", "教师概况", this.teacherOverviewWebView.getUrl(), 1);//4
        } else if (type == 5) {
            this.showWeChatShareExcel(this.teacherListWebView, "讲师列表", "讲师列表", this.teacherListWebView.getUrl(), 1);//5
        }
    }


    //驻校教学管理：教师列表
    private void getcustomTeacherList() {
        // Set before the guards, so even when loading is skipped, share and download target the
        // teacher list.
        webSowType = 5;
        // Skips the load when either selected item's text is empty.
        if (gen_professorSpinner.getSelectedItem().toString().equals("")) {
            return;
        }
        if (gen_levelSpinner.getSelectedItem().toString().equals("")) {
            return;
        }
        //教师职称
        Integer professor = ((SpinnerItem) gen_professorSpinner.getSelectedItem()).getId();
        //等级
        Integer level = ((SpinnerItem) gen_levelSpinner.getSelectedItem()).getId();


        try {
            // A professor or level of 0 (the "全部" entries) leaves that parameter out of the URL.
            // With no cities chosen, the list is limited to the current user's schoolId; otherwise
            // it is filtered by cityIds. For example a nonzero professor, level 0 and chosen
            // cities give "&cityIds=…&professor=N&sharePaging=1".
            if (professor == 0 && level == 0) {
                if (TextUtils.isEmpty(activity.cityIds)) {
                    this.wb_loadUrl(this.teacherListWebView, TwitterRestClient.groupGeneralTable +
                            "general_school_tab3_2_new?token=" + activity.dataApp.getToken()
                            + "&schoolId=" + ((GroupgeneralMainActivity) activity).user.getInt("schoolId")
                            + "&sharePaging=1", "教师列表1");
                } else {
                    this.wb_loadUrl(this.teacherListWebView, TwitterRestClient.groupGeneralTable +
                            "general_school_tab3_2_new?token=" + activity.dataApp.getToken()
                            + "&cityIds=" + activity.cityIds
                            + "&sharePaging=1", "教师列表1");
                }

            } else if (professor != 0 && level == 0) {
                if (TextUtils.isEmpty(activity.cityIds)) {
                    this.wb_loadUrl(this.teacherListWebView, TwitterRestClient.groupGeneralTable +
                            "general_school_tab3_2_new?token=" + activity.dataApp.getToken()
                            + "&schoolId=" + ((GroupgeneralMainActivity) activity).user.getInt("schoolId")
                            + "&professor=" + professor
                            + "&sharePaging=1", "教师列表2");
                } else {
                    this.wb_loadUrl(this.teacherListWebView, TwitterRestClient.groupGeneralTable +
                            "general_school_tab3_2_new?token=" + activity.dataApp.getToken()
                            + "&cityIds=" + activity.cityIds
                            + "&professor=" + professor
                            + "&sharePaging=1", "教师列表2");
                }

            } else if (professor == 0 && level != 0) {
                if (TextUtils.isEmpty(activity.cityIds)) {
                    this.wb_loadUrl(this.teacherListWebView, TwitterRestClient.groupGeneralTable +
                            "general_school_tab3_2_new?token=" + activity.dataApp.getToken()
                            + "&schoolId=" + ((GroupgeneralMainActivity) activity).user.getInt("schoolId")
                            + "&level=" + level
                            + "&sharePaging=1", "教师列表3");
                } else {
                    this.wb_loadUrl(this.teacherListWebView, TwitterRestClient.groupGeneralTable +
                            "general_school_tab3_2_new?token=" + activity.dataApp.getToken()
                            + "&cityIds=" + activity.cityIds
                            + "&level=" + level
                            + "&sharePaging=1", "教师列表3");
                }

            } else if (professor == 0 && level == 0) {
                if (TextUtils.isEmpty(activity.cityIds)) {
                    this.wb_loadUrl(this.teacherListWebView, TwitterRestClient.groupGeneralTable +
                            "general_school_tab3_2_new?token=" + activity.dataApp.getToken()
                            + "&schoolId=" + ((GroupgeneralMainActivity) activity).user.getInt("schoolId")
                            + "&sharePaging=1", "教师列表4");
                } else {
                    this.wb_loadUrl(this.teacherListWebView, TwitterRestClient.groupGeneralTable +
                            "general_school_tab3_2_new?token=" + activity.dataApp.getToken()
                            + "&cityIds=" + activity.cityIds
                            + "&sharePaging=1", "教师列表4");
                }
            } else if (professor != 0 && level != 0) {
                if (TextUtils.isEmpty(activity.cityIds)) {
                    this.wb_loadUrl(this.teacherListWebView, TwitterRestClient.groupGeneralTable +
                            "general_school_tab3_2_new?token=" + activity.dataApp.getToken()
                            + "&schoolId=" + ((GroupgeneralMainActivity) activity).user.getInt("schoolId")
                            + "&professor=" + professor
                            + "&level=" + level
                            + "&sharePaging=1", "教师列表5");
                } else {
                    this.wb_loadUrl(this.teacherListWebView, TwitterRestClient.groupGeneralTable +
                            "general_school_tab3_2_new?token=" + activity.dataApp.getToken()
                            + "&cityIds=" + activity.cityIds
                            + "&professor=" + professor
                            + "&level=" + level
                            + "&sharePaging=1", "教师列表5");
                }

            } else if (professor == 0 && level != 0) {
                if (TextUtils.isEmpty(activity.cityIds)) {
                    this.wb_loadUrl(this.teacherListWebView, TwitterRestClient.groupGeneralTable +
                            "general_school_tab3_2_new?token=" + activity.dataApp.getToken()
                            + "&schoolId=" + ((GroupgeneralMainActivity) activity).user.getInt("schoolId")
                            + "&level=" + level
                            + "&sharePaging=1", "教师列表6");
                } else {
                    this.wb_loadUrl(this.teacherListWebView, TwitterRestClient.groupGeneralTable +
                            "general_school_tab3_2_new?token=" + activity.dataApp.getToken()
                            + "&cityIds=" + activity.cityIds
                            + "&level=" + level
                            + "&sharePaging=1", "教师列表6");
                }

            } else if (professor != 0 && level == 0) {
                if (TextUtils.isEmpty(activity.cityIds)) {
                    this.wb_loadUrl(this.teacherListWebView, TwitterRestClient.groupGeneralTable +
                            "general_school_tab3_2_new?token=" + activity.dataApp.getToken()
                            + "&schoolId=" + ((GroupgeneralMainActivity) activity).user.getInt("schoolId")
                            + "&professor=" + professor
                            + "&sharePaging=1", "教师列表7");
                } else {
                    this.wb_loadUrl(this.teacherListWebView, TwitterRestClient.groupGeneralTable +
                            "general_school_tab3_2_new?token=" + activity.dataApp.getToken()
                            + "&cityIds=" + activity.cityIds
                            + "&professor=" + professor
                            + "&sharePaging=1", "教师列表7");
                }
            } else {
                if (TextUtils.isEmpty(activity.cityIds)) {
                    this.wb_loadUrl(this.teacherListWebView, TwitterRestClient.groupGeneralTable +
                            "general_school_tab3_2_new?token=" + activity.dataApp.getToken()
                            + "&schoolId=" + ((GroupgeneralMainActivity) activity).user.getInt("schoolId")
                            + "&professor=" + professor
                            + "&level=" + level
                            + "&sharePaging=1", "教师列表8");
                } else {
                    this.wb_loadUrl(this.teacherListWebView, TwitterRestClient.groupGeneralTable +
                            "general_school_tab3_2_new?token=" + activity.dataApp.getToken()
                            + "&cityIds=" + activity.cityIds
                            + "&professor=" + professor
                            + "&level=" + level
                            + "&sharePaging=1", "教师列表8");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a small tip popup sized to its content. Tapping the content dismisses it, then
     * forwards the click to the given listener. The popup is returned so the caller can dismiss
     * it.
     */
    public PopupWindow showTipPopupWindow(View anchorView, View.OnClickListener onClickListener) {
        View contentView = LayoutInflater.from(anchorView.getContext()).inflate(R.layout.popuw_content_top_arrow_layout, null);
        // 测量View的宽高
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final PopupWindow popupWindow = new PopupWindow(contentView, contentView.getMeasuredWidth(), contentView.getMeasuredHeight(), false);
        contentView.setOnClickListener((v) -> {
            popupWindow.dismiss();
            onClickListener.onClick(v);
        });
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        // A background drawable is set so outside touches can dismiss the popup on platforms that
        // need one.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 设置外部可点击
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // Not focusable, so the underlying screen keeps focus; the interceptor returns false,
        // leaving touches to normal handling.
        popupWindow.setFocusable(false);
        popupWindow.setTouchInterceptor((v, event) -> false);
        // 显示PopupWindow、设置偏移量
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, contentView.getMeasuredHeight() + 120);
        return popupWindow;
    }


}
