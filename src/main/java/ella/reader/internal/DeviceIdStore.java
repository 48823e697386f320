/*
 * Keeps a random per-install id in SharedPreferences, stored AES-encrypted and Base64-encoded.
 * getDeviceId creates and stores the id on first use and decrypts it on later calls. If the stored
 * value cannot be decrypted, it is thrown away and a new id is made. The cipher key comes from
 * buildKey and is padded by AesUtils.toAesKey; both branches must use the same key for stored
 * values to stay readable.
 */
package ella.reader.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.Charset;
import java.util.UUID;

import javax.crypto.Cipher;

public class DeviceIdStore {

    //key
    public static final char[][] keyTable = {
            { 'x', 'x', 'x', 'x', 'x', 'x', 'x' },
            { 'x', 'x', 'x', 'x', 'x', 'x', 'x' },
            { 'x', 'x', 'x', 'x', 'x', 'x', 'x' },
            { 'x', 'x', 'x', 'x', 'x', 'x', 'x' },
            { 'x', 'x', 'x', 'x', 'x', 'x', 'x' },
            { 'x', 'x', 'x', 'x', 'x', 'x', 'x' }
    };

    /**
     * Builds a 30-character key by walking the table diagonally. Index i picks row i % 6 and
     * column i % 7, so i=0 reads [0][0], i=7 reads [1][0] and i=29 reads [5][1].
     */
    public static String buildKey() {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 30; i++) {
            key.append(keyTable[i % 6][i % 7]);
        }
        return key.toString();
    }

    //获取本地id
    public static String getDeviceId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ellaSdkSP", Context.MODE_PRIVATE);
        String id = sp.getString("ellaDeviceId", "");
        String aes = buildKey();
        Charset charset = AesUtils.CHARSET;
        if (TextUtils.isEmpty(id)) {
            // A new id is a UUID with its dashes removed, which leaves 32 hex characters. The
            // plain id is returned and only the encrypted form is stored.
            id = UUID.randomUUID().toString().replace("-", "");
            //加密
            String encodeResult = null;
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, AesUtils.toAesKey(aes));
                byte[] encrypt = cipher.doFinal(id.getBytes(charset));
                encodeResult = android.util.Base64.encodeToString(encrypt, android.util.Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("EllaReaderUtils", "EllaReaderUtils" + e);
            }
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            sp.edit().putString("ellaDeviceId", encodeResult).apply();
            return id;
        } else {
            //解密
            String decodeResult = null;
            try {
                // Reverses the store step: Base64 decode with NO_WRAP, then AES/ECB/PKCS5Padding
                // decryption with the same key.
                byte[] decode = android.util.Base64.decode(id, android.util.Base64.NO_WRAP);
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, AesUtils.toAesKey(aes));
                byte[] decrypt = cipher.doFinal(decode);
                decodeResult = new String(decrypt, charset);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("EllaReaderUtils", "EllaReaderUtils" + e);
            }
            //如果为空，清除保存的ellaDeviceId
            if (decodeResult == null) {
                sp.edit().remove("ellaDeviceId").apply();
                return getDeviceId(context);
            } else {
                return decodeResult;
            }
        }
    }
}
