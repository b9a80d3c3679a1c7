/*
 * Computes hex digests of strings and streams, SHA-256 or MD5, through one shared instance held by
 * the nested constant class. Each public method checks its input, calls a private
 * digestByAlgorithm overload, and turns any failure into AbcDigestException with code ABC.0034 and
 * a localized message. byte2Hex formats every digest as two lowercase hex characters per byte, so
 * SHA-256 gives 64 characters and MD5 gives 32. The static signBySHA instead sorts and joins its
 * arguments and returns a SHA-1 hex digest from commons-codec.
 */
package com.syrotro.abc.service.security;

import com.syrotro.abc.service.exception.AbcDigestException;
import com.syrotro.abc.service.tool.PreconditionUtil;
import com.syrotro.ecp.service.tool.EcpI18nUtil;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 功能	: 摘要算法（不可逆）<br/>
 */
public class DigestCoder {
	// DigestCoder常量类。
	private static class InnerCls {
		// 消息摘要算法。
		private static final String DIGEST_SHA = "SHA-256";
		private static final String DIGEST_MD5 = "MD5";

		// 单例，类加载时创建（饿汉模式）。
		private static final DigestCoder digestCoder = new DigestCoder();
	}

	// DigestCoder私有构造函数。
	private DigestCoder() {
	}

	/**
	 * 工具方法：把Byte转换成十六进制字符串。
	 * @param bytes 待转换的byte数组。
	 * @return 转换后的String。
	 */
	private String byte2Hex(byte[] bytes) {
		StringBuffer stringBuffer = new StringBuffer();
		// 临时变量。
		String temp = null;
		for (int i = 0; i < bytes.length; i++) {
			// 与0xFF相与，将负数的byte转换为0~255。
			temp = Integer.toHexString(bytes[i] & 0xFF);
			// toHexString drops the leading zero, so byte 10 gives "a" and is padded to "0a",
			// while 255 gives "ff".
			if (temp.length() == 1) {
				// 得到一位的进行补0操作。
				stringBuffer.append("0");
			}
			stringBuffer.append(temp);
		}
		return stringBuffer.toString();
	}

	/**
	 * 工具方法：按指定算法计算输入流的摘要（读取完后关闭输入流）。
	 * @param inputStream 输入流。
	 * @param algorithm 算法（MD5、SHA-256等）。
	 * @return 十六进制的摘要字符串。
	 */
	private String digestByAlgorithm(InputStream inputStream, String algorithm) throws Exception {
		// Closing the DigestInputStream also closes the caller's stream, so a stream passed in is
		// closed once its digest is returned.
		try (
			// 按指定算法实例化DigestInputStream类。
			DigestInputStream dis = new DigestInputStream(inputStream, MessageDigest.getInstance(algorithm))
		) {
			// 打开消息摘要功能。
			dis.on(true);
			// 读取整个输入流，读取的同时更新摘要。
			byte[] b = new byte[1024];
			while (dis.read(b) != -1);

			// 计算摘要。
			byte[] digest = dis.getMessageDigest().digest();
			// 返回byte2Hex结果。
			return byte2Hex(digest);
		}
	}

	/**
	 * 工具方法：按指定算法计算字符串的摘要。
	 * @param inputStr 待摘要的字符串。
	 * @param algorithm 算法（MD5、SHA-256等）。
	 * @return 十六进制的摘要字符串。
	 */
	private String digestByAlgorithm(String inputStr, String algorithm) throws Exception {
		// 按指定算法实例化MessageDigest类。
		MessageDigest digest = MessageDigest.getInstance(algorithm);
		// 产生摘要。
		digest.update(inputStr.getBytes(StandardCharsets.UTF_8));
		byte[] digestByte = digest.digest();
		// 返回byte2Hex结果。
		return byte2Hex(digestByte);
	}

	/**
	 * 工具方法：获取DigestCoder实例。
	 */
	public static DigestCoder getInstance() {
		return InnerCls.digestCoder;
	}

	/**
	 * 工具方法：生成SHA-256算法的哈希摘要。
	 * @param inputStream 待摘要的输入流。
	 */
	public String digestBySHA(InputStream inputStream) {
		// Runs outside the try, so whatever this check throws is not converted into a digest
		// exception.
		PreconditionUtil.checkNotNull(inputStream, "参数错误：inputStream为null。");

		try {
			return digestByAlgorithm(inputStream, InnerCls.DIGEST_SHA);
		} catch (Exception e) {
			// The caught exception is not passed on, so only the code and message reach the
			// caller.
			throw new AbcDigestException("ABC.0034",
					EcpI18nUtil.localizedString("DigestCoder_digestBySHA_118", "生成摘要失败。"));
		}
	}

