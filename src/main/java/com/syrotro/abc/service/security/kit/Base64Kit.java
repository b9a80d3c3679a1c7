/*
 * Encodes bytes or UTF-8 text to Base64 and decodes it back through one shared instance. Encoding
 * uses the JDK basic encoder and decoding uses its MIME decoder.
 */
package com.syrotro.abc.service.security.kit;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * 功能描述：Base64 编解码工具，字符串按 UTF-8 处理。
 */
public final class Base64Kit {

    /**
     * The basic encoder writes no line breaks. The MIME decoder skips characters outside the
     * Base64 alphabet, so line-wrapped input still decodes. Both are safe for concurrent use, so
     * one instance is enough.
     */
    private static final Base64Kit STANDARD = new Base64Kit(Base64.getEncoder(), Base64.getMimeDecoder());

    private final Base64.Encoder encoder;

    private final Base64.Decoder decoder;

    private Base64Kit(Base64.Encoder encoder, Base64.Decoder decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    /**
     * 标准模式（RFC 4648 字母表，带填充；解码时忽略换行等非字母表字符）。
     *
     * @return 实例
     */
    public static Base64Kit standardMode() {
        return STANDARD;
    }

    public String encode(byte[] data) {
        return encoder.encodeToString(data);
    }

    public String encodeFromString(String text) {
        return encode(text.getBytes(StandardCharsets.UTF_8));
    }

    public byte[] decode(String base64String) {
        return decoder.decode(base64String);
    }

    public String decodeToString(String base64String) {
        // Decoded bytes that are not valid UTF-8 become replacement characters instead of raising
        // an error.
        return new String(decode(base64String), StandardCharsets.UTF_8);
    }
}
