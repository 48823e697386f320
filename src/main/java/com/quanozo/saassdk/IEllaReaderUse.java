package com.quanozo.saassdk;

import android.content.Context;
import android.view.View;

/**
 * Host callbacks for one reader session, held by EllaReaderApi only while that reader is open.
 */
public interface IEllaReaderUse {

    /**
     * Read-mode values used by setReadMode, getReadMode, getSupportedReadMode and
     * onReaderModeChanged.
     */
    int ELLA_READ_MODE_MANUAL = 0x0201;
    int ELLA_READ_MODE_AUTO = 0x0202;

    /**
     * Error codes delivered through onError.
     */
    int ELLA_ERROR_NO_PERMISSION = 0xfb;
    int ELLA_ERROR_NETWORK_ERROR = 0xfc;
    int ELLA_ERROR_OTHER = 0xfd;

    /**
     * 通知进度改变
     *
     * @param bookCode book code
     * @param page     当前进度的page
     * @param total    当前进度的page总数
     */
    void onProgressChanged(String bookCode, int page, int total);

    /**
     * 通知阅读错误信息
     *
     * @param errCode 错误代码
     * @param errMsg  错误描述
     */
    void onError(int errCode, String errMsg);

    /**
     * 退出阅读界面回调接口
     */
    void onExit();

    /**
     * 通知阅读模式改变
     *
     * @param mode 阅读模式 {@see IEllaReaderUse#{ELLA_READ_MODE_MANUAL, ELLA_READ_MODE_AUTO}}
     */
    void onReaderModeChanged(int mode);

    /**
     * 生成阅读控制 view
     *
     * @param context view context
     * @return 阅读控制 view
     */
    View genControlView(Context context);

    /**
     * 控制接口准备完毕
     *
     * @param control IEllaReaderControl
     */
    void onControllerReady(IEllaReaderControl control);

    /**
     * 通知页面加载完毕
     *
     * @param readerView 构建的 reader view
     */
    void onLoadComplete(View readerView);

    /**
     * 绘本播放结束时回调
     */
    void onBookEnd();

    /**
     * 对应Activity onStart()方法
     */
    void onStart();

    /**
     * 对应Activity onStop()方法
     */
    void onStop();

    /**
     * 对应Activity onPause()方法
     */
    void onPause();

    /**
     * 对应Activity onResume()方法
     */
    void onResume();

}
