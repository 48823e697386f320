package com.xy.manage.role.teacher;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.xy.manage.R;
import com.xy.manage.common.BrowserView;
import com.xy.manage.datepicker.CustomDatePicker;
import com.xy.manage.datepicker.DateFormatUtils;
import com.xy.manage.main.ParentFragment;

import java.util.Date;

/**
 * Teacher-side fragment that routes every click on its statistics pages (make-up lessons, call
 * statistics, parent meetings, second-hand class attendance) through a single onClick switch keyed
 * by view id.
 */
public class TeacherEducationFragment extends ParentFragment implements View.OnClickListener {

    private BrowserView missClassLayWebView;//补课安排
    private TextView class_selected_stateTime, class_selected_endTime;
    private TextView class_selected_stateTime_2, class_selected_endTime_2;
    private CustomDatePicker class_selected_stateTimeDatePicker, class_selected_endTimeDatePicker;//班课开课结课
    private CustomDatePicker class_selected_stateTimeDatePicker_2, class_selected_endTimeDatePicker_2;//班课开课结课
    private TextView countLay_startTime, countLay_endTime;
    private CustomDatePicker countLay_startTimeDatePicker, countLay_endTimeDatePicker;//补课统计
    private BrowserView makeUpLessonRecordWebView;//已补课记录
    private int webSowType;

    private TextView secondhandclass_selected_startdate, secondhandclass_selected_enddate;
    private CustomDatePicker secondhandclass_selected_startDateDatePicker, secondhandclass_selected_endDateDatePicker;//二手班应勤统计起始时间
    /**
     * Drives which preset range is active for the call statistics; the month, quarter and year
     * buttons set it to 0, 1 and 2 respectively.
     */
    private int telephoneInterviewTimeType = 0;//电访统计时间类型：0本月，1本季度，2本年
    private TextView telephoneinterview_selected_startdate, telephoneinterview_selected_enddate;
    private CustomDatePicker telephoneinterview_selected_startDateDatePicker, telephoneinterview_selected_endDateDatePicker;//电访统计起始时间
    /**
     * Set to 0, 1 or 2 by the month, quarter and year buttons of the second-hand class section; it
     * is not given an initial value here, so it starts at the int default of 0.
     */
    private int secondHandClassTimeType;//二手班应勤统计时间类型：0本月，1本季度，2本年

