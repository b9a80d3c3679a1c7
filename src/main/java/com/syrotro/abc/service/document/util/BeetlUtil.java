/*
 * Renders Beetl templates into strings. Each public entry point picks one of three
 * GroupTemplateFunction singletons and hands it, with the template key and the parameter object,
 * to renderTemplate. renderTemplate checks its inputs, gets a GroupTemplate from the function and
 * loads the template by that key. It then binds the parameter's top-level properties through
 * bindParam and renders. The three HTML variants run a shape check first: the string variant
 * checks the content itself, and the file and classpath variants check the name's suffix.
 */
package com.syrotro.abc.service.document.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.syrotro.abc.service.document.function.GroupTemplateFunction;
import com.syrotro.abc.service.document.function.impl.ClasspathGroupTemplateFunction;
import com.syrotro.abc.service.document.function.impl.FileGroupTemplateFunction;
import com.syrotro.abc.service.document.function.impl.StringGroupTemplateFunction;
import com.syrotro.ecp.service.exception.EcpCheckException;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.beetl.core.GroupTemplate;
import org.beetl.core.Template;

/**
 * TODO Beetl模板引擎能力统一的实现类。提供解析字符串、文件、classpath。
 */
public final class BeetlUtil {
	private BeetlUtil() {
	}

	// 日志对象
	private static final IEcpLog LOG = EcpLogFactory.getLog(BeetlUtil.class);

	/**
	 * TODO 字符串参数如果不为空，使用beetl替换占位符。
	 * 
	 * @param templateContent 模板内容
	 * @param param 使用Beetl模板格式的对象，模板的key和参数名要对应
	 * @return
	 */
	public static <T> String renderFromStr(String templateContent, T param) {
		return renderTemplate(StringGroupTemplateFunction.INSTANCE, templateContent, param);
	}

	/**
	 * TODO 文件参数如果不为空，使用beetl替换占位符。
	 * 
	 * @param fileName 模板文件名称
	 * @param param 使用Beetl模板格式的对象，模板的key和参数名要对应
	 * @return
	 */
	public static <T> String renderFromFile(String fileName, T param) {
		return renderTemplate(FileGroupTemplateFunction.INSTANCE, fileName, param);
	}

	/**
	 * TODO classpath中模板文件如果不为空，使用beetl替换占位符。
	 * 
	 * @param fileName 模板文件名称，该文件是classpath中的文件
	 * @param param 使用Beetl模板格式的对象，模板的key和参数名要对应
	 * @return
	 */
	public static <T> String renderFromClasspath(String fileName, T param) {
		return renderTemplate(ClasspathGroupTemplateFunction.INSTANCE, fileName, param);
	}

	/**
	 * TODO 字符串参数如果不为空，使用beetl替换占位符。字符串内容就是Html
	 * 
	 * @param templateContent 模板内容
	 * @param param 使用Beetl模板格式的对象，模板的key和参数名要对应
	 * @return
	 */
	public static <T> String renderHtmlFromStr(String templateContent, T param) {
		// Pattern.matches needs the whole content to match, so only optional whitespace may
		// surround one <html>...</html> pair: " <html><body>x</body></html>\n" passes, while a
		// leading <!DOCTYPE html> or an opening tag with attributes such as <html lang="en"> is
		// rejected.
		String regex = "\\s*<html>([\\s\\S]*)</html>\\s*";
		// 验证是否是Html
		if (!Pattern.matches(regex, templateContent)) {
			throw new EcpCheckException("ERR.BEETL.UTIL.001", "模板只能是HTML。");
		}

		return renderTemplate(StringGroupTemplateFunction.INSTANCE, templateContent, param);
	}
	
