package com.xy.manage.role.teacher;

import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Share button handler: checks for the WeChat client, then opens the share dialog for the
 * attendance page.
 */
class TeacherIndexFragment$15 implements View.OnClickListener {
    final TeacherIndexFragment this$0;
    final WebView val$attendanceDetailsWebView;

    TeacherIndexFragment$15(TeacherIndexFragment this$0, WebView webView) {
        this.this$0 = this$0;
        this.val$attendanceDetailsWebView = webView;
    }

    public void onClick(View v) {
        TeacherIndexFragment teacherIndexFragment = this.this$0;
        // The API object is recreated and registered on every click, replacing any earlier one on
        // the fragment.
        teacherIndexFragment.iwxapi = WXAPIFactory.createWXAPI(teacherIndexFragment.getContext(), "YOUR_WECHAT_APP_ID", false);
        this.this$0.iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        // Without the WeChat client installed it shows a short toast and stops before any share
        // state changes.
        if (!this.this$0.iwxapi.isWXAppInstalled()) {
            Toast.makeText(this.this$0.activity, "您还未安装微信客户端", 0).show();
            return;
        }
        // The share type must be set before showWeChatShare, which is passed the page tag
        // "teacherindex".
        this.this$0.dialogShareType = 2;
        this.this$0.showWeChatShare(v, "teacherindex", this.val$attendanceDetailsWebView);
    }
}
