/*
 * Wraps Apache HttpClient in a per-instance client that sends GET and POST requests and turns
 * responses into text, stream or byte-array value objects. The constructor builds a pooled
 * connection manager from the init parameters, a client bound to it, and a daemon thread that
 * prunes that pool's connections until shutdown is called. Each public request method takes its
 * headers from buildHeaders and executes through one of the inner response handlers. buildHeaders
 * lays caller headers over JSON, form or octet-stream defaults and adds ECP token headers when
 * enabled. Any exception raised while executing, including one thrown by a handler, is rethrown as
 * HttpClientException.
 */
package com.syrotro.abc.service.http.kit;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.syrotro.abc.service.attachment.io.ByteArrayMultipartFile;
import com.syrotro.abc.service.attachment.io.StreamMultipartFile;
import com.syrotro.abc.service.exception.AbcServiceException;
import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.abc.service.exception.HttpCallException;
import com.syrotro.abc.service.exception.HttpClientException;
import com.syrotro.abc.service.http.domain.vo.HttpByteArrayRespVO;
import com.syrotro.abc.service.http.domain.vo.HttpResponseVO;
import com.syrotro.abc.service.http.domain.vo.HttpStreamRespVO;
import com.syrotro.abc.service.http.domain.vo.HttpTextRespVO;
import com.syrotro.abc.service.tool.BlockCodingUtil;
import com.syrotro.abc.service.tool.BlockCollectionUtil;
import com.syrotro.abc.service.tool.BlockIOUtil;
import com.syrotro.ecp.core.framework.internal.context.LoginContext;
import com.syrotro.ecp.mapp.common.service.util.LoginContextUtil;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.apache.http.Consts;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.HttpClientConnectionManager;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 封装HttpClient客户端。
 */
public final class HttpClientKit {

    /** 日志操作。 **/
    private static final IEcpLog LOG = EcpLogFactory.getLog(HttpClientKit.class);

    /** 连接池管理类。 **/
    private PoolingHttpClientConnectionManager gcm = null;

    /** HttpClient对象。 **/
    private CloseableHttpClient httpClient = null;

    /** 空闲连接监视线程。 **/
    private IdleConnectionMonitorThread idleThread = null;

    /** 初始化参数。 **/
    private final HttpClientInitParam initParam;

    /** 是否有ECP数据交互。 **/
    private final boolean hasEcpToken;

    /**
     * 获取新实例。
     *
     * @return HttpClientKit对象。
     */
    public final static HttpClientKit getInstance() {
        // Same as getInstance(false): default init parameters and no ECP token headers on
        // requests.
        return HttpClientKit.getInstance(false);
    }

    /**
     * 获取新实例。
     *
     * @param hasEcpToken 是否有ECP数据交换。
     * @return HttpClientKit对象。
     */
    public final static HttpClientKit getInstance(final boolean hasEcpToken) {
        return HttpClientKit.getInstance(HttpClientInitParam.getInstance(), hasEcpToken);
    }

    /**
     * 获取新实例。
     *
     * @param initParam 初始化参数。
     * @param hasEcpToken 是否有ECP数据交换。
     * @return HttpClientKit对象。
     */
    public final static HttpClientKit getInstance(final HttpClientInitParam initParam, final boolean hasEcpToken) {
        // Each call builds a new connection pool and starts a new monitor thread. Nothing is
        // cached or shared between instances, and each thread keeps running until shutdown is
        // called on its own instance.
        return new HttpClientKit(initParam, hasEcpToken);
    }

    /**
     * 私有构造函数。
     */
    private HttpClientKit() {
        this(HttpClientInitParam.getInstance(), false);
    }

