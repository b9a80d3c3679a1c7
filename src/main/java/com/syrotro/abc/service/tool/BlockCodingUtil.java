package com.syrotro.abc.service.tool;

import org.apache.commons.lang3.RandomStringUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * 编码工具：URL编码（UTF-8，表单编码，与URLDecoder互逆）与随机字母串。
 */
public final class BlockCodingUtil {

    private BlockCodingUtil() {
    }

    /**
     * 按UTF-8对字符串进行URL编码
     *
     * @param str 原字符串
     * @return 编码后的字符串
     */
    public static String encodeUrl(final String str) {
        return URLEncoder.encode(str, StandardCharsets.UTF_8);
    }

    /**
     * 按UTF-8对URL编码的字符串解码
     *
     * @param str 编码后的字符串
     * @return 原字符串
     */
    public static String decodeUrl(final String str) {
        return URLDecoder.decode(str, StandardCharsets.UTF_8);
    }

    /**
     * 生成指定长度的随机字母串（a-z，A-Z）
     *
     * @param length 长度
     * @return 随机字母串
     */
    public static String randomLetters(final int length) {
        return RandomStringUtils.randomAlphabetic(length);
    }
}
