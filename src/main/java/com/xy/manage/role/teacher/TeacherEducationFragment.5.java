package com.xy.manage.role.teacher;

import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import com.xy.manage.R;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.common.BrowserView;
import com.xy.manage.datepicker.CustomDatePicker;
import com.xy.manage.datepicker.DateFormatUtils;
import com.xy.manage.main.MainActivity;
import com.xy.manage.main.ParentFragment;
import com.xy.manage.wxapi.WXEntryActivity;
import org.json.JSONException;

/**
 * 教务
 */
public class TeacherEducationFragment extends ParentFragment implements View.OnClickListener {

    /**
     * Defaults to -1 until a class property is picked, and is sent as-is in the parent meeting
     * statistics URL, so the page receives property=-1 before any choice is made.
     */
    private int classpropertyValue6 = -1;//家长会选择班级
    private WebView MakemisslessonsWebView, noMakemisslessonsWebView; // 已补课、未补课
    private BrowserView callLayWebView, countLayWebView, missClassLayWebView, makeUpLessonRecordWebView, parentmeetingStatisticsWebView, parentmeetingManageWebView,
            secondHandClassWebView; // 电话统计 补课统计 补课信息 补课记录 家长会统计 家长会管理
    /**
     * Defaults to -1 and is sent as the property parameter of the parent meeting management URL.
     */
    private int classpropertyValue5 = -1;//家长会选择班级
    private int secondHandClassTimeType;
    /**
     * Each loader sets this before loading its page, so it records which page was loaded last. The
     * share methods take a type with the same numbering, 1 to 7, each tied to one BrowserView.
     * Values 8 and 9, the two make-up lesson lists, have no share mapping.
     */
    private int webSowType;//专门做h5分享  截图识别类型用的
    private TextView telephoneinterview_selected_startdate, telephoneinterview_selected_enddate, secondhandclass_selected_startdate, secondhandclass_selected_enddate;
    private int telephoneInterviewTimeType = 0;
    WebView aoriDetailsWebView;
    private Dialog mDialog_studentDialog001;
    private WindowManager windowManager;
    /**
     * Shares a screenshot of the WebView that matches the type, using the same numbering as
     * webSowType. Any type outside 1 to 7 does nothing.
     */
    private void shareImageForType(int type) {
        if (type == 1) {
            showWeChatShare(missClassLayWebView, "补课安排");
        } else if (type == 2) {
            showWeChatShare(makeUpLessonRecordWebView, "补课安排");
        } else if (type == 3) {
            showWeChatShare(countLayWebView, "补课统计");
        } else if (type == 4) {
            showWeChatShare(callLayWebView, "电访统计");
        } else if (type == 5) {
            showWeChatShare(parentmeetingStatisticsWebView, "家长会统计");
        } else if (type == 6) {
            showWeChatShare(parentmeetingManageWebView, "家长会管理");
        } else if (type == 7) {
            showWeChatShare(secondHandClassWebView, "二手班");
        }
    }

    /**
     * Sends the current URL of the matching page for an Excel share. The telephone visit
     * statistics pass 2 as the last argument, and every other page passes 1.
     */
    private void shareExcelForType(int type) {
        if (type == 1) {
            showWeChatShareExcel(missClassLayWebView, "补课安排", "补课安排", missClassLayWebView.getUrl(), 1);
        } else if (type == 2) {
            showWeChatShareExcel(makeUpLessonRecordWebView, "补课安排", "补课安排", makeUpLessonRecordWebView.getUrl(), 1);
        } else if (type == 3) {
            showWeChatShareExcel(countLayWebView, "补课统计", "补课统计", countLayWebView.getUrl(), 1);
        } else if (type == 4) {
            showWeChatShareExcel(callLayWebView, "电访统计", "电访统计", callLayWebView.getUrl(), 2);
        } else if (type == 5) {
            showWeChatShareExcel(parentmeetingStatisticsWebView, "家长会统计", "家长会统计", parentmeetingStatisticsWebView.getUrl(), 1);
        } else if (type == 6) {
            showWeChatShareExcel(parentmeetingManageWebView, "家长会管理", "家长会管理", parentmeetingManageWebView.getUrl(), 1);
        } else if (type == 7) {
            showWeChatShareExcel(secondHandClassWebView, "二手班", "二手班", secondHandClassWebView.getUrl(), 1);
        }
    }


    //补课安排
    private void getAttendanceMissLesson(Integer classId, String beginTime, String endTime) {
        webSowType = 1;
        // Only the log line masks the token with ***. The URL that is actually loaded carries the
        // real token.
        Log.e("***", TwitterRestClient.teacherTable + "teacher_schedule_tab3_1?token=***" + "&classId=" + classId + "&beginTime=" + beginTime + "&endTime" + endTime);
        // Loads the make-up arrangement page for the chosen class and date range.
        wb_loadUrl(missClassLayWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab3_1?token=" + activity.dataApp.getToken()
                + "&classId=" + classId + "&beginTime=" + beginTime + "&endTime=" + endTime, "补课安排");

    }

