/*
 * Sets a stored teacher type, asks the server for a list of cities, and builds a bottom tab bar
 * with one tab. It then lets the user pick cities in a check-box dialog, saves the choice and
 * posts a refresh event. onCreate starts citysList, whose asynchronous answer fills cityList;
 * showCityChoose refuses to open until that list exists. The dialog fills its boxes 100 ms later
 * through chooseCityDiv, which restores the saved selection. Saving writes cityIds and citynames
 * to preferences and passes cityIds with fragmentType to changeRole. These fields are shared by
 * the dialog's listeners and the tab listener.
 */
package com.xy.manage.role.general;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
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

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeneralFinanceMainActivity extends MainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cheifwaiter);
		SharedPreferences mPerference;
		// The value 1 is written on every creation of this screen; apply() stores it
		// asynchronously.
		mPerference = getSharedPreferences("teachertypesp", Context.MODE_PRIVATE);
		Editor editor = mPerference.edit();
		editor.putInt("teachertype",1);
		editor.apply();
		
		// The request is asynchronous, so cityList can still be null while the rest of onCreate
		// and early user actions run.
		citysList();

		
		initDragLayout();
		//初始化底部标签
		initTabItemData();

	}

	
	/**
	 * Holds the last toast so a new message can replace it instead of queueing behind it.
	 */
	Toast mToast = null;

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
		// There is only one tab, and its text "1" doubles as the tab id that the change listener
		// parses as an integer.
		mFragmentList = new ArrayList<>();
		mFragmentList.add(new TabItem(R.mipmap.education_nor,
				R.mipmap.education_sel, "1", GeneralFinanceIndexFragment.class));
		mFragmentTabHost = findViewById(android.R.id.tabhost);
		mFragmentTabHost.setup(this, getSupportFragmentManager(),
				android.R.id.tabcontent);
		for (int i = 0; i < mFragmentList.size(); i++) {
			// 为每一个Tab按钮设置图标、文字和内容
			TabItem tabItem = mFragmentList.get(i);
			TabHost.TabSpec tabSpec = mFragmentTabHost.newTabSpec(tabItem
					.getTabText()).setIndicator(tabItem.getTabView());
			// 将Tab按钮添加进Tab选项卡中
			mFragmentTabHost.addTab(tabSpec, tabItem.getFragmentClass(), null);
			// The first tab starts checked to match the tab the host shows first.
			if (i == 0) {
				tabItem.setChecked(true);
			} else {
				tabItem.setChecked(false);
			}
		}
		// Tab ids are the tab texts, so every tab text must be a numeric string or parseInt
		// throws.
		mFragmentTabHost.setOnTabChangedListener(tabId -> {
			for (int i = 0; i < mFragmentList.size(); i++) {
				TabItem tabItem = mFragmentList.get(i);
				if (tabId.equals(tabItem.getTabText())) {
					tabItem.setChecked(true);
				} else {
					tabItem.setChecked(false);
				}
				// This is set on every pass of the loop, always to the same value.
				fragmentType = Integer.parseInt(tabId);
			}
		});
	}



	/**
	 * Starts a fresh copy of this screen and closes the current one, so onCreate runs again,
	 * including a new city request.
	 */
	public void switchroles(View v){
		Intent intent = new Intent(this, GeneralFinanceMainActivity.class);
		this.startActivity(intent);
		finish();


	}



	/**
	 * Carries the current comma-joined ids and the tab number to whoever subscribes to this event.
	 */
	private void changeRole(){
		//刷新当前页面
		EventBus.getDefault().post(new ProvostRefreshEvent(cityIds,fragmentType));
	}





	/**
	 * Holds at most the first chosen name plus one trailing comma; empty means all cities.
	 */
	String citynames = "";

	/**
	 * Example: "A," becomes "A..."; a single name is returned as is; an empty value gives the
	 * fixed nationwide label.
	 */
	String getCityNames(){
		if (TextUtils.isEmpty(citynames)){
			return "全国";
		}else if (citynames.contains(",")){
			return citynames.replace(",","...");
		}
		return citynames;
	}
	

	private FlexboxLayout flexbox_layout;

	public void showCityChoose() {

		// The guard covers both a request still in flight and one that failed or returned no
		// cities.
		if (cityList == null || cityList.size() == 0) {
			toast("城市获取失败，请稍后重试");
			return;
		}
		// Dismissing the old dialog keeps at most one city dialog open.
		if (mDialog_base != null) {
			mDialog_base.dismiss();
			mDialog_base = null;
		}
		WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = m.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();

		mDialog_base = new Dialog(this, R.style.error_dialog);
		mDialog_base.requestWindowFeature(Window.FEATURE_NO_TITLE);

		View view = LayoutInflater.from(this).inflate(R.layout.choose_citys_dialog, null);

		flexbox_layout = view.findViewById(R.id.flexbox_layout);

		AppCompatCheckBox cb_citys_all = view.findViewById(R.id.cb_citys_all);

		// delayed so the flexbox has been measured before its width is read
		new Handler().postDelayed(() -> chooseCityDiv(cb_citys_all),100);

		view.findViewById(R.id.closeDialog).setOnClickListener(v -> {
			if (mDialog_base != null) {
				mDialog_base.dismiss();
				mDialog_base = null;
			}
		});

		// Setting each city box fires its own listener, which recomputes the all box, so the final
		// state stays consistent.
		view.findViewById(R.id.rl_choosecity).setOnClickListener(v -> {
			boolean full = cb_citys_all.isChecked();
			cb_citys_all.setChecked(!full);
			for (int i = 0; i < flexbox_layout.getChildCount(); i++) {
				View view1 = flexbox_layout.getChildAt(i);
				if (view1 instanceof AppCompatCheckBox) {
					AppCompatCheckBox cb_city_item = (AppCompatCheckBox) view1;
					cb_city_item.setChecked(!full);
				}
			}
		});

		Button saveComment = (Button) view.findViewById(R.id.saveComment);
		saveComment.setOnClickListener(v -> {
			// Ids are joined in child order; boxes tagged 3 and 7 give "3,7".
			cityIds = "";
			citynames = "";
			boolean check_none = true;
			for (int i = 0; i < flexbox_layout.getChildCount(); i++) {
				View view1 = flexbox_layout.getChildAt(i);
				if (view1 instanceof AppCompatCheckBox) {
					AppCompatCheckBox cb_city_item = (AppCompatCheckBox) view1;
					if (cb_city_item.isChecked()) {
						cityIds += TextUtils.isEmpty(cityIds)?cb_city_item.getTag():","+cb_city_item.getTag();
						// Only the first checked name is kept, and a single comma marks that more
						// were chosen; checking A, B and C gives "A,".
						if (TextUtils.isEmpty(citynames)){
							citynames = cb_city_item.getText().toString();
						}else if (!citynames.contains(",")){
							citynames = citynames + ",";
						}
						check_none = false;
					}
				}
			}
			// When nothing is checked the dialog stays open, but the in-memory ids and names have
			// already been emptied; the saved preferences are unchanged.
			if (check_none){
				toast("至少选择一个城市");
				return;
			}
			mDialog_base.dismiss();
			mDialog_base = null;

			// When every city is checked, the empty name makes getCityNames show the nationwide
			// label.
			if (cb_citys_all.isChecked())
				citynames = "";
			// Saving here lets chooseCityDiv restore the same selection the next time the dialog
			// opens.
			dataApp.setSharedPreferencesValue("cityIds",cityIds);
			dataApp.setSharedPreferencesValue("cityNames",citynames);




			changeRole();
		});

		mDialog_base.setContentView(view);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window mdialogWindow = mDialog_base.getWindow();
		lp.copyFrom(mdialogWindow.getAttributes());
		// Example: a 1080x1920 display gives a 1026x1728 dialog.
		lp.width = new Double(width * 0.95).intValue();
		lp.height = new Double(height * 0.9).intValue();
		mdialogWindow.setAttributes(lp);
		mDialog_base.show();
		// Being non-cancelable, the dialog closes only through the close button or a valid save.
		mDialog_base.setCancelable(false);

	}

	/**
	 * Comma-separated ids of the chosen cities, rebuilt on each save.
	 */
	String cityIds = "";
	/**
	 * Each box is 30% of the measured flexbox width, about three per row; a 1000 px layout gives
	 * 300 px boxes.
	 */
	private void chooseCityDiv(AppCompatCheckBox cb_citys_all) {
		flexbox_layout.removeAllViews();
		int params_width = flexbox_layout.getWidth();
		for (int i = 0; i < cityList.size(); i++) {
			final AppCompatCheckBox cb_city_item = new AppCompatCheckBox(this);
			cb_city_item.setTag(cityList.get(i).getId());
			cb_city_item.setSupportButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlue)));
			cb_city_item.setText(cityList.get(i).getValue());
			cb_city_item.setWidth(new Double(params_width * 0.3).intValue());
			cb_city_item.setHeight(ParentActivity.dip2px(this, 35));
			// Unchecking any box clears the all box; checking one rescans every box and sets the
			// all box only when none is left unchecked.
			cb_city_item.setOnCheckedChangeListener((view,check) -> {
				if (!check)
					cb_citys_all.setChecked(false);
				else {
					boolean uncheck = false;
					for (int j = 0; j < flexbox_layout.getChildCount(); j++) {
						View view1 = flexbox_layout.getChildAt(j);
						if (view1 instanceof AppCompatCheckBox) {
							AppCompatCheckBox cb_city_item1 = (AppCompatCheckBox) view1;
							if (!cb_city_item1.isChecked())
								uncheck = true;
						}
						if (j == flexbox_layout.getChildCount() - 1) {
							cb_citys_all.setChecked(!uncheck);
						}
					}
				}
			});
			// Wrapping before indices 3, 6, 9 and so on forces a new row after every three boxes.
			if (i % 3 == 0 && i != 0) {

				FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.setWrapBefore(true);
				cb_city_item.setLayoutParams(lp);
			}
			flexbox_layout.addView(cb_city_item);
		}

		// Tags are compared as strings, so a saved "3,7" checks the boxes tagged 3 and 7; with
		// nothing saved, every box starts checked.
		if (null!=dataApp.getSharedPreferencesValue("cityIds")) {
			 cityIds = dataApp.getSharedPreferencesValue("cityIds");
			for (String id:cityIds.split(",")) {
				for (int j = 0; j < flexbox_layout.getChildCount(); j++) {
					View view1 = flexbox_layout.getChildAt(j);
					if (view1 instanceof AppCompatCheckBox) {
						AppCompatCheckBox cb_city_item = (AppCompatCheckBox) view1;
						if (cb_city_item.getTag().toString().equals(id)) {
							cb_city_item.setChecked(true);
						}
					}
				}
			}
		}else {
			for (int j = 0; j < flexbox_layout.getChildCount(); j++) {
				View view1 = flexbox_layout.getChildAt(j);
				if (view1 instanceof AppCompatCheckBox) {
					AppCompatCheckBox cb_city_item1 = (AppCompatCheckBox) view1;
					cb_city_item1.setChecked(true);
				}


			}
		}


		// A final pass syncs the all box; with no children the loop never runs and the box keeps
		// its state.
		boolean uncheck = false;
		for (int j = 0; j < flexbox_layout.getChildCount(); j++) {
			View view1 = flexbox_layout.getChildAt(j);
			if (view1 instanceof AppCompatCheckBox) {
				AppCompatCheckBox cb_city_item1 = (AppCompatCheckBox) view1;
				if (!cb_city_item1.isChecked())
					uncheck = true;
			}
			if (j == flexbox_layout.getChildCount() - 1) {
				cb_citys_all.setChecked(!uncheck);
			}
		}
	}

	/**
	 * Null until the first response with status 200 arrives.
	 */
	List<SpinnerItem> cityList;


	private void citysList(){
		beginWait();
		HashMap<String, String> params = new HashMap<>();
		params.put("token", dataApp.getToken());
		params.put("direction","2");
		TwitterRestClient.deansPost(this, "admin/getCity", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
				    try {
						// Status 200 replaces the list, 105 reports an expired login, and any
						// other status shows the server message; endWait sits outside the try so
						// it also runs after a JSONException.
						if (json.getInt("status")==200){
							JSONArray jsonArray = json.getJSONArray("result");
							cityList = new ArrayList<>();
							for (int i = 0; i < jsonArray.length(); i++) {
								cityList.add(new SpinnerItem(jsonArray.getJSONObject(i).getInt("id"),jsonArray.getJSONObject(i).getString("name")));
							}
						}else if (json.getInt("status")==105){
							toast("登录已过期");
						}else {
							toast(json.getString("message"));
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				endWait();

			}
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				// Every failure variant ends the wait and shows the same network message, so the
				// wait indicator is never left showing.
				endWait();
				toast("请检查网络状况");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
				endWait();
				toast("请检查网络状况");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
				endWait();
				toast("请检查网络状况");
			}
		});
	}


	/**
	 * Starts at 0 and is changed only by the tab change listener.
	 */
	private int fragmentType;
	/**
	 * The currently shown city dialog, or null when none is open.
	 */
	private Dialog mDialog_base;

}
