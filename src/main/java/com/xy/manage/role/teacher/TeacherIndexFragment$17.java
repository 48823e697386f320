package com.xy.manage.role.teacher;

import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Same share flow as the other attendance share handler: WeChat check, share type 2, then the
 * share dialog.
 */
class TeacherIndexFragment$17 implements View.OnClickListener {
    final TeacherIndexFragment this$0;
    final WebView val$attendanceDetailsWebView;

    TeacherIndexFragment$17(TeacherIndexFragment this$0, WebView webView) {
        this.this$0 = this$0;
        this.val$attendanceDetailsWebView = webView;
    }

    public void onClick(View v) {
        TeacherIndexFragment teacherIndexFragment = this.this$0;
        // A new API instance is created and registered each time the button is pressed.
        teacherIndexFragment.iwxapi = WXAPIFactory.createWXAPI(teacherIndexFragment.getContext(), "YOUR_WECHAT_APP_ID", false);
        this.this$0.iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        // Stops with a toast when the WeChat client is missing, leaving dialogShareType unchanged.
        if (!this.this$0.iwxapi.isWXAppInstalled()) {
            Toast.makeText(this.this$0.activity, "您还未安装微信客户端", 0).show();
            return;
        }
        // Set before the share call so the dialog uses type 2.
        this.this$0.dialogShareType = 2;
        this.this$0.showWeChatShare(v, "teacherindex", this.val$attendanceDetailsWebView);
    }
}
