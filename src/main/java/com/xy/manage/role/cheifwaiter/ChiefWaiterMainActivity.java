/*
 * Shows a one-tab main screen for this role and lets the user pick a set of cities, which is saved
 * and then broadcast. onCreate writes a role marker to preferences, starts an asynchronous city
 * request that fills cityList, and builds the tab host. showCityChoose needs a non-empty cityList;
 * it opens a dialog whose checkboxes chooseCityDiv creates after a short delay. Saving writes the
 * chosen ids and a short name label to the shared store and posts a ProvostRefreshEvent carrying
 * the ids and the last selected tab id. cityIds, citynames and mDialog_base are state shared by
 * these steps.
 */
package com.xy.manage.role.cheifwaiter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

public class ChiefWaiterMainActivity extends MainActivity {

    /**
     * Holds one checkbox per city and is rebuilt each time the dialog opens; the select-all row,
     * save and the per-box listeners all read its children.
     */
    private FlexboxLayout flexbox_layout;
    /**
     * Set only by a status-200 city response and stays null until then, which showCityChoose
     * treats as a failed load.
     */
    List<SpinnerItem> cityList;
    /**
     * Keeps at most one toast on screen, because toast() cancels the previous one before showing a
     * new one.
     */
    Toast mToast = null;
    /**
     * Comma-separated ids from the last save, e.g. "3,7,9"; chooseCityDiv also reloads it from the
     * shared store.
     */
    String cityIds = "";
    /**
     * Holds the first chosen name, plus a trailing comma when more than one city was chosen; it is
     * empty when the all-cities box was checked at save.
     */
    String citynames = "";
    private Dialog mDialog_base;
    /**
     * Set from the tab id on each tab change and 0 until the first change; it is sent with the
     * refresh event.
     */
    private int fragmentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cheifwaiter);
        // Writes 1 under "teachertype" each time this screen is created, before the city request
        // and the tabs.
        getSharedPreferences("teachertypesp", MODE_PRIVATE).edit().putInt("teachertype", 1).apply();
        // The request is asynchronous, so cityList can still be null while the tabs below are
        // built and until the response arrives.
        citysList();
        initDragLayout();
        initTabItemData();
    }

    @Override
    public void toast(String msg) {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        mToast = Toast.makeText(ChiefWaiterMainActivity.this, msg, Toast.LENGTH_LONG);
        mToast.show();
    }

    public void initTabItemData() {
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new MainActivity.TabItem(R.mipmap.education_nor, R.mipmap.education_sel, "1", ChiefWaiterIndexFragment.class));
        // setup must run before addTab, and each tab's id is its text, here "1".
        mFragmentTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mFragmentTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        for (int i = 0; i < mFragmentList.size(); i++) {
            MainActivity.TabItem tabItem = mFragmentList.get(i);
            TabHost.TabSpec tabSpec = mFragmentTabHost.newTabSpec(tabItem.getTabText()).setIndicator(tabItem.getTabView());
            mFragmentTabHost.addTab(tabSpec, tabItem.getFragmentClass(), null);
            if (i == 0) {
                tabItem.setChecked(true);
            } else {
                tabItem.setChecked(false);
            }
        }
        // Marks only the tab item whose text equals the selected id as checked, then stores that
        // id as fragmentType; Integer.parseInt throws NumberFormatException if a tab text is not
        // numeric.
        mFragmentTabHost.setOnTabChangedListener(tabId -> {

            for (int i = 0; i < mFragmentList.size(); i++) {
                MainActivity.TabItem tabItem = mFragmentList.get(i);
                if (tabId.equals(tabItem.getTabText())) {
                    tabItem.setChecked(true);
                } else {
                    tabItem.setChecked(false);
                }
                fragmentType = Integer.parseInt(tabId);
            }
        });
    }

    /**
     * Finishing this activity after starting TeacherMainActivity means Back does not return here.
     */
    public void switchroles(View view) {
        Intent intent = new Intent(ChiefWaiterMainActivity.this, TeacherMainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Subscribers get the current cityIds and fragmentType; this is called only after a save
     * passes the at-least-one check.
     */
    private void changeRole() {
        EventBus.getDefault().post(new ProvostRefreshEvent(cityIds, fragmentType));
    }

    /**
     * Builds the display label from the stored one: empty gives the fixed nationwide label, "A,"
     * gives "A...", and a single name "A" is returned unchanged. The label never holds more than
     * one comma, at its end.
     */
    String getCityNames() {
        if (TextUtils.isEmpty(citynames)) {
            return "全国";
        }
        if (citynames.contains(",")) {
            return citynames.replace(",", "...");
        } else {
            return citynames;
        }
    }

    /**
     * With no loaded cities, it shows a retry toast and opens no dialog.
     */
    public void showCityChoose() {
        if (cityList == null || cityList.size() == 0) {
            toast("城市获取失败，请稍后重试");
            return;
        }
        // Dismisses any dialog still open, so only one exists at a time.
        if (mDialog_base != null) {
            mDialog_base.dismiss();
            mDialog_base = null;
        }
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        mDialog_base = new Dialog(this, R.style.error_dialog);
        mDialog_base.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootview = LayoutInflater.from(this).inflate(
                R.layout.choose_citys_dialog, null);
        flexbox_layout = rootview.findViewById(R.id.flexbox_layout);
        AppCompatCheckBox cb_citys_all = rootview.findViewById(R.id.cb_citys_all);
        // chooseCityDiv sizes each box from flexbox_layout.getWidth(), which is 0 until the view
        // is laid out; the 100 ms delay runs the fill after the show() call below.
        new Handler().postDelayed(() -> {
            chooseCityDiv(cb_citys_all);
        }, 100);

        rootview.findViewById(R.id.closeDialog).setOnClickListener(v -> {
            if (mDialog_base != null) {
                mDialog_base.dismiss();
                mDialog_base = null;
            }
        });
        // Tapping the row flips the all-cities box and gives every city box the new value; each
        // setChecked fires that box's listener, which can set the all box again.
        rootview.findViewById(R.id.rl_choosecity).setOnClickListener(v -> {
            boolean checked = cb_citys_all.isChecked();
            cb_citys_all.setChecked(!checked);
            for (int i = 0; i < flexbox_layout.getChildCount(); i++) {
                View view = flexbox_layout.getChildAt(i);
                if (view instanceof AppCompatCheckBox) {
                    AppCompatCheckBox viewCheckBox = (AppCompatCheckBox) view;
                    viewCheckBox.setChecked(!checked);
                }
            }

        });
        Button saveComment = (Button) rootview.findViewById(R.id.saveComment);
        // Rebuilds ids and label from the checked boxes in layout order. Example: with A (tag 3),
        // B (7) and C (9), and A and C checked, cityIds becomes "3,9" and citynames becomes "A,".
        saveComment.setOnClickListener(view -> {
            cityIds = "";
            citynames = "";
            boolean flag = true;
            for (int i = 0; i < flexbox_layout.getChildCount(); i++) {
                View chlidview = flexbox_layout.getChildAt(i);
                if (chlidview instanceof AppCompatCheckBox) {
                    AppCompatCheckBox viewCheckBox = (AppCompatCheckBox) chlidview;
                    if (viewCheckBox.isChecked()) {
                        cityIds += TextUtils.isEmpty(cityIds) ? viewCheckBox.getTag() : "," + viewCheckBox.getTag();
                        // keep the first name; a trailing comma marks that more cities are chosen
                        if (TextUtils.isEmpty(citynames)) {
                            citynames = viewCheckBox.getText().toString();
                        } else {
                            citynames = citynames.contains(",") ? citynames : citynames + ",";
                        }
                        flag = false;
                    }
                }
            }
            // When no box is checked, the dialog stays open with a toast, but cityIds and
            // citynames have already been cleared above.
            if (flag) {
                toast("至少选择一个城市");
                return;
            }
            mDialog_base.dismiss();
            mDialog_base = null;
            // With every city selected, the label is cleared so getCityNames shows the fixed
            // nationwide label.
            if (cb_citys_all.isChecked()) {
                citynames = "";
            }

            // chooseCityDiv rereads these stored values the next time the dialog opens.
            dataApp.setSharedPreferencesValue("cityIds", cityIds);
            dataApp.setSharedPreferencesValue("cityNames", citynames);
            changeRole();
        });
        mDialog_base.setContentView(rootview);
        // Sizes the dialog to 95% of display width and 90% of height; a 1080x1920 display gives
        // 1026x1728.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window dialogWindow = mDialog_base.getWindow();
        params.copyFrom(dialogWindow.getAttributes());
        params.width = new Double(width * 0.95).intValue();
        params.height = new Double(height * 0.9).intValue();
        dialogWindow.setAttributes(params);
        mDialog_base.show();
        // Not cancelable, so only the close button or a successful save dismisses it.
        mDialog_base.setCancelable(false);
    }

    /**
     * Posts the token and direction "2" to admin/getCity; each callback path calls endWait to
     * match this beginWait.
     */
    private void citysList() {
        beginWait();
        HashMap<String, String> commParams = new HashMap<>();
        commParams.put("token", dataApp.getToken());
        commParams.put("direction", "2");
        TwitterRestClient.deansPost(ChiefWaiterMainActivity.this, "admin/getCity", commParams,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                            JSONObject response) {
                        try {
                            // Status 200 replaces cityList with id/name pairs from "result"; 105
                            // and any other status only show a toast and leave cityList as it was.
                            if (response.getInt("status") == 200) {
                                JSONArray jsonArrayCitys = response.getJSONArray("result");
                                cityList = new ArrayList<>();
                                for (int i = 0; i < jsonArrayCitys.length(); i++) {
                                    cityList.add(new
                                            SpinnerItem(jsonArrayCitys.getJSONObject(i).getInt("id"),
                                            jsonArrayCitys.getJSONObject(i).getString("name")));
                                }
                            } else if (response.getInt("status") == 105) {
                                toast("登录已过期");
                            } else {
                                toast(response.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Placed after the catch, so a malformed response still ends the wait.
                        endWait();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                            JSONObject obj) {
                        endWait();
                        toast("请检查网络状况");
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                            JSONArray obj) {
                        endWait();
                        toast("请检查网络状况");
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String res,
                            Throwable throwable) {
                        endWait();
                        toast("请检查网络状况");
                    }
                });
    }

    /**
     * Expects a non-null cityList, which showCityChoose checks before it schedules this call.
     */
    private void chooseCityDiv(AppCompatCheckBox cb_citys_all) {
        flexbox_layout.removeAllViews();
        int width = flexbox_layout.getWidth();
        for (int i = 0; i < cityList.size(); i++) {
            AppCompatCheckBox cb_city = new AppCompatCheckBox(this);
            cb_city.setTag(cityList.get(i).getId());
            cb_city.setSupportButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlue)));
            cb_city.setText(cityList.get(i).getValue());
            // Each box is 30% of the layout width, and the wrap rule below starts a new line
            // before indices 3, 6, 9 and so on, giving rows of three.
            cb_city.setWidth(new Double(width * 0.3).intValue());
            cb_city.setHeight(ParentActivity.dip2px(ChiefWaiterMainActivity.this, 35.0F));
            // Unchecking any city clears the all box. Checking one scans every child and, at the
            // last child, checks the all box only if none is unchecked.
            cb_city.setOnCheckedChangeListener((compoundButton, b) -> {
                if (!b) {
                    cb_citys_all.setChecked(false);
                } else {
                    boolean allchecked = false;
                    for (int j = 0; j < flexbox_layout.getChildCount(); j++) {
                        View viewchoose = flexbox_layout.getChildAt(j);
                        if (viewchoose instanceof AppCompatCheckBox) {
                            AppCompatCheckBox viewCheckBox = (AppCompatCheckBox) viewchoose;
                            if (!viewCheckBox.isChecked()) {
                                allchecked = true;
                            }
                        }
                        if (j == flexbox_layout.getChildCount() - 1) {
                            cb_citys_all.setChecked(!allchecked);
                        }
                    }
                }
            });
            if (i % 3 == 0 && i != 0) {
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setWrapBefore(true);
                cb_city.setLayoutParams(layoutParams);
            }
            flexbox_layout.addView(cb_city);
        }
        // Restores the saved selection by matching each box's tag string against the stored ids,
        // and overwrites the cityIds field. With nothing stored, every city starts checked.
        if (dataApp.getSharedPreferencesValue("cityIds") != null) {
            cityIds = dataApp.getSharedPreferencesValue("cityIds");
            String[] choosedCityIds = cityIds.split(",");

            for (String choosedCityId : choosedCityIds) {
                for (int i = 0; i < flexbox_layout.getChildCount(); i++) {
                    View chlidview = flexbox_layout.getChildAt(i);
                    if (chlidview instanceof AppCompatCheckBox) {
                        AppCompatCheckBox viewCheckBox = (AppCompatCheckBox) chlidview;
                        if (viewCheckBox.getTag().toString().equals(choosedCityId)) {
                            viewCheckBox.setChecked(true);
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < flexbox_layout.getChildCount(); i++) {
                View chlidview = flexbox_layout.getChildAt(i);
                if (chlidview instanceof AppCompatCheckBox) {
                    AppCompatCheckBox viewCheckBox = (AppCompatCheckBox) chlidview;
                    viewCheckBox.setChecked(true);
                }
            }
        }
        // Final sync: allchecked turns true if any box is unchecked, so the all box ends checked
        // only when every city is. With no children, the all box is left as it was.
        boolean allchecked = false;
        for (int i = 0; i < flexbox_layout.getChildCount(); i++) {
            View chlidview = flexbox_layout.getChildAt(i);
            if (chlidview instanceof AppCompatCheckBox) {
                AppCompatCheckBox viewCheckBox = (AppCompatCheckBox) chlidview;
                if (!viewCheckBox.isChecked()) {
                    allchecked = true;
                }
            }
            if (i == flexbox_layout.getChildCount() - 1) {
                cb_citys_all.setChecked(!allchecked);
            }
        }
    }

}
