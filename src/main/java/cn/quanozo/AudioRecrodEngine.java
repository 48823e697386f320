/*
 * Static entry points for speech evaluation that forward each call unchanged to the
 * XSVoiceEvaluation instance, fetched through getInstance on every call, so all of them act on one
 * shared evaluator.
 */
package cn.quanozo;

public class AudioRecrodEngine {

    /**
     * 语音评测
     *
     * @param text       评测的文本
     * @param evalutType 评测方式
     */
    public static void xsVoiceEvaluation(String text, int evalutType) {

        XSVoiceEvaluation.getInstance().startVoiceEvaluation(text, evalutType);

    }

    /**
     * 停止语音评测
     */
    public static void stopXSVoiceEvaluation() {
        XSVoiceEvaluation.getInstance().stopEvaluation();
    }

    /**
     * 取消语音评测
     */
    public static void cancleXSVoiceEvaluation() {
        XSVoiceEvaluation.getInstance().cancelEvaluation();
    }

    public static void clear() {
        XSVoiceEvaluation.getInstance().destory();
    }

    /**
     * 设置评测模式
     */

    public static void setEvaluatingMode(int type) {
        XSVoiceEvaluation.getInstance().setEvaluatingType(type);
    }

    public static int getEvaluatingMode() {
        return XSVoiceEvaluation.getInstance().getEvaluatingType();
    }

    /**
     * 设置评测参数
     */

    public static void setEvaluatingParameter(long speex_pkg_interval, long speex_pkg_len, long pkg_count_per_packet_speex, String app_id, boolean user_id, int scoreLevel, int evalutType) {
        // The seven values are passed in the same order as declared, so this list must stay
        // aligned with the XSVoiceEvaluation method.
        XSVoiceEvaluation.getInstance().setEvaluatingParameter(speex_pkg_interval, speex_pkg_len, pkg_count_per_packet_speex, app_id, user_id, scoreLevel, evalutType);
    }

    public static String getAudioPath() {
        return XSVoiceEvaluation.getInstance().getAudioPath();
    }

    /**
     * 设置评测超时时间
     */
    public static void setEvaluationTimeout(double timeOut) {
        // The timeout is passed on as a double with no unit conversion.
        XSVoiceEvaluation.getInstance().setEvaluationTimeout(timeOut);
    }

    /**
     * 开始网络测速
     */
    public static void startNetSpeedMeasure(){
        XSVoiceEvaluation.getInstance().startNetSpeedMeasure();
    }
}
