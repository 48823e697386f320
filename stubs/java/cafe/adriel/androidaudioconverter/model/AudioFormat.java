package cafe.adriel.androidaudioconverter.model;

/**
 * Stand-in for cafe.adriel AndroidAudioConverter's target formats (the library is not served):
 * only MP3, the one the app asks for.
 */
public enum AudioFormat {
    MP3;

    /** The file extension of the format, e.g. "mp3". */
    public String getFormat() {
        return name().toLowerCase();
    }
}
