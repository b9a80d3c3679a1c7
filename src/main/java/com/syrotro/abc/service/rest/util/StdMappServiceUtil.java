/*
 * Wraps GET and POST calls made through MappService.INSTANCE, always asking for the raw response
 * body as a String and then binding it to a Std or Gw wrapper VO. Every public call method first
 * rejects a blank url with checkArgs and logs the request at info level. The body's status is then
 * checked, by checkRespResult for Std wrappers or GwCheckRespResult for Gw list wrappers. Because
 * the wrapper is bound without knowing T, its data is written back to JSON text and re-read as the
 * caller's type with castToObject or castToList. toPageModel separately maps a page content VO
 * onto PageModel, and the class keeps no mutable state beyond its logger and string constants.
 */
package com.syrotro.abc.service.rest.util;

import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.abc.service.exception.InvalidJsonTypeException;
import com.syrotro.abc.service.exception.MappServiceCallException;
import com.syrotro.abc.service.rest.domain.vo.GwReceiveListVO;
import com.syrotro.abc.service.rest.domain.vo.GwRespResultVO;
import com.syrotro.abc.service.rest.domain.vo.GwStdReceiveVO;
import com.syrotro.abc.service.rest.domain.vo.StdPageContentVO;
import com.syrotro.abc.service.rest.domain.vo.StdReceiveEntityVO;
import com.syrotro.abc.service.rest.domain.vo.StdReceiveListVO;
import com.syrotro.abc.service.rest.domain.vo.StdReceivePageVO;
import com.syrotro.abc.service.rest.domain.vo.StdReceiveVO;
import com.syrotro.abc.service.tool.BlockJSONUtil;
import com.syrotro.alibaba.fastjson.JSONArray;
import com.syrotro.alibaba.fastjson.JSONObject;
import com.syrotro.alibaba.fastjson.util.TypeUtils;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.JSONUtil;
import com.syrotro.ecp.service.tool.StringUtil;
import com.syrotro.necp.core.service.dcispec.PageModel;
import com.syrotro.necp.core.service.mapp.MappService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 标准的Mapp服务调用工具。
 * 自动将返回结果转换成目标类型。
 *
 */
public final class StdMappServiceUtil
{
	private static final IEcpLog LOG = EcpLogFactory.getLog(StdMappServiceUtil.class);

	private static final String EMPTY_STRING = "";

	/**
	 * These braces wrap each uri variable in the log text built by buildUriVariables.
	 */
	private static final String PREFIX_URI_VALUE = "{";

	private static final String POSTFIX_URI_VALUE = "}";

	/**
	 * String.matches must consume the whole body, so a body counts as an object only if its first
	 * character is { and its last is }, and as an array only with [ and ].
	 */
	private static final String JSON_OBJECT_PATTERN = "^\\{.*\\}$";

	private static final String JSON_ARRAY_PATTERN = "^\\[.*\\]$";

	/**
	 * 标准PageContent转换到PageModel。
	 */
	public static <T> PageModel<T> toPageModel(StdPageContentVO<T> pageContent)
	{
		// Fields are copied one to one, so pageContent must be non-null. The total element count
		// is narrowed to int with intValue(), and a null total throws NullPointerException.
		PageModel<T> pageModel = new PageModel<>();
		pageModel.setContent(pageContent.getContent());
		// 页码
		pageModel.setPage(pageContent.getNumber());
		pageModel.setPageSize(pageContent.getSize());
		// 当前页元素数量
		pageModel.setSize(pageContent.getNumberOfElements());
		// 总数
		pageModel.setTotalCounts(pageContent.getTotalElements().intValue());
		// 总页数
		pageModel.setTotalPages(pageContent.getTotalPages());
		// 起始页
		pageModel.setFirst(pageContent.isFirst());
		// 终止页
		pageModel.setLast(pageContent.isLast());
		return pageModel;
	}

