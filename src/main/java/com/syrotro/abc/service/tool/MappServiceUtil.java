/*
 * Wraps GET and POST calls made through MappService.INSTANCE, always asking for the response as a
 * String so this class can detect failures and convert the body itself. Most public methods first
 * validate the url (and responseType where given) and log the request at info level. They then
 * pass the body through checkReponseBody, which throws MappServiceCallException for an empty body,
 * a JSON error envelope or an HTML page. castToObject, castToList or castToPageModel then converts
 * the remaining body. Methods returning one value or nothing treat a null body as no result, while
 * the list and page variants reject it.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.abc.service.exception.InvalidJsonTypeException;
import com.syrotro.abc.service.exception.MappServiceCallException;
import com.syrotro.alibaba.fastjson.JSONObject;
import com.syrotro.alibaba.fastjson.util.TypeUtils;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.EcpI18nUtil;
import com.syrotro.ecp.service.tool.JSONUtil;
import com.syrotro.ecp.service.tool.StringUtil;
import com.syrotro.necp.core.service.dcispec.PageModel;
import com.syrotro.necp.core.service.mapp.MappService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.ws.rs.core.UriBuilder;

/**
 * <p>
 * Title: MappServiceUtil
 * </p>
 */
public final class MappServiceUtil {

    private static final IEcpLog LOG = EcpLogFactory.getLog(MappServiceUtil.class);

    /**
     * String.matches tests the whole body, and '.' does not cross line breaks. So only single-line
     * text starting with { and ending with } counts as an object, and leading whitespace or a
     * pretty-printed body fails.
     */
    private static final String JSON_OBJECT_PATTERN = "^\\{.*\\}$";

    /**
     * The same whole-body, single-line rule as the object pattern applies, with [ and ] as the
     * ends.
     */
    private static final String JSON_ARRAY_PATTERN = "^\\[.*\\]$";

    /**
     * It is checked with endsWith, so these must be the very last characters, in lower case, with
     * no trailing newline.
     */
    private static final String HTML_TAG_END = "</html>";

    private static final String FIELD_PAGE = "page";

    private static final String FIELD_PAGE_SIZE = "pageSize";

    private static final String FIELD_CONTENT = "content";

    private static final String FIELD_ERRCODE = "errCode";

    private static final String FIELD_ERRMSG = "errMsg";

    private static final String EMPTY_STRING = "";

    /**
     * Used only for logging: each URI variable is wrapped in these braces.
     */
    private static final String PREFIX_URI_VALUE = "{";

    private static final String POSTFIX_URI_VALUE = "}";

    private MappServiceUtil() {
    }
    
    /**
     * <p>
     * 本方法针对mapp调用DCIS服务间的GET请求构建。注意，请添加日志输出。
     * <p>
     * 
     * @param url
     * @param responseType
     * @param uriVariables
     * @return
     */
    public static <T> PageModel<T> doGetPage(final String url, Class<T> responseType,
            Object... uriVariables) {
        // Throws EmptyValueException ABC.0001 before any call is made when url is blank or
        // responseType is null.
        checkArgs(url, responseType);

        // The guard keeps buildUriVariables and the formatting from running when info logging is
        // off.
        if (LOG.isInfoEnabled()) {
            String tipMsg = String.format("doGet---url:%s，uriVariables:%s", url,
                    buildUriVariables(uriVariables));
            LOG.info(tipMsg);
        }
        String body = MappService.INSTANCE.doGet(url, String.class, uriVariables);
        // There is no null check first, unlike doGet, so checkEmpty inside checkReponseBody
        // rejects a null body.
        checkReponseBody(body);

        return castToPageModel(body, responseType);
    }

    private static <T> void checkArgs(final String url, Class<T> responseType) {
        if (StringUtil.isNullOrTrimEmptyString(url)) {
            String msg = EcpI18nUtil.localizedString("MappServiceUtil_checkArgs_127", "参数错误：url为空。");
            throw new EmptyValueException("ABC.0001", msg);
        }
        if (null == responseType) {
            String msg = EcpI18nUtil.localizedString("MappServiceUtil_checkArgs_131", "参数错误：responseType为空。");
            throw new EmptyValueException("ABC.0001", msg);
        }
    }

    /**
     * <p>
     * 本方法针对mapp调用DCIS服务间的GET请求构建。注意，请添加日志输出。
     * <p>
     * 
     * @param url
     * @param responseType
     * @param uriVariables
     * @return
     */
    public static <T> T doGet(final String url, Class<T> responseType, Object... uriVariables) {
        checkArgs(url, responseType);

        if (LOG.isInfoEnabled()) {
            String tipMsg = String.format("doGet---url:%s，uriVariables:%s", url,
                    buildUriVariables(uriVariables));
            LOG.info(tipMsg);
        }
        String body = MappService.INSTANCE.doGet(url, String.class, uriVariables);
        // Only null short-circuits. An empty or blank string still goes to checkReponseBody and is
        // thrown as ABC.0025.
        if (Objects.isNull(body)) {
            return null;
        }
        checkReponseBody(body);

        return castToObject(body, responseType);
    }

