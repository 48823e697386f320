/*
 * Wraps another IDListener and reposts each callback to a Handler on the main Looper, so the
 * wrapped listener runs on the UI thread in the order the calls were made. Arguments are captured
 * when the callback is made, so each onProgress delivers the value of that moment, possibly after
 * the download thread has moved on.
 */
package com.xy.manage.downloader.interfaces;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * 把下载线程里的回调转到主线程，监听里可以直接改界面
 */
public class AsyncDListener implements IDListener {
    private final IDListener listener;
    /**
     * Bound to the main Looper whatever thread builds the wrapper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AsyncDListener(IDListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPrepare() {
        handler.post(listener::onPrepare);
    }

    @Override
    public void onStart(String fileName, String realUrl, int fileLength) {
        handler.post(() -> listener.onStart(fileName, realUrl, fileLength));
    }

    @Override
    public void onProgress(int progress) {
        handler.post(() -> listener.onProgress(progress));
    }

    @Override
    public void onStop(int progress) {
        handler.post(() -> listener.onStop(progress));
    }

    @Override
    public void onFinish(File file) {
        handler.post(() -> listener.onFinish(file));
    }

    @Override
    public void onError(int status, String error) {
        handler.post(() -> listener.onError(status, error));
    }
}