	/**
	 * 请求url，获取响应实体VO。
	 * @param uriVariables url中包含的uri参数值，供变量替换。
	 */
	public static <T> StdReceiveEntityVO<T> doGetEntity(String url, Class<T> responseType, Object... uriVariables)
	{
		checkArgs(url, StdReceiveEntityVO.class);
		// The guard means the format string and the uri variable text are built only when info
		// logging is on.
		if (LOG.isInfoEnabled())
		{
			String tipMsg = String.format("doGet---url:%s，uriVariables:%s", url, buildUriVariables(uriVariables));
			LOG.info(tipMsg);
		}

		// The body is fetched as raw text so that it can be status-checked first and parsed
		// afterwards.
		String body = MappService.INSTANCE.doGet(url, String.class, uriVariables);
		// Throws MappServiceCallException if the body is null, blank or reports a failing code, so
		// parseObject below never sees an empty body.
		checkRespResult(body);

		StdReceiveEntityVO<T> respEntity = JSONObject.parseObject(body, StdReceiveEntityVO.class);
		// Data bound without its type parameter is turned back into text with toString() and
		// re-read as responseType by castToObject. A null data field is left null.
		if (respEntity.getData() != null)
		{
			respEntity.setData(castToObject(respEntity.getData().toString(), responseType));
		}
		return respEntity;
	}

	/**
	 * 请求POST url，获取响应实体VO。
	 * @param request 请求参数。
	 * @param uriVariables url中包含的uri参数值，供变量替换。
	 */
	public static <T> StdReceiveEntityVO<T> doPostReturnEntity(String url,
			 	Object request, Class<T> responseType, Object... uriVariables)
	{
		checkArgs(url, StdReceiveEntityVO.class);
		if (LOG.isInfoEnabled())
		{
			// The request object is serialized with JSONUtil.toJsonWithoutJcls only for the log
			// line.
			String tipMsg = String.format("doPost---url:%s，uriVariables:%s，request:%s", url,
					buildUriVariables(uriVariables), JSONUtil.toJsonWithoutJcls(request));
			LOG.info(tipMsg);
		}

		String body = null;
		// With no uri variables the overload without varargs is used; otherwise the variables are
		// passed for substitution into the url.
		if (uriVariables == null || uriVariables.length == 0) {
			body = MappService.INSTANCE.doPost(url, request, String.class);
		} else {
			body = MappService.INSTANCE.doPost(url, request, String.class, uriVariables);
		}
		// A null body is returned to the caller as null before any status check, so callers must
		// handle a null result.
		if (Objects.isNull(body)) {
			return null;
		}
		checkRespResult(body);

		// For a body that is a JSON object, castToObject binds the whole wrapper through
		// JSONUtil.fromJsonString.
		StdReceiveEntityVO<T> respEntity = castToObject(body, StdReceiveEntityVO.class);
		if (respEntity.getData() != null)
		{
			respEntity.setData(castToObject(respEntity.getData().toString(), responseType));
		}
		return respEntity;
	}

	/**
	 * 请求POST url，获取响应实体VO。
	 * @param request 请求参数。
	 * @param uriVariables url中包含的uri参数值，供变量替换。
	 */
	public static <T> GwRespResultVO<T> doGWPostReturnEntity(String url,
															 Object request, Class<T> responseType, Object... uriVariables)
	{
		checkArgs(url, GwRespResultVO.class);
		if (LOG.isInfoEnabled())
		{
			String tipMsg = String.format("doPost---url:%s，uriVariables:%s，request:%s", url,
					buildUriVariables(uriVariables), JSONUtil.toJsonWithoutJcls(request));
			LOG.info(tipMsg);
		}

		String body = null;
		if (uriVariables == null || uriVariables.length == 0) {
			body = MappService.INSTANCE.doPost(url, request, String.class);
		} else {
			body = MappService.INSTANCE.doPost(url, request, String.class, uriVariables);
		}
		if (Objects.isNull(body)) {
			return null;
		}

		// The wrapper and its data are bound the same way as in doPostReturnEntity, with data
		// re-read as responseType.
		GwRespResultVO<T> respEntity = castToObject(body, GwRespResultVO.class);
		if (respEntity.getData() != null)
		{
			respEntity.setData(castToObject(respEntity.getData().toString(), responseType));
		}
		return respEntity;
	}


