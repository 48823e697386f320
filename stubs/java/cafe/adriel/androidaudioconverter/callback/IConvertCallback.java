package cafe.adriel.androidaudioconverter.callback;

import java.io.File;

/**
 * Stand-in for cafe.adriel AndroidAudioConverter's conversion callback (the library is not
 * served): gets the converted file, or the error.
 */
public interface IConvertCallback {
    void onSuccess(File convertedFile);

    void onFailure(Exception error);
}
