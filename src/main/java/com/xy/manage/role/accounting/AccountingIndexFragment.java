/*
 * Shows a two-tab screen of report pages, each loaded as a URL into one of two embedded web views.
 * The first tab lists student-change approvals, either not reviewed or reviewed, filtered by a
 * class-group, class and change-type spinner. onResume fills those spinners through two chained
 * POST requests, and the class spinner's listener then loads the list. The second tab shows
 * roll-call management or roll-call statistics for a date range, plus an attendance type for
 * statistics. The field webSowType records which of the four pages was loaded last, and the hint,
 * share and Excel buttons act on that page.
 */
package com.xy.manage.role.accounting;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.xy.manage.R;
import com.xy.manage.annex.SpinnerItem;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.common.BrowserView;
import com.xy.manage.datepicker.DateFormatUtils;
import com.xy.manage.main.ParentFragment;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *主页
 *	其他报表
 */
public class AccountingIndexFragment extends ParentFragment implements View.OnClickListener {

	/**
	 * Labels of the two top tabs. onClick swaps their white-on-blue and black-on-plain styling to
	 * mark the active tab.
	 */
	private TextView accounting_education_txt1;
	private TextView accounting_education_txt2;
	private Button accounting_shift_notreviewed_btn;
	private Button accounting_shift_reviewed_btn;
	/**
	 * Filters for the approval lists. Each selected item is a SpinnerItem whose id goes into the
	 * URL, and -1 is the "all" entry in every one of them.
	 */
	private Spinner accounting_shift_notreviewed_shifttype_spinner;
	private Spinner accounting_shift_notreviewed_classes_spinner;
	private Spinner accounting_shift_notreviewed_group_spinner;

	/**
	 * The host activity, cast in onCreateView. The cast throws ClassCastException if this fragment
	 * is attached to any other activity. Its dataApp supplies the token added to every page URL.
	 */
	public AccountingMainActivity activity;

	/**
	 * accounting_shift_bv shows the approval pages (types 1 and 2). accounting_education_bv shows
	 * the roll-call pages (types 4 and 5), so each tab keeps its own loaded page.
	 */
	private BrowserView accounting_shift_bv;
	private BrowserView accounting_education_bv;

	private RelativeLayout accounting_education_ico1,accounting_education_ico2;
	private LinearLayout accounting_shift_ll,accounting_rollcall_ll;
	private LinearLayout accounting_rollcall_manage_ll,accounting_rollcall_statistics_ll;

	/**
	 * These text views hold the date strings that are sent unchanged as startDate and endDate.
	 * They start as today's date.
	 */
	private TextView accounting_rollcall_manage_startdate,accounting_rollcall_manage_enddate;
	private TextView accounting_rollcall_statistics_startdate,accounting_rollcall_statistics_enddate;
	private Spinner accounting_rollcall_statistics_type;

	private Button accounting_shift_rollcallmanage_btn,accounting_shift_rollcallstatistics_btn;


	/**
	 * Inflates the layout into the inherited view field before initView runs, because initView and
	 * every later findViewById call read that field.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.accounting_index, container, false);

		activity = (AccountingMainActivity) getActivity();


		initView();

		return view;
	}

	/**
	 * Runs on every return to the fragment. It refetches the class groups, which starts the
	 * spinner chain, and rebuilds the attendance-type spinner. Each resume therefore reloads the
	 * approval list once the class list arrives.
	 */
	@Override
	public void onResume() {
		super.onResume();
		reloadGroupSpinner();
		initStatisticstypeSpinner();
		// Asks the inherited badge logic to refresh the pending-approval count.
		transactionApprovalsNumberInFragment(); // 刷新角标
	}

