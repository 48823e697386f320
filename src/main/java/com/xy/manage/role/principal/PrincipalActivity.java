/*
 * Builds the principal's home screen from the shared base activity: after the layout is set, four
 * bottom tabs are created, each pairing two icons and a text key with a fragment class, and added
 * to a FragmentTabHost. The text key also serves as the tab tag, so the tab-change listener
 * compares the incoming tag with each item's text to keep exactly one item marked checked.
 */
package com.xy.manage.role.principal;

import android.os.Bundle;
import android.widget.TabHost;
import android.widget.Toast;

import androidx.fragment.app.FragmentTabHost;

import com.xy.manage.R;
import com.xy.manage.main.MainActivity;

import java.util.ArrayList;

public class PrincipalActivity extends MainActivity {
    /**
     * Last toast shown, kept so the next message cancels it instead of waiting behind it.
     */
    Toast mToast = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal);

        initDragLayout();

        initTabItemData();
    }

    @Override
    public void toast(String text) {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        mToast = Toast.makeText(this, text, Toast.LENGTH_LONG);
        mToast.show();
    }

    public void initTabItemData() {
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new TabItem(R.mipmap.btn0, R.mipmap.btn0_, "1", PrincipalIndexFragment.class));
        mFragmentList.add(new TabItem(R.mipmap.btn3, R.mipmap.btn3_, "2", PrincipalTeachFragment.class));
        mFragmentList.add(new TabItem(R.mipmap.education_nor, R.mipmap.education_sel, "3", PrincipalEducationFragment.class));
        mFragmentList.add(new TabItem(R.mipmap.administration_nor, R.mipmap.administration_sel, "4", PrincipalAdministrationFragment.class));


        mFragmentTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must come before any addTab: it binds the host to this activity's fragment manager
        // and to the tabcontent container that holds the active tab's fragment.
        mFragmentTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);

        for (int i = 0; i < mFragmentList.size(); i++) {
            TabItem item = mFragmentList.get(i);
            TabHost.TabSpec tabSpec = mFragmentTabHost.newTabSpec(item.getTabText()).setIndicator(item.getTabView());
            mFragmentTabHost.addTab(tabSpec, item.getFragmentClass(), null);
            // Only the first tab starts checked, matching the tab the host shows after the first
            // addTab.
            if (i == 0) item.setChecked(true);
            else item.setChecked(false);
        }

        // Runs on each tab switch with the new tab's tag, for example "3", and checks only the
        // item whose text equals it.
        mFragmentTabHost.setOnTabChangedListener(s -> {
            for (int i = 0; i < mFragmentList.size(); i++) {
                TabItem item = mFragmentList.get(i);
                if (s.equals(item.getTabText())) item.setChecked(true);
                else item.setChecked(false);
            }
        });
    }

}
