/*
 * Watches phone call state changes, but only while the shared static recordState flag is on. When
 * a call that went off-hook returns to idle, it pauses briefly, reads the newest call-log entry
 * for that number, and posts a CallStateEvent with a connected flag and a duration on EventBus.
 * One instance is shared through getInstense, and setRecordState(true) must be called before any
 * state change is handled.
 */
package com.xy.manage.calllisatener;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.PermissionChecker;

import com.xy.manage.event.CallStateEvent;

import org.greenrobot.eventbus.EventBus;

public class TelListener extends PhoneStateListener {
    /**
     * Set on OFFHOOK and cleared on every IDLE, so only an idle that follows an off-hook triggers
     * the call-log lookup.
     */
    private boolean isOffhooked = false;
    /**
     * Holds the last non-empty number reported, because later callbacks may pass an empty one.
     */
    private String number = "";
    private Context context;
    private static TelListener telListener;
    static boolean recordState;

    private TelListener(Context context) {
        this.context = context;
    }

    /**
     * Creates the shared instance lazily; later calls ignore their context and keep the first one.
     */
    public static TelListener getInstense(Context context) {
        if (telListener == null) telListener = new TelListener(context);
        return telListener;
    }

    public void setRecordState(boolean isStart) {
        TelListener.recordState = isStart;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        // While recording is off, every state change is dropped, including the isOffhooked
        // updates.
        if (!recordState) return;
        if (!TextUtils.isEmpty(incomingNumber)) this.number = incomingNumber;
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                /*************************如果正在通话中的话**才记录*************************************************/
                if (isOffhooked && !TextUtils.isEmpty(number)) {
                    Log.e("MediaRecordUtil", "===============CALL_STATE_IDLE进行了打电话的操作==============");
                    try {
                        // Blocks the callback thread for 300 ms before the call log is queried.
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Element 0 is "1" when the newest matching log row has a positive duration,
                    // else "0"; each getCallLogState call here reruns the whole query.
                    if (Integer.parseInt(getCallLogState(context, number)[0]) == 1) {
                        Log.e("MediaRecordUtil", "===============CALL_STATE_IDLE " + number + "已接通==============");
                        Log.e("MediaRecordUtil", "getCallLogState: -----------------duration= " + getCallLogState(context, number)[1]);
                    } else {
                        Log.e("MediaRecordUtil", "===============CALL_STATE_IDLE " + number + "没有接通==============");
                    }
                    // Posts, for example, (1, "42") for a call answered for 42 seconds, or (0,
                    // "0") when it was not answered or no row matched.
                    EventBus.getDefault().post(new CallStateEvent(Integer.parseInt(getCallLogState(context, number)[0]), getCallLogState(context, number)[1]));
                } else {
                    Log.e("MediaRecordUtil", "===============CALL_STATE_IDLE空闲==============");
                }
                isOffhooked = false;
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                Log.e("MediaRecordUtil", "===============CALL_STATE_RINGING来电==============");
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Log.e("MediaRecordUtil", "===============CALL_STATE_OFFHOOK接通==============");
                isOffhooked = true;
                break;
        }
    }

    /**
     * 根据号码获取通话记录
     *
     * @param context 上下文
     * @param number  电话号码
     */
    private String[] getCallLogState(Context context, String number) {
        ContentResolver cr = context.getContentResolver();
        PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG);
        //选择记录数据库
        Cursor cursor = cr.query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DURATION},
                CallLog.Calls.NUMBER + "=?",
                new String[]{number},
                CallLog.Calls.DATE + " desc");//最近打的最前面
        // These defaults are returned when the cursor has no rows.
        String callType = "0";
        long duration = 0;
        int index = 0;
        while (cursor.moveToNext()) {
            // Only the first row, the newest by date, sets the result; later rows just advance
            // index.
            if (index == 0) {
                long callDuration = cursor.getLong(cursor.getColumnIndex("duration"));
                if (callDuration > 0) {
                    duration = callDuration;
                    callType = "1";
                } else {
                    callType = "0";
                }
            }
            index++;
        }
        cursor.close();
        // Returns {callType, duration in seconds as a decimal string}.
        return new String[]{callType, "" + duration};
    }
}
