/*
 * Turns a text key into an AES SecretKeySpec for the cipher in DeviceIdStore, padding keys shorter
 * than 32 characters on the right with '0' characters.
 */
package ella.reader.internal;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    public static final Charset CHARSET = StandardCharsets.UTF_8;

    public static SecretKeySpec toAesKey(String key) {
        int keyLen = key.length();
        // Keys of 32 or more characters are used as they are. A 30-character key gets two '0'
        // characters appended.
        if (keyLen < 32) {
            StringBuilder sb = new StringBuilder();
            sb.append(key);
            for (int i = 0; i < 32 - keyLen; i++) {
                sb.append("0");
            }
            key = sb.toString();
        }
        return new SecretKeySpec(key.getBytes(CHARSET), "AES");
    }

}