	/**
	 * 请求url，获取响应实体VO。
	 * @param request 请求参数。
	 * @param uriVariables url中包含的uri参数值，供变量替换。
	 */
	public static <T> StdReceiveListVO<T> doPostReturnList(String url,
										 Object request, Class<T> responseType, Object... uriVariables)
	{
		checkArgs(url, responseType);
		if (LOG.isInfoEnabled())
		{
			String tipMsg = String.format("doPost---url:%s，uriVariables:%s，request:%s", url,
					buildUriVariables(uriVariables), JSONUtil.toJsonWithoutJcls(request));
			LOG.info(tipMsg);
		}

		// Unlike the entity POST methods, the varargs overload is always used here, even when
		// uriVariables is empty.
		String body = MappService.INSTANCE.doPost(url, request, String.class, uriVariables);
		if (Objects.isNull(body)) {
			return null;
		}
		checkRespResult(body);

		StdReceiveListVO<T> respEntity = castToObject(body, StdReceiveListVO.class);
		if (respEntity.getData() != null)
		{
			// Data must print as JSON array text, otherwise castToList throws
			// InvalidJsonTypeException with code ABC.0026.
			List<T> data = castToList(respEntity.getData().toString(), responseType);
			respEntity.setData(data);
		}
		return respEntity;
	}


	/**
	 * 请求POST url，获取响应实体VO。
	 * @param request 请求参数。
	 * @param uriVariables url中包含的uri参数值，供变量替换。
	 */
	public static <T> GwReceiveListVO<T> doGwPostReturnList(String url,
															   Object request, Class<T> responseType, Object... uriVariables)
	{
		checkArgs(url, responseType);
		if (LOG.isInfoEnabled())
		{
			String tipMsg = String.format("doPost---url:%s，uriVariables:%s，request:%s", url,
					buildUriVariables(uriVariables), JSONUtil.toJsonWithoutJcls(request));
			LOG.info(tipMsg);
		}

		String body = MappService.INSTANCE.doPost(url, request, String.class, uriVariables);
		if (Objects.isNull(body)) {
			return null;
		}
		// Gw bodies are judged by GwStdReceiveVO.success() instead of a failure code.
		GwCheckRespResult(body);

		GwReceiveListVO<T> respEntity = castToObject(body, GwReceiveListVO.class);
		if (respEntity.getData() != null)
		{
			List<T> data = castToList(respEntity.getData().toString(), responseType);
			respEntity.setData(data);
		}
		return respEntity;
	}

	/**
	 * 请求url，获取响应实体VO；VO内的data必须是List结构。
	 * @param uriVariables url中包含的uri参数值，供变量替换。
	 */
	public static <T> StdReceiveListVO<T> doGetList(String url, Class<T> responseType, Object... uriVariables)
	{
		checkArgs(url, responseType);
		if (LOG.isInfoEnabled())
		{
			String tipMsg = String.format("doGet---url:%s，uriVariables:%s", url, buildUriVariables(uriVariables));
			LOG.info(tipMsg);
		}

		// A null body is not tested here, because checkRespResult treats a null or blank body as a
		// failure and throws.
		String body = MappService.INSTANCE.doGet(url, String.class, uriVariables);
		checkRespResult(body);

		return castToRespResultList(body, responseType);
	}


	/**
	 * 请求url，获取响应实体VO；VO内的data必须是List结构。
	 * @param uriVariables url中包含的uri参数值，供变量替换。
	 */
	public static <T> GwReceiveListVO<T> doGwGetList(String url, Class<T> responseType, Object... uriVariables)
	{
		checkArgs(url, responseType);
		if (LOG.isInfoEnabled())
		{
			String tipMsg = String.format("doGet---url:%s，uriVariables:%s", url, buildUriVariables(uriVariables));
			LOG.info(tipMsg);
		}

		String body = MappService.INSTANCE.doGet(url, String.class, uriVariables);
		GwCheckRespResult(body);

		return gwCastToRespResultList(body, responseType);
	}

	/**
	 * 将body转换成StdReceiveListVO<T>；VO内的data必须是List结构。
	 */
	private static <T> StdReceiveListVO<T> castToRespResultList(String body, Class<T> responseType)
	{
		// Data is re-serialized with JSONObject.toJSONString, so whatever parseObject bound it to
		// is written out as JSON text before each element is converted.
		StdReceiveListVO<T> respList = JSONObject.parseObject(body, StdReceiveListVO.class);
		if (respList.getData() != null)
		{
			String contentJson = JSONObject.toJSONString(respList.getData());
			respList.setData(castToList(contentJson, responseType));
		}

		return respList;
	}

