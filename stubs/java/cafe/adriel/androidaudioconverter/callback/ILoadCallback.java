package cafe.adriel.androidaudioconverter.callback;

/**
 * Stand-in for cafe.adriel AndroidAudioConverter's load callback (the library is not served):
 * told whether the converter is ready.
 */
public interface ILoadCallback {
    void onSuccess();

    void onFailure(Exception error);
}