	/**
	 * 工具方法：生成SHA-256算法的哈希摘要。
	 * @param inputStr 待摘要的字符串。
	 */
	public String digestBySHA(String inputStr) {
		PreconditionUtil.checkNotTrimEmpty(inputStr, "参数错误：inputStr为空。");

		try {
			// The string is hashed as UTF-8 bytes, so the same text gives the same digest whatever
			// the platform charset.
			return digestByAlgorithm(inputStr, InnerCls.DIGEST_SHA);
		} catch (Exception e) {
			throw new AbcDigestException("ABC.0034",
					EcpI18nUtil.localizedString("DigestCoder_digestBySHA_133", "生成摘要失败。"));
		}
	}

	/**
	 * 工具方法：生成MD5算法的哈希摘要。
	 * @param inputStream 待摘要的输入流。
	 */
	public String digestByMD5(InputStream inputStream) {
		PreconditionUtil.checkNotNull(inputStream, "参数错误：inputStream为null。");

		try {
			return digestByAlgorithm(inputStream, InnerCls.DIGEST_MD5);
		} catch (Exception e) {
			throw new AbcDigestException("ABC.0034",
					EcpI18nUtil.localizedString("DigestCoder_digestByMD5_148", "生成摘要失败。"));
		}
	}

	/**
	 * 工具方法：生成MD5算法的哈希摘要。
	 * @param inputStr 待摘要的字符串。
	 */
	public String digestByMD5(String inputStr) {
		PreconditionUtil.checkNotTrimEmpty(inputStr, "参数错误：inputStr为空。");

		try {
			return digestByAlgorithm(inputStr, InnerCls.DIGEST_MD5);
		} catch (Exception e) {
			throw new AbcDigestException("ABC.0034",
					EcpI18nUtil.localizedString("DigestCoder_digestByMD5_163", "生成摘要失败。"));
		}
	}

	/**
	 * 工具方法：将字符串排序后拼接，生成SHA-1算法的十六进制摘要。
	 * @param values 数组，存有待摘要的字符串。
	 */
	public static String signBySHA(String... values) throws UnsupportedEncodingException {
		StringBuffer sb = new StringBuffer();
		// Sorting makes the result independent of argument order: ("b", "a") and ("a", "b") both
		// hash "ab". It reorders the caller's array in place when one is passed.
		Arrays.sort(values);
		for (int i = 0; i < values.length; i++) {
			sb.append(values[i]);
		}
		// SHA-1 output is 20 bytes, so the hex string has 40 characters.
		return DigestUtils.shaHex(sb.toString().getBytes("utf-8"));
	}

	// 测试用例
	public static void main(String[] args) throws Exception {
		System.out.println("--------------begin----------------");
		// 获取所有*.jar、*.war文件，生成其MD5摘要。
		String dirPath = "D:/data/program";
		File dirFile = new File(dirPath);
		// Anything other than an existing directory only prints an error.
		if (dirFile.isDirectory()) {
			// 需检擦的文件后缀名。
			final List<String> suffixList = Arrays.asList("jar", "war");
			// 根据后缀筛选。
			FilenameFilter filer = (newDir, newName) -> {
				// Takes the text after the last dot; a name without a dot is compared whole, since
				// lastIndexOf returns -1.
				return suffixList.contains(newName.substring(newName.lastIndexOf(".") + 1));
			};

			// 筛选出jar、war文件。
			File[] childFiles = dirFile.listFiles(filer);

			// 收集检擦的结果。
			List<String> resultList = new ArrayList<>();

			// 计算其摘要。
			System.out.println("--------------wait----------------");
			String md5 = null;
			for (File f : childFiles) {
				// digestByMD5 reads the file to its end and closes it through the digest stream.
				md5 = DigestCoder.getInstance()
					.digestByMD5(new BufferedInputStream(new FileInputStream(f)));
				resultList.add(f.getName() + "-----------------" + md5);
			}

			// 保存校验的结果..
			try (PrintWriter out = new PrintWriter(
					new BufferedWriter(new FileWriter(dirPath + File.separator + "digest_md5.log")))) {
				// Writes one line per file, name and MD5 joined by dashes.
				resultList.forEach(result -> out.println(result));
			}
			System.out.println("success，文件：" + dirPath + File.separator + "digest_md5.log");
		} else {
			System.out.println("error");
		}
	}
}
