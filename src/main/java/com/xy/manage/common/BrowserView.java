/*
 * Configures a WebView in both constructors and supplies two clients: one keeps link navigation in
 * this view, the other shows page alerts as native dialogs. The link client is installed by
 * default. The alert client must be set with setBrowserChromeClient, otherwise alerts use
 * WebView's default handling.
 */
package com.xy.manage.common;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 显示学校表格页面的 WebView：打开 JavaScript 与本地存储，页面内的链接仍在本视图中打开。
 */
public class BrowserView extends WebView {

    public BrowserView(Context context) {
        super(context);
        init();
    }

    public BrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport with overview mode lays pages out at their declared width and zooms out
        // to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Installs the default link handling; a later setBrowserViewClient call replaces it.
        setBrowserViewClient(new BrowserViewClient());
    }

    public void setBrowserViewClient(BrowserViewClient client) {
        setWebViewClient(client);
    }

    public void setBrowserChromeClient(BrowserChromeClient client) {
        setWebChromeClient(client);
    }

    /** 页面内的链接在本视图中打开 */
    public static class BrowserViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads the URL here and returns true to cancel the original navigation, so every link
            // is opened in this view.
            view.loadUrl(url);
            return true;
        }
    }

    /** 页面的 alert 以对话框显示 */
    public static class BrowserChromeClient extends WebChromeClient {
        /**
         * Supplies the Context for alert dialogs.
         */
        private final BrowserView browserView;

        public BrowserChromeClient(BrowserView browserView) {
            this.browserView = browserView;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Each alert must end in confirm or cancel. OK confirms, and dismissing with back or
            // an outside tap cancels, so the page is never left waiting.
            new AlertDialog.Builder(browserView.getContext())
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm())
                    .setOnCancelListener(dialog -> result.cancel())
                    .show();
            // Returning true tells WebView the alert is handled, so its own dialog is not shown.
            return true;
        }
    }
}
