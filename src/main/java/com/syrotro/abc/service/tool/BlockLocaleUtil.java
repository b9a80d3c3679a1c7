package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.exception.AbcServiceException;
import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.EcpI18nUtil;
import com.syrotro.ecp.service.tool.StringUtil;

import java.util.Locale;
import java.util.Objects;

import org.apache.commons.beanutils.BeanUtils;

/**
 * 本地化工具类。
 */
public class BlockLocaleUtil {

	/** LOG */
	private static final IEcpLog LOG = EcpLogFactory.getLog(BlockLocaleUtil.class);
	
	/**
	 * 拼装本地化属性名称。
	 * 
	 * <pre>
	 *    buildLocaleFieldName("name", "zh-cn") = nameZHCN
	 *    buildLocaleFieldName("name", "en-us") = nameENUS
	 *    buildLocaleFieldName("name", "xhuiuiuin") = nameXHUIUIUIN
	 * </pre>
	 *    
	 * @param fieldName 属性名称
	 * @param ecpLocale 本地化名称，-或者_可以有也可以没有
	 * @return 本地化属性名称
	 */
	static String buildLocaleFieldName(String fieldName, String ecpLocale) {
		// The character class strips underscores, hyphens and also '|'. Example: "zh_CN" gives
		// "ZHCN", so the field name becomes nameZHCN.
		String upper = ecpLocale.replaceAll("[_|\\-]", "").toUpperCase();
		return fieldName + upper;
	}
	
	/**
	 * 获取veh中字段属性的值。
	 * 
	 * @param instance veh实例
	 * @param fieldName 属性字段
	 * @param ecpLocale 本地化标识
	 * @param <T> veh类型
	 * @return 属性值
	 */
	public static <T> String getValue(T instance, String fieldName, String ecpLocale) {
		// 校验参数
		if (Objects.isNull(instance)) {
			String msg = String.format(EcpI18nUtil.localizedString("BlockLocaleUtil_getValue_51", "参数错误：%s为null。"), instance);
			throw new EmptyValueException("ABC.0001", msg);
		}
		if (StringUtil.isNullOrTrimEmptyString(fieldName)) {
			String msg = String.format(EcpI18nUtil.localizedString("BlockLocaleUtil_getValue_55", "参数错误：%s为空。"), fieldName);
			throw new EmptyValueException("ABC.0001", msg);
		}
		
		// A null or blank locale reads the plain field.
		if (StringUtil.isNullOrTrimEmptyString(ecpLocale)) {
			return getDefaultFieldValue(instance, fieldName);
		}
		String localeFieldName = buildLocaleFieldName(fieldName, ecpLocale);
		try {
			return BeanUtils.getProperty(instance, localeFieldName);
		} catch (Exception e) {
			if (LOG.isWarnEnabled()){
				String msg = String.format("获取字段(%s)属性值失败。", localeFieldName);
				LOG.warn(msg, e);
			}
			return getDefaultFieldValue(instance, fieldName);
		}
	}
	
	/**
	 * 取字段的默认属性值，不带任何ecpLocale信息。
	 * 
	 * @param instance veh实例
	 * @param fieldName 字段名称
	 * @param <T> veh类型
	 * @return 字段属性值
	 */
	static <T> String getDefaultFieldValue(T instance, String fieldName) {
		try {
			return BeanUtils.getProperty(instance, fieldName);
			
		} catch (Exception e) {
			String msg = String.format(EcpI18nUtil.localizedString("BlockLocaleUtil_getDefaultFieldValue_89", "获取字段(%s)属性值失败。"), fieldName);
			throw new AbcServiceException("ABC.0015", msg, e);
		}
	}
	
	/**
	 * 获取veh中字段属性的值。
	 * 
	 * @param instance veh实例
	 * @param fieldName 属性字段
	 * @param locale 本地化标识
	 * @param <T> veh类型
	 * @return 属性值
	 */
	public static <T> String getValue(T instance, String fieldName, Locale locale) {
		// Locale.toString joins language and country with '_', so zh_CN maps to nameZHCN. A null
		// locale throws NullPointerException here. Locale.ROOT gives an empty string, so the plain
		// field is read.
		return getValue(instance, fieldName, locale.toString());
	}
}
