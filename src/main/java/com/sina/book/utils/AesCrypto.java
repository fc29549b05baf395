/*
 * Encrypts and decrypts strings with AES in ECB mode and no cipher padding, carrying the
 * ciphertext as Base64 text. encrypt zero-fills the UTF-8 bytes up to a whole block before
 * encrypting. decrypt reverses this and then trims trailing characters below 32, which removes
 * that zero fill. Both return null or empty input unchanged and return null if any step throws.
 */
package com.sina.book.utils;

import android.text.TextUtils;

import com.sina.book.R;
import com.sina.book.base.BaseApp;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
	/**
	 * Built when the class is initialised from a fixed prefix plus a string resource, so
	 * BaseApp.instance must already be set before AesCrypto is first touched.
	 */
	public final static String signKey = "YOUR_SIGN_KEY_PREFIX" + BaseApp.instance.getResources().getString(R.string.signKeyDown);

	/**
	 * 加密
	 *
	 */
	public static String encrypt(String key, String content) {
		byte[] source;
		byte[] encode;
		String result = content;
		try {
			if (!TextUtils.isEmpty(content)) {
				source = content.getBytes("UTF-8");
				byte[] encodedBytes = encryptAes(key, source);
				// Flag 0 is Base64.DEFAULT, which inserts line breaks into long output; decrypt
				// decodes with the same flag.
				encode = Base64.encode(encodedBytes, 0);
				result = new String(encode);

			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	private static byte[] encryptAes(String key, byte[] data) throws Exception {
		SecretKeySpec raw = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");//"算法/模式/补码方式"
		cipher.init(Cipher.ENCRYPT_MODE, raw);

		int blockSize = cipher.getBlockSize();
		int length = data.length;
		// 计算需要填充的长度
		if (length % blockSize != 0) {
			// Rounds up to the next block multiple: with 16-byte blocks, 20 bytes gives 20 + (16 -
			// 4) = 32. The new array starts zeroed, so the extra bytes are zeros.
			length = length + (blockSize - (length % blockSize));
		}
		byte[] padding = new byte[length];
		System.arraycopy(data, 0, padding, 0, data.length);

		return cipher.doFinal(padding);
	}

	/**
	 * 解密
	 *
	 */
	public static String decrypt(String key, String content) {
		String result = content;
		try {
			if (!TextUtils.isEmpty(content)) {
				byte[] bytes = Base64.decode(content, 0);

				byte[] encryptBytes = decryptAes(key, bytes);
				String s = new String(encryptBytes);
				char[] c = new char[s.length()];
				s.getChars(0,s.length(),c,0);
				// 去掉填充产生的控制字符
				char[] c2 =new char[s.length()];
				int n = 0;
				for(int i = 0 ; i < s.length(); i++){
					c2[n++] = c[i];
				}
				// Drops zero fill from encryptAes, along with any other trailing characters below
				// 32 such as a newline that ended the original text.
				while(n > 0 && c2[n - 1] < 32){
					n--;
				}
				result = new String(c2, 0, n);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	private static byte[] decryptAes(String key, byte[] data) throws Exception {
		SecretKeySpec raw = new SecretKeySpec(key.getBytes(), "AES");
		Cipher cipher;
		cipher = Cipher.getInstance("AES/ECB/NoPadding");//"算法/模式/补码方式"
		cipher.init(Cipher.DECRYPT_MODE, raw);
		return cipher.doFinal(data);
	}
}
