package com.xy.manage.role.teacher;

import android.view.View;

/**
 * Closes the student dialog and clears the reference so it is rebuilt next time.
 */
class TeacherIndexFragment$14 implements View.OnClickListener {
    final TeacherIndexFragment this$0;

    TeacherIndexFragment$14(TeacherIndexFragment this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View v) {
        this.this$0.mDialog_studentDialog001.dismiss();
        // Nulling afterwards means a second click would fail on a null dialog.
        this.this$0.mDialog_studentDialog001 = null;
    }
}
