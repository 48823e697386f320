/*
 * Home screen for the group-leader role. On creation it stores teacher type 1 in the
 * "teachertypesp" preferences, sets up the drawer layout inherited from MainActivity, then builds
 * a four-tab FragmentTabHost whose tags are "1" to "4". The initial selection and every tab change
 * refresh the approvals count through transactionApprovalsNumber and move the checked look to the
 * matching tab. The role-switch handler replaces this screen with the teacher screen.
 */
package com.xy.manage.role.groupleader;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.Toast;

import androidx.fragment.app.FragmentTabHost;

import com.xy.manage.R;
import com.xy.manage.main.MainActivity;
import com.xy.manage.role.teacher.TeacherMainActivity;

import java.util.ArrayList;

public class GroupLeaderMainActivity extends MainActivity {
    /**
     * Holds the toast now on screen so the next one can cancel it rather than queue behind it.
     */
    Toast mToast = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_leader);
        SharedPreferences sharedPreferences = getSharedPreferences("teachertypesp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("teachertype", 1);
        // 提交数据
        editor.apply();
        // Both init calls look up views, so they must follow setContentView.
        initDragLayout();
        initTabItemData();
    }

    @Override
    public void toast(String msg) {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        mToast = Toast.makeText(GroupLeaderMainActivity.this, msg, Toast.LENGTH_LONG);
        mToast.show();
    }

    public void initTabItemData() {
        mFragmentList = new ArrayList<>();
        //数据初始化
        mFragmentList.add(new TabItem(R.mipmap.btn0, R.mipmap.btn0_, "1", GroupLeaderIndexFragment.class));
        mFragmentList.add(new TabItem(R.mipmap.btn3, R.mipmap.btn3_, "2", GroupLeaderTeachFragment.class));
        mFragmentList.add(new TabItem(R.mipmap.education_nor, R.mipmap.education_sel, "3", GroupLeaderEducationFragment.class));
        mFragmentList.add(new TabItem(R.mipmap.administration_nor, R.mipmap.administration_sel, "4", GroupLeaderAdministrationFragment.class));

        // setup must run before any addTab call, which is why it comes before the loop.
        mFragmentTabHost = findViewById(android.R.id.tabhost);

        mFragmentTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);

        // 将选项卡添加到FragmentTabHost中
        for (int i = 0; i < mFragmentList.size(); i++) {
            TabItem tabItem = mFragmentList.get(i);
            // The tab text is also the tab tag, which the change listener below compares against
            // tabId.
            TabHost.TabSpec spec = mFragmentTabHost.newTabSpec(tabItem.getTabText()).setIndicator(tabItem.getTabView());
            mFragmentTabHost.addTab(spec, tabItem.getFragmentClass(), null);
            // 设置选中首个选项卡
            if (i == 0) {
                transactionApprovalsNumber(null);
                tabItem.setChecked(true);
            } else {
                tabItem.setChecked(false);
            }
        }
        //选中状态切换事件
        mFragmentTabHost.setOnTabChangedListener(tabId -> {
            transactionApprovalsNumber(null);
            for (int i = 0; i < mFragmentList.size(); i++) {
                TabItem tabItem = mFragmentList.get(i);
                if (tabId.equals(tabItem.getTabText())) {
                    tabItem.setChecked(true);
                } else {
                    tabItem.setChecked(false);
                }
            }
        });
    }

    public void switchroles(View view) {
        startActivity(new Intent(this, TeacherMainActivity.class));
        // finish removes this screen from the back stack, so Back from the teacher screen does not
        // return here.
        finish();
    }
}
