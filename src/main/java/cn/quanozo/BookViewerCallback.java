package cn.quanozo;

import android.view.View;
import android.view.ViewGroup;

/**
 * Implemented by the host app and registered through QuanoZoViewer.setBookViewerCallback. The
 * activity reads it in each lifecycle step.
 */
public interface BookViewerCallback {

    /**
     * Codes passed to onViewerNotice. 4, 8 and 9 are not used here, so new codes must not reuse
     * the listed values.
     */
    int NOTICE_START_SUCCESS = 0;
    int NOTICE_START_PARSER_FAIL = 1;
    int GAME_PASS = 2;
    int GAME_FAIL = 3;
    /**
     * Sent from QuanoZoViewerActivity.onPause.
     */
    int NOTICE_PAUSE = 5;// 生命周期-暂停
    int NOTICE_RESUME = 6;// 生命周期-继续
    /**
     * Sent from onSaveInstanceState, after the superclass has saved its state.
     */
    int NOTICE_SAVE_INSTANCE = 7;//内存回收，需要保存数据
    /**
     * Sent when the activity tears down, on both normal and abnormal exit.
     */
    int NOTICE_END_SUCCESS = 10;//退出应用，需要清理数据
    int NOTIVE_READ_PERMISSION_SUCCESS = 11;//处理阅读权限成功
    int NOTIVE_READ_PERMISSION_FAILURE = 12;//处理阅读权限失败

    /**
     * Book加载和启动的各种状态由这个回调返回:开始启动和启动成功或失败，读书模式下答对或答错牵出
     * @param noticeCode
     */
    void onViewerNotice(int noticeCode);

    /**
     * 页面初始化和退出两个状态
     */
    int PAGE_INIT = 0;
    /**
     * A state argument for onPageStateNotice, not a notice code; it shares numeric values with the
     * constants above.
     */
    int PAGE_FINISH = 1;

    /**
     * 这个函数在页面的初始化、页面的脚本执行完毕、
     * 页面的汇点语音播放完毕、页面退出、页面重新开始时被调用：
     * PAGE_INIT:表示正在初始化
     * PAGE_FINISH:表示退出该页、脚本执行完毕、汇点播放完毕。
     *
     * @param pageIndex
     * @param state
     */
    void onPageStateNotice(int pageIndex, int state);

    /**
     * 业务和底层出错时上报的错误码。
     *
     * @param errorCode
     */
    void onStateCodeNotice(int errorCode);

    /**
     * 如果True表示开启移动tips
     * 如果false则暂时不控制移动tips
     *
     * @param enable
     */
    void onTipsEnable(boolean enable);

    /**
     * @param show true：任意状态下，只要触发诱导就让他出现(提示用户操作指引)。
     *             false：任意状态下，只要触发隐藏就让他隐藏（用于后续业务时需要获取用户输入时隐藏）
     */
    void onTipsShow(boolean show);

    /**
     * 字幕回调---分句和分词
     *
     * @param currentSentence
     * @param currentWord
     * @param words
     */
    void onSubtitleSplit(int currentSentence, int currentWord, Object[] words, String sentence);

    /**
     * 处理点读事件
     *
     * @param word
     */
    void onSubtitleDeacon(String word);

    /**
     * No parameters; the app decides what to play.
     */
    void onControllDeaconPlay();

    /**
     * @param selectOptions 选项
     */
    void onSubtitleSelect(Object[] selectOptions);

    /**
     * 展示底部下载进度：0~1
     *
     * @param progress
     */
    void onBookDownloadProgress(float progress);

    /**
     * 资源预载和下载结束
     */
    void onBookDownloadFinish();

    /**
     * 设置是否允许操作页面
     *
     * @param viewReady
     */
    void isViewerReady(boolean viewReady);

    /**
     * 内存溢出
     */
    void onMemoryOverflow();

    /**
     * 完成-关闭应用
     */
    void onBookEnd();

    /**
     * 处理阅读权限的监听，需要自行解析
     */
    void onViewerReadPermissionNotice(int code, String retStr);

    /**
     * 课堂模式结果
     */
    void onClassModeResult(String[] strings);

    /**
     * 课堂模式，结束。
     */
    void onClassModeEnd();

    /**
     * 获取自定义的Hud交互层，由App创建并从此处返回
     * @param parentView
     * @return
     */
    View getHudView(ViewGroup parentView);
}
