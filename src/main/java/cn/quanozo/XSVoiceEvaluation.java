/*
 * Runs one record-and-score round at a time through a lazily created singleton.
 * startVoiceEvaluation configures the shared AudioRecorder, starts it and reports the recording
 * state. stopEvaluation stops recording and hands the file to evaluate on a single background
 * thread; the user can call it directly, or a scheduled timeout can call it. The public start,
 * stop, cancel and destory methods are synchronized, so they and the timeout task never
 * interleave. evaluate runs without the lock on the worker thread and uses only the values
 * captured for it.
 */
package cn.quanozo;

import android.app.Activity;

import com.xs.engine.XSEngine;
import com.xs.utils.LogUtil;

import org.cocos2dx.lib.Cocos2dxHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 语音评测：阅读引擎经 AudioRecrodEngine 调用。用 AudioRecorder 录下朗读（16k 单声道 16 位
 * PCM），停止后交给评测引擎打分；状态、结果和失败经 XSNativeVoiceEvaluation 回给阅读引擎，
 * 再由 NativeCpp 送到 QuanoZoViewer 设置的 XSVoiceEvaluationCallback。
 */
public class XSVoiceEvaluation {
    /** 评测状态，经 setVoiceEvaluationStateCallBack 送出 */
    public static final int STATE_IDLE = 0;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_EVALUATING = 2;

    /** 失败代码 */
    public static final int ERROR_RECORD = 1001;
    public static final int ERROR_EVALUATE = 1002;

    private static final int SAMPLE_RATE = 16000;

    private static XSVoiceEvaluation instance;

    /**
     * One thread fires the timeout, runs evaluations and runs speed tests, so these tasks run one
     * at a time.
     */
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();
    /**
     * Pending auto-stop for the current recording. stopRecord clears it, so after a manual stop or
     * a cancel, a leftover timeout cannot stop a later round.
     */
    private ScheduledFuture<?> timeoutTask;
    private int evaluatingType;
    private int scoreLevel;
    /**
     * In seconds, and read only when recording starts, so a change takes effect on the next round.
     */
    private double timeout;
    private String audioPath;
    private String text;
    private int evalutType;

    /**
     * Creates the single instance on first use; synchronized so concurrent first calls get the
     * same object.
     */
    public static synchronized XSVoiceEvaluation getInstance() {
        if (instance == null) {
            instance = new XSVoiceEvaluation();
        }
        return instance;
    }

