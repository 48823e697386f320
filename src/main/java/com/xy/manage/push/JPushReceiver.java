/*
 * Handles two push broadcast actions and ignores the rest: a new registration id is saved under
 * "pushToken" in the "JPushSp" preferences, and opening a notification posts a
 * ChangePageForPushEvent built from the notification's extra JSON.
 */
package com.xy.manage.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.xy.manage.event.ChangePageForPushEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送的广播：注册成功时保存 registrationId（登录时作为 pushToken 上传）；
 * 点开通知时按通知的 type、timeType 切换到对应的页面（MainActivity.onChangePageForPushEvent）。
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            // MODE_MULTI_PROCESS lets other processes of the app read the saved id.
            context.getSharedPreferences("JPushSp", Context.MODE_MULTI_PROCESS).edit()
                    .putString("pushToken", intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID)).apply();
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            try {
                // Malformed extra JSON, or a NullPointerException while reading it, is only logged
                // and no event is posted.
                JSONObject extra = new JSONObject(intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
                // optInt gives 0 for a missing key; timeType is passed first, then type.
                EventBus.getDefault().post(new ChangePageForPushEvent(extra.optInt("timeType"), extra.optInt("type")));
            } catch (JSONException | NullPointerException e) {
                Log.e("JPushReceiver", "bad notification extra", e);
            }
        }
    }
}
