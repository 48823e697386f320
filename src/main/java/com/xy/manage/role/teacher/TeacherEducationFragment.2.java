package com.xy.manage.role.teacher;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import com.xy.manage.R;
import com.xy.manage.annex.SpinnerProperty;
import com.xy.manage.datepicker.CustomDatePicker;
import com.xy.manage.datepicker.DateFormatUtils;
import com.xy.manage.main.ParentFragment;

import java.util.Date;

/**
 * Fragment whose panels are switched by the show* methods. Exactly one content panel is visible at
 * a time, and the matching schedule_ico tab is drawn highlighted (#00b3f0 background, white text).
 * The other tabs get a transparent background and grey text.
 */
public class TeacherEducationFragment extends ParentFragment implements View.OnClickListener {
	
	/**
	 * The start and end date pickers and their text views belong to the parent-meeting date range.
	 * The text views hold dates as "yyyy-MM-dd", and the picker handlers split them on "-".
	 */
	private CustomDatePicker telephoneinterview_selected_endDateDatePicker;
	private TextView telephoneinterview_selected_enddate;
	private CustomDatePicker telephoneinterview_selected_startDateDatePicker;
	private TextView telephoneinterview_selected_startdate;
	/**
	 * Starts at 0. It is set to -1 once the user picks a date by hand, meaning no year, month or
	 * quarter preset is active.
	 */
	private int telephoneInterviewTimeType = 0;

