/*
 * Runs the waiter role's main screen: a tab host with one index tab and a dialog where the user
 * picks which cities to filter by. On creation it records the teacher type in preferences, fetches
 * the city list from the server into cityList and builds the tabs. showCityChoose needs that list:
 * it builds a dialog, fills it with one checkbox per city after a short delay, and restores the
 * saved selection. Saving writes the chosen ids and names to app preferences and posts a
 * ProvostRefreshEvent carrying cityIds and the current fragmentType.
 */
package com.xy.manage.role.waiter;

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

public class WaiterMainActivity extends MainActivity {

    /**
     * Holds the toast on screen so toast() can cancel it before showing the next one.
     */
    Toast mToast = null;
    private Dialog mDialog_base;
    private FlexboxLayout flexbox_layout;
    /**
     * Filled only by a successful citysList response; it stays null if the request fails, and
     * showCityChoose checks for that.
     */
    List<SpinnerItem> cityList;
    /**
     * Comma-joined city tags from the last save, e.g. "3,7"; empty until the user saves or
     * chooseCityDiv loads the stored value.
     */
    String cityIds = "";
    String citynames = "";
    /**
     * Set from the selected tab id in the tab listener and sent with each refresh event.
     */
    private int fragmentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiter);

        SharedPreferences teachertypesp = getSharedPreferences("teachertypesp", MODE_PRIVATE);
        SharedPreferences.Editor edit = teachertypesp.edit();
        // Writes teachertype 1 to the "teachertypesp" preferences each time this screen is
        // created.
        edit.putInt("teachertype",1).apply();
        // Starts the city request first, so the list has a chance to arrive before the user opens
        // the city dialog.
        citysList();
        initDragLayout();
        initTabItemData();
    }

    @Override
    public void toast(String message) {
        // Cancelling the previous toast makes a new message replace the old one at once instead of
        // waiting behind it.
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        mToast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        mToast.show();
    }

    public void initTabItemData() {
        mFragmentList = new ArrayList<>();
        // The tab text "1" doubles as the tab id, and the change listener parses it as an int, so
        // each tab text must be numeric.
        mFragmentList.add(new TabItem(R.mipmap.education_nor, R.mipmap.education_sel,
                "1", WaiterIndexFragment.class));

        mFragmentTabHost = findViewById(android.R.id.tabhost);
        mFragmentTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        for (int i = 0; i < mFragmentList.size(); i++) {
            TabItem mTabItem = mFragmentList.get(i);
            TabHost.TabSpec tabSpec = mFragmentTabHost.newTabSpec(mTabItem.getTabText()).setIndicator(mTabItem.getTabView());
            mFragmentTabHost.addTab(tabSpec, mTabItem.getFragmentClass(), null);

            // The first tab starts selected, so only its item is marked checked.
            if (i == 0) {
                transactionApprovalsNumber(null);
                mTabItem.setChecked(true);
            } else {
                mTabItem.setChecked(false);
            }
        }
        mFragmentTabHost.setOnTabChangedListener(tabId -> {
            transactionApprovalsNumber(null);
            for (int i = 0; i < mFragmentList.size(); i++) {

                TabItem mTabItem = mFragmentList.get(i);
                if (tabId.equals(mTabItem.getTabText())) {
                    mTabItem.setChecked(true);
                } else {
                    mTabItem.setChecked(false);
                }
                // Runs on every pass of the loop, but the value depends only on tabId, so it ends
                // up as that number, e.g. tab "1" gives 1.
                fragmentType = Integer.parseInt(tabId);
            }
        });
    }

    public void switchroles(View v) {
        startActivity(new Intent(this, TeacherMainActivity.class));
        // Finishing this activity keeps Back from returning to the waiter screen after the switch
        // to the teacher role.
        this.finish();
    }

    private void changeRole() {
        // Subscribers get the saved city ids and the current tab type together.
        EventBus.getDefault().post(new ProvostRefreshEvent(cityIds, fragmentType));
    }

    String getCityNames() {
        if (TextUtils.isEmpty(citynames)) {
            return "全国";
        } else if (citynames.contains(",")) {
            return citynames.replace(",", "...");
        } else {
            return citynames;
        }
    }

    public void showCityChoose() {
        if (cityList == null || cityList.size() == 0) {
            toast("城市获取失败，请稍后重试");
            return;
        }
        // Dismisses any dialog that is still open so a second call does not stack two of them.
        if (null != mDialog_base) {
            mDialog_base.dismiss();
            mDialog_base = null;
        }

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        mDialog_base = new Dialog(this, R.style.error_dialog);
        mDialog_base.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this).inflate(R.layout.choose_citys_dialog, null);

        flexbox_layout = view.findViewById(R.id.flexbox_layout);

        final AppCompatCheckBox cb_citys_all = view.findViewById(R.id.cb_citys_all);

        // delayed so the flexbox has been laid out and reports its width
        new Handler().postDelayed(() -> chooseCityDiv(cb_citys_all), 100L);

        view.findViewById(R.id.closeDialog).setOnClickListener(view1 -> {
            if (mDialog_base != null) {
                mDialog_base.dismiss();
                mDialog_base = null;
            }
        });

        // Tapping the "all" row flips the all box and sets every city box to the same new state;
        // each city box's listener then recomputes the all box, which ends consistent.
        view.findViewById(R.id.rl_choosecity).setOnClickListener(v -> {
            boolean isChecked = cb_citys_all.isChecked();
            cb_citys_all.setChecked(!isChecked);
            for (int i = 0; i < flexbox_layout.getChildCount(); i++) {
                View childAt = flexbox_layout.getChildAt(i);
                if (childAt instanceof AppCompatCheckBox) {
                    AppCompatCheckBox cb = (AppCompatCheckBox) childAt;
                    cb.setChecked(!isChecked);
                }
            }
        });
        Button saveComment = view.findViewById(R.id.saveComment);

        saveComment.setOnClickListener(view2 -> {
            // Clears both fields first so they reflect only the boxes checked now.
            cityIds = "";
            citynames = "";
            boolean flag = true;
            for (int i = 0; i < flexbox_layout.getChildCount(); i++) {
                View childAt = flexbox_layout.getChildAt(i);
                if (childAt instanceof AppCompatCheckBox) {
                    AppCompatCheckBox cb = (AppCompatCheckBox) childAt;
                    if (cb.isChecked()) {
                        // Joins tags with commas, e.g. boxes tagged 3 and 7 give "3,7".
                        cityIds = cityIds + (TextUtils.isEmpty(cityIds) ? (cb.getTag()) : ("," + cb.getTag()));
                        if (TextUtils.isEmpty(citynames)) {
                            citynames = cb.getText().toString();
                        } else {
                            // After the first name only one comma is added, however many more
                            // cities are checked, so "A" plus two others becomes "A,".
                            citynames = citynames.contains(",") ? citynames : (citynames + ",");
                        }
                        flag = false;
                    }
                }
            }
            // Refuses to save an empty selection and leaves the dialog open.
            if (flag) {
                toast("至少选择一个城市");
                return;
            }
            mDialog_base.dismiss();
            mDialog_base = null;
            // When every city is checked the names are cleared, so getCityNames returns its
            // default label instead of a list.
            if (cb_citys_all.isChecked()) {
                citynames = "";
            }
            dataApp.setSharedPreferencesValue("cityIds", cityIds);
            dataApp.setSharedPreferencesValue("cityNames", citynames);
            changeRole();
        });

        mDialog_base.setContentView(view);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window w = mDialog_base.getWindow();
        lp.copyFrom(w.getAttributes());
        // Sizes the dialog from the screen, e.g. a 1080-pixel-wide screen gives a 1026-pixel-wide
        // dialog.
        lp.width = new Double(0.95 * width).intValue();
        lp.height = new Double(height * 0.90).intValue();
        w.setAttributes(lp);
        mDialog_base.show();
        // With cancel disabled, Back and outside taps do nothing; only the close button or a valid
        // save dismisses it.
        mDialog_base.setCancelable(false);
    }

    private void citysList() {
        beginWait();
        HashMap<String, String> param = new HashMap<>();
        param.put("token", dataApp.getToken());
        // Sends the session token and direction "2" to "admin/getCity".
        param.put("direction", "2");
        TwitterRestClient.deansPost(this, "admin/getCity", param, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                try {
                    // Status 200 rebuilds cityList from each result's id and name; status 105 and
                    // any other status only show a toast.
                    if (response.getInt("status") == 200) {
                        JSONArray result = response.getJSONArray("result");
                        cityList = new ArrayList<>();
                        for (int i = 0; i < result.length(); i++) {
                            cityList.add(new SpinnerItem(result.getJSONObject(i).getInt("id"), result.getJSONObject(i).getString("name")));
                        }
                    } else if (response.getInt("status") == 105) {
                        toast("登录已过期");
                    } else {
                        toast(response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try/catch, so the wait state also ends when the JSON is
                // malformed.
                endWait();
            }

            // Each failure overload ends the wait and shows the same network message, leaving
            // cityList as it was.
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
        // Clears the boxes from any earlier build before adding one per city.
        flexbox_layout.removeAllViews();
        // Read after the delayed post so the layout has a real width; each box then takes 30% of
        // it, e.g. 1000 px gives 300 px boxes.
        int width = flexbox_layout.getWidth();
        for (int i = 0; i < cityList.size(); i++) {
            AppCompatCheckBox checkBox = new AppCompatCheckBox(this);
            checkBox.setTag(cityList.get(i).getId());
            checkBox.setSupportButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlue)));
            checkBox.setText(cityList.get(i).getValue());
            checkBox.setWidth(new Double(0.3 * width).intValue());
            checkBox.setHeight(ParentActivity.dip2px(this, 35));
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Unchecking any city also unchecks the all box. Checking one scans every box and,
                // at the last child, checks the all box only if none are left unchecked.
                if (!isChecked) {
                    cb_citys_all.setChecked(false);
                } else {
                    boolean flag = false;
                    for (int k = 0; k < flexbox_layout.getChildCount(); k++) {
                        View childAt1 = flexbox_layout.getChildAt(k);
                        if (childAt1 instanceof AppCompatCheckBox) {
                            AppCompatCheckBox checkBox1 = (AppCompatCheckBox) childAt1;
                            if (!checkBox1.isChecked()) {
                                flag = true;
                            }
                        }
                        if (k == flexbox_layout.getChildCount() - 1) {
                            cb_citys_all.setChecked(!flag);
                        }
                    }
                }
            });
            // Forces a wrap before index 3, 6, 9 and so on, so the boxes sit in rows of three.
            if (i % 3 == 0 && i != 0) {
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                params.setWrapBefore(true);
                checkBox.setLayoutParams(params);
            }
            flexbox_layout.addView(checkBox);
        }
        // A saved selection rechecks the boxes whose tag text matches a stored id, e.g. "3,7"
        // checks the boxes tagged 3 and 7. Without one, every city starts checked. Either way
        // cityIds takes the stored value.
        if (dataApp.getSharedPreferencesValue("cityIds") != null) {
            cityIds = dataApp.getSharedPreferencesValue("cityIds");
            String[] ids = cityIds.split(",");
            for (String id : ids) {
                for (int i = 0; i < flexbox_layout.getChildCount(); i++) {
                    View childAt = flexbox_layout.getChildAt(i);
                    if (childAt instanceof AppCompatCheckBox) {
                        AppCompatCheckBox cb = (AppCompatCheckBox) childAt;
                        if (cb.getTag().toString().equals(id)) {
                            cb.setChecked(true);
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < flexbox_layout.getChildCount(); i++) {
                View childAt1 = flexbox_layout.getChildAt(i);
                if (childAt1 instanceof AppCompatCheckBox) {
                    AppCompatCheckBox checkBox1 = (AppCompatCheckBox) childAt1;
                    checkBox1.setChecked(true);
                }
            }
        }
        // Syncs the all box with the restored state: it ends checked only if no city box is
        // unchecked. With no children the loop never reaches the last index and leaves it as it
        // is.
        boolean flag = false;
        for (int i = 0; i < flexbox_layout.getChildCount(); i++) {
            View childAt1 = flexbox_layout.getChildAt(i);
            if (childAt1 instanceof AppCompatCheckBox) {
                AppCompatCheckBox checkBox1 = (AppCompatCheckBox) childAt1;
                if (!checkBox1.isChecked()) {
                    flag = true;
                }
            }
            if (i == flexbox_layout.getChildCount() - 1) {
                cb_citys_all.setChecked(!flag);
            }
        }
    }

}
