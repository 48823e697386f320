/*
 * Converts an audio file to an MP3 beside it. The platform's MediaCodec decodes the audio to
 * 16-bit PCM, and jump3r encodes that PCM, whereas the library runs FFmpeg. The builder setters
 * only store values for convert.
 */
package cafe.adriel.androidaudioconverter;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.callback.ILoadCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.GetAudio;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MPEGMode;
import de.sciss.jump3r.mp3.Parse;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stand-in for cafe.adriel AndroidAudioConverter (not served; the real one runs a bundled FFmpeg).
 * Converts an audio file to MP3 beside it (same name, extension .mp3): the platform's MediaCodec
 * decodes the source to 16-bit PCM and jump3r, a Java port of LAME, encodes that as MP3. There is
 * nothing to load first, so load reports success at once.
 */
public class AndroidAudioConverter {
    private File audioFile;
    private AudioFormat format;
    private IConvertCallback callback;

    private AndroidAudioConverter() {
    }

    public static void load(Context context, ILoadCallback callback) {
        // Reports success at once and ignores the context. The library first loads its FFmpeg
        // binary and reports failure to the callback when that load fails.
        callback.onSuccess();
    }

    public static AndroidAudioConverter with(Context context) {
        return new AndroidAudioConverter();
    }

    public AndroidAudioConverter setFile(File originalFile) {
        this.audioFile = originalFile;
        return this;
    }

    public AndroidAudioConverter setFormat(AudioFormat format) {
        this.format = format;
        return this;
    }

    public AndroidAudioConverter setCallback(IConvertCallback callback) {
        this.callback = callback;
        return this;
    }

    public void convert() {
        try {
            // Nothing here checks that load ran before this call. The library fails the conversion
            // through onFailure when FFmpeg has not been loaded.
            if (audioFile == null || !audioFile.canRead()) {
                throw new IOException("Can't read the file. Missing permission?");
            }
            String name = audioFile.getName();
            int dot = name.lastIndexOf('.');
            File converted = new File(audioFile.getParentFile(),
                    (dot > 0 ? name.substring(0, dot) : name) + "." + format.getFormat());
            MediaExtractor extractor = new MediaExtractor();
            extractor.setDataSource(audioFile.getPath());
            MediaFormat source = null;
            for (int i = 0; i < extractor.getTrackCount() && source == null; i++) {
                MediaFormat f = extractor.getTrackFormat(i);
                if (f.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                    extractor.selectTrack(i);
                    source = f;
                }
            }
            if (source == null) {
                throw new IOException("no audio track in " + audioFile);
            }
            int channels = source.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            int rate = source.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            byte[] pcm = decode(extractor, source);
            extractor.release();
            // The output is always MP3 from jump3r, at a fixed 128 kbit/s. The library instead
            // hands the target extension to FFmpeg and lets it choose the encoder.
            try (OutputStream out = new FileOutputStream(converted)) {
                encodeMp3(pcm, channels, rate, out);
            }
            callback.onSuccess(converted);
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }

    /** Decodes the selected track to interleaved 16-bit little-endian PCM. */
    private static byte[] decode(MediaExtractor extractor, MediaFormat source) throws IOException {
        MediaCodec codec = MediaCodec.createDecoderByType(source.getString(MediaFormat.KEY_MIME));
        codec.configure(source, null, null, 0);
        codec.start();
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        boolean outputDone = false;
        while (!outputDone) {
            if (!inputDone) {
                int in = codec.dequeueInputBuffer(10000);
                if (in >= 0) {
                    int size = extractor.readSampleData(codec.getInputBuffer(in), 0);
                    if (size < 0) {
                        codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                        extractor.advance();
                    }
                }
            }
            int out = codec.dequeueOutputBuffer(info, 10000);
            if (out >= 0) {
                ByteBuffer buf = codec.getOutputBuffer(out);
                byte[] chunk = new byte[info.size];
                buf.position(info.offset);
                buf.get(chunk);
                pcm.write(chunk);
                codec.releaseOutputBuffer(out, false);
                outputDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            }
        }
        codec.stop();
        codec.release();
        return pcm.toByteArray();
    }

    /** Encodes interleaved 16-bit PCM as MP3 with jump3r's LAME port, wired as its own encoder does. */
    static void encodeMp3(byte[] pcm, int channels, int rate, OutputStream out) throws IOException {
        Lame lame = new Lame();
        GetAudio gaud = new GetAudio();
        GainAnalysis ga = new GainAnalysis();
        BitStream bs = new BitStream();
        Presets p = new Presets();
        QuantizePVT qupvt = new QuantizePVT();
        Quantize qu = new Quantize();
        VBRTag vbr = new VBRTag();
        Version ver = new Version();
        ID3Tag id3 = new ID3Tag();
        Reservoir rv = new Reservoir();
        Takehiro tak = new Takehiro();
        Parse parse = new Parse();
        MPGLib mpg = new MPGLib();
        Interface intf = new Interface();
        Common common = new Common();
        lame.setModules(ga, bs, p, qupvt, qu, vbr, ver, id3, mpg);
        bs.setModules(ga, mpg, ver, vbr);
        id3.setModules(bs, ver);
        p.setModules(lame);
        qu.setModules(bs, rv, qupvt, tak);
        qupvt.setModules(tak, rv, lame.enc.psy);
        rv.setModules(bs);
        tak.setModules(qupvt);
        vbr.setModules(lame, bs, ver);
        gaud.setModules(parse, mpg);
        parse.setModules(ver, id3, p);
        mpg.setModules(intf, common);
        intf.setModules(vbr, common);

        LameGlobalFlags gfp = lame.lame_init();
        gfp.num_channels = channels;
        gfp.in_samplerate = rate;
        gfp.mode = channels == 1 ? MPEGMode.MONO : MPEGMode.JOINT_STEREO;
        gfp.brate = 128;
        gfp.bWriteVbrTag = false;
        id3.id3tag_init(gfp);
        if (lame.lame_init_params(gfp) < 0) {
            throw new IOException("mp3 encoder refused " + channels + " channels at " + rate + " Hz");
        }
        ShortOrder samples = new ShortOrder(pcm);
        int frames = samples.count / channels;
        int chunk = 1152;
        int[] left = new int[chunk];
        int[] right = new int[chunk];
        byte[] mp3 = new byte[(int) (1.25 * chunk) + 7200];
        for (int start = 0; start < frames; start += chunk) {
            int n = Math.min(chunk, frames - start);
            for (int i = 0; i < n; i++) {
                left[i] = samples.get((start + i) * channels) << 16;
                right[i] = channels > 1 ? samples.get((start + i) * channels + 1) << 16 : left[i];
            }
            int written = lame.lame_encode_buffer_int(gfp, left, right, n, mp3, 0, mp3.length);
            if (written < 0) {
                throw new IOException("mp3 encoder error " + written);
            }
            out.write(mp3, 0, written);
        }
        int written = lame.lame_encode_flush(gfp, mp3, 0, mp3.length);
        if (written > 0) {
            out.write(mp3, 0, written);
        }
        lame.lame_close(gfp);
    }

    /** 16-bit little-endian samples read from a byte array. */
    private static final class ShortOrder {
        final ByteBuffer buf;
        final int count;

        ShortOrder(byte[] pcm) {
            buf = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN);
            count = pcm.length / 2;
        }

        int get(int i) {
            return buf.getShort(i * 2);
        }
    }
}
