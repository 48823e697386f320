package com.quanozo.saassdk;

import android.app.Activity;

/**
 * Playback control handed to the host through IEllaReaderUse.onControllerReady; the boolean
 * methods report whether the action is supported.
 */
public interface IEllaReaderControl {

    /**
     * 获取阅读界面实例
     *
     * @return reader activity
     */
    Activity getReaderActivity();

    /**
     * 负责取得当前书的正在阅读的页码
     *
     * @return 返回当前阅读页码
     */
    int getCurrentPage();

    /**
     * 负责取得当前书本的总页数
     *
     * @return 返回总页数
     */
    int getTotalPage();

    /**
     * 跳转到指定页面
     *
     * @param page 需要跳转的页码
     */
    void gotoPage(int page);

    /**
     * 上一页
     *
     * @return 是否支持此方法
     */
    boolean lastPage();

    /**
     * 下一页
     *
     * @return 是否支持此方法
     */
    boolean nextPage();

    /**
     * 暂停动画
     *
     * @return 是否支持此方法
     */
    boolean pause();

    /**
     * 恢复动画
     *
     * @return 是否支持此方法
     */
    boolean resume();

    /**
     * 退出阅读界面
     */
    void exit();

    /**
     * 设置阅读模式
     *
     * @param mode 阅读模式 {@see IEllaReaderUse#{ELLA_READ_MODE_MANUAL, ELLA_READ_MODE_AUTO}}
     * @return 是否设置成功
     */
    boolean setReadMode(int mode);

    /**
     * 获取阅读模式
     * 返回int
     *
     * @return 阅读模式 {@see IEllaReaderUse#{ELLA_READ_MODE_MANUAL, ELLA_READ_MODE_AUTO}}
     */
    int getReadMode();

    /**
     * 获取当前阅读页面是否渲染完毕
     *
     * @return boolean 表示阅读界面已经渲染完成的
     */
    boolean isRenderFinish();

    /**
     * 获取当前书是否处于最后一页
     *
     * @return boolean 表示当前处于最后一页
     */
    boolean isInLastPage();

    /**
     * 获取当前支持的阅读模式
     *
     * @return 支持的阅读模式 {@see IEllaReaderUse#{ELLA_READ_MODE_MANUAL, ELLA_READ_MODE_AUTO}}
     */
    int[] getSupportedReadMode();

}
