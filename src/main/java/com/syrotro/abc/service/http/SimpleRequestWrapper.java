/*
 * Buffers the whole request body in memory at construction and keeps the container's parameter
 * map, so both can be read more than once. getInputStream and getReader each open a new stream
 * over the stored bytes, and getBodyData decodes them with the platform default charset. The
 * parameter getters answer from the kept map, which setParameterMap can replace.
 */
package com.syrotro.abc.service.http;

import com.syrotro.abc.service.exception.AbcIOException;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.apache.commons.io.IOUtils;

/**
 * 自定义实现ServletRequestWrapper对象，以实现多次读取Post请求中body体（流）问题
 *
 */
public class SimpleRequestWrapper extends HttpServletRequestWrapper {
    static final IEcpLog LOG = EcpLogFactory.getLog(SimpleRequestWrapper.class);

    // 参数Map
    private Map<String, String[]> parameterMap;
    // 请求
    private HttpServletRequest request;
    // 将body数据存储起来
    private byte[] requestBody;

	/**
	 * 构造函数
	 * @param request
	 */
	public SimpleRequestWrapper(HttpServletRequest request) {
		super(request);
		this.request = request;
		// 初始化参数
		parameterMap = request.getParameterMap();

		// The parameter map is taken from the original request before readBody consumes its
		// stream; any failure while reading becomes AbcIOException.
		readBody();
	}

	@Override
	public Enumeration<String> getParameterNames() {
		// Copies the current key set, so later changes to the map do not alter the returned
		// enumeration.
		Vector<String> vector = new Vector<String>(parameterMap.keySet());
		return vector.elements();
	}

	/**
	 * 重载getParameter
	 */
	@Override
	public String getParameter(String name) {
		String[] results = parameterMap.get(name);

		if (null == results) {
			return null;
		}

		// Returns only the first of several values: for a=1&a=2 this gives 1, while
		// getParameterValues gives both.
		return results[0];
	}

	/**
	 * 重载getParameterValues
	 */
	@Override
	public String[] getParameterValues(String name) {
		return parameterMap.get(name);
	}

	/**
	 * 重载getParameterMap
	 */
	@Override
	public Map<String, String[]> getParameterMap() {
		return parameterMap;
	}

	/**
	 * Replacing the map changes what all four parameter getters return from then on.
	 */
	public void setParameterMap(Map<String, String[]> parameterMap) {
		this.parameterMap = parameterMap;
	}

	/**
	 * 私有过程：读取body数据
	 * 初始化requestBody
	 */
	private void readBody() {
		try (InputStream input = this.request.getInputStream()) {
			if (null == input) {
				this.requestBody = null;
			}

			// 将内容读取
			this.requestBody = IOUtils.toByteArray(input);
		} catch (Exception e) {
			throw new AbcIOException("ABC.0014", "读取请求body失败。", e);
		}
	}

	/**
	 * 重写getInputStream
	 */
	@Override
	public ServletInputStream getInputStream() throws IOException {
		// Each call returns a fresh stream over the stored bytes, so the body can be re-read.
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(requestBody);
		// 返回
		return new DelegatingServletInputStream(byteArrayInputStream);
	}

	/**
	 * 重写getReader
	 */
	@Override
	public BufferedReader getReader() throws IOException {
		// 返回
		return new BufferedReader(new InputStreamReader(this.getInputStream()));
	}

	/**
	 * 获取body数据
	 * @return
	 */
	public String getBodyData() {
        // Returns null only when no body bytes are stored; an empty body gives an empty string.
        if (null == requestBody) {
            return null;
        }

        return new String(requestBody);
	}
}
