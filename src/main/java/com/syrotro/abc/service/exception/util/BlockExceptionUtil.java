/*
 * Turns any exception into an EcpRuntimeException: one that already is one passes through
 * unchanged, and anything else is wrapped in an AbcServiceException with a message and the
 * original as its cause. The throw variants raise the result, while the convert variants return it
 * for the caller to throw.
 */
package com.syrotro.abc.service.exception.util;

import com.syrotro.abc.service.exception.AbcServiceException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

/**
 * 异常工具类
 */
public final class BlockExceptionUtil
{
	/**
	 * Default message for the variants that take no errorMsg.
	 */
	private static final String ERROR_MSG = "系统出错了(✘_✘)，请联系管理员。";
	
	public static void throwEcpException(Exception ex)
	{
		if (ex instanceof EcpRuntimeException)
		{
			throw (EcpRuntimeException) ex;
		}
		
		throw AbcServiceException.newInstance(ERROR_MSG, ex);
	}
	
	public static void throwEcpException(Exception ex, String errorMsg)
	{
		if (ex instanceof EcpRuntimeException)
		{
			throw (EcpRuntimeException) ex;
		}
		
		throw AbcServiceException.newInstance(errorMsg, ex);
	}
	
	public static EcpRuntimeException convertEcpException(Exception ex)
	{
		if (ex instanceof EcpRuntimeException)
		{
			return (EcpRuntimeException) ex;
		}
		
		return AbcServiceException.newInstance(ERROR_MSG, ex);
	}
	
	public static EcpRuntimeException convertEcpException(Exception ex, String errorMsg)
	{
		if (ex instanceof EcpRuntimeException)
		{
			return (EcpRuntimeException) ex;
		}
		
		return AbcServiceException.newInstance(errorMsg, ex);
	}
}
