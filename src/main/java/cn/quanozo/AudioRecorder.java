/*
 * Records raw microphone audio into a PCM file through a lazily created singleton. The setters
 * fill static rate, channel and encoding fields that createDefaultAudio reads to size the buffer
 * and build the AudioRecord, so they must run first. startRecord starts capture and hands off to a
 * background thread that reads buffers into the file while the volatile status stays STATUS_START.
 * stopRecord or canel change the status to end that loop, and they free the recorder under the
 * instance lock that the read also holds.
 */
package cn.quanozo;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录音实现类
 *
 */
class AudioRecorder {

    // 缓冲区字节大小
    private int bufferSizeInBytes = 0;
    /**
     * Static, so values set through any instance outlive end() and apply to the next instance.
     */
    private static int AUDIO_SAMPLE_RATE; //采样频率
    private int audioChannel;
    private static int AUDIO_CHANNEL;//声道
    private int audioFormat;
    private static int AUDIO_ENCODING = AudioFormat.ENCODING_DEFAULT;//脉冲编码调制位数
    private static final int AUDIO_INPUT = MediaRecorder.AudioSource.MIC;//声源
    private AudioRecord audioRecord;//录音对象
    /**
     * Volatile because the writer thread polls it while other threads change it.
     */
    private volatile Status status = Status.STATUS_NO_READY;//录音类状态
    private String fileName;//录音文件名
    private static AudioRecorder audioRecorder;//公开调用

    /**
     * 录音对象状态
     */
    public enum Status {
        STATUS_NO_READY,
        STATUS_READY,
        STATUS_START,
        STATUS_PAUSE,
        STATUS_STOP
    }

    /**
     * 录音 构造函数
     */
    private AudioRecorder() {
    }

    /**
     * 单例实现
     */
    public static AudioRecorder getInstance() {
        if (audioRecorder == null) {
            audioRecorder = new AudioRecorder();
        }
        return audioRecorder;
    }

    public void end() {
        // Cancelling and dropping the singleton makes the next getInstance build a fresh recorder
        // that keeps the static settings.
        if (audioRecorder != null) {
            canel();
            audioRecorder = null;
        }
    }

    public void setAudioSampleRate(int sampleRate) {
        this.AUDIO_SAMPLE_RATE = sampleRate;
    }

    public void setAudioChannel(int audioChannel) {
        this.audioChannel = audioChannel;
        // Only 1 (mono) and 2 (stereo) change the channel mask; any other value keeps the previous
        // mask, though the raw value is still stored.
        if (audioChannel == 1) {
            AUDIO_CHANNEL = AudioFormat.CHANNEL_IN_MONO;
        } else if (audioChannel == 2) {
            AUDIO_CHANNEL = AudioFormat.CHANNEL_IN_STEREO;
        }

    }

    public void setAudioFormat(int audioFormat) {
        this.audioFormat = audioFormat;
        // 16 and 8 select PCM 16-bit and 8-bit, 32 selects the platform default, and any other
        // value keeps the previous encoding.
        if (audioFormat == 16) {
            AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
        } else if (audioFormat == 32) {
            AUDIO_ENCODING = AudioFormat.ENCODING_DEFAULT;
        } else if (audioFormat == 8) {
            AUDIO_ENCODING = AudioFormat.ENCODING_PCM_8BIT;
        }
    }

    /**
     * 采用默认的方式创建录音对象
     */
    public void createDefaultAudio(String fileName) {

        // This size also sizes the read buffer in writeDataTOFile.
        bufferSizeInBytes = AudioRecord.getMinBufferSize(AUDIO_SAMPLE_RATE, AUDIO_CHANNEL, AUDIO_ENCODING);

        audioRecord = new AudioRecord(AUDIO_INPUT, AUDIO_SAMPLE_RATE, AUDIO_CHANNEL, AUDIO_ENCODING, bufferSizeInBytes);

        this.fileName = fileName;

        status = Status.STATUS_READY;

    }

    /**
     * 开始录音
     */
    public void startRecord() {

        // stopRecord and canel both leave STATUS_NO_READY, so createDefaultAudio must run again
        // before every new recording.
        if (status == Status.STATUS_NO_READY || TextUtils.isEmpty(fileName)) {
            throw new IllegalStateException("录音尚未初始化,请检查是否禁止了录音权限~");
        }
        if (status == Status.STATUS_START) {
            throw new IllegalStateException("正在录音");
        }
        Log.d("AudioRecorder", "===startRecord===" + audioRecord.getState());
        audioRecord.startRecording();

        // Raw samples go to a .pcm path: "a.wav" becomes "a.pcm", and a name without ".wav" is
        // used unchanged.
        final String currentFileName = fileName.replace(".wav", ".pcm");
        status = Status.STATUS_START;
        new Thread(new Runnable() {
            @Override
            public void run() {
                writeDataTOFile(currentFileName);
            }
        }).start();


    }

    /**
     * 停止录音
     */
    public void stopRecord() {
        Log.d("AudioRecorder", "===stopRecord===");
        if (status == Status.STATUS_NO_READY || status == Status.STATUS_READY) {
            throw new IllegalStateException("录音尚未开始");
        }
        // STATUS_STOP ends the writer loop; release then waits for any read in progress and resets
        // the status to STATUS_NO_READY.
        audioRecord.stop();
        status = Status.STATUS_STOP;
        release();

    }

    /**
     * 取消录音
     */
    public synchronized void canel() {

        // Without a file name, startRecord rejects calls until createDefaultAudio sets one.
        fileName = null;
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        status = Status.STATUS_NO_READY;

    }

    /**
     * 释放资源
     */
    public synchronized void release() {
        Log.d("AudioRecorder", "===release===");
        //资源释放
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }

        status = Status.STATUS_NO_READY;
    }

    /**
     * 将音频信息写入文件
     *
     * @param audioRecordFile
     */
    private void writeDataTOFile(String audioRecordFile) {
        // new一个byte数组用来存一些字节数据，大小为缓冲区大小
        byte[] audiodata = new byte[bufferSizeInBytes];

        FileOutputStream fos = null;
        int readsize = 0;
        try {
            File file = new File(audioRecordFile);
            // Deleting first makes each recording start from an empty file.
            if (file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(file);// 建立一个可存取字节的文件
        } catch (IllegalStateException e) {
            Log.e("AudioRecorder", e.getMessage());
            throw new IllegalStateException(e.getMessage());
        } catch (FileNotFoundException e) {
            // Only logged: fos stays null, so the loop still reads from the recorder but writes
            // nothing.
            Log.e("AudioRecorder", e.getMessage());
        }
        while (status == Status.STATUS_START) {// 若是录音
            synchronized (this) {
                // The lock stops release or canel from freeing the recorder mid-read; a null
                // recorder counts as an invalid operation and nothing is written.
                readsize = audioRecord != null
                        ? audioRecord.read(audiodata, 0, bufferSizeInBytes)
                        : AudioRecord.ERROR_INVALID_OPERATION;
            }
            if (AudioRecord.ERROR_INVALID_OPERATION != readsize && fos != null) {
                try {
                    fos.write(audiodata);// 将录音的内容放入到fos中
                } catch (IOException e) {
                    Log.e("AudioRecorder", e.getMessage());
                }
            }
        }

        try {
            if (fos != null) {
                fos.close();// 关闭数据流
            }
        } catch (IOException e) {
            Log.e("AudioRecorder", e.getMessage());
        }
    }

    public Status getStatus() {
        return status;
    }


}
