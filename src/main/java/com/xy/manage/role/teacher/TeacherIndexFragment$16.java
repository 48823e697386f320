package com.xy.manage.role.teacher;

import android.view.View;

/**
 * Closes the student dialog and drops the reference; it must be non-null when this runs.
 */
class TeacherIndexFragment$16 implements View.OnClickListener {
    final TeacherIndexFragment this$0;

    TeacherIndexFragment$16(TeacherIndexFragment this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View v) {
        this.this$0.mDialog_studentDialog001.dismiss();
        this.this$0.mDialog_studentDialog001 = null;
    }
}