    private void makeMissLessonList(Integer classId, String beginTime, String endTime) {
        webSowType = 2;//补课安排加载的页面
        Log.e("***", TwitterRestClient.teacherTable + "teacher_schedule_tab3_2?token=***"
                + "&classId=" + classId + "&beginTime=" + beginTime + "&endTime=" + endTime);
        wb_loadUrl(makeUpLessonRecordWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab3_2?token=" + activity.dataApp.getToken()
                + "&classId=" + classId + "&beginTime=" + beginTime + "&endTime=" + endTime, "补课安排");


    }


    //补课统计
    private void getCountLay(Integer classId, String beginTime, String endTime) {
        webSowType = 3;//补课统计加载的页面
        Log.e("补课统计h5：", TwitterRestClient.teacherTable + "teacher_schedule_tab4?token=***" + "&classId=" + classId + "&beginTime=" + beginTime + "&endTime=" + endTime);
        wb_loadUrl(countLayWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab4?token=" + activity.dataApp.getToken()
                + "&classId=" + classId + "&beginTime=" + beginTime + "&endTime=" + endTime, "补课统计");

    }

    /**
     * Sends the time range only as timeType; this page gets no start or end date.
     */
    private void getCallLay(Integer timeType) {
        webSowType = 4;//电访统计加载的页面
        Log.e("电访统计h5：", TwitterRestClient.teacherTable + "teacher_schedule_tab6?token=***" + "&timeType=" + timeType);
        wb_loadUrl(callLayWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab6?token=" + activity.dataApp.getToken()
                + "&timeType=" + timeType, "电访统计");
    }