    private static String buildUriVariables(final Object... uriVariables) {
        // A null array arrives only when a caller passes null explicitly. Example: variables ("a",
        // 3) give "{a}{3}", and no variables give an empty string.
        if (null == uriVariables) {
            return EMPTY_STRING;
        }
        StringBuilder sb = new StringBuilder();
        for (Object obj : uriVariables) {
            sb.append(PREFIX_URI_VALUE).append(obj).append(POSTFIX_URI_VALUE);
        }
        return sb.toString();
    }

    private static <T> T castToObject(final String body, Class<T> responseType) {
        // A String target gets the body unchanged, since it has already passed the error checks.
        if (String.class == responseType) {
            return (T) body;
        }

        // Bodies shaped like an object are parsed, and those shaped like an array are rejected
        // with ABC.0026. Any other body, for instance a bare number, falls through to
        // TypeUtils.castToJavaBean.
        if (isJsonObject(body)) {
            // There are two JSONObject classes, the syrotro copy and com.alibaba's, and each must
            // be built by its own parser.
            if (JSONObject.class == responseType) {
                return (T) JSONObject.parseObject(body);
            } else if (com.alibaba.fastjson.JSONObject.class == responseType) {
                return (T) com.alibaba.fastjson.JSONObject.parseObject(body);
            } else {
                // Any other target class is bound from the JSON object by JSONUtil.
                return JSONUtil.fromJsonString(body, responseType);
            }
        } else {
            if (isJsonArray(body)) {
                String msg = EcpI18nUtil.localizedString("MappServiceUtil_castToObject_199",
                        "json字符串body=" + body + "，不是单纯对象。", new Object[]{body});
                throw new InvalidJsonTypeException("ABC.0026", msg);
            }
        }

        return TypeUtils.castToJavaBean(body, responseType);
    }

    private static <T> PageModel<T> castToPageModel(final String body, Class<T> responseType) {
        // The body must be a JSON object holding the page, pageSize and content keys; anything
        // else throws ABC.0026.
        if (!isJsonPage(body)) {
            String msg = EcpI18nUtil.localizedString("MappServiceUtil_castToPageModel_215",
                    "json字符串body=" + body + "，不是PageModel。", new Object[]{body});
            throw new InvalidJsonTypeException("ABC.0026", msg);
        }

        // Parsing with the raw PageModel class leaves content as generic parsed JSON. It is
        // written back to a JSON string and rebuilt element by element as responseType. That needs
        // content to be an array, or castToList throws ABC.0026; a null content stays null.
        PageModel<T> pageModel = JSONObject.parseObject(body, PageModel.class);
        Object content = pageModel.getContent();
        if (null != content) {
            String contentJson = JSONObject.toJSONString(content);
            pageModel.setContent(castToList(contentJson, responseType));
        }
        return pageModel;
    }

    private static boolean isJsonPage(final String body) {
        if (isJsonObject(body)) {
            JSONObject jsonObject = JSONObject.parseObject(body);
            // Only the presence of the keys is tested, so a key whose value is null still counts.
            if (jsonObject.containsKey(FIELD_PAGE) && jsonObject.containsKey(FIELD_PAGE_SIZE)
                    && jsonObject.containsKey(FIELD_CONTENT)) {
                return true;
            }
        } else {
            return false;
        }
        return false;
    }

    private static boolean isJsonObject(final String body) {
        return body.matches(JSON_OBJECT_PATTERN);
    }

    private static boolean isJsonArray(final String body) {
        return body.matches(JSON_ARRAY_PATTERN);
    }


    /**
     * 检查服务间调用的响应是否正确。
     *
     * @param body
     * @return true=正确，false=错误
     */
    public static boolean checkResponse(final String body) {
        // A null or blank body counts as correct here, unlike in checkReponseBody. Returns false
        // for a JSON error envelope or for a body ending in the HTML closing tag.
        if (StringUtil.isNullOrTrimEmptyString(body)) {
            return true;
        }
        if (isJsonErrorMsg(body)) {
            return false;
        }
        if (isHtmlErrorMsg(body)) {
            return false;
        }

        return true;
    }

