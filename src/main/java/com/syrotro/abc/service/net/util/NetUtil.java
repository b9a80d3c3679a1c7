package com.syrotro.abc.service.net.util;

import com.syrotro.abc.service.exception.AbcServiceException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * 获取网路相关操作工具类
 * 
 *
 */
public final class NetUtil {
	/** 本地主机 */
	private static final String LOCAL_HOST = "127.0.0.1";

	/**
	 * 锁定构造函数，保障不会被实例化
	 */
	private NetUtil() {
		super();
	}

	/**
	 * 检查本机端口是否被占用
	 * 
	 * @param port 被查看端口
	 * @return true：被占用、false:未被占用
	 */
	public static boolean isLocalPortUsing(int port) {
		// Only the loopback address is tried, so a port bound solely to another local interface
		// reports as free.
		return isPortUsing(LOCAL_HOST, port);
	}

	/**
	 * 检查目标主机端口是否被占用
	 * <p>
	 * 注意：如果检查本机端口，请使用本类中的方法：isLocalPortUsing(int port)
	 * </p>
	 * 
	 * @param host 被测主机
	 * @param port 被测端口 
	 * @return true:被占用、false:未被占用
	 * @throws AbcServiceException 网络检测错误时抛出
	 * @see NetUtil#isLocalPortUsing(int)
	 */
	public static boolean isPortUsing(String host, int port) {
		try {
			// A host that cannot be resolved ends in AbcServiceException rather than false.
			InetAddress addr = InetAddress.getByName(host);
			// 能建立连接说明端口被占用
			try (Socket socket = new Socket(addr, port)) {
				// A completed connection means something is listening. Any IOException, whether
				// refused, unreachable or timed out, counts as not in use. The socket has no
				// connect timeout, so an unresponsive host can block this call for a long time.
				return true;
			} catch (IOException e) {
				return false;
			}
		} catch (UnknownHostException e) {
			throw new AbcServiceException("ABC.0015", "检查端口失败。 ", e);
		}
	}

}
