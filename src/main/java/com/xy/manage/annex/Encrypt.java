/*
 * Turns text into a hex string by XOR-ing each character with secretKey, cycling through its first
 * 16 positions, and reverses that; both directions must use the same key and the same byte
 * mapping.
 */
package com.xy.manage.annex;

public class Encrypt {

    // 密钥
    private static final String secretKey = "";
    // 加密
    public static String encrypt(String str) {
        try {
            // Re-reading the UTF-8 bytes as ISO-8859-1 makes each byte one char, so multibyte text
            // is handled byte by byte; decrypt maps back the other way.
            str=new String(str.getBytes("UTF-8"),"iso-8859-1");
        }catch(Exception e){

        }
        char buf[] = new char[str.length()];
        String encryOut = "";
        for (int i = 0, j = 0; i < str.length(); i++, j++) {
            if (j == 16) {
                j = 0;
            }
            buf[i] = (char) (str.charAt(i) ^ secretKey.charAt(j));
            String output = Integer.toHexString(buf[i]);
            // Padding keeps every value at least two digits, e.g. 0x0a becomes "0a", because
            // decrypt reads fixed two-character pairs.
            if (output.length() == 1) {
                encryOut += "0" + output;
            } else {
                encryOut += output;
            }
        }
        return encryOut;
    }
    public static String decrypt(String str) {
        char buf[] = new char[str.length() / 2];
        for (int i = 0, j = 0; i < str.length() / 2; i++, j++) {
            if (j == 16) {
                j = 0;
            }
            int input = Integer.valueOf(str.substring(i * 2, i * 2 + 2),16);
            buf[i] = (char) (((char) input) ^ secretKey.charAt(j));
        }
        String decryOut = "";
        try {
            decryOut = new String((String.valueOf(buf)).getBytes("iso-8859-1"),"UTF-8");
        }catch(Exception e){

        }
        return decryOut;
    }

    // 测试
    public static void main(String[] args) {

        String miwen = encrypt("");
            System.out.println(miwen);
            System.out.println(decrypt(miwen));
    }
}
