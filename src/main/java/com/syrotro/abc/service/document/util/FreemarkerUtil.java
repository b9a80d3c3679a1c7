package com.syrotro.abc.service.document.util;

import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;

import freemarker.cache.ClassTemplateLoader;
import freemarker.cache.FileTemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;
import freemarker.template.TemplateExceptionHandler;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

public final class FreemarkerUtil {
	private static final IEcpLog LOG = EcpLogFactory.getLog(FreemarkerUtil.class);

	private FreemarkerUtil() {
	}

	// 单例对象
	private static Configuration CONFIG = null;
	private static String FTL_CLASS_PATH, FTL_ABS_PATH;
	private static ClassTemplateLoader CLASS_TEMPLATE_LOADER;
	private static FileTemplateLoader FILE_TEMPLATE_LOADER;
	static {
		CONFIG = new Configuration(Configuration.VERSION_2_3_22);
		FTL_CLASS_PATH = System.getProperty("ftl.classpath.dir", "/template");
		FTL_ABS_PATH = System.getProperty("ftl.absolute.dir", "");

		try {
			CONFIG.setDefaultEncoding("UTF-8");
			// RETHROW_HANDLER makes template errors reach process as TemplateException.
			CONFIG.setTemplateExceptionHandler(TemplateExceptionHandler.RETHROW_HANDLER);
			CLASS_TEMPLATE_LOADER = new ClassTemplateLoader(FreemarkerUtil.class, FTL_CLASS_PATH);
			// The file loader is built last, so an IOException here, such as from a missing
			// directory, leaves only FILE_TEMPLATE_LOADER null. The classpath loader is already set.
			FILE_TEMPLATE_LOADER = new FileTemplateLoader(new File(FTL_ABS_PATH));
		} catch (IOException e) {
			LOG.error("Freemarker Configuration初始化失败。", e);
		}
	}

	/**
	 * TODO 字符串参数如果不为空，使用Freemarker替换占位符。
	 * 
	 * @param templateContent 模板内容
	 * @param param 使用Freemarker模板格式的对象，模板的key和参数名要对应
	 * @return
	 */
	public static String renderFromStr(String templateContent, Object param) {
		String strFtlName = "default_ftl_name";
		// Each string is parsed into its own Template. The classpath and file renders are
		// synchronized, as each sets its loader on the one shared CONFIG.
		try {
			StringWriter writer = new StringWriter();
			new Template(strFtlName, templateContent, CONFIG).process(param, writer);
			return writer.toString();
		} catch (IOException | TemplateException e) {
			LOG.error("模板渲染失败。", e);
			return "";
		}
	}

	/**
	 * TODO classpath中模板文件如果不为空，使用Freemarker替换占位符。
	 * 
	 * @param templateName 模板文件名称，该文件是classpath中的文件，也可以在classpath中分目录
	 * @param param 使用Freemarker模板格式的对象，模板的key和参数名要对应
	 * @return
	 */
	public static synchronized String renderFromClassPath(String templateName, Object param) {
		CONFIG.setTemplateLoader(CLASS_TEMPLATE_LOADER);
		return process(templateName, param);
	}

	/**
	 * TODO 模板目录中的模板文件如果不为空，使用Freemarker替换占位符。
	 * 
	 * @param templateName 模板文件名称，该文件位于系统属性ftl.absolute.dir指定的目录中
	 * @param param 使用Freemarker模板格式的对象，模板的key和参数名要对应
	 * @return 生成模板的内容。
	 * 
	 */
	public static synchronized String renderFromFile(String templateName, Object param) {
		CONFIG.setTemplateLoader(FILE_TEMPLATE_LOADER);

		return process(templateName, param);
	}

	/**
	 * 模板替换关键字的函数
	 *
	 * @param templateName 模板名称
	 * @param param 模板参数
	 * @return 生成模板的内容
	 */
	private static String process(String templateName, Object param) {
		StringWriter writer = null;
		try {
			Template template = CONFIG.getTemplate(templateName);
			writer = new StringWriter();
			template.process(param, writer);

			return writer.toString();
		} catch (IOException | TemplateException e) {
			LOG.error("模板渲染失败。", e);
			// Any load or render failure is logged and yields "" instead of an exception.
			return "";
		} finally {
			closeStringWriter(writer);
		}
	}

	/**
	 * TODO 关闭StringWriter流
	 *
	 * @param writer
	 */
	private static void closeStringWriter(Writer writer) {
		try {
			if (null != writer) {
				writer.close();
			}
		} catch (IOException e) {
			LOG.error("StringWriter关闭异常。", e);
		}
	}
}
