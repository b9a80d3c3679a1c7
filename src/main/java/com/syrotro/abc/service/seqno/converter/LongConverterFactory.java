/*
 * Returns the same base-36 or base-62 converter instance on every call, each created once when the
 * class loads.
 */
package com.syrotro.abc.service.seqno.converter;

public class LongConverterFactory {

	private static final ILongConverter BASE36 = new Base36LongConverter();
	private static final ILongConverter BASE62 = new Base62LongConverter();
	
	
	public static ILongConverter base36() {
		return BASE36;
	}

	public static ILongConverter base62() {
		return BASE62;
	}
	
}
