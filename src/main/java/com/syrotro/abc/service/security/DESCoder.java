/*
 * Provides DES encryption, decryption and key generation through a single shared instance held by
 * the nested constant class. Keys travel as Base64 strings: toKey decodes one and rebuilds a DES
 * key from it through DESKeySpec, which needs at least 8 decoded bytes. The String overloads
 * encode text as UTF-8 and return Base64, the byte overloads work on raw ciphertext, and the
 * one-argument overloads use the built-in default key constant in place of a caller's key.
 * Encryption names ECB with PKCS5 padding, while decryption asks for the bare DES algorithm and
 * leaves mode and padding to the provider's defaults. Checked exceptions pass straight to callers.
 */
package com.syrotro.abc.service.security;

import java.security.Key;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 功能	: 基于DES对称加密的工具类，使用56位的密钥，密钥与密文均以Base64字符串表示。
 * 			DES已被AES取代，已经不再是一个安全的加密方法。<br>
 */
public class DESCoder {
	// DESCoder常量类。
	private static class InnerCls {
		// 密钥算法。
		private static final String KEY_ALGORITHM = "DES";

		// 加密算法（PKCS5Padding）。
		private static final String CIPHER_ALGORITHM = "DES/ECB/PKCS5Padding";

		// 密钥长度。
		private static final int KEY_SIZE = 56;

		// 默认密钥（Base64编码）。
		private static final String SECRET_KEY = "AAAAAAAAAAA=";

		// 字符集。
		private static final String CHAR_CODE = "UTF-8";

		// 单例，类加载时创建（饿汉模式）。
		private static final DESCoder desCode = new DESCoder();
	}

	// DESCoder私有构造函数。
	private DESCoder() {
	}

	/**
	 * 工具方法：密钥转换操作。
	 */
	private Key toKey(String transeKey) throws Exception {
		// 解码密钥。
		byte[] key = stringToByte(transeKey);
		// 初始化秘密密钥规范，参数为密钥本身（byte数组）。
		DESKeySpec ks = new DESKeySpec(key);
		// 获取SecretKeyFactory对象，将返回指定算法名为DES的密钥工厂。
		SecretKeyFactory skf = SecretKeyFactory.getInstance(InnerCls.KEY_ALGORITHM);
		// 使用DESKeySpec秘密密钥规范（秘密密钥通过密钥工厂恢复成秘密密钥对象）。
		return skf.generateSecret(ks);
	}

	/**
	 * 工具方法：获取DESCoder实例。
	 */
	public static DESCoder getInstance() {
		// The instance has no fields; every call builds its own Key and Cipher. It is created when
		// the nested class initializes, which first happens on this call, since the other nested
		// constants are compile-time constants.
		return InnerCls.desCode;
	}

	/**
	 * 工具方法：将Base64字符串转换为byte。
	 * @param strData 待转换的String。
	 * @return byte数组。
	 */
	private byte[] stringToByte(String strData) {
		// Throws IllegalArgumentException on text that is not valid Base64, before any key or
		// cipher work, and this reaches callers unwrapped.
		return Base64.getDecoder().decode(strData);
	}

	/**
	 * 工具方法：将byte转换为Base64字符串。
	 * @param byteData 待转换为String的byte数组。
	 * @return String。
	 */
	private String byteToString(byte[] byteData) {
		// Output uses the standard Base64 alphabet with '=' padding; an 8-byte key from createKey
		// becomes 12 characters.
		return Base64.getEncoder().encodeToString(byteData);
	}

	/**
	 * 工具方法：生成key。
	 */
	public String createKey() throws Exception {
		// 实例化密钥生成器。
		KeyGenerator generator = KeyGenerator.getInstance(InnerCls.KEY_ALGORITHM);
		// 初始化密钥生成器，密钥长度为56位。
		generator.init(InnerCls.KEY_SIZE);
		// 生成一个密钥，获取密钥，使用Base64编码。
		return byteToString(generator.generateKey().getEncoded());
	}

	/**
	 * 工具方法：DES解密（String）。
	 * @param transeData 转换后的待解密数据。
	 * @param transeKey 同转换一起的密钥（由转换方提供）。
	 * @return 解密后的数据。
	 */
	public String decrypt(String transeData, String transeKey) throws Exception {
		// String转Byte.
		byte[] data = stringToByte(transeData);
		// 密钥转换操作。
		Key desKey = toKey(transeKey);
		// 实例化Cipher对象，它用于完成实际的解密操作。
		Cipher cipher = Cipher.getInstance(InnerCls.KEY_ALGORITHM);
		// 初始化Cipher对象，设置为解密模式。
		cipher.init(Cipher.DECRYPT_MODE, desKey);
		// 执行解密操作。
		return new String(cipher.doFinal(data), InnerCls.CHAR_CODE);
	}

	/**
	 * 工具方法：DES解密（byte[]）。
	 * @param data 待解密数据。
	 * @param transeKey 密钥本身（String）。
	 * @return 解密后的数据。
	 */
	public byte[] decrypt(byte[] data, String transeKey) throws Exception {
		// 密钥转换操作。
		Key desKey = toKey(transeKey);
		// 实例化Cipher对象，它用于完成实际的解密操作。
		Cipher cipher = Cipher.getInstance(InnerCls.KEY_ALGORITHM);
		// 初始化Cipher对象，设置为解密模式。
		cipher.init(Cipher.DECRYPT_MODE, desKey);
		// 执行解密操作。
		return cipher.doFinal(data);
	}

