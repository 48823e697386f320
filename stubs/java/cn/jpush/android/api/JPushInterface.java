package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Stand-in for the JPush client SDK's JPushInterface (cn.jpush.android.api), which the registry
 * does not serve as an Android library: only the members the app calls. The push service is out
 * of reach, so the alias it would keep for this device is kept here, and clearing notifications
 * clears the app's own.
 */
public class JPushInterface {
    /** Broadcast when the device got its registration id from the push service. */
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    /** Broadcast when the user opened a push notification. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    /** The notification's custom fields, as JSON text. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** The alias the push service would now hold for this device, or null. */
    public static volatile String alias;

    /** Sets the device's alias; the real SDK answers later to its receiver with the sequence. */
    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    /** Drops the device's alias. */
    public static void deleteAlias(Context context, int sequence) {
        // The sequence is ignored and no result reaches the app's receiver, unlike the SDK, which
        // answers an alias operation asynchronously.
        alias = null;
    }

    /** Removes every notification the app shows. */
    public static void clearAllNotifications(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.cancelAll();
    }
}
