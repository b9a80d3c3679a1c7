/*
 * Thin wrapper that delegates hexadecimal encoding to Apache Commons Codec.
 */
package com.syrotro.abc.service.security;

import org.apache.commons.codec.binary.Hex;

/**
 * 十六进制转换工具。
 */
public final class HexUtil {

  /**
   * The private constructor leaves only the static method to call.
   */
  private HexUtil() {
  }

  /**
   * 字节数组转十六进制字符串，每字节两位小写字符，如{0x1F, 0xA0}为"1fa0"。
   */
  public static String byteArrToHex(byte[] bytes) {
    return Hex.encodeHexString(bytes);
  }

}
