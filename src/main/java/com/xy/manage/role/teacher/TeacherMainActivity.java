/*
 * Builds the teacher home screen on top of MainActivity, with seven bottom tabs whose texts "1" to
 * "7" serve as tab ids. onCreate loads the layout and builds the tabs, then saves teacher type 0
 * under "teachertypesp". Next it shows or hides three role-switch areas from the boolean user
 * flags executiveDirector, principalTeach and groupLecturerTeach. The tab change listener keeps
 * only the selected TabItem checked. switchroles opens GroupLeaderMainActivity, and switchroles2
 * opens SubPrincipalActivity after calling WXEntryActivity.setTeacherType(2); both close this
 * screen.
 */
package com.xy.manage.role.teacher;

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
import com.xy.manage.role.groupleader.GroupLeaderMainActivity;
import com.xy.manage.role.subprincipal.SubPrincipalActivity;
import com.xy.manage.wxapi.WXEntryActivity;

import java.util.ArrayList;

import org.json.JSONException;

public class TeacherMainActivity extends MainActivity
{
    public static final int REQUEST_CALL_PERMISSION = 10111;

    Toast mToast = null;
    final TeacherMainActivity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initTabItemData, which looks up android.R.id.tabhost and
        // casts it to FragmentTabHost.
        setContentView(R.layout.teachermain);

        initDragLayout();
        // 初始化底部 TabItem 数据
        initTabItemData();
        SharedPreferences sharedPreferences = getSharedPreferences("teachertypesp", Context.MODE_PRIVATE);
        // SubPrincipalActivity writes 2 under the same key, so the stored value follows the role
        // screen created last.
        sharedPreferences.edit().putInt("teachertype", 0).apply();
        try {
            // Each flag has its own try block, so a malformed value for one flag only logs. The
            // other two areas still get their visibility set, while the failing area keeps its
            // layout default.
            boolean bool = user.has("executiveDirector") ? user.getBoolean("executiveDirector") : false;
            if(bool){
                findViewById(R.id.ll_case2).setVisibility(View.VISIBLE);
            }else{
                findViewById(R.id.ll_case2).setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Missing keys count as false, so a user JSON without principalTeach hides ll_case3.
            boolean bool = user.has("principalTeach") ? user.getBoolean("principalTeach") : false;
            if(bool){
                findViewById(R.id.ll_case3).setVisibility(View.VISIBLE);
            }else{
                findViewById(R.id.ll_case3).setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // groupLecturerTeach controls ll_case9, which sits next to the switchroles handler
            // that opens the group-leader screen.
            boolean bool = user.has("groupLecturerTeach") ? user.getBoolean("groupLecturerTeach") : false;
            if(bool){
                findViewById(R.id.ll_case9).setVisibility(View.VISIBLE);
            }else{
                findViewById(R.id.ll_case9).setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void toast(String message) {
        // Cancelling any toast still showing lets a new message appear at once rather than waiting
        // out the long duration.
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
        // The tab texts passed here become the tab ids compared in the change listener, so they
        // must stay unique.
        mFragmentList.add(new TabItem(R.drawable.tab_drawable_1, R.drawable.tab_drawable_1_, "1", TeacherIndexFragment.class));
        mFragmentList.add(new TabItem(R.drawable.tab_drawable_2, R.drawable.tab_drawable_2_, "2", TeacherAttendanceFragment.class));
        mFragmentList.add(new TabItem(R.drawable.tab_drawable_3, R.drawable.tab_drawable_3_, "3", TeacherTeachFragment.class));
        mFragmentList.add(new TabItem(R.mipmap.education_nor, R.mipmap.education_sel, "4", TeacherEducationFragment.class));
        // 课程（课表、教学进度）、业绩、展馆：这三个页面只能从这里进入
        mFragmentList.add(new TabItem(R.mipmap.btn3, R.mipmap.btn3_, "5", TeacherScoreFragment.class));
        mFragmentList.add(new TabItem(R.mipmap.administration_nor, R.mipmap.administration_sel, "6", TeacherPerformanceFragment.class));
        mFragmentList.add(new TabItem(R.mipmap.btn0, R.mipmap.btn0_, "7", TeacherMuseumFragment.class));


        mFragmentTabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
        mFragmentTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        for(int i =0; i < mFragmentList.size(); i++)
        {
            // init every tab view
            TabItem tabItem = mFragmentList.get(i);
            // newTabSpec uses the tab text as its tag, and that tag is the tabId string later
            // handed to the listener.
            TabHost.TabSpec tabSpec = mFragmentTabHost.newTabSpec(tabItem.getTabText()).setIndicator(tabItem.getTabView());
            // 将Tab按钮添加进Tab选项卡中
            mFragmentTabHost.addTab(tabSpec, tabItem.getFragmentClass(), null);

            // The listener is registered after all seven tabs are added, so the first tab's
            // initial selection is marked checked here by hand.
            if (i == 0)
            {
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
            // Each TabItem is compared by its text. For example, selecting "5" checks the score
            // tab and unchecks the other six.
            for (int i = 0; i < mFragmentList.size(); i++)
            {
                TabItem tabItem = mFragmentList.get(i);
                if (tabId.equals(tabItem.getTabText()))
                {
                    // 色彩选中
                    tabItem.setChecked(true);
                }
                else
                {
                    tabItem.setChecked(false);
                }
            }
        });
    }

    /*
     * 切换到组长身份
     * */
    public void switchroles(View view) {
        // finish() drops this teacher screen, so back navigation from the group-leader screen does
        // not return here.
        Intent intent = new Intent(this, GroupLeaderMainActivity.class);
        startActivity(intent);
        finish();
    }

    /*
     * 切换到 SubPrincipal 身份，类型 2
     * */
    public void switchroles2(View view) {
        // The teacher type is set to 2 before finish(). SubPrincipalActivity then also writes 2 to
        // its preferences in onCreate.
        Intent intent = new Intent(this, SubPrincipalActivity.class);
        startActivity(intent);
        WXEntryActivity.setTeacherType(2);
        finish();
    }
}
