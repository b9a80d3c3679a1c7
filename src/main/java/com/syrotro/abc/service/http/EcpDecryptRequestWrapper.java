/*
 * Buffers a request body once, decrypts chosen top-level JSON fields in it, and serves the
 * rewritten bytes to every later reader. The constructor reads the stream. readBody stops on an
 * empty body; otherwise doDecrypt parses the body as JSON, replaces each listed field's non-empty
 * string value with its decryption under EncryDesUtil's default key, and re-serializes the object.
 * getInputStream, getReader, getBodyData and both content-length methods all read that rewritten
 * array, so the reported lengths are those of the decrypted body.
 */
package com.syrotro.abc.service.http;

import com.syrotro.abc.service.exception.AbcIOException;
import com.syrotro.abc.service.tool.EncryDesUtil;
import com.syrotro.alibaba.fastjson.JSONObject;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.StringUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Objects;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.apache.commons.io.IOUtils;

/**
 * 自定义实现ServletRequestWrapper对象，以实现多次读取Post请求中body体（流）问题
 *
 */
public class EcpDecryptRequestWrapper extends HttpServletRequestWrapper {
    static final IEcpLog LOG = EcpLogFactory.getLog(EcpDecryptRequestWrapper.class);
    // 请求
    private HttpServletRequest request;

    // 字段数组
    private List<String> fields;
    // 将body数据存储起来
    private byte[] requestBody;

	/**
	 * 构造函数
	 * @param request
	 */
	public EcpDecryptRequestWrapper(HttpServletRequest request, List<String> fields) {
		super(request);
		this.request = request;
		this.fields = fields;

		// This runs in the constructor, so any read, parse or decrypt failure surfaces as
		// AbcIOException when the wrapper is created.
		readBody();
	}

	/**
	 * 私有过程：读取body数据
	 * 初始化requestBody
	 */
	private void readBody() {
		InputStream input = null;
		try {
			input = request.getInputStream();

			// 将内容读取
			requestBody = IOUtils.toByteArray(input);
			if (Objects.isNull(requestBody) || 0 == requestBody.length) {
				// 无数据直接返回
				return;
			}

			// 解密
			doDecrypt();
		} catch (Exception e) {
			throw new AbcIOException("ABC.0014", "读取请求body失败。", e);
		} finally {
			IOUtils.closeQuietly(input);
		}
	}

	/**
	 * 解密请求参数
	 */
	private void doDecrypt() {
		// requestbody数据发生改变
		String data = new String(requestBody);
		JSONObject jsonObj = JSONObject.parseObject(data);

		for (String field : fields) {
			// A field missing from the JSON gives null and is skipped; a non-string value fails
			// the cast, and readBody rethrows that as AbcIOException.
			String value = (String)jsonObj.get(field);
			// 如果是非空白字符串
			if (!StringUtil.isEmptyString(value)) {
				// 解密
				String decodeValue = EncryDesUtil.doDecodeByDefaultKey(value);
				// 再放回原处
				jsonObj.put(field, decodeValue);
			}
		}

		// Text is decoded and re-encoded with the platform default charset, both here and in the
		// stream methods.
		requestBody = jsonObj.toJSONString().getBytes();
	}

	/**
	 * 重写getInputStream
	 */
	@Override
	public ServletInputStream getInputStream() throws IOException {
		// 重构
		String data = new String(requestBody);
		// Each call builds a new stream over the stored bytes, so the body can be read any number
		// of times.
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data.getBytes());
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
		return new String(requestBody);
	}

	/**
	 * 重写getContentLength
	 */
	@Override
	public int getContentLength() {
		return requestBody.length;
	}

	/**
	 * 重写getContentLengthLong
	 */
	@Override
	public long getContentLengthLong() {
		return requestBody.length;
	}
}
