/*
 * Asks PackageManager whether the package WW_PACKAGE is installed and, if it is, sends that app a
 * plain-text share intent. If the package is missing, the user gets a short toast and no intent is
 * sent.
 */
package com.xy.manage.xxapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

/**
 * 企业微信：是否安装，以及把标题和内容（链接或文字）分享到企业微信。
 */
public class WWXEnterUtils {
    public static final String WW_PACKAGE = "com.tencent.wework";

    public static boolean isWWAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WW_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void wweChatShare(Context context, String title, String content) {
        if (!isWWAppInstalled(context)) {
            Toast.makeText(context, "您还未安装企业微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(WW_PACKAGE);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The title goes above the content: title A with content b gives A, a line break, then b.
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + content);
        // Needed because context may not be an Activity, and starting an activity from any other
        // context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
