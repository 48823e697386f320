/*
 * Base activity: onCreate calls init to reach DataApplication and load the current user, and the
 * class adds a toast that replaces the previous one, a loading overlay through StatusManager, and
 * an optional receiver for in-app message broadcasts. Subclasses that call registerMessageReceiver
 * have it unregistered in onDestroy, which also removes any overlay still shown.
 */
package com.xy.manage.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.xy.manage.loadingutils.StatusManager;

import org.json.JSONObject;

/** 登录、修改资料、微信绑定等界面的基类：应用、当前用户、提示和等待圈 */
public class ParentActivity extends AppCompatActivity {
    /** 推送的自定义消息以这个广播送到前台界面 */
    public static final String MESSAGE_RECEIVED_ACTION = "com.xy.manage.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";

    public DataApplication dataApp;
    /**
     * Snapshot taken in init; screens that need fresh data reload it, as PersonalSettingsActivity
     * does in onResume.
     */
    public JSONObject user;
    private final StatusManager mStatusManager = new StatusManager();
    private BroadcastReceiver mMessageReceiver;
    /**
     * Last shown toast, kept so the next one can cancel it.
     */
    Toast mToast = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        dataApp = (DataApplication) getApplication();
        user = dataApp.getUser_2();
    }

    //注册推送消息的接收
    public void registerMessageReceiver() {
        mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Intents without the message extra are ignored.
                String message = intent.getStringExtra(KEY_MESSAGE);
                if (message != null) {
                    toast(message);
                }
            }
        };
        IntentFilter filter = new IntentFilter(MESSAGE_RECEIVED_ACTION);
        // Context.RECEIVER_NOT_EXPORTED exists from API 33 and stops other apps from delivering
        // this action; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mMessageReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        if (mMessageReceiver != null) {
            unregisterReceiver(mMessageReceiver);
            mMessageReceiver = null;
        }
        // Removes a loading overlay left showing before the activity goes away.
        endWait();
        super.onDestroy();
    }

    /** 新提示替换还在显示的旧提示 */
    public void toast(String result) {
        if (mToast != null) {
            // Cancelling first keeps rapid messages from queueing up one after another.
            mToast.cancel();
        }
        mToast = Toast.makeText(this, result, Toast.LENGTH_LONG);
        mToast.show();
    }

    public void beginWait() {
        mStatusManager.showLoading(this);
    }

    public void endWait() {
        mStatusManager.showComplete();
    }

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 10dp at density 2.75 gives 27.5 + 0.5 =
        // 28px.
        return (int) (dipValue * scale + 0.5f);
    }
}
