/*
 * Keeps one DLInfo per URL in tasks and runs each download on a cached thread pool. Runs of the
 * same task are chained by CountDownLatch: a new run waits for the previous run's latch, and the
 * runs map together with a per-thread token lets an older run see that it has been replaced and
 * stop. Downloads resume with an HTTP Range request from the file's current length; a 206 reply
 * appends, a 200 reply rewrites from zero. A task leaves tasks on finish or error but stays while
 * paused, so dlStart or dlStopStart can continue it.
 */
package com.xy.manage.downloader.bizs;

import android.content.Context;
import android.util.Log;

import com.xy.manage.downloader.interfaces.IDListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载管理：按地址管理任务，每个任务在后台线程里用 HTTP 下载到指定文件。
 * 暂停的任务保留在表里，再开始时从已下载的长度续传；完成或出错后移出。
 */
public class DLManager {
    private static final String TAG = "DLManager";
    /**
     * Created lazily from the application context; the context itself is not stored.
     */
    private static DLManager instance;
    /**
     * Static, so the debug switch applies to every caller at once.
     */
    private static boolean debug;

    private final Map<String, DLInfo> tasks = new ConcurrentHashMap<>();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    /**
     * Latch of the most recently started run for each task.
     */
    private final Map<DLInfo, CountDownLatch> runs = new ConcurrentHashMap<>();
    /**
     * Each pool thread holds the latch of the run it is executing, to compare with runs.
     */
    private final ThreadLocal<CountDownLatch> runToken = new ThreadLocal<>();

    private DLManager(Context context) {
    }

    public static synchronized DLManager getInstance(Context context) {
        if (instance == null) {
            instance = new DLManager(context.getApplicationContext());
        }
        return instance;
    }

    public DLManager setDebugEnable(boolean enable) {
        debug = enable;
        return this;
    }

    public DLInfo getDLInfo(String url) {
        return url == null ? null : tasks.get(url);
    }

    /** 开始下载；同一地址的暂停任务接着下，正在下的不重复开始 */
    public void dlStart(String url, String dirPath, String fileName, IDListener listener) {
        DLInfo info = tasks.get(url);
        // Only a task present and not paused is refused: the listener gets onError with status 1
        // and nothing starts.
        if (info != null && !info.isStop) {
            listener.onError(1, url + " is downloading.");
            return;
        }
        if (info == null) {
            info = new DLInfo();
            info.baseUrl = url;
            info.dirPath = dirPath;
            info.fileName = fileName;
            // A fresh task deletes any existing file so it downloads from byte 0 rather than
            // resuming unrelated data.
            info.file().delete();
            tasks.put(url, info);
        }
        // A resumed task takes the listener of this call.
        info.listener = listener;
        start(info);
    }

    /** 暂停：下载线程读完当前一块后停下，回调 onStop */
    public void dlStop(String url) {
        DLInfo info = tasks.get(url);
        if (info != null) {
            // Only sets the flag; the read loop checks it after each written chunk of up to 8192
            // bytes and then calls onStop.
            info.isStop = true;
        }
    }

    /** 重新开始一个已暂停的任务，用它原来的监听 */
    public void dlStopStart(DLInfo info) {
        // The identity check restarts only the object still registered for its URL; finished or
        // failed tasks were removed from tasks and are not restarted.
        if (info != null && info.isStop && tasks.get(info.baseUrl) == info) {
            start(info);
        }
    }

    /**
     * Synchronized so reading the previous latch and registering the new one happen together when
     * starts race.
     */
    private synchronized void start(DLInfo info) {
        info.isStop = false;
        info.listener.onPrepare();
        CountDownLatch prev = runs.get(info);
        CountDownLatch done = new CountDownLatch(1);
        runs.put(info, done);
        pool.execute(() -> {
            runToken.set(done);
            try {
                // Waits until the run started just before this one has exited, so the two never
                // write the file at the same time.
                if (prev != null) prev.await();
                download(info);
            } catch (InterruptedException ignored) {
            } finally {
                runToken.remove();
                // The two-argument remove clears the entry only if no newer run has replaced it.
                runs.remove(info, done);
                done.countDown();
            }
        });
    }

    private void download(DLInfo info) {
        IDListener listener = info.listener;
        File file = info.file();
        HttpURLConnection conn = null;
        try {
            file.getParentFile().mkdirs();
            // The existing file length is the resume offset sent in the Range header.
            long have = file.exists() ? file.length() : 0;
            conn = (HttpURLConnection) new URL(info.baseUrl).openConnection();
            conn.setConnectTimeout(20 * 1000);
            conn.setReadTimeout(20 * 1000);
            if (have > 0) {
                conn.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = conn.getResponseCode();
            // Any other status removes the task and reports that code as both status and message.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                tasks.remove(info.baseUrl);
                listener.onError(code, "下载失败：" + code);
                return;
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            // If the server ignored Range and replied 200, counting restarts at 0 and the file is
            // opened without append, overwriting it.
            info.currentBytes = append ? (int) have : 0;
            // Total is resumed bytes plus this reply's length, e.g. 1000 already on disk plus a
            // 500-byte 206 body gives 1500.
            info.totalBytes = info.currentBytes + conn.getContentLength();
            if (debug) Log.d(TAG, "start " + info.baseUrl + " from " + info.currentBytes + " of " + info.totalBytes);
            // conn.getURL() is read after the response, so it reports the URL actually served,
            // after redirects.
            listener.onStart(info.fileName, conn.getURL().toString(), info.totalBytes);
            try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(file, append)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    info.currentBytes += n;
                    listener.onProgress(info.currentBytes);
                    // The check follows the write, so bytes already read stay on disk and the file
                    // length matches currentBytes for the next resume; a run replaced by a newer
                    // start also stops here.
                    if (info.isStop || runs.get(info) != runToken.get()) {
                        listener.onStop(info.currentBytes);
                        return;
                    }
                }
            }
            // Removing the finished task means the same URL later starts as a new task and deletes
            // the file first.
            tasks.remove(info.baseUrl);
            if (debug) Log.d(TAG, "finish " + file);
            listener.onFinish(file);
        } catch (Exception e) {
            // Any exception drops the task and reports status 0 with the exception message, "null"
            // if it has none.
            tasks.remove(info.baseUrl);
            listener.onError(0, String.valueOf(e.getMessage()));
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
