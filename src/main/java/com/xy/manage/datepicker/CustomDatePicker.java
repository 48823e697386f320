/*
 * Builds the bottom dialog once in the constructor and keeps one Calendar, mSelectedTime, as the
 * single source of truth. show sets that calendar and pushes it to the wheels. Every wheel change
 * reads all wheels back into it, clamps it to the begin and end bounds, and rewrites each wheel's
 * limits and value from it. Confirm reads the wheels once more and passes the millisecond
 * timestamp to the callback; cancel only dismisses.
 */
package com.xy.manage.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import com.xy.manage.R;

import java.util.Calendar;

/**
 * 日期选择弹窗：年、月、日（可选时、分）滚轮，点“确定”后把所选时间戳回调给调用方。
 * 可选范围为构造时给出的起止时间戳。
 */
public class CustomDatePicker implements View.OnClickListener, NumberPicker.OnValueChangeListener {

    /** 选定时间后的回调 */
    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    /** 选定时间后的回调（旧写法） */
    public interface ResultHandler extends Callback {
        /**
         * For callers that implement handle: the default onTimeSelected forwards to it, so only
         * handle needs writing.
         */
        void handle(long timestamp);

        @Override
        default void onTimeSelected(long timestamp) {
            handle(timestamp);
        }
    }

    private final Context mContext;
    private final Callback mCallback;
    /**
     * mSelectedTime is the time the wheels show; mBeginTime and mEndTime bound it.
     */
    private final Calendar mBeginTime, mEndTime, mSelectedTime;
    private Dialog mPickerDialog;
    private NumberPicker mDpvYear, mDpvMonth, mDpvDay, mDpvHour, mDpvMinute;

    /**
     * When false, show zeroes the hour and minute and the hour and minute wheels are hidden. The
     * flag is also passed to DateFormatUtils.str2Long in show(String).
     */
    private boolean mCanShowPreciseTime;

