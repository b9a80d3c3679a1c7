/*
 * Servlet filter that decides whether each request may proceed, checking in order a maintenance
 * shutdown, a set of public paths, and the current token. The public set is filled once in init
 * from fixed entries, every classpath copy of the nofilter file, and the addExcludePath hook.
 * Subclasses shape the outcome through permitUrl, which redirects a valid-token user elsewhere,
 * and bizSupport, which replaces the login redirect with a bare REDIRECT header.
 */
package com.syrotro.abc.service.filter;

import com.syrotro.abc.service.exception.AbcServiceException;
import com.syrotro.abc.service.exception.res.EntireExResConst;
import com.syrotro.abc.service.login.ExtendContextContainer;
import com.syrotro.abc.service.tool.BlockUrlBuilder;
import com.syrotro.abc.service.tool.PropertyConfigUtil;
import com.syrotro.abc.service.tool.UrlUtils;
import com.syrotro.ecp.framework.util.ResourceUtil;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.EcpI18nUtil;
import com.syrotro.ecp.service.tool.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;

public class BaseTokenFilter implements Filter
{
	private static final IEcpLog LOG = EcpLogFactory.getLog(BaseTokenFilter.class);
	
	private static final String NOFILTER_PATH = "classpath*:/META-INF/ecp-login/nofiler.url.properties";
	
	private static final String FILTER_ERROR_URL = "/filter/error";
	
	/**
	 * Static, so every instance of this filter and its subclasses shares and adds to the same set;
	 * this class fills it in init and afterwards only reads it in isPublic.
	 */
	protected static final Set<String> EXCLUDE_PATH = new HashSet<>(); // 不过滤的path；
	
	@Override
	public void init(FilterConfig filterConfig) throws ServletException
	{
		if (LOG.isInfoEnabled())
		{
			LOG.info("BaseTokenFilter init.");
		}
		
		EXCLUDE_PATH.add("/checklogin"); // 登录验证
		EXCLUDE_PATH.add("/modifyUserPwd"); // 用户修改密码
		EXCLUDE_PATH.add("/necp/mapp/4a/necp/login/getRandomValidteCode"); // 随机验证码
		EXCLUDE_PATH.addAll(readNofilterConfig(NOFILTER_PATH)); // 配置文件中不过滤的url
		// Runs last, after the built-in and file entries are in the set, so a subclass can add its
		// own paths to EXCLUDE_PATH here.
		this.addExcludePath();
	}
	
	protected void addExcludePath()
	{
		
	}
	
	@Override
	public void destroy()
	{
		if (LOG.isInfoEnabled())
		{
			LOG.info("BaseTokenFilter destroy.");
		}
	}
	
	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException
	{
		HttpServletRequest httpRequest = (HttpServletRequest) request;
		HttpServletResponse httpResponse = (HttpServletResponse) response;
		String url = UrlUtils.buildRequestUrl(httpRequest);
		String path = BlockUrlBuilder.parsePath(url);
		
		// 判断是否停机维护
		if (PropertyConfigUtil.getSystemState().isShutdown())
		{
			String vipAddress = PropertyConfigUtil.getVipAddress();
			String errorUrl = vipAddress + FILTER_ERROR_URL;
			// During shutdown only the VIP address plus /filter/error passes; every other path,
			// public ones included, is forwarded there with errMsg set.
			if (path.equals(errorUrl))
			{
				chain.doFilter(request, response);
				return;
			}
			
			// 跳错误页面
			request.setAttribute("errMsg", "系统停机维护，请稍后再试。");
			request.getRequestDispatcher(errorUrl).forward(request, response);
			return;
		}
		
		// 公共资源
		if (this.isPublic(path))
		{
			chain.doFilter(request, response);
			return;
		}
		
		if (ExtendContextContainer.checkToken())
		{
			// token有效
			String permitUrl = this.permitUrl(path);
			// A non-empty result from permitUrl means no access and triggers a redirect there; the
			// base version returns null, so by default every valid token passes.
			if (StringUtil.isNotEmpty(permitUrl))
			{
				// 访问菜单无权限，跳转到返回的地址
				if (LOG.isInfoEnabled())
				{
					LOG.info("访问菜单无权限。url[" + url + "]");
				}

				httpResponse.sendRedirect(permitUrl);
				return;
			}
			
			chain.doFilter(request, response);
		}
		else
		{
			// TOKEN验证失败，需要重新登录
			if (LOG.isInfoEnabled())
			{
				LOG.info("token验证失败，需要重新登录。url[" + url + "]");
			}
			
			// 业务程序支持
			if (bizSupport(url))
			{
				// When a subclass claims the request, the response carries only the REDIRECT
				// header, with no login URL and no redirect.
				httpResponse.setHeader("REDIRECT", "REDIRECT");
				return;
			}
			
			// 获取登录url
			String loginUrl = PropertyConfigUtil.getLoginUrl();
			
			if (LOG.isInfoEnabled())
			{
				LOG.info("登录url[" + loginUrl + "]");
			}

			// ajax访问
			String xRequest = httpRequest.getHeader("X-Requested-With");
			// An XMLHttpRequest would follow a 302 silently, so AJAX calls get status 200 with
			// REDIRECT set and the login URL in CONTEXTPATH for the client script to act on.
			if (xRequest != null && "XMLHttpRequest".equalsIgnoreCase(xRequest))
			{
				// this is AJAX request
				httpResponse.setStatus(HttpServletResponse.SC_OK);
				httpResponse.setHeader("REDIRECT", "REDIRECT");
				httpResponse.setHeader("CONTEXTPATH", loginUrl);
			}
			else
			{
				// 整页跳转到登录
				httpResponse.sendRedirect(loginUrl);
			}
		}
	}
	
