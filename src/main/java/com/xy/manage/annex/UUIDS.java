/*
 * Returns a random UUID stored in the "uuids" preferences, creating and saving it on the first
 * call.
 */
package com.xy.manage.annex;

import android.content.SharedPreferences;

import com.xy.manage.main.DataApplication;

import java.util.UUID;

/** 应用标志：首次使用时生成，保存后每次请求都相同 */
public class UUIDS {
    public static String getUUID() {
        SharedPreferences sp = DataApplication.getContext().getSharedPreferences("uuids", 0);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply saves in the background, but the in-memory preferences already hold the value,
            // so an immediate second call returns the same UUID.
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
