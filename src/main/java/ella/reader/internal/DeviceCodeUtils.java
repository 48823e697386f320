/*
 * Builds a per-app device code by hashing the Android ID, or a stored fallback id, together with
 * the package name.
 */
package ella.reader.internal;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.xs.utils.MD5Utils;

public class DeviceCodeUtils {

    public static String getDeviceCode(Context context) {
        String androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty ID, or one equal to this fixed constant, is replaced by the id that
        // DeviceIdStore keeps in preferences.
        if(TextUtils.isEmpty(androidId) || TextUtils.equals("9774d56d682e549c",androidId)){
            androidId = DeviceIdStore.getDeviceId(context);
        }
        // Because the package name is part of the hashed text, two apps on one device get
        // different codes. The code is logged before it is returned.
        String androidCode = MD5Utils.getStrMD5("ella_" + androidId + "_" + context.getPackageName());
        Log.i("DeviceCode", "===androidCode=" + androidCode);
        return androidCode;
    }
}
