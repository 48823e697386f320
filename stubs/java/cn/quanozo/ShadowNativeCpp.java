package cn.quanozo;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for the reader's native book engine, the library behind cn.quanozo.NativeCpp (a
 * cocos2d-x program that can't be had). Robolectric binds NativeCpp's native methods to these
 * (robolectric.properties: instrumentedPackages, shadows). It draws nothing; it does what the
 * reader's Java code waits for: asks the reader cloud stand-in for the book's order with the sign,
 * user data and device code the app set (the form EllaReaderApi.requestOrder posts) and refuses
 * reading (12, the cloud's message) unless the book is paid; then unpacks BOOK.zip beside the book
 * folder, reads the pages of Iphone2208/json.txt or Iphone1334/json.txt ({"version", "bookMode",
 * "pages": [{"text"}]}, as the school API stand-in's book files hold), grants reading (11, the
 * book's mode), turns pages and calls NativeCpp's callbacks from its own engine thread as the
 * engine would; posts the reader cloud's requests to the stand-in at the system property
 * school.api; hands voice evaluation to AudioRecrodEngine, as the engine does with the app's
 * recorder. Downloads through the engine are not stood in (state 10, no download link): the app
 * downloads books itself with DLManager.
 */
@Implements(className = "cn.quanozo.NativeCpp", isInAndroidSdk = false)
public class ShadowNativeCpp {
    private static final String TAG = "NativeCppStandIn";
    private static final ExecutorService engine = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "book-engine");
        t.setDaemon(true);
        return t;
    });

    private static float screenRatio;
    private static String bookPath;
    private static int startPage;
    private static int playMode;
    private static String bookVersion = "";
    private static String sign = "";
    private static String userData = "{}";
    private static JSONArray pages = new JSONArray();
    private static volatile int currentPage;
    private static volatile boolean pageReady;

    @Implementation
    protected static void initJNI(Context context, AssetManager pAssetManager) {
    }

    @Implementation
    protected static void initResource(int width, int height, float scaleFactor) {
        screenRatio = scaleFactor;
    }

    @Implementation
    protected static void initBook(String bookFilePath, int pageNo) {
        bookPath = bookFilePath;
        startPage = pageNo;
        currentPage = 0;
        pageReady = false;
        pages = new JSONArray();
    }

    @Implementation
    protected static void enableLogoLoading(boolean enable) {
    }

    @Implementation
    protected static void setLogoPath(String pLogoPath) {
    }

    @Implementation
    protected static void setLaunchLogoPath(String pLogoPath) {
    }

    @Implementation
    protected static void setPreloadMode(int pPreloadMode) {
    }

    @Implementation
    protected static void setServerMode(int pServerMode) {
    }

    @Implementation
    protected static void setSign(String pSign) {
        sign = pSign;
    }

    @Implementation
    protected static void setBookPlayMode(int pPlayMode) {
        playMode = pPlayMode;
    }

    @Implementation
    protected static void setResolutionPolicy(String policy) {
    }

    @Implementation
    protected static void setUserDataInfomation(String pUserData) {
        userData = pUserData;
    }

    @Implementation
    protected static void setVolume(int volume) {
    }

    @Implementation
    protected static void setDeviceMemorySize(float size) {
    }

    @Implementation
    protected static String getBookJsonVersion() {
        return bookVersion;
    }

    @Implementation
    protected static String getVersion() {
        return "stand-in";
    }

    @Implementation
    protected static boolean isLastPage() {
        return currentPage == pages.length();
    }

    @Implementation
    protected static int getCurrentPage() {
        return currentPage;
    }

    @Implementation
    protected static int getBookPlayMode() {
        return playMode;
    }

    @Implementation
    protected static int getBookPages() {
        return pages.length();
    }

    @Implementation
    protected static boolean isPageReady() {
        return pageReady;
    }

    @Implementation
    protected static boolean isFilePathExist(String pFilePath) {
        return new File(pFilePath).exists();
    }

    /** Opens the book set by initBook on the engine thread, if the reader cloud grants reading. */
    @Implementation
    protected static void start(String deviceCode) {
        String path = bookPath;
        String order = orderForm(deviceCode, sign, userData);
        engine.execute(() -> open(path, order));
    }

    /** The order form the app posts for a book (EllaReaderApi.requestOrder), from what the app set. */
    private static String orderForm(String deviceCode, String sign, String userData) {
        try {
            JSONObject user = new JSONObject(userData);
            return String.format("appPackage=%s&appSign=%s&deviceCode=%s&sign=%s", user.optString("appPackage"),
                    user.optString("appSign"), deviceCode, sign);
        } catch (Exception e) {
            return "";
        }
    }

    private static void open(String path, String order) {
        // the reader cloud grants reading when the book is rented now or was bought before
        String answer = onPostHttpsRequest("/rest/api/service/cloudorder/order/rent/book", "", order);
        try {
            JSONObject cloud = new JSONObject(answer);
            if (!"1".equals(cloud.optString("status")) && !"40001005".equals(cloud.optString("code"))) {
                NativeCpp.onReadPermissionNotice(12, cloud.optString("message"));
                return;
            }
        } catch (Exception e) {
            NativeCpp.onReadPermissionNotice(12, "联网超时");
            return;
        }
        File dir = new File(path);
        File zip = new File(path + ".zip");
        if (json(dir) == null && zip.exists() && !unzip(zip, dir)) {
            NativeCpp.onStateCodeNotice(6);
            return;
        }
        File json = json(dir);
        if (json == null) {
            NativeCpp.onReadPermissionNotice(11, "{\"data\":{\"bookMode\":\"\"}}");
            return;
        }
        try {
            JSONObject book = new JSONObject(new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8));
            pages = book.getJSONArray("pages");
            bookVersion = book.optString("version");
            NativeCpp.onReadPermissionNotice(11, new JSONObject().put("data",
                    new JSONObject().put("bookMode", book.optString("bookMode"))).toString());
        } catch (Exception e) {
            Log.e(TAG, "book " + json, e);
            NativeCpp.onStateCodeNotice(7);
            return;
        }
        BookViewerCallback callback = QuanoZoViewer.getBookViewerCallback();
        if (callback != null) callback.onViewerNotice(BookViewerCallback.NOTICE_START_SUCCESS);
        show(Math.max(1, Math.min(startPage, pages.length())));
    }

    /** The resolution folder that fits the screen ratio, else the other one. */
    private static File json(File dir) {
        File wide = new File(dir, "Iphone2208/json.txt");
        File normal = new File(dir, "Iphone1334/json.txt");
        File first = screenRatio >= 2 ? wide : normal;
        File second = screenRatio >= 2 ? normal : wide;
        return first.exists() ? first : second.exists() ? second : null;
    }

    private static boolean unzip(File zip, File dir) {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip.toPath()))) {
            ZipEntry entry;
            boolean any = false;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) return false;
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream o = new FileOutputStream(out)) {
                    in.transferTo(o);
                }
                any = true;
            }
            return any;
        } catch (Exception e) {
            Log.e(TAG, "unzip " + zip, e);
            return false;
        }
    }

    private static void show(int page) {
        pageReady = false;
        NativeCpp.isViewerReady(false);
        currentPage = page;
        pageReady = true;
        NativeCpp.isViewerReady(true);
    }

    @Implementation
    protected static void gotoPage(int page) {
        engine.execute(() -> {
            if (page >= 1 && page <= pages.length()) show(page);
        });
    }

    @Implementation
    protected static void pageUp() {
        engine.execute(() -> {
            if (currentPage > 1) show(currentPage - 1);
        });
    }

    @Implementation
    protected static void pageDown() {
        engine.execute(() -> {
            if (currentPage < pages.length()) {
                show(currentPage + 1);
            } else {
                NativeCpp.bookEndCallback();
            }
        });
    }

    /** Ends the viewer: the engine's activity finishes. */
    @Implementation
    protected static void bookQuit() {
        Activity activity = Cocos2dxHelper.getActivity();
        if (activity != null) activity.runOnUiThread(activity::finish);
    }

    /**
     * Does nothing, so pausing and resuming leave the page and its state unchanged, unlike the
     * engine, which stops and resumes playback.
     */
    @Implementation
    protected static void pausePlay(boolean flag) {
    }

    @Implementation
    protected static void resumePlay(boolean flag) {
    }

    @Implementation
    protected static void restartCurrentPage() {
        engine.execute(() -> {
            if (currentPage >= 1) show(currentPage);
        });
    }

    @Implementation
    protected static void popWebView() {
    }

    @Implementation
    protected static void setWebViewVisible(boolean visible) {
    }

    @Implementation
    protected static void playBackgroundMusic(String pMelodyPath) {
    }

    @Implementation
    protected static void enablePageCallback() {
    }

    @Implementation
    protected static void updateReadPermission() {
    }

    @Implementation
    protected static void releaseReadPermissions() {
    }

    @Implementation
    protected static void startDownload() {
        engine.execute(() -> NativeCpp.onStateCodeNotice(10));
    }

    @Implementation
    protected static void pauseDownload() {
    }

    /**
     * Always an empty map whatever the book holds, so the app finds no questions or exercise
     * pages.
     */
    @Implementation
    protected static Object getQuestionQuantity() {
        return new HashMap<Integer, Integer>();
    }

    @Implementation
    protected static Object getExercisePages() {
        return new HashMap<Integer, Boolean>();
    }

    /** Posts the form fields to the reader cloud (the stand-in); an empty answer on failure. */
    @Implementation
    protected static String onPostHttpsRequest(String pUrl, String pData, String pHeaders) {
        try {
            String host = System.getProperty("school.api", "http://127.0.0.1:8808/");
            HttpURLConnection conn = (HttpURLConnection) new URL(host + pUrl.replaceFirst("^/+", "")).openConnection();
            conn.setConnectTimeout(20 * 1000);
            conn.setReadTimeout(20 * 1000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(pHeaders.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = conn.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            Log.e(TAG, "post " + pUrl, e);
            return "";
        }
    }

    // voice evaluation: the engine drives the app's recorder through AudioRecrodEngine

    @Implementation
    protected static void startVoiceEvaluation(String text, int type) {
        AudioRecrodEngine.xsVoiceEvaluation(text, type);
    }

    @Implementation
    protected static void setEvaluatingType(int pType) {
        AudioRecrodEngine.setEvaluatingMode(pType);
    }

    @Implementation
    protected static int getEvaluatingType() {
        return AudioRecrodEngine.getEvaluatingMode();
    }

    @Implementation
    protected static void setEvaluatingParameter(long pRef, long pRef2, long pRef3, String pCategoryId,
                                                 boolean flag, int num, int noRetry) {
        AudioRecrodEngine.setEvaluatingParameter(pRef, pRef2, pRef3, pCategoryId, flag, num, noRetry);
    }

    @Implementation
    protected static void setEvaluationTimeout(double pTimeout) {
        AudioRecrodEngine.setEvaluationTimeout(pTimeout);
    }
}
