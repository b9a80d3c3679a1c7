package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.exception.RestRuntimeException;
import com.syrotro.alibaba.fastjson.JSONArray;
import com.syrotro.alibaba.fastjson.JSONObject;
import com.syrotro.ecp.service.tool.EcpI18nUtil;
import com.syrotro.ecp.service.tool.IEcpToolLogic;
import com.syrotro.ecp.service.tool.JSONUtil;
import com.syrotro.ecp.service.tool.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Rest风格WebService服务调用的通讯辅助方法。
 *
 */
public final class RestfulUtil implements IEcpToolLogic{

    /**
    *
    * 获得WebService返回结果为List数据。
    *
    * @param restData 字符串化的JSONObject格式的数据
    * @param javaType 列表中VO的java类型
    * @return VO数据集合
    */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getRestModelFromPage(String restData, Type javaType) {
        // 检查返回结果为空的情况。
        doRestNull(restData);
        // 检查返回结果为异常的情况。
        doRestError(restData);
        // 去除jcls属性。
        String dealedJson = removeJcls(restData);
        // Expects a JSON object with a "content" array, such as {"content":[...]}. A missing or
        // empty array gives an empty list. Each element is re-serialized and converted to
        // javaType.
        JSONObject jsonRest = JSONObject.parseObject(dealedJson);
        // 解析获取Page对象的content属性。
        JSONArray contentArr = jsonRest.getJSONArray("content");

        List<T> restList = new ArrayList<>();
        if (contentArr != null && contentArr.size() > 0) {
            for (int i = 0; i < contentArr.size(); i++) {
                restList.add(JSONUtil.fromJsonString(contentArr.getString(i), javaType));
            }
        }
        return restList;
    }

    /**
     * 获得WebService返回结果为VO对象列表数据。
     *
     * @param restData 字符串化的JSONArray格式的数据
     * @param javaType 列表中VO的java类型
     * @return
     */
    public static <T> List<T> getRestModelObject(String restData, Type javaType) {
        // 检查返回结果为空的情况。
        doRestNull(restData);
        // 检查返回结果为异常的情况。
        doRestError(restData);
        // 去除jcls属性。
        String dealedJson = removeJcls(restData);
        // Expects a top-level JSON array. An empty array gives an empty list.
        JSONArray contentArr = JSONObject.parseArray(dealedJson);

        List<T> restList = new ArrayList<>();
        if (contentArr != null && contentArr.size() > 0) {
            for (int i = 0; i < contentArr.size(); i++) {
                restList.add(JSONUtil.fromJsonString(contentArr.getString(i), javaType));
            }
        }
        return restList;
    }

    /**
     * 获得WebService返回结果为VO对象数据。
     *
     * @param restData 字符串化的JSON格式的数据
     * @param javaType 用于将JSON格式转换为VO的java类型
     * @return
     */
    @SuppressWarnings("unchecked")
    public static <T> T getRestModel(String restData, Class<T> javaType) {
        // 检查返回结果为空的情况。
        doRestNull(restData);
        // 检查返回结果为异常的情况。
        doRestError(restData);
        // 去除jcls属性。
        String dealedJson = removeJcls(restData);

        return JSONUtil.fromJsonString(dealedJson, javaType);
    }


    /**
     * 获得WebService返回结果为Vo对象的真实业务数据。
     *
     * @param restData json格式的数据
     * @return
     */
    public static Object getRestSimpleObject(String restData) {
        // 检查返回结果为空的情况。
        doRestNull(restData);
        // 检查返回结果为异常的情况。
        doRestError(restData);

        // Returns the raw string unchanged. Nothing is parsed.
        return restData;
    }

    /**
     * 无返回结果的rest操作。仅检查返回字符串是否异常。
     *
     * @param restData json格式的数据
     * @return
     */
    public static String getRestVoidObject(String restData) {
        // 检查返回结果为异常的情况。
        doRestError(restData);

        // There is no empty check here, so a null or empty string is returned as is.
        return restData;
    }

    /**
     * WebService返回结果为空检查。
     *
     * @param restData
     */
    private static void doRestNull(String restData) {
        // A null or empty string throws RestRuntimeException E0200.0001.
        if (StringUtil.isEmptyString(restData)) {
            throw new RestRuntimeException("E0200.0001", EcpI18nUtil.localizedString("RestfulUtil_doRestNull_103","REST服务返回结果为空。{0}"), restData);
        }
    }

    /**
     * WebService返回结果为异常检查。
     *
     * @param restData
     */
    private static void doRestError(String restData) {
        if (StringUtil.isNotEmptyString(restData)) {
            // 只要有errCode节点，表示服务内部异常了
            int pos = restData.indexOf("errCode");
            // This is a plain text search, so "errCode" appearing in any key or value throws. A
            // match at index 0 is not counted; JSON text starts with a bracket, so a real key
            // never sits there.
            if (pos > 0) {
                throw new RestRuntimeException("E0200.0001", EcpI18nUtil.localizedString("RestfulUtil_doRestError_113","REST服务内部异常。{0}"), restData);
            }
        }
    }

    /**
     * 去掉返回的jcls属性。
     *
     * @param restData
     * @return
     */
    private static String removeJcls(String restData) {
        // 解析数据业务逻辑解析对象。
        if (restData.indexOf("\"jcls\"") > -1 && restData.trim().startsWith("{")) {
            // Input is parsed as a JSON object only when it is one and contains the quoted "jcls"
            // key. Otherwise it is returned untouched (an array keeps its elements' keys).
            JSONObject jsonObj = JSONObject.parseObject(restData);
            if (jsonObj.containsKey("jcls")) {
                jsonObj.remove("jcls");
            }
            return JSONUtil.toJsonWithoutJcls(jsonObj);
        }
        else {
            return restData;
        }
    }
}
