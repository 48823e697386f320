/*
 * Home screen for the accounting role: it stores a teacher-type flag, requests the city list from
 * the server, sets up a one-tab FragmentTabHost, and offers a dialog for choosing cities. The city
 * dialog builds one checkbox per entry of cityList, preselects the ids stored in shared
 * preferences, and on confirm saves the chosen ids and names back to preferences before posting a
 * ProvostRefreshEvent with cityIds and fragmentType. The fields cityList, cityIds, citynames,
 * mDialog_base and flexbox_layout are shared across these steps. showCityChoose depends on
 * citysList having finished successfully, because it refuses to open while cityList is null or
 * empty.
 */
package com.xy.manage.role.accounting;

import android.app.Activity;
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

// 会计登陆成功后的界面
public class AccountingMainActivity extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tab host and the views that initTabItemData looks up come from this layout, so it
        // must be set before that call.
        setContentView(R.layout.activity_accounting);

        // 标记老师类型
        SharedPreferences sp = getSharedPreferences("teachertypesp", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The value 1 is written under key teachertype in the teachertypesp preferences before the
        // city request starts.
        editor.putInt("teachertype", 1).apply();
        // The request is asynchronous, so cityList is filled later in the response callback and
        // not by the time onCreate returns.
        citysList();
        initDragLayout();// 初始化抽屉布局
        initTabItemData();
    }

    /**
     * Holds the last toast so the next call can cancel it. Messages then replace each other
     * instead of queueing up.
     */
    Toast mToast = null;
    /**
     * Toast方法
     */
    @Override
    public void toast(String result){
        if(null != mToast){
            mToast.cancel();
            mToast = null;
        }
        mToast = Toast.makeText(this,result,Toast.LENGTH_LONG);
        mToast.show();
    }

    /**
     * 初始化顶部tab和fragment
     */
    public void initTabItemData() {
        // Only one tab is registered. Its tab text "1" doubles as the tab tag, which the change
        // listener parses as an int, so tab texts must be integer strings.
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new MainActivity.TabItem(R.mipmap.education_nor, R.mipmap.education_sel, "1", AccountingIndexFragment.class));

        mFragmentTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mFragmentTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);

        for(int i = 0; i < mFragmentList.size(); i++) {
            MainActivity.TabItem item = mFragmentList.get(i);
            TabHost.TabSpec spec = mFragmentTabHost.newTabSpec(item.getTabText()).setIndicator(item.getTabView());
            mFragmentTabHost.addTab(spec, item.getFragmentClass(), null);
            // The first tab is marked checked here. The change listener is attached after this
            // loop, so fragmentType keeps its default 0 until a tab change fires.
            if (i == 0) {
                transactionApprovalsNumber(null);
                item.setChecked(true);
            } else {
                item.setChecked(false);
            }
        }

        // 监听每个tab的切换
        mFragmentTabHost.setOnTabChangedListener(tabId -> {
            transactionApprovalsNumber(null);
            for(int i = 0; i < mFragmentList.size(); i++) {
                MainActivity.TabItem item = mFragmentList.get(i);
                if(tabId.equals(item.getTabText())) {
                    item.setChecked(true);
                } else {
                    item.setChecked(false);
                }
                // Every pass of the loop assigns the same value parsed from tabId, so the result
                // is the selected tab's number, e.g. "1" gives 1.
                fragmentType = Integer.parseInt(tabId);
            }
        });
    }
        // 切换角色
    public void switchroles(View v) {
        // Opens the teacher screen and finishes this one, so Back does not return to the
        // accounting screen. The View parameter lets this be bound as a click handler.
        Intent intent = new Intent(this, TeacherMainActivity.class);
        startActivity(intent);
        finish();
    }

    private void changeRole() {
        // Sends the current comma-separated city ids and tab number to any EventBus subscribers.
        EventBus.getDefault().post(new ProvostRefreshEvent(cityIds, fragmentType));
    }


