package com.xy.manage.role.teacher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.xy.manage.R;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.datepicker.CustomDatePicker;
import com.xy.manage.datepicker.DateFormatUtils;
import com.xy.manage.main.MainActivity;
import com.xy.manage.main.ParentFragment;

import cz.msebera.android.httpclient.Header;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Teacher screen with three date-ranged sections: roll-call statistics (countLay_*), roll-call
 * records (*_2 fields) and missed-lesson management. Each section reloads when its class spinner
 * or one of its two date pickers changes.
 */
public class TeacherEducationFragment extends ParentFragment implements View.OnClickListener{

    private String className;			// 选中班级名称
    private Integer classesId;			// 选中班级ID

    private String classAge;			// 选中班级名称
    private Integer classesId_2;		// 班级 （缺课管理）
    private TextView class_selected_stateTime;		// 显示选中的开始时间     (缺课管理)
    private TextView class_selected_endTime;		// 显示选中的结束时间     (缺课管理)
    private TextView class_selected_stateTime_2;		// 显示选中的开始时间	 (点名记录)
    private TextView class_selected_endTime_2;		// 显示选中的结束时间    (点名记录)

    private CustomDatePicker class_selected_stateTimeDatePicker;		// 选择时间   (缺课管理)
    private CustomDatePicker class_selected_endTimeDatePicker;		// 选择时间     (缺课管理)
    private CustomDatePicker class_selected_stateTimeDatePicker_2;		// 选择时间   (点名记录)
    private CustomDatePicker class_selected_endTimeDatePicker_2;		// 选择时间    (点名记录)

    private Spinner callLayClassAgeSpinner;
    private Spinner missClassLayClassSpinner;		// 班级 （点名记录）
    private Spinner missClassLayClassSpinner_2;		// 班级 （缺课管理）

    /**
     * Fills the period spinner and reloads via getCallLay with the chosen code. The code is looked
     * up by position, so classAgeNames and classAgeIds must keep the same length and order.
     */
    private void onCreaterCallLayClassAgeSpinner() {
        String[] classAgeNames = {"\u5f53\u6708", "\u5f53\u5b63", "\u5f53\u5468"};
        Integer[] classAgeIds = {0, 1, 2};

        ArrayAdapter<String> classSpinnerAdapter = new ArrayAdapter<>(
                getContext(), R.layout.personal_spinner, classAgeNames);
        classSpinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
        callLayClassAgeSpinner.setAdapter(classSpinnerAdapter);
        //添加事件Spinner事件监听
        callLayClassAgeSpinner
                .setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        // The position indexes classAgeIds directly. An extra name without a
                        // matching id would throw ArrayIndexOutOfBoundsException here.
                        getCallLay(classAgeIds[position]);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
    }

