/*
 * Turns viewer callbacks into IEllaReaderUse calls for one open book. Viewer events update shared
 * state: render status, cached page numbers and the book mode from the permission notice. Calls to
 * the host are posted to a Handler. getHudView builds the host's control view and hands the host a
 * ReaderControlImpl. That inner class drives the viewer, reading the same render flag and book
 * mode to decide which page turns and read modes it allows.
 */
package ella.reader.internal;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import cn.quanozo.BookViewerCallback;
import cn.quanozo.QuanoZoViewer;

import com.quanozo.saassdk.IEllaReaderControl;
import com.quanozo.saassdk.IEllaReaderUse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ReaderController implements BookViewerCallback {

    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that builds this
     * controller; building on a thread without a Looper throws. Host callbacks posted here run on
     * that thread.
     */
    public final Handler handler = new Handler();

    public Activity activity;
    public IEllaReaderUse readerUse;
    public Bundle arguments;

    //阅读器渲染完成
    public boolean renderFinished;

    public int totalPages;
    public int currentPage;

    public String bookCode;
    public String bookMode;

    public View hudView;

    public ReaderController(Bundle arguments, Activity activity, IEllaReaderUse readerUse) {
        this.arguments = arguments;
        if (arguments != null) {
            // bookCode stays null when arguments is null or has no "bookCode" entry. It is passed
            // back unchanged in progress reports.
            bookCode = arguments.getString("bookCode");
        }
        this.activity = activity;
        this.readerUse = readerUse;
    }

    @Override
    public void onControllDeaconPlay() {

    }

    @Override
    public void onSubtitleDeacon(String s) {

    }

    @Override
    public View getHudView(ViewGroup viewGroup) {
        // The host's control view is added at full size (-1 is MATCH_PARENT for both width and
        // height). Only then is the host given a control object. Each call creates a new
        // ReaderControlImpl, so the page-turn throttle starts over.
        hudView = readerUse.genControlView(activity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        viewGroup.addView(hudView, layoutParams);
        readerUse.onControllerReady(new ReaderControlImpl());
        return hudView;
    }

    @Override
    public void onMemoryOverflow() {

    }

    @Override
    public void isViewerReady(boolean isFinished) {
        renderFinished = isFinished;
        Log.d("EllaReaderControl", "isHandlerReady:" + renderFinished);
        // Progress is reported only when rendering has finished and the viewer's page differs from
        // the cached one. With cached page 0 and viewer page 3, it reports (bookCode, 3,
        // totalPages) and caches 3. totalPages is fetched once, while it is still 0.
        if (renderFinished) {
            if (currentPage != QuanoZoViewer.getCurrentPage()) {
                currentPage = QuanoZoViewer.getCurrentPage();
                if (totalPages == 0) {
                    totalPages = QuanoZoViewer.getBookPages();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        readerUse.onProgressChanged(bookCode, currentPage, totalPages);
                    }
                });
            }
        }
    }

    @Override
    public void onBookEnd() {
        // Book end is reported only in play mode 1, which getReadMode reports as 514, and only
        // after a 500 ms delay.
        if (QuanoZoViewer.getBookPlayMode() == 1) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    readerUse.onBookEnd();
                }
            }, 500);
        }
    }

    @Override
    public void onViewerNotice(int i) {
        // Only notice 0 is acted on. hudView is null here if getHudView has not run yet.
        if (i == 0) {
            Log.i("EllaReaderControl", "onViewerNotice success, start checkNetwork");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    readerUse.onLoadComplete(hudView);
                }
            });
        }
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
        Log.i("EllaReaderControl", "onStateCodeNotice=" + state);
        // States 6 and 7 both report error 253, each with its own message. Other states are only
        // logged.
        if (state == 6) {
            handler.post(new ErrorNotifier(this, 253, "解压缩失败"));
        } else if (state == 7) {
            handler.post(new ErrorNotifier(this, 253, "书籍md5校验失败"));
        }
    }

    @Override
    public void onBookDownloadFinish() {
    }

    @Override
    public void onBookDownloadProgress(float v) {

    }

    @Override
    public void onViewerReadPermissionNotice(int code, String message) {
        Log.i("EllaReaderControl", "onViewerReadPermissionNotice type=" + code + ", p1=" + message);
        // Code 11 carries JSON whose data.bookMode feeds getSupportedReadMode. optString gives ""
        // when the key is absent, and a parse failure leaves the previous bookMode unchanged.
        if (code == 11) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    bookMode = data.optString("bookMode");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //错误回调
            handler.post(new Runnable() {
                @Override
                public void run() {

                    String errorMsg = message;
                    // A message starting with "{" is parsed for its remark field. If parsing
                    // fails, or the remark is empty, the raw message is used instead.
                    if (errorMsg != null && errorMsg.startsWith("{")) {
                        try {
                            if (!TextUtils.isEmpty(message)) {
                                JSONObject jsonObject = new JSONObject(message);
                                errorMsg = jsonObject.optString("remark");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = message;
                        }
                    }

                    // The code is chosen from the raw message, not the extracted remark: 252 when
                    // it equals the fixed text, 251 for everything else.
                    int errorCode = 251;
                    if (TextUtils.equals("联网超时", message)) {
                        errorCode = 252;
                    }
                    readerUse.onError(errorCode, errorMsg);
                }
            });
        }
    }

    public class ReaderControlImpl implements IEllaReaderControl {
        //翻页间隔时间
        private static final long DELTA_TURN_PAGE_INTERVAL = 1500;

        /**
         * Shared by lastPage and nextPage, so a turn in either direction blocks both. After
         * nextPage at t=10000, lastPage at t=11000 is refused (1000 < 1500) and at t=11500 it is
         * accepted.
         */
        public long lastTurnTime;

        @Override
        public boolean lastPage() {
            long currentTimeMillis = System.currentTimeMillis();
            // The throttle is checked before the render flag. A refused call never updates
            // lastTurnTime, so only accepted turns restart the interval.
            if (currentTimeMillis - lastTurnTime < DELTA_TURN_PAGE_INTERVAL) {
                return false;
            } else if (!renderFinished) {
                return false;
            } else {
                lastTurnTime = currentTimeMillis;
                QuanoZoViewer.pageUp();
                return true;
            }
        }

        @Override
        public boolean nextPage() {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastTurnTime < DELTA_TURN_PAGE_INTERVAL) {
                return false;
            } else if (!renderFinished) {
                return false;
            } else {
                lastTurnTime = currentTimeMillis;
                QuanoZoViewer.pageDown();
                return true;
            }
        }

        @Override
        public int getCurrentPage() {
            return QuanoZoViewer.getCurrentPage();
        }

        @Override
        public int getTotalPage() {
            return QuanoZoViewer.getBookPages();
        }

        @Override
        public void gotoPage(int i) {
            QuanoZoViewer.gotoPage(i);
        }

        @Override
        public int getReadMode() {
            byte bookPlayMode = QuanoZoViewer.getBookPlayMode();
            // Play mode 0 maps to 513 and every other mode to 514; setReadMode uses the same pair.
            if (bookPlayMode == 0) {
                return 513;
            } else {
                return 514;
            }
        }

        @Override
        public boolean setReadMode(int mode) {
            byte bookPlayMode = QuanoZoViewer.getBookPlayMode();
            if (mode == 513) {
                if (bookPlayMode != 0) {
                    QuanoZoViewer.setBookPlayMode((byte) 0);
                    readerUse.onReaderModeChanged(513);
                }
                return true;
            } else if (mode == 514) {
                if (bookPlayMode != 1) {
                    QuanoZoViewer.setBookPlayMode((byte) 1);
                    readerUse.onReaderModeChanged(514);
                }
                return true;
            }
            return false;
        }

        @Override
        public boolean pause() {
            QuanoZoViewer.pause();
            return true;
        }

        @Override
        public boolean resume() {
            QuanoZoViewer.resume();
            return true;
        }

        //退出阅读器
        @Override
        public void exit() {
            QuanoZoViewer.endBookViewer();
        }

        //获取阅读器activity
        @Override
        public Activity getReaderActivity() {
            return activity;
        }

        @Override
        public boolean isRenderFinish() {
            return renderFinished;
        }

        @Override
        public boolean isInLastPage() {
            return QuanoZoViewer.isLastPage();
        }

        @Override
        public int[] getSupportedReadMode() {
            // A null or empty bookMode allows both modes. Otherwise 513 is always allowed and 514
            // only when bookMode contains "BOOK_READ", so "BOOK_READ" gives {513, 514} and any
            // other text gives {513}.
            if (TextUtils.isEmpty(bookMode)) {
                return new int[]{513, 514};
            }
            ArrayList<Integer> modes = new ArrayList<>();
            modes.add(513);
            if (bookMode.contains("BOOK_READ")) {
                modes.add(514);
            }
            int[] intModes = new int[modes.size()];
            for (int i = 0; i < modes.size(); i++) {
                intModes[i] = modes.get(i);
            }
            return intModes;
        }
    }
}