    /**
     * 私有构造函数。
     *
     * @param initParam 初始化参数。
     * @param hasEcpToken 是否有ECP数据交换。
     */
    private HttpClientKit(final HttpClientInitParam initParam, final boolean hasEcpToken) {
        this.initParam = initParam;
        this.hasEcpToken = hasEcpToken;

        // Maps the http and https URI schemes to the socket factories from the init parameters; a
        // request with any other scheme finds no factory in this registry.
        Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory> create()
                .register("http", this.initParam.getHttpConnectSocketFactory())
                .register("https", this.initParam.getHttpsConnectSocketFactory()).build();

        gcm = new PoolingHttpClientConnectionManager(registry);
        // MaxTotal caps open connections across all routes and MaxPerRoute caps them per route.
        // When either limit is reached, a request waits for a free connection up to the
        // connection-request timeout set below.
        gcm.setMaxTotal(this.initParam.getMaxTotal());
        gcm.setDefaultMaxPerRoute(this.initParam.getMaxPerRoute());

        // Connect timeout bounds opening the socket, socket timeout bounds each wait for data, and
        // connection-request timeout bounds leasing from the pool. As the client's default config,
        // they apply to every request sent here, since none sets its own.
        RequestConfig requestConfig = RequestConfig.custom().setConnectTimeout(this.initParam.getConnectTimeout())
                .setSocketTimeout(this.initParam.getSocketTimeout())
                .setConnectionRequestTimeout(this.initParam.getConnectRequestTimeout()).build();

        HttpClientBuilder httpClientBuilder = HttpClients.custom();
        httpClient = httpClientBuilder.setConnectionManager(gcm).setDefaultRequestConfig(requestConfig).build();

        // Create and start the idle connection monitor
        idleThread = new IdleConnectionMonitorThread(gcm);
        // The monitor gets the same gcm the client uses, so its pruning acts on the client's live
        // pool; it starts before any request can be made.
        idleThread.start();
    }

    /**
     * 生成form请求实体。
     *
     * @param params form请求参数。
     * @return 请求实体。
     */
    private HttpEntity getUrlEncodedFormEntity(final Map<String, Object> params) {
        // Each value becomes text through toString, so a null value throws NullPointerException.
        // Pairs keep the map's iteration order and are form-encoded as UTF-8.
        List<NameValuePair> pairList = new ArrayList<>(params.size());
        for (Entry<String, Object> entry : params.entrySet()) {
            BasicNameValuePair basicNameValuePair = new BasicNameValuePair(entry.getKey(), entry.getValue().toString());
            pairList.add(basicNameValuePair);
        }
        return new UrlEncodedFormEntity(pairList, Charset.forName("UTF-8"));
    }

    /**
     * 合成Get参数。
     *
     * @param url 请求地址。
     * @param params 参数。
     * @return 连接地址。
     */
    private String getUrlWithParams(final String url, final Map<String, Object> params) {
        boolean first = true;
        StringBuilder sb = new StringBuilder(url);
        if (params != null) {
            for (String key : params.keySet()) {
                char ch = '&';
                // The first pair gets '?' unless url already holds a query, and every later pair
                // gets '&'. Keys are appended as given; only values are URL-encoded.
                if (first == true) {
                    ch = url.indexOf('?') < 0 ? '?' : '&';
                    first = false;
                }
                String value = params.get(key).toString();
                try {
                    String sval = URLEncoder.encode(value, "UTF-8");
                    sb.append(ch).append(key).append("=").append(sval);
                } catch (UnsupportedEncodingException e) {
                }
            }
        }
        // With null or empty params the url comes back unchanged.
        return sb.toString();
    }

    /**
     * get请求。
     *
     * @param url 请求地址。
     * @return 返回值。
     */
    public HttpTextRespVO doGet(final String url) {
        // Delegates with no extra headers and no query parameters, so only the JSON defaults and
        // any ECP headers are sent.
        return this.doGet(url, null, null);
    }

    /**
     * get请求。
     *
     * @param url 请求地址。
     * @param headers 请求头信息。
     * @return 返回值。
     */
    public HttpTextRespVO doGet(final String url, final Map<String, String> headers) {
        return this.doGet(url, headers, null);
    }


    /**
     * 解析Header。
     *
     * @param res HttpResponse值。
     * @return Header值。
     */
    private Map<String, List<String>> parserHeader(final HttpResponse res) {
        // Header names are case-insensitive (a server may send Content-Disposition or content-disposition).
        Map<String, List<String>> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        // Repeated headers, such as several Set-Cookie lines, are gathered in arrival order into
        // one list, stored under the first spelling of the name seen.
        Header[] responseHeaders = res.getAllHeaders();
        if (responseHeaders != null) {
            for (Header h : responseHeaders) {
                String key = h.getName();
                if (map.containsKey(key)) {
                    map.get(key).add(h.getValue());
                } else {
                    List<String> list = new ArrayList<>();
                    list.add(h.getValue());
                    map.put(key, list);
                }
            }
        }
        return map;
    }


    /** 按照String解析请求返回值。 **/
    private class TextResponseHandler implements ResponseHandler<HttpTextRespVO> {

