/*
 * Application that sets up the reader SDK and the default EventBus with a generated subscriber
 * index at startup, and keeps the logged-in user. The user is stored as a JSON string under "user"
 * in the private preferences file "manage" and cached in memory: setUser writes both, getUser_2
 * loads lazily, and getToken reads "token" from it.
 */
package com.xy.manage.main;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.quanozo.saassdk.EllaReaderApi;
import com.xy.manage.MyEventBusIndex;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.json.JSONException;
import org.json.JSONObject;

/** 应用：保存登录用户（JSON，含 token）和偏好设置里的值 */
public class DataApplication extends Application {
    /**
     * Set in onCreate, so it is null before the application is created.
     */
    private static Context context;
    /** 小米6 上网络音频要用 mp3 */
    public boolean isMI6 = "MI 6".equals(Build.MODEL);
    private JSONObject user;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        EllaReaderApi.getInstance().init(this, null);
        try {
            // installDefaultEventBus throws if the default bus already exists, which the catch
            // absorbs.
            EventBus.builder().addIndex(new MyEventBusIndex()).installDefaultEventBus();
        } catch (EventBusException e) {
            // 同一进程里已装过（只能装一次）
        }
    }

    public static Context getContext() {
        return context;
    }

    private SharedPreferences preferences() {
        return getSharedPreferences("manage", Context.MODE_PRIVATE);
    }

    public String getSharedPreferencesValue(String key) {
        return preferences().getString(key, null);
    }

    /** null 删除该值 */
    public void setSharedPreferencesValue(String key, String value) {
        // putString with a null value removes the key; apply writes to disk asynchronously.
        preferences().edit().putString(key, value).apply();
    }

    public void setUser(JSONObject user) {
        this.user = user;
        setSharedPreferencesValue("user", user == null ? null : user.toString());
    }

    public JSONObject getUser_2() {
        // Cached after the first good load; stored text that fails to parse leaves user null and
        // is reparsed on each call.
        if (user == null) {
            String saved = getSharedPreferencesValue("user");
            if (saved != null) {
                try {
                    user = new JSONObject(saved);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return user;
    }

    public void removeUser() {
        setUser(null);
    }

    public String getToken() {
        JSONObject u = getUser_2();
        // Returns "" both when no user is stored and when the user has no token.
        return u == null ? "" : u.optString("token", "");
    }
}
