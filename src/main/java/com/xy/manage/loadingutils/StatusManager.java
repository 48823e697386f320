/*
 * Lays a translucent full-screen overlay with a centered spinner over an activity's content view
 * and removes it later; loadingView holds the one overlay currently shown.
 */
package com.xy.manage.loadingutils;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** 等待状态：showLoading 在界面上盖一层转圈并挡住点击，showComplete 去掉它 */
public class StatusManager {
    private FrameLayout loadingView;

    public void showLoading(Activity activity) {
        // A second showLoading while the overlay is up does nothing, so one showComplete always
        // clears it.
        if (loadingView != null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        loadingView = new FrameLayout(activity);
        // ARGB color: black with alpha 0x66, roughly 40% opaque.
        loadingView.setBackgroundColor(0x66000000);
        // A clickable overlay consumes touches, so views beneath it cannot be tapped while
        // loading.
        loadingView.setClickable(true);
        loadingView.addView(new ProgressBar(activity), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        content.addView(loadingView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showComplete() {
        if (loadingView != null) {
            // Detaches from whatever parent holds the overlay; the field is cleared even if it was
            // no longer attached.
            ViewGroup parent = (ViewGroup) loadingView.getParent();
            if (parent != null) {
                parent.removeView(loadingView);
            }
            loadingView = null;
        }
    }
}
