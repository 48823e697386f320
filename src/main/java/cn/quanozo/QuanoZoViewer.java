/*
 * Static facade the host app uses to configure and drive the native book viewer. Most methods
 * forward straight to NativeCpp; the class itself keeps three pieces of shared static state: the
 * BookViewerCallback read by QuanoZoViewerActivity, the evaluation callback stored by
 * startVoiceEvaluation, and the isNormalExit flag. initLib has to load the native library before
 * NativeCpp calls can work, and endBookViewer marks a deliberate exit so the activity's teardown
 * can tell it from an abnormal one.
 */
package cn.quanozo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;

public final class QuanoZoViewer {

    /**
     * 预览模式
     */
    public static final byte PLAY_MODE_READ = 0;
    /**
     * 自动播放
     * */
    public static final byte PLAY_MODE_AUTO_PLAY = 1;
    /**
     * 真人音频列表播放
     * */
    public static final byte PLAY_MODE_LISTEN = 2;
    /**
     * 场景模式
     * */
    public static final byte PLAY_MODE_EDUCATION = 3;
    /**
     * 读书模式
     * */
    public static final byte PLAY_MODE_LEARN = 4;
    /**
     * 课堂模式
     * */
    public static final byte PLAY_MODE_CLASS = 5;

    /**
     * Preload mode codes passed to setPreloadMode.
     */
    public static final byte PRELOAD_MODE_SINGLE = 0;

    public static final byte PRELOAD_MODE_THIED = 1;

    /**
     * 分辨率策略：以宽度优先
     * */
    public static final String RESOLUTION_POLICY_WIDTH = "FIXED_WIDTH";
    /**
     * 分辨率策略：以高度优先
     * */
    public static final String RESOLUTION_POLICY_HEIGHT = "FIXED_HEIGHT";

    /**
     * Shared by all callers; the activity reads mBookViewerCallback in its lifecycle methods and
     * clears it on a normal exit.
     */
    private static XSVoiceEvaluationCallback mXSVoiceEvaluationCallback;
    private static BookViewerCallback mBookViewerCallback;
    /**
     * False means an exit counts as abnormal; endBookViewer sets it to true and the activity's
     * teardown resets it to false after a normal exit.
     */
    private static boolean isNormalExit = false;//默认异常退出

    public static BookViewerCallback getBookViewerCallback() {
        return mBookViewerCallback;
    }

    public static void setBookViewerCallback(BookViewerCallback bookViewerCallback) {
        mBookViewerCallback = bookViewerCallback;
    }

    public static void setXSVoiceEvaluationCallback(XSVoiceEvaluationCallback cb) {
        mXSVoiceEvaluationCallback = cb;
    }

    public static XSVoiceEvaluationCallback getXSVoiceEvaluationCallback() {
        return mXSVoiceEvaluationCallback;
    }

    public static QuanoZoViewerActivity getActivity() {
        // Throws ClassCastException if the current Cocos2dx activity is not an
        // QuanoZoViewerActivity.
        return ((QuanoZoViewerActivity) Cocos2dxHelper.getActivity());
    }

