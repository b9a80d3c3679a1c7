package com.syrotro.abc.service.tool;

/**
 * <p>Description</p>
 * gid生成器工具类。
 */
public class BlockGidGeneraterUtil {
}
