/*
 * Main screen for the role whose teacher type is stored as 3, with a city filter. On creation it
 * restores the last chosen city ids and names from app preferences, starts loading the city list
 * from the server, and builds a single-tab host. showCityChoose opens a checkbox dialog filled
 * from that list and pre-checks the saved cities. On save it stores the new ids and names and
 * posts a ProvostRefreshEvent carrying the ids and the current fragmentType. cityIds, citynames
 * and cityList are shared by the dialog, the network callback and getCityNames.
 */
package com.xy.manage.role.lecturer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.FragmentTabHost;

import com.google.android.flexbox.FlexboxLayout;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.xy.manage.R;
import com.xy.manage.annex.SpinnerItem;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.event.ProvostRefreshEvent;
import com.xy.manage.main.MainActivity;
import com.xy.manage.main.ParentActivity;
import com.xy.manage.role.teacher.TeacherMainActivity;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 干事
 */
public class GroupgeneralMainActivity extends MainActivity {
    Toast mToast = null;
    /**
     * At most one city dialog is kept; opening a new one or closing it dismisses the old one and
     * nulls this reference.
     */
    private Dialog mDialog_base;
    private FlexboxLayout flexbox_layout;
    /**
     * Filled only by a successful getCity response and null until then; showCityChoose refuses to
     * open while it is null or empty.
     */
    List<SpinnerItem> cityList;
    /**
     * Comma-joined ids of the chosen cities, for example "3,7"; this is what ProvostRefreshEvent
     * carries.
     */
    String cityIds = "";
    /**
     * Display text: the first chosen name, with a trailing comma when more than one city was
     * picked, or empty when every city is chosen.
     */
    String citynames = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_general);
        SharedPreferences sharedPreferences = getSharedPreferences("teachertypesp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("teachertype", 3);
        // 提交数据
        editor.apply();
        // The saved choice survives restarts; empty stored values leave both fields at their empty
        // defaults.
        if (!TextUtils.isEmpty(dataApp.getSharedPreferencesValue("cityIds"))) {
            cityIds = dataApp.getSharedPreferencesValue("cityIds");
        }
        if (!TextUtils.isEmpty(dataApp.getSharedPreferencesValue("cityNames"))) {
            citynames = dataApp.getSharedPreferencesValue("cityNames");
        }
        citysList();
        initDragLayout();
        initTabItemData();
        try {
            // A missing or false groupLecturerTeach flag hides ll_case9; a malformed flag is only
            // logged, leaving the view as the layout defines it.
            if (user.has("groupLecturerTeach") && user.getBoolean("groupLecturerTeach")) {
                findViewById(R.id.ll_case9).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.ll_case9).setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void toast(String msg) {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        mToast = Toast.makeText(GroupgeneralMainActivity.this, msg, Toast.LENGTH_LONG);
        mToast.show();
    }

    public void initTabItemData() {
        mFragmentList = new ArrayList<>();
        //数据初始化
        mFragmentList.add(new TabItem(R.mipmap.btn0, R.mipmap.btn0_, "1", GroupgeneralIndexFragment.class));

        mFragmentTabHost = findViewById(android.R.id.tabhost);

        mFragmentTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);

        // 将选项卡添加到FragmentTabHost中
        for (int i = 0; i < mFragmentList.size(); i++) {
            TabItem tabItem = mFragmentList.get(i);
            TabHost.TabSpec spec = mFragmentTabHost.newTabSpec(tabItem.getTabText()).setIndicator(tabItem.getTabView());
            mFragmentTabHost.addTab(spec, tabItem.getFragmentClass(), null);
            // 设置选中首个选项卡
            if (i == 0) {
                tabItem.setChecked(true);
            } else {
                tabItem.setChecked(false);
            }
        }
        //选中状态切换事件
        mFragmentTabHost.setOnTabChangedListener(tabId -> {
            for (int i = 0; i < mFragmentList.size(); i++) {
                TabItem tabItem = mFragmentList.get(i);
                if (tabId.equals(tabItem.getTabText())) {
                    tabItem.setChecked(true);
                } else {
                    tabItem.setChecked(false);
                }
                // fragmentType takes the numeric tab tag, here "1".
                fragmentType = Integer.parseInt(tabId);
            }
        });
    }

    public void switchroles(View view) {
        startActivity(new Intent(this, TeacherMainActivity.class));
        finish();
    }


    /**
     * Sent with every ProvostRefreshEvent; defaults to 0 until the tab listener sets it.
     */
    private int fragmentType;

    private void changeRole() {
        EventBus.getDefault().post(new ProvostRefreshEvent(cityIds, fragmentType));
    }

    String getCityNames() {
        // Examples: "" gives "全国", "A" stays "A", and "A," becomes "A...", signalling that more
        // cities were chosen.
        return TextUtils.isEmpty(citynames) ? "全国" : citynames.contains(",") ? citynames.replace(",", "...") : citynames;
    }

    public void showCityChoose() {
        // Blocks opening before citysList has succeeded, or after it returned no cities.
        if (null == cityList || cityList.size() == 0) {
            toast("城市获取失败，请稍后重试");
            return;
        }
        if (null != mDialog_base) {
            mDialog_base.dismiss();
            mDialog_base = null;
        }
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // The screen size read here sizes the dialog to 95% by 90% of the display below.
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        mDialog_base = new Dialog(this, R.style.error_dialog);
        mDialog_base.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View choosejobsView = LayoutInflater.from(this).inflate(R.layout.choose_citys_dialog, null);
        flexbox_layout = choosejobsView.findViewById(R.id.flexbox_layout);
        AppCompatCheckBox cb_citys_all = choosejobsView.findViewById(R.id.cb_citys_all);
        // chooseCityDiv sizes each checkbox from flexbox_layout's width, which is 0 until the
        // dialog is shown and laid out, so the build is posted 100 ms later instead of running
        // now.
        new Handler().postDelayed(() -> chooseCityDiv(cb_citys_all), 100);
        choosejobsView.findViewById(R.id.closeDialog).setOnClickListener((View view) -> {
            if (null != mDialog_base) {
                mDialog_base.dismiss();
                mDialog_base = null;
            }
        });
        // Tapping the select-all row flips the master box and forces every city box to the same
        // state; each child's own listener then re-syncs the master box, which ends in that same
        // state.
        choosejobsView.findViewById(R.id.rl_choosecity).setOnClickListener(v -> {
            boolean b = cb_citys_all.isChecked();
            cb_citys_all.setChecked(!b);
            for (int i = 0; i < flexbox_layout.getChildCount(); i++) {
                View view = flexbox_layout.getChildAt(i);
                if (view instanceof AppCompatCheckBox) {
                    AppCompatCheckBox checkbox = (AppCompatCheckBox) view;
                    checkbox.setChecked(!b);
                }
            }
        });
        Button notifyComment = choosejobsView.findViewById(R.id.saveComment);
        notifyComment.setOnClickListener((View view) -> {
            // Both strings are rebuilt from scratch from the boxes checked now.
            cityIds = "";
            citynames = "";
            boolean isCityNotNull = true;
            for (int i = 0; i < flexbox_layout.getChildCount(); i++) {
                View v = flexbox_layout.getChildAt(i);
                if (v instanceof AppCompatCheckBox) {
                    AppCompatCheckBox checkbox = (AppCompatCheckBox) v;
                    if (checkbox.isChecked()) {
                        isCityNotNull = false;
                        // Tags are the city ids, so checking ids 3 then 7 yields "3,7".
                        cityIds = cityIds + (TextUtils.isEmpty(cityIds) ? checkbox.getTag() : ("," + checkbox.getTag()));
                        if (TextUtils.isEmpty(citynames)) {
                            citynames = checkbox.getText().toString();
                        } else {
                            // Only the first name is kept: a second checked city appends one comma
                            // and later ones leave it unchanged, so A, B, C gives "A,".
                            citynames = citynames.contains(",") ? citynames : citynames + ",";
                        }
                    }
                }
            }
            // With nothing checked the dialog stays open and nothing is saved or posted.
            if (isCityNotNull) {
                toast("至少选择一个城市");
                return;
            }
            mDialog_base.dismiss();
            mDialog_base = null;
            // When every city is chosen the names are cleared so getCityNames shows "全国", while
            // cityIds still lists every id.
            if (cb_citys_all.isChecked()) citynames = "";
            dataApp.setSharedPreferencesValue("cityIds", cityIds);
            dataApp.setSharedPreferencesValue("cityNames", citynames);
            // The choice is persisted first, then broadcast.
            changeRole();
        });
        mDialog_base.setContentView(choosejobsView);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window dialogWindow = mDialog_base.getWindow();
        layoutParams.copyFrom(dialogWindow.getAttributes());
        // For a 1080 by 1920 display this gives 1026 by 1728 pixels.
        layoutParams.width = new Double(width * 0.95).intValue();
        layoutParams.height = new Double(height * 0.9).intValue();
        dialogWindow.setAttributes(layoutParams);
        // 显示对话框
        mDialog_base.show();
        // Back and outside taps do not close the dialog; the close button or a valid save does.
        mDialog_base.setCancelable(false);
    }

    private void citysList() {
        // Every exit path of the handler below calls endWait after this beginWait, including a
        // JSON parse error.
        beginWait();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", dataApp.getToken());
        params.put("direction", "2");
        TwitterRestClient.deansPost(GroupgeneralMainActivity.this, "admin/getCity", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // Only status 200 replaces cityList, mapping each result entry's id and name
                    // into a SpinnerItem; status 105 means the session expired.
                    if (response.getInt("status") == 200) {
                        JSONArray jsonArray = response.getJSONArray("result");
                        cityList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            cityList.add(new SpinnerItem(jsonArray.getJSONObject(i).getInt("id"), jsonArray.getJSONObject(i).getString("name")));
                        }
                    } else if (response.getInt("status") == 105) {
                        toast("登录已过期");
                    } else {
                        toast(response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed outside the try so the wait ends even when parsing throws.
                endWait();
            }

            // All three failure overloads behave the same, whatever body type the error response
            // carried.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                endWait();
                toast("请检查网络状况");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                endWait();
                toast("请检查网络状况");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                endWait();
                toast("请检查网络状况");
            }
        });
    }

    private void chooseCityDiv(AppCompatCheckBox cb_citys_all) {
        // Clears earlier boxes so reopening the dialog does not duplicate them.
        flexbox_layout.removeAllViews();
        int widthfx = flexbox_layout.getWidth();
        for (int i = 0; i < cityList.size(); i++) {
            AppCompatCheckBox appCompatCheckBox = new AppCompatCheckBox(this);
            appCompatCheckBox.setTag(cityList.get(i).getId());
            appCompatCheckBox.setSupportButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlue)));
            appCompatCheckBox.setText(cityList.get(i).getValue());
            // Each box takes 30% of the row, so a 1000-pixel-wide layout gives 300-pixel boxes.
            int px = new Double(widthfx * 0.3).intValue();
            appCompatCheckBox.setWidth(px);//设置宽度
            appCompatCheckBox.setHeight(ParentActivity.dip2px(this, 35));
            // Keeps the select-all box in step: unchecking any city clears it, and checking one
            // scans all boxes and sets it only when none is left unchecked.
            appCompatCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (!isChecked) {
                    cb_citys_all.setChecked(false);
                } else {
                    boolean needChe = false;
                    for (int j = 0; j < flexbox_layout.getChildCount(); j++) {
                        View view = flexbox_layout.getChildAt(j);
                        if (view instanceof AppCompatCheckBox) {
                            AppCompatCheckBox checkbox = (AppCompatCheckBox) view;
                            if (checkbox.isChecked() == false) {
                                needChe = true;
                            }
                        }
                        // The master box is set once, on the last child, after the scan is
                        // complete.
                        if (j == flexbox_layout.getChildCount() - 1) {
                            cb_citys_all.setChecked(!needChe);
                        }
                    }
                }
            });
            // Forces a new line before indexes 3, 6, 9 and so on, giving rows of three.
            if (i % 3 == 0 && i != 0) {
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setWrapBefore(true);
                appCompatCheckBox.setLayoutParams(params);
            }
            flexbox_layout.addView(appCompatCheckBox);
        }
        // Saved ids are matched against each box's tag text; with no saved value every city starts
        // checked.
        if (dataApp.getSharedPreferencesValue("cityIds") != null) {
            cityIds = dataApp.getSharedPreferencesValue("cityIds");
            String[] ids = cityIds.split(",");
            for (String cid : ids) {
                for (int i = 0; i < flexbox_layout.getChildCount(); i++) {
                    View view = flexbox_layout.getChildAt(i);
                    if (view instanceof AppCompatCheckBox) {
                        AppCompatCheckBox checkbox = (AppCompatCheckBox) view;
                        String tag = checkbox.getTag().toString();
                        if (tag.equals(cid)) {
                            checkbox.setChecked(true);
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < flexbox_layout.getChildCount(); i++) {
                View view = flexbox_layout.getChildAt(i);
                if (view instanceof AppCompatCheckBox) {
                    AppCompatCheckBox checkbox = (AppCompatCheckBox) view;
                    checkbox.setChecked(true);
                }
            }
        }
        // Final sync of the master box after restoring; with no children the loop does not run and
        // the master box keeps its state.
        boolean needChe = false;
        for (int j = 0; j < flexbox_layout.getChildCount(); j++) {
            View view = flexbox_layout.getChildAt(j);
            if (view instanceof AppCompatCheckBox) {
                AppCompatCheckBox checkbox = (AppCompatCheckBox) view;
                if (checkbox.isChecked() == false) {
                    needChe = true;
                }
            }
            if (j == flexbox_layout.getChildCount() - 1) {
                cb_citys_all.setChecked(!needChe);
            }
        }
    }
}
