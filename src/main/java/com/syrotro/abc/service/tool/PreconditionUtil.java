package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.exception.AbcIllegalArgumentException;
import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.ecp.service.tool.EcpI18nUtil;
import com.syrotro.ecp.service.tool.StringUtil;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;

/**
 * 断言工具类，主要用于快速判空的方法入参契约断言和常规逻辑断言。<br>
 * 如遇到强校验模式，可以使用checkArgument<br>
 * 如遇到轻量检验模式，多使用checkNotNull 和 checkNotEmpty 为主。如果确定参数怎么也不可能为null和空的，不使用本工具判断即可<br>
 */
public final class PreconditionUtil {

	private PreconditionUtil() {
		super();
	}

	/**
	 * 约束 参数表达式希望为真.
	 * 
	 * @param expression 表达式是否希望为真
	 * @param errMsg     错误提示语
	 */
	public static void checkArgument(boolean expression, String errMsg) {
		// errMsg is checked first, so a blank message throws EmptyValueException even when the
		// checked value is valid.
		checkEmpty(errMsg);
		if (!expression) {
			throw new AbcIllegalArgumentException("ABC.0030", errMsg);
		}
	}

	/**
	 * 约束 引用不希望为null.
	 * 
	 * @param <T>       the type parameter
	 * @param reference 对象引用
	 * @param errMsg    错误提示语
	 * @return the t 返回转换泛型后的reference
	 */
	public static <T> T checkNotNull(T reference, String errMsg) {
		checkEmpty(errMsg);
		if (null == reference) {
			// Null references fail with code ABC.0001, while checkArgument uses ABC.0030.
			throw new EmptyValueException("ABC.0001", errMsg);
		}
		return reference;
	}

	/**
	 * 约束 字符串引用不希望为null或空或空格组成.
	 * 
	 * @param str    对象引用
	 * @param errMsg 错误提示语
	 * @return the string 返回string
	 */
	public static String checkNotTrimEmpty(String str, String errMsg) {
		checkEmpty(errMsg);
		if (StringUtil.isNullOrTrimEmptyString(str)) {
			throw new EmptyValueException("ABC.0001", errMsg);
		}
		return str;
	}

	/**
	 * 约束 对象引用不希望为null或空(占有的容量).
	 * 
	 * @param obj    对象引用
	 * @param errMsg 错误提示语
	 */
	public static void checkNotEmpty(Object obj, String errMsg) {
		// A String must contain non-whitespace, and arrays, collections and maps need at least one
		// element. Any other non-null type passes.
		checkEmpty(errMsg);

		if (Objects.isNull(obj)) {
			throw EmptyValueException.newInstance(errMsg);
		}
		// An exact class match is enough here because String cannot be subclassed.
		if (String.class.equals(obj.getClass())) {
			checkNotTrimEmpty((String) obj, errMsg);
		} else if (obj.getClass().isArray()) {
			if (Array.getLength(obj) == 0) {
				throw EmptyValueException.newInstance(errMsg);
			}
		} else if (obj instanceof java.util.Collection) {
			Collection<?> collection = (Collection<?>) obj;
			if (collection.isEmpty()) {
				throw EmptyValueException.newInstance(errMsg);
			}
		} else if (obj instanceof Map) {
			Map<?, ?> map = (Map<?, ?>) obj;
			if (map.isEmpty()) {
				throw EmptyValueException.newInstance(errMsg);
			}
		}
		// TODO 其他基本类型等 可酌情扩展，比如 包含类型 Date LocalDate LocalDateTime等
	}

	private static void checkEmpty(String errMsg) {
		if (StringUtil.isNullOrTrimEmptyString(errMsg)) {
			throw new EmptyValueException("ABC.0001", EcpI18nUtil.localizedString("PreconditionUtil_checkEmpty_73", "参数errMsg为空。"));
		}
	}

}