	/**
	 * TODO 文件参数如果不为空，使用beetl替换占位符。该文件只能是以html结尾
	 * 
	 * @param fileName 模板文件名称
	 * @param param 使用Beetl模板格式的对象，模板的key和参数名要对应
	 * @return
	 */
	public static <T> String renderHtmlFromFile(String fileName, T param) {
		// The empty check comes before the suffix test so endsWith never sees null; the suffix
		// test is case-sensitive, so "report.HTML" is rejected.
		if (StringUtils.isEmpty(fileName)) {
			throw new EcpCheckException("ERR.BEETL.UTIL.001", "模板文件名称不能为空。");
		}

		// 验证文件后缀是否有.html
		if (!fileName.endsWith(".html")) {
			throw new EcpCheckException("ERR.BEETL.UTIL.001", "模板只能是HTML。");
		}

		return renderTemplate(FileGroupTemplateFunction.INSTANCE, fileName, param);
	}
	
	/**
	 * TODO classpath中模板文件如果不为空，使用beetl替换占位符。该文件只能是以html结尾
	 * 
	 * @param fileName 模板文件名称，该文件是classpath中的文件
	 * @param param 使用Beetl模板格式的对象，模板的key和参数名要对应
	 * @return
	 */
	public static <T> String renderHtmlFromClasspath(String fileName, T param) {
		// Same two checks, in the same order, as renderHtmlFromFile.
		if (StringUtils.isEmpty(fileName)) {
			throw new EcpCheckException("ERR.BEETL.UTIL.001", "模板文件名称不能为空。");
		}

		// 验证文件后缀是否有.html
		if (!fileName.endsWith(".html")) {
			throw new EcpCheckException("ERR.BEETL.UTIL.001", "模板只能是HTML。");
		}

		return renderTemplate(ClasspathGroupTemplateFunction.INSTANCE, fileName, param);
	}

	/**
	 * 模板替换关键字的函数
	 *
	 * @param func 实现指定模板的类的方法
	 * @param tp 模板字符串内容
	 * @param param 使用Beetl模板格式的对象，模板的key和参数名要对应
	 * @return
	 */
	protected static <T> String renderTemplate(GroupTemplateFunction func, String tp, T param) {
		if (null == func) {
			throw new EcpCheckException("ERR.BEETL.UTIL.001", "func, GroupTemplate函数不能为空。");
		}

		if (StringUtils.isEmpty(tp)) {
			throw new EcpCheckException("ERR.BEETL.UTIL.001", "tp, 模板不能为空。");
		}

		if (LOG.isInfoEnabled()) {
			LOG.info("GroupTemplate = " + func.getClass().getName());
		}

		// A GroupTemplate is fetched from func on every call, and the loader it carries decides
		// whether tp is read as template content or as a resource name.
		GroupTemplate gt = func.get();
		Template template = gt.getTemplate(tp);
		if (null == template) {
			throw new EcpCheckException("ERR.BEETL.UTIL.002", "模板内容为空。");
		}

		// 绑定参数
		bindParam(template, param);
		// 替换参数
		return template.render();
	}

	/**
	 * TODO 根据参数对象，为模板绑定参数
	 *
	 * @param template 模板对象
	 * @param param 参数对象
	 */
	private static <T> void bindParam(Template template, T param) {
		if (null == template) {
			throw new EcpCheckException("ERR.BEETL.UTIL.001", "入参template不能为空。");
		}

		// 未指定参数则直接返回模板，即只有模板内容
		if (null == param) {
			return;
		}
		 
		// WriteMapNullValue keeps null properties in the JSON, so they still arrive as keys and
		// are bound as empty strings below: a param with name=null and age=3 binds name to "" and
		// age to 3. Only top-level keys become bindings; nested objects are bound as JSON objects.
		String jsonstr = JSON.toJSONString(param, SerializerFeature.WriteMapNullValue);
		JSONObject jsonObj = JSON.parseObject(jsonstr);
		jsonObj.forEach((key, value) -> {
			if (null == value) {
				template.binding(key, "");
			} else {
				template.binding(key, value);
			}
		});
	}
}
