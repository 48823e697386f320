package com.quanozo.saassdk;

/**
 * Download progress callbacks for one book; only one download is tracked at a time.
 */
public interface IDownloadListener {

    /**
     * Error codes passed to onError.
     */
    int ERROR_DOWNLOAD_NET = 1281;
    int ERROR_DOWNLOAD_PERMISSION = 1282;
    int ERROR_DOWNLOAD_STOP = 1283;
    int ERROR_DOWNLOAD_OTHER = 1284;

    /**
     * 开始下载
     *
     * @param bookCode book code
     */
    void onStart(String bookCode);

    /**
     * 下载中
     *
     * @param bookCode book code
     * @param progress 下载进度
     */
    void onProgress(String bookCode, int progress);

    /**
     * 下载失败
     *
     * @param bookCode book code
     * @param errCode  错误代码
     * @param errMsg   错误描述
     */
    void onError(String bookCode, int errCode, String errMsg);

    /**
     * 下载完成
     *
     * @param bookCode book code
     */
    void onFinish(String bookCode);

}