        @Override
        public HttpTextRespVO handleResponse(final HttpResponse res) throws ClientProtocolException, IOException {
            // A missing response or status line yields null rather than an exception, so a caller
            // of execute can receive a null result.
            if (res == null || res.getStatusLine() == null) {
                return null;
            }
            int statusCode = res.getStatusLine().getStatusCode();
            HttpTextRespVO result = HttpTextRespVO.newInstance(statusCode);
            // Only status 200 counts as success. Any other code, including 201 or 204, goes to the
            // error branch with the response body as the message.
            if (statusCode == HttpStatus.SC_OK) {
                result.setHeader(parserHeader(res));
                HttpEntity entityRes = res.getEntity();
                if (entityRes != null) {
                    // EntityUtils uses UTF-8 only when the entity declares no charset of its own.
                    result.setEntity(EntityUtils.toString(entityRes, "UTF-8"));
                }
                return result;
            } else {
                String err = EntityUtils.toString(res.getEntity(), "UTF-8");
                // The calling request method catches this along with any other exception and
                // rethrows it as HttpClientException.
                throw AbcServiceException.newInstance("Http Post请求失败。" + err);
            }
        }
    }

    /** 按照自定义逻辑处理请求返回值。 **/
    private class CustomResponseHandler implements ResponseHandler<HttpTextRespVO> {

        /**
         * Receives the raw response while the connection is still held, so it has to read the
         * entity before handleResponse returns.
         */
        private Consumer<HttpResponse> consumer;

        /**
         * 返回值处理。
         * @param consumer 请求执行后的数据处理逻辑。
         */
        public CustomResponseHandler(final Consumer<HttpResponse> consumer) {
            this.consumer = consumer;
        }

        @Override
        public HttpTextRespVO handleResponse(final HttpResponse res) throws ClientProtocolException, IOException {
            if (res == null || res.getStatusLine() == null) {
                return null;
            }
            int statusCode = res.getStatusLine().getStatusCode();
            HttpTextRespVO result = HttpTextRespVO.newInstance(statusCode);
            if (statusCode == HttpStatus.SC_OK) {
                result.setHeader(parserHeader(res));
                // The consumer runs after the headers are copied and before execute releases the
                // connection; whatever it leaves unread is discarded at that point.
                this.consumer.accept(res);
                // Stores the declared length rather than the body, for example
                // 'content-length:1024', or 'content-length:-1' when the server sends no length.
                // doGetWithConsumer logs this text.
                result.setEntity("content-length:" + res.getEntity().getContentLength());
                return result;
            } else {
                String err = EntityUtils.toString(res.getEntity(), "UTF-8");
                throw HttpCallException.newInstance(err);
            }
        }
    }

    /** 按照stream解析请求返回值。 **/
    private class StreamResponseHandler implements ResponseHandler<HttpStreamRespVO> {

        @Override
        public HttpStreamRespVO handleResponse(final HttpResponse res) throws ClientProtocolException, IOException {
            if (res == null || res.getStatusLine() == null) {
                return null;
            }
            int statusCode = res.getStatusLine().getStatusCode();
            HttpStreamRespVO result = HttpStreamRespVO.newInstance(statusCode);
            if (statusCode == HttpStatus.SC_OK) {
                result.setHeader(parserHeader(res));
                HttpEntity httpEntity = res.getEntity();
                if (httpEntity != null) {
                    // The client releases the connection once the handler returns: keep the body.
                    InputStream inputStream = new ByteArrayInputStream(EntityUtils.toByteArray(httpEntity));
                    // parseFileName reads the headers just stored on result, so setHeader has to
                    // run before it. With no usable file name it throws EmptyValueException, which
                    // the caller wraps.
                    String fileName = parseFileName(result);
                    result.setEntity(StreamMultipartFile.createFrom(inputStream, fileName));
                }
                return result;
            } else {
                String err = EntityUtils.toString(res.getEntity(), "UTF-8");
                throw HttpCallException.newInstance(err);
            }
        }
    }

    /** 按照字节数组解析请求返回值。 **/
    private class ByteArrayResponseHandler implements ResponseHandler<HttpByteArrayRespVO> {