    /**
     * @param beginDateStr 起始时间，格式 yyyy-MM-dd HH:mm
     * @param endDateStr   终止时间，格式 yyyy-MM-dd HH:mm
     */
    public CustomDatePicker(Context context, Callback callback, String beginDateStr, String endDateStr) {
        // Parses both bounds through DateFormatUtils.str2Long and hands them to the timestamp
        // constructor.
        this(context, callback, DateFormatUtils.str2Long(beginDateStr, true), DateFormatUtils.str2Long(endDateStr, true));
    }

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        mContext = context;
        mCallback = callback;
        mBeginTime = Calendar.getInstance();
        mBeginTime.setTimeInMillis(beginTimestamp);
        mEndTime = Calendar.getInstance();
        mEndTime.setTimeInMillis(endTimestamp);
        mSelectedTime = Calendar.getInstance();
        // The dialog and wheels exist from here on, so the setters can be called before show.
        initView();
    }

    /** 贴在屏幕底部、占满宽度的选择弹窗，“取消”“确定”交给 listener */
    public static Dialog bottomDialog(Context context, int layout, View.OnClickListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        // Both buttons share one listener, which tells them apart by view id.
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(listener);
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(listener);
        return dialog;
    }

    private void initView() {
        mPickerDialog = bottomDialog(mContext, R.layout.dialog_date_picker, this);
        mDpvYear = mPickerDialog.findViewById(R.id.dpv_year);
        mDpvMonth = mPickerDialog.findViewById(R.id.dpv_month);
        mDpvDay = mPickerDialog.findViewById(R.id.dpv_day);
        mDpvHour = mPickerDialog.findViewById(R.id.dpv_hour);
        mDpvMinute = mPickerDialog.findViewById(R.id.dpv_minute);
        // Hours and minutes have fixed ranges; updateWheels sets the year, month and day limits.
        mDpvHour.setMinValue(0);
        mDpvHour.setMaxValue(23);
        mDpvMinute.setMinValue(0);
        mDpvMinute.setMaxValue(59);
        for (NumberPicker picker : new NumberPicker[]{mDpvYear, mDpvMonth, mDpvDay, mDpvHour, mDpvMinute}) {
            // Keeps the text field inside each NumberPicker from taking focus, so values change
            // only by scrolling.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setOnValueChangedListener(this);
        }
        // Starts in date-only mode with hours and minutes hidden.
        setCanShowPreciseTime(false);
    }

    @Override
    public void onClick(View v) {
        // Only confirm reports a time; any other click just dismisses.
        if (v.getId() == R.id.tv_confirm) {
            // Reads the wheels again, so the reported time matches what is shown even if no wheel
            // moved since show.
            readWheels();
            long timestamp = mSelectedTime.getTimeInMillis();
            if (mCallback != null) {
                mCallback.onTimeSelected(timestamp);
            }
        }
        mPickerDialog.dismiss();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        readWheels();
    }

    /** 按各滚轮的数值设定所选时间 */
    private void readWheels() {
        // The day is set to 1 first so a year or month change cannot overflow. Otherwise, day 31
        // with February set would roll into March.
        mSelectedTime.set(Calendar.DAY_OF_MONTH, 1);
        mSelectedTime.set(Calendar.YEAR, mDpvYear.getValue());
        mSelectedTime.set(Calendar.MONTH, mDpvMonth.getValue() - 1);
        // Clamps the day to the month's length: day 31 in April becomes 30, and day 29 in February
        // 2023 becomes 28.
        mSelectedTime.set(Calendar.DAY_OF_MONTH, Math.min(mDpvDay.getValue(), mSelectedTime.getActualMaximum(Calendar.DAY_OF_MONTH)));
        mSelectedTime.set(Calendar.HOUR_OF_DAY, mDpvHour.getValue());
        mSelectedTime.set(Calendar.MINUTE, mDpvMinute.getValue());
        // Writes the result back, so the clamped day and the new limits show on the wheels.
        updateWheels();
    }

    /** 所选时间限制在起止范围内，并按所选年月重设各滚轮的范围和数值 */
    private void updateWheels() {
        // Clamps to the bounds before the wheel limits are derived from the time.
        if (mSelectedTime.before(mBeginTime)) mSelectedTime.setTimeInMillis(mBeginTime.getTimeInMillis());
        if (mSelectedTime.after(mEndTime)) mSelectedTime.setTimeInMillis(mEndTime.getTimeInMillis());
        int year = mSelectedTime.get(Calendar.YEAR);
        int month = mSelectedTime.get(Calendar.MONTH) + 1;
        // Months are limited only in the first or last year, and days only in the first or last
        // month. For a range from 2020-03-15 to 2024-06-10, March 2020 allows days 15 to 31, June
        // 2024 allows days 1 to 10, and 2022 allows months 1 to 12.
        boolean firstYear = year == mBeginTime.get(Calendar.YEAR), lastYear = year == mEndTime.get(Calendar.YEAR);
        boolean firstMonth = firstYear && month == mBeginTime.get(Calendar.MONTH) + 1;
        boolean lastMonth = lastYear && month == mEndTime.get(Calendar.MONTH) + 1;
        setRange(mDpvYear, mBeginTime.get(Calendar.YEAR), mEndTime.get(Calendar.YEAR), year);
        setRange(mDpvMonth, firstYear ? mBeginTime.get(Calendar.MONTH) + 1 : 1,
                lastYear ? mEndTime.get(Calendar.MONTH) + 1 : 12, month);
        setRange(mDpvDay, firstMonth ? mBeginTime.get(Calendar.DAY_OF_MONTH) : 1,
                lastMonth ? mEndTime.get(Calendar.DAY_OF_MONTH) : mSelectedTime.getActualMaximum(Calendar.DAY_OF_MONTH),
                mSelectedTime.get(Calendar.DAY_OF_MONTH));
        // The hour and minute wheels keep 0..23 and 0..59; only their values follow the clamped
        // time.
        mDpvHour.setValue(mSelectedTime.get(Calendar.HOUR_OF_DAY));
        mDpvMinute.setValue(mSelectedTime.get(Calendar.MINUTE));
    }

    /**
     * Keeps the wheel's wrap setting, which NumberPicker can change when its range is set.
     */
    private static void setRange(NumberPicker picker, int min, int max, int value) {
        boolean wrap = picker.getWrapSelectorWheel();
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(wrap);
    }

    /**
     * 打开选择器
     *
     * @param dateStr 初选日期，格式同 long2Str；不能解析时初选今天
     */
    public void show(String dateStr) {
        // A result of 0 counts as unparseable and falls back to the current time.
        long timestamp = DateFormatUtils.str2Long(dateStr, mCanShowPreciseTime);
        show(timestamp != 0 ? timestamp : System.currentTimeMillis());
    }

    /** 打开选择器，初选时间戳所在的时间 */
    public void show(long timestamp) {
        mSelectedTime.setTimeInMillis(timestamp);
        // In date-only mode the time of day is zeroed. If the begin bound falls later on that same
        // day, the clamp then moves the selection to the bound's time.
        if (!mCanShowPreciseTime) {
            mSelectedTime.set(Calendar.HOUR_OF_DAY, 0);
            mSelectedTime.set(Calendar.MINUTE, 0);
        }
        // Seconds and milliseconds are cleared, so the reported time is whole minutes unless the
        // clamp copies a bound that has them.
        mSelectedTime.set(Calendar.SECOND, 0);
        mSelectedTime.set(Calendar.MILLISECOND, 0);
        // The wheels are set before the dialog appears, so it opens on the chosen time.
        updateWheels();
        mPickerDialog.show();
    }

    /** 允许点击屏幕或物理返回键关闭 */
    public void setCancelable(boolean cancelable) {
        mPickerDialog.setCancelable(cancelable);
        mPickerDialog.setCanceledOnTouchOutside(cancelable);
    }

    /** 是否显示时和分 */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        mCanShowPreciseTime = canShowPreciseTime;
        // Hidden wheels are still read by readWheels, so the hour and minute set in show carry
        // through.
        mDpvHour.setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);
        mDpvMinute.setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);
    }

    /** 是否显示日（不显示时只选年月） */
    public void setCanShowPreciseData(boolean canShowPreciseData) {
        // A hidden day wheel is still read, so the reported time keeps the day chosen by show or
        // by the clamp.
        mDpvDay.setVisibility(canShowPreciseData ? View.VISIBLE : View.GONE);
    }

    /** 是否允许循环滚动 */
    public void setScrollLoop(boolean canLoop) {
        for (NumberPicker picker : new NumberPicker[]{mDpvYear, mDpvMonth, mDpvDay, mDpvHour, mDpvMinute}) {
            // setRange restores this setting after each range change, so the choice survives wheel
            // updates.
            picker.setWrapSelectorWheel(canLoop);
        }
    }

    /** 弹出时是否有动画效果 */
    public void setCanShowAnim(boolean canShowAnim) {
        Window window = mPickerDialog.getWindow();
        if (window != null) {
            // 0 turns window animations off; otherwise the platform's input-method window
            // animation is used.
            window.setWindowAnimations(canShowAnim ? android.R.style.Animation_InputMethod : 0);
        }
    }

    /** 关闭弹窗，释放引用 */
    public void onDestroy() {
        if (mPickerDialog != null) {
            mPickerDialog.dismiss();
            // The null check makes a second call do nothing.
            mPickerDialog = null;
        }
    }
}
