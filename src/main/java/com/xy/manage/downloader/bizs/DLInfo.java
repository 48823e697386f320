/*
 * Holds one download task's state, shared between DLManager's calling thread and its download
 * thread; isStop is volatile so a pause set on one thread is seen by the read loop.
 */
package com.xy.manage.downloader.bizs;

import com.xy.manage.downloader.interfaces.IDListener;

import java.io.File;

/**
 * 一个下载任务：地址、保存位置、总长度和已下载的字节数
 */
public class DLInfo {
    public String baseUrl;
    public String dirPath;
    public String fileName;
    public int totalBytes;
    public int currentBytes;
    volatile boolean isStop;
    IDListener listener;

    public boolean isStop() {
        return isStop;
    }

    File file() {
        return new File(dirPath, fileName);
    }
}
