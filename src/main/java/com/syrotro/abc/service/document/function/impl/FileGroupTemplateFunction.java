/*
 * Gives one shared Beetl GroupTemplate that loads templates as UTF-8 from a file-system directory
 * named by system property template.filepath.dir. The static block builds a FileResourceLoader, a
 * default Configuration and the GroupTemplate once, and INSTANCE hands it out through get(). The
 * property has no usable default, so it must be set before the class loads; otherwise
 * groupTemplate stays null and every get() throws EcpCheckException ABC.0048.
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
import org.beetl.core.resource.FileResourceLoader;

public class FileGroupTemplateFunction implements GroupTemplateFunction {
	
private static final IEcpLog LOG = EcpLogFactory.getLog(FileGroupTemplateFunction.class);
	
	private static ResourceLoader resourceLoader;
	private static Configuration config;
	private static GroupTemplate groupTemplate;
	
	/**
	 * Defaults to an empty string, so an unset property fails the isEmpty check below.
	 */
	private static final String FILEPATH_DIR = System.getProperty("template.filepath.dir", "");
	
	/**
	 * Failures are logged. groupTemplate then stays null and get() throws. Runs before
	 * INSTANCE because of textual order.
	 */
	static
	{
		try
		{
			if (StringUtils.isEmpty(FILEPATH_DIR))
			{
				throw new EcpCheckException("ABC.0048", "FileResourceLoader初始化错误，模板文件根目录配置为空(template.filepath.dir)。");
			}
			// Template files are read with the utf-8 charset.
			resourceLoader = new FileResourceLoader(FILEPATH_DIR, "utf-8");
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
	public static final FileGroupTemplateFunction INSTANCE = new FileGroupTemplateFunction();
	
	/**
	 * 构造方法.
	 */
	private FileGroupTemplateFunction()
	{}
	
	@Override
	public GroupTemplate get() {
		// Unlike the classpath variant, which returns null, this turns a failed setup into an
		// exception at each call.
		if (groupTemplate == null) {
			throw new EcpCheckException("ABC.0048", "FileResourceLoader初始化错误，模板文件根目录配置为空(template.filepath.dir)。");
		}
		return groupTemplate;
	}

}
