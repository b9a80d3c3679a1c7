/*
 * Runtime exception for the query delivery module; each constructor forwards to an
 * EcpRuntimeException constructor. The array forms take an error code and message pair such as
 * those in QueryDeliveryExceptionCons.
 */
package com.syrotro.abc.service.querydelivery.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

/**
 * 查询分派模块运行时异常
 *
 */
public class QueryDeliveryRuntimeException extends EcpRuntimeException{
	
	private static final long serialVersionUID = -4079150641908591415L;

	/**
	 * causeArr must hold at least two entries, with the error code at index 0 and the message at
	 * index 1. A shorter array throws ArrayIndexOutOfBoundsException.
	 */
	public QueryDeliveryRuntimeException(String[] causeArr){
		this(causeArr[0], causeArr[1]);
	}
	
	public QueryDeliveryRuntimeException(String[] causeArr, Throwable cause){
		this(causeArr[0], causeArr[1], cause);
	}
	
	public QueryDeliveryRuntimeException(EcpException cause){
		super(cause);
	}
	
	public QueryDeliveryRuntimeException(final String newerrorCode, final String message){
		super(newerrorCode, message);
	}

	public QueryDeliveryRuntimeException(final String newerrorCode, final Throwable cause){
		super(newerrorCode, cause);
	}
	
	public QueryDeliveryRuntimeException(final String newerrorCode, final String message, final Object... messageParams){
		super(newerrorCode, message, messageParams);
	}

	public QueryDeliveryRuntimeException(final String newerrorCode, final String message, final Throwable cause, final Object... messageParams){
		super(newerrorCode, message, cause, messageParams);
	}

}
