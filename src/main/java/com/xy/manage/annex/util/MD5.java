/*
 * Delegates to MD5Utils.getStrMD5, so both produce the same hex digest.
 */
package com.xy.manage.annex.util;

import com.xs.utils.MD5Utils;

/** MD5 摘要，32 位小写十六进制 */
public class MD5 {
    public static String GetMD5Code(String str) {
        return MD5Utils.getStrMD5(str);
    }
}
