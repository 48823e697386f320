/*
 * Holds a Context and exposes yulan to WebView JavaScript through the @JavascriptInterface
 * annotation.
 */
package com.xy.manage.role.teacher;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class TeacherJavaScriptinterface {
    Context context;

    public TeacherJavaScriptinterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void yulan(String str) {
    }
}
