/*
 * Supplies digits, then uppercase, then lowercase letters, so 'A' stands for 10 and 'a' for 36.
 */
package com.syrotro.abc.service.seqno.converter;

public class Base62LongConverter extends AbstractLongConverter {

	private static final char[] CHAR_SET = 
			"0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();

	@Override
	protected char[] getCharSet() {
		return CHAR_SET;
	}

}
