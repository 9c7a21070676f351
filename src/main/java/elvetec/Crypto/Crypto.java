/*
 * Declares three static native string methods whose bodies come from the vikcrypto library, loaded
 * once when the class initializes.
 */
package elvetec.Crypto;

public class Crypto {
	static {
		System.loadLibrary("vikcrypto");
	}
	
	//原始数据秘密处理
	public static native String StrEncrypt( String src);
	
	//原始数据秘密处理
	public static native String StrReversibleEncrypt( String algKeys);
	
	//文件解密
	public static native String FileDecrypt(String fname); 
}
