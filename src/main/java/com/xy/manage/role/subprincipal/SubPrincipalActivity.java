/*
 * Builds the sub-principal home screen on top of MainActivity, with four bottom tabs. onCreate
 * loads the layout, then builds the tabs, then saves teacher type 2 under "teachertypesp". It then
 * shows the ll_case2 area only when the user JSON has principalTeach set to true. Tab texts "1" to
 * "4" double as tab ids; the change listener uses them to keep the matching TabItem checked.
 * switchroles hands control to TeacherMainActivity as type 0.
 */
package com.xy.manage.role.subprincipal;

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
import com.xy.manage.wxapi.WXEntryActivity;

import java.util.ArrayList;

import org.json.JSONException;

public class SubPrincipalActivity extends MainActivity
{

    Toast mToast = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_principal);

        // setContentView must already have run, because initTabItemData looks up
        // android.R.id.tabhost from that layout.
        initDragLayout();
        // 初始化底部 TabItem 数据
        initTabItemData();
        SharedPreferences sharedPreferences = getSharedPreferences("teachertypesp", Context.MODE_PRIVATE);
        // apply() writes in the background. TeacherMainActivity writes 0 under the same key, so
        // the value reflects whichever role screen was created last.
        sharedPreferences.edit().putInt("teachertype", 2).apply();
        try {
            // The has() check turns a missing key into false. getBoolean can still throw on a
            // non-boolean value, and the catch only logs, so ll_case2 then keeps its layout
            // visibility.
            boolean bool = user.has("principalTeach") ? user.getBoolean("principalTeach") : false;
            if(bool){
                findViewById(R.id.ll_case2).setVisibility(View.VISIBLE);
            }else{
                findViewById(R.id.ll_case2).setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void toast(String message) {
        // Cancelling the old toast first makes a new message replace it at once instead of
        // queueing behind a long toast.
        if (mToast != null)
        {
            mToast.cancel();
            mToast = null;
        }
        mToast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        mToast.show();
    }

    /**
     * 初始化底部选择菜单数据
     *
     */
    public void initTabItemData()
    {
        // 添加底部 Tab 数据
        mFragmentList = new ArrayList<>();
        // The third argument is the tab id, so "1" to "4" must stay unique and must match the "4"
        // checked in the change listener.
        mFragmentList.add(new TabItem(R.mipmap.btn0, R.mipmap.btn0_, "1", SubPrincipalIndexFragment.class));
        mFragmentList.add(new TabItem(R.mipmap.btn3, R.mipmap.btn3_, "2", SubPrincipalTeachFragment.class));
        mFragmentList.add(new TabItem(R.mipmap.education_nor, R.mipmap.education_sel, "3", SubPrincipalEducationFragment.class));
        mFragmentList.add(new TabItem(R.mipmap.administration_nor, R.mipmap.administration_sel, "4", SubPrincipalAdministrationFragment.class));


        mFragmentTabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
        mFragmentTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        for(int i =0; i < mFragmentList.size(); i++)
        {
            // init every tab view
            TabItem tabItem = mFragmentList.get(i);
            TabHost.TabSpec tabSpec = mFragmentTabHost.newTabSpec(tabItem.getTabText()).setIndicator(tabItem.getTabView());
            // 将Tab按钮添加进Tab选项卡中
            mFragmentTabHost.addTab(tabSpec, tabItem.getFragmentClass(), null);

            // The listener is attached only after the loop, so the first tab's initial selection
            // is never reported to it. The first tab therefore gets its refresh call and checked
            // state by hand here.
            if (i == 0)
            {
                transactionApprovalsNumber(null);
                // default select first Tab
                tabItem.setChecked(true);
            }
            else
            {
                // other tab no select
                tabItem.setChecked(false);
            }
        }

        // get selected one Tab defined Fragment
        mFragmentTabHost.setOnTabChangedListener((String tabId) -> {
            // For example, switching to "2" calls transactionApprovalsNumber(null), while
            // switching to "4" skips the call.
            if(!tabId.equals("4")){
                transactionApprovalsNumber(null);
            }
            // Every tab is visited, so exactly one tab is checked when the id matches. An unknown
            // id leaves all tabs unchecked.
            for (int i = 0; i < mFragmentList.size(); i++)
            {
                TabItem tabItem = mFragmentList.get(i);
                if (tabId.equals(tabItem.getTabText()))
                {
                    // 色彩选中
                    tabItem.setChecked(true);
                } else
                {
                    tabItem.setChecked(false);
                }
            }
        });
    }

    //切换到老师身份，类型 0
    public void switchroles(View view) {
        // finish() removes this screen from the back stack, so going back does not return to the
        // sub-principal role.
        Intent intent = new Intent(this, TeacherMainActivity.class);
        startActivity(intent);
        WXEntryActivity.setTeacherType(0);
        finish();
    }
}
