/*
 * Single entry point of the reading SDK. init must run first: it fixes the application context and
 * the storage directory under which every later call finds books. startDownload and startReader
 * turn a book code and a caller-made sign into a launch Bundle through buildReaderBundle.
 * Downloads go through ReaderHelper with one shared ReaderDownloadCallback, while reading launches
 * EllaReaderActivity, which shares readerActive and readerCallback with this class. requestOrder
 * builds a signed order request, posts it through QuanoZoViewer on a lazily created single-thread
 * executor, and reports to an IRequestListener.
 */
package com.quanozo.saassdk;

import ella.reader.internal.DeviceCodeUtils;
import ella.reader.internal.ExecutorHolder;
import ella.reader.internal.MemInfo;
import ella.reader.internal.ReaderDownloadCallback;
import ella.reader.internal.ReaderHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.quanozo.QuanoZoViewer;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public final class EllaReaderApi {

    /**
     * Server link modes passed to QuanoZoViewer.setServerMode; buildReaderBundle and requestOrder
     * both use LinkMode_Api.
     */
    public static final int LinkMode_Api = 0;
    public static final int LinkMode_Qa = 1;

    /**
     * Holder idiom: the instance is created when InstanceHolder is first initialized, at the
     * latest on the first getInstance call.
     */
    public static EllaReaderApi getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static final EllaReaderApi instance = new EllaReaderApi();
    }

    /**
     * Set true in EllaReaderActivity.onCreate and false in its onDestroy; startReader will not
     * launch while it is true.
     */
    public boolean readerActive;
    /**
     * Taken from startReader and read by EllaReaderActivity.onCreate when it builds its
     * ReaderController.
     */
    public IEllaReaderUse readerCallback;

    public boolean isDebug() {
        return debugMode;
    }

    /**
     * Time in milliseconds of the last startReader call that passed the argument and download
     * checks; used for the 1000 ms launch interval.
     */
    public long lastStartTime;
    public boolean debugMode = true;

    public File storageDir;
    public Context appContext;
    /**
     * Set only by init; checkIsDownloaded, startDownload and startReader throw a RuntimeException
     * while it is false.
     */
    public boolean initialized;

    /**
     * A null storageDir falls back to files/quanozo under the app's private directory; the
     * directory is created when it is missing.
     */
    public void init(Context ctx, File storageDir) {
        if (ctx == null) {
            throw new IllegalArgumentException("EllaReaderApi init error: context should not be null");
        }
        // 因传入了context, 可能会出现内存泄漏, 此处置换成ApplicationContext
        appContext = ctx.getApplicationContext();
        // The flag is set before the storage directory is resolved, so later calls proceed even if
        // mkdirs below cannot create the directory.
        initialized = true;
        if (storageDir == null) {
            this.storageDir = new File(appContext.getFilesDir(), "quanozo");
        } else {
            this.storageDir = storageDir;
        }
        if (!this.storageDir.exists()) {
            this.storageDir.mkdirs();
        }
    }

    /**
     * Throws rather than returning null when init has not run.
     */
    public Context context() {
        if (appContext == null) {
            throw new RuntimeException("please init sdk first!");
        }
        return appContext;
    }

    /**
     * A book counts as present if either the unpacked folder or the archive exists. For code B1,
     * this means storageDir/B1 or storageDir/B1.zip.
     */
    public boolean checkIsDownloaded(String bookCode) {
        if (!initialized) {
            throw new RuntimeException("please init sdk first!");
        }
        File bookFolder = new File(storageDir, bookCode);
        File zipFile = new File(storageDir, bookCode + ".zip");
        return bookFolder.exists() || zipFile.exists();
    }

    /**
     * 开始下载
     *
     * @param ctx      environment
     * @param bookCode book code
     * @param sign     需开发者自行生成传入
     */
    public void startDownload(Activity ctx, final String bookCode, String sign, IDownloadListener downloadListener) {
        if (!initialized) {
            throw new RuntimeException("please init sdk first!");
        }
        // Bad arguments and a book that is already present only log and return, so
        // downloadListener gets no callback in those cases.
        if (TextUtils.isEmpty(bookCode) || TextUtils.isEmpty(sign)) {
            Log.e("EllaReaderApi", "bookCode, sign should not be null");
            return;
        }
        ReaderHelper readerHelper = ReaderHelper.InstanceHolder.instance;
        if (!readerHelper.isBookAbsent(bookCode, storageDir)) {
            Log.e("EllaReaderApi", "this book is download already");
            return;
        }
        // The download callback is one shared instance, so each start overwrites the bookCode and
        // listener of any earlier download.
        ReaderDownloadCallback callback = ReaderDownloadCallback.InstanceHolder.instance;
        callback.bookCode = bookCode;
        callback.listener = downloadListener;
        // isDownload is true here, which makes buildReaderBundle choose the aspect ratio from the
        // screen type rather than from book files.
        readerHelper.startViewer(ctx, callback, buildReaderBundle(appContext, bookCode, storageDir, sign, true));
    }

    /**
     * 停止下载
     */
    public void stopDownload() {
        ReaderDownloadCallback callback = ReaderDownloadCallback.InstanceHolder.instance;
        // Acts only while ReaderDownloadCallback.isDownloading is set. The flag is cleared before
        // cancelDownload is called.
        if (ReaderDownloadCallback.isDownloading) {
            QuanoZoViewer.pauseDownload();
            QuanoZoViewer.releaseReadPermissions();
            ReaderDownloadCallback.isDownloading = false;
            callback.cancelDownload();
        }
    }

    /**
     * 开始阅读
     *
     * @param context    context
     * @param bookCode   book code
     * @param sign       需开发者自行生成传入
     * @param controller android reader callback
     */
    public void startReader(Context context, String bookCode, String sign, IEllaReaderUse controller) {
        if (!initialized) {
            throw new RuntimeException("please init sdk first!");
        }
        if (context == null || TextUtils.isEmpty(bookCode) || TextUtils.isEmpty(sign) || controller == null) {
            Log.e("EllaReaderApi", "context, bookCode, sign, iEllaReaderUse should not be null");
            return;
        }
        if (!this.checkIsDownloaded(bookCode)) {
            Log.e("EllaReaderApi", "the book:[" + bookCode + "] is not download, please download first");
            return;
        }

        // A call within 1000 ms of the last accepted one is dropped; with calls at t=5000 and
        // t=5600, only the first gets through. lastStartTime is updated before the readerActive
        // check, so a call refused because the reader is active still restarts the interval.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastStartTime < 1000L) {
            Log.e("EllaReaderApi", "EllaReaderActivity start interval time too short");
            return;
        }
        lastStartTime = currentTime;
        if (readerActive) {
            Log.e("EllaReaderApi", "EllaReaderActivity is active, should exit first...");
            return;
        }
        Log.i("EllaReaderApi", "EllaReaderActivity start Read...");
        this.readerCallback = controller;
        // Cancels any download held by the shared callback before the reader opens.
        ReaderDownloadCallback.InstanceHolder.instance.cancelDownload();

        Intent intent = new Intent(context, EllaReaderActivity.class);
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The Bundle is built with appContext, not the caller's context, so the package name and
        // signature always come from the application.
        intent.putExtras(buildReaderBundle(appContext, bookCode, storageDir, sign, false));
        context.startActivity(intent);
    }

    /**
     * 构造EllaReaderActivity启动intent数据参数
     */
    public final Bundle buildReaderBundle(Context context, String bookCode, File storageDir, String sign,
                                          boolean isDownload) {
        // The ratio depends on which resolution folder of the book holds a json.txt. The 2208
        // folder gives 2.0; failing that, the 1334 folder gives 16/9, about 1.78; otherwise the
        // ratio stays 0.
        float aspectRatio = 0;
        File dir2208 = new File(new File(storageDir, bookCode), "Iphone" + "2208");
        File dataJson2208 = new File(dir2208, "json.txt");
        if (dataJson2208.exists()) {
            aspectRatio = 2.0f;
        } else {
            File dir1334 = new File(new File(storageDir, bookCode), "Iphone" + "1334");
            File dataJson1334 = new File(dir1334, "json.txt");
            if (dataJson1334.exists()) {
                aspectRatio = 16 / 9f;
            }
        }
        ReaderHelper readerHelper = ReaderHelper.InstanceHolder.instance;
        // 未找到资源或下载时, 按照手机屏幕类型决定比例
        if (aspectRatio == 0 || isDownload) {
            readerHelper.getScreenType(context);
            if (TextUtils.equals(readerHelper.screenType, "Iphone2208")) {
                aspectRatio = 2;
            } else {
                aspectRatio = 1;
            }

        }
        Bundle data = new Bundle();
        data.putString("bookPath", new File(storageDir, bookCode).getAbsolutePath());
        data.putString("bookCode", bookCode);
        data.putInt("page", 1);
        // MemInfo returns -1 when MemAvailable cannot be read. The fallback takes 90% of MemFree
        // plus Cached; for example, 1,000,000,000 and 200,000,000 give 1,080,000,000.
        long memorySize = MemInfo.readMemInfoBytes("MemAvailable");
        if (memorySize == -1) {
            memorySize = 9 * (MemInfo.readMemInfoBytes("MemFree") + MemInfo.readMemInfoBytes("Cached")) / 10;
        }
        // Keeps 90% and divides by 1024 twice. For example, 2,147,483,648 gives 0.9 × 2048 =
        // 1843.2.
        float canUseMemorySize = memorySize * 0.9f / 1024 / 1024;
        data.putFloat("memorySize", canUseMemorySize);
        // A screenSize already cached on ReaderHelper is reused. If it is null, a fixed size is
        // chosen from the screen type and stored for later calls, such as width 2208 and height
        // 1242.
        int[] size = readerHelper.screenSize;
        if (size == null) {
            if (TextUtils.equals(readerHelper.getScreenType(context), "Iphone2208")) {
                readerHelper.screenSize = new int[]{2208, 1242};
            } else {
                readerHelper.screenSize = new int[]{1334, 750};
            }
            size = readerHelper.screenSize;
        }
        data.putInt("width", size[0]);
        data.putInt("height", size[1]);
        data.putFloat("aspectRatio", aspectRatio);
        // Only ratios above 1.8 use FIXED_WIDTH. So 2.0 gives FIXED_WIDTH, while 16/9 (about 1.78)
        // and the fallback 1 give FIXED_HEIGHT.
        data.putString("resolutionPolicy", aspectRatio > 1.8f ? "FIXED_WIDTH" : "FIXED_HEIGHT");
        data.putByte("preloadMode", (byte) 0);
        //链接模式:LinkMode_Qa或者LinkMode_Api
        data.putInt("linkMode", LinkMode_Api);

        // userInfo is a hand-formatted JSON string carrying the package name, the signature SHA-1
        // from ReaderHelper, and the caller's sign.
        data.putString("userInfo", String.format("{\"appPackage\":\"%s\", \"appSign\":\"%s\", \"sign\":\"%s\"}", context.getPackageName(),
                readerHelper.getSignatureSha1(context), sign));
        data.putString("sign", sign);
        return data;
    }

    /**
     * 在后台线程中请求订单
     *
     * @param activity activity
     * @param iRequestListener 订单请求结果回调
     */
    public void requestOrder(Activity activity, final String bookCode, final String sign,
                             IRequestListener iRequestListener) {
        final Activity context = activity;

        Runnable task = new Runnable() {
            @Override
            public void run() {
                // postData stays null only if a JSONException is thrown while building it. The
                // task then ends with a log line and no listener call.
                String[] postData = null;
                try {
                    String appPackage = context.getPackageName();

                    String appSign;
                    try {
                        // Takes the digest of the first signing certificate. Each byte is masked
                        // to 0..255 and written as two uppercase hex digits, joined by colons.
                        // Bytes 0x0A and -1 give "0A:FF", and the 20-byte SHA-1 gives 20 pairs
                        // with 19 colons.
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                        Signature[] signs = packageInfo.signatures;
                        Signature signature = signs[0];

                        MessageDigest messageDigest = MessageDigest.getInstance("SHA1");//基于SHA1 sha1

                        byte[] publicKey = signature.toByteArray();
                        byte[] digest = messageDigest.digest(publicKey);
                        StringBuilder hexString = new StringBuilder();
                        for (int i = 0; i < digest.length; i++) {
                            String appendString = Integer.toHexString(0xFF & digest[i])
                                    .toUpperCase(Locale.US);
                            if (appendString.length() == 1)
                                hexString.append("0");
                            hexString.append(appendString);
                            // 字符之间的分隔符，冒号组成的字符串
                            if (i != digest.length - 1) {
                                hexString.append(":");
                            }
                        }
                        appSign = hexString.toString();
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        appSign = null;
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                        appSign = null;
                    }

                    String deviceCode = DeviceCodeUtils.getDeviceCode(context);

                    JSONObject json = new JSONObject();
                    json.put("appPackage", appPackage);
                    // With org.json, putting a null value removes the key, so a null appSign is
                    // left out of the JSON body; the form string below writes it as the text null.
                    json.put("appSign", appSign);
                    json.put("deviceCode", deviceCode);
                    json.put("sign", sign);

                    // Holds two encodings of the same four fields: a JSON body and a form-style
                    // string. They are passed as the second and third arguments of
                    // onPostHttpsRequest.
                    postData = new String[]{json.toString(),
                            String.format("appPackage=%s&appSign=%s&deviceCode=%s&sign=%s", appPackage, appSign,
                                    deviceCode, sign)};

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (postData == null) {
                    Log.e("EllaReaderApi", "request order failed");
                    return;
                }

                //停止下载
                ReaderDownloadCallback.InstanceHolder.instance.cancelDownload();

                //初始化so
                QuanoZoViewer.initLib(activity);
                QuanoZoViewer.initJNI(context, context.getAssets());

                QuanoZoViewer.setServerMode(LinkMode_Api);

                // Any download is cancelled and the viewer library is initialized before the HTTPS
                // call, because the request goes through QuanoZoViewer.
                String buyResult = QuanoZoViewer.onPostHttpsRequest("/rest/api/service/cloudorder/order/rent/book",
                        postData[0], postData[1]);
                // Read permissions are released after the request, whatever its result.
                QuanoZoViewer.releaseReadPermissions();
                // Without a listener, the reply is discarded.
                if (iRequestListener != null) {
                    // A blank reply, or one not starting with "{", is reported with error code
                    // "1281" and the raw reply as the message.
                    if (TextUtils.isEmpty(buyResult) || !buyResult.startsWith("{")) {
                        iRequestListener.onError(bookCode, "1281", buyResult);
                        return;
                    }
                    //返回的数据的status=1或者code = 40001005(表示已经购买),那么就认为用户购买成功
                    try {
                        JSONObject resultMap = new JSONObject(buyResult);
                        String status = resultMap.optString("status");
                        String codeIn = resultMap.optString("code");
                        String message = resultMap.optString("message");
                        if (TextUtils.equals("1", status)) {
                            iRequestListener.onSuccess(bookCode);
                        } else if (TextUtils.equals("40001005", codeIn)) {
                            //已经购买过本绘本
                            iRequestListener.onSuccess(bookCode);
                        } else {
                            // Any other reply passes on the server's own code and message.
                            // optString turns a missing key into an empty string.
                            iRequestListener.onError(bookCode, codeIn, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply that starts with "{" but does not parse as JSON is reported as
                        // "1280" with the raw reply.
                        iRequestListener.onError(bookCode, "1280", buyResult);
                    }
                }

            }
        };
        // The shared executors are created on first use. Only the single-thread executor runs
        // order tasks, so orders execute one at a time, in the order they were submitted.
        if (ExecutorHolder.instance == null) {
            ExecutorHolder.instance = new ExecutorHolder(Executors.newSingleThreadExecutor(),
                    Executors.newFixedThreadPool(3), new ExecutorHolder.MainThreadExecutor());
        }
        ExecutorHolder.instance.singleThreadExecutor.execute(task);
    }

}