    public static void initLib(Context context) {
        try {
            // The library name comes from the manifest meta-data key android.app.lib_name; any
            // failure, including absent meta-data, is only printed, so a missing library shows up
            // at the first NativeCpp call instead.
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            String libName = ai.metaData.getString("android.app.lib_name");
            System.loadLibrary(libName);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void finishLib() {
        Cocos2dxHelper.terminateProcess();
    }


    /**
     * 获取版本
     * */
    public static String getVersion() {
        return NativeCpp.getVersion();
    }

    /**
     * 获取 具体 书的 版本信息
     * */
    public static String getBookJsonVersion() {
        return NativeCpp.getBookJsonVersion();
    }

    /**
     * 设置签名
     * */
    public static void setSign(String tokenString) {
        NativeCpp.setSign(tokenString);
    }

    public static void initResource(int gameWidth, int gameHeight,
                                    float screenRatio) {
        NativeCpp.initResource(gameWidth, gameHeight, screenRatio);
    }

    public static void setServerMode(int serverType) {
        NativeCpp.setServerMode(serverType);
    }

    public static void setResolutionPolicy(String mode) {
        NativeCpp.setResolutionPolicy(mode);
    }

    public static void setBookPlayMode(byte mode) {
        NativeCpp.setBookPlayMode(mode);
    }

    public static void setPreloadMode(byte mode) {
        NativeCpp.setPreloadMode(mode);
    }

    public static byte getBookPlayMode() {
        // The native int is narrowed to a byte to match the PLAY_MODE constants, e.g. 5 comes back
        // as PLAY_MODE_CLASS.
        return (byte) NativeCpp.getBookPlayMode();
    }

    /**
     * 设置设备内存，单位为M
     */
    public static void setDeviceMemorySize(float memorySize) {
        NativeCpp.setDeviceMemorySize(memorySize);
    }

    public static void initJNI(Context context, AssetManager manager) {
        // The context is cast to Activity and stored for the Cocos2dx helper, so a non-Activity
        // context throws ClassCastException before the native side is initialized.
        Cocos2dxHelper.sActivity = (Activity) context;
        NativeCpp.initJNI(context, manager);
    }

    public static void start(String jsonPath) {
        NativeCpp.start(jsonPath);
    }

    public static void setBookPath(String sourcePath, int parserMode) {
        NativeCpp.initBook(sourcePath, parserMode);
    }

    public static void endBookViewer() {
        // Setting the flag makes QuanoZoViewerActivity.destroyData take its normal-exit branch and
        // unregister the callback.
        NativeCpp.bookQuit();
        isNormalExit = true;
    }

    public static void pause(boolean destroy) {
        NativeCpp.pausePlay(destroy);
    }

    public static void pause() {
        NativeCpp.pausePlay(true);
    }

    public static void gotoPage(int index) {
        NativeCpp.gotoPage(index);
    }

    public static void resume(boolean restart) {
        NativeCpp.resumePlay(restart);
    }

    public static void resume() {
        NativeCpp.resumePlay(true);
    }

    public static void restartCurrentPage() {
        NativeCpp.restartCurrentPage();
    }

    public static void pageDown() {
        NativeCpp.pageDown();
    }

    public static void pageUp() {
        NativeCpp.pageUp();
    }

    public static int getCurrentPage() {
        return NativeCpp.getCurrentPage();
    }

    public static int getBookPages() {
        return NativeCpp.getBookPages();
    }

    public static boolean isLastPage() {
        return NativeCpp.isLastPage();
    }

    /**
     * 该方法表示页面初始化完毕
     */
    public static boolean isMenuEnable() {
        return NativeCpp.isPageReady();
    }

    /**
     * 从书籍堆栈中删除一个web书籍
     */
    public static void popWebView() {
        NativeCpp.popWebView();
    }

    /**
     * 外部控制 webview 的显示隐藏
     */
    public static void setWebViewVisible(boolean visible) {
        NativeCpp.setWebViewVisible(visible);
    }

    public static boolean isNormalExit() {
        return isNormalExit;
    }

    public static void setExitMode(boolean normalExit) {
        // Overrides the flag endBookViewer sets; destroyData reads it when the activity finishes
        // or is destroyed.
        isNormalExit = normalExit;
    }

    /**
     * 带参数的 POST 请求
     * */
    public static String onPostHttpsRequest(String s, String s1, String s2) {
        return NativeCpp.onPostHttpsRequest(s, s1, s2);
    }

    /**
     * 当userData发生变化的时候调用此接口，来同步底层的json数据
     */
    public static void setUserDataInfomation(String info) {
        NativeCpp.setUserDataInfomation(info);
    }


    public static void updateReadPermission() {
        NativeCpp.updateReadPermission();
    }

    public static void startVoiceEvaluation(String text, XSOralType type, XSVoiceEvaluationCallback callback) {
        // The callback is stored before the native call starts evaluation, so
        // getXSVoiceEvaluationCallback already returns it; the enum goes over as its int code,
        // e.g. TypeSentence as 2.
        setXSVoiceEvaluationCallback(callback);
        NativeCpp.startVoiceEvaluation(text, type.getValue());
    }

    public static void setEvaluatingType(int type) {
        NativeCpp.setEvaluatingType(type);
    }

    public static int getEvaluatingType() {
        return NativeCpp.getEvaluatingType();
    }

    public static void setEvaluatingParameter(long speex_pkg_interval, long speex_pkg_len, long pkg_count_per_packet_speex, String app_id, boolean user_id, int scoreLevel, int evalutType) {

        NativeCpp.setEvaluatingParameter(speex_pkg_interval, speex_pkg_len, pkg_count_per_packet_speex, app_id, user_id, scoreLevel, evalutType);

    }

    public static void setEvaluationTimeout(double timeout) {
        NativeCpp.setEvaluationTimeout(timeout);
    }

    public static Map<Integer, Integer> getQuestionQuantity() {
        // The native result is cast to HashMap, so anything else throws ClassCastException; key
        // and value types are not checked.
        return (HashMap<Integer, Integer>) NativeCpp.getQuestionQuantity();
    }

    public static Map<Integer, Boolean> getExercisePages() {
        // Same cast as getQuestionQuantity, with Boolean values.
        return (HashMap<Integer, Boolean>) NativeCpp.getExercisePages();
    }

    public static void playBackgroundMusic(String s) {
        NativeCpp.playBackgroundMusic(s);
    }

    public static void setVolume(int t) {
        NativeCpp.setVolume(t);
    }

    public static void setLaunchLogoPath(String s) {
        NativeCpp.setLaunchLogoPath(s);
    }

    public static void setLogoPath(String s) {
        NativeCpp.setLogoPath(s);
    }

    public static void startDownload() {
        NativeCpp.startDownload();
    }

    public static void pauseDownload() {
        NativeCpp.pauseDownload();
    }
    public static void releaseReadPermissions() {
        NativeCpp.releaseReadPermissions();
    }

    /**
     * Oral evaluation types whose int codes, 1 through 16, are what startVoiceEvaluation sends to
     * the native layer.
     */
    public enum XSOralType {
        /**
         * 单词
         */
        TypeWord(1),
        /**
         * 句子
         */
        TypeSentence(2),
        /**
         * 段落
         */
        TypeParagraph(3),
        /**
         * 选择题口语
         */
        TypeChoose(4),
        /**
         * 问答题口语
         */
        TypeEssayQuestion(5),
        /**
         * 看图说话
         */
        TypePicture(6),
        /**
         * 声韵调音调-单字
         */
        TypeChineseWord(7),
        /**
         * 声韵调音调-多字
         */
        TypeChineseSentence(8),
        /**
         * 中文 单字评测，综合 声韵调
         */
        TypeChinesePcha(9),
        /**
         * 中文 声韵调 单个评测
         */
        TypeChinesePred(10),
        /**
         * 英文 音素评价
         */
        TypeEnglishPcha(11),
        /**
         * OK系统
         */
        TypeAlpha(12),
        /**
         * 获取 分句，音标等信息
         */
        TypeRec(13),
        /**
         * 获取自由说(音素评价)
         */
        TypePcha(14),
        /**
         * 获取复述(英文)
         */
        TypeRetell(15),
        /**
         * 获取自由说(单词评价)
         */
        TypePche(16);

        private int value;

        /**
         * Each constant stores its code through setValue when created; getValue returns it.
         */
        XSOralType(int type) {
            setValue(type);
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
