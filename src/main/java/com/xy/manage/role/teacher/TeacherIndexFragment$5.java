package com.xy.manage.role.teacher;

import android.view.View;

/**
 * Dismisses and forgets the student dialog; a repeat click after nulling would throw.
 */
class TeacherIndexFragment$5 implements View.OnClickListener {
    final TeacherIndexFragment this$0;

    TeacherIndexFragment$5(TeacherIndexFragment this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View v) {
        this.this$0.mDialog_studentDialog001.dismiss();
        this.this$0.mDialog_studentDialog001 = null;
    }
}
