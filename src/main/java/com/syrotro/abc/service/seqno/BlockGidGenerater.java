/*
 * Builds a text ID from two parts and prints how long each call takes. The first part is a
 * Snowflake ID turned into text by the base36 converter and left-padded with "0" to at least 13
 * characters. The second part is a random long turned into text the same way and padded to at
 * least 7 characters. main prints 100 IDs and then some sample conversions.
 */
package com.syrotro.abc.service.seqno;

import com.syrotro.abc.service.seqno.converter.LongConverterFactory;
import com.syrotro.abc.service.tool.SnowflakeIdWorker;

import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.IntStream;

import org.apache.commons.lang.StringUtils;

public class BlockGidGenerater {

	private static int PREFIX_LENGTH = 13;

	private static int SUFFIX_LENGTH = 7;

	private static final String PADDING = "0";

	public static String next() {
		long time = System.currentTimeMillis();
		// The prefix comes from SnowflakeIdWorker, so it grows with the worker's ID sequence. The
		// random suffix only lowers the chance that two IDs are the same.
		String prefix = convert(SnowflakeIdWorker.nextId());
		// leftPad only adds characters, so a longer converted value is kept whole and the ID
		// becomes longer than 13 + 7.
		String gid = StringUtils.leftPad(prefix, PREFIX_LENGTH, PADDING);

		long end = System.currentTimeMillis();
		System.out.println("gid耗时:" + (end - time));
		return gid + suffix();
	}

	private static String suffix() {
		ThreadLocalRandom random = ThreadLocalRandom.current();
		// The upper bound is exclusive, so val lies in [10000000, 899999999].
		long val = random.nextLong(10000000L, 900000000L);
		return StringUtils.leftPad(convert(val), SUFFIX_LENGTH, PADDING);
	}

	private static String convert(long base10) {
		return LongConverterFactory.base36().convert(base10);
	}

	public static void main(String[] args) {

		IntStream.rangeClosed(1, 100).forEach(idx -> {
			System.out.println(next());
		});

		
		System.out.println(LongConverterFactory.base36().convert(100000L));
		System.out.println(LongConverterFactory.base62().convert(900000000L));

		System.out.println(LongConverterFactory.base36().convert(Long.MAX_VALUE));
		System.out.println(LongConverterFactory.base62().convert(Long.MAX_VALUE));

	}
}
