/*
 * Gives one shared Beetl GroupTemplate that loads templates from the classpath. A static block
 * takes the root from system property template.classpath.dir (default /template), builds a
 * ClasspathResourceLoader, a default Configuration and the GroupTemplate, and INSTANCE returns it
 * through get(). Setup errors are only logged.
 */
package com.syrotro.abc.service.document.function.impl;

import com.syrotro.abc.service.document.function.GroupTemplateFunction;
import com.syrotro.ecp.service.exception.EcpCheckException;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;

import org.apache.commons.lang3.StringUtils;
import org.beetl.core.Configuration;
import org.beetl.core.GroupTemplate;
import org.beetl.core.ResourceLoader;
import org.beetl.core.resource.ClasspathResourceLoader;

public class ClasspathGroupTemplateFunction implements GroupTemplateFunction {
	
	private static final IEcpLog LOG = EcpLogFactory.getLog(ClasspathGroupTemplateFunction.class);
	
	private static ResourceLoader resourceLoader;
	private static Configuration config;
	private static GroupTemplate groupTemplate;
	
	/**
	 * Read once at class load, so later changes to the property have no effect.
	 */
	private static final String CLASSPATH_DIR = System.getProperty("template.classpath.dir", "/template");
	
	static
	{
		try
		{
			// Because of the default, this fails only when the property is set to an empty string.
			if (StringUtils.isEmpty(CLASSPATH_DIR))
			{
				throw new EcpCheckException("ABC.0048", "ClasspathResourceLoader初始化错误，模板文件根目录配置为空(template.classpath.dir)。");
			}
			resourceLoader = new ClasspathResourceLoader(CLASSPATH_DIR);
			config = Configuration.defaultConfiguration();
			groupTemplate = new GroupTemplate(resourceLoader, config);
		}
		catch (Exception e)
		{
			if (LOG.isErrorEnabled())
			{
				LOG.error(e.getMessage(), e);
			}
		}
	}
	/** Single. */
	public static final ClasspathGroupTemplateFunction INSTANCE = new ClasspathGroupTemplateFunction();
	
	/**
	 * 构造方法.
	 */
	private ClasspathGroupTemplateFunction()
	{}
	
	@Override
	public GroupTemplate get() {
		// Returns null if the static setup failed, so callers must check the result.
		return groupTemplate;
	}

}
