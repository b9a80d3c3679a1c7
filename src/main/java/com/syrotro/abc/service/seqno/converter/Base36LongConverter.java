/*
 * Supplies the digits 0-9 and then lowercase a-z, giving lowercase base-36 output.
 */
package com.syrotro.abc.service.seqno.converter;

public class Base36LongConverter extends AbstractLongConverter {

	private static final char[] CHAR_SET = "0123456789abcdefghijklmnopqrstuvwxyz".toCharArray(); 

	@Override
	protected char[] getCharSet() {
		return CHAR_SET;
	}

}