	/**
	 * 工具方法：DES解密（String，使用默认密钥）。
	 * @param transeData 待解密数据。
	 * @return 解密后的数据。
	 */
	public String decrypt(String transeData) throws Exception {
		// String转Byte.
		byte[] data = stringToByte(transeData);
		// 密钥转换操作。
		Key desKey = toKey(InnerCls.SECRET_KEY);
		// 实例化Cipher对象，它用于完成实际的解密操作。
		Cipher cipher = Cipher.getInstance(InnerCls.KEY_ALGORITHM);
		// 初始化Cipher对象，设置为解密模式。
		cipher.init(Cipher.DECRYPT_MODE, desKey);
		// 执行解密操作。
		return new String(cipher.doFinal(data), InnerCls.CHAR_CODE);
	}

	/**
	 * 工具方法：DES加密（String）。
	 * @param transeData 待加密数据。
	 * @param transeKey 密钥本身（String）。
	 * @return 加密后的数据。
	 */
	public String encrypt(String transeData, String transeKey) throws Exception {
		// 数据为String，需转为byte。
		byte[] data = transeData.getBytes(InnerCls.CHAR_CODE);
		// 密钥转换操作。
		Key desKey = toKey(transeKey);
		// 实例化Cipher对象，它用于完成实际的加密操作。
		Cipher cipher = Cipher.getInstance(InnerCls.CIPHER_ALGORITHM);
		// 初始化Cipher对象，设置为加密模式。
		cipher.init(Cipher.ENCRYPT_MODE, desKey);
		// 执行加密操作。
		return byteToString(cipher.doFinal(data));
	}

	/**
	 * 工具方法：DES加密（byte[]）。
	 * @param data 待加密数据。
	 * @param transeKey 密钥本身（String）。
	 * @return 加密后的数据。
	 */
	public byte[] encrypt(byte[] data, String transeKey) throws Exception {
		// 密钥转换操作。
		Key desKey = toKey(transeKey);
		// 实例化Cipher对象，它用于完成实际的加密操作。
		Cipher cipher = Cipher.getInstance(InnerCls.CIPHER_ALGORITHM);
		// 初始化Cipher对象，设置为加密模式。
		cipher.init(Cipher.ENCRYPT_MODE, desKey);
		// 执行加密操作。
		return cipher.doFinal(data);
	}

	/**
	 * 工具方法：DES加密（String，使用默认密钥）。
	 * @param transeData 待加密数据。
	 * @return 加密后的数据。
	 */
	public String encrypt(String transeData) throws Exception {
		// 数据为String，需转为byte。
		byte[] data = transeData.getBytes(InnerCls.CHAR_CODE);
		// 密钥转换操作。
		Key desKey = toKey(InnerCls.SECRET_KEY);
		// 实例化Cipher对象，它用于完成实际的加密操作。
		Cipher cipher = Cipher.getInstance(InnerCls.CIPHER_ALGORITHM);
		// 初始化Cipher对象，设置为加密模式。
		cipher.init(Cipher.ENCRYPT_MODE, desKey);
		// 执行加密操作。
		return byteToString(cipher.doFinal(data));
	}

	/**
	 * 测试用例：
	 */
	public static void main(String[] args) throws Exception {
		// 实例化DESCoder类。
		DESCoder coder = DESCoder.getInstance();
		// 原密码。
		String password = "123456789";
		// 根据码表将source字符串转成byte数组。
		byte[] passwordByte = password.getBytes(InnerCls.CHAR_CODE);
		// 生成密钥，可以自己随便调用，然后将生成的key复制到下面的transeKey字段。
		String transeKey = coder.createKey();

		// 密钥。
		transeKey = InnerCls.SECRET_KEY;
		// The key from createKey above is replaced by the default key constant, so this run
		// exercises the built-in key.
		System.out.println("transeKey:" + transeKey);

		// 转换（加密）。
		byte[] transePassword = coder.encrypt(passwordByte, transeKey);
		// Concatenating a byte array prints its default object text, not the ciphertext bytes.
		System.out.println("transePassword:" + transePassword);

		// 访问（解密）。
		String accessPassword = new String(coder.decrypt(transePassword, transeKey),
				InnerCls.CHAR_CODE);
		// The byte overload returns raw plaintext, so it is turned back into text with the same
		// UTF-8 charset used to encode it.
		System.out.println("accessPassword:" + accessPassword);
		// Prints true when the round trip restores the original text.
		System.out.println("密码校验：" + accessPassword.equals(password));
		System.out.println("-------------------------------");

		// 转换（加密）。
		String transePassword2 = coder.encrypt(password, transeKey);
		// The String overload returns the ciphertext already Base64 encoded, so it prints
		// readably.
		System.out.println("transePassword2:" + transePassword2);

		// 访问（解密）。
		String accessPassword2 = coder.decrypt(transePassword2, transeKey);
		// Decodes the Base64 text before decrypting and returns UTF-8 text directly.
		System.out.println("accessPassword2:" + accessPassword2);
		System.out.println("密码校验：" + accessPassword2.equals(password));

		System.out.println("------------------------------------");
		// 转换（加密）。
		String transePassword3 = coder.encrypt(password);
		// Both calls use the default key, so no key string is passed.
		String accessPassword3 = coder.decrypt(transePassword3);
		System.out.println("accessPassword3:" + accessPassword3);
		System.out.println("密码校验：" + accessPassword3.equals(password));
	}
}