        @Override
        public HttpByteArrayRespVO handleResponse(final HttpResponse res) throws ClientProtocolException, IOException {
            if (res == null || res.getStatusLine() == null) {
                return null;
            }
            int statusCode = res.getStatusLine().getStatusCode();
            HttpByteArrayRespVO result = HttpByteArrayRespVO.newInstance(statusCode);
            if (statusCode == HttpStatus.SC_OK) {
                result.setHeader(parserHeader(res));
                HttpEntity httpEntity = res.getEntity();
                if (httpEntity != null) {
                    // Reads the whole body into memory before execute releases the connection, so
                    // the returned file stays readable afterwards.
                    byte[] data = BlockIOUtil.toByteArray(httpEntity.getContent());
                    String fileName = parseFileName(result);
                    result.setEntity(ByteArrayMultipartFile.createFrom(data, fileName));
                }
                return result;
            } else {
                String err = EntityUtils.toString(res.getEntity(), "UTF-8");
                throw HttpCallException.newInstance(err);
            }
        }
    }

    /**
     * 文件名提取。
     *
     * @param result 返回值。
     * @return 文件名。
     */
    private String parseFileName(final HttpResponseVO<?> result) {
        // file-name
        List<String> list = result.getHeader().get("file-name");
        // The lookup ignores case because the map comes from parserHeader, so 'File-Name' also
        // matches. Only the first value is used, after URL decoding.
        if (!BlockCollectionUtil.isEmpty(list)) {
            return BlockCodingUtil.decodeUrl(list.get(0));
        }
        // Content-disposition
        list = result.getHeader().get("content-disposition");
        if (BlockCollectionUtil.isEmpty(list)) {
            throw EmptyValueException.newInstance("响应头未设置file-name属性。");
        }
        // Among several Content-Disposition values, the first one containing 'filename=' is used.
        // A value carrying only 'filename*=' does not match, since it lacks that exact text.
        Optional<String> fileNameStr = list.stream().filter(it -> it.indexOf("filename=") > -1).findFirst();
        if (!fileNameStr.isPresent()) {
            throw EmptyValueException.newInstance("响应头未设置file-name属性。");
        }
        String s = fileNameStr.get();
        // A quoted name ends at its closing quote, a bare one at the next ';'. For example,
        // 'attachment; filename="a.pdf"; size=3' yields 'a.pdf'.
        String fileName = s.substring(s.indexOf("filename=") + "filename=".length());
        fileName = fileName.startsWith("\"") ? fileName.substring(1, Math.max(1, fileName.indexOf('"', 1)))
                : fileName.split(";")[0].trim();
        // An opening quote with no closing one makes indexOf return -1. Math.max raises the end to
        // 1, and substring(1, 1) is empty, so such a header also ends here.
        if (Strings.isNullOrEmpty(fileName)) {
            throw EmptyValueException.newInstance("响应头未设置file-name属性。");
        }
        return BlockCodingUtil.decodeUrl(fileName);
    }

    /** json请求头信息。 **/
    private static Map<String, String> JSON_HEADER = ImmutableMap.of("Accept", "application/json", //
            "Content-Type", "application/json;charset=UTF-8");

    /** stream请求头信息。 **/
    private static Map<String, String> STREAM_HEADER = ImmutableMap.of( //
            "Accept", "application/octet-stream", //
            "Content-Type", "application/octet-stream");

    /** form请求头信息。 **/
    private static Map<String, String> FORM_HEADER = ImmutableMap.of("Accept", "application/json", //
            "Content-Type", "application/x-www-form-urlencoded;charset=utf-8");

    /**
     * 生成http请求头信息。
     *
     * @param headers 自定义请求头。
     * @param defaultHeader 默认请求头。
     * @return 请求头信息。
     */
    private Header[] buildHeaders(final Map<String, String> headers, final Map<String, String> defaultHeader) {
        // 设置头
        List<Header> list = new ArrayList<>();
        // Defaults come from the ImmutableMap constants, which iterate in declaration order, so
        // Accept is added before Content-Type.
        if (headers == null || headers.size() == 0) {
            for (Entry<String, String> entry : defaultHeader.entrySet()) {
                list.add(new BasicHeader(entry.getKey(), entry.getValue()));
            }
        } else {
            // 加入默认头。
            for (Entry<String, String> entry : defaultHeader.entrySet()) {
                // containsKey uses the caller map's own key matching. With a HashMap,
                // 'content-type' does not match 'Content-Type', so both headers would be sent.
                if (!headers.containsKey(entry.getKey())) {
                    // Default headers missing from the caller's map go to the request only; the
                    // caller's map is left as it is. Keys that the caller already set win over the
                    // defaults.
                    list.add(new BasicHeader(entry.getKey(), entry.getValue()));
                }
            }
            for (Entry<String, String> entry : headers.entrySet()) {
                list.add(new BasicHeader(entry.getKey(), entry.getValue()));
            }
        }
        // 设置Ecp可以执行托管方法。
        if (this.hasEcpToken) {
            // Runs for every request when hasEcpToken is set. The same token id goes into both
            // headers, read from the login context at the moment the headers are built.
            LoginContext loginContext = (LoginContext) LoginContextUtil.getLoginContext();
            list.add(new BasicHeader("ecp_token", loginContext.getTokenId()));
            list.add(new BasicHeader("ecpDataContext.tokenId", loginContext.getTokenId()));
        }
        return list.toArray(new Header[0]);
    }

