package com.prinetix.gk.utils.encrypt;

/**
 * 字符串加密, xxtea
 */
public class StringCipher {

	public static final String DEFAULT_KEY = "XXTEA_KEY_PLACEHOLDER"; // xxtea key

	/**
	 * 加密
	 * @param original 待加密串
	 * @param key
	 * @return 加密串
	 * @throws Exception
	 */
	public static String encryptWithKey(String original, String key) throws Exception {
		return Xxtea.encryptString(original, "UTF-8", key);
	}

	/**
	 * 解密
	 * @param encryptStr 加密串
	 * @return
	 */
	public static String decryptDefault(String encryptStr) {
		return Xxtea.decryptString(encryptStr, "UTF-8", DEFAULT_KEY);
	}
}