    //家长会统计
    private void getParentmeetingStatistics() {
        webSowType = 5;//家长会统计加载的页面
        try {
            // The teacher id is read from the user JSON. If it has no "id", a JSONException is
            // thrown before wb_loadUrl runs, so the page is not loaded and the error is only
            // printed.
            wb_loadUrl(parentmeetingStatisticsWebView, TwitterRestClient.teacherTable + "teacher_education_tab4_1?token=" + activity.dataApp.getToken()
                            + "&teacherId=" + ((MainActivity) activity).user.getString("id") + "&startDate=" + telephoneinterview_selected_startdate.getText().toString() + "&endDate=" + telephoneinterview_selected_enddate.getText().toString() + "&timeType=" + telephoneInterviewTimeType + "&property=" + classpropertyValue6,
                    "家长会统计");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    ///家长会管理
    private void getParentmeetingManage() {
        webSowType = 6;//家长会管理加载的页面
        try {
            // Uses the same tab4_1 page as the statistics view, but always with timeType=3. It
            // sends no dates and uses classpropertyValue5 instead of classpropertyValue6.
            wb_loadUrl(parentmeetingManageWebView, TwitterRestClient.teacherTable + "teacher_education_tab4_1?token=" + activity.dataApp.getToken()
                            + "&teacherId=" + ((MainActivity) activity).user.getString("id") + "&timeType=3" + "&property=" + classpropertyValue5,
                    "家长会管理");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //查询 二手班
    private void getSecondHandClass() {
        webSowType = 7;//二手班加载的页面
        try {
            // The dates are taken straight from the TextViews as displayed, so their text format
            // is what the page receives.
            wb_loadUrl(secondHandClassWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab7_1?token=" + activity.dataApp.getToken()
                            + "&teacherId=" + ((MainActivity) activity).user.getString("id") +
                            "&startDate=" + secondhandclass_selected_startdate.getText().toString() +
                            "&endDate=" + secondhandclass_selected_enddate.getText().toString() +
                            "&timeType=" + secondHandClassTimeType + "&sharePaging=1",
                    "二手班");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //未补课
    private void getNoMakemisslessons() {
        // Values 8 and 9 are set here but are not handled by the share methods.
        webSowType = 8;//未补课加载的页面
        try {
            wb_loadUrl(noMakemisslessonsWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab8_1?token=" + activity.dataApp.getToken()
                            + "&teacherId=" + ((MainActivity) activity).user.getString("id") + "&status=0&sharePaging=1",
                    "未补课");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //已补课
    private void getMakemisslessons() {
        webSowType = 9;//已补课加载的页面
        try {
            wb_loadUrl(MakemisslessonsWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab8_2?token=" + activity.dataApp.getToken()
                            + "&teacherId=" + ((MainActivity) activity).user.getString("id") + "&status=1&sharePaging=1",
                    "已补课");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //分享excel给微信
    @JavascriptInterface
    public void shareExcel(String ss, String ss2) {
        // JavaScript interface methods are not called on the UI thread, so the share is posted to
        // the UI thread.
        getActivity().runOnUiThread(() -> {
            WXEntryActivity.weChatShareExcel(getActivity(), ss, ss2);
        });
    }

    //H5内点新增补课时调用
    @JavascriptInterface
    public void addMakemisslessons(String ss, String ss2, String ss3) {
        // Type 2 is passed to addAuditionOrInterpolation, which does not read its type or ss
        // arguments in this code.
        getActivity().runOnUiThread(() -> {
            addAuditionOrInterpolation(ss, ss2, ss3, 2);

        });
    }


    //新增线上补课弹框
    private void addAuditionOrInterpolation(String ss, String ss2, String ss3, int type) {
        try {
            // mDialog_studentDialog001 is shared by all three detail dialogs, so only one can be
            // open at a time. A second request made while one is open is ignored.
            if (null != mDialog_studentDialog001) {
                return;
            }
            int windowWidth = windowManager.getDefaultDisplay().getWidth();
            int windowHeight = windowManager.getDefaultDisplay().getHeight();
            // requestWindowFeature must be called before setContentView, otherwise the call
            // throws.
            mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
            mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 下面是弹出框的内容
            LayoutInflater factory = LayoutInflater.from(activity);
            final View DialogView = factory.inflate(R.layout.auditionorinterpolation_dialog, null);
            ((TextView) DialogView.findViewById(R.id.aoi_title)).setText("新增线上补课");

            // The dialog WebView is kept in a field because the date picker callback writes its
            // result back into this WebView.
            aoriDetailsWebView = DialogView.findViewById(R.id.aoriDetailsWebView);
            aoriDetailsWebView.getSettings().setJavaScriptEnabled(true);
            aoriDetailsWebView.setWebViewClient(webViewClient);
            // Registers this fragment under the same "teacherindex" name, so the page in the
            // dialog can call closeDiagoForJs and showMakeupTimePicker.
            aoriDetailsWebView.addJavascriptInterface(this, "teacherindex");
            wb_loadUrl(aoriDetailsWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab8_1_add?token=" +
                    activity.dataApp.getToken() +
                    "&teacherId=" + 1, "新增线上补课");
            ((ImageView) DialogView.findViewById(R.id.closeDialog)).setOnClickListener(v -> {
                // Setting the field to null releases the single-dialog guard, so another dialog
                // can be opened later.
                mDialog_studentDialog001.dismiss();
                mDialog_studentDialog001 = null;

            });
            mDialog_studentDialog001.setContentView(DialogView);
            WindowManager.LayoutParams p = new WindowManager.LayoutParams();
            Window dialogWindow = mDialog_studentDialog001.getWindow();
            // copyFrom keeps the style's window attributes, and only the width and height are
            // changed afterwards.
            p.copyFrom(dialogWindow.getAttributes());
            // The dialog fills a fixed share of the screen. For example, a 1080 x 1920 display
            // gives a width of 1004 and a height of 1593, because intValue truncates.
            p.width = new Double(windowWidth * 0.93).intValue();
            p.height = new Double(windowHeight * 0.83).intValue();
            dialogWindow.setAttributes(p);
            mDialog_studentDialog001.show();
            // Because the dialog cannot be cancelled, the back key does not close it. It closes
            // only through the close button or closeDiagoForJs, and both of those clear the field.
            mDialog_studentDialog001.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 新增补课内 时间选择的内联框
     */
    private CustomDatePicker makeupDateDatePicker;

    @JavascriptInterface
    public void showMakeupTimePicker(String types) {
        // The picker only offers dates inside this fixed range.
        long beginTime = DateFormatUtils.str2Long("2021-05-01", false);
        long endTime = DateFormatUtils.str2Long("2025-01-01", false);
        // The chosen time is posted to the WebView, because evaluateJavascript must run on the
        // WebView's thread. It is passed to the page's finish() function as a quoted string.
        makeupDateDatePicker = new CustomDatePicker(getContext(), timestamp -> aoriDetailsWebView.post(() -> {
            aoriDetailsWebView.evaluateJavascript("finish(\"" + DateFormatUtils.long2Str(timestamp, true) + "\")", null);
        }), beginTime, endTime);

        makeupDateDatePicker.setCancelable(true);
        //设置是否显示精准时间
        makeupDateDatePicker.setCanShowPreciseTime(true);
        //设置是否允许滚动循环
        makeupDateDatePicker.setScrollLoop(true);
        //设置是否显示动画
        makeupDateDatePicker.setCanShowAnim(false);
        // The picker opens at the current time.
        makeupDateDatePicker.show(System.currentTimeMillis());

    }


    @JavascriptInterface//查看详情
    public void showDetails(String ss) {
        // Posted to the UI thread, because the Dialog and WebView must be created there.
        getActivity().runOnUiThread(() -> showFindDetails(ss));
    }

    private void showFindDetails(String id) {
        try {
            // Uses the same single-dialog guard as addAuditionOrInterpolation.
            if (null != mDialog_studentDialog001) {
                return;
            }
            int windowWidth = windowManager.getDefaultDisplay().getWidth();
            int windowHeight = windowManager.getDefaultDisplay().getHeight();
            mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
            mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 下面是弹出框的内容
            LayoutInflater factory = LayoutInflater.from(activity);
            final View DialogView = factory.inflate(R.layout.auditionorinterpolation_dialog, null);
            ((TextView) DialogView.findViewById(R.id.aoi_title)).setText("查看详情");
            WebView myWebView = DialogView.findViewById(R.id.aoriDetailsWebView);
            myWebView.getSettings().setJavaScriptEnabled(true);
            myWebView.setWebViewClient(webViewClient);
            myWebView.addJavascriptInterface(this, "teacherindex");

            // Loads the details page for unfinished make-up lessons. The id comes unchanged from
            // the page.
            wb_loadUrl(myWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab8_1_vive?token=" +
                    activity.dataApp.getToken() +
                    "&id=" + id, "查看详情");


            ((ImageView) DialogView.findViewById(R.id.closeDialog)).setOnClickListener(v -> {
                mDialog_studentDialog001.dismiss();
                mDialog_studentDialog001 = null;

            });
            mDialog_studentDialog001.setContentView(DialogView);
            WindowManager.LayoutParams p = new WindowManager.LayoutParams();
            Window dialogWindow = mDialog_studentDialog001.getWindow();
            p.copyFrom(dialogWindow.getAttributes());
            p.width = new Double(windowWidth * 0.93).intValue();
            p.height = new Double(windowHeight * 0.83).intValue();
            dialogWindow.setAttributes(p);
            mDialog_studentDialog001.show();
            mDialog_studentDialog001.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //刷新未补课列表并关闭弹框
    @JavascriptInterface
    public void closeDiagoForJs() {
        // The unfinished list is reloaded even when no dialog is open. Only the dismiss step
        // depends on the guard.
        getActivity().runOnUiThread(() -> {
            noMakemisslessonsWebView.reload();
            if (null == mDialog_studentDialog001) {
                return;
            }
            mDialog_studentDialog001.dismiss();
            mDialog_studentDialog001 = null;
        });
    }


    @JavascriptInterface//查看详情
    public void showDetailsFilled(String ss) {
        // Posted to the UI thread for the same reason as showDetails.
        getActivity().runOnUiThread(() -> showDetailsFill(ss));
    }

    private void showDetailsFill(String id) {
        try {
            if (null != mDialog_studentDialog001) {
                return;
            }
            int windowWidth = windowManager.getDefaultDisplay().getWidth();
            int windowHeight = windowManager.getDefaultDisplay().getHeight();
            mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
            mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 下面是弹出框的内容
            LayoutInflater factory = LayoutInflater.from(activity);
            final View DialogView = factory.inflate(R.layout.auditionorinterpolation_dialog, null);
            ((TextView) DialogView.findViewById(R.id.aoi_title)).setText("查看详情");
            WebView myWebView = DialogView.findViewById(R.id.aoriDetailsWebView);
            myWebView.getSettings().setJavaScriptEnabled(true);
            myWebView.setWebViewClient(webViewClient);
            myWebView.addJavascriptInterface(this, "teacherindex");

            // Same dialog as showFindDetails, but it loads the tab8_2 details page for completed
            // make-up lessons.
            wb_loadUrl(myWebView, TwitterRestClient.teacherTable + "teacher_schedule_tab8_2_vive?token=" +
                    activity.dataApp.getToken() +
                    "&id=" + id, "查看详情");


            ((ImageView) DialogView.findViewById(R.id.closeDialog)).setOnClickListener(v -> {
                mDialog_studentDialog001.dismiss();
                mDialog_studentDialog001 = null;

            });
            mDialog_studentDialog001.setContentView(DialogView);
            WindowManager.LayoutParams p = new WindowManager.LayoutParams();
            Window dialogWindow = mDialog_studentDialog001.getWindow();
            p.copyFrom(dialogWindow.getAttributes());
            p.width = new Double(windowWidth * 0.93).intValue();
            p.height = new Double(windowHeight * 0.83).intValue();
            dialogWindow.setAttributes(p);
            mDialog_studentDialog001.show();
            mDialog_studentDialog001.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }








}
