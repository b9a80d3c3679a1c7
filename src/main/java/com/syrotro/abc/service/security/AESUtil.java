/*
 * Encrypts and decrypts with AES in CBC mode and PKCS5 padding, and builds random key and IV
 * strings for it. Two key schemes exist and do not mix. The ByBuild pair uses the key string's
 * bytes directly as the AES key, while encrypt, decrypt and their byte variants derive a 128-bit
 * key from the string through generateKey and pad or cut the IV with formatIv. The String results
 * are Base64 text, and decrypt and decryptByBuild expect that text as bytes; the byte variants
 * pass raw ciphertext. Every failure, including a null key or IV string, surfaces as
 * AbcCryptoException with code ABC.0032.
 */
package com.syrotro.abc.service.security;

import com.syrotro.abc.service.exception.AbcCryptoException;
import com.syrotro.ecp.service.tool.UuidUtil;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 功能	: 基于AES对称加密的工具类，加解密方式为AES/CBC/PKCS5Padding。
 *          AES：密码学中的高级加密标准（Advanced Encryption Standard），AES算法本质是分组密码。<br>
 */
public class AESUtil {
	// ---------------------------常量 BEG---------------------------
	private static final String CHARSET_UTF8 = "UTF-8";

	private static final String AES_NAME = "AES";

	// CBC模式：明文块先与前一密文块（首块与16位的IV）做异或运算，异或后的数据再使用AES加密算法，
	// 解密时需使用相同的IV才可以解开。IV可以是公开的。
	private static final String AES_ALGORITHM = "AES/CBC/PKCS5Padding";
	// ---------------------------常量END---------------------------

	// 构建AES的key（16位字符，随机生成）。
	public static String buildKey() {
		try {
			// Twelve random bytes encode to exactly 16 Base64 characters with no padding, so the
			// string's bytes form a 16-byte, 128-bit key for encryptByBuild.
			byte[] keyBytes = new byte[12];
			new SecureRandom().nextBytes(keyBytes);
			return Base64.getEncoder().encodeToString(keyBytes);
		} catch (Exception ex) {
			throw new AbcCryptoException("ABC.0032", ex);
		}
	}

	// 构建AES的iv（initial vector，初始化向量 ）。
	public static String buildIv() {
		try {
			String uuid = UuidUtil.newUUID();
			// Keeps the 16 characters at indexes 2 to 17 of the encoded UUID, so the IV string
			// yields the 16 bytes CBC needs; Base64 characters are ASCII, one byte each.
			return Base64.getEncoder()
					.encodeToString(uuid.getBytes())
					.substring(2, 18);
		} catch (Exception ex) {
			throw new AbcCryptoException("ABC.0032", ex);
		}
	}

	// 构建AES的key与iv。
	public static HashMap<String, String> buildKeyAndIv() {
		// Callers read the values under the map keys "key" and "iv".
		HashMap<String, String> aesKeyAndIv = new HashMap<>();
		// key.
		aesKeyAndIv.put("key", buildKey());

		// iv.
		aesKeyAndIv.put("iv", buildIv());

		return aesKeyAndIv;
	}

	// 直接使用key字符串的字节作为密钥加密。
	public static String encryptByBuild(byte[] content, String secretKeyStr, String iv) {
		try {
			// The key length in bytes must be a valid AES size such as 16, otherwise init fails
			// and the wrapped exception is thrown.
			SecretKeySpec secretKeySpec = new SecretKeySpec(secretKeyStr.getBytes(), AES_NAME);
			Cipher cipher = Cipher.getInstance(AES_ALGORITHM);
			IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
			cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
			return Base64.getEncoder().encodeToString(cipher.doFinal(content));
		} catch (Exception ex) {
			throw new AbcCryptoException("ABC.0032", ex);
		}
	}

