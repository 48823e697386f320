/*
 * Download callback contract; DLManager calls onPrepare when a start is queued, onStart with the
 * total length, onProgress with the cumulative byte count after each chunk, then one of onStop,
 * onFinish or onError.
 */
package com.xy.manage.downloader.interfaces;

import java.io.File;

/**
 * 下载监听：DLManager 在下载线程里回调，进度和文件长度都以字节计
 */
public interface IDListener {
    void onPrepare();

    void onStart(String fileName, String realUrl, int fileLength);

    void onProgress(int progress);

    void onStop(int progress);

    void onFinish(File file);

    void onError(int status, String error);
}
