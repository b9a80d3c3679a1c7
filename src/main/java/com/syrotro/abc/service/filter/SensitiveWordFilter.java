/*
 * Screens POST requests whose content type mentions json or text for sensitive words before they
 * go on down the filter chain. doFilter asks needCheck first, then lets through any URL held in
 * the static EXCLUDE_PATH set that init fills. Otherwise it wraps the request in
 * SimpleRequestWrapper, so the body can be read here and read again downstream, and runs
 * checkRequestInfo. That method passes each parameter's first value, then the body, to
 * BadWordUtil; the body may first be decoded by the security serializer and flattened from JSON
 * into comma-joined values. A hit forwards to the error URL with an errMsg attribute instead of
 * continuing the chain.
 */
package com.syrotro.abc.service.filter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syrotro.abc.service.http.SimpleRequestWrapper;
import com.syrotro.abc.service.tool.BadWordUtil;
import com.syrotro.abc.service.tool.BlockCollectionUtil;
import com.syrotro.abc.service.tool.BlockIOUtil;
import com.syrotro.abc.service.tool.PropertyConfigUtil;
import com.syrotro.abc.service.tool.UrlUtils;
import com.syrotro.ecp.framework.security.ISecuritySerialize;
import com.syrotro.ecp.security.SecuritySerialize;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.StringUtil;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.annotation.WebFilter;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.http.HttpHeaders;

/**
 * 敏感词过滤
 */
@WebFilter(urlPatterns = "/*", filterName = "sensitiveWordFilter")
@Order(Ordered.LOWEST_PRECEDENCE)
public class SensitiveWordFilter implements Filter {

	private static final IEcpLog LOG = EcpLogFactory.getLog(SensitiveWordFilter.class);
	private static final String ERROR_MSG_KEY = "errMsg";
	private static final String ERROR_MSG = "请求信息中包含敏感词。";
	private static final String REQUEST_METHOD_POST = "POST";
	private static final String CONTENT_TYPE_JSON = "json";
	private static final String CONTENT_TYPE_TEXT = "text";
	private static final String TRUE="true";
	private static final String SECURITY_CHECK = "security.check";

	/**
	 * Created on first use by getSecuritySerialize, then shared by every instance of this filter.
	 */
	private static volatile ISecuritySerialize securitySerialize = null;

	private static final String NOFILTER_PATH = "classpath*:/META-INF/abc-config/sensitive_word.nofilter.url.properties";