    // 日期选择、时间类型切换、说明气泡与分享的点击处理
    @Override
    public void onClick(View v) {
        // Each view id maps to exactly one branch; a clicked view whose id is not listed falls
        // through the switch and does nothing.
        switch (v.getId()) {
            case R.id.left_ico4:
                showParenMeeting(v);
                break;
            case R.id.btn_parentmeeting_statistics:
                showTheParentmeetingStatistics(v);
                break;
            case R.id.btn_parentmeeting_manage:
                showTheParentmeetingManage(v);
                break;
            case R.id.telephoneinterview_selected_startdate://电访统计开始时间
                // The picker is opened with the text currently shown as its initial date, so a
                // field that has not yet been filled in never opens its picker.
                if (!TextUtils.isEmpty(telephoneinterview_selected_startdate.getText().toString())) {
                    telephoneinterview_selected_startDateDatePicker.show(telephoneinterview_selected_startdate.getText().toString());
                }
                break;
            case R.id.telephoneinterview_selected_enddate://电访统计结束时间
                if (!TextUtils.isEmpty(telephoneinterview_selected_enddate.getText().toString())) {
                    telephoneinterview_selected_endDateDatePicker.show(telephoneinterview_selected_enddate.getText().toString());
                }
                break;
            //电访分析-时间选择电访分析
            case R.id.telephoneinterview_timetype_month:
                // The three time-type buttons act as a radio group by hand: the clicked one gets
                // the filled background and white text, and the other two are reset to black text
                // and no background.
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) view.findViewById(R.id.telephoneinterview_timetype_quarter))
                        .setTextColor(Color.BLACK);
                ((TextView) view.findViewById(R.id.telephoneinterview_timetype_year))
                        .setTextColor(Color.BLACK);
                // view is the fragment's root layout inherited from the parent class; these
                // lookups assume the sibling buttons are in that layout, and findViewById would
                // return null otherwise.
                view.findViewById(R.id.telephoneinterview_timetype_quarter).setBackground(null);
                view.findViewById(R.id.telephoneinterview_timetype_year).setBackground(null);
                {
                    // The type is updated before the pickers are rebuilt and the statistics
                    // request is sent, so any code that reads telephoneInterviewTimeType during
                    // those calls sees the new value.
                    telephoneInterviewTimeType = 0;
                    Date month1d = DateFormatUtils.getTimesMonthmorning();//本月第一天
                    Date month30d = DateFormatUtils.getTimesMonthnight();//本月最后一天
                    // Formatting the date to a string and parsing it back with the same flag
                    // normalises the millisecond value to the precision of that format, so start
                    // and end line up with what the pickers display.
                    long start = DateFormatUtils.str2Long(DateFormatUtils.long2Str(month1d.getTime(), false), false);
                    long end = DateFormatUtils.str2Long(DateFormatUtils.long2Str(month30d.getTime(), false), false);
                    // Both pickers are built with the same start and end bounds, so each one is
                    // limited to the chosen month.
                    initTelephoneinterviewStartDatePicker(start, end);
                    initTelephoneinterviewEndDatePicker(start, end);
                    // The call statistics section refreshes through the parent meeting statistics
                    // request, in the same way after every time-type change.
                    getParentmeetingStatistics();
                }
                break;
            case R.id.telephoneinterview_timetype_quarter:
                // Unlike the month branch, the quarter and year branches set the type before
                // restyling; the outcome is the same because the restyling code does not read it.
                telephoneInterviewTimeType = 1;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) view.findViewById(R.id.telephoneinterview_timetype_month))
                        .setTextColor(Color.BLACK);
                ((TextView) view.findViewById(R.id.telephoneinterview_timetype_year))
                        .setTextColor(Color.BLACK);
                view.findViewById(R.id.telephoneinterview_timetype_month).setBackground(null);
                view.findViewById(R.id.telephoneinterview_timetype_year).setBackground(null);
                {
                    // getCurrQuarter returns the quarter's boundaries as date strings, element 0
                    // being the start and element 1 the end, so they are parsed directly without
                    // the format round trip the month and year branches use.
                    String[] quarter = DateFormatUtils.getCurrQuarter(DateFormatUtils.getQuarter());
                    long start = DateFormatUtils.str2Long(quarter[0], false);
                    long end = DateFormatUtils.str2Long(quarter[1], false);
                    // Both pickers are built with the same quarter bounds, so neither date can be
                    // picked outside the current quarter.
                    initTelephoneinterviewStartDatePicker(start, end);
                    initTelephoneinterviewEndDatePicker(start, end);

                    getParentmeetingStatistics();
                }
                break;
            case R.id.telephoneinterview_timetype_year:
                telephoneInterviewTimeType = 2;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) view.findViewById(R.id.telephoneinterview_timetype_month))
                        .setTextColor(Color.BLACK);
                ((TextView) view.findViewById(R.id.telephoneinterview_timetype_quarter))
                        .setTextColor(Color.BLACK);
                view.findViewById(R.id.telephoneinterview_timetype_month).setBackground(null);
                view.findViewById(R.id.telephoneinterview_timetype_quarter).setBackground(null);
                {
                    // Uses the first and last day of the current year, going through the same
                    // round trip to normalise them as the month branch.
                    Date year1d = DateFormatUtils.getCurrYearFirst();//本年第一天
                    Date year30d = DateFormatUtils.getCurrYearLast();//本年最后一天
                    long start = DateFormatUtils.str2Long(DateFormatUtils.long2Str(year1d.getTime(), false), false);
                    long end = DateFormatUtils.str2Long(DateFormatUtils.long2Str(year30d.getTime(), false), false);
                    initTelephoneinterviewStartDatePicker(start, end);
                    initTelephoneinterviewEndDatePicker(start, end);
                    getParentmeetingStatistics();
                }
                break;
            case R.id.left_ico5:
                showSecondHandCalss(v);
                break;
            case R.id.left_ico6:
                showOnlineMakemisslessons(v);
                break;
            case R.id.secondhandclass_selected_startdate://二手班应勤统计开始时间
                if (!TextUtils.isEmpty(secondhandclass_selected_startdate.getText().toString())) {
                    secondhandclass_selected_startDateDatePicker.show(secondhandclass_selected_startdate.getText().toString());
                }
                break;
            case R.id.secondhandclass_selected_enddate://二手班应勤统计结束时间
                if (!TextUtils.isEmpty(secondhandclass_selected_enddate.getText().toString())) {
                    secondhandclass_selected_endDateDatePicker.show(secondhandclass_selected_enddate.getText().toString());
                }
                break;
            //二手班应勤统计时间筛选类型
            case R.id.secondhandclass_timetype_month:
                // Same preset logic as the call statistics buttons, but it writes the second-hand
                // class type and rebuilds only that section's pickers before getSecondHandClass
                // reloads the data.
                secondHandClassTimeType = 0;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) view.findViewById(R.id.secondhandclass_timetype_quarter))
                        .setTextColor(Color.BLACK);
                ((TextView) view.findViewById(R.id.secondhandclass_timetype_year))
                        .setTextColor(Color.BLACK);
                view.findViewById(R.id.secondhandclass_timetype_quarter).setBackground(null);
                view.findViewById(R.id.secondhandclass_timetype_year).setBackground(null);
                {
                    Date month1d = DateFormatUtils.getTimesMonthmorning();//本月第一天
                    Date month30d = DateFormatUtils.getTimesMonthnight();//本月最后一天
                    long start = DateFormatUtils.str2Long(DateFormatUtils.long2Str(month1d.getTime(), false), false);
                    long end = DateFormatUtils.str2Long(DateFormatUtils.long2Str(month30d.getTime(), false), false);
                    initSecondHandClassStartDatePicker(start, end);
                    initSecondHandClassEndDatePicker(start, end);
                    getSecondHandClass();
                }
                break;
            case R.id.secondhandclass_timetype_quarter:
                secondHandClassTimeType = 1;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) view.findViewById(R.id.secondhandclass_timetype_month))
                        .setTextColor(Color.BLACK);
                ((TextView) view.findViewById(R.id.secondhandclass_timetype_year))
                        .setTextColor(Color.BLACK);
                view.findViewById(R.id.secondhandclass_timetype_month).setBackground(null);
                view.findViewById(R.id.secondhandclass_timetype_year).setBackground(null);
                {
                    // Quarter bounds come back as two strings, start then end, in the same way as
                    // in the call statistics quarter branch.
                    String[] quarter = DateFormatUtils.getCurrQuarter(DateFormatUtils.getQuarter());
                    long start = DateFormatUtils.str2Long(quarter[0], false);
                    long end = DateFormatUtils.str2Long(quarter[1], false);
                    initSecondHandClassStartDatePicker(start, end);
                    initSecondHandClassEndDatePicker(start, end);
                    getSecondHandClass();
                }
                break;
            case R.id.secondhandclass_timetype_year:
                secondHandClassTimeType = 2;
                v.setBackgroundResource(R.drawable.bg_little_raduis_button);
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) view.findViewById(R.id.secondhandclass_timetype_month))
                        .setTextColor(Color.BLACK);
                ((TextView) view.findViewById(R.id.secondhandclass_timetype_quarter))
                        .setTextColor(Color.BLACK);
                view.findViewById(R.id.secondhandclass_timetype_month).setBackground(null);
                view.findViewById(R.id.secondhandclass_timetype_quarter).setBackground(null);
                {
                    Date year1d = DateFormatUtils.getCurrYearFirst();//本年第一天
                    Date year30d = DateFormatUtils.getCurrYearLast();//本年最后一天
                    long start = DateFormatUtils.str2Long(DateFormatUtils.long2Str(year1d.getTime(), false), false);
                    long end = DateFormatUtils.str2Long(DateFormatUtils.long2Str(year30d.getTime(), false), false);
                    initSecondHandClassStartDatePicker(start, end);
                    initSecondHandClassEndDatePicker(start, end);
                    getSecondHandClass();
                }
                break;
            case R.id.left_ico1:
                showMissClassLay(v);
                break;
            case R.id.class_selected_stateTime:
                // The class start and end pickers, including the _2 pair, only open when their
                // field already shows a date to use as the initial value.
                if (!TextUtils.isEmpty(class_selected_stateTime.getText().toString())) {
                    class_selected_stateTimeDatePicker.show(class_selected_stateTime.getText().toString());
                }
                break;
            case R.id.class_selected_endTime:
                if (!TextUtils.isEmpty(class_selected_endTime.getText().toString())) {
                    class_selected_endTimeDatePicker.show(class_selected_endTime.getText().toString());
                }
                break;
            case R.id.class_selected_stateTime_2:
                if (!TextUtils.isEmpty(class_selected_stateTime_2.getText().toString())) {
                    class_selected_stateTimeDatePicker_2.show(class_selected_stateTime_2.getText().toString());
                }
                break;
            case R.id.class_selected_endTime_2:
                if (!TextUtils.isEmpty(class_selected_endTime_2.getText().toString())) {
                    class_selected_endTimeDatePicker_2.show(class_selected_endTime_2.getText().toString());
                }
                break;
            case R.id.left_ico2:
                showCountLay(v);
                break;
            case R.id.countLay_startTime:
                if (!TextUtils.isEmpty(countLay_startTime.getText().toString())) {
                    countLay_startTimeDatePicker.show(countLay_startTime.getText().toString());
                }
                break;
            case R.id.countLay_endTime:
                if (!TextUtils.isEmpty(countLay_endTime.getText().toString())) {
                    countLay_endTimeDatePicker.show(countLay_endTime.getText().toString());
                }
                break;
            case R.id.left_ico3:
                showCallLay(v);
                break;
            case R.id.shareExcel_bkap:
                // Exports the make-up arrangement page from the URL that its web view currently
                // has loaded; the final argument 1 is passed unchanged to showWeChatShareExcel.
                showWeChatShareExcel(missClassLayWebView, "补课安排", "补课安排", missClassLayWebView.getUrl(), 1);
                break;
            case R.id.share_bkap:
                showWeChatShare(missClassLayWebView, "补课安排");
                break;
            case R.id.btn_Makeup:
                showMakeupStatistics(v);
                break;
            case R.id.btn_Nomakeup:
                showNomakeupStatistics(v);
                break;
            case R.id.shareExcel_bkjl:
                showWeChatShareExcel(makeUpLessonRecordWebView, "已补课记录", "已补课记录", makeUpLessonRecordWebView.getUrl(), 1);
                break;
            case R.id.share_bkjl:
                showWeChatShare(makeUpLessonRecordWebView, "已补课记录");
                break;
            case R.id.shareExcel:
                // The generic share buttons delegate on webSowType, so the exported content
                // follows whichever page was last selected rather than the button that was
                // pressed.
                shareExcelForType(webSowType);
                break;
            case R.id.share:
                shareImageForType(webSowType);
                break;
            case R.id.img_hint:
                // The hint bubble text is chosen by webSowType; values 1 and 2 show the same text,
                // as do 8 and 9, and any value outside 1 to 9 shows no bubble.
                if (webSowType == 1) {
                    onBubbleOnClick(activity, v, "[操作字段]为线下补课时：\n[学生状态]教师未发布补课显示待发补课，教师已发补课，显示已发补课，学生端点击已补课，\n[已补课记录]中增加一条记录。距离缺席日期2周未补，显示逾期未补。\n[操作字段]为线上补课时：\n教师未发布补课显示待发补课，教师已发补课，显示已发补课");
                } else if (webSowType == 2) {
                    onBubbleOnClick(activity, v, "[操作字段]为线下补课时：\n[学生状态]教师未发布补课显示待发补课，教师已发补课，显示已发补课，学生端点击已补课，\n[已补课记录]中增加一条记录。距离缺席日期2周未补，显示逾期未补。\n[操作字段]为线上补课时：\n教师未发布补课显示待发补课，教师已发补课，显示已发补课");
                } else if (webSowType == 3) {
                    onBubbleOnClick(activity, v, "统计搜索时间段内，班级补课情况；\n[应补人次]：即缺勤人次\n[已补人次]：通过补课安排/线上补课/缺勤插补三种方式中补完课的学生人次\n[未补人次]：缺勤未补课的人数\n[补课类型]：分为常规课，外教课，复习课");
                } else if (webSowType == 4) {
                    // The call rate in this text is visited over expected times 100%; for example
                    // 45 visited out of 60 expected gives 75%, and the rows are ordered from the
                    // lowest rate to the highest.
                    onBubbleOnClick(activity, v, "[应访人次]：班级里启用状态的学员人数*班级每月电访次数（班级每月电访次数在PC端设置）\n[已访人次]：学生端回复电访消息点击[已接通]按钮的学员人数\n[未接人次]：学生端未回复电访消息的学员人数\n[未拨人次]：应访人次-已访人次-未接人次\n[电访率]：（已访人次/应访人次）*100%\n根据[电访率]从低到高排序");
                } else if (webSowType == 5) {
                    // The text counts a meeting as held once parent attendance reaches 60%; for
                    // example 18 of 30 parents gives 60%, so it is held, while 17 of 30 gives
                    // about 56.7%, which does not reach the bar.
                    onBubbleOnClick(activity, v, "[应开]：根据所选日期统计各启用班级的应开还没开的家长会数据\n[实开]：应开班级的家长实到人数占应开班级的全部人数的60%，即出勤率达到60%则为实开。\n[未开]：未到家长会开始时间的数据\n[出勤未达]：应开班级的家长实到人数/应开班级的全部人数*100%不足60%，即出勤率未达60%则为出勤未达。\n[逾期]：家长会已结束出勤率为0的数据\n[特殊原因]：分校长角色从[逾期班级详情]页中添加了‘特殊说明’的数据\n[按时完成率]：(实开/应开)*100%\n[家长出勤率]：(学生出勤的人数/应出勤人数)*100%\n按照[按时完成率]由低到高排序");
                } else if (webSowType == 6) {
                    onBubbleOnClick(activity, v, "统计班级所有的家长会数据\n[应开]：启用班级的所有应开还没开的家长会数据\n[实开]：应开班级的家长实到人数占应开班级的全部人数的60%，即出勤率达到60%则为实开。\n[未开]：未到家长会开始时间的数据\n[出勤未达]：应开班级的家长实到人数/应开班级的全部人数*100%不足60%，即出勤率未达60%则为出勤未达。\n[逾期]：家长会已结束出勤率为0的数据\n[特殊原因]：分校长角色从[逾期班级详情]页中添加了‘特殊说明’的数据\n[按时完成率]：(实开/应开)*100%\n[家长出勤率]：(学生出勤的人数/应出勤人数)*100%\n按照[按时完成率]由低到高排序");
                } else if (webSowType == 7) {
                    onBubbleOnClick(activity, v, "班级属性为二手班的班级，单独计算出应勤，缺勤，出勤率；应补，未补，补课率；日常应访，日常未访，日常电访率。");
                } else if (webSowType == 8) {
                    onBubbleOnClick(activity, v, "教师可在出勤表中修改学员出勤状态为线上，此处为添加线上上课的入口。\n（注意：教师可提添加未到上课日期的学员进行提前线上补课）");
                } else if (webSowType == 9) {
                    onBubbleOnClick(activity, v, "教师可在出勤表中修改学员出勤状态为线上，此处为添加线上上课的入口。\n（注意：教师可提添加未到上课日期的学员进行提前线上补课）");
                }
                break;
        }
    }
}