	// 直接使用key字符串的字节作为密钥解密（content为Base64编码）。
	public static String decryptByBuild(byte[] content, String secretKeyStr, String iv) {
		try {
			// Content is decoded from Base64 first, matching the text that encryptByBuild returns.
			byte[] contentDecByBase64 = Base64.getDecoder().decode(content);
			SecretKeySpec secretKeySpec = new SecretKeySpec(secretKeyStr.getBytes(), AES_NAME);
			Cipher cipher = Cipher.getInstance(AES_ALGORITHM);
			IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
			return new String(cipher.doFinal(contentDecByBase64), CHARSET_UTF8);
		} catch (Exception ex) {
			throw new AbcCryptoException("ABC.0032", ex);
		}
	}

	// 格式化iv的长度（截断或补0至16位）。
	private static String formatIv(String iv) {
		// Example: a 20-character IV keeps its first 16; "abc" becomes "abc" followed by thirteen
		// zeros.
		if (iv.length() > 16) {
			return iv.substring(0, 16);
		}
		int length = 16 - iv.length();
		StringBuilder sb = new StringBuilder(iv);
		for (int i = 0; i < length; i++) {
			sb.append("0");
		}
		return sb.toString();
	}

	// 由key字符串确定性地产生128位key。
	private static SecretKey generateKey(String keyStr) {
		try {
			KeyGenerator keyGenerator = KeyGenerator.getInstance(AES_NAME);
			SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
			// Seeding before any output makes the SHA1PRNG stream depend on the key string, so the
			// same string derives the same key on encrypt and decrypt.
			random.setSeed(keyStr.getBytes());
			keyGenerator.init(128, random);
			return keyGenerator.generateKey();
		} catch (Exception ex) {
			throw new AbcCryptoException("ABC.0032", ex);
		}
	}

	// 加密。
	public static String encrypt(byte[] content, String keyStr, String iv) {
		try {
			Cipher cipher = Cipher.getInstance(AES_ALGORITHM);
			cipher.init(Cipher.ENCRYPT_MODE,
					generateKey(keyStr),
					new IvParameterSpec(formatIv(iv).getBytes()));
			return Base64.getEncoder().encodeToString(cipher.doFinal(content));
		} catch (Exception ex) {
			throw new AbcCryptoException("ABC.0032", ex);
		}
	}

	// 加密（byte）。
	public static byte[] encryptBytes(byte[] content, String keyStr, String iv) {
		try {
			Cipher cipher = Cipher.getInstance(AES_ALGORITHM);
			cipher.init(Cipher.ENCRYPT_MODE,
					generateKey(keyStr),
					new IvParameterSpec(formatIv(iv).getBytes()));
			return cipher.doFinal(content);
		} catch (Exception ex) {
			throw new AbcCryptoException("ABC.0032", ex);
		}
	}

	// 解密。
	public static String decrypt(byte[] content, String keyStr, String iv) {
		try {
			Cipher cipher = Cipher.getInstance(AES_ALGORITHM);
			cipher.init(Cipher.DECRYPT_MODE,
					generateKey(keyStr),
					new IvParameterSpec(formatIv(iv).getBytes()));
			// Decodes the Base64 text produced by encrypt before decrypting; the byte variant
			// below skips this step.
			byte[] contentDecByBase64 = Base64.getDecoder().decode(content);
			return new String(cipher.doFinal(contentDecByBase64), CHARSET_UTF8);
		} catch (Exception ex) {
			throw new AbcCryptoException("ABC.0032", ex);
		}
	}

	// 解密（byte）。
	public static byte[] decryptBytes(byte[] content, String keyStr, String iv) {
		try {
			Cipher cipher = Cipher.getInstance(AES_ALGORITHM);
			cipher.init(Cipher.DECRYPT_MODE,
					generateKey(keyStr),
					new IvParameterSpec(formatIv(iv).getBytes()));
			return cipher.doFinal(content);
		} catch (Exception ex) {
			throw new AbcCryptoException("ABC.0032", ex);
		}
	}
}
