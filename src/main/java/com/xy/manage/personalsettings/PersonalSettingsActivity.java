/*
 * Shows the stored user's name, English name and phone, reloading them in onResume so edits made
 * in ModifyActivity appear on return. Both buttons share one onClick that switches on the view id.
 */
package com.xy.manage.personalsettings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xy.manage.R;
import com.xy.manage.login.ModifyActivity;
import com.xy.manage.main.ParentActivity;

/**
 * 个人设置：显示当前账号的姓名、英文名和手机号，进入修改英文名/密码。
 */
public class PersonalSettingsActivity extends ParentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_settings);
        findViewById(R.id.personal_back).setOnClickListener(this);
        findViewById(R.id.personal_modify).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads from DataApplication again instead of the copy taken in init, which may be stale.
        user = dataApp.getUser_2();
        if (user != null) {
            ((TextView) findViewById(R.id.personal_name)).setText(user.optString("userName"));
            ((TextView) findViewById(R.id.personal_ename)).setText(user.optString("englishName"));
            ((TextView) findViewById(R.id.personal_phone)).setText(user.optString("telephone"));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_back:
                finish();
                break;
            case R.id.personal_modify:
                startActivity(new Intent(this, ModifyActivity.class));
                break;
        }
    }
}
