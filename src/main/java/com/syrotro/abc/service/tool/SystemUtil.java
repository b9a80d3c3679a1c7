/*
 * Maps the JVM's os.name property to the supported operating-system types and throws
 * InvalidEnumValueException for any other system.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.exception.InvalidEnumValueException;
import com.syrotro.abc.service.types.OSTypeEnum;

import java.util.regex.Pattern;

/**
 * <p>Description:
 *  系统环境工具类
 * </p>
 */
public class SystemUtil {

  private SystemUtil() {
  }

  public static OSTypeEnum getOSType() {
    String osName = System.getProperty("os.name");
    // Pattern.matches must match the whole name, so the ".*" suffix admits names such as "Windows
    // 10". Matching is case-sensitive.
    if (Pattern.matches("Linux.*", osName)) {
      return OSTypeEnum.LINUX;
    } else if (Pattern.matches("Windows.*", osName)) {
      return OSTypeEnum.WINDOWS;
    } else {
      //不支持的操作系统，抛出异常
      throw InvalidEnumValueException.newInstance("不支持操作系统。");
    }
  }

}