	private String getFilterErrorUrl(){
		// Rebuilt from the server.vipaddress property on each call; the same string is added to
		// EXCLUDE_PATH and used as the forward target, so a request to that URL passes through
		// unchecked.
		String url = PropertyConfigUtil.getProperty("server.vipaddress") + "/filter/error";
        if (LOG.isInfoEnabled()) {
            LOG.info("FILTER_ERROR_URL=" + url);
        }
		return url;
	}
    /**
     * Filled only by initExcludePath; lookups compare whole strings, so an entry matches only a
     * URL that is identical once its query string is removed.
     */
    protected static final Set<String> EXCLUDE_PATH = new HashSet<>();

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        if (LOG.isInfoEnabled()) {
			LOG.info("sensitiveWordFilter init.");
		}
		// If the switch is off here but on at request time, needCheck still checks requests, and
		// the exclusion set is empty.
		if(PropertyConfigUtil.isInterceptSensitive()) {
            initExcludePath();
        }else {
			if (LOG.isInfoEnabled()) {
				LOG.info("******敏感词检测已关闭******");
			}
		}
    }

    @Override
    public void destroy() {
		if (LOG.isInfoEnabled()) {
			LOG.info("sensitiveWordFilter destroy.");
		}
    }

    private void initExcludePath() {
        // error错误页路径忽略
        EXCLUDE_PATH.add(getFilterErrorUrl());
        try {
            // A missing or unreadable list is only logged as a warning; the error URL added above
            // stays excluded.
            List<String> list = BlockIOUtil.readLines(NOFILTER_PATH);
            EXCLUDE_PATH.addAll(list);
            if (LOG.isInfoEnabled()) {
                LOG.info("敏感词exclude路径：" + EXCLUDE_PATH);
            }
        } catch (Exception e) {
            if (LOG.isWarnEnabled()) {
                LOG.warn("读取敏感词exclude路径" + NOFILTER_PATH + "失败**************确认无需配置**************");
            }
        }
    }

    private boolean isExcludeUrl(String url) {
        return EXCLUDE_PATH.contains(url);
    }

	private boolean needCheck(HttpServletRequest httpRequest){
		if(PropertyConfigUtil.isInterceptSensitive() && isPostText(httpRequest)){
			return true;
		}
		return false;
	}

	//post且类型为json和普通文本，进行敏感词检测
	private boolean isPostText(HttpServletRequest httpRequest){
		String requestMethod = httpRequest.getMethod();
		String contentType = httpRequest.getContentType();
		if(REQUEST_METHOD_POST.equalsIgnoreCase(requestMethod) && contentType != null){
			// This is a plain, case-sensitive substring test: application/json;charset=UTF-8 and
			// text/plain match, while multipart/form-data does not.
			if(contentType.contains(CONTENT_TYPE_JSON) || contentType.contains(CONTENT_TYPE_TEXT)){
				return true;
			}
		}
		return false;
	}

    @Override
    public void doFilter(ServletRequest request, ServletResponse response,
                         FilterChain chain) throws IOException, ServletException {
        HttpServletRequest httpRequest = (HttpServletRequest) request;
		if(!needCheck(httpRequest)){
			chain.doFilter(request, response);
            return;
		}
		HttpServletResponse httpResponse = (HttpServletResponse) response;
		// Drops everything from the first question mark, so .../api/save?id=1 becomes .../api/save
		// before the exclusion lookup.
		String url = UrlUtils.buildRequestUrl(httpRequest).split("\\?")[0];
		if (isExcludeUrl(url)) {
			chain.doFilter(request, httpResponse);
			return;
		}
		if (LOG.isInfoEnabled()) {
			LOG.info("本次请求进行敏感词检测..." + url);
		}
		// Building the wrapper consumes the original body stream, so the wrapper, not the raw
		// request, must be what goes down the chain.
		SimpleRequestWrapper wrapper = new SimpleRequestWrapper(httpRequest);
		if (!checkRequestInfo(wrapper)) {
			if (LOG.isErrorEnabled()) {
				LOG.error(ERROR_MSG);
			}
			request.setAttribute(ERROR_MSG_KEY, ERROR_MSG);
			// Forwards the original request rather than the wrapper, and the chain is not
			// continued for this request.
			request.getRequestDispatcher(getFilterErrorUrl()).forward(request, response);
		} else {
			chain.doFilter(wrapper, httpResponse);
		}
	}

	private boolean checkRequestInfo(HttpServletRequest httpRequest) {
		// Only the first value of each parameter name is checked, because the wrapper's
		// getParameter returns results[0].
		Enumeration<String> paramNames = httpRequest.getParameterNames();
		while (paramNames.hasMoreElements()) {
			String paramName = paramNames.nextElement();
			String paramValue = httpRequest.getParameter(paramName);
			if (containsBadWord(paramValue)) {
				if (LOG.isWarnEnabled()) {
					LOG.warn(String.format("请求信息：%s : %s", paramName, paramValue));
				}
				return false;
			}
		}
		// A blank body passes. A JSON body is reduced to its values alone, so its keys are never
		// checked.
		String bodyData = getBodyData(httpRequest);
		if (StringUtil.isNullOrTrimEmptyString(bodyData)) {
			return true;
		}
		if (containsBadWord(parseJsonValue(bodyData))) {
			return false;
		}
		return true;
	}

	private String getBodyData(HttpServletRequest httpRequest) {
		// The cast requires the caller to pass the SimpleRequestWrapper built in doFilter; any
		// other request type throws ClassCastException.
		String bodyData = ((SimpleRequestWrapper) httpRequest).getBodyData();
		if (StringUtil.isNullOrTrimEmptyString(bodyData)) {
			return bodyData;
		}
		// When security.check equals true in any letter case, each header name is copied with its
		// first value. The decoded text is used only for checking; the wrapper still passes the
		// raw bytes on.
		if (isSecurityCheck()) {
			Enumeration<String> headerNames = httpRequest.getHeaderNames();
			HttpHeaders httpHeaders = new HttpHeaders();
			while (headerNames.hasMoreElements()) {
				String headerName = headerNames.nextElement();
				httpHeaders.add(headerName, httpRequest.getHeader(headerName));
			}
			return getSecuritySerialize().decodeJsonString(bodyData, httpHeaders);
		} else {
			return bodyData;
		}
	}

	private ISecuritySerialize getSecuritySerialize() {
		if (Objects.isNull(securitySerialize)) {
			securitySerialize = new SecuritySerialize();
		}
		return securitySerialize;
	}

	private boolean isSecurityCheck() {
		return TRUE.equalsIgnoreCase(PropertyConfigUtil.getProperty(SECURITY_CHECK));
	}
    /**
     * 解析jsonObject与jsonArray的value
     */
    private String parseJsonValue(String text) {
		if (LOG.isInfoEnabled()) {
			LOG.info(String.format("待转换的数据为：%s", text));
		}
        if (StringUtil.isNullOrTrimEmptyString(text)) {
            return text;
        }

        // Only a leading brace or bracket triggers JSON parsing, so a body with leading whitespace
        // or any other text is checked exactly as it stands.
        if (text.startsWith("{")) {
            return parseJsonValue(JSON.parseObject(text));
        } else if (text.startsWith("[")) {
            return parseJsonValue(JSON.parseArray(text));
        }

        return text;

    }

    @SuppressWarnings("unchecked")
    private String parseJsonValue(JSON json) {
        // Appends each value followed by a comma and recurses into nested JSON. For example,
        // {"a":"x","b":[1,{"c":"y"}]} gives x,1,y,,, with value order following the object's map.
        // Only exact JSONObject or JSONArray classes contribute; any other class yields an empty
        // string.
        StringBuilder sb = new StringBuilder();
        // 获取jsonObject中所有的值
        if (JSONObject.class.equals(json.getClass())) {
            JSONObject jsonObj = (JSONObject) json;
            for (Object value : jsonObj.values()) {
                sb.append(parseValue(value) + ",");
            }

            // 获取jsonArray中所有的值
        } else if (JSONArray.class.equals(json.getClass())) {
            JSONArray jsonArray = (JSONArray) json;
            Iterator<Object> iter = jsonArray.iterator();
            while (iter.hasNext()) {
                Object value = iter.next();
                sb.append(parseValue(value) + ",");
            }
        }

        return sb.toString();
    }

    private String parseValue(Object value) {
        // Null values become empty strings, so they add only a separator.
        if (value == null) {
            return "";
        }
        if (value instanceof JSON) {
            return parseJsonValue((JSON) value);
        }

        return value.toString();
    }

    private boolean containsBadWord(String txt) {
        if (StringUtil.isNullOrTrimEmptyString(txt)) {
            return false;
        }

        // Any non-empty result from BadWordUtil counts as a hit; the matched words are only
        // logged.
        Set<String> words = BadWordUtil.getBadWord(txt);
        if (BlockCollectionUtil.isEmpty(words)) {
            return false;
        }
		if (LOG.isInfoEnabled()) {
			LOG.info("敏感词检测文本为：" + txt);
		}
		if (LOG.isInfoEnabled()) {
			LOG.info("检测到的敏感词为：" + words);
		}

        return true;
    }

    /**
     * Manual check that reads a classpath JSON sample, strips all whitespace so the text starts
     * with { or [, and prints the flattened values.
     */
    public static void main(String[] args) {
        String text = BlockIOUtil.readText("classpath:/temp/jsonValue.json");
        System.out.println(text);
        String json = text.replaceAll("\\s+", "");
        System.out.println(json);

        System.out.println(new SensitiveWordFilter().parseJsonValue(json));
    }
}