	/**
	 * Lets the statistics spinner skip its first onItemSelected callback for this fragment
	 * instance. Later rebuilds in onResume do not reset it to true.
	 */
	private boolean isRollCallFirst = true;
	/**
	 * Builds the attendance-type filter. Its ids 0, 1 and 2 are sent as attendanceType, for
	 * example "多勤" sends attendanceType=1.
	 */
	private void initStatisticstypeSpinner() {

		List<Object> list = new ArrayList<>();

		list.add(new SpinnerItem(0, "全部"));
		list.add(new SpinnerItem(1, "多勤"));
		list.add(new SpinnerItem(2, "少勤"));

		ArrayAdapter<Object> spinnerAdaper = new ArrayAdapter<>(getContext(), R.layout.attstatus_spinner, list);
		spinnerAdaper.setDropDownViewResource(R.layout.spinner_item);
		accounting_rollcall_statistics_type.setAdapter(spinnerAdaper);

		accounting_rollcall_statistics_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// A Spinner reports the initial selection after an adapter is set. That first
				// report is swallowed here so building the spinner does not start a page load on
				// its own.
				if(isRollCallFirst){
					isRollCallFirst = false;
				}else{
					// Any later pick reloads the roll-call page that is currently shown. Type 5
					// reloads statistics and every other type falls back to management.
					if(webSowType == 5){
						rollcallStatistics();
					}else {
						rollcallManage();
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	/**
	 * Lets the change-type spinner skip only the first onItemSelected callback in the fragment's
	 * life. It is never set back to true, even though initShifttypeSpinner runs again on every
	 * class-list reload.
	 */
	private boolean isFirst = true;
	/**
	 * Called from the class-list response each time a class group is chosen. It rebuilds the
	 * change-type spinner, so its selection returns to "全部", whose id is -1.
	 */
	private void initShifttypeSpinner() {

		List<Object> list = new ArrayList<>();
		list.add(new SpinnerItem(-1, "全部"));
		list.add(new SpinnerItem(0, "转班"));
		list.add(new SpinnerItem(1, "停课"));
		list.add(new SpinnerItem(2, "召回"));

		ArrayAdapter<Object> spinnerAdaper = new ArrayAdapter<>(getContext(), R.layout.attstatus_spinner, list);
		spinnerAdaper.setDropDownViewResource(R.layout.spinner_item);
		accounting_shift_notreviewed_shifttype_spinner.setAdapter(spinnerAdaper);

		accounting_shift_notreviewed_shifttype_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// A real pick reloads the approval list that is showing (type 1 or 2). When a
				// roll-call page is active, nothing happens.
				if(!isFirst){
					if(webSowType == 1) {
						notReviewed();
					}else if(webSowType == 2) {
						reviewed();
					}
				}else{
					isFirst = false;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	//年级班级
	private void reloadGroupSpinner() {
		// First link of the spinner chain. It POSTs the school id, fills the group spinner with
		// "全部" (-1) followed by one entry per result, then attaches the listener that fetches
		// classes. If schoolId cannot be read from user, the JSONException is printed and no
		// request is sent.
		try{
			HashMap<String, String> params = new HashMap<>();
			params.put("schoolId", String.valueOf(user.getInt("schoolId")));

			TwitterRestClient.submasterPost(activity, "teach/getClassgroupBySchoolId", params, new JsonHttpResponseHandler() {

				@Override
				public void onSuccess(int arg0, Header[] arg1, JSONObject arg2) {

					try{
						// Only status 200 fills the spinner. Status 105 is ignored silently, and
						// any other status shows the server's message as a long toast.
						if (arg2.getInt("status") == 200) {
							JSONArray jsons = arg2.getJSONArray("result");

							List<Object> list = new ArrayList<Object>();
							list.add(new SpinnerItem(-1, "全部"));
							for (int i = 0; i < jsons.length(); i++) {
								list.add(new SpinnerItem(jsons.getJSONObject(i).getInt("id"), jsons.getJSONObject(i).getString("name")));
							}
							ArrayAdapter<Object> spinnerAdaper = new ArrayAdapter<Object>(getContext(), R.layout.personal_spinner, list);
							spinnerAdaper.setDropDownViewResource(R.layout.spinner_item);
							accounting_shift_notreviewed_group_spinner.setAdapter(spinnerAdaper);

							// The listener is attached after setAdapter. The initial selection
							// still triggers it, so reloadClassesSpinner runs once for "全部" right
							// after the groups load.
							accounting_shift_notreviewed_group_spinner
									.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
										@Override
										public void onItemSelected(final AdapterView<?> parent, View view, int position,
												long id) {

											reloadClassesSpinner();
										}

										@Override
										public void onNothingSelected(AdapterView<?> arg0) {
										}
									});

						} else {
							if (arg2.getInt("status") != 105) {
								Toast.makeText(getContext(), arg2.getString("message"), Toast.LENGTH_LONG)
										.show();
							}
						}
					}catch (Exception e){
						// Parse errors, such as a result entry with no id or name, are only
						// printed. In that case the spinner keeps its previous adapter.
						e.printStackTrace();
					}
				}
			});
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	//班级
	private void reloadClassesSpinner() {
		// Second link of the chain. It POSTs the school id and the selected group's id, for
		// example classGroupId=-1 for "全部". It then resets the change-type spinner and fills the
		// class spinner.
		try{
			HashMap<String, String> params = new HashMap<>();
			params.put("schoolId", String.valueOf(user.getInt("schoolId")));
			// The cast assumes the group spinner holds SpinnerItems with a selection. That holds
			// because this method is only called from that spinner's listener.
			params.put("classGroupId", String.valueOf(((SpinnerItem)accounting_shift_notreviewed_group_spinner.getSelectedItem()).getId()));
			TwitterRestClient.submasterPost(activity,"teach/findByClassGroupIdAndClass", params, new JsonHttpResponseHandler(){
				@Override
				public void onSuccess(int arg0, Header[] arg1, JSONObject arg2) {
					try {
						if(arg2.getInt("status")==200){

							// The change-type spinner is rebuilt before the class adapter is set.
							// That way all three spinners have a selection when the class listener
							// calls notReviewed or reviewed.
							initShifttypeSpinner();

							JSONArray jsons =arg2.getJSONArray("result");
							List<Object> list=new ArrayList<>();

							list.add(new SpinnerItem(-1, "全部"));

							for(int i=0;i<jsons.length();i++){
								list.add(new SpinnerItem(jsons.getJSONObject(i).getInt("id"), jsons.getJSONObject(i).getString("name")));
							}
							ArrayAdapter<Object> spinnerAdaper = new ArrayAdapter<>(getContext(), R.layout.personal_spinner, list);
							spinnerAdaper.setDropDownViewResource(R.layout.spinner_item);
							accounting_shift_notreviewed_classes_spinner.setAdapter(spinnerAdaper);
							// This listener has no first-call guard. Setting the class adapter
							// therefore loads the list straight away: the not-reviewed page by
							// default, since webSowType starts at 1.
							accounting_shift_notreviewed_classes_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
								@Override
								public void onItemSelected(final AdapterView<?> parent, View view, int position, long id) {


									if(webSowType == 1) {
										notReviewed();
									}else if(webSowType == 2) {
										reviewed();
									}

								}

								@Override
								public void onNothingSelected(AdapterView<?> arg0) {
								}
							});

						}
						else{
							if(arg2.getInt("status")!=105){
								Toast.makeText(getContext(), arg2.getString("message"), Toast.LENGTH_LONG).show();
							}
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}

			});
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}


	/**
	 * A single click handler for the tabs, sub-tab buttons, date fields, hint and share buttons,
	 * dispatched by view id.
	 */
	@Override
	public void onClick(View view) {

		switch (view.getId()){
			// Shows the approval tab without reloading it. The web view keeps its last page, while
			// the share buttons are hidden and the hint is shown.
			case R.id.accounting_education_ico1:
				accounting_education_txt1.setTextColor(Color.WHITE);
				accounting_education_txt1.setBackgroundColor(Color.parseColor("#00b3f0"));

				accounting_education_txt2.setTextColor(Color.BLACK);
				accounting_education_txt2.setBackground(null);

				accounting_shift_ll.setVisibility(View.VISIBLE);
				accounting_rollcall_ll.setVisibility(View.GONE);


				// Goes through this.view, the fragment's root, because the parameter named view is
				// the clicked view.
				this.view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);

				this.view.findViewById(R.id.share).setVisibility(View.GONE);
				this.view.findViewById(R.id.shareExcel).setVisibility(View.GONE);

				break;
			case R.id.accounting_education_ico2:
				accounting_education_txt2.setTextColor(Color.WHITE);
				accounting_education_txt2.setBackgroundColor(Color.parseColor("#00b3f0"));

				accounting_education_txt1.setTextColor(Color.BLACK);
				accounting_education_txt1.setBackground(null);

				accounting_shift_ll.setVisibility(View.GONE);
				accounting_rollcall_ll.setVisibility(View.VISIBLE);

				// Re-enters onClick with the management button's view, so opening the roll-call
				// tab always selects and loads roll-call management (type 4).
				onClick(this.view.findViewById(R.id.accounting_shift_rollcallmanage_btn));

				break;


			case R.id.accounting_rollcall_manage_enddate:
				// The picker is given the text view to edit and a callback. The callback reloads
				// management, which reads both date text views when it builds the URL.
				showDateDatePicker(accounting_rollcall_manage_enddate, isTrue -> rollcallManage());
				break;

			case R.id.accounting_rollcall_manage_startdate:
				showDateDatePicker(accounting_rollcall_manage_startdate, isTrue -> rollcallManage()
				);
				break;

			case R.id.accounting_rollcall_statistics_enddate:
				// Statistics dates reload the statistics page in the same way. The attendance-type
				// spinner supplies the remaining filter.
				showDateDatePicker(accounting_rollcall_statistics_enddate, isTrue -> rollcallStatistics());

				break;

			case R.id.accounting_rollcall_statistics_startdate:
				showDateDatePicker(accounting_rollcall_statistics_startdate, isTrue -> rollcallStatistics()
				);
				break;

			case R.id.accounting_shift_notreviewed_btn: // 未审核

				// Marks the chosen sub-tab with the tab-label drawable and clears the other one,
				// then loads the matching list.
				this.view.findViewById(R.id.accounting_shift_notreviewed_btn).setBackground(ContextCompat.getDrawable(activity,R.mipmap.tablabel_));
				this.view.findViewById(R.id.accounting_shift_reviewed_btn).setBackground(null);

				notReviewed();


				break;
			case R.id.accounting_shift_reviewed_btn: // 已审核

				this.view.findViewById(R.id.accounting_shift_reviewed_btn).setBackground(ContextCompat.getDrawable(activity,R.mipmap.tablabel_));
				this.view.findViewById(R.id.accounting_shift_notreviewed_btn).setBackground(null);


				reviewed();

				break;


			// Shows the management panel and hides the statistics panel before loading. The two
			// sub-pages share accounting_education_bv.
			case R.id.accounting_shift_rollcallmanage_btn:

				this.view.findViewById(R.id.accounting_shift_rollcallmanage_btn).setBackground(ContextCompat.getDrawable(activity,R.mipmap.tablabel_));
				this.view.findViewById(R.id.accounting_shift_rollcallstatistics_btn).setBackground(null);

				accounting_rollcall_manage_ll.setVisibility(View.VISIBLE);
				accounting_rollcall_statistics_ll.setVisibility(View.GONE);

				rollcallManage();

				break;

			case R.id.accounting_shift_rollcallstatistics_btn:

				this.view.findViewById(R.id.accounting_shift_rollcallstatistics_btn).setBackground(ContextCompat.getDrawable(activity,R.mipmap.tablabel_));
				this.view.findViewById(R.id.accounting_shift_rollcallmanage_btn).setBackground(null);

				accounting_rollcall_manage_ll.setVisibility(View.GONE);
				accounting_rollcall_statistics_ll.setVisibility(View.VISIBLE);

				rollcallStatistics();

				break;

			// The bubble text depends on the page last loaded: types 1 and 2 explain the approval
			// roles, 4 the roll-call rate, and 5 the attendance measures. Any other value shows
			// nothing.
			case R.id.img_hint:{

				if(webSowType == 1) {
					onBubbleOnClick(activity, view, "数据权限：本校\n[教师]：学籍卡-学生异动可操作学员转班、停课、召回\n[召回]：先操作学员停课，再操作召回。召回时原班班级字段选择停课学员所在班级；关闭的学员也可以召回。\n" +
							"[主管]：参与审批（查看本课组待审核/审批中/已审核的数据）\n" +
							"[分校长]：主管后的下一级审批者（分校长参与本校(含转班转到本校)的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
							"[分校会服][总校会服]：分校长后的下一级审批者（参与分校的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
							"[分校财务][总校财务]：会服后的下一级审批者（参与分校的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
							"[总校长/教务长]：在角色权限范围内按照数据截止目前的审批结果（[待审核/已审核]分类显示）"+
							"\n数据状态在各个阶段均已“审批中”回显，等待财务审批同过，则状态改为“审核通过”；若有驳回，数据状态则显示“驳回”。");
				}else if(webSowType == 2){
					onBubbleOnClick(activity, view, "数据权限：本校\n[教师]：学籍卡-学生异动可操作学员转班、停课、召回\n[召回]：先操作学员停课，再操作召回。召回时原班班级字段选择停课学员所在班级；关闭的学员也可以召回。\n" +
							"[主管]：参与审批（查看本课组待审核/审批中/已审核的数据）\n" +
							"[分校长]：主管后的下一级审批者（分校长参与本校(含转班转到本校)的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
							"[分校会服][总校会服]：分校长后的下一级审批者（参与分校的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
							"[分校财务][总校财务]：会服后的下一级审批者（参与分校的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n" +
							"[总校长/教务长]：在角色权限范围内按照数据截止目前的审批结果（[待审核/已审核]分类显示）"+
							"\n数据状态在各个阶段均已“审批中”回显，等待财务审批同过，则状态改为“审核通过”；若有驳回，数据状态则显示“驳回”。");
				}else if(webSowType == 4){
					onBubbleOnClick(activity, view, "数据权限：本校\n[应点班级]：搜索时间段内需要上课的班级\n[已点班级]：搜索的时间段内分校会服在[班级点名]中已经点完名的班级\n[未点班级]：应点班级-已点班级\n[点名率]：（已点班级/应点班级）*100%");
				}else if(webSowType == 5){
					onBubbleOnClick(activity, view, "数据权限：本校\n[少勤]：点名人次<实勤人次+试听+插补\n[多勤]：点名人次>实勤人次+试听+插补\n[会服比率]：会服点名人次/（应勤人次+试听+插补）\n[出勤率]：实勤人次/应勤人次\n[总出勤率]：实勤人次+试听+插补+提前插补/应勤人次-线上+试听+插补");
				}

				break;
			}

			// Share and Excel export use webSowType rather than the visible tab, so they act on
			// the page that was loaded last.
			case R.id.share:

				shareImageForType(webSowType);

				break;
			case R.id.shareExcel:

				shareExcelForType(webSowType);

				break;
		}
	}

	/**
	 * Override called by the parent when a dialog closes. It reloads only the not-reviewed list
	 * and only while that list is the current page.
	 */
	@Override
	public void closeDiagoBack() {
		if(webSowType == 1){
			notReviewed();
		}
	}




	/*------------------------------------------------------------------------------------------------------------------------
 * webview加载时作刷新处理
 * webSowType  1、未审核---2、已审核---4、点名管理---5、点名统计
 */
	private int webSowType = 1;
	/**
	 * checkId=0 picks the not-reviewed list, and reviewed() sends checkId=1 with the same filters.
	 * Until all three spinners have adapters nothing is loaded; the classes spinner's listener
	 * loads the page once its list arrives.
	 */
	private void notReviewed() {
		// The hint is shown and the share buttons are hidden for approval pages. This happens
		// before the early return, so the buttons update even when no list is loaded.
		view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
		view.findViewById(R.id.share).setVisibility(View.GONE);
		view.findViewById(R.id.shareExcel).setVisibility(View.GONE);

		// The type is set before the null check. A page switch made before the spinners are filled
		// is remembered, and the class listener loads that page later.
		webSowType = 1;
		if(accounting_shift_notreviewed_group_spinner.getSelectedItem() == null
				|| accounting_shift_notreviewed_shifttype_spinner.getSelectedItem() == null
				|| accounting_shift_notreviewed_classes_spinner.getSelectedItem() == null){
			return;
		}
		Log.e("loadUrl","notReviewed");
		// With every filter left at "全部", this builds
		// ...tab1?checkId=0&token=T&classGroupId=-1&statusAll=-1&classId=-1. The change type goes
		// out as statusAll.
		wb_loadUrl(accounting_shift_bv, TwitterRestClient.submasterTable+"submaster_education_change_tab1?checkId=0&token=" + activity.dataApp.getToken() +"&classGroupId="+
						String.valueOf(((SpinnerItem)accounting_shift_notreviewed_group_spinner.getSelectedItem()).getId())+"&statusAll="+String.valueOf(((SpinnerItem)accounting_shift_notreviewed_shifttype_spinner.getSelectedItem()).getId())+
						"&classId="+String.valueOf(((SpinnerItem)accounting_shift_notreviewed_classes_spinner.getSelectedItem()).getId())
				,"异动审批-未审核");

		// Only the not-reviewed load refreshes the badge count. Loading the reviewed list leaves
		// the count alone.
		transactionApprovalsNumberInFragment(); // 刷新角标
	}
	/**
	 * Same as notReviewed but sends checkId=1 and does not refresh the badge. It also returns
	 * early until all three spinners have a selection.
	 */
	private void reviewed() {
		view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
		view.findViewById(R.id.share).setVisibility(View.GONE);
		view.findViewById(R.id.shareExcel).setVisibility(View.GONE);

		webSowType = 2;
		if(accounting_shift_notreviewed_group_spinner.getSelectedItem() == null
				|| accounting_shift_notreviewed_shifttype_spinner.getSelectedItem() == null
				|| accounting_shift_notreviewed_classes_spinner.getSelectedItem() == null){
			return;
		}
		Log.e("loadUrl","reviewed");
		wb_loadUrl(accounting_shift_bv, TwitterRestClient.submasterTable+"submaster_education_change_tab1?checkId=1&token=" + activity.dataApp.getToken() +
						"&classGroupId="+String.valueOf(((SpinnerItem)accounting_shift_notreviewed_group_spinner.getSelectedItem()).getId())+"&statusAll="+String.valueOf(((SpinnerItem)accounting_shift_notreviewed_shifttype_spinner.getSelectedItem()).getId())+
						"&classId="+String.valueOf(((SpinnerItem)accounting_shift_notreviewed_classes_spinner.getSelectedItem()).getId())
				, "异动审批-已审核");

	}

	/**
	 * Loads roll-call management into the roll-call web view and shows the share and Excel
	 * buttons. The dates are sent as the exact text shown in the two date fields.
	 */
	private void rollcallManage() {
		view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
		view.findViewById(R.id.share).setVisibility(View.VISIBLE);
		view.findViewById(R.id.shareExcel).setVisibility(View.VISIBLE);

		// The type is set before the URL is built. If schoolId cannot be read, the type still
		// changes and the web view keeps its old page.
		webSowType = 4;
		//点名管理
		try{
			wb_loadUrl(accounting_education_bv,TwitterRestClient.host+"submasterFinance101/table/submasterFinance_teach_tab3_1_2?token=" + activity.dataApp.getToken()+"&startDate="+accounting_rollcall_manage_startdate.getText().toString()+"&endDate="+accounting_rollcall_manage_enddate.getText().toString()+"&schoolId="+user.getInt("schoolId")
					,"点名管理");
		}catch (JSONException e){
			e.printStackTrace();
		}
	}

	/**
	 * Loads roll-call statistics with the date range and the selected attendance-type id. For
	 * example, "少勤" between two dates adds attendanceType=2.
	 */
	private void rollcallStatistics() {
		view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
		view.findViewById(R.id.share).setVisibility(View.VISIBLE);
		view.findViewById(R.id.shareExcel).setVisibility(View.VISIBLE);

		webSowType = 5;
		//点名统计
		try{
			// Reads the statistics spinner's selection without a null check.
			// initStatisticstypeSpinner runs in every onResume, which gives the spinner an adapter
			// before any user action reaches this line.
			wb_loadUrl(accounting_education_bv,TwitterRestClient.host+"submasterFinance101/table/submasterFinance_education_tab3_3?token=" + activity.dataApp.getToken()+
					"&startDate="+accounting_rollcall_statistics_startdate.getText().toString()+
					"&endDate="+accounting_rollcall_statistics_enddate.getText().toString()+
					"&schoolId="+user.getInt("schoolId")+
					"&attendanceType="+((SpinnerItem)accounting_rollcall_statistics_type.getSelectedItem()).getId()
					,"点名问题");
		}catch (JSONException e){
			e.printStackTrace();
		}
	}

	/**
	 * Sends a screenshot-style share of the web view that belongs to the page type, with a title
	 * for that type. Type 3 and unknown values do nothing.
	 */
	private void shareImageForType(int type){
		if(type == 1) {
			showWeChatShare(accounting_shift_bv,"异动审批（待审批）");
		}else if(type == 2){
			showWeChatShare(accounting_shift_bv,"异动审批（已审批）");
		}else if(type == 4) {
			showWeChatShare(accounting_education_bv,"点名管理");
		}else if(type == 5) {
			showWeChatShare(accounting_education_bv,"点名问题统计");
		}
	}

	/**
	 * Excel share passes the current URL of that web view, so the export uses the same filters as
	 * the page on screen.
	 */
	private void shareExcelForType(int type){
		if(type == 1) {
			showWeChatShareExcel(accounting_shift_bv,"异动审批（待审批）","异动审批（待审批）",accounting_shift_bv.getUrl(),1);
		}else if(type == 2){
			showWeChatShareExcel(accounting_shift_bv,"异动审批（已审批）","异动审批（已审批）",accounting_shift_bv.getUrl(),1);
		}else if(type == 4) {
			showWeChatShareExcel(accounting_education_bv,"点名管理","点名管理",accounting_education_bv.getUrl(),1);
		}else if(type == 5) {
			showWeChatShareExcel(accounting_education_bv,"点名问题统计","点名问题统计",accounting_education_bv.getUrl(),1);
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		accounting_education_txt1 = (TextView)view.findViewById(R.id.accounting_education_txt1);
		accounting_education_txt2 = (TextView)view.findViewById(R.id.accounting_education_txt2);

		accounting_shift_notreviewed_btn = (Button)view.findViewById(R.id.accounting_shift_notreviewed_btn);
		accounting_shift_reviewed_btn = (Button)view.findViewById(R.id.accounting_shift_reviewed_btn);
		accounting_shift_notreviewed_shifttype_spinner = (Spinner)view.findViewById(R.id.accounting_shift_notreviewed_shifttype_spinner);
		accounting_shift_notreviewed_classes_spinner = (Spinner)view.findViewById(R.id.accounting_shift_notreviewed_classes_spinner);
		accounting_shift_notreviewed_group_spinner = (Spinner)view.findViewById(R.id.accounting_shift_notreviewed_group_spinner);

		accounting_education_ico1 = (RelativeLayout)view.findViewById(R.id.accounting_education_ico1);
		accounting_education_ico2 = (RelativeLayout)view.findViewById(R.id.accounting_education_ico2);

		accounting_shift_ll = (LinearLayout)view.findViewById(R.id.accounting_shift_ll);
		accounting_rollcall_ll = (LinearLayout)view.findViewById(R.id.accounting_rollcall_ll);


		accounting_rollcall_manage_ll = (LinearLayout)view.findViewById(R.id.accounting_rollcall_manage_ll);
		accounting_rollcall_statistics_ll = (LinearLayout)view.findViewById(R.id.accounting_rollcall_statistics_ll);

		accounting_rollcall_manage_startdate = (TextView)view.findViewById(R.id.accounting_rollcall_manage_startdate);
		accounting_rollcall_manage_enddate = (TextView)view.findViewById(R.id.accounting_rollcall_manage_enddate);

		accounting_rollcall_statistics_startdate = (TextView)view.findViewById(R.id.accounting_rollcall_statistics_startdate);
		accounting_rollcall_statistics_enddate = (TextView)view.findViewById(R.id.accounting_rollcall_statistics_enddate);

		accounting_rollcall_statistics_type = (Spinner)view.findViewById(R.id.accounting_rollcall_statistics_type);

		accounting_shift_rollcallmanage_btn = (Button)view.findViewById(R.id.accounting_shift_rollcallmanage_btn);
		accounting_shift_rollcallstatistics_btn = (Button)view.findViewById(R.id.accounting_shift_rollcallstatistics_btn);




		// Every clickable control uses this fragment as its listener, which routes all clicks
		// through onClick.
		accounting_shift_rollcallmanage_btn.setOnClickListener(this);
		accounting_shift_rollcallstatistics_btn.setOnClickListener(this);

		accounting_education_ico1.setOnClickListener(this);
		accounting_education_ico2.setOnClickListener(this);

		accounting_shift_notreviewed_btn.setOnClickListener(this);
		accounting_shift_reviewed_btn.setOnClickListener(this);

		accounting_rollcall_manage_startdate.setOnClickListener(this);
		accounting_rollcall_manage_enddate.setOnClickListener(this);

		accounting_rollcall_statistics_startdate.setOnClickListener(this);
		accounting_rollcall_statistics_enddate.setOnClickListener(this);

		// All four date fields start as today's date, so each roll-call page first covers a single
		// day.
		accounting_rollcall_manage_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
		accounting_rollcall_manage_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
		accounting_rollcall_statistics_startdate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));
		accounting_rollcall_statistics_enddate.setText(DateFormatUtils.long2Str(DateFormatUtils.getToday().getTime(), false));

		accounting_shift_bv = (BrowserView)view.findViewById(R.id.accounting_shift_bv);
		// Both web views get JavaScript, the inherited webViewClient and a JsInterface bound to
		// that view. Each interface is exposed to page scripts under the name "teacherindex".
		accounting_shift_bv.getSettings().setJavaScriptEnabled(true);
		accounting_shift_bv.setWebViewClient(webViewClient);
		accounting_shift_bv.addJavascriptInterface(new JsInterface(accounting_shift_bv), "teacherindex");

		accounting_education_bv = (BrowserView)view.findViewById(R.id.accounting_education_bv);
		accounting_education_bv.getSettings().setJavaScriptEnabled(true);
		accounting_education_bv.setWebViewClient(webViewClient);
		accounting_education_bv.addJavascriptInterface(new JsInterface(accounting_education_bv), "teacherindex");


		view.findViewById(R.id.shareExcel).setOnClickListener(this);
		view.findViewById(R.id.share).setOnClickListener(this);
		view.findViewById(R.id.img_hint).setOnClickListener(this);
	}



}