    private static void checkReponseBody(final String body) {
        // The empty check runs first because the later matches and endsWith calls would throw
        // NullPointerException on a null body.
        checkEmpty(body);
        if (isJsonErrorMsg(body)) {
            logError("服务间调用失败。body：" + body, null);
            JSONObject bodyObj = JSONObject.parseObject(body);
            // The errMsg text becomes the exception message; errCode is not passed on.
            String throwMeg = bodyObj.getString(FIELD_ERRMSG);
            throw new MappServiceCallException("ABC.0025", throwMeg);
        }
        if (isHtmlErrorMsg(body)) {
            logError("服务间调用失败。body：" + body, null);
            // For an HTML page, the whole body becomes the exception message.
            throw new MappServiceCallException("ABC.0025", body);
        }
        LOG.info("服务间调用成功。");
    }

    private static void checkEmpty(final String body) {
        if (StringUtil.isNullOrTrimEmptyString(body)) {
            logError("doGet调用失败：" + body, null);
            throw new MappServiceCallException("ABC.0025",
                    EcpI18nUtil.localizedString("MappServiceUtil_checkEmpty_285", "返回ResponseBody为空。"));
        }
    }

    private static boolean isErrorMsg(final String body) {
        if (isJsonErrorMsg(body)) {
            return true;
        }
        if (isHtmlErrorMsg(body)) {
            return true;
        }

        return false;
    }

    private static boolean isJsonErrorMsg(final String body) {
        // Example: {"errCode":0,"errMsg":"fail"} is an error despite code 0,
        // {"errCode":1,"errMsg":"success"} is not, and {"errMsg":"fail"} is not because errCode is
        // missing.
        if (isJsonObject(body)) {
            JSONObject bodyObj = JSONObject.parseObject(body);
            // Both keys must be present. The value of errCode is ignored, and only a null errMsg
            // or one equal to "success" (case-sensitive) means no error.
            if (bodyObj.containsKey(FIELD_ERRCODE) && bodyObj.containsKey(FIELD_ERRMSG)
                    && null != bodyObj.get(FIELD_ERRMSG)
                    && !bodyObj.get(FIELD_ERRMSG).equals("success")) {
                return true;
            }
        } else {

            return false;
        }

        return false;
    }

    private static boolean isHtmlErrorMsg(final String body) {
        return body.endsWith(HTML_TAG_END);
    }

    /**
     * <p>
     * 本方法针对mapp调用DCIS服务间的GET请求构建。注意，请添加日志输出。
     * </p>
     * 
     * @param url
     * @param responseType
     * @param uriVariables
     * @return
     */
    public static <T> List<T> doGetReturnList(String url, Class<T> responseType,
            Object... uriVariables) {
        checkArgs(url, responseType);

        if (LOG.isInfoEnabled()) {
            String tipMsg = String.format("doGet---url:%s，uriVariables:%s", url,
                    buildUriVariables(uriVariables));
            LOG.info(tipMsg);
        }
        String body = MappService.INSTANCE.doGet(url, String.class, uriVariables);
        // checkEmpty rejects a null body here, so this method never returns null.
        checkReponseBody(body);

        return castToList(body, responseType);
    }

