package cn.quanozo;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native side of voice evaluation in the reader's engine library (the library
 * behind cn.quanozo.XSNativeVoiceEvaluation, not to be had), as a Robolectric shadow of its native
 * methods: results, failures, volume and state go on to NativeCpp's voice evaluation callbacks, as
 * the engine passes them to the viewer; speed-test figures are only logged.
 */
@Implements(className = "cn.quanozo.XSNativeVoiceEvaluation", isInAndroidSdk = false)
public class ShadowXSNativeVoiceEvaluation {

    @Implementation
    protected static void success(String resultjson) {
        NativeCpp.setVoiceEvaluationCallSuccess(resultjson);
    }

    @Implementation
    protected static void failure(int errorId, String errorDesc) {
        NativeCpp.setVoiceEvaluationCallFailure(errorId, errorDesc);
    }

    @Implementation
    protected static void volumeChange(int volume) {
        NativeCpp.setVoiceEvaluationCallVolumeChange(volume);
    }

    @Implementation
    protected static void setVoiceEvaluationStateCallBack(int flag) {
        NativeCpp.setVoiceEvaluationCallState(flag);
    }

    @Implementation
    protected static void measureFailure(long errorId, String error) {
        Log.i("XSNativeStandIn", "speed test failed " + errorId + ": " + error);
    }

    @Implementation
    protected static void currentSpeed(float bpec, int totalBpec) {
        Log.i("XSNativeStandIn", "speed " + bpec + " B/s, all traffic " + totalBpec + " B/s");
    }

    @Implementation
    protected static void finishMeasure(float bpec) {
        Log.i("XSNativeStandIn", "speed test done: " + bpec + " B/s");
    }
}
