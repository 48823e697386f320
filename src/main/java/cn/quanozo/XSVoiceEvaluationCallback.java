package cn.quanozo;

/**
 * 语音评测回调：由 QuanoZoViewer.startVoiceEvaluation 设置，评测结果经 NativeCpp 送到这里
 */
public interface XSVoiceEvaluationCallback {
    /**
     * 评测成功
     *
     * @param resultjson 评测结果 json
     */
    void success(String resultjson);

    /**
     * 评测失败
     */
    void failure(int errorId, String errorDesc);

    /**
     * 录音音量变化
     */
    void volumeChange(int volume);

    /**
     * 评测状态变化
     */
    void voiceEvaluationState(int state);
}