    private Spinner countLayClass_spinner;
    /**
     * Loads the teacher's classes and fills the statistics spinner. If user has no "id", getString
     * throws JSONException before any request is sent, and the catch below only logs it.
     */
    private void onCreateCountLayClass_spinner() {
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("teacherId", ((MainActivity) activity).user.getString("id")); // 得到当前老师ID

            TwitterRestClient.post(activity, "school/myClasses", map, new JsonHttpResponseHandler() {

                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        //200 请求成功
                        if (response.getInt("status") == 200) {
                            JSONArray jsonResult = response.getJSONArray("result");

                            // One extra slot for the leading "全部" entry, so spinner position
                            // equals array index. With 3 classes the arrays hold 4 entries and
                            // position 2 maps to the second class.
                            Integer[] classesIds = new Integer[jsonResult.length() + 1];
                            String[] classesNames = new String[jsonResult.length() + 1];

                            classesNames[0] = "全部";
                            // -1 is the id sent for "全部"; real ids start at index 1.
                            classesIds[0] = -1;
                            for (int i = 0; i < jsonResult.length(); i++) {
                                classesNames[i + 1] = jsonResult.getJSONObject(i).getString("name");
                                classesIds[i + 1] = jsonResult.getJSONObject(i).getInt("id");

                            }
                            ArrayAdapter<String> classSpinnerAdapter = new ArrayAdapter<>(
                                    getContext(), R.layout.personal_spinner, classesNames);
                            classSpinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
                            countLayClass_spinner.setAdapter(classSpinnerAdapter);
                            //添加事件Spinner事件监听
                            countLayClass_spinner
                                    .setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view,
                                                                   int position, long id) {
                                            // classesId is also written by
                                            // missClassLayClassSpinner and read by the roll-call
                                            // record pickers. Whichever spinner was selected last
                                            // decides the class for both sections.
                                            classesId = classesIds[position];
                                            className = classesNames[position];

                                            // The pickers are rebuilt first because getCountLay
                                            // below reads the text views they fill. Each class
                                            // change therefore resets the range to the start of
                                            // the month through today.
                                            initCountLayTimerPicker();			//初始化日期选择器 --- 开始
                                            initCountLayEndTimerPicker();		//初始化日期选择器 --- 结束

                                            getCountLay(classesId, countLay_startTime.getText().toString(), countLay_endTime.getText().toString());
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> arg0) {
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

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

                    // If errorResponse is null, toString throws NullPointerException; this try
                    // keeps it from leaving the callback.
                    try {
                        toast("请检查网络状况");
                        Log.e("", errorResponse.toString());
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
                public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                    toast("请检查网络状况");
                    Log.e("", res.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the teacher's classes once and feeds both the roll-call record spinner and the
     * missed-lesson spinner from the same arrays.
     */
    private void onCreateMissClassLayClassSpinner() {
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("teacherId", ((MainActivity) activity).user.getString("id")); // 得到当前老师ID

            TwitterRestClient.post(activity, "school/myClasses", map, new JsonHttpResponseHandler() {

                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        //200 请求成功
                        if (response.getInt("status") == 200) {
                            JSONArray jsonResult = response.getJSONArray("result");

                            // Same layout as the statistics spinner: index 0 is "全部" with id -1,
                            // and class i sits at index i + 1.
                            Integer[] classesIds = new Integer[jsonResult.length() + 1];
                            String[] classesNames = new String[jsonResult.length() + 1];

                            classesNames[0] = "全部";
                            classesIds[0] = -1;
                            for (int i = 0; i < jsonResult.length(); i++) {
                                classesNames[i + 1] = jsonResult.getJSONObject(i).getString("name");
                                classesIds[i + 1] = jsonResult.getJSONObject(i).getInt("id");

                            }
                            ArrayAdapter<String> classSpinnerAdapter = new ArrayAdapter<>(
                                    getContext(), R.layout.personal_spinner, classesNames);
                            classSpinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
                            missClassLayClassSpinner.setAdapter(classSpinnerAdapter);
                            // The record date fields are filled here, before any selection event,
                            // because the first spinner's listener reads
                            // class_selected_stateTime_2 and class_selected_endTime_2 straight
                            // away.
                            initClassTimerPicker2();
                            initClassEndTimerPicker2();

                            // Both spinners share one adapter, so a position in either one indexes
                            // the same classesIds and classesNames.
                            missClassLayClassSpinner_2.setAdapter(classSpinnerAdapter);
                            //添加事件Spinner事件监听
                            missClassLayClassSpinner
                                    .setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view,
                                                                   int position, long id) {
                                            classesId = classesIds[position];
                                            classAge = classesNames[position];
                                            // This section filters by the shared classesId. The
                                            // reload runs before the missed-lesson pickers are
                                            // rebuilt, and those pickers touch only the non-_2
                                            // fields.
                                            getAttendanceMissLesson(classesId,class_selected_stateTime_2.getText().toString(),class_selected_endTime_2.getText().toString());
                                            // These two calls fill class_selected_stateTime and
                                            // class_selected_endTime. The second spinner's
                                            // listener reads those fields, so they hold dates only
                                            // after this listener has run.
                                            initClassTimerPicker();			//初始化日期选择器 --- 开始
                                            initClassEndTimerPicker();		//初始化日期选择器 --- 结束
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> arg0) {
                                        }
                                    });

                            /**
                             * 缺课管理     二级Spinner
                             */
                            missClassLayClassSpinner_2
                                    .setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view,
                                                                   int position, long id) {
                                            // The missed-lesson section keeps its own class id, so
                                            // it is not affected by the other two spinners.
                                            classesId_2 = classesIds[position];
                                            String className_2 = classesNames[position];
                                            makeMissLessonList(classesId_2,class_selected_stateTime.getText().toString(),class_selected_endTime.getText().toString());
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> arg0) {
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

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

                    try {
                        toast("请检查网络状况");
                        Log.e("", errorResponse.toString());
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
                public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                    toast("请检查网络状况");
                    Log.e("", res.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * ---------------------------------------------  缺课管理
     */


    /**
     * 初始化缺课管理开始时间
     */
    private void initClassTimerPicker() {
        // Bounds of the picker's scroll range. The "1999-01-01"/"3019-12-31" strings go through
        // DateFormatUtils, so they must match its date format.
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);

        // Start defaults to the first day of the current month; the end picker defaults to today.
        class_selected_stateTime.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false));		//默认 当月


        // Choosing a date writes it to the field and reloads, but only when both start and end are
        // non-blank. No check is made that start is before end.
        class_selected_stateTimeDatePicker = new CustomDatePicker(getContext(), timestamp -> {
            class_selected_stateTime.setText(DateFormatUtils.long2Str(timestamp, false));

            if (class_selected_stateTime.getText().toString() != null && !class_selected_stateTime.getText().toString().trim().equals("") && class_selected_endTime.getText().toString() != null && !class_selected_endTime.getText().toString().trim().equals("")) {
                // Uses classesId_2, the missed-lesson spinner's own selection.
                makeMissLessonList(classesId_2,class_selected_stateTime.getText().toString(),class_selected_endTime.getText().toString());
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        class_selected_stateTimeDatePicker.setCancelable(true);
        // 不显示时和分
        class_selected_stateTimeDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        class_selected_stateTimeDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        class_selected_stateTimeDatePicker.setCanShowAnim(false);
    }

    /**
     * 初始化缺课管理结束时间
     */
    private void initClassEndTimerPicker() {
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        // The end date comes from getToday(), while the record and statistics sections use
        // System.currentTimeMillis(). Both are formatted without time, so they show the same day.
        class_selected_endTime.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
        class_selected_endTimeDatePicker = new CustomDatePicker(getContext(), timestamp -> {
            class_selected_endTime.setText(DateFormatUtils.long2Str(timestamp, false));

            // stateTime is not read; the condition below rereads the field.
            String stateTime = class_selected_stateTime.getText().toString();
            if (!class_selected_stateTime.getText().toString().trim().equals("") && class_selected_endTime.getText().toString() != null && !class_selected_endTime.getText().toString().trim().equals("")) {
                makeMissLessonList(classesId_2,class_selected_stateTime.getText().toString(),class_selected_endTime.getText().toString());
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        class_selected_endTimeDatePicker.setCancelable(true);
        // 不显示时和分
        class_selected_endTimeDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        class_selected_endTimeDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        class_selected_endTimeDatePicker.setCanShowAnim(false);
    }


    /**
     * 初始化点名记录 ---- 开始时间
     */
    private void initClassTimerPicker2() {
        // Same bounds and picker settings as the missed-lesson pickers, but bound to the *_2
        // fields.
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);

        class_selected_stateTime_2.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false));		//默认 当月

        class_selected_stateTimeDatePicker_2 = new CustomDatePicker(getContext(), timestamp -> {
            class_selected_stateTime_2.setText(DateFormatUtils.long2Str(timestamp, false));

            if (class_selected_stateTime_2.getText().toString() != null && !class_selected_stateTime_2.getText().toString().trim().equals("") && class_selected_endTime_2.getText().toString() != null && !class_selected_endTime_2.getText().toString().trim().equals("")) {
                // Roll-call records reload with the shared classesId, so they follow whichever
                // class spinner last fired.
                getAttendanceMissLesson(classesId,class_selected_stateTime_2.getText().toString(),class_selected_endTime_2.getText().toString());
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        class_selected_stateTimeDatePicker_2.setCancelable(true);
        // 不显示时和分
        class_selected_stateTimeDatePicker_2.setCanShowPreciseTime(false);
        // 允许循环滚动
        class_selected_stateTimeDatePicker_2.setScrollLoop(true);
        // 不允许滚动动画
        class_selected_stateTimeDatePicker_2.setCanShowAnim(false);
    }

    /**
     * 初始化点名记录  ---- 结束时间
     */
    private void initClassEndTimerPicker2() {
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);
        // Default end is the current day.
        class_selected_endTime_2.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
        class_selected_endTimeDatePicker_2 = new CustomDatePicker(getContext(), timestamp -> {
            class_selected_endTime_2.setText(DateFormatUtils.long2Str(timestamp, false));

            String stateTime = class_selected_stateTime_2.getText().toString();
            if (!class_selected_stateTime_2.getText().toString().trim().equals("") && class_selected_endTime_2.getText().toString() != null && !class_selected_endTime_2.getText().toString().trim().equals("")) {
                getAttendanceMissLesson(classesId,class_selected_stateTime_2.getText().toString(),class_selected_endTime_2.getText().toString());
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        class_selected_endTimeDatePicker_2.setCancelable(true);
        // 不显示时和分
        class_selected_endTimeDatePicker_2.setCanShowPreciseTime(false);
        // 允许循环滚动
        class_selected_endTimeDatePicker_2.setScrollLoop(true);
        // 不允许滚动动画
        class_selected_endTimeDatePicker_2.setCanShowAnim(false);
    }


    // ================================================================   点名统计

    private CustomDatePicker countLay_startTimeDatePicker;							// 点名统计日期选择器
    private CustomDatePicker countLay_endTimeDatePicker;							// 点名统计日期选择器

    private TextView countLay_startTime;			// 里面有开始时间		(点名统计)
    private TextView countLay_endTime;			// 里面有结束时间		(点名统计)


    /**
     * 初始化点名统计开始时间
     */
    private void initCountLayTimerPicker() {
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);

        // Default statistics start is the first day of the current month. This runs on every class
        // selection, so any dates picked earlier are replaced.
        countLay_startTime.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false));		//默认 当月

        // The reload uses the current classesId, which either class spinner may have changed since
        // this picker was built.
        countLay_startTimeDatePicker = new CustomDatePicker(getContext(), timestamp -> {
            countLay_startTime.setText(DateFormatUtils.long2Str(timestamp, false));
            if (countLay_startTime.getText().toString() != null && !countLay_startTime.getText().toString().trim().equals("") && countLay_endTime.getText().toString() != null && !countLay_endTime.getText().toString().trim().equals("")) {
                getCountLay(classesId,countLay_startTime.getText().toString(),countLay_endTime.getText().toString());
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        countLay_startTimeDatePicker.setCancelable(true);
        // 不显示时和分
        countLay_startTimeDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        countLay_startTimeDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        countLay_startTimeDatePicker.setCanShowAnim(false);
    }


    /**
     * 初始化点名统计结束时间
     */
    private void initCountLayEndTimerPicker() {
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("3019-12-31", false);

        // Default statistics end is the current day, formatted without hours and minutes.
        countLay_endTime.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));			// 当前日期
        countLay_endTimeDatePicker = new CustomDatePicker(getContext(), timestamp -> {
            countLay_endTime.setText(DateFormatUtils.long2Str(timestamp, false));
            if (countLay_startTime.getText().toString() != null && !countLay_startTime.getText().toString().trim().equals("") && countLay_endTime.getText().toString() != null && !countLay_endTime.getText().toString().trim().equals("")) {
                getCountLay(classesId,countLay_startTime.getText().toString(),countLay_endTime.getText().toString());
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        countLay_endTimeDatePicker.setCancelable(true);
        // 不显示时和分
        countLay_endTimeDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        countLay_endTimeDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        countLay_endTimeDatePicker.setCanShowAnim(false);
    }

}
