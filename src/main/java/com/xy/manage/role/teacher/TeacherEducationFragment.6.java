package com.xy.manage.role.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.xy.manage.R;
import com.xy.manage.annex.SpinnerItem;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.datepicker.CustomDatePicker;
import com.xy.manage.datepicker.DateFormatUtils;
import com.xy.manage.login.LoginActivity;
import com.xy.manage.main.ParentFragment;

import cz.msebera.android.httpclient.Header;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class TeacherEducationFragment extends ParentFragment implements View.OnClickListener {

    private int makeCourseDateHtmlBYID;

    private Integer type;
    private Dialog mDialog_studentDialog001;
    private Dialog mDialog_studentDialog002;
    private WindowManager windowManager;
    private String makeUpDate;
    private String scheduleName = "null";
    private Integer makeScheduleId = 0;

    /**
     * 教务主页，离线补课
     * @param lessonId
     * @param studentName
     * @param absenceTime
     */
    @JavascriptInterface
    public void offlineMakeUpHandler(int lessonId, int classesId, int makeType, int classType, String studentName, String absenceTime){
        // JavascriptInterface methods are called off the UI thread, so dialog creation is posted
        // to it.
        activity.runOnUiThread(() -> {
            try {
                // Only one dialog is built at a time. Repeated calls from the page are ignored
                // until the dialog is dismissed and the field set back to null.
                if (mDialog_studentDialog002 == null) {
                    int width = (windowManager.getDefaultDisplay().getWidth());
                    int height = (windowManager.getDefaultDisplay().getHeight());
                    mDialog_studentDialog002 = new Dialog(activity, R.style.error_dialog);
                    mDialog_studentDialog002.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    View view = LayoutInflater.from(activity).inflate(R.layout.offlinemakeup_dialog_2, null);
                    // Index 0 is a label rather than a time, and choosing it stores the label text
                    // in makeUpBeginTime.
                    String[] makeUpBeginTimes = new String[]{"开始时间", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00"
                            , "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00"
                            , "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};
                    String[] makeUpEndTimes = new String[]{"结束时间", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00"
                            , "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00"
                            , "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};
                    onCreateOfflineMakeUpMakeUpBeginTime(view, makeUpBeginTimes);
                    onCreateOfflineMakeUpMakeUpEndTime(view, makeUpEndTimes);
                    TextView textView = view.findViewById(R.id.studentname);
                    textView.setText(studentName + "");
                    TextView classtxt = view.findViewById(R.id.absenceTime);
                    classtxt.setText(absenceTime + "");
                    getOfflineMakeUpBusyWorkType(view);
                    // Arguments are passed positionally as courseType, makeType and classesId, in
                    // the order the method declares them.
                    getOfflineMakeUpClassHomeworkTypeTxt(view, makeType, classType, classesId);
                    // The first schedule load passes id 0, so the schedule spinner shows only the
                    // placeholder until a homework type is chosen.
                    onCreateClassScheduleTxt(view, classesId, "", 0);
                    onCreateOfflineMakeUpMakeUpDate(view);
                    Button studentButton001 = view.findViewById(R.id.saveButton);
                    studentButton001.setOnClickListener(v -> {
                        // This submits before dismissing, and the field is cleared so the next
                        // page call can build a fresh dialog.
                        offlineMakeMissLesson(view, lessonId, studentName, absenceTime);
                        mDialog_studentDialog002.dismiss();
                        mDialog_studentDialog002 = null;
                    });

                    ImageView closeDialog = view.findViewById(R.id.closeDialog);
                    closeDialog.setOnClickListener(v -> {
                        mDialog_studentDialog002.dismiss();
                        mDialog_studentDialog002 = null;
                    });
                    mDialog_studentDialog002.setContentView(view);
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();

                    Window dialogWindow_002 = mDialog_studentDialog002.getWindow();
                    params.copyFrom(dialogWindow_002.getAttributes());
                    // 宽度设置为屏幕的0.9倍
                    params.width = new Double(width * 0.9).intValue();
                    // 高度设置为屏幕的0.8倍
                    params.height = new Double(height * 0.8).intValue();
                    dialogWindow_002.setAttributes(params);
                    mDialog_studentDialog002.show();
                    // This is set after show, so the back key and outside taps never close the
                    // dialog. Only the save and close controls do.
                    mDialog_studentDialog002.setCancelable(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 离线补课 开始时间
     * @param view
     * @param makeUpTimes
     */
    private void onCreateOfflineMakeUpMakeUpBeginTime(View view, String[] makeUpTimes) {
        Spinner makeUpBeginTime = view.findViewById(R.id.makeUpBeginTime);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, makeUpTimes);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        makeUpBeginTime.setAdapter(arrayAdapter);
        makeUpBeginTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // This stores the raw string at the chosen index, so the array passed in must
                // match the adapter order.
                TeacherEducationFragment.this.makeUpBeginTime = makeUpTimes[i];
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    //离线补课 结束时间
    private void onCreateOfflineMakeUpMakeUpEndTime(View view, String[] makeUpTimes) {
        Spinner makeUpEndTime = view.findViewById(R.id.makeUpEndTime);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, makeUpTimes);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        makeUpEndTime.setAdapter(arrayAdapter);
        makeUpEndTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                TeacherEducationFragment.this.makeUpEndTime = makeUpTimes[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * These stay null until a spinner reports a selection.
     */
    private String makeUpBeginTime;
    private String makeUpEndTime;

    //离线补课  (常规课、外教课、复习课)
    private void getOfflineMakeUpBusyWorkType(View view) {
        List<SpinnerItem> list = new ArrayList<>();
        list.add(new SpinnerItem(0, "常规课"));
        list.add(new SpinnerItem(1, "外教课"));
        list.add(new SpinnerItem(2, "复习课"));
        Spinner spinner = view.findViewById(R.id.busyworkType);
        ArrayAdapter<SpinnerItem> arrayAdapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, list);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(arrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // The stored value is the SpinnerItem id 0, 1 or 2, not the position, although
                // here the two happen to match.
                busyworkType = list.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    Integer[] busyworkTypeIds;
    String[] busyworkTypeNames;


    //离线补课   根据班级、补课类型(每堂课堂表现    自拼、单字、课文、主体、任务、看一看、练一练)
    private void getOfflineMakeUpClassHomeworkTypeTxt(View dialogView, int courseType, int makeType, int classesId) {
        // This clears the last chosen type so the schedule request started from the dialog sees 0
        // until the user picks a homework type.
        makeCourseDateHtmlBYID = 0;
        switch (courseType) {
            case 0:
                busyworkTypeIds = new Integer[4];
                busyworkTypeIds[0] = 0;
                busyworkTypeIds[1] = 2;
                busyworkTypeIds[2] = 1;
                busyworkTypeIds[3] = 3;
                busyworkTypeNames = new String[4];
                busyworkTypeNames[0] = "请选择";
                busyworkTypeNames[1] = "任  务";
                busyworkTypeNames[2] = "看一看";
                busyworkTypeNames[3] = "练一练";
                break;
            case 1:
                busyworkTypeIds = new Integer[3];
                busyworkTypeIds[0] = 0;
                busyworkTypeIds[1] = 5;
                busyworkTypeIds[2] = 6;
                busyworkTypeNames = new String[3];
                busyworkTypeNames[0] = "请选择";
                busyworkTypeNames[1] = "单字句";
                busyworkTypeNames[2] = "课文课";
                break;
            case 2:
                busyworkTypeIds = new Integer[4];
                busyworkTypeIds[0] = 0;
                busyworkTypeIds[1] = 7;
                busyworkTypeIds[2] = 8;
                busyworkTypeIds[3] = 9;
                busyworkTypeNames = new String[4];
                busyworkTypeNames[0] = "请选择";
                busyworkTypeNames[1] = "自拼课";
                busyworkTypeNames[2] = "单字课";
                busyworkTypeNames[3] = "主体课";
                break;
            case 3:
                busyworkTypeIds = new Integer[2];
                busyworkTypeIds[0] = 0;
                busyworkTypeIds[1] = 11;
                busyworkTypeNames = new String[2];
                busyworkTypeNames[0] = "请选择";
                busyworkTypeNames[1] = "课题目";
                break;
            // An unknown courseType gives empty arrays, and the spinner then has no items.
            default:
                busyworkTypeIds = new Integer[0];
                busyworkTypeNames = new String[0];
                break;
        }
        // The makeType checks run after the switch and replace its lists, so makeType takes
        // precedence over courseType. For example, makeType 5 or 8 always leaves only "单字句" (id
        // 5).
        if (makeType == 5 || makeType == 8) {
            busyworkTypeIds = new Integer[2];
            busyworkTypeIds[0] = 0;
            busyworkTypeIds[1] = 5;
            busyworkTypeNames = new String[2];
            busyworkTypeNames[0] = "请选择";
            busyworkTypeNames[1] = "单字句";
        }
        if (makeType == 6 || makeType == 7 || makeType == 9) {
            busyworkTypeIds = new Integer[2];
            busyworkTypeIds[0] = 0;
            busyworkTypeIds[1] = 6;
            busyworkTypeNames = new String[2];
            busyworkTypeNames[0] = "请选择";
            busyworkTypeNames[1] = "课文课";
        }
        if (makeType == 10) {
            busyworkTypeIds = new Integer[2];
            busyworkTypeIds[0] = 0;
            busyworkTypeIds[1] = 6;
            busyworkTypeNames = new String[2];
            busyworkTypeNames[0] = "请选择";
            busyworkTypeNames[1] = "课文课";
        }

        Spinner spinner = (Spinner) dialogView.findViewById(R.id.classHomeworkTypeTxt);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, busyworkTypeNames);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(arrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // busyworkTypeIds and busyworkTypeNames are built in parallel, so position 0 is
                // always id 0 ("请选择"). That id then reaches onCreateClassScheduleTxt as 0 and
                // loads no schedules.
                type = busyworkTypeIds[position];
                makeCourseDateHtmlBYID = type;
                Log.e("type", "" + type);
                // Only ids 7, 8 and 9 send a non-empty busyworkType filter. Ids 4, 10, 12 and 13
                // leave the current schedule list unchanged.
                if (type == 4 || type == 10 || type == 12 || type == 13) {
                    // 这些类型不重新加载课次
                } else if (type == 7) {
                    onCreateClassScheduleTxt(dialogView, classesId, "自拼", type);
                } else if (type == 8) {
                    onCreateClassScheduleTxt(dialogView, classesId, "单字", type);
                } else if (type == 9) {
                    onCreateClassScheduleTxt(dialogView, classesId, "主体", type);
                } else {
                    onCreateClassScheduleTxt(dialogView, classesId, "", type);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    Integer[] schedulesIds;
    String[] schedulesNames;
    private Integer busyworkType;

    private void onCreateClassScheduleTxt(View dialogView, final Integer classesId, final String busyworkType, final int id) {
        // This resets the selected schedule before the request returns, so a reload never keeps an
        // id from a schedule list that has been replaced.
        makeScheduleId = 0;
        scheduleName = "0";
        final Spinner spinner = (Spinner) dialogView.findViewById(R.id.schedule);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("classesId", classesId.toString());
        params.put("busyworkType", busyworkType);
        TwitterRestClient.post(activity, "school/getAllScheduleByClassesToBusywork", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    JSONObject json = response;
                    // Status 105 means the account was signed in on another device. Any other
                    // status shows the server message.
                    if (json.getInt("status") == 200) {
                        Log.e("getAllSchByClassTowork", "" + json);
                        JSONArray data = json.getJSONArray("result");
                        // getString throws when "currentSchedule" is absent, which lands in the
                        // catch and shows the network toast. A JSON null comes back as the text
                        // "null" and is skipped here.
                        String currentScheduleString = json.getString("currentSchedule");
                        if (currentScheduleString != null && !currentScheduleString.equals("null")) {
                            json.getJSONObject("currentSchedule");
                        }
                        // The schedule arrays always hold one more slot than the result array,
                        // with slot 0 reserved for the "请选择" placeholder, so spinner position i
                        // maps straight to schedulesIds[i] and schedulesNames[i]; with an empty
                        // result both arrays have length 1.
                        schedulesIds = data.length() != 0 ? new Integer[data.length() + 1] : new Integer[1];
                        schedulesNames = data.length() != 0 ? new String[data.length() + 1] : new String[1];
                        schedulesIds[0] = 0;
                        schedulesNames[0] = "0";
                        List<SpinnerItem> list = new ArrayList<>();
                        list.add(new SpinnerItem(0, "请选择"));
                        // When id is 0 the list keeps only the placeholder, so the spinner offers
                        // no real schedule until a homework type other than the placeholder is
                        // picked.
                        if (id != 0) {
                            for (int i = 0; i < data.length(); ++i) {
                                schedulesNames[i + 1] = data.getJSONObject(i).getString("name");
                                schedulesIds[i + 1] = data.getJSONObject(i).getInt("id");
                                list.add(new SpinnerItem(data.getJSONObject(i).getInt("id"), data.getJSONObject(i).getString("name")));

                            }
                        }
                        ArrayAdapter<SpinnerItem> arrayAdapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, list);
                        arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                        spinner.setAdapter(arrayAdapter);
                        if (id != 0) {
                            // makeCourseDateHtmlBYID is set from the homework-type spinner before
                            // this request is sent. While it is still 0, no item listener is
                            // attached, and the schedule stays at id 0 and name "null".
                            if (makeCourseDateHtmlBYID == 0) {
                                makeScheduleId = 0;
                                scheduleName = "null";
                            } else {
                                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position,
                                                               long id) {
                                        // This relies on the adapter list and the two schedule
                                        // arrays being filled in the same order from the same
                                        // result, so both index by position.
                                        makeScheduleId = schedulesIds[position];
                                        scheduleName = schedulesNames[position];
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });
                            }
                        }


                    } else if (json.getInt("status") == 105) {
                        loginOut();
                    } else {
                        Toast.makeText(getContext(), json.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    toast("请检查网络状况");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                try {
                    // errorResponse may be null here. The surrounding try keeps a null from
                    // escaping the callback.
                    Log.e("", errorResponse.toString());
                    toast("请检查网络状况");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
                Log.e("", errorResponse.toString());
                toast("请检查网络状况");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable e) {
                Log.e("", res.toString());
                toast("请检查网络状况");
            }
        });

    }

    /**
     * Stored credentials are cleared before returning to login, so the login screen cannot reuse
     * the old phone and password.
     */
    public void loginOut() {
        try {
            Toast.makeText(activity, "您的账号在另一个设备登录", Toast.LENGTH_LONG).show();
            activity.dataApp.setSharedPreferencesValue("phone", null);
            activity.dataApp.setSharedPreferencesValue("pwd", null);
            // The dialogs are closed before finish so they are not left attached to an activity
            // that is finishing.
            closeDialog();
            activity.finish();
            startActivity(new Intent(activity, LoginActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A field is nulled only when its dialog was showing, which keeps the single-dialog check in
     * offlineMakeUpHandler consistent.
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

    private CustomDatePicker mDateStratPicker;

    /**
     * 离线补课 模块   所有课程的补课时间
     * @param view
     */
    private void onCreateOfflineMakeUpMakeUpDate(View view) {
        TextView date = (TextView) view.findViewById(R.id.makeUpDate);
        // The picker is created after the listener is set, but it is never used before a click, by
        // which time it has been assigned.
        date.setOnClickListener(v -> mDateStratPicker.show(date.getText().toString()));
        // These bounds limit the picker's range to dates from 1999-01-01 through 3019-12-31.
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        // 默认显示当前日期
        date.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
        mDateStratPicker = new CustomDatePicker(getContext(), timestamp -> {
            makeUpDate = DateFormatUtils.long2Str(timestamp, false);
            date.setText(DateFormatUtils.long2Str(timestamp, false));
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        mDateStratPicker.setCancelable(true);
        // 不显示时和分
        mDateStratPicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        mDateStratPicker.setScrollLoop(true);
        // 不允许滚动动画
        mDateStratPicker.setCanShowAnim(false);
    }
}