    /**
     * 开始录音评测；设置了超时时间的，到时自动停止并评测
     */
    public synchronized void startVoiceEvaluation(String text, int evalutType) {
        this.text = text;
        this.evalutType = evalutType;
        Activity activity = Cocos2dxHelper.getActivity();
        // Every round records to the same cache file path.
        audioPath = new File(activity.getCacheDir(), "xs_voice.pcm").getAbsolutePath();
        AudioRecorder recorder = AudioRecorder.getInstance();
        try {
            recorder.setAudioSampleRate(SAMPLE_RATE);
            recorder.setAudioChannel(1);
            recorder.setAudioFormat(16);
            recorder.createDefaultAudio(audioPath);
            recorder.startRecord();
        } catch (IllegalStateException e) {
            LogUtil.e("XSVoiceEvaluation", "startRecord: " + e.getMessage());
            recorder.canel();
            XSNativeVoiceEvaluation.failure(ERROR_RECORD, e.getMessage());
            return;
        }
        LogUtil.i("XSVoiceEvaluation", "start: " + text + ", type " + evalutType);
        XSNativeVoiceEvaluation.setVoiceEvaluationStateCallBack(STATE_RECORDING);
        // A timeout of 0 or less means no auto-stop; a timeout of 4.5 seconds schedules
        // stopEvaluation after 4500 ms.
        if (timeout > 0) {
            timeoutTask = worker.schedule(this::stopEvaluation, (long) (timeout * 1000), TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 停止录音，录音文件写完后评测
     */
    public synchronized void stopEvaluation() {
        // Returns early when nothing is recording, so a second stop, or a timeout firing after a
        // manual stop, starts no second evaluation.
        if (!stopRecord()) {
            return;
        }
        XSNativeVoiceEvaluation.setVoiceEvaluationStateCallBack(STATE_EVALUATING);
        // Copying the fields lets a new round change them without affecting the text and type this
        // evaluation uses.
        final String path = audioPath;
        final String evalText = text;
        final int type = evalutType;
        worker.execute(() -> evaluate(path, evalText, type));
    }

    /**
     * 取消：停止录音，不评测
     */
    public synchronized void cancelEvaluation() {
        // Idle is reported only when stopRecord actually stopped a started recorder; cancelling in
        // any other state sends nothing.
        if (stopRecord()) {
            XSNativeVoiceEvaluation.setVoiceEvaluationStateCallBack(STATE_IDLE);
        }
    }

    public synchronized void destory() {
        cancelEvaluation();
        AudioRecorder.getInstance().end();
    }

    /**
     * Shared by stop and cancel. It first cancels any pending timeout, then stops the recorder
     * only if its status is STATUS_START, and returns whether it did.
     */
    private boolean stopRecord() {
        if (timeoutTask != null) {
            // Passing false does not interrupt the worker thread, which may be the very thread
            // running this call when the timeout fired.
            timeoutTask.cancel(false);
            timeoutTask = null;
        }
        AudioRecorder recorder = AudioRecorder.getInstance();
        if (recorder.getStatus() != AudioRecorder.Status.STATUS_START) {
            return false;
        }
        recorder.stopRecord();
        return true;
    }

    /**
     * Runs on the worker thread. scoreLevel is read here at scoring time rather than captured when
     * the round stopped.
     */
    private void evaluate(String path, String evalText, int type) {
        try {
            // 录音线程在停止后还会写完最后一块再关闭文件，等文件长度不再变化
            File file = new File(path);
            long length = -1;
            // Polls every 100 ms until two reads of the length match, giving up after 20 tries
            // (about 2 s). The first pass always runs, because length starts at -1 and File.length
            // never returns -1.
            for (int i = 0; i < 20 && length != file.length(); i++) {
                length = file.length();
                Thread.sleep(100);
            }
            byte[] pcm = Files.readAllBytes(file.toPath());
            String result = XSEngine.evaluate(evalText, type, pcm, SAMPLE_RATE, scoreLevel);
            LogUtil.i("XSVoiceEvaluation", "result: " + result);
            XSNativeVoiceEvaluation.success(result);
        } catch (Exception e) {
            LogUtil.e("XSVoiceEvaluation", "evaluate: " + e.getMessage());
            XSNativeVoiceEvaluation.failure(ERROR_EVALUATE, e.getMessage());
        }
        // Reached after both success and failure, so every evaluation ends in the idle state.
        XSNativeVoiceEvaluation.setVoiceEvaluationStateCallBack(STATE_IDLE);
    }

    public void setEvaluatingType(int type) {
        evaluatingType = type;
    }

    public int getEvaluatingType() {
        return evaluatingType;
    }

    /**
     * 评测参数；打分用 scoreLevel（满分），其余是在线评测的分包参数，本地录音用不到
     */
    public void setEvaluatingParameter(long speex_pkg_interval, long speex_pkg_len, long pkg_count_per_packet_speex,
                                       String app_id, boolean user_id, int scoreLevel, int evalutType) {
        this.scoreLevel = scoreLevel;
    }

    public String getAudioPath() {
        return audioPath;
    }

    /**
     * @param timeOut 秒，0 表示不自动停止
     */
    public void setEvaluationTimeout(double timeOut) {
        timeout = timeOut;
    }

    /**
     * 下载评测服务的测速文件，速度经 XSNativeVoiceEvaluation 报给阅读引擎
     */
    public void startNetSpeedMeasure() {
        // Queued on the same worker, so it waits behind any evaluation in progress.
        worker.execute(() -> NetSpeedMeasure.getFileFromUrl(XSEngine.speedTestUrl(), new NetWorkSpeedInfo()));
    }
}