    /**
     * Count tab: highlights schedule_ico2, keeps the share buttons visible, then rebuilds the
     * class spinner for that panel.
     */
    public void showCountLay(View v){
    	view.findViewById(R.id.missClassLayScroll).setVisibility(View.GONE);
		view.findViewById(R.id.countLayScroll).setVisibility(View.VISIBLE);
		view.findViewById(R.id.callLayLayout).setVisibility(View.GONE);
		view.findViewById(R.id.parenMeeting).setVisibility(View.GONE);
		view.findViewById(R.id.secondHandClass).setVisibility(View.GONE);
		view.findViewById(R.id.onlinemakeup).setVisibility(View.GONE);
		view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
		view.findViewById(R.id.share).setVisibility(View.VISIBLE);
		view.findViewById(R.id.shareExcel).setVisibility(View.VISIBLE);
		view.findViewById(R.id.schedule_ico1).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico1)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico2).setBackgroundColor(Color.parseColor("#00b3f0"));
		((TextView)view.findViewById(R.id.schedule_ico2)).setTextColor(Color.parseColor("#ffffff"));
		view.findViewById(R.id.schedule_ico3).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico3)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico4).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico4)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico5).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico5)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico6).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico6)).setTextColor(Color.parseColor("#818181"));
		onCreateCountLayClass_spinner();

    }
    /**
     * Call tab: highlights schedule_ico3 and rebuilds its class-age spinner.
     */
    public void showCallLay(View v){
    	view.findViewById(R.id.missClassLayScroll).setVisibility(View.GONE);
		view.findViewById(R.id.countLayScroll).setVisibility(View.GONE);
		view.findViewById(R.id.callLayLayout).setVisibility(View.VISIBLE);
		view.findViewById(R.id.parenMeeting).setVisibility(View.GONE);
		view.findViewById(R.id.secondHandClass).setVisibility(View.GONE);
		view.findViewById(R.id.onlinemakeup).setVisibility(View.GONE);
		view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
		view.findViewById(R.id.share).setVisibility(View.VISIBLE);
		view.findViewById(R.id.shareExcel).setVisibility(View.VISIBLE);
		view.findViewById(R.id.schedule_ico1).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico1)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico2).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico2)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico3).setBackgroundColor(Color.parseColor("#00b3f0"));
		((TextView)view.findViewById(R.id.schedule_ico3)).setTextColor(Color.parseColor("#ffffff"));
		view.findViewById(R.id.schedule_ico4).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico4)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico5).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico5)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico6).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico6)).setTextColor(Color.parseColor("#818181"));
		onCreaterCallLayClassAgeSpinner();
    }
    /**
     * Parent-meeting tab: highlights schedule_ico4.
     */
    public void showParenMeeting(View v){
    	view.findViewById(R.id.missClassLayScroll).setVisibility(View.GONE);
		view.findViewById(R.id.countLayScroll).setVisibility(View.GONE);
		view.findViewById(R.id.callLayLayout).setVisibility(View.GONE);
		view.findViewById(R.id.parenMeeting).setVisibility(View.VISIBLE);
		view.findViewById(R.id.secondHandClass).setVisibility(View.GONE);
		view.findViewById(R.id.onlinemakeup).setVisibility(View.GONE);
		view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
		view.findViewById(R.id.share).setVisibility(View.VISIBLE);
		view.findViewById(R.id.shareExcel).setVisibility(View.VISIBLE);
		view.findViewById(R.id.schedule_ico1).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico1)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico2).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico2)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico3).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico3)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico4).setBackgroundColor(Color.parseColor("#00b3f0"));
		((TextView)view.findViewById(R.id.schedule_ico4)).setTextColor(Color.parseColor("#ffffff"));
		view.findViewById(R.id.schedule_ico5).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico5)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico6).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico6)).setTextColor(Color.parseColor("#818181"));
		
		// Opens the statistics sub-tab first, so its spinner and listener exist before the month
		// preset is applied.
		showTheParentmeetingStatistics(view.findViewById(R.id.btn_parentmeeting_statistics));
		// Dispatches the month preset as if it were tapped, so the panel opens on a month range
		// rather than an empty one.
		onClick(view.findViewById(R.id.telephoneinterview_timetype_month));
    }
    
    //初始化开始时间
	private void initTelephoneinterviewStartDatePicker(long start,long end) {
		// Both pickers accept dates only between these bounds, whatever start and end are passed
		// in.
		long beginTimestamp = DateFormatUtils.str2Long("1999-01-01",false);
		long endTimestamp = DateFormatUtils.str2Long("3019-12-31",false);
		// Only start is used here; end is ignored by this initializer.
		telephoneinterview_selected_startdate.setText(DateFormatUtils.long2Str(start, false));
		telephoneinterview_selected_startDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.ResultHandler() {
			@Override
			public void handle(long timestamp) {
				//设置开始时间
				telephoneinterview_selected_startdate.setText(DateFormatUtils.long2Str(timestamp, false));
				
				// This assumes long2Str yields "yyyy-MM-dd", so index 0 is the year and index 1
				// the month.
				String SelectDate = DateFormatUtils.long2Str(timestamp, false);
				String[] selectdateArray = SelectDate.split("-");
				
				// The end text must already hold a dated value before this runs. Without a "-" in
				// it, enddateArray has one element and index 1 throws.
				String endDate = telephoneinterview_selected_enddate.getText().toString();
				String[] enddateArray = endDate.split("-");
				//月份不同时，结束时间改为所选月份的最后一天
				if(!selectdateArray[1].equals(enddateArray[1])){
					// Only the month fields are compared, not the years. Example: picking start
					// 2020-03-10 while end is 2020-02-29 moves end to 2020-03-31. Picking
					// 2020-03-10 while end is 2019-03-15 leaves end unchanged.
					Date SelectEndDate = DateFormatUtils.getSupportEndDayofMonth(Integer.parseInt(selectdateArray[0]),Integer.parseInt(selectdateArray[1]));
					telephoneinterview_selected_enddate.setText(DateFormatUtils.long2Str(SelectEndDate.getTime(),false));
				}
				
				// A hand-picked date overrides any year, month or quarter preset, so the preset
				// highlight is cleared.
				enableTimeType();
				// The query runs only when both dates are non-blank after trimming.
				if(telephoneinterview_selected_startdate.getText().toString() != null && 
				!telephoneinterview_selected_startdate.getText().toString().trim().equals("")
				&& telephoneinterview_selected_enddate.getText().toString() != null && 
				!telephoneinterview_selected_enddate.getText().toString().trim().equals("")){
					getParentmeetingStatistics();
				}
				
			}
		}, beginTimestamp, endTimestamp);
		telephoneinterview_selected_startDateDatePicker.setCancelable(true);
		telephoneinterview_selected_startDateDatePicker.setCanShowPreciseTime(false);
		telephoneinterview_selected_startDateDatePicker.setScrollLoop(true);
		telephoneinterview_selected_startDateDatePicker.setCanShowAnim(false);
		
	}

	//结束时间
	private void initTelephoneinterviewEndDatePicker(long start,long end) {
		// Same bounds as the start picker, so either field can be moved anywhere in the range.
		long beginTimestamp = DateFormatUtils.str2Long("1999-01-01",false);
		long endTimestamp = DateFormatUtils.str2Long("3019-12-31",false);
		// Only end is used here; start is ignored by this initializer.
		telephoneinterview_selected_enddate.setText(DateFormatUtils.long2Str(end, false));
		telephoneinterview_selected_endDateDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.ResultHandler() {
			@Override
			public void handle(long timestamp) {
				//设置结束时间
				telephoneinterview_selected_enddate.setText(DateFormatUtils.long2Str(timestamp, false));
				// This is cleared before the start date is adjusted. It runs on every end pick,
				// even when the month is unchanged.
				enableTimeType();
				String SelectDate = DateFormatUtils.long2Str(timestamp, false);
				String[] selectdateArray = SelectDate.split("-");
				
				// The start text must already hold a "yyyy-MM-dd" value, or index 1 below throws.
				String startDate = telephoneinterview_selected_startdate.getText().toString();
				String[] startdateArray = startDate.split("-");
				//月份不同时，开始时间改为所选月份的第一天
				if(!selectdateArray[1].equals(startdateArray[1])){
					// Again only months are compared. Example: picking end 2020-05-20 while start
					// is 2020-04-01 moves start to 2020-05-01.
					Date SelectStartDate = DateFormatUtils.getSupportBeginDayofMonth(Integer.parseInt(selectdateArray[0]),Integer.parseInt(selectdateArray[1]));
					telephoneinterview_selected_startdate.setText(DateFormatUtils.long2Str(SelectStartDate.getTime(),false));
				}
	    		
				// Refreshes the statistics only when both fields are non-blank.
				if(!telephoneinterview_selected_startdate.getText().toString().trim().equals("")
				&& telephoneinterview_selected_enddate.getText().toString() != null &&
				!telephoneinterview_selected_enddate.getText().toString().trim().equals("")){
					getParentmeetingStatistics();
				}
				
			}
		}, beginTimestamp, endTimestamp);
		// Both pickers are configured the same way: cancelable, date only with no time, looping
		// wheels and no animation.
		telephoneinterview_selected_endDateDatePicker.setCancelable(true);
		telephoneinterview_selected_endDateDatePicker.setCanShowPreciseTime(false);
		telephoneinterview_selected_endDateDatePicker.setScrollLoop(true);
		telephoneinterview_selected_endDateDatePicker.setCanShowAnim(false);
	}
   
 	//取消年、月、季度的选中状态，统计时间类型变成 无
 	private void enableTimeType(){
 		// -1 means no preset. The year, month and quarter buttons all go back to black text with
 		// no background, so none looks selected.
 		telephoneInterviewTimeType = -1;
 		
 		((TextView)view.findViewById(R.id.telephoneinterview_timetype_year)).setTextColor(Color.BLACK);
 		((TextView)view.findViewById(R.id.telephoneinterview_timetype_month)).setTextColor(Color.BLACK);
 		((TextView)view.findViewById(R.id.telephoneinterview_timetype_quarter)).setTextColor(Color.BLACK);
 		view.findViewById(R.id.telephoneinterview_timetype_year).setBackground(null);
 		view.findViewById(R.id.telephoneinterview_timetype_month).setBackground(null);
 		view.findViewById(R.id.telephoneinterview_timetype_quarter).setBackground(null);
 	}

    
    /**
     * Second-hand-class tab: highlights schedule_ico5, then applies its month preset by
     * dispatching a click.
     */
    private void showSecondHandCalss(View v){
    	view.findViewById(R.id.missClassLayScroll).setVisibility(View.GONE);
		view.findViewById(R.id.countLayScroll).setVisibility(View.GONE);
		view.findViewById(R.id.callLayLayout).setVisibility(View.GONE);
		view.findViewById(R.id.parenMeeting).setVisibility(View.GONE);
		view.findViewById(R.id.secondHandClass).setVisibility(View.VISIBLE);
		view.findViewById(R.id.onlinemakeup).setVisibility(View.GONE);
		view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
		view.findViewById(R.id.share).setVisibility(View.VISIBLE);
		view.findViewById(R.id.shareExcel).setVisibility(View.VISIBLE);
		view.findViewById(R.id.schedule_ico1).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico1)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico2).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico2)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico3).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico3)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico4).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico4)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico5).setBackgroundColor(Color.parseColor("#00b3f0"));
		((TextView)view.findViewById(R.id.schedule_ico5)).setTextColor(Color.parseColor("#ffffff"));
		view.findViewById(R.id.schedule_ico6).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico6)).setTextColor(Color.parseColor("#818181"));
		onClick(view.findViewById(R.id.secondhandclass_timetype_month));
    }
    
    /**
     * Online make-up tab: highlights schedule_ico6. Unlike the other tabs it hides share and
     * shareExcel.
     */
    private void showOnlineMakemisslessons(View v){
    	view.findViewById(R.id.missClassLayScroll).setVisibility(View.GONE);
		view.findViewById(R.id.countLayScroll).setVisibility(View.GONE);
		view.findViewById(R.id.callLayLayout).setVisibility(View.GONE);
		view.findViewById(R.id.parenMeeting).setVisibility(View.GONE);
		view.findViewById(R.id.secondHandClass).setVisibility(View.GONE);
		view.findViewById(R.id.onlinemakeup).setVisibility(View.VISIBLE);
		view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
		view.findViewById(R.id.share).setVisibility(View.GONE);
		view.findViewById(R.id.shareExcel).setVisibility(View.GONE);
		view.findViewById(R.id.schedule_ico1).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico1)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico2).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico2)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico3).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico3)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico4).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico4)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico5).setBackgroundColor(Color.parseColor("#00000000"));
		((TextView)view.findViewById(R.id.schedule_ico5)).setTextColor(Color.parseColor("#818181"));
		view.findViewById(R.id.schedule_ico6).setBackgroundColor(Color.parseColor("#00b3f0"));
		((TextView)view.findViewById(R.id.schedule_ico6)).setTextColor(Color.parseColor("#ffffff"));
		// Opens the not-made-up sub-tab by default via the click dispatcher.
		onClick(view.findViewById(R.id.btn_Nomakeup));
    }
    
    //家长会统计
    private int classpropertyValue6 = -1 ;
    /**
     * Statistics sub-tab: marks its button with the tab drawable, clears the manage button and
     * swaps the visible layout.
     */
    private void showTheParentmeetingStatistics(View v){
    	((Button)view.findViewById(R.id.btn_parentmeeting_statistics)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
    	((Button)view.findViewById(R.id.btn_parentmeeting_manage)).setBackground(null);
    	
		view.findViewById(R.id.rl_parentmeetingStatistics).setVisibility(View.VISIBLE);
		view.findViewById(R.id.rl_parentmeetingManage).setVisibility(View.GONE);
    	
    	/* 班级性质 */
		final Spinner spinner = (Spinner)view.findViewById(R.id.sp_class_classproperty2);
		// Both parent-meeting spinners share spinnerProperties. A new adapter and listener are
		// installed on each call, replacing the previous ones.
		ArrayAdapter adapter = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner,spinnerProperties);
		adapter.setDropDownViewResource(R.layout.spinner_item);   // spinner item 的样式
		spinner.setAdapter(adapter);
		// Android normally reports the initial selection after setAdapter as well, so opening this
		// sub-tab can itself trigger a statistics query.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				SpinnerProperty property = (SpinnerProperty) spinner.getSelectedItem();
				// The selected item's id is stored before the query is issued, so
				// getParentmeetingStatistics sees the new value.
				classpropertyValue6 = property.getId();
				getParentmeetingStatistics();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
    }
    
    /**
     * The manage view's class-property filter is kept separate from classpropertyValue6, so the
     * two sub-tabs keep independent selections.
     */
    private int classpropertyValue5 = -1 ;
    /**
     * Manage sub-tab: the mirror of showTheParentmeetingStatistics, but it fills
     * classpropertyValue5 and reloads the manage list.
     */
    private void showTheParentmeetingManage(View v){
    	((Button)view.findViewById(R.id.btn_parentmeeting_statistics)).setBackground(null);
    	((Button)view.findViewById(R.id.btn_parentmeeting_manage)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
    	view.findViewById(R.id.rl_parentmeetingStatistics).setVisibility(View.GONE);
		view.findViewById(R.id.rl_parentmeetingManage).setVisibility(View.VISIBLE);
    	
		/* 班级性质 */
		final Spinner spinner = (Spinner)view.findViewById(R.id.sp_class_classproperty5);
		ArrayAdapter adapter = new ArrayAdapter<SpinnerProperty>(getContext(), R.layout.personal_spinner,spinnerProperties);
		adapter.setDropDownViewResource(R.layout.spinner_item);   // spinner item 的样式
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				SpinnerProperty property = (SpinnerProperty) spinner.getSelectedItem();
				classpropertyValue5 = property.getId();
				getParentmeetingManage();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
    }
    
    //不可补课程统计
    private void showNomakeupStatistics(View v){
    	((Button)view.findViewById(R.id.btn_Nomakeup)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
    	((Button)view.findViewById(R.id.btn_Makeup)).setBackground(null);
    	// The not-made-up and made-up layouts are mutually exclusive. Switching between them
    	// reloads the data each time.
    	view.findViewById(R.id.rl_noMakemisslessons).setVisibility(View.VISIBLE);
    	view.findViewById(R.id.rl_Makemisslessons).setVisibility(View.GONE);
    	getNoMakemisslessons();
    	
    }
    
    /**
     * Made-up sub-tab: the reverse of showNomakeupStatistics, and it fetches the made-up list.
     */
    private void showMakeupStatistics(View v){
    	((Button)view.findViewById(R.id.btn_Nomakeup)).setBackground(null);
    	((Button)view.findViewById(R.id.btn_Makeup)).setBackground(getResources().getDrawable(R.mipmap.tablabel_));
    	view.findViewById(R.id.rl_noMakemisslessons).setVisibility(View.GONE);
    	view.findViewById(R.id.rl_Makemisslessons).setVisibility(View.VISIBLE);
    	getMakemisslessons();
    }
    

    
} // end class
