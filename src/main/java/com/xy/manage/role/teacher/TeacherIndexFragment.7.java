package com.xy.manage.role.teacher;

import android.app.Dialog;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.flexbox.FlexboxLayout;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.xy.manage.R;
import com.xy.manage.annex.ResizableImageView;
import com.xy.manage.annex.SpinnerItem;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.annex.list.XList.XListView;
import com.xy.manage.datepicker.DateFormatUtils;
import com.xy.manage.main.ParentFragment;

import cz.msebera.android.httpclient.Header;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeacherIndexFragment extends ParentFragment implements View.OnClickListener, XListView.IXListViewListener {
    private String classesName;
    private Integer type;
    private String scheduleName;
    private String releaseTime;
    private LinearLayout busyworkLinearLayout;
    private Button scoreBtn;
    private TextView classBeginTimeTxt;
    private TextView classEndTimeTxt;
    private Spinner classScheduleTxt;
    private Integer classesId;
    private FlexboxLayout flexbox_layout;
    private WindowManager windowManager;
    private String ids;
    private String names;
    private String busyworkLastDayofWeek;//一周范围结束时间
    private String busyworkFirstDayofWeek;//一周范围开始时间
    private RadioButton selectStudent; //发布作业选择学生模块

    Dialog mDialog_studentDialog001; // 发布作业之前提醒选择其他弹框
    private Dialog mDialog_studentDialog002; // 以部分学生方式发布作业弹框
    private String classHourListName;
    private int classHourListId;

    /**
     * 选中全部学生
     */
    private void selectAllStudent(View view) {
        for (int i = 0; i < flexbox_layout.getChildCount(); i++) {
            View child = flexbox_layout.getChildAt(i);
            if (child instanceof CheckBox) {
                ((CheckBox) child).setChecked(true);
            }
        }
    }

    /**
     * 取消选中全部学生
     */
    private void selectStudent(View view) {
        for (int i = 0; i < flexbox_layout.getChildCount(); i++) {
            View child = flexbox_layout.getChildAt(i);
            if (child instanceof CheckBox) {
                ((CheckBox) child).setChecked(false);
            }
        }
    }

    /**
     * Collects the checked students, validates the time range, then opens the first confirmation
     * dialog. Parse failures and other exceptions are only printed, so a bad time text silently
     * does nothing.
     */
    private void yesSaveBusywork(View v) {
        try {
            // Both strings are rebuilt from scratch on every attempt so earlier selections never
            // leak in. Each entry ends with a comma, e.g. tags 3 and 7 give "3,7," and the
            // trailing comma is sent as is.
            ids = "";
            names = "";
            for (int i = 0; i < flexbox_layout.getChildCount(); i++) {
                View child = flexbox_layout.getChildAt(i);
                if (child instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) child;
                    if (checkBox.isChecked()) {
                        ids += checkBox.getTag() + ",";
                        names += checkBox.getText() + ",";
                    }
                }
            }
            // An empty ids string means no checkbox was checked; nothing is sent to the server in
            // that case.
            if (ids.length() <= 0) {
                Toast.makeText(activity, "请选择学生", Toast.LENGTH_LONG).show();
                return;
            }
            // The time views still hold their placeholder texts until a time is picked, so
            // comparing against them detects an unset start or end.
            if (this.classBeginTimeTxt.getText().toString().equals("开始时间") || this.classEndTimeTxt.getText().toString().equals("结束时间")) {
                Toast.makeText(activity, "请选择开始时间和结束时间", Toast.LENGTH_LONG).show();
                return;
            }
            // The pattern must match the text written into the time views; saveBusywork later
            // appends ":00" to the same text to form a full seconds value.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date beginTime = simpleDateFormat.parse(this.classBeginTimeTxt.getText().toString());
            Date endTime = simpleDateFormat.parse(this.classEndTimeTxt.getText().toString());
            // Equal times are rejected too, so the range must be strictly positive, e.g. 08:00 to
            // 08:00 fails.
            if (beginTime.getTime() >= endTime.getTime()) {
                Toast.makeText(activity, "截止时间不能早于等于开始时间", Toast.LENGTH_LONG).show();
                return;
            }

            // Guards against stacking a second copy of the dialog on repeated taps; the field is
            // reset to null wherever the dialog is closed.
            if (mDialog_studentDialog001 != null) {
                return;
            }
            // 选择学生之后，第一步提示弹框 （创建自定义弹框样式）
            int width = windowManager.getDefaultDisplay().getWidth();
            int height = windowManager.getDefaultDisplay().getHeight();
            mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
            mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = LayoutInflater.from(this.activity);//实例化Layoutlnflater对象
            View layout = inflater.inflate(R.layout.yessavebusywork_dialog, null);
            //通过Layoutlnflater对象去引用dialog下的布局
            TextView className = (TextView) layout.findViewById(R.id.className);
            className.setText(classesName);
            TextView busyworkType = (TextView) layout.findViewById(R.id.busyworkType);
            busyworkType.setText(busyworkType(type));
            TextView schedule = (TextView) layout.findViewById(R.id.schedule);
            schedule.setText(((SpinnerItem) classScheduleTxt.getSelectedItem()).getValue());
            TextView startTime = (TextView) layout.findViewById(R.id.startTime);
            startTime.setText(classBeginTimeTxt.getText().toString());
            TextView endTimeView = (TextView) layout.findViewById(R.id.endTime);
            endTimeView.setText(classEndTimeTxt.getText().toString());
            //上课课时名称
            TextView classHourName=(TextView)layout.findViewById(R.id.tv_yes_classHour);
            classHourName.setText(classHourListName);
            //取消按钮
            Button cancel = (Button) layout.findViewById(R.id.cancel);
            // Clearing the field after dismiss is what allows the dialog to be opened again.
            cancel.setOnClickListener((v1 -> {
                mDialog_studentDialog001.dismiss();
                mDialog_studentDialog001 = null;
            }));
            //确认发布
            Button saveComment = (Button) layout.findViewById(R.id.saveComment);
            // The dialog stays open here; the server reply in validationScheduleSameBusywork
            // decides whether to close it and what to show next.
            saveComment.setOnClickListener(view -> {
                //1.验证选择学生和时间内是否有发布的作业
                validationScheduleSameBusywork();
            });
            mDialog_studentDialog001.setContentView(layout);
            Window dialogWindow = mDialog_studentDialog001.getWindow();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialogWindow.getAttributes());
            // The dialog takes 90% of the screen width, e.g. 1080 px gives 972 px; height follows
            // the content.
            lp.width = new Double(width * 0.9).intValue();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            mDialog_studentDialog001.show();
            // Not cancelable, so the only ways out are the two buttons, which keep the null-reset
            // of the field consistent.
            mDialog_studentDialog001.setCancelable(false); //禁止点击外部区域关闭弹框
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 已有作业时，提示以部分学生的方式发布作业
     */
    private void yesSaveBusywork02() {
        // 作业已经存在了, 直接以部分学生的方式发布作业（创建自定义弹框样式）
        if (mDialog_studentDialog002 != null) {
            return;
        }
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        mDialog_studentDialog002 = new Dialog(activity, R.style.error_dialog);
        mDialog_studentDialog002.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(this.activity);//实例化Layoutlnflater对象
        View layout = inflater.inflate(R.layout.yessavebusywork02_dialog, null);
        //取消按钮
        Button cancel = (Button) layout.findViewById(R.id.cancel);
        cancel.setOnClickListener((v2 -> {
            mDialog_studentDialog002.dismiss();
            mDialog_studentDialog002 = null;
        }));
        //确认发布
        Button saveComment = (Button) layout.findViewById(R.id.saveComment);
        // Saves without a further check, since the server already reported an existing assignment
        // for this selection.
        saveComment.setOnClickListener(view -> {
            //直接保存方式
            saveBusywork();
        });
        mDialog_studentDialog002.setContentView(layout);
        Window dialogWindow = mDialog_studentDialog002.getWindow();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogWindow.getAttributes());
        lp.width = new Double(width * 0.9).intValue();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        mDialog_studentDialog002.show();
        mDialog_studentDialog002.setCancelable(false); //禁止点击外部区域关闭弹框
    }

    /**
     * 验证是否有冲突的作业
     */
    private void validationScheduleSameBusywork() {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", activity.dataApp.getToken());
            params.put("classesId", classesId.toString());
            params.put("classHourId",classHourListId+"");
            params.put("scheduleId", String.valueOf(((SpinnerItem) classScheduleTxt.getSelectedItem()).getId()));//时段
            TwitterRestClient.post(activity, "busywork/validationScheduleSameBusywork", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                    // Any exception while reading the reply is shown as a network problem, and the
                    // wait indicator is still ended below.
                    try {
                        if (response.getInt("status") == 200) {
                            // Dismiss and null-reset happen before the next step, so the first
                            // dialog never stays on top of the save or the second dialog.
                            mDialog_studentDialog001.dismiss();
                            mDialog_studentDialog001 = null;
                            saveBusywork();
                        } else if (response.getInt("status") == 201) {
                            mDialog_studentDialog001.dismiss();
                            mDialog_studentDialog001 = null;
                            yesSaveBusywork02();
                        } else if (response.getInt("status") == 105) {
                            mDialog_studentDialog001.dismiss();
                            mDialog_studentDialog001 = null;
                            loginOut();
                        } else {
                            mDialog_studentDialog001.dismiss();
                            mDialog_studentDialog001 = null;
                            showPublishing(view);
                            Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        toast("请检查网络状况");
                        e.printStackTrace();
                    }
                    // Called on every path of this callback so the wait state is always cleared.
                    activity.endWait();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    try {
                        toast("请检查网络状况");
                        // errorResponse may be null when the body is not a JSON object; the
                        // surrounding try keeps that from escaping.
                        Log.e("", errorResponse.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.endWait();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    toast("请检查网络状况");
                    Log.e("", errorResponse.toString());
                    activity.endWait();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                    toast("请检查网络状况");
                    Log.e("", res.toString());
                    activity.endWait();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存作业
     */
    private void saveBusywork() {
        try {
            // beginWait is called twice in this method but each callback calls endWait only once.
            activity.beginWait();
            HashMap<String, String> params = new HashMap<>();
            params.put("token", activity.dataApp.getToken());
            params.put("classesId", classesId.toString());
            params.put("type", type.toString());
            params.put("scheduleName", ((SpinnerItem) classScheduleTxt.getSelectedItem()).getValue());
            params.put("scheduleId", String.valueOf(((SpinnerItem) classScheduleTxt.getSelectedItem()).getId()));//时段
            params.put("studentIds", ids);
            params.put("studentNames", names);
            // The views hold minutes only, so ":00" is appended, e.g. "2024-05-06 08:30" becomes
            // "2024-05-06 08:30:00".
            params.put("beginTime", classBeginTimeTxt.getText().toString() + ":00");
            params.put("endTime", classEndTimeTxt.getText().toString() + ":00");
            params.put("releaseTime", DateFormatUtils.long2Str(System.currentTimeMillis(), true));
            params.put("isPostnow", "0");
            params.put("isRelease", "1");
            params.put("classHourId",classHourListId+"");

            activity.beginWait();
            TwitterRestClient.post(activity, "busywork/saveBusywork", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                    try {
                        // The student checkboxes are cleared on every reply, success or not, so a
                        // new selection has to be loaded before publishing again.
                        flexbox_layout.removeAllViews();
                        if (response.getInt("status") == 200) {
                            // The second dialog exists only when the save came through
                            // yesSaveBusywork02, hence the null check before dismissing it.
                            if (mDialog_studentDialog002 != null) {
                                mDialog_studentDialog002.dismiss();
                                mDialog_studentDialog002 = null;
                            }
                            showPublishing(view);
                            Toast.makeText(getContext(), "发布成功", Toast.LENGTH_LONG).show();
                        } else if (response.getInt("status") == 105) {
                            if (mDialog_studentDialog002 != null) {
                                mDialog_studentDialog002.dismiss();
                                mDialog_studentDialog002 = null;
                            }
                            loginOut();
                        } else {
                            if (mDialog_studentDialog002 != null) {
                                mDialog_studentDialog002.dismiss();
                                mDialog_studentDialog002 = null;
                            }
                            showPublishing(view);
                            Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.endWait();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    try {
                        toast("请检查网络状况");
                        Log.e("", errorResponse.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.endWait();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    toast("请检查网络状况");
                    Log.e("", errorResponse.toString());
                    activity.endWait();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                    toast("请检查网络状况");
                    Log.e("", res.toString());
                    activity.endWait();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads this class's assignments for the week bounded by busyworkFirstDayofWeek and
     * busyworkLastDayofWeek and rebuilds the list from scratch.
     */
    private void getBusyworksByClassesId(Integer classesId) {
        activity.beginWait();
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", activity.dataApp.getToken());
            params.put("classesId", classesId.toString());
            params.put("startDate", busyworkFirstDayofWeek);
            params.put("endDate", busyworkLastDayofWeek);
            TwitterRestClient.post(activity, "school/busyworksByClassesIdNew", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                    try {
                        // The old rows are removed before the status check, so an error reply
                        // leaves the list empty instead of stale.
                        busyworkLinearLayout.removeAllViews();
                        if (response.getInt("status") == 200) {
                            JSONArray json = response.getJSONArray("result");
                            LayoutInflater inflater = LayoutInflater.from(activity);
                            // The server's beginTime must follow this pattern; a mismatch throws
                            // ParseException, which stops building the remaining rows and is
                            // reported as a network problem.
                            SimpleDateFormat dateForm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//格式化原时间
                            for (int i = 0; i < json.length(); i++) {
                                View item = inflater.inflate(R.layout.busyworklistview_item, null);
                                ResizableImageView busyworkBgImage = item.findViewById(R.id.busyworkBgImage);//背景
                                TextView busyworkType = item.findViewById(R.id.busyworkType);//作业类型
                                busyworkType.setText(busyworkType(json.getJSONObject(i).getInt("type")));
                                TextView scheduleName = item.findViewById(R.id.scheduleName);
                                scheduleName.setText(json.getJSONObject(i).getString("scheduleName"));//时段
                                TextView beginTime = item.findViewById(R.id.beginTime);
                                beginTime.setText(json.getJSONObject(i).getString("beginTime"));//开始时间
                                TextView endTime = item.findViewById(R.id.endTime);
                                endTime.setText(json.getJSONObject(i).getString("endTime"));//结束时间
                                TextView avgText = item.findViewById(R.id.avg);
                                avgText.setText(json.getJSONObject(i).getString("scoresAvg"));
                                TextView maxText = item.findViewById(R.id.max);
                                maxText.setText(json.getJSONObject(i).getString("scoresMax"));
                                TextView finishNum = item.findViewById(R.id.finishNum);
                                finishNum.setText(json.getJSONObject(i).getString("completionNumber"));

                                Button scoreBtn = item.findViewById(R.id.scoreBtn);//评价
                                // The assignment id lives in the button tag so the click handlers
                                // can read it without keeping the JSON.
                                scoreBtn.setTag(json.getJSONObject(i).getInt("id"));//保存作业id
                                scoreBtn.setOnClickListener(view -> {
                                    // Uses the row's own local scheduleName view, which shadows
                                    // the field of the same name.
                                    onCreateAchievements(view, scheduleName.getText().toString());
                                });

                                ImageView deleteBtn = item.findViewById(R.id.deleteBtn);//删除
                                deleteBtn.setTag(json.getJSONObject(i).getInt("id"));
                                //开始时间晚于当前时间才显示删除按钮
                                Date oldTime = dateForm.parse(json.getJSONObject(i).getString("beginTime"));
                                Date newTime = new Date();
                                // Delete is offered only for assignments that have not started
                                // yet; an assignment starting right now counts as started.
                                if (oldTime.getTime() > newTime.getTime()) {
                                    deleteBtn.setVisibility(View.VISIBLE);
                                } else {
                                    deleteBtn.setVisibility(View.GONE);
                                }
                                deleteBtn.setOnClickListener(view -> {
                                    // releaseTime is read from the field when the click happens,
                                    // not copied per row.
                                    removeBusyworkDialog(deleteBtn.getTag().toString(), classesId, releaseTime);
                                });
                                TextView beginTimeTextView = item.findViewById(R.id.beginTimeTextView);
                                TextView endTimeTextView = item.findViewById(R.id.endTimeTextView);
                                //背景图切换
                                if (json.getJSONObject(i).getInt("type") == 2 || json.getJSONObject(i).getInt("type") == 5 || json.getJSONObject(i).getInt("type") == 7) {
                                    busyworkBgImage.setImageResource(R.mipmap.teacher_index_bg1);
                                } else if (json.getJSONObject(i).getInt("type") == 3 || json.getJSONObject(i).getInt("type") == 6 || json.getJSONObject(i).getInt("type") == 8) {
                                    busyworkBgImage.setImageResource(R.mipmap.teacher_index_bg2);
                                    scheduleName.setTextColor(Color.parseColor("#ffffff"));
                                    beginTime.setTextColor(Color.parseColor("#ffffff"));
                                    endTime.setTextColor(Color.parseColor("#ffffff"));
                                    beginTimeTextView.setTextColor(Color.parseColor("#ffffff"));
                                    endTimeTextView.setTextColor(Color.parseColor("#ffffff"));
                                    scoreBtn.setBackground(getResources().getDrawable(R.drawable.radius_button_pure));
                                } else if (json.getJSONObject(i).getInt("type") == 1 || json.getJSONObject(i).getInt("type") == 9) {
                                    busyworkBgImage.setImageResource(R.mipmap.teacher_index_bg3);
                                    scheduleName.setTextColor(Color.parseColor("#000000"));
                                    beginTime.setTextColor(Color.parseColor("#000000"));
                                    endTime.setTextColor(Color.parseColor("#000000"));
                                    beginTimeTextView.setTextColor(Color.parseColor("#000000"));
                                    endTimeTextView.setTextColor(Color.parseColor("#000000"));
                                    busyworkType.setTextColor(Color.parseColor("#1256B9"));
                                    scoreBtn.setBackground(getResources().getDrawable(R.drawable.radius_button_green));
                                }
                                busyworkLinearLayout.addView(item);
                            }

                        } else if (response.getInt("status") == 105) {
                            loginOut();
                        } else {
                            Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        toast("请检查网络状况");
                        e.printStackTrace();
                    }
                    activity.endWait();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    try {
                        // Failures while loading the list are only logged; no message is shown to
                        // the user.
                        Log.e("", errorResponse.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.endWait();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    Log.e("", errorResponse.toString());
                    activity.endWait();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                    Log.e("", res.toString());
                    activity.endWait();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
