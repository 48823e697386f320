/*
 * Implements the reader SDK's callback interface to lay a back button and page counter over the
 * reading page and to report errors. genControlView inflates the overlay and keeps it,
 * onControllerReady stores the control that the back button calls exit on, and onExit drops both.
 * After onExit, progress and error callbacks only log, since each view update first checks that
 * the overlay still exists. The lifecycle callbacks at the end are left empty.
 */
package com.xy.manage.ella;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quanozo.saassdk.IEllaReaderControl;
import com.quanozo.saassdk.IEllaReaderUse;
import com.xy.manage.R;

/**
 * 阅读器回调：阅读页上盖一层返回按钮和页码，错误时提示
 */
public class EllaReaderUseImpl implements IEllaReaderUse {
    private static final String TAG = "EllaReaderUse";
    private IEllaReaderControl control;
    private View controlView;

    @Override
    public void onProgressChanged(String bookCode, int page, int total) {
        Log.i(TAG, "onProgressChanged " + bookCode + " " + page + "/" + total);
        // Shows the page as "page/total", e.g. "3/20".
        if (controlView != null) {
            ((TextView) controlView.findViewById(R.id.reader_page)).setText(page + "/" + total);
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        Log.e(TAG, "onError " + errCode + " " + errMsg);
        if (controlView != null) {
            // The toast borrows the overlay's context, so errors arriving before genControlView or
            // after onExit are only logged.
            Toast.makeText(controlView.getContext(), errMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onExit() {
        Log.i(TAG, "onExit");
        control = null;
        controlView = null;
    }

    @Override
    public void onReaderModeChanged(int mode) {
        Log.i(TAG, "onReaderModeChanged " + mode);
    }

    @Override
    public View genControlView(Context context) {
        // Inflated with a null parent, so the layout root's layout attributes take effect only
        // when the SDK adds the view to a container.
        controlView = LayoutInflater.from(context).inflate(R.layout.ella_reader_control, null);
        controlView.findViewById(R.id.reader_back).setOnClickListener(v -> {
            // Taps before onControllerReady or after onExit do nothing.
            if (control != null) {
                control.exit();
            }
        });
        return controlView;
    }

    @Override
    public void onControllerReady(IEllaReaderControl control) {
        this.control = control;
    }

    @Override
    public void onLoadComplete(View readerView) {
        Log.i(TAG, "onLoadComplete");
    }

    @Override
    public void onBookEnd() {
        Log.i(TAG, "onBookEnd");
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
