/*
 * Declares native entry points that Java calls to report voice evaluation results and state, and
 * NetSpeedMeasure's per-second and final speed measurements.
 */
package cn.quanozo;

class XSNativeVoiceEvaluation {
  static native void success(String resultjson);

  static native void failure(int errorId, String errorDesc);

  static native void measureFailure(long errorId, String error);

  static native void currentSpeed(float Bpec, int TotalBpec);

  static native void finishMeasure(float Bpec);

  static native void volumeChange(int i);

  static native void setVoiceEvaluationStateCallBack(int flag);
}