    /**
     * get请求。
     *
     * @param url 请求url。
     * @param headers 请求头信息。
     * @param params 请求参数。
     * @return 返回值。
     */
    public HttpTextRespVO doGet(final String url, final Map<String, String> headers, final Map<String, Object> params) {
        HttpTextRespVO resp;
        // Query parameters are appended before the request is built, and the caller's headers are
        // laid over JSON_HEADER.
        String apiUrlStr = this.getUrlWithParams(url, params);
        HttpGet httpGet = new HttpGet(apiUrlStr);
        httpGet.setHeaders(this.buildHeaders(headers, JSON_HEADER));
        try {
            // The handler runs inside execute, so its exception for a non-200 status is caught
            // below and wrapped like any I/O failure.
            resp = this.httpClient.execute(httpGet, new TextResponseHandler());
        } catch (Exception e) {
            throw HttpClientException.newInstance(e);
        }
        return (resp);
    }

    /**
     * get方式回调请求。
     *
     * @param url 请求url。
     * @param consumer 回调处理逻辑。
     */
    public void doGetWithConsumer(final String url, final Consumer<HttpResponse> consumer) {
        this.doGetWithConsumer(url, null, null, consumer);
    }

    /**
     * get方式回调请求。
     *
     * @param url 请求url。
     * @param headers 请求头信息。
     * @param consumer 回调处理逻辑。
     */
    public void doGetWithConsumer(final String url, final Map<String, String> headers, final Consumer<HttpResponse> consumer) {
        this.doGetWithConsumer(url, headers, null, consumer);
    }

    /**
     * get方式回调请求。
     *
     * @param url 请求url。
     * @param headers 请求头信息。
     * @param params 请求参数。
     * @param consumer 回调处理逻辑。
     */
    public void doGetWithConsumer(final String url, final Map<String, String> headers, final Map<String, Object> params, final Consumer<HttpResponse> consumer) {
        final HttpTextRespVO resp;
        String apiUrlStr = this.getUrlWithParams(url, params);
        HttpGet httpGet = new HttpGet(apiUrlStr);
        httpGet.setHeaders(this.buildHeaders(headers, JSON_HEADER));
        try {
            // The consumer sees the response inside execute. This method returns nothing, so the
            // consumer is the only way to reach the body.
            resp = this.httpClient.execute(httpGet, new CustomResponseHandler(consumer));
            if (LOG.isInfoEnabled()) {
                // Logs the 'content-length:N' text built by CustomResponseHandler, not the body.
                LOG.info(resp.getEntity());
            }
        } catch (Exception e) {
            throw HttpClientException.newInstance(e);
        }
    }

    /**
     * get请求，理论上任何格式的返回值都可以进行处理。
     *
     * @param url 请求url。
     * @return 返回值。
     */
    public HttpStreamRespVO doGetStream(final String url) {
        // The url is used as given, with no parameter merging, and caller headers are not
        // accepted; only STREAM_HEADER and any ECP headers are sent.
        HttpGet httpGet = new HttpGet(url);
        httpGet.setHeaders(this.buildHeaders(null, STREAM_HEADER));
        try {
            return this.httpClient.execute(httpGet, new StreamResponseHandler());
        } catch (Exception e) {
            throw HttpClientException.newInstance(e);
        }
    }

    /**
     * get请求，理论上任何格式的返回值都可以进行处理。
     *
     * @param url 请求url。
     * @return 返回值。
     */
    public HttpByteArrayRespVO doGetByteArray(final String url) {
        HttpGet httpGet = new HttpGet(url);
        httpGet.setHeaders(this.buildHeaders(null, STREAM_HEADER));
        try {
            // Same request as doGetStream, but the handler keeps the body as a byte array in a
            // ByteArrayMultipartFile.
            return this.httpClient.execute(httpGet, new ByteArrayResponseHandler());
        } catch (Exception e) {
            throw HttpClientException.newInstance(e);
        }
    }

