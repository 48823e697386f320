/*
 * XORs each character of a string with a repeating 26-character key and writes each result as two
 * hex digits; decrypt reverses both steps.
 */
package com.xy.manage.annex;

/** 对传递的数据进行加密解密 */
public class XOREncryptAndDecrypt {
   
	/** 秘钥 */
    private static final String secretKey = "abcdefghijklmnopqrstuvwxyz";
   
    /** 加密 */
    public static String encrypt(String value){
		try {
			// Re-reading the UTF-8 bytes as ISO-8859-1 makes each char hold one byte (0–255), so
			// every XOR result fits in two hex digits. On failure the input is left unchanged.
			value = new String(value.getBytes("UTF-8"), "iso-8859-1");
		} catch (Exception e) {
		}
        char[] charArr = new char[value.length()]; 
        String str="";
        for(int i=0,j=0;i<value.length();i++,j++){  
            // j cycles through key positions 0 to 25 alongside i.
            if(j == 26) {  
                j = 0;  
            }  
            charArr[i] = (char)(value.charAt(i) ^ secretKey.charAt(j));//异或运算  
            String str1=Integer.toHexString(charArr[i]);// 十六进制
            // Single-digit results are zero-padded: 'a' ^ 'a' = 0 gives "0", which is written as
            // "00".
            if(str1.length()==1){
            	str=str+"0"+str1;
            }else{
            	str=str+str1;
            }
        }  
        return str;
    }   
   
   /** 解密 */
    public static String decrypt(String value){     
    	// Each output character takes two input digits; an odd trailing digit is ignored.
    	char[] charArr = new char[value.length()/2]; 
        for(int i=0,j=0;i<value.length()/2;i++,j++){  
            if(j == 26) {  
                j = 0;  
            }
            String getStr=value.substring(i*2, i*2+2);
            charArr[i] = (char)(Integer.valueOf(getStr,16).intValue() ^ secretKey.charAt(j));//异或运算
        }  
        String str="";
		try {
			
			// Turns the byte-valued chars back into UTF-8 text, mirroring the step at the start of
			// encrypt.
			str = new String(String.valueOf(charArr).getBytes("iso-8859-1"), "UTF-8");
		} catch (Exception e) {
		}
		return str;
    }   
   
    public static void main(String[] args) {  
       String txt1 = "";  
        /************************** 以下以一个字符串为例 ***********************************/  
        String txt_encrypted = encrypt(txt1);
       System.out.println(txt_encrypted);  
   
        String txt_decrypted = decrypt(txt_encrypted);  
       System.out.println(txt_decrypted);
        
    } 
}