	/**
	 * 是否公共资源，不需要进行过滤的
	 */
	protected boolean isPublic(String url)
	{
		String urlPath = url;
		
		// 去除参数部分
		int firstQuestionMarkIndex = url.indexOf("?");
		// Strips the query string so matching uses the path alone; for example,
		// /x/assets/app.js?v=2 becomes /x/assets/app.js and is public.
		if (firstQuestionMarkIndex != -1)
		{
			urlPath = url.substring(0, firstQuestionMarkIndex);
		}
		
		// /assets/**公共资源
		if (urlPath.indexOf("/assets/") != -1)
		{
			return true;
		}
		
		// /actuator/** 检测项目状态
		if (urlPath.startsWith("/actuator/"))
		{
			return true;
		}

		// /plugins/** 插件资源
		if (urlPath.startsWith("/plugins/"))
		{
			return true;
		}
		
		// 不过滤的url
		if (EXCLUDE_PATH.contains(urlPath))
		{
			return true;
		}

		// /websocket结尾不过滤
		if (urlPath.endsWith("/websocket"))
		{
			return true;
		}
		
		return false;
	}
	
	protected boolean bizSupport(String url)
	{
		return false;
	}
	
	protected String permitUrl(String url)
	{
		// 业务实现
		return null;
	}
	
	/**
	 * 读取nofilter url配置文件
	 */
	protected Set<String> readNofilterConfig(final String filePath)
	{
		final Set<String> set = new HashSet<>();
		try
		{
			// Looks the pattern up across the whole classpath, so each jar that ships the file
			// adds its lines to one merged set.
			List<URL> urls = ResourceUtil.findResources(filePath);
			for (URL url : urls)
			{
				List<String> lines;
				try (InputStream in = url.openStream())
				{
					lines = IOUtils.readLines(in, "UTF-8");
				}
				lines.forEach(path ->
				{
					if (this.isValidUrlPath(path))
					{
						set.add(path);
					}
				});
			}
		}
		catch (Exception ex)
		{
			String msg = String.format(EcpI18nUtil.localizedString("BaseTokenFilter_readNofilterConfig_202", "读取nofilter配置文件%s失败。"), filePath);
			// Any failure, whether in the lookup or in reading one file, aborts init with an
			// AbcServiceException instead of skipping that file.
			throw new AbcServiceException(EntireExResConst.EX_SERVICE_ERROR, msg, ex, new Object[0]);
		}
		
		if (LOG.isInfoEnabled())
		{
			LOG.info("\n>>>url白名单：" + set);
		}
		return set;
	}
	
	private boolean isValidUrlPath(final String url)
	{
		// Blank lines and # comments are dropped. Kept lines are stored untrimmed and isPublic
		// matches them exactly, so entries must be written without surrounding spaces.
		if (StringUtil.isNullOrTrimEmptyString(url))
		{
			return false;
		}
		
		if (url.startsWith("#"))
		{
			return false;
		}
		
		return true;
	}
	
}