    /**
     * Post请求。提交相关信息。
     *
     * @param url 请求url。
     * @param params form请求参数。
     * @return 返回值。
     */
    public HttpTextRespVO doPostWithForm(final String url, final Map<String, Object> params) {
        return this.doPostWithForm(url, null, params);
    }

    /**
     * Post请求。提交相关信息。
     *
     * @param url 请求url。
     * @param headers 请求头信息。
     * @param params form请求参数。
     * @return 返回值。
     */
    public HttpTextRespVO doPostWithForm(final String url, final Map<String, String> headers, final Map<String, Object> params) {
        HttpPost httpPost = new HttpPost(url);
        httpPost.setHeaders(this.buildHeaders(headers, FORM_HEADER));
        // With null or empty params the POST carries no body, but the form Content-Type header is
        // still sent.
        if (params != null && params.size() > 0) {
            HttpEntity entityReq = getUrlEncodedFormEntity(params);
            httpPost.setEntity(entityReq);
        }
        try {
            return httpClient.execute(httpPost, new TextResponseHandler());
        } catch (Exception e) {
            throw HttpClientException.newInstance(e);
        }
    }

    /**
     * post请求。
     *
     * @param url 请求url。
     * @param body 请求正文。
     * @return 返回值。
     */
    public HttpTextRespVO doPost(final String url, final String body) {
        return this.doPost(url, null, body);
    }

    /**
     * post请求。
     *
     * @param url 请求url。
     * @param headers 请求头信息。
     * @param body 请求正文。
     * @return 返回值。
     */
    public HttpTextRespVO doPost(final String url, final Map<String, String> headers, final String body) {
        HttpPost httpPost = new HttpPost(url);
        httpPost.setHeaders(this.buildHeaders(headers, JSON_HEADER));
        // A null, empty or whitespace-only body sends the POST without an entity.
        if (!StringUtil.isNullOrTrimEmptyString(body)) {
            // The body string is encoded as UTF-8 into the entity.
            StringEntity entity = new StringEntity(body, ContentType.create("plain/text", Consts.UTF_8));
            httpPost.setEntity(entity);
        }
        try {
            return httpClient.execute(httpPost, new TextResponseHandler());
        } catch (Exception e) {
            throw HttpClientException.newInstance(e);
        }
    }

    /**
     * 停止空闲连接监视线程，并关闭客户端及其连接池。
     */
    public void shutdown() {
        // The monitor thread is stopped, and closing the client closes its connection pool.
        idleThread.shutdown();
        BlockIOUtil.close(httpClient);
    }

    /** 空闲连接监视。 **/
    private class IdleConnectionMonitorThread extends Thread {

        private final HttpClientConnectionManager connMgr;
        /**
         * Volatile so that the loop in run sees the flag set by shutdown from another thread
         * without taking the lock first.
         */
        private volatile boolean shutdown = false;

        /**
         * 构造函数。
         *
         * @param connMgr 连接池管理类。
         */
        public IdleConnectionMonitorThread(final HttpClientConnectionManager connMgr) {
            super();
            this.connMgr = connMgr;
            // As a daemon thread it does not keep the JVM alive if shutdown is never called.
            setDaemon(true);
        }

        @Override
        public void run() {
            while (!this.shutdown) {
                // wait needs this object's monitor, so the loop body holds it; shutdown takes the
                // same lock to call notifyAll.
                synchronized (this) {
                    try {
                        // Waits up to 2000 ms. shutdown's notifyAll or an interrupt ends the wait
                        // early, and the cleanup below still runs once before the flag is checked
                        // again.
                        wait(2000);
                    } catch (InterruptedException ex) {
                    }
                    // 关闭过期连接。
                    connMgr.closeExpiredConnections();
                    // 关闭30s空闲。
                    connMgr.closeIdleConnections(30, TimeUnit.SECONDS);
                }
            }
        }

        /**
         * 关闭。
         */
        public void shutdown() {
            // The flag is set before notifyAll, so the woken loop sees it and exits after its
            // current cleanup pass.
            this.shutdown = true;
            synchronized (this) {
                notifyAll();
            }
        }
    }
}