	/**
	 * 将body转换成GwReceiveListVO<T>；VO内的data必须是List结构。
	 */
	private static <T> GwReceiveListVO<T> gwCastToRespResultList(String body, Class<T> responseType)
	{
		// The same steps as castToRespResultList, applied to the Gw list wrapper.
		GwReceiveListVO<T> respList = JSONObject.parseObject(body, GwReceiveListVO.class);
		if (respList.getData() != null)
		{
			String contentJson = JSONObject.toJSONString(respList.getData());
			respList.setData(castToList(contentJson, responseType));
		}

		return respList;
	}


	/**
	 * 请求url，获取响应实体VO；VO内的data必须是PageModel结构。
	 * @param uriVariables url中包含的uri参数值，供变量替换。
	 */
	public static <T> StdReceivePageVO<T> doGetPage(String url, Class<T> responseType, Object... uriVariables)
	{
		checkArgs(url, responseType);
		if (LOG.isInfoEnabled())
		{
			String tipMsg = String.format("doGet---url:%s，uriVariables:%s", url, buildUriVariables(uriVariables));
			LOG.info(tipMsg);
		}

		String body = MappService.INSTANCE.doGet(url, String.class, uriVariables);
		checkRespResult(body);

		return castToRespResultPage(body, responseType);
	}

	/**
	 * 将body转换成StdReceivePageVO<T>；VO内的data必须是PageModel结构。
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static <T> StdReceivePageVO<T> castToRespResultPage(String body, Class<T> responseType)
	{
		//注意StdReceivePageVO与StdReceiveEntityVO的关系
		StdReceiveEntityVO<PageModel> recEntity = (StdReceiveEntityVO<PageModel>) BlockJSONUtil.fromJsonString(body,
				StdReceiveEntityVO.class, PageModel.class);

		// The PageModel is re-read with responseType as its generic argument, and the next
		// statement converts the elements of its content list.
		PageModel<T> pageContent = (PageModel<T>) BlockJSONUtil.deserializedGeneric(
				recEntity.getData(), responseType);
		// content is bound without its element type: written back to JSON and read as responseType
		pageContent.setContent(castToList(JSONObject.toJSONString(pageContent.getContent()), responseType));
		recEntity.setData(pageContent);

		// newFrom builds the page VO from the entity, and data is then set directly to the typed
		// PageModel.
		StdReceivePageVO<T> respPage = StdReceivePageVO.newFrom(recEntity);
		respPage.setData(pageContent);
		return respPage;
	}

	/**
	 * 将body内容转换成目标对象。
	 * 规则：与String.class匹配时返回body；与JSONObject.class匹配时，使用JSONObject.parseObject(body)
	 * 转换；body是json对象时，使用JSONUtil转换；body是json数组时异常；body不是json时，
	 * 使用TypeUtils.castToJavaBean转换。
	 */
	public static <T> T castToObject(String body, Class<T> responseType)
	{
		// This test comes first, so String.class returns the body unchanged even when it is JSON.
		if (String.class == responseType)
		{
			return (T) body;
		}
		else if (isJsonObject(body))
		{
			// Both the imported JSONObject and com.alibaba.fastjson.JSONObject are recognized, and
			// each is parsed by its own class so the result has the requested type. For example,
			// {"a":1} with JSONObject.class gives a parsed JSONObject, while with a bean class it
			// goes to JSONUtil.
			if (JSONObject.class == responseType)
			{
				return (T) JSONObject.parseObject(body);
			}
			else if (com.alibaba.fastjson.JSONObject.class == responseType)
			{
				return (T) com.alibaba.fastjson.JSONObject.parseObject(body);
			}
			else
			{
				//json对象
				return JSONUtil.fromJsonString(body, responseType);
			}
		}
		else if (isJsonArray(body))
		{
			// A top-level array such as [1,2] is rejected here, because a single object was
			// requested. Plain text such as 42 skips both JSON branches and goes to
			// TypeUtils.castToJavaBean.
			String msg = "json字符串body=" + body + "，不是单纯对象。";
			throw new InvalidJsonTypeException("ABC.0026", msg);
		}
		else
		{
			//非json，纯文本
			return TypeUtils.castToJavaBean(body, responseType);
		}
	}

