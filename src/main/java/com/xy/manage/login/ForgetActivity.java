/*
 * Shows the forgot-password screen; back(View) is public with a single View parameter, the
 * signature an android:onClick handler needs, and just closes the screen.
 */
package com.xy.manage.login;

import android.os.Bundle;
import android.view.View;

import com.xy.manage.R;
import com.xy.manage.main.ParentActivity;

/** 忘记密码：账号由学校开通，密码请管理员重置 */
public class ForgetActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget);
    }

    public void back(View v) {
        finish();
    }
}
