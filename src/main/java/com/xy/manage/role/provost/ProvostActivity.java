/*
 * Builds the provost's home screen: three fragment tabs as on the other role screens, plus a city
 * filter. On create it asks the server for the selectable cities and restores the saved city ids
 * and names from shared preferences. showCityChoose opens a dialog that fills a flexbox with one
 * checkbox per city, tagged with its id, plus an all-cities box kept in step with them. Saving
 * writes the chosen ids and names back to preferences and posts a ProvostRefreshEvent carrying the
 * ids and the current tab number. The dialog opens only after a successful city reply has filled
 * cityList.
 */
package com.xy.manage.role.provost;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProvostActivity extends MainActivity {
    /**
     * Set only by a status-200 reply in citysList; until then it is null, which showCityChoose
     * checks before opening the dialog.
     */
    List<SpinnerItem> cityList;

    //当前选中标签的编号
    private int fragmentType;
    /**
     * Comma-separated ids of the chosen cities, restored from preferences and rebuilt on save;
     * sent in the refresh event.
     */
    String cityIds = "";
    /**
     * Display names of the chosen cities; empty means every city, which getCityNames turns into
     * the nationwide label.
     */
    String citynames = "";

    private FlexboxLayout flexbox_layout;

    /**
     * The open city dialog, or null; cleared on close, on a successful save, and before a new one
     * is built.
     */
    private Dialog mDialog_base;

    Toast mToast = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provost);

        // The reply arrives asynchronously, so cityList can still be null if the user opens the
        // dialog right away.
        citysList();

        // A saved value replaces the empty default only when it is non-empty.
        if (!TextUtils.isEmpty(dataApp.getSharedPreferencesValue("cityIds"))) {
            cityIds = dataApp.getSharedPreferencesValue("cityIds");
        }
        if (!TextUtils.isEmpty(dataApp.getSharedPreferencesValue("cityNames"))) {
            citynames = dataApp.getSharedPreferencesValue("cityNames");
        }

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
        mFragmentList.add(new TabItem(R.mipmap.btn3, R.mipmap.btn3_, "1", ProvostTeachFragment.class));
        mFragmentList.add(new TabItem(R.mipmap.education_nor, R.mipmap.education_sel, "2", ProvostEducationFragment.class));
        mFragmentList.add(new TabItem(R.mipmap.administration_nor, R.mipmap.administration_sel, "3", ProvostAdministrationFragment.class));

        mFragmentTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mFragmentTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);

        for (int i = 0; i < mFragmentList.size(); i++) {
            TabItem item = mFragmentList.get(i);
            TabHost.TabSpec tabSpec = mFragmentTabHost.newTabSpec(item.getTabText()).setIndicator(item.getTabView());
            mFragmentTabHost.addTab(tabSpec, item.getFragmentClass(), null);
            if (i == 0) item.setChecked(true);
            else item.setChecked(false);
        }

        mFragmentTabHost.setOnTabChangedListener(s -> {
            for (int i = 0; i < mFragmentList.size(); i++) {
                TabItem item = mFragmentList.get(i);
                if (s.equals(item.getTabText())) item.setChecked(true);
                else item.setChecked(false);
                // Tab tags are the strings "1" to "3", so this stores the 1-based number of the
                // selected tab; it keeps its default 0 until the listener first runs.
                fragmentType = Integer.parseInt(s);
            }
        });
    }


    public void showCityChoose() {
        // Nothing to choose until a successful city reply has arrived.
        if (cityList == null || cityList.size() == 0) {
            toast("城市获取失败，请稍后重试");
            return;
        }
        if (mDialog_base != null) {
            mDialog_base.dismiss();
            mDialog_base = null;
        }
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Screen size used further down to make the dialog 95% of the width and 90% of the height.
        int windowWidth = windowManager.getDefaultDisplay().getWidth();
        int windowHeight = windowManager.getDefaultDisplay().getHeight();
        mDialog_base = new Dialog(this, R.style.error_dialog);
        mDialog_base.requestWindowFeature(Window.FEATURE_NO_TITLE);
        @SuppressLint("InflateParams")
        View dialogView = LayoutInflater.from(this).inflate(R.layout.choose_citys_dialog, null);

        flexbox_layout = (FlexboxLayout) dialogView.findViewById(R.id.flexbox_layout);
        AppCompatCheckBox cb_citys_all = (AppCompatCheckBox) dialogView.findViewById(R.id.cb_citys_all);
        // Delayed by 100 ms so the dialog, shown at the end of this method, has been laid out;
        // chooseCityDiv sizes each box from flexbox_layout.getWidth(), which reads 0 before
        // layout.
        new Handler().postDelayed(() -> chooseCityDiv(cb_citys_all), 100);

        dialogView.findViewById(R.id.closeDialog).setOnClickListener(v -> {
            if (mDialog_base != null) {
                mDialog_base.dismiss();
                mDialog_base = null;
            }
        });

        // Tapping the all-cities row flips the all box and gives every city box the same new
        // state.
        dialogView.findViewById(R.id.rl_choosecity).setOnClickListener(v -> {
            boolean b = cb_citys_all.isChecked();
            cb_citys_all.setChecked(!b);
            for (int i = 0; i < flexbox_layout.getChildCount(); i++) {
                View view = flexbox_layout.getChildAt(i);
                if (view instanceof AppCompatCheckBox) {
                    ((AppCompatCheckBox) view).setChecked(!b);
                }
            }
        });


        dialogView.findViewById(R.id.saveComment).setOnClickListener(v -> {
            // Rebuilds ids and names from the checked boxes. isAllChecked starts true and turns
            // false at the first checked box, so it stays true only when no city is checked, which
            // blocks saving.
            cityIds = "";
            citynames = "";
            boolean isAllChecked = true;
            for (int i = 0; i < flexbox_layout.getChildCount(); i++) {
                View view = flexbox_layout.getChildAt(i);
                if (view instanceof AppCompatCheckBox) {
                    AppCompatCheckBox item = (AppCompatCheckBox) view;
                    if (item.isChecked()) {
                        isAllChecked = false;
                        // Ids join in box order: checked tags 3 then 7 give "3", then "3,7".
                        cityIds += TextUtils.isEmpty(cityIds) ? item.getTag() : "," + item.getTag();
                        if (TextUtils.isEmpty(citynames)) {
                            citynames = item.getText().toString();
                        } else {
                            citynames = citynames.contains(",") ? citynames : citynames + ",";
                        }
                    }
                }
            }
            if (isAllChecked) {
                toast("至少选择一个城市");
                return;
            }
            mDialog_base.dismiss();
            mDialog_base = null;

            // With every city checked the names are cleared so the nationwide label shows, while
            // cityIds still lists each id.
            if (cb_citys_all.isChecked()) citynames = "";

            dataApp.setSharedPreferencesValue("cityIds", cityIds);
            dataApp.setSharedPreferencesValue("cityNames", citynames);

            changeRole();
        });

        mDialog_base.setContentView(dialogView);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = mDialog_base.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = new Double(windowWidth * 0.95).intValue();
        layoutParams.height = new Double(windowHeight * 0.90).intValue();

        window.setAttributes(layoutParams);
        mDialog_base.show();
        // Not cancelable, so the back key does not close it; only the close button or a successful
        // save does.
        mDialog_base.setCancelable(false);
    }

    /**
     * 获取可选择的城市列表
     */
    private void citysList() {
        // Paired with endWait on every path below, including after a JSON parse error in
        // onSuccess.
        beginWait();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", dataApp.getToken());
        params.put("direction", "2");
        TwitterRestClient.deansPost(this, "admin/getCity", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // 200 fills cityList, 105 is treated as an expired login, and any other status
                    // shows the server's message.
                    if (response.getInt("status") == 200) {
                        JSONArray jArray = response.getJSONArray("result");
                        cityList = new ArrayList<>();
                        for (int i = 0; i < jArray.length(); i++) {
                            cityList.add(new SpinnerItem(jArray.getJSONObject(i).getInt("id"), jArray.getJSONObject(i).getString("name")));
                        }
                    } else if (response.getInt("status") == 105) {
                        toast("登录已过期");
                    } else {
                        toast(response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached whether or not parsing threw, so the wait state always ends.
                endWait();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject response) {
                endWait();
                toast("请检查网络状况");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONArray response) {
                endWait();
                toast("请检查网络状况");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable t) {
                endWait();
                toast("请检查网络状况");
            }
        });
    }

    /**
     * 返回用于显示的城市名字，未选择城市时为全国
     */
    String getCityNames() {
        // Two or more names, such as "A,B", display as "A...B".
        if (TextUtils.isEmpty(citynames))
            return "全国";
        if (citynames.contains(","))
            return citynames.replace(",", "...");
        return citynames;
    }


    /**
     * Rebuilds the city boxes from cityList each time the dialog opens, then restores their
     * checked state from preferences.
     */
    private void chooseCityDiv(AppCompatCheckBox cb_citys_all) {
        flexbox_layout.removeAllViews();
        int divWidth = flexbox_layout.getWidth();
        for (int i = 0; i < cityList.size(); i++) {
            AppCompatCheckBox checkBox = new AppCompatCheckBox(this);
            checkBox.setTag(cityList.get(i).getId());
            checkBox.setSupportButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlue)));
            checkBox.setText(cityList.get(i).getValue());
            // Each box takes 30% of the flexbox width, so three fit per row.
            checkBox.setWidth(new Double(divWidth * 0.3).intValue());
            checkBox.setHeight(ParentActivity.dip2px(this, 35));
            // Unchecking any city clears the all box; checking one rescans every box and checks
            // the all box only if none is left unchecked.
            checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
                if (!b) {
                    cb_citys_all.setChecked(false);
                } else {
                    boolean flag = false;
                    for (int j = 0; j < flexbox_layout.getChildCount(); j++) {
                        View view = flexbox_layout.getChildAt(j);
                        if (view instanceof AppCompatCheckBox && !((AppCompatCheckBox) view).isChecked()) {
                            flag = true;
                        }
                        if (j == flexbox_layout.getChildCount() - 1) {
                            cb_citys_all.setChecked(!flag);
                        }
                    }
                }
            });

            // Indexes 3, 6, 9 and so on wrap to a new row, keeping rows of three even if the
            // widths would allow more.
            if (i % 3 == 0 && i != 0) {
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT
                );
                params.setWrapBefore(true);
                checkBox.setLayoutParams(params);
            }
            flexbox_layout.addView(checkBox);
        }

        // With saved ids, only boxes whose tag string equals a saved id are checked; with no saved
        // value at all, every box is checked.
        if (dataApp.getSharedPreferencesValue("cityIds") != null) {
            cityIds = dataApp.getSharedPreferencesValue("cityIds");
            String[] items = cityIds.split(",");
            for (String item : items) {
                for (int i = 0; i < flexbox_layout.getChildCount(); i++) {
                    View view = flexbox_layout.getChildAt(i);
                    if (view instanceof AppCompatCheckBox) {
                        AppCompatCheckBox item1 = (AppCompatCheckBox) view;
                        if (item1.getTag().toString().equals(item))
                            item1.setChecked(true);
                    }
                }
            }
        } else {
            for (int i = 0; i < flexbox_layout.getChildCount(); i++) {
                View view = flexbox_layout.getChildAt(i);
                if (view instanceof AppCompatCheckBox) {
                    ((AppCompatCheckBox) view).setChecked(true);
                }
            }
        }

        // Despite its name, this flag is true when at least one box is unchecked; the all box is
        // set to its inverse at the last child, so it is left alone when the flexbox is empty.
        boolean isAllChecked = false;
        for (int i = 0; i < flexbox_layout.getChildCount(); i++) {
            View view = flexbox_layout.getChildAt(i);
            if (view instanceof AppCompatCheckBox) {
                AppCompatCheckBox item1 = (AppCompatCheckBox) view;
                if (!item1.isChecked())
                    isAllChecked = true;
            }
            if (i == flexbox_layout.getChildCount() - 1) {
                cb_citys_all.setChecked(!isAllChecked);
            }
        }
    }


    private void changeRole() {
        // Carries the saved ids and the current tab number to the event's subscribers.
        EventBus.getDefault().post(new ProvostRefreshEvent(cityIds, fragmentType));
    }
}
