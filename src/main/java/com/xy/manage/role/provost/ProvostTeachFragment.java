/*
 * Drives a five-tab teaching dashboard in which each tab or sub-tab shows a server report inside
 * its own BrowserView. Tab handlers reached through onClick swap panel visibility and tab colours,
 * reset the filter controls (date fields with CustomDatePicker dialogs, property spinners,
 * exam-term spinners), and call a loader. Each loader builds a deansmasterTable URL from the
 * token, the optional activity.cityIds and those filters. Every loader first stores a report code
 * in webSowType, and the hint bubble, both share actions and the EventBus refresh dispatch on that
 * code, so they act on the report requested last. Date pickers and spinners reload their report on
 * change, and some spinners skip their first callback where the tab already loads. onCreateView
 * wires views in a fixed order and opens the release-management tab.
 */
package com.xy.manage.role.provost;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xy.manage.R;
import com.xy.manage.annex.CircleImageView;
import com.xy.manage.annex.EventBusManager;
import com.xy.manage.annex.ExamItem;
import com.xy.manage.annex.SpinnerProperty;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.common.BrowserView;
import com.xy.manage.datepicker.CustomDatePicker;
import com.xy.manage.datepicker.DateFormatUtils;
import com.xy.manage.event.ChangeTabEvent;
import com.xy.manage.event.ProvostRefreshEvent;
import com.xy.manage.main.ParentFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class ProvostTeachFragment extends ParentFragment implements View.OnClickListener{

    /**
     * Header label that onResume fills from the englishName key of the user JSON.
     */
    private TextView userName;
    /**
     * Header label that onResume fills from the userName key of the user JSON.
     */
    private TextView cityName;

    /**
     * Host activity, cast in onCreateView; its dataApp, cityIds, getCityNames and showCityChoose
     * feed the header, every report URL and the city button, so it must be set before any tab
     * handler runs.
     */
    public ProvostActivity activity;

    /**
     * Avatar view that onResume fills through ImageLoader, only when the user JSON holds a
     * non-blank headUrl.
     */
    private CircleImageView head;

    /**
     * One BrowserView per report, each wired in initWebView with its own chrome client, view
     * client and a JsInterface registered as teacherindex; loaders write URLs into them and the
     * share methods read them back by report code.
     */
    private BrowserView teachingProgressWebView;
    private BrowserView scoresearchWebView;
    private BrowserView scoreAnalysisWebView;
    private BrowserView openClassStatisticsWebView;
    private BrowserView openEducationbWebView;
    private BrowserView openClassManageWebView;
    private BrowserView releaseManagementWebView;
    private BrowserView groupleaderTTStatisticsWebView;

    /**
     * Start and end of the release-management range; their text is both the startDate/endDate that
     * getReleaseManagement sends and the initial value the matching picker opens on.
     */
    private TextView release_selected_date_new, release_selected_enddate_new;
    /**
     * Score-statistics range fields, reset to the current month on each showScoreAnalysis and read
     * by getScoreAnalysis.
     */
    private TextView scoreAnalysis_selected_startdate;
    private TextView scoreAnalysis_selected_enddate;
    /**
     * TCET statistics range fields, reset to the current month on each visit to that sub-tab and
     * read by ttStatisticsExamanation.
     */
    private TextView ttStatistics_startdate,ttStatistics_enddate;
    /**
     * Open-class statistics range fields, written by the month, quarter and year buttons and by
     * their pickers, and read by getOpenClassStatistics.
     */
    private TextView conditionsinterview_selected_startdate,
            conditionsinterview_selected_enddate;
    /**
     * Exam-term selector for the TCET statistics report; the id of its selected ExamItem becomes
     * yearWhetherFirst.
     */
    private Spinner ttStatistics_date_spinner;
    /**
     * Looked up in initView and set INVISIBLE there.
     */
    private AutoCompleteTextView act_scoreAnalysis_teachers;
    /**
     * Period chosen for release management: the month, quarter and year buttons set 0, 1 and 2,
     * and a manual pick in either release picker sets 3.
     */
    private int interviewTimeType = 0;
    private int scoreAnalysis_teacherId = 0;
    private PopupWindow mCurPopupWindow;

    /**
     * Start and end fields of the custom score query; showTheResultInquiry sets both to today, and
     * findScoreOfCustom sends them as startDate and endDate.
     */
    TextView gradeStartTime;
    TextView gradeEndTime;

    /**
     * Picker dialogs, each rebuilt whenever its range is reset; the new instance replaces the old
     * one, so the field clicks in onClick open the latest picker with the latest callback.
     */
    private CustomDatePicker ttStatistics_enddate_DatePicker;
    private CustomDatePicker ttStatistics_startdate_DatePicker;
    CustomDatePicker endTimePicker;
    CustomDatePicker stratTimePicker;
    private CustomDatePicker release_selected_EnddateDatePicker;
    private CustomDatePicker conditionsinterview_selected_enddateDatePicker;
    private CustomDatePicker conditionsinterview_selected_startdateDatePicker;
    private CustomDatePicker release_selected_dateDatePicker;
    private CustomDatePicker scoreAnalysis_selected_endDateDatePicker;
    private CustomDatePicker scoreAnalysis_selected_startDateDatePicker;
    int itemHeight;
    int secondVisibleType = 1;
    private WindowManager windowManager;
    /**
     * Written by each loader before it loads, and read by the hint bubble, both share methods and
     * the refresh event, so those act on the report requested last.
     */
    private int webSowType = 0; //3=成绩查询 4=成绩统计 5=公开课统计 6=公开课管理 7=教学进度 8=发布管理 9=TCET管理 10=TCET统计
    private int classpropertyValue1 = -1;//页面1-发布管理1
    /**
     * Selected property ids: 2 for score statistics, 3 for teaching progress, 4 for open-class
     * statistics and 5 for open-class management. Each stays -1 until its spinner reports a
     * selection, and is sent as the property parameter.
     */
    private int classpropertyValue2 = -1;
    private int classpropertyValue3 = -1;
    private int classpropertyValue4 = -1;
    private int classpropertyValue5 = -1;

    /**
     * Exam-term selector for the TCET management report, filled by initExamSpinner; its selected
     * id is sent as yearWhetherFirst.
     */
    private Spinner sp_education_exam6;

    /**
     * Sent as timeType for open-class statistics: 0, 1 or 2 from the month, quarter or year
     * button, and -1 after enableTimeType runs for a manual date pick.
     */
    private int conditionsInterviewTimeType = 0;
    /**
     * Each flag swallows the first onItemSelected of its spinner, which Android delivers after
     * setAdapter without any user action; the tab code resets the flag to true before setting a
     * new adapter.
     */
    private boolean classproperty2_first = true;
    private boolean scoreAnalysis_timeType_first = true;
    private boolean examSpinner_first = true;
    private boolean ttStatistics_first = true;

    /**
     * Rereads the user JSON and the city names on every resume, so the header reflects the
     * activity's current data.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // A JSONException from a missing key ends the try block early and leaves later header
            // fields as they were, but the city button below still updates because it sits outside
            // the try.
            user = activity.dataApp.getUser_2();
            userName.setText(user.getString("englishName"));
            cityName.setText(user.getString("userName"));
            // The avatar loads only when headUrl is non-blank after trimming; otherwise the
            // previous image stays in place.
            if (user.getString("headUrl") != null) {
                if (!user.getString("headUrl").trim().equals("")) {
                    // options is the inherited display configuration; the null listener means no
                    // completion callback.
                    ImageLoader.getInstance().displayImage(user.getString("headUrl"), head, options, null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((TextView) view.findViewById(R.id.btn_choosecity)).setText(activity.getCityNames());
    }

    private boolean classproperty1_first = true;

    /**
     * Single dispatcher for every view wired in initOnClick, also called directly by
     * showOpenClassStatistics and showExamanation with a button view to reuse a case. Views whose
     * id has no case are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_choosecity:   // 切换地区
                activity.showCityChoose();
                break;
            case R.id.gl_teach_tab_btn1:    // 成绩查询
                // Opens the score tab, which lands on the statistics sub-tab and loads it.
                showScoreAnalysis(v);
                break;
            case R.id.gl_teach_tab_btn2:    // 公开课统计
                showOpenClassStatistics(v);
                break;
            case R.id.gl_teach_tab_btn3:    // 教学进度
                showTeachingProgress(v);
                break;
            case R.id.gl_teach_tab_btn4:    // 发布管理
                showReleaseManagement(v);
                break;
            case R.id.gl_teach_tab_btn5:    // TCET
                showExamanation(v);
                break;
            // TCET sub-tabs: management reloads on every visit, and statistics also resets its
            // range to the current month before loading.
            case R.id.btn_openTTAdministration:
                showTheOpenTTAdministration(v);
                break;
            case R.id.btn_openTTStatistics:
                showTheOpenTTStatistics(v);
                break;
            case R.id.img_hint:             // 小问号点击
                // Picks the help text for the report loaded last: 4 score statistics, 5 open-class
                // statistics, 6 open-class management, 8 release management, 9 and 10 the TCET
                // reports. Codes 3 and 7 match no branch, so the click does nothing; code 1 passes
                // an empty text.
                if (webSowType == 1) {
                    onBubbleOnClick(activity, v, "");
                } else if (webSowType == 4) {
                    // Legend for the score-statistics table, giving each metric such as completion
                    // rate and pass rate with its formula.
                    onBubbleOnClick(activity, v, "数据权限：全国\n" +
                            "[应答人次]：收到作业的学生人数\n" +
                            "[答题人次]：完成作业的学生人数\n" +
                            "[累计任务量]：搜索时间内某地区任务发布的总数和全国任务发布的总数\n" +
                            "[平均分]：学生总成绩/学生人数\n" +
                            "[完成率]：(作业完成人数/学生人数)*100%\n" +
                            "[达标率]：(成绩大于85分的学生人数/总学生人数)*100%\n" +
                            "[平均用时]：累计用时/学生人数");
                } else if (webSowType == 5) {
                    // Open-class statistics legend: an attendance of 60% separates held classes
                    // from those below target, and rows sort by on-time completion rate from low
                    // to high.
                    onBubbleOnClick(activity, v, "数据权限：全国\n" +
                            "[应开]:根据所选日期统计各启用班级的应开还没开的公开课数据\n" +
                            "[实开]：应开班级的家长实到人数占应开班级的全部人数的60%，即出勤率达到60%则为实开。\n" +
                            "[未开]:未到公开课开始的时间\n" +
                            "[出勤未达]：应开班级的家长实到人数/应开班级的全部人数*100%不足60%，即出勤率未达60%则为出勤未达。\n" +
                            "[逾期]:公开课已结束出勤率为0的数据\n" +
                            "[特殊原因]:分校长角色从[逾期班级详情]页中添加了‘特殊说明’的数据\n" +
                            "[按时完成率]:(实开/应开)*100%\n" +
                            "[家长出勤率]:(学生出勤的人数/应出勤人数)*100%\n" +
                            "按照[按时完成率]由低到高排序");
                } else if (webSowType == 6) {
                    // Same legend as code 5 apart from the first term, which counts all enabled
                    // classes instead of those within the chosen dates.
                    onBubbleOnClick(activity, v, "数据权限：全国\n" +
                            "[应开]:启用班级全部的应开还没开的公开课数据\n" +
                            "[实开]：应开班级的家长实到人数占应开班级的全部人数的60%，即出勤率达到60%则为实开。\n" +
                            "[未开]:未到公开课开始的时间\n" +
                            "[出勤未达]：应开班级的家长实到人数/应开班级的全部人数*100%不足60%，即出勤率未达60%则为出勤未达。\n" +
                            "[逾期]:公开课已结束出勤率为0的数据\n" +
                            "[特殊原因]:分校长角色从[逾期班级详情]页中添加了‘特殊说明’的数据\n" +
                            "[按时完成率]:(实开/应开)*100%\n" +
                            "[家长出勤率]:(学生出勤的人数/应出勤人数)*100%\n" +
                            "按照[按时完成率]由低到高排序");
                } else if (webSowType == 8) {
                    // Release legend: the issue rate is issued tasks over due tasks, and rows rank
                    // by that rate from low to high.
                    onBubbleOnClick(activity, v, "数据权限：全国\n" +
                            "双时间查询统计时间段内的相关数据\n" +
                            "[应发任务]：上课日期在搜索时间段内的数量\n" +
                            "[实发任务]：搜索时间段内，实际发布的任务数量，外层统计数据不包含同一上课时间同一班级的重复数据\n" +
                            "[未发任务]：应发任务-实发任务\n" +
                            "[发布率]：（实发任务/应发任务）*100%\n" +
                            "[排名]：按照发布率从低到高排序");
                } else if (webSowType == 9) {
                    // Roll-call legend for TCET management: the rate is called classes over
                    // classes due in the searched period.
                    onBubbleOnClick(activity, v, "[应点班级]：搜索时间段内 需要上课的班级\n" +
                            "[已点班级]: 搜索的时间段内分校会服在[班级点名]中已经点完名的班级\n" +
                            "[未点班级]: 应点班级-已点班级\n" +
                            "[点名率]: （已点班级/应点班级）*100%");
                } else if (webSowType == 10) {
                    // Attendance legend for TCET statistics, comparing roll-call counts with
                    // actual, trial and make-up attendance.
                    onBubbleOnClick(activity, v, "[少勤]：点名人次<实勤人次+试听+插补\n" +
                            "[多勤]：点名人次>实勤人次+试听+插补\n" +
                            "[会服比率]：会服点名人次/（应勤人次+试听+插补）\n" +
                            "[出勤率]：实勤人次/应勤人次\n" +
                            "[总出勤率]：实勤人次+试听+插补+提前插补/应勤人次-线上+试听+插补");
                }
                break;
            // Score sub-tabs: overview reloads score statistics; inquiry rebuilds its pickers at
            // today and loads the custom query.
            case R.id.btn_achievementsOverview:
                showTheAchievementsOverview(v);
                break;
            case R.id.btn_resultInquiry:
                showTheResultInquiry(v);
                break;
            // Open-class sub-tabs: statistics only switches panels, while management sets a fresh
            // spinner whose first callback loads the report.
            case R.id.btn_openClassStatistics:
                showTheOpenClassStatistics(v);
                break;
            case R.id.btn_openClassManage:
                showTheOpenClassManage(v);
                break;
            // Each range field opens its picker preset to the field's current text; an empty
            // field, as before its range is first set, opens nothing.
            case R.id.release_selected_date_new:
                if (!TextUtils.isEmpty(release_selected_date_new.getText().toString())) {
                    release_selected_dateDatePicker.show(release_selected_date_new.getText().toString());
                }
                break;
            case R.id.release_selected_enddate_new:
                if (!TextUtils.isEmpty(release_selected_enddate_new.getText().toString())) {
                    release_selected_EnddateDatePicker.show(release_selected_enddate_new.getText().toString());
                }
                break;
            case R.id.scoreAnalysis_selected_startdate:
                if (!TextUtils.isEmpty(scoreAnalysis_selected_startdate.getText().toString())) {
                    scoreAnalysis_selected_startDateDatePicker.show(scoreAnalysis_selected_startdate.getText().toString());
                }
                break;
            case R.id.scoreAnalysis_selected_enddate:
                if (!TextUtils.isEmpty(scoreAnalysis_selected_enddate.getText().toString())) {
                    scoreAnalysis_selected_endDateDatePicker.show(scoreAnalysis_selected_enddate.getText().toString());
                }
                break;
            // These two open without the emptiness check; their pickers are built by
            // showTheResultInquiry, which also shows these fields, so that method must run before
            // these clicks arrive.
            case R.id.achievementsOverview_selected_startdate: //成绩开始时间
                stratTimePicker.show(gradeStartTime.getText().toString());
                break;
            case R.id.achievementsOverview_selected_enddate: //成绩结束时间
                endTimePicker.show(gradeEndTime.getText().toString());
                break;
            // Both share actions follow webSowType, the code of the report requested last.
            case R.id.share:
                shareImageForType(webSowType);
                break;
            case R.id.shareExcel:
                shareExcelForType(webSowType);
                break;
            // Month preset for release management: highlight this button, clear the other two,
            // reset both fields to the first and last day of the current month, rebuild both
            // pickers and reload.
            case R.id.interview_timetype_month:
                interviewTimeType = 0;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) ProvostTeachFragment.this.view.findViewById(R.id.interview_timetype_quarter)).setTextColor(Color.BLACK);
                ((TextView) ProvostTeachFragment.this.view.findViewById(R.id.interview_timetype_year)).setTextColor(Color.BLACK);
                ProvostTeachFragment.this.view.findViewById(R.id.interview_timetype_quarter).setBackground(null);
                ProvostTeachFragment.this.view.findViewById(R.id.interview_timetype_year).setBackground(null);

                //获取本月开始/结束
                long timesMonthmorning = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false), false);
                // Each bound goes through long2Str with false and back through str2Long with
                // false, so the pickers receive the value of the day string the fields display
                // rather than the raw timestamp.
                long timesMonthnight = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false), false);
                // Re-initializing writes the field texts and replaces both picker objects;
                // getReleaseManagement then reads those new texts, so it has to come after both
                // calls.
                initReleaseDatePicker(timesMonthmorning, timesMonthnight);
                initReleaseEndDatePicker(timesMonthmorning, timesMonthnight);
                getReleaseManagement();
                break;
            case R.id.interview_timetype_quarter:
                // Quarter preset: same steps as the month case, with bounds taken from the two
                // strings of getCurrQuarter and parsed directly.
                interviewTimeType = 1;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) ProvostTeachFragment.this.view.findViewById(R.id.interview_timetype_month)).setTextColor(Color.BLACK);
                ((TextView) ProvostTeachFragment.this.view.findViewById(R.id.interview_timetype_year)).setTextColor(Color.BLACK);
                ProvostTeachFragment.this.view.findViewById(R.id.interview_timetype_month).setBackground(null);
                ProvostTeachFragment.this.view.findViewById(R.id.interview_timetype_year).setBackground(null);

                //获取本季度开始和结束时间
                String[] quarter = DateFormatUtils.getCurrQuarter(DateFormatUtils.getQuarter());
                // getCurrQuarter must return the quarter's start before its end, because index 0
                // goes to the start field and index 1 to the end field.
                long quarterstart = DateFormatUtils.str2Long(quarter[0], false);
                long quarterover = DateFormatUtils.str2Long(quarter[1], false);
                initReleaseDatePicker(quarterstart, quarterover);
                initReleaseEndDatePicker(quarterstart, quarterover);
                getReleaseManagement();
                break;
            case R.id.interview_timetype_year:
                // Year preset: bounds from getCurrYearFirst and getCurrYearLast, normalised to day
                // strings like the month case.
                interviewTimeType = 2;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) ProvostTeachFragment.this.view.findViewById(R.id.interview_timetype_month)).setTextColor(Color.BLACK);
                ((TextView) ProvostTeachFragment.this.view.findViewById(R.id.interview_timetype_quarter)).setTextColor(Color.BLACK);
                ProvostTeachFragment.this.view.findViewById(R.id.interview_timetype_month).setBackground(null);
                ProvostTeachFragment.this.view.findViewById(R.id.interview_timetype_quarter).setBackground(null);

                //获取年的开始和结束时间
                long curryearfirst = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getCurrYearFirst().getTime(), false), false);
                long curryearlast = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getCurrYearLast().getTime(), false), false);
                initReleaseDatePicker(curryearfirst, curryearlast);
                initReleaseEndDatePicker(curryearfirst, curryearlast);
                getReleaseManagement();
                break;

            case R.id.conditionsinterview_selected_startdate: //时间开始
                if (!TextUtils.isEmpty(conditionsinterview_selected_startdate.getText().toString())) {
                    conditionsinterview_selected_startdateDatePicker.show(conditionsinterview_selected_startdate.getText().toString());
                }
                break;
            case R.id.conditionsinterview_selected_enddate:  //时间结束
                if (!TextUtils.isEmpty(conditionsinterview_selected_enddate.getText().toString())) {
                    conditionsinterview_selected_enddateDatePicker.show(conditionsinterview_selected_enddate.getText().toString());
                }
                break;
            // Open-class presets mirror the release ones but also store
            // conditionsInterviewTimeType, which getOpenClassStatistics sends as timeType, so that
            // value must be set before the load.
            case R.id.conditionsinterview_timetype_month:
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) ProvostTeachFragment.this.view.findViewById(R.id.conditionsinterview_timetype_quarter)).setTextColor(Color.BLACK);
                ((TextView) ProvostTeachFragment.this.view.findViewById(R.id.conditionsinterview_timetype_year)).setTextColor(Color.BLACK);
                ProvostTeachFragment.this.view.findViewById(R.id.conditionsinterview_timetype_quarter).setBackground(null);
                ProvostTeachFragment.this.view.findViewById(R.id.conditionsinterview_timetype_year).setBackground(null);
                // Set after the styling but before the load; showOpenClassStatistics relies on
                // this case to seed the month range and the first load of its tab.
                conditionsInterviewTimeType = 0;
                //获取本月开始/结束
                long timesMonthmorninga1 = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false), false);
                long timesMonthnighta1 = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false), false);
                // These calls replace both open-class pickers; their callbacks later switch the
                // type to -1 on a manual pick.
                initTelephoneinterviewStartDatePicker(timesMonthmorninga1, timesMonthnighta1);
                initTelephoneinterviewEndDatePicker(timesMonthmorninga1, timesMonthnighta1);
                getOpenClassStatistics();
                break;
            case R.id.conditionsinterview_timetype_quarter:
                conditionsInterviewTimeType = 1;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) ProvostTeachFragment.this.view.findViewById(R.id.conditionsinterview_timetype_month)).setTextColor(Color.BLACK);
                ((TextView) ProvostTeachFragment.this.view.findViewById(R.id.conditionsinterview_timetype_year)).setTextColor(Color.BLACK);
                ProvostTeachFragment.this.view.findViewById(R.id.conditionsinterview_timetype_month).setBackground(null);
                ProvostTeachFragment.this.view.findViewById(R.id.conditionsinterview_timetype_year).setBackground(null);

                //获取本季度开始和结束时间
                String[] quartera = DateFormatUtils.getCurrQuarter(DateFormatUtils.getQuarter());
                long quarterstarta = DateFormatUtils.str2Long(quartera[0], false);
                long quarterovera = DateFormatUtils.str2Long(quartera[1], false);
                initTelephoneinterviewStartDatePicker(quarterstarta, quarterovera);
                initTelephoneinterviewEndDatePicker(quarterstarta, quarterovera);
                getOpenClassStatistics();
                break;
            case R.id.conditionsinterview_timetype_year:
                // Year preset for open-class statistics, sending timeType 2.
                conditionsInterviewTimeType = 2;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) ProvostTeachFragment.this.view.findViewById(R.id.conditionsinterview_timetype_month)).setTextColor(Color.BLACK);
                ((TextView) ProvostTeachFragment.this.view.findViewById(R.id.conditionsinterview_timetype_quarter)).setTextColor(Color.BLACK);
                ProvostTeachFragment.this.view.findViewById(R.id.conditionsinterview_timetype_month).setBackground(null);
                ProvostTeachFragment.this.view.findViewById(R.id.conditionsinterview_timetype_quarter).setBackground(null);

                //获取年的开始和结束时间
                long curryearfirsta = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getCurrYearFirst().getTime(), false), false);
                long curryearlasta = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getCurrYearLast().getTime(), false), false);
                initTelephoneinterviewStartDatePicker(curryearfirsta, curryearlasta);
                initTelephoneinterviewEndDatePicker(curryearfirsta, curryearlasta);
                getOpenClassStatistics();
                break;
            // TCET statistics range fields open their pickers only while they hold text, which
            // showTheOpenTTStatistics writes on each visit.
            case R.id.ttStatistics_startdate:
                if (!TextUtils.isEmpty(ttStatistics_startdate.getText().toString())) {
                    ttStatistics_startdate_DatePicker.show(ttStatistics_startdate.getText().toString());
                }
                break;
            case R.id.ttStatistics_enddate:
                if (!TextUtils.isEmpty(ttStatistics_enddate.getText().toString())) {
                    ttStatistics_enddate_DatePicker.show(ttStatistics_enddate.getText().toString());
                }
                break;
        }
    }

    /**
     * Builds the fragment in the order later steps need: initView looks up views before
     * initOnClick attaches listeners to them and before initData fills the exam spinners, and the
     * release tab opens last because it loads a report through the host activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated root is kept in the inherited view field, which every other method searches
        // with findViewById.
        view = inflater.inflate(R.layout.provost_teach, container, false);
        // The host must be a ProvostActivity, or this cast throws ClassCastException.
        activity = (ProvostActivity) getActivity();
        user = activity.dataApp.getUser_2();
        userName = view.findViewById(R.id.userName);
        cityName = view.findViewById(R.id.cityName);
        head = view.findViewById(R.id.head);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        initView();
        initOnClick();
        initData();
        // Release management is the default tab; passing its tab button matches what a click would
        // send.
        showReleaseManagement(view.findViewById(R.id.gl_teach_tab_btn4));
        return view;
    }

    /**
     * Routes every tab, sub-tab, period, date-field, hint and share control to onClick; the date
     * fields used here are the ones initView stored, so this must run after initView.
     */
    private void initOnClick() {
        view.findViewById(R.id.btn_choosecity).setOnClickListener(this);
        view.findViewById(R.id.gl_teach_tab_btn1).setOnClickListener(this);
        view.findViewById(R.id.gl_teach_tab_btn2).setOnClickListener(this);
        view.findViewById(R.id.gl_teach_tab_btn3).setOnClickListener(this);
        view.findViewById(R.id.gl_teach_tab_btn4).setOnClickListener(this);
        view.findViewById(R.id.gl_teach_tab_btn5).setOnClickListener(this);
        view.findViewById(R.id.shareExcel).setOnClickListener(this);
        view.findViewById(R.id.share).setOnClickListener(this);
        view.findViewById(R.id.img_hint).setOnClickListener(this);
        view.findViewById(R.id.btn_achievementsOverview).setOnClickListener(this);
        view.findViewById(R.id.btn_resultInquiry).setOnClickListener(this);
        view.findViewById(R.id.btn_openClassStatistics).setOnClickListener(this);
        view.findViewById(R.id.btn_openClassManage).setOnClickListener(this);
        release_selected_date_new.setOnClickListener(this);
        release_selected_enddate_new.setOnClickListener(this);
        scoreAnalysis_selected_startdate.setOnClickListener(this);
        scoreAnalysis_selected_enddate.setOnClickListener(this);
        gradeStartTime.setOnClickListener(this);
        gradeEndTime.setOnClickListener(this);
        view.findViewById(R.id.interview_timetype_month).setOnClickListener(this);
        view.findViewById(R.id.interview_timetype_quarter).setOnClickListener(this);
        view.findViewById(R.id.interview_timetype_year).setOnClickListener(this);
        conditionsinterview_selected_startdate.setOnClickListener(this);
        conditionsinterview_selected_enddate.setOnClickListener(this);
        view.findViewById(R.id.conditionsinterview_timetype_month).setOnClickListener(this);
        view.findViewById(R.id.conditionsinterview_timetype_quarter).setOnClickListener(this);
        view.findViewById(R.id.conditionsinterview_timetype_year).setOnClickListener(this);
        view.findViewById(R.id.btn_openTTAdministration).setOnClickListener(this);
        view.findViewById(R.id.btn_openTTStatistics).setOnClickListener(this);
        ttStatistics_startdate.setOnClickListener(this);
        ttStatistics_enddate.setOnClickListener(this);
    }

    /**
     * The exam spinners' initial selection callbacks are skipped; the TCET reports load when their
     * sub-tabs are shown.
     */
    private void initData() {
        // Must run before any TCET handler, since examanation and ttStatisticsExamanation cast the
        // spinners' selected items to ExamItem.
        initExamSpinner();
    }

    /**
     * Looks up the report views first and then the filter controls kept in fields; nothing here
     * loads data.
     */
    private void initView() {
        initWebView();

        release_selected_date_new = view.findViewById(R.id.release_selected_date_new);
        release_selected_enddate_new = view.findViewById(R.id.release_selected_enddate_new);
        scoreAnalysis_selected_startdate = view.findViewById(R.id.scoreAnalysis_selected_startdate);
        scoreAnalysis_selected_enddate = view.findViewById(R.id.scoreAnalysis_selected_enddate);
        act_scoreAnalysis_teachers = view.findViewById(R.id.act_scoreAnalysis_teachers);
        // INVISIBLE rather than GONE, so the control keeps its layout space while hidden.
        act_scoreAnalysis_teachers.setVisibility(View.INVISIBLE);
        gradeStartTime = view.findViewById(R.id.achievementsOverview_selected_startdate);
        gradeEndTime = view.findViewById(R.id.achievementsOverview_selected_enddate);
        sp_education_exam6 = view.findViewById(R.id.sp_education_exam6);
        conditionsinterview_selected_startdate   = view.findViewById(R.id.conditionsinterview_selected_startdate);
        conditionsinterview_selected_enddate  = view.findViewById(R.id.conditionsinterview_selected_enddate);
        ttStatistics_startdate = view.findViewById(R.id.ttStatistics_startdate);
        ttStatistics_enddate =  view.findViewById(R.id.ttStatistics_enddate);
        ttStatistics_date_spinner = view.findViewById(R.id.ttStatistics_date_spinner);
    }

    /**
     * Every report view gets a chrome client bound to itself, a plain view client and a
     * JsInterface bound to itself, all exposed to page scripts under the same name teacherindex,
     * so each page calls the same global object but reaches the interface of its own view.
     */
    private void initWebView() {
        releaseManagementWebView = view.findViewById(R.id.releaseManagementWebView);
        releaseManagementWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(releaseManagementWebView));
        releaseManagementWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        releaseManagementWebView.addJavascriptInterface(new JsInterface(releaseManagementWebView), "teacherindex");
        scoreAnalysisWebView = view.findViewById(R.id.achievementsOverviewWebView);
        scoreAnalysisWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(scoreAnalysisWebView));
        scoreAnalysisWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        scoreAnalysisWebView.addJavascriptInterface(new JsInterface(scoreAnalysisWebView), "teacherindex");
        openClassStatisticsWebView = view.findViewById(R.id.openClassStatisticsWebView);
        openClassStatisticsWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(openClassStatisticsWebView));
        openClassStatisticsWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        openClassStatisticsWebView.addJavascriptInterface(new JsInterface(openClassStatisticsWebView), "teacherindex");
        openClassManageWebView = view.findViewById(R.id.openClassManageWebView);
        openClassManageWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(openClassManageWebView));
        openClassManageWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        openClassManageWebView.addJavascriptInterface(new JsInterface(openClassManageWebView), "teacherindex");

        scoresearchWebView = view.findViewById(R.id.scoresearchWebView);
        scoresearchWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(scoresearchWebView));
        scoresearchWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        scoresearchWebView.addJavascriptInterface(new JsInterface(scoresearchWebView), "teacherindex");

        teachingProgressWebView = view.findViewById(R.id.teachingProgressWebView);
        teachingProgressWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(teachingProgressWebView));
        teachingProgressWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        teachingProgressWebView.addJavascriptInterface(new JsInterface(teachingProgressWebView), "teacherindex");
        openEducationbWebView= view.findViewById(R.id.openEducationbWebView);
        openEducationbWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(openEducationbWebView));
        openEducationbWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        openEducationbWebView.addJavascriptInterface(new JsInterface(openEducationbWebView), "teacherindex");

        groupleaderTTStatisticsWebView= view.findViewById(R.id.groupleaderTTStatisticsWebView);
        groupleaderTTStatisticsWebView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(groupleaderTTStatisticsWebView));
        groupleaderTTStatisticsWebView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        groupleaderTTStatisticsWebView.addJavascriptInterface(new JsInterface(groupleaderTTStatisticsWebView), "teacherindex");
    }

    /**
     * Sets the release start field to the first argument and rebuilds the start picker; the second
     * argument is not read here, since initReleaseEndDatePicker sets the end field. The picker
     * accepts any day between the two literal bounds.
     */
    private void initReleaseDatePicker(long timesMonthmorning, long timesMonthnight) {
        long beginTimestampMillis = DateFormatUtils.str2Long("1999-01-01", false);//开始时间
        long endTimestampMillis = DateFormatUtils.str2Long("3019-12-31", false);//结束时间
        ProvostTeachFragment.this.release_selected_date_new.setText(DateFormatUtils.long2Str(timesMonthmorning, false));
        // On a pick the start field updates first, then the end field is moved into the picked
        // month when the months differ, and then the report reloads.
        release_selected_dateDatePicker = new CustomDatePicker(getContext(), time -> {
            release_selected_date_new.setText(DateFormatUtils.long2Str(time, false));
            //开始日期跨月时把结束日期调整为该月最后一天
            String release_selected_date_str1 = DateFormatUtils.long2Str(time, false);
            String[] relStr1 = release_selected_date_str1.split("-");
            String release_selected_date_str2 = release_selected_enddate_new.getText().toString();
            // The end field must already hold a dash-separated date because index 1 is read; every
            // caller runs initReleaseEndDatePicker right after this method, so it is filled before
            // any pick.
            String[] relStr2 = release_selected_date_str2.split("-");
            // Only the month parts are compared. Example: picking a day in month 07 while the end
            // field holds a day in month 06 sets the end to the last day of month 07 of the picked
            // year.
            if(!relStr1[1].equals(relStr2[1])){
                Date surToEndDay = DateFormatUtils.getSupportEndDayofMonth(Integer.parseInt(relStr1[0]), Integer.parseInt(relStr1[1]));
                release_selected_enddate_new.setText(DateFormatUtils.long2Str(surToEndDay.getTime(), false));
            }
            // Marks the range as manually chosen; the month, quarter and year buttons keep
            // whatever highlight they had.
            interviewTimeType = 3;      //日期选择
            // Reloads only when both fields are non-blank after trimming.
            if (null != release_selected_date_new.getText().toString()
                    && !release_selected_date_new.getText().toString().trim().equals("") &&
                    null != release_selected_enddate_new.getText().toString() &&
                    !release_selected_enddate_new.getText().toString().trim().equals("")) {
                getReleaseManagement();
            }
        }, beginTimestampMillis, endTimestampMillis);

        // Cancelable, day-only, looping wheels without animation; every picker in this class uses
        // these same four settings.
        release_selected_dateDatePicker.setCancelable(true);
        // 不显示时和分
        release_selected_dateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        release_selected_dateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        release_selected_dateDatePicker.setCanShowAnim(false);
    }


    /**
     * Mirror of the start picker: the end field takes the second argument, and a pick in another
     * month pulls the start field to that month's first day.
     */
    private void initReleaseEndDatePicker(long timesMonthmorning, long timesMonthnight) {
        long beginTimestampMillis = DateFormatUtils.str2Long("1999-01-01", false);//开始时间
        long endTimestampMillis = DateFormatUtils.str2Long("3019-12-31", false);//结束时间
        ProvostTeachFragment.this.release_selected_enddate_new.setText(DateFormatUtils.long2Str(timesMonthnight, false));
        release_selected_EnddateDatePicker = new CustomDatePicker(getContext(), time -> {
            release_selected_enddate_new.setText(DateFormatUtils.long2Str(time, false));
            interviewTimeType = 3;      //日期选择
            //结束日期跨月时把开始日期调整为该月第一天
            String release_selected_enddate_str1 = DateFormatUtils.long2Str(time, false);
            String[] relStr1 = release_selected_enddate_str1.split("-");
            String release_selected_enddate_str2 = release_selected_date_new.getText().toString();
            String[] relStr2 = release_selected_enddate_str2.split("-");
            // Example: choosing an end in month 09 while the start shows month 08 moves the start
            // to the first day of month 09 of the picked year, so both fields share a month number
            // before the reload.
            if(!relStr1[1].equals(relStr2[1])){
                Date surToBeginDay = DateFormatUtils.getSupportBeginDayofMonth(Integer.parseInt(relStr1[0]), Integer.parseInt(relStr1[1]));
                release_selected_date_new.setText(DateFormatUtils.long2Str(surToBeginDay.getTime(), false));
            }
            if (!release_selected_date_new.getText().toString().trim().equals("")
                    && null != release_selected_enddate_new.getText().toString() &&
                    !release_selected_enddate_new.getText().toString().trim().equals("")) {
                getReleaseManagement();
            }
        }, beginTimestampMillis, endTimestampMillis);

        release_selected_EnddateDatePicker.setCancelable(true);
        // 不显示时和分
        release_selected_EnddateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        release_selected_EnddateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        release_selected_EnddateDatePicker.setCanShowAnim(false);
    }

    /**
     * 发布管理
     *
     * @param v
     */
    public void showReleaseManagement(View v) {
        // Shows the release panel and hides the other three panels and the TCET container; each
        // top-level tab method repeats this five-panel switch.
        view.findViewById(R.id.releaseManagement).setVisibility(View.VISIBLE);
        view.findViewById(R.id.scoreAnalysis).setVisibility(View.GONE);
        view.findViewById(R.id.openClassStatistics).setVisibility(View.GONE);
        view.findViewById(R.id.teachingProgress).setVisibility(View.GONE);

        view.findViewById(R.id.rl_education_ll).setVisibility(View.GONE);
        view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);

        // Labels ico1 to ico5 are reset to a transparent background with grey text, and the active
        // one, ico4 here, gets the blue fill and white text.
        view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));

        view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));

        view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));

        view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView) view.findViewById(R.id.ico4)).setTextColor(Color.parseColor("#ffffff"));

        view.findViewById(R.id.ico5).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.ico5)).setTextColor(Color.parseColor("#818181"));
        // A fresh adapter over the inherited spinnerProperties list is set on every visit, so the
        // selection returns to the first item.
        Spinner class_classPropertyView = view.findViewById(R.id.sp_class_classproperty1);
        ArrayAdapter classAdapter = new ArrayAdapter<>(getContext(), R.layout.personal_spinner, spinnerProperties);
        classAdapter.setDropDownViewResource(R.layout.spinner_item);
        // Reset before setAdapter so the automatic first callback of the new adapter is skipped;
        // this method loads the report itself at the end, and without the skip it would load
        // twice.
        classproperty1_first = true;
        class_classPropertyView.setAdapter(classAdapter);
        // Reads the default selection at once so the first request already carries its property id
        // instead of -1; the value stays as before when the list is empty.
        if (class_classPropertyView.getSelectedItem() != null) {
            classpropertyValue1 = ((SpinnerProperty) class_classPropertyView.getSelectedItem()).getId();
        }
        class_classPropertyView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpinnerProperty property = (SpinnerProperty) parent.getSelectedItem();
                classpropertyValue1 = property.getId();
                if(classproperty1_first){
                    classproperty1_first = false;
                }else{
                    // Later selections store the new property and reload the release report.
                    ProvostTeachFragment.this.getReleaseManagement();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
// 今天
        long month = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false), false);
        // Both range ends are today's day string, so the tab opens on a one-day range.
        long month2 = DateFormatUtils.str2Long(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false), false);
        initReleaseDatePicker(month, month2);
        initReleaseEndDatePicker(month, month2);
        ((TextView) ProvostTeachFragment.this.view.findViewById(R.id.interview_timetype_month)).setTextColor(Color.BLACK);
        ((TextView) ProvostTeachFragment.this.view.findViewById(R.id.interview_timetype_quarter)).setTextColor(Color.BLACK);
        ((TextView) ProvostTeachFragment.this.view.findViewById(R.id.interview_timetype_year)).setTextColor(Color.BLACK);
        // No period button stays highlighted, since the range came from none of the presets.
        ProvostTeachFragment.this.view.findViewById(R.id.interview_timetype_month).setBackground(null);
        ProvostTeachFragment.this.view.findViewById(R.id.interview_timetype_year).setBackground(null);
        ProvostTeachFragment.this.view.findViewById(R.id.interview_timetype_quarter).setBackground(null);

        // Loads with today's range and the default property.
        getReleaseManagement();
    }

    /**
     * Builds the release-management URL from the token, the two release fields and
     * classpropertyValue1, adding cityIds only when the activity has a non-empty selection, and
     * loads it with that report's title.
     */
    private void getReleaseManagement() {
        // Set before loading so hint, share and refresh dispatch to this report.
        webSowType = 8;
        // An empty or null cityIds leaves the parameter out. Example: token T, range S to E and
        // property -1 give base + dean_index_tab1_new?token=T&startDate=S&endDate=E&property=-1.
        if (TextUtils.isEmpty(activity.cityIds)) {
            wb_loadUrl(releaseManagementWebView, TwitterRestClient.deansmasterTable + "dean_index_tab1_new?token=" + activity.dataApp.getToken() + "&startDate=" + release_selected_date_new.getText().toString() + "&endDate=" + release_selected_enddate_new.getText().toString() + "&property=" + classpropertyValue1, "发布管理");
        } else {
            wb_loadUrl(releaseManagementWebView, TwitterRestClient.deansmasterTable + "dean_index_tab1_new?token=" + activity.dataApp.getToken() + "&cityIds=" + activity.cityIds + "&startDate=" + release_selected_date_new.getText().toString() + "&endDate=" + release_selected_enddate_new.getText().toString() + "&property=" + classpropertyValue1, "发布管理");
        }
    }

    /**
     * 成绩查询
     *
     * @param v
     */
    public void showScoreAnalysis(View v) {
        // Score tab: the panel switch with ico1 active, then the range resets to the current
        // month, both pickers and the property spinner are rebuilt, and the overview sub-tab opens
        // and performs the load.
        view.findViewById(R.id.releaseManagement).setVisibility(View.GONE);
        view.findViewById(R.id.scoreAnalysis).setVisibility(View.VISIBLE);
        view.findViewById(R.id.openClassStatistics).setVisibility(View.GONE);
        view.findViewById(R.id.teachingProgress).setVisibility(View.GONE);
        view.findViewById(R.id.rl_education_ll).setVisibility(View.GONE);

        view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);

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

        long beginTimestampMillis = DateFormatUtils.str2Long("1999-01-01", false);//开始时间
        long endTimestampMillis = DateFormatUtils.str2Long("3019-12-31", false);//结束时间
        //获取本月开始

        scoreAnalysis_selected_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false));
        // A start pick reloads score statistics when both fields are non-blank; this report's
        // pickers do no cross-month adjustment.
        scoreAnalysis_selected_startDateDatePicker = new CustomDatePicker(getContext(), time -> {
            scoreAnalysis_selected_startdate.setText(DateFormatUtils.long2Str(time, false));
            if (null != scoreAnalysis_selected_startdate.getText().toString() &&
                    !scoreAnalysis_selected_startdate.getText().toString().trim().equals("") &&
                    null != scoreAnalysis_selected_enddate.getText().toString() &&
                    !scoreAnalysis_selected_enddate.getText().toString().trim().equals("")) {
                ProvostTeachFragment.this.getScoreAnalysis();
            }
        }, beginTimestampMillis, endTimestampMillis);
        scoreAnalysis_selected_startDateDatePicker.setCancelable(true);
        // 不显示时和分
        scoreAnalysis_selected_startDateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        scoreAnalysis_selected_startDateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        scoreAnalysis_selected_startDateDatePicker.setCanShowAnim(false);


        long beginTimestampMillis2 = DateFormatUtils.str2Long("1999-01-01", false);//开始时间
        long endTimestampMillis2 = DateFormatUtils.str2Long("3019-12-31", false);//结束时间
        //获取本月结束
        scoreAnalysis_selected_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false));
        // An end pick reloads under the same non-blank test.
        scoreAnalysis_selected_endDateDatePicker = new CustomDatePicker(getContext(), time -> {
            scoreAnalysis_selected_enddate.setText(DateFormatUtils.long2Str(time, false));
            if (!scoreAnalysis_selected_startdate.getText().toString().trim().equals("") &&
                    null != scoreAnalysis_selected_enddate.getText().toString() && !scoreAnalysis_selected_startdate.getText().toString().trim().equals("")) {
                ProvostTeachFragment.this.getScoreAnalysis();
            }
        }, beginTimestampMillis2, endTimestampMillis2);
        scoreAnalysis_selected_endDateDatePicker.setCancelable(true);
        // 不显示时和分
        scoreAnalysis_selected_endDateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        scoreAnalysis_selected_endDateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        scoreAnalysis_selected_endDateDatePicker.setCanShowAnim(false);

        // Reset before the new adapter so its first callback is skipped, because
        // showTheAchievementsOverview below already loads.
        classproperty2_first = true;
        Spinner sp = view.findViewById(R.id.sp_class_classproperty2);
        ArrayAdapter adapter  = new ArrayAdapter<>(getContext(), R.layout.personal_spinner, spinnerProperties);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        sp.setAdapter(adapter);
        // The default property is read at once so the first load does not send -1.
        if (sp.getSelectedItem() != null) {
            classpropertyValue2 = ((SpinnerProperty) sp.getSelectedItem()).getId();
        }
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpinnerProperty property = (SpinnerProperty) parent.getSelectedItem();
                classpropertyValue2 = property.getId();
                if(classproperty2_first){
                    classproperty2_first = false;
                }else{
                    ProvostTeachFragment.this.getScoreAnalysis();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
        // Always opens on the overview sub-tab; that method does not read v.
        showTheAchievementsOverview(v);
    }

    /**
     * 成绩统计
     *
     * @param v
     */
    public void showTheAchievementsOverview(View v) {
        ((Button) view.findViewById(R.id.btn_achievementsOverview)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        ((Button) view.findViewById(R.id.btn_resultInquiry)).setBackground(null);
        // Shows the overview panel, hides the inquiry panel and reloads score statistics with the
        // current fields and property.
        view.findViewById(R.id.rl_achievementsOverview).setVisibility(View.VISIBLE);
        view.findViewById(R.id.rl_resultInquiry).setVisibility(View.GONE);
        getScoreAnalysis();
    }

    /**
     * Score-statistics URL: token, the range from the score fields and classpropertyValue2, with
     * cityIds, when present, placed between the dates and the property.
     */
    private void getScoreAnalysis() {
        webSowType = 4;
        if (TextUtils.isEmpty(activity.cityIds)) {
            wb_loadUrl(scoreAnalysisWebView, TwitterRestClient.deansmasterTable + "dean_report_tab2_1_2_new_1?token=" + activity.dataApp.getToken() + "&startDate=" + scoreAnalysis_selected_startdate.getText().toString() + "&endDate=" + scoreAnalysis_selected_enddate.getText().toString() +"&property=" + classpropertyValue2 , "成绩统计");
        } else {
            wb_loadUrl(scoreAnalysisWebView, TwitterRestClient.deansmasterTable + "dean_report_tab2_1_2_new_1?token=" + activity.dataApp.getToken() + "&startDate=" + scoreAnalysis_selected_startdate.getText().toString() + "&endDate=" + scoreAnalysis_selected_enddate.getText().toString() + "&cityIds=" + activity.cityIds+ "&property=" + classpropertyValue2, "成绩统计");
        }
    }

    /**
     * 教学进度
     *
     * @param v
     */
    public void showTeachingProgress(View v) {
        // Teaching-progress tab with ico3 active and the hint button hidden.
        view.findViewById(R.id.releaseManagement).setVisibility(View.GONE);
        view.findViewById(R.id.scoreAnalysis).setVisibility(View.GONE);
        view.findViewById(R.id.openClassStatistics).setVisibility(View.GONE);
        view.findViewById(R.id.teachingProgress).setVisibility(View.VISIBLE);
        view.findViewById(R.id.rl_education_ll).setVisibility(View.GONE);

        view.findViewById(R.id.img_hint).setVisibility(View.GONE);

        view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));

        view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));

        view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView) view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#ffffff"));

        view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.ico4)).setTextColor(Color.parseColor("#818181"));

        view.findViewById(R.id.ico5).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) view.findViewById(R.id.ico5)).setTextColor(Color.parseColor("#818181"));
        // Uses spinnerProperties2 and has no skip flag, so the automatic first selection after
        // setAdapter is what loads the report; this method never calls getTeachingProgress itself.
        Spinner class_classPropertyView = view.findViewById(R.id.sp_class_classproperty3);
        ArrayAdapter classAdapter = new ArrayAdapter<>(getContext(), R.layout.personal_spinner, spinnerProperties2);
        classAdapter.setDropDownViewResource(R.layout.spinner_item);
        class_classPropertyView.setAdapter(classAdapter);
        class_classPropertyView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpinnerProperty property = (SpinnerProperty) parent.getSelectedItem();
                // Every selection, including that first one, stores the property and reloads.
                classpropertyValue3 = property.getId();
                ProvostTeachFragment.this.getTeachingProgress();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }

    /**
     * Teaching-progress URL carries no dates; it sends the city selection under the key cityId and
     * the property from classpropertyValue3.
     */
    private void getTeachingProgress() {
        webSowType = 7;
        if (TextUtils.isEmpty(activity.cityIds)) {
            wb_loadUrl(teachingProgressWebView, TwitterRestClient.deansmasterTable + "dean_teach_tab2_2_tab1?token=" + activity.dataApp.getToken() + "&property=" + classpropertyValue3, "教学进度");
        } else {
            wb_loadUrl(teachingProgressWebView, TwitterRestClient.deansmasterTable + "dean_teach_tab2_2_tab1?token=" + activity.dataApp.getToken() + "&cityId=" + activity.cityIds + "&property=" + classpropertyValue3, "教学进度");
        }
    }

    /**
     * 公开课统计
     *
     * @param v
     */
    public void showOpenClassStatistics(View v) {
        // Open-class tab with ico2 active and the hint button shown.
        view.findViewById(R.id.releaseManagement).setVisibility(View.GONE);
        view.findViewById(R.id.scoreAnalysis).setVisibility(View.GONE);
        view.findViewById(R.id.openClassStatistics).setVisibility(View.VISIBLE);
        view.findViewById(R.id.teachingProgress).setVisibility(View.GONE);
        view.findViewById(R.id.rl_education_ll).setVisibility(View.GONE);

        view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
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

        // Reuses the month case of onClick: highlight, month range, timeType 0, picker rebuild and
        // a first load, all before the property spinner is replaced.
        onClick(view.findViewById(R.id.conditionsinterview_timetype_month));
        // No skip flag here, so the spinner's automatic first callback stores its property and
        // loads the report again with it.
        Spinner class_classPropertyView = view.findViewById(R.id.sp_class_classproperty9);
        ArrayAdapter classAdapter = new ArrayAdapter<>(getContext(), R.layout.personal_spinner, spinnerProperties);
        classAdapter.setDropDownViewResource(R.layout.spinner_item);
        class_classPropertyView.setAdapter(classAdapter);
        class_classPropertyView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpinnerProperty property = (SpinnerProperty) parent.getSelectedItem();
                classpropertyValue4 = property.getId();
                ProvostTeachFragment.this.getOpenClassStatistics();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        // Ends on the statistics sub-tab; that call only switches panels.
        showTheOpenClassStatistics(view.findViewById(R.id.btn_openClassStatistics));
    }

    /**
     * Sets the open-class start field from the first argument and rebuilds its picker; a pick
     * moves the end field into the picked month when the month numbers differ, drops the period
     * highlight and reloads.
     */
    private void initTelephoneinterviewStartDatePicker(long timesMonthmorning, long timesMonthnight) {
        long beginTimestampMillis = DateFormatUtils.str2Long("1999-01-01", false);//开始时间
        long endTimestampMillis = DateFormatUtils.str2Long("3019-12-31", false);//结束时间
        ProvostTeachFragment.this.conditionsinterview_selected_startdate.setText(DateFormatUtils.long2Str(timesMonthmorning, false));
        conditionsinterview_selected_startdateDatePicker = new CustomDatePicker(getContext(), time -> {
            conditionsinterview_selected_startdate.setText(DateFormatUtils.long2Str(time, false));
            //开始日期跨月时把结束日期调整为该月最后一天
            String release_selected_date_str1 = DateFormatUtils.long2Str(time, false);
            String[] relStr1 = release_selected_date_str1.split("-");
            String release_selected_date_str2 = conditionsinterview_selected_enddate.getText().toString();
            String[] relStr2 = release_selected_date_str2.split("-");
            // Example: a start in month 11 with an end in month 10 sets the end to the last day of
            // month 11 of the picked year.
            if(!relStr1[1].equals(relStr2[1])){
                Date surToEndDay = DateFormatUtils.getSupportEndDayofMonth(Integer.parseInt(relStr1[0]), Integer.parseInt(relStr1[1]));
                conditionsinterview_selected_enddate.setText(DateFormatUtils.long2Str(surToEndDay.getTime(), false));
            }
            // Runs after the adjustment and before the load, so the request sends timeType -1.
            enableTimeType();
            if (null != conditionsinterview_selected_startdate.getText().toString()
                    && !conditionsinterview_selected_startdate.getText().toString().trim().equals("") &&
                    null != conditionsinterview_selected_enddate.getText().toString() &&
                    !conditionsinterview_selected_enddate.getText().toString().trim().equals("")) {
                getOpenClassStatistics();
            }
        }, beginTimestampMillis, endTimestampMillis);

        conditionsinterview_selected_startdateDatePicker.setCancelable(true);
        // 不显示时和分
        conditionsinterview_selected_startdateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        conditionsinterview_selected_startdateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        conditionsinterview_selected_startdateDatePicker.setCanShowAnim(false);
    }


    /**
     * End-field counterpart: a pick pulls the start field to the first day of the picked month
     * when the months differ.
     */
    private void initTelephoneinterviewEndDatePicker(long timesMonthmorning, long timesMonthnight) {
        long beginTimestampMillis = DateFormatUtils.str2Long("1999-01-01", false);//开始时间
        long endTimestampMillis = DateFormatUtils.str2Long("3019-12-31", false);//结束时间
        ProvostTeachFragment.this.conditionsinterview_selected_enddate.setText(DateFormatUtils.long2Str(timesMonthnight, false));
        conditionsinterview_selected_enddateDatePicker = new CustomDatePicker(getContext(), time -> {
            conditionsinterview_selected_enddate.setText(DateFormatUtils.long2Str(time, false));
            // Here the period is cleared before the adjustment; either order leaves timeType at -1
            // by the time of the load.
            enableTimeType();
            //结束日期跨月时把开始日期调整为该月第一天
            String release_selected_date_str1 = DateFormatUtils.long2Str(time, false);
            String[] relStr1 = release_selected_date_str1.split("-");
            String release_selected_date_str2 = conditionsinterview_selected_startdate.getText().toString();
            String[] relStr2 = release_selected_date_str2.split("-");
            if(!relStr1[1].equals(relStr2[1])){
                Date surToBeginDay = DateFormatUtils.getSupportBeginDayofMonth(Integer.parseInt(relStr1[0]), Integer.parseInt(relStr1[1]));
                conditionsinterview_selected_startdate.setText(DateFormatUtils.long2Str(surToBeginDay.getTime(), false));
            }
            if (!conditionsinterview_selected_startdate.getText().toString().trim().equals("")
                    && null != conditionsinterview_selected_enddate.getText().toString() &&
                    !conditionsinterview_selected_enddate.getText().toString().trim().equals("")) {
                getOpenClassStatistics();
            }
        }, beginTimestampMillis, endTimestampMillis);

        conditionsinterview_selected_enddateDatePicker.setCancelable(true);
        // 不显示时和分
        conditionsinterview_selected_enddateDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        conditionsinterview_selected_enddateDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        conditionsinterview_selected_enddateDatePicker.setCanShowAnim(false);
    }

    /**
     * Only the two open-class pickers call this, each before getOpenClassStatistics, so a manual
     * range is sent with timeType -1 and none of the three buttons shows a selection.
     */
    private void enableTimeType() {
        // 手动选择日期后取消月/季度/年的选中状态
        conditionsInterviewTimeType = -1;
        ((TextView) ProvostTeachFragment.this.view.findViewById(R.id.conditionsinterview_timetype_year)).setTextColor(Color.BLACK);
        ((TextView) ProvostTeachFragment.this.view.findViewById(R.id.conditionsinterview_timetype_month)).setTextColor(Color.BLACK);
        ((TextView) ProvostTeachFragment.this.view.findViewById(R.id.conditionsinterview_timetype_quarter)).setTextColor(Color.BLACK);
        ProvostTeachFragment.this.view.findViewById(R.id.conditionsinterview_timetype_year).setBackground(null);
        ProvostTeachFragment.this.view.findViewById(R.id.conditionsinterview_timetype_month).setBackground(null);
        ProvostTeachFragment.this.view.findViewById(R.id.conditionsinterview_timetype_quarter).setBackground(null);
    }

    /**
     * Open-class statistics URL: the open-class fields as the range, conditionsInterviewTimeType
     * as timeType and classpropertyValue4 as property, with optional cityIds after the token.
     * Example: after the month button, timeType=0 with the current month's first and last days.
     */
    private void getOpenClassStatistics() {
        webSowType = 5;
        if (TextUtils.isEmpty(activity.cityIds)) {
            wb_loadUrl(openClassStatisticsWebView, TwitterRestClient.deansmasterTable + "dean_teach_tab_3?token=" + activity.dataApp.getToken() + "&startDate=" + conditionsinterview_selected_startdate.getText().toString() + "&endDate=" + conditionsinterview_selected_enddate.getText().toString() +"&timeType=" + conditionsInterviewTimeType + "&property=" + classpropertyValue4 , "公开课统计");
        } else {
            wb_loadUrl(openClassStatisticsWebView, TwitterRestClient.deansmasterTable + "dean_teach_tab_3?token=" + activity.dataApp.getToken() + "&cityIds=" + activity.cityIds + "&startDate=" + conditionsinterview_selected_startdate.getText().toString() + "&endDate=" + conditionsinterview_selected_enddate.getText().toString() +"&timeType=" + conditionsInterviewTimeType + "&property=" + classpropertyValue4, "公开课统计");
        }
    }

    /**
     * Switches only the open-class sub-tab panels and labels; it loads nothing and leaves
     * webSowType unchanged, so hint, share and refresh follow the report loaded last.
     */
    public void showTheOpenClassStatistics(View v) {
        ((Button) view.findViewById(R.id.btn_openClassStatistics)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        ((Button) view.findViewById(R.id.btn_openClassManage)).setBackground(null);
        view.findViewById(R.id.rl_openClassStatistics).setVisibility(View.VISIBLE);
        view.findViewById(R.id.rl_openClassManage).setVisibility(View.GONE);
    }

    /**
     * Shows the management sub-tab and sets a fresh adapter on its property spinner; with no skip
     * flag, the automatic first callback loads the management report, and each later selection
     * reloads it.
     */
    public void showTheOpenClassManage(View v) {
        ((Button) view.findViewById(R.id.btn_openClassStatistics)).setBackground(null);
        ((Button) view.findViewById(R.id.btn_openClassManage)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        view.findViewById(R.id.rl_openClassStatistics).setVisibility(View.GONE);
        view.findViewById(R.id.rl_openClassManage).setVisibility(View.VISIBLE);
        Spinner class_classPropertyView = view.findViewById(R.id.sp_class_classproperty5);
        ArrayAdapter classAdapter = new ArrayAdapter<>(getContext(), R.layout.personal_spinner, spinnerProperties);
        classAdapter.setDropDownViewResource(R.layout.spinner_item);
        class_classPropertyView.setAdapter(classAdapter);
        class_classPropertyView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpinnerProperty property = (SpinnerProperty) parent.getSelectedItem();
                classpropertyValue5 = property.getId();
                ProvostTeachFragment.this.getOpenClassManage();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }

    /**
     * Calls the same endpoint as open-class statistics, but with timeType fixed at 3, no dates and
     * classpropertyValue5 as the property.
     */
    private void getOpenClassManage() {
        webSowType = 6;
        if (TextUtils.isEmpty(activity.cityIds)) {
            wb_loadUrl(openClassManageWebView, TwitterRestClient.deansmasterTable + "dean_teach_tab_3?token=" + activity.dataApp.getToken() + "&timeType=3"+ "&property=" + classpropertyValue5, "公开课管理");
        } else {
            wb_loadUrl(openClassManageWebView, TwitterRestClient.deansmasterTable + "dean_teach_tab_3?token=" + activity.dataApp.getToken() +  "&cityIds=" + activity.cityIds + "&timeType=3"+ "&property=" + classpropertyValue5, "公开课管理");
        }
    }

    /**
     * Shows the inquiry sub-tab, then rebuilds both grade pickers, which reset the fields to
     * today, before the load so the request reads the new dates.
     */
    public void showTheResultInquiry(View v) {
        ((Button) view.findViewById(R.id.btn_achievementsOverview)).setBackground(null);
        ((Button) view.findViewById(R.id.btn_resultInquiry)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        view.findViewById(R.id.rl_achievementsOverview).setVisibility(View.GONE);
        view.findViewById(R.id.rl_resultInquiry).setVisibility(View.VISIBLE);
        initGradeTimerPicker();
        initGradeEndTimerPicker();
        findScoreOfCustom();
    }

    /**
     *  成绩查询自定义 选择开始时间
     */
    private void initGradeTimerPicker() { //成绩页 点击开始时间
        long beginTimestampMillis = DateFormatUtils.str2Long("1999-01-01", false);//开始时间
        long endTimestampMillis = DateFormatUtils.str2Long("3019-12-31", false);//结束时间
        // Today from the system clock, so each visit to the inquiry sub-tab replaces any earlier
        // custom start.
        long now = System.currentTimeMillis();
        gradeStartTime.setText(DateFormatUtils.long2Str(now, false));
        // Any pick reloads the custom query at once, with no blank check.
        stratTimePicker = new CustomDatePicker(getContext(), time -> {
            // 时间选择结果回调
            gradeStartTime.setText(DateFormatUtils.long2Str(time, false));
            findScoreOfCustom();
        }, beginTimestampMillis, endTimestampMillis);

        stratTimePicker.setCancelable(true);
        // 不显示时和分
        stratTimePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        stratTimePicker.setScrollLoop(true);
        // 不允许滚动动画
        stratTimePicker.setCanShowAnim(false);
    }

    /**
     *  成绩查询自定义 选择结束时间
     */
    private void initGradeEndTimerPicker() { //成绩页 结束时间
        long beginTimestampMillis = DateFormatUtils.str2Long("1999-01-01", false);//开始时间
        long endTimestampMillis = DateFormatUtils.str2Long("3019-12-31", false);//结束时间
        long now = System.currentTimeMillis();
        gradeEndTime.setText(DateFormatUtils.long2Str(now, false));
        endTimePicker = new CustomDatePicker(getContext(), time -> {
            // 时间选择结果回调
            gradeEndTime.setText(DateFormatUtils.long2Str(time, false));
            findScoreOfCustom();

        }, beginTimestampMillis, endTimestampMillis);

        endTimePicker.setCancelable(true);
        // 不显示时和分
        endTimePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        endTimePicker.setScrollLoop(true);
        // 不允许滚动动画
        endTimePicker.setCanShowAnim(false);
    }
    /**
     * The TCET tab shows its management sub-tab, which loads the TCET management report.
     */
    public void showExamanation(View v) {
        // TCET tab: only the rl_education_ll container is shown, the hint button is hidden and
        // ico5 is marked.
        view.findViewById(R.id.releaseManagement).setVisibility(View.GONE);
        view.findViewById(R.id.scoreAnalysis).setVisibility(View.GONE);
        view.findViewById(R.id.openClassStatistics).setVisibility(View.GONE);
        view.findViewById(R.id.teachingProgress).setVisibility(View.GONE);
        view.findViewById(R.id.rl_education_ll).setVisibility(View.VISIBLE);
        view.findViewById(R.id.img_hint).setVisibility(View.GONE);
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

        // Routes through onClick to the management sub-tab handler, which loads the management
        // report for the current exam term.
        onClick(view.findViewById(R.id.btn_openTTAdministration));
    }

    /**
     * Marks the management sub-tab, hides the statistics panel and reloads management for the
     * current sp_education_exam6 selection on every visit.
     */
    public void showTheOpenTTAdministration(View v) {
        ((Button) view.findViewById(R.id.btn_openTTAdministration)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        ((Button) view.findViewById(R.id.btn_openTTStatistics)).setBackground(null);
        view.findViewById(R.id.rl_openTTAdministration).setVisibility(View.VISIBLE);
        view.findViewById(R.id.rl_openTTStatistics).setVisibility(View.GONE);
        examanation();
    }

    /**
     * Each visit resets the range to the current month and reloads the report; the date pickers
     * and the exam spinner reload it on later changes.
     */
    public void showTheOpenTTStatistics(View v) {
        ((Button) view.findViewById(R.id.btn_openTTAdministration)).setBackground(null);
        ((Button) view.findViewById(R.id.btn_openTTStatistics)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        view.findViewById(R.id.rl_openTTAdministration).setVisibility(View.GONE);
        view.findViewById(R.id.rl_openTTStatistics).setVisibility(View.VISIBLE);
        // TCET统计 时间自定义
        initTTStatisticsStartdateDatePicker();
        initttStatisticsEnddateDatePicker();
        // Loads after both pickers have rewritten the range, so the request carries the current
        // month.
        ttStatisticsExamanation();
    }

    /**
     * Resets the start field to the current month's first day and rebuilds its picker; a pick
     * reloads when both fields are non-blank, and unlike the release and open-class pickers it
     * never changes the other field.
     */
    private void initTTStatisticsStartdateDatePicker() {
        long beginTimestampMillis = DateFormatUtils.str2Long("1999-01-01", false);//开始时间
        long endTimestampMillis = DateFormatUtils.str2Long("3019-12-31", false);//结束时间
        ttStatistics_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthmorning().getTime(), false));
        ttStatistics_startdate_DatePicker = new CustomDatePicker(getContext(), time -> { //时间选择结果回调
            ttStatistics_startdate.setText(DateFormatUtils.long2Str(time, false));
            if (null != ttStatistics_startdate.getText().toString() &&
                    !ttStatistics_startdate.getText().toString().trim().equals("") &&
                    null != ttStatistics_enddate.getText().toString() &&
                    !ttStatistics_enddate.getText().toString().trim().equals("")) {
                ProvostTeachFragment.this.ttStatisticsExamanation();
            }
        }, beginTimestampMillis, endTimestampMillis);
        ttStatistics_startdate_DatePicker.setCancelable(true);
        ttStatistics_startdate_DatePicker.setCanShowPreciseTime(false); // 不显示时和分
        ttStatistics_startdate_DatePicker.setScrollLoop(true);  // 允许循环滚动
        ttStatistics_startdate_DatePicker.setCanShowAnim(false); // 不允许滚动动画
    }
    /**
     * End-field counterpart, defaulting to the current month's last day and reloading under the
     * same test.
     */
    private void initttStatisticsEnddateDatePicker() {
        long beginTimestampMillis2 = DateFormatUtils.str2Long("1999-01-01", false);//开始时间
        long endTimestampMillis2 = DateFormatUtils.str2Long("3019-12-31", false);//结束时间
        //获取本月结束
        ttStatistics_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getTimesMonthnight().getTime(), false));
        ttStatistics_enddate_DatePicker = new CustomDatePicker(getContext(),
                (time) -> {
                    ttStatistics_enddate.setText(DateFormatUtils.long2Str(time, false));
                    if (!ttStatistics_startdate.getText().toString().trim().equals("") &&
                            null != ttStatistics_enddate.getText().toString() && !ttStatistics_startdate.getText().toString().trim().equals("")) {
                        ProvostTeachFragment.this.ttStatisticsExamanation();
                    }
                }, beginTimestampMillis2, endTimestampMillis2);
        ttStatistics_enddate_DatePicker.setCancelable(true);
        ttStatistics_enddate_DatePicker.setCanShowPreciseTime(false);   // 不显示时和分
        ttStatistics_enddate_DatePicker.setScrollLoop(true);            // 允许循环滚动
        ttStatistics_enddate_DatePicker.setCanShowAnim(false);          // 不允许滚动动画
    }
    /**
     * 考试
     */
    private void initExamSpinner() {
        // Fixed list of half-year terms; each id joins the year with 0 for the first half or 1 for
        // the second, as the labels show, and is sent as yearWhetherFirst.
        List<ExamItem> list = new ArrayList<>();
        list.add(new ExamItem("2021-0", "2021上半年"));
        list.add(new ExamItem("2021-1", "2021下半年"));
        list.add(new ExamItem("2022-0", "2022上半年"));
        list.add(new ExamItem("2022-1", "2022下半年"));
        list.add(new ExamItem("2023-0", "2023上半年"));
        list.add(new ExamItem("2023-1", "2023下半年"));
        list.add(new ExamItem("2024-0", "2024上半年"));
        list.add(new ExamItem("2024-1", "2024下半年"));
        list.add(new ExamItem("2025-0", "2025上半年"));
        list.add(new ExamItem("2025-1", "2025下半年"));

        // Both spinners wrap the same list object through separate adapters, and each starts on
        // the first entry.
        ArrayAdapter attendanceStautsAdapter = new ArrayAdapter<>(getContext(), R.layout.attstatus_spinner, list);
        attendanceStautsAdapter.setDropDownViewResource(R.layout.spinner_item);
        // The initial selection callbacks of both spinners are skipped; each report loads when its
        // sub-tab is shown, and later user changes reload it.
        examSpinner_first = true;
        ttStatistics_first = true;
        sp_education_exam6.setAdapter(attendanceStautsAdapter);
        sp_education_exam6.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first callback only clears the flag; from then on each change reloads
                // management.
                if (examSpinner_first) {
                    examSpinner_first = false;
                } else {
                    ProvostTeachFragment.this.examanation();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
        ArrayAdapter attendanceStautsAdapter1 = new ArrayAdapter<>(getContext(), R.layout.attstatus_spinner, list);
        attendanceStautsAdapter1.setDropDownViewResource(R.layout.spinner_item);
        ttStatistics_date_spinner.setAdapter(attendanceStautsAdapter1);
        ttStatistics_date_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same rule for the statistics spinner: each change after the first reloads
                // statistics with the new term.
                if (ttStatistics_first) {
                    ttStatistics_first = false;
                } else {
                    ProvostTeachFragment.this.ttStatisticsExamanation();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }

    /**
     * Management URL: token, optional cityIds and the selected term id as yearWhetherFirst, with
     * no dates; the spinner needs its adapter from initData, since the selected item is cast to
     * ExamItem.
     */
    private void examanation() {
        webSowType = 9;
        if (TextUtils.isEmpty(activity.cityIds)) {
            // With cityIds empty, the parameter is left out and only the token and the term are
            // sent.
            wb_loadUrl(openEducationbWebView, TwitterRestClient.deansmasterTable + "dean_teach_tabWRLK4?token=" + activity.dataApp.getToken() + "&yearWhetherFirst=" + ((ExamItem) sp_education_exam6.getSelectedItem()).getId(), "TCET管理");
        } else {
            wb_loadUrl(openEducationbWebView, TwitterRestClient.deansmasterTable + "dean_teach_tabWRLK4?token=" + activity.dataApp.getToken() + "&cityIds=" + activity.cityIds + "&yearWhetherFirst=" + ((ExamItem) sp_education_exam6.getSelectedItem()).getId(), "TCET管理");
        }
    }

    /**
     * Statistics URL combines the TCET range fields with the term from ttStatistics_date_spinner;
     * cityIds, when present, goes after the dates.
     */
    private void ttStatisticsExamanation() {
        webSowType = 10;
        if (TextUtils.isEmpty(activity.cityIds)) {
            wb_loadUrl(groupleaderTTStatisticsWebView, TwitterRestClient.deansmasterTable + "dean_teach_tabWRLKTONGJI4?token=" + activity.dataApp.getToken() + "&startDate=" + ttStatistics_startdate.getText().toString() + "&endDate=" + ttStatistics_enddate.getText().toString() +"&yearWhetherFirst=" + ((ExamItem)ttStatistics_date_spinner.getSelectedItem()).getId(), "TCET统计");
        } else {
            wb_loadUrl(groupleaderTTStatisticsWebView, TwitterRestClient.deansmasterTable + "dean_teach_tabWRLKTONGJI4?token=" + activity.dataApp.getToken() + "&startDate=" + ttStatistics_startdate.getText().toString() + "&endDate=" + ttStatistics_enddate.getText().toString() +  "&cityIds=" + activity.cityIds + "&yearWhetherFirst=" + ((ExamItem)ttStatistics_date_spinner.getSelectedItem()).getId(), "TCET统计");
        }
    }


    /**
     * Delivered on the main thread. The city button text always refreshes; a reload happens only
     * for fragment types 0 and 1, and then targets the report loaded last with its current
     * filters.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onProvostRefreshEvent(ProvostRefreshEvent event) {
        ((TextView) view.findViewById(R.id.btn_choosecity)).setText(activity.getCityNames());
        if (event.getFragmentType() == 1 || event.getFragmentType() == 0) {
            // Codes 1 and 2 are left as they are; codes 3 to 10 each call their own loader, which
            // rebuilds the URL with the latest cityIds.
            if (webSowType == 1 || webSowType == 2) {
                // 不刷新
            } else if (webSowType == 3) {
                findScoreOfCustom();
            } else if (webSowType == 4) {
                getScoreAnalysis();
            } else if (webSowType == 5) {
                getOpenClassStatistics();
            } else if (webSowType == 6) {
                getOpenClassManage();
            } else if (webSowType == 7) {
                getTeachingProgress();
            } else if (webSowType == 8) {
                getReleaseManagement();
            } else if (webSowType == 9){
                examanation();
            }else if (webSowType == 10) {
                ttStatisticsExamanation();
            }
        }
    }

    /**
     * Registers on each start unless the default bus already holds this fragment, so a return from
     * the background does not register twice; registration lasts until onDestroy, so events also
     * arrive while the fragment is stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBusManager.register(this);
        }
    }

    /**
     * Unregisters at destroy, pairing with the registration made in onStart.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * Switches to the open-class tab when the event has page id 2 and type 0; null is passed
     * because showOpenClassStatistics does not read its argument.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onChangeTabEvent(ChangeTabEvent event) {
        if (event.getPageId() == 2 && event.getType() == 0) {
            showOpenClassStatistics(null);
        }
    }

    /**
     * Chooses the report view and title for showWeChatShare from a report code; codes 1 to 3 all
     * use the score-search view with different titles, and codes outside 1 to 10 do nothing.
     */
    private void shareImageForType(int type){
        if (type == 1) {
            showWeChatShare(scoresearchWebView, "成绩查询—教师");
        } else if (type == 2) {
            showWeChatShare(scoresearchWebView, "成绩查询—课组");
        } else if (type == 3) {
            showWeChatShare(scoresearchWebView, "成绩查询—自定义");
        } else if (type == 4) {
            showWeChatShare(scoreAnalysisWebView, "成绩统计");
        } else if (type == 5) {
            showWeChatShare(openClassStatisticsWebView, "公开课统计");
        } else if (type == 6) {
            showWeChatShare(openClassManageWebView, "公开课管理");
        } else if (type == 7) {
            showWeChatShare(teachingProgressWebView, "教学进度");
        } else if (type == 8) {
            showWeChatShare(releaseManagementWebView, "发布管理");
        } else if (type == 9) {
            showWeChatShare(openEducationbWebView, "TCET管理");
        } else if (type == 10) {
            showWeChatShare(groupleaderTTStatisticsWebView, "TCET统计");
        }
    }

    /**
     * Same mapping for showWeChatShareExcel, which also receives the title twice, the view's
     * current URL and the constant 1; that URL is the one the last load wrote, so it carries the
     * filters used then.
     */
    private void shareExcelForType(int type){
        if (type == 1) {
            showWeChatShareExcel(scoresearchWebView, "成绩查询—教师", "成绩查询—教师", scoresearchWebView.getUrl(), 1);
        } else if (type == 2) {
            showWeChatShareExcel(scoresearchWebView, "成绩查询—课组", "成绩查询—课组", scoresearchWebView.getUrl(), 1);
        } else if (type == 3) {
            showWeChatShareExcel(scoresearchWebView, "成绩查询", "成绩查询", scoresearchWebView.getUrl(), 1);
        } else if (type == 4) {
            showWeChatShareExcel(scoreAnalysisWebView, "成绩统计", "成绩统计", scoreAnalysisWebView.getUrl(), 1);
        } else if (type == 5) {
            showWeChatShareExcel(openClassStatisticsWebView, "公开课统计", "公开课统计", openClassStatisticsWebView.getUrl(), 1);
        } else if (type == 6) {
            showWeChatShareExcel(openClassManageWebView, "公开课管理", "公开课管理", openClassManageWebView.getUrl(), 1);
        } else if (type == 7) {
            showWeChatShareExcel(teachingProgressWebView, "教学进度", "教学进度", teachingProgressWebView.getUrl(), 1);
        } else if (type == 8) {
            showWeChatShareExcel(releaseManagementWebView , "发布管理", "发布管理", releaseManagementWebView.getUrl(), 1);
        } else if (type == 9) {
            showWeChatShareExcel(openEducationbWebView, "TCET管理", "TCET管理", openEducationbWebView.getUrl(), 1);
        } else if (type == 10) {
            showWeChatShareExcel(groupleaderTTStatisticsWebView, "TCET统计", "TCET统计", groupleaderTTStatisticsWebView.getUrl(), 1);
        }
    }

    /**
     * Custom score-query URL: token, optional cityIds, the two grade fields and a fixed
     * sharePaging=1; code 3 is set first so a refresh reruns this query.
     */
    private void findScoreOfCustom() { //成绩查询自定义加载
        webSowType = 3;
        if (TextUtils.isEmpty(activity.cityIds)) {

            wb_loadUrl(scoresearchWebView, TwitterRestClient.deansmasterTable + "dean_teach_tab1_2_new?token=" + activity.dataApp.getToken() + "&startDate=" + gradeStartTime.getText().toString() + "&endDate=" + gradeEndTime.getText().toString()+"&sharePaging=1", "成绩查询");
        } else {
            wb_loadUrl(scoresearchWebView, TwitterRestClient.deansmasterTable + "dean_teach_tab1_2_new?token=" + activity.dataApp.getToken() + "&cityIds=" + activity.cityIds + "&startDate=" + gradeStartTime.getText().toString() + "&endDate=" + gradeEndTime.getText().toString()+"&sharePaging=1", "成绩查询");
        }
    }

    /**
     * Builds a non-focusable popup from the top-arrow layout, sized to its content, and shows it
     * at once; a click on the content dismisses it and then forwards the click to listener. The
     * popup is returned so the caller can dismiss it.
     */
    public PopupWindow showTipPopupWindow(View anchor, View.OnClickListener listener) {
        View contentView = LayoutInflater.from(anchor.getContext()).inflate(R.layout.popuw_content_top_arrow_layout, null);
        // UNSPECIFIED lets the content report its natural size, which becomes the window size
        // below.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final PopupWindow popupWindow = new PopupWindow(contentView, contentView.getMeasuredWidth(), contentView.getMeasuredHeight(), false);
        // Dismiss runs before the listener, so the listener sees the popup already closed.
        contentView.setOnClickListener(v -> {
            popupWindow.dismiss();
            listener.onClick(v);
        });
        // This listener removes itself on the first layout pass and does nothing else.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable());//要为popupwindow设置一个背景才有效
        popupWindow.setOutsideTouchable(true);//设置外部可以点击
        // Not focusable, and the interceptor returns false, so touches get the popup's normal
        // handling while the screen behind keeps focus.
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);//是否获取焦点
        popupWindow.setTouchInterceptor((v, event) -> false);

        // With NO_GRAVITY, x and y are window coordinates rather than offsets from anchor, which
        // only supplies the window: the popup sits at the left edge, its content height plus 120
        // pixels from the top.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, contentView.getMeasuredHeight() + 120);
        return popupWindow;
    }

}