	/**
	 * 将body内容转换成目标集合对象。
	 */
	public static <T> List<T> castToList(String body, Class<T> responseType)
	{
		// Any body that is not wrapped in [ ] is rejected before parsing.
		if (!isJsonArray(body))
		{
			String msg = "json字符串body=" + body + "，不是JSONArray。";
			throw new InvalidJsonTypeException("ABC.0026", msg);
		}

		JSONArray jsonArray = JSONObject.parseArray(body);
		List<T> resultList = new ArrayList<>();
		// An empty array [] returns an empty list, never null.
		if ((jsonArray != null) && (jsonArray.size() > 0))
		{
			for (int i = 0; i < jsonArray.size(); i++)
			{
				// Each element is converted separately with getObject. For example,
				// [{"id":1},{"id":2}] read with a bean class gives a list of two beans.
				resultList.add(jsonArray.getObject(i, responseType));
			}
		}

		return resultList;
	}

	/**
	 * 是否json对象。
	 */
	private static boolean isJsonObject(String body)
	{
		return body.matches(JSON_OBJECT_PATTERN);
	}

	/**
	 * 是否json数组。
	 */
	private static boolean isJsonArray(String body)
	{
		return body.matches(JSON_ARRAY_PATTERN);
	}

	/**
	 * 判断url与返回类型是否为空。
	 * @throws EmptyValueException 如果url或者responseType为null。
	 */
	private static <T> void checkArgs(String url, Class<T> responseType)
	{
		// A null url, or one that is blank after trimming, is rejected.
		if (StringUtil.isNullOrTrimEmptyString(url))
		{
			throw EmptyValueException.newInstance("参数错误：url为空。");
		}

		if (null == responseType)
		{
			throw EmptyValueException.newInstance("参数错误：responseType为空。");
		}
	}

	/**
	 * 构建uriVariables的展示信息。
	 */
	private static String buildUriVariables(Object... uriVariables)
	{
		// For example, the arguments (5, "x") give {5}{x}. A null array gives the empty string,
		// and so does an empty array, because the loop never runs.
		if (null == uriVariables)
		{
			return EMPTY_STRING;
		}

		StringBuilder sb = new StringBuilder();
		for (Object obj : uriVariables)
		{
			sb.append(PREFIX_URI_VALUE).append(obj).append(POSTFIX_URI_VALUE);
		}
		return sb.toString();
	}

	/**
	 * 检测返回结果。
	 * @throws MappServiceCallException RespResult的状态为失败时。
	 */
	private static void checkRespResult(String body)
	{
		// A null or whitespace-only body is logged and turned into MappServiceCallException.
		if (StringUtil.isNullOrTrimEmptyString(body))
		{
			logError("doGet调用失败：" + body, null);
			throw MappServiceCallException.newInstance("返回ResponseBody为空。");
		}

		// The body is parsed through castToObject, so a body that is a JSON array throws
		// InvalidJsonTypeException here before the code is read.
		StdReceiveVO respResult = castToObject(body, StdReceiveVO.class);
		// A failing code raises MappServiceCallException carrying the message from the response;
		// any other code lets the call continue.
		if (respResult.getCode().isFail())
		{
			throw MappServiceCallException.newInstance(respResult.getMessage());
		}
	}

	/**
	 * 检测返回结果。
	 * @throws MappServiceCallException RespResult的状态为失败时。
	 */
	private static void GwCheckRespResult(String body)
	{
		if (StringUtil.isNullOrTrimEmptyString(body))
		{
			logError("doGet调用失败：" + body, null);
			throw MappServiceCallException.newInstance("返回ResponseBody为空。");
		}

		// A body that is a JSON array likewise throws InvalidJsonTypeException here, and a false
		// success() raises the remote message.
		GwStdReceiveVO respResult = castToObject(body, GwStdReceiveVO.class);
		if (!respResult.success())
		{
			throw MappServiceCallException.newInstance(respResult.getMessage());
		}
	}


	private static void logError(Object obj, Throwable e)
	{
		// Nothing is logged unless error level is enabled. With no throwable the one-argument
		// error call is used, and each message is prefixed with a newline and ###.
		if (LOG.isErrorEnabled())
		{
			if (null == e)
			{
				LOG.error("\n###" + obj);
			}
			else
			{
				LOG.error("\n###" + obj, e);
			}
		}
	}
}
