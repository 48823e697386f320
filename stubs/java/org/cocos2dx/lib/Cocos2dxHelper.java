package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the cocos2d-x engine's Cocos2dxHelper (the engine can't be had): keeps the current
 * engine activity and ends the process on request.
 */
public class Cocos2dxHelper {
    public static Activity sActivity = null;

    /**
     * This only stores the activity; the engine's init also sets up its native side.
     */
    public static void init(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static void terminateProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
