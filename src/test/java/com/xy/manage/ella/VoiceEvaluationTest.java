/*
 * Runs a sentence voice evaluation inside a started reader and checks the score against a
 * generated microphone signal. The test writes an unpacked book, builds the reader intent through
 * EllaReaderApi and starts the reader. It then replaces Robolectric's audio record source with
 * Voice, which gives 0.6 s of tone followed by silence, in real time. The JSON result must report
 * 0.6 s voiced, an overall score of 30 and type 2, and its first two states must be 1 then 2. The
 * reported duration must also match the length of the recorded PCM file.
 */
package com.xy.manage.ella;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;

import com.quanozo.saassdk.EllaReaderActivity;
import com.quanozo.saassdk.EllaReaderApi;
import com.xy.manage.StandIn;

import cn.quanozo.QuanoZoViewer;
import cn.quanozo.XSVoiceEvaluationCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VoiceEvaluationTest {
    private ActivityController<EllaReaderActivity> reader;

    /** A microphone at 16 kHz, 16-bit mono, in real time: a loud tone for the first 0.6 s, then quiet. */
    private static final class Voice implements ShadowAudioRecord.AudioRecordSource {
        /**
         * Counts the bytes produced across all calls; at 32000 bytes per second (16000 samples of
         * 2 bytes each) it also serves as the clock that ends the tone.
         */
        private long sent;

        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
            // Writes whole 16-bit samples only: with an odd size, the last byte is left as it was
            // but still counts in the returned size.
            for (int i = 0; i + 1 < size; i += 2, sent += 2) {
                // The tone lasts while sent is under 32000*6/10 = 19200 bytes, which is 0.6 s.
                // sent/2 is the sample index, giving a 440 Hz sine with amplitude 8000.
                short sample = sent < 32000 * 6 / 10 ? (short) (8000 * Math.sin(sent / 2 * 2 * Math.PI * 440 / 16000)) : 0;
                // Little-endian order: the low byte first, then the high byte.
                data[offset + i] = (byte) sample;
                data[offset + i + 1] = (byte) (sample >> 8);
            }
            try {
                // Sleeps for the chunk's playing time, so 3200 bytes take 100 ms and the recorder
                // receives data at the pace of a live microphone.
                Thread.sleep(size * 1000L / 32000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return size;
        }
    }

    @After
    public void tearDown() {
        // The shadow holds the audio source statically, so it is cleared for the tests that
        // follow.
        ShadowAudioRecord.clearSource();
        if (reader != null) reader.pause().stop().destroy();
    }

    @Test
    public void recordingFromReaderIsScoredFromTheVoice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Same signing setup as the book tests, since the reader reads the app's signature.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0a0b0c")};
        File json = new File(app.getFilesDir(), "quanozo/B0004/Iphone1334/json.txt");
        json.getParentFile().mkdirs();
        Files.writeString(json.toPath(), "{\"version\":\"1.0\",\"bookMode\":\"BOOK_READ\",\"pages\":[{\"text\":\"The moon is round tonight\"}]}");
        EllaReaderApi api = EllaReaderApi.getInstance();
        // The callback is set before the bundle is built and the reader is started.
        api.readerCallback = new EllaReaderUseImpl();
        Intent intent = new Intent(app, EllaReaderActivity.class)
                .putExtras(api.buildReaderBundle(app, "B0004", api.storageDir, "{'bookCode':'B0004'}", false));
        reader = Robolectric.buildActivity(EllaReaderActivity.class, intent).setup();

        ShadowAudioRecord.setSource(new Voice());
        List<Integer> states = new ArrayList<>();
        String[] result = {null};
        // Sets the evaluation timeout to 1.0 before starting; the expected score below relies on
        // it.
        QuanoZoViewer.setEvaluationTimeout(1.0);
        QuanoZoViewer.startVoiceEvaluation("The moon is round tonight", QuanoZoViewer.XSOralType.TypeSentence,
                new XSVoiceEvaluationCallback() {
                    @Override
                    public void success(String resultjson) {
                        result[0] = resultjson;
                    }

                    @Override
                    public void failure(int errorId, String errorDesc) {
                        result[0] = "failure " + errorDesc;
                    }

                    @Override
                    public void volumeChange(int volume) {
                    }

                    @Override
                    public void voiceEvaluationState(int state) {
                        states.add(state);
                    }
                });
        // The result arrives through the callback into a one-element array; await idles the main
        // looper until either success or failure fills it.
        StandIn.await(() -> result[0] != null);

        JSONObject score = new JSONObject(result[0]);
        // 0.6 s voiced against 0.4 s for each of 5 words: 100 * 0.6 / 2.0
        assertEquals(0.6, score.getDouble("voiced"), 0.001);
        assertEquals(30, score.getInt("overall"));
        // For TypeSentence the result reports type 2.
        assertEquals(2, score.getInt("type"));
        // Only the first two state changes are fixed; any later ones are not checked.
        assertEquals(List.of(1, 2), states.subList(0, 2));
        // The PCM file's byte length must equal duration times 32000 bytes per second, to within
        // 640 bytes (20 ms of audio).
        assertEquals(new File(app.getCacheDir(), "xs_voice.pcm").length(), (long) (score.getDouble("duration") * 32000), 640);
    }
}
