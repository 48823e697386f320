package com.xy.manage.role.teacher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.flexbox.FlexboxLayout;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.xy.manage.R;
import com.xy.manage.annex.SpinnerItem;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.annex.list.XList.XListView;
import com.xy.manage.datepicker.CustomDatePicker;
import com.xy.manage.datepicker.DateFormatUtils;
import com.xy.manage.event.BookListBean;
import com.xy.manage.main.MainActivity;
import com.xy.manage.main.ParentFragment;

import cz.msebera.android.httpclient.Header;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherIndexFragment extends ParentFragment implements View.OnClickListener,
        XListView.IXListViewListener
{
    private Integer                     type;
    private TextView                    classBeginTimeTxt, classEndTimeTxt;
    private Spinner                     classNameTxt, classScheduleTxt;
    private FlexboxLayout               flexbox_layout;
    private LinearLayout                classHourLab;
    private RadioButton allStudent;
    private Spinner                     classHoursSpinner;
    private Integer     scheduleId;
    private String      scheduleName;
    private Integer     classesId;
    private String      classesName;
    private Integer     classProperty;
    private Integer     classAge;
    private Integer     classHourId;
    List<BookListBean> list;
    private int                         classHourListId;
    private String                      classHourListName;
    private Integer classDate;
    private Calendar                    firstDayOfWeek;
    private Calendar                    lastDayOfWeek;
    private CustomDatePicker            mTimerPicker;
    private CustomDatePicker            mTimerEndPicker;
    Integer[] schedulesIds;
    String[] schedulesNames;


    /**
     * 拉去有权限的班级
     */
    private void onCreateClassNameTxt() {
        // Student checkboxes are cleared before the request, so nothing from an earlier class
        // stays visible while the list reloads.
        flexbox_layout.removeAllViews();
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("teacherId", ((MainActivity) activity).user.getString("id"));
            Log.e("----","2");
            TwitterRestClient.post(activity, "school/myClasses", params, new JsonHttpResponseHandler() {
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        if (response.getInt("status") == 200) {
                            JSONArray jsonArray = response.getJSONArray("result");
                            // An empty result still falls through and installs an empty adapter,
                            // so no class is selected and no dependent request is made.
                            if(jsonArray.length()==0)
                            {
                                toast("没有已经开班的班级");
                            }
                            Log.e("teachersClasses", "" + jsonArray);
                            final String[] classesNames = new String[jsonArray.length()];
                            final Integer[] classesIds = new Integer[jsonArray.length()];
                            final Integer[] classTypes = new Integer[jsonArray.length()];
                            final Integer[] classPropertyNames = new Integer[jsonArray.length()];
                            final Integer[] classAges = new Integer[jsonArray.length()];
                            final Integer[] classHourIds = new Integer[jsonArray.length()];
                            final Integer[] classDates = new Integer[jsonArray.length()];
                            // All seven arrays share one index per class, so position i in the
                            // spinner names the same class in every array; a missing key in any
                            // entry throws and the whole list is dropped with the network toast.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                classesNames[i] = jsonArray.getJSONObject(i).getString("name");
                                classesIds[i] = jsonArray.getJSONObject(i).getInt("id");
                                classTypes[i] = jsonArray.getJSONObject(i).getInt("type");
                                classPropertyNames[i] = jsonArray.getJSONObject(i).getInt("classpropertyName");
                                classAges[i] = jsonArray.getJSONObject(i).getInt("classAge");
                                classHourIds[i] = jsonArray.getJSONObject(i).getInt("classHour");
                                classDates[i] = jsonArray.getJSONObject(i).getInt("classDate");
                            }
                            ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.personal_spinner,classesNames);
                            adapter.setDropDownViewResource(R.layout.spinner_item);
                            classNameTxt.setAdapter(adapter);
                            classNameTxt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Student checkboxes from the previously selected class are
                                    // dropped first, because getStudentByClassId adds new ones
                                    // asynchronously and the two sets would otherwise mix.
                                    flexbox_layout.removeAllViews();
                                    // Everything this listener reads is captured from the arrays
                                    // built for this response, so a later reload of the class list
                                    // cannot shift what position maps to until the new adapter
                                    // replaces this listener.
                                    onCreateTypeSpinner(classTypes[position], classesIds[position], classPropertyNames[position]);
                                    getStudentByClassId(classesIds[position]);
                                    allStudent.setChecked(true);
                                    // The selected class is copied into fields here because the
                                    // publish-time requests read these fields, not the arrays.
                                    classesId = classesIds[position];
                                    classesName = classesNames[position];
                                    classProperty = classPropertyNames[position];
                                    classAge = classAges[position];
                                    classHourId = classHourIds[position];
                                    classDate = classDates[position];
                                    // This must run after classesId, classHourId, classDate,
                                    // classAge and classProperty are assigned, since it reads
                                    // those fields when it builds its request.
                                    changeBusyworkPublishTime();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        }else{
                            // Status 105 ends the session; any other non-200 status only shows the
                            // server message.
                            if(response.getInt("status")==105) {
                                loginOut();
                            }
                            else
                                Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast("请检查网络状况");
                    }
                }

                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // responseString can be null on a connection failure, in which case toString
                    // throws inside the handler.
                    Log.e("", responseString.toString());
                }

                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                }

                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray response) {
                    Log.e("", response.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据班级和作业类型拉取教案进度
     */
    private void onCreateClassScheduleTxt(Integer classesId, String busyworkType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("classesId", classesId.toString());
        params.put("busyworkType", busyworkType);
        TwitterRestClient.post(activity, "school/getAllScheduleByClassesToBusywork", params, new JsonHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (response.getInt("status") == 200) {
                        Log.e("getAllSchByClassTowork",""+response);
                        final JSONArray jsonArray = response.getJSONArray("result");
                        final String currentSchedule = response.getString("currentSchedule");
                        // The server may send currentSchedule as JSON null, which getString
                        // returns as the text "null"; only a real object is parsed, otherwise no
                        // entry is preselected.
                        final JSONObject currentSchedulObject = currentSchedule == null || currentSchedule.equals("null") ? null : response.getJSONObject("currentSchedule");

                        // These arrays are fields, so each call replaces the ones the previous
                        // spinner listener used; the listener set below reads the new ones.
                        schedulesIds = new Integer[jsonArray.length()];
                        schedulesNames = new String[jsonArray.length()];
                        List<SpinnerItem> lists = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            schedulesNames[i] = jsonArray.getJSONObject(i).getString("name");
                            schedulesIds[i] = jsonArray.getJSONObject(i).getInt("id");
                            lists.add(new SpinnerItem(jsonArray.getJSONObject(i).getInt("id"),jsonArray.getJSONObject(i).getString("name")));
                        }
                        ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.personal_spinner, lists);
                        adapter.setDropDownViewResource(R.layout.spinner_item);
                        classScheduleTxt.setAdapter(adapter);

                        // 选中当前的教案进度
                        if (currentSchedulObject != null) {
                            for (int j = 0; j < jsonArray.length(); j++) {
                                // Both sides are Integer objects, so == compares references, and
                                // values outside the small-integer cache may never match even when
                                // equal.
                                if (schedulesIds[j] == currentSchedulObject.getInt("id")) {
                                    // Selection is set before the listener is attached; the
                                    // listener still fires for the later layout pass, which is
                                    // what fills scheduleId and scheduleName.
                                    classScheduleTxt.setSelection(j, true);
                                }
                            }
                        }
                        classScheduleTxt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                scheduleId=schedulesIds[position];
                                scheduleName=schedulesNames[position];

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }else{
                        if(response.getInt("status")==105) {
                            loginOut();
                        }
                        else
                            Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toast("请检查网络状况");
                }
            }

            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                try {
                    Log.e("", response.toString());
                    toast("请检查网络状况");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray response) {
                Log.e("", response.toString());
                toast("请检查网络状况");
            }

            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("", responseString.toString());
                toast("请检查网络状况");
            }
        });
    }

    private void changeBusyworkPublishTime() {
        // The wait indicator is started here; every path of the response handler below calls
        // endWait, but an exception before the post returns leaves it running.
        activity.beginWait();
        classBeginTimeTxt.setText("");
        classEndTimeTxt.setText("");
        // The hour spinner and both time fields are cleared first so values from the previous
        // class are not shown while this request runs.
        classHoursSpinner.setAdapter(new ArrayAdapter<>(getContext(), R.layout.personal_spinner, new String[] {}));
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", activity.dataApp.getToken());
            params.put("classesId", String.valueOf(classesId));
            params.put("classHourId", String.valueOf(classHourId));
            params.put("classDate", String.valueOf(classDate));
            // user.getInt throws JSONException when schoolId is missing, which the outer catch
            // swallows, so no request is sent and the wait indicator stays up.
            params.put("schoolId", String.valueOf(user.getInt("schoolId")));
            params.put("classAge", String.valueOf(classAge));
            params.put("classProperty", String.valueOf(classProperty));
            // A type that has not been set yet is sent as 0.
            params.put("busyworkType",String.valueOf(type==null?0:type));
            TwitterRestClient.post(activity, "busywork/getBusyworkPublishTime", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        if (response.getInt("status") == 200) {
                            Log.e("getBusyworkPublishTime",""+response.toString());
                            final String beginTime = response.getString("beginTime");
                            final String endTime = response.getString("endTime");
                            classBeginTimeTxt.setText(beginTime);
                            classEndTimeTxt.setText(endTime);
                            // Only a non-empty classHourList fills the hour spinner; a missing or
                            // empty one hides the hour row instead.
                            if (response.has("classHourList") && response.getJSONArray("classHourList") != null && response.getJSONArray("classHourList").length() > 0) {
                                final JSONArray jsonArray = response.getJSONArray("classHourList");

                                final Integer[] ids = new Integer[jsonArray.length()];
                                final String[] names = new String[jsonArray.length()];
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    names[i] = jsonArray.getJSONObject(i).getString("name");
                                    ids[i] = jsonArray.getJSONObject(i).getInt("id");
                                }
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.personal_spinner, names) {
                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        return setCentered(super.getView(position, convertView, parent));
                                    }

                                    @Override
                                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                        return setCentered(super.getDropDownView(position, convertView, parent));
                                    }

                                    // Centers the built-in text1 view of a row; a layout without
                                    // that id is returned unchanged.
                                    private View setCentered(View view) {
                                        TextView textView = (TextView) view.findViewById(android.R.id.text1);
                                        if (null != textView) {
                                            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                                        }
                                        return view;
                                    }
                                };
                                adapter.setDropDownViewResource(R.layout.spinner_item);
                                classHoursSpinner.setAdapter(adapter);
                                classHoursSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // ids and names share one index per hour, matching the
                                        // spinner position.
                                        classHourListId = ids[position];
                                        classHourListName = names[position];
                                        try {
                                            // The begin time already on screen is sent as
                                            // classDate, so choosing an hour recalculates the
                                            // begin time from the one the first request returned.
                                            againPublishTime(String.valueOf(classesId), classBeginTimeTxt.getText().toString(), classHourListId, String.valueOf(user.getInt("schoolId")));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                            } else {
                                // The row is hidden here, and nothing in this method shows it
                                // again when a later class does have hours.
                                classHourLab.setVisibility(View.GONE);
                            }
                        }else{
                            // A non-200 status other than 105 is ignored silently here, unlike the
                            // other requests.
                            if(response.getInt("status")==105)
                            loginOut();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // endWait runs after the try block, so it is reached even when parsing fails.
                    activity.endWait();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                    try {
                        Log.e("", response.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.endWait();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray response) {
                    Log.e("", response.toString());
                    activity.endWait();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    Log.e("", responseString.toString());
                    activity.endWait();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for a new begin time after an hour is picked; only the begin text changes,
     * the end time is left as it was.
     */
    private void againPublishTime(String classesId, String classBeginTime, int classHourListId, String schoolId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", activity.dataApp.getToken());
        params.put("classesId", classesId);
        params.put("classHourId", classHourListId + "");
        params.put("classDate", classBeginTime);
        params.put("schoolId", schoolId);
        TwitterRestClient.post(activity, "busywork/againGetBusyworkPublishTime", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // Non-200 replies leave the begin time unchanged.
                    if (response.getInt("status") == 200) {
                        final String beginTime = response.getString("beginTime");
                        classBeginTimeTxt.setText(beginTime);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // endWait is called on failure even though this method never calls beginWait.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                activity.endWait();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray response) {
                activity.endWait();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                activity.endWait();
            }
        });
    }

    private void initTimerPicker() {
        classBeginTimeTxt.setText("开始时间");
        // The picker callback writes the chosen time as text, so the begin field always holds
        // either this formatted value or the server's text.
        mTimerPicker = new CustomDatePicker(getContext(), beginLongTime -> classBeginTimeTxt.setText(DateFormatUtils.long2Str(beginLongTime, true)),
                "1998-01-01 00:00", "3019-12-31 23:59");


        mTimerPicker.setCancelable(true);

        // 显示时和分
        mTimerPicker.setCanShowPreciseTime(true);
        //可循环滚动的
        mTimerPicker.setScrollLoop(true);
        // 不显示动画
        mTimerPicker.setCanShowAnim(false);
    }

    private void initTimerEndPicker() {
        classEndTimeTxt.setText("结束时间");
        // Same range and options as the begin picker; the end time is not checked against the
        // begin time.
        mTimerEndPicker = new CustomDatePicker(getContext(), endLongTime -> classEndTimeTxt.setText(DateFormatUtils.long2Str(endLongTime, true)),
                "1998-01-01 00:00", "3019-12-31 23:59");


        mTimerEndPicker.setCancelable(true);

        // 显示时和分
        mTimerEndPicker.setCanShowPreciseTime(true);
        //可循环滚动的
        mTimerEndPicker.setScrollLoop(true);
        // 不显示动画
        mTimerEndPicker.setCanShowAnim(false);
    }

    /**
     * The type argument is not used here; the week range is recomputed and the busywork dates are
     * set for it.
     */
    private void initDatePicker(Integer type) {
        flexbox_layout.removeAllViews();
        firstDayOfWeek = DateFormatUtils.getFirstDayOfWeek();
        lastDayOfWeek = DateFormatUtils.getLastDayOfWeek();
        setBusyworkDateForWeek();
    }


    /**
     * 根据班级id拉取学生的接口
     */
    private void getStudentByClassId(Integer classesId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", activity.dataApp.getToken());
        params.put("classesId", classesId.toString());
        TwitterRestClient.post(activity, "student/getEnableStudentByClassesId", params, new JsonHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // Clearing again on response drops any boxes added by a faster earlier
                    // response, so only the latest reply's students remain.
                    flexbox_layout.removeAllViews();
                    if (response.getInt("status") == 200) {
                        JSONArray jsonArray = response.getJSONArray("result");
                        // The width is read when the response arrives; before the layout has been
                        // measured it is 0, which makes every checkbox width 0.
                        int width = flexbox_layout.getWidth();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            CheckBox c = new CheckBox(activity);
                            c.setTag(jsonArray.getJSONObject(i).getInt("id"));
                            // Each box takes 30% of the container, so three fit on a row; for
                            // example a width of 1000 gives boxes 300 wide.
                            c.setWidth(new Double(width * 0.3).intValue());
                            c.setHeight(100);
                            // All students start checked, matching the "all students" option set
                            // when a class is selected.
                            c.setChecked(true);
                            c.setText(jsonArray.getJSONObject(i).getString("userName"));
                            // Every fourth box (index 3, 6, 9, ...) starts a new row, so the
                            // layout always holds three per row whatever the width rounding.
                            if (i % 3 == 0 && i != 0) {
                                FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                lp.setWrapBefore(true); // 每三个换一行
                                c.setLayoutParams(lp);
                            }
                            flexbox_layout.addView(c);

                        }
                    } else {
                        // Status 105 logs the user out; any other error shows the server message.
                        if(response.getInt("status")==105)
                            loginOut();
                        else
                            Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toast("请检查网络状况");
                }
            }

            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                try {
                    Log.e("", response.toString());
                    toast("请检查网络状况");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray response) {
                Log.e("", response.toString());
                toast("请检查网络状况");
            }

            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("", responseString.toString());
                toast("请检查网络状况");
            }
        });
    }

}