/////////////////////////////////////////////////顶部弹窗
    private FlexboxLayout flexbox_layout;
    /**
     * Holds the open city dialog, or null when none is shown. Each open and close path nulls it
     * after dismissing.
     */
    private Dialog mDialog_base;
    private int fragmentType;
    /**
     * 获取城市弹窗显示名称
     */
    String getCityNames() {
        // Builds the label for the selected cities. For example, "A," becomes "A...", while an
        // empty value (all cities) shows the nationwide label.
        if (TextUtils.isEmpty(citynames)) {
            return "全国";
        } else {
            if (citynames.contains(",")) {
                return citynames.replace(",", "...");
            } else {
                return citynames;
            }
        }
    }

    /**
     * 展示选择城市的弹窗
     */
    public void showCityChoose() {
        if (cityList == null || cityList.size() == 0) {
            toast("城市获取失败，请稍后重试");
            return;
        }
        // Dismisses an earlier dialog first, so at most one city dialog exists.
        if (mDialog_base != null) {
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

        AppCompatCheckBox cb_citys_all = view.findViewById(R.id.cb_citys_all);

        // The checkboxes are built after a 100 ms delay so the dialog can be shown and laid out
        // first. Before layout, flexbox_layout.getWidth() would give 0 and every checkbox would
        // get 0 width.
        new Handler().postDelayed(() -> chooseCityDiv(cb_citys_all), 100);

        // 关闭弹窗
        view.findViewById(R.id.closeDialog).setOnClickListener(v -> {
            if (mDialog_base != null) {
                mDialog_base.dismiss();
                mDialog_base = null;
            }
        });

        // 全选/取消全选
        View rl_choosecity = view.findViewById(R.id.rl_choosecity);
        rl_choosecity.setOnClickListener(v-> {
            // The select-all row flips the all-box and pushes the new state to every city box.
            // Each box's own listener then runs and sets the all-box again to the same value.
            boolean aBoolean = cb_citys_all.isChecked();
            cb_citys_all.setChecked(!aBoolean);
            for (int i = 0;i<flexbox_layout.getChildCount();i++) {
                View viewall = flexbox_layout.getChildAt(i);
                if (viewall instanceof AppCompatCheckBox) {
                    AppCompatCheckBox child = (AppCompatCheckBox)viewall;
                    child.setChecked(!aBoolean);
                }
            }
        });

        // 确定
        Button saveComment = view.findViewById(R.id.saveComment);
        saveComment.setOnClickListener(v-> {
            // The result is rebuilt from scratch. For example, ticking boxes tagged 3 and 7 gives
            // cityIds "3,7".
            cityIds = "";
            citynames = "";
            boolean allFalse = true;
            for (int i = 0;i<flexbox_layout.getChildCount();i++) {
                View viewall = flexbox_layout.getChildAt(i);
                if (viewall instanceof AppCompatCheckBox) {
                    AppCompatCheckBox child = (AppCompatCheckBox)viewall;
                    if (child.isChecked()) {
                        allFalse = false;
                        cityIds += TextUtils.isEmpty(cityIds) ? child.getTag() : ",".concat(String.valueOf(child.getTag()));
                        // citynames keeps only the first checked name plus a trailing comma when
                        // more follow. For A, B and C the result is "A,", because once a comma is
                        // present later names are skipped.
                        if (TextUtils.isEmpty(citynames)) {
                            citynames += child.getText().toString();
                        } else {
                            if (citynames.contains(",")) {

                            } else {
                                citynames += ",";
                            }
                        }
                    }
                }
            }
            // With nothing ticked, the dialog stays open and nothing is saved or posted.
            if (allFalse) {
                toast("至少选择一个城市");
                return;
            }

            mDialog_base.dismiss();
            mDialog_base = null;

            // When every city is ticked, the name is cleared so getCityNames shows the nationwide
            // label instead of "A...". cityIds still lists every id.
            if (cb_citys_all.isChecked()) {
                citynames = "";
            }

            // 选择城市后，通知fragment重新获取
            dataApp.setSharedPreferencesValue("cityIds", cityIds);
            dataApp.setSharedPreferencesValue("cityNames", citynames);
            changeRole();
        });
        mDialog_base.setContentView(view);
        WindowManager.LayoutParams layoutparams = new WindowManager.LayoutParams();
        Window window = mDialog_base.getWindow();
        layoutparams.copyFrom(window.getAttributes());
        // The dialog is sized from the display. For example, 1080x1920 gives 1026x1728 (95% by
        // 90%).
        layoutparams.width = new Double(new Double(width) * 0.95).intValue();
        layoutparams.height = new Double(new Double(height) * 0.90).intValue();
        window.setAttributes(layoutparams);
        mDialog_base.show();
        // Because the dialog is not cancelable, Back and outside taps do not close it. Only the
        // close button or a valid confirm dismiss it.
        mDialog_base.setCancelable(false);
    }
    List<SpinnerItem> cityList;
    String cityIds = "", citynames = "";
    /**
     * 获取城市列表
     */
    private void citysList(){
        beginWait();
        HashMap<String, String> reqMapParams = new HashMap<>();
        reqMapParams.put("token", dataApp.getToken());
        reqMapParams.put("direction", "2");
        TwitterRestClient.deansPost(this, "admin/getCity", reqMapParams, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {//成功 Status200
                try {
                    // Status 200 replaces cityList with id/name pairs from result. Status 105 and
                    // other codes leave cityList unchanged and only show a toast.
                    if(response.getInt("status") == 200){
                        JSONArray array = response.getJSONArray("result");
                        cityList = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            cityList.add(new SpinnerItem(array.getJSONObject(i).getInt("id"), array.getJSONObject(i).getString("name")));
                        }
                    } else if(response.getInt("status") == 105){
                        toast("登录已过期");
                    } else {
                        toast(response.getString("message"));
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged. endWait below still runs, so the wait
                    // indicator is cleared.
                    e.printStackTrace();
                }
                endWait();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Each of the three failure overloads clears the wait and shows the same network
                // message, leaving cityList as it was.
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
        // Clears earlier children so reopening the dialog does not duplicate boxes. The code
        // assumes cityList is non-null, which showCityChoose checks.
        flexbox_layout.removeAllViews();
        // 获取一块地方布局的宽度,用于计算
        int flexboxLayoutWidth = flexbox_layout.getWidth();
        // 动态添加checkbox进flexbox_layout
        for (int i = 0;i<cityList.size();i++) {
            AppCompatCheckBox child = new AppCompatCheckBox(this);
            child.setTag(cityList.get(i).getId());
            child.setSupportButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlue)));
            child.setText(cityList.get(i).getValue());
            // 一个占据30%
            int checkedTextWidth = new Double(new Double(flexboxLayoutWidth) * 0.30).intValue();
            child.setWidth(checkedTextWidth);
            int checkedTextHeight = ParentActivity.dip2px(this, 35);
            child.setHeight(checkedTextHeight);
            child.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Unticking any box clears the all-box. Ticking one sets the all-box only when no
                // box is unticked, which is checked when the loop reaches the last child.
                if (!isChecked) {
                    cb_citys_all.setChecked(false);
                } else {
                    boolean allChecked = false;
                    for (int j = 0;j<flexbox_layout.getChildCount();j++) {
                        View viewall = flexbox_layout.getChildAt(j);
                        if (viewall instanceof AppCompatCheckBox) {
                            AppCompatCheckBox checkBox = (AppCompatCheckBox)viewall;
                            if (!checkBox.isChecked()) {
                                allChecked = true;
                            }
                        }
                        if(j == flexbox_layout.getChildCount() -1) {
                            cb_citys_all.setChecked(!allChecked);
                        }
                    }
                }
            });
            // 每行3个
            if (i%3 == 0 && i!=0) {
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setWrapBefore(true);
                child.setLayoutParams(layoutParams);
            }
            flexbox_layout.addView(child);
        }
        // 默认选中
        String cityId = dataApp.getSharedPreferencesValue("cityIds");
        // Stored ids are matched against each box's tag as text, and the cityIds field is
        // overwritten with the stored value. If nothing has been stored yet, every box is ticked.
        // Each setChecked here also fires the listeners above.
        if (cityId != null) {
            cityIds = dataApp.getSharedPreferencesValue("cityIds");
            String[] cityIdsArr = cityIds.split(",");
            for (String cityIdsarr: cityIdsArr) {
                for (int j = 0;j<flexbox_layout.getChildCount();j++) {
                    View viewall = flexbox_layout.getChildAt(j);
                    if (viewall instanceof AppCompatCheckBox) {
                        AppCompatCheckBox checkBox = (AppCompatCheckBox)viewall;
                        if (checkBox.getTag().toString().equals(cityIdsarr)) {
                            checkBox.setChecked(true);
                        }
                    }
                }
            }
        } else {
            for (int j = 0;j<flexbox_layout.getChildCount();j++) {
                View viewall = flexbox_layout.getChildAt(j);
                if (viewall instanceof AppCompatCheckBox) {
                    AppCompatCheckBox checkBox = (AppCompatCheckBox)viewall;
                    checkBox.setChecked(true);
                }
            }
        }


        // 同步全选框状态
        boolean allChecked = false;
        // The flag becomes true if any box is unticked, and the all-box takes the inverse at the
        // last child. With no children the loop does nothing and the all-box keeps its state.
        for (int j = 0;j<flexbox_layout.getChildCount();j++) {
            View viewall = flexbox_layout.getChildAt(j);
            if (viewall instanceof AppCompatCheckBox) {
                AppCompatCheckBox checkBox = (AppCompatCheckBox)viewall;
                if (!checkBox.isChecked()) {
                    allChecked = true;
                }
            }
            if(j == flexbox_layout.getChildCount() -1) {
                cb_citys_all.setChecked(!allChecked);
            }
        }

    }

}
