package com.xy.manage.role.teacher;

import com.xy.manage.datepicker.DateFormatUtils;

/**
 * Runnable that passes a formatted time into the page's setMakeupTime function.
 */
class TeacherEducationFragment$6 implements Runnable {
    final TeacherEducationFragment this$0;
    final long val$time;

    TeacherEducationFragment$6(TeacherEducationFragment this$0, long time) {
        this.this$0 = this$0;
        this.val$time = time;
    }

    public void run() {
        TeacherEducationFragment teacherEducationFragment = this.this$0;
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:setMakeupTime(\"");
        // The time is formatted by long2Str with the flag true and wrapped in double quotes inside
        // the JavaScript call.
        sb.append(DateFormatUtils.long2Str(this.val$time, true));
        sb.append("\")");
        teacherEducationFragment.aoriDetailsWebView.loadUrl(sb.toString());
    }
}
