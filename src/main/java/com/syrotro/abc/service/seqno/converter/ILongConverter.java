/*
 * Contract for writing a long as a string of digits in some base.
 */
package com.syrotro.abc.service.seqno.converter;

public interface ILongConverter {

	String convert(long newVal);

}
