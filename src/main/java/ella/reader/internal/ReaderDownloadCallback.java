/*
 * Handles viewer callbacks during a book download and turns them into IDownloadListener calls on
 * the main thread. Permission code 11 starts the download and reports its start. Progress and
 * finish events are forwarded, and permission code 12 or failure states become error codes.
 * listener and bookCode are read when each posted runnable runs, not when the event arrives. The
 * static isDownloading flag follows progress, finish, permission failure and cancel.
 */
package ella.reader.internal;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import cn.quanozo.BookViewerCallback;
import cn.quanozo.QuanoZoViewer;

import com.quanozo.saassdk.IDownloadListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ReaderDownloadCallback implements BookViewerCallback {

    /**
     * Set true by each progress event. Cleared by finish, by permission code 12 and by
     * cancelDownload when a listener is present.
     */
    public static boolean isDownloading;
    public String bookCode;
    /**
     * Bound to the main Looper, so every listener call runs on the main thread whatever thread the
     * viewer calls back on.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public IDownloadListener listener;

    public static class InstanceHolder {
        /**
         * Created once, on the first access to InstanceHolder, through JVM class initialization.
         */
        public static final ReaderDownloadCallback instance = new ReaderDownloadCallback();
    }

    @Override
    public void onControllDeaconPlay() {
    }

    @Override
    public void onSubtitleDeacon(String s) {
    }

    @Override
    public View getHudView(ViewGroup viewGroup) {
        // Returns no view, so no HUD is shown while downloading.
        return null;
    }

    @Override
    public void onMemoryOverflow() {
    }

    @Override
    public void isViewerReady(boolean b) {
    }

    @Override
    public void onBookEnd() {
    }

    @Override
    public void onViewerNotice(int i) {
    }

    @Override
    public void onClassModeResult(String[] strings) {
    }

    @Override
    public void onPageStateNotice(int i, int i1) {
    }

    @Override
    public void onTipsEnable(boolean b) {
    }

    @Override
    public void onTipsShow(boolean b) {
    }

    @Override
    public void onClassModeEnd() {
    }

    @Override
    public void onSubtitleSelect(Object[] objects) {
    }

    @Override
    public void onSubtitleSplit(int i, int i1, Object[] objects, String s) {
    }

    @Override
    public void onStateCodeNotice(int state) {
        Log.i("EllaReaderDownload", "onStateCodeNotice, state=" + state);
        // State 8 maps to 1281, and states 9 and 10 both map to 1284 with different messages.
        // Other states are only logged.
        if (state == 8) {
            notifyError(1281, "网络异常");
        } else if (state == 9) {
            notifyError(1284, "获取签名密钥失败");
        } else if (state == 10) {
            notifyError(1284, "获取下载链接失败");
        }
    }

    @Override
    public void onBookDownloadFinish() {
        Log.i("TAG", "download finish");
        // The flag is cleared before the finish report is posted, so it already reads false when
        // onFinish runs.
        isDownloading = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFinish(bookCode);
                }
            }
        });

    }

    @Override
    public void onBookDownloadProgress(float v) {
        Log.i("TAG", "download progress:" + v);
        // The fraction is scaled by 100 and truncated, so 0.456 becomes 45.
        int percent = (int) (v * 100);
        isDownloading = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onProgress(bookCode, percent);
                }
            }
        });
    }

    @Override
    public void onViewerReadPermissionNotice(int code, String message) {
        Log.i("MainActivity", "type=" + code + " onViewerReadPermissionNotice: " + message);
        if (code == 11) {
            // The download starts before onStart is posted, so progress events may be posted in
            // the same period.
            QuanoZoViewer.startDownload();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onStart(bookCode);
                    }
                }
            });
        } else if (code == 12) {
            // Read permissions are released before the error report is posted.
            isDownloading = false;
            QuanoZoViewer.releaseReadPermissions();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        String errorMsg = null;
                        try {
                            // A message that is not JSON throws JSONException, which is caught and
                            // leaves errorMsg null.
                            if(!TextUtils.isEmpty(message)){
                                JSONObject jsonObject = new JSONObject(message);
                                errorMsg = jsonObject.optString("remark");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Equality with the fixed text gives 1281 with the raw message. Otherwise
                        // the code is 1282, with the remark or, when it is empty, the raw message.
                        if (TextUtils.equals(message, "联网超时")) {
                            listener.onError(bookCode, 1281, message);
                        } else {
                            listener.onError(bookCode, 1282, TextUtils.isEmpty(errorMsg) ? message : errorMsg);
                        }
                    }
                }
            });
        }
    }

    /**
     * Runs on the main thread: reports 1283 with the singleton's bookCode, then clears listener,
     * bookCode and the flag. With no listener set, nothing is reported or cleared.
     */
    public void cancelDownload() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(InstanceHolder.instance.bookCode, 1283, "下载已暂停");
                    listener = null;
                    bookCode = null;
                    isDownloading = false;
                }
            }
        });
    }

    /**
     * The listener is checked when the runnable runs. An error posted before cancelDownload clears
     * the listener is dropped.
     */
    public final void notifyError(int errorCode, String errorMsg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(bookCode, errorCode, errorMsg);
                }
            }
        });
    }

}
