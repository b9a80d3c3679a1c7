/*
 * Supports REST calls through Spring's RestTemplate. It provides one lazily created shared
 * template with 30-minute connect and read timeouts, a builder for request entities that send and
 * accept JSON, and a reader that pulls error.message out of a fastjson response object.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.alibaba.fastjson.JSONObject;
import com.syrotro.ecp.service.exception.EcpCheckException;
import com.syrotro.ecp.service.tool.EcpI18nUtil;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

/**
 *
 * rest 工具类；
 *
 */
public final class RestUtil {

    /**
     * 1,800,000 ms, which is 30 minutes, allowed for reading a response.
     */
    private  static final int READ_TIMEOUT = 1800000;

    /**
     * 1,800,000 ms, which is 30 minutes, allowed for opening a connection.
     */
    private  static final int CONNECT_TIMEOUT =  1800000;

    private  static RestTemplate restTemplate;

    private RestUtil() {
        super();
    }

    /**
     * 获取RestTemplate对象
     *
     * @return
     */
    public static synchronized RestTemplate getRestTemplate() {
        // The synchronized method ensures only one template is built, and every later caller
        // shares it.
        if(null == restTemplate){
            SimpleClientHttpRequestFactory factory = new SimpleClientHttpRequestFactory();
            factory.setReadTimeout(READ_TIMEOUT);
            factory.setConnectTimeout(CONNECT_TIMEOUT);
            restTemplate = new RestTemplate(factory);

        }
        return restTemplate;
    }

    /**
     * 构建Rest请求实体
     *
     *
     */
    public static HttpEntity<String> buildHttpEntity(String body) {
        // Request Header构建
    	HttpHeaders headers = new HttpHeaders();
    	// Sends the body as UTF-8 JSON and asks for JSON back through the Accept header.
    	MediaType type = MediaType.parseMediaType("application/json; charset=UTF-8");
		headers.setContentType(type);
        headers.add("Accept", MediaType.APPLICATION_JSON.toString());

        return new HttpEntity<String>(body, headers);
    }

    /**
     * A null argument throws EcpCheckException; a missing "error" object gives null; otherwise the
     * result is error.message, for example "x" for {"error":{"message":"x"}}, or null if message
     * is absent.
     */
    public static String getErrorMessage(JSONObject jsonObj){
        if(jsonObj == null) {
            throw new EcpCheckException("", EcpI18nUtil.localizedString("RestUtil_getErrorMessage_82","参数错误：jsonObj为空。"));
        }
        JSONObject errorObj = jsonObj.getJSONObject("error");
        if(null == errorObj){
            return null;
        }
        else{
            return errorObj.getString("message");
        }
    }

}
