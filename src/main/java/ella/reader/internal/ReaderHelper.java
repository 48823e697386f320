/*
 * Singleton helper for starting and checking books. It sorts the screen by aspect ratio,
 * configures and starts the viewer from a Bundle, and checks whether a book's layout files exist.
 * It also computes the SHA-1 fingerprint of the app's signing certificate. The screen type is
 * cached after the first call.
 */
package ella.reader.internal;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.quanozo.BookViewerCallback;
import cn.quanozo.QuanoZoViewer;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class ReaderHelper {

    public String screenType;
    public int[] screenSize;

    public static class InstanceHolder {
        public static final ReaderHelper instance = new ReaderHelper();
    }


    //宽高比大于16:9归为Iphone2208，其他归为normal
    public String getScreenType(Context context) {
        // Cached after the first call, so later changes in screen size are not seen.
        if (!TextUtils.isEmpty(screenType)) {
            return screenType;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Cross-multiplication compares long side / short side against 16/9 without floating
        // point, whatever the orientation. 2340x1080 gives 21060 > 17280, so "Iphone2208".
        // 1920x1080 gives 17280 = 17280, so exactly 16:9 is "normal".
        if (Math.max(metrics.heightPixels, metrics.widthPixels) * 9 > Math.min(metrics.heightPixels, metrics.widthPixels) * 16) {
            screenType = "Iphone2208";
        } else {
            screenType = "normal";
        }
        return screenType;
    }

    /**
     * Settings are applied in this order: library, resources, resolution, preload, memory, book
     * path and start page, server mode, callback, user info, JNI, then sign. start runs last, with
     * the device code. Missing Bundle keys yield 0 or null.
     */
    public void startViewer(Activity activity, BookViewerCallback callback, Bundle bundle) {
        QuanoZoViewer.initLib(activity);

        QuanoZoViewer.initResource(
                bundle.getInt("width"),
                bundle.getInt("height"),
                bundle.getFloat("aspectRatio")
        );
        QuanoZoViewer.setResolutionPolicy(bundle.getString("resolutionPolicy"));
        QuanoZoViewer.setPreloadMode(bundle.getByte("preloadMode"));
        QuanoZoViewer.setDeviceMemorySize(bundle.getFloat("memorySize"));

        QuanoZoViewer.setBookPath(
                bundle.getString("bookPath"),
                bundle.getInt("page")
        );

        QuanoZoViewer.setServerMode(bundle.getInt("linkMode"));

        QuanoZoViewer.setBookViewerCallback(callback);

        String userInfo = bundle.getString("userInfo");
        QuanoZoViewer.setUserDataInfomation(userInfo);

        QuanoZoViewer.initJNI(activity, activity.getAssets());

        QuanoZoViewer.setSign(bundle.getString("sign"));


        // From DeviceCodeUtils: a hash of the Android ID, or of the stored fallback id, with the
        // package name.
        String deviceCode = DeviceCodeUtils.getDeviceCode(activity);
        QuanoZoViewer.start(deviceCode);

    }

    //判断文件是否存在
    public boolean isBookAbsent(String bookPath, File mBaseDir) {
        File tableFile = new File(mBaseDir, bookPath);
        File iphone1334 = new File(tableFile, "Iphone1334");
        File file1334 = new File(iphone1334, "json.txt");
        File iphone2208 = new File(tableFile, "Iphone2208");
        File file2208 = new File(iphone2208, "json.txt");
        // 如果1334和2208的文件都不存在，则认为文件不完整
        if (!(file1334.exists() || file2208.exists())) {
            return true;
        }
        return false;
    }

    /**
     * Returns the SHA-1 of the first signing certificate as uppercase hex pairs joined by ":".
     * Bytes 0x0A, 0xFF give "0A:FF". Returns null if the package lookup or the digest algorithm
     * fails.
     */
    public String getSignatureSha1(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            PackageManager.GET_SIGNATURES);
            Signature[] sign = packageInfo.signatures;
            byte[] cert = sign[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < publicKey.length; i++) {
                // Masking with 0xFF turns the signed byte into 0-255; without it a negative byte
                // would print as ffffffxx. Single digits get a leading 0 so each pair stays two
                // characters.
                String sha1Hex = Integer.toHexString(publicKey[i] & 0xFF).toUpperCase(Locale.US);
                if (sha1Hex.length() == 1) {
                    hexString.append("0");
                }
                hexString.append(sha1Hex);
                if (i != publicKey.length - 1) {
                    hexString.append(":");
                }
            }
            return hexString.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

}
