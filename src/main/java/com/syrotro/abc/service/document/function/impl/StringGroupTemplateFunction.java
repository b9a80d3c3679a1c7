/*
 * Holds one process-wide Beetl GroupTemplate built on a StringTemplateResourceLoader, so the key
 * passed to getTemplate is the template text itself rather than a file name. It is created once in
 * the static initializer and returned by get().
 */
package com.syrotro.abc.service.document.function.impl;

import com.syrotro.abc.service.document.function.GroupTemplateFunction;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;

import org.beetl.core.Configuration;
import org.beetl.core.GroupTemplate;
import org.beetl.core.ResourceLoader;
import org.beetl.core.resource.StringTemplateResourceLoader;

/**
 * <pre>
 * 功能描述：字符串模板函数。
 * 参数说明：N/A
 * 返回结果：模板
 * </pre>
 */
public final class StringGroupTemplateFunction implements GroupTemplateFunction {

	/** 日志。 */
	private static final IEcpLog LOG = EcpLogFactory.getLog(StringGroupTemplateFunction.class);

	private static ResourceLoader resourceLoader;
	private static Configuration config;
	public static final StringGroupTemplateFunction INSTANCE = new StringGroupTemplateFunction();
	private static GroupTemplate groupTemplate;

	private StringGroupTemplateFunction() {
	}

	static {
		// If construction fails, the error is only logged, groupTemplate stays null, and get()
		// returns null for the life of the class.
		try {
			resourceLoader = new StringTemplateResourceLoader();
			config = Configuration.defaultConfiguration();
			groupTemplate = new GroupTemplate(resourceLoader, config);
		} catch (final Exception e) {
			if (LOG.isErrorEnabled()) {
				LOG.error(e.getMessage(), e);
			}
		}

	}

	@Override
	public GroupTemplate get() {
		return groupTemplate;
	}
}
