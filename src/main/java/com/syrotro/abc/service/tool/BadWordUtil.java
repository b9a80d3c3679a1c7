/*
 * Loads a word set once, when the class initialises, from every matching classpath resource,
 * keeping each non-blank line trimmed. getBadWord then reports which of those words occur anywhere
 * in a text. The set is written only in the static block and only read afterwards.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.exception.AbcIOException;
import com.syrotro.ecp.service.tool.StringUtil;
import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 敏感词检测。词库为所有classpath下的META-INF/abc-config/sensitive_word.txt，每行一个词（UTF-8）。
 */
public final class BadWordUtil {

	private static final String WORD_PATH = "classpath*:/META-INF/abc-config/sensitive_word.txt";

	/**
	 * A word listed in more than one file, or more than once, is kept a single time.
	 */
	private static final Set<String> WORDS = new HashSet<String>();

	static {
		// The word list is read once when the class loads, from every such file on the classpath.
		for (URL url : BlockIOUtil.readResources(WORD_PATH)) {
			try (InputStream in = BlockIOUtil.openStream(url)) {
				List<String> lines = IOUtils.readLines(in, StandardCharsets.UTF_8);
				lines.stream().filter(line -> !StringUtil.isNullOrTrimEmptyString(line))
						.forEach(line -> WORDS.add(line.trim()));
			} catch (IOException e) {
				// A read failure aborts class initialisation. The first use then fails with
				// ExceptionInInitializerError, and later uses fail with NoClassDefFoundError.
				throw new AbcIOException("ABC.0014", e);
			}
		}
	}

	private BadWordUtil() {
	}

	/**
	 * 获取文本中包含的敏感词。
	 * @param txt 待检测文本
	 * @return 文本中出现的敏感词，没有时为空集合
	 */
	public static Set<String> getBadWord(String txt) {
		Set<String> found = new HashSet<String>();
		// Null or blank text returns an empty set without scanning.
		if (StringUtil.isNullOrTrimEmptyString(txt)) {
			return found;
		}
		// Each word is tested on its own with contains, so overlapping words are all reported. For
		// example, "ab" and "abc" both match "xabcx". Cost grows with the number of words times
		// the text length.
		for (String word : WORDS) {
			if (txt.contains(word)) {
				found.add(word);
			}
		}
		return found;
	}
}