    private static <T> List<T> castToList(final String body, Class<T> responseType) {
        // The body must be single-line array text. "[]" yields an empty list.
        if (!isJsonArray(body)) {
            String msg = EcpI18nUtil.localizedString("MappServiceUtil_ccastToList_365",
                    "json字符串body=" + body + "，不是JSONArray。", new Object[]{body});
            throw new InvalidJsonTypeException("ABC.0026", msg);
        }

        com.syrotro.alibaba.fastjson.JSONArray jsonArray = JSONObject.parseArray(body);
        List<T> resultList = new ArrayList<>();
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                // The JSON array converts each element to responseType, keeping the original
                // order.
                resultList.add(jsonArray.getObject(i, responseType));
            }
        }
        return resultList;
    }

    /**
        * <p>
        * 本方法针对mapp调用DCIS服务间的Post请求。注意，请添加日志输出。
        * </p>
        *
        * @param url
        * @param request
        * @param uriVariables
     */
    public static void doPostReturnVoid(final String url, final Object request,
            final Object... uriVariables) {
        // Only the url is checked, since no response type is involved.
        if (StringUtil.isNullOrTrimEmptyString(url)) {
            String msg = EcpI18nUtil.localizedString("MappServiceUtil_doPostReturnVoid_388",
                    "参数错误：url为空。");
            throw new EmptyValueException("ABC.0001", msg);
        }
        // The request is serialized outside the logging guard, so the cost is paid even when info
        // logging is off. The original request object, not this string, is what gets posted.
        String reqJSON = JSONUtil.toJsonWithoutJcls(request);
        if (LOG.isInfoEnabled()) {
            String tipMsg = String.format("doPostReturnVoid---url:%s，uriVariables:%s，request:%s", url,
                    buildUriVariables(uriVariables), reqJSON);
            LOG.info(tipMsg);
        }

        String body = MappService.INSTANCE.doPost(url, request, String.class, uriVariables);
        // A null body counts as success. Any other body must pass checkReponseBody, so an error
        // envelope still throws.
        if (!Objects.isNull(body)) {
            checkReponseBody(body);
        }
    }

    /**
     * <p>
     * 本方法针对mapp调用DCIS服务间的Post请求。注意，请添加日志输出。
     * </p>
     * 
     * @param url
     * @param request
     * @param uriVariables
     * @return
     */
    public static <T> T doPost(final String url, final Object request,
            Class<T> responseType, final Object... uriVariables) {
        checkArgs(url, responseType);

        String reqJSON = JSONUtil.toJsonWithoutJcls(request);
        if (LOG.isInfoEnabled()) {
            String tipMsg = String.format("doPost---url:%s，uriVariables:%s，request:%s", url,
                    buildUriVariables(uriVariables), reqJSON);
            LOG.info(tipMsg);
        }

        String body = MappService.INSTANCE.doPost(url, request, String.class, uriVariables);

        // The response body is logged only outside production and only when info logging is on.
        if (!PropertyConfigUtil.isProductEnvironment() && LOG.isInfoEnabled()) {
            String msg = String.format("doPost---url:%s，resp:%s", url, body);
            LOG.info(msg);
        }

        if (Objects.isNull(body)) {
            return null;
        }
        checkReponseBody(body);

        return castToObject(body, responseType);
    }

    /**
     * <p>
     * 针对客户化不进行默认处理的dcis服务的POST处理，仅返回数据
     * </p>
     *
     * @param url
     * @param request
     * @param uriVariables
     * @return
     */
    public static String doPost(final String url, final Object request, final Object... uriVariables) {
        // This overload does no argument check, so a blank url goes straight to MappService. After
        // the same error checks, the body is returned raw with no conversion.
        String reqJSON = JSONUtil.toJsonWithoutJcls(request);
        if (LOG.isInfoEnabled()) {
            String tipMsg = String.format("doPost-CustomDeal--url:%s，uriVariables:%s，request:%s", url,
                    buildUriVariables(uriVariables), reqJSON);
            LOG.info(tipMsg);
        }

        String body = MappService.INSTANCE.doPost(url, request, String.class, uriVariables);

        if (!PropertyConfigUtil.isProductEnvironment() && LOG.isInfoEnabled()) {
            String msg = String.format("doPost-CustomDeal--url:%s，resp:%s", url, body);
            LOG.info(msg);
        }

        if (Objects.isNull(body)) {
            return null;
        } else {
            checkReponseBody(body);

            return body;
        }

    }

    /**
     * <p>
     * 本方法针对mapp调用DCIS服务间的Post请求。注意，请添加日志输出。
     * </p>
     * 
     * @param url
     * @param request
     * @param uriVariables
     * @return
     */
    public static <T> List<T> doPostReturnList(final String url, final Object request,
            Class<T> responseType, final Object... uriVariables) {
        checkArgs(url, responseType);

        if (LOG.isInfoEnabled()) {
            String tipMsg = String.format("doPostReturnList---url:%s，uriVariables:%s，request:%s", url,
                    buildUriVariables(uriVariables), JSONUtil.toJsonWithoutJcls(request));
            LOG.info(tipMsg);
        }

        String body = MappService.INSTANCE.doPost(url, request, String.class, uriVariables);
        // A null body throws via checkEmpty, so the result is never null.
        checkReponseBody(body);

        return castToList(body, responseType);
    }

    /**
     * Prefixes the message with a newline and ### so it stands apart in the log. The throwable is
     * attached only when given, and every call in this class passes null.
     */
    private static void logError(final Object obj, final Throwable e) {
        if (LOG.isErrorEnabled()) {
            if (null == e) {
                LOG.error("\n###" + obj);
            } else {
                LOG.error("\n###" + obj, e);
            }
        }
    }

    /**
     * Prints to standard output how UriBuilder expands path templates. build fills {name} and
     * {age} with its arguments in order, and paths without templates need no arguments.
     */
    public static void main(String[] args) {
        String url = "/abc/mapp/energy/test/{name}/{age}";
        String fullUrl = UriBuilder.fromPath("/abc/mapp/energy/test/{name}/{age}").build("张三", 12).toString();
        System.out.println("fullUrl=" + fullUrl);
        String url2 = "/abc/mapp/energy/test";
        fullUrl = UriBuilder.fromPath("/abc/mapp/energy/test").build().toString();
        System.out.println("fullUrl=" + fullUrl);
        fullUrl = UriBuilder.fromPath("/abc/mapp/energy/test/汉字").build().toString();
        System.out.println("fullUrl=" + fullUrl);
        fullUrl = UriBuilder.fromPath("/abc/mapp/energy/test?abc=1").build().toString();
        System.out.println("fullUrl=" + fullUrl);
    }

}
