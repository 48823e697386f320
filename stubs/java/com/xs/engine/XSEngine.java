package com.xs.engine;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the speech-scoring engine behind the voice evaluation (a native library and cloud
 * service that can't be had). It scores a recording from its own samples: 16-bit mono PCM is cut
 * into 20 ms frames, a frame whose RMS is above 500 counts as voiced, and the score is how close
 * the voiced time comes to 0.4 s per word of the text (per character for text without spaces),
 * scaled to scoreLevel (100 when 0). A recording with no voiced frame fails.
 */
public class XSEngine {

    public static String evaluate(String text, int type, byte[] pcm, int sampleRate, int scoreLevel)
            throws JSONException {
        int frame = sampleRate / 50;
        int frames = pcm.length / 2 / frame;
        int voiced = 0;
        for (int f = 0; f < frames; f++) {
            double sum = 0;
            for (int i = 0; i < frame; i++) {
                int at = (f * frame + i) * 2;
                short sample = (short) ((pcm[at] & 0xff) | (pcm[at + 1] << 8));
                sum += (double) sample * sample;
            }
            if (Math.sqrt(sum / frame) > 500) voiced++;
        }
        if (voiced == 0) {
            throw new IllegalArgumentException("未检测到声音");
        }
        String trimmed = text.trim();
        int words = trimmed.contains(" ") ? trimmed.split("\\s+").length : Math.max(1, trimmed.length());
        double expected = 0.4 * words;
        double spoken = voiced * 0.02;
        int full = scoreLevel > 0 ? scoreLevel : 100;
        long overall = Math.round(full * Math.min(spoken, expected) / Math.max(spoken, expected));
        return new JSONObject()
                .put("text", text)
                .put("type", type)
                .put("overall", overall)
                .put("voiced", spoken)
                .put("duration", frames * 0.02)
                .toString();
    }

    /** The scoring service's speed-test file; the school API stand-in serves none. */
    public static String speedTestUrl() {
        return System.getProperty("school.api", "http://127.0.0.1:8808/") + "xs/speedtest.bin";
    }
}
