package com.syrotro.abc.service.tool;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.ValueFilter;
import com.google.common.collect.ImmutableMap;
import com.syrotro.alibaba.fastjson.JSONArray;
import com.syrotro.alibaba.fastjson.JSONObject;
import com.syrotro.ecp.core.framework.collections.DataArrayList;
import com.syrotro.ecp.service.json.impl.JSONSerializeUtil;
import com.syrotro.ecp.service.tool.JSONUtil;
import com.syrotro.necp.core.lic.uitls.ReflectUtil;

import java.lang.reflect.Field;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BlockJSONUtil {

    /**
     * The dot in both patterns does not match line terminators, so a JSON text that spans several
     * lines fails these checks. Only the first and last characters are tested; the content in
     * between is not parsed.
     */
    private static final String JSON_OBJECT_PATTERN = "^\\{.*\\}$";
    private static final String JSON_ARRAY_PATTERN = "^\\[.*\\]$";

    /**
     * Maps both wrapper and primitive classes to the primitive, so Integer and int count as the
     * same type in needDeserialize.
     */
    private static final Map<Class<?>, Class<?>> PRIMITIVE_TYPE_MAP = ImmutableMap.<Class<?>, Class<?>>builder()
            .put(Byte.class, byte.class).put(byte.class, byte.class).put(Short.class, short.class).put(short.class, short.class)
            .put(Integer.class, int.class).put(int.class, int.class).put(Long.class, long.class).put(long.class, long.class)
            .put(Float.class, float.class).put(float.class, float.class).put(Double.class, double.class).put(double.class, double.class)
            .put(Boolean.class, boolean.class).put(boolean.class, boolean.class).put(Character.class, char.class).put(char.class, char.class)
            .build();

    /**
     * One configuration shared by all three serialize methods.
     */
    private static final SerializeConfig CONFIG = new SerializeConfig();

    /**
     * 判断字符串是否是JSONObject
     * @param str 待判断字符串
     * @return true/false
     */
    public static boolean isJsonObject(String str) {
        // String.matches must match the whole string. A null str throws NullPointerException.
        return str.matches(JSON_OBJECT_PATTERN);
    }

    /**
     * 判断字符串是否是JSONArray
     * @param str 待判断字符串
     * @return true/false
     */
    public static boolean isJsonArray(String str) {
        return str.matches(JSON_ARRAY_PATTERN);
    }

    /**
     * 反序列化json字符串
     * <p>
     *     支持泛型的反序列化
     * </p>
     * @param json JSON字符串
     * @param targetClazz 目标类
     * @param genericClazz 需要指定的泛型类型
     * @return 目标对象
     */
    public static Object fromJsonString(String json, Class<?> targetClazz, Class<?> genericClazz) {
        // 正常类型反序列化
        Object object = fromJsonString(json, targetClazz);
        // 反序列化指定泛型字段
        return deserializedGeneric(object, genericClazz);
    }

    /**
     * 泛型反序列化指定字段
     * @param object 需要反序列化字段的对象
     * @param genericClazz 泛型class
     */
    public static Object deserializedGeneric(Object object, Class<?> genericClazz) {
        // 解析字段
        Field[] fields = object.getClass().getDeclaredFields();
        // Only fields declared on the runtime class itself are visited. Inherited fields keep
        // whatever the first parse produced.
        for (Field field : fields) {
            // 设置字段可操作
            field.setAccessible(true);
            Object fieldValue = ReflectUtil.getPrivateFieldValue(object, field.getName());
            // 不为空，才进行解析
            if (!Objects.isNull(fieldValue)) {
                // Compares the runtime class of the value with the declared field type. For
                // example, a field declared as Object that holds a JSONObject gets parsed again.
                Result result = needDeserialize(fieldValue.getClass(), field.getType());
                // 判断是否需要进行二次反序列化
                if (result.isNeed()) {
                    // 二次反序列化的字段类型是jsonObject还是JsonArray
                    if (result.isObject()) {
                        // Relies on toString of the JSON container producing JSON text. The field
                        // is replaced by an instance of genericClazz.
                        Object restoreObject = fromJsonString(fieldValue.toString(), genericClazz);
                        ReflectUtil.setPrivateFieldValue(object, field.getName(), restoreObject);
                    } else {
                        // The field ends up holding an ArrayList whose elements are genericClazz
                        // instances.
                        Object restoreArray = fromJsonArray(fieldValue.toString(), genericClazz);
                        ReflectUtil.setPrivateFieldValue(object, field.getName(), restoreArray);
                    }
                }
            }
        }
        return object;
    }

    /**
     * 判断是否需要二次反序列化
     * @param actualClazz 实际类型
     * @param declaredClazz 声明类型
     * @return Result对象
     */
    private static Result needDeserialize(Class<?> actualClazz, Class<?> declaredClazz) {
        // 如果实际类型与声明类型一致，则不需要再次反序列化
        if (actualClazz == declaredClazz) {
            // When need is false, the second flag is never read.
            return new Result(false, true);
        }
        // 如果两者都是基本数据类型，且转换之后是同一种基本数据类型，也不需要再次反序列化
        if (isPrimitiveType(actualClazz) && isPrimitiveType(declaredClazz)) {
            Class<?> actualTransfer = PRIMITIVE_TYPE_MAP.get(actualClazz);
            Class<?> declaredTransfer = PRIMITIVE_TYPE_MAP.get(declaredClazz);
            if (actualTransfer == declaredTransfer) {
                return new Result(false, true);
            }
        }
        // 需要进行再次反序列化的类型
        if (JSONObject.class == actualClazz) {
            return new Result(true, true);
        }
        if (com.alibaba.fastjson.JSONObject.class == actualClazz) {
            return new Result(true, true);
        }
        // Array
        if (JSONArray.class == actualClazz) {
            return new Result(true, false);
        }
        if (com.alibaba.fastjson.JSONArray.class == actualClazz) {
            return new Result(true, false);
        }
        if (DataArrayList.class == actualClazz) {
            return new Result(true, false);
        }

        // 默认不需要继续反序列化
        return new Result(false, true);
    }

    /**
     * 是否是基本数据类型
     * @param clazz clazz
     * @return true/false
     */
    private static boolean isPrimitiveType(Class<?> clazz) {
        return PRIMITIVE_TYPE_MAP.containsKey(clazz);
    }


    private static class Result {

        /** 是否需要再次反序列化 */
        private final boolean need;

        /** 再次反序列化的类型是JsonObject还是JsonArray */
        private final boolean object;

        public Result(boolean newNeed, boolean newObject) {
            this.need = newNeed;
            this.object = newObject;
        }

        public boolean isNeed() {
            return need;
        }

        public boolean isObject() {
            return object;
        }
    }

    /**
     * 反序列化json字符串
     * @param json JSON字符串
     * @param javaType 目标类
     * @param <T> 泛型
     * @return T对象实例
     */
    public static <T> T fromJsonString(String json, Class<T> javaType) {
        return JSONUtil.fromJsonString(json, javaType);
    }
    
    /**
     * 反序列化json字符串,忽略jcls字段
     * @param json JSON字符串
     * @param javaType 目标类
     * @param <T> 泛型
     * @return T对象实例
     */
    public static <T> T fromJsonStringNotjcls(String json, Class<T> javaType) {
    	return JSONUtil.fromJsonString(removeJclsField(json), javaType);
    }

    /**
     * 移除json字符串中的jcls字段，并清理移除后多余的逗号
     * @param jsonString JSON字符串
     * @return 处理后的JSON字符串
     */
    public static String removeJclsField(String jsonString) {
		// Only a jcls entry with a string value is replaced, together with the whitespace after it,
		// by a NUL marker, which cannot occur unescaped in valid JSON text.
		// The comma next to it stays and is cleaned up below.
		String pattern ="\"jcls\"\\s*:\\s*\"[^\"]*\"\\s*";
		Pattern regex = Pattern.compile(pattern);
		Matcher matcher = regex.matcher(jsonString);
		// The comma cleanup below runs whether or not a jcls entry was found.
		if (matcher.find()) {
			jsonString = matcher.replaceAll("\u0000");
		}
		// Example: {"jcls":"a.B","x":1} becomes {<NUL>,"x":1} and then {"x":1}. A marker in the
		// middle takes both commas and the whitespace around them, leaving one comma. A marker at
		// the end is removed with the comma before it. A lone marker is removed by the last line.
		jsonString = jsonString.replaceAll("\\{\\s*\\u0000\\s*,", "\\{");
		jsonString = jsonString.replaceAll("\\s*,\\s*\\u0000\\s*,\\s*", ",");
		jsonString = jsonString.replaceAll(",\\s*\\u0000\\s*}", "\\}");
		jsonString = jsonString.replaceAll("\\u0000", "");
		return jsonString;
	}
    

    /**
     * 反序列化json数组字符串
     * @param json JSON Array字符串
     * @param javaType 目标类
     * @param <T> 泛型
     * @return 目标对象实例集合
     */
    public static <T> List<T> fromJsonArray(String json, Class<T> javaType) {
        JSONArray jsonArray = JSONObject.parseArray(json);
        List<T> list = new ArrayList<>();
        // A null or empty array yields an empty mutable list, never null.
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                list.add(jsonArray.getObject(i, javaType));
            }
        }
        return list;
    }

    /**
     * 序列化java对象
     * @param object java对象
     * @return java对象的json字符串
     */
    public static String toEcpJson(Object object) {
        // The writer is closed in finally, so its buffer is released on both success and
        // exception.
        SerializeWriter out = new SerializeWriter();
        try {
            JSONSerializer serializer = new JSONSerializer(out, CONFIG);
            serializer.config(SerializerFeature.NotWriteRootClassName, true);
            // With circular reference detection off, an object reached twice is written out in
            // full each time instead of as a reference. An object graph with a cycle recurses
            // until the stack overflows.
            serializer.config(SerializerFeature.DisableCircularReferenceDetect, true);
            // Only this method turns dates into the JSONSerializeUtil.dateToJson form. The other
            // two methods write dates with a format string instead.
            serializer.addFilter(BlockJSONUtil.DateValueFilter.getInstance());
            // Enums are written as their ordinal, so reordering enum constants changes the output.
            serializer.addFilter(EnumValueFilter.getInstance());
            serializer.write(object);
            return out.toString();
        } finally {
            out.close();
        }
    }

    /**
     * 序列化java对象带Date类型的json日期显示的是“yyyy-MM-dd HH:mm:ss”
     * 序列化java对象
     * @param object java对象
     * @return java对象的json字符串
     */
    public static String toJSONString(Object object) {
        SerializeWriter out = new SerializeWriter();
        try {
            JSONSerializer serializer = new JSONSerializer(out, CONFIG);
            serializer.config(SerializerFeature.NotWriteRootClassName, true);
            serializer.config(SerializerFeature.DisableCircularReferenceDetect, true);
            serializer.config(SerializerFeature.WriteDateUseDateFormat, true);
            serializer.setDateFormat("yyyy-MM-dd HH:mm:ss");
            serializer.addFilter(EnumValueFilter.getInstance());
            serializer.write(object);
            return out.toString();
        } finally {
            out.close();
        }
    }

    /**
     * 序列化java对象带Date类型的json 得到符合前台要求的日期格式 "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
     * @param object java对象
     * @return java对象的json字符串
     */
    public static String toComposerJSONString(Object object) {
        SerializeWriter out = new SerializeWriter();
        try {
            JSONSerializer serializer = new JSONSerializer(out, CONFIG);
            serializer.config(SerializerFeature.NotWriteRootClassName, true);
            serializer.config(SerializerFeature.DisableCircularReferenceDetect, true);
            serializer.config(SerializerFeature.WriteDateUseDateFormat, true);
            // The Z is quoted and is written as a literal character; the pattern itself does no
            // time zone conversion.
            serializer.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            serializer.addFilter(EnumValueFilter.getInstance());
            serializer.write(object);
            return out.toString();
        } finally {
            out.close();
        }
    }

    /**
     * Holds no state, so a single instance is shared by every serializer.
     */
    static class EnumValueFilter implements ValueFilter {

        private static final EnumValueFilter instance = new EnumValueFilter();

        public static EnumValueFilter getInstance() {
            return instance;
        }

        @Override
        public Object process(Object object, String name, Object value) {
            if (null != value && value instanceof Enum) {
                Enum en = (Enum) value;
                return en.ordinal();
            } else {
                return value;
            }
        }
    }

    static class DateValueFilter implements ValueFilter {

        private static final DateValueFilter instance = new DateValueFilter();

        public static DateValueFilter getInstance() {
            return instance;
        }

        @Override
        public Object process(Object object, String name, Object value) {
            // java.sql.Timestamp and java.sql.Time extend java.util.Date, so every Date subtype
            // reaches dateToJson.
            if (null != value && isDate(value)) {
                value = JSONSerializeUtil.dateToJson(value);
            }
            return value;
        }

        private boolean isDate(Object value) {
            if (value instanceof Timestamp) {
                return true;
            }
            if (value instanceof Date) {
                return true;
            }
            if (value instanceof Time) {
                return true;
            }
            return false;
        }
    }
    
    /**
     * Round-trips a date through the escaped Date(...) text form. d1 uses the same millisecond
     * value as the string, so equals checks the parsed result.
     */
    public static void main(String[] args) {
		Date d1 = new Date();
		d1 = new Date(1645001488310L);
		Date d2 = fromJsonString("\\/Date(1645001488310+0800)\\/", Date.class);
		System.out.println("d1 == d2：" + d1.equals(d2));
		System.out.println("d1.toJsonString:" + JSONUtil.toJsonString(d1));
		System.out.println("d2.toJsonString:" + JSONUtil.toJsonString(d2));
		
		java.sql.Date d3 = new java.sql.Date(d1.getTime());
		java.sql.Date d4 = fromJsonString("\\/Date(1645001488310+0800)\\/", java.sql.Date.class);
		System.out.println("d3.toJsonString:" + JSONUtil.toJsonString(d3));
		System.out.println("d4.toJsonString:" + JSONUtil.toJsonString(d4));
	}
}
